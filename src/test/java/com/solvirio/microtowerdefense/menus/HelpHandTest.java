/*
 * Drives the in-game help hand from the game menu. Tapping its icon shows the pointer and stores
 * HELPHAND in the ADMIN preferences, and Q hides the pointer. In the research lab, Q shows it
 * again over the heroes button. A restart then checks that the stored choice shows the pointer on
 * the next game menu.
 */
package com.solvirio.microtowerdefense.menus;

import static com.solvirio.microtowerdefense.menus.ResearchLabTest.inGameMenu;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class HelpHandTest {

    @Test
    public void handIconAndQShowAndHideTheHand() throws Exception {
        GameHarness h = inGameMenu(50);
        HelpHand hand = (HelpHand) GameHarness.field(h.game.getScreen(), "helphand");
        Actor icon = hand.getActor1(null);
        Actor pointer = hand.getActor2(null);
        assertTrue(GameHarness.shown(icon));
        assertFalse(GameHarness.shown(pointer));

        h.tap(icon);
        assertTrue(GameHarness.shown(pointer));
        assertTrue(Gdx.app.getPreferences("com.solvirio.microtowerdefense.ADMIN").getBoolean("HELPHAND", false));
        TextButton lab = h.button("Research Lab");
        // The pointer's horizontal centre must lie within 1 pixel of the Research Lab button's
        // centre, so small float differences still pass.
        assertEquals(lab.getX() + lab.getWidth() / 2, pointer.getX() + pointer.getWidth() / 2, 1);

        h.key(Keys.Q);
        assertTrue(GameHarness.shown(icon));
        assertFalse(GameHarness.shown(pointer));

        h.tap(h.button("Research Lab"));
        h.until(() -> screen(h) == TScreenType.ResearchLab, 10);
        h.key(Keys.Q);
        // Q toggles the pointer: it was hidden at the game menu, so here it must appear, placed
        // over the lab's heroes button.
        assertTrue(GameHarness.shown(pointer));
        Actor heroes = (Actor) GameHarness.field(h.game.getScreen(), "rlbuttonHeroes");
        assertEquals(heroes.getX() + heroes.getWidth() / 2, pointer.getX() + pointer.getWidth() / 2, 1);

        // The choice outlasts the menus built while loading: the next start shows the hand.
        GameHarness again = h.startAgain();
        // ENTER on the main menu leads to the game menu, as inGameMenu also does.
        again.key(Keys.ENTER);
        again.until(() -> screen(again) == TScreenType.GameMenu, 20);
        assertTrue(GameHarness.shown(((HelpHand) GameHarness.field(again.game.getScreen(), "helphand")).getActor2(null)));
    }
}
