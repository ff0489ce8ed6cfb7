/*
 * Runs a one-time, four-stage client cutscene deep in a cave after contact. onClientTick waits in
 * an idle check until LanguageManager.CONTACT_DONE is set, FIRST_CAVE_DONE and VIRUS_BUSY are
 * clear, and the position from m_20183_ has m_123342_ below 45 with m_45527_ false there.
 * startCutscene then sets the flags and enters stage 1, and each later tick decrements stageTicks
 * and lets handleCutsceneLogic move through fade-in, typed text, flickering eyes and fade-out.
 * onRenderOverlay only reads the shared static state and draws it, so every change happens on the
 * tick side.
 */
package net.mcreator.watcher.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FirstCaveCutscene {
    private static final Random RANDOM = new Random();

    /**
     * currentStage 0 means idle and 1 to 4 are the cutscene stages; stageTicks is the countdown of
     * ticks left in the current stage.
     */
    private static boolean cutsceneActive = false;
    private static int currentStage = 0;
    private static int stageTicks = 0;

    private static String fullText1 = ""; // "It's dark here."
    private static String fullText2 = ""; // "I am near."
    /**
     * Prefixes of the full texts that onRenderOverlay draws during stage 2.
     */
    private static String currentRenderText1 = "";
    private static String currentRenderText2 = "";
    /**
     * Highest character count already revealed per line, so a typing sound plays only when a line
     * grows.
     */
    private static int lastTextLength1 = 0;
    private static int lastTextLength2 = 0;

    /**
     * Opacity 0 to 255 of the black overlay in stages 1 and 4; stages 2 and 3 draw fully opaque
     * black instead.
     */
    private static int overlayAlpha = 0;
    private static int eyeBlinkTimer = 0;
    private static int eyeAlpha = 255;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        // Nothing runs while f_91073_ or f_91074_ is null, since every stage and sound uses both.
        if (mc.f_91073_ == null || mc.f_91074_ == null)
            return;

        // While idle only the trigger is tested; returning here keeps stageTicks from being
        // decremented between cutscenes.
        if (!cutsceneActive) {
            // Ждём пока игрок пройдет исследование пещеры (положение Y < 45 и sky
            // darkness) и есть фиксация CONTACT_DONE
            if (!LanguageManager.FIRST_CAVE_DONE && LanguageManager.CONTACT_DONE && !LanguageManager.VIRUS_BUSY) {
                BlockPos pPos = mc.f_91074_.m_20183_();
                if (pPos.m_123342_() < 45 && !mc.f_91073_.m_45527_(pPos)) {
                    startCutscene(mc);
                }
            }
            return;
        }

        // The decrement comes before the stage logic, so a 20-tick stage first sees 19 and
        // switches on the tick it reaches 0; the tick that calls startCutscene returns before this
        // line.
        stageTicks--;
        handleCutsceneLogic(mc);
    }

    private static void startCutscene(Minecraft mc) {
        // Flags are set first so the idle check cannot fire again on the next tick.
        LanguageManager.FIRST_CAVE_DONE = true;
        LanguageManager.VIRUS_BUSY = true;
        cutsceneActive = true;
        currentStage = 1;
        stageTicks = 20; // 1 сек затемнение
        overlayAlpha = 0;
        // Any language value other than "en" gives the Russian texts.
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        fullText1 = isEn ? "It's dark here." : "Здесь темно.";
        fullText2 = isEn ? "I am near." : "Я рядом.";
        // The same sound event plays again, with other arguments, when stage 3 ends.
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.5f, 0.4f, false);
        System.out.println("[FIRST_CAVE_CUTSCENE] Cutscene triggered!");
    }

    private static void handleCutsceneLogic(Minecraft mc) {
        switch (currentStage) {
            case 1:
                // Fade-in: with stageTicks 19 the opacity is (1 - 0.95) * 255 = 12.75, cast to 12;
                // at 0 it reaches 255.
                overlayAlpha = (int) ((1.0f - (stageTicks / 20.0f)) * 255.0f);
                if (stageTicks <= 0) {
                    currentStage = 2;
                    // Resetting the counters lets the first revealed character of each line play
                    // its sound.
                    stageTicks = 60; // 3 сек на печать двух строк
                    overlayAlpha = 255;
                    lastTextLength1 = 0;
                    lastTextLength2 = 0;
                }
                break;

            case 2:
                // Because the decrement runs first, elapsed goes from 1 on the first stage-2 tick
                // to 60 on the last.
                int elapsed = 60 - stageTicks;

                // Печатаем первое предложение на тиках 0 - 15
                if (elapsed <= 15) {
                    // Characters grow in proportion over 15 ticks; for the 12-character Russian
                    // first line at elapsed 5, 12 * 5 / 15 = 4 characters show, and min keeps the
                    // count within the string.
                    int chars = Math.min(fullText1.length(), (int) (fullText1.length() * (elapsed / 15.0f)));
                    currentRenderText1 = fullText1.substring(0, chars);
                    // Ticks that add no character stay silent; a tick that adds several still
                    // plays one sound.
                    if (chars > lastTextLength1) {
                        playTypeSound(mc);
                        lastTextLength1 = chars;
                    }
                } else {
                    currentRenderText1 = fullText1;
                }

                // Печатаем второе предложение на тиках 35 - 50
                if (elapsed >= 35 && elapsed <= 50) {
                    int localElapsed = elapsed - 35;
                    int chars = Math.min(fullText2.length(), (int) (fullText2.length() * (localElapsed / 15.0f)));
                    currentRenderText2 = fullText2.substring(0, chars);
                    if (chars > lastTextLength2) {
                        playTypeSound(mc);
                        lastTextLength2 = chars;
                    }
                } else if (elapsed > 50) {
                    currentRenderText2 = fullText2;
                } else {
                    // Before elapsed 35 the second line is empty, which onRenderOverlay skips.
                    currentRenderText2 = "";
                }

                // Leaving stage 2 resets the eye state so the eyes start fully opaque.
                if (stageTicks <= 0) {
                    currentStage = 3; // Переход к стадии глаз
                    stageTicks = 30; // 1.5 секунды показываем глаза во тьме
                    eyeBlinkTimer = 0;
                    eyeAlpha = 255;
                }
                break;

            case 3:
                // Мерцание глаз во тьме
                eyeBlinkTimer++;
                // Every 5 ticks a new opacity from 140 to 255 is picked, as nextInt(116) gives 0
                // to 115; over the 30-tick stage that is 6 changes.
                if (eyeBlinkTimer >= 5) {
                    eyeAlpha = 140 + RANDOM.nextInt(116); // Мерцание интенсивности перед лицом игрока
                    eyeBlinkTimer = 0;
                }
                if (stageTicks <= 0) {
                    currentStage = 4;
                    stageTicks = 20;
                    // Повторный звук пещеры
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                            SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.5f, 1.0f, false);
                }
                break;

            case 4:
                // Плавное исчезновение затемнения
                overlayAlpha = (int) ((stageTicks / 20.0f) * 255.0f);
                if (stageTicks <= 0) {
                    // FIRST_CAVE_DONE stays true, so going back to idle does not restart the
                    // scene; clearing VIRUS_BUSY frees the flag for other scenes.
                    cutsceneActive = false;
                    LanguageManager.VIRUS_BUSY = false;
                    currentStage = 0;
                    System.out.println("[FIRST_CAVE_CUTSCENE] Cutscene finished completely.");
                }
                break;
        }
    }

    /**
     * Pitch is 1.3 plus up to 0.3 from nextFloat, so each keystroke sounds slightly different.
     */
    private static void playTypeSound(Minecraft mc) {
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12170_.m_203334_(), SoundSource.AMBIENT, 0.3f, 1.3f + (RANDOM.nextFloat() * 0.3f),
                false);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!cutsceneActive || currentStage == 0)
            return;
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        if (currentStage == 1 || currentStage == 4) {
            // Shifting the opacity into the top byte with zero RGB gives black at that opacity;
            // 128 becomes 0x80000000.
            int bgColor = overlayAlpha << 24; // Черный RGB
            g.m_280509_(0, 0, w, h, bgColor);
        } else {
            g.m_280509_(0, 0, w, h, 0xFF000000);
        }

        if (currentStage == 2) {
            // Рендер обоих строк текста в центре экрана
            int text1W = mc.f_91062_.m_92895_(currentRenderText1);
            int text2W = mc.f_91062_.m_92895_(currentRenderText2);

            // Both lines are centred horizontally from their measured widths, the first 15 above
            // the middle and the second 5 below.
            g.m_280056_(mc.f_91062_, currentRenderText1, (w - text1W) / 2, h / 2 - 15, 0xFFFFFF, false);
            if (!currentRenderText2.isEmpty()) {
                g.m_280056_(mc.f_91062_, currentRenderText2, (w - text2W) / 2, h / 2 + 5, 0xFFFFFF, false);
            }
        } else if (currentStage == 3) {
            RenderSystem.enableBlend();
            int centerX = w / 2;
            int centerY = h / 2;
            // Two 2-by-2 squares, 4 to 2 left and 2 to 4 right of centre, share one colour whose
            // top byte is the flickering eyeAlpha.
            int eyeColor = (eyeAlpha << 24) | 0xFFFFFF; // Белые мерцающие зрачки перед игроком
            g.m_280509_(centerX - 4, centerY - 1, centerX - 2, centerY + 1, eyeColor);
            g.m_280509_(centerX + 2, centerY - 1, centerX + 4, centerY + 1, eyeColor);
            RenderSystem.disableBlend();
        } else if (currentStage == 4) {
            RenderSystem.enableBlend();
            boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
            String welcomeMsg = isEn ? "Welcome to my home." : "Добро пожаловать в мой дом.";
            int msgW = mc.f_91062_.m_92895_(welcomeMsg);
            // The message opacity follows overlayAlpha, so it fades with the overlay; its RGB is
            // pure green.
            int textAlpha = overlayAlpha << 24;
            int finalTextColor = textAlpha | 0x00FF00;
            g.m_280056_(mc.f_91062_, welcomeMsg, (w - msgW) / 2, h / 2, finalTextColor, false);
            RenderSystem.disableBlend();
        }
    }
}
