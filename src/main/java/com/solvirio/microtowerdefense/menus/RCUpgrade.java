/*
 * Describes one purchasable upgrade: its display texts, its cost per level, its current level and
 * a level cap that grows with the current base episode. setLevel stores the level and then always
 * asks the application's DataController to recompute calcUnusedFriedChicken, and it also saves the
 * admin data when requested. The nine upgrade kinds are listed in TRCUpgradeType.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;

public class RCUpgrade {
    public enum TRCUpgradeType {
        rcut_TOWER_toCdamage,
        rcut_TOWER_toEdamage,
        rcut_TOWER_toSdamage,
        rcut_Economy_StartingMoney,
        rcut_Battle_DronesLevel,
        rcut_Economy_TowersIngamePrice,
        rcut_Battle_DroneNum,
        rcut_Economy_MoreLives,
        rcut_Economy_CoinGenNum
    }
    private final int max_level;
    private final int episode_increase_max_level;
    private final int levelcost;
    private int level;
    private final String Name; public String getName() { return Name; }
    private final String Description; public String getDescription() { return Description; }
    private final int upgIndex;

    /**
     * The cap is the base level plus the per-episode increase for each episode after the first.
     * For example, 10 and 10 at episode 3 give 30, while upgrades with an increase of 0 stay at
     * their base level.
     */
    public int getMax_level() {
        return max_level + episode_increase_max_level*(getDataController().getLocalAdminDatas().getCurrentBaseEpisodeNum()-1);
    }

    public int getLevelcost() {
        return levelcost;
    }

    public int getLevel() {
        return level;
    }

    /**
     * calcUnusedFriedChicken runs even when save is false, so derived totals stay in step with the
     * new level whether or not it is persisted.
     */
    public void setLevel(int level, boolean save) {
        this.level = level;

        if (save)
            getDataController().getLocalAdminDatas().saveAdminDatas(false);

        getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
    }

    public int getUpgIndex() {
        return upgIndex;
    }

    /**
     * Every upgrade starts at level 0; mlvl is the base cap, evmlvl the per-episode increase and
     * lrc the cost per level.
     */
    public RCUpgrade(int mlvl, int evmlvl, int lrc, String nm, String desc, int upgIndex) {
        max_level = mlvl;
        episode_increase_max_level = evmlvl;
        levelcost = lrc;
        level = 0;
        Name = nm;
        Description = desc;
        this.upgIndex = upgIndex;
    }

    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
