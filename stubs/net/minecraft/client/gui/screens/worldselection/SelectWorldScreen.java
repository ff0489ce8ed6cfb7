// Stand-in for Minecraft's net.minecraft.client.gui.screens.worldselection.SelectWorldScreen, not the real one: the
// world list, with no worlds in it; "join" in the launcher plays a new world. Closing it goes back to the screen before.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Select World"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280137_(f_96547_, getTitle().getString(), f_96543_ / 2, 20, 0xFFFFFF);
    }

    @Override
    public void m_7379_() {
        minecraft.m_91152_(lastScreen);
    }
}
