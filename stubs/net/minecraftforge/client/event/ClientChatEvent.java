// Stand-in for Forge's net.minecraftforge.client.event.ClientChatEvent, not the real one.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientChatEvent extends Event {
    /**
     * Forge's event also lets listeners replace this message.
     */
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public String getMessage() {
        return message;
    }
}
