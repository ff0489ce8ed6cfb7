// Stand-in for Minecraft's net.minecraft.client.KeyMapping, not the real one.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public void m_7249_(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }
}
