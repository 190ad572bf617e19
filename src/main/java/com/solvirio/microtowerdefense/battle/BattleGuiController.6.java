package com.solvirio.microtowerdefense.battle;
import static com.solvirio.microtowerdefense.battle.BattleScreen.TState.BUILDINGAVAIABLE;
import static com.solvirio.microtowerdefense.battle.BattleScreen.TState.TOWERPROPERTIES;
import static com.solvirio.microtowerdefense.battle.UpgradeType.UpgradeCostType.COIN;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.CHANGEALLCOINGEN;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.CHANGEALLXPGEN;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.SELL;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.TOWER;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.UPGRADE;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

/**
 * Drives the battle HUD buttons: the four build buttons, the three upgrade-to-tower buttons, and
 * the level, sell and change-all buttons shown for the selected tower. Button states are
 * recomputed from BattleScreen each time the refresh methods run.
 */
@SuppressWarnings({"SpellCheckingInspection", "RedundantSuppression"})
public class BattleGuiController {
    private final BattleScreen battle;
    private Stage stage_gui;
    private TowerImageButton buttonUpgradetower_1 = null;
    private TowerImageButton buttonUpgradetower_2 = null;
    private TowerImageButton buttonUpgradetower_3 = null;
    private TowerImageButton buttonUpgradetower_level = null;
    private TowerImageButton buttonUpgradetower_sell = null;
    private TowerImageButton buttonUpgradetower_changeallcoingen = null;
    private TowerImageButton buttonUpgradetower_changeallxpgen = null;
    private Container<ImageButton> buttonHeroewrapper;


    private DragAndDrop dragAndDrop = null;
    private TowerType infobox_towertype = null;
    private UpgradeType infobox_towertype_upg = null;
    private Tower infobox_sell_tower = null;
    private Tower infobox_upgrade_tower = null;
    private UpgradeType SelectedTower_UpgradeType[] = null;
    // Button positions start at -500 on both axes. setBounds uses whatever these hold when it
    // runs, so a button placed before its position is assigned sits at (-500, -500).
    private float xposUpgradetower_1 = -500,yposUpgradetower_1 = -500;
    private float xposUpgradetower_2 = -500,yposUpgradetower_2 = -500;
    private float xposUpgradetower_3 = -500,yposUpgradetower_3 = -500;
    
    private float xposUpgradetower_level = -500,yposUpgradetower_level = -500;
    private float xposUpgradetower_sell = -500,yposUpgradetower_sell = -500;
    private float xposUpgradetower_changeallcoingen = -500,yposUpgradetower_changeallcoingen = -500;
    private float xposUpgradetower_changeallxpgen = -500,yposUpgradetower_changeallxpgen = -500;

    // Each build button is disabled when isBuildTowerAbleWithMoney returns false for its tower
    // type with a COIN cost. The third argument is the extra condition that must hold, and the
    // fourth is the admin flag for that type.
    public void updateBuildTowerStates() {
        // Only the bl button is null-checked. The tl, br and tr buttons are assumed to exist
        // whenever bl does.
        if (getButtonBuildtower_bl() != null) {
            getButtonBuildtower_bl().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_bl().getTowerType(), COIN,
                    battle.hasCoinGenerator() && !battle.isMaxed(getButtonBuildtower_bl().getTowerType(), false),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_bl().getTowerType().getID())));
            getButtonBuildtower_tl().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_tl().getTowerType(), COIN,
                    battle.hasCoinGenerator() && !battle.isMaxed(getButtonBuildtower_tl().getTowerType(), false),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_tl().getTowerType().getID())));
            // Unlike the other three, br does not require an existing coin generator. Its
            // condition is only that the coin generator count is below getmax_coingennum().
            getButtonBuildtower_br().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_br().getTowerType(), COIN,
                    battle.getCoinGeneratorNum() < battle.getmax_coingennum(),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_br().getTowerType().getID())));
            getButtonBuildtower_tr().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_tr().getTowerType(), COIN,
                    battle.hasCoinGenerator() && !battle.isMaxed(getButtonBuildtower_tr().getTowerType(), false),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_tr().getTowerType().getID())));
        }
    }

    // Returns false before any DragAndDrop has been created.
    public boolean isDragging() {
        return dragAndDrop != null ? dragAndDrop.isDragging() : false;
    }

    // Shows type-level info only. Clearing the sell and upgrade tower references keeps the box
    // from mixing a type with an earlier tower.
    private void infoBox(TowerType infobox_towertype, UpgradeType infobox_towertype_upg) {
        this.infobox_towertype = infobox_towertype;
        this.infobox_towertype_upg = infobox_towertype_upg;
        infobox_sell_tower = null;
        infobox_upgrade_tower = null;

    }

    // Refreshes HUD button state for the current battle state and lays out the buttons for the
    // selected tower. It creates the tower buttons and their listeners on the first call.
    private void initTowerButtonPositions() {
        // The hero button is hidden while the hero drone is the selected object. This only applies
        // when getOriginalheroeindex() is not negative.
        if (battle.getHeroeDrone() != null && buttonHeroewrapper != null) {
            if (battle.getOriginalheroeindex() >= 0) {
                buttonHeroewrapper.setVisible(!(battle.getSelectedObject() == battle.getHeroeDrone()));
            }
        }
        // All seven tower buttons are created together, so a null level button means none exist
        // yet. Later calls skip creation and only update state and bounds.
        if (getButtonUpgradetower_level() == null) {
            buttonUpgradetower_1 = new TowerImageButton(null, getTowerStyle(null, TOWER));
            buttonUpgradetower_2 = new TowerImageButton(null, getTowerStyle(null, TOWER));
            buttonUpgradetower_3 = new TowerImageButton(null, getTowerStyle(null, TOWER));
            buttonUpgradetower_level = new TowerImageButton(null, getTowerStyle(null, UPGRADE));
            buttonUpgradetower_sell = new TowerImageButton(null, getTowerStyle(null, SELL));
            buttonUpgradetower_changeallcoingen = new TowerImageButton(null, getTowerStyle(null, CHANGEALLCOINGEN));
            buttonUpgradetower_changeallxpgen = new TowerImageButton(null, getTowerStyle(null, CHANGEALLXPGEN));

            stage_gui.addActor(getButtonUpgradetower_1());
            stage_gui.addActor(getButtonUpgradetower_2());
            stage_gui.addActor(getButtonUpgradetower_3());
            stage_gui.addActor(getButtonUpgradetower_level());
            stage_gui.addActor(buttonUpgradetower_sell);
            stage_gui.addActor(buttonUpgradetower_changeallcoingen);
            stage_gui.addActor(buttonUpgradetower_changeallxpgen);
            // The seven listeners follow one pattern. touchDown returns true so this listener also
            // receives touchUp and touchDragged for that touch. event.stop() keeps the touch from
            // reaching actors behind the button.
            getButtonUpgradetower_1().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    upgradetower1Touchup(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    // A drag that starts on the button is reported to the battle, so the next pan
                    // is skipped instead of being acted on.
                    battle.setnextpanskipped(true);
                }
            });
            getButtonUpgradetower_2().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    upgradetower2Touchup(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    battle.setnextpanskipped(true);
                }
            });
            getButtonUpgradetower_3().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    upgradetower3Touchup(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    battle.setnextpanskipped(true);
                }
            });

            getButtonUpgradetower_level().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    upgradetowerLevelTouchUp(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    battle.setnextpanskipped(true);
                }
            });
            buttonUpgradetower_sell.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    selltowerTouchup(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    battle.setnextpanskipped(true);
                }
            });
            buttonUpgradetower_changeallcoingen.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    changeallcoingentowerTouchup(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    battle.setnextpanskipped(true);
                }
            });
            buttonUpgradetower_changeallxpgen.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    battle.stateCheck();
                    changeallxpgentowerTouchup(false);
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    battle.setnextpanskipped(true);
                }
            });
        }
        // Build buttons are refreshed only in BUILDINGAVAIABLE. Tower buttons are laid out only in
        // TOWERPROPERTIES with a selected tower. In any other state nothing below runs.
        if (battle.getState() == BUILDINGAVAIABLE) {
            updateBuildTowerStates();
        } else if (battle.getSelectedTower() != null && battle.getState() == TOWERPROPERTIES) {
            // This must be computed before setPrevselevtedtower overwrites the previous selection.
            // It is true only when the same tower is selected again.
            final boolean t_samestate = battle.getPrevselevtedtower()!=null && battle.getPrevselevtedtower() == battle.getSelectedTower();
            battle.setPrevselevtedtower(battle.getSelectedTower());
            upgradeButtonsChecked(null,true, t_samestate);
            // The level button's disabled state comes from the selected tower's own upgrade check.
            getButtonUpgradetower_level().setDisabled(!battle.getSelectedTower().isLevelUpgradeAbleWithMoney());
            getButtonUpgradetower_level().setTowerType(battle.getSelectedTower().getTowerType());

            // Each upgrade entry in this array fills buttons 1, 2 and 3 in order. Entries past the
            // third get no button.
            SelectedTower_UpgradeType = battle.getSelectedTower().getTowerType().getUpgradeTowers();
            buttonUpgradetower_sell.setBounds(xposUpgradetower_sell, yposUpgradetower_sell, getUibutton_size(), getUibutton_size());
            if (battle.getSelectedTower()!=null) {
                if (battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.COINGENERATOR) {
                    // The button that turns coin generators into XP generators is disabled when
                    // the XP generator type is disabled by admin data. The check is on the target
                    // type, not the selected one.
                    buttonUpgradetower_changeallcoingen.setDisabled(getDataController().getLocalAdminDatas().isDisabledTower(TTowerType.XPGENERATOR));
                    buttonUpgradetower_changeallcoingen.setBounds(xposUpgradetower_changeallcoingen, yposUpgradetower_changeallcoingen, getUibutton_size(), getUibutton_size());
                } else if (battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.XPGENERATOR) {
                    // The reverse case: this button is disabled when the coin generator type is
                    // disabled.
                    buttonUpgradetower_changeallxpgen.setDisabled(getDataController().getLocalAdminDatas().isDisabledTower(TTowerType.COINGENERATOR));
                    buttonUpgradetower_changeallxpgen.setBounds(xposUpgradetower_changeallxpgen, yposUpgradetower_changeallxpgen, getUibutton_size(), getUibutton_size());
                }
            }
            getButtonUpgradetower_level().setBounds(xposUpgradetower_level, yposUpgradetower_level, getUibutton_size(), getUibutton_size());


            // Runs before the upgrade buttons get new bounds. A button whose index has no upgrade
            // entry gets no setBounds below and stays where this call leaves it.
            resetUpgradeButtonPos(false);
            final Tower tow = battle.getSelectedTower();
            if (tow != null) {
                // A null or empty upgrade array sends all three buttons to their else branches.
                if (SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {
                    getButtonUpgradetower_1().setBounds(xposUpgradetower_1, yposUpgradetower_1, getUibutton_size(), getUibutton_size());
                    getButtonUpgradetower_1().setTowerType(battle.getTowerType(SelectedTower_UpgradeType[0].getTowerId()));
                    final Sprite t_sprite = getResourceController().getTowerUISprite(SelectedTower_UpgradeType[0].getTowerId(), TOWER);
                    final UpgradeType t_utot = SelectedTower_UpgradeType[0];
                    // A COIN upgrade costs the target type's difference from the selected tower's
                    // base cost at its current upgrade level. Any other cost type uses the target
                    // type's base time cost.
                    final int t_upgcost = t_utot.getCosttype() == COIN ? battle.getTowerType(t_utot.getTowerId()).getUpgradeCostDiff(tow.getUpgradelevel(), tow.getTowerType().getBaseCost()) :
                            battle.getTowerType(t_utot.getTowerId()).getBaseTimeCost();
                    getButtonUpgradetower_1().setCost(t_upgcost);

                    // The up image uses t_sprite itself, set to white. The down and disabled
                    // images use copies made after this line, so their yellow and dark gray tints
                    // do not change the up image.
                    t_sprite.setColor(Color.WHITE);
                    getButtonUpgradetower_1().getStyle().up = new SpriteDrawable(t_sprite);
                    final Sprite t_sprite_tw = new Sprite(t_sprite);
                    t_sprite_tw.setColor(Color.YELLOW);
                    getButtonUpgradetower_1().getStyle().down = new SpriteDrawable(t_sprite_tw);
                    final Sprite t_sprite_tc = new Sprite(getResourceController().tick);
                    // The checked tick is 2 units smaller than the button on each side. For
                    // example, a button size of 64 gives a 62 by 62 tick.
                    t_sprite_tc.setSize(getUibutton_size() - 2, getUibutton_size() - 2);
                    t_sprite_tc.setColor(Color.GREEN);
                    getButtonUpgradetower_1().getStyle().imageChecked = new SpriteDrawable(t_sprite_tc);

                    final Sprite d_sprite = new Sprite(t_sprite);
                    d_sprite.setColor(Color.DARK_GRAY);
                    getButtonUpgradetower_1().getStyle().disabled = new SpriteDrawable(d_sprite);
                    getButtonUpgradetower_1().setDisabled(battle.isUpgradeToTowerAbleWithMoney(getButtonUpgradetower_1(), t_utot.getCosttype(),
                            !battle.isMaxed(getButtonUpgradetower_1().getTowerType(), true),
                            getDataController().getLocalAdminDatas().isDisabledTower(getButtonUpgradetower_1().getTowerType().getID())));

                } else {
                    // With no upgrade at this index, the up, down and checked images are cleared.
                    // The disabled image, tower type and cost are left as they were.
                    getButtonUpgradetower_1().getStyle().up = null;
                    getButtonUpgradetower_1().getStyle().down = null;
                    getButtonUpgradetower_1().getStyle().imageChecked = null;
                }

                // Same setup as button 1, using the second upgrade entry.
                if (SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 1) {
                    getButtonUpgradetower_2().setBounds(xposUpgradetower_2, yposUpgradetower_2, getUibutton_size(), getUibutton_size());
                    getButtonUpgradetower_2().setTowerType(battle.getTowerType(SelectedTower_UpgradeType[1].getTowerId()));
                    final Sprite t_sprite = getResourceController().getTowerUISprite(SelectedTower_UpgradeType[1].getTowerId(), TOWER);
                    final UpgradeType t_utot = SelectedTower_UpgradeType[1];

                    final int t_upgcost = t_utot.getCosttype() == COIN ? battle.getTowerType(t_utot.getTowerId()).getUpgradeCostDiff(tow.getUpgradelevel(), tow.getTowerType().getBaseCost()) :
                            battle.getTowerType(t_utot.getTowerId()).getBaseTimeCost();
                    getButtonUpgradetower_2().setCost(t_upgcost);


                    t_sprite.setColor(Color.WHITE);
                    getButtonUpgradetower_2().getStyle().up = new SpriteDrawable(t_sprite);
                    final Sprite t_sprite_tw = new Sprite(t_sprite);
                    t_sprite_tw.setColor(Color.YELLOW);
                    getButtonUpgradetower_2().getStyle().down = new SpriteDrawable(t_sprite_tw);
                    final Sprite t_sprite_tc = new Sprite(getResourceController().tick);
                    t_sprite_tc.setSize(getUibutton_size() - 2, getUibutton_size() - 2);
                    t_sprite_tc.setColor(Color.GREEN);
                    getButtonUpgradetower_2().getStyle().imageChecked = new SpriteDrawable(t_sprite_tc);

                    final Sprite d_sprite = new Sprite(t_sprite);
                    d_sprite.setColor(Color.DARK_GRAY);
                    getButtonUpgradetower_2().getStyle().disabled = new SpriteDrawable(d_sprite);
                    getButtonUpgradetower_2().setDisabled(battle.isUpgradeToTowerAbleWithMoney(getButtonUpgradetower_2(), t_utot.getCosttype(),
                            !battle.isMaxed(getButtonUpgradetower_2().getTowerType(), true),
                            getDataController().getLocalAdminDatas().isDisabledTower(getButtonUpgradetower_2().getTowerType().getID())));
                } else {
                    getButtonUpgradetower_2().getStyle().up = null;
                    getButtonUpgradetower_2().getStyle().down = null;
                    getButtonUpgradetower_2().getStyle().imageChecked = null;
                }

                // Same setup as button 1, using the third upgrade entry.
                if (SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 2) {
                    getButtonUpgradetower_3().setBounds(xposUpgradetower_3, yposUpgradetower_3, getUibutton_size(), getUibutton_size());
                    getButtonUpgradetower_3().setTowerType(battle.getTowerType(SelectedTower_UpgradeType[2].getTowerId()));
                    final Sprite t_sprite = getResourceController().getTowerUISprite(SelectedTower_UpgradeType[2].getTowerId(), TOWER);
                    final UpgradeType t_utot = SelectedTower_UpgradeType[2];

                    final int t_upgcost = t_utot.getCosttype() == COIN ? battle.getTowerType(t_utot.getTowerId()).getUpgradeCostDiff(tow.getUpgradelevel(), tow.getTowerType().getBaseCost()) :
                            battle.getTowerType(t_utot.getTowerId()).getBaseTimeCost();
                    getButtonUpgradetower_3().setCost(t_upgcost);

                    t_sprite.setColor(Color.WHITE);
                    getButtonUpgradetower_3().getStyle().up = new SpriteDrawable(t_sprite);
                    final Sprite t_sprite_tw = new Sprite(t_sprite);
                    t_sprite_tw.setColor(Color.YELLOW);
                    getButtonUpgradetower_3().getStyle().down = new SpriteDrawable(t_sprite_tw);
                    final Sprite t_sprite_tc = new Sprite(getResourceController().tick);
                    t_sprite_tc.setSize(getUibutton_size() - 2, getUibutton_size() - 2);
                    t_sprite_tc.setColor(Color.GREEN);
                    getButtonUpgradetower_3().getStyle().imageChecked = new SpriteDrawable(t_sprite_tc);

                    final Sprite d_sprite = new Sprite(t_sprite);
                    d_sprite.setColor(Color.DARK_GRAY);
                    getButtonUpgradetower_3().getStyle().disabled = new SpriteDrawable(d_sprite);
                    getButtonUpgradetower_3().setDisabled(battle.isUpgradeToTowerAbleWithMoney(getButtonUpgradetower_3(), t_utot.getCosttype(),
                            !battle.isMaxed(getButtonUpgradetower_3().getTowerType(), true),
                            getDataController().getLocalAdminDatas().isDisabledTower(getButtonUpgradetower_3().getTowerType().getID())));
                } else {
                    getButtonUpgradetower_3().getStyle().up = null;
                    getButtonUpgradetower_3().getStyle().down = null;
                    getButtonUpgradetower_3().getStyle().imageChecked = null;
                }
            }

        }
    }
}
