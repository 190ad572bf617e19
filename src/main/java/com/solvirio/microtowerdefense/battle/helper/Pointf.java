package com.solvirio.microtowerdefense.battle.helper;

/**
 * A pixel offset, such as an enemy's deflection from the middle of its route lane.
 */
public class Pointf {
    private float x;
    private float y;

    public Pointf(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
