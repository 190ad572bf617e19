package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.Functions;
import java.util.LinkedList;

/**
 * Draws the battle HUD overlays each frame with its own sprite batch, on top of and around the GUI
 * stage.
 */
public class BattleGuiController {

    private SpriteBatch titleBatchGui = null;
    private GuiTools guitools = null;

    private float towerproperties_width = 0;

    // size of the square ui buttons
    private int uibutton_size = (int) Math.ceil(64.0);

    private TowerImageButton buttonUpgradetower_sell = null;

    private float buildtower_dim = 0;
    private Image imforbidden;

    private TowerType infobox_towertype = null;
    private UpgradeType infobox_towertype_upg = null;
    private Tower infobox_sell_tower = null;
    private Tower infobox_upgrade_tower = null;

    /**
     * The -500 defaults put these positions off screen until a layout sets them.
     */
    private float xposbuttonBuildtower_tl = -500;
    private float yposbuttonBuildtower_tl = -500;
    private float xposbuttonBuildtower_tr = -500;
    private float yposbuttonBuildtower_tr = -500;
    private float xposbuttonBuildtower_bl = -500;
    private float yposbuttonBuildtower_bl = -500;

    private Vector3 selected_pos;

    private float buildingavaiable_x = -500;
    private float buildingavaiable_y_build = -500;
    private float buildingavaiable_dim = -500;

    private String action_text = "";
    private float action_text_height = -500;
    private float actionbox_width = -500;
    private float actionbox_x = -500;
    private float actionbox_y = -500;

    /**
     * draw_action shows the forbidden icon only when all three values are above zero, so -500
     * keeps it hidden.
     */
    private float forbidden_x = -500;
    private float forbidden_y = -500;
    private float forbidden_dim = -500;

    private final BattleScreen battle;

    private Stage stage_gui;


    private void draw_unitproperties() {

        // only while the unit properties are shown
        if (battle.getState() == BattleScreen.TState.UNITPROPERTIES) {

            // draw the unit name and property
            MovingObject selobj = battle.getSelectedObject();
            if (selobj != null) {

                // we have to check if to either move the sub-info panel (unit property)
                int yposinfopanel = 0;

                // is the info panel displayed?
                if ((battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT && battle.getMap().getInfopanel_pos() == 1) ||
                        (battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE && battle.getMap().getInfopanel_pos() == 0)) {
                    yposinfopanel = battle.getMap().getInfopanel_height();
                }

                titleBatchGui.begin();

                getGuitools().getAfont().setColor(Color.WHITE);

                // The name column ends at 65% of the width minus a 1/60 margin. For example, at
                // 1200 px this is 780 - 20 = 760.
                float font_width_name = Gdx.graphics.getWidth() * 0.65f - (Gdx.graphics.getWidth() / 60.0f);

                // getWidth() is an int, so this division truncates. For example, 1000 / 60 gives
                // 16, not 16.67.
                float Xpos_start = Gdx.graphics.getWidth() / 60;

                // shift by the info panel in landscape
                if ((battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE && battle.getMap().getInfopanel_pos() == 1)
                        ||
                        (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE && battle.getMap().getInfopanel_pos() == 0))
                    Xpos_start += battle.getMap().getInfopanel_height();

                float Xpos_life;
                float Xpos_kills;

                String slabelunitname = Functions.getUniTypeName(selobj.getUnittype(), selobj.isMainEnemy(), selobj.getBossIndex(), selobj.getTeam(), selobj.isHeroe(), battle) + "   lvl: " + selobj.getUpgradelevel();
                float font_width_slabelunitname = getResourceController().getWidth(getGuitools().getAfont(), slabelunitname);

                // When name and level end before the 65% mark, the gap is filled with spaces split
                // in three: before the name, between name and level, and after the level. For
                // example, a 300 px gap with 10 px spaces gives pad 30, so 10 spaces go in each
                // place.
                if (Xpos_start + font_width_slabelunitname < font_width_name) {
                    int pad = (int)((font_width_name - (Xpos_start + font_width_slabelunitname)) / getResourceController().getWidth(getGuitools().getAfont(), " "));
                    String padding_left = Functions.padLeft("", pad / 3);
                    slabelunitname = padding_left +
                            Functions.getUniTypeName(selobj.getUnittype(), selobj.isMainEnemy(), selobj.getBossIndex(), selobj.getTeam(), selobj.isHeroe(), battle) + padding_left +
                            "  lvl: " + selobj.getUpgradelevel() + padding_left;

                    font_width_slabelunitname = getResourceController().getWidth(getGuitools().getAfont(), slabelunitname);
                }

                Xpos_life = Xpos_start + font_width_slabelunitname;

                String slabellife = "hp: " + (long) (selobj.getHp());
                String slabelkills = "kills: " + selobj.getKillnum();

                float font_width_slabellife = getResourceController().getWidth(getGuitools().getAfont(), slabellife);
                float font_width_slabelkills = getResourceController().getWidth(getGuitools().getAfont(), slabelkills);

                // hp starts after the name or at the 65% mark, whichever is further right, plus a
                // 1/60 gap.
                if (Xpos_life > font_width_name)
                    Xpos_kills = Xpos_life + Gdx.graphics.getWidth() / 60.0f;
                else
                    Xpos_kills = font_width_name + Gdx.graphics.getWidth() / 60.0f;

                // kills are drawn only if they fit beside the hp text
                float pos_kills = 0;
                // Kills are right-aligned with a 1/60 margin. If the hp text would reach them,
                // pos_kills stays 0 and the check at 151 skips drawing.
                if (Xpos_kills + font_width_slabellife <= Gdx.graphics.getWidth() - font_width_slabelkills - Gdx.graphics.getWidth() / 60.0f) {
                    pos_kills = Gdx.graphics.getWidth() - font_width_slabelkills - Gdx.graphics.getWidth() / 60.0f;

                    // shift by the info panel in landscape
                    if ((battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE && battle.getMap().getInfopanel_pos() == 0)
                            ||
                            (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE && battle.getMap().getInfopanel_pos() == 1))
                        pos_kills -= battle.getMap().getInfopanel_height();
                }

                // The two info-panel height terms cancel, so every line of this row sits at
                // yposinfopanel plus one font height plus 4.
                getGuitools().LeftText(Xpos_start,
                        -battle.getMap().getInfopanel_height() + yposinfopanel + battle.getMap().getInfopanel_height() + getResourceController().getFontHeight(getGuitools().getAfont()) + 4,
                        slabelunitname,
                        getGuitools().getAfont(),
                        titleBatchGui,
                        Color.BLACK);

                getGuitools().LeftText(Xpos_kills,
                        -battle.getMap().getInfopanel_height() + yposinfopanel + battle.getMap().getInfopanel_height() + getResourceController().getFontHeight(getGuitools().getAfont()) + 4,
                        slabellife,
                        getGuitools().getAfont(),
                        titleBatchGui,
                        Color.BLACK);

                // A kills position of 0 or less after the info-panel shift is also skipped.
                if (pos_kills > 0)
                    getGuitools().LeftText(pos_kills,
                            -battle.getMap().getInfopanel_height() + yposinfopanel + battle.getMap().getInfopanel_height() + getResourceController().getFontHeight(getGuitools().getAfont()) + 4,
                            slabelkills,
                            getGuitools().getAfont(),
                            titleBatchGui,
                            Color.BLACK);

                titleBatchGui.end();
                // End the batch before resetting its colour, so the next draw starts white.
                titleBatchGui.setColor(Color.WHITE);
            }

            if (infobox_towertype != null && infobox_towertype_upg != null) {

                LinkedList<String> buildtext_list = infobox_towertype.getTowerTypeText(infobox_towertype_upg.getCosttype(), null, battle);
                float demibuffer = getResourceController().getMaxWidth(getGuitools().getAfont(), buildtext_list);
                if (demibuffer < 144)
                    demibuffer = 144;

                // With no selection yet the box is placed from the origin, so it clamps to the
                // left edge.
                if (selected_pos == null) {
                    selected_pos = new Vector3();
                    selected_pos.x = 0;
                    selected_pos.y = 0;
                }

                // Each row is two font heights. The box is the widest line (at least 144) plus one
                // row height on each side. For example, a 20 px font and 200 px text give 40 px
                // rows and a 280 px wide box.
                float title_rect_dimx = getResourceController().getFontHeight(getGuitools().getAfont()) * 2;
                float title_rect_dimy = buildtext_list.size() * title_rect_dimx;
                float title_rect_startx = demibuffer + title_rect_dimx * 2;
                // The box is centred on the selection, then clamped. The right clamp runs last, so
                // a box wider than the screen ends at a negative x.
                float titlerect_x_startpos = selected_pos.x - title_rect_startx / 2;
                if (titlerect_x_startpos < 0)
                    titlerect_x_startpos = 0;
                if ((titlerect_x_startpos + title_rect_startx) > Gdx.graphics.getWidth())
                    titlerect_x_startpos = Gdx.graphics.getWidth() - title_rect_startx;

                float title_rect_pos_y;
                // A selection in the upper half of the screen puts the box below the sell button.
                // Otherwise it goes 2.5 button heights above the selection.
                // buttonUpgradetower_sell must already exist here.
                if (selected_pos.y > Gdx.graphics.getHeight() / 2.0f) {
                    title_rect_pos_y = buttonUpgradetower_sell.getY() - title_rect_dimy - title_rect_dimx;
                } else {
                    title_rect_pos_y = selected_pos.y + 2.5f * buttonUpgradetower_sell.getHeight();
                }

                titleBatchGui.begin();
                titleBatchGui.setColor(Color.DARK_GRAY);
                titleBatchGui.draw(getResourceController().b5x5white, titlerect_x_startpos, title_rect_pos_y, title_rect_startx, title_rect_dimy);

                // Rows are drawn top down, 0.2 of a row below each slot's top. The first line is
                // the title.
                for (int x = 0; x < buildtext_list.size(); x++) {
                    if (x == 0)
                        getGuitools().getAfont().setColor(Color.YELLOW);
                    else
                        getGuitools().getAfont().setColor(Color.WHITE);

                    getGuitools().LeftText(titlerect_x_startpos + title_rect_dimx * 0.3f,
                            title_rect_pos_y + title_rect_dimy - x * title_rect_dimx - 0.2f * title_rect_dimx,
                            buildtext_list.get(x),
                            getGuitools().getAfont(),
                            titleBatchGui,
                            null);
                }

                titleBatchGui.end();
                titleBatchGui.setColor(Color.WHITE);
                // Reset the font colour so later text does not inherit the white/yellow row
                // colours.
                getGuitools().getAfont().setColor(Color.WHITE);
            }

            if (infobox_sell_tower != null) {

                String str = "Sell for " + infobox_sell_tower.getSellValue() + " coins.";
                float awidth = getResourceController().getWidth(getGuitools().getAfont(), str);
                float aheight = getResourceController().getFontHeight(getGuitools().getAfont());
                // The width leaves one font height of margin on each side of the text.
                float txtwedge_width = awidth + aheight * 2;

                // The sell label is centred under the sell button, one button height below it.
                float apos_x = buttonUpgradetower_sell.getX() + buttonUpgradetower_sell.getWidth() / 2 - txtwedge_width / 2;
                float apos_y = buttonUpgradetower_sell.getY() - buttonUpgradetower_sell.getHeight();

                // If that would overlap the info panel (position 1) or leave the screen (position
                // 0), the label moves beside the button at mid height instead.
                if ((battle.getMap().getInfopanel_pos() == 1 && apos_y < battle.getMap().getInfopanel_height())
                        ||
                        (battle.getMap().getInfopanel_pos() == 0 && apos_y < 0)) {
                    apos_y = buttonUpgradetower_sell.getY() + buttonUpgradetower_sell.getHeight() / 2 - aheight / 2;

                    // A button right of the screen centre puts the label on its left, one font
                    // height away; otherwise it goes on the right.
                    if (buttonUpgradetower_sell.getX() + buttonUpgradetower_sell.getWidth() / 2 > Gdx.graphics.getWidth() / 2.0f)
                        apos_x = buttonUpgradetower_sell.getX() - txtwedge_width - aheight;
                    else
                        apos_x = buttonUpgradetower_sell.getX() + buttonUpgradetower_sell.getWidth() + aheight;
                }

                // keep the box inside the screen
                if (apos_x < 0)
                    apos_x = 0;
                if (apos_x + txtwedge_width > Gdx.graphics.getWidth())
                    apos_x = Gdx.graphics.getWidth() - txtwedge_width;

                titleBatchGui.begin();
                titleBatchGui.setColor(Color.DARK_GRAY);
                titleBatchGui.draw(getResourceController().b5x5white, apos_x, apos_y, txtwedge_width, aheight * 1.5f);

                titleBatchGui.setColor(Color.YELLOW);
                getGuitools().LeftText(apos_x + aheight, apos_y + aheight * 1.2f, str, getGuitools().getAfont(), titleBatchGui, null);

                titleBatchGui.end();
                titleBatchGui.setColor(Color.WHITE);
                getGuitools().getAfont().setColor(Color.WHITE);
            }

            if (infobox_upgrade_tower != null) {

                // Same layout as the build info box, but with the selected tower's upgrade text.
                LinkedList<String> buildtext_list = infobox_upgrade_tower.getUpgradeText();
                float demibuffer = getResourceController().getMaxWidth(getGuitools().getAfont(), buildtext_list);
                if (demibuffer < 144)
                    demibuffer = 144;

                if (selected_pos == null) {
                    selected_pos = new Vector3();
                    selected_pos.x = 0;
                    selected_pos.y = 0;
                }

                float title_rect_dimx = getResourceController().getFontHeight(getGuitools().getAfont()) * 2;
                float title_rect_dimy = buildtext_list.size() * title_rect_dimx;
                float title_rect_startx = demibuffer + title_rect_dimx * 2;
                float titlerect_x_startpos = selected_pos.x - title_rect_startx / 2;
                if (titlerect_x_startpos < 0)
                    titlerect_x_startpos = 0;
                if ((titlerect_x_startpos + title_rect_startx) > Gdx.graphics.getWidth())
                    titlerect_x_startpos = Gdx.graphics.getWidth() - title_rect_startx;

                float title_rect_pos_y;
                if (selected_pos.y > Gdx.graphics.getHeight() / 2.0f) {
                    title_rect_pos_y = buttonUpgradetower_sell.getY() - title_rect_dimy - title_rect_dimx;
                } else {
                    title_rect_pos_y = selected_pos.y + 2.5f * buttonUpgradetower_sell.getHeight();
                }

                titleBatchGui.begin();
                titleBatchGui.setColor(Color.DARK_GRAY);
                titleBatchGui.draw(getResourceController().b5x5white, titlerect_x_startpos, title_rect_pos_y, title_rect_startx, title_rect_dimy);

                for (int x = 0; x < buildtext_list.size(); x++) {

                    if (x == 0)
                        getGuitools().getAfont().setColor(Color.YELLOW);
                    else
                        getGuitools().getAfont().setColor(Color.WHITE);

                    getGuitools().LeftText(titlerect_x_startpos + title_rect_dimx * 0.3f,
                            title_rect_pos_y + title_rect_dimy - x * title_rect_dimx - 0.2f * title_rect_dimx,
                            buildtext_list.get(x),
                            getGuitools().getAfont(),
                            titleBatchGui,
                            null);
                }

                titleBatchGui.end();
                titleBatchGui.setColor(Color.WHITE);
                getGuitools().getAfont().setColor(Color.WHITE);
            }

        }
    }

    private void draw_buildingavaiable() {

        if (battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE && infobox_towertype != null) {

            LinkedList<String> buildtext_list = infobox_towertype.getTowerTypeText(UpgradeType.UpgradeCostType.COIN, null, battle);
            float demibuffer = getResourceController().getMaxWidth(getGuitools().getAfont(), buildtext_list);

            // Reset each frame from the current UI button size, so setUibutton_size takes effect
            // on the next draw.
            buildtower_dim = getUibutton_size();

            // Text width plus one button size, never narrower than the tower properties panel.
            float title_rect_width = demibuffer + getBuildtower_dim();
            if (title_rect_width < towerproperties_width)
                title_rect_width = towerproperties_width;

            float titlerect_ix = buildingavaiable_x;
            float title_rect_dimy = getResourceController().getFontHeight(getGuitools().getAfont()) * 2;
            float title_rect_pos_iy = buildtext_list.size() * title_rect_dimy;
            // The box starts at the top edge of the build slot. Its height is the text rows plus
            // half a button.
            float titlerect_iy = buildingavaiable_y_build + buildingavaiable_dim;
            float title_rect_height = title_rect_pos_iy + (getBuildtower_dim() / 2);

            titleBatchGui.begin();
            titleBatchGui.setColor(Const.GUI2BGCOLOR2);
            titleBatchGui.draw(getResourceController().b5x5white, titlerect_ix, titlerect_iy, title_rect_width, title_rect_height);

            for (int x = 0; x < buildtext_list.size(); x++) {
                float padtext;

                if (x == 0) {
                    getGuitools().getAfont().setColor(Color.YELLOW);
                    // The title row sits 0.2 of a button lower; the other rows sit 0.3 lower.
                    padtext = - getBuildtower_dim() * 0.2f;
                } else {
                    padtext = - getBuildtower_dim() * 0.3f;
                    getGuitools().getAfont().setColor(Color.WHITE);
                }

                getGuitools().LeftText(titlerect_ix + getBuildtower_dim() / 2,
                        titlerect_iy + padtext + getBuildtower_dim() *0.5f + title_rect_pos_iy - x * title_rect_dimy - 0.2f * title_rect_dimy,
                        buildtext_list.get(x),
                        getGuitools().getAfont(),
                        titleBatchGui,
                        null);
            }

            titleBatchGui.end();
            titleBatchGui.setColor(Color.WHITE);
            getGuitools().getAfont().setColor(Color.WHITE);
        }
    }

    /**
     * The action text is drawn whether or not an action is running. The forbidden icon appears
     * only during an action.
     */
    private void draw_action() {

        if (battle.getAction() != BattleScreen.TAction.NONE) {

            // An empty action text means no box is drawn.
            if (!action_text.equals("")) {
                titleBatchGui.begin();
                titleBatchGui.setColor(Color.DARK_GRAY);
                titleBatchGui.draw(getResourceController().b5x5white, actionbox_x, actionbox_y, actionbox_width, action_text_height * 1.5f);
                titleBatchGui.setColor(Color.YELLOW);
                getGuitools().LeftText(actionbox_x + action_text_height, actionbox_y + action_text_height * 1.2f, action_text, getGuitools().getAfont(), titleBatchGui, null);
                titleBatchGui.end();
                titleBatchGui.setColor(Color.WHITE);
                getGuitools().getAfont().setColor(Color.WHITE);
            }

            // Any zero or negative coordinate or size hides the icon.
            if (forbidden_x > 0 && forbidden_y > 0 && forbidden_dim > 0) {
                imforbidden.setBounds(forbidden_x, forbidden_y, forbidden_dim, forbidden_dim);
                titleBatchGui.begin();
                imforbidden.draw(titleBatchGui, 1.0f);
                titleBatchGui.setColor(Color.WHITE);
                titleBatchGui.end();
            }
        } else {
            if (!action_text.equals("")) {
                titleBatchGui.begin();
                titleBatchGui.setColor(Color.DARK_GRAY);
                titleBatchGui.draw(getResourceController().b5x5white, actionbox_x, actionbox_y, actionbox_width, action_text_height * 1.5f);
                titleBatchGui.setColor(Color.YELLOW);
                getGuitools().LeftText(actionbox_x + action_text_height, actionbox_y + action_text_height * 1.2f, action_text, getGuitools().getAfont(), titleBatchGui, null);
                titleBatchGui.end();
                titleBatchGui.setColor(Color.WHITE);
                getGuitools().getAfont().setColor(Color.WHITE);
            }
        }
    }

    /**
     * Re-layout only when a button that is currently disabled has become affordable, so buttons
     * switch on as money comes in. The tower's level button is checked first, then up to three
     * upgrade buttons, one for each entry in the upgrade array.
     */
    private void checkUpdatePosNeeded() {

        boolean updatePosNeeded = false;

        if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES && battle.getSelectedTower() != null) {

            // we need to check if is needed to update the positions
            // needed when money increase/decrease

            if (getButtonUpgradetower_level().isDisabled() && battle.getSelectedTower().getUpgradeCost() <= battle.getMoney())
                updatePosNeeded = true;
            else {
                UpgradeType[] uptypearr = battle.getSelectedTower().getTowerType().getUpgradeTowers();
                if (uptypearr != null && uptypearr.length > 0 && getButtonUpgradetower_1().isDisabled() && getButtonUpgradetower_1().getCost() <= battle.getMoney()) {
                    updatePosNeeded = true;
                }
                else {
                    if (uptypearr != null && uptypearr.length > 1 && getButtonUpgradetower_2().isDisabled() && getButtonUpgradetower_2().getCost() <= battle.getMoney()) {
                        updatePosNeeded = true;
                    }
                    else {
                        if (uptypearr != null && uptypearr.length > 2 && getButtonUpgradetower_3().isDisabled() && getButtonUpgradetower_3().getCost() <= battle.getMoney()) {
                            updatePosNeeded = true;
                        }
                    }
                }
            }
        }

        if (updatePosNeeded)
            updatePos();
    }

    /**
     * Order matters. Positions are refreshed before the stage acts. Floating effects and markers
     * are drawn under the stage. Info boxes and the action text come after it, so they overlay the
     * buttons.
     */
    public void draw(float delta, OtherObject helper_draw) {

        checkUpdatePosNeeded();

        titleBatchGui.begin();
        titleBatchGui.setColor(Color.WHITE);
        // Each effect group is drawn in its own begin/end pass, and the list size is read again on
        // every iteration.
        for (int x=0; x < battle.getUpmovingMoney().size(); x++) {
            battle.getUpmovingMoney().get(x).draw(titleBatchGui, battle.getAfont());
        }
        titleBatchGui.end();

        titleBatchGui.begin();
        titleBatchGui.setColor(Color.WHITE);
        for (int x=0; x < battle.getUpmovingLevelUp().size(); x++) {
            battle.getUpmovingLevelUp().get(x).draw(titleBatchGui);
        }
        titleBatchGui.end();

        titleBatchGui.begin();
        titleBatchGui.setColor(Color.WHITE);
        for (int x=0; x < battle.getUpmovingChainKills().size(); x++) {
            battle.getUpmovingChainKills().get(x).draw(titleBatchGui, getGuitools().getBigfont(), getGuitools().getMedfont());
        }
        titleBatchGui.end();

        draw_centerText(delta);
        draw_enemies_dest();
        draw_dragdrop();
        draw_bonuses();

        stage_gui.act(delta);
        drawbeforestage(titleBatchGui);
        stage_gui.draw();
        drawafterstage(titleBatchGui);

        draw_towerproperties();
        drawHelp(helper_draw, 1);
        drawHelp(helper_draw, 2);
        draw_money_lives_enemynum();
        draw_fps();
        draw_newenemy();
        draw_infobox_nextwave();

        draw_unitproperties();
        draw_buildingavaiable();
        draw_action();

        draw_decreaseLife(delta);
    }

    public void setUibutton_size(int uibutton_size) {
        this.uibutton_size = uibutton_size;
    }

    public GuiTools getGuitools() {
        return guitools;
    }

    private float getXposbuttonBuildtower_tl() {
        return xposbuttonBuildtower_tl;
    }

    private float getYposbuttonBuildtower_tl() {
        return yposbuttonBuildtower_tl;
    }

    private float getXposbuttonBuildtower_tr() {
        return xposbuttonBuildtower_tr;
    }

    private float getYposbuttonBuildtower_tr() {
        return yposbuttonBuildtower_tr;
    }

    private float getXposbuttonBuildtower_bl() {
        return xposbuttonBuildtower_bl;
    }

    private float getYposbuttonBuildtower_bl() {
        return yposbuttonBuildtower_bl;
    }

}
