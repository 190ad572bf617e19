/*
 * Represents a stone unit on the map, built on MovingObject and drawn from either a stone
 * animation or a stoned drone sprite. init rescales the hit points, registers the unit with the
 * parent as a STONE-team melee unit and may give it a starting push. ProcessNextFrame clears the
 * linear velocity after every parent step.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;

public class Stone extends MovingObject implements Pool.Poolable {


    private int drone_graph_index = 0;


    @Override
    public void reset() {
        super.reset();
    }

    public Stone(MdMap map) {
        super(map);
        reset();
    }

    public void init(BattleScreen bscreen, float x, float y, WaveElement.UnitSizeType sizeType, float speed, int fogrange, long hp, int drone_graph_index, float forceangle, float forcepower) {
        reset();

        this.drone_graph_index = drone_graph_index;

        // Negative indexes are clamped to 0 so the drone sprite lookup in draw starts from a valid
        // position.
        if (getDrone_graph_index() < 0) this.drone_graph_index = 0;

        MdMath.randomize();
        // Hit points are scaled down by 80 with a floor of 1: 4000 becomes 50, and anything below
        // 80 becomes 1.
        hp /= 80;
        hp = hp <= 0 ? 1 : hp;

        super.init(bscreen, fogrange, BulletType.TTBulletType.MELEE, ResourceController.UnitType.STONE, x, y, Team.STONE, hp, 50, speed, sizeType, false, false, 0);
        setNoforcedecrease(true);


        if (forcepower > 0) {
            // The push is reversed and weakened: angle 30 with power 10 becomes angle 150 with
            // power 2.
            addForce(-forceangle + 180, forcepower * 0.2f);
        }

    }

    @Override
    public void draw(float delta, SpriteBatch batch, boolean monochromatic) {
        super.draw(delta, batch, monochromatic);

        if (isAlive()) {
            TextureRegion sprite = null;
            // An animationindex of -2 selects the stoned drone sprite; any other index uses the
            // first frame of the battle's stone animation, if that animation has frames.
            if (animationindex != -2) {
                Animation an = battle.getStoneGraph(animationindex);
                if (an != null && an.getKeyFrames() != null && an.getKeyFrames().length > 0) sprite = (TextureRegion) an.getKeyFrame(0, true);
            } else {
                sprite = getResourceController().drone_all_stoned.get(getDrone_graph_index());
            }
            batch.setColor(Color.WHITE);

            float rgraph = getRadiusGraph();

            if (sprite != null) batch.draw(sprite, getX() - rgraph, getY() - rgraph, rgraph, rgraph, rgraph * 2, rgraph * 2, 1.0f, 1.0f, getRotation());
        }
    }

    public int getDrone_graph_index() {
        return drone_graph_index;
    }

    @Override
    public void ProcessNextFrame(float delta) {
        super.ProcessNextFrame(delta);

        // Clearing velocity after the parent step keeps any velocity set there from carrying into
        // the next frame.
        setLinearVelocity(0, 0);
    }

}
