// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen, not the real one.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;
    protected Minecraft minecraft;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called by Minecraft.setScreen each time the screen opens. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Always false here, whereas Minecraft's Screen handles Escape, closing the screen, and focus
     * keys before returning false.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public void m_86600_() {
    }

    public void m_7379_() {
        minecraft.m_91152_(null);
    }
}
