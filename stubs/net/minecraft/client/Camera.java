// Stand-in for Minecraft's net.minecraft.client.Camera, not the real one: at the player's eyes.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * The player's eyes, even where Minecraft's third-person camera sits elsewhere.
     */
    public Vec3 m_90583_() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? Vec3.f_82478_ : new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_());
    }
}
