/*
 * Draws short-lived glitch overlays on the client HUD once the player's persistent data passes the
 * watcher_contact_done check. Each end-of-tick callback turns the time since the first qualifying
 * tick into one of three phases. When the scheduled time arrives it starts a random glitch, and
 * once the end time passes it stops the glitch. Stopping always schedules the next one. Starting a
 * glitch stores its type and end time and pre-generates random geometry into shared static fields,
 * which onRender draws every frame while the glitch is active. triggerSpecialGlitch lets other
 * code force a glitch directly.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GlitchEffect {
    private static final Random RANDOM = new Random();
    /**
     * Zero means the clock has not started; it is set on the first qualifying tick and never reset
     * here.
     */
    private static long gameStartTime = 0;
    private static long nextGlitchTime = 0;
    private static boolean isEffectActive = false;
    private static int currentType = -1;
    private static long effectEndTime = 0;
    /**
     * Recomputed every tick from elapsed time, and read by both calculateNextGlitch and
     * startRandomGlitch.
     */
    private static int phase = 1;

    // Data holders for rendering
    private static int shiftX, shiftY, shiftColor;
    /**
     * Each entry is {y, height, alpha}.
     */
    private static final List<int[]> bars = new ArrayList<>();
    /**
     * Each entry is {x, y, size, ARGB color}.
     */
    private static final List<int[]> pixels = new ArrayList<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;
        
        if (!player.getPersistentData().m_128471_("watcher_contact_done")) return;

        if (gameStartTime == 0) {
            gameStartTime = System.currentTimeMillis();
            calculateNextGlitch();
        }

        long playedMillis = System.currentTimeMillis() - gameStartTime;
        // For example, 12 minutes is 720000 ms, which exceeds 600000, so phase becomes 2.
        if (playedMillis > 25 * 60 * 1000) phase = 3;
        else if (playedMillis > 10 * 60 * 1000) phase = 2;
        else phase = 1;

        if (!isEffectActive && System.currentTimeMillis() >= nextGlitchTime) {
            if (canTriggerGlitch(mc)) {
                startRandomGlitch();
            } else {
                // When blocked, it retries after 5 seconds instead of drawing a whole new
                // interval.
                nextGlitchTime = System.currentTimeMillis() + 5000;
            }
        }

        if (isEffectActive && System.currentTimeMillis() >= effectEndTime) {
            stopGlitch();
        }
    }

    private static boolean canTriggerGlitch(Minecraft mc) {
        if (LanguageManager.VIRUS_BUSY) return false;
        if (mc.f_91080_ != null) return false;
        return true;
    }

    private static void calculateNextGlitch() {
        int min, max;
        if (phase == 3) {
            min = 15; max = 60;
        } else if (phase == 2) {
            min = 30; max = 90;
        } else {
            min = 60; max = 180;
        }
        
        // Phase 2 example: 30 + nextInt(61) gives 30 to 90 seconds, then is converted to
        // milliseconds.
        int interval = (min + RANDOM.nextInt(max - min + 1)) * 1000;
        
        // Dark surroundings halve the interval
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91074_ != null && 
            mc.f_91073_.m_46803_(mc.f_91074_.m_20183_()) < 3) {
            // A 60000 ms interval becomes 30000 ms.
            interval /= 2;
        }
        
        nextGlitchTime = System.currentTimeMillis() + interval;
    }

    public static void triggerSpecialGlitch(String cause) {
        if (cause.equals("QUESTION_N")) {
            System.out.println("[GLITCH] Special Trigger: QUESTION_N (Combo)");
            // Type 99 draws shift, bars and pixels together. Unlike startRandomGlitch, startGlitch
            // has no active check, so this replaces any running glitch. Any other cause string
            // does nothing.
            startGlitch(99, 800);
        } else if (cause.equals("MISSION_FAIL")) {
            System.out.println("[GLITCH] Special Trigger: MISSION_FAIL (Bars)");
            startGlitch(1, 500);
        }
    }

    private static void startRandomGlitch() {
        if (isEffectActive) return;
        int type;
        int duration;
        if (phase == 1) {
            type = RANDOM.nextBoolean() ? 1 : 4;
            duration = 300 + RANDOM.nextInt(201);
        } else if (phase == 2) {
            int[] available = {0, 1, 2};
            type = available[RANDOM.nextInt(3)];
            duration = 500 + RANDOM.nextInt(501);
        } else {
            type = RANDOM.nextInt(5);
            // Full-screen type 3 survives only when nextFloat is at most 0.15; otherwise it
            // becomes bars.
            if (type == 3 && RANDOM.nextFloat() > 0.15f) type = 1;
            duration = 1000 + RANDOM.nextInt(501);
        }
        startGlitch(type, duration);
        
        // This must come after startGlitch, which overwrites effectEndTime.
        if (phase == 3 && RANDOM.nextFloat() < 0.3f) effectEndTime += 500;
        System.out.println("[GLITCH] Phase: " + phase + " Type: " + type + " Duration: " + duration + "ms");
    }

    private static void startGlitch(int type, int duration) {
        isEffectActive = true;
        currentType = type;
        effectEndTime = System.currentTimeMillis() + duration;
        generateEffectData();
    }

    private static void stopGlitch() {
        isEffectActive = false;
        calculateNextGlitch();
    }

    private static void generateEffectData() {
        Minecraft mc = Minecraft.m_91087_();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        if (currentType == 0 || currentType == 99) {
            // nextInt(41) - 20 yields an offset from -20 to 20.
            shiftX = RANDOM.nextInt(41) - 20;
            shiftY = RANDOM.nextInt(41) - 20;
            // Both colors carry alpha 0x66 in the top byte.
            shiftColor = RANDOM.nextBoolean() ? 0x6600FF00 : 0x66FF00FF;
        }

        if (currentType == 1 || currentType == 99) {
            bars.clear();
            int count = 5 + RANDOM.nextInt(11);
            for (int i = 0; i < count; i++) {
                // y is 0 to h-1, height is 2 to 8, and alpha is 100 to 180.
                bars.add(new int[]{RANDOM.nextInt(h), 2 + RANDOM.nextInt(7), 100 + RANDOM.nextInt(81)});
            }
        }

        if (currentType == 2 || currentType == 99) {
            pixels.clear();
            // Between 5 and 20 squares, each 10 to 50 pixels wide.
            int count = 5 + RANDOM.nextInt(16);
            int[] colors = {0xFF000000, 0xAA00FF00, 0xAAFF00FF, 0xAAFFFFFF};
            for (int i = 0; i < count; i++) {
                pixels.add(new int[]{RANDOM.nextInt(w), RANDOM.nextInt(h), 10 + RANDOM.nextInt(41), colors[RANDOM.nextInt(4)]});
            }
        }
    }

    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        if (!isEffectActive) return;
        
        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Types 3 and 4 use no pre-generated data, and an unknown type draws nothing.
        switch (currentType) {
            case 0: renderShift(g, w, h); break;
            case 1: renderBars(g, w); break;
            case 2: renderPixels(g); break;
            case 3: g.m_280509_(0, 0, w, h, 0xAA00FF00); break;
            case 4:
                long timeLeft = effectEndTime - System.currentTimeMillis();
                // Alpha is capped at 200 and then falls with the remaining time, so timeLeft 150
                // gives alpha 150, a black fade over the last 200 ms.
                int alpha = timeLeft > 200 ? 200 : (int)timeLeft;
                if (alpha > 0) {
                    // Shifting alpha into the top byte with zero RGB gives translucent black.
                    g.m_280509_(0, 0, w, h, alpha << 24);
                }
                break;
            case 99:
                renderShift(g, w, h);
                renderBars(g, w);
                renderPixels(g);
                break;
        }
    }

    private static void renderShift(GuiGraphics g, int w, int h) {
        // A shift of zero takes the else branch, drawing from w to w, which has no width.
        if (shiftX > 0) g.m_280509_(0, 0, shiftX, h, shiftColor);
        else g.m_280509_(w + shiftX, 0, w, h, shiftColor);
        
        if (shiftY > 0) g.m_280509_(0, 0, w, shiftY, shiftColor);
        else g.m_280509_(0, h + shiftY, w, h, shiftColor);
    }

    private static void renderBars(GuiGraphics g, int w) {
        for (int[] bar : bars) {
            // Black with alpha bar[2], spanning the full width from y to y plus height.
            g.m_280509_(0, bar[0], w, bar[0] + bar[1], bar[2] << 24);
        }
    }

    private static void renderPixels(GuiGraphics g) {
        for (int[] p : pixels) {
            g.m_280509_(p[0], p[1], p[0] + p[2], p[1] + p[2], p[3]);
        }
    }
}
