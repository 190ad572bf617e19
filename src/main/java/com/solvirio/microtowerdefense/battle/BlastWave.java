/*
 * Pooled expanding-ring explosion. init stores position, range, damage, push power, timing, speed,
 * ring count, colour, owners and hit sound. ProcessnextFrame first counts down an optional delay,
 * then a 60-unit state timer that drains at a rate set by the speed type. draw shows either a
 * shrinking warning ring during the delay or the blast rings, which grow or, for INVERSEFAST,
 * shrink. getNowBombing reports the detonation once per arming, and isFinished reports when the
 * state timer has run out.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class BlastWave implements Pool.Poolable {
	private float x;
	private float y;
	private float range;
	private float power;
	private float stateTime;
	private float delayTime;
	public enum BlastDamageType{ENEMIES, TOWERS, ALL, ALLHUMANS, NONE};
	private BlastDamageType blastdamagetype;
	public enum BlastTiming{INSTANTBOMB, DELAYEDBOMB, DELAYEDSINGLEBOMB};
	private BlastTiming blastwavetype;
	public enum BlastSpeed{SLOW, MEDIUM, FAST, INVERSEFAST};
	private BlastSpeed blastspeedtype;
	public enum BlastNum{ONE, THREE};
	public enum BlastForce {ForceEffective, ForceIneffective}
	private BlastForce blastForce;
	private BlastNum blastnumtype;
	private double damage;
	private Color BlastColorytype;
	private Tower parenttower = null;
	private MovingObject parentobject = null;
	private SoundController.Sounds hitsound = null;
	/**
	 * Set by init for instant bombs or when the delay runs out. It is cleared by the first
	 * getNowBombing call.
	 */
	private boolean now_bombing = false;

	public BlastWave() {
		reset();
	}


	public void init(float x, float y, float range, double damage,  float power,
			BlastTiming blastwavetype, BlastSpeed blastspeedtype, BlastNum blastnumtype,
			Color BlastColorytype, 
			Tower parentTower, MovingObject parentObject, 
			BlastDamageType typeDmgBlast, SoundController.Sounds sound_hit, BlastForce blastForce) {
		this.x = x;
		this.y = y;
		hitsound = sound_hit;
		this.parenttower = parentTower;
		this.parentobject = parentObject;
		this.setBlastdamagetype(typeDmgBlast);
		this.range = range;
		this.power = power;
		this.setBlastForce(blastForce);
		this.damage = damage;
		this.blastspeedtype = blastspeedtype;
		this.blastnumtype = blastnumtype;
		this.setBlastwavetype(blastwavetype);
		this.setBlastColorytype(BlastColorytype);
		setNow_bombing(false);
		// Delayed types wait 30 delay units. At a multiplier of 1 the 60-per-call countdown clears
		// the delay on the first call; at 0.25 it takes two calls.
		if ((blastwavetype == BlastTiming.DELAYEDBOMB) || (blastwavetype == BlastTiming.DELAYEDSINGLEBOMB)) 
			setDelayTime(30);
		else {
			setDelayTime(0);
			setNow_bombing(true);
		}
		// draw divides this timer by 60 to get the blast's progress.
		setStateTime(60);
	}
	
	public Tower getParentTower() {
		return parenttower;
	}

	public MovingObject getParentObject() {
		return parentobject;
	}

	
	/**
	 * Types, colour, owners, sound, power and the bombing flag keep their old values here; init
	 * overwrites all of them.
	 */
	@Override
	public void reset() {
		x = 0;
		y = 0;
		range = 0;
		damage = 0;
		setDelayTime(0);
		setStateTime(0);
	}

	/**
	 * Only one phase advances per call. The state timer does not move while a delay is left, nor
	 * on the call that ends the delay.
	 */
	public void ProcessnextFrame(float frameTimeMultiplier){
		if (getDelayTime()>0){
			setDelayTime(getDelayTime() - 60 * frameTimeMultiplier);
			if (getDelayTime()<=0){
				setDelayTime(0);
				setNow_bombing(true);
			}
		}
		else{
			
			// At a multiplier of 0.1, SLOW drains 6 per call and empties the timer in 10 calls,
			// MEDIUM drains 15 and needs 4 calls, and FAST or INVERSEFAST drain 30 and need 2.
			float frameTimeWaveMultiplier = 1;
			switch (blastspeedtype){
			case SLOW:
				frameTimeWaveMultiplier = 1;
				break;
			case MEDIUM:
				frameTimeWaveMultiplier = 2.5f;
				break;	
			case FAST:
				frameTimeWaveMultiplier = 5.0f;
				break;
			case INVERSEFAST:
				frameTimeWaveMultiplier = 5.f;
				break;
			
			}
			
			setStateTime(getStateTime() - 60 * frameTimeMultiplier * frameTimeWaveMultiplier );
		}
	}

	public void draw(SpriteBatch batch){
		Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK * 2);
		if (getDelayTime()>0){
			// The warning ring shrinks from full range as delayTime falls from 30; delayTime 15
			// gives half the range. DELAYEDSINGLEBOMB draws nothing during the delay.
			if (getBlastwavetype() != BlastTiming.DELAYEDSINGLEBOMB){
				float delayframetime = getDelayTime() / 30;
				
				float tmprange = range * delayframetime;
					
				// The sprite is picked by the radius cut to an int, while the draw is sized by the
				// fractional radius.
				Sprite tmpSprite = getResourceController().getRangeSprite((int)tmprange);


				batch.begin();
				batch.setColor(BlastColorytype);
				batch.draw ( tmpSprite, getX() - tmprange, getY() - tmprange  , 
						tmprange, tmprange, tmprange * 2, tmprange * 2, 1, 1, 0 );
				batch.end();
			}
		}
		else{
			
			// Progress goes from 0 when the timer is 60 to 1 when it is 0. Example: stateTime 45
			// gives 0.25, a radius of a quarter of the range. INVERSEFAST uses stateTime/60
			// instead and shrinks from full range.
			float statetime = 1.0f - getStateTime() / 60;
			float finaltime = statetime;
			if (blastspeedtype == BlastSpeed.INVERSEFAST) finaltime = getStateTime() / 60; // revert
			
			float tmprange = range * finaltime;
			Sprite tmpSprite = getResourceController().getRangeSprite((int)tmprange);
			
			batch.begin();
			batch.setColor(BlastColorytype);
			
			// Three concentric rings at 100%, 90% and 80% of the current radius, all using the
			// sprite picked for the outer radius.
			if (getBlastnumtype() == BlastNum.THREE){
				float baserange = tmprange;
				batch.draw ( tmpSprite, getX() - tmprange,  getY() - tmprange  , 
					tmprange, tmprange, tmprange * 2, tmprange * 2, 1, 1, 0 );
				
				tmprange = baserange * 0.9f;
				batch.draw ( tmpSprite, getX() - tmprange, getY() - tmprange  , 
						tmprange, tmprange, tmprange * 2, tmprange * 2, 1, 1, 0 );
				
				tmprange = baserange * 0.8f;
				batch.draw ( tmpSprite, getX() - tmprange, getY() - tmprange  , 
						tmprange, tmprange, tmprange * 2, tmprange * 2, 1, 1, 0 );
			}
			else{
				batch.draw ( tmpSprite, getX() - tmprange, getY() - tmprange  , 
					tmprange, tmprange, tmprange * 2, tmprange * 2, 1, 1, 0 );
			}
			batch.end();
			
		}
	}

	
	public boolean isFinished(){
		// Also true right after reset, since reset leaves the timer at 0.
		return (getStateTime() <= 0);
	}

	private ResourceController getResourceController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
	}
	
	/**
	 * Reading uses up the armed flag. The first call after arming clears it, queues the hit sound
	 * if one was given and returns true. Later calls return false until setNow_bombing(true) or
	 * init arms it again.
	 */
	public boolean getNowBombing() {
		if (isNow_bombing()){
			setNow_bombing(false);
			if (hitsound != null) getResourceController().playSoundQueue(hitsound);
			return true;
		}
		else return false;
	}

	public double getDamage() {
		return damage;
	}
	

	/**
	 * @return the range
	 */
	public float getRange() {
		return range;
	}

	/**
	 * @return the power
	 */
	public float getPower() {
		return power;
	}


	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}


	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}

	/**
	 * @return the stateTime
	 */
	public float getStateTime() {
		return stateTime;
	}

	/**
	 * @param stateTime the stateTime to set
	 */
	public void setStateTime(float stateTime) {
		this.stateTime = stateTime;
	}


	/**
	 * @return the delayTime
	 */
	public float getDelayTime() {
		return delayTime;
	}


	/**
	 * @param delayTime the delayTime to set
	 */
	public void setDelayTime(float delayTime) {
		this.delayTime = delayTime;
	}


	/**
	 * @return the blastwavetype
	 */
	public BlastTiming getBlastwavetype() {
		return blastwavetype;
	}


	/**
	 * @param blastTiming the blastwavetype to set
	 */
	private void setBlastwavetype(BlastTiming blastTiming) {
		this.blastwavetype = blastTiming;
	}


	/**
	 * @return the blastColorytype
	 */
	public Color getBlastColorytype() {
		return BlastColorytype;
	}


	/**
	 * @param blastColor the blastColorytype to set
	 */
	private void setBlastColorytype(Color blastColor) {
		this.BlastColorytype = blastColor;
	}

	private boolean isNow_bombing() {
		return now_bombing;
	}


	/**
	 * @param b the now_bombing to set
	 */
	public void setNow_bombing(boolean b) {
		this.now_bombing = b;
	}


	/**
	 * @return the blastdamagetype
	 */
	public BlastDamageType getBlastdamagetype() {
		return blastdamagetype;
	}


	/**
	 * @param blastdamagetype the blastdamagetype to set
	 */
	private void setBlastdamagetype(BlastDamageType blastdamagetype) {
		this.blastdamagetype = blastdamagetype;
	}


	/**
	 * @return the blastspeedtype
	 */
	public BlastSpeed getBlastspeedtype() {
		return blastspeedtype;
	}


	/**
	 * @return the blastnumtype
	 */
	public BlastNum getBlastnumtype() {
		return blastnumtype;
	}


	/**
	 * @return the blastForce
	 */
	public BlastForce getBlastForce() {
		return blastForce;
	}


	/**
	 * @param blastForce the blastForce to set
	 */
	private void setBlastForce(BlastForce blastForce) {
		this.blastForce = blastForce;
	}

	
}
