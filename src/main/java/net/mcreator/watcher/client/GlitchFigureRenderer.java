package net.mcreator.watcher.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GlitchFigureRenderer {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!GlitchFigureManager.active) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // We draw only if looked at roughly
        Vec3 figurePos = GlitchFigureManager.pos;
        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
        
        // Very basic view check
        Vec3 lookVec = mc.f_91074_.m_20154_();
        Vec3 toFigVec = figurePos.m_82546_(camPos).m_82541_();
        if (lookVec.m_82526_(toFigVec) < 0) return; // Not looking at it

        // Jitter blink
        long time = System.currentTimeMillis() % 400;
        // 400 ms cycle: 200 ms at alpha 100, then 200 ms at alpha 180.
        int alpha = time < 200 ? 100 : 180;

        drawSilhouette(event.getGuiGraphics(), mc, figurePos, alpha);
    }

    /**
     * Draws a flat black block on a screen edge rather than at the figure's projected position.
     */
    private static void drawSilhouette(GuiGraphics g, Minecraft mc, Vec3 worldPos, int alpha) {
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        
        // Distance-based scaling
        double dist = mc.f_91074_.m_20182_().m_82554_(worldPos);
        // Size scales inversely with distance: 10 gives 40×120, 20 gives 20×60, 5 gives 80×240.
        if (dist > 20) return;
        
        int baseW = (int)(40 / (dist / 10));
        int baseH = (int)(120 / (dist / 10));
        
        // Position on screen (fixed to the side the figure is on)
        int xPos = mc.f_91074_.m_20154_().m_82537_(worldPos.m_82546_(mc.f_91074_.m_20182_())).f_82480_ < 0 ? sw - baseW - 20 : 20; // right of the view
        // The block is centered vertically whatever the figure's height.
        int yPos = sh / 2 - baseH / 2;
        
        // Corrupted black silhouette
        int color = (alpha << 24) | 0x000000;
        
        // Glitch parts
        g.m_280509_(xPos, yPos, xPos + baseW, yPos + baseH, color);
        // The arm stub appears for 5 of every 10 counts of mc.f_91073_.m_46467_(), so it flickers
        // with that value rather than the wall clock.
        if ((mc.f_91073_.m_46467_() % 10) < 5) {
            g.m_280509_(xPos - 5, yPos + 20, xPos, yPos + 25, color); // Arm stub
        }
    }
}
