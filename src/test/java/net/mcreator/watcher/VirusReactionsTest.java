/*
 * Checks that VirusReactionManager shows a line for each kind of player action: block place and
 * break events from the server player, right clicks on blocks, item pickup, toss and taming, a
 * nearby villager, climbing from a dark hole into daylight, and standing still. Before each
 * expected line the test sets the manager's private lastReactionTime to 0, posts the event through
 * the launcher's bus, ticks and searches the text of the last frame. It also checks that a second
 * action without that reset shows nothing, how long a line stays, that nothing shows while
 * LanguageManager.VIRUS_BUSY is set, and how long showTemporaryMessage holds a line.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.LanguageManager;
import net.mcreator.watcher.client.VirusReactionManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

/** The virus reacts to what the player does, at most once in 45 s, for 100 ticks. Place, break, pickup, toss and tame come from the server. */
class VirusReactionsTest {
    /**
     * Set at the start of the test: the local player and its client level, and the integrated
     * server's player and level, on which the server-side events are built.
     */
    private LocalPlayer player;
    private ClientLevel level;
    private ServerPlayer server;
    private ServerLevel saved;

    /**
     * Posts the action with the cooldown cleared, runs one tick and asserts that the line is in
     * the frame; on failure the message prints the whole frame.
     */
    private void reacts(Event action, String line) {
        Host.setDeadline(VirusReactionManager.class, "lastReactionTime", 0L); // 45 s have passed
        Main.post(action);
        Host.run("tick");
        assertTrue(Host.frame().contains(line), line + " in\n" + Host.frame());
    }

    /**
     * Puts the block's default state at (x, 64, z) in the client level and returns that position,
     * so a right-click event points at a block that is really there.
     */
    private BlockPos at(int x, int z, net.minecraft.world.level.block.Block block) {
        BlockPos pos = new BlockPos(x, 64, z);
        level.m_7731_(pos, block.m_49966_(), 3);
        return pos;
    }

    @Test
    void reactsToTheActionsOfThePlayer() {
        player = Host.afterContact();
        level = (ClientLevel) player.m_9236_();
        server = Host.server().player;
        saved = Host.server().level;
        Minecraft.m_91087_().m_91152_(new PauseScreen(true)); // it holds the random events back; reactions go on
        BlockPos near = new BlockPos(2, 64, 0);
        reacts(new BlockEvent.EntityPlaceEvent(saved, near, Blocks.f_50493_.m_49966_(), server), "Building. Why? It's all temporary.");
        // There is no reset before this second place, so the building reaction has just used the
        // cooldown and the Light line must stay hidden.
        Main.post(new BlockEvent.EntityPlaceEvent(saved, near, Blocks.f_50081_.m_49966_(), server));
        Host.run("tick");
        assertFalse(Host.frame().contains("Light."), "not twice in 45 s");

        reacts(new BlockEvent.EntityPlaceEvent(saved, near, Blocks.f_50081_.m_49966_(), server), "Light. Afraid of what hides in the shadows?");
        reacts(new BlockEvent.BreakEvent(saved, near, Blocks.f_50069_.m_49966_(), server), "Destroying. I like that.");
        reacts(new BlockEvent.BreakEvent(saved, near, Blocks.f_49999_.m_49966_(), server), "It grew for years. You broke it in seconds.");
        // Each right click targets its own block set by at() at x 3, z 0 to 3, so the earlier
        // blocks do not overlap.
        reacts(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, at(3, 0, Blocks.f_50087_)), "Looking for something? Or someone in the dark?");
        reacts(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, at(3, 1, Blocks.f_50091_)), "Crafting tools. Do you think they will save you?");
        reacts(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, at(3, 2, Blocks.f_50094_)), "Fire. Trying to make this cold world cozy.");
        reacts(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, at(3, 3, Blocks.f_50028_)), "Sleep is just a rehearsal for death. Stay awake.");
        // The same diamond entity serves both the pickup and the toss event.
        ItemEntity diamond = new ItemEntity(saved, 1, 64, 1, new ItemStack(Items.f_42415_));
        reacts(new EntityItemPickupEvent(server, diamond), "A diamond. Happy with this trinket? Pathetic.");
        reacts(new ItemTossEvent(diamond, server), "Getting rid of things. Can you get rid of me?");
        reacts(new AnimalTameEvent(new Wolf(saved), server), "Got a friend? Now I have someone to use against you.");
        // The wolf line was shown by the tick inside reacts; 98 more ticks make 99 frames with it,
        // and the next tick must clear it.
        Host.run("tick 98");
        assertTrue(Host.frame().contains("Got a friend?"));
        Host.run("tick");
        assertFalse(Host.frame().contains("Got a friend?"), "a reaction stays 100 ticks");
        Host.run("tick");

        Host.setDeadline(VirusReactionManager.class, "lastReactionTime", 0L);
        Villager villager = new Villager(level);
        villager.m_6034_(15, 64, 0);
        level.addFreshEntity(villager);
        // The villager stands 15 blocks along x from the player, inside the 20 named in the
        // failure message; it must bring the line within 101 ticks and is removed from the level
        // afterwards.
        Host.tickUntil(() -> Host.frame().contains("Villagers. They look so... defenseless."), 101, "a villager within 20 blocks");
        level.entities.remove(villager);

        Host.setDeadline(VirusReactionManager.class, "lastReactionTime", 0L);
        // Opens a two-block space at (0, 50, 0) and (0, 51, 0), so the player fits into the hole
        // below the surface.
        for (int y = 50; y <= 51; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.f_50016_.m_49966_(), 3);
        player.m_6034_(0.5, 50, 0.5); // a dark hole underground (above the first cave scene's y<45)
        // One tick underground, then one at y 64: the sun line is expected only after the player
        // has been in the dark first.
        Host.run("tick");
        player.m_6034_(0.5, 64, 0.5); // and up into the daylight
        Host.run("tick");
        assertTrue(Host.frame().contains("The sun. It's blinding, isn't it?"), Host.frame());

        Host.setDeadline(VirusReactionManager.class, "lastReactionTime", 0L);
        // The player has not moved since the last teleport; the first idle line must come within
        // 301 ticks, then after another reset the longer one within 301 more.
        Host.tickUntil(() -> Host.frame().contains("You froze. Looking around? I am everywhere."), 301, "standing still");
        Host.setDeadline(VirusReactionManager.class, "lastReactionTime", 0L);
        Host.tickUntil(() -> Host.frame().contains("You left the screen, but I'm still here. Waiting."), 301, "standing still longer");

        Host.setDeadline(VirusReactionManager.class, "lastReactionTime", 0L);
        LanguageManager.VIRUS_BUSY = true;
        Main.post(new BlockEvent.EntityPlaceEvent(saved, near, Blocks.f_50493_.m_49966_(), server));
        // 101 ticks outlast a reaction's span, so a building line started at any point would still
        // have been caught by the assertion.
        Host.run("tick 101");
        assertFalse(Host.frame().contains("Building."), "not while the virus is busy");
        // VIRUS_BUSY is static, so it is cleared again before the next check.
        LanguageManager.VIRUS_BUSY = false;

        VirusReactionManager.showTemporaryMessage("Any line.");
        // The message must still be there after 119 ticks and gone after the 120th.
        Host.run("tick 119");
        assertTrue(Host.frame().contains("Any line."), Host.frame());
        Host.run("tick");
        assertFalse(Host.frame().contains("Any line."));
    }
}
