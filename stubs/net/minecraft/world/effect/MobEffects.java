// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects, not the real one.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect(); // BLINDNESS
    public static final MobEffect f_216964_ = new MobEffect(); // DARKNESS
}
