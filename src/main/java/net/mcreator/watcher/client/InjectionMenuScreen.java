/*
 * Replaces the game's title screen with a full-screen green terminal-style menu drawn over falling
 * character rain, with looping background music. The nested Interceptor watches for screens being
 * opened and swaps any TitleScreen for a new instance of this class. That instance builds one
 * MatrixDrop per 12-pixel column. Each draw call then advances and paints every drop before
 * drawing the logo, a blinking cursor, four menu rows and a hint line. Key presses move
 * selectedIndex through rows 0–3, and Enter dispatches the chosen row in handleAction. The music
 * instance is created once per screen object, restarted whenever the sound manager reports it
 * stopped, and stopped in m_7379_.
 */
package net.mcreator.watcher.client;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.glfw.GLFW;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InjectionMenuScreen extends Screen {
    /**
     * Shared by every instance and by MatrixDrop for column offsets, speeds and characters; it is
     * unseeded, so the rain differs on every run.
     */
    private static final Random RANDOM = new Random();
    private final List<MatrixDrop> drops = new ArrayList<>();
    /**
     * Index into the four rows drawn by m_88315_: 0 play, 1 language, 2 web address, 3 quit. It
     * must match the switch in handleAction and the 0–3 wrap bounds in m_7933_.
     */
    private int selectedIndex = 0;
    /**
     * The cursor flips once more than 500 ms have passed since this time, giving roughly a
     * one-second on/off cycle.
     */
    private long lastBlinkTime = 0;
    private boolean cursorVisible = true;

    // Аудио-движок
    private SimpleSoundInstance musicInstance;

    public InjectionMenuScreen() {
        super(Component.m_237113_("Injection OS"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first keeps repeated calls from stacking extra columns.
        this.drops.clear();
        // One column every 12 pixels: a width of 480 gives 40 drops at x = 0, 12, …, 468, each
        // starting at a random y. The height must be positive here, since nextInt rejects a bound
        // of zero.
        int dropCount = this.f_96543_ / 12;
        for (int i = 0; i < dropCount; i++) {
            this.drops.add(new MatrixDrop(i * 12, RANDOM.nextInt(this.f_96544_)));
        }

        // Запуск музыки gl
        if (musicInstance == null) {
            // Указываем namespace "watcher", чтобы найти звук на клиенте
            ResourceLocation musicRes = new ResourceLocation("watcher", "gl");

            // Создаем инстанс в канале MASTER, зацикливаем
            musicInstance = new SimpleSoundInstance(musicRes,
                    SoundSource.MASTER, 1.0F, 1.0F,
                    RandomSource.m_216327_(), true, 0,
                    SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
        }

        // Playback starts only when the sound manager does not already report this instance
        // active, so a repeated call does not layer a second copy.
        if (!Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) {
            Minecraft.m_91087_().m_91106_().m_120367_(musicInstance);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        // Opaque black first, then the rain, then a translucent black layer (alpha 0x78) that dims
        // the rain so the menu text stands out.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        for (MatrixDrop drop : this.drops) {
            // Drops move inside the draw path, so the rain speed follows the draw rate rather than
            // game ticks.
            drop.tick(this.f_96544_);
            drop.draw(g);
        }
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x78000000);
        int centerX = this.f_96543_ / 2;
        if (System.currentTimeMillis() - lastBlinkTime > 500) {
            cursorVisible = !cursorVisible;
            lastBlinkTime = System.currentTimeMillis();
        }
        int logoY = (int) (this.f_96544_ * 0.3);
        // Pushed, moved to the logo point at 30% of the height and scaled by 2.5, so the
        // coordinates up to the pop are in scaled units and later drawing is unaffected.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(centerX, logoY, 0f);
        g.m_280168_().m_85841_(2.5F, 2.5F, 2.5F);
        // Drawn one unit right and down in translucent green first, as a shadow under the main
        // text.
        g.m_280137_(this.f_96547_, "INJECTION", 1, 1, 0x6400FF00);
        g.m_280137_(this.f_96547_, "INJECTION", 0, 0, 0x00FF00);
        // At scale 2.5, the 12-unit offset puts the cursor 30 pixels below the logo.
        if (cursorVisible) g.m_280137_(this.f_96547_, "_", 0, 12, 0x00FF00);
        g.m_280168_().m_85849_();
        // Any language code other than "ru" gets the English labels; the current code appears
        // upper-cased in the language row.
        boolean isRu = LanguageManager.SELECTED_LANG.equals("ru");
        String[] items = isRu ? new String[]{"ИГРАТЬ", "ЯЗЫК (" + LanguageManager.SELECTED_LANG.toUpperCase() + ")", "TG NOVALINE", "ВЫХОД"} : new String[]{"PLAY", "LANGUAGE (" + LanguageManager.SELECTED_LANG.toUpperCase() + ")", "TG NOVALINE", "QUIT"};
        // Rows start at half the height and sit 28 pixels apart, so a height of 480 places them at
        // y 240, 268, 296 and 324.
        int menuStartY = (int) (this.f_96544_ * 0.5);
        for (int i = 0; i < items.length; i++) {
            renderStyledButton(g, centerX, menuStartY + (i * 28), items[i], i == selectedIndex);
        }
        g.m_280137_(this.f_96547_, isRu ? "W/S — выбор | Enter — подтвердить | Esc — выход" : "W/S — select | Enter — confirm | Esc — quit", centerX, this.f_96544_ - 35, 0x888888);
    }

    private void renderStyledButton(GuiGraphics g, int x, int y, String text, boolean selected) {
        // The box is 150 wide and 18 tall, drawn as four one-pixel edges from (x - 75, y) to (x +
        // 75, y + 18). Only the selected row gets the bright colour and bracket marks outside the
        // box.
        int rectW = 150;
        int rectH = 18;
        int color = selected ? 0x00FF00 : 0x44AA44;
        g.m_280509_(x - rectW / 2, y - 1, x + rectW / 2, y, color);
        g.m_280509_(x - rectW / 2, y + rectH, x + rectW / 2, y + rectH + 1, color);
        g.m_280509_(x - rectW / 2 - 1, y, x - rectW / 2, y + rectH, color);
        g.m_280509_(x + rectW / 2, y, x + rectW / 2 + 1, y + rectH, color);
        if (selected) {
            g.m_280056_(this.f_96547_, "[", x - rectW / 2 - 10, y + 5, 0x00FF00, false);
            g.m_280056_(this.f_96547_, "]", x + rectW / 2 + 5, y + 5, 0x00FF00, false);
        }
        g.m_280137_(this.f_96547_, text, x, y + 5, color);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Up/W and Down/S both wrap: up on row 0 goes to 3, and down on row 3 goes to 0. Each move
        // plays a click at pitch 2.0 and returns true, so the key is not passed to super.
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W || keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S) {
            if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W) {
                selectedIndex = (selectedIndex <= 0) ? 3 : selectedIndex - 1;
            } else {
                selectedIndex = (selectedIndex >= 3) ? 0 : selectedIndex + 1;
            }
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 2.0F));
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            // The confirm click uses a lower pitch than navigation and plays before the action
            // runs.
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            handleAction();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape makes the same call as the quit row (case 3 in handleAction).
            Minecraft.m_91087_().m_91395_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void handleAction() {
        Minecraft mc = Minecraft.m_91087_();
        switch (selectedIndex) {
            // This screen is passed to the world list as its parent.
            case 0 ->
                    mc.m_91152_(new SelectWorldScreen(this));
            // Toggles only between "ru" and "en", and any other value becomes "ru". The new labels
            // show on the next draw, because m_88315_ reads the value on every call.
            case 1 ->
                    LanguageManager.SELECTED_LANG = LanguageManager.SELECTED_LANG.equals("ru") ? "en" : "ru";
            case 2 -> {
                // Any failure in building the URI or in Util's helper is caught and ignored, so
                // the menu keeps running.
                try {
                    Util.m_137581_().m_137648_(new URI("https://t.me/novaline"));
                } catch (Exception e) {
                }
            }
            case 3 -> mc.m_91395_();
        }
    }

    @Override
    public void m_7379_() {
        // Null only if the music setup never ran on this object.
        if (musicInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(musicInstance);
        }
        super.m_7379_();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Перезапускаем музыку, если она перестала играть
        if (musicInstance != null && !Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) {
            Minecraft.m_91087_().m_91106_().m_120367_(musicInstance);
        }
    }

    /**
     * One column of falling characters: x stays fixed, and y marks the lower end of the trail,
     * which extends upward.
     */
    private class MatrixDrop {
        private int x, y, speed;
        private String trail;
        private static final String CHARS = "01ｱｲｳｴｵｶｷｸｹｺｻｼｽｾｿ0123456789";

        public MatrixDrop(int x, int y) {
            this.x = x;
            this.y = y;
            reset();
        }

        private void reset() {
            // Speed is 2–5 pixels per tick call, and the trail holds 8–19 characters, both redrawn
            // at every wrap.
            this.speed = 2 + RANDOM.nextInt(4);
            StringBuilder sb = new StringBuilder();
            int length = 8 + RANDOM.nextInt(12);
            for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
            this.trail = sb.toString();
        }

        public void tick(int height) {
            y += speed;
            // Once the lower end is 100 pixels below the bottom, the drop restarts 100 pixels
            // above the top with a fresh speed and trail.
            if (y > height + 100) {
                y = -100;
                reset();
            }
            // About one call in 15 replaces one random character, which makes the trail flicker.
            if (RANDOM.nextInt(15) == 0) {
                int pos = RANDOM.nextInt(trail.length());
                trail = trail.substring(0, pos) + CHARS.charAt(RANDOM.nextInt(CHARS.length())) + trail.substring(pos + 1);
            }
        }

        public void draw(GuiGraphics g) {
            // Alpha grows with the index: in a 10-character trail, character 0 gets 4 (raised from
            // 0), character 5 gets 127 and character 9 gets 229. The last character is then
            // overridden with a solid pale colour.
            for (int i = 0; i < trail.length(); i++) {
                int alpha = Math.max(4, (int) (255 * ((float) i / trail.length()))); // below 4 the font draws it opaque
                int charColor = (alpha << 24) | 0x00FF00;
                if (i == trail.length() - 1) charColor = 0xFFCCFFCC;
                // Character i is drawn (length - i) * 10 pixels above y, so the last character
                // sits 10 above y and the first sits highest.
                g.m_280056_(Minecraft.m_91087_().f_91062_, String.valueOf(trail.charAt(i)), x, y - ((trail.length() - i) * 10), charColor, false);
            }
        }
    }

    // --- ПЕРЕХВАТЧИК ---
    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class Interceptor {
        @SubscribeEvent
        public static void onScreenOpening(ScreenEvent.Opening event) {
            // Each time a TitleScreen is about to open, a fresh menu replaces it, so the drops and
            // music are rebuilt every time.
            if (event.getScreen() instanceof TitleScreen && !(event.getScreen() instanceof InjectionMenuScreen)) {
                event.setNewScreen(new InjectionMenuScreen());
            }
        }
    }
}
