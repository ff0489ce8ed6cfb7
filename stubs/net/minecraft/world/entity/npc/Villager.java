// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager, not the real one: a plain mob.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    public Villager(Level level) {
        super(new EntityType<>("entity.minecraft.villager"), level);
    }
}
