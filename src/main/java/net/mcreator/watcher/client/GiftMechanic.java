/*
 * Places a one-time gift near the player some minutes after contact. Once the persistent data of
 * f_91074_ has "watcher_contact_done" and lacks "gift_spawned", and while VIRUS_BUSY is clear and
 * f_91080_ is null, the tick handler schedules a random deadline and, when it passes, asks
 * trySpawnGift for a spot. trySpawnGift tries random offsets, finds a level through findSurface,
 * tests it with canPlaceHere and hands spawnStructure to ServerSide.changeWorld to place a chest
 * and a sign. Success sets "gift_spawned" and shows a message; failure reschedules.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GiftMechanic {
    private static final Random RANDOM = new Random();
    /**
     * Wall-clock deadline in milliseconds; -1 means none has been scheduled yet. It is held only
     * in this static field, not in the player data.
     */
    private static long giftTime = -1;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null)
            return;

        CompoundTag nbt = mc.f_91074_.getPersistentData();
        if (!nbt.m_128471_("watcher_contact_done") || nbt.m_128471_("gift_spawned"))
            return;

        // Не спавним подарок во время активных сценариев или при открытом экране
        if (LanguageManager.VIRUS_BUSY || mc.f_91080_ != null)
            return;

        if (giftTime == -1)
            giftTime = System.currentTimeMillis() + (600 + RANDOM.nextInt(301)) * 1000; // 10-15 min

        if (System.currentTimeMillis() >= giftTime) {
            if (trySpawnGift(mc)) {
                nbt.m_128379_("gift_spawned", true);
                // Here any language other than "ru" gets the English text, the reverse of the
                // cutscenes' check for "en".
                String msg = LanguageManager.SELECTED_LANG.equals("ru") ? "Подарок. За то что ты всё ещё здесь."
                        : "A gift. For staying with me.";
                VirusReactionManager.showTemporaryMessage(msg);
                System.out.println("[GIFT] Gift spawned successfully near " + mc.f_91074_.m_20183_());
            } else {
                // Если не нашли места, пробуем снова через 30 секунд
                giftTime = System.currentTimeMillis() + 30000;
            }
        }
    }

    private static boolean trySpawnGift(Minecraft mc) {
        Level world = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();

        // Up to 20 random spots; each axis offset is 3 to 5 blocks in either direction, so
        // nextBoolean true and nextInt 2 give +5, and spots within 2 blocks on an axis are never
        // tried.
        for (int i = 0; i < 20; i++) {
            int rx = (RANDOM.nextBoolean() ? 1 : -1) * (3 + RANDOM.nextInt(3));
            int rz = (RANDOM.nextBoolean() ? 1 : -1) * (3 + RANDOM.nextInt(3));
            BlockPos targetPos = playerPos.m_7918_(rx, 0, rz);

            // Ищем землю
            targetPos = findSurface(world, targetPos);
            if (targetPos != null && canPlaceHere(world, targetPos)) {
                BlockPos giftPos = targetPos;
                // targetPos is reassigned above, so it is not effectively final; the copy giftPos
                // is what the lambda may capture.
                ServerSide.changeWorld(level -> spawnStructure(level, giftPos)); // Подарок должен сохраниться в мире
                return true;
            }
        }
        return false;
    }

    private static BlockPos findSurface(Level world, BlockPos pos) {
        // Scans from 5 above to 5 below and returns the highest of these eleven positions where
        // m_60795_ holds for the block and m_60804_ for the one below it, or null if none does.
        for (int y = 5; y >= -5; y--) {
            BlockPos check = pos.m_6630_(y);
            if (world.m_8055_(check).m_60795_() && world.m_8055_(check.m_7495_()).m_60804_(world, check.m_7495_())) {
                return check;
            }
        }
        return null;
    }

    private static boolean canPlaceHere(Level world, BlockPos pos) {
        // Besides m_46803_ above 7 and the checks on pos itself, the east neighbour must pass
        // m_60795_ as well.
        return world.m_46803_(pos) > 7 && world.m_6425_(pos).m_76170_() && world.m_8055_(pos).m_60795_() && world.m_8055_(pos.m_121945_(Direction.EAST)).m_60795_();
    }

    private static void spawnStructure(Level world, BlockPos pos) {
        // Ставим сундук
        BlockState chestState = Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH);
        world.m_7731_(pos, chestState, 3);

        // Наполняем сундук
        if (world.m_7702_(pos) instanceof ChestBlockEntity chest) {
            chest.m_6836_(0, new ItemStack(Items.f_42415_, 10));
            chest.m_6596_();
        }

        // Ставим табличку рядом
        BlockPos signPos = pos.m_122029_();
        world.m_7731_(signPos, Blocks.f_50095_.m_49966_(), 3);
        if (world.m_7702_(signPos) instanceof SignBlockEntity sign) {
            // Four lines, one word each at indices 0 to 3, each set with its own call.
            sign.m_277073_(lines -> lines.m_276913_(0, Component.m_237113_("A")), true);
            sign.m_277073_(lines -> lines.m_276913_(1, Component.m_237113_("Because")), true);
            sign.m_277073_(lines -> lines.m_276913_(2, Component.m_237113_("of")), true);
            sign.m_277073_(lines -> lines.m_276913_(3, Component.m_237113_("you")), true);
            sign.m_6596_();
        }

        // Звук спавна
        world.m_5594_(Minecraft.m_91087_().f_91074_, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 1.0f, 0.5f);
    }
}
