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

public class BattleGuiController 
{
	public final static boolean COINGENERATOR_FIRST = false;
	private int getUibutton_size()
	{
		return uibutton_size;
	}
	
	private Stage stage_gui;
	private int uibutton_size = (int)Math.ceil(64.0);
	public ImageButton getButtonNextwave()
	{
		return buttonNextwave;
	}
	
	public Stage getGuiStage(){
		return stage_gui;
	}
	
	private TowerImageButton buttonUpgradetower_1 = null; 
	private TowerImageButton buttonUpgradetower_2 = null;
	private TowerImageButton buttonUpgradetower_3 = null;
	private TowerImageButton buttonUpgradetower_level = null;
	private TowerImageButton buttonUpgradetower_sell = null;
	private TowerImageButton buttonUpgradetower_buildall = null;
	private TowerImageButton buttonUpgradetower_changeallcoingen = null;
	private TowerImageButton buttonUpgradetower_changeallxpgen = null;
	
	private DragAndDrop dragAndDrop = null;
	
	private String help_buildtower_msg = "";
	private int help_buildtower_num = 0;
	
	private float scaleGameVsGui;
	
	private ImageButton buttonHeroe; 
	private Container<ImageButton> buttonHeroewrapper;
	
	private TowerImageButton buttonBuildtower_tl;
	private TowerImageButton buttonBuildtower_tr;
	private TowerImageButton buttonBuildtower_bl;
	private TowerImageButton buttonBuildtower_br;
	private TowerType infobox_towertype = null;
	private UpgradeType infobox_towertype_upg = null;
	private Tower infobox_sell_tower = null;
	private boolean infobox_createnextwave = false;
	private Tower infobox_upgrade_tower = null;
	private Vector3 selected_pos;
	private Vector3 camera_selected_pos = null;
	private boolean centerMessage_horizcenter = false;
	private String CenterMessage1 = "";
	private String CenterMessage2 = "";
	private String CenterMessage3 = "";
	private String CenterMessage4 = "";
	
	private int CenterMessageDownCounter = 0;
	private UpgradeType[] SelectedTower_UpgradeType = null;
	private String SelectedTower_BulletTypeDamage_minmax_str = "";
	private SpriteBatch titleBatchGui = null;
	
	private GuiTools guitools = null;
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
	private int newunitinfo_posx = 0;
	private boolean newunitinfo_posx_rightjustify =false;
	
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
	private float turretprop_x;
	private float turretprop_y;
	private float turretprop_w;
	private float turretprop_h;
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
	
	private GridPoint2 fps_pos = null;
	public GridPoint2 wave_pos = null;
	private GridPoint2 enemynum_pos = null;
	private GridPoint2 enemynumbrutal_pos = null;
	private GridPoint2 lives_pos = null;
	private GridPoint2 money_pos = null;
	
	public GridPoint2 livespic_pos = null;
	public GridPoint2 enemynumpic_pos = null;
	public GridPoint2 enemynumbrutalpic_pos = null;
	public GridPoint2 moneypic_pos = null;

	private float x_liv_mon_bg = -500;
	private float y_liv_mon_bg = -500;
	private float w_liv_mon_bg = -500;
	private float h_liv_mon_bg = -500;
	
	private float lives_money_height  = 0;
	
	private final BattleScreen battle;
	
	private boolean upper_align_turretpprop;
	private Image imforbidden;

	private ImageButton.ImageButtonStyle heroe_style;
	private ImageButton.ImageButtonStyle pause_style;
	private ImageButton.ImageButtonStyle nextwave_style;
	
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
	private Actor targetActor;
	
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
		
		// A scale of 1 means game and GUI sizes match until a different factor is set.
		scaleGameVsGui = 1;
		
		this.showhelpbubbles = true;
		
		// Created here so getGuiStage and getGuicam work straight after construction.
		stage_gui = new Stage();
	}
	
	private float total_decreaselife_downcounter;
	private float switch_decreaselife_downcounter;
	private int index_decreaselife;
	
	public void DecreaseLife(){
		// Calling this again during a flash restarts the full 1.5 s and the visible phase.
		total_decreaselife_downcounter = 150;
		switch_decreaselife_downcounter = 30;
		index_decreaselife = 1;
	}
	
	// Flashes a red frame around the screen while the countdown runs
	private void draw_decreaseLife(float delta){
		// Nothing is drawn once the counter has reached zero. titleBatchGui must be assigned
		// before this runs with a positive counter.
		if (total_decreaselife_downcounter <= 0)
			return;
		
		// The frame is drawn only in phase 1. DecreaseLife starts at 1, so a hit shows at once.
		if (index_decreaselife == 1){
			titleBatchGui.begin();
			titleBatchGui.setColor(Color.RED);
			
			// Four bars of LINEWIDTH_THIN in screen pixels hug the left, bottom, top and right
			// edges, so the frame follows the window size.
			titleBatchGui.draw(getResourceController().b5x5white, 0, 0, MdMap.LINEWIDTH_THIN, Gdx.graphics.getHeight());
			titleBatchGui.draw(getResourceController().b5x5white, 0, 0, Gdx.graphics.getWidth(), MdMap.LINEWIDTH_THIN);
			titleBatchGui.draw(getResourceController().b5x5white, 0, Gdx.graphics.getHeight() - MdMap.LINEWIDTH_THIN, Gdx.graphics.getWidth(), MdMap.LINEWIDTH_THIN);
			titleBatchGui.draw(getResourceController().b5x5white, Gdx.graphics.getWidth() - MdMap.LINEWIDTH_THIN, 0, MdMap.LINEWIDTH_THIN, Gdx.graphics.getHeight());
		
			// The batch keeps its tint, so it goes back to white before ending; later draws on
			// this batch would be red otherwise.
			titleBatchGui.setColor(Color.WHITE);
			titleBatchGui.end();
		}
		
		// Both counters fall by 100 per second, so the 150 set in DecreaseLife lasts 1.5 s and the
		// 30-unit phase flips the frame every 0.3 s: on, off, on, off, on.
		total_decreaselife_downcounter -= (100*delta);
		// Clamping keeps the counter at exactly zero, so the early return holds until DecreaseLife
		// restarts it.
		if (total_decreaselife_downcounter <= 0)
			total_decreaselife_downcounter = 0;
		
		switch_decreaselife_downcounter -= (100*delta);
		if (switch_decreaselife_downcounter <= 0){
			// Adding 30 instead of resetting carries the overshoot of a long frame into the next
			// phase, keeping the 0.3 s rhythm.
			switch_decreaselife_downcounter += 30;
			index_decreaselife = 1-index_decreaselife;
		}
	}
	
	public void heroeButtonInit()
	{
		Sprite sprite;
		SpriteDrawable drawable;
		
		Sprite themespecial_sprite = getResourceController().getHeroeSprite(THeroeGraphType.STAND, this.getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
		// The first call builds the style and button. Later calls only swap the up and down
		// drawables on the existing style, so the button keeps its place in the stage.
		if (this.buttonHeroe == null)
		{
			heroe_style = new ImageButtonStyle();
			
			sprite= themespecial_sprite;
			// The released look is red and the pressed look is white, the same as in styleInit.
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

	public void styleInit()
	{
		Sprite sprite;
		SpriteDrawable drawable;

		// A hero style is built only when the battle has a hero index of zero or more. Otherwise
		// heroe_style is left as it was.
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
		// The pressed sprite copies the green up sprite and is then tinted yellow, so the two
		// states differ only in colour.
		sprite= new Sprite(sprite);
		sprite.setColor(Color.YELLOW);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.down = drawable;
		
		sprite = new Sprite(getResourceController().tick);
		// The tick is sized 2 px smaller than the pressed sprite, which is the drawable at this
		// point, e.g. 62x62 for a 64x64 icon.
		sprite.setSize(drawable.getSprite().getWidth()-2, drawable.getSprite().getHeight()-2);
		sprite.setColor(Color.GREEN);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.imageChecked = drawable;
		
		// Disabled reuses the up sprite's image but draws it dark grey.
		sprite= new Sprite(((SpriteDrawable)nextwave_style.up).getSprite());
		sprite.setColor(Color.DARK_GRAY);
		drawable = new SpriteDrawable(sprite);
		nextwave_style.disabled = drawable;
	}
	
	/**
	 * Replaces all four lines at once; pass empty strings for unused lines. The downcounter sets
	 * how long the text stays up.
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
	
	public void setShowhelpbubbles(boolean showhelpbubbles)
	{
		this.showhelpbubbles = showhelpbubbles;
	}
	
	private void helpcheck(TowerImageButton button, int num)
	{
		// Only a disabled build button gets a help text. An enabled one, or a text that is blank
		// after trimming, clears the cache instead.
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
	 * Selecting next wave clears every tower, upgrade and sell selection, so the info box shows
	 * one subject only.
	 */
	public void infoBox_nextwave()
	{
		infobox_createnextwave = true;
		infobox_towertype = null;
		infobox_towertype_upg = null;
		infobox_sell_tower = null;
		infobox_upgrade_tower = null;
	}
	
	private void infoBox_upg(Tower tower)
	{
		infobox_towertype = null;
		infobox_towertype_upg = null;
		infobox_sell_tower = null;
		infobox_upgrade_tower = tower;
	}
	
	private void infoBox_sell(Tower tower)
	{
		infobox_towertype = null;
		infobox_towertype_upg = null;
		infobox_sell_tower = tower;
		infobox_upgrade_tower = null;
	}
	
	public void setbuttonUpgradetower_levelChecked(boolean state)
	{	
		// Setting the checked state in code also fires the button's change listeners.
		this.getButtonUpgradetower_level().setChecked(state);
	}
	public OrthographicCamera getGuicam() {
		// A Stage built with its default constructor uses an OrthographicCamera, so this cast
		// holds for stage_gui.
		return (OrthographicCamera) stage_gui.getCamera();
	}
	
	public SpriteBatch gettitleBatchGui() {
		return titleBatchGui;
	}

	/**
	 * The bonus buttons and the next-wave button swap. true hides and disables the bonuses, shows
	 * the back image and makes next-wave visible and enabled. false does the reverse.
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
		// Next-wave is enabled exactly when the bonuses are disabled.
		buttonNextwave.setDisabled(disabled==false);
	}
}
