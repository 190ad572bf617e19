/*
 * A pooled arrow marker that walks the map route from waypoint to waypoint to show the path, then
 * jumps back to the start and repeats. init places it on the first waypoint with route index -1.
 * ProcessNextFrameRS steps it toward the next waypoint each frame and returns false when a lap
 * ends, and draw renders a small rotated triangle. Waypoints are tile coordinates turned into
 * pixels as n*32-16, so tile 3 maps to 80.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;

/**
 * Aufgabe: Pfeil anzeigen um den Pfad zu zeigen
 */
class RouteSignal extends MovingObject implements Pool.Poolable {
    private MdMap amap;

    public RouteSignal(MdMap amap) {
        super(amap);
    }

    @Override
    public void reset() {
        super.reset();
        // Drops the map and battle references so a pooled instance holds neither.
        amap = null;
        battle = null;
    }

    public void init(float speed, BattleScreen battle, MdMap amap) {
        // Falls back to 0,0 for an empty route, but the lines below read the first waypoint
        // regardless, so the route must hold at least one point.
        super.init(battle, -1, BulletType.TTBulletType.MELEE,
                ResourceController.UnitType.OTHER,
                (amap.getRoute() != null && amap.getRoute().size() > 0) ? amap.getRoute().get(0).x * 32 - 16 : 0,
                (amap.getRoute() != null && amap.getRoute().size() > 0) ? amap.getRoute().get(0).y * 32 - 16 : 0,
                Team.INVULNERABLE, 100f, 0, 0, WaveElement.UnitSizeType.SMALL, false, false, 0d);
        this.amap = amap;
        this.battle = battle;
        float anextx = amap.getRoute().get(0).x * 32 - 16;
        float aneexty = amap.getRoute().get(0).y * 32 - 16;
        // Aims at the second waypoint when there is one, otherwise at the first.
        if (amap.getRoute().size() > 1) {
            anextx = amap.getRoute().get(1).x * 32 - 16;
            aneexty = amap.getRoute().get(1).y * 32 - 16;
        }
        setX(this.amap.getRoute().get(0).x * 32 - 16f);
        setY(this.amap.getRoute().get(0).y * 32 - 16f);

        initnextdest(anextx, aneexty);

        setDestX(-1);
        setDestY(-1);

        setSpeed(speed);

        setHp(getHp());
        setMaxHp(getHp(), true);

        aForceAngle = 0;

        aForcePower = 0;

        setRotationForced(amap.getStartRotation());

        setRotationDest(0);

        setSvenewx(0);
        setSvenewy(0);

        showrandomteleportroute = 0;
        // With index -1 the first frame targets waypoint 0, where the marker already stands, so it
        // snaps there at distance zero and moves to index 0.
        onRoute = -1;

        freezeCounter = -1d;
    }

    public boolean ProcessNextFrameRS(float delta) {
        super.ProcessNextFrame(delta);

        // Past the last waypoint: return to the start, set the index to 0 and report the finished
        // lap with false.
        if (getOnRoute() + 1 >= amap.getRoute().size()) {
            setX(amap.getRoute().get(0).x * 32 - 16);
            setY(amap.getRoute().get(0).y * 32 - 16);
            setOnRoute(0);
            return false;
        } else {
            setDestX(amap.getRoute().get(getOnRoute() + 1).x * 32 - 16f);
            setDestY(amap.getRoute().get(getOnRoute() + 1).y * 32 - 16f);

            float distanceleft = MdMath.distance(getX(), getY(), getDestX(), getDestY());
            setRotationForced(180 + -MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
            // Step length for this frame; for example, speed 2 at 1/60 s gives about 0.67.
            float ndistance = getSpeed() * delta * 20f;
            // Within one step the marker snaps onto the waypoint instead of overshooting, then
            // targets the next one on the following frame.
            if (distanceleft <= ndistance) {
                setX(getDestX());
                setY(getDestY());
                setLinearVelocity(0, 0);

                setOnRoute(getOnRoute() + 1);

                speedmodifier_tav = 1;
            } else {
                // The velocity has the step length and follows the rotation set above, turned by
                // 180 degrees.
                float newx = ndistance * (float) Math.sin(Math.toRadians(getRotation() + 180f));
                float newy = ndistance * (float) Math.cos(Math.toRadians(getRotation() + 180f));
                setLinearVelocity(newx, newy);
            }
        }
        return true;
    }

    public void draw(SpriteBatch batch) {
        // A 10-pixel triangle, rotated about its centre by 180 minus the rotation.
        batch.draw(getResourceController().b5x5triangle, getX() - 16f / 3f, getY() - 16f / 3f, 5f, 5f, 10f, 10f, 1f, 1f, 180f - getRotation());
    }
}
