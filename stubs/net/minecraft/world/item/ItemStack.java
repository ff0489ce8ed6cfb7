// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, not the real one.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean m_150930_(Item item) {
        return !m_41619_() && this.item == item;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    @Override
    public String toString() {
        // An empty stack prints as "empty" in this stub, while the game prints its count and item,
        // as 0 air.
        return m_41619_() ? "empty" : count + " " + item;
    }
}
