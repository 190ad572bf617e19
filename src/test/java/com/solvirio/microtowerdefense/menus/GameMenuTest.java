/*
 * From the game menu, checks that buttons open their screens and Escape returns, what the game
 * menu shows once the profile has progressed, and that Continue appears when a saved battle is
 * stored. opensAndComesBack taps a button, waits for the target screen and presses Escape back to
 * the game menu. Profiles come from ResearchLabTest.inGameMenu with the number given.
 */
package com.solvirio.microtowerdefense.menus;

import static com.solvirio.microtowerdefense.menus.ResearchLabTest.inGameMenu;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.profile;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class GameMenuTest {

    private static void opensAndComesBack(GameHarness h, String button, TScreenType target) {
        h.tap(h.button(button));
        h.until(() -> screen(h) == target, 10);
        h.key(Keys.ESCAPE);
        h.until(() -> screen(h) == TScreenType.GameMenu, 10);
    }


    @Test
    public void buttonsLeadToTheirScreensAndBack() throws Exception {
        GameHarness h = inGameMenu(40);
        // This profile has no saved battle, and no Continue is offered.
        assertNull(h.button("Continue"));
        opensAndComesBack(h, "Research Lab", TScreenType.ResearchLab);
        opensAndComesBack(h, "Options", TScreenType.Options);
        opensAndComesBack(h, "Game Info", TScreenType.GameInfo);

        // A label reading 40, the number passed to inGameMenu, must be visible.
        Label counter = h.find(Label.class, l -> "40".contentEquals(l.getText()));
        assertTrue(GameHarness.shown(counter));

        h.tap(h.button("Campaign"));
        // Campaign goes straight to the Brief here, with no Story screen.
        h.until(() -> screen(h) == TScreenType.Brief, 10);

        // A second harness at 0: Escape from its game menu leads back to MainMenu.
        GameHarness g = inGameMenu(0);
        g.key(Keys.ESCAPE);
        g.until(() -> screen(g) == TScreenType.MainMenu, 10);
    }

    @Test
    public void rankAndRateAppShowFromLevelTwo() throws Exception {
        GameHarness h = inGameMenu(0);
        // The profile is changed with the menu open; after Options is opened and closed, the game
        // menu must show Rank: and the rate button.
        profile(h).debug_setlevelandfriedchicken(5, 0, 500, 1);
        opensAndComesBack(h, "Options", TScreenType.Options);

        assertNotNull(h.label("Rank:"));
        ImageButton rate = (ImageButton) GameHarness.field(h.game.getScreen(), "gsbuttonRateApp");
        assertTrue(GameHarness.shown(rate));
        h.tap(rate);
        // Tapping the rate button is recorded in the data controller.
        assertTrue(h.game.datacontroller.getRateAppClicked());
    }

    @Test
    public void continueIsOfferedForASavedBattle() throws Exception {
        GameHarness h = GameHarness.start();
        // Written before Enter, so the saved battle is there when the game menu opens; both
        // buttons and an enabled Continue must then appear.
        Gdx.app.getPreferences("com.solvirio.microtowerdefense.SAVEGAMEPlayername").putInteger("L0", 1).putInteger("L3", 5).flush();
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
        assertNotNull(h.button("Continue"));
        assertNotNull(h.button("Restart level"));
        assertFalse(h.button("Continue").isDisabled());
    }
}
