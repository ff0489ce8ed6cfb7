// Stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassBlock, not the real one.
package net.minecraft.world.level.block;

public class StainedGlassBlock extends Block {
    public StainedGlassBlock() {
        super(0.3F, false, 0);
    }
}
