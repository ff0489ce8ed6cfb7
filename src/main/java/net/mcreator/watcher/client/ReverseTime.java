/*
 * Runs a client-side timed event that, once the contact flag is set and the busy flag is clear,
 * counts down a random cooldown of ticks and then steadily winds the level's day time backwards
 * for a random span. State lives in static fields shared between the tick handler and
 * triggerTimeReverse, which alternate between the waiting and reversing modes.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ReverseTime {
    private static final Random RANDOM = new Random();
    /**
     * nextInt(18001) returns 0 to 18000, so the cooldown is 30000 to 48000 ticks inclusive.
     */
    private static int eventCooldown = 30000 + RANDOM.nextInt(18001);

    private static boolean isTimeReversing = false;
    private static int reverseDurationTicks = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each counter changes once per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;

        if (level == null || mc.f_91074_ == null) return;

        if (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) return;

        if (isTimeReversing) {
            long currentDayTime = level.m_8044_();

            long rollbackSpeed = 3L;

            // Each tick subtracts 3, so a 400-tick reversal rolls the value back by 1200.
            level.m_104746_(currentDayTime - rollbackSpeed);

            reverseDurationTicks--;

            if (reverseDurationTicks <= 0) {
                isTimeReversing = false;

                // Re-rolling here starts the next waiting period only after the reversal ends.
                eventCooldown = 30000 + RANDOM.nextInt(18001);
                System.out.println("[REVERSE_TIME] Time stabilization completed.");
            }
        }
        else {
            eventCooldown--;
            if (eventCooldown <= 0) {
                triggerTimeReverse();
            }
        }
    }

    private static void triggerTimeReverse() {
        isTimeReversing = true;

        // 400 to 600 ticks; the log divides by 20 with integer division, so 410 prints 20s.
        reverseDurationTicks = 400 + RANDOM.nextInt(201);

        System.out.println("[REVERSE_TIME] Time inversion started for: " + (reverseDurationTicks / 20) + "s");

        if (RANDOM.nextFloat() <= 0.50f) {
            // Any language other than "en" gets the Russian phrase.
            boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
            String phrase = isEn ? "Time is mine." : "Время под моим контролем.";
            VirusReactionManager.showTemporaryMessage(phrase);
        }
    }
}
