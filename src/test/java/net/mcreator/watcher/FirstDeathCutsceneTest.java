package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.player.LocalPlayer;

/** Job 37: the first death is undone: "You died.", "But I brought you back.", and health back to 20. */
class FirstDeathCutsceneTest {

    @Test
    void firstDeathIsUndone() {
        LocalPlayer player = Host.afterContact();
        player.m_21153_(0.0F);
        Host.run("tick");
        assertTrue(LanguageManager.VIRUS_BUSY);
        assertEquals(1.0F, player.m_21223_(), "kept alive");
        Host.tickUntil(() -> Host.frame().contains("You died.\nBut I brought you back."), 90, "the lines");
        Host.tickUntil(() -> player.m_21223_() == 20.0F, 20, "health back");
        assertTrue(Host.frame().contains("You're mine. Even death won't take you."), Host.frame());
        assertEquals(0, player.f_20919_);
        assertTrue(player.m_9236_().entities.contains(player));
        Host.tickUntil(() -> !LanguageManager.VIRUS_BUSY, 25, "the end");
    }
}
