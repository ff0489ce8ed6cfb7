package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

/** The master, ambient, music and player channels go silent for 10 s, then back to the player's volumes. */
class AbsoluteSilenceTest {

    @Test
    void channelsFallSilentAndComeBack() {
        Host.joinInEnglish();
        LanguageManager.CONTACT_DONE = true; // the mod's flag only: without the save's tag no mission or question begins
        Minecraft mc = Minecraft.m_91087_();
        // Distinct volumes, none of them zero, so the final check can tell the player's own
        // settings from a reset.
        Map<SoundSource, Float> mine = Map.of(SoundSource.MASTER, 0.8F, SoundSource.AMBIENT, 0.5F, SoundSource.MUSIC, 0.3F, SoundSource.PLAYERS, 0.6F);
        mine.forEach(mc.f_91066_::setSoundSourceVolume);
        // MASTER entering the volumes map marks the start of the silence.
        Host.tickUntil(() -> mc.m_91106_().volumes.containsKey(SoundSource.MASTER), 120000, "the silence");
        mine.keySet().forEach(s -> assertEquals(0.0F, mc.m_91106_().volumes.get(s), s.toString()));
        assertTrue(!mc.m_91106_().volumes.containsKey(SoundSource.BLOCKS), "other channels keep playing");
        LanguageManager.VIRUS_BUSY = true; // a question for 5 s: the silence's 10 s go on meanwhile
        Host.run("tick 100");
        LanguageManager.VIRUS_BUSY = false;
        // The 100 ticks run during the question count toward the total. The silence must last 200
        // ticks, with one tick of slack either way.
        int ticks = 100 + Host.tickUntil(() -> mc.m_91106_().volumes.get(SoundSource.MASTER) > 0, 105, "the sound comes back");
        assertTrue(ticks >= 199 && ticks <= 201, "10 s: " + ticks);
        // This is exact equality: afterwards the map must hold just these four channels at their
        // set values.
        assertEquals(mine, Map.copyOf(mc.m_91106_().volumes));
        assertTrue(Host.frame().contains("Silence. Listen."), Host.frame());
    }
}
