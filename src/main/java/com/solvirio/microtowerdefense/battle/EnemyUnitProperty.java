/*
 * Mutable settings for one enemy variant: a seed that identifies it, a race id, a first-appearance
 * flag and float multipliers for HP, speed and damage. Its defaults are multipliers of 1, seed 1,
 * race 0 and flag false.
 */
package com.solvirio.microtowerdefense.battle;

public class EnemyUnitProperty {
    private boolean isfirstappearance = false;
    private int race = 0;

    public float getHpmodifier() {
        return hpmodifier;
    }

    public void setHpmodifier(float hpmodifier) {
        this.hpmodifier = hpmodifier;
    }

    public float getSpeedmodifier_obj() {
        return speedmodifier_obj;
    }

    public void setSpeedmodifier_obj(float speedmodifier_obj) {
        this.speedmodifier_obj = speedmodifier_obj;
    }

    public float getDamagemodifier() {
        return damagemodifier;
    }

    public void setDamagemodifier(float damagemodifier) {
        this.damagemodifier = damagemodifier;
    }

    /**
     * EnemyUnitPropertyController compares seeds across levels to decide whether a variant is new,
     * so two variants with equal seeds count as the same one.
     */
    private int seed = 1;
    private float hpmodifier = 1.f;
    private float speedmodifier_obj = 1.f;
    private float damagemodifier = 1.f;

    public int getSeed() {
        return seed;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public boolean isIsfirstappearance() {
        return isfirstappearance;
    }

    public void setIsfirstappearance(boolean isfirstappearance) {
        this.isfirstappearance = isfirstappearance;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }
}
