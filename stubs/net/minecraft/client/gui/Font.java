// Stand-in for Minecraft's net.minecraft.client.gui.Font, not the real one: every character 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    /**
     * Six per character, unlike Minecraft, where widths vary by glyph.
     */
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
