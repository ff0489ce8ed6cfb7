/*
 * Removes every leaves block in a box around the player and later puts the same block states back.
 * Two static phases alternate on the client tick. While treesAreNaked is false, eventCooldown
 * counts down to tryStripTrees; once leaves are stripped, restoreTimer counts down to
 * restoreLeaves. strippedLeavesMap and strippedLevel carry the removed blocks and their level
 * between the two phases. Every path back to the idle phase reseeds eventCooldown.
 */
package net.mcreator.watcher.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NakedTrees {
    private static final Random RANDOM = new Random();
    /**
     * 18000 + nextInt(24001) gives 18000 to 42000 ticks, which is 15 to 35 minutes at 20 ticks a
     * second.
     */
    private static int eventCooldown = 18000 + RANDOM.nextInt(24001);

    private static boolean treesAreNaked = false;
    private static int restoreTimer = 0;

    // КАРТА ДЛЯ ВОССТАНОВЛЕНИЯ: Запоминает полное состояние каждого блока листвы
    private static final Map<BlockPos, BlockState> strippedLeavesMap = new HashMap<>();
    /**
     * Compared by reference in restoreLeaves, so if a different level is loaded between strip and
     * restore, the saved map is dropped.
     */
    private static Level strippedLevel = null; // Мир, из которого листва взята

    private static final List<String> RU_PHRASES = Arrays.asList(
            "Осень пришла. Навсегда.",
            "Деревья умирают. Как и всё вокруг."
    );

    private static final List<String> EN_PHRASES = Arrays.asList(
            "Autumn has come. Forever.",
            "The trees are dying. Like everything else."
    );

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Условия срабатывания: контакт дан, вирус не отвлечен другим ивентом
        if (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) return;

        // eventCooldown is not touched while leaves are stripped, so no new strip can start until
        // restoreLeaves resets it.
        if (treesAreNaked) {
            // Таймер до возврата листвы (30 - 45 секунд)
            if (--restoreTimer <= 0) {
                // The player's coordinates are used only for the restore sound; the blocks return
                // at their saved positions wherever the player is now.
                restoreLeaves(mc.f_91073_, mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_());
            }
        } else if (--eventCooldown <= 0) {
            tryStripTrees(mc);
        }
    }

    private static void tryStripTrees(Minecraft mc) {
        Level level = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();

        // ВАЖНО: Вирус не раздевает деревья, если мы находимся внутри пещеры/строения (где нет неба)
        if (!level.m_45527_(playerPos)) {
            // 400 ticks is 20 seconds. The map is left as it was because this return happens
            // before it is cleared.
            eventCooldown = 400; // Переносим попытку на 20 секунд
            return;
        }

        // Cleared before scanning so that a restore puts back only this strip's leaves.
        strippedLeavesMap.clear();
        strippedLevel = level;
        int radius = 15; // Радиус раздевания 15 блоков

        // The box is 31 by 16 by 31 (x and z from -15 to 15, y from -5 to 10 relative to the
        // player), so 15376 positions are read one at a time.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -5; y <= 10; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    // Сохраняем любой тип листвы
                    if (state.m_60734_() instanceof LeavesBlock) {
                        strippedLeavesMap.put(checkPos, state);
                    }
                }
            }
        }

        if (!strippedLeavesMap.isEmpty()) {
            // Превращаем все найденные листья в воздух
            for (BlockPos pos : strippedLeavesMap.keySet()) {
                // Removal starts only after the full scan, so no read in the scan sees a cell this
                // event has already cleared.
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }

            // Звуковой эффект (Ambient)
            level.m_7785_(
                    mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    SoundEvents.f_11988_, SoundSource.AMBIENT, 0.5f, 0.8f + RANDOM.nextFloat() * 0.3f, false
            );

            System.out.println("[NAKED_TREES] Stripped " + strippedLeavesMap.size() + " leaves blocks.");

            treesAreNaked = true;
            // 30 to 45 seconds at 20 ticks a second is 600 to 900 ticks.
            restoreTimer = (30 + RANDOM.nextInt(16)) * 20; // Осень длится 30-45 секунд

            // Шанс произнести итоговую фразу (40%)
            if (RANDOM.nextFloat() <= 0.4f) {
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                String phrase = isEn ? EN_PHRASES.get(RANDOM.nextInt(EN_PHRASES.size())) : RU_PHRASES.get(RANDOM.nextInt(RU_PHRASES.size()));
                VirusReactionManager.showTemporaryMessage(phrase);
            }
        } else {
            // Если листвы не нашли
            eventCooldown = 1200;
            // 1200 ticks is one minute until the next scan; treesAreNaked stays false, so the
            // ordinary countdown continues.
            System.out.println("[NAKED_TREES] No leaves found around. Delaying event.");
        }
    }

    private static void restoreLeaves(Level level, double posX, double posY, double posZ) {
        // When the level has changed, the map is emptied so the branch below only ends the phase
        // and reschedules, placing nothing.
        if (level != strippedLevel) strippedLeavesMap.clear(); // В другой мир чужую листву не ставим
        if (strippedLeavesMap.isEmpty()) {
            treesAreNaked = false;
            eventCooldown = 18000 + RANDOM.nextInt(24001);
            return;
        }

        for (Map.Entry<BlockPos, BlockState> entry : strippedLeavesMap.entrySet()) {
            BlockPos pos = entry.getKey();
            // Восстанавливаем блок, только если на этом месте сейчас воздух
            if (level.m_8055_(pos).m_60795_()) {
                level.m_7731_(pos, entry.getValue(), 3);
            }
        }

        // Звуковой эффект восстановления
        level.m_7785_(
                posX, posY, posZ,
                SoundEvents.f_11988_, SoundSource.AMBIENT, 0.5f, 1.0f + RANDOM.nextFloat() * 0.2f, false
        );

        System.out.println("[NAKED_TREES] Restored " + strippedLeavesMap.size() + " leaves blocks.");

        // Mirrors the empty branch above, so either way the next strip starts from an empty map
        // and a fresh cooldown of 18000 to 42000 ticks.
        strippedLeavesMap.clear();
        treesAreNaked = false;
        eventCooldown = 18000 + RANDOM.nextInt(24001);
    }
}
