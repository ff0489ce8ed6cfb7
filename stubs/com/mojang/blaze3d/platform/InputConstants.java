// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants, not the real one.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    /** Keys the host holds down: a pressed key reads as held until the next client tick ends. */
    public static final Set<Integer> HELD = new HashSet<>();

    public static boolean m_84830_(long window, int key) {
        return HELD.contains(key);
    }
}
