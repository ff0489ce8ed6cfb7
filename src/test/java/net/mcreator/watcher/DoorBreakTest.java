/*
 * Tests the door break under a roof. A door at 6, 64, 1 is knocked at least three times on its
 * lower half, then both halves become air in the client world and in the saved world, and the
 * first break sound is at x 6.5. A later break sound, with no door present, must come from 4 to 6
 * blocks away on both x and z from 0.5, 0.5.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Blocks;

/** Under a roof, three knocks, then the door near the player breaks; without a door, the sounds only. */
class DoorBreakTest {
    private static final String BREAK = "minecraft:block.wood.break";

    @Test
    void doorIsKnockedDown() {
        Host.afterContact();
        Host.set(0, 70, 0, Blocks.f_50069_); // a roof over the player
        Host.door(6, 64, 1);
        Host.tickUntil(() -> Host.block(6, 64, 1).m_60795_(), 120000, "the door breaks");
        assertTrue(Host.block(6, 65, 1).m_60795_(), "both halves");
        assertTrue(Host.saved(6, 64, 1).m_60795_() && Host.saved(6, 65, 1).m_60795_(), "gone from the world that is saved");
        assertEquals(6.5, Host.played(BREAK).get(0).x());
        int knocks = Host.played("minecraft:entity.zombie.attack_wooden_door").stream().filter(k -> k.x() == 6.5 && k.y() == 64.5).toList().size();
        assertTrue(knocks >= 3, knocks + " knocks on the lower half");

        // The second break sound, played with no door left, is checked only by its distance.
        Host.tickUntil(() -> Host.played(BREAK).size() == 2, 120000, "a break without a door");
        double dx = Math.abs(Host.played(BREAK).get(1).x() - 0.5), dz = Math.abs(Host.played(BREAK).get(1).z() - 0.5);
        assertTrue(dx >= 4 && dx <= 6 && dz >= 4 && dz <= 6, "somewhere 4-6 blocks away");
    }
}
