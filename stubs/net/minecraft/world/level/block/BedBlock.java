// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock, not the real one.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock() {
        super(0.2F, false, 0);
    }
}
