package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

/**
 * Holds the battle screen's tower build and upgrade buttons, the wrapped action buttons and the
 * bounds of the turret property panels, and exposes them through getters.
 */
public class BattleGuiController {
    private float buildtower_dim;
    private TowerImageButton buttonBuildtower_bl;
    /**
     * The three upgrade buttons start as null, so their getters return null until a button is
     * assigned.
     */
    private TowerImageButton buttonBuildtower_br, buttonUpgradetower_1 = null, buttonUpgradetower_2 = null, buttonUpgradetower_3 = null;
    private TowerImageButton buttonBuildtower_tl;
    private TowerImageButton buttonBuildtower_tr;
    /**
     * Starts as null, so its getter returns null until assigned.
     */
    private TowerImageButton buttonUpgradetower_level = null;
    /**
     * Each scene2d Container holds one ImageButton, so the wrapper, not the button, is what gets
     * sized and placed.
     */
    private Container<ImageButton> buttonNextwavewrapper;
    private Container<ImageButton> buttonPausewrapper;
    private Container<ImageButton> imigBombwrapper;
    private Container<ImageButton> imigDroneswrapper;
    /**
     * Both coordinates start at -500 rather than 0, so a read before a position is set returns
     * -500, not the origin.
     */
    private float xposbuttonBuildtower_br = -500;
    private float yposbuttonBuildtower_br = -500;
    /**
     * Panel bounds as x, y, width and height; all are 0 until assigned.
     */
    private float turretprop_x, turretprop_y, turretprop_w, turretprop_h;

    private float turretpropInfo_x, turretpropInfo_y, turretpropInfo_w, turretpropInfo_h;

    private float getXposbuttonBuildtower_br() {
        return xposbuttonBuildtower_br;
    }

    private float getYposbuttonBuildtower_br() {
        return yposbuttonBuildtower_br;
    }

    private float getBuildtower_dim() {
        return buildtower_dim;
    }

    public TowerImageButton getButtonBuildtower_tl() {
        return buttonBuildtower_tl;
    }

    private TowerImageButton getButtonBuildtower_tr() {
        return buttonBuildtower_tr;
    }

    private TowerImageButton getButtonBuildtower_bl() {
        return buttonBuildtower_bl;
    }

    public TowerImageButton getButtonBuildtower_br() {
        return buttonBuildtower_br;
    }

    public TowerImageButton getButtonUpgradetower_level() {
        return buttonUpgradetower_level;
    }

    public Container<ImageButton> getButtonNextwavewrapper() {
        return buttonNextwavewrapper;
    }

    public Container<ImageButton> getImigBombwrapper() {
        return imigBombwrapper;
    }

    public Container<ImageButton> getImigDroneswrapper() {
        return imigDroneswrapper;
    }

    public float getTurretprop_x() {
        return turretprop_x;
    }

    public float getTurretprop_y() {
        return turretprop_y;
    }

    public float getTurretprop_w() {
        return turretprop_w;
    }

    public float getTurretprop_h() {
        return turretprop_h;
    }

    public float getTurretpropInfo_x() {
        return turretpropInfo_x;
    }

    public float getTurretpropInfo_y() {
        return turretpropInfo_y;
    }

    public float getTurretpropInfo_w() {
        return turretpropInfo_w;
    }

    public float getTurretpropInfo_h() {
        return turretpropInfo_h;
    }

    public Container<ImageButton> getButtonPausewrapper() {
        return buttonPausewrapper;
    }

    public TowerImageButton getButtonUpgradetower_1() {
        return buttonUpgradetower_1;
    }

    public TowerImageButton getButtonUpgradetower_2() {
        return buttonUpgradetower_2;
    }

    public TowerImageButton getButtonUpgradetower_3() {
        return buttonUpgradetower_3;
    }

    private void draw_fps() {
    }

    private void draw_enemies_dest() {
    }

    private void buildalltowerTouchup() {
    }


}
