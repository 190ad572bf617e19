package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.TxtConsts;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

/**
 * Battle screen that takes gestures and builds the battle's drone, bullet and tower types from the
 * local admin data and the current bonus reinforcement items. It also works out the bounding box
 * of the tower selection grid.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener , Screen {


    /**
     * Null until initGraph fills it.
     */
    private LinkedList<BulletType> BulletTypes = null  ;
    private LinkedList<DroneType> droneTypes;
    /**
     * MELEE when the local admin data names no usable drone weapon.
     */
    private BulletType.TTBulletType dronebullettype;

    /**
     * The same object is also stored in BulletTypes, second after MELEE.
     */
    private BulletType enemyBulletType;


    /**
     * The tower grid starts one pixel right of this x.
     */
    private int xstart;

    private MdMap amap;

    /**
     * Reset to 0 on every initGraph call.
     */
    private int heroeoriginallevel = 0;


    /**
     * Null until initGraph fills it. Its size sets the number of rows in the grid bounds.
     */
    private LinkedList<TowerType> TowerTypes = null  ;
    /**
     * Starts at 1, which leaves damage unchanged. Only initGraph writes it, from a matching bonus
     * item.
     */
    private float multiplier_BONUSDAMAGE_POWER_BLACKHOLE = 1;
    private float multiplier_BONUSDAMAGE_POWER_BOMB = 1;

    private float multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = 1;


    /**
     * Whole coins from a BONUS_STARTING_MONEY item, or 0 when there is none.
     */
    private int bonusreinforments_starting_money = 0;

    /**
     * Each count is 0, or 2 once initGraph finds the matching soldier bonus item.
     */
    private int num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 0;
    private int num_BONUSSOLIDERS_TRADERS_ALLIANCE = 0;
    private int num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 0;
    private int num_BONUSSOLIDERS_AW42_MINING_INC = 0;
    private int num_BONUSSOLIDERS_MARUBXAN  = 0;

    /**
     * -1 until initGraph computes the grid bounds. They stay -1 when there are no tower types.
     */
    private int towers_ystart = -1;
    private int towers_yend = -1;
    private int towers_xstart = -1;
    private int towers_xend = -1;


    /**
     * Rebuilds the drone, bullet and tower type lists and the tower grid bounds. upgradeto scales
     * only MELEE, NONE and the enemy bullet. getDataController(), its local admin data and amap
     * must be non-null before this runs. Calling it again replaces the lists rather than appending
     * to them.
     */
    private void initGraph(int upgradeto) {
        // Fresh lists on each call, so types from an earlier call are dropped, not duplicated.
        this.BulletTypes = new LinkedList<>();
        this.TowerTypes = new LinkedList<>();
        this.setDroneTypes(new LinkedList<>());

        // Reset before the drone weapon lookup so a value from an earlier call cannot leak in.
        heroeoriginallevel = 0;
        dronebullettype = null;
        DroneWeaponTypeController droneWeaponTypeController = new DroneWeaponTypeController();

        if (droneWeaponTypeController.getDroneWeaponTypes() != null) {
            // The index comes from the local admin data. It is checked against both ends of the
            // list and then against a null entry. Any failed check leaves dronebullettype null for
            // the fallback below.
            if ((getDataController().getLocalAdminDatas().getDroneWeaponIndex() >= 0) && (getDataController().getLocalAdminDatas().getDroneWeaponIndex() < droneWeaponTypeController.getDroneWeaponTypes().size())) {
                if (droneWeaponTypeController.getDroneWeaponTypes().get(getDataController().getLocalAdminDatas().getDroneWeaponIndex()) != null) {
                    dronebullettype =   ((DroneWeaponType) droneWeaponTypeController.getDroneWeaponTypes().get(getDataController().getLocalAdminDatas().getDroneWeaponIndex())).getBullettype();
                }
            }
        }

        // MELEE covers a negative index, an index past the end, a null entry, and an entry whose
        // getBullettype returned null.
        if (dronebullettype == null) {
            dronebullettype = BulletType.TTBulletType.MELEE;
        }

        // Only the rate of fire follows the chosen drone weapon, through Functions.getWeaponRof.
        // Speed, HP, damage, cost and timed life are fixed constants.
        this.getDroneTypes().add(new DroneType(
                TxtConsts.ATTACKINGDRONE_NAME,
                TxtConsts.ATTACKINGDRONE_BASESPEED,
                Functions.getWeaponRof(dronebullettype),
                TxtConsts.ATTACKINGDRONE_BASEHP,
                TxtConsts.ATTACKINGDRONE_BASEDAMAGE,
                -1,
                TxtConsts.ATTACKINGDRONE_BASECOST,
                TxtConsts.ATTACKINGDRONE_TIMEDLIFE,
                SoundController.Sounds.drone_death,
                SoundController.Sounds.drone_selected,
                SoundController.Sounds.drone_orderedtomove
        ));


        // Runs after the drone type is added and before any bullet or tower type exists.
        this.initDefaultHeroe();

        // RC upgrade levels, one for each target class, scale only the tower bullets below. MELEE,
        // NONE and the enemy bullet use upgradeto instead. A level of 0 leaves the (1 + percent ×
        // level) term at 1.
        int damagemulti_towertocreatures = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage).getLevel();
        int damagemulti_towertoKWARGS = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toEdamage).getLevel();
        int damagemulti_towertoships = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toSdamage).getLevel();

        // Every multibonus starts at 1, so a tower with no matching bonus item keeps its damage
        // unchanged. They are locals, rebuilt from 1 on every call.
        float multibonus_beam = 1;
        float multibonus_gatlinggun = 1;
        float multibonus_twingatlinggun = 1;
        float multibonus_cannon = 1;
        float multibonus_doublecannon = 1;
        float multibonus_shotgun = 1;
        float multibonus_bomb = 1;
        float multibonus_zapper = 1;
        float multibonus_yzapper = 1;
        float multibonus_ebomb = 1;
        float multibonus_freeze = 1;
        float multibonus_laser = 1;
        float multibonus_acid = 1;
        float multibonus_gericannon = 1;
        float multibonus_nano= 1;
        float multibonus_octo= 1;


        //Bonus
        for (int i = 0; i < getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().size(); i++) {
            float multiply;
            // The item list is read by index on each pass, and each element is cast to
            // BonusReinformentsItem. An element of any other class throws ClassCastException. An
            // empty list leaves every bonus at its default.
            float amount = ((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().get(i)).getAmount();
            // Amount is a percentage, so 25 gives a multiplier of 1.25 and 0 gives 1. The division
            // is done in float because amount is a float. When two items carry the same bonus
            // type, the later one in the list overwrites the earlier, so bonuses of one type never
            // stack.
            multiply = 1 + amount / 100;
            switch (((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().get(i)).getBonusType()) {
                case BONUS_STARTING_MONEY:
                    // The cast truncates toward zero, so an amount of 150.9 becomes 150 coins.
                    this.bonusreinforments_starting_money = (int)amount;
                    break;
                case BONUSSOLIDERS_FREELANCERS_ALLIENCE:
                    // Soldier bonuses ignore amount and always set a count of 2 when the item is
                    // present.
                    this.num_BONUSSOLIDERS_FREELANCERS_ALLIENCE = 2;
                    break;
                case BONUSSOLIDERS_AW42_MINING_INC:
                    this.num_BONUSSOLIDERS_AW42_MINING_INC = 2;
                    break;
                case BONUSSOLIDERS_MARUBXAN:
                    this.num_BONUSSOLIDERS_MARUBXAN = 2;
                    break;
                case BONUSSOLIDERS_TRADERS_ALLIANCE:
                    this.num_BONUSSOLIDERS_TRADERS_ALLIANCE = 2;
                    break;
                case BONUSSOLIDERS_TEXO_PIRATE_CLAN:
                    this.num_BONUSSOLIDERS_TEXO_PIRATE_CLAN = 2;
                    break;
                case BONUSDAMAGE_POWER_BLACKHOLE:
                    // The three power multipliers go into fields rather than locals, so they
                    // outlive this call. The tower multipliers are used only while building the
                    // bullet types below.
                    multiplier_BONUSDAMAGE_POWER_BLACKHOLE = multiply;
                    break;
                case BONUSDAMAGE_POWER_BOMB:
                    multiplier_BONUSDAMAGE_POWER_BOMB = multiply;
                    break;

                case BONUSDAMAGE_POWER_GRAVITYBOMB:
                    multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = multiply;
                    break;
                case BONUSDAMAGE_TOWER_ACID:
                    multibonus_acid = multiply;
                    break;
                case BONUSDAMAGE_TOWER_GATLINGGUN:
                    multibonus_gatlinggun = multiply;
                    break;
                case BONUSDAMAGE_TOWER_DOUBLECANNON:
                    multibonus_doublecannon = multiply;
                    break;
                case BONUSDAMAGE_TOWER_SHOTGUNTOWER:
                    multibonus_shotgun = multiply;
                    break;
                case BONUSDAMAGE_TOWER_BOMBER:
                    multibonus_bomb = multiply;
                    break;
                case BONUSDAMAGE_TOWER_EBOMBER:
                    multibonus_ebomb = multiply;
                    break;
                case BONUSDAMAGE_TOWER_OCTOGUN:
                    multibonus_octo = multiply;
                    break;
                case BONUSDAMAGE_TOWER_TWINGATLINGGUN:
                    multibonus_twingatlinggun = multiply;
                    break;

                case BONUSDAMAGE_TOWER_LASER:
                    multibonus_laser = multiply;
                    break;
                case BONUSDAMAGE_TOWER_NANO:
                    multibonus_nano = multiply;
                    break;
                case BONUSDAMAGE_TOWER_GERICANNON:
                    multibonus_gericannon = multiply;
                    break;
                case BONUSDAMAGE_TOWER_BEAM:
                    multibonus_beam = multiply;
                    break;
                case BONUSDAMAGE_TOWER_ZAPPER:
                    multibonus_zapper = multiply;
                    break;
                case BONUSDAMAGE_TOWER_YZAPPER:
                    multibonus_yzapper = multiply;
                    break;
                case BONUSDAMAGE_TOWER_FREEZER:
                    multibonus_freeze = multiply;
                    break;
                case BONUSDAMAGE_TOWER_CANNON:
                    multibonus_cannon = multiply;
                    break;
                // Bonus types with no case here are skipped and change nothing.
                default:
                    break;

            }
        }


        // The enemy bullet scales only with upgradeto, and linearly rather than compounded. If the
        // percent were 0.1, upgradeto 3 would give 1.3 times the base, not 1.1 cubed. Player
        // damage multipliers, RC levels and bonus items never touch it.
        this.enemyBulletType = new BulletType(
                BulletType.TTBulletType.ENEMYBULLET,
                TxtConsts.ENEMYBULLET_SPEED,
                TxtConsts.ENEMYBULLET_DAMAGE_CREATURES*(1 + TxtConsts.ENEMYBULLET_UPGRADE_PERCENT * upgradeto),
                TxtConsts.ENEMYBULLET_DAMAGE_KWARGS*(1 + TxtConsts.ENEMYBULLET_UPGRADE_PERCENT * upgradeto),
                TxtConsts.ENEMYBULLET_DAMAGE_SHIPS*(1 + TxtConsts.ENEMYBULLET_UPGRADE_PERCENT*upgradeto),
                TxtConsts.ENEMYBULLET_DAMAGERANGE);

        // MELEE scales with upgradeto, not with the RC tower levels. It is also the drone's
        // fallback weapon type, chosen above. With upgradeto 0 the level term is 1 and only the
        // normal damage multiplier applies.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.MELEE,
                TxtConsts.MELEE_SPEED,
                TxtConsts.MELEE_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGERANGE)
        );

        // After this add, the list order is MELEE, the enemy bullet, NONE, then the tower bullets
        // in the order written below.
        this.BulletTypes.add(this.getEnemyBulletType());
        // NONE copies MELEE's speed, damage and range. The generators, SHIELD, DEFLECTOR and
        // DAMAGEMULTIPLIER towers are given this type, so every tower holds a bullet type,
        // including towers with no attack.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.NONE,
                TxtConsts.MELEE_SPEED,
                TxtConsts.MELEE_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.MELEE_UPGRADE_PERCENT*upgradeto),
                TxtConsts.MELEE_DAMAGERANGE)
        );

        // Tower bullet damage is base × family multiplier × (1 + upgrade percent × RC level for
        // that target class) × bonus. For example, base 10, family multiplier 1, percent 0.05,
        // level 4 and a 20% bonus item give 10 × 1 × 1.2 × 1.2 = 14.4. BEAM, ZAPPER and YZAPPER
        // take getZapperBeamDamageMultiplier. Each of the three target classes has its own line,
        // so a change must be made in all three.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.BEAM,
                TxtConsts.BEAM_SPEED,
                (TxtConsts.BEAM_DAMAGE_CREATURES*getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.CREATURE))*(1 + TxtConsts.BEAM_UPGRADE_PERCENT*damagemulti_towertocreatures)* multibonus_beam,
                (TxtConsts.BEAM_DAMAGE_KWARGS*getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.KWARG))*(1 + TxtConsts.BEAM_UPGRADE_PERCENT*damagemulti_towertoKWARGS)* multibonus_beam,
                (TxtConsts.BEAM_DAMAGE_SHIPS*getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.SHIP))*(1 + TxtConsts.BEAM_UPGRADE_PERCENT*damagemulti_towertoships)* multibonus_beam,
                TxtConsts.BEAM_DAMAGERANGE)
        );

        // GATLINGGUN, TWINGATLINGGUN, CANNON, CANNON2, SHOTGUN, LASER and OCTO bullets use
        // getNormalDamageMultiplier, the same family as MELEE.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.GATLINGGUN,
                TxtConsts.GATLINGGUN_SPEED,
                TxtConsts.GATLINGGUN_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.GATLINGGUN_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_gatlinggun,
                TxtConsts.GATLINGGUN_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.GATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_gatlinggun,
                TxtConsts.GATLINGGUN_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.GATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_gatlinggun,
                TxtConsts.GATLINGGUN_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.TWINGATLINGGUN,
                TxtConsts.TWINGATLINGGUN_SPEED,
                TxtConsts.TWINGATLINGGUN_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.TWINGATLINGGUN_UPGRADE_PERCENT*damagemulti_towertocreatures) * multibonus_twingatlinggun,
                TxtConsts.TWINGATLINGGUN_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.TWINGATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoKWARGS) * multibonus_twingatlinggun,
                TxtConsts.TWINGATLINGGUN_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.TWINGATLINGGUN_UPGRADE_PERCENT*damagemulti_towertoships) * multibonus_twingatlinggun,
                TxtConsts.TWINGATLINGGUN_DAMAGERANGE)
        );


        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.CANNON,
                TxtConsts.CANNON_SPEED,
                TxtConsts.CANNON_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.CANNON_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_cannon,
                TxtConsts.CANNON_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.CANNON_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_cannon,
                TxtConsts.CANNON_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.CANNON_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_cannon,
                TxtConsts.CANNON_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.CANNON2,
                TxtConsts.CANNON2_SPEED,
                TxtConsts.CANNON2_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.CANNON2_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_doublecannon,
                TxtConsts.CANNON2_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.CANNON2_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_doublecannon,
                TxtConsts.CANNON2_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.CANNON2_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_doublecannon,
                TxtConsts.CANNON2_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.SHOTGUN,
                TxtConsts.SHOTGUN_SPEED,
                TxtConsts.SHOTGUN_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.SHOTGUN_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_shotgun,
                TxtConsts.SHOTGUN_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.SHOTGUN_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_shotgun,
                TxtConsts.SHOTGUN_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.SHOTGUN_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_shotgun,
                TxtConsts.SHOTGUN_DAMAGERANGE)
        );

        // BOMB, EBOMB, FREEZE, ACID, both GERIBULLETS types and NANO use
        // getSplashDamageMultiplier. Moving a weapon to another family means changing all three of
        // its damage lines.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.BOMB,
                TxtConsts.BOMB_SPEED,
                TxtConsts.BOMB_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.BOMB_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_bomb,
                TxtConsts.BOMB_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.BOMB_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_bomb,
                TxtConsts.BOMB_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.BOMB_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_bomb,
                TxtConsts.BOMB_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.ZAPPER,
                TxtConsts.ZAPPER_SPEED,
                (TxtConsts.ZAPPER_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.CREATURE))*(1 + TxtConsts.ZAPPER_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_zapper,
                (TxtConsts.ZAPPER_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.KWARG))*(1 + TxtConsts.ZAPPER_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_zapper,
                (TxtConsts.ZAPPER_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.SHIP))*(1 + TxtConsts.ZAPPER_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_zapper,
                TxtConsts.ZAPPER_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.YZAPPER,
                TxtConsts.YZAPPER_SPEED,
                (TxtConsts.YZAPPER_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.CREATURE))*(1 + TxtConsts.YZAPPER_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_yzapper,
                (TxtConsts.YZAPPER_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.KWARG))*(1 + TxtConsts.YZAPPER_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_yzapper,
                (TxtConsts.YZAPPER_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(ResourceController.UnitType.SHIP))*(1 + TxtConsts.YZAPPER_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_yzapper,
                TxtConsts.YZAPPER_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.EBOMB,
                TxtConsts.EBOMB_SPEED,
                TxtConsts.EBOMB_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.EBOMB_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_ebomb,
                TxtConsts.EBOMB_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.EBOMB_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_ebomb,
                TxtConsts.EBOMB_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.EBOMB_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_ebomb,
                TxtConsts.EBOMB_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.FREEZE,
                TxtConsts.FREEZE_SPEED,
                TxtConsts.FREEZE_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.FREEZE_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_freeze,
                TxtConsts.FREEZE_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.FREEZE_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_freeze,
                TxtConsts.FREEZE_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.FREEZE_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_freeze,
                TxtConsts.FREEZE_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.LASER,
                TxtConsts.LASER_SPEED,
                TxtConsts.LASER_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.LASER_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_laser,
                TxtConsts.LASER_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.LASER_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_laser,
                TxtConsts.LASER_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.LASER_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_laser,
                TxtConsts.LASER_DAMAGERANGE)
        );


        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.ACID,
                TxtConsts.ACID_SPEED,
                TxtConsts.ACID_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.ACID_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_acid,
                TxtConsts.ACID_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.ACID_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_acid,
                TxtConsts.ACID_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.ACID_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_acid,
                TxtConsts.ACID_DAMAGERANGE)
        );

        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.GERIBULLETS,
                TxtConsts.GERIBULLETS_SPEED,
                TxtConsts.GERIBULLETS_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.GERIBULLETS_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.GERIBULLETS_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.GERIBULLETS_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_DAMAGERANGE)
        );

        // GERIBULLETS_SUB has its own speed, base damage, upgrade percent and range constants. Its
        // bonus comes from the GERICANNON tower bonus, not from a separate item.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.GERIBULLETS_SUB,
                TxtConsts.GERIBULLETS_SUB_SPEED,
                TxtConsts.GERIBULLETS_SUB_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.GERIBULLETS_SUB_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_SUB_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.GERIBULLETS_SUB_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_SUB_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.GERIBULLETS_SUB_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_gericannon,
                TxtConsts.GERIBULLETS_SUB_DAMAGERANGE)
        );



        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.NANO,
                TxtConsts.NANO_SPEED,
                TxtConsts.NANO_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + TxtConsts.NANO_UPGRADE_PERCENT*damagemulti_towertocreatures)*multibonus_nano,
                TxtConsts.NANO_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + TxtConsts.NANO_UPGRADE_PERCENT*damagemulti_towertoKWARGS)*multibonus_nano,
                TxtConsts.NANO_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getSplashDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + TxtConsts.NANO_UPGRADE_PERCENT*damagemulti_towertoships)*multibonus_nano,
                TxtConsts.NANO_DAMAGERANGE)
        );

        // The level term is written with its factors swapped, and the product is the same as for
        // the other weapons.
        this.BulletTypes.add(new BulletType(BulletType.TTBulletType.OCTO,
                TxtConsts.OCTO_SPEED,
                TxtConsts.OCTO_DAMAGE_CREATURES * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.CREATURE)*(1 + damagemulti_towertocreatures*TxtConsts.OCTO_UPGRADE_PERCENT)*multibonus_octo,
                TxtConsts.OCTO_DAMAGE_KWARGS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.KWARG)*(1 + damagemulti_towertoKWARGS*TxtConsts.OCTO_UPGRADE_PERCENT)*multibonus_octo,
                TxtConsts.OCTO_DAMAGE_SHIPS * getDataController().getLocalAdminDatas().getNormalDamageMultiplier(ResourceController.UnitType.SHIP)*(1 + damagemulti_towertoships*TxtConsts.OCTO_UPGRADE_PERCENT)*multibonus_octo,
                TxtConsts.OCTO_DAMAGERANGE)
        );



        // All bullet types above are added before this first tower, because each tower fetches its
        // bullets through getBulletType. Only the count of towers added here feeds the grid bounds
        // at the end. Twenty-one types give five full rows of four and a sixth row with one
        // button. Range is the tower constant plus one TOWER_RANGE_INC. Cost is rounded up after
        // the level bonus factor: a base of 35 with factor 0.9 is 31.5 and is charged as 32.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.CANNON,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.DOUBLECANNON, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.BOMBER, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.LASER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.CANNON_NAME,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.CANNON_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.CANNON_COST*getDataController().getLocalAdminDatas().getLevelbonus().getCANNONS_COST()),
                        TxtConsts.CANNON_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.CANNON),
                        null,
                        TxtConsts.CANNON_DESC,
                        TxtConsts.CANNON_HP,
                        TxtConsts.CANNON_BONUS_CREATURES,
                        TxtConsts.CANNON_BONUS_SHIPS,
                        TxtConsts.CANNON_BONUS_KWARGS,
                        TxtConsts.CANNON_DEFLECTION_PERCENT,
                        TxtConsts.CANNON_BASESHIELD_PERCENT,
                        TxtConsts.CANNON_BASEXPGEN_PERCENT,
                        TxtConsts.CANNON_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.RED, Color.DARK_GRAY, },
                        this
                )
        );

        // CANNON, DOUBLECANNON and SHOTGUNTOWER all price with getCANNONS_COST, so one level bonus
        // moves all three.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.DOUBLECANNON,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.SHOTGUNTOWER, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.GATLINGGUN, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.CANNON2_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.CANNON2_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.CANNON2_COST*getDataController().getLocalAdminDatas().getLevelbonus().getCANNONS_COST()),
                        TxtConsts.CANNON2_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.CANNON2),
                        null,
                        TxtConsts.CANNON2_DESC,
                        TxtConsts.CANNON2_HP,
                        TxtConsts.CANNON2_BONUS_CREATURES,
                        TxtConsts.CANNON2_BONUS_SHIPS,
                        TxtConsts.CANNON2_BONUS_KWARGS,
                        TxtConsts.CANNON2_DEFLECTION_PERCENT,
                        TxtConsts.CANNON2_BASESHIELD_PERCENT,
                        TxtConsts.CANNON2_BASEXPGEN_PERCENT,
                        TxtConsts.CANNON2_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.RED, Color.DARK_GRAY, },
                        this
                )
        );

        // Passes null instead of an upgrade array. TWINGATLINGGUN, EBOMBER, NANO, BEAM, YZAPPER,
        // OCTOGUN, FREEZER, SHIELD, DAMAGEMULTIPLIER and GERICANNON do the same.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.SHOTGUNTOWER,
                        null,
                        TxtConsts.SHOTGUN_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.SHOTGUN_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.SHOTGUN_COST*getDataController().getLocalAdminDatas().getLevelbonus().getCANNONS_COST()),
                        TxtConsts.SHOTGUN_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.SHOTGUN),
                        null,
                        TxtConsts.SHOTGUN_DESC,
                        TxtConsts.SHOTGUN_HP,
                        TxtConsts.SHOTGUN_BONUS_CREATURES,
                        TxtConsts.SHOTGUN_BONUS_SHIPS,
                        TxtConsts.SHOTGUN_BONUS_KWARGS,
                        TxtConsts.SHOTGUN_DEFLECTION_PERCENT,
                        TxtConsts.SHOTGUN_BASESHIELD_PERCENT,
                        TxtConsts.SHOTGUN_BASEXPGEN_PERCENT,
                        TxtConsts.SHOTGUN_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Const.BROWN, Color.DARK_GRAY, },
                        this
                )
        );

        // GATLINGGUN and TWINGATLINGGUN share getGATLINGGUN_COST.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.GATLINGGUN,

                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.OCTOGUN, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.TWINGATLINGGUN, UpgradeType.UpgradeCostType.COIN)

                        },

                        TxtConsts.GATLINGGUN_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.GATLINGGUN_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.GATLINGGUN_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGATLINGGUN_COST()),
                        TxtConsts.GATLINGGUN_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.GATLINGGUN),
                        null,
                        TxtConsts.GATLINGGUN_DESC,
                        TxtConsts.GATLINGGUN_HP,
                        TxtConsts.GATLINGGUN_BONUS_CREATURES,
                        TxtConsts.GATLINGGUN_BONUS_SHIPS,
                        TxtConsts.GATLINGGUN_BONUS_KWARGS,
                        TxtConsts.GATLINGGUN_DEFLECTION_PERCENT,
                        TxtConsts.GATLINGGUN_BASESHIELD_PERCENT,
                        TxtConsts.GATLINGGUN_BASEXPGEN_PERCENT,
                        TxtConsts.GATLINGGUN_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.MAGENTA, Color.CYAN, Color.BLUE, Color.WHITE, },
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.TWINGATLINGGUN,
                        null,
                        TxtConsts.TWINGATLINGGUN_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.TWINGATLINGGUN_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.TWINGATLINGGUN_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGATLINGGUN_COST()),
                        TxtConsts.TWINGATLINGGUN_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.TWINGATLINGGUN),
                        null,
                        TxtConsts.TWINGATLINGGUN_DESC,
                        TxtConsts.TWINGATLINGGUN_HP,
                        TxtConsts.TWINGATLINGGUN_BONUS_CREATURES,
                        TxtConsts.TWINGATLINGGUN_BONUS_SHIPS,
                        TxtConsts.TWINGATLINGGUN_BONUS_KWARGS,
                        TxtConsts.TWINGATLINGGUN_DEFLECTION_PERCENT,
                        TxtConsts.TWINGATLINGGUN_BASESHIELD_PERCENT,
                        TxtConsts.TWINGATLINGGUN_BASEXPGEN_PERCENT,
                        TxtConsts.TWINGATLINGGUN_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.CYAN, Color.PURPLE, Color.MAGENTA,},
                        this
                )
        );


        // BOMBER and EBOMBER share getBOMBERS_COST.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.BOMBER,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.EBOMBER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.BOMB_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.BOMB_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.BOMB_COST*getDataController().getLocalAdminDatas().getLevelbonus().getBOMBERS_COST()),
                        TxtConsts.BOMB_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.BOMB),
                        null,
                        TxtConsts.BOMB_DESC,
                        TxtConsts.BOMB_HP,
                        TxtConsts.BOMB_BONUS_CREATURES,
                        TxtConsts.BOMB_BONUS_SHIPS,
                        TxtConsts.BOMB_BONUS_KWARGS,
                        TxtConsts.BOMB_DEFLECTION_PERCENT,
                        TxtConsts.BOMB_BASESHIELD_PERCENT,
                        TxtConsts.BOMB_BASEXPGEN_PERCENT,
                        TxtConsts.BOMB_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.RED,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.EBOMBER,
                        null,
                        TxtConsts.EBOMB_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.EBOMB_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.EBOMB_COST*getDataController().getLocalAdminDatas().getLevelbonus().getBOMBERS_COST()),
                        TxtConsts.EBOMB_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.EBOMB),
                        null,
                        TxtConsts.EBOMB_DESC,
                        TxtConsts.EBOMB_HP,
                        TxtConsts.EBOMB_BONUS_CREATURES,
                        TxtConsts.EBOMB_BONUS_SHIPS,
                        TxtConsts.EBOMB_BONUS_KWARGS,
                        TxtConsts.EBOMB_DEFLECTION_PERCENT,
                        TxtConsts.EBOMB_BASESHIELD_PERCENT,
                        TxtConsts.EBOMB_BASEXPGEN_PERCENT,
                        TxtConsts.EBOMB_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.BLUE, Color.ORANGE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.LASER,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.ACID, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.BEAM, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.ZAPPER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.LASER_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.LASER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.LASER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGATLINGGUN_COST()),
                        TxtConsts.LASER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.LASER),
                        null,
                        TxtConsts.LASER_DESC,
                        TxtConsts.LASER_HP,
                        TxtConsts.LASER_BONUS_CREATURES,
                        TxtConsts.LASER_BONUS_SHIPS,
                        TxtConsts.LASER_BONUS_KWARGS,
                        TxtConsts.LASER_DEFLECTION_PERCENT,
                        TxtConsts.LASER_BASESHIELD_PERCENT,
                        TxtConsts.LASER_BASEXPGEN_PERCENT,
                        TxtConsts.LASER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.CYAN, Color.MAGENTA,},
                        this
                )
        );


        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.ACID,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.NANO, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.GERICANNON, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.ACID_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.ACID_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.ACID_COST*getDataController().getLocalAdminDatas().getLevelbonus().getACID_COST()),
                        TxtConsts.ACID_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.ACID),
                        null,
                        TxtConsts.ACID_DESC,
                        TxtConsts.ACID_HP,
                        TxtConsts.ACID_BONUS_CREATURES,
                        TxtConsts.ACID_BONUS_SHIPS,
                        TxtConsts.ACID_BONUS_KWARGS,
                        TxtConsts.ACID_DEFLECTION_PERCENT,
                        TxtConsts.ACID_BASESHIELD_PERCENT,
                        TxtConsts.ACID_BASEXPGEN_PERCENT,
                        TxtConsts.ACID_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GREEN, Color.ORANGE, Color.YELLOW,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.NANO,
                        null,
                        TxtConsts.NANO_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.NANO_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.NANO_COST*getDataController().getLocalAdminDatas().getLevelbonus().getNANO_COST()),
                        TxtConsts.NANO_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NANO),
                        null,
                        TxtConsts.NANO_DESC,
                        TxtConsts.NANO_HP,
                        TxtConsts.NANO_BONUS_CREATURES,
                        TxtConsts.NANO_BONUS_SHIPS,
                        TxtConsts.NANO_BONUS_KWARGS,
                        TxtConsts.NANO_DEFLECTION_PERCENT,
                        TxtConsts.NANO_BASESHIELD_PERCENT,
                        TxtConsts.NANO_BASEXPGEN_PERCENT,
                        TxtConsts.NANO_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.RED, Color.BLUE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.BEAM,
                        null,
                        TxtConsts.BEAM_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.BEAM_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.BEAM_COST*getDataController().getLocalAdminDatas().getLevelbonus().getBEAM_COST()),
                        TxtConsts.BEAM_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.BEAM),
                        null,
                        TxtConsts.BEAM_DESC,
                        TxtConsts.BEAM_HP,
                        TxtConsts.BEAM_BONUS_CREATURES,
                        TxtConsts.BEAM_BONUS_SHIPS,
                        TxtConsts.BEAM_BONUS_KWARGS,
                        TxtConsts.BEAM_DEFLECTION_PERCENT,
                        TxtConsts.BEAM_BASESHIELD_PERCENT,
                        TxtConsts.BEAM_BASEXPGEN_PERCENT,
                        TxtConsts.BEAM_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.YELLOW, Color.CYAN,},
                        this
                )
        );

        // ZAPPER and YZAPPER are NOT_ROTABLE and share getZAPPERS_COST.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.ZAPPER,
                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.YZAPPER, UpgradeType.UpgradeCostType.COIN)

                        },
                        TxtConsts.ZAPPER_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.ZAPPER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.ZAPPER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getZAPPERS_COST()),
                        TxtConsts.ZAPPER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.ZAPPER),
                        null,
                        TxtConsts.ZAPPER_DESC,
                        TxtConsts.ZAPPER_HP,
                        TxtConsts.ZAPPER_BONUS_CREATURES,
                        TxtConsts.ZAPPER_BONUS_SHIPS,
                        TxtConsts.ZAPPER_BONUS_KWARGS,
                        TxtConsts.ZAPPER_DEFLECTION_PERCENT,
                        TxtConsts.ZAPPER_BASESHIELD_PERCENT,
                        TxtConsts.ZAPPER_BASEXPGEN_PERCENT,
                        TxtConsts.ZAPPER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.MAGENTA, Color.CYAN,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.YZAPPER,
                        null,
                        TxtConsts.YZAPPER_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.YZAPPER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.YZAPPER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getZAPPERS_COST()),
                        TxtConsts.YZAPPER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.YZAPPER),
                        null,
                        TxtConsts.YZAPPER_DESC,
                        TxtConsts.YZAPPER_HP,
                        TxtConsts.YZAPPER_BONUS_CREATURES,
                        TxtConsts.YZAPPER_BONUS_SHIPS,
                        TxtConsts.YZAPPER_BONUS_KWARGS,
                        TxtConsts.YZAPPER_DEFLECTION_PERCENT,
                        TxtConsts.YZAPPER_BASESHIELD_PERCENT,
                        TxtConsts.YZAPPER_BASEXPGEN_PERCENT,
                        TxtConsts.YZAPPER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.ORANGE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.OCTOGUN,
                        null,
                        TxtConsts.OCTO_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.OCTO_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.OCTO_COST*getDataController().getLocalAdminDatas().getLevelbonus().getOCTOGUN_COST()),
                        TxtConsts.OCTO_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.OCTO),
                        null,
                        TxtConsts.OCTO_DESC,
                        TxtConsts.OCTO_HP,
                        TxtConsts.OCTO_BONUS_CREATURES,
                        TxtConsts.OCTO_BONUS_SHIPS,
                        TxtConsts.OCTO_BONUS_KWARGS,
                        TxtConsts.OCTO_DEFLECTION_PERCENT,
                        TxtConsts.OCTO_BASESHIELD_PERCENT,
                        TxtConsts.OCTO_BASEXPGEN_PERCENT,
                        TxtConsts.OCTO_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.CYAN, Color.MAGENTA, Color.YELLOW,},
                        this
                )
        );

        // COINGENERATOR and XPGENERATOR name each other as upgrades with TIME cost, so the upgrade
        // graph has a cycle. Any code that follows upgrade chains must track the types it has
        // visited, or it will never stop. The cost constant is used as it is, with no level bonus
        // factor and no rounding.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.COINGENERATOR,
                        new UpgradeType[]{
                                new UpgradeType(TowerType.TTowerType.XPGENERATOR, UpgradeType.UpgradeCostType.TIME),
                        },

                        TxtConsts.COINGENERATOR_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.COINGENERATOR_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        TxtConsts.COINGENERATOR_COST,
                        TxtConsts.COINGENERATOR_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.COINGENERATOR_DESC,
                        TxtConsts.COINGENERATOR_HP,
                        TxtConsts.COINGENERATOR_BONUS_CREATURES,
                        TxtConsts.COINGENERATOR_BONUS_SHIPS,
                        TxtConsts.COINGENERATOR_BONUS_KWARGS,
                        TxtConsts.COINGENERATOR_DEFLECTION_PERCENT,
                        TxtConsts.COINGENERATOR_BASESHIELD_PERCENT,
                        TxtConsts.COINGENERATOR_BASEXPGEN_PERCENT,
                        TxtConsts.COINGENERATOR_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.DARK_GRAY, Color.YELLOW,},
                        this
                )
        );

        // Other half of the generator cycle: XPGENERATOR upgrades back to COINGENERATOR, also at
        // TIME cost.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.XPGENERATOR,
                        new UpgradeType[]{
                                new UpgradeType(TowerType.TTowerType.COINGENERATOR, UpgradeType.UpgradeCostType.TIME),
                        },
                        TxtConsts.XPGENERATOR_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.XPGENERATOR_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        TxtConsts.XPGENERATOR_COST,
                        TxtConsts.XPGENERATOR_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.XPGENERATOR_DESC,
                        TxtConsts.XPGENERATOR_HP,
                        TxtConsts.XPGENERATOR_BONUS_CREATURES,
                        TxtConsts.XPGENERATOR_BONUS_SHIPS,
                        TxtConsts.XPGENERATOR_BONUS_KWARGS,
                        TxtConsts.XPGENERATOR_DEFLECTION_PERCENT,
                        TxtConsts.XPGENERATOR_BASESHIELD_PERCENT,
                        TxtConsts.XPGENERATOR_BASEXPGEN_PERCENT,
                        TxtConsts.XPGENERATOR_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.GRAY, Color.DARK_GRAY, Color.YELLOW,},
                        this
                )
        );




        // FREEZER has no upgrades, and none of the upgrade arrays in this method leads to it.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.FREEZER,

                        null,
                        TxtConsts.FREEZER_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.FREEZER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.FREEZER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getFREEZER_COST()),
                        TxtConsts.FREEZER_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.FREEZE),
                        null,
                        TxtConsts.FREEZER_DESC,
                        TxtConsts.FREEZER_HP,
                        TxtConsts.FREEZER_BONUS_CREATURES,
                        TxtConsts.FREEZER_BONUS_SHIPS,
                        TxtConsts.FREEZER_BONUS_KWARGS,
                        TxtConsts.FREEZER_DEFLECTION_PERCENT,
                        TxtConsts.FREEZER_BASESHIELD_PERCENT,
                        TxtConsts.FREEZER_BASEXPGEN_PERCENT,
                        TxtConsts.FREEZER_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.CYAN, Color.CYAN, Color.CYAN, Color.WHITE,},
                        this
                )
        );

        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.SHIELD,
                        null,
                        TxtConsts.SHIELD_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.SHIELD_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.SHIELD_COST*getDataController().getLocalAdminDatas().getLevelbonus().getSHIELD_COST()),
                        TxtConsts.SHIELD_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.SHIELD_DESC,
                        TxtConsts.SHIELD_HP,
                        TxtConsts.SHIELD_BONUS_CREATURES,
                        TxtConsts.SHIELD_BONUS_SHIPS,
                        TxtConsts.SHIELD_BONUS_KWARGS,
                        TxtConsts.SHIELD_DEFLECTION_PERCENT,
                        TxtConsts.SHIELD_BASESHIELD_PERCENT,
                        TxtConsts.SHIELD_BASEXPGEN_PERCENT,
                        TxtConsts.SHIELD_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.BLUE, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN,},
                        this
                )
        );

        // DEFLECTOR, like the two generators, uses its cost constant as it is, with no level bonus
        // factor and no rounding. It is the only non-generator tower with upgrades: SHIELD and
        // DAMAGEMULTIPLIER.
        this.TowerTypes.add(
                new TowerType(TowerType.TTowerType.DEFLECTOR,

                        new UpgradeType[]{

                                new UpgradeType(TowerType.TTowerType.SHIELD, UpgradeType.UpgradeCostType.COIN),
                                new UpgradeType(TowerType.TTowerType.DAMAGEMULTIPLIER, UpgradeType.UpgradeCostType.COIN)

                        },

                        TxtConsts.DEFLECTOR_NAME ,
                        TowerType.Rotable.NOT_ROTABLE,
                        TxtConsts.DEFLECTOR_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        TxtConsts.DEFLECTOR_COST,
                        TxtConsts.DEFLECTOR_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.NONE),
                        null,
                        TxtConsts.DEFLECTOR_DESC,
                        TxtConsts.DEFLECTOR_HP,
                        TxtConsts.DEFLECTOR_BONUS_CREATURES,
                        TxtConsts.DEFLECTOR_BONUS_SHIPS,
                        TxtConsts.DEFLECTOR_BONUS_KWARGS,
                        TxtConsts.DEFLECTOR_DEFLECTION_PERCENT,
                        TxtConsts.DEFLECTOR_BASEDEFLECTOR_PERCENT,
                        TxtConsts.DEFLECTOR_BASEXPGEN_PERCENT,
                        TxtConsts.DEFLECTOR_BASECOINGEN_PERCENT,
                        new Color[]{
                                Color.YELLOW, Color.MAGENTA, Color.CYAN,},
                        this
                )
        );

         this.TowerTypes.add(
                        new TowerType(TowerType.TTowerType.DAMAGEMULTIPLIER,
                                null,
                                TxtConsts.DAMAGEMULTIPLIER_NAME ,
                                TowerType.Rotable.NOT_ROTABLE,
                                TxtConsts.DAMAGEMULTIPLIER_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                                (int)Math.ceil(TxtConsts.DAMAGEMULTIPLIER_COST*getDataController().getLocalAdminDatas().getLevelbonus().getDAMAGEMULTIPLIER_COST()),
                                TxtConsts.DAMAGEMULTIPLIER_TIMECOST,
                                this.getBulletType(BulletType.TTBulletType.NONE),
                                null,
                                TxtConsts.DAMAGEMULTIPLIER_DESC,
                                TxtConsts.DAMAGEMULTIPLIER_HP,
                                TxtConsts.DAMAGEMULTIPLIER_BONUS_CREATURES,
                                TxtConsts.DAMAGEMULTIPLIER_BONUS_SHIPS,
                                TxtConsts.DAMAGEMULTIPLIER_BONUS_KWARGS,
                                TxtConsts.DAMAGEMULTIPLIER_DEFLECTION_PERCENT,
                                TxtConsts.DAMAGEMULTIPLIER_BASESHIELD_PERCENT,
                                TxtConsts.DAMAGEMULTIPLIER_BASEXPGEN_PERCENT,
                                TxtConsts.DAMAGEMULTIPLIER_BASECOINGENPERCENT,
                                new Color[]{
                                        Color.MAGENTA, Color.CYAN,},
                                this
                        )
                );

        // GERICANNON is the only tower given a second bullet type; every other tower passes null
        // there. Its sub bullet is scaled by the same multibonus_gericannon as its main bullet, so
        // one bonus item raises both.
        this.TowerTypes.add(
                new TowerType(
                        TowerType.TTowerType.GERICANNON,
                        null,
                        TxtConsts.GERICANNON_NAME ,
                        TowerType.Rotable.ROTABLE,
                        TxtConsts.GERICANNON_RANGE+TxtConsts.TOWER_RANGE_INC*1,
                        (int)Math.ceil(TxtConsts.GERICANNON_COST*getDataController().getLocalAdminDatas().getLevelbonus().getGERICANNON_COST()),
                        TxtConsts.GERICANNON_TIMECOST,
                        this.getBulletType(BulletType.TTBulletType.GERIBULLETS),
                        this.getBulletType(BulletType.TTBulletType.GERIBULLETS_SUB),
                        TxtConsts.GERICANNON_DESC,
                        TxtConsts.GERICANNON_HP,
                        TxtConsts.GERICANNON_BONUS_CREATURES,
                        TxtConsts.GERICANNON_BONUS_SHIPS,
                        TxtConsts.GERICANNON_BONUS_KWARGS,
                        TxtConsts.GERICANNON_DEFLECTION_PERCENT,
                        TxtConsts.GERICANNON_BASESHIELD_PERCENT,
                        TxtConsts.GERICANNON_BASEXPGEN_PERCENT,
                        TxtConsts.GERICANNON_BASECOINGEN_PERCENT,
                        new Color[]{Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN,},
                        this
                )
        );



        // Called after every tower type exists and before the layout loop, which reads the status
        // bar height and the button width from amap.
        this.amap.initGraph();

        // Bounding box of the tower selection grid: four buttons per row, rows 48 pixels apart.
        int towers_y = (512 - amap.getCalc_statusbar_height() - 18 * 5 - 9);
        // towers_y starts at 512 minus the status bar height minus 99 (18 * 5 + 9). A 32-pixel
        // status bar puts the first row at 381, and later rows get y values 48 larger. The first
        // button sits one pixel right of xstart.
        int towers_x = this.xstart + 1;
        int cw = 0;
        // -1 means unset, and the first tower overwrites all four. With no tower types the loop
        // does not run and all four stay -1.
        this.towers_xend = -1;
        this.towers_xstart = -1;
        this.towers_yend = -1;
        this.towers_ystart = -1;



        for (int i = 0; i < this.getTowerTypes().size(); i++) {
            // All buttons share one width, the game-speed width read from amap.
            int width = amap.getCalc_gamespeed_width();

            int x2 = towers_x;
            // Each button is the game-speed width plus a 3-pixel gap. With width 40 and xstart 0,
            // a row's buttons start at 1, 44, 87 and 130, and towers_xend ends at 130 + 40 + 3 =
            // 173. The box therefore includes the gap after the last button.
            if ((this.towers_xend == -1) || (x2 + width + 3 > this.towers_xend)) {
                this.towers_xend = x2 + width + 3;
            }
            // A button is 45 high plus a 3-pixel gap, which equals the 48-pixel row step. So
            // towers_yend is the y of the last row plus 48.
            if ((this.towers_yend == -1) || (towers_y + 45 + 3 > this.towers_yend)) {
                this.towers_yend = towers_y + 45 + 3;
            }

            // Every row restarts at xstart + 1, so towers_xstart ends at xstart + 1. towers_ystart
            // ends at the first row's y.
            if ((this.towers_xstart == -1) || (x2 < this.towers_xstart)) {
                this.towers_xstart = x2;
            }
            if ((this.towers_ystart == -1) || (towers_y < this.towers_ystart)) {
                this.towers_ystart = towers_y;
            }

            // The next button starts 3 pixels after the end of this one.
            towers_x += width + 3;

            cw++;
            // After four buttons the row wraps back to xstart + 1 and y grows by 48.
            if (cw >= 4) {
                cw = 0;
                towers_x = xstart + 1;
                towers_y += 48;
            }

        }

    }

}
