// Stand-in for Minecraft's net.minecraft.world.level.block.CraftingTableBlock, not the real one.
package net.minecraft.world.level.block;

public class CraftingTableBlock extends Block {
    public CraftingTableBlock() {
        super(2.5F, true, 0);
    }
}
