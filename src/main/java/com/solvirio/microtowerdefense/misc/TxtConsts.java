/*
 * Holds the game's tunable numbers and display strings as public static fields with compiled-in
 * defaults, and lets a text asset replace any of them at startup. initialize reads the asset
 * through libGDX and splits it into lines. It tests each KEY=VALUE line's trimmed, upper-cased key
 * against one literal per field, then stores the value through getIntValue or getFloatValue for
 * numeric fields, or as trimmed text for String fields. The static initialized flag makes every
 * call after the first return at once. Other code reads the fields directly, so a value read
 * before initialize runs is the compiled-in default.
 */
package com.solvirio.microtowerdefense.misc;

import com.badlogic.gdx.Gdx;

/**
 * No constructor or instance field is declared, so all state lives in the statics. The fields are
 * public and non-final, so other classes can also assign them, and initialize never re-checks or
 * restores them afterwards. The field blocks are declared in the same order as their override
 * tests appear in initialize, so a field's key can be found by walking both lists in parallel.
 */
public class TxtConsts {
	/**
	 * The seven DOWNCOUNTER values are floats overridden by the first tests in initialize, so the
	 * asset may give them with a fraction or an exponent; BOMB_DOWNCOUNTER=1.2e3 yields 1200.0.
	 * BOMB_DOWNCOUNTER is a separate key from ROF_BOMB and from the BOMB_ tower fields, because
	 * keys are compared by whole-string equality rather than by prefix.
	 */
	public static float BLACKHOLE_DOWNCOUNTER = 4000;
	public static float BOMB_DOWNCOUNTER = 800;
	public static float GRAVITYBOMB_DOWNCOUNTER = 4000;
	public static float DRONES_DOWNCOUNTER = 700;
	public static float STONECLOUD_DOWNCOUNTER = 2000;
	public static float TELEPORT_DOWNCOUNTER = 1000;
	public static float HEALREPAIR_DOWNCOUNTER = 900;
	/**
	 * TOWER_RANGE_INC is the only standalone float outside the DOWNCOUNTER group. Its override
	 * passes through getFloatValue, so a line such as tower_range_inc = 0.25 sets it to 0.25 once
	 * the key has been trimmed and upper-cased.
	 */
	public static float TOWER_RANGE_INC = 0.2f;
	/**
	 * The MAX_COINGENNUM and STARTING_MONEY pairs are ints, so their overrides go through
	 * Integer.parseInt. A file value of 3 works. A value of 3.0, or a number beyond the int range,
	 * throws NumberFormatException and stops initialize partway through the file.
	 */
	public static int MAX_COINGENNUM_INCREMENT = 1;
	public static int MAX_COINGENNUM_BASE = 3;
	/**
	 * This class only stores STARTING_MONEY_BASE and STARTING_MONEY_INCREMENT; it applies no
	 * arithmetic between them. Each one is replaced on its own when its key appears in the asset,
	 * and otherwise keeps 2500 or 500.
	 */
	public static int STARTING_MONEY_BASE = 2500;
	public static int STARTING_MONEY_INCREMENT = 500;	
	/**
	 * Twenty ROF_ ints, each read back through getIntValue at its matching test in initialize.
	 * Only whole numbers are accepted there: ROF_LASER=55 replaces 70 with 55, but ROF_LASER=55.5
	 * throws. The whitespace before this line's semicolon has no effect on the value.
	 */
	public static int ROF_NANO = 100		;
	public static int ROF_LASER = 70;
	public static int ROF_ACID = 100;
	public static int ROF_CANNON = 60;
	public static int ROF_CANNON2 = 60;
	public static int ROF_OCTO =  60;
	public static int ROF_SHOTGUN = 60;
	public static int ROF_BOMB = 800;
	public static int ROF_EBOMB = 1000;
	public static int ROF_FREEZE = 200;
	public static int ROF_GERIBULLETS = 200;
	public static int ROF_GERIBULLETS_SUB = 200;
	public static int ROF_ENEMYBULLET = 400;
	public static int ROF_GATLINGGUN = 10;
	public static int ROF_TWINGATLINGGUN = 10;
	public static int ROF_YZAPPER = 10;
	public static int ROF_ZAPPER = 10;
	public static int ROF_BEAM = 10;
	/**
	 * ROF_ENEMYBULLETBEAM and ROF_MELEE default to 0, the smallest values in the ROF_ group. An
	 * override can set any int, including a negative one, because getIntValue applies no range
	 * check.
	 */
	public static int ROF_ENEMYBULLETBEAM = 0;
	public static int ROF_MELEE = 0;
	/**
	 * Drone settings mix three types: the name is a String, HP and cost are ints, and damage,
	 * upgrade percent, speed and timed life are floats. Whether initialize calls getIntValue or
	 * getFloatValue follows these declared types, so changing a field's type here also means
	 * changing the call at its test.
	 */
	public static String ATTACKINGDRONE_NAME = "ATTACKING DRONE";
	/**
	 * If this int were made a float, its getIntValue call in initialize would still compile
	 * because int widens to float, but the asset could then still give only whole numbers. Going
	 * the other way, a float field turned into an int fails to compile until its call becomes
	 * getIntValue.
	 */
	public static int ATTACKINGDRONE_BASEHP = 400;
	public static float ATTACKINGDRONE_BASEDAMAGE = 1;
	public static float ATTACKINGDRONE_DAMAGE_UPGRADE_PERCENT = 0.05f;
	public static float ATTACKINGDRONE_BASESPEED = 1;
	public static int ATTACKINGDRONE_BASECOST = 100;
	public static float ATTACKINGDRONE_TIMEDLIFE = 70;
	/**
	 * Three enemy-unit blocks, one each for KWARG, CREATURE and SHIP, each with a String name, an
	 * int base HP, a float base speed and an int money award. The three suffixes on the tower
	 * DAMAGE_ and BONUS_ fields below (CREATURES, KWARGS, SHIPS) match these three unit names.
	 */
	public static String ENEMYUNIT_KWARG_NAME = "KWARG";
	public static int ENEMYUNIT_KWARG_BASEHP = 120;
	public static float ENEMYUNIT_KWARG_BASESPEED = 0.3f;
	public static int ENEMYUNIT_KWARG_BASEMONEYAWARD = 7;
	/**
	 * The default name text is stored exactly as written. An ENEMYUNIT_CREATURE_NAME line in the
	 * asset replaces it with the trimmed text after '=' and keeps its letter case, since only keys
	 * and numeric values are upper-cased.
	 */
	public static String ENEMYUNIT_CREATURE_NAME = "CRATURE";
	public static int ENEMYUNIT_CREATURE_BASEHP = 100;
	public static float ENEMYUNIT_CREATURE_BASESPEED = 0.4f;
	public static int ENEMYUNIT_CREATURE_BASEMONEYAWARD = 5;
	public static String ENEMYUNIT_SHIP_NAME = "SHIP";
	public static int ENEMYUNIT_SHIP_BASEHP = 70;
	public static float ENEMYUNIT_SHIP_BASESPEED = 0.7f;
	public static int ENEMYUNIT_SHIP_BASEMONEYAWARD = 3;
	/**
	 * ENEMYBULLET and MELEE are projectile-only blocks with six floats each: damage per unit kind,
	 * an upgrade percent, a speed and a damage range. They have no name, cost, HP or range fields,
	 * so the asset can set only these six keys for each of them.
	 */
	public static float ENEMYBULLET_DAMAGE_CREATURES = 2;
	public static float ENEMYBULLET_DAMAGE_KWARGS = 2;
	public static float ENEMYBULLET_DAMAGE_SHIPS = 2;
	/**
	 * Percent fields in this class do not share one scale: this default is 2, while
	 * MELEE_UPGRADE_PERCENT and the tower upgrade percents are fractions such as 0.05. The class
	 * stores whatever the asset gives without conversion, so an override should follow the scale
	 * of the field's own default.
	 */
	public static float ENEMYBULLET_UPGRADE_PERCENT = 2;
	public static float ENEMYBULLET_SPEED = 1;
	public static float ENEMYBULLET_DAMAGERANGE = 1;
	public static float MELEE_DAMAGE_CREATURES = 5;
	public static float MELEE_DAMAGE_KWARGS = 5;
	public static float MELEE_DAMAGE_SHIPS = 5;
	public static float MELEE_UPGRADE_PERCENT = 0.05f;
	/**
	 * MELEE_SPEED and MELEE_DAMAGERANGE default to 0, as do the same two BEAM fields below.
	 * getFloatValue accepts 0 or any other float, including a negative one, so the asset can
	 * change them without limits.
	 */
	public static float MELEE_SPEED = 0;
	public static float MELEE_DAMAGERANGE = 0;
	/**
	 * BEAM opens the standard tower layout. GATLINGGUN, TWINGATLINGGUN, CANNON, CANNON2, SHOTGUN,
	 * EBOMB, BOMB, ZAPPER, YZAPPER, LASER, ACID, NANO and OCTO repeat it: six projectile floats,
	 * NAME and DESC Strings, a float RANGE, int COST, TIMECOST and HP, three per-kind BONUS floats
	 * and four float percents. Each of the nineteen fields has its own test in initialize.
	 */
	public static float BEAM_DAMAGE_CREATURES = 150;
	public static float BEAM_DAMAGE_KWARGS = 150;
	public static float BEAM_DAMAGE_SHIPS = 150;
	public static float BEAM_UPGRADE_PERCENT = 0.05f;
	public static float BEAM_SPEED = 0;
	public static float BEAM_DAMAGERANGE = 0;
	public static String BEAM_NAME = "BEAM TOWER";
	/**
	 * NAME and DESC values are stored unparsed. A file value cannot contain '=', because that line
	 * would split into more than two parts and be skipped. It also cannot span lines, because the
	 * input is split on line breaks first.
	 */
	public static String BEAM_DESC = "Continous damage";
	/**
	 * 6.6 is the default RANGE of every tower block except CANNON (4.0), CANNON2 (4.3), SHOTGUN
	 * (4.6), SHIELD, DEFLECTOR and DAMAGEMULTIPLIER (2.2), and the two generators (1.6).
	 */
	public static float BEAM_RANGE = 6.6f;
	/**
	 * COST, TIMECOST and HP are the int members of each tower block. Every tower TIMECOST defaults
	 * to 0 except the two generator blocks, which use 10.
	 */
	public static int BEAM_COST = 3000;
	public static int BEAM_TIMECOST = 0;
	public static int BEAM_HP = 2200;
	/**
	 * The three BONUS floats are set per unit kind and differ between towers; BEAM has 2, 0 and 1
	 * for CREATURES, KWARGS and SHIPS. Each has its own key, so the asset can override one without
	 * touching the other two.
	 */
	public static float BEAM_BONUS_CREATURES = 2;
	public static float BEAM_BONUS_KWARGS = 0;
	public static float BEAM_BONUS_SHIPS = 1;
	/**
	 * The four trailing percents default to 0 here and in every attacking tower block. The
	 * non-zero defaults among them appear only on the SHIELD, DEFLECTOR, COINGENERATOR,
	 * XPGENERATOR and DAMAGEMULTIPLIER blocks.
	 */
	public static float BEAM_DEFLECTION_PERCENT = 0;
	public static float BEAM_BASESHIELD_PERCENT = 0;
	public static float BEAM_BASEXPGEN_PERCENT = 0;
	public static float BEAM_BASECOINGEN_PERCENT = 0;
	/**
	 * GATLINGGUN shares TWINGATLINGGUN's RANGE and SPEED defaults but has lower damage (100
	 * against 150) and cost (300 against 500). Their keys differ only by the TWIN prefix. Because
	 * initialize compares whole keys, GATLINGGUN_COST never matches TWINGATLINGGUN_COST.
	 */
	public static float GATLINGGUN_DAMAGE_CREATURES = 100;
	public static float GATLINGGUN_DAMAGE_KWARGS = 100;
	public static float GATLINGGUN_DAMAGE_SHIPS = 100;
	/**
	 * 0.2 is the largest tower UPGRADE_PERCENT default and is shared by GATLINGGUN, TWINGATLINGGUN
	 * and SHOTGUN. CANNON, CANNON2 and LASER use 0.1, and the other tower damage blocks use 0.05.
	 */
	public static float GATLINGGUN_UPGRADE_PERCENT = 0.2f;
	/**
	 * A SPEED of 8 is the common default among the projectile blocks. EBOMB and BOMB use 3,
	 * GERIBULLETS uses 4, FREEZE uses 17, LASER uses 20, and BEAM, ZAPPER and YZAPPER use 0.
	 */
	public static float GATLINGGUN_SPEED = 8;
	public static float GATLINGGUN_DAMAGERANGE = 0;
	public static String GATLINGGUN_NAME = "GATLING GUN";
	public static String GATLINGGUN_DESC = "Heavy machinegun";
	public static float GATLINGGUN_RANGE = 6.6f;
	public static int GATLINGGUN_COST = 300;
	public static int GATLINGGUN_TIMECOST = 0;
	public static int GATLINGGUN_HP = 2000;
	public static float GATLINGGUN_BONUS_CREATURES = 2;
	public static float GATLINGGUN_BONUS_KWARGS = 0;
	public static float GATLINGGUN_BONUS_SHIPS = 0;
	public static float GATLINGGUN_DEFLECTION_PERCENT = 0;
	public static float GATLINGGUN_BASESHIELD_PERCENT = 0;
	public static float GATLINGGUN_BASEXPGEN_PERCENT = 0;
	public static float GATLINGGUN_BASECOINGEN_PERCENT = 0;
	public static float TWINGATLINGGUN_DAMAGE_CREATURES = 150;
	public static float TWINGATLINGGUN_DAMAGE_KWARGS = 150;
	public static float TWINGATLINGGUN_DAMAGE_SHIPS = 150;
	public static float TWINGATLINGGUN_UPGRADE_PERCENT = 0.2f;
	public static float TWINGATLINGGUN_SPEED = 8;
	public static float TWINGATLINGGUN_DAMAGERANGE = 0;
	public static String TWINGATLINGGUN_NAME = "TWINGATLING GUN";
	public static String TWINGATLINGGUN_DESC = "Twin machinegun";
	public static float TWINGATLINGGUN_RANGE = 6.6f;
	public static int TWINGATLINGGUN_COST = 500;
	public static int TWINGATLINGGUN_TIMECOST = 0;
	public static int TWINGATLINGGUN_HP = 2000;
	/**
	 * TWINGATLINGGUN has a ship bonus of 2, where GATLINGGUN's is 0; the creature bonus of 2 is
	 * the same in both blocks.
	 */
	public static float TWINGATLINGGUN_BONUS_CREATURES = 2;
	public static float TWINGATLINGGUN_BONUS_KWARGS = 0;
	public static float TWINGATLINGGUN_BONUS_SHIPS = 2;
	public static float TWINGATLINGGUN_DEFLECTION_PERCENT = 0;
	public static float TWINGATLINGGUN_BASESHIELD_PERCENT = 0;
	public static float TWINGATLINGGUN_BASEXPGEN_PERCENT = 0;
	public static float TWINGATLINGGUN_BASECOINGEN_PERCENT = 0;
	/**
	 * CANNON has the lowest COST default of all tower blocks (250), and with CANNON2 and SHOTGUN
	 * one of the three shortest attacking ranges. All of its BONUS and trailing percent fields are
	 * 0.
	 */
	public static float CANNON_DAMAGE_CREATURES = 10;
	public static float CANNON_DAMAGE_KWARGS = 10;
	public static float CANNON_DAMAGE_SHIPS = 10;
	public static float CANNON_UPGRADE_PERCENT = 0.1f;
	public static float CANNON_SPEED = 8;
	public static float CANNON_DAMAGERANGE = 0;
	public static String CANNON_NAME = "CANNON";
	public static String CANNON_DESC = "Basic single shot cannon";
	public static float CANNON_RANGE = 4.0f;
	public static int CANNON_COST = 250;
	public static int CANNON_TIMECOST = 0;
	public static int CANNON_HP = 1000;
	public static float CANNON_BONUS_CREATURES = 0;
	public static float CANNON_BONUS_KWARGS = 0;
	public static float CANNON_BONUS_SHIPS = 0;
	public static float CANNON_DEFLECTION_PERCENT = 0;
	public static float CANNON_BASESHIELD_PERCENT = 0;
	public static float CANNON_BASEXPGEN_PERCENT = 0;
	public static float CANNON_BASECOINGEN_PERCENT = 0;
	/**
	 * CANNON2_ fields form a separate block. An asset key must include the digit, as in
	 * CANNON2_HP; a CANNON_HP line sets only the single cannon's 1000, never this block's 2200.
	 */
	public static float CANNON2_DAMAGE_CREATURES = 18;
	public static float CANNON2_DAMAGE_KWARGS = 18;
	public static float CANNON2_DAMAGE_SHIPS = 18;
	public static float CANNON2_UPGRADE_PERCENT = 0.1f;
	public static float CANNON2_SPEED = 8;
	public static float CANNON2_DAMAGERANGE = 0;
	public static String CANNON2_NAME = "DOUBLE CANNON";
	public static String CANNON2_DESC = "Double shot cannon";
	public static float CANNON2_RANGE = 4.3f;
	public static int CANNON2_COST = 500;
	public static int CANNON2_TIMECOST = 0;
	public static int CANNON2_HP = 2200;
	public static float CANNON2_BONUS_CREATURES = 0;
	public static float CANNON2_BONUS_KWARGS = 0;
	public static float CANNON2_BONUS_SHIPS = 0;
	public static float CANNON2_DEFLECTION_PERCENT = 0;
	public static float CANNON2_BASESHIELD_PERCENT = 0;
	public static float CANNON2_BASEXPGEN_PERCENT = 0;
	public static float CANNON2_BASECOINGEN_PERCENT = 0;
	/**
	 * SHOTGUN_HP, at 6500, is the highest HP default in the class. SHOTGUN's damage of 3 ties with
	 * EBOMB for the lowest tower damage default.
	 */
	public static float SHOTGUN_DAMAGE_CREATURES = 3;
	public static float SHOTGUN_DAMAGE_KWARGS = 3;
	public static float SHOTGUN_DAMAGE_SHIPS = 3;
	public static float SHOTGUN_UPGRADE_PERCENT = 0.2f;
	public static float SHOTGUN_SPEED = 8;
	public static float SHOTGUN_DAMAGERANGE = 0;
	public static String SHOTGUN_NAME = "SHOTGUN TOWER";
	public static String SHOTGUN_DESC = "Shotgun tower";
	public static float SHOTGUN_RANGE = 4.6f;
	public static int SHOTGUN_COST = 500;
	public static int SHOTGUN_TIMECOST = 0;
	public static int SHOTGUN_HP = 6500;
	public static float SHOTGUN_BONUS_CREATURES = 0;
	public static float SHOTGUN_BONUS_KWARGS = 0;
	public static float SHOTGUN_BONUS_SHIPS = 0;
	public static float SHOTGUN_DEFLECTION_PERCENT = 0;
	public static float SHOTGUN_BASESHIELD_PERCENT = 0;
	public static float SHOTGUN_BASEXPGEN_PERCENT = 0;
	public static float SHOTGUN_BASECOINGEN_PERCENT = 0;
	/**
	 * EBOMB and BOMB share SPEED 3, DAMAGERANGE 2.5, RANGE 6.6 and the same DESC text. They differ
	 * in damage (3 against 20), cost, HP and which BONUS is non-zero. Whole-key matching keeps
	 * EBOMB_ and BOMB_ keys apart even though one name ends with the other.
	 */
	public static float EBOMB_DAMAGE_CREATURES = 3;
	public static float EBOMB_DAMAGE_KWARGS = 3;
	public static float EBOMB_DAMAGE_SHIPS = 3;
	public static float EBOMB_UPGRADE_PERCENT = 0.05f;
	public static float EBOMB_SPEED = 3;
	/**
	 * EBOMB_DAMAGERANGE and NANO_DAMAGERANGE tie BOMB's 2.5 for the largest DAMAGERANGE default in
	 * the class. The single-target blocks such as CANNON and LASER keep 0.
	 */
	public static float EBOMB_DAMAGERANGE = 2.5f;
	public static String EBOMB_NAME = "E-BOMBER";
	public static String EBOMB_DESC = "Area damage";
	public static float EBOMB_RANGE = 6.6f;
	public static int EBOMB_COST = 1200;
	public static int EBOMB_TIMECOST = 0;
	public static int EBOMB_HP = 1500;
	public static float EBOMB_BONUS_CREATURES = 0;
	public static float EBOMB_BONUS_KWARGS = 2;
	public static float EBOMB_BONUS_SHIPS = 0;
	public static float EBOMB_DEFLECTION_PERCENT = 0;
	public static float EBOMB_BASESHIELD_PERCENT = 0;
	public static float EBOMB_BASEXPGEN_PERCENT = 0;
	public static float EBOMB_BASECOINGEN_PERCENT = 0;
	public static float BOMB_DAMAGE_CREATURES = 20;
	public static float BOMB_DAMAGE_KWARGS = 20;
	public static float BOMB_DAMAGE_SHIPS = 20;
	public static float BOMB_UPGRADE_PERCENT = 0.05f;
	public static float BOMB_SPEED = 3;
	public static float BOMB_DAMAGERANGE = 2.5f;
	public static String BOMB_NAME = "BOMBER";
	public static String BOMB_DESC = "Area damage";
	public static float BOMB_RANGE = 6.6f;
	public static int BOMB_COST = 800;
	public static int BOMB_TIMECOST = 0;
	public static int BOMB_HP = 1200;
	public static float BOMB_BONUS_CREATURES = 2;
	public static float BOMB_BONUS_KWARGS = 0;
	public static float BOMB_BONUS_SHIPS = 0;
	public static float BOMB_DEFLECTION_PERCENT = 0;
	public static float BOMB_BASESHIELD_PERCENT = 0;
	public static float BOMB_BASEXPGEN_PERCENT = 0;
	public static float BOMB_BASECOINGEN_PERCENT = 0;
	/**
	 * ZAPPER and YZAPPER differ in damage (20 against 30), in cost (3000 against 3500) and in
	 * YZAPPER's ship bonus of 1. Both default SPEED and DAMAGERANGE to 0, as BEAM does.
	 */
	public static float ZAPPER_DAMAGE_CREATURES = 20;
	public static float ZAPPER_DAMAGE_KWARGS = 20;
	public static float ZAPPER_DAMAGE_SHIPS = 20;
	public static float ZAPPER_UPGRADE_PERCENT = 0.05f;
	public static float ZAPPER_SPEED = 0;
	public static float ZAPPER_DAMAGERANGE = 0;
	public static String ZAPPER_NAME = "ZAPPER TOWER";
	/**
	 * DESC strings are display text only. Nothing in this class ties the number of targets a
	 * description mentions to any numeric field.
	 */
	public static String ZAPPER_DESC = "Damage 2 enemies simultaneously";
	public static float ZAPPER_RANGE = 6.6f;
	public static int ZAPPER_COST = 3000;
	public static int ZAPPER_TIMECOST = 0;
	public static int ZAPPER_HP = 2500;
	public static float ZAPPER_BONUS_CREATURES = 0;
	public static float ZAPPER_BONUS_KWARGS = 0;
	public static float ZAPPER_BONUS_SHIPS = 0;
	public static float ZAPPER_DEFLECTION_PERCENT = 0;
	public static float ZAPPER_BASESHIELD_PERCENT = 0;
	public static float ZAPPER_BASEXPGEN_PERCENT = 0;
	public static float ZAPPER_BASECOINGEN_PERCENT = 0;
	public static float YZAPPER_DAMAGE_CREATURES = 30;
	public static float YZAPPER_DAMAGE_KWARGS = 30;
	public static float YZAPPER_DAMAGE_SHIPS = 30;
	public static float YZAPPER_UPGRADE_PERCENT = 0.05f;
	public static float YZAPPER_SPEED = 0;
	public static float YZAPPER_DAMAGERANGE = 0;
	public static String YZAPPER_NAME = "Y-ZAPPER TOWER";
	public static String YZAPPER_DESC = "Damage 3 enemies simultaneously";
	public static float YZAPPER_RANGE = 6.6f;
	public static int YZAPPER_COST = 3500;
	public static int YZAPPER_TIMECOST = 0;
	public static int YZAPPER_HP = 2500;
	public static float YZAPPER_BONUS_CREATURES = 0;
	public static float YZAPPER_BONUS_KWARGS = 0;
	public static float YZAPPER_BONUS_SHIPS = 1;
	public static float YZAPPER_DEFLECTION_PERCENT = 0;
	public static float YZAPPER_BASESHIELD_PERCENT = 0;
	public static float YZAPPER_BASEXPGEN_PERCENT = 0;
	public static float YZAPPER_BASECOINGEN_PERCENT = 0;
	/**
	 * This block uses two prefixes: the six projectile fields start with FREEZE_ and the thirteen
	 * tower fields start with FREEZER_. An asset line must therefore say FREEZE_SPEED but
	 * FREEZER_RANGE. The damage default of 250 is the highest of the tower damage blocks.
	 */
	public static float FREEZE_DAMAGE_CREATURES = 250;
	public static float FREEZE_DAMAGE_KWARGS = 250;
	public static float FREEZE_DAMAGE_SHIPS = 250;
	public static float FREEZE_UPGRADE_PERCENT = 0.05f;
	/**
	 * The SPEED of 17 is second only to LASER_SPEED's 20 among projectile blocks. It is a float,
	 * so a fractional override is kept as given.
	 */
	public static float FREEZE_SPEED = 17;
	public static float FREEZE_DAMAGERANGE = 2;
	public static String FREEZER_NAME = "FREEZER";
	public static String FREEZER_DESC = "Slows down enemies";
	public static float FREEZER_RANGE = 6.6f;
	public static int FREEZER_COST = 500;
	public static int FREEZER_TIMECOST = 0;
	public static int FREEZER_HP = 2000;
	public static float FREEZER_BONUS_CREATURES = 0;
	public static float FREEZER_BONUS_KWARGS = 0;
	public static float FREEZER_BONUS_SHIPS = 0;
	public static float FREEZER_DEFLECTION_PERCENT = 0;
	public static float FREEZER_BASESHIELD_PERCENT = 0;
	public static float FREEZER_BASEXPGEN_PERCENT = 0;
	public static float FREEZER_BASECOINGEN_PERCENT = 0;
	/**
	 * SHIELD has no projectile fields. Its block has thirteen members, starting with
	 * BASESHIELD_PERCENT, whose default of 30 is on a whole-number scale, unlike the 0.1 generator
	 * percents. Each member is overridden by the tests that come right after the FREEZER ones.
	 */
	public static float SHIELD_BASESHIELD_PERCENT = 30;
	public static String SHIELD_NAME = "SHIELD";
	public static String SHIELD_DESC = "The damage you deal is decreased";
	public static float SHIELD_RANGE = 2.2f;
	public static int SHIELD_COST = 1000;
	public static int SHIELD_TIMECOST = 0;
	public static int SHIELD_HP = 3000;
	public static float SHIELD_BONUS_CREATURES = 0;
	public static float SHIELD_BONUS_KWARGS = 0;
	public static float SHIELD_BONUS_SHIPS = 0;
	public static float SHIELD_DEFLECTION_PERCENT = 0;
	public static float SHIELD_BASEXPGEN_PERCENT = 0;
	public static float SHIELD_BASECOINGEN_PERCENT = 0;
	/**
	 * DEFLECTOR has SHIELD's thirteen-field shape but replaces BASESHIELD_PERCENT with
	 * BASEDEFLECTOR_PERCENT. Its DEFLECTION_PERCENT of 70 is the only non-zero DEFLECTION_PERCENT
	 * default in the class.
	 */
	public static String DEFLECTOR_NAME = "DEFLECTOR TOWER";
	public static String DEFLECTOR_DESC = "Deflects enemy bullets";
	public static float DEFLECTOR_RANGE = 2.2f;
	public static int DEFLECTOR_COST = 1000;
	public static int DEFLECTOR_TIMECOST = 0;
	public static int DEFLECTOR_HP = 3000;
	public static float DEFLECTOR_BONUS_CREATURES = 0;
	public static float DEFLECTOR_BONUS_KWARGS = 0;
	public static float DEFLECTOR_BONUS_SHIPS = 0;
	public static float DEFLECTOR_DEFLECTION_PERCENT = 70;
	public static float DEFLECTOR_BASEDEFLECTOR_PERCENT = 0;
	public static float DEFLECTOR_BASEXPGEN_PERCENT = 0;
	public static float DEFLECTOR_BASECOINGEN_PERCENT = 0;
	/**
	 * The two generator blocks differ only in which percent is 0.1 and in their texts. Both have
	 * RANGE 1.6, COST 300, HP 2200 and a TIMECOST of 10.
	 */
	public static String COINGENERATOR_NAME = "COIN GENERATOR";
	public static String COINGENERATOR_DESC = "Generates coins";
	public static float COINGENERATOR_RANGE = 1.6f;
	public static int COINGENERATOR_COST = 300;
	public static int COINGENERATOR_TIMECOST = 10;
	public static int COINGENERATOR_HP = 2200;
	public static float COINGENERATOR_BONUS_CREATURES = 0;
	public static float COINGENERATOR_BONUS_KWARGS = 0;
	public static float COINGENERATOR_BONUS_SHIPS = 0;
	public static float COINGENERATOR_DEFLECTION_PERCENT = 0;
	public static float COINGENERATOR_BASESHIELD_PERCENT = 0;
	public static float COINGENERATOR_BASEXPGEN_PERCENT = 0;
	/**
	 * COINGENERATOR_BASECOINGEN_PERCENT is the only non-zero BASECOINGEN default in the class,
	 * just as XPGENERATOR_BASEXPGEN_PERCENT is the only non-zero BASEXPGEN default.
	 */
	public static float COINGENERATOR_BASECOINGEN_PERCENT = 0.1f;
	public static String XPGENERATOR_NAME = "XP GENERATOR";
	public static String XPGENERATOR_DESC = "Generates XP to all towers";
	public static float XPGENERATOR_RANGE = 1.6f;
	public static int XPGENERATOR_COST = 300;
	public static int XPGENERATOR_TIMECOST = 10;
	public static int XPGENERATOR_HP = 2200;
	public static float XPGENERATOR_BONUS_CREATURES = 0;
	public static float XPGENERATOR_BONUS_KWARGS = 0;
	public static float XPGENERATOR_BONUS_SHIPS = 0;
	public static float XPGENERATOR_DEFLECTION_PERCENT = 0;
	public static float XPGENERATOR_BASESHIELD_PERCENT = 0;
	public static float XPGENERATOR_BASEXPGEN_PERCENT = 0.1f;
	public static float XPGENERATOR_BASECOINGEN_PERCENT = 0;
	/**
	 * DAMAGEMULTIPLIER has SHIELD's shape, with BASESHIELD_PERCENT defaulting to 100, the largest
	 * percent default in the class.
	 */
	public static String DAMAGEMULTIPLIER_NAME = "DAMAGE MULTIPLIER TOWER";
	public static String DAMAGEMULTIPLIER_DESC = "Doubles towers damage within range";
	public static float DAMAGEMULTIPLIER_RANGE = 2.2f;
	public static int DAMAGEMULTIPLIER_COST = 1000;
	public static int DAMAGEMULTIPLIER_TIMECOST = 0;
	public static int DAMAGEMULTIPLIER_HP = 3000;
	public static float DAMAGEMULTIPLIER_BONUS_CREATURES = 0;
	public static float DAMAGEMULTIPLIER_BONUS_KWARGS = 0;
	public static float DAMAGEMULTIPLIER_BONUS_SHIPS = 0;
	public static float DAMAGEMULTIPLIER_DEFLECTION_PERCENT = 0;
	public static float DAMAGEMULTIPLIER_BASESHIELD_PERCENT = 100;
	public static float DAMAGEMULTIPLIER_BASEXPGEN_PERCENT = 0;
	/**
	 * This field is spelled BASECOINGENPERCENT, without the underscore used in the other blocks.
	 * Its test in initialize uses the same spelling, so the asset key must too.
	 */
	public static float DAMAGEMULTIPLIER_BASECOINGENPERCENT = 0;
	
	/**
	 * LASER keeps the standard layout. Its SPEED default of 20 is the highest projectile speed in
	 * the class, and its UPGRADE_PERCENT of 0.1 matches the two cannons.
	 */
	public static float LASER_DAMAGE_CREATURES = 40;
	public static float LASER_DAMAGE_KWARGS = 40;
	public static float LASER_DAMAGE_SHIPS = 40;
	public static float LASER_UPGRADE_PERCENT = 0.1f;
	public static float LASER_SPEED = 20;
	public static float LASER_DAMAGERANGE = 0;
	public static String LASER_NAME = "LASER";
	public static String LASER_DESC = "Precision attack";
	public static float LASER_RANGE = 6.6f;
	public static int LASER_COST = 1000;
	public static int LASER_TIMECOST = 0;
	public static int LASER_HP = 1500;
	public static float LASER_BONUS_CREATURES = 0;
	public static float LASER_BONUS_KWARGS = 0;
	public static float LASER_BONUS_SHIPS = 0;
	public static float LASER_DEFLECTION_PERCENT = 0;
	public static float LASER_BASESHIELD_PERCENT = 0;
	public static float LASER_BASEXPGEN_PERCENT = 0;
	public static float LASER_BASECOINGEN_PERCENT = 0;
	/**
	 * ACID, GERICANNON and OCTO are the only blocks with a 0.5 BONUS default; ACID has it for both
	 * creatures and kwargs. ACID also has a non-zero DAMAGERANGE of 2 and the same DESC text as
	 * NANO.
	 */
	public static float ACID_DAMAGE_CREATURES = 20;
	public static float ACID_DAMAGE_KWARGS = 20;
	public static float ACID_DAMAGE_SHIPS = 20;
	public static float ACID_UPGRADE_PERCENT = 0.05f;
	public static float ACID_SPEED = 8;
	public static float ACID_DAMAGERANGE = 2;
	public static String ACID_NAME = "ACID TOWER";
	public static String ACID_DESC = "Area and continuous damage";
	public static float ACID_RANGE = 6.6f;
	public static int ACID_COST = 1000;
	public static int ACID_TIMECOST = 0;
	public static int ACID_HP = 2500;
	public static float ACID_BONUS_CREATURES = 0.5f;
	public static float ACID_BONUS_KWARGS = 0.5f;
	public static float ACID_BONUS_SHIPS = 0;
	public static float ACID_DEFLECTION_PERCENT = 0;
	public static float ACID_BASESHIELD_PERCENT = 0;
	public static float ACID_BASEXPGEN_PERCENT = 0;
	public static float ACID_BASECOINGEN_PERCENT = 0;
	/**
	 * Gericannon data spans three prefixes. GERIBULLETS_ covers the main projectile,
	 * GERIBULLETS_SUB_ a second projectile block with smaller damage (15) and damage range (1.2),
	 * and GERICANNON_ the thirteen tower fields. Each prefix has its own tests in initialize, and
	 * ROF_GERIBULLETS and ROF_GERIBULLETS_SUB are separate ints at the top of the class.
	 */
	public static float GERIBULLETS_DAMAGE_CREATURES = 25;
	public static float GERIBULLETS_DAMAGE_KWARGS = 25;
	public static float GERIBULLETS_DAMAGE_SHIPS = 25;
	public static float GERIBULLETS_UPGRADE_PERCENT = 0.05f;
	public static float GERIBULLETS_SPEED = 4;
	public static float GERIBULLETS_DAMAGERANGE = 2;
	public static float GERIBULLETS_SUB_DAMAGE_CREATURES = 15;
	public static float GERIBULLETS_SUB_DAMAGE_KWARGS = 15;
	public static float GERIBULLETS_SUB_DAMAGE_SHIPS = 15;
	public static float GERIBULLETS_SUB_UPGRADE_PERCENT = 0.05f;
	public static float GERIBULLETS_SUB_SPEED = 4;
	public static float GERIBULLETS_SUB_DAMAGERANGE = 1.2f;
	public static String GERICANNON_NAME = "GERICANNON TOWER";
	public static String GERICANNON_DESC = "Area damage, poisoned goo";
	public static float GERICANNON_RANGE = 6.6f;
	/**
	 * GERICANNON_COST, at 4000, is the highest COST default of all tower blocks.
	 */
	public static int GERICANNON_COST = 4000;
	public static int GERICANNON_TIMECOST = 0;
	public static int GERICANNON_HP = 2500;
	public static float GERICANNON_BONUS_CREATURES = 0.5f;
	public static float GERICANNON_BONUS_KWARGS = 0;
	public static float GERICANNON_BONUS_SHIPS = 0;
	public static float GERICANNON_DEFLECTION_PERCENT = 0;
	public static float GERICANNON_BASESHIELD_PERCENT = 0;
	public static float GERICANNON_BASEXPGEN_PERCENT = 0;
	public static float GERICANNON_BASECOINGEN_PERCENT = 0;
	/**
	 * NANO shares its DESC text with ACID but has a DAMAGERANGE of 2.5, a kwarg bonus of 1 and an
	 * HP of 2800. ROF_NANO holds its separate int default of 100.
	 */
	public static float NANO_DAMAGE_CREATURES = 30;
	public static float NANO_DAMAGE_KWARGS = 30;
	public static float NANO_DAMAGE_SHIPS = 30;
	public static float NANO_UPGRADE_PERCENT = 0.05f;
	public static float NANO_SPEED = 8;
	public static float NANO_DAMAGERANGE = 2.5f;
	public static String NANO_NAME = "NANO TOWER";
	public static String NANO_DESC = "Area and continuous damage";
	public static float NANO_RANGE = 6.6f;
	public static int NANO_COST = 1000;
	public static int NANO_TIMECOST = 0;
	public static int NANO_HP = 2800;
	public static float NANO_BONUS_CREATURES = 0;
	public static float NANO_BONUS_KWARGS = 1;
	public static float NANO_BONUS_SHIPS = 0;
	public static float NANO_DEFLECTION_PERCENT = 0;
	public static float NANO_BASESHIELD_PERCENT = 0;
	public static float NANO_BASEXPGEN_PERCENT = 0;
	public static float NANO_BASECOINGEN_PERCENT = 0;
	/**
	 * OCTO is the last block declared, and its tests are the last ones in initialize. A block
	 * added after it needs its own tests appended there, or the asset cannot override it.
	 */
	public static float OCTO_DAMAGE_CREATURES = 10;
	public static float OCTO_DAMAGE_KWARGS = 10;
	public static float OCTO_DAMAGE_SHIPS = 10;
	public static float OCTO_UPGRADE_PERCENT = 0.05f;
	public static float OCTO_SPEED = 8;
	public static float OCTO_DAMAGERANGE = 0;
	public static String OCTO_NAME = "OCTO GUN";
	public static String OCTO_DESC = "Eight direction attack";
	public static float OCTO_RANGE = 6.6f;
	public static int OCTO_COST = 2000;
	public static int OCTO_TIMECOST = 0;
	public static int OCTO_HP = 2000;
	public static float OCTO_BONUS_CREATURES = 0;
	public static float OCTO_BONUS_KWARGS = 0.5f;
	public static float OCTO_BONUS_SHIPS = 0;
	public static float OCTO_DEFLECTION_PERCENT = 0;
	public static float OCTO_BASESHIELD_PERCENT = 0;
	public static float OCTO_BASEXPGEN_PERCENT = 0;
	public static float OCTO_BASECOINGEN_PERCENT = 0;
	
	
	/**
	 * Trims and upper-cases the text, then calls Integer.parseInt, which accepts an optional sign
	 * and decimal digits only. " 275 " gives 275. "2.5", an empty string, or a value beyond the
	 * int range such as 3000000000 throws NumberFormatException, which is not caught here or in
	 * initialize.
	 */
	private static int getIntValue(String value){
		return Integer.parseInt(value.trim().toUpperCase());
	}
	
	/**
	 * Trims and upper-cases the text, then calls Float.parseFloat. That accepts decimals,
	 * exponents and a trailing type suffix, so "6.6", "1e3" and "6.6f" give 6.6, 1000.0 and 6.6. A
	 * magnitude too large for a float, such as 1e40, becomes infinity rather than throwing.
	 * Non-numeric or empty text throws NumberFormatException.
	 */
	private static float getFloatValue(String value){
		return Float.parseFloat(value.trim().toUpperCase());
	}
	
	
	/**
	 * Set to true before the asset is read. A read or parse failure therefore still marks the
	 * class as initialized, and later calls return at once, keeping whatever overrides were
	 * applied before the failure.
	 */
	private static boolean initialized = false;
	// Overrides the defaults above with KEY=VALUE lines from data/txt/consts.txt (keys are case-insensitive).
	public static void initialize(){
		// Repeated calls do nothing, so callers can invoke initialize from more than one place
		// without reapplying the file.
		if(initialized){ return; }
		// Setting the flag before any work means an exception thrown below is not retried on the
		// next call.
		initialized=true;
		// Gdx.files is provided by the running libGDX backend, so this call works only once the
		// application has started. The whole internal asset is read into one String before any
		// line is examined.
		final String consts = Gdx.files.internal("data/txt/consts.txt").readString();
		// The pattern splits on LF or CRLF line endings. Lines are processed top to bottom, so
		// when a key appears twice, the later line's value is the one that remains.
		for(String properties : consts.split("\\r?\\n")){
			// Skips empty and whitespace-only lines before splitting, so blank separator lines in
			// the asset cost nothing.
			if(properties.trim().equals("")){ continue; }
			// String.split drops trailing empty strings. "KEY=" yields one part, "=" yields none,
			// and "A=B=C" yields three.
			final String[] keyvalue = properties.split("=");
			// Any line without exactly one '=' with text after it is skipped. Free-text lines in
			// the asset are ignored this way, and so are values that themselves contain '='.
			if(keyvalue.length!=2){ continue; }
			// The value is trimmed once here and never upper-cased. String fields therefore keep
			// the asset's letter case, while the numeric helpers upper-case their own copy.
			keyvalue[1] = keyvalue[1].trim();
			// Each test trims and upper-cases both the file key and the literal, so "
			// blackhole_downcounter " in the file matches, and padding inside a literal never
			// matters. BLACKHOLE_DOWNCOUNTER=2500 sets the float to 2500.0. The tests have no
			// else, so every line is checked against all of them even after one matches.
			if(keyvalue[0].trim().toUpperCase().equals("BLACKHOLE_DOWNCOUNTER".trim().toUpperCase())){ BLACKHOLE_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			// Because comparison uses equals, this test fires only for the exact key
			// BOMB_DOWNCOUNTER. The ROF_BOMB test and the BOMB_ block tests further down are
			// unaffected by it, and the reverse also holds.
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DOWNCOUNTER".trim().toUpperCase())){ BOMB_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GRAVITYBOMB_DOWNCOUNTER".trim().toUpperCase())){ GRAVITYBOMB_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DRONES_DOWNCOUNTER".trim().toUpperCase())){ DRONES_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("STONECLOUD_DOWNCOUNTER".trim().toUpperCase())){ STONECLOUD_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TELEPORT_DOWNCOUNTER".trim().toUpperCase())){ TELEPORT_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("HEALREPAIR_DOWNCOUNTER".trim().toUpperCase())){ HEALREPAIR_DOWNCOUNTER = getFloatValue(keyvalue[1]); }
			// A value written with a type suffix, such as 0.25f, is accepted here too, because
			// Float.parseFloat allows a trailing f or F.
			if(keyvalue[0].trim().toUpperCase().equals("TOWER_RANGE_INC".trim().toUpperCase())){ TOWER_RANGE_INC = getFloatValue(keyvalue[1]); }
			// The int settings from here to the ROF_ group use getIntValue.
			// MAX_COINGENNUM_INCREMENT=2 works, but a blank value after '=' reaches
			// Integer.parseInt as an empty string and throws.
			if(keyvalue[0].trim().toUpperCase().equals("MAX_COINGENNUM_INCREMENT".trim().toUpperCase())){ MAX_COINGENNUM_INCREMENT = getIntValue(keyvalue[1]); }
			// The trailing spaces in this literal are removed by its own trim before comparing, so
			// the asset key is MAX_COINGENNUM_BASE with no padding.
			if(keyvalue[0].trim().toUpperCase().equals("MAX_COINGENNUM_BASE     ".trim().toUpperCase())){ MAX_COINGENNUM_BASE = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("STARTING_MONEY_BASE     ".trim().toUpperCase())){ STARTING_MONEY_BASE = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("STARTING_MONEY_INCREMENT".trim().toUpperCase())){ STARTING_MONEY_INCREMENT = getIntValue(keyvalue[1]); }
			// The ROF_ tests start here, with literals padded to a common width. Every ROF_ field
			// is an int, so a fractional value such as 99.5 throws instead of being rounded.
			if(keyvalue[0].trim().toUpperCase().equals("ROF_NANO            ".trim().toUpperCase())){ ROF_NANO = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_LASER           ".trim().toUpperCase())){ ROF_LASER = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_ACID            ".trim().toUpperCase())){ ROF_ACID = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_CANNON          ".trim().toUpperCase())){ ROF_CANNON = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_CANNON2         ".trim().toUpperCase())){ ROF_CANNON2 = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_OCTO            ".trim().toUpperCase())){ ROF_OCTO = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_SHOTGUN         ".trim().toUpperCase())){ ROF_SHOTGUN = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_BOMB            ".trim().toUpperCase())){ ROF_BOMB = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_EBOMB           ".trim().toUpperCase())){ ROF_EBOMB = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_FREEZE          ".trim().toUpperCase())){ ROF_FREEZE = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_GERIBULLETS     ".trim().toUpperCase())){ ROF_GERIBULLETS = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_GERIBULLETS_SUB ".trim().toUpperCase())){ ROF_GERIBULLETS_SUB = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_ENEMYBULLET     ".trim().toUpperCase())){ ROF_ENEMYBULLET = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_GATLINGGUN      ".trim().toUpperCase())){ ROF_GATLINGGUN = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_TWINGATLINGGUN  ".trim().toUpperCase())){ ROF_TWINGATLINGGUN = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_YZAPPER         ".trim().toUpperCase())){ ROF_YZAPPER = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_ZAPPER          ".trim().toUpperCase())){ ROF_ZAPPER = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_BEAM            ".trim().toUpperCase())){ ROF_BEAM = getIntValue(keyvalue[1]); }
			// These last two ROF_ tests accept any int, including the 0 they default to, since no
			// bounds are checked.
			if(keyvalue[0].trim().toUpperCase().equals("ROF_ENEMYBULLETBEAM ".trim().toUpperCase())){ ROF_ENEMYBULLETBEAM = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ROF_MELEE           ".trim().toUpperCase())){ ROF_MELEE = getIntValue(keyvalue[1]); }
			// String fields take keyvalue[1] directly with no parsing. ATTACKINGDRONE_NAME = Scout
			// Drone stores "Scout Drone" with its inner space and case intact, and a value such as
			// 12 stays the text "12".
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_NAME".trim().toUpperCase())){ ATTACKINGDRONE_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_BASEHP".trim().toUpperCase())){ ATTACKINGDRONE_BASEHP = getIntValue(keyvalue[1]); }
			// ATTACKINGDRONE_BASEDAMAGE and the next two drone keys are floats, so a value of 1.5
			// keeps its fraction here. The HP and cost keys around them would reject it.
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_BASEDAMAGE".trim().toUpperCase())){ ATTACKINGDRONE_BASEDAMAGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_DAMAGE_UPGRADE_PERCENT".trim().toUpperCase())){ ATTACKINGDRONE_DAMAGE_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_BASESPEED".trim().toUpperCase())){ ATTACKINGDRONE_BASESPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_BASECOST".trim().toUpperCase())){ ATTACKINGDRONE_BASECOST = getIntValue(keyvalue[1]); }
			// ATTACKINGDRONE_TIMEDLIFE is a float as well, so a value such as 70.5 is kept as
			// given.
			if(keyvalue[0].trim().toUpperCase().equals("ATTACKINGDRONE_TIMEDLIFE".trim().toUpperCase())){ ATTACKINGDRONE_TIMEDLIFE = getFloatValue(keyvalue[1]); }
			// The enemy-unit tests follow the declaration order: name, base HP, base speed and
			// money award for KWARG, then CREATURE, then SHIP. HP and money award are ints; speed
			// is a float.
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_KWARG_NAME".trim().toUpperCase())){ ENEMYUNIT_KWARG_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_KWARG_BASEHP".trim().toUpperCase())){ ENEMYUNIT_KWARG_BASEHP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_KWARG_BASESPEED".trim().toUpperCase())){ ENEMYUNIT_KWARG_BASESPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_KWARG_BASEMONEYAWARD".trim().toUpperCase())){ ENEMYUNIT_KWARG_BASEMONEYAWARD = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_CREATURE_NAME".trim().toUpperCase())){ ENEMYUNIT_CREATURE_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_CREATURE_BASEHP".trim().toUpperCase())){ ENEMYUNIT_CREATURE_BASEHP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_CREATURE_BASESPEED".trim().toUpperCase())){ ENEMYUNIT_CREATURE_BASESPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_CREATURE_BASEMONEYAWARD".trim().toUpperCase())){ ENEMYUNIT_CREATURE_BASEMONEYAWARD = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_SHIP_NAME".trim().toUpperCase())){ ENEMYUNIT_SHIP_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_SHIP_BASEHP".trim().toUpperCase())){ ENEMYUNIT_SHIP_BASEHP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_SHIP_BASESPEED".trim().toUpperCase())){ ENEMYUNIT_SHIP_BASESPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYUNIT_SHIP_BASEMONEYAWARD".trim().toUpperCase())){ ENEMYUNIT_SHIP_BASEMONEYAWARD = getIntValue(keyvalue[1]); }
			// The ENEMYBULLET literals are padded to a shared width. After trimming, the asset
			// keys are the plain field names, such as ENEMYBULLET_SPEED.
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYBULLET_DAMAGE_CREATURES   ".trim().toUpperCase())){ ENEMYBULLET_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYBULLET_DAMAGE_KWARGS      ".trim().toUpperCase())){ ENEMYBULLET_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYBULLET_DAMAGE_SHIPS       ".trim().toUpperCase())){ ENEMYBULLET_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			// The value is stored on whatever scale the file gives.
			// ENEMYBULLET_UPGRADE_PERCENT=0.05 stores 0.05, with no conversion from the default's
			// scale of 2.
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYBULLET_UPGRADE_PERCENT    ".trim().toUpperCase())){ ENEMYBULLET_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYBULLET_SPEED              ".trim().toUpperCase())){ ENEMYBULLET_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ENEMYBULLET_DAMAGERANGE        ".trim().toUpperCase())){ ENEMYBULLET_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			// All MELEE keys are floats, so MELEE_SPEED=0 and MELEE_SPEED=0.0 both store 0.0.
			if(keyvalue[0].trim().toUpperCase().equals("MELEE_DAMAGE_CREATURES   ".trim().toUpperCase())){ MELEE_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("MELEE_DAMAGE_KWARGS      ".trim().toUpperCase())){ MELEE_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("MELEE_DAMAGE_SHIPS       ".trim().toUpperCase())){ MELEE_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("MELEE_UPGRADE_PERCENT    ".trim().toUpperCase())){ MELEE_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("MELEE_SPEED              ".trim().toUpperCase())){ MELEE_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("MELEE_DAMAGERANGE        ".trim().toUpperCase())){ MELEE_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			// BEAM's tests come in field order: six projectile floats, then NAME and DESC, then
			// RANGE, the three ints, the three bonuses and the four percents. The same
			// nineteen-test sequence repeats for each standard tower block below.
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_DAMAGE_CREATURES   ".trim().toUpperCase())){ BEAM_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_DAMAGE_KWARGS      ".trim().toUpperCase())){ BEAM_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_DAMAGE_SHIPS       ".trim().toUpperCase())){ BEAM_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_UPGRADE_PERCENT    ".trim().toUpperCase())){ BEAM_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_SPEED              ".trim().toUpperCase())){ BEAM_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_DAMAGERANGE        ".trim().toUpperCase())){ BEAM_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			// NAME and DESC are the only non-numeric members of a tower block. They are copied as
			// text, so they can never throw, whatever the value.
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_NAME               ".trim().toUpperCase())){ BEAM_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_DESC               ".trim().toUpperCase())){ BEAM_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_RANGE              ".trim().toUpperCase())){ BEAM_RANGE = getFloatValue(keyvalue[1]); }
			// COST, TIMECOST and HP are parsed as ints. BEAM_COST=3000.0 throws
			// NumberFormatException out of initialize, so the rest of the file's lines are not
			// applied, while earlier lines keep their effect.
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_COST               ".trim().toUpperCase())){ BEAM_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_TIMECOST           ".trim().toUpperCase())){ BEAM_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_HP                 ".trim().toUpperCase())){ BEAM_HP = getIntValue(keyvalue[1]); }
			// Bonus keys are parsed as floats, so BEAM_BONUS_SHIPS=1.5 stores 1.5.
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_BONUS_CREATURES    ".trim().toUpperCase())){ BEAM_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_BONUS_KWARGS       ".trim().toUpperCase())){ BEAM_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_BONUS_SHIPS        ".trim().toUpperCase())){ BEAM_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_DEFLECTION_PERCENT ".trim().toUpperCase())){ BEAM_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_BASESHIELD_PERCENT ".trim().toUpperCase())){ BEAM_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ BEAM_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BEAM_BASECOINGEN_PERCENT".trim().toUpperCase())){ BEAM_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// GATLINGGUN tests. A TWINGATLINGGUN_ line never matches these, because equals
			// compares the whole key.
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_DAMAGE_CREATURES   ".trim().toUpperCase())){ GATLINGGUN_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_DAMAGE_KWARGS      ".trim().toUpperCase())){ GATLINGGUN_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_DAMAGE_SHIPS       ".trim().toUpperCase())){ GATLINGGUN_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_UPGRADE_PERCENT    ".trim().toUpperCase())){ GATLINGGUN_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_SPEED              ".trim().toUpperCase())){ GATLINGGUN_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_DAMAGERANGE        ".trim().toUpperCase())){ GATLINGGUN_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_NAME               ".trim().toUpperCase())){ GATLINGGUN_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_DESC               ".trim().toUpperCase())){ GATLINGGUN_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_RANGE              ".trim().toUpperCase())){ GATLINGGUN_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_COST               ".trim().toUpperCase())){ GATLINGGUN_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_TIMECOST           ".trim().toUpperCase())){ GATLINGGUN_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_HP                 ".trim().toUpperCase())){ GATLINGGUN_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_BONUS_CREATURES    ".trim().toUpperCase())){ GATLINGGUN_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_BONUS_KWARGS       ".trim().toUpperCase())){ GATLINGGUN_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_BONUS_SHIPS        ".trim().toUpperCase())){ GATLINGGUN_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_DEFLECTION_PERCENT ".trim().toUpperCase())){ GATLINGGUN_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_BASESHIELD_PERCENT ".trim().toUpperCase())){ GATLINGGUN_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ GATLINGGUN_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GATLINGGUN_BASECOINGEN_PERCENT".trim().toUpperCase())){ GATLINGGUN_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// TWINGATLINGGUN tests repeat the nineteen-step sequence with their own literals.
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_DAMAGE_CREATURES   ".trim().toUpperCase())){ TWINGATLINGGUN_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_DAMAGE_KWARGS      ".trim().toUpperCase())){ TWINGATLINGGUN_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_DAMAGE_SHIPS       ".trim().toUpperCase())){ TWINGATLINGGUN_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_UPGRADE_PERCENT    ".trim().toUpperCase())){ TWINGATLINGGUN_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_SPEED              ".trim().toUpperCase())){ TWINGATLINGGUN_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_DAMAGERANGE        ".trim().toUpperCase())){ TWINGATLINGGUN_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_NAME               ".trim().toUpperCase())){ TWINGATLINGGUN_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_DESC               ".trim().toUpperCase())){ TWINGATLINGGUN_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_RANGE              ".trim().toUpperCase())){ TWINGATLINGGUN_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_COST               ".trim().toUpperCase())){ TWINGATLINGGUN_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_TIMECOST           ".trim().toUpperCase())){ TWINGATLINGGUN_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_HP                 ".trim().toUpperCase())){ TWINGATLINGGUN_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_BONUS_CREATURES    ".trim().toUpperCase())){ TWINGATLINGGUN_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_BONUS_KWARGS       ".trim().toUpperCase())){ TWINGATLINGGUN_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_BONUS_SHIPS        ".trim().toUpperCase())){ TWINGATLINGGUN_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_DEFLECTION_PERCENT ".trim().toUpperCase())){ TWINGATLINGGUN_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_BASESHIELD_PERCENT ".trim().toUpperCase())){ TWINGATLINGGUN_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ TWINGATLINGGUN_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("TWINGATLINGGUN_BASECOINGEN_PERCENT".trim().toUpperCase())){ TWINGATLINGGUN_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// CANNON_ keys match only the single cannon; the CANNON2_ tests that follow handle the
			// double cannon.
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_DAMAGE_CREATURES   ".trim().toUpperCase())){ CANNON_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_DAMAGE_KWARGS      ".trim().toUpperCase())){ CANNON_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_DAMAGE_SHIPS       ".trim().toUpperCase())){ CANNON_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_UPGRADE_PERCENT    ".trim().toUpperCase())){ CANNON_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_SPEED              ".trim().toUpperCase())){ CANNON_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_DAMAGERANGE        ".trim().toUpperCase())){ CANNON_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_NAME               ".trim().toUpperCase())){ CANNON_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_DESC               ".trim().toUpperCase())){ CANNON_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_RANGE              ".trim().toUpperCase())){ CANNON_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_COST               ".trim().toUpperCase())){ CANNON_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_TIMECOST           ".trim().toUpperCase())){ CANNON_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_HP                 ".trim().toUpperCase())){ CANNON_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_BONUS_CREATURES    ".trim().toUpperCase())){ CANNON_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_BONUS_KWARGS       ".trim().toUpperCase())){ CANNON_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_BONUS_SHIPS        ".trim().toUpperCase())){ CANNON_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_DEFLECTION_PERCENT ".trim().toUpperCase())){ CANNON_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_BASESHIELD_PERCENT ".trim().toUpperCase())){ CANNON_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ CANNON_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON_BASECOINGEN_PERCENT".trim().toUpperCase())){ CANNON_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// The digit is part of each CANNON2_ key. cannon2_hp in the file matches after
			// upper-casing, while cannon_2_hp matches no test and is silently ignored, as is any
			// other unknown key.
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_DAMAGE_CREATURES   ".trim().toUpperCase())){ CANNON2_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_DAMAGE_KWARGS      ".trim().toUpperCase())){ CANNON2_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_DAMAGE_SHIPS       ".trim().toUpperCase())){ CANNON2_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_UPGRADE_PERCENT    ".trim().toUpperCase())){ CANNON2_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_SPEED              ".trim().toUpperCase())){ CANNON2_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_DAMAGERANGE        ".trim().toUpperCase())){ CANNON2_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_NAME               ".trim().toUpperCase())){ CANNON2_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_DESC               ".trim().toUpperCase())){ CANNON2_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_RANGE              ".trim().toUpperCase())){ CANNON2_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_COST               ".trim().toUpperCase())){ CANNON2_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_TIMECOST           ".trim().toUpperCase())){ CANNON2_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_HP                 ".trim().toUpperCase())){ CANNON2_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_BONUS_CREATURES    ".trim().toUpperCase())){ CANNON2_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_BONUS_KWARGS       ".trim().toUpperCase())){ CANNON2_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_BONUS_SHIPS        ".trim().toUpperCase())){ CANNON2_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_DEFLECTION_PERCENT ".trim().toUpperCase())){ CANNON2_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_BASESHIELD_PERCENT ".trim().toUpperCase())){ CANNON2_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ CANNON2_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("CANNON2_BASECOINGEN_PERCENT".trim().toUpperCase())){ CANNON2_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// SHOTGUN_HP is an int, so an override such as 7000 replaces the 6500 default exactly.
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_DAMAGE_CREATURES   ".trim().toUpperCase())){ SHOTGUN_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_DAMAGE_KWARGS      ".trim().toUpperCase())){ SHOTGUN_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_DAMAGE_SHIPS       ".trim().toUpperCase())){ SHOTGUN_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_UPGRADE_PERCENT    ".trim().toUpperCase())){ SHOTGUN_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_SPEED              ".trim().toUpperCase())){ SHOTGUN_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_DAMAGERANGE        ".trim().toUpperCase())){ SHOTGUN_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_NAME               ".trim().toUpperCase())){ SHOTGUN_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_DESC               ".trim().toUpperCase())){ SHOTGUN_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_RANGE              ".trim().toUpperCase())){ SHOTGUN_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_COST               ".trim().toUpperCase())){ SHOTGUN_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_TIMECOST           ".trim().toUpperCase())){ SHOTGUN_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_HP                 ".trim().toUpperCase())){ SHOTGUN_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_BONUS_CREATURES    ".trim().toUpperCase())){ SHOTGUN_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_BONUS_KWARGS       ".trim().toUpperCase())){ SHOTGUN_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_BONUS_SHIPS        ".trim().toUpperCase())){ SHOTGUN_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_DEFLECTION_PERCENT ".trim().toUpperCase())){ SHOTGUN_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_BASESHIELD_PERCENT ".trim().toUpperCase())){ SHOTGUN_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ SHOTGUN_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHOTGUN_BASECOINGEN_PERCENT".trim().toUpperCase())){ SHOTGUN_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// EBOMB tests. The int keys among them reject fractions, while the float keys such as
			// EBOMB_DAMAGERANGE keep them.
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_DAMAGE_CREATURES   ".trim().toUpperCase())){ EBOMB_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_DAMAGE_KWARGS      ".trim().toUpperCase())){ EBOMB_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_DAMAGE_SHIPS       ".trim().toUpperCase())){ EBOMB_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_UPGRADE_PERCENT    ".trim().toUpperCase())){ EBOMB_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_SPEED              ".trim().toUpperCase())){ EBOMB_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_DAMAGERANGE        ".trim().toUpperCase())){ EBOMB_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_NAME               ".trim().toUpperCase())){ EBOMB_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_DESC               ".trim().toUpperCase())){ EBOMB_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_RANGE              ".trim().toUpperCase())){ EBOMB_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_COST               ".trim().toUpperCase())){ EBOMB_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_TIMECOST           ".trim().toUpperCase())){ EBOMB_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_HP                 ".trim().toUpperCase())){ EBOMB_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_BONUS_CREATURES    ".trim().toUpperCase())){ EBOMB_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_BONUS_KWARGS       ".trim().toUpperCase())){ EBOMB_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_BONUS_SHIPS        ".trim().toUpperCase())){ EBOMB_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_DEFLECTION_PERCENT ".trim().toUpperCase())){ EBOMB_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_BASESHIELD_PERCENT ".trim().toUpperCase())){ EBOMB_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ EBOMB_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("EBOMB_BASECOINGEN_PERCENT".trim().toUpperCase())){ EBOMB_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// BOMB_ block tests. BOMB_DOWNCOUNTER near the top and ROF_BOMB in the ROF_ group are
			// separate keys, so a BOMB_SPEED line changes neither of them.
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DAMAGE_CREATURES   ".trim().toUpperCase())){ BOMB_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DAMAGE_KWARGS      ".trim().toUpperCase())){ BOMB_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DAMAGE_SHIPS       ".trim().toUpperCase())){ BOMB_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_UPGRADE_PERCENT    ".trim().toUpperCase())){ BOMB_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_SPEED              ".trim().toUpperCase())){ BOMB_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DAMAGERANGE        ".trim().toUpperCase())){ BOMB_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_NAME               ".trim().toUpperCase())){ BOMB_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DESC               ".trim().toUpperCase())){ BOMB_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_RANGE              ".trim().toUpperCase())){ BOMB_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_COST               ".trim().toUpperCase())){ BOMB_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_TIMECOST           ".trim().toUpperCase())){ BOMB_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_HP                 ".trim().toUpperCase())){ BOMB_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_BONUS_CREATURES    ".trim().toUpperCase())){ BOMB_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_BONUS_KWARGS       ".trim().toUpperCase())){ BOMB_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_BONUS_SHIPS        ".trim().toUpperCase())){ BOMB_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_DEFLECTION_PERCENT ".trim().toUpperCase())){ BOMB_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_BASESHIELD_PERCENT ".trim().toUpperCase())){ BOMB_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ BOMB_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("BOMB_BASECOINGEN_PERCENT".trim().toUpperCase())){ BOMB_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// ZAPPER tests use the same nineteen-key sequence as the other standard towers.
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_DAMAGE_CREATURES   ".trim().toUpperCase())){ ZAPPER_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_DAMAGE_KWARGS      ".trim().toUpperCase())){ ZAPPER_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_DAMAGE_SHIPS       ".trim().toUpperCase())){ ZAPPER_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_UPGRADE_PERCENT    ".trim().toUpperCase())){ ZAPPER_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_SPEED              ".trim().toUpperCase())){ ZAPPER_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_DAMAGERANGE        ".trim().toUpperCase())){ ZAPPER_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_NAME               ".trim().toUpperCase())){ ZAPPER_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_DESC               ".trim().toUpperCase())){ ZAPPER_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_RANGE              ".trim().toUpperCase())){ ZAPPER_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_COST               ".trim().toUpperCase())){ ZAPPER_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_TIMECOST           ".trim().toUpperCase())){ ZAPPER_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_HP                 ".trim().toUpperCase())){ ZAPPER_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_BONUS_CREATURES    ".trim().toUpperCase())){ ZAPPER_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_BONUS_KWARGS       ".trim().toUpperCase())){ ZAPPER_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_BONUS_SHIPS        ".trim().toUpperCase())){ ZAPPER_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_DEFLECTION_PERCENT ".trim().toUpperCase())){ ZAPPER_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_BASESHIELD_PERCENT ".trim().toUpperCase())){ ZAPPER_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ ZAPPER_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ZAPPER_BASECOINGEN_PERCENT".trim().toUpperCase())){ ZAPPER_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// Whole-key matching keeps YZAPPER_ and ZAPPER_ keys apart, even though one name
			// contains the other.
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_DAMAGE_CREATURES   ".trim().toUpperCase())){ YZAPPER_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_DAMAGE_KWARGS      ".trim().toUpperCase())){ YZAPPER_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_DAMAGE_SHIPS       ".trim().toUpperCase())){ YZAPPER_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_UPGRADE_PERCENT    ".trim().toUpperCase())){ YZAPPER_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_SPEED              ".trim().toUpperCase())){ YZAPPER_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_DAMAGERANGE        ".trim().toUpperCase())){ YZAPPER_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_NAME               ".trim().toUpperCase())){ YZAPPER_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_DESC               ".trim().toUpperCase())){ YZAPPER_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_RANGE              ".trim().toUpperCase())){ YZAPPER_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_COST               ".trim().toUpperCase())){ YZAPPER_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_TIMECOST           ".trim().toUpperCase())){ YZAPPER_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_HP                 ".trim().toUpperCase())){ YZAPPER_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_BONUS_CREATURES    ".trim().toUpperCase())){ YZAPPER_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_BONUS_KWARGS       ".trim().toUpperCase())){ YZAPPER_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_BONUS_SHIPS        ".trim().toUpperCase())){ YZAPPER_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_DEFLECTION_PERCENT ".trim().toUpperCase())){ YZAPPER_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_BASESHIELD_PERCENT ".trim().toUpperCase())){ YZAPPER_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ YZAPPER_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("YZAPPER_BASECOINGEN_PERCENT".trim().toUpperCase())){ YZAPPER_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// The six projectile tests use the FREEZE_ prefix, matching the field names declared
			// with it.
			if(keyvalue[0].trim().toUpperCase().equals("FREEZE_DAMAGE_CREATURES   ".trim().toUpperCase())){ FREEZE_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZE_DAMAGE_KWARGS      ".trim().toUpperCase())){ FREEZE_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZE_DAMAGE_SHIPS       ".trim().toUpperCase())){ FREEZE_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZE_UPGRADE_PERCENT    ".trim().toUpperCase())){ FREEZE_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZE_SPEED              ".trim().toUpperCase())){ FREEZE_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZE_DAMAGERANGE        ".trim().toUpperCase())){ FREEZE_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			// From here the freezer's tower fields use the FREEZER_ prefix. FREEZE_RANGE in the
			// asset matches nothing, while FREEZER_RANGE sets the range.
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_NAME               ".trim().toUpperCase())){ FREEZER_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_DESC               ".trim().toUpperCase())){ FREEZER_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_RANGE              ".trim().toUpperCase())){ FREEZER_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_COST               ".trim().toUpperCase())){ FREEZER_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_TIMECOST           ".trim().toUpperCase())){ FREEZER_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_HP                 ".trim().toUpperCase())){ FREEZER_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_BONUS_CREATURES    ".trim().toUpperCase())){ FREEZER_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_BONUS_KWARGS       ".trim().toUpperCase())){ FREEZER_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_BONUS_SHIPS        ".trim().toUpperCase())){ FREEZER_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_DEFLECTION_PERCENT ".trim().toUpperCase())){ FREEZER_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_BASESHIELD_PERCENT ".trim().toUpperCase())){ FREEZER_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ FREEZER_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("FREEZER_BASECOINGEN_PERCENT".trim().toUpperCase())){ FREEZER_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// SHIELD has thirteen tests covering its thirteen fields. There are no SHIELD_DAMAGE_
			// or SHIELD_SPEED keys, so such lines are ignored.
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_NAME               ".trim().toUpperCase())){ SHIELD_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_DESC               ".trim().toUpperCase())){ SHIELD_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_RANGE              ".trim().toUpperCase())){ SHIELD_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_COST               ".trim().toUpperCase())){ SHIELD_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_TIMECOST           ".trim().toUpperCase())){ SHIELD_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_HP                 ".trim().toUpperCase())){ SHIELD_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_BONUS_CREATURES    ".trim().toUpperCase())){ SHIELD_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_BONUS_KWARGS       ".trim().toUpperCase())){ SHIELD_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_BONUS_SHIPS        ".trim().toUpperCase())){ SHIELD_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_DEFLECTION_PERCENT ".trim().toUpperCase())){ SHIELD_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			// SHIELD_BASESHIELD_PERCENT is declared first in its block but tested after the bonus
			// and deflection keys. Test order does not matter, because each line is checked
			// against all tests.
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_BASESHIELD_PERCENT ".trim().toUpperCase())){ SHIELD_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ SHIELD_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("SHIELD_BASECOINGEN_PERCENT".trim().toUpperCase())){ SHIELD_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// DEFLECTOR tests follow SHIELD's, except for the BASEDEFLECTOR key below.
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_NAME               ".trim().toUpperCase())){ DEFLECTOR_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_DESC               ".trim().toUpperCase())){ DEFLECTOR_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_RANGE              ".trim().toUpperCase())){ DEFLECTOR_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_COST               ".trim().toUpperCase())){ DEFLECTOR_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_TIMECOST           ".trim().toUpperCase())){ DEFLECTOR_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_HP                 ".trim().toUpperCase())){ DEFLECTOR_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_BONUS_CREATURES    ".trim().toUpperCase())){ DEFLECTOR_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_BONUS_KWARGS       ".trim().toUpperCase())){ DEFLECTOR_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_BONUS_SHIPS        ".trim().toUpperCase())){ DEFLECTOR_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_DEFLECTION_PERCENT ".trim().toUpperCase())){ DEFLECTOR_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			// The key is DEFLECTOR_BASEDEFLECTOR_PERCENT. A DEFLECTOR_BASESHIELD_PERCENT line has
			// no test and is ignored.
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_BASEDEFLECTOR_PERCENT ".trim().toUpperCase())){ DEFLECTOR_BASEDEFLECTOR_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ DEFLECTOR_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DEFLECTOR_BASECOINGEN_PERCENT".trim().toUpperCase())){ DEFLECTOR_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// COINGENERATOR tests. Its NAME and DESC, like every String field, take the trimmed
			// text after '='.
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_NAME               ".trim().toUpperCase())){ COINGENERATOR_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_DESC               ".trim().toUpperCase())){ COINGENERATOR_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_RANGE              ".trim().toUpperCase())){ COINGENERATOR_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_COST               ".trim().toUpperCase())){ COINGENERATOR_COST = getIntValue(keyvalue[1]); }
			// COINGENERATOR_TIMECOST is an int whose default of 10 is shared only with
			// XPGENERATOR_TIMECOST. Any int, including 0, is accepted.
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_TIMECOST           ".trim().toUpperCase())){ COINGENERATOR_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_HP                 ".trim().toUpperCase())){ COINGENERATOR_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_BONUS_CREATURES    ".trim().toUpperCase())){ COINGENERATOR_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_BONUS_KWARGS       ".trim().toUpperCase())){ COINGENERATOR_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_BONUS_SHIPS        ".trim().toUpperCase())){ COINGENERATOR_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_DEFLECTION_PERCENT ".trim().toUpperCase())){ COINGENERATOR_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_BASESHIELD_PERCENT ".trim().toUpperCase())){ COINGENERATOR_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ COINGENERATOR_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// The coin generator's own percent parses as a float, so 0.15 stays 0.15.
			if(keyvalue[0].trim().toUpperCase().equals("COINGENERATOR_BASECOINGEN_PERCENT".trim().toUpperCase())){ COINGENERATOR_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// XPGENERATOR tests have the same thirteen keys as the coin generator's, under their
			// own prefix.
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_NAME               ".trim().toUpperCase())){ XPGENERATOR_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_DESC               ".trim().toUpperCase())){ XPGENERATOR_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_RANGE              ".trim().toUpperCase())){ XPGENERATOR_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_COST               ".trim().toUpperCase())){ XPGENERATOR_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_TIMECOST           ".trim().toUpperCase())){ XPGENERATOR_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_HP                 ".trim().toUpperCase())){ XPGENERATOR_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_BONUS_CREATURES    ".trim().toUpperCase())){ XPGENERATOR_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_BONUS_KWARGS       ".trim().toUpperCase())){ XPGENERATOR_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_BONUS_SHIPS        ".trim().toUpperCase())){ XPGENERATOR_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_DEFLECTION_PERCENT ".trim().toUpperCase())){ XPGENERATOR_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_BASESHIELD_PERCENT ".trim().toUpperCase())){ XPGENERATOR_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			// XPGENERATOR_BASEXPGEN_PERCENT is the non-zero percent of this block. It parses as a
			// float like the coin generator's.
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ XPGENERATOR_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("XPGENERATOR_BASECOINGEN_PERCENT".trim().toUpperCase())){ XPGENERATOR_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// DAMAGEMULTIPLIER tests cover its thirteen fields.
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_NAME               ".trim().toUpperCase())){ DAMAGEMULTIPLIER_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_DESC               ".trim().toUpperCase())){ DAMAGEMULTIPLIER_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_RANGE              ".trim().toUpperCase())){ DAMAGEMULTIPLIER_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_COST               ".trim().toUpperCase())){ DAMAGEMULTIPLIER_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_TIMECOST           ".trim().toUpperCase())){ DAMAGEMULTIPLIER_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_HP                 ".trim().toUpperCase())){ DAMAGEMULTIPLIER_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_BONUS_CREATURES    ".trim().toUpperCase())){ DAMAGEMULTIPLIER_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_BONUS_KWARGS       ".trim().toUpperCase())){ DAMAGEMULTIPLIER_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_BONUS_SHIPS        ".trim().toUpperCase())){ DAMAGEMULTIPLIER_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_DEFLECTION_PERCENT ".trim().toUpperCase())){ DAMAGEMULTIPLIER_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			// DAMAGEMULTIPLIER_BASESHIELD_PERCENT parses as a float, so its default of 100 can be
			// replaced by any float, for example 150.
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_BASESHIELD_PERCENT ".trim().toUpperCase())){ DAMAGEMULTIPLIER_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ DAMAGEMULTIPLIER_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// The literal keeps the field's spelling without an underscore before PERCENT. A
			// DAMAGEMULTIPLIER_BASECOINGEN_PERCENT line in the asset matches nothing.
			if(keyvalue[0].trim().toUpperCase().equals("DAMAGEMULTIPLIER_BASECOINGENPERCENT".trim().toUpperCase())){ DAMAGEMULTIPLIER_BASECOINGENPERCENT = getFloatValue(keyvalue[1]); }
			// LASER tests. LASER_SPEED is a float, so an override can go above or below the
			// default of 20 by any amount.
			if(keyvalue[0].trim().toUpperCase().equals("LASER_DAMAGE_CREATURES   ".trim().toUpperCase())){ LASER_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_DAMAGE_KWARGS      ".trim().toUpperCase())){ LASER_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_DAMAGE_SHIPS       ".trim().toUpperCase())){ LASER_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_UPGRADE_PERCENT    ".trim().toUpperCase())){ LASER_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_SPEED              ".trim().toUpperCase())){ LASER_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_DAMAGERANGE        ".trim().toUpperCase())){ LASER_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_NAME               ".trim().toUpperCase())){ LASER_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_DESC               ".trim().toUpperCase())){ LASER_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_RANGE              ".trim().toUpperCase())){ LASER_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_COST               ".trim().toUpperCase())){ LASER_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_TIMECOST           ".trim().toUpperCase())){ LASER_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_HP                 ".trim().toUpperCase())){ LASER_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_BONUS_CREATURES    ".trim().toUpperCase())){ LASER_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_BONUS_KWARGS       ".trim().toUpperCase())){ LASER_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_BONUS_SHIPS        ".trim().toUpperCase())){ LASER_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_DEFLECTION_PERCENT ".trim().toUpperCase())){ LASER_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_BASESHIELD_PERCENT ".trim().toUpperCase())){ LASER_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ LASER_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("LASER_BASECOINGEN_PERCENT".trim().toUpperCase())){ LASER_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// ACID tests. ACID_BONUS_CREATURES and ACID_BONUS_KWARGS are floats, so their 0.5
			// defaults can be replaced by other fractions.
			if(keyvalue[0].trim().toUpperCase().equals("ACID_DAMAGE_CREATURES   ".trim().toUpperCase())){ ACID_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_DAMAGE_KWARGS      ".trim().toUpperCase())){ ACID_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_DAMAGE_SHIPS       ".trim().toUpperCase())){ ACID_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_UPGRADE_PERCENT    ".trim().toUpperCase())){ ACID_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_SPEED              ".trim().toUpperCase())){ ACID_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_DAMAGERANGE        ".trim().toUpperCase())){ ACID_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_NAME               ".trim().toUpperCase())){ ACID_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_DESC               ".trim().toUpperCase())){ ACID_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_RANGE              ".trim().toUpperCase())){ ACID_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_COST               ".trim().toUpperCase())){ ACID_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_TIMECOST           ".trim().toUpperCase())){ ACID_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_HP                 ".trim().toUpperCase())){ ACID_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_BONUS_CREATURES    ".trim().toUpperCase())){ ACID_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_BONUS_KWARGS       ".trim().toUpperCase())){ ACID_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_BONUS_SHIPS        ".trim().toUpperCase())){ ACID_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_DEFLECTION_PERCENT ".trim().toUpperCase())){ ACID_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_BASESHIELD_PERCENT ".trim().toUpperCase())){ ACID_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ ACID_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("ACID_BASECOINGEN_PERCENT".trim().toUpperCase())){ ACID_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// GERIBULLETS_ tests set only the main projectile block.
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_DAMAGE_CREATURES   ".trim().toUpperCase())){ GERIBULLETS_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_DAMAGE_KWARGS      ".trim().toUpperCase())){ GERIBULLETS_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_DAMAGE_SHIPS       ".trim().toUpperCase())){ GERIBULLETS_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_UPGRADE_PERCENT    ".trim().toUpperCase())){ GERIBULLETS_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SPEED              ".trim().toUpperCase())){ GERIBULLETS_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_DAMAGERANGE        ".trim().toUpperCase())){ GERIBULLETS_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			// GERIBULLETS_SUB_ keys are distinct from GERIBULLETS_ keys under whole-key equality.
			// GERIBULLETS_SPEED changes only the main projectile's 4 and leaves
			// GERIBULLETS_SUB_SPEED alone.
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SUB_DAMAGE_CREATURES   ".trim().toUpperCase())){ GERIBULLETS_SUB_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SUB_DAMAGE_KWARGS      ".trim().toUpperCase())){ GERIBULLETS_SUB_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SUB_DAMAGE_SHIPS       ".trim().toUpperCase())){ GERIBULLETS_SUB_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SUB_UPGRADE_PERCENT    ".trim().toUpperCase())){ GERIBULLETS_SUB_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SUB_SPEED              ".trim().toUpperCase())){ GERIBULLETS_SUB_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERIBULLETS_SUB_DAMAGERANGE        ".trim().toUpperCase())){ GERIBULLETS_SUB_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			// GERICANNON_ tests cover the thirteen tower fields; its projectile values come from
			// the two GERIBULLETS groups above.
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_NAME               ".trim().toUpperCase())){ GERICANNON_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_DESC               ".trim().toUpperCase())){ GERICANNON_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_RANGE              ".trim().toUpperCase())){ GERICANNON_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_COST               ".trim().toUpperCase())){ GERICANNON_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_TIMECOST           ".trim().toUpperCase())){ GERICANNON_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_HP                 ".trim().toUpperCase())){ GERICANNON_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_BONUS_CREATURES    ".trim().toUpperCase())){ GERICANNON_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_BONUS_KWARGS       ".trim().toUpperCase())){ GERICANNON_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_BONUS_SHIPS        ".trim().toUpperCase())){ GERICANNON_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_DEFLECTION_PERCENT ".trim().toUpperCase())){ GERICANNON_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_BASESHIELD_PERCENT ".trim().toUpperCase())){ GERICANNON_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ GERICANNON_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("GERICANNON_BASECOINGEN_PERCENT".trim().toUpperCase())){ GERICANNON_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// NANO tests. NANO_DAMAGERANGE parses as a float, so its 2.5 default can be replaced
			// by any float value.
			if(keyvalue[0].trim().toUpperCase().equals("NANO_DAMAGE_CREATURES   ".trim().toUpperCase())){ NANO_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_DAMAGE_KWARGS      ".trim().toUpperCase())){ NANO_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_DAMAGE_SHIPS       ".trim().toUpperCase())){ NANO_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_UPGRADE_PERCENT    ".trim().toUpperCase())){ NANO_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_SPEED              ".trim().toUpperCase())){ NANO_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_DAMAGERANGE        ".trim().toUpperCase())){ NANO_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_NAME               ".trim().toUpperCase())){ NANO_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_DESC               ".trim().toUpperCase())){ NANO_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_RANGE              ".trim().toUpperCase())){ NANO_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_COST               ".trim().toUpperCase())){ NANO_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_TIMECOST           ".trim().toUpperCase())){ NANO_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_HP                 ".trim().toUpperCase())){ NANO_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_BONUS_CREATURES    ".trim().toUpperCase())){ NANO_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_BONUS_KWARGS       ".trim().toUpperCase())){ NANO_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_BONUS_SHIPS        ".trim().toUpperCase())){ NANO_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_DEFLECTION_PERCENT ".trim().toUpperCase())){ NANO_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_BASESHIELD_PERCENT ".trim().toUpperCase())){ NANO_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ NANO_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("NANO_BASECOINGEN_PERCENT".trim().toUpperCase())){ NANO_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// OCTO tests are the last group in the chain. A new field needs its test added
			// somewhere in this chain, or the asset cannot override it.
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_DAMAGE_CREATURES   ".trim().toUpperCase())){ OCTO_DAMAGE_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_DAMAGE_KWARGS      ".trim().toUpperCase())){ OCTO_DAMAGE_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_DAMAGE_SHIPS       ".trim().toUpperCase())){ OCTO_DAMAGE_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_UPGRADE_PERCENT    ".trim().toUpperCase())){ OCTO_UPGRADE_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_SPEED              ".trim().toUpperCase())){ OCTO_SPEED = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_DAMAGERANGE        ".trim().toUpperCase())){ OCTO_DAMAGERANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_NAME               ".trim().toUpperCase())){ OCTO_NAME = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_DESC               ".trim().toUpperCase())){ OCTO_DESC = keyvalue[1]; }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_RANGE              ".trim().toUpperCase())){ OCTO_RANGE = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_COST               ".trim().toUpperCase())){ OCTO_COST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_TIMECOST           ".trim().toUpperCase())){ OCTO_TIMECOST = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_HP                 ".trim().toUpperCase())){ OCTO_HP = getIntValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_BONUS_CREATURES    ".trim().toUpperCase())){ OCTO_BONUS_CREATURES = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_BONUS_KWARGS       ".trim().toUpperCase())){ OCTO_BONUS_KWARGS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_BONUS_SHIPS        ".trim().toUpperCase())){ OCTO_BONUS_SHIPS = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_DEFLECTION_PERCENT ".trim().toUpperCase())){ OCTO_DEFLECTION_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_BASESHIELD_PERCENT ".trim().toUpperCase())){ OCTO_BASESHIELD_PERCENT = getFloatValue(keyvalue[1]); }
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_BASEXPGEN_PERCENT  ".trim().toUpperCase())){ OCTO_BASEXPGEN_PERCENT = getFloatValue(keyvalue[1]); }
			// A line whose key matched none of the tests leaves every field unchanged, and the
			// loop moves on to the next line.
			if(keyvalue[0].trim().toUpperCase().equals("OCTO_BASECOINGEN_PERCENT".trim().toUpperCase())){ OCTO_BASECOINGEN_PERCENT = getFloatValue(keyvalue[1]); }
		}
	}
}
