/*
 * Runs rare animal scares on the client, one roll per idle tick, once the player's saved data
 * marks contact done and the virus is not busy. Stare and red eyes are timed through the shared
 * activeMechanic and activeTicks fields, and the render handler reads the same field to draw
 * glowing eyes. Sacrifice fires once, and the spy is tracked on its own through spyUUID and
 * spyTicks, so it can overlap a timed mechanic. Each change to mobs is sent through
 * ServerSide.changeWorld, which looks each mob up again by entity id on the server.
 */
package net.mcreator.watcher.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnimalHorror {
    private static final Random RANDOM = new Random();
    /**
     * Ticks left for the timed mechanic; zero means idle, and only then does a new roll happen.
     */
    private static int activeTicks = 0;
    /**
     * Holds "STARE", "RED_EYES" or "NONE"; the tick handler and the render handler both read it.
     */
    private static String activeMechanic = "NONE";
    /**
     * Null means no spy, which is what lets the spy roll succeed again.
     */
    private static UUID spyUUID = null;
    private static int spyTicks = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so the logic runs once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Any open screen pauses everything without resetting it, so a timed mechanic picks up
        // where it stopped.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

        CompoundTag data = mc.f_91074_.getPersistentData();
        // The gate reads the player's persistent data flag; when it fails, resetAll also drops any
        // running spy.
        if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
            resetAll();
            return;
        }

        // Decrementing before running means activeTicks of 60 runs the mechanic 60 times; the
        // reset to NONE at zero also stops the red eye rendering.
        if (activeTicks > 0) {
            activeTicks--;
            runActiveMechanic(mc);
            if (activeTicks <= 0) activeMechanic = "NONE";
        } else {
            tryStartRandomMechanic(mc);
        }

        // The spy updates every tick, whether or not a timed mechanic is running.
        updateSpyLogic(mc);
    }

    private static void tryStartRandomMechanic(Minecraft mc) {
        // The thresholds are cumulative: below 0.001 starts a stare, below 0.0015 a sacrifice,
        // below 0.0018 a spy if none exists, below 0.0025 red eyes if the world time modulo 24000
        // is above 13000. With a spy already set, a roll of 0.0016 skips the spy branch and falls
        // through to the red eyes check.
        float roll = RANDOM.nextFloat();
        // Rare per-tick chances
        if (roll < 0.001f) {
            startStare(mc);
        } else if (roll < 0.0015f) {
            startSacrifice(mc);
        } else if (roll < 0.0018f && spyUUID == null) {
            startSpy(mc);
        } else if (roll < 0.0025f && mc.f_91073_.m_46468_() % 24000L > 13000L) {
            startRedEyes(mc);
        }
    }

    private static void startStare(Minecraft mc) {
        activeMechanic = "STARE";
        // 60 to 100 ticks.
        activeTicks = 60 + RANDOM.nextInt(41); // 3-5 sec
        // 50% chance system message
        if (RANDOM.nextFloat() < 0.5f) {
            String msg = LanguageManager.SELECTED_LANG.equals("ru") ? "Животные видят то, чего не видишь ты." : "Animals see what you don't.";
            VirusReactionManager.showTemporaryMessage(msg);
        }
        System.out.println("[ANIMAL] Stare started");
    }

    private static void startSacrifice(Minecraft mc) {
        List<Animal> animals = mc.f_91073_.m_45976_(Animal.class, mc.f_91074_.m_20191_().m_82400_(15.0));
        if (!animals.isEmpty()) {
            // The victim is chosen from the client's copy of the world. The server lambda returns
            // early if that id is no longer an Animal there, while the sound and message below
            // still play.
            Animal victim = animals.get(RANDOM.nextInt(animals.size()));
            // Kill the chosen animal and drop three items, where mobs live: on the server
            ServerSide.changeWorld(level -> {
                if (!(level.m_6815_(victim.m_19879_()) instanceof Animal animal)) return;
                animal.m_6469_(level.m_269111_().m_269264_(), 100.0F);
                for(int i=0; i<3; i++) animal.m_19998_(Items.f_42451_);
            });
            mc.f_91073_.m_7785_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), SoundEvents.f_11910_, SoundSource.NEUTRAL, 1f, 0.5f, false);
            
            if (RANDOM.nextFloat() < 0.6f) {
                VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? "Жертва принята." : "Sacrifice accepted.");
            }
            System.out.println("[ANIMAL] Sacrifice: " + victim.m_6095_().m_20675_());
        }
    }

    private static void startSpy(Minecraft mc) {
        // If no animal is within 8 blocks, spyUUID stays null and later ticks may roll a spy
        // again.
        List<Animal> animals = mc.f_91073_.m_45976_(Animal.class, mc.f_91074_.m_20191_().m_82400_(8.0));
        if (!animals.isEmpty()) {
            Animal spy = animals.get(RANDOM.nextInt(animals.size()));
            spyUUID = spy.m_20148_();
            spyTicks = 1200; // 1 min
            System.out.println("[ANIMAL] Spy assigned: " + spy.m_6095_().m_20675_());
        }
    }

    private static void updateSpyLogic(Minecraft mc) {
        if (spyUUID == null) return;
        // The spy is found by UUID inside a 32-block box; once it leaves that box it becomes null
        // and is released without a message.
        Animal spy = mc.f_91073_.m_45976_(Animal.class, mc.f_91074_.m_20191_().m_82400_(32.0))
                .stream().filter(a -> a.m_20148_().equals(spyUUID)).findFirst().orElse(null);

        // The post-decrement gives 1200 guided ticks, and the next tick falls into the else branch
        // and clears the spy.
        if (spy != null && spy.m_6084_() && spyTicks-- > 0) {
            // Keep the spy 5-10 blocks away
            double dist = spy.m_20270_(mc.f_91074_);
            // Only the UUID crosses over, so the server resolves its own player object.
            UUID player = mc.f_91074_.m_20148_();
            ServerSide.changeWorld(level -> { // The server moves its mobs
                if (!(level.m_6815_(spy.m_19879_()) instanceof Animal animal)) return;
                if (dist > 10) animal.m_21573_().m_5624_(level.m_46003_(player), 1.2);
                else if (dist < 5) animal.m_21573_().m_26573_();
            });
            
            // Periodic particle on the spy
            if (mc.f_91073_.m_46467_() % 5L == 0L) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123762_, spy.m_20185_(), spy.m_20186_() + 0.5, spy.m_20189_(), 0, 0.05, 0);
            }
        } else {
            // The message shows only when the spy is still found but not alive; expiry or distance
            // clears it silently.
            if (spy != null && !spy.m_6084_()) {
                VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? "Ты убил моего шпиона." : "You killed my spy.");
            }
            spyUUID = null;
        }
    }

    private static void startRedEyes(Minecraft mc) {
        activeMechanic = "RED_EYES";
        // 100 to 200 ticks.
        activeTicks = 100 + RANDOM.nextInt(101); // 5-10 sec
        if (RANDOM.nextFloat() < 0.4f) VirusReactionManager.showTemporaryMessage(LanguageManager.SELECTED_LANG.equals("ru") ? "Я вижу их глазами." : "I see through their eyes.");
        System.out.println("[ANIMAL] Red Eyes active");
    }

    private static void runActiveMechanic(Minecraft mc) {
        // The look-at and stop are applied again on every tick, so the animals within 10 blocks
        // keep facing the player for the whole stare.
        if (activeMechanic.equals("STARE")) {
            List<Animal> animals = mc.f_91073_.m_45976_(Animal.class, mc.f_91074_.m_20191_().m_82400_(10.0));
            UUID player = mc.f_91074_.m_20148_();
            ServerSide.changeWorld(level -> { // The server turns and stops its mobs
                for (Animal a : animals) {
                    if (!(level.m_6815_(a.m_19879_()) instanceof Animal animal)) continue;
                    animal.m_21563_().m_24960_(level.m_46003_(player), 30.0F, 30.0F);
                    animal.m_21573_().m_26573_();
                }
            });
        }
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderLevelStageEvent event) {
        // Limiting drawing to one stage keeps the dots to one pass per frame.
        if (!activeMechanic.equals("RED_EYES") || event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        
        Minecraft mc = Minecraft.m_91087_();
        List<Animal> animals = mc.f_91073_.m_45976_(Animal.class, mc.f_91074_.m_20191_().m_82400_(20.0));
        PoseStack poseStack = event.getPoseStack();
        // The pose stack is camera-relative, so each animal is placed by subtracting the camera
        // position.
        Vec3 cam = mc.f_91063_.m_109153_().m_90583_();

        for (Animal a : animals) {
            poseStack.m_85836_();
            poseStack.m_85837_(a.m_20185_() - cam.f_82479_, a.m_20188_() - cam.f_82480_, a.m_20189_() - cam.f_82481_);
            
            // Turn toward the player
            float yaw = (float) (Math.atan2(a.m_20185_() - mc.f_91074_.m_20185_(), a.m_20189_() - mc.f_91074_.m_20189_()) * (180.0 / Math.PI));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
            
            renderEyeDots(poseStack.m_85850_().m_252922_());
            // The pop pairs with the push at the top of the loop, so one animal's translation and
            // rotation never carry into the next.
            poseStack.m_85849_();
        }
    }

    private static void renderEyeDots(Matrix4f matrix) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // With depth testing off, the dots show through blocks; it is turned back on once the
        // batch is drawn.
        RenderSystem.disableDepthTest();
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        
        // Two red dots without head contour
        float s = 0.05f;
        float gap = 0.1f;
        
        // Left eye
        drawQuad(buffer, matrix, -gap, s, 0xFF0000);
        // Right eye
        drawQuad(buffer, matrix, gap, s, 0xFF0000);
        
        // Both quads go out in this single draw call.
        tesselator.m_85914_();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private static void drawQuad(BufferBuilder buffer, Matrix4f matrix, float x, float s, int color) {
        // The colour is fixed here: red at 0.8 alpha.
        float r = 1, g = 0, b = 0, a = 0.8f;
        // The corners run in order (-s,-s), (+s,-s), (+s,+s), (-s,+s) in the z = 0 plane of the
        // rotated matrix.
        buffer.m_252986_(matrix, x - s, -s, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x + s, -s, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x + s, s, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x - s, s, 0).m_85950_(r, g, b, a).m_5752_();
    }

    private static void resetAll() {
        // spyTicks is left alone, since startSpy sets it again before any new spy is used.
        activeTicks = 0;
        activeMechanic = "NONE";
        spyUUID = null;
    }
}
