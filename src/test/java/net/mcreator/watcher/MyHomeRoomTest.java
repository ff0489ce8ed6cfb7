/*
 * Clears the house's spawn tag, ticks once and anchors on the first wood place sound, whose block
 * is taken as the house's corner at height 64. From that corner it counts planks in the client's
 * view, checks the door, four furnishings and the torch's facing, reads the chest and sign from
 * the server level and checks one of the house lines was drawn. Moving the player inside must then
 * bring up the dark overlay.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** A furnished 6x7x5 house 15-25 blocks away, signed "My home"; the screen darkens inside. */
class MyHomeRoomTest {
    /**
     * The corner set in the test before at() is called; at() adds its offsets to it and reads the
     * client's view.
     */
    private BlockPos home;

    private Block at(int x, int y, int z) {
        return Host.block(home.m_123341_() + x, home.m_123342_() + y, home.m_123343_() + z).m_60734_();
    }

    @Test
    void houseAppearsFurnishedAndDark() {
        LocalPlayer player = Host.afterContact();
        player.getPersistentData().m_128356_("myhome_next_spawn", 0L);
        Host.run("tick");
        SoundManager.Played built = Host.played("minecraft:block.wood.place").get(0);
        home = BlockPos.m_274561_(built.x(), built.y(), built.z());
        // Each horizontal coordinate must be 15 to 25 in magnitude: x -20 with z 18 passes, x 10
        // fails.
        assertTrue(Math.abs(home.m_123341_()) >= 15 && Math.abs(home.m_123341_()) <= 25 && Math.abs(home.m_123343_()) >= 15 && Math.abs(home.m_123343_()) <= 25);
        assertEquals(64, home.m_123342_());
        int planks = 0;
        for (int x = 0; x < 6; x++) for (int y = 0; y < 7; y++) for (int z = 0; z < 5; z++) if (at(x, y, z) == Blocks.f_50705_) planks++;
        // Of the 210 cells, 60 are the 4x5x3 inside and 2 are the door, which leaves 148 planks.
        assertEquals(6 * 7 * 5 - 4 * 5 * 3 - 2, planks, "walls, floor and roof, less the door");
        // The door sits at corner x+2 in the wall at corner z, its halves at 65 and 66, just above
        // the floor at 64.
        assertEquals(DoubleBlockHalf.LOWER, Host.block(home.m_123341_() + 2, 65, home.m_123343_()).m_61143_(DoorBlock.f_52730_));
        assertEquals(DoubleBlockHalf.UPPER, Host.block(home.m_123341_() + 2, 66, home.m_123343_()).m_61143_(DoorBlock.f_52730_));
        assertFalse(Host.block(home.m_123341_() + 2, 65, home.m_123343_()).m_61143_(DoorBlock.f_52727_));
        assertEquals(List.of(Blocks.f_50094_, Blocks.f_50091_, Blocks.f_50028_, Blocks.f_50087_), List.of(at(1, 1, 1), at(1, 1, 2), at(4, 1, 1), at(4, 1, 3)));
        // The torch at offset (1, 3, 2) must face east, away from the west wall it hangs on.
        assertEquals(Direction.EAST, Host.block(home.m_123341_() + 1, 67, home.m_123343_() + 2).m_61143_(WallTorchBlock.f_58119_), "on the west wall");
        ChestBlockEntity chest = (ChestBlockEntity) Host.server().level.m_7702_(home.m_7918_(4, 1, 3)); // saved with the world
        // All 27 slots are scanned; one non-empty stack is enough.
        assertTrue(java.util.stream.IntStream.range(0, 27).anyMatch(i -> !chest.m_8020_(i).m_41619_()), "loot");
        assertEquals("My home", ((SignBlockEntity) Host.server().level.m_7702_(home.m_7918_(4, 2, 3))).m_277142_().getMessage(0).getString());
        assertTrue(List.of("Whose house is this?", "Someone lived here...", "My home. That's what it says.", "You're not alone.").stream().anyMatch(Host.frame()::contains));
        // Checked before the player moves, so the overlay is shown to appear only once the player
        // is inside.
        assertFalse(Minecraft.m_91087_().lastFrame.filled(0x18000000));

        // Offset (2.5, 1, 2.5) is inside the 4x3 interior, one block above the floor.
        player.m_6034_(home.m_123341_() + 2.5, 65, home.m_123343_() + 2.5);
        Host.run("tick");
        assertTrue(Minecraft.m_91087_().lastFrame.filled(0x18000000), "darker inside");
    }
}
