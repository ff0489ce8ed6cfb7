/*
 * This drives a short sound sequence from a state machine held in static fields, with the due time
 * stored as the long "mining_next_event" in the persistent data of mc.f_91074_. While idle, it
 * waits for that time and for m_45527_ to hold at m_20183_(), then switches to active. handle then
 * plays ten sounds one second apart, shows one line and re-arms the due time. Losing contact,
 * VIRUS_BUSY being set, or m_45527_ turning false resets the machine; a non-null f_91080_ only
 * pauses it.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UndergroundMining {

    private static final Random RANDOM = new Random();

    // State
    private static boolean isMining = false;
    /**
     * currentStep counts the sounds played (0 to 10), tickCounter counts ticks within a step, and
     * pauseCounter counts ticks after the last sound.
     */
    private static int currentStep = 0;
    private static int tickCounter = 0;
    private static int pauseCounter = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;
        CompoundTag data = mc.f_91074_.getPersistentData();

        // валидация доступа
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
            // reset leaves the stored due time untouched, so if that time has already passed, the
            // sequence can restart as soon as this block clears.
            reset(); return;
        }

        if (isMining && !mc.f_91073_.m_45527_(mc.f_91074_.m_20183_())) {
            reset(); return;
        }

        if (!isMining) {
            // On first use this creates the due time, 5 to 15 minutes ahead.
            if (!data.m_128441_("mining_next_event")) setNextTime(data);
            if (System.currentTimeMillis() > data.m_128454_("mining_next_event")) {
                if (mc.f_91073_.m_45527_(mc.f_91074_.m_20183_())) {
                    isMining = true;
                } else {
                    // If the event is due but m_45527_ is false, it retries in one minute rather
                    // than taking a full reschedule.
                    data.m_128356_("mining_next_event", System.currentTimeMillis() + 60000);
                }
            }
            // Returning here means handle first runs on the tick after isMining is set.
            return;
        }

        handle(mc, data);
    }

    private static void handle(Minecraft mc, CompoundTag data) {
        if (currentStep < 10) {
            tickCounter++;
            if (tickCounter >= 20) {
                tickCounter = 0; currentStep++;
                // Sounds play 2 below m_20186_, and the currentStep * 0.1f argument grows from 0.1
                // to 1.0. Ten steps of 20 ticks take 200 ticks in all.
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() - 2, mc.f_91074_.m_20189_(),
                        RANDOM.nextBoolean() ? SoundEvents.f_12442_ : SoundEvents.f_11993_,
                        SoundSource.AMBIENT, currentStep * 0.1f, 0.9f, false);
            }
        } else {
            pauseCounter++;
            // The line is shown 60 ticks (3 s) after the last sound, and the sequence ends at 80.
            if (pauseCounter == 60) {
                String[] ruLines = {"Кто-то хочет выбраться.", "Оно уже близко.", "Ты слышал это?"};
                String[] enLines = {"Something wants to get out.", "It's close now.", "Did you hear that?"};
                VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? ruLines[RANDOM.nextInt(ruLines.length)] : enLines[RANDOM.nextInt(enLines.length)]);
            } else if (pauseCounter >= 80) {
                setNextTime(data); reset();
            }
        }
    }

    private static void setNextTime(CompoundTag data) {
        // nextInt(11) gives 0 to 10, so the delay is 5 to 15 minutes. For example, 3 gives 8 ×
        // 60,000 = 480,000 ms.
        data.m_128356_("mining_next_event", System.currentTimeMillis() + (5 + RANDOM.nextInt(11)) * 60 * 1000);
    }

    private static void reset() { isMining = false; currentStep = 0; tickCounter = 0; pauseCounter = 0; }
}
