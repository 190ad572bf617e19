/*
 * Builds an alien race from an integer id: a generated name from WordGen and a colour from
 * ResourceController, both derived only from that id.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.misc.WordGen;

public class Race {
    private int raceid = -1;
    private String name;
    private Color color;

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public Race(int raceid) {
        setRaceid(raceid);
        WordGen wg = new WordGen();
        // Passing the same id twice gives identical arguments to WordGen and getRandomColor; the
        // colour argument is offset from the name's so the two calls receive different numbers.
        name = wg.getName(raceid,WordGen.WordType.ALIENRACE,true,raceid*168);
        color = getResourceController().getRandomColor(raceid*168+681858+11);
    }

    public int getRaceid() {
        return raceid;
    }

    private void setRaceid(int raceid) {
        this.raceid = raceid;
    }

    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }
}
