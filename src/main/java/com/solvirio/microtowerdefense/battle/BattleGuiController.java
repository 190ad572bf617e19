/*
 * Builds, lays out and draws the battle interface on its own scene2d Stage and SpriteBatch: a
 * bonus bar with pause and next-wave buttons, an optional hero button, four build buttons, the
 * tower upgrade and sell panel, and text overlays. BattleScreen calls draw each frame. updatePos
 * recomputes every position from the game camera, the selected field, the map orientation and the
 * info-panel side, and runs styleInit and init on first use. Touch listeners forward to the
 * *Touchup methods, which use a button's checked state as a preview step. The infobox_* fields and
 * SelectedTower_UpgradeType carry state from those handlers to the drawing methods.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.ResourceController.THeroeGraphType;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import com.solvirio.microtowerdefense.misc.Const;
import static com.solvirio.microtowerdefense.battle.BattleScreen.TState.BUILDINGAVAIABLE;
import static com.solvirio.microtowerdefense.battle.BattleScreen.TState.TOWERPROPERTIES;
import static com.solvirio.microtowerdefense.battle.UpgradeType.UpgradeCostType.COIN;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.CHANGEALLCOINGEN;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.CHANGEALLXPGEN;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.SELL;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.TOWER;
import static com.solvirio.microtowerdefense.battle.helper.TowerImageButton.ImageButtonResource.UPGRADE;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import java.text.DecimalFormat;
import java.util.LinkedList;
import com.solvirio.microtowerdefense.misc.Functions;

/**
 * One instance per BattleScreen. The Stage is created in the constructor. The batch, the fonts
 * helper and most buttons only exist after init, and the seven upgrade-panel buttons only after
 * the first initTowerButtonPositions call. That is why several methods test those buttons for null
 * before touching them.
 */
public class BattleGuiController 
{
	public final static boolean COINGENERATOR_FIRST = false;
	private int getUibutton_size()
	{
		return uibutton_size;
	}
	
	private Stage stage_gui;
	/**
	 * Edge length in pixels of every panel button; Math.ceil(64.0) gives 64. updatePos also copies
	 * it into buildtower_dim, so every panel offset is a multiple of this value. For example the
	 * panel is at least 5 * 64 = 320 pixels wide.
	 */
	private int uibutton_size = (int)Math.ceil(64.0);
	public ImageButton getButtonNextwave()
	{
		return buttonNextwave;
	}
	
	public Stage getGuiStage(){
		return stage_gui;
	}
	
	/**
	 * The seven buttons of the tower-properties panel: three upgrade-target slots, level upgrade,
	 * sell and the two change-all generator buttons. They are created together on the first
	 * initTowerButtonPositions call. When a button is not needed it is parked off-screen instead
	 * of being removed from the stage.
	 */
	private TowerImageButton buttonUpgradetower_1 = null; 
	private TowerImageButton buttonUpgradetower_2 = null;
	private TowerImageButton buttonUpgradetower_3 = null;
	private TowerImageButton buttonUpgradetower_level = null;
	private TowerImageButton buttonUpgradetower_sell = null;
	private TowerImageButton buttonUpgradetower_buildall = null;
	private TowerImageButton buttonUpgradetower_changeallcoingen = null;
	private TowerImageButton buttonUpgradetower_changeallxpgen = null;
	
	/**
	 * Created in init with the pause wrapper as its only source. The pause and hero handlers
	 * consult isDragging, so releasing a drag on one of those buttons does not also trigger its
	 * action.
	 */
	private DragAndDrop dragAndDrop = null;
	
	/**
	 * Hint for a disabled button: the text from a helpcheck method and the slot it belongs to.
	 * Slot 0 means no hint. In build state slots 1 to 4 are the four build buttons. In
	 * tower-properties state slots 1 to 3 are the upgrade slots and 4 is the level button.
	 * drawHelp positions the bubble from the slot.
	 */
	private String help_buildtower_msg = "";
	private int help_buildtower_num = 0;
	
	/**
	 * Screen pixels per game unit, measured from the game camera by InitScale and used by
	 * ConvertGameDistToGuiDist.
	 */
	private float scaleGameVsGui;
	
	private ImageButton buttonHeroe; 
	private Container<ImageButton> buttonHeroewrapper;
	
	/**
	 * Build buttons created in init for the cannon, deflector, freezer and coin-generator types.
	 * Despite the corner names, updatePos places all four in a single row.
	 */
	private TowerImageButton buttonBuildtower_tl;
	private TowerImageButton buttonBuildtower_tr;
	private TowerImageButton buttonBuildtower_bl;
	private TowerImageButton buttonBuildtower_br;
	/**
	 * Info-box selection. infoBox sets the tower type and, for upgrades, the upgrade entry.
	 * infoBox_sell, infoBox_upg and infoBox_nextwave each set their own field and clear the tower
	 * fields. infoBoxClear resets all five. The draw methods show whichever box is currently set.
	 */
	private TowerType infobox_towertype = null;
	private UpgradeType infobox_towertype_upg = null;
	private Tower infobox_sell_tower = null;
	private boolean infobox_createnextwave = false;
	private Tower infobox_upgrade_tower = null;
	/**
	 * Game-space point just above the selected field, written by updatePos. Field (5,3) gives x =
	 * (5 - 0.5) * 32 = 144 and y = (3 + 1) * 32 = 128. The point is then lowered by the info-panel
	 * height divided by the camera zoom. camera_selected_pos keeps the value from before that
	 * lowering. draw_unitproperties places its info boxes relative to selected_pos.
	 */
	private Vector3 selected_pos;
	private Vector3 camera_selected_pos = null;
	private boolean centerMessage_horizcenter = false;
	private String CenterMessage1 = "";
	private String CenterMessage2 = "";
	private String CenterMessage3 = "";
	private String CenterMessage4 = "";
	
	/**
	 * Countdown for the centre message set by timedCenterText. draw_centerText lowers it each
	 * frame and clears the four strings once it goes below zero. Zero hides the text. A negative
	 * start value is never counted down, so that message stays until it is replaced.
	 */
	private int CenterMessageDownCounter = 0;
	/**
	 * Upgrade targets of the selected tower, refreshed by updatePos, drawafterstage and
	 * initTowerButtonPositions. isBuildToTowerAbleWithMoneyText indexes it with the slot number
	 * minus one, so it must be current before an upgrade hint is built.
	 */
	private UpgradeType[] SelectedTower_UpgradeType = null;
	/**
	 * Damage or effect text built by UpdateSelectedObjectAndTowerText and read by getDamageText.
	 * updatePos measures this text to decide how wide the panel must be.
	 */
	private String SelectedTower_BulletTypeDamage_minmax_str = "";
	private SpriteBatch titleBatchGui = null;
	
	private GuiTools guitools = null;
	/**
	 * Layout coordinates start at -500, so anything drawn before the first updatePos lands
	 * off-screen. draw_action only draws the forbidden mark when its coordinates are positive, so
	 * the default also hides that mark.
	 */
	private float xposUpgradetower_1 = -500;
	private float yposUpgradetower_1 = -500;
	private float xposUpgradetower_2 = -500;
	private float yposUpgradetower_2 = -500;
	private float xposUpgradetower_3 = -500;
	private float yposUpgradetower_3 = -500;
	private float xposUpgradetower_level = -500;
	private float yposUpgradetower_level = -500;
	private float xposUpgradetower_sell = -500;
	private float yposUpgradetower_sell = -500;
	private float xposUpgradetower_buildall = -500;
	private float yposUpgradetower_buildall = -500;
	private float xposUpgradetower_changeallcoingen = -500;
	private float yposUpgradetower_changeallcoingen = -500;
	private float xposUpgradetower_changeallxpgen = -500;
	private float yposUpgradetower_changeallxpgen = -500;
	
	private float xposbuttonBuildtower_tl = -500;
	private float yposbuttonBuildtower_tl = -500;
	private float xposbuttonBuildtower_tr = -500;
	private float yposbuttonBuildtower_tr = -500;
	private float xposbuttonBuildtower_bl = -500;
	private float yposbuttonBuildtower_bl = -500;
	private float xposbuttonBuildtower_br = -500;
	private float yposbuttonBuildtower_br = -500;
	
	private float xposInfotext_name  = -500;
	private float yposInfotext_name  = -500;
	private float xposInfotext_lvl  = -500;
	private float yposInfotext_lvl  = -500;
	private float xposInfotext_dmg  = -500;
	private float yposInfotext_dmg  = -500;
	private float xposInfotext_kills  = -500;
	private float yposInfotext_kills  = -500;
	private float xposInfotext_hp = -500;
	private float yposInfotext_hp = -500;
	/**
	 * Left edge of the new-enemy boxes, set by resizeCalcPos. The rightjustify flag records that
	 * the boxes were moved to the right side, which makes ribbon entries shift so they line up
	 * with the wide boxes.
	 */
	private int newunitinfo_posx = 0;
	private boolean newunitinfo_posx_rightjustify =false;
	
	/**
	 * Panel geometry computed in updatePos. buildtower_x is the panel's left edge. The two y
	 * values are the bases of the button rows in build state and in tower-properties state. The
	 * buildingavaiable_* values describe the background boxes drawn behind those rows.
	 */
	private float buildtower_y_build;
	private float buildtower_y_turretprop;
	private float towerproperties_height  = 0;
	private float towerproperties_width  = 0;
	private float buildingavaiable_x = -500;
	private float buildingavaiable_y_turretprop = -500;
	private float buildingavaiable_y_build  = -500;
	private float buildingavaiable_dim  = -500;
	private float buildtower_x;
	private float buildtower_dim;
	private float buildtext_x = -500;
	private float buildtext_y = -500;
	private float upgradeText_x = -500;
	private float upgradeText_y = -500;
	private float sellText_x = -500;
	private float sellText_y = -500;
	private float upgradeToText_x = -500;
	private float upgradeToText_y = -500;
	private String action_text = "";
	private float action_text_height = -500;
	private float actionbox_width = -500;
	private float actionbox_x = -500;
	private float actionbox_y  = -500;
	private float forbidden_x = -500;
	private float forbidden_y = -500;
	private float forbidden_dim = -500;
	/**
	 * Rectangle of the tower-properties panel as last drawn by drawbeforestage, exposed to other
	 * code through getters.
	 */
	private float turretprop_x;
	private float turretprop_y;
	private float turretprop_w;
	private float turretprop_h;
	/**
	 * Rectangle of the info box drawn next to the tower-properties panel. draw_towerproperties
	 * zeroes it each frame in that state and fills it only when a box is actually shown.
	 */
	private float turretpropInfo_x;
	private float turretpropInfo_y;
	private float turretpropInfo_w;
	private float turretpropInfo_h;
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
	
	/**
	 * HUD anchor points filled by resizeCalcPos and read by draw_money_lives_enemynum. Text points
	 * sit at the top of the free area and picture points one text height below it.
	 */
	private GridPoint2 fps_pos = null;
	public GridPoint2 wave_pos = null;
	private GridPoint2 enemynum_pos = null;
	private GridPoint2 enemynumbrutal_pos = null;
	private GridPoint2 lives_pos = null;
	private GridPoint2 money_pos = null;
	
	public GridPoint2 livespic_pos = null;
	public GridPoint2 enemynumpic_pos = null;
	public GridPoint2 enemynumbrutalpic_pos = null;
	/**
	 * moneypic_pos is also read by draw_centerText to place the message just under the HUD line,
	 * so resizeCalcPos must have run before a centre message is drawn.
	 */
	public GridPoint2 moneypic_pos = null;

	/**
	 * Black background behind the HUD line. Each resizeCalcPos call resets it to -500 before
	 * computing it again.
	 */
	private float x_liv_mon_bg = -500;
	private float y_liv_mon_bg = -500;
	private float w_liv_mon_bg = -500;
	private float h_liv_mon_bg = -500;
	
	private float lives_money_height  = 0;
	
	/**
	 * Owning screen. Nearly all game state used here, such as state, selection, money, map and
	 * camera, is read through it on every call.
	 */
	private final BattleScreen battle;
	
	/**
	 * Set by updatePos in portrait when the selected field's row is 6 or less, or in inverse
	 * portrait when it is 10 or more. The properties panel then sits at the top of the screen, and
	 * its info boxes are drawn below it instead of above.
	 */
	private boolean upper_align_turretpprop;
	private Image imforbidden;

	private ImageButton.ImageButtonStyle heroe_style;
	private ImageButton.ImageButtonStyle pause_style;
	private ImageButton.ImageButtonStyle nextwave_style;
	
	/**
	 * Bar background. setDisableBonuses shows it only while the bonus buttons are hidden, and
	 * menupos_refresh rotates it by 90 degrees in landscape.
	 */
	private Image imigGuiback;
	private ImageButton imigTeleport;
	private Container<ImageButton> imigTeleportwrapper;
	private ImageButton imigHealRepair;
	private Container<ImageButton> imigHealRepairwrapper;
	private ImageButton imigBomb;
	private Container<ImageButton> imigBombwrapper;
	private ImageButton imigStone;
	private Container<ImageButton> imigStonewrapper;
	private ImageButton imigDrones;
	private Container<ImageButton> imigDroneswrapper;
	private ImageButton imigBlackhole;
	private Container<ImageButton> imigBlackholewrapper;
	private ImageButton imigGravityBomb;
	private Container<ImageButton> imigGravityBombwrapper;

	private ImageButton buttonPause;
	private Container<ImageButton> buttonPausewrapper;
	private ImageButton buttonNextwave;
	private Container<ImageButton> buttonNextwavewrapper;
	/**
	 * Invisible full-screen actor used as the drop target. It is sent to the back, so the buttons
	 * above it still receive touches first.
	 */
	private Actor targetActor;
	
	/**
	 * Creates only the Stage. styleInit and init must still run, and updatePos does that in this
	 * order when the GuiTools are missing.
	 */
	public BattleGuiController(BattleScreen battle){
		this.battle=battle;
		
		
		upper_align_turretpprop = false;
		
		turretprop_x=0;
		turretprop_y=0;
		turretprop_w=0;
		turretprop_h=0;
		turretpropInfo_x=0;
		turretpropInfo_y=0;
		turretpropInfo_w=0;
		turretpropInfo_h=0;
		
		total_decreaselife_downcounter = 0;
		switch_decreaselife_downcounter = 0;
		index_decreaselife = 0;
		
		scaleGameVsGui = 1;
		
		this.showhelpbubbles = true;
		
		stage_gui = new Stage();
	}
	
	/**
	 * Red-frame flash timers set by DecreaseLife, in units of 1/100 second. They hold the total
	 * time left, the time left in the current on or off phase, and an index that is 1 while the
	 * frame is visible.
	 */
	private float total_decreaselife_downcounter;
	private float switch_decreaselife_downcounter;
	private int index_decreaselife;
	
	/**
	 * Starts a 1.5 second flash (150 units) that toggles every 0.3 seconds (30 units), beginning
	 * in the visible phase.
	 */
	public void DecreaseLife(){
		total_decreaselife_downcounter = 150;
		switch_decreaselife_downcounter = 30;
		index_decreaselife = 1;
	}
	
	// Flashes a red frame around the screen while the countdown runs
	private void draw_decreaseLife(float delta){
		// Once the total countdown reaches zero, nothing is drawn and the counters stay unchanged.
		if (total_decreaselife_downcounter <= 0)
			return;
		
		// Only the visible phase draws. The four strips are LINEWIDTH_THIN wide and run along the
		// left, bottom, top and right edges of the screen.
		if (index_decreaselife == 1){
			titleBatchGui.begin();
			titleBatchGui.setColor(Color.RED);
			
			titleBatchGui.draw(getResourceController().b5x5white, 0, 0, MdMap.LINEWIDTH_THIN, Gdx.graphics.getHeight());
			titleBatchGui.draw(getResourceController().b5x5white, 0, 0, Gdx.graphics.getWidth(), MdMap.LINEWIDTH_THIN);
			titleBatchGui.draw(getResourceController().b5x5white, 0, Gdx.graphics.getHeight() - MdMap.LINEWIDTH_THIN, Gdx.graphics.getWidth(), MdMap.LINEWIDTH_THIN);
			titleBatchGui.draw(getResourceController().b5x5white, Gdx.graphics.getWidth() - MdMap.LINEWIDTH_THIN, 0, MdMap.LINEWIDTH_THIN, Gdx.graphics.getHeight());
		
			titleBatchGui.setColor(Color.WHITE);
			titleBatchGui.end();
		}
		
		// Both counters fall by 100 per second. With 150 and 30, the frame is shown from 0 to 0.3
		// s, 0.6 to 0.9 s and 1.2 to 1.5 s, which makes three flashes in all.
		total_decreaselife_downcounter -= (100*delta);
		if (total_decreaselife_downcounter <= 0)
			total_decreaselife_downcounter = 0;
		
		switch_decreaselife_downcounter -= (100*delta);
		// Adding 30 instead of resetting to 30 carries any overshoot into the next phase, so a
		// long frame does not stretch the rhythm.
		if (switch_decreaselife_downcounter <= 0){
			switch_decreaselife_downcounter += 30;
			index_decreaselife = 1-index_decreaselife;
		}
	}
	
	/**
	 * Builds the hero button's style from the selected hero's standing sprite: red when up and
	 * white while pressed. On first use it creates the button. Later calls swap the drawables
	 * inside the existing button's style instead of creating a new button.
	 */
	public void heroeButtonInit()
	{
		Sprite sprite;
		SpriteDrawable drawable;
		
		Sprite themespecial_sprite = getResourceController().getHeroeSprite(THeroeGraphType.STAND, this.getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
		if (this.buttonHeroe == null)
		{
			heroe_style = new ImageButtonStyle();
			
			sprite= themespecial_sprite;
			sprite.setColor(Color.RED);
			drawable = new SpriteDrawable(sprite);
			heroe_style.up = drawable;
			
			sprite= getResourceController().getHeroeSprite(THeroeGraphType.STAND, this.getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
			sprite.setColor(Color.WHITE);
			drawable = new SpriteDrawable(sprite);
			heroe_style.down = drawable;
			
			this.buttonHeroe = new ImageButton(heroe_style); 
		}
		else
		{
			sprite= themespecial_sprite;
			sprite.setColor(Color.RED);
			drawable = new SpriteDrawable(sprite);
			buttonHeroe.getStyle().up = drawable;
			
			sprite= getResourceController().getHeroeSprite(THeroeGraphType.STAND, this.getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
			sprite.setColor(Color.WHITE);
			drawable = new SpriteDrawable(sprite);
			buttonHeroe.getStyle().down = drawable;
		}
	}

	/**
	 * Creates the styles that init needs, so it must run before init; updatePos calls both in that
	 * order. The hero style is built only when the battle's hero index is 0 or more.
	 */
	public void styleInit()
	{
		Sprite sprite;
		SpriteDrawable drawable;

		if (this.battle.getOriginalheroeindex() >= 0){
			
			heroe_style = new ImageButtonStyle();
			
			sprite= getResourceController().getHeroeSprite(THeroeGraphType.STAND, this.getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
			sprite.setColor(Color.RED);
			drawable = new SpriteDrawable(sprite);
			heroe_style.up = drawable;
			
			sprite= getResourceController().getHeroeSprite(THeroeGraphType.STAND, this.getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
			sprite.setColor(Color.WHITE);
			drawable = new SpriteDrawable(sprite);
			heroe_style.down = drawable;
		}

		//pause
		pause_style = new ImageButtonStyle();
		sprite= new Sprite(getResourceController().pause);
		sprite.setColor(Color.RED);
		drawable = new SpriteDrawable(sprite);
		pause_style.up = drawable;
		sprite= new Sprite(getResourceController().pause);
		sprite.setColor(Color.WHITE);
		drawable = new SpriteDrawable(sprite);
		pause_style.down = drawable;

		//Next Wave
		nextwave_style = new ImageButtonStyle();
		sprite= new Sprite(getResourceController().forcenextwave);
		sprite.setColor(Color.GREEN);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.up = drawable;
		// The green sprite is copied before it is tinted yellow, so the up drawable stays green.
		sprite= new Sprite(sprite);
		sprite.setColor(Color.YELLOW);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.down = drawable;
		
		// The checked image is a green tick two pixels smaller than the next-wave sprite. The
		// disabled look is a dark-grey copy of the up sprite.
		sprite = new Sprite(getResourceController().tick);
		sprite.setSize(drawable.getSprite().getWidth()-2, drawable.getSprite().getHeight()-2);
		sprite.setColor(Color.GREEN);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.imageChecked = drawable;
		
		sprite= new Sprite(((SpriteDrawable)nextwave_style.up).getSprite());
		sprite.setColor(Color.DARK_GRAY);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.disabled = drawable;
	}
	
	/**
	 * Replaces the centre message. The first line is drawn in the big font and the others in the
	 * normal one, and an empty string drops its line. horizcenter puts the block at half the
	 * screen height instead of just below the HUD line.
	 */
	public void timedCenterText(String centerText1,String centerText2,String centerText3,String centerText4, int downcounter, boolean horizcenter)
	{
		this.centerMessage_horizcenter = horizcenter;
		CenterMessage1 = centerText1;
		CenterMessage2 = centerText2;
		CenterMessage3 = centerText3;
		CenterMessage4 = centerText4;	
		CenterMessageDownCounter = downcounter;
	}
	
	/**
	 * Turns the build-state hint bubbles on or off. drawHelp reads the flag every frame.
	 */
	public void setShowhelpbubbles(boolean showhelpbubbles)
	{
		this.showhelpbubbles = showhelpbubbles;
	}
	
	/**
	 * Stores a hint for a disabled build button. BattleScreen supplies the reason text, and num (1
	 * to 4) tells drawHelp which button to point at. A blank reason or an enabled button clears
	 * the hint.
	 */
	private void helpcheck(TowerImageButton button, int num)
	{
		if(button.isDisabled())
		{
			help_buildtower_msg = battle.isBuildTowerAbleWithMoneyText(button.getTowerType(), battle.hasCoinGenerator(), battle.isMaxed(button.getTowerType(), false), this.getDataController().getLocalAdminDatas().isDisabledTower(button.getTowerType().getID()));
			if (!help_buildtower_msg.trim().equals(""))
				help_buildtower_num = num;	
			else
				clearHelpCache();
		}
		else
		{
			clearHelpCache();
		}
	}
	
	private boolean showhelpbubbles;
	/**
	 * Shows the CALL NEXT WAVE box drawn by draw_infobox_nextwave and clears the tower info boxes.
	 * infoBoxClear hides it again.
	 */
	public void infoBox_nextwave()
	{
		infobox_createnextwave = true;
		infobox_towertype = null;
		infobox_towertype_upg = null;
		infobox_sell_tower = null;
		infobox_upgrade_tower = null;
	}
	
	/**
	 * Selects the level-upgrade info box for the tower. draw_towerproperties fills that box from
	 * the tower's upgrade text.
	 */
	private void infoBox_upg(Tower tower)
	{
		infobox_towertype = null;
		infobox_towertype_upg = null;
		infobox_sell_tower = null;
		infobox_upgrade_tower = tower;
	}
	
	/**
	 * Selects the sell info box, which shows the tower's sell value.
	 */
	private void infoBox_sell(Tower tower)
	{
		infobox_towertype = null;
		infobox_towertype_upg = null;
		infobox_sell_tower = tower;
		infobox_upgrade_tower = null;
	}
	
	public void setbuttonUpgradetower_levelChecked(boolean state)
	{	
		this.getButtonUpgradetower_level().setChecked(state);
	}
	/**
	 * Camera of the GUI stage. The hint bubbles are drawn with it.
	 */
	public OrthographicCamera getGuicam() {
		return (OrthographicCamera) stage_gui.getCamera();
	}
	
	public SpriteBatch gettitleBatchGui() {
		return titleBatchGui;
	}

	/**
	 * Switches the first slot of the bar between the drones button and the next-wave button;
	 * menupos_refresh gives both wrappers the same bounds. With true, the bonus buttons are
	 * disabled and hidden, the background image shows, and next wave becomes visible and enabled.
	 * False reverses all of this.
	 */
	public void setDisableBonuses(boolean disabled)
	{
		imigGuiback.setVisible(disabled);
		imigTeleport.setDisabled(disabled);
		imigHealRepair.setDisabled(disabled);
		imigBomb.setDisabled(disabled);
		imigStone.setDisabled(disabled);
		imigDrones.setDisabled(disabled);
		imigBlackhole.setDisabled(disabled);
		imigGravityBomb.setDisabled(disabled);
		
		imigTeleport.setVisible(!disabled);
		imigHealRepair.setVisible(!disabled);
		imigBomb.setVisible(!disabled);
		imigStone.setVisible(!disabled);
		imigDrones.setVisible(!disabled);
		imigBlackhole.setVisible(!disabled);
		imigGravityBomb.setVisible(!disabled);
		
		buttonNextwave.setVisible(disabled);
		getButtonNextwavewrapper().setVisible(disabled);
		// Next wave is enabled exactly when the bonuses are disabled.
		buttonNextwave.setDisabled(disabled==false);
	}


	/**
	 * Creates the batch, the fonts helper, the bonus and bar buttons with their listeners, the
	 * drag-and-drop that moves the info panel, and the four build buttons, then lays everything
	 * out. styleInit must have run first because the pause, next-wave and hero buttons use its
	 * styles. The game camera must already exist for InitScale.
	 */
	public void init(){
		titleBatchGui = new SpriteBatch();
		guitools = new GuiTools(titleBatchGui,battle.getAfont(),battle.getMedFont(),battle.getBigFont());
		
		//Skins
		ImageButton.ImageButtonStyle ts = new ImageButton.ImageButtonStyle();
		//default
		Sprite i_pic = new Sprite(getResourceController().ingame_teleport);
		// Each bonus icon is white when up and red while pressed. Every state gets its own Sprite,
		// so tinting one does not recolour the other.
		i_pic.setColor(Color.WHITE);
		ts.up = new SpriteDrawable(i_pic);
		//teleport
		i_pic = new Sprite(getResourceController().ingame_teleport);
		i_pic.setColor(Color.RED);
		ts.down = new SpriteDrawable(i_pic);


		ImageButton.ImageButtonStyle healrepairts = new ImageButton.ImageButtonStyle();
		//default
		i_pic = new Sprite(getResourceController().ingame_healrepair);
		i_pic.setColor(Color.WHITE);
		healrepairts.up = new SpriteDrawable(i_pic);
		//healrepair
		i_pic = new Sprite(getResourceController().ingame_healrepair);
		i_pic.setColor(Color.RED);
		healrepairts.down = new SpriteDrawable(i_pic);
			
		ImageButton.ImageButtonStyle bombts = new ImageButton.ImageButtonStyle();
		//default
		i_pic = new Sprite(getResourceController().ingame_bomb);
		i_pic.setColor(Color.WHITE);
		bombts.up = new SpriteDrawable(i_pic);
		//bomb
		i_pic = new Sprite(getResourceController().ingame_bomb);
		i_pic.setColor(Color.RED);
		bombts.down = new SpriteDrawable(i_pic);
	
		ImageButton.ImageButtonStyle stonets = new ImageButton.ImageButtonStyle();
		//default
		i_pic = new Sprite(getResourceController().ingame_stonecloud);
		i_pic.setColor(Color.WHITE);
		stonets.up = new SpriteDrawable(i_pic);
		//stone
		i_pic = new Sprite(getResourceController().ingame_stonecloud);
		i_pic.setColor(Color.RED);
		stonets.down = new SpriteDrawable(i_pic);
		
		ImageButton.ImageButtonStyle dronests = new ImageButton.ImageButtonStyle();
		//default
		i_pic = new Sprite(getResourceController().ingame_drones);
		i_pic.setColor(Color.WHITE);
		dronests.up = new SpriteDrawable(i_pic);
		//drones
		i_pic = new Sprite(getResourceController().ingame_drones);
		i_pic.setColor(Color.RED);
		dronests.down = new SpriteDrawable(i_pic);
		
		ImageButton.ImageButtonStyle blackholets = new ImageButton.ImageButtonStyle();
		//default
		i_pic = new Sprite(getResourceController().ingame_blackhole);
		i_pic.setColor(Color.WHITE);
		blackholets.up = new SpriteDrawable(i_pic);
		//blackhole
		i_pic = new Sprite(getResourceController().ingame_blackhole);
		i_pic.setColor(Color.RED);
		blackholets.down = new SpriteDrawable(i_pic);
		
		ImageButton.ImageButtonStyle gravityBombts = new ImageButton.ImageButtonStyle();
		//default
		i_pic = new Sprite(getResourceController().ingame_gravitybomb);
		i_pic.setColor(Color.WHITE);
		gravityBombts.up = new SpriteDrawable(i_pic);
		//gravity bomb
		i_pic = new Sprite(getResourceController().ingame_gravitybomb);
		i_pic.setColor(Color.RED);
		gravityBombts.down = new SpriteDrawable(i_pic);
		
		//target actor
		targetActor = new Actor();
		// Covers the whole screen, so a drop anywhere reaches the drop target defined further
		// down.
		targetActor.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		targetActor.toBack();
		
		//Set drag and drop object
		Skin dragdropskin = new Skin();
		// Skin that holds the image shown under the finger while the pause button is being
		// dragged.
		dragdropskin.add("default", new Label.LabelStyle(getGuitools().getAfont(),Color.WHITE));
		dragdropskin.add("testpicture", getResourceController().ingame_gravitybomb);

//-------------------------------------------------------------		
		imforbidden = new Image(getResourceController().forbidden);
		// Red no-entry image that draw_action draws over the active power's icon.
		imforbidden.setColor(Color.RED);
		
		//Set buttons with skins
		buttonNextwave = new ImageButton(nextwave_style);
		buttonPause = new ImageButton(pause_style);
		
		//Set heroe butotn if exists
		buttonHeroe = null;
		// init creates a hero button only when the battle has a hero drone and a hero index of 0
		// or more.
		if(battle.getHeroeDrone() != null){
			if(battle.getOriginalheroeindex() >= 0)
			buttonHeroe = new ImageButton(heroe_style);
		}
		imigTeleport = new ImageButton(ts);
		imigHealRepair = new ImageButton(healrepairts);
		imigBomb = new ImageButton(bombts);
		imigStone = new ImageButton(stonets);
		imigDrones = new ImageButton(dronests);
		imigBlackhole = new ImageButton(blackholets);
		imigGravityBomb = new ImageButton(gravityBombts);
		
		imigBombwrapper=new Container<ImageButton>(imigBomb);
		imigTeleportwrapper=new Container<ImageButton>(imigTeleport);
		imigHealRepairwrapper=new Container<ImageButton>(imigHealRepair);
		imigStonewrapper = new Container<ImageButton>(imigStone);
		imigDroneswrapper = new Container<ImageButton>(imigDrones);
		imigBlackholewrapper = new Container<ImageButton>(imigBlackhole);
		imigGuiback = new Image(getResourceController().guiback);
		imigGravityBombwrapper = new Container<ImageButton>(imigGravityBomb);
		buttonPausewrapper = new Container<ImageButton>(buttonPause);
		
		// touchDown returns true so that the same touch also delivers touchUp. On release, the
		// pause dialog opens only when no drag is running, because dragging this same wrapper is
		// how the info panel is moved.
		getButtonPausewrapper().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				infoBoxClear();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				
				boolean draging = dragAndDrop != null ? dragAndDrop.isDragging() : false;
				if(!draging) battle.pauseGameDialog();
			}
		});
		
		// Same pattern as pause: releasing without a drag selects the hero.
		if(battle.getHeroeDrone() != null){
			buttonHeroewrapper = new Container<ImageButton>(buttonHeroe);
			buttonHeroewrapper.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
					infoBoxClear();
					return true;
				}
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer){}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button){
					battle.stateCheck();
					getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
					
					boolean draging = dragAndDrop != null ? dragAndDrop.isDragging() : false;
					if(!draging) battle.selectHero();
				}
			});
		}
		
		// Starts hidden. The setDisableBonuses(true) call at the end of init makes it visible.
		buttonNextwavewrapper = new Container<ImageButton>(buttonNextwave);
		getButtonNextwavewrapper().setVisible(false);
		
		// Calls the next wave on release. Unlike the pause and hero buttons, it does not check for
		// a running drag.
		getButtonNextwavewrapper().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				
				infoBoxClear();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.nextWaveClick();
				
			}
		});
		
		
		//--------------Add gui  elemtents to scene-------------------------------
		stage_gui.addActor(imigGuiback);
		
		// Added after the background, which was the first actor, so these wrappers draw on top of
		// it.
		stage_gui.addActor(getButtonNextwavewrapper());
		stage_gui.addActor(getImigBombwrapper());
		stage_gui.addActor(imigTeleportwrapper);
		stage_gui.addActor(imigHealRepairwrapper);
		stage_gui.addActor(imigStonewrapper);
		stage_gui.addActor(getImigDroneswrapper());
		stage_gui.addActor(imigBlackholewrapper);
		stage_gui.addActor(imigGravityBombwrapper);
		stage_gui.addActor(getButtonPausewrapper());
		if(buttonHeroewrapper != null) stage_gui.addActor(buttonHeroewrapper);
		
		// Added last and then sent to the back, so it does not cover any of the buttons.
		stage_gui.addActor(targetActor);
		
		//----------------------------------------------
		
		getImigBombwrapper().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				// Bonus buttons fire on touchDown rather than on release, and stateCheck runs
				// before each action.
				battle.stateCheck();
				battle.actionBomb();
				return true;
			}
			
		});
		imigBlackholewrapper.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.actionBlackhole();
				return true;
			}
			
		});
		
		imigGravityBombwrapper.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.actionGravityBomb();
				return true;
			}
			
		});
		imigStonewrapper.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.actionStone();
				return true;
			}
			
		});
		imigTeleportwrapper.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.actionTeleport();
				return true;
			}
			
		});
		imigHealRepairwrapper.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.actionHealRepair();
				return true;
			}
			
		});
		
		getImigDroneswrapper().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				battle.actionDrones();
				return true;
			}
			
		});
		
		
		//Drag and drop
		dragAndDrop = new DragAndDrop();
		// Lets the dragged image follow the finger past the stage edges.
		dragAndDrop.setKeepWithinStage(false);
		// Only the pause wrapper can be dragged. The payload shows the gravity-bomb picture sized
		// to 1/20 of the larger screen side, for example 96 pixels on a 1920 by 1080 screen.
		dragAndDrop.addSource(new DragAndDrop.Source(getButtonPausewrapper()) {
			@Override
			public DragAndDrop.Payload dragStart (InputEvent event, float x, float y, int pointer) {
				event.setStage(getGuiStage());
				
				DragAndDrop.Payload payload = new DragAndDrop.Payload();
				Image img = new Image(dragdropskin,"testpicture");
				
				final float w = Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getHeight():Gdx.graphics.getWidth();
				final float towerdraw_size=w/20;
				
				img.setWidth(towerdraw_size);
				img.setHeight(towerdraw_size);
	            payload.setDragActor(img);
				return payload;
			}
		});
		// Bounds are set again here, and resizeCalcPos repeats this on every layout, so the target
		// keeps matching the current screen size.
		if(targetActor != null)
		targetActor.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// Accepts a drop anywhere on the screen. reset returns the target's colour to white.
		dragAndDrop.addTarget(new DragAndDrop.Target(targetActor){
			@Override
			public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload){
				getActor().setColor(Color.WHITE);
			}

			@Override
			public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer){
				return true;
			}
			
			@Override
			public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer){ 
				//Switches info panel positions (0 or 1) depending on the half of the screen the drop lands on
				int setpos = 0;
				// In landscape the x half of the screen decides, in portrait the y half, and the
				// inverse orientations flip the test. For example, on a 1280-wide landscape screen
				// a drop at x = 900 is past 640, so the panel moves to side 1.
				if(battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE || battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE){
					if(battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE){
						if(x > Gdx.graphics.getWidth()/2.0f){
							setpos = 1;
						}
					}else{
						if(!(x > Gdx.graphics.getWidth()/2.0f)){
							setpos = 1;
						}
					}
				}else{
					if(battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT){
						if(y > Gdx.graphics.getHeight()/2.0f){
							setpos = 1;
						}
						
					}else{
						if(!(y > Gdx.graphics.getHeight()/2.0f)){
							setpos = 1;
						}
					}
				}
				// Stores the chosen side, then passes the current screen size to resize so
				// BattleScreen lays everything out again.
				battle.getMap().setInfopanel_pos(setpos);
				battle.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				
			}
		});
		targetActor.toBack();
		//------------------------------------------------------------
		
		//BUILDER ACTIONS FOR INFOBOX
		
		buttonBuildtower_tl = new TowerImageButton(battle.getTowerType(TowerType.TTowerType.CANNON), 
			getTowerStyle(battle.getTowerType(TowerType.TTowerType.CANNON),TowerImageButton.ImageButtonResource.TOWER));
		buttonBuildtower_tr = new TowerImageButton(battle.getTowerType(TowerType.TTowerType.DEFLECTOR), 
			getTowerStyle(battle.getTowerType(TowerType.TTowerType.DEFLECTOR),TowerImageButton.ImageButtonResource.TOWER));
		buttonBuildtower_bl = new TowerImageButton(battle.getTowerType(TowerType.TTowerType.FREEZER),
			getTowerStyle(battle.getTowerType(TowerType.TTowerType.FREEZER),TowerImageButton.ImageButtonResource.TOWER));
		buttonBuildtower_br = new TowerImageButton(battle.getTowerType(TowerType.TTowerType.COINGENERATOR),
			getTowerStyle(battle.getTowerType(TowerType.TTowerType.COINGENERATOR),TowerImageButton.ImageButtonResource.TOWER));

		// All four build buttons are added to the stage once. They stay there and are parked
		// off-screen outside build state.
		stage_gui.addActor(getButtonBuildtower_br());
		stage_gui.addActor(getButtonBuildtower_tr());
		stage_gui.addActor(getButtonBuildtower_tl());
		stage_gui.addActor(getButtonBuildtower_bl());
		
		//Touch listeners
		getButtonBuildtower_tl().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				// touchDown records a hint if the button is disabled and stops the event so it
				// does not propagate further. Dragging across the button marks the next pan as
				// skipped.
				battle.stateCheck();
				helpcheck(getButtonBuildtower_tl(),1);
				event.stop();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){
				battle.setnextpanskipped(true);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				topleftTouchup(false);
				event.stop();
			}
			
		});
		getButtonBuildtower_tr().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				helpcheck(getButtonBuildtower_tr(),2);
				event.stop();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){
				battle.setnextpanskipped(true);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				toprightTouchup(false);
				event.stop();
			}
			
			
		});
		getButtonBuildtower_bl().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				helpcheck(getButtonBuildtower_bl(),3);
				event.stop();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){
				battle.setnextpanskipped(true);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				bottomleftTouchup(false);
				event.stop();
			}
		});
		getButtonBuildtower_br().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				// The hint is recorded before the disabled state is refreshed, so it reflects the
				// state from before this press.
				helpcheck(getButtonBuildtower_br(),4);
				//Coin generators are limited by the maximum coin generator number
				getButtonBuildtower_br().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_br().getTowerType(),
						UpgradeType.UpgradeCostType.COIN, battle.getCoinGeneratorNum() < battle.getmax_coingennum(), 
						getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_br().getTowerType().getID())));
				event.stop();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){
				battle.setnextpanskipped(true);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				bottomrightTouchup(false);
				event.stop();
			}
		});;

		// Parks all panel buttons off-screen. The upgrade-panel buttons do not exist yet, so
		// resetUpgradeButtonPos returns at once here.
		resetBuilderButtonPos();
		resetUpgradeButtonPos(true);
		
		// Runs a full layout with the current screen size. InitScale then measures the game
		// camera.
		battle.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		InitScale();


		// Starts with the next-wave button in the shared slot and the bonuses disabled.
		setDisableBonuses(true);
	}


    

    /**
     * Returns the reason text for a disabled upgrade slot, checked in priority order. The
     * upgradeing argument, where callers pass whether the tower type is disabled, gives DISABLED.
     * Next come the maximum count and a missing coin generator. Last, for the selected tower, it
     * checks the cost of slot build_tower_num and the level cap of 3 for generator targets. An
     * empty result means no reason was found, and helpcheckupg then clears the hint.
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
		    		if(battle.getSelectedTower() != null) {		
		    			Tower selectedtower = battle.getSelectedTower();
		    			
		    			// O BUILD_TOWER_NUM PODE NAO REPRESENTAR A QUANTIDADE DE UPGRADES
		    			// DISPONIVEIS PARA ESSA TORRE SELECIONADA.
		    			if(selectedtower.getTowerType().getUpgradeTowers().length < build_tower_num) {
		    				return txt;
		    			}
		    			
		    			// The length check above has already returned for slots beyond the tower's
		    			// target count; for example slot 3 on a tower with two targets yields an
		    			// empty string. Otherwise slot n reads entry n - 1.
		    			UpgradeType upgtype = SelectedTower_UpgradeType[build_tower_num-1]; 
		    			
		    			if(upgtype.getCosttype() == UpgradeType.UpgradeCostType.COIN) {
		    				// The coin cost is the difference that the target type computes from
		    				// the tower's level and its current base cost. This is the same figure
		    				// initTowerButtonPositions stores on the button.
		    				int towercost = battle.getTowerType(upgtype.getTowerId()).getUpgradeCostDiff(selectedtower.getUpgradelevel(), selectedtower.getTowerType().getBaseCost());
		    	    		
		    	    		if(battle.getMoney() < towercost) {
		    	    			txt += "NOT ENOUGH MONEY"; 
		    	    		} else {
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
		
		// Uses the field centre, index * 32 - 16. In landscape only the field's y goes into the
		// projection, in portrait only its x, and in both cases the projected screen x is compared
		// with the middle of the screen.
		if(battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE || battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
			float y = battle.getSelection().getSelectedfield_y() * 32 - 16;			
			battle.getGamecam().project(pos.set(0,y,0));
			
			// A field right of centre puts the panel at x = 0; otherwise the panel goes against
			// the right edge. With a 1280-wide screen and a 400-wide panel that is 1280 - 400 =
			// 880.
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
    
    /**
     * Draws the panel backgrounds and labels that must lie behind the stage's buttons. It does
     * nothing until the upgrade-panel buttons exist.
     */
    private void drawbeforestage(SpriteBatch batch) {
    	if(getButtonUpgradetower_level() == null) {
    		return;
    	}
    	
    	if(battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {    			
			batch.begin();
			
			batch.setColor(Const.GUI2BGCOLOR);
			batch.draw(getResourceController().b5x5white, buildingavaiable_x, buildingavaiable_y_build, towerproperties_width, buildingavaiable_dim);
			
			getGuitools().getAfont().setColor(Color.YELLOW);
			getGuitools().CenterText(buildtext_x, buildtext_y, "BUILD", getGuitools().getAfont(), batch, null);
			
			batch.setColor(Color.WHITE);
			batch.end();
		} else if(battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {
			batch.begin();
			batch.setColor(Const.GUI2BGCOLOR);
			
			// The panel rectangle is stored every frame for the turretprop getters.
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
			
			// The UPGRADE TO heading only appears when the tower has upgrade targets. Coin and XP
			// generators get CHANGE TO instead.
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {	
				String textupg = "UPGRADE TO";
				
				if(battle.getSelectedTower() != null && (battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.COINGENERATOR || battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.XPGENERATOR)  ) {
					textupg = "CHANGE TO";
				}
												
				getGuitools().LeftText(upgradeToText_x, upgradeToText_y, textupg, getGuitools().getAfont(), batch, null);
			}
			
			batch.setColor(Color.WHITE);
			
			batch.end(); 
		}
    }

    
    /**
     * Draws the cost labels after the stage, so the text sits on top of the button images. In
     * build state each build button gets its base cost. In the properties state only as many
     * upgrade slots are labelled as the tower has targets, plus the level and sell values.
     */
    private void drawafterstage(SpriteBatch batch) {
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
			// Refreshed here as well, so the number of labelled slots matches the tower selected
			// in this frame.
			SelectedTower_UpgradeType = tower.getTowerType().getUpgradeTowers();
						
			batch.begin();
			
			getGuitools().getAfont().setColor(Color.YELLOW);			
			
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {
				getGuitools().CenterText(xpos_upg1_price, ypos_upg1_price, "" + getButtonUpgradetower_1().getCostText(battle,true), getGuitools().getAfont(), batch, Color.MAGENTA);
			}
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 1) {
				getGuitools().CenterText(xpos_upg2_price, ypos_upg2_price, "" + getButtonUpgradetower_2().getCostText(battle,true), getGuitools().getAfont(), batch, Color.MAGENTA);
			}
			if(SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 2) {
				getGuitools().CenterText(xpos_upg3_price, ypos_upg3_price, "" + getButtonUpgradetower_3().getCostText(battle,true), getGuitools().getAfont(), batch, Color.MAGENTA);
			}
			
			// A level-upgrade cost of 0 is shown as a dash.
			getGuitools().CenterText(xpos_lvl_price, ypos_lvl_price, ""+ (tower.getUpgradeCost() == 0 ? "-" : tower.getUpgradeCost()), getGuitools().getAfont(), batch, Color.MAGENTA);
									
			getGuitools().getAfont().setColor(Color.RED);
			
			getGuitools().CenterText(xpos_sell_price, ypos_sell_price, "" + tower.getSellValue(), getGuitools().getAfont(), batch, Color.BLACK);
			
			batch.end();
		}
	}

    // Moves the upgrade buttons off-screen
    public void resetUpgradeButtonPos(boolean alltowers) {
    	// Buttons are parked at -500 - 2 * size, for example (-628, -628) with 64-pixel buttons,
    	// fully outside the screen. The upgrade buttons are created lazily, so the method returns
    	// while they are still missing.
    	if(this.getButtonUpgradetower_1() == null) {
    		return;
    	}
    	
    	this.getButtonUpgradetower_1().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    	this.getButtonUpgradetower_2().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    	this.getButtonUpgradetower_3().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    	
    	// With alltowers false, only the three upgrade slots move; initTowerButtonPositions uses
    	// that before placing the slots the current tower needs. With true, the other four buttons
    	// move too and every check state is cleared.
    	if(alltowers) {
    		this.getButtonUpgradetower_level().setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		this.buttonUpgradetower_sell.setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		this.buttonUpgradetower_changeallcoingen.setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		this.buttonUpgradetower_changeallxpgen.setBounds(-500 - getUibutton_size()*2,-500 - getUibutton_size()*2, getUibutton_size(), getUibutton_size());
    		
    		this.upgradeButtonsChecked(null, true, false);
    	}
	}

    /**
     * Keeps at most one build button checked. If setallfalse is set, or the given button is not
     * checked, all four are unchecked; otherwise only the other three are. buttonnotnull may be
     * null only together with setallfalse, because otherwise the first test reads it.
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
     * Hides every info box, including the next-wave box.
     */
    public void infoBoxClear() {
    	this.infobox_createnextwave = false;
		this.infobox_sell_tower = null;
		this.infobox_towertype = null;
		this.infobox_towertype_upg = null;
		this.infobox_upgrade_tower = null;
    }
    
    /**
     * Handles a release on the cannon build button. In a build state an enabled button builds at
     * the selected field when it is unchecked, and only shows the tower's info box when it is
     * checked. scene2d buttons toggle their checked state on click, so with false the first tap
     * previews and the second one builds. checkboxbehaviour makes this method flip the state
     * itself first. A disabled button records its hint before anything else.
     */
    public void topleftTouchup(boolean checkboxbehaviour) {
		if(getButtonBuildtower_tl().isDisabled()) {
			helpcheck(getButtonBuildtower_tl(), 1);
		}
		
		this.infoBoxClear();
		
		// Building is accepted in both build states.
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
		
		// Runs in every state, so at most this button remains checked.
		this.updateButtonsChecked(this.getButtonBuildtower_tl(), false);
    } 
    
    /**
     * Same preview-then-act pattern for upgrade slot 1. Unchecked upgrades the selected tower to
     * target 0 at the cost initTowerButtonPositions stored on the button. Checked shows that
     * target's info box. A disabled slot records its hint instead.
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
						
						if(upgs != null && upgs.length > 0) {
							this.infoBox(battle.getTowerType(upgs[0].getTowerId()), upgs[0]);
						} 
					}
				}
			} else {
				helpcheckupg(this.getButtonUpgradetower_1(), 1);    					
			}
		}
		
		upgradeButtonsChecked(this.getButtonUpgradetower_1(), false, false);
    } 
    
    /**
     * Slot 3, which maps to target index 2. The bounds check shows no info box when the tower has
     * fewer than three targets.
     */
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
    
    /**
     * Slot 2, which maps to target index 1. The bounds check shows no info box when the tower has
     * fewer than two targets.
     */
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
    
    /**
     * Deflector build button, with the same flow as topleftTouchup.
     */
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
    /**
     * Coin-generator build button. helpcheck itself clears the hint for an enabled button, so
     * calling it unconditionally also removes a stale hint.
     */
    public void bottomrightTouchup(boolean checkboxbehaviour) {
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
     * Lets outside callers record the hint for upgrade slot 1, 2 or 3. Any other number does
     * nothing.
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


	
	/**
	 * Freezer build button, with the same flow as topleftTouchup; toggle plays the role of
	 * checkboxbehaviour.
	 */
	public void bottomleftTouchup(boolean toggle){
		if(this.getButtonBuildtower_bl().isDisabled()) {
			helpcheck(this.getButtonBuildtower_bl(), 3);
		}
		infoBoxClear();
		if((battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE || battle.getState() == BattleScreen.TState.BUILDING_ANIMATION_AVAIABLE) && !getButtonBuildtower_bl().isDisabled()){
			if(toggle) {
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
	
	/**
	 * Removes the hero wrapper from the stage's actor list by identity and drops both references.
	 * Layout and visibility code test the wrapper for null, so they skip the hero from then on.
	 */
	public void deleteHeroe(){
		stage_gui.getActors().removeValue(buttonHeroewrapper, true);
		buttonHeroewrapper = null;
		buttonHeroe = null;
	}

	//Heroe + Drone Buttons
	public void initHeroeButtons() {
		// Rebuilds the hero button and a fresh wrapper with its listener, then adds the wrapper to
		// the stage. menupos_refresh then gives the new wrapper its scale and bounds.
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
			
			this.menupos_refresh();
		}
	}
	
	/**
	 * Controls the check state of the seven panel buttons. From a handler (fromTouch false) with a
	 * checked button, every other button is unchecked. Otherwise checked=false unchecks all seven,
	 * while checked=true changes nothing, because each test then only unchecks buttons that are
	 * already unchecked. A handler whose button ended up unchecked also reaches the clear-all
	 * case.
	 */
	public void upgradeButtonsChecked(ImageButton button, boolean fromTouch, boolean checked){
		if(!fromTouch && button.isChecked()) {
			// only the given button stays checked
			if(button != getButtonUpgradetower_1()) getButtonUpgradetower_1().setChecked(false);
			if(button != getButtonUpgradetower_2()) getButtonUpgradetower_2().setChecked(false);
			if(button != getButtonUpgradetower_3()) getButtonUpgradetower_3().setChecked(false);
			if(button != buttonUpgradetower_sell) buttonUpgradetower_sell.setChecked(false);
			if(button != buttonUpgradetower_changeallcoingen) buttonUpgradetower_changeallcoingen.setChecked(false);
			if(button != buttonUpgradetower_changeallxpgen) buttonUpgradetower_changeallxpgen.setChecked(false);
			if(button != getButtonUpgradetower_level()) getButtonUpgradetower_level().setChecked(false);
		}else{
			if(checked != true || getButtonUpgradetower_1().isChecked() == false) getButtonUpgradetower_1().setChecked(false);
			if(checked != true || getButtonUpgradetower_2().isChecked() == false) getButtonUpgradetower_2().setChecked(false);
			if(checked != true || getButtonUpgradetower_3().isChecked() == false) getButtonUpgradetower_3().setChecked(false);
			if(checked != true || buttonUpgradetower_sell.isChecked() == false) buttonUpgradetower_sell.setChecked(false);
			if(checked != true || buttonUpgradetower_changeallcoingen.isChecked() == false) buttonUpgradetower_changeallcoingen.setChecked(false);
			if(checked != true || buttonUpgradetower_changeallxpgen.isChecked() == false) buttonUpgradetower_changeallxpgen.setChecked(false);
			if(checked != true || getButtonUpgradetower_level().isChecked() == false) getButtonUpgradetower_level().setChecked(false);
		}
	}



	/**
	 * Recalculates the screen positions of the GUI elements from the camera,
	 * the current selection and the map orientation.
	 */
	public void updatePos() {
		// First use: build the styles, then the buttons, because init needs the styles.
		if (getGuitools() == null) {
			styleInit();
			init();
		}
		
		// Runs before any measuring, so the damage text whose width is measured below is current.
		UpdateSelectedObjectAndTowerText();

		if (battle.getGamecam() == null)
			return;

		float offset = 0;
		if (battle.getMap().getInfopanel_pos() == 1)
			offset = -battle.getMap().getInfopanel_height();

		// The stored point is created once and reused on later calls.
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
			selected_pos.set(
					(float) (battle.getSelection().getSelectedfield_x() - 0.5f) * 32f,
					(float) (battle.getSelection().getSelectedfield_y() + 1) * 32f, 0);
		} else {
			selected_pos.set(0, 0, 0);
		}
		camera_selected_pos.x = (float) selected_pos.x;
		camera_selected_pos.y = (float) selected_pos.y;
		camera_selected_pos.z = (float) selected_pos.z;
		
		if (battle.getGamecam() == null)
			selected_pos.y = 0;
		else {
			// Side 0 always lowers the point by the full panel height in game units (height /
			// zoom). Side 1 lowers it by half that amount, and only when the camera is zoomed.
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
		// This local point, not the field of the same name, is projected to screen pixels and
		// drives the panel; the field keeps game units.
		upper_align_turretpprop = false;
		if (battle.getSelection() != null) {
			
			// In portrait, rows 0 to 6 move the panel to the top of the screen. In inverse
			// portrait, rows 10 and up do. Landscape never does.
			switch (battle.getMap().getOrientation()) {
			case LANDSCAPE:
				break;
			case LANDSCAPE_INVERSE:
				break;
			case PORTRAIT:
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
		// project converts the point to screen pixels in place.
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
		towerproperties_width = this.getBuildtower_dim() * 5;
		
		float guitext_width;
		Tower selected_tower = null;
		String guitext;
		// Only the properties state has a damage text that must fit into the panel.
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
		// Width is first measured from x = 0. The damage text starts 2.8 dims in, at 179.2 with
		// 64-pixel buttons, so a 200-pixel text widens the panel from 320 to 379.2.
		buildtower_x = 0;
		guitext_width = getResourceController().getWidth(getGuitools().getAfont(), guitext);
		xposInfotext_dmg = buildtower_x + (this.getBuildtower_dim()) * (1.4f * 2);
		if (towerproperties_width < xposInfotext_dmg + guitext_width) {
			towerproperties_width = xposInfotext_dmg + guitext_width;
		}
		// Now that we know towerproperties_width, calculate the real xpos
		buildtower_x = getGuiX(towerproperties_width);
		// Both rows start 0.2 dims above the bottom. The height that follows is 2.2 dims plus one
		// button plus 8.6 text heights. With 64-pixel buttons and 20-pixel text that is 140.8 + 64
		// + 172 = 376.8.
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
		// In landscape the info bar is a column, so a panel on the same side is moved sideways by
		// the bar width. Side 1 puts the bar on the left in LANDSCAPE and on the right in
		// LANDSCAPE_INVERSE, matching menupos_refresh.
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
		// In portrait, when the bar is at the bottom (side 1 here, side 0 in inverse portrait),
		// both rows are lifted above it. An upper-aligned panel is placed against the top, and
		// below the bar when the bar is at the top.
		case PORTRAIT:
			if (battle.getMap().getInfopanel_pos() == 1) {
				buildtower_y_turretprop = battle.getMap().getInfopanel_height() + this.getBuildtower_dim() * 0.2f;
				buildtower_y_build = battle.getMap().getInfopanel_height() 	+ this.getBuildtower_dim() * 0.2f;
			}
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

		// Upper row: slots 1 to 3 at 0.2, 2.0 and 3.8 dims, placed 1.6 dims plus one text line
		// above the row base. The lower row holds the level button at 0.2 dims and sell at 2.8
		// dims.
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

		// The change-all buttons share the upper row at 2.8 dims. Only the one matching the
		// selected generator type is placed there.
		xposUpgradetower_changeallcoingen = buildtower_x + this.getBuildtower_dim() * 2.8f;
		yposUpgradetower_changeallcoingen = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		xposUpgradetower_changeallxpgen = buildtower_x + this.getBuildtower_dim() * 2.8f;
		yposUpgradetower_changeallxpgen = buildtower_y_turretprop	+ this.getBuildtower_dim() * 0.8f * 2 + getResourceController().getFontHeight(getGuitools().getAfont());

		// Info lines sit above the upper row. The name is 7.6 text heights above the row's top,
		// level and damage 5.6, and kills and hp 3.9. With 20-pixel text that is 152, 112 and 78
		// pixels.
		xposInfotext_name = xposUpgradetower_level;
		yposInfotext_name = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 7.6f;

		xposInfotext_lvl = xposUpgradetower_level;
		yposInfotext_lvl = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 5.6f;

		xposInfotext_dmg = xposUpgradetower_sell;
		yposInfotext_dmg = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 5.6f;

		xposInfotext_kills = xposUpgradetower_level;
		yposInfotext_kills = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 3.9f;

		xposInfotext_hp = xposUpgradetower_sell;
		yposInfotext_hp = yposUpgradetower_1 + this.getUibutton_size() + getResourceController().getFontHeight(getGuitools().getAfont()) * 3.9f;

		// The UPGRADE and SELL labels sit 0.3 dims above the lower-row buttons, and UPGRADE TO
		// sits the same distance above the upper row.
		upgradeText_x = buildtower_x + this.getBuildtower_dim() * 0.2f;
		upgradeText_y = yposUpgradetower_level + this.getUibutton_size()	+ this.getBuildtower_dim() * 0.3f;

		sellText_x = buildtower_x + this.getBuildtower_dim() * 2.8f;
		sellText_y = yposUpgradetower_level + this.getUibutton_size()	+ this.getBuildtower_dim() * 0.3f;

		upgradeToText_x = upgradeText_x;
		upgradeToText_y = yposUpgradetower_1 + this.getUibutton_size()	+ this.getBuildtower_dim() * 0.3f;

		buildingavaiable_y_turretprop = buildtower_y_turretprop - this.getBuildtower_dim() * 0.2f;

		// Build buttons leave 0.2 dims between them. With 64-pixel buttons they start 12.8, 89.6,
		// 166.4 and 243.2 pixels from the panel edge.
		xposbuttonBuildtower_tl = buildtower_x + this.getBuildtower_dim() * 0.2f;
		yposbuttonBuildtower_tl = buildtower_y_build;

		xposbuttonBuildtower_tr = buildtower_x + this.getBuildtower_dim() * 1.4f;
		yposbuttonBuildtower_tr = buildtower_y_build;

		xposbuttonBuildtower_bl = buildtower_x + this.getBuildtower_dim() * 2.6f;
		yposbuttonBuildtower_bl = buildtower_y_build;

		xposbuttonBuildtower_br = buildtower_x + this.getBuildtower_dim() * 3.8f;
		yposbuttonBuildtower_br = buildtower_y_build;

		// The BUILD label is centred over the 5-dim wide box. The box behind the row is 1.8 dims
		// tall and starts 0.2 dims below the row.
		buildtext_x = buildtower_x + this.getBuildtower_dim() * 5 / 2f;
		buildtext_y = (buildtower_y_build)
				+ this.getBuildtower_dim() * 1.26f
				+ getResourceController().getFontHeight(getGuitools().getAfont()) / 2f;

		buildingavaiable_x = buildtower_x;
		buildingavaiable_y_build = buildtower_y_build - this.getBuildtower_dim() * 0.2f;
		buildingavaiable_dim = this.getBuildtower_dim() * 1.8f;

		// Creates the panel buttons on the first call and applies the positions computed above.
		initTowerButtonPositions();
		
		if (getButtonBuildtower_tl() != null && getButtonBuildtower_tr() != null	&& getButtonBuildtower_bl() != null	&& getButtonBuildtower_br() != null) {
			// Build buttons are on screen only in BUILDINGAVAIABLE; in every other state they are
			// parked.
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

		// Price labels are centred on each button and raised 1.4 normal text sizes above its
		// bottom. They follow the buttons even when the buttons are parked.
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

			// The -500 default hides the mark unless one of the cases below places it.
			forbidden_x = -500;
			forbidden_y = -500;
			forbidden_dim = getImigBombwrapper().getWidth() / 2f;

			if (battle.getAction() ==  BattleScreen.TAction.BOMB) {
				// The mark is half the wrapper width, indented by a quarter and centred
				// vertically. A 96-pixel wrapper at (96, 0) gets a 48-pixel mark at (120, 24).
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
			// Without an action, only the neutral state shows a label: the name of the map
			// selection.
			action_text = "";
			if (battle.getState() == BattleScreen.TState.NEUTRAL) {
				action_text = battle.getSelection().getMapSelectionName(battle.getMap());
			}
		}

		// The box is the text width plus two text heights, centred horizontally, and 32 pixels
		// above the bottom or above a bottom info bar. It is then clamped to the screen.
		if (!action_text.equals("")) {
			float text_width = getResourceController().getWidth(getGuitools().getAfont(), action_text);
			action_text_height = getResourceController().getFontHeight(getGuitools().getAfont());
			actionbox_width = text_width + action_text_height * 2f;
			actionbox_x = Gdx.graphics.getWidth() / 2f - actionbox_width / 2f;
			actionbox_y = 0;
			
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
			
			if (actionbox_x < 0)
				actionbox_x = 0;
			if (actionbox_x + actionbox_width > Gdx.graphics.getWidth()) {
				actionbox_x = Gdx.graphics.getWidth() - actionbox_width;
			}
		}

		// The HUD positions depend on the same screen and panel state, so they are recomputed on
		// every layout.
		resizeCalcPos();
	}



    /**
     * Enables each build button only when BattleScreen reports it as affordable. Cannon, deflector
     * and freezer also need an existing coin generator and must not be at their maximum. The coin
     * generator needs the current count to be below the allowed maximum. Whether the type is
     * disabled in the local admin data is passed along as well.
     */
    public void updateBuildTowerStates() {
        if (getButtonBuildtower_bl() != null) {
            getButtonBuildtower_bl().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_bl().getTowerType(), COIN,
                    battle.hasCoinGenerator() && !battle.isMaxed(getButtonBuildtower_bl().getTowerType(), false),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_bl().getTowerType().getID())));
            getButtonBuildtower_tl().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_tl().getTowerType(), COIN,
                    battle.hasCoinGenerator() && !battle.isMaxed(getButtonBuildtower_tl().getTowerType(), false),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_tl().getTowerType().getID())));
            getButtonBuildtower_br().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_br().getTowerType(), COIN,
                    battle.getCoinGeneratorNum() < battle.getmax_coingennum(),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_br().getTowerType().getID())));
            getButtonBuildtower_tr().setDisabled(!battle.isBuildTowerAbleWithMoney(getButtonBuildtower_tr().getTowerType(), COIN,
                    battle.hasCoinGenerator() && !battle.isMaxed(getButtonBuildtower_tr().getTowerType(), false),
                    getDataController().getLocalAdminDatas().isDisabledTower(getButtonBuildtower_tr().getTowerType().getID())));
        }
    }

    public boolean isDragging() {
        return dragAndDrop != null ? dragAndDrop.isDragging() : false;
    }

    /**
     * Selects the tower-type info box. The upgrade entry is null for a build preview.
     * draw_towerproperties shows the box only when both values are set, while
     * draw_buildingavaiable needs only the type.
     */
    private void infoBox(TowerType infobox_towertype, UpgradeType infobox_towertype_upg) {
        this.infobox_towertype = infobox_towertype;
        this.infobox_towertype_upg = infobox_towertype_upg;
        infobox_sell_tower = null;
        infobox_upgrade_tower = null;

    }

    /**
     * Applies the layout to the panel buttons and refreshes their states. The hero wrapper is
     * hidden while the hero itself is the selected object.
     */
    private void initTowerButtonPositions() {
        if (battle.getHeroeDrone() != null && buttonHeroewrapper != null) {
            if (battle.getOriginalheroeindex() >= 0) {
                buttonHeroewrapper.setVisible(!(battle.getSelectedObject() == battle.getHeroeDrone()));
            }
        }
        // First call only: create the seven panel buttons with generic styles and null tower
        // types, add them to the stage and wire their listeners. Later calls reuse these buttons.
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
            // Panel listeners stop the event on press and on release, and forward releases to the
            // matching handler. Unlike the build buttons, they record no hint on press.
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
        // Build state only refreshes the enabled flags.
        if (battle.getState() == BUILDINGAVAIABLE) {
            updateBuildTowerStates();
        } else if (battle.getSelectedTower() != null && battle.getState() == TOWERPROPERTIES) {
            // If the same tower as last time is still selected, check states are kept; a newly
            // selected tower clears them.
            final boolean t_samestate = battle.getPrevselevtedtower()!=null && battle.getPrevselevtedtower() == battle.getSelectedTower();
            battle.setPrevselevtedtower(battle.getSelectedTower());
            upgradeButtonsChecked(null,true, t_samestate);
            // The level button is enabled when the tower's level upgrade is affordable.
            getButtonUpgradetower_level().setDisabled(!battle.getSelectedTower().isLevelUpgradeAbleWithMoney());
            getButtonUpgradetower_level().setTowerType(battle.getSelectedTower().getTowerType());

            SelectedTower_UpgradeType = battle.getSelectedTower().getTowerType().getUpgradeTowers();
            buttonUpgradetower_sell.setBounds(xposUpgradetower_sell, yposUpgradetower_sell, getUibutton_size(), getUibutton_size());
            // Only generator towers get a change-all button. The coin-generator one is disabled
            // when XPGENERATOR is a disabled tower type, and the XP-generator one when
            // COINGENERATOR is.
            if (battle.getSelectedTower()!=null) {
                if (battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.COINGENERATOR) {
                    buttonUpgradetower_changeallcoingen.setDisabled(getDataController().getLocalAdminDatas().isDisabledTower(TTowerType.XPGENERATOR));
                    buttonUpgradetower_changeallcoingen.setBounds(xposUpgradetower_changeallcoingen, yposUpgradetower_changeallcoingen, getUibutton_size(), getUibutton_size());
                } else if (battle.getSelectedTower().getTowerType().getID() == TowerType.TTowerType.XPGENERATOR) {
                    buttonUpgradetower_changeallxpgen.setDisabled(getDataController().getLocalAdminDatas().isDisabledTower(TTowerType.COINGENERATOR));
                    buttonUpgradetower_changeallxpgen.setBounds(xposUpgradetower_changeallxpgen, yposUpgradetower_changeallxpgen, getUibutton_size(), getUibutton_size());
                }
            }
            getButtonUpgradetower_level().setBounds(xposUpgradetower_level, yposUpgradetower_level, getUibutton_size(), getUibutton_size());


            // Parks the three slots, then places back only those the tower has targets for.
            resetUpgradeButtonPos(false);
            final Tower tow = battle.getSelectedTower();
            if (tow != null) {
                // Slot 1 takes target 0, and the target's tower type, icon and cost are stored on
                // the button. A coin cost is the difference for the tower's current level; any
                // other cost type uses the target's base time cost.
                if (SelectedTower_UpgradeType != null && SelectedTower_UpgradeType.length > 0) {
                    getButtonUpgradetower_1().setBounds(xposUpgradetower_1, yposUpgradetower_1, getUibutton_size(), getUibutton_size());
                    getButtonUpgradetower_1().setTowerType(battle.getTowerType(SelectedTower_UpgradeType[0].getTowerId()));
                    final Sprite t_sprite = getResourceController().getTowerUISprite(SelectedTower_UpgradeType[0].getTowerId(), TOWER);
                    final UpgradeType t_utot = SelectedTower_UpgradeType[0];
                    final int t_upgcost = t_utot.getCosttype() == COIN ? battle.getTowerType(t_utot.getTowerId()).getUpgradeCostDiff(tow.getUpgradelevel(), tow.getTowerType().getBaseCost()) :
                            battle.getTowerType(t_utot.getTowerId()).getBaseTimeCost();
                    getButtonUpgradetower_1().setCost(t_upgcost);

                    // Fresh drawables are built each time: white up, yellow pressed, a green tick
                    // two pixels smaller than the button when checked, and dark grey when
                    // disabled.
                    t_sprite.setColor(Color.WHITE);
                    getButtonUpgradetower_1().getStyle().up = new SpriteDrawable(t_sprite);
                    final Sprite t_sprite_tw = new Sprite(t_sprite);
                    t_sprite_tw.setColor(Color.YELLOW);
                    getButtonUpgradetower_1().getStyle().down = new SpriteDrawable(t_sprite_tw);
                    final Sprite t_sprite_tc = new Sprite(getResourceController().tick);
                    t_sprite_tc.setSize(getUibutton_size() - 2, getUibutton_size() - 2);
                    t_sprite_tc.setColor(Color.GREEN);
                    getButtonUpgradetower_1().getStyle().imageChecked = new SpriteDrawable(t_sprite_tc);

                    final Sprite d_sprite = new Sprite(t_sprite);
                    d_sprite.setColor(Color.DARK_GRAY);
                    getButtonUpgradetower_1().getStyle().disabled = new SpriteDrawable(d_sprite);
                    // The result goes straight into setDisabled, so true disables the slot.
                    getButtonUpgradetower_1().setDisabled(battle.isUpgradeToTowerNotAbleWithMoney(getButtonUpgradetower_1(), t_utot.getCosttype(),
                            !battle.isMaxed(getButtonUpgradetower_1().getTowerType(), true),
                            getDataController().getLocalAdminDatas().isDisabledTower(getButtonUpgradetower_1().getTowerType().getID())));

                } else {
                    // Without a target the slot's drawables are cleared, and the slot stays parked
                    // off-screen.
                    getButtonUpgradetower_1().getStyle().up = null;
                    getButtonUpgradetower_1().getStyle().down = null;
                    getButtonUpgradetower_1().getStyle().imageChecked = null;
                }

                // Slot 2 repeats the same steps for target 1.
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
                    getButtonUpgradetower_2().setDisabled(battle.isUpgradeToTowerNotAbleWithMoney(getButtonUpgradetower_2(), t_utot.getCosttype(),
                            !battle.isMaxed(getButtonUpgradetower_2().getTowerType(), true),
                            getDataController().getLocalAdminDatas().isDisabledTower(getButtonUpgradetower_2().getTowerType().getID())));
                } else {
                    getButtonUpgradetower_2().getStyle().up = null;
                    getButtonUpgradetower_2().getStyle().down = null;
                    getButtonUpgradetower_2().getStyle().imageChecked = null;
                }

                // Slot 3 repeats the same steps for target 2.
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
                    getButtonUpgradetower_3().setDisabled(battle.isUpgradeToTowerNotAbleWithMoney(getButtonUpgradetower_3(), t_utot.getCosttype(),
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



    /**
     * Update the value/damage text of the selected tower or unit
     */
    private void UpdateSelectedObjectAndTowerText() {

        // Clears BattleScreen's request flag for this text update.
        battle.setInitiateSelectedTowerTextUpdate(false);

        if (battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE) {
            //nothing
        } else if (battle.getSelectedTower() != null && battle.getState() == BattleScreen.TState.TOWERPROPERTIES && battle.getSelectedTower() != null) {

            SelectedTower_BulletTypeDamage_minmax_str = "";
            long selectedTowerMin;
            long selectedTowerMax;
            // Coin generator, shield, XP generator and deflector show one figure, truncated to a
            // whole number, so a coin rate of 2.7 prints as 2.
            switch (battle.getSelectedTower().getTowerType().getID()) {
                case COINGENERATOR:
                    selectedTowerMin = (long) battle.getSelectedTower().getCoinGen();
                    selectedTowerMax = (long) battle.getSelectedTower().getCoinGen();
                    break;

                case SHIELD:
                    selectedTowerMin = (long) battle.getSelectedTower().getShield();
                    selectedTowerMax = (long) battle.getSelectedTower().getShield();
                    break;

                case XPGENERATOR:
                    selectedTowerMin = (long) battle.getSelectedTower().getXpGen();
                    selectedTowerMax = (long) battle.getSelectedTower().getXpGen();
                    break;

                case DEFLECTOR:
                    selectedTowerMin = (long) battle.getSelectedTower().getDeflection2();
                    selectedTowerMax = (long) battle.getSelectedTower().getDeflection2();
                    break;


                // All other towers list damage per unit type. C, K and S stand for the CREATURE,
                // KWARG and SHIP unit types.
                default:
                    //update SelectedTower_BulletTypeDamage_minmax_str

                    long h_selectedTowerMin_Cr = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MINIMUM, ResourceController.UnitType.CREATURE);
                    long h_selectedTowerMax_Cr = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MAXIMUM, ResourceController.UnitType.CREATURE);
                    long h_selectedTowerMin_Kg = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MINIMUM, ResourceController.UnitType.KWARG);
                    long h_selectedTowerMax_Kg = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MAXIMUM, ResourceController.UnitType.KWARG);
                    long h_selectedTowerMin_Sh = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MINIMUM, ResourceController.UnitType.SHIP);
                    long h_selectedTowerMax_Sh = battle.getSelectedTower().getDamageforTextOnly(BulletType.CalcDamageType.MAXIMUM, ResourceController.UnitType.SHIP);


                    // Letters are merged when their maximum equals the creature maximum, and the
                    // merged group prints the creature figures. For example, creature 10-20, KWARG
                    // 10-20 and ship 5-8 give CK:10-20 S:5-8. When the creature minimum equals its
                    // maximum, only minimums are printed, for example CKS:15.
                    if (h_selectedTowerMin_Cr != h_selectedTowerMax_Cr) {
                        if (h_selectedTowerMax_Cr != h_selectedTowerMax_Kg) {
                            if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                                SelectedTower_BulletTypeDamage_minmax_str = new String("C:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr + " K:" + h_selectedTowerMin_Kg + "-" + h_selectedTowerMax_Kg + " S:" + h_selectedTowerMin_Sh + "-" + h_selectedTowerMax_Sh);
                            } else {
                                SelectedTower_BulletTypeDamage_minmax_str = new String("CS:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr + " K:" + h_selectedTowerMin_Kg + "-" + h_selectedTowerMax_Kg);
                            }
                        } else if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("CK:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr + " S:" + h_selectedTowerMin_Sh + "-" + h_selectedTowerMax_Sh);
                        } else {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("CKS:" + h_selectedTowerMin_Cr + "-" + h_selectedTowerMax_Cr);
                        }
                    } else if (h_selectedTowerMax_Cr != h_selectedTowerMax_Kg) {
                        if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("C:" + h_selectedTowerMin_Cr + " K:" + h_selectedTowerMin_Kg + " S:" + h_selectedTowerMin_Sh);
                        } else {
                            SelectedTower_BulletTypeDamage_minmax_str = new String("CS:" + h_selectedTowerMin_Cr + " K:" + h_selectedTowerMin_Kg);
                        }
                    } else if (h_selectedTowerMax_Cr != h_selectedTowerMax_Sh) {
                        SelectedTower_BulletTypeDamage_minmax_str = new String("CK:" + h_selectedTowerMin_Cr + " S:" + h_selectedTowerMin_Sh);
                    } else {
                        SelectedTower_BulletTypeDamage_minmax_str = new String("CKS:" + h_selectedTowerMin_Cr);
                    }

                    selectedTowerMin = 0;
                    selectedTowerMax = 0;

            }


            // Only the single-figure types reach this point with an empty string. They print the
            // minimum alone, or min-max when the two differ.
            if (SelectedTower_BulletTypeDamage_minmax_str.equals("")) {
                SelectedTower_BulletTypeDamage_minmax_str = new String("" + selectedTowerMin);
                if (selectedTowerMin != selectedTowerMax) {
                    SelectedTower_BulletTypeDamage_minmax_str = new String(selectedTowerMin + "-" + selectedTowerMax);
                }
            }
        } else {
            // Outside the properties state, the tower text is emptied.
            SelectedTower_BulletTypeDamage_minmax_str = "";

            //Preparing enemy power info, skipped for the Enemy itself
            if (battle.getSelectedObject() != null && battle.getState() == BattleScreen.TState.UNITPROPERTIES && battle.getSelectedObject().getBullettype() != null && battle.getSelectedObject().enemybulletshooting && !(battle.getSelectedObject() instanceof Enemy)) {
                final BulletType h_bullettypeEnemy = this.battle.getEnemyBulletType();
                long h_damageCreatureMin = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MINIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.CREATURE, true);
                long h_damageCreatureMax = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MAXIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.CREATURE, true);
                long h_damageKwargMin = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MINIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.KWARG, true);
                long h_damageKwargMax = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MAXIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.KWARG, true);
                long h_damageShipMin = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MINIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.SHIP, true);
                long h_damageShipMax = (long) h_bullettypeEnemy.calcDamage(1, 1f, null, BulletType.CalcDamageType.MAXIMUM, battle.getNextWavecontroller().getWave(), ResourceController.UnitType.SHIP, true);
                if (h_damageCreatureMin <= 0) h_damageCreatureMin = 1;
                if (h_damageKwargMin <= 0) h_damageKwargMin = 1;
                if (h_damageShipMin <= 0) h_damageShipMin = 1;
                if (h_damageCreatureMax <= 0) h_damageCreatureMax = 1;
                if (h_damageKwargMax <= 0) h_damageKwargMax = 1;
                if (h_damageShipMax <= 0) h_damageShipMax = 1;
                String enemyEle_DAMAGE_minmax_damage_str;
                if (h_damageCreatureMin != h_damageCreatureMax) {
                    if (h_damageCreatureMax != h_damageKwargMax) {
                        if (h_damageCreatureMax != h_damageShipMax) {
                            enemyEle_DAMAGE_minmax_damage_str = "C:" + h_damageCreatureMin + "-" + h_damageCreatureMax + " K:" + h_damageKwargMin + "-" + h_damageKwargMax + " S:" + h_damageShipMin + "-" + h_damageShipMax;
                        } else {
                            enemyEle_DAMAGE_minmax_damage_str = "CS:" + h_damageCreatureMin + "-" + h_damageCreatureMax + " K:" + h_damageKwargMin + "-" + h_damageKwargMax;
                        }
                    } else if (h_damageCreatureMax != h_damageShipMax) {
                        enemyEle_DAMAGE_minmax_damage_str = "CK:" + h_damageCreatureMin + "-" + h_damageCreatureMax + " S:" + h_damageShipMin + "-" + h_damageShipMax;
                    } else {
                        enemyEle_DAMAGE_minmax_damage_str = "CKS:" + h_damageCreatureMin + "-" + h_damageCreatureMax;
                    }
                } else if (h_damageCreatureMax != h_damageKwargMax) {
                    if (h_damageCreatureMax != h_damageShipMax) {
                        enemyEle_DAMAGE_minmax_damage_str = "C:" + h_damageCreatureMin + " K:" + h_damageKwargMin + " S:" + h_damageShipMin;
                    } else {
                        enemyEle_DAMAGE_minmax_damage_str = "CS:" + h_damageCreatureMin + " K:" + h_damageKwargMin;
                    }
                } else if (h_damageCreatureMax != h_damageShipMax) {
                    enemyEle_DAMAGE_minmax_damage_str = "CK:" + h_damageCreatureMin + " S:" + h_damageShipMin;
                } else {
                    enemyEle_DAMAGE_minmax_damage_str = "CKS:" + h_damageCreatureMin;
                }
            }
        }
    }

    /**
     * Show building tower buttons
     */
    public void buildButtonsInit() {
        // A tl x still below zero means no layout has happened yet, because the field starts at
        // -500, so the layout runs first.
        if (getXposbuttonBuildtower_tl() < 0) updatePos();
        battle.setState(BattleScreen.TState.BUILDINGAVAIABLE);

        updateBuildTowerStates();
    }

    /**
     * Clear help cache
     */
    public void clearHelpCache() {
        help_buildtower_msg = "";
        help_buildtower_num = 0;
    }

    /**
     * Set builder buttons into not-valid position (offscreen)
     */
    public void resetBuilderButtonPos() {
        // Also hides any info box and unchecks the build buttons. Each button is tested for null
        // because this can run before all of them exist.
        infoBoxClear();
        if (getButtonUpgradetower_1() != null)
            getButtonUpgradetower_1().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonUpgradetower_2() != null)
            getButtonUpgradetower_2().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonUpgradetower_3() != null)
            getButtonUpgradetower_3().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonUpgradetower_level() != null)
            getButtonUpgradetower_level().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_sell != null)
            buttonUpgradetower_sell.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_buildall != null)
            buttonUpgradetower_buildall.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_changeallcoingen != null)
            buttonUpgradetower_changeallcoingen.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (buttonUpgradetower_changeallxpgen != null)
            buttonUpgradetower_changeallxpgen.setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
        if (getButtonBuildtower_br() != null) {
            getButtonBuildtower_br().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            getButtonBuildtower_tl().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            getButtonBuildtower_tr().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            getButtonBuildtower_bl().setBounds(-500 - getUibutton_size() * 2, -500 - getUibutton_size() * 2, getUibutton_size(), getUibutton_size());
            updateButtonsChecked(null, true);
        }
    }



    /**
     * Recomputes the layout, then scales and places the bar. Each wrapper is scaled so its button
     * fills one bar slot of infopanel height; a 64-pixel icon in a 96-pixel bar gets scale 1.5.
     * The hero button is scaled to a third of the bar height.
     */
    public void menupos_refresh() {

        updatePos();

        //----reescalamos los botones

        getButtonPausewrapper().setTransform(true);
        getButtonPausewrapper().setOrigin(battle.getMap().getInfopanel_height() / 2f, battle.getMap().getInfopanel_height() / 2f);
        getButtonPausewrapper().setScale(battle.getMap().getInfopanel_height() / buttonPause.getHeight());

        if (null != buttonHeroewrapper) {
            if (battle.getOriginalheroeindex() >= 0) {

                buttonHeroewrapper.setTransform(true);
                // For example, 96 / 3 = 32 on a 64-pixel sprite gives a scale of 0.5.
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


        float barx;
        float bary;

        float heroex;
        float heroey;
        // In landscape the bar is a column. It sits on the right for any side other than 1 in
        // LANDSCAPE and for side 1 in LANDSCAPE_INVERSE, otherwise on the left. The hero sits half
        // a bar height below the top, next to the bar.
        if (MdMap.Orientation.LANDSCAPE_INVERSE == battle.getMap().getOrientation() || MdMap.Orientation.LANDSCAPE == battle.getMap().getOrientation()) {
            bary = 0;
            if (MdMap.Orientation.LANDSCAPE_INVERSE == battle.getMap().getOrientation()) {
                //invertido
                heroey = (Gdx.graphics.getHeight() - battle.getMap().getInfopanel_height() / 2f);
                if (battle.getMap().getInfopanel_pos() == 1) {
                    barx = Gdx.graphics.getWidth() - battle.getMap().getInfopanel_height();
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
            // In portrait the bar is a row. It sits at the top for any side other than 1 in
            // PORTRAIT and for side 1 in PORTRAIT_INVERSE, otherwise at the bottom. The hero sits
            // one bar height from the right edge, just below a top bar or one bar height up from
            // the bottom.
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


        // Portrait row: eight slots of bar height from left to right. Drones and next wave share
        // slot 0, followed by bomb, heal and repair, teleport, stone cloud, gravity bomb and
        // blackhole, with pause in slot 7.
        if (MdMap.Orientation.LANDSCAPE_INVERSE != battle.getMap().getOrientation() && MdMap.Orientation.LANDSCAPE != battle.getMap().getOrientation()) {

            if (MdMap.Orientation.LANDSCAPE == battle.getMap().getOrientation()) {
                imigGuiback.setRotation(0f);
                imigGuiback.setBounds(barx, bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());

            } else {
                imigGuiback.setRotation(0f);
                imigGuiback.setBounds(barx, bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());

            }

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

            // The landscape column uses the same slot order from the bottom up. The background is
            // rotated 90 degrees about its lower-left origin, which swings it to the left of that
            // corner, so its x is moved right by one bar height to land on the column.
            if (MdMap.Orientation.LANDSCAPE == battle.getMap().getOrientation()) {
                imigGuiback.setRotation(90f);
                imigGuiback.setBounds(barx + battle.getMap().getInfopanel_height(), bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());


            } else {
                imigGuiback.setRotation(90f);
                imigGuiback.setBounds(barx + battle.getMap().getInfopanel_height(), bary, battle.getMap().getInfopanel_height() * 8, battle.getMap().getInfopanel_height());


            }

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
     * Builds a style from the resource controller's UI sprite for the type and image kind; a null
     * type selects the generic panel images. The style is white when up, yellow when pressed,
     * shows a green tick when checked and is dark grey when disabled.
     */
    private ImageButton.ImageButtonStyle getTowerStyle(TowerType towertype, TowerImageButton.ImageButtonResource imagetype) {
        ImageButton.ImageButtonStyle myImageButtonStyle = new ImageButton.ImageButtonStyle();
        Sprite upSprite = getResourceController().getTowerUISprite(towertype == null ? null : towertype.getID(), imagetype);
        upSprite.setColor(Color.WHITE);
        myImageButtonStyle.up = new SpriteDrawable(upSprite);
        Sprite upSprite2 = new Sprite(upSprite);
        upSprite2.setColor(Color.YELLOW);
        myImageButtonStyle.down = new SpriteDrawable(upSprite2);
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
     * Has no effect without a hero wrapper or with a negative hero index.
     */
    public void buttonHeroeVisible(boolean visible) {
        if (buttonHeroewrapper != null && battle.getOriginalheroeindex() >= 0) {
            buttonHeroewrapper.setVisible(visible);
        }
    }

    /**
     * Records the hint for the level button in slot 4. In the properties state, drawHelp places
     * that slot's bubble over the level button.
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
     * Records the hint for upgrade slot num using this class's own reason text. isDisabledTower's
     * result is passed as the last argument, so a disabled target type reads DISABLED before any
     * other reason.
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
     * Draws hint bubbles at the top centre of a button, in GUI camera space. With help bubbles on,
     * or an after-boss text active, it draws those after-boss bubbles at their projected game
     * positions and the build-state hints. Upgrade-panel hints are in the other branch, so they
     * appear only when help bubbles are off and no after-boss text is active. draw calls it twice,
     * passing pass numbers 1 and 2 on to bubblemessage.
     */
    private void drawHelp(final OtherObject capsule, final int batcha_num) {


        if(showhelpbubbles||battle.isAfterboss_escape_text()||battle.isAfterboss_capsula_text()){



            if (battle.isAfterboss_capsula_text() && capsule != null) {
                getGuitools().bubblemessage(1, batcha_num, "CAPSULA RESCUED", ConvertGameCoordToGuiCoord(new Vector3(capsule.getX(), capsule.getY(), 0f)), true, battle.getBattleGuiController().getGuicam(), 1);
            }
            if (battle.isAfterboss_escape_text()) {
                getGuitools().bubblemessage(1, batcha_num, "I SHALL RETURN", ConvertGameCoordToGuiCoord(new Vector3(battle.getAfterboss_escape_x(), battle.getAfterboss_escape_y(), 0f)), true, battle.getBattleGuiController().getGuicam(), 1);
            }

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
     * Reads the shared data controller from the running application listener. The cast requires
     * that listener to be the game's main class.
     */
    private DataController getDataController(){
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }



  // event functions
  public void upgradetowerLevelTouchUp(boolean isconsolecontroller){
    infoBoxClear();

    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES){
      if (this.getButtonUpgradetower_level()!= null){
        helpchecklvlupg();

        if (getButtonUpgradetower_level().isDisabled()==false){
          if (isconsolecontroller==true){
            if (getButtonUpgradetower_level().isChecked()) getButtonUpgradetower_level().setChecked(false); else getButtonUpgradetower_level().setChecked(true);
            }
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
    upgradeButtonsChecked(buttonUpgradetower_sell,false,false);
  }


  // event functions
  public void changeallcoingentowerTouchup(boolean isconsolecontroller){
    UpgradeType ut = null;
    getResourceController().playSoundQueue(SoundController.Sounds.menu_button);

    if (battle.getSelectedTower() == null) return;

    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES){
      if ((buttonUpgradetower_changeallcoingen!= null) && (buttonUpgradetower_changeallcoingen.isDisabled()==false)){
        if (isconsolecontroller==true){
          if (buttonUpgradetower_changeallcoingen.isChecked()) buttonUpgradetower_changeallcoingen.setChecked(false); else buttonUpgradetower_changeallcoingen.setChecked(true);
        }

        if (buttonUpgradetower_changeallcoingen.isChecked()==false){
          getResourceController().playSoundQueue(SoundController.Sounds.tower_build);
          // A cost is computed for every tower with targets, either the coin difference or the
          // base time cost. Only towers whose type is COINGENERATOR are converted.
          for (int i=0; i < battle.getTowers().size(); i++){
            UpgradeType [] ut_arr = ((Tower)battle.getTowers().get(i)).getTowerType().getUpgradeTowers();
            if ((ut_arr!=null) && (ut_arr.length>0)){
              ut = ut_arr[0];
              int costvalue = 0;
              if (ut.getCosttype() == UpgradeType.UpgradeCostType.COIN) costvalue = battle.getTowerType(ut.getTowerId()).getUpgradeCostDiff(((Tower)battle.getTowers().get(i)).getUpgradelevel(),((Tower)battle.getTowers().get(i)).getTowerType().getBaseCost());
              else costvalue = battle.getTowerType(ut.getTowerId()).getBaseTimeCost();

              if (((Tower)battle.getTowers().get(i)).getTowerType().getID() == TowerType.TTowerType.COINGENERATOR){
                ((Tower)battle.getTowers().get(i)).upgradeToTower(battle.getTowerType(ut_arr[0].getTowerId()),costvalue,ut_arr[0].getCosttype());
                }
              }
            }
          // Towers have changed type, so the panel is reset and laid out again.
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
              ut = ut_arr[0];
              int costvalue = 0;
              if (ut.getCosttype() == UpgradeType.UpgradeCostType.COIN) costvalue = battle.getTowerType(ut.getTowerId()).getUpgradeCostDiff(((Tower)battle.getTowers().get(i)).getUpgradelevel(),((Tower)battle.getTowers().get(i)).getTowerType().getBaseCost());
              else costvalue = battle.getTowerType(ut.getTowerId()).getBaseTimeCost();

              if (((Tower)battle.getTowers().get(i)).getTowerType().getID() == TowerType.TTowerType.XPGENERATOR){
                ((Tower)battle.getTowers().get(i)).upgradeToTower(battle.getTowerType(ut_arr[0].getTowerId()),costvalue,ut_arr[0].getCosttype());
                }
              }
            }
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

	/**
	 * Measures how many screen pixels one game unit spans. Two points 100 units apart on each axis
	 * are projected, and their screen distance is divided by 100. If the x values match, the y
	 * difference is used instead. For example, a 150-pixel difference gives 1.5. Zero falls back
	 * to 1, and a negative result is made positive.
	 */
	private void InitScale(){
		scaleGameVsGui = 1.0f;
		Vector3 a =  new Vector3(100,100,0);
		Vector3 b = new Vector3(a.x+100,a.y+100,0);
		a = battle.getGamecam().project(a); //Convert to screen coordinates
		b = battle.getGamecam().project(b); //Convert to screen coordinates
		if (b.x==a.x)
			scaleGameVsGui = (b.y-a.y) / 100.0f;
		else
			scaleGameVsGui = (b.x-a.x) / 100.0f;
		if (scaleGameVsGui==0) scaleGameVsGui =1;
		scaleGameVsGui = Math.abs(scaleGameVsGui);
	}
	
	/**
	 * Truncates to a whole pixel: 7 units at scale 1.5 give 10.5, which is returned as 10.
	 */
	public float ConvertGameDistToGuiDist (float p){
		return (int)(p*scaleGameVsGui);
	}
	
	/**
	 * Camera.project overwrites the passed vector and returns it, so callers should pass a fresh
	 * one.
	 */
	public Vector3 ConvertGameCoordToGuiCoord (Vector3 p){
		return battle.getGamecam().project(p); //Convert to screen coordinates
	}

  /**
   * Reads the shared resources from the running application listener, with the same cast as
   * getDataController.
   */
  private ResourceController getResourceController(){
    return ((MicroTowerDefense)(Gdx.app.getApplicationListener())).assets;
    }

  /**
   * Counts the message down and draws it centred. Frame time is multiplied by 30 and the result
   * truncated to int. At 30 fps each frame subtracts exactly 1; at 60 fps 90 - 0.5 = 89.5 becomes
   * 89, so the count still drops by one per frame. Going below zero clears the text, while landing
   * exactly on zero only stops drawing.
   */
  private void draw_centerText(float deltatime){
    int SW = Gdx.graphics.getWidth();
    int SH = Gdx.graphics.getHeight();

    float font_height = getResourceController().getFontHeight(getGuitools().getBigfont());
    if (CenterMessageDownCounter!=0){ //  not 0
      if (CenterMessageDownCounter > 0){   // down to 0
        CenterMessageDownCounter = (int)(CenterMessageDownCounter - 30 * deltatime);  // down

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
      // The block starts 1.1 text heights below the money icon, just under the HUD line, or at
      // half the screen height when horizcenter is set.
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

  /**
   * Draws coloured fills behind the bonus icons. It runs before the stage is drawn, so the icons
   * appear on top. A ready power gets a full green square. Otherwise the square fills upward by
   * the power's ready fraction, magenta when enabled and grey when not; 0.25 on a 96-pixel slot
   * gives 24 pixels.
   */
  private void draw_bonuses(){
    titleBatchGui.begin();
    titleBatchGui.setColor(Color.WHITE);
    // The background image is also drawn here with the batch, at full alpha.
    imigGuiback.draw(titleBatchGui,1f);
    titleBatchGui.end();

    titleBatchGui.begin();

    // bonus bombs

    titleBatchGui.setColor(Color.WHITE);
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



    /**
     * Lays out the HUD line of wave, enemy count, optional brutal-enemy count, lives and money,
     * right-aligned inside the area the info bar leaves free. It also decides which side the
     * new-enemy boxes go on. Positions are stored in fields for the draw methods, while the
     * numbers themselves are re-read at draw time.
     */
    public void resizeCalcPos() {
        int enemy_count = 0;
        String text_enemy_count = "";
        String text_brutal_enemy_count = "";
        String text_money = "";
        String text_lives = "";
        String text_wave = "";
        int info_to_left = 1;

        x_liv_mon_bg = -500;
        y_liv_mon_bg = -500;
        w_liv_mon_bg = -500;
        h_liv_mon_bg = -500;

        if (targetActor != null) {
            targetActor.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        // Brutal enemies are counted separately, so the plain count subtracts them and is kept at
        // zero or above.
        enemy_count = battle.getEnemies().size()-battle.getBrutalEnemyCount();
        if (enemy_count<0) {
            enemy_count = 0;
        }
        text_enemy_count = ""+enemy_count;
        text_brutal_enemy_count = ""+battle.getBrutalEnemyCount();
        // info_to_left is the number of symbol gaps: 4 when the brutal count is shown, 3 when it
        // is not.
        info_to_left = 4;
        if (battle.getBrutalEnemyCount()==0) {
            text_brutal_enemy_count = "";
            info_to_left=3;
        }
        text_money = ""+battle.getMoney();
        text_lives = ""+battle.getLife();
        text_wave = battle.getNextWavecontroller().getWave()+"/"+battle.getNextWavecontroller().getMaxWave();
        float zero_width = getResourceController().getWidth(getGuitools().getAfont(), "0");
        // info symbols position
        lives_money_height = getResourceController().getFontHeight(getGuitools().getAfont());
        float gap_liv_mon = lives_money_height/3;
        float gap_sym_liv_mon = lives_money_height;
        // info position
        float text_lives_width = getResourceController().getWidth(getGuitools().getAfont(), text_lives);
        float text_enemy_count_width = getResourceController().getWidth(getGuitools().getAfont(), text_enemy_count);
        float text_brutal_enemy_count_width = getResourceController().getWidth(getGuitools().getAfont(), text_brutal_enemy_count);
        if (text_brutal_enemy_count.isEmpty()) {
            text_brutal_enemy_count_width = 0;
        }
        float text_wave_width = getResourceController().getWidth(getGuitools().getAfont(), text_wave);

        // Width of the whole line. Money is reserved in blocks of three digit widths, so 1234
        // takes six digit widths and the line only grows at 4, 7 and 10 digits. The other texts
        // are added, then 5 or 6 icon cells of one text height each, five small gaps of a third of
        // that height, and one text height per symbol gap.
        float lives_money_width = 0;
        lives_money_width+=(float)(Math.ceil(text_money.length()/3f)*3f*zero_width);
        lives_money_width+=text_lives_width;
        lives_money_width+=text_enemy_count_width;
        lives_money_width+=text_brutal_enemy_count_width;
        lives_money_width+=lives_money_height*(5+(text_brutal_enemy_count.isEmpty()?0:1));

        lives_money_width+=gap_liv_mon*5;
        lives_money_width+=gap_sym_liv_mon*(info_to_left);

        int safe_y_cam = Gdx.graphics.getHeight();
        int safe_x_cam = Gdx.graphics.getWidth();
        // left edge of the free area, used for the fps counter
        int safe_x_start = 0;

        // Shrinks the free area by the bar. In portrait the top edge moves down when the bar is at
        // the top. In landscape either the right edge moves in, or the left start used for the fps
        // position moves in, depending on where the bar is.
        switch (battle.getMap().getOrientation()) {
            case PORTRAIT: {
                if (battle.getMap().getInfopanel_pos()==0) { safe_y_cam = Gdx.graphics.getHeight()-battle.getMap().getInfopanel_height(); }
                break;
            }
            case PORTRAIT_INVERSE: {
                if (battle.getMap().getInfopanel_pos()!=0) { safe_y_cam = Gdx.graphics.getHeight()-battle.getMap().getInfopanel_height(); }
                break;
            }
            case LANDSCAPE: {
                if (battle.getMap().getInfopanel_pos()==0) { safe_x_cam = Gdx.graphics.getWidth()-battle.getMap().getInfopanel_height(); }
                else { safe_x_start = battle.getMap().getInfopanel_height(); }
                break;
            }
            case LANDSCAPE_INVERSE: {
                if (battle.getMap().getInfopanel_pos()==0) { safe_x_start = battle.getMap().getInfopanel_height(); }
                else { safe_x_cam = Gdx.graphics.getWidth()-battle.getMap().getInfopanel_height(); }
                break;
            }
        }

        // Box unit of 1.4 rounded-up text heights, truncated to int; 20-pixel text gives 28.
        int boxsize = (int)(Math.ceil(getResourceController().getFontHeight(getGuitools().getAfont()))*1.4f);

        if (fps_pos==null) { fps_pos = new GridPoint2(); }
        if (money_pos==null) { money_pos = new GridPoint2(); }
        if (lives_pos==null) { lives_pos = new GridPoint2(); }
        if (enemynum_pos==null) { enemynum_pos = new GridPoint2(); }
        if (enemynumbrutal_pos==null) { enemynumbrutal_pos = new GridPoint2(); }

        if (moneypic_pos==null) { moneypic_pos = new GridPoint2(); }
        if (livespic_pos==null) { livespic_pos = new GridPoint2(); }
        if (enemynumpic_pos==null) { enemynumpic_pos = new GridPoint2(); }
        if (enemynumbrutalpic_pos==null) { enemynumbrutalpic_pos = new GridPoint2(); }

        if (wave_pos==null) { wave_pos = new GridPoint2(); }

        fps_pos.set(safe_x_start+boxsize, safe_y_cam);

        // The wave text ends half a text height left of the line, and one more symbol gap further
        // left when the brutal count adds a fourth gap.
        wave_pos.set(
                (int)(
                    (
                        (safe_x_cam-lives_money_width)
                        -text_wave_width
                        -lives_money_height/2f
                    )
                        -(info_to_left-3)*gap_sym_liv_mon
                ),
                (int)safe_y_cam
        );

        livespic_pos.set(
                (int)(
                    (
                        ((safe_x_cam-lives_money_width)+text_brutal_enemy_count_width+text_enemy_count_width)
                        +lives_money_height*(info_to_left-2)
                        +gap_liv_mon*(5-1)
                        +gap_sym_liv_mon*(info_to_left-1)
                    )
                ),
                (int)(safe_y_cam-lives_money_height));
        lives_pos.set(
                (int)(
                    (
                        ((safe_x_cam-lives_money_width)+text_brutal_enemy_count_width+text_enemy_count_width)
                        +lives_money_height*(info_to_left-1)
                        +gap_liv_mon*5
                        +gap_sym_liv_mon*(info_to_left-1)
                    )
                ),
                (int)safe_y_cam);
        if (!text_brutal_enemy_count.isEmpty()) { // brutalenemypic dynammic pos
            enemynumbrutalpic_pos.set(
                    (int)(
                        (
                            ((safe_x_cam-lives_money_width)+text_enemy_count_width)
                            +lives_money_height
                            +gap_liv_mon*2
                            +gap_sym_liv_mon*(info_to_left-2)
                        )
                    ),
                    (int)(safe_y_cam-lives_money_height));
            enemynumbrutal_pos.set(
                    (int)(
                            ((safe_x_cam-lives_money_width)+text_enemy_count_width)
                            +lives_money_height*2
                            +gap_liv_mon*(1+2)
                            +gap_sym_liv_mon*(info_to_left-2)
                    ),
                    (int)(safe_y_cam));
        } else {
            enemynumbrutalpic_pos.set(-500, -500);
            enemynumbrutal_pos.set(-500, -500);
        }
        enemynumpic_pos.set(
                (int)(
                    (
                        ((safe_x_cam-lives_money_width))
                        +gap_sym_liv_mon
                    )
                ),
                (int)(safe_y_cam-lives_money_height));
        enemynum_pos.set(
                (int)(
                        (
                                ((safe_x_cam-lives_money_width)+gap_sym_liv_mon)
                                +lives_money_height
                                +gap_liv_mon
                        )
                ),
                (int)safe_y_cam
        );

        moneypic_pos.set((int)(lives_money_height*(3+(text_brutal_enemy_count.isEmpty()?0:1))+((safe_x_cam-lives_money_width)+gap_liv_mon*5+gap_sym_liv_mon*(info_to_left))+text_lives_width+text_brutal_enemy_count_width+text_enemy_count_width-gap_liv_mon), (int)(safe_y_cam-lives_money_height));
        money_pos.set((int)(((safe_x_cam-lives_money_width)+gap_liv_mon*5+gap_sym_liv_mon*(info_to_left))+lives_money_height*(4+(text_brutal_enemy_count.isEmpty()?0:1))+text_lives_width+text_brutal_enemy_count_width+text_enemy_count_width), (int)safe_y_cam);

        // The background starts 1.5 wave widths plus one text height left of the line. It is
        // exactly wide enough that x + w equals safe_x_cam, apart from the int truncation of x.
        x_liv_mon_bg = (int) ((safe_x_cam-lives_money_width)-text_wave_width*1.5f-lives_money_height);
        y_liv_mon_bg = (safe_y_cam-lives_money_height);
        w_liv_mon_bg = lives_money_width+(text_wave_width*1.5f)+lives_money_height;
        h_liv_mon_bg = lives_money_height;


        // advanced creatures
        newunitinfo_posx = (int)((Gdx.graphics.getWidth()/80f));
        newunitinfo_posx_rightjustify = false;
        int newunitinfo_height = (int)Math.ceil(boxsize*4.6f);
        float text_newunitinfo_width = 1.04f*getResourceController().getWidth(getGuitools().getAfont(), "NEW CREATURE ENEMY");
        float initial_pos = text_newunitinfo_width+newunitinfo_height;
        int total_newunit_box_width_landscape = (int)(initial_pos);
        int total_newunit_box_width_portrait = newunitinfo_height/5*9;
        int total_newunit_box_width = total_newunit_box_width_portrait;
        if (total_newunit_box_width_landscape>=total_newunit_box_width_portrait) {
            total_newunit_box_width = total_newunit_box_width_landscape;
        }

        // The first route tile is projected to the screen. If it falls inside the upper-left area
        // the boxes would cover, the boxes are moved to the right side.
        if (battle!=null && battle.getMap()!=null && battle.getMap().getRoute()!=null && battle.getMap().getRoute().size()>0 && battle.getMap().getRoute().get(0)!=null) {
            // centre of the first route tile (tiles are 32 units wide)
            float init_cols = battle.getMap().getRoute().get(0).x*32-16f;
            float init_rows = battle.getMap().getRoute().get(0).y*32-16f;
            Vector3 tmp = new Vector3(init_cols, init_rows,0);
            Vector3 tmpgui = ConvertGameCoordToGuiCoord(tmp);
            if (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE || battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
                // Landscape checks the box width plus the bar width, and 2.5 box heights from the
                // top. The moved boxes also keep clear of the bar. Portrait instead adds the bar
                // height to the vertical reach.
                if (tmpgui.x < (newunitinfo_posx + total_newunit_box_width+battle.getMap().getInfopanel_height()) && tmpgui.y > (Gdx.graphics.getHeight()-newunitinfo_height*2.5f)) {
                    newunitinfo_posx = Gdx.graphics.getWidth() - total_newunit_box_width - (int) (Gdx.graphics.getWidth() / 80f);
                    if (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE) {
                        newunitinfo_posx -= battle.getMap().getInfopanel_height();
                    } else if (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
                        newunitinfo_posx -= battle.getMap().getInfopanel_height();
                    }
                    newunitinfo_posx_rightjustify = true;
                }
            } else {
                if ((battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE || battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT))
                if (tmpgui.x < (newunitinfo_posx + total_newunit_box_width) && tmpgui.y > (Gdx.graphics.getHeight()-newunitinfo_height*2.5f-battle.getMap().getInfopanel_height())) {
                    newunitinfo_posx = Gdx.graphics.getWidth() - total_newunit_box_width - (int) (Gdx.graphics.getWidth() / 80f);
                    newunitinfo_posx_rightjustify = true;
                }
            }
        }
    }

    /**
     * Draws the HUD line at the positions from resizeCalcPos, using the current values. The
     * brutal-enemy icon and number appear only when that count is above zero. The icons are shared
     * resource sprites, so their bounds are set right before each draw.
     */
    private void draw_money_lives_enemynum() {
        int enemy_count = 0;
        String text_enemy_count = "";
        String text_brutal_enemy_count = "";
        String text_money = "";
        String text_lives = "";
        String text_wave = "";

        // update values
        enemy_count = battle.getEnemies().size()-battle.getBrutalEnemyCount();
        if (enemy_count<0) {
            enemy_count = 0;
        }
        text_enemy_count = ""+enemy_count;
        text_brutal_enemy_count = ""+battle.getBrutalEnemyCount();
        if (battle.getBrutalEnemyCount()==0) {
            text_brutal_enemy_count = "";
        }
        text_money = ""+battle.getMoney();
        text_lives = ""+battle.getLife();
        text_wave = battle.getNextWavecontroller().getWave()+"/"+battle.getNextWavecontroller().getMaxWave();

        // draw info background
        titleBatchGui.begin();
        // The background is drawn first, so the texts and icons land on top of it.
        titleBatchGui.setColor(Color.BLACK);
        titleBatchGui.draw(getResourceController().b5x5white, x_liv_mon_bg, y_liv_mon_bg, w_liv_mon_bg, h_liv_mon_bg);
        getGuitools().getAfont().setColor(Color.WHITE);
        titleBatchGui.end();
        // wave text
        getGuitools().getAfont().setColor(Color.WHITE);
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_wave, wave_pos.x, wave_pos.y);
        titleBatchGui.end();
        // enemy num pic
        titleBatchGui.begin();
        Sprite enemynum = getResourceController().enemynum;
        enemynum.setBounds(enemynumpic_pos.x, enemynumpic_pos.y, lives_money_height, lives_money_height);
        getResourceController().enemynum.draw(titleBatchGui);
        titleBatchGui.end();
        // enemy num text
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_enemy_count, enemynum_pos.x, enemynum_pos.y);
        titleBatchGui.end();
        // brutal enemy num pic
        if (!text_brutal_enemy_count.isEmpty()) {
            titleBatchGui.begin();
            getResourceController().enemynumbrutal.setBounds(enemynumbrutalpic_pos.x, enemynumbrutalpic_pos.y, lives_money_height, lives_money_height);
            getResourceController().enemynumbrutal.draw(titleBatchGui);
            titleBatchGui.end();
            // brutal enemy num text
            titleBatchGui.begin();
            getGuitools().getAfont().draw(titleBatchGui, text_brutal_enemy_count, enemynumbrutal_pos.x, enemynumbrutal_pos.y);
            titleBatchGui.end();
        }
        // lives picture
        titleBatchGui.begin();
        getResourceController().lives.setBounds(livespic_pos.x, livespic_pos.y, lives_money_height, lives_money_height);
        getResourceController().lives.draw(titleBatchGui);
        titleBatchGui.end();
        // lives text
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_lives, lives_pos.x, lives_pos.y);
        titleBatchGui.end();
        // money picture
        titleBatchGui.begin();
        getResourceController().money.setBounds(moneypic_pos.x, moneypic_pos.y, lives_money_height, lives_money_height);
        getResourceController().money.draw(titleBatchGui);
        titleBatchGui.end();
        // money text
        getGuitools().getAfont().setColor(Color.YELLOW);
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_money, money_pos.x, money_pos.y);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);
    }



  /**
   * Draws one box per entry in the battle's new-unit list, stacked downward from the top of the
   * screen. A new enemy gets a wide box with a picture and four text lines; other entries get a
   * narrower ribbon with two emoticons. Drawing happens in three passes (backgrounds, pictures,
   * texts), each in its own batch run.
   */
  private void draw_newenemy() {
    if (battle.getNewUnitInfo() != null) {
      if (battle.getNewUnitInfo().size() > 0) {

        int fontheight_pixel = (int) (Math.ceil(getResourceController().getFontHeight(getGuitools().getAfont())) * 1.4f);

        int newunitinfo_posx = this.newunitinfo_posx;
        // The boxes never come closer to the left edge than 1/80 of the screen width.
        if (newunitinfo_posx < Gdx.graphics.getWidth() / 80) {
          newunitinfo_posx = Gdx.graphics.getWidth() / 80;
        }

        int newunitinfo_posy_add = 0;
        // A bar at the top lowers the stack by the bar height. A bar on the left in landscape
        // pushes the stack right by the bar width.
        if ((battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT && battle.getMap().getInfopanel_pos() == 0) || (battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE && battle.getMap().getInfopanel_pos() == 1)) {
          newunitinfo_posy_add = 0 - battle.getMap().getInfopanel_height();
        }
        if ((battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE && battle.getMap().getInfopanel_pos() == 1) || (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE && battle.getMap().getInfopanel_pos() == 0)) {
          newunitinfo_posx += battle.getMap().getInfopanel_height();   // keep clear of the infopanel
        }

        int guiBorderAdd_Height = (int) Math.ceil(fontheight_pixel * 4.6f);
        int guiBorderAdd_Width = (int) (getResourceController().getWidth(getGuitools().getAfont(), "NEW CREATURE ENEMY") * 1.04f + guiBorderAdd_Height);
        int guiBorderAdd_RIBBON_Width = guiBorderAdd_Height / 5 * 9;

        titleBatchGui.begin();

        titleBatchGui.setColor(0.2f, 0.2f, 0.2f, 0.95f);

        for (int i = 0; i < battle.getNewUnitInfo().size(); i++) {

          // Entry i sits (i + 1) box heights plus gaps of 1/80 of the height below the top. On a
          // 1080-pixel screen with 129-pixel boxes, entry 0 is at 1080 - (13.5 + 142.5) = 924.
          float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));

          if (battle.getNewUnitInfo().get(i).getNewUnitInfoType() == NewUnitInfo.NewUnitInfoType.NewUnit) {
            titleBatchGui.draw(getResourceController().b5x5white, newunitinfo_posx, ypos, guiBorderAdd_Width / 2, guiBorderAdd_Height / 2, guiBorderAdd_Width, guiBorderAdd_Height, 1, 1, 0);   // origin, size, scaling, rotation
          } else {
            // Ribbons are 9/5 of the box height wide. When the boxes are right-justified, the
            // ribbon shifts right by the difference between the two widths.
            int newheight = guiBorderAdd_Height / 5 * 9;
            int newunitinfo_posx_add = 0;
            if (newunitinfo_posx_rightjustify) {
              if (guiBorderAdd_Width > guiBorderAdd_RIBBON_Width) {
                newunitinfo_posx_add = guiBorderAdd_Width - guiBorderAdd_RIBBON_Width;
              } else {
                newunitinfo_posx_add = guiBorderAdd_RIBBON_Width - guiBorderAdd_Width;
              }
            }
            titleBatchGui.draw(getResourceController().b5x5white, newunitinfo_posx_add + newunitinfo_posx, ypos, guiBorderAdd_Width / 2, guiBorderAdd_Height / 2, newheight, guiBorderAdd_Height, 1, 1, 0);   // origin, size, scaling, rotation
          }
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);

        // At most one decimal: 1.5 prints as 1.5 and 2.0 as 2.
        DecimalFormat decimalformat_onedecimal = new DecimalFormat("##.#");

        // draw image
        titleBatchGui.begin();
        titleBatchGui.setColor(Color.WHITE);
        for (int i = 0; i < battle.getNewUnitInfo().size(); i++) {

          if (battle.getNewUnitInfo().get(i) != null) {
            if (battle.getNewUnitInfo().get(i).getNewUnitInfoType() == NewUnitInfo.NewUnitInfoType.NewUnit) {
              if (battle.getEnemyGraphIndexed(battle.getNewUnitInfo().get(i).getResidx(), WaveElement.UnitSizeType.SMALL) != null) {
                float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));
                if (battle.getEnemyGraphIndexed(battle.getNewUnitInfo().get(i).getResidx(), WaveElement.UnitSizeType.SMALL).getEnemy() != null) {
                  // Draws the first animation frame of the enemy's small graphic in a square of
                  // 4/5 of the box height, rounded down to an even size; 129 gives 102.
                  titleBatchGui.draw((TextureRegion) battle.getEnemyGraphIndexed(battle.getNewUnitInfo().get(i).getResidx(), WaveElement.UnitSizeType.SMALL).getEnemy().getKeyFrame(0), newunitinfo_posx + guiBorderAdd_Height / 10, ypos + Gdx.graphics.getHeight() / 160.0f, guiBorderAdd_Height * 4 / 5 / 2 * 2, guiBorderAdd_Height * 4 / 5 / 2 * 2);
                }
              }
            } else {
              if (battle.getNewUnitInfo().get(i).getEmoticon1() != null) {
                float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));
                int newunitinfo_posx_add = 0;
                if (newunitinfo_posx_rightjustify) {
                  if (guiBorderAdd_Width > guiBorderAdd_RIBBON_Width) {
                    newunitinfo_posx_add = guiBorderAdd_Width - guiBorderAdd_RIBBON_Width;
                  } else {
                    newunitinfo_posx_add = guiBorderAdd_RIBBON_Width - guiBorderAdd_Width;
                  }
                }
                titleBatchGui.draw(battle.getNewUnitInfo().get(i).getEmoticon1(), newunitinfo_posx_add + newunitinfo_posx + guiBorderAdd_Height / 10, ypos + Gdx.graphics.getHeight() / 160.0f, guiBorderAdd_Height * 4 / 5 / 2 * 2, guiBorderAdd_Height * 4 / 5 / 2 * 2);
              }
            }
          }
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        titleBatchGui.begin();
        for (int i = 0; i < battle.getNewUnitInfo().size(); i++) {

          if (battle.getNewUnitInfo().get(i).getNewUnitInfoType() == NewUnitInfo.NewUnitInfoType.NewUnit) {
            // text
            float ypos = newunitinfo_posy_add + guiBorderAdd_Height + Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));

            // Text starts at the box top, which is ypos plus the box height, and steps down one
            // text unit per line.
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 0.45F * fontheight_pixel, "NEW " + battle.getNewUnitInfo().get(i).getTypeName() + " ENEMY", getGuitools().getAfont(), titleBatchGui, null);
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 1.45F * fontheight_pixel, "Damage: " + decimalformat_onedecimal.format(battle.getNewUnitInfo().get(i).getDamagemodifier()), getGuitools().getAfont(), titleBatchGui, null);
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 2.45F * fontheight_pixel, "HP: " + decimalformat_onedecimal.format(battle.getNewUnitInfo().get(i).getHpmodifier()), getGuitools().getAfont(), titleBatchGui, null);
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 3.45F * fontheight_pixel, "Speed: " + decimalformat_onedecimal.format(battle.getNewUnitInfo().get(i).getSpeedmodifier_obj()), getGuitools().getAfont(), titleBatchGui, null);

          } else {
            if (battle.getNewUnitInfo().get(i).getEmoticon2() != null) {
              float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));

              int newunitinfo_posx_add = 0;
              if (newunitinfo_posx_rightjustify) {
                if (guiBorderAdd_Width > guiBorderAdd_RIBBON_Width) {
                  newunitinfo_posx_add = guiBorderAdd_Width - guiBorderAdd_RIBBON_Width;
                } else {
                  newunitinfo_posx_add = guiBorderAdd_RIBBON_Width - guiBorderAdd_Width;
                }
              }

              titleBatchGui.draw(battle.getNewUnitInfo().get(i).getEmoticon2(), newunitinfo_posx_add + newunitinfo_posx + guiBorderAdd_Height + guiBorderAdd_Height / 10, ypos + Gdx.graphics.getHeight() / 160.0f + guiBorderAdd_Height * 1 / 5, guiBorderAdd_Height * 2 / 5, guiBorderAdd_Height * 2 / 5);
            }
          }
        }
        titleBatchGui.end();
      }
    }
  }

  /**
   * Prefixes the text from UpdateSelectedObjectAndTowerText with a label for the tower type.
   * Shield and deflector values carry a percent sign; generators and the damage multiplier show
   * nothing.
   */
  private String getDamageText(Tower tower) {
    String damageinfo = "";
    switch (tower.getTowerType().getID()) {
      case SHIELD: {
        damageinfo += "shield: " + SelectedTower_BulletTypeDamage_minmax_str + "%";
        break;
      }
      case DEFLECTOR: {
        damageinfo += "deflection: " + SelectedTower_BulletTypeDamage_minmax_str + "%";
        break;
      }
      case COINGENERATOR:
      case XPGENERATOR:
      case DAMAGEMULTIPLIER: {
        damageinfo += "";
        break;
      }
      case FREEZER: {
        damageinfo += "fr.time(dmg): " + SelectedTower_BulletTypeDamage_minmax_str;
        break;
      }
      default: {
        damageinfo += "dmg: " + SelectedTower_BulletTypeDamage_minmax_str;
      }
    }
    return damageinfo;
  }

  /**
   * In the properties state, draws the tower's name, level, damage, kills and hp, then each of the
   * three info boxes that is selected. Boxes go above the panel, or below it when
   * upper_align_turretpprop is set. The box rectangle is stored for the getters.
   */
  private void draw_towerproperties() {
    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {

      turretpropInfo_x = 0;
      turretpropInfo_y = 0;
      turretpropInfo_w = 0;
      turretpropInfo_h = 0;

      if (battle.getSelectedTower() != null) {

        // infotext
        titleBatchGui.begin();

        getGuitools().getAfont().setColor(Color.WHITE);

        String damageinfo = getDamageText(battle.getSelectedTower());

        getGuitools().getAfont().setColor(Color.YELLOW);
        getGuitools().LeftText(xposInfotext_name, yposInfotext_name, battle.getSelectedTower().getTowerType().getName(), getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().getAfont().setColor(Color.WHITE);

        getGuitools().LeftText(xposInfotext_lvl, yposInfotext_lvl, "lvl: " + battle.getSelectedTower().getUpgradelevel(), getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().LeftText(xposInfotext_dmg, yposInfotext_dmg, damageinfo, getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().LeftText(xposInfotext_kills, yposInfotext_kills, "kills: " + battle.getSelectedTower().getKillnum(), getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().LeftText(xposInfotext_hp, yposInfotext_hp, "hp: " + (long) battle.getSelectedTower().getHP(), getGuitools().getAfont(), titleBatchGui, null);

        titleBatchGui.end();
      }

      // tower type info box
      if (infobox_towertype != null && infobox_towertype_upg != null) {
        LinkedList<String> slist = infobox_towertype.getTowerTypeText(infobox_towertype_upg.getCosttype(), battle.getSelectedTower(), battle);

        // Type box width is the widest line plus half a dim, but at least 5 dims and at least the
        // panel width. A wider box is shifted left by the excess so its right edge matches the
        // panel's, then clamped at x = 0.
        float upgradebox_width = getResourceController().getMaxWidth(getGuitools().getAfont(), slist) + 0.5f * getBuildtower_dim();
        if (upgradebox_width < 5.0f * getBuildtower_dim()) {
          upgradebox_width = 5.0f * getBuildtower_dim();
        }
        // Each line takes two text heights, plus half a dim of padding. Four lines at 20 pixels
        // with 64-pixel dims give 4 * 40 + 32 = 192.
        float upgradebox_height = 2.0f * getResourceController().getFontHeight(getGuitools().getAfont());
        upgradebox_height = slist.size() * upgradebox_height + 0.5f * getBuildtower_dim();

        float xpos = buildingavaiable_x;

        float shift_left = 0;
        if (upgradebox_width > towerproperties_width) {
          shift_left = upgradebox_width - towerproperties_width;
        } else {
          upgradebox_width = towerproperties_width;
        }
        xpos -= shift_left;
        if (xpos < 0) {
          xpos = 0;
        }
        float ypos = buildingavaiable_y_turretprop + towerproperties_height;

        this.turretpropInfo_h = upgradebox_height;
        if (upper_align_turretpprop) {
          ypos = buildingavaiable_y_turretprop - turretpropInfo_h;
        }

        titleBatchGui.begin();
        titleBatchGui.setColor(Const.GUI2BGCOLOR2);

        this.turretpropInfo_x = xpos;
        this.turretpropInfo_y = ypos;
        this.turretpropInfo_w = upgradebox_width;

        titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, upgradebox_width, upgradebox_height);

        for (int i = 0; i < slist.size(); i++) {
          float add_margin = 0;
          // The first line is the heading, drawn in yellow and 0.1 dims higher than the other
          // lines.
          if (i == 0) {
            getGuitools().getAfont().setColor(Color.YELLOW);
            add_margin = -getBuildtower_dim() * 0.2f;
          } else {
            getGuitools().getAfont().setColor(Color.WHITE);
            add_margin = -getBuildtower_dim() * 0.3f;
          }
          getGuitools().LeftText(xpos + getBuildtower_dim() * 0.25f, ypos + add_margin + upgradebox_height - i * (getResourceController().getFontHeight(getGuitools().getAfont()) * 2) - getResourceController().getFontHeight(getGuitools().getAfont()) * 2 * 0.2F, slist.get(i), getGuitools().getAfont(), titleBatchGui, null);
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);
      }

      // sell info box
      if (infobox_sell_tower != null) {

        // Sell box: one line, at least 5 dims wide, drawn at 1.5 times its padded height.
        buildtower_dim = getUibutton_size();

        String str = "Sell for " + infobox_sell_tower.getSellValue() + " coins.";
        float upgradebox_width = getResourceController().getWidth(getGuitools().getAfont(), str);
        if (upgradebox_width < 5.0f * getBuildtower_dim()) {
          upgradebox_width = 5.0f * getBuildtower_dim();
        }
        float upgradebox_height = getResourceController().getFontHeight(getGuitools().getAfont());
        upgradebox_height = 1.0f * upgradebox_height + 0.4F * getBuildtower_dim();

        float xpos = buildtower_x;
        float ypos = buildingavaiable_y_turretprop + towerproperties_height;
        turretpropInfo_h = 1.5F * upgradebox_height;
        if (upper_align_turretpprop) {
          ypos = buildingavaiable_y_turretprop - turretpropInfo_h;
        }
        titleBatchGui.begin();
        titleBatchGui.setColor(Const.GUI2BGCOLOR2);

        this.turretpropInfo_x = xpos;
        this.turretpropInfo_y = ypos;
        this.turretpropInfo_w = upgradebox_width;

        titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, upgradebox_width, turretpropInfo_h);

        titleBatchGui.setColor(Color.YELLOW);
        getGuitools().LeftText(buildtower_x + getBuildtower_dim() * 0.5f, -getBuildtower_dim() * 0.2F + ypos + upgradebox_height * 1.2F, str, getGuitools().getAfont(), titleBatchGui, null);
        titleBatchGui.end();
        titleBatchGui.setColor(Color.WHITE);

        getGuitools().getAfont().setColor(Color.WHITE);
      }

      // upgrade info box
      if (infobox_upgrade_tower != null) {
        // Upgrade box: same sizing as the type box, but kept at the panel's left edge.
        LinkedList<String> slist = infobox_upgrade_tower.getUpgradeText();

        float upgradebox_width = getResourceController().getMaxWidth(getGuitools().getAfont(), slist);

        buildtower_dim = getUibutton_size();

        upgradebox_width += 0.5f * getBuildtower_dim();
        if (upgradebox_width < 5.0f * getBuildtower_dim()) {
          upgradebox_width = 5.0f * getBuildtower_dim();
        }
        float upgradebox_height = 2.0f * getResourceController().getFontHeight(getGuitools().getAfont());
        upgradebox_height = slist.size() * upgradebox_height + 0.5f * getBuildtower_dim();

        float xpos = buildtower_x;
        float ypos = buildingavaiable_y_turretprop + towerproperties_height;

        this.turretpropInfo_h = upgradebox_height;
        if (upper_align_turretpprop) {
          ypos = buildingavaiable_y_turretprop - turretpropInfo_h;
        }

        titleBatchGui.begin();
        titleBatchGui.setColor(Const.GUI2BGCOLOR2);

        this.turretpropInfo_x = xpos;
        this.turretpropInfo_y = ypos;
        this.turretpropInfo_w = upgradebox_width;

        titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, upgradebox_width, upgradebox_height);

        for (int i = 0; i < slist.size(); i++) {
          float add_margin = 0;
          if (i == 0) {
            getGuitools().getAfont().setColor(Color.YELLOW);
            add_margin = -getBuildtower_dim() * 0.2f;
          } else {
            getGuitools().getAfont().setColor(Color.WHITE);
            add_margin = -getBuildtower_dim() * 0.3f;
          }
          getGuitools().LeftText(buildtower_x + getBuildtower_dim() * 0.5f, ypos + add_margin + upgradebox_height - i * (getResourceController().getFontHeight(getGuitools().getAfont()) * 2) - getResourceController().getFontHeight(getGuitools().getAfont()) * 2 * 0.2F, slist.get(i), getGuitools().getAfont(), titleBatchGui, null);
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);
      }

    }
  }

  /**
   * Draws the CALL NEXT WAVE box centred horizontally. For side 1 it sits the bar height plus 32
   * pixels up from the bottom, otherwise the same distance down from the top. It is clamped to
   * both screen edges.
   */
  private void draw_infobox_nextwave() {
    if (infobox_createnextwave == true) {

      float wavebutton_width = getResourceController().getWidth(getGuitools().getAfont(), "CALL NEXT WAVE");
      float wavebutton_height = getResourceController().getFontHeight(getGuitools().getAfont());

      float xpos = wavebutton_width + wavebutton_height * 2;
      xpos = Gdx.graphics.getWidth() / 2.0F - xpos / 2;
      float ypos;
      if (battle.getMap().getInfopanel_pos() == 1) {
        ypos = battle.getMap().getInfopanel_height() + (1 * 32);  // space for infopanel
      } else {
        ypos = Gdx.graphics.getHeight() - (battle.getMap().getInfopanel_height() + (1 * 32));  // space for infopanel
      }
      if (xpos < 0) {
        xpos = 0;
      }
      float buttonafterxpos = xpos + (wavebutton_width + 2 * wavebutton_height);
      if (buttonafterxpos > Gdx.graphics.getWidth()) {
        xpos = Gdx.graphics.getWidth() - (wavebutton_width + 2 * wavebutton_height);
      }

      titleBatchGui.begin();
      titleBatchGui.setColor(Color.DARK_GRAY);

      titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, (wavebutton_width + 2 * wavebutton_height), wavebutton_height * 1.5F);
      titleBatchGui.setColor(Color.YELLOW);
      getGuitools().LeftText(xpos + wavebutton_height, ypos + 1.2F * wavebutton_height, "CALL NEXT WAVE", getGuitools().getAfont(), titleBatchGui, null);
      titleBatchGui.end();

      titleBatchGui.setColor(Color.WHITE);
      getGuitools().getAfont().setColor(Color.WHITE);
    }
  }




    /**
     * In the unit-properties state, draws a status line for the selected object (name and level,
     * hp, kills) near the bottom. It also draws any selected info boxes, positioned relative to
     * selected_pos and the sell button.
     */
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

                // The name area ends at 65% of the screen width minus a 1/60 margin. Names shorter
                // than that are padded.
                float font_width_name = Gdx.graphics.getWidth() * 0.65f - (Gdx.graphics.getWidth() / 60.0f);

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

                if (Xpos_start + font_width_slabelunitname < font_width_name) {
                    // pad is how many space widths fit in the leftover room. A third of it is
                    // passed to Functions.padLeft, and the result is inserted before, between and
                    // after the name parts.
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

                // The hp text starts 1/60 of the width after the name, or after the whole name
                // area when the name is shorter than that area.
                if (Xpos_life > font_width_name)
                    Xpos_kills = Xpos_life + Gdx.graphics.getWidth() / 60.0f;
                else
                    Xpos_kills = font_width_name + Gdx.graphics.getWidth() / 60.0f;

                // kills are drawn only if they fit beside the hp text
                float pos_kills = 0;
                // Kills are right-aligned with a 1/60 margin and drawn only when the hp text still
                // fits to their left. Otherwise pos_kills stays 0, which the later check relies
                // on.
                if (Xpos_kills + font_width_slabellife <= Gdx.graphics.getWidth() - font_width_slabelkills - Gdx.graphics.getWidth() / 60.0f) {
                    pos_kills = Gdx.graphics.getWidth() - font_width_slabelkills - Gdx.graphics.getWidth() / 60.0f;

                    // shift by the info panel in landscape
                    if ((battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE && battle.getMap().getInfopanel_pos() == 0)
                            ||
                            (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE && battle.getMap().getInfopanel_pos() == 1))
                        pos_kills -= battle.getMap().getInfopanel_height();
                }

                // The bar height cancels out, so the line sits one text height plus 4 pixels above
                // yposinfopanel, which is the top of a bottom bar in portrait and the screen
                // bottom otherwise.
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

                if (pos_kills > 0)
                    getGuitools().LeftText(pos_kills,
                            -battle.getMap().getInfopanel_height() + yposinfopanel + battle.getMap().getInfopanel_height() + getResourceController().getFontHeight(getGuitools().getAfont()) + 4,
                            slabelkills,
                            getGuitools().getAfont(),
                            titleBatchGui,
                            Color.BLACK);

                titleBatchGui.end();
                titleBatchGui.setColor(Color.WHITE);
            }

            if (infobox_towertype != null && infobox_towertype_upg != null) {

                LinkedList<String> buildtext_list = infobox_towertype.getTowerTypeText(infobox_towertype_upg.getCosttype(), null, battle);
                float demibuffer = getResourceController().getMaxWidth(getGuitools().getAfont(), buildtext_list);
                // Boxes are at least 144 pixels of text wide, centred on selected_pos.x and
                // clamped to the screen. They go under the sell button when selected_pos.y is in
                // the upper half of the screen, otherwise 2.5 sell-button heights above it.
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

            if (infobox_sell_tower != null) {

                String str = "Sell for " + infobox_sell_tower.getSellValue() + " coins.";
                float awidth = getResourceController().getWidth(getGuitools().getAfont(), str);
                float aheight = getResourceController().getFontHeight(getGuitools().getAfont());
                float txtwedge_width = awidth + aheight * 2;

                float apos_x = buttonUpgradetower_sell.getX() + buttonUpgradetower_sell.getWidth() / 2 - txtwedge_width / 2;
                // The sell text goes one button height below the sell button. If that would
                // overlap a bottom bar or leave the screen, it moves beside the button instead, on
                // the side facing the screen centre.
                float apos_y = buttonUpgradetower_sell.getY() - buttonUpgradetower_sell.getHeight();

                if ((battle.getMap().getInfopanel_pos() == 1 && apos_y < battle.getMap().getInfopanel_height())
                        ||
                        (battle.getMap().getInfopanel_pos() == 0 && apos_y < 0)) {
                    apos_y = buttonUpgradetower_sell.getY() + buttonUpgradetower_sell.getHeight() / 2 - aheight / 2;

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

    /**
     * In build state with a previewed tower type, draws that type's coin-cost description in a box
     * on top of the build row's background box. The box is at least as wide as the panel.
     */
    private void draw_buildingavaiable() {

        if (battle.getState() == BattleScreen.TState.BUILDINGAVAIABLE && infobox_towertype != null) {

            LinkedList<String> buildtext_list = infobox_towertype.getTowerTypeText(UpgradeType.UpgradeCostType.COIN, null, battle);
            float demibuffer = getResourceController().getMaxWidth(getGuitools().getAfont(), buildtext_list);

            buildtower_dim = getUibutton_size();

            float title_rect_width = demibuffer + getBuildtower_dim();
            if (title_rect_width < towerproperties_width)
                title_rect_width = towerproperties_width;

            float titlerect_ix = buildingavaiable_x;
            float title_rect_dimy = getResourceController().getFontHeight(getGuitools().getAfont()) * 2;
            float title_rect_pos_iy = buildtext_list.size() * title_rect_dimy;
            // The box starts where the build background ends, at buildingavaiable_y_build + 1.8
            // dims.
            float titlerect_iy = buildingavaiable_y_build + buildingavaiable_dim;
            float title_rect_height = title_rect_pos_iy + (getBuildtower_dim() / 2);

            titleBatchGui.begin();
            titleBatchGui.setColor(Const.GUI2BGCOLOR2);
            titleBatchGui.draw(getResourceController().b5x5white, titlerect_ix, titlerect_iy, title_rect_width, title_rect_height);

            for (int x = 0; x < buildtext_list.size(); x++) {
                float padtext;

                if (x == 0) {
                    getGuitools().getAfont().setColor(Color.YELLOW);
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
     * Draws the label box computed in updatePos. While a power is active it also draws the
     * forbidden mark, but only when updatePos gave the mark positive coordinates.
     */
    private void draw_action() {

        if (battle.getAction() != BattleScreen.TAction.NONE) {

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
     * Re-runs the layout when money has grown enough that a disabled level or upgrade button is
     * now affordable, because initTowerButtonPositions recomputes the disabled states. The first
     * such button found is enough, and the checks stop there.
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
     * Per-frame entry point, and the order matters. Floating money, level-up and chain-kill texts
     * come first, then the centre text and bonus fills, then panel backgrounds, the stage itself
     * and the cost labels. Info text, hints, the HUD, new-enemy boxes and overlays follow, and the
     * red flash comes last so it lies on top. helper_draw is passed to drawHelp as the capsule for
     * the CAPSULA RESCUED bubble.
     */
    public void draw(float delta, OtherObject helper_draw) {

        checkUpdatePosNeeded();

        titleBatchGui.begin();
        titleBatchGui.setColor(Color.WHITE);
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

        // act runs before drawing, so button actions and animations use this frame's delta.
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

    /**
     * Takes effect at the next updatePos; tick images that were already built keep their old size.
     */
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
