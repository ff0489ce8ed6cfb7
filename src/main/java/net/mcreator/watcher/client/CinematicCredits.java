/*
 * Plays an end sequence: show() resets state, fills the text lines and starts a looping track. The
 * tick handler scrolls the lines upward for 400 ticks, then runs a 20-tick phase that stops the
 * music on its first tick and at its end leaves the world and opens a disconnect screen. The
 * render handler, while active, blacks out the screen and draws the lines from creditsY. Nothing
 * happens until show() is called, since every handler checks active first.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CinematicCredits {
    /**
     * Sound id of the looping track built in show().
     */
    private static final ResourceLocation MUSIC_RL = new ResourceLocation("watcher", "gl");
    private static boolean active = false;
    private static int ticks = 0;
    /**
     * Screen Y of the first line; it decreases by 1.2 each credits tick, moving all lines up.
     */
    private static float creditsY = 0;
    private static final List<String> creditLines = new ArrayList<>();
    /**
     * Built only when null and set back to null when the fade starts, so each show() after a
     * finished run builds a fresh instance.
     */
    private static SimpleSoundInstance musicInstance = null;

    // Статусы: 0 - титры, 1 - затухание и выход
    private static int fadeState = 0;
    /**
     * Counts ticks spent in state 1; the exit happens when it reaches 20.
     */
    private static int fadeTicks = 0;

    /**
     * Resetting ticks and both fade fields lets a second call restart the sequence from the
     * beginning.
     */
    public static void show() {
        active = true;
        ticks = 0;
        fadeState = 0;
        fadeTicks = 0;
        Minecraft mc = Minecraft.m_91087_();

        if (mc.m_91268_() != null) {
            creditsY = mc.m_91268_().m_85446_() - 20;
        } else {
            creditsY = 300;
        }

        // The list is cleared before filling, so repeated calls do not duplicate lines.
        initCreditsText();

        // Запускаем отдельный зацикленный трек
        if (musicInstance == null) {
            // Параметры: Sound, Source, volume, pitch, random, looping, delay, attenuation, x, y, z, relative
            musicInstance = new SimpleSoundInstance(
                    MUSIC_RL,
                    SoundSource.MASTER,
                    1.0f, 1.0f,
                    RandomSource.m_216327_(),
                    true,
                    0,
                    SoundInstance.Attenuation.NONE,
                    0.0, 0.0, 0.0,
                    true
            );
        }
        
        // Запускаем, только если трек ещё не играет
        if (!Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) {
            // The play call is skipped while the instance is already playing, so calling show()
            // twice does not layer the track.
            Minecraft.m_91087_().m_91106_().m_120367_(musicInstance);
        }

        System.out.println("[CREDITS] Cinematic credits started with gl music.");
    }

    // вызов каждый тик
    public static void tick() {
        // After the fade nulls musicInstance this returns at once, so the stopped track is never
        // restarted.
        if (!active || musicInstance == null) return;
        // Если музыка остановилась — запускаем её снова
        if (!Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) {
            Minecraft.m_91087_().m_91106_().m_120367_(musicInstance);
        }
    }

    private static void initCreditsText() {
        creditLines.clear();
        // Any value other than "en" selects the Russian lines.
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");

        if (isEn) {
            creditLines.add("INJECTION"); creditLines.add("");
            creditLines.add("Creator: Vesk"); creditLines.add("Telegram: @sample_author"); creditLines.add("");
            creditLines.add("Thanks for playing!"); creditLines.add("You are free."); creditLines.add("");
            creditLines.add("See you soon. :-)");
        } else {
            creditLines.add("INJECTION"); creditLines.add("");
            creditLines.add("Создатель: Vesk"); creditLines.add("Telegram: @sample_author"); creditLines.add("");
            creditLines.add("Спасибо за прохождение!"); creditLines.add("Ты свободен."); creditLines.add("");
            creditLines.add("До встречи. :-)");
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !active) return;
        Minecraft mc = Minecraft.m_91087_();
        // Returning here with no world pauses the scroll and fade counters.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        tick();

        // Over 400 ticks the text rises 480 pixels; with a window 240 high creditsY goes from 220
        // to -260, and the ninth line, 176 pixels below it, ends at -84, above the screen.
        if (fadeState == 0) { // Титры
            ticks++;
            creditsY -= 1.2f;

            if (ticks >= 400) {
                fadeState = 1; // Переходим в фазу затухания
                fadeTicks = 0;
            }
        } else if (fadeState == 1) { // Затухание
            fadeTicks++;

            // На 1-м тике затухания — полная остановка музыки
            if (fadeTicks == 1 && musicInstance != null) {
                // Stopping and nulling on the first fade tick keeps tick() from restarting the
                // track during the remaining 19 ticks.
                mc.m_91106_().m_120399_(musicInstance);
                musicInstance = null;
            }

            if (fadeTicks >= 20) {
                active = false;
                fadeState = 0;

                // Показываем финальный экран отключения
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                Component title = isEn ? Component.m_237113_("Disconnected") : Component.m_237113_("Выход");
                Component message = isEn ? Component.m_237113_("See you soon. :-)") : Component.m_237113_("До встречи. :-)");

                // Выходим из мира по-настоящему: соединение и сервер закрываются
                mc.f_91073_.m_7462_();
                mc.m_91399_();
                // The disconnect screen gets the world selection screen, built over a new title
                // screen, as the screen it leads back to.
                mc.m_91152_(new DisconnectedScreen(
                        new SelectWorldScreen(new TitleScreen()),
                        title,
                        message
                ));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!active) return;

        GuiGraphics g = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Черный фон на весь экран
        g.m_280509_(0, 0, w, h, 0xFF000000);

        // During state 1 only the black fill is drawn, so the text vanishes at once when the fade
        // begins.
        if (fadeState == 0) {
            // Текст титров рисуется только в фазе титров
            int spacing = 22;
            // Lines sit 22 pixels apart; empty strings draw nothing but still advance the
            // position, acting as blank rows, and each drawn line is centred by subtracting half
            // its m_92895_ width.
            float currentY = creditsY;
            for (String text : creditLines) {
                if (!text.isEmpty()) {
                    int textW = mc.f_91062_.m_92895_(text);
                    g.m_280056_(mc.f_91062_, text, w / 2 - textW / 2, (int) currentY, 0x00FF00, false);
                }
                currentY += spacing;
            }
        }
    }
}
