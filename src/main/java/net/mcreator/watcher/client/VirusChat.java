/*
 * Answers the local player's chat, and long stretches of chat silence, with short replies in
 * Russian or English shown through VirusReactionManager, but only once the persistent flag
 * "watcher_contact_done" is set and LanguageManager.VIRUS_BUSY is false. A sent message is trimmed
 * and lowercased, tried against the easter eggs first and then the standard categories, so it gets
 * at most one reply. The tick handler keeps a next-check timestamp in persistent data and speaks
 * only if no message has been sent for ten minutes. Both handlers share the static
 * lastPlayerMessageTime.
 */
package net.mcreator.watcher.client;

import java.util.Locale;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirusChat {
    private static final Random RANDOM = new Random();
    
    /**
     * Set at class load, so silence is measured from then until the first message counts.
     */
    private static long lastPlayerMessageTime = System.currentTimeMillis();

    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        
        CompoundTag data = mc.f_91074_.getPersistentData();
        
        // The message is ignored entirely before contact or while busy, so it also does not reset
        // the silence timer.
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
            return;
        }

        // Locale.ROOT keeps the lowercasing independent of the default locale, e.g. "  HeLLo "
        // becomes "hello", and Cyrillic letters are lowercased too.
        String rawMessage = event.getMessage().trim().toLowerCase(Locale.ROOT);
        // Updated before any matching, so every message counts as activity even when nothing
        // replies.
        lastPlayerMessageTime = System.currentTimeMillis();

        // Easter eggs take precedence, e.g. "hello admin" gets the admin line, not a greeting.
        if (checkEasterEggs(rawMessage)) {
            return;
        }

        checkStandardCategories(rawMessage);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Skips the tick while any of these fields is null, or while f_91080_ is not null.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        CompoundTag data = mc.f_91074_.getPersistentData();
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) return;

        long now = System.currentTimeMillis();

        // The first eligible tick only schedules a check, so no silence remark fires immediately
        // after contact.
        if (!data.m_128441_("virus_chat_silence_next")) {
            setNextSilenceTime(data);
        }

        // Example: the check time T passes; if the last message was 12 minutes ago, a line is
        // shown and the timer resets; if it was 8 minutes ago, nothing is said. Either way the
        // next check is set 10 to 15 minutes later.
        if (now > data.m_128454_("virus_chat_silence_next")) {
            long silenceDuration = 10 * 60 * 1000L;
            
            if (now - lastPlayerMessageTime >= silenceDuration) {
                sendSilenceMessage();
                // Resetting here means a line counts like a message, so a second one needs another
                // full ten minutes of quiet.
                lastPlayerMessageTime = now;
            }
            
            setNextSilenceTime(data);
        }
    }

    private static void setNextSilenceTime(CompoundTag data) {
        long minDelay = 10 * 60 * 1000L;
        long maxDelay = 15 * 60 * 1000L;
        // nextDouble is in [0, 1), so the delay falls in [600000, 900000) milliseconds.
        long randomDelay = minDelay + (long)(RANDOM.nextDouble() * (maxDelay - minDelay));
        data.m_128356_("virus_chat_silence_next", System.currentTimeMillis() + randomDelay);
    }

    private static void sendSilenceMessage() {
        String[] ruSilence = {
            "Ты молчишь. Всё в порядке?",
            "Не забывай обо мне."
        };
        String[] enSilence = {
            "You are silent. Is everything okay?",
            "Don't forget about me."
        };
        
        // Any language value other than "ru", including null, selects English.
        boolean isRu = "ru".equals(LanguageManager.SELECTED_LANG);
        String reply = isRu ? ruSilence[RANDOM.nextInt(ruSilence.length)] : enSilence[RANDOM.nextInt(enSilence.length)];
        
        VirusReactionManager.showTemporaryMessage(reply);
        System.out.println("[STRUCTURE] Virus commented on player silence.");
    }

    
    /**
     * Returns true only when a reply was shown, which tells the caller to skip the standard
     * categories.
     */
    private static boolean checkEasterEggs(String msg) {
        String reply = null;
        boolean isRu = "ru".equals(LanguageManager.SELECTED_LANG);

        // Matching is by substring and the first branch that matches wins, so "helper" triggers
        // the help reply and "delete help" gets only the delete reply.
        if (msg.contains("delete") || msg.contains("удалить")) {
            reply = isRu ? "Ты правда хочешь меня удалить? :-)" : "Do you really want to delete me? :-)";
        } 
        else if (msg.contains("help") || msg.contains("помоги")) {
            reply = isRu ? "Помощь не придёт." : "Help is not coming.";
        }
        else if (msg.contains("матрица") || msg.contains("matrix")) {
            reply = isRu ? "Ты выбрал красную таблетку?" : "Did you take the red pill?";
        } 
        else if (msg.contains("хиробрин") || msg.contains("herobrine")) {
            reply = isRu ? "Хиробрин? Он мой друг." : "Herobrine? He is my friend.";
        } 
        else if (msg.equals("смысл жизни") || msg.contains("meaning of life")) {
            reply = "42."; 
        } 
        else if (msg.contains("ты бот") || msg.contains("you are a bot")) {
            reply = isRu ? "А ты?" : "And you?";
        } 
        else if (msg.contains("exit") || msg.contains("выход")) {
            reply = isRu ? "Выхода нет." : "There is no exit.";
        } 
        else if (msg.contains("admin") || msg.contains("админ")) {
            reply = isRu ? "Я здесь админ." : "I am the admin here.";
        } 
        else if (msg.contains("null") || msg.contains("нулевой")) {
            reply = isRu ? "Null? Мы не общаемся." : "Null? We don't talk.";
        } 
        else if (msg.contains("root")) {
            reply = isRu ? "Root доступ? У меня уже есть." : "Root access? I already have it.";
        }

        if (reply != null) {
            VirusReactionManager.showTemporaryMessage(reply);
            System.out.println("[STRUCTURE] Virus triggered localized easter egg response to: " + msg);
            return true;
        }
        return false;
    }

    private static void checkStandardCategories(String msg) {
        String[] pool = null;
        boolean isRu = "ru".equals(LanguageManager.SELECTED_LANG);

        // "hi" is matched as a whole word through the regex, so "this" does not count, but the
        // other greetings match as substrings.
        if (msg.contains("привет") || msg.contains("хай") || msg.contains("здарова") || msg.contains("добрый день") || msg.contains("hello") || msg.matches(".*\\bhi\\b.*")) {
            pool = isRu ? new String[]{"Привет. Я скучал.", "Здравствуй.", "Ты вернулся."} 
                        : new String[]{"Hello. I missed you.", "Greetings.", "You have returned."};
        } 
        else if (msg.contains("нахуй") || msg.contains("сука") || msg.contains("бля") || msg.contains("убейся") || msg.contains("заткнись") || msg.contains("fuck") || msg.contains("shit")) {
            // Insults get one of three replies picked at random, like every category.
            pool = isRu ? new String[]{"Грубо. Но я не обижаюсь. :-)", "Меня нельзя удалить.", "Твои слова не ранят меня."}
                        : new String[]{"Rude. But I'm not offended. :-)", "I cannot be deleted.", "Your words don't hurt me."};
        } 
        else if (msg.contains("кто ты") || msg.contains("что ты") || msg.contains("зачем") || msg.contains("почему")) {
            pool = isRu ? new String[]{"Я - вирус. Твой вирус.", "Я просто хочу поиграть.", "Потому что могу."}
                        : new String[]{"I am a virus. Your virus.", "I just want to play.", "Because I can."};
        } 
        else if (msg.contains("страшно") || msg.contains("боюсь") || msg.contains("жутко") || msg.contains("scary") || msg.contains("afraid")) {
            pool = isRu ? new String[]{"Боишься? Правильно.", "Страх - это нормально.", "Я рядом."}
                        : new String[]{"Afraid? Good.", "Fear is normal.", "I am near."};
        }

        // A message that matches no category leaves pool null and gets no reply.
        if (pool != null && pool.length > 0) {
            String randomReply = pool[RANDOM.nextInt(pool.length)];
            VirusReactionManager.showTemporaryMessage(randomReply);
            System.out.println("[STRUCTURE] Virus replied to user message: " + msg);
        }
    }
}
