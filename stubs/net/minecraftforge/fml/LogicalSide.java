// Stand-in for Forge's net.minecraftforge.fml.LogicalSide, not the real one.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
