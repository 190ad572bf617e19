package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

/** Test helpers: a battle reached as a player reaches it, and taps on its map. */
class Battles {

    static Object screen(GameHarness h) {
        return GameHarness.field(h.game, "currentscreen");
    }

    /** Starts the game, takes Campaign from the game menu and goes on until the battle runs. */
    static GameHarness inBattle() throws Exception {
        return inBattle(1);
    }

    /** As inBattle(), with the profile at the given level and its research. */
    static GameHarness inBattle(int level) throws Exception {
        return inBattle(profile -> profile.debug_setlevelandfriedchicken(level, 0, 0, 1));
    }

    /** As inBattle(), with the profile prepared on the game menu first. */
    static GameHarness inBattle(java.util.function.Consumer<AdminDatas> profile) throws Exception {
        GameHarness h = GameHarness.start();
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
        profile.accept(h.game.datacontroller.getLocalAdminDatas());
        h.key(Keys.C);
        for (int i = 0; i < 12 && !(h.game.getScreen() instanceof BattleScreen); i++) {
            h.frames(10);
            h.key(Keys.ENTER);
        }
        if (!(h.game.getScreen() instanceof BattleScreen)) throw new AssertionError("no battle, on " + screen(h));
        h.until(() -> "Running".equals(String.valueOf(GameHarness.field(h.game.getScreen(), "screenstate"))), 4000);
        h.frames(5);
        return h;
    }

    static BattleScreen battle(GameHarness h) {
        return (BattleScreen) h.game.getScreen();
    }

    /** Taps the middle of map tile (x, y), 1 to 16, through the battle's gesture handling. */
    static void tapTile(GameHarness h, int x, int y) {
        Vector3 p = battle(h).getGamecam().project(new Vector3((x - .5f) * 32, (y - .5f) * 32, 0));
        int sx = (int) p.x, sy = Gdx.graphics.getHeight() - (int) p.y;
        h.input().touchDown(sx, sy, 0, 0);
        h.input().touchUp(sx, sy, 0, 0);
        h.frames(1);
    }

    /** A free tile a player can build on, seen on the screen. */
    static int[] freeTile(GameHarness h) {
        for (int y = 4; y <= 14; y++) {
            for (int x = 2; x <= 15; x++) {
                final int tx = x, ty = y;
                if (battle(h).getMap().isAvaiable(x, y)
                        && battle(h).getTowers().stream().noneMatch(t -> t.getMapX() == tx && t.getMapY() == ty)) return new int[]{x, y};
            }
        }
        throw new AssertionError("no free tile");
    }
}
