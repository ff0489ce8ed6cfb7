// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay, not the real one: one layer of the HUD, by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
