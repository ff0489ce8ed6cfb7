// Stand-in for Mojang's com.mojang.blaze3d.platform.Window, not the real one: a fixed 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed, unlike Minecraft's window, which follows resizing.
     */
    public long m_85439_() {
        return 1L;
    }

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
