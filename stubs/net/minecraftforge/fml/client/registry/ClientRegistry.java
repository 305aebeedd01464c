package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

/**
 * Stand-in for Forge's client registry: the key bindings shown in the game's controls.
 */
public class ClientRegistry {

    /**
     * Forge puts bindings into the game settings' key array, not into a list of its own.
     */
    public static final List<KeyBinding> keyBindings = new ArrayList<KeyBinding>();

    public static void registerKeyBinding(KeyBinding key) {
        keyBindings.add(key);
    }
}
