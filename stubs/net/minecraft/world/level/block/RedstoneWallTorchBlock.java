// Stand-in for Minecraft's net.minecraft.world.level.block.RedstoneWallTorchBlock, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class RedstoneWallTorchBlock extends TorchBlock {
    public static final Property<Direction> f_55740_ = new Property<>("facing");

    public RedstoneWallTorchBlock() {
        super(7);
        // Only facing is set here, whereas Minecraft's block also has lit.
        defaultState = defaultState.m_61124_(f_55740_, Direction.NORTH);
    }
}
