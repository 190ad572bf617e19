/*
 * Models a pooled, rotating stone cloud at a point with a radius, timed by a countdown. init
 * places the cloud and starts the countdown at 600. ProcessNextFrame lowers the countdown by
 * delta*100 down to 0, advances a separate rising ring clock and spins the cloud. draw1 and draw2
 * render the cloud and its ring, and isAtRange tests whether a point lies strictly inside the
 * radius.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;

public class StoneCloud implements Pool.Poolable {


    private float x;
    private float y;
    private float radius;
    private float stateTime = 0;
    private float rotation;

    private float stateTime_Inc = 0;


    public StoneCloud() {
        reset();
    }

    public void reset() { //Poolable
        setRange(0);
        rotation = 0;
        x = -100;
        y = -100;
    }

    public void init(float x, float y, float range, BattleScreen bscreen) {
        this.x = x;
        this.y = y;
        setRange(range);
        setStateTime(600);

        stateTime_Inc = 0;
    }

    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }


    public void draw1(SpriteBatch batch) {
        // The countdown doubles as the animation time, so frames are picked while it runs down
        // from 600, and the frame for time 0 stays once it stops.
        TextureRegion sprite = getResourceController().stonecloudanim.getKeyFrame(stateTime, true);

        if (sprite != null)
            batch.draw(sprite, getX() - getRange(), getY() - getRange(), getRange(), getRange(), getRange() * 2, getRange() * 2, 1.0f, 1.0f, rotation);
    }

    public void draw2(SpriteBatch batch) {
        // The ring uses its own rising clock, multiplied by 120, independent of the countdown.
        TextureRegion sprite = getResourceController().stonecloudringanim.getKeyFrame(stateTime_Inc * 60 * 2, true);

        if (sprite != null) {
            // Ring size scales range by the region width over 32: range 64 with a 16-pixel-wide
            // region gives r=32.
            float r = (getRange() / 32) * sprite.getRegionWidth();
            batch.draw(sprite, getX() - r, getY() - r, r, r, r * 2, r * 2, 1.0f, 1.0f, 0f);
        }
    }

    public boolean isAtRange(float x, float y) {
        return (MdMath.distance(x, y, this.x, this.y) < getRange());
    }

    public void ProcessNextFrame(float delta, BattleScreen bscreen) {
        // At delta 0.016 the countdown drops by 1.6 per frame, so 600 runs out after 6 units of
        // summed delta.
        setStateTime(getStateTime() - (delta * 100));

        stateTime_Inc += delta;
        if (stateTime_Inc > 1000) stateTime_Inc -= 1000;


        if (getStateTime() < 0) setStateTime(0);

        // Spins 60 degrees per unit of delta and wraps past 360.
        rotation += (delta * 60);
        if (rotation > 360) rotation -= 360;
    }

    public float getstateTime() {
        return getStateTime();
    }


    public float getX() {
        return x;
    }

    public float getRange() {
        return radius;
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

    public void setRange(float radius) {
        this.radius = radius;
    }

}
