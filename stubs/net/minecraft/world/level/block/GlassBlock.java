// Stand-in for Minecraft's net.minecraft.world.level.block.GlassBlock, not the real one.
package net.minecraft.world.level.block;

public class GlassBlock extends Block {
    public GlassBlock() {
        super(0.3F, false, 0);
    }
}
