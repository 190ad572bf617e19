/*
 * A pooled projectile for the battle screen. init sets the bullet's damage, start point, heading,
 * hit radius and texture from its BulletType, its shooter (a Tower or a MovingObject) and an
 * optional target. Each frame the caller runs ProcessNextFrame_Other for launch sounds and
 * draw-gated lifetime, and ProcessNextFrame_Move for movement and hits. A false return from either
 * means the bullet is finished. Targeted types steer toward a live enemy, spread types fly
 * straight along a fixed heading, BOMB flies to a saved point, and zappers deal damage every call
 * while their target stays in range. reset clears the state when libGDX's Pool frees the instance.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

/**
 * Implements Pool.Poolable, so a libGDX Pool calls reset when the bullet is freed. A pooled bullet
 * must go through init again before any ProcessNextFrame_* call, because those calls read
 * bulletType and battleScreen without null checks.
 */
public class Bullet extends GraphObject implements Pool.Poolable {

    /**
     * Set to true by init and to false by reset.
     */
    public boolean alive = false;
    private BattleScreen battleScreen;
    private BulletType bulletType;
    private Tower parentTower;
    /**
     * The live target. init clears it for untargeted types, and the homing branch clears it after
     * a hit. Every type outside the untargeted list ends at its first move call once this is null.
     */
    private MovingObject destEnemy;
    /**
     * Snapshot of the target position taken in init. BOMB flies to this point. The spread types
     * set it to -500 because they never read it.
     */
    private float destEnemy_x;
    private float destEnemy_y;
    /**
     * Only read in this class. While false, a zapper beam that kills its target is kept alive
     * through OnlyLiveForDraw.
     */
    private boolean Drawed;
    /**
     * True until the first ProcessNextFrame_Other call, so the launch sound plays once per init.
     */
    private boolean FirstFrame;
    /**
     * Once set, ProcessNextFrame_Other keeps returning true until Drawed becomes true.
     */
    private boolean OnlyLiveForDraw;
    /**
     * Rolled once in init; every hit and beam tick of this bullet scales this value.
     */
    private double damage;
    /**
     * Moving shooter used instead of, or alongside, parentTower. Where both are set, the later
     * assignments for parentObject override the position and heading.
     */
    private MovingObject parentObject;



    /**
     * Shortcut for a single bullet with no angle offset and no side offset (angleoffs 0, v 0).
     */
    public void init (BulletType bt, Tower partower, MovingObject parobject, MovingObject denemy, BattleScreen bs) {
        this.init(bt, partower, parobject, denemy, bs, 0, 0.0F);
    }
    /**
     * angleoffs is added to the shooter heading by the spread types and is used as the absolute
     * heading by OCTO. v is the start offset from the shooter. Damage is computed before destEnemy
     * is cleared for untargeted types, so the original target's unit type still affects their
     * damage.
     */
    public void init (BulletType bt, Tower partower, MovingObject parobject, MovingObject denemy, BattleScreen bs, int angleoffs, float v) {

        alive = true;
        this.setRotationCorrection(0);
        battleScreen = bs;
        bulletType = bt;
        parentTower = partower;
        parentObject = parobject;
        destEnemy = denemy;  //can be null for bombing & some other bullets
        if (denemy != null) {
            destEnemy_x = denemy.getX();
            destEnemy_y = denemy.getY();
        }
        //calc damage
        int waveforbullets = 0;
        int towerlevelforbullets = 0;
        float towerdamagebulletsmulti = 1.0F;
        boolean useparobject = false;
        if (parentObject != null) {
            useparobject = true;
            waveforbullets = battleScreen.getNextWavecontroller().getWave();
        }
        // Tower bullets scale by the tower's upgrade level and damage multiplier. Bullets without
        // a tower use level 1 and multiplier 1.0.
        if (getParentTower() != null) {
            towerlevelforbullets = getParentTower().getUpgradelevel();
            towerdamagebulletsmulti = getParentTower().getDamagemultiply();
        } else {
            towerlevelforbullets = 1;
        }
        // With no target, the damage roll assumes a CREATURE target.
        ResourceController.UnitType targetUnitType = ResourceController.UnitType.CREATURE;
        if (denemy != null) {
            targetUnitType = denemy.getUnittype();
        }
        // The RANDOM mode makes the roll happen here, once per bullet, so two bullets from the
        // same tower can carry different damage.
        damage = bt.calcDamage(towerlevelforbullets, towerdamagebulletsmulti, parobject, BulletType.CalcDamageType.RANDOM, waveforbullets, targetUnitType, useparobject);
        //calc damage end

        if (bt.gettBulletType() == BulletType.TTBulletType.EBOMB ||
                bt.gettBulletType() == BulletType.TTBulletType.BOMB ||
                bt.gettBulletType() == BulletType.TTBulletType.GERIBULLETS_SUB ||
                bt.gettBulletType() == BulletType.TTBulletType.OCTO ||
                bt.gettBulletType() == BulletType.TTBulletType.SHOTGUN) {
            // These types fly without a target. Dropping it here makes the heading logic below
            // treat them as untargeted, and makes ProcessNextFrame_Move skip the null and dead
            // target checks for them.
            destEnemy = null;
        }

        this.setRotationForced(0);//rotation angle
        Drawed = false;
        FirstFrame = true;
        OnlyLiveForDraw = false;


        //tt bullet radius and center
        if (bt.gettBulletType() == BulletType.TTBulletType.CANNON) {
            // Default hit radius is 2 for CANNON and 3 for everything else. The texture switch at
            // the end overrides it for several types.
            this.setRadius(2, false, false);
            this.setRadiusY(2);
        } else {
            this.setRadius(3, false, false);
            this.setRadiusY(3);
        }


        //bullet start position
        if (parentTower != null) {
            float plusx = 0.0F;
            float plusy = 0.0F;
            // The start point is shifted by |v| along the tower's facing direction and by |v|
            // sideways. A positive v uses the +90 side and a negative v uses the -90 side, so the
            // sign of v picks which barrel side the bullet leaves from.
            if (v > 0.0F) {
                plusx = (MdMath.sin((int) (180 - parentTower.getRotation())) * v) + (MdMath.sin((int) (180 - parentTower.getRotation() + 90)) * v);
                plusy = (v * (-1) * MdMath.cos((int) (180 - parentTower.getRotation()))) - (MdMath.cos((int) (180 - parentTower.getRotation() + 90)) * v);
            } else {
                plusx = (MdMath.sin((int) (180 - parentTower.getRotation())) * (-v)) + (MdMath.sin((int) (180 - parentTower.getRotation() - 90)) * (-v));
                plusy = (v * MdMath.cos((int) (180 - parentTower.getRotation()))) - ((-v) * MdMath.cos((int) (180 - parentTower.getRotation() - 90)));
            }
            this.setX(parentTower.getX() + plusx);
            this.setY(parentTower.getY() + plusy);
        }
        // A moving shooter overrides any tower position. The bullet starts v units from the
        // shooter, along the line to the target if there is one, otherwise along the shooter's own
        // rotation.
        if (parobject != null) {
            float wanted_angle = parobject.getRotation();
            if (this.destEnemy != null)
                wanted_angle = 180 + MdMath.angle2p(parobject.getX(), parobject.getY(), this.destEnemy.getX(), this.destEnemy.getY());
            this.setX(parobject.getX() + MdMath.sin((int) wanted_angle) * (v));
            this.setY(parobject.getY() - MdMath.cos((int) wanted_angle) * v);
        }
        // Targeted bullets point at the enemy: 180 plus angle2p from bullet to enemy. The rotation
        // correction is 180 minus twice the heading, plus 45 for the CANNON sprite. For example,
        // heading 30 gives 120, or 165 for CANNON.
        if (this.destEnemy != null) {
            if (denemy != null)
                this.setRotationForced(180 + MdMath.angle2p(this.getX(), this.getY(), denemy.getX(), denemy.getY()));
            if (bt.gettBulletType() == BulletType.TTBulletType.CANNON) {
                this.setRotationCorrection(getBulletRotationCorr(this.getRotation()) + 45);
            } else {
                this.setRotationCorrection(getBulletRotationCorr(this.getRotation()));
            }
        } else {
            // Untargeted bullets take the tower heading (180 minus the tower rotation). If a
            // moving shooter exists, its getAngle is applied after that and wins.
            if (parentTower != null)
                this.setRotationForced(180 - parentTower.getRotation());
            if (parobject != null) {
                this.setRotationForced(parobject.getAngle());
            }


        }

        // Spread types take their heading from the shooter plus angleoffs instead of from a
        // target. The saved target point is set to -500 because these types never use it.
        if (bt.gettBulletType() == BulletType.TTBulletType.GERIBULLETS_SUB ||
                bt.gettBulletType() == BulletType.TTBulletType.EBOMB ||
                bt.gettBulletType() == BulletType.TTBulletType.SHOTGUN ||
                bt.gettBulletType() == BulletType.TTBulletType.OCTO) {
            destEnemy_x = -500F;
            destEnemy_y = -500F;
            switch (bt.gettBulletType()) {
                case OCTO:
                    // OCTO ignores the shooter: angleoffs is the absolute heading, with no sprite
                    // correction.
                    this.setRotationForced(angleoffs);
                    this.setRotationCorrection(0);
                    break;
            }
            switch (bt.gettBulletType()) {
                case GERIBULLETS_SUB:
                case EBOMB:
                case SHOTGUN:
                    // For example, tower rotation 30 and angleoffs 15 give a heading of -30 - 180
                    // + 15 = -195. For a moving shooter, the heading is the negated shooter
                    // rotation plus angleoffs.
                    if (parentTower != null)
                        this.setRotationForced(-parentTower.getRotation() - 180 + angleoffs);
                    if (parobject != null)
                        this.setRotationForced(-parobject.getRotation() + angleoffs);
                    // SHOTGUN and EBOMB correct the sprite by twice the shooter rotation minus
                    // twice angleoffs. With rotation 30 and angleoffs 15 the correction is 60 - 30
                    // = 30. GERIBULLETS_SUB uses a fixed 45.
                    if (bt.gettBulletType() == BulletType.TTBulletType.SHOTGUN || bt.gettBulletType() == BulletType.TTBulletType.EBOMB) {
                        if (parentTower != null)
                            this.setRotationCorrection(parentTower.getRotation() * 2 - (angleoffs * 2));
                        if (parobject != null)
                            this.setRotationCorrection(parobject.getRotation() * 2 - (angleoffs * 2));
                    } else {
                        if (bt.gettBulletType() == BulletType.TTBulletType.GERIBULLETS_SUB) {
                            this.setRotationCorrection(45);
                        } else {
                            this.setRotationCorrection(0);
                        }
                    }
                    break;
            }
        }

        //move the start point forward along the flight direction
        if (bt.getBaseSpeed() != 0) {
            this.setX(this.getX() + (MdMath.sin((int) this.getRotation()) * 12.8F));
            this.setY(this.getY() - (MdMath.cos((int) this.getRotation()) * 12.8F));
        }


        // For untargeted types outside the spread group (for example BOMB, whose target was
        // cleared above), a tower shot is re-pointed to 135 minus the tower rotation. This runs
        // after the forward step, so it changes only how the bullet is drawn, not where it starts.
        if (bt.gettBulletType() != BulletType.TTBulletType.OCTO &&
                bt.gettBulletType() != BulletType.TTBulletType.GERIBULLETS_SUB &&
                bt.gettBulletType() != BulletType.TTBulletType.SHOTGUN &&
                bt.gettBulletType() != BulletType.TTBulletType.EBOMB &&
                destEnemy == null) {
            if (parentTower != null)
                this.setRotationForced(135 - parentTower.getRotation());
        }

        // bullet texture
        switch (bt.gettBulletType()) {
            case GERIBULLETS:
                this.setRadius(8, false, false);
                this.setRadiusY(4);
                this.setTextureRegion(getResourceController().tower_gericannon_bullets_main);
                break;
            case GERIBULLETS_SUB:
                this.setTextureRegion(getResourceController().tower_gericannon_bullets_sub);
                break;
            case CANNON:
            case SHOTGUN:
                this.setRadius(2, false, false);
                this.setRadiusY(2);
                this.setTextureRegion(getResourceController().bullet_cannon1);
                break;
            case CANNON2:
                this.setRadius(4, false, false);
                this.setRadiusY(2);
                this.setTextureRegion(getResourceController().bullet_cannon2);
                break;
            case LASER:
                this.setRadius(11, false, false);
                this.setRadiusY(11);
                this.setTextureRegion(getResourceController().tower_laser_bullet);
                break;
            case BOMB:
                this.setTextureRegion(getResourceController().tower_bomber_bullet);
                break;
            case EBOMB:
                this.setTextureRegion(getResourceController().tower_ebomber_bullet);
                break;
            case OCTO:
                this.setTextureRegion(getResourceController().tower_octo_bullet);
                break;
            case NANO:
                this.setTextureRegion(getResourceController().tower_nano_bullet);
                break;
            case FREEZE:
                this.setTextureRegion(getResourceController().bullet_freezer);
                break;
            case ACID:
                this.setTextureRegion(getResourceController().tower_acid_bullet);
                break;
        }
    }

    /**
     * Looks up the shared asset and sound controller through the running application listener. The
     * cast requires that listener to be MicroTowerDefense, or it throws ClassCastException.
     */
    @Override
    ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    /**
     * Returns the bullet to its pooled defaults: radius 16, position 0,0, rotation 0 and the -500
     * target point. parentObject and damage are not cleared here, but init always reassigns them.
     */
    @Override
    public void reset() {
        alive = false;
        battleScreen = null;
        bulletType = null;
        parentTower = null;
        destEnemy = null;
        destEnemy_x = -500F;
        destEnemy_y = -500F;
        Drawed = false;
        FirstFrame = true;
        OnlyLiveForDraw = false;
        this.setRadius(16, false, false);
        this.setRadiusY(16);
        this.setX(0);
        this.setY(0);
        this.setRotationForced(0);
    }

    public BulletType getBulletType() {
        return bulletType;
    }

    /**
     * Returns true while the bullet should stay alive. It returns false only after OnlyLiveForDraw
     * is set and Drawed is true.
     */
    public boolean ProcessNextFrame_Other() {
        if (FirstFrame) {
            // Cleared first, so the launch sound below plays only on the first call after init.
            // Types without a case (for example the spread types, BOMB's hit sound aside, and
            // zappers) launch silently.
            FirstFrame = false;

            //shoot sound in some cases
            switch (bulletType.gettBulletType()) {
                case BOMB:
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_bomber_start);
                    break;
                case ACID:
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_acid_start);
                    break;
                case CANNON:
                case NANO:
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_cannon_start);
                    break;
                case FREEZE:
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_freezer_start);
                    break;
                case LASER:
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_laser_start);
                    break;
            }
        }

        // Set only by the zapper branch of ProcessNextFrame_Move when its target died before the
        // beam was drawn.
        if (OnlyLiveForDraw) {
            //live until drawed for zapper and similar bullets
            if (!Drawed) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }


    /**
     * Advances the bullet one step and applies any hit. Returns false when the bullet should be
     * removed and true to keep it. soil is scaled by 60, so base speeds and zapper damage are per
     * sixtieth of soil; soil 0.0167 becomes about 1.
     */
    public boolean ProcessNextFrame_Move(float soil) {
        soil *= 60.0F;
        // Starts at 512, which is also the map edge used below, so any enemy in contact counts as
        // closer than the starting value.
        float step_dist_max = 512.0F;
        // Untargeted types skip the target checks. All other types end here if the target is gone
        // or has no hp left, and a dead target is also dropped from the tower's zapper list.
        if (bulletType.gettBulletType() == BulletType.TTBulletType.EBOMB ||
                bulletType.gettBulletType() == BulletType.TTBulletType.BOMB ||
                bulletType.gettBulletType() == BulletType.TTBulletType.SHOTGUN ||
                bulletType.gettBulletType() == BulletType.TTBulletType.GERIBULLETS_SUB ||
                bulletType.gettBulletType() == BulletType.TTBulletType.OCTO) {
            //these bullets fly without a target enemy
        } else {
            if (destEnemy == null) {
                return false;
            }
            if (destEnemy.getHp() <= 0) {
                if (parentTower != null) {
                    if (parentTower.getZapperEnemies() != null) {
                        parentTower.getZapperEnemies().remove(destEnemy);
                    }
                }
                return false;
            }
        }

        switch (bulletType.gettBulletType()) {
            case OCTO:
            case SHOTGUN:
                // OCTO and SHOTGUN fly straight: baseSpeed times the scaled soil along the
                // heading, with y decreasing at heading 0.
                this.setX(this.getX() + bulletType.getBaseSpeed() * soil * MdMath.sin((int) this.getRotation()));
                this.setY(this.getY() - bulletType.getBaseSpeed() * soil * MdMath.cos((int) this.getRotation()));

                // Positions are clamped to the 0 to 512 square. Touching any edge marks the bullet
                // to end this call, after it still checks for a hit at the clamped point.
                boolean stepnow = false;
                if (this.getX() < 0.0F) {
                    this.setX(0.0F);
                    stepnow = true;
                }

                if (this.getY() < 0.0F) {
                    this.setY(0.0F);
                    stepnow = true;
                }


                if (this.getX() > 512.0F) {
                    this.setX(512.0F);
                    stepnow = true;
                }

                if (this.getY() > 512.0F) {
                    this.setY(512.0F);
                    stepnow = true;
                }

                //enemy hit
                LinkedList<MovingObject> directlylist = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), 32.0F, null, MovingObject.Team.ENEMY);
                MovingObject closesttotarget = null;
                for (int zz = 0; zz < directlylist.size(); zz++) {
                    float td = MdMath.distance(this.getX(), this.getY(), directlylist.get(zz).getX(), directlylist.get(zz).getY());
                    if (td < directlylist.get(zz).getRadiusGraph() + 4.0F) {
                        if (td < step_dist_max) {
                            step_dist_max = td;
                            closesttotarget = directlylist.get(zz);
                            stepnow = true;
                        }
                    }
                }
                if (closesttotarget != null) {
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_cannon_hit);
                    float damagemultiply = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(closesttotarget.getUnittype());
                    // The single enemy takes damage scaled by its normal damage multiplier. The
                    // battle total is increased by the unscaled damage.
                    closesttotarget.decreaseHp(false, damage * damagemultiply, MovingObject.DeathReason.OTHER, parentTower, parentObject, false);
                    battleScreen.setTotaldamage(battleScreen.getTotaldamage() + damage);
                }

                // Ends the bullet after a hit or at the map edge. Otherwise it keeps flying.
                if (stepnow) {
                    return false;
                }
                break;
            case GERIBULLETS_SUB:
            case EBOMB:
                // GERIBULLETS_SUB and EBOMB fly straight, with the same movement and edge clamping
                // as OCTO and SHOTGUN.
                this.setX(this.getX() + bulletType.getBaseSpeed() * soil * MdMath.sin((int) this.getRotation()));
                this.setY(this.getY() - bulletType.getBaseSpeed() * soil * MdMath.cos((int) this.getRotation()));

                boolean stepnow2 = false;
                if (this.getX() < 0.0F) {
                    this.setX(0.0F);
                    stepnow2 = true;
                }

                if (this.getY() < 0.0F) {
                    this.setY(0.0F);
                    stepnow2 = true;
                }


                if (this.getX() > 512.0F) {
                    this.setX(512.0F);
                    stepnow2 = true;
                }

                if (this.getY() > 512.0F) {
                    this.setY(512.0F);
                    stepnow2 = true;
                }

                //enemy hit
                LinkedList<MovingObject> directlylist2 = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), bulletType.getBaseDamageRange(), null, MovingObject.Team.ENEMY);
                for (int zz = 0; zz < directlylist2.size(); zz++) {
                    float td = MdMath.distance(this.getX(), this.getY(), directlylist2.get(zz).getX(), directlylist2.get(zz).getY());
                    if (td < directlylist2.get(zz).getRadiusGraph() + 4)
                    {
                        stepnow2 = true;
                        break;
                    }
                }

                // The damage is not applied here. A blast wave of the type's range is spawned at
                // the bullet's position, and it handles the enemies. Reaching the map edge also
                // detonates the bullet.
                if (stepnow2) {
                    battleScreen.addBlastWaves(this.getX(), this.getY(), bulletType.getBaseDamageRange(), damage, 0.3F, BlastWave.BlastTiming.INSTANTBOMB, BlastWave.BlastSpeed.FAST, BlastWave.BlastNum.ONE, Color.MAGENTA, parentTower, parentObject, BlastWave.BlastDamageType.ENEMIES, BlastWave.BlastForce.ForceEffective);
                    getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
                    return false;
                }
                break;
            // BOMB moves toward the saved target point, not the enemy's current position, so a
            // moving enemy can walk out of the blast.
            case BOMB:
                float bombdist = MdMath.distance(this.getX(), this.getY(), destEnemy_x, destEnemy_y);
                // Moves a full step while more than one step away. The minimum in the two lines
                // below therefore always picks the step length. For example, with a scaled step of
                // 2, a remaining distance of 1.5 detonates on this call.
                if (bombdist > bulletType.getBaseSpeed() * soil) {
                    // angle2p from the target point to the bullet is used without the extra 180
                    // that the homing types add, and the sin and minus-cos step then moves the
                    // bomb toward the point.
                    int bombangle = MdMath.angle2p(destEnemy_x, destEnemy_y, this.getX(), this.getY());
                    this.setX(this.getX() + (bulletType.getBaseSpeed() * soil > bombdist ? bombdist : bulletType.getBaseSpeed() * soil) * MdMath.sin((int) bombangle));
                    this.setY(this.getY() - (bulletType.getBaseSpeed() * soil > bombdist ? bombdist : bulletType.getBaseSpeed() * soil) * MdMath.cos((int) bombangle));
                } else {
                    MdMath.randomize();
                    if (bulletType.gettBulletType() == BulletType.TTBulletType.BOMB) {
                        getResourceController().playSoundQueue(SoundController.Sounds.tower_bomber_hit);
                    } else {
                        getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
                    }
                    if (bulletType.gettBulletType() == BulletType.TTBulletType.BOMB) {
                        // The blast lands at the saved point, shifted by get_random(10) - 5 on
                        // each axis after reseeding through randomize, so repeated bombs scatter
                        // slightly.
                        battleScreen.addBlastWaves(destEnemy_x + MdMath.get_random(10) - 5.0F, destEnemy_y + MdMath.get_random(10) - 5.0F, bulletType.getBaseDamageRange(), damage, 0.5F, BlastWave.BlastTiming.INSTANTBOMB, BlastWave.BlastSpeed.FAST, BlastWave.BlastNum.ONE, Color.RED, parentTower, parentObject, BlastWave.BlastDamageType.ENEMIES, BlastWave.BlastForce.ForceEffective);
                    } else {
                        battleScreen.addBlastWaves(destEnemy_x + MdMath.get_random(10) - 5.0F, destEnemy_y + MdMath.get_random(10) - 5.0F, bulletType.getBaseDamageRange(), damage, 0.5F, BlastWave.BlastTiming.INSTANTBOMB, BlastWave.BlastSpeed.FAST, BlastWave.BlastNum.ONE, Color.MAGENTA, parentTower, parentObject, BlastWave.BlastDamageType.ENEMIES, BlastWave.BlastForce.ForceEffective);
                    }
                    return false;
                }
                break;
            //common movement here
            case CANNON:
            case CANNON2:
            case LASER:
            case ACID:
            case NANO:
            case GERIBULLETS:
            case FREEZE:
                float ddistance = MdMath.distance(this.getX(), this.getY(), destEnemy.getX(), destEnemy.getY());
                if (ddistance > (bulletType.getBaseSpeed() * soil)) {
                    //rotate
                    this.setRotationForced(180 + MdMath.angle2p(this.getX(), this.getY(), destEnemy.getX(), destEnemy.getY()));
                    this.setRotationCorrection(getBulletRotationCorr(this.getRotation()));
                    //move
                    this.setX(this.getX() + (bulletType.getBaseSpeed() * soil) * MdMath.sin((int) this.getRotation()));
                    this.setY(this.getY() - (bulletType.getBaseSpeed() * soil) * MdMath.cos((int) this.getRotation()));
                } else {
                    //hit
                    switch (bulletType.gettBulletType()) {
                        // ACID applies acid damage to every enemy in range, scaled by each enemy's
                        // splash multiplier, with no separate direct hit. With a range of 0
                        // nothing is affected, but the bullet still ends.
                        case ACID:
                            getResourceController().playSoundQueue(SoundController.Sounds.tower_acid_hit);
                            float brange = bulletType.getBaseDamageRange();
                            if (brange > 0) {
                                LinkedList<MovingObject> acidlist = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), bulletType.getBaseDamageRange(), null, MovingObject.Team.ENEMY);
                                for (int zz = 0; zz < acidlist.size(); zz++) {
                                    float dmmultiplyacid = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(acidlist.get(zz).getUnittype());
                                    acidlist.get(zz).addAcidDamage(200.0F, damage * dmmultiplyacid, parentTower);
                                }
                            }
                            return false;
                        // NANO works like ACID but adds nano damage and also passes parentObject
                        // as a source.
                        case NANO:
                            getResourceController().playSoundQueue(SoundController.Sounds.tower_nano_hit);
                            float brangenano = bulletType.getBaseDamageRange();
                            if (brangenano > 0) {
                                LinkedList<MovingObject> nanolist = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), bulletType.getBaseDamageRange(), null, MovingObject.Team.ENEMY);
                                for (int zz = 0; zz < nanolist.size(); zz++) {
                                    float dmmultiplynano = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(nanolist.get(zz).getUnittype());
                                    nanolist.get(zz).addNanoDamage(200.0F, damage * dmmultiplynano, parentTower, parentObject);
                                }
                            }
                            return false;
                        // GERIBULLETS reuses the acid hit sound and applies geri damage to every
                        // enemy in range.
                        case GERIBULLETS:
                            getResourceController().playSoundQueue(SoundController.Sounds.tower_acid_hit);
                            float brangergeri = bulletType.getBaseDamageRange();
                            if (brangergeri > 0) {
                                LinkedList<MovingObject> gerilist = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), bulletType.getBaseDamageRange(), null, MovingObject.Team.ENEMY);
                                for (int zz = 0; zz < gerilist.size(); zz++) {
                                    float dmmultiplygeri = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(gerilist.get(zz).getUnittype());
                                    gerilist.get(zz).addGeriDamage(200.0F, damage * dmmultiplygeri, parentTower);
                                }
                            }
                            return false;
                        // FREEZE adds the damage, cut to an int, to each enemy's freeze counter.
                        // It also deals a tenth of the damage times the splash multiplier; the
                        // battle total gets the unscaled tenth. For example, damage 35 adds 35 to
                        // the counter and deals 3.5 times the multiplier.
                        case FREEZE:
                            getResourceController().playSoundQueue(SoundController.Sounds.tower_freezer_hit);
                            float brangefreeze = bulletType.getBaseDamageRange();
                            if (brangefreeze > 0) {
                                LinkedList<MovingObject> freezelist = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), bulletType.getBaseDamageRange(), null, MovingObject.Team.ENEMY);
                                for (int zz = 0; zz < freezelist.size(); zz++) {
                                    freezelist.get(zz).setFreezeCounter(freezelist.get(zz).getFreezeCounter() + (int) damage);
                                    float dmmultiplyfreeze = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(freezelist.get(zz).getUnittype());
                                    freezelist.get(zz).decreaseHp(false, damage / 10 * dmmultiplyfreeze, MovingObject.DeathReason.OTHER, parentTower, parentObject, false);
                                    battleScreen.setTotaldamage(battleScreen.getTotaldamage() + damage / 10);
                                }
                            }
                            return false;
                        default:
                            // CANNON, CANNON2 and LASER reach this point. Only CANNON and CANNON2
                            // share the cannon hit sound, while LASER has its own.
                            switch (bulletType.gettBulletType()) {
                                case CANNON:
                                case CANNON2:
                                    getResourceController().playSoundQueue(SoundController.Sounds.tower_cannon_hit);
                                    break;
                                case LASER:
                                    getResourceController().playSoundQueue(SoundController.Sounds.tower_laser_hit);
                                    break;
                            }
                            //main hit
                            float dmmultiply = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(destEnemy.getUnittype());
                            destEnemy.decreaseHp(false, damage * dmmultiply, MovingObject.DeathReason.OTHER, parentTower, parentObject, false);
                            battleScreen.setTotaldamage(battleScreen.getTotaldamage() + (damage * dmmultiply));
                            float brange2 = bulletType.getBaseDamageRange();
                            if (brange2 > 0) {
                                //splash damage
                                LinkedList<MovingObject> targets = battleScreen.getGridCache().getMovingObjects(this.getX(), this.getY(), brange2, destEnemy, MovingObject.Team.ENEMY);
                                for (int zz = 0; zz < targets.size(); zz++) {
                                    // Falloff is (1 - getTmpRange / range) * 1.5, capped at 1, so
                                    // full splash applies within the inner third of the range. For
                                    // example, range 40 and tmpRange 20 give 0.75, while tmpRange
                                    // 10 gives 1.125, capped to 1.
                                    float dmper = 1.0F - (targets.get(zz).getTmpRange() / brange2);
                                    dmper *= 1.5F;
                                    if (dmper > 1.0F) {
                                        dmper = 1.0F;
                                    }
                                    float dmmultiply2 = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(targets.get(zz).getUnittype());
                                    targets.get(zz).decreaseHp(false, damage * dmper * dmmultiply2, MovingObject.DeathReason.OTHER, parentTower, parentObject, false);
                                    battleScreen.setTotaldamage(battleScreen.getTotaldamage() + (damage * dmper));
                                }
                            }
                            break;
                    }
                    // Clearing the target means any later move call ends at the null check, even
                    // if the bullet were kept.
                    destEnemy = null; //despawn after hit
                    return false;
                }
                break;
            // Zappers are beams: the bullet stays alive and damages its target on every call while
            // the target is in range. The target is never null here, because the earlier check
            // already ended the bullet in that case.
            case YZAPPER:
            case ZAPPER:
                if ((parentTower == null) && (parentObject == null)) {
                    return false;
                }
                if (parentTower != null) {
                    if (parentTower.isAlive()) {
                        // A tower beam keeps the position set in init. Range is measured from
                        // there, and a target out of range is dropped from the tower's zapper
                        // list.
                        float z1 = MdMath.distance(this.getX(), this.getY(), destEnemy.getX(), destEnemy.getY());
                        if (z1 > parentTower.getRange()) {
                            parentTower.getZapperEnemies().remove(destEnemy);//remove
                            return false;
                        } else {
                            //shoot
                            float dmmultiplyz = getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(destEnemy.getUnittype());
                            // Tower beam damage per call is damage times scaled soil divided by
                            // 100, times the zapper multiplier. For example, damage 50 with a
                            // scaled soil of 1 deals 0.5 times the multiplier.
                            destEnemy.decreaseHp(false, damage * soil / 100 * dmmultiplyz, MovingObject.DeathReason.OTHER, parentTower, parentObject, false);
                            battleScreen.setTotaldamage(battleScreen.getTotaldamage() + (damage * soil / 100 * dmmultiplyz));
                            // When the beam kills its target, the target leaves the zapper list.
                            // If the beam has not been drawn yet, OnlyLiveForDraw keeps it alive
                            // so it appears once before it ends.
                            if (destEnemy.getHp() <= 0) {
                                parentTower.getZapperEnemies().remove(destEnemy);//remove, for example if target is 1% and my enemy has 5 hp...
                                if (!Drawed) {
                                    //i can't kill if i didn't showed,so show then kill in next frame
                                    OnlyLiveForDraw = true;
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (parentObject.isAlive()) {
                        // A beam from a moving shooter follows the shooter every call, so the
                        // range check uses the shooter's current position.
                        this.setX(parentObject.getX());
                        this.setY(parentObject.getY());

                        float z1 = MdMath.distance(this.getX(), this.getY(), destEnemy.getX(), destEnemy.getY());
                        if (z1 > parentObject.getRange()) {
                            parentObject.getZapperEnemies().remove(destEnemy);//remove
                            return false;
                        } else {
                            //shoot
                            float dmmultiplyz = getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(destEnemy.getUnittype());
                            // The moving-shooter beam has no divide by 100 and passes a null tower
                            // as the source. The total records the damage without the zapper
                            // multiplier.
                            destEnemy.decreaseHp(false, damage * soil * dmmultiplyz, MovingObject.DeathReason.OTHER, null, parentObject, false);
                            battleScreen.setTotaldamage(battleScreen.getTotaldamage() + (damage * soil));
                            if (destEnemy.getHp() <= 0) {
                                parentObject.getZapperEnemies().remove(destEnemy);//remove, for example if target is 1% and my enemy has 5 hp...
                                if (!Drawed) {
                                    OnlyLiveForDraw = true;
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                    } else {
                        return false;
                    }
                }
                break;
        }
        return true;//alive
    }

    /**
     * Replaces the tower after init has used it. Later calls then read the new tower's zapper
     * list, range and alive state.
     */
    public void setParentTower(Tower parentTower) {
        this.parentTower = parentTower;
    }

    public Tower getParentTower() {
        return parentTower;
    }

    public MovingObject getParentObject() {
        return parentObject;
    }

    /**
     * Sprite rotation correction derived from a heading: 180 minus twice the heading. For example,
     * heading 30 gives 120 and heading 90 gives 0.
     */
    private float getBulletRotationCorr(float f) {
        return 180.0F - (f * 2.0F);
    }

    /**
     * Same application-listener lookup as getResourceController, here for the data controller that
     * supplies the damage multipliers for each unit type.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }

}
