/*
 * Builds a small furnished box near the player at random intervals after contact, and tints the
 * screen while the player stands inside one. The schedule is kept in the player's persistent data
 * under "myhome_next_spawn" as a wall-clock millisecond timestamp, not as a tick count. When it is
 * due, trySpawnHome tries up to 15 random offsets through findValidSurface. The first hit is built
 * through ServerSide.changeWorld, and its corner is recorded in activeRooms. Each tick,
 * checkPlayerInside tests the player against those corners and sets isInsideHome, which
 * onRenderOverlay reads every frame to draw the tint.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MyHomeRoom {
    private static final Random RANDOM = new Random();
    /**
     * Lowest corner of each room built during this session. The list lives only in this static
     * field, so rooms placed before a restart are not part of the inside check.
     */
    private static final List<BlockPos> activeRooms = new ArrayList<>();
    /**
     * Written by checkPlayerInside on the client tick and read by onRenderOverlay when the HUD is
     * drawn.
     */
    private static boolean isInsideHome = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Also returns while f_91080_ is non-null, so in that state nothing is scheduled, spawned
        // or checked.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

        long currentTime = System.currentTimeMillis();
        CompoundTag data = mc.f_91074_.getPersistentData();
        
        // Ожидание после контакта
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) return;

        // Seeding the timestamp on the first run after contact makes the first house arrive 15 to
        // 30 minutes later rather than at once.
        if (!data.m_128441_("myhome_next_spawn")) {
            setNextSpawnTime(data);
        }

        // A failed attempt pushes the next try only 300000 ms (five minutes) ahead instead of
        // scheduling a full new span.
        if (currentTime > data.m_128454_("myhome_next_spawn")) {
            if (trySpawnHome(mc)) {
                setNextSpawnTime(data);
            } else {
                // Если не вышло (плохой рельеф), подождем 5 мин
                data.m_128356_("myhome_next_spawn", currentTime + 300_000L);
            }
        }

        checkPlayerInside(mc);
    }

    private static void setNextSpawnTime(CompoundTag data) {
        // nextInt(16) gives 0 to 15, so the delay is 15 to 30 whole minutes. For example, 7 gives
        // 22 * 60 * 1000 = 1320000 ms. The product is computed in int, which fits because the
        // maximum is 1800000.
        long delay = (15 + RANDOM.nextInt(16)) * 60 * 1000; // 15-30 мин
        data.m_128356_("myhome_next_spawn", System.currentTimeMillis() + delay);
    }

    private static boolean trySpawnHome(Minecraft mc) {
        Level world = mc.f_91073_;
        BlockPos p = mc.f_91074_.m_20183_();
        
        // Ищем подходящее место (15-25 блоков от игрока по каждой оси)
        for (int i=0; i<15; i++) {
            // Each axis offset has a magnitude of 15 to 25 with a random sign, so the target is
            // never closer than 15 blocks to the player on either x or z.
            int rx = (RANDOM.nextBoolean() ? 1 : -1) * (15 + RANDOM.nextInt(11));
            int rz = (RANDOM.nextBoolean() ? 1 : -1) * (15 + RANDOM.nextInt(11));
            // The target keeps the player's height; findValidSurface searches vertically from
            // there.
            BlockPos target = p.m_7918_(rx, 0, rz);
            
            BlockPos surface = findValidSurface(world, target);
            if (surface != null) {
                // The lambda builds at this corner in whatever level the callback receives;
                // surface is effectively final, which the capture requires.
                ServerSide.changeWorld(level -> spawnHomeStructure(level, surface)); // Дом должен сохраниться в мире
                // The same corner is stored for checkPlayerInside, which relies on the 6x7x5 size
                // used in spawnHomeStructure.
                activeRooms.add(surface);
                sendVirusComment();
                return true;
            }
        }
        return false;
    }

    /**
     * Tests 16 heights from 8 below to 7 above, bottom first. It returns the lowest position whose
     * block beneath passes m_60804_ and which itself passes m_45527_, or null if none of the 16
     * qualifies.
     */
    private static BlockPos findValidSurface(Level world, BlockPos pos) {
        for (int y = -8; y < 8; y++) {
            BlockPos p = pos.m_6630_(y);
            if (world.m_8055_(p.m_7495_()).m_60804_(world, p.m_7495_()) && world.m_45527_(p)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The box spans x 0..5, y 0..6 and z 0..4 from pos. A cell becomes shell when any coordinate
     * is at its minimum or maximum, which includes a floor at y 0 and a ceiling at y 6. That
     * leaves a 4 by 5 by 3 interior cleared to Blocks.f_50016_.
     */
    private static void spawnHomeStructure(Level world, BlockPos pos) {
        // Коробка 6x7x5 (стены и потолок)
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 7; y++) {
                for (int z = 0; z < 5; z++) {
                    BlockPos p = pos.m_7918_(x, y, z);
                    if (x == 0 || x == 5 || y == 0 || y == 6 || z == 0 || z == 4) {
                        world.m_7731_(p, Blocks.f_50705_.m_49966_(), 3);
                    } else {
                        world.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }

        // Дверь на входе
        BlockPos doorLower = pos.m_7918_(2, 1, 0);
        BlockPos doorUpper = pos.m_7918_(2, 2, 0);

        // Both door cells sit in the z 0 wall at x 2, heights 1 and 2, and are cleared of the
        // shell block before the halves go in.
        world.m_7731_(doorLower, Blocks.f_50016_.m_49966_(), 3);
        world.m_7731_(doorUpper, Blocks.f_50016_.m_49966_(), 3);

        // The two states differ only in f_52730_, LOWER versus UPPER. Both set f_52726_ to NORTH
        // and f_52727_ to false, so the halves match.
        BlockState lowerDoor = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);

        BlockState upperDoor = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52727_, false)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);

        world.m_7731_(doorLower, lowerDoor, 3);
        world.m_7731_(doorUpper, upperDoor, 3);

        // Мебель
        world.m_7731_(pos.m_7918_(1, 1, 1), Blocks.f_50094_.m_49966_(), 3);
        world.m_7731_(pos.m_7918_(1, 1, 2), Blocks.f_50091_.m_49966_(), 3);
        world.m_7731_(pos.m_7918_(4, 1, 1), Blocks.f_50028_.m_49966_(), 3);

        // Сундук
        BlockPos chestPos = pos.m_7918_(4, 1, 3);
        world.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 3);
        fillChest(world, chestPos);

        // Табличка над сундуком
        BlockPos signPos = chestPos.m_7494_();
        // setSignText reads the block entity at signPos, so the sign has to be placed before the
        // text is written.
        world.m_7731_(signPos, Blocks.f_50158_.m_49966_()
                .m_61124_(WallSignBlock.f_58064_, Direction.NORTH), 3);
        // Here any language other than "ru" gets English, the opposite default to the "en" check
        // in InventoryCorruption.
        String signText = LanguageManager.SELECTED_LANG.equals("ru") ? "Мой дом" : "My home";
        setSignText(world, signPos, signText);

        // Факел на стене (висит на западной стене)
        world.m_7731_(pos.m_7918_(1, 3, 2), Blocks.f_50082_.m_49966_()
                .m_61124_(WallTorchBlock.f_58119_, Direction.EAST), 3);

        // Звук (его слышат игроки рядом)
        world.m_5594_(Minecraft.m_91087_().f_91074_, pos, SoundEvents.f_12635_, SoundSource.BLOCKS, 1.0F, 0.8F);
    }

    private static void setSignText(Level world, BlockPos pos, String text) {
        BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity instanceof SignBlockEntity sign) {
            sign.m_277073_(lines -> lines.m_276913_(0, Component.m_237113_(text)), true);
            sign.m_6596_();
            world.m_7260_(pos, sign.m_58900_(), sign.m_58900_(), 3);
        }
    }

    /**
     * Each of the 27 slots gets loot on its own with chance 0.6, about 16 slots on average. An
     * item whose m_41459_ exceeds 1 gets a count of 1 to 16 from 1 + nextInt(16); any other item
     * gets exactly 1.
     */
    private static void fillChest(Level world, BlockPos pos) {
        BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity instanceof ChestBlockEntity chest) {
            Item[] loot = {Items.f_42398_, Items.f_42647_, Items.f_42406_, Items.f_42000_, Items.f_42594_, Items.f_42422_, Items.f_42413_};
            for (int i = 0; i < 27; i++) {
                if (RANDOM.nextFloat() < 0.6f) {
                    Item item = loot[RANDOM.nextInt(loot.length)];
                    chest.m_6836_(i, new ItemStack(item, item.m_41459_() > 1 ? 1 + RANDOM.nextInt(16) : 1));
                }
            }
        }
    }

    private static void sendVirusComment() {
        String[] msgs_ru = {"Чей это дом?", "Здесь кто-то жил...", "Мой дом. Так написано.", "Ты не один."};
        String[] msgs_en = {"Whose house is this?", "Someone lived here...", "My home. That's what it says.", "You're not alone."};
        // Both lists have four entries, so the index drawn fits whichever list is chosen.
        VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? msgs_ru[RANDOM.nextInt(msgs_ru.length)] : msgs_en[RANDOM.nextInt(msgs_en.length)]);
    }

    private static void checkPlayerInside(Minecraft mc) {
        // Reset on every tick so that leaving all rooms clears the flag; the first room that
        // matches sets it and ends the loop.
        isInsideHome = false;
        BlockPos p = mc.f_91074_.m_20183_();
        for (BlockPos roomPos : activeRooms) {
            // The half-open bounds match the 6x7x5 box and include the walls. For a corner at x
            // 100, the player's x counts as inside for 100 through 105.
            if (p.m_123341_() >= roomPos.m_123341_() && p.m_123341_() < roomPos.m_123341_() + 6 &&
                p.m_123342_() >= roomPos.m_123342_() && p.m_123342_() < roomPos.m_123342_() + 7 &&
                p.m_123343_() >= roomPos.m_123343_() && p.m_123343_() < roomPos.m_123343_() + 5) {
                isInsideHome = true;
                // Тихий фоновый звук
                if (mc.f_91073_.m_46467_() % 120 == 0) {
                    mc.f_91073_.m_7785_(p.m_123341_(), p.m_123342_(), p.m_123343_(), SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.15f, 1.1f, false);
                }
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (isInsideHome) {
            // 0x18000000 is ARGB with alpha 0x18 (24 of 255), so the fill is black at about 9
            // percent opacity, drawn from 0,0 to m_85445_ by m_85446_.
            event.getGuiGraphics().m_280509_(0, 0, Minecraft.m_91087_().m_91268_().m_85445_(), Minecraft.m_91087_().m_91268_().m_85446_(), 0x18000000);
        }
    }
}
