/*
 * Gives sticks and then bread and ticks until rotten flesh appears, then checks the swap: not
 * before 18000 ticks, all 7 items, in the bread's slot, matched in the server's inventory, no
 * bread left and the sticks untouched. A second pass lets 36100 free ticks run the next check out
 * with no food, then adds bread and expects it to rot within 2500 free ticks, ending with 12.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;

/** Every 15-30 minutes a stack of food turns into as much rotten flesh; with no food, it looks again in 2 minutes. */
class InventoryCorruptionTest {

    @Test
    void foodRots() {
        LocalPlayer player = Host.afterContact();
        Host.run("give minecraft:stick 3", "give minecraft:bread 7");
        Inventory inventory = player.m_150109_();
        int ticks = Host.tickUntil(() -> inventory.count(Items.f_42583_) > 0, 80000, "rotten flesh");
        // 18000 ticks at 20 per second are the 15 minutes.
        assertTrue(ticks >= 18000, "not before 15 minutes: " + ticks);
        assertEquals(7, inventory.count(Items.f_42583_));
        // Slot 1, because the sticks, given first, took slot 0.
        assertTrue(inventory.m_8020_(1).m_150930_(Items.f_42583_), "in the bread's slot");
        assertEquals(7, Host.server().player.m_150109_().count(Items.f_42583_), "in the inventory that is saved");
        assertEquals(0, inventory.count(Items.f_42406_));
        assertEquals(3, inventory.count(Items.f_42398_));

        Host.freeTicks(36100); // the next check, 15-30 minutes on, finds no food
        Host.run("give minecraft:bread 5");
        int free = Host.freeTicksUntil(() -> inventory.count(Items.f_42406_) == 0, 40000, "the bread rots too");
        // 2500 free ticks are 125 s, the 2 minutes of 2400 ticks with 5 s to spare.
        assertTrue(free <= 2500, "a check that found no food is made again 2 minutes later, not " + free);
        // 7 from the first rot plus the 5 given since.
        assertEquals(12, inventory.count(Items.f_42583_));
    }
}
