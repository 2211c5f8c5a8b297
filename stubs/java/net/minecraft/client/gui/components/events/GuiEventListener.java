package net.minecraft.client.gui.components.events;

/** Stand-in for Minecraft's GuiEventListener: mouse and key input reaching a screen element. */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
