// Stand-in for the game's InputConstants: keyboard keys and their names, such as key.keyboard.l.
package com.mojang.blaze3d.platform;

import java.util.Locale;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private static final String PREFIX = "key.keyboard.";
    /** Keys other than letters and digits that the stand-in knows by name. */
    private static final Map<String, Integer> NAMED = Map.of(
            "escape", GLFW.GLFW_KEY_ESCAPE,
            "enter", GLFW.GLFW_KEY_ENTER,
            "tab", GLFW.GLFW_KEY_TAB,
            "space", GLFW.GLFW_KEY_SPACE);

    private InputConstants() {
    }

    public static Key getKey(String name) {
        String key = name.startsWith(PREFIX) ? name.substring(PREFIX.length()) : "";
        // Only single letters, digits and the four names in NAMED resolve in this stub, while the
        // game knows every keyboard key by name.
        if (key.matches("[a-z0-9]")) {
            return Type.KEYSYM.getOrCreate(key.toUpperCase(Locale.ROOT).charAt(0));
        }
        if (NAMED.containsKey(key)) {
            return Type.KEYSYM.getOrCreate(NAMED.get(key));
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public static Key getKey(KeyEvent event) {
        return Type.KEYSYM.getOrCreate(event.key());
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            // GLFW numbers letters and digits by their ASCII upper-case characters.
            String name = keyCode >= 'A' && keyCode <= 'Z' || keyCode >= '0' && keyCode <= '9'
                    ? String.valueOf((char) Character.toLowerCase(keyCode))
                    : NAMED.entrySet().stream()
                            .filter(entry -> entry.getValue() == keyCode)
                            .map(Map.Entry::getKey)
                            .findFirst()
                            .orElse("unknown");
            return new Key(keyCode, PREFIX + name);
        }
    }

    public record Key(int value, String name) {
        public String getName() {
            return name;
        }
    }
}
