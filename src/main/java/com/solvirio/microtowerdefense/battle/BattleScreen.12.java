package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Const;
import java.util.LinkedList;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen{

    private Stage stage_game;
    private DrawController bullet_DrawController = null;
    private DrawController tower_DrawController = null;
    private DrawController enemy_small_DrawController = null;
    private DrawController enemy_big_DrawController = null;
    private DrawController enemy_colossal_DrawController = null;
    private DrawController enemy_gigantic_DrawController = null;
    private DrawController enemy_gargantuan_DrawController = null;
    private DrawController deadkwarg_small_DrawController = null;
    private DrawController deadkwarg_big_DrawController = null;
    private DrawController deadkwarg_colossal_DrawController = null;
    private DrawController deadkwarg_gigantic_DrawController = null;
    private DrawController deadkwarg_gargantuan_DrawController = null;
    private SquareParticleDrawController particle_DrawController_bg = null;
    private SquareParticleDrawController particle_DrawController_fg = null;

    public BitmapFont getMedFont() {
        return afontmed;
    }
    public BitmapFont getBigFont() {
        return afontbig;
    }

    private MdMap amap;

    private LinkedList<Enemy> enemies_small;
    private LinkedList<Enemy> enemies_big;
    private LinkedList<Enemy> enemies_colossal;
    private LinkedList<Enemy> enemies_gigantic;
    private LinkedList<Enemy> enemies_gargantuan;

    private LinkedList<Enemy> deadkwarg_small;
    private LinkedList<Enemy> deadkwarg_big;
    private LinkedList<Enemy> deadkwarg_colossal;
    private LinkedList<Enemy> deadkwarg_gigantic;
    private LinkedList<Enemy> deadkwarg_gargantuan;

    private LinkedList<Tower> towers = null;
    private LinkedList<Bullet> bullets;
    private LinkedList<HealRepair> healrepairs;
    private LinkedList<Drone> drones;
    private LinkedList<Teleport> teleports;
    private LinkedList<TeleportLine> teleportlines;
    private LinkedList<Blackhole> blackholes;
    private LinkedList<OtherObject> otherobjects;
    private LinkedList<BlastWave> blastwaves;
    private LinkedList<GravityBomb> gravitybombs;
    private LinkedList<RouteSignal> routesignals;

    private Pool<Bullet> bulletPool = null;

    private Tower selectedTower = null;
    private MovingObject selectedobject = null;
    private boolean isroutesignal = false;
    private BitmapFont afontmed = null;
    private BitmapFont afontbig = null;
    private float statetime = 0;

    private int BestChainKillCount = 0;

    private boolean drawTowerRedShapes = false;
    private boolean drawTowerYellowShapes = false;
    private boolean drawTowerCyanShapes = false;

    public enum TState { UNITPROPERTIES, TOWERPROPERTIES, BUILDINGAVAIABLE, NEUTRAL, BUILDING_ANIMATION_AVAIABLE};

    public void draw(float delta, SpriteBatch batch) {
        // statetime wraps by subtracting 1000 rather than resetting to 0. This keeps the
        // fractional phase while stopping the float from growing and losing precision.
        statetime += delta;
        if(statetime > 1000)
            statetime = statetime - 1000;

        // Draw order sets layering: each later pass is drawn over the earlier ones. The map and
        // stage go first, and the selection, blast waves and foreground particles come near the
        // end.
        amap.draw(delta, batch);
        stage_game.draw();

        for(int i = 0; i < healrepairs.size(); i++)
            healrepairs.get(i).draw(batch);

        if(isroutesignal)
        {
            batch.begin();
            for(int i = 0; i < routesignals.size(); i++)
                routesignals.get(i).draw(batch);
            batch.end();
        }

        // The outline flags are cleared every frame. The red, cyan and yellow passes further down
        // run only if something during this frame's tower or beam drawing sets them again.
        drawTowerRedShapes = false;
        drawTowerCyanShapes = false;
        drawTowerYellowShapes = false;
        drawTowers(towers, delta, tower_DrawController);

        for(int i = 0; i < blackholes.size(); i++)
            blackholes.get(i).draw(batch);

        batch.begin();
        batch.setColor(Color.WHITE);
        for(int i = 0; i < teleportlines.size(); i++)
            teleportlines.get(i).draw(batch);
        for(int i = 0; i < teleports.size(); i++)
            teleports.get(i).draw(batch);
        batch.end();

        batch.begin();
        for(int i = 0; i < getStoneobjects().size(); i++)
            getStoneobjects().get(i).draw(delta, batch, this.selectedobject == getStoneobjects().get(i));
        batch.end();

        for(int i = 0; i < gravitybombs.size(); i++)
            gravitybombs.get(i).draw();

        particle_DrawController_bg.draw(batch, delta, this);

        batch.begin();
        for(int i = 0; i < otherobjects.size(); i++)
            otherobjects.get(i).draw(delta, batch, this.selectedobject == otherobjects.get(i));
        batch.end();

        batch.begin();
        for(int i = 0; i < drones.size(); i++)
            drones.get(i).draw(delta, batch, this.selectedobject == drones.get(i));
        batch.end();

        drawEnemies(enemies_small, drones, false, delta, enemy_small_DrawController, false);
        drawEnemies(enemies_big, null, false, delta, enemy_big_DrawController, false);
        drawEnemies(enemies_colossal, null, false, delta, enemy_colossal_DrawController, false);
        drawEnemies(enemies_gigantic, null, false, delta, enemy_gigantic_DrawController, false);
        drawEnemies(enemies_gargantuan, drones, true, delta, enemy_gargantuan_DrawController, false);
        // Dead enemies are drawn after all living enemy groups, so they appear over them.
        drawEnemies(deadkwarg_small, drones, false, delta, deadkwarg_small_DrawController, true);
        drawEnemies(deadkwarg_big, null, false, delta, deadkwarg_big_DrawController, true);
        drawEnemies(deadkwarg_colossal, null, false, delta, deadkwarg_colossal_DrawController, true);
        drawEnemies(deadkwarg_gigantic, null, false, delta, deadkwarg_gigantic_DrawController, true);
        drawEnemies(deadkwarg_gargantuan, drones, true, delta, deadkwarg_gargantuan_DrawController, true);

        // The selected object's outline is drawn after enemies so the blue lines stay visible over
        // them.
        if(this.selectedobject != null)
        {
            batch.begin();
            batch.setColor(Color.BLUE);
            this.selectedobject.drawShapesLines(batch);
            batch.end();
        }

        if((getMultipleselectedobject() != null) && (getMultipleselectedobject().size() > 0))
        {
            batch.begin();
            batch.setColor(Color.BLUE);
            for(int i = 0; i < getMultipleselectedobject().size(); i++)
                getMultipleselectedobject().get(i).drawShapesLines(batch);
            batch.end();
        }

        // Clouds are drawn in two full passes. Every cloud's draw2 layer then sits over every
        // cloud's draw1 layer, not just its own.
        batch.begin();
        batch.setColor(Color.WHITE);
        for(int i = 0; i < getStoneclouds().size(); i++)
            getStoneclouds().get(i).draw1(batch);
        batch.end();

        batch.begin();
        batch.setColor(Color.WHITE);
        for(int i = 0; i < getStoneclouds().size(); i++)
            getStoneclouds().get(i).draw2(batch);
        batch.end();

        drawTowerBeams(delta);

        if(drawTowerRedShapes)
        {
            // Line width is set before each outline pass, because the batch does not carry GL line
            // width.
            Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK);
            batch.begin();
            batch.setColor(Const.TOWER_RANGECOLOR);
            for(int i = 0; i < getTowers().size(); i++)
                getTowers().get(i).drawRedShapes(batch);
            batch.end();
        }

        if(drawTowerCyanShapes)
        {
            Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK);
            batch.begin();
            batch.setColor(Const.SHIELDCOLOR);
            for(int i = 0; i < getTowers().size(); i++)
                getTowers().get(i).drawCyanShapes(batch);
            batch.end();
        }

        if(drawTowerYellowShapes)
        {
            Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK);
            batch.begin();
            batch.setColor(Color.YELLOW);
            for(int i = 0; i < getTowers().size(); i++)
                getTowers().get(i).drawYellowShapes();
            batch.end();
        }

        bullet_DrawController.draw(batch, delta, this, false, 0);
        zapperBulletDraw(batch, delta);

        batch.begin();
        getSelection().draw(delta, batch);
        batch.end();

        for(int i = 0; i < blastwaves.size(); i++)
            blastwaves.get(i).draw(batch);

        particle_DrawController_fg.draw(batch, delta, this);

        batch.begin();
        // Range display is switched on here, after this frame's towers and units have already been
        // drawn.
        if((selectedTower != null) && (getState() == TState.TOWERPROPERTIES))
            selectedTower.setDrawRange(true);

        if((this.selectedobject != null)
                && (this.selectedobject.getTeam() == MovingObject.Team.HUMAN)
                && (getState() == TState.UNITPROPERTIES))
            this.selectedobject.setDrawRange(true);

        batch.setColor(Color.WHITE);
        batch.end();
    }

    /**
     * Returns false if the AI build is blocked, the call is not between waves, or a COIN cost
     * exceeds current money. Other cost types skip the money check. Only when all three pass does
     * the tower-enabled flag decide.
     */
    public boolean isBuildTowerAbleWithMoney(TowerType atowertype, UpgradeType.UpgradeCostType aupgradecosttype, boolean inbetweenwaves, boolean AIisbuildblocked) {
        boolean ret1 = true;
        boolean ret2 = false;

        if(AIisbuildblocked)
            ret1 = false;

        if(!inbetweenwaves)
            ret1 = false;

        if((aupgradecosttype == UpgradeType.UpgradeCostType.COIN)
                &&
                (getMoney() < atowertype.getBaseCost()))
            ret1 = false;

        if(ret1)
            ret2 = isTowerTypeEnabled(atowertype.getID());

        return ret2;
    }

    /**
     * Coin and XP generators are counted together, so they share one limit in isMaxed. A null
     * tower list gives 0.
     */
    public int getCoinGeneratorNum(){
        int ret = 0;
        if(
                (getTowers() != null)
                )
        {
            for(int i = 0;i < getTowers().size(); i++){
                if(
                        (getTowers().get(i).getTowerType().getID() == TowerType.TTowerType.COINGENERATOR)
                        ||
                        (getTowers().get(i).getTowerType().getID() == TowerType.TTowerType.XPGENERATOR)
                        ) {
                    ret = ret + 1;
                }
            }
        }
        return ret;
    }

    /**
     * The cap is 3 by default and 1 for SHIELD. Coin and XP generators share the getmax_coingennum
     * cap and are counted together through getCoinGeneratorNum, not per type.
     */
    public boolean isMaxed(TowerType atowertype, boolean inbetweenwaves) {

        boolean ret2 = false;
        int maxedtowers = 0;
        for(int i = 0; i < getTowers().size(); i++){
            if(getTowers().get(i).getTowerType().getID() == atowertype.getID())
                maxedtowers = maxedtowers + 1;
        }

        int fdspg = 3;
        if(
                (atowertype.getID() == TowerType.TTowerType.COINGENERATOR)
                        ||
                        (atowertype.getID() == TowerType.TTowerType.XPGENERATOR)

                )
            fdspg = getmax_coingennum();

        if(atowertype.getID() == TowerType.TTowerType.SHIELD)
            fdspg = 1;

        if(
                (atowertype.getID() == TowerType.TTowerType.COINGENERATOR)
                        ||
                        (atowertype.getID() == TowerType.TTowerType.XPGENERATOR)

                )
        {
            // Generators are never reported as maxed between waves. Only mid-wave calls compare
            // the shared generator count against the cap.
            if(inbetweenwaves)
                ret2 = false;
            else
            {
                if(getCoinGeneratorNum() >= fdspg)
                    ret2 = true;
            }
        }
        else
        {
            if(maxedtowers >= fdspg)
                ret2 = true;
        }

        return ret2;
    }

    /**
     * The checks run in order: AI build block, then between-waves, then coin cost. Each runs only
     * while ret1 is still true, and the tower-enabled lookup happens only if all of them pass.
     */
    public boolean isUpgradeToTowerAbleWithMoney(TowerImageButton atowerimagebutton, UpgradeType.UpgradeCostType aupgradecosttype, boolean inbetweenwaves, boolean AIisbuildblocked) {
        boolean ret1 = false;
        boolean ret2 = false;

        if(!AIisbuildblocked)
            ret1 = true;



        if(ret1)
        {
            if(!inbetweenwaves)
                ret1 = false;
        }

        if(ret1)
        {
            if((aupgradecosttype == UpgradeType.UpgradeCostType.COIN)
                    &&
                    (getMoney() < atowerimagebutton.getCost()))
                ret1 = false;
        }

        if(ret1)
            ret2 = isTowerTypeEnabled(atowerimagebutton.getTowerType().getID());

        // The result is negated, so true means the upgrade is not possible. For example, a blocked
        // AI build or a mid-wave call leaves ret2 false, and the method returns true.
        ret2 = !ret2;

        return ret2;
    }

    public void checkUpdatedObject(MovingObject afreshobject){
        if(getState() == TState.UNITPROPERTIES)
            this.getSelectedObject();
    }

    private void processNextFrameController(float delta){
        // Runs getGameSpeed()+1 full simulation steps per call, each with the same delta. Speed 0
        // gives one step and speed 2 gives three. Sound processing advances once per step as well.
        for(int i = 0;i<(getDataController().getGameSpeed()+1);i++){
            processNextFrame_Moves(delta);
            processNextFrame_Other(delta);
            getResourceController().SoundControllerProcessNextFrame(delta);
        }
    }

    /**
     * ZAPPER starts at 2 enemies and YZAPPER at 3. Buffed damage above 3 adds 2, so a YZAPPER with
     * damage 4 gives 5. Any other bullet type gives 0.
     */
    private int getZapperMaxEnemiesForDrones(int buffeddamage, BulletType.TTBulletType DR_type){
        int ret = 0;
        if(DR_type == BulletType.TTBulletType.ZAPPER){
            ret=2;
            if(buffeddamage>3)
                ret = 2 + 2;
        }
        if(DR_type == BulletType.TTBulletType.YZAPPER){
            ret= 3;
            if(buffeddamage>3)
                ret = 3 + 2;
        }
        return ret;
    }

    private void processNextFrame_Moves(float delta) {
        int i = 0;
        Bullet abullet;
        // The index advances only when a bullet survives its move. Removing bullet i shifts the
        // next bullet into slot i, so it is processed without incrementing.
        while(i < getBullets().size()){
            if(getBullets().get(i).ProcessNextFrame_Move(delta))
                i++;
            else	//if not alive
            {
                // Zapper bullets are unlinked from their parent tower or drone before release.
                // Otherwise the owner would keep a target claim and a list entry for an instance
                // the pool hands out again.
                if((getBullets().get(i).getBulletType().gettBulletType() == BulletType.TTBulletType.ZAPPER)
                        ||(getBullets().get(i).getBulletType().gettBulletType() == BulletType.TTBulletType.YZAPPER)
                        )
                {
                    if(getBullets().get(i).getParentTower() != null)		//tower script
                    {
                        getBullets().get(i).getParentTower().clearDestenemy(getBullets().get(i).getTowerDestEnemy());
                        getBullets().get(i).getParentTower().getZapperBullets().remove(getBullets().get(i));
                    }
                    if(getBullets().get(i).getParentObject() != null)	//drone script
                    {
                        getBullets().get(i).getParentObject().removeDestenemy(getBullets().get(i).getTowerDestEnemy());
                        getBullets().get(i).getParentObject().getZapperBullets().remove(getBullets().get(i));
                    }
                }
                getBullets().get(i).alive = false;
                abullet = getBullets().get(i);

                // The bullet is dropped from the draw controller and from the list before it goes
                // back to the pool. No renderer or iterator then reaches it once it is reused.
                if(!abullet.alive){
                    bullet_DrawController.deleteObject(abullet);
                    bullets.remove(i);
                    bulletPool.free(abullet);
                }
            }
        }
    }

    /**
     * Each entry lives for 480 frames. The info list is created on first use, so a null list is
     * never read here.
     */
    private void AddNewUnitInfo(int anewunitinfotype, int mag_lvl, float adamagemodifier, float aspeedmodifier, float ahpmodifier, ResourceController.UnitType aunittype, int aresidx){

        NewUnitInfo anewunitinfo = new NewUnitInfo(NewUnitInfo.NewUnitInfoType.NewUnit);

        anewunitinfo.setDamagemodifier(adamagemodifier);
        anewunitinfo.setResidx(aresidx);
        anewunitinfo.setUnittype(aunittype);
        anewunitinfo.setHpmodifier(ahpmodifier);
        anewunitinfo.setSpeedmodifier_obj(aspeedmodifier);
        anewunitinfo.setFrameleft(480);

        if(getNewUnitInfo() == null)
            setNewUnitInfo(new LinkedList<NewUnitInfo>());

        getNewUnitInfo().add(anewunitinfo);

    }

    public void setBestChainKillCount(int ABestChainKillCount){
        BestChainKillCount = ABestChainKillCount;
    }

    public int getBestChainKillCount(){
        return BestChainKillCount;
    }

    public void AddEmoticon(){
        NewUnitInfo emotginfo = new NewUnitInfo(NewUnitInfo.NewUnitInfoType.Emoticon);

        MdMath.randomize();

        Sprite em1, em2;

        int ir4 = MdMath.get_random(13);

        // Any roll outside 0 to 12 falls back to emotic13, the same image as case 12.
        switch(ir4){
            case 0:
                em1 = getResourceController().emotic1;
                break;
            case 1:
                em1 = getResourceController().emotic2;
                break;
            case 2:
                em1 = getResourceController().emotic3;
                break;
            case 3:
                em1 = getResourceController().emotic4;
                break;
            case 4:
                em1 = getResourceController().emotic5;
                break;
            case 5:
                em1 = getResourceController().emotic6;
                break;
            case 6:
                em1 = getResourceController().emotic7;
                break;
            case 7:
                em1 = getResourceController().emotic8;
                break;
            case 8:
                em1 = getResourceController().emotic9;
                break;
            case 9:
                em1 = getResourceController().emotic10;
                break;
            case 10:
                em1 = getResourceController().emotic11;
                break;
            case 11:
                em1 = getResourceController().emotic12;
                break;
            case 12:
                em1 = getResourceController().emotic13;
                break;
            default:
                em1 = getResourceController().emotic13;
                break;
        }

        MdMath.randomize();
        int ir2 = MdMath.get_random(2);

        // Any nonzero roll picks the perfect emoticon, and only 0 picks ok.
        if(ir2!=0)
            em2 = getResourceController().emoticon_perfect;
        else
            em2 = getResourceController().emoticon_ok;

        emotginfo.setEmoticon1(em1);
        emotginfo.setEmoticon2(em2);
        // Same 480-frame lifetime as new-unit entries. The list is created lazily as in
        // AddNewUnitInfo.
        emotginfo.setFrameleft(480);

        if(getNewUnitInfo() == null)
            setNewUnitInfo(new LinkedList<NewUnitInfo>());


        getNewUnitInfo().add(emotginfo);
    }
}
