package com.solvirio.microtowerdefense.battle;

/**
 * A tile of the 16x16 map grid, as the map's route holds it.
 */
public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
