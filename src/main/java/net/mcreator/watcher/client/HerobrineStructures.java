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
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HerobrineStructures {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Логика вызывается только в фазу END
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Условия: мир загружен, игрок есть, меню закрыто
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

        CompoundTag data = mc.f_91074_.getPersistentData();

        if (!data.m_128471_("watcher_contact_done")) return;
        
        // Если вирус занят, не начинаем новое действие
        if (LanguageManager.VIRUS_BUSY) return;

        // Times are wall-clock milliseconds stored as absolute deadlines in the player's
        // persistent data. Time spent paused or with a screen open still counts, so an overdue
        // structure fires on the first tick after the screen closes.
        long now = System.currentTimeMillis();

        // --- 1. ТУННЕЛЬ ---
        if (!data.m_128441_("struct_tunnel_next")) setNextTime(data, "struct_tunnel_next", 15, 25);
        // Each structure keeps its own deadline, so several can fire in one tick. A failed attempt
        // retries in 2 minutes instead of waiting a full interval.
        if (now > data.m_128454_("struct_tunnel_next")) {
            if (trySpawnTunnel(mc)) setNextTime(data, "struct_tunnel_next", 15, 25);
            else data.m_128356_("struct_tunnel_next", now + 120000L); // +2 мин если не вышло
        }

        // --- 2. ШАХТА ---
        if (!data.m_128441_("struct_shaft_next")) setNextTime(data, "struct_shaft_next", 18, 28);
        if (now > data.m_128454_("struct_shaft_next")) {
            if (trySpawnShaft(mc)) setNextTime(data, "struct_shaft_next", 18, 28);
            else data.m_128356_("struct_shaft_next", now + 120000L);
        }

        // --- 3. БАШНЯ ---
        if (!data.m_128441_("struct_tower_next")) setNextTime(data, "struct_tower_next", 20, 30);
        if (now > data.m_128454_("struct_tower_next")) {
            if (trySpawnTower(mc)) setNextTime(data, "struct_tower_next", 20, 30);
            else data.m_128356_("struct_tower_next", now + 120000L);
        }

        // --- 4. ПИРАМИДА ---
        if (!data.m_128441_("struct_pyramid_next")) setNextTime(data, "struct_pyramid_next", 25, 40);
        if (now > data.m_128454_("struct_pyramid_next")) {
            if (trySpawnPyramid(mc)) setNextTime(data, "struct_pyramid_next", 25, 40);
            else data.m_128356_("struct_pyramid_next", now + 120000L);
        }
    }

    private static void setNextTime(CompoundTag data, String key, int minMin, int maxMin) {
        // Inclusive range of whole minutes, and maxMin must not be below minMin or nextInt throws.
        // Example: 15..25 with a roll of 3 gives 18 min = 1,080,000 ms. The 60L keeps the
        // arithmetic in long.
        long delay = (minMin + RANDOM.nextInt(maxMin - minMin + 1)) * 60L * 1000L;
        data.m_128356_(key, System.currentTimeMillis() + delay);
    }

    // --- ЛОГИКА СПАВНА И ПОВЕДЕНИЯ ---

    private static boolean trySpawnTunnel(Minecraft mc) {
        Level world = mc.f_91073_;
        
        // Выбираем случайную позицию вокруг игрока (32-64 блока)
        int radius = 32 + RANDOM.nextInt(33);
        double angle = RANDOM.nextDouble() * Math.PI * 2.0;
        // The (int) cast truncates toward zero rather than flooring, which shifts negative
        // coordinates by up to one block.
        int x = (int)(mc.f_91074_.m_20185_() + Math.cos(angle) * radius);
        int z = (int)(mc.f_91074_.m_20189_() + Math.sin(angle) * radius);
        // 10..29 blocks below the player, never under y=10. Example: a player at y=15 always gets
        // y=10.
        int y = Math.max(10, mc.f_91074_.m_20183_().m_123342_() - 10 - RANDOM.nextInt(20));

        BlockPos startPos = new BlockPos(x, y, z);
        
        // Выбираем случайное направление строительства туннеля
        Direction[] dirs = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        // Only horizontal directions, so the tunnel stays level for all 48 slices.
        Direction dir = dirs[RANDOM.nextInt(4)];

        System.out.println("[STRUCTURE] Spawning Tunnel at " + startPos + " facing " + dir);

        // Строим туннель длиной 48 блоков (в мире сервера, чтобы он сохранился)
        ServerSide.changeWorld(level -> {
            for (int i = 0; i < 48; i++) {
                BlockPos currentPos = startPos.m_5484_(dir, i);

                // Туннель 2x2 (ширина 2 блока, высота 2 блока)
                Direction leftDir = dir.m_122428_();
                BlockPos p1 = currentPos;
                BlockPos p2 = currentPos.m_5484_(leftDir, 1);
                BlockPos p3 = p1.m_7494_(); // Наверх
                BlockPos p4 = p2.m_7494_();

                // Ставим воздух (удаляем блоки)
                level.m_7731_(p1, Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(p2, Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(p3, Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(p4, Blocks.f_50016_.m_49966_(), 3);

                // Странное: Редкие красные факелы (WallTorch)
                if (RANDOM.nextFloat() < 0.07f) { // ~7% шанс
                    // Ставим на стену сбоку от туннеля
                    placeRedstoneTorch(level, p2, dir.m_122427_()); // Сбоку (перпендикулярно), в клетке туннеля у стены, на которой он висит
                }
            }
        });
        
        // Звук открытия/завершения
        world.m_7785_(x, y, z, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0f, 0.8f, false);

        // Комментарий (шанс 30%)
        if (RANDOM.nextFloat() < 0.3f) sendComment("Я проложил путь.", "I made a path.");
        
        // Always true, so the tunnel's 2-minute retry branch is never taken.
        return true;
    }

    private static boolean trySpawnShaft(Minecraft mc) {
        Level world = mc.f_91073_;
        
        // Берем случайную точку рядом с игроком (20-40 блоков)
        BlockPos randPos = mc.f_91074_.m_20183_().m_7918_(
            (RANDOM.nextBoolean()?1:-1) * (20 + RANDOM.nextInt(21)), 
            0, 
            (RANDOM.nextBoolean()?1:-1) * (20 + RANDOM.nextInt(21))
        );
        
        // Находим поверхность (воздух над самым верхним твердым блоком)
        BlockPos surface = findSurface(world, randPos, false);
        // Null means no column in 41..120 qualified, and the caller reschedules in 2 minutes.
        if (surface == null) return false;

        System.out.println("[STRUCTURE] Spawning Shaft at " + surface);

        // Строим вниз на 64 блока (в мире сервера)
        ServerSide.changeWorld(level -> {
            for (int dy = 0; dy < 64; dy++) {
                BlockPos currentFloor = surface.m_6625_(dy); // Вниз

                // Если дошли до дна мира, стоп
                if (currentFloor.m_123342_() <= level.m_141937_()) break;

                // Копаем шахту 3x3
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos target = currentFloor.m_7918_(dx, 0, dz);

                        // Удаляем блок
                        level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);

                        // Странное: Шанс поставить факел на стену шахты
                        if ((dx != 0 || dz != 0) && RANDOM.nextFloat() < 0.08f) {
                            // Лицом от стены, у которой стоит клетка: внутрь шахты
                            Direction torchDir = dx != 0 ? (dx < 0 ? Direction.EAST : Direction.WEST) : (dz < 0 ? Direction.SOUTH : Direction.NORTH);
                            // Torches go only on the outer ring of the 3x3, right after their cell
                            // is cleared, so the air check passes. Each torch faces toward the
                            // centre column.
                            placeRedstoneTorch(level, target, torchDir);
                        }
                    }
                }
            }
        });
        
        world.m_7785_(surface.m_123341_(), surface.m_123342_(), surface.m_123343_(), SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0f, 0.7f, false);
        if (RANDOM.nextFloat() < 0.3f) sendComment("Я копнул глубже.", "I dug deeper.");
        
        return true;
    }

    private static boolean trySpawnTower(Minecraft mc) {
        Level world = mc.f_91073_;
        
        // Ищем места (0-128 блоков ОТ СЕБЯ)
        int radius = RANDOM.nextInt(129);
        double angle = RANDOM.nextDouble() * Math.PI * 2.0;
        int x = (int)(mc.f_91074_.m_20185_() + Math.cos(angle) * radius);
        int z = (int)(mc.f_91074_.m_20189_() + Math.sin(angle) * radius);

        // Ищем сушу
        BlockPos surface = findSurface(world, new BlockPos(x, 0, z), false);
        if (surface == null) return false;

        System.out.println("[STRUCTURE] Spawning Dirt Tower at " + surface);

        // Строим шпиль в небо (6 блоков, в мире сервера)
        ServerSide.changeWorld(level -> {
            for (int y = 0; y < 6; y++) {
                level.m_7731_(surface.m_6630_(y), Blocks.f_50546_.m_49966_(), 3);
            }
        });

        world.m_7785_(surface.m_123341_(), surface.m_123342_(), surface.m_123343_(), SoundEvents.f_11991_, SoundSource.BLOCKS, 1.0f, 0.8f, false);
        if (RANDOM.nextFloat() < 0.4f) sendComment("Я строю.", "I build.");

        return true;
    }

    private static boolean trySpawnPyramid(Minecraft mc) {
        Level world = mc.f_91073_;
        
        // Ищем места (64-256 БЛОКОВ ОТ СЕБЯ)
        int radius = 64 + RANDOM.nextInt(193);
        double angle = RANDOM.nextDouble() * Math.PI * 2.0;
        int x = (int)(mc.f_91074_.m_20185_() + Math.cos(angle) * radius);
        int z = (int)(mc.f_91074_.m_20189_() + Math.sin(angle) * radius);

        // Ищем воду
        BlockPos surface = findSurface(world, new BlockPos(x, 0, z), true);
        if (surface == null) return false;

        System.out.println("[STRUCTURE] Spawning Sand Pyramid at " + surface);

        BlockState sand = Blocks.f_49992_.m_49966_();

        // Ступенчатая пирамида (в мире сервера)
        ServerSide.changeWorld(level -> {
            // Слой 1 (основание) 5х5
            buildLayer(level, surface, 2, sand);

            // Слой 2 (над водой/на уровне) 3х3
            buildLayer(level, surface.m_7494_(), 1, sand); // Вверх от воды

            // Слой 3 (шпиль) 1x1
            buildLayer(level, surface.m_6630_(2), 0, sand); // Еще выше
        });

        world.m_7785_(surface.m_123341_(), surface.m_123342_(), surface.m_123343_(), SoundEvents.f_12334_, SoundSource.BLOCKS, 1.0f, 0.8f, false);
        if (RANDOM.nextFloat() < 0.4f) sendComment("Пирамида в твою честь.", "A pyramid in your honor.");

        return true;
    }

    /**
     * Overwrites every cell in the square with flag 3, whatever was there.
     */
    private static void buildLayer(Level world, BlockPos center, int radius, BlockState state) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.m_7731_(center.m_7918_(x, 0, z), state, 3);
            }
        }
    }

    // Утилита поиска поверхности
    private static BlockPos findSurface(Level world, BlockPos pos, boolean lookForWater) {
        // Проверяем с 120 до 40
        for (int y = 120; y > 40; y--) {
            BlockPos check = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            BlockState state = world.m_8055_(check);
            
            if (lookForWater) {
                if (state.m_60713_(Blocks.f_49990_)) { // Water
                    // Проверяем, что под водой твердое дно
                     BlockPos floor = check.m_7495_();
                     // Water mode returns the water block itself, and only when the block below
                     // passes the same check used for ground.
                     if (world.m_8055_(floor).m_60804_(world, floor)) return check;
                }
            } else {
                // Ищем твердый блок с воздухом над ним, кроме исключенного блока
                if (state.m_60804_(world, check) && world.m_46859_(check.m_7494_()) && !state.m_60713_(Blocks.f_50050_)) {
                    // Нашли твердь!
                    return check.m_7494_(); // Возвращаем воздух НАД блоком
                }
            }
        }
        return null;
    }

    // --- Вспомогательные эффекты ---

    private static void placeRedstoneTorch(Level world, BlockPos wallAirPos, Direction facingWall) {
        // Факел ставится только в пустую клетку, повернутым в сторону facingWall
        if (world.m_46859_(wallAirPos)) {
            BlockState torchState = Blocks.f_50123_.m_49966_().m_61124_(RedstoneWallTorchBlock.f_55740_, facingWall);
            world.m_7731_(wallAirPos, torchState, 3);
        }
    }

    private static void sendComment(String ru, String en) {
        // Any value other than "ru", including null, selects English.
        boolean isRu = "ru".equals(LanguageManager.SELECTED_LANG);
        VirusReactionManager.showTemporaryMessage(isRu ? ru : en);
    }
}
