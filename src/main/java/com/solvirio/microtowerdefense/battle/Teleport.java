/*
 * Models a pooled teleport zone made of a center, a range, a countdown and a spin angle, plus a
 * counter of dead particles that callers raise and lower. init places the zone and starts the
 * countdown at 25, and ProcessNextFrame lowers it by delta down to 0 while rotating the drawing.
 * isAtRange either tests a point or returns a TTeleportResult holding the pull to apply there.
 * draw renders the zone and three orbiting items, and finish just returns the object to its reset
 * state.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;

public class Teleport implements Pool.Poolable {

    private float x;
    private float y;
    private float range;
    private float stateTime = 0;
    private float rotation;
    /**
     * Never goes below 0, because decDeadparticles stops at zero.
     */
    private int deadparticles = 0;


    public void decDeadparticles() {
        if (deadparticles > 0) deadparticles--;
    }

    public void incDeadparticles() {
        deadparticles++;
    }

    public int getDeadparticles() {
        return deadparticles;
    }

    /**
     * Result of a range check; it is built only inside isAtRange, which fills all four fields.
     */
    public class TTeleportResult {
        private boolean isatrange;
        private boolean isdeadly;
        private float forcepower;
        private float forceangle;

        public float getForcepower() {
            return forcepower;
        }

        public float getForceangle() {
            return forceangle;
        }

        public boolean isatRange() {
            return isatrange;
        }

        public boolean isDeadly() {
            return isdeadly;
        }
    }

    public Teleport() {
        reset();
    }

    public void reset() { //Poolable
        setStateTime(0);
        setRange(0);
        rotation = 0;
        deadparticles = 0;
        x = -100;
        y = -100;
    }

    public void init(float x, float y, float range) {
        this.x = x;
        this.y = y;
        deadparticles = 0;
        setStateTime(25);
        setRange(range);
    }

    public boolean isAtRange(float x, float y) {
        return (MdMath.distance(x, y, this.x, this.y) < getRange());
    }

    public TTeleportResult isAtRange(float x, float y, boolean needdeadly) {
        TTeleportResult result = new TTeleportResult();
        result.forceangle = 0;
        result.forcepower = 0;
        result.isatrange = false;
        result.isdeadly = false;

        float distance = MdMath.distance(x, y, this.x, this.y);

        result.isatrange = distance < getRange();

        // The deadly test is separate from the range test: being within 4 units of the center
        // counts only when requested, and the flag stays false otherwise.
        if (needdeadly) result.isdeadly = (distance <= 4);

        if (result.isatrange) {
            // The pull angle is the direction from the center to the point, plus 14 degrees.
            result.forceangle = MdMath.angle2p(this.x, this.y, x, y) + 14;
            // Power falls linearly from 10 at the center to 0 at the edge: range 40 and distance
            // 10 give 10*(1-0.25)=7.5.
            result.forcepower = 10f * (1 - (distance / getRange()));
        }

        return result;
    }


    public void finish() {
        reset();
    }

    public void draw(SpriteBatch batch) {
        // Animation time is the remaining countdown times 60, so frames change as the countdown
        // runs down.
        TextureRegion sprite = getResourceController().teleportanim.getKeyFrame(stateTime * 60, true);
        Sprite teleportitem = getResourceController().teleportitem;

        if (sprite != null)
            batch.draw(sprite, getX() - getRange(), getY() - getRange(), getRange(), getRange(), getRange() * 2, getRange() * 2, 1.0f, 1.0f, rotation);


        if (teleportitem!=null){
            // Item half-size scales with range: range 32 gives w=7, which draws a 14-unit item.
            float w = 7f*getRange()/32f;
            // Each item sits on a circle of radius range/2 around the center; the negated angle
            // and the subtracted sine cancel, placing the items at +rotation so they turn along
            // with the zone image, and the +120 and +240 offsets keep the three evenly spaced.
            batch.draw(teleportitem, getX() - w + (getRange()/2f * (float)Math.cos(Math.toRadians(-rotation))), getY() - w - (getRange()/2f*(float)Math.sin(Math.toRadians(-rotation))), w, w, w * 2, w * 2, 1.0f, 1.0f, 0f);

            batch.draw(teleportitem, getX() - w + (getRange()/2f * (float)Math.cos(Math.toRadians(-rotation+120))), getY() - w - (getRange()/2f*(float)Math.sin(Math.toRadians(-rotation+120))), w, w, w * 2, w * 2, 1.0f, 1.0f, 0f);

            batch.draw(teleportitem, getX() - w + (getRange()/2f * (float)Math.cos(Math.toRadians(-rotation+240))), getY() - w - (getRange()/2f*(float)Math.sin(Math.toRadians(-rotation+240))), w, w, w * 2, w * 2, 1.0f, 1.0f, 0f);
        }

    }


    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    public void ProcessNextFrame(float delta) {
        // The countdown runs in raw delta, so 25 lasts for 25 units of summed delta before it
        // clamps at 0.
        setStateTime(getStateTime() - delta);

        rotation += (delta * 60);
        if (rotation > 360) rotation -= 360;

        if (getStateTime() < 0) setStateTime(0);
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

}
