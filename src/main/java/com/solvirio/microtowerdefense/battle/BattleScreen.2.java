package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.helper.UpmovingChainKills;
import com.solvirio.microtowerdefense.battle.helper.UpmovingLevelUp;
import com.solvirio.microtowerdefense.battle.helper.UpmovingMoney;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.menus.LoadingGraph;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.misc.TxtConsts;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

/**
 * Battle screen that owns the drones, pools, counters, bonuses and score data of one battle, and
 * also takes gesture input. clearGame resets most of this state between games.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen{
    /*ARRAYS**********************************************/
    private LinkedList<Drone> drones;
    /**
     * Set to false by clearGame.
     */
    private boolean tryLoadSavedGame;
    private LinkedList<RouteSignal> routesignals;

    /*MAP OBJECTS*****************************************/
    private MdMap amap;

    /*COUNTERS********************************************/
    private float coingen_counter = 0f;
    private float xpgen_counter = 0f;
    /**
     * Starts at -1. Nothing in this class assigns it afterwards.
     */
    private int originalheroeindex = -1;

    /*HEROE***********************************************/
    private Drone heroe_drone = null;
    private double heroe_drone_starting_xp = 0d;
    private Heroe heroe = null;
    private int dronegroup = -1;
    /**
     * Holds -1 while no heroe is selected; deleteHeroe restores -1.
     */
    private int heroeindex = -1;
    private int heroeoriginallevel = 0;
    private boolean firstwavestarted = false;
    private float beamdowncounter = 0f;
    private boolean inited = false;
    private int speedbonusroundcounter = 0;

    /*HELPERS*********************************************/
    private float victorydowncounter = 0f;
    private float checkinteractivehelpcounter = 0f;
    private boolean interactivehelp_finished = false;
    private boolean interactivehelp_finished2 = false;

    /**
     * One flag per in-game help dialog. clearGame clears all of them at the start of each game.
     */
    private boolean infoGameDialog_currentwavenum = false;
    private boolean infoGameDialog_enemiesnum = false;
    private boolean infoGameDialog_livesleft = false;
    private boolean infoGameDialog_money = false;
    private boolean infoGameDialog_enemyroute = false;
    private boolean infoGameDialog_startbuilding = false;
    private boolean infoGameDialog_startbattle = false;
    private boolean infoGameDialog_upgradetower = false;
    private boolean infoGameDialog_brutalenemy = false;
    private boolean infoGameDialog_buildhere = false;
    private boolean infoGameDialog_buildcoingenerator = false;
    private boolean infoGameDialog_usebonuses = false;
    private boolean infoGameDialog_endcrosshair = false;
    private boolean infoGameDialog_obstacles = false;

    private float mainenemydeathdowncounter = 0f;
    private float afterboss_escape_text_downcounter = 0f;

    /*SCORE DATAS*****************************************/
    private int killCount = 0;
    private long moneyAward = 0L;
    private long startingmoney = 0L;
    private long moneySpent = 0;
    private long moneyGenerated = 0L;
    private double totalXpEarned = 0;

    /*TEMPORARIES*****************************************/
    private Vector3 touch = new Vector3();

    /*BONUSES*********************************************/
    private float multiplier_BONUSDAMAGE_POWER_BLACKHOLE = 1f;
    private float multiplier_BONUSDAMAGE_POWER_BOMB = 1f;
    private float multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = 1f;
    private int bonusreinforments_starting_money = 0;
    private int num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 0;
    private int num_BONUSSOLIDERS_TRADERS_ALLIANCE = 0;
    private int num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 0;
    private int num_BONUSSOLIDERS_AW42_MINING_INC = 0;
    private int num_BONUSSOLIDERS_MARUBXAN = 0;

    /*GAME ACTION*****************************************/
    public enum TAction{NONE, BOMB, BLACKHOLE, TELEPORT, HEALREPAIR, STONE, DRONES, GRAVITYBOMB};
    private TAction action = TAction.NONE;

    /*LOADING SCREEN**************************************/
    private enum ScreenState { Loading, Running };
    private LoadingGraph loadingGraph = null;
    private BattleScreen.ScreenState screenstate = BattleScreen.ScreenState.Loading;

    /*POOLS***********************************************/
    private Pool<Enemy> EnemyPool = null;
    private Pool<SquareParticle> SquareParticlePool = null;
    private Pool<Blackhole> BlackholePool = null;
    private Pool<GravityBomb> GravitybombPool = null;
    private Pool<Stone> StoneObjectsPool = null;
    private Pool<OtherObject> OtherObjectObjectsPool = null;
    private Pool<StoneCloud> StoneCloudPool = null;
    private Pool<Teleport> TeleportPool = null;
    private Pool<TeleportLine> TeleportLinePool = null;
    private Pool<HealRepair> HealRepairPool = null;
    private Pool<Drone> dronePool = null;
    private Pool<UpmovingMoney> upmovingMoneyPool = null;
    private Pool<UpmovingChainKills> upmovingChainKillsPool = null;
    private Pool<UpmovingLevelUp> upmovingLevelUpPool = null;
    private Pool<Bullet> bulletPool = null;
    private Pool<EnemyBullet> enemybulletPool = null;
    private Pool<BlastWave> blastwavePool = null;

    /*GUI*********************************************/
    private BattleGuiController battleGuiController = null;

    /*ROUTE SIGNAL*************************************/
    private boolean isroutesignal_released = false;

    private BitmapFont afont = null;

    // Returns the reason why the tower type can't be built or upgraded, or "" when it can.
    public String isBuildTowerAbleWithMoneyText(TowerType towerType, boolean isCoingenbuilt, boolean isTowerMaxedOut, boolean isTowerTypeDisabled) {
        String financetext = "";
        if (isTowerTypeDisabled) {
            financetext += "DISABLED";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        if (isTowerMaxedOut) {
            // When a tower is selected and the type is maxed out, a lack of upgrade money is
            // reported instead of the maximum count.
            if (getSelectedTower()!=null) {
                if (getMoney() < getSelectedTower().getUpgradeCost()) {
                    financetext += "NOT ENOUGH MONEY";
                }
                else financetext += "MAXIMUM NUMBER REACHED";
            }
            else financetext += "MAXIMUM NUMBER REACHED";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        if (!isCoingenbuilt) {
            financetext += "BUILD COINGENERATOR FIRST";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }

        // With a tower selected, only the upgrade of that tower is checked, and the base cost
        // below is skipped. If the selected tower is of another type, money is not checked at all.
        if (getSelectedTower() != null){
            if (getSelectedTower().getTowerType().getID()==towerType.getID()) {
                if (getMoney() < getSelectedTower().getUpgradeCost()) {
                    financetext += "NOT ENOUGH MONEY";
                    return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
                }
                else {
                    // Coin and XP generators stop at upgrade level 3. This is only reached when
                    // the upgrade is affordable.
                    if (((towerType.getID() == TowerType.TTowerType.COINGENERATOR) || (towerType.getID() == TowerType.TTowerType.XPGENERATOR)) && getSelectedTower().getUpgradelevel() >= 3){
                        financetext += "MAXIMUM LEVEL REACHED";
                    }
                }
            }
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        if (getMoney() < towerType.getBaseCost()) {
            financetext += "NOT ENOUGH MONEY";
            return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
        }
        return financetext.equals("") && false == isTowerTypeEnabled(towerType.getID()) ? financetext + "NOT RESEARCHED" : financetext;
    }

    public BitmapFont getAfont() {
        return afont;
    }

    /**
     * The map-bound objects read amap when the pool creates them, not when the pool is built. So
     * amap must be set before the first obtain that grows a pool.
     */
    private void poolCreate() {
        dronePool = new Pool<Drone>() {
            @Override
            protected Drone newObject () {
                return new Drone(amap);
            }
        };
        upmovingMoneyPool = new Pool<UpmovingMoney>() {
            @Override
            protected UpmovingMoney newObject () {
                return new UpmovingMoney();
            }
        };
        upmovingChainKillsPool = new Pool<UpmovingChainKills>() {
            @Override
            protected UpmovingChainKills newObject () {
                return new UpmovingChainKills();
            }
        };
        upmovingLevelUpPool = new Pool<UpmovingLevelUp>() {
            @Override
            protected UpmovingLevelUp newObject () {
                return new UpmovingLevelUp();
            }
        };
        bulletPool = new Pool<Bullet>() {
            @Override
            protected Bullet newObject () {
                return new Bullet();
            }
        };
        enemybulletPool = new Pool<EnemyBullet>() {
            @Override
            protected EnemyBullet newObject () {
                return new EnemyBullet();
            }
        };
        blastwavePool = new Pool<BlastWave>() {
            @Override
            protected BlastWave newObject () {
                return new BlastWave();
            }
        };
        EnemyPool = new Pool<Enemy>() {
            @Override
            protected Enemy newObject () {
                return new Enemy(amap);
            }
        };
        SquareParticlePool = new Pool<SquareParticle>() {
            @Override
            protected SquareParticle newObject () {
                return new SquareParticle();
            }
        };
        BlackholePool = new Pool<Blackhole>() {
            @Override
            protected Blackhole newObject () {
                return new Blackhole();
            }
        };
        StoneObjectsPool = new Pool<Stone>() {
            @Override
            protected Stone newObject () {
                return new Stone(amap);
            }
        };
        OtherObjectObjectsPool = new Pool<OtherObject>() {
            @Override
            protected OtherObject newObject () {
                return new OtherObject(amap);
            }
        };
        StoneCloudPool = new Pool<StoneCloud>() {
            @Override
            protected StoneCloud newObject () {
                return new StoneCloud();
            }
        };
        TeleportPool = new Pool<Teleport>() {
            @Override
            protected Teleport newObject () {
                return new Teleport();
            }
        };
        TeleportLinePool = new Pool<TeleportLine>() {
            @Override
            protected TeleportLine newObject () {
                return new TeleportLine();
            }
        };
        HealRepairPool = new Pool<HealRepair>() {
            @Override
            protected HealRepair newObject () {
                return new HealRepair();
            }
        };
        GravitybombPool = new Pool<GravityBomb>() {
            @Override
            protected GravityBomb newObject () {
                return new GravityBomb();
            }
        };
    }

    public void clearGame() {
        multiplier_BONUSDAMAGE_POWER_BLACKHOLE = 1f;
        multiplier_BONUSDAMAGE_POWER_BOMB = 1f;
        multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = 1f;
        bonusreinforments_starting_money = 0;
        num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 0;
        num_BONUSSOLIDERS_TRADERS_ALLIANCE = 0;
        num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 0;
        num_BONUSSOLIDERS_AW42_MINING_INC = 0;
        num_BONUSSOLIDERS_MARUBXAN = 0;
        // Must run before setmax_coingennum below, which reads TxtConsts constants.
        TxtConsts.initialize();
        setNew_seeds(new LinkedList<Integer>());

        if (getDataController().getLocalAdminDatas() != null) {
            if (getDataController().getLocalAdminDatas().getLevelbonus() != null) {
                getDataController().getLocalAdminDatas().getLevelbonus().listValues();
            }
        }
        getDataController().clearGameSpeed();
        tryLoadSavedGame = false;
        // AssetManager.update returns true once every queued asset is loaded. In that case the
        // loading state is skipped entirely.
        if (getResourceController().getAssetmanager().update()) {
            screenstate = BattleScreen.ScreenState.Running;
        }
        else {
            screenstate = BattleScreen.ScreenState.Loading;
        }
        dronegroup = -1;
        loadingGraph = new LoadingGraph(LoadingGraph.LoadingGraphType.LoadingPicture);
        titleBatch = new SpriteBatch();
        firstwavestarted = false;
        inited = false;
        setLosttowerscount(0);
        setTowersbuilt(0);
        setLostlivescount(0);

        infoGameDialog_currentwavenum = false;
        infoGameDialog_enemiesnum = false;
        infoGameDialog_livesleft = false;
        infoGameDialog_money = false;
        infoGameDialog_enemyroute = false;
        infoGameDialog_startbuilding = false;
        infoGameDialog_startbattle = false;
        infoGameDialog_upgradetower = false;
        infoGameDialog_brutalenemy = false;
        infoGameDialog_buildhere = false;
        infoGameDialog_buildcoingenerator = false;
        infoGameDialog_usebonuses = false;
        infoGameDialog_endcrosshair = false;
        infoGameDialog_obstacles = false;

        killCount = 0;
        speedbonusroundcounter = 0;
        beamdowncounter = 0;
        coingen_counter = 0f;
        xpgen_counter = 0f;
        moneyAward = 0L;
        startingmoney = 0L;
        moneySpent = 0;
        moneyGenerated = 0L;
        totalXpEarned = 0;
        victorydowncounter = 0;
        // Unlike the other counters, this one starts at 30 rather than 0.
        checkinteractivehelpcounter = 30f;
        interactivehelp_finished = false;
        interactivehelp_finished2 = false;
        mainenemydeathdowncounter = 0f;
        afterboss_escape_text_downcounter = 0f;
        // If there is no upgrade controller, the coin generator cap keeps whatever value it had
        // before.
        if (getDataController().getLocalAdminDatas().getRCUPGRADEController() != null) {
            // The cap grows linearly with the research level. For example, a base of 2, an
            // increment of 1 and level 3 give a cap of 5.
            setmax_coingennum(TxtConsts.MAX_COINGENNUM_BASE + (TxtConsts.MAX_COINGENNUM_INCREMENT * (getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_CoinGenNum).getLevel())));
        }

        // The reusable touch vector is only created when missing, so calling clearGame again keeps
        // the same instance.
        if (touch==null) touch = new Vector3();
    }

    /**
     * A kill leaves a stone behind only when the death reason is STONED and it was not an original
     * overkill. Every other death does nothing here.
     */
    private void freebody(float x, float y, MovingObject.DeathReason deathReason, WaveElement.UnitSizeType unitSizeType, float rules_money_multiplier, int number_overkill_multiplier, boolean original_overkill, long droneFuel, int number_questionablefiend, float size_bonus, float size_questionablefiend) {
        if (!original_overkill && deathReason == MovingObject.DeathReason.STONED) {
            Stone stone = StoneObjectsPool.obtain();
            // The last size is scaled down by 5 before being passed on; for example, 10 becomes 2.
            stone.init(this, x, y, unitSizeType, rules_money_multiplier, number_overkill_multiplier, droneFuel, number_questionablefiend, size_bonus, size_questionablefiend / 5f);
            getStoneobjects().add(stone);
        }
    }

    /**
     * Removes the heroe from the GUI, from the drone type list and from the battlefield, and
     * resets the heroe bookkeeping.
     */
    public void deleteHeroe() {
        getBattleGuiController().deleteHeroe();
        heroe = null;
        heroeindex = -1;
        // Index 0 is the only type kept. initDefaultHeroe appends the heroe type after it, so
        // every entry from index 1 on is dropped.
        while (getDroneTypes().size()>1) {
            getDroneTypes().remove(1);
        }
        heroeoriginallevel = 0;
        heroe_drone_starting_xp = 0;
        // The heroe drone is taken off the active list only if it was spawned.
        if (heroe_drone!=null) {
            drones.remove(heroe_drone);
            heroe_drone = null;
        }
    }

    public int getOriginalheroeindex() {
        return originalheroeindex;
    }

    /**
     * Adds the selected heroe as a drone type and spawns it at a fixed position. It returns early
     * when no heroe is selected.
     */
    private void initDefaultHeroe() {
        heroe = getDataController().getLocalAdminDatas().getSelectedHeroe();
        heroeindex = getDataController().getLocalAdminDatas().getSelectedHeroeIndex();
        if (null!=heroe) {
            getDroneTypes().add(new DroneType(heroe.getName() + "(Heroe)", heroe.getSpeed(), heroe.getRof(), heroe.getHp(), heroe.getDamage(), heroe.getGraphindex(), heroe.getFriedchickencost(), 0f,SoundController.Sounds.heroe_death, SoundController.Sounds.heroe_selected, SoundController.Sounds.heroe_orderedtomove));
        }
        // The heroe button depends on the selected index, not on whether a heroe object was
        // returned.
        if (heroeindex>=0) battleGuiController.heroeButtonInit();

        if (heroe==null) return;
        // The start cell is fixed at 8 by 12, which lies inside the 1 to 16 range checked below.
        int heroe_startX = (int)Math.ceil(8f);
        int heroe_startY = (int)Math.ceil(12f);
        if (heroe_startX<1 || heroe_startX>16 || heroe_startY<1 || heroe_startY>16) return;

        // Index 1 is the heroe type appended above. This holds only if the list held exactly one
        // type before.
        int roll = 1;
        DroneType droneType = getDroneTypes().get(roll);
        Drone tmpDrone = dronePool.obtain();
        tmpDrone.init(BattleScreen.this,
                droneType,
                heroe.getBulletType(),
                1f,
                176.2f,
                361.2f,
                WaveElement.UnitSizeType.SMALL,
                true,
                droneType.getBaseDamage(),
                heroe.getLevel(),
                heroe.getXp(),
                0,
                -1,
                0f,
                0f
        );
        drones.add(tmpDrone);
        // The starting XP and the level are captured right after spawning, before the battle
        // changes them.
        heroe_drone_starting_xp = tmpDrone.getTotalXp();
        heroe_drone = tmpDrone;
        heroeoriginallevel = heroe_drone.getUpgradelevel();
        // Clears any pending bonus action so the first touch after spawning is not taken as one.
        action = TAction.NONE;
    }

    private void loadSaveGame() {
        getDataController().loadSaveGame(this);
    }

    /**
     * Also resets the release flag, so a new route signal starts out unreleased.
     */
    public void clearRouteSignal() {
        routesignals.clear();
        isroutesignal_released = false;
    }

}
