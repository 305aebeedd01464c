package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for LWJGL 2's keyboard: the host feeds it key events.
 */
public class Keyboard {

    public static final int KEY_APOSTROPHE = 40;
    public static final int KEY_MULTIPLY = 55;

    private static final Set<Integer> down = new HashSet<Integer>();
    /**
     * Holds only the last event, where LWJGL queues events and steps through them with next().
     */
    private static int eventKey;

    /** A key goes down or up; it becomes the current event. */
    public static void setEvent(int key, boolean keyDown) {
        eventKey = key;
        if (keyDown) {
            down.add(key);
        } else {
            down.remove(key);
        }
    }

    public static int getEventKey() {
        return eventKey;
    }

    public static boolean isKeyDown(int key) {
        return down.contains(key);
    }
}
