// Stand-in for Minecraft's net.minecraft.resources.ResourceKey, not the real one: a key such as a dimension's, known by identity.
package net.minecraft.resources;

public class ResourceKey<T> {
}
