package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

/** Job 33: the master, ambient, music and player channels go silent for 10 s, then back to the player's volumes. */
class AbsoluteSilenceTest {

    @Test
    void channelsFallSilentAndComeBack() {
        Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        Map<SoundSource, Float> mine = Map.of(SoundSource.MASTER, 0.8F, SoundSource.AMBIENT, 0.5F, SoundSource.MUSIC, 0.3F, SoundSource.PLAYERS, 0.6F);
        mine.forEach(mc.f_91066_::setSoundSourceVolume);
        Host.tickUntil(() -> mc.m_91106_().volumes.containsKey(SoundSource.MASTER), 120000, "the silence");
        mine.keySet().forEach(s -> assertEquals(0.0F, mc.m_91106_().volumes.get(s), s.toString()));
        assertTrue(!mc.m_91106_().volumes.containsKey(SoundSource.BLOCKS), "other channels keep playing");
        LanguageManager.VIRUS_BUSY = true; // a question or a mission now: the silence ends all the same
        int ticks = Host.tickUntil(() -> mc.m_91106_().volumes.get(SoundSource.MASTER) > 0, 205, "the sound comes back");
        assertTrue(ticks >= 199 && ticks <= 201, "10 s: " + ticks);
        assertEquals(mine, Map.copyOf(mc.m_91106_().volumes));
        assertTrue(Host.frame().contains("Silence. Listen."), Host.frame());
    }
}
