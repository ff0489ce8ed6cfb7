package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.watcher.client.InjectionMenuScreen;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

/** The title screen is the infected menu, with keys, language, link, play, quit and its looping music. */
class InfectedMainMenuTest {

    @Test
    void menuActsOnItsKeys() {
        Minecraft mc = Host.boot();
        assertInstanceOf(InjectionMenuScreen.class, mc.f_91080_);
        assertTrue(Host.frame().contains("ИГРАТЬ\nЯЗЫК (RU)\nTG NOVALINE\nВЫХОД"), Host.frame());
        // The looping menu music must already be playing right after boot.
        assertTrue(mc.m_91106_().active.stream().anyMatch(s -> s.getLocation().toString().equals("watcher:gl")), "gl loops");

        // These are GLFW key codes: 265 is up and 257 is Enter. The order is PLAY, LANGUAGE, TG
        // NOVALINE, QUIT, starting on PLAY.
        Host.run("key 265", "key 265", "key 257"); // up wraps to QUIT, up again: TG NOVALINE
        // Util.OPENED records every URI opened, so exactly one link has been opened so far.
        assertEquals(List.of(URI.create("https://t.me/novaline")), Util.OPENED);
        // The cursor stayed on TG NOVALINE, so S moves QUIT, PLAY, LANGUAGE. Enter switches the
        // labels from Russian to English.
        Host.run("key 83", "key 83", "key 83", "key 257"); // S three times wraps to LANGUAGE
        assertTrue(Host.frame().contains("PLAY\nLANGUAGE (EN)\nTG NOVALINE\nQUIT"), Host.frame());
        // 87 is W: one step up from LANGUAGE to PLAY, which opens world selection.
        Host.run("key 87", "key 257");
        assertInstanceOf(SelectWorldScreen.class, mc.f_91080_);

        Host.run("join"); // the screens close: the music stops
        assertTrue(mc.m_91106_().active.isEmpty());
        assertTrue(mc.running);

        mc.m_91152_(new TitleScreen()); // the title screen again, as after leaving the world
        Host.run("key 256");
        assertFalse(mc.running, "Esc quits");
    }
}
