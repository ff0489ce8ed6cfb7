// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, not the real one: only its description id.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    private final String descriptionId;

    public EntityType(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String m_20675_() {
        return descriptionId;
    }
}
