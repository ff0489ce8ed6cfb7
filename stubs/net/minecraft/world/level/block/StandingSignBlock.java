// Stand-in for Minecraft's net.minecraft.world.level.block.StandingSignBlock, not the real one.
package net.minecraft.world.level.block;

public class StandingSignBlock extends SignBlock {
    public StandingSignBlock() {
        super();
    }
}
