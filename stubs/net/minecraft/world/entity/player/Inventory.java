// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory, not the real one: 41 slots, 0-8 the hotbar.
// A server player's inventory sends each slot set in it to the client's, as the game's packets would.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public int f_35977_ = 0;
    /** The client's inventory that this server player's inventory is sent to, or null. */
    public Inventory client;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        if (client != null) client.m_6836_(slot, stack.m_41777_());
    }

    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = items[slot];
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        int taken = Math.min(amount, stack.m_41613_());
        stack.setCount(stack.m_41613_() - taken);
        m_6836_(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return new ItemStack(stack.m_41720_(), taken);
    }

    /** Merges into stacks of the same item, then fills empty slots; false if something did not fit. */
    public boolean m_36054_(ItemStack stack) {
        // The given stack keeps its count here; Minecraft shrinks it to what did not fit.
        int left = stack.m_41613_();
        int max = stack.m_41619_() ? 0 : stack.m_41720_().m_41459_();
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i].m_150930_(stack.m_41720_()) && items[i].m_41613_() < max) {
                int moved = Math.min(left, max - items[i].m_41613_());
                items[i].setCount(items[i].m_41613_() + moved);
                m_6836_(i, items[i]);
                left -= moved;
            }
        }
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(left, max);
                m_6836_(i, new ItemStack(stack.m_41720_(), moved));
                left -= moved;
            }
        }
        return left == 0;
    }

    public boolean m_36063_(ItemStack stack) {
        for (ItemStack item : items) {
            if (item.m_150930_(stack.m_41720_())) return true;
        }
        return false;
    }

    /** Counts the items of that kind in all slots. */
    public int count(net.minecraft.world.item.Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.m_150930_(item)) n += s.m_41613_();
        return n;
    }
}
