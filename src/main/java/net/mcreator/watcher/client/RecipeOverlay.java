/*
 * While LanguageManager.QUEST_ACTIVE is set and no blueprint item is in the inventory, draws a
 * panel at the top right of the HUD with a 3×3 layout of letter codes and four material counters
 * against their required amounts. The inventory scan runs once every 20 rendered frames and caches
 * its results in static fields that later frames draw from. Crafting the ANTIVIRUS item removes a
 * blueprint and clears QUEST_ACTIVE, which hides the panel.
 */
package net.mcreator.watcher.client;

import net.mcreator.watcher.init.WatcherModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RecipeOverlay {
/**
 * Counts rendered frames, not ticks, so how often the scan runs depends on frame rate; starting at
 * 0 makes the first frame scan.
 */
private static int checkTimer = 0;
private static int redstone = 0, diamond = 0, obsidian = 0, bone = 0;
/**
 * The start value is overwritten by the scan on the first frame, since checkTimer starts at 0.
 */
private static boolean hasBlueprint = true;
private static boolean redOk = false, diaOk = false, obsOk = false, bonOk = false;

@SubscribeEvent
public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
if (!LanguageManager.QUEST_ACTIVE) return;
Minecraft mc = Minecraft.m_91087_();
if (mc.f_91074_ == null) return;

// The pre-decrement takes 0 to -1 and triggers a scan, then resets to 20; the next scan fires when
// 20 counts down to 0, so one frame in every 20.
if (--checkTimer <= 0) {
Inventory inv = mc.f_91074_.m_150109_();
checkTimer = 20;
hasBlueprint = false;
// Walks slot indices 0 through 40 of the player inventory; the flag only turns true, so it has no
// break.
for (int i = 0; i < 41; i++) {
ItemStack s = inv.m_8020_(i);
if (!s.m_41619_() && s.m_41720_() == WatcherModItems.ANTIVIRUSBLUEPRINT.get()) hasBlueprint = true;
}
// Counts add up over all matching stacks, so a stack of 1 plus a stack of 2 gives 3 and meets the
// diamond requirement.
redstone = 0; diamond = 0; obsidian = 0; bone = 0;
for (int i = 0; i < 41; i++) {
ItemStack s = inv.m_8020_(i);
if (!s.m_41619_()) {
Item item = s.m_41720_();
if (item == Items.f_42153_) redstone += s.m_41613_();
else if (item == Items.f_42415_) diamond += s.m_41613_();
else if (item == Items.f_41999_) obsidian += s.m_41613_();
else if (item == Items.f_42500_) bone += s.m_41613_();
}
}
// These thresholds are repeated as the required values in the drawLine calls below, so both places
// must change together.
redOk = redstone >= 2;
diaOk = diamond >= 3;
obsOk = obsidian >= 2;
bonOk = bone >= 2;
}

// The panel is hidden as soon as a blueprint is found.
if (hasBlueprint) return;

GuiGraphics g = event.getGuiGraphics();
int sw = event.getWindow().m_85445_();
boolean en = LanguageManager.SELECTED_LANG.equals("en");
// The panel is 160 wide and starts 175 from the right edge, leaving a 15 pixel margin.
int x = sw - 175, y = 15;

g.m_280509_(x, y, x + 160, y + 145, 0xB4000000);
g.m_280637_(x, y, 160, 145, 0xFF00FF00);

// Push, translate to the panel centre, then scale, so the title drawn at minus half its width
// stays centred at 1.2 size; the pop restores the transform for later drawing.
g.m_280168_().m_85836_();
g.m_280168_().m_252880_(x + 80, y + 8, 0);
g.m_280168_().m_85841_(1.2f, 1.2f, 1.0f);
String t = en ? "ANTIVIRUS" : "АНТИВИРУС";
g.m_280056_(mc.f_91062_, t, -mc.f_91062_.m_92895_(t)/2, 0, 0x00FF00, false);
g.m_280168_().m_85849_();

int cy = y + 26;
// One-letter codes for each language, placed in the grid by drawGrid.
String r = en ? "R" : "Р", d = en ? "D" : "А", o = en ? "O" : "О", b = en ? "B" : "К";
drawGrid(g, mc, x + 12, cy, r, d, o, b);
// 48 pixels of grid plus a 6 pixel gap.
cy += 54;

drawLine(g, mc, x + 8, cy, en ? "Redstone Block:" : "Редстоун блок:", redstone, 2, redOk);
cy += 10;
drawLine(g, mc, x + 8, cy, en ? "Diamond:" : "Алмаз:", diamond, 3, diaOk);
cy += 10;
drawLine(g, mc, x + 8, cy, en ? "Obsidian:" : "Обсидиан:", obsidian, 2, obsOk);
cy += 10;
drawLine(g, mc, x + 8, cy, en ? "Bone:" : "Кость:", bone, 2, bonOk);
cy += 14;

String ft = en ? "CRAFT ON TABLE" : "СКРАФТИ НА ВЕРСТАКЕ";
g.m_280056_(mc.f_91062_, ft, x + 80 - mc.f_91062_.m_92895_(ft)/2, cy, 0x55FF55, false);
cy += 12;
String ht = en ? "Arrange as shown" : "Расположи как на схеме";
g.m_280168_().m_85836_();
g.m_280168_().m_252880_(x + 80, cy, 0);
g.m_280168_().m_85841_(0.75f, 0.75f, 1.0f);
g.m_280056_(mc.f_91062_, ht, -mc.f_91062_.m_92895_(ht)/2, 0, 0xAA00FF00, false);
g.m_280168_().m_85849_();
}

/**
 * Draws a 48-pixel square split into 16-pixel cells by one-pixel lines at offsets 16 and 32, then
 * puts one code at each cell centre: top row r d r, middle o b o, bottom d b d.
 */
private static void drawGrid(GuiGraphics g, Minecraft mc, int x, int y, String r, String d, String o, String b) {
int c = 0x5500FF00, tc = 0x88EE88;
g.m_280637_(x, y, 48, 48, c);
g.m_280509_(x+16, y, x+17, y+48, c); g.m_280509_(x+32, y, x+33, y+48, c);
g.m_280509_(x, y+16, x+48, y+17, c); g.m_280509_(x, y+32, x+48, y+33, c);
drawCentered(g, mc, r, x+8, y+4, tc); drawCentered(g, mc, d, x+24, y+4, tc); drawCentered(g, mc, r, x+40, y+4, tc);
drawCentered(g, mc, o, x+8, y+20, tc); drawCentered(g, mc, b, x+24, y+20, tc); drawCentered(g, mc, o, x+40, y+20, tc);
drawCentered(g, mc, d, x+8, y+36, tc); drawCentered(g, mc, b, x+24, y+36, tc); drawCentered(g, mc, d, x+40, y+36, tc);
}

private static void drawCentered(GuiGraphics g, Minecraft mc, String l, int cx, int cy, int col) {
g.m_280056_(mc.f_91062_, l, cx - mc.f_91062_.m_92895_(l)/2, cy, col, false);
}

/**
 * Line text and mark turn green when ok and red otherwise; the mark sits at x + 144, which with x
 * = panel + 8 stays inside the 160-wide panel.
 */
private static void drawLine(GuiGraphics g, Minecraft mc, int x, int y, String l, int cur, int req, boolean ok) {
g.m_280056_(mc.f_91062_, String.format("%s %d/%d", l, cur, req), x, y, ok ? 0x55FF55 : 0xFF5555, false);
g.m_280056_(mc.f_91062_, ok ? "✓" : "✗", x + 144, y, ok ? 0x00FF00 : 0xFF0000, false);
}

@SubscribeEvent
public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
// Only crafting the ANTIVIRUS item continues past this check.
if (!event.getCrafting().m_150930_(WatcherModItems.ANTIVIRUS.get())) return;
Inventory inv = event.getEntity().m_150109_();
// Acts on the first slot that holds a blueprint only, then stops.
for (int i = 0; i < 41; i++) {
ItemStack s = inv.m_8020_(i);
if (!s.m_41619_() && s.m_41720_() == WatcherModItems.ANTIVIRUSBLUEPRINT.get()) {
inv.m_7407_(i, 1);
break;
}
}
// Cleared even when no blueprint was found in the loop.
LanguageManager.QUEST_ACTIVE = false;
}
}
