// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, not the real one.
package net.minecraft.sounds;

public enum SoundSource { MASTER, MUSIC, WEATHER, BLOCKS, NEUTRAL, PLAYERS, AMBIENT }
