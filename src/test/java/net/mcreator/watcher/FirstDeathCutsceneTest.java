/*
 * Deals 30 damage to the server's player and checks the outcome. The client player is kept at 1
 * health with the virus busy, the lines appear, health returns to 20 within 25 ticks, f_20919_ is
 * 0 and the player stays in its level. The server's player also ends at 20 health.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

/** The first death is undone where the game decides it, on the server: "You died.", "But I brought you back.", and health back to 20. */
class FirstDeathCutsceneTest {

    @Test
    void firstDeathIsUndone() {
        LocalPlayer player = Host.afterContact();
        ServerPlayer server = Host.server().player;
        server.m_6469_(server.m_9236_().m_269111_().m_269264_(), 30.0F);
        Host.run("tick");
        assertTrue(LanguageManager.VIRUS_BUSY);
        assertEquals(1.0F, player.m_21223_(), "kept alive");
        Host.tickUntil(() -> Host.frame().contains("You died.\nBut I brought you back."), 90, "the lines");
        Host.tickUntil(() -> player.m_21223_() == 20.0F, 25, "health back, as the server sends it");
        assertTrue(Host.frame().contains("You're mine. Even death won't take you."), Host.frame());
        assertEquals(0, player.f_20919_);
        assertTrue(player.m_9236_().entities.contains(player));
        Host.tickUntil(() -> !LanguageManager.VIRUS_BUSY, 25, "the end");
        assertEquals(20.0F, server.m_21223_(), "the server's player lives on");
    }
}
