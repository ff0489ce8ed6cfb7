/*
 * Forces the room event by zeroing room172_next_spawn and finds the room from where the wood place
 * sound played. That position is stored in room and taken as the corner that at() offsets every
 * lookup from. The checks cover the plank shell, the furniture, the door saved with the world and
 * one of four lines; standing inside must then draw one dark fill a frame.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;

/** A furnished 4x4x4 room 10-20 blocks away; darker inside. */
class Room172Test {
    private BlockPos room;

    private Block at(int x, int y, int z) {
        return Host.block(room.m_123341_() + x, room.m_123342_() + y, room.m_123343_() + z).m_60734_();
    }

    @Test
    void roomAppears() {
        LocalPlayer player = Host.afterContact();
        player.getPersistentData().m_128356_("room172_next_spawn", 0L);
        Host.run("tick");
        SoundManager.Played built = Host.played("minecraft:block.wood.place").get(0);
        // The first wood place sound gives the corner, offset (0, 0, 0).
        room = BlockPos.m_274561_(built.x(), built.y(), built.z());
        // The room's x and z must each lie 10 to 20 blocks from 0 in either direction.
        assertTrue(Math.abs(room.m_123341_()) >= 10 && Math.abs(room.m_123341_()) <= 20 && Math.abs(room.m_123343_()) >= 10 && Math.abs(room.m_123343_()) <= 20);
        int planks = 0;
        for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) for (int z = 0; z < 4; z++) if (at(x, y, z) == Blocks.f_50705_) planks++;
        // 4x4x4 makes 64 cells, less the 2x2x2 hollow at offsets 1 to 2 (8) and the two door cells
        // at (1, 1, 3) and (1, 2, 3), leaving 54 planks.
        assertEquals(64 - 8 - 2, planks, "the shell, less the door");
        assertEquals(List.of(Blocks.f_50094_, Blocks.f_50091_, Blocks.f_50082_, Blocks.f_50154_, Blocks.f_50154_), List.of(at(1, 1, 1), at(2, 1, 2), at(1, 2, 2), at(1, 1, 3), at(1, 2, 3)));
        assertEquals(Direction.SOUTH, Host.saved(room.m_123341_() + 1, room.m_123342_() + 1, room.m_123343_() + 3).m_61143_(DoorBlock.f_52726_), "saved with the world");
        assertTrue(List.of("Was it always here?", "Player report #172.", "This room... I've seen it before.", "Someone lived here before you.").stream().anyMatch(Host.frame()::contains));

        // Offsets 2.5 and 1.5 put the player in the hollow, one block above the floor.
        player.m_6034_(room.m_123341_() + 2.5, room.m_123342_() + 1, room.m_123343_() + 1.5);
        Host.run("tick");
        assertEquals(1, Host.fills(0x50000000), "darker inside, once a frame");
    }
}
