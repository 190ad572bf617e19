package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

//############################################
// main class which uses this controller: BattleScreen

public class BattleGuiController
  {
  // all images and buttons on the ui
  private Image imigGuiback = null;

  private TowerImageButton buttonUpgradetower_sell = null; // pic

  private TowerImageButton buttonUpgradetower_changeallcoingen = null;
  private TowerImageButton buttonUpgradetower_changeallxpgen = null;

  private Container<ImageButton> imigBlackholewrapper = null;
  private Container<ImageButton> imigGravityBombwrapper = null;
  private Container<ImageButton> imigStonewrapper = null;
  private Container<ImageButton> imigTeleportwrapper = null;
  private Container<ImageButton> imigHealRepairwrapper = null;

  // drag drop
  private DragAndDrop dragAndDrop = null;


  // center text
  private boolean centerMessage_horizcenter = false;
  /**
   * An empty string marks an unused line; the layout below chooses line positions by which lines
   * are empty.
   */
  private String CenterMessage1 = "";
  private String CenterMessage2 = "";
  private String CenterMessage3 = "";
  private String CenterMessage4 = "";
  /**
   * Positive values count down toward 0, and 0 hides the message.
   */
  private int CenterMessageDownCounter = 0;
  // batch
  private SpriteBatch titleBatchGui = null;
  // gui tools
  private GuiTools guitools = null;
  // pos
  public GridPoint2 moneypic_pos = null;

  // event functions
  public void upgradetowerLevelTouchUp(boolean isconsolecontroller){
    infoBoxClear();

    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES){
      if (this.getButtonUpgradetower_level()!= null){
        // Runs before the isDisabled check, so any change it makes to the button is seen there.
        helpchecklvlupg();

        if (getButtonUpgradetower_level().isDisabled()==false){
          // A console controller press does not toggle the button itself, so the checked state is
          // flipped here to act like a click.
          if (isconsolecontroller==true){
            if (getButtonUpgradetower_level().isChecked()) getButtonUpgradetower_level().setChecked(false); else getButtonUpgradetower_level().setChecked(true);
            }
          // Two-step confirm: the first press leaves the button checked and only shows the info
          // box; the next press unchecks it and performs the upgrade.
          if (getButtonUpgradetower_level().isChecked() == false){
            getResourceController().playSoundQueue(SoundController.Sounds.tower_upgrade);
            battle.levelupgradeselectedTower();
          }else{
            getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
            infoBox_upg(battle.getSelectedTower());
          }
        }
        upgradeButtonsChecked(getButtonUpgradetower_level(),false,false);
      }
      // Resets the batch tint so later GUI drawing is not coloured.
      titleBatchGui.setColor(Color.WHITE);
    }
  }


  // event functions
  public void selltowerTouchup(boolean isconsolecontroller){
    infoBoxClear();

    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES){
      if ((buttonUpgradetower_sell!= null) && (buttonUpgradetower_sell.isDisabled()==false)){
        if (isconsolecontroller==true){
          if (buttonUpgradetower_sell.isChecked()) buttonUpgradetower_sell.setChecked(false); else buttonUpgradetower_sell.setChecked(true);
        }
        if (buttonUpgradetower_sell.isChecked()==false){
          getResourceController().playSoundQueue(SoundController.Sounds.tower_sell);
          battle.sellSelectedTower();
        }else{
          getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
          infoBox_sell(battle.getSelectedTower());
        }
      }

    }
    // Unlike the level handler, this runs even when the battle is not in TOWERPROPERTIES.
    upgradeButtonsChecked(buttonUpgradetower_sell,false,false);
  }


  // event functions
  public void changeallcoingentowerTouchup(boolean isconsolecontroller){
    UpgradeType ut = null;
    // The click sound plays before the selected-tower check, so it also plays when the call
    // returns early.
    getResourceController().playSoundQueue(SoundController.Sounds.menu_button);

    // A selected tower is required even though the loop below touches every tower.
    if (battle.getSelectedTower() == null) return;

    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES){
      if ((buttonUpgradetower_changeallcoingen!= null) && (buttonUpgradetower_changeallcoingen.isDisabled()==false)){
        if (isconsolecontroller==true){
          if (buttonUpgradetower_changeallcoingen.isChecked()) buttonUpgradetower_changeallcoingen.setChecked(false); else buttonUpgradetower_changeallcoingen.setChecked(true);
        }

        if (buttonUpgradetower_changeallcoingen.isChecked()==false){
          getResourceController().playSoundQueue(SoundController.Sounds.tower_build);
          for (int i=0; i < battle.getTowers().size(); i++){
            UpgradeType [] ut_arr = ((Tower)battle.getTowers().get(i)).getTowerType().getUpgradeTowers();
            if ((ut_arr!=null) && (ut_arr.length>0)){
              // Only the first upgrade option of each tower type is used.
              ut = ut_arr[0];
              int costvalue = 0;
              // Coin upgrades cost the difference from the tower's current level and base cost.
              // Other cost types use the target type's base time cost.
              if (ut.getCosttype() == UpgradeType.UpgradeCostType.COIN) costvalue = battle.getTowerType(ut.getTowerId()).getUpgradeCostDiff(((Tower)battle.getTowers().get(i)).getUpgradelevel(),((Tower)battle.getTowers().get(i)).getTowerType().getBaseCost());
              else costvalue = battle.getTowerType(ut.getTowerId()).getBaseTimeCost();

              // The cost is worked out for every tower with an upgrade, but only coin generators
              // are converted.
              if (((Tower)battle.getTowers().get(i)).getTowerType().getID() == TowerType.TTowerType.COINGENERATOR){
                ((Tower)battle.getTowers().get(i)).upgradeToTower(battle.getTowerType(ut_arr[0].getTowerId()),costvalue,ut_arr[0].getCosttype());
                }
              }
            }
          // Upgrades change the tower set, so the upgrade buttons are reset and repositioned.
          resetUpgradeButtonPos(true);
          updatePos();
        }else{
          getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
          infoBoxClear();
        }
      }
    }

    upgradeButtonsChecked(buttonUpgradetower_changeallcoingen,false,false);
  }


  // event functions
  public void changeallxpgentowerTouchup(boolean isconsolecontroller){
    UpgradeType ut = null;
    getResourceController().playSoundQueue(SoundController.Sounds.menu_button);

    if (battle.getSelectedTower() == null) return;

    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES){
      if ((buttonUpgradetower_changeallxpgen!= null) && (buttonUpgradetower_changeallxpgen.isDisabled()==false)){
        if (isconsolecontroller==true){
          if (buttonUpgradetower_changeallxpgen.isChecked()) buttonUpgradetower_changeallxpgen.setChecked(false); else buttonUpgradetower_changeallxpgen.setChecked(true);
          }
        if (buttonUpgradetower_changeallxpgen.isChecked()==false){
          getResourceController().playSoundQueue(SoundController.Sounds.tower_build);
          for (int i=0; i < battle.getTowers().size(); i++){
            UpgradeType [] ut_arr = ((Tower)battle.getTowers().get(i)).getTowerType().getUpgradeTowers();
            if ((ut_arr!=null) && (ut_arr.length>0)){
              // Only the first upgrade option of each tower type is used.
              ut = ut_arr[0];
              int costvalue = 0;
              if (ut.getCosttype() == UpgradeType.UpgradeCostType.COIN) costvalue = battle.getTowerType(ut.getTowerId()).getUpgradeCostDiff(((Tower)battle.getTowers().get(i)).getUpgradelevel(),((Tower)battle.getTowers().get(i)).getTowerType().getBaseCost());
              else costvalue = battle.getTowerType(ut.getTowerId()).getBaseTimeCost();

              // Only XP generators are converted; other towers are left unchanged.
              if (((Tower)battle.getTowers().get(i)).getTowerType().getID() == TowerType.TTowerType.XPGENERATOR){
                ((Tower)battle.getTowers().get(i)).upgradeToTower(battle.getTowerType(ut_arr[0].getTowerId()),costvalue,ut_arr[0].getCosttype());
                }
              }
            }
          // Upgrades change the tower set, so the upgrade buttons are reset and repositioned.
          resetUpgradeButtonPos(true);
          updatePos();
        }else{
          getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
          infoBoxClear();
          }
      }

    }
    upgradeButtonsChecked(buttonUpgradetower_changeallxpgen,false,false);
  }
  // #########################

  private final BattleScreen battle;
	private float scaleGameVsGui;

	/**
	 * Projects two points 100 game units apart on each axis and measures their screen distance,
	 * giving screen pixels per game unit. If the camera maps 100 game units to 250 pixels, the
	 * scale is 2.5.
	 */
	private void InitScale(){
		scaleGameVsGui = 1.0f;
		Vector3 a =  new Vector3(100,100,0);
		Vector3 b = new Vector3(a.x+100,a.y+100,0);
		a = battle.getGamecam().project(a); //Convert to screen coordinates
		b = battle.getGamecam().project(b); //Convert to screen coordinates
		// With no horizontal spread the vertical spread is used instead, so a camera that moves
		// only one axis still yields a scale.
		if (b.x==a.x)
			scaleGameVsGui = (b.y-a.y) / 100.0f;
		else
			scaleGameVsGui = (b.x-a.x) / 100.0f;
		// A zero spread would make every converted distance 0, so it falls back to 1:1.
		if (scaleGameVsGui==0) scaleGameVsGui =1;
		// Abs keeps the scale positive when the camera flips an axis and b projects left of or
		// below a.
		scaleGameVsGui = Math.abs(scaleGameVsGui);
	}
	
	public float ConvertGameDistToGuiDist (float p){
		// The result is truncated to whole pixels although the return type is float: 3 game units
		// at scale 2.5 give 7.5, returned as 7.0.
		return (int)(p*scaleGameVsGui);
	}
	
	public Vector3 ConvertGameCoordToGuiCoord (Vector3 p){
		return battle.getGamecam().project(p); //Convert to screen coordinates
	}

  private ResourceController getResourceController(){
    // Assumes the running application listener is MicroTowerDefense; any other listener throws
    // ClassCastException.
    return ((MicroTowerDefense)(Gdx.app.getApplicationListener())).assets;
    }

  private void draw_centerText(float deltatime){
    int SW = Gdx.graphics.getWidth();
    int SH = Gdx.graphics.getHeight();

    float font_height = getResourceController().getFontHeight(getGuitools().getBigfont());
    // A negative counter is never decremented, so its message stays on screen until the counter is
    // set again.
    if (CenterMessageDownCounter!=0){ //  not 0
      if (CenterMessageDownCounter > 0){   // down to 0
        // Counts down about 30 units per second, but the int cast truncates each step. At 60 fps,
        // 100 - 30*0.0167 = 99.5 becomes 99, so every frame removes at least one unit.
        CenterMessageDownCounter = (int)(CenterMessageDownCounter - 30 * deltatime);  // down

        // The texts are cleared only when the counter goes below 0. If truncation lands exactly on
        // 0, drawing stops but the strings and the centring flag stay set.
        if (CenterMessageDownCounter < 0){
          CenterMessageDownCounter = 0;
          centerMessage_horizcenter = false;
          CenterMessage1 = "";
          CenterMessage2 = "";
          CenterMessage3 = "";
          CenterMessage4 = "";
        }
      }

      // draw
      titleBatchGui.begin();
      titleBatchGui.setColor(Color.WHITE);
      getGuitools().getAfont().setColor(Color.WHITE);
      // Text sits 1.1 font heights below the money picture, so moneypic_pos must be set whenever a
      // message is shown, even a screen-centred one.
      float y_0 = (float)(moneypic_pos.y)-1.1f * font_height;
      if (centerMessage_horizcenter == true) y_0 = (float)(SH)/2.0f;
      getGuitools().getBigfont().setColor(Color.YELLOW);
      getGuitools().getAfont().setColor(Color.WHITE);
      if (CenterMessage2.equals("") == false){
        if ((CenterMessage3.equals("")) && (CenterMessage4.equals(""))){
          getGuitools().CenterText((float)SW / 2.0f, ((float)y_0+1.0f * font_height), CenterMessage1, getGuitools().getBigfont(), titleBatchGui, Color.BLACK);
          getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 - 0.5f * font_height), CenterMessage2, getGuitools().getAfont(), titleBatchGui, Color.BLACK);
        }else{
          getGuitools().CenterText((float)SW / 2.0f, ((float)y_0+1.f * font_height), CenterMessage1, getGuitools().getBigfont(), titleBatchGui, Color.BLACK);
          getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 - 0.5f * font_height), CenterMessage2, getGuitools().getAfont(), titleBatchGui, Color.BLACK);
          getGuitools().getAfont().setColor(Color.RED);
          if (CenterMessage3.equals("") == false)
            getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 - 1.5f*font_height), CenterMessage3, getGuitools().getAfont(), titleBatchGui, Color.BLACK);
          if (CenterMessage4.equals("") == false)
            getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 - 2.5f*font_height), CenterMessage4, getGuitools().getAfont(), titleBatchGui, Color.BLACK);
        }
      }else{
        if ((CenterMessage3.equals("")) && (CenterMessage4.equals(""))){
          getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 + 0.5f * font_height), CenterMessage1, getGuitools().getBigfont(), titleBatchGui, Color.BLACK);
        }else{
          getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 + 1.f * font_height), CenterMessage1, getGuitools().getBigfont(), titleBatchGui, Color.BLACK);
          getGuitools().getAfont().setColor(Color.RED);
          if (CenterMessage3.equals("") == false)
            getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 - 0.5f * font_height), CenterMessage3, getGuitools().getAfont(), titleBatchGui, Color.BLACK);
          if (CenterMessage4.equals("") == false)
            getGuitools().CenterText((float)SW / 2.0f, ((float)y_0 - 1.5f * font_height), CenterMessage4, getGuitools().getAfont(), titleBatchGui, Color.BLACK);
        }
      }
      // Fonts are shared through GuiTools, so their colours go back to white for other drawers.
      getGuitools().getBigfont().setColor(Color.WHITE);
      getGuitools().getAfont().setColor(Color.WHITE);
      titleBatchGui.end();
      }
  }


  private void draw_dragdrop(){

    if ((dragAndDrop != null) && (dragAndDrop.isDragging())){
      dragAndDrop.getDragActor();
      }
  }

  private void draw_bonuses(){
    // The GUI background is drawn in its own batch pass, before and underneath the bonus bars.
    titleBatchGui.begin();
    titleBatchGui.setColor(Color.WHITE);
    imigGuiback.draw(titleBatchGui,1f);
    titleBatchGui.end();

    titleBatchGui.begin();

    // bonus bombs

    titleBatchGui.setColor(Color.WHITE);
    // Ready powers fill their whole slot in green. Others are filled from the bottom in proportion
    // to getPercentReady: magenta when enabled, gray when disabled.
    Color activate =  Color.GREEN;
    Color enable_ingrey =  Color.MAGENTA;
    Color disable_2ndgrey =  Color.GRAY;
    // Bonus:  BOMB ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.BOMB)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,getImigBombwrapper().getX(),getImigBombwrapper().getY(),getImigBombwrapper().getWidth(),getImigBombwrapper().getHeight());
    }else{
      if (battle.getBonuscontroller().isIsenabled_bomb() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      // A percent of 0.5 on a 40-pixel slot draws a 20-pixel bar from the slot's bottom edge.
      titleBatchGui.draw(getResourceController().b5x5white,getImigBombwrapper().getX(),getImigBombwrapper().getY(),getImigBombwrapper().getWidth(),getImigBombwrapper().getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.BOMB));
      }

    // Bonus:  BLACKHOLE  ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.BLACKHOLE)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,imigBlackholewrapper.getX(),imigBlackholewrapper.getY(),imigBlackholewrapper.getWidth(),imigBlackholewrapper.getHeight());
    }else{
      if (battle.getBonuscontroller().isIsenabled_blackhole() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      titleBatchGui.draw(getResourceController().b5x5white,imigBlackholewrapper.getX(),imigBlackholewrapper.getY(),imigBlackholewrapper.getWidth(),imigBlackholewrapper.getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.BLACKHOLE));
      }
    // Bonus:  GRAVITYBOMB ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.GRAVITYBOMB)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,imigGravityBombwrapper.getX(),imigGravityBombwrapper.getY(),imigGravityBombwrapper.getWidth(),imigGravityBombwrapper.getHeight());
    }else{
      if (battle.getBonuscontroller().isIsenabled_gravitybomb() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      titleBatchGui.draw(getResourceController().b5x5white,imigGravityBombwrapper.getX(),imigGravityBombwrapper.getY(),imigGravityBombwrapper.getWidth(),imigGravityBombwrapper.getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.GRAVITYBOMB));
      }
    // Bonus:  DRONES ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.DRONES)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,getImigDroneswrapper().getX(),getImigDroneswrapper().getY(),getImigDroneswrapper().getWidth(),getImigDroneswrapper().getHeight());
    }else{
      if (battle.getBonuscontroller().isIsenabled_drones() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      titleBatchGui.draw(getResourceController().b5x5white,getImigDroneswrapper().getX(),getImigDroneswrapper().getY(),getImigDroneswrapper().getWidth(),getImigDroneswrapper().getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.DRONES));
      }
    // Bonus:  STONECLOUD ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.STONECLOUD)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,imigStonewrapper.getX(),imigStonewrapper.getY(),imigStonewrapper.getWidth(),imigStonewrapper.getHeight());
    }else{
      if (battle.getBonuscontroller().isIsenabled_stonecloud() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      titleBatchGui.draw(getResourceController().b5x5white,imigStonewrapper.getX(),imigStonewrapper.getY(),imigStonewrapper.getWidth(),imigStonewrapper.getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.STONECLOUD));
      }
    // Bonus:  TELEPORT ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.TELEPORT)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,imigTeleportwrapper.getX(),imigTeleportwrapper.getY(),imigTeleportwrapper.getWidth(),imigTeleportwrapper.getHeight());
    }else{
      if (battle.getBonuscontroller().isIsenabled_teleport() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      titleBatchGui.draw(getResourceController().b5x5white,imigTeleportwrapper.getX(),imigTeleportwrapper.getY(),imigTeleportwrapper.getWidth(),imigTeleportwrapper.getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.TELEPORT));
      }
    // Bonus:  HEALREAPIR ##########################################################################
    if (battle.getBonuscontroller().isReady(BonusControllerItem.PowerType.HEALREPAIR)){
      titleBatchGui.setColor(activate);
      titleBatchGui.draw(getResourceController().b5x5white,imigHealRepairwrapper.getX(),imigHealRepairwrapper.getY(),imigHealRepairwrapper.getWidth(),imigHealRepairwrapper.getHeight());
    }else {
      if (battle.getBonuscontroller().isIsenabled_healrepair() == false)
        titleBatchGui.setColor(disable_2ndgrey);
      else
        titleBatchGui.setColor(enable_ingrey);
      titleBatchGui.draw(getResourceController().b5x5white,imigHealRepairwrapper.getX(),imigHealRepairwrapper.getY(),imigHealRepairwrapper.getWidth(),imigHealRepairwrapper.getHeight() * battle.getBonuscontroller().getPercentReady(BonusControllerItem.PowerType.HEALREPAIR));
    }

    titleBatchGui.end();
    }

  }
