// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity, not the real one.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.state = state;
    }

    public BlockState m_58900_() {
        return state;
    }

    /**
     * Empty here, whereas Minecraft's marks the chunk unsaved.
     */
    public void m_6596_() {
    }
}
