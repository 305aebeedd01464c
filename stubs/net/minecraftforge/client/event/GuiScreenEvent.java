package net.minecraftforge.client.event;

/**
 * Stand-in for Forge's events of an open screen.
 */
public class GuiScreenEvent {

    /** A keyboard event while a screen is open. */
    public static class KeyboardInputEvent extends GuiScreenEvent {
    }
}
