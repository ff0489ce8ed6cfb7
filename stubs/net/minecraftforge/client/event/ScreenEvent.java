// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent, not the real one.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Opening extends ScreenEvent {
        private final Screen currentScreen;
        private Screen newScreen;

        public Opening(Screen currentScreen, Screen screen) {
            super(screen);
            this.currentScreen = currentScreen;
            this.newScreen = screen;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }

        public Screen getCurrentScreen() {
            return currentScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }

    public static class KeyPressed extends ScreenEvent {
        private final int keyCode;

        public KeyPressed(Screen screen, int keyCode) {
            super(screen);
            this.keyCode = keyCode;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public static class Pre extends KeyPressed {
            public Pre(Screen screen, int keyCode) {
                super(screen, keyCode);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }
}
