/*
 * Posts pickup, death, place and break events for the server player, kills a cow through damage
 * and ticks once so the tracker can say a count. It then stands the player in a cleared cell below
 * 50 for 10 ticks, marks the virus busy and posts one more pickup, which must not count. Each
 * final counter is checked against what was posted.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.mcreator.watcher.client.PlayerTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.level.BlockEvent;

/** The tracker counts what the player does, as the server reports it, not while the virus is busy, and now and then says a count. */
class PlayerTrackerTest {

    @Test
    void countsWhatThePlayerDoes() {
        LocalPlayer player = Host.afterContact();
        ServerPlayer server = Host.server().player;
        ServerLevel level = Host.server().level;
        Minecraft.m_91087_().m_91152_(new PauseScreen(true)); // it holds the random events back
        LanguageManager.FIRST_DEATH_DONE = true; // a later death: the first one is undone by its cutscene
        BlockPos pos = new BlockPos(1, 64, 0);
        // 60 pickups of a 2-stack give the 120 checked later, so the counter adds the stack size
        // rather than one per pickup.
        for (int i = 0; i < 60; i++) Main.post(new EntityItemPickupEvent(server, new ItemEntity(level, 1, 64, 1, new ItemStack(Items.f_42415_, 2))));
        // A different item of 5, which must leave diamondsFound at 120.
        Main.post(new EntityItemPickupEvent(server, new ItemEntity(level, 1, 64, 1, new ItemStack(Items.f_42398_, 5))));
        Main.post(new LivingDeathEvent(server, level.m_269111_().m_269264_()));
        Animal cow = new Animal(new EntityType<>("entity.minecraft.cow"), level);
        level.addFreshEntity(cow);
        // 100 damage from the server player goes through the game's own damage path, and must add
        // 1 to mobsKilled.
        cow.m_6469_(new DamageSource(server), 100.0F);
        for (int i = 0; i < 3; i++) Main.post(new BlockEvent.EntityPlaceEvent(level, pos, Blocks.f_50493_.m_49966_(), server));
        for (int i = 0; i < 2; i++) Main.post(new BlockEvent.BreakEvent(level, pos, Blocks.f_50493_.m_49966_(), server));
        Host.run("tick");
        // Any one of three lines passes, since more than one count may be said.
        assertTrue(Host.frame().matches("(?s).*I counted: \\d+ pcs\\..*|.*I brought you back\\..*|.*You killed 1 creatures\\. I'm counting\\..*"), Host.frame());

        // Two cells are set so the player at 48 has room; the 10 ticks that follow are the 10 cave
        // ticks expected.
        Host.set(0, 48, 0, Blocks.f_50016_);
        Host.set(0, 49, 0, Blocks.f_50016_);
        player.m_6034_(0.5, 48, 0.5); // a cave: below y=50, no sky
        Host.run("tick 10");
        LanguageManager.VIRUS_BUSY = true; // nothing is counted while the virus is busy
        Main.post(new EntityItemPickupEvent(server, new ItemEntity(level, 1, 64, 1, new ItemStack(Items.f_42415_))));
        // These 5 ticks fall while busy, and caveTimeTicks staying at 10 shows they are not
        // counted either.
        Host.run("tick 5");

        PlayerTracker.PlayerData stats = PlayerTracker.getStatsFor(player);
        assertEquals(120, stats.diamondsFound);
        assertEquals(1, stats.deaths);
        assertEquals(1, stats.mobsKilled);
        assertEquals(3, stats.blocksPlaced);
        assertEquals(2, stats.blocksBroken);
        assertEquals(10, stats.caveTimeTicks);
    }
}
