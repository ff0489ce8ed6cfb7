// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<Direction> f_51478_ = new Property<>("facing");

    public ChestBlock() {
        super(2.5F, false, 0);
        // Only facing is set here, while the game's chest state also holds type and waterlogged.
        defaultState = defaultState.m_61124_(f_51478_, Direction.NORTH);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
