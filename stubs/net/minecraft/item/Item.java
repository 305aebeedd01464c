package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's item and its item registry.
 */
public class Item {

    /** The item registry. */
    public static final List<Item> field_150901_e = new ArrayList<Item>();

    private final String registryName;

    /** Registers the item under its name, "modid:name". */
    public Item(String registryName) {
        this.registryName = registryName;
        field_150901_e.add(this);
    }

    /**
     * Gives a plain string here, where Forge returns a ResourceLocation.
     */
    public String getRegistryName() {
        return registryName;
    }
}
