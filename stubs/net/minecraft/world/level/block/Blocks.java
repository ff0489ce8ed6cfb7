// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks, not the real one: the vanilla blocks the mod names,
// the stone of the flat world, and a log, glass and a torch that a player meets; each registered under its minecraft: id.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(0.0F, false, 0)); // AIR
    public static final Block f_50069_ = register("stone", new Block(1.5F, true, 0)); // STONE
    public static final Block f_49999_ = register("oak_log", new Block(2.0F, true, 0, BlockTags.f_13106_)); // OAK_LOG
    public static final Block f_50058_ = register("glass", new GlassBlock()); // GLASS
    public static final Block f_50185_ = register("glass_pane", new Block(0.3F, false, 0)); // GLASS_PANE
    public static final Block f_50081_ = register("torch", new TorchBlock()); // TORCH
    public static final Block f_49990_ = register("water", new Block(100.0F, false, 0)); // WATER
    public static final Block f_49992_ = register("sand", new Block(0.5F, true, 0)); // SAND
    public static final Block f_50028_ = register("red_bed", new BedBlock()); // RED_BED
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock()); // OAK_LEAVES
    public static final Block f_50051_ = register("spruce_leaves", new LeavesBlock()); // SPRUCE_LEAVES
    public static final Block f_50052_ = register("birch_leaves", new LeavesBlock()); // BIRCH_LEAVES
    public static final Block f_50080_ = register("obsidian", new Block(50.0F, true, 0)); // OBSIDIAN
    public static final Block f_50082_ = register("wall_torch", new WallTorchBlock()); // WALL_TORCH
    public static final Block f_50087_ = register("chest", new ChestBlock()); // CHEST
    public static final Block f_50091_ = register("crafting_table", new CraftingTableBlock()); // CRAFTING_TABLE
    public static final Block f_50094_ = register("furnace", new AbstractFurnaceBlock(3.5F, true, 0) {}); // FURNACE
    public static final Block f_50095_ = register("oak_sign", new StandingSignBlock()); // OAK_SIGN
    public static final Block f_50123_ = register("redstone_wall_torch", new RedstoneWallTorchBlock()); // REDSTONE_WALL_TORCH
    public static final Block f_50154_ = register("oak_door", new DoorBlock()); // OAK_DOOR
    public static final Block f_50158_ = register("oak_wall_sign", new WallSignBlock()); // OAK_WALL_SIGN
    public static final Block f_50191_ = register("vine", new Block(0.2F, false, 0)); // VINE
    public static final Block f_50330_ = register("redstone_block", new Block(5.0F, true, 0)); // REDSTONE_BLOCK
    public static final Block f_50493_ = register("dirt", new Block(0.5F, true, 0)); // DIRT
    public static final Block f_50546_ = register("coarse_dirt", new Block(0.5F, true, 0)); // COARSE_DIRT
    public static final Block f_50705_ = register("oak_planks", new Block(2.0F, true, 0)); // OAK_PLANKS
    public static final Block f_50752_ = register("bedrock", new Block(-1.0F, true, 0)); // BEDROCK

    private static Block register(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        return block;
    }
}
