// Stand-in for Minecraft's net.minecraft.Util, not the real one: opening a URI only records and prints it.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Util {
    /** The URIs opened since the start. */
    public static final List<URI> OPENED = new ArrayList<>();

    public static OS m_137581_() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void m_137648_(URI uri) {
            OPENED.add(uri);
            System.out.println("[uri] " + uri);
        }
    }
}
