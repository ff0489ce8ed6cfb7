// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, not the real one: walks straight
// toward the target entity, a tenth of a block a tick times the speed, until within 2 blocks or stopped.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    public void tick() {
        if (target == null || !mob.m_6084_()) return;
        Vec3 way = target.m_20182_().m_82546_(mob.m_20182_());
        double distance = Math.sqrt(way.m_82526_(way));
        if (distance < 2) {
            target = null;
            return;
        }
        double step = Math.min(0.1 * speed, distance) / distance;
        mob.m_6034_(mob.m_20185_() + way.f_82479_ * step, mob.m_20186_() + way.f_82480_ * step, mob.m_20189_() + way.f_82481_ * step);
    }
}
