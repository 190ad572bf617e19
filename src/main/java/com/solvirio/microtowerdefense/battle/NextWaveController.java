/*
 * Builds and paces the enemy waves of one battle map. Once start() has been called,
 * processNextFrame runs two countdowns. When the next-wave countdown runs out,
 * createNextWaveIfAvaiable appends pooled WaveElement groups to a queue. When the release
 * countdown runs out, it sets a flag that getWaveelemt consumes: each call releases one enemy from
 * the front group and re-arms the countdown based on that group's size and speed. MdMath is
 * reseeded before nearly every draw, so wave counts, element counts and property picks repeat for
 * a given level and wave, while parts mixed with a per-wave randomized seed vary from play to
 * play.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.ResourceController.UnitType;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.battle.helper.WaveElement.Formation;
import com.solvirio.microtowerdefense.battle.helper.WaveElement.UnitSizeType;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.StoryBase;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.soundmanager.SoundController.Sounds;

import java.util.LinkedList;

public class NextWaveController {
	/**
	 * Map levels up to this number have their enemy power reduced by getWarmupWeakerPercentage.
	 */
	public static final int WARMUP_LEVEL_COUNT = 6;
	/**
	 * Extra speed modifier (0, 0.2 or 0.3) added to every element of the current wave; it is reset
	 * each time a wave is created.
	 */
	private float speed_bonus_round = 0f;
	/**
	 * In the code this is used only as the brutal-round counter threshold in the brutal-round
	 * check, not to limit speed bonus rounds.
	 */
	private static final int MAX_SPEED_BONUS_ROUND = 3;

	private int brutal_round_counter = 0;
	/**
	 * Strength multiplier of the current wave: 1 for a normal wave, brutal_round_counter * 3 for a
	 * brutal one.
	 */
	private float brutal_round = 0f;
	
	/** True when the next enemy of the first wave element may be released. */
	private boolean canreleaseenemy=false;
	private int wave;
	private int maxWave;
	private int totalenemyNum;
	/**
	 * Runs from 10 down to 0; getNextwaveProgress maps it onto 1.0 to 0.0.
	 */
	private float nextwavedowncounter;
	/**
	 * Seconds-like delay until canreleaseenemy is set again; it stays at 0 until getWaveelemt sets
	 * a new interval.
	 */
	private float releaseenemydowncounter;
	private boolean started;
	/**
	 * Queue of groups still to release; only the first group releases enemies, one per
	 * getWaveelemt call.
	 */
	private LinkedList<WaveElement> nextwaveelements;
	private final int mapLevel;
	
	/**
	 * Recycles WaveElement objects across waves; elements leave the pool in
	 * createNextWaveIfAvaiable and come back only through setfree.
	 */
	private Pool<WaveElement> waveelementPool=new Pool<WaveElement>() {

		@Override
		protected WaveElement newObject() {
			return new WaveElement();
		}
		
	};

	public NextWaveController(int mapLevel) {
		setBrutal_round_counter(0);
		setCanreleaseenemy(false);
		started = false;
		this.wave = 0;
		this.mapLevel = mapLevel;
		// The map counts as the final level when the stored level count equals the maximum level,
		// which gives it a longer wave range in calcMaxWave.
		this.maxWave = calcMaxWave(mapLevel, getDataController().getLocalAdminDatas().getCountLevel() == getDataController().getLocalAdminDatas().getMaxLevel()? true:false);
		// A full countdown, so the first wave attempt happens once processNextFrame has drained
		// it.
		this.nextwavedowncounter = 10f;
		this.releaseenemydowncounter = 0.8f;
		 
		nextwaveelements = new LinkedList<WaveElement>();
	}

	/**
	 * Returns the number of waves for a map. Setting the seed from mapLevel before drawing makes
	 * repeated calls for the same level agree. Levels 1 to 4 ignore the draw and get 5, 10, 15 and
	 * 20 waves. For example, mapLevel 3 returns 15 whether or not it is the final level.
	 */
	public static int calcMaxWave(int mapLevel, boolean isfinalLevel) {
		MdMath.set_random_seed(168301+mapLevel);
		int max_waves;
		
		if(isfinalLevel){
			max_waves = 25 + 5* MdMath.get_random(2);
		} else {
			max_waves = 20 + 5*MdMath.get_random(3);
		}
		
		if(mapLevel == 1) max_waves = 5;
		else if(mapLevel == 2) max_waves = 10;
		else if(mapLevel == 3) max_waves = 15;
		else if(mapLevel==4) {
			max_waves=20;
		}
		return max_waves;
		
	}
	/**
	 * Wave count of the last level of the given episode and sector, computed with the final-level
	 * range.
	 */
	public static int getEpisodeLastLevelLastWave(int galaxy, int episode, int sector) {
		return calcMaxWave( LevelCalculator.getLevelFromNormalForm(galaxy, episode, sector,
				LevelCalculator.getMaxLevel(galaxy,episode,sector)   ), true  );
	}
	public static int getEpisodeLastLevel(int galaxy, int episode, int sector) {
		return  LevelCalculator.getLevelFromNormalForm(galaxy, episode, sector,
				LevelCalculator.getMaxLevel(galaxy,episode,sector)   );
	}

	/**
	 * @param wave -1 is valid
	 * @param nextwavedowncounter -1 is valid
	 * @param releaseenemydowncounter -1 is valid
	 * @param canreleaseenemy flag
	 */
	public void setWaveParams(int wave, float nextwavedowncounter, float releaseenemydowncounter, boolean canreleaseenemy){
			if (wave >= 0) this.wave = wave;
			this.canreleaseenemy = canreleaseenemy;
			if (nextwavedowncounter >= 0) {
				this.nextwavedowncounter = nextwavedowncounter;
				if (this.nextwavedowncounter > 10) this.nextwavedowncounter = 10;//"normalize"
			}
			if (releaseenemydowncounter >= 0) {
				this.releaseenemydowncounter = releaseenemydowncounter;
				if (this.releaseenemydowncounter > 10) this.releaseenemydowncounter = 0.8f;//"normalize"
			}
	}

	public LinkedList<WaveElement> getNextwaveelements() {
		return nextwaveelements;
	}

	public int getWave() {
		return wave;
	}
	
	public int getLevel() {
		return getDataController().getLocalAdminDatas().getCurrentLevel();
	}

	public int getMaxWave() {
		return maxWave;
	}

	public float getNextwaveProgress() {
		// Fraction of the countdown still left, e.g. 6 / 10 = 0.6.
		return nextwavedowncounter / 10;
	}

	public float getNextwaveDowncounter() {
		return nextwavedowncounter;
	}

	public float getReleaseenemydowncounter() {
		return releaseenemydowncounter;
	}
	
	

	/**
	 * Because && binds tighter than ||, the first group allows a wave if the queue is empty and at
	 * most 60 % of the countdown is left, or if no wave exists yet, or if no enemies are alive.
	 * Any of these still needs wave < maxWave and fewer than 60 living enemies. Example: wave 3 of
	 * 20, empty queue, counter 5, 12 enemies gives true.
	 */
	private boolean isAvaiableNextWave(int currentenemiesnum) {
		if ((isReleaseFinished()&&getNextwaveProgress()<=0.6 || wave == 0 || currentenemiesnum == 0) && wave < getMaxWave() && currentenemiesnum < 60) {
			return true;
		}
		return false;
	}
	
	public boolean isReleaseFinished(){
		if(nextwaveelements.size()==0){
			return true;
		}else{
			return false;	
		}
	}

	private ResourceController getResourceController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
	}

		
	/**
	 * Picks the enemy type for one group. The main enemy's seed ignores random_wave_seed, so it is
	 * the same on every play of that level and wave. On the very last level of galaxy 1 it returns
	 * the first CREATURE type if there is one. In all other cases, including that level without
	 * any creature type, it draws a type from the list.
	 */
	public static EnemyType getEnemyType(boolean mainenemy, int random_wave_seed, int mapLevel, int wave, int superIndex, 
				LinkedList<EnemyType> enemytypes, LevelNormalForm lnf) {
		if(mainenemy){
			  MdMath.set_random_seed(mapLevel * 500 + 166 + wave*50 + superIndex*12);
			  if(lnf.getGalaxy() == 1 && lnf.getEpisode() == lnf.getMaxEpisode() && 
					  lnf.getSector() == lnf.getMaxSector() && lnf.getLevel() == lnf.getMaxLevel()){
						 // on the very last level of the first galaxy the main enemy is the first creature type
						  for(int i = 0; i < enemytypes.size(); i++ ) {
								if (enemytypes.get(i).Unittype == UnitType.CREATURE) { 
									return enemytypes.get(i);
								}
							 } 
				}
		}else{
			  MdMath.set_random_seed(random_wave_seed + 166 + mapLevel * 500 + wave*50 + superIndex*12);
		}
		return enemytypes.get(MdMath.get_random(enemytypes.size()));
	}
	
	/**
	 * Groups per wave, seeded by level and wave. Waves below 10 always get 1. The last three waves
	 * (wave >= maxWave - 2) draw from 4 upwards. Other waves draw from 2 upwards. With maxWave 20,
	 * waves 18 to 20 use the larger range.
	 */
	public static int getMaxWaveElementCount(int mapLevel, int wave, int maxWave) {
		MdMath.set_random_seed(mapLevel * 100 + 1689 + wave);
		int maxwaveelementcount = 2 + MdMath.get_random(3);

		if (wave >= maxWave - 2) {
			maxwaveelementcount = 4 + MdMath.get_random(2);
		}
		
		if (wave < 10) {maxwaveelementcount = 1;}
		
		return maxwaveelementcount;
	}

	/**
	 * Creates the next wave if allowed: it increments wave and queues its groups, then returns
	 * true. It returns false without changing anything when the wave is not allowed.
	 */
	public boolean createNextWaveIfAvaiable(int currentenemiesnum, int m_brutal_enemy_count, BattleScreen mscreen) {
		if (!isAvaiableNextWave(currentenemiesnum))  return false;
		
		if (currentenemiesnum >= 60) return false;

		brutal_round = 1;
		boolean nobrutalnow = false;
		// Brutal rounds happen only from wave 10 on maps of level 20 or higher. Here wave still
		// holds the previous wave's number.
		if( wave >= 10 && mapLevel >= 20 ){
			// no brutal round if the map is crowded, there are too few towers,
			// or the brutal counter is high and no superweapon is enabled
			if( currentenemiesnum + m_brutal_enemy_count * 2 > 25 || 
				mscreen.getTowers().size() < 5	 ||
				( brutal_round_counter > MAX_SPEED_BONUS_ROUND && mscreen.getBonuscontroller().getEnabledSuperWeaponNum() < 1 ) ){
				// Tracing the three negations: if none of these conditions holds, the wave is
				// always brutal. If one holds, it turns brutal only through the random chance
				// below.
				nobrutalnow  = true;
			}
			// the flag temporarily means "brutal round"
			nobrutalnow = ! nobrutalnow;
			
			if( !nobrutalnow  ){
				// later waves may still become brutal by chance
				int max_brutal_rounds = 0;
				// The chance applies from wave 15 on, while fewer brutal rounds have happened than
				// (wave - 10) / 5. Example: at wave 22 that limit is 2, so a counter of 0 or 1
				// qualifies, and the roll succeeds one time in three.
				if((wave - 10)/5 > 0 && wave >= ((wave - 10)/5) * 5 + 10 && brutal_round_counter < (wave - 10)/5 ){
					max_brutal_rounds = (wave - 10)/5;
				}
				nobrutalnow  = max_brutal_rounds > 0 && (int)(Math.random()*3) == 0;
			}
			nobrutalnow = !nobrutalnow;
			
			if( ! nobrutalnow ){
				brutal_round_counter ++;
				// Each brutal round is stronger than the previous one: the first gives 3, the
				// second 6.
				brutal_round = brutal_round_counter * 3f; 
			}
			
		} else {
			nobrutalnow = true;
		}
		
		wave++;
		
		// Sound when wave is created
		if (wave == maxWave){
			getResourceController().playSoundNow(Sounds.nextwavefinal);
		} else {
			getResourceController().playSoundNow(Sounds.nextwave);
		}

		totalenemyNum = 0;
		
		// Fresh, non-repeatable seed for this wave. Every draw below that mixes in
		// random_wave_seed varies between plays, while mseed and the boss rules do not.
		MdMath.randomize();

		int random_wave_seed = MdMath.get_random(1000000);
		
		int maxwaveelementcount = getMaxWaveElementCount(mapLevel, wave, maxWave);			
		
		float power_modifier = 0;
		
		if (wave < 10) {
			// Ramps up over the first nine waves, e.g. wave 5 gives 2.0. From wave 10 on it is 10.
			power_modifier = wave * 0.4f;
		} else {
			power_modifier = 10;
		}
		
		// Low map levels are capped at twice their level, e.g. wave 8 on mapLevel 1 gives 3.2,
		// capped to 2.
		if (power_modifier > mapLevel * 2) {
			power_modifier = mapLevel*2;
		}
		
		if (power_modifier > 10) {
			power_modifier = 10;
		}
	
		MdMath.set_random_seed(random_wave_seed+16612);

		speed_bonus_round = 0f;
		// The random draw comes first in the condition, and the seed is reset right after. If it
		// hits on a map of level 12 or higher and the screen has counted fewer than 3 such rounds,
		// the screen's counter goes up and a bonus is chosen.
		if (MdMath.get_random(10) == 0 && mapLevel >= 12 && mscreen.getSpeedBonusRoundCounter() < 3){
			mscreen.increaseSpeedBonusRound();
			
			MdMath.set_random_seed(random_wave_seed+1661);
			if (MdMath.get_random(2) == 1){
				speed_bonus_round = 0.3f;	
			} else {
				speed_bonus_round = 0.2f;
			}
		}
		
		// number of units in this wave so far, big units count double
		float used_resource_count = 0;
		
		for (int i = 0; i < maxwaveelementcount; i++) {

			// Adds up to 10 for progress through the map, e.g. wave 10 of 20 adds 5.
			float power_modifier_final = power_modifier + (float)getWave()/getMaxWave()*10f; //Progress to finish This round should be added as power mod.
			
			// Builds a new property controller for every group from the current level and race.
			EnemyUnitPropertyController enemycontroller = new EnemyUnitPropertyController(getDataController().getLocalAdminDatas().getCurrentLevel(),
					getDataController().getLocalAdminDatas().getCurretnEnemyRace(), true); 
			
			boolean mainenemy=false; 
			// Only the first group of the final wave on the final level is the main enemy.
			if(wave==maxWave&&i==0&&getDataController().getLocalAdminDatas().getCountLevel() == getDataController().getLocalAdminDatas().getMaxLevel()){
				mainenemy = true;
			}
			
			EnemyUnitProperty enemyproperty = null;
			EnemyType enemytype = getEnemyType(mainenemy, random_wave_seed, mapLevel, wave, i, getDataController().getEnemyTypes(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf());
			
			// On the final wave of the final level in the last episode and sector, the second
			// group repeats the main enemy's type by using superIndex 0 and the main-enemy seed,
			// yet it is not flagged as the main enemy.
			if( wave == maxWave && ( i == 1 && getDataController().getLocalAdminDatas().getCountLevel() == getDataController().getLocalAdminDatas().getMaxLevel()
					&& getDataController().getLocalAdminDatas().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode() &&
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()
			)){

			// second boss element uses the main enemy type
			enemytype = getEnemyType(true, random_wave_seed, mapLevel, wave, 0, getDataController().getEnemyTypes(),
				getDataController().getLocalAdminDatas().getGalaxyCurrentLnf());
			}
			
			// Depends only on wave, level and group index, so the property pick repeats between
			// plays. Example: wave 3, mapLevel 2, i 1 gives 300 + 1000 + 150 + 1 = 1451.
			int mseed = wave * 100 + mapLevel * 500 + wave*50 + i;												
			MdMath.set_random_seed(mseed);			 
			
			switch (enemytype.getUnitType()) {
			case CREATURE:
				enemyproperty = enemycontroller.getCreatures().get(MdMath.get_random(enemycontroller.getCreatures().size()));
				break;
			case KWARG:
				enemyproperty = enemycontroller.getKwargs().get(MdMath.get_random(enemycontroller.getKwargs().size()));
				break;
			case SHIP:
				enemyproperty = enemycontroller.getShips().get(MdMath.get_random(enemycontroller.getShips().size()));
				break;
			default:
				break;
			}
			// Reached when the unit type matches no case; it gives hp modifier 10, damage and
			// speed 1, and seed 0.
			if (enemyproperty == null) { // fallback when no enemy property was found
				enemyproperty = new EnemyUnitProperty();
				enemyproperty.setDamagemodifier(1);
				enemyproperty.setHpmodifier(10);
				enemyproperty.setSpeedmodifier_obj(1);
				enemyproperty.setIsfirstappearance(false);
				if( getDataController().getLocalAdminDatas().getCurretnEnemyRace()!=null)
					enemyproperty.setRace( getDataController().getLocalAdminDatas().getCurretnEnemyRace().getRaceid() );
						
				enemyproperty.setSeed(0);
			}
			
			// The wave's speed bonus is added on top of the property's own speed modifier.
			enemyproperty.setSpeedmodifier_obj(enemyproperty.getSpeedmodifier_obj() + this.getSpeed_bonus_round());
			
			
			// Size calculations
			
			UnitSizeType enemysizetype = UnitSizeType.SMALL;
			
			Formation formation = Formation.ONELINE;
			
			
			float sizeofenemy = power_modifier_final;
			
			int mybossrush=1;
			
			// Boss rules for the final wave. A case that leaves the size SMALL falls through to
			// the normal-enemy block below, which overwrites mybossrush.
			if (wave == maxWave) {
					switch (i) {
					case 0:
						// main enemy
						if(getDataController().getLocalAdminDatas().getCountLevel() == getDataController().getLocalAdminDatas().getMaxLevel())
						{
							int iseasier2=0;
							if(getDataController()!=null && getDataController().getLocalAdminDatas()!=null && getDataController().getLocalAdminDatas().getStoryData()!=null)
								if(getDataController().getLocalAdminDatas().getStoryData().getStoryBase()!=null){
									if(getDataController().getLocalAdminDatas().getStoryData().getStoryBase().getTarget() == StoryBase.TARGETTYPE.TWO_ALIEN){
										iseasier2=1;
									}
								}
							// Episode and sector come from getLocalAdminDatas here but from the
							// galaxy form in the surrounding tests.
							enemysizetype = UnitSizeType.COLOSSAL;
							if(getDataController().getLocalAdminDatas().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()){
								if(getDataController().getLocalAdminDatas().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()){
									enemysizetype = UnitSizeType.GARGANTUAN;
								}else{
									enemysizetype = UnitSizeType.GIGANTIC;
								}
							}
							// The TWO_ALIEN story target halves the difficulty differently: the
							// size is scaled by 0.6 and two main enemies spawn instead of one.
							if(iseasier2!=0)sizeofenemy = (float) (sizeofenemy * 0.6);
							if(iseasier2!=0){
								mybossrush=2;
							}else{
								mybossrush=1;
							}
							if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1 &&  getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == 1){
								
								// Early sectors of galaxy 1 get a much weaker boss: 8 % of the
								// size in episodes 1 to 3, 16 % after that.
								sizeofenemy = (float) (sizeofenemy * (  (getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode()<=3)?0.08:0.16 ));
							}
							if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1 && getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == 2 &&  getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode())
								sizeofenemy = (float) ( sizeofenemy*0.33 );
							
						}
						else {
							// On levels other than the final one, the first group of the final
							// wave is a BIG pack that shares the power: a count of 4 gets size
							// 0.25 each.
							MdMath.set_random_seed(wave * 100 + mapLevel * 500 + wave*50 + i);
							mybossrush = MdMath.get_random(5) + 1;
							enemysizetype = UnitSizeType.BIG;
							sizeofenemy = 1/(float)mybossrush;
						}
						break;
					case 1:
						if(getDataController().getLocalAdminDatas().getCountLevel()==getDataController().getLocalAdminDatas().getMaxLevel()){
							// second boss element only on the last level
							enemysizetype = UnitSizeType.BIG;
							if(getDataController().getLocalAdminDatas().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()){
								if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()){
									enemysizetype = UnitSizeType.GIGANTIC;
								}else{
									enemysizetype = UnitSizeType.COLOSSAL;
								}
							}
							sizeofenemy = (float) (sizeofenemy * 0.7);
							if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1 && getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector() &&  getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()){
								sizeofenemy = (float) ( sizeofenemy*0.4 );
							}
							if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1 &&  getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == 1){
								
								sizeofenemy = (float) (sizeofenemy * (  (getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode()<=3)?0.08:0.16 ));
							}
							if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1)
								getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector();
							// Two second-boss units are spawned on the final level.
							mybossrush=2;
						}
						else mybossrush=1;
						break;
					case 2:
						if(getDataController().getLocalAdminDatas().getCountLevel()!=getDataController().getLocalAdminDatas().getMaxLevel()){
							mybossrush=1;
						}
						else {
							if(getDataController().getLocalAdminDatas().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()){
								sizeofenemy = (float) (sizeofenemy * 0.6);
								if(getDataController().getLocalAdminDatas().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()){
									enemysizetype = UnitSizeType.COLOSSAL;
								}else{		
									enemysizetype = UnitSizeType.BIG;
								}
								// Four escorts, sized BIG or COLOSSAL depending on the sector.
								mybossrush=4;
							} else {
								mybossrush=1;
							}
							if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1 &&  getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector() &&  getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode())
								sizeofenemy = (float) ( sizeofenemy*0.6 );
						}
						break;
					case 3:
						if(getDataController().getLocalAdminDatas().getCountLevel()!=getDataController().getLocalAdminDatas().getMaxLevel()){
							mybossrush=1;
						}
						else if(getDataController().getLocalAdminDatas().getEpisode() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode() && getDataController().getLocalAdminDatas().getSector() == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector() ){
							// Eight BIG units, only on the last level of the last episode and
							// sector.
							mybossrush=8;
							sizeofenemy = (float) (sizeofenemy * 0.8);
							enemysizetype = UnitSizeType.BIG;
						}
						else mybossrush=1;
						break;
					default:
						mybossrush=1;
					}
			}
			
			
			// Normal enemies
			
			if (enemysizetype == UnitSizeType.SMALL) {
			
				// One draw in four turns a normal group BIG.
				MdMath.set_random_seed(random_wave_seed + 799 + mapLevel * 500 + wave*50 + i*10);
				if (MdMath.get_random(4) == 0) {
					enemysizetype = UnitSizeType.BIG;
				}
		
				if (enemysizetype == UnitSizeType.BIG) {
					formation = Formation.ONELINE;
					MdMath.set_random_seed(mapLevel * 500 + random_wave_seed + wave*50 + 566 + i*10);
					// BIG groups come in multiples of 5 and are weakened by 0.45 on levels up to
					// 10, otherwise by 0.7.
					mybossrush = MdMath.get_random(2) * 5 + 5;
					sizeofenemy *= (mapLevel <= 10) ? 0.45f : 0.7f;
				} else {
					sizeofenemy *= (mapLevel <= 10) ? 0.45f : 0.65f;
					MdMath.set_random_seed(mapLevel * 500 + random_wave_seed + wave*50 + 566 + i*10);
					
					// In the last three waves, small groups start at 10 units instead of 5.
					if (wave < maxWave - 2) {
						mybossrush = MdMath.get_random(3) * 5 + 5;
					} else {
						mybossrush = MdMath.get_random(4) * 5 + 10;
					}
					
					if (mybossrush <= 0) {
						mybossrush = 1;
					}
					
					// Formation 
					
					MdMath.set_random_seed(mapLevel * 500 + random_wave_seed + wave*50 + 168688);
					MdMath.get_random(3);

					// Only the draw after this reseed decides the formation.
					MdMath.set_random_seed(mapLevel * 500 + random_wave_seed + wave*50 + 168799);
					
					int random_resultform = MdMath.get_random(3);
					
					if( random_resultform == 0 ){
						formation = Formation.ONELINE;
						
					}else if( random_resultform == 1 ){
						formation = Formation.TWOLINE;
					}else{
						formation = Formation.THREELINE;
					}
					
					// Large groups get wider rows: 40 or more units always use three lines, and
					// more than 10 on one line are widened to two. Example: 15 units drawn as
					// ONELINE become TWOLINE.
					if(mybossrush >= 40){
						formation = Formation.THREELINE;
					}else if(mybossrush > 10 && formation == Formation.ONELINE ){
						formation = Formation.TWOLINE;
					}
				}
			}
			
			// The screen chooses the graphic for this group; putUsedResourceIndexes reports the
			// indexes already queued.
			int resourceindex = mscreen.getNextEnemyResourceIndex(enemytype.getUnitType(), wave, enemyproperty.getSeed(), enemyproperty.getRace()
					, mainenemy, enemysizetype );
			
			
			if (enemysizetype == UnitSizeType.GARGANTUAN || enemysizetype == UnitSizeType.GIGANTIC || enemysizetype == UnitSizeType.COLOSSAL ) {
				// Huge bosses get ten times the size and take no brutal multiplier.
				sizeofenemy = sizeofenemy * 10;
			} else {	
				// When nobrutalnow is true, brutal_round is still 1, so the factor is 1. In a
				// brutal wave it is brutal_round, e.g. 6 on the second brutal round.
				sizeofenemy = sizeofenemy * ( nobrutalnow && brutal_round_counter > 2 ? 1 + 0.5f * (brutal_round - 1) : brutal_round );
			}

			// Any group that is not SMALL counts each unit twice.
			used_resource_count += enemysizetype != UnitSizeType.SMALL ? mybossrush * 2 : mybossrush;
			
			// the more units in the wave, the weaker each one
			float crowd_modifier = 1f - used_resource_count / 50f;
			if (crowd_modifier < 0f) {
				crowd_modifier = 0f;
			}
			
			float real_power_possible = sizeofenemy * ( crowd_modifier + 0.5f );
			
			if (mapLevel <= WARMUP_LEVEL_COUNT) {
				// Example: mapLevel 1 weakens power by 80 %, leaving 20 %.
				real_power_possible  = real_power_possible * ( 1f -  getWarmupWeakerPercentage(mapLevel) / 100f  );
			}
			
			// create enemy 
			
			WaveElement we = waveelementPool.obtain(); 
			if(wave<1)wave=1;
			// Keeps the damage scale below from dividing by zero.
			if(maxWave<1)maxWave=1;
			// Damage grows with progress, e.g. wave 5 of 20 gives 0.25.
			float damage_scale = (float) wave / maxWave;
			
			// Total units in this wave, including boss counts.
			totalenemyNum += mybossrush;
			
			
			if (enemytype.getUnitType() == UnitType.SHIP) {
				if (enemysizetype == UnitSizeType.GARGANTUAN || enemysizetype == UnitSizeType.GIGANTIC || enemysizetype == UnitSizeType.COLOSSAL ) { 

				if (enemysizetype == UnitSizeType.COLOSSAL ){					
					// Huge ship bosses get a fixed speed, which replaces the property speed and
					// any bonus added above.
					enemyproperty.setSpeedmodifier_obj(0.8f);
				}else{					
					enemyproperty.setSpeedmodifier_obj(0.7f);
				}
				}
				
			}
			// huge units are never flagged as brutal
			boolean brutalelement = ( enemysizetype == UnitSizeType.GARGANTUAN || enemysizetype == UnitSizeType.GIGANTIC || enemysizetype == UnitSizeType.COLOSSAL )?false:!nobrutalnow;
			
			// The hp value is real_power_possible times the property's hp modifier divided by 100.
			we.init(mybossrush, enemysizetype, resourceindex, enemytype, formation, 1.0f 
					,this.wave,getDataController().getLocalAdminDatas().getTotalFriedChickensEarned(),
					real_power_possible * enemyproperty.getHpmodifier()  / 100f,	
					enemyproperty.getDamagemodifier() * damage_scale ,
					enemyproperty.getSpeedmodifier_obj(),
					enemyproperty.getSeed(),
					enemyproperty.isIsfirstappearance(),
					enemyproperty.getRace(),
					enemyproperty.getHpmodifier(),
					brutalelement
			);
			we.setMainEnemy(mainenemy);
			nextwaveelements.add(we);
		}
		return true;
	}
	
	
	public void start() {
		started = true;
	}
	
	
	/**
	 * Does nothing until start(). Both counters drop by 3 units per second of delta, so a full
	 * next-wave countdown of 10 takes about 3.3 s.
	 */
	public void processNextFrame(BattleScreen BattleScreen, float delta) {
		
		if (isStarted()) {
			
			// NEXT WAVE COUNTER PROCESS
			boolean processnextwave = false;
			if (nextwavedowncounter > 0) {
				nextwavedowncounter -= delta * 3;
				if (nextwavedowncounter <= 0) {
					nextwavedowncounter = 0;
					processnextwave = true;
				}
			}else{
				// A counter that is already at or below 0 when the frame starts, e.g. restored
				// through setWaveParams, is reset to 10 without trying a wave.
				nextwavedowncounter = 10; 
			}
			if (processnextwave) {
				if (createNextWaveIfAvaiable(BattleScreen.getEnemies().size(), BattleScreen.getBrutalEnemyCount(), BattleScreen))
				{	
					BattleScreen.nextWaveXpAndText();
					nextwavedowncounter = 10;
				} else {
					// The countdown restarts whether or not a wave was created, so a blocked wave
					// is retried about 3.3 s later.
					nextwavedowncounter = 10;
				}
			}
			
			//RELEASE ENEMIES PROCESS
			if (releaseenemydowncounter > 0) {
				releaseenemydowncounter -= delta * 3;
				// The flag stays set and the counter stays at 0 until getWaveelemt consumes the
				// flag and re-arms the counter.
				if (releaseenemydowncounter <= 0) {// WHEN RELEASE ENEMY
					releaseenemydowncounter = 0;
					setCanreleaseenemy(true);
				}
			}
		}
		
	}

	/**
	 * Appends each resource index of the queued groups that is not yet in the list.
	 */
	public void putUsedResourceIndexes(LinkedList<Integer> usedindexes) {
		for (int i = 0; i < nextwaveelements.size(); i++) {
			int n = nextwaveelements.get(i).getResourceindex();
			if (!usedindexes.contains(n)) {
				usedindexes.add(n);
			}
		}
	}

	private DataController getDataController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}
	
	/**
	 * Releases one enemy from the front group when the release flag is set, returning that group.
	 * It returns null when the flag is clear or the queue is empty.
	 */
	public WaveElement getWaveelemt() {
		WaveElement m_wave_elemet = null;
		
		if (isCanreleaseenemy() && nextwaveelements.size() > 0) {
			

			setCanreleaseenemy(false);
			
			WaveElement we = nextwaveelements.getFirst();
			
			//adapting minimum release interval to both big or small enemies
			if (we.getEnemysizetype() == UnitSizeType.BIG) {
				// The interval scales with unit radius relative to SMALL and inversely with base
				// speed. BIG uses 0.35 in place of 1.3. Example: SMALL at base speed 1.3 gives 1.2
				// × 1 × 1 × 0.8 = 0.96.
				this.releaseenemydowncounter = ( Functions.getRadius(we.getEnemysizetype()) * 1.2f /
						Functions.getRadius(UnitSizeType.SMALL) ) * 
							( 0.35f/we.getEnemytype().getBaseSpeed() )  * 0.8f;
			} else {
				this.releaseenemydowncounter = ( Functions.getRadius(we.getEnemysizetype()) * 1.2f /
						Functions.getRadius(UnitSizeType.SMALL) ) * 
							( 1.3f/we.getEnemytype().getBaseSpeed())  * 0.8f;
			}
			we.releaseNext();
			m_wave_elemet = we;

			if (we.enemiesLeft() <= 0) {
				// An emptied group leaves the queue and is marked disposable; it goes back to the
				// pool only when setfree is called.
				nextwaveelements.remove(0);
				we.setcandisposetotrue();
			}
			if (nextwaveelements.size() == 0) {
				// After the last release, a full countdown runs before the next wave.
				nextwavedowncounter = 10;
			}

		}
		return m_wave_elemet;
	}

	/**
	 * Gives an element back to the pool, where a later wave's obtain may reuse it.
	 */
	public void  setfree(WaveElement we){
		waveelementPool.free(we);
	}
	public void clear() {
		// Drops queued groups without handing them back to the pool.
		nextwaveelements.clear();
	}

	public int getTotalenemyNum() {
		return totalenemyNum;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isCanreleaseenemy() {
		return canreleaseenemy;
	}

	private void setCanreleaseenemy(boolean canreleaseenemy) {
		this.canreleaseenemy = canreleaseenemy;
	}

	public float getSpeed_bonus_round() {
		return speed_bonus_round;
	}

	public float getBrutal_round() {
		return brutal_round;
	}

	public int getBrutal_round_counter() {
		return brutal_round_counter;
	}

	public void setBrutal_round_counter(int brutal_round_counter) {
		this.brutal_round_counter = brutal_round_counter;
	}
	
	public static int getWarmupWeakerPercentage(int mapLevel){
		// Example: level 1 gives (6 - 1 + 1) × 10 + 20 = 80, and level 6 gives 30.
		return (int)( ( NextWaveController.WARMUP_LEVEL_COUNT - mapLevel + 1  ) * 10 + 20 );
	}
	
}
