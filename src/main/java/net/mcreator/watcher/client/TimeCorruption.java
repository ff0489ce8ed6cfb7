/*
 * This runs two wall-clock schedules on each client tick end. One sends a "time add" chat command
 * with a random tick count; the other adds a timed f_216964_ effect. Each shows a random line
 * through VirusReactionManager. Both wait until the persistent data of mc.f_91074_ flags
 * "watcher_contact_done", and both skip while LanguageManager.VIRUS_BUSY is set or f_91080_ is
 * non-null. Because deadlines are milliseconds rather than tick counts, an event that falls due
 * while skipped fires on the first allowed tick afterwards. A selected language of "ru" picks
 * Russian; anything else gets English.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TimeCorruption {

    private static final Random RANDOM = new Random();

    // Переменные для хранения времени следующего события
    private static long nextTimeJump = 0;
    /**
     * Zero means not yet scheduled, and onClientTick fills in both deadlines on the first eligible
     * tick.
     */
    private static long nextPotionEffect = 0;

    // Фразы
    private static final String[] TIME_RU = {
            "Время не имеет значения.",
            "Я управляю этим миром.",
            "День или ночь - решаю я."
    };
    private static final String[] TIME_EN = {
            "Time doesn't matter.",
            "I control this world.",
            "Day or night - I decide."
    };

    private static final String[] DARK_RU = {
            "Почему ты просто не можешь уйти?",
            "Ты здесь навсегда.",
            "Не сопротивляйся."
    };
    private static final String[] DARK_EN = {
            "Why can't you just leave?",
            "You're here forever.",
            "Don't resist."
    };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();

        // Условия: есть игрок и мир, контакт уже состоялся
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;

        // Пропускаем, пока занят вирус или открыт экран
        if (LanguageManager.VIRUS_BUSY || mc.f_91080_ != null) return;

        long currentTime = System.currentTimeMillis();

        // Логика 1: Искажение времени
        if (nextTimeJump == 0) calculateNextTimeJump();

        // Rescheduling after the jump measures the next delay from the moment this one fired.
        if (currentTime >= nextTimeJump) {
            applyTimeCorruption(mc);
            calculateNextTimeJump();
        }

        // Логика 2: Эффект тьмы
        if (nextPotionEffect == 0) calculateNextPotionTime();

        if (currentTime >= nextPotionEffect) {
            // Rescheduling must come before applyDarknessEffect, which may overwrite
            // nextPotionEffect with a 60-second retry; the reverse order would wipe out that
            // retry.
            calculateNextPotionTime();
            applyDarknessEffect(mc);
        }
    }

    private static void calculateNextTimeJump() {
        // От 6 до 10 минут (360 до 600 секунд)
        long delaySeconds = 360 + RANDOM.nextInt(241);
        // nextInt(241) returns 0 to 240, so the delay spans 360 to 600 s inclusive. For example,
        // 100 gives 460 s, stored as now plus 460,000 ms.
        nextTimeJump = System.currentTimeMillis() + (delaySeconds * 1000);
    }

    private static void calculateNextPotionTime() {
        // От 10 до 20 минут (600 до 1200 секунд)
        long delaySeconds = 600 + RANDOM.nextInt(601);
        // nextInt(601) gives 600 to 1200 s inclusive, e.g. 300 gives now plus 900,000 ms.
        nextPotionEffect = System.currentTimeMillis() + (delaySeconds * 1000);
    }

    private static void applyTimeCorruption(Minecraft mc) {
        // Генерируем случайное добавленное время от 1 до 10000 тиков
        long additionalTime = 1 + RANDOM.nextInt(10000);

        // Отправляем команду от имени игрока
        if (mc.f_91074_ != null && mc.f_91074_.f_108617_ != null) {
            // The amount is 1 to 10000 ticks. The command is sent only when f_108617_ is non-null,
            // but the message below is shown either way.
            mc.f_91074_.f_108617_.m_246623_("time add " + additionalTime);
        }

        // Вывод текста через чат-менеджер
        String msg;
        if (LanguageManager.SELECTED_LANG.equals("ru")) {
            msg = TIME_RU[RANDOM.nextInt(TIME_RU.length)];
        } else {
            msg = TIME_EN[RANDOM.nextInt(TIME_EN.length)];
        }

        VirusReactionManager.showTemporaryMessage(msg);
        System.out.println("[TIME] Time corruption triggered: + " + additionalTime + " ticks.");
    }

    private static void applyDarknessEffect(Minecraft mc) {
        // Darkness 0-го уровня на 1000 тиков, если нет тьмы или слепоты
        if (!mc.f_91074_.m_21023_(MobEffects.f_216964_) && !mc.f_91074_.m_21023_(MobEffects.f_19610_)) {
            // The effect lasts 1000 ticks at amplifier 0.
            mc.f_91074_.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 1000, 0, false, true));

            String msg;
            if (LanguageManager.SELECTED_LANG.equals("ru")) {
                msg = DARK_RU[RANDOM.nextInt(DARK_RU.length)];
            } else {
                msg = DARK_EN[RANDOM.nextInt(DARK_EN.length)];
            }

            VirusReactionManager.showTemporaryMessage(msg);
            System.out.println("[TIME] Darkness effect applied to player.");
        } else {
            // When either effect is already active, nothing is added and the attempt repeats after
            // 60 s instead of waiting the full 10 to 20 minutes.
            nextPotionEffect = System.currentTimeMillis() + (60 * 1000);
        }
    }
}
