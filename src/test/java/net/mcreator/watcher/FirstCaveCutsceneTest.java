/*
 * Tests the first-cave scene. Two blocks of air at 0, 40-41, 0 put the player below y=45 with no
 * sky, which makes the virus busy after one tick. The lines, a two-wide white fill and the welcome
 * then follow within fixed tick limits. Going up to y=64 and back down must not replay the scene.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.block.Blocks;

/** The first time below y=45 without sky: "It's dark here.", "I am near.", eyes, "Welcome to my home.". */
class FirstCaveCutsceneTest {

    @Test
    void firstCaveOnce() {
        LocalPlayer player = Host.afterContact();
        Host.set(0, 40, 0, Blocks.f_50016_);
        Host.set(0, 41, 0, Blocks.f_50016_);
        player.m_6034_(0.5, 40, 0.5);
        Host.run("tick");
        assertTrue(LanguageManager.VIRUS_BUSY);
        Host.tickUntil(() -> Host.frame().contains("It's dark here.\nI am near."), 90, "the lines");
        Host.tickUntil(() -> Minecraft.m_91087_().lastFrame.fills.stream().anyMatch(f -> f[2] - f[0] == 2 && (f[4] & 0xFFFFFF) == 0xFFFFFF), 60, "the eyes");
        Host.tickUntil(() -> Host.frame().contains("Welcome to my home."), 40, "the welcome");
        Host.tickUntil(() -> !LanguageManager.VIRUS_BUSY, 30, "the end");

        // The player leaves for one tick and comes back, and 30 ticks later the first line must
        // still be absent.
        player.m_6034_(0.5, 64, 0.5);
        Host.run("tick");
        player.m_6034_(0.5, 40, 0.5);
        Host.run("tick 30");
        assertFalse(Host.frame().contains("It's dark here."), "once");
    }
}
