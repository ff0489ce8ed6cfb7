/*
 * Ticks up to 150 000 times, setting night (time 18000) before each check, until all four
 * manipulations have been seen with their effect. These are the blackout line with one fill of
 * 0x32000000 and a rectangle at (198, 90)–(228, 150), the darkness line with both placed blocks
 * gone, the building line with a block at (0, 64, 2), and the hole line with (0, 63, 0) empty.
 * Within 5000 more ticks, both placed blocks and the floor block must be back.
 */
package net.mcreator.watcher;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.block.Blocks;

/** The blackout figure, torches out at night, a block ahead, and the floor dropping away for 1.5 s. */
class WorldManipulationTest {

    @Test
    void fourManipulations() {
        LocalPlayer player = Host.afterContact();
        ClientLevel level = (ClientLevel) player.m_9236_();
        Minecraft mc = Minecraft.m_91087_();
        Host.set(3, 64, 3, Blocks.f_50081_);
        Host.set(-4, 64, 5, Blocks.f_50082_);
        boolean[] seen = new boolean[4];
        Host.tickUntil(() -> {
            level.m_104746_(18000); // night
            String f = Host.frame();
            if (f.contains("Suits you. Keep it?") && Host.fills(0x32000000) == 1 && mc.lastFrame.fills.stream().anyMatch(r -> r[0] == 198 && r[1] == 90 && r[2] == 228 && r[3] == 150)) seen[0] = true;
            if (f.contains("Darkness. My home.") && Host.block(3, 64, 3).m_60795_() && Host.block(-4, 64, 5).m_60795_()) seen[1] = true;
            // seen[2] and seen[3] are reassigned on every frame that shows their line, so they
            // hold only if the latest such frame still shows the effect.
            if (f.contains("I'm building. Beautiful?")) seen[2] = !Host.block(0, 64, 2).m_60795_();
            if (f.contains("Careful. There's a hole.")) seen[3] = Host.block(0, 63, 0).m_60795_();
            return seen[0] && seen[1] && seen[2] && seen[3];
        }, 150000, "the four manipulations");
        Host.tickUntil(() -> Host.block(3, 64, 3).m_60713_(Blocks.f_50081_) && Host.block(-4, 64, 5).m_60713_(Blocks.f_50082_)
                && Host.block(0, 63, 0).m_60713_(Blocks.f_50069_), 5000, "the torches and the floor are back");
    }
}
