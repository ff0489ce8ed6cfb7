/*
 * Draws a black 40-pixel square at the centre of the HUD when the player looks almost straight at
 * the sun by day, and on the client renames about half of the villagers that join a level to
 * ERROR. Both handlers act only once the player's persistent data holds the watcher_contact_done
 * flag. The square also waits three minutes, counted from the first frame in which that flag was
 * seen.
 */
package net.mcreator.watcher.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldCorruption {

    /**
     * Zero means unset. The first frame that passes the flag check stamps the wall-clock time, and
     * nothing resets it, so the three-minute wait runs once per client session.
     */
    private static long gameStartTime = 0;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Проверка сохранения
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;
        
        if (gameStartTime == 0) gameStartTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - gameStartTime < 180000) return; // 3 минуты

        // Только днем
        float dayTime = mc.f_91073_.m_46942_(event.getPartialTick());
        // A value between 0.25 and 0.75 counts as night: 0.5 returns early, while 0.1 or 0.9 goes
        // on to draw.
        boolean isNight = dayTime > 0.25f && dayTime < 0.75f;
        if (isNight) return;

        drawBlackSun(event.getGuiGraphics(), mc, event.getWindow().m_85445_(), event.getWindow().m_85446_());
    }

    private static void drawBlackSun(GuiGraphics graphics, Minecraft mc, int screenWidth, int screenHeight) {
        float skyAngle = mc.f_91073_.m_46490_(1.0f);
        // The vector comes from the angle alone: an angle of 0 gives (0, 1, 0), straight up, and
        // the Z part is always zero.
        Vec3 sunDir = new Vec3(-Math.sin(skyAngle), Math.cos(skyAngle), 0).m_82541_();
        Vec3 lookDir = mc.f_91074_.m_20252_(1.0f).m_82541_();
        double dot = lookDir.m_82526_(sunDir);

        // Both vectors are normalised, so the dot product is the cosine of the angle between them;
        // above 0.95 means within about 18 degrees of the sun direction.
        if (dot > 0.95) { // Смотрим в центр солнца
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;
            // Depth testing is off only around this one fill and is turned back on right after, so
            // later drawing is unaffected.
            RenderSystem.disableDepthTest();
            graphics.m_280509_(centerX - 20, centerY - 20, centerX + 20, centerY + 20, 0xFF000000); // Черный квадрат
            RenderSystem.enableDepthTest();
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_()) return; // Only the client's copy: the server's villagers keep their names
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;

        // Переименование жителей в ERROR
        if (event.getEntity() instanceof Villager villager) {
            // Each join event rolls on its own, so a villager that joins again gets a fresh 50
            // percent roll.
            if (Math.random() < 0.5) { // Шанс что они станут ошибкой
                villager.m_6593_(Component.m_237113_("ERROR"));
                villager.m_20340_(false);
                System.out.println("[WORLD] Villager renamed to ERROR at " + villager.m_20183_());
            }
        }
    }
}
