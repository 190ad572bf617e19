/*
 * Models one unit on the battle map, for either team, as a GraphObject with hit points, experience
 * levels, damage-over-time effects, push forces, freezing, death handling and its own overlay
 * drawing. init prepares an instance: it calls reset and then derives range, melee damage, size
 * multiplier and maximum HP from the team, size class and level. Each frame ProcessNextFrame runs
 * either the post-death drift or the living-unit sequence: reanimation, regeneration, timed life,
 * freeze, velocity and forces, the off-map check, the acid, nano and geri damage ticks, and the
 * periodic shield and heal lookups. Damage is applied through decreaseHp, which records the killer
 * and death reason, and the draw methods only read the resulting state.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.XpCost;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

public class MovingObject extends GraphObject {

    /**
     * deathreason holds NONE after reset. ProcessNextFrame sets STONED when the stone countdown
     * ends and OTHER when the unit leaves the map; any other value arrives through the deathreason
     * argument of decreaseHp.
     */
    public enum DeathReason {STONED, BLACKHOLE, FINISHED, OTHER, NONE}

    /**
     * In this class HUMAN units gain experience, get wave-scaled HP and shield and heal lookups,
     * and STONE units take rotation forces and spin. Every team other than HUMAN has incoming
     * damage divided in decreaseHp.
     */
    public enum Team {HUMAN, ENEMY, STONE, INVULNERABLE, EVERYTHING, EVERYTHINGEXCEPTSTONES, EVERYTHING_NOBIGOBJECTS, EVERYTHINGEXCEPTSTONES_NOBIGOBJECTS, HUMANANDSTONES}

    /**
     * Set to true by init and again when a hero finishes reanimating; callers read it to decide
     * whether a death sound may still play.
     */
    public boolean isDeathsoundavaiable() {
        return deathsoundavaiable;
    }

    public void setDeathsoundavaiable(boolean deathsoundavaiable) {
        this.deathsoundavaiable = deathsoundavaiable;
    }

    public void setMovingdirection(float movingdirection) {
        this.movingdirection = movingdirection;
    }

    public void setMovingspeed(float movingspeed) {
        this.movingspeed = movingspeed;
    }

    /**
     * Degrees added to the rotation of a STONE unit on every living frame. The amount is applied
     * per frame and is not scaled by frame time, and newRotationForce builds it up.
     */
    public float getRotationConstSpeed() {
        return RotationConstSpeed;
    }

    public void setRotationConstSpeed(float rotationConstSpeed) {
        RotationConstSpeed = rotationConstSpeed;
    }

    /**
     * reset clears this to 0; in this class it is otherwise only stored and returned by getHpmod.
     */
    public void setHpmod(float hpmod) {
        this.hpmod = hpmod;
    }

    /**
     * Escape target coordinates; setEscapeSeq fills them when an escape sequence starts.
     */
    private float escape_x = 0;
    /**
     * Countdown in frame-time units for doSmoke; when it runs out it refills to 1, so particles
     * spawn at most once per unit of frame time.
     */
    private float smokeeffect = 0;
    private float escape_y = 0;
    /**
     * Per-frame displacement added to the position in ProcessNextFrame, not scaled by frame time;
     * setLinearVelocity sets it.
     */
    private float xvel = 0;
    private float yvel = 0;
    /**
     * Animation clock for the beam and gatling frames; processStateTime wraps it back by 1000 so
     * the float keeps its precision.
     */
    private float stateTime = 0;
    private int killnum = 0;
    protected int group = -1;
    protected float xdiff = 0;
    protected float ydiff = 0;
    /**
     * timedlife counts down to an automatic death; maxtimedlife keeps the starting value so the
     * cyan bar can show what remains. Both are 0 for units without a time limit.
     */
    private float timedlife = 0;
    private float maxtimedlife = 0;
    /**
     * When true, the next living frame of a HUMAN unit runs the shield and heal lookup at once
     * instead of waiting for update_downcounter.
     */
    private boolean forceupdatestatus = false;
    boolean orderedtomove = false;
    private int upgradelevel = 1;
    /**
     * decreaseHp sets this to 100 and init and reset set it to 0; every HP-bar check requires it
     * to be above zero.
     */
    private float showhp = 0;
    private boolean is_heroe = false;
    private boolean regeneration = false;
    private double meleedamage = 0;
    private Tower killerTower = null;
    private MovingObject killerObject = null;
    /**
     * resetrouterandomplace sets this to 75 after a random teleport.
     */
    float showrandomteleportroute = 0;
    protected float idleframe = 0;
    /**
     * Stone-decay countdown; it starts at 20 and the unit dies as STONED when it reaches zero.
     */
    private float stonedowncounter = 0;

    private boolean isRegenerating = false;
    private boolean isReanimation = false;

    /**
     * Set by the periodic lookup when a heal or repair station is in reach; human regeneration
     * runs 60 times faster while it is set.
     */
    private boolean ishealrepair_boost = false;
    private float svenewx = 0;
    private float svenewy = 0;
    private BulletType.TTBulletType bullettype = BulletType.TTBulletType.MELEE;
    /**
     * Size-class factor from Functions.getSize; init multiplies the incoming HP by it before
     * computing maximum HP.
     */
    private int sizemultiplier = 1;
    /**
     * Random offset from 0 to 999 that desynchronises the yellow and orange flash cycle of this
     * unit's zapper arcs from other units.
     */
    private int flashseed = 0;
    /**
     * Offsets of the two extra acid clouds drawn around units larger than BIG. Each coordinate
     * lies between -19 and 19 and is re-rolled whenever AcidPlusPos_counter runs out; the nano and
     * geri groups below work the same way.
     */
    private float acid_plus_x1 = 0;
    private float acid_plus_y1 = 0;
    private float acid_plus_x2 = 0;
    private float acid_plus_y2 = 0;
    private float nano_plus_x1 = 0;
    private float nano_plus_y1 = 0;
    private float nano_plus_x2 = 0;
    private float nano_plus_y2 = 0;
    private float geri_plus_x1 = 0;
    private float geri_plus_y1 = 0;
    private float geri_plus_x2 = 0;
    private float geri_plus_y2 = 0;

    boolean enemybulletshooting = false;

    private DeathReason deathreason = DeathReason.NONE;

    /**
     * Current targets, newest first. clearAllDestenemies asks each target to drop this unit from
     * its own list as well, so the links stay two-way.
     */
    private LinkedList<MovingObject> destenemies = null;
    private float TmpRange = 0;
    float last_dest_distance = 0;
    /**
     * One-shot request: drawShapesLines draws the range circle once and then clears the flag.
     */
    private boolean drawrange = false;

    private boolean drawgatling = false;
    private boolean drawbeam = false;
    private boolean drawzapper = false;

    /**
     * Endpoint of the beam drawn by drawBeam, in game coordinates; drawbeam_y has no initialiser,
     * so it starts at the float default of 0.
     */
    private float drawbeam_x = 0;
    private float drawbeam_y;
    private float drawgatlin_x = 0;
    private float drawgatlin_y;
    private MdMap amap;
    /**
     * Countdown until the next shield and heal lookup for a HUMAN unit; it only drops on living
     * frames.
     */
    private float update_downcounter;
    /**
     * Factor applied to damage that does not ignore shields: 1 means no reduction. It is
     * recomputed only for HUMAN units as 1 - strongest shield / 100, so a 40 shield gives 0.6.
     */
    private float shielddivide;
    /**
     * Smoke emission angles: smokeangle1 lies in 0..179 for light damage and smokeangle2 in
     * 180..359 for heavy damage; init also rolls smokeangle3 and smokeangle4 for acid puffs.
     */
    private int smokeangle1;
    private int smokeangle2;
    /**
     * Chooses which of three geri cloud sprites drawGeriCloud uses; init rolls it as 0, 1 or 2.
     */
    private int gericloud_id = 0;

    /**
     * While true, setX and setY let the non-hero unit leave the wide bounds instead of being
     * placed back at random.
     */
    private boolean EscapeSeq;

    /**
     * Targets hit by this unit's zapper; drawY_Zapper prunes dead or out-of-range entries from the
     * head of the list.
     */
    private final LinkedList<MovingObject> zapperEnemies;
    private final LinkedList<Bullet> zapperBullets;
    /**
     * Speed and heading of the short drift after death, set by startDeadkwargsession and used
     * while the dead-drift countdown is positive.
     */
    private float deadkwargspeed;
    private float deadkwargrotation;

    private boolean ismainenemy;
    private boolean noforcedecrease;


    /**
     * Push force: the angle is in degrees and the power is distance per scaled time unit.
     * moveForces adds power*sin to x and subtracts power*cos from y, so angle 0 pushes toward
     * lower y and 90 toward higher x.
     */
    float aForceAngle;
    double aForcePower;

    int animationindex;

    BattleScreen battle;
    Team team;
    boolean fighting;
    /**
     * Index of the route point the unit has reached on amap; isRouteWarning compares it with the
     * route length.
     */
    int onRoute;
    float speedmodifier_tav;

    /**
     * hp is current health and max_hp its cap. baseHp is the size-multiplied initial HP that
     * levels scale from, and hp_reanimation is a hero's revival progress, equal to max_hp when
     * there is nothing to revive.
     */
    private double hp;
    private double max_hp;
    private double baseHp;
    private double hp_reanimation;
    private float hpmod;
    private double xp;
    /**
     * Experience needed for the next level; xp is kept below it by levelUpgradeWithXP.
     */
    private long xpnextlevel;
    /**
     * Base cost fed to XpCost for upgrade costs and totals; init raises any value of 0 or below to
     * 1.
     */
    private int basecost;
    private WaveElement.UnitSizeType unitSizetype;
    private ResourceController.UnitType unittype;

    /**
     * Damage-over-time strength applied per unit of frame time, paired with a frame counter that
     * drops by 1 each living frame however long the frame took. The nano and geri pairs below work
     * the same way.
     */
    private double acid_damage;
    private double acid_frame;
    private double nano_damage;
    private double nano_frame;
    private double geri_damage;
    private double geri_frame;

    /**
     * Position a HUMAN unit was ordered to via gotoXY.
     */
    private float home_x;
    private float home_y;

    private float movingspeed;
    private float movingdirection;
    private float RotationConstSpeed;

    // Enemy Boss
    private int bossindex;


    /**
     * amap is kept for isRouteWarning. The four tower and enemy credit lists are created here
     * because init and reset only clear them.
     */
    MovingObject(MdMap amap) {
        super();
        this.amap = amap;
        setEscape_x(0);
        setEscape_y(0);
        this.setRangeSprite(null);
        update_downcounter = 0;

        idleframe = 0;
        shielddivide = 1;
        smokeangle1 = (int) (Math.random() * 180);
        smokeangle2 = (int) (Math.random() * 180) + 180;
        gericloud_id = 0;
        EscapeSeq = false;

        // Runs while destenemies and the final zapperEnemies are still null, so both null checks
        // inside skip and nothing happens.
        clearAllDestenemies();

        zapperEnemies = new LinkedList<>();
        zapperBullets = new LinkedList<>();
        // Staggers which frame this unit scans for enemies, so units spread their scans; it also
        // derives the melee sound frame.
        setFramescanforenemies(MdMath.get_random(60));
        noforcedecrease = false;

        unittype = ResourceController.UnitType.SHIP;

        // These lists are declared further down but must exist before init or reset, which only
        // clear them.
        acidtowers = new LinkedList<>();
        nanotowers = new LinkedList<>();
        nanoenemies = new LinkedList<>();
        geritowers = new LinkedList<>();
    }


    public float getLast_dest_distance() {
        return last_dest_distance;

    }


    public float getMovingDirection() {
        return this.movingdirection;

    }

    public float getMovingSpeed() {
        return this.movingspeed;
    }


    void setDrawbeam(boolean drawbeam, float drawbeam_x, float drawbeam_y) {
        this.drawbeam = drawbeam;
        this.drawbeam_x = drawbeam_x;
        this.drawbeam_y = drawbeam_y;
    }


    void setDrawY_Zapper(boolean drawzapper) {
        this.drawzapper = drawzapper;
    }


    void setDrawgatling(boolean drawgatling, float drawgatlin_x, float drawgatlin_y) {
        this.drawgatling = drawgatling;
        this.drawgatlin_x = drawgatlin_x;
        this.drawgatlin_y = drawgatlin_y;
    }

    public DeathReason getDeathreason() {
        return this.deathreason;

    }

    public double getXp() {
        return xp;

    }

    /**
     * Total experience this unit represents, as computed by XpCost from level, current xp and base
     * cost, with hero or unit pricing.
     */
    public double getTotalXp() {
        return XpCost.getTotalXp(upgradelevel, xp, basecost, isHeroe() ? XpCost.TUpgradeType.HEROE : XpCost.TUpgradeType.UNITS);
    }

    /**
     * Requests an immediate shield and heal lookup on the next living frame, for example after
     * towers change.
     */
    public void updateStatus() {
        this.forceupdatestatus = true;
    }

    /**
     * Only HUMAN units collect experience. The amount also goes to the battle's total, and
     * levelUpgradeWithXP may then raise several levels at once.
     */
    public void increaseXP(float xp) {
        if (this.team == Team.HUMAN) {
            this.xp += xp;
            this.battle.increaseXp(xp);
            levelUpgradeWithXP();
        }
    }

    public WaveElement.UnitSizeType getUnitSizeType() {
        return unitSizetype;
    }

    /**
     * Marks the unit as ordered to move and stores the target as its home position; the movement
     * itself is done by the caller.
     */
    public void gotoXY(int x, int y) {
        this.orderedtomove = true;
        this.setHome_x(x);
        this.setHome_y(y);
   }

    /**
     * Stacks acid damage. Each hit adds fp = damage / 10 to acid_damage but never beyond 5 * fp of
     * the current hit, so repeated hits of 100 give 10, 20, 30, 40, 50 and then stay at 50. A
     * weaker hit whose cap lies below the current stack adds nothing. Duration is the longer of
     * the current frames and a new roll.
     */
    public void addAcidDamage(float timeInBullet, double damageInBullet, Tower tower) {
        double fp = damageInBullet / 10;
        if (this.is_heroe) {
            // A hero takes acid at a further 1/50 when the hero selected in the local data uses
            // melee bullets, whatever this unit's own bullet type is.
            if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
                if (getDataController().getLocalAdminDatas().getSelectedHeroe().getBulletType() == BulletType.TTBulletType.MELEE) {
                    fp = fp / 50;
                }
            }
        }
        // The duration is rolled between 0.9 and 1.1 times timeInBullet, so units hit together do
        // not all stop burning on the same frame.
        float t = (float) (timeInBullet * 0.9f + timeInBullet * 0.2f * Math.random());
        this.acid_frame = this.acid_frame > t ? this.acid_frame : t;
        if (getAcid_damage() < 5 * fp) {
            this.setAcid_damage(this.getAcid_damage() + fp);
            if (getAcid_damage() > 5 * fp) {
                this.setAcid_damage(5 * fp);
            }
        }
        // Each tower is recorded once and one of them is credited at random on each damage tick.
        if (tower != null) {
            if (!acidtowers.contains(tower)) {
                acidtowers.add(tower);
            }
        }

    }
    /**
     * Same stacking and duration rules as addAcidDamage without the hero reduction. The attacking
     * unit is recorded too, so a nano kill can be credited to a unit.
     */
    public void addNanoDamage(float timeInBullet, double damageInBullet, Tower tower, MovingObject enemy) {
        double fp = damageInBullet / 10;
        float t = (float) (timeInBullet * 0.9f + timeInBullet * 0.2f * Math.random());
        this.nano_frame = this.nano_frame > t ? this.nano_frame : t;
        if (getNano_damage() < 5 * fp) {
            this.setNano_damage(this.getNano_damage() + fp);
            if (getNano_damage() > 5 * fp) {
                this.setNano_damage(5 * fp);
            }
        }
        if (tower != null) {
            if (!nanotowers.contains(tower)) {
                nanotowers.add(tower);
            }
        }

        if (enemy != null) {
            if (!nanoenemies.contains(enemy)) {
                nanoenemies.add(enemy);
            }
        }
    }
    /**
     * Same stacking, duration and tower-credit rules as addAcidDamage, without the hero reduction.
     */
    public void addGeriDamage(float timeInBullet, double damageInBullet, Tower tower) {
        double fp = damageInBullet / 10;
        float t = (float) (timeInBullet * 0.9f + timeInBullet * 0.2f * Math.random());
        this.geri_frame = this.geri_frame > t ? this.geri_frame : t;
        if (getGeri_damage() < 5 * fp) {
            this.setGeri_damage(this.getGeri_damage() + fp);
            if (getGeri_damage() > 5 * fp) {
                this.setGeri_damage(5 * fp);
            }
        }
        if (tower != null) {
            if (!geritowers.contains(tower)) {
                geritowers.add(tower);
            }
        }

    }

    public double getFreezeCounter() {
        return freezeCounter;
    }

    /**
     * The unit is tinted cyan while frozen and white otherwise, but only when it is not fighting,
     * so the red fighting tint is kept.
     */
    public void setFreezeCounter(double freezeCounter) {
        this.freezeCounter = freezeCounter;
        if (!fighting) {
            if (this.freezeCounter > 0) {
                this.setColor(Color.CYAN);
            } else {
                this.setColor(Color.WHITE);
            }
        }
    }

    public int getAnimationindex() {
        return animationindex;
    }

    /**
     * Precondition of each pass of the level-up loop.
     */
    private boolean isLevelUpgradeAbleWithXP() {
        return this.xp >= this.xpnextlevel;
    }

    /**
     * Loops so a large gain can cross several levels. For example xp 250 with 100 needed spends
     * 100, raises the level, and then tries again against the new cost from setUpgradeLevel. The
     * missing HP (kulonbseg) is carried over, so a unit at 70/100 that rises to a 130 maximum ends
     * at 100/130.
     */
    private void levelUpgradeWithXP() {
        while (isLevelUpgradeAbleWithXP()) {
            this.battle.addUpMovingLevelUp(this.getX(), this.getY());
            this.xp = this.xp - this.xpnextlevel;
            this.upgradelevel++;
            this.setUpgradeLevel(this.upgradelevel);
            double kulonbseg = this.max_hp - hp;
            this.max_hp = XpCost.calcMaxHP(upgradelevel, (int) baseHp, isHeroe() ? XpCost.TUpgradeType.HEROE : XpCost.TUpgradeType.UNITS);
            this.hp = this.max_hp - kulonbseg;
            // A dead hero keeps its revival progress; only a living unit gets its reanimation bar
            // set full to the new maximum.
            if (hp > 0) {
                this.hp_reanimation = this.max_hp;
            }

            // Each level step is reported to the battle so it can refresh whatever depends on this
            // unit.
            this.battle.checkUpdatedObject(this);
        }
    }

    /**
     * Range grows linearly with level, which is capped at 10. Humans go from 160 at level 1 to 320
     * at level 10, so level 4 gives 3/9*160 + 160 = 213. Enemies go from 64 to 320.
     */
    private void UpdateRange() {
        if (this.team == Team.HUMAN) {
            this.setRange((int) ((((this.upgradelevel > 10 ? 10 : this.upgradelevel) - 1) / 9f) * (640 / 4) + (640 / 4)));
        } else {
            this.setRange((int) ((((this.upgradelevel > 10 ? 10 : this.upgradelevel) - 1) / 9f) * (1024 / 4) + (1024 / 16)));
        }
    }

    /**
     * Recomputes the cost of the next level and the range for the new level; it does not touch HP.
     */
    public void setUpgradeLevel(int upgradelevel) {
        this.upgradelevel = upgradelevel;
        this.xpnextlevel = XpCost.getUpgradeCost(this.upgradelevel, this.basecost, isHeroe() ? XpCost.TUpgradeType.HEROE : XpCost.TUpgradeType.UNITS);
        UpdateRange();
    }

    public int getSizeMultiplier() {
        return this.sizemultiplier;
    }


    /**
     * Convenience form that starts the unit at level 1 with no experience.
     */
    void init(BattleScreen battle, int animationindex, BulletType.TTBulletType bullettype, ResourceController.UnitType unittype, float x, float y, Team team, double hp, int basecost, float rot, WaveElement.UnitSizeType unitSizetype, boolean regeneration, boolean is_heroe, double meleedamage) {
        init(battle, animationindex, unittype, x, y, team, hp, basecost, rot, unitSizetype, regeneration, is_heroe, meleedamage, 1, 0, bullettype);
    }

    /**
     * Order matters here. reset runs after team, battle and the hero flag are set, because it
     * moves the unit through setX and setY and zeroes HP. Level and xp come next, since range and
     * maximum HP depend on them, and HP is set last from the computed maximum.
     */
    void init(BattleScreen battle, int animationindex, ResourceController.UnitType unittype, float x, float y, Team team, double hp, int basecost, float rot, WaveElement.UnitSizeType unitSizetype, boolean regeneration, boolean is_heroe, double meleedamage, int upgradelevel, double xp, BulletType.TTBulletType bullettype) {
        super.init();
        this.ismainenemy = false;
        this.isReanimation = false;
        this.bossindex = 0;
        this.is_heroe = is_heroe;
        last_dest_distance = 0;
        newborndefended = false;
        this.drawbeam = false;
        this.drawzapper = false;

        this.drawgatling = false;
        this.setDeathsoundavaiable(true);
        this.freezeCounter = 0;
        this.timedlife = 0;
        this.maxtimedlife = 0;
        this.RotationConstSpeed = 0;
        this.unittype = unittype;

        smokeangle1 = (int) (Math.random() * 180);
        smokeangle2 = (int) (Math.random() * 180) + 180;
        smokeangle3 = (int) (Math.random() * 180) + 90;
        smokeangle4 = (int) (Math.random() * 180) + 270;
        noforcedecrease = false;

        flashseed = (int) (Math.random() * 1000);

        this.bullettype = bullettype;
        this.team = team;

        acidtowers.clear();
        nanotowers.clear();
        nanoenemies.clear();
        geritowers.clear();
        this.battle = battle;

        this.regeneration = regeneration;
        // A base cost of 0 or below is raised to 1 before it reaches XpCost.
        if (basecost <= 0) {
            basecost = 1;
        }
        this.basecost = basecost;
        this.killnum = 0;


        this.reset();

        this.upgradelevel = upgradelevel;
        this.xp = xp;
        this.xpnextlevel = XpCost.getUpgradeCost(this.upgradelevel, this.basecost, isHeroe() ? XpCost.TUpgradeType.HEROE : XpCost.TUpgradeType.UNITS);


        // Enemy melee damage rises tenfold per size step above BIG: COLOSSAL x10, GIGANTIC x100
        // and GARGANTUAN x1000.
        if (this.team == Team.ENEMY) {
            if (unitSizetype == WaveElement.UnitSizeType.COLOSSAL) {
                meleedamage = 10 * meleedamage;
            } else if (unitSizetype == WaveElement.UnitSizeType.GIGANTIC) {
                meleedamage = 100 * meleedamage;
            } else if (unitSizetype == WaveElement.UnitSizeType.GARGANTUAN) {
                meleedamage = 1000 * meleedamage;
            }
        }
        this.setMeleedamage(meleedamage);


        UpdateRange();


        gericloud_id = (int) (Math.random() * 3);
        // The rotation is stored negated, matching the sign convention that setRotationForced
        // expects from callers.
        rot = -rot;

        this.unitSizetype = unitSizetype;
        this.hp = hp;
        this.sizemultiplier = Functions.getSize(this.unitSizetype);

        if (this.unitSizetype == WaveElement.UnitSizeType.COLOSSAL || this.unitSizetype == WaveElement.UnitSizeType.GIGANTIC || this.unitSizetype == WaveElement.UnitSizeType.GARGANTUAN) {

        }

        // HP is scaled by the size multiplier, and that scaled value becomes baseHp for every
        // later level calculation.
        this.hp = hp * sizemultiplier;
        // The stone flag is passed so stones can get their own radius handling in GraphObject.
        this.setRadius(Functions.getRadius(this.unitSizetype), (this.team == Team.STONE), false);


        this.setRotationForced(rot);

        this.animationindex = animationindex;
        baseHp = this.hp;

        this.max_hp = XpCost.calcMaxHP(this.upgradelevel, (int) baseHp, isHeroe() ? XpCost.TUpgradeType.HEROE : XpCost.TUpgradeType.UNITS);


        if (this.unitSizetype == WaveElement.UnitSizeType.COLOSSAL || this.unitSizetype == WaveElement.UnitSizeType.GIGANTIC || this.unitSizetype == WaveElement.UnitSizeType.GARGANTUAN) {

        }

        // Non-hero human units scale with wave progress
        if (team == Team.HUMAN) {
            // The ratio is computed in double so that wave 3 of 10 gives 0.3 instead of integer
            // division giving 0; on the first wave of a long game the unit is correspondingly
            // weak.
            if (!is_heroe) {
                this.max_hp = this.max_hp * ((double) battle.getNextWavecontroller().getWave() / (double) battle.getNextWavecontroller().getMaxWave());
            }
        }

        // A new unit starts at full health with a full reanimation bar, so no cyan bar shows.
        this.hp_reanimation = this.hp = this.max_hp;

        this.showhp = 0;
        this.orderedtomove = false;
        this.team = team;
        this.setX(x);
        this.setY(y);
        // The cloud offsets are rolled only now, because they depend on unitSizetype, which was
        // just set.
        initAcidPlusPos();
        initNanoPlusPos();
        initGeriPlusPos();

    }


    /**
     * SMALL and BIG units keep zero offsets and no timer. Larger units get a timer of 120 to 179
     * that ProcessNextFrame lowers by 100 per unit of frame time, so the offsets are re-rolled
     * every 1.2 to 1.8 units.
     */
    private void initAcidPlusPos() {
        AcidPlusPos_counter = 0;
        acid_plus_x1 = 0;
        acid_plus_y1 = 0;
        acid_plus_x2 = 0;
        acid_plus_y2 = 0;
        if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
            AcidPlusPos_counter = (float) (Math.random() * 60) + 120;
            acid_plus_x1 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            acid_plus_y1 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            acid_plus_x2 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            acid_plus_y2 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
        }

    }
    private void initNanoPlusPos() {
        NanoPlusPos_counter = 0;
        nano_plus_x1 = 0;
        nano_plus_y1 = 0;
        nano_plus_x2 = 0;
        nano_plus_y2 = 0;
        if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
            NanoPlusPos_counter = (float) (Math.random() * 60) + 120;
            nano_plus_x1 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            nano_plus_y1 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            nano_plus_x2 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            nano_plus_y2 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
        }

    }
    private void initGeriPlusPos() {
        GeriPlusPos_counter = 0;
        geri_plus_x1 = 0;
        geri_plus_y1 = 0;
        geri_plus_x2 = 0;
        geri_plus_y2 = 0;
        if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
            GeriPlusPos_counter = (float) (Math.random() * 60) + 120;
            geri_plus_x1 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            geri_plus_y1 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            geri_plus_x2 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
            geri_plus_y2 = (float) (0 + Math.random() * 19) * ((int) (Math.random() * 2) == 0 ? -1 : 1);
        }
    }




    /**
     * Nudges a new enemy away from its first destination when the two share a row or column, by
     * radius / 40 * 15 (15 for radius 40), so it starts a little behind the point. If either
     * destination coordinate is 0 the position is left as is.
     */
    void initnextdest(float nextdestx, float nextdesty) {
        if (this.team == Team.ENEMY) {
            if (nextdestx == 0 || nextdesty == 0) {

            } else {
                float move = ((getRadius() / 40) * 15);
                if (nextdestx==x){
                    if (nextdesty<this.y){
                        this.y=this.y+move;
                    }else{
                        this.y=this.y-move;
                    }
                }else if (nextdesty==y){
                    if (nextdestx<this.x){
                        this.x=this.x+move;
                    }else{
                        this.x=this.x-move;
                    }
                }
            }
        }
        // x and y may have been changed directly above; passing them through setX and setY applies
        // the bounds rules.
        this.setX(x);
        this.setY(y);
    }




    public void incKillNum() {
        killnum++;
    }



    /**
     * Towers credited for acid, nano and geri damage, and units credited for nano damage; each is
     * emptied once its effect's frames run out.
     */
    private LinkedList<Tower> acidtowers, nanotowers, geritowers;
    private LinkedList<MovingObject> nanoenemies;


    private int smokeangle3;
    private int smokeangle4;

    /**
     * Starting an escape restores full HP and aims the unit straight up or down at x unchanged. A
     * unit below y 256 heads for y 1024 and one at or above it for -1024, well past the edge it is
     * nearer to, while setX and setY stop placing it back.
     */
    public void setEscapeSeq(boolean EscapeSeq) {
        this.EscapeSeq = EscapeSeq;
        if (this.EscapeSeq) {
            this.setEscape_x(this.getX());
            this.setHPtoMax();
            if (this.getY() > 256) {
                this.setEscape_y(1024);
            } else {
                this.setEscape_y(-1024);
            }
        }
    }

    /**
     * Heroes are clamped to -96..608 and lose any push force on hitting the limit. Other units
     * beyond -320..832 are moved to a random x in 0..511 and lose their force, unless an escape
     * sequence is running.
     */
    @Override
    public void setX(float x) {
        if (this.is_heroe) {
            if (x < -96) {
                this.aForcePower = 0;
                x = -96;
            }
            if (x > 608) {
                this.aForcePower = 0;
                x = 608;
            }
        } else {
            if (x < -320 || x > 832) {
                if (!this.isEscapeseq()) {
                    x = (int) (Math.random() * 16 * 32);
                    this.aForcePower = 0;
                }
            }
        }
        super.setX(x);
    }

    public void setIdleFrame(float idleframe) {
        this.idleframe = idleframe;
    }

    /**
     * Same rules as setX for the y axis.
     */
    @Override
    public void setY(float y) {
        if (this.is_heroe) {
            if (y < -96) {
                this.aForcePower = 0;
                y = -96;
            }
            if (y > 608) {
                this.aForcePower = 0;
                y = 608;
            }
        } else {
            if (y < -320 || y > 832) {
                if (!this.isEscapeseq()) {
                    y = (int) (Math.random() * 16 * 32);
                    this.aForcePower = 0;
                }
            }
        }
        super.setY(y);
    }

    /**
     * When set, moveForces keeps the push power constant instead of letting it decay.
     */
    public void setNoforcedecrease(boolean noforcedecrease) {
        this.noforcedecrease = noforcedecrease;
    }


    /**
     * Countdowns for re-rolling the nano, geri and acid cloud offsets; see initAcidPlusPos.
     */
    private float NanoPlusPos_counter = 0;


    private float GeriPlusPos_counter = 0;
    private float AcidPlusPos_counter = 0;


    /**
     * Frame slot for enemy scanning. Framemeleesound is that slot plus 30, wrapped at 60, so a
     * unit scanning at 45 plays melee sound at 15.
     */
    private int framescanforenemies = 0;
    private int Framemeleesound = 0;

    private boolean deathsoundavaiable;


    public int getFramemeleesound() {
        return Framemeleesound;
    }



    public LinkedList<MovingObject> getZapperEnemies() {
        return zapperEnemies;
    }


    public LinkedList<Bullet> getZapperBullets() {
        return zapperBullets;
    }

    public Tower getKillerTower() {
        return killerTower;
    }

    public MovingObject getKillerObject() {
        return killerObject;
    }

    public void setKillerObject(MovingObject go) {
        this.killerObject = go;
    }

    /**
     * Zero or negative HP counts as dead; a dead hero may still be reanimating.
     */
    public boolean isAlive() {
        return this.hp > 0;
    }

    public double getHp() {
        return hp;
    }


    /**
     * Applies damage and records how the unit died. ignoreShield skips shielddivide, forcekill
     * sets HP to 0 whatever the amount, and the tower and unit credits are stored only when they
     * are non-null, so an earlier killer is kept. Each call that leaves HP at or below 0
     * overwrites the death reason, even on a unit that was already dead.
     */
    public void decreaseHp(boolean ignoreShield, double hp, DeathReason deathreason, Tower killerTower, MovingObject killerObject, boolean forcekill) {

        // Damage from a tower whose bullets are FREEZE is cut to 1/50.
        if (killerTower != null) {
            if (killerTower.getTowerType() != null) {
                if (killerTower.getTowerType().getBulletType() != null) {
                    if (killerTower.getTowerType().getBulletType().gettBulletType() == BulletType.TTBulletType.FREEZE) {
                        hp = hp / 50;
                    }
                }
            }
        }
        float changehp = (float) 1;

        // Damage to non-human units is divided by a factor depending on galaxy and unit size
        if (team != Team.HUMAN) {
            // Example: a BIG enemy in galaxy 2 has changehp 1.5 * 5 = 7.5, so 30 damage removes 4
            // HP; a SMALL enemy in galaxy 1 takes the full amount.
            if (getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy()>1){
                changehp=(float) 1.5;
            }
            switch (unitSizetype) {
                case BIG:
                    changehp = changehp * (float) 5.;
                    break;
                case COLOSSAL:
                    changehp = changehp * (float) 5.05;
                    break;
                case GIGANTIC:
                    changehp = changehp * (float) 5.3;
                    break;
                case GARGANTUAN:
                    changehp = changehp * (float) 5.4;
                    break;
                default:
                    break;
            }
        }

        if (ignoreShield) {
            this.setHp(this.hp - (hp / changehp));
        } else {
            this.setHp(this.hp - (hp * shielddivide / changehp));
        }
        if (forcekill) {
            this.setHp(0);
        }
        // Any hit, even one of zero, makes the HP bar visible.
        this.showhp = 100;
        // HP is floored at 0 so the bar and percent calculations never go negative.
        if (this.hp <= 0) {
            this.setHp(0);
            if (killerTower != null) {
                this.killerTower = killerTower;
            }
            if (killerObject != null) {
                this.killerObject = killerObject;
            }
            this.deathreason = deathreason;
        }
    }

    /**
     * Goes through setHp so a living hero's reanimation progress restarts.
     */
    public void resetHP() {
        this.setHp(0);
    }

    public void setHPtoMax() {
        this.hp = this.max_hp;
    }

    /**
     * When a living hero drops to 0 or below, its revival progress restarts from 0 and
     * doreanimation fills it back up. A hero already dead, or a non-hero, only has its HP set.
     */
    public void setHp(double hp) {
        if (hp <= 0 && this.is_heroe) {
            if (this.hp > 0) {
                this.hp_reanimation = 0;
            }
        }
        this.hp = hp;
    }

    /**
     * With reanim set, the revival bar is also filled to the new maximum, so no cyan bar appears.
     */
    public void setMaxHp(double hp, boolean reanim) {
        this.max_hp = hp;
        if (reanim) {
            this.hp_reanimation = this.max_hp;
        }
    }

    public void setXp(double xp) {
        this.xp = xp;
    }


    public float getTmpRange() {
        return TmpRange;
    }


    public boolean isMainEnemy() {
        return this.ismainenemy;
    }

    public void setMainEnemy(boolean mainEnemy) {
        this.ismainenemy = mainEnemy;
    }


    public int getBossIndex() {
        return this.bossindex;
    }

    public void setBossIndex(int index) {
        this.bossindex = index;
    }

    public Team getTeam() {
        return team;
    }


    public void setTmpRange(float tmpRange) {
        TmpRange = tmpRange;
    }

    /**
     * Starts a 20-point countdown once; later calls while it runs, or calls on a dead unit, do
     * nothing. ProcessNextFrame lowers it by 25 per unit of frame time, so the unit dies as STONED
     * about 0.8 units later.
     */
    public void initiateStoneDecay() {
        if (this.hp > 0) {
            if (stonedowncounter == 0) {
                stonedowncounter = 20;
            }
        }
    }

    /**
     * Starts the post-death drift. The countdown of 100 lasts one unit of frame time, the heading
     * is the current rotation plus a random turn within plus or minus 45 degrees, and drift speed
     * is 0.4 per frame. Damage-over-time frames are cleared so clouds stop drawing on the corpse.
     */
    public void startDeadkwargsession() {
        setDeadkwargdowncounter(100);
        this.deadkwargspeed = (float) 0.4;
        this.deadkwargrotation = this.getRotation() + 45 - (float) Math.random() * 90;

        this.setMovingdirection(this.deadkwargrotation);

        acid_frame = 0;
        geri_frame = 0;
        nano_frame = 0;

        this.setMovingspeed(0);
    }


    /**
     * Returns the unit to a neutral state. Targets are released first, so other units drop their
     * links to this one, and only then is destenemies replaced with a new list. Position goes
     * through setX and setY using the current hero flag, and HP, maximum HP and revival are all
     * zeroed until init sets them.
     */
    void reset() {

        clearAllDestenemies();
        this.setX(0);
        this.setY(0);
        this.setDeadkwargdowncounter(0);
        this.group = -1;
        this.xdiff = 0;
        this.ydiff = 0;
        this.deadkwargspeed = 0;
        this.deadkwargrotation = 0;
        this.ismainenemy = false;
        this.bossindex = 0;
        this.orderedtomove = false;
        this.EscapeSeq = false;
        this.setEscape_x(0);
        this.setEscape_y(0);
        this.setFramescanforenemies(MdMath.get_random(60));
        this.drawbeam = false;
        this.drawzapper = false;
        this.drawrange = false;


        this.showhp = 0;
        this.smokeangle1 = (int) (Math.random() * 180);
        this.smokeangle2 = (int) (Math.random() * 180) + 180;
        this.setHpmod(0);
        this.ishealrepair_boost = false;
        this.setRotationForced(0);
        this.showrandomteleportroute = 0;


        this.acidtowers.clear();
        this.nanotowers.clear();
        this.nanoenemies.clear();
        this.geritowers.clear();
        this.geri_frame = 0;
        this.nano_frame = 0;
        this.acid_frame = 0;
        this.freezeCounter = 0;
        this.setAcid_damage(0);
        this.setMovingdirection(0);
        this.setMovingspeed(0);
        this.setNano_damage(0);
        this.setGeri_damage(0);
        this.TmpRange = 0;
        this.aForceAngle = 0;
        this.aForcePower = 0;
        stonedowncounter = 0;
        this.speedmodifier_tav = 0;
        this.hp = this.max_hp = 0;
        this.setHpmod(0);
        this.hp_reanimation = this.max_hp;
        this.setSpeed(0);
        // Both inherited speed factors return to 1, meaning no slowdown; ProcessNextFrame sets the
        // freeze factor to 0.33 while frozen.
        this.speedmodifier_obj = 1;
        this.speedmodifier_freeze = 1;
        this.destenemies = new LinkedList<>();
        this.setSvenewx(0);
        this.setSvenewy(0);
        this.deathreason = DeathReason.NONE;
        this.setOnRoute(0);

    }

    public void setDrawRange(boolean drawrange) {
        this.drawrange = drawrange;
    }


    /**
     * Divides by max_hp, so callers check max_hp > 0 first; after reset both are 0.
     */
    private float getHppercent() {
        return (float) (hp / max_hp);
    }

    private float getHp_reanimation_percent() {
        return (float) (hp_reanimation / max_hp);
    }

    /**
     * Teleports the unit to a random point in 0..511 on both axes, shows the teleport marker for
     * 75 and steps one route point back. From route index 0 this gives -1, which leaves
     * newborndefended as it was.
     */
    public void resetrouterandomplace() {
        this.showrandomteleportroute = 75;
        this.setSvenewx((float) Math.random() * 32 * 16);
        this.setSvenewy((float) Math.random() * 32 * 16);


        this.setX(this.getSvenewx());
        this.setY(this.getSvenewy());


        if (this.onRoute >= 0) {
            this.setOnRoute(this.onRoute - 1);
        }
    }

    public float getAngle() {
        return this.getRotation();
    }

    public void setAngleDest(float angle) {
        this.setRotationDest(angle);
    }


    public int getOnRoute() {
        return this.onRoute;
    }

    public double getMax_hp() {
        return this.max_hp;
    }



    public float getHpmod() {
        return hpmod;
    }

    /**
     * Any index of 0 or more ends the newborn protection against off-map death; negative indexes
     * leave it untouched.
     */
    public void setOnRoute(int onRoute) {
        if (onRoute >= 0) {
            newborndefended = false;
        }
        this.onRoute = onRoute;
    }

    public double getForcePower() {
        return aForcePower;
    }

    public float getForceAngle() {
        return aForceAngle;
    }

    public void setForcePower(double strength) {
        this.aForcePower = strength;
    }

    public void setForceAngle(float angle) {
        this.aForceAngle = angle;
    }

    /**
     * Called with frame time already scaled by 100. The unit moves power * time along the force
     * angle, and power drops by 0.01 per scaled unit, which is 1 per unit of frame time, so a push
     * of 3 dies out after 3 units. A negative power left by that step is snapped to 0.
     */
    private void moveForces(float timeSinceLastFrame) {

        if (this.getForcePower() > 0) {
            this.setX((float) (this.getX() + (this.getForcePower() * timeSinceLastFrame * Math.sin(Math.toRadians(getForceAngle())))));
            this.setY((float) (this.getY() - (this.getForcePower() * timeSinceLastFrame * Math.cos(Math.toRadians(getForceAngle())))));

            if (!noforcedecrease) {
                this.setForcePower(this.getForcePower() - (timeSinceLastFrame * (0.01f)));
            }
        } else {
            if (this.getForcePower() != 0) {
                this.setForcePower(0);
            }
        }

    }


    /**
     * One-frame exemption from the off-map death, set by a black hole pull and cleared after each
     * living frame's check.
     */
    private boolean blackholed = false;
    /**
     * Protects a newly spawned unit from the off-map death until setOnRoute gets a non-negative
     * index.
     */
    boolean newborndefended = false;

    public void setBlackHoled() {
        this.blackholed = true;
    }
    /**
     * Only stones spin. A positive power is used as given; otherwise the current push force, if
     * any, supplies both power and angle.
     */
    public void addRotationForce(float angle, double power, float koradatszot) {
        if (this.getTeam() == MovingObject.Team.STONE) {
            if (power > 0) {
                this.newRotationForce(power, angle, koradatszot);
            } else {
                if (this.getForcePower() > 0) {
                    this.newRotationForce(this.getForcePower(), this.getForceAngle(), koradatszot);
                }
            }

        }
    }
    /**
     * Normalises the angle into 0..359 and splits it into a pair 180 degrees apart.
     * MdMath.angleBetween, given koradatszog and that pair, decides whether the spin is negative,
     * and the spin is half the power. The existing spin then changes this way: the same sign keeps
     * the larger magnitude and an opposite sign adds, so spin 2 with 3 gives 3 and spin 2 with -1
     * gives 1.
     */
    private void newRotationForce(double power, float angle, float koradatszog) {

        while (angle < 0) {
            angle = angle + 360;
        }
        while (angle >= 360) {
            angle = angle - 360;
        }
        float telek;
        if (angle >= 180) {
            telek = angle;
            angle = angle - 180;
        } else {
            telek = angle + 180;
        }
        double poweradd = MdMath.angleBetween(koradatszog, angle, telek) ? -power : power;
        poweradd = poweradd / 2;
        float distance = (float) poweradd;

        if (this.getRotationConstSpeed() < 0) {
            if (distance > 0) {
                this.setRotationConstSpeed(this.getRotationConstSpeed() + distance);
            } else {
                if (this.getRotationConstSpeed() < distance) {
                    this.setRotationConstSpeed(this.getRotationConstSpeed());
                } else {
                    this.setRotationConstSpeed(distance);
                }
            }
        } else {
            if (distance > 0) {
                if (this.getRotationConstSpeed() > distance) {
                    this.setRotationConstSpeed(this.getRotationConstSpeed());
                } else {
                    this.setRotationConstSpeed(distance);
                }
            } else {
                this.setRotationConstSpeed(this.getRotationConstSpeed() + distance);
            }
        }


    }

    /**
     * Larger units resist pushes: BIG takes 1/2, COLOSSAL 1/4, GIGANTIC 1/16 and GARGANTUAN 1/64.
     * With no current force the push is taken as is; otherwise newForce blends it with the current
     * one.
     */
    public void addForce(float angle, double strength) {
        switch (this.unitSizetype) {
            case BIG:
                strength = strength / 2;
                break;
            case COLOSSAL:
                strength = strength / 4;
                break;
            case GIGANTIC:
                strength = strength / 16;
                break;

            case GARGANTUAN:
                strength = strength / 64;
                break;

            default:
                break;
        }

        if (this.getForcePower() == 0) {
            this.setForcePower(strength);
            this.setForceAngle(angle);
        } else {
            this.newForce(this.getForcePower(), this.getForceAngle(), strength, angle);
        }

    }




    /**
     * Only sizes not listed below regenerate, such as SMALL. Humans heal 1% of maximum HP per unit
     * of frame time, 60% with the heal or repair boost, and other teams heal 0.1%; HP is capped at
     * the maximum. It is called with unscaled frame time.
     */
    private void doregeneration(float timeSinceLastFrame) {
        isRegenerating = this.hp < this.max_hp;
        if (this.getUnitSizeType() == WaveElement.UnitSizeType.COLOSSAL
                || this.getUnitSizeType() == WaveElement.UnitSizeType.GARGANTUAN
                || this.getUnitSizeType() == WaveElement.UnitSizeType.GIGANTIC
                || this.getUnitSizeType() == WaveElement.UnitSizeType.BIG) {
            isRegenerating = false;
        }
        if (isRegenerating) {
            if (this.getTeam() == Team.HUMAN) {
                this.hp += this.max_hp * 0.01f * timeSinceLastFrame * (ishealrepair_boost ? 60 : 1);
            } else {
                this.hp += this.max_hp * 0.001f * timeSinceLastFrame;
            }
            if (hp > max_hp) {
                hp = max_hp;
            }
        }
    }

    public boolean isHeroe() {
        return is_heroe;
    }

    /**
     * A dead hero's revival bar fills by 2% of maximum HP per unit of frame time, so from 0 it
     * takes 50 units. When full, the hero comes back at full HP and may play a death sound again.
     */
    private void doreanimation(float timeSinceLastFrame) {
        if (this.is_heroe) {
            if (!(hp > 0)) {
                isReanimation = this.getHp_reanimation() < this.max_hp;
                if (isReanimation) {
                    this.setHp_reanimation(this.getHp_reanimation() + this.max_hp * 0.02f * timeSinceLastFrame);
                    if (this.getHp_reanimation() >= this.max_hp) {
                        this.setHp_reanimation(this.max_hp);
                        this.hp = this.max_hp;
                        this.setDeathsoundavaiable(true);
                        isReanimation = false;
                    }
                }
            }
        }
    }

    /**
     * Per-frame update. A dead unit with drift time left only drifts. Otherwise the steps run in
     * order: reanimation, regeneration, timed life, smoke, freeze, velocity, stone spin, zapper
     * sound, stone decay, forces, the off-map check, and on living units the three
     * damage-over-time ticks and the periodic shield and heal lookup.
     */
    @Override
    void ProcessNextFrame(float timeSinceLastFrame) {
        super.ProcessNextFrame(timeSinceLastFrame);

        // The cloud-offset timers only run for units large enough to show extra clouds.
        if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
            AcidPlusPos_counter = AcidPlusPos_counter - timeSinceLastFrame * 100;
            NanoPlusPos_counter = NanoPlusPos_counter - timeSinceLastFrame * 100;
            GeriPlusPos_counter = GeriPlusPos_counter - timeSinceLastFrame * 100;
            if (AcidPlusPos_counter < 0) {
                initAcidPlusPos();
            }
            if (NanoPlusPos_counter < 0) {
                initNanoPlusPos();
            }
            if (GeriPlusPos_counter < 0) {
                initGeriPlusPos();
            }
        }

        if (!this.isAlive() && this.getDeadkwargdowncounter() > 0) {

            // The drift countdown loses 100 per unit of frame time and is floored at 0, which ends
            // the drift on a later frame.
            this.setDeadkwargdowncounter(this.getDeadkwargdowncounter() - (timeSinceLastFrame * 100));
            if (this.getDeadkwargdowncounter() < 0) {
                this.setDeadkwargdowncounter(0);
            }

            setLinearVelocity(deadkwargspeed * (float) Math.sin(Math.toRadians(deadkwargrotation + 180)), deadkwargspeed * (float) Math.cos(Math.toRadians(deadkwargrotation + 180)));
            this.setX(this.getX() + this.getXvel());
            this.setY(this.getY() + this.getYvel());

        } else {
            if (!this.isAlive() && this.is_heroe) {
                this.doreanimation(timeSinceLastFrame);
            } else {
                this.isReanimation = false;
            }

            // Regeneration runs only for living, damaged units with regeneration enabled; in every
            // other case the regeneration animation is switched off.
            if (this.isAlive() && hp < max_hp && regeneration) {
                this.doregeneration(timeSinceLastFrame);
            } else {
                this.isRegenerating = false;
            }



            // When timed life runs out, the unit's HP is set to 0 through setHp and the rest of
            // the frame still runs.
            if (timedlife > 0) {
                timedlife -= timeSinceLastFrame;
                if (timedlife <= 0) {
                    this.setHp(0);
                    timedlife = 0;
                    if (this.isAlive()) {
                        return;
                    }
                }
            }
            this.doSmoke(timeSinceLastFrame);


            // From here timeSinceLastFrame is scaled by 100; the freeze, stone, force and damage
            // code below all assume this scale.
            timeSinceLastFrame = timeSinceLastFrame * 100;
            // The freeze counter drops by 100 per unit of frame time. While it is positive the
            // unit moves at 0.33 speed, and when it ends the tint returns to white.
            if (this.freezeCounter > 0) {
                this.freezeCounter = this.freezeCounter - 1 * timeSinceLastFrame;
                if (this.freezeCounter <= 0) {
                    this.freezeCounter = 0;
                    this.setColor(Color.WHITE);

                }
                this.speedmodifier_freeze = (float) 0.33;
            } else {
                this.speedmodifier_freeze = (float) 1;
            }

            // Velocity is added once per frame without time scaling.
            this.setX(this.getX() + this.getXvel());
            this.setY(this.getY() + this.getYvel());
            if (this.getTeam() == MovingObject.Team.STONE) {
                if (this.getRotationConstSpeed() != 0) {
                    this.setRotation(this.getRotation() + this.getRotationConstSpeed());
                }
            }




            // While this unit holds zapper targets, the hit sound repeats at most once every 2
            // units of frame time; the counter is lowered with the unscaled time (scaled / 100).
            if (zapperEnemies != null) {
                if (zapperEnemies.size() > 0) {
                    this.setSounddowncounter(this.getSounddowncounter() - (timeSinceLastFrame / 100));
                    if (this.getSounddowncounter() <= 0) {
                        this.setSounddowncounter(2);

                        if (this.getBullettype() == BulletType.TTBulletType.ZAPPER) {
                            getResourceController().playSoundQueue(SoundController.Sounds.tower_zapper_hit);
                        } else if (this.getBullettype() == BulletType.TTBulletType.YZAPPER) {
                            getResourceController().playSoundQueue(SoundController.Sounds.tower_yzapper_hit);
                        }

                    }
                }
            }



            // Lowered by scaled time / 4, which is 25 per unit of frame time.
            if (stonedowncounter > 0) {
                stonedowncounter = stonedowncounter - (timeSinceLastFrame / 4);
                if (stonedowncounter <= 0) {
                    stonedowncounter = 0;
                    this.setHp(0);
                    this.deathreason = DeathReason.STONED;
                }
            }


            this.moveForces(timeSinceLastFrame);
            // Units that left the map die
            if (this.getX() + this.getRadius() < 0 || this.getY() + this.getRadius() < 0 || this.getX() - this.getRadius() > 512 || this.getY() - this.getRadius() > 512) {
                // A unit is off the map only when it lies wholly outside the 512 by 512 field,
                // radius included. Heroes, units pulled by a black hole this frame and protected
                // newborns are exempt.
                if (!is_heroe) {
                    if (!blackholed) {
                        if (!newborndefended) {
                            this.setHp(0);
                            this.deathreason = DeathReason.OTHER;
                        }
                    }
                }
            }

            blackholed = false;

            if (this.isAlive()) {
                // Each living frame uses up one acid frame, however long the frame was, and deals
                // acid_damage * frame time. The same raw amount is added to the battle's damage
                // total before shields or the size divisor reduce it in decreaseHp.
                if (this.acid_frame > 0) {
                    this.acid_frame = this.acid_frame - (1);
                    this.battle.setTotaldamage(this.battle.getTotaldamage() + (float) (this.getAcid_damage() * timeSinceLastFrame / 100));
                    Tower acid_tower = null;
                    if (acidtowers.size() > 0) {
                        // Credit for this tick goes to one of the recorded acid towers at random.
                        int randomtower = (int) (Math.random() * acidtowers.size());
                        if (randomtower >= acidtowers.size()) {
                            randomtower = acidtowers.size() - 1;
                        }
                        acid_tower = acidtowers.get(randomtower);
                    }
                    this.decreaseHp(false, (this.getAcid_damage() * timeSinceLastFrame / 100), DeathReason.OTHER, acid_tower, null, false);
                    // Once the unit dies, the acid stops so no further ticks or clouds follow.
                    if (this.getHp() <= 0) {
                        this.setAcid_damage(0);
                        this.acid_frame = 0;
                    }
                }

                // Only the tower credits are cleared when the acid ends; acid_damage itself is
                // kept, so a later addAcidDamage stacks onto the old value up to its cap.
                if (this.acid_frame <= 0) {
                    acidtowers.clear();
                }

                // Same tick rules as acid; the nano tick also picks a random recorded attacker
                // unit to credit.
                if (this.nano_frame > 0) {
                    this.nano_frame = this.nano_frame - (1);
                    this.battle.setTotaldamage(this.battle.getTotaldamage() + (float) (this.getNano_damage() * timeSinceLastFrame / 100));
                    Tower nano_tower = null;
                    if (nanotowers.size() > 0) {
                        int randomtower = (int) (Math.random() * nanotowers.size());
                        if (randomtower >= nanotowers.size()) {
                            randomtower = nanotowers.size() - 1;
                        }
                        nano_tower = nanotowers.get(randomtower);
                    }
                    MovingObject nano_enemy = null;
                    if (nanoenemies.size() > 0) {
                        int randomenemy = (int) (Math.random() * nanoenemies.size());
                        if (randomenemy >= nanoenemies.size()) {
                            randomenemy = nanoenemies.size() - 1;
                        }
                        nano_enemy = nanoenemies.get(randomenemy);
                    }


                    this.decreaseHp(false, (this.getNano_damage() * timeSinceLastFrame / 100), DeathReason.OTHER, nano_tower, nano_enemy, false);



                    if (this.getHp() <= 0) {
                        this.setNano_damage(0);
                        this.nano_frame = 0;
                    }


                }

                if (nano_frame <= 0) {
                    nanotowers.clear();
                    nanoenemies.clear();
                }


                // Same tick rules as acid, with random credit among the geri towers.
                if (this.geri_frame > 0) {
                    this.geri_frame = this.geri_frame - (1);
                    this.battle.setTotaldamage(this.battle.getTotaldamage() + (float) (this.getGeri_damage() * timeSinceLastFrame / 100));
                    Tower geri_tower = null;
                    if (geritowers.size() > 0) {
                        int randomtower = (int) ((float) Math.random() * geritowers.size());
                        if (randomtower < geritowers.size()) {
                            geri_tower = geritowers.get(randomtower);
                        } else {
                            geri_tower = geritowers.get(0);
                        }
                    }
                    this.decreaseHp(false, (this.getGeri_damage() * timeSinceLastFrame / 100), DeathReason.OTHER, geri_tower, null, false);
                    if (this.getHp() <= 0) {
                        this.setGeri_damage(0);
                        this.geri_frame = 0;
                    }


                }

                if (geri_frame <= 0) {
                    geritowers.clear();
                }


                // With time already scaled by 100, this countdown drops by 10000 per unit of frame
                // time.
                if (update_downcounter > 0) {
                    update_downcounter = update_downcounter - (timeSinceLastFrame * 100);
                }

                // Periodic check of nearby shield towers and heal/repair stations
                if ((this.update_downcounter <= 0) || this.forceupdatestatus) {

                    // Enemies skip the lookup, so their shielddivide stays as it was and the
                    // countdown stays at or below 0.
                    if (this.team == Team.HUMAN) {

                        this.forceupdatestatus = false;
                        float max_shield = 0;
                        this.ishealrepair_boost = false;
                        // The refill of 250 to 349 lasts about 0.025 to 0.035 units of frame time,
                        // with random spacing so human units do not all check on the same frame.
                        update_downcounter = (int) (Math.random() * 100) + 250;

                        shielddivide = 1;
                        if (battle.getShieldTowers().size() > 0) {

                            for (int i = 0; i < battle.getShieldTowers().size(); i++) {
                                // A shield tower counts when the unit's centre plus a 16 margin
                                // lies inside its range. Only the strongest shield in reach
                                // applies, not the sum: shields 20 and 40 give shielddivide 0.6.
                                if (MdMath.distance(battle.getShieldTowers().get(i).getX(), battle.getShieldTowers().get(i).getY(), this.getX(), this.getY()) + 16 <= battle.getShieldTowers().get(i).getRange()) {
                                    if (max_shield < battle.getShieldTowers().get(i).getShield()) {
                                        max_shield = battle.getShieldTowers().get(i).getShield();
                                    }
                                }
                            }


                            shielddivide = 1 - (max_shield / 100);
                        }


                        if (battle.getHealRepairs().size() > 0) {

                            int index = -1;
                            for (int i = 0; i < battle.getHealRepairs().size(); i++) {
                                // Here the 16 margin extends the station's range instead; the
                                // first station in reach is enough for the boost.
                                if (MdMath.distance(battle.getHealRepairs().get(i).getX(), battle.getHealRepairs().get(i).getY(), this.getX(), this.getY()) <= battle.getHealRepairs().get(i).getRange() + 16) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index > -1) {
                                this.ishealrepair_boost = true;
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Converts a game distance into GUI pixels for drawing on the GUI batch.
     */
    private float convdist(float dist) {


        return battle.getBattleGuiController().ConvertGameDistToGuiDist(dist);
    }

    /**
     * The bar colours split the health percentage into above 50% green, 25 to 50% yellow, and 25%
     * or less red; at 30% only the yellow check passes.
     */
    public boolean isDrawHpBar() {
        return (this.getMax_hp() > 0 && showhp > 0);
    }

    private boolean isDrawHPGreen() {
        return (this.getMax_hp() > 0 && showhp > 0 && this.getHppercent() > 0.5);
    }

    public boolean isDrawHPYellow() {
        return (this.getMax_hp() > 0 && showhp > 0 && this.getHppercent() > 0.25 && this.getHppercent() <= 0.5);
    }

    public boolean isDrawHPRed() {
        return (this.getMax_hp() > 0 && showhp > 0 && this.getHppercent() <= 0.25);
    }

    /**
     * Cyan covers two bars: a hero's unfinished revival and the remaining timed life of a unit
     * that has one.
     */
    public boolean isDrawHPCyan() {
        return (this.is_heroe && this.getHp_reanimation() < this.getMax_hp()) || (this.maxtimedlife > 0 && this.timedlife > 0);
    }

    public boolean isDrawHPMagenta() {
        return this.team == Team.HUMAN;
    }


    /**
     * The bar starts one graphic radius left of the centre and one radius up. It is as wide as the
     * diameter times the health fraction and one 3.5th of the radius high, so radius 14 at 50%
     * gives 14 by 4 game units before conversion.
     */
    public void drawFilledBoxes_GREEN(SpriteBatch spriteBatch) {
        if (spriteBatch != null) {
            if (isDrawHPGreen()) {
                Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), (int) this.getY(), 0));
                spriteBatch.draw(getResourceController().b5x5white,
                        bc.x - convdist(this.getRadiusGraph()),
                        bc.y + convdist(this.getRadiusGraph()),
                        convdist((this.getRadiusGraph() * 2 * this.getHppercent())),
                        convdist(this.getRadiusGraph() / (3.5f)));
            }
        }
    }

    public void drawFilledBoxes_RED(SpriteBatch spriteBatch) {
        if (spriteBatch != null) {
            if (isDrawHPRed()) {
                Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), (int) this.getY(), 0));
                spriteBatch.draw(getResourceController().b5x5white,
                        bc.x - convdist(this.getRadiusGraph()),
                        bc.y + convdist(this.getRadiusGraph()),
                        convdist((this.getRadiusGraph() * 2 * this.getHppercent())),
                        convdist(this.getRadiusGraph() / (3.5f)));
            }
        }
    }

    public void drawFilledBoxes_YELLOW(SpriteBatch spriteBatch) {
        if (spriteBatch != null) {
            if (isDrawHPYellow()) {
                Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), (int) this.getY(), 0));
                spriteBatch.draw(getResourceController().b5x5white,
                        bc.x - convdist(this.getRadiusGraph()),
                        bc.y + convdist(this.getRadiusGraph()),
                        convdist((this.getRadiusGraph() * 2 * this.getHppercent())),
                        convdist(this.getRadiusGraph() / (3.5f)));
            }
        }
    }

    /**
     * The revival bar is drawn only for human heroes. The timed-life bar is 32 game units at full
     * time and shrinks in proportion, 2 units high, placed below the unit.
     */
    public void drawFilledBoxes_CYAN(SpriteBatch spriteBatch) {

        Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), this.getY(), 0));
        if (spriteBatch != null) {
            if (this.getHp_reanimation() < this.getMax_hp() && this.is_heroe && this.getTeam() == Team.HUMAN) {
                spriteBatch.draw(getResourceController().b5x5white,
                        bc.x - convdist(this.getRadiusGraph()),
                        bc.y + convdist(this.getRadiusGraph()),
                        convdist((this.getRadiusGraph() * 2 * this.getHp_reanimation_percent())),
                        convdist(this.getRadiusGraph() / (3.5f)));
            }
        }

        if (this.maxtimedlife > 0 && this.timedlife > 0) {
            Vector3 bc_ = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), this.getY(), 0));
            if (spriteBatch != null) {
                spriteBatch.draw(getResourceController().b5x5white,
                        bc_.x - convdist(16),
                        bc_.y - convdist(18),
                        convdist((32 / this.maxtimedlife) * this.timedlife),
                        convdist(2));
            }
        }

    }


    /**
     * Shows progress toward the next level as 32 * xp / xpnextlevel game units wide.
     */
    public void drawFilledBoxes_MAGENTA(SpriteBatch spriteBatch) {

        if (isDrawHPMagenta()) {
            Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), (int) this.getY(), 0));
            spriteBatch.draw(getResourceController().b5x5white,
                    bc.x - convdist(16),
                    bc.y - convdist(16),
                    convdist((32f / this.xpnextlevel) * (float) this.xp),
                    convdist(2));
        }
    }


    /**
     * Builds an outline from four strips of the 5x5 white texture: top, bottom, left and right,
     * each thickness wide.
     */
    private void drawStrokeRect(SpriteBatch spriteBatch, float startX, float startY, float width, float height, float thickness) {
        spriteBatch.draw(getResourceController().b5x5white, startX, startY, width, thickness);
        spriteBatch.draw(getResourceController().b5x5white, startX, startY + height - thickness, width, thickness);
        spriteBatch.draw(getResourceController().b5x5white, startX, startY, thickness, height);
        spriteBatch.draw(getResourceController().b5x5white, startX + width - thickness, startY, thickness, height);
    }

    /**
     * Draws the collision square in game coordinates and, when requested once, the range sprite
     * scaled to the range diameter. The batch is ended and restarted, which flushes the queued
     * draws, before the range tint is set.
     */
    public void drawShapesLines(SpriteBatch spriteBatch) {
        this.drawStrokeRect(spriteBatch, this.getX() - this.getRadius(), this.getY() - this.getRadius(), this.getRadius() * 2, this.getRadius() * 2, 2);

        if (this.getRange() > 0) {
            if (this.drawrange) {
                this.drawrange = false;

                spriteBatch.end();
                spriteBatch.begin();
                spriteBatch.setColor(Const.UNIT_RANGECOLOR);
                spriteBatch.draw(this.getRangeSprite(), (this.getX() - this.getRange()), (this.getY() - this.getRange()), (this.getRange() * 2), (this.getRange() * 2));
            }
        }
    }


    /**
     * Keeps the animation clock between 0 and 1000 so float precision does not degrade over long
     * battles.
     */
    public void processStateTime(float timeSinceLastFrame) {
        stateTime += timeSinceLastFrame;
        if (stateTime > 1000) {
            stateTime = stateTime - 1000;
        }
    }

    /**
     * Acid clouds are shown only on living units; the nano and geri checks below do not test
     * whether the unit is alive.
     */
    public boolean isAcidDraw() {
        if (this.isAlive()) {
            if (this.acid_frame > 0) {
                return true;
            }
        }
        return false;
    }


    public boolean isGeriDraw() {
        return this.geri_frame > 0;
    }


    public boolean isNanoDraw() {
        return this.nano_frame > 0;
    }

    /**
     * Shows the route warning animation, two graphic radii wide, when the unit nears the end of
     * its route; the frame time is offset by the inherited stateTimeStart.
     */
    public void drawRoutewarning(SpriteBatch spriteBatch, float stateTime) {
        if (this.isRouteWarning()) {
            TextureRegion routewarning = getResourceController().routewarning.getKeyFrame((stateTime + stateTimeStart) * 60, true);
            float sizewarning = this.getRadiusGraph() * 2;
            spriteBatch.setColor(Color.WHITE);
            if (routewarning != null) {
                spriteBatch.draw(routewarning, this.getX() - sizewarning / 2, this.getY() - sizewarning / 2, 0, 0, sizewarning, sizewarning, 1, 1, 0);
            }
        }
    }

    /**
     * Clouds are 38 units wide on units larger than SMALL and 15 on SMALL ones. Units larger than
     * BIG get two extra clouds at the rolled offsets. Positions are game coordinates, unlike the
     * GUI-converted bars.
     */
    public void drawAcid(SpriteBatch spriteBatch) {
        if (isAcidDraw()) {
            Sprite bulletcloud = getResourceController().bulletcloud_acid;
            spriteBatch.setColor(Color.WHITE);
            if (bulletcloud != null) {
                float sizeshape;
                if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL) {
                    sizeshape = 38;
                } else {
                    sizeshape = 15;
                }
                spriteBatch.draw(bulletcloud, this.getX() - sizeshape / 2, this.getY() - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
                    spriteBatch.draw(bulletcloud, this.getX() + this.acid_plus_x1 - sizeshape / 2, this.getY() + this.acid_plus_y1 - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                    spriteBatch.draw(bulletcloud, this.getX() + this.acid_plus_x2 - sizeshape / 2, this.getY() + this.acid_plus_y2 - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                }
            }
        }
    }

    /**
     * Reaches the asset holder through the running application listener.
     */
    @Override
    ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    public void drawNanoCloud(SpriteBatch spriteBatch, float stateTime) {
        if (isNanoDraw()) {
            TextureRegion bulletcloud = getResourceController().bulletcloud_nano.getKeyFrame((stateTime + stateTimeStart) * 60, true);
            spriteBatch.setColor(Color.WHITE);
            if (bulletcloud != null) {
                float sizeshape;
                if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL) {
                    sizeshape = 38;
                } else {
                    sizeshape = 15;
                }
                spriteBatch.draw(bulletcloud, this.getX() - sizeshape / 2, this.getY() - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
                    spriteBatch.draw(bulletcloud, this.getX() + this.nano_plus_x1 - sizeshape / 2, this.getY() + this.nano_plus_y1 - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                    spriteBatch.draw(bulletcloud, this.getX() + this.nano_plus_x2 - sizeshape / 2, this.getY() + this.nano_plus_y2 - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                }
            }
        }
    }


    /**
     * gericloud_id 0 and 1 choose the first two sprites; any other value chooses the third.
     */
    public void drawGeriCloud(SpriteBatch spriteBatch) {
        if (isGeriDraw()) {
            Sprite bulletcloud = null;
            if (gericloud_id == 0) {
                bulletcloud = getResourceController().tower_gericannon_bullet1;
            } else if (gericloud_id == 1) {
                bulletcloud = getResourceController().tower_gericannon_bullet2;
            } else {
                bulletcloud = getResourceController().tower_gericannon_bullet3;
            }
            spriteBatch.setColor(Color.WHITE);
            if (bulletcloud != null) {
                float sizeshape;
                if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL) {
                    sizeshape = 38;
                } else {
                    sizeshape = 15;
                }
                spriteBatch.draw(bulletcloud, this.getX() - sizeshape / 2, this.getY() - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                if (this.getUnitSizeType() != WaveElement.UnitSizeType.SMALL && this.getUnitSizeType() != WaveElement.UnitSizeType.BIG) {
                    spriteBatch.draw(bulletcloud, this.getX() + this.geri_plus_x1 - sizeshape / 2, this.getY() + this.geri_plus_y1 - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                    spriteBatch.draw(bulletcloud, this.getX() + this.geri_plus_x2 - sizeshape / 2, this.getY() + this.geri_plus_y2 - sizeshape / 2, 0, 0, sizeshape, sizeshape, 1, 1, 0);
                }
            }
        }
    }


    /**
     * Freeze time left, lowered by 100 per unit of frame time in ProcessNextFrame;
     * setFreezeCounter also updates the tint.
     */
    double freezeCounter = 0;


    /**
     * Once per unit of frame time, damaged ships emit smoke and damaged creatures emit acid
     * particles: at 10% HP or less with the heavy-damage angle, at 50% or less with the light one.
     * A unit with max 200 and 15 HP uses smokeangle2. Acid on the unit adds two smoke puffs for
     * either type.
     */
    private void doSmoke(float timeSinceLastFrame) {
        if (unittype == ResourceController.UnitType.SHIP) {
            smokeeffect -= timeSinceLastFrame;
            if (smokeeffect <= 0) {
                smokeeffect = 1;
                if (hp <= max_hp * 0.1) {
                    this.battle.addSmokeParticle(this.getX(), this.getY(), smokeangle2);
                } else if (hp <= max_hp / 2) {
                    this.battle.addSmokeParticle(this.getX(), this.getY(), smokeangle1);
                }
                if (this.acid_frame > 0) {
                    this.battle.addSmokeParticle(this.getX(), this.getY(), smokeangle3);
                    this.battle.addSmokeParticle(this.getX(), this.getY(), smokeangle4);
                }
            }
        } else if (unittype == ResourceController.UnitType.CREATURE) {
            smokeeffect -= timeSinceLastFrame;
            if (smokeeffect <= 0) {
                smokeeffect = 1;
                if (hp <= max_hp * 0.1) {
                    this.battle.addAcidParticle(this.getX(), this.getY(), smokeangle2);
                } else if (hp <= max_hp / 2) {
                    this.battle.addAcidParticle(this.getX(), this.getY(), smokeangle1);
                }
                if (this.acid_frame > 0) {
                    this.battle.addSmokeParticle(this.getX(), this.getY(), smokeangle3);
                    this.battle.addSmokeParticle(this.getX(), this.getY(), smokeangle4);
                }
            }
        }
    }

    public boolean isHealrepair_boost() {
        return ishealrepair_boost;
    }

    /**
     * Warns on the last three route points and beyond: with a route of 10 points, indexes 7 and up
     * trigger it.
     */
    public boolean isRouteWarning() {
        if (amap != null) {
            return onRoute >= amap.getRoute().size() - 3;
        }
        return false;
    }

    boolean setenemyisonroutetoTrue() {
        return true;
    }

    boolean setisonroutetoFalse() {
        return false;
    }

    public boolean isRegenDraw() {
        return isRegenerating;
    }

    public boolean isReanimDraw() {
        return isReanimation;
    }

    void draw(float timeSinceLastFrame, SpriteBatch spriteBatch, boolean paused) {

    }


    /**
     * Skipped while the unit is in its post-death drift. Otherwise the sprite is two graphic radii
     * wide, centred on the unit, and drawn with its origin at its centre.
     */
    public void drawBrutalEnemy(SpriteBatch spriteBatch) {
        if (!(!this.isAlive() && this.getDeadkwargdowncounter() > 0)) {
            Sprite sp = getResourceController().brutal_enemy;
            if (sp != null) {
                int ir = (int) this.getRadiusGraph();
                Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), this.getY(), 0));
                spriteBatch.draw(sp,
                        bc.x - convdist(ir),
                        bc.y - convdist(ir),
                        convdist((ir)),
                        convdist((ir)),
                        convdist(ir) * 2,
                        convdist(ir) * 2,
                        1, 1, 0
                );
            }
        }
    }

    /**
     * Shown while doregeneration reports healing; its size follows the unit's graphic radius.
     */
    public void drawRegeneration(SpriteBatch spriteBatch, float stateTime) {
        if (this.isRegenerating) {
            TextureRegion sp = getResourceController().regeneration.getKeyFrame((stateTime) * 60, true);
            if (sp != null) {
                int ir = (int) this.getRadiusGraph();
                Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), this.getY(), 0));
                spriteBatch.draw(sp,
                        bc.x - convdist(ir),
                        bc.y - convdist(ir),
                        convdist((ir)),
                        convdist((ir)),
                        convdist(ir) * 2,
                        convdist(ir) * 2,
                        1, 1, 0
                );
            }
        }
    }



    /**
     * The revival animation has a fixed size of 32 game units, independent of the unit's radius.
     */
    public void drawReanimation(SpriteBatch spriteBatch, float stateTime) {
        if (this.isReanimation) {
            TextureRegion sp = getResourceController().reanimation.getKeyFrame((stateTime) * 60, true);
            if (sp != null) {
                int ir = (int) (32 / 2);
                Vector3 bc = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(this.getX(), this.getY(), 0));
                spriteBatch.draw(sp,
                        bc.x - convdist(ir),
                        bc.y - convdist(ir),
                        convdist((ir)),
                        convdist((ir)),
                        convdist(ir) * 2,
                        convdist(ir) * 2,
                        1, 1, 0
                );
            }
        }
    }


    // 2 force average
    private void newForce(double wind1, float winddirection1, double wind2, float winddirection2) {
        // Blends two forces. The angular gap, taken the short way round, is halved and scaled by
        // weaker / stronger, and the result angle moves that far from the stronger direction
        // toward the weaker. Power is the stronger power times (1 - shift / 180). Example: 4 at 90
        // and 2 at 0 give a gap of 90, half 45, times 0.5 = 22.5, so the angle is 67.5 and the
        // power 4 * 0.875 = 3.5. The angle may fall outside 0..359.
        float resultallanyit = winddirection1 - winddirection2;
        float resultallanyit2 = (Math.abs(resultallanyit) > 180 ? (winddirection1 > winddirection2 ? 0 : 1) : (winddirection1 > winddirection2 ? 1 : 0)) == 1 ? (360 - (winddirection2 - winddirection1)) : (360 - resultallanyit);
        resultallanyit2 = resultallanyit2 / 2;
        if (resultallanyit2 > 180) {
            resultallanyit2 = resultallanyit2 - 180;
        }
        if (resultallanyit2 < 0) {
            resultallanyit2 = resultallanyit2 + 180;
        }

        // The weaker-to-stronger power ratio; 0.1 is used when the stronger power is 0.
        double duodecself;
        if (wind1 > wind2) {
            if (wind1 == 0) {
                duodecself = (double) 0.1f;
            } else {
                duodecself = (double) wind2 / (double) wind1;
            }
        } else {

            if (wind2 == 0) {
                duodecself = (double) 0.1f;
            } else {
                duodecself = (double) wind1 / (double) wind2;
            }
        }
        resultallanyit2 = resultallanyit2 * (float) (duodecself);
        float nothing = 0;


        if (winddirection1 > winddirection2) {
            if (!(wind1 > wind2)) {
                if (Math.abs(resultallanyit) > 180) {
                    nothing = winddirection2 - resultallanyit2;
                } else {
                    nothing = winddirection2 + resultallanyit2;
                }
            } else {
                if (Math.abs(resultallanyit) > 180) {
                    nothing = winddirection1 + resultallanyit2;
                } else {
                    nothing = winddirection1 - resultallanyit2;
                }
            }
        } else {
            if (!(wind1 > wind2)) {
                if (Math.abs(resultallanyit) > 180) {
                    nothing = winddirection2 + resultallanyit2;
                } else {
                    nothing = winddirection2 - resultallanyit2;
                }
            } else {
                if (!(Math.abs(resultallanyit) > 180)) {
                    nothing = winddirection1 + resultallanyit2;
                } else {
                    nothing = winddirection1 - resultallanyit2;
                }
            }
        }



        // Power shrinks as the result turns away from the stronger force and never exceeds it.
        double max_wind;
        if (wind1 > wind2) {
            max_wind = wind1;
            if (wind1 == 0) {
                max_wind = 0;
            } else {
                max_wind = (wind1 * (1 - (Math.abs(winddirection1 - (nothing)) / 180)));
                if (max_wind > wind1) {
                    max_wind = wind1;
                }
            }
        } else {
            max_wind = wind2;
            if (wind2 == 0) {
                max_wind = 0;
            } else {
                max_wind = (wind2 * (1 - (Math.abs(winddirection2 - (nothing)) / 180)));
                if (max_wind > wind2) {
                    max_wind = wind2;
                }
            }
        }
        if (max_wind > wind1 && max_wind > wind2) {
            if (wind1 > wind2) {
                max_wind = wind1;
            } else {
                max_wind = wind2;
            }
        }
        this.setForceAngle((float) nothing);
        this.setForcePower(max_wind);
    }

    public double getAcid_damage() {
        return acid_damage;
    }

    public double getAcid_frame() {
        return acid_frame;
    }


    public double getNano_damage() {
        return nano_damage;
    }
    public double getGeri_damage() {
        return geri_damage;
    }

    public double getNano_frame() {
        return nano_frame;
    }
    public double getGeri_frame() {
        return geri_frame;
    }

    public void setAcid_frame(double acid_frame) {
        this.acid_frame = acid_frame;
    }

    public void setNano_frame(double nano_frame) {
        this.nano_frame = nano_frame;
    }

    public void setGeri_frame(double geri_frame) {
        this.geri_frame = geri_frame;
    }

    /**
     * Asks each target to drop this unit from its own lists first, so no unit keeps a link to one
     * that no longer targets it, and then empties both target lists.
     */
    public void clearAllDestenemies() {
        if (destenemies != null) {

            for (int i = 0; i < destenemies.size(); i++) {
                if (destenemies.get(i) != null) {
                    destenemies.get(i).removeDestenemy(this);
                }
            }

            while (destenemies.size() > 0) {
                destenemies.remove(0);
            }
        }
        if (zapperEnemies != null) {
            while (zapperEnemies.size() > 0) {
                zapperEnemies.remove(0);
            }
        }
    }

    public int getDestenemiesCount() {
        return destenemies.size();
    }

    /**
     * Returns null for an index past the end instead of throwing.
     */
    public MovingObject getDestenemy(int index) {
        if (index < destenemies.size()) {
            return destenemies.get(index);
        }
        return null;
    }

    public boolean isEscapeseq() {
        return EscapeSeq;
    }

    public boolean isDestenemy(MovingObject object) {
        return destenemies.contains(object);
    }

    /**
     * Removes the object from both the target list and the zapper list.
     */
    public void removeDestenemy(GraphObject go) {
        destenemies.remove(go);
        zapperEnemies.remove(go);
    }

    /**
     * New targets go to the front. When the unit already holds its maximum, a target is added only
     * with clear_first, which drops the oldest one at the back. With lookat, the unit turns at
     * once toward a target it just added.
     */
    public void addDestenemy(MovingObject go, boolean clear_first, boolean lookat) {
        boolean enemyadded = false;
        if (acceptMoreEnemies()) {
            if (!destenemies.contains(go)) {
                destenemies.addFirst((MovingObject) go);
                enemyadded = true;
            }
        } else {
            if (clear_first) {
                destenemies.removeLast();
                destenemies.addFirst((MovingObject) go);
                enemyadded = true;
            }
        }

        if (enemyadded) {
            if (lookat) {
                this.setRotationForced(180-MdMath.angle2p(this.getX(), this.getY(), go.getX(), go.getY()));
            }
        }
    }

    /**
     * COLOSSAL, GIGANTIC and GARGANTUAN units can hold up to 10 targets; every other size holds
     * one.
     */
    public boolean acceptMoreEnemies() {
        if (this.unitSizetype == WaveElement.UnitSizeType.COLOSSAL || this.unitSizetype == WaveElement.UnitSizeType.GARGANTUAN || this.unitSizetype == WaveElement.UnitSizeType.GIGANTIC) {
            if (getDestenemiesCount() < 10) {
                return true;
            }
        } else {
            if (getDestenemiesCount() == 0) {
                return true;
            }
        }
        return false;
    }


    public int getFramescanforenemies() {
        return framescanforenemies;
    }


    /**
     * Entering a fight tints the unit red. Leaving it does not restore the tint, which the next
     * setFreezeCounter or the end of a freeze changes.
     */
    void setFighting(boolean fighting) {
        this.fighting = fighting;
        if (this.fighting) {
            this.setColor(Color.RED);
        }
    }

    public boolean isFighting() {
        return this.fighting;
    }


    /**
     * The melee sound frame sits 30 frames after the scan frame within a 60-frame cycle; for
     * example a scan frame of 45 gives 15.
     */
    void setFramescanforenemies(int framescanforenemies) {
        this.framescanforenemies = framescanforenemies;
        this.Framemeleesound = this.framescanforenemies + 30;
        if (Framemeleesound >= 60) {
            Framemeleesound = Framemeleesound - 60;
        }
    }


    public float getSvenewx() {
        return svenewx;
    }

    void setSvenewx(float svenewx) {
        this.svenewx = svenewx;
    }

    public float getSvenewy() {
        return svenewy;
    }

    void setSvenewy(float svenewy) {
        this.svenewy = svenewy;
    }


    public ResourceController.UnitType getUnittype() {
        return unittype;
    }


    public int getUpgradelevel() {
        return upgradelevel;
    }


    public int getKillnum() {
        return killnum;
    }

    public void setKillnum(int killnum) {
        this.killnum = killnum;
    }

    public float getVelocity() {
        return 0;
    }

    void setLinearVelocity(float xvel, float yvel) {
        this.xvel = xvel;
        this.yvel = yvel;
    }

    public float getXvel() {
        return xvel;
    }

    public float getYvel() {
        return yvel;
    }


    /**
     * A cheap speed measure: the sum of the absolute axis velocities, not their Euclidean length.
     */
    float getLinearVelocity() {
        return Math.abs(getXvel()) + Math.abs(getYvel());
    }

    public BulletType.TTBulletType getBullettype() {
        return bullettype;
    }


    /**
     * Sets both values, so the timed-life bar starts full and shrinks as ProcessNextFrame counts
     * down.
     */
    void setTimedlife(float timedlife) {
        this.timedlife = timedlife;
        this.maxtimedlife = timedlife;
    }


    public float getEscape_x() {
        return escape_x;
    }

    public float getEscape_y() {
        return escape_y;
    }


    public float getXdiff() {
        return this.xdiff;
    }

    public float getYdiff() {
        return this.ydiff;
    }

    public void setGeri_damage(double geri_damage) {
        this.geri_damage = geri_damage;
    }

    public void setAcid_damage(double acid_damage) {
        this.acid_damage = acid_damage;
    }

    public void setNano_damage(double nano_damage) {
        this.nano_damage = nano_damage;
    }

    public float getHome_y() {
        return home_y;
    }

    public void setHome_y(float y) {
        this.home_y = y;
    }

    public float getHome_x() {
        return home_x;
    }

    public void setHome_x(float x) {
        this.home_x = x;
    }

    public double getHp_reanimation() {
        return hp_reanimation;
    }

    public void setHp_reanimation(double hp_reanimation) {
        this.hp_reanimation = hp_reanimation;
    }

    public void setEscape_x(float escape_x) {
        this.escape_x = escape_x;
    }

    public void setEscape_y(float escape_y) {
        this.escape_y = escape_y;
    }


    /**
     * Reaches the shared data controller through the running application listener, like
     * getResourceController.
     */
    DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }


    public boolean isDrawbeam() {
        return this.drawbeam;
    }

    public boolean isDrawYZapper() {
        return this.drawzapper;
    }


    public boolean isDrawGatling() {
        return this.drawgatling;
    }


    /**
     * Looks for the first living target within range and aims the beam at it. A living target out
     * of range clears the whole list, and dead entries are skipped. The beam starts 6 units to the
     * side and 8 forward of the centre, runs distance - 6 long and 16 wide, and is drawn at the
     * stored endpoint. Without a valid target it turns off for later frames.
     */
    public void drawBeam(SpriteBatch spriteBatch) {
        if (isDrawbeam()) {
            if (!this.isAlive()) {
                this.clearAllDestenemies();
            }
            boolean valid = false;
            for (int i = 0; i < destenemies.size(); i++) {
                if (destenemies.get(i) != null) {
                    if (destenemies.get(i).isAlive()) {
                        if (this.getRange() >= MdMath.distance(this.getX(), this.getY(), destenemies.get(i).getX(), destenemies.get(i).getY())) {
                            this.setDrawbeam(true, destenemies.get(i).getX(), destenemies.get(i).getY());
                            valid = true;
                            break;
                        } else {
                            destenemies.clear();
                        }
                    }
                }
            }


            if (drawbeam) {
                TextureRegion tr = getResourceController().tower_beam_bullet.getKeyFrame((stateTime) * 60, true);
                float distance = MdMath.distance(this.getX(), this.getY(), drawbeam_x, drawbeam_y);
                int angle = MdMath.angle2p(this.getX(), this.getY(), drawbeam_x, drawbeam_y) + 90;
                float middle = distance;
                spriteBatch.draw(tr, this.getX() + MdMath.sin(angle + 90) * 6 + MdMath.sin(angle) * 8, this.getY() - MdMath.cos(angle + 90) * 6 - MdMath.cos(angle) * 8, 0, 0, middle - 6, 16, 1, 1, angle);
            }
            if (!valid) {
                this.setDrawbeam(false, 0, 0);
            }
        }
    }


    /**
     * Works like drawBeam with a 16-unit side offset and a distance - 16 length, and adds a 32 by
     * 32 hit animation at the target point.
     */
    public void drawGatlin(SpriteBatch spriteBatch) {
        if (isDrawGatling()) {
            if (!this.isAlive()) {
                this.clearAllDestenemies();
            }
            boolean valid = false;
            for (int i = 0; i < destenemies.size(); i++) {
                if (destenemies.get(i) != null) {
                    if (destenemies.get(i).isAlive()) {
                        if (this.getRange() >= MdMath.distance(this.getX(), this.getY(), destenemies.get(i).getX(), destenemies.get(i).getY())) {
                            this.setDrawgatling(true, destenemies.get(i).getX(), destenemies.get(i).getY());
                            valid = true;
                            break;
                        } else {
                            destenemies.clear();
                        }
                    }
                }
            }

            if (drawgatling) {
                TextureRegion tr = getResourceController().tower_gatlinggun_r_bullet.getKeyFrame((stateTime) * 60, true);
                float distance = MdMath.distance(this.getX(), this.getY(), drawgatlin_x, drawgatlin_y);
                int angle = MdMath.angle2p(this.getX(), this.getY(), drawgatlin_x, drawgatlin_y) + 90;
                float middle = distance - 16;
                spriteBatch.draw(tr, this.getX() + MdMath.sin(angle + 90) * 16 + MdMath.sin(angle) * 8, this.getY() - MdMath.cos(angle + 90) * 16 - MdMath.cos(angle) * 8, 0, 0, middle, 16, 1, 1, angle);
                TextureRegion tr2 = getResourceController().bullethit_gatlinggun.getKeyFrame((stateTime) * 60, true);
                spriteBatch.draw(tr2, drawgatlin_x - 16, drawgatlin_y - 16, 0, 0, 32, 32, 1, 1, 0);
            }
            if (!valid) {
                this.setDrawgatling(false, 0, 0);
            }
        }
    }


    /**
     * Removes dead or out-of-range targets from the head of the zapper list until the first one is
     * valid; entries behind it are not checked. An arc is drawn to every remaining target, yellow
     * when (flashseed + index + the battle's flash random) is divisible by 4 and orange otherwise,
     * so seed 5, index 1 and random 2 give yellow.
     */
    public void drawY_Zapper(SpriteBatch spriteBatch, float stateTime) {
        if (isDrawYZapper()) {
            if (!this.isAlive()) {
                this.clearAllDestenemies();
            }
            boolean valid = false;
            while (zapperEnemies.size() > 0) {
                if (zapperEnemies.get(0) != null) {
                    if (zapperEnemies.get(0).isAlive()) {
                        if (this.getRange() >= MdMath.distance(this.getX(), this.getY(), zapperEnemies.get(0).getX(), zapperEnemies.get(0).getY())) {
                            this.setDrawY_Zapper(true);
                            valid = true;
                            break;
                        } else {
                            zapperEnemies.remove(0);
                        }
                    } else {
                        zapperEnemies.remove(0);
                    }
                }
            }
            if (!valid) {
                this.setDrawY_Zapper(false);
            }
            if (drawzapper) {
                for (int i = 0; i < zapperEnemies.size(); i++) {
                    if (this.battle != null) {
                        if (((flashseed + i + this.battle.getFlashrand()) % 4) == 0) {
                            spriteBatch.setColor(Color.YELLOW);
                        } else {
                            spriteBatch.setColor(Color.ORANGE);
                        }
                    } else {
                        spriteBatch.setColor(Color.ORANGE);
                    }
                    this.battle.flash(spriteBatch, this.getX(), this.getY(), zapperEnemies.get(i).getX(), zapperEnemies.get(i).getY(), stateTime, i + flashseed);
                }
            }

        }
    }


    public double getMeleedamage() {
        return meleedamage;
    }

    /**
     * init stores the value already multiplied by the enemy size factor.
     */
    void setMeleedamage(double meleedamage) {
        this.meleedamage = meleedamage;
    }

    public int getGroup() {
        return this.group;
    }


}
