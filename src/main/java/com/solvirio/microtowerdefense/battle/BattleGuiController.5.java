package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

public class BattleGuiController {
	private final BattleScreen battle;

	private boolean upper_align_turretpprop;

	private TowerImageButton buttonUpgradetower_sell = null;
	private float buildtower_dim, buildtower_x, buildtower_y_turretprop, buildtower_y_build;

	private Container<ImageButton> imigBlackholewrapper;
	private Container<ImageButton> imigGravityBombwrapper;
	private Container<ImageButton> imigHealRepairwrapper;
	private Container<ImageButton> imigStonewrapper;
	private Container<ImageButton> imigTeleportwrapper;

	private UpgradeType[] SelectedTower_UpgradeType = null;
	
	// -------------------------------------------------------------------------------------------------
	// ----------------------------------------- GUI COORDINATES---------------------------------------- 
	// -------------------------------------------------------------------------------------------------
	private Vector3 selected_pos, camera_selected_pos = null;

	private float
			xposUpgradetower_1 = -500,
			yposUpgradetower_1 = -500,
			xposUpgradetower_2 = -500,
			yposUpgradetower_2 = -500,
			xposUpgradetower_3 = -500,
			yposUpgradetower_3 = -500,
			xposUpgradetower_level = -500,
			yposUpgradetower_level = -500,
			xposUpgradetower_sell = -500,
			yposUpgradetower_sell = -500,
			xposUpgradetower_changeallcoingen = -500,
			yposUpgradetower_changeallcoingen = -500,
			xposUpgradetower_changeallxpgen = -500,
			yposUpgradetower_changeallxpgen = -500;
	
	private float
	// Calculated position of buttons high left, high right, low left, low right
	xposbuttonBuildtower_tl = -500, yposbuttonBuildtower_tl = -500, // high left
	xposbuttonBuildtower_tr = -500, yposbuttonBuildtower_tr = -500, // high right
	xposbuttonBuildtower_bl = -500, yposbuttonBuildtower_bl = -500, // low left
	xposbuttonBuildtower_br = -500, yposbuttonBuildtower_br = -500; // low right
	
	private float
			xposInfotext_name = -500,
			yposInfotext_name = -500,
			
			xposInfotext_lvl = -500,
			yposInfotext_lvl = -500,

			xposInfotext_dmg = -500,
			yposInfotext_dmg = -500,

			xposInfotext_kills = -500,
			yposInfotext_kills = -500,
		
			xposInfotext_hp = -500,
			yposInfotext_hp = -500;
			
	private float 	towerproperties_height = 0,
					towerproperties_width = 0;

	private float buildingavaiable_x = -500;
	private float buildingavaiable_y_turretprop = -500, buildingavaiable_y_build = -500;
	private float buildingavaiable_dim = -500;

	private float buildtext_x = -500, buildtext_y = -500;
	private float upgradeText_x = -500, upgradeText_y = -500;
	private float sellText_x = -500, sellText_y = -500;
	private float upgradeToText_x = -500, upgradeToText_y = -500;

	private String action_text = "";
	private float action_text_height = -500;
	private float actionbox_width = -500, actionbox_x = -500, actionbox_y = -500;

	private float forbidden_x = -500, forbidden_y = -500, forbidden_dim = -500;

	private float
			xpos_tl_price = -500, ypos_tl_price = -500,
			xpos_tr_price = -500, ypos_tr_price = -500,
			xpos_bl_price = -500, ypos_bl_price = -500,
			xpos_br_price = -500, ypos_br_price = -500,
			xpos_upg1_price = -500, ypos_upg1_price = -500,
			xpos_upg2_price = -500, ypos_upg2_price = -500,
			xpos_upg3_price = -500, ypos_upg3_price = -500,
			xpos_lvl_price = -500, ypos_lvl_price = -500,
			xpos_sell_price = -500, ypos_sell_price = -500;

	/**
	 * Recalculates the screen positions of the GUI elements from the camera,
	 * the current selection and the map orientation.
	 */
	public void updatePos() {
		// Lazy setup on the first call: styles are created before init().
		if (getGuitools() == null) {
			styleInit();
			init();
		}
		
		UpdateSelectedObjectAndTowerText();

		// Text is still refreshed when there is no camera, but no positions are computed.
		if (battle.getGamecam() == null)
			return;

		float offset = 0;
		if (battle.getMap().getInfopanel_pos() == 1)
			offset = -battle.getMap().getInfopanel_height();

		if (selected_pos == null) {
			selected_pos = new Vector3();
			camera_selected_pos = new Vector3();
			selected_pos.x = 0;
			selected_pos.y = 0;
			selected_pos.z = 0;
			camera_selected_pos.x = 0;
			camera_selected_pos.y = 0;
			camera_selected_pos.z = 0;
		}

		if (battle.getSelection() != null) {
			// Maps the selected field to world units at 32 per field, half a field left and one
			// field up: field (3, 4) gives (80, 160).
			selected_pos.set(
					(float) (battle.getSelection().getSelectedfield_x() - 0.5f) * 32f,
					(float) (battle.getSelection().getSelectedfield_y() + 1) * 32f, 0);
		} else {
			selected_pos.set(0, 0, 0);
		}
		// Keeps the world position before the info panel shift is applied.
		camera_selected_pos.x = (float) selected_pos.x;
		camera_selected_pos.y = (float) selected_pos.y;
		camera_selected_pos.z = (float) selected_pos.z;
		
		if (battle.getGamecam() == null)
			selected_pos.y = 0;
		else {
			// With the info panel at position 0, y drops by its full height scaled by zoom. At
			// position 1 it drops by half, and only when zoomed. Height 64 at zoom 2 gives 32 and
			// 16.
			if (battle.getMap().getInfopanel_pos() == 0)
				selected_pos.y -= battle.getMap().getInfopanel_height() / battle.getGamecam().zoom;
			else if (battle.getGamecam().zoom != 1f)
				selected_pos.y -= (battle.getMap().getInfopanel_height() / 2f) / battle.getGamecam().zoom;
		}
		
		if (battle.getSelectedTower() != null) {
			SelectedTower_UpgradeType = battle.getSelectedTower().getTowerType().getUpgradeTowers();
			if (SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {
				int upgradetower_anzahl = SelectedTower_UpgradeType.length;
			}

			getUibutton_size();
			getUibutton_size();
		}

		// ---------------------Position of the GUI Elements, follows the
		// Selected_pos------------------------------
		Vector3 selected_pos = new Vector3();
		// Reset on every call, so landscape maps and empty selections always keep the properties
		// panel at its default place.
		upper_align_turretpprop = false;
		if (battle.getSelection() != null) {
			
			switch (battle.getMap().getOrientation()) {
			case LANDSCAPE:
				break;
			case LANDSCAPE_INVERSE:
				break;
			case PORTRAIT:
				// In portrait, a selection on the lower rows (y up to 6) moves the properties
				// panel to the top of the screen. Portrait inverse does the same for rows 10 and
				// up.
				if (battle.getSelection().getSelectedfield_y() <= 6) {
					upper_align_turretpprop = true;
				}
				break;
			case PORTRAIT_INVERSE:
				if (battle.getSelection().getSelectedfield_y() >= 10) {
					upper_align_turretpprop = true;
				}
				break;
			default:
				break;
			}			
			
			selected_pos.set(
					(float) (battle.getSelection().getSelectedfield_x() - 0.5f) * 32f,
					(float) (battle.getSelection().getSelectedfield_y() + 1) * 32f, 0);
		} else {
			selected_pos.set(0, 0, 0);
		}
		// Converts the world point to screen pixels.
		battle.getGamecam().project(selected_pos);
		if (battle.getGamecam() == null)
			selected_pos.y = 0;
		else {
			if (battle.getMap().getInfopanel_pos() == 0)
				selected_pos.y -= battle.getMap().getInfopanel_height() / battle.getGamecam().zoom;
			else if (battle.getGamecam().zoom != 1f)
				selected_pos.y -= (battle.getMap().getInfopanel_height() / 2f) / battle.getGamecam().zoom;
		}

		buildtower_x = 0 + selected_pos.x - this.getBuildtower_dim() / 2f;
		buildtower_y_build = 0 + selected_pos.y - this.getBuildtower_dim() / 2f;
		buildtower_y_turretprop = 0 + selected_pos.y	- this.getBuildtower_dim() / 2f;

		if (buildtower_x < 0) {
			buildtower_x = 0;
		}

		// --------------------Calculate the GUI box size------------------------------------------
		if (49 >= this.getUibutton_size()) {
			this.buildtower_dim = this.getUibutton_size() * 3.5f;			
		} else {
			this.buildtower_dim = this.getUibutton_size() * 3.0f;
		}
		this.buildtower_dim = this.getUibutton_size();
		// The properties panel is at least five button sizes wide.
		towerproperties_width = this.getBuildtower_dim() * 5;
		
		float guitext_width;
		Tower selected_tower = null;
		String guitext;
		if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {
			selected_tower = battle.getSelectedTower();
			if (selected_tower != null) {
				guitext = getDamageText(selected_tower);
			} else {
				guitext = "";
			}
		} else {
			guitext = "";
		}
		buildtower_x = 0;
		guitext_width = getResourceController().getWidth(getGuitools().getAfont(), guitext);
		// Damage text starts 2.8 button sizes in, and the panel widens to fit it. With size 50 and
		// a 300 px string, the width becomes 140 + 300 = 440 instead of 250.
		xposInfotext_dmg = buildtower_x + (this.getBuildtower_dim()) * (1.4f * 2);
		if (towerproperties_width < xposInfotext_dmg + guitext_width) {
			towerproperties_width = xposInfotext_dmg + guitext_width;
		}
		// Now that we know towerproperties_width, calculate the real xpos
		buildtower_x = getGuiX(towerproperties_width);
		buildtower_y_build = this.getBuildtower_dim() * 0.2f;
		buildtower_y_turretprop = this.getBuildtower_dim() * 0.2f;

		// -----------------Calculate Y size------------------------
		towerproperties_height = this.getBuildtower_dim() * 0.2f
				+ this.getBuildtower_dim() * (0.8f * 2)
				+ getResourceController().getFontHeight(getGuitools().getAfont())
				+ this.getUibutton_size()
				+ getResourceController().getFontHeight(getGuitools().getAfont()) * 7.6f
				+ this.getBuildtower_dim() * 0.2f
				+ this.getBuildtower_dim() * 0.2f;

		// -----------------Calculate final positions (screen may
		// change!)--------------
		switch (battle.getMap().getOrientation()) {
		// In landscape the panel is pushed past the info panel only on the side where the panel
		// sits. Flush left (x == 0) moves right when the info panel is at 1; otherwise it moves
		// left when the info panel is at 0. The inverse case mirrors this.
		case LANDSCAPE:
			if (buildtower_x == 0) {
				if (battle.getMap().getInfopanel_pos() == 1) {
					buildtower_x += battle.getMap().getInfopanel_height();
				}
			} else {
				if (battle.getMap().getInfopanel_pos() == 0) {
					buildtower_x -= battle.getMap().getInfopanel_height();
				}
			}			
			break;
		case LANDSCAPE_INVERSE:
			if (buildtower_x == 0) {
				if (battle.getMap().getInfopanel_pos() == 0) {
					buildtower_x += battle.getMap().getInfopanel_height();
				}
			} else {
				if (battle.getMap().getInfopanel_pos() == 1) {
					buildtower_x -= battle.getMap().getInfopanel_height();
				}
			}			
			break;
		case PORTRAIT:
			// Lifts both panels above the info panel plus a 0.2 size margin, matching the margin
			// used when there is no info panel.
			if (battle.getMap().getInfopanel_pos() == 1) {
				buildtower_y_turretprop = battle.getMap().getInfopanel_height() + this.getBuildtower_dim() * 0.2f;
				buildtower_y_build = battle.getMap().getInfopanel_height() 	+ this.getBuildtower_dim() * 0.2f;
			}
			// Top alignment puts the panel flush with the screen top. It also keeps it below the
			// info panel when that panel is on the top side.
			if (upper_align_turretpprop) {
				if (battle.getMap().getInfopanel_pos() == 1) {
					buildtower_y_turretprop = Gdx.graphics.getHeight() - towerproperties_height;					
				} else {
					buildtower_y_turretprop = Gdx.graphics.getHeight() - towerproperties_height 
							- battle.getMap().getInfopanel_height();
				}
			}
			break;
		case PORTRAIT_INVERSE:			
			if (battle.getMap().getInfopanel_pos() == 0) {
				buildtower_y_turretprop = battle.getMap().getInfopanel_height() + this.getBuildtower_dim() * 0.2f;
				buildtower_y_build = battle.getMap().getInfopanel_height() 	+ this.getBuildtower_dim() * 0.2f;
			}			
			if (upper_align_turretpprop) {
				if (battle.getMap().getInfopanel_pos() == 1) {
					buildtower_y_turretprop = Gdx.graphics.getHeight() - towerproperties_height 
							- battle.getMap().getInfopanel_height();
				} else {
					buildtower_y_turretprop = Gdx.graphics.getHeight() - towerproperties_height;
				}
				
			}			
			break;
		default:
			break;
		}

		// Upgrade buttons sit at 0.2, 2.0 and 3.8 sizes across, one row above the level/sell row.
		// That row is 1.6 sizes plus one font height higher. With size 50 and font 20, the level
		// row is at base + 10 and the upgrade row at base + 100.
		xposUpgradetower_1 = buildtower_x + this.getBuildtower_dim() * 0.2f;
		yposUpgradetower_1 = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		xposUpgradetower_2 = buildtower_x + this.getBuildtower_dim() * 2.0f;
		yposUpgradetower_2 = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		xposUpgradetower_3 = buildtower_x + this.getBuildtower_dim() * 3.8f;
		yposUpgradetower_3 = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		xposUpgradetower_level = buildtower_x + this.getBuildtower_dim() * 0.2f;
		yposUpgradetower_level = buildtower_y_turretprop + this.getBuildtower_dim() * 0.2f;

		xposUpgradetower_sell = buildtower_x + this.getBuildtower_dim() * 2.8f;
		yposUpgradetower_sell = buildtower_y_turretprop + this.getBuildtower_dim() * 0.2f;

		xposUpgradetower_changeallcoingen = buildtower_x + this.getBuildtower_dim() * 2.8f;
		yposUpgradetower_changeallcoingen = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		xposUpgradetower_changeallxpgen = buildtower_x + this.getBuildtower_dim() * 2.8f;
		yposUpgradetower_changeallxpgen = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		xposInfotext_name = xposUpgradetower_level;
		// Info lines stack above the upgrade row: name at 7.6 font heights, level and damage at
		// 5.6, kills and hp at 3.9. The left column aligns with the level button, the right with
		// the sell button.
		yposInfotext_name = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 7.6f;

		xposInfotext_lvl = xposUpgradetower_level;
		yposInfotext_lvl = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 5.6f;

		xposInfotext_dmg = xposUpgradetower_sell;
		yposInfotext_dmg = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 5.6f;

		xposInfotext_kills = xposUpgradetower_level;
		yposInfotext_kills = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 3.9f;

		xposInfotext_hp = xposUpgradetower_sell;
		yposInfotext_hp = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 3.9f;

		upgradeText_x = buildtower_x + this.getBuildtower_dim() * 0.2f;
		upgradeText_y = yposUpgradetower_level + this.getUibutton_size()	+ this.getBuildtower_dim() * 0.3f;

		sellText_x = buildtower_x + this.getBuildtower_dim() * 2.8f;
		sellText_y = yposUpgradetower_level + this.getUibutton_size()	+ this.getBuildtower_dim() * 0.3f;

		upgradeToText_x = upgradeText_x;
		upgradeToText_y = yposUpgradetower_1 + this.getUibutton_size()	+ this.getBuildtower_dim() * 0.3f;

		buildingavaiable_y_turretprop = buildtower_y_turretprop - this.getBuildtower_dim() * 0.2f;

		// All four build buttons share one row, 1.2 sizes apart. With size 50 they start at x +
		// 10, 70, 130 and 190.
		xposbuttonBuildtower_tl = buildtower_x + this.getBuildtower_dim() * 0.2f;
		yposbuttonBuildtower_tl = buildtower_y_build;

		xposbuttonBuildtower_tr = buildtower_x + this.getBuildtower_dim() * 1.4f;
		yposbuttonBuildtower_tr = buildtower_y_build;

		xposbuttonBuildtower_bl = buildtower_x + this.getBuildtower_dim() * 2.6f;
		yposbuttonBuildtower_bl = buildtower_y_build;

		xposbuttonBuildtower_br = buildtower_x + this.getBuildtower_dim() * 3.8f;
		yposbuttonBuildtower_br = buildtower_y_build;

		// Centred on 2.5 sizes, the middle of the five-size minimum panel width.
		buildtext_x = buildtower_x + this.getBuildtower_dim() * 5 / 2f;
		buildtext_y = (buildtower_y_build)
				+ this.getBuildtower_dim() * 1.26f
				+ getResourceController().getFontHeight(getGuitools().getAfont()) / 2f;

		buildingavaiable_x = buildtower_x;
		buildingavaiable_y_build = buildtower_y_build - this.getBuildtower_dim() * 0.2f;
		buildingavaiable_dim = this.getBuildtower_dim() * 1.8f;

		// Tower buttons must be placed before the price labels below read their X/Y.
		initTowerButtonPositions();
		
		// Build buttons are shown only while building is available. In any other state they move
		// to -500 minus two sizes (-600 at size 50), off screen.
		if (getButtonBuildtower_tl() != null && getButtonBuildtower_tr() != null	&& getButtonBuildtower_bl() != null	&& getButtonBuildtower_br() != null) {
			if (battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {
				getButtonBuildtower_tl().setBounds(getXposbuttonBuildtower_tl(),	getYposbuttonBuildtower_tl(), getUibutton_size(),	getUibutton_size());
				getButtonBuildtower_tr().setBounds(getXposbuttonBuildtower_tr(),	getYposbuttonBuildtower_tr(), getUibutton_size(),	getUibutton_size());
				getButtonBuildtower_bl().setBounds(getXposbuttonBuildtower_bl(),	getYposbuttonBuildtower_bl(), getUibutton_size(),	getUibutton_size());
				getButtonBuildtower_br().setBounds(getXposbuttonBuildtower_br(),	getYposbuttonBuildtower_br(), getUibutton_size(),	getUibutton_size());
			} else {
				getButtonBuildtower_br().setBounds(-500 - getUibutton_size() * 2,	-500 - getUibutton_size() * 2, getUibutton_size(),	getUibutton_size());
				getButtonBuildtower_tl().setBounds(-500 - getUibutton_size() * 2,	-500 - getUibutton_size() * 2, getUibutton_size(),	getUibutton_size());
				getButtonBuildtower_tr().setBounds(-500 - getUibutton_size() * 2,	-500 - getUibutton_size() * 2, getUibutton_size(),	getUibutton_size());
				getButtonBuildtower_bl().setBounds(-500 - getUibutton_size() * 2,	-500 - getUibutton_size() * 2, getUibutton_size(),	getUibutton_size());
			}

			// ---------------Move the Text of the buttons------------
			// top left button
			xpos_tl_price = getButtonBuildtower_tl().getX() + getButtonBuildtower_tl().getWidth() / 2f;
			ypos_tl_price = getButtonBuildtower_tl().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
			// top right button
			xpos_tr_price = getButtonBuildtower_tr().getX() + getButtonBuildtower_tr().getWidth() / 2f;
			ypos_tr_price = getButtonBuildtower_tr().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
			// bottom left button
			xpos_bl_price = getButtonBuildtower_bl().getX() + getButtonBuildtower_bl().getWidth() / 2f;	
			ypos_bl_price = getButtonBuildtower_bl().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
			// bottom right button
			xpos_br_price = getButtonBuildtower_br().getX() + getButtonBuildtower_br().getWidth() / 2f;
			ypos_br_price = getButtonBuildtower_br().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
		}

		// Buttons 2 and 3 are read without their own null check, so they must exist whenever
		// button 1 does.
		if (getButtonUpgradetower_1() != null) {
			// ---------------Move the Text of the buttons------------
			xpos_upg1_price = getButtonUpgradetower_1().getX() + getButtonUpgradetower_1().getWidth() / 2f;
			ypos_upg1_price = getButtonUpgradetower_1().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
			xpos_upg2_price = getButtonUpgradetower_2().getX() + getButtonUpgradetower_2().getWidth() / 2f;
			ypos_upg2_price = getButtonUpgradetower_2().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
			xpos_upg3_price = getButtonUpgradetower_3().getX() + getButtonUpgradetower_3().getWidth() / 2f;
			ypos_upg3_price = getButtonUpgradetower_3().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
		}

		if (getButtonUpgradetower_level() != null) {
			xpos_lvl_price = getButtonUpgradetower_level().getX() + getButtonUpgradetower_level().getWidth() / 2f;
			ypos_lvl_price = getButtonUpgradetower_level().getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
		}

		if (buttonUpgradetower_sell != null) {
			xpos_sell_price = buttonUpgradetower_sell.getX() + buttonUpgradetower_sell.getWidth() / 2f;
			ypos_sell_price = buttonUpgradetower_sell.getY() + battle.getMap().getCalc_normaltextsize() * 1.4f;
		}

		// -------------------Action Box--------------------
		if (battle.getAction() != BattleScreen.TAction.NONE) {
			switch (battle.getAction()) {
			case BLACKHOLE:
				action_text = "BLACKHOLE";
				break;
			case GRAVITYBOMB:
				action_text = "GRAVITY BOMB";
				break;
			case BOMB:
				action_text = "TACTICAL BOMB";
				break;
			case DRONES:
				action_text = "ATTACKING DRONES";
				break;
			case STONE:
				action_text = "STONE CLOUD";
				break;
			case TELEPORT:
				action_text = "TELEPORT";
				break;
			case HEALREPAIR:
				action_text = "HEAL AND REPAIR";
				break;
			default:
				action_text = "";
				break;
			}

			// Stays at -500 for any action that has no wrapper case below.
			forbidden_x = -500;
			forbidden_y = -500;
			// The forbidden marker size is always half the bomb wrapper's width, whichever action
			// is active.
			forbidden_dim = getImigBombwrapper().getWidth() / 2f;

			if (battle.getAction() ==  BattleScreen.TAction.BOMB) {
				// Centres a square of half the wrapper width inside the wrapper. Width 80 and
				// height 100 give x + 20, y + 30 and size 40. The same layout applies to every
				// action below.
				forbidden_x = getImigBombwrapper().getX()	+ getImigBombwrapper().getWidth() / 4f;
				forbidden_y = getImigBombwrapper().getY()	+ getImigBombwrapper().getHeight() / 2f	- getImigBombwrapper().getWidth() / 4f;
			}			
			if (battle.getAction() == BattleScreen.TAction.BLACKHOLE) {
				forbidden_x = imigBlackholewrapper.getX() + imigBlackholewrapper
						.getWidth() / 4f;
				forbidden_y = imigBlackholewrapper.getY()
						+ imigBlackholewrapper.getHeight() / 2f
						- imigBlackholewrapper.getWidth() / 4f;
			}			
			if (battle.getAction() ==  BattleScreen.TAction.GRAVITYBOMB) {
				forbidden_x = imigGravityBombwrapper.getX()
						+ imigGravityBombwrapper.getWidth() / 4f;
				forbidden_y = imigGravityBombwrapper.getY()
						+ imigGravityBombwrapper.getHeight() / 2f
						- imigGravityBombwrapper.getWidth() / 4f;
			}
			if (battle.getAction() ==  BattleScreen.TAction.STONE) {
				forbidden_x = imigStonewrapper.getX()
						+ imigStonewrapper.getWidth() / 4f;
				forbidden_y = imigStonewrapper.getY()
						+ imigStonewrapper.getHeight() / 2f
						- imigStonewrapper.getWidth() / 4f;
			}
			if (battle.getAction() ==  BattleScreen.TAction.TELEPORT) {
				forbidden_x = imigTeleportwrapper.getX()
						+ imigTeleportwrapper.getWidth() / 4f;
				forbidden_y = imigTeleportwrapper.getY()
						+ imigTeleportwrapper.getHeight() / 2f
						- imigTeleportwrapper.getWidth() / 4f;
			}
			if (battle.getAction() ==  BattleScreen.TAction.HEALREPAIR) {
				forbidden_x = imigHealRepairwrapper.getX()
						+ imigHealRepairwrapper.getWidth() / 4f;
				forbidden_y = imigHealRepairwrapper.getY()
						+ imigHealRepairwrapper.getHeight() / 2f
						- imigHealRepairwrapper.getWidth() / 4f;
			}
			if (battle.getAction() ==  BattleScreen.TAction.DRONES) {
				forbidden_x = getImigDroneswrapper().getX()
						+ getImigDroneswrapper().getWidth() / 4f;
				forbidden_y = getImigDroneswrapper().getY()
						+ getImigDroneswrapper().getHeight() / 2f
						- getImigDroneswrapper().getWidth() / 4f;
			}
		} else {
			action_text = "";
			if (battle.getState() == BattleScreen.TState.NEUTRAL) {
				// Requires a selection in the neutral state, since the selection is read without a
				// null check.
				action_text = battle.getSelection().getMapSelectionName(battle.getMap());
			}
		}

		// An empty label means no action box layout is computed this call; the previous box values
		// remain.
		if (!action_text.equals("")) {
			float text_width = getResourceController().getWidth(getGuitools().getAfont(), action_text);
			action_text_height = getResourceController().getFontHeight(getGuitools().getAfont());
			// Pads the text by one font height per side: 200 px text with 20 px font gives 240. On
			// a 1080 px screen the box is centred at x = 420.
			actionbox_width = text_width + action_text_height * 2f;
			actionbox_x = Gdx.graphics.getWidth() / 2f - actionbox_width / 2f;
			actionbox_y = 0;
			
			// The box sits 32 px above the bottom edge. It also clears the info panel where that
			// panel is on the bottom side (portrait at 1, portrait inverse at 0).
			switch (battle.getMap().getOrientation()) {
			case LANDSCAPE:
				actionbox_y = 32;
				break;
			case LANDSCAPE_INVERSE:				
				actionbox_y = 32;
				break;
			case PORTRAIT:
				if (battle.getMap().getInfopanel_pos() == 1) {
					actionbox_y = battle.getMap().getInfopanel_height() + 32;					
				} else {
					actionbox_y = 32;					
				}
				break;
			case PORTRAIT_INVERSE:
				if (battle.getMap().getInfopanel_pos() == 1) {
					actionbox_y = 32;					
				} else {
					actionbox_y = battle.getMap().getInfopanel_height() + 32;
				}
				break;
			default:
				actionbox_y = 32;
				break;			
			}
			
			// The left clamp runs first. A box wider than the screen is then moved by the right
			// clamp to a negative x.
			if (actionbox_x < 0)
				actionbox_x = 0;
			if (actionbox_x + actionbox_width > Gdx.graphics.getWidth()) {
				actionbox_x = Gdx.graphics.getWidth() - actionbox_width;
			}
		}

		// Runs after every position above has been set for this frame.
		resizeCalcPos();
	}

}
