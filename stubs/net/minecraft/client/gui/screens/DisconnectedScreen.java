// Stand-in for Minecraft's net.minecraft.client.gui.screens.DisconnectedScreen, not the real one: its title and reason.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
    private final Component reason;

    /**
     * The parent is ignored here; the game's screen returns to it with a button.
     */
    public DisconnectedScreen(Screen parent, Component title, Component reason) {
        super(title);
        this.reason = reason;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280137_(f_96547_, getTitle().getString(), f_96543_ / 2, f_96544_ / 2 - 30, 0xAAAAAA);
        g.m_280137_(f_96547_, reason.getString(), f_96543_ / 2, f_96544_ / 2, 0xFFFFFF);
    }
}
