package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;

/** Under a roof, knocks at a door near the player (or 4 blocks away without one), and taps at glass. */
class AmbientKnocksTest {
    private static final String KNOCK = "minecraft:entity.zombie.attack_wooden_door";

    /** AmbientKnocks' own knocks: DoorBreak knocks with the same sound on the BLOCKS channel. */
    private static List<SoundManager.Played> knocks() {
        return Host.played(KNOCK).stream().filter(k -> k.source() == SoundSource.AMBIENT).toList();
    }

    private static List<SoundManager.Played> taps() {
        // Either glass sound counts as a tap.
        return Stream.concat(Host.played("minecraft:block.glass.hit").stream(), Host.played("minecraft:block.glass.break").stream()).toList();
    }

    @Test
    void knocksAtTheDoorAndTapsAtTheGlass() {
        Host.afterContact();
        Host.set(0, 70, 0, Blocks.f_50069_); // a roof over the player
        // The door's centre is at x=3.5, which is where the knocks are expected.
        Host.door(3, 64, 0);
        Host.set(-5, 65, 2, Blocks.f_50185_); // a glass pane

        Host.tickUntil(() -> knocks().size() >= 3, 20000, "knocks");
        // The extra ticks let a running sequence finish, so the 3-5 bound covers a whole sequence.
        Host.freeTicks(200);
        List<SoundManager.Played> knocks = knocks();
        assertTrue(knocks.size() >= 3 && knocks.size() <= 5, knocks.size() + " knocks");
        knocks.forEach(k -> assertEquals(3.5, k.x(), 0.01, "at the door"));

        Host.tickUntil(() -> taps().size() >= 2, 30000, "taps on the glass");
        Host.freeTicks(100);
        assertTrue(taps().size() <= 4, taps().size() + " taps");
        // The pane at (-5, 65, 2) gives block-centre coordinates -4.5, 65.5 and 2.5.
        taps().forEach(t -> assertTrue(t.x() == -4.5 && t.y() == 65.5 && t.z() == 2.5, "at the pane: " + t));

        // Both door halves are cleared, the lower at y=64 and the upper at y=65.
        Host.set(3, 64, 0, Blocks.f_50016_);
        Host.set(3, 65, 0, Blocks.f_50016_);
        Host.freeTicks(200); // a sequence already under way ends at the door
        // The count is taken after the wait, so only knocks from a new sequence without a door are
        // checked.
        int before = knocks().size();
        Host.tickUntil(() -> knocks().size() > before, 20000, "knocks without a door");
        // Without a door, knocks sit exactly 4 blocks from the player's centre (0.5) on both x and
        // z.
        knocks().stream().skip(before).forEach(k -> assertTrue(Math.abs(k.x() - 0.5) == 4 && Math.abs(k.z() - 0.5) == 4, "4 blocks away: " + k));
    }
}
