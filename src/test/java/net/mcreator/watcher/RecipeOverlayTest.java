/*
 * Drives the quest from the dream to its end and checks the recipe panel along the way. After
 * sleeping, the panel is absent while the blueprint is held, then shown with one count line per
 * ingredient once it is put away. Crafting the antivirus takes the blueprint, gives one antivirus
 * and clears QUEST_ACTIVE, after which the panel is gone. The last block reads the recipe resource
 * and checks its shape and keys.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.mcreator.watcher.init.WatcherModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** The recipe panel while the quest runs, and crafting the antivirus ends it. */
class RecipeOverlayTest {

    @Test
    void panelCountsAndCraftingEndsTheQuest() throws IOException {
        LocalPlayer player = Host.afterContact();
        Host.run("sleep");
        Host.tickUntil(() -> LanguageManager.QUEST_ACTIVE, 3000, "the dream ends");
        Host.run("tick 21");
        // Each frame check comes 21 ticks after the change it looks for.
        assertFalse(Host.frame().contains("ANTIVIRUS\n"), "no panel while the player holds the blueprint");

        Host.server().player.m_150109_().m_7407_(0, 1); // the blueprint is put away
        Host.run("give minecraft:redstone_block 2", "give minecraft:diamond 1", "give minecraft:bone 5", "tick 21");
        assertTrue(Host.frame().contains("ANTIVIRUS\nCRAFT ON TABLE") || Host.frame().contains("ANTIVIRUS"), Host.frame());
        // Given 2 redstone blocks, 1 diamond, 0 obsidian and 5 bones against needs of 2, 3, 2 and
        // 2, each line shows held/needed, and a count over the need, such as 5/2, is still shown
        // as it stands.
        assertTrue(Host.frame().contains("Redstone Block: 2/2\nDiamond: 1/3\nObsidian: 0/2\nBone: 5/2"), Host.frame());
        // Two ticks for redstone and bone, which reach their need, and two crosses for diamond and
        // obsidian, which fall short.
        assertEquals(2, Minecraft.m_91087_().lastFrame.texts.stream().filter("✓"::equals).count());
        assertEquals(2, Minecraft.m_91087_().lastFrame.texts.stream().filter("✗"::equals).count());

        // The blueprint is given back before crafting; afterwards none is left and exactly one
        // antivirus is held.
        Host.run("give watcher:antivirusblueprint", "craft watcher:antivirus");
        assertEquals(0, player.m_150109_().count(WatcherModItems.ANTIVIRUSBLUEPRINT.get()));
        assertEquals(1, player.m_150109_().count(WatcherModItems.ANTIVIRUS.get()));
        assertFalse(LanguageManager.QUEST_ACTIVE);
        Host.run("tick 21");
        assertFalse(Host.frame().contains("Diamond: "));

        try (InputStream in = getClass().getResourceAsStream("/data/watcher/recipes/antivirus.json")) {
            // All whitespace is stripped so the substring checks below hold however the JSON is
            // laid out.
            String recipe = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\s", "");
            // The rows hold R twice, D three times, O twice and B twice, the same needs as the
            // panel's 2, 3, 2 and 2.
            assertTrue(recipe.contains("\"pattern\":[\"RDR\",\"OBO\",\"DBD\"]"), recipe);
            for (String key : new String[]{"\"R\":{\"item\":\"minecraft:redstone_block\"}", "\"D\":{\"item\":\"minecraft:diamond\"}",
                    "\"O\":{\"item\":\"minecraft:obsidian\"}", "\"B\":{\"item\":\"minecraft:bone\"}", "\"result\":{\"item\":\"watcher:antivirus\"}"})
                assertTrue(recipe.contains(key), key);
        }
    }
}
