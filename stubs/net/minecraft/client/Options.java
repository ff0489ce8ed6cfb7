// Stand-in for Minecraft's net.minecraft.client.Options, not the real one: the movement key mappings and channel volumes.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping(); // keyUp, W
    public final KeyMapping f_92086_ = new KeyMapping(); // keyLeft, A
    public final KeyMapping f_92087_ = new KeyMapping(); // keyDown, S
    public final KeyMapping f_92088_ = new KeyMapping(); // keyRight, D
    public final KeyMapping f_92089_ = new KeyMapping(); // keyJump, space
    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    public float m_92147_(SoundSource source) {
        return volumes.getOrDefault(source, 1.0F);
    }

    public void setSoundSourceVolume(SoundSource source, float volume) {
        volumes.put(source, volume);
    }
}
