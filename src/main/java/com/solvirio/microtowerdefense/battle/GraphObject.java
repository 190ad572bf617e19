/*
 * Holds the drawing, motion and targeting state of one battlefield object, and is reset through
 * init by the constructor. Position setters move the collision circle with the object.
 * ProcessNextFrame turns the current angle toward a target angle at a speed-scaled rate. Changing
 * the animation, sprite or colour raises change flags that a consumer reads and then clears.
 * Towers and moving objects that aim at this object register here, so that sendDeathReportAll can
 * tell each of them to drop it as a target.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.IndexedAnimationsHolder;

import java.util.LinkedList;

public class GraphObject
{
    /**
     * Enemy assigned by a tower; setting it through setTowerDestEnemy also registers that tower
     * for the death report.
     */
    private MovingObject towerDestEnemy=null;

    /**
     * Built afresh in init with radius 16; setX, setY and setRadius keep it centred on the object
     * and sized to it.
     */
    private Circle collisionCircle = null;
    private float changedowncounter=0F;
    private Sprite rangeSprite=null;
    private boolean isfiring=false;
    private boolean changecolor=false;
    private boolean changegraph=false;
    private Color color;
    private Animation<TextureRegion> animation;
    private TextureRegion sprite;
    float stateTimeStart;
    private float radius,radiusY;
    private float radiuscoll;
    private float rotation;
    private float rotation_dest;
    private float rotation_diff;
    private float rotationCorrection;
    float speedmodifier_obj;
    float speedmodifier_freeze;

    private float sounddowncounter;

    private IndexedAnimationsHolder aAnimIndexed;
    
    /**
     * Package-visible, so subclasses and battle code can read x and y directly, but setX/setY must
     * be used to keep the collision circle in step.
     */
    float x = 0F;
    private float dest_x = 0F;
    private float beambulletdist = 0F;
    float y = 0F;
    private float dest_y = 0F;

    private boolean collisionenabled;
    /**
     * Duplicate-free lists of who targets this object, emptied by sendDeathReportAll and by init.
     */
    private final LinkedList<Tower> registeredTowers=new LinkedList<Tower>();
    private final LinkedList<MovingObject> registeredObjects=new LinkedList<MovingObject>();

    protected boolean isoctogun=false;
    private int range=0;
    private int collisioncounter=0;

    public GraphObject()
    {
        init();
    }

    void setIndexedAnimationHolder(IndexedAnimationsHolder aAnimIndexed)
    {
        this.aAnimIndexed=aAnimIndexed;
    }

    private float deadkwargdowncounter;

    int flashseed=0;

    private float speed;
    private boolean fixedrotation;

    /**
     * Restores per-life state so a used object can be reused. flashseed is drawn from 0 to 999 and
     * stateTimeStart from 0 to under 1000, so objects start their flash and animation timing at
     * different points.
     */
    void init()
    {
        setRangeSprite(null);
        isoctogun=false;
        deadkwargdowncounter=0;
        flashseed=(int)(Math.random()*1000);
        stateTimeStart=(float)(Math.random()*1000);
        registeredTowers.clear();
        registeredObjects.clear();
        // Passing a null tower only clears the target and registers nothing.
        setTowerDestEnemy(null,null);
        collisionCircle=new Circle(0,0,16);
        rotationCorrection =0;
        setSounddowncounter(0);
        setX(0);
        setY(0);
        setSpeed(0);
        speedmodifier_obj =1f;
        speedmodifier_freeze=1f;
        setFiring(false);
        radius= (float) 0;
        rotation= (float) 0;
        rotation_diff= 0F;
        beambulletdist= 0F;
        setFixedrotation(false);
        setChangecolor(false);
        setChangegraph(false);
        color= Color.WHITE;
    }

    /**
     * contains() keeps each object listed once, at the cost of a linear scan per call.
     */
    public void registerObject(MovingObject object)
    {
        if(!registeredObjects.contains(object)) registeredObjects.add(object);
    }

    /**
     * Each registered tower gets clearDestenemy(this) and each registered object gets
     * removeDestenemy(this); the lists are then emptied so a second call reports nothing.
     */
    public void sendDeathReportAll()
    {
        for(int i=0;i<registeredTowers.size();i++) if(registeredTowers.get(i)!=null) registeredTowers.get(i).clearDestenemy(this);
        registeredTowers.clear();
        for(int i=0;i<registeredObjects.size();i++) if(registeredObjects.get(i)!=null) registeredObjects.get(i).removeDestenemy(this);
        registeredObjects.clear();
    }

    int getRange()
    {
        return range;
    }

    /**
     * The stored range is capped at 256 (300 becomes 256), while the range sprite is looked up
     * with the requested value.
     */
    void setRange(int iRange)
    {
        range=iRange<=256?iRange:256;
        setRangeSprite(getResourceController().getRangeSprite(iRange));
    }

    /**
     * Reaches the shared asset controller through the running libGDX application listener, so it
     * needs the game to be started.
     */
    ResourceController getResourceController()
    {
        return ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
    }

    public Animation<TextureRegion> getAnimation()
    {
        return animation;
    }

    /**
     * Animation and sprite are exclusive: a non-null animation clears the sprite. Sizes map to a
     * base radius of SMALL 15, BIG 38, COLOSSAL 64, GIGANTIC 112, and 160 for any other value.
     */
    void setAnimation(Animation<TextureRegion> animation,WaveElement.UnitSizeType enemyradius,boolean armor,boolean large)
    {
        // Compared by reference, so only a different Animation object marks the graphic as
        // changed.
        if(this.animation!=animation) setChangegraph(true);
        this.animation=animation;
        if(this.animation!=null) sprite=null;
        if(enemyradius== WaveElement.UnitSizeType.SMALL)
        {
            setRadius(15F,armor,large);
        }
        else if(enemyradius== WaveElement.UnitSizeType.BIG)
        {
            setRadius(38F,armor,large);
        }
        else if(enemyradius== WaveElement.UnitSizeType.COLOSSAL)
        {
            setRadius(64F,armor,large);
        }
        else if(enemyradius== WaveElement.UnitSizeType.GIGANTIC)
        {
            setRadius(112F,armor,large);
        }
        else
        {
            setRadius(160F,armor,large);
        }
    }

    /**
     * Enables collisions and restarts the count used by setCollisionToDiabled.
     */
    void clearCollisionFlag()
    {
        collisionenabled =true;
        collisioncounter=0;
    }

    /**
     * Collisions turn off only on the second call after clearCollisionFlag: one call leaves the
     * count at 1 and collisions still on.
     */
    void setCollisionToDiabled()
    {
        collisioncounter++;
        if(collisioncounter>1) collisionenabled =false;
    }

    boolean isCollisionEnabled()
    {
        return collisionenabled;
    }

    /**
     * The collision radius is truncated to an int, then tripled. With radius 15 and armor the
     * result is 45, giving a circle radius of 11.25. Without armor it is (int)10 * 3 = 30, giving
     * 7.5.
     */
    void setRadius(float iradius,boolean armor,boolean thisradius)
    {
        radius=iradius;

        if(armor)
        {
            radiuscoll = (int)(radius*3/3)*3;
        }
        else
        {
            radiuscoll = (int)(radius*2/3)*3;
        }
        if(thisradius)
        {
            collisionCircle.setRadius(radiuscoll / 4);
        }
        else
        {
            collisionCircle.setRadius(radiuscoll / 4);
        }
    }

    public float getRadiusGraph()
    {
        return radius;
    }

    float getRadiusColl()
    {
        return radiuscoll;
    }

    TextureRegion getTextureRegion()
    {
        return sprite;
    }

    void setTextureRegion(TextureRegion texture)
    {
        if(this.sprite!=texture) setChangegraph(true);
        this.sprite =texture;
        if(this.sprite!=null) animation=null;
    }

    public Color getColor()
    {
        return color;
    }

    public float getStateTimeStart()
    {
        return stateTimeStart;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    float getDestX()
    {
        return dest_x;
    }

    float getBeambulletdist()
    {
        return beambulletdist;
    }

    float getDestY()
    {
        return dest_y;
    }

    public float getRadius()
    {
        return radius;
    }

    public float getRotation()
    {
        return rotation;
    }

    /**
     * Wraps the angle into 0 to under 360. For example, -30 becomes 330 and 720 becomes 0.
     */
    public void setRotation(float rotation)
    {
        this.rotation = rotation;
        while(this.rotation<0) this.rotation +=360F;
        while(this.rotation>=360F) this.rotation -=360F;
    }

    /**
     * The per-frame turn step is speed * 50 * freeze modifier * object modifier. With speed 0.1
     * and both modifiers 1, the step is 5 degrees. A difference of -12 then moves the angle up by
     * 5. A difference within the step snaps straight to the target. rotation_diff holds that
     * frame's difference for readers, or 0 when already aligned.
     */
    void ProcessNextFrame(float delta)
    {
        rotation_diff=0;
        if(rotation!=rotation_dest)
        {
            rotation_diff=MdMath.anglesDiff(rotation,rotation_dest);
            if(rotation_diff<0)
            {
                if(-rotation_diff<=speed *50*getSpeedmodifier_freeze()*getSpeedmodifier_obj())
                {
                    rotation=rotation_dest;
                }
                else
                {
                    rotation += speed *50*getSpeedmodifier_freeze()*getSpeedmodifier_obj();
                }
            }
            else
            {
                if(rotation_diff<= speed *50*getSpeedmodifier_freeze()*getSpeedmodifier_obj()) rotation=rotation_dest;
                else rotation -= speed *50*getSpeedmodifier_freeze()*getSpeedmodifier_obj();
            }

        }
    }

    /**
     * Sets the current angle and the turn target together, so ProcessNextFrame has nothing left to
     * turn; does nothing while rotation is fixed.
     */
    void setRotationForced(float rotation)
    {
        if(!isFixedrotation())
        {
            this.rotation = rotation;
            while(rotation<0) rotation +=360F;
            while(rotation>=360F) rotation -=360F;
            rotation_dest=rotation;
        }
    }

    /**
     * Like setRotationForced but applies even when rotation is fixed.
     */
    void setRotationForcedAll(float rotation)
    {
        this.rotation = rotation;
        while(rotation<0) rotation +=360F;
        while(rotation>=360F) rotation -=360F;
        rotation_dest=rotation;
    }

    /**
     * Ignores targets within 3 degrees of the current one to avoid jitter: with target 90, a
     * request of 92 is dropped and 94 is accepted. It is skipped while rotation is fixed.
     */
    void setRotationDest(float rotation_dest)
    {
        if(!isFixedrotation())
        {
            if(rotation_dest>this.rotation_dest+3 || rotation_dest<this.rotation_dest-3)
            {
                this.rotation_dest=rotation_dest;
                while(this.rotation_dest<0) this.rotation_dest +=360F;
                while(this.rotation_dest>=360F) this.rotation_dest -=360F;
            }
        }
    }

    public float getRotationDest()
    {
        return rotation_dest;
    }

    public float getRotationDiff()
    {
        return rotation_diff;
    }

    public void setX(float ix)
    {
        this.x = ix;
        collisionCircle.setX(ix);
    }

    public void setY(float iy)
    {
        this.y = iy;
        collisionCircle.setY(iy);
    }

    public void setDestX(float dest_x)
    {
        this.dest_x = dest_x;
    }

    public void setDestY(float dest_y)
    {
        this.dest_y = dest_y;
    }

    /**
     * The change flags act as dirty bits: setters raise them and the consumer clears them after
     * reacting.
     */
    public void clearChangecolor()
    {
        setChangecolor(false);
    }

    public void clearChangegraph()
    {
        setChangegraph(false);
    }

    public boolean isChangecolor()
    {
        return changecolor;
    }

    public boolean isChangegraph()
    {
        return changegraph;
    }

    private void setChangecolor(boolean ichange)
    {
        changecolor=ichange;
    }

    private void setChangegraph(boolean ichange)
    {
        changegraph=ichange;
    }

    /**
     * Reference comparison, so passing a distinct Color with equal components still raises the
     * change flag.
     */
    void setColor(Color color)
    {
        if(this.color!=color) setChangecolor(true);
        this.color=color;
    }

    public IndexedAnimationsHolder getaAnimIndexed()
    {
        return aAnimIndexed;
    }

    public boolean isfiring()
    {
        return isfiring;
    }

    void setFiring(boolean ifiring)
    {
        isfiring =ifiring;
    }

    public MovingObject getTowerDestEnemy()
    {
        return towerDestEnemy;
    }

    void registerTower(Tower tower)
    {
        if(!registeredTowers.contains(tower)) registeredTowers.add(tower);
    }

    void setTowerDestEnemy(MovingObject enemy,Tower tower)
    {
        this.towerDestEnemy =enemy;
        if(tower!=null) registerTower(tower);
    }

    public void setBeambulletdist(float beambulletdist)
    {
        this.beambulletdist = beambulletdist;
    }

    public float getChangedowncounter()
    {
        return changedowncounter;
    }

    void setChangedowncounter(float changedowncounter)
    {
        this.changedowncounter = changedowncounter;
    }

    public float getRadiusY()
    {
        return radiusY;
    }

    void setRadiusY(float radiusY)
    {
        this.radiusY = radiusY;
    }

    Sprite getRangeSprite()
    {
        return rangeSprite;
    }

    void setRangeSprite(Sprite rangeSprite)
    {
        this.rangeSprite =rangeSprite;
    }

    public Circle getCollisionCircle()
    {
        return collisionCircle;
    }

    public float getRotationCorrection()
    {
        return rotationCorrection;
    }

    void setRotationCorrection(float rotationCorrection)
    {
        this.rotationCorrection=rotationCorrection;
    }

    public float getSpeedmodifier_obj()
    {
        return speedmodifier_obj;
    }

    public float getSpeedmodifier_freeze()
    {
        return speedmodifier_freeze;
    }

    public float getSpeed()
    {
        return speed;
    }

    /**
     * Resets the object speed modifier to its neutral value of 1.
     */
    void setSpeedmodifier_obj()
    {
        speedmodifier_obj=1f;
    }

    public float getSounddowncounter()
    {
        return sounddowncounter;
    }

    public void setSounddowncounter(float sounddowncounter)
    {
        this.sounddowncounter = sounddowncounter;
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    public float getDeadkwargdowncounter()
    {
        return deadkwargdowncounter;
    }

    public void setDeadkwargdowncounter(float deadkwargdowncounter)
    {
        this.deadkwargdowncounter = deadkwargdowncounter;
    }

    public boolean isFixedrotation()
    {
        return fixedrotation;
    }

    public void setFixedrotation(boolean fixedrotation)
    {
        this.fixedrotation = fixedrotation;
    }
}
