/*
 * Immutable description of one enemy kind: its unit type, display name, base HP, base speed, money
 * award, one shooting sound and three death sounds, all fixed by the constructor. The getters
 * return these values unchanged, except getDeathsound, which picks one of the three death sounds
 * at random on each call.
 */
package com.solvirio.microtowerdefense.battle;

import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class EnemyType {
    final ResourceController.UnitType Unittype;
    final private String description;
    final private float baseSpeed;
    final private int baseHP;
    final private int moneyAward;
    final private SoundController.Sounds shootsound;
    final private SoundController.Sounds deathsound1;
    final private SoundController.Sounds deathsound2;
    final private SoundController.Sounds deathsound3;

    /**
     * The parameter order puts baseHP before baseSpeed, unlike the field order, so callers must
     * pass the int HP first and the float speed second.
     */
    public EnemyType(ResourceController.UnitType type, String description, int baseHP, float baseSpeed, int moneyAward, SoundController.Sounds shootsound, SoundController.Sounds deathsound1, SoundController.Sounds deathsound2, SoundController.Sounds deathsound3) {
        this.Unittype = type;
        this.description = description;
        this.baseSpeed = baseSpeed;
        this.baseHP = baseHP;
        this.moneyAward = moneyAward;
        this.shootsound = shootsound;
        this.deathsound1 = deathsound1;
        this.deathsound2 = deathsound2;
        this.deathsound3 = deathsound3;
    }

    public ResourceController.UnitType getUnitType() {
        return Unittype;
    }

    public SoundController.Sounds getDeathsound() {
        // Math.random() is in [0, 1), so multiplying by 3 and truncating gives 0, 1 or 2 with
        // about equal chance; for example 0.7 becomes 2.1, then 2, which falls to the default
        // branch and gives deathsound3.
        int rnd = (int) (Math.random() * 3);
        switch (rnd) {
            case 0:
                return deathsound1;
            case 1:
                return deathsound2;
            default:
                return deathsound3;

        }
    }

    public SoundController.Sounds getShootsound() {
        return shootsound;

    }

    public float getBaseSpeed() {
        return baseSpeed;
    }

    public int getBaseHP() {
        return baseHP;
    }

    public int getMoneyReward() {
        return moneyAward;
    }

    /**
     * The name is the description given to the constructor.
     */
    public String getName() {
        return description;
    }
}
