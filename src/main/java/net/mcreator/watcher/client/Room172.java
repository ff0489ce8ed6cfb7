/*
 * Periodically builds a small closed room near the player and darkens the screen while the player
 * stands in it. Each client tick, once the player's persistent data has watcher_contact_done and
 * LanguageManager.VIRUS_BUSY is clear, it compares the wall clock with room172_next_spawn. When
 * that time is due, trySpawnRoom picks a spot, hands spawnRoom to ServerSide.changeWorld, shows a
 * message and remembers the room's corner. checkPlayerInside then updates isInsideRoom on each
 * eligible tick, and onRenderOverlay reads that flag every frame to draw the tint.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Room172 {
    private static final Random RANDOM = new Random();
    /**
     * Corner (lowest x, y and z) of the latest room placed, or null until one is placed; each new
     * spawn replaces it, so only the newest room is tracked.
     */
    private static BlockPos currentRoomPos = null;
    /**
     * Written by checkPlayerInside and read by the overlay; it keeps its last value on ticks that
     * return before the check.
     */
    private static boolean isInsideRoom = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // The tick does nothing while f_91073_ or f_91074_ is missing or f_91080_ is set, and that
        // includes skipping the inside check.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

        CompoundTag data = mc.f_91074_.getPersistentData();
        if (!data.m_128471_("watcher_contact_done")) return;

        // --- ЗАЩИТА: ЖДЕМ КОНЦА ВИРУСА ---
        if (LanguageManager.VIRUS_BUSY) return;

        // The first eligible tick only schedules, so a room never appears at once.
        if (!data.m_128441_("room172_next_spawn")) setNextSpawnTime(data);

        long currentTime = System.currentTimeMillis();
        // Times are wall-clock milliseconds, so the delay is measured in real time, not game
        // ticks.
        if (currentTime > data.m_128454_("room172_next_spawn")) {
            // A failed search retries after 5 minutes (300000 ms) instead of the full random
            // delay.
            if (trySpawnRoom(mc)) setNextSpawnTime(data);
            else data.m_128356_("room172_next_spawn", System.currentTimeMillis() + (5 * 60 * 1000));
        }

        checkPlayerInside(mc);
    }

    /**
     * The delay is 10 to 17 whole minutes; nextInt(8) gives 0 to 7, so a roll of 3 stores now + 13
     * * 60 * 1000 = now + 780000 ms.
     */
    private static void setNextSpawnTime(CompoundTag data) {
        data.m_128356_("room172_next_spawn", System.currentTimeMillis() + (((RANDOM.nextInt(8) + 10) * 60) * 1000));
    }

    /**
     * Makes up to 10 tries, each with x and z offsets of 10 to 20 blocks and a random sign, at the
     * player's own y, and accepts the first that findSurface resolves. If all ten fail it returns
     * false and leaves currentRoomPos unchanged.
     */
    private static boolean trySpawnRoom(Minecraft mc) {
        for (int i = 0; i < 10; i++) {
            int dx = (RANDOM.nextBoolean() ? 1 : -1) * (10 + RANDOM.nextInt(11));
            int dz = (RANDOM.nextBoolean() ? 1 : -1) * (10 + RANDOM.nextInt(11));

            BlockPos checkPos = mc.f_91074_.m_20183_().m_7918_(dx, 0, dz);
            BlockPos surface = findSurface(mc.f_91073_, checkPos);

            if (surface != null) {
                // currentRoomPos is set straight after this call hands over spawnRoom.
                ServerSide.changeWorld(level -> spawnRoom(level, surface)); // Комната должна сохраниться в мире
                sendVirusComment(); // Просто пишет текст
                currentRoomPos = surface;
                return true;
            }
        }
        return false;
    }

    /**
     * Scans ten heights bottom up, from five below pos to four above, and returns the first p
     * whose lower neighbour passes m_60804_ and which passes both m_45527_ and m_46859_; returns
     * null if none do. The room's bottom layer is built at that p.
     */
    private static BlockPos findSurface(Level world, BlockPos pos) {
        for (int y = -5; y < 5; y++) {
            BlockPos p = pos.m_6630_(y);
            if (world.m_8055_(p.m_7495_()).m_60804_(world, p.m_7495_()) && world.m_45527_(p) && world.m_46859_(p)) return p;
        }
        return null;
    }

    private static void spawnRoom(Level world, BlockPos pos) {
        // Fills a 4x4x4 cube from pos: any cell with a coordinate of 0 or 3 becomes f_50705_, and
        // the 2x2x2 core (coordinates 1 and 2) becomes f_50016_; that is 64 cells, 8 of them core.
        for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) for (int z = 0; z < 4; z++) {
            if (x == 0 || x == 3 || y == 0 || y == 3 || z == 0 || z == 3) world.m_7731_(pos.m_7918_(x, y, z), Blocks.f_50705_.m_49966_(), 3);
            else world.m_7731_(pos.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
        }
        // These blocks go into the core after the fill loop, which would otherwise overwrite them.
        world.m_7731_(pos.m_7918_(1, 1, 1), Blocks.f_50094_.m_49966_(), 3);
        world.m_7731_(pos.m_7918_(2, 1, 2), Blocks.f_50091_.m_49966_(), 3);
        world.m_7731_(pos.m_7918_(1, 2, 2), Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.EAST), 3); // На западной стене

        // The doorway is cut into the z = 3 wall at x = 1, over heights 1 and 2.
        BlockPos doorLowerPos = pos.m_7918_(1, 1, 3);
        BlockPos doorUpperPos = doorLowerPos.m_7494_();

        // Заменяем стену в проёме двери на воздух
        world.m_7731_(doorLowerPos, Blocks.f_50016_.m_49966_(), 3);
        world.m_7731_(doorUpperPos, Blocks.f_50016_.m_49966_(), 3);

        // BlockState для нижней части двери (LOWER), дверь закрыта
        BlockState doorLowerState = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH) // Поворот двери в дыру
                .m_61124_(DoorBlock.f_52727_, false)             // Установка состояния "закрыто"
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);

        // BlockState для верхней части двери (UPPER)
        BlockState doorUpperState = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH) // Поворот двери в дыру
                .m_61124_(DoorBlock.f_52727_, false)            // Установка состояния "закрыто"
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);

        // The lower half goes in before the upper, and both carry the same facing and closed
        // values so the two halves match.
        world.m_7731_(doorLowerPos, doorLowerState, 3);
        world.m_7731_(doorUpperPos, doorUpperState, 3);

        // Plays at the corner pos with pitch 0.8, passing f_91074_ as the first argument.
        world.m_5594_(Minecraft.m_91087_().f_91074_, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, 1f, 0.8f);
    }

    private static void sendVirusComment() {
        // Each call picks one random line from the array for the current language. Any
        // SELECTED_LANG other than "ru" gets English.
        String[] ruLines = {"Оно всегда здесь было?", "Отчёт об игроке №172.", "Эта комната... Я её уже видел.", "Кто-то жил здесь до тебя."};
        String[] enLines = {"Was it always here?", "Player report #172.", "This room... I've seen it before.", "Someone lived here before you."};
        VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? ruLines[RANDOM.nextInt(ruLines.length)] : enLines[RANDOM.nextInt(enLines.length)]);
    }

    /**
     * Does nothing until a room exists. The test is half-open on each axis and covers the whole
     * cube, walls included: with a corner at (100, 64, 200), x from 100 to 103 counts as inside
     * and 104 does not.
     */
    private static void checkPlayerInside(Minecraft mc) {
        if (currentRoomPos == null) return;
        BlockPos p = mc.f_91074_.m_20183_();
        isInsideRoom = p.m_123341_() >= currentRoomPos.m_123341_() && p.m_123341_() < currentRoomPos.m_123341_() + 4 && p.m_123342_() >= currentRoomPos.m_123342_() && p.m_123342_() < currentRoomPos.m_123342_() + 4 && p.m_123343_() >= currentRoomPos.m_123343_() && p.m_123343_() < currentRoomPos.m_123343_() + 4;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        // 0x50000000 is black at alpha 0x50 (80 of 255), stretched over the full window size.
        if (isInsideRoom) event.getGuiGraphics().m_280509_(0, 0, Minecraft.m_91087_().m_91268_().m_85445_(), Minecraft.m_91087_().m_91268_().m_85446_(), 0x50000000);
    }
}
