package net.minecraft.util.text;

/**
 * Stand-in for Minecraft's chat text.
 */
public class TextComponentString {

    private String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    /** Appends text. */
    public TextComponentString func_150258_a(String text) {
        this.text += text;
        return this;
    }

    @Override
    public String toString() {
        // Minecraft's version prints a debug form with the text, siblings and style, not the bare
        // text.
        return text;
    }
}
