/*
 * Waits three times for a fresh question showing Time: 20 and closes each one a different way: Y,
 * N, or letting the timer run out. While a question is open VIRUS_BUSY is set and a movement key
 * set down is forced back up. Y gives no glitch; N gives the shifted glitch, whose deadline is
 * then zeroed so it does not carry into the next question.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.GlitchEffect;
import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;

/** A question every 2-5 minutes, closed by Y or N or after 20 s; the player is held still meanwhile. */
class VirusQuestionTest {

    @Test
    void questionsWaitForAnAnswerOrTime() {
        Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        Host.tickUntil(() -> Host.frame().contains("Press Y or N | Time: 20"), 12000, "a question (later while a mission runs)");
        // The question itself is a line starting with "> " and ending with "?".
        assertTrue(Host.frame().lines().anyMatch(l -> l.startsWith("> ") && l.endsWith("?")), Host.frame());
        assertTrue(LanguageManager.VIRUS_BUSY);
        // The key is set down here, and 20 ticks later it must read up.
        mc.f_91066_.f_92086_.m_7249_(true);
        Host.run("tick 20");
        assertFalse(mc.f_91066_.f_92086_.isDown(), "movement keys are held up");
        // 20 ticks are one second, taking the counter from 20 to 19.
        assertTrue(Host.frame().contains("Press Y or N | Time: 19"), Host.frame());
        // 89 and 78 are the key codes for Y and N.
        Host.run("key 89");
        assertFalse(Host.frame().contains("Press Y or N"));
        assertFalse(LanguageManager.VIRUS_BUSY);
        Host.run("tick");
        assertFalse(GlitchEffectTest.shifted(), "no glitch for Y");

        Host.tickUntil(() -> Host.frame().contains("Press Y or N | Time: 20"), 12000, "the next question");
        Host.run("key 78", "tick");
        assertFalse(Host.frame().contains("Press Y or N"));
        assertTrue(GlitchEffectTest.shifted(), "N starts the QUESTION_N glitch");
        Host.setDeadline(GlitchEffect.class, "effectEndTime", 0L);

        Host.tickUntil(() -> Host.frame().contains("Press Y or N | Time: 20"), 12000, "the next question");
        // 399 ticks after the frame showing 20 the counter reads 0; the 400th tick, 20 s in all,
        // closes the question.
        Host.run("tick 399");
        assertTrue(Host.frame().contains("Press Y or N | Time: 0"), Host.frame());
        Host.run("tick");
        assertFalse(Host.frame().contains("Press Y or N"), "closed after 20 s");
    }
}
