package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResearchController;
import com.solvirio.microtowerdefense.battle.helper.IngameInfo;
import com.solvirio.microtowerdefense.battle.helper.IngamePause;
import com.solvirio.microtowerdefense.battle.helper.MyGestureDetector;
import com.solvirio.microtowerdefense.battle.helper.UpmovingChainKills;
import com.solvirio.microtowerdefense.battle.helper.UpmovingLevelUp;
import com.solvirio.microtowerdefense.battle.helper.UpmovingMoney;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.menus.LoadingGraph;
import com.solvirio.microtowerdefense.menus.helper.IndexedAnimationsHolder;
import com.solvirio.microtowerdefense.misc.ShaperendererArcx;
import com.solvirio.microtowerdefense.misc.TxtConsts;

import java.util.HashMap;
import java.util.LinkedList;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import com.badlogic.gdx.math.MathUtils;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Functions;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.HelpHandXY;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.UnitColors;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.badlogic.gdx.math.Intersector;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastDamageType;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastForce;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastNum;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastSpeed;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastTiming;
import com.solvirio.microtowerdefense.battle.BonusControllerItem.PowerType;
import com.solvirio.microtowerdefense.battle.BulletType.CalcDamageType;
import com.solvirio.microtowerdefense.battle.BulletType.TTBulletType;
import com.solvirio.microtowerdefense.battle.MovingObject.DeathReason;
import com.solvirio.microtowerdefense.battle.MovingObject.Team;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.battle.helper.WaveElement.UnitSizeType;
import java.util.Map;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.solvirio.microtowerdefense.DataController;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen {
	
	/**
	 * screenstate starts as Loading.
	 */
	private enum ScreenState {
	    Loading,
	    Running
	}
	
	/**
	 * battlestate starts as RUNNING; procFlashSeq advances the flash index only in that state.
	 */
	public enum TBattleState {
	    RUNNING,
	    PAUSEDIALOG,
	    VICTORY,
	    DEFEAT,
	    INFODIALOG
	}
	
	/**
	 * Both action and drawActionRange start as NONE.
	 */
	public enum TAction {
	    NONE,
	    BOMB,
	    BLACKHOLE,
	    TELEPORT,
	    HEALREPAIR,
	    STONE,
	    DRONES,
	    GRAVITYBOMB
	}
	
	public enum TState {
	    UNITPROPERTIES,
	    TOWERPROPERTIES,
	    BUILDINGAVAIABLE,
	    NEUTRAL,
	    BUILDING_ANIMATION_AVAIABLE
	}
	private float coingen_counter = 0.0f;
	private float xpgen_counter = 0.0f;
	
	private boolean global_clamp = true;  
	private double totaldamage = 0.0;	
	private int brutalenemycount = 0;
	
	private int framecounter = 0;
	
	private double maxship_destroydamage = 0.0;	
	private int refreshtowerstate = 1;
	
	private int losttowerscount = 0;
	private int towersbuilt = 0;
	private int originalheroeindex = -1;
	private int BestChainKillCount = 0;
	private int lostlivescount = 0;
	private LinkedList<NewUnitInfo> newUnitInfo = null;
	
	private double totaldamage_enemy = 0.0;
	
	private ChainKillsController ChainKillsController = null; 
	private int max_coingennum = TxtConsts.MAX_COINGENNUM_BASE;
	private Drone heroe_drone = null;
	private double heroe_drone_starting_xp = 0.0;
	private Heroe heroe = null;	
	private int dronegroup = -1;
	private int heroeindex = -1;
	private int heroeoriginallevel = 0;
	private boolean globallongpress = false;
	private boolean firstwavestarted = false;
	private float beamdowncounter = 0.0f;
	private boolean inited = false;
	private LinkedList<Integer> new_seeds = null;
	private int speedbonusroundcounter = 0;
	private float victorydowncounter = 0.0f;
	private float checkinteractivehelpcounter = 0.0f;
	private boolean interactivehelp_finished = false;
	private boolean interactivehelp_finished2 = false;
	private boolean infoGameDialog_currentwavenum = false;
	private boolean infoGameDialog_enemiesnum = false;
	private boolean infoGameDialog_livesleft = false;
	private boolean infoGameDialog_money = false;
	private boolean infoGameDialog_enemyroute = false;
	private boolean infoGameDialog_startbuilding = false;
	private boolean infoGameDialog_startbattle = false;
	private boolean infoGameDialog_upgradetower = false;
	private boolean infoGameDialog_brutalenemy = false;
	private boolean infoGameDialog_buildhere = false;
	private boolean infoGameDialog_buildcoingenerator = false;
	private boolean infoGameDialog_usebonuses = false;
	private boolean infoGameDialog_endcrosshair = false;
	private boolean infoGameDialog_obstacles = false;
	private float mainenemydeathdowncounter = 0.0f;
	private float afterboss_escape_text_downcounter = 0.0f;
	private OtherObject capsuleobject = null;
	private boolean nextpanskipped = false;
	private boolean vertical_delta_disabled = false;
	private float camera_x_eltol = 0.0f;
	private boolean pankeyboard = false;
	private boolean afterboss_capsula_text = false;
	private float afterboss_escape_x = 0.0f;
	private float afterboss_escape_y = 0.0f;
	private boolean afterboss_escape_text = false;
	private int framedestcounter = 0;
	private boolean drawTowerRedShapes = false;
	private boolean drawTowerYellowShapes = false;
	private boolean drawTowerCyanShapes = false;
	private int enemygraphcleanupcounter = 0;
	private int killCount = 0;
	private long moneyAward = 0;
	private long startingmoney = 0;
	private long moneySpent = 0;
	private long moneyGenerated = 0;
	private double totalXpEarned = 0.0;
	private Color DARKGREEN = null;
	private Color DARKCYAN = null;
	private Vector3 touch = new Vector3();
	private boolean doubleselection = false;
	
	private float multiplier_BONUSDAMAGE_POWER_BLACKHOLE = 1.0f;
	private float multiplier_BONUSDAMAGE_POWER_BOMB = 1.0f;
	private float multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = 1.0f;
	
	private int bonusreinforments_starting_money = 0;
	private int num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 0;
	private int num_BONUSSOLIDERS_TRADERS_ALLIANCE = 0;
	private int num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 0;
	private int num_BONUSSOLIDERS_AW42_MINING_INC = 0;
	private int num_BONUSSOLIDERS_MARUBXAN = 0;
	
    private BonusController bonuscontroller;
	
	private Stage stage_game;	
	
	private SpriteDrawController BeamDrawController = null;
	private SpriteDrawController BullethitController = null;
	private DrawController bullet_DrawController = null;
	private DrawController tower_DrawController = null;
	private DrawController enemy_small_DrawController = null;
	private DrawController enemy_big_DrawController = null;
	private DrawController enemy_colossal_DrawController = null;
	private DrawController enemy_gigantic_DrawController = null;
	private DrawController enemy_gargantuan_DrawController = null;
	private DrawController deadkwarg_small_DrawController = null;
	private DrawController deadkwarg_big_DrawController = null;
	private DrawController deadkwarg_colossal_DrawController = null;
	private DrawController deadkwarg_gigantic_DrawController = null;
	private DrawController deadkwarg_gargantuan_DrawController = null;
	private SquareParticleDrawController particle_DrawController_bg = null;
	private SquareParticleDrawController particle_DrawController_fg = null;
	
	private TAction action = TAction.NONE;
	private TAction drawActionRange = TAction.NONE;
	private int drawRange_X = 0;
	private int drawRange_Y = 0;
	private LoadingGraph loadingGraph = null;
	private ScreenState screenstate = ScreenState.Loading;
	
	private Pool<Enemy> EnemyPool = null;
	private Pool<SquareParticle> SquareParticlePool = null;
	private Pool<Blackhole> BlackholePool = null;
	private Pool<GravityBomb> GravitybombPool = null;
	private Pool<Stone> StoneObjectsPool = null;
	private Pool<OtherObject> OtherObjectObjectsPool = null;
	private Pool<StoneCloud> StoneCloudPool = null;
	private Pool<Teleport> TeleportPool = null;
	private Pool<TeleportLine> TeleportLinePool = null;
	private Pool<HealRepair> HealRepairPool = null;
	private Pool<Drone> dronePool = null;
	private Pool<UpmovingMoney> upmovingMoneyPool = null;
	private Pool<UpmovingChainKills> upmovingChainKillsPool = null;
	private Pool<UpmovingLevelUp> upmovingLevelUpPool = null;
		
	private LinkedList<BulletType> BulletTypes;
	private LinkedList<Bullet> bullets;
	private LinkedList<EnemyBullet> enemybullets;
	private LinkedList<Blackhole> blackholes;
	private LinkedList<BlastWave> blastwaves;
	private LinkedList<GravityBomb> gravitybombs;
	private LinkedList<Enemy> deadkwarg;
	private LinkedList<Enemy> deadkwarg_big;
	private LinkedList<Enemy> deadkwarg_colossal;
	private LinkedList<Enemy> deadkwarg_gargantuan;
	private LinkedList<Enemy> deadkwarg_gigantic;
	private LinkedList<Enemy> deadkwarg_small;
	private LinkedList<DroneType> droneTypes;
	private BulletType.TTBulletType dronebullettype;
	private LinkedList<Drone> drones;
	private LinkedList<Enemy> enemies;
	private LinkedList<Enemy> enemies_big;
	private LinkedList<Enemy> enemies_colossal;
	private LinkedList<Enemy> enemies_gargantuan;
	private LinkedList<Enemy> enemies_gigantic;
	private LinkedList<Enemy> enemies_small;
	private BulletType enemyBulletType;
	private MyGestureDetector gd;
	private float generatedXP;
	private GridCache gridCache;
	private LinkedList<HealRepair> healrepairs;
	private float lasttouch_x;
	private float lasttouch_y;
	private int life;
	private long money;
	private NextWaveController nextWavecontroller;
	private LinkedList<OtherObject> otherobjects;
	private LinkedList<RouteSignal> routesignals;
	private Selection selection;
	private int selledValue;
	private ShaderProgram shader;
	private LinkedList<SquareParticle> squareparticles_bg;
	private LinkedList<SquareParticle> squareparticles_fg;
	private LinkedList<StoneCloud> stoneclouds;
	private LinkedList<Stone> stoneobjects;
	private LinkedList<TeleportLine> teleportlines;
	private LinkedList<Teleport> teleports;
	private GridCache towergridCache;
	private boolean tryLoadSavedGame;
	private LinkedList<UpmovingChainKills> upmovingChainKills;
	private LinkedList<UpmovingLevelUp> upmovingLevelUp;
	private LinkedList<UpmovingMoney> upmovingMoney;
	private int xend;
	private int xstart;
	private LinkedList<Tower> towers = null;		
	private LinkedList<Tower> zappertowers = null;
	private LinkedList<Tower> yzappertowers = null;
	private LinkedList<Tower> shieldtowers = null;
	private LinkedList<Tower> deflectortowers = null;
	private LinkedList<Tower> dmgmulttowers = null;
	private Pool<Bullet> bulletPool = null;
	private Pool<EnemyBullet> enemybulletPool = null;
	private Pool<BlastWave> blastwavePool = null;
	private Tower selectedTower = null;
	private Tower prevselevtedtower = null;
	private LinkedList<TowerType> TowerTypes;
	
	private MdMap amap;
    
	private BattleGuiController battleGuiController = null;
	
	private TState state;
	private MovingObject selectedobject = null;
	private LinkedList<MovingObject> multipleselectedobject = null;
	
	private IngamePause ingamepause = null;
	private IngameInfo ingameinfo = null;
	private boolean initiateSelectedTowerTextUpdate = false;
	private int procframeskipcounter = -1;
	private ShaperendererArcx shapeRenderer = null;
	private boolean isroutesignal = false;
	private boolean isroutesignal_released = false;
	private float routesignalcounter = 0.0f;
	
	// font
	private BitmapFont afont = null;
	private BitmapFont afontmed = null;
	private BitmapFont afontbig = null;
	
	private float time = 0;
	
	private TBattleState battlestate = TBattleState.RUNNING;
	private float statetime = 0.0f;
	private int towers_ystart = -1;
	private int towers_yend = -1;
	private int towers_xstart = -1;
	private int towers_xend = -1;
    
    private HashMap<Integer, IndexedAnimationsHolder> allanimations = null;
    private int allanimationsindex = -1;
	
	/**
	 * Returns the live list, so changes made by callers affect what this screen holds.
	 */
	public LinkedList<UpmovingMoney> getUpmovingMoney() {
		return upmovingMoney;
	}

	private void setUpmovingMoney(LinkedList<UpmovingMoney> upmovingMoney) {
		this.upmovingMoney = upmovingMoney;
	}
	public LinkedList<UpmovingChainKills> getUpmovingChainKills() {
		return upmovingChainKills;
	}
	private void setUpmovingChainKills(LinkedList<UpmovingChainKills> upmovingChainKills) {
		this.upmovingChainKills = upmovingChainKills;
	}
	public int getBrutalEnemyCount() {
		return brutalenemycount;
	}

	public LinkedList<UpmovingLevelUp> getUpmovingLevelUp() {
		return upmovingLevelUp;
	}

	private void setUpmovingLevelUp(LinkedList<UpmovingLevelUp> upmovingLevelUp) {
		this.upmovingLevelUp = upmovingLevelUp;
	}


	private LinkedList<DroneType> getDroneTypes() {
		return droneTypes;
	}

	private void setDroneTypes(LinkedList<DroneType> droneTypes) {
		this.droneTypes = droneTypes;
	}


	/**
	 * Current index into flash_randoms, kept in 0..19 by procFlashSeq.
	 */
	private int flashrand = 0;


	public int getFlashrand() {
		return flashrand;
	}



	/**
	 * Returns the field itself; it may still be null if it has not been assigned yet.
	 */
	public ChainKillsController getChainKillsController() {
		return ChainKillsController;
	}

	public Pool<UpmovingChainKills> getUpmovingChainKillsPool() {
		return upmovingChainKillsPool;
	}


	public LinkedList<Enemy> getDeadkwarg() {
		return deadkwarg;
	}

	public LinkedList<MovingObject> getMultipleselectedobject() {
		return multipleselectedobject;
	}

	/**
	 * clearGame() runs before continuous rendering is switched on, so the per-frame render loop
	 * never sees the state from before the reset.
	 */
	public BattleScreen(MicroTowerDefense protime) {
		super(protime);

		clearGame();

		// libGDX calls render every frame instead of only when a redraw is requested. Frame-driven
		// timers such as procFlashSeq depend on this.
		Gdx.graphics.setContinuousRendering(true);
	}
	public LinkedList<Teleport> getTeleports() {
		return teleports;
	}


	public LinkedList<TeleportLine> getTeleportlines() {
		return teleportlines;
	}

	public LinkedList<HealRepair> getHealRepairs() {
		return healrepairs;
	}


	public LinkedList<GravityBomb> getGravityBombs() {
		return gravitybombs;
	}	

	public LinkedList<Blackhole> getBlackholes() {
		return blackholes;
	}	

	public BonusController getBonuscontroller() {
		return bonuscontroller;
	}

	public BulletType getEnemyBulletType() {
		return enemyBulletType;
	}
	

    public int getLosttowerscount() {
		return losttowerscount;
	}


	public int getTowersbuilt() {
		return towersbuilt;
	}


	public int getLostlivescount() {
		return lostlivescount;
	}


	/**
	 * The cast assumes stage_game uses an OrthographicCamera; any other camera type throws
	 * ClassCastException here.
	 */
	public OrthographicCamera getGamecam() {
		return (OrthographicCamera) (stage_game.getCamera());
	}

	public String getBossName() {
		return getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName();
	}
	
	public String getBossName2() {
		return getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName2();
	}
	
	
	
	// ===============
	//       FLASH
	// ===============
	private float[] flash_randoms;
	
	/**
	 * Builds the 20-entry table stepped through by procFlashSeq. The first ten entries are
	 * independent randoms in [0,1); each of the last ten is the complement of one of the first
	 * ten, in a shuffled order. So every value is paired with exactly one partner, and each pair
	 * sums to 1.
	 */
	private void initializeFlash(){
		// Ten random values plus their ten complements; every loop below derives its sizes from
		// this length.
		flash_randoms = new float[20]; // 10*2
		// Holds a random permutation of 0..9 that decides which first-half entry each second-half
		// slot mirrors.
		int[] intstore = new int[flash_randoms.length/2];
		for( int i=0; i<intstore.length; i++ ){
			boolean indexfound = false;
			// Rejection sampling: a draw is kept only if no earlier slot holds it, so the result
			// has no duplicates. The last slot has only one free value left and takes about ten
			// draws on average.
			while( !indexfound ){
				// Math.random() is below 1.0, so the cast always gives an index from 0 to
				// intstore.length-1.
				intstore[i] = (int)(Math.random()*intstore.length);
				indexfound = true;
				for( int c=0; c<i; c++ ){
					if( intstore[i] == intstore[c] ){ indexfound = false; }
				}
			}
		}
		for( int i=0; i<flash_randoms.length; i++ ){
			// The first half must be filled before it is mirrored; this works because the loop
			// runs in ascending order and i reaches the second half only after the first is done.
			if( i < (flash_randoms.length/2) ){
				flash_randoms[i] = (float) Math.random(); }
			else {
				int mirrorindex = intstore[i-(flash_randoms.length/2)];
				// Example: with intstore[0] == 3 and flash_randoms[3] == 0.25, flash_randoms[10]
				// becomes 0.75.
				flash_randoms[i] = 1.0f-flash_randoms[mirrorindex];
			}
		}
		// Restarts the sequence at the first entry each time the table is rebuilt.
		flashrand = 0;
	}
	
	/**
	 * Seconds left until flashrand advances; it may go negative within a frame.
	 */
	private float flashSeq = 0.0f; 
	/**
	 * Advances flashrand by at most one step per call, on a fixed 0.06 s beat. A full pass over
	 * the 20 entries takes 20 * 0.06 = 1.2 s of running time.
	 */
	private void procFlashSeq( float deltaTime ){
		flashSeq-=deltaTime;
		if( flashSeq <= 0.0f ){			
			// Adding to the timer instead of resetting it keeps the leftover time, so the average
			// rate stays at 0.06 s. After a long frame the timer stays negative, and the missed
			// steps are made up one per call.
			flashSeq+= 0.06f;
			// The timer keeps running in every battle state, but the index freezes outside
			// RUNNING, so pausing holds the current flash value.
			if (battlestate == TBattleState.RUNNING) {
				this.flashrand++;
				// Wraps to 0 once the index reaches the table length, so it never goes out of
				// bounds.
				if(this.getFlashrand()>=this.flash_randoms.length){ this.flashrand = 0; }
			}
		}
	}

	public long getMoneyAward() {
		return moneyAward;
	}



	public long getStartingmoney() {
		return startingmoney;
	}



	public long getMoneyGenerated() {
		return moneyGenerated;
	}


	public HashMap<Integer, IndexedAnimationsHolder> getAllanimations() {
		return allanimations;
	}


	public double getTotalXpEarned() {
		return totalXpEarned;
	}



	public long getMoneySpent() {
		return moneySpent;
	}


    /**
     * A tower type is enabled only if it maps to a research type and the research controller
     * reports that tech as available for the current map level.
     */
    public boolean isTowerTypeEnabled( TowerType.TTowerType towertype ){
    	ResearchController.TResearchType researchType = null;
    	// Switching on a null enum throws NullPointerException, so towertype must not be null.
    	switch( towertype ){    	
	    	case CANNON: researchType = ResearchController.TResearchType.RESEARCH_TOWER_CANNON; break;
	    	case GATLINGGUN: researchType = ResearchController.TResearchType.RESEARCH_TOWER_GATLINGGUN; break;
	    	case DOUBLECANNON: researchType = ResearchController.TResearchType.RESEARCH_TOWER_DOUBLECANNON; break;
	    	case SHOTGUNTOWER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_SHOTGUNTOWER; break;
	    	case BOMBER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_BOMBER; break;	    	
	    	case EBOMBER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_EBOMBER; break;
	    	case OCTOGUN: researchType = ResearchController.TResearchType.RESEARCH_TOWER_OCTOGUN; break;
	    	case TWINGATLINGGUN: researchType = ResearchController.TResearchType.RESEARCH_TOWER_TWINGATLINGGUN; break;    	
	    	case LASER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_LASER; break;
	    	case NANO: researchType = ResearchController.TResearchType.RESEARCH_TOWER_NANO; break;
	    	case ACID: researchType = ResearchController.TResearchType.RESEARCH_TOWER_ACID; break;
	    	case GERICANNON: researchType = ResearchController.TResearchType.RESEARCH_TOWER_GERICANNON; break;     	
	    	case BEAM: researchType = ResearchController.TResearchType.RESEARCH_TOWER_BEAM; break;    	
	    	case ZAPPER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_ZAPPER; break;    	
	    	case YZAPPER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_YZAPPER; break;    	
	    	case COINGENERATOR: researchType = ResearchController.TResearchType.RESEARCH_TOWER_COINGENERATOR; break;
	    	case XPGENERATOR: researchType = ResearchController.TResearchType.RESEARCH_TOWER_XPGENERATOR; break;    	
	    	case FREEZER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_FREEZER; break;
	    	case SHIELD: researchType = ResearchController.TResearchType.RESEARCH_TOWER_SHIELD; break;  
	    	case DEFLECTOR: researchType = ResearchController.TResearchType.RESEARCH_TOWER_DEFLECTOR; break;  
	    	case DAMAGEMULTIPLIER: researchType = ResearchController.TResearchType.RESEARCH_TOWER_DAMAGEMULTIPLIER; break;            
    	}
    	// Tower types with no case above leave researchType null and are always reported as
    	// disabled. A new TTowerType needs its own case here before it can ever be enabled.
    	if( researchType == null ){ return false; }    	
    	else {    		    		
    		return this.getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(researchType, this.getMapLevel());    		
    	}    	
    }


    // Returns the reason why the tower type can't be built or upgraded, or "" when it can.
    public String isBuildTowerAbleWithMoneyText(TowerType towerType, boolean isCoingenbuilt, boolean isTowerMaxedOut, boolean isTowerTypeDisabled) {
        String financetext = "";
        if (isTowerTypeDisabled) {
            financetext += "DISABLED";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        if (isTowerMaxedOut) {
            // When a tower is selected and the type is maxed out, a lack of upgrade money is
            // reported instead of the maximum count.
            if (getSelectedTower()!=null) {
                if (getMoney() < getSelectedTower().getUpgradeCost()) {
                    financetext += "NOT ENOUGH MONEY";
                }
                else financetext += "MAXIMUM NUMBER REACHED";
            }
            else financetext += "MAXIMUM NUMBER REACHED";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        if (!isCoingenbuilt) {
            financetext += "BUILD COINGENERATOR FIRST";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }

        // With a tower selected, only the upgrade of that tower is checked, and the base cost
        // below is skipped. If the selected tower is of another type, money is not checked at all.
        if (getSelectedTower() != null){
            if (getSelectedTower().getTowerType().getID()==towerType.getID()) {
                if (getMoney() < getSelectedTower().getUpgradeCost()) {
                    financetext += "NOT ENOUGH MONEY";
                    return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
                }
                else {
                    // Coin and XP generators stop at upgrade level 3. This is only reached when
                    // the upgrade is affordable.
                    if (((towerType.getID() == TowerType.TTowerType.COINGENERATOR) || (towerType.getID() == TowerType.TTowerType.XPGENERATOR)) && getSelectedTower().getUpgradelevel() >= 3){
                        financetext += "MAXIMUM LEVEL REACHED";
                    }
                }
            }
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        if (getMoney() < towerType.getBaseCost()) {
            financetext += "NOT ENOUGH MONEY";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
    }

    public BitmapFont getAfont() {
        return afont;
    }

    /**
     * The map-bound objects read amap when the pool creates them, not when the pool is built. So
     * amap must be set before the first obtain that grows a pool.
     */
    private void poolCreate() {
        dronePool = new Pool<Drone>() {
            @Override
            protected Drone newObject () {
                return new Drone(amap);
            }
        };
        upmovingMoneyPool = new Pool<UpmovingMoney>() {
            @Override
            protected UpmovingMoney newObject () {
                return new UpmovingMoney();
            }
        };
        upmovingChainKillsPool = new Pool<UpmovingChainKills>() {
            @Override
            protected UpmovingChainKills newObject () {
                return new UpmovingChainKills();
            }
        };
        upmovingLevelUpPool = new Pool<UpmovingLevelUp>() {
            @Override
            protected UpmovingLevelUp newObject () {
                return new UpmovingLevelUp();
            }
        };
        bulletPool = new Pool<Bullet>() {
            @Override
            protected Bullet newObject () {
                return new Bullet();
            }
        };
        enemybulletPool = new Pool<EnemyBullet>() {
            @Override
            protected EnemyBullet newObject () {
                return new EnemyBullet();
            }
        };
        blastwavePool = new Pool<BlastWave>() {
            @Override
            protected BlastWave newObject () {
                return new BlastWave();
            }
        };
        EnemyPool = new Pool<Enemy>() {
            @Override
            protected Enemy newObject () {
                return new Enemy(amap);
            }
        };
        SquareParticlePool = new Pool<SquareParticle>() {
            @Override
            protected SquareParticle newObject () {
                return new SquareParticle();
            }
        };
        BlackholePool = new Pool<Blackhole>() {
            @Override
            protected Blackhole newObject () {
                return new Blackhole();
            }
        };
        StoneObjectsPool = new Pool<Stone>() {
            @Override
            protected Stone newObject () {
                return new Stone(amap);
            }
        };
        OtherObjectObjectsPool = new Pool<OtherObject>() {
            @Override
            protected OtherObject newObject () {
                return new OtherObject(amap);
            }
        };
        StoneCloudPool = new Pool<StoneCloud>() {
            @Override
            protected StoneCloud newObject () {
                return new StoneCloud();
            }
        };
        TeleportPool = new Pool<Teleport>() {
            @Override
            protected Teleport newObject () {
                return new Teleport();
            }
        };
        TeleportLinePool = new Pool<TeleportLine>() {
            @Override
            protected TeleportLine newObject () {
                return new TeleportLine();
            }
        };
        HealRepairPool = new Pool<HealRepair>() {
            @Override
            protected HealRepair newObject () {
                return new HealRepair();
            }
        };
        GravitybombPool = new Pool<GravityBomb>() {
            @Override
            protected GravityBomb newObject () {
                return new GravityBomb();
            }
        };
    }

    public void clearGame() {
        multiplier_BONUSDAMAGE_POWER_BLACKHOLE = 1f;
        multiplier_BONUSDAMAGE_POWER_BOMB = 1f;
        multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = 1f;
        bonusreinforments_starting_money = 0;
        num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 0;
        num_BONUSSOLIDERS_TRADERS_ALLIANCE = 0;
        num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 0;
        num_BONUSSOLIDERS_AW42_MINING_INC = 0;
        num_BONUSSOLIDERS_MARUBXAN = 0;
        // Must run before setmax_coingennum below, which reads TxtConsts constants.
        TxtConsts.initialize();
        setNew_seeds(new LinkedList<Integer>());

        if (getDataController().getLocalAdminDatas() != null) {
            if (getDataController().getLocalAdminDatas().getLevelbonus() != null) {
                getDataController().getLocalAdminDatas().getLevelbonus().listValues();
            }
        }
        getDataController().clearGameSpeed();
        tryLoadSavedGame = false;
        // AssetManager.update returns true once every queued asset is loaded. In that case the
        // loading state is skipped entirely.
        if (getResourceController().getAssetmanager().update()) {
            screenstate = BattleScreen.ScreenState.Running;
        }
        else {
            screenstate = BattleScreen.ScreenState.Loading;
        }
        dronegroup = -1;
        loadingGraph = new LoadingGraph(LoadingGraph.LoadingGraphType.LoadingPicture);
        titleBatch = new SpriteBatch();
        firstwavestarted = false;
        inited = false;
        setLosttowerscount(0);
        setTowersbuilt(0);
        setLostlivescount(0);

        infoGameDialog_currentwavenum = false;
        infoGameDialog_enemiesnum = false;
        infoGameDialog_livesleft = false;
        infoGameDialog_money = false;
        infoGameDialog_enemyroute = false;
        infoGameDialog_startbuilding = false;
        infoGameDialog_startbattle = false;
        infoGameDialog_upgradetower = false;
        infoGameDialog_brutalenemy = false;
        infoGameDialog_buildhere = false;
        infoGameDialog_buildcoingenerator = false;
        infoGameDialog_usebonuses = false;
        infoGameDialog_endcrosshair = false;
        infoGameDialog_obstacles = false;

        killCount = 0;
        speedbonusroundcounter = 0;
        beamdowncounter = 0;
        coingen_counter = 0f;
        xpgen_counter = 0f;
        moneyAward = 0L;
        startingmoney = 0L;
        moneySpent = 0;
        moneyGenerated = 0L;
        totalXpEarned = 0;
        victorydowncounter = 0;
        // Unlike the other counters, this one starts at 30 rather than 0.
        checkinteractivehelpcounter = 30f;
        interactivehelp_finished = false;
        interactivehelp_finished2 = false;
        mainenemydeathdowncounter = 0f;
        afterboss_escape_text_downcounter = 0f;
        // If there is no upgrade controller, the coin generator cap keeps whatever value it had
        // before.
        if (getDataController().getLocalAdminDatas().getRCUPGRADEController() != null) {
            // The cap grows linearly with the research level. For example, a base of 2, an
            // increment of 1 and level 3 give a cap of 5.
            setmax_coingennum(TxtConsts.MAX_COINGENNUM_BASE + (TxtConsts.MAX_COINGENNUM_INCREMENT * (getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_CoinGenNum).getLevel())));
        }

        // The reusable touch vector is only created when missing, so calling clearGame again keeps
        // the same instance.
        if (touch==null) touch = new Vector3();
    }

    /**
     * A kill leaves a stone behind only when the death reason is STONED and it was not an original
     * overkill. Every other death does nothing here.
     */
    private void freebody(float x, float y, MovingObject.DeathReason deathReason, WaveElement.UnitSizeType unitSizeType, float rules_money_multiplier, int number_overkill_multiplier, boolean original_overkill, long droneFuel, int number_questionablefiend, float size_bonus, float size_questionablefiend) {
        if (!original_overkill && deathReason == MovingObject.DeathReason.STONED) {
            Stone stone = StoneObjectsPool.obtain();
            // The last size is scaled down by 5 before being passed on; for example, 10 becomes 2.
            stone.init(this, x, y, unitSizeType, rules_money_multiplier, number_overkill_multiplier, droneFuel, number_questionablefiend, size_bonus, size_questionablefiend / 5f);
            getStoneobjects().add(stone);
        }
    }

    /**
     * Removes the heroe from the GUI, from the drone type list and from the battlefield, and
     * resets the heroe bookkeeping.
     */
    public void deleteHeroe() {
        getBattleGuiController().deleteHeroe();
        heroe = null;
        heroeindex = -1;
        // Index 0 is the only type kept. initDefaultHeroe appends the heroe type after it, so
        // every entry from index 1 on is dropped.
        while (getDroneTypes().size()>1) {
            getDroneTypes().remove(1);
        }
        heroeoriginallevel = 0;
        heroe_drone_starting_xp = 0;
        // The heroe drone is taken off the active list only if it was spawned.
        if (heroe_drone!=null) {
            drones.remove(heroe_drone);
            heroe_drone = null;
        }
    }

    public int getOriginalheroeindex() {
        return originalheroeindex;
    }

    /**
     * Adds the selected heroe as a drone type and spawns it at a fixed position. It returns early
     * when no heroe is selected.
     */
    private void initDefaultHeroe() {
        heroe = getDataController().getLocalAdminDatas().getSelectedHeroe();
        heroeindex = getDataController().getLocalAdminDatas().getSelectedHeroeIndex();
        if (null!=heroe) {
            getDroneTypes().add(new DroneType(heroe.getName() + "(Heroe)", heroe.getSpeed(), heroe.getRof(), heroe.getHp(), heroe.getDamage(), heroe.getGraphindex(), heroe.getFriedchickencost(), 0f,SoundController.Sounds.heroe_death, SoundController.Sounds.heroe_selected, SoundController.Sounds.heroe_orderedtomove));
        }
        // The heroe button depends on the selected index, not on whether a heroe object was
        // returned.
        if (heroeindex>=0) battleGuiController.heroeButtonInit();

        if (heroe==null) return;
        // The start cell is fixed at 8 by 12, which lies inside the 1 to 16 range checked below.
        int heroe_startX = (int)Math.ceil(8f);
        int heroe_startY = (int)Math.ceil(12f);
        if (heroe_startX<1 || heroe_startX>16 || heroe_startY<1 || heroe_startY>16) return;

        // Index 1 is the heroe type appended above. This holds only if the list held exactly one
        // type before.
        int roll = 1;
        DroneType droneType = getDroneTypes().get(roll);
        Drone tmpDrone = dronePool.obtain();
        tmpDrone.init(BattleScreen.this,
                droneType,
                heroe.getBulletType(),
                1f,
                176.2f,
                361.2f,
                WaveElement.UnitSizeType.SMALL,
                true,
                droneType.getBaseDamage(),
                heroe.getLevel(),
                heroe.getXp(),
                0,
                -1,
                0f,
                0f
        );
        drones.add(tmpDrone);
        // The starting XP and the level are captured right after spawning, before the battle
        // changes them.
        heroe_drone_starting_xp = tmpDrone.getTotalXp();
        heroe_drone = tmpDrone;
        heroeoriginallevel = heroe_drone.getUpgradelevel();
        // Clears any pending bonus action so the first touch after spawning is not taken as one.
        action = TAction.NONE;
    }

    private void loadSaveGame() {
        getDataController().loadSaveGame(this);
    }

    /**
     * Also resets the release flag, so a new route signal starts out unreleased.
     */
    public void clearRouteSignal() {
        routesignals.clear();
        isroutesignal_released = false;
    }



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



    public void actionStone(){
        // Selection, state and builder buttons are reset before the power is toggled, so no panel
        // stays open while a power is armed.
        clearSelectedObject();
        getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        setState(TState.NEUTRAL);
        battleGuiController.resetBuilderButtonPos();

        // Pressing the same power again cancels it. It is only armed when its bonus is ready;
        // otherwise the action stays as it was.
        if (action==TAction.STONE){
            action=TAction.NONE;
        }else{
            if (bonuscontroller.isReady(BonusControllerItem.PowerType.STONECLOUD)){
                action=TAction.STONE;
            }
        }
        getBattleGuiController().updatePos();
    }

    public void actionGravityBomb(){
        clearSelectedObject();
        getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        setState(TState.NEUTRAL);
        battleGuiController.resetBuilderButtonPos();

        if (action==TAction.GRAVITYBOMB){
            action=TAction.NONE;
        }else{
            if (bonuscontroller.isReady(BonusControllerItem.PowerType.GRAVITYBOMB)){
                action=TAction.GRAVITYBOMB;
            }
        }
        getBattleGuiController().updatePos();
    }

    public void actionBlackhole(){
        clearSelectedObject();
        getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        setState(TState.NEUTRAL);
        battleGuiController.resetBuilderButtonPos();

        if (action==TAction.BLACKHOLE){
            action=TAction.NONE;
        }else{
            if (bonuscontroller.isReady(BonusControllerItem.PowerType.BLACKHOLE)){
                action=TAction.BLACKHOLE;
            }
        }
        getBattleGuiController().updatePos();
    }

    public void nextWaveClick(){
        // Starting a wave from here counts as having seen the tap-start-twice help.
        if (!getDataController().getLocalAdminDatas().getInteractive_help_tapstarttwice()){
            getDataController().getLocalAdminDatas().setInteractive_help_tapstarttwice(true);
        }

        // An unchecked button starts the next wave. A checked button only shows the next-wave info
        // box.
        if (!battleGuiController.getButtonNextwave().isChecked()){
            battleGuiController.setDisableBonuses(false);
            battleGuiController.infoBoxClear();
            getResourceController().playSoundQueue(SoundController.Sounds.menu_button);

            /* generate money if nextwave pushed*/
            getNextWavecontroller().start();
            // Read the progress before the wave is created, so the forced-start money is based on
            // the value from before the call.
            float time=getNextWavecontroller().getNextwaveProgress();
            // Money, XP and the wave banner are only given when a wave was actually created.
            if (getNextWavecontroller().createNextWaveIfAvaiable(enemies.size(),getBrutalEnemyCount(),this)){
                setFirstwavestarted(true);
                forcedNextwaveMoney(time);
                nextWaveXpAndText();
            }
        }else{
            battleGuiController.infoBox_nextwave();
            getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        }
        getBattleGuiController().updatePos();
    }

    public void nextWaveXpAndText(){
        // The speed line is empty when there is no bonus, and the brutal line is empty when the
        // factor is 1. Both numbers are cut off, not rounded: 0.25 shows "25%" and 2.5 shows "2x".
        battleGuiController.timedCenterText("Wave "+getNextWavecontroller().getWave(),
                "Enemy num: "+getNextWavecontroller().getTotalenemyNum(),
                getNextWavecontroller().getSpeed_bonus_round()>0.0f?"WARNING! Speed bonus "+(int)(getNextWavecontroller().getSpeed_bonus_round()*100.0f)+"%":"",
                getNextWavecontroller().getBrutal_round()!=1.0f?"BRUTAL ROUND: "+(int)getNextWavecontroller().getBrutal_round()+"x times more HP":"",
                240,false);
    }

    public TowerType getTowerType(TowerType.TTowerType towertype) {
        TowerType result=null;
        for (int i=0;i<getTowerTypes().size();i++){
            if (getTowerTypes().get(i).getID()==towertype){
                result=getTowerTypes().get(i);
                break;
            }
        }
        // If no tower type matches, the first one is used. The result is null only when the list
        // is empty.
        if (result==null){//default
            if (getTowerTypes().size()>0){
                result=getTowerTypes().get(0);
            }
        }
        return result;
    }

    private BulletType getBulletType(BulletType.TTBulletType btype) {
        BulletType result=null;
        for (int i=0;i<BulletTypes.size();i++){
            if (BulletTypes.get(i).gettBulletType()==btype){
                result=BulletTypes.get(i);
                break;
            }
        }
        // If no bullet type matches, the first one is used. The result is null only when the list
        // is empty.
        if (result==null){//default
            if (BulletTypes.size()>0){
                result=BulletTypes.get(0);
            }
        }
        return result;
    }


    private void checkPanMove(){
        int deltax=getSelection().getDeltaX(amap);
        // Clamping is turned off before this pan so the view can follow the cursor. The delta is
        // negated and applied only on the horizontal axis.
        global_clamp=false;
        pan(0,0,-deltax,0);
    }


    private void moveCursor(int deg){
        // Marks that the cursor is moving from the keyboard, not from touch.
        pankeyboard=true;

        // Key direction is turned by the map orientation and brought into 0..359. For example,
        // orientation 270 plus key 180 gives 450, which becomes 90 and moves the cursor up. Only
        // the four right angles move the cursor.
        int keyrot=Functions.convertOrientationtoDegree(getMap().getOrientation())+deg;
        while(keyrot<0) keyrot+=360;
        while(keyrot>=360) keyrot-=360;
        if (keyrot!=0){
            if (keyrot==90){
                getSelection().moveCursorUp();
            }else if (keyrot==180){
                getSelection().moveCursorLeft();
            }else if (keyrot==270){
                getSelection().moveCursorDown();
            }
        }else{
            getSelection().moveCursorRight();
        }
    }


    /* keyboard shortcuts */
    public void keydown_ext(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                // Escape goes one step back at a time: first it cancels a pending power, then it
                // clears any selection, and only then does it pause.
                if (action!=TAction.NONE){
                    action=TAction.NONE;//CANCEL
                }else if (this.selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                    clearSelectedTowerAndObject(true);
                } else {
                    this.pauseGameDialog();
                    pan(0, 0, 0, 0);
                }
                break;
            // P always pauses, clearing any selection first.
            case Input.Keys.P: {
                if (this.selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                    clearSelectedTowerAndObject(true);
                }
                this.pauseGameDialog();
                pan(0, 0, 0, 0);
                break;
            }
            case Input.Keys.S: {
                if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.selltowerTouchup(true);
                }else{
                    selectNextUnit();
                }
                break;
            }
            case Input.Keys.Q: {
                getMap().setInfopanel_pos(1 - this.amap.getInfopanel_pos());
                battleGuiController.menupos_refresh();
                break;
            }
            case Input.Keys.H:
                selectHero();
                break;
            case Input.Keys.C:{
                if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.changeallcoingentowerTouchup(true);
                }else{
                    if (action!=TAction.NONE){
                        action=TAction.NONE;//CANCEL
                    }
                }
                break;
            }

            case Input.Keys.G:
            case Input.Keys.M:
                moveSelectedObject();
                break;

            case Input.Keys.DOWN: {
                moveCursor(270);
                checkPanMove();
                break;
            }
            case Input.Keys.LEFT: {
                moveCursor(180);
                checkPanMove();
                break;
            }
            case Input.Keys.UP: {
                moveCursor(90);
                checkPanMove();
                break;
            }
            case Input.Keys.RIGHT: {
                moveCursor(0);
                checkPanMove();
                break;
            }
            // Powers 5 to 7 can only be armed when no tower or unit panel is open.
            case Input.Keys.NUM_5: {
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    this.actionStone();
                }
                break;
            }
            case Input.Keys.NUM_6: {
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    this.actionGravityBomb();
                }
                break;
            }
            case Input.Keys.NUM_7: {
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    this.actionBlackhole();
                }
                break;
            }

            case Input.Keys.ENTER:
            case Input.Keys.A:{
                // With a power armed, this key places it at the cursor; otherwise it moves the
                // selected unit there.
                if (action!=TAction.NONE){
                    this.createAction(this.getCursorX(),this.getCursorY());//Builds tower using the cursor, or selects tower/unit
                }else{
                    moveSelectedObject();
                }
                break;
            }

            case Input.Keys.B:
                updateState(2, false, false);
                break;
            case Input.Keys.W:
            case Input.Keys.N:
                nextWaveClick();
                break;
            case Input.Keys.U:{
                if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.helpchecklvlupg();
                    battleGuiController.upgradetowerLevelTouchUp(true);
                }else{
                    selectNextUnit();
                }
                break;
            }
            case Input.Keys.D:{
                // The first simulated turn starts from the device rotation. After that the stored
                // angle changes by 90 each time. Width and height of the window are swapped to
                // match the new orientation.
                if (!amap.isSimulatedrotation()){
                    amap.setSimulatedrotation(true);
                    amap.setSimulatedangle(Gdx.input.getRotation()-90);
                }else{
                    amap.setSimulatedangle(amap.getSimulatedangle()-90);
                }
                // Keeps the angle from going below 0: -90 becomes 270.
                if (amap.getSimulatedangle()<0) amap.setSimulatedangle(amap.getSimulatedangle()+360);
                Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());

                pan(0, 0, 0, 0);
                break;
            }
            case Input.Keys.F:{
                if (!amap.isSimulatedrotation()){
                    amap.setSimulatedrotation(true);
                    amap.setSimulatedangle(Gdx.input.getRotation()+90);
                }else{
                    amap.setSimulatedangle(amap.getSimulatedangle()+90);
                }
                // Wraps only above 360, so an angle of exactly 360 is kept as it is.
                if (amap.getSimulatedangle()>360) amap.setSimulatedangle(amap.getSimulatedangle()-360);
                Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                pan(0, 0, 0, 0);
                break;
            }
            case Input.Keys.E:
            case Input.Keys.L:{
                break;
            }
            case Input.Keys.X:{
                getDataController().nextGameSpeed();
                break;
            }
            case Input.Keys.NUM_1:{
                if (getState()==TState.NEUTRAL){//no units, towers selected
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionDrones();
                }
                // The state is read again after the action call above, so the build or upgrade
                // branch sees the state as that call left it.
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.topleftTouchup(true);
                }else if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.public_helpcheckupg(1);
                    battleGuiController.upgradetower1Touchup(true);
                }
                break;
            }
            case Input.Keys.NUM_2:{
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionBomb();
                }
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.toprightTouchup(true);
                }else if (getState()==TState.TOWERPROPERTIES){
                    // For XP and coin generators, key 2 switches all generators of that kind
                    // instead of taking upgrade path 2.
                    boolean xpgendone=false;
                    if (getSelectedTower()!=null){
                        if (getSelectedTower().getTowerType().getID()==TowerType.TTowerType.XPGENERATOR){
                            xpgendone=true;
                            battleGuiController.changeallxpgentowerTouchup(true);
                        }else if (getSelectedTower().getTowerType().getID()==TowerType.TTowerType.COINGENERATOR){
                            xpgendone=true;
                            battleGuiController.changeallcoingentowerTouchup(true);
                        }
                    }

                    if (xpgendone==false){
                        battleGuiController.public_helpcheckupg(2);
                        battleGuiController.upgradetower2Touchup(true);
                    }
                }
                break;
            }
            case Input.Keys.NUM_3:{
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionHealRepair();
                }
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.bottomleftTouchup(true);
                }else if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.public_helpcheckupg(3);
                    battleGuiController.upgradetower3Touchup(true);
                }
                break;
            }

            case Input.Keys.NUM_4:{
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionTeleport();
                }
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.bottomrightTouchup(true);
                }
                break;
            }
        }
    }

    public TAction getAction(){return action;}

    private void selectNextUnit(){
        action=TAction.NONE;
        clearSelectedTower();

        if (getSelectedObject()==null){
            if (drones.size()>0){
                setSelectedObject(drones.getFirst());
            }else if(heroe_drone!=null){
                setSelectedObject(heroe_drone);
            }
        }else{
            // The cycle runs through the drones in list order, then the hero, then back to the
            // first drone. A selection that is not a drone, such as the hero, starts again at the
            // first drone. With no drones and no hero the selection stays as it is.
            int id=drones.indexOf(getSelectedObject());

            if (id<0){
                if (drones.size()>0){
                    setSelectedObject(drones.getFirst());
                }else if(heroe_drone!=null){
                    setSelectedObject(heroe_drone);
                }
            }else{
                id++;
                if (id>=drones.size()){
                    //go to hero
                    if(heroe_drone!=null){
                        setSelectedObject(heroe_drone);
                    }else if (drones.size()>0){
                        setSelectedObject(drones.getFirst());
                    }
                }else{
                    setSelectedObject(drones.get(id));
                }
            }
        }
    }
    public void selectHero(){
        action=TAction.NONE;
        // The action is always cancelled. The selection only changes when a hero exists.
        if (heroe_drone!=null){
            clearSelectedTowerAndObject(true);
            setSelectedObject(heroe_drone);
        }
    }

    private int getCursorX(){
        // Turns a field index into a pixel position on 32-pixel tiles, half a tile back. Field 3
        // gives (3-0.5)*32 = 80.
        return (int) ((getSelection().getSelectedfield_x()-0.5f)*32.0f);
    }

    private int getCursorY(){
        return (int) ((getSelection().getSelectedfield_y()-0.5f)*32.0f);
    }

    /**
     * Sends the selected object to the field under the keyboard cursor.
     */
    private void moveSelectedObject(){
        gotoXY(getCursorX(), getCursorY(),false);
    }

    public int getNextEnemyResourceIndex(ResourceController.UnitType type,int standing_angle,int width,int height,boolean use_oneanimation_only, WaveElement.UnitSizeType sizeType){
        // Indices start at 0 because the field starts at -1. Each call registers a new entry, and
        // no index is handed out twice.
        allanimationsindex++;
        putAllanim(allanimationsindex,type,standing_angle,width,height, use_oneanimation_only, sizeType);
        return allanimationsindex;
    }


    public void pauseGameDialog(){
        battlestate=TBattleState.PAUSEDIALOG;
        // The game is saved before the dialog opens.
        getDataController().saveGameData(this);
        getResourceController().stopAllPauseMusic();
        ingamepause.reset();
        ingamepause.start();

        // Continuous rendering stops while paused. The single render request makes sure the pause
        // dialog is still drawn once.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
    }

    private void infoGameDialog(String message,int icon,HelpHandXY.FROMDIRECTION fromdir){
        // The game is saved, then the data is set before reset and start, so the dialog opens with
        // the new message.
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,icon, fromdir, IngameInfo.INGAMEINFOTYPE.OK_BUTTON);
        ingameinfo.reset();
        ingameinfo.start();
    }

    private void infoGameDialog(String message,MovingObject mo,HelpHandXY.FROMDIRECTION fromdir){
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,mo, fromdir, IngameInfo.INGAMEINFOTYPE.OK_BUTTON);
        ingameinfo.reset();
        ingameinfo.start();
    }

    private void infoGameDialogNoButtons(String message,int icon,HelpHandXY.FROMDIRECTION fromdir){
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,icon, fromdir, IngameInfo.INGAMEINFOTYPE.NO_BUTTONS);
        ingameinfo.reset();
        ingameinfo.start();
    }

    private void infoGameDialogNoButtons(String message,Actor mo,HelpHandXY.FROMDIRECTION fromdir){
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,mo, fromdir, IngameInfo.INGAMEINFOTYPE.NO_BUTTONS);
        ingameinfo.reset();
        ingameinfo.start();
    }

    public MdMap getMap(){
        return amap;
    }



	@Override
	void initActors()
	{
		// This must be set before resize() is called below, because resize() returns early while
		// inited is false.
		inited = true;

		poolCreate();

		nextWavecontroller = new NextWaveController(getDataController().getLocalAdminDatas().getCurrentLevel());

		initbattlescreen();

		// Levels 1 to 6 are warmup levels and announce how much weaker their enemies are.
		if (getDataController().getLocalAdminDatas().getCurrentLevel() <= 6)
		{

			battleGuiController.timedCenterText(
					"Warmup level " + getDataController().getLocalAdminDatas().getCurrentLevel() + "/6",
					"(enemies are " + NextWaveController
							.getWarmupWeakerPercentage(getDataController().getLocalAdminDatas().getCurrentLevel())
							+ "% weaker)",
					"", "", 300, true);
		}

		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		getResourceController().stopMusic();
		ingamepause.initMusic();
		getResourceController().InitNormalMusic();
		getResourceController().startMusic(SoundController.tmusictype.ingame, false);

		getDataController().clearGameSpeed();

		// A restore requested before initialisation is carried out here, once the map and
		// controllers exist.
		if (tryLoadSavedGame)
		{
			loadSaveGame();
			tryLoadSavedGame = false;
		}
	}

	/**
	 * If the battle is already built, the save is loaded now. Otherwise the flag defers the load
	 * to the end of initActors.
	 */
	public void restoreGame()
	{
		if (inited == true)
		{
			loadSaveGame();
			tryLoadSavedGame = false;
		}
		else
		{
			tryLoadSavedGame = true;
		}
	}

	public BattleGuiController getBattleGuiController()
	{
		return battleGuiController;
	}

	public IndexedAnimationsHolder getEnemyGraphIndexed(int index, WaveElement.UnitSizeType unitsizetype)
	{

		// The animation cache is created lazily on first request.
		if (allanimations == null)
			allanimations = new HashMap<Integer, IndexedAnimationsHolder>();

		// Each index is built once. Later calls only change the size type of the cached holder.
		if (allanimations.get(index) == null)
		{
			// every enemy uses the same skeleton built from a fixed seed
			AnimationArray testunitskeleton = getResourceController().getUnitSkeleton(ResourceController.UnitType.CREATURE,
					Color.CYAN, Color.MAGENTA, Color.WHITE, 123);

			allanimations.put(index, new IndexedAnimationsHolder(unitsizetype, index,
					getResourceController().getUnitAnimation(true, false,
							getDataController().getLocalAdminDatas().getGalaxyCurrentLnf(), testunitskeleton, false),
					getResourceController().getStoneAnimation(testunitskeleton), Color.CYAN, Color.MAGENTA, Color.WHITE,
					30, ResourceController.UnitType.CREATURE, 1, 1, true));
		}
		else
			allanimations.get(index).updateSizeType(unitsizetype);

		return allanimations.get(index);
	}

	public void gotoXY(int x, int y, boolean is_orderedby_player)
	{

		// Single move orders apply only to human units. The cast to Drone for the sound relies on
		// that.
		if (getSelectedObject() != null && getSelectedObject().getTeam() == MovingObject.Team.HUMAN)
		{
			getSelectedObject().gotoXY(x, y);

			if (getSelectedObject().getTeam() == MovingObject.Team.HUMAN)
				getResourceController()
						.playSoundQueue(((Drone) getSelectedObject()).getDroneType().getOrderedtomovesound());

			if (is_orderedby_player == true)
			{
				clearSelectedObject();
				setState(BattleScreen.TState.NEUTRAL);

				if (selectedobject == heroe_drone)
					battleGuiController.buttonHeroeVisible(false);
				else
					battleGuiController.buttonHeroeVisible(true);
			}
		}

		if (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)
		{

			// The move sound plays only when the first selected object is exactly a Drone, not a
			// subclass.
			if (getMultipleselectedobject().get(0).getClass() == Drone.class)
				getResourceController()
						.playSoundQueue(((Drone) getMultipleselectedobject().get(0)).getDroneType().getOrderedtomovesound());

			for (int i = 0; i < getMultipleselectedobject().size(); i++)
			{
				// Each human unit in a group keeps its own offset, so the group moves in
				// formation.
				if (getMultipleselectedobject().get(i).getTeam() == MovingObject.Team.HUMAN)
					getMultipleselectedobject().get(i).gotoXY(
							(int) (x + getMultipleselectedobject().get(i).getXdiff()),
							(int) (y + getMultipleselectedobject().get(i).getYdiff()));
			}

			if (is_orderedby_player == true)
			{
				getMultipleselectedobject().clear();
				setState(BattleScreen.TState.NEUTRAL);
				battleGuiController.buttonHeroeVisible(true);
			}
		}
	}

	public Animation<TextureRegion> getStoneGraph(int index)
	{

		// An index that has not been built yet yields null.
		if (allanimations.get(index) == null)
			return null;
		else
			return allanimations.get(index).getStone();
	}

	@Override
	public void resize(int width, int height)
	{
		// Resize can arrive before the stage, the map or the GUI exist, so it does nothing until
		// initialisation is complete.
		if (stage_game == null)
			return;

		if (inited == false)
			return;

		if (battleGuiController == null)
			return;

		if (battleGuiController.getGuiStage() == null)
			return;

		amap.resize();

		reInitCameras(true);

		int angle = Functions.convertOrientationtoDegree(amap.getOrientation()) + 180;

		// The angle is normalised into the range -180 to 180. For example, 270 + 180 = 450 becomes
		// 90.
		while (angle > 180)
			angle -= 360;
		while (angle < -180)
			angle += 360;

		// An open dialog is restarted so it lays itself out again and keeps input. Otherwise input
		// returns to the battle gesture detector.
		if (battlestate == TBattleState.PAUSEDIALOG)
		{
			ingamepause.reset();
			ingamepause.start();
		}
		else if (battlestate == TBattleState.INFODIALOG)
		{
			ingamepause.reset();
			ingamepause.start();
		}
		else if (gd != null)
		{
			Gdx.input.setInputProcessor(gd);
			Gdx.input.setCatchBackKey(true);
		}

		battleGuiController.resizeCalcPos();

		float t = 32;

		getResourceController().startsignwrapper.setWidth(t);
		getResourceController().startsignwrapper.setHeight(t);
		getResourceController().startsignwrapper.setOrigin(t / 2, t / 2);
		// The start sign sits two sign heights (64 px) below the start point. It moves 1 px left
		// when the start angle is 90 or 270.
		getResourceController().startsignwrapper
				.setBounds(
						amap.startx - (t / 2) - ((amap.startangle == 90 || amap.startangle == 270) ? 1 : 0),
						amap.starty - t * 2, t, t);
		getResourceController().startsignwrapper.setRotation(amap.startangle + 180);

		getResourceController().endsignwrapper.setWidth(t);
		getResourceController().endsignwrapper.setHeight(t);
		getResourceController().endsignwrapper.setOrigin(t / 2, t / 2);
		getResourceController().endsignwrapper
				.setBounds(
						amap.endx - (t / 2) - ((amap.startangle == 90 || amap.startangle == 270) ? 1 : 0),
						amap.endy - (t / 2), t, t);
		getResourceController().endsignwrapper.setRotation(amap.endangle + 180);

		Vector3 a = new Vector3();
		Vector3 b = new Vector3();
		a.set(getResourceController().startsignwrapper.getX(), getResourceController().startsignwrapper.getY(), 0);
		b.set(getResourceController().endsignwrapper.getX(), getResourceController().endsignwrapper.getY(), 0);

		reInitCameras(true);

		getBattleGuiController().menupos_refresh();

		if (ingamepause != null)
			ingamepause.resize();

		if (ingameinfo != null)
			ingameinfo.resize();
	}

	public int getHeroeId()
	{
		return heroeindex;
	}

	public Drone getHeroeDrone()
	{
		return heroe_drone;
	}

	public double getHeroe_drone_starting_xp()
	{
		return heroe_drone_starting_xp;
	}

	/**
	 * Without a hero drone the original level is reported as 0.
	 */
	public int getHeroeLevelOrig()
	{
		if (heroe_drone != null)
		{
			return heroeoriginallevel;
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void render(float delta)
	{
		int stars = 0;
		super.render(delta);

		// Until the asset manager reports completion, only the loading graph is shown. The battle
		// is then built in the same frame.
		if (screenstate == ScreenState.Loading)
		{

			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			loadingGraph.act(titleBatch, delta, getResourceController().getAssetmanager().getProgress(), -1);

			// if loading complete and gui-Images already loaded
			if (getResourceController().getAssetmanager().update())
			{
				loadingGraph.dispose();
				screenstate = ScreenState.Running;

				getResourceController().intitalizeSprites();

				// everything loaded, ready to roll
				initActors();
			}
		}
		else if (inited == false)
		{
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if (getResourceController().getAssetmanager().update())
			{
				initActors();
			}
			return;
		}
		else
		{

			if (battlestate == TBattleState.VICTORY)
			{
				// The save is deleted first so a finished battle cannot be resumed later.
				getDataController().DeleteSavedGame();

				double heroetotalxp = 0;
				int heroeupgradelevel = 0;
				int heroelevelorig = 0;

				if (heroe_drone != null)
				{
					heroetotalxp = heroe_drone.getTotalXp();
					heroeupgradelevel = heroe_drone.getUpgradelevel();
					heroelevelorig = heroeoriginallevel;
				}

				// Star rating is 2, or 1 if fewer than 20 lives remain, plus 1 if no tower was
				// lost, so 1 to 3. For example, 15 lives and no lost towers gives 2 stars.
				stars = 2;
				if (life < 20)
					stars = 1;

				if (getLosttowerscount() == 0)
					stars++;

				getDataController().setEndGameParameters(
						true,
						killCount, life, moneyAward, startingmoney,
						moneyGenerated, moneySpent,
						totalXpEarned, heroetotalxp, heroeupgradelevel,
						heroelevelorig, getLostlivescount(), getTowersbuilt(),
						getLosttowerscount(), originalheroeindex, heroe_drone_starting_xp, stars,
						getBestChainKillCount());

				getResourceController().stopAll();

				// The level form is captured before LevelFinished runs, so the story check and
				// setToEndStoryMode both use this one value.
				LevelNormalForm teconlnf = getDataController().getLocalAdminDatas().getGalaxyCurrentLnf();

				boolean storyscreenafter = Functions.isStoryScreenAfter(teconlnf);

				// This reads hero XP back from the end-game parameters, so it must follow
				// setEndGameParameters.
				getDataController().getLocalAdminDatas().LevelFinished(getDataController().getLocalAdminDatas().getCurrentLevel(), stars,
						getDataController().getEndgame_heroexp(),
						getDataController().getEndgame_heroe_drone_starting_xp());

				// Shall we show story screen first?
				getResourceController().playSoundNow(SoundController.Sounds.victory);
				getResourceController().stopMusic();
				getResourceController().InitNormalMusic();
				getResourceController().startMusic(SoundController.tmusictype.menu, false);

				if (storyscreenafter)
				{
					getDataController().setToEndStoryMode(teconlnf);
					game.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
				}
				else
				{
					game.ChangeToScreen(MicroTowerDefense.TScreenType.Endgame);
				}
				return;
			}
			else if (battlestate == TBattleState.DEFEAT)
			{
				getDataController().DeleteSavedGame();

				double heroetotalxp = 0;
				int heroeupgradelevel = 0;
				int heroelevelorig = 0;

				if (heroe_drone != null)
				{
					heroetotalxp = heroe_drone.getTotalXp();
					heroeupgradelevel = heroe_drone.getUpgradelevel();
					heroelevelorig = heroeoriginallevel;
				}

				getDataController().setEndGameParameters(false, killCount, life, moneyAward, startingmoney,
						moneyGenerated, moneySpent,
						totalXpEarned, heroetotalxp, heroeupgradelevel, heroelevelorig, getLostlivescount(), getTowersbuilt(),
						getLosttowerscount(), originalheroeindex, heroe_drone_starting_xp, 0, getBestChainKillCount());

				getDataController().getLocalAdminDatas().saveAdminDatas(false);

				getResourceController().stopAll();

				getResourceController().startMusic(SoundController.tmusictype.defeat, false);

				game.ChangeToScreen(MicroTowerDefense.TScreenType.Endgame);
				return;
			}
			else
			{

				// Frame time is capped at 0.06 s for animation and drawing, so a stall after a
				// pause or a slow frame does not make sprites jump.
				float render_delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());
				time += render_delta;

				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				if (battlestate == TBattleState.RUNNING)
				{
					// The simulation step is capped again at 0.025 s. A 0.1 s frame animates by
					// 0.06 s but advances the battle by only 0.025 s, so the game slows down
					// instead of taking large steps that could skip collisions or path points.
					float processdelta = Math.min(render_delta, (float) 0.025);
					processNextFrameController(processdelta);
				}

				else if (battlestate == TBattleState.PAUSEDIALOG)
				{

					titleBatch.setProjectionMatrix(getGamecam().combined);
					draw(0, titleBatch);
					battleGuiController.draw(render_delta, capsuleobject);

					ingamepause.render(battleGuiController.gettitleBatchGui());
					switch (ingamepause.getResult())
					{
					case QUIT:
						// Any hero switch made during the battle is undone before leaving, so the
						// menu shows the hero the battle started with.
						if (originalheroeindex != getDataController().getLocalAdminDatas().getSelectedHeroeIndex())
							getDataController().getLocalAdminDatas().setSelectedHeroe(originalheroeindex, false);

						getResourceController().stopAll();
						getResourceController().stopMusic();
						getResourceController().InitNormalMusic();
						getResourceController().startMusic(SoundController.tmusictype.menu, false);
						game.ChangeToScreen(MicroTowerDefense.TScreenType.GameMenu);
						return;

					case RESTART:

						if (originalheroeindex != getDataController().getLocalAdminDatas().getSelectedHeroeIndex())
							getDataController().getLocalAdminDatas().setSelectedHeroe(originalheroeindex, false);

						getResourceController().stopAll();
						game.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenRestart);
						return;

					// Every result other than QUIT, RESTART and NONE resumes the battle. The pause
					// dialog held input, so the gesture detector is reinstalled.
					default:
						ingamepause.reset();
						getResourceController().continueIngameMusic();
						battlestate = TBattleState.RUNNING;
						Gdx.graphics.setContinuousRendering(true);

						if (gd != null)
						{
							Gdx.input.setInputProcessor(gd);
							Gdx.input.setCatchBackKey(true);
						}
					break;
					case NONE:
					break;
					}
				}

				else if (battlestate == TBattleState.INFODIALOG)
				{

					titleBatch.setProjectionMatrix(getGamecam().combined);
					draw(0, titleBatch);
					battleGuiController.draw(render_delta, capsuleobject);

					ingameinfo.render(battleGuiController.gettitleBatchGui());
					switch (ingameinfo.getModalResult())
					{

					case BACK_CLICKED:
						battlestate = TBattleState.RUNNING;
						Gdx.graphics.setContinuousRendering(true);
						ingameinfo.reset();

						if (gd != null)
						{
							Gdx.input.setInputProcessor(gd);
							Gdx.input.setCatchBackKey(true);
						}
					break;
					case NONE:
					break;
					// Any result other than NONE closes the info dialog the same way as
					// BACK_CLICKED.
					default:
						ingameinfo.reset();
						battlestate = TBattleState.RUNNING;
						Gdx.graphics.setContinuousRendering(true);
						if (gd != null)
						{
							Gdx.input.setInputProcessor(gd);
							Gdx.input.setCatchBackKey(true);
						}
					break;
					}
				}

				// This is checked again after the dialog switches, so the frame in which a dialog
				// closes already draws the running game.
				if (battlestate == TBattleState.RUNNING)
				{

					titleBatch.setProjectionMatrix(getGamecam().combined);
					stage_game.act(render_delta);
					draw(render_delta, titleBatch);
					battleGuiController.draw(render_delta, capsuleobject);

					int r, r2;
					Color colortowerplan;

					// r is the action radius, and r2 is the radius of a follow-up explosion. Only
					// BLACKHOLE and GRAVITYBOMB can have r2 different from r.
					if (drawActionRange != TAction.NONE)
					{

						r = getActionRangeBomb();
						colortowerplan = Const.GREEN_TP_COLOR;
						r2 = getActionRangeBomb();

						switch (drawActionRange)
						{
						default:
							colortowerplan = Const.RED_TP_COLOR;
							r = getActionRangeBomb();
							r2 = r;
						break;
						case BOMB:
							colortowerplan = Const.RED_TP_COLOR;
							r = getActionRangeBomb();
							r2 = r;
						break;
						case BLACKHOLE:
							colortowerplan = Const.BLUE_TP_COLOR;
							r = getActionRangeBlackhole();

							r2 = getActionRangeAfterBlackholeExplosion();
						break;
						case DRONES:
							colortowerplan = Const.GREEN_TP_COLOR;
							// The drone action uses a fixed radius of 62 instead of a getter.
							r = 62;
							r2 = r;
						break;
						case GRAVITYBOMB:
							colortowerplan = Const.BLUE_TP_COLOR;
							r = getActionRangeGravitybomb();

							r2 = getActionRangeAfterGravitybombExplosion();
						break;
						case HEALREPAIR:
							colortowerplan = Const.GREEN_TP_COLOR;
							r = getActionRangeHealrepair();
							r2 = r;
						break;
						case STONE:
							colortowerplan = Const.BLUE_TP_COLOR;
							r = getActionRangeStone();
							r2 = r;
						break;
						case TELEPORT:
							colortowerplan = Const.YELLOW_TP_COLOR;
							r = getActionRangeTeleport();
							r2 = r;
						break;

						}

						Sprite h = getResourceController().blackhole;
						if (h != null)
						{

							titleBatch.begin();

							// When the explosion reaches further than the action, a red circle of
							// radius r2 is drawn first, underneath the action circle.
							if (r2 > r)
							{
								// draw explosion warning
								titleBatch.setColor(Const.RED_TP_COLOR);

								titleBatch.draw(h, drawRange_X - r2, drawRange_Y - r2, r2, r2, r2 * 2, r2 * 2, 1, 1, 0);

							}

							titleBatch.setColor(colortowerplan);

							// The origin at (r, r) and size 2r scale the sprite to a circle of
							// diameter 2r centred on the touch point. For example, r = 40 covers
							// 80x80 pixels.
							titleBatch.draw(h, drawRange_X - r, drawRange_Y - r, r, r, r * 2, r * 2, 1, 1, 0);
							// The tint is reset so later draws on this batch are not coloured.
							titleBatch.setColor(Color.WHITE);
							titleBatch.end();
						}
					}
				}

				if (getDataController().isCurrentmusictext_visible())
					getDataController().drawMusicText(render_delta, getBattleGuiController().gettitleBatchGui(), getBattleGuiController().getGuitools());
			}
		}

		if (initiateSelectedTowerTextUpdate)
		{
			initiateSelectedTowerTextUpdate = false;
		}
	}


	
	
/**
 * Waves come from a pool and may be reused instances, so init must set every field. The wave is
 * only updated and drawn once it is in blastwaves.
 */
private void	addBlastWaves(float x,float y,float r_in ,double radians,float r_end,BlastWave.BlastTiming timing,BlastWave.BlastSpeed speed,BlastWave.BlastNum blastNum,Color color, Tower performer , MovingObject destobject,BlastWave.BlastDamageType dmgtype,com.solvirio.microtowerdefense.soundmanager.SoundController.Sounds sounds,BlastWave.BlastForce force){
	BlastWave wave = null;
	wave = blastwavePool.obtain();
	wave.init(x, y, r_in, radians, r_end, timing, speed, blastNum, color, performer, destobject, dmgtype, sounds, force);
	blastwaves.add(wave);

}

/**
 * Same as the private overload but with no sound attached.
 */
public void addBlastWaves(float x,float y,float r_in ,double radians,float r_end,BlastWave.BlastTiming timing,BlastWave.BlastSpeed speed,BlastWave.BlastNum blastNum,Color color, Tower performer , MovingObject destobject,BlastWave.BlastDamageType dmgtype,BlastWave.BlastForce force){
	addBlastWaves( x, y, r_in , radians, r_end, timing, speed, blastNum, color, performer ,destobject,dmgtype,null,force);
}


	/**
	 * Everything except battleGuiController is used without a null check, so this must only run
	 * after the screen has been fully built. MdMath.Clear resets shared state that outlives this
	 * screen.
	 */
	@Override
	public void dispose() {
		titleBatch.dispose();
		MdMath.Clear();
		ingamepause.dispose();
		ingameinfo.dispose();
		amap.dispose();
		if(battleGuiController!=null){
			battleGuiController.getGuiStage().clear();
		battleGuiController.getGuiStage().dispose();
		
		}
		stage_game.clear();
		stage_game.dispose();
		getDroneTypes().clear();
		BulletTypes.clear();
		TowerTypes.clear();
		enemies.clear();
		getDeadkwarg().clear();
		routesignals.clear();
		// Draw controllers are emptied before their source lists are cleared.
		tower_DrawController.clear();

		bullet_DrawController.clear();
		
		BeamDrawController.clear();
		BullethitController.clear();
		enemy_small_DrawController.clear();
		enemy_big_DrawController.clear();
		enemy_colossal_DrawController.clear();
		enemy_gigantic_DrawController.clear();
		enemy_gargantuan_DrawController.clear();
		deadkwarg_small_DrawController.clear();
		deadkwarg_big_DrawController.clear();
		deadkwarg_colossal_DrawController.clear();
		deadkwarg_gigantic_DrawController.clear();
		deadkwarg_gargantuan_DrawController.clear();
		enemies_big.clear();
		enemies_colossal.clear();
		enemies_gigantic.clear();
		enemies_gargantuan.clear();
		enemies_small.clear();
		deadkwarg_big.clear();
		deadkwarg_colossal.clear();
		deadkwarg_gigantic.clear();
		deadkwarg_gargantuan.clear();
		deadkwarg_small.clear();
		getStoneobjects().clear();
		otherobjects.clear();
		getStoneclouds().clear();
		blackholes.clear();
		squareparticles_bg.clear();
		squareparticles_fg.clear();
		particle_DrawController_bg.clear();
		particle_DrawController_fg.clear();
		gravitybombs.clear();
		teleports.clear();
		teleportlines.clear();
		healrepairs.clear();
		drones.clear();
		getNextWavecontroller().clear();
		// The shader is disposed last, after every draw controller that could still reference it
		// has been cleared.
		shader.dispose();
		System.gc();

		
		
	}

	public int getMapLevel() {
		return getDataController().getLocalAdminDatas().getCurrentLevel();
	}

	public GridCache getGridCache() {
		return gridCache;
	}

	public GridCache getTowerGridCache() {
		return towergridCache;
	}

	/**
	 * The lost-lives counter grows by the full amount even when life bottoms out. With life 2 and
	 * i = 5, life becomes 0, the counter rises by 5, and the battle switches to DEFEAT. The sound
	 * and GUI update fire even when i is 0.
	 */
	public void decreaseLife(int i) {
		getResourceController().playSoundNow(SoundController.Sounds.decreaselife);
		getBattleGuiController().DecreaseLife();
		life -= i;
		setLostlivescount(getLostlivescount() + i);
		if (life <= 0) {
			life = 0;
			battlestate = TBattleState.DEFEAT;

		}
	}
	
	public LinkedList<Drone> getDrones() {
		return drones;
	}

	

	public Tower getSelectedTower() {
		return selectedTower;
	}

	public MovingObject getSelectedObject() {
		return selectedobject;
	}

	

	/**
	 * State is reset to NEUTRAL first, so any path that sets nothing else ends in NEUTRAL. Only
	 * the TOWERPROPERTIES path skips the upgrade button reset. Every state except UNITPROPERTIES
	 * requests a refresh of the selected tower text.
	 */
	public void updateState(int didselected,boolean autoselect,boolean firsttime) {

		// The hero button is hidden while the hero drone itself is the selected object.
		battleGuiController.buttonHeroeVisible(selectedobject != heroe_drone);
		TState prevstate = getState();
		setState(TState.NEUTRAL);
		battleGuiController.resetBuilderButtonPos();
		boolean checkDamageButton = false;
		if (getSelection() != null) {
			if (getSelection().isMapSelection()) {

					// A double selection on the map always falls through to NEUTRAL, whatever is
					// selected.
					if (doubleselection==false) {
					if (getSelectedTower() != null) {
						setState(TState.TOWERPROPERTIES);
					} else {
						
						
						if (getSelectedObject() != null) {
							setState(TState.UNITPROPERTIES);
							checkDamageButton = true;

						}
						

						
						else if ((didselected >= 1||autoselect==true) && !isTowerOnSelection()) {
						
							// When the build menu was already open and this is the first update,
							// the same selection closes it again instead of reopening it.
							if (prevstate == TState.BUILDINGAVAIABLE&&firsttime) {
								setState(TState.NEUTRAL);
								getSelection().resetPrevPos();
								getBattleGuiController().buildButtonsInit();

							}else{
								
								setState(TState.BUILDINGAVAIABLE);
								battleGuiController.updateBuildTowerStates();
								
								battleGuiController.buildButtonsInit();
								
								
							}
							checkDamageButton = true;

						}
						else{
							checkDamageButton = true;
						}
						

					}
					
					
					} else {
						setState(TState.NEUTRAL);
						checkDamageButton = true;
					}
				
			} else {
				if (getSelectedObject() != null) {
				
					setState(TState.UNITPROPERTIES);
					checkDamageButton = true;

				}
				else{
					checkDamageButton = true;
				}
			}
		} else {
			checkDamageButton = true;
		}
		if (checkDamageButton) {
			battleGuiController.resetUpgradeButtonPos(true);
		}
		if(getState() == TState.TOWERPROPERTIES||getState() == TState.BUILDINGAVAIABLE){
			initiateSelectedTowerTextUpdate =true;

		}
		if(getState() == TState.NEUTRAL){
			battleGuiController.resetUpgradeButtonPos(true);
			initiateSelectedTowerTextUpdate =true;

		}
		
	}

	public void refeshText() {
		battleGuiController.updatePos();
		
			
	}

	public int getKillCount() {
		return killCount;
	}

	public void setKillCount(int killCount) {
		this.killCount = killCount;
	}
	
	/**
	 * No lower bound is applied here, so callers must check affordability before spending. The
	 * tower text refresh is only requested while a tower or the build menu is showing, since only
	 * those panels display prices against current money.
	 */
	public void decreaseMoney(long cost){
		this.money-=cost;
		this.moneySpent+=cost;
		if((getSelectedTower() != null &&getState() == TState.TOWERPROPERTIES)||getState() == TState.BUILDINGAVAIABLE){
			initiateSelectedTowerTextUpdate =true;

		}		
	}

	public Tower getPrevselevtedtower() {
		return prevselevtedtower;
	}

	public void setPrevselevtedtower(Tower prevselevtedtower) {
		this.prevselevtedtower = prevselevtedtower;
	}

	public void setInitiateSelectedTowerTextUpdate(
			boolean initiateSelectedTowerTextUpdate) {
		this.initiateSelectedTowerTextUpdate = initiateSelectedTowerTextUpdate;
	}

	/**
	 * Each reward is counted in exactly one of moneyGenerated or moneyAward, chosen by the flag.
	 * Their sum is therefore all income added through this method.
	 */
	private void increaseMoney(long reward,boolean generatedfromborchtower){
		this.money+=reward;
		if(generatedfromborchtower){
		this.moneyGenerated+=reward;
		}
		else{
			this.moneyAward+=reward;
		}
		
		if((getSelectedTower() != null && getState() == TState.TOWERPROPERTIES)||getState() == TState.BUILDINGAVAIABLE  ){
			initiateSelectedTowerTextUpdate =true;

		}
	}

	public void setMoneyAward(long moneyaward) {
		this.moneyAward = moneyaward;
	}

	public void setMoneyGenerated(long moneygenerated) {
		this.moneyGenerated = moneygenerated;
	}

	public void setMoneySpent(long moneyspent) {
		this.moneySpent = moneyspent;
	}

	public void setStartingmoney(long startingmoney) {
		this.startingmoney = startingmoney;
	}

	public void setLife(int lives) {
		this.life = lives;
	}

	/**
	 * The long is widened into the double total.
	 */
	public void setTotalXpEarned(long earned) {
		this.totalXpEarned =  earned;
	}

	
	public void restoreHeroe(String newindex,String originallevel, String currentlevel,
			String acid_damage, String acid_frame,
			String angleDest, String forceAngle,
			String forcePower,String freezeCounter,
			String geri_damage, String geri_frame,
			String nano_damage, String nano_frame,
			String hp,String maxhp,
			String killnum,String x,
			String y,String xp,
			String home_x,String home_y,
			String hp_reanimation,
			String startingxp) {
		// Every field is parsed on its own, so one bad string does not stop the others. A value
		// that fails to parse keeps its default: -1 for most fields and 0 for xp.
		double h_xp =0d;
		try {
			h_xp = Double.parseDouble(xp);
		} catch (Exception e) {

		}
		int h_newindex = -1;
		try {
			h_newindex = Integer.parseInt(newindex);
		} catch (Exception e) {

		}
		int h_originallevel = -1;
		try {
			h_originallevel = Integer.parseInt(originallevel);
		} catch (Exception e) {

		}
		
		int h_currentlevel = -1;
		try {
			h_currentlevel = Integer.parseInt(currentlevel);
		} catch (Exception e) {

		}
		int h_hp_reanimation = -1;
		try {
			h_hp_reanimation = Integer.parseInt(hp_reanimation);
		} catch (Exception e) {

		}
		
		long h_acid_damage = -1;
		try {
			h_acid_damage = Long.parseLong(acid_damage);
		} catch (Exception e) {

		}
		
		long h_geri_damage = -1;
		try {
			h_geri_damage = Long.parseLong(geri_damage);
		} catch (Exception e) {

		}
		
		long h_nano_damage = -1;
		try {
			h_nano_damage = Long.parseLong(nano_damage);
		} catch (Exception e) {

		}
		long h_acid_frame = -1;
		try {
			h_acid_frame  = Long.parseLong(acid_frame );
		} catch (Exception e) {

		}
		
		long h_geri_frame = -1;
		try {
			h_geri_frame = Long.parseLong(geri_frame);
		} catch (Exception e) {

		}
		
		long h_nano_frame  = -1;
		try {
			h_nano_frame  = Long.parseLong(nano_frame );
		} catch (Exception e) {

		}

		float h_angleDest = -1;
		try {
			h_angleDest  = Float.parseFloat(angleDest );
		} catch (Exception e) {

		}
		long h_forcePower = -1;
		try {
			h_forcePower  = Long.parseLong(forcePower );
		} catch (Exception e) {

		}
		float h_forceAngle  = -1;
		try {
			h_forceAngle  = Float.parseFloat(forceAngle );
		} catch (Exception e) {

		}
		long h_freezeCounter  = -1;
		try {
			h_freezeCounter  = Long.parseLong(freezeCounter );
		} catch (Exception e) {

		}
		
		long h_hp = -1;
		try {
			h_hp  = Long.parseLong(hp);
		} catch (Exception e) {

		}
		
		long h_maxhp = -1;
		try {
			h_maxhp  = Long.parseLong(maxhp );
		} catch (Exception e) {

		}
		
		int h_killnum = -1;
		try {
			h_killnum  = Integer.parseInt(killnum );
		} catch (Exception e) {

		}
		float h_x = -1;
		try {
			h_x  = Float.parseFloat(x );
		} catch (Exception e) {

		}
		float h_y = -1;
		try {
			h_y  = Float.parseFloat(y );
		} catch (Exception e) {

		}
		
		float h_homex = -1;
		try {
			h_homex  = Float.parseFloat(home_x );
		} catch (Exception e) {

		}
		float h_homey = -1;
		try {
			h_homey  = Float.parseFloat(home_y );
		} catch (Exception e) {

		}
		
		// The hero selection and original level are written before initDefaultHeroe runs, so
		// anything it reads from them sees the restored values rather than the previous ones.
		if(h_newindex!=getDataController().getLocalAdminDatas().getSelectedHeroeIndex()){
			getDataController().getLocalAdminDatas().setSelectedHeroe(h_newindex,false);
		}
		this.heroeoriginallevel = h_originallevel;
		initDefaultHeroe();
		// This is parsed after initDefaultHeroe, so this value is the one left in
		// heroe_drone_starting_xp. An unparsable string stores -1.
		try {
			heroe_drone_starting_xp  = Double.parseDouble(startingxp);
		} catch (Exception e) {
			this.heroe_drone_starting_xp  = -1;
		}
		
		// If initDefaultHeroe left no drone, none of the parsed values are applied and the GUI
		// hero buttons are not initialised.
		if(heroe_drone!=null){
			getBattleGuiController().initHeroeButtons();
			heroe_drone.setX(h_x);
			heroe_drone.setY(h_y);
			
			heroe_drone.setHome_x(h_homex);
			heroe_drone.setHome_y(h_homey);
			heroe_drone.setKillnum(h_killnum);
			heroe_drone.setUpgradeLevel(h_currentlevel);
			heroe_drone.setXp(h_xp);
			heroe_drone.setHp(h_hp);
			heroe_drone.setMaxHp(h_maxhp,false);
			heroe_drone.setAngleDest(h_angleDest);
			heroe_drone.setFreezeCounter(h_freezeCounter);
			heroe_drone.setGeri_frame(h_geri_frame);
			heroe_drone.setGeri_damage(h_geri_damage);
			heroe_drone.setNano_frame(h_nano_frame);
			heroe_drone.setNano_damage(h_nano_damage);
			heroe_drone.setAcid_frame(h_acid_frame);
			heroe_drone.setAcid_damage(h_acid_damage);
			
			heroe_drone.setForceAngle(h_forceAngle);
			heroe_drone.setForcePower(h_forcePower);
			heroe_drone.setFreezeCounter(h_freezeCounter);
			heroe_drone.setHp_reanimation(h_hp_reanimation);
		}
		

		
		
	}

	/**
	 * Pooled like blast waves. The instance is re-initialised with this screen before it is added
	 * to the active list.
	 */
	public void addUpMovingLevelUp(float x, float y) {
		UpmovingLevelUp up = upmovingLevelUpPool.obtain();
		up.init(x, y,this);
		getUpmovingLevelUp().add(up);
	}




    /**
     * Rebuilds the drone, bullet and tower type lists and the tower grid bounds. upgradeto scales
     * only MELEE, NONE and the enemy bullet. getDataController(), its local admin data and amap
     * must be non-null before this runs. Calling it again replaces the lists rather than appending
     * to them.
     */
    private void initGraph(int upgradeto) {
        // Fresh lists on each call, so types from an earlier call are dropped, not duplicated.
        this.BulletTypes = new LinkedList<>();
        this.TowerTypes = new LinkedList<>();
        this.setDroneTypes(new LinkedList<>());

        // Reset before the drone weapon lookup so a value from an earlier call cannot leak in.
        heroeoriginallevel = 0;
        dronebullettype = null;
        DroneWeaponTypeController droneWeaponTypeController = new DroneWeaponTypeController();

        if (droneWeaponTypeController.getDroneWeaponTypes() != null) {
            // The index comes from the local admin data. It is checked against both ends of the
            // list and then against a null entry. Any failed check leaves dronebullettype null for
            // the fallback below.
            if ((getDataController().getLocalAdminDatas().getDroneWeaponIndex() >= 0) && (getDataController().getLocalAdminDatas().getDroneWeaponIndex() < droneWeaponTypeController.getDroneWeaponTypes().size())) {
                if (droneWeaponTypeController.getDroneWeaponTypes().get(getDataController().getLocalAdminDatas().getDroneWeaponIndex()) != null) {
                    dronebullettype =   ((DroneWeaponType) droneWeaponTypeController.getDroneWeaponTypes().get(getDataController().getLocalAdminDatas().getDroneWeaponIndex())).getBullettype();
                }
            }
        }

        // MELEE covers a negative index, an index past the end, a null entry, and an entry whose
        // getBullettype returned null.
        if (dronebullettype == null) {
            dronebullettype = BulletType.TTBulletType.MELEE;
        }

        // Only the rate of fire follows the chosen drone weapon, through Functions.getWeaponRof.
        // Speed, HP, damage, cost and timed life are fixed constants.
        this.getDroneTypes().add(new DroneType(
                TxtConsts.ATTACKINGDRONE_NAME,
                TxtConsts.ATTACKINGDRONE_BASESPEED,
                Functions.getWeaponRof(dronebullettype),
                TxtConsts.ATTACKINGDRONE_BASEHP,
                TxtConsts.ATTACKINGDRONE_BASEDAMAGE,
                -1,
                TxtConsts.ATTACKINGDRONE_BASECOST,
                TxtConsts.ATTACKINGDRONE_TIMEDLIFE,
                SoundController.Sounds.drone_death,
                SoundController.Sounds.drone_selected,
                SoundController.Sounds.drone_orderedtomove
        ));


        // Runs after the drone type is added and before any bullet or tower type exists.
        this.initDefaultHeroe();

        // RC upgrade levels, one for each target class, scale only the tower bullets below. MELEE,
        // NONE and the enemy bullet use upgradeto instead. A level of 0 leaves the (1 + percent ×
        // level) term at 1.
        int damagemulti_towertocreatures = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage).getLevel();
        int damagemulti_towertoKWARGS = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toEdamage).getLevel();
        int damagemulti_towertoships = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toSdamage).getLevel();

        // Every multibonus starts at 1, so a tower with no matching bonus item keeps its damage
        // unchanged. They are locals, rebuilt from 1 on every call.
        float multibonus_beam = 1;
        float multibonus_gatlinggun = 1;
        float multibonus_twingatlinggun = 1;
        float multibonus_cannon = 1;
        float multibonus_doublecannon = 1;
        float multibonus_shotgun = 1;
        float multibonus_bomb = 1;
        float multibonus_zapper = 1;
        float multibonus_yzapper = 1;
        float multibonus_ebomb = 1;
        float multibonus_freeze = 1;
        float multibonus_laser = 1;
        float multibonus_acid = 1;
        float multibonus_gericannon = 1;
        float multibonus_nano= 1;
        float multibonus_octo= 1;


        //Bonus
        for (int i = 0; i < getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().size(); i++) {
            float multiply;
            // The item list is read by index on each pass, and each element is cast to
            // BonusReinformentsItem. An element of any other class throws ClassCastException. An
            // empty list leaves every bonus at its default.
            float amount = ((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().get(i)).getAmount();
            // Amount is a percentage, so 25 gives a multiplier of 1.25 and 0 gives 1. The division
            // is done in float because amount is a float. When two items carry the same bonus
            // type, the later one in the list overwrites the earlier, so bonuses of one type never
            // stack.
            multiply = 1 + amount / 100;
            switch (((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().get(i)).getBonusType()) {
                case BONUS_STARTING_MONEY:
                    // The cast truncates toward zero, so an amount of 150.9 becomes 150 coins.
                    this.bonusreinforments_starting_money = (int)amount;
                    break;
                case BONUSSOLIDERS_FREELANCERS_ALLIENCE:
                    // Soldier bonuses ignore amount and always set a count of 2 when the item is
                    // present.
                    this.num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 2;
                    break;
                case BONUSSOLIDERS_AW42_MINING_INC:
                    this.num_BONUSSOLIDERS_AW42_MINING_INC = 2;
                    break;
                case BONUSSOLIDERS_MARUBXAN:
                    this.num_BONUSSOLIDERS_MARUBXAN = 2;
                    break;
                case BONUSSOLIDERS_TRADERS_ALLIANCE:
                    this.num_BONUSSOLIDERS_TRADERS_ALLIANCE = 2;
                    break;
                case BONUSSOLIDERS_TEXO_PIRATE_CLAN:
                    this.num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 2;
                    break;
                case BONUSDAMAGE_POWER_BLACKHOLE:
                    // The three power multipliers go into fields rather than locals, so they
                    // outlive this call. The tower multipliers are used only while building the
                    // bullet types below.
                    multiplier_BONUSDAMAGE_POWER_BLACKHOLE = multiply;
                    break;
                case BONUSDAMAGE_POWER_BOMB:
                    multiplier_BONUSDAMAGE_POWER_BOMB = multiply;
                    break;

                case BONUSDAMAGE_POWER_GRAVITYBOMB:
                    multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = multiply;
                    break;
                case BONUSDAMAGE_TOWER_ACID:
                    multibonus_acid = multiply;
                    break;
                case BONUSDAMAGE_TOWER_GATLINGGUN:
                    multibonus_gatlinggun = multiply;
                    break;
                case BONUSDAMAGE_TOWER_DOUBLECANNON:
                    multibonus_doublecannon = multiply;
                    break;
                case BONUSDAMAGE_TOWER_SHOTGUNTOWER:
                    multibonus_shotgun = multiply;
                    break;
                case BONUSDAMAGE_TOWER_BOMBER:
                    multibonus_bomb = multiply;
                    break;
                case BONUSDAMAGE_TOWER_EBOMBER:
                    multibonus_ebomb = multiply;
                    break;
                case BONUSDAMAGE_TOWER_OCTOGUN:
                    multibonus_octo = multiply;
                    break;
                case BONUSDAMAGE_TOWER_TWINGATLINGGUN:
                    multibonus_twingatlinggun = multiply;
                    break;

                case BONUSDAMAGE_TOWER_LASER:
                    multibonus_laser = multiply;
                    break;
                case BONUSDAMAGE_TOWER_NANO:
                    multibonus_nano = multiply;
                    break;
                case BONUSDAMAGE_TOWER_GERICANNON:
                    multibonus_gericannon = multiply;
                    break;
                case BONUSDAMAGE_TOWER_BEAM:
                    multibonus_beam = multiply;
                    break;
                case BONUSDAMAGE_TOWER_ZAPPER:
                    multibonus_zapper = multiply;
                    break;
                case BONUSDAMAGE_TOWER_YZAPPER:
                    multibonus_yzapper = multiply;
                    break;
                case BONUSDAMAGE_TOWER_FREEZER:
                    multibonus_freeze = multiply;
                    break;
                case BONUSDAMAGE_TOWER_CANNON:
                    multibonus_cannon = multiply;
                    break;
                // Bonus types with no case here are skipped and change nothing.
                default:
                    break;

            }
        }


        // The enemy bullet scales only with upgradeto, and linearly rather than compounded. If the
        // percent were 0.1, upgradeto 3 would give 1.3 times the base, not 1.1 cubed. Player
        // damage multipliers, RC levels and bonus items never touch it.
        this.enemyBulletType = new BulletType(
                BulletType.TTBulletType.ENEMYBULLET,
                TxtConsts.ENEMYBULLET_SPEED,
                TxtConsts.ENEMYBULLET_DAMAGE_CREATURES*(1 + TxtConsts.ENEMYBULLET_UPGRADE_PERCENT * upgradeto),
                TxtConsts.ENEMYBULLET_DAMAGE_KWARGS*(1 + TxtConsts.ENEMYBULLET_UPGRADE_PERCENT * upgradeto),
                TxtConsts.ENEMYBULLET_DAMAGE_SHIPS*(1 + TxtConsts.ENEMYBULLET_UPGRADE_PERCENT*upgradeto),
                TxtConsts.ENEMYBULLET_DAMAGERANGE);

        // MELEE scales with upgradeto, not with the RC tower levels. It is also the drone's
        // fallback weapon type, chosen above. With upgradeto 0 the level term is 1 and only the
        // normal damage multiplier applies.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.MELEE,
                TxtConsts.MELEE_SPEED,
                TxtConsts.MELEE_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGERANGE)
        );

        // After this add, the list order is MELEE, the enemy bullet, NONE, then the tower bullets
        // in the order written below.
        this.BulletTypes.add(this.getEnemyBulletType());
        // NONE copies MELEE's speed, damage and range. The generators, SHIELD, DEFLECTOR and
        // DAMAGEMULTIPLIER towers are given this type, so every tower holds a bullet type,
        // including towers with no attack.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.NONE,
                TxtConsts.MELEE_SPEED,
                TxtConsts.MELEE_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGERANGE)
        );

        // Tower bullet damage is base × family multiplier × (1 + upgrade percent × RC level for
        // that target class) × bonus. For example, base 10, family multiplier 1, percent 0.05,
        // level 4 and a 20% bonus item give 10 × 1 × 1.2 × 1.2 = 14.4. BEAM, ZAPPER and YZAPPER
        // take getZapperBeamDamageMultiplier. Each of the three target classes has its own line,
        // so a change must be made in all three.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.BEAM,
                TxtConsts.BEAM_SPEED,
                (TxtConsts.BEAM_DAMAGE_CREATURES*getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.CREATURE))*(1 + TxtConsts.BEAM_UPGRADE_PERCENT*damagemulti_towertocreatures)* multibonus_beam,
                (TxtConsts.BEAM_DAMAGE_KWARGS*getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.KWARG))*(1 + TxtConsts.BEAM_UPGRADE_PERCENT*damagemulti_towertoKWARGS)* multibonus_beam,
                (TxtConsts.BEAM_DAMAGE_SHIPS*getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.SHIP))*(1 + TxtConsts.BEAM_UPGRADE_PERCENT*damagemulti_towertoships)* multibonus_beam,
                TxtConsts.BEAM_DAMAGERANGE)
        );

        // GATLINGGUN, TWINGATLINGGUN, CANNON, CANNON2, SHOTGUN, LASER and OCTO bullets use
        // getNormalDamageMultiplier, the same family as MELEE.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.GATLINGGUN,
                TxtConsts.GATLINGGUN_SPEED,
                TxtConsts.GATLINGGUN_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.GATLINGGUN_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_gatlinggun,
                TxtConsts.GATLINGGUN_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.GATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_gatlinggun,
                TxtConsts.GATLINGGUN_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.GATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_gatlinggun,
                TxtConsts.GATLINGGUN_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.TWINGATLINGGUN,
                TxtConsts.TWINGATLINGGUN_SPEED,
                TxtConsts.TWINGATLINGGUN_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.TWINGATLINGGUN_UPGRADE_PERCENT*damagemulti_towertocreatures) * multibonus_twingatlinggun,
                TxtConsts.TWINGATLINGGUN_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.TWINGATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoKWARGS) * multibonus_twingatlinggun,
                TxtConsts.TWINGATLINGGUN_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.TWINGATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoships) * multibonus_twingatlinggun,
                TxtConsts.TWINGATLINGGUN_DAMAGERANGE)
        );


        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.CANNON,
                TxtConsts.CANNON_SPEED,
                TxtConsts.CANNON_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.CANNON_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_cannon,
                TxtConsts.CANNON_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.CANNON_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_cannon,
                TxtConsts.CANNON_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.CANNON_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_cannon,
                TxtConsts.CANNON_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.CANNON2,
                TxtConsts.CANNON2_SPEED,
                TxtConsts.CANNON2_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.CANNON2_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_doublecannon,
                TxtConsts.CANNON2_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.CANNON2_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_doublecannon,
                TxtConsts.CANNON2_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.CANNON2_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_doublecannon,
                TxtConsts.CANNON2_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.SHOTGUN,
                TxtConsts.SHOTGUN_SPEED,
                TxtConsts.SHOTGUN_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.SHOTGUN_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_shotgun,
                TxtConsts.SHOTGUN_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.SHOTGUN_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_shotgun,
                TxtConsts.SHOTGUN_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.SHOTGUN_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_shotgun,
                TxtConsts.SHOTGUN_DAMAGERANGE)
        );

        // BOMB, EBOMB, FREEZE, ACID, both GERIBULLETS types and NANO use
        // getSplashDamageMultiplier. Moving a weapon to another family means changing all three of
        // its damage lines.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.BOMB,
                TxtConsts.BOMB_SPEED,
                TxtConsts.BOMB_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.BOMB_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_bomb,
                TxtConsts.BOMB_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.BOMB_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_bomb,
                TxtConsts.BOMB_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.BOMB_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_bomb,
                TxtConsts.BOMB_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.ZAPPER,
                TxtConsts.ZAPPER_SPEED,
                (TxtConsts.ZAPPER_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.CREATURE))*(1 + TxtConsts.ZAPPER_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_zapper,
                (TxtConsts.ZAPPER_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.KWARG))*(1 + TxtConsts.ZAPPER_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_zapper,
                (TxtConsts.ZAPPER_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.SHIP))*(1 + TxtConsts.ZAPPER_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_zapper,
                TxtConsts.ZAPPER_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.YZAPPER,
                TxtConsts.YZAPPER_SPEED,
                (TxtConsts.YZAPPER_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.CREATURE))*(1 + TxtConsts.YZAPPER_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_yzapper,
                (TxtConsts.YZAPPER_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.KWARG))*(1 + TxtConsts.YZAPPER_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_yzapper,
                (TxtConsts.YZAPPER_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.SHIP))*(1 + TxtConsts.YZAPPER_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_yzapper,
                TxtConsts.YZAPPER_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.EBOMB,
                TxtConsts.EBOMB_SPEED,
                TxtConsts.EBOMB_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.EBOMB_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_ebomb,
                TxtConsts.EBOMB_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.EBOMB_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_ebomb,
                TxtConsts.EBOMB_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.EBOMB_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_ebomb,
                TxtConsts.EBOMB_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.FREEZE,
                TxtConsts.FREEZE_SPEED,
                TxtConsts.FREEZE_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.FREEZE_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_freeze,
                TxtConsts.FREEZE_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.FREEZE_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_freeze,
                TxtConsts.FREEZE_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.FREEZE_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_freeze,
                TxtConsts.FREEZE_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.LASER,
                TxtConsts.LASER_SPEED,
                TxtConsts.LASER_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.LASER_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_laser,
                TxtConsts.LASER_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.LASER_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_laser,
                TxtConsts.LASER_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.LASER_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_laser,
                TxtConsts.LASER_DAMAGERANGE)
        );


        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.ACID,
                TxtConsts.ACID_SPEED,
                TxtConsts.ACID_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.ACID_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_acid,
                TxtConsts.ACID_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.ACID_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_acid,
                TxtConsts.ACID_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.ACID_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_acid,
                TxtConsts.ACID_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.GERIBULLETS,
                TxtConsts.GERIBULLETS_SPEED,
                TxtConsts.GERIBULLETS_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.GERIBULLETS_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.GERIBULLETS_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.GERIBULLETS_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_DAMAGERANGE)
        );

        // GERIBULLETS_SUB has its own speed, base damage, upgrade percent and range constants. Its
        // bonus comes from the GERICANNON tower bonus, not from a separate item.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.GERIBULLETS_SUB,
                TxtConsts.GERIBULLETS_SUB_SPEED,
                TxtConsts.GERIBULLETS_SUB_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.GERIBULLETS_SUB_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_SUB_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.GERIBULLETS_SUB_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_SUB_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.GERIBULLETS_SUB_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_SUB_DAMAGERANGE)
        );



        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.NANO,
                TxtConsts.NANO_SPEED,
                TxtConsts.NANO_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.NANO_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_nano,
                TxtConsts.NANO_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.NANO_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_nano,
                TxtConsts.NANO_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.NANO_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_nano,
                TxtConsts.NANO_DAMAGERANGE)
        );

        // The level term is written with its factors swapped, and the product is the same as for
        // the other weapons.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.OCTO,
                TxtConsts.OCTO_SPEED,
                TxtConsts.OCTO_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + damagemulti_towertocreatures*TxtConsts.OCTO_UPGRADE_PERCENT)*multibonus_octo,
                TxtConsts.OCTO_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + damagemulti_towertoKWARGS*TxtConsts.OCTO_UPGRADE_PERCENT)*multibonus_octo,
                TxtConsts.OCTO_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + damagemulti_towertoships*TxtConsts.OCTO_UPGRADE_PERCENT)*multibonus_octo,
                TxtConsts.OCTO_DAMAGERANGE)
        );



        // All bullet types above are added before this first tower, because each tower fetches its
        // bullets through getBulletType. Only the count of towers added here feeds the grid bounds
        // at the end. Twenty-one types give five full rows of four and a sixth row with one
        // button. Range is the tower constant plus one TOWER_RANGE_INC. Cost is rounded up after
        // the level bonus factor: a base of 35 with factor 0.9 is 31.5 and is charged as 32.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.CANNON,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.DOUBLECANNON, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.BOMBER, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.LASER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.CANNON_NAME,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.CANNON_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.CANNON_COST*getDataController().getLocalAdminDatas().getLevelbonus().getCANNONS_COST()),
                        TxtConsts.CANNON_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.CANNON),
                        null,
                        TxtConsts.CANNON_DESC,
                        TxtConsts.CANNON_HP,
                        TxtConsts.CANNON_BONUS_CREATURES,
                        TxtConsts.CANNON_BONUS_SHIPS,
                        TxtConsts.CANNON_BONUS_KWARGS,
                        TxtConsts.CANNON_DEFLECTION_PERCENT,
                        TxtConsts.CANNON_BASESHIELD_PERCENT,
                        TxtConsts.CANNON_BASEXPGEN_PERCENT,
                        TxtConsts.CANNON_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.RED, Color.DARK_GRAY, },
                        this
                )
        );

        // CANNON, DOUBLECANNON and SHOTGUNTOWER all price with getCANNONS_COST, so one level bonus
        // moves all three.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.DOUBLECANNON,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.SHOTGUNTOWER, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.GATLINGGUN, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.CANNON2_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.CANNON2_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.CANNON2_COST*getDataController().getLocalAdminDatas().getLevelbonus().getCANNONS_COST()),
                        TxtConsts.CANNON2_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.CANNON2),
                        null,
                        TxtConsts.CANNON2_DESC,
                        TxtConsts.CANNON2_HP,
                        TxtConsts.CANNON2_BONUS_CREATURES,
                        TxtConsts.CANNON2_BONUS_SHIPS,
                        TxtConsts.CANNON2_BONUS_KWARGS,
                        TxtConsts.CANNON2_DEFLECTION_PERCENT,
                        TxtConsts.CANNON2_BASESHIELD_PERCENT,
                        TxtConsts.CANNON2_BASEXPGEN_PERCENT,
                        TxtConsts.CANNON2_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.RED, Color.DARK_GRAY, },
                        this
                )
        );

        // Passes null instead of an upgrade array. TWINGATLINGGUN, EBOMBER, NANO, BEAM, YZAPPER,
        // OCTOGUN, FREEZER, SHIELD, DAMAGEMULTIPLIER and GERICANNON do the same.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.SHOTGUNTOWER,
                        null,
                        TxtConsts.SHOTGUN_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.SHOTGUN_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.SHOTGUN_COST*getDataController().getLocalAdminDatas().getLevelbonus().getCANNONS_COST()),
                        TxtConsts.SHOTGUN_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.SHOTGUN),
                        null,
                        TxtConsts.SHOTGUN_DESC,
                        TxtConsts.SHOTGUN_HP,
                        TxtConsts.SHOTGUN_BONUS_CREATURES,
                        TxtConsts.SHOTGUN_BONUS_SHIPS,
                        TxtConsts.SHOTGUN_BONUS_KWARGS,
                        TxtConsts.SHOTGUN_DEFLECTION_PERCENT,
                        TxtConsts.SHOTGUN_BASESHIELD_PERCENT,
                        TxtConsts.SHOTGUN_BASEXPGEN_PERCENT,
                        TxtConsts.SHOTGUN_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Const.BROWN, Color.DARK_GRAY, },
                        this
                )
        );

        // GATLINGGUN and TWINGATLINGGUN share getGATLINGGUN_COST.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.GATLINGGUN,

                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.OCTOGUN, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.TWINGATLINGGUN, UpgradeType.UpgradeCostType.COIN)

                        },

                        TxtConsts.GATLINGGUN_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.GATLINGGUN_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.GATLINGGUN_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGATLINGGUN_COST()),
                        TxtConsts.GATLINGGUN_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.GATLINGGUN),
                        null,
                        TxtConsts.GATLINGGUN_DESC,
                        TxtConsts.GATLINGGUN_HP,
                        TxtConsts.GATLINGGUN_BONUS_CREATURES,
                        TxtConsts.GATLINGGUN_BONUS_SHIPS,
                        TxtConsts.GATLINGGUN_BONUS_KWARGS,
                        TxtConsts.GATLINGGUN_DEFLECTION_PERCENT,
                        TxtConsts.GATLINGGUN_BASESHIELD_PERCENT,
                        TxtConsts.GATLINGGUN_BASEXPGEN_PERCENT,
                        TxtConsts.GATLINGGUN_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.MAGENTA, Color.CYAN, Color.BLUE, Color.WHITE, },
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.TWINGATLINGGUN,
                        null,
                        TxtConsts.TWINGATLINGGUN_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.TWINGATLINGGUN_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.TWINGATLINGGUN_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGATLINGGUN_COST()),
                        TxtConsts.TWINGATLINGGUN_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.TWINGATLINGGUN),
                        null,
                        TxtConsts.TWINGATLINGGUN_DESC,
                        TxtConsts.TWINGATLINGGUN_HP,
                        TxtConsts.TWINGATLINGGUN_BONUS_CREATURES,
                        TxtConsts.TWINGATLINGGUN_BONUS_SHIPS,
                        TxtConsts.TWINGATLINGGUN_BONUS_KWARGS,
                        TxtConsts.TWINGATLINGGUN_DEFLECTION_PERCENT,
                        TxtConsts.TWINGATLINGGUN_BASESHIELD_PERCENT,
                        TxtConsts.TWINGATLINGGUN_BASEXPGEN_PERCENT,
                        TxtConsts.TWINGATLINGGUN_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.CYAN, Color.PURPLE, Color.MAGENTA,},
                        this
                )
        );


        // BOMBER and EBOMBER share getBOMBERS_COST.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.BOMBER,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.EBOMBER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.BOMB_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.BOMB_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.BOMB_COST*getDataController().getLocalAdminDatas().getLevelbonus().getBOMBERS_COST()),
                        TxtConsts.BOMB_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.BOMB),
                        null,
                        TxtConsts.BOMB_DESC,
                        TxtConsts.BOMB_HP,
                        TxtConsts.BOMB_BONUS_CREATURES,
                        TxtConsts.BOMB_BONUS_SHIPS,
                        TxtConsts.BOMB_BONUS_KWARGS,
                        TxtConsts.BOMB_DEFLECTION_PERCENT,
                        TxtConsts.BOMB_BASESHIELD_PERCENT,
                        TxtConsts.BOMB_BASEXPGEN_PERCENT,
                        TxtConsts.BOMB_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.RED,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.EBOMBER,
                        null,
                        TxtConsts.EBOMB_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.EBOMB_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.EBOMB_COST*getDataController().getLocalAdminDatas().getLevelbonus().getBOMBERS_COST()),
                        TxtConsts.EBOMB_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.EBOMB),
                        null,
                        TxtConsts.EBOMB_DESC,
                        TxtConsts.EBOMB_HP,
                        TxtConsts.EBOMB_BONUS_CREATURES,
                        TxtConsts.EBOMB_BONUS_SHIPS,
                        TxtConsts.EBOMB_BONUS_KWARGS,
                        TxtConsts.EBOMB_DEFLECTION_PERCENT,
                        TxtConsts.EBOMB_BASESHIELD_PERCENT,
                        TxtConsts.EBOMB_BASEXPGEN_PERCENT,
                        TxtConsts.EBOMB_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.BLUE, Color.ORANGE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.LASER,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.ACID, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.BEAM, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.ZAPPER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.LASER_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.LASER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.LASER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGATLINGGUN_COST()),
                        TxtConsts.LASER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.LASER),
                        null,
                        TxtConsts.LASER_DESC,
                        TxtConsts.LASER_HP,
                        TxtConsts.LASER_BONUS_CREATURES,
                        TxtConsts.LASER_BONUS_SHIPS,
                        TxtConsts.LASER_BONUS_KWARGS,
                        TxtConsts.LASER_DEFLECTION_PERCENT,
                        TxtConsts.LASER_BASESHIELD_PERCENT,
                        TxtConsts.LASER_BASEXPGEN_PERCENT,
                        TxtConsts.LASER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.CYAN, Color.MAGENTA,},
                        this
                )
        );


        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.ACID,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.NANO, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.GERICANNON, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.ACID_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.ACID_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.ACID_COST*getDataController().getLocalAdminDatas().getLevelbonus().getACID_COST()),
                        TxtConsts.ACID_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.ACID),
                        null,
                        TxtConsts.ACID_DESC,
                        TxtConsts.ACID_HP,
                        TxtConsts.ACID_BONUS_CREATURES,
                        TxtConsts.ACID_BONUS_SHIPS,
                        TxtConsts.ACID_BONUS_KWARGS,
                        TxtConsts.ACID_DEFLECTION_PERCENT,
                        TxtConsts.ACID_BASESHIELD_PERCENT,
                        TxtConsts.ACID_BASEXPGEN_PERCENT,
                        TxtConsts.ACID_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GREEN, Color.ORANGE, Color.YELLOW,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.NANO,
                        null,
                        TxtConsts.NANO_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.NANO_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.NANO_COST*getDataController().getLocalAdminDatas().getLevelbonus().getNANO_COST()),
                        TxtConsts.NANO_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NANO),
                        null,
                        TxtConsts.NANO_DESC,
                        TxtConsts.NANO_HP,
                        TxtConsts.NANO_BONUS_CREATURES,
                        TxtConsts.NANO_BONUS_SHIPS,
                        TxtConsts.NANO_BONUS_KWARGS,
                        TxtConsts.NANO_DEFLECTION_PERCENT,
                        TxtConsts.NANO_BASESHIELD_PERCENT,
                        TxtConsts.NANO_BASEXPGEN_PERCENT,
                        TxtConsts.NANO_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.RED, Color.BLUE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.BEAM,
                        null,
                        TxtConsts.BEAM_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.BEAM_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.BEAM_COST*getDataController().getLocalAdminDatas().getLevelbonus().getBEAM_COST()),
                        TxtConsts.BEAM_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.BEAM),
                        null,
                        TxtConsts.BEAM_DESC,
                        TxtConsts.BEAM_HP,
                        TxtConsts.BEAM_BONUS_CREATURES,
                        TxtConsts.BEAM_BONUS_SHIPS,
                        TxtConsts.BEAM_BONUS_KWARGS,
                        TxtConsts.BEAM_DEFLECTION_PERCENT,
                        TxtConsts.BEAM_BASESHIELD_PERCENT,
                        TxtConsts.BEAM_BASEXPGEN_PERCENT,
                        TxtConsts.BEAM_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.YELLOW, Color.CYAN,},
                        this
                )
        );

        // ZAPPER and YZAPPER are NOT_ROTABLE and share getZAPPERS_COST.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.ZAPPER,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.YZAPPER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.ZAPPER_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.ZAPPER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.ZAPPER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getZAPPERS_COST()),
                        TxtConsts.ZAPPER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.ZAPPER),
                        null,
                        TxtConsts.ZAPPER_DESC,
                        TxtConsts.ZAPPER_HP,
                        TxtConsts.ZAPPER_BONUS_CREATURES,
                        TxtConsts.ZAPPER_BONUS_SHIPS,
                        TxtConsts.ZAPPER_BONUS_KWARGS,
                        TxtConsts.ZAPPER_DEFLECTION_PERCENT,
                        TxtConsts.ZAPPER_BASESHIELD_PERCENT,
                        TxtConsts.ZAPPER_BASEXPGEN_PERCENT,
                        TxtConsts.ZAPPER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.MAGENTA, Color.CYAN,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.YZAPPER,
                        null,
                        TxtConsts.YZAPPER_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.YZAPPER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.YZAPPER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getZAPPERS_COST()),
                        TxtConsts.YZAPPER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.YZAPPER),
                        null,
                        TxtConsts.YZAPPER_DESC,
                        TxtConsts.YZAPPER_HP,
                        TxtConsts.YZAPPER_BONUS_CREATURES,
                        TxtConsts.YZAPPER_BONUS_SHIPS,
                        TxtConsts.YZAPPER_BONUS_KWARGS,
                        TxtConsts.YZAPPER_DEFLECTION_PERCENT,
                        TxtConsts.YZAPPER_BASESHIELD_PERCENT,
                        TxtConsts.YZAPPER_BASEXPGEN_PERCENT,
                        TxtConsts.YZAPPER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.ORANGE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.OCTOGUN,
                        null,
                        TxtConsts.OCTO_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.OCTO_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.OCTO_COST*getDataController().getLocalAdminDatas().getLevelbonus().getOCTOGUN_COST()),
                        TxtConsts.OCTO_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.OCTO),
                        null,
                        TxtConsts.OCTO_DESC,
                        TxtConsts.OCTO_HP,
                        TxtConsts.OCTO_BONUS_CREATURES,
                        TxtConsts.OCTO_BONUS_SHIPS,
                        TxtConsts.OCTO_BONUS_KWARGS,
                        TxtConsts.OCTO_DEFLECTION_PERCENT,
                        TxtConsts.OCTO_BASESHIELD_PERCENT,
                        TxtConsts.OCTO_BASEXPGEN_PERCENT,
                        TxtConsts.OCTO_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.CYAN, Color.MAGENTA, Color.YELLOW,},
                        this
                )
        );

        // COINGENERATOR and XPGENERATOR name each other as upgrades with TIME cost, so the upgrade
        // graph has a cycle. Any code that follows upgrade chains must track the types it has
        // visited, or it will never stop. The cost constant is used as it is, with no level bonus
        // factor and no rounding.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.COINGENERATOR,
                        new UpgradeType[]{
                                new UpgradeType(TowerType.TTowerType.XPGENERATOR, UpgradeType.UpgradeCostType.TIME),
                        },

                        TxtConsts.COINGENERATOR_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.COINGENERATOR_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        TxtConsts.COINGENERATOR_COST,
                        TxtConsts.COINGENERATOR_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.COINGENERATOR_DESC,
                        TxtConsts.COINGENERATOR_HP,
                        TxtConsts.COINGENERATOR_BONUS_CREATURES,
                        TxtConsts.COINGENERATOR_BONUS_SHIPS,
                        TxtConsts.COINGENERATOR_BONUS_KWARGS,
                        TxtConsts.COINGENERATOR_DEFLECTION_PERCENT,
                        TxtConsts.COINGENERATOR_BASESHIELD_PERCENT,
                        TxtConsts.COINGENERATOR_BASEXPGEN_PERCENT,
                        TxtConsts.COINGENERATOR_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.DARK_GRAY, Color.YELLOW,},
                        this
                )
        );

        // Other half of the generator cycle: XPGENERATOR upgrades back to COINGENERATOR, also at
        // TIME cost.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.XPGENERATOR,
                        new UpgradeType[]{
                                new UpgradeType(TowerType.TTowerType.COINGENERATOR, UpgradeType.UpgradeCostType.TIME),
                        },
                        TxtConsts.XPGENERATOR_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.XPGENERATOR_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        TxtConsts.XPGENERATOR_COST,
                        TxtConsts.XPGENERATOR_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.XPGENERATOR_DESC,
                        TxtConsts.XPGENERATOR_HP,
                        TxtConsts.XPGENERATOR_BONUS_CREATURES,
                        TxtConsts.XPGENERATOR_BONUS_SHIPS,
                        TxtConsts.XPGENERATOR_BONUS_KWARGS,
                        TxtConsts.XPGENERATOR_DEFLECTION_PERCENT,
                        TxtConsts.XPGENERATOR_BASESHIELD_PERCENT,
                        TxtConsts.XPGENERATOR_BASEXPGEN_PERCENT,
                        TxtConsts.XPGENERATOR_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.DARK_GRAY, Color.YELLOW,},
                        this
                )
        );




        // FREEZER has no upgrades, and none of the upgrade arrays in this method leads to it.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.FREEZER,

                        null,
                        TxtConsts.FREEZER_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.FREEZER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.FREEZER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getFREEZER_COST()),
                        TxtConsts.FREEZER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.FREEZE),
                        null,
                        TxtConsts.FREEZER_DESC,
                        TxtConsts.FREEZER_HP,
                        TxtConsts.FREEZER_BONUS_CREATURES,
                        TxtConsts.FREEZER_BONUS_SHIPS,
                        TxtConsts.FREEZER_BONUS_KWARGS,
                        TxtConsts.FREEZER_DEFLECTION_PERCENT,
                        TxtConsts.FREEZER_BASESHIELD_PERCENT,
                        TxtConsts.FREEZER_BASEXPGEN_PERCENT,
                        TxtConsts.FREEZER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.CYAN, Color.CYAN, Color.CYAN, Color.WHITE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.SHIELD,
                        null,
                        TxtConsts.SHIELD_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.SHIELD_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.SHIELD_COST*getDataController().getLocalAdminDatas().getLevelbonus().getSHIELD_COST()),
                        TxtConsts.SHIELD_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.SHIELD_DESC,
                        TxtConsts.SHIELD_HP,
                        TxtConsts.SHIELD_BONUS_CREATURES,
                        TxtConsts.SHIELD_BONUS_SHIPS,
                        TxtConsts.SHIELD_BONUS_KWARGS,
                        TxtConsts.SHIELD_DEFLECTION_PERCENT,
                        TxtConsts.SHIELD_BASESHIELD_PERCENT,
                        TxtConsts.SHIELD_BASEXPGEN_PERCENT,
                        TxtConsts.SHIELD_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.BLUE, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN,},
                        this
                )
        );

        // DEFLECTOR, like the two generators, uses its cost constant as it is, with no level bonus
        // factor and no rounding. It is the only non-generator tower with upgrades: SHIELD and
        // DAMAGEMULTIPLIER.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.DEFLECTOR,

                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.SHIELD, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.DAMAGEMULTIPLIER, UpgradeType.UpgradeCostType.COIN)

                        },

                        TxtConsts.DEFLECTOR_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.DEFLECTOR_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        TxtConsts.DEFLECTOR_COST,
                        TxtConsts.DEFLECTOR_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.DEFLECTOR_DESC,
                        TxtConsts.DEFLECTOR_HP,
                        TxtConsts.DEFLECTOR_BONUS_CREATURES,
                        TxtConsts.DEFLECTOR_BONUS_SHIPS,
                        TxtConsts.DEFLECTOR_BONUS_KWARGS,
                        TxtConsts.DEFLECTOR_DEFLECTION_PERCENT,
                        TxtConsts.DEFLECTOR_BASEDEFLECTOR_PERCENT,
                        TxtConsts.DEFLECTOR_BASEXPGEN_PERCENT,
                        TxtConsts.DEFLECTOR_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.MAGENTA, Color.CYAN,},
                        this
                )
        );

         this.TowerTypes.add(
                        new TowerType(TowerType.TTowerType.DAMAGEMULTIPLIER,
                                null,
                                TxtConsts.DAMAGEMULTIPLIER_NAME ,
                                TowerType.Rotable.NOT_ROTABLE,
                                TxtConsts.DAMAGEMULTIPLIER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                                (int)Math.ceil(TxtConsts.DAMAGEMULTIPLIER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getDAMAGEMULTIPLIER_COST()),
                                TxtConsts.DAMAGEMULTIPLIER_TIMECOST,
                                this.getBulletType(BulletType.TTBulletType.NONE),
                                null,
                                TxtConsts.DAMAGEMULTIPLIER_DESC,
                                TxtConsts.DAMAGEMULTIPLIER_HP,
                                TxtConsts.DAMAGEMULTIPLIER_BONUS_CREATURES,
                                TxtConsts.DAMAGEMULTIPLIER_BONUS_SHIPS,
                                TxtConsts.DAMAGEMULTIPLIER_BONUS_KWARGS,
                                TxtConsts.DAMAGEMULTIPLIER_DEFLECTION_PERCENT,
                                TxtConsts.DAMAGEMULTIPLIER_BASESHIELD_PERCENT,
                                TxtConsts.DAMAGEMULTIPLIER_BASEXPGEN_PERCENT,
                                TxtConsts.DAMAGEMULTIPLIER_BASECOINGENPERCENT,
                                new Color[]{
                                        Color.MAGENTA, Color.CYAN,},
                                this
                        )
                );

        // GERICANNON is the only tower given a second bullet type; every other tower passes null
        // there. Its sub bullet is scaled by the same multibonus_gericannon as its main bullet, so
        // one bonus item raises both.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.GERICANNON,
                        null,
                        TxtConsts.GERICANNON_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.GERICANNON_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.GERICANNON_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGERICANNON_COST()),
                        TxtConsts.GERICANNON_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.GERIBULLETS),
                        this.getBulletType(BulletType.TTBulletType.GERIBULLETS_SUB),
                        TxtConsts.GERICANNON_DESC,
                        TxtConsts.GERICANNON_HP,
                        TxtConsts.GERICANNON_BONUS_CREATURES,
                        TxtConsts.GERICANNON_BONUS_SHIPS,
                        TxtConsts.GERICANNON_BONUS_KWARGS,
                        TxtConsts.GERICANNON_DEFLECTION_PERCENT,
                        TxtConsts.GERICANNON_BASESHIELD_PERCENT,
                        TxtConsts.GERICANNON_BASEXPGEN_PERCENT,
                        TxtConsts.GERICANNON_BASECOINGEN_PERCENT,
                        new Color[]{Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN,},
                        this
                )
        );



        // Called after every tower type exists and before the layout loop, which reads the status
        // bar height and the button width from amap.
        this.amap.initGraph();

        // Bounding box of the tower selection grid: four buttons per row, rows 48 pixels apart.
        int towers_y = (512 - amap.getCalc_statusbar_height() - 18 * 5 - 9);
        // towers_y starts at 512 minus the status bar height minus 99 (18 * 5 + 9). A 32-pixel
        // status bar puts the first row at 381, and later rows get y values 48 larger. The first
        // button sits one pixel right of xstart.
        int towers_x = this.xstart + 1;
        int cw = 0;
        // -1 means unset, and the first tower overwrites all four. With no tower types the loop
        // does not run and all four stay -1.
        this.towers_xend = -1;
        this.towers_xstart = -1;
        this.towers_yend = -1;
        this.towers_ystart = -1;



        for (int i = 0; i < this.getTowerTypes().size(); i++) {
            // All buttons share one width, the game-speed width read from amap.
            int width = amap.getCalc_gamespeed_width();

            int x2 = towers_x;
            // Each button is the game-speed width plus a 3-pixel gap. With width 40 and xstart 0,
            // a row's buttons start at 1, 44, 87 and 130, and towers_xend ends at 130 + 40 + 3 =
            // 173. The box therefore includes the gap after the last button.
            if ((this.towers_xend == -1) || (x2 + width + 3 > this.towers_xend)) {
                this.towers_xend = x2 + width + 3;
            }
            // A button is 45 high plus a 3-pixel gap, which equals the 48-pixel row step. So
            // towers_yend is the y of the last row plus 48.
            if ((this.towers_yend == -1) || (towers_y + 45 + 3 > this.towers_yend)) {
                this.towers_yend = towers_y + 45 + 3;
            }

            // Every row restarts at xstart + 1, so towers_xstart ends at xstart + 1. towers_ystart
            // ends at the first row's y.
            if ((this.towers_xstart == -1) || (x2 < this.towers_xstart)) {
                this.towers_xstart = x2;
            }
            if ((this.towers_ystart == -1) || (towers_y < this.towers_ystart)) {
                this.towers_ystart = towers_y;
            }

            // The next button starts 3 pixels after the end of this one.
            towers_x += width + 3;

            cw++;
            // After four buttons the row wraps back to xstart + 1 and y grows by 48.
            if (cw >= 4) {
                cw = 0;
                towers_x = xstart + 1;
                towers_y += 48;
            }

        }

    }



	/**
	 * Pays 3 coins for every 3 seconds of frame time, but only after the first wave has started.
	 * Time before that is not banked.
	 */
	public void generateCoin(float delta) {
		if (isFirstwavestarted()) {
			// generate money
			coingen_counter += delta;
			// The strict ">" means a payout happens only after more than 3 seconds have built up.
			// The loop covers frames whose delta spans several periods: a counter of 7.5 pays 3
			// coins twice and keeps 1.5 for the next frame.
			while (coingen_counter > 3) {
				increaseMoney(3,true);
				coingen_counter -= 3;
			}
		}
	}

	/**
	 * Same timing as generateCoin, but the 3 points go into generatedXP instead of through
	 * increaseMoney.
	 */
	public void generateXP(float delta) {
		if (isFirstwavestarted()) {
			// generate xp
			xpgen_counter += delta;
			while (xpgen_counter > 3) {
				generatedXP += 3;
				xpgen_counter -= 3;
			}
		}
	}

	public void buildTower(TowerType type, int gridX, int gridY, boolean fromSaved) {
		// When fromSaved is true, the money, disabled-tower and selection checks are skipped and
		// no cost is taken, so a saved tower is placed whatever the current selection is.
		this.battleGuiController.clearHelpCache();
		// check money/or blocked limited towers
		if ((fromSaved || isBuildTowerAbleWithMoney(type,
				UpgradeType.UpgradeCostType.COIN, true,getDataController().getLocalAdminDatas().isDisabledTower(type.getID()))) &&
				(fromSaved || (getSelectedTower()==null && getSelection().isMapSelection() && !isTowerOnSelection()))) {
		
			getResourceController().playSoundQueue(SoundController.Sounds.tower_build);
			// Grid cells are 32 pixels. The pixel position is (grid - 0.5) * 32 truncated to int,
			// so gridX 3 gives 80 and gridX 0 gives -16.
			Tower a_tower = new Tower(this, type,
					(int) (0 + (gridX - .5d) * 32.0), (int) (0 + (gridY - .5d) * 32.0), gridX,gridY);
			// Gatling and twin-gatling towers go to the end of the towers list and all other
			// towers go to the front, so a loop over towers reaches gatling towers last.
			// restoreTower applies the same rule, so keep the two in step.
			if (type.getBulletType()==null || (type.getBulletType().gettBulletType() != BulletType.TTBulletType.GATLINGGUN &&
					type.getBulletType().gettBulletType() != BulletType.TTBulletType.TWINGATLINGGUN))
				towers.addFirst(a_tower);
			else
				towers.addLast(a_tower);
			this.setTowersbuilt(this.getTowersbuilt()+1);
			tower_DrawController.addObject(a_tower);
			// Zapper and y-zapper towers are kept in their own lists as well as in towers and the
			// draw controller.
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.ZAPPER)
				zappertowers.add(a_tower);
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.YZAPPER)
				yzappertowers.add(a_tower);

			selectedTower = a_tower;
			if (!fromSaved)
				decreaseMoney(type.getBaseCost());
			updateState(1, false, false);
			updateShieldAndDmgMulttowers();

		}
	}

	public void restoreBonuses(String blackholePowerCounter,String blackholeMaxPowerCounter,String bombPowerCounter,
							   String bombMaxPowerCounter,String gravitybombPowerCounter,String gravitybombMaxPowerCounter,
							   String dronePowerCounter,String droneMaxPowerCounter,String stonecloudPowerCounter,
							   String stonecloudMaxPowerCounter,String teleportPowerCounter,String teleportMaxPowerCounter,
							   String healrepairPowerCounter,String healrepairMaxPowerCounter) {

		// Each counter defaults to 0. Float.parseFloat throws on null or malformed text and the
		// exception is swallowed, so that bonus counter is restored as 0.
		float pblackholePowerCounter = 0;
		float pbombPowerCounter = 0;
		float pgravitybombPowerCounter = 0;
		float pdronePowerCounter = 0;
		float pstonecloudPowerCounter = 0;
		float pteleportPowerCounter = 0;
		float phealrepairPowerCounter = 0;

		float pblackholeMaxPowerCounter = 0;
		float pbombMaxPowerCounter = 0;
		float pgravitybombMaxPowerCounter = 0;
		float pdroneMaxPowerCounter = 0;
		float pstonecloudMaxPowerCounter = 0;
		float pteleportMaxPowerCounter = 0;
		float phealrepairMaxPowerCounter = 0;

		// try parsing
		try {
			pblackholePowerCounter = Float.parseFloat(blackholePowerCounter);
		} catch (Exception ex) {};
		try {
			pbombPowerCounter = Float.parseFloat(bombPowerCounter);
		} catch (Exception ex) {};
		try {
			pgravitybombPowerCounter = Float.parseFloat(gravitybombPowerCounter);
		} catch (Exception ex) {};
		try {
			pdronePowerCounter = Float.parseFloat(dronePowerCounter);
		} catch (Exception ex) {};
		try {
			pstonecloudPowerCounter = Float.parseFloat(stonecloudPowerCounter);
		} catch (Exception ex) {};
		try {
			pteleportPowerCounter = Float.parseFloat(teleportPowerCounter);
		} catch (Exception ex) {};
		try {
			phealrepairPowerCounter = Float.parseFloat(healrepairPowerCounter);
		} catch (Exception ex) {};

		try {
			pblackholeMaxPowerCounter = Float.parseFloat(blackholeMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pbombMaxPowerCounter = Float.parseFloat(bombMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pgravitybombMaxPowerCounter = Float.parseFloat(gravitybombMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pdroneMaxPowerCounter = Float.parseFloat(droneMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pstonecloudMaxPowerCounter = Float.parseFloat(stonecloudMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pteleportMaxPowerCounter = Float.parseFloat(teleportMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			phealrepairMaxPowerCounter = Float.parseFloat(healrepairMaxPowerCounter);
		} catch (Exception ex) {};

		// restore bonus counters
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.BLACKHOLE,pblackholePowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.BOMB, pbombPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.GRAVITYBOMB, pgravitybombPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.DRONES, pdronePowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.STONECLOUD, pstonecloudPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.TELEPORT, pteleportPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.HEALREPAIR, phealrepairPowerCounter);

		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.BLACKHOLE,pblackholeMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.BOMB,pbombMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.GRAVITYBOMB,pgravitybombMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.DRONES, pdroneMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.STONECLOUD, pstonecloudMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.TELEPORT, pteleportMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.HEALREPAIR, phealrepairMaxPowerCounter);
		

	}

	public void restoreBlackhole(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Positions are truncated to whole pixels before creation. The last entry of blackholes is
		// taken to be the object just created, then its range and state time are overwritten with
		// the saved ones.
		if (createBlackhole((int)pposx, (int)pposy, false) ) {
			Blackhole bh = this.blackholes.getLast();
		
			if (bh!=null) {
				bh.setStateTime(pdowncounterx);
				bh.setRange(prangex);
			}
		}
		
	}

	public void restoreGravitybomb(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last gravity bomb is taken to be the one just
		// created.
		if (createGravityBomb((int)pposx, (int)pposy, false) ) {
			GravityBomb el = this.gravitybombs.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreTeleport(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last teleport is taken to be the one just created.
		if (createTeleport((int)pposx, (int)pposy, false) ) {
			Teleport el = this.teleports.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreHealRepair(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last heal/repair is taken to be the one just
		// created.
		if (createHealRepair((int)pposx, (int)pposy, false) ) {
			HealRepair el = this.healrepairs.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreBlastwave(String posx,String posy,String prange,String pmaxranges,
								 String pwaverange,String pdelaytime,String pdowncounter,String ptiming,
								 String pspeed,String pnum,String pcolor,
								 String bombing,String pdamagetype,String pforce) {
		
		float fposx = 0;
		float fposy = 0;
		double fprange = 0;
		float floatfprange = 0;
		float fpmaxranges  = 0;
		float pdowncounterx = 0;
		float delaytime = 0;

		int itiming = 0;
		int iforce = 0;
		int ispeed = 0;
		int inum = 0;
		int ibombing = 0;
		int icolor = 0;
		int idamagetype = 0;

		// parsing
		try {
			fposx =  Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			fposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			// prange fills the float range and pwaverange fills the double range. They reach
			// addBlastWaves as separate arguments in that order.
			floatfprange = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			fprange = Double.parseDouble(pwaverange);
		} catch (Exception ex) {};
		try {
			fpmaxranges= Float.parseFloat(pmaxranges);
		} catch (Exception ex) {};

		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		try {
			delaytime = Float.parseFloat(pdelaytime);
		} catch (Exception ex) {};

		try {
			itiming = Integer.parseInt(ptiming);
		} catch (Exception ex) {};
		try {
			iforce = Integer.parseInt(pforce);
		} catch (Exception ex) {};
		try {
			ispeed = Integer.parseInt(pspeed);
		} catch (Exception ex) {};
		try {
			inum = Integer.parseInt(pnum);
		} catch (Exception ex) {};

		try {
			ibombing = Integer.parseInt(bombing);
		} catch (Exception ex) {};
		try {
			icolor = Integer.parseInt(pcolor);
		} catch (Exception ex) {};
		try {
			idamagetype = Integer.parseInt(pdamagetype);
		} catch (Exception ex) {};

		BlastWave.BlastTiming timing = null;
		BlastWave.BlastForce force = null;
		BlastWave.BlastSpeed speed = null;
		BlastWave.BlastNum num = null;
		// An index outside an enum's range leaves that value null, and null is passed on. A failed
		// parse gives index 0, which is the first constant.
		if (itiming>=0 && itiming<BlastWave.BlastTiming.values().length) {
			timing = BlastWave.BlastTiming.values()[itiming];
		}
		if (iforce>=0 && iforce<BlastWave.BlastForce.values().length) {
			force = BlastWave.BlastForce.values()[iforce];
		}
		if (ispeed>=0 && ispeed<BlastWave.BlastSpeed.values().length) {
			speed = BlastWave.BlastSpeed.values()[ispeed];
		}
		if (inum>=0 && inum<BlastWave.BlastNum.values().length) {
			num = BlastWave.BlastNum.values()[inum];
		}
		
		// icolor is read as a packed ARGB8888 int, so the colour must have been saved in that
		// layout. A failed parse gives 0, which is transparent black.
		Color clr = new Color();
		Color.argb8888ToColor(clr,icolor);

		BlastWave.BlastDamageType damagetype = null;
		if (idamagetype>=0 && idamagetype<BlastWave.BlastDamageType.values().length) {
			damagetype = BlastWave.BlastDamageType.values()[idamagetype];
		}

		// Only the exact value 1 turns bombing on. Anything else, including a failed parse, leaves
		// it off.
		boolean isbombing = (ibombing==1)?true:false;

		// Unlike the other restore methods, this one has no success check. The wave is always
		// added, and then the last entry of blastwaves gets the saved timers.
		addBlastWaves(fposx, fposy, floatfprange, fprange, fpmaxranges, timing, speed, num, clr, null, null, damagetype, force);
		BlastWave bw = this.blastwaves.getLast();
		if (bw!=null) {
			bw.setStateTime(pdowncounterx);
			bw.setDelayTime(delaytime);
			bw.setNow_bombing(isbombing);
		}
		
	}

	public void restoreStonecloud(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last stone cloud is taken to be the one just
		// created.
		if (createStoneCloud((int)pposx, (int)pposy, false) ) {
			StoneCloud el = this.stoneclouds.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreNWE(String pCurrentreleasednum,String pReleasednum,String pEnemynum,String pSeqTime,
						   String pUpgradeId,String pSubSeqTime,String pSizeupgrade,String pTypeUpgrade,
						   String pFormationUpgrade,String pMainenemy,String pUserSpeedUpgrade,String pDamageChangeWhenUpgraded,
						   String pMaxupgrade,String pBossname,String pCombinationValue,String pBossMaxHp,
						   String pBossflag) {
		
		// -1 marks a value that did not parse. The two sequence times and the index fields must
		// move off -1 for the element to be added. Speed upgrade, damage change and boss hp may
		// stay at -1 and are passed on unchanged.
		float fSubSeqTime = -1;
		float fSeqTime = -1;
		float fPUserSpeedUpgrade = -1;
		float fpBossMaxHp = -1;
		float fpDamageChangeWhenUpgraded = -1;

		int ipEnemynum = -1;
		int ipReleasednum = -1;
		int ipCurrentreleasednum = -1;
		int ipUpgradeId = -1;
		int ipSizeupgrade = -1;
		int ipTypeUpgrade = -1;
		int ipFormationUpgrade = -1;
		// Max upgrade and combination value default to 0 rather than -1, and neither is ever used
		// to reject the element.
		int imaxUpgrade = 0;
		int ipMainenemy = -1;
		int icombinationValue = 0;

		boolean bbossname = false;
		boolean bbossflag = false;

		// parsing
		try {
			fSubSeqTime = Float.parseFloat(pSubSeqTime);
		} catch (Exception ex) {};
		try {
			fSeqTime = Float.parseFloat(pSeqTime);
		} catch (Exception ex) {};
		try {
			fPUserSpeedUpgrade = Float.parseFloat(pUserSpeedUpgrade);
		} catch (Exception ex) {};
		try {
			fpBossMaxHp = Float.parseFloat(pBossMaxHp);
		} catch (Exception ex) {};
		try {
			fpDamageChangeWhenUpgraded = Float.parseFloat(pDamageChangeWhenUpgraded);
		} catch (Exception ex) {};

		try {
			// Boss name and boss flag are true only for the integer 1. Any other value, or a
			// failed parse, gives false.
			bbossname = (Integer.parseInt(pBossname)==1);
		} catch (Exception ex) {};
		try {
			bbossflag = (Integer.parseInt(pBossflag)==1);
		} catch (Exception ex) {};

		try {
			icombinationValue = Integer.parseInt(pCombinationValue);
		} catch (Exception ex) {};
		try {
			ipEnemynum = Integer.parseInt(pEnemynum);
		} catch (Exception ex) {};
		try {
			ipReleasednum = Integer.parseInt(pReleasednum);
		} catch (Exception ex) {};
		try {
			ipCurrentreleasednum = Integer.parseInt(pCurrentreleasednum);
		} catch (Exception ex) {};
		try {
			ipUpgradeId = Integer.parseInt(pUpgradeId);
		} catch (Exception ex) {};

		try {
			ipMainenemy = Integer.parseInt(pMainenemy);
		} catch (Exception ex) {};
		try {
			imaxUpgrade = Integer.parseInt(pMaxupgrade);
		} catch (Exception ex) {};
		try {
			ipSizeupgrade = Integer.parseInt(pSizeupgrade);
		} catch (Exception ex) {};
		try {
			ipTypeUpgrade = Integer.parseInt(pTypeUpgrade);
		} catch (Exception ex) {};
		try {
			ipFormationUpgrade = Integer.parseInt(pFormationUpgrade);
		} catch (Exception ex) {};

		WaveElement.UnitSizeType sizeupgrade = null;
		ResourceController.UnitType typeupgrade = null;
		WaveElement.Formation formation = null;
		if (ipSizeupgrade>=0 && ipSizeupgrade<WaveElement.UnitSizeType.values().length) {
			sizeupgrade = WaveElement.UnitSizeType.values()[ipSizeupgrade];
		}
		if (ipTypeUpgrade>=0 && ipTypeUpgrade< ResourceController.UnitType.values().length) {
			typeupgrade = ResourceController.UnitType.values()[ipTypeUpgrade];
		}
		if (ipFormationUpgrade>=0 && ipFormationUpgrade<WaveElement.Formation.values().length) {
			formation = WaveElement.Formation.values()[ipFormationUpgrade];
		}

		// The element is dropped silently unless every index is non-negative, the enemy count is
		// at least 1, all three enum lookups succeed and both sequence times parse. A saved time
		// of exactly -1 is also treated as missing.
		if (ipCurrentreleasednum>=0 && ipReleasednum>=0 && ipEnemynum>0 && ipUpgradeId>=0 &&
				ipSizeupgrade>=0 && ipTypeUpgrade>=0 && ipFormationUpgrade>=0 && ipMainenemy>=0 &&
				sizeupgrade!=null && typeupgrade!=null && formation!=null &&
				fSeqTime!=-1 && fSubSeqTime!=-1) {
			WaveElement waveel = new WaveElement();
			waveel.init(ipEnemynum, sizeupgrade, ipUpgradeId, getDataController().getEnemyType(typeupgrade), formation, fSubSeqTime, fSeqTime, fPUserSpeedUpgrade, fpDamageChangeWhenUpgraded, imaxUpgrade,bbossname, icombinationValue, fpBossMaxHp,bbossflag);
			// Main enemy is true only for the value 1. Zero or any other non-negative value gives
			// false.
			waveel.setMainEnemy(ipMainenemy==1);
			waveel.setCurrentReleasednum(ipCurrentreleasednum);
			waveel.setReleasednum(ipReleasednum);
			waveel.setMainEnemy(ipMainenemy==1);
			getNextWavecontroller().getNextwaveelements().add(waveel);
		}
		
	}

	/**
	 * Rebuilds one tower from saved strings. Unlike buildTower, it takes no money and does not add
	 * to towersbuilt.
	 */
	public void restoreTower(String pHp,String pMaxHp,String pUpgradeLevel,String pUpgradeValue,
							 String pXP,String pType,String pTiletypex,String pTiletypey,
							 String pKillnum,String pDowncounter, String pPrevType) {
		
		float fDowncounter = 0;

		long lMaxHp = -1;
		long lHp = -1;
		long lXP = -1;

		int iUpgradeLevel = -1;
		int iUpgradeValue = 0;
		int iTiletypex = -1;
		int iTiletypey = -1;
		int iType = -1;
		int iPrevType = -1;
		int iKillnum = -1;

		// parse values
		try {
			fDowncounter = Float.parseFloat(pDowncounter);
		} catch (Exception ex) {};

		try {
			iTiletypex = Integer.parseInt(pTiletypex);
		} catch (Exception ex) {};
		try {
			iTiletypey = Integer.parseInt(pTiletypey);
		} catch (Exception ex) {};
		try {
			// A negative or unparsable upgrade value falls back to 0 instead of rejecting the
			// tower.
			int parsedUpgradeValue = Integer.parseInt(pUpgradeValue);
			if (parsedUpgradeValue>=0)
				iUpgradeValue = parsedUpgradeValue;
		} catch (Exception ex) {};
		try {
			iUpgradeLevel = Integer.parseInt(pUpgradeLevel);
		} catch (Exception ex) {};
		try {
			iPrevType = Integer.parseInt(pPrevType);
		} catch (Exception ex) {};

		try {
			iType = Integer.parseInt(pType);
		} catch (Exception ex) {};
		try {
			iKillnum = Integer.parseInt(pKillnum);
		} catch (Exception ex) {};
		try {
			lHp = Long.parseLong(pHp);
		} catch (Exception ex) {};
		try {
			lMaxHp = Long.parseLong(pMaxHp);
		} catch (Exception ex) {};
		try {
			lXP = Long.parseLong(pXP);
		} catch (Exception ex) {};

		TowerType.TTowerType iprevtowertype = null;
		TowerType.TTowerType itowertype = null;

		// An out-of-range type index leaves the tower type null, and the check below then rejects
		// the tower. An invalid previous type is stored as null.
		if (iType>=0 && iType<TowerType.TTowerType.values().length) {
			itowertype = TowerType.TTowerType.values()[iType];
		}
		if (iPrevType>=0 && iPrevType<TowerType.TTowerType.values().length) {
			iprevtowertype = TowerType.TTowerType.values()[iPrevType];
		}

		// Max hp is not part of this check, so an unparsable max hp is stored as -1.
		if (iUpgradeLevel>=0 && iUpgradeValue>=0 && lHp>=0 && lXP>=0 && iTiletypex>=0 &&
				iTiletypey>=0 && iType>=0 && iKillnum>=0 && itowertype!=null) {

			TowerType tower = getTowerType(itowertype);
			// Uses the same 32-pixel cell placement as buildTower, e.g. tile 3 gives 80.
			Tower a_tower = new Tower(this, tower,
					(int) (0 + (iTiletypex - .5d) * 32.0), (int) (0 + (iTiletypey - .5d) * 32.0), iTiletypex, iTiletypey);
			a_tower.setUpgradelevel(iUpgradeLevel);
			a_tower.setUpgradeValue(iUpgradeValue);
			a_tower.setPrevTowerType(iprevtowertype);
			a_tower.setHp(lHp);
			a_tower.setChangedowncounter(fDowncounter);
			a_tower.setMaxHp(lMaxHp);
			a_tower.setXp(lXP);
			a_tower.setKillNum(iKillnum);
			if (tower.getBulletType()==null || (tower.getBulletType().gettBulletType() != BulletType.TTBulletType.GATLINGGUN &&
					tower.getBulletType().gettBulletType() != BulletType.TTBulletType.TWINGATLINGGUN))
				towers.addFirst(a_tower);
			else
				towers.addLast(a_tower);
			tower_DrawController.addObject(a_tower);
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.ZAPPER)
				zappertowers.add(a_tower);
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.YZAPPER)
				yzappertowers.add(a_tower);
			}

		// The selection is cleared and the shield/damage multipliers are recomputed on every call,
		// even when the tower was rejected.
		selectedTower = null;
		updateShieldAndDmgMulttowers();
	}



	/**
	 * Restores one cached unit animation from saved strings. Each field that fails to parse keeps
	 * its default value.
	 */
	public void restoreAnim(String index, String color80s, String type, String colorB, String colorC, String isMini, String size){
		// Defaults to 0, so a missing or unparsable value counts as not mini. Only exactly 1 means
		// mini.
		int ii_isMini=0;
		int ii_color80=-1;
		int ii_colorB=-1;
		int ii_colorC=-1;
		int ii_size=-1;
		int ii_add=-1;
		int ii_type=-1;
		try {
			ii_isMini=Integer.parseInt(isMini);
		} catch (Exception e) {
		}
		try {
			ii_color80=Integer.parseInt(color80s);
		} catch (Exception e) {}

		try {
			ii_colorB=Integer.parseInt(colorB);
		} catch (Exception e) {}

		try {
			ii_colorC=Integer.parseInt(colorC);
		} catch (Exception e) {}

		try {
			ii_size=Integer.parseInt(size);
		} catch (Exception e) {}
		WaveElement.UnitSizeType unitsize = null;
		// An out-of-range size id leaves unitsize null instead of throwing.
		if((ii_size>=0)&&(ii_size<WaveElement.UnitSizeType.values().length)){
			unitsize = WaveElement.UnitSizeType.values()[ii_size];
		}

		try {
			ii_add=Integer.parseInt(index);
		} catch (Exception e) {}


		try {
			ii_type=Integer.parseInt(type);
		} catch (Exception e) {}
		ResourceController.UnitType unittype = null;
		if((ii_type>=0)&&(ii_type<ResourceController.UnitType.values().length)){
			unittype = ResourceController.UnitType.values()[ii_type];
		}

		// Requires index, main color and a known unit type. Secondary colors and size may stay -1
		// or null and are passed on as they are.
		if((ii_add>=0)&&(ii_color80>=0)&&(ii_type>=0)&&(ii_isMini>=0)&&(unittype!=null)) {
			putAllanim(ii_add, unittype, ii_color80, ii_colorB, ii_colorC, ii_isMini==1, unitsize);
		}
	}


	public void restoreSeed(String seed){
		int ii_seed=-1;
		try {
			ii_seed=Integer.parseInt(seed);
		} catch (Exception e) {
		}
		// Negative and unparsable seeds are dropped. new_seeds starts as null, so it must be
		// created before this is called.
		if(ii_seed>=0) {
			new_seeds.add(ii_seed);
		}
	}
	private void putAllanim(int index, ResourceController.UnitType unittype, int color80, int colorC, int colorD, boolean isMini, WaveElement.UnitSizeType unitsize) {
		if(allanimations==null) allanimations = new HashMap<Integer, IndexedAnimationsHolder>();
		UnitColors unitcolors = getDataController().getUnitColors(color80, colorC, colorD);
		// Tracks the highest index seen so far, whatever order the entries are restored in.
		if(allanimationsindex<index) allanimationsindex=index;
		// The animation is built only the first time an index appears. Later calls for the same
		// index only update its size type, and their colors and type are ignored.
		if(allanimations.get(index)==null) {
			AnimationArray unitskeleton = getResourceController().getUnitSkeleton(unittype, unitcolors.getColor80(), unitcolors.getColor10_1(), unitcolors.getColor10_2(), colorC);
			IndexedAnimationsHolder newidanim = new IndexedAnimationsHolder(unitsize, index, 
					getResourceController().getUnitAnimation(isMini, false, getDataController().getLocalAdminDatas().getGalaxyCurrentLnf(), unitskeleton, false), 
					getResourceController().getStoneAnimation(unitskeleton), unitcolors.getColor80(), unitcolors.getColor10_1(), unitcolors.getColor10_2(),
					color80, unittype, colorC, colorD, isMini
			);
			allanimations.put(index, newidanim);
		} else {
			allanimations.get(index).updateSizeType(unitsize);
		}

	}


	public void restoreEnemy(int enemy_id,
			String Shand, String Shand0, 
			String seviye, String Sxpoint, 
			String stype, 
			String SonRoute, 
			String sizeid, 
			String sspeed, String sx, String sy,
			String scount, 
			String sscale, 
			String smainindex,
			String sf_radiacion_damage,
			String sf_radiacion_frame,
			String sf_force_angle,
			String sf_force_power,
			String sf_freezeCounter,
			String sf_geri_damage,
			String sf_geri_frame,
			String sf_nano_damage, 
			String sf_nano_frame,
			String sf_escape_x,
			String sf_escape_y,
			String sf_escapeSeq,
			String sf_sight,
			String sf_range,
			String smaxhpupgradelevel,
			String sbarrier,
			String slevelup,
			String sinvisible,
			String f_bossenemyindex) {
		
		// Each field starts at a default and keeps it if parsing fails, so one bad field never
		// aborts the restore.
		long if_radiacion_damage=-1;
		try {if_radiacion_damage=Long.parseLong(sf_radiacion_damage);} catch (Exception e) {}
		long if_geri_damage=-1;
		try {if_geri_damage=Long.parseLong(sf_geri_damage);} catch (Exception e) {}
		long if_nano_damage=-1;
		try {if_nano_damage=Long.parseLong(sf_nano_damage);} catch (Exception e) {}
		float if_sight=-1;
		try {if_sight=Float.parseFloat(sf_sight);} catch (Exception e) {}
		float if_range=-1;
		try {if_range=Float.parseFloat(sf_range);} catch (Exception e) {}
		boolean b_barrier=false;
		try {b_barrier=(Integer.parseInt(sbarrier)==1);} catch (Exception e) {}
		boolean b_invisible=false;
		try {b_invisible=(Integer.parseInt(sinvisible)==1);} catch (Exception e) {}
		int i_levelup=0;
		try {i_levelup=Integer.parseInt(slevelup);} catch (Exception e) {}
		long if_radiacion_frame=-1;
		try {if_radiacion_frame=Long.parseLong(sf_radiacion_frame);} catch (Exception e) {}
		long if_geri_frame=-1;
		try {if_geri_frame=Long.parseLong(sf_geri_frame);} catch (Exception e) {}
		long if_nano_frame=-1;
		try {if_nano_frame=Long.parseLong(sf_nano_frame);} catch (Exception e) {}
		long if_force_power=-1;
		try {if_force_power=Long.parseLong(sf_force_power);} catch (Exception e) {}
		float if_force_angle=-1;
		try {if_force_angle=Float.parseFloat(sf_force_angle);} catch (Exception e) {}
		long i_freezeCounter=-1;
		try {i_freezeCounter=Long.parseLong(sf_freezeCounter);} catch (Exception e) {}
		float if_escape_x=-1;
		try {if_escape_x=Float.parseFloat(sf_escape_x);} catch (Exception e) {}
		float if_escape_y=-1;
		try {if_escape_y=Float.parseFloat(sf_escape_y);} catch (Exception e) {}
		int iescapeSeq=0;
		try {iescapeSeq=Integer.parseInt(sf_escapeSeq);} catch (Exception e) {}
		int imainenemy=0;
		try {imainenemy=Integer.parseInt(smainindex);} catch (Exception e) {}
		int ibossenemyindex=0;
		try {ibossenemyindex=Integer.parseInt(f_bossenemyindex);} catch (Exception e) {}
		long ihand=-1;
		try {ihand=Long.parseLong(Shand);} catch (Exception e) {}
		long ihand0=0;
		try {ihand0=Long.parseLong(Shand0);} catch (Exception e) {}
		double ixpoint=0;
		try {ixpoint=Double.parseDouble(Sxpoint);} catch (Exception e) {}
		float isc=0;
		try {isc=Float.parseFloat(sscale);} catch (Exception e) {}
		float iSpeed=-1;
		try {iSpeed=Float.parseFloat(sspeed);} catch (Exception e) {}
		int icn=-1;
		int iseviye=-1;
		try {iseviye=Integer.parseInt(seviye);} catch (Exception e) {}
		int iid=-1;

		try {iid=Integer.parseInt(stype);} catch (Exception e) {}
		EnemyType et = null;
		if((iid>=0)&&(iid<getDataController().getEnemyTypes().size())) {
			et=getDataController().getEnemyTypes().get(iid);
		}

		int isul=-1;

		try {isul=Integer.parseInt(sizeid);} catch (Exception e) {}
		WaveElement.UnitSizeType sut = null;
		if((isul>=0)&&(isul<WaveElement.UnitSizeType.values().length)) {
			sut=WaveElement.UnitSizeType.values()[isul];
		}

		int ionroute=-1;

		try {ionroute=Integer.parseInt(SonRoute);} catch (Exception e) {}
		int ix=-1;
		int iy=-1;

		try {ix=Integer.parseInt(sx);} catch (Exception e) {}
		try {iy=Integer.parseInt(sy);} catch (Exception e) {}
		try {icn=Integer.parseInt(scount);} catch (Exception e) {}

		// An enemy is created only when level, hp, xp, type id, count, enemy type and size are
		// valid and speed parsed. A speed saved as exactly -1 cannot be told apart from a parse
		// failure and is rejected.
		if((iseviye>=0)&&(ihand>=0)&&(ixpoint>=0)&&(iid>=0)&&(icn>=0)&&(et!=null)&&(sut!=null)&&(iSpeed!=-1)) {
			Enemy enemy = EnemyPool.obtain();

			enemy.init(enemy_id, this, et, amap, sut, iSpeed, isc, if_sight, if_range, (b_barrier), i_levelup, (b_invisible));

			enemy.setOnRoute(ionroute);

			enemy.setMainEnemy(imainenemy==1);
			enemy.setBossIndex(ibossenemyindex);

			enemy.setX(ix);
			enemy.setY(iy);
			enemy.setUpgradeLevel(iseviye);
			// The current hp is set before the max hp. A missing max hp falls back to 0.
			enemy.setHp(ihand);
			enemy.setMaxHp(ihand0, true);
			enemy.setXp(ixpoint);
			
			enemy.setFreezeCounter(i_freezeCounter);
			enemy.setGeri_frame(if_geri_frame);
			enemy.setGeri_damage(if_geri_damage);
			enemy.setNano_frame(if_nano_frame);
			enemy.setNano_damage(if_nano_damage);
			enemy.setAcid_frame(if_radiacion_frame);
			enemy.setAcid_damage(if_radiacion_damage);
			enemy.setForceAngle(if_force_angle);
			enemy.setForcePower(if_force_power);
			enemy.setEscapeSeq(iescapeSeq==1);
			enemy.setEscape_x(if_escape_x);
			enemy.setEscape_y(if_escape_y);
			
			enemyAdd(enemy);
		}
		// Runs even when no enemy was added, so any restore call drops the tower selection and
		// recomputes shield and damage towers.
		selectedTower=null;
		updateShieldAndDmgMulttowers();
	}
	public void restoreStone(int stone_id, String sg_hp, String sg_hp0,
			 String sg_size_id, String sx, String sy,
			 String s_force_angle, String s_force_power,
			 String s_rotation_constant_speed,
			 String s_forced_rotation,
			 String g_index) {
		long gluker_hp=-1;
		long gluker_hp0=0;
		float g_rotation=0;
		int i_gindex=0;
		try {i_gindex=Integer.parseInt(g_index);} catch (Exception e) {}
		float i_force_angle=-1;
		float i_force_power=-1;
		float i_rc_speed=0;
		try {i_force_power=Float.parseFloat(s_force_power);} catch (Exception e) {}
		try {i_rc_speed=Float.parseFloat(s_rotation_constant_speed);} catch (Exception e) {}
		try {i_force_angle=Float.parseFloat(s_force_angle);} catch (Exception e) {}
		
		try {gluker_hp=Long.parseLong(sg_hp);} catch (Exception e) {}
		try {gluker_hp0=Long.parseLong(sg_hp0);} catch (Exception e) {}
		try {g_rotation=Float.parseFloat(s_forced_rotation);} catch (Exception e) {}
		int gwid=-1;try {gwid=Integer.parseInt(sg_size_id);} catch (Exception e) {}
		WaveElement.UnitSizeType fdust = null;
		if((gwid>=0)&&(gwid<WaveElement.UnitSizeType.values().length)) {
			fdust=WaveElement.UnitSizeType.values()[gwid];
		}

		int fx=-1;try {fx=Integer.parseInt(sx);} catch (Exception e) {}
		int fy=-1;try {fy=Integer.parseInt(sy);} catch (Exception e) {}
		// Only hp and size are required. Unparsable coordinates stay -1 and the stone is still
		// created at that position.
		if((gluker_hp>=0)&&(fdust!=null)) {
			Stone newstone = StoneObjectsPool.obtain();
			newstone.init(this, fx, fy, fdust, g_rotation, stone_id, gluker_hp, i_gindex, 0, 0);
			newstone.setX(fx);
			newstone.setY(fy);
			newstone.setRotationForced(g_rotation);
			newstone.setHp(gluker_hp);
			newstone.setMaxHp(gluker_hp0, true);
			newstone.setForceAngle(i_force_angle);
			newstone.setForcePower(i_force_power);
			newstone.setRotationConstSpeed(i_rc_speed);
			getStoneobjects().add(newstone);
		}
	}
	/**
	 * restoredrone reads dronebullettype, so this must run before drones are restored. Until then
	 * the field holds null.
	 */
	public void restoreDWI(int i_dwi) {
		dronebullettype=null;
		DroneWeaponTypeController dwt_con = new DroneWeaponTypeController();
		if((dwt_con.getDroneWeaponTypes()!=null)&&(i_dwi>=0)&&(i_dwi<dwt_con.getDroneWeaponTypes().size())&&(dwt_con.getDroneWeaponTypes().get(i_dwi)!=null)){
			dronebullettype = dwt_con.getDroneWeaponTypes().get(i_dwi).getBullettype();
		}
		// An out-of-range index, a null list or a null entry all fall back to MELEE, so restored
		// drones always get a bullet type.
		if(dronebullettype==null) dronebullettype=BulletType.TTBulletType.MELEE;
	}
	public void restoredrone(String sg_hand,
			String sg_h0,
			String sg_seviye,
			String sxpoint,
			String sx,
			String sy,
			String sspeed,
			String smstyle, String dronegroup1, String distance, String angle0) {
		float f_distance = 1;try {f_distance = Integer.parseInt(sspeed);} catch (Exception e) {}
		float f_angle=0;try {f_angle = Float.parseFloat(distance);} catch (Exception e) {}
		float f_rotation=0;try {f_rotation = Float.parseFloat(angle0);} catch (Exception e) {}
		int fdrone_group=-1;try{fdrone_group = Integer.parseInt(dronegroup1);}catch(Exception e){}
		// Keeps dronegroup one above the highest restored group, so later groups do not reuse a
		// restored number; restoring groups 0 and 3 leaves it at 4.
		if(dronegroup<=fdrone_group) dronegroup=fdrone_group+1;
		int i_mstyle=0;
		try {i_mstyle=Integer.parseInt(smstyle);} catch (Exception e) {}
		long i_hand0=-1;
		long i_hand=-1;
		// Hit points are parsed as int. A value outside the int range fails, stays -1, and the
		// drone is skipped.
		try {i_hand = Integer.parseInt(sg_hand);} catch (Exception e) {}
		try {i_hand0 = Integer.parseInt(sg_h0);} catch (Exception e) {}
		double i_xp=0;
		try {i_xp=Double.parseDouble(sxpoint);} catch (Exception e) {}
		int i_lev=-1;
		try {i_lev=Integer.parseInt(sg_seviye);} catch (Exception e) {}
		int fx=-1;try {fx=Integer.parseInt(sx);} catch (Exception e) {}
		int fy=-1;try {fy=Integer.parseInt(sy);} catch (Exception e) {}
		if((i_lev>=0)&&(i_hand>=0)&&(i_xp>=0)) {
			Drone drone = dronePool.obtain();
			DroneType dt = getDroneTypes().get(0);
			// The drone level is the stored battle drones upgrade level plus one. The saved
			// upgrade level is applied after init.
			drone.init(this, dt, dronebullettype, f_distance, fx, fy, WaveElement.UnitSizeType.SMALL, false, 1, getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel).getLevel()+1,i_mstyle,fdrone_group,f_angle,f_rotation);
			
			drones.add(drone);
			drone.setGraph_index(i_mstyle);
			drone.setX(fx);
			drone.setY(fy);
			drone.setUpgradeLevel(i_lev);
			
			drone.setHp(i_hand);
			drone.setMaxHp(i_hand0, true);
			drone.setXp(i_xp);
		}
	}
	public void sellSelectedTower() {
		if(selectedTower!=null) {
			increaseMoney(selectedTower.getSellValue(), false);
			// The sell value is paid out and also added to the running total of sold value.
			setSelledValue(selledValue+selectedTower.getSellValue());
			// Detaches every zapper bullet from this tower before the list is cleared, so no
			// bullet keeps a link to a removed tower.
			for(int i=0; i<selectedTower.getZapperBullets().size(); i++) selectedTower.getZapperBullets().get(i).setParentTower(null);
			selectedTower.getZapperBullets().clear();
			towers.remove(selectedTower);
			if(selectedTower.getTowerType().getID()==TowerType.TTowerType.ZAPPER) {
				zappertowers.remove(selectedTower);
			}
			if(selectedTower.getTowerType().getID()==TowerType.TTowerType.YZAPPER) {
				yzappertowers.remove(selectedTower);
			}
			tower_DrawController.deleteObject(selectedTower);
			// Cleared only after the last use above, because every removal step reads
			// selectedTower.
			selectedTower=null;
			battleGuiController.upgradeButtonsChecked(null,true,false);
			updateState(1,false,false);
			updateShieldAndDmgMulttowers();
		}
	}





    /*!
	 * \brief Draws enemies and drones together with their effects, health bars and status overlays.
	 *
	 * The flags are collected first, so each effect is drawn in a single batch pass only when
	 * at least one enemy or drone needs it.
	 */

    private void drawEnemies(final LinkedList<Enemy> myenemies, final LinkedList<Drone> drones, boolean iszapper, float dt,
                             final DrawController drawController, boolean istower )
    {
        // Each flag is 0 for "skip this pass" or 1 for "run this pass". Once any enemy or drone
        // sets a flag to 1, it stays 1 for the rest of the call. Enemies and drones share these
        // flags.
        int acidflag = 0;
        int routewarningflag = 0;
        int nanoflag = 0;
        int geriflag = 0;
        int brutalflag = 0;
        int lifebarflag = 0;
        int regenflag = 0;
        int regensupportflag = 0;
        int reanimationflag = 0;
        int cyanflag = 0;
        int magantaflag = 0;

        // Only drones set these weapon flags, and only when iszapper is true.
        int yzapperflag = 0;
        int beamflag = 0;
        int gatlingflag = 0;

        // First, loop through the enemy list, collecting which effects have to be drawn.

        this.titleBatch.begin();
        // SpriteBatch keeps its color across begin/end. The drone nano, geri, acid and
        // route-warning passes below set no color, so they draw with the white set here.
        this.titleBatch.setColor( Color.WHITE );

        // myenemies is not null-checked, so it must be non-null. An empty list leaves every
        // enemy-driven flag at 0.
        for( int i = 0; i < myenemies.size(); i++ )
        {
            // The flag stays 0 only while it is still 0 and this entity does not need the effect.
            // Otherwise it becomes 1. For entities answering false, true, false, the flag ends at
            // 1.
            if( acidflag == 0 && !myenemies.get( i ).isAcidDraw() )
            {
                acidflag = 0;
            }
            else
            {
                acidflag = 1;
            }
            if( routewarningflag == 0 && !myenemies.get( i ).isRouteWarning() )
            {
                routewarningflag = 0;
            }
            else
            {
                routewarningflag = 1;
            }
            if( geriflag == 0 && !myenemies.get( i ).isGeriDraw() )
            {
                geriflag = 0;
            }
            else
            {
                geriflag = 1;
            }
            // Only enemies feed brutalflag. It has no drone counterpart.
            if( brutalflag == 0 && !myenemies.get( i ).isInBrutalWave() )
            {
                brutalflag = 0;
            }
            else
            {
                brutalflag = 1;
            }

            // Track whether this enemy has regeneration effects.

            if( myenemies.get( i ).isHealrepair_boost() )
            {
                // An entity with the heal/repair boost only feeds regensupportflag, and every
                // other entity only feeds regenflag. This split matches the filtered regeneration
                // passes below.
                if( regensupportflag == 0 && !myenemies.get( i ).isRegenDraw() )
                {
                    regensupportflag = 0;
                }
                else
                {
                    regensupportflag = 1;
                }
            }
            else
            {
                if( regenflag == 0 && !myenemies.get( i ).isRegenDraw() )
                {
                    regenflag = 0;
                }
                else
                {
                    regenflag = 1;
                }
            }

            if( reanimationflag == 0 && !myenemies.get( i ).isReanimDraw() )
            {
                reanimationflag = 0;
            }
            else
            {
                reanimationflag = 1;
            }
            if( nanoflag == 0 && !myenemies.get( i ).isNanoDraw() )
            {
                nanoflag = 0;
            }
            else
            {
                nanoflag = 1;
            }
            if( lifebarflag == 0 && !myenemies.get( i ).isDrawHpBar() )
            {
                lifebarflag = 0;
            }
            else
            {
                lifebarflag = 1;
            }

            // Track whether cyan or magenta health bars are needed.

            if( cyanflag == 0 && !myenemies.get( i ).isDrawHPCyan()  )
            {
                cyanflag = 0;
            }
            else
            {
                cyanflag = 1;
            }
            if( magantaflag == 0 && !myenemies.get( i ).isDrawHPMagenta() )
            {
                magantaflag = 0;
            }
            else
            {
                magantaflag = 1;
            }

            // Advances this enemy's own animation state by dt once per call, before any of its
            // effects are drawn.
            myenemies.get( i ).processStateTime( dt );
        }

        // Loop through the drone list as well; in zapper mode only the weapon effects are collected.

        if( drones != null )
        {
            // In zapper mode, drones feed only the three weapon flags, and processStateTime is
            // never called on them.
            for( int i = 0; i < drones.size(); i++ )
            {
                if( iszapper )
                {
                    if( yzapperflag == 0 && !drones.get( i ).isDrawYZapper() )
                    {
                        yzapperflag = 0;
                    }
                    else
                    {
                        yzapperflag = 1;
                    }
                    if( beamflag == 0 && !drones.get( i ).isDrawbeam())
                    {
                        beamflag = 0;
                    }
                    else
                    {
                        beamflag = 1;
                    }
                    if( gatlingflag == 0 && !drones.get( i ).isDrawGatling())
                    {
                        gatlingflag = 0;
                    }
                    else
                    {
                        gatlingflag = 1;
                    }
                }
                else
                {
                    // These are the same flags the enemy loop uses. A drone can switch on a pass
                    // that then also runs over every enemy, and the reverse.
                    if( acidflag == 0 && !drones.get( i ).isAcidDraw() )
                    {
                        acidflag = 0;
                    }
                    else
                    {
                        acidflag = 1;
                    }
                    if( routewarningflag == 0 && !drones.get( i ).isRouteWarning() )
                    {
                        routewarningflag = 0;
                    }
                    else
                    {
                        routewarningflag = 1;
                    }
                    if( geriflag == 0 && !drones.get( i ).isGeriDraw() )
                    {
                        geriflag = 0;
                    }
                    else
                    {
                        geriflag = 1;
                    }

                    // Set regeneration drawing flag for the drone. If the drone has regenerative -supporting- abilities,
                    // track them separately from normal regeneration.

                    if( drones.get( i ).isHealrepair_boost() )
                    {
                        if( regensupportflag == 0 && !drones.get( i ).isRegenDraw() )
                        {
                            regensupportflag = 0;
                        }
                        else
                        {
                            regensupportflag = 1;
                        }
                    }
                    else
                    {
                        if( regenflag == 0 && !drones.get( i ).isRegenDraw() )
                        {
                            regenflag = 0;
                        }
                        else
                        {
                            regenflag = 1;
                        }
                    }

                    if( reanimationflag == 0 && !drones.get( i ).isReanimDraw() )
                    {
                        reanimationflag = 0;
                    }
                    else
                    {
                        reanimationflag = 1;
                    }
                    if( nanoflag == 0 && !drones.get( i ).isNanoDraw() )
                    {
                        nanoflag = 0;
                    }
                    else
                    {
                        nanoflag = 1;
                    }
                    if( lifebarflag == 0 && !drones.get( i ).isDrawHpBar() )
                    {
                        lifebarflag = 0;
                    }
                    else
                    {
                        lifebarflag = 1;
                    }
                    if( cyanflag == 0 && !drones.get( i ).isDrawHPCyan() )
                    {
                        cyanflag = 0;
                    }
                    else
                    {
                        cyanflag = 1;
                    }
                    if( magantaflag == 0 && !drones.get( i ).isDrawHPMagenta() )
                    {
                        magantaflag = 0;
                    }
                    else
                    {
                        magantaflag = 1;
                    }

                    drones.get( i ).processStateTime( dt );
                }
            }
        }
        // No drawing happens between this begin and end. The batch color is the only lasting
        // effect.
        this.titleBatch.end();

        // Draw the drone effects before the sprites are drawn.

        if( drones != null )
        {
            // Because the flags are shared, one enemy needing an effect runs that pass over every
            // drone. Each draw method is called for drones whose own flag may be false. In zapper
            // mode none of these drone passes runs, even when enemies set the flags.
            if( !iszapper )
            {
                if( nanoflag != 0 )
                {
                    // Each effect gets its own begin/end, so each effect type flushes as one
                    // batch. A flag at 0 skips its pass entirely.
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawNanoCloud( this.titleBatch, statetime );
                    }
                    this.titleBatch.end();
                }

                if( geriflag != 0 )
                {
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawGeriCloud( this.titleBatch );
                    }
                    this.titleBatch.end();
                }

                if( acidflag != 0 )
                {
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawAcid( this.titleBatch );
                    }
                    this.titleBatch.end();
                }

                if( routewarningflag != 0 )
                {
                    this.titleBatch.begin();
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawRoutewarning( this.titleBatch, statetime );
                    }
                    this.titleBatch.end();
                }

                // Draw lifebars.

                if( lifebarflag != 0 )
                {
                    // These lists hold indices into drones. The list must not change between the
                    // green pass and the yellow and red passes, or the indices would point at the
                    // wrong drones.
                    final LinkedList<Integer> yellowhplist = new LinkedList<Integer>();
                    final LinkedList<Integer> redhplist = new LinkedList<Integer>();

                    // Health bars and overlays go through the GUI batch, not titleBatch.
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.GREEN );

                    // Every drone gets the green box. The yellow and red passes then draw over it
                    // only for drones that ask for those colors.
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawFilledBoxes_GREEN( this.battleGuiController.gettitleBatchGui() );

                        if( drones.get( i ).isDrawHPYellow() )
                        {
                            yellowhplist.add( i );
                        }
                        if( drones.get( i ).isDrawHPRed() )
                        {
                            redhplist.add( i );
                        }
                    }
                    this.battleGuiController.gettitleBatchGui().end();

                    if( yellowhplist.size() > 0 )
                    {
                        this.battleGuiController.gettitleBatchGui().begin();
                        this.battleGuiController.gettitleBatchGui().setColor( Color.YELLOW );
                        for( int i = 0; i < yellowhplist.size(); i++ )
                        {
                            drones.get( yellowhplist.get( i ) ).drawFilledBoxes_YELLOW( this.battleGuiController.gettitleBatchGui() );
                        }
                        // Resets the GUI batch to white before ending, so the next pass that sets
                        // no color does not draw yellow.
                        this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                        this.battleGuiController.gettitleBatchGui().end();
                    }

                    if( redhplist.size() > 0 )
                    {
                        this.battleGuiController.gettitleBatchGui().begin();
                        this.battleGuiController.gettitleBatchGui().setColor( Color.RED );
                        for( int i = 0; i < redhplist.size(); i++ )
                        {
                            drones.get( redhplist.get( i ) ).drawFilledBoxes_RED( this.battleGuiController.gettitleBatchGui() );
                        }
                        this.battleGuiController.gettitleBatchGui().end();
                    }
                }

                if( cyanflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawFilledBoxes_CYAN( this.battleGuiController.gettitleBatchGui() );
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                if( magantaflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.MAGENTA );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawFilledBoxes_MAGENTA( this.battleGuiController.gettitleBatchGui() );
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                // If any of our drones are regenerating and are not providing regenerative boosts, draw them now.

                if( regenflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        // Drones without the boost get white regeneration here. Boost holders are
                        // drawn in cyan in the next pass, so no drone is drawn twice.
                        if( !drones.get( i ).isHealrepair_boost() )
                        {
                            drones.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                        }
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                // Now, draw any of our drones are regenerating and -are- providing regenerative boosts, draw them now.

                if( regensupportflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        if( drones.get( i ).isHealrepair_boost() )
                        {
                            drones.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                        }
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }

                if( reanimationflag != 0 )
                {
                    this.battleGuiController.gettitleBatchGui().begin();
                    this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawReanimation( this.battleGuiController.gettitleBatchGui(), statetime );
                    }
                    this.battleGuiController.gettitleBatchGui().end();
                }
            }
            else
            {
                // Weapon effects draw in the order Y zapper, gatling, beam, so beams land on top
                // of the other two.
                if( yzapperflag != 0 )
                {
                    this.titleBatch.begin();
                    this.titleBatch.setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawY_Zapper( this.titleBatch, statetime );
                    }
                    this.titleBatch.end();
                }

                if( gatlingflag != 0 )
                {
                    this.titleBatch.begin();
                    this.titleBatch.setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawGatlin( this.titleBatch );
                    }
                    this.titleBatch.end();
                }

                if( beamflag != 0 )
                {
                    this.titleBatch.begin();
                    this.titleBatch.setColor( Color.WHITE );
                    for( int i = 0; i < drones.size(); i++ )
                    {
                        drones.get( i ).drawBeam( this.titleBatch );
                    }
                    this.titleBatch.end();
                }
            }
        }

        // Draw the sprites through the draw controller.

        drawController.draw( this.titleBatch, dt, this, istower, 0 );

        // Draw the enemy effects on top of the sprites.

        if( nanoflag != 0 )
        {
            // Enemy effects are drawn after drawController.draw, so they layer over the sprites.
            // Drone effects were drawn before it and sit underneath.
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawNanoCloud( this.titleBatch, statetime );
            }
            this.titleBatch.end();
        }
        if( geriflag != 0 )
        {
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawGeriCloud( this.titleBatch );
            }
            this.titleBatch.end();
        }
        if( acidflag != 0 )
        {
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawAcid( this.titleBatch );
            }
            this.titleBatch.end();
        }
        if( routewarningflag != 0 )
        {
            this.titleBatch.begin();
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawRoutewarning( this.titleBatch, statetime );
            }
            this.titleBatch.end();
        }
        if( lifebarflag != 0 )
        {
            // Same index scheme as the drone bars: myenemies must stay unchanged until the red
            // pass has finished.
            final LinkedList<Integer> yellowhplist = new LinkedList<Integer>();
            final LinkedList<Integer> redhplist = new LinkedList<Integer>();

            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.GREEN );
            // Green is drawn for every enemy. Yellow and red are drawn over it for enemies that
            // ask for them.
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawFilledBoxes_GREEN( this.battleGuiController.gettitleBatchGui() );
                if( myenemies.get( i ).isDrawHPYellow() )
                {
                    yellowhplist.add( i );
                }
                if( myenemies.get( i ).isDrawHPRed() )
                {
                    redhplist.add( i );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
            if( yellowhplist.size() > 0 )
            {
                this.battleGuiController.gettitleBatchGui().begin();
                this.battleGuiController.gettitleBatchGui().setColor( Color.YELLOW );
                for( int i = 0; i < yellowhplist.size(); i++ )
                {
                    myenemies.get( yellowhplist.get( i ) ).drawFilledBoxes_YELLOW( this.battleGuiController.gettitleBatchGui() );
                }
                this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
                this.battleGuiController.gettitleBatchGui().end();
            }
            if( redhplist.size() > 0 )
            {
                this.battleGuiController.gettitleBatchGui().begin();
                this.battleGuiController.gettitleBatchGui().setColor( Color.RED );
                for( int i = 0; i < redhplist.size(); i++ )
                {
                    myenemies.get( redhplist.get( i ) ).drawFilledBoxes_RED( this.battleGuiController.gettitleBatchGui() );
                }
                this.battleGuiController.gettitleBatchGui().end();
            }
        }
        if( cyanflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawFilledBoxes_CYAN( this.battleGuiController.gettitleBatchGui() );
            }
            this.battleGuiController.gettitleBatchGui().end();
        }
        if( magantaflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.MAGENTA );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawFilledBoxes_MAGENTA( this.battleGuiController.gettitleBatchGui() );
            }
            this.battleGuiController.gettitleBatchGui().end();
        }
        // Only enemies with isInBrutalWave get the brutal overlay, although the pass walks the
        // whole list.
        if( brutalflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                if( myenemies.get( i ).isInBrutalWave() )
                {
                    myenemies.get( i ).drawBrutalEnemy( this.battleGuiController.gettitleBatchGui() );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
        }

        // If any of our enemies are regenerating and are not providing regenerative boosts, draw them now.

        if( regenflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                // Boost holders are excluded here and drawn in cyan by the next pass, so each
                // regenerating enemy gets exactly one overlay color.
                if( !myenemies.get( i ).isHealrepair_boost() )
                {
                    myenemies.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
        }

        // Now, draw any of our enemies are regenerating and -are- providing regenerative boosts, draw them now.

        if( regensupportflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.CYAN );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                if( myenemies.get( i ).isHealrepair_boost() )
                {
                    myenemies.get( i ).drawRegeneration( this.battleGuiController.gettitleBatchGui(), statetime );
                }
            }
            this.battleGuiController.gettitleBatchGui().end();
        }

        if( reanimationflag != 0 )
        {
            this.battleGuiController.gettitleBatchGui().begin();
            this.battleGuiController.gettitleBatchGui().setColor( Color.WHITE );
            for( int i = 0; i < myenemies.size(); i++ )
            {
                myenemies.get( i ).drawReanimation( this.battleGuiController.gettitleBatchGui(), statetime );
            }
            this.battleGuiController.gettitleBatchGui().end();
        }
    }

    /*!
	 * \brief Draws the bullet hit effects and then the beam effects.
	 */

    private void drawTowerBeams( float dt )
    {
        // Hit effects draw first so beams appear over them. Both controllers must be non-null.
        this.BullethitController.draw( this.titleBatch, dt );
        this.BeamDrawController.draw( this.titleBatch, dt );
    }

    /**
     * Converts a game-space distance to GUI space through the battle GUI controller.
     */
    private float convdist( float d )
    {
       return( this.getBattleGuiController().ConvertGameDistToGuiDist( d ) );
    }



	private void drawTowers(final LinkedList<Tower> towersToDraw,
							final float deltaTime,
							final DrawController bulletdrawController)
	{
		LinkedList<Sprite> bases_to_draw = new LinkedList<Sprite>();

		// beam and bullet-hit sprites are rebuilt every 0.05 seconds
		beamdowncounter -= deltaTime;
		final boolean restartBeamSeq;
		if(beamdowncounter <= 0.0f)
		{
			// Adding the interval instead of resetting carries the overshoot into the next period.
			// If a frame takes longer than 0.05 seconds, the counter stays below zero and the
			// sprites are rebuilt on every frame.
			beamdowncounter += 0.05f;
			restartBeamSeq = true;
		}
		else
		{
			restartBeamSeq = false;
		}

		if(restartBeamSeq)
		{
			// Both controllers are cleared only when the sprites are rebuilt, so in the frames
			// between rebuilds the last beam and hit sprites are shown again unchanged.
			BullethitController.clear();
			BeamDrawController.clear();
		}

		Sprite sprite_base = null;
		boolean anyChangingTower = false;

		int medal_gold_index = -1;
		int medal_silver_index = -1;
		int medal_bronze_index = -1;


		for(int i = 0 ; i < towersToDraw.size() ; i++)
		{
			// If several towers report the same medal position, the last one in the list gets that
			// medal.
			final int medal_position = towersToDraw.get(i).getMedalPosition();
			if(medal_position == 1)
			{
				medal_gold_index = i;
			}
			else if(medal_position == 2)
			{
				medal_silver_index = i;
			}
			else if(medal_position == 3)
			{
				medal_bronze_index = i;
			}
			if(anyChangingTower || towersToDraw.get(i).getChangedowncounter() > 0.0f)
			{
				anyChangingTower = true;
			}
			// These flags are only ORed with true here. This method never clears them.
			drawTowerRedShapes = drawTowerRedShapes ||
					towersToDraw.get(i).isDrawRedShape();
			drawTowerCyanShapes = drawTowerCyanShapes ||
					towersToDraw.get(i).isDrawCyanShape();
			drawTowerYellowShapes = drawTowerYellowShapes ||
					towersToDraw.get(i).isDrawYellowShape();

			if(restartBeamSeq)
			{
				if(!towersToDraw.get(i).isInDeathSequence())
				{
					if(towersToDraw.get(i).isfiring())
					{

						if(
								towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.BEAM
										|| towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.GATLINGGUN
										|| towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.TWINGATLINGGUN
								)
						{

							final TextureRegion tr;
							final TextureRegion tr_destroy;

							if(towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.BEAM)
							{
								// statetime is scaled by 60 and shifted by the tower's own
								// stateTimeStart, so towers with different start values show
								// different frames of the same animation.
								tr = getResourceController().tower_beam_bullet.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
								tr_destroy = null;
							}
							else if(towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.GATLINGGUN)
							{

								tr = getResourceController().tower_gatlinggun_r_bullet.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);

								tr_destroy = getResourceController().bullethit_gatlinggun.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
							}
							else
							{
								tr = getResourceController().tower_twingatlinggun_r_bullet.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
								tr_destroy = getResourceController().bullethit_twingatlinggun.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
							}

							if(towersToDraw.get(i).getTowerDestEnemy() != null &&
									tr != null)
							{
								GraphObject gb = new GraphObject();
								gb.setTextureRegion(tr);
								gb.setX(towersToDraw.get(i).getX());
								gb.setY(towersToDraw.get(i).getY());
								gb.setDestX(towersToDraw.get(i).getTowerDestEnemy().getX());
								gb.setDestY(towersToDraw.get(i).getTowerDestEnemy().getY());
								if(towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.BEAM)
								{
									// The beam sprite is offset from the tower by 0.81 of half the
									// beam texture height. The halving is integer division: a
									// height of 64 gives (int)(32 * 0.81) = 25.
									gb.setBeambulletdist(
											(int)((getResourceController().tower_beam.getRegionHeight() / 2) * 0.81));
								}
								else
								{
									gb.setBeambulletdist(0);
								}
								BeamDrawController.addObject(gb);

								if(tr_destroy != null)
								{
									// The hit sprite has the same source and destination, so it
									// sits still on the targeted enemy.
									GraphObject gb_destroy = new GraphObject();
									gb_destroy.setTextureRegion(tr_destroy);
									gb_destroy.setX(towersToDraw.get(i).getTowerDestEnemy().getX());
									gb_destroy.setY(towersToDraw.get(i).getTowerDestEnemy().getY());
									gb_destroy.setDestX(towersToDraw.get(i).getTowerDestEnemy().getX());
									gb_destroy.setDestY(towersToDraw.get(i).getTowerDestEnemy().getY());
									gb_destroy.setBeambulletdist(0);
									BullethitController.addObject(gb_destroy);
								}
							}
						}
					}
				}
			}

			final Sprite sptowerbase = towersToDraw.get(i).getTowerbase();

			// towers sharing the first base sprite are drawn in one batch pass,
			// the other bases are collected and drawn afterwards
			if(sprite_base == null && sptowerbase != null)
			{
				sprite_base = sptowerbase;
				titleBatch.begin();
			}

			if(sprite_base == sptowerbase)
			{
				if(sprite_base != null)
				{
					towersToDraw.get(i).drawBackground(
							titleBatch,
							Functions.convertOrientationtoDegree(
									amap.getOrientation()));
				}
			}
			else
			{
				if(sptowerbase != null)
				{
					if(!bases_to_draw.contains(sptowerbase))
					{
						bases_to_draw.add(sptowerbase);
					}
				}
			}
		}

		if(sprite_base != null)
		{
			titleBatch.end();
		}

		for(int i = 0 ; i < bases_to_draw.size() ; i++)
		{
			titleBatch.begin();

			for(int j = 0 ; j < towersToDraw.size() ; j++)
			{
				if(towersToDraw.get(j).getTowerbase() == bases_to_draw.get(i))
				{
					towersToDraw.get(j).drawBackground(
							titleBatch,
							Functions.convertOrientationtoDegree(
									amap.getOrientation()));
				}
			}
			titleBatch.end();
		}

		// Bullets are drawn after all tower bases, so they appear on top of them.
		bulletdrawController.draw(titleBatch,
				deltaTime,
				this,
				false,
				Functions.convertOrientationtoDegree(
						amap.getOrientation()));

		// Once any tower is changing, drawClock is called for every tower.
		if(anyChangingTower)
		{
			for(int i = 0; i < towersToDraw.size() ; i++)
			{
				towersToDraw.get(i).drawClock(titleBatch,
						this.getBattleGuiController()
								.getGuitools()
								.getMedfont());
			}
		}

		int circle_radius = Math.round(convdist(4.5070424f));

		float half_cellsize = convdist(16);
		// The medal is 2 * circle_radius wide. This x offset puts its right edge half a cell right
		// of the tower position. If convdist returned its input unchanged, circle_radius = 5,
		// medal_x = 16 - 10 = 6 and medal_y = -16.
		int medal_x = (int)(half_cellsize - 2.0f * circle_radius);
		int medal_y = (int)-convdist(16);

		if(medal_bronze_index >= 0 && medal_bronze_index < towersToDraw.size())
		{
			Vector3 vec_campson = getBattleGuiController().ConvertGameCoordToGuiCoord(
					new Vector3(towersToDraw.get(medal_bronze_index).getX(),
							(int)towersToDraw.get(medal_bronze_index).getY(),
							0));
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			battleGuiController.gettitleBatchGui().draw(
					getResourceController().medal_bronze,
					(float)(vec_campson.x + medal_x),
					(float)(vec_campson.y + medal_y),
					circle_radius,
					circle_radius,
					circle_radius*2,
					circle_radius*2,
					1.0f,
					1.0f,
					0.0f);
			battleGuiController.gettitleBatchGui().end();
		}

		if(medal_silver_index >= 0 && medal_silver_index < towersToDraw.size())
		{
			Vector3 vec_campson = getBattleGuiController().ConvertGameCoordToGuiCoord(
					new Vector3(towersToDraw.get(medal_silver_index).getX(),
							(int)towersToDraw.get(medal_silver_index).getY(),
							0));
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			battleGuiController.gettitleBatchGui().draw(
					getResourceController().medal_silver,
					(float)(vec_campson.x + medal_x),
					(float)(vec_campson.y + medal_y),
					circle_radius,
					circle_radius,
					circle_radius*2,
					circle_radius*2,
					1.0f,
					1.0f,
					0.0f);
			battleGuiController.gettitleBatchGui().end();
		}

		// Medals are drawn bronze, silver, then gold, so the gold one ends up on top where they
		// overlap.
		if(medal_gold_index >= 0 && medal_gold_index < towersToDraw.size())
		{
			Vector3 vec_campson = getBattleGuiController().ConvertGameCoordToGuiCoord(
					new Vector3(towersToDraw.get(medal_gold_index).getX(),
							(int)towersToDraw.get(medal_gold_index).getY(),
							0));
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			battleGuiController.gettitleBatchGui().draw(
					getResourceController().medal_gold,
					(float)(vec_campson.x + medal_x),
					(float)(vec_campson.y + medal_y),
					circle_radius,
					circle_radius,
					circle_radius*2,
					circle_radius*2,
					1.0f,
					1.0f,
					0.0f);
			battleGuiController.gettitleBatchGui().end();
		}

		titleBatch.begin();
		boolean any_drawhpbar = false;
		boolean anyRepairing = false;
		boolean anyBoostrepairing = false;
		for(int i = 0 ; i < towersToDraw.size() ; i++)
		{
			towersToDraw.get(i).drawAcid(titleBatch);

			// A tower is counted in either the boost group or the normal repair group. When a
			// group is active, drawRepair runs for every tower in that group, including ones that
			// are not regenerating.
			if(towersToDraw.get(i).isHealrepair_boost())
			{
				if(anyBoostrepairing || towersToDraw.get(i).isRegenDraw())
				{
					anyBoostrepairing = true;
				}
			}
			else
			{
				if(anyRepairing || towersToDraw.get(i).isRegenDraw())
				{
					anyRepairing = true;
				}
			}
			if(any_drawhpbar || towersToDraw.get(i).isDrawHpBar())
			{
				any_drawhpbar = true;
			}
		}

		titleBatch.end();

		if(any_drawhpbar)
		{
			LinkedList<Integer> hp_yellow_draw = new LinkedList<Integer>();
			LinkedList<Integer> hp_red_draw = new LinkedList<Integer>();

			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.GREEN);
			// The green bars are drawn for all towers first. The yellow and red passes then draw
			// only over the towers flagged for them, each in its own batch with its own color.
			for(int m = 0 ; m < towersToDraw.size() ; m++)
			{
				towersToDraw.get(m).drawFilledBoxes_GREEN(
						battleGuiController.gettitleBatchGui());

				if(towersToDraw.get(m).isDrawHPYellow())
				{
					hp_yellow_draw.add(m);
				}
				if(towersToDraw.get(m).isDrawHPRed())
				{
					hp_red_draw.add(m);
				}
			}
			battleGuiController.gettitleBatchGui().end();

			if(hp_yellow_draw.size() > 0)
			{
				battleGuiController.gettitleBatchGui().begin();
				battleGuiController.gettitleBatchGui().setColor(Color.YELLOW);
				for(int m = 0 ; m < hp_yellow_draw.size() ; m++)
				{
					towersToDraw.get(hp_yellow_draw.get(m)).drawFilledBoxes_YELLOW(
							battleGuiController.gettitleBatchGui());
				}
				battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
				battleGuiController.gettitleBatchGui().end();
			}

			if(hp_red_draw.size() > 0)
			{
				battleGuiController.gettitleBatchGui().begin();
				battleGuiController.gettitleBatchGui().setColor(Color.RED);
				for(int m = 0 ; m < hp_red_draw.size() ; m++)
				{
					towersToDraw.get(hp_red_draw.get(m)).drawFilledBoxes_RED(
							battleGuiController.gettitleBatchGui());
				}
				battleGuiController.gettitleBatchGui().end();
			}
		}

		if(anyRepairing)
		{
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			for(int cnt = 0 ; cnt < towersToDraw.size() ; cnt++)
			{
				if(!towersToDraw.get(cnt).isHealrepair_boost())
				{
					towersToDraw.get(cnt).drawRepair(battleGuiController.gettitleBatchGui(),
							deltaTime);
				}
			}
			battleGuiController.gettitleBatchGui().end();
		}

		if(anyBoostrepairing)
		{
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.CYAN);
			for(int cnt = 0 ; cnt < towersToDraw.size() ; cnt++)
			{
				if(towersToDraw.get(cnt).isHealrepair_boost())
				{
					towersToDraw.get(cnt).drawRepair(battleGuiController.gettitleBatchGui(),
							deltaTime);
				}
			}
			battleGuiController.gettitleBatchGui().end();
		}

		// The magenta boxes are drawn for every tower on every frame, last of all.
		battleGuiController.gettitleBatchGui().begin();
		battleGuiController.gettitleBatchGui().setColor(Color.MAGENTA);
		for(int m = 0 ; m < towersToDraw.size() ; m++)
		{
			towersToDraw.get(m).drawFilledBoxes_MAGENTA(
					battleGuiController.gettitleBatchGui());
		}
		battleGuiController.gettitleBatchGui().end();
	}

	public void flash( final SpriteBatch mybatch ,
					   final float sx ,
					   final float sy ,
					   final float dx ,
					   final float dy ,
					   final float timeFactor ,
					   final int flashSeed )
	{
		// A negative destination coordinate draws nothing.
		if(dx < 0 || dy < 0)
		{
			return;
		}
		float x = sx;
		float y = sy;
		final float distance = MdMath.distance(x,y, dx,dy);
		// flash_randoms must not be empty, or the modulo divides by zero. Because of the increment
		// at the top of the loop, the first segment uses the value after this index.
		int counter = (getFlashrand() + flashSeed) % flash_randoms.length;
		// The bolt is cut into 16 unit segments with a last segment of 8. A distance of 40 gives
		// ceil(2.5) = 3 segments of 16, 16 and 8.
		final int segments10 = (int)Math.ceil(distance / 16);
		int val = 0;

		final int alpha = MdMath.angle2p(dx, dy, x, y);

		// draws the lightning as 16px segments, each randomly bent by up to about 22 degrees
		for(int gg = 0 ; gg < segments10 ; gg++)
		{
			counter++;
			if(counter >= flash_randoms.length)
			{
				counter = 0;
			}
			// If flash_randoms holds values in [0,1), truncation gives a bend from -22 to 22
			// degrees around the straight line to the target.
			val = (int)(flash_randoms[counter] * 45 - 22);

			float width = 16;
			if(gg == segments10 - 1)
			{
				width = 8;
			}

			int alphas = val + alpha;
			float xs = MdMath.sin(alphas) * width;
			float ys = MdMath.cos(alphas) * width;

			mybatch.draw(
					getResourceController().b5x5white,
					x,
					y,
					0,
					1.0f,
					width,
					2.0f,
					1.0f,
					1.0f,
					alphas + 270);

			// The next segment starts where this one ends.
			x += xs;
			y -= ys;
		}
	}

	private void zapperBulletDraw(
			final SpriteBatch batch ,
			final float deltaTime )
	{
		// Runs once per frame, before any bolt is drawn.
		procFlashSeq(deltaTime);

		int j = 0;
		if(zappertowers.size() > 0)
		{
			batch.begin();
			batch.setColor(Color.BLUE);
			for(int m = 0 ; m < zappertowers.size() ; m++)
			{
				j++;
				for(int s = 0 ; s < zappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					// Every entry of getZapperEnemies must be a GraphObject, or the cast throws.
					flash(
							batch,
							zappertowers.get(m).getX(),
							zappertowers.get(m).getY(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + zappertowers.get(m).getFlashSeed());
				}
			}
			batch.end();

			batch.begin();
			batch.setColor(Color.CYAN);
			for(int m = 0 ; m < zappertowers.size() ; m++)
			{
				j++;
				// j keeps counting from the blue pass, so the cyan bolt gets a different seed and
				// a different shape over the same path as the blue one. The yellow and orange
				// passes continue the same count.
				for(int s = 0 ; s < zappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					flash(
							batch,
							zappertowers.get(m).getX(),
							zappertowers.get(m).getY(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + zappertowers.get(m).getFlashSeed());
				}
			}
			batch.end();
		}

		if(yzappertowers.size() > 0)
		{
			batch.begin();
			batch.setColor(Color.YELLOW);
			for(int m = 0 ; m < yzappertowers.size() ; m++)
			{
				j++;
				for(int s = 0 ; s < yzappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					flash(
							batch,
							yzappertowers.get(m).getX(),
							yzappertowers.get(m).getY(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + yzappertowers.get(m).getFlashSeed());
				}
			}
			batch.setColor(Color.WHITE);
			batch.end();

			batch.begin();
			batch.setColor(Color.ORANGE);
			for(int m = 0 ; m < yzappertowers.size() ; m++)
			{
				j++;
				for(int s = 0 ; s < yzappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					flash(
							batch,
							yzappertowers.get(m).getX(),
							yzappertowers.get(m).getY(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + yzappertowers.get(m).getFlashSeed());
				}
			}
			batch.setColor(Color.WHITE);
			batch.end();
		}
	}

	public Pool<EnemyBullet> getEnemybulletPool()
	{
		return enemybulletPool;
	}

	public Pool<Bullet> getbulletPool()
	{
		return bulletPool;
	}



    public BitmapFont getMedFont() {
        return afontmed;
    }
    public BitmapFont getBigFont() {
        return afontbig;
    }

    public void draw(float delta, SpriteBatch batch) {
        // statetime wraps by subtracting 1000 rather than resetting to 0. This keeps the
        // fractional phase while stopping the float from growing and losing precision.
        statetime += delta;
        if(statetime > 1000)
            statetime = statetime - 1000;

        // Draw order sets layering: each later pass is drawn over the earlier ones. The map and
        // stage go first, and the selection, blast waves and foreground particles come near the
        // end.
        amap.draw(delta, batch);
        stage_game.draw();

        for(int i = 0; i < healrepairs.size(); i++)
            healrepairs.get(i).draw(batch);

        if(isroutesignal)
        {
            batch.begin();
            for(int i = 0; i < routesignals.size(); i++)
                routesignals.get(i).draw(batch);
            batch.end();
        }

        // The outline flags are cleared every frame. The red, cyan and yellow passes further down
        // run only if something during this frame's tower or beam drawing sets them again.
        drawTowerRedShapes = false;
        drawTowerCyanShapes = false;
        drawTowerYellowShapes = false;
        drawTowers(towers, delta, tower_DrawController);

        for(int i = 0; i < blackholes.size(); i++)
            blackholes.get(i).draw(batch);

        batch.begin();
        batch.setColor(Color.WHITE);
        for(int i = 0; i < teleportlines.size(); i++)
            teleportlines.get(i).draw(batch);
        for(int i = 0; i < teleports.size(); i++)
            teleports.get(i).draw(batch);
        batch.end();

        batch.begin();
        for(int i = 0; i < getStoneobjects().size(); i++)
            getStoneobjects().get(i).draw(delta, batch, this.selectedobject == getStoneobjects().get(i));
        batch.end();

        for(int i = 0; i < gravitybombs.size(); i++)
            gravitybombs.get(i).draw();

        particle_DrawController_bg.draw(batch, delta, this);

        batch.begin();
        for(int i = 0; i < otherobjects.size(); i++)
            otherobjects.get(i).draw(delta, batch, this.selectedobject == otherobjects.get(i));
        batch.end();

        batch.begin();
        for(int i = 0; i < drones.size(); i++)
            drones.get(i).draw(delta, batch, this.selectedobject == drones.get(i));
        batch.end();

        drawEnemies(enemies_small, drones, false, delta, enemy_small_DrawController, false);
        drawEnemies(enemies_big, null, false, delta, enemy_big_DrawController, false);
        drawEnemies(enemies_colossal, null, false, delta, enemy_colossal_DrawController, false);
        drawEnemies(enemies_gigantic, null, false, delta, enemy_gigantic_DrawController, false);
        drawEnemies(enemies_gargantuan, drones, true, delta, enemy_gargantuan_DrawController, false);
        // Dead enemies are drawn after all living enemy groups, so they appear over them.
        drawEnemies(deadkwarg_small, drones, false, delta, deadkwarg_small_DrawController, true);
        drawEnemies(deadkwarg_big, null, false, delta, deadkwarg_big_DrawController, true);
        drawEnemies(deadkwarg_colossal, null, false, delta, deadkwarg_colossal_DrawController, true);
        drawEnemies(deadkwarg_gigantic, null, false, delta, deadkwarg_gigantic_DrawController, true);
        drawEnemies(deadkwarg_gargantuan, drones, true, delta, deadkwarg_gargantuan_DrawController, true);

        // The selected object's outline is drawn after enemies so the blue lines stay visible over
        // them.
        if(this.selectedobject != null)
        {
            batch.begin();
            batch.setColor(Color.BLUE);
            this.selectedobject.drawShapesLines(batch);
            batch.end();
        }

        if((getMultipleselectedobject() != null) && (getMultipleselectedobject().size() > 0))
        {
            batch.begin();
            batch.setColor(Color.BLUE);
            for(int i = 0; i < getMultipleselectedobject().size(); i++)
                getMultipleselectedobject().get(i).drawShapesLines(batch);
            batch.end();
        }

        // Clouds are drawn in two full passes. Every cloud's draw2 layer then sits over every
        // cloud's draw1 layer, not just its own.
        batch.begin();
        batch.setColor(Color.WHITE);
        for(int i = 0; i < getStoneclouds().size(); i++)
            getStoneclouds().get(i).draw1(batch);
        batch.end();

        batch.begin();
        batch.setColor(Color.WHITE);
        for(int i = 0; i < getStoneclouds().size(); i++)
            getStoneclouds().get(i).draw2(batch);
        batch.end();

        drawTowerBeams(delta);

        if(drawTowerRedShapes)
        {
            // Line width is set before each outline pass, because the batch does not carry GL line
            // width.
            Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK);
            batch.begin();
            batch.setColor(Const.TOWER_RANGECOLOR);
            for(int i = 0; i < getTowers().size(); i++)
                getTowers().get(i).drawRedShapes(batch);
            batch.end();
        }

        if(drawTowerCyanShapes)
        {
            Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK);
            batch.begin();
            batch.setColor(Const.SHIELDCOLOR);
            for(int i = 0; i < getTowers().size(); i++)
                getTowers().get(i).drawCyanShapes(batch);
            batch.end();
        }

        if(drawTowerYellowShapes)
        {
            Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK);
            batch.begin();
            batch.setColor(Color.YELLOW);
            for(int i = 0; i < getTowers().size(); i++)
                getTowers().get(i).drawYellowShapes();
            batch.end();
        }

        bullet_DrawController.draw(batch, delta, this, false, 0);
        zapperBulletDraw(batch, delta);

        batch.begin();
        getSelection().draw(delta, batch);
        batch.end();

        for(int i = 0; i < blastwaves.size(); i++)
            blastwaves.get(i).draw(batch);

        particle_DrawController_fg.draw(batch, delta, this);

        batch.begin();
        // Range display is switched on here, after this frame's towers and units have already been
        // drawn.
        if((selectedTower != null) && (getState() == TState.TOWERPROPERTIES))
            selectedTower.setDrawRange(true);

        if((this.selectedobject != null)
                && (this.selectedobject.getTeam() == MovingObject.Team.HUMAN)
                && (getState() == TState.UNITPROPERTIES))
            this.selectedobject.setDrawRange(true);

        batch.setColor(Color.WHITE);
        batch.end();
    }

    /**
     * Returns false if the AI build is blocked, the call is not between waves, or a COIN cost
     * exceeds current money. Other cost types skip the money check. Only when all three pass does
     * the tower-enabled flag decide.
     */
    public boolean isBuildTowerAbleWithMoney(TowerType atowertype, UpgradeType.UpgradeCostType aupgradecosttype, boolean inbetweenwaves, boolean AIisbuildblocked) {
        boolean ret1 = true;
        boolean ret2 = false;

        if(AIisbuildblocked)
            ret1 = false;

        if(!inbetweenwaves)
            ret1 = false;

        if((aupgradecosttype == UpgradeType.UpgradeCostType.COIN)
                &&
                (getMoney() < atowertype.getBaseCost()))
            ret1 = false;

        if(ret1)
            ret2 = isTowerTypeEnabled(atowertype.getID());

        return ret2;
    }

    /**
     * Coin and XP generators are counted together, so they share one limit in isMaxed. A null
     * tower list gives 0.
     */
    public int getCoinGeneratorNum(){
        int ret = 0;
        if(
                (getTowers() != null)
                )
        {
            for(int i = 0;i < getTowers().size(); i++){
                if(
                        (getTowers().get(i).getTowerType().getID() == TowerType.TTowerType.COINGENERATOR)
                        ||
                        (getTowers().get(i).getTowerType().getID() == TowerType.TTowerType.XPGENERATOR)
                        ) {
                    ret = ret + 1;
                }
            }
        }
        return ret;
    }

    /**
     * The cap is 3 by default and 1 for SHIELD. Coin and XP generators share the getmax_coingennum
     * cap and are counted together through getCoinGeneratorNum, not per type.
     */
    public boolean isMaxed(TowerType atowertype, boolean inbetweenwaves) {

        boolean ret2 = false;
        int maxedtowers = 0;
        for(int i = 0; i < getTowers().size(); i++){
            if(getTowers().get(i).getTowerType().getID() == atowertype.getID())
                maxedtowers = maxedtowers + 1;
        }

        int fdspg = 3;
        if(
                (atowertype.getID() == TowerType.TTowerType.COINGENERATOR)
                        ||
                        (atowertype.getID() == TowerType.TTowerType.XPGENERATOR)

                )
            fdspg = getmax_coingennum();

        if(atowertype.getID() == TowerType.TTowerType.SHIELD)
            fdspg = 1;

        if(
                (atowertype.getID() == TowerType.TTowerType.COINGENERATOR)
                        ||
                        (atowertype.getID() == TowerType.TTowerType.XPGENERATOR)

                )
        {
            // Generators are never reported as maxed between waves. Only mid-wave calls compare
            // the shared generator count against the cap.
            if(inbetweenwaves)
                ret2 = false;
            else
            {
                if(getCoinGeneratorNum() >= fdspg)
                    ret2 = true;
            }
        }
        else
        {
            if(maxedtowers >= fdspg)
                ret2 = true;
        }

        return ret2;
    }

    /**
     * The checks run in order: AI build block, then between-waves, then coin cost. Each runs only
     * while ret1 is still true, and the tower-enabled lookup happens only if all of them pass.
     */
    public boolean isUpgradeToTowerNotAbleWithMoney(TowerImageButton atowerimagebutton, UpgradeType.UpgradeCostType aupgradecosttype, boolean inbetweenwaves, boolean AIisbuildblocked) {
        boolean ret1 = false;
        boolean ret2 = false;

        if(!AIisbuildblocked)
            ret1 = true;



        if(ret1)
        {
            if(!inbetweenwaves)
                ret1 = false;
        }

        if(ret1)
        {
            if((aupgradecosttype == UpgradeType.UpgradeCostType.COIN)
                    &&
                    (getMoney() < atowerimagebutton.getCost()))
                ret1 = false;
        }

        if(ret1)
            ret2 = isTowerTypeEnabled(atowerimagebutton.getTowerType().getID());

        // The result is negated, so true means the upgrade is not possible. For example, a blocked
        // AI build or a mid-wave call leaves ret2 false, and the method returns true.
        ret2 = !ret2;

        return ret2;
    }

    public void checkUpdatedObject(MovingObject afreshobject){
        if(getState() == TState.UNITPROPERTIES)
            this.getSelectedObject();
    }

    private void processNextFrameController(float delta){
        // Runs getGameSpeed()+1 full simulation steps per call, each with the same delta. Speed 0
        // gives one step and speed 2 gives three. Sound processing advances once per step as well.
        for(int i = 0;i<(getDataController().getGameSpeed()+1);i++){
            processNextFrame_Moves(delta);
            processNextFrame_Other(delta);
            getResourceController().SoundControllerProcessNextFrame(delta);
        }
    }

    /**
     * ZAPPER starts at 2 enemies and YZAPPER at 3. Buffed damage above 3 adds 2, so a YZAPPER with
     * damage 4 gives 5. Any other bullet type gives 0.
     */
    private int getZapperMaxEnemiesForDrones(int buffeddamage, BulletType.TTBulletType DR_type){
        int ret = 0;
        if(DR_type == BulletType.TTBulletType.ZAPPER){
            ret=2;
            if(buffeddamage>3)
                ret = 2 + 2;
        }
        if(DR_type == BulletType.TTBulletType.YZAPPER){
            ret= 3;
            if(buffeddamage>3)
                ret = 3 + 2;
        }
        return ret;
    }

    private void processNextFrame_Moves(float delta) {
        int i = 0;
        Bullet abullet;
        // The index advances only when a bullet survives its move. Removing bullet i shifts the
        // next bullet into slot i, so it is processed without incrementing.
        while(i < getBullets().size()){
            if(getBullets().get(i).ProcessNextFrame_Move(delta))
                i++;
            else	//if not alive
            {
                // Zapper bullets are unlinked from their parent tower or drone before release.
                // Otherwise the owner would keep a target claim and a list entry for an instance
                // the pool hands out again.
                if((getBullets().get(i).getBulletType().gettBulletType() == BulletType.TTBulletType.ZAPPER)
                        ||(getBullets().get(i).getBulletType().gettBulletType() == BulletType.TTBulletType.YZAPPER)
                        )
                {
                    if(getBullets().get(i).getParentTower() != null)		//tower script
                    {
                        getBullets().get(i).getParentTower().clearDestenemy(getBullets().get(i).getTowerDestEnemy());
                        getBullets().get(i).getParentTower().getZapperBullets().remove(getBullets().get(i));
                    }
                    if(getBullets().get(i).getParentObject() != null)	//drone script
                    {
                        getBullets().get(i).getParentObject().removeDestenemy(getBullets().get(i).getTowerDestEnemy());
                        getBullets().get(i).getParentObject().getZapperBullets().remove(getBullets().get(i));
                    }
                }
                getBullets().get(i).alive = false;
                abullet = getBullets().get(i);

                // The bullet is dropped from the draw controller and from the list before it goes
                // back to the pool. No renderer or iterator then reaches it once it is reused.
                if(!abullet.alive){
                    bullet_DrawController.deleteObject(abullet);
                    bullets.remove(i);
                    bulletPool.free(abullet);
                }
            }
        }
    }

    /**
     * Each entry lives for 480 frames. The info list is created on first use, so a null list is
     * never read here.
     */
    private void AddNewUnitInfo(int anewunitinfotype, int mag_lvl, float adamagemodifier, float aspeedmodifier, float ahpmodifier, ResourceController.UnitType aunittype, int aresidx){

        NewUnitInfo anewunitinfo = new NewUnitInfo(NewUnitInfo.NewUnitInfoType.NewUnit);

        anewunitinfo.setDamagemodifier(adamagemodifier);
        anewunitinfo.setResidx(aresidx);
        anewunitinfo.setUnittype(aunittype);
        anewunitinfo.setHpmodifier(ahpmodifier);
        anewunitinfo.setSpeedmodifier_obj(aspeedmodifier);
        anewunitinfo.setFrameleft(480);

        if(getNewUnitInfo() == null)
            setNewUnitInfo(new LinkedList<NewUnitInfo>());

        getNewUnitInfo().add(anewunitinfo);

    }

    public void setBestChainKillCount(int ABestChainKillCount){
        BestChainKillCount = ABestChainKillCount;
    }

    public int getBestChainKillCount(){
        return BestChainKillCount;
    }

    public void AddEmoticon(){
        NewUnitInfo emotginfo = new NewUnitInfo(NewUnitInfo.NewUnitInfoType.Emoticon);

        MdMath.randomize();

        Sprite em1, em2;

        int ir4 = MdMath.get_random(13);

        // Any roll outside 0 to 12 falls back to emotic13, the same image as case 12.
        switch(ir4){
            case 0:
                em1 = getResourceController().emotic1;
                break;
            case 1:
                em1 = getResourceController().emotic2;
                break;
            case 2:
                em1 = getResourceController().emotic3;
                break;
            case 3:
                em1 = getResourceController().emotic4;
                break;
            case 4:
                em1 = getResourceController().emotic5;
                break;
            case 5:
                em1 = getResourceController().emotic6;
                break;
            case 6:
                em1 = getResourceController().emotic7;
                break;
            case 7:
                em1 = getResourceController().emotic8;
                break;
            case 8:
                em1 = getResourceController().emotic9;
                break;
            case 9:
                em1 = getResourceController().emotic10;
                break;
            case 10:
                em1 = getResourceController().emotic11;
                break;
            case 11:
                em1 = getResourceController().emotic12;
                break;
            case 12:
                em1 = getResourceController().emotic13;
                break;
            default:
                em1 = getResourceController().emotic13;
                break;
        }

        MdMath.randomize();
        int ir2 = MdMath.get_random(2);

        // Any nonzero roll picks the perfect emoticon, and only 0 picks ok.
        if(ir2!=0)
            em2 = getResourceController().emoticon_perfect;
        else
            em2 = getResourceController().emoticon_ok;

        emotginfo.setEmoticon1(em1);
        emotginfo.setEmoticon2(em2);
        // Same 480-frame lifetime as new-unit entries. The list is created lazily as in
        // AddNewUnitInfo.
        emotginfo.setFrameleft(480);

        if(getNewUnitInfo() == null)
            setNewUnitInfo(new LinkedList<NewUnitInfo>());


        getNewUnitInfo().add(emotginfo);
    }



	// Per-frame update of towers, enemies, drones, bonus effects, particles and the interactive help.
	private void processNextFrame_Other(float delta)
	{
		particlecorrection();
		framecounter++;
		// framecounter wraps so it stays within 1 to 1000.
		if (framecounter>1000) framecounter-=1000;

		refreshtowerstate--;
		if (refreshtowerstate<=0)
		{
			int refszan = (int)(Math.random()*4);
			if (refszan==0)
			{
				double minhp = 0;
				for (int i=0;i<getTowers().size();i++)
				{
					if (minhp==0||getTowers().get(i).getMax_hp()<minhp)
					{
						minhp = getTowers().get(i).getMax_hp();
					}
				}
				// This sets the cap for ship death blasts: 1.9 times the smallest tower max hp.
				// With no towers, minhp stays 0, the cap becomes 0 and no cap is applied. It is
				// recomputed only on about one refresh in four.
				maxship_destroydamage = minhp*1.9f;
			}
			battleGuiController.updatePos();
			// The next refresh comes after a random 60 to 119 frames.
			refreshtowerstate = (int)(Math.random()*60)+60;
		}

		if (getNewUnitInfo()!=null)
		{
			int i=0;
			while (i<getNewUnitInfo().size())
			{
				// Info entries count down in delta*100 units and are removed at zero. i is not
				// advanced after a removal.
				getNewUnitInfo().get(i).decreaseFrameleft(delta*100);
				if (getNewUnitInfo().get(i).getFrameleft()<=0)
				{
					getNewUnitInfo().remove(i);
				}
				else i++;
			}
		}

		if (mainenemydeathdowncounter>0)
		{
			mainenemydeathdowncounter-=delta*100;
			if (mainenemydeathdowncounter<=0) mainenemydeathdowncounter = 0;
		}

		if (afterboss_escape_text_downcounter>0)
		{
			afterboss_escape_text_downcounter-=delta*100;
			if (afterboss_escape_text_downcounter<=0)
			{
				afterboss_escape_text=false;
				afterboss_escape_text_downcounter = 0;
			}
		}

		if (this.victorydowncounter>0)
		{
			victorydowncounter-=delta*100;
			if (victorydowncounter<=0)
			{
				victorydowncounter = 0;
				// The VICTORY state is set only when this countdown reaches zero, never directly.
				battlestate = TBattleState.VICTORY;
			}
		}

		if (isroutesignal)
		{
			if (!isroutesignal_released)
			{
				// Up to five route signals are spawned, one every 20 units of delta*100 (about 0.2
				// s). When five exist the batch counts as released, and a new batch starts only
				// after the list empties.
				if (routesignals.size()<5)
				{
					routesignalcounter+=delta*100;
					if (routesignalcounter>20)
					{
						routesignalcounter-=20;
						RouteSignal rsignal = new RouteSignal(amap);
						rsignal.init(10, this, amap);
						routesignals.add(rsignal);
					}
				}
				else
				{
					this.isroutesignal_released = true;
				}
			}
			int i=0;
			while (i<routesignals.size())
			{
				if (!this.routesignals.get(i).ProcessNextFrameRS(delta))
				{
					this.routesignals.remove(i);
					// Stepping back cancels the i++ below, so the element shifted into index i is
					// not skipped.
					i--;
					if (routesignals.size()==0) this.isroutesignal_released = false;
				}
				i++;
			}
		}

		// XP generated this frame accumulates here and is handed out at the end of the method.
		generatedXP = 0;

		// A selected tower that has died is deselected, and the GUI state and shield and damage
		// multipliers are refreshed.
		if (selectedTower!=null&&(!selectedTower.isAlive()))
		{
			selectedTower = null;
			battleGuiController.upgradeButtonsChecked(null,true,false);
			updateState(1,false,false);
			updateShieldAndDmgMulttowers();
		}

		// Bonus cooldowns tick only once the wave has started.
		if (this.getNextWavecontroller().isStarted())
		{
			bonuscontroller.ProcessNextFrame(delta);
		}

		this.getChainKillsController().ProcessNextFrame(delta, this);

		this.procframeskipcounter++;
		// procframeskipcounter cycles through 0 to 9.
		if (procframeskipcounter>=10) procframeskipcounter = 0;

		/**
		 * A kerettakaritast 1 secuhz ellenorzom.
		 */
		framedestcounter++;
		if (framedestcounter>=60)
		{
			framedestcounter = 0;
		}

		// The grid is rebuilt from scratch every frame, in this order: drones, enemies, stones,
		// other objects. Every range query below depends on that registration having happened
		// first in the frame.
		gridCache.clear();

		/*
		 * Droneok kezelese
		 */
		for (int i=0;i<drones.size();i++)
		{
			if (drones.get(i).isAlive()||drones.get(i).isHeroe())
			{
				drones.get(i).clearCollisionFlag();
				gridCache.registerMovingObjects(drones.get(i));
			}
		}

		// The tower grid is rebuilt in the medal loop below, and only alive towers are registered.
		towergridCache.clear();

		// Ranks the towers by kill count for medal positions 1-3
		int mostkilledtower_id = -1;
		int mostkilledtower_id_2 = -1;
		int mostkilledtower_id_3 = -1;

		for (int i=0;i<towers.size();i++)
		{
			// Every tower is reset to no medal first, so dead towers and towers without kills
			// always end with medal 0.
			towers.get(i).setMedalPosition(0);
			if (towers.get(i).isAlive())
			{
				if (towers.get(i).getKillnum()>0)
				{
					if (mostkilledtower_id>=0&&mostkilledtower_id<towers.size())
					{
						if (towers.get(i).getKillnum()<=towers.get(mostkilledtower_id).getKillnum())
						{
							if (mostkilledtower_id_2>=0&&mostkilledtower_id_2<towers.size())
							{
								if (towers.get(i).getKillnum()<towers.get(mostkilledtower_id_2).getKillnum())
								{
									if (!(mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()
											&&towers.get(i).getKillnum()<towers.get(mostkilledtower_id_3).getKillnum()))
									{
										mostkilledtower_id_3 = i;
									}
								}
								else
								{
									if (mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()
											&&towers.get(mostkilledtower_id_2).getKillnum()<towers.get(mostkilledtower_id_3).getKillnum())
									{
										mostkilledtower_id_2 = mostkilledtower_id_3;
									}
									mostkilledtower_id_3 = mostkilledtower_id_2;
									mostkilledtower_id_2 = i;
								}
							}
							else mostkilledtower_id_2 = i;
						}
						else
						{
							if (mostkilledtower_id_2>=0&&mostkilledtower_id_2<towers.size())
							{
								if (towers.get(mostkilledtower_id).getKillnum()>=towers.get(mostkilledtower_id_2).getKillnum())
								{
									if (mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()
											&&towers.get(mostkilledtower_id_2).getKillnum()<towers.get(mostkilledtower_id_3).getKillnum())
									{
										mostkilledtower_id_2 = mostkilledtower_id_3;
									}
									mostkilledtower_id_3 = mostkilledtower_id_2;
								}
								else
								{
									if (mostkilledtower_id_3<0||mostkilledtower_id_3>=towers.size()
											||towers.get(mostkilledtower_id).getKillnum()>=towers.get(mostkilledtower_id_3).getKillnum())
									{
										mostkilledtower_id_3 = mostkilledtower_id;
									}
									mostkilledtower_id = mostkilledtower_id_2;
								}
							}
							mostkilledtower_id_2 = mostkilledtower_id;
							mostkilledtower_id = i;
						}
					}
					else mostkilledtower_id = i;
				}
				towergridCache.registerTowerGrid(this.towers.get(i));
			}
		}
		if (mostkilledtower_id>=0&&mostkilledtower_id<towers.size()) this.towers.get(mostkilledtower_id).setMedalPosition(1);
		if (mostkilledtower_id_2>=0&&mostkilledtower_id_2<towers.size()) this.towers.get(mostkilledtower_id_2).setMedalPosition(2);
		if (mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()) this.towers.get(mostkilledtower_id_3).setMedalPosition(3);

		brutalenemycount = 0;

		Enemy showCrosshairForEnemy = null;
		boolean helpObstacle = this.amap.isObstacle(getSelection().getSelectedfield_x(),getSelection().getSelectedfield_y());

		for (int i=0;i<enemies.size();i++)
		{
			if (enemies.get(i).isAlive())
			{
				if (enemies.get(i).isRouteWarning()&&showCrosshairForEnemy==null)
				{
					// Only enemies between x 224 and 288 can serve as the crosshair help example.
					if (enemies.get(i).getX()<=288f&&enemies.get(i).getX()>=224f)
					{
						showCrosshairForEnemy = enemies.get(i);
					}
				}

				enemies.get(i).clearCollisionFlag();

				if (enemies.get(i).isInBrutalWave())
				{
					brutalenemycount++;
				}

				gridCache.registerMovingObjects(enemies.get(i));
			}
		}

		if (checkinteractivehelpcounter>0)
		{
			if (getDataController().getLocalAdminDatas().getInteractive_help_isenabled())
			{
				checkinteractivehelpcounter-=delta*100;
				if (checkinteractivehelpcounter<=0)
				{
					// Help steps are checked every 30 units (about 0.3 s). The whole help runs
					// only while this counter is above 0.
					checkinteractivehelpcounter = 30;
					if (!interactivehelp_finished)
					{
						if (!getDataController().getLocalAdminDatas().getInteractive_help_wavenum())
						{
							// Each step sets its saved flag first. The per-screen flag only stops
							// the same dialog from opening twice in one battle.
							getDataController().getLocalAdminDatas().setInteractive_help_wavenum(true);
							if (!this.infoGameDialog_currentwavenum)
							{
								infoGameDialog_currentwavenum = true;
								infoGameDialog("Wave, enemies num, lives left, money", 2, HelpHandXY.FROMDIRECTION.BOTTOM);
							}
							// After the wave-number step, the next step is checked on the very
							// next frame.
							checkinteractivehelpcounter = 0.01f;
						}
						else
						{
							if (!getDataController().getLocalAdminDatas().getInteractive_help_routesignal()&&routesignals.size()>0)
							{
								if (routesignals.get(0).getX()<=320f &&
									routesignals.get(0).getX()>=192f)
								{
									getDataController().getLocalAdminDatas().setInteractive_help_routesignal(true);
									if (!this.infoGameDialog_enemyroute)
									{
										this.infoGameDialog_enemyroute = true;
										infoGameDialog("Enemy route signal", routesignals.get(0), HelpHandXY.FROMDIRECTION.TOP);
									}
								}
							}
							else
							{
								if (!getDataController().getLocalAdminDatas().getInteractive_help_startbuildhere())
								{
									getDataController().getLocalAdminDatas().setInteractive_help_startbuildhere(true);
									if (!this.infoGameDialog_startbuilding)
									{
										infoGameDialog_startbuilding = true;
										infoGameDialogNoButtons("Start building, by clicking here", 4, HelpHandXY.FROMDIRECTION.LEFT);
									}
								}
								else
								{
									interactivehelp_finished = true;
								}
							}
						}
					}
					else
					{
						if (!interactivehelp_finished2)
						{
							if (!getDataController().getLocalAdminDatas().getInteractive_help_tapstarttwice()&&
								getTowers().size()>1)
							{
								getDataController().getLocalAdminDatas().setInteractive_help_tapstarttwice(true);
								if (!this.infoGameDialog_startbattle)
								{
									infoGameDialog_startbattle = true;
									infoGameDialogNoButtons("Tap twice to start battle", getBattleGuiController().getButtonNextwavewrapper(), HelpHandXY.FROMDIRECTION.TOP);
								}
							}
							else
							{
								if (!getDataController().getLocalAdminDatas().getInteractive_help_upgradehere()&&this.getState()==TState.TOWERPROPERTIES)
								{
									getDataController().getLocalAdminDatas().setInteractive_help_upgradehere(true);
									if (!this.infoGameDialog_upgradetower)
									{
										infoGameDialog_upgradetower = true;
										infoGameDialogNoButtons("Upgrade your tower", getBattleGuiController().getButtonUpgradetower_level(), HelpHandXY.FROMDIRECTION.TOP);
									}
								}
								else
								{
									if (!getDataController().getLocalAdminDatas().getInteractive_help_brutalenemynum()&&brutalenemycount>3)
									{
										getDataController().getLocalAdminDatas().setInteractive_help_brutalenemynum(true);
										if (!this.infoGameDialog_brutalenemy)
										{
											infoGameDialog_brutalenemy = true;
											infoGameDialog("Brutal enemy num", 5, HelpHandXY.FROMDIRECTION.BOTTOM);
										}
									}
									else
									{
										if (!getDataController().getLocalAdminDatas().getInteractive_help_buildcannon()&&this.getState()==TState.BUILDINGAVAIABLE)
										{
											getDataController().getLocalAdminDatas().setInteractive_help_buildcannon(true);
											if (!this.infoGameDialog_buildhere)
											{
												infoGameDialog_buildhere = true;
												infoGameDialogNoButtons("Build cannon here", getBattleGuiController().getButtonBuildtower_tl(), HelpHandXY.FROMDIRECTION.TOP);
											}
										}
										else
										{
											if (!getDataController().getLocalAdminDatas().getInteractive_help_buildcoingenerator()&&this.getState()==TState.BUILDINGAVAIABLE&&getTowers().size()>0)
											{
												getDataController().getLocalAdminDatas().setInteractive_help_buildcoingenerator(true);
												if (!this.infoGameDialog_buildcoingenerator)
												{
													infoGameDialog_buildcoingenerator = true;
													infoGameDialogNoButtons("Build coingenerator to \ndevelop your economy", getBattleGuiController().getButtonBuildtower_br(), HelpHandXY.FROMDIRECTION.TOP);
												}
											}
											else
											{
												if (!getDataController().getLocalAdminDatas().getInteractive_help_startusebonuses()&&(this.getBonuscontroller().isReady(PowerType.BOMB)||this.getBonuscontroller().isReady(PowerType.DRONES)))
												{
													getDataController().getLocalAdminDatas().setInteractive_help_startusebonuses(true);
													if (this.getBonuscontroller().isReady(PowerType.BOMB))
													{
														if (!this.infoGameDialog_usebonuses)
														{
															infoGameDialog_usebonuses = true;
															infoGameDialogNoButtons("You can use bonuses, when it's ready.\nWARNING! Some bonuses can hurt your\ntowers and units!", getBattleGuiController().getImigBombwrapper(), HelpHandXY.FROMDIRECTION.TOP);
														}
													}
													else if (this.getBonuscontroller().isReady(PowerType.DRONES))
													{
														if (!this.infoGameDialog_usebonuses)
														{
															infoGameDialog_usebonuses = true;
															infoGameDialogNoButtons("You can use bonuses, when it's ready.\nWARNING! Some bonuses can hurt your\ntowers and units!", getBattleGuiController().getImigDroneswrapper(), HelpHandXY.FROMDIRECTION.TOP);
														}
													}
												}
												else
												{
													if (!getDataController().getLocalAdminDatas().getInteractive_help_endingcrosshair()&&showCrosshairForEnemy!=null)
													{
														getDataController().getLocalAdminDatas().setInteractive_help_endingcrosshair(true);
														if (!this.infoGameDialog_endcrosshair)
														{
															infoGameDialog_endcrosshair = true;
															infoGameDialog("Enemies with crosshairs shows they\nare soon reaches their destination", showCrosshairForEnemy, HelpHandXY.FROMDIRECTION.TOP);
														}
													}
													else
													{
														if (!getDataController().getLocalAdminDatas().getInteractive_help_obstacles()&&helpObstacle)
														{
															getDataController().getLocalAdminDatas().setInteractive_help_obstacles(true);
															if (!this.infoGameDialog_obstacles)
															{
																infoGameDialog_obstacles = true;
																infoGameDialog("Map obstacles, you can't build there.", 6, HelpHandXY.FROMDIRECTION.TOP);
															}
														}
													}
												}
											}
										}
									}
								}
							}

							// The second help phase ends only when all eight of these saved flags
							// are set. The first-phase flags are not part of it.
							if (getDataController().getLocalAdminDatas().getInteractive_help_brutalenemynum()&&
								getDataController().getLocalAdminDatas().getInteractive_help_tapstarttwice()&&
								getDataController().getLocalAdminDatas().getInteractive_help_upgradehere()&&
								getDataController().getLocalAdminDatas().getInteractive_help_startusebonuses()&&
								getDataController().getLocalAdminDatas().getInteractive_help_buildcannon()&&
								getDataController().getLocalAdminDatas().getInteractive_help_endingcrosshair()&&
								getDataController().getLocalAdminDatas().getInteractive_help_obstacles()&&
								getDataController().getLocalAdminDatas().getInteractive_help_buildcoingenerator())
								this.interactivehelp_finished2 = true;
						}
					}
				}
			}
		}

		/**
		 * Stonok frissitese
		 */
		for (int i=0;i<getStoneobjects().size();i++)
		{
			if (getStoneobjects().get(i).isAlive())
			{
				getStoneobjects().get(i).clearCollisionFlag();
				gridCache.registerMovingObjects(getStoneobjects().get(i));
			}
		}

		for (int i=0;i<otherobjects.size();i++)
		{
			if (otherobjects.get(i).isAlive())
			{
				otherobjects.get(i).clearCollisionFlag();
				gridCache.registerMovingObjects(otherobjects.get(i));
			}
		}

		/**
		 * Robbanasok frissitese
		 */
		int i=0;
		while (i<blastwaves.size())
		{
			blastwaves.get(i).ProcessnextFrame(delta);
			if (blastwaves.get(i).getNowBombing())
			{
				float arange = blastwaves.get(i).getRange();
				float despower = blastwaves.get(i).getPower();
				double dmg = blastwaves.get(i).getDamage();
				float px = blastwaves.get(i).getX();
				float py = blastwaves.get(i).getY();

				// Waves with zero range or zero damage still animate and are pooled when finished,
				// but they touch nothing. The shield-deflection wave below relies on this, because
				// it passes 0 damage.
				if (arange>0&&dmg>0)
				{
					if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ENEMIES||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALL||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALLHUMANS)
					{
						LinkedList<MovingObject> mlist;
						if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALLHUMANS)
							mlist = getGridCache().getMovingObjects(px, py, arange, null, Team.HUMANANDSTONES);
						else mlist = getGridCache().getMovingObjects(px, py, arange, null, Team.EVERYTHING);

						for (int j=0;j<mlist.size();j++)
						{
							// Falloff is (1 - distance/range) * 1.5, capped at 1, so anything
							// within a third of the range counts as full. Example: range 90 at
							// distance 45 gives 0.75. For moving objects the hp loss uses the
							// unscaled dmg, and dm only scales the totaldamage statistic.
							float dm = 1f-mlist.get(j).getTmpRange()/arange;
							dm*=1.5f;
							if (dm>1) dm = 1;
							if (mlist.get(j).getTeam()==Team.STONE)
							{
								// Stones take 1/30 of the wave damage, and INVULNERABLE objects
								// take none.
								mlist.get(j).decreaseHp(false, dmg/30, DeathReason.OTHER, blastwaves.get(i).getParentTower(), blastwaves.get(i).getParentObject(),false);
							}
							else if (mlist.get(j).getTeam()==Team.INVULNERABLE) {}
							else
							{
								double splashmultiplier = 1;
								if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ENEMIES&&mlist.get(j).getTeam()==Team.ENEMY)
								{
									splashmultiplier = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(mlist.get(j).getUnittype());
								}
								// Waves of type ENEMIES never hurt HUMAN team objects. Only ENEMY
								// targets of such waves get the splash multiplier from the admin
								// data.
								if (blastwaves.get(i).getBlastdamagetype()!=BlastDamageType.ENEMIES||mlist.get(j).getTeam()!=Team.HUMAN)
									mlist.get(j).decreaseHp(false, dmg*splashmultiplier, DeathReason.OTHER, blastwaves.get(i).getParentTower(), blastwaves.get(i).getParentObject(),false);
							}
							if (blastwaves.get(i).getBlastForce()==BlastForce.ForceEffective) mlist.get(j).addForce(MdMath.angle2p(mlist.get(j).getX(), mlist.get(j).getY(),px,py), despower);
							setTotaldamage(getTotaldamage()+dmg*dm);
						}
					}
					if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.TOWERS||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALL||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALLHUMANS)
					{
						LinkedList<Tower> towerlist = towergridCache.getTowers(px, py, arange);
						for (int j=0;j<towerlist.size();j++)
						{
							float dm = 1f-towerlist.get(j).getTmpRange()/arange;
							dm*=1.5f;
							if (dm>1) dm = 1;
							// On maps up to level 50, damage to towers is scaled by (5 +
							// 95*level/50)/100. Level 0 gives 0.05, level 10 gives 0.24 and level
							// 50 gives 1.0. Higher levels take the plain falloff.
							if (getMapLevel()<=50) dm *= (5f+95f*((float)getMapLevel()/50))/100f;
							towerlist.get(j).decreaseHp(dm*dmg, false);
							setTotaldamage_enemy(getTotaldamage_enemy()+dmg*dm);
						}
					}
				}
			}
			if (blastwaves.get(i).isFinished())
			{
				BlastWave mblastwave = blastwaves.get(i);
				blastwaves.remove(i);
				blastwavePool.free(mblastwave);
			}
			else i++;
		}

		/**
		 * Blackhole frissitese
		 */
		for (i=0;i<blackholes.size();i++)
		{
			float arange = blackholes.get(i).getRange();
			float px = blackholes.get(i).getX();
			float py = blackholes.get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHING);
			for (int j=0;j<mobjlist.size();j++)
			{
				Blackhole.TBlackholeResult hresult = blackholes.get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY(),mobjlist.get(j).getUnitSizeType());
				if (hresult.isatRange())
				{
					boolean pushable = true;
					// COLOSSAL, GARGANTUAN and GIGANTIC objects are never pushed and never killed
					// outright by the deadly core, but they still take the hp drain.
					if (mobjlist.get(j).getUnitSizeType()==UnitSizeType.COLOSSAL||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GARGANTUAN||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GIGANTIC) pushable = false;

					if (pushable)
					{
						mobjlist.get(j).addForce(hresult.getForceangle(), 1f*hresult.getForcepower());
						mobjlist.get(j).setBlackHoled();
					}
					if (hresult.getHpdecrease()>0)
					{
						mobjlist.get(j).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_BLACKHOLE, DeathReason.BLACKHOLE,null, null,false);
					}
					if (hresult.isDeadly()&&pushable) mobjlist.get(j).decreaseHp(false, mobjlist.get(j).getHp(), DeathReason.BLACKHOLE,null, null,true);
				}
			}
			if (blackholes.get(i).getDeadparticles()>0)
			{
				if (MdMath.get_random(20)==0)
				{
					float angle = MdMath.get_random(360);
					// The spawn radius is 144 plus get_random() scaled by 14.4 (32*5*0.09), so
					// particles appear on a ring around the hole.
					double mradius = MdMath.get_random()*32.0*5*0.09+144;
					float nx = blackholes.get(i).getX()+(float)Math.sin(Math.toRadians(angle)) * (float)mradius;
					float ny = blackholes.get(i).getY()-(float)Math.cos(Math.toRadians(angle)) * (float)mradius;
					SquareParticle mparticle = SquareParticlePool.obtain();
					mparticle.init(nx,ny, false, true, 6, blackholes.get(i), true);
					squareparticles_bgadd(mparticle);
				}
			}
		}

		/**
		 * Gravitybomb frissitese
		 */
		for (i=0;i<gravitybombs.size();i++)
		{
			float arange = gravitybombs.get(i).getRange();
			float px = gravitybombs.get(i).getX();
			float py = gravitybombs.get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHING);
			for (int j=0;j<mobjlist.size();j++)
			{
				GravityBomb.TGravityBombResult hresult = gravitybombs.get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY(),false,mobjlist.get(j).getUnitSizeType());
				if (hresult.isatRange())
				{
					boolean pushable = true;
					if (mobjlist.get(j).getUnitSizeType()==UnitSizeType.COLOSSAL||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GARGANTUAN||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GIGANTIC) pushable = false;

					if (pushable)
					{
						mobjlist.get(j).addForce(hresult.getForceangle(), 1f*hresult.getForcepower());
					}
					if (hresult.getHpdecrease()>0)
					{
						mobjlist.get(j).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB, DeathReason.OTHER,null, null,false);
					}
					if (hresult.isDeadly()&&pushable) mobjlist.get(j).decreaseHp(false, mobjlist.get(j).getHp(), DeathReason.OTHER,null, null,true);
				}
			}
			if (gravitybombs.get(i).getDeadparticles()>0&&MdMath.get_random(3)==0||MdMath.get_random(5)==0)
			{
				float angle = MdMath.get_random(360);
				double mradius = MdMath.get_random()*32.0*5*0.09+144;
				float nx = gravitybombs.get(i).getX()+(float)Math.sin(Math.toRadians(angle)) * (float)mradius;
				float ny = gravitybombs.get(i).getY()-(float)Math.cos(Math.toRadians(angle)) * (float)mradius;
				SquareParticle mparticle = SquareParticlePool.obtain();
				mparticle.init(nx,ny, false, false, 6, null, true);
				squareparticles_bgadd(mparticle);
			}
		}

		/**
		 * StoneCloud frissitese
		 */
		for (i=0;i<getStoneclouds().size();i++)
		{
			float arange = getStoneclouds().get(i).getRange();
			float px = getStoneclouds().get(i).getX();
			float py = getStoneclouds().get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHINGEXCEPTSTONES_NOBIGOBJECTS);
			for (int j=0;j<mobjlist.size();j++)
			{
				if (getStoneclouds().get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY()))
				{
					mobjlist.get(j).initiateStoneDecay();
				}
			}
		}

		/**
		 * TELEPORT frissitese
		 */
		for (i=0;i<teleports.size();i++)
		{
			float arange = teleports.get(i).getRange();
			float px = teleports.get(i).getX();
			float py = teleports.get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHING_NOBIGOBJECTS);
			for (int j=0;j<mobjlist.size();j++)
			{
				if (teleports.get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY()))
				{
					mobjlist.get(j).resetrouterandomplace();
					TeleportLine mteleport=TeleportLinePool.obtain();
					mteleport.init(px,py,mobjlist.get(j).getSvenewx(),mobjlist.get(j).getSvenewy(), teleports.get(i).getRange()/5);
					getResourceController().playSoundQueue(SoundController.Sounds.bonus_teleport_use);
					teleportlines.add(mteleport);
				}
			}
		}

		/**
		 * ENEMYK GRAFIKAJANAK KITAKAKRITASA
		 */
		enemygraphcleanupcounter++;
		// Unused animations are purged once every 120 frames.
		if (enemygraphcleanupcounter==120)
		{
			enemygraphcleanupcounter = 0;

			if (allanimations!=null)
			{
				LinkedList<Integer> keepindex=new LinkedList<>();
				LinkedList<Integer> dellist=new LinkedList<>();
				keepindex.add(allanimationsindex);
				getNextWavecontroller().putUsedResourceIndexes(keepindex);
				for (i=0;i<enemies.size();i++)
				{
					if (enemies.get(i).isAlive())
					{
						int id = enemies.get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}
				for (i=0;i<getDeadkwarg().size();i++)
				{
					if (getDeadkwarg().get(i).isAlive())
					{
						int id = getDeadkwarg().get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}
				for (i=0;i<getStoneobjects().size();i++)
				{
					if (getStoneobjects().get(i).isAlive())
					{
						int id = getStoneobjects().get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}

				for (i=0;i<otherobjects.size();i++)
				{
					if (otherobjects.get(i).isAlive())
					{
						int id = otherobjects.get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}

				for (Map.Entry<Integer,IndexedAnimationsHolder> entry : allanimations.entrySet())
				{
					// Animations in use by the wave controller, by alive units or by the current
					// index are kept. Main boss, GARGANTUAN and GIGANTIC animations are never
					// dropped. Keys are gathered into dellist first because removing from the map
					// while iterating its entry set would fail.
					if (!keepindex.contains(entry.getKey())&&!entry.getValue().IsMainboss()&&entry.getValue().getSizeType()!=UnitSizeType.GARGANTUAN&&entry.getValue().getSizeType()!=UnitSizeType.GIGANTIC)
						dellist.add(entry.getKey());
				}
				for(Integer keyid : dellist)
					allanimations.remove(keyid);
			}
		}

		i=0;
		while (i<drones.size())
		{
			Drone mdrone = drones.get(i);
			if (mdrone.isAlive())
			{
				if (mdrone.getDestenemiesCount()>0)
				{
					if (mdrone.getBullettype()==BulletType.TTBulletType.GATLINGGUN)
					{
						mdrone.setSounddowncounter(mdrone.getSounddowncounter()-delta);
						if (mdrone.getSounddowncounter()<=0)
						{
							mdrone.setSounddowncounter(0.4f);
							getResourceController().playSoundQueue(SoundController.Sounds.tower_gatling_hit);
						}
					}
					if (mdrone.getBullettype()==BulletType.TTBulletType.BEAM)
					{
						mdrone.setSounddowncounter(mdrone.getSounddowncounter()-delta);
						if (mdrone.getSounddowncounter()<=0)
						{
							mdrone.setSounddowncounter(1.5f);
							getResourceController().playSoundQueue(SoundController.Sounds.tower_beam_hit);
						}
					}
					if (mdrone.getBullettype()==BulletType.TTBulletType.TWINGATLINGGUN)
					{
						mdrone.setSounddowncounter(mdrone.getSounddowncounter()-delta);
						if (mdrone.getSounddowncounter()<=0)
						{
							mdrone.setSounddowncounter(0.4f);
							getResourceController().playSoundQueue(SoundController.Sounds.tower_twingatling_hit);
						}
					}
				}
				if (mdrone.getZapperEnemies().size()>0&&(mdrone.getBullettype()==BulletType.TTBulletType.ZAPPER||mdrone.getBullettype()==BulletType.TTBulletType.YZAPPER))
				{
					// Zappers earn 8 XP per second for each enemy they hold.
					mdrone.increaseXP(mdrone.getZapperEnemies().size()*8*delta);
				}

				// A drone rescans only on the frame when framedestcounter equals its own scan
				// slot, so each drone scans once per 60 frames and the scans are spread across
				// frames. Melee drones already in a fight skip the rescan.
				if (framedestcounter==mdrone.getFramescanforenemies()&&!(mdrone.isFighting()&&mdrone.getBullettype()==BulletType.TTBulletType.MELEE))
				{
					if (mdrone.getBullettype()==BulletType.TTBulletType.MELEE)
					{
						// A melee drone drops its current target on both sides before picking a
						// new one.
						if (mdrone.getDestenemiesCount()>0)
						{
							mdrone.getDestenemy(0).removeDestenemy(mdrone);
							mdrone.removeDestenemy(mdrone.getDestenemy(0));
						}
						LinkedList<MovingObject> mlist = getGridCache().getMovingObjectswdep(mdrone.getX(), mdrone.getY(), 64f, null, Team.ENEMY, true);
						int minid = -1;
						// The start value is above the 64 search radius, so any enemy returned can
						// become the nearest.
						float mindist = 128f;
						for (int j=0;j<mlist.size();j++)
						{
							if (mindist>mlist.get(j).getTmpRange())
							{
								mindist = mlist.get(j).getTmpRange();
								minid = j;
							}
						}
						// The link is made on both sides, and only if the enemy accepts another
						// attacker.
						if (minid>=0&&mlist.get(minid).acceptMoreEnemies())
						{
							mdrone.addDestenemy(mlist.get(minid), true, true);
							mlist.get(minid).addDestenemy(mdrone, true, false);
						}
					}
					else
					{
						boolean cango = true;
						if (mdrone.getDestenemiesCount()>0)
						{
							if (mdrone.getDestenemy(0).isAlive())
							{
								// The current target is kept while the drone is fighting and the
								// target is alive and within range. A dead target is unlinked and
								// a new one is searched for.
								if (mdrone.isFighting()&&mdrone.getRange()>=MdMath.distance(mdrone.getX(), mdrone.getY(), mdrone.getDestenemy(0).getX(), mdrone.getDestenemy(0).getY()))
								{
									cango = false;
								}
							}
							else mdrone.removeDestenemy(mdrone.getDestenemy(0));
						}
						MovingObject mo = null;
						if (cango)
						{
							mdrone.setSounddowncounter(0);
							mo = getGridCache().getMinRangeMovingobjects3(mdrone.getX(), mdrone.getY(), mdrone.getRange(), mdrone.getZapperEnemies(), Team.ENEMY);
						}
						else
						{
							mo = mdrone.getDestenemy(0);
						}
						// The drone fires only when its rate-of-fire counter has run out. Finding
						// a target alone does not fire.
						if (mo!=null&&mdrone.getRofcounter()<=0)
						{
							mdrone.setFiring(true);
							mdrone.resetRofCounter();
							mdrone.addDestenemy(mo, true, true);
							mo.registerObject(mdrone);
							// ZAPPER, YZAPPER, NONE, GATLINGGUN, TWINGATLINGGUN and BEAM spawn no
							// projectile here. Zappers get beam bullets in the else branch, and
							// the continuous weapons deal per-frame damage below.
							if (mdrone.getBullettype()!=BulletType.TTBulletType.ZAPPER&&
								mdrone.getBullettype()!=BulletType.TTBulletType.YZAPPER&&
								mdrone.getBullettype()!=BulletType.TTBulletType.NONE&&
								mdrone.getBullettype()!=BulletType.TTBulletType.GATLINGGUN&&
								mdrone.getBullettype()!=BulletType.TTBulletType.TWINGATLINGGUN&&
								mdrone.getBullettype()!=BulletType.TTBulletType.BEAM)
							{
								// OCTO, EBOMB and SHOTGUN fire only their spread volleys below.
								// Every other type fires one aimed bullet here. GERIBULLETS also
								// gets the four sub-bullets below, on top of that bullet.
								if (mdrone.getBullettype()!=BulletType.TTBulletType.OCTO&&
									mdrone.getBullettype()!=BulletType.TTBulletType.EBOMB&&
									mdrone.getBullettype()!=BulletType.TTBulletType.NONE&&
									mdrone.getBullettype()!=BulletType.TTBulletType.SHOTGUN)
								{
									Bullet mbullet=bulletPool.obtain();
									mbullet.init(getBulletType(mdrone.getBullettype()),null, mdrone, mo, this,0,mdrone.getRadius()/3*2);
									bullets.add(mbullet);
									bullet_DrawController.addObject(mbullet);

									if (mdrone.getBullettype()==BulletType.TTBulletType.FREEZE)
										mdrone.increaseXP(2.89854f);
									else if (mdrone.getBullettype()==BulletType.TTBulletType.LASER)
										mdrone.increaseXP(1.1547344f);
									else if (mdrone.getBullettype()==BulletType.TTBulletType.NANO)
										mdrone.increaseXP(2.91545f);
									else
										mdrone.increaseXP(2.0f);
								}
								if (mdrone.getBullettype()==BulletType.TTBulletType.GERIBULLETS)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_gericannon_start);
									BulletType mbulettype = getBulletType(TTBulletType.GERIBULLETS_SUB);
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,90,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,180,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,270,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(2.0f);
								}
								else if (mdrone.getBullettype()==BulletType.TTBulletType.OCTO)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_octo_start);
									BulletType mbulettype = getBulletType(mdrone.getBullettype());
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									// The octo volley is eight bullets, 45 degrees apart.
									mbullet.init(mbulettype,null, mdrone, mo, this,45,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,90,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,135,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,180,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,225,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,270,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,315,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(2.0f);
								}
								else if (mdrone.getBullettype()==BulletType.TTBulletType.SHOTGUN)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_tcannon_start);
									BulletType mbulettype = getBulletType(mdrone.getBullettype());
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									// The shotgun fires six pellets: angles 0, 15 and 345, each at
									// offsets 5 and -5.
									mbullet.init(mbulettype,null, mdrone, mo, this,0,5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,15,5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,345,5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,-5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,15,-5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,345,-5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(1.680672f);
								}
								else if (mdrone.getBullettype()==BulletType.TTBulletType.EBOMB)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_bomber_start);
									BulletType mbulettype = getBulletType(mdrone.getBullettype());
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									// The EBOMB volley is five bullets, at 0, ±20 and ±40 degrees.
									mbullet.init(mbulettype,null, mdrone, mo, this,20,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,40,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,340,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,320,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(11.764706f);
								}
							}
							else
							{
								// This is the number of free zapper slots for the drone's upgrade
								// level. Zero or less fires nothing. From the second slot on, a
								// new target is looked up with the growing zapper list passed in,
								// and the chosen enemy is added to that list right after.
								int znum = getZapperMaxEnemiesForDrones(mdrone.getUpgradelevel(), mdrone.getBullettype()) - mdrone.getZapperEnemies().size();
								for (int f=0;f<znum;f++)
								{
									if (mdrone.getBullettype()==BulletType.TTBulletType.ZAPPER||mdrone.getBullettype()==BulletType.TTBulletType.YZAPPER)
									{
										if (f>0) mo = getGridCache().getMinRangeMovingobjects3(mdrone.getX(), mdrone.getY(), mdrone.getRange(), mdrone.getZapperEnemies(), Team.ENEMY);
										if (mo!=null)
										{
											Bullet mbullet=bulletPool.obtain();
											mdrone.setDrawY_Zapper(true);
											mbullet.init(getBulletType(mdrone.getBullettype()),null, mdrone, mo, this);
											bullets.add(mbullet);
											mo.registerObject(mdrone);
											mdrone.setSounddowncounter(0);
											mdrone.getZapperEnemies().add(mo);
											mdrone.getZapperBullets().add(mbullet);
										}
									}
								}
							}
							// Beam and gatling damage is applied only on a frame where the drone
							// scanned and fired, and only while the first target is alive and
							// within range. The damage is scaled by delta and by the per-unit-type
							// multiplier from the admin data.
							if (mdrone.getBullettype()==BulletType.TTBulletType.BEAM&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive()&&MdMath.distance(mdrone.getX(),mdrone.getY(),mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY())<=mdrone.getRange())
							{
								double baseDefaultDamage = getBulletType(mdrone.getBullettype()).calcDamage(mdrone.getUpgradelevel(), 1f, mdrone, CalcDamageType.RANDOM,0,mdrone.getDestenemy(0).getUnittype(),true);
								mdrone.setDrawbeam(true,mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY());
								float beamBonusMultiplier;
								beamBonusMultiplier = getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(mdrone.getDestenemy(0).getUnittype());
								mdrone.getDestenemy(0).decreaseHp(false, baseDefaultDamage*delta*beamBonusMultiplier, DeathReason.OTHER,null, mdrone,false);

								mdrone.increaseXP(1.40056f);
							}
							else if (mdrone.getBullettype()==BulletType.TTBulletType.GATLINGGUN&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive()&&MdMath.distance(mdrone.getX(),mdrone.getY(),mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY())<=mdrone.getRange())
							{
								double baseDefaultDamage = getBulletType(mdrone.getBullettype()).calcDamage(mdrone.getUpgradelevel(), 1f, mdrone, CalcDamageType.RANDOM,0,mdrone.getDestenemy(0).getUnittype(),true);
								float normalBonusMultiplier;
								normalBonusMultiplier = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(mdrone.getDestenemy(0).getUnittype());
								mdrone.getDestenemy(0).decreaseHp(false, baseDefaultDamage*delta*normalBonusMultiplier, DeathReason.OTHER,null, mdrone,false);

								mdrone.setDrawgatling(true,mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY());

								mdrone.increaseXP(1.63666f);
							}
							else if (mdrone.getBullettype()==BulletType.TTBulletType.TWINGATLINGGUN&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive()&&MdMath.distance(mdrone.getX(),mdrone.getY(),mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY())<=mdrone.getRange())
							{
								double baseDefaultDamage = getBulletType(mdrone.getBullettype()).calcDamage(mdrone.getUpgradelevel(), 1f, mdrone, CalcDamageType.RANDOM,0,mdrone.getDestenemy(0).getUnittype(),true);
								float normalBonusMultiplier;
								normalBonusMultiplier = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(mdrone.getDestenemy(0).getUnittype());
								mdrone.getDestenemy(0).decreaseHp(false, baseDefaultDamage*delta*normalBonusMultiplier, DeathReason.OTHER,null, mdrone,false);

								mdrone.setDrawbeam(true,mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY());

								mdrone.increaseXP(1.63666f);
							}
						}
						else
						{
							mdrone.setFiring(false);
						}
					}
				}

				boolean melee_hit = false;

				if (mdrone.isFighting()&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive())
				{
					if (mdrone.getBullettype() == BulletType.TTBulletType.MELEE)
					{
						melee_hit = true;
						float normalBonusMultiplier;
						normalBonusMultiplier = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(mdrone.getDestenemy(0).getUnittype());

						double factor1 = mdrone.getMeleedamage()*normalBonusMultiplier;
						double factor2 = mdrone.getDestenemy(0).getMeleedamage();

						// When both sides would deal less than 1/50 of the other's max hp per
						// frame, both damages are multiplied by the smaller of the two ratios. The
						// ratio between them stays the same, and the side that reaches 1/50 first
						// does so exactly. Example: drone melee 2 against enemy max_hp 1000 gives
						// factor3 = 20/2 = 10. Enemy melee 1 against drone max_hp 100 gives
						// factor4 = 2/1 = 2. Both are multiplied by 2, giving 4 and 2, and the
						// drone loses 2 = 1/50 of its hp.
						if (factor1<mdrone.getDestenemy(0).getMax_hp()/50.0&&factor2<mdrone.getMax_hp()/50.0)
						{
							double factor3 = mdrone.getDestenemy(0).getMax_hp()/50.0/factor1;
							double factor4 = mdrone.getMax_hp()/50.0/factor2;
							if (factor3>factor4)
							{
								factor1*=factor4;
								factor2*=factor4;
							}
							else
							{
								factor1*=factor3;
								factor2*=factor3;
							}
						}

						mdrone.getDestenemy(0).decreaseHp(true,factor1, DeathReason.OTHER,null, mdrone,false);
						mdrone.decreaseHp(true,factor2, DeathReason.OTHER,null, mdrone,false);
					}
					if (!mdrone.isAlive()) mdrone.setKillerObject(mdrone.getDestenemy(0));
					if (melee_hit&&(framedestcounter==mdrone.getFramemeleesound()))
					{
						getResourceController().playSoundNow(SoundController.Sounds.melee_fight2);
					}
				}
				mdrone.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				// The killer is credited once, then cleared so the kill is not counted again.
				if (mdrone.getKillerObject()!=null)
				{
					mdrone.getKillerObject().incKillNum();
					mdrone.setKillerObject(null);
				}

				if (mdrone.isHeroe())
				{
					// Only mdrone is shown to be a hero here. The hero stays in the drone list
					// after death and still gets its frame update and its death sound once. It
					// never goes through removeDrone, and any enemy it was locked onto drops its
					// link back to it.
					heroe_drone.ProcessNextFrame(delta);
					if (heroe_drone.isDeathsoundavaiable())
					{
						getResourceController().playSoundQueue(SoundController.Sounds.heroe_death);
						heroe_drone.setDeathsoundavaiable(false);
					}
					if (heroe_drone.getDestenemiesCount()>0&&heroe_drone.getDestenemy(0)!=null)
					{
						heroe_drone.getDestenemy(0).removeDestenemy(heroe_drone);
					}
					i++;
				}
				else removeDrone(i);
			}
		}

		/**
		 * Stonoknal harcolas, meghaltak, kitordulnak stb.
		 */
		i=0;
		while (i<getStoneobjects().size())
		{
			Stone mstone = getStoneobjects().get(i);
			if (mstone.isAlive())
			{
				mstone.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				if (mstone.getDeathreason()!=DeathReason.BLACKHOLE)
				{
					// Debris is eight particles per size multiplier, at least 8. Blackhole deaths
					// leave no debris.
					int numpart = mstone.getSizeMultiplier()*8;
					if (numpart<8) numpart = 8;
					for (int n=0;n<numpart;n++)
					{
						this.addExplodeParticle(mstone.getX(), mstone.getY(), (int)(Math.random()*2)==0?Const.GRAY_COLOR_1:Const.GRAY_COLOR_2, (int)Math.ceil(mstone.getRadiusGraph()/3));
					}
				}
				// The stone's fields are read for the body and selection before reset and pool
				// free. Once pooled, the object may be reused.
				freebody(mstone.getX(), mstone.getY(), mstone.getDeathreason(), mstone.getUnitSizeType() ,mstone.getRotation(), mstone.getAnimationindex(), true, 0L, 0, 0f,0f);
				if (getSelectedObject()==mstone)
					clearSelectedTowerAndObject(true);
				getStoneobjects().remove(i);
				mstone.reset();
				StoneObjectsPool.free(mstone);
			}
		}

		//kwarg teteme
		i=0;
		while (i<getDeadkwarg().size())
		{
			Enemy mdeadkwarg = getDeadkwarg().get(i);
			if (mdeadkwarg.getDeadkwargdowncounter()>0)
			{
				mdeadkwarg.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.BIG)
				{
					deadkwarg_big.remove(mdeadkwarg);
					deadkwarg_big_DrawController.deleteObject(mdeadkwarg);
				}
				else if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL)
				{
					deadkwarg_colossal.remove(mdeadkwarg);
					deadkwarg_colossal_DrawController.deleteObject(mdeadkwarg);
				}
				else if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC)
				{
					deadkwarg_gigantic.remove(mdeadkwarg);
					deadkwarg_gigantic_DrawController.deleteObject(mdeadkwarg);
				}
				else if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN)
				{
					deadkwarg_gargantuan.remove(mdeadkwarg);
					deadkwarg_gargantuan_DrawController.deleteObject(mdeadkwarg);
				}
				else
				{
					deadkwarg_small.remove(mdeadkwarg);
					deadkwarg_small_DrawController.deleteObject(mdeadkwarg);
				}
				getDeadkwarg().remove(i);
				mdeadkwarg.reset();
				EnemyPool.free(mdeadkwarg);
			}
		}

		// a dead object gets its hp back and is processed again at the same index
		i=0;
		while (i<otherobjects.size())
		{
			OtherObject mobj = otherobjects.get(i);
			if (mobj.isAlive())
			{
				mobj.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				mobj.setHPtoMax();
			}
		}

		i=0;
		while (i<getStoneclouds().size())
		{
			StoneCloud mstcloud = getStoneclouds().get(i);
			if (mstcloud.getstateTime()>0)
			{
				mstcloud.ProcessNextFrame(delta, this);
				i++;
			}
			else
			{
				getStoneclouds().remove(i);
				mstcloud.reset();
				StoneCloudPool.free(mstcloud);
			}
		}

		boolean onlyescapingenemieslives_firsttower = true;

		/**
		 * Enemyk frissitese, meghaltak, kitordulnak stb.
		 */
		i=0;
		while (i<enemies.size())
		{
			Enemy mobj = enemies.get(i);
			if (mobj!=null)
			{
				if (mobj.isAlive())
				{
					// This stays true only while every alive enemy is escaping, or none are alive.
					// Victory depends on it below.
					if (!mobj.isEscapeseq()) onlyescapingenemieslives_firsttower = false;
				}
				if (mobj.isAlive())
				{
					if (mobj.getBullettype() == BulletType.TTBulletType.MELEE)
					{
						int j=0;
						while (j<mobj.getDestenemiesCount())
						{
							// Melee links that are no longer mutual, or that point at a dead
							// enemy, are dropped so the melee pairing stays two-way.
							if (!mobj.getDestenemy(j).isAlive()||!mobj.getDestenemy(j).isDestenemy(mobj))
							{
								mobj.removeDestenemy(mobj.getDestenemy(j));
							}
							else j++;
						}
					}
					mobj.ProcessNextFrame(delta,this.enemybullets, this.bullet_DrawController);

					i++;
				}
				else
				{
					// A kill credits 20 XP to the killing tower and/or object, and another 20 to
					// the player for each one present.
					if (mobj.getKillerTower()!=null)
					{
						mobj.getKillerTower().increaseXP(20f);
						this.increaseXp(20f);
						mobj.getKillerTower().incKillNum();
					}
					if (mobj.getKillerObject()!=null)
					{
						mobj.getKillerObject().increaseXP(20f);
						this.increaseXp(20f);
						mobj.getKillerObject().incKillNum();
					}

					// Money is paid only for enemies that are not escaping and did not end with
					// FINISHED.
					if (!mobj.isEscapeseq()&&mobj.getDeathreason()!=DeathReason.FINISHED)
					{
						int moneyAward = mobj.getMoneyAward();
						this.increaseMoney(moneyAward, false);

						UpmovingMoney mupmovingmoney = upmovingMoneyPool.obtain();
						mupmovingmoney.init(mobj.getX(),mobj.getY(),moneyAward,this);
						getUpmovingMoney().add(mupmovingmoney);
					}

					mobj.resetHP();
					for (int j=0;j<mobj.getDestenemiesCount();j++)
					{
						if (mobj.getDestenemy(j)!=null) mobj.getDestenemy(j).removeDestenemy(mobj);
					}
					mobj.clearAllDestenemies();
					// The block below runs only if the enemy is still not alive after resetHP.
					if (!mobj.isAlive())
					{
						boolean bossescapes = false;
						// Runs only when the main enemy dies by something other than FINISHED on a
						// successful episode end. ESCAPE keeps the boss in the enemy list as an
						// escaping enemy and starts the texts. 600 and 360 are delta*100 units,
						// about 6 and 3.6 seconds. INFOCAPSULA and HUMANCAPSULA drop a capsule
						// object instead.
						if (mobj.isMainEnemy()&&this.getDataController().getLocalAdminDatas().isEpisodeEndAndSucceed()&&mobj.getDeathreason()!=DeathReason.FINISHED)
						{
							OtherObject.OTHEROBJECTTYPE capsuletype = OtherObject.OTHEROBJECTTYPE.ooHumanCapsula;
							boolean addcapsule= false;
							switch(this.getDataController().getLocalAdminDatas().getStoryData().getStoryBase().getAfterFinalBoss())
							{
								case ESCAPE:
									mobj.setEscapeSeq(true);
									if (!afterboss_escape_text)
									{
										afterboss_escape_text = true;
										this.setAfterboss_escape_x(mobj.getX());
										this.setAfterboss_escape_y(mobj.getY());
										mainenemydeathdowncounter = 600f;
										afterboss_escape_text_downcounter = 360f;
									}
									bossescapes = true;
									break;
								case INFOCAPSULA:
									mainenemydeathdowncounter = 600f;
									addcapsule=true;
									capsuletype = OtherObject.OTHEROBJECTTYPE.ooInfoCapsula;
									break;
								case HUMANCAPSULA:
									capsuletype = OtherObject.OTHEROBJECTTYPE.ooHumanCapsula;
									mainenemydeathdowncounter = 600f;
									addcapsule=true;
									break;
								default:
									break;
							}
							if (addcapsule)
							{
								OtherObject mobject = OtherObjectObjectsPool.obtain();
								mobject.init(this, mobj.getX(), mobj.getY(),capsuletype , MdMath.angle2p(mobj.getX(), mobj.getY(), 256f, 256f));
								mobject.setNoforcedecrease(true);
								// The capsule drifts slowly in a random direction and faces toward
								// the point (256, 256).
								float o = (float)Math.random()*360;
								mobject.addForce(o, 0.05f);
								capsuleobject = mobject;
								this.setAfterboss_capsula_text(true);
								otherobjects.add(mobject);
							}
						}

						if (!mobj.isEscapeseq()&&mobj.getDeathreason()!=DeathReason.STONED&&mobj.getDeathreason()!=DeathReason.FINISHED)
						{
							IndexedAnimationsHolder aholder = null;
							if (mobj.getAnimationindex()>=0) aholder = allanimations.get(mobj.getAnimationindex());
							if (mobj.getEnemyType().getUnitType()==ResourceController.UnitType.CREATURE)
							{
								LinkedList<MovingObject> unitdmglist = getGridCache().getMovingObjects(mobj.getX(), mobj.getY(), mobj.getRadiusGraph()*2, null, MovingObject.Team.HUMAN);

								for (int k=0;k<unitdmglist.size();k++)
								{
									// A dying creature splashes acid on humans and towers within
									// twice its drawn radius.
									unitdmglist.get(k).addAcidDamage(300f, unitdmglist.get(k).getMax_hp()/2,null);
								}
								LinkedList<Tower> towerdmglist = getTowerGridCache().getTowers(mobj.getX(), mobj.getY(), mobj.getRadiusGraph()*2);
								for (int k=0;k<towerdmglist.size();k++)
								{
									towerdmglist.get(k).addAcidDamage(700f, towerdmglist.get(k).getMax_hp()/2);
								}
							}
							else if (mobj.getEnemyType().getUnitType()==ResourceController.UnitType.SHIP)
							{
								// A ship's death blast is 60% of its max hp, or 6% for GARGANTUAN.
								// It is capped at maxship_destroydamage when that is set. Example:
								// max_hp 1000 gives 600. If the weakest tower has 200 max hp, the
								// cap is 380.
								double maxdamage=mobj.getMax_hp()*0.6f;
								if (mobj.getUnitSizeType()==UnitSizeType.GARGANTUAN) maxdamage=mobj.getMax_hp()*0.06f;
								if (maxship_destroydamage>0&&maxdamage>maxship_destroydamage) maxdamage = maxship_destroydamage;
								addBlastWaves(mobj.getX(), mobj.getY(), mobj.getRadiusGraph()*3, maxdamage, 0.3f, BlastTiming.INSTANTBOMB, BlastSpeed.MEDIUM, BlastNum.ONE, Const.DEADENEMYBLASCOLOR,null,null,BlastDamageType.ALLHUMANS,BlastForce.ForceIneffective);
							}
							if ((aholder!=null)&&((mobj.getEnemyType().getUnitType()==ResourceController.UnitType.SHIP)||(mobj.getEnemyType().getUnitType()==ResourceController.UnitType.CREATURE)))
							{
								int numpart = MdMath.get_random(6) + 8;
								for (int j=0;j<numpart;j++)
								{
									this.addExplodeParticleAngled(mobj.getX(),mobj.getY(), -mobj.getRotation(),mobj.getVelocity(),
											aholder.getColor80(), aholder.getColor10_1(), aholder.getColor10_2(),
											mobj.getFreezeCounter(),
											mobj.getAcid_frame(),
											(int)Math.ceil(mobj.getRadiusGraph()/6),
											mobj.getEnemyType().getUnitType()==ResourceController.UnitType.CREATURE);
								}
							}
						}

						if (!bossescapes&&!mobj.isEscapeseq()&&mobj.getDeathreason()!=DeathReason.FINISHED&&mobj.getEnemyType().getUnitType()==ResourceController.UnitType.KWARG)
						{
							mobj.startDeadkwargsession();
							deadkwargAdd(mobj);
						}

						if (getSelectedObject()==mobj) clearSelectedTowerAndObject(true);

						mobj.sendDeathReportAll();
						getResourceController().playSoundQueue(mobj.getEnemyType().getDeathsound());

						// An escaping boss is not removed. It is only flagged with setEscapeSeq,
						// and i is not advanced, so the same entry is looked at again on the next
						// pass.
						if (!bossescapes)
						{
							if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.BIG)
							{
								this.enemies_big.remove(mobj);
								this.enemy_big_DrawController.deleteObject(mobj);
							}
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL)
							{
								this.enemies_colossal.remove(mobj);
								this.enemy_colossal_DrawController.deleteObject(mobj);
							}
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC)
							{
								this.enemies_gigantic.remove(mobj);
								this.enemy_gigantic_DrawController.deleteObject(mobj);
							}
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN)
							{
								this.enemies_gargantuan.remove(mobj);
								this.enemy_gargantuan_DrawController.deleteObject(mobj);
							}
							else
							{
								this.enemies_small.remove(mobj);
								this.enemy_small_DrawController.deleteObject(mobj);
							}
							int numofchilds = 0;
							// GIGANTIC bosses split into 40 children and GARGANTUAN into 80, about
							// one third of them BIG. Each child is given max_hp/(numofchilds*100)
							// as its hp value. For example, a 400000 hp GIGANTIC gives 100 per
							// child. Staggered idle frames and random pushes spread the children
							// out.
							if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC) numofchilds = 40;
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) numofchilds = 80;
							for (int j=0;j<numofchilds;j++)
							{
								Enemy newenemy = EnemyPool.obtain();
								WaveElement.UnitSizeType enemysizetype = WaveElement.UnitSizeType.SMALL;
								if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN&&(int)(Math.random()*3)==0)
								{
									enemysizetype = WaveElement.UnitSizeType.BIG;
								}
								newenemy.init(mobj.getAnimationindex(), this, mobj.getEnemyType(), this.amap,enemysizetype, 0, (float)(mobj.getMax_hp()/(float)(numofchilds*100)),
										mobj.getDamagemodifier(),mobj.getSpeedmodifier_obj(),false,mobj.getSeed(),false);
								newenemy.setMainEnemy(false);
								newenemy.setX(mobj.getX());
								newenemy.setY(mobj.getY());
								newenemy.setIdleFrame(j*5);
								newenemy.addForce((float)(Math.random()*360), Math.random()*0.8+0.8);
								this.enemyAdd(newenemy);
							}
							this.freebody(mobj.getX(), mobj.getY(), mobj.getDeathreason(), mobj.getUnitSizeType() ,mobj.getRotation(), mobj.getAnimationindex(), false, (long)mobj.getMax_hp(), 0, mobj.getMovingDirection(), mobj.getMovingSpeed());
							// i is not advanced after a removal, because the next enemy has
							// shifted into index i.
							enemies.remove(i);
							// KWARG enemies are not returned to the pool here, because the same
							// object lives on in the dead-kwarg lists until its downcounter ends
							// (see the corpse loop above). Freeing it now would hand a live corpse
							// to EnemyPool.
							if (mobj.getEnemyType().getUnitType()!=ResourceController.UnitType.KWARG)
							{
								mobj.reset();
								EnemyPool.free(mobj);
							}
						}
						else
						{
							mobj.setEscapeSeq(true);
						}

						killCount++;
						getChainKillsController().registerKill();
					}
				}
			}
		}

		/**
		 * Blackholes
		 */
		i=0;
		while (i<blackholes.size())
		{
			Blackhole blackhole = blackholes.get(i);
			if (blackhole.getstateTime()>0)
			{
				blackhole.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
				float px = blackhole.getX();
				float py = blackhole.getY();
				float mexp = this.getActionRangeAfterBlackholeExplosion();
				// The blackhole explosion deals (current level * 150 + 1000) times the bonus
				// multiplier. Level 10 gives 2500.
				double includedDamage = (getDataController().getLocalAdminDatas().getCurrentLevel()*150+1000)*multiplier_BONUSDAMAGE_POWER_BLACKHOLE;
				addBlastWaves(px, py, mexp, includedDamage, 1.5f,
						BlastTiming.INSTANTBOMB,BlastSpeed.SLOW,BlastNum.THREE,Color.YELLOW,null,null,BlastDamageType.ALL,BlastForce.ForceEffective);

				for (int k=0;k<this.squareparticles_bg.size();k++)
				{
					if (squareparticles_bg.get(k).isAlive())
					{
						float ppx = squareparticles_bg.get(k).getX();
						float ppy = squareparticles_bg.get(k).getY();

						Blackhole.TBlackholeResult hresult = blackhole.isAtRange(ppx, ppy,UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							// On collapse, particles in range are flung with 1000 times the pull
							// force. Objects get 10 times the force and 10 times the hp loss, but
							// COLOSSAL, GARGANTUAN and GIGANTIC are never pushed.
							squareparticles_bg.get(k).addForce(hresult.getForceangle(), hresult.getForcepower()*100f*10f);
						}
					}
				}
				for (int k=0;k<this.squareparticles_fg.size();k++)
				{
					if (squareparticles_fg.get(k).isAlive())
					{
						Blackhole.TBlackholeResult hresult = blackhole.isAtRange(squareparticles_fg.get(k).getX(), squareparticles_fg.get(k).getY(),UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							squareparticles_fg.get(k).addForce(hresult.getForceangle(), hresult.getForcepower()*100f*10f);
						}
					}
				}
				float arange = blackhole.getRange();
				float bpx = blackhole.getX();
				float bpy = blackhole.getY();
				LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(bpx, bpy, arange, null, MovingObject.Team.EVERYTHING);
				for (int k=0;k<mobjlist.size();k++)
				{
					Blackhole.TBlackholeResult hresult = blackhole.isAtRange(mobjlist.get(k).getX(), mobjlist.get(k).getY(), mobjlist.get(k).getUnitSizeType());
					if (hresult.isatRange())
					{
						if (mobjlist.get(k).getUnitSizeType()!=UnitSizeType.COLOSSAL&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GARGANTUAN&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GIGANTIC)
						{
							mobjlist.get(k).addForce(hresult.getForceangle(), hresult.getForcepower()*10f);
						}
						if (hresult.getHpdecrease()>0)
						{
							mobjlist.get(k).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_BLACKHOLE*10f, DeathReason.BLACKHOLE, null, null, false);
						}
					}
				}
				blackholes.remove(i);
				BlackholePool.free(blackhole);
			}
		}

		/**
		 * Gravitybombs
		 */
		i=0;
		while (i<this.gravitybombs.size())
		{
			GravityBomb gravitybomb = gravitybombs.get(i);
			if (gravitybomb.getstateTime()>0)
			{
				gravitybomb.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
				float px = gravitybomb.getX();
				float py = gravitybomb.getY();
				float mexp = this.getActionRangeAfterGravitybombExplosion();
				// The gravity bomb explosion deals (current level * 180 + 1000) times the bonus
				// multiplier. Level 10 gives 2800.
				double includedDamage = (getDataController().getLocalAdminDatas().getCurrentLevel()*180+1000)*multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB;
				addBlastWaves(px, py, mexp, includedDamage, 1.5f,
						BlastTiming.INSTANTBOMB,BlastSpeed.SLOW,BlastNum.ONE, Color.YELLOW,null,null,BlastDamageType.ALL,BlastForce.ForceEffective);

				for (int k=0;k<this.squareparticles_bg.size();k++)
				{
					if (squareparticles_bg.get(k).isAlive())
					{
						float ppx = squareparticles_bg.get(k).getX();
						float ppy = squareparticles_bg.get(k).getY();

						GravityBomb.TGravityBombResult hresult = gravitybomb.isAtRange(ppx, ppy,true,UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							// Particles are thrown along 270 minus the force angle, which differs
							// from the pull direction used while the bomb is active.
							squareparticles_bg.get(k).addForce(270-hresult.getForceangle(), hresult.getForcepower()*10);
						}
					}
				}
				for (int k=0;k<this.squareparticles_fg.size();k++)
				{
					if (squareparticles_fg.get(k).isAlive())
					{
						GravityBomb.TGravityBombResult hresult = gravitybomb.isAtRange(squareparticles_fg.get(k).getX(), squareparticles_fg.get(k).getY(),true,UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							squareparticles_fg.get(k).addForce(270-hresult.getForceangle(), hresult.getForcepower()*10);
						}
					}
				}
				float arange = gravitybomb.getRange();
				float bpx = gravitybomb.getX();
				float bpy = gravitybomb.getY();
				LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(bpx, bpy, arange, null, MovingObject.Team.EVERYTHING_NOBIGOBJECTS);
				for (int k=0;k<mobjlist.size();k++)
				{
					GravityBomb.TGravityBombResult hresult = gravitybomb.isAtRange(mobjlist.get(k).getX(), mobjlist.get(k).getY(), false, mobjlist.get(k).getUnitSizeType());
					if (hresult.isatRange())
					{
						if (mobjlist.get(k).getUnitSizeType()!=UnitSizeType.COLOSSAL&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GARGANTUAN&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GIGANTIC)
						{
							mobjlist.get(k).addForce(hresult.getForceangle(), hresult.getForcepower());
						}
						if (hresult.getHpdecrease()>0)
						{
							mobjlist.get(k).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB*10f, DeathReason.OTHER, null, null, false);
						}
					}
				}
				gravitybombs.remove(i);
				GravitybombPool.free(gravitybomb);
			}
		}

		// bg particles pass through this loop and then the next one (blackholes here, gravity
		// bombs there). Each alive bg particle can therefore lose 400*delta hp and call
		// particleProcessNextFrame twice per frame, where fg particles do so once per loop pair.
		// Only this first bg pass credits isBlackholepart particles back to their blackhole when
		// they die.
		SquareParticle mparticle = null;
		int o=0;
		while (o<this.squareparticles_bg.size())
		{
			mparticle=squareparticles_bg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<blackholes.size();j++)
				{
					Blackhole.TBlackholeResult hresult = blackholes.get(j).isAtRange(squareparticles_bg.get(o).getX(), squareparticles_bg.get(o).getY(), UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_bg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*100f);
						if (hresult.isDeadly())
						{
							squareparticles_bg.get(o).setHp(0f);
							blackholes.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_bg.get(o).setHp(squareparticles_bg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				if (mparticle.isBlackholepart()) mparticle.incBlackholeDeadParticle();
				squareparticles_bg.remove(o);
				particle_DrawController_bg.deleteObject(mparticle);
				// A particle must leave the list and its draw controller before it goes back to
				// the pool, or a reused particle could be drawn or updated twice. continue skips
				// o++ because the next particle now sits at index o.
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}
		o=0;
		while (o<this.squareparticles_bg.size())
		{
			mparticle=squareparticles_bg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<gravitybombs.size();j++)
				{
					GravityBomb.TGravityBombResult hresult = gravitybombs.get(j).isAtRange(squareparticles_bg.get(o).getX(), squareparticles_bg.get(o).getY(), true, UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_bg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*300f);
						if (hresult.isDeadly())
						{
							squareparticles_bg.get(o).setHp(0f);
							gravitybombs.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_bg.get(o).setHp(squareparticles_bg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				squareparticles_bg.remove(o);
				particle_DrawController_bg.deleteObject(mparticle);
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}

		o=0;
		while (o<this.squareparticles_fg.size())
		{
			mparticle=squareparticles_fg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<blackholes.size();j++)
				{
					Blackhole.TBlackholeResult hresult = blackholes.get(j).isAtRange(squareparticles_fg.get(o).getX(), squareparticles_fg.get(o).getY(), UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_fg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*100f);
						if (hresult.isDeadly())
						{
							squareparticles_fg.get(o).setHp(0f);
							blackholes.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_fg.get(o).setHp(squareparticles_fg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				squareparticles_fg.remove(o);
				particle_DrawController_fg.deleteObject(mparticle);
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}
		o=0;
		while (o<this.squareparticles_fg.size())
		{
			mparticle=squareparticles_fg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<gravitybombs.size();j++)
				{
					GravityBomb.TGravityBombResult hresult = gravitybombs.get(j).isAtRange(squareparticles_fg.get(o).getX(), squareparticles_fg.get(o).getY(), true, UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_fg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*100f);
						if (hresult.isDeadly())
						{
							squareparticles_fg.get(o).setHp(0f);
							gravitybombs.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_fg.get(o).setHp(squareparticles_fg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				squareparticles_fg.remove(o);
				particle_DrawController_fg.deleteObject(mparticle);
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}

		/**
		 * Teleporters
		 */
		i=0;
		while (i<this.teleports.size())
		{
			Teleport mteleport = teleports.get(i);
			if (mteleport.getstateTime()>0)
			{
				mteleport.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				mteleport.finish();
				teleports.remove(i);
				TeleportPool.free(mteleport);
			}
		}

		/**
		 * TeleportLines
		 */
		i=0;
		while (i<this.teleportlines.size())
		{
			TeleportLine mteleportline = teleportlines.get(i);
			if (mteleportline.getstateTime()>0)
			{
				mteleportline.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				mteleportline.finish();
				teleportlines.remove(i);
				TeleportLinePool.free(mteleportline);
			}
		}

		/**
		 * Healrepairs
		 */
		i=0;
		while (i<healrepairs.size())
		{
			HealRepair healrepair = healrepairs.get(i);
			if (healrepair.getstateTime()>0)
			{
				healrepair.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				healrepair.finish();
				healrepairs.remove(i);
				HealRepairPool.free(healrepair);
			}
		}

		i = 0;
		while (i<getUpmovingMoney().size())
		{
			if (getUpmovingMoney().get(i).ProcessNextFrame(delta))
				i++;
			else
			{
				getUpmovingMoney().get(i).alive = false;
				UpmovingMoney mupmovingmoney = getUpmovingMoney().get(i);
				if (!mupmovingmoney.alive)
				{
					getUpmovingMoney().remove(i);
					upmovingMoneyPool.free(mupmovingmoney);
				}
			}
		}

		i = 0;
		while (i<getUpmovingChainKills().size())
		{
			if (getUpmovingChainKills().get(i).ProcessNextFrame(delta))
				i++;
			else
			{
				getUpmovingChainKills().get(i).alive = false;
				UpmovingChainKills mupmovingchainkills = getUpmovingChainKills().get(i);
				if (!mupmovingchainkills.alive)
				{
					getUpmovingChainKills().remove(i);
					getUpmovingChainKillsPool().free(mupmovingchainkills);
				}
			}
		}

		i = 0;
		while (i<getUpmovingLevelUp().size())
		{
			if (getUpmovingLevelUp().get(i).ProcessNextFrame(delta))
				i++;
			else
			{
				getUpmovingLevelUp().get(i).alive = false;
				UpmovingLevelUp mupmovingLevelUp = getUpmovingLevelUp().get(i);
				if (!mupmovingLevelUp.alive)
				{
					getUpmovingLevelUp().remove(i);
					upmovingLevelUpPool.free(mupmovingLevelUp);
				}
			}
		}

		Bullet mbullet=null;
		i = 0;
		while (i<getBullets().size())
		{
			if (getBullets().get(i).ProcessNextFrame_Other())
				i++;
			else
			{
				if (getBullets().get(i).getBulletType().gettBulletType()==TTBulletType.ZAPPER||getBullets().get(i).getBulletType().gettBulletType()==TTBulletType.YZAPPER)
				{
					if (getBullets().get(i).getParentTower()!=null)
					{
						getBullets().get(i).getParentTower().clearDestenemy(getBullets().get(i).getTowerDestEnemy());
						getBullets().get(i).getParentTower().getZapperBullets().remove(getBullets().get(i));
					}
					if (getBullets().get(i).getParentObject()!=null)
					{
						getBullets().get(i).getParentObject().removeDestenemy(getBullets().get(i).getTowerDestEnemy());
						getBullets().get(i).getParentObject().getZapperBullets().remove(getBullets().get(i));
					}
				}
				getBullets().get(i).alive = false;
				mbullet=getBullets().get(i);
				if (!mbullet.alive)
				{
					bullet_DrawController.deleteObject(mbullet);
					bullets.remove(i);
					bulletPool.free(mbullet);
				}
			}
		}

		EnemyBullet menemybullet=null;
		i = 0;
		while (i<getEnemyBullets().size())
		{
			if (getEnemyBullets().get(i).ProcessNextFrame(delta,this))
				i++;
			else
			{
				getEnemyBullets().get(i).alive = false;
				menemybullet=getEnemyBullets().get(i);
				if (!menemybullet.alive)
				{
					if (getEnemyBullets().get(i).getDeflected())
					{
						getResourceController().playSoundQueue(SoundController.Sounds.shield_deflection);
						float px = getEnemyBullets().get(i).getX();
						float py = getEnemyBullets().get(i).getY();
						// The deflection blast has 0 damage, so it is only a visual shield flash.
						addBlastWaves(px, py, 32f, 0,0, BlastTiming.INSTANTBOMB,BlastSpeed.FAST,BlastNum.ONE, Const.SHIELDCOLOR,null,null,BlastDamageType.ALLHUMANS,BlastForce.ForceIneffective);
					}
					else this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
					bullet_DrawController.deleteObject(menemybullet);
					enemybullets.remove(i);
					enemybulletPool.free(menemybullet);
				}
			}
		}

		i=0;
		while (i<this.towers.size())
		{
			Tower dtower = towers.get(i);
			if (dtower.isAlive())
			{
				// Alive towers act only after the wave has started.
				if (this.getNextWavecontroller().isStarted()) dtower.ProcessNextFrame(delta,bullets, bullet_DrawController);
				i++;
			}
			else if (dtower.isDeathSequenceFinished())
			{
				this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
				for (int j=0;j<8;j++)
					this.addExplodeParticle(dtower.getX(), dtower.getY(), (int)Math.ceil(8), dtower.getTowerType().getColorScheme());

				// A destroyed tower blasts with 1/20 of its max hp. For example, 2000 max hp gives
				// 100 damage within 128 units.
				addBlastWaves(dtower.getX(), dtower.getY(), 128f, dtower.getMax_hp()/20,0.8f, BlastTiming.INSTANTBOMB,BlastSpeed.SLOW,BlastNum.ONE, Color.GREEN,null,null,BlastDamageType.ALL,BlastForce.ForceEffective);

				// Zapper bullets of a destroyed tower are detached so that the bullet cleanup
				// above no longer reaches into a removed tower.
				for(int r=0;r<dtower.getZapperBullets().size();r++)
				{
					dtower.getZapperBullets().get(r).setParentTower(null);
				}
				dtower.getZapperBullets().clear();

				towers.remove(i);
				setLosttowerscount(getLosttowerscount()+1);
				if (dtower.getTowerType().getID()==TTowerType.ZAPPER)
				{
					zappertowers.remove(dtower);
				}
				if (dtower.getTowerType().getID()==TTowerType.YZAPPER)
				{
					yzappertowers.remove(dtower);
				}

				tower_DrawController.deleteObject(dtower);

				if (dtower==selectedTower)
				{
					updateShieldAndDmgMulttowers();
					battleGuiController.upgradeButtonsChecked(null,true,false);
					updateState(1,false,false);
				}
			}
			else
			{
				// A tower in its death sequence still updates, and its zapper bullets are detached
				// every frame.
				dtower.ProcessNextFrame(delta,bullets, bullet_DrawController);
				if (dtower.getZapperBullets().size()>0)
				{
					for(int r=0;r<dtower.getZapperBullets().size();r++)
					{
						dtower.getZapperBullets().get(r).setParentTower(null);
					}
				}
				i++;
			}
		}

		// Victory waits for the last wave to finish releasing and for no non-escaping enemy to be
		// left alive. It then counts down 240 units (about 2.4 s), or longer if the boss death
		// counter is still running. The counter is armed only while it is 0.
		if (this.victorydowncounter==0&&onlyescapingenemieslives_firsttower&&this.getNextWavecontroller().getWave()>=this.getNextWavecontroller().getMaxWave()&&this.getNextWavecontroller().isReleaseFinished())
		{
			this.victorydowncounter = 240f;
			if (this.victorydowncounter<this.mainenemydeathdowncounter)
			{
				this.victorydowncounter = mainenemydeathdowncounter;
			}
		}

		/**
		 * Sending objects
		 */
		this.getNextWavecontroller().processNextFrame(this, delta);
		WaveElement waveelemt = this.getNextWavecontroller().getWaveelemt();
		if (waveelemt!=null)
		{
			for (i=0;i<waveelemt.getCurrentReleasednum();i++)
			{
				Enemy enemy= EnemyPool.obtain();
				float releasedtime = 0;
				// Release offsets are centred on the element. Two enemies get -0.5 and 0.5. Three
				// get -1, 0 and 1. Four get -1, 0, 1 and 2.
				if (waveelemt.getCurrentReleasednum()==2) releasedtime = i-0.5f;
				if (waveelemt.getCurrentReleasednum()>2) releasedtime = i-1;
				enemy.init(waveelemt.getResourceindex(), this, waveelemt.getEnemytype(), this.amap,waveelemt.getEnemysizetype(),releasedtime,waveelemt.getTotalhp(),
						waveelemt.getDamagemodifier(),waveelemt.getSpeedmodifier_obj(),waveelemt.isFirstappearance(),waveelemt.getSeed(),waveelemt.isIsinbrutalwave());
				enemy.setMainEnemy(waveelemt.getMainEnemy());
				if (waveelemt.getMainEnemy())
				{
					enemy.setBossIndex(0);
					// With a main-enemy element, the second enemy released in the same frame gets
					// boss index 1 and the others get 0.
					if (waveelemt.getEnemynum()>0&&i==1) enemy.setBossIndex(1);
				}
				this.enemyAdd(enemy);
				if (enemy.isFirstappearance())
				{
					if (!getNew_seeds().contains(enemy.getSeed()))
					{
						getNew_seeds().add(enemy.getSeed());
						this.AddNewUnitInfo(enemy.getSeed(), waveelemt.getRace(), waveelemt.getDamagemodifier(), waveelemt.getSpeedmodifier_obj(), waveelemt.getHpmodifier(), waveelemt.getEnemytype().getUnitType(), waveelemt.getResourceindex());
					}
				}
			}
			if (waveelemt.iscandispose())
			{
				this.getNextWavecontroller().setfree(waveelemt);
			}
		}

		// Stones colliding with other moving objects push each other apart and take damage
		for (i=0;i<this.getStoneobjects().size();i++)
		{
			MovingObject mobject1 = getStoneobjects().get(i);
			if (mobject1.isCollisionEnabled())
			{
				// These lookups use the grid as filled earlier in this frame, before the objects
				// moved, so the positions may be one update old.
				LinkedList<MovingObject> mlist = getGridCache().getMovingObjects(mobject1.getX(), mobject1.getY(), mobject1.getRadiusColl(), mobject1, Team.EVERYTHING_NOBIGOBJECTS);
				for (int j=0;j<mlist.size();j++)
				{
					if (mlist.get(j).isCollisionEnabled()&&Intersector.overlaps(mlist.get(j).getCollisionCircle(), mobject1.getCollisionCircle()))
					{
						float mobject1Angle = MdMath.angle2p(mlist.get(j).getX(), mlist.get(j).getY(), mobject1.getX(), mobject1.getY());
						// A colliding stone loses 0.168% of its own max hp per contact, or ten
						// times that against another stone. A non-stone it hits loses 40.568% of
						// the stone's max hp. Example: a 1000 hp stone loses 1.68 (16.8 against a
						// stone) and deals 405.68 to a unit. The two are then nudged 0.5 and 1
						// unit apart.
						double mdamage = mobject1.getMax_hp()*0.168f/100;
						float f;
						if (mlist.get(j).getTeam()==Team.STONE)
						{
							f = (float)mlist.get(j).getForcePower();
							mobject1.addRotationForce(mlist.get(j).getForceAngle(), mlist.get(j).getForcePower()/10.0, mobject1Angle);
						}
						else
						{
							f = mlist.get(j).getMovingSpeed();
							mobject1.addRotationForce(mlist.get(j).getMovingDirection(), mlist.get(j).getMovingSpeed()/10f, mobject1Angle);
						}
						mobject1.addForce(mobject1Angle-180, f/25f);
						if (mlist.get(j).getTeam()==Team.STONE) mdamage*=10;
						mobject1.decreaseHp(false, mdamage, DeathReason.OTHER, null, null,false);
						mobject1.setX(mobject1.getX()+(float)Math.sin(Math.toRadians(mobject1Angle+180)) * 0.5f);
						mobject1.setY(mobject1.getY()-(float)Math.cos(Math.toRadians(mobject1Angle+180)) * 0.5f);
						if (mlist.get(j).getTeam()==Team.STONE)
							mlist.get(j).decreaseHp(false, mdamage, DeathReason.OTHER, null, null,false);
						else
							mlist.get(j).decreaseHp(false, mobject1.getMax_hp()*40.568f/100, DeathReason.OTHER, null, null,false);
						mlist.get(j).setX(mlist.get(j).getX()+(float)Math.sin(Math.toRadians(mobject1Angle)) * 1f);
						mlist.get(j).setY(mlist.get(j).getY()-(float)Math.cos(Math.toRadians(mobject1Angle)) * 1f);
						mlist.get(j).setCollisionToDiabled();
						mobject1.setCollisionToDiabled();
						// Collision is disabled on both objects after the first contact, so a
						// stone resolves at most one hit per frame.
						if (!mobject1.isCollisionEnabled()) break;
					}
				}
			}
		}

		// Every tower and drone receives the frame's generated XP, and the player gains it once
		// per recipient.
		if (this.generatedXP>0)
		{
			for (i=0;i<this.getTowers().size();i++)
			{
				this.getTowers().get(i).increaseXP(generatedXP);
				this.increaseXp(generatedXP);
			}
			for (i=0;i<this.getDrones().size();i++)
			{
				this.getDrones().get(i).increaseXP(generatedXP);
				this.increaseXp(generatedXP);
			}
		}
	}


	
	//Speed Bonus Round Counter
	public int getSpeedBonusRoundCounter() {
		return speedbonusroundcounter;
	}

	//Speed Bonus Round Counter Increaser
	public void increaseSpeedBonusRound() {
		speedbonusroundcounter++;
	}
	
	
	//Shares the generated XP among drones and towers
	public void addGeneratedXp(float finalxp) {
		// Each drone and tower gets an equal share. For example, 30 XP with 2 drones and 4 towers
		// adds 5.
		generatedXP+=(finalxp)/(getDrones().size()+getTowers().size());
	}

	//Adds an enemy to the enemy lists and to the draw controller of its size
	private void enemyAdd(Enemy kung) {
		if(kung==null) return;
		if(kung.isInBrutalWave()) brutalenemycount++;
		if(kung.isMainEnemy()) {
			//A main enemy gets at least the max HP of a melee heroe drone
			if(heroe_drone!=null && heroe_drone.getBullettype()==BulletType.TTBulletType.MELEE && heroe_drone.getMax_hp() > kung.getMax_hp()  ) {
				kung.setMaxHp(heroe_drone.getMax_hp(), true);
			}
		}
		
		
		//Add the enemy to the enemy arrays...
		enemies.add(kung);
		// Every enemy goes into enemies and into exactly one size list with the matching draw
		// controller. SMALL and any other size fall through to the small group.
		if(kung.getUnitSizeType()==WaveElement.UnitSizeType.BIG) {
			enemies_big.add(kung);
			enemy_big_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL) {
			enemies_colossal.add(kung);
			enemy_colossal_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC) {
			enemies_gigantic.add(kung);
			enemy_gigantic_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) {
			enemies_gargantuan.add(kung);
			enemy_gargantuan_DrawController.addObject(kung);
		}else {
			enemies_small.add(kung);
			enemy_small_DrawController.addObject(kung);
		}
	}
	
	//Adding to the dead enemy arrays
	private void deadkwargAdd(Enemy kung) {
		// Mirrors enemyAdd for dead enemies, with the same size grouping.
		getDeadkwarg().add(kung);
		if(kung.getUnitSizeType()==WaveElement.UnitSizeType.BIG) {
			deadkwarg_big.add(kung);
			deadkwarg_big_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL) {
			deadkwarg_colossal.add(kung);
			deadkwarg_colossal_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC) {
			deadkwarg_gigantic.add(kung);
			deadkwarg_gigantic_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) {
			deadkwarg_gargantuan.add(kung);
			deadkwarg_gargantuan_DrawController.addObject(kung);
		}else {
			deadkwarg_small.add(kung);
			deadkwarg_small_DrawController.addObject(kung);
		}
	}
	
	
	public void increaseXp(float totalEnemyXP) {
		totalXpEarned+=totalEnemyXP;		
	}
	
	/**
	 * Rebuilt from scratch on each call. Only towers alive at that moment get updateStatus() and
	 * land in the shield, deflector or multiplier lists.
	 */
	private void updateShieldAndDmgMulttowers() {
		if(shieldtowers==null) shieldtowers=new LinkedList<>();
		if(deflectortowers==null) deflectortowers=new LinkedList<>();
		if(dmgmulttowers==null) dmgmulttowers=new LinkedList<>();
		
		shieldtowers.clear();
		deflectortowers.clear();
		dmgmulttowers.clear();
		
		for(int i=0;i<towers.size();i++) {
			if(towers.get(i).isAlive()) {				
				towers.get(i).updateStatus();
			
				if(towers.get(i).getTowerType().getID()==TowerType.TTowerType.SHIELD) {
					shieldtowers.add(towers.get(i));
				}
				
				if(towers.get(i).getTowerType().getID()==TowerType.TTowerType.DEFLECTOR) {
					deflectortowers.add(towers.get(i));
				}
				
				if(towers.get(i).getTowerType().getID()==TowerType.TTowerType.DAMAGEMULTIPLIER) {
					dmgmulttowers.add(towers.get(i));
				}
			}
		}	
	}

	
	public LinkedList<Tower> getShieldTowers(){
		if(shieldtowers==null) shieldtowers=new LinkedList<>();
		return shieldtowers;
	}
	
	public LinkedList<Tower> getDeflectorTowers(){
		if(deflectortowers==null) deflectortowers=new LinkedList<>();
		return deflectortowers;
	}
	
	public LinkedList<Tower> getdmgmulttowers(){
		if(dmgmulttowers==null) dmgmulttowers=new LinkedList<>();
		return dmgmulttowers;
	}
	
	private void addExplodeParticle(float x,float y,int size, LinkedList<Color> colors) {		
		Color color=colors.get(MdMath.get_random(colors.size()));
		// A null entry in the list falls back to red.
		addExplodeParticle(x, y, color==null ? Color.RED : color, size);
	}
	
	private void addExplodeParticle(float x,float y, Color color,int size) {
		float bound=16f;
		float rot=MdMath.get_random(360);			
		// The particle starts 16 px from the centre on angle rot and is pushed the same way. Rot 0
		// starts it at (x, y-16).
		float particlex=x+(float)Math.sin(Math.toRadians(rot))*bound;
		float particley=y-(float)Math.cos(Math.toRadians(rot))*bound;		
		SquareParticle sp=SquareParticlePool.obtain();
		
		
		sp.init(particlex, particley, 
				false, 
				false, 
				color, size, null, false);
		sp.addForce(rot, 32f+(float)Math.random()*16f);
		
		squareparticles_fgadd(sp);
		   
	}

	private void addExplodeParticleAngled(float x,float y,float startangle,float speed, Color color1, Color color2, Color color3,double freeze_counter, double acid_counter, int size,boolean always_use_dark_green) {
		// Created lazily on first use and reused for every later particle.
		if(DARKCYAN==null || DARKGREEN==null) {
			DARKCYAN=new Color(Color.rgba8888(0f, 139f/256f, 139f/256f, 1f));
			DARKGREEN=new Color(Color.rgba8888(0f, 64f/256f, 0f, 1f));
		}
		
		if(speed>3f) speed=3f;
		
		float bound=16f;
		float rot;
		// Faster objects spray into a narrower cone. At speed 3 the width is 5, clamped up to 20
		// degrees. At speed 1 it is 55. At speed 0.2 it is 75, clamped down to 60.
		float max_diffangle=(3.2f-speed)*25f;
		if(max_diffangle>60f) max_diffangle=60f;
		if(max_diffangle<20f) max_diffangle=20f;
		// Chance of aiming inside the cone is (10+2*speed)/20: 60% at speed 1 and 80% at speed 3.
		// At speed 0.2 or less the direction is always random.
		if(Math.random()*20 < (10 +speed*2f) && speed>0.2d) {
			rot=startangle+(-max_diffangle/2)+((float)Math.random()*max_diffangle);
		}else {
			rot=MdMath.get_random(360);
		}
		
		float particlex=x+(float)Math.sin(Math.toRadians(rot))*bound;
		float particley=y-(float)Math.cos(Math.toRadians(rot))*bound;		
		SquareParticle sp=SquareParticlePool.obtain();
		
		Color use_color=color1;
		// color1 is used 80% of the time, color2 and color3 10% each.
		int colorIndex=(int)(Math.random()*10);
		if(colorIndex==0) use_color=color2;
		if(colorIndex==1) use_color=color3;	
		
		//Use colors if FROZEN or ACID
		if(freeze_counter>0 || acid_counter>0) {
			// Frozen or acid status overrides the chosen color 65% of the time. When both are
			// active, the cyan and green shades are split evenly.
			if(Math.random()*100<65) {
				//Set FROZEN or ACID or FROZEN and ACID colors
				if(freeze_counter>0 && acid_counter>0) {
					use_color=Math.random()*100<50 ? (  Math.random()*100<50 ? Color.CYAN : DARKCYAN   ) : (  Math.random()*100<50 ? DARKGREEN : Color.GREEN  );
				}else if(freeze_counter>0){
					use_color=Math.random()*100<50 ? Color.CYAN : DARKCYAN;
				}else {
					use_color=Math.random()*100<50 ? DARKGREEN : Color.GREEN;
				}
					
			}
		}
		
		
		//Corpse particles
		if(always_use_dark_green && Math.random()*100<50) {
			use_color=DARKGREEN;
		}
		
		sp.init(particlex, particley, 
				false, 
				false, 
				use_color, 
				size, null, false);
		sp.addForce(rot,32f+(float)Math.random()*16f);
		squareparticles_fgadd(sp);
	}

	private void removeDrone(int i) {
		Drone Dr=drones.get(i);
		
		Dr.resetHP();
		
		//Remove destenemies
		for(int t=0;t<Dr.getDestenemiesCount();t++){
			if(Dr.getDestenemy(t)!=null){	
				Dr.getDestenemy(t).removeDestenemy(Dr);
			}
		}
		Dr.clearAllDestenemies();
		
		// Only a dead drone leaves the list. After drones.remove(i) the next drone moves to index
		// i, so a caller looping by index must not advance past it.
		if(!Dr.isAlive()){
			
			getResourceController().playSoundQueue(Dr.getDroneType().getDeathsound());
			// Stoned and finished drones leave no explosion particles.
			if(Dr.getDeathreason()!=MovingObject.DeathReason.STONED && Dr.getDeathreason()!=MovingObject.DeathReason.FINISHED){
				for(int s=0;s<10;s++) {
					addExplodeParticleAngled(Dr.getX(), 
							Dr.getY(), 
							-Dr.getRotation(), 
							Dr.getVelocity(), 
							Color.GRAY, 
							Color.RED, 
							Color.WHITE, 
							Dr.getFreezeCounter(), 
							Dr.getAcid_frame(), 
							(int)Math.ceil(Dr.getRadiusGraph()/3f), 
							false);
				}
			}
			
			// The dead drone is dropped from both the group selection and the single selection, so
			// neither keeps a drone that has gone back to the pool.
			if(getMultipleselectedobject()!=null && getMultipleselectedobject().size()>0 && getMultipleselectedobject().contains(Dr)) {
				getMultipleselectedobject().remove(Dr);
			}

			freebody(Dr.getX(), 
					Dr.getY(),
					Dr.getDeathreason(), 
					Dr.getUnitSizeType(), 
					Dr.getRotation(),
					Dr.getAnimationindex(), 
					false, 
					(long)Dr.getMax_hp(), 
					Dr.getGraph_index(), 
					Dr.getMovingDirection(), 
					Dr.getMovingSpeed() );

			if(getSelectedObject()==Dr) {
				clearSelectedTowerAndObject(true);
			}
			
			drones.remove(i);
			// Reset before freeing, so the next obtain() gets a clean drone.
			Dr.reset();
			dronePool.free(Dr);
			
		}
	}
	
	public ShaderProgram getShader(){
		return shader;
	}
	
	public LinkedList<Tower> getTowers() {
		return towers;
	}

	public void setSelectedTower(Tower selectedTower) {
		doubleselection=false;
		// Picking the selected tower again clears the selection and sets doubleselection.
		if(this.selectedTower == selectedTower) {
			clearSelectedTowerAndObject(true);
			doubleselection=true;
		}else {
			clearSelectedObject();
			this.selectedTower = selectedTower;
			getResourceController().playSoundNow(SoundController.Sounds.tower_select);
		}
	}
	public void SelectedMultipleObject(MovingObject selectedobject) {
		if(selectedobject.getTeam()==MovingObject.Team.HUMAN) {
			getResourceController().playSoundNow(((Drone)selectedobject).getDroneType().getSelectedsound());
			// Tapping a drone of the current group narrows the selection to that drone alone.
			if(getMultipleselectedobject()!=null && getMultipleselectedobject().contains(selectedobject)) {
				clearSelectedTowerAndObject(true);
				setSelectedObject(selectedobject);
				return;
			}
			
			clearSelectedTowerAndObject(true);
			// The hero drone is always selected on its own, never with a group.
			if(heroe_drone==selectedobject) {
				setSelectedObject(selectedobject);
			}else {
				if(getMultipleselectedobject()==null) multipleselectedobject=new LinkedList<>();
				getMultipleselectedobject().clear();
				for(int i=0;i<getDrones().size();i++) {
					if(getDrones().get(i).getGroup() == selectedobject.getGroup() ) {
						getMultipleselectedobject().add(getDrones().get(i));
					}
				}
			}
			this.updateState(1,false, false);
		}else {
			setSelectedObject(selectedobject);
		}
	}
	
	public void setSelectedObject(MovingObject selectedobject) {
		if(selectedobject.getTeam()==MovingObject.Team.HUMAN) {
			getResourceController().playSoundNow(((Drone)selectedobject).getDroneType().getSelectedsound());
		}
		
		doubleselection=false;
		// Picking the selected object again clears the selection and sets doubleselection.
		if(this.selectedobject==selectedobject) {
			clearSelectedTowerAndObject(true);
			doubleselection=true;
			this.updateState(1,false, false);
		}else {
			this.selectedobject = selectedobject;
			this.updateState(1,false, false);
		}
	}
	
	public void clearSelectedTower() {
		this.selectedTower = null;
		doubleselection=false;
		this.updateState(1,false, false);
	}
	
	/** True when a tower stands on the selected map tile, which then takes no second tower. */
	private boolean isTowerOnSelection() {
		for (int t=0;t<towers.size();t++)
			if (towers.get(t).getMapX()==getSelection().getSelectedfield_x() && towers.get(t).getMapY()==getSelection().getSelectedfield_y()) return true;
		return false;
	}

	public void clearSelectedTowerAndObject(boolean update_state) {
		this.selectedTower = null;
		this.selectedobject = null;
		doubleselection=false;
		getMultipleselectedobject().clear();
		if(update_state)
		this.updateState(1,false, false);
	}
	
	public void clearSelectedObject() {
		this.selectedobject = null;
		doubleselection=false;
		getMultipleselectedobject().clear();
		this.updateState(1,false, false);
	}

	
	private LinkedList<TowerType> getTowerTypes() {
		return TowerTypes;
	}

	public long getMoney() {
		return money;
	}
	
	public void setMoney(long  money) {
		this.money = money;
	}
	
	public LinkedList<Enemy>  getEnemies() {
		return enemies;
	}
	
	private LinkedList<Bullet> getBullets() {
		return bullets;
	}
	
	private LinkedList<EnemyBullet> getEnemyBullets() {
		return enemybullets;
	}
	public int getLife() {
		return life;
	}


	

	private void setSelledValue(int selledValue) {
		this.selledValue = selledValue;
	}

	//Bomb Power Up
	private void createBomb(float x,float y){
		int xcol=(int)(Math.ceil(x/32));
		int rowcol=(int)(Math.ceil(y/32));
		int range=getActionRangeBomb();

		// Example with multiplier 1, level 4, 10 chickens and wave 6: (1+0.5+3)*700 = 3150 damage.
		int damage=(int)(multiplier_BONUSDAMAGE_POWER_BOMB*700f*
				( 0.25f*getDataController().getLocalAdminDatas().getCurrentLevel() +
				getDataController().getLocalAdminDatas().getTotalFriedChickensEarned()*0.05f	+ 
				0.5f*getNextWavecontroller().getWave()
				
				));				

		// ceil(x/32) lies in 1..16 only for 0<x<=512, so a tap on the left or top border (x or y
		// of 0) is rejected. The action is cleared either way.
		if(xcol>=1 && xcol<=16 && rowcol>=1 && rowcol<=16) {

			getResourceController().playSoundNow(SoundController.Sounds.bonus_bomb_start);

			bonuscontroller.reset(BonusControllerItem.PowerType.BOMB, getNextWavecontroller().getWave());
		
			//Random value is drawn but not used
			MdMath.get_random(6);

			addBlastWaves(x, y, range, damage, 1.5f, BlastWave.BlastTiming.DELAYEDBOMB, BlastWave.BlastSpeed.SLOW, BlastWave.BlastNum.THREE, Color.YELLOW,null,null, BlastWave.BlastDamageType.ALL, 
					SoundController.Sounds.bonus_bomb_hit
			,BlastWave.BlastForce.ForceEffective);
		}

		action=TAction.NONE;
	}
	
	//Drones
	private void addDronesTyped(float x, float y, int numm, int dronestarthp, int soldierindex) {
		if(numm<=0) return;
		int xcol=(int)(Math.ceil(x/32f));
		int rowcol=(int)(Math.ceil(y/32f));
		if(xcol<1 || xcol>16 || rowcol<1 || rowcol>16)return;
		
		for(int l=0;l<numm;l++) {
			DroneType dot=getDroneTypes().get(0);
			Drone dro=dronePool.obtain();
			
			
			// Drone n = l+soldierindex sits in row n/3 and column n%3 of a three-wide grid: x
			// offsets are -21, 0 and +21, and each row is 27 px lower. For n=4 that gives xx=x and
			// yy=y+18.
			float xx=(float)(x-21f-Math.floor((double)((l+soldierindex)/3))*21*3+((l+soldierindex)*21f));
			float yy=(float)(y-9f+Math.floor((double)((l+soldierindex)/3))*18*1.5);
			
			
			// Keeps drones 15 px inside the 512 px field. The fallback grows with l, so drones
			// clamped at the same edge do not stack on one point.
			if(xx-15<=0) xx=(3+l)*15;
			if(yy-15<=0) yy=(3+l)*15;
			if(xx+15>=512) xx=512-(3+l)*15;
			if(yy+15>=512) yy=512-(3+l)*15;
			
			// Speed rises linearly from 1 at wave 0 to 8 at the last wave. For wave 5 of 10 it is
			// 1+0.5*7=4.5. The float cast keeps the division from truncating.
			float dronespeed=1f+((float)getNextWavecontroller().getWave()/getNextWavecontroller().getMaxWave())*7f;
			dro.init(BattleScreen.this,
					dot, 
					dronebullettype, 
					dronespeed,
					xx, yy, 
					WaveElement.UnitSizeType.SMALL, 
					false,
					1d,
					getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel).getLevel()+1,
					dronestarthp,
					dronegroup,
					xx-x,
					yy-y);
			drones.add(dro);
		}
		action=TAction.NONE;
	}
	private void addDrones(float x,float y) {
		int xcol=(int)(Math.ceil(x/32f));
		int rowcol=(int)(Math.ceil(y/32f));
		if(xcol>=1 && xcol<=16 && rowcol>=1 && rowcol<=16) {
		
			getResourceController().playSoundNow(SoundController.Sounds.bonus_drones);
			
			bonuscontroller.reset(BonusControllerItem.PowerType.DRONES, getNextWavecontroller().getWave());
			// Upgrade level 0 already gives two drones.
			int numm=getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DroneNum).getLevel()+2;
			
			// All drones from one call share this group id. SelectedMultipleObject selects drones
			// by group, so one tap selects the whole batch.
			dronegroup++;
			// lastindex carries on the layout index across batches, so each alliance's drones
			// continue the same grid instead of overlapping the first batch.
			int lastindex=0;
			addDronesTyped(x, y, numm, 0,lastindex);
			lastindex+=numm;
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_FREELANCERS_ALLIENCE, -1,lastindex);
			lastindex+=num_BONUSSOLIDERS_FREELANCERS_ALLIENCE;	
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_AW42_MINING_INC, -2,lastindex);
			lastindex+=num_BONUSSOLIDERS_AW42_MINING_INC;	
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_MARUBXAN, -3,lastindex);
			lastindex+=num_BONUSSOLIDERS_MARUBXAN;
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_TRADERS_ALLIANCE, -4,lastindex);
			lastindex+=num_BONUSSOLIDERS_TRADERS_ALLIANCE;
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_TEXO_PIRATE_CLAN, -5,lastindex);
		}
		
		action=TAction.NONE;
	}
	
	//After-Explosion Black Hole Range
	private int getActionRangeAfterBlackholeExplosion(){
		// The area after the explosion is twice the black hole's action range.
		return 2*getActionRangeBlackhole();
	}
	
	//After-Explosion GravityBomb range
	private int getActionRangeAfterGravitybombExplosion(){
		// The area after the explosion is twice the gravity bomb's action range.
		return 2*getActionRangeGravitybomb();
	}

 //current battle state

	private boolean createBlackhole(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		// Cells are 1-based through ceil: x = 1..32 gives cell 1 and x = 512 gives cell 16. So x =
		// 0 and x = 513 both fall outside, and only world coordinates 1..512 on each axis are
		// accepted.
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = false;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_blackhole2);
			bonuscontroller.reset(BonusControllerItem.PowerType.BLACKHOLE, getNextWavecontroller().getWave());
			Blackhole blackhole = BlackholePool.obtain();
			blackhole.init(fx, fy, getActionRangeBlackhole());
			blackholes.add(blackhole);
			for (int i = 0; i < 10; i++) { //particles placed on a ring around the center
				float angle = MdMath.get_random(360);
				// This reduces to r * 14.4 + 144, so a random factor r of 0..1 puts each particle
				// 144..158.4 units from the center.
				float dist = (float) (MdMath.get_random() * 32.0 * 5.0 * 0.09 + 144.0);
				// Angle 0 puts a particle straight below the center (y - dist) and 90 puts it to
				// the right, because x uses sin and y uses minus cos.
				float px = (float) Math.sin(Math.toRadians(angle)) * dist + fx;
				float py = fy - dist * (float) Math.cos(Math.toRadians(angle));
				SquareParticle particle = SquareParticlePool.obtain();
				particle.init(px, py, false, true, 6, blackhole, true);
				squareparticles_bgadd(particle);
			}
			created = true;
		}
		// The pending action is cleared even when placement fails, so a tap outside the grid
		// cancels the action instead of leaving it armed.
		action = TAction.NONE;
		return created;
	}

	private boolean createGravityBomb(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = false;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_gravitybomb);
			bonuscontroller.reset(BonusControllerItem.PowerType.GRAVITYBOMB, getNextWavecontroller().getWave());
			GravityBomb bomb = GravitybombPool.obtain();
			bomb.init(fx, fy, getActionRangeGravitybomb());
			gravitybombs.add(bomb);
			for (int i = 0; i < 40; i++) { //particles placed on a ring around the center
				float angle = MdMath.get_random(360);
				float dist = (float) (MdMath.get_random() * 32.0 * 5.0 * 0.09 + 144.0);
				float px = fx + (float) Math.sin(Math.toRadians(angle)) * dist;
				float py = fy - dist * (float) Math.cos(Math.toRadians(angle));
				SquareParticle particle = SquareParticlePool.obtain();
				particle.init(px, py, false, false, 6, null, true);
				squareparticles_bgadd(particle);
			}
			created = true;
		}
		action = TAction.NONE;
		return created;
	}

	private boolean createStoneCloud(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		// Starts true and is set false in the else branch, so it gives the same result as the
		// other create methods.
		boolean created = true;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_stoned);
			bonuscontroller.reset(BonusControllerItem.PowerType.STONECLOUD, getNextWavecontroller().getWave());
			StoneCloud cloud = StoneCloudPool.obtain();
			cloud.init(fx, fy, getActionRangeStone(), this);
			getStoneclouds().add(cloud);
		}
		else created = false;
		action = TAction.NONE;
		return created;
	}

	private boolean createTeleport(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = true;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_teleport);
			bonuscontroller.reset(BonusControllerItem.PowerType.TELEPORT, getNextWavecontroller().getWave());
			Teleport teleport = TeleportPool.obtain();
			teleport.init(fx, fy, getActionRangeTeleport());
			teleports.add(teleport);
		}
		else created = false;
		action = TAction.NONE;
		return created;
	}

	private boolean createHealRepair(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = false;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_heal);
			// Only living towers and drones get a status update, and this happens before the bonus
			// timer is reset.
			for (int i = 0; i < towers.size(); i++) {
				if (towers.get(i).isAlive())
					towers.get(i).updateStatus();
			}
			for (int i = 0; i < drones.size(); i++) {
				if (drones.get(i).isAlive())
					drones.get(i).updateStatus();
			}
			bonuscontroller.reset(BonusControllerItem.PowerType.HEALREPAIR, getNextWavecontroller().getWave());
			HealRepair repair = HealRepairPool.obtain();
			repair.init(fx, fy, getActionRangeHealrepair());
			healrepairs.add(repair);
			created = true;
		}
		action = TAction.NONE;
		return created;
	}

	public void setnextpanskipped(boolean nextpanskipped) {
		this.nextpanskipped = nextpanskipped;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) { //drag on the screen: updates the action range and moves the camera
		// The skip flag is used up by one pan event; the event after it is handled normally.
		if (nextpanskipped) {
			nextpanskipped = false;
			return false;
		}
		if (global_clamp) {
			// The screen height is an int, so height / 40 is integer division. A 1920 px tall
			// screen clamps each delta to ±48, and a screen under 40 px clamps it to 0.
			deltaX = MathUtils.clamp(deltaX, -Gdx.graphics.getHeight() / 40, Gdx.graphics.getHeight() / 40);
			deltaY = MathUtils.clamp(deltaY, -Gdx.graphics.getHeight() / 40, Gdx.graphics.getHeight() / 40);
		}
		// The clamp is re-armed after every pan, so turning global_clamp off affects only the next
		// call.
		global_clamp = true;
		if (!pankeyboard) { //don't check these events when keyboard event is called
			//check if touch is on infopanel and if yes then return
			boolean istouch = false;
			if (amap.getOrientation() == MdMap.Orientation.PORTRAIT || amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE) {
				if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.PORTRAIT) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE)) {
					// Touch coordinates start at the top-left, so this panel takes the bottom
					// strip of height getInfopanel_height(). In the else branch below the panel is
					// the top strip.
					if (y <= (Gdx.graphics.getHeight() - amap.getInfopanel_height())) //check if not infopanel (not so "touch" is on this surface)
						istouch = true;
				}
				else {
					if (y >= amap.getInfopanel_height())
						istouch = true;
				}
			}
			else if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE)) {
				if (x >= amap.getInfopanel_height()) //check if not infopanel (not so "touch" is on this surface)
					istouch = true;
			}
			else {
				if (x <= (Gdx.graphics.getWidth() - amap.getInfopanel_height())) { //check if not infopanel (not so "touch" is on this surface)
					istouch = true;
				}
			}
			// A drag that ends over the info panel hides the range preview and leaves the camera
			// where it is.
			if (!istouch) {
				clearActionRange(); //reset
				return false;
			}
			float xx = x, yy = y;
			// we need throw coords to battlescreen gamecam
			getGamecam().unproject(touch.set(xx, yy, 0)); //unproject in gamecam
			createActionRange((int) touch.x, (int) touch.y); //creates action range in global gamecam
			// The range preview has already moved to the finger, but the camera stays put while
			// the GUI drags.
			if (battleGuiController.isDragging()) return false; //no camera move while dragging from the panel
		}
		// gd__x stays 0 and the horizontal delta drives gd__y only for keyboard pans in
		// LANDSCAPE_INVERSE. Every other case uses the deltas as given.
		float gd__x = 0, gd__y = deltaX;
		if ((amap.getOrientation() != MdMap.Orientation.LANDSCAPE_INVERSE || !pankeyboard)) {
			gd__x = deltaX;
			gd__y = deltaY;
		}
		// The keyboard flag covers only one pan call and must be set again before each
		// keyboard-driven pan.
		pankeyboard = false;
		if (!vertical_delta_disabled) {
			if (amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE || amap.getOrientation() == MdMap.Orientation.LANDSCAPE) {
				// While a range preview is shown, the delta along the screen's long axis is
				// inverted.
				if (drawActionRange != TAction.NONE)
					gd__y = -gd__y;
			}
			else if (drawActionRange != TAction.NONE)
				gd__x = -gd__x;
			boolean clamppan = true;
			if (drawActionRange != TAction.NONE) {
				switch (amap.getOrientation()) {
					case LANDSCAPE:
					case LANDSCAPE_INVERSE:
						// With a preview active, the camera does not move when the delta sign
						// matches the screen half the touch is in. A negative delta with the touch
						// in the first half, or a positive one in the second, both block it. The
						// half is found with integer division.
						if (gd__y < 0 ? y < Gdx.graphics.getHeight() / 2 : y > Gdx.graphics.getHeight() / 2)
							clamppan = false;
						break;
					default:
						if (gd__x < 0 ? x < Gdx.graphics.getWidth() / 2 : x > Gdx.graphics.getWidth() / 2)
							clamppan = false;
						break;
				}
			}
			if (clamppan) {
				final float ddx, ddy;
				float gwdelta;
				if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth())
					gwdelta = Gdx.graphics.getHeight();
				else
					gwdelta = Gdx.graphics.getWidth();
				// The delta is scaled to an 800-unit world along the long screen side. On a 1920
				// px side a 48 px delta moves 48 * 800 / 1920 * 1.5 = 30 units. ddy takes gd__x
				// and ddx takes gd__y, and the orientation switch below maps them back to camera
				// axes.
				ddy = ((gd__x * 800f) / gwdelta * 1.5f);
				ddx = ((gd__y * 800f) / gwdelta * 1.5f);
				//switch PORTRAIT/LANDSCAPE
				switch (amap.getOrientation()) {
					case PORTRAIT:
						getGamecam().translate(-ddy, ddx);
						break;
					case LANDSCAPE:
						getGamecam().translate(-ddx, -ddy);
						break;
					case LANDSCAPE_INVERSE:
						getGamecam().translate(ddx, ddy);
						break;
					default:
						getGamecam().translate(ddy, -ddx);
						break;
				}
			}
			// Cameras are re-initialised even when the pan was not applied.
			reInitCameras(false);
		}
		return false;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// The gesture is never consumed, so other listeners still see it. With no selection,
		// nothing is previewed.
		if (getSelection() == null) return false;
		//check if touch is on infopanel and if yes then return
		boolean istouch = false;
		if (amap.getOrientation() == MdMap.Orientation.PORTRAIT || amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE) {
			if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.PORTRAIT) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE)) {
				if (y <= (Gdx.graphics.getHeight() - amap.getInfopanel_height())) {
					istouch = true;
				}
			}
			else {
				if (y >= amap.getInfopanel_height()) {
					istouch = true;
				}
			}
		}
		else if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE)) {
			if (x >= amap.getInfopanel_height()) //check if not infopanel (not so "touch" is on this surface)
			{
				istouch = true;
			}
		}
		else {
			if (x <= (Gdx.graphics.getWidth() - amap.getInfopanel_height())) { //check if not infopanel (not so "touch" is on this surface)
				istouch = true;
			}
		}
		if (istouch) {
			if (touch == null) touch = new Vector3(); //get 3dvec
			// we need throw coords to battlescreen gamecam
			getGamecam().unproject(touch.set(x, y, 0)); //unproject in gamecam
			// A range preview starts on touch only while an action is pending.
			if (action != TAction.NONE) { //start of creating site for action
				createActionRange((int) touch.x, (int) touch.y); //creates action range in global gamecam
			}
		}

		return false;
	}

	public void stateCheck() {
		if (battlestate == TBattleState.INFODIALOG) {
			// Leaving the info dialog turns continuous rendering back on.
			battlestate = TBattleState.RUNNING;
			Gdx.graphics.setContinuousRendering(true);
		}
	}

	/**
	 * The long-press flag is only passed on to SurfaceClick. The GUI state is reset before the
	 * selection check, so a tap still closes dialogs and info boxes when there is no selection.
	 */
	private void touchDownX(float x, float y, int pointer, boolean longpress) {
		if (battleGuiController == null) return;
		clearActionRange();
		stateCheck();
		battleGuiController.infoBoxClear(); //Reset infobox
		lasttouch_x = x;
		lasttouch_y = y;
		Vector3 vec = new Vector3(); //Perform unprojection with guicam
		vec.set(lasttouch_x, lasttouch_y, 0);
		// lasttouch_x/y hold GUI-camera coordinates for the panel hit tests below. The info-panel
		// test uses the raw screen x/y.
		battleGuiController.getGuicam().unproject(vec);
		lasttouch_x = vec.x;
		lasttouch_y = vec.y;
		if (getSelection() == null) return;
		//check if touch (screen coordinates) is on infopanel and if yes then return
		boolean istouch = false;
		if (amap.getOrientation() == MdMap.Orientation.PORTRAIT || amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE) {
			if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.PORTRAIT) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE)) {
				if (y <= (Gdx.graphics.getHeight() - amap.getInfopanel_height())) //check if not infopanel (not so "touch" is on this surface)
				{
					istouch = true;
				}
			}
			else {
				if (y >= amap.getInfopanel_height())
				{
					istouch = true;
				}
			}
		}
		else if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE)) {
			if (x >= amap.getInfopanel_height()) //check if not infopanel (not so "touch" is on this surface)
			{
				istouch = true;
			}
		}
		else {
			if (x <= (Gdx.graphics.getWidth() - amap.getInfopanel_height())) { //check if not infopanel (not so "touch" is on this surface)
				istouch = true;
			}
		}
		if (istouch) {
			if (touch == null) touch = new Vector3(); //get 3dvec
			// we need throw coords to battlescreen gamecam
			getGamecam().unproject(touch.set(x, y, 0)); //unproject in gamecam
			int x_b = (int) touch.x, y_b = (int) touch.y;

			if (action == TAction.NONE) { //allow to put towers only if click on surface+action disabled
				boolean surfaceclick = false;
				// A tap inside the turret property box or its info box closes the tower selection
				// and is not passed to the map.
				if (state == TState.TOWERPROPERTIES) {
					//check if user wants clear gui
					if (lasttouch_x >= getBattleGuiController().getTurretprop_x() && lasttouch_x <= (getBattleGuiController().getTurretprop_x() + getBattleGuiController().getTurretprop_w()) && (lasttouch_y >= getBattleGuiController().getTurretprop_y() && lasttouch_y <= (getBattleGuiController().getTurretprop_y() + getBattleGuiController().getTurretprop_h()))) { //building was neutralized
						state = TState.NEUTRAL;
						clearSelectedTowerAndObject(false);
						battleGuiController.resetBuilderButtonPos();
						setSelectedTower(null);
					}
					else if (lasttouch_x >= getBattleGuiController().getTurretpropInfo_x() && lasttouch_x <= (getBattleGuiController().getTurretpropInfo_x() + getBattleGuiController().getTurretpropInfo_w()) && (lasttouch_y >= getBattleGuiController().getTurretpropInfo_y() && lasttouch_y <= (getBattleGuiController().getTurretpropInfo_y() + getBattleGuiController().getTurretpropInfo_h()))) { //building was neutralized
						state = TState.NEUTRAL;
						clearSelectedTowerAndObject(false);
						battleGuiController.resetBuilderButtonPos();
						setSelectedTower(null);
					} else surfaceclick = true;
				} else surfaceclick = true;
				// SurfaceClick receives raw screen coordinates, not world coordinates.
				if (surfaceclick) getSelection().SurfaceClick((int) x, (int) y, pointer, longpress);
				titleBatch.setColor(Color.WHITE);
				//start signal clicked: hide the route signal
				if ((x_b >= getResourceController().startsignwrapper.getX() && x_b <= getResourceController().startsignwrapper.getRight()) &&
						(y_b >= getResourceController().startsignwrapper.getY() && y_b <= getResourceController().startsignwrapper.getY() + getResourceController().startsignwrapper.getHeight()) && isroutesignal) {
					clearRouteSignal();
				}
			} else createAction(x_b, y_b); //help method
		}
	}

	private void clearActionRange() {
		drawRange_X = drawRange_Y = 0;
		drawActionRange = TAction.NONE;
	}

	private void createActionRange(int x, int y) {
		drawRange_X = x;
		drawRange_Y = y;
		// The coordinates are always stored, but the preview is only turned on while an action is
		// pending.
		if (action != TAction.NONE)
			drawActionRange = action;
	}

	/**
	 * The index must be within the tower type's upgrade list, or nothing changes.
	 */
	public void upradeselectedtower(int upgrade_bondTower, int lvl) { //args upgradeid and level
		if (getSelectedTower() != null) {
			UpgradeType[] up_towers = getSelectedTower().getTowerType().getUpgradeTowers(); //get list of available upgradetypes
			if (up_towers != null && upgrade_bondTower >= 0 && upgrade_bondTower < up_towers.length) { //if upgradetype exist
				// The tower is taken out of the draw controller and the zapper lists before the
				// upgrade, because the upgrade can change its type. It is then re-added to the
				// lists that match the new type, so it is never listed under a stale type.
				tower_DrawController.deleteObject(selectedTower); //needed
				if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.ZAPPER)
					zappertowers.remove(getSelectedTower());
				else if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.YZAPPER)
					yzappertowers.remove(getSelectedTower());
				getSelectedTower().upgradeToTower(getTowerType(up_towers[upgrade_bondTower].getTowerId()), lvl, up_towers[upgrade_bondTower].getCosttype());
				if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.ZAPPER)
					zappertowers.add(getSelectedTower());
				else if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.YZAPPER)
					yzappertowers.add(getSelectedTower());
				tower_DrawController.addObject(getSelectedTower()); //needed
				// Shield and damage multipliers are recomputed because the upgraded tower may give
				// or receive them.
				updateShieldAndDmgMulttowers();
			}
		}
	}

	public void levelupgradeselectedTower() {
		if (selectedTower != null) {
			selectedTower.levelUpgradeWithMoney();
			// The level-upgrade button is unchecked after a level upgrade.
			battleGuiController.setbuttonUpgradetower_levelChecked(false);
		}
	}


    private void setmax_coingennum(int max_coingennum) {
        this.max_coingennum = max_coingennum;
    }

    /**
     * The reward is truncated to an int. For example, factor 0.5 gives 83 and factor 1.0 gives
     * 167.
     */
    private void forcedNextwaveMoney(float factor) {
        int val = (int) (factor * 167);
        increaseMoney(val, false);
        // The floating money label is pooled and drawn 48 units above the map's start point.
        UpmovingMoney pt = upmovingMoneyPool.obtain();
        pt.init(amap.startx,
                amap.starty - 48.0F,
                val,
                this);
        getUpmovingMoney().add(pt);
    }
    /**
     * Does nothing while no action is selected. The range preview is cleared before the selected
     * action is created at the touch point.
     */
    private void createAction(int x, int y) {

        if(action != TAction.NONE) {
            clearActionRange();
            if(action == TAction.BOMB) {
                createBomb(x,y);
            }
            if(action == TAction.BLACKHOLE) {
                createBlackhole(x, y, true);
            }
            if(action == TAction.GRAVITYBOMB) {
                createGravityBomb(x, y, true);
            }
            if(action == TAction.STONE) {
                createStoneCloud(x, y, true);
            }
            if(action == TAction.TELEPORT) {
                createTeleport(x, y, true);
            }
            if(action == TAction.HEALREPAIR) {
                createHealRepair(x, y, true);
            }
            if(action == TAction.DRONES) {
                addDrones(x, y);
            }
        }
    }
    public void addSmokeParticle(float x, float y, int lifetime) {
        addSmokeParticle(x, y, lifetime, false);
    }

    public void addSmokeParticle(float x, float y, int lifetime, boolean front) {

        // Only rand == 0 passes, so about one call in ten spawns a particle. Callers may call this
        // every frame.
        int rand = (int) (Math.random() * 10); // lower occurance for SmokeParticle
        if(rand != 0) {
            return;
        }

        SquareParticle p = SquareParticlePool.obtain();
        // Picks one of three grey shades, each about equally likely.
        rand = (int) (Math.random() * 3);

        Color c;
        switch (rand) {
            case 0:
                c = Color.LIGHT_GRAY;
                break;
            case 1:
                c = Color.DARK_GRAY;
                break;
            default:
                c = Color.GRAY;
        }
        p.init(x,
                y,
                true,
                false,
                c,
                6,
                lifetime,
                (int) (Math.random() * 20 + 10),
                null,
                false
        );
        squareparticles_fgadd(p, front);
    }

    public void addAcidParticle(float x, float y, int lifetime) {

        // Same one-in-ten thinning as smoke. Acid particles always take the capped back-of-list
        // path.
        int rand = (int) (Math.random() * 10); // lower occurance for SmokeParticle
        if(rand != 0) {
            return;
        }

        SquareParticle p = SquareParticlePool.obtain();

        Color c;
        c = Color.GREEN;
        p.init(x,
                y,
                true,
                false,
                c,
                6,
                lifetime,
                15.0F,
                null,
                false
        );
        squareparticles_fgadd(p);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // A tap ends any long-press state before the touch is handled as a normal touch.
        globallongpress = false;
        touchDownX(x, y, count, false);
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        // Same touch path as tap, with the long-press flag set to true. Returning false leaves the
        // gesture unconsumed.
        touchDownX(x, y, 1, true);
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        globallongpress = false;
        clearActionRange();
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        globallongpress = false;
        touchDownX(x, y, 1, false);
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {

        return false;
    }

    @Override
    public void pause() {
        globallongpress = false;
        // The pause dialog opens only from RUNNING. Pausing during a dialog, victory or defeat
        // leaves the state unchanged.
        if(battlestate == TBattleState.RUNNING) {
            battlestate = TBattleState.PAUSEDIALOG;
            // Dialog anzeigen: pause
            pauseGameDialog();
        }
    }

    @Override
    public void resume() {
        globallongpress = false;
        // Rendering is switched back to continuous whenever the screen resumes.
        Gdx.graphics.setContinuousRendering(true);
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {
        globallongpress = false;
        return false;
    }

    @Override
    public void pinchStop() {
        clearActionRange();
    }

    /**
     * Forwards only while an action range is being drawn. It always reports the event as handled.
     */
    public boolean touchUp(int x, int y, int pointer, int button) {
        if(drawActionRange != TAction.NONE) {
            touchDownX(x, y, pointer, false);
        }
        return true;
    }

    private void squareparticles_bgadd(SquareParticle p) {
        this.squareparticles_bgadd(p, false);
    }

    /**
     * When rendering drops to 20 fps or less, a back-layer add over the cap (this list at 50 or
     * more and both lists together at 80 or more) drops the oldest particle, so this list's size
     * stays the same. With front set, the cap is skipped and the list may keep growing.
     */
    private void squareparticles_bgadd(SquareParticle p, boolean front) {
        boolean addnew = true;
        if (!front) {
            if (Gdx.graphics.getFramesPerSecond() <= 20) {
                if (50 <= squareparticles_bg.size() && 80 <= squareparticles_fg.size() + squareparticles_bg.size()) {
                    // The list and its draw controller are trimmed and appended in the same order,
                    // so both keep holding the same particles in the same sequence.
                    squareparticles_bg.removeFirst();
                    squareparticles_bg.add(p);
                    particle_DrawController_bg.removeFirst();
                    particle_DrawController_bg.addObject(p);
                    addnew = false;
                }
            }
        }
        if(addnew) {
            squareparticles_bg.add(p);
            particle_DrawController_bg.addObject(p);
        }
    }

    /**
     * Runs only at 20 fps or less with more than 80 particles in total. Each call removes at most
     * one particle from each list over 50, so the counts shrink gradually over several calls.
     */
    private void particlecorrection() {
        if(Gdx.graphics.getFramesPerSecond() <= 20) {
            if(80 < squareparticles_fg.size() + squareparticles_bg.size()) {
                if(50 < squareparticles_fg.size()) {
                    SquareParticle spp = squareparticles_fg.get(0);
                    squareparticles_fg.remove(0);
                    // The particle is deleted by reference here, not with removeFirst, and is
                    // removed from the list and its draw controller together.
                    particle_DrawController_fg.deleteObject(spp);
                }
                if(50 < squareparticles_bg.size()) {
                    SquareParticle spp = squareparticles_bg.get(0);
                    squareparticles_bg.remove(0);
                    particle_DrawController_bg.deleteObject(spp);
                }
            }
        }
    }

    private void squareparticles_fgadd(SquareParticle p) {
        this.squareparticles_fgadd(p, false);
    }

    /**
     * Same cap as the back-layer add: at 20 fps or less, with this list at 50 or more and both
     * lists together at 80 or more, the oldest particle is replaced. Front particles always bypass
     * the cap.
     */
    private void squareparticles_fgadd(SquareParticle p, boolean front) {
        boolean addnew = true;
        if (!front) {
            if (Gdx.graphics.getFramesPerSecond() <= 20) {
                if (50 <= squareparticles_fg.size() && 80 <= squareparticles_fg.size() + squareparticles_bg.size()) {
                    squareparticles_fg.removeFirst();
                    squareparticles_fg.add(p);
                    particle_DrawController_fg.removeFirst();
                    particle_DrawController_fg.addObject(p);
                    addnew = false;
                }
            }
        }
        if(addnew) {
            squareparticles_fg.add(p);
            particle_DrawController_fg.addObject(p);
        }
    }

    public NextWaveController getNextWavecontroller() {
        return this.nextWavecontroller;
    }

    private DataController getDataController() {
        // Assumes the application listener is MicroTowerDefense. Any other listener makes this
        // cast throw.
        MicroTowerDefense mg = (MicroTowerDefense) Gdx.app.getApplicationListener();
        return mg.datacontroller;
    }

    public int getmax_coingennum() {
        return this.max_coingennum;
    }

    public double getTotaldamage() {
        return totaldamage;
    }

    public void setTotaldamage(double totaldamage) {
        this.totaldamage = totaldamage;
    }
    public double getTotaldamage_enemy() {
        return totaldamage_enemy;
    }

    public void setTotaldamage_enemy(double totaldamage) {
        this.totaldamage_enemy = totaldamage;
    }
    public void setLosttowerscount(int losttowerscount) {
        this.losttowerscount = losttowerscount;
    }

    public void setTowersbuilt(int towersbuilt) {
        this.towersbuilt = towersbuilt;
    }

    public void setLostlivescount(int lostlivescount) {
        this.lostlivescount = lostlivescount;
    }

    public LinkedList<StoneCloud> getStoneclouds() {
        return stoneclouds;
    }

    public LinkedList<BlastWave> getBlastwaves() {
        return blastwaves;
    }

    public LinkedList<Integer> getNew_seeds() {
        return new_seeds;
    }

    private void setNew_seeds(LinkedList<Integer> new_seeds) {
        this.new_seeds = new_seeds;
    }

    public LinkedList<Stone> getStoneobjects() {
        return stoneobjects;
    }

    private void setStoneobjects(LinkedList<Stone> stoneobjects) {
        this.stoneobjects = stoneobjects;
    }
    public boolean isFirstwavestarted() {
        return firstwavestarted;
    }

    public void setFirstwavestarted(boolean firstwavestarted) {
        this.firstwavestarted = firstwavestarted;
    }

    public TState getState() {
        return state;
    }

    public Heroe getHeroe() {
        return heroe;
    }

    public void setState(TState state) {
        // GUI positions are updated for the new state first. Help bubbles are hidden only in
        // TOWERPROPERTIES and shown in every other state.
        this.state = state;
        battleGuiController.updatePos();

        if(this.state == BattleScreen.TState.TOWERPROPERTIES) {
            battleGuiController.setShowhelpbubbles(false);
        } else {
            battleGuiController.setShowhelpbubbles(true);
        }
    }

    public Selection getSelection() {
        return selection;
    }

    private void setSelection(Selection selection) {
        this.selection = selection;
    }


    /**
     * Fixed action radii. They do not depend on level, upgrades or battle state.
     */
    private int getActionRangeBomb() {
        return 192;
    }
    private int getActionRangeBlackhole() {
        return 160;
    }
    private int getActionRangeGravitybomb() {
        return 160;
    }
    private int getActionRangeTeleport() {
        return 48;
    }
    private int getActionRangeStone() {
        return 64;
    }
    private int getActionRangeHealrepair() {
        return 96;
    }

    /**
     * Always true on this screen.
     */
    public boolean hasCoinGenerator() {
        return true;
    }

    public boolean isAfterboss_capsula_text() {
        return afterboss_capsula_text;
    }

    private void setAfterboss_capsula_text(boolean afterboss_capsula_text) {
        this.afterboss_capsula_text = afterboss_capsula_text;
    }

    public boolean isAfterboss_escape_text() {
        return afterboss_escape_text;
    }

    public float getAfterboss_escape_x() {
        return afterboss_escape_x;
    }

    private void setAfterboss_escape_x(float afterboss_escape_x) {
        this.afterboss_escape_x = afterboss_escape_x;
    }

    public float getAfterboss_escape_y() {
        return afterboss_escape_y;
    }

    private void setAfterboss_escape_y(float afterboss_escape_y) {
        this.afterboss_escape_y = afterboss_escape_y;
    }

    public LinkedList<NewUnitInfo> getNewUnitInfo() {
        return newUnitInfo;
    }

    private void setNewUnitInfo(LinkedList<NewUnitInfo> newUnitInfo) {
        this.newUnitInfo = newUnitInfo;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }
}
