// Stand-in for Minecraft's net.minecraft.world.level.block.Block, not the real one: strength (below zero: unbreakable),
// whether it is a solid cube, the light it gives, its tags, and its item.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    public final float strength;
    public final boolean solid;
    public final int light;
    public final Set<TagKey<Block>> tags;
    protected BlockState defaultState = new BlockState(this, Map.of());
    private Item item;

    @SafeVarargs
    public Block(float strength, boolean solid, int light, TagKey<Block>... tags) {
        this.strength = strength;
        this.solid = solid;
        this.light = light;
        this.tags = Set.of(tags);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** The block entity this block keeps at its position, or null. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    @Override
    public Item m_5456_() {
        if (item == null) item = Items.register(ForgeRegistries.BLOCKS.getKey(this).m_135815_(), new Item(new Item.Properties()));
        return item;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
