/*
 * Runs four separate countdowns on every client tick, firing an effect when each reaches zero: a
 * screen blackout, removal of nearby torches at night, a block placed ahead of the player, and a
 * brief hole under the player's feet. They run only after contact is done, while no screen is open
 * and the virus is not busy. Each countdown is re-armed with a random delay of several minutes
 * after it fires. Removed torches come back from torchBackup and the pit block from pendingTasks
 * on later ticks. onRenderOverlay draws the blackout while isBlackoutActive is set.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldManipulation {

    private static final Random RANDOM = new Random();
    
    // Таймеры (тики)
    private static int timerSkin = getRandomTicks(15, 25);
    /**
     * Each timer starts at a random tick count; 5 to 12 minutes becomes 6000 up to 14399 ticks
     * through getRandomTicks.
     */
    private static int timerLight = getRandomTicks(5, 12);
    private static int timerBlocks = getRandomTicks(8, 18);
    private static int timerPit = getRandomTicks(10, 20);

    // Отложенное восстановление блоков
    private static final List<PendingTask> pendingTasks = new ArrayList<>();

    // Флаги отображения
    public static boolean isBlackoutActive = false;
    /**
     * Counts down to clear isBlackoutActive; zero means no reset is pending.
     */
    private static int skinResetTimer = 0;
    
    // Бэкап факелов для темноты
    private static final Map<BlockPos, BlockState> torchBackup = new HashMap<>();
    /**
     * Ticks left before torchBackup is written back into the world; zero means idle.
     */
    private static int torchRestoreTimer = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase goes on, so each game tick is counted once.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Обновляем отложенные задачи
        pendingTasks.removeIf(task -> {
            // Each task loses a tick, and at zero its saved state is written back and the task is
            // dropped. This runs before the contact and screen check, so an open screen does not
            // stall a pending restore.
            task.ticks--;
            if (task.ticks <= 0) {
                mc.f_91073_.m_7731_(task.pos, task.state, 3);
                return true;
            }
            return false;
        });

        // Логика активируется только после контакта
        if (mc.f_91080_ != null || !LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) return;

        // Восстановление факелов
        if (torchRestoreTimer > 0) {
            torchRestoreTimer--;
            if (torchRestoreTimer <= 0) restoreTorches(mc.f_91073_);
        }

        // Сброс эффекта затемнения
        if (skinResetTimer > 0) {
            skinResetTimer--;
            // Clearing the flag stops the overlay on the next frame.
            if (skinResetTimer <= 0) isBlackoutActive = false;
        }

        // Таймер 1: Смена скина
        if (timerSkin-- <= 0) mechanicSkinChange();
        // Таймер 2: Тушение света
        if (timerLight-- <= 0) mechanicExtinguishLight(mc);
        // Таймер 3: Спавн блоков
        if (timerBlocks-- <= 0) mechanicPlaceBlocks(mc);
        // Таймер 4: Ловушка ямы
        if (timerPit-- <= 0) mechanicPitTrap(mc);
    }

    // --- МЕХАНИКИ ---

    private static void mechanicSkinChange() {
        // 300 ticks at 20 per second is the 15 seconds noted; onRenderOverlay reads the flag.
        isBlackoutActive = true;
        skinResetTimer = 300; // 15 секунд
        
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        VirusReactionManager.showTemporaryMessage(isEn 
            ? "Suits you. Keep it?" 
            : "Тебе идёт. Оставлю?");
        
        System.out.println("[WORLD] Mechanic: SkinChange");
        // The timer is re-armed last, so the next skin change comes 15 to 25 minutes later.
        timerSkin = getRandomTicks(15, 25);
    }

    private static void mechanicExtinguishLight(Minecraft mc) {
        Level world = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();
        // Acts only when the day-time value modulo 24000 is above 13000 and m_45527_ holds at the
        // player's position. For example, 38000 gives 14000 and proceeds, while 37000 gives
        // exactly 13000 and skips. The timer is re-armed either way.
        if (world.m_46468_() % 24000 > 13000 && world.m_45527_(playerPos)) {
            torchBackup.clear();
            int radius = 10;
            // The scan covers a 21 by 5 by 21 box centred on the player.
            for (BlockPos pos : BlockPos.m_121940_(playerPos.m_7918_(-radius, -2, -radius), playerPos.m_7918_(radius, 2, radius))) {
                BlockState state = world.m_8055_(pos);
                if (state.m_60734_() instanceof TorchBlock || state.m_60734_() instanceof WallTorchBlock) {
                    // The key goes through m_7949_ rather than being stored as is, since the
                    // loop's position object may be reused from one step to the next.
                    torchBackup.put(pos.m_7949_(), state);
                    world.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            // The restore timer and the message start only if at least one torch was removed.
            if (!torchBackup.isEmpty()) {
                torchRestoreTimer = 100; // 5 секунд темноты
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                VirusReactionManager.showTemporaryMessage(isEn ? "Darkness. My home." : "Темнота. Мой дом.");
                System.out.println("[WORLD] Mechanic: ExtinguishLight");
            }
        }
        timerLight = getRandomTicks(5, 12);
    }

    private static void restoreTorches(Level world) {
        for (Map.Entry<BlockPos, BlockState> entry : torchBackup.entrySet()) {
            world.m_7731_(entry.getKey(), entry.getValue(), 3);
        }
        torchBackup.clear();
    }

    private static void mechanicPlaceBlocks(Minecraft mc) {
        Vec3 lookVec = mc.f_91074_.m_20154_();
        // X and Z are the look vector times 2.5, cut toward zero, at the player's own height.
        // Looking along +X gives (2, 0, 0), while a diagonal (0.707, 0, 0.707) gives (1, 0, 1).
        BlockPos placePos = mc.f_91074_.m_20183_().m_7918_((int)(lookVec.f_82479_ * 2.5), 0, (int)(lookVec.f_82481_ * 2.5));

        if (mc.f_91073_.m_8055_(placePos).m_60795_()) {
            BlockState state = Blocks.f_50080_.m_49966_();
            // One roll picks the block: below 0.1 gives f_50330_, 0.1 up to 0.3 gives f_50493_,
            // and the rest keeps f_50080_, about 10, 20 and 70 percent.
            float r = RANDOM.nextFloat();
            if (r < 0.1f) state = Blocks.f_50330_.m_49966_();
            else if (r < 0.3f) state = Blocks.f_50493_.m_49966_();

            mc.f_91073_.m_7731_(placePos, state, 3);
            boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
            VirusReactionManager.showTemporaryMessage(isEn ? "I'm building. Beautiful?" : "Я строю. Красиво?");
            System.out.println("[WORLD] Mechanic: PlaceBlocks");
        }
        timerBlocks = getRandomTicks(8, 18);
    }

    private static void mechanicPitTrap(Minecraft mc) {
        BlockPos posUnder = mc.f_91074_.m_20183_().m_7495_();
        BlockPos posDeep = posUnder.m_7495_();
        Level world = mc.f_91073_;

        // Both the block under the feet and the one below it must pass m_60804_. Only the upper
        // one is removed, so the fall is one block deep.
        if (world.m_8055_(posUnder).m_60804_(world, posUnder) && 
            world.m_8055_(posDeep).m_60804_(world, posDeep)) {
            
            // The state is read before it is replaced with air, so the pending task can put the
            // same block back.
            BlockState oldState = world.m_8055_(posUnder);
            world.m_7731_(posUnder, Blocks.f_50016_.m_49966_(), 3);
            // 30 ticks at 20 per second is the 1.5 seconds noted; onClientTick counts it down.
            pendingTasks.add(new PendingTask(posUnder.m_7949_(), oldState, 30)); // 1.5 сек

            boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
            VirusReactionManager.showTemporaryMessage(isEn ? "Careful. There's a hole." : "Осторожно. Тут яма.");
            System.out.println("[WORLD] Mechanic: PitTrap");
        }
        timerPit = getRandomTicks(10, 20);
    }

    // --- РЕНДЕРИНГ ---

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!isBlackoutActive) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Полупрозрачное затемнение экрана и чёрный прямоугольник в центре
        g.m_280509_(0, 0, w, h, 0x32000000); // Полупрозрачный черный фон
        
        // Центральный прямоугольник
        int rectW = 30;
        int rectH = 60;
        // A centred 30 by 60 rectangle: on a 320 by 240 window it spans x 145 to 175 and y 90 to
        // 150.
        g.m_280509_(w / 2 - rectW / 2, h / 2 - rectH / 2, w / 2 + rectW / 2, h / 2 + rectH / 2, 0xFF000000);
    }

    private static int getRandomTicks(int min, int max) {
        // Minutes become ticks at 20 per second: min minutes plus a random extra below (max - min)
        // minutes. For example, 15 to 25 gives 18000 up to 29999; nextInt throws if max equals
        // min.
        return (min * 60 * 20) + RANDOM.nextInt((max - min) * 60 * 20);
    }

    /**
     * Holds a block position, the state to restore there, and the ticks left; only the pit trap
     * creates these.
     */
    private static class PendingTask {
        BlockPos pos; BlockState state; int ticks;
        PendingTask(BlockPos pos, BlockState state, int ticks) {
            this.pos = pos; this.state = state; this.ticks = ticks;
        }
    }
}
