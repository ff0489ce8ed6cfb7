// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity, not the real one: 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /**
     * Only stores the stack; Minecraft also caps its count and marks the chest changed.
     */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
