// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, not the real one: some of the
// vanilla HUD's layers, in the order the game draws them (the player list last).
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Three of Forge's many vanilla layers.
     */
    HOTBAR, CHAT_PANEL, PLAYER_LIST;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft:" + name().toLowerCase(Locale.ROOT)));

    public NamedGuiOverlay type() {
        return type;
    }
}
