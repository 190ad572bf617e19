/*
 * A pooled line effect drawn between two points: init stores the start point, thickness, angle and
 * length and sets stateTime to 1.0; ProcessNextFrame counts it down to 0, and draw stretches the
 * shared teleportline sprite along the path.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;

public class TeleportLine implements Pool.Poolable
{
	private float x;
	private float y;
	private int rotation;
	private float tav;  //távolság
	
	private float width;  //vonal vastagsága
	
	
	private float stateTime=0.0f;  //effect animáció állapot-vizsgáló
	
	public TeleportLine()
	{
		reset();
	}
	
	@Override
	public void reset()
	{
		setStateTime(0.0f);
		rotation=0;
		tav=0.0f;
		// Parks the line at (-100, -100), away from any real start point.
		x=-100.0f;
		y=-100.0f;
	}
	
	
	public void init(float fromX, float fromY, float toX, float toY, float line_width)
	{
		x = fromX;
		y = fromY;
		width=line_width;
		
		//szög
		rotation=MdMath.angle2p(fromX, fromY, toX, toY) + 90;
		
		tav=MdMath.distance(fromX, fromY, toX, toY);

		// Counts down from here; at deltaTime 0.25 per call it reaches 0 after four calls.
		setStateTime(1.0f);
	}


	public void finish()
	{
		reset();
	}


	public void draw(SpriteBatch sb)
	{
		Sprite sprite = getResourceController().teleportline;

		if(sprite != null)
		{
			// Drawn from its corner with length tav and thickness width, the strip is shifted half
			// a width sideways so it straddles the from-to line instead of lying to one side of
			// it.
			sb.draw(sprite, getX() + width/2 * MdMath.sin(rotation+90), getY() - width/2 * MdMath.cos(rotation+90), 0, 0, tav, width, 1, 1, rotation);
		}
	}
	
	
	private ResourceController getResourceController()
	{
		// Only works while the running application listener is a MicroTowerDefense; otherwise the
		// cast throws.
		return ((MicroTowerDefense)(Gdx.app.getApplicationListener())).assets;
	}
	
	public void ProcessNextFrame(float deltaTime)
	{
		setStateTime(getStateTime()-deltaTime);
		// Clamps at 0, so the value never goes negative however large deltaTime is.
		if(getStateTime()<0)
		{
			setStateTime(0.0f);
		}
	}

	
	public float getX()
	{
		return x;
	}
	
	public float getstateTime()
	{
		return getStateTime();
	}

	
	public float getY()
	{
		return y;
	}


	private float getStateTime()
	{
		return stateTime;
	}


	public void setStateTime(float stateTime)
	{
		this.stateTime = stateTime;
	}
	
}
