// Stand-in for Minecraft's net.minecraft.core.Direction, not the real one: the four horizontal directions.
package net.minecraft.core;

public enum Direction {
    NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

    final int stepX;
    final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    /** 0 south, 1 west, 2 north, 3 east. */
    public static Direction m_122364_(int value) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod(value, 4)];
    }

    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
        };
    }

    public Direction m_122428_() {
        return m_122427_().m_122427_().m_122427_();
    }
}
