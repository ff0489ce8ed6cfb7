/*
 * Plays a timed HUD cutscene on the client. show() starts it, and the client tick handler walks a
 * fixed sequence of stages (fade-in, typing terminal, glitch, zoom, glowing face, fade-out),
 * counting ticks within each stage. The tick handler owns all timing, FOV values and sounds. The
 * overlay handler only reads currentStage and ticksInStage to draw the matching effects over the
 * HUD, and the FOV handler applies currentFOV while a run is active. All state is static and
 * show() refuses to start while a run is active, so only one run exists at a time.
 * LanguageManager.VIRUS_BUSY stays true for the run, and a completed run ends by calling
 * VirusContactHandler.startContact.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class IntroCutscene {
    /**
     * After IDLE, stages run in declaration order for 20, 60, 15, 60, 45 and 25 ticks: 225 ticks
     * in all, about 11 seconds at 20 ticks a second.
     */
    private enum Stage {IDLE, FADE_IN, TERMINAL, GLITCH, CAMERA_PULL, FACE, FADE_OUT}

    private static Stage currentStage = Stage.IDLE;
    private static int ticksInStage = 0;
    /**
     * 70 is restored when a run starts and when it finishes; the zoom narrows it to 50.
     */
    private static float currentFOV = 70.0f;
    private static final Random RANDOM = new Random();

    // Matrix Rain
    private static final List<MatrixChar> matrixDrops = new ArrayList<>();

    public static void show() {
        // Ignored while a run is active, so a second call does not restart it.
        if (currentStage != Stage.IDLE) return;
        currentStage = Stage.FADE_IN;
        ticksInStage = 0;
        currentFOV = 70.0f;
        // Cleared here because the typing stage builds it up from empty.
        typedText = "";
        matrixDrops.clear();
        LanguageManager.VIRUS_BUSY = true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each stage advances once per client tick.
        if (event.phase != TickEvent.Phase.END || currentStage == Stage.IDLE) return;
        Minecraft mc = Minecraft.m_91087_();
        // When the world or player is missing, the run is dropped and VIRUS_BUSY is cleared,
        // without startContact.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            reset();
            return;
        }

        // Incremented first, so the first tick of a stage sees 1; the "== 1" sound checks rely on
        // that.
        ticksInStage++;
        // Rain particles move on every tick of every stage, though they are drawn only in TERMINAL
        // and CAMERA_PULL.
        updateMatrix();

        switch (currentStage) {
            case FADE_IN -> {
                if (ticksInStage == 1)
                    playSound(SoundEvents.f_11689_.get(), 1.0f, 0.5f);
                if (ticksInStage >= 20) nextStage(Stage.TERMINAL);
            }
            case TERMINAL -> {
                // Any language other than "en" gets the Russian text.
                String text = LanguageManager.SELECTED_LANG.equals("en") ? "Initializing system..." : "Инициализация системы...";
                updateTypingEffect(text);
                // A key click plays every third tick while fewer than 20 characters are shown.
                if (ticksInStage % 3 == 0 && typedText.length() < 20)
                    playSound(SoundEvents.f_12170_.get(), 0.5f, 1.5f);
                if (ticksInStage >= 60) nextStage(Stage.GLITCH);
            }
            case GLITCH -> {
                if (ticksInStage == 1) playSound(SoundEvents.f_12170_.get(), 1.5f, 0.2f);
                if (ticksInStage >= 15) nextStage(Stage.CAMERA_PULL);
            }
            case CAMERA_PULL -> {
                // Progress runs from 1/60 up to 1 over the stage and is passed with 70 and 50 as
                // the end values. The FADE_OUT stage makes the same call from 50 back to 70 over
                // 25 ticks.
                float progress = ticksInStage / 60.0f;
                currentFOV = Mth.m_14179_(progress, 70.0f, 50.0f);
                if (ticksInStage >= 60) nextStage(Stage.FACE);
            }
            case FACE -> {
                if (ticksInStage == 1) playSound(SoundEvents.f_12210_.get(), 1.0f, 0.8f);
                if (ticksInStage >= 45) nextStage(Stage.FADE_OUT);
            }
            case FADE_OUT -> {
                currentFOV = Mth.m_14179_(ticksInStage / 25.0f, 50.0f, 70.0f);
                if (ticksInStage >= 25) {
                    // reset runs before startContact, so the stage is IDLE and VIRUS_BUSY is false
                    // by the time contact begins.
                    reset();
                    VirusContactHandler.startContact();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        // Nothing is overridden while IDLE, so the game's own FOV applies between runs.
        if (currentStage != Stage.IDLE) event.setFOV(currentFOV);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (currentStage == Stage.IDLE) return;
        GuiGraphics g = event.getGuiGraphics();
        // Every effect below uses these window dimensions as its drawing bounds.
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");

        // Эффекты фона
        if (currentStage == Stage.TERMINAL || currentStage == Stage.CAMERA_PULL) renderMatrixEffect(g, w, h);
        if (currentStage == Stage.TERMINAL) renderColorTint(g, w, h, 0x2200FF00); // Зеленая дымка
        if (currentStage == Stage.GLITCH || currentStage == Stage.CAMERA_PULL)
            renderColorTint(g, w, h, 0x227700FF); // Холодный блик

        switch (currentStage) {
            // Darkens from 1/20 at the first tick to fully black at tick 20. FADE_OUT reverses
            // this: alpha is 0.8 at tick 5 and reaches 0 at tick 25, where drawOverlay draws
            // nothing.
            case FADE_IN -> drawOverlay(g, w, h, Math.min(1.0f, ticksInStage / 20.0f), 0x000000);
            case TERMINAL -> {
                drawOverlay(g, w, h, 0.85f, 0x000000);
                drawTerminalFrame(g, w, h);
                drawCenteredString(g, "INJECTION v1.1", w / 2, h / 2 - 25, 0x00FF00, 2.0f);
                // The cursor shows for 5 ticks, then hides for 5.
                drawCenteredString(g, typedText + (ticksInStage % 10 < 5 ? "_" : ""), w / 2, h / 2 + 10, 0x00FF00, 1.0f);
            }
            case GLITCH -> {
                renderHeavyGlitch(g, w, h);
                drawCenteredString(g, isEn ? "ACCESS GRANTED" : "ДОСТУП РАЗРЕШЁН", w / 2, h / 2, 0x00FF00, 3.0f);
            }
            case CAMERA_PULL -> {
                // The top and bottom bars grow to 30% of the height each by the end of the stage.
                renderVignette(g, w, h, ticksInStage / 60.0f);
                drawCenteredString(g, isEn ? "[Sys] Scanning Host..." : "[Sys] Сканирование носителя...", w / 2, h / 2 + 20, 0x00FF00, 1.2f);
            }
            case FACE -> {
                drawOverlay(g, w, h, 0.96f, 0x000000); // Сам кадр лица — оставляем почти Черным
                renderColorTint(g, w, h, 0x3300FF00); // Добавляем зеленый отсвет по краям
                renderGlowingFace(g, w, h);
            }
            case FADE_OUT -> drawOverlay(g, w, h, 1.0f - (ticksInStage / 25.0f), 0x000000);
        }

        // Накладываем шум поверх всего в первые тики каждой стадии
        if (ticksInStage < 4) renderNoise(g, w, h);
    }

    // --- ЭФФЕКТЫ ---

    private static void renderColorTint(GuiGraphics g, int w, int h, int color) {
        // Four 45-pixel strips along the edges, each given color and 0 as its last two arguments,
        // in opposite order for the top/left strips and the bottom/right strips.
        int t = 45; // Толщина рамки
        g.m_280024_(0, 0, w, t, color, 0);
        g.m_280024_(0, h - t, w, h, 0, color);
        g.m_280024_(0, 0, t, h, color, 0);
        g.m_280024_(w - t, 0, w, h, 0, color);
    }

    private static void renderNoise(GuiGraphics g, int w, int h) {
        // 70 squares of 1–2 pixels at fresh random positions on every call, so the noise flickers
        // frame to frame.
        for (int i = 0; i < 70; i++) {
            int nx = RANDOM.nextInt(w);
            int ny = RANDOM.nextInt(h);
            int size = RANDOM.nextInt(2) + 1;
            int nColor = RANDOM.nextBoolean() ? 0xFFFFFFFF : 0xFF00FF00; // Мерцающий белый и зеленый
            g.m_280509_(nx, ny, nx + size, ny + size, nColor);
        }
    }

    private static void renderGlowingFace(GuiGraphics g, int w, int h) {
        g.m_280168_().m_85836_();
        // The offset is up to ±5 pixels on each axis and is redrawn on every call, which makes the
        // face shake.
        float shakeX = (RANDOM.nextFloat() - 0.5f) * 10;
        float shakeY = (RANDOM.nextFloat() - 0.5f) * 10;
        g.m_280168_().m_252880_((w / 2f) + shakeX, (h / 2f) + shakeY, 0);

        // Многослойный рендеринг для создания свечения (Outer glow)
        drawCenteredString(g, ":-)", 0, -5, 0x2800FF00, 10.5f); // Тень зеленая
        drawCenteredString(g, ":-)", 0, -5, 0x5000FF00, 10.2f); // Больше тени
        drawCenteredString(g, ":-)", 0, -5, 0xFF00FF00, 10.0f); // Само лицо

        // Добавляем эффект мерцания смещенного контура
        if (ticksInStage % 4 == 0 && RANDOM.nextBoolean()) {
            // On ticks divisible by 4, half the time, a faint extra copy is drawn 5 units to the
            // right.
            drawCenteredString(g, ":-)", 5, 0, 0x3300FF00, 10.0f);
        }
        g.m_280168_().m_85849_();
    }

    // --- ОСТАЛЬНЫЕ МЕТОДЫ ---
    private static String typedText = "";

    private static void updateTypingEffect(String fullText) {
        // One character appears every two ticks, so tick 7 shows 3 characters. "Initializing
        // system..." has 22 characters and is complete at tick 44 of 60.
        int length = Math.min(ticksInStage / 2, fullText.length());
        typedText = fullText.substring(0, length);
    }

    private static void updateMatrix() {
        // Coordinates are in percent of the screen: about one tick in three spawns a character at
        // x 0–99 and y -10, each moves down 1–3 units a tick, and it is removed once past 110.
        if (RANDOM.nextInt(3) == 0) matrixDrops.add(new MatrixChar(RANDOM.nextInt(100), -10));
        matrixDrops.forEach(p -> p.y += p.speed);
        matrixDrops.removeIf(p -> p.y > 110);
    }

    private static void renderMatrixEffect(GuiGraphics g, int w, int h) {
        for (MatrixChar p : matrixDrops) {
            // Percent converted to pixels: x = 50 on a 400-wide screen gives 200.
            int x = p.x * w / 100;
            int y = p.y * h / 100;
            // The glyph is reshuffled on every draw from codes 33 to 122.
            String c = String.valueOf((char) (33 + RANDOM.nextInt(90)));
            g.m_280056_(Minecraft.m_91087_().f_91062_, c, x, y, 0x2200FF00, false);
        }
    }

    private static void renderHeavyGlitch(GuiGraphics g, int w, int h) {
        for (int i = 0; i < 10; i++) {
            // Ten bands at each tenth of the height, each 0–3 pixels tall, so some bands draw
            // nothing.
            int yStart = i * (h / 10);
            g.m_280509_(0, yStart, w, yStart + RANDOM.nextInt(4), RANDOM.nextBoolean() ? 0x3300FF00 : 0x337700FF);
        }
    }

    private static void renderVignette(GuiGraphics g, int w, int h, float progress) {
        // At progress 0.5 with a height of 400, each bar is 60 pixels.
        int thickness = (int) (h * 0.3f * progress);
        g.m_280509_(0, 0, w, thickness, 0xFF000000);
        g.m_280509_(0, h - thickness, w, h, 0xFF000000);
    }

    private static void drawTerminalFrame(GuiGraphics g, int w, int h) {
        int c = 0x6600FF00; // Тусклая рамка
        g.m_280509_(15, 15, w - 15, 16, c);
        g.m_280509_(15, h - 16, w - 15, h - 15, c);
        g.m_280509_(15, 15, 16, h - 15, c);
        g.m_280509_(w - 16, 15, w - 15, h - 15, c);
    }

    private static void drawCenteredString(GuiGraphics g, String text, float x, float y, int color, float scale) {
        Minecraft mc = Minecraft.m_91087_();
        g.m_280168_().m_85836_();
        // Moves to (x, y) and then scales, so the text scales around that point. Shifting left by
        // half the text width centres it horizontally, with y as its top edge.
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        g.m_280056_(mc.f_91062_, text, -mc.f_91062_.m_92895_(text) / 2, 0, color, false);
        g.m_280168_().m_85849_();
    }

    private static void nextStage(Stage stage) {
        currentStage = stage;
        ticksInStage = 0;
    }

    private static void reset() {
        currentStage = Stage.IDLE;
        LanguageManager.VIRUS_BUSY = false;
    }

    private static void playSound(SoundEvent s, float v, float p) {
        Minecraft mc = Minecraft.m_91087_();
        // The sound plays at the player's current position in the world and is skipped when there
        // is no player.
        if (mc.f_91074_ != null)
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), s, SoundSource.MASTER, v, p, false);
    }

    private static void drawOverlay(GuiGraphics g, int w, int h, float alpha, int color) {
        // Alpha 0.85 becomes 216 and is combined with the colour's low 24 bits; nothing is drawn
        // at zero.
        int a = (int) (alpha * 255);
        if (a > 0) g.m_280509_(0, 0, w, h, (a << 24) | (color & 0xFFFFFF));
    }

    /**
     * Position is in percent units and speed is 1–3 units per tick, as moved by updateMatrix.
     */
    private static class MatrixChar {
        int x, y, speed;

        MatrixChar(int x, int y) {
            this.x = x;
            this.y = y;
            this.speed = 1 + RANDOM.nextInt(3);
        }
    }
}
