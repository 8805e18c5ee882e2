// Stand-in for Minecraft 26.2's language: the strings of the loaded en_us.json files.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    public static void loadFromJson(InputStream in) {
        var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            STRINGS.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    /** An unknown key stands for itself. */
    public static String getOrDefault(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
