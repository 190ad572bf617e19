/*
 * Checks the main menu's keys and icons against the data controller, the ADMIN preferences and the
 * menu's images. S and a tap on the crossed-out sound image flip sound, while the music image and
 * M flip music. D and F resize the window, and R changes the stored orientation. Start leads to
 * the game menu, and Escape sets the quit flag. Each test begins from its own GameHarness.start().
 */
package com.solvirio.microtowerdefense.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

public class MainMenuTest {

    /**
     * Reads the game's currentscreen field so the wait in the third test can compare it with a
     * TScreenType.
     */
    private static Object screenType(GameHarness h) {
        return GameHarness.field(h.game, "currentscreen");
    }

    @Test
    public void soundAndMusicToggleByIconAndKey() throws Exception {
        GameHarness h = GameHarness.start();
        Preferences prefs = Gdx.app.getPreferences("com.solvirio.microtowerdefense.ADMIN");
        MainMenuScreen menu = (MainMenuScreen) h.game.getScreen();
        Image soundOff = (Image) GameHarness.field(menu, "imforbidden_sound");
        Image musicOff = (Image) GameHarness.field(menu, "imforbidden_music");

        h.key(Keys.S);
        assertFalse(h.game.datacontroller.isSoundOn());
        // Each default is the opposite of the expected value, so the check passes only if SOUND
        // was actually written.
        assertFalse(prefs.getBoolean("SOUND", true));
        assertTrue(soundOff.isVisible());
        h.tap(soundOff);
        assertTrue(h.game.datacontroller.isSoundOn());
        assertTrue(prefs.getBoolean("SOUND", false));
        assertFalse(soundOff.isVisible());

        h.tap((Image) GameHarness.field(menu, "immusic"));
        assertFalse(h.game.datacontroller.isMusicOn());
        assertFalse(prefs.getBoolean("MUSIC", true));
        assertTrue(musicOff.isVisible());
        h.key(Keys.M);
        assertTrue(prefs.getBoolean("MUSIC", false));
        assertFalse(musicOff.isVisible());
    }

    @Test
    public void desktopKeysTurnTheWindowAndSwitchOrientation() throws Exception {
        GameHarness h = GameHarness.start();
        Preferences prefs = Gdx.app.getPreferences("com.solvirio.microtowerdefense.ADMIN");

        h.key(Keys.D);
        // D gives an 800 by 480 window, and F is then checked by its width alone, 480.
        assertEquals(800, Gdx.graphics.getWidth());
        assertEquals(480, Gdx.graphics.getHeight());
        h.key(Keys.F);
        assertEquals(480, Gdx.graphics.getWidth());

        int before = prefs.getInteger("ORIENTATION", 0);
        h.key(Keys.R);
        // R must store the mirrored orientation index: with n orientations, index i becomes n - 1
        // - i, so with two values 0 becomes 1 and 1 becomes 0.
        assertEquals(ResourceController.ScreenOrientation.values().length - 1 - before, prefs.getInteger("ORIENTATION", 0));
    }

    @Test
    public void startOpensTheGameMenuAndBackLeaves() throws Exception {
        GameHarness h = GameHarness.start();
        h.tap(h.button("Start"));
        h.until(() -> screenType(h) == MicroTowerDefense.TScreenType.GameMenu, 20);
        assertTrue(h.button("Research Lab") != null);

        // A fresh harness is needed because h has already left the main menu, and Escape is sent
        // by keyDown on g.input(), not through h.key.
        GameHarness g = GameHarness.start();
        MainMenuScreen menu = (MainMenuScreen) g.game.getScreen();
        g.input().keyDown(Keys.ESCAPE);
        assertTrue((Boolean) GameHarness.field(menu, "canquit"));
    }
}
