// Stand-in for Minecraft's net.minecraft.client.KeyMapping, not the real one.
package net.minecraft.client;

public class KeyMapping {
    public final int key;
    private boolean down;

    public KeyMapping(int key) {
        this.key = key;
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }
}
