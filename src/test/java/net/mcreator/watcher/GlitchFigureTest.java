/*
 * Tests the night figure. The test ticks until GlitchFigureManager.active is true, then checks
 * that pos is 10 to 15 blocks from the player and behind them. The figure is not drawn until the
 * player turns 180 degrees. When the player is placed one block from it, it becomes inactive and a
 * low-pitched note block sound plays.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.GlitchFigureManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/** At night, a silhouette behind the player; drawn at the side when looked at; gone when approached. */
class GlitchFigureTest {

    /**
     * Matches a pure black fill with alpha 100 or 180 that starts 20 from the left or ends 20 from
     * the right of a 427-wide frame and is taller than 60.
     */
    private static boolean silhouette() {
        return Minecraft.m_91087_().lastFrame.fills.stream().anyMatch(f -> ((f[4] >>> 24) == 100 || (f[4] >>> 24) == 180) && (f[4] & 0xFFFFFF) == 0
                && (f[0] == 20 || f[2] == 427 - 20) && f[3] - f[1] > 60);
    }

    @Test
    void figureBehindThePlayer() {
        LocalPlayer player = Host.afterContact();
        ClientLevel level = (ClientLevel) player.m_9236_();
        Host.tickUntil(() -> {
            level.m_104746_(15000);
            return GlitchFigureManager.active;
        }, 200000, "the figure");
        Vec3 toFigure = GlitchFigureManager.pos.m_82546_(player.m_20182_());
        double distance = Math.sqrt(toFigure.m_82526_(toFigure));
        assertTrue(distance >= 10 && distance <= 15, "10-15 blocks: " + distance);
        // A dot product below -0.7 between the unit direction to the figure and the look vector
        // means the figure is more than about 134 degrees away from the view direction.
        assertTrue(toFigure.m_82541_().m_82526_(player.m_20154_()) < -0.7, "behind the player");
        assertFalse(silhouette(), "not drawn while not looked at");

        // Turning by 180 degrees brings the figure from behind into view.
        player.setRot(player.m_146908_() + 180, 0);
        Host.run("tick");
        assertTrue(silhouette(), "drawn when looked at");

        player.m_6034_(GlitchFigureManager.pos.f_82479_ + 1, GlitchFigureManager.pos.f_82480_, GlitchFigureManager.pos.f_82481_);
        Host.run("tick");
        assertFalse(GlitchFigureManager.active, "gone when approached");
        assertTrue(Host.played("minecraft:block.note_block.bit").stream().anyMatch(s -> s.pitch() == 0.2F));
    }
}
