// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag, not the real one: a map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Reads only stored longs here, whereas Minecraft's tag also converts other numeric tags,
     * giving 0 when absent.
     */
    public long m_128454_(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }
}
