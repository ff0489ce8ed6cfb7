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
        private Screen newScreen;

        /**
         * Drops the current screen, which Forge's event keeps.
         */
        public Opening(Screen currentScreen, Screen screen) {
            super(screen);
            this.newScreen = screen;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }

    public static class KeyPressed extends ScreenEvent {
        /**
         * Drops keyCode, which Forge's event exposes through getKeyCode.
         */
        public KeyPressed(Screen screen, int keyCode) {
            super(screen);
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
