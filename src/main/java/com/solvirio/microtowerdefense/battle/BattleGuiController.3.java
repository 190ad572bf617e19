package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class BattleGuiController {    
    private float buildtower_x;
    
    /**
     * Stays null until the upgrade buttons are created.
     */
    private TowerImageButton buttonUpgradetower_sell = null;
    private TowerImageButton buttonUpgradetower_changeallcoingen = null;
    private TowerImageButton buttonUpgradetower_changeallxpgen = null;
    
    private TowerType infobox_towertype = null;
    private UpgradeType infobox_towertype_upg = null;
    private Tower infobox_sell_tower = null;
    private boolean infobox_createnextwave = false;
    private Tower infobox_upgrade_tower = null;
    
    private final BattleScreen battle;
    
    private UpgradeType [] SelectedTower_UpgradeType = null;
    
    private float towerproperties_height = 0;
    private float towerproperties_width = 0;

    /**
     * -500 keeps these positions off-screen until the layout is computed.
     */
    private float buildingavaiable_x = -500;
    private float buildingavaiable_y_turretprop = -500;
    private float buildingavaiable_y_build = -500;
    private float buildingavaiable_dim = -500;
    
    private float buildtext_x = -500;
    private float buildtext_y = -500;
    private float upgradeText_x = -500;
    private float upgradeText_y = -500;
    private float sellText_x = -500;
    private float sellText_y = -500;
    private float upgradeToText_x = -500;
    private float upgradeToText_y = -500;
    
    private float xpos_tl_price = -500;
    private float ypos_tl_price = -500;
    private float xpos_tr_price = -500;
    private float ypos_tr_price = -500;
    private float xpos_bl_price = -500;
    private float ypos_bl_price = -500;
    private float xpos_br_price = -500;
    private float ypos_br_price = -500;
    private float xpos_upg1_price = -500;
    private float ypos_upg1_price = -500;
    private float xpos_upg2_price = -500;
    private float ypos_upg2_price = -500;
    private float xpos_upg3_price = -500;
    private float ypos_upg3_price = -500;
    
    private float xpos_lvl_price = -500;
    private float ypos_lvl_price = -500;
    
    private float xpos_sell_price = -500;
    private float ypos_sell_price = -500;
    
    private float turretprop_x;
    private float turretprop_y;
    private float turretprop_w;
    private float turretprop_h;
    

    /**
     * Returns the reason a build or upgrade button is blocked, or an empty string when nothing
     * blocks it. Checks run in priority order: an upgrade in progress, then the tower limit, then
     * the missing coin generator, then the selected tower's upgrade checks. build_tower_num is
     * 1-based, so 1 reads SelectedTower_UpgradeType[0].
     */
    private String isBuildToTowerAbleWithMoneyText(TowerType towertype, boolean cogenerated, int build_tower_num, boolean maxtowerreached, boolean upgradeing) {
    	String txt = "";
    	
    	if(upgradeing) { 
    		txt += "DISABLED";
    	} else {
    		if(maxtowerreached) {
    			txt += "MAXIMUM NUMBER REACHED";
	    	} else {
		    	if(!cogenerated) {
	    			txt += "BUILD COIN GENERATOR FIRST";
		    	} else {
		    		// With no tower selected, nothing more is checked, so the result stays empty.
		    		if(battle.getSelectedTower() != null) {		
		    			Tower selectedtower = battle.getSelectedTower();
		    			
		    			// O BUILD_TOWER_NUM PODE NAO REPRESENTAR A QUANTIDADE DE UPGRADES
		    			// DISPONIVEIS PARA ESSA TORRE SELECIONADA.
		    			if(selectedtower.getTowerType().getUpgradeTowers().length < build_tower_num) {
		    				return txt;
		    			}
		    			
		    			// SelectedTower_UpgradeType is refreshed from the selected tower in
		    			// drawafterstage, so it matches the tower shown in the panel.
		    			UpgradeType upgtype = SelectedTower_UpgradeType[build_tower_num-1]; 
		    			
		    			// Only coin-priced upgrades are compared with the money balance. Other
		    			// cost types only go through the generator level check.
		    			if(upgtype.getCosttype() == UpgradeType.UpgradeCostType.COIN) {
		    				// The price is the target type's cost difference for the selected
		    				// tower's current upgrade level and base cost, not the target's full
		    				// price.
		    				int towercost = battle.getTowerType(upgtype.getTowerId()).getUpgradeCostDiff(selectedtower.getUpgradelevel(), selectedtower.getTowerType().getBaseCost());
		    	    		
		    	    		if(battle.getMoney() < towercost) {
		    	    			txt += "NOT ENOUGH MONEY"; 
		    	    		} else {
		    	    			// Coin and XP generators stop at upgrade level 3 even when the
		    	    			// player can pay.
		    	    			if((towertype.getID() == TowerType.TTowerType.COINGENERATOR || towertype.getID() == TowerType.TTowerType.XPGENERATOR) && battle.getSelectedTower().getUpgradelevel() >= 3) {
		    	    				txt += "MAXIMUM LEVEL REACHED";	    	    						
		    	    			}	    	    			
		    	    		}
		    			} else {
		    				if((towertype.getID() == TowerType.TTowerType.COINGENERATOR || towertype.getID() == TowerType.TTowerType.XPGENERATOR) && battle.getSelectedTower().getUpgradelevel() >= 3) {
	    	    				txt += "MAXIMUM LEVEL REACHED";	    	    						
	    	    			}
		    			}
		    		}
		    	}
	    	}
    	}
    	
    	return txt;
    }
    
    // Places the panel on the screen side opposite to the selected field
    private float getGuiX(float guiwidth) {
    	Vector3 pos = new Vector3();
		
		if(battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE || battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
			// A field index times 32, minus half a cell, gives a world coordinate. Field 3 maps to
			// 3*32-16 = 80. In landscape the field's y is used, because the result is compared
			// against projected screen x.
			float y = battle.getSelection().getSelectedfield_y() * 32 - 16;			
			battle.getGamecam().project(pos.set(0,y,0));
			
			// A field in the right half of the screen puts the panel at x = 0. Otherwise the panel
			// sits flush right: width 800 and guiwidth 200 give 600.
			if(pos.x > Gdx.graphics.getWidth()/2.0F) {
				return 0;
			}
			
			return Gdx.graphics.getWidth() - guiwidth;
		} else {
			float x = battle.getSelection().getSelectedfield_x() * 32 - 16;
			battle.getGamecam().project(pos.set(x,0,0));
			
			if(pos.x > Gdx.graphics.getWidth()/2.0F) {
				return 0;
			}
		}
		
		return Gdx.graphics.getWidth() - guiwidth;
    }
    
    private void drawbeforestage(SpriteBatch batch) {
    	// The buttons are not created yet, so there is nothing to lay backgrounds under.
    	if(getButtonUpgradetower_level() == null) {
    		return;
    	}
    	
    	// Backgrounds and headings are drawn before the stage so the buttons render on top of
    	// them.
    	if(battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {    			
			batch.begin();
			
			batch.setColor(Const.GUI2BGCOLOR);
			batch.draw(getResourceController().b5x5white, buildingavaiable_x, buildingavaiable_y_build, towerproperties_width, buildingavaiable_dim);
			
			getGuitools().getAfont().setColor(Color.YELLOW);
			getGuitools().CenterText(buildtext_x, buildtext_y, "BUILD", getGuitools().getAfont(), batch, null);
			
			// Resets the batch tint so later draws with this batch are not tinted with the panel
			// colour.
			batch.setColor(Color.WHITE);
			batch.end();
		} else if(battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {
			batch.begin();
			batch.setColor(Const.GUI2BGCOLOR);
			
			// Keeps the rectangle of the tower properties panel as it was last drawn.
			turretprop_x = buildtower_x;
			turretprop_y = buildingavaiable_y_turretprop;
			turretprop_w = towerproperties_width;
			turretprop_h = towerproperties_height; 
			
			if(battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE || battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
				batch.draw(getResourceController().b5x5white, buildtower_x, buildingavaiable_y_turretprop, towerproperties_width, towerproperties_height);
			} else {
				batch.draw(getResourceController().b5x5white, buildtower_x, buildingavaiable_y_turretprop, towerproperties_width, towerproperties_height);
			}
			
			getGuitools().getAfont().setColor(Color.WHITE);
			
			getGuitools().LeftText(upgradeText_x, upgradeText_y, "UPGRADE", getGuitools().getAfont(), batch, null);
			
			getGuitools().LeftText(sellText_x, sellText_y, "SELL", getGuitools().getAfont(), batch, null);
			
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {	
				String textupg = "UPGRADE TO";
				
				// Generators switch to the other generator kind instead of upgrading, so the
				// heading reads CHANGE TO.
				if(battle.getSelectedTower() != null && (battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.COINGENERATOR || battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.XPGENERATOR)  ) {
					textupg = "CHANGE TO";
				}
												
				getGuitools().LeftText(upgradeToText_x, upgradeToText_y, textupg, getGuitools().getAfont(), batch, null);
			}
			
			batch.setColor(Color.WHITE);
			
			batch.end(); 
		}
    }

    
    private void drawafterstage(SpriteBatch batch) {
    	// Price labels are drawn after the stage so they appear over the buttons.
    	if(battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {    			
			batch.begin();
						
			getGuitools().getAfont().setColor(Color.YELLOW);
			
			getGuitools().CenterText(xpos_tl_price,ypos_tl_price, getButtonBuildtower_tl().getTowerType().getBaseCostText(battle), getGuitools().getAfont(), batch, Color.MAGENTA); 
			getGuitools().CenterText(xpos_tr_price,ypos_tr_price, getButtonBuildtower_tr().getTowerType().getBaseCostText(battle), getGuitools().getAfont(), batch, Color.MAGENTA);
			getGuitools().CenterText(xpos_bl_price,ypos_bl_price, getButtonBuildtower_bl().getTowerType().getBaseCostText(battle), getGuitools().getAfont(), batch, Color.MAGENTA);
			getGuitools().CenterText(xpos_br_price,ypos_br_price, getButtonBuildtower_br().getTowerType().getBaseCostText(battle), getGuitools().getAfont(), batch, Color.MAGENTA);
									
			batch.end();
		} else if(battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {
			if(battle.getSelectedTower() == null) {
				return;
			}
			
			if(this.getButtonUpgradetower_1() == null) {
				return;
			}
			
			Tower tower = battle.getSelectedTower();			  			
			// Refreshed every frame while the properties panel is open;
			// isBuildToTowerAbleWithMoneyText reads this array.
			SelectedTower_UpgradeType = tower.getTowerType().getUpgradeTowers();
						
			batch.begin();
			
			getGuitools().getAfont().setColor(Color.YELLOW);			
			
			// A price is shown only for upgrade slots the selected tower actually has, from one to
			// three.
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {
				getGuitools().CenterText(xpos_upg1_price, ypos_upg1_price, "" + getButtonUpgradetower_1().getCostText(battle,true), getGuitools().getAfont(), batch, Color.MAGENTA);
			}
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 1) {
				getGuitools().CenterText(xpos_upg2_price, ypos_upg2_price, "" + getButtonUpgradetower_2().getCostText(battle,true), getGuitools().getAfont(), batch, Color.MAGENTA);
			}
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 2) {
				getGuitools().CenterText(xpos_upg3_price, ypos_upg3_price, "" + getButtonUpgradetower_3().getCostText(battle,true), getGuitools().getAfont(), batch, Color.MAGENTA);
			}
			
			// An upgrade cost of 0 is shown as "-" instead of a price.
			getGuitools().CenterText(xpos_lvl_price, ypos_lvl_price, ""+ (tower.getUpgradeCost() == 0 ? "-" : tower.getUpgradeCost()), getGuitools().getAfont(), batch, Color.MAGENTA);
									
			getGuitools().getAfont().setColor(Color.RED);
			
			getGuitools().CenterText(xpos_sell_price, ypos_sell_price, "" + tower.getSellValue(), getGuitools().getAfont(), batch, Color.BLACK);
			
			batch.end();
		}
	}

    // Moves the upgrade buttons off-screen
    public void resetUpgradeButtonPos(boolean alltowers) {
    	// If the first upgrade button exists, the other upgrade buttons are assumed to exist as
    	// well.
    	if(this.getButtonUpgradetower_1() == null) {
    		return;
    	}
    	
    	// Parks the button two button sizes beyond -500, so it is off-screen even at its full
    	// size.
    	this.getButtonUpgradetower_1().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    	this.getButtonUpgradetower_2().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    	this.getButtonUpgradetower_3().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    	
    	// When true, the level, sell and change-all buttons are hidden too, and every upgrade
    	// check state is cleared.
    	if(alltowers) {
    		this.getButtonUpgradetower_level().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		this.buttonUpgradetower_sell.setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		this.buttonUpgradetower_changeallcoingen.setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		this.buttonUpgradetower_changeallxpgen.setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		
    		this.upgradeButtonsChecked(null, true, false);
    	}
	}

    /**
     * Keeps at most one of the four build buttons checked. If setallfalse is true or the given
     * button ended unchecked, all four are cleared. Otherwise all but the given one are cleared.
     * buttonnotnull may be null only when setallfalse is true, because the || short-circuits.
     */
    private void updateButtonsChecked(ImageButton buttonnotnull, boolean setallfalse) {
    	if((setallfalse || !buttonnotnull.isChecked())) {
    		getButtonBuildtower_bl().setChecked(false);
    		getButtonBuildtower_br().setChecked(false);
	    	getButtonBuildtower_tl().setChecked(false);
	    	getButtonBuildtower_tr().setChecked(false);
    	} else {
    		if(buttonnotnull != getButtonBuildtower_bl()) {
    			getButtonBuildtower_bl().setChecked(false);
    		}
    		
    		if(buttonnotnull != getButtonBuildtower_br()) {
    			getButtonBuildtower_br().setChecked(false);
    		}
    		
    		if(buttonnotnull != getButtonBuildtower_tl()) {
    			getButtonBuildtower_tl().setChecked(false);
    		}
    		
    		if(buttonnotnull != getButtonBuildtower_tr()) {
    			getButtonBuildtower_tr().setChecked(false);
    		}
    	}
    }

    /**
     * Drops every info box target, so a new touch never shows leftover data from an earlier one.
     */
    public void infoBoxClear() {
    	this.infobox_createnextwave = false;
		this.infobox_sell_tower = null;
		this.infobox_towertype = null;
		this.infobox_towertype_upg = null;
		this.infobox_upgrade_tower = null;
    }
    
    /**
     * The first tap checks the button and shows the info box. A tap on an already checked button
     * unchecks it and builds. Without checkboxbehaviour, the button's existing check state decides
     * what happens.
     */
    public void topleftTouchup(boolean checkboxbehaviour) {
		if(getButtonBuildtower_tl().isDisabled()) {
			// A disabled button shows the help for slot 1 instead of building.
			helpcheck(getButtonBuildtower_tl(), 1);
		}
		
		this.infoBoxClear();
		
		// Building is also allowed while the build animation is still running.
		if((battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE || battle.getState() == BattleScreen.TState.BUILDING_ANIMATION_AVAIABLE) && !getButtonBuildtower_tl().isDisabled()) {
			if(checkboxbehaviour) {
				if(!getButtonBuildtower_tl().isChecked()) {
					getButtonBuildtower_tl().setChecked(true);
				} else {
					getButtonBuildtower_tl().setChecked(false);
				}
			}
    		
    		if(!getButtonBuildtower_tl().isChecked()) {
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				battle.buildTower(getButtonBuildtower_tl().getTowerType(), battle.getSelection().getSelectedfield_x(), battle.getSelection().getSelectedfield_y(), false);
			} else {
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				this.infoBox(getButtonBuildtower_tl().getTowerType(), null);    				
			}
    	}
		
		// Runs even when nothing was built, so the other build buttons are always unchecked.
		this.updateButtonsChecked(this.getButtonBuildtower_tl(), false);
    } 
    
    /**
     * Same two-tap pattern as the build buttons. The first tap shows the upgrade info, the second
     * tap performs it. upradeselectedtower takes a 0-based slot, while helpcheckupg takes a
     * 1-based one.
     */
    public void upgradetower1Touchup(boolean checkboxbehaviour) {
    	this.infoBoxClear();
    	
		if(battle.getState() == BattleScreen.TState.TOWERPROPERTIES && this.getButtonUpgradetower_1() != null) {
			if(!this.getButtonUpgradetower_1().isDisabled()) {
	    		if(checkboxbehaviour) {
					if(!this.getButtonUpgradetower_1().isChecked()) {
						this.getButtonUpgradetower_1().setChecked(true);
					} else {
						this.getButtonUpgradetower_1().setChecked(false);
					}
				}
				
	    		if(!this.getButtonUpgradetower_1().isChecked()) {
					getResourceController().playSoundQueue(SoundController.Sounds.tower_select);
					battle.upradeselectedtower(0, this.getButtonUpgradetower_1().getCost());
				} else {
					getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
					
					if(battle.getSelectedTower() != null) {
						UpgradeType [] upgs = battle.getSelectedTower().getTowerType().getUpgradeTowers();
						
						// The tower may have fewer upgrades than buttons, so the slot is checked
						// before indexing.
						if(upgs != null && upgs.length > 0) {
							this.infoBox(battle.getTowerType(upgs[0].getTowerId()), upgs[0]);
						} 
					}
				}
			} else {
				helpcheckupg(this.getButtonUpgradetower_1(), 1);    					
			}
		}
		
		// Called even on a disabled button or in the wrong state, so check states always stay
		// consistent.
		upgradeButtonsChecked(this.getButtonUpgradetower_1(), false, false);
    } 
    
    public void upgradetower3Touchup(boolean checkboxbehaviour) {
    	this.infoBoxClear();
    	
		if(battle.getState() == BattleScreen.TState.TOWERPROPERTIES && this.getButtonUpgradetower_3() != null) {
			if(!this.getButtonUpgradetower_3().isDisabled()) {
	    		if(checkboxbehaviour) {
					if(!this.getButtonUpgradetower_3().isChecked()) {
						this.getButtonUpgradetower_3().setChecked(true);
					} else {
						this.getButtonUpgradetower_3().setChecked(false);
					}
				}
				
	    		if(!this.getButtonUpgradetower_3().isChecked()) {
					getResourceController().playSoundQueue(SoundController.Sounds.tower_select);
					battle.upradeselectedtower(2, this.getButtonUpgradetower_3().getCost());
				} else {
					getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
					
					if(battle.getSelectedTower() != null) {
						UpgradeType [] upgs = battle.getSelectedTower().getTowerType().getUpgradeTowers();
						
						// Slot 3 is index 2 and needs at least three upgrades.
						if(upgs != null && 2 < upgs.length) {
							this.infoBox(battle.getTowerType(upgs[2].getTowerId()), upgs[2]);
						} 
					}
				}
			} else {
				helpcheckupg(this.getButtonUpgradetower_3(), 3);    					
			}
		}
		
		upgradeButtonsChecked(this.getButtonUpgradetower_3(), false, false);
    } 
    
    public void upgradetower2Touchup(boolean checkboxbehaviour) {
		this.infoBoxClear();
		
		if(battle.getState() == BattleScreen.TState.TOWERPROPERTIES && this.getButtonUpgradetower_2() != null) {
			if(!this.getButtonUpgradetower_2().isDisabled()) {
	    		if(checkboxbehaviour) {
					if(!this.getButtonUpgradetower_2().isChecked()) {
						this.getButtonUpgradetower_2().setChecked(true);
					} else {
						this.getButtonUpgradetower_2().setChecked(false);
					}
				}
				
	    		if(!this.getButtonUpgradetower_2().isChecked()) {
					getResourceController().playSoundQueue(SoundController.Sounds.tower_select);
					battle.upradeselectedtower(1, this.getButtonUpgradetower_2().getCost());
				} else {
					getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
					
					if(battle.getSelectedTower() != null) {
						UpgradeType [] upgs = battle.getSelectedTower().getTowerType().getUpgradeTowers();
						
						// Slot 2 is index 1 and needs at least two upgrades.
						if(upgs != null && 1 < upgs.length) {
							this.infoBox(battle.getTowerType(upgs[1].getTowerId()), upgs[1]);
						} 
					}
				}
			} else {
				helpcheckupg(this.getButtonUpgradetower_2(), 2);    					
			}
		}
		
		upgradeButtonsChecked(this.getButtonUpgradetower_2(), false, false);
    } 
    
    public void toprightTouchup(boolean checkboxbehaviour) {
    	if(getButtonBuildtower_tr().isDisabled()) {
			helpcheck(getButtonBuildtower_tr(), 2);
		}
    	
    	this.infoBoxClear();
    	    	    	    	
    	if((battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE || battle.getState() == BattleScreen.TState.BUILDING_ANIMATION_AVAIABLE) && !getButtonBuildtower_tr().isDisabled()) {
    		if(checkboxbehaviour) {
				if(!getButtonBuildtower_tr().isChecked()) {
					getButtonBuildtower_tr().setChecked(true);
				} else {
					getButtonBuildtower_tr().setChecked(false);
				}
			}
			
			if(!getButtonBuildtower_tr().isChecked()) {
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				battle.buildTower(getButtonBuildtower_tr().getTowerType(), battle.getSelection().getSelectedfield_x(), battle.getSelection().getSelectedfield_y(), false);
			} else {
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				this.infoBox(getButtonBuildtower_tr().getTowerType(), null);    				
			}
    	}
    	
    	this.updateButtonsChecked(this.getButtonBuildtower_tr(), false);
    }   
    public void bottomrightTouchup(boolean checkboxbehaviour) {
    	// The slot number 4 identifies the bottom-right button for helpcheck.
    	helpcheck(getButtonBuildtower_br(), 4);
		
		this.infoBoxClear();
		
		if((battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE || battle.getState() == BattleScreen.TState.BUILDING_ANIMATION_AVAIABLE) && !getButtonBuildtower_br().isDisabled()) {
			if(checkboxbehaviour) {
				if(!getButtonBuildtower_br().isChecked()) {
					getButtonBuildtower_br().setChecked(true);
				} else {
					getButtonBuildtower_br().setChecked(false);
				}
			}
			
    		if(!getButtonBuildtower_br().isChecked()) {
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				battle.buildTower(getButtonBuildtower_br().getTowerType(), battle.getSelection().getSelectedfield_x(), battle.getSelection().getSelectedfield_y(), false);
			} else {
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				this.infoBox(getButtonBuildtower_br().getTowerType(), null);    				
			}
		}
		
		this.updateButtonsChecked(this.getButtonBuildtower_br(), false);
    }

    
    /**
     * Maps help numbers 1 to 3 onto the upgrade buttons. Any other value does nothing.
     */
    public void public_helpcheckupg(int helpnum) {
    	switch(helpnum) {
    		case 1:
    			helpcheckupg(getButtonUpgradetower_1(), helpnum);
    		break;
    		case 2:
    			helpcheckupg(getButtonUpgradetower_2(), helpnum);
    		break;
    		case 3:
    			helpcheckupg(getButtonUpgradetower_3(), helpnum);
    		break;
    	}
    }
}
