// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, not the real one: the client's Level. What
// it holds of the world comes from the server; blocks set only here are not saved.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public boolean disconnected;

    public ClientLevel() {
        super(true);
    }

    public void m_104746_(long time) {
        dayTime = time;
    }

    /** Leaves the server; in single-player the integrated server stops with it. */
    public void m_7462_() {
        disconnected = true;
        System.out.println("[disconnect] the player leaves the world");
    }
}
