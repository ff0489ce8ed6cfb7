// Stand-in for Minecraft's net.minecraft.world.level.block.TorchBlock, not the real one.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock() {
        this(14);
    }

    protected TorchBlock(int light) {
        super(0.0F, false, light);
    }
}
