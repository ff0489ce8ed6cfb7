// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, not the real one: the integrated server's copy of
// the client's player, with the same UUID. Its inventory is the real one: each slot set in it is sent to the client's.
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, LocalPlayer client) {
        super(level);
        m_20084_(client.m_20148_());
        m_6034_(client.m_20185_(), client.m_20186_(), client.m_20189_());
        m_150109_().client = client.m_150109_();
    }
}
