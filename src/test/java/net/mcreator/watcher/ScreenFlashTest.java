/*
 * Forces the flash event and steps through its five phases. Each color is checked on the first
 * tick of its phase, then 15 more ticks finish the phase's 16, so the loop covers 80 ticks. One
 * tick later no phase color is drawn, and the burnout sound has played five times, once per phase.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** Five phases of 16 ticks each, dim, static, white, red, pixels, each with a sound. */
class ScreenFlashTest {

    @Test
    void fivePhases() {
        LocalPlayer player = Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        Host.run("tick");
        player.getPersistentData().m_128356_("flash_next_spawn", 0L);
        // In phase order: dim, static, white, red, pixels.
        int[] phaseColors = {0x64000000, 0x3C808080, 0x96FFFFFF, 0x788B0000, 0x50FF0000};
        for (int color : phaseColors) {
            Host.run("tick");
            assertTrue(mc.lastFrame.filled(color), Integer.toHexString(color));
            // Only the dim phase is checked for being filled exactly once a frame.
            if (color == 0x64000000) assertEquals(1, Host.fills(color), "dimmed once a frame");
            Host.run("tick 15");
        }
        Host.run("tick");
        for (int color : phaseColors) assertTrue(!mc.lastFrame.filled(color), "over");
        assertEquals(5, Host.played("minecraft:block.redstone_torch.burnout").size());
    }
}
