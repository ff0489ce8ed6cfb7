// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf, not the real one.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
