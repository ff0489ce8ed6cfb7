// Stand-in for Minecraft's net.minecraft.world.level.block.WallTorchBlock, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class WallTorchBlock extends TorchBlock {
    public static final Property<Direction> f_58119_ = new Property<>("facing");

    public WallTorchBlock() {
        super(14);
        defaultState = defaultState.m_61124_(f_58119_, Direction.NORTH);
    }
}
