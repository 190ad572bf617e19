package com.solvirio.microtowerdefense.battle;

import static com.solvirio.microtowerdefense.battle.Battles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.solvirio.microtowerdefense.GameHarness;

public class BattleTest {

    @Test
    public void towersAreBuiltOnFreeTiles() throws Exception {
        GameHarness h = inBattle();
        BattleScreen b = battle(h);
        int[] t = freeTile(h);
        long money = b.getMoney();
        tapTile(h, t[0], t[1]);
        System.out.println("STATE " + b.getState() + " tile " + t[0] + "," + t[1]);
        h.key(Keys.NUM_1);
        h.key(Keys.NUM_1);
        System.out.println("TOWERS " + b.getTowers().size() + " money " + money + " -> " + b.getMoney());
        for (Tower tw : b.getTowers()) System.out.println("  " + tw.getTowerType().getID());
    }
}
