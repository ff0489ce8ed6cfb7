/*
 * Runs timed scare effects on the client while the player meets the cave test, has the
 * watcher_contact_done flag set and LanguageManager.VIRUS_BUSY is false. The tick handler counts
 * down one timer per effect; when a timer fires it plays a sound, may show a message through
 * VirusReactionManager, and either swaps the held item for 40 ticks or sets a duration counter.
 * The render handler reads those counters and the dust list to draw its overlays, so the two
 * handlers share state only through the static fields. Failing any condition ends the effects and
 * puts a swapped item back.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CaveHorror {

    /**
     * One generator serves the timers, message choice, dust particles and the glitch positions
     * picked while rendering.
     */
    private static final Random RANDOM = new Random();

    /**
     * Countdowns in ticks; the starting values only set the first firing, after which each is
     * rerolled to its base plus a random span. They are not reset when the conditions fail, so a
     * countdown resumes where it stopped.
     */
    private static int timerSteps = 600;
    private static int timerWhisper = 800;
    private static int timerRocks = 1200;
    private static int timerTorches = 1800;
    private static int timerShadow = 2400;
    private static int timerGlitch = 600;
    private static int timerSwap = 3600;

    /**
     * A positive value means that overlay is drawn and counts down once per active tick; swapSlot
     * and originalItem hold what must be written back when a swap ends.
     */
    private static int torchOffTicks = 0;
    private static int shadowTicks = 0;
    private static int glitchTicks = 0;
    private static int swapTicks = 0;
    private static int swapSlot = 0;
    private static ItemStack originalItem = ItemStack.f_41583_;

    /**
     * At most 20 dust pixels, advanced in handlePassiveParticles and drawn in onRenderOverlay.
     */
    private static final List<DustParticle> particles = new ArrayList<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so filtering to END runs the logic once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            torchOffTicks = shadowTicks = glitchTicks = swapTicks = 0; // Мир закрыт: эффекты кончились, предмет остался в нём
            particles.clear();
            return;
        }

        // Both parts must hold: the player's m_20186_ value below 50 and m_45527_ false at the
        // player's block position.
        boolean caveLogic = (mc.f_91074_.m_20186_() < 50 && !mc.f_91073_.m_45527_(mc.f_91074_.m_20183_()));
        boolean contactDone = mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done");

        if (!caveLogic || !contactDone || LanguageManager.VIRUS_BUSY) {
            // Вне пещеры эффекты и пыль кончаются, подменённый предмет возвращается
            torchOffTicks = shadowTicks = glitchTicks = 0;
            particles.clear();
            // swapTicks above zero marks a swap in progress; only then is the slot written, so a
            // later exit never replaces the player's current item with the empty stack.
            if (swapTicks > 0) {
                swapTicks = 0;
                mc.f_91074_.m_150109_().m_6836_(swapSlot, originalItem);
                originalItem = ItemStack.f_41583_;
            }
            return;
        }

        updateTimers(mc);
        handlePassiveParticles(mc);
    }

    private static void updateTimers(Minecraft mc) {
        // Шаги сзади
        if (--timerSteps <= 0) {
            timerSteps = 600 + RANDOM.nextInt(1200);
            // The point is 4 blocks from the player along the m_146908_ angle turned 180 degrees;
            // for an angle of 0 the turned angle is 180, sin is 0 and cos is -1, giving px = x and
            // pz = z - 4.
            double angle = Math.toRadians(mc.f_91074_.m_146908_() + 180);
            double px = mc.f_91074_.m_20185_() - Math.sin(angle) * 4;
            double pz = mc.f_91074_.m_20189_() + Math.cos(angle) * 4;
            mc.f_91073_.m_7785_(px, mc.f_91074_.m_20186_(), pz, SoundEvents.f_12450_, SoundSource.AMBIENT, 0.6f, 0.7f + RANDOM.nextFloat() * 0.2f, false);
            System.out.println("[CAVE] Footsteps behind player");
        }
        // Шепот
        if (--timerWhisper <= 0) {
            timerWhisper = 800 + RANDOM.nextInt(1600);
            // Each horizontal offset is nextInt(10) - 5, so it falls in -5..4 blocks.
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_() + (RANDOM.nextInt(10) - 5), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_() + (RANDOM.nextInt(10) - 5), SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.3f, 0.5f, false);
            if (RANDOM.nextFloat() < 0.3f) {
                String msg = LanguageManager.SELECTED_LANG.equals("ru") ? (RANDOM.nextBoolean() ? "Ты слышишь это?" : "Здесь темно. Как внутри тебя.") : (RANDOM.nextBoolean() ? "Do you hear that?" : "It's dark here. Like inside you.");
                VirusReactionManager.showTemporaryMessage(msg);
            }
            System.out.println("[CAVE] Whisper played");
        }
        // Камни
        if (--timerRocks <= 0) {
            timerRocks = 1200 + RANDOM.nextInt(1800);
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() + 7, mc.f_91074_.m_20189_(), SoundEvents.f_12442_, SoundSource.AMBIENT, 0.8f, 0.8f, false);
            System.out.println("[CAVE] Rocks falling");
        }
        // Факелы
        if (torchOffTicks > 0) torchOffTicks--;
        else if (--timerTorches <= 0) {
            timerTorches = 1800 + RANDOM.nextInt(1800);
            // With no torch in range the timer is still rerolled, so nothing happens until it
            // expires again.
            if (hasTorchesNear(mc)) {
                torchOffTicks = 30 + RANDOM.nextInt(20);
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0f, 1.0f, false);
                if (RANDOM.nextFloat() < 0.5f) {
                    VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? "Темнота - мой дом." : "Darkness is my home.");
                }
                System.out.println("[CAVE] Torches flickered");
            }
        }
        // Тень
        if (shadowTicks > 0) shadowTicks--;
        else if (--timerShadow <= 0) {
            timerShadow = 2400 + RANDOM.nextInt(2400);
            shadowTicks = 30;
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.4f, 0.5f, false);
            System.out.println("[CAVE] Shadow appeared");
        }
        // Глитч текстур
        if (glitchTicks > 0) glitchTicks--;
        else if (--timerGlitch <= 0) {
            timerGlitch = 600 + RANDOM.nextInt(1200);
            // Glitch squares last 15..29 ticks; the timer range is 600..1799.
            glitchTicks = 15 + RANDOM.nextInt(15);
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12170_.get(), SoundSource.AMBIENT, 0.5f, 0.5f, false);
            System.out.println("[CAVE] Missing texture applied");
        }

        // On the tick swapTicks reaches 0 the saved stack goes back into swapSlot and originalItem
        // is emptied.
        if (swapTicks > 0) {
            swapTicks--;
            if (swapTicks == 0) {
                mc.f_91074_.m_150109_().m_6836_(swapSlot, originalItem);
                originalItem = ItemStack.f_41583_;
            }
        } else if (--timerSwap <= 0) {
            timerSwap = 3600 + RANDOM.nextInt(2400);
            originalItem = mc.f_91074_.m_21205_().m_41777_();
            // Storing the slot index lets the restore target the same slot even if the player
            // changes selection during the 40 ticks.
            swapSlot = mc.f_91074_.m_150109_().f_35977_;
            mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RANDOM.nextBoolean() ? Items.f_42583_ : Blocks.f_50493_));
            swapTicks = 40;
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.6f, 0.5f, false);
            VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? "Я люблю играть с твоими вещами." : "I love playing with your things.");
            System.out.println("[CAVE] Item swapped");
        }
    }

    private static boolean hasTorchesNear(Minecraft mc) {
        BlockPos p = mc.f_91074_.m_20183_();
        // The box spans 17 x 5 x 17 = 1445 positions around the player; the scan stops at the
        // first TorchBlock or WallTorchBlock.
        for (BlockPos pos : BlockPos.m_121940_(p.m_7918_(-8, -2, -8), p.m_7918_(8, 2, 8))) {
            BlockState s = mc.f_91073_.m_8055_(pos);
            if (s.m_60734_() instanceof TorchBlock || s.m_60734_() instanceof WallTorchBlock) return true;
        }
        return false;
    }

    private static void handlePassiveParticles(Minecraft mc) {
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        // Adds at most one particle per tick, so the list fills to 20 over 20 ticks.
        if (particles.size() < 20) particles.add(new DustParticle(w, h));
        // A particle leaves once it passes the bottom edge or its life runs out; life-- only runs
        // for particles still on screen because of the short-circuit.
        particles.removeIf(particle -> particle.y > h || particle.life-- <= 0);
        for (DustParticle particle : particles) particle.update();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        // Dust pixels put alpha in the top byte over grey (alpha 100 gives 0x64CCCCCC); darkness
        // covers the whole screen at alpha 0xEE; the shadow is a 30 x 70 box right of centre.
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();

        // Пыль
        for (DustParticle p : particles) g.m_280509_((int) p.x, (int) p.y, (int) p.x + 1, (int) p.y + 1, (p.alpha << 24) | 0xCCCCCC);

        // Темнота
        if (torchOffTicks > 0) g.m_280509_(0, 0, w, h, 0xEE000000);

        // Тень
        if (shadowTicks > 0) g.m_280509_(w / 2 + 20, h / 2 - 20, w / 2 + 50, h / 2 + 50, 0x64000000);

        // Глитч (Яркий квадрат)
        if (glitchTicks > 0) {
            // Three new positions per frame make the squares jump each frame; the bounds keep each
            // 40-pixel square within the screen, and the second fill blackens its lower-right
            // quarter.
            for (int i = 0; i < 3; i++) {
                int gx = RANDOM.nextInt(w - 50), gy = RANDOM.nextInt(h - 50);
                g.m_280509_(gx, gy, gx + 40, gy + 40, 0xFFAA00AA); // Фиолетовый
                g.m_280509_(gx + 20, gy + 20, gx + 40, gy + 40, 0xFF000000); // Черный
            }
        }
    }

    private static class DustParticle {
        float x, y, speed; int alpha, life;
        /**
         * Start ranges: x in 0..w-1, y in 0..h-1, speed 0.2..0.7, alpha 50..149, life 100..299
         * ticks.
         */
        DustParticle(int w, int h) { x = RANDOM.nextInt(w); y = RANDOM.nextInt(h); speed = 0.2f + RANDOM.nextFloat() * 0.5f; alpha = 50 + RANDOM.nextInt(100); life = 100 + RANDOM.nextInt(200); }
        /**
         * Each tick moves the particle down by speed and sideways by up to 0.1 pixel either way.
         */
        void update() { y += speed; x += (RANDOM.nextFloat() - 0.5f) * 0.2f; }
    }
}
