package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's ModConfigEvent: posted on the mod bus when a config file is loaded or changed. */
public class ModConfigEvent extends Event {
    public static class Loading extends ModConfigEvent {}
}
