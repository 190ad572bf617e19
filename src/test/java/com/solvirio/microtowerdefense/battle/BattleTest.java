/*
 * Plays a battle through key presses and map taps the way a player would, then reads the outcome
 * back through BattleScreen getters. Every test gets its harness from Battles.inBattle, which
 * walks from the start screen through Campaign to a running battle, with the profile set to a
 * level first where a number is given. build is the shared step: it takes a free tile from
 * freeTile, taps it, presses one build key twice and returns the new tower with the selection
 * cleared. Money and tower counts are compared before and after each step, so the tests depend on
 * build adding exactly one tower per call.
 */
package com.solvirio.microtowerdefense.battle;

import static com.solvirio.microtowerdefense.battle.Battles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.solvirio.microtowerdefense.GameHarness;

public class BattleTest {

    /** Taps a free tile and builds with the given key, pressed twice as a player does. */
    static Tower build(GameHarness h, int key) {
        BattleScreen b = battle(h);
        // freeTile scans rows 4 to 14 and columns 2 to 15 and skips tiles that already hold a
        // tower, so repeated calls give different tiles; it throws AssertionError when none is
        // left.
        int[] t = freeTile(h);
        tapTile(h, t[0], t[1]);
        // The tap must open the build menu, or the key presses below would be handled in another
        // state.
        assertEquals(BattleScreen.TState.BUILDINGAVAIABLE, b.getState());
        int towers = b.getTowers().size();
        h.key(key);
        // The first press only chooses the tower; an unchanged count proves nothing was built yet.
        assertEquals(towers, b.getTowers().size());
        h.key(key);
        assertEquals(towers + 1, b.getTowers().size());
        // The second press leaves the new tower selected, which is how it is found without
        // searching the tower list.
        Tower built = b.getSelectedTower();
        assertEquals(t[0], built.getMapX());
        // The selection is cleared and one frame runs, so a caller's next tap starts with no tower
        // selected.
        b.clearSelectedTowerAndObject(true);
        h.frames(1);
        return built;
    }

    @Test
    public void eachBaseTowerIsBuiltForItsPrice() throws Exception {
        // inBattle(40) sets the profile to level 40 on the game menu before Campaign is chosen.
        GameHarness h = inBattle(40);
        BattleScreen b = battle(h);
        Set<TowerType.TTowerType> types = new HashSet<>();
        for (int key : new int[]{Keys.NUM_4, Keys.NUM_1, Keys.NUM_2, Keys.NUM_3}) {
            // Money is read before each build, so each step checks only that build's cost, e.g.
            // 500 before and a base cost of 120 must leave 380.
            long money = b.getMoney();
            Tower t = build(h, key);
            types.add(t.getTowerType().getID());
            assertEquals(money - t.getTowerType().getBaseCost(), b.getMoney());
        }
        // Four distinct ids prove the four keys build four different types, one of them the coin
        // generator.
        assertEquals(4, types.size());
        assertTrue(types.contains(TowerType.TTowerType.COINGENERATOR));
    }

    @Test
    public void theHeroDroneMovesAtItsHerosSpeed() throws Exception {
        GameHarness h = inBattle(profile -> {
            // Runs on the game menu before Campaign: level 10, hero 1 marked bought with setBuyed,
            // and hero 1 selected.
            profile.debug_setlevelandfriedchicken(10, 0, 0, 1);
            profile.getHeroeController().getHeroe(1).setBuyed(1, false);
            profile.setSelectedHeroe(1, false);
        });
        h.frames(5);
        // The speed must equal 0.8 exactly, as the allowed delta is 0.
        assertEquals(0.8f, battle(h).getHeroeDrone().getSpeed(), 0);
    }

    @Test
    public void aTileWithATowerGetsNoSecondTower() throws Exception {
        GameHarness h = inBattle(40);
        BattleScreen b = battle(h);
        int[] t = freeTile(h);
        tapTile(h, t[0], t[1]);
        h.key(Keys.NUM_1);
        h.key(Keys.NUM_1);
        // Escape leaves the tower just built; the assertion after the money read confirms the
        // build menu is closed.
        h.key(Keys.ESCAPE);
        long money = b.getMoney();
        assertNotEquals(BattleScreen.TState.BUILDINGAVAIABLE, b.getState());
        // These presses come with the tile already occupied, so the tower count stays 1 and no
        // money is spent.
        h.key(Keys.NUM_1);
        h.key(Keys.NUM_1);
        assertEquals(1, b.getTowers().size());
        assertEquals(money, b.getMoney());
    }

    @Test
    public void aSelectedTowerIsUpgradedLevelledAndSold() throws Exception {
        GameHarness h = inBattle(40);
        BattleScreen b = battle(h);
        Tower cannon = build(h, Keys.NUM_1);

        // Tapping a tile that holds a tower selects it and opens its properties instead of the
        // build menu.
        tapTile(h, cannon.getMapX(), cannon.getMapY());
        assertSame(cannon, b.getSelectedTower());
        assertEquals(BattleScreen.TState.TOWERPROPERTIES, b.getState());
        h.key(Keys.U);
        h.key(Keys.U);
        assertEquals(2, b.getSelectedTower().getUpgradelevel());

        TowerType before = b.getSelectedTower().getTowerType();
        // In the properties state key 1 changes the selected tower's type rather than building;
        // only the id change is checked.
        h.key(Keys.NUM_1);
        h.key(Keys.NUM_1);
        assertNotEquals(before.getID(), b.getSelectedTower().getTowerType().getID());

        // Money is read after the type change, so the rise measures only the sale.
        long money = b.getMoney();
        h.key(Keys.S);
        h.key(Keys.S);
        assertTrue(b.getMoney() > money);
        assertTrue(b.getTowers().isEmpty());
    }

    @Test
    public void changeAllTurnsEveryCoinGeneratorIntoAnXpGenerator() throws Exception {
        GameHarness h = inBattle(40);
        BattleScreen b = battle(h);
        Tower first = build(h, Keys.NUM_4);
        build(h, Keys.NUM_4);
        // Only the first generator is tapped, yet the loop checks every tower, including the
        // second.
        tapTile(h, first.getMapX(), first.getMapY());
        h.key(Keys.C);
        h.key(Keys.C);
        for (Tower t : b.getTowers()) assertEquals(TowerType.TTowerType.XPGENERATOR, t.getTowerType().getID());
    }

    @Test
    public void wavesStartByKeyAndEnemiesCome() throws Exception {
        GameHarness h = inBattle();
        BattleScreen b = battle(h);
        // The counter is 0 before any key, and W moves it to 1 at once, without running frames.
        assertEquals(0, b.getNextWavecontroller().getWave());
        h.key(Keys.W);
        assertEquals(1, b.getNextWavecontroller().getWave());
        h.frames(120);
        assertTrue(b.getEnemies().size() > 0);
        // N is pressed with 30 frames after each press, at most 100 times, and the loop stops as
        // soon as wave 2 is reached.
        for (int i = 0; i < 100 && b.getNextWavecontroller().getWave() < 2; i++) {
            h.key(Keys.N);
            h.frames(30);
        }
        assertEquals(2, b.getNextWavecontroller().getWave());
    }

    @Test
    public void eachPowerIsArmedByItsKeyAndFiredByATap() throws Exception {
        GameHarness h = inBattle(40);
        BattleScreen b = battle(h);
        // A wave is started first so the powers are fired during it.
        h.key(Keys.W);
        // Each row holds the key, the action it must arm and the power whose cooldown is checked.
        Object[][] powers = {
                {Keys.NUM_1, BattleScreen.TAction.DRONES, BonusControllerItem.PowerType.DRONES},
                {Keys.NUM_2, BattleScreen.TAction.BOMB, BonusControllerItem.PowerType.BOMB},
                {Keys.NUM_3, BattleScreen.TAction.HEALREPAIR, BonusControllerItem.PowerType.HEALREPAIR},
                {Keys.NUM_4, BattleScreen.TAction.TELEPORT, BonusControllerItem.PowerType.TELEPORT},
                {Keys.NUM_5, BattleScreen.TAction.STONE, BonusControllerItem.PowerType.STONECLOUD},
                {Keys.NUM_6, BattleScreen.TAction.GRAVITYBOMB, BonusControllerItem.PowerType.GRAVITYBOMB},
                {Keys.NUM_7, BattleScreen.TAction.BLACKHOLE, BonusControllerItem.PowerType.BLACKHOLE}};
        // The fourth point of the map's route, index 3, is the target for every power.
        com.solvirio.microtowerdefense.battle.Point on = b.getMap().getRoute().get(3);
        for (Object[] p : powers) {
            BonusControllerItem.PowerType type = (BonusControllerItem.PowerType) p[2];
            // Charged, as the wave's time charges it.
            b.getBonuscontroller().setDownCounter(type, 0);
            // Escape is pressed only outside NEUTRAL, so each power key is pressed from the
            // neutral state.
            if (b.getState() != BattleScreen.TState.NEUTRAL) h.key(Keys.ESCAPE);
            h.key((Integer) p[0]);
            assertEquals(p[1], b.getAction());
            tapTile(h, on.x, on.y);
            // The tap fires the armed power and clears the action; the cooldown set to 0 above
            // must then be running again.
            assertEquals(BattleScreen.TAction.NONE, b.getAction());
            assertTrue(type + " restarts its cooldown", !b.getBonuscontroller().isReady(type));
        }
    }

    @Test
    public void gameSpeedChangesByKey() throws Exception {
        GameHarness h = inBattle();
        // The field is read by reflection and compared as an Object, so any change of its value
        // passes.
        Object speed = GameHarness.field(h.game.datacontroller, "gameSpeed");
        h.key(Keys.X);
        assertNotEquals(speed, GameHarness.field(h.game.datacontroller, "gameSpeed"));
    }
}
