// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl, not the real one: remembers what to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void m_24960_(Entity entity, float maxYRotChange, float maxXRotChange) {
        lookAt = entity;
    }

    public Entity getLookAt() {
        return lookAt;
    }
}
