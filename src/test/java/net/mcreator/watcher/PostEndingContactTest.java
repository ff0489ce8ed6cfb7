/*
 * Gives and uses the antivirus, waits for the question, reads its countdown, and shows that key
 * presses to screens are cancelled while it shows and that the countdown falls by 2.0 s over 40
 * ticks. Pressing Y closes it, after which screen key events go through again, the credits text
 * appears and the permanent smiley flag is set.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.ScreenEvent;

/** "Are you ready to continue?" holds the keys until Y ends it. */
class PostEndingContactTest {

    @Test
    void yesEndsTheQuestion() {
        Host.afterContact();
        Host.run("give watcher:antivirus", "use watcher:antivirus");
        Host.tickUntil(() -> Host.frame().contains("Are you ready to continue?"), 1000, "the question");
        assertTrue(Host.frame().contains("[Y] YES\n[N] NO\n"), Host.frame());
        double secondsLeft = secondsLeft();
        // Main.post returns true for a cancelled event; key 89 is Y, the same key that later ends
        // the question.
        assertTrue(Main.post(new ScreenEvent.KeyPressed.Pre(new PauseScreen(true), 89)), "keys to screens are cancelled");
        Host.run("tick 40");
        // 40 ticks at 20 per second are 2 s; the 0.01 margin suits the one-decimal display.
        assertEquals(secondsLeft - 2.0, secondsLeft(), 0.01);

        Host.run("key 89", "tick");
        assertFalse(Host.frame().contains("Are you ready to continue?"));
        assertFalse(Main.post(new ScreenEvent.KeyPressed.Pre(new PauseScreen(true), 89)));
        assertTrue(Host.frame().contains("Creator: Vesk"));
        assertTrue(LanguageManager.PERMANENT_SMILEY);
    }

    /**
     * Reads the first number with one decimal followed by " s" in the frame, e.g. 9.5 from "9.5
     * s", and fails if none is drawn.
     */
    private static double secondsLeft() {
        Matcher m = Pattern.compile("(\\d+\\.\\d) s").matcher(Host.frame());
        assertTrue(m.find(), Host.frame());
        return Double.parseDouble(m.group(1));
    }
}
