/*
 * Stages a one-time fake screenshot on the client: after a random delay it flashes the screen,
 * plays a sound, and shows a save notice followed by a fading message. The tick handler counts the
 * delay and the animation ticks, and the overlay handler reads activeTicks each frame to choose
 * what to draw. While the animation runs, it holds LanguageManager.VIRUS_BUSY, so other events
 * that check that flag wait.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FakeScreenshot {

    private static final Random RANDOM = new Random();

    private static final int MIN_DELAY = 4800;
    private static final int MAX_DELAY = 9600;

    /**
     * -1 means the delay is not yet chosen; the first tick with a loaded level picks 4800 to 9599,
     * since nextInt(4800) tops out at 4799.
     */
    private static int targetTime = -1;
    private static int totalTicks = 0;
    private static int activeTicks = 0;
    /**
     * Never reset, so the effect happens at most once while these static fields live.
     */
    private static boolean triggered = false;
    private static boolean animationActive = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        if (targetTime == -1) {
            targetTime = MIN_DELAY + RANDOM.nextInt(MAX_DELAY - MIN_DELAY);
        }

        if (!triggered) {
            totalTicks++;
            if (totalTicks >= targetTime) {
                // Reads the player's persistent flag rather than LanguageManager.CONTACT_DONE; if
                // it is unset or another event is busy, the attempt moves 1200 ticks later and is
                // checked again then.
                boolean contactDone = mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done");
                if (contactDone && !LanguageManager.VIRUS_BUSY) {
                    startFakeScreenshot();
                } else {
                    targetTime += 1200;
                }
            }
        }

        if (animationActive) {
            activeTicks++;
            // The animation ends on the tick where activeTicks reaches 101, which frees VIRUS_BUSY
            // for other events.
            if (activeTicks > 100) {
                animationActive = false;
                LanguageManager.VIRUS_BUSY = false;
            }
        }
    }

    private static void startFakeScreenshot() {
        triggered = true;
        animationActive = true;
        activeTicks = 0;
        LanguageManager.VIRUS_BUSY = true;

        Minecraft mc = Minecraft.m_91087_();

        mc.f_91073_.m_7785_(
                mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12490_.get(),
                SoundSource.MASTER,
                1.0f, 1.0f,
                false
        );
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!animationActive) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        Minecraft mc = Minecraft.m_91087_();
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");

        // Ticks 0 to 4 show an opaque white flash, 5 to 60 a dark translucent layer with the
        // notice, and 61 to 99 the fading message.
        if (activeTicks <= 4) {
            g.m_280509_(0, 0, w, h, 0xFFFFFFFF);
        }
        else if (activeTicks <= 60) {
            g.m_280509_(0, 0, w, h, 0xAA000000);

            String mainText = isEn ? "SCREENSHOT SAVED" : "СКРИНШОТ СОХРАНЁН";
            float scale = 2.0f;
            // Coordinates are given in scaled space, so the screen centre is divided by the scale;
            // with w = 800 the text starts at x = 200 - width/2, which centres it on 400 once
            // doubled. Push and pop keep the scale off later HUD drawing.
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(scale, scale, 1.0f);
            g.m_280056_(mc.f_91062_, mainText, (int)(w / 2f / scale - (mc.f_91062_.m_92895_(mainText) / 2f)), (int)(h / 2f / scale) - 10, 0x00FF00, false);
            g.m_280168_().m_85849_();
        }
        else if (activeTicks < 100) { // at 100 the text would be clear, and a clear text is drawn opaque
            String virusMsg = isEn ? "I saved this. Interesting shot. ;-)" : "Я сохранил это. Интересный кадр. ;-)";
            // Alpha stays at 255 until (100 - t) * 12 drops below it at t = 79, where it gives
            // 252, then falls to 12 at t = 99.
            int textAlpha = Math.min(255, (100 - activeTicks) * 12);
            // The alpha goes into the top byte of an ARGB colour over pure green.
            int color = (textAlpha << 24) | 0x00FF00;

            g.m_280056_(mc.f_91062_, virusMsg, w / 2 - (mc.f_91062_.m_92895_(virusMsg) / 2), h / 2 + 20, color, false);
        }
    }
}
