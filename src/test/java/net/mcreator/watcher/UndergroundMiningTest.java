/*
 * Forces the mining event and waits for one of its lines. The stone and gravel break sounds played
 * at y 62 with pitch 0.9 are then collected and sorted by volume. Ten must rise from 0.1 to 1.0 in
 * steps of 0.1, and after 20 free ticks the next event time lies over 4 minutes ahead.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

/** At the surface, ten digging sounds under the player, louder and louder, then a line. */
class UndergroundMiningTest {

    /**
     * The y and pitch filter keeps any other break sounds out; sorting by volume makes the check
     * independent of play order.
     */
    private static List<SoundManager.Played> digging() {
        return Stream.concat(Host.played("minecraft:block.stone.break").stream(), Host.played("minecraft:block.gravel.break").stream())
                .filter(s -> s.y() == 62.0 && s.pitch() == 0.9F).sorted((a, b) -> Float.compare(a.volume(), b.volume())).toList();
    }

    @Test
    void diggingComesCloser() {
        LocalPlayer player = Host.afterContact();
        Host.run("tick");
        player.getPersistentData().m_128356_("mining_next_event", 0L);
        Host.tickUntil(() -> List.of("Something wants to get out.", "It's close now.", "Did you hear that?").stream().anyMatch(Host.frame()::contains), 2000, "the line");
        List<SoundManager.Played> sounds = digging();
        assertEquals(10, sounds.size());
        // Sound i must have volume (i + 1) * 0.1: 0.1 for the first, 1.0 for the tenth, within
        // 0.001 for float error.
        for (int i = 0; i < 10; i++) assertEquals((i + 1) * 0.1F, sounds.get(i).volume(), 0.001);
        Host.freeTicks(20);
        // The 4-minute bound leaves a minute of slack under the 5-minute minimum.
        assertTrue(player.getPersistentData().m_128454_("mining_next_event") > System.currentTimeMillis() + 4 * 60 * 1000L, "next in 5-15 minutes");
    }
}
