// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, not the real one.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269264_() {
        return new DamageSource(null);
    }
}
