package net.minecraft.entity.player;

import net.minecraft.util.text.TextComponentString;

/**
 * Stand-in for Minecraft's player: its chat shows on standard output.
 */
public class EntityPlayer {

    public void func_145747_a(TextComponentString message) {
        System.out.println("[chat] " + message);
    }
}
