/*
 * A poolable timed effect that draws a red-tinted range circle and a heal/repair sprite that
 * swings back and forth around its centre. init places it and loads the timer with 3000,
 * ProcessNextFrame counts the timer down by dt * 100 and stops at 0, and draw turns the remaining
 * time into a rotation angle. reset runs on construction and from finish, zeroing timer and range
 * for reuse from a pool.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

/**
 * A HealRepair shows a heal/repair animation in a given radius over time. It implements Poolable
 *
 */
public class HealRepair implements Pool.Poolable{

	private float range;

	private float x;
	private float y;
	
	private final float HEALTIMEMAX = 3000;

	private float stateTime = 0; 
	
	

    
	/**
     * Constructor
     */
    public HealRepair() { 
 	   reset();
    }
    
	@Override
	public void reset() {
		setStateTime(0);
		setRange(0);
		x = -100;
		y = -100;
		
	}
     
   
  
    
    	public void init(float x, float y, float range){
    		
    		this.x = x; 
    		this.y = y;

    		setStateTime(HEALTIMEMAX);

    		setRange(range);
    		   
    		 
    	}
		
		public void finish(){
			reset();
		}


		public void draw (SpriteBatch batch)
	{
	    	Sprite healRepair = getResourceController().inbattle_healrepair;
	    	
	    	

	    	if (healRepair != null)
    		{
				// draw begins and ends the batch itself, so the caller must not have begun it. The
				// tint is set back to white afterwards.
				batch.setColor(1,0,0,.5f);
	    		batch.begin();
	    		// The angle is a triangle wave over the timer: 0 at 3000, rising to 22.5 degrees
	    		// at 1500, and back to 0 at 0. Example: timer 2250 gives 22.5 - (750 / 1500 * 45)
	    		// / 2 = 11.25.
	    		float angle = ((getStateTime()/(HEALTIMEMAX / 2)) * 45f)/2;

	    		if (getStateTime() > HEALTIMEMAX / 2)
	    			angle = 22.5f-(((getStateTime()-(HEALTIMEMAX / 2))/(HEALTIMEMAX / 2)) * 45f)/2;
	    		
 	    		batch.draw(getResourceController().getRangeSprite((int)getRange()),getX() - getRange(), getY() - getRange(), getRange()*2,getRange()*2);
	    		batch.draw(healRepair,getX() - getRange(), getY() - getRange(), getRange(), getRange(),
	    				getRange()*2,getRange()*2,1, 1,angle);
	    		batch.end();
	    		batch.setColor(Color.WHITE);
    		}
    	
		}
		public void ProcessNextFrame(float dt){
			
			float timeMultiplicator = 100f;
			
		    // With the multiplier of 100, the full 3000 runs out once the dt values add up to 30.
		    setStateTime(getStateTime() - (dt * timeMultiplicator));

    		
    		    if (getStateTime()<0)
    		    	setStateTime(0);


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


		private float getStateTime() {
			return stateTime;
		}
		
		public void setStateTime(float stateTime) {
			this.stateTime = stateTime;
		}
		

		public void setRange(float range) {
			this.range = range;
		}
		
		private ResourceController getResourceController()
		{
			return ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
		}

}
