package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class BattleGuiController {

	private final BattleScreen battle;
	
	private Stage stage_gui;

	private TowerImageButton buttonUpgradetower_sell = null, buttonUpgradetower_changeallcoingen = null, buttonUpgradetower_changeallxpgen = null;

	private ImageButton buttonHeroe;
	private Container<ImageButton> buttonHeroewrapper;
	
	private DragAndDrop dragAndDrop = null;
	
	public void bottomleftTouchup(boolean toggle){
		// A disabled button skips the build branch but still runs helpcheck and the final checked
		// update.
		if(this.getButtonBuildtower_bl().isDisabled()) {
			helpcheck(this.getButtonBuildtower_bl(), 3);
		}
		infoBoxClear();
		if((battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE || battle.getState() == BattleScreen.TState.BUILDING_ANIMATION_AVAIABLE) && !getButtonBuildtower_bl().isDisabled()){
			if(toggle) {
				// The flip happens before the check below is read, so a toggled touch runs the
				// opposite branch.
				if(!getButtonBuildtower_bl().isChecked()) getButtonBuildtower_bl().setChecked(true);
				else getButtonBuildtower_bl().setChecked(false);
			}
			
			// unchecked: build right away; checked: show the tower info first
			if(this.getButtonBuildtower_bl().isChecked() == false){
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				battle.buildTower(this.getButtonBuildtower_bl().getTowerType(), battle.getSelection().getSelectedfield_x(), battle.getSelection().getSelectedfield_y(), false);
			}else{
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				infoBox(this.getButtonBuildtower_bl().getTowerType(), null);
			}
		}
		updateButtonsChecked(this.getButtonBuildtower_bl(), false);
	}
	
	public void deleteHeroe(){
		// Identity removal; initHeroeButtons must run again to restore the button.
		stage_gui.getActors().removeValue(buttonHeroewrapper, true);
		buttonHeroewrapper = null;
		buttonHeroe = null;
	}

	//Heroe + Drone Buttons
	public void initHeroeButtons() {
		// Without a drone no button is made and buttonHeroewrapper stays null.
		if(battle.getHeroeDrone() != null) {
			this.heroeButtonInit();
			this.buttonHeroewrapper = new Container<ImageButton>(buttonHeroe);	//cria um container para ele, assim fica precisamente no centro...
			this.buttonHeroewrapper.setVisible(true);
			this.buttonHeroewrapper.addListener(new InputListener() {
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					infoBoxClear();
					return true;
				}
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					battle.stateCheck();
					getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
					// a drag that ends on the button does not select the hero
					if(!(dragAndDrop != null && dragAndDrop.isDragging())){
						battle.selectHero();
					}
				}
				@Override
				public void touchDragged (InputEvent event, float x, float y, int pointer) {}
			});
			stage_gui.addActor(this.buttonHeroewrapper);
			
			// Runs after the wrapper is added so it gets positioned.
			this.menupos_refresh();
		}
	}
	
	public void upgradeButtonsChecked(ImageButton button, boolean fromTouch, boolean checked){
		// A touch, or a button that is not checked, falls through to the bulk clear below.
		if(!fromTouch && button.isChecked()) {
			// only the given button stays checked
			if(button != getButtonUpgradetower_1()) getButtonUpgradetower_1().setChecked(false);
			if(button != getButtonUpgradetower_2()) getButtonUpgradetower_2().setChecked(false);
			if(button != getButtonUpgradetower_3()) getButtonUpgradetower_3().setChecked(false);
			// The sell and change-all buttons start as null, so they must be set before this
			// method runs.
			if(button != buttonUpgradetower_sell) buttonUpgradetower_sell.setChecked(false);
			if(button != buttonUpgradetower_changeallcoingen) buttonUpgradetower_changeallcoingen.setChecked(false);
			if(button != buttonUpgradetower_changeallxpgen) buttonUpgradetower_changeallxpgen.setChecked(false);
			if(button != getButtonUpgradetower_level()) getButtonUpgradetower_level().setChecked(false);
		}else{
			// With checked true this only clears buttons that are already unchecked, so their
			// states stay as they are. With checked false every upgrade button ends up unchecked.
			if(checked != true || getButtonUpgradetower_1().isChecked() == false) getButtonUpgradetower_1().setChecked(false);
			if(checked != true || getButtonUpgradetower_2().isChecked() == false) getButtonUpgradetower_2().setChecked(false);
			if(checked != true || getButtonUpgradetower_3().isChecked() == false) getButtonUpgradetower_3().setChecked(false);
			if(checked != true || buttonUpgradetower_sell.isChecked() == false) buttonUpgradetower_sell.setChecked(false);
			if(checked != true || buttonUpgradetower_changeallcoingen.isChecked() == false) buttonUpgradetower_changeallcoingen.setChecked(false);
			if(checked != true || buttonUpgradetower_changeallxpgen.isChecked() == false) buttonUpgradetower_changeallxpgen.setChecked(false);
			if(checked != true || getButtonUpgradetower_level().isChecked() == false) getButtonUpgradetower_level().setChecked(false);
		}
	}
}
