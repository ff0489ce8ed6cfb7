/*
 * Runs a timed yes/no prompt: show() arms it for 200 ticks and sets VIRUS_BUSY, the client tick
 * counts down, plays a sound every 20 ticks and polls the Y and N keys, and the overlay draws a
 * black screen with the question, both choices and a shrinking bar. A key or the timeout calls
 * handleChoice, which turns the prompt off, sets PERMANENT_SMILEY, plays a sound pitched 1.2 for
 * yes or 0.6 for no, and starts CinematicCredits. While the prompt is active, key presses on
 * screens are cancelled.
 */
package net.mcreator.watcher.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PostEndingContact {
private static boolean active = false;
/**
 * 200 ticks is 10 seconds at 20 ticks a second, which the countdown text relies on when it divides
 * by 20.
 */
private static int timerTicks = 200;

public static void show() {
active = true;
timerTicks = 200;
// VIRUS_BUSY makes PlayerTracker and RedRain stand down while the prompt is up.
LanguageManager.VIRUS_BUSY = true;
}

@SubscribeEvent
public static void onClientTick(TickEvent.ClientTickEvent event) {
if (event.phase != TickEvent.Phase.END || !active) return;
Minecraft mc = Minecraft.m_91087_();
// Without a world or player the timer is frozen, not advanced.
if (mc.f_91073_ == null || mc.f_91074_ == null) return;

// Starting from 200, the sound plays at 180, 160 and so on down to 0, ten times; the tick after
// reaching 0 takes the else branch, so a timeout counts as "no".
if (timerTicks > 0) {
timerTicks--;
if (timerTicks % 20 == 0) {
mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
SoundEvents.f_12170_.get(), SoundSource.MASTER, 0.4F, 0.8F, false);
}
} else {
handleChoice(false);
return;
}

// Raw key state is polled every tick, so the choice works with no screen open; if both keys are
// held, Y wins because it is checked first.
long window = mc.m_91268_().m_85439_();
if (InputConstants.m_84830_(window, GLFW.GLFW_KEY_Y)) {
handleChoice(true);
} else if (InputConstants.m_84830_(window, GLFW.GLFW_KEY_N)) {
handleChoice(false);
}
}

private static void handleChoice(boolean accepted) {
// Clearing active first stops further ticks and frames from acting on the prompt.
active = false;
LanguageManager.PERMANENT_SMILEY = true;

Minecraft mc = Minecraft.m_91087_();
if (mc.f_91073_ != null && mc.f_91074_ != null) {
mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
SoundEvents.f_12210_.get(), SoundSource.MASTER, 1.0F, accepted ? 1.2F : 0.6F, false);
}

CinematicCredits.show();
}

@SubscribeEvent
public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
if (!active) return;
GuiGraphics g = event.getGuiGraphics();
Minecraft mc = Minecraft.m_91087_();
int w = event.getWindow().m_85445_();
int h = event.getWindow().m_85446_();
// Here any language other than "en" shows Russian, unlike PlayerTracker, which tests for "ru".
boolean isEn = LanguageManager.SELECTED_LANG.equals("en");

g.m_280509_(0, 0, w, h, 0xFF000000);
String question = isEn ? "Are you ready to continue?" : "Ты готов продолжить?";
g.m_280056_(mc.f_91062_, question, w/2 - mc.f_91062_.m_92895_(question)/2, h/2 - 30, 0x00FF00, false);

String choiceY = isEn ? "[Y] YES" : "[Y] ДА";
String choiceN = isEn ? "[N] NO" : "[N] НЕТ";
// The two choices are centred 60 pixels left and right of the screen centre.
g.m_280056_(mc.f_91062_, choiceY, w/2 - 60 - mc.f_91062_.m_92895_(choiceY)/2, h/2, 0x00FF00, false);
g.m_280056_(mc.f_91062_, choiceN, w/2 + 60 - mc.f_91062_.m_92895_(choiceN)/2, h/2, 0x00FF00, false);

// With 100 ticks left, progress is 0.5 and the bar is 70 of its 140 pixels.
float progress = timerTicks / 200f;
int barWidth = 140;
int currentBarWidth = (int)(barWidth * progress);
int barX = w/2 - barWidth/2;
int barY = h/2 + 30;

// The dim frame is one pixel larger on each side than the filled bar.
g.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + 4, 0x5500FF00);
g.m_280509_(barX, barY, barX + currentBarWidth, barY + 3, 0xFF00FF00);

// With 130 ticks left this shows "6.5 s".
String secondsStr = String.format("%.1f s", timerTicks / 20f);
g.m_280056_(mc.f_91062_, secondsStr, w/2 - mc.f_91062_.m_92895_(secondsStr)/2, barY + 8, 0x00FF00, false);
}

@SubscribeEvent
public static void onKeyInput(ScreenEvent.KeyPressed.Pre event) {
// Cancelling here keeps an open screen from reacting to keys while the prompt waits for Y or N.
if (active) {
event.setCanceled(true);
}
}
}
