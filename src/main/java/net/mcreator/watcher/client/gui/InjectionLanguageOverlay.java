/*
 * Shows a one-time client overlay where the player picks Russian or English, then stores the
 * choice in LanguageManager and in the player's persistent data. onPlayerJoin sets isActive only
 * when no LanguageManager flag and no stored "injection_language_done" tag shows an earlier
 * choice. onRenderGuiPost draws the overlay each frame and fades it in, onKey moves the selection
 * and confirms it, and confirmSelection sets closing so the render handler fades it out and clears
 * both flags. While the overlay is up, onPlayerTick and onRenderOverlay hold back other input and
 * overlays, and every handler shares the static fields below.
 */
package net.mcreator.watcher.client.gui;

import org.lwjgl.glfw.GLFW;

import net.mcreator.watcher.client.IntroCutscene;
import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InjectionLanguageOverlay {

    /**
     * Index 0 means Russian and 1 means English; it also picks the language of the prompt text
     * itself.
     */
    private static int selected = 0;

    /**
     * Time of the last cursor toggle, from System.currentTimeMillis, compared against a 500 ms
     * period in onRenderGuiPost.
     */
    private static long lastBlink = 0;
    private static boolean cursorVisible = true;

    /**
     * Opacity factor from 0 to 1, changed by 0.05 per rendered frame, so a full fade in or out
     * takes about 20 frames.
     */
    private static float fade = 0f;
    /**
     * isActive marks the overlay as shown, and closing marks the fade-out that runs after a
     * confirm; both are cleared together when fade reaches 0.
     */
    private static boolean isActive = false;
    private static boolean closing = false;

    @SubscribeEvent
    public static void onPlayerJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Player player)) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Other players joining the same client level are ignored, so only the local player's own
        // join can show the overlay.
        if (!player.m_20148_().equals(mc.f_91074_.m_20148_())) return;
        if (LanguageManager.PERMANENT_SMILEY) {
            isActive = false;
            return;
        }
        
        // A choice already made in this client session is restored from SAVED_LANG instead of
        // asking again.
        if (LanguageManager.LANGUAGE_DONE) {
            LanguageManager.SELECTED_LANG = LanguageManager.SAVED_LANG;
            isActive = false;
            return;
        }

        CompoundTag data = player.getPersistentData();

        // These keys are written by confirmSelection. An empty stored language leaves the
        // LanguageManager flags unchanged, yet the method still returns without showing the
        // overlay.
        if (data.m_128471_("injection_language_done")) {
            String lang = data.m_128461_("virus_lang");
            if (!lang.isEmpty()) {
                LanguageManager.SELECTED_LANG = lang;
                LanguageManager.SAVED_LANG = lang;
                LanguageManager.LANGUAGE_DONE = true;
            }
            return;
        }

        isActive = true;
        fade = 0f;
        closing = false;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        if (LanguageManager.PERMANENT_SMILEY) return;
        // After a confirm, LANGUAGE_DONE is already true, so the closing check lets the fade-out
        // frames still draw.
        if (LanguageManager.LANGUAGE_DONE && !closing) return;
        if (!isActive && !closing) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics graphics = event.getGuiGraphics();

        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // On the frame fade reaches 0, both flags are cleared and nothing is drawn.
        if (closing) {
            fade -= 0.05f;
            if (fade <= 0f) {
                isActive = false;
                closing = false;
                return;
            }
        } else {
            if (fade < 1f) fade += 0.05f;
        }

        // Background alpha caps at 230, so the backdrop never becomes fully opaque. For example,
        // fade 0.5 gives 115, so the fill color is 0x73000000.
        int alpha = (int)(fade * 230);
        graphics.m_280509_(0, 0, w, h, alpha << 24);

        int tAlpha = (int)(fade * 255) << 24;
        int termGreen = 0x00CC00 | tAlpha;
        int activeGreen = 0x00FF00 | tAlpha;
        int inactiveGrey = 0x666666 | tAlpha;

        int centerX = w / 2;
        int centerY = h / 2;

        // The heading follows the highlighted option, so pressing S switches the prompt to English
        // before anything is confirmed.
        String s1 = (selected == 0) ? "ИНИЦИАЛИЗАЦИЯ..." : "INITIALIZATION...";
        String s2 = (selected == 0) ? "Требуется выбор языка." : "Language selection required.";

        graphics.m_280056_(mc.f_91062_, s1, centerX - mc.f_91062_.m_92895_(s1) / 2, centerY - 50, termGreen, false);
        graphics.m_280056_(mc.f_91062_, s2, centerX - mc.f_91062_.m_92895_(s2) / 2, centerY - 40, termGreen, false);

        String opt1 = (selected == 0 ? "> " : "  ") + "[1] Русский";
        String opt2 = (selected == 1 ? "> " : "  ") + "[2] English";

        graphics.m_280056_(mc.f_91062_, opt1, centerX - 50, centerY - 10,
                (selected == 0 ? activeGreen : inactiveGrey), false);

        graphics.m_280056_(mc.f_91062_, opt2, centerX - 50, centerY,
                (selected == 1 ? activeGreen : inactiveGrey), false);

        // The blink timer only advances while this method runs, so the cursor toggles about every
        // 500 ms of drawn frames.
        if (System.currentTimeMillis() - lastBlink > 500) {
            cursorVisible = !cursorVisible;
            lastBlink = System.currentTimeMillis();
        }

        if (cursorVisible && !closing) {
            graphics.m_280056_(mc.f_91062_, "_", centerX - 50, centerY + 12, activeGreen, false);
        }

        String hint = (selected == 0)
                ? "W/S — выбор    Enter — подтвердить"
                : "W/S — select    Enter — confirm";

        graphics.m_280056_(mc.f_91062_, hint, centerX - mc.f_91062_.m_92895_(hint) / 2, h - 30, inactiveGrey, false);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Keys are ignored once closing starts, so a second Enter during the fade-out cannot
        // confirm again.
        if (!isActive || closing || LanguageManager.PERMANENT_SMILEY) return;
        if (event.getAction() != GLFW.GLFW_PRESS) return;

        int key = event.getKey();

        switch (key) {
            // W and S set an index directly instead of stepping through a list, so pressing the
            // same key twice changes nothing.
            case GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_W -> selected = 0;
            case GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_S -> selected = 1;
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> confirmSelection();
        }
    }

    private static void confirmSelection() {
        String lang = (selected == 0) ? "ru" : "en";

        LanguageManager.SELECTED_LANG = lang;
        LanguageManager.SAVED_LANG = lang;
        LanguageManager.LANGUAGE_DONE = true;

        // The cutscene is started in the same call that begins the fade-out, so the two overlap.
        IntroCutscene.show();

        closing = true;

        Player player = Minecraft.m_91087_().f_91074_;
        // Without a local player, only the session flags are set, and nothing is written to
        // persistent data.
        if (player != null) {
            CompoundTag data = player.getPersistentData();

            data.m_128379_("injection_language_done", true);
            data.m_128359_("virus_lang", lang);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (LanguageManager.PERMANENT_SMILEY) return;
        // This also runs during the fade-out because isActive stays true until fade reaches 0.
        if (!isActive || !event.side.isClient()) return;

        Minecraft mc = Minecraft.m_91087_();

        mc.f_91066_.f_92085_.m_7249_(false);
        mc.f_91066_.f_92087_.m_7249_(false);
        mc.f_91066_.f_92086_.m_7249_(false);
        mc.f_91066_.f_92088_.m_7249_(false);
        mc.f_91066_.f_92089_.m_7249_(false);

        if (!closing) mc.f_91067_.m_91602_();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (LanguageManager.PERMANENT_SMILEY) return;
        if (LanguageManager.LANGUAGE_DONE && !closing) return;

        // Each Pre overlay event is cancelled while the overlay is shown or fading, so those
        // overlays are not drawn beneath it.
        if (isActive || closing) {
            event.setCanceled(true);
        }
    }
}
