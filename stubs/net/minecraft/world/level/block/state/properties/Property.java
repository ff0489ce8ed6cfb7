// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property, not the real one.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
