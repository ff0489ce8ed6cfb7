/*
 * Tests the credits started by using the antivirus after contact. The question appears and closes
 * on its own within 201 ticks, then the credits text and the gl sound follow. After 400 more ticks
 * no screen is open. Twenty ticks later the sound has stopped, a DisconnectedScreen shows its
 * text, and the client has no level.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;

/** The credits roll with gl looping, then "Disconnected"; the question before them ends by itself. */
class CinematicCreditsTest {

    @Test
    void creditsRollThenDisconnect() {
        Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        Host.run("give watcher:antivirus", "use watcher:antivirus");
        // The test waits up to 1000 ticks for the question, then at most 201 ticks for it to go
        // away with no key pressed.
        Host.tickUntil(() -> Host.frame().contains("Are you ready to continue?"), 1000, "the question");
        Host.tickUntil(() -> !Host.frame().contains("Are you ready to continue?"), 201, "the question times out");
        assertTrue(Host.frame().contains("INJECTION\nCreator: Vesk\nTelegram: @sample_author\nThanks for playing!\nYou are free.\nSee you soon. :-)"), Host.frame());
        assertTrue(mc.m_91106_().active.stream().anyMatch(s -> s.getLocation().toString().equals("watcher:gl")));

        // The credits must end between 400 and 420 ticks: no screen is open at 400, and the
        // disconnect screen is up by 420.
        Host.run("tick 400");
        assertTrue(mc.f_91080_ == null, "still rolling");
        Host.run("tick 20");
        assertFalse(mc.m_91106_().active.stream().anyMatch(s -> s.getLocation().toString().equals("watcher:gl")), "the music stopped");
        assertInstanceOf(DisconnectedScreen.class, mc.f_91080_);
        assertTrue(Host.frame().contains("Disconnected\nSee you soon. :-)"), Host.frame());
        assertNull(mc.f_91073_, "the world is left, its server stopped");
    }
}
