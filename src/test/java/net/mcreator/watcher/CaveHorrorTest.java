/*
 * Checks the cave events after contact. A pocket of air is cut at y 48-49 with a torch inside, a
 * diamond is given, and the player is placed in the pocket. Each seen flag latches when its sound,
 * fill or held item appears. The test then waits for the glitch squares again, expects three in
 * one frame, and after the player leaves the cave expects neither glitch nor dust fills.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** In a cave, footsteps behind, whispers, rocks, torch darkness, a shadow, glitch squares, the held item swapped. */
class CaveHorrorTest {

    @Test
    void caveComesAlive() {
        LocalPlayer player = Host.afterContact();
        Minecraft mc = Minecraft.m_91087_();
        // Air fills x -1..3, y 48..49, z -1..1, so the player at 0.5, 48, 0.5 has room and the
        // torch at 3, 48, 1 lies inside the pocket.
        for (int x = -1; x <= 3; x++) for (int y = 48; y <= 49; y++) for (int z = -1; z <= 1; z++) Host.set(x, y, z, Blocks.f_50016_);
        Host.set(3, 48, 1, Blocks.f_50081_); // a torch nearby
        // The diamond is the item that seen[7] expects back in hand after the swap.
        Host.run("give minecraft:diamond");
        player.m_6034_(0.5, 48, 0.5); // a cave: below y=50, no sky (and above the first cave scene's y<45)
        boolean[] seen = new boolean[9];
        Host.tickUntil(() -> {
            // A step at z -3.5 is 4 blocks behind the player at z 0.5.
            if (Host.played("minecraft:block.stone.step").stream().anyMatch(s -> Math.abs(s.x() - 0.5) < 0.01 && Math.abs(s.z() + 3.5) < 0.01)) seen[0] = true; // behind: yaw 0 looks to +z
            if (Host.played("minecraft:ambient.cave").stream().anyMatch(s -> s.volume() == 0.3F)) seen[1] = true;
            if (Host.played("minecraft:block.stone.break").stream().anyMatch(s -> s.y() == 55)) seen[2] = true;
            if (mc.lastFrame.filled(0xEE000000) && !Host.played("minecraft:block.fire.extinguish").isEmpty()) seen[3] = true;
            if (mc.lastFrame.filled(0x64000000)) seen[4] = true;
            if (mc.lastFrame.filled(0xFFAA00AA)) seen[5] = true;
            if (player.m_21205_().m_150930_(Items.f_42583_) || player.m_21205_().m_150930_(Blocks.f_50493_.m_5456_())) seen[6] = true;
            if (seen[6] && player.m_21205_().m_150930_(Items.f_42415_)) seen[7] = true; // and back
            if (mc.lastFrame.fills.stream().anyMatch(f -> (f[4] & 0xFFFFFF) == 0xCCCCCC && f[2] - f[0] == 1)) seen[8] = true; // dust
            // seen[6] is not tested here, since seen[7] can only become true after it.
            return seen[0] && seen[1] && seen[2] && seen[3] && seen[4] && seen[5] && seen[7] && seen[8];
        }, 60000, "the cave's events");

        // The test waits for the squares to show again so that the count of three is taken from a
        // frame that has them.
        Host.freeTicksUntil(() -> mc.lastFrame.filled(0xFFAA00AA), 5000, "the glitch squares again");
        assertEquals(3, Host.fills(0xFFAA00AA), "three squares a frame");
        player.m_6034_(0.5, 64, 0.5); // out of the cave while they glitch
        Host.run("tick");
        // One tick after leaving, the frame must hold no glitch or dust fills, even though the
        // squares were drawn the tick before.
        assertFalse(mc.lastFrame.fills.stream().anyMatch(f -> f[4] == 0xFFAA00AA || (f[4] & 0xFFFFFF) == 0xCCCCCC), "no glitch or dust out of the cave");
    }
}
