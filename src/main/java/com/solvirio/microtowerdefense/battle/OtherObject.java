/*
 * A stationary, invulnerable battle object that draws one of two capsule sprites. init resets the
 * pooled instance, sets it up through the MovingObject init as an OTHER unit on the INVULNERABLE
 * team at the given position and rotation, and stores the capsule kind that draw reads later. Each
 * frame the base update runs and then the velocity is zeroed, so the object stays where it was
 * placed.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;

public class OtherObject extends MovingObject implements Pool.Poolable {
    private OTHEROBJECTTYPE objecttype;

    public OtherObject(MdMap amap) {
        super(amap);
        reset();
    }

    @Override
    public void reset() {
        super.reset();
    }

    public void init(BattleScreen battle, float x, float y, OTHEROBJECTTYPE otype, float rot) {
        reset();
        MdMath.randomize();
        super.init(battle, -1, BulletType.TTBulletType.MELEE, ResourceController.UnitType.OTHER, x, y, Team.INVULNERABLE, 50, 50, rot, WaveElement.UnitSizeType.SMALL, false, false, 0);
        objecttype = otype;
    }

    @Override
    public void draw(float delta, SpriteBatch batch, boolean aShadow) {
        super.draw(delta, batch, aShadow);
        if (isAlive()) {
            Sprite s;
            // ooInfoCapsula picks the info sprite; every other kind, so far only ooHumanCapsula,
            // falls through to the human sprite.
            switch (objecttype) {
                case ooInfoCapsula:
                    s = getResourceController().oo_infocapsula;
                    break;
                default:
                    s = getResourceController().oo_humancapsula;
                    break;
            }
            batch.setColor(Color.WHITE);
            float halfw = getRadiusGraph();
            float halfh = getRadiusGraph();
            // The quad is a square twice the graphic radius wide, centred on the object; putting
            // the origin at half its size makes the rotation pivot on that centre.
            batch.draw(s, getX() - halfw, getY() - halfh, halfw, halfh, halfw * 2, halfh * 2, 1, 1, getRotation());
        }
    }

    @Override
    public void ProcessNextFrame(float delta) {
        super.ProcessNextFrame(delta);
        // Zeroed after the base update so any velocity set during it does not move the object.
        setLinearVelocity(0, 0);
    }

    public enum OTHEROBJECTTYPE {
        ooInfoCapsula,
        ooHumanCapsula
    }
}
