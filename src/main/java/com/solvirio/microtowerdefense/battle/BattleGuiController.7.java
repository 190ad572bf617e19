package com.solvirio.microtowerdefense.battle;

import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

/**
 * Drives the battle HUD buttons and the info text shown for the selected tower or unit.
 */
public class BattleGuiController {

    private final BattleScreen battle;

    private TowerImageButton buttonUpgradetower_sell = null;
    private TowerImageButton buttonUpgradetower_buildall = null;
    private TowerImageButton buttonUpgradetower_changeallcoingen = null;
    private TowerImageButton buttonUpgradetower_changeallxpgen = null;

    private String help_buildtower_msg = "";
    private int help_buildtower_num = 0;

    /**
     * Empty means no text has been built yet; the check further down relies on that.
     */
    private String SelectedTower_BulletTypeDamage_minmax_str = "";

    /**
     * Update the value/damage text of the selected tower or unit
     */
    private void UpdateSelectedObjectAndTowerText() {

        // The request flag is cleared first, so a request counts as served even when the current
        // state builds no text.
        battle.setInitiateSelectedTowerTextUpdate(false);

        // While choosing a build spot the text is left exactly as it was.
        if (battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {
            //nothing
        } else if (battle.getSelectedTower() != null && battle.getState() == BattleScreen.TState.TOWERPROPERTIES && battle.getSelectedTower() != null) {

            // Reset so that only the default branch can leave text behind. The fallback below runs
            // only when the text is still empty.
            SelectedTower_BulletTypeDamage_minmax_str = "";
            long selectedTowerMin;
            long selectedTowerMax;
            switch (battle.getSelectedTower().getTowerType().getID()) {
                case COINGENERATOR:
                    // The cast to long truncates toward zero, so a coin rate of 12.7 shows as 12.
                    selectedTowerMin = (long) battle.getSelectedTower().getCoinGen();
                    selectedTowerMax = (long) battle.getSelectedTower().getCoinGen();
                    break;

                case SHIELD:
                    selectedTowerMin = (long) battle.getSelectedTower().getShield();
                    selectedTowerMax = (long) battle.getSelectedTower().getShield();
                    break;

                case XPGENERATOR:
                    selectedTowerMin = (long) battle.getSelectedTower().getXpGen();
                    selectedTowerMax = (long) battle.getSelectedTower().getXpGen();
                    break;

                case DEFLECTOR:
                    selectedTowerMin = (long) battle.getSelectedTower().getDeflection2();
                    selectedTowerMax = (long) battle.getSelectedTower().getDeflection2();
                    break;


                default:
                    //update SelectedTower_BulletTypeDamage_minmax_str

                    long h_selectedTowerMin_Cr = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MINIMUM, ResourceController.UnitType.CREATURE);
                    long h_selectedTowerMax_Cr = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MAXIMUM, ResourceController.UnitType.CREATURE);
                    long h_selectedTowerMin_Kg = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MINIMUM, ResourceController.UnitType.KWARG);
                    long h_selectedTowerMax_Kg = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MAXIMUM, ResourceController.UnitType.KWARG);
                    long h_selectedTowerMin_Sh = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MINIMUM, ResourceController.UnitType.SHIP);
                    long h_selectedTowerMax_Sh = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MAXIMUM, ResourceController.UnitType.SHIP);


                    // Letters C, K and S stand for CREATURE, KWARG and SHIP. Types are merged
                    // under one label when their maximum equals the creature maximum, and a merged
                    // group shows the creature values. Only the creature min and max decide
                    // whether a range or a single value is printed. Examples: 5-10/5-10/4-8 gives
                    // "CK:5-10 S:4-8", and 7-7/4-4/7-7 gives "CS:7 K:4".
                    if (h_selectedTowerMin_Cr != h_selectedTowerMax_Cr) {
                        if (h_selectedTowerMax_Cr != h_selectedTowerMax_Kg) {
                            if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                                SelectedTower_BulletTypeDamage_minmax_str = new String("C:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr + " K:" + h_selectedTowerMin_Kg + "-" + h_selectedTowerMax_Kg + " S:" + h_selectedTowerMin_Sh + "-" + h_selectedTowerMax_Sh);
                            } else {
                                SelectedTower_BulletTypeDamage_minmax_str = new String("CS:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr + " K:" + h_selectedTowerMin_Kg + "-" + h_selectedTowerMax_Kg);
                            }
                        } else if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("CK:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr + " S:" + h_selectedTowerMin_Sh + "-" + h_selectedTowerMax_Sh);
                        } else {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("CKS:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr);
                        }
                    } else if (h_selectedTowerMax_Cr != h_selectedTowerMax_Kg) {
                        if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("C:" + h_selectedTowerMin_Cr + " K:" + h_selectedTowerMin_Kg + " S:" + h_selectedTowerMin_Sh);
                        } else {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("CS:" + h_selectedTowerMin_Cr + " K:" + h_selectedTowerMin_Kg);
                        }
                    } else if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                        SelectedTower_BulletTypeDamage_minmax_str = new String("CK:" + h_selectedTowerMin_Cr + " S:" + h_selectedTowerMin_Sh);
                    } else {
                        SelectedTower_BulletTypeDamage_minmax_str = new String("CKS:" + h_selectedTowerMin_Cr);
                    }

                    // Set only so the variables are definitely assigned. Every path above leaves
                    // the text non-empty, so these zeros are never printed.
                    selectedTowerMin = 0;
                    selectedTowerMax = 0;

            }


            // Only reached by the single-stat tower types, where min and max come from the same
            // getter, so one number is printed.
            if (SelectedTower_BulletTypeDamage_minmax_str.equals("")) {
                SelectedTower_BulletTypeDamage_minmax_str = new String("" + selectedTowerMin);
                if (selectedTowerMin != selectedTowerMax) {
                    SelectedTower_BulletTypeDamage_minmax_str = new String(selectedTowerMin + "-" + selectedTowerMax);
                }
            }
        } else {
            // The tower text is cleared whenever no tower is being shown, so stale values do not
            // stay on screen.
            SelectedTower_BulletTypeDamage_minmax_str = "";

            //Preparing enemy power info, skipped for the Enemy itself
            if (battle.getSelectedObject() != null && battle.getState() == BattleScreen.TState.UNITPROPERTIES && battle.getSelectedObject().getBullettype() != null && battle.getSelectedObject().enemybulletshooting && !(battle.getSelectedObject() instanceof Enemy)) {
                final BulletType h_bullettypeEnemy = this.battle.getEnemyBulletType();
                // Damage is evaluated for the upcoming wave, so the numbers follow wave progress.
                long h_damageCreatureMin = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MINIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.CREATURE, true);
                long h_damageCreatureMax = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MAXIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.CREATURE, true);
                long h_damageKwargMin = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MINIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.KWARG, true);
                long h_damageKwargMax = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MAXIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.KWARG, true);
                long h_damageShipMin = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MINIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.SHIP, true);
                long h_damageShipMax = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MAXIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.SHIP, true);
                // Each value is raised to at least 1, so the text never shows zero or negative
                // damage. If all of them are at or below zero, this yields "CKS:1".
                if (h_damageCreatureMin <= 0) h_damageCreatureMin = 1;
                if (h_damageKwargMin <= 0) h_damageKwargMin = 1;
                if (h_damageShipMin <= 0) h_damageShipMin = 1;
                if (h_damageCreatureMax <= 0) h_damageCreatureMax = 1;
                if (h_damageKwargMax <= 0) h_damageKwargMax = 1;
                if (h_damageShipMax <= 0) h_damageShipMax = 1;
                String enemyEle_DAMAGE_minmax_damage_str;
                if (h_damageCreatureMin != h_damageCreatureMax) {
                    if (h_damageCreatureMax != h_damageKwargMax) {
                        if (h_damageCreatureMax != h_damageShipMax) {
                            enemyEle_DAMAGE_minmax_damage_str = "C:" + h_damageCreatureMin + "-" + h_damageCreatureMax + " K:" + h_damageKwargMin + "-" + h_damageKwargMax + " S:" + h_damageShipMin + "-" + h_damageShipMax;
                        } else {
                            enemyEle_DAMAGE_minmax_damage_str = "CS:" + h_damageCreatureMin + "-" + h_damageCreatureMax + " K:" + h_damageKwargMin + "-" + h_damageKwargMax;
                        }
                    } else if (h_damageCreatureMax != h_damageShipMax) {
                        enemyEle_DAMAGE_minmax_damage_str = "CK:" + h_damageCreatureMin + "-" + h_damageCreatureMax + " S:" + h_damageShipMin + "-" + h_damageShipMax;
                    } else {
                        enemyEle_DAMAGE_minmax_damage_str = "CKS:" + h_damageCreatureMin + "-" + h_damageCreatureMax;
                    }
                } else if (h_damageCreatureMax != h_damageKwargMax) {
                    if (h_damageCreatureMax != h_damageShipMax) {
                        enemyEle_DAMAGE_minmax_damage_str = "C:" + h_damageCreatureMin + " K:" + h_damageKwargMin + " S:" + h_damageShipMin;
                    } else {
                        enemyEle_DAMAGE_minmax_damage_str = "CS:" + h_damageCreatureMin + " K:" + h_damageKwargMin;
                    }
                } else if (h_damageCreatureMax != h_damageShipMax) {
                    enemyEle_DAMAGE_minmax_damage_str = "CK:" + h_damageCreatureMin + " S:" + h_damageShipMin;
                } else {
                    enemyEle_DAMAGE_minmax_damage_str = "CKS:" + h_damageCreatureMin;
                }
            }
        }
    }

    /**
     * Show building tower buttons
     */
    public void buildButtonsInit() {
        // A negative x position means the button layout has not been computed yet, so it is
        // computed before the buttons are first shown.
        if (getXposbuttonBuildtower_tl() < 0) updatePos();
        battle.setState(BattleScreen.TState.BUILDINGAVAIABLE);

        updateBuildTowerStates();
    }

    /**
     * Clear help cache
     */
    public void clearHelpCache() {
        // Back to the initial values, so the next help lookup starts fresh.
        help_buildtower_msg = "";
        help_buildtower_num = 0;
    }

    /**
     * Set builder buttons into not-valid position (offscreen)
     */
    public void resetBuilderButtonPos() {
        // Off screen means x and y of -500 minus twice the button size. The far edge is then -500
        // minus one size, for example -564 for a size of 64, so the button stays fully outside the
        // screen at any size.
        infoBoxClear();
        // Each button may not exist yet, so it is moved only when it is non-null.
        if (getButtonUpgradetower_1() != null)
            getButtonUpgradetower_1().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonUpgradetower_2() != null)
            getButtonUpgradetower_2().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonUpgradetower_3() != null)
            getButtonUpgradetower_3().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonUpgradetower_level() != null)
            getButtonUpgradetower_level().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_sell != null)
            buttonUpgradetower_sell.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_buildall != null)
            buttonUpgradetower_buildall.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_changeallcoingen != null)
            buttonUpgradetower_changeallcoingen.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_changeallxpgen != null)
            buttonUpgradetower_changeallxpgen.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        // Only br is null-checked. The four corner build buttons are expected to be created
        // together, and tl, tr and bl are dereferenced directly.
        if (getButtonBuildtower_br() != null) {
            getButtonBuildtower_br().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            getButtonBuildtower_tl().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            getButtonBuildtower_tr().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            getButtonBuildtower_bl().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            updateButtonsChecked(null, true);
        }
    }

}
