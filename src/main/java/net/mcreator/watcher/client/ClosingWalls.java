/*
 * Briefly walls the player in: after a long random countdown, if the player is underground, up to
 * eight blocks at distance 2 or 3 on the four horizontal sides, at feet and head height, are
 * replaced with Blocks.f_50752_. Their previous states are kept in a map, and after 60 ticks
 * restoreWalls puts back those still holding the wall block, clears the map and rolls a new
 * countdown. wallsAreClosed decides which of the two countdowns the tick handler runs.
 */
package net.mcreator.watcher.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClosingWalls {
    private static final Random RANDOM = new Random();

    // 8-18 минут (9600 - 21600 тиков)
    private static int eventCooldown = 9600 + RANDOM.nextInt(12001);

    /**
     * While true only restoreTimer counts down; while false only eventCooldown does.
     */
    private static boolean wallsAreClosed = false;
    private static int restoreTimer = 0;

    // Хранилище для "было стало" (Координата -> Оригинальный блок)
    private static final Map<BlockPos, BlockState> originalWallsMap = new HashMap<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Both countdowns freeze while the gate is closed, so walls already placed stay until
        // contact is done and VIRUS_BUSY clears.
        if (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) return;

        if (wallsAreClosed) {
            // Таймер ожидания перед открытием (3 секунды)
            if (--restoreTimer <= 0) {
                restoreWalls(mc.f_91073_);
            }
        } else {
            // Таймер ожидания события
            if (--eventCooldown <= 0) {
                tryCloseWalls(mc);
            }
        }
    }

    private static void tryCloseWalls(Minecraft mc) {
        Level level = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();

        // Только под землей
        if (playerPos.m_123342_() >= 50 || level.m_45527_(playerPos)) {
            // Failing the underground test rechecks after 400 ticks instead of rolling a full
            // cooldown.
            eventCooldown = 400; // Если не в пещере, попробуем через 20 секунд
            return;
        }

        // Cleared before collecting so only this event's positions are restored later.
        originalWallsMap.clear();

        // 🔥 ДИСТАНЦИЯ: 2 или 3 блока от игрока 🔥
        int distance = RANDOM.nextBoolean() ? 2 : 3;

        // Проверяем 4 стороны света
        Direction[] directions = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

        // Four directions times two heights gives at most 8 positions; at distance 2 or 3 none of
        // them coincide, so the map never loses an entry to a duplicate key.
        for (Direction dir : directions) {
            BlockPos wallBase = playerPos.m_5484_(dir, distance);

            // Ищем стены на 2 блока в высоту (уровень ног и головы)
            BlockPos[] wallParts = {wallBase, wallBase.m_7494_()};

            for (BlockPos partPos : wallParts) {
                BlockState state = level.m_8055_(partPos);
                
                // Блок уже такой же, как блок стены
                boolean alreadyWall = state.m_60734_() == Blocks.f_50752_;
                
                // Пропускаем неразрушимые блоки (отрицательная прочность)
                if (!alreadyWall && state.m_60800_(level, partPos) >= 0) {
                    // Skipping blocks that already are the wall block keeps restore from writing
                    // the wall back as if it were the original.
                    originalWallsMap.put(partPos, state);
                }
            }
        }

        // Walls are placed only if at least one position qualified; otherwise wallsAreClosed stays
        // false.
        if (!originalWallsMap.isEmpty()) {
            // 🔥 ЗАПЕРТЬ 🔥
            for (BlockPos pos : originalWallsMap.keySet()) {
                // Флаг 3 — Block.UPDATE_ALL
                level.m_7731_(pos, 
                Blocks.f_50752_.m_49966_(), 3);
            }

            wallsAreClosed = true;
            // The walls stay for 60 ticks before restoreWalls runs.
            restoreTimer = 60; // 3 секунды на осознание

            System.out.println("[CLOSING_WALLS] Closed " + originalWallsMap.size() + " blocks at distance " + distance);

            // Вирус иногда комментирует
            if (RANDOM.nextFloat() <= 0.4f) {
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                String phrase = isEn ? "The walls are closer." : "Стены ближе, чем кажется.";
                VirusReactionManager.showTemporaryMessage(phrase);
            }
        } else {
            // Если стены не нашлись, повторим позже
            eventCooldown = 600;
        }
    }

    private static void restoreWalls(Level level) {
        if (!originalWallsMap.isEmpty()) {
            // A position whose block changed while the walls were up keeps its new block instead
            // of being overwritten with the saved state.
            for (Map.Entry<BlockPos, BlockState> entry : originalWallsMap.entrySet()) {
                BlockPos pos = entry.getKey();
                // Восстанавливаем только те блоки, которые всё ещё заменены стеной
                if (level.m_8055_(pos).m_60734_() == Blocks.f_50752_) {
                    level.m_7731_(pos, entry.getValue(), 
                    3);
                }
            }
            System.out.println("[CLOSING_WALLS] Walls opened. Restored " + originalWallsMap.size() + " blocks.");
        }
        
        // Clearing and resetting the flag here makes the next tick count down eventCooldown again,
        // rolled to 9600..21600 ticks.
        originalWallsMap.clear();
        wallsAreClosed = false;
        
        // Перезарядка нового события 8-18 минут
        eventCooldown = 9600 + RANDOM.nextInt(12001); 
    }
}
