package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's InputConstants: keys by type and code, readable names, and the host's held-key set. */
public class InputConstants {
    /** Host part: GLFW key codes held down now (set by Minecraft.pressKey/releaseKey). */
    public static final Set<Integer> HELD = new HashSet<>();

    /**
     * Ignores the window and reads the HELD set instead, unlike Minecraft, which asks GLFW whether
     * the key is pressed.
     */
    public static boolean isKeyDown(long window, int key) {
        return HELD.contains(key);
    }

    public enum Type {
        KEYSYM;
        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, Key::new);
        }
    }

    public static final class Key {
        private final int value;

        Key(int value) {
            this.value = value;
        }

        public Component getDisplayName() {
            return Component.literal(readable());
        }

        /**
         * Gives fixed English text, unlike Minecraft, which takes the name from GLFW or a
         * translation key: letters and digits become the character itself, and unlisted codes
         * become "Key " plus the number.
         */
        private String readable() {
            int v = value;
            if ((v >= GLFW.GLFW_KEY_A && v <= GLFW.GLFW_KEY_Z) || (v >= GLFW.GLFW_KEY_0 && v <= GLFW.GLFW_KEY_9)) return String.valueOf((char) v);
            if (v >= GLFW.GLFW_KEY_F1 && v <= GLFW.GLFW_KEY_F25) return "F" + (v - GLFW.GLFW_KEY_F1 + 1);
            if (v >= GLFW.GLFW_KEY_KP_0 && v <= GLFW.GLFW_KEY_KP_9) return "Keypad " + (v - GLFW.GLFW_KEY_KP_0);
            return switch (v) {
                case GLFW.GLFW_KEY_SPACE -> "Space";
                case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
                case GLFW.GLFW_KEY_RIGHT_SHIFT -> "Right Shift";
                case GLFW.GLFW_KEY_LEFT_CONTROL -> "Left Control";
                case GLFW.GLFW_KEY_RIGHT_CONTROL -> "Right Control";
                case GLFW.GLFW_KEY_LEFT_ALT -> "Left Alt";
                case GLFW.GLFW_KEY_RIGHT_ALT -> "Right Alt";
                case GLFW.GLFW_KEY_TAB -> "Tab";
                case GLFW.GLFW_KEY_ENTER -> "Enter";
                case GLFW.GLFW_KEY_ESCAPE -> "Escape";
                case GLFW.GLFW_KEY_BACKSPACE -> "Backspace";
                case GLFW.GLFW_KEY_CAPS_LOCK -> "Caps Lock";
                case GLFW.GLFW_KEY_UP -> "Up Arrow";
                case GLFW.GLFW_KEY_DOWN -> "Down Arrow";
                case GLFW.GLFW_KEY_LEFT -> "Left Arrow";
                case GLFW.GLFW_KEY_RIGHT -> "Right Arrow";
                case GLFW.GLFW_KEY_GRAVE_ACCENT -> "`";
                case GLFW.GLFW_KEY_MINUS -> "-";
                case GLFW.GLFW_KEY_EQUAL -> "=";
                case GLFW.GLFW_KEY_COMMA -> ",";
                case GLFW.GLFW_KEY_PERIOD -> ".";
                case GLFW.GLFW_KEY_SLASH -> "/";
                case GLFW.GLFW_KEY_SEMICOLON -> ";";
                case GLFW.GLFW_KEY_APOSTROPHE -> "'";
                case GLFW.GLFW_KEY_LEFT_BRACKET -> "[";
                case GLFW.GLFW_KEY_RIGHT_BRACKET -> "]";
                case GLFW.GLFW_KEY_BACKSLASH -> "\\";
                default -> "Key " + v;
            };
        }
    }
}
