package net.mcreator.watcher.client;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The logical server that runs beside the client in single-player. Place, break, pickup, toss, hurt, death, tame and
 * sleep events come from it with its own player, and only what its level holds is saved.
 */
public class ServerSide {

    /** The client's player, or the server's player of the same client. */
    public static boolean isLocalPlayer(Entity entity) {
        Minecraft mc = Minecraft.m_91087_();
        // Players are compared by UUID, not by identity, so the server's player object for this
        // same client also counts.
        return entity != null && mc.f_91074_ != null && entity.m_20148_().equals(mc.f_91074_.m_20148_());
    }

    /**
     * Changes the world that is saved: the integrated server's level, on the server's thread. On another machine's
     * server the client's level is all the mod can reach. Entities keep their ids on both sides.
     */
    public static void changeWorld(Consumer<Level> change) {
        // Without an integrated server, the change applies to the client level at once, on the
        // calling thread. Otherwise it is queued to the server thread and runs later, so callers
        // cannot rely on seeing its effect when this returns.
        Minecraft mc = Minecraft.m_91087_();
        IntegratedServer server = mc.m_91092_();
        if (server == null) {
            change.accept(mc.f_91073_);
            return;
        }
        // The dimension is read on the client thread before queuing, so the server level chosen is
        // the one the client is in now.
        ResourceKey<Level> dimension = mc.f_91073_.m_46472_();
        server.execute(() -> change.accept(server.m_129880_(dimension)));
    }

    /** Changes the client's player as the world saves it: the server's player of the same UUID. */
    public static void changePlayer(Consumer<Player> change) {
        // The UUID is taken now. The lookup by it runs inside changeWorld, so in single-player it
        // finds the server's player.
        UUID player = Minecraft.m_91087_().f_91074_.m_20148_();
        changeWorld(level -> change.accept(level.m_46003_(player)));
    }
}
