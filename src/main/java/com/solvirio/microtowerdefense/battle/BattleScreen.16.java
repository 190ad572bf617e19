package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.helper.UpmovingMoney;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.misc.TxtConsts;
import java.util.LinkedList;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener,
        Screen {
    private LinkedList<SquareParticle> squareparticles_bg;
    private LinkedList<SquareParticle> squareparticles_fg;
    private LinkedList<BlastWave> blastwaves;
    private LinkedList<Stone> stoneobjects;
    private double totaldamage = 0;
    private int losttowerscount = 0;
    private int towersbuilt = 0;
    private int max_coingennum = TxtConsts.MAX_COINGENNUM_BASE;
    private boolean firstwavestarted = false;

    private NextWaveController nextWavecontroller;
    private LinkedList<Integer> new_seeds = null;

    private boolean afterboss_escape_text = false;
    private SquareParticleDrawController particle_DrawController_bg = null;
    private SquareParticleDrawController particle_DrawController_fg = null;

    private TAction action = TAction.NONE;
    private Pool<SquareParticle> SquareParticlePool = null;
    private Pool<UpmovingMoney> upmovingMoneyPool = null;
    private void setmax_coingennum(int max_coingennum) {
        this.max_coingennum = max_coingennum;
    }

    /**
     * The reward is truncated to an int. For example, factor 0.5 gives 83 and factor 1.0 gives
     * 167.
     */
    private void forcedNextwaveMoney(float factor) {
        int val = (int) (factor * 167);
        increaseMoney(val, false);
        // The floating money label is pooled and drawn 48 units above the map's start point.
        UpmovingMoney pt = upmovingMoneyPool.obtain();
        pt.init(amap.startx,
                amap.starty - 48.0F,
                val,
                this);
        getUpmovingMoney().add(pt);
    }
    /**
     * Does nothing while no action is selected. The range preview is cleared before the selected
     * action is created at the touch point.
     */
    private void createAction(int x, int y) {

        if(action != TAction.NONE) {
            clearActionRange();
            if(action == TAction.BOMB) {
                createBomb(x,y);
            }
            if(action == TAction.BLACKHOLE) {
                createBlackhole(x, y, true);
            }
            if(action == TAction.GRAVITYBOMB) {
                createGravityBomb(x, y, true);
            }
            if(action == TAction.STONE) {
                createStoneCloud(x, y, true);
            }
            if(action == TAction.TELEPORT) {
                createTeleport(x, y, true);
            }
            if(action == TAction.HEALREPAIR) {
                createHealRepair(x, y, true);
            }
            if(action == TAction.DRONES) {
                addDrones(x, y);
            }
        }
    }
    public void addSmokeParticle(float x, float y, int lifetime) {
        addSmokeParticle(x, y, lifetime, false);
    }

    public void addSmokeParticle(float x, float y, int lifetime, boolean front) {

        // Only rand == 0 passes, so about one call in ten spawns a particle. Callers may call this
        // every frame.
        int rand = (int) (Math.random() * 10); // lower occurance for SmokeParticle
        if(rand != 0) {
            return;
        }

        SquareParticle p = SquareParticlePool.obtain();
        // Picks one of three grey shades, each about equally likely.
        rand = (int) (Math.random() * 3);

        Color c;
        switch (rand) {
            case 0:
                c = Color.LIGHT_GRAY;
                break;
            case 1:
                c = Color.DARK_GRAY;
                break;
            default:
                c = Color.GRAY;
        }
        p.init(x,
                y,
                true,
                false,
                c,
                6,
                lifetime,
                (int) (Math.random() * 20 + 10),
                null,
                false
        );
        squareparticles_fgadd(p, front);
    }

    public void addAcidParticle(float x, float y, int lifetime) {

        // Same one-in-ten thinning as smoke. Acid particles always take the capped back-of-list
        // path.
        int rand = (int) (Math.random() * 10); // lower occurance for SmokeParticle
        if(rand != 0) {
            return;
        }

        SquareParticle p = SquareParticlePool.obtain();

        Color c;
        c = Color.GREEN;
        p.init(x,
                y,
                true,
                false,
                c,
                6,
                lifetime,
                15.0F,
                null,
                false
        );
        squareparticles_fgadd(p);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // A tap ends any long-press state before the touch is handled as a normal touch.
        globallongpress = false;
        touchDownX(x, y, count, false);
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        // Same touch path as tap, with the long-press flag set to true. Returning false leaves the
        // gesture unconsumed.
        touchDownX(x, y, 1, true);
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        globallongpress = false;
        clearActionRange();
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        globallongpress = false;
        touchDownX(x, y, 1, false);
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {

        return false;
    }

    @Override
    public void pause() {
        globallongpress = false;
        // The pause dialog opens only from RUNNING. Pausing during a dialog, victory or defeat
        // leaves the state unchanged.
        if(battlestate == TBattleState.RUNNING) {
            battlestate = TBattleState.PAUSEDIALOG;
            // Dialog anzeigen: pause
            pauseGameDialog();
        }
    }

    @Override
    public void resume() {
        globallongpress = false;
        // Rendering is switched back to continuous whenever the screen resumes.
        Gdx.graphics.setContinuousRendering(true);
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {
        globallongpress = false;
        return false;
    }

    @Override
    public void pinchStop() {
        clearActionRange();
    }

    /**
     * Forwards only while an action range is being drawn. It always reports the event as handled.
     */
    public boolean touchUp(int x, int y, int pointer, int button) {
        if(drawActionRange != TAction.NONE) {
            touchDownX(x, y, pointer, false);
        }
        return true;
    }

    private void squareparticles_bgadd(SquareParticle p) {
        this.squareparticles_bgadd(p, false);
    }

    /**
     * When rendering drops to 20 fps or less, a back-layer add over the cap (this list at 50 or
     * more and both lists together at 80 or more) drops the oldest particle, so this list's size
     * stays the same. With front set, the cap is skipped and the list may keep growing.
     */
    private void squareparticles_bgadd(SquareParticle p, boolean front) {
        boolean addnew = true;
        if (!front) {
            if (Gdx.graphics.getFramesPerSecond() <= 20) {
                if (50 <= squareparticles_bg.size() && 80 <= squareparticles_fg.size() + squareparticles_bg.size()) {
                    // The list and its draw controller are trimmed and appended in the same order,
                    // so both keep holding the same particles in the same sequence.
                    squareparticles_bg.removeFirst();
                    squareparticles_bg.add(p);
                    particle_DrawController_bg.removeFirst();
                    particle_DrawController_bg.addObject(p);
                    addnew = false;
                }
            }
        }
        if(addnew) {
            squareparticles_bg.add(p);
            particle_DrawController_bg.addObject(p);
        }
    }

    /**
     * Runs only at 20 fps or less with more than 80 particles in total. Each call removes at most
     * one particle from each list over 50, so the counts shrink gradually over several calls.
     */
    private void particlecorrection() {
        if(Gdx.graphics.getFramesPerSecond() <= 20) {
            if(80 < squareparticles_fg.size() + squareparticles_bg.size()) {
                if(50 < squareparticles_fg.size()) {
                    SquareParticle spp = squareparticles_fg.get(0);
                    squareparticles_fg.remove(0);
                    // The particle is deleted by reference here, not with removeFirst, and is
                    // removed from the list and its draw controller together.
                    particle_DrawController_fg.deleteObject(spp);
                }
                if(50 < squareparticles_bg.size()) {
                    SquareParticle spp = squareparticles_bg.get(0);
                    squareparticles_bg.remove(0);
                    particle_DrawController_bg.deleteObject(spp);
                }
            }
        }
    }

    private void squareparticles_fgadd(SquareParticle p) {
        this.squareparticles_fgadd(p, false);
    }

    /**
     * Same cap as the back-layer add: at 20 fps or less, with this list at 50 or more and both
     * lists together at 80 or more, the oldest particle is replaced. Front particles always bypass
     * the cap.
     */
    private void squareparticles_fgadd(SquareParticle p, boolean front) {
        boolean addnew = true;
        if (!front) {
            if (Gdx.graphics.getFramesPerSecond() <= 20) {
                if (50 <= squareparticles_fg.size() && 80 <= squareparticles_fg.size() + squareparticles_bg.size()) {
                    squareparticles_fg.removeFirst();
                    squareparticles_fg.add(p);
                    particle_DrawController_fg.removeFirst();
                    particle_DrawController_fg.addObject(p);
                    addnew = false;
                }
            }
        }
        if(addnew) {
            squareparticles_fg.add(p);
            particle_DrawController_fg.addObject(p);
        }
    }

    public NextWaveController getNextWavecontroller() {
        return this.nextWavecontroller;
    }

    private DataController getDataController() {
        // Assumes the application listener is MicroTowerDefense. Any other listener makes this
        // cast throw.
        MicroTowerDefense mg = (MicroTowerDefense) Gdx.app.getApplicationListener();
        return mg.datacontroller;
    }

    public int getmax_coingennum() {
        return this.max_coingennum;
    }

    public double getTotaldamage() {
        return totaldamage;
    }

    public void setTotaldamage(double totaldamage) {
        this.totaldamage = totaldamage;
    }
    public double getTotaldamage_enemy() {
        return totaldamage_enemy;
    }

    public void setTotaldamage_enemy(double totaldamage) {
        this.totaldamage_enemy = totaldamage;
    }
    public void setLosttowerscount(int losttowerscount) {
        this.losttowerscount = losttowerscount;
    }

    public void setTowersbuilt(int towersbuilt) {
        this.towersbuilt = towersbuilt;
    }

    public void setLostlivescount(int lostlivescount) {
        this.lostlivescount = lostlivescount;
    }

    public LinkedList<StoneCloud> getStoneclouds() {
        return stoneclouds;
    }

    public LinkedList<BlastWave> getBlastwaves() {
        return blastwaves;
    }

    public LinkedList<Integer> getNew_seeds() {
        return new_seeds;
    }

    private void setNew_seeds(LinkedList<Integer> new_seeds) {
        this.new_seeds = new_seeds;
    }

    public LinkedList<Stone> getStoneobjects() {
        return stoneobjects;
    }

    private void setStoneobjects(LinkedList<Stone> stoneobjects) {
        this.stoneobjects = stoneobjects;
    }
    public boolean isFirstwavestarted() {
        return firstwavestarted;
    }

    public void setFirstwavestarted(boolean firstwavestarted) {
        this.firstwavestarted = firstwavestarted;
    }

    public TState getState() {
        return state;
    }

    public Heroe getHeroe() {
        return heroe;
    }

    public void setState(TState state) {
        // GUI positions are updated for the new state first. Help bubbles are hidden only in
        // TOWERPROPERTIES and shown in every other state.
        this.state = state;
        battleGuiController.updatePos();

        if(this.state == BattleScreen.TState.TOWERPROPERTIES) {
            battleGuiController.setShowhelpbubbles(false);
        } else {
            battleGuiController.setShowhelpbubbles(true);
        }
    }

    public Selection getSelection() {
        return selection;
    }

    private void setSelection(Selection selection) {
        this.selection = selection;
    }


    /**
     * Fixed action radii. They do not depend on level, upgrades or battle state.
     */
    private int getActionRangeBomb() {
        return 192;
    }
    private int getActionRangeBlackhole() {
        return 160;
    }
    private int getActionRangeGravitybomb() {
        return 160;
    }
    private int getActionRangeTeleport() {
        return 48;
    }
    private int getActionRangeStone() {
        return 64;
    }
    private int getActionRangeHealrepair() {
        return 96;
    }

    /**
     * Always true on this screen.
     */
    public boolean hasCoinGenerator() {
        return true;
    }

    private enum ScreenState {Loading, Running}
    public enum TBattleState {RUNNING, PAUSEDIALOG, VICTORY, DEFEAT, INFODIALOG}
    public enum TAction {NONE, BOMB, BLACKHOLE, TELEPORT, HEALREPAIR, STONE, DRONES, GRAVITYBOMB }
    public enum TState {
        UNITPROPERTIES, TOWERPROPERTIES, BUILDINGAVAIABLE, NEUTRAL, BUILDING_ANIMATION_AVAIABLE
    }
    private int lostlivescount = 0;

    private LinkedList<NewUnitInfo> newUnitInfo = null;

    private double totaldamage_enemy = 0;
    private MdMap amap;
    private TState state;

    private LinkedList<StoneCloud> stoneclouds;

    private Selection selection;
    private Heroe heroe = null;

    private boolean globallongpress = false;
    private boolean afterboss_capsula_text = false;
    private float afterboss_escape_x = 0;


    private TAction drawActionRange = TAction.NONE;

    private BattleGuiController battleGuiController = null;


    private TBattleState battlestate = TBattleState.RUNNING;

    public boolean isAfterboss_capsula_text() {
        return afterboss_capsula_text;
    }

    private void setAfterboss_capsula_text(boolean afterboss_capsula_text) {
        this.afterboss_capsula_text = afterboss_capsula_text;
    }

    public boolean isAfterboss_escape_text() {
        return afterboss_escape_text;
    }

    public float getAfterboss_escape_x() {
        return afterboss_escape_x;
    }

    private void setAfterboss_escape_x(float afterboss_escape_x) {
        this.afterboss_escape_x = afterboss_escape_x;
    }

    public float getAfterboss_escape_y() {
        return afterboss_escape_y;
    }

    private void setAfterboss_escape_y(float afterboss_escape_y) {
        this.afterboss_escape_y = afterboss_escape_y;
    }

    private float afterboss_escape_y = 0;

    public LinkedList<NewUnitInfo> getNewUnitInfo() {
        return newUnitInfo;
    }

    private void setNewUnitInfo(LinkedList<NewUnitInfo> newUnitInfo) {
        this.newUnitInfo = newUnitInfo;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }


}
