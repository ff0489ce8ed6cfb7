// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, not the real one.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/**
 * Built from level and connection only, unlike Minecraft's.
 */
public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(level);
        this.f_108617_ = connection;
    }
}
