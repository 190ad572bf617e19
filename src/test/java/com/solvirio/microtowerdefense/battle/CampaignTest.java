/*
 * Walks from the game menu into Campaign and checks which screens come before the battle for a
 * given level and last result. inGameMenu starts the game, enters the game menu and prepares the
 * profile; next presses Enter and waits for the expected screen. Level 1 passes Story screens and
 * the Brief, level 3 after a loss passes BonusReinforments and then the Brief, and level 20 passes
 * BrutalRoundStart after the Brief.
 */
package com.solvirio.microtowerdefense.battle;

import static com.solvirio.microtowerdefense.battle.Battles.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class CampaignTest {

    private static GameHarness inGameMenu(int level, boolean lostLast) throws Exception {
        GameHarness h = GameHarness.start();
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
        AdminDatas profile = h.game.datacontroller.getLocalAdminDatas();
        // A lost last battle is recorded before the level is set.
        if (lostLast) profile.setStreak(false);
        profile.debug_setlevelandfriedchicken(level, 0, 0, 1);
        return h;
    }

    private static void next(GameHarness h, TScreenType expected) {
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == expected, 20);
    }

    @Test
    public void firstLevelGoesThroughTheStoriesAndTheBrief() throws Exception {
        GameHarness h = inGameMenu(1, false);
        h.tap(h.button("Campaign"));
        // Campaign at level 1 opens a Story screen; next is then called expecting another Story
        // and after it the Brief.
        h.until(() -> screen(h) == TScreenType.Story, 20);
        next(h, TScreenType.Story);
        next(h, TScreenType.Brief);
        // The Start button may be absent, but if it exists it must be shown; Enter leaves the
        // Brief either way.
        assertTrue(h.button("Start") == null || GameHarness.shown(h.button("Start")));
        h.key(Keys.ENTER);
        h.until(() -> h.game.getScreen() instanceof BattleScreen, 20);
    }

    @Test
    public void afterALossBonusReinforcementsAreRolledAndShown() throws Exception {
        GameHarness h = inGameMenu(3, true);
        h.key(Keys.C);
        h.until(() -> screen(h) == TScreenType.BonusReinforments, 20);
        // After 25 frames both the rolled items and the foreground particles must exist.
        h.frames(25);
        AdminDatas profile = h.game.datacontroller.getLocalAdminDatas();
        assertFalse(profile.getBonusReinformentsController().getCurrentbonusereinformentsItems().isEmpty());
        assertFalse(((LinkedList<?>) GameHarness.field(h.game.getScreen(), "squareparticles_fg")).isEmpty());

        next(h, TScreenType.Brief);
        h.key(Keys.ENTER);
        h.until(() -> h.game.getScreen() instanceof BattleScreen, 20);
        h.frames(30);
        // The items are still there after 30 battle frames, so starting the battle does not empty
        // them.
        assertFalse(profile.getBonusReinformentsController().getCurrentbonusereinformentsItems().isEmpty());
    }

    @Test
    public void levelTwentyIntroducesBrutalRounds() throws Exception {
        GameHarness h = inGameMenu(20, false);
        h.key(Keys.C);
        h.frames(3);
        // Up to three Enter presses pass the screens shown before the Brief, stopping once it
        // appears; until then waits for it.
        for (int i = 0; i < 3 && screen(h) != TScreenType.Brief; i++) h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.Brief, 20);
        // At level 20 Enter on the Brief leads to BrutalRoundStart, and only a further Enter
        // reaches the battle.
        next(h, TScreenType.BrutalRoundStart);
        h.key(Keys.ENTER);
        h.until(() -> h.game.getScreen() instanceof BattleScreen, 20);
        // The level stays 20 once the battle has started.
        assertEquals(20, h.game.datacontroller.getLocalAdminDatas().getCurrentLevel());
    }
}
