// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, not the real one: its main hand is the selected
// hotbar slot of its inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(new EntityType<>("entity.minecraft.player"), level, 20.0F);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_8020_(inventory.f_35977_);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        // The off hand is ignored here; Minecraft's Player fills the off-hand slot.
        if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.f_35977_, stack);
    }
}
