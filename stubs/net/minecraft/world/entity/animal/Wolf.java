// Stand-in for Minecraft's net.minecraft.world.entity.animal.Wolf, not the real one.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Wolf extends Animal {
    public Wolf(Level level) {
        super(new EntityType<>("entity.minecraft.wolf"), level);
    }
}
