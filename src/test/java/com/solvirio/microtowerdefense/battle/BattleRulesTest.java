/*
 * Checks rules by calling the game's classes directly rather than through input: profile rewards
 * and help flags on the profile of a started harness, a ChainKillsController built on its own and
 * passed null as its second argument, and sprite lookups in the loaded resources. The last two
 * tests use a running battle and call its wave controller directly.
 */
package com.solvirio.microtowerdefense.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource;

/** Rules the battle rests on: rewards, the help flags a saved profile carries, button images. */
public class BattleRulesTest {

    @Test
    public void aFirstClearPaysItsStarsAndAReplayDoesNot() throws Exception {
        AdminDatas a = GameHarness.start().game.datacontroller.getLocalAdminDatas();
        a.debug_setlevelandfriedchicken(4, 0, 10, 1);
        // Finishing level 4 raises the level to 5 and the total to 13; finishing an earlier level
        // 2 afterwards changes neither.
        a.LevelFinished(4, 3, 0, 0);
        assertEquals(5, a.getCurrentLevel());
        assertEquals(13, a.getTotalFriedChickensEarned());
        a.LevelFinished(2, 3, 0, 0);
        assertEquals(5, a.getCurrentLevel());
        assertEquals(13, a.getTotalFriedChickensEarned());
    }

    @Test
    public void helpFlagsSurviveTheSavedProfile() throws Exception {
        AdminDatas a = GameHarness.start().game.datacontroller.getLocalAdminDatas();
        // In this flag string the first character sets buildcannon; decoding what getHelpString
        // gives back, and what a new AdminDatas rebuilt from getAdminStr gives, must reproduce the
        // same string.
        a.decodeHelpstring("100000000100000");
        assertTrue(a.getInteractive_help_buildcannon());
        a.decodeHelpstring(a.getHelpString());
        assertTrue(a.getInteractive_help_buildcannon());
        assertFalse(a.getInteractive_help_upgradehere());
        assertFalse(a.getInteractive_help_buildcoingenerator());
        assertEquals("100000000100000", a.getHelpString());
        assertEquals("100000000100000", new AdminDatas(a.getAdminStr()).getHelpString());
    }

    @Test
    public void aNewChainEndsOneSecondAfterItsFirstKill() {
        ChainKillsController chain = new ChainKillsController();
        // Five kills with a frame time of 0.9 between them keep one spree; a frame of 1.2 ends it,
        // and a kill followed by a 1.5 frame leaves the next kill out of the new chain, so the
        // count stays 1.
        for (int i = 0; i < 5; i++) {
            chain.registerKill();
            chain.ProcessNextFrame(0.9f, null);
        }
        chain.ProcessNextFrame(1.2f, null);
        assertFalse(chain.inkillingspree);
        chain.registerKill();
        chain.ProcessNextFrame(1.5f, null);
        chain.registerKill();
        assertEquals(1, chain.killingspree_count);
    }

    @Test
    public void changeAllButtonsShowTheirOwnGenerator() throws Exception {
        ResourceController r = GameHarness.start().game.assets;
        // With no tower given, each change-all button must return the very sprite stored in its
        // own field, compared by identity.
        assertSame(GameHarness.field(r, "gameui_changeall_coingen"), r.getTowerUISprite(null, ImageButtonResource.CHANGEALLCOINGEN));
        assertSame(GameHarness.field(r, "gameui_changeall_xpgen"), r.getTowerUISprite(null, ImageButtonResource.CHANGEALLXPGEN));
    }

    @Test
    public void noWaveStartsOnAFullField() throws Exception {
        GameHarness h = Battles.inBattle();
        BattleScreen b = Battles.battle(h);
        // With 60 as the first argument, the full field, no wave starts and the count stays 0;
        // with 0 the first wave starts.
        assertFalse(b.getNextWavecontroller().createNextWaveIfAvaiable(60, 0, b));
        assertEquals(0, b.getNextWavecontroller().getWave());
        assertTrue(b.getNextWavecontroller().createNextWaveIfAvaiable(0, 0, b));
        assertEquals(1, b.getNextWavecontroller().getWave());
    }

    @Test
    public void brutalRoundsComeFromWaveTenWhenThePlayerHasTheUpperHand() throws Exception {
        GameHarness h = Battles.inBattle(40);
        BattleScreen b = Battles.battle(h);
        NextWaveController waves = b.getNextWavecontroller();
        assertTrue(waves.getMaxWave() > 11);
        while (waves.getWave() < 11) waves.createNextWaveIfAvaiable(0, 0, b);
        assertEquals(0, GameHarness.field(waves, "brutal_round_counter"));

        b.setMoney(100000);
        for (int key : new int[]{Keys.NUM_1, Keys.NUM_2, Keys.NUM_3, Keys.NUM_4, Keys.NUM_1}) BattleTest.build(h, key);
        assertTrue(waves.createNextWaveIfAvaiable(0, 0, b));
        assertEquals(1, GameHarness.field(waves, "brutal_round_counter"));
    }
}
