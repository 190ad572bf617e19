/*
 * Pooled player-side unit that fights for Team.HUMAN using stats from a DroneType. init copies
 * those stats, picks a sprite index, sets melee damage and, for movable drones, loads hero
 * sprites. ProcessNextFrame runs each frame: it counts down the fire-rate counter and steers the
 * drone. Melee drones chase their first target, other drones hold near home while facing it, and
 * drones with no target return home. draw then picks an attack, move or stand sprite from the
 * state that frame left behind (ismoving, fighting) and tints it. reset clears the object for pool
 * reuse, so init must run again before the next frame.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.TxtConsts;

/**
 * Drones that the player controls. These objects pretty much work just like enemies but are aligned to Team.HUMAN.
 */
public class Drone extends MovingObject implements Pool.Poolable {
    /**
     * Negative graph indices select one faction's fixed sprite set in draw; any negative value
     * other than -1 to -4 falls through to the Texo set, and non-negative values index the shared
     * drone_all_* lists.
     */
    public static final int FREELANCERS_ALLIENCE_INDEX = -1;
    public static final int AW42_MINING_INC_INDEX = -2;
    public static final int MARUBXAN_INDEX = -3;
    public static final int TRADERS_ALLIANCE_INDEX = -4;
    public static final int TEXO_PIRATE_CLAN_INDEX = -5;
    /**
     * Source of base speed, rate of fire and lifetime; null after reset, and both init and
     * ProcessNextFrame dereference it.
     */
    private DroneType droneType;
    private BattleScreen battle = null;
    private int graph_index = 0;
    /**
     * Set by ProcessNextFrame whenever the drone is given a non-zero velocity, and read by draw to
     * choose the move sprite.
     */
    private boolean ismoving = false;
    /**
     * If the drone is a hero, we need sprites for it
     */
    private Sprite heroe_stand = null;
    private Sprite heroe_move = null;
    private Animation<TextureRegion> heroe_attack = null;
    /**
     * Distance to home measured on the previous homing step; 0 means there is no earlier
     * measurement, so the no-progress check in ProcessNextFrame is skipped.
     */
    private float distance_ment = 0;
    /**
     * Seconds accumulated in draw to drive the looping hero attack animation.
     */
    private float stateTime = 0f;
    private float rof;
    /**
     * Countdown lowered by 100 * delta each frame and clamped at 0.
     */
    private float rofcounter;

    public Drone(MdMap map) {
        super(map);

    }

    public DroneType getDroneType() {
        return droneType;
    }

    @Override
    public void reset() {
        super.reset();
        droneType = null;

        team = Team.HUMAN;

        stateTime = 0f;
        battle = null;

    }

    public void resetRofCounter() {
        // Sets the counter to a random value in [0.9 * rof, 1.1 * rof); for example, rof 50 gives
        // 45 up to just under 55.
        setRofcounter((float) (((rof * .9f) + (Math.random() * rof * 0.2f))));
    }

    /**
     * Same as the full overload with forceUpgrade set to 0.
     */
    public void init(BattleScreen battle_, DroneType droneType_, BulletType.TTBulletType bt, float hpmod_, float hx_, float hy_, WaveElement.UnitSizeType unitSizeType, boolean canMove_, double damageUpgrade_, int upgradelevel_, int graphindex, int seq, float xdiff_, float ydiff_) {
        init(battle_, droneType_, bt, hpmod_, hx_, hy_, unitSizeType, canMove_, damageUpgrade_, upgradelevel_, 0, graphindex, seq, xdiff_, ydiff_);
    }

    public void init(BattleScreen battle_, DroneType droneType_, BulletType.TTBulletType bt, float hpmod_, float hx_, float hy_, WaveElement.UnitSizeType unitSizeType, boolean canMove_, double damageUpgrade_, int upgradelevel_, double forceUpgrade_, int graphindex, int seq, float xdiff_, float ydiff_) {
        // HP is the type's base HP scaled by hpmod and truncated; for example, 120 * 1.5 gives
        // 180.
        super.init(battle_, AW42_MINING_INC_INDEX, ResourceController.UnitType.SHIP, hx_, hy_, Team.HUMAN, (int) (droneType_.getBaseHP() * hpmod_), droneType_.getBasecost(), 0, unitSizeType, true, canMove_, damageUpgrade_, upgradelevel_, forceUpgrade_, bt);
        this.droneType = droneType_;
        this.group = seq;
        this.xdiff = xdiff_;
        this.ydiff = ydiff_;

        // A graphindex of 0 means "pick one": Math.random() * 13 truncates to 0–12, so a passed 0
        // never forces index 0.
        if (graphindex == 0) setGraph_index((int) (Math.random() * 13));
        else
            setGraph_index(graphindex);


        // Movable drones get 25 times the melee damage of stationary ones; for example, level 2
        // with damageUpgrade 1.0 gives 50 * pct against 2 * pct.
        if (canMove_) {
            setMeleedamage(upgradelevel_ * damageUpgrade_ * 25.0 * TxtConsts.ATTACKINGDRONE_DAMAGE_UPGRADE_PERCENT);
        } else {
            setMeleedamage(upgradelevel_ * damageUpgrade_ * TxtConsts.ATTACKINGDRONE_DAMAGE_UPGRADE_PERCENT);
        }


        // Hero sprites are fetched only for movable drones.
        if (canMove_) {

            heroe_stand = getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.STAND, droneType.getHero_id());
            heroe_move = getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.MOVE, droneType.getHero_id());

            heroe_attack = getResourceController().getHeroeAttack(droneType.getHero_id());

        }

        team = Team.HUMAN;

        rof = droneType.getBaseROF();
        setTimedlife(droneType.getTimedlife());

        // Unlike resetRofCounter, init starts the counter at zero rather than a randomized value.
        setRofcounter(0);
        stateTime = 0f;

        setMovingdirection(0);
        setMovingspeed(0);

        battle = battle_;
        // Randomized starting value for the enemy-scan frame counter.
        setFramescanforenemies(MdMath.get_random(60));
        clearAllDestenemies();
        setSpeed(droneType.getBaseSpeed());

        // The spawn point becomes home: idle drones return here and ranged drones stay near it.
        setHome_y(hy_);
        setHome_x(hx_);
        setHpmod(hpmod_);

        stateTime = 0f;
    }

    @Override
    public void draw(float delta, SpriteBatch sb, boolean shouldcleanupcorpses) {
        stateTime += delta;
        // Subtracting keeps stateTime bounded while the animation keeps looping.
        if (stateTime > 1000) {
            stateTime -= 1000;
        }

        TextureRegion sp = null;
        // A dead hero still reaches the stand branch below, because both the attack and move
        // branches require isAlive(); a dead non-hero draws nothing here.
        if (isAlive() || isHeroe()) {
            if ((isFighting() || isDrawbeam() || isDrawGatling() || isDrawYZapper()) && isAlive()) {
                if (isHeroe()) {
                    if (heroe_attack == null) {
                        sp = heroe_stand;
                    }else{
                        // The time passed to the animation is scaled by 60.
                        sp = heroe_attack.getKeyFrame(stateTime*60, true);
                    }
                } else {
                    if (getGraph_index() < 0) {
                        if (getGraph_index() == FREELANCERS_ALLIENCE_INDEX) {
                            sp = getResourceController().drone_freelancers_attack;
                        } else if (getGraph_index() == AW42_MINING_INC_INDEX) {
                            sp = getResourceController().drone_aw42_attack;
                        } else if (getGraph_index() == MARUBXAN_INDEX) {
                            sp = getResourceController().drone_marubxan_attack;
                        } else if (getGraph_index() == TRADERS_ALLIANCE_INDEX) {
                            sp = getResourceController().drone_traders_attack;
                        } else {
                            sp = getResourceController().drone_texo_attack;
                        }
                    } else {
                        // Index into the shared list; it must be within the list, which init's
                        // random pick requires to hold at least 13 entries.
                        sp = getResourceController().drone_all_attack.get(getGraph_index());
                    }
                }

            } else if (ismoving && isAlive()) {
                if (isHeroe()) {
                    sp = heroe_move;
                } else {
                    if (getGraph_index() < 0) {
                        if (getGraph_index() == FREELANCERS_ALLIENCE_INDEX) {
                            sp = getResourceController().drone_freelancers_move;
                        } else if (getGraph_index() == AW42_MINING_INC_INDEX) {
                            sp = getResourceController().drone_aw42_move;
                        } else if (getGraph_index() == MARUBXAN_INDEX) {
                            sp = getResourceController().drone_marubxan_move;
                        } else if (getGraph_index() == TRADERS_ALLIANCE_INDEX) {
                            sp = getResourceController().drone_traders_move;
                        }else{
                            sp = getResourceController().drone_texo_move;
                        }
                    } else {
                        sp = getResourceController().drone_all_move.get(getGraph_index());
                    }
                }

            } else {
                if (isHeroe()) {
                    sp = heroe_stand;
                } else {


                    if (getGraph_index() < 0) {

                        if (getGraph_index() == FREELANCERS_ALLIENCE_INDEX) {
                            sp = getResourceController().drone_freelancers_stand;
                        } else if (getGraph_index() == AW42_MINING_INC_INDEX) {
                            sp = getResourceController().drone_aw42_stand;
                        } else if (getGraph_index() == MARUBXAN_INDEX) {
                            sp = getResourceController().drone_marubxan_stand;
                        } else if (getGraph_index() == TRADERS_ALLIANCE_INDEX) {
                            sp = getResourceController().drone_traders_stand;
                        }else{
                            sp = getResourceController().drone_texo_stand;
                        }
                    } else {
                        sp = getResourceController().drone_all_stand.get(getGraph_index());
                    }

                }
            }

            if (sp != null) {


                // The battle shader is bound only while tinted: fighting and frozen gives purple,
                // fighting alone red, frozen alone cyan, otherwise white.
                if (freezeCounter > 0 || fighting) {
                    sb.setShader(battle.getShader());

                }
                if (fighting) {
                    if (freezeCounter > 0) sb.setColor(Color.PURPLE);
                    else sb.setColor(Color.RED);
                } else {
                    if (freezeCounter > 0) sb.setColor(Color.CYAN);
                    else sb.setColor(Color.WHITE);
                }
                // Drawn as a 2 * radius square centred on the position, with the origin at its
                // centre and the rotation mirrored and turned 180 degrees.
                sb.draw(sp, getX() - getRadius(), getY() - getRadius(), (float) getRadius(), (float) getRadius(), (float) getRadius() * 2, (float) getRadius() * 2, 1f, 1f, -getRotation() + 180f);

                // Colour and shader are restored so later batch draws are not tinted.
                sb.setColor(Color.WHITE);
                if (freezeCounter > 0 || fighting) sb.setShader(null);
            }

        }

        super.draw(delta, sb, shouldcleanupcorpses);
    }


    @Override
    public void ProcessNextFrame(float delta) {
        super.ProcessNextFrame(delta);

        // Converts delta into frame units; at 60 fps, delta 0.0167 gives about 1.67.
        float frames = 100 * delta;

        // fighting is set again only on melee contact this frame, and speed is reset to base
        // before any modifiers apply.
        fighting = false;
        setSpeed(droneType.getBaseSpeed());

        if (getRofcounter() > 0) {
            setRofcounter(getRofcounter() - frames);
        } else {
            setRofcounter(0f);
        }

        // Example: speed 2 with both modifiers at 1 and frames 1.6 gives a step of 3.2, or 1.6
        // under force power; the step never drops below 0.01.
        float movingspeed_ = getSpeed() * getSpeedmodifier_freeze() * getSpeedmodifier_obj() * frames / 1f;
        if (getForcePower() > 0) {
            movingspeed_ = movingspeed_ / 2f;
        }
        if (movingspeed_ < 0.01f)
            movingspeed_ = 0.01f;
        float _d;
        int a;
        ismoving = false;
        if (isAlive()) {
            if (getDestenemiesCount() > 0) {
                if (getBullettype() == BulletType.TTBulletType.MELEE) {
                    setDestX(getDestenemy(0).getX());
                    setDestY(getDestenemy(0).getY());
                    _d = MdMath.distance(getX(), getY(), getDestX(), getDestY());
                    // The drone travels along a + 180, and the velocity is (sin, cos) of that
                    // angle times the step.
                    a = 180 - MdMath.angle2p(getX(), getY(), getDestX(), getDestY());

                    // Contact means the centres are no farther apart than the sum of the two
                    // graphic radii.
                    if (_d <= (getRadiusGraph() + getDestenemy(0).getRadiusGraph()) * 1f) {
                        setAngleDest((float) (a));
                        fighting = true;
                        // XP is earned per frame unit while in contact.
                        increaseXP(0.010000001f * frames);
                        getDestenemy(0).setFighting(true);

                        // Very large enemies are not stopped by melee contact; keep moving towards them
                        if ((getDestenemy(0).getUnitSizeType() == WaveElement.UnitSizeType.COLOSSAL || getDestenemy(0).getUnitSizeType() == WaveElement.UnitSizeType.GARGANTUAN)
                                || getDestenemy(0).getUnitSizeType() == WaveElement.UnitSizeType.GIGANTIC) {
                            setAngleDest((float) a);
                            ismoving = true;
                            increaseXP(0.0009999999f * frames);
                            setMovingdirection(a + 180);
                            setMovingspeed(movingspeed_);
                            setLinearVelocity((float) Math.sin(Math.toRadians(a + 180)) * movingspeed_, movingspeed_ * (float) Math.cos(Math.toRadians(a + 180)));

                        } else {
                            setMovingdirection(0);
                            setMovingspeed(0);
                            setLinearVelocity(0, 0);
                        }
                    } else {

                        // Within one step of the target the drone stops instead of overshooting.
                        if (_d <= movingspeed_) {

                            setAngleDest(a);

                            setMovingdirection(0);
                            setMovingspeed(0);
                            setLinearVelocity(0, 0);

                        } else {
                            ismoving = true;

                            setMovingdirection(a + 180);
                            setMovingspeed(movingspeed_);
                            setLinearVelocity((float) Math.sin(Math.toRadians(a + 180)) * movingspeed_, movingspeed_ * (float) Math.cos(Math.toRadians(a + 180)));
                        }
                    }
                    // Move orders are discarded while a melee drone has a target.
                    orderedtomove = false;
                } else {
                    // A ranged drone with a target keeps to home and only turns to face the
                    // target.
                    setDestX(getHome_x());
                    setDestY(getHome_y());

                    _d = MdMath.distance(getX(), getY(), getDestX(), getDestY());
                    a = 180 - MdMath.angle2p(getX(), getY(), getDestX(), getDestY());

                    // It moves while it still has velocity, was ordered to move, or is more than
                    // 64 units from home.
                    boolean shouldmove = (getLinearVelocity() != 0 || orderedtomove || _d > 64);

                    orderedtomove = false;

                    if (shouldmove) {

                        if (_d <= movingspeed_) {
                            // Zapper types face the home destination; every other type faces the
                            // first target.
                            if (getBullettype() == BulletType.TTBulletType.ZAPPER || getBullettype() == BulletType.TTBulletType.YZAPPER) {
                                setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
                            } else {
                                setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestenemy(0).getX(), getDestenemy(0).getY()));
                            }
                            setMovingdirection(0);
                            setMovingspeed(0);
                            setLinearVelocity(0, 0);
                        } else {
                            if (getBullettype() == BulletType.TTBulletType.ZAPPER || getBullettype() == BulletType.TTBulletType.YZAPPER) {
                                setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));

                            } else {
                                setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestenemy(0).getX(), getDestenemy(0).getY()));
                            }
                            ismoving = true;

                            setMovingdirection(a + 180);
                            setMovingspeed(movingspeed_);
                            setLinearVelocity((float) Math.sin(Math.toRadians(a + 180)) * movingspeed_, movingspeed_ * (float) Math.cos(Math.toRadians(a + 180)));

                        }

                    } else {
                        if (getBullettype() == BulletType.TTBulletType.ZAPPER || getBullettype() == BulletType.TTBulletType.YZAPPER) {
                            setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
                        } else {
                            setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestenemy(0).getX(), getDestenemy(0).getY()));
                        }
                    }


                }
                // Clearing the distance restarts the no-progress check once the targets are gone.
                distance_ment = 0;
            } else {
                // With no target the drone heads home, moving only under the same conditions as
                // above.
                setDestX(getHome_x());
                setDestY(getHome_y());

                _d = MdMath.distance(getX(), getY(), getDestX(), getDestY());

                boolean shouldmove = (getLinearVelocity() != 0 || orderedtomove || _d > 64);

                orderedtomove = false;

                if (shouldmove) {

                    if (_d <= movingspeed_) {
                        distance_ment = 0;

                        setMovingdirection(0);
                        setMovingspeed(0);
                        setLinearVelocity(0, 0);
                    } else {

                        setAngleDest(180 - MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
                        // Not getting closer to home anymore: settle at the current position
                        if (distance_ment != 0 && distance_ment <= _d && aForcePower == 0 && _d <= 2 * 32 + movingspeed_) {
                            // Example: previous distance 40, now 41, step 3: 40 <= 41 and 41 <=
                            // 67, so home moves to the current spot and the drone stops pursuing
                            // it.
                            setHome_x(getX());
                            setHome_y(getY());
                        } else {
                            distance_ment = _d;
                            ismoving = true;
                            // Movement follows the current rotation rather than the direct angle,
                            // so the drone travels the way it faces while turning toward
                            // angleDest.
                            setMovingdirection(getRotation() + 180);
                            // Within two steps the step is halved to ease the approach; for
                            // example, step 3 at distance 5 becomes 1.5.
                            if (movingspeed_ * 2 > _d) movingspeed_ = movingspeed_ / 2;
                            setMovingspeed(movingspeed_);
                            setLinearVelocity((float) Math.sin(Math.toRadians(getRotation() + 180)) * movingspeed_, movingspeed_ * (float) Math.cos(Math.toRadians(getRotation() + 180)));
                        }
                    }
                }

            }
        }

    }


    public float getRofcounter() {
        return rofcounter;
    }

    private void setRofcounter(float rofcounter) {
        this.rofcounter = rofcounter;
    }


    public int getGraph_index() {
        return graph_index;
    }

    public void setGraph_index(int graph_index) {
        this.graph_index = graph_index;
    }

}
