/*
 * Writes a 3 MB level.dat, opens the pause screen, then ticks until the frame has shown each of
 * four message kinds. Each match adds a label to a set, so the wait ends when the set holds four
 * labels, in whatever order they came. The run must also have played the sonic boom sound.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;

/** FPS and memory, the clock or the session, a loud sound, the world folder's size, each on its own timer. */
class SystemMessagesTest {

    @Test
    void eachMessageComesOnItsTimer() throws IOException {
        Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        // 3 * 1024 * 1024 zero bytes, so the world reads as 3 MB in the message below.
        Files.write(mc.m_91092_().m_129971_("level.dat").toPath(), new byte[3 * 1024 * 1024]);
        mc.m_91152_(new PauseScreen(true)); // it holds the random events back
        Set<String> seen = new HashSet<>();
        Host.tickUntil(() -> {
            String f = Host.frame();
            // (?s) lets .* run across the frame's newlines; the FPS is matched as exactly 60, the
            // memory as any number.
            if (f.matches("(?s).*Your FPS: 60\\. Could be worse\\. \\| Memory: \\d+ MB\\. I could optimize\\.\\.\\. or delete\\..*")) seen.add("resources");
            // Either the time-of-day line or the session-length line counts as the clock.
            if (f.matches("(?s).*It's \\d\\d:\\d\\d\\. Why aren't you sleeping\\?.*") || f.matches("(?s).*You've been playing for \\d+ minutes\\. Take a break\\..*")) seen.add("clock");
            if (f.contains("Listen to me carefully.")) seen.add("loud");
            // Either wording counts as the world message.
            if (f.contains("Your world is 3 MB. I can delete it in 0.3 seconds. Don't anger me.") || f.contains("Don't anger me. Save your game.")) seen.add("world");
            return seen.size() == 4;
        }, 150000, "the four messages");
        assertTrue(Host.sounds().contains("minecraft:entity.warden.sonic_boom"));
    }
}
