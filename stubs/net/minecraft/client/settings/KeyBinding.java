package net.minecraft.client.settings;

/**
 * Stand-in for Minecraft's key binding: a described key in a category.
 */
public class KeyBinding {

    private final int keyCode;

    /**
     * Description and category are dropped here, unlike Minecraft, which keeps both.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean isActiveAndMatches(int keyCode) {
        return keyCode != 0 && keyCode == this.keyCode;
    }
}
