package net.minecraft.util.text;

/**
 * Stand-in for Minecraft's chat formatting codes.
 */
public enum TextFormatting {
    /**
     * Only three of Minecraft's formatting codes exist here.
     */
    DARK_GREEN('2'), DARK_RED('4'), WHITE('f');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
