// Stand-in for Minecraft's net.minecraft.world.level.block.WallSignBlock, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class WallSignBlock extends SignBlock {
    public static final Property<Direction> f_58064_ = new Property<>("facing");

    public WallSignBlock() {
        // No waterlogged property here, unlike Minecraft's wall sign.
        defaultState = defaultState.m_61124_(f_58064_, Direction.NORTH);
    }
}
