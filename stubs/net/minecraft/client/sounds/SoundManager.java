// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager, not the real one: no audio; it records and
// prints each sound played (here or by a Level), keeps looping sounds active until stopped, and keeps channel volumes.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /** Every sound played since the start, in order. */
    public final List<Played> played = new ArrayList<>();
    /** Looping sounds now playing. */
    public final Set<SoundInstance> active = new LinkedHashSet<>();
    /** Channel volumes set through updateSourceVolume. */
    public final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    public record Played(ResourceLocation id, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public void record(Played sound) {
        played.add(sound);
        System.out.printf("[sound] %s (%s, volume %.2f) at %.1f %.1f %.1f%n", sound.id(), sound.source(), sound.volume(), sound.x(), sound.y(), sound.z());
    }

    public void m_120367_(SoundInstance sound) {
        record(new Played(sound.getLocation(), sound.getSource(), 0, 0, 0, 1.0F, 1.0F));
        if (sound.isLooping()) active.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) System.out.println("[sound stopped] " + sound.getLocation());
    }

    public boolean m_120403_(SoundInstance sound) {
        return active.contains(sound);
    }

    public void m_120358_(SoundSource source, float volume) {
        volumes.put(source, volume);
    }
}
