/*
 * Pooled projectile that an enemy fires at a fixed point. init places it at the shooter, rolls a
 * deflect distance and computes its damage. ProcessNextFrame moves it toward the destination each
 * frame and gives deflector towers one chance to stop it once it has covered the deflect distance.
 * On arrival it creates a blast wave that damages all humans. A false return tells the caller the
 * bullet has ended, whether deflected or exploded. reset clears the state for pool reuse.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Functions;

/**
 * The bullet that enemies shoot.
 */
public class EnemyBullet extends GraphObject implements Pool.Poolable {


    private BattleScreen battleScreen;

    private BulletType bulletType;
    /**
     * True from init until reset; the constructor starts it false.
     */
    public boolean alive;
    private double damage;
    private boolean trytodeflect = true;
    /**
     * Distance travelled before the single deflection check runs, set by init.
     */
    private float deflectdistance = 0;
    private float distancefromstart = 0;
    private boolean deflected = false;

    /**
     * The shooter, passed to the blast wave as its source.
     */
    private MovingObject parentEnemy = null;

    public EnemyBullet() {
        super();
        alive = false;
    }

    public void init(BulletType type, float dx, float dy, Enemy p, BattleScreen battle, WaveElement.UnitSizeType damagemultiplier2) {
        alive = true;
        battleScreen = battle;
        bulletType = type;
        parentEnemy = p;
        setDestX(dx);
        setDestY(dy);

        setX(p.getX());
        setY(p.getY());
        trytodeflect = true;
        distancefromstart = 0;
        // k lies in [0.1, 0.65); for example, a 200-unit shot is checked after 20 to 130 units.
        float k = (float) (0.1f + Math.random() * 0.55f);

        deflectdistance = k * MdMath.distance(getX(), getY(), getDestX(), getDestY());
        float bd = 1;
        // Damage uses a base factor of 1 with random rolling, then is scaled by the enemy's damage
        // modifier and its size multiplier.
        damage = bulletType.calcDamage(p.getUpgradelevel(), bd, p, BulletType.CalcDamageType.RANDOM, battle.getNextWavecontroller().getWave(), p.getUnittype(), true);
        damage *= p.getDamagemodifier();
        damage *= Functions.getSizeDamageMultiplier(damagemultiplier2);
        // Moving bullets start 16 units from the shooter along the line toward the target.
        int a2 = MdMath.angle2p(getDestX(), getDestY(), getX(), getY());
        if (bulletType.getBaseSpeed() != 0) {

            setX(getX() + 16 * MdMath.sin(a2));
            setY(getY() - 16 * MdMath.cos(a2));
        }
        setRadius(4f, false, false);
        setTextureRegion(getResourceController().enemybullet);


    }

    @Override
    public void reset() {
        alive = false;
        battleScreen = null;
        bulletType = null;
        setDestX(-500);
        setDestY(-500);
        trytodeflect = true;
        deflected = false;
        distancefromstart = 0;
        deflectdistance = 0;
        setX(0);
        setY(0);
        setRotationDest(0);
        setTextureRegion(null);

    }

    public boolean getDeflected() {
        return deflected;
    }

    //false = expired, true = still going
    public boolean ProcessNextFrame(float delta, BattleScreen battle) {

        switch (bulletType.gettBulletType()) {
            case ENEMYBULLET: {


                // s is delta in 60-per-second frames, so each step is baseSpeed * s.
                float s = 60 * delta;
                float _d = MdMath.distance(getX(), getY(), getDestX(), getDestY());


                // While more than one step remains, the bullet advances; in this branch the step
                // is always shorter than _d, so each min expression yields the full step.
                if (_d > bulletType.getBaseSpeed() * s) {
                    int a2 = MdMath.angle2p(getDestX(), getDestY(), getX(), getY());
                    distancefromstart += bulletType.getBaseSpeed() * s > _d ? _d : bulletType.getBaseSpeed() * s;

                    setX(getX() + (bulletType.getBaseSpeed() * s > _d ? _d : bulletType.getBaseSpeed() * s) * MdMath.sin(a2));
                    setY(getY() - (bulletType.getBaseSpeed() * s > _d ? _d : bulletType.getBaseSpeed() * s) * MdMath.cos(a2));


                    // Once the bullet has travelled its deflect distance, deflector towers in range get one chance to stop it
                    if (trytodeflect && distancefromstart >= deflectdistance) {

                        // Cleared before the towers are checked, so a bullet faces this check only
                        // once.
                        trytodeflect = false;

                        // Towers are tried in list order, and the first successful roll ends the
                        // bullet.
                        for (int i = 0; i < battle.getDeflectorTowers().size(); i++) {
                            if (MdMath.distance(battle.getDeflectorTowers().get(i).getX(), battle.getDeflectorTowers().get(i).getY(), getX(), getY()) <= battle.getDeflectorTowers().get(i).getRange()) {
                                // The roll is 0 to 100 inclusive; for example, deflection 30
                                // succeeds on 31 of 101 outcomes.
                                if (((int) (Math.random() * 101)) <= battle.getDeflectorTowers().get(i).getDeflection2()) {


                                    deflected = true;


                                    battle.getDeflectorTowers().get(i).deflectionSuccessful();
                                    return false;


                                }
                            }
                        }


                    }


                } else {

                    // target reached - explode
                    MdMath.randomize();

                    // The blast lands near the destination, jittered by get_random(10) - 5 on each
                    // axis.
                    battleScreen.addBlastWaves(getDestX() + MdMath.get_random(10) - 5, getDestY() + MdMath.get_random(10) - 5, bulletType.getBaseDamageRange(), damage, 0.5f, BlastWave.BlastTiming.INSTANTBOMB, BlastWave.BlastSpeed.FAST, BlastWave.BlastNum.ONE, Color.GREEN, null, parentEnemy, BlastWave.BlastDamageType.ALLHUMANS, BlastWave.BlastForce.ForceEffective);


                    //bullet expire
                    return false;
                }
                break;
            }

        }
        // Bullet types other than ENEMYBULLET are not moved here and always report still going.
        return true;


    }


}
