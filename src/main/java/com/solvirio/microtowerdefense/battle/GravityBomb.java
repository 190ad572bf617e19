/*
 * Models a poolable gravity bomb at a point with a range and a countdown. init places and arms it,
 * and ProcessNextFrame runs the countdown down to 0. isAtRange computes, for a unit at a given
 * point, whether it is pulled, how hard, in which direction and how much health it loses. reset
 * parks it at (-100, -100) with zero range before it goes back to the pool.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Functions;

public class GravityBomb implements Pool.Poolable
{
    private float x,y;
    private float stateTime=0f;
    private int deadparticles=0;
    private float range;

    /**
     * Per-query result holding force, angle, damage and the range and deadly flags; only the
     * enclosing bomb writes its fields.
     */
    public class TGravityBombResult
    {
        private float forcepower;
        private float forceangle;

        private float hpdecrease;

        private boolean isdeadly;
        private boolean isatrange;

        public float getForcepower()
        {
            return forcepower;
        }

        public float getForceangle()
        {
            return forceangle;
        }

        public float getHpdecrease()
        {
            return hpdecrease;
        }

        public boolean isatRange()
        {
            return isatrange;
        }

        public boolean isDeadly()
        {
            return isdeadly;
        }
    }

    public GravityBomb()
    {
        reset();
    }

    /**
     * Counts particles absorbed during this bomb's life; cleared by both reset and init.
     */
    public void incDeadparticles()
    {
        deadparticles++;
    }

    public int getDeadparticles()
    {
        return deadparticles;
    }

    @Override
    public void reset()
    {
        setStateTime(0F);
        setRange(0F);
        deadparticles=0;
        x=-100;
        y=-100;
    }

    /**
     * A state time of 1500 falls by delta * 100 per frame, so it reaches 0 after about 15 seconds
     * of frame time.
     */
    public void init(float x,float y,float range)
    {
        this.x=x;
        this.y=y;
        deadparticles=0;
        setStateTime(1500F);
        setRange(range);
    }

    /**
     * Builds a new result on each call. A unit is at range when its distance is strictly below the
     * range, so a range of 0 matches nothing and the divisions below never run with it. The deadly
     * test uses its own fixed 32-unit distance, independent of range. Force and damage fall off
     * linearly with distance.
     */
    public TGravityBombResult isAtRange(float testx,float testy,boolean isdeadly_, WaveElement.UnitSizeType radius)
    {
        TGravityBombResult result=new TGravityBombResult();
        result.forceangle=0;
        result.forcepower=0;
        result.hpdecrease=0;
        result.isdeadly=false;
        result.isatrange=false;
        float distance=MdMath.distance(testx,testy,x,y);
        result.isatrange=(distance<getRange());
        if(isdeadly_)
        {
            result.isdeadly=distance<=32;
        }
        int radius_i= Functions.getRadius(radius);
        float area= (float) (radius_i*radius_i*Math.PI);
        if(result.isatrange)
        {
            result.forceangle=MdMath.angle2p(x,y,testx,testy)+14;
            // Proportional to the unit's circle area. With an area of 1000 at half the range,
            // force is 0.002124646 * 1000 * 0.5, about 1.06. The damage below uses a factor ten
            // times larger, about 10.6.
            result.forcepower=((float)0.002124646*area)*(1F-(distance/getRange()));
            result.hpdecrease=(area*(float)0.02124646)*(1F-(distance/getRange()));
        }
        return result;
    }

    /**
     * Clamped so the countdown never goes below 0.
     */
    public void ProcessNextFrame(float delta)
    {
        setStateTime(getStateTime() -delta*100);
        if(getStateTime() <0F) setStateTime(0F);
    }

    public float getX()
    {
        return x;
    }

    public float getstateTime()
    {
        return getStateTime();
    }

    public float getRange()
    {
        return range;
    }

    public float getY()
    {
        return y;
    }

    public void draw()
    {
    }

    public void setRange(float range)
    {
        this.range = range;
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
