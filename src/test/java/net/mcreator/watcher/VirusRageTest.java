/*
 * Starts the quest by sleeping, then gives the items with only four bones and checks that neither
 * ALL_ITEMS_COLLECTED nor the red fill is on. One more bone turns both on and brings a rage line,
 * and more thunder sounds follow. Emptying every inventory slot turns both off again.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** With the quest active and all the items carried, the virus rages; it stops when they are gone. */
class VirusRageTest {
    /**
     * The frame must show one of these while the rage lasts.
     */
    private static final List<String> LINES = List.of("YOU THINK THIS WILL WORK?!", "I WON'T LET YOU DO THIS!", "STOP WHILE YOU CAN!", "YOUR ANTIVIRUS IS USELESS!");

    @Test
    void ragesWhileAllItemsAreCarried() {
        LocalPlayer player = Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        Host.run("sleep");
        Host.tickUntil(() -> LanguageManager.QUEST_ACTIVE, 3000, "the dream ends");
        Host.run("give minecraft:redstone_block", "give minecraft:diamond 3", "give minecraft:obsidian 2", "give minecraft:bone 4", "tick 30");
        assertFalse(LanguageManager.ALL_ITEMS_COLLECTED, "four bones are not enough");
        assertFalse(mc.lastFrame.filled(0x46AA0000));

        // Thunder sounds are counted first, so the later check looks only at new ones.
        int thunderBefore = (int) Host.sounds().stream().filter("minecraft:entity.lightning_bolt.thunder"::equals).count();
        Host.run("give minecraft:bone", "tick 25");
        assertTrue(LanguageManager.ALL_ITEMS_COLLECTED);
        assertTrue(mc.lastFrame.filled(0x46AA0000), "red tint");
        assertTrue(LINES.stream().anyMatch(Host.frame()::contains), Host.frame());
        Host.run("tick 100");
        assertTrue(Host.sounds().stream().filter("minecraft:entity.lightning_bolt.thunder"::equals).count() > thunderBefore);

        // Up to 64 items are taken from each slot, enough to empty every stack given here.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) player.m_150109_().m_7407_(i, 64);
        // 25 ticks give the flag and the tint time to clear.
        Host.run("tick 25");
        assertFalse(LanguageManager.ALL_ITEMS_COLLECTED);
        assertFalse(mc.lastFrame.filled(0x46AA0000));
    }
}
