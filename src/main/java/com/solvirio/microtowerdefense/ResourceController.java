package com.solvirio.microtowerdefense;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.menus.helper.AnimatedActor;

import java.util.LinkedList;

// Holds the shared UI resources: button styles, fonts, and the sprite fields
// used across the game screens.
public class ResourceController {
		
	
	/**
	 * All fields start as null and nothing in this class assigns them, so every reference is
	 * filled in from outside. Code that reads a field before that loading has run gets null, not a
	 * default asset.
	 */
	public TextButton.TextButtonStyle textButtonStyle = null;
	public TextButton.TextButtonStyle textButtonStyleWhite = null;
	/**
	 * Skin and BitmapFont are libGDX Disposables that hold GPU textures. Whoever assigns them owns
	 * that memory until dispose() is called. Reading a font after it has been disposed will not
	 * draw correctly.
	 */
	public Skin mainskin = null;
	public BitmapFont menufont = null;
	public BitmapFont ingamefont = null;
	public BitmapFont ingamefontmed = null;
	public BitmapFont ingamefontbig = null;
	public BitmapFont bigfont = null;
	
	
	/**
	 * A libGDX Sprite carries its own position, size, rotation, scale and color. Because each
	 * field here is a single shared instance, setting any of these before drawing also changes
	 * what every other user of the same field sees next. Set them again before each draw, or draw
	 * from a copy.
	 */
	public Sprite bonusre_aw42 = null;
	public Sprite bonusre_coin = null;
	public Sprite bonusre_damage = null;
	public Sprite bonusre_freelancer = null;
	public Sprite bonusre_instant = null;
	public Sprite bonusre_marubxan = null;
	public Sprite bonusre_texo = null;
	public Sprite bonusre_tradersalliance = null;
	public Sprite bonusre_xp = null;
	public Sprite brutal_enemy = null;
	public Sprite progress_bar = null;
	public Sprite progress_bar_empty = null;
	public Sprite progress_bar_start = null;
	public Sprite progress_bar_end = null;
	public Sprite progress_circle = null;
	public Sprite galaxyMap = null;
	public Sprite checkbox_checked = null;
	public Sprite checkbox_unchecked = null;
	public Sprite tick = null;
	public Sprite teleportitem = null;
	public Sprite teleportline = null;
	/**
	 * A scene2d actor has at most one parent. Adding one of these wrappers to a second group or
	 * stage removes it from the first one, so a single wrapper cannot appear in two places at
	 * once.
	 */
	public Container<AnimatedActor> startsignwrapper = null;
	public Container<AnimatedActor> endsignwrapper = null;
	/**
	 * The array itself is null until it is assigned, and its length is set by whoever assigns it.
	 * Indexing it before then throws a NullPointerException, not an index error.
	 */
	public Sprite[] obstacle = null;
	public Sprite heroebackgroundselected = null;
	public Sprite heroebackground = null;
	public Sprite upgradebackgroundselected = null;
	public Sprite upgradebackground = null;
	/**
	 * The numbered emoticons are separate fields rather than an array. A number chosen at runtime
	 * has to be mapped to a field by hand, and adding emotic14 means adding both the field and
	 * that mapping.
	 */
	public Sprite emotic13 = null;
	public Sprite emotic12 = null;
	public Sprite emotic11 = null;
	public Sprite emotic10 = null;
	public Sprite emotic9 = null;
	public Sprite emotic8 = null;
	public Sprite emotic7 = null;
	public Sprite emotic6 = null;
	public Sprite emotic5 = null;
	public Sprite emotic4 = null;
	public Sprite emotic3 = null;
	public Sprite emotic2 = null;
	public Sprite emotic1 = null;
	public Sprite emoticon_perfect = null;
	public Sprite emoticon_ok = null;
	
	
	public Sprite brief1_scientist_female = null;
	public Sprite brief1_scientist_male = null;
	public Sprite brief1_commando_female = null;
	public Sprite brief1_commando_male = null;
	public Sprite brief1_captain_male = null;
	public Sprite brief1_captain_female = null;
	public Sprite brief1_admiral_female = null;
	public Sprite brief1_admiral_male = null;
	
	public Sprite brief1_area5 = null;
	public Sprite brief1_area4 = null;;
	public Sprite brief1_area3 = null;
	public Sprite brief1_area2 = null;
	public Sprite brief1_area1 = null;
	
	public Sprite brief1_damagedbase1 = null;
	public Sprite brief1_damagedbase2 = null;
	public Sprite brief1_damagedbase4 = null;
	public Sprite brief1_damagedbase3 = null;
	
	public Sprite medal_gold = null;
	public Sprite medal_silver = null;
	public Sprite medal_bronze = null;
	public Sprite brief1_base5 = null;
	public Sprite brief1_base4 = null;
	public Sprite brief1_base3 = null;
	public Sprite brief1_base2 = null;
	public Sprite brief1_damagedbase5 = null;
	public Sprite brief1_information1 = null;
	public Sprite brief1_spy1 = null;
	public Sprite brief1_base1 = null;
	public Sprite brief1_en1 = null;
	public Sprite brief3_background = null;
	public Sprite brief4_background = null;
	public Sprite brief5_background = null;
	public Sprite brief6_background = null;
	public Sprite brief7_background = null;
	public Sprite brief8_background = null;
	private Sprite briefperson22 = null;
	private Sprite briefperson21 = null;
	private Sprite briefperson20 = null;
	private Sprite briefperson19 = null;
	private Sprite briefperson18 = null;
	private Sprite briefperson17 = null;
	private Sprite briefperson16 = null;
	private Sprite briefperson15 = null;
	private Sprite briefperson14 = null;
	private Sprite briefperson13 = null;
	private Sprite briefperson12 = null;
	private Sprite briefperson11 = null;
	private Sprite briefperson10 = null;
	private Sprite briefperson9 = null;
	private Sprite briefperson8 = null;
	private Sprite briefperson7 = null;
	private Sprite briefperson4 = null;
	private Sprite briefperson6 = null;
	private Sprite briefperson5 = null;
	private Sprite briefperson3 = null;
	private Sprite briefperson2 = null;
	private Sprite briefperson1 = null;	
	public Sprite invisible = null;
	public Sprite blackhole = null;
	public Sprite bonus_reinforments = null;
	public Sprite brief1_background = null;
	public Sprite brief2_background = null;
	public Sprite handhelp = null;
	public Sprite hand = null;
	public Sprite bicon_researchlab = null;
	public Sprite bicon_gameinfo = null;
	public Sprite bicon_research = null;
	public Sprite bicon_specialtowers = null;
	public Sprite bicon_buildinghelp = null;
	public Sprite bicon_techtree = null;
	public Sprite bicon_uielements = null;
	public Sprite bicon_brutalround = null;
	public Sprite bicon_friedchicken = null;
	public Sprite bicon_upgrade = null;
	public Sprite bicon_play = null;
	public Sprite bicon_play_empty = null;
	public Sprite bicon_restart = null;
	public Sprite bicon_options = null;
	public Sprite bicon_resetgame = null;
	public Sprite bicon_credits = null;
	public Sprite bicon_star = null;
	public Sprite enemynum = null;
	public Sprite enemynumbrutal = null;
	public Sprite cloud = null;
	/**
	 * Ranks 1 to 10 are separate fields, not an indexed array. Code that turns a rank number into
	 * a sprite must handle each value itself, and a number outside 1..10 has no field to map to.
	 */
	public Sprite rank_1 = null;
	public Sprite rank_2 = null;
	public Sprite rank_3 = null;
	public Sprite rank_4 = null;
	public Sprite rank_5 = null;
	public Sprite rank_6 = null;
	public Sprite rank_7 = null;
	public Sprite rank_8 = null;
	public Sprite rank_9 = null;
	public Sprite rank_10 = null;
	public Sprite ui_help3 = null;
	public Sprite ui_help2 = null;
	public Sprite ui_help1 = null;
	public Sprite techtree1 = null;
	public Sprite techtree2 = null;
	public Sprite techtree3 = null;
	public Sprite techtree4 = null;
	public Sprite techtree5 = null;
	public Sprite techtree6 = null;
	public Sprite towerhelp_medals = null;
	public Sprite friedchickenhelp_friedchickensystem = null;
	public Sprite brutalroundhelp = null;
	public Sprite towerhelp_damagemultiplier = null;
	public Sprite towerhelp_shield = null;
	public Sprite towerhelp_xpgenerator = null;
	public Sprite towerhelp_coingenerator = null;
	public Sprite towerhelp_deflector = null;
	public Sprite towerhelp_freezer = null;
	public Sprite towerhelp_xp = null;
	public Sprite researchdone_acid = null;
	public Sprite researchdone_beam = null;
	public Sprite researchdone_blackhole = null;
	public Sprite researchdone_bomber = null;
	public Sprite researchdone_coingenerator = null;
	public Sprite researchdone_damagemultiplier = null;
	public Sprite researchdone_deflector = null;
	public Sprite researchdone_doublecannon = null;
	public Sprite researchdone_dronebeam = null;
	public Sprite researchdone_dronegatlinggun = null;
	public Sprite researchdone_dronelaser = null;
	public Sprite researchdone_dronenano = null;
	public Sprite researchdone_droneshotgun = null;
	public Sprite researchdone_dronezapper = null;
	public Sprite researchdone_droneebomb = null;
	public Sprite researchdone_ebomber = null;
	public Sprite researchdone_freezer = null;
	public Sprite researchdone_gatlinggun = null;
	public Sprite researchdone_gericannon = null;
	public Sprite researchdone_gravitybomb = null;
	public Sprite researchdone_laser = null;
	public Sprite researchdone_nano = null;
	public Sprite researchdone_octogun = null;
	public Sprite researchdone_shield = null;
	public Sprite researchdone_shotgun = null;
	public Sprite researchdone_stonecloud = null;
	public Sprite researchdone_teleport = null;
	public Sprite researchdone_twingatling = null;
	public Sprite researchdone_xpgenerator = null;
	public Sprite researchdone_yzapper = null;
	public Sprite researchdone_zapper = null;
	public Sprite buildinghelp_3 = null;
	public Sprite buildinghelp_2 = null;
	public Sprite buildinghelp_1 = null;
	public Sprite lbt_stonecloud_time = null;;
	public Sprite lbt_attackdrone_time = null;
	public Sprite lbt_gravitybomb_time = null;
	public Sprite lbt_blackhole_time = null;
	public Sprite lbt_damagemultiplier_cost = null;
	public Sprite lbt_freezer_cost = null;
	public Sprite lbt_beam_cost = null;
	public Sprite lbt_gericannon_cost = null;
	public Sprite lbt_nano_cost = null;
	public Sprite lbt_acid_cost = null;
	public Sprite lbt_bombers_cost = null;
	public Sprite lbt_gatlinggun_cost = null;
	public Sprite lbt_cannons_cost = null;
	public Sprite lbt_flash_kwarg = null;
	public Sprite lbt_normal_kwarg = null;
	public Sprite lbt_normal_ship = null;
	public Sprite lbt_flash_ship = null;
	public Sprite lbt_flash_creature = null;
	public Sprite lbt_normal_creature = null;
	public Sprite lbt_octogun_cost = null;
	public Sprite lbt_shield_cost = null;
	public Sprite lbt_zapper_cost = null;
	public Sprite lbt_splash_kwarg = null;
	public Sprite lbt_splash_creature = null;
	public Sprite lbt_splash_ship = null;
	public Sprite lbt_tacticalbomb_time = null;
	public Sprite lbt_teleport_time = null;
	public Sprite backbutton = null;
	public Sprite logo = null;
	public Sprite cancel = null;
	public Sprite morefriedchicken = null;;
	public Sprite instagram = null;
	public Sprite patreon_mm = null;
	public Sprite rateapp = null;
	public Sprite forbidden = null;
	public Sprite sound = null;
	public Sprite ingamehelp = null;
	public Sprite music = null;
	public Sprite friedchicken = null;
	public Sprite research_completed = null;
	public Sprite research_low = null;
	public Sprite research_med = null;
	public Sprite research_high = null;
	public Sprite research_done = null;
	private Sprite eu_coingen = null;
	private Sprite tu_to_s = null;
	private Sprite tu_to_e = null;
	private Sprite tu_to_c = null;
	private Sprite eu_towersprice = null;
	private Sprite eu_startingmoney = null;
	private Sprite eu_morelives = null;
	private Sprite bu_drones_num = null;
	private Sprite bu_drones_level = null;
	/**
	 * The range sprites are named by number and are not in numeric order here. Going by their
	 * names, the set covers 16, 46, 76, 107, 137, 168, 228 and 256, with no field named for any
	 * value in between.
	 */
	private Sprite range228 = null;
	private Sprite range168 = null;
	private Sprite range137 = null;
	private Sprite range107 = null;
	private Sprite range76 = null;
	private Sprite range46 = null;
	private Sprite range16 = null;
	private Sprite range256 = null;
	public Sprite tower_gericannon_bullets_main = null;
	public Sprite tower_laser_bullet = null;
	public Sprite bullet_cannon2 = null;
	public Sprite bullet_cannon1 = null;;
	public Sprite selector_attack = null;;
	public Sprite selector1 = null;;
	public Sprite selectdw = null;;
	public Sprite money = null;
	public Sprite lives = null;
	public Sprite forcenextwave = null;;
	public Sprite tower_laser_b = null;
	public Sprite tower_twingatlinggun_ui = null;
	public Sprite tower_twingatlinggunfaft1 = null;
	public Sprite tower_cannon1_ui = null;
	public Sprite tower_shotgun_ui = null;
	public Sprite tower_cannon2_ui = null;
	public Sprite tower_cannon1_b = null;
	public Sprite tower_shotgun_b = null;
	public Sprite tower_cannon2_b = null;
	public Sprite tower_cannon_base = null;
	private Sprite tower_xpgenerator_ui = null;
	private Sprite tower_coingeneratorui = null;
	public Sprite droneweapon_meleeui = null;
	public Sprite droneweapon_nanoui = null;
	public Sprite droneweapon_zapperui = null;
	public Sprite droneweapon_gatlingui = null;
	public Sprite droneweapon_ebombui = null;
	public Sprite droneweapon_cannonui = null;
	public Sprite droneweapon_beamui = null;
	public Sprite droneweapon_laserui = null;
	public Sprite tower_xpgenerator = null;
	public Sprite ingame_stonecloud = null;
	public Sprite ingame_gravitybomb = null;
	public Sprite ingame_bomb = null;
	public Sprite ingame_teleport = null;
	public Sprite ingame_healrepair = null;
	public Sprite inbattle_healrepair = null;
	
	public Sprite ingame_blackhole = null;
	
	public Sprite ingame_drones = null;
	/**
	 * Each drone faction has one sprite per state (move, stand, attack). A faction added to one
	 * state needs a matching field in the other two.
	 */
	public Sprite drone_freelancers_move = null;
	public Sprite drone_aw42_move = null;
	public Sprite drone_marubxan_move = null;
	public Sprite drone_traders_move = null;
	public Sprite drone_texo_move = null;
	public Sprite drone_freelancers_stand = null;
	public Sprite drone_aw42_stand = null;
	public Sprite drone_marubxan_stand = null;
	public Sprite drone_traders_stand = null;
	public Sprite drone_texo_stand = null;
	public Sprite drone_freelancers_attack = null;
	public Sprite drone_aw42_attack = null;
	public Sprite drone_marubxan_attack = null;
	public Sprite drone_traders_attack = null;
	public Sprite drone_texo_attack = null;
	
	/**
	 * These lists start as null, not as empty lists, so iterating them before assignment throws a
	 * NullPointerException. LinkedList.get(i) walks the list from one end, so indexed access costs
	 * time in proportion to the list size. Iterate the lists, or keep the list short, in code that
	 * runs every frame.
	 */
	public LinkedList<Sprite> drone_all_move = null;
	public LinkedList<Sprite> drone_all_attack = null;
	public LinkedList<Sprite> drone_all_stand = null;
	public LinkedList<Sprite> drone_all_stoned = null;

}
