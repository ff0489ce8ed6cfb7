// Stand-in for Minecraft's net.minecraft.tags.BlockTags, not the real one.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("minecraft", "logs"));
}
