/*
 * Tests the dream that sleeping after contact brings. The player is lifted to y=250 above a 5-by-5
 * bedrock platform at y=249 with air overhead, and the lines and the recipe grid appear in order.
 * On waking, the platform is gone, the player is back at 10.5, 64, the inventory holds one
 * blueprint, the quest is active and the virus is not busy. A second sleep must leave the height
 * unchanged.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.mcreator.watcher.init.WatcherModItems;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

/** Sleeping after contact: the bedrock platform, the recipe, and waking with the blueprint. */
class BedrockDreamTest {

    @Test
    void dreamShowsTheRecipeAndGivesTheBlueprint() {
        LocalPlayer player = Host.afterContact();
        ClientLevel level = (ClientLevel) player.m_9236_();
        player.m_6034_(10.5, 64, 3.5);
        // Only 41 ticks after sleeping, the player must already be at y=250.
        Host.run("sleep", "tick 41");
        assertEquals(250.0, player.m_20186_());
        // Offsets -2 to 2 around (10, 3) cover the block under the sleeping position 10.5, 3.5 and
        // two blocks on each side.
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                assertTrue(level.m_8055_(new BlockPos(10 + x, 249, 3 + z)).m_60713_(Blocks.f_50752_), "bedrock at " + x + "," + z);
        assertTrue(level.m_46859_(new BlockPos(10, 251, 3)));

        Host.tickUntil(() -> Host.frame().contains("You are dreaming. Listen carefully."), 200, "the first line");
        Host.tickUntil(() -> Host.frame().contains("Redstone block - the virus blood"), 600, "the recipe lines");
        Host.tickUntil(() -> Host.frame().contains("--- ANTIVIRUS RECIPE ---\n[ Redstone Block ] [    Diamond     ] [ Redstone Block ]"), 900, "the grid");
        Host.tickUntil(() -> LanguageManager.QUEST_ACTIVE, 200, "waking up");

        assertTrue(level.m_46859_(new BlockPos(10, 249, 3)), "the platform is gone");
        assertEquals(10.5, player.m_20185_());
        assertEquals(64.0, player.m_20186_());
        assertEquals(1, player.m_150109_().count(WatcherModItems.ANTIVIRUSBLUEPRINT.get()));
        assertFalse(LanguageManager.VIRUS_BUSY);

        // Fifty ticks after a second sleep the height is still 64, which it would not be if the
        // lift happened again.
        Host.run("sleep", "tick 50"); // once only
        assertEquals(64.0, player.m_20186_());
    }
}
