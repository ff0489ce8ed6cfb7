// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen, not the real one: an empty screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * The argument is ignored; Minecraft's shows its buttons only when it is true.
     */
    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_("Game Menu"));
    }
}
