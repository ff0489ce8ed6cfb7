// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, not the real one: nothing is drawn; each string and
// each filled rectangle is recorded for the frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> texts = new ArrayList<>();
    /** Each fill as {x1, y1, x2, y2, argb}. */
    public final List<int[]> fills = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[]{x1, y1, x2, y2, color});
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills.add(new int[]{x1, y1, x2, y2, colorFrom});
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        fills.add(new int[]{x, y, x + width, y + height, color});
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text != null) texts.add(text);
        return x + font.m_92895_(text);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    /** The words of the frame, a string a line, once each: single characters (falling code, cursors) left out. */
    public String text() {
        return String.join("\n", texts.stream().filter(t -> t.strip().length() > 1).distinct().toList());
    }

    public boolean filled(int color) {
        return fills.stream().anyMatch(f -> f[4] == color);
    }
}
