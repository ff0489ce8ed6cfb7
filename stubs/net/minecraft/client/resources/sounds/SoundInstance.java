// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance, not the real one.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    boolean isLooping();

    enum Attenuation { NONE, LINEAR }
}
