package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Stand-in for Minecraft's item stack: an item, its damage and its tag.
 */
public class ItemStack {

    private final Item item;
    private final int damage;
    private final NBTTagCompound tag;

    /**
     * No stack size here, though Minecraft's ItemStack also holds a count.
     */
    public ItemStack(Item item, int damage, NBTTagCompound tag) {
        this.item = item;
        this.damage = damage;
        this.tag = tag;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77952_i() {
        return damage;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }
}
