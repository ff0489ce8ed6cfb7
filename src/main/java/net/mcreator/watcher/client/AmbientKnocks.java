package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Handles periodic knocking sounds at real doors or glass windows near the player.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AmbientKnocks {
    private static final Random RANDOM = new Random();

    // Organic scheduling intervals
    private static int doorKnockCooldown = (180 + RANDOM.nextInt(300)) * 20;
    private static int windowKnockCooldown = (300 + RANDOM.nextInt(420)) * 20;

    // Active knock state tracking
    private static boolean playingDoorKnock = false;
    private static int doorKnocksLeft = 0;
    private static int doorKnockDelayTicks = 0;
    private static BlockPos doorTargetPos = null;

    private static boolean playingWindowKnock = false;
    private static int windowKnocksLeft = 0;
    private static int windowKnockDelayTicks = 0;
    private static BlockPos windowTargetPos = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }

        // Only after the intro, and not while the virus is busy
        if (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) {
            return;
        }

        // Process active door knocks
        handleActiveDoorKnocks(mc.f_91073_);

        // Process active window glass knocks
        handleActiveWindowKnocks(mc.f_91073_);

        // Trigger door knock cooldown
        if (!playingDoorKnock) {
            doorKnockCooldown--;
            if (doorKnockCooldown <= 0) {
                tryTriggerDoorKnock(mc);
            }
        }

        // Trigger window glass knock cooldown
        if (!playingWindowKnock) {
            windowKnockCooldown--;
            if (windowKnockCooldown <= 0) {
                tryTriggerWindowKnock(mc);
            }
        }
    }

    private static void tryTriggerDoorKnock(Minecraft mc) {
        Level level = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();

        // Only knock when the player can't see the sky
        if (level.m_45527_(playerPos)) {
            // Outside is silent, postpone
            doorKnockCooldown = 200;
            return;
        }

        // Scan 5-block radius to find existing doors
        List<BlockPos> doors = new ArrayList<>();
        int radius = 5;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 3; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    if (level.m_8055_(checkPos).m_60734_() instanceof DoorBlock) {
                        doors.add(checkPos);
                    }
                }
            }
        }

        if (!doors.isEmpty()) {
            // Pick one door to knock on
            doorTargetPos = doors.get(RANDOM.nextInt(doors.size()));
            System.out.println("[KNOCKS] Door knock targeted at existing door: " + doorTargetPos);
        } else {
            // No doors! Fallback: plot a spot 4 blocks away, behind any wall
            int offsetX = RANDOM.nextBoolean() ? 4 : -4;
            int offsetZ = RANDOM.nextBoolean() ? 4 : -4;
            doorTargetPos = playerPos.m_7918_(offsetX, RANDOM.nextInt(2), offsetZ);
            System.out.println("[KNOCKS] No doors found. Door knock targeted behind wall at: " + doorTargetPos);
        }

        // Trigger knock sequence
        playingDoorKnock = true;
        doorKnocksLeft = 3 + RANDOM.nextInt(3); // 3 to 5 hits per sequence
        doorKnockDelayTicks = 0;

        // Reschedule for 3-8 minutes
        doorKnockCooldown = (180 + RANDOM.nextInt(300)) * 20;
    }

    private static void tryTriggerWindowKnock(Minecraft mc) {
        Level level = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();

        // Scan 8-block radius for glass blocks
        List<BlockPos> windows = new ArrayList<>();
        int radius = 8;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 4; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    Block block = state.m_60734_();

                    if (isGlassBlock(block)) {
                        windows.add(checkPos);
                    }
                }
            }
        }

        if (windows.isEmpty()) {
            // Postpone if no windows exist
            windowKnockCooldown = 300;
            return;
        }

        // Pick exactly ONE window to knock on!
        windowTargetPos = windows.get(RANDOM.nextInt(windows.size()));
        System.out.println("[KNOCKS] Window knock targeted at glass block: " + windowTargetPos);

        // Trigger glass sequence (quick delayed taps)
        playingWindowKnock = true;
        windowKnocksLeft = 2 + RANDOM.nextInt(3); // 2 to 4 quick taps
        windowKnockDelayTicks = 0;

        // Reschedule for 5-12 minutes
        windowKnockCooldown = (300 + RANDOM.nextInt(420)) * 20;
    }

    private static void handleActiveDoorKnocks(Level level) {
        if (!playingDoorKnock) return;

        if (doorKnockDelayTicks > 0) {
            doorKnockDelayTicks--;
            return;
        }

        if (doorKnocksLeft > 0) {
            // Play the knock sound at the target
            level.m_7785_(
                    doorTargetPos.m_123341_() + 0.5, doorTargetPos.m_123342_() + 0.5, doorTargetPos.m_123343_() + 0.5,
                    SoundEvents.f_12599_,
                    SoundSource.AMBIENT,
                    0.7f, 0.9f + RANDOM.nextFloat() * 0.2f,
                    false
            );
            doorKnocksLeft--;
            doorKnockDelayTicks = 10 + RANDOM.nextInt(21); // 10 to 30 ticks delay between knocks
        } else {
            playingDoorKnock = false;
            doorTargetPos = null;
        }
    }

    private static void handleActiveWindowKnocks(Level level) {
        if (!playingWindowKnock) return;

        if (windowKnockDelayTicks > 0) {
            windowKnockDelayTicks--;
            return;
        }

        if (windowKnocksLeft > 0) {
            // Play quick taps on the pane, picking one of two sounds
            SoundEvent soundToPlay = RANDOM.nextBoolean() ? SoundEvents.f_11985_ : SoundEvents.f_11983_;
            level.m_7785_(
                    windowTargetPos.m_123341_() + 0.5, windowTargetPos.m_123342_() + 0.5, windowTargetPos.m_123343_() + 0.5,
                    soundToPlay,
                    SoundSource.AMBIENT,
                    0.5f, 1.1f + RANDOM.nextFloat() * 0.3f,
                    false
            );
            windowKnocksLeft--;
            windowKnockDelayTicks = 6 + RANDOM.nextInt(15); // quick succession taps (6 to 20 ticks)
        } else {
            playingWindowKnock = false;
            windowTargetPos = null;
        }
    }

    private static boolean isGlassBlock(Block block) {
        if (block instanceof GlassBlock ||
                block instanceof StainedGlassBlock) {
            return true;
        }
        ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(block);
        if (rl != null) {
            String path = rl.m_135815_();
            return path.contains("glass_pane") || path.contains("stained_glass");
        }
        return false;
    }
}
