/*
 * Runs a client-side terminal overlay that reveals text, waits for a key press or a timeout, and
 * then fades out. A first contact types the lines for the selected language one character at a
 * time. An invasion shows its given text whole and waits at once. The tick handler advances the
 * fade, the typing and the countdown. The render handler draws from the same static fields, and
 * the key handler only sets the closing flag. While LanguageManager.PERMANENT_SMILEY is set, every
 * handler does nothing.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirusContactHandler {
    private static final Random RANDOM = new Random();

    private static boolean active = false;
    /**
     * Holds "IDLE", "FIRST_CONTACT" or whatever mode string startInvasion was given; only
     * "FIRST_CONTACT" gets typing and completion marking.
     */
    private static String mode = "IDLE";

    /**
     * Moves by 0.05 per tick, so a fade in or out takes about 20 ticks; it scales every overlay
     * alpha.
     */
    private static float globalFade = 0f;
    private static boolean isClosing = false;

    private static final List<String> history = new ArrayList<>();
    private static String currentLine = "";
    private static int lineIdx = 0;
    private static int charIdx = 0;
    /**
     * Wall-clock milliseconds before which no further character is typed, so typing speed does not
     * depend on tick rate.
     */
    private static long nextCharTime = 0;

    private static boolean isWaitingForInput = false;
    /**
     * Countdown in ticks while waiting for input; closing begins once it is already zero on a
     * tick.
     */
    private static int timerTicks = 0;

    private static String reactionText = "";
    private static int reactionTimer = 0;

    public static boolean isSystemBusy() {
        return active;
    }

    public static void startContact() {
        // Once a first contact finishes closing, CONTACT_DONE is set, so it can run only once
        // unless that flag is cleared elsewhere.
        if (active || LanguageManager.CONTACT_DONE || LanguageManager.PERMANENT_SMILEY)
            return;

        active = true;
        isClosing = false;
        mode = "FIRST_CONTACT";
        globalFade = 0f;
        history.clear();
        currentLine = "";
        lineIdx = 0;
        charIdx = 0;
        isWaitingForInput = false;
        LanguageManager.VIRUS_BUSY = true;
    }

    public static void startInvasion(String text, String invasionMode, int ticks) {
        if (active || LanguageManager.PERMANENT_SMILEY)
            return;

        active = true;
        isClosing = false;
        mode = invasionMode;
        globalFade = 0f;
        history.clear();

        currentLine = text;
        // The cursor is placed at the end so the text counts as fully shown.
        charIdx = text.length();

        timerTicks = ticks;
        isWaitingForInput = true;
        LanguageManager.VIRUS_BUSY = true;
    }

    public static void showReactionOverlay(String text) {
        if (LanguageManager.PERMANENT_SMILEY)
            return;
        reactionText = text;
        reactionTimer = 100;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles only the END phase, so state advances once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        if (LanguageManager.PERMANENT_SMILEY) {
            active = false;
            return;
        }

        // The reaction countdown runs even with no session active, because the reaction overlay is
        // drawn only when none is.
        if (reactionTimer > 0)
            reactionTimer--;
        if (!active)
            return;

        Minecraft mc = Minecraft.m_91087_();

        if (isClosing) {
            globalFade -= 0.05f;
            // Teardown waits until the fade-out has reached zero, so the overlay never vanishes
            // mid-fade.
            if (globalFade <= 0f) {

                if ("FIRST_CONTACT".equals(mode)) {
                    LanguageManager.CONTACT_DONE = true;
                    if (mc.f_91074_ != null) {
                        // Also stored on the player's persistent data, alongside the in-memory
                        // flag.
                        mc.f_91074_.getPersistentData().m_128379_("watcher_contact_done", true);
                    }
                }
                active = false;
                mode = "IDLE";
                LanguageManager.VIRUS_BUSY = false;
            }
        } else {
            if (globalFade < 1.0f)
                globalFade += 0.05f;
        }

        // Example: with ticks about 50 ms apart and a 40 ms gate, a 20-character line is typed in
        // about 20 ticks, followed by a 600 ms pause before the next line starts.
        if (mode.equals("FIRST_CONTACT") && !isWaitingForInput && !isClosing) {
            List<String> lines = LanguageManager.VIRUS_LINES.get(LanguageManager.SELECTED_LANG);
            if (lines != null && lineIdx < lines.size()) {
                String target = lines.get(lineIdx);
                if (System.currentTimeMillis() >= nextCharTime) {
                    if (charIdx < target.length()) {
                        currentLine += target.charAt(charIdx);
                        charIdx++;
                        nextCharTime = System.currentTimeMillis() + 40;
                        if (mc.f_91073_ != null && mc.f_91074_ != null)
                            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                                    SoundEvents.f_12444_, SoundSource.MASTER, 0.2f,
                                    0.8f + RANDOM.nextFloat() * 0.4f, false);
                    } else {
                        history.add(currentLine);
                        currentLine = "";
                        charIdx = 0;
                        lineIdx++;
                        nextCharTime = System.currentTimeMillis() + 600;

                        // After the last line, the player gets 400 ticks, about 20 seconds, to
                        // answer.
                        if (lineIdx >= lines.size()) {
                            isWaitingForInput = true;
                            timerTicks = 400;
                        }
                    }
                }
            }
        }

        if (isWaitingForInput && !isClosing) {
            if (timerTicks > 0)
                timerTicks--;
            else
                isClosing = true;
        }
    }

    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        if (LanguageManager.PERMANENT_SMILEY)
            return;

        GuiGraphics g = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        if (reactionTimer > 0 && !active) {
            // Starting at 100 ticks, alpha stays at 255 until the timer falls below 26, then
            // fades; for example, 10 gives 100. The backing box uses half that alpha.
            int alpha = Math.min(255, reactionTimer * 10);
            g.m_280509_(w / 2 - 100, h - 50, w / 2 + 100, h - 35, (alpha / 2) << 24);
            g.m_280056_(mc.f_91062_, reactionText, w / 2 - mc.f_91062_.m_92895_(reactionText) / 2, h - 46, 0xFF00 | (alpha << 24),
                    false);
        }

        if (!active)
            return;

        // Dims the whole screen up to alpha 130 and darkens the bottom 40% up to 210 as the panel
        // behind the text.
        g.m_280509_(0, 0, w, h, ((int) (130 * globalFade)) << 24);
        int cmdH = (int) (h * 0.4);
        g.m_280509_(0, h - cmdH, w, h, ((int) (210 * globalFade)) << 24);

        int textCol = 0xFF00 | (((int) (255 * globalFade)) << 24);
        // Finished lines stack 11 px apart from 10 px into the panel. The line being typed gets an
        // underscore for the first 500 ms of each second, which makes it blink.
        int y = h - cmdH + 10;
        for (String s : history) {
            g.m_280056_(mc.f_91062_, "> " + s, 15, y, textCol, false);
            y += 11;
        }
        g.m_280056_(mc.f_91062_, "> " + currentLine + (System.currentTimeMillis() % 1000 < 500 ? "_" : ""), 15, y, textCol,
                false);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Keys count only during the input wait.
        if (!active || !isWaitingForInput || LanguageManager.PERMANENT_SMILEY)
            return;
        // Y and N both just start closing; the choice itself is not recorded.
        if (event.getAction() == GLFW.GLFW_PRESS && (event.getKey() == GLFW.GLFW_KEY_Y || event.getKey() == GLFW.GLFW_KEY_N)) {
            isClosing = true;
        }
    }
}
