package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.menus.CloudLocalQuestionScreen;
import com.solvirio.microtowerdefense.menus.MainMenuScreen;
import com.solvirio.microtowerdefense.menus.helper.DefaultScreen;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

/**
 * Owns the single AssetManager, the sound controller and the lazily created screens. Every sprite
 * and animation field starts null and must be assigned before it is drawn.
 */
public class ResourceController
{
	//Object sprites
	public Sprite bullet_freezer = null;
	
	private Sprite tower_shield_ui = null;
	public Sprite tower_shield = null;
	public Sprite oo_humancapsula = null;
	public Sprite oo_infocapsula = null;
	
	public Sprite cloudfail = null;

	//Animatios
	public Animation<TextureRegion> icon16anim = null;
	public Animation<TextureRegion> icon16menuanim = null;
	
	public Animation<TextureRegion> stonecloudanim = null;
	public Animation<TextureRegion> stonecloudringanim = null;
	public Animation<TextureRegion> teleportanim = null;
	public Animation<TextureRegion> progress_circle_anim = null;	
	public Animation<TextureRegion> cloudanim = null;
	public Animation<TextureRegion> routewarning = null;
	public Animation<TextureRegion> tower_coingenerator = null;
	public Animation<TextureRegion> regeneration = null;
	public Animation<TextureRegion> reanimation = null;
	public Animation<TextureRegion> repair = null;
	
	public Animation<TextureRegion> tower_gatlinggun_f  		 = null;
	public Animation<TextureRegion> tower_gatlinggun_f_aft  	 = null;
	public Animation<TextureRegion> tower_twingatlinggun_f  	 = null;
	public Animation<TextureRegion> tower_twingatlinggun_f_aft   = null;
	
	public Animation<TextureRegion> tower_beam_bullet			 = null;
	public Sprite tower_beam_bullet1							 = null;
	
	public Animation<TextureRegion> tower_gatlinggun_r_bullet	 = null;
	public Animation<TextureRegion> bullethit_gatlinggun		 = null;
	public Animation<TextureRegion> tower_twingatlinggun_r_bullet = null;
	public Animation<TextureRegion> bullethit_twingatlinggun	 	 = null;
	public Sprite bulletcloud_acid								 = null;
	public Animation<TextureRegion> bulletcloud_nano				 = null;
	
	//animation walking sprite
	private Sprite heroe_1_stand = null;
	private Sprite heroe_1_move = null;
	private Sprite heroe_2_stand = null;
	private Sprite heroe_2_move = null;
	private Sprite heroe_3_stand = null;
	private Sprite heroe_3_move = null;
	
	private Sprite heroe_4_stand = null;
	private Sprite heroe_4_move = null;
	private Sprite heroe_5_stand = null;
	private Sprite heroe_5_move = null;
	private Sprite heroe_6_stand = null;
	private Sprite heroe_6_move = null;
	
	private Sprite heroe_7_stand = null;
	private Sprite heroe_7_move= null;
	private Sprite heroe_8_stand = null;
	private Sprite heroe_8_move = null;
	private Sprite heroe_9_stand = null;
	private Sprite heroe_9_move = null;	
	
	private Animation<TextureRegion> heroe_1_attack = null;
	private Animation<TextureRegion> heroe_6_attack = null;
	private Animation<TextureRegion> heroe_8_attack = null;
	
	//Simple sprites
	public Sprite outer_event = null;
	public Sprite outer_event_vert = null;
	public Sprite bubble_triangle = null;
	
	private Sprite gameui_buildall = null;
	private Sprite gameui_changeall_coingen = null;
	private Sprite gameui_changeall_xpgen = null;
	
	public Sprite tower_damagemultiplier = null;
	private Sprite tower_damagemultiplier_ui = null;
	public Sprite tower_deflector = null;
	public Sprite enemybullet = null;
	public Sprite clock = null;
	public Sprite levelup = null;
	private Sprite gameui_sell = null;
	private Sprite gameui_upgrade = null;
	
	//tower_octo
	public Sprite tower_octo_b = null;
	public Sprite tower_octo_ui = null;
	public Sprite tower_octo_bullet = null;
	
	//tower_gericannon
	public Sprite tower_gericannon_bullets_sub = null;
	public Sprite tower_gericannon_bullet1 = null;
	public Sprite tower_gericannon_bullet2 = null;
	public Sprite tower_gericannon_bullet3 = null;
	
	public Sprite tower_gericannon_b = null;
	public Sprite tower_gericannon_ui = null;
	
	//tower_nano
	public Sprite tower_nano_bullet = null;
	public Sprite tower_nano_b = null;
	
	//tower_ebomber
	public Sprite tower_ebomber_b = null;
	public Sprite tower_ebomber_bullet = null;
	public Sprite tower_ebomber_ui = null;
	
	public Sprite tower_bomber_bullet = null;
	//tower_bomber
	public Sprite tower_bomber_b = null;
	public Sprite tower_bomber_ui = null;
	
	//tower_acid
	public Sprite tower_acid_cannon = null;
	public Sprite tower_acid_bullet = null;
	public Sprite tower_acid_b = null;
	public Sprite tower_acid_ui = null;
	
	//tower_gatlinggun
	public Sprite tower_gatlinggun_ui = null;
	public Sprite tower_gatlinggunfaft1 = null;
	
	//laser
	public Sprite tower_laser_ui = null;
	
	//beam
	public Sprite tower_beam = null;
	public Sprite guiback = null;
	public Sprite tower_beam_ui = null;
	
	//gravity zapper
	public Sprite tower_gravityzapper_b = null;
	public Sprite tower_gravityzapper_ui = null;
	
	//zapper
	public Sprite tower_zapper_ui = null;
	public Sprite tower_zapper_b = null;
	
	//freezer
	public Sprite tower_freezer_b = null;
	public Sprite tower_freezer_ui = null;
	
	//deflector
	public Sprite tower_deflector_ui = null;
	
	//nano
	public Sprite tower_nano_ui = null;
	
	public Sprite pause = null;
	
	//MISC
	public Sprite b5x5white = null;
	public Sprite c_background = null;
	public Sprite b5x5triangle = null;
	
	private AssetManager assetmanager = null;

	private SoundController soundController = null;

	public DefaultScreen allScreen = null;
	MainMenuScreen mainMenu = null;
	CloudLocalQuestionScreen cloudLocalQuestion = null;
	BattleScreen battleScreen = null;
	private boolean init_screens_mainmenu = false;
	private boolean init_screens_cloudLocalQuestion = false;
	private boolean init_screens_battleScreen = false;
	private boolean init_screens_defaultscreen = false;
	private GlyphLayout glyphlayout = null;
	
	//Constructor-----------------------------------------------------------------------------------------
    public ResourceController()
	{
    	//Warm up the shared random generator
    	Math.random();
    	
    	//begin:load all assets
    	initialize();
    	//end:load all assets
    	
		//turn all screens on NULL
		allScreen = null;
		mainMenu = null;
		cloudLocalQuestion = null;
		battleScreen = null;	
		
		//remenber that all screens are turned on NULL
		init_screens_battleScreen = false;
		init_screens_defaultscreen = false;
		init_screens_mainmenu = false;
		init_screens_cloudLocalQuestion = false;
	}
    
    public void initScreens_DefaultScreen(MicroTowerDefense a_game)
    {
    	// Idempotent; the first call wins and later calls keep the existing screen.
    	if(init_screens_defaultscreen)
    		return;
    	
    	// The flag is set before the screen is built, so a nested call made while the screen is
    	// being constructed returns early.
    	init_screens_defaultscreen = true;
		allScreen = new DefaultScreen(a_game, MicroTowerDefense.TScreenType.GameMenu);
    }

	public void initScreens_BattleScreen(MicroTowerDefense a_game)
	{
		if(init_screens_battleScreen)
    		return;
    	
		// Here the flag is set only after construction, so if the constructor throws, a later call
		// tries again.
		battleScreen = new BattleScreen(a_game);
		init_screens_battleScreen = true;
	}
    
    public void initScreens_Mainmenu(MicroTowerDefense a_game)
    {
    	if(init_screens_mainmenu)
    		return;
    	init_screens_mainmenu = true;   
		mainMenu = new MainMenuScreen(a_game);
    }
	
	public void initScreens_CloudLocalQuestion(MicroTowerDefense a_game)
    {
    	if(init_screens_cloudLocalQuestion)
    		return;
    	init_screens_cloudLocalQuestion = true;   
		cloudLocalQuestion = new CloudLocalQuestionScreen(a_game);
    }
	
	//GET
	public AssetManager getAssetmanager() { return assetmanager; }
	
	//USE BY SOUNDCONTROLLER
	public void pauseMusic() { soundController.pauseMusic(); }
	/**
	 * Unlike playSoundQueue, this plays without checking the data controller's sound setting.
	 */
	public void playSoundNow(SoundController.Sounds whichsound) { soundController.playSoundNow(whichsound, assetmanager); }
	public void continueIngameMusic() { soundController.continueIngameMusic(assetmanager); }
	public void resetIngameMusicPos() { soundController.resetIngameMusicPos(assetmanager); }
	public void resetMenuMusicPos() { soundController.resetMenuMusicPos(assetmanager); }
	public void nextIngameMusic() { soundController.nextIngameMusic(assetmanager); }
	public void prevIngameMusic() { soundController.prevIngameMusic(assetmanager); }
	public void stopAll() {soundController.stopAll();}
	public void InitNormalMusic() { soundController.InitIngameMusic(assetmanager); }
	public void startMusic(SoundController.tmusictype musictyp, boolean shuffle) { soundController.startMusic(musictyp, assetmanager, shuffle); }
	public void setMusicVolume() { soundController.setMusicVolume(); }
	public void stopMusic() { soundController.stopMusic(); }
	public void stopAllPauseMusic() { soundController.stopAllPauseMusic(); }
	
	//PLAY SOUNDS, MUST BE HANDLED
	public void playSoundQueue(SoundController.Sounds whichsound) { if(soundController==null)return; if(getDataController().isSoundOn()) { soundController.playSoundQueue(whichsound, assetmanager);}	}
	
	//PRIVATES--------------------------------------------------------------------------------------------
	private DataController getDataController() { return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller; }
	
	/**
	 * Only queues assets; AssetManager loads nothing until update() or finishLoading() is called
	 * on it. Each step is guarded, so a second call neither creates new objects nor re-queues
	 * finished assets.
	 */
	private void initialize()
	{		
		if(glyphlayout==null)
			glyphlayout = new GlyphLayout();
		
		if(assetmanager==null)
			assetmanager = new AssetManager();		

		// isLoaded is true only once loading has completed, so this skips only assets that are
		// already finished.
		if(!assetmanager.isLoaded("data/skin/uiskin.json")) 
		{
			// The skin takes its regions from this atlas, so the two paths must stay a matching
			// pair.
			assetmanager.load("data/skin/uiskin.json", Skin.class, new SkinLoader.SkinParameter("data/skin/uiskin.atlas"));
		}
		if(!assetmanager.isLoaded("data/spritepack/spritepack_all.atlas")) 
		{
			assetmanager.load("data/spritepack/spritepack_all.atlas", TextureAtlas.class);
		}
		if(!assetmanager.isLoaded("data/spritepack/spritepack_help.atlas")) 
		{
			assetmanager.load("data/spritepack/spritepack_help.atlas", TextureAtlas.class);
		}
		


		if(!assetmanager.isLoaded("data/spritepack/munro.ttf")) 
		{
			InternalFileHandleResolver fileResolver = new InternalFileHandleResolver();
			// Both loaders have to be registered before the load call below. The .ttf BitmapFont
			// loader builds its font from a FreeTypeFontGenerator asset, and without the ".ttf"
			// suffix mapping the default BitmapFont loader would be used for this file.
			assetmanager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fileResolver));
			assetmanager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(fileResolver));

			FreetypeFontLoader.FreeTypeFontLoaderParameter size2Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			// The asset name and fontFileName are the same path here. The name is the key for
			// isLoaded and get, and fontFileName is the file that gets rasterised.
			size2Params.fontFileName = "data/spritepack/munro.ttf";
			// Glyphs are rasterised at 32 px. A different size needs another asset name, because
			// this name already maps to the 32 px font.
			size2Params.fontParameters.size = 32;
			assetmanager.load("data/spritepack/munro.ttf", BitmapFont.class, size2Params);
		}

		// Created after the manager exists, since the controller is handed that same manager. The
		// constructor always runs this, so soundController is set for the delegates below.
		if(soundController==null) soundController = new SoundController(assetmanager);		
	}
	
	/***** SOUNDS ******/
	public void loadAllSounds() {soundController.loadAllSounds(assetmanager);}

	/**
	 * Copies only the region bounds into new TextureRegions that share the sprite's texture, so
	 * the frames do not carry the sprite's position, scale or colour. Argument order is frame
	 * order, and a null sprite throws.
	 */
	private TextureRegion[] sprite2Animation (Sprite s1,Sprite s2)
	{
		return new TextureRegion[]{	new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()) ,
								    new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()) };
	}
	
	/**
	 * Same as sprite2Animation, with three frames in argument order.
	 */
	private TextureRegion[] sprite3Animation (Sprite s1,Sprite s2,Sprite s3)
	{
		return new TextureRegion[]{	new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()) ,
								    new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()) ,
								    new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()) };		
	}
	
	/**
	 * Same as sprite2Animation, with four frames in argument order.
	 */
	private TextureRegion[] sprite4Animation (Sprite s1,Sprite s2,Sprite s3,Sprite s4)
	{
		return new TextureRegion[]{	new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()) ,
								    new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()) ,
								    new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()) ,
								    new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight())};		
	}
}
