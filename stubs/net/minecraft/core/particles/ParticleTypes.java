// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, not the real one.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123762_ = new ParticleOptions() {
        @Override
        public String toString() {
            return "minecraft:smoke";
        }
    };
}
