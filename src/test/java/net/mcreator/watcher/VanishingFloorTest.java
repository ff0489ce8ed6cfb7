package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Blocks;

/** The block under the player vanishes for 1 s; never bedrock. (WorldManipulation's pit trap, "Careful.
 * There's a hole.", may also open the floor for 1.5 s.) */
class VanishingFloorTest {

    /** Within that many ticks, the floor vanishes other than by the pit trap: the free ticks it stays gone, or -1. */
    private static int vanishing(int within) {
        for (int t = 0; t < within; t++) {
            Host.run("tick");
            // y 63 is the block the player stands on.
            if (!Host.block(0, 63, 0).m_60795_()) continue;
            // A hole opened by the pit trap lasts 1.5 s and is not counted.
            boolean pit = Host.frame().contains("There's a hole.");
            int free = Host.freeTicksUntil(() -> !Host.block(0, 63, 0).m_60795_(), 3000, "the floor comes back");
            if (!pit) return free;
        }
        return -1;
    }

    @Test
    void floorVanishesForASecond() {
        Host.afterContact();
        Host.set(0, 63, 0, Blocks.f_50752_);
        // In 40000 ticks, bedrock never vanishes.
        assertEquals(-1, vanishing(40000), "bedrock does not vanish");
        assertTrue(Host.block(0, 63, 0).m_60713_(Blocks.f_50752_));
        Host.set(0, 63, 0, Blocks.f_50069_);
        int free = vanishing(60000);
        // 1 s is 20 ticks, with one tick of slack each way.
        assertTrue(free >= 19 && free <= 21, "1 s: " + free);
        // The block that comes back must be the one that vanished.
        assertTrue(Host.block(0, 63, 0).m_60713_(Blocks.f_50069_), "the same block back");
    }
}
