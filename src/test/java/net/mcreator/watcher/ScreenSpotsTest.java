/*
 * Forces the spots event and counts spots in the last frame. 15 to 25 must appear with one bit
 * sound, and they must be gone after 0.5 to 1.5 s of free ticks.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** Dark spots flicker on the screen for 0.5-1.5 s. */
class ScreenSpotsTest {

    /**
     * The color is packed with alpha in the top byte: a spot has alpha of at least 200, red, green
     * and blue of at most 40 each, is at least 10 pixels each way and is not exactly 427 wide.
     */
    private static long spots() {
        return Minecraft.m_91087_().lastFrame.fills.stream().filter(f -> (f[4] >>> 24) >= 200 && ((f[4] >> 16) & 0xFF) <= 40
                && ((f[4] >> 8) & 0xFF) <= 40 && (f[4] & 0xFF) <= 40 && f[2] - f[0] >= 10 && f[3] - f[1] >= 10 && f[2] - f[0] != 427).count();
    }

    @Test
    void spotsFlicker() {
        LocalPlayer player = Host.afterContact();
        Host.run("tick");
        player.getPersistentData().m_128356_("spots_next_spawn", 0L);
        Host.run("tick");
        assertTrue(spots() >= 15 && spots() <= 25, spots() + " spots");
        assertTrue(Host.played("minecraft:block.note_block.bit").size() == 1);
        int free = Host.freeTicksUntil(() -> spots() == 0, 2000, "the spots are gone");
        // 10 to 30 ticks, with one tick of slack at the low end.
        assertTrue(free >= 9 && free <= 30, "0.5-1.5 s: " + free);
    }
}
