/*
 * Checks, in a single-player world, that animals spawned in the server's level stare at the
 * server's player, that one dies with a death sound and leaves at least three matching drops, that
 * smoke appears, and that eight or more vertices are drawn at night. After that it checks that an
 * animal follows the player once they move away. The cows are added to the server level, while
 * followed searches the client level, so the check relies on the client seeing the server's
 * entities.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

/** Animals stare, one is sacrificed with three drops, a spy follows with smoke, red eyes at night; the server's animals, which the client sees. */
class AnimalHorrorTest {

    @Test
    void animalsTurnStrange() {
        LocalPlayer player = Host.afterContact();
        ClientLevel level = (ClientLevel) player.m_9236_();
        ServerLevel saved = Host.server().level;
        // The twelve cows form a 4-by-3 grid, with x from 3 + i % 4 and z from -3 + i / 4 * 2; for
        // example i = 5 gives x 4 and z -1.
        for (int i = 0; i < 12; i++) {
            Animal cow = new Animal(new EntityType<>("entity.minecraft.cow"), saved);
            cow.m_6034_(3 + i % 4, 64, -3 + i / 4 * 2);
            saved.addFreshEntity(cow);
        }
        List<Animal> cows = saved.m_45976_(Animal.class, player.m_20191_().m_82400_(30));
        boolean[] seen = new boolean[4];
        // Each flag latches once it is seen, because the four events need not happen in the same
        // tick.
        Host.tickUntil(() -> {
            level.m_104746_(15000); // night, for the eyes
            if (cows.stream().anyMatch(c -> c.m_21563_().getLookAt() == Host.server().player)) seen[0] = true;
            if (cows.stream().anyMatch(c -> !c.m_6084_()) && !Host.played("minecraft:entity.generic.death").isEmpty()) seen[1] = true;
            if (level.particles.contains("minecraft:smoke")) seen[2] = true;
            if (Tesselator.drawnVertices >= 8) seen[3] = true;
            return seen[0] && seen[1] && seen[2] && seen[3];
        }, 200000, "stare, sacrifice, spy and eyes");
        assertTrue(saved.entities.stream().filter(e -> e instanceof ItemEntity drop && drop.m_32055_().m_150930_(Items.f_42451_)).count() >= 3, "three drops");

        // followed runs at most six times, and the sixth miss fails the assertion.
        for (int attempt = 0; !followed(level, player); attempt++) assertTrue(attempt < 5, "a spy follows the player");
    }

    /** Waits for a spy (its smoke), then walks 25 blocks off: true if an animal comes within 10 blocks. */
    private static boolean followed(ClientLevel level, LocalPlayer player) {
        // Smoke from earlier ticks is cleared so the wait below only counts a new spy.
        level.particles.clear();
        Host.tickUntil(() -> level.particles.contains("minecraft:smoke"), 30000, "a spy");
        player.m_6034_(player.m_20185_() + 25, 64, 0.5);
        // The loop runs 400 single ticks and checks after each one for a living animal within 10
        // blocks of the new position.
        for (int i = 0; i < 400; i++) {
            Host.run("tick");
            if (level.m_45976_(Animal.class, player.m_20191_().m_82400_(10)).stream().anyMatch(Animal::m_6084_)) return true;
        }
        return false;
    }
}
