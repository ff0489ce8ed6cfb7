// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, not the real one: health, effects and the held
// item; hurting it to 0 health posts Forge's LivingDeathEvent, which a handler may cancel. Only the server hurts.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public int f_20919_;
    private float health;
    private final float maxHealth;
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;

    public LivingEntity(EntityType<?> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, maxHealth));
    }

    /**
     * No armor, invulnerability time or absorption applies here, unlike the game, and the raw
     * amount is taken even when a LivingHurtEvent handler changes it.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || health <= 0 || MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount))) return false;
        m_21153_(health - amount);
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    @Override
    public boolean m_6084_() {
        return health > 0;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    /**
     * The off hand is ignored in this stub, while the game stores it.
     */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
    }
}
