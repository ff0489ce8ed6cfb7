// Stand-in for Minecraft's net.minecraft.world.level.block.AbstractFurnaceBlock, not the real one.
package net.minecraft.world.level.block;

public abstract class AbstractFurnaceBlock extends Block {
    public AbstractFurnaceBlock(float strength, boolean solid, int light) {
        super(strength, solid, light);
    }
}
