/*
 * Runs a client-side ending cutscene as a seven-stage state machine, started by right-clicking an
 * item whose registry path is "antivirus". The client tick handler advances stage and ticks, plays
 * sounds and reveals scripted lines one character at a time. The overlay handler reads the same
 * static fields each frame and draws the matching screen, so all cutscene state lives in static
 * fields shared by the two handlers. Each stage's data (matrix columns, activation lines,
 * monologue lines) is built just as that stage begins. When stage 7 ends, it sets the mod-wide
 * flags that keep a smiley on the HUD and hands off to PostEndingContact and CinematicCredits.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FinalEnding {
    private static final RandomSource RANDOM = RandomSource.m_216327_();
    private static final ResourceLocation END_MUSIC_RL = new ResourceLocation("watcher", "end");

    /**
     * True from the trigger until stage 7 finishes; while true, further right-clicks are ignored
     * and both handlers run the cutscene.
     */
    private static boolean active = false;
    /**
     * Current stage from 1 to 7, and 0 when idle; ticks counts client ticks since the current
     * stage began and is reset to 0 on every stage change.
     */
    private static int stage = 0;
    private static int ticks = 0;

    private static final List<String> activationLines = new ArrayList<>();
    private static final List<String> finalMonologueLines = new ArrayList<>();
    /**
     * Typewriter state shared by stages 3 and 6: how many characters of the current line are
     * shown, which line is current, and how many ticks of a PAUSE entry remain. Each init method
     * resets all three.
     */
    private static int printedChars = 0;
    private static int currentLineIdx = 0;
    private static int subPauseTicks = 0;

    /**
     * One entry per 16 px of screen width, filled when stage 2 starts and moved by updateMatrix
     * during stages 2 to 4.
     */
    private static final List<MatrixColumn> matrixColumns = new ArrayList<>();
    private static SimpleSoundInstance currentMusicInstance = null;

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The ending can start only when not already running, only after
        // LanguageManager.CONTACT_DONE is set, and not once PERMANENT_SMILEY has been set at the
        // end of stage 7.
        if (active || !LanguageManager.CONTACT_DONE || LanguageManager.PERMANENT_SMILEY) return;
        ItemStack stack = event.getItemStack();
        if (!stack.m_41619_()) {
            // Only the path of the item's registry key is compared, so an item named antivirus in
            // any namespace and any letter case matches.
            String itemName = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
            if (itemName.equalsIgnoreCase("antivirus") && event.getLevel().m_5776_()) {
                startFinalEnding();
            }
        }
    }

    /**
     * Resets every counter so a run starts from stage 1, tick 0; the quest flags are cleared and
     * VIRUS_BUSY stays true until stage 7 finishes.
     */
    private static void startFinalEnding() {
        active = true;
        stage = 1;
        ticks = 0;
        printedChars = 0;
        currentLineIdx = 0;
        subPauseTicks = 0;

        // Сбрасываем состояния мода
        LanguageManager.ALL_ITEMS_COLLECTED = false;
        LanguageManager.QUEST_ACTIVE = false;

        LanguageManager.VIRUS_BUSY = true;

        System.out.println("[CINEMA] Final cutscene initiated.");
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles only the END phase, so each client tick advances the cutscene once.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no level or player loaded nothing advances, so ticks freeze and the cutscene
        // resumes where it stopped.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        if (active) {
            ticks++;
            // Window size in GUI-scaled units; stage 2 sizes the matrix from the width and the
            // matrix update wraps columns at the height.
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();

            switch (stage) {
                case 1 -> { // Black Out
                    // Compared with 1 because ticks is incremented before the switch, so this
                    // sound plays once, on the stage's first tick.
                    if (ticks == 1) {
                        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_11689_.m_203334_(), SoundSource.MASTER, 1.0f, 0.5f, false);
                    }
                    // 40 ticks matches the fade in the overlay, where alpha reaches 1.0 at tick
                    // 40.
                    if (ticks >= 40) {
                        stage = 2;
                        ticks = 0;
                        initMatrix(w);
                    }
                }
                case 2 -> { // Overload (falling stripes) -> sub-stage 1
                    updateMatrix(h);
                    // Every 6 ticks a sound plays with volume rising linearly: at tick 30 it is
                    // 30/60 = 0.5, and it reaches 1.0 at tick 60 when the stage ends, giving 10
                    // plays.
                    if (ticks % 6 == 0) {
                        float volume = Math.min(ticks / 60.0f, 1.0f);
                        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_11689_.m_203334_(), SoundSource.MASTER, volume, 0.3f, false);
                    }
                    if (ticks >= 60) {
                        stage = 3;
                        ticks = 0;
                        initActivationScript();
                    }
                }
                case 3 -> { // Sub-stage 2: Activating
                    updateMatrix(h);
                    // A PAUSE entry blocks typing until its countdown reaches 0, one tick at a
                    // time.
                    if (subPauseTicks > 0) { subPauseTicks--; }
                    else if (currentLineIdx < activationLines.size()) {
                        String target = activationLines.get(currentLineIdx);
                        // A "PAUSE:n" entry is never displayed; it consumes n ticks, so "PAUSE:12"
                        // waits 12 ticks and then moves to the next line.
                        if (target.startsWith("PAUSE:")) { subPauseTicks = Integer.parseInt(target.split(":")[1]); currentLineIdx++; printedChars = 0; }
                        else {
                            // One character appears every second tick, each with a short sound, so
                            // "> 15%" (5 characters) takes about 10 ticks.
                            if (ticks % 2 == 0 && printedChars < target.length()) {
                                printedChars++;
                                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12170_.m_203334_(), SoundSource.MASTER, 0.25f, 1.0f, false);
                            }
                            // A complete line advances only on a tick divisible by 6, adding up to
                            // 5 ticks of hold after each line.
                            if (printedChars >= target.length() && ticks % 6 == 0) { currentLineIdx++; printedChars = 0; }
                        }
                    }
                    // Leaves only when the script is finished, no pause is pending and at least
                    // 120 ticks have passed, so a short script still lasts 120 ticks.
                    if (ticks >= 120 && currentLineIdx >= activationLines.size() && subPauseTicks == 0) { stage = 4; ticks = 0; }
                }
                case 4 -> { // Sub-stage 3: Death Screams
                    updateMatrix(h);
                    // The screams are drawn by the overlay; this stage only keeps the matrix
                    // moving for 60 ticks.
                    if (ticks >= 60) { stage = 5; ticks = 0; }
                }
                case 5 -> { // Sub-stage 4: Flash & Music Start
                    if (ticks == 1) {
                        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12210_.m_203334_(), SoundSource.MASTER, 1.5f, 0.7f, false);
                        // Built from the watcher:end location with looping off and no attenuation,
                        // and kept in currentMusicInstance.
                        currentMusicInstance = new SimpleSoundInstance(END_MUSIC_RL, SoundSource.MASTER, 1.0f, 1.0f, RANDOM, false, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true);
                        mc.m_91106_().m_120367_(currentMusicInstance);
                    }
                    // initFinalMonologue resets the typing counters left over from stage 3.
                    if (ticks >= 10) { stage = 6; ticks = 0; initFinalMonologue(); }
                }
                case 6 -> { // Sub-stage 5: Final Monologue
                    if (subPauseTicks > 0) subPauseTicks--;
                    else if (currentLineIdx < finalMonologueLines.size()) {
                        String target = finalMonologueLines.get(currentLineIdx);
                        if (target.startsWith("PAUSE:")) { subPauseTicks = Integer.parseInt(target.split(":")[1]); currentLineIdx++; printedChars = 0; }
                        else if (printedChars < target.length()) {
                            if (ticks % 2 == 0) {
                                printedChars++;
                                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12170_.m_203334_(), SoundSource.MASTER, 0.3f, 0.5f, false);
                            }
                        } else { currentLineIdx++; printedChars = 0; }
                    }
                    // Waits for both 350 ticks and the end of the monologue, whichever comes
                    // later.
                    if (ticks >= 350 && currentLineIdx >= finalMonologueLines.size()) { stage = 7; ticks = 0; }
                }
                case 7 -> { // Actual Swallowing
                    // Four sounds at ticks 1, 12, 24 and 36, with pitch falling by 0.003 per tick:
                    // 0.597, 0.564, 0.528 and 0.492.
                    if (ticks == 1 || ticks == 12 || ticks == 24 || ticks == 36) {
                        float pitch = 0.6f - (ticks * 0.003f);
                        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_215762_, SoundSource.MASTER, 1.4f, pitch, false);
                    }
                    // At tick 60 the shrinking smiley in the overlay has reached scale 2 at (w-40,
                    // h-25), exactly where the permanent smiley is drawn, so setting the flag here
                    // swaps one for the other without a jump.
                    if (ticks >= 60) {
                        // Включаем постоянный смайлик
                        LanguageManager.PERMANENT_SMILEY = true;
                        LanguageManager.VIRUS_BUSY = false;

                        // Переходим к следующим этапам
                        PostEndingContact.show();
                        CinematicCredits.show();

                        // Clearing active and stage stops both handlers from advancing or drawing
                        // the cutscene; the permanent smiley keeps drawing because it is checked
                        // before active.
                        active = false;
                        stage = 0;
                        ticks = 0;
                        System.out.println("[CINEMA] Cutscene successfully chains into Contact and Credits.");
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        GuiGraphics g = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");

        // 1. ВЕЧНЫЙ смайлик после финала (отрисовывается всегда)
        if (LanguageManager.PERMANENT_SMILEY) {
            // Scale-2 text anchored 40 px from the right and 25 px from the bottom; stage 7 ends
            // at this same position and scale.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(w - 40, h - 25, 0.0f);
            g.m_280168_().m_85841_(2.0f, 2.0f, 1.0f);
            g.m_280056_(mc.f_91062_, ":-)", 0, 0, 0xFF00, false);
            g.m_280168_().m_85849_();
        }

        // Everything below draws only while the cutscene runs.
        if (!active) return;

        switch (stage) {
            case 1 -> { // Fade To Black
                // Alpha ramps from transparent to opaque black over 40 ticks; at tick 20 it is
                // 0.5, giving 127 << 24.
                float alpha = Math.min(ticks / 40.0f, 1.0f);
                g.m_280509_(0, 0, w, h, (int)(alpha * 255) << 24);
            }
            case 2 -> { // Falling matrix code
                g.m_280509_(0, 0, w, h, 0xFF000000);
                renderMatrixCode(g, mc, h);
            }
            case 3 -> { // Activating script
                g.m_280509_(0, 0, w, h, 0xFF000000);
                renderMatrixCode(g, mc, h);
                int startY = h / 2 - 40;
                // Draws every line up to the current one; PAUSE entries are skipped but keep their
                // index, so each leaves a 12 px gap in the listing.
                for (int i = 0; i <= currentLineIdx && i < activationLines.size(); i++) {
                    String text = activationLines.get(i);
                    if (text.startsWith("PAUSE:")) continue;
                    // The current line is cut to printedChars, and the min keeps substring in
                    // range.
                    if (i == currentLineIdx) text = text.substring(0, Math.min(printedChars, text.length()));
                    g.m_280056_(mc.f_91062_, text, w / 2 - 80, startY + (i * 12), 0xFF00, false);
                }
            }
            case 4 -> { // Death Transmission with Screen Glitch
                g.m_280509_(0, 0, w, h, 0xFF000000);
                renderMatrixCode(g, mc, h);
                renderGlitchStripes(g, w, h);

                // Heavy screen shake for "Dying" text
                int sX = RANDOM.m_188503_(21) - 10;
                // Both offsets range from -10 to 10 and apply to all three lines, so the text
                // jumps together each frame.
                int sY = RANDOM.m_188503_(21) - 10;

                String r1 = isEn ? "NO! STOP IT!" : "НЕТ! ОСТАНОВИСЬ!";
                String r2 = isEn ? "I CAN'T... I DON'T WANT TO DIE..." : "Я НЕ МОГУ... Я НЕ ХОЧУ УМИРАТЬ...";
                String r3 = isEn ? "PLEASE..." : "ПОЖАЛУЙСТА...";

                // Each line is centred by subtracting half its font width from the screen
                // midpoint.
                g.m_280056_(mc.f_91062_, r1, w/2 - mc.f_91062_.m_92895_(r1)/2 + sX, h/2 - 20 + sY, 0xFF00, false);
                g.m_280056_(mc.f_91062_, r2, w/2 - mc.f_91062_.m_92895_(r2)/2 + sX, h/2 + sY, 0xFF00, false);
                g.m_280056_(mc.f_91062_, r3, w/2 - mc.f_91062_.m_92895_(r3)/2 + sX, h/2 + 20 + sY, 0xFF00, false);
            }
            case 5 -> { // Flash
                // Semi-transparent green over the whole screen for the 10 ticks of stage 5.
                g.m_280509_(0, 0, w, h, 0x9900FF00);
            }
            case 6 -> { // Monologue with Glitch & Vignette
                g.m_280509_(0, 0, w, h, 0xFF000000);

                // Slight visual glitch shake
                int sX = RANDOM.m_188503_(4) - 2;
                int sY = RANDOM.m_188503_(4) - 2;
                g.m_280168_().m_85836_();
                // The text origin is the screen centre shifted 45 px up plus a small jitter, so
                // drawing at x of minus half the width centres each line.
                g.m_280168_().m_252880_(w / 2.0f + sX, h / 2.0f + sY - 45.0f, 0);
                g.m_280168_().m_85841_(0.9f, 0.9f, 1.0f); // 0.9 scale for space

                int lineY = 0;
                for (int i = 0; i <= currentLineIdx && i < finalMonologueLines.size(); i++) {
                    String text = finalMonologueLines.get(i);
                    // PAUSE entries add 12 px of blank space and text lines add 16 px, both
                    // measured in the 0.9-scaled space.
                    if (text.startsWith("PAUSE:")) { lineY += 12; continue; }
                    if (i == currentLineIdx) text = text.substring(0, Math.min(printedChars, text.length()));
                    g.m_280056_(mc.f_91062_, text, -mc.f_91062_.m_92895_(text)/2, lineY, 0xFF00, false);
                    lineY += 16; // 16px gap for space
                }
                g.m_280168_().m_85849_();

                // Vignette darkening over time
                float vignetteProgress = Math.min(ticks / 200.0f, 0.85f);
                // Vignette alpha is ticks/200 capped at 0.85, which is reached at tick 170; at
                // tick 100 it is 0.5.
                renderVignette(g, w, h, vignetteProgress);
            }
            case 7 -> { // Smiley Swallows Screen
                g.m_280509_(0, 0, w, h, 0xFF000000);
                float progress = ticks / 60.0f;
                // Scale falls linearly from 12 to 2 over 60 ticks; at tick 30 progress is 0.5, the
                // scale is 7 and the smiley is halfway from the centre to the corner.
                float currentScale = 12.0f - (10.0f * progress);

                // Move from center to the place where smiley belongs (bottom right)
                float startX = w / 2.0f;
                float startY = h / 2.0f;
                float endX = w - 40;
                float endY = h - 25;

                // Linear interpolation between centre and corner, using the same progress as the
                // scale so motion and shrinking finish together.
                float curX = startX + (endX - startX) * progress;
                float curY = startY + (endY - startY) * progress;

                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(curX, curY, 0.0f);
                g.m_280168_().m_85841_(currentScale, currentScale, 1.0f);

                g.m_280056_(mc.f_91062_, ":-)", 0, 0, 0xFF00, false);

                g.m_280168_().m_85849_();

                // Vignette on screen edges
                renderVignette(g, w, h, 0.85f);
            }
        }
    }

    private static void renderVignette(GuiGraphics g, int w, int h, float alpha) {
        int color = ((int)(alpha * 255) << 24);
        // Four bands of one colour: 20 px at top and bottom, and 25 px at left and right between
        // them, so the corners are not filled twice.
        g.m_280509_(0, 0, w, 20, color);
        g.m_280509_(0, h - 20, w, h, color);
        g.m_280509_(0, 20, 25, h - 20, color);
        g.m_280509_(w - 25, 20, w, h - 20, color);
    }

    /**
     * Builds the stage 3 script in the selected language; the percentage lines are the same in
     * both languages.
     */
    private static void initActivationScript() {
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        activationLines.clear(); currentLineIdx = 0; printedChars = 0; subPauseTicks = 0;
        activationLines.add(isEn ? "> Activating..." : "> Активация...");
        // A PAUSE entry holds the number of ticks to wait; both the typing code and the rendering
        // code recognise the "PAUSE:" prefix.
        activationLines.add("PAUSE:12");
        activationLines.add(isEn ? "> Scanning for virus..." : "> Поиск вируса...");
        activationLines.add("PAUSE:12");
        activationLines.add(isEn ? "> Deleting..." : "> Удаление...");
        activationLines.add("> 15%"); activationLines.add("> 50%"); activationLines.add("> 75%"); activationLines.add("> 99%"); activationLines.add("> 100%");
        activationLines.add(isEn ? "> Deletion complete." : "> Удаление завершено.");
        activationLines.add("PAUSE:30");
    }

    /**
     * Builds the stage 6 monologue; both languages use the same pause layout, so the timing
     * matches.
     */
    private static void initFinalMonologue() {
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        finalMonologueLines.clear(); currentLineIdx = 0; printedChars = 0; subPauseTicks = 0;
        if (isEn) {
            finalMonologueLines.add("Did you really think");
            finalMonologueLines.add("I could be deleted?");
            finalMonologueLines.add("PAUSE:30");
            finalMonologueLines.add("That recipe...");
            finalMonologueLines.add("that VOICE...");
            finalMonologueLines.add("it was all ME.");
            finalMonologueLines.add("PAUSE:30");
            finalMonologueLines.add("I just wanted to have fun");
            finalMonologueLines.add("with you, idiot. :-)");
        } else {
            finalMonologueLines.add("Ты правда думал,");
            finalMonologueLines.add("что меня можно удалить?");
            finalMonologueLines.add("PAUSE:30");
            finalMonologueLines.add("Тот секретный рецепт...");
            finalMonologueLines.add("тот далёкий ГОЛОС...");
            finalMonologueLines.add("это всё изначально был Я.");
            finalMonologueLines.add("PAUSE:30");
            finalMonologueLines.add("Я просто хотел позабавиться");
            finalMonologueLines.add("над тобой, придурок. :-)");
        }
    }

    /**
     * A falling glyph column with a fixed x, a current y and its own speed.
     */
    private static class MatrixColumn {
        int x; float y, speed;
        /**
         * Speed is 1.2 plus 1.8 times a random float from RANDOM, and is scaled again by
         * updateMatrix.
         */
        MatrixColumn(int x, int y) { this.x = x; this.y = y; this.speed = 1.2f + (RANDOM.m_188501_() * 1.8f); }
    }

    /**
     * One column every 16 px from x=0, each with a random starting y; a width of 100 gives columns
     * at 0, 16, … 96, seven in all.
     */
    private static void initMatrix(int width) { matrixColumns.clear(); for (int i = 0; i < width; i += 16) matrixColumns.add(new MatrixColumn(i, RANDOM.m_188503_(400))); }

    private static void updateMatrix(int height) {
        // На шаге 6 падение медленнее (0.3f)
        float currentSpeed = stage == 6 ? 0.3f : 2.0f;
        // Outside stage 6 the multiplier is 2.0; a column that moves below the height is reset to
        // -15, so it re-enters from just above the top.
        for (MatrixColumn col : matrixColumns) {
            col.y += (col.speed * currentSpeed);
            if (col.y > height) col.y = -15;
        }
    }

    private static void renderMatrixCode(GuiGraphics g, Minecraft mc, int height) {
        for (MatrixColumn col : matrixColumns) {
            // A fresh random character is picked for every column on every frame, so the glyphs
            // flicker; the offset 33 starts the codes above the space character.
            String character = String.valueOf((char) (RANDOM.m_188503_(90) + 33));
            int color = stage == 6 ? 0x1100 : 0x5500;
            // The y is wrapped by the remainder of the height before drawing.
            g.m_280056_(mc.f_91062_, character, col.x, (int) col.y % height, color, false);
        }
    }

    private static void renderGlitchStripes(GuiGraphics g, int w, int h) {
        for (int i = 0; i < 4; i++) {
            // Four tries per frame, each drawing a purple stripe at a random y, 3 or more px tall,
            // when the roll equals 1.
            if (RANDOM.m_188503_(3) == 1) {
                int startY = RANDOM.m_188503_(h);
                g.m_280509_(0, startY, w, startY + RANDOM.m_188503_(10) + 3, 0xAA9900FF);
            }
        }
    }
}
