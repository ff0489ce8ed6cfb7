/*
 * Fires two TimeCorruption deadlines by setting them through Host. nextTimeJump makes the player
 * send one "time add N" with N in 1 to 10000, along with one of three lines. nextPotionEffect is
 * fired first while an effect is on and must give no Darkness. After the effects are cleared and
 * the deadline moved back 61 s, it gives Darkness for 1000 ticks with another line.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.TimeCorruption;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** The player is made to send "time add N"; Darkness for 1000 ticks, unless already darkened or blind: then a minute later. */
class TimeCorruptionTest {

    @Test
    void timeAndDarkness() {
        LocalPlayer player = Host.afterContact();
        Host.run("tick");
        // A deadline of 1 ms since the epoch is long past, so the next tick fires it.
        Host.setDeadline(TimeCorruption.class, "nextTimeJump", 1L);
        Host.run("tick");
        assertEquals(1, player.f_108617_.sentCommands.size());
        // The number after "time add " is parsed from the one command sent.
        int added = Integer.parseInt(player.f_108617_.sentCommands.get(0).substring("time add ".length()));
        assertTrue(added >= 1 && added <= 10000);
        assertTrue(List.of("Time doesn't matter.", "I control this world.", "Day or night - I decide.").stream().anyMatch(Host.frame()::contains), Host.frame());

        // The effect lasts 200 ticks, so it is still on when the deadline fires on the next tick.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0, false, true));
        Host.setDeadline(TimeCorruption.class, "nextPotionEffect", 1L);
        Host.run("tick");
        assertTrue(!player.m_21023_(MobEffects.f_216964_), "not while blind");

        player.effects.clear();
        // Moving the deadline back 61 s, a second past the one-minute retry, makes it due on the
        // next tick.
        Host.moveDeadline(TimeCorruption.class, "nextPotionEffect", t -> t - 61_000L);
        Host.run("tick");
        assertTrue(player.m_21023_(MobEffects.f_216964_), "tried again a minute later");
        // Darkness lasts exactly 1000 ticks.
        assertEquals(1000, player.effects.get(MobEffects.f_216964_).getDuration());
        assertTrue(List.of("Why can't you just leave?", "You're here forever.", "Don't resist.").stream().anyMatch(Host.frame()::contains), Host.frame());
    }
}
