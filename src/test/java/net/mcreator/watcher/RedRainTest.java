/*
 * Checks the red rain against VIRUS_BUSY and the persistent red_rain_next time. While busy, a rain
 * level set by hand is left alone; a free tick schedules the next rain 30 to 60 minutes out, and
 * zeroing that time starts it on the next ticks. During it rain is 1, thunder 0.5, a tint is
 * filled once a frame and red drops fall. A busy tick ends it, both levels drop to 0 and a new
 * time is set.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** When its time comes, rain 1 and thunder 0.5, a red tint and falling drops; a busy moment ends it as its time does. */
class RedRainTest {

    @Test
    void redRainFalls() {
        LocalPlayer player = Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_.m_46734_(0.7F);
        LanguageManager.VIRUS_BUSY = true;
        Host.run("tick");
        assertEquals(0.7F, mc.f_91073_.getRainLevel(), "outside a red rain the weather is left alone");
        LanguageManager.VIRUS_BUSY = false;
        Host.run("tick");
        // The 29-minute bound leaves a minute of slack under the 30-minute minimum.
        assertTrue(player.getPersistentData().m_128454_("red_rain_next") >= System.currentTimeMillis() + 29 * 60 * 1000L, "30-60 minutes away");
        // A time of 0 is already past, so the next ticks start the rain.
        player.getPersistentData().m_128356_("red_rain_next", 0L);
        Host.run("tick 20");
        assertEquals(1.0F, mc.f_91073_.getRainLevel());
        assertEquals(0.5F, mc.f_91073_.getThunderLevel());
        assertEquals(1, Host.fills(0x288B0000), "red tint, once a frame");
        // Each fill is an int array whose index 4 is the color and whose indexes 3 minus 1 give
        // the height; drops are 4 pixels tall and at least 20 of them must be drawn.
        assertTrue(mc.lastFrame.fills.stream().filter(f -> f[4] == 0xFFFF0000 && f[3] - f[1] == 4).count() >= 20, "drops");

        LanguageManager.VIRUS_BUSY = true; // a question or a mission
        Host.run("tick");
        LanguageManager.VIRUS_BUSY = false;
        Host.run("tick");
        // A single busy tick is enough to end it, and the free tick after must not bring it back.
        assertFalse(mc.lastFrame.filled(0x288B0000), "it ends and does not start again");
        assertEquals(0.0F, mc.f_91073_.getRainLevel());
        assertEquals(0.0F, mc.f_91073_.getThunderLevel());
        assertTrue(player.getPersistentData().m_128454_("red_rain_next") >= System.currentTimeMillis() + 29 * 60 * 1000L, "the next in 30-60 minutes");
    }
}
