/*
 * Tests AdminDatas directly, without menus. It covers upgrade availability against level caps and
 * cost, the fried chicken left unused after heroes and upgrades, reading a saved profile string,
 * and the reset with its restart counter. Each test takes the profile from a fresh
 * GameHarness.start() and seeds it with debug_setlevelandfriedchicken, whose second and third
 * arguments count as bought and earned fried chicken.
 */
package com.solvirio.microtowerdefense.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;

import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.GameHarness;

/** The rules the research lab rests on: costs and caps, the unused fried chicken and the reset. */
public class ProfileRulesTest {

    @Test
    public void upgradesAreCappedAndCostTheirLevelPrice() throws Exception {
        AdminDatas a = GameHarness.start().game.datacontroller.getLocalAdminDatas();
        a.debug_setlevelandfriedchicken(1, 10, 0, 1);
        RCUpgrade up = a.getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage);
        int cost = up.getLevelcost();
        int max = up.getMax_level();

        // With 10 fried chicken, the first level is available only if one level costs at most 10,
        // and a level above the cap is refused.
        assertEquals(cost <= 10, a.isUpgradeAvaiable(up, 1));
        assertFalse(a.isUpgradeAvaiable(up, max + 1));
        // This gives enough for max levels at cost each plus 5 spare: for example, cost 2 and max
        // 10 gives 25, and buying all levels leaves 5.
        a.debug_setlevelandfriedchicken(1, cost * max + 5, 0, 1);
        assertTrue(a.isUpgradeAvaiable(up, max));
        up.setLevel(max, false);
        assertEquals(5, a.getUnusedfriedchickensnum());
        assertEquals(DataController.TUpgradeStatus.FINISHED, a.getUpgradeAvaiableStatus(up));
        // Dropping one level below the cap turns FINISHED back into AVAIABLE.
        up.setLevel(max - 1, false);
        assertEquals(DataController.TUpgradeStatus.AVAIABLE, a.getUpgradeAvaiableStatus(up));
    }

    @Test
    public void heroesAndUpgradesAreTakenFromBoughtAndEarnedChicken() throws Exception {
        AdminDatas a = GameHarness.start().game.datacontroller.getLocalAdminDatas();
        a.debug_setlevelandfriedchicken(1, 30, 20, 1);
        assertEquals(50, a.getUnusedfriedchickensnum());

        Heroe first = a.getHeroeController().getHeroe(0);
        first.setBuyed(1, false);
        first.addUpgBuyed(3, false, false);
        a.calcUnusedFriedChicken();
        // The first three hero upgrades cost 1, 2 and 4, so three take 7 beyond the hero's price.
        assertEquals(50 - first.getFriedchickencost() - (1 + 2 + 4), a.getUnusedfriedchickensnum());
        // The hero at index 8 is not available to this level-1 profile.
        assertFalse(a.isHeroeAvaiable(a.getHeroeController().getHeroe(8)));

        a.getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_MoreLives).setLevel(100, false);
        // After a large upgrade level, the unused count reads 0, not a negative number.
        assertEquals(0, a.getUnusedfriedchickensnum());

        assertEquals(0, Heroe.getUpgBuyedCost(-1));
        // The upgrade price is 0 below range and stops growing for large counts: 1000 and 2000
        // cost the same.
        assertEquals(Heroe.getUpgBuyedCost(1000), Heroe.getUpgBuyedCost(2000));
    }

    @Test
    public void readingASavedProfileWritesNothing() throws Exception {
        AdminDatas a = GameHarness.start().game.datacontroller.getLocalAdminDatas();
        a.debug_setlevelandfriedchicken(6, 0, 0, 1);
        // saveAdminDatas stores the profile as the adminstr string in PREFCPlayername, which is
        // read back below.
        a.saveAdminDatas(false);
        String stored = Gdx.app.getPreferences("PREFCPlayername").getString("adminstr", "");
        assertEquals(a.getAdminStrCurrentVersion(), new AdminDatas(stored).getAdminStrCurrentVersion());
        // Parsing the stored string must leave the preference unchanged.
        assertEquals(stored, Gdx.app.getPreferences("PREFCPlayername").getString("adminstr", ""));
    }

    @Test
    public void resetStartsOverAndCountsTheRestart() throws Exception {
        GameHarness h = GameHarness.start();
        AdminDatas a = h.game.datacontroller.getLocalAdminDatas();
        a.debug_setlevelandfriedchicken(12, 40, 30, 1);
        a.getHeroeController().getHeroe(0).setBuyed(1, false);
        // The reset must raise this counter by one and save the profile, which is checked through
        // saved().
        long restarts = a.getAdminStrRestartedVersion();

        h.game.datacontroller.resetGameProgress(false);

        assertEquals(1, a.getCurrentLevel());
        assertEquals(0, a.getTotalFriedChickensBuyed() + a.getTotalFriedChickensEarned());
        assertFalse(a.getHeroeController().getHeroe(0).isBuyed());
        assertEquals(restarts + 1, a.getAdminStrRestartedVersion());
        assertEquals(1, ResearchLabTest.saved().getCurrentLevel());
    }
}
