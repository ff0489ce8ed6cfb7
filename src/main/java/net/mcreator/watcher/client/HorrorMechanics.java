/*
 * Client tick handler that, once the player's persistent data carries the contact flag, opens
 * closed doors near the player every one to three minutes and, at night, may play a heartbeat
 * every two to four minutes, each followed by a random phrase in the selected language. Both
 * schedules live in static fields where zero means unscheduled and are filled lazily on first use.
 * Nothing runs while a screen is open or VIRUS_BUSY is set. Door changes go through
 * ServerSide.changeWorld, while sounds play only on the client level.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HorrorMechanics {

    private static final Random RANDOM = new Random();
    /**
     * Kept in memory only, so schedules restart after a relaunch; being static, they also carry
     * over between worlds in one session.
     */
    private static long nextDoorActionTime = 0;
    private static long nextHeartbeatTime = 0;

    // --- PHRASES ---
    private static final String[] DOOR_RU = {
        "Я открыл тебе дверь.", "Не бойся. Это всего лишь сквозняк.", "Кто-то хочет войти."
    };
    /**
     * The English pick uses its own length, so the two arrays need not be the same size.
     */
    private static final String[] DOOR_EN = {
        "I opened a door for you.", "Don't worry. Just a draft.", "Someone wants to come in."
    };
    private static final String[] HEART_RU = {
        "Твоё сердце. Я слышу его.", "Боишься? Я чувствую твой пульс."
    };
    private static final String[] HEART_EN = {
        "Your heart. I can hear it.", "Afraid? I feel your pulse."
    };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // 1. Игнорируем до контакта
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;

        // 2. Игнорируем, если вирус занят или открыт экран
        if (LanguageManager.VIRUS_BUSY || mc.f_91080_ != null) return;

        // Wall-clock time keeps advancing while a screen is open, so an overdue action fires on
        // the first tick after the screen closes.
        long currentTime = System.currentTimeMillis();

        // --- 1. DOOR MANIPULATION (Открытие дверей) ---
        if (nextDoorActionTime == 0) calculateNextDoorTime();

        if (currentTime >= nextDoorActionTime) {
            // Пытаемся открыть двери
            if (tryOpenDoors(mc)) {
                // Если открыли - пишем реплику
                String msg = LanguageManager.SELECTED_LANG.equals("ru")
                    ? DOOR_RU[RANDOM.nextInt(DOOR_RU.length)]
                    : DOOR_EN[RANDOM.nextInt(DOOR_EN.length)];
                
                // Используем VirusReactionManager, чтобы текст появился
                VirusReactionManager.showTemporaryMessage(msg);
                System.out.println("[HORROR] Doors opened at " + mc.f_91074_.m_20183_());
            }
            // Rescheduled whether or not a door was found, so an empty area still waits the full
            // interval.
            calculateNextDoorTime();
        }

        // --- 2. HEARTBEAT (Сердцебиение) ---
        if (nextHeartbeatTime == 0) calculateNextHeartbeatTime();

        if (currentTime >= nextHeartbeatTime) {
            // Играет только ночью!
            if (mc.f_91073_.m_46462_()) {
                if (tryPlayHeartbeat(mc)) {
                    System.out.println("[HORROR] Heartbeat played. Night=" + mc.f_91073_.m_46462_());
                }
            }
            // Consumed even in daytime, so a daytime slot skips a whole heartbeat cycle.
            calculateNextHeartbeatTime();
        }
    }

    /**
     * nextInt(121) gives 0 to 120, so the delay is 60 to 180 seconds; a roll of 45 schedules
     * 105000 ms ahead.
     */
    private static void calculateNextDoorTime() {
        // Раз в 1-3 минуты
        nextDoorActionTime = System.currentTimeMillis() + (60 + RANDOM.nextInt(121)) * 1000;
    }

    private static void calculateNextHeartbeatTime() {
        // Раз в 2-4 минуты
        nextHeartbeatTime = System.currentTimeMillis() + (120 + RANDOM.nextInt(121)) * 1000;
    }

    /**
     * Scans 13 by 5 by 13 positions around the player; each matching door block is opened
     * separately, so every closed door in range opens at once.
     */
    private static boolean tryOpenDoors(Minecraft mc) {
        BlockPos pos = mc.f_91074_.m_20183_();
        Level world = mc.f_91073_;
        boolean openedAny = false;

        // Сканируем область вокруг (13x5x13)
        int radius = 6;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos targetPos = pos.m_7918_(x, y, z);
                    // The state is read from the client level and reused inside the server lambda,
                    // so only OPEN differs from what the client sees.
                    BlockState state = world.m_8055_(targetPos);

                    // Если это закрытая дверь
                    if (state.m_60734_() instanceof DoorBlock && !state.m_61143_(DoorBlock.f_52727_)) {
                        // Ставим OPEN = true (в мире сервера, иначе дверь откроется только у нас)
                        ServerSide.changeWorld(level -> level.m_7731_(targetPos, state.m_61124_(DoorBlock.f_52727_, true), 3));
                        // Звук двери
                        world.m_5594_(mc.f_91074_, targetPos, SoundEvents.f_12627_, SoundSource.BLOCKS, 1.0f, 0.8f + RANDOM.nextFloat()*0.4f);
                        openedAny = true;
                    }
                }
            }
        }
        // True if at least one door was opened, which is what triggers the phrase.
        return openedAny;
    }

    private static boolean tryPlayHeartbeat(Minecraft mc) {
        // Проверяем освещение (Чем темнее, тем больше шанс услышать сердце)
        int light = mc.f_91073_.m_46803_(mc.f_91074_.m_20183_());
        // Light levels 0 to 2 count as dark; 3 and above use 50.
        int chance = light < 3 ? 80 : 50; // 80% на темноте, 50% на свету

        // nextInt(100) yields 0 to 99, so a chance of 80 passes on 80 of 100 values.
        if (RANDOM.nextInt(100) < chance) {
            // Звук сердцебиения
            mc.f_91073_.m_6263_(mc.f_91074_, mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    SoundEvents.f_215762_, SoundSource.AMBIENT, 1.0f, 1.0f);
            
            // Реплика
            String msg = LanguageManager.SELECTED_LANG.equals("ru")
                ? HEART_RU[RANDOM.nextInt(HEART_RU.length)]
                : HEART_EN[RANDOM.nextInt(HEART_EN.length)];
            VirusReactionManager.showTemporaryMessage(msg);

            return true;
        }
        // No sound or phrase on this path; the caller only skips its log line.
        return false;
    }
}
