/*
 * Keeps per-player counters in a map keyed by UUID, filled by Forge event handlers for pickups of
 * one item type, deaths, kills, block placing and breaking, and by the player tick for
 * caveTimeTicks. Every handler first goes through isWatcherActive, which needs the local player,
 * the "watcher_contact_done" flag in the client player's persistent data, and
 * LanguageManager.VIRUS_BUSY being false. The pickup, death and kill handlers have a 15% chance to
 * show the running count through VirusReactionManager in Russian or English. getStatsFor hands
 * other code the same live record.
 */
package net.mcreator.watcher.client;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerTracker {
private static final Random RANDOM = new Random();
private static final Map<UUID, PlayerData> storage = new ConcurrentHashMap<>(); // server events and client ticks both count

/**
 * Fields are public and changed in place by the handlers; every counter starts at zero and nothing
 * in this class resets one.
 */
public static class PlayerData {
public int diamondsFound = 0;
public int mobsKilled = 0;
public int deaths = 0;
public long caveTimeTicks = 0;
public int blocksPlaced = 0;
public int blocksBroken = 0;
}

/**
 * computeIfAbsent creates a zeroed record on first access, so callers never get null; entries are
 * never removed here.
 */
private static PlayerData getData(Player player) {
return storage.computeIfAbsent(player.m_20148_(), k -> new PlayerData());
}

@SubscribeEvent
public static void onItemPickup(EntityItemPickupEvent event) {
Player player = event.getEntity();
// The handlers for pickups, deaths, kills and blocks return when this level flag is set, while
// onPlayerTick runs only when it is set.
if (player.m_9236_().f_46443_ || !isWatcherActive(player)) return;

// Only one item type is counted, and the whole stack size is added, so picking up a stack of 3
// raises the total by 3.
if (event.getItem().m_32055_().m_41720_() == Items.f_42415_) {
PlayerData data = getData(player);
data.diamondsFound += event.getItem().m_32055_().m_41613_();

System.out.println("[TRACKER] Diamond found. Total: " + data.diamondsFound);

if (RANDOM.nextFloat() < 0.15f) {
// Any selected language other than "ru" gets the English text.
String msg = LanguageManager.SELECTED_LANG.equals("ru") ?
"Алмаз. Ты рад? Я посчитал: " + data.diamondsFound + " шт." :
"A diamond. Happy? I counted: " + data.diamondsFound + " pcs.";
VirusReactionManager.showTemporaryMessage(msg);
}
}
}

@SubscribeEvent
public static void onLivingDeath(LivingDeathEvent event) {
// A dying player always counts as a death, never as a kill, even when another player caused it;
// only non-player deaths reach the kill branch.
if (event.getEntity() instanceof Player player) {
if (player.m_9236_().f_46443_ || !isWatcherActive(player)) return;

PlayerData data = getData(player);
data.deaths++;

if (RANDOM.nextFloat() < 0.15f) {
String msg = LanguageManager.SELECTED_LANG.equals("ru") ?
"Смерть №" + data.deaths + ". Я вернул тебя." :
"Death #" + data.deaths + ". I brought you back.";
VirusReactionManager.showTemporaryMessage(msg);
}
} else if (event.getSource().m_7639_() instanceof Player player) {
if (player.m_9236_().f_46443_ || !isWatcherActive(player)) return;

PlayerData data = getData(player);
data.mobsKilled++;

if (RANDOM.nextFloat() < 0.15f) {
String msg = LanguageManager.SELECTED_LANG.equals("ru") ?
"Ты убил " + data.mobsKilled + " существ. Я веду счёт." :
"You killed " + data.mobsKilled + " creatures. I'm counting.";
VirusReactionManager.showTemporaryMessage(msg);
}
}
}

@SubscribeEvent
public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_ && isWatcherActive(player)) {
getData(player).blocksPlaced++;
}
}

@SubscribeEvent
public static void onBlockBreak(BlockEvent.BreakEvent event) {
// BreakEvent supplies the player directly, so no instanceof check is needed here.
Player player = event.getPlayer();
if (player.m_9236_().f_46443_ || !isWatcherActive(player)) return;
getData(player).blocksBroken++;
}

@SubscribeEvent
public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
// Only the END phase counts, so each player tick adds at most one.
if (event.phase != TickEvent.Phase.END || !event.player.m_9236_().f_46443_) return;
Player player = event.player;
if (!isWatcherActive(player)) return;

// One tick is counted when the value read is below 50 and the position check fails; at 20 ticks a
// second, a minute spent this way adds 1200.
if (player.m_20186_() < 50 && !player.m_9236_().m_45527_(player.m_20183_())) {
getData(player).caveTimeTicks++;
}
}

// Pickups, deaths, kills and blocks come from the logical server with its own player: the save tags are the client's
private static boolean isWatcherActive(Player player) {
// ServerSide.isLocalPlayer gates every handler; any other player returns false before the tags are
// read.
if (!ServerSide.isLocalPlayer(player)) return false;
CompoundTag nbt = Minecraft.m_91087_().f_91074_.getPersistentData();
return nbt.m_128471_("watcher_contact_done") && !LanguageManager.VIRUS_BUSY;
}

/**
 * Returns the live record rather than a copy, and creates a zeroed one for a player not yet
 * tracked.
 */
public static PlayerData getStatsFor(Player player) {
return getData(player);
}
}
