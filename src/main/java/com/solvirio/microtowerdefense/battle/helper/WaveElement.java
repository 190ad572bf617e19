/*
 * Holds one pooled group of enemies within a wave and meters how many of them leave at each
 * release step. A caller fills it with one of the two init overloads, then calls releaseNext
 * repeatedly. Each call sets getCurrentReleasednum to the batch size for the formation and adds it
 * to the running releasednum until enemynum is reached, and enemiesLeft reports the rest. The pool
 * calls reset when the element is returned, and the constructor calls it too, so a fresh element
 * and a recycled one start from the same defaults. The candispose flag is set separately to mark
 * the element as ready for disposal.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.EnemyType;

public class WaveElement implements Pool.Poolable{

	public WaveElement() {
		// Calling reset here makes a new element start like a recycled one: unit multipliers,
		// ONELINE formation and zero counts.
		this.reset();		
	}

	/**
	 * Sets how many enemies each releaseNext call lets out: one, two or three.
	 */
	public	enum Formation {
		ONELINE, TWOLINE, THREELINE;
	}


	public	enum UnitSizeType{
		SMALL, BIG, COLOSSAL, GIGANTIC, GARGANTUAN;
	}	
	
	
	private 	boolean 	mainEnemy = false;

	private 	boolean 	candispose = false;

	/**
	 * releasednum is the running total let out so far, and currentreleasednum is the size of the
	 * latest batch.
	 */
	private 	int 		enemynum, resourceindex, releasednum, currentreleasednum,seed,wave,maxwave;

	private 	EnemyType 	enemytype;

	private 	Formation 	formation;

	private 	float 		totalhp, enemystrength, damagemodifier, hpmodifier, speedmodifier_obj;

	private  	boolean 	isfirstappearance, isinbrutalwave;

	private 	UnitSizeType 	enemysizetype;

	private 	int 		race;

	@Override
	public void reset() {
		// Modifiers and strength go back to 1, while counts, hp, seed and wave go back to 0.
		// enemytype and resourceindex are left as they were, so init must set them.
		candispose = false;
		this.enemynum = 0;
		this.mainEnemy = false;
		this.formation = Formation.ONELINE;
		this.setReleasednum(0);
		this.damagemodifier = 1;
		this.hpmodifier = 1;
		this.speedmodifier_obj = 1;		
		this.race = 0;
		this.seed = 0;
		isfirstappearance = false;
		isinbrutalwave = false;
		this.setCurrentReleasednum(0);
		this.enemysizetype = UnitSizeType.SMALL;
		this.setWave(0);
		this.setMaxwave(0);
		this.enemystrength = 1f;
		totalhp = 0;
	}


	public void init(int anumC, WaveElement.UnitSizeType UnitSize, int resource_index, EnemyType actype, WaveElement.Formation formation, float base_HP, 
			int awave,int initialwave, float enemystrength, float damagemod, float speedmod_obj, int seed, boolean isfirstappearance, int pRace, float pHpmodifier, boolean isinbrutalwave ){
		// Because this starts from reset, fields this overload does not assign, such as mainEnemy
		// and maxwave, hold their defaults rather than values from the element's previous use.
		reset();
		this.enemytype = actype;
		this.enemystrength = enemystrength;
		this.resourceindex = resource_index;
		candispose = false;
		this.enemynum = anumC;
		this.race = pRace;
		this.isinbrutalwave = isinbrutalwave;
		this.formation = formation;
		this.setReleasednum(0);
		this.setCurrentReleasednum(0);
		this.enemysizetype = UnitSize;
		this.damagemodifier = damagemod;
		this.setWave(awave);
		this.hpmodifier = pHpmodifier;
		this.speedmodifier_obj = speedmod_obj;
		this.seed = seed;
		this.isfirstappearance = isfirstappearance;
		// The HP factor grows with the current level read from the DataController, the initial
		// wave and the current wave. For level 4, initialwave 2 and awave 3 it is 4*0.25 + 0.05*2
		// + 3 = 4.1, so with enemystrength 1.5 and base_HP 100 totalhp becomes 615.
		float ratioLevelFactor  = (getDataController().getLocalAdminDatas().getCurrentLevel()*0.25f)+(0.05f*initialwave)+(1f*awave);
		totalhp = this.enemystrength*ratioLevelFactor*base_HP;
	}

	/**
	 * Takes totalhp as given instead of deriving it from level and wave; wave keeps the 0 set by
	 * reset.
	 */
	public void init(int anumC, WaveElement.UnitSizeType UnitSize, int resource_index, EnemyType actype, WaveElement.Formation formation, 
			float totalhp, float enemystrength, float damagemod,float speedmod_obj, int seed, boolean isfirstappearance, int pRace, float pHpmodifier, boolean isinbrutalwave ){
		reset();
		this.race = pRace;		
		this.enemytype = actype;
		this.enemystrength = enemystrength;
		this.resourceindex = resource_index;
		candispose = false;
		this.enemynum = anumC;
		this.formation = formation;
		this.setReleasednum(0);
		this.hpmodifier = pHpmodifier;
		this.isinbrutalwave = isinbrutalwave;
		this.setCurrentReleasednum(0);
		this.enemysizetype = UnitSize;
		this.totalhp = totalhp;
		this.damagemodifier = damagemod;
		this.speedmodifier_obj = speedmod_obj;
		this.seed = seed;		
		this.isfirstappearance = isfirstappearance;
	}


	/**
	 * @param mainEnemy the mainEnemy to set
	 */
	public void setMainEnemy(boolean mainEnemy) {
		this.mainEnemy = mainEnemy;
	}

	/**
	 * @return the mainEnemy
	 */
	public boolean getMainEnemy() {
		return mainEnemy;
	}
	
	/**
	 * @return the race
	 */
	public int getRace() {
		return race;	
	}	

	/**
	 * Only switches the flag on; reset is what clears it again for reuse.
	 */
	public void setcandisposetotrue(){
		candispose = true;
	}

	public boolean iscandispose(){
		return candispose;
	}

	/**
	 * Batch size comes from the formation and is cut down to what remains. With enemynum 7 and
	 * THREELINE, successive calls release 3, 3 and 1, leaving releasednum at 7; a further call
	 * releases 0.
	 */
	public void releaseNext() {
		this.setCurrentReleasednum(0);
		int toRelease = 2;
		switch(formation){
		case ONELINE:
			toRelease = 1;
			break;
		case THREELINE:
			toRelease = 3;
			break;
		case TWOLINE:
			toRelease = 2;
			break;
		default:
			toRelease = 3;
			break;
		}
		// The clamp stops a batch from pushing releasednum past enemynum when it started at or
		// below it.
		if (getReleasednum()+toRelease >  getEnemynum())
			toRelease = getEnemynum() - getReleasednum();
		this.setCurrentReleasednum(toRelease);
		this.setReleasednum(getReleasednum() + toRelease);		
	}

	/**
	 * @return the resource_index
	 */
	public int getResourceindex() {
		return resourceindex;
	}

	/**
	 * @return the enemynum
	 */
	public int getEnemynum() {
		return enemynum;
	}

	/**
	 * @return the enemytype
	 */
	public EnemyType getEnemytype() {
		return enemytype;
	}

	/**
	 * @return the formation
	 */
	public Formation getFormation() {
		return formation;
	}

	/**
	 * @return the currentreleasednum
	 */
	public int getCurrentReleasednum() {
		return currentreleasednum;
	}

	/**
	 * @return the releasednum
	 */
	public int getReleasednum() {
		return releasednum;
	}

	/**
	 * @param currentreleasednum the currentreleasednum to set
	 */
	public void setCurrentReleasednum(int currentreleasednum) {
		this.currentreleasednum = currentreleasednum;
	}

	/**
	 * @param releasednum the releasednum to set
	 */
	public void setReleasednum(int releasednum) {
		this.releasednum = releasednum;
	}

	/**
	 * @return the enemystrength
	 */
	public float getEnemystrength() {
		return enemystrength;
	}

	/**
	 * Counts the enemies not yet released; after the final batch from releaseNext it is 0.
	 */
	public int enemiesLeft() {
		return enemynum-releasednum;
	}

	/**
	 * @return the enemysizetype
	 */
	public UnitSizeType getEnemysizetype() {
		return enemysizetype;
	}

	/**
	 * @return the totalhp
	 */
	public float getTotalhp() {
		return totalhp;
	}
	
	/**
	 * @return the seed
	 */
	public int getSeed() {
		return seed;
	}

	/**
	 * @return the isFirstappearance
	 */
	public boolean isFirstappearance() {
		return isfirstappearance;
	}	

	/**
	 * @return the isinbrutalwave
	 */
	public boolean isIsinbrutalwave() {
		return isinbrutalwave;
	}		

	/**
	 * @return the damagemodifier
	 */
	public float getDamagemodifier() {
		return damagemodifier;
	}

	/**
	 * @return the hpmodifier
	 */
	public float getHpmodifier() {
		return hpmodifier;
	}	
	
	/**
	 * @return the speedmodifier_obj
	 */
	public float getSpeedmodifier_obj() {
		return speedmodifier_obj;
	}	

	private DataController getDataController() {
		// Reaches the shared DataController through the running libGDX application listener, cast
		// to MicroTowerDefense.
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}	

	/**
	 * @return the wave
	 */
	public int getWave() {
		return wave;
	}

	/**
	 * @param wave the wave to set
	 */
	private void setWave(int wave) {
		this.wave = wave;
	}	

	/**
	 * @return the maxwave
	 */
	public int getMaxwave() {
		return maxwave;
	}

	/**
	 * @param maxwave the maxwave to set
	 */
	private void setMaxwave(int maxwave) {
		this.maxwave = maxwave;
	}	
}
