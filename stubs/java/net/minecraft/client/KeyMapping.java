package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Stand-in for Minecraft's KeyMapping: a rebindable key with a down state and a queue of clicks.
 * Only mappings in Minecraft's options (vanilla plus those registered through RegisterKeyMappingsEvent) take input
 * from the static click/set, which the host's key input calls.
 */
public class KeyMapping {
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.defaultKey = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        this.key = defaultKey;
    }

    private static KeyMapping[] bound() {
        Minecraft mc = Minecraft.getInstance();
        return mc == null ? new KeyMapping[0] : mc.options.keyMappings;
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping m : bound()) if (m.key == key) m.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping m : bound()) if (m.key == key) m.setDown(down);
    }

    public static void releaseAll() {
        for (KeyMapping m : bound()) m.setDown(false);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
    public InputConstants.Key getKey() { return key; }
    public InputConstants.Key getDefaultKey() { return defaultKey; }
    public void setKey(InputConstants.Key key) { this.key = key; }
}
