/*
 * Runs timed tasks on the client: once the player's persistent data holds "watcher_contact_done",
 * a random countdown picks a task from a shuffled pool, draws its text and remaining seconds in a
 * bar at the top of the screen, and watches ticks and game events until the task is met or its
 * time runs out. onTick drives both the idle countdown and the per-tick checks in handleLogic,
 * while the event handlers finish event-driven tasks. All of them share the static state set by
 * startMission and cleared by finishMission. LanguageManager.VIRUS_BUSY is held while a task runs
 * and blocks a new start.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every handler is static and client-side; at most one task is active at a time, and currentID
 * selects which handler can complete it.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirusMissionManager {
    private static boolean active = false;
    private static int currentID = -1;
    private static String text = "";
    private static int timer = 0;
    private static float fade = 0.0f;
    /**
     * Ticks until the next task: 3600 plus 0 to 4799, so 3600 to 8399 ticks, about 3 to 7 minutes
     * at 20 ticks per second.
     */
    private static int interval = 3600 + new Random().nextInt(4800);
    /**
     * Per-task counter whose meaning depends on currentID: consecutive ticks, jumps counted, or
     * degrees turned.
     */
    private static int progress = 0;
    /**
     * lastY is reused by several tasks: it is a start height in case 15, a jump baseline in case
     * 5, and a second mouse value in case 21.
     */
    private static double lastX, lastY, lastZ;
    private static float lastYaw;
    /**
     * Shuffled indices into the DATA lists, drawn from the front so each of the 25 tasks comes
     * once before the pool is refilled.
     */
    private static final List<Integer> pool = new ArrayList<>();

    // Each entry is "id|text|time limit in seconds"
    private static final Map<String, List<String>> DATA = new HashMap<>();

    static {
        // Both lists hold the same ids in the same order, because startMission picks by index, so
        // index i always holds id i+1.
        DATA.put("ru", Arrays.asList(
                "1|Поставь факел. Прямо здесь.|60",
                "2|Выброси любой предмет на землю.|45",
                "3|Посмотри вверх ровно 5 секунд.|60",
                "4|Сломай блок под ногами.|45",
                "5|Подпрыгни 3 раза.|30",
                "6|Поставь любой блок перед собой.|45",
                "7|Повернись на 360 градусов.|45",
                "8|Разведи огонь или костер.|90",
                "9|Выброси предмет. Я верну.|60",
                "10|Напиши в чат: Я не один|45",
                "11|Посмотри в глаза мобу 3 секунды.|60",
                "12|Найди воду и войди в неё.|90",
                "13|Стой на месте. Не двигайся.|30",
                "14|Ударь себя (упади).|45",
                "15|Выкопай яму и встань в неё.|90",
                "16|Сломай дерево рукой.|120",
                "17|Зайди в темную пещеру.|120",
                "18|Убей животное.|90",
                "19|Поставь табличку.|60",
                "20|Смотри на луну 10 секунд.|120",
                "21|Не двигай мышкой 10 секунд.|60",
                "22|Напиши в чат: YYYYY|45",
                "23|Выброси свой инструмент/меч.|90",
                "24|Открой меню паузы на 5 секунд.|60",
                "25|Полная тишина 30 секунд.|45"
        ));
        DATA.put("en", Arrays.asList(
                "1|Place a torch. Right here.|60",
                "2|Drop any item on the ground.|45",
                "3|Look up for exactly 5 seconds.|60",
                "4|Break the block beneath your feet.|45",
                "5|Jump 3 times.|30",
                "6|Place any block in front of you.|45",
                "7|Turn 360 degrees.|45",
                "8|Light a fire or campfire.|90",
                "9|Drop an item. I'll return it.|60",
                "10|Type in chat: I am not alone|45",
                "11|Stare into a mob's eyes for 3s.|60",
                "12|Find water and step into it.|90",
                "13|Stand still. Do not move.|30",
                "14|Hurt yourself (fall).|45",
                "15|Dig a hole and stand in it.|90",
                "16|Break wood with bare hands.|120",
                "17|Enter a dark cave.|120",
                "18|Kill an animal.|90",
                "19|Place a sign.|60",
                "20|Watch the moon for 10s.|120",
                "21|Don't move mouse for 10s.|60",
                "22|Type YYYYY in chat.|45",
                "23|Drop your tool or sword.|90",
                "24|Open pause menu for 5s.|60",
                "25|Total silence for 30s.|45"
        ));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so each client tick counts once.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // Nothing counts down or runs until this flag is set in the player's persistent data.
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;

        if (!active) {
            interval--;
            // interval keeps falling below zero while VIRUS_BUSY is set, so a task starts on the
            // first tick after the flag clears.
            if (interval <= 0 && !LanguageManager.VIRUS_BUSY) {
                startMission();
            }
        } else {
            // Raises fade by 0.05 per tick, reaching full opacity after about 20 ticks.
            if (fade < 1.0f) fade += 0.05f;
            timer--;
            handleLogic(mc);
            // The active check keeps a task won by handleLogic in this same tick from also
            // failing.
            if (timer <= 0 && active) finishMission(false);
        }
    }

    private static void handleLogic(Minecraft mc) {
        switch (currentID) {
            // Needs m_146909_() below -80 for 100 ticks in a row (5 seconds); any tick outside
            // that range resets the count.
            case 3: if (mc.f_91074_.m_146909_() < -80) { if (++progress >= 100) finishMission(true); } else progress = 0; break;
            // After a counted jump, lastY is set to Double.MAX_VALUE, so the rest of that airborne
            // arc can't count again. Only touching ground (m_20096_) restores the baseline for the
            // next jump.
            case 5: if (mc.f_91074_.m_20186_() > lastY && !mc.f_91074_.m_20096_()) { lastY = Double.MAX_VALUE; if (++progress >= 3) finishMission(true); } else if (mc.f_91074_.m_20096_()) lastY = mc.f_91074_.m_20186_(); break;
            // progress is an int, so the compound += truncates: a diff of 3.7 adds 3. Changes of
            // 1.0 or less are ignored and don't move lastYaw.
            case 7: float diff = Math.abs(mc.f_91074_.m_146908_() - lastYaw); if (diff > 1.0f) { progress += diff; lastYaw = mc.f_91074_.m_146908_(); if (progress >= 360) finishMission(true); } break;
            case 11: if (mc.f_91076_ != null) { if (++progress >= 60) finishMission(true); } else progress = 0; break;
            case 12: if (mc.f_91074_.m_20069_()) finishMission(true); break;
            // Ids 13 and 25 share this check: both coordinates must equal their previous-tick
            // values for 600 ticks (30 seconds), and any movement resets the count.
            case 13: case 25: if (mc.f_91074_.f_19854_ == mc.f_91074_.m_20185_() && mc.f_91074_.f_19856_ == mc.f_91074_.m_20189_()) { if (++progress >= 600) finishMission(true); } else progress = 0; break;
            // lastY holds the height saved by startMission. For example, a start at 64.0 needs the
            // player on ground at 63.0 or lower.
            case 15: if (mc.f_91074_.m_20096_() && mc.f_91074_.m_20186_() <= lastY - 1) finishMission(true); break;
            case 17: if (mc.f_91073_.m_46803_(mc.f_91074_.m_20183_()) < 5) finishMission(true); break;
            // Time of day modulo 24000 must be above 13000 and m_146909_() below -40 for 200
            // consecutive ticks (10 seconds).
            case 20: if (mc.f_91073_.m_8044_() % 24000L > 13000L && mc.f_91074_.m_146909_() < -40) { if (++progress >= 200) finishMission(true); } else progress = 0; break;
            // The first tick nearly always differs, because lastY still holds the player's height
            // from startMission. That tick stores the two mouse values, and 200 unchanged ticks
            // after it win.
            case 21: if (mc.f_91067_.m_91589_() == lastX && mc.f_91067_.m_91594_() == lastY) { if (++progress >= 200) finishMission(true); } else { lastX = mc.f_91067_.m_91589_(); lastY = mc.f_91067_.m_91594_(); progress = 0; } break;
        }
    }

    // After VirusReactionManager's handlers of the same event: they find the virus busy and leave the mission's result shown
    @SubscribeEvent(priority = EventPriority.LOW) public static void onBlockPlace(BlockEvent.EntityPlaceEvent e) {
        if (!active || !ServerSide.isLocalPlayer(e.getEntity())) return;
        if (currentID == 1 && (e.getPlacedBlock().m_60734_() instanceof TorchBlock || e.getPlacedBlock().m_60734_() instanceof WallTorchBlock)) finishMission(true);
        if (currentID == 6) finishMission(true);
        if (currentID == 8 && (e.getPlacedBlock().m_60734_() instanceof BaseFireBlock || e.getPlacedBlock().m_60734_() instanceof CampfireBlock)) finishMission(true);
        if (currentID == 19 && (e.getPlacedBlock().m_60734_() instanceof StandingSignBlock || e.getPlacedBlock().m_60734_() instanceof WallSignBlock)) finishMission(true);
    }

    @SubscribeEvent(priority = EventPriority.LOW) public static void onBlockBreak(BlockEvent.BreakEvent e) {
        if (!active || !ServerSide.isLocalPlayer(e.getPlayer())) return;
        // Compares the broken block's y with the floor of the player's height minus one. For
        // example, a player at 64.5 must break a block at y 63.
        if (currentID == 4 && e.getPos().m_123342_() == (int)Math.floor(e.getPlayer().m_20186_()) - 1) finishMission(true);
        if (currentID == 16 && e.getState().m_204336_(BlockTags.f_13106_)) finishMission(true);
    }

    /**
     * Any toss counts here, because no player check is made.
     */
    @SubscribeEvent(priority = EventPriority.LOW) public static void onToss(ItemTossEvent e) { if (!active) return; if (currentID == 2 || currentID == 9 || currentID == 23) finishMission(true); }
    /**
     * Lowercasing with Locale.ROOT makes the phrase match regardless of case, and the message may
     * contain other text around it.
     */
    @SubscribeEvent public static void onChat(ClientChatEvent e) { if (!active) return; String msg = e.getMessage().toLowerCase(Locale.ROOT); if (currentID == 10 && (msg.contains("я не один") || msg.contains("i am not alone"))) finishMission(true); if (currentID == 22 && (msg.contains("yyyyy") || msg.contains("ннннн"))) finishMission(true); }
    @SubscribeEvent public static void onDeath(LivingDeathEvent e) { if (!active) return; if (currentID == 18 && ServerSide.isLocalPlayer(e.getSource().m_7639_()) && e.getEntity() instanceof Animal) finishMission(true); }
    @SubscribeEvent public static void onHurt(LivingHurtEvent e) { if (active && currentID == 14 && ServerSide.isLocalPlayer(e.getEntity())) finishMission(true); }
    /**
     * Each opening of a PauseScreen restarts the count, so the 100 ticks must pass within one
     * opening.
     */
    @SubscribeEvent public static void onScreen(ScreenEvent.Opening e) { if (active && currentID == 24 && e.getScreen() instanceof PauseScreen) progress = 0; }
    /**
     * Registered separately from onTick: it counts ticks while f_91080_ is a PauseScreen, 100 of
     * them (5 seconds) completing task 24.
     */
    @SubscribeEvent public static void onPauseTick(TickEvent.ClientTickEvent e) { if (e.phase == TickEvent.Phase.END && active && currentID == 24 && Minecraft.m_91087_().f_91080_ instanceof PauseScreen) { if (++progress >= 100) finishMission(true); } }

    private static void startMission() {
        // Refills and reshuffles the 25 indices only when the pool is empty.
        if (pool.isEmpty()) { for (int i = 0; i < 25; i++) pool.add(i); Collections.shuffle(pool); }
        String raw = DATA.get(LanguageManager.SELECTED_LANG).get(pool.remove(0));
        String[] p = raw.split("\\|");
        // The time limit is converted from seconds to ticks; for example, 45 becomes 900.
        currentID = Integer.parseInt(p[0]); text = p[1]; timer = Integer.parseInt(p[2]) * 20; progress = 0; active = true; LanguageManager.VIRUS_BUSY = true; fade = 0.0f;
        // These baselines are read later by the checks for jumps, the hole and turning.
        lastY = Minecraft.m_91087_().f_91074_.m_20186_();
        lastYaw = Minecraft.m_91087_().f_91074_.m_146908_();
    }

    private static void finishMission(boolean win) {
        // Rolls a new 3600 to 8399 tick wait and releases VIRUS_BUSY, so the idle countdown in
        // onTick can start the next task.
        active = false; LanguageManager.VIRUS_BUSY = false; interval = 3600 + new Random().nextInt(4800);
        if (!win) GlitchEffect.triggerSpecialGlitch("MISSION_FAIL");
        // Any language other than "ru" gets the English result text.
        VirusReactionManager.showTemporaryMessage(win ? (LanguageManager.SELECTED_LANG.equals("ru")?"Принято.":"Accepted.") : (LanguageManager.SELECTED_LANG.equals("ru")?"Провал.":"Failed."));
    }

    @SubscribeEvent public static void onRender(RenderGuiEvent.Post event) {
        if (!active) return;
        GuiGraphics g = event.getGuiGraphics(); int w = event.getWindow().m_85445_();
        // Green text whose alpha follows fade; at fade 1.0 this gives 0xFF00FF00.
        int textCol = 0xFF00 | ((int)(fade * 255) << 24);
        // A black bar 45 pixels high across the full width, with its alpha capped at 160 of 255.
        g.m_280509_(0, 0, w, 45, ((int)(fade * 160) << 24));
        g.m_280056_(Minecraft.m_91087_().f_91062_, "[!] " + text, 20, 10, textCol, false);
        // Integer division shows whole seconds left; for example, 899 ticks displays as 44s.
        g.m_280056_(Minecraft.m_91087_().f_91062_, (timer/20) + "s", w-40, 10, textCol, false);
    }
}
