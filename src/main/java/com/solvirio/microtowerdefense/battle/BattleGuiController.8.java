package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

/**
 * Sizes and places the battle HUD bar (pause, next wave, power buttons and the optional hero
 * button) for the map's orientation, and keeps the help-bubble hint that points at a disabled
 * build or upgrade button.
 */
public class BattleGuiController {

    private ImageButton buttonHeroe;
    private Container<ImageButton> buttonHeroewrapper;
    private ImageButton buttonNextwave;
    private ImageButton buttonPause;
    private ImageButton imigBlackhole;
    private Container<ImageButton> imigBlackholewrapper;
    private ImageButton imigBomb;
    private ImageButton imigDrones;
    private ImageButton imigGravityBomb;
    private Container<ImageButton> imigGravityBombwrapper;
    private Image imigGuiback;
    private ImageButton imigHealRepair;
    private Container<ImageButton> imigHealRepairwrapper;
    private ImageButton imigStone;
    private Container<ImageButton> imigStonewrapper;
    private ImageButton imigTeleport;
    private Container<ImageButton> imigTeleportwrapper;

    private final BattleScreen battle;
    /**
     * Text for the current hint; it is written only when a checked button is disabled and the
     * returned reason is not blank.
     */
    private String help_buildtower_msg = "";
    /**
     * Which button the hint bubble anchors to. drawHelp handles 1 to 4; 0 or any other value
     * matches no case, so no hint bubble is drawn.
     */
    private int help_buildtower_num = 0;

    private boolean showhelpbubbles;

    /**
     * Rebuilds the HUD layout from the map's info panel height, which is used as the side of one
     * square slot. Call it again whenever that height or the orientation changes.
     */
    public void menupos_refresh() {

        updatePos();

        //----reescalamos los botones

        getButtonPausewrapper().setTransform(true);
        // Each wrapper needs transform enabled for its scale to apply. The scale makes the
        // button's height fill one slot, and the origin is the slot centre. Example: panel height
        // 96, button height 64 gives scale 1.5 and origin (48, 48). The same pattern repeats for
        // every power button below.
        getButtonPausewrapper().setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        getButtonPausewrapper().setScale(battle.getMap().getInfopanel_height() / buttonPause.getHeight());

        if (null != buttonHeroewrapper) {
            // The hero button exists only when the battle has a hero (index >= 0), so it is
            // skipped otherwise.
            if (battle.getOriginalheroeindex() >= 0) {

                buttonHeroewrapper.setTransform(true);
                // The hero button fills a third of a slot. Example: panel 96 and button 64 give
                // scale 0.5, so the origin is 64 * 0.5 / 2 = 16.
                float scaleheroe = ((battle.getMap().getInfopanel_height() / 3f) / buttonHeroe.getHeight());
                buttonHeroewrapper.setOrigin(buttonHeroe.getHeight() * scaleheroe / 2f, buttonHeroe.getHeight() * scaleheroe / 2f);
                buttonHeroewrapper.setScale(scaleheroe);
            }

        }


        getButtonNextwavewrapper().setTransform(true);
        getButtonNextwavewrapper().setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        getButtonNextwavewrapper().setScale(battle.getMap().getInfopanel_height() / buttonNextwave.getHeight());


        imigTeleportwrapper.setTransform(true);
        imigTeleportwrapper.setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        imigTeleportwrapper.setScale(battle.getMap().getInfopanel_height() / imigTeleport.getHeight());

        imigHealRepairwrapper.setTransform(true);
        imigHealRepairwrapper.setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        imigHealRepairwrapper.setScale(battle.getMap().getInfopanel_height() / imigHealRepair.getHeight());

        getImigBombwrapper().setTransform(true);
        getImigBombwrapper().setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        getImigBombwrapper().setScale(battle.getMap().getInfopanel_height() / imigBomb.getHeight());

        imigStonewrapper.setTransform(true);
        imigStonewrapper.setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        imigStonewrapper.setScale(battle.getMap().getInfopanel_height() / imigStone.getHeight());

        getImigDroneswrapper().setTransform(true);
        getImigDroneswrapper().setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        getImigDroneswrapper().setScale(battle.getMap().getInfopanel_height() / imigDrones.getHeight());


        imigBlackholewrapper.setTransform(true);
        imigBlackholewrapper.setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        imigBlackholewrapper.setScale(battle.getMap().getInfopanel_height() / imigBlackhole.getHeight());


        imigGravityBombwrapper.setTransform(true);
        imigGravityBombwrapper.setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        imigGravityBombwrapper.setScale(battle.getMap().getInfopanel_height() / imigGravityBomb.getHeight());


        // Bottom-left corner, in screen pixels, of the strip that holds all slots.
        float barx;
        float bary;

        float heroex;
        float heroey;
        // In both landscape modes the bar is a vertical strip starting at y = 0. Only its x side
        // changes, and the hero button sits near the top of the screen.
        if (MdMap.Orientation.LANDSCAPE_INVERSE == battle.getMap().getOrientation() || MdMap.Orientation.LANDSCAPE == battle.getMap().getOrientation()) {
            bary = 0;
            if (MdMap.Orientation.LANDSCAPE_INVERSE == battle.getMap().getOrientation()) {
                //invertido
                heroey = (Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height() / 2f);
                // The inverse and normal orientations read infopanel_pos the opposite way: here
                // pos == 1 puts the bar on the right edge, while in normal landscape any other
                // value does.
                if (battle.getMap().getInfopanel_pos() == 1) {
                    barx = Gdx.graphics.getWidth() - battle.getMap().getInfopanel_height();
                    // On the right side the hero button goes a third of a slot to the left of the
                    // bar. On the left side it starts just past the bar.
                    heroex = (Gdx.graphics.getWidth() - battle.getMap().getInfopanel_height()) - battle.getMap().getInfopanel_height() / 3f;
                } else {
                    heroex = battle.getMap().getInfopanel_height();
                    barx = 0;
                }
            } else {
                // normal

                heroey = (Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height() / 2f);
                if (battle.getMap().getInfopanel_pos() != 1) {
                    barx = Gdx.graphics.getWidth() - battle.getMap().getInfopanel_height();
                    heroex = (Gdx.graphics.getWidth() - battle.getMap().getInfopanel_height()) - battle.getMap().getInfopanel_height() / 3f;
                } else {
                    heroex = battle.getMap().getInfopanel_height();
                    barx = 0;
                }

            }
        } else {
            // Portrait modes use a horizontal strip at x = 0. The hero button is one slot in from
            // the right edge, because width - h/2 - h/2 = width - h.
            barx = 0;

            heroex = (Gdx.graphics.getWidth() - battle.getMap().getInfopanel_height() / 2f) - battle.getMap().getInfopanel_height() / 2f;
            // vertical
            if (MdMap.Orientation.PORTRAIT_INVERSE == battle.getMap().getOrientation()) {
                //invertido
                if (battle.getMap().getInfopanel_pos() == 1) {
                    bary = Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height();
                    heroey = (Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height()) - battle.getMap().getInfopanel_height() / 3f;
                } else {
                    heroey = battle.getMap().getInfopanel_height();
                    bary = 0;
                }

            } else {
                // normal
                if (battle.getMap().getInfopanel_pos() != 1) {
                    bary = Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height();
                    heroey = (Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height()) - battle.getMap().getInfopanel_height() / 3f;
                } else {
                    heroey = battle.getMap().getInfopanel_height();
                    bary = 0;
                }

            }
        }

        if (buttonHeroewrapper != null) {

            if (battle.getOriginalheroeindex() >= 0) {
                buttonHeroewrapper.setBounds(heroex, heroey, battle.getMap().getInfopanel_height() / 3, battle.getMap().getInfopanel_height() / 3);
            }
        }


        // Portrait: slots run left to right from barx. Drones take slot 0 and pause takes slot 7,
        // so the 8 slots match the background width of 8 slot heights.
        if (MdMap.Orientation.LANDSCAPE_INVERSE != battle.getMap().getOrientation() && MdMap.Orientation.LANDSCAPE != battle.getMap().getOrientation()) {

            if (MdMap.Orientation.LANDSCAPE == battle.getMap().getOrientation()) {
                imigGuiback.setRotation(0f);
                imigGuiback.setBounds(barx, bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());

            } else {
                imigGuiback.setRotation(0f);
                imigGuiback.setBounds(barx, bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());

            }

            // Slot n starts at barx + n * height. Example: height 96 puts pause at barx + 672.
            getButtonPausewrapper().setBounds(barx + battle.getMap().getInfopanel_height() * 7, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());

            imigBlackholewrapper.setBounds(barx + battle.getMap().getInfopanel_height() * 6, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigGravityBombwrapper.setBounds(barx + battle.getMap().getInfopanel_height() * 5, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigStonewrapper.setBounds(barx + battle.getMap().getInfopanel_height() * 4, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigTeleportwrapper.setBounds(barx + battle.getMap().getInfopanel_height() * 3, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigHealRepairwrapper.setBounds(barx + battle.getMap().getInfopanel_height() * 2, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            getImigBombwrapper().setBounds(barx + battle.getMap().getInfopanel_height() * 1, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            getImigDroneswrapper().setBounds(barx + battle.getMap().getInfopanel_height() * 0, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            getButtonNextwavewrapper().setBounds(barx + battle.getMap().getInfopanel_height() * 0, bary, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
        } else {

            if (MdMap.Orientation.LANDSCAPE == battle.getMap().getOrientation()) {
                // An Image rotates about its origin, by default its bottom-left corner. Turning
                // the 8h x h strip by 90 degrees swings it to the left of x, so adding one height
                // shifts it back over [barx, barx + h].
                imigGuiback.setRotation(90f);
                imigGuiback.setBounds(barx + battle.getMap().getInfopanel_height(), bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());


            } else {
                imigGuiback.setRotation(90f);
                imigGuiback.setBounds(barx + battle.getMap().getInfopanel_height(), bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());


            }

            // Landscape: the same slot order, stacked upward from bary.
            getButtonPausewrapper().setBounds(barx, bary + battle.getMap().getInfopanel_height() * 7, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());

            imigBlackholewrapper.setBounds(barx, bary + battle.getMap().getInfopanel_height() * 6, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigGravityBombwrapper.setBounds(barx, bary + battle.getMap().getInfopanel_height() * 5, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigStonewrapper.setBounds(barx, bary + battle.getMap().getInfopanel_height() * 4, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigTeleportwrapper.setBounds(barx, bary + battle.getMap().getInfopanel_height() * 3, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            imigHealRepairwrapper.setBounds(barx, bary + battle.getMap().getInfopanel_height() * 2, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            getImigBombwrapper().setBounds(barx, bary + battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            getImigDroneswrapper().setBounds(barx, bary + battle.getMap().getInfopanel_height() * 0, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
            getButtonNextwavewrapper().setBounds(barx, bary + battle.getMap().getInfopanel_height() * 0, battle.getMap().getInfopanel_height(), battle.getMap().getInfopanel_height());
        }



    }

    /**
     * Builds one tower button style: normal tint white, pressed yellow, disabled dark gray. The
     * pressed and disabled states use Sprite copies so their tints stay apart from the normal
     * sprite. A null tower type is passed on as a null ID.
     */
    private ImageButton.ImageButtonStyle getTowerStyle(TowerType towertype, TowerImageButton.ImageButtonResource imagetype) {
        ImageButton.ImageButtonStyle myImageButtonStyle = new ImageButton.ImageButtonStyle();
        Sprite upSprite = getResourceController().getTowerUISprite(towertype == null ? null : towertype.getID(), imagetype);
        upSprite.setColor(Color.WHITE);
        myImageButtonStyle.up = new SpriteDrawable(upSprite);
        Sprite upSprite2 = new Sprite(upSprite);
        upSprite2.setColor(Color.YELLOW);
        myImageButtonStyle.down = new SpriteDrawable(upSprite2);
        // This tick sprite is shared by every style, so its size and colour are set again on each
        // call. Example: a button size of 64 makes it 62 x 62.
        Sprite imageChecked = getResourceController().tick;
        imageChecked.setSize(getUibutton_size() - 2, getUibutton_size() - 2);
        imageChecked.setColor(Color.GREEN);
        myImageButtonStyle.imageChecked = new SpriteDrawable(imageChecked);

        Sprite disabledSprite = new Sprite(upSprite);
        disabledSprite.setColor(Color.DARK_GRAY);
        myImageButtonStyle.disabled = new SpriteDrawable(disabledSprite);
        return myImageButtonStyle;
    }

    /**
     * Does nothing when there is no hero button or the battle has no hero.
     */
    public void buttonHeroeVisible(boolean visible) {
        if (buttonHeroewrapper != null && battle.getOriginalheroeindex() >= 0) {
            buttonHeroewrapper.setVisible(visible);
        }
    }

    /**
     * When the level-upgrade button is disabled, stores the reason text and selects slot 4, which
     * drawHelp anchors to that button. A blank reason or an enabled button clears the hint. If the
     * button is null, the hint is left as it is.
     */
    public void helpchecklvlupg() {
        if (null != getButtonUpgradetower_level()) {
            if (getButtonUpgradetower_level().isDisabled()) {
                help_buildtower_msg = battle.isBuildTowerAbleWithMoneyText(getButtonUpgradetower_level().getTowerType(), battle.hasCoinGenerator(), battle.isMaxed(getButtonUpgradetower_level().getTowerType(), false), getDataController().getLocalAdminDatas().isDisabledTower(getButtonUpgradetower_level().getTowerType().getID()));
                if (!help_buildtower_msg.trim().equals("")) {
                    help_buildtower_num = 4;
                } else {
                    clearHelpCache();
                }
            } else {
                clearHelpCache();
            }
        }
    }



    /**
     * Same check for a tower button. num is kept as the hint slot and is also passed to the text
     * builder.
     */
    private void helpcheckupg(TowerImageButton towerImageButton, int num) {

        if (towerImageButton.isDisabled()) {
            help_buildtower_msg = isBuildToTowerAbleWithMoneyText(towerImageButton.getTowerType(), battle.hasCoinGenerator(), num, battle.isMaxed(towerImageButton.getTowerType(), false), getDataController().getLocalAdminDatas().isDisabledTower(towerImageButton.getTowerType().getID()));
            if (!help_buildtower_msg.trim().equals("")) {
                help_buildtower_num = num;
            } else {
                clearHelpCache();
            }
        } else {
            clearHelpCache();
        }
    }

    /**
     * Draws the pending bubbles. Capsule and escape texts are given in game coordinates, so they
     * are converted to GUI coordinates first. Each bubble is anchored at the top-centre of its
     * target button.
     */
    private void drawHelp(final OtherObject capsule, final int batcha_num) {


        if(showhelpbubbles||battle.isAfterboss_escape_text()||battle.isAfterboss_capsula_text()){



            // The capsule text is skipped when no capsule is given.
            if (battle.isAfterboss_capsula_text() && capsule != null) {
                getGuitools().bubblemessage(1, batcha_num, "CAPSULA RESCUED", ConvertGameCoordToGuiCoord(new Vector3(capsule.getX(), capsule.getY(), 0f)), true, battle.getBattleGuiController().getGuicam(), 1);
            }
            if (battle.isAfterboss_escape_text()) {
                getGuitools().bubblemessage(1, batcha_num, "I SHALL RETURN", ConvertGameCoordToGuiCoord(new Vector3(battle.getAfterboss_escape_x(), battle.getAfterboss_escape_y(), 0f)), true, battle.getBattleGuiController().getGuicam(), 1);
            }

            // Build hints appear only in this state. Slots 1 to 4 are the four build buttons.
            if (battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {

                switch (help_buildtower_num) {
                    case 1:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonBuildtower_tl().getX() + getButtonBuildtower_tl().getWidth() / 2f, getButtonBuildtower_tl().getY() + getButtonBuildtower_tr().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;
                    case 2:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonBuildtower_tr().getX() + getButtonBuildtower_tr().getWidth() / 2f, getButtonBuildtower_tr().getY() + getButtonBuildtower_tr().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;
                    case 3:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonBuildtower_bl().getX() + getButtonBuildtower_bl().getWidth() / 2f, getButtonBuildtower_bl().getY() + getButtonBuildtower_tr().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;
                    case 4:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonBuildtower_br().getX() + getButtonBuildtower_br().getWidth() / 2f, getButtonBuildtower_br().getY() + getButtonBuildtower_tr().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;
                }
            }


        } else {
            // Upgrade hints are drawn only in tower-properties state, and only when help bubbles
            // are off and no after-boss text is showing.
            if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {

                switch (help_buildtower_num) {
                    case 1:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonUpgradetower_1().getX() + getButtonUpgradetower_1().getWidth() / 2f, getButtonUpgradetower_1().getY() + getButtonUpgradetower_1().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        // one upgrade
                        break;
                    case 4:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonUpgradetower_level().getX() + getButtonUpgradetower_level().getWidth() / 2f, getButtonUpgradetower_level().getY() + getButtonUpgradetower_level().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;
                    case 2:

                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonUpgradetower_2().getX() + getButtonUpgradetower_2().getWidth() / 2f, getButtonUpgradetower_2().getY() + getButtonUpgradetower_2().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;
                    case 3:
                        getGuitools().bubblemessage(1, batcha_num, help_buildtower_msg, new Vector3(getButtonUpgradetower_3().getX() + getButtonUpgradetower_3().getWidth() / 2f, getButtonUpgradetower_3().getY() + getButtonUpgradetower_3().getHeight(), 0f), true, battle.getBattleGuiController().getGuicam(), 1);
                        break;

                }
            }
        }
    }

    /**
     * The cast throws if the running application listener is not a MicroTowerDefense.
     */
    private DataController getDataController(){
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
