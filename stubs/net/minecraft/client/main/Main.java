// Stand-in for Minecraft's net.minecraft.client.main.Main, not the real one: the launcher that plays the host's part
// the way Forge and the game would (construct the @Mod class, fire registration, register every
// @Mod.EventBusSubscriber class, open the title screen), then reads one command a line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Main {

    /**
     * The game's Main parses launch options and runs the render loop; this one boots, then runs
     * commands until quit or end of input, printing a failing command's message instead of
     * stopping.
     */
    public static void main(String[] args) throws IOException {
        Minecraft mc = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (mc.running && (line = in.readLine()) != null) {
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
    }

    /** Starts the client with the mod loaded and the title screen open. */
    public static Minecraft boot() {
        Minecraft mc = new Minecraft();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = compiledClasses();
        try {
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The mod could not be constructed", e);
        }
        System.out.println("[registry] " + Items.f_42415_ + " and the other vanilla entries");
        // Forge fires RegisterEvent for every registry; here only blocks, items and sound events
        // get one.
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS)) {
            modBus.post(new RegisterEvent(registry));
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        mc.m_91152_(new TitleScreen());
        frame(mc);
        return mc;
    }

    /** Every class compiled beside this launcher, by name. */
    private static List<Class<?>> compiledClasses() {
        try {
            Path root = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one command line; a frame is drawn after it. */
    public static void run(String line) {
        Minecraft mc = Minecraft.m_91087_();
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tick" -> {
                int n = arg.isEmpty() ? 1 : Integer.parseInt(arg);
                for (int i = 0; i < n && mc.running; i++) tick();
            }
            case "wait" -> {
                long start = System.nanoTime();
                for (int i = 0; i < Double.parseDouble(arg) * 20 && mc.running; i++) {
                    tick();
                    long sleep = (start + (i + 1) * 50_000_000L - System.nanoTime()) / 1_000_000L;
                    if (sleep > 0) {
                        try {
                            Thread.sleep(sleep);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            }
            case "key" -> key(Integer.parseInt(arg));
            case "chat" -> post(new ClientChatEvent(arg));
            case "join" -> join(mc);
            case "give" -> {
                String[] parts = arg.split("\\s+");
                server(mc).player.m_150109_().m_36054_(new ItemStack(item(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
            }
            case "use" -> {
                LocalPlayer player = player(mc);
                Inventory inventory = player.m_150109_();
                Item item = item(arg);
                int slot = 0;
                while (slot < inventory.m_6643_() && !inventory.m_8020_(slot).m_150930_(item)) slot++;
                if (slot == inventory.m_6643_()) throw new IllegalArgumentException("no " + arg + " in the inventory");
                if (slot < 9) {
                    inventory.f_35977_ = slot;
                } else {
                    ItemStack held = inventory.m_8020_(inventory.f_35977_);
                    inventory.m_6836_(inventory.f_35977_, inventory.m_8020_(slot));
                    inventory.m_6836_(slot, held);
                }
                post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            }
            case "craft" -> {
                ItemStack crafted = new ItemStack(item(arg));
                player(mc).m_150109_().m_36054_(crafted.m_41777_());
                post(new PlayerEvent.ItemCraftedEvent(player(mc), crafted));
            }
            case "sleep" -> post(new PlayerSleepInBedEvent(server(mc).player));
            case "screen" -> {
                System.out.println("[open screen] " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName()));
                System.out.println(mc.lastFrame.text());
                return;
            }
            case "quit" -> mc.m_91395_();
            case "" -> {
            }
            default -> throw new IllegalArgumentException("unknown command: " + words[0]);
        }
        if (!words[0].equals("tick") && !words[0].equals("wait")) frame(mc);
    }

    /** One client tick, then one frame. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91073_ != null && player != null) {
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            mc.f_91073_.tick();
            // The integrated server ticks here on the client's thread, once per client tick, while
            // in the game it runs on a thread of its own.
            if (mc.singleplayerServer != null) mc.singleplayerServer.tick();
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (player != null) {
            player.f_19854_ = player.m_20185_();
            player.f_19856_ = player.m_20189_();
        }
        InputConstants.HELD.clear();
        frame(mc);
    }

    private static void frame(Minecraft mc) {
        GuiGraphics g = new GuiGraphics();
        Window window = mc.m_91268_();
        if (mc.f_91073_ != null && mc.f_91074_ != null) {
            GameRenderer renderer = mc.f_91063_;
            ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0);
            post(fov);
            renderer.fov = fov.getFOV();
            // Fog colour and distances start from fixed values here, not from the sky, biome and
            // render distance as in the game.
            ViewportEvent.ComputeFogColor fogColor = new ViewportEvent.ComputeFogColor(0.7F, 0.8F, 1.0F);
            post(fogColor);
            renderer.fogColor = fogColor.getColor();
            ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0.0F, 192.0F);
            boolean changed = post(fog);
            renderer.fogStart = changed ? fog.getNearPlaneDistance() : 0.0F;
            renderer.fogEnd = changed ? fog.getFarPlaneDistance() : 192.0F;
            post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack()));
            for (VanillaGuiOverlay layer : VanillaGuiOverlay.values()) {
                if (post(new RenderGuiOverlayEvent.Pre(window, g, layer.type()))) continue;
                // The game draws the hotbar as slots and item icons; here it is one text line
                // naming the held stack.
                if (layer == VanillaGuiOverlay.HOTBAR)
                    g.m_280056_(mc.f_91062_, "[hotbar] " + mc.f_91074_.m_21205_(), window.m_85445_() / 2 - 91, window.m_85446_() - 22, 0xFFFFFF, true);
                post(new RenderGuiOverlayEvent.Post(window, g, layer.type()));
            }
            post(new RenderGuiEvent.Post(window, g, 1.0F));
        }
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, (int) mc.f_91067_.m_91589_(), (int) mc.f_91067_.m_91594_(), 1.0F);
        mc.lastFrame = g;
    }

    /** A key press: to the open screen unless ScreenEvent.KeyPressed.Pre is canceled, then InputEvent.Key. */
    public static void key(int code) {
        Minecraft mc = Minecraft.m_91087_();
        InputConstants.HELD.add(code);
        Screen screen = mc.f_91080_;
        if (screen != null && !post(new ScreenEvent.KeyPressed.Pre(screen, code))) screen.m_7933_(code, 0, 0);
        post(new InputEvent.Key(code, 0, 1, 0));
    }

    /** A new flat world with the local player at (0.5, 64, 0.5); the screens close. */
    private static void join(Minecraft mc) {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new ClientPacketListener());
        player.m_6034_(0.5, 64, 0.5);
        player.f_19854_ = 0.5;
        player.f_19856_ = 0.5;
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        try {
            mc.singleplayerServer = new IntegratedServer(Files.createTempDirectory("watcher-world").toFile(), player);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int i = 0; mc.f_91080_ != null && i < 10; i++) mc.f_91080_.m_7379_();
        mc.f_91067_.grabMouse();
        System.out.println("[join] a new world, the player at 0.5 64 0.5");
        level.addFreshEntity(player);
    }

    private static LocalPlayer player(Minecraft mc) {
        if (mc.f_91074_ == null) throw new IllegalStateException("join a world first");
        return mc.f_91074_;
    }

    private static IntegratedServer server(Minecraft mc) {
        if (mc.singleplayerServer == null) throw new IllegalStateException("join a world first");
        return mc.singleplayerServer;
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item: " + id);
        return item;
    }

    /** Posts on the Forge bus; true if the event ends canceled. */
    public static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }
}
