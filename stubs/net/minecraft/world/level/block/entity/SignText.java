// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SignText, not the real one: four immutable lines.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[]{Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    /** A new SignText with that line changed; this one stays as it is. */
    public SignText m_276913_(int line, Component text) {
        Component[] changed = messages.clone();
        changed[line] = text;
        return new SignText(changed);
    }

    public Component getMessage(int line) {
        return messages[line];
    }
}
