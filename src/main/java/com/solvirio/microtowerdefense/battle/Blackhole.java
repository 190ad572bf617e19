/*
 * Pooled black-hole effect. init places it with a range and a countdown of 1500, and
 * ProcessNextFrame drains that countdown. draw renders a black sprite covering the range, and
 * isAtRange tells a caller how a unit at a point is pulled and damaged. It also counts particles
 * reported through incDeadparticles. reset parks it at (-100, -100) with zero range, so a pooled
 * instance has no reach until init runs again.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;

public class Blackhole implements Pool.Poolable {
	private float x;
	private float y;
	private float stateTime = 0;
	private float range;
	private int deadparticles = 0;

	public void incDeadparticles() {
		this.deadparticles += 1;
	}

	public int getDeadparticles() {
		return this.deadparticles;
	}

	public Blackhole() {
		reset();
	}

	@Override
	public void reset() {
		setStateTime(0);
		setRange(0);
		deadparticles = 0;
		x = -100;
		y = -100;
	}

	public void init(float x, float y, float range) {
		this.x = x;
		this.y = y;
		deadparticles = 0;
		
		setStateTime(1500);
		setRange(range);
	}

	public void draw(SpriteBatch batch) {

		Sprite sprite = getResourceController().blackhole;
		if (sprite != null) {
			batch.begin();
			batch.setColor(Color.BLACK);

			// The origin at (range, range) and size 2*range centre the sprite on (x, y), so its
			// radius equals the range.
			batch.draw(sprite, getX() - getRange(), getY() - getRange(),
					getRange(), getRange(), getRange() * 2, getRange() * 2,
					1.0f, 1.0f, 0);
			batch.end();

		}
	}

	/**
	 * Pull and damage fall off linearly from the centre to the edge of the range. Example: with
	 * range 100 and distance 25, forcepower is 4.5*0.75=3.375 and hpdecrease is 22.5*0.75=16.875.
	 * At distance 100 or more both stay 0.
	 */
	public TBlackholeResult isAtRange(float x, float y,
			WaveElement.UnitSizeType unitsizetype) {
		float distance = MdMath.distance(x, y, this.x, this.y);

		TBlackholeResult ret = new TBlackholeResult();
		ret.forceangle = 0;
		ret.forcepower = 0;
		ret.hpdecrease = 0;
		ret.isatrange = false;
		ret.isdeadly = false;
		ret.isatrange = (distance < getRange());
		// Tested apart from the range, so with a range of 20 a unit at distance 25 is deadly while
		// isatrange is false.
		ret.isdeadly = (distance <= 32.0f);
		if (ret.isatrange) {
			// The angle that angle2p gives from the centre to the unit is shifted by -76 degrees
			// for small units and by -94 for all others.
			if (unitsizetype == WaveElement.UnitSizeType.SMALL)
				ret.forceangle = MdMath.angle2p(this.x, this.y, x, y) - 90 + 14;
			else
				ret.forceangle = MdMath.angle2p(this.x, this.y, x, y) - 90 - 4;

			ret.forcepower = (4.5f * (1 - distance / getRange()));
			ret.hpdecrease = (0.75f * 30 * (1 - distance / getRange()));
		}

		return ret;
	}

	public float getX() {
		return x;
	}

	public float getstateTime() {
		return getStateTime();
	}

	public float getRange() {
		return range;
	}

	public float getY() {
		return y;
	}

	/**
	 * Drains 100 per unit of multiplier and clamps at 0. From the 1500 set by init, a multiplier
	 * of 1 reaches 0 after 15 calls.
	 */
	public void ProcessNextFrame(float frameTimeMultiplier) {
		setStateTime(getStateTime() - frameTimeMultiplier * 100);
		if (getStateTime() < 0)
			setStateTime(0);

	}

	private ResourceController getResourceController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
	}


	public class TBlackholeResult {
		/**
		 * @return the hpdecrease
		 */
		public float getHpdecrease() {
			return hpdecrease;
		}

		/**
		 * @return the forceangle
		 */
		public float getForceangle() {
			return forceangle;
		}

		/**
		 * @return the forcepower
		 */
		public float getForcepower() {
			return forcepower;
		}

		/**
		 * @return the isdeadly
		 */
		public boolean isDeadly() {
			return isdeadly;
		}

		private float hpdecrease;
		/**
		 * @return the isatrange
		 */
		public boolean isatRange() {
			return isatrange;
		}

		private float forceangle;
		private float forcepower;
		private boolean isatrange;
		private boolean isdeadly;
	}

	/**
	 * @param stateTime the stateTime to set
	 */
	public void setStateTime(float stateTime) {
		this.stateTime = stateTime;
	}

	private float getStateTime() {
		return stateTime;
	}

	/**
	 * @param range the range to set
	 */
	public void setRange(float range) {
		this.range = range;
	}

}
