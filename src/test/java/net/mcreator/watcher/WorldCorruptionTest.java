/*
 * Checks the black sun and the ERROR villagers added by WorldCorruption. The sun counts as drawn
 * when the last frame holds an opaque black fill from (193, 100) to (233, 140). With the time at
 * 3000 and the player facing east 45 degrees up, no fill may appear until gameStartTime is moved
 * back just over 180 000 ms; after that the fill must appear while facing the sun, but not facing
 * west or at time 18000.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.WorldCorruption;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.npc.Villager;

/** By day, 3 minutes after contact, the sun looked at (rising in the east) is black; villagers join named "ERROR" half of the time. */
class WorldCorruptionTest {

    private static boolean blackSun() {
        return Minecraft.m_91087_().lastFrame.fills.stream().anyMatch(f -> f[0] == 193 && f[1] == 100 && f[2] == 233 && f[3] == 140 && f[4] == 0xFF000000);
    }

    @Test
    void blackSunAndErrorVillagers() {
        LocalPlayer player = Host.afterContact();
        ClientLevel level = (ClientLevel) player.m_9236_();
        level.m_104746_(3000); // morning: the sun 45 degrees up in the east (+x)
        player.setRot(-90, -45);
        Host.run("tick");
        assertFalse(blackSun(), "not in the first 3 minutes");
        Host.setDeadline(WorldCorruption.class, "gameStartTime", System.currentTimeMillis() - 180_001L);
        Host.run("tick");
        assertTrue(blackSun(), "looking at the sun");
        player.setRot(90, -45);
        Host.run("tick");
        assertFalse(blackSun(), "looking at its mirror point in the west");
        player.setRot(0, -90);
        level.m_104746_(18000);
        Host.run("tick");
        assertFalse(blackSun(), "not at night");

        List<Villager> villagers = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Villager villager = new Villager(level);
            level.addFreshEntity(villager);
            villagers.add(villager);
        }
        // The name is checked for null first, since an unnamed villager has none; with an even
        // chance each, all 40 or none named would happen with odds of about 2 in a trillion (2 ×
        // 0.5^40).
        long errors = villagers.stream().filter(v -> v.getCustomName() != null && v.getCustomName().getString().equals("ERROR")).count();
        assertTrue(errors > 0 && errors < 40, errors + " of 40 named ERROR");
    }
}
