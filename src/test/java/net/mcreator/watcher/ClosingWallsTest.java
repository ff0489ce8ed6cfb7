/*
 * Tests the closing walls in a small cave. A 3-by-3 pocket of air is cut at y 48-49 around the
 * player, and the test waits until the ring at distance 2 or 3 is fully bedrock. It then checks
 * that the other ring still holds the original block, and times how many free ticks pass before
 * the walls return.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Underground, the blocks 2 or 3 away on the four sides, at feet and head, become bedrock for 3 s. */
class ClosingWallsTest {

    /**
     * Returns true when the blocks at distance d along +x, -x, +z and -z, at both y 48 and y 49,
     * are all of the given block; that is eight blocks.
     */
    private static boolean walls(int d, Block block) {
        int[][] sides = {{d, 0}, {-d, 0}, {0, d}, {0, -d}};
        for (int[] s : sides)
            for (int y = 48; y <= 49; y++)
                if (!Host.block(s[0], y, s[1]).m_60713_(block)) return false;
        return true;
    }

    @Test
    void wallsCloseInAndOpenAgain() {
        LocalPlayer player = Host.afterContact();
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++)
                for (int y = 48; y <= 49; y++) Host.set(x, y, z, Blocks.f_50016_);
        player.m_6034_(0.5, 48, 0.5); // a small cave, below y=50 and without sky
        Host.tickUntil(() -> walls(2, Blocks.f_50752_) || walls(3, Blocks.f_50752_), 120000, "the walls close");
        int d = walls(2, Blocks.f_50752_) ? 2 : 3;
        // 5 - d is the other distance: 3 when d is 2, and 2 when d is 3.
        assertTrue(walls(5 - d, Blocks.f_50069_), "only at one distance");
        int free = Host.freeTicksUntil(() -> walls(d, Blocks.f_50069_), 5000, "the walls open");
        // The bounds 58 to 61 allow 60 ticks with two ticks of slack below and one above.
        assertTrue(free >= 58 && free <= 61, "3 s: " + free);
    }
}
