// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus, not the real one.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Calls the listeners of the event's type and its supertypes; true if the event ends canceled. */
    boolean post(Event event);
}
