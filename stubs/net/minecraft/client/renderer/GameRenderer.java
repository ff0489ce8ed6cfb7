// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer, not the real one: no 3D; it keeps the camera
// and the field of view and fog that the last frame's events set.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();
    private final Camera mainCamera = new Camera();
    public double fov = 70.0;
    public float[] fogColor = {0.7F, 0.8F, 1.0F};
    public float fogStart = 0.0F;
    public float fogEnd = 192.0F;

    public Camera m_109153_() {
        return mainCamera;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
