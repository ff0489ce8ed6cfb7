// Stand-in for Minecraft's net.minecraft.client.Minecraft, not the real one: the client's state, which the launcher
// (net.minecraft.client.main.Main) drives. Screens set here are printed as they open.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options f_91066_ = new Options();
    public final MouseHandler f_91067_ = new MouseHandler();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Entity f_91076_;
    public Screen f_91080_;
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();
    public IntegratedServer singleplayerServer;
    public boolean running = true;
    public int fps = 60;
    /** What the last frame drew. */
    public GuiGraphics lastFrame = new GuiGraphics();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public Window m_91268_() {
        return window;
    }

    public int m_260875_() {
        return fps;
    }

    /** Runs a task on the client's thread: the stand-in has one thread, so at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Leaves the world: no level, player or integrated server any more. */
    public void m_91399_() {
        f_91073_ = null;
        f_91074_ = null;
        singleplayerServer = null;
        System.out.println("[level] cleared");
    }

    public void m_91395_() {
        running = false;
        System.out.println("[stop] the client is stopping");
    }

    /** Posts ScreenEvent.Opening, which may swap the screen, then opens and initialises it. */
    public void m_91152_(Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        // Null just closes here, unlike Minecraft, which opens the title screen when no level is
        // loaded; the old screen gets no removed() call.
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
            System.out.println("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        } else {
            System.out.println("[screen] closed");
        }
    }
}
