/*
 * Tests the gift. With its deadline forced to 1, one tick must place a chest in the server's level
 * holding 10 diamonds in slot 0, within 5 blocks of the origin but at least 3 away on both x and
 * z. A sign next to it must carry the note across its four lines, and the caption and the
 * gift_spawned tag must appear. Forcing the deadline again must not play the chest-open sound a
 * second time.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.GiftMechanic;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/** Once, 10-15 minutes after contact, a chest of diamonds and a signed note nearby, in the world that is saved. */
class GiftTest {

    @Test
    void giftIsLeftOnce() {
        LocalPlayer player = Host.afterContact();
        Host.run("tick");
        Host.setDeadline(GiftMechanic.class, "giftTime", 1L); // the 10-15 minutes are over
        Host.run("tick");
        Level saved = Host.server().level;
        BlockPos chest = null;
        // The scan covers the 11-by-11 square at y 64, and the last matching position found is the
        // one kept.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-5, 64, -5), new BlockPos(5, 64, 5)))
            if (saved.m_8055_(p).m_60713_(Blocks.f_50087_)) chest = p;
        assertTrue(chest != null, "a chest");
        int distance = Math.max(Math.abs(chest.m_123341_()), Math.abs(chest.m_123343_()));
        // Both axes must be at least 3 and the larger at most 5: 3, -4 passes, while 2, 5 fails.
        assertTrue(Math.abs(chest.m_123341_()) >= 3 && Math.abs(chest.m_123343_()) >= 3 && distance <= 5, "3-5 blocks away: " + chest);
        ChestBlockEntity items = (ChestBlockEntity) saved.m_7702_(chest);
        assertTrue(items.m_8020_(0).m_150930_(Items.f_42415_));
        assertEquals(10, items.m_8020_(0).m_41613_());
        // The sign is read at the position that m_122029_ gives relative to the chest.
        SignBlockEntity sign = (SignBlockEntity) saved.m_7702_(chest.m_122029_());
        assertEquals("A Because of you", String.join(" ", sign.m_277142_().getMessage(0).getString(), sign.m_277142_().getMessage(1).getString(),
                sign.m_277142_().getMessage(2).getString(), sign.m_277142_().getMessage(3).getString()));
        assertTrue(Host.frame().contains("A gift. For staying with me."));
        assertTrue(player.getPersistentData().m_128471_("gift_spawned"));

        Host.setDeadline(GiftMechanic.class, "giftTime", 1L);
        Host.run("tick 5");
        assertEquals(1, Host.played("minecraft:block.chest.open").size(), "once");
    }
}
