// Stand-in for Minecraft's net.minecraft.world.level.block.CampfireBlock, not the real one.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    public CampfireBlock() {
        // Always light 15; Minecraft's campfire gives none when unlit.
        super(2.0F, false, 15);
    }
}
