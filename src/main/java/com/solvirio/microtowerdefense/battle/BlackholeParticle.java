/*
 * Pooled particle for the black-hole effect, with a position, a width, hit points and a push
 * stored as power and angle. Each frame particleProcessNextFrame scales the frame multiplier by
 * 100 and moves the particle along its current push, whose power decays until it stops. newForce
 * blends a second push into the stored one. reset zeroes hp, so a pooled particle counts as dead
 * until init sets hp to 1000.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.math.MdMath;

class BlackholeParticle implements Pool.Poolable {
	private float x;

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}

	public float getWidth() {
		return width;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}

	private float width;
	private float y;
	private float hp;
	private float aForcePower;
	private float aForceAngle;

	public BlackholeParticle() {
		reset();
	}

	@Override
	public void reset() {
		hp = 0;

		x = -100;
		y = -100;
		width = 0;
		aForcePower = 0;
		aForceAngle = 0;
	}

	public void init(float x, float y) {
		this.x = x;
		this.y = y;

		hp = 1000;
		width = (MdMath.get_random(3) + 1) * 2;
		aForcePower = 0;
		aForceAngle = 0;
	}

	public void setHp(float hp) {
		this.hp = hp;
	}

	public boolean isAlive() {

		return (hp > 0);
	}

	private float getForcePower() {
		return aForcePower;
	}

	private float getForceAngle() {
		return aForceAngle;
	}

	public float getHp() {
		return hp;
	}

	private void setForcePower(float aForcePower) {
		this.aForcePower = aForcePower;
	}

	private void setForceAngle(float aForceAngle) {
		this.aForceAngle = aForceAngle;
	}

	private void moveForces(float frameTimeMultiplier) {

		// Angle 0 moves toward smaller y and 90 toward larger x. Each step moves
		// power*multiplier*0.01 and removes multiplier*0.01 of power. Example: power 2 at
		// multiplier 100 moves 2 units and leaves power 1.
		if (getForcePower() > 0) {
			this.x = (float) (this.x + (getForcePower() * frameTimeMultiplier
					* 0.01f * Math.sin(Math.toRadians(getForceAngle()))));
			this.y = (float) (this.y - (getForcePower() * frameTimeMultiplier
					* 0.01f * Math.cos(Math.toRadians(getForceAngle()))));
			setForcePower(getForcePower() - frameTimeMultiplier * 0.01f);
		} else if (getForcePower() != 0) // cosmetics...remove little forces
		{
			// Power can drop below zero after the last decrement; here it is set back to exactly
			// 0.
			setForcePower(0);
		}

	}

	public void particleProcessNextFrame(float frameTimeMultiplier) {
		// A frame multiplier of 1 becomes 100 here, so each frame removes 1 unit of force power.
		moveForces(frameTimeMultiplier * 100);

	}

	// combines the current force with a second one into a single resulting force
	private void newForce(float p1, float forceangle1, float p2, float forceangle2) {
		// Example: angle1 10, angle2 50, p1 2, p2 1. The gap is 40, so distancegrades is 400,
		// halved to 200 and reduced to 20. The rate is 0.5, so the result turns 10 degrees from 10
		// to 20. Power becomes (1-10/180)*2, about 1.89.
		float distancegrades = 0;
		// For differing angles within 0–360, both branches end, after the halving and the 180
		// correction, at half the shorter arc between the two angles.
		if (Math.abs(forceangle1 - forceangle2) <= 180.0f) // 180 or less
		{
			if (forceangle1 > forceangle2) {
				distancegrades = 360 - (forceangle2 - forceangle1);
			} else {
				// forceangle1 == forceangle2 or <
				distancegrades = 360 - (forceangle1 - forceangle2);
			}
		} else // more than 180
		{
			if (forceangle1 > forceangle2) {
				distancegrades = 360 - (forceangle1 - forceangle2);
			} else {
				// forceangle1 == forceangle2 or <
				distancegrades = 360 - (forceangle2 - forceangle1);
			}
		}

		distancegrades = distancegrades / 2.0f;
		if (distancegrades > 180)
			distancegrades -= 180;

		if (distancegrades < 0)
			distancegrades += 180;

		// The rate is the weaker power divided by the stronger one. When both powers are 0 it
		// keeps the default of 0.1.
		float percentrate = 0.1f;
		// On equal powers the second force counts as the stronger one.
		if (p1 > p2) {
			if (p1 != 0)
				percentrate = p2 / p1;
		} else {
			if (p2 != 0)
				percentrate = p1 / p2;
		}

		// The result turns from the stronger force's angle toward the weaker one by this share of
		// the half-arc. Equal powers give the midpoint of the two angles.
		float gradesrate = distancegrades * percentrate;

		float resultforceangle = 0;
		if (forceangle1 > forceangle2)
		{
			if (p1 > p2) {
				if (Math.abs(forceangle1 - forceangle2) <= 180.0f) {
					resultforceangle = forceangle1 - gradesrate;
				} else {
					resultforceangle = forceangle1 + gradesrate;
				}
			} else {
				if (Math.abs(forceangle1 - forceangle2) <= 180.0f) {
					resultforceangle = forceangle2 + gradesrate;
				} else {
					resultforceangle = forceangle2 - gradesrate;
				}
			}
		} else {
			if (p1 > p2) {
				if (Math.abs(forceangle1 - forceangle2) <= 180.0f) {
					resultforceangle = forceangle1 + gradesrate;
				} else {
					resultforceangle = forceangle1 - gradesrate;
				}
			} else {
				if (Math.abs(forceangle1 - forceangle2) <= 180.0f) {
					resultforceangle = forceangle2 - gradesrate;
				} else {
					resultforceangle = forceangle2 + gradesrate;
				}
			}
		}

		// The power is reduced by how far the result turned away from the stronger angle, by the
		// factor 1 - turn/180, and it never exceeds the stronger power.
		float newforcepower = 0;
		if (p1 > p2) {
			newforcepower = (1 - (Math.abs(forceangle1 - resultforceangle) / 180.0f))
					* p1;
			if (newforcepower > p1)
				newforcepower = p1;
		} else {
			newforcepower = (1 - (Math.abs(forceangle2 - resultforceangle) / 180.0f))
					* p2;
			if (newforcepower > p2)
				newforcepower = p2;
		}

		setForceAngle(resultforceangle);
		setForcePower(newforcepower);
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


}
