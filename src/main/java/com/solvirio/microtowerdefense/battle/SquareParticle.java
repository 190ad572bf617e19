/*
 * Models one small square particle that battle code pools, initializes, steps each frame and hands
 * to SquareParticleDrawController, which groups particles by their Color object. init sets the
 * position, the flags, a random lifetime, a jittered size and an optional starting push.
 * particleProcessNextFrame then moves the particle along that push while the push decays, and it
 * records recent positions for particles that were granted an echo trail. addForce merges later
 * pushes into the single stored angle and power. Lifetime is only read and written through getHp,
 * setHp and isAlive, and nothing in this class lowers it.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;

import java.util.LinkedList;

//we are using Poolable for better memory recycling
public class SquareParticle implements Pool.Poolable {

    /**
     * Remaining lifetime; init sets it from getMaxHP, and isAlive treats any value above zero as
     * alive.
     */
    private float hp;

    private float x;
    private float y;

    /**
     * Current push as an angle in degrees plus a power; moveForces uses sin for x and minus cos
     * for y, so angle 0 moves toward smaller y and angle 90 moves toward larger x.
     */
    private float aForceAngle;
    private float aForcePower;

    private float width;

    private Color color;

    /**
     * Most recent recorded positions, newest first, at most 10 in each list; they are only created
     * when init grants an echo trail.
     */
    private LinkedList<Float> x_echo = null;
    private LinkedList<Float> y_echo = null;

    private boolean isteleportpart = false;
    private boolean isblackholepart = false;

    private Blackhole blackhole = null;

    /**
     * echocounter counts the frames left until the next trail sample.
     */
    private boolean echoed = false;
    private int echocounter = 0;

    public SquareParticle() {
        reset();
    }

    public float getWidth() {
        return width;
    }

    /**
     * Parks the particle off-screen at (-100,-100) with zero life, size and push; the teleport and
     * blackhole flags and the blackhole link are left for init to overwrite.
     */
    @Override
    public void reset() { //Poolable
        setColor(Color.ORANGE);
        hp = 0;
        setEchoed(false);
        x = -100;
        y = -100;
        width = 0;
        aForcePower = 0;
        aForceAngle = 0;
    }

    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    /**
     * Same as the color overload, but the color comes from ResourceController.getRandomColor using
     * MdMath.get_random(12323); that Color object is what the draw grouping compares by reference.
     */
    public void init(float x, float y, boolean isteleportpart, boolean isblackholepart, int width, Blackhole blackhole, boolean echoed) {
        init(x, y, isteleportpart, isblackholepart, getResourceController().getRandomColor(MdMath.get_random(12323)), width, blackhole, echoed);
    }

    private int getMaxHP() {
        // Math.random is in [0,1), so the cast yields an int from 800 to 1499.
        return (int)(800 + Math.random()*700);
    }

    public void init(float x, float y, boolean isteleportpart, boolean isblackholepart, Color color, int width, float aForceAngle, float aForcePower, Blackhole blackhole, boolean echoed) {
        this.x = x;
        this.y = y;


        this.isteleportpart = isteleportpart;
        this.isblackholepart = isblackholepart;
        this.blackhole = blackhole;

        echocounter = 0;
        setEchoed(echoed);

        // An echo trail is kept only when MdMath.get_random(3) returns 0; otherwise echoed is
        // cleared and no lists are made.
        if (echoed) {
            if (MdMath.get_random(3) == 0) {
                setX_echo(new LinkedList<Float>());
                setY_echo(new LinkedList<Float>());
            } else setEchoed(false);
        }

        hp = getMaxHP();

        setColor(color);

        // Size jitter: width/20 is integer division, so width 20 gives a base of 20-1=19 plus
        // get_random()*2, while any width below 20 has nothing subtracted.
        this.width = (float) (width - (width / 20) + MdMath.get_random() * width / 10.0);

        this.aForcePower = aForcePower;
        this.aForceAngle = aForceAngle;
    }

    public void init(float x, float y, boolean isteleportpart, boolean isblackholepart, Color color, int width, Blackhole blackhole, boolean echoed) {
        init(x, y, isteleportpart, isblackholepart, color, width, 0, 0, blackhole, echoed);
    }

    public void setHp(float hp) {
        this.hp = hp;
    }

    public boolean isAlive() {
        return hp > 0;
    }

    private float getForcePower() {
        return aForcePower;
    }

    private float getForceAngle() {
        return aForceAngle;
    }

    public boolean isTeleportpart() {
        return isteleportpart;
    }

    public boolean isBlackholepart() {
        return isblackholepart;
    }

    public void incBlackholeDeadParticle() {
        // Forwards to the blackhole only when the particle is flagged as a blackhole part and
        // actually linked to one.
        if (isblackholepart && blackhole != null) blackhole.incDeadparticles();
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

    private void moveForces(float gAingHorizontal) {
        if (getForcePower() > 0) {
            // With delta 0.016, moveForces receives 1.6, so a push of power 5 at angle 90 moves x
            // by 5*1.6*0.01=0.08 and lowers the power by 0.016 that frame.
            x += (getForcePower() * gAingHorizontal * 0.01f * Math.sin(Math.toRadians(getForceAngle())));
            y -= (getForcePower() * gAingHorizontal * 0.01f * Math.cos(Math.toRadians(getForceAngle())));

            setForcePower(getForcePower() - (gAingHorizontal * 0.01f));
        } else {
            // A power that went negative from the last decrement is snapped to exactly 0, which
            // addForce relies on to treat the next push as the first one.
            if (getForcePower() != 0) setForcePower(0);
        }
    }

    public void particleProcessNextFrame(float delta) {
        // Scales the frame time by 100 before using it as the step unit for moveForces.
        delta *= 100;
        moveForces(delta);

        // The counter is 0 after init, so the first echoed frame records a sample at once; after
        // that, one sample is taken every 5 frames.
        if (isEchoed()) echocounter--;

        if (isEchoed() && echocounter <= 0) {
            echocounter = 5;

            // New positions go to the front and the oldest are dropped from the back, so each list
            // spans up to 10 samples covering about 50 frames.
            getX_echo().addFirst(getX());
            getY_echo().addFirst(getY());

            while (getX_echo().size() > 10) getX_echo().removeLast();
            while (getY_echo().size() > 10) getY_echo().removeLast();
        }
    }

    // combines the current force with a new one into a single angle and power
    private void newForce(float ForcePower1, float ForceAngle1, float ForcePower2, float ForceAngle2) {

        // For gaps up to 180 this becomes 360+gap, and beyond 180 it becomes 360-gap. After
        // halving and folding below, dangle is half the short-way gap. Identical angles give 0.
        float savaideteles_kampas = ForceAngle1 - ForceAngle2;

        float truksta_iki_360 = 0;

        if (Math.abs(ForceAngle1 - ForceAngle2) > 180) {
            if (ForceAngle1 > ForceAngle2) {
                truksta_iki_360 = 360 - savaideteles_kampas;
            } else {
                truksta_iki_360 = (360 - (ForceAngle2 - ForceAngle1));
            }
        } else {
            if (ForceAngle1 > ForceAngle2) {
                truksta_iki_360 = (360 - (ForceAngle2 - ForceAngle1));
            } else {
                truksta_iki_360 = 360 - savaideteles_kampas;
            }
        }

        // ratio is the weaker power over the stronger, so equal powers give 1; it stays 0.1 only
        // when the larger power is 0.
        float ratio = 0.1f;

        if (ForcePower1 > ForcePower2) {
            if (ForcePower1 != 0) ratio = ForcePower2 / ForcePower1;
        } else {
            if (ForcePower2 != 0) ratio = ForcePower1 / ForcePower2;
        }

        float dangle = truksta_iki_360 / 2f;

        // Folds the half-gap into 0..180: angles 90 and 30 give 420, which is halved to 210 and
        // folded to 30.
        if (dangle >= 180) dangle -= 180;
        if (dangle < 0) dangle += 180;

        // Scaling by ratio means a weak second push turns the result only that fraction of the
        // half-gap away from the stronger force's angle.
        dangle *= ratio;

        float newangle;

        // The result starts at the stronger force's angle (the second one on ties) and turns
        // toward the other, with the sign flipped when the short way crosses 0/360. Example: power
        // 4 at 10 and power 2 at 350 give a half-gap of 10 and a ratio of 0.5, so the new angle is
        // 10-5=5.
        if (ForceAngle1 > ForceAngle2) {
            if (ForcePower1 > ForcePower2) {
                if (Math.abs(ForceAngle1 - ForceAngle2) > 180) {
                    newangle = ForceAngle1 + dangle;
                } else {
                    newangle = ForceAngle1 - dangle;
                }
            } else {
                if (Math.abs(ForceAngle1 - ForceAngle2) > 180) {
                    newangle = ForceAngle2 - dangle;
                } else {
                    newangle = ForceAngle2 + dangle;
                }
            }
        } else {
            if (ForcePower1 > ForcePower2) {
                if (Math.abs(ForceAngle1 - ForceAngle2) > 180) {
                    newangle = ForceAngle1 - dangle;
                } else {
                    newangle = ForceAngle1 + dangle;
                }
            } else {
                if (Math.abs(ForceAngle1 - ForceAngle2) > 180) {
                    newangle = ForceAngle2 + dangle;
                } else {
                    newangle = ForceAngle2 - dangle;
                }
            }
        }

        float newpower = 0;

        // Power is the stronger force reduced by how far the new angle turned from it, losing
        // everything per 180 degrees: the example above gives 4*(1-5/180), about 3.89, and equal
        // powers of 3 at 90 and at 30 give angle 60 with 3*(1-30/180)=2.5.
        if (ForcePower1 > ForcePower2) {
            newpower = ForcePower1 * (1 - ((float) Math.abs(ForceAngle1 - newangle) / 180f));
            if (newpower > ForcePower1) newpower = ForcePower1;
        } else {
            newpower = ForcePower2 * (1 - ((float) Math.abs(ForceAngle2 - newangle) / 180f));
            if (newpower > ForcePower2) newpower = ForcePower2;
        }

        setForceAngle(newangle);
        setForcePower(newpower);

    }

    /**
     * A zero current power means no active push, so the new push simply replaces it; otherwise the
     * current push goes in first and the new one second.
     */
    public void addForce(float angle, float power) {
        if (getForcePower() == 0) {
            setForcePower(power);
            setForceAngle(angle);
        } else {
            newForce(getForcePower(), getForceAngle(), power, angle);
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }


    public Color getColor() {
        return color;
    }

    private void setColor(Color color) {
        this.color = color;
    }

    public boolean isEchoed() {
        return echoed;
    }

    private void setEchoed(boolean echoed) {
        this.echoed = echoed;
    }

    public LinkedList<Float> getX_echo() {
        return x_echo;
    }

    private void setX_echo(LinkedList<Float> x_echo) {
        this.x_echo = x_echo;
    }

    public LinkedList<Float> getY_echo() {
        return y_echo;
    }

    private void setY_echo(LinkedList<Float> y_echo) {
        this.y_echo = y_echo;
    }
}
