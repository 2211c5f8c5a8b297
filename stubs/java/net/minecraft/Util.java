package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Util: the platform, whose openUri records the address instead of opening a browser. */
public final class Util {
    /** Every address asked to be opened, in order (the host part: nothing is opened). */
    public static final List<String> OPENED_URIS = new ArrayList<>();

    private Util() {}

    public static OS getPlatform() { return OS.CURRENT; }

    /** Stand-in for Minecraft's Util.OS. */
    public enum OS {
        CURRENT;

        public void openUri(URI uri) { OPENED_URIS.add(uri.toString()); }
    }
}
