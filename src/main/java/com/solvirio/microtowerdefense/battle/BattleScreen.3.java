package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solvirio.microtowerdefense.battle.helper.IngameInfo;
import com.solvirio.microtowerdefense.battle.helper.IngamePause;
import com.solvirio.microtowerdefense.battle.helper.MyGestureDetector;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.TxtConsts;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

/**
 * Battle screen: it builds all per-level state in initbattlescreen, fits the game camera to the
 * screen, and switches between the bonus power actions.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen {
	public enum TAction {NONE,BOMB,BLACKHOLE,TELEPORT,HEALREPAIR,STONE,DRONES,GRAVITYBOMB}
	public enum TState {UNITPROPERTIES,TOWERPROPERTIES,BUILDINGAVAIABLE,NEUTRAL,BUILDING_ANIMATION_AVAIABLE} 
	public enum TBattleState {RUNNING,PAUSEDIALOG,VICTORY,DEFEAT,INFODIALOG} 
	
	private MyGestureDetector gd;

	private Stage stage_game;

	private int xstart;
	private int xend;

	private MdMap amap;
	private int originalheroeindex=-1;
	private LinkedList<Enemy>  enemies,enemies_small,enemies_big,enemies_colossal,enemies_gigantic,enemies_gargantuan;
	private LinkedList<Enemy>  deadkwarg,deadkwarg_small,deadkwarg_big,deadkwarg_colossal,deadkwarg_gigantic,deadkwarg_gargantuan;
	private LinkedList<RouteSignal> routesignals;
	private LinkedList<EnemyBullet> enemybullets;
	private LinkedList<Bullet> bullets; 
	private BonusController  bonuscontroller;
	private GridCache gridCache;
	private GridCache towergridCache;
	private int BestChainKillCount=0;
	private LinkedList<NewUnitInfo>  newUnitInfo=null;
	private ChainKillsController ChainKillsController=null;
	private int speedbonusroundcounter=0;
	private float victorydowncounter=0.0f;
	private float mainenemydeathdowncounter=0.0f;
	
	private float afterboss_escape_text_downcounter=0.0f;
	
	private OtherObject capsuleobject=null;

	private boolean vertical_delta_disabled=false;
	private float camera_x_eltol=0.0f;

	private boolean afterboss_escape_text=false;
	
	private int enemygraphcleanupcounter=0;
	private long startingmoney=0;

	private int bonusreinforments_starting_money=0;
	
	private int life;
	private long money;

	private SpriteDrawController BeamDrawController=null;
	private SpriteDrawController BullethitController=null;
	
	private DrawController bullet_DrawController=null;
	private DrawController tower_DrawController=null;
	
	private DrawController enemy_small_DrawController=null;
	private DrawController enemy_big_DrawController=null;
	private DrawController enemy_colossal_DrawController=null;
	private DrawController enemy_gigantic_DrawController=null;
	private DrawController enemy_gargantuan_DrawController=null;

	private DrawController deadkwarg_small_DrawController=null;
	private DrawController deadkwarg_big_DrawController=null;
	private DrawController deadkwarg_colossal_DrawController=null;
	private DrawController deadkwarg_gigantic_DrawController=null;
	private DrawController deadkwarg_gargantuan_DrawController=null;

	private LinkedList<OtherObject> otherobjects;
	private LinkedList<Blackhole> blackholes;

	private LinkedList<SquareParticle> squareparticles_bg; 
	private LinkedList<SquareParticle> squareparticles_fg;
	private SquareParticleDrawController particle_DrawController_bg=null;
	private SquareParticleDrawController particle_DrawController_fg=null;

	private LinkedList<Drone> drones; 

	private LinkedList<GravityBomb> gravitybombs;

	private LinkedList<StoneCloud> stoneclouds;

	private LinkedList<Teleport> teleports;
	private LinkedList<TeleportLine> teleportlines;

	private LinkedList<HealRepair> healrepairs;

	private LinkedList<BlastWave> blastwaves;
	
	private TAction action = TAction.NONE;
	private LinkedList<Tower> towers=null;
	private LinkedList<Tower> zappertowers=null;
	private LinkedList<Tower> yzappertowers=null;
	private Tower selectedTower=null;
	private Tower prevselevtedtower=null;

	private BattleGuiController battleGuiController=null;

	private MovingObject selectedobject=null;
	private LinkedList<MovingObject> multipleselectedobject=null;
	private IngamePause ingamepause=null;
	private IngameInfo ingameinfo=null;

	private BitmapFont afont=null;
	private BitmapFont afontmed=null;
	private BitmapFont afontbig=null;
	
	private int selledValue;

	private TBattleState battlestate = TBattleState.RUNNING;

	private ShaderProgram shader;

	private boolean isroutesignal = false;
	private boolean isroutesignal_released = false;
	private float routesignalcounter = 0.0f;

	private void initbattlescreen() {
		BestChainKillCount=0;
		originalheroeindex=getDataController().getLocalAdminDatas().getSelectedHeroeIndex();

		initializeFlash();

		if (newUnitInfo==null) newUnitInfo = new LinkedList<NewUnitInfo>();
		clearActionRange();
		newUnitInfo.clear();
		battleGuiController = new BattleGuiController(this);
		battleGuiController.clearHelpCache();

		capsuleobject=null;
		setAfterboss_capsula_text(false);
		setAfterboss_escape_x(0.0f);
		setAfterboss_escape_y(0.0f);
		afterboss_escape_text=false;
		afont = getResourceController().ingamefont;
		afontmed = getResourceController().ingamefontmed;
		afontbig = getResourceController().ingamefontbig;

		battlestate = TBattleState.RUNNING;
		Gdx.graphics.setContinuousRendering(true);

		speedbonusroundcounter=0;
		victorydowncounter=0.0f;
		mainenemydeathdowncounter=0.0f;
		this.afterboss_escape_text_downcounter=0.0f;
		selledValue = 0;

		amap = new MdMap(getDataController().getLocalAdminDatas().getCurrentLevel(),this);
		enemygraphcleanupcounter=0;

		action = TAction.NONE;
		int patkes2=(xend-5)-amap.getCalc_statusbar_height();

		afont.setColor(Color.YELLOW);
		getResourceController().lives.setBounds(patkes2, 0, amap.getCalc_statusbar_height()-4,  amap.getCalc_statusbar_height()-4);
		Color c8;
		c8=new Color();
		c8.set(1, 1, 91f/255f, 1);
		int itemcolor8=Color.argb8888(c8);
		Color.argb8888ToColor(c8, itemcolor8);

		// The game starts with 20 lives plus one for each level of the more-lives upgrade.
		life = 20+getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_MoreLives).getLevel();
		// The random source is seeded with the level number, so the seed only changes when the
		// level changes.
		MdMath.set_random_seed(getDataController().getLocalAdminDatas().getCurrentLevel());
		MdMath.randomize();

		setTotaldamage(0); setTotaldamage_enemy(0);

		selectedTower=null;
		selectedobject=null; multipleselectedobject = new LinkedList<MovingObject>();
		prevselevtedtower=null;
		isroutesignal = true; isroutesignal_released=false; routesignalcounter = 20.0f; 
		enemies = new LinkedList<Enemy>();
		deadkwarg =  new LinkedList<Enemy>();
		routesignals = new LinkedList<RouteSignal>();

		BeamDrawController = new SpriteDrawController();
		BullethitController = new SpriteDrawController();

		tower_DrawController = new DrawController();
		bullet_DrawController = new DrawController();
		enemy_small_DrawController = new DrawController();
		enemy_big_DrawController = new DrawController();
		enemy_colossal_DrawController = new DrawController();
		enemy_gigantic_DrawController = new DrawController();
		enemy_gargantuan_DrawController = new DrawController();
		
		deadkwarg_small_DrawController= new DrawController();
		deadkwarg_big_DrawController= new DrawController();
		deadkwarg_colossal_DrawController= new DrawController();
		deadkwarg_gigantic_DrawController= new DrawController();
		deadkwarg_gargantuan_DrawController= new DrawController();
		
		enemies_big = new LinkedList<Enemy>();
		enemies_colossal = new LinkedList<Enemy>();
		enemies_gigantic = new LinkedList<Enemy>();
		enemies_gargantuan = new LinkedList<Enemy>();
		enemies_small = new LinkedList<Enemy>();
		
		deadkwarg_big= new LinkedList<Enemy>();
		deadkwarg_colossal= new LinkedList<Enemy>();
		deadkwarg_gigantic= new LinkedList<Enemy>();
		deadkwarg_gargantuan= new LinkedList<Enemy>();
		deadkwarg_small= new LinkedList<Enemy>();		

		setStoneobjects(new LinkedList<Stone>());
		otherobjects = new LinkedList<OtherObject>();
		blackholes = new LinkedList<Blackhole>();
		squareparticles_bg = new LinkedList<SquareParticle>();
		squareparticles_fg = new LinkedList<SquareParticle>();
		particle_DrawController_bg = new SquareParticleDrawController();
		particle_DrawController_fg = new SquareParticleDrawController();
		gravitybombs  = new LinkedList<GravityBomb>();
		stoneclouds = new LinkedList<StoneCloud>();
		teleports = new LinkedList<Teleport>();
		teleportlines = new LinkedList<TeleportLine>();
		healrepairs = new LinkedList<HealRepair>();
		drones = new LinkedList<Drone>();
		blastwaves = new LinkedList<BlastWave>();
		towers = new LinkedList<Tower>();
		zappertowers = new LinkedList<Tower>();
		yzappertowers = new LinkedList<Tower>();
		towers = new LinkedList<Tower>();
		bullets = new LinkedList<Bullet>();
		enemybullets = new LinkedList<EnemyBullet>();
		setUpmovingMoney(new LinkedList<UpmovingMoney>());
		setUpmovingChainKills(new LinkedList<UpmovingChainKills>());
		setUpmovingLevelUp(new LinkedList<UpmovingLevelUp>());
		setSelection(new Selection(this));

		initGraph(getDataController().getLocalAdminDatas().getCurrentLevel());

		// Example: with upgrade level 3 the money is the reinforcement bonus + STARTING_MONEY_BASE
		// + 3 * STARTING_MONEY_INCREMENT.
		money = bonusreinforments_starting_money+TxtConsts.STARTING_MONEY_BASE + TxtConsts.STARTING_MONEY_INCREMENT * getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_StartingMoney).getLevel();
		// This is added to, not reset here, so it sums the starting money of every init on this
		// instance.
		startingmoney+=money;

		gridCache = new GridCache();
		towergridCache = new GridCache();

		// The map spans 512 world units along its long side, so the last pixel column is 511.
		xend = 512-1;
		xstart = 0;	

		amap.setInfopanel_pos(1);

		titleBatch.setColor(Color.WHITE);

		// With pedantic off, setting a uniform that the shader does not declare does not throw.
		ShaderProgram.pedantic = false;
		// The attribute and uniform names match the ones libGDX's SpriteBatch binds, so titleBatch
		// can use this shader.
		String vertexShader = "attribute vec4 a_position;\n" + 
				"attribute vec4 a_color;\n" + 
				"attribute vec2 a_texCoord0;\n" + 
				"uniform mat4 u_projTrans;\n" + 
				" \n" + 
				"varying vec4 vColor;\n" + 
				"varying vec2 vTexCoord;\n" + 
				"void main() {\n" + 
				"       vColor = a_color;\n" + 
				"       vTexCoord = a_texCoord0;\n" + 
				"       gl_Position =  u_projTrans * a_position;\n" + 
				"}";
		// With grayscale = 0 the texel is fully gray and with 1 it keeps its colour, using the
		// luminance weights 0.299/0.587/0.114.
		String fragmentShader = "#ifdef GL_ES\n" + 
				"#define LOWP lowp\n" + 
				"precision mediump float;\n" + 
				"#else\n" + 
				"#define LOWP \n" + 
				"#endif\n" + 
				"varying LOWP vec4 vColor;\n" + 
				"varying vec2 vTexCoord;\n" + 
				"uniform sampler2D u_texture;\n" + 
				"uniform float grayscale;\n" + 
				"void main() {\n" + 
				"       vec4 texColor = texture2D(u_texture, vTexCoord);\n" + 
				"       \n" + 
				"       float gray = dot(texColor.rgb, vec3(0.299, 0.587, 0.114));\n" + 
				"       texColor.rgb = mix(vec3(gray), texColor.rgb, grayscale);\n" + 
				"       \n" + 
				"       gl_FragColor = texColor * vColor;\n" + 
				"}";

		shader = new ShaderProgram(vertexShader,fragmentShader);

		// Without a compiled shader nothing can be drawn, so the log is printed and the process
		// exits.
		if (shader.isCompiled() == false) {
			System.err.println(shader.getLog());
			System.exit(0);
		}

		battleGuiController.styleInit();

        stage_game = new Stage();
		battleGuiController.init();
	    setState(TState.NEUTRAL);
		// Both dialogs take the gui camera, so they are created after the gui controller is set
		// up.
		ingamepause = new IngamePause(battleGuiController.getGuicam(),this.game,this);
		ingameinfo= new IngameInfo(battleGuiController.getGuicam(),this);

		bonuscontroller = new BonusController(1);
		ChainKillsController = new ChainKillsController();

		getResourceController().startsignwrapper.setWidth(16*2);
		getResourceController().startsignwrapper.setHeight(16*2);
		// The origin sits at the centre of the 32x32 sign, so the rotation turns it in place.
		getResourceController().startsignwrapper.setOrigin(16, 16);
		// The start sign sits 64 units below the start point and is moved 1 unit left when the
		// start angle is vertical.
		getResourceController().startsignwrapper.setBounds(amap.startx-16-((amap.startangle==90||amap.startangle==270)?1:0), amap.starty-4*16, 16*2, 16*2);
		getResourceController().startsignwrapper.setRotation(amap.startangle+180);
		getResourceController().endsignwrapper.setWidth(16*2);
		getResourceController().endsignwrapper.setHeight(16*2);
		getResourceController().endsignwrapper.setOrigin(16, 16);
		getResourceController().endsignwrapper.setBounds(amap.endx-16-((amap.startangle==90||amap.startangle==270)?1:0), amap.endy-16, 16*2, 16*2);
		getResourceController().endsignwrapper.setRotation(amap.endangle+180);
		stage_game.addActor(getResourceController().startsignwrapper);
		stage_game.addActor(getResourceController().endsignwrapper);

		updateState(1,false,false);	
		// This runs last because it needs the map, the gui controller and stage_game, which all
		// exist by now.
		reInitCameras(true);
	}

	/**
	 * Each camera is updated before its combined matrix is copied into its batch; otherwise the
	 * batch would draw with last frame's matrix.
	 */
	private void updatestagegamecam() {
		getGamecam().update();
		titleBatch.setProjectionMatrix(getGamecam().combined);
		battleGuiController.getGuicam().update();
		battleGuiController.gettitleBatchGui().setProjectionMatrix(battleGuiController.getGuicam().combined);
	}

	/**
	 * Fits the 512-unit map plus the info panel to the screen, then clamps the camera. With
	 * firstinit it also resets the viewports and takes over input.
	 */
	private void reInitCameras(boolean firstinit) {
		vertical_delta_disabled=false;

		// world-space height of the info panel bar, shifts the camera down when the panel is shown
		int pixelbarath=0;
		switch (getMap().getOrientation()) {
		case PORTRAIT:
		case PORTRAIT_INVERSE:
			if (getMap().getInfopanel_pos()==1) 
			{pixelbarath=-(int)Math.ceil(((float)512)/((float)Gdx.graphics.getHeight()-(float)amap.getInfopanel_height()) * (float)amap.getInfopanel_height());} 
			break;
		case LANDSCAPE:
		case LANDSCAPE_INVERSE:
			if (getMap().getInfopanel_pos()==1) 
			{pixelbarath=-(int)Math.ceil(((float)512)/((float)Gdx.graphics.getWidth()-(float)amap.getInfopanel_height()) * (float)amap.getInfopanel_height());} 
			break;
		default:
			break;
		}
		
		float clampworldsize_pictures_x=0f;
		float clampworldsize_pictures_y=0f;
		float connversion_scale_picture_to_world;
		int connversion_scale_picture_to_world_bars;
		if ((getMap().getOrientation()==MdMap.Orientation.LANDSCAPE) 
				|| getMap().getOrientation()==MdMap.Orientation.LANDSCAPE_INVERSE) {
			// The world size is scaled so that the screen minus the panel shows exactly 512 units.
			// Example: height 1024, width 600, panel 24: x = 512/1000*1024 = 524.288 and y =
			// 600/1000*512 = 307.2.
			clampworldsize_pictures_x=(512f/((float)Gdx.graphics.getWidth()-(float)amap.getInfopanel_height()))*(float)Gdx.graphics.getWidth();
			clampworldsize_pictures_y=((float)Gdx.graphics.getHeight() / ((float)Gdx.graphics.getWidth()-(float)amap.getInfopanel_height())) * 512f;
			connversion_scale_picture_to_world = clampworldsize_pictures_x / Gdx.graphics.getWidth();
			connversion_scale_picture_to_world_bars = Gdx.graphics.getWidth()-amap.getInfopanel_height();
		}
		else {
			clampworldsize_pictures_x=(512f/((float)Gdx.graphics.getHeight()-(float)amap.getInfopanel_height()))*(float)Gdx.graphics.getHeight();
			clampworldsize_pictures_y=((float)Gdx.graphics.getWidth() / ((float)Gdx.graphics.getHeight()-(float)amap.getInfopanel_height())) * 512f;
			connversion_scale_picture_to_world = clampworldsize_pictures_x / Gdx.graphics.getHeight();
			connversion_scale_picture_to_world_bars = Gdx.graphics.getHeight()-amap.getInfopanel_height();
		}

		// conversion * bars works out to 512, so this is 512 minus half the visible width.
		// Example: 512 - 307.2/2 = 358.4.
		float maxoffset_picture = connversion_scale_picture_to_world * connversion_scale_picture_to_world_bars / 512f * 512f - clampworldsize_pictures_y / 2f;
		
		vertical_delta_disabled=false;
		camera_x_eltol=0f;

		// When the long side minus the panel is shorter than the other side, the map is centred
		// across it and vertical scrolling is turned off.
		if (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) {
			if ((Gdx.graphics.getHeight()-amap.getInfopanel_height()) < Gdx.graphics.getWidth()) {
				vertical_delta_disabled=true;

				// Half the leftover pixels converted to world units. Example: height 1100, width
				// 1080, panel 120: -(1080-980)/2 = -50, and -50/980*512 ≈ -26.1.
				camera_x_eltol = -(Gdx.graphics.getWidth()-(Gdx.graphics.getHeight()-amap.getInfopanel_height())) / 2f;
				camera_x_eltol = camera_x_eltol / (Gdx.graphics.getHeight()-amap.getInfopanel_height()) * (512f);

			}
		}
		else {
			if ((Gdx.graphics.getWidth()-amap.getInfopanel_height()) < Gdx.graphics.getHeight())  {
				vertical_delta_disabled=true;

				camera_x_eltol = (Gdx.graphics.getHeight()-(Gdx.graphics.getWidth()-amap.getInfopanel_height())) / 2f;
				camera_x_eltol = camera_x_eltol / (Gdx.graphics.getWidth()-amap.getInfopanel_height()) * (512f);

			}
		}

		// screenheight holds the width and screenwidth the height, so the viewport and gui camera
		// get (width, height).
		int screenheight=Gdx.graphics.getWidth();
		int screenwidth=Gdx.graphics.getHeight();
		if (firstinit)  {
			
			getBattleGuiController().getGuiStage().getViewport().update(screenheight, screenwidth);		

			// In portrait the ortho sides are swapped to match the rotation applied below.
			if ((screenheight<screenwidth) && (clampworldsize_pictures_y<clampworldsize_pictures_x)) {
				getGamecam().setToOrtho(false, clampworldsize_pictures_y, clampworldsize_pictures_x);
			}
			else {
				getGamecam().setToOrtho(false, clampworldsize_pictures_x, clampworldsize_pictures_y);
			}
		
			getBattleGuiController().getGuicam().setToOrtho(false, screenheight, screenwidth);

				if (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) {
						getGamecam().position.set(camera_x_eltol+clampworldsize_pictures_y / 2f, pixelbarath+clampworldsize_pictures_x / 2f, 0);		
				}
				else {
						getGamecam().position.set(clampworldsize_pictures_y / 2f, camera_x_eltol+pixelbarath+clampworldsize_pictures_x / 2f, 0);		
				}

				getBattleGuiController().getGuicam().position.set(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() /2f, 0);		
			
			int camera_ITEM_angle=Functions.convertOrientationtoDegree(amap.getOrientation());
			// The camera is rotated after it is positioned, so the map follows the device
			// orientation.
			getGamecam().rotate(camera_ITEM_angle, 0.0f, 0.0f, 1.0f);

		    this.gd= new MyGestureDetector(this,this,battleGuiController.getGuiStage(),stage_game);
			// The gesture detector replaces any earlier input processor. Catching the back key
			// keeps the back button inside the game.
			Gdx.input.setInputProcessor(this.gd);
			Gdx.input.setCatchBackKey(true);
			// On a re-init while a dialog is open, the dialog is started again.
			if (battlestate==TBattleState.PAUSEDIALOG) {
				ingamepause.start();
			}
			if (battlestate==TBattleState.INFODIALOG) {
				ingameinfo.start();	
			}
		}

		if (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) {
			// Both branches are the same. The upper bound reduces to maxoffset_picture.
			getGamecam().position.x=camera_x_eltol+MathUtils.clamp(getGamecam().position.x,
					clampworldsize_pictures_y/2f, 
					maxoffset_picture+clampworldsize_pictures_y/2f-clampworldsize_pictures_y/2f);
		}
		else {
			getGamecam().position.x=camera_x_eltol+MathUtils.clamp(getGamecam().position.x,
					clampworldsize_pictures_y/2f, 
					maxoffset_picture+clampworldsize_pictures_y/2f-clampworldsize_pictures_y/2f);
		}

		float clampworldsize_min=clampworldsize_pictures_x/2f;
		// Max equals min, so y is always pinned to half the world height plus pixelbarath. The
		// check below only guards against float rounding.
		float clampworldsize_max=clampworldsize_min+clampworldsize_pictures_x-clampworldsize_pictures_x;
		if (clampworldsize_max<clampworldsize_min) clampworldsize_max=clampworldsize_min;

		getGamecam().position.y = pixelbarath+MathUtils.clamp(getGamecam().position.y,
				clampworldsize_min,
				clampworldsize_max);

		updatestagegamecam();
		
	}

	/**
	 * Pressing the button again while teleport is active cancels it. Otherwise teleport only
	 * becomes active when its bonus is ready; if not, the current action is kept.
	 */
	public void actionTeleport() {
		clearSelectedObject();
		getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
		setState(TState.NEUTRAL);
		battleGuiController.resetBuilderButtonPos();
			if (action==TAction.TELEPORT) action = TAction.NONE;
				else if (bonuscontroller.isReady(BonusControllerItem.PowerType.TELEPORT))  action = TAction.TELEPORT;
		getBattleGuiController().updatePos();
	}
	/**
	 * The same toggle applies to heal/repair: a second press cancels it, and it is only armed when
	 * ready.
	 */
	public void actionHealRepair() {
		clearSelectedObject();
		getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
		setState(TState.NEUTRAL);
		battleGuiController.resetBuilderButtonPos();
			if (action==TAction.HEALREPAIR) action = TAction.NONE;
				else if (bonuscontroller.isReady(BonusControllerItem.PowerType.HEALREPAIR))  action = TAction.HEALREPAIR;
		getBattleGuiController().updatePos();
	}
	/**
	 * The same toggle applies to drones: a second press cancels them, and they are only armed when
	 * ready.
	 */
	public void actionDrones() {
		clearSelectedObject();
		getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
		setState(TState.NEUTRAL);
		battleGuiController.resetBuilderButtonPos();
			if (action==TAction.DRONES) action = TAction.NONE;
				else if (bonuscontroller.isReady(BonusControllerItem.PowerType.DRONES))  action = TAction.DRONES;
		getBattleGuiController().updatePos();
	}

	/**
	 * The same toggle applies to the bomb: a second press cancels it, and it is only armed when
	 * ready.
	 */
	public void actionBomb() {
		clearSelectedObject();
		getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
		setState(TState.NEUTRAL);
		battleGuiController.resetBuilderButtonPos();
			if (action==TAction.BOMB) action = TAction.NONE;
				else if (bonuscontroller.isReady(BonusControllerItem.PowerType.BOMB))  action = TAction.BOMB;
		getBattleGuiController().updatePos();
	}

}
