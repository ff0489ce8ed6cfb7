/*
 * Runs a client-side timed event that places random blocks from INFECTION_STATES around the player
 * and later puts the old states back. onClientTick gates everything on the player's
 * watcher_contact_done flag and the shared LanguageManager.VIRUS_BUSY flag. It schedules a
 * wall-clock start time with setNextSpawnTime, calls startInfection once that time passes, and
 * then calls processInfection on each following tick. trySpawnInfectionBlock records every
 * replaced state in infectedBlocks, which stopInfection walks and then empties. All state is
 * static, so each client runs at most one event at a time.
 */
package net.mcreator.watcher.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldInfection {
    private static final Random RANDOM = new Random();
    /**
     * Maps each changed position to the state it held before the change. startInfection clears it,
     * trySpawnInfectionBlock fills it, and stopInfection reads and clears it.
     */
    private static final Map<BlockPos, BlockState> infectedBlocks = new HashMap<>();
    
    /**
     * infectionTimer counts down ticks left in the event, spawnDelayTimer counts ticks since the
     * last spawn attempt, and blocksSpawned caps successful placements.
     */
    private static boolean active = false;
    private static int infectionTimer = 0;
    private static int spawnDelayTimer = 0;
    private static int blocksSpawned = 0;

    private static final BlockState[] INFECTION_STATES = {
            Blocks.f_50050_.m_49966_(),
            Blocks.f_50051_.m_49966_(),
            Blocks.f_50052_.m_49966_(),
            Blocks.f_50191_.m_49966_()
    };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase makes every counter below advance once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // When any of these three checks fails, processInfection is not called, so an active
        // event's timer freezes instead of running down.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        CompoundTag data = mc.f_91074_.getPersistentData();
        // VIRUS_BUSY is set by this event itself while it runs
        if (!data.m_128471_("watcher_contact_done") || (LanguageManager.VIRUS_BUSY && !active)) {
            // Since startInfection sets VIRUS_BUSY, the busy check never stops our own event; only
            // losing the contact flag ends an active one here.
            if(active) stopInfection(mc.f_91073_);
            return;
        }

        if (!active) {
            if (!data.m_128441_("infection_next_spawn")) {
                setNextSpawnTime(data);
            }

            // The start time is compared in real milliseconds, so the wait does not depend on tick
            // rate.
            if (System.currentTimeMillis() > data.m_128454_("infection_next_spawn")) {
                startInfection(mc, data);
            }
        } else {
            processInfection(mc.f_91073_, mc);
        }
    }

    private static void setNextSpawnTime(CompoundTag data) {
        long minDelay = 20 * 60 * 1000;
        long maxDelay = 35 * 60 * 1000; // 20-35 минут
        // nextDouble is in [0, 1), so the delay falls between 1,200,000 and just under 2,100,000
        // ms.
        long randomDelay = minDelay + (long)(RANDOM.nextDouble() * (maxDelay - minDelay));
        data.m_128356_("infection_next_spawn", System.currentTimeMillis() + randomDelay);
    }

    private static void startInfection(Minecraft mc, CompoundTag data) {
        active = true;
        infectionTimer = 600;
        spawnDelayTimer = 0;
        blocksSpawned = 0;
        infectedBlocks.clear();
        LanguageManager.VIRUS_BUSY = true;

        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.35f, 1.0f, false);
        System.out.println("[WORLD_INFECTION] Event started near player: " + mc.f_91074_.m_7755_().getString());

        if (RANDOM.nextFloat() < 0.4f) sendVirusComment();
        // The next start is scheduled as this one begins, so the 20 to 35 minute wait counts from
        // the start of this event.
        setNextSpawnTime(data);
    }

    private static void processInfection(Level world, Minecraft mc) {
        infectionTimer--;
        if (infectionTimer <= 0) {
            stopInfection(world);
            return;
        }

        spawnDelayTimer++;
        // One attempt every 8 ticks: of the 599 ticks before the timer hits 0, attempts come on
        // ticks 8, 16, … 592, which is 74 tries. At most 35 of them place a block.
        if (spawnDelayTimer >= 8) {
            spawnDelayTimer = 0;
            if (blocksSpawned < 35 && trySpawnInfectionBlock(world, mc)) {
                blocksSpawned++;
            }
        }
    }

    private static boolean trySpawnInfectionBlock(Level world, Minecraft mc) {
        // radius is 3 to 8. For radius 5, a false coin and nextInt 4 give offsetX = -4. Y stays
        // within -2 to 2.
        int radius = 3 + RANDOM.nextInt(6);
        int offsetX = (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(radius + 1);
        int offsetY = (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(3);
        int offsetZ = (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(radius + 1);

        BlockPos targetPos = mc.f_91074_.m_20183_().m_7918_(offsetX, offsetY, offsetZ);

        if (world.m_46859_(targetPos) && !infectedBlocks.containsKey(targetPos)) {
            AABB blockBounds = new AABB(targetPos);
            // A cell whose box passes the player's m_82381_ test is skipped and counts as a failed
            // attempt.
            if (mc.f_91074_.m_20191_().m_82381_(blockBounds)) return false;

            BlockState infectionState = INFECTION_STATES[RANDOM.nextInt(INFECTION_STATES.length)];
            infectedBlocks.put(targetPos.m_7949_(), world.m_8055_(targetPos));
            
            world.m_7731_(targetPos, infectionState, 3);
            world.m_7785_(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_(), SoundEvents.f_144241_, SoundSource.BLOCKS, 0.25f, 1.0f, false);
            return true;
        }
        return false;
    }

    private static void stopInfection(Level world) {
        active = false;
        LanguageManager.VIRUS_BUSY = false;
        
        int restoredCount = 0;
        for (Map.Entry<BlockPos, BlockState> entry : infectedBlocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState originalState = entry.getValue();
            BlockState currentState = world.m_8055_(pos);

            boolean isOurBlock = false;
            for (BlockState state : INFECTION_STATES) {
                if (currentState.m_60713_(state.m_60734_())) {
                    isOurBlock = true;
                    break;
                }
            }

            // A position is restored only if it still holds an infection block or passes m_60795_.
            // Anything the player placed there since is left alone.
            if (isOurBlock || currentState.m_60795_()) {
                world.m_7731_(pos, originalState, 3);
                restoredCount++;
            }
        }

        System.out.println("[WORLD_INFECTION] Event finished. Restored " + restoredCount + " blocks back to original.");
        infectedBlocks.clear();
    }

    private static void sendVirusComment() {
        String[] ruLines = {"Я могу изменять твой мир.", "Природа подчиняется мне.", "Видишь? Это всё моё."};
        String[] enLines = {"I can change your world.", "Nature obeys me.", "See? It's all mine."};
        // Any language other than "ru", including null, selects the English lines.
        boolean isRu = "ru".equals(LanguageManager.SELECTED_LANG);
        String message = isRu ? ruLines[RANDOM.nextInt(ruLines.length)] : enLines[RANDOM.nextInt(enLines.length)];
        VirusReactionManager.showTemporaryMessage(message);
    }
}
