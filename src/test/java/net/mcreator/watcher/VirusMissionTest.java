/*
 * Loops over missions until both outcomes have been seen and every mission in BY_EVENTS, plus the
 * jump, dig and turn missions, has come up. Each mission's text is read after "[!] ", its seconds
 * countdown is checked, and doWhatItSays acts it out. Then up to 2401 ticks are allowed for
 * "Accepted." or "Failed.", and the outcome must match whether an action was taken. A failure must
 * also show the glitch's dark band, which is then ended by zeroing its deadline. Between missions
 * the player, the rotation and the blocks at (0, 63, 0) and (0, 64, 0) are put back, so every
 * action starts from the same spot.
 */
package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.GlitchEffect;
import net.mcreator.watcher.client.VirusReactionManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * A mission every 3-7 minutes; the action it names ends it with "Accepted.", the time running out with "Failed.".
 * Place, break, toss, hurt and death events come from the server, with its player.
 */
class VirusMissionTest {
    /**
     * Missions whose actions are posted as server events; the loop runs until every one of them
     * has come up.
     */
    private static final Set<String> BY_EVENTS = Set.of("Place a torch. Right here.", "Place any block in front of you.", "Place a sign.",
            "Light a fire or campfire.", "Break the block beneath your feet.", "Break wood with bare hands.", "Kill an animal.", "Hurt yourself (fall).");
    /**
     * Set at the start of the test and shared by the helpers: player and level on the client,
     * server and saved for the server's player and level.
     */
    private LocalPlayer player;
    private ClientLevel level;
    private ServerPlayer server;
    private ServerLevel saved;

    private void place(Block block) {
        // The block goes one step along x from the player's block, and the event carries the
        // server player.
        Main.post(new BlockEvent.EntityPlaceEvent(saved, player.m_20183_().m_7918_(1, 0, 0), block.m_49966_(), server));
    }

    /** Leaves the ground and comes down again over five ticks, rising in three of them. */
    private void jump() {
        // Coming from 64 after each reset, y rises on the first three ticks (64.4, 65.0, 65.2) and
        // falls on the last two back to 64.0.
        for (double y : new double[] {64.4, 65.0, 65.2, 64.6, 64.0}) {
            player.m_6034_(0.5, y, 0.5);
            Host.run("tick");
        }
    }

    /** Does what the mission says, for the missions whose action the stand-in has; false for the others. */
    private boolean doWhatItSays(String mission) {
        // Every case that acts, the do-nothing ones included, returns true, so those missions must
        // end "Accepted."; a mission not listed here reaches default and must end "Failed.".
        switch (mission) {
            case "Place a torch. Right here." -> place(Blocks.f_50081_);
            case "Place any block in front of you." -> place(Blocks.f_50493_);
            case "Place a sign." -> place(Blocks.f_50095_);
            case "Light a fire or campfire." -> place(new CampfireBlock());
            // All three drop missions are answered by one toss of a single item.
            case "Drop any item on the ground.", "Drop an item. I'll return it.", "Drop your tool or sword." ->
                    Main.post(new ItemTossEvent(new ItemEntity(saved, 0, 64, 0, new ItemStack(Items.f_42398_)), server));
            case "Type in chat: I am not alone" -> Main.post(new ClientChatEvent("I am not alone"));
            case "Type YYYYY in chat." -> Main.post(new ClientChatEvent("YYYYY"));
            // 2.0 damage is dealt to the server player.
            case "Hurt yourself (fall)." -> server.m_6469_(saved.m_269111_().m_269264_(), 2.0F);
            case "Break the block beneath your feet." -> Main.post(new BlockEvent.BreakEvent(saved, player.m_20183_().m_7495_(), Blocks.f_50069_.m_49966_(), server));
            case "Break wood with bare hands." -> Main.post(new BlockEvent.BreakEvent(saved, new BlockPos(3, 64, 3), Blocks.f_49999_.m_49966_(), server));
            // The animal is added to the server level, then dealt 100 damage from the server
            // player.
            case "Kill an animal." -> {
                Animal cow = new Animal(new EntityType<>("entity.minecraft.cow"), saved);
                saved.addFreshEntity(cow);
                cow.m_6469_(new DamageSource(server), 100.0F);
            }
            // Water is set at the player's own block on the client level.
            case "Find water and step into it." -> level.m_7731_(player.m_20183_(), Blocks.f_49990_.m_49966_(), 3);
            case "Jump 3 times." -> {
                jump();
                // After one jump the mission must still be open.
                assertFalse(Host.frame().contains("Accepted."), "one jump is not three");
                jump();
                jump();
            }
            // The floor under the origin is cleared and the player lowered into the gap; the reset
            // after each mission puts stone back there.
            case "Dig a hole and stand in it." -> {
                level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50016_.m_49966_(), 3);
                player.m_6034_(0.5, 63, 0.5);
            }
            // The pitch is set once and held while the ticks below pass.
            case "Look up for exactly 5 seconds." -> player.setRot(0, -90);
            case "Enter a dark cave." -> player.m_6034_(0.5, 55, 0.5); // inside the stone: no light
            case "Stand still. Do not move.", "Total silence for 30s.", "Don't move mouse for 10s.", "Open pause menu for 5s." -> {
                // done by doing nothing, with the pause menu open
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    @Test
    void missionsEndByTheirActionOrRunOut() {
        player = Host.afterContact();
        level = (ClientLevel) player.m_9236_();
        server = Host.server().player;
        saved = Host.server().level;
        Minecraft.m_91087_().m_91152_(new PauseScreen(true)); // it holds the random events back
        player.setRot(540, 0); // turned around before: "Turn 360 degrees." counts only the turns made during it
        Set<String> outcomes = new HashSet<>();
        Set<String> missions = new HashSet<>();
        while (outcomes.size() < 2 || !missions.containsAll(BY_EVENTS) || !missions.containsAll(Set.of("Jump 3 times.", "Dig a hole and stand in it.", "Turn 360 degrees."))) {
            Host.tickUntil(() -> Host.frame().contains("[!] "), 12000, "a mission");
            // The mission text is the rest of the first line after the four-character prefix.
            String mission = Host.frame().lines().filter(l -> l.startsWith("[!] ")).findFirst().orElseThrow().substring(4);
            // The frame must have a line of digits followed by s, the seconds left.
            assertTrue(Host.frame().matches("(?s).*\\n\\d+s(\\n.*)?"), "its seconds left: " + Host.frame());
            // no reactions meanwhile, but for a place mission their 45 s have passed: the place is accepted, not reacted to
            Host.setDeadline(VirusReactionManager.class, "lastReactionTime", mission.startsWith("Place") ? 0L : System.currentTimeMillis());
            boolean done = doWhatItSays(mission);
            // 2401 ticks is one past 120 s.
            Host.tickUntil(() -> Host.frame().contains("Accepted.") || Host.frame().contains("Failed."), 2401, mission);
            // An acted mission must be accepted and a skipped one must fail.
            assertEquals(done ? "Accepted." : "Failed.", Host.frame().contains("Accepted.") ? "Accepted." : "Failed.", mission);
            assertEquals(!done, GlitchEffectTest.darkBand(), "the bars glitch only when it failed: " + mission);
            // Zeroing the deadline ends the glitch, so the next mission's band check starts clear.
            Host.setDeadline(GlitchEffect.class, "effectEndTime", 0L);
            outcomes.add(Host.frame().contains("Accepted.") ? "Accepted." : "Failed.");
            missions.add(mission);
            // Puts back the spot every action starts from: the position, the rotation of 540, air
            // at (0, 64, 0), which removes any placed block or water, and stone at (0, 63, 0),
            // which refills a dug or broken floor.
            player.m_6034_(0.5, 64, 0.5);
            player.setRot(540, 0);
            level.m_7731_(new BlockPos(0, 64, 0), Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        }
    }
}
