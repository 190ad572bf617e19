package com.solvirio.microtowerdefense.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class CampaignTest {

    static Object screen(GameHarness h) {
        return GameHarness.field(h.game, "currentscreen");
    }

    @Test
    public void campaignLeadsThroughStoryAndBriefIntoTheBattle() throws Exception {
        GameHarness h = GameHarness.start();
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
        h.key(Keys.C);
        System.out.println("SCREEN " + screen(h));
        for (int i = 0; i < 6 && !(h.game.getScreen() instanceof BattleScreen); i++) {
            h.key(Keys.ENTER);
            h.frames(5);
            System.out.println("SCREEN " + screen(h) + " " + h.game.getScreen().getClass().getSimpleName());
        }
        assertTrue(h.game.getScreen() instanceof BattleScreen);
        h.frames(300);
    }
}
