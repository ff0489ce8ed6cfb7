// Stand-in for Minecraft's net.minecraft.client.server.IntegratedServer, not the real one: only the world's folder.
package net.minecraft.client.server;

import java.io.File;

public class IntegratedServer {
    private final File worldFolder;

    public IntegratedServer(File worldFolder) {
        this.worldFolder = worldFolder;
    }

    public File m_129971_(String name) {
        return new File(worldFolder, name);
    }
}
