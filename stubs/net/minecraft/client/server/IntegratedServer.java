// Stand-in for Minecraft's net.minecraft.client.server.IntegratedServer, not the real one: the single-player server
// beside the client, with the world's folder, its level and its copy of the player. It has no thread of its own: a
// task handed to it runs at once, and the launcher ticks it after the client's level.
package net.minecraft.client.server;

import java.io.File;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class IntegratedServer {
    private final File worldFolder;
    public final ServerLevel level;
    public final ServerPlayer player;

    public IntegratedServer(File worldFolder, LocalPlayer client) {
        this.worldFolder = worldFolder;
        this.level = new ServerLevel((ClientLevel) client.m_9236_());
        this.player = new ServerPlayer(level, client);
        level.addFreshEntity(player);
    }

    public File m_129971_(String name) {
        return new File(worldFolder, name);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        // Other keys give null here; Minecraft has a level per dimension.
        return dimension == Level.f_46428_ ? level : null;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        level.tick();
    }
}
