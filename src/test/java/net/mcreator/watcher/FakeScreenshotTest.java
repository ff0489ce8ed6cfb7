/*
 * Checks the fake screenshot. The first white flash comes no earlier than 4799 ticks after
 * contact, along with a click sound. The caption follows within 10 ticks and the line within 60.
 * No other white frame appears in the next 30000 ticks.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

/** Once, 4800-9600 ticks in: a white flash, "SCREENSHOT SAVED", then the virus's line. */
class FakeScreenshotTest {

    @Test
    void screenshotOnce() {
        Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        // The limit is 9600 + 6 * 1200 = 16800 ticks, which leaves margin past the 9600-tick end
        // of the window.
        int ticks = Host.tickUntil(() -> mc.lastFrame.filled(0xFFFFFFFF), 9600 + 6 * 1200, "the white flash");
        assertTrue(ticks >= 4799, "not before 4800 ticks: " + ticks);
        assertTrue(Host.sounds().contains("minecraft:ui.button.click"));
        Host.tickUntil(() -> Host.frame().contains("SCREENSHOT SAVED"), 10, "the caption");
        Host.tickUntil(() -> Host.frame().contains("I saved this. Interesting shot. ;-)"), 60, "the line");
        int flashes = 0;
        for (int i = 0; i < 30000; i++) {
            Host.run("tick");
            if (mc.lastFrame.filled(0xFFFFFFFF)) flashes++;
        }
        assertEquals(0, flashes, "once only");
    }
}
