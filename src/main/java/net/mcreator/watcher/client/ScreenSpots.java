/*
 * Briefly covers the screen with dark, mostly opaque rectangles that reshuffle while they last.
 * The client tick handler schedules runs through spots_next_spawn in the player's persistent data.
 * When a run is due it picks a length of 10 to 30 ticks, plays a sound, fills the spot list and
 * counts the run down. The render handler draws the list each frame and rebuilds it at most once
 * every 80 ms. Any tick where f_91073_ or f_91074_ is null, f_91080_ is set, watcher_contact_done
 * is false or LanguageManager.VIRUS_BUSY is set turns the effect off.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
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
public class ScreenSpots {

    private static final Random RANDOM = new Random();
    private static boolean isActive = false;
    private static int activeTicks = 0;
    // Wall-clock time of the last reshuffle; because it starts at 0, the first frame drawn
    // reshuffles at once.
    private static long lastFlickerTime = 0;
    // Filled by generateSpots from both handlers and read while drawing; it is cleared before each
    // refill, so it holds one batch at a time.
    private static final List<Spot> currentSpots = new ArrayList<>();

    // One rectangle: top-left x and y, width and height in pixels, and a packed ARGB color.
    private static class Spot {
        int x, y, w, h, color;
        Spot(int x, int y, int w, int h, int color) {
            this.x = x; this.y = y; this.w = w; this.h = h; this.color = color;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // Switching off here does not reschedule, so a due time already past restarts the effect
        // on the first tick the conditions allow.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) {
            isActive = false;
            return;
        }

        CompoundTag data = mc.f_91074_.getPersistentData();
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
            isActive = false;
            return;
        }

        long currentTime = System.currentTimeMillis();


        if (!data.m_128441_("spots_next_spawn")) setNextSpawnTime(data);

        if (!isActive && currentTime > data.m_128454_("spots_next_spawn")) {
            startEffect(mc, data);
        }

        if (isActive) {
            // The countdown also runs on the start tick, so a length of N ends on the N-th tick
            // counting the start: 10 drops to 9 at once and reaches 0 nine ticks later.
            activeTicks--;
            if (activeTicks <= 0) {
                isActive = false;
                // The next delay counts from the end of the effect.
                setNextSpawnTime(data);
            }
        }
    }

    private static void setNextSpawnTime(CompoundTag data) {
        // Gives 60 to 180 seconds, because nextInt(121) returns 0 to 120.
        long delay = (60 + RANDOM.nextInt(121)) * 1000;
        data.m_128356_("spots_next_spawn", System.currentTimeMillis() + delay);
    }

    private static void startEffect(Minecraft mc, CompoundTag data) {
        isActive = true;
        activeTicks = 10 + RANDOM.nextInt(21); // 0.5 - 1.5 сек
        generateSpots(mc);


        // Plays at the player's position with volume 0.3 and a pitch from 0.5 to just under 1.5.
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12170_.get(),
                SoundSource.AMBIENT, 0.3f, 0.5f + RANDOM.nextFloat(), false);

        System.out.println("[SPOTS] " + currentSpots.size() + " spots, duration=" + activeTicks);
    }

    private static void generateSpots(Minecraft mc) {
        currentSpots.clear();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Makes 15 to 25 spots, each 10 to 300 pixels on a side.
        int count = 15 + RANDOM.nextInt(11);

        for (int i = 0; i < count; i++) {
            int w = 10 + RANDOM.nextInt(291);
            int h = 10 + RANDOM.nextInt(291);
            // The range runs from 50 pixels before the left or top edge to 49 past the right or
            // bottom, so some spots hang off screen.
            int x = RANDOM.nextInt(screenWidth + 100) - 50;
            int y = RANDOM.nextInt(screenHeight + 100) - 50;

            // Channels of 0 to 40 keep spots near black, and an alpha of 200 to 255 keeps them
            // mostly opaque. For example, a 220, r 20, g 10 and b 5 pack to 0xDC140A05.
            int r = RANDOM.nextInt(41); int g = RANDOM.nextInt(41); int b = RANDOM.nextInt(41);
            int a = 200 + RANDOM.nextInt(56);
            int color = (a << 24) | (r << 16) | (g << 8) | b;

            currentSpots.add(new Spot(x, y, w, h, color));
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!isActive) return;
        long currentTime = System.currentTimeMillis();

        // Ties the reshuffle to elapsed time rather than frame rate, giving at most about 12 new
        // layouts a second.
        if (currentTime - lastFlickerTime > 80) {
            generateSpots(Minecraft.m_91087_());
            lastFlickerTime = currentTime;
        }

        GuiGraphics g = event.getGuiGraphics();
        for (Spot spot : currentSpots) {
            g.m_280509_(spot.x, spot.y, spot.x + spot.w, spot.y + spot.h, spot.color);
        }
    }
}
