package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.helper.IngameInfo;
import com.solvirio.microtowerdefense.battle.helper.IngamePause;
import com.solvirio.microtowerdefense.battle.helper.UpmovingLevelUp;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

public class BattleScreen extends GameScreen  implements GestureDetector.GestureListener ,Screen  {
	
	//GUI
	private Stage stage_game;
	private BattleGuiController battleGuiController =null;
	
	
	private Drone heroe_drone = null;
	/**
	 * Set to -1 when the saved starting xp cannot be parsed.
	 */
	private double heroe_drone_starting_xp = 0d;
	private int heroeoriginallevel = 0;
	
	private  Tower selectedTower =  null;
	private  Tower prevselevtedtower =  null;
	
	private  MovingObject selectedobject =  null;
	

	
	//GRID CACHE
	private GridCache gridCache;
	
	//TOWERS GRIDCACHE
	private GridCache towergridCache;
	
	//MAP
	private MdMap amap;
	
	//DIFFICULTY/LIVES
	private int killCount = 0;
	private long moneyAward = 0;
	private long startingmoney = 0;
	private long moneySpent = 0;
	private long moneyGenerated = 0;
	private double totalXpEarned = 0;
	
	private int life;
	private long money;
	private LinkedList<BulletType> BulletTypes;
	private LinkedList<TowerType> TowerTypes;

	private LinkedList<Enemy> enemies;
	
	private boolean doubleselection = false;
	
	private LinkedList<RouteSignal> routesignals;
	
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
	private Pool<UpmovingLevelUp> upmovingLevelUpPool = null;
	private Pool<BlastWave> blastwavePool = null;
	//shader
	private ShaderProgram shader;
	
	//ENEMIES
	private LinkedList<Enemy> enemies_small;
	private LinkedList<Enemy> enemies_big;
	private LinkedList<Enemy> enemies_colossal;
	private LinkedList<Enemy> enemies_gargantuan;
	private LinkedList<Enemy> enemies_gigantic;
	

	private LinkedList<Enemy> deadkwarg_small;
	private LinkedList<Enemy> deadkwarg_big;
	private LinkedList<Enemy> deadkwarg_colossal;
	private LinkedList<Enemy> deadkwarg_gigantic;
	private LinkedList<Enemy> deadkwarg_gargantuan;
	
	//OTHER EFFECTS
	private LinkedList<BlastWave> blastwaves;
	private LinkedList<OtherObject> otherobjects;
	private LinkedList<SquareParticle> squareparticles_bg;
	private LinkedList<SquareParticle> squareparticles_fg;
	private LinkedList<Blackhole> blackholes;
	private LinkedList<GravityBomb> gravitybombs;
	private LinkedList<Teleport> teleports;
	private LinkedList<Drone> drones;
	private LinkedList<HealRepair> healrepairs;
	
	private LinkedList<TeleportLine> teleportlines;
	//IN GAME HELPERS
	private IngamePause ingamepause = null;
	private IngameInfo ingameinfo = null;
	/**
	 * Deferred flag: money and selection changes set it instead of rebuilding the tower text
	 * immediately.
	 */
	private boolean initiateSelectedTowerTextUpdate  = false;
	
	
	/**
	 * decreaseLife moves this to DEFEAT once life reaches 0.
	 */
	private TBattleState battlestate = TBattleState.RUNNING;
	
	public enum TBattleState{
		RUNNING,
		PAUSEDIALOG,
		VICTORY,
		DEFEAT,
		INFODIALOG
	}
	
	public enum TState{
		UNITPROPERTIES,
		TOWERPROPERTIES,
		BUILDINGAVAIABLE,
		NEUTRAL,
		BUILDING_ANIMATION_AVAIABLE;
		
	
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
						

						
						else if (didselected >= 1||autoselect==true) {
						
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
}
