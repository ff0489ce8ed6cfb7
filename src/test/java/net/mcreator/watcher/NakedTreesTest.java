/*
 * Places three kinds of leaf block within 15 blocks and one more at 20, ticks until the first one
 * is gone, then checks that the other near ones went with it, the far one stayed and a grass break
 * sound played. It then counts free ticks until the leaves return and expects each of the three
 * back as its own kind.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Blocks;

/** Outdoors, every leaf within 15 blocks is gone for 30-45 s, then comes back. */
class NakedTreesTest {

    @Test
    void leavesFallAndComeBack() {
        Host.afterContact();
        Host.set(4, 66, 4, Blocks.f_50050_);
        Host.set(-6, 70, 2, Blocks.f_50051_);
        Host.set(10, 64, -10, Blocks.f_50052_);
        Host.set(20, 66, 0, Blocks.f_50050_); // beyond 15 blocks
        Host.tickUntil(() -> Host.block(4, 66, 4).m_60795_(), 120000, "the leaves fall");
        assertTrue(Host.block(-6, 70, 2).m_60795_() && Host.block(10, 64, -10).m_60795_());
        assertTrue(Host.block(20, 66, 0).m_60713_(Blocks.f_50050_));
        assertTrue(Host.sounds().contains("minecraft:block.grass.break"));
        int free = Host.freeTicksUntil(() -> !Host.block(4, 66, 4).m_60795_(), 6000, "the leaves come back");
        // 30-45 s is 600-900 ticks; the bounds leave 5 ticks of slack on each side.
        assertTrue(free >= 595 && free <= 905, "30-45 s: " + free);
        assertTrue(Host.block(4, 66, 4).m_60713_(Blocks.f_50050_) && Host.block(-6, 70, 2).m_60713_(Blocks.f_50051_) && Host.block(10, 64, -10).m_60713_(Blocks.f_50052_));
    }
}
