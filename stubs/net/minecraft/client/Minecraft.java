/*
 * The player field is an EntityPlayer here; Minecraft's is EntityPlayerSP.
 */
package net.minecraft.client;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Stand-in for the Minecraft 1.12.2 client: the one game and its player.
 */
public class Minecraft {

    private static final Minecraft GAME = new Minecraft();

    /** The player, null until a player joins. */
    public EntityPlayer field_71439_g;

    public static Minecraft func_71410_x() {
        return GAME;
    }
}
