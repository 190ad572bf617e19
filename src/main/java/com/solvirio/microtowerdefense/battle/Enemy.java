/*
 * Represents a pooled enemy unit that walks a map's route of grid points, fights defenders it
 * touches and can fire bullets at towers or human units. init builds it from an enemy type, a size
 * class and wave modifiers, scaling hit points, speed and firing range by size and current level;
 * reset clears it so the pool can reuse it. ProcessNextFrame runs once per frame after init: it
 * counts down the fire timer, then handles the escape sequence, target scans and shooting, and
 * route following with a sideways offset per segment. When the route is used up it costs lives.
 * The map, battle and enemy type are shared references held only from init until reset.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.Pointf;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Const;

import java.util.LinkedList;

/**
 * Pool.Poolable lets the battle's pools recycle instances; because reset nulls the map, battle and
 * type, a recycled enemy must pass through init again before ProcessNextFrame.
 */
public class Enemy extends MovingObject implements Pool.Poolable
{
    /**
     * Null after reset, and getMoneyAward returns 0 while it is.
     */
    private EnemyType enemyType;
    private float damagemodifier;
    private boolean isFirstappearance;
    private int seed; //the id for this enemy to generate
    private MdMap amap;
    /**
     * Counts down by the scaled frame delta in ProcessNextFrame; a shooter can fire only once it
     * is no longer positive.
     */
    private float rof; //wait time to next fire
    private LinkedList<MovingObject> adestobjects = null;
    private LinkedList<Tower> adesttowers = null;
    
    private WaveElement.UnitSizeType SizeType;
    /**
     * Base sideways factor; getDeflection multiplies it by getRadiusGraph to get a pixel offset
     * from the route's centre line.
     */
    private float deflection=0;
    private BattleScreen battle;
    /**
     * Current pixel offset added to every waypoint target; replaced each time the enemy moves onto
     * a new route segment.
     */
    private Pointf defletionPoint;
    /**
     * Holds the value returned by setenemyisonroutetoTrue or setisonroutetoFalse, so it tracks
     * whether a waypoint has been reached or the enemy has left the route to chase.
     */
    private boolean isonroute;
    /**
     * Throttles target scans; a shot is only tried on the frame this drops from 1 to 0.
     */
    private int nextscan=0;
    
    public Enemy(MdMap amap)
    {
        super(amap);
        setMainEnemy(false);
        setBossIndex(0);
        isinbrutalwave=false;
    }
    
    public EnemyType getEnemyType() {
        return enemyType;
    }
    
    public WaveElement.UnitSizeType getSizeType() {
        return SizeType;
    }
    
    /**
     * Runs the parent reset and death reports before clearing enemy state; the target lists are
     * reused when present, so a recycle doesn't allocate them again.
     */
    @Override
    public void reset() {
        super.reset();
        sendDeathReportAll();
        isinbrutalwave=false;
        setMainEnemy(false);
        setBossIndex(0);
        
        if(getAdestobjects()==null) {
            setAdestobjects(new LinkedList<MovingObject>());;
        }
        else {
            adestobjects.clear();
        }
        if(getAdesttowers()==null) {
            setAdesttowers(new LinkedList<Tower>());;
        }
        else {
            adesttowers.clear();
        }
        
        team=Team.ENEMY;
        setDeflection(0);
        resetRof();
        enemyType=null;
        amap=null;
        battle=null;
    }
    
    private boolean isinbrutalwave;
    public boolean isInBrutalWave() {
        return isinbrutalwave;
    }
    
    /**
     * Returns an offset perpendicular to segment a to b: vertical segments shift along x,
     * horizontal ones along y. Example: a=(3,5), b=(3,2), base 0.5, radius 15 gives a.y>b.y and so
     * (7.5, 0). A null point gives (0, 0).
     */
    private Pointf getDeflection(float aBaseDeflection, 
                                 Point a, Point b)
    {
        Pointf apoint=new Pointf(0, 0);
        if(a == null || b == null) {return apoint;}
        if(a.x==b.x)
        {
            if(a.y > b.y)
                apoint.setX(aBaseDeflection*getRadiusGraph()); //down
            else
                apoint.setX(-aBaseDeflection*getRadiusGraph()); //up
        }
        else
            if(a.x>b.x)
                apoint.setY(-aBaseDeflection*getRadiusGraph()); //left
            else
                apoint.setY(aBaseDeflection*getRadiusGraph()); //right
        return apoint;
    }
    
    /**
     * Computes the offset for a to b, then applies the b to route2 rule on top. At a corner the
     * two rules set different axes, so both parts survive; on a straight run the second overwrites
     * the first. Example: a=(2,2), b=(2,5), route2=(4,5), base 1, radius 15 gives x=-15 and then
     * y=+15.
     */
    private Pointf getDeflectionForward(float aBaseDeflection, 
                                 Point a, Point b, Point route2)
    {
        if(route2 == null) return getDeflection(aBaseDeflection, a, b);
        Pointf apoint=new Pointf(0, 0);
        if(a == null || b == null) {return apoint;}
        if(a.x==b.x)
        {
            if(a.y > b.y) {apoint.setX(getRadiusGraph()*aBaseDeflection);} //down
            else
                apoint.setX(-aBaseDeflection*getRadiusGraph()); //up
        }
        else
            if(a.x>b.x)
                apoint.setY(-aBaseDeflection*getRadiusGraph()); //left
            else {
                apoint.setY(getRadiusGraph()*aBaseDeflection);}
        
        if(b.x==route2.x)
        {
            if(b.y > route2.y) {apoint.setX(aBaseDeflection*getRadiusGraph());} //down
            else
                apoint.setX(-aBaseDeflection*getRadiusGraph()); //up
        }
        else
            if(b.x>route2.x)
                apoint.setY(-aBaseDeflection*getRadiusGraph()); //left
            else {
                apoint.setY(aBaseDeflection*getRadiusGraph());}
        
        return apoint;
    }
    
    public float getDamagemodifier() {
        return damagemodifier;
    }
    
    /**
     * The route must hold at least two points, since index 1 is read without a check, and abattle
     * must be non-null because the size branches and animation lookup use it.
     */
    public void init(int aid, BattleScreen abattle, 
                      EnemyType atype, MdMap amap, 
                      WaveElement.UnitSizeType asizegroup, 
                      float deflection, float ahpmod, 
                      float damagemodifier, float aspeedmodifier, 
                      boolean isFirstappearance, 
                      int seed,
                      boolean isinbrutalwave)
    {
        // Starts at the first route point in pixels, grid*32-16. Hit points are the base times
        // ahpmod, truncated, and the last argument is that value /5 times damagemodifier. Example:
        // base 100, ahpmod 1.5 gives 150 HP and 30*damagemodifier.
        super.init(abattle, 
               aid, 
               BulletType.TTBulletType.MELEE, 
               atype.getUnitType(), 
               amap.getRoute().get(0).x*32-16.0f, 
               amap.getRoute().get(0).y*32-16.0f, 
               Team.ENEMY, 
               (int)((float)(atype.getBaseHP()*ahpmod)), 
               atype.getBaseHP(),
               0, 
               asizegroup, 
               atype.getUnitType()==ResourceController.UnitType.CREATURE, 
               false,
               (float)(atype.getBaseHP()*ahpmod)/5f*damagemodifier);
        
        if(asizegroup==WaveElement.UnitSizeType.GIGANTIC||
           asizegroup==WaveElement.UnitSizeType.GARGANTUAN) {
        }
        else
            if(asizegroup==WaveElement.UnitSizeType.COLOSSAL) {
            }
        
        setHpmod(ahpmod);
        this.speedmodifier_obj=aspeedmodifier;
        setDeflection(deflection);
        setDamagemodifier(damagemodifier);
        setFirstappearance(isFirstappearance);
        setSeed(seed);
        this.amap=amap;
        this.enemyType=atype;
        // The first wait is random between 0.9 and 1.1 of ROF_MAX, then divided by 5. The first
        // shot therefore comes sooner than later ones, which resetRof sets without the division.
        rof=(float)((float)(Const.ROF_MAX*0.9f+Math.random()*Const.ROF_MAX*
                            0.2f));
        rof/=5f;
        this.isinbrutalwave=isinbrutalwave;
        
        setMainEnemy(false);
        setBossIndex(0);
        
        setAdestobjects(new LinkedList<MovingObject>());
        setAdesttowers(new LinkedList<Tower>());
        
        SizeType=asizegroup;
        Point p1=amap.getRoute().get(0);
        LinkedList<Point> routePoints = amap.getRoute();
        Point p2=routePoints.get(1);
        // The offset for the first segment comes from route points 0 and 1.
        defletionPoint=getDeflection(deflection, p1, p2);
        
        // The radius by size is 15, 38, 64 and 112; GARGANTUAN and any other size get 160.
        if(asizegroup==WaveElement.UnitSizeType.SMALL) {setRadius(15, team==Team.STONE, false);}
        else if(asizegroup==WaveElement.UnitSizeType.BIG) {setRadius(38f, team==Team.STONE, false);}
        else if(asizegroup==WaveElement.UnitSizeType.COLOSSAL) setRadius(64f, team==Team.STONE, false);
        else if(asizegroup==WaveElement.UnitSizeType.GIGANTIC) setRadius(112f, team==Team.STONE, false);
        else {
            setRadius(160f, team==Team.STONE, false);
        }
        
        // The first movement target is route point 1 plus the offset, falling back to point 0 only
        // for a one-point route.
        float fx=routePoints.get(0).x*32-16.0f+0f+defletionPoint.getX();
        float fy=routePoints.get(0).y*32-16.0f+0f+defletionPoint.getY();
        if(routePoints.size()>1) {
            fx=routePoints.get(1).x*32-16.0f+
            0f+defletionPoint.getX();
            fy=routePoints.get(1).y*32-16.0f+
            0f+defletionPoint.getY();
        }
        // The spawn position is the first route point shifted by the same offset, so the enemy
        // starts in its lane.
        setX(amap.getRoute().get(0).x*32-16.0f+
                                   (float)(0f)+
                                   defletionPoint.getX());
        setY(amap.getRoute().get(0).y*32-16.0f+
                                  (float)(0f)+
                                  defletionPoint.getY());
        initnextdest(fx, fy);
        //init other values
        newborndefended=true;
        team=Team.ENEMY;
        this.battle=null;
        // Staggers the scan frame by a random value bounded by 60 among enemies spawned together.
        setFramescanforenemies(MdMath.get_random(60));
    
        this.battle=abattle;
    
    
        setDestX(-1);
        setDestY(-1);
        setSpeed(this.enemyType.getBaseSpeed()*32f/32f);
    
        // The shooter roll is (int)(random*100)==0 for SMALL, about 1 in 100, and 1 in 50 for BIG.
        // Every other size always shoots, and the BIG branch below forces shooting on anyway.
        if(asizegroup==WaveElement.UnitSizeType.SMALL) {
            enemybulletshooting=(int)(Math.random()*20f*5f)==0;
        }
        else if(asizegroup==WaveElement.UnitSizeType.BIG) {
            enemybulletshooting=(int)(Math.random()*10f*5.0f)==0;
        }
        else {
            enemybulletshooting=true;
        }
        // A range of 0 unless the enemy shoots; the size branches below override 64.
        setRange(0);
        if(enemybulletshooting)
            setRange(64);
    
        // The level is capped at 140, so sfc lies in 0..1 and fc in 1.15..2.65. Example: level 70
        // gives sfc 0.5 and fc 1.9, so speed rises by 90%.
        int glevel=getDataController().getLocalAdminDatas().getCurrentLevel();
        if(glevel>140) glevel=140;
        float sfc=(float)glevel/140.0f; //speed factor
    
        float speedf=1.0f;
    
        glevel=getDataController().getLocalAdminDatas().getCurrentLevel();
    
        float fc=1.5f*sfc+1.15f;
        setSpeed(getSpeed()*fc);
    
        // The health factor is level/180*1.5+1, and levels above 140 count as 180. Example: level
        // 90 gives 1.75; level 150 gives 2.5.
        float hc=(float)getDataController().getLocalAdminDatas().getCurrentLevel();
        if(hc>140) hc=180;
    
        hc=0.0f+(float)((float)(hc)/180.0f);
        hc*=1.5f;
        hc+=1.0f;
    
        // Larger sizes are slowed and get longer ranges. The range doubles once both the level is
        // above 50 and the wave is above 10, for example BIG 96 to 192.
        if(asizegroup==WaveElement.UnitSizeType.BIG) {
            speedf*=1.4f;
            setSpeed(getSpeed()/speedf);
            if(battle.getNextWavecontroller().getLevel()>50&&battle.getNextWavecontroller().getWave()>10) {
                setRange(192);
            }
            else {
                setRange(96);
            }
            enemybulletshooting=true;
        }
        else if(asizegroup==WaveElement.UnitSizeType.COLOSSAL){
            hc*=1.3f;
            speedf*=4.5f;
            setSpeed(getSpeed()/speedf);
            if(battle.getNextWavecontroller().getLevel()>50&&battle.getNextWavecontroller().getWave()>10) {
                setRange(384);
            }
            else {
                setRange(192);
            }
            enemybulletshooting=true;
        }
        else if(asizegroup==WaveElement.UnitSizeType.GIGANTIC){
            hc*= 2;
            if(enemyType.getUnitType()==ResourceController.UnitType.SHIP) {
                speedf*= 7;
            }
            else {
                speedf*= 6;
            }
        
            setSpeed(getSpeed()/speedf);
            enemybulletshooting=true;
            if(battle.getNextWavecontroller().getLevel()>50&&battle.getNextWavecontroller().getWave()>10) {
                setRange(512);
            }
            else {
                setRange(256);
            }
        }
        else if(asizegroup==WaveElement.UnitSizeType.GARGANTUAN){
            hc*= 4;
            if(enemyType.getUnitType()==ResourceController.UnitType.SHIP) {
                speedf*= 14;
            }
            else {
                speedf*= 12;
            }
            setSpeed(getSpeed()/speedf);
        
            enemybulletshooting=true;
        
            if(battle.getNextWavecontroller().getLevel()>50&&battle.getNextWavecontroller().getWave()>10) {
                setRange(1280);
            }
            else {
                setRange(640);
            }
        }
    
        // Scales the maximum by hc and refills hp to it. Example: 150 max at hc 1.75 becomes
        // 262.5.
        setMaxHp(getMax_hp()*hc, true);
        setHp(getMax_hp());
        // The wave speed modifier applies after all size scaling. On levels up to 10, any speed
        // above 0.9 drops by 30%, for example 1.2 to 0.84.
        setSpeed(getSpeed()*aspeedmodifier);
        if(getSpeed()>0.9f&&getDataController().getLocalAdminDatas().getCurrentLevel()<=10) {
            setSpeed(getSpeed()*0.7f);
        }
        // Clears the freeze, lane-speed and force modifiers left from an earlier life of a pooled
        // object.
        speedmodifier_freeze=1;
        speedmodifier_tav=1;
        aForceAngle=0;
        aForcePower=0;
        setRotationForced(amap.getStartRotation());
        setRotationDest(0);
        setSvenewx(0);
        setSvenewy(0);
        showrandomteleportroute=0;
    
        // onRoute -1 makes the first per-frame target route index 0, the spawn point, so the first
        // arrival moves the enemy onto segment 0.
        onRoute=-1;
        isonroute=false;
        freezeCounter=-1;
        
        setIndexedAnimationHolder(battle.getEnemyGraphIndexed(animationindex, asizegroup));
        if(getaAnimIndexed() != null) {
            setAnimation(getaAnimIndexed().getEnemy(), 
            asizegroup, team==Team.STONE, 
            false);
        }
        else {
            setAnimation(getaAnimIndexed().getEnemy(), 
            asizegroup, team==Team.STONE, 
            false);
        }
        
    }

    /**
     * Clamps x to [r, 512-r], where r is the graphic radius, or 38 for COLOSSAL, GIGANTIC and
     * GARGANTUAN. Example: radius 15 turns 5 into 15 and 600 into 497.
     */
    private float boundscheckxradius(float aval)
    {
        float ret=aval;
        float sizefactor=getRadiusGraph();
        if(getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL||getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC||getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) sizefactor=38.0f;
        if(aval<sizefactor) ret=sizefactor;
        sizefactor=512.0f-sizefactor;
        if(ret>sizefactor) ret=sizefactor;
        return ret;
    }

    /**
     * Same clamp as boundscheckxradius, applied to y.
     */
    private float boundscheckyradius(float aval)
    {
        float ret=aval;
        float sizefactor=getRadiusGraph();
        if(getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL||getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC||getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) sizefactor=38.0f;
        if(aval<sizefactor) ret=sizefactor;
        sizefactor=512.0f-sizefactor;
        if(ret>sizefactor) ret=sizefactor;
        return ret;
    }

    /**
     * Returns the type's reward times a size multiplier: BIG 2, COLOSSAL 4, GIGANTIC 10,
     * GARGANTUAN 100, otherwise 1. Example: reward 5 on a GIGANTIC gives 50.
     */
    public int getMoneyAward()
    {
        if(enemyType == null) {return 0;}
        int multiplier=1;
        switch(SizeType)
        {
            case BIG:
                multiplier=2;
                break;
            case COLOSSAL:
                multiplier=4;
                break;
            case GARGANTUAN:
            multiplier=100;
            break;
            case GIGANTIC:
            multiplier=10;
            break;
            default:
                multiplier=1;
                break;
            
        }
        
        return enemyType.getMoneyReward()*multiplier;
    }
    
    /**
     * Used after each shot; unlike init, it doesn't divide by 5.
     */
    private void resetRof() {
        rof=(float)((float)(Const.ROF_MAX*0.9f+Math.random()*Const.ROF_MAX*
                            0.2f));
    }
    
    /**
     * Needs init to have run, since it reads the map, the battle and the enemy type. A dead enemy
     * whose death counter is still positive skips everything after the parent update.
     */
    public void ProcessNextFrame(float adelta, 
        LinkedList<EnemyBullet> aenemybullets, 
        DrawController drawcont)
    {
        super.ProcessNextFrame(adelta);
        if(isAlive() == false&&getDeadkwargdowncounter()>0) {return;}
        // The delta is scaled by 100, so at about 60 frames per second each frame counts roughly
        // 1.67 units on rof, idleframe and the teleport display timer.
        adelta*=100;
        
        //test whether rof is enough
        rof-=adelta;
        
        // Direction and speed are cleared each frame and set again only by branches that move the
        // enemy.
        setMovingdirection(0);
        setMovingspeed(0);
        // While idle the enemy neither escapes nor shoots, but the route-end check and route
        // movement below still run.
        if(idleframe>0) {
            idleframe-=adelta;
            if(idleframe<0) {idleframe=0;}
        }
        else
            if(isEscapeseq()) {
                // The escape step is halved under an active force and never drops below 1.001.
                float fx=getSpeed()*getSpeedmodifier_freeze()*speedmodifier_tav*adelta/1;
                if(getForcePower()>0) {fx/=2;}
                if(fx<1.001f) fx=1.001f;
                setDestX(getEscape_x());
                setDestY(getEscape_y());
                float ftest=MdMath.distance(getX(), getY(), getDestX(), getDestY());
                // Reaching the escape point within its own radius ends the escape and sets hp to
                // 0.
                if(ftest<getRadiusGraph())
                {
                    setEscapeSeq(false);
                    setHp(0);
                }
                // The facing is 180 minus the angle to the target, and the velocity uses the sine
                // and cosine of rotation+180 in every movement branch.
                setRotationDest(180-MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
                setMovingdirection(getRotation()+180);
                setMovingspeed(fx);
                setLinearVelocity((float)Math.sin(Math.toRadians(getRotation()+180))*fx, (float)Math.cos(Math.toRadians(getRotation()+180))*fx);
            } else {
                //test if can shoot on tower or unit, the nearer one wins
                if(nextscan>0) {
                    nextscan--;
                }
                else {
                    nextscan=30+(int)(Math.random()*30);
                }
                // Reads as (shooter and rof>0) or nextscan!=0, so a shot needs a shooter, an
                // expired rof and a scan frame together.
                if(enemybulletshooting&&rof>0||nextscan!=0) {
                    
                }
                else if(enemybulletshooting)
                {
                    // Clears the negative value rof built up while waiting; it stays at 0 if no
                    // target is found.
                    rof=0;
                    // Queries the nearest tower and the nearest human unit within range. The one
                    // with the smaller getTmpRange is kept, and a tie keeps the unit.
                    Tower tower=battle.getTowerGridCache().getMinRangeTower(getX(), getY(), getRange());
                    
                    MovingObject mo=battle.getGridCache().getMinRangeMovingobjects(getX(), 
                        getY(), getRange(), null, Team.HUMAN);
                    if(tower!=null&&mo!=null) {
                        if(tower.getTmpRange()<mo.getTmpRange()) {mo=null;}
                        else {tower=null;}
                    }
                    
                    if(tower!=null) {
                        // Bullets come from the battle's pool and must be added to both the draw
                        // controller and the bullet list.
                        EnemyBullet b=battle.getEnemybulletPool().obtain();
                        b.init(battle.getEnemyBulletType(), tower.getX(), tower.getY(), this, battle, getUnitSizeType());
                        getResourceController().playSoundQueue(getEnemyType().getShootsound());
                        drawcont.addObject(b);
                        aenemybullets.add(b);
                        
                        //extra bullets on higher levels, seeded by level and wave
                        int maxbulletref=0;
                        if(battle.getNextWavecontroller().getLevel()>40) {
                            maxbulletref=battle.getNextWavecontroller().getLevel()+623+battle.getNextWavecontroller().getWave()*1002;
                            MdMath.set_random_seed(maxbulletref);
                            if(MdMath.get_random(2)==0) {
                                if(battle.getNextWavecontroller().getLevel()>60) {
                                    maxbulletref=0;
                                    maxbulletref=battle.getNextWavecontroller().getLevel()+612332+battle.getNextWavecontroller().getWave()*202;
                                    MdMath.set_random_seed(maxbulletref);
                                    if(MdMath.get_random(2)==0) {
                                        maxbulletref=4;
                                    } else {maxbulletref=2;}
                                }
                                else {
                                    maxbulletref=2;
                                }
                            } else {maxbulletref=0;}
                        }
                        
                        // Each extra bullet is reseeded by its index, level and wave, so its
                        // offset of get_random()*64-32 on each axis around the tower repeats
                        // exactly for that wave.
                        for(int fi=0;fi<maxbulletref;fi++) {
                            b=battle.getEnemybulletPool().obtain();
                            MdMath.set_random_seed(612+fi*100+battle.getNextWavecontroller().getLevel()+battle.getNextWavecontroller().getWave()*202);
                            b.init(battle.getEnemyBulletType(), 
                                (float)(tower.getX()+MdMath.get_random()*64.0-32.0), 
                                (float)(tower.getY()+MdMath.get_random()*64.0-32.0), 
                                this, 
                                battle, 
                                getUnitSizeType());
                            drawcont.addObject(b);
                            aenemybullets.add(b);
                        }
                        
                        // rof is reset only after a shot, so with no target a later scan frame can
                        // fire at once.
                        resetRof();
                    }
                    else if(mo!=null)
                    {
                        EnemyBullet b=battle.getEnemybulletPool().obtain();
                        b.init(battle.getEnemyBulletType(), mo.getX(), mo.getY(), this, battle, getUnitSizeType());
                        getResourceController().playSoundQueue(getEnemyType().getShootsound());
                        drawcont.addObject(b);
                        aenemybullets.add(b);
                        resetRof();
                    }
                }
        
        if(showrandomteleportroute>0) {
            showrandomteleportroute-=adelta;
            if(showrandomteleportroute<0) {showrandomteleportroute=0;}
        }
        
        // No point after onRoute means the route is used up. Lives are lost by size: SMALL 1, BIG
        // 2, GIGANTIC 8, COLOSSAL 4, GARGANTUAN 16. onRoute is then reset to -1 and movement is
        // skipped for this frame.
        if(getOnRoute()+1>=amap.getRoute().size())
        {
            //end of the route reached: lives lost depend on size
            switch(getUnitSizeType())
            {
                case BIG:
                    battle.decreaseLife(2);
                    break;
                case COLOSSAL:
                    battle.decreaseLife(4);
                    break;
                case GARGANTUAN:
                    battle.decreaseLife(16);
                    break;
                case GIGANTIC:
                    battle.decreaseLife(8);
                    break;
                case SMALL:
                    battle.decreaseLife(1);
                    break;
                default:
                    break;
            }
            
            last_dest_distance=0;
            setOnRoute(-1);
            isonroute=false;
            return;
        }
        // The route step uses the same modifiers as escape but with a floor of only 0.001.
        float fx=getSpeed()*getSpeedmodifier_freeze()*speedmodifier_tav*adelta/1;
        if(getForcePower()>0) {fx/=2;}
        if(fx<0.001f) fx=0.001f;
        // The previous fighting state is kept so the colour changes only when the state changes.
        boolean lastfighting=isFighting();
        setFighting(false);
        // Only SMALL and BIG enemies leave the route to chase their first target.
        if(getDestenemiesCount()>0&&getDestenemy(0).isAlive()&&
           getUnitSizeType()!=WaveElement.UnitSizeType.COLOSSAL&&
           getUnitSizeType()!=WaveElement.UnitSizeType.GARGANTUAN&&
           getUnitSizeType()!=WaveElement.UnitSizeType.GIGANTIC)
        {
            isonroute=setisonroutetoFalse();
            setDestX(getDestenemy(0).getX());
            setDestY(getDestenemy(0).getY());
            float ftest=MdMath.distance(getX(), getY(), getDestX(), getDestY());
            setRotationDest(180-MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
            // Contact means the distance is at most the sum of both radii; both sides are marked
            // fighting and this enemy stops.
            if(ftest<=(getRadiusGraph()+getDestenemy(0).getRadiusGraph())*1)
            {
                    setFighting(true);
                    getDestenemy(0).setFighting(true);
                    setLinearVelocity(0, 0);
            }
            else
                if(ftest<=fx) {
                    //close enough, stop
                    setLinearVelocity(0, 0);
                }
                else
                {
                    //move towards selected enemy
                    setMovingdirection(getRotation()+180);
                    setMovingspeed(fx);
                    setLinearVelocity((float)Math.sin(Math.toRadians(getRotation()+180))*fx, (float)Math.cos(Math.toRadians(getRotation()+180))*fx);
                }
        }
        else {
            
            //test if enemy is in range
            if(getDestenemiesCount()>0&&getDestenemy(0).isAlive())
            {
                float fox=getDestenemy(0).getX();
                float foy=getDestenemy(0).getY();
                float ftest=MdMath.distance(getX(), getY(), fox, foy);
                if(ftest<=(getRadiusGraph()+getDestenemy(0).getRadiusGraph())*1)
                {
                    setFighting(true);
                    getDestenemy(0).setFighting(true);
                }
            }
            
            // Targets the next waypoint plus the lane offset, clamped to the playfield. Example:
            // point (5,3) with offset (7.5,0) gives (151.5, 80).
            setDestX(boundscheckxradius(
                amap.getRoute().get(getOnRoute()+1).x*32-16.0f+0f+defletionPoint.getX()));
            setDestY(boundscheckyradius(amap.getRoute().get(getOnRoute()+1).y*32-16.0f+0f+defletionPoint.getY()));
            float ftest=MdMath.distance(getX(), getY(), getDestX(), getDestY());
            
            last_dest_distance=Math.abs(ftest);
            setRotationDest(180-MdMath.angle2p(getX(), getY(), getDestX(), getDestY()));
            if(ftest<=getRadiusGraph())
            {
                    if(!isonroute) {isonroute=setenemyisonroutetoTrue();}
            }
            // Near the target the step shrinks to a tenth of the remaining distance. Example: 4
            // left with fx 6 gives 0.4, so the enemy eases in without overshooting.
            if(ftest<=fx)
            {
                float fx10=ftest/10f;
                if(fx10<fx) fx=fx10;
            }
            // Arriving within a tenth of the radius advances the segment and recomputes the offset
            // from the next one or two points.
            if(ftest<=getRadiusGraph()/10f)
            {
                setOnRoute(getOnRoute() + 1);
                isonroute=setenemyisonroutetoTrue();
                //create new deflection for the next route segment
                if(amap.getRoute().size()>onRoute+1) {
                    if(amap.getRoute().size()>onRoute+2) {
                        defletionPoint=getDeflectionForward(getDeflection(),
                                                            amap.getRoute().get(onRoute),
                                                            amap.getRoute().get(onRoute+1),
                                                            amap.getRoute().get(onRoute+2));
                    }
                    else {
                        defletionPoint=getDeflectionForward(getDeflection(),
                                                            amap.getRoute().get(onRoute),
                                                            amap.getRoute().get(onRoute+1),
                                                            null);
                    }
                }
                
                speedmodifier_tav=1;
                // Sets the lane speed to the ratio of the distance to the offset target over the
                // distance to the centre target, each less radius/3, clamped to 0.5..1.7. Example:
                // 40 and 32 with radius 15 give 35/27, about 1.30.
                if(amap.getRoute().size()>onRoute+1&&(defletionPoint.getX()!=0||defletionPoint.getY()!=0))
                {
                    //speed ratio of the deflected path to the centre path
                    float fxfrenchflex=boundscheckxradius(amap.getRoute().get(getOnRoute()+1).x*32-16.0f+defletionPoint.getX());
                    float fyfrenchflex=boundscheckyradius(amap.getRoute().get(getOnRoute()+1).y*32-16.0f+defletionPoint.getY());
                    float fxfrenchflexfull=boundscheckxradius(amap.getRoute().get(getOnRoute()+1).x*32-16);
                    float fyfrenchflexfull=boundscheckyradius(amap.getRoute().get(getOnRoute()+1).y*32-16);
                    
                    speedmodifier_tav=
                        (float)(MdMath.distance(getX(), getY(), fxfrenchflex, fyfrenchflex)-getRadiusGraph()/3)/
                        (float)(MdMath.distance(getX(), getY(), fxfrenchflexfull, fyfrenchflexfull)-getRadiusGraph()/3);
                    
                    if(speedmodifier_tav<=0) {speedmodifier_tav=-speedmodifier_tav;}
                    if(speedmodifier_tav>1.7f) {speedmodifier_tav=1.7f;}
                    if(speedmodifier_tav<0.5f) {speedmodifier_tav=0.5f;}
                }
            }
            else
            {
                // Inside the radius but not yet arrived, the step is capped at 1.
                if(getRadiusGraph()>ftest&&fx>1) {
                    fx=1;
                }
                
                setMovingdirection(getRotation()+180);
                setMovingspeed(fx);
                setLinearVelocity((float)Math.sin(Math.toRadians(getRotation()+180))*fx, (float)Math.cos(Math.toRadians(getRotation()+180))*fx);
            }
        }
        
        // Red while fighting and white otherwise, set only on a change.
        if(lastfighting!=isFighting())
        {
            if(!isFighting()) {setColor(Color.WHITE);}
            else {setColor(Color.RED);}
        }
        }
    }
    
    /**
     * Read at each segment change to rebuild the lane offset.
     */
    public float getDeflection() {
        return deflection;
    }
    
    private void setDeflection(float deflection) {
        this.deflection = deflection;
    }
    
    private void setDamagemodifier(float damagemodifier) {
        this.damagemodifier = damagemodifier;
    }
    
    public boolean isFirstappearance() {
        return isFirstappearance;
    }
    
    private void setFirstappearance(boolean isFirstappearance) {
        this.isFirstappearance = isFirstappearance;
    }
    
    public int getSeed() {
        return seed;
    }
    
    private void setSeed(int seed) {
        this.seed = seed;
    }
    
    private LinkedList<MovingObject> getAdestobjects() {
        return adestobjects;
    }
    
    private void setAdestobjects(LinkedList<MovingObject> al) {
        this.adestobjects = al;
    }
    
    private LinkedList<Tower> getAdesttowers() {
        return adesttowers;
    }
    
    private void setAdesttowers(LinkedList<Tower> al) {
        this.adesttowers = al;
    }
}
