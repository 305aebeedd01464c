package net.minecraftforge.event.world;

/**
 * Stand-in for Forge's world events.
 */
public class WorldEvent {

    /** A world has loaded. */
    public static class Load extends WorldEvent {
    }
}
