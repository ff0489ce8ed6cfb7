package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.GlitchEffect;
import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;

/** Screen glitches when their time comes (not while the virus is busy), and special ones at once. */
class GlitchEffectTest {

    /** A full-width translucent black band or screen: the bars and blackout glitches. */
    static boolean darkBand() {
        // 427 is the frame width used here. The fill must be black with an alpha from 100 to 200.
        return Minecraft.m_91087_().lastFrame.fills.stream().anyMatch(f -> f[0] == 0 && f[2] == 427 && (f[4] & 0xFFFFFF) == 0
                && (f[4] >>> 24) >= 100 && (f[4] >>> 24) <= 200);
    }

    /** The shifted colour edge of the shift and QUESTION_N glitches. */
    static boolean shifted() {
        return Minecraft.m_91087_().lastFrame.filled(0x6600FF00) || Minecraft.m_91087_().lastFrame.filled(0x66FF00FF);
    }

    @Test
    void glitchesComeOnTheirTimeAndOnDemand() {
        Host.afterContact();
        Host.run("tick");
        LanguageManager.VIRUS_BUSY = true;
        // A deadline of 0 makes the glitch due on the next tick.
        Host.setDeadline(GlitchEffect.class, "nextGlitchTime", 0L);
        Host.run("tick");
        assertFalse(darkBand(), "not while the virus is busy");

        LanguageManager.VIRUS_BUSY = false;
        Host.setDeadline(GlitchEffect.class, "nextGlitchTime", 0L);
        Host.run("tick");
        assertTrue(darkBand(), "the first phase: bars or a blackout");
        // With its end time set to 0, the effect is gone one tick later.
        Host.setDeadline(GlitchEffect.class, "effectEndTime", 0L);
        Host.run("tick");
        assertFalse(darkBand(), "over when its time is up");

        GlitchEffect.triggerSpecialGlitch("QUESTION_N");
        Host.run("tick");
        assertTrue(shifted(), "the shifted colour edge");
        // The QUESTION_N effect is ended first, so the next frame shows only MISSION_FAIL.
        Host.setDeadline(GlitchEffect.class, "effectEndTime", 0L);
        Host.run("tick");
        GlitchEffect.triggerSpecialGlitch("MISSION_FAIL");
        Host.run("tick");
        assertTrue(darkBand(), "bars");
    }
}
