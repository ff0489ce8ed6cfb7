/*
 * Runs a timed red-rain event on the client: each tick stores a wall-clock start time under
 * "red_rain_next" in the player's persistent data, starts the event once that time has passed,
 * then runs it for 6000 ticks while moving falling drops, stops it and schedules the next start 30
 * to 60 minutes later. startEvent sets two level values to 1.0 and 0.5, and stopEvent puts both
 * back to 0 when an event was running. The overlay tints the screen red and draws the shared drop
 * list. When the contact flag is missing or VIRUS_BUSY is set, the event is stopped at once.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RedRain {
private static final Random RANDOM = new Random();
private static boolean isEventActive = false;
private static int eventTicks = 0;
/**
 * Filled and moved by the tick handler, read by the overlay each frame, and emptied by stopEvent.
 */
private static final List<BloodDrop> drops = new ArrayList<>();

@SubscribeEvent
public static void onClientTick(TickEvent.ClientTickEvent event) {
if (event.phase != TickEvent.Phase.END) return;

Minecraft mc = Minecraft.m_91087_();
if (mc.f_91073_ == null || mc.f_91074_ == null) return;

CompoundTag data = mc.f_91074_.getPersistentData();
// Runs every tick while blocked; stopEvent only resets the level and reschedules when an event was
// running, otherwise it just clears state.
if (!data.m_128471_("watcher_contact_done") || LanguageManager.VIRUS_BUSY) {
stopEvent(mc, data);
return;
}

// Start times are real milliseconds, not game ticks.
long currentTime = System.currentTimeMillis();

// 1. Инициализация времени, если оно ещё не задано
if (!data.m_128441_("red_rain_next")) {
setNextEventTime(data);
}

// 2. ПРОВЕРКА НА СТАРТ (Проверяем время каждый тик, если ивент не идет)
if (!isEventActive) {
// The event starts only once the current time is strictly past the stored time.
if (currentTime > data.m_128454_("red_rain_next")) {
startEvent(mc, data);
}
}

// 3. ЛОГИКА ПРОЦЕССА
if (isEventActive) {
eventTicks--;
updateRainParticles(mc);

// Случайный звук во время дождя
if (RANDOM.nextFloat() < 0.002f) {
mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
SoundEvents.f_12090_, SoundSource.WEATHER, 1.0f, 0.8f + RANDOM.nextFloat() * 0.4f, false);
}

// КОНЕЦ ДОЖДЯ
if (eventTicks <= 0) {
stopEvent(mc, data);
}
}
}

private static void startEvent(Minecraft mc, CompoundTag data) {
isEventActive = true;
eventTicks = 6000; // 5 минут

// Погодные эффекты
mc.f_91073_.m_46734_(1.0f);
mc.f_91073_.m_46707_(0.5f);

// Фраза при старте с вероятностью 70%
if (RANDOM.nextFloat() < 0.7f) {
String msg = LanguageManager.SELECTED_LANG.equals("ru") ?
(RANDOM.nextBoolean() ? "Небо плачет кровью." : "Красиво, правда?") : (RANDOM.nextBoolean() ? "The sky weeps blood." : "Beautiful, isn't it?");
VirusReactionManager.showTemporaryMessage(msg);
}
System.out.println("[RED RAIN] Event started for 5 minutes");
}

private static void stopEvent(Minecraft mc, CompoundTag data) {
// Конец дождя (сам или из-за вопроса/миссии): погода обратно, следующий через 30-60 минут
if (isEventActive) {
mc.f_91073_.m_46734_(0.0f);
mc.f_91073_.m_46707_(0.0f);
setNextEventTime(data);
}
isEventActive = false;
eventTicks = 0;
drops.clear();
}

private static void setNextEventTime(CompoundTag data) {
// Генерация: от 30 до 60 минут
long delay = (30 + RANDOM.nextInt(31)) * 60 * 1000;
data.m_128356_("red_rain_next", System.currentTimeMillis() + delay);
}

private static void updateRainParticles(Minecraft mc) {
int w = mc.m_91268_().m_85445_();
int h = mc.m_91268_().m_85446_();

// Five drops are added per tick while fewer than 100 exist, so the list can briefly reach 104, for
// example 99 plus 5.
if (drops.size() < 100) {
for (int i = 0; i < 5; i++) {
// Each drop starts 10 pixels above the top at a random column and falls 2 to 5 pixels per tick.
drops.add(new BloodDrop(RANDOM.nextInt(w), -10, 2 + RANDOM.nextInt(4)));
}
}

// Drops move first and are removed once they pass the bottom edge, all in one pass.
drops.removeIf(drop -> {
drop.y += drop.speed;
return drop.y > h;
});
}

@SubscribeEvent
public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
if (!isEventActive) return;

Minecraft mc = Minecraft.m_91087_();
GuiGraphics g = event.getGuiGraphics();
int w = mc.m_91268_().m_85445_();
int h = mc.m_91268_().m_85446_();

// Эффект "Кровавого неба" через полупрозрачный красный слой
int skyAlpha = 40;
// An alpha of 40 out of 255 in the top byte keeps the tint faint.
g.m_280509_(0, 0, w, h, (skyAlpha << 24) | 0x8B0000);

// Отрисовка капель
for (BloodDrop drop : drops) {
// Each drop is a 1 by 4 pixel bar, with its y truncated to whole pixels.
g.m_280509_(drop.x, (int)drop.y, drop.x + 1, (int)drop.y + 4, 0xFFFF0000);
}
}

/**
 * Position is changed in place by updateRainParticles, so drops are not recreated per tick.
 */
private static class BloodDrop {
int x;
float y, speed;
BloodDrop(int x, float y, float speed) {
this.x = x; this.y = y; this.speed = speed;
}
}
}
