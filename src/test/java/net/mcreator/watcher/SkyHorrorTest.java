/*
 * Reads the renderer's fog fields. The normal end is 192; after zeroing sky_horror_next, one tick
 * sets one of four colors with the fog starting at 0 and ending at 64. It then counts free ticks
 * until the end is back at 192, expects 30 to 90 s of them, and checks the color has returned to
 * 0.7, 0.8, 1.0.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.Minecraft;

/** The fog turns red, indigo, green or black and closes to 64 blocks for 30-90 s. */
class SkyHorrorTest {

    @Test
    void fogChanges() {
        LocalPlayer player = Host.afterContact();
        GameRenderer renderer = Minecraft.m_91087_().f_91063_;
        Host.run("tick");
        assertEquals(192.0F, renderer.fogEnd);
        player.getPersistentData().m_128356_("sky_horror_next", 0L);
        Host.run("tick");
        float[] fog = renderer.fogColor;
        // The color is compared as its three floats joined by commas, against the four allowed
        // triples.
        assertTrue(List.of("0.54,0.0,0.0", "0.29,0.0,0.51", "0.0,1.0,0.0", "0.0,0.0,0.0").contains(fog[0] + "," + fog[1] + "," + fog[2]), fog[0] + "," + fog[1] + "," + fog[2]);
        assertEquals(0.0F, renderer.fogStart);
        assertEquals(64.0F, renderer.fogEnd);
        int free = Host.freeTicksUntil(() -> renderer.fogEnd == 192.0F, 10000, "the fog lifts");
        // 600 to 1800 ticks, with one tick of slack on each side.
        assertTrue(free >= 599 && free <= 1801, "30-90 s: " + free);
        assertArrayEquals(new float[]{0.7F, 0.8F, 1.0F}, renderer.fogColor);
    }
}
