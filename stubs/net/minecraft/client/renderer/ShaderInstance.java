// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance, not the real one: no shaders here.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
