// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority, not the real one: listeners run in this order.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
