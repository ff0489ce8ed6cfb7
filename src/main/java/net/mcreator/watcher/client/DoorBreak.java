/*
 * Runs a client-side door-breaking scare from the end phase of each client tick. A countdown of
 * 24000 to 48000 ticks runs while no sequence is active. When it expires, tryTriggerDoorBreak
 * either postpones by 400 ticks or arms the shared static state with a target: a random lower door
 * half in range or, failing that, a spot nearby. handleBreakSequence then advances that state one
 * step at a time: three knocks, a pause, the break sound, server-side removal when a real door was
 * chosen, an optional phrase, and a fresh countdown.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DoorBreak {

    private static final Random RANDOM = new Random();
    /**
     * The range is 24000 to 48000 ticks inclusive, since nextInt(24001) yields 0 to 24000; the
     * same formula re-arms it when a sequence ends.
     */
    private static int eventCooldown = 24000 + RANDOM.nextInt(24001);
    private static boolean isBreaking = false;
    private static int breakPhase = 0;
    private static int strikeCount = 0;
    private static int actionDelay = 0;
    private static BlockPos targetDoorPos = null;
    /**
     * Decides in phase 1 whether blocks are really removed or only the sound plays.
     */
    private static boolean realDoorFound = false;

    private static final List<String> RU_PHRASES = Arrays.asList("Я вошёл.", "Дверь была непрочной.", "Теперь я здесь.");
    private static final List<String> EN_PHRASES = Arrays.asList("I'm in.", "The door was weak.", "Now I'm here.");

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Both the countdown and a running sequence freeze until contact is done, and while
        // another event such as the FakeScreenshot animation holds VIRUS_BUSY.
        if (!LanguageManager.CONTACT_DONE || LanguageManager.VIRUS_BUSY) return;

        if (isBreaking) {
            handleBreakSequence(mc.f_91073_);
        } else {
            // Each tryTriggerDoorBreak call either sets a 400-tick retry or starts a sequence, so
            // this fires at most once per expiry.
            if (--eventCooldown <= 0) {
                tryTriggerDoorBreak(mc);
            }
        }
    }

    private static void tryTriggerDoorBreak(Minecraft mc) {
        Level level = mc.f_91073_;
        BlockPos playerPos = mc.f_91074_.m_20183_();

        // When this check on the player's position holds, nothing is scanned and the attempt
        // repeats after 400 ticks instead of a full countdown.
        if (level.m_45527_(playerPos)) {
            eventCooldown = 400;
            return;
        }

        List<BlockPos> doors = new ArrayList<>();
        // The scan covers 17 x 8 x 17 = 2312 positions: x and z from -8 to 8, and y from 3 below
        // to 4 above the player.
        int radius = 8;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 4; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    Block block = level.m_8055_(checkPos).m_60734_();

                    // Only door blocks with a positive m_60800_ value count, and only their lower
                    // half, so each two-block door is listed once.
                    if (block instanceof DoorBlock && level.m_8055_(checkPos).m_60800_(level, checkPos) > 0.0f) {
                        if (level.m_8055_(checkPos).m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER) {
                            doors.add(checkPos);
                        }
                    }
                }
            }
        }

        if (!doors.isEmpty()) {
            targetDoorPos = doors.get(RANDOM.nextInt(doors.size()));
            realDoorFound = true;
            System.out.println("[DOOR_BREAK] Selected real door at: " + targetDoorPos);
        } else {
            // No door nearby: pick a spot a few blocks away and only play the sounds there
            int offsetX = (RANDOM.nextBoolean() ? 1 : -1) * (4 + RANDOM.nextInt(3));
            // Each horizontal offset is 4 to 6 blocks in a random direction, and the height is 0
            // or 1 up; for example, true with nextInt(3) = 2 gives +6.
            int offsetZ = (RANDOM.nextBoolean() ? 1 : -1) * (4 + RANDOM.nextInt(3));
            targetDoorPos = playerPos.m_7918_(offsetX, RANDOM.nextInt(2), offsetZ);
            realDoorFound = false;
            System.out.println("[DOOR_BREAK] No doors found. Simulating break behind wall at: " + targetDoorPos);
        }

        // The counters must be reset here because the previous run leaves breakPhase at 1 and
        // strikeCount at 3.
        isBreaking = true;
        breakPhase = 0;
        strikeCount = 0;
        actionDelay = 0;
    }

    private static void handleBreakSequence(Level level) {
        // Every step sets a delay of 10, and the next 10 calls only count it down, so steps land
        // 11 ticks apart: knocks at ticks 0, 11 and 22, the phase switch at 33, and the break at
        // 44.
        if (actionDelay > 0) {
            actionDelay--;
            return;
        }

        if (breakPhase == 0) {
            if (strikeCount < 3) {
                // Plays the knock at the block centre, with pitch jittered between 0.85 and 0.95.
                level.m_7785_(
                        targetDoorPos.m_123341_() + 0.5,
                        targetDoorPos.m_123342_() + 0.5,
                        targetDoorPos.m_123343_() + 0.5,
                        SoundEvents.f_12599_,
                        SoundSource.BLOCKS,
                        1.2f, 0.85f + RANDOM.nextFloat() * 0.1f,
                        false
                );
                strikeCount++;
                actionDelay = 10;
            } else {
                breakPhase = 1;
                actionDelay = 10;
            }
        } else if (breakPhase == 1) {

            // The callback clears the chosen position and the block at door.m_7494_() with flag 3;
            // it captures a local copy because targetDoorPos is nulled later in this same step.
            if (realDoorFound) {
                BlockPos door = targetDoorPos; // Дверь ломается в мире сервера, чтобы не вернуться
                ServerSide.changeWorld(world -> {
                    world.m_46961_(door, false);
                    world.m_7731_(door, Blocks.f_50016_.m_49966_(), 3);
                    world.m_7731_(door.m_7494_(), Blocks.f_50016_.m_49966_(), 3);
                });
            }

            level.m_7785_(
                    targetDoorPos.m_123341_() + 0.5,
                    targetDoorPos.m_123342_() + 0.5,
                    targetDoorPos.m_123343_() + 0.5,
                    SoundEvents.f_12630_,
                    SoundSource.BLOCKS,
                    1.5f, 0.8f + RANDOM.nextFloat() * 0.15f,
                    false
            );

            System.out.println("[DOOR_BREAK] Sequence finished. Door destroyed: " + realDoorFound);

            // Half of the breaks show a phrase; any language other than "en" gets the Russian
            // list.
            if (RANDOM.nextFloat() <= 0.5f) {
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                String phrase = isEn ? EN_PHRASES.get(RANDOM.nextInt(EN_PHRASES.size())) : RU_PHRASES.get(RANDOM.nextInt(RU_PHRASES.size()));
                VirusReactionManager.showTemporaryMessage(phrase);
            }

            // Clearing isBreaking hands control back to the countdown on the next tick.
            isBreaking = false;
            targetDoorPos = null;
            eventCooldown = 24000 + RANDOM.nextInt(24001);
        }
    }
}
