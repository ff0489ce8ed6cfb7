// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen, not the real one: an empty screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Minecraft"));
    }
}
