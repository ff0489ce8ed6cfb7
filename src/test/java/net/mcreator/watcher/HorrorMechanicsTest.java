/*
 * Forces the mod's door and heartbeat deadlines due through reflection, ticks once by day and
 * checks that only the door within range opened, on the server and the client alike, with two open
 * sounds, one of the door lines drawn and no heartbeat. It then calls m_104746_ with 18000 on the
 * client level and keeps forcing the heartbeat deadline until a heartbeat plays or 30 tries pass,
 * and checks that a heartbeat line was drawn.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.HorrorMechanics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;

/** The closed doors near the player open with a line; at night, a heartbeat and a line. */
class HorrorMechanicsTest {
    private static final String HEARTBEAT = "minecraft:entity.warden.heartbeat";

    @Test
    void doorsOpenAndTheHeartBeatsAtNight() {
        LocalPlayer player = Host.afterContact();
        Host.door(2, 64, 0);
        Host.set(9, 64, 0, Blocks.f_50154_); // beyond 6 blocks
        Host.run("tick");
        // A deadline of 1 ms is long past, so the next tick treats both actions as due.
        Host.setDeadline(HorrorMechanics.class, "nextDoorActionTime", 1L);
        Host.setDeadline(HorrorMechanics.class, "nextHeartbeatTime", 1L); // by day: no heartbeat
        Host.run("tick");
        assertTrue(Host.saved(2, 64, 0).m_61143_(DoorBlock.f_52727_) && Host.saved(2, 65, 0).m_61143_(DoorBlock.f_52727_), "open in the world that is saved");
        assertTrue(Host.block(2, 64, 0).m_61143_(DoorBlock.f_52727_), "and so for the player");
        assertFalse(Host.block(9, 64, 0).m_61143_(DoorBlock.f_52727_));
        assertTrue(Host.played("minecraft:block.wooden_door.open").size() == 2);
        assertTrue(List.of("I opened a door for you.", "Don't worry. Just a draft.", "Someone wants to come in.").stream().anyMatch(Host.frame()::contains), Host.frame());
        assertTrue(Host.played(HEARTBEAT).isEmpty());

        ((ClientLevel) player.m_9236_()).m_104746_(18000);
        // The loop stops at the first heartbeat, so the frame checked next is the one from the
        // tick that played it; after 30 tries without one, the line check fails instead.
        for (int i = 0; i < 30 && Host.played(HEARTBEAT).isEmpty(); i++) {
            Host.setDeadline(HorrorMechanics.class, "nextHeartbeatTime", 1L);
            Host.run("tick");
        }
        assertTrue(List.of("Your heart. I can hear it.", "Afraid? I feel your pulse.").stream().anyMatch(Host.frame()::contains), Host.frame());
    }
}
