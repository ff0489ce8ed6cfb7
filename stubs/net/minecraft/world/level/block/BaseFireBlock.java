// Stand-in for Minecraft's net.minecraft.world.level.block.BaseFireBlock, not the real one.
package net.minecraft.world.level.block;

public abstract class BaseFireBlock extends Block {
    public BaseFireBlock(float strength, boolean solid, int light) {
        super(strength, solid, light);
    }
}
