/*
 * Builds and holds the table of the nine upgrades, keyed by upgrade type. The constructor fills it
 * through initialize; get looks up a single entry, and getHash hands out the map itself for
 * iteration. clear empties it and initialize can refill it.
 */
package com.solvirio.microtowerdefense.menus;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RCUpgradeController {
    /**
     * A LinkedHashMap, so iterating getHash follows insertion order. Because the drone-number
     * upgrade (index 7) is inserted before more lives (index 6), that order is not the upgIndex
     * order.
     */
    private LinkedHashMap<RCUpgrade.TRCUpgradeType,RCUpgrade> RCUPgrades = new LinkedHashMap<>();

    /**
     * Calling this again replaces every entry with a new object at level 0, because put overwrites
     * an existing key.
     */
    public void initialize() {
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage, new RCUpgrade(10,10,1, "Damage on creatures", "+10 damage", 0)); //0
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_TOWER_toEdamage, new RCUpgrade(10,10,1, "Damage on kwargs", "+10 damage", 1)); //1
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_TOWER_toSdamage, new RCUpgrade(10,10,1, "Damage on ships ", "+10 damage", 2)); //2
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_Economy_StartingMoney, new RCUpgrade(10,0,2, "More starting money", "+500 coin", 3)); //3
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel, new RCUpgrade(10,10,3, "Drones' level", "+1 level", 4)); //4
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_Economy_TowersIngamePrice, new RCUpgrade(10,0,4, "Decrease towers price", "-5% coins/tower", 5)); //5
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_Battle_DroneNum, new RCUpgrade(4,0,5, "Drones' number", "+1 drone", 7)); //7
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_Economy_MoreLives, new RCUpgrade(10,0,5, "More lives", "+1 life", 6)); //6
        RCUPgrades.put(RCUpgrade.TRCUpgradeType.rcut_Economy_CoinGenNum, new RCUpgrade(3,0,15, "Coingenerator's num", "+1 coingenerator", 8)); //8
    }


    public RCUpgradeController() {
        initialize();
    }

    /**
     * Returns null for a type that is not in the map, for example after clear.
     */
    public RCUpgrade get(RCUpgrade.TRCUpgradeType index) {
        return RCUPgrades.get(index);
    }

    /**
     * Returns the live map typed as its HashMap superclass, so changes made by the caller affect
     * this controller.
     */
    public HashMap<RCUpgrade.TRCUpgradeType,RCUpgrade> getHash() {
        return RCUPgrades;
    }

    public void clear() {
        RCUPgrades.clear();
    }
}
