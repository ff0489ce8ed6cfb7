package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VanishingFloor {

    private static final Random RANDOM = new Random();

    private static int eventCooldown = 12000 + RANDOM.nextInt(12001); // в тиках
    private static boolean floorIsVanished = false;
    private static int restoreTimer = 0; // Счетчик для восстановления пола (1 сек)

    // Память о том, что именно и где мы стерли
    private static BlockPos targetBlockPos = null;
    private static BlockState originalBlockState = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();

        // Базовые проверки
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) return;

        // 1. Если пол уже исчез, ждем 1 секунду для восстановления
        if (floorIsVanished) {
            restoreTimer--;
            if (restoreTimer <= 0) {
                restoreFloor(mc.f_91073_);
            }
        }
        // 2. Если пол цел, ждем момента для атаки
        else {
            eventCooldown--;
            if (eventCooldown <= 0) {
                tryVanishFloor(mc);
            }
        }
    }

    private static void tryVanishFloor(Minecraft mc) {
        Level level = mc.f_91073_;
        // Получаем блок, на котором стоим или соприкасаемся
        BlockPos pos = BlockPos.m_274561_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() - 0.5, mc.f_91074_.m_20189_());
        BlockState state = level.m_8055_(pos);

        // Проверка 1: на блоке стоим
        if (state.m_60795_() || state.m_60800_(level, pos) < 0.0F) { // прочность < 0 это неразрушаемые блоки (бедрок)
            // Воздух или неразрушаемый блок, откладываем попытку
            eventCooldown = 200;
            return;
        }

        // Проверка 2: не стоим ли над пропастью (проверяем, что есть нижний блок)
        BlockPos below1 = pos.m_7495_();
        BlockPos below2 = pos.m_6625_(2);

        boolean hasGroundBelow = !level.m_8055_(below1).m_60795_() || !level.m_8055_(below2).m_60795_();
        if (!hasGroundBelow) {
            // Под ногами пропасть. Сдвигаем событие на 15 секунд
            eventCooldown = 300;
            System.out.println("[VANISHING_FLOOR] Stand above abyss prevented.");
            return;
        }

        // --- Если условия выполнены, убираем блок ---
        targetBlockPos = pos;
        originalBlockState = state;

        // Ставим воздух (визуально под ногами пустота)
        level.m_7731_(targetBlockPos, Blocks.f_50016_.m_49966_(), 3);
        floorIsVanished = true;
        restoreTimer = 20; // 1 секунда (20 тиков) до восстановления

        System.out.println("[VANISHING_FLOOR] Vanished block " + originalBlockState.m_60734_().toString() + " at " + targetBlockPos);

        // Шанс фразы 1 к 5 = 20%
        if (RANDOM.nextFloat() <= 0.20f) {
            boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
            String phrase = isEn ? "Careful." : "Осторожнее.";
            VirusReactionManager.showTemporaryMessage(phrase);
        }
    }

    private static void restoreFloor(Level level) {
        if (targetBlockPos != null && originalBlockState != null) {
            // Ставим назад, только если на месте всё ещё воздух
            if (level.m_8055_(targetBlockPos).m_60795_()) {
                level.m_7731_(targetBlockPos, originalBlockState, 3);
                System.out.println("[VANISHING_FLOOR] Restored block at " + targetBlockPos);
            }
        }

        floorIsVanished = false;
        targetBlockPos = null;
        originalBlockState = null;
        eventCooldown = 12000 + RANDOM.nextInt(12001); // сброс до следующего раза
    }
}
