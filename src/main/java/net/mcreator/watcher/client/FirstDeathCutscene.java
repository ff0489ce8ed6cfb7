/*
 * Turns the first death of the local player into a scripted recovery. onPlayerDeath, run at the
 * lowest priority for entities where ServerSide.isLocalPlayer is true, cancels the death event,
 * calls m_21153_ with 1 and raises deathPrevented. onClientTick sees that flag, or m_21223_ at or
 * below zero, and starts a four-stage scene counted down in stageTicks: black screen, typed text,
 * a green glitch overlay, then a fading message. During stages 1 to 3 the tick keeps f_20919_ at 0
 * and m_21223_ above zero, and at the end of stage 3 ServerSide.changePlayer passes 20 to
 * m_21153_. onRenderOverlay only draws from the fields the tick side writes.
 */
package net.mcreator.watcher.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FirstDeathCutscene {
    private static final Random RANDOM = new Random();

    private static boolean cutsceneActive = false;
    private static int currentStage = 0;
    private static int stageTicks = 0;

    private static String fullText1 = ""; // Рус: "Ты умер." / Eng: "You died."
    private static String fullText2 = ""; // Рус: "Но я вернул тебя." / Eng: "But I brought you back."
    private static String currentRenderText1 = "";
    private static String currentRenderText2 = "";
    private static int lastTextLength1 = 0;
    private static int lastTextLength2 = 0;
    /**
     * Written in onPlayerDeath and read in onClientTick; volatile makes the write visible if the
     * two run on different threads.
     */
    private static volatile boolean deathPrevented = false;

    /**
     * LOWEST priority makes this run after handlers registered at higher priorities.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Смерть решает сервер: первую отменяем там последними, игрок остаётся с 1 HP, сцену запускает клиент
        if (LanguageManager.FIRST_DEATH_DONE || !ServerSide.isLocalPlayer(event.getEntity())) return;
        // After FIRST_DEATH_DONE is set, later deaths are left alone; here the event is cancelled,
        // m_21153_ gets 1 and deathPrevented tells the client tick to start the scene.
        event.setCanceled(true);
        event.getEntity().m_21153_(1.0f);
        deathPrevented = true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null)
            return;

        if (!cutsceneActive) {
            // Триггерим при смерти игрока
            if ((mc.f_91074_.m_21223_() <= 0.0f || deathPrevented) && !LanguageManager.FIRST_DEATH_DONE) {
                startCutscene(mc);
            }
            return;
        }

        // Если сцена идет на этапах 1-3, не даем игроку умереть
        if (currentStage >= 1 && currentStage <= 3) {
            mc.f_91074_.f_20919_ = 0; // Защищаем от стандартной смерти
            if (mc.f_91074_.m_21223_() <= 0.0f) {
                mc.f_91074_.m_21153_(1.0f);
            }
        }

        // Decrement before the switch: a 20-tick stage sees 19 first and moves on when 0 is
        // reached.
        stageTicks--;

        switch (currentStage) {
            // Stage 1 only waits; the black screen itself is drawn by onRenderOverlay.
            case 1:
                // Стадия 1: Абсолютная тьма, затемнение камеры на 1 сек (20 тиков)
                if (stageTicks <= 0) {
                    currentStage = 2;
                    stageTicks = 60; // 3 сек на печать текста
                    lastTextLength1 = 0;
                    lastTextLength2 = 0;
                }
                break;
            case 2:
                // Typing runs before the transition check, so on the last stage-2 tick (elapsed
                // 60) both lines are already complete.
                handleTypingLogic(mc);
                if (stageTicks <= 0) {
                    currentStage = 3; // Переход к стадии визуальных помех
                    // The glitch stage lasts 10 ticks; its sound plays once, on this transition.
                    stageTicks = 10; // 0.5 сек помех
                    // Звук перед разрывом экрана
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                            SoundEvents.f_12210_.m_203334_(), SoundSource.AMBIENT, 1.2f, 1.0f, false);
                }
                break;

            case 3:
                // Стадия 3: Визуальные помехи, графические артефакты
                // По окончании помех восстанавливаем здоровье
                if (stageTicks <= 0) {
                    currentStage = 4;
                    stageTicks = 20; // 1 сек на возвращение
                    // The lambda passes 20 to m_21153_ through ServerSide.changePlayer; f_20919_
                    // is reset again on the client right after.
                    ServerSide.changePlayer(player -> player.m_21153_(20.0f)); // Фейко-восстановление жизни
                    mc.f_91074_.f_20919_ = 0;
                    // Мистический эффект восстановления
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                            SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.6f, 1.0f, false);
                }
                break;

            case 4:
                // Стадия 4: Возвращение в мир живых (1 сек)
                if (stageTicks <= 0) {
                    // FIRST_DEATH_DONE remains true, so neither the client trigger nor
                    // onPlayerDeath acts again.
                    cutsceneActive = false;
                    LanguageManager.VIRUS_BUSY = false;
                    currentStage = 0;
                    System.out.println("[FIRST_DEATH_CUTSCENE] Cutscene finished. Life fake-restored successfully.");
                }
                break;
        }
    }

    private static void startCutscene(Minecraft mc) {
        // Flags come first so the next idle check cannot restart the scene and onPlayerDeath stops
        // cancelling deaths.
        LanguageManager.FIRST_DEATH_DONE = true;
        LanguageManager.VIRUS_BUSY = true;
        cutsceneActive = true;
        currentStage = 1;
        stageTicks = 20;

        // Предотвращаем появление стандартного экрана смерти Minecraft
        mc.f_91074_.f_20919_ = 0;
        // Applied on the client at once, before any stage logic, so the tick guard starts from a
        // positive value.
        mc.f_91074_.m_21153_(1.0f);

        // Any language other than "en" selects the Russian lines.
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        fullText1 = isEn ? "You died." : "Ты умер.";
        fullText2 = isEn ? "But I brought you back." : "Но я вернул тебя.";

        // Звук затемнения камеры
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 2.0f, 0.3f, false);
        System.out.println("[FIRST_DEATH_CUTSCENE] Fake-death system initialized. Cutscene started.");
    }

    private static void handleTypingLogic(Minecraft mc) {
        // elapsed runs 1 to 60 over stage 2. The first line is revealed in proportion over ticks 1
        // to 15: the 9-character "You died." shows 9 * 5 / 15 = 3 characters at elapsed 5.
        int elapsed = 60 - stageTicks;
        if (elapsed <= 15) {
            int charsToDraw = Math.min(fullText1.length(), (int) (fullText1.length() * (elapsed / 15.0f)));
            currentRenderText1 = fullText1.substring(0, charsToDraw);
            // Only growth plays a sound; a tick that adds two characters still plays one.
            if (charsToDraw > lastTextLength1) {
                playTypeSound(mc);
                lastTextLength1 = charsToDraw;
            }
        } else {
            currentRenderText1 = fullText1;
        }

        // The second line fills ticks 35 to 50: for the 23-character English line, localElapsed 1
        // gives 1 character and 2 gives 3, so some ticks add two.
        if (elapsed >= 35 && elapsed <= 50) {
            int localElapsed = elapsed - 35;
            int charsToDraw = Math.min(fullText2.length(), (int) (fullText2.length() * (localElapsed / 15.0f)));
            currentRenderText2 = fullText2.substring(0, charsToDraw);
            if (charsToDraw > lastTextLength2) {
                playTypeSound(mc);
                lastTextLength2 = charsToDraw;
            }
        } else if (elapsed > 50) {
            currentRenderText2 = fullText2;
        } else {
            // Before elapsed 35 the line is empty, which the renderer skips.
            currentRenderText2 = "";
        }
    }

    private static void playTypeSound(Minecraft mc) {
        // Pitch is 1.4 plus up to 0.4, a little higher than the cave scene's keystrokes.
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12170_.m_203334_(), SoundSource.AMBIENT, 0.3f, 1.4f + (RANDOM.nextFloat() * 0.4f),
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

        switch (currentStage) {
            case 1:
                // Чистый черный экран
                g.m_280509_(0, 0, w, h, 0xFF000000);
                break;

            case 2:
                // Черный экран + текст
                g.m_280509_(0, 0, w, h, 0xFF000000);
                int text1W = mc.f_91062_.m_92895_(currentRenderText1);
                int text2W = mc.f_91062_.m_92895_(currentRenderText2);
                g.m_280056_(mc.f_91062_, currentRenderText1, (w - text1W) / 2, h / 2 - 15, 0xFFFFFF, false);
                if (!currentRenderText2.isEmpty()) {
                    g.m_280056_(mc.f_91062_, currentRenderText2, (w - text2W) / 2, h / 2 + 5, 0xFFFFFF, false);
                }
                break;

            case 3:
                // Визуальные помехи, горизонтальные артефакты рендера
                RenderSystem.enableBlend();
                // The top byte 0x99 is 153 of 255, about 60% opacity, so the world shows through
                // the green.
                int base = 0x9900FF00; // Полупрозрачный зелёный фон
                g.m_280509_(0, 0, w, h, base);
                // Six strips are picked anew every frame, so the pattern flickers at the frame
                // rate. Heights are 2 to 9 and widths run from w / 2 to w / 2 + w / 2 - 1, which
                // for any width of 2 or more keeps w - stripW at least 1, so nextInt gets a
                // positive bound and each strip stays inside the width; with w = 400, stripW is
                // 200 to 399 and stripX 0 to 399 - stripW.
                for (int i = 0; i < 6; i++) {
                    int stripY = RANDOM.nextInt(h);
                    int stripH = 2 + RANDOM.nextInt(8);
                    int stripW = (w / 2) + RANDOM.nextInt(w / 2);
                    int stripX = RANDOM.nextInt(w - stripW);
                    g.m_280509_(stripX, stripY, stripX + stripW, stripY + stripH, 0xBB004400); // Тёмно-зелёные полосы помех
                }
                RenderSystem.disableBlend();
                break;

            case 4:
                // Затухание затемнения и сообщение
                RenderSystem.enableBlend();
                // The fade uses stageTicks directly: 10 ticks left gives 127, 0 gives 0, and
                // Math.max keeps it from going negative.
                int alpha = Math.max(0, (int) (255.0f * (stageTicks / 20.0f)));
                g.m_280509_(0, 0, w, h, alpha << 24); // Затухающая тьма
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                String virusMsg = isEn ? "You're mine. Even death won't take you."
                        : "Ты мой. Даже смерть тебя не заберёт.";
                int msgW = mc.f_91062_.m_92895_(virusMsg);
                // The message colour is a constant 0x00FF00, unlike the fading layer behind it.
                g.m_280056_(mc.f_91062_, virusMsg, (w - msgW) / 2, h / 2, 0x00FF00, false);
                RenderSystem.disableBlend();
                break;
        }
    }
}
