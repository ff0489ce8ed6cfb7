/*
 * Every client tick end, this counts down four independent tick timers. When one runs out, it
 * shows a message through VirusReactionManager and re-arms that timer with a fresh random delay.
 * Nothing runs unless mc.f_91073_ and mc.f_91074_ are non-null, LanguageManager.CONTACT_DONE is
 * set and VIRUS_BUSY is clear, and the timers freeze while any of these fail. All state is static,
 * so the countdowns and the session start carry over across worlds for as long as the class stays
 * loaded.
 */
package net.mcreator.watcher.client;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SystemMessages {

    private static final Random RANDOM = new Random();
    /**
     * HH:mm gives 24-hour time, e.g. 23:05.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    // Таймеры для каждого механизма (в тиках)
    private static int timerResources = getRandomTicks(5, 10);
    /**
     * Each timer counts ticks; getRandomTicks(8, 15) yields 9600 to 17999 ticks, i.e. 8 minutes up
     * to just under 15 at 20 ticks per second.
     */
    private static int timerRealTime = getRandomTicks(8, 15);
    private static int timerLoudSound = getRandomTicks(10, 20);
    private static int timerWorldThreat = getRandomTicks(15, 25);

    /**
     * This is captured once at class load, so the session length reported later counts from then,
     * not from joining a world.
     */
    private static long startTime = System.currentTimeMillis();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each timer drops by exactly one per tick rather than
        // two.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91073_ == null || mc.f_91074_ == null || !LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY)
            return;

        // Обработка таймеров
        if (timerResources-- <= 0) mechanicResources(mc);
        // Each check is a post-decrement, so it sees the old value: a timer fires on the tick it
        // reads 0, leaving it at -1 until its mechanic reassigns it.
        if (timerRealTime-- <= 0) mechanicRealTime();
        if (timerLoudSound-- <= 0) mechanicLoudSound(mc);
        if (timerWorldThreat-- <= 0) mechanicWorldThreat(mc);
    }

    // 1. Ресурсная Информация
    private static void mechanicResources(Minecraft mc) {
        int fps = mc.m_260875_();
        // totalMemory is the heap the JVM currently reserves, not the part in use. Integer
        // division truncates, so 536,870,912 bytes gives 512 MB.
        long totalMem = Runtime.getRuntime().totalMemory() / 1024 / 1024;

        // Any language other than "en" gets the Russian text here.
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        String msg = isEn
                ? String.format("Your FPS: %d. Could be worse. | Memory: %d MB. I could optimize... or delete.", fps, totalMem)
                : String.format("Твой FPS: %d. Могло быть и хуже. | Память: %d MB. Я мог бы оптимизировать... или удалить.", fps, totalMem);

        VirusReactionManager.showTemporaryMessage(msg);
        System.out.println("[SYSTEM] Mechanic: ResourceInfo");
        // Re-arming is what stops this mechanic from firing again next tick, since its countdown
        // already sits at -1.
        timerResources = getRandomTicks(5, 10);
    }

    // 2. Реалтаймовые сообщения
    private static void mechanicRealTime() {
        String currentTime = TIME_FORMAT.format(new Date());
        // This gives whole minutes since startTime, truncated, so 125,000 ms gives 2.
        long sessionMinutes = (System.currentTimeMillis() - startTime) / 60000;

        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        String msg;
        // A coin flip picks between the clock remark and the session-length remark.
        if (RANDOM.nextBoolean()) {
            msg = isEn ? "It's " + currentTime + ". Why aren't you sleeping?" : "Сейчас " + currentTime + ". Почему ты не спишь?";
        } else {
            msg = isEn ? "You've been playing for " + sessionMinutes + " minutes. Take a break." : "Ты играешь уже " + sessionMinutes + " минут. Сделай перерыв.";
        }

        VirusReactionManager.showTemporaryMessage(msg);
        System.out.println("[SYSTEM] Mechanic: RealTime");
        timerRealTime = getRandomTicks(8, 15);
    }

    // 3. Внезапный психологический ход
    private static void mechanicLoudSound(Minecraft mc) {
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        String msg = isEn ? "Listen to me carefully." : "Слушай меня внимательно.";

        // Проигрываем громкий звук в позиции игрока
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_215771_, SoundSource.MASTER, 1.5f, 1.0f, false);

        VirusReactionManager.showTemporaryMessage(msg);
        System.out.println("[SYSTEM] Mechanic: LoudSound");
        timerLoudSound = getRandomTicks(10, 20);
    }

    // 4. Уровень угрозы для мира
    private static void mechanicWorldThreat(Minecraft mc) {
        long worldSizeMB = 0;
        try {
            File worldFolder = mc.m_91092_().m_129971_("");
            // Bytes are converted to whole megabytes with truncation, so a world under 1 MB reads
            // 0.
            worldSizeMB = getFolderSize(worldFolder) / 1024 / 1024;
        } catch (Exception e) {
            // Any exception while resolving the folder or summing it lands here; nextInt(50) gives
            // 0 to 49, so the fallback is 15 to 64 MB.
            worldSizeMB = RANDOM.nextInt(50) + 15; // Фоллбек, если не удалось получить размер
        }

        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        String msg;
        if (RANDOM.nextBoolean()) {
            msg = isEn
                    ? "Your world is " + worldSizeMB + " MB. I can delete it in 0.3 seconds. Don't anger me."
                    : "Твой мир весит " + worldSizeMB + " MB. Я могу удалить его за 0.3 секунды. Не зли меня.";
        } else {
            msg = isEn
                    ? "Don't anger me. Save your game."
                    : "Не зли меня. Сохранись.";
        }

        VirusReactionManager.showTemporaryMessage(msg);
        System.out.println("[SYSTEM] Mechanic: WorldThreat");
        timerWorldThreat = getRandomTicks(15, 25);
    }

    // Вспомогательные методы
    private static int getRandomTicks(int minMinutes, int maxMinutes) {
        // The result is a base of minMinutes in ticks plus a random offset below the span.
        // maxMinutes must exceed minMinutes because nextInt needs a positive bound. For (5, 10)
        // this is 6000 plus 0 to 5999, giving 6000 to 11999.
        return (minMinutes * 60 * 20) + RANDOM.nextInt((maxMinutes - minMinutes) * 60 * 20);
    }

    private static long getFolderSize(File folder) {
        long length = 0;
        File[] files = folder.listFiles();
        // listFiles returns null for something that is not a directory or cannot be read, which
        // counts as 0 bytes rather than failing.
        if (files == null) return 0;
        for (File file : files) {
            // Plain files add their length; anything else is walked recursively, so the depth
            // follows the folder tree.
            if (file.isFile()) length += file.length();
            else length += getFolderSize(file);
        }
        return length;
    }
}
