// Stand-in for Minecraft's net.minecraft.client.MouseHandler, not the real one.
package net.minecraft.client;

public class MouseHandler {
    public double xpos;
    public double ypos;
    private boolean grabbed;

    public double m_91589_() {
        return xpos;
    }

    public double m_91594_() {
        return ypos;
    }

    /**
     * Only a flag here; the game also centres the cursor.
     */
    public void grabMouse() {
        grabbed = true;
    }

    public void m_91602_() {
        grabbed = false;
    }

    public boolean isMouseGrabbed() {
        return grabbed;
    }
}
