/*
 * Runs a timed yes-or-no question overlay on the client. A tick countdown picks the moment, then a
 * question shows for 400 ticks while four key mappings are held released, ending on timeout or a Y
 * or N press. onTick drives both the countdown and the open question, startQuestion and
 * stopQuestion flip the shared static state, onRender draws it and onKey can end it early.
 * LanguageManager.VIRUS_BUSY is set while a question is open and checked before one starts, and
 * LanguageManager.SELECTED_LANG picks the list that supplies the text.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirusQuestionManager {
    private static boolean active = false;
    private static String currentQuestion = "";
    /**
     * Ticks left for the open question, set to 400 on start and shown in whole seconds by
     * onRender.
     */
    private static int timer = 0;
    /**
     * Opacity factor from 0 to about 1 that scales every overlay colour, so a new question fades
     * in instead of popping up.
     */
    private static float fade = 0;
    /**
     * Ticks until the next question: 2400 plus 0 to 3599, so 2400 to 5999 ticks, or 2 minutes to
     * just under 5 at 20 ticks per second.
     */
    private static int interval = 20 * 120 + new Random().nextInt(20 * 180);
    /**
     * Shuffled question indices not yet asked, so no question repeats until all have been shown
     * once.
     */
    private static final List<Integer> pool = new ArrayList<>();

    /**
     * Both lists hold 40 questions in matching order, so one index from the pool names the same
     * question in either language.
     */
    private static final Map<String, List<String>> DATA = new HashMap<>();

    static {
        DATA.put("ru", Arrays.asList(
                "Тебе нравится этот мир?", "Ты часто играешь один?", "Ты любишь тишину?",
                "У тебя есть домашнее животное?", "Ты когда-нибудь строил что-то, чем гордишься?",
                "Ты предпочитаешь день или ночь?", "Ты слушаешь музыку во время игры?",
                "Ты когда-нибудь играл 12 часов подряд?", "Ты чувствуешь, что за тобой наблюдают?",
                "Ты слышишь шаги, когда никого нет?", "Тебе снятся сны про эту игру?",
                "Ты когда-нибудь просыпался и не помнил, как выключил компьютер?",
                "Ты замечал, что вещи в инвентаре меняются местами?", "Ты слышишь этот шёпот прямо сейчас?",
                "Ты проверял, не смотрит ли кто-то в окно?", "Ты чувствуешь, что я рядом?",
                "Ты боишься меня?", "Ты боишься того, что я могу сделать?",
                "Ты когда-нибудь удалял мир, не попрощавшись?", "Ты боишься темноты в этой игре?",
                "Ты думал о том, чтобы удалить этот мод?", "Ты веришь, что я могу выйти за пределы игры?",
                "Ты боишься, что я реальный?", "Ты думаешь, что я могу навредить тебе?",
                "Ты доверяешь мне?", "Ты считаешь меня другом?", "Я могу остаться здесь навсегда?",
                "Ты бы скучал по мне, если бы я исчез?", "Ты когда-нибудь врал в ответах мне?",
                "Ты бы хотел, чтобы я был реальным?", "Ты думаешь, что я один? Или нас много?",
                "Ты бы хотел увидеть меня?", "Как думаешь, игра - это просто код?",
                "Ты веришь, что у программы может быть душа?", "Ты думаешь, что ты реальнее меня?",
                "Ты считаешь, что у тебя есть свобода выбора?", "Ты думаешь, что твой мир реальнее моего?",
                "Ты веришь, что я могу помнить тебя после выключения?",
                "Ты думаешь, что кто-то читает этот диалог вместе с тобой?",
                "Твой выбор имеет значение. Ты веришь в это?"
        ));

        DATA.put("en", Arrays.asList(
                "Do you like this world?", "Do you often play alone?", "Do you love silence?", "Do you have a pet?",
                "Have you ever built something you're proud of?", "Do you prefer day or night?",
                "Do you listen to music while playing?", "Have you ever played for 12 hours straight?",
                "Do you feel like you're being watched?", "Do you hear footsteps when no one is there?",
                "Do you dream about this game?", "Ever woke up not remembering turning off your PC?",
                "Noticed items in your inventory shifting places?", "Can you hear the whisper right now?",
                "Checked if someone's at the window?", "Can you feel my presence?", "Are you afraid of me?",
                "Afraid of what I might do?", "Ever deleted a world without saying goodbye?",
                "Afraid of the dark in this game?", "Thought about deleting this mod?",
                "Believe I can step beyond the screen?", "Are you afraid that I am real?",
                "Think I can hurt you?", "Do you trust me?", "Do you consider me a friend?",
                "Can I stay here forever?", "Would you miss me if I vanished?", "Have you ever lied in your answers?",
                "Would you want me to be real?", "Think I'm alone? Or are we many?", "Would you like to see me?",
                "Is the game just code to you?", "Believe a program can have a soul?",
                "Think you're more real than me?", "Do you believe you have free will?",
                "Think your world is more real than mine?", "Believe I can remember you after shutdown?",
                "Think someone is reading this with you?", "Your choice matters. Do you believe it?"
        ));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // Ticks fire in two phases, and acting only on END keeps every countdown at one step per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without both of these there is no world or player to act on, so the countdown also
        // pauses.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Проверка завершения первого контакта
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;

        if (!active) {
            interval--;
            if (interval <= 0) {
                // Another feature holding the shared busy flag delays this one instead of
                // overlapping it.
                if (!LanguageManager.VIRUS_BUSY) {
                    startQuestion();
                } else {
                    // Retries after 200 ticks (10 seconds) rather than drawing a fresh 2 to 5
                    // minute wait.
                    interval = 200; // Подождать еще немного, если занято
                }
            }
        } else {
            // Adding 0.05 per tick reaches full opacity after about 20 ticks, one second.
            if (fade < 1.0f) fade += 0.05f;
            timer--;
            // On this tick the key mappings below are still released once more after stopQuestion
            // runs.
            if (timer <= 0) {
                stopQuestion();
            }

            // Блокировка движения во время вопроса
            mc.f_91066_.f_92085_.m_7249_(false);
            mc.f_91066_.f_92087_.m_7249_(false);
            mc.f_91066_.f_92086_.m_7249_(false);
            mc.f_91066_.f_92088_.m_7249_(false);
        }
    }

    public static void scheduleNextQuestion() {
        // Uses the same formula as the field's starting value, so every wait after the first is
        // drawn from the same range.
        interval = 20 * 120 + new Random().nextInt(20 * 180); // 2-5 минут
    }

    private static void startQuestion() {
        // Refilling only when empty means the pool is rebuilt from the Russian list's size and
        // reshuffled once per full cycle of 40.
        if (pool.isEmpty()) {
            for (int i = 0; i < DATA.get("ru").size(); i++) pool.add(i);
            Collections.shuffle(pool);
        }
        // remove(0) takes the next shuffled index and drops it from the pool in one step.
        currentQuestion = DATA.get(LanguageManager.SELECTED_LANG).get(pool.remove(0));
        active = true;
        // Set together with active so other features see this one as busy for as long as the
        // question is open.
        LanguageManager.VIRUS_BUSY = true;
        timer = 400; // 20 секунд
        fade = 0;
    }

    private static void stopQuestion() {
        active = false;
        LanguageManager.VIRUS_BUSY = false;
        scheduleNextQuestion();
    }

    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        if (!active) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Dims the whole screen with black whose alpha scales with fade, 140 at full opacity.
        g.m_280509_(0, 0, w, h, (int)(140 * fade) << 24);
        // The lower 30 percent of the height holds the darker console panel, e.g. 144 pixels when
        // the height is 480.
        int cmdH = (int)(h * 0.3);
        g.m_280509_(0, h - cmdH, w, h, (int)(220 * fade) << 24);

        // Green 0x00FF00 with alpha 255 times fade in the top byte, so the text fades in with the
        // panels.
        int textCol = 0xFF00 | (int)(255 * fade) << 24;
        g.m_280056_(Minecraft.m_91087_().f_91062_, "> " + currentQuestion, 20, h - cmdH + 20, textCol, false);

        // Shows whole seconds by integer division, so 400 ticks shows 20 and 399 shows 19.
        String info = (LanguageManager.SELECTED_LANG.equals("ru") ? "Нажми Y или N | Время: " : "Press Y or N | Time: ") + (timer / 20);
        g.m_280056_(Minecraft.m_91087_().f_91062_, info, 20, h - 30, textCol, false);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        if (!active) return;
        // Only a fresh press counts, so repeats from a held key are ignored, and Y and N both
        // close the question.
        if (event.getAction() == GLFW.GLFW_PRESS && (event.getKey() == GLFW.GLFW_KEY_Y || event.getKey() == GLFW.GLFW_KEY_N)) {
            // Only N triggers the glitch, while Y just closes the question.
            if (event.getKey() == GLFW.GLFW_KEY_N) GlitchEffect.triggerSpecialGlitch("QUESTION_N");
            stopQuestion();
        }
    }
}
