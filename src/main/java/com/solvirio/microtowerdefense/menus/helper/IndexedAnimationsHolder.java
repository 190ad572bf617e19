/*
 * Bundles the data for drawing one enemy entry: an enemy animation, a stone animation, three
 * colours, and the wave, unit type, main index, seed, race id, size type and boss flag it was
 * created with. All values come from the constructor; the wave and unit type go through private
 * setters, so nothing outside the class can change them. The only field that changes later is the
 * size type, which updateSizeType replaces only with a larger one, so its Functions.getSize rank
 * never goes down.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.misc.Functions;

public class IndexedAnimationsHolder {
    private final Color color80;
    private final Color color10_1;
    private final Color color10_2;
    private final Animation<TextureRegion> enemy;
    private final Animation<TextureRegion> stone;
    /**
     * The -1 is replaced in every case, since the constructor always calls setWave.
     */
    private int wave = -1;
    private ResourceController.UnitType unitType;
    private int mainindex;
    private int raceid;
    private WaveElement.UnitSizeType sizeType;
    private int seed;
    private boolean mainboss;

    public IndexedAnimationsHolder(WaveElement.UnitSizeType sizeType, int mainindex, Animation<TextureRegion> enemy, Animation<TextureRegion> stone, Color color80, Color color10_1, Color color10_2, int wave, ResourceController.UnitType unitType, int seed, int raceid, boolean mainboss) {
        this.setUnitType(unitType);
        this.setWave(wave);
        this.raceid = raceid;
        this.color80 = color80;
        this.color10_1 = color10_1;
        this.color10_2 = color10_2;
        this.mainindex = mainindex;
        this.enemy = enemy;
        this.stone = stone;
        this.seed = seed;
        this.mainboss = mainboss;
        this.sizeType = sizeType;
    }

    /**
     * Keeps the larger of the stored and the given type as ranked by Functions.getSize. Example:
     * if getSize gives 1 for the stored type and 2 for the given one, the given type is kept; a
     * type that also gives 1, or less, leaves the stored one, so a tie keeps the first.
     */
    public void updateSizeType(WaveElement.UnitSizeType type) {
        if (Functions.getSize(this.sizeType) < Functions.getSize(type))
            this.sizeType = type;
    }

    public Color getColor80() {
        return color80;
    }

    public Color getColor10_1() {
        return color10_1;
    }

    public Color getColor10_2() {
        return color10_2;
    }

    public Animation<TextureRegion> getEnemy() {
        return enemy;
    }

    public Animation<TextureRegion> getStone() {
        return stone;
    }

    public int getMainindex() {
        return mainindex;
    }

    public int getSeed() {
        return seed;
    }

    public int getRaceId() {
        return raceid;
    }

    public boolean IsMainboss() {
        return mainboss;
    }

    public int getWave() {
        return wave;
    }

    private void setWave(int wave) {
        this.wave = wave;
    }

    public ResourceController.UnitType getUnitType() {
        return unitType;
    }

    private void setUnitType(ResourceController.UnitType unitType) {
        this.unitType = unitType;
    }

    public WaveElement.UnitSizeType getSizeType() {
        return sizeType;
    }
}
