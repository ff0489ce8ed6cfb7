package net.mcreator.watcher.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Temporarily mutes world audio channels.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AbsoluteSilence {
    private static final Random RANDOM = new Random();
    
    // 24,000 to 42,000 ticks between silences
    private static int eventCooldown = 24000 + RANDOM.nextInt(18001); 
    
    private static boolean silenceActive = false;
    private static int durationTicks = 0;
    
    // Keep records of original user audio volumes
    private static final Map<SoundSource, Float> originalVolumes = new HashMap<>();
    
    // Audio channels targeted during the void
    private static final SoundSource[] TARGET_SOURCES = {
        SoundSource.MASTER,
        SoundSource.AMBIENT,
        SoundSource.MUSIC,
        SoundSource.PLAYERS
    };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // A running silence keeps counting down even with no world or player loaded, so the saved
        // volumes are always put back.
        if (!silenceActive && (mc.f_91073_ == null || mc.f_91074_ == null)) {
            return;
        }

        // Only operate after intro completes and while the virus is not busy; a running silence always ends
        if (!silenceActive && (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY)) {
            return;
        }

        // The cooldown only drops while no silence is running, so the gap starts after each
        // silence ends.
        if (silenceActive) {
            durationTicks--;
            if (durationTicks <= 0) {
                restoreSound(mc);
            }
        } else {
            eventCooldown--;
            if (eventCooldown <= 0) {
                tryTriggerSilence(mc);
            }
        }
    }

    private static void tryTriggerSilence(Minecraft mc) {
        // Cache current values before zeroing out
        originalVolumes.clear();
        // Each volume is saved before it is zeroed, so a restore brings back the level from before
        // this silence, not zero.
        for (SoundSource source : TARGET_SOURCES) {
            float currentVol = mc.f_91066_.m_92147_(source);
            originalVolumes.put(source, currentVol);
            
            // Set volume to absolute 0
            mc.m_91106_().m_120358_(source, 0.0f);
        }

        // Start the silence
        silenceActive = true;
        durationTicks = 200; // 200 ticks = 10 seconds
        System.out.println("[ABSOLUTE_SILENCE] The audio engine channels have been muted.");
    }

    private static void restoreSound(Minecraft mc) {
        // Return volumes to their exact prior levels
        for (SoundSource source : TARGET_SOURCES) {
            // The map is cleared when each silence starts, so only values saved for this silence
            // are written back.
            if (originalVolumes.containsKey(source)) {
                float oldVol = originalVolumes.get(source);
                mc.m_91106_().m_120358_(source, oldVol);
            }
        }
        
        System.out.println("[ABSOLUTE_SILENCE] Audio engine channels restored.");

        // Trigger parting screen text, unless the virus is busy or the world was left
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        String phrase = isEn ? "Silence. Listen." : "Тишина. Слушай.";
        if (!LanguageManager.VIRUS_BUSY && mc.f_91074_ != null) VirusReactionManager.showTemporaryMessage(phrase);

        // Cleanup and reset cooldown for the next silence
        originalVolumes.clear();
        silenceActive = false;
        // nextInt(18001) returns 0 to 18000, so the next gap is 24000 to 42000 ticks, both ends
        // included.
        eventCooldown = 24000 + RANDOM.nextInt(18001);
    }
}
