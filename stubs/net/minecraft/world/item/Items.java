// Stand-in for Minecraft's net.minecraft.world.item.Items, not the real one: the vanilla items the mod names,
// each registered under its minecraft: id (block items under their block's id).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * The block items here are plain Item objects that the block makes on first use, not the
     * BlockItem the game registers for each block.
     */
    public static final Item f_41999_ = Blocks.f_50080_.m_5456_(); // OBSIDIAN
    public static final Item f_42000_ = Blocks.f_50081_.m_5456_(); // TORCH
    public static final Item f_42153_ = Blocks.f_50330_.m_5456_(); // REDSTONE_BLOCK
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties())); // STICK
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties())); // BREAD
    public static final Item f_42410_ = register("apple", new Item(new Item.Properties())); // APPLE
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties())); // COAL
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties())); // DIAMOND
    /**
     * The game limits the pickaxe to one per stack because it has durability; this stub has no
     * durability and sets the limit of one directly.
     */
    public static final Item f_42422_ = register("wooden_pickaxe", new Item(new Item.Properties().m_41487_(1))); // WOODEN_PICKAXE
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties())); // GOLDEN_APPLE
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties())); // REDSTONE
    public static final Item f_42486_ = register("cooked_porkchop", new Item(new Item.Properties())); // COOKED_PORKCHOP
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties())); // BONE
    public static final Item f_42530_ = register("cooked_cod", new Item(new Item.Properties())); // COOKED_COD
    public static final Item f_42531_ = register("cooked_salmon", new Item(new Item.Properties())); // COOKED_SALMON
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties())); // COOKED_BEEF
    public static final Item f_42582_ = register("cooked_chicken", new Item(new Item.Properties())); // COOKED_CHICKEN
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties())); // ROTTEN_FLESH
    public static final Item f_42594_ = register("cobblestone", new Item(new Item.Properties())); // COBBLESTONE
    public static final Item f_42647_ = Blocks.f_50705_.m_5456_(); // OAK_PLANKS
    public static final Item f_42659_ = register("cooked_mutton", new Item(new Item.Properties())); // COOKED_MUTTON
    public static final Item f_42677_ = register("golden_carrot", new Item(new Item.Properties())); // GOLDEN_CARROT
    public static final Item f_42698_ = register("cooked_rabbit", new Item(new Item.Properties())); // COOKED_RABBIT

    public static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
