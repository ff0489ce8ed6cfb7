// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect, not the real one.
package net.minecraft.world.effect;

public class MobEffect {
}
