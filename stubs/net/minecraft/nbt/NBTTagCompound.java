package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's compound tag, with string entries only.
 */
public class NBTTagCompound {

    private final Map<String, String> tags = new LinkedHashMap<String, String>();

    public void setString(String key, String value) {
        tags.put(key, value);
    }

    /** The text form, such as {Potion:"minecraft:healing"}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            // Quotes and backslashes in values go in unescaped, unlike Minecraft's string tags.
            text.append(text.length() > 1 ? "," : "").append(tag.getKey()).append(":\"").append(tag.getValue()).append('"');
        }
        return text.append('}').toString();
    }
}
