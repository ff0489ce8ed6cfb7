// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, not the real one: the client's Level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    public void m_104746_(long time) {
        dayTime = time;
    }
}
