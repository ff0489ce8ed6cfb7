/*
 * Runs a client-side scripted dream that starts when a local player sleeps while CONTACT_DONE is
 * set and DREAM_DONE is not. onPlayerSleep sets DREAM_DONE and schedules startDreamSequence on the
 * client thread, which resets the shared static state and fills textLines. onClientTick then steps
 * through four stages: a 40-tick fade, a typewriter pass over textLines, a recipe screen and a
 * 40-tick fade back. onRenderOverlay draws the screen for the same stage and ticks values. Bedrock
 * positions recorded by buildBedrockWorld are set back to air by destroyBedrockWorld in the last
 * stage, which also hands a blueprint stack to ServerSide.changePlayer.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.watcher.init.WatcherModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BedrockDream {

    /**
     * True from startDreamSequence until stage 3 finishes; the tick and render handlers do nothing
     * while it is false, and onPlayerSleep ignores sleeps while it is true.
     */
    private static boolean active = false;
    /**
     * 0 fade in, 1 typewriter text, 2 recipe screen, 3 fade out; read by both the tick and render
     * handlers.
     */
    private static int stage = 0;
    /**
     * Ticks since the current stage began, reset to 0 at each stage change; the fades read it as
     * progress, e.g. ticks 20 in stage 0 gives alpha 0.5 and a fill colour of 127 << 24.
     */
    private static int ticks = 0;
    /**
     * Player position captured at start and passed back to m_6034_ in stage 3.
     */
    private static Vec3 originalPos = Vec3.f_82478_;

    /**
     * Only the platform positions are kept here, so destroyBedrockWorld resets exactly those; the
     * cleared box around them is not recorded.
     */
    private static final List<BlockPos> bedrockPlatformPos = new ArrayList<>();

    private static final List<String> textLines = new ArrayList<>();
    /**
     * Typewriter cursor: the index into textLines, the shown prefix of that line, the next
     * character index and the remaining pause ticks.
     */
    private static int currentLineIdx = 0;
    private static String printedText = "";
    private static int charIdx = 0;
    private static int pauseTicks = 0;

    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        // A second sleep during the sequence would otherwise reset its state mid-run.
        if (active) return;
        if (!LanguageManager.DREAM_DONE && LanguageManager.CONTACT_DONE) {
            Minecraft mc = Minecraft.m_91087_();
            // DREAM_DONE is set before scheduling, so a later sleep does not start another run.
            if (ServerSide.isLocalPlayer(event.getEntity())) {
                LanguageManager.DREAM_DONE = true;
                mc.execute(() -> startDreamSequence(mc)); // Событие сна приходит с потока сервера
            }
        }
    }

    /**
     * Resets every cursor before rebuilding textLines, because the static fields still hold the
     * end state of any earlier run.
     */
    private static void startDreamSequence(Minecraft mc) {
        active = true;
        stage = 0;
        ticks = 0;
        currentLineIdx = 0;
        printedText = "";
        charIdx = 0;
        pauseTicks = 0;

        // VIRUS_BUSY stays true until stage 3 clears it.
        LanguageManager.VIRUS_BUSY = true;
        originalPos = mc.f_91074_.m_20182_();
        System.out.println("[BEDROCK_DREAM] Stage 0: Fade In.");

        // Any SELECTED_LANG other than "en" gets the Russian script.
        boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
        textLines.clear();

        // "PAUSE:<ticks>" entries are not shown; they hold the typewriter for that many ticks
        if (isEn) {
            textLines.add("You are dreaming. Listen carefully.");
            textLines.add("PAUSE:40");
            textLines.add("The virus can be deleted.");
            textLines.add("Here is the recipe:");
            textLines.add("PAUSE:20");
            textLines.add("Redstone block - the virus blood");
            textLines.add("Diamond - the virus heart");
            textLines.add("Obsidian - the virus skin");
            textLines.add("Bone - the key to the creator");
            textLines.add("PAUSE:20");
            textLines.add("Find them in your world.");
            textLines.add("And craft the Antivirus.");
            textLines.add("PAUSE:40");
            textLines.add("Wake up.");
        } else {
            textLines.add("Ты спишь. Слушай внимательно.");
            textLines.add("PAUSE:40");
            textLines.add("Вирус можно удалить.");
            textLines.add("Вот рецепт:");
            textLines.add("PAUSE:20");
            textLines.add("Редстоун блок - кровь вируса");
            textLines.add("Алмаз - сердце вируса");
            textLines.add("Обсидиан - кожа вируса");
            textLines.add("Кость - ключ к создателю");
            textLines.add("PAUSE:20");
            textLines.add("Найди их в своём мире.");
            textLines.add("И скрафти Антивирус.");
            textLines.add("PAUSE:40");
            textLines.add("Просыпайся.");
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so ticks advances once per client tick.
        if (event.phase != TickEvent.Phase.END || !active) return;

        // ticks advances before the null check, so a tick with no level or player still counts
        // toward the stage timers.
        ticks++;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        switch (stage) {
            case 0 -> {
                // The sound plays once, on the first tick of the fade.
                if (ticks == 1) {
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_11689_.m_203334_(), SoundSource.MASTER, 1.0F, 0.5F, false);
                }
                // At 40 ticks the render fade has reached full black, and the platform is built
                // behind it.
                if (ticks >= 40) {
                    buildBedrockWorld(mc);
                    stage = 1;
                    ticks = 0;
                }
            }
            case 1 -> {
                // A pause uses up ticks without typing; ticks keeps counting, which shifts the
                // even-tick and 50-tick checks below.
                if (pauseTicks > 0) {
                    pauseTicks--;
                    return;
                }

                // Past the last entry the recipe screen begins.
                if (currentLineIdx >= textLines.size()) {
                    stage = 2;
                    ticks = 0;
                    return;
                }

                String currentLine = textLines.get(currentLineIdx);

                if (currentLine.startsWith("PAUSE:")) {
                    // The count after the colon, e.g. "PAUSE:40" gives 40 ticks; the entry is
                    // consumed at once and the shown text is cleared.
                    pauseTicks = Integer.parseInt(currentLine.split(":")[1]);
                    currentLineIdx++;
                    printedText = "";
                    charIdx = 0;
                    return;
                }

                // One character every second tick, each with a quiet click at pitch 1.2.
                if (ticks % 2 == 0 && charIdx < currentLine.length()) {
                    printedText += currentLine.charAt(charIdx);
                    charIdx++;
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), SoundEvents.f_12170_.m_203334_(), SoundSource.MASTER, 0.15F, 1.2F, false);
                }

                // A finished line stays up until ticks reaches a multiple of 50, a hold of up to
                // 50 ticks; e.g. a 35-character line whose first character appears at tick 2
                // finishes at tick 70 and advances at tick 100.
                if (charIdx >= currentLine.length() && ticks % 50 == 0) {
                    currentLineIdx++;
                    printedText = "";
                    charIdx = 0;
                }
            }
            case 2 -> {
                // Stage 2 sets no timer of its own; the recipe screen stays up until ticks reaches
                // 81.
                if (ticks > 80) {
                    stage = 3;
                    ticks = 0;
                }
            }
            case 3 -> {
                // At 40 ticks the fade-out alpha has reached zero.
                if (ticks >= 40) {
                    destroyBedrockWorld(mc);
                    // Passes the position saved at start back to m_6034_.
                    mc.f_91074_.m_6034_(originalPos.f_82479_, originalPos.f_82480_, originalPos.f_82481_);

                    ItemStack blueprintStack = new ItemStack(WatcherModItems.ANTIVIRUSBLUEPRINT.get());
                    ServerSide.changePlayer(player -> { // Чертёж кладём в инвентарь сервера, иначе он призрачный
                        if (!player.m_150109_().m_36063_(blueprintStack)) player.m_150109_().m_36054_(blueprintStack);
                    });

                    // Clearing active stops both handlers; QUEST_ACTIVE is not read in this class.
                    active = false;
                    LanguageManager.QUEST_ACTIVE = true;
                    LanguageManager.VIRUS_BUSY = false;
                }
            }
        }
    }

    private static void buildBedrockWorld(Minecraft mc) {
        Level level = mc.f_91073_;
        // The base takes the player's x and z truncated toward zero, at height 250; e.g. x -3.7
        // becomes -3.
        BlockPos basePos = new BlockPos((int)mc.f_91074_.m_20185_(), 250, (int)mc.f_91074_.m_20189_());
        bedrockPlatformPos.clear();

        BlockState bedrock = Blocks.f_50752_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();

        // Fills an 11 by 8 by 11 box, heights 248 to 255, with air; these positions are not
        // recorded and are not restored later.
        for (int x = -5; x <= 5; x++) {
            for (int y = -2; y <= 5; y++) {
                for (int z = -5; z <= 5; z++) {
                    level.m_7731_(basePos.m_7918_(x, y, z), air, 3);
                }
            }
        }
        // A 5 by 5 bedrock floor one block below the base, at height 249, with each position
        // recorded for removal.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                BlockPos p = basePos.m_7918_(x, -1, z);
                level.m_7731_(p, bedrock, 3);
                bedrockPlatformPos.add(p.m_7949_());
            }
        }
        // Passes the centre of the base block at height 250 to m_6034_, just above the floor at
        // 249.
        mc.f_91074_.m_6034_(basePos.m_123341_() + 0.5, basePos.m_123342_(), basePos.m_123343_() + 0.5);
    }

    private static void destroyBedrockWorld(Minecraft mc) {
        Level level = mc.f_91073_;
        BlockState air = Blocks.f_50016_.m_49966_();
        // Only the 25 platform positions become air.
        for (BlockPos p : bedrockPlatformPos) level.m_7731_(p, air, 3);
        bedrockPlatformPos.clear();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!active) return;
        GuiGraphics g = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Each stage draws from the same ticks value the tick handler advances.
        switch (stage) {
            case 0 -> {
                float alpha = Math.min(ticks / 40.0f, 1.0f);
                // Alpha goes in the top byte over black, e.g. ticks 10 gives 0.25 * 255, so 63 <<
                // 24.
                g.m_280509_(0, 0, w, h, (int)(alpha * 255) << 24);
            }
            case 1 -> {
                g.m_280509_(0, 0, w, h, 0xFF000000);
                // Text is scaled by 1.5 about a point 10 pixels above the screen centre; the x
                // offset is half the unscaled width, so the line stays centred after scaling.
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(w / 2f, h / 2f - 10, 0);
                g.m_280168_().m_85841_(1.5f, 1.5f, 1);
                g.m_280056_(mc.f_91062_, printedText, -mc.f_91062_.m_92895_(printedText) / 2, 0, 0xFFFF00, false);
                g.m_280168_().m_85849_();
            }
            case 2 -> {
                g.m_280509_(0, 0, w, h, 0xFF000000);
                // Any language other than "en" gets the Russian title and grid.
                String title = LanguageManager.SELECTED_LANG.equals("en") ? "--- ANTIVIRUS RECIPE ---" : "--- РЕЦЕПТ АНТИВИРУСА ---";
                g.m_280488_(mc.f_91062_, title, w/2 - mc.f_91062_.m_92895_(title)/2, h/2 - 50, 0x55FF55);
                // Rows of a 3 by 3 grid as fixed-width text, each centred by its measured width.
                String line1 = "[ Redstone Block ] [    Diamond     ] [ Redstone Block ]";
                String line2 = "[    Obsidian    ] [      Bone      ] [    Obsidian    ]";
                String line3 = "[    Diamond     ] [      Bone      ] [    Diamond     ]";
                if (!LanguageManager.SELECTED_LANG.equals("en")) {
                    line1 = "[ Редстоун Блок  ] [     Алмаз      ] [ Редстоун Блок  ]";
                    line2 = "[    Обсидиан    ] [     Кость      ] [    Обсидиан    ]";
                    line3 = "[     Алмаз      ] [     Кость      ] [     Алмаз      ]";
                }
                g.m_280488_(mc.f_91062_, line1, w/2 - mc.f_91062_.m_92895_(line1)/2, h/2 - 15, 0x00FF00);
                g.m_280488_(mc.f_91062_, line2, w/2 - mc.f_91062_.m_92895_(line2)/2, h/2 + 5, 0x00FF00);
                g.m_280488_(mc.f_91062_, line3, w/2 - mc.f_91062_.m_92895_(line3)/2, h/2 + 25, 0x00FF00);
            }
            case 3 -> {
                // Mirrors the stage 0 fade, from opaque to clear over 40 ticks.
                float alpha = Math.max(1.0f - (ticks / 40.0f), 0.0f);
                g.m_280509_(0, 0, w, h, (int)(alpha * 255) << 24);
            }
        }
    }
}
