package com.solvirio.microtowerdefense.menus.helper;

/**
 * A corner of a galaxy map polygon, in whole screen units.
 */
class TIntPoint {
    private final int x;
    private final int y;

    public TIntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
