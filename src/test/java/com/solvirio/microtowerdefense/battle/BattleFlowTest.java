/*
 * Plays battles through the harness by keys and taps, reads private state such as battlestate and
 * screenstate by reflection, and runs frames until a state or screen is reached, failing after a
 * set number of frames. The lost and won battles run for up to 20000 frames with W pressed every
 * 120 frames; the won one first builds towers along the route. The last test checks that quitting
 * from the pause dialog and continuing restores money, life, towers, wave and enemy modifiers.
 */
package com.solvirio.microtowerdefense.battle;

import static com.solvirio.microtowerdefense.battle.Battles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;
import com.solvirio.microtowerdefense.menus.Heroe;

/** Hero orders, the pause dialog, the end of a battle and continuing a saved one. */
public class BattleFlowTest {

    /**
     * Returns the TBattleState the tests compare: PAUSEDIALOG, RUNNING or INFODIALOG.
     */
    private static Object state(BattleScreen b) {
        return GameHarness.field(b, "battlestate");
    }

    @Test
    public void theChosenHeroFightsAndMovesWhereTapped() throws Exception {
        // A one-element array lets the profile lambda hand the hero it picks back to the test.
        Heroe[] chosen = new Heroe[1];
        GameHarness g = inBattle(profile -> {
            chosen[0] = profile.getHeroeController().getHeroe(2);
            chosen[0].setBuyed(1, false);
            profile.setSelectedHeroe(2, true);
        });
        BattleScreen b = battle(g);

        Drone hero = (Drone) GameHarness.field(b, "heroe_drone");
        assertNotNull(hero);
        // The fielded drone must carry the chosen hero's graphic index as its hero id.
        assertEquals(chosen[0].getGraphindex(), hero.getDroneType().getHero_id());
        g.key(Keys.H);
        // After H the hero is the selected object, so the following tile tap moves its home.
        assertSame(hero, b.getSelectedObject());
        int[] t = freeTile(g);
        tapTile(g, t[0], t[1]);
        // A tile t maps to the pixel (t - 0.5) * 32, its middle; tile 5 gives 144, and the
        // tolerance of 16 accepts any point within that tile.
        assertEquals((t[0] - .5f) * 32, hero.getHome_x(), 16);
        assertEquals((t[1] - .5f) * 32, hero.getHome_y(), 16);
    }

    @Test
    public void pauseDialogResumesRestartsAndQuits() throws Exception {
        GameHarness h = inBattle();
        BattleScreen b = battle(h);
        // P opens the pause dialog; after Back the state is checked two frames later.
        h.key(Keys.P);
        assertEquals(BattleScreen.TBattleState.PAUSEDIALOG, state(b));
        h.tap(h.button("Back"));
        h.frames(2);
        assertEquals(BattleScreen.TBattleState.RUNNING, state(b));

        h.key(Keys.W);
        // Escape opens the same dialog, since Restart is tapped next; the wait then asks for wave
        // 0 and a running battle within 50 frames.
        h.key(Keys.ESCAPE);
        h.tap(h.button("Restart"));
        h.until(() -> b.getNextWavecontroller().getWave() == 0 && state(b) == BattleScreen.TBattleState.RUNNING, 50);

        h.key(Keys.P);
        h.tap(h.button(">|"));
        h.tap(h.button("Quit"));
        h.until(() -> screen(h) == TScreenType.GameMenu, 50);
    }

    @Test
    public void aLostBattleEndsWithItsStatistics() throws Exception {
        GameHarness h = inBattle();
        // No towers are built here, so the battle ends in defeat before the frame limit, at life 0
        // with the level still 1.
        for (int f = 0; f < 20000 && h.game.getScreen() instanceof BattleScreen; f++) {
            if (f % 120 == 0) h.key(Keys.W);
            h.frames(1);
        }
        assertEquals(TScreenType.Endgame, screen(h));
        assertTrue(!h.game.datacontroller.isEndgame_isvictory());
        assertEquals(0, h.game.datacontroller.getEndgame_life());
        assertEquals(1, h.game.datacontroller.getLocalAdminDatas().getCurrentLevel());
        assertNotNull(h.label("DEFEAT"));
        boolean bonus = false;
        // ENTER is pressed up to six times, ten frames apart, to step on from the end screen; the
        // bonus reinforcements screen must show on the way to Brief.
        for (int i = 0; i < 6 && screen(h) != TScreenType.Brief; i++) {
            h.key(Keys.ENTER);
            h.frames(10);
            bonus |= screen(h) == TScreenType.BonusReinforments;
        }
        assertTrue(bonus);
        assertEquals(TScreenType.Brief, screen(h));
    }

    @Test
    public void aWonBattleRaisesTheLevelAndPaysStars() throws Exception {
        GameHarness h = inBattle();
        BattleScreen b = battle(h);
        java.util.List<Point> route = b.getMap().getRoute();
        // Route tiles are tried from the last one backwards while money is at least 250. Each
        // tries its four neighbours within x 1..16 and y 2..15 that the map reports free, and
        // builds on the first tap that opens BUILDINGAVAIABLE; route tile (7,3) would try (8,3),
        // (6,3), (7,4) and (7,2) in that order.
        for (int r = route.size() - 1; r >= 0 && b.getMoney() >= 250; r--) {
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int x = route.get(r).x + d[0], y = route.get(r).y + d[1];
                if (x < 1 || x > 16 || y < 2 || y > 15 || !b.getMap().isAvaiable(x, y)) continue;
                tapTile(h, x, y);
                if (b.getState() != BattleScreen.TState.BUILDINGAVAIABLE) continue;
                h.key(Keys.NUM_1);
                h.key(Keys.NUM_1);
                break;
            }
        }
        for (int f = 0; f < 20000 && h.game.getScreen() instanceof BattleScreen; f++) {
            if (f % 120 == 0) h.key(Keys.W);
            h.frames(1);
        }
        assertTrue(h.game.datacontroller.isEndgame_isvictory());
        AdminDatas profile = h.game.datacontroller.getLocalAdminDatas();
        assertEquals(2, profile.getCurrentLevel());
        // The battle's earned stars make up the whole profile total, and there is at least one.
        assertEquals(h.game.datacontroller.getEndgame_friedchickensEarned(), profile.getTotalFriedChickensEarned());
        assertTrue(profile.getTotalFriedChickensEarned() >= 1);
        assertEquals(TScreenType.Endgame, screen(h));
        h.frames(10);
        assertNotNull(h.label("VICTORY"));
        java.util.Set<Object> chain = new java.util.HashSet<>();
        // Up to eight steps of ten frames and an ENTER, recording each screen, until
        // BattleScreenRestart; the new research screen must be among those seen.
        for (int i = 0; i < 8 && screen(h) != TScreenType.BattleScreenRestart; i++) {
            h.frames(10);
            chain.add(screen(h));
            h.key(Keys.ENTER);
        }
        assertTrue(chain.contains(TScreenType.NewresearchCompleted));
        assertEquals(TScreenType.BattleScreenRestart, screen(h));
    }

    @Test
    public void pausingSavesTheBattleAndContinueRestoresIt() throws Exception {
        GameHarness h = inBattle(40);
        BattleScreen b = battle(h);
        // A tower is built and W pressed, then after 60 frames money, life and enemy modifiers are
        // recorded before quitting.
        Tower built = BattleTest.build(h, Keys.NUM_1);
        h.key(Keys.W);
        h.frames(60);
        long money = b.getMoney();
        int life = b.getLife();
        String modifiers = modifiers(b);
        h.key(Keys.P);
        h.tap(h.button("Quit"));
        h.until(() -> screen(h) == TScreenType.GameMenu, 50);

        h.tap(h.button("Continue"));
        // The restored screen gets up to 4000 frames to report screenstate "Running".
        h.until(() -> h.game.getScreen() instanceof BattleScreen
                && "Running".equals(String.valueOf(GameHarness.field(h.game.getScreen(), "screenstate"))), 4000);
        BattleScreen c = battle(h);
        assertEquals(1, c.getNextWavecontroller().getWave());
        assertEquals(money, c.getMoney());
        assertEquals(life, c.getLife());
        assertEquals(1, c.getTowers().size());
        assertEquals(built.getMapX(), c.getTowers().get(0).getMapX());
        assertEquals(built.getTowerType().getID(), c.getTowers().get(0).getTowerType().getID());
        assertTrue(c.getEnemies().size() > 0);
        assertEquals(modifiers, modifiers(c));
    }

    /** Each enemy's speed and damage modifiers, in a fixed order. */
    private static String modifiers(BattleScreen b) {
        // Sorting the "speed/damage" strings makes the comparison independent of enemy order, so a
        // restored list in another order still matches.
        return b.getEnemies().stream().map(e -> e.getSpeedmodifier_obj() + "/" + e.getDamagemodifier())
                .sorted().collect(java.util.stream.Collectors.joining(" "));
    }

    @Test
    public void inBattleTipsShowAndCloseWithOk() throws Exception {
        String[] seen = new String[1];
        // Interactive help is switched on and the help string recorded before the battle starts.
        GameHarness h = inBattle(profile -> {
            profile.setInteractive_help_isenabled(true);
            seen[0] = profile.getHelpString();
        });
        AdminDatas profile = h.game.datacontroller.getLocalAdminDatas();
        BattleScreen b = battle(h);
        // The tip dialog gets up to 4000 frames to open; after Ok the battle must run again within
        // 20 frames and the help string must have changed.
        h.until(() -> state(b) == BattleScreen.TBattleState.INFODIALOG, 4000);
        assertNotNull(h.label("Wave, enemies num, lives left, money"));
        h.tap(h.button("Ok"));
        h.until(() -> state(b) == BattleScreen.TBattleState.RUNNING, 20);
        assertTrue(!seen[0].equals(profile.getHelpString()));
    }
}
