/*
 * Keeps square particles sorted into color groups and draws every one of them with a single
 * sprite, group by group. addObject puts a particle into the first non-empty group whose Color is
 * the same object, or else appends a new group, so groups are drawn in the order their colors
 * first appeared. draw tints each group with its color, or draws it untinted and without a shader
 * when the color is white or null. deleteObject, removeFirst and clear shrink the groups.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

import java.util.LinkedList;

public class SquareParticleDrawController {


    private LinkedList<SquareParticleColorGroup> SquareParticles = new LinkedList<SquareParticleColorGroup>();


    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    private float stateTime = 0;

    /**
     * Each group gets its own begin/end pair so the shader and tint set for that group apply to
     * all its squares; SpriteBatch.begin throws if the caller has already begun the batch.
     */
    public void draw(SpriteBatch batch, float delta, BattleScreen bscreen) {

        stateTime += delta;
        if (stateTime > 1000) stateTime -= 1000;


        Sprite b5x5white = getResourceController().b5x5white;

        for (int i = 0; i < SquareParticles.size(); i++) {
            batch.begin();

            if (SquareParticles.get(i).size() > 0) {
                // The group's tint comes from its first particle: a non-white color uses the
                // battle screen's shader when a screen is passed, while white or null switches to
                // no shader and a white tint.
                if (SquareParticles.get(i).getObjects().get(0).getColor() != Color.WHITE && SquareParticles.get(i).getObjects().get(0).getColor() != null) {
                    if (SquareParticles.get(i).getObjects().get(0).getColor() != null) {
                        if (bscreen != null) batch.setShader(bscreen.getShader());
                        batch.setColor(SquareParticles.get(i).getObjects().get(0).getColor());
                    }
                } else {
                    batch.setShader(null);
                    batch.setColor(Color.WHITE);
                }
            }

            for (int objectcounter = 0; objectcounter < SquareParticles.get(i).size(); objectcounter++) {

                // Half the particle width serves as both origin and offset so the square is
                // centered on the particle; width 6 draws a 6x6 square from (x-3, y-3).
                float width = SquareParticles.get(i).getObjects().get(objectcounter).getWidth() / 2;

                if (b5x5white != null)
                    batch.draw(b5x5white, SquareParticles.get(i).getObjects().get(objectcounter).getX() - width, SquareParticles.get(i).getObjects().get(objectcounter).getY() - width, width, width, width * 2, width * 2, 1.0f, 1.0f, 0f);

                // Trail copies are drawn at the same size at each recorded position, and only when
                // both lists exist and have the same length.
                if (SquareParticles.get(i).getObjects().get(objectcounter).isEchoed() && SquareParticles.get(i).getObjects().get(objectcounter).getX_echo() != null && SquareParticles.get(i).getObjects().get(objectcounter).getY_echo() != null && SquareParticles.get(i).getObjects().get(objectcounter).getX_echo().size() == SquareParticles.get(i).getObjects().get(objectcounter).getY_echo().size()) {
                    for (int echocounter = 0; echocounter < SquareParticles.get(i).getObjects().get(objectcounter).getX_echo().size(); echocounter++) {
                        if (b5x5white != null)
                            batch.draw(b5x5white, SquareParticles.get(i).getObjects().get(objectcounter).getX_echo().get(echocounter) - width, SquareParticles.get(i).getObjects().get(objectcounter).getY_echo().get(echocounter) - width, width, width, width * 2, width * 2, 1.0f, 1.0f, 0f);
                    }
                }
            }
            batch.end();
        }

        // Restores the default shader and white tint so later drawing with this batch is
        // unaffected.
        batch.setShader(null);
        batch.setColor(Color.WHITE);
    }

    /**
     * contains/remove match this exact instance, because SquareParticle does not override equals;
     * only the first group holding the particle is changed.
     */
    public void deleteObject(SquareParticle SquareParticle) {
        for (int i = 0; i < SquareParticles.size(); i++) {
            if (SquareParticles.get(i).size() > 0 && SquareParticles.get(i).getObjects().contains(SquareParticle)) {
                SquareParticles.get(i).getObjects().remove(SquareParticle);
                break;
            }
        }

        // drop color groups that became empty
        for (int i = 0; i < SquareParticles.size(); ) {
            // The index only advances when nothing was removed, so consecutive empty groups are
            // all dropped.
            if (SquareParticles.get(i).size() <= 0) SquareParticles.remove(i);
            else i++;
        }

    }

    public void clear() {
        for (int i = 0; i < SquareParticles.size(); i++) {
            SquareParticles.get(i).getObjects().clear();
        }
        SquareParticles.clear();

    }

    /**
     * Drops the oldest color group together with all of its particles.
     */
    public void removeFirst() {
        if (SquareParticles.size() > 0)
            SquareParticles.removeFirst();
    }

    public void addObject(SquareParticle SquareParticle) {
        boolean done = false;

        for (int i = 0; i < SquareParticles.size(); i++) {
            // Colors are compared by reference, so two Color objects with equal values still form
            // separate groups.
            if (SquareParticles.get(i).size() > 0 && SquareParticles.get(i).getColor() == SquareParticle.getColor()) {
                SquareParticles.get(i).getObjects().add(SquareParticle);
                done = true;
                break;
            }
        }

        if (!done) {
            SquareParticleColorGroup gr = new SquareParticleColorGroup(SquareParticle.getColor());
            gr.getObjects().add(SquareParticle);
            SquareParticles.add(gr);
        }

    }

}
