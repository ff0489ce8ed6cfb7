// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState, not the real one.
package net.minecraft.world.level.material;

public class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    public boolean m_76170_() {
        return empty;
    }
}
