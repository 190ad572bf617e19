/*
 * Starts the game on the headless harness and checks the main menu it stops at: the menu's stage
 * takes input, the Start and Logout buttons, the version label and the local session text are
 * shown, and every queued asset has loaded.
 */
package com.solvirio.microtowerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.solvirio.microtowerdefense.menus.MainMenuScreen;

public class StartTest {

    @Test
    public void gameStartsAndShowsTheMainMenu() throws Exception {
        GameHarness h = GameHarness.start();

        MainMenuScreen menu = (MainMenuScreen) h.game.getScreen();
        // The menu's stage is private, so it is read by reflection and must be the very processor
        // the harness kept.
        assertSame(GameHarness.field(menu, "stage"), h.input());
        assertNotNull(h.button("Start"));
        assertNotNull(h.button("Logout"));
        assertNotNull(h.label("v1.0"));
        assertEquals("LOGGED IN(locally) AS Playername", h.game.getSessionText());
        assertNotNull(h.label(h.game.getSessionText()));
        assertTrue(h.game.assets.getAssetmanager().update());
    }
}
