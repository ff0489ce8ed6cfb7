/*
 * Plays a timed screen flash in five phases, each held for 16 ticks and opened with a sound: a
 * black wash, grey static bars, a white wash, a dark red wash and red pixel noise. The client tick
 * handler owns the schedule and the phase counter, keeping the next start time under
 * flash_next_spawn in the player's persistent data. The overlay handler only reads isActive and
 * currentPhase to pick what to draw each frame. The effect is reset and held off while
 * watcher_contact_done is false or LanguageManager.VIRUS_BUSY is set.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = {Dist.CLIENT}, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ScreenFlash {

    private static final Random RANDOM = new Random();
    private static boolean isActive = false;
    // Runs 1 to 5 while active and is 0 otherwise; phaseTicks stays between 0 and 15.
    private static int currentPhase = 0;
    private static int phaseTicks = 0;
    // Ticks per phase; five phases make 80 ticks in all.
    private static final int PHASE_DURATION = 16;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // Unlike the check below, this return leaves a running effect frozen rather than resetting
        // it.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        CompoundTag data = mc.f_91074_.getPersistentData();

        // Resetting does not reschedule, so if the saved time has passed, the effect starts again
        // on the first tick these conditions allow.
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
            resetEffect();
            return;
        }

        long currentTime = System.currentTimeMillis();

        if (!data.m_128441_("flash_next_spawn")) setNextSpawnTime(data);

        // A due effect starts only while f_91080_ is null; otherwise it waits and is checked again
        // each tick. Once running, it is not stopped by f_91080_.
        if (!isActive && currentTime > data.m_128454_("flash_next_spawn")) {
            if (mc.f_91080_ == null) startEffect();
        }

        if (isActive) {
            phaseTicks++;
            // Phase 1 starts with phaseTicks at 0, and on its 16th tick it rolls over to phase 2
            // and plays a sound. After phase 5 rolls over, currentPhase is 6, which ends the run.
            if (phaseTicks >= PHASE_DURATION) {
                phaseTicks = 0;
                currentPhase++;

                if (currentPhase > 5) {
                    resetEffect();
                    // The next delay counts from the end of the effect, not from its start.
                    setNextSpawnTime(data);
                } else {

                    playPhaseSound(mc);
                    System.out.println("[FLASH] Phase " + currentPhase);
                }
            }
        }
    }

    // Phase 1's sound is played here, because the tick loop plays sounds only on rollovers.
    private static void startEffect() {
        isActive = true;
        currentPhase = 1;
        phaseTicks = 0;


        playPhaseSound(Minecraft.m_91087_());
        System.out.println("[FLASH] Started");
    }

    private static void resetEffect() {
        isActive = false;
        currentPhase = 0;
        phaseTicks = 0;
    }

    private static void setNextSpawnTime(CompoundTag data) {
        // Gives 90 to 300 seconds; nextInt(211) returns 0 to 210, so a roll of 50 gives 140000 ms.
        long delay = (90 + RANDOM.nextInt(211)) * 1000;
        data.m_128356_("flash_next_spawn", System.currentTimeMillis() + delay);
    }

    private static void playPhaseSound(Minecraft mc) {
        if (mc.f_91073_ != null && mc.f_91074_ != null) {

            // Plays at the player's position with volume 0.8 and a pitch from 0.5 to just under
            // 1.5.
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    SoundEvents.f_12374_,
                    SoundSource.AMBIENT, 0.8f, 0.5f + RANDOM.nextFloat(), false);
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!isActive) return;
        GuiGraphics g = event.getGuiGraphics();
        // w and h must be positive for the random placement in the helpers, since Random.nextInt
        // rejects a bound of zero.
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Wash alphas are 0x64 (100), 0x96 (150) and 0x78 (120) out of 255; any phase outside 1 to
        // 5 draws nothing.
        switch (currentPhase) {
            case 1: g.m_280509_(0, 0, w, h, 0x64000000); break; // Dim
            case 2: drawStatic(g, w, h, 60, 0x808080); break; // Static
            case 3: g.m_280509_(0, 0, w, h, 0x96FFFFFF); break; // White
            case 4: g.m_280509_(0, 0, w, h, 0x788B0000); break; // Red
            case 5: drawGlitchPixels(g, w, h, 80, 0xFF0000); break;
        }
    }

    // Redrawn each frame with new random positions, so the static moves. It places 30 bars 10 to
    // 59 wide and 2 to 11 tall, with the top-left corner anywhere on screen, so bars can run past
    // the right or bottom edge. Alpha 60 with grey 0x808080 gives 0x3C808080.
    private static void drawStatic(GuiGraphics g, int w, int h, int alpha, int color) {

        int colorWithAlpha = (alpha << 24) | (color & 0x00FFFFFF);
        for (int i = 0; i < 30; i++) {
            int rx = RANDOM.nextInt(w);
            int ry = RANDOM.nextInt(h);
            int rw = RANDOM.nextInt(50) + 10;
            int rh = RANDOM.nextInt(10) + 2;
            g.m_280509_(rx, ry, rx + rw, ry + rh, colorWithAlpha);
        }
    }

    private static void drawGlitchPixels(GuiGraphics g, int w, int h, int alpha, int color) {
        // Маска 0x00FFFFFF убирает старший байт из RGB
        int colorWithAlpha = (alpha << 24) | (color & 0x00FFFFFF);

        // Draws 100 squares of 2x2 pixels, placed again each frame; alpha 80 with 0xFF0000 gives
        // 0x50FF0000.
        for (int i = 0; i < 100; i++) {
            int rx = RANDOM.nextInt(w);
            int ry = RANDOM.nextInt(h);
            g.m_280509_(rx, ry, rx + 2, ry + 2, colorWithAlpha);
        }
    }
}
