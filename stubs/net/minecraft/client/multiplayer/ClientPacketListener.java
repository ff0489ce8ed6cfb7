// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, not the real one: no network; the
// commands the player sends are recorded and printed.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
    public final List<String> sentCommands = new ArrayList<>();

    public void m_246623_(String command) {
        sentCommands.add(command);
        System.out.println("[command] /" + command);
    }
}
