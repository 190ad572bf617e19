/*
 * Opens Game Info from the game menu and checks each help section's page counter, shown as "page /
 * count", and the credits scroll. pages opens one section by its button, turns pages by a tap and
 * by flings on the help image when there is more than one page, then goes back to Game Info with
 * Escape.
 */
package com.solvirio.microtowerdefense.menus;

import static com.solvirio.microtowerdefense.menus.ResearchLabTest.inGameMenu;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.screen;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class GameInfoTest {

    private static void pages(GameHarness h, String button, TScreenType type, int count) throws Exception {
        h.tap(h.button(button));
        h.until(() -> screen(h) == type, 10);
        Actor image = (Actor) GameHarness.field(h.game.getScreen(), "giahelpImage");
        // Every section opens on page 1.
        assertNotNull(h.label("1 / " + count));
        if (count > 1) {
            // A tap on the image moves one page on.
            h.tap(image);
            assertNotNull(h.label("2 / " + count));
            // A fling of -150 moves on again and wraps after the last page: with 3 pages it shows
            // 3 / 3, with 2 it shows 1 / 2.
            h.fling(image, -150);
            assertNotNull(h.label((count > 2 ? 3 : 1) + " / " + count));
            // A fling of 150 goes back one page, to 2 in both cases, so from 1 / 2 it wraps to the
            // last page.
            h.fling(image, 150);
            assertNotNull(h.label("2 / " + count));
        }
        h.key(Keys.ESCAPE);
        h.until(() -> screen(h) == TScreenType.GameInfo, 10);
    }

    @Test
    public void helpPagesTurnByTapAndFling() throws Exception {
        GameHarness h = inGameMenu(0);
        h.tap(h.button("Game Info"));
        h.until(() -> screen(h) == TScreenType.GameInfo, 10);

        // Sections with one page, Brutal Rounds and Fried Chicken System, only have their counter
        // checked.
        pages(h, "Towers", TScreenType.GameInfo_Towers, 8);
        pages(h, "Technology tree", TScreenType.GameInfo_TechTree, 6);
        pages(h, "Brutal Rounds", TScreenType.GameInfo_BrutalRounds, 1);
        pages(h, "UI elements", TScreenType.GameInfo_UIElements, 3);
        pages(h, "Building help", TScreenType.GameInfo_BuildingHelp, 3);
        pages(h, "Fried Chicken System", TScreenType.GameInfo_FriedChickenSystem, 1);
    }

    @Test
    public void creditsScrollAndClose() throws Exception {
        GameHarness h = inGameMenu(0);
        h.tap(h.button("Game Info"));
        h.until(() -> screen(h) == TScreenType.GameInfo, 10);
        h.tap(h.button("Credits"));
        h.until(() -> screen(h) == TScreenType.GameInfo_Credits, 10);

        ScrollPane credits = (ScrollPane) GameHarness.field(h.game.getScreen(), "crscrollPane");
        assertTrue(GameHarness.shown(credits));
        // Thirty frames without input must scroll the credits away from 0.
        h.frames(30);
        assertTrue(credits.getScrollY() > 0);

        h.tap(h.button("Ok"));
        h.until(() -> screen(h) == TScreenType.GameInfo, 10);
    }
}
