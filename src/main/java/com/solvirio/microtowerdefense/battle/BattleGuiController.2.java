package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class BattleGuiController {
	
	/*
	 * 	Holds and shows all gui elements.                      
	 */	
	
	private Stage stage_gui;
	private ImageButton.ImageButtonStyle nextwave_style;
	private ImageButton.ImageButtonStyle pause_style;
	private ImageButton.ImageButtonStyle heroe_style;
	
	private ImageButton buttonNextwave;
	private Container<ImageButton> buttonNextwavewrapper;
	
	private ImageButton buttonPause;
	private Container<ImageButton> buttonPausewrapper;

	private ImageButton buttonHeroe;
	private Container<ImageButton> buttonHeroewrapper;

	private TowerImageButton buttonBuildtower_tl;
	private TowerImageButton buttonBuildtower_tr;
	private TowerImageButton buttonBuildtower_bl;
	private TowerImageButton buttonBuildtower_br;
	
	//Drag and drop
	private DragAndDrop dragAndDrop = null;
	
	private Image imforbidden=null;
	
	private SpriteBatch titleBatchGui = null;
	

	private GuiTools guitools = null;
	
	private final BattleScreen battle;
	
	
	private ImageButton imigTeleport;
	private ImageButton imigBomb;
	private ImageButton imigStone;
	private ImageButton imigDrones;
	private ImageButton imigBlackhole;
	private ImageButton imigGravityBomb;
	private ImageButton imigHealRepair;
	private Image imigGuiback;
	
	private Container<ImageButton> imigTeleportwrapper;
	private Container<ImageButton> imigBombwrapper;
	private Container<ImageButton> imigHealRepairwrapper;
	private Container<ImageButton> imigStonewrapper;
	private Container<ImageButton> imigBlackholewrapper;
	private Container<ImageButton> imigGravityBombwrapper;
	private Container<ImageButton> imigDroneswrapper;
	
	private Actor targetActor=null;

	/**
	 * Builds every gui actor and wires its listeners. stage_gui, battle and the nextwave, pause
	 * and heroe styles must be set beforehand, because the buttons are built from those styles
	 * here.
	 */
	public void init(){
		titleBatchGui = new SpriteBatch();
		guitools = new GuiTools(titleBatchGui,battle.getAfont(),battle.getMedFont(),battle.getBigFont());
		
		//Skins
		ImageButton.ImageButtonStyle ts = new ImageButton.ImageButtonStyle();
		//default
		Sprite i_pic = new Sprite(getResourceController().ingame_teleport);
		// Each state gets its own Sprite so the two tints stay apart: white while up and red while
		// pressed. The same pattern repeats for every bonus style below.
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
		// The target covers the whole screen so a drop anywhere can move the info panel.
		targetActor.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		targetActor.toBack();
		
		//Set drag and drop object
		Skin dragdropskin = new Skin();
		// The skin provides the "testpicture" drawable used as the drag image in dragStart.
		dragdropskin.add("default", new Label.LabelStyle(new BitmapFont(),Color.WHITE));
		dragdropskin.add("testpicture", getResourceController().ingame_gravitybomb);

//-------------------------------------------------------------		
		imforbidden = new Image(getResourceController().forbidden);
		// The forbidden image is tinted red.
		imforbidden.setColor(Color.RED);
		
		//Set buttons with skins
		buttonNextwave = new ImageButton(nextwave_style);
		buttonPause = new ImageButton(pause_style);
		
		//Set heroe butotn if exists
		buttonHeroe = null;
		// buttonHeroe stays null unless there is a hero drone and its original index is zero or
		// more.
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
		
		getButtonPausewrapper().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				infoBoxClear();
				// Returning true claims the touch, so this listener also gets the matching
				// touchUp. Returning false would mean the pause dialog never opens.
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
				
				// The pause wrapper is also the drag source below. Releasing it at the end of a
				// drag moves the info panel instead of opening the pause dialog.
				boolean draging = dragAndDrop != null ? dragAndDrop.isDragging() : false;
				if(!draging) battle.pauseGameDialog();
			}
		});
		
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
		
		buttonNextwavewrapper = new Container<ImageButton>(buttonNextwave);
		// The next wave button starts hidden.
		getButtonNextwavewrapper().setVisible(false);
		
		getButtonNextwavewrapper().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				// The state is checked both on press and on release, before nextWaveClick runs.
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
		
		// Actors draw in the order they are added. guiback goes first so it stays behind the
		// buttons.
		stage_gui.addActor(getButtonNextwavewrapper());
		stage_gui.addActor(getImigBombwrapper());
		stage_gui.addActor(imigTeleportwrapper);
		stage_gui.addActor(imigHealRepairwrapper);
		stage_gui.addActor(imigStonewrapper);
		stage_gui.addActor(getImigDroneswrapper());
		stage_gui.addActor(imigBlackholewrapper);
		stage_gui.addActor(imigGravityBombwrapper);
		stage_gui.addActor(getButtonPausewrapper());
		// The hero wrapper exists only when a hero drone exists, so this add is skipped otherwise.
		if(buttonHeroewrapper != null) stage_gui.addActor(buttonHeroewrapper);
		
		// targetActor is added last and pushed to the back after the drag and drop setup.
		stage_gui.addActor(targetActor);
		
		//----------------------------------------------
		
		getImigBombwrapper().addListener(new InputListener() {
			// Bonus actions fire on touchDown, so no touchUp is needed here.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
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
		// The drag image may leave the stage bounds, so it can follow the finger right to the
		// screen edges.
		dragAndDrop.setKeepWithinStage(false);
		dragAndDrop.addSource(new DragAndDrop.Source(getButtonPausewrapper()) {
			@Override
			public DragAndDrop.Payload dragStart (InputEvent event, float x, float y, int pointer) {
				event.setStage(getGuiStage());
				
				DragAndDrop.Payload payload = new DragAndDrop.Payload();
				Image img = new Image(dragdropskin,"testpicture");
				
				// The drag image size follows the longer screen side, so it is the same in either
				// orientation. For 1920x1080 it is 1920 / 20 = 96 pixels square.
				final float w = Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getHeight():Gdx.graphics.getWidth();
				final float towerdraw_size=w/20;
				
				img.setWidth(towerdraw_size);
				img.setHeight(towerdraw_size);
	            payload.setDragActor(img);
				return payload;
			}
		});
		if(targetActor != null)
		targetActor.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		dragAndDrop.addTarget(new DragAndDrop.Target(targetActor){
			@Override
			public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload){
				// Restores the white tint once the drag leaves the target or ends.
				getActor().setColor(Color.WHITE);
			}

			@Override
			public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer){
				// Any payload is accepted anywhere over the target, so every drop reaches drop().
				return true;
			}
			
			@Override
			public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer){ 
				//Switches info panel positions (0 or 1) depending on the half of the screen the drop lands on
				int setpos = 0;
				// x and y are local to targetActor, which spans the screen from 0,0, so they
				// compare directly with screen halves. The inverse orientations flip the test. In
				// LANDSCAPE with width 1280, a drop at x 700 gives 1; in LANDSCAPE_INVERSE the
				// same drop gives 0, and a drop exactly at 640 gives 1.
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
				battle.getMap().setInfopanel_pos(setpos);
				// Resizing lays the gui out again so the new info panel position shows at once.
				battle.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				
			}
		});
		// This takes effect now that targetActor is on the stage. Sitting behind every other
		// actor, it only gets a drop where no button or image is hit, and buttons above it keep
		// their touches.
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

		stage_gui.addActor(getButtonBuildtower_br());
		stage_gui.addActor(getButtonBuildtower_tr());
		stage_gui.addActor(getButtonBuildtower_tl());
		stage_gui.addActor(getButtonBuildtower_bl());
		
		//Touch listeners
		getButtonBuildtower_tl().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				// The numbers 1 to 4 passed to helpcheck match top left, top right, bottom left
				// and bottom right.
				helpcheck(getButtonBuildtower_tl(),1);
				// Stopping the event keeps this touch from reaching listeners further up the actor
				// tree.
				event.stop();
				return true; 
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){
				// Dragging over a builder button sets nextpanskipped.
				battle.setnextpanskipped(true);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				battle.stateCheck();
				// false is passed through to the touch up handler for this corner.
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

		// Button positions are reset before resize, so the layout starts from the default spots.
		resetBuilderButtonPos();
		resetUpgradeButtonPos(true);
		
		battle.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// Scaling runs after resize has placed the actors.
		InitScale();


		// Bonuses start disabled.
		setDisableBonuses(true);
	}

}
