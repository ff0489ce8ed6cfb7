// Stand-in for Forge's net.minecraftforge.client.event.InputEvent, not the real one.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        /** 1 is a press (GLFW_PRESS). */
        public int getAction() {
            return action;
        }
    }
}
