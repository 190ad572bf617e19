/*
 * Image button bound to a tower type and a cost, producing the label text for that cost from the
 * battle screen's state and the local admin data. The tower type and cost come from the
 * constructor or the setters, with cost starting at 0, and getCostText reads them on each call
 * together with enablement and maxed checks.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.battle.TowerType;

public class TowerImageButton extends ImageButton{

    private TowerType towerType;
    private int cost;


    public enum ImageButtonResource {TOWER, SELL, UPGRADE, BUILDALL, CHANGEALLCOINGEN,CHANGEALLXPGEN }

    public void setTowerType(TowerType towerType) {
        this.towerType = towerType;
    }

    public TowerImageButton(TowerType towerType, ImageButtonStyle style) {
        super(style);
        this.towerType = towerType;
        this.cost=0;
    }

    public TowerType getTowerType() {
        return towerType;
    }

    public int getCost() {
        return cost;
    }


    /**
     * Checks run in a fixed order: disabled in the battle first, then for coin and XP generators
     * the generator limit, admin disablement and maxed state, and for other types admin
     * disablement then maxed state. For example, with a maximum of 4 and 4 coin generators built,
     * it returns "MAX 4", or "" when maxhide_coingen_xpgen is true.
     */
    public String getCostText(BattleScreen battleScreen, boolean maxhide_coingen_xpgen) {
        if ((towerType != null) && (battleScreen != null)) {
            if (!battleScreen.isTowerTypeEnabled(towerType.getID())){
                return "DIS";
            } else if ((towerType.getID()==TowerType.TTowerType.COINGENERATOR) || (towerType.getID()==TowerType.TTowerType.XPGENERATOR)){
                // The generator limit is tested before admin disablement, so a generator at the
                // limit shows MAX or nothing even if admin data disables it.
                if (battleScreen.getCoinGeneratorNum()>=battleScreen.getmax_coingennum()) {
                    if (maxhide_coingen_xpgen) return "";
                    return "MAX " + battleScreen.getmax_coingennum();
                }
                if (getDataController().getLocalAdminDatas().isDisabledTower(towerType.getID()))
                    return "DIS";
                if (!battleScreen.isMaxed(towerType,false)){
                    return "" + cost;
                } else {
                    return "MAX 3";
                }
            } else if (getDataController().getLocalAdminDatas().isDisabledTower(towerType.getID()))
                return "DIS";
            else {
                if (battleScreen.isMaxed(towerType,false)){
                    if (towerType.getID() == TowerType.TTowerType.SHIELD) {
                        return "MAX 1";
                    }
                    return "MAX 3";
                } else {
                    return "" + cost;
                }
            }
        } else {
            // Without a tower type or a battle screen there is nothing to label, so the text is
            // empty.
            return "";
        }
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Reaches the data controller through the running application listener, which must be a
     * MicroTowerDefense instance or the cast throws.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }

}
