/*
 * Runs a client-side apparition. At the end of each client tick, it checks whether the player's
 * persistent flag "watcher_contact_done" is set and LanguageManager.VIRUS_BUSY is false. If so, it
 * may place a point 10–15 blocks away from the player, play a sound there and sometimes show a
 * short message. State lives in static fields: active, pos and ticksLeft are public, and
 * lastSpawnTime is private and enforces a wall-clock cooldown. While active, each tick counts
 * down, and the figure ends when the player comes within 5 blocks or after 300 ticks.
 */
package net.mcreator.watcher.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GlitchFigureManager {
    private static final Random RANDOM = new Random();
    public static boolean active = false;
    /**
     * Only meaningful while active is true; it keeps the last spawn position afterwards.
     */
    public static Vec3 pos = Vec3.f_82478_;
    public static int ticksLeft = 0;
    
    private static long lastSpawnTime = 0;
    /**
     * The cooldown is in milliseconds and counts from the spawn moment, not from despawn. Because
     * 180000 ms is far longer than a 15-second lifetime, the cooldown decides spawn spacing.
     */
    private static final long COOLDOWN = 180000; // 3 минуты

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Returning here also pauses the countdown while any screen is open.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

        CompoundTag data = mc.f_91074_.getPersistentData();
        // Clearing active here removes a figure that is already visible as soon as the flag is
        // missing or VIRUS_BUSY is set.
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
            active = false;
            return;
        }

        if (!active) {
            long currentTime = System.currentTimeMillis();
            // lastSpawnTime starts at 0, so the first spawn after launch is never blocked by the
            // cooldown.
            if (currentTime - lastSpawnTime < COOLDOWN) return;
            
            boolean isCave = mc.f_91074_.m_20186_() < 50 && !mc.f_91073_.m_45527_(mc.f_91074_.m_20183_());
            // For example, a value of 37500 gives 37500 % 24000 = 13500, which counts as night.
            boolean isNight = mc.f_91073_.m_46468_() % 24000 > 13000;
            
            // Очень редкий шанс появления (0.05% за тик)
            if ((isCave || isNight) && RANDOM.nextFloat() < 0.0005f) {
                spawn(mc);
            }
        } else {
            update(mc);
        }
    }

    private static void spawn(Minecraft mc) {
        // Появляется сзади (140-219 градусов от взгляда игрока)
        float angle = mc.f_91074_.m_146908_() + 140 + RANDOM.nextInt(80);
        double rad = Math.toRadians(angle);
        double dist = 10 + RANDOM.nextDouble() * 5; // 10-15 блоков
        // Example: with m_146908_() at 0 and an extra 40, the angle is 180°, so sin is 0 and cos
        // is −1. The point then sits at the same x and y, with z lowered by the distance.
        pos = new Vec3(mc.f_91074_.m_20185_() - Math.sin(rad) * dist, mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_() + Math.cos(rad) * dist);
        active = true;
        // At 20 ticks per second, the 300 ticks match the 15 seconds noted.
        ticksLeft = 300; // 15 секунд
        lastSpawnTime = System.currentTimeMillis();
        
        // Sound
        mc.f_91073_.m_7785_(pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12170_.get(), SoundSource.AMBIENT, 0.3f, 0.5f, false);
        
        // 50% chance for a system-like message
        if (RANDOM.nextFloat() < 0.5f) {
            VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? "Ты не один в темноте." : "You are not alone in the dark.");
        }
    }

    private static void update(Minecraft mc) {
        ticksLeft--;
        double dist = mc.f_91074_.m_20182_().m_82554_(pos);
        if (dist < 5 || ticksLeft <= 0) {
            // active is true whenever update runs, so only the distance picks the lower-pitch
            // closing sound.
            if (active && dist < 5) {
                mc.f_91073_.m_7785_(pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12170_.get(), SoundSource.AMBIENT, 0.3f, 0.2f, false);
            }
            active = false;
        }
    }
}
