package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.XpCost;
import com.solvirio.microtowerdefense.battle.DroneWeaponTypeController;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class DefaultScreen  implements InputProcessor, Screen {
private boolean canclose = false;

    private int[] droneWeaponHelpStatus_Upgrade;
    private String[] ButtonUpgradeLevel_Upgrade;
    private String[] ButtonUpgradeCost_Upgrade;
    private DataController.TUpgradeStatus[] UpgradeButtonStatuses_Upgrade;
    private int selectedUpgradeIndex_upgrade;
    private boolean initedactors = false;
    private boolean inited_createactors;

    private Stage stage_front;

    HelpHand helphand;

    TextButton upgBuyAllButton;
    TextButton upgDoneButton;
    TextButton upgSellAllButton;
    ImageButton[] upgdroneWeaponButtons;
    Label upglabeldroneweapon;
    ScrollPane upgscrollPane;









    /////////////////////////// DEBUG ///////////////////////////////

    private static LevelNormalForm debug_lnf;
    private static int debug_level;
    private static boolean global_update_sliders_debug = true;
    private static int debug_max_heroe_level = 1;
    private static int debug_heroelevel;
    private static int debug_friedchickenbuyed;
    private static int debug_friedchickenearned;

    private boolean initedactors_local_debug;


    Slider dbgbuyedFriedchickenNum;
    Slider dbgearnedfriedchickenNum;
    Slider dbglevelNum;
    Slider dbgepisodeNum;
    Slider dbgsectorNum;
    Slider dbggalaxyNum;
    Slider dbgheroelevelNum;

    TextButton dbgSaveButton;
    TextButton dbgbgalaxyplus;
    TextButton dbgbgalaxyminus;








    /**
     * Debug galaxy change
     * @param refresh_sliders
     */
    private void galaxyChange_debug(boolean refresh_sliders) {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null) return;
        // Picking a galaxy jumps to its sector 1, episode 1, level 1. Converting the level back to
        // normal form gives the max sector, episode and level used for the slider ranges.
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),1,1,1);
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);

        // Callers pass false to update only the level and normal form without touching the sliders
        // or labels.
        if (!refresh_sliders) return;
        UpdateLabels();
        UpdateSliderValues_debug();
    }

    /**
     * Debug sliders values and intervals
     */
    private void UpdateSliderValues_debug()
    {
        if (dbgbgalaxyplus==null || dbgbgalaxyminus==null || dbggalaxyNum==null || dbgsectorNum==null ||
                dbgepisodeNum==null ||dbglevelNum==null ||dbgearnedfriedchickenNum==null ||
                dbgbuyedFriedchickenNum==null ||dbgheroelevelNum==null ||  dbgSaveButton==null  )
            return;

        if (getDataController().getLocalAdminDatas().getSelectedHeroe()!=null) {
            int hval = getDataController().getLocalAdminDatas().getSelectedHeroe().getFriedchickencost();
            // The hero level cap is the level reachable with debug_level*1000 XP units (as a long)
            // at the hero's fried chicken cost, plus 100 levels of slider headroom.
            debug_max_heroe_level = XpCost.getLevelFromXpUnits((debug_level * 1000l), hval, XpCost.TUpgradeType.HEROE).level+100;
        } else debug_max_heroe_level = 2;

        if (debug_max_heroe_level<1) debug_max_heroe_level=1;

        global_update_sliders_debug = true;

        //heroe level
        dbgheroelevelNum.setRange(1,debug_max_heroe_level);

        if (getDataController().getLocalAdminDatas().getSelectedHeroe()!=null) {
            if (getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel()>0 &&
                    getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel()<=debug_max_heroe_level)
                    dbgheroelevelNum.setValue(getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel());
            else
                dbgheroelevelNum.setValue(1);
        } else dbgheroelevelNum.setValue(1);


        //galaxy
        int rm = 5000;
        // The galaxy slider covers at least 1 to 5000 and widens so the current galaxy always
        // stays inside the range.
        if (debug_lnf.getGalaxy()>=rm) rm = debug_lnf.getGalaxy()+1;
        dbggalaxyNum.setRange(1,rm);
        dbggalaxyNum.setValue(debug_lnf.getGalaxy());

        //sector
        dbgsectorNum.setRange(1,debug_lnf.getMaxSector());
        dbgsectorNum.setValue(debug_lnf.getSector());

        //episode
        dbgepisodeNum.setRange(1,debug_lnf.getMaxEpisode());
        dbgepisodeNum.setValue(debug_lnf.getEpisode());

        //level
        dbglevelNum.setRange(1,debug_lnf.getMaxLevel());
        dbglevelNum.setValue(debug_lnf.getLevel());


        //fried chicken
        if (debug_level==1 && debug_friedchickenearned<=1) {
            dbgearnedfriedchickenNum.setRange(0,1);
            dbgearnedfriedchickenNum.setValue(1);
            dbgearnedfriedchickenNum.invalidate();
            dbgearnedfriedchickenNum.setValue(0);
        }
        else {
            // The earned range grows by 3 per level above the first. For example, level 11 gives 0
            // to 130, and an out-of-range stored value resets to (11-1)*3 = 30.
            dbgearnedfriedchickenNum.setRange(0, 100+(debug_level - 1) * 3);
            if (debug_friedchickenearned > (100+(debug_level - 1) * 3) | debug_friedchickenearned < 0)
                dbgearnedfriedchickenNum.setValue((debug_level - 1) * 3);
            else dbgearnedfriedchickenNum.setValue(debug_friedchickenearned);
        }

        global_update_sliders_debug = true;
    }

    private void sectorChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null || dbgsectorNum==null) return;
        // Changing the sector resets the episode and level to 1 within that sector.
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),(int)dbgsectorNum.getValue(),1,1);
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        UpdateSliderValues_debug();
        UpdateLabels();
    }

    private void episodeChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null || dbgsectorNum==null || dbgepisodeNum==null) return;
        // Changing the episode resets the level to 1 within that episode.
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),(int)dbgsectorNum.getValue(),(int)dbgepisodeNum.getValue(),1);
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        UpdateSliderValues_debug();
        UpdateLabels();
    }

    private void friedchickenChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbgearnedfriedchickenNum==null || dbgbuyedFriedchickenNum==null) return;
        // Stores both fried chicken slider values; slider ranges are left as they are.
        debug_friedchickenearned = (int)dbgearnedfriedchickenNum.getValue();
        debug_friedchickenbuyed = (int)dbgbuyedFriedchickenNum.getValue();
        UpdateLabels();
    }

    private void heroelevelChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbgheroelevelNum==null) return;
        debug_heroelevel = (int)dbgheroelevelNum.getValue();
        UpdateLabels();
    }

    private void levelChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null || dbgsectorNum==null || dbgepisodeNum==null)  return;
        if (dbglevelNum==null) return;
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),(int)dbgsectorNum.getValue(),(int)dbgepisodeNum.getValue(),(int)dbglevelNum.getValue());
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        UpdateSliderValues_debug();
        UpdateLabels();
    }



    /**
     * Sizes count equal buttons along the shorter screen side. A tenth of that side is kept as
     * margin, with gaps of height/160 between the buttons. For example, a 720x1280 portrait screen
     * with count 4 gives space 8 and (720-72-24)/4 = 156. count must be above zero.
     */
    private int getDroneButtonSize_Upgrade(int count) {
        int space = Gdx.graphics.getHeight()/160;
        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight())
        {
            int answ = (Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/10 - space*(count-1))/ count;
            // Falls back to a tenth of the side when the margin and gaps leave no room.
            if (answ<=0) answ=Gdx.graphics.getWidth()/10;
            return answ;
        } else
        {
            int answ = (Gdx.graphics.getHeight() - Gdx.graphics.getHeight()/10 - space*(count-1))/ count;
            if (answ<=0) answ=Gdx.graphics.getHeight()/10;
            return answ;
        }
    }



    private void labeldroneweaponPosRefresh_Upgrade() {
        // Repositioned only in landscape.
        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) return;

        float w = getResourceController().getWidth(getGuitools().getAfont(),upglabeldroneweapon.getText().toString());

        float posx = upgSellAllButton.getX();
        // The label starts at the sell-all button's X, but is shifted left when its measured text
        // width would run past the right screen edge.
        if (upgSellAllButton.getX()+w>Gdx.graphics.getWidth())
            posx = Gdx.graphics.getWidth()-w;
        // Placed 1.2 label heights below the fried chicken image's Y.
        upglabeldroneweapon.setPosition(posx,getImfriedchickengetY()-upglabeldroneweapon.getHeight()*1.2f);
    }



    private void drawHelp_Upgrade() {
        DroneWeaponTypeController droneWeaponTypeController = getDataController().getDroneWeaponTypeController();
        if (droneWeaponTypeController==null) return;
        if (upgdroneWeaponButtons==null) return;

        // Shows "Not researched" over each drone weapon button whose help status is 1. Indices
        // beyond the button array are skipped.
        for (int i=0;i<droneWeaponHelpStatus_Upgrade.length;i++) {
            if (upgdroneWeaponButtons.length>i)
                if (droneWeaponTypeController.getDroneWeaponTypes().get(i)!=null)
                    if (droneWeaponHelpStatus_Upgrade[i]==1)
                        if (upgdroneWeaponButtons[i]!=null)
                            getGuitools().bubblemessage(1,1, "Not researched", new Vector3(upgdroneWeaponButtons[i].getX()+upgdroneWeaponButtons[i].getWidth()/2f,upgdroneWeaponButtons[i].getY()+upgdroneWeaponButtons[i].getHeight()/2f,0),true, getStage().getCamera(),1);
        }
    }

    private void helphandRefresh_Upgrade() {
        if (helphand==null) return;
        if (getDataController().getDroneWeaponTypeController()==null) return;
        if (getDataController().getUpgradeButtonGroup()==null) return;
        if (upgBuyAllButton==null || upgDoneButton ==null) return;

        // A result of 0 to 8 names a recommended upgrade slot. The hand points at buy-all once
        // that slot is selected, otherwise at the scroll pane to pick it. Any other value points
        // at Done.
        int r = getDataController().getLocalAdminDatas().isUpgradeRecommendedIndex();
        if (r>=0 && r<9)
        {
            if (selectedUpgradeIndex_upgrade==r)
             helphand.setDest(upgBuyAllButton,stage_front);
            else helphand.setDest(upgscrollPane,stage_front);
        }  else
            helphand.setDest(upgDoneButton,stage_front);
    }






    private void done_Upgrade() {
        // The click sound plays only once the actors exist; the screen closes whether or not it
        // plays.
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        canclose = true;
    }


    private RCUpgrade getUpgrade_Upgrade(int selectedUpgradeIndex_upgrade) {
        RCUpgrade out;

        // Indices 0 to 7 map to fixed upgrade types. Every other index, including 8 and negative
        // values, falls through to the coin generation upgrade, which gives the 9 slots that the
        // "< 9" checks elsewhere expect.
        switch (selectedUpgradeIndex_upgrade) {
            case 0 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage); break;

            case 1 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toEdamage); break;

            case 2 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toSdamage); break;

            case 3 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_StartingMoney); break;

            case 4 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel); break;

            case 5 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_TowersIngamePrice); break;

            case 6 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_MoreLives); break;

            case 7 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DroneNum); break;

            default : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_CoinGenNum); break;
        }

        return out;
    }



/**
 * ButtonUpgradeCost_Upgrade and ButtonUpgradeLevel_Upgrade must be at least as long as
 * UpgradeButtonStatuses_Upgrade.
 */
private void updateUpgradeButtonStatuses_Upgrade() {
    for (int i=0;i<UpgradeButtonStatuses_Upgrade.length;i++) {
        RCUpgrade up = getUpgrade_Upgrade(i);
        UpgradeButtonStatuses_Upgrade[i] = getDataController().getLocalAdminDatas().getUpgradeAvaiableStatus(up);
        ButtonUpgradeCost_Upgrade[i] = ""+up.getLevelcost();
        // Shown as "level/max", for example "3/10".
        ButtonUpgradeLevel_Upgrade[i] = up.getLevel()+"/"+up.getMax_level();
    }
}




    /**
     * Returns how many levels can be bought at once. It is capped by the levels left below max and
     * by how many level costs the unused fried chicken covers. It then steps down until
     * isUpgradeAvaiable accepts the amount. The loop stops at 1 even when 1 is not accepted, so
     * the result is not guaranteed to be buyable.
     */
    private int getMaxAvaiableValue(RCUpgrade up) {
        int out = up.getMax_level()-up.getLevel();
        int out2 = (int)Math.ceil(getDataController().getLocalAdminDatas().getUnusedfriedchickensnum()/up.getLevelcost());
        if (out2<=out) out = out2;

        while (!getDataController().getLocalAdminDatas().isUpgradeAvaiable(up,out))
        {
            out--;
            if (out<=1) break;
        }
        return  out;
    }


    private void buyAll_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        if (selectedUpgradeIndex_upgrade>=0 && selectedUpgradeIndex_upgrade<9) {

            int q = getMaxAvaiableValue(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade));
            if (q>0) {
                // The amount is checked again because getMaxAvaiableValue can return 1, or less,
                // without availability having been confirmed.
                if (getDataController().getLocalAdminDatas().isUpgradeAvaiable(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade),q)) {
                    // After a purchase, the fried chicken text, all button statuses and the
                    // selected slot's data are refreshed in that order.
                    getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()+q,true);
                    refreshImfriedchickenText(true);
                    updateUpgradeButtonStatuses_Upgrade();
                    RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
                } else
                {
                    // The message is chosen by whether the upgrade is already at max level; any
                    // other refusal is reported as a fried chicken shortage.
                    if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()==getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getMax_level())
                        setTimedbubblemessage("Max level reached.");
                    else
                        setTimedbubblemessage("Not enough Fried Chicken.");
                    setTimedbubbledowncounter(3);
                }
            } else
            {
                if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()==getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getMax_level())
                    setTimedbubblemessage("Max level reached.");
                else
                    setTimedbubblemessage("Not enough Fried Chicken.");
                setTimedbubbledowncounter(3);
            }
        }

        helphandRefresh_Upgrade();
    }

    private void sellAll_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        if (selectedUpgradeIndex_upgrade>=0 && selectedUpgradeIndex_upgrade<9) {

            // Negative of the current level, so level plus q is zero: selling all returns the
            // upgrade to level 0.
            int q = -getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel();
            if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()>0)
            {
                getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()+ q,true);
                refreshImfriedchickenText(true);
                updateUpgradeButtonStatuses_Upgrade();
                RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
            }  else
            {
                setTimedbubblemessage("Nothing to sell.");
                setTimedbubbledowncounter(3);
            }
        }

        helphandRefresh_Upgrade();
    }

    private void buyOne_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        // Out-of-range slots do nothing, and the help hand is not refreshed.
        if (selectedUpgradeIndex_upgrade<0 | selectedUpgradeIndex_upgrade>=9) return;

        if (getDataController().getLocalAdminDatas().isUpgradeAvaiable(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade),1))
        {
            getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()+1,true);
            refreshImfriedchickenText(true);
            updateUpgradeButtonStatuses_Upgrade();
            RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
        } else
        {
            if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()==getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getMax_level())
                setTimedbubblemessage("Max level reached.");
            else
                setTimedbubblemessage("Not enough Fried Chicken.");
            setTimedbubbledowncounter(3);
        }

        helphandRefresh_Upgrade();
    }

    private void sellOne_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        // Selling one is refused at level 0, so the level never goes below zero.
        if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()>0) {
            getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()-1,true);
            refreshImfriedchickenText(true);
            updateUpgradeButtonStatuses_Upgrade();
            RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
        } else
        {
            setTimedbubblemessage("Nothing to sell.");
            setTimedbubbledowncounter(3);
        }

        helphandRefresh_Upgrade();
    }

}
