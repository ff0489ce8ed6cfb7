/*
 * Triggers each structure by zeroing its next-spawn tag in the player's persistent data and
 * running one tick, then finds where it was built from a sound played at that spot, and checks the
 * blocks in the server's level. Tunnels are told apart from the shaft only by sound pitch, so the
 * order of ticks and filters matters. The torch counts of three tunnel rounds are summed, so at
 * least one torch must appear across them. The sea is laid with Host.set before the pyramid tag is
 * cleared, so the builder finds water around the player.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;

/** A tunnel with red torches, a shaft, a dirt pillar and a sand pyramid on water, each when its tag says, in the world that is saved. */
class HerobrineStructuresTest {

    /**
     * A cell counts as dug when its saved state passes the first check or is the same block the
     * tunnel scan counts as a torch, because torches sit inside the dug space and would otherwise
     * break the tunnel.
     */
    private static boolean dug(BlockPos p) {
        BlockState s = Host.saved(p.m_123341_(), p.m_123342_(), p.m_123343_());
        return s.m_60795_() || s.m_60713_(Blocks.f_50123_);
    }

    /**
     * Turns a played sound's coordinates into the block position that serves as the structure's
     * anchor for all later offsets.
     */
    private static BlockPos at(SoundManager.Played sound) {
        return BlockPos.m_274561_(sound.x(), sound.y(), sound.z());
    }

    /** Torches in the 48-long 2x2 tunnel that starts at start, each hung on its stone wall, or -1 if no direction has one. */
    private static int tunnelTorches(BlockPos start) {
        // Tries every direction in turn and returns the count of the first one along which all 48
        // steps are dug; a direction that breaks off early is dropped, but any torch met before
        // the break has already been asserted against its wall.
        for (Direction dir : Direction.values()) {
            int torches = 0;
            boolean whole = true;
            for (int i = 0; i < 48 && whole; i++) {
                // p2 is p1's neighbour in a direction derived from dir, giving the tunnel its
                // second column, and the m_7494_ cells checked next give it a second row.
                BlockPos p1 = start.m_5484_(dir, i), p2 = p1.m_121945_(dir.m_122428_());
                whole = dug(p1) && dug(p2) && dug(p1.m_7494_()) && dug(p2.m_7494_());
                for (BlockPos p : List.of(p1, p2)) {
                    BlockState s = Host.saved(p.m_123341_(), p.m_123342_(), p.m_123343_());
                    if (!s.m_60713_(Blocks.f_50123_)) continue;
                    BlockPos wall = p.m_121945_(s.m_61143_(RedstoneWallTorchBlock.f_55740_).m_122427_().m_122427_()); // opposite its facing
                    // A torch is counted only after the block it hangs on is asserted to be the
                    // wall block, so a misplaced torch fails the test instead of lowering the
                    // count.
                    assertTrue(Host.saved(wall.m_123341_(), wall.m_123342_(), wall.m_123343_()).m_60713_(Blocks.f_50069_), "the torch at " + p + " hangs on the wall");
                    torches++;
                }
            }
            // A whole tunnel without torches returns 0, which stays distinct from the -1 for no
            // tunnel in any direction.
            if (whole) return torches;
        }
        return -1;
    }

    @Test
    void structuresAppearWhenDue() {
        LocalPlayer player = Host.afterContact();
        CompoundTag save = player.getPersistentData();
        // This tick runs before any tag is reset, so the zero values written below overwrite
        // whatever it stored.
        Host.run("tick");
        int torches = 0;
        for (int round = 0; round < 3; round++) {
            save.m_128356_("struct_tunnel_next", 0L);
            Host.run("tick");
            // The list holds every tunnel sound so far, so round r reads entry r; pitch 0.8 is the
            // tunnel's, 0.7 the shaft's.
            List<SoundManager.Played> tunnels = Host.played("minecraft:block.stone.break").stream().filter(s -> s.pitch() == 0.8F).toList();
            BlockPos start = at(tunnels.get(round));
            // Start heights 34 to 54 inclusive pass, e.g. 44 passes and 55 fails.
            assertTrue(start.m_123342_() >= 34 && start.m_123342_() <= 54, "below the player: " + start);
            int found = tunnelTorches(start);
            assertTrue(found >= 0, "a 48-long 2x2 tunnel from " + start);
            torches += found;
        }
        // Only the sum must be positive, so a single round without torches is allowed.
        assertTrue(torches > 0, "red torches on the tunnel walls");

        // Both tags are cleared before one tick, so the shaft and the pillar are built in the same
        // tick and each is found by its own sound.
        save.m_128356_("struct_shaft_next", 0L);
        save.m_128356_("struct_tower_next", 0L);
        Host.run("tick");
        BlockPos shaft = at(Host.played("minecraft:block.stone.break").stream().filter(s -> s.pitch() == 0.7F).findFirst().orElseThrow());
        // A 3x3 column 64 deep from the sound's block down: dy 0 is the sound's own level, dy 63
        // the deepest.
        for (int dy = 0; dy < 64; dy++)
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) assertTrue(dug(shaft.m_7918_(dx, -dy, dz)), "the shaft at depth " + dy);
        BlockPos tower = at(Host.played("minecraft:block.grass.place").get(0));
        // The pillar fills heights 64 to 69 at the sound's x and z whatever height the sound had,
        // and the cell at 70 must pass the first state check, which caps it at 6.
        for (int y = 0; y < 6; y++) assertTrue(Host.saved(tower.m_123341_(), 64 + y, tower.m_123343_()).m_60713_(Blocks.f_50546_));
        assertTrue(Host.saved(tower.m_123341_(), 70, tower.m_123343_()).m_60795_(), "6 high");

        // Covers a 517 by 517 square but only cells at least 62 away from the origin: (62, 0) gets
        // water, while (43, 43), about 60.8 away, does not.
        for (int x = -258; x <= 258; x++) // a sea all around, from 62 blocks away
            for (int z = -258; z <= 258; z++)
                if (x * x + z * z >= 62 * 62) Host.set(x, 63, z, Blocks.f_49990_);
        save.m_128356_("struct_pyramid_next", 0L);
        Host.run("tick");
        BlockPos pyramid = at(Host.played("minecraft:block.sand.place").get(0));
        assertEquals(63, pyramid.m_123342_(), "on the water");
        // Three shrinking squares centred on the sound's x and z: 5x5 at 63, 3x3 at 64 and a
        // single block at 65.
        for (int layer = 0; layer <= 2; layer++)
            for (int dx = -2 + layer; dx <= 2 - layer; dx++)
                for (int dz = -2 + layer; dz <= 2 - layer; dz++)
                    assertTrue(Host.saved(pyramid.m_123341_() + dx, 63 + layer, pyramid.m_123343_() + dz).m_60713_(Blocks.f_49992_));
    }
}
