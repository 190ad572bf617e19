package com.solvirio.microtowerdefense.menus.helper;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.solvirio.microtowerdefense.battle.DroneWeaponType;
import com.solvirio.microtowerdefense.battle.DroneWeaponTypeController;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.menus.HeroeController;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class DefaultScreen implements InputProcessor, Screen {
	private Stage stage_front;



	HelpHand helphand;

	ImageTextButtonDouble hsBuyButton;
	Table hsscrollTable;
	ScrollPane hsscrollPane;

	private boolean canclose = false;
	private boolean initedactors = false;

	//heroes

	private int selectedHeroeIndex_heroe;
	private int selectedAdminHeroeIndex_heroe;

	private int help_notenoughmoney_buy_heroe, help_notenoughmoney_upgrade_heroe;

	private HeroeController hc;

    //upgrades

    private int selectedUpgradeIndex_upgrade;

    ImageButton[] upgdroneWeaponButtons;

    Label upglabeldroneweapon;

    Table upgscrollTable;

	private void nextDroneWeapon_Upgrade() {
		ButtonGroup<ImageButton> buttongroup = getDataController().getDroneWeaponButtonGroup();
		if (buttongroup == null) return;
		DroneWeaponTypeController dc = getDataController().getDroneWeaponTypeController();
		if (dc == null) return;

		boolean hascreatederrors = false;
		// Buttons are looked up by name on every call. If any one is missing, the method returns
		// before any checked state changes.
		for (int i=0; i<upgdroneWeaponButtons.length; i++) {
			upgdroneWeaponButtons[i] = getImageButtonByName("US_DRONEWEAPONBTN" + i);
			if (upgdroneWeaponButtons[i] == null) { hascreatederrors = true; break; }
		}
		if (hascreatederrors) return;

		// Assumes the group's checked index and the button array share one order. It steps one
		// forward and wraps past the last button, so with 3 buttons index 2 goes to 0.
		int selikimdronuhen = buttongroup.getCheckedIndex();
		upgdroneWeaponButtons[selikimdronuhen].setChecked(false);
		selikimdronuhen++;
		if (selikimdronuhen >= upgdroneWeaponButtons.length) selikimdronuhen = 0;
		upgdroneWeaponButtons[selikimdronuhen].setChecked(true);

		droneweaponLabelUpdate_Upgrade();
	}

	private void nextUpgrade_Upgrade(int phantomlevel) {
        selectedUpgradeIndex_upgrade += phantomlevel;
        // Wraps over 9 upgrade slots with one subtraction, e.g. 7 + 3 = 10 becomes 1. Steps up to
        // 9 stay in range.
        if (selectedUpgradeIndex_upgrade >= 9) selectedUpgradeIndex_upgrade -= 9;
        RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
       	if (selectedUpgradeIndex_upgrade >= 0) setUpgradeTableBackground(upgscrollTable);
    }

    private void prevUpgrade_Upgrade(int phantomlevel) {
		selectedUpgradeIndex_upgrade -= phantomlevel;
        // Mirror of the forward wrap, e.g. 1 - 3 = -2 becomes 7.
        if (selectedUpgradeIndex_upgrade < 0) selectedUpgradeIndex_upgrade += 9;
        RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
       	if (selectedUpgradeIndex_upgrade >= 0) setUpgradeTableBackground(upgscrollTable);
    }

	private void droneWeaponButtonPressed_Upgrade() {
		// No sound plays while initedactors is false.
		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		droneweaponLabelUpdate_Upgrade();
	}

    private void droneweaponLabelUpdate_Upgrade() {
		DroneWeaponTypeController dc = getDataController().getDroneWeaponTypeController();
		if (dc == null) return;

		boolean hascreatederrors = false;
		for (int i=0; i<upgdroneWeaponButtons.length; i++) {
			upgdroneWeaponButtons[i] = getImageButtonByName("US_DRONEWEAPONBTN" + i);
			if (upgdroneWeaponButtons[i] == null) { hascreatederrors = true; break; }
		}
		if (hascreatederrors) return;

		ButtonGroup<ImageButton> buttongroup = getDataController().getDroneWeaponButtonGroup();
		if (buttongroup == null) return;

		if (upglabeldroneweapon == null) return;

		Button presbtn = buttongroup.getChecked();
		if (presbtn != null) {
			int dronenumber = 0;
			// The index is the number after the name prefix, so "US_DRONEWEAPONBTN2" gives 2. A
			// name that does not parse leaves 0.
			try { dronenumber = Integer.parseInt(presbtn.getName().replaceAll("US_DRONEWEAPONBTN", "")); } catch (Exception e) {}
			// An index outside the weapon list falls back to weapon 0, so the get below stays in
			// range.
			if (dronenumber < 0 || dronenumber >= dc.getDroneWeaponTypes().size()) dronenumber = 0; 

			getDataController().getLocalAdminDatas().setDroneWeaponIndex(dronenumber);
			upglabeldroneweapon.setText("Drones' weapon: " + ((DroneWeaponType) dc.getDroneWeaponTypes().get(dronenumber)).getName());
			upglabeldroneweapon.pack();

			// Rechecks every button from the stored index so that exactly the stored weapon shows
			// as checked.
			for (int i=0; i<upgdroneWeaponButtons.length; i++) upgdroneWeaponButtons[i].setChecked( i == getDataController().getLocalAdminDatas().getDroneWeaponIndex() );
		}
    }




	/*---------------------------------------------------Heroes---------------------------------------------------*/
	private void helphandRefresh_heroe() {
		if (hsBuyButton == null) return;
		if (hsscrollPane == null) return;

		Table td = hsscrollPane.getActor() instanceof Table ? (Table)(hsscrollPane.getActor()) : null;
		if (td == null) return;

		if (helphand == null) return;

		int ih = getDataController().getLocalAdminDatas().isHeroBuyRecommendedIndex();

		// Any recommendation outside 0..heroesNum-1 points the hand at the buy button.
		if (ih < 0 || ih >= getDataController().getLocalAdminDatas().getHeroesNum()) {
			helphand.setDest(hsBuyButton, stage_front);
		} else {
			// On the recommended hero the hand points at buy. Otherwise it points at the list to
			// steer the player there.
			if (selectedHeroeIndex_heroe == ih) helphand.setDest(hsBuyButton, stage_front); else helphand.setDest(hsscrollPane, stage_front);
		}
	}
	
	private void nextItem_heroe(int phantomlevel) {
		// Only wraps upward; a negative step result is not corrected here.
		selectedHeroeIndex_heroe += phantomlevel;
		
		// Without this guard a hero count of 0 would make the loop below subtract 0 forever.
		if (getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			while (getDataController().getLocalAdminDatas().getHeroesNum() <= selectedHeroeIndex_heroe) {
				selectedHeroeIndex_heroe -= getDataController().getLocalAdminDatas().getHeroesNum();
			}
		}
		
		if (selectedHeroeIndex_heroe >= 0) setHeroeTableBackground(hsscrollTable);
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
	}
	
	private void changeHeroeGroupChecked(ScrollPane sc, int selheroeindex) {
		if (selheroeindex != -1 && getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			int deccount = 0;
			int inccount = 0;
			// -1 skips the normalising, and then no cell column matches, so every marker is
			// hidden. Each loop stops after 10 passes, so an index more than 10 counts away stays
			// out of range and also hides all markers.
			while (selheroeindex < 0) {
				
				selheroeindex += getDataController().getLocalAdminDatas().getHeroesNum();
				
				deccount++; if (deccount > 10) break;
			}

			while (true) {
				if (getDataController().getLocalAdminDatas().getHeroesNum() <= selheroeindex) {
					
					selheroeindex -= getDataController().getLocalAdminDatas().getHeroesNum();

				} else {
					break;
				}

				inccount++; if (inccount > 10) break;
			}
		}
		
		Table table = null;
		// Expects each item to be a Container holding a Table whose Stack has the selection marker
		// as child 1. Only the item whose cell column equals the index shows it.
		if (sc.getActor() instanceof Table) {
			table = (Table)(sc.getActor());
			
			for (int i=0; i<table.getCells().size; i++) {	
				if (table.getCells().get(i).getActor() instanceof Container) {
					Container c = (Container)(table.getCells().get(i).getActor());
					
					for (int j=0; j<((Table)(c.getActor())).getCells().size; j++) {
						if ( ((Table)(c.getActor())).getCells().get(j).getActor() instanceof Stack ) {
							Stack st = (Stack)(((Table)(c.getActor())).getCells().get(j).getActor());
						
							if (st.getChildren().size > 1) {
								st.getChild(1).setVisible(table.getCells().get(i).getColumn() == selheroeindex);
								
								int column = table.getCells().get(i).getColumn();
							}
						}
					}
				}
			}
		}
	}

	private void changeUpgradeGroupChecked(ScrollPane sc, int selupgradeindex) {
		Table table = null;
		if (sc.getActor() instanceof Table) {
			table = (Table)(sc.getActor());
			
			// A negative index returns before any marker changes, so the previous marker stays
			// visible.
			if (selupgradeindex < 0) return;
			
			for (int i=0; i<table.getCells().size; i++) {	
				if (table.getCells().get(i).getActor() instanceof Container) {
					Container c = (Container)(table.getCells().get(i).getActor());
					
					for (int j=0; j<((Table)(c.getActor())).getCells().size; j++) {
						if ( ((Table)(c.getActor())).getCells().get(j).getActor() instanceof Stack ) {
							Stack st = (Stack)(((Table)(c.getActor())).getCells().get(j).getActor());
						
							if (st.getChildren().size > 1) {
								Actor child = st.getChild(1);
								child.setVisible(table.getCells().get(i).getColumn() == selupgradeindex);
							}
						}
					}
				}
			}
		}
	}

	
	private void setItem_heroe(int index) {
		selectedHeroeIndex_heroe = index;

		if (getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			while (selectedHeroeIndex_heroe < 0) {
				selectedHeroeIndex_heroe += getDataController().getLocalAdminDatas().getHeroesNum();
			}
			
			while (getDataController().getLocalAdminDatas().getHeroesNum() <= selectedHeroeIndex_heroe) {
				selectedHeroeIndex_heroe -= getDataController().getLocalAdminDatas().getHeroesNum();
			}
		}
		
		if (selectedHeroeIndex_heroe >= 0) setHeroeTableBackground(hsscrollTable);
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
	}	
	
	private void prevItem_heroe(int phantomlevel) {
		// Only wraps downward; indices at or past the count are not corrected here.
		selectedHeroeIndex_heroe -= phantomlevel;

		if (getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			while (selectedHeroeIndex_heroe < 0) {
				selectedHeroeIndex_heroe += getDataController().getLocalAdminDatas().getHeroesNum();
			}
		}
		
		if (selectedHeroeIndex_heroe >= 0) setHeroeTableBackground(hsscrollTable);
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
	}	
	
	private void selectHeroe_heroe(int heroeindex) {
		// A new selection clears both not-enough-money hints.
		help_notenoughmoney_buy_heroe = help_notenoughmoney_upgrade_heroe = 0;

		selectedHeroeIndex_heroe = heroeindex;
		selectedAdminHeroeIndex_heroe = selectedHeroeIndex_heroe;
		getDataController().getLocalAdminDatas().setSelectedHeroe(selectedAdminHeroeIndex_heroe, true);

		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		helphandRefresh_heroe();
	}
	
	private void UpgFriedchickenUpgrade_heroe() {
		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);

		if (selectedAdminHeroeIndex_heroe < 0) return;
		if (selectedAdminHeroeIndex_heroe >= getDataController().getLocalAdminDatas().getHeroesNum()) return;
		
		if (hc.getHeroe(selectedAdminHeroeIndex_heroe).isBuyed()) {
			// Upgrades apply only when the hero on screen is also the selected one.
			if (selectedHeroeIndex_heroe == selectedAdminHeroeIndex_heroe) {	
				Heroe heroe = hc.getHeroe(selectedAdminHeroeIndex_heroe);
				
				if (getDataController().getLocalAdminDatas().isHeroeUpgfriedchickenAvaiable( heroe )) {
					heroe.addUpgBuyed(heroe.getUpgBuyed() + 1, true, true);
					help_notenoughmoney_buy_heroe = help_notenoughmoney_upgrade_heroe = 0;
				} else {
					help_notenoughmoney_buy_heroe = 0;
					// Each failed press flips the hint between 0 and 1, and the buy hint is
					// cleared. The two hints are never on together.
					help_notenoughmoney_upgrade_heroe = 1 - help_notenoughmoney_upgrade_heroe;
				}
				
				refreshImfriedchickenText(true);
			}
		}
				
		RefreshDatas_heroe(selectedAdminHeroeIndex_heroe);
		updateHeroeButtonStatuses_heroe();
	}
	
	private void SellBuy_heroe() {
		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);

		if (hsscrollPane == null) return;
				
		// An index outside the hero list only marks the screen closable.
		if (selectedHeroeIndex_heroe < 0) { canclose = true; return; }
		if (selectedHeroeIndex_heroe >= getDataController().getLocalAdminDatas().getHeroesNum()) { canclose = true; return; }
		
		boolean becomesbought = false;
		
		if (hc.getHeroe(selectedHeroeIndex_heroe).isBuyed()) {
			// Pressing on the hero that is already bought and selected closes instead of
			// reselecting.
			if (selectedAdminHeroeIndex_heroe == selectedHeroeIndex_heroe) {
				canclose = true;
				return;
			} else {
				selectHeroe_heroe(selectedHeroeIndex_heroe);
				changeHeroeGroupChecked(hsscrollPane, selectedAdminHeroeIndex_heroe);
				help_notenoughmoney_buy_heroe = help_notenoughmoney_upgrade_heroe = 0;
			}
		} else {
			if (getDataController().getLocalAdminDatas().isHeroeAvaiable(hc.getHeroe(selectedHeroeIndex_heroe))) {
				
				hc.getHeroe(selectedHeroeIndex_heroe).setBuyed(1, true);
				help_notenoughmoney_buy_heroe =  help_notenoughmoney_upgrade_heroe = 0;
				refreshImfriedchickenText(true);
				
				becomesbought = true;
			} else {
				help_notenoughmoney_buy_heroe = 1 - help_notenoughmoney_buy_heroe;
				help_notenoughmoney_upgrade_heroe = 0;
			}
		}
		
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
		int buyednums = updateHeroeButtonStatuses_heroe();
		if (becomesbought && buyednums == 1) { //if this is the first bought hero, select it
			selectHeroe_heroe(selectedHeroeIndex_heroe);
			changeHeroeGroupChecked(hsscrollPane, selectedAdminHeroeIndex_heroe);

			// Refreshed again because selecting changed selectedAdminHeroeIndex_heroe after the
			// first refresh.
			RefreshDatas_heroe(selectedHeroeIndex_heroe);
			updateHeroeButtonStatuses_heroe();
		}
	}	
	
	/**
	 * Returns the bought count, which SellBuy_heroe uses to spot the first purchase. It also
	 * re-aims the help hand.
	 */
	private int updateHeroeButtonStatuses_heroe() {
		int buyednums = 0;
		for (int i=0; i<getDataController().getLocalAdminDatas().getHeroesNum(); i++) {
			if (hc.getHeroe(i).isBuyed()) buyednums++;
		}
		
		helphandRefresh_heroe();

		return buyednums;
	}
	
}
