/*
 * Checks the infection episode: setting the player's persistent infection_next_spawn to 0 starts
 * it on the next tick, which sets LanguageManager.VIRUS_BUSY. After 590 more ticks, infected()
 * counts leaves and the other checked block type in a 19 × 5 × 19 box around the spawn, expecting
 * 1 to 35 blocks and one vine place sound for each. Ten ticks later, 601 ticks in all (about 30 s
 * at 20 ticks a second), none may remain and the flag must be cleared.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.Blocks;

/** For 30 s, up to 35 leaves and vines grow out of the air near the player, then all are taken back. */
class WorldInfectionTest {

    private static int infected() {
        int n = 0;
        for (int x = -9; x <= 9; x++)
            for (int y = 62; y <= 66; y++)
                for (int z = -9; z <= 9; z++)
                    if (Host.block(x, y, z).m_60734_() instanceof LeavesBlock || Host.block(x, y, z).m_60713_(Blocks.f_50191_)) n++;
        return n;
    }

    @Test
    void infectionGrowsAndIsTakenBack() {
        LocalPlayer player = Host.afterContact();
        player.getPersistentData().m_128356_("infection_next_spawn", 0L);
        Host.run("tick");
        assertTrue(LanguageManager.VIRUS_BUSY);
        Host.run("tick 590");
        int grown = infected();
        assertTrue(grown > 0 && grown <= 35, grown + " blocks");
        assertEquals(grown, Host.played("minecraft:block.vine.place").size());
        Host.run("tick 10");
        assertEquals(0, infected(), "all put back");
        assertFalse(LanguageManager.VIRUS_BUSY);
    }
}
