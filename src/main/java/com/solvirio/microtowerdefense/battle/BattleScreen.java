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

}
