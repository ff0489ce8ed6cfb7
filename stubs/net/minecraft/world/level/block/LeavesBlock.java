// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock, not the real one.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock() {
        super(0.2F, false, 0);
    }
}
