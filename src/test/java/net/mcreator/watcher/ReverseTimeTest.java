/*
 * Waits for the day time to go backwards, then steps single ticks and counts those where it falls
 * by a net 2. It stops at the first tick that does not fall while VIRUS_BUSY was clear both before
 * and after it. 400 to 600 counted ticks are 20 to 30 s at 20 ticks a second.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The day time runs back 3 a tick for 20-30 s. */
class ReverseTimeTest {

    @Test
    void timeRunsBack() {
        LocalPlayer player = Host.afterContact();
        ClientLevel level = (ClientLevel) player.m_9236_();
        // A one-element array lets the lambda keep the previous time between calls.
        long[] last = {level.m_46468_()};
        Host.tickUntil(() -> {
            boolean back = level.m_46468_() < last[0];
            last[0] = level.m_46468_();
            return back;
        }, 150000, "time runs back");
        // Starts at 1 for the backward tick that ended the wait.
        int reversing = 1;
        while (true) {
            // The flag is read both before and after the tick; a tick that is busy on either side
            // neither counts nor ends the loop.
            boolean busy = LanguageManager.VIRUS_BUSY;
            long before = level.m_46468_();
            Main.tick();
            long step = level.m_46468_() - before;
            if (step == -2) reversing++; // the world's own +1, and the virus's -3
            else if (!busy && !LanguageManager.VIRUS_BUSY) break;
        }
        assertTrue(reversing >= 400 && reversing <= 600, "20-30 s: " + reversing);
    }
}
