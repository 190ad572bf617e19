package com.solvirio.microtowerdefense.battle;

import com.solvirio.microtowerdefense.soundmanager.SoundController;

/**
 * Fixed stats for one kind of drone. Every field is final and set only in the constructor.
 */
public class DroneType {
    private final String name;                // Name of the drone
    private final float baseSpeed;            //Base movement speed of the drone
    /**
     * Copied into Drone.rof. The fire cooldown then counts down by 100 per second.
     */
    private final float baseROF;                // Drones's fire rate
    private final int baseHP;                //Base HP of the drone
    private final float baseDamage;            // Base Damage of the drone
    /**
     * Passed to the moving-object init as the drone's cost.
     */
    private final int basecost;

    /**
     * The hero id of this drone, used to look up hero graphics.
     */
    private final int hero_id;


    /**
     * Passed to setTimedlife when a drone of this type is initialised.
     */
    private final float timedlife;        // lifetime of the drone

    /**
     * The sounds that will be played at specific events involving this drone.
     */
    private final SoundController.Sounds deathsound, selectedsound, orderedtomovesound;

    public DroneType(String _name, float _Maspeed, float _baseROF, int _baseHP, float _Mabasedamage, int _hero, int basecost_, float timedlife_, SoundController.Sounds death, SoundController.Sounds selected, SoundController.Sounds ordered) {
        super();
        this.name = _name;
        this.baseSpeed = _Maspeed;
        this.baseROF = _baseROF;
        this.baseHP = _baseHP;

        this.deathsound = death;
        this.selectedsound = selected;
        this.orderedtomovesound = ordered;
        this.baseDamage = _Mabasedamage;

        this.hero_id = _hero;

        this.basecost = basecost_;
        this.timedlife = timedlife_;

    }

    public SoundController.Sounds getOrderedtomovesound() {
        return orderedtomovesound;
    }

    public SoundController.Sounds getSelectedsound() {
        return selectedsound;
    }

    public SoundController.Sounds getDeathsound() {
        return deathsound;
    }

    public int getBasecost() {
        return basecost;
    }

    public float getBaseSpeed() {
        return baseSpeed;
    }

    public float getBaseROF() {
        return baseROF;
    }

    public float getBaseDamage() {
        return baseDamage;
    }

    public int getBaseHP() {
        return baseHP;
    }

    public int getHero_id() {
        return hero_id;
    }

    public float getTimedlife() {
        return timedlife;
    }
}
