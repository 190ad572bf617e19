/*
 * Holds the particles that share one Color object so SquareParticleDrawController can tint and
 * draw them in one batch pass; size reports 0 if the list is absent.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;

import java.util.LinkedList;

class SquareParticleColorGroup {

    private LinkedList<SquareParticle> objects;
    private final Color color;

    public SquareParticleColorGroup(Color color) {
        objects = new LinkedList<SquareParticle>();
        this.color = color;
    }

    public int size() {
        if (getObjects() == null) return 0;
        return getObjects().size();
    }

    public Color getColor() {
        return color;
    }

    public LinkedList<SquareParticle> getObjects() {
        return objects;
    }

}
