/*
 * Sends chat lines through Host and reads the replies from the frame. Two phrases get fixed
 * answers, a greeting gets one of three, a line of no category gets nothing, and a line about fear
 * gets a fear reply. Zeroing virus_chat_silence_next and setting the last message ten minutes back
 * then brings a silence line and pushes the next silence check more than nine minutes out.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.VirusChat;
import net.minecraft.client.player.LocalPlayer;

/** Chat lines get easter-egg or category replies; a long silence gets a line too. */
class VirusChatTest {

    @Test
    void repliesToChatAndSilence() {
        LocalPlayer player = Host.afterContact();
        Host.run("chat help");
        assertTrue(Host.frame().contains("Help is not coming."), Host.frame());
        // The mixed-case phrase still gets the answer.
        Host.run("chat what is the Meaning of Life");
        assertTrue(Host.frame().contains("42."));
        Host.run("chat hello there");
        assertTrue(List.of("Hello. I missed you.", "Greetings.", "You have returned.").stream().anyMatch(Host.frame()::contains), Host.frame());
        // The frame after these 120 ticks is the baseline; any reply would change it.
        Host.run("tick 120");
        String before = Host.frame();
        Host.run("chat i am scared");
        assertEquals(before, Host.frame(), "no reply to a line of no category");
        Host.run("chat this is scary"); // "this" is no "hi"
        assertTrue(List.of("Afraid? Good.", "Fear is normal.", "I am near.").stream().anyMatch(Host.frame()::contains), Host.frame());

        Host.run("tick 120");
        player.getPersistentData().m_128356_("virus_chat_silence_next", 0L);
        // Ten minutes before now.
        Host.setDeadline(VirusChat.class, "lastPlayerMessageTime", System.currentTimeMillis() - 10 * 60 * 1000L);
        Host.run("tick");
        assertTrue(List.of("You are silent. Is everything okay?", "Don't forget about me.").stream().anyMatch(Host.frame()::contains), Host.frame());
        // More than nine minutes ahead.
        assertTrue(player.getPersistentData().m_128454_("virus_chat_silence_next") > System.currentTimeMillis() + 9 * 60 * 1000L);
    }
}
