/*
 * Drives the research lab's three sub-screens by keys and taps. Number keys open upgrades, heroes
 * and research. In upgrades, Y, PLUS, L and MINUS change the tower damage level, and W steps the
 * drone weapon. In heroes, number keys pick a hero, Y buys or selects it and U levels it up. After
 * purchases, the test reads saved() to confirm they reached the preferences. The static helpers
 * here are shared with the other menu tests.
 */
package com.solvirio.microtowerdefense.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class ResearchLabTest {

    /**
     * Goes from the main menu to the game menu with ENTER, then seeds the profile at level 3 with
     * the given bought fried chicken and none earned.
     */
    static GameHarness inGameMenu(int friedChicken) throws Exception {
        GameHarness h = GameHarness.start();
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
        profile(h).debug_setlevelandfriedchicken(3, friedChicken, 0, 1);
        return h;
    }

    static Object screen(GameHarness h) {
        return GameHarness.field(h.game, "currentscreen");
    }

    static AdminDatas profile(GameHarness h) {
        return h.game.datacontroller.getLocalAdminDatas();
    }

    /** The profile as saved in the preferences, read back. */
    static AdminDatas saved() {
        // Builds a separate AdminDatas from the stored adminstr string, so it reflects only what
        // was saved, not the live profile.
        return new AdminDatas(Gdx.app.getPreferences("PREFCPlayername").getString("adminstr", ""));
    }

    @Test
    public void researchLabLeadsToResearch() throws Exception {
        GameHarness h = inGameMenu(0);
        h.tap(h.button("Research Lab"));
        h.until(() -> screen(h) == TScreenType.ResearchLab, 10);
        h.key(Keys.NUM_3);
        h.until(() -> screen(h) == TScreenType.Research, 10);
        String status = profile(h).getResearchController().getResearchStatus().getStatusText();
        // Some visible label must contain the research controller's status text.
        assertNotNull(h.find(Label.class, l -> l.isVisible() && l.getText().toString().contains(status)));
    }

    @Test
    public void upgradesAreBoughtAndSoldWithFriedChicken() throws Exception {
        GameHarness h = inGameMenu(100);
        h.tap(h.button("Research Lab"));
        h.until(() -> screen(h) == TScreenType.ResearchLab, 10);
        h.key(Keys.NUM_1);
        h.until(() -> screen(h) == TScreenType.Upgrades, 10);
        // DOWN is needed before Y so that Y acts on the tower damage upgrade read by level().
        h.key(Keys.DOWN);

        h.key(Keys.Y);
        int level = level(h);
        assertEquals(1, level);
        int unusedAfterOne = profile(h).getUnusedfriedchickensnum();
        assertTrue(unusedAfterOne < 100);
        assertEquals(1, levelIn(saved()));

        h.key(Keys.PLUS);
        assertTrue(level(h) > 1);
        h.key(Keys.L);
        h.key(Keys.MINUS);
        assertEquals(0, level(h));
        // All 100 fried chicken are unused again at level 0, so selling refunds in full.
        assertEquals(100, profile(h).getUnusedfriedchickensnum());
        assertEquals(0, levelIn(saved()));

        // At level 3 only the first drone weapon is researched: W keeps it.
        int weapon = profile(h).getDroneWeaponIndex();
        h.key(Keys.W);
        assertEquals(weapon, profile(h).getDroneWeaponIndex());

        h.tap(h.button("Done"));
        h.until(() -> screen(h) == TScreenType.ResearchLab, 10);
        // At level 10 the shotgun is researched and the laser is not: W steps to it, then skips.
        profile(h).debug_setlevelandfriedchicken(10, 100, 0, 1);
        h.key(Keys.NUM_1);
        h.until(() -> screen(h) == TScreenType.Upgrades, 10);
        h.key(Keys.W);
        assertEquals(weapon + 1, profile(h).getDroneWeaponIndex());
        h.key(Keys.W);
        assertEquals(weapon, profile(h).getDroneWeaponIndex());
    }

    @Test
    public void heroesAreBoughtSelectedAndLevelledUp() throws Exception {
        GameHarness h = inGameMenu(200);
        h.tap(h.button("Research Lab"));
        h.until(() -> screen(h) == TScreenType.ResearchLab, 10);
        h.key(Keys.NUM_2);
        h.until(() -> screen(h) == TScreenType.Heroe, 10);

        Heroe second = profile(h).getHeroeController().getHeroe(1);
        h.key(Keys.NUM_1);
        h.key(Keys.Y);
        assertTrue(second.isBuyed());
        // Key 1 picks the hero at index 1, the second one, and Y buys it for its price out of the
        // 200.
        assertEquals(200 - second.getFriedchickencost(), profile(h).getUnusedfriedchickensnum());

        assertEquals(1, profile(h).getSelectedHeroeIndex());
        assertEquals(second.getName(), profile(h).getSelectedHeroe().getName());
        int level = second.getLevel();
        h.key(Keys.U);
        assertEquals(level + 1, second.getLevel());
        // One level-up costs 1, the first hero upgrade price also checked in ProfileRulesTest.
        assertEquals(200 - second.getFriedchickencost() - 1, profile(h).getUnusedfriedchickensnum());

        h.key(Keys.NUM_2);
        h.key(Keys.Y);
        assertEquals(1, profile(h).getSelectedHeroeIndex());
        // For hero 2, the first Y buys it while the selection stays at 1, and a second Y selects
        // it.
        h.key(Keys.Y);
        assertEquals(2, profile(h).getSelectedHeroeIndex());

        AdminDatas saved = saved();
        assertEquals(2, saved.getSelectedHeroeIndex());
        // The saved profile keeps the selection, hero 1's new level and hero 2's purchase.
        assertEquals(level + 1, saved.getHeroeController().getHeroe(1).getLevel());
        assertTrue(saved.getHeroeController().getHeroe(2).isBuyed());
    }

    static int level(GameHarness h) {
        return levelIn(profile(h));
    }

    /**
     * Reads the tower damage upgrade level from the given profile, live or saved.
     */
    static int levelIn(AdminDatas a) {
        return a.getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage).getLevel();
    }
}
