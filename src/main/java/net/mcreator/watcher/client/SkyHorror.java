/*
 * Drives a client-side sky event that tints the fog colour and pulls the fog in for a random
 * stretch of ticks. The tick handler reads the player's persistent data, stores a next-start time
 * there in wall-clock milliseconds, and switches effectActive on and off. The two fog handlers
 * read the shared static colour and flag on every render, so they only change anything while the
 * effect is active.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyHorror {
    private static final Random RANDOM = new Random();

    private static boolean effectActive = false;
    private static int effectTicks = 0;
    /**
     * Written by startEffect and applied by onComputeFogColor for as long as the effect stays
     * active.
     */
    private static float currentR, currentG, currentB;

    private static final float[][] COLORS = {
        {0.54f, 0.0f, 0.0f},   // Dark Red
        {0.29f, 0.0f, 0.51f},  // Indigo
        {0.0f, 1.0f, 0.0f},    // Green
        {0.0f, 0.0f, 0.0f}     // Black
    };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        CompoundTag data = mc.f_91074_.getPersistentData();
        // Unlike ReverseTime, the contact flag here is read from the player's saved data rather
        // than from LanguageManager.
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) return;

        // On first use, a start time is stored so the comparison below has a value to read.
        if (!data.m_128441_("sky_horror_next")) setNextEventTime(data);

        // The start time is compared against real milliseconds, while the duration below counts
        // ticks.
        if (!effectActive && System.currentTimeMillis() > data.m_128454_("sky_horror_next")) {
            startEffect(data);
        }

        if (effectActive) {
            effectTicks--;
            if (effectTicks <= 0) {
                effectActive = false;
                // The next run is scheduled from when this one ends, not from when it started.
                setNextEventTime(data);
            }
        }
    }

    private static void setNextEventTime(CompoundTag data) {
        // Picks 10 to 20 minutes ahead; for example, 15 gives 15 * 60 * 1000 = 900000 ms.
        data.m_128356_("sky_horror_next", System.currentTimeMillis() + ((10 + RANDOM.nextInt(11)) * 60 * 1000));
    }

    private static void startEffect(CompoundTag data) {
        effectActive = true;
        // 30 to 90 seconds times 20 gives 600 to 1800 ticks.
        effectTicks = (30 + RANDOM.nextInt(61)) * 20;
        float[] c = COLORS[RANDOM.nextInt(COLORS.length)];
        currentR = c[0]; currentG = c[1]; currentB = c[2];

        if (RANDOM.nextFloat() < 0.5f) {
            // Only "ru" gets Russian here; every other language gets English.
            VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ?
                    (RANDOM.nextBoolean() ? "Я перекрашиваю твой мир." : "Небо не такое, каким ты его знал.") :
                    (RANDOM.nextBoolean() ? "I'm repainting your world." : "The sky is not what you knew."));
        }
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor e) {
        if (effectActive) { e.setRed(currentR); e.setGreen(currentG); e.setBlue(currentB); }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog e) {
        if (effectActive) {
            // Together with the far distance of 64, this makes the fog begin at the camera;
            // cancelling the event is how Forge applies the changed distances.
            e.setNearPlaneDistance(0.0f);
            e.setFarPlaneDistance(64.0f);
            e.setCanceled(true);
        }
    }
}
