/*
 * Loads and hands out the game's shared graphics, fonts and button styles, forwards sound calls,
 * and generates random pixel-art units. The constructor only queues the skin, two texture atlases
 * and a TrueType font on one AssetManager. Once a caller has let that manager finish,
 * intitalizeSprites copies named atlas regions into fields, builds frame animations and, through
 * initSkin, screen-scaled fonts and styles; until then the sprite getters return null.
 * getUnitSkeleton draws 16 by 16 ship or creature grids from MdMath's seeded stream, and
 * getUnitAnimation or getStoneAnimation turns such a grid into a two-frame animation.
 */
package com.solvirio.microtowerdefense;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.menus.helper.AnimatedActor;

import java.util.LinkedList;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.menus.CloudLocalQuestionScreen;
import com.solvirio.microtowerdefense.menus.MainMenuScreen;
import com.solvirio.microtowerdefense.menus.helper.DefaultScreen;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import com.badlogic.gdx.graphics.Texture;
import com.solvirio.microtowerdefense.menus.helper.AnimationDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.battle.MdMap;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.battle.TowerType;
import com.solvirio.microtowerdefense.battle.helper.ResearchItem;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

// Holds the shared UI resources: button styles, fonts, and the sprite fields
// used across the game screens.
public class ResourceController {
		
	
	/**
	 * Built by initSkin from menufont and the skin's round drawables, and null until
	 * intitalizeSprites has run with both atlases loaded. textButtonStyleWhite differs only in its
	 * up and checkedOver drawables, which use white-round instead of default-round.
	 */
	public TextButton.TextButtonStyle textButtonStyle = null;
	public TextButton.TextButtonStyle textButtonStyleWhite = null;
	/**
	 * Fetched from the asset manager in initSkin. initSkin also adds menufont, bigfont and a
	 * smaller font to it under those names, so skin-based widgets can refer to them by name.
	 */
	public Skin mainskin = null;
	/**
	 * The five font fields are generated by initSkin from the longer screen side, capped at 1.7
	 * times the shorter side. Their pixel sizes are worked through with example numbers in
	 * initSkin.
	 */
	public BitmapFont menufont = null;
	public BitmapFont ingamefont = null;
	public BitmapFont ingamefontmed = null;
	public BitmapFont ingamefontbig = null;
	public BitmapFont bigfont = null;
	
	
	/**
	 * Each bonusre_ field holds the atlas region of the same name. Like every atlas sprite here,
	 * it stays null until intitalizeSprites runs, and it becomes null when that name is missing
	 * from the atlas.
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
	 * Wraps an AnimatedActor that plays six startsign frames at 10 each. intitalizeSprites turns
	 * on transform so the container can be scaled and rotated as a unit. endsignwrapper is built
	 * the same way from the six endsign frames.
	 */
	public Container<AnimatedActor> startsignwrapper = null;
	public Container<AnimatedActor> endsignwrapper = null;
	/**
	 * Holds 33 sprites after intitalizeSprites has run. Index i is filled from the region numbered
	 * i + 1, so index 0 is obstacle1 and index 32 is obstacle33; a missing region leaves a null
	 * entry.
	 */
	public Sprite[] obstacle = null;
	public Sprite heroebackgroundselected = null;
	public Sprite heroebackground = null;
	public Sprite upgradebackgroundselected = null;
	public Sprite upgradebackground = null;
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
	/**
	 * The 22 private briefperson sprites are read only through getBriefPersonSprite, which maps
	 * ids 2 to 22 to the field with that number and every other id to briefperson1.
	 */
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
	/**
	 * The invisible region also serves as the blank second frame of the blinking animations built
	 * in intitalizeSprites, such as progress_circle_anim and regeneration.
	 */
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
	/**
	 * One completion image per research type, all from the help atlas and mapped by
	 * getResearchSprite; researchdone_doublecannon is also what that method returns for any type
	 * it does not list.
	 */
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
	/**
	 * These private help-atlas sprites are reached only through getUpgradeSprite, which selects
	 * one by an integer index.
	 */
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
	 * The range sprites are private and chosen by getRangeSprite from a numeric range; the
	 * thresholds there are worked through with an example.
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
	/**
	 * Private tower and game UI icons like this one are handed out through getTowerUISprite by
	 * tower type or button kind.
	 */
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
	 * Per-faction drone sprites for moving, standing and attacking, each read from the atlas
	 * region of the same name.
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
	 * Each list gets 13 sprites, index i taken from the region drone_i_move, drone_i_attack,
	 * drone_i_stand or drone_i_stoned. intitalizeSprites creates new lists on every call, so
	 * references to the old lists keep the old sprites.
	 */
	public LinkedList<Sprite> drone_all_move = null;
	public LinkedList<Sprite> drone_all_attack = null;
	public LinkedList<Sprite> drone_all_stand = null;
	public LinkedList<Sprite> drone_all_stoned = null;

	//Object sprites
	public Sprite bullet_freezer = null;
	
	/**
	 * Private like the other UI icons and returned by getTowerUISprite for the SHIELD tower type.
	 */
	private Sprite tower_shield_ui = null;
	public Sprite tower_shield = null;
	public Sprite oo_humancapsula = null;
	public Sprite oo_infocapsula = null;
	
	public Sprite cloudfail = null;

	//Animatios
	public Animation<TextureRegion> icon16anim = null;
	/**
	 * icon16anim alternates the icon16 and icon162 regions, while icon16menuanim holds icon16
	 * alone. getUnitAnimation returns one of these two, the same object on every call, for the
	 * last level of galaxy 1.
	 */
	public Animation<TextureRegion> icon16menuanim = null;
	
	/**
	 * Frame durations set in intitalizeSprites use whatever time unit the caller advances state
	 * time in; a larger value means a slower animation, so regeneration at 40 per frame alternates
	 * far more slowly than the bullet hits at 2.5.
	 */
	public Animation<TextureRegion> stonecloudanim = null;
	public Animation<TextureRegion> stonecloudringanim = null;
	public Animation<TextureRegion> teleportanim = null;
	public Animation<TextureRegion> progress_circle_anim = null;	
	public Animation<TextureRegion> cloudanim = null;
	public Animation<TextureRegion> routewarning = null;
	/**
	 * A four-frame animation of regions tower_coingenerator1 to tower_coingenerator4 in order, at
	 * 20 per frame.
	 */
	public Animation<TextureRegion> tower_coingenerator = null;
	public Animation<TextureRegion> regeneration = null;
	public Animation<TextureRegion> reanimation = null;
	public Animation<TextureRegion> repair = null;
	
	/**
	 * Firing animations with three frames each at 10 per frame; the _aft variants use the faft1 to
	 * faft3 regions instead of f1 to f3.
	 */
	public Animation<TextureRegion> tower_gatlinggun_f  		 = null;
	public Animation<TextureRegion> tower_gatlinggun_f_aft  	 = null;
	public Animation<TextureRegion> tower_twingatlinggun_f  	 = null;
	public Animation<TextureRegion> tower_twingatlinggun_f_aft   = null;
	
	public Animation<TextureRegion> tower_beam_bullet			 = null;
	/**
	 * A still sprite of the same region that serves as the first frame of the tower_beam_bullet
	 * animation.
	 */
	public Sprite tower_beam_bullet1							 = null;
	
	public Animation<TextureRegion> tower_gatlinggun_r_bullet	 = null;
	public Animation<TextureRegion> bullethit_gatlinggun		 = null;
	public Animation<TextureRegion> tower_twingatlinggun_r_bullet = null;
	public Animation<TextureRegion> bullethit_twingatlinggun	 	 = null;
	/**
	 * bulletcloud_acid is the acid tower's second bullet region as a single sprite, while
	 * bulletcloud_nano is a three-frame animation of the nano bullet regions at 20 per frame.
	 */
	public Sprite bulletcloud_acid								 = null;
	public Animation<TextureRegion> bulletcloud_nano				 = null;
	
	//animation walking sprite
	private Sprite heroe_1_stand = null;
	/**
	 * The eighteen hero sprites are private; getHeroeSprite picks a stand or move sprite by hero
	 * id 0 to 8.
	 */
	private Sprite heroe_1_move = null;
	private Sprite heroe_2_stand = null;
	private Sprite heroe_2_move = null;
	private Sprite heroe_3_stand = null;
	private Sprite heroe_3_move = null;
	
	private Sprite heroe_4_stand = null;
	private Sprite heroe_4_move = null;
	private Sprite heroe_5_stand = null;
	private Sprite heroe_5_move = null;
	private Sprite heroe_6_stand = null;
	private Sprite heroe_6_move = null;
	
	private Sprite heroe_7_stand = null;
	private Sprite heroe_7_move= null;
	private Sprite heroe_8_stand = null;
	private Sprite heroe_8_move = null;
	private Sprite heroe_9_stand = null;
	private Sprite heroe_9_move = null;	
	
	/**
	 * Attack animations exist only for hero ids 0, 5 and 7; getHeroeAttack returns null for every
	 * other id.
	 */
	private Animation<TextureRegion> heroe_1_attack = null;
	private Animation<TextureRegion> heroe_6_attack = null;
	private Animation<TextureRegion> heroe_8_attack = null;
	
	//Simple sprites
	public Sprite outer_event = null;
	public Sprite outer_event_vert = null;
	public Sprite bubble_triangle = null;
	
	/**
	 * These three gameui sprites, together with gameui_sell and gameui_upgrade, are returned by
	 * getTowerUISprite for the button kinds other than TOWER.
	 */
	private Sprite gameui_buildall = null;
	private Sprite gameui_changeall_coingen = null;
	private Sprite gameui_changeall_xpgen = null;
	
	public Sprite tower_damagemultiplier = null;
	private Sprite tower_damagemultiplier_ui = null;
	public Sprite tower_deflector = null;
	public Sprite enemybullet = null;
	public Sprite clock = null;
	public Sprite levelup = null;
	private Sprite gameui_sell = null;
	private Sprite gameui_upgrade = null;
	
	//tower_octo
	public Sprite tower_octo_b = null;
	public Sprite tower_octo_ui = null;
	public Sprite tower_octo_bullet = null;
	
	//tower_gericannon
	public Sprite tower_gericannon_bullets_sub = null;
	public Sprite tower_gericannon_bullet1 = null;
	public Sprite tower_gericannon_bullet2 = null;
	public Sprite tower_gericannon_bullet3 = null;
	
	public Sprite tower_gericannon_b = null;
	public Sprite tower_gericannon_ui = null;
	
	//tower_nano
	public Sprite tower_nano_bullet = null;
	public Sprite tower_nano_b = null;
	
	//tower_ebomber
	public Sprite tower_ebomber_b = null;
	public Sprite tower_ebomber_bullet = null;
	public Sprite tower_ebomber_ui = null;
	
	public Sprite tower_bomber_bullet = null;
	//tower_bomber
	public Sprite tower_bomber_b = null;
	public Sprite tower_bomber_ui = null;
	
	//tower_acid
	public Sprite tower_acid_cannon = null;
	public Sprite tower_acid_bullet = null;
	public Sprite tower_acid_b = null;
	public Sprite tower_acid_ui = null;
	
	//tower_gatlinggun
	public Sprite tower_gatlinggun_ui = null;
	public Sprite tower_gatlinggunfaft1 = null;
	
	//laser
	public Sprite tower_laser_ui = null;
	
	//beam
	public Sprite tower_beam = null;
	public Sprite guiback = null;
	public Sprite tower_beam_ui = null;
	
	//gravity zapper
	public Sprite tower_gravityzapper_b = null;
	public Sprite tower_gravityzapper_ui = null;
	
	//zapper
	public Sprite tower_zapper_ui = null;
	public Sprite tower_zapper_b = null;
	
	//freezer
	public Sprite tower_freezer_b = null;
	public Sprite tower_freezer_ui = null;
	
	//deflector
	public Sprite tower_deflector_ui = null;
	
	//nano
	public Sprite tower_nano_ui = null;
	
	/**
	 * Flipped vertically after each load in intitalizeSprites.
	 */
	public Sprite pause = null;
	
	//MISC
	public Sprite b5x5white = null;
	/**
	 * Loaded from its own image file rather than from an atlas or the asset manager; see
	 * intitalizeSprites.
	 */
	public Sprite c_background = null;
	public Sprite b5x5triangle = null;
	
	/**
	 * Created once by initialize and reused by every load, lookup and sound call. dispose sets it
	 * to null, after which getAssetmanager returns null and the sound forwarders pass null on.
	 */
	private AssetManager assetmanager = null;

	/**
	 * Created by initialize right after the asset manager, so the forwarding methods below can
	 * call it from the end of construction on without a null check.
	 */
	private SoundController soundController = null;

	/**
	 * Screens built on demand by the initScreens_ methods below; each stays null until its method
	 * first runs.
	 */
	public DefaultScreen allScreen = null;
	MainMenuScreen mainMenu = null;
	CloudLocalQuestionScreen cloudLocalQuestion = null;
	BattleScreen battleScreen = null;
	/**
	 * One flag per screen records whether its initScreens_ method has already built it, so
	 * repeated calls keep the first instance instead of building another.
	 */
	private boolean init_screens_mainmenu = false;
	private boolean init_screens_cloudLocalQuestion = false;
	private boolean init_screens_battleScreen = false;
	private boolean init_screens_defaultscreen = false;
	/**
	 * Reused by getWidth to measure text; every measurement overwrites its previous contents.
	 */
	private GlyphLayout glyphlayout = null;
	
	//Constructor-----------------------------------------------------------------------------------------
    public ResourceController()
	{
    	//Warm up the shared random generator
    	Math.random();
    	
    	//begin:load all assets
    	initialize();
    	//end:load all assets
    	
		//turn all screens on NULL
		allScreen = null;
		// The screen references and flags already start as null and false; resetting them here
		// leaves every screen to the first call of its initScreens_ method.
		mainMenu = null;
		cloudLocalQuestion = null;
		battleScreen = null;	
		
		//remenber that all screens are turned on NULL
		init_screens_battleScreen = false;
		init_screens_defaultscreen = false;
		init_screens_mainmenu = false;
		init_screens_cloudLocalQuestion = false;
	}
    
    /**
     * Builds the shared DefaultScreen in GameMenu mode on the first call only; later calls return
     * at once, even when given another game instance. The flag is raised before construction here,
     * so if the DefaultScreen constructor throws, allScreen stays null and no later call retries.
     */
    public void initScreens_DefaultScreen(MicroTowerDefense a_game)
    {
    	if(init_screens_defaultscreen)
    		return;
    	
    	init_screens_defaultscreen = true;
		allScreen = new DefaultScreen(a_game, MicroTowerDefense.TScreenType.GameMenu);
    }

	/**
	 * Unlike the default screen, the flag is raised only after BattleScreen's constructor returns,
	 * so a constructor that throws leaves it false and the next call tries again.
	 */
	public void initScreens_BattleScreen(MicroTowerDefense a_game)
	{
		if(init_screens_battleScreen)
    		return;
    	
		battleScreen = new BattleScreen(a_game);
		init_screens_battleScreen = true;
	}
    
    /**
     * One-time creation of the main menu screen; the flag is raised before construction, and later
     * calls with any argument change nothing.
     */
    public void initScreens_Mainmenu(MicroTowerDefense a_game)
    {
    	if(init_screens_mainmenu)
    		return;
    	init_screens_mainmenu = true;   
		mainMenu = new MainMenuScreen(a_game);
    }
	
	/**
	 * One-time creation of CloudLocalQuestionScreen, with the flag raised before construction as
	 * for the main menu.
	 */
	public void initScreens_CloudLocalQuestion(MicroTowerDefense a_game)
    {
    	if(init_screens_cloudLocalQuestion)
    		return;
    	init_screens_cloudLocalQuestion = true;   
		cloudLocalQuestion = new CloudLocalQuestionScreen(a_game);
    }
	
	//GET
	public AssetManager getAssetmanager() { return assetmanager; }
	
	//USE BY SOUNDCONTROLLER
	public void pauseMusic() { soundController.pauseMusic(); }
	/**
	 * These forwarders call soundController without a null check, unlike playSoundQueue and
	 * SoundControllerProcessNextFrame; they rely on the constructor having created it. Those that
	 * take the manager pass the shared assetmanager field.
	 */
	public void playSoundNow(SoundController.Sounds whichsound) { soundController.playSoundNow(whichsound, assetmanager); }
	public void continueIngameMusic() { soundController.continueIngameMusic(assetmanager); }
	public void resetIngameMusicPos() { soundController.resetIngameMusicPos(assetmanager); }
	public void resetMenuMusicPos() { soundController.resetMenuMusicPos(assetmanager); }
	public void nextIngameMusic() { soundController.nextIngameMusic(assetmanager); }
	public void prevIngameMusic() { soundController.prevIngameMusic(assetmanager); }
	public void stopAll() {soundController.stopAll();}
	public void InitNormalMusic() { soundController.InitIngameMusic(assetmanager); }
	public void startMusic(SoundController.tmusictype musictyp, boolean shuffle) { soundController.startMusic(musictyp, assetmanager, shuffle); }
	public void setMusicVolume() { soundController.setMusicVolume(); }
	public void stopMusic() { soundController.stopMusic(); }
	public void stopAllPauseMusic() { soundController.stopAllPauseMusic(); }
	
	//PLAY SOUNDS, MUST BE HANDLED
	public void playSoundQueue(SoundController.Sounds whichsound) { if(soundController==null)return; if(getDataController().isSoundOn()) { soundController.playSoundQueue(whichsound, assetmanager);}	}
	
	//PRIVATES--------------------------------------------------------------------------------------------
	private DataController getDataController() { return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller; }
	
	/**
	 * Queues loads instead of performing them: AssetManager.load only records the request, and the
	 * files are read when the manager is updated or told to finish. Each step is guarded by a null
	 * or isLoaded check, so a second call adds nothing for assets already present.
	 */
	private void initialize()
	{		
		if(glyphlayout==null)
			glyphlayout = new GlyphLayout();
		
		if(assetmanager==null)
			assetmanager = new AssetManager();		

		// The skin is queued with its atlas named through SkinParameter, so the drawables listed
		// in the JSON resolve against uiskin.atlas.
		if(!assetmanager.isLoaded("data/skin/uiskin.json")) 
		{
			assetmanager.load("data/skin/uiskin.json", Skin.class, new SkinLoader.SkinParameter("data/skin/uiskin.atlas"));
		}
		// Both sprite atlases must be loaded before intitalizeSprites, which returns early while
		// either is missing.
		if(!assetmanager.isLoaded("data/spritepack/spritepack_all.atlas")) 
		{
			assetmanager.load("data/spritepack/spritepack_all.atlas", TextureAtlas.class);
		}
		if(!assetmanager.isLoaded("data/spritepack/spritepack_help.atlas")) 
		{
			assetmanager.load("data/spritepack/spritepack_help.atlas", TextureAtlas.class);
		}
		


		// AssetManager has no built-in loader that turns a .ttf file into a BitmapFont, so the
		// FreeType generator loader and the font loader for the .ttf suffix are registered before
		// the font is queued.
		if(!assetmanager.isLoaded("data/spritepack/munro.ttf")) 
		{
			InternalFileHandleResolver fileResolver = new InternalFileHandleResolver();
			assetmanager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fileResolver));
			assetmanager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(fileResolver));

			// The loader parameter names the font file and a pixel size of 32; this font is
			// separate from the ones initSkin generates directly from data/fonts/munro.ttf.
			FreetypeFontLoader.FreeTypeFontLoaderParameter size2Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			size2Params.fontFileName = "data/spritepack/munro.ttf";
			size2Params.fontParameters.size = 32;
			assetmanager.load("data/spritepack/munro.ttf", BitmapFont.class, size2Params);
		}

		// The SoundController is given the same manager that the forwarding methods pass again on
		// each call.
		if(soundController==null) soundController = new SoundController(assetmanager);		
	}
	
	/***** SOUNDS ******/
	public void loadAllSounds() {soundController.loadAllSounds(assetmanager);}

	/**
	 * Copies two sprites into fresh TextureRegions that share each sprite's texture and region
	 * rectangle, in argument order, for use as animation frames; the sprite objects themselves are
	 * not kept. A null argument, which createSprite returns for an unknown region name, throws
	 * NullPointerException here.
	 */
	private TextureRegion[] sprite2Animation (Sprite s1,Sprite s2)
	{
		return new TextureRegion[]{	new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()) ,
								    new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()) };
	}
	
	/**
	 * Three-frame form of sprite2Animation; the same copy and null rules apply.
	 */
	private TextureRegion[] sprite3Animation (Sprite s1,Sprite s2,Sprite s3)
	{
		return new TextureRegion[]{	new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()) ,
								    new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()) ,
								    new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()) };		
	}
	
	/**
	 * Four-frame form, used for the coin generator and the beam and rotating bullet animations.
	 */
	private TextureRegion[] sprite4Animation (Sprite s1,Sprite s2,Sprite s3,Sprite s4)
	{
		return new TextureRegion[]{	new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()) ,
								    new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()) ,
								    new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()) ,
								    new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight())};		
	}



  /**
   * Fills every sprite, animation and style field from the loaded atlases; call it only after the
   * asset manager has finished the loads queued in initialize. Menu sounds are set up first, even
   * when the method then returns early because an atlas is missing, in which case every field
   * keeps its previous value. Each call creates new Sprite objects, lists and animations.
   */
  public void intitalizeSprites()
  {
	  soundController.InitSoundsMenu(assetmanager);
	  
	  if(!assetmanager.isLoaded("data/spritepack/spritepack_all.atlas"))
		  return;
	  
	  if(!assetmanager.isLoaded("data/spritepack/spritepack_help.atlas"))
		  return;
	  
  	// Both atlases are fetched once and reused for every lookup below; spritepack_all supplies
  	// most regions, spritepack_help the help, research and upgrade images.
  	TextureAtlas atlas = assetmanager.get("data/spritepack/spritepack_all.atlas", TextureAtlas.class);
  	TextureAtlas atlas_help = assetmanager.get("data/spritepack/spritepack_help.atlas", TextureAtlas.class);
  	
  	// initSkin fetches the skin with get, which throws if the skin has not finished loading; only
  	// the atlases are checked above, so the skin must be loaded by now as well.
  	initSkin();

    // release the previous references before loading again
    this.c_background = null;
    // Every field cleared in this block is assigned again further down, so the clearing matters
    // when a lookup throws partway: fields not yet reached are then null instead of holding
    // sprites from the previous call.
    this.heroebackgroundselected = null;
    this.heroebackground = null;
    this.upgradebackgroundselected = null;
    this.upgradebackground = null;
    this.emotic13 = null;
    this.emotic12 = null;
    this.emotic11 = null;
    this.emotic10 = null;
    this.emotic9 = null;
    this.emotic8 = null;
    this.emotic7 = null;
    this.emotic6 = null;
    this.emotic5 = null;
    this.emotic4 = null;
    this.emotic3 = null;
    this.emotic2 = null;
    this.emotic1 = null;
    this.emoticon_perfect = null;
    this.emoticon_ok = null;
    this.brutal_enemy = null;
    this.bonusre_aw42 = null;
    this.bonusre_coin = null;
    this.bonusre_damage = null;
    this.bonusre_freelancer = null;
    this.bonusre_instant = null;
    this.bonusre_marubxan = null;
    this.bonusre_texo = null;
    this.bonusre_tradersalliance = null;
    this.bonusre_xp = null;
    this.progress_bar = null;
    this.progress_bar_empty = null;
    this.progress_bar_start = null;
    this.progress_bar_end = null;
    this.progress_circle = null;
    this.range228 = null;
    this.range168 = null;
    this.range137 = null;
    this.range107 = null;
    this.range76 = null;
    this.range46 = null;
    this.range16 = null;
    this.range256 = null;
    this.tower_gericannon_bullets_main = null;
    this.tower_laser_bullet = null;
    this.bullet_cannon2 = null;
    this.bullet_cannon1 = null;
    this.selector_attack = null;
    this.selector1 = null;
    this.selectdw = null;
    this.money = null;
    this.lives = null;
    this.forcenextwave = null;
    this.tower_laser_b = null;
    this.tower_twingatlinggun_ui = null;
    this.tower_twingatlinggunfaft1 = null;
    this.tower_cannon1_ui = null;
    this.tower_shotgun_ui = null;
    this.tower_cannon2_ui = null;
    this.tower_cannon1_b = null;
    this.tower_shotgun_b = null;
    this.tower_cannon2_b = null;
    this.tower_cannon_base = null;
    this.tower_xpgenerator_ui = null;
    this.tower_coingeneratorui = null;
    this.droneweapon_meleeui = null;
    this.droneweapon_nanoui = null;
    this.droneweapon_zapperui = null;
    this.droneweapon_gatlingui = null;
    this.droneweapon_ebombui = null;
    this.droneweapon_cannonui = null;
    this.droneweapon_beamui = null;
    this.droneweapon_laserui = null;
    this.tower_xpgenerator = null;
    this.ingame_stonecloud = null;
    this.ingame_gravitybomb = null;
    this.ingame_bomb = null;
    this.ingame_teleport = null;
    this.ingame_healrepair = null;
    this.inbattle_healrepair = null;
    this.ingame_blackhole = null;
    this.routewarning = null;
    this.ingame_drones = null;
    this.drone_freelancers_move = null;
    this.drone_aw42_move = null;
    this.drone_marubxan_move = null;
    this.drone_traders_move = null;
    this.drone_texo_move = null;
    this.drone_freelancers_stand = null;
    this.drone_aw42_stand = null;
    this.drone_marubxan_stand = null;
    this.drone_traders_stand = null;
    this.drone_texo_stand = null;
    this.drone_freelancers_attack = null;
    this.drone_aw42_attack = null;
    this.drone_marubxan_attack = null;
    this.drone_traders_attack = null;
    this.drone_texo_attack = null;
    this.drone_all_move = null;
    this.drone_all_attack = null;
    this.drone_all_stand = null;
    this.drone_all_stoned = null;
    this.bullet_freezer = null;
    this.tower_shield_ui = null;
    this.tower_shield = null;
    this.oo_humancapsula = null;
    this.oo_infocapsula = null;
    this.progress_circle_anim = null;
    this.cloudanim = null;
    this.teleportanim = null;
    this.stonecloudanim = null;
    this.icon16anim = null;
    this.icon16menuanim = null;
    this.stonecloudringanim = null;
    this.cloudfail = null;
    this.heroe_1_stand = null;
    this.heroe_1_move = null;
    this.heroe_2_stand = null;
    this.heroe_2_move = null;
    this.heroe_3_stand = null;
    this.heroe_3_move = null;
    this.heroe_4_stand = null;
    this.heroe_4_move = null;
    this.heroe_5_stand = null;
    this.heroe_5_move = null;
    this.heroe_6_stand = null;
    this.heroe_6_move = null;
    this.heroe_7_stand = null;
    this.heroe_7_move = null;
    this.heroe_8_stand = null;
    this.heroe_8_move = null;
    this.heroe_9_stand = null;
    this.heroe_9_move = null;
    this.heroe_1_attack = null;
    this.heroe_6_attack = null;
    this.heroe_8_attack = null;
    this.obstacle = null;
    this.reanimation = null;
    this.repair = null;
    this.tower_coingenerator = null;
    this.tower_gatlinggun_f = null;
    this.tower_gatlinggun_f_aft = null;
    this.tower_twingatlinggun_f = null;
    this.tower_twingatlinggun_f_aft = null;
    this.tower_beam_bullet = null;
    this.tower_beam_bullet1 = null;
    this.tower_gatlinggun_r_bullet = null;
    this.bullethit_gatlinggun = null;
    this.tower_twingatlinggun_r_bullet = null;
    this.bullethit_twingatlinggun = null;
    this.bulletcloud_acid = null;
    this.bulletcloud_nano = null;
    this.outer_event = null;
    this.outer_event_vert = null;
    this.bubble_triangle = null;
    this.gameui_buildall = null;
    this.gameui_changeall_coingen = null;
    this.gameui_changeall_xpgen = null;
    this.regeneration = null;
    this.repair = null;
    this.tower_damagemultiplier = null;
    this.tower_damagemultiplier_ui = null;
    this.tower_deflector = null;
    this.enemybullet = null;
    this.clock = null;
    this.levelup = null;
    this.gameui_sell = null;
    this.gameui_upgrade = null;
    this.tower_octo_b = null;
    this.tower_octo_ui = null;
    this.tower_octo_bullet = null;
    this.tower_gericannon_bullets_sub = null;
    this.tower_gericannon_bullet1 = null;
    this.tower_gericannon_bullet2 = null;
    this.tower_gericannon_bullet3 = null;
    this.tower_gericannon_b = null;
    this.tower_gericannon_ui = null;
    this.tower_nano_bullet = null;
    this.tower_nano_b = null;
    this.tower_ebomber_b = null;
    this.tower_ebomber_bullet = null;
    this.tower_ebomber_ui = null;
    this.tower_bomber_bullet = null;
    this.tower_bomber_b = null;
    this.tower_bomber_ui = null;
    this.tower_acid_cannon = null;
    this.tower_acid_bullet = null;
    this.tower_acid_b = null;
    this.tower_acid_ui = null;
    this.tower_gatlinggun_ui = null;
    this.tower_gatlinggunfaft1 = null;
    this.tower_laser_ui = null;
    this.tower_beam = null;
    this.tower_beam_ui = null;
    this.guiback = null;
    this.tower_gravityzapper_b = null;
    this.tower_gravityzapper_ui = null;
    this.tower_zapper_ui = null;
    this.tower_zapper_b = null;
    this.tower_freezer_b = null;
    this.tower_freezer_ui = null;
    this.tower_deflector_ui = null;
    this.tower_nano_ui = null;
    this.pause = null;
    this.b5x5white = null;
    this.b5x5triangle = null;
    this.brief1_scientist_female = null;
    this.brief1_scientist_male = null;
    this.brief1_commando_female = null;
    this.brief1_commando_male = null;
    this.brief1_captain_male = null;
    this.brief1_captain_female = null;
    this.brief1_admiral_female = null;
    this.brief1_admiral_male = null;
    this.tick = null;
    this.teleportitem = null;
    this.teleportline = null;
    this.checkbox_checked = null;
    this.checkbox_unchecked = null;
    this.brief1_area5 = null;
    this.brief1_area4 = null;
    this.brief1_area3 = null;
    this.brief1_area2 = null;
    this.brief1_area1 = null;
    this.brief1_damagedbase1 = null;
    this.brief1_damagedbase2 = null;
    this.brief1_damagedbase4 = null;
    this.brief1_damagedbase3 = null;
    this.medal_gold = null;
    this.medal_silver = null;
    this.medal_bronze = null;
    this.brief1_base5 = null;
    this.brief1_base4 = null;
    this.brief1_base3 = null;
    this.brief1_base2 = null;
    this.brief1_damagedbase5 = null;
    this.brief1_information1 = null;
    this.brief1_spy1 = null;
    this.brief1_base1 = null;
    this.brief1_en1 = null;
    this.brief3_background = null;
    this.brief4_background = null;
    this.brief5_background = null;
    this.brief6_background = null;
    this.brief7_background = null;
    this.brief8_background = null;
    this.briefperson22 = null;
    this.briefperson21 = null;
    this.briefperson20 = null;
    this.briefperson19 = null;
    this.briefperson18 = null;
    this.briefperson17 = null;
    this.briefperson16 = null;
    this.briefperson15 = null;
    this.briefperson14 = null;
    this.briefperson13 = null;
    this.briefperson12 = null;
    this.briefperson11 = null;
    this.briefperson10 = null;
    this.briefperson9 = null;
    this.briefperson8 = null;
    this.briefperson7 = null;
    this.briefperson4 = null;
    this.briefperson6 = null;
    this.briefperson5 = null;
    this.briefperson3 = null;
    this.briefperson2 = null;
    this.briefperson1 = null;
    this.blackhole = null;
    this.invisible = null;
    this.bonus_reinforments = null;
    this.brief1_background = null;
    this.brief2_background = null;
    this.handhelp = null;
    this.hand = null;
    this.bicon_upgrade = null;
    this.bicon_research = null;
    this.bicon_specialtowers = null;
    this.bicon_buildinghelp = null;
    this.bicon_techtree = null;
    this.bicon_uielements = null;
    this.bicon_brutalround = null;
    this.bicon_friedchicken = null;
    this.bicon_researchlab = null;
    this.bicon_gameinfo = null;
    this.bicon_play = null;
    this.bicon_play_empty = null;
    this.enemynum = null;
    this.enemynumbrutal = null;
    this.cloud = null;
    this.rank_1 = null;
    this.rank_2 = null;
    this.rank_3 = null;
    this.rank_4 = null;
    this.rank_5 = null;
    this.rank_6 = null;
    this.rank_7 = null;
    this.rank_8 = null;
    this.rank_9 = null;
    this.rank_10 = null;
    this.ui_help3 = null;
    this.ui_help2 = null;
    this.ui_help1 = null;
    this.techtree1 = null;
    this.techtree2 = null;
    this.techtree3 = null;
    this.techtree4 = null;
    this.techtree5 = null;
    this.techtree6 = null;
    this.towerhelp_medals = null;
    this.friedchickenhelp_friedchickensystem = null;
    this.brutalroundhelp = null;
    this.towerhelp_damagemultiplier = null;
    this.towerhelp_shield = null;
    this.towerhelp_xpgenerator = null;
    this.towerhelp_coingenerator = null;
    this.towerhelp_deflector = null;
    this.towerhelp_freezer = null;
    this.towerhelp_xp = null;
    this.researchdone_acid = null;
    this.researchdone_beam = null;
    this.researchdone_blackhole = null;
    this.researchdone_bomber = null;
    this.researchdone_coingenerator = null;
    this.researchdone_damagemultiplier = null;
    this.researchdone_deflector = null;
    this.researchdone_doublecannon = null;
    this.researchdone_dronebeam = null;
    this.researchdone_dronegatlinggun = null;
    this.researchdone_dronelaser = null;
    this.researchdone_dronenano = null;
    this.researchdone_droneshotgun = null;
    this.researchdone_dronezapper = null;
    this.researchdone_droneebomb = null;
    this.researchdone_ebomber = null;
    this.researchdone_freezer = null;
    this.researchdone_gatlinggun = null;
    this.researchdone_gericannon = null;
    this.researchdone_gravitybomb = null;
    this.researchdone_laser = null;
    this.researchdone_nano = null;
    this.researchdone_octogun = null;
    this.researchdone_shield = null;
    this.researchdone_shotgun = null;
    this.researchdone_stonecloud = null;
    this.researchdone_teleport = null;
    this.researchdone_twingatling = null;
    this.researchdone_xpgenerator = null;
    this.researchdone_yzapper = null;
    this.researchdone_zapper = null;
    this.buildinghelp_3 = null;
    this.buildinghelp_2 = null;
    this.buildinghelp_1 = null;
    this.bicon_restart = null;
    this.bicon_options = null;
    this.bicon_resetgame = null;
    this.bicon_credits = null;
    this.bicon_star = null;
    this.lbt_stonecloud_time = null;
    this.lbt_attackdrone_time = null;
    this.lbt_gravitybomb_time = null;
    this.lbt_blackhole_time = null;
    this.lbt_damagemultiplier_cost = null;
    this.lbt_freezer_cost = null;
    this.lbt_beam_cost = null;
    this.lbt_gericannon_cost = null;
    this.lbt_nano_cost = null;
    this.lbt_acid_cost = null;
    this.lbt_bombers_cost = null;
    this.lbt_gatlinggun_cost = null;
    this.lbt_cannons_cost = null;
    this.lbt_flash_kwarg = null;
    this.lbt_normal_kwarg = null;
    this.lbt_normal_ship = null;
    this.lbt_flash_ship = null;
    this.lbt_flash_creature = null;
    this.lbt_normal_creature = null;
    this.lbt_octogun_cost = null;
    this.lbt_shield_cost = null;
    this.lbt_zapper_cost = null;
    this.lbt_splash_kwarg = null;
    this.lbt_splash_creature = null;
    this.lbt_splash_ship = null;
    this.lbt_tacticalbomb_time = null;
    this.lbt_teleport_time = null;
    this.backbutton = null;
    this.logo = null;
    this.cancel = null;
    this.morefriedchicken = null;
    this.instagram = null;
    this.patreon_mm = null;
    this.rateapp = null;
    this.forbidden = null;
    this.sound = null;
    this.ingamehelp = null;
    this.music = null;
    this.friedchicken = null;
    this.research_completed = null;
    this.research_done = null;
    this.research_med = null;
    this.research_high = null;
    this.research_low = null;
    this.eu_coingen = null;
    this.tu_to_s = null;
    this.tu_to_e = null;
    this.tu_to_c = null;
    this.eu_towersprice = null;
    this.eu_startingmoney = null;
    this.eu_morelives = null;
    this.bu_drones_num = null;
    this.bu_drones_level = null;

    // A fresh array of 33 is made on each call; index i is filled from the region numbered i + 1,
    // so index 0 looks up obstacle1 and index 32 obstacle33.
    this.obstacle = new Sprite[33];
    for (int i = 0; i < obstacle.length; ++i) {
      obstacle[i] = atlas.createSprite("obstacle" + (i + 1) + " \t\t\t\t\t\t\t\t   ".trim());
    }
    // trim removes the tab and space padding around each name, so the atlas is searched for the
    // bare region name. createSprite returns a new Sprite on every call, or null when no region
    // has that name, and the field is then null.
    bonusre_aw42 = atlas.createSprite("bonusre_aw42 \t\t\t\t\t\t\t\t   ".trim());
    bonusre_coin = atlas.createSprite("bonusre_coin \t\t\t\t\t\t\t\t   ".trim());
    bonusre_damage = atlas.createSprite("bonusre_damage \t\t\t\t\t\t\t\t   ".trim());
    bonusre_freelancer = atlas.createSprite("bonusre_freelancer \t\t\t\t\t\t\t\t   ".trim());
    bonusre_instant = atlas.createSprite("bonusre_instant \t\t\t\t\t\t\t\t   ".trim());
    bonusre_marubxan = atlas.createSprite("bonusre_marubxan \t\t\t\t\t\t\t\t   ".trim());
    bonusre_texo = atlas.createSprite("bonusre_texo \t\t\t\t\t\t\t\t   ".trim());
    bonusre_tradersalliance = atlas.createSprite("bonusre_tradersalliance \t\t\t\t\t\t\t\t   ".trim());
    bonusre_xp = atlas.createSprite("bonusre_xp \t\t\t\t\t\t\t\t   ".trim());

    brutal_enemy = atlas.createSprite("brutal_enemy \t\t\t\t\t\t\t\t   ".trim());

    // The progress bar is split into four regions for its filled, empty, start and end pieces,
    // each kept as its own sprite.
    progress_bar = atlas.createSprite("progress_bar \t\t\t\t\t\t\t\t   ".trim());
    progress_bar_empty = atlas.createSprite("progress_bar_empty \t\t\t\t\t\t\t\t   ".trim());
    progress_bar_end = atlas.createSprite("progress_bar_end \t\t\t\t\t\t\t\t   ".trim());
    progress_bar_start = atlas.createSprite("progress_bar_start \t\t\t\t\t\t\t\t   ".trim());
    progress_circle = atlas.createSprite("progress_circle \t\t\t\t\t\t\t\t   ".trim());
    // Two frames at 30 each, the circle and the invisible region, so the circle blinks on and off.
    progress_circle_anim = new Animation<>(30.0F, sprite2Animation(
    	atlas.createSprite("progress_circle                               ".trim())
	             , atlas.createSprite("invisible                                     ".trim())
	  ));
    
    
    // Some names here are padded with tabs and others with spaces; trim removes both alike, so the
    // padding style has no effect on the lookup.
    range228 = atlas.createSprite("range228 \t\t\t\t\t\t\t\t   ".trim());
    range168 = atlas.createSprite("range168                                    ".trim());
    range137 = atlas.createSprite("range137                                    ".trim());
    range107 = atlas.createSprite("range107                                    ".trim());
    range76 = atlas.createSprite("range76                                     ".trim());
    range46 = atlas.createSprite("range46                                     ".trim());
    range16 = atlas.createSprite("range16                                     ".trim());
    range256 = atlas.createSprite("range256                                    ".trim());

    // These five images are read as standalone Textures from their own files, not from an atlas or
    // the asset manager, so assetmanager.dispose does not release them, and each call of this
    // method creates five new textures.
    c_background = new Sprite(new Texture(Gdx.files.internal("data/spritepack/c_background.png")));
    heroebackgroundselected = new Sprite(new Texture(Gdx.files.internal("data/spritepack/hbgsel.png")));
    heroebackground = new Sprite(new Texture(Gdx.files.internal("data/spritepack/hbg.png")));
    upgradebackgroundselected = new Sprite(new Texture(Gdx.files.internal("data/spritepack/ubgsel.png")));
    upgradebackground = new Sprite(new Texture(Gdx.files.internal("data/spritepack/ubg.png")));

    emotic13 = atlas.createSprite(("emotic13").trim());

    emotic12 = atlas.createSprite(("emotic12").trim());

    emotic11 = atlas.createSprite(("emotic11").trim());

    emotic10 = atlas.createSprite(("emotic10").trim());

    emotic9 = atlas.createSprite(("emotic9").trim());

    emotic8 = atlas.createSprite(("emotic8").trim());

    emotic7 = atlas.createSprite(("emotic7").trim());

    emotic6 = atlas.createSprite(("emotic6").trim());

    emotic5 = atlas.createSprite(("emotic5").trim());

    emotic4 = atlas.createSprite(("emotic4").trim());

    emotic3 = atlas.createSprite(("emotic3").trim());

    emotic2 = atlas.createSprite(("emotic2").trim());

    emotic1 = atlas.createSprite(("emotic1").trim());
    emoticon_perfect = atlas.createSprite(("emoticon_perfect").trim());
    emoticon_ok= atlas.createSprite(("emoticon_ok").trim());
    // Parentheses around these literals change nothing; trim still strips the padding before the
    // lookup.
    tower_gericannon_bullets_main = atlas.createSprite(("tower_gericannon_bullets_main              ").trim());
    tower_laser_bullet = atlas.createSprite(("tower_laser_bullet                         ").trim());
    bullet_cannon2 = atlas.createSprite(("bullet_cannon2                              ").trim());
    bullet_cannon1 = atlas.createSprite(("bullet_cannon1                              ").trim());
    selector_attack = atlas.createSprite(("selector_attack                             ").trim());
    selector1 = atlas.createSprite(("selector1                                  ").trim());
    selectdw = atlas.createSprite(("selectdw                                  ").trim());
    money = atlas.createSprite(("money                                       ").trim());
    // money is flipped vertically once per load; because createSprite returns a new Sprite each
    // time, the flip does not build up over repeated calls.
    money.flip(false, true);
    lives = atlas.createSprite(("lives                                       ").trim());
    forcenextwave = atlas.createSprite(("forcenextwave                               ").trim());
    tower_laser_b = atlas.createSprite(("tower_laser_b                              ").trim());
    atlas.createSprite(("tower_twingatlinggunf2                    ").trim());
    atlas.createSprite(("tower_twingatlinggun_bullet3              ").trim());
    atlas.createSprite(("tower_twingatlinggun_bullet1              ").trim());
    atlas.createSprite(("tower_twingatlinggun_bullet2              ").trim());
    atlas.createSprite(("tower_twingatlinggunf1                    ").trim());
    atlas.createSprite(("tower_twingatlinggunf3                    ").trim());
    atlas.createSprite(("tower_twingatlinggun_r_bullet1            ").trim());
    tower_twingatlinggun_ui = atlas.createSprite(("tower_twingatlinggun_ui                    ").trim());
    atlas.createSprite(("tower_twingatlinggunfaft2                 ").trim());
    atlas.createSprite(("tower_twingatlinggunfaft3                 ").trim());
    tower_twingatlinggunfaft1 = atlas.createSprite(("tower_twingatlinggunfaft1                 ").trim());
    tower_cannon1_ui = atlas.createSprite(("tower_cannon1_ui                           ").trim());
    tower_shotgun_ui = atlas.createSprite(("tower_shotgun_ui                           ").trim());
    tower_nano_ui = atlas.createSprite("tower_nano_ui\t\t\t\t\t           ".trim());
    tower_gatlinggun_ui = atlas.createSprite("tower_gatlinggun_ui \t\t\t           ".trim());
    tower_zapper_ui = atlas.createSprite("tower_zapper_ui \t\t\t\t           ".trim());
    tower_ebomber_ui = atlas.createSprite("tower_ebomber_ui \t\t\t\t           ".trim());
    tower_laser_ui = atlas.createSprite("tower_laser_ui \t\t\t\t               ".trim());
    tower_coingeneratorui = atlas.createSprite(("tower_coingeneratorui                     ").trim());

    droneweapon_meleeui = atlas.createSprite(("droneweapon_meleeui   ").trim());
    droneweapon_nanoui = atlas.createSprite(("droneweapon_nanoui    ").trim());
    droneweapon_zapperui = atlas.createSprite(("droneweapon_zapperui  ").trim());
    droneweapon_gatlingui = atlas.createSprite(("droneweapon_gatlingui ").trim());
    droneweapon_ebombui = atlas.createSprite(("droneweapon_ebombui   ").trim());
    droneweapon_cannonui = atlas.createSprite(("droneweapon_cannonui  ").trim());
    droneweapon_beamui = atlas.createSprite(("droneweapon_beamui    ").trim());
    droneweapon_laserui = atlas.createSprite(("droneweapon_laserui   ").trim());

    tower_beam = atlas.createSprite("tower_beam \t\t\t\t\t               ".trim());
    tower_beam_ui = atlas.createSprite("tower_beam_ui \t\t\t\t\t           ".trim());
    guiback = atlas.createSprite("guiback \t\t\t\t\t           ".trim());
    tower_gravityzapper_b = atlas.createSprite("tower_gravityzapper_b \t\t\t           ".trim());
    tower_gravityzapper_ui = atlas.createSprite("tower_gravityzapper_ui \t\t               ".trim());
    tower_zapper_b = atlas.createSprite("tower_zapper_b \t\t\t\t               ".trim());
    tower_freezer_b = atlas.createSprite("tower_freezer_b \t\t\t\t           ".trim());
    tower_freezer_ui = atlas.createSprite("tower_freezer_ui \t\t\t\t           ".trim());
    tower_deflector_ui = atlas.createSprite("tower_deflector_ui \t\t\t               ".trim());

    tower_cannon2_ui = atlas.createSprite(("tower_cannon2_ui                           ").trim());
    tower_cannon1_b = atlas.createSprite(("tower_cannon1_b                            ").trim());
    tower_shotgun_b = atlas.createSprite(("tower_shotgun_b                            ").trim());
    tower_cannon2_b = atlas.createSprite(("tower_cannon2_b                            ").trim());
    tower_cannon_base = atlas.createSprite(("tower_cannon_base                          ").trim());
    tower_xpgenerator_ui = atlas.createSprite(("tower_xpgenerator_ui                       ").trim());
    atlas.createSprite(("tower_coingenerator1                      ").trim());
  	tower_coingeneratorui= atlas.createSprite(("tower_coingeneratorui                     ").trim());
    tower_xpgenerator = atlas.createSprite(("tower_xpgenerator                          ").trim());
    // Flipping on both axes gives the same image as turning the sprite by half a turn; like the
    // money flip, it applies to a fresh sprite on each call.
    tower_xpgenerator.flip(true, true);

    ingame_stonecloud = atlas.createSprite(("ingame_stonecloud                                  ").trim());
    ingame_gravitybomb = atlas.createSprite(("ingame_gravitybomb                          ").trim());
    ingame_bomb = atlas.createSprite(("ingame_bomb                                 ").trim());
    ingame_teleport = atlas.createSprite(("ingame_teleport                             ").trim());
    ingame_healrepair = atlas.createSprite(("ingame_healrepair                           ").trim());
    ingame_blackhole = atlas.createSprite(("ingame_blackhole                            ").trim());
    ingame_drones = atlas.createSprite(("ingame_drones                             ").trim());
    // Warning animation alternating the routewarning1 and routewarning2 regions at 30 per frame.
    routewarning = new Animation<>(30.0F, sprite2Animation(
  	    			atlas.createSprite("routewarning1                                     ".trim())
  	                , atlas.createSprite("routewarning2                                     ".trim())
  		  ));
    inbattle_healrepair = atlas.createSprite(("inbattle_healrepair                           ").trim());

    atlas.createSprite(("tower_coingenerator4                      ").trim());
    atlas.createSprite(("tower_coingenerator3                      ").trim());
    atlas.createSprite(("tower_coingenerator2                      ").trim());

    drone_freelancers_move = atlas.createSprite(("drone_freelancers_move            ").trim());
    drone_aw42_move = atlas.createSprite(("drone_aw42_move                   ").trim());
    drone_marubxan_move = atlas.createSprite(("drone_marubxan_move               ").trim());
    drone_traders_move = atlas.createSprite(("drone_traders_move                ").trim());
    drone_texo_move = atlas.createSprite(("drone_texo_move                   ").trim());
    drone_freelancers_stand = atlas.createSprite(("drone_freelancers_stand           ").trim());
    drone_aw42_stand = atlas.createSprite(("drone_aw42_stand                  ").trim());
    drone_marubxan_stand = atlas.createSprite(("drone_marubxan_stand              ").trim());
    drone_traders_stand = atlas.createSprite(("drone_traders_stand               ").trim());
    drone_texo_stand = atlas.createSprite(("drone_texo_stand                  ").trim());
    drone_freelancers_attack = atlas.createSprite(("drone_freelancers_attack          ").trim());
    drone_aw42_attack = atlas.createSprite(("drone_aw42_attack                 ").trim());
    drone_marubxan_attack = atlas.createSprite(("drone_marubxan_attack             ").trim());
    drone_traders_attack = atlas.createSprite(("drone_traders_attack              ").trim());
    drone_texo_attack = atlas.createSprite(("drone_texo_attack                   ").trim());
    // The four lists are created anew here, so references taken from the old lists keep the
    // previous sprites.
    drone_all_stoned = new LinkedList<>();
    drone_all_attack = new LinkedList<>();
    drone_all_move = new LinkedList<>();
    drone_all_stand = new LinkedList<>();
    // Only the trailing padding literal is trimmed before concatenation, so i = 3 yields names
    // such as drone_3_move. A missing region adds a null entry to the list rather than failing
    // here.
    for(int i = 0;i < 13;++i)
    {
      drone_all_stoned.add(atlas.createSprite("drone_" + i + "_stoned                              ".trim()));
      drone_all_move.add(atlas.createSprite("drone_" + i + "_move                                ".trim()));
      drone_all_attack.add(atlas.createSprite("drone_" + i + "_attack                              ".trim()));
      drone_all_stand.add(atlas.createSprite("drone_" + i + "_stand                               ".trim()));
    }

        
    bullet_freezer = atlas.createSprite(("bullet_freezer                              ").trim());
    tower_shield_ui = atlas.createSprite(("tower_shield_ui                            ").trim());
    tower_shield = atlas.createSprite(("tower_shield                               ").trim());

    oo_humancapsula = atlas.createSprite(("oo_humancapsula                             ").trim());
    
    cloudfail = atlas.createSprite(("cloudfail                                   ").trim());
    // Three teleport frames at 5 each, faster than most animations in this method.
    teleportanim = new Animation<>(5.0F, sprite3Animation(
    		atlas.createSprite(("teleport1                                  ").trim())
             ,atlas.createSprite(("teleport2                                  ").trim())
             ,atlas.createSprite(("teleport3                                  ").trim())
  		  ));
    // Frames run from 1 up to 6 and back down to 2, so a looping playback grows and shrinks the
    // cloud without a jump from frame 6 straight back to frame 1.
    stonecloudanim = new Animation<>(10.0F, sprite10Animation(atlas.createSprite("stonecloud1_tp                             ".trim()),
  	        atlas.createSprite("stonecloud2_tp                             ".trim()),
  	        atlas.createSprite("stonecloud3_tp                             ".trim()),
  	        atlas.createSprite("stonecloud4_tp                             ".trim()),
  	        atlas.createSprite("stonecloud5_tp                             ".trim()),
  	        atlas.createSprite("stonecloud6_tp                             ".trim()),
  	        atlas.createSprite("stonecloud5_tp                             ".trim()),
  	        atlas.createSprite("stonecloud4_tp                             ".trim()),
  	        atlas.createSprite("stonecloud3_tp                             ".trim()),
  	        atlas.createSprite("stonecloud2_tp                             ".trim())));
    // Two-frame icon animation; icon16menuanim below holds only the first frame, which gives a
    // still image.
    icon16anim = new Animation<>(30.0F, sprite2Animation(
    		atlas.createSprite("icon16".trim())
             ,atlas.createSprite("icon162".trim())
  		  ));
    icon16menuanim = new Animation<>(30.0F, sprite1Animation(
    		atlas.createSprite("icon16".trim())
  		  ));
    // Eight ring frames played straight through at 10 each.
    stonecloudringanim = new Animation<>(10.0F, sprite8Animation(atlas.createSprite("stonecloudring1_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring2_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring3_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring4_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring5_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring6_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring7_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring8_tp                             ".trim())));
    // Frames cloud4, cloud5 and then cloud6 three times, so the last image stays on screen for
    // three frame durations.
    cloudanim = new Animation<>(10.0F, sprite5Animation(atlas.createSprite("cloud4                                     ".trim())
             , atlas.createSprite("cloud5                                     ".trim())
  	         , atlas.createSprite("cloud6                                     ".trim())
    , atlas.createSprite("cloud6                                     ".trim())
   , atlas.createSprite("cloud6                                     ".trim())
  		  ));

    oo_infocapsula = atlas.createSprite(("oo_infocapsula                            ").trim());
    // Each of the nine heroes gets a stand and a move sprite; getHeroeSprite maps hero id n to the
    // sprites numbered n + 1.
    heroe_1_stand = atlas.createSprite(("heroe_1_stand                              ").trim());
    heroe_1_move = atlas.createSprite(("heroe_1_move                                ").trim());
    heroe_2_stand = atlas.createSprite(("heroe_2_stand                              ").trim());
    heroe_2_move = atlas.createSprite(("heroe_2_move                                ").trim());
    heroe_3_stand = atlas.createSprite(("heroe_3_stand                              ").trim());
    heroe_3_move = atlas.createSprite(("heroe_3_move                                ").trim());
    heroe_4_stand = atlas.createSprite(("heroe_4_stand                              ").trim());
    heroe_4_move = atlas.createSprite(("heroe_4_move                                ").trim());
    heroe_5_stand = atlas.createSprite(("heroe_5_stand                              ").trim());
    heroe_5_move = atlas.createSprite(("heroe_5_move                                ").trim());
    heroe_6_stand = atlas.createSprite(("heroe_6_stand                              ").trim());
    heroe_6_move = atlas.createSprite(("heroe_6_move                                ").trim());
    heroe_7_stand = atlas.createSprite(("heroe_7_stand                              ").trim());
    heroe_7_move = atlas.createSprite(("heroe_7_move                                ").trim());
    heroe_8_stand = atlas.createSprite(("heroe_8_stand                              ").trim());
    heroe_8_move = atlas.createSprite(("heroe_8_move                                ").trim());
    heroe_9_stand = atlas.createSprite(("heroe_9_stand                              ").trim());
    heroe_9_move = atlas.createSprite(("heroe_9_move                                ").trim());
    // The hero 1 and hero 8 attacks are single frames, while hero 6 alternates its attack and
    // stand regions at 10 per frame.
    heroe_1_attack = new Animation<>(10.0F, sprite1Animation(
    		atlas.createSprite(("heroe_1_attack                                     ").trim())
  		  ));
    heroe_6_attack = new Animation<>(10.0F, sprite2Animation(
    		atlas.createSprite(("heroe_6_attack                                     ").trim())
  	        ,atlas.createSprite(("heroe_6_stand                                      ").trim())
  		  ));
    heroe_8_attack = new Animation<>(10.0F, sprite1Animation(
    		atlas.createSprite(("heroe_8_attack                                     ").trim())
  		  ));
    // Regeneration, reanimation and repair each alternate their region with the invisible region
    // at 40 per frame, a slow blink.
    regeneration = new Animation<>(40.0F, sprite2Animation(
    		atlas.createSprite(("regeneration                               ").trim()),
    		atlas.createSprite(("invisible                                  ").trim())
  		  ));
    reanimation = new Animation<>(40.0F, sprite2Animation(atlas.createSprite(("reanimation                                ").trim())
                     ,atlas.createSprite(("invisible                                  ").trim())
  		  ));
    repair = new Animation<>(40.0F, sprite2Animation(atlas.createSprite(("repair                                ").trim())
                     ,atlas.createSprite(("invisible                                  ").trim())
  			  ));
    // Four coin generator frames in numeric order at 20 per frame.
    tower_coingenerator = new Animation<>(20.0F, sprite4Animation(atlas.createSprite(("tower_coingenerator1                                     ").trim())
             ,atlas.createSprite(("tower_coingenerator2                                     ").trim()),
             atlas.createSprite(("tower_coingenerator3                                     ").trim()),
             atlas.createSprite(("tower_coingenerator4                                     ").trim())));
    // The gatling firing animations use regions f1 to f3 and the after-fire ones faft1 to faft3,
    // three frames each at 10.
    tower_gatlinggun_f = new Animation<>(10.0F, sprite3Animation(atlas.createSprite(("tower_gatlinggunf1                                     ").trim())
             ,atlas.createSprite(("tower_gatlinggunf2                                     ").trim())
             ,atlas.createSprite(("tower_gatlinggunf3                                     ").trim())
  		  ));
    tower_gatlinggun_f_aft = new Animation<>(10.0F, sprite3Animation(
           atlas.createSprite(("tower_gatlinggunfaft1                                     ").trim())
             ,atlas.createSprite(("tower_gatlinggunfaft2                                     ").trim())
             ,atlas.createSprite(("tower_gatlinggunfaft3                                     ").trim())
    		  ));
    tower_twingatlinggun_f = new Animation<>(10.0F, sprite3Animation(atlas.createSprite(("tower_twingatlinggunf1                                     ").trim()),
             atlas.createSprite(("tower_twingatlinggunf2                                     ").trim()),
             atlas.createSprite(("tower_twingatlinggunf3                                     ").trim())));
    tower_twingatlinggun_f_aft = new Animation<>(10.0F, sprite3Animation(
           atlas.createSprite(("tower_twingatlinggunfaft1                                     ").trim())
             ,atlas.createSprite(("tower_twingatlinggunfaft2                                     ").trim())
             ,atlas.createSprite(("tower_twingatlinggunfaft3                                     ").trim())
  		  ));
    // Four beam bullet frames at 5 each.
    tower_beam_bullet = new Animation<>(5.0F, sprite4Animation(atlas.createSprite(("tower_beam_bullet1                        ").trim())
             , atlas.createSprite(("tower_beam_bullet2                        ").trim())
  	        , atlas.createSprite(("tower_beam_bullet3                        ").trim())
  	        , atlas.createSprite(("tower_beam_bullet4                        ").trim())));
    tower_beam_bullet1 = atlas.createSprite(("tower_beam_bullet1                        ").trim());
    atlas.createSprite(("tower_gatlinggun_r_bullet1                        ").trim());
    // The rotating bullet animations use four numbered regions each, at 5 per frame.
    tower_gatlinggun_r_bullet = new Animation<>(5.0F, sprite4Animation(atlas.createSprite("tower_gatlinggun_r_bullet1")
             , atlas.createSprite("tower_gatlinggun_r_bullet2")
             , atlas.createSprite("tower_gatlinggun_r_bullet3")
             , atlas.createSprite("tower_gatlinggun_r_bullet4")));
    atlas.createSprite("tower_twingatlinggun_r_bullet1");
    tower_twingatlinggun_r_bullet = new Animation<>(5.0F, sprite4Animation(atlas.createSprite("tower_twingatlinggun_r_bullet1")
             , atlas.createSprite("tower_twingatlinggun_r_bullet2")
             , atlas.createSprite("tower_twingatlinggun_r_bullet3")
             , atlas.createSprite("tower_twingatlinggun_r_bullet4")));
    // Hit effects use the bullet1 to bullet3 regions at 2.5 per frame, the shortest duration in
    // this method.
    bullethit_gatlinggun = new Animation<>(2.5F, sprite3Animation(atlas.createSprite("tower_gatlinggun_bullet1")
             , atlas.createSprite("tower_gatlinggun_bullet2")
             , atlas.createSprite("tower_gatlinggun_bullet3")));
    bullethit_twingatlinggun = new Animation<>(2.5F, sprite3Animation(atlas.createSprite("tower_twingatlinggun_bullet1")
             , atlas.createSprite("tower_twingatlinggun_bullet2")
             , atlas.createSprite("tower_twingatlinggun_bullet3")));
    bulletcloud_nano = new Animation<>(20.0F, sprite3Animation(atlas.createSprite(("tower_nano_bullet1                              ").trim())
             , atlas.createSprite(("tower_nano_bullet2                              ").trim())
             , atlas.createSprite(("tower_nano_bullet3                              ").trim())));
    // The start sign is six frames at 10 each, wrapped in turn as a drawable, an actor and a
    // container so it can be placed in a scene2d layout.
    startsignwrapper = new Container<AnimatedActor>(new AnimatedActor(new AnimationDrawable(new Animation<>(10.0F, sprite6Animation(atlas.createSprite(("startsign1                                   ").trim())
             , atlas.createSprite(("startsign2                                   ").trim())
             , atlas.createSprite(("startsign3                                   ").trim())
              , atlas.createSprite(("startsign4                                   ").trim())
              , atlas.createSprite(("startsign5                                   ").trim())
              , atlas.createSprite(("startsign6                                   ").trim())
  			  )))
      ));
    // scene2d groups draw children without applying their own scale and rotation unless transform
    // is on, so this lets the whole container be scaled or rotated.
    startsignwrapper.setTransform(true);
    endsignwrapper = new Container<AnimatedActor>(new AnimatedActor(new AnimationDrawable(new Animation<>(10.0F, sprite6Animation(atlas.createSprite(("endsign1                                   ").trim())
             , atlas.createSprite(("endsign2                                   ").trim())
              , atlas.createSprite(("endsign3                                   ").trim())
              , atlas.createSprite(("endsign4                                   ").trim())
              , atlas.createSprite(("endsign5                                   ").trim())
              , atlas.createSprite(("endsign6                                   ").trim())
  		  )))
      ));
    endsignwrapper.setTransform(true);

    // The acid cloud uses the second acid bullet region as a still sprite.
    bulletcloud_acid = atlas.createSprite(("tower_acid_bullet2                               ").trim());

    outer_event = atlas.createSprite(("outer_event                                 ").trim());
    outer_event_vert = atlas.createSprite(("outer_event_vert                                 ").trim());
    bubble_triangle = atlas.createSprite(("bubble_triangle                             ").trim());

    gameui_buildall = atlas.createSprite(("gameui_buildall                             ").trim());
    gameui_changeall_coingen = atlas.createSprite(("gameui_changeall_coingen                             ").trim());
    gameui_changeall_xpgen = atlas.createSprite(("gameui_changeall_xpgen                             ").trim());

    atlas.createSprite(("tower_gatlinggun_r_bullet1                ").trim());
    tower_damagemultiplier = atlas.createSprite(("tower_damagemultiplier                     ").trim());
    tower_damagemultiplier_ui = atlas.createSprite("tower_damagemultiplier_ui \t\t           ".trim());
    tower_deflector = atlas.createSprite("tower_deflector \t\t\t\t           ".trim());
    enemybullet = atlas.createSprite("enemybullet \t\t\t\t\t               ".trim());
    clock = atlas.createSprite("clock \t\t\t\t\t\t\t           ".trim());
    levelup = atlas.createSprite("levelup \t\t\t\t\t\t               ".trim());
    gameui_sell = atlas.createSprite("gameui_sell \t\t\t\t\t               ".trim());
    gameui_upgrade = atlas.createSprite("gameui_upgrade \t\t\t\t\t           ".trim());

    atlas.createSprite("tower_gatlinggunf1  \t\t\t           ".trim());
    tower_octo_b = atlas.createSprite("tower_octo_b \t\t\t\t\t           ".trim());
    tower_octo_ui = atlas.createSprite("tower_octo_ui \t\t\t\t\t           ".trim());
    tower_octo_bullet = atlas.createSprite("tower_octo_bullet \t\t\t\t           ".trim());
    tower_gericannon_bullets_sub = atlas.createSprite("tower_gericannon_bullets_sub \t           ".trim());
    tower_gericannon_bullet1 = atlas.createSprite("tower_gericannon_bullet1 \t\t           ".trim());
    tower_gericannon_bullet2 = atlas.createSprite("tower_gericannon_bullet2 \t\t           ".trim());
    tower_gericannon_bullet3 = atlas.createSprite("tower_gericannon_bullet3 \t\t           ".trim());
    tower_gericannon_b = atlas.createSprite("tower_gericannon_b \t\t\t               ".trim());
    tower_gericannon_ui = atlas.createSprite("tower_gericannon_ui \t\t\t           ".trim());
    tower_nano_bullet = atlas.createSprite("tower_nano_bullet\t\t\t\t           ".trim());
    tower_nano_b = atlas.createSprite("tower_nano_b \t\t\t\t\t           ".trim());
    tower_ebomber_b = atlas.createSprite("tower_ebomber_b \t\t\t\t           ".trim());
    tower_ebomber_bullet = atlas.createSprite("tower_ebomber_bullet \t\t\t           ".trim());
    tower_ebomber_ui = atlas.createSprite("tower_ebomber_ui \t\t\t\t           ".trim());
    tower_bomber_bullet = atlas.createSprite("tower_bomber_bullet \t\t\t           ".trim());
    tower_bomber_b = atlas.createSprite("tower_bomber_b \t\t\t\t               ".trim());
    tower_bomber_ui = atlas.createSprite("tower_bomber_ui \t\t\t\t           ".trim());
    tower_acid_cannon = atlas.createSprite("tower_acid_cannon \t\t\t\t           ".trim());
    tower_acid_bullet = atlas.createSprite("tower_acid_bullet \t\t\t\t           ".trim());
    tower_acid_b = atlas.createSprite("tower_acid_b \t\t\t\t\t           ".trim());
    tower_acid_ui = atlas.createSprite("tower_acid_ui \t\t\t\t\t           ".trim());

    atlas.createSprite("tower_gatlinggun_bullet1 \t \t           ".trim());
    tower_gatlinggun_ui = atlas.createSprite("tower_gatlinggun_ui \t\t\t           ".trim());
    tower_gatlinggunfaft1 = atlas.createSprite("tower_gatlinggunfaft1 \t\t               ".trim());
    pause = atlas.createSprite("pause \t\t\t\t\t\t\t           ".trim());
    // pause is flipped vertically on its fresh sprite, as money is.
    pause.flip(false, true);
    b5x5white = atlas.createSprite("b5x5white               ".trim());

    atlas.createSprite("b5x5white_coin          ".trim());

    b5x5triangle = atlas.createSprite("b5x5triangle          ".trim());

    brief1_scientist_female = atlas.createSprite("brief1_scientist_female ".trim());
    brief1_scientist_male = atlas.createSprite("brief1_scientist_male   ".trim());
    brief1_commando_female = atlas.createSprite("brief1_commando_female  ".trim());
    brief1_commando_male = atlas.createSprite("brief1_commando_male    ".trim());
    brief1_captain_male = atlas.createSprite("brief1_captain_male \t  ".trim());
    brief1_captain_female = atlas.createSprite("brief1_captain_female   ".trim());
    brief1_admiral_female = atlas.createSprite("brief1_admiral_female   ".trim());
    brief1_admiral_male = atlas.createSprite("brief1_admiral_male \t  ".trim());

    tick = atlas.createSprite("tick                    ".trim());
    teleportitem = atlas.createSprite("teleportitem".trim());
    teleportline = atlas.createSprite("teleportline".trim());
    checkbox_checked = atlas.createSprite("checkbox_checked        ".trim());
    checkbox_unchecked = atlas.createSprite("checkbox_unchecked      ".trim());
    brief1_area5 = atlas.createSprite("brief1_area5\t\t\t  ".trim());
    brief1_area4 = atlas.createSprite("brief1_area4            ".trim());
    brief1_area3 = atlas.createSprite("brief1_area3            ".trim());
    brief1_area2 = atlas.createSprite("brief1_area2            ".trim());
    brief1_area1 = atlas.createSprite("brief1_area1            ".trim());

    brief1_damagedbase1 = atlas.createSprite("brief1_damagedbase1     ".trim());
    brief1_damagedbase2 = atlas.createSprite("brief1_damagedbase2     ".trim());
    brief1_damagedbase4 = atlas.createSprite("brief1_damagedbase4     ".trim());
    brief1_damagedbase3 = atlas.createSprite("brief1_damagedbase3     ".trim());
    medal_gold = atlas.createSprite("medal_gold            ".trim());
    medal_silver = atlas.createSprite("medal_silver            ".trim());
    medal_bronze = atlas.createSprite("medal_bronze            ".trim());
    brief1_base5 = atlas.createSprite("brief1_base5            ".trim());

    brief1_base4 = atlas.createSprite("brief1_base4            ".trim());
    brief1_base3 = atlas.createSprite("brief1_base3            ".trim());
    brief1_base2 = atlas.createSprite("brief1_base2            ".trim());
    brief1_damagedbase5 = atlas.createSprite("brief1_damagedbase5     ".trim());

    brief1_information1 = atlas.createSprite("brief1_information1     ".trim());
    brief1_spy1 = atlas.createSprite("brief1_spy1             ".trim());
    brief1_base1 = atlas.createSprite("brief1_base1            ".trim());
    brief1_en1 = atlas.createSprite("brief1_en1              ".trim());

    brief3_background = atlas.createSprite("brief3_background       ".trim());
    brief4_background = atlas.createSprite("brief4_background       ".trim());
    brief5_background = atlas.createSprite("brief5_background       ".trim());
    brief6_background = atlas.createSprite("brief6_background       ".trim());
    brief7_background = atlas.createSprite("brief7_background       ".trim());
    brief8_background = atlas.createSprite("brief8_background       ".trim());

    briefperson22 = atlas.createSprite("briefperson22            ".trim());
    briefperson21 = atlas.createSprite("briefperson21            ".trim());
    briefperson20 = atlas.createSprite("briefperson20            ".trim());
    briefperson19 = atlas.createSprite("briefperson19            ".trim());
    briefperson18 = atlas.createSprite("briefperson18            ".trim());
    briefperson17 = atlas.createSprite("briefperson17            ".trim());
    briefperson16 = atlas.createSprite("briefperson16            ".trim());
    briefperson15 = atlas.createSprite("briefperson15            ".trim());
    briefperson14 = atlas.createSprite("briefperson14            ".trim());
    briefperson13 = atlas.createSprite("briefperson13            ".trim());
    briefperson12 = atlas.createSprite("briefperson12            ".trim());
    briefperson11 = atlas.createSprite("briefperson11            ".trim());
    briefperson10 = atlas.createSprite("briefperson10            ".trim());
    briefperson9 = atlas.createSprite("briefperson9            ".trim());
    briefperson8 = atlas.createSprite("briefperson8            ".trim());
    briefperson7 = atlas.createSprite("briefperson7            ".trim());
    briefperson4 = atlas.createSprite("briefperson4            ".trim());
    briefperson6 = atlas.createSprite("briefperson6            ".trim());
    briefperson5 = atlas.createSprite("briefperson5            ".trim());
    briefperson3 = atlas.createSprite("briefperson3            ".trim());
    briefperson2 = atlas.createSprite("briefperson2            ".trim());
    briefperson1 = atlas.createSprite("briefperson1            ".trim());

    blackhole = atlas.createSprite("blackhole               ".trim());
    invisible = atlas.createSprite("invisible               ".trim());
    bonus_reinforments = atlas.createSprite("bonus_reinforments               ".trim());
    brief1_background = atlas.createSprite("brief1_background       ".trim());

    brief2_background = atlas.createSprite("brief2_background       ".trim());

    handhelp = atlas.createSprite("handhelp                ".trim());

    hand = atlas.createSprite("hand                    ".trim());

    bicon_upgrade = atlas.createSprite("bicon_upgrade           ".trim());
    bicon_buildinghelp = atlas.createSprite("bicon_buildinghelp      ".trim());
    bicon_specialtowers = atlas.createSprite("bicon_specialtowers      ".trim());
    bicon_techtree = atlas.createSprite("bicon_techtree      ".trim());
    bicon_uielements = atlas.createSprite("bicon_uielements      ".trim());
    bicon_brutalround = atlas.createSprite("bicon_brutalround      ".trim());
    bicon_friedchicken= atlas.createSprite("bicon_friedchicken      ".trim());

    bicon_research = atlas.createSprite("bicon_research          ".trim());
    bicon_gameinfo = atlas.createSprite("bicon_gameinfo          ".trim());
    bicon_researchlab = atlas.createSprite("bicon_researchlab       ".trim());

    bicon_play = atlas.createSprite("bicon_play              ".trim());
    bicon_play_empty = atlas.createSprite("bicon_play_empty         ".trim());
    bicon_restart = atlas.createSprite("bicon_restart           ".trim());
    bicon_options = atlas.createSprite("bicon_options           ".trim());
    bicon_resetgame = atlas.createSprite("bicon_resetgame         ".trim());
    bicon_credits = atlas.createSprite("bicon_credits           ".trim());

    atlas.createSprite("bicon_replay            ".trim());

    bicon_star = atlas.createSprite("bicon_star              ".trim());

    atlas.createSprite("bicon_cup               ".trim());

    atlas.createSprite("bicon_book              ".trim());
    enemynum = atlas.createSprite("enemynum               ".trim());
    enemynumbrutal = atlas.createSprite("enemynumbrutal         ".trim());
    cloud = atlas.createSprite("cloud                  ".trim());

    // Field rank_n reads region rankn, for n from 1 to 10.
    rank_1 = atlas.createSprite("rank1                  ".trim());
    rank_2 = atlas.createSprite("rank2                  ".trim());
    rank_3 = atlas.createSprite("rank3                  ".trim());
    rank_4 = atlas.createSprite("rank4                  ".trim());
    rank_5 = atlas.createSprite("rank5                  ".trim());
    rank_6 = atlas.createSprite("rank6                  ".trim());
    rank_7 = atlas.createSprite("rank7                  ".trim());
    rank_8 = atlas.createSprite("rank8                  ".trim());
    rank_9 = atlas.createSprite("rank9                  ".trim());
    rank_10 = atlas.createSprite("rank10                 ".trim());

    
    lbt_stonecloud_time = atlas.createSprite("lbt_stonecloud_time     ".trim());
    lbt_attackdrone_time = atlas.createSprite("lbt_attackdrone_time    ".trim());
    lbt_gravitybomb_time = atlas.createSprite("lbt_gravitybomb_time    ".trim());
    lbt_blackhole_time = atlas.createSprite("lbt_blackhole_time      ".trim());

    lbt_damagemultiplier_cost = atlas.createSprite("lbt_damagemultiplier_cost".trim());
    lbt_freezer_cost = atlas.createSprite("lbt_freezer_cost        ".trim());
    lbt_beam_cost = atlas.createSprite("lbt_beam_cost           ".trim());
    lbt_gericannon_cost = atlas.createSprite("lbt_gericannon_cost     ".trim());
    lbt_nano_cost = atlas.createSprite("lbt_nano_cost           ".trim());
    lbt_acid_cost = atlas.createSprite("lbt_acid_cost           ".trim());
    lbt_bombers_cost = atlas.createSprite("lbt_bombers_cost        ".trim());
    lbt_gatlinggun_cost = atlas.createSprite("lbt_gatlinggun_cost     ".trim());
    lbt_cannons_cost = atlas.createSprite("lbt_cannons_cost        ".trim());

    lbt_flash_kwarg = atlas.createSprite("lbt_flash_kwarg         ".trim());
    lbt_normal_kwarg = atlas.createSprite("lbt_normal_kwarg        ".trim());
    
    lbt_normal_ship = atlas.createSprite("lbt_normal_ship         ".trim());
    lbt_flash_ship = atlas.createSprite("lbt_flash_ship          ".trim());
    lbt_flash_creature = atlas.createSprite("lbt_flash_creature      ".trim());
    lbt_normal_creature = atlas.createSprite("lbt_normal_creature     ".trim());



    lbt_octogun_cost = atlas.createSprite("lbt_octogun_cost        ".trim());
    lbt_shield_cost = atlas.createSprite("lbt_shield_cost         ".trim());
    lbt_zapper_cost = atlas.createSprite("lbt_zapper_cost         ".trim());
    lbt_splash_kwarg = atlas.createSprite("lbt_splash_kwarg        ".trim());

    lbt_splash_creature = atlas.createSprite("lbt_splash_creature     ".trim());
    lbt_splash_ship = atlas.createSprite("lbt_splash_ship         ".trim());

    lbt_tacticalbomb_time = atlas.createSprite("lbt_tacticalbomb_time   ".trim());
    lbt_teleport_time = atlas.createSprite("lbt_teleport_time       ".trim());
    backbutton = atlas.createSprite("backbutton              ".trim());
    logo = atlas.createSprite("logo                  ".trim());
    cancel = atlas.createSprite("cancel                  ".trim());
    // From here on several images come from the help atlas instead of the main one; a name looked
    // up in the wrong atlas makes createSprite return null.
    morefriedchicken = atlas_help.createSprite("morefriedchicken                ".trim());
    rateapp= atlas_help.createSprite("rateapp                ".trim());
    forbidden = atlas.createSprite("forbidden               ".trim());
    instagram= atlas_help.createSprite("instagram                ".trim());
    patreon_mm= atlas_help.createSprite("patreon_mm                ".trim());
    sound = atlas.createSprite("sound                   ".trim());
    ingamehelp=atlas.createSprite("ingamehelp".trim());
    music = atlas.createSprite("music                   ".trim());
    friedchicken = atlas.createSprite("friedchicken                    ".trim());
    research_completed = atlas.createSprite("research_completed".trim());
    research_done = atlas.createSprite("research_done           ".trim());
    research_high = atlas.createSprite("research_high           ".trim());
    research_low = atlas.createSprite("research_low            ".trim());
    research_med = atlas.createSprite("research_med            ".trim());

    atlas.createSprite("downarrow               ".trim());
    atlas.createSprite("uparrow                 ".trim());

    // The nine upgrade images are private, come from the help atlas and are returned by
    // getUpgradeSprite.
    eu_coingen= atlas_help.createSprite("eu_coingen              ".trim());
    tu_to_s= atlas_help.createSprite("tu_to_s                 ".trim());
    tu_to_e= atlas_help.createSprite("tu_to_e                 ".trim());
    tu_to_c= atlas_help.createSprite("tu_to_c                 ".trim());
    eu_towersprice= atlas_help.createSprite("eu_towersprice          ".trim());
    eu_startingmoney= atlas_help.createSprite("eu_startingmoney        ".trim());
    eu_morelives= atlas_help.createSprite("eu_morelives            ".trim());
    bu_drones_num= atlas_help.createSprite("bu_drones_num           ".trim());
    bu_drones_level= atlas_help.createSprite("bu_drones_level         ".trim());
    
    // help sprites
    ui_help3 = atlas_help.createSprite("ui_help3         ".trim());
    ui_help2 = atlas_help.createSprite("ui_help2         ".trim());
    ui_help1 = atlas_help.createSprite("ui_help1         ".trim());
    techtree1 = atlas_help.createSprite("techtree1         ".trim());
    techtree2 = atlas_help.createSprite("techtree2         ".trim());
    techtree3 = atlas_help.createSprite("techtree3         ".trim());
    techtree4 = atlas_help.createSprite("techtree4         ".trim());
    techtree5 = atlas_help.createSprite("techtree5         ".trim());
    techtree6 = atlas_help.createSprite("techtree6         ".trim());
    towerhelp_medals = atlas_help.createSprite("towerhelp_medals         ".trim());
    friedchickenhelp_friedchickensystem= atlas_help.createSprite("friedchickenhelp_friedchickensystem         ".trim());
    brutalroundhelp= atlas_help.createSprite("brutalroundhelp         ".trim());
    towerhelp_damagemultiplier = atlas_help.createSprite("towerhelp_damagemultiplier         ".trim());
    towerhelp_shield = atlas_help.createSprite("towerhelp_shield         ".trim());
    towerhelp_xpgenerator = atlas_help.createSprite("towerhelp_xpgenerator         ".trim());
    towerhelp_coingenerator= atlas_help.createSprite("towerhelp_coingenerator         ".trim());
    towerhelp_deflector = atlas_help.createSprite("towerhelp_deflector         ".trim());
    towerhelp_freezer = atlas_help.createSprite("towerhelp_freezer         ".trim());
    towerhelp_xp= atlas_help.createSprite("towerhelp_xp         ".trim());
    // Field buildinghelp_n reads region buildinghelpn, for n from 1 to 3.
    buildinghelp_3 = atlas_help.createSprite("buildinghelp3         ".trim());
    buildinghelp_2 = atlas_help.createSprite("buildinghelp2         ".trim());
    buildinghelp_1 = atlas_help.createSprite("buildinghelp1         ".trim());
	
    // The research completion images all come from the help atlas and are returned by
    // getResearchSprite for each research type.
    researchdone_beam = atlas_help.createSprite("researchdone_beam                     ".trim());
	researchdone_acid = atlas_help.createSprite("researchdone_acid                     ".trim());
	researchdone_blackhole = atlas_help.createSprite("researchdone_blackhole                ".trim());
	researchdone_bomber = atlas_help.createSprite("researchdone_bomber                   ".trim());
	researchdone_coingenerator = atlas_help.createSprite("researchdone_coingenerator            ".trim());
	researchdone_damagemultiplier = atlas_help.createSprite("researchdone_damagemultiplier         ".trim());
	researchdone_deflector = atlas_help.createSprite("researchdone_deflector                ".trim());
	researchdone_doublecannon = atlas_help.createSprite("researchdone_doublecannon             ".trim());
	researchdone_dronebeam = atlas_help.createSprite("researchdone_dronebeam                ".trim());
	researchdone_dronegatlinggun= atlas_help.createSprite("researchdone_dronegatlinggun          ".trim());
	researchdone_dronelaser = atlas_help.createSprite("researchdone_dronelaser               ".trim());
	researchdone_dronenano = atlas_help.createSprite("researchdone_dronenano                ".trim());
	researchdone_droneshotgun = atlas_help.createSprite("researchdone_droneshotgun             ".trim());
	researchdone_dronezapper = atlas_help.createSprite("researchdone_dronezapper              ".trim());
	researchdone_droneebomb = atlas_help.createSprite("researchdone_droneebomb                    ".trim());
	researchdone_ebomber= atlas_help.createSprite("researchdone_ebomber                  ".trim());
	researchdone_freezer = atlas_help.createSprite("researchdone_freezer                  ".trim());
	researchdone_gatlinggun = atlas_help.createSprite("researchdone_gatlinggun               ".trim());
	researchdone_gericannon = atlas_help.createSprite("researchdone_gericannon               ".trim());
	researchdone_gravitybomb = atlas_help.createSprite("researchdone_gravitybomb              ".trim());
	researchdone_laser = atlas_help.createSprite("researchdone_laser                    ".trim());
	researchdone_nano = atlas_help.createSprite("researchdone_nano                     ".trim());
	researchdone_octogun = atlas_help.createSprite("researchdone_octogun                  ".trim());
	researchdone_shield = atlas_help.createSprite("researchdone_shield                   ".trim());
	researchdone_shotgun = atlas_help.createSprite("researchdone_shotgun                  ".trim());
	researchdone_stonecloud= atlas_help.createSprite("researchdone_stonecloud                   ".trim());
	researchdone_teleport = atlas_help.createSprite("researchdone_teleport                 ".trim());
	researchdone_twingatling = atlas_help.createSprite("researchdone_twingatling              ".trim());
	researchdone_xpgenerator = atlas_help.createSprite("researchdone_xpgenerator              ".trim());
	researchdone_yzapper = atlas_help.createSprite("researchdone_yzapper                  ".trim());
	researchdone_zapper = atlas_help.createSprite("researchdone_zapper                   ".trim());
  }



	/**
	 * getHeroeSprite compares only against MOVE, so STAND and ATTACK both give the stand sprite;
	 * attack frames come from getHeroeAttack instead.
	 */
	public enum THeroeGraphType{ 
		STAND,
		ATTACK,
		MOVE
	}
	
	/**
	 * getUnitSkeleton builds a grid for CREATURE, SHIP and KWARG, and returns null for STONE and
	 * OTHER.
	 */
	public enum UnitType{ 
		CREATURE,
		SHIP,
		KWARG,
		STONE,
		OTHER
	}

	/**
	 * Disposes the asset manager, which releases everything loaded through it, including the skin
	 * and both atlases behind the atlas sprites, then clears the reference so later asset calls
	 * see null. The sound controller is disposed but stays referenced.
	 */
	public void dispose()
	{
		if (assetmanager != null)
		{
			assetmanager.dispose();
			assetmanager = null;
		}
		if (soundController != null)
		{
			soundController.dispose();
		}
	}
	
	/**
	 * Per-frame hook for the sound controller; it does nothing while soundController is null.
	 */
	public void SoundControllerProcessNextFrame(float delta)
	{
		if (soundController != null)	
			soundController.ProcessNextFrame(delta, getAssetmanager());	
	}
	
	
	/**
	 * Sizes fonts and slider drawables from the screen and builds the text button styles.
	 * screenSize becomes the longer side and screenWidth the shorter one, whatever the
	 * orientation.
	 */
	private void initSkin() {

		float screenSize = Gdx.graphics.getHeight();
		float screenWidth = Gdx.graphics.getWidth();
		
    	if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth())
    	{
    		screenSize = Gdx.graphics.getWidth();
    		screenWidth = Gdx.graphics.getHeight();
    	}
    	
    	// ratio is long side over short side; above 1.7, screenSize is cut to 1.7 times the short
    	// side, so very tall screens get the fonts of a 1.7 screen of the same width. For 1080 by
    	// 2400, ratio is about 2.22 and screenSize becomes 1836.
    	float ratio = screenSize / screenWidth;
    	
    	// level off ratio at certain point.
    	if (ratio > 1.7)
    		screenSize = screenWidth * 1.7f; 
    		
		// The skin must already be loaded here; get throws otherwise.
		mainskin = assetmanager.get("data/skin/uiskin.json", Skin.class);

		// Slider sizes use the uncapped longer side: with a 2400 pixel side the knob becomes at
		// least 108 high and 54 wide, and the track 48 in each direction.
		float size = Gdx.graphics.getHeight();
		if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth())
			size = Gdx.graphics.getWidth();

		mainskin.getDrawable("default-slider-knob").setMinHeight(0.045f*size);
		mainskin.getDrawable("default-slider-knob").setMinWidth(0.0225f*size);
		mainskin.getDrawable("default-slider").setMinHeight(0.020f*size);
		mainskin.getDrawable("default-slider").setMinWidth(0.020f*size);
		
		// load the font		
		String fontpath = "data/fonts/munro.ttf";
		// Fonts are generated straight from the TrueType file instead of through the asset
		// manager, so their size can follow the screen.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal(fontpath));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.flip = false;
		// menufont takes the long side over 35, truncated: a screenSize of 1836 gives 52, an 800
		// pixel screen gives 22.
		parameter.size = (int)(screenSize / 35.0f);
		parameter.shadowColor = Color.DARK_GRAY;
		parameter.shadowOffsetX = 1;
		parameter.shadowOffsetY = 1;
		parameter.borderStraight = true;
		parameter.kerning = true;
		
		// Removes the generator's limit on glyph page texture size; the setting is static, so it
		// stays in effect for any generator created later.
		FreeTypeFontGenerator.setMaxTextureSize(FreeTypeFontGenerator.NO_MAXIMUM);
		menufont = generator.generateFont(parameter);

		parameter.flip = false;
		// ingamefont takes the long side over 50, rounded up, with a floor of 9: 1836 gives 36.72
		// and so 37, while a 400 pixel side gives 8 and so 9.
		float medfontsize = screenSize / 50.0f;
		parameter.size = (int) Math.ceil(medfontsize);
		if (parameter.size < 9)
			parameter.size = 9;
		ingamefont = generator.generateFont(parameter);
		
		parameter.flip = false;
		// ingamefontbig takes the long side over 16, truncated, with no lower bound; 1836 gives
		// 114.
		int bigfontsize = (int)(screenSize / 16.0f);
		parameter.size = bigfontsize;
		ingamefontbig = generator.generateFont(parameter);

		parameter.flip = false;
		// ingamefontmed uses the same size as menufont.
		parameter.size = (int)(screenSize / 35.0f);
		ingamefontmed = generator.generateFont(parameter);

		parameter.flip = false;
		// bigfont repeats the big size but with a floor of 9.
		parameter.size = (int)(bigfontsize);
		if (parameter.size < 9)
			parameter.size = 9;
		bigfont = generator.generateFont(parameter);

		parameter.flip = false;
		// The small font truncates the medium size instead of rounding it up, so 36.72 gives 36,
		// one less than ingamefont.
		parameter.size = (int)(medfontsize);
		if (parameter.size < 9)
			parameter.size = 9;
		
		BitmapFont smallfont = generator.generateFont(parameter);
		
		// Each generated font keeps its own glyph textures, so the generator can be released once
		// all six exist.
		generator.dispose(); // don't forget to dispose to avoid memory leaks!
		
		// These three fonts become available to skin-based widgets under these names; the three
		// ingame fonts are reachable only through the fields.
		mainskin.add("menufont", menufont);
		mainskin.add("bigfont", bigfont);
		mainskin.add("smallfont", smallfont);
		
		// Both styles share menufont, press to default-round-down and show dark grey text when
		// disabled; they differ only in the up and checkedOver drawables.
		textButtonStyle = new TextButtonStyle();
		textButtonStyle.font = menufont;
		textButtonStyle.up = mainskin.getDrawable("default-round");
		textButtonStyle.checkedOver = mainskin.getDrawable("default-round");
		textButtonStyle.down = mainskin.getDrawable("default-round-down");
		textButtonStyle.disabledFontColor = Color.DARK_GRAY;

		textButtonStyleWhite = new TextButtonStyle();
		textButtonStyleWhite.font = menufont;
		textButtonStyleWhite.up = mainskin.getDrawable("white-round");
		textButtonStyleWhite.checkedOver = mainskin.getDrawable("white-round");
		textButtonStyleWhite.down = mainskin.getDrawable("default-round-down");
		textButtonStyleWhite.disabledFontColor = Color.DARK_GRAY;
		
		CheckBoxStyle     checkBoxStyle = new CheckBoxStyle();
		checkBoxStyle.checkboxOff = mainskin.getDrawable("check-off");
		checkBoxStyle.checkboxOn = mainskin.getDrawable("check-on");
		checkBoxStyle.font = menufont;

	}
	
	/**
	 * Returns a new style on each call whose image is the given sprite, wrapped separately for up
	 * and down so the picture stays the same when pressed. menufont and mainskin must already
	 * exist, which needs intitalizeSprites to have run.
	 */
	public ImageTextButtonStyle getImageTextButtonStyle(Sprite sprite)
	{
		ImageTextButtonStyle imageTextButtonStyle = new ImageTextButtonStyle();
		imageTextButtonStyle.font = menufont;
		imageTextButtonStyle.up = mainskin.getDrawable("default-round");
		imageTextButtonStyle.checkedOver = mainskin.getDrawable("default-round");
		imageTextButtonStyle.down = mainskin.getDrawable("default-round-down");
		imageTextButtonStyle.disabledFontColor = Color.DARK_GRAY;
		imageTextButtonStyle.imageDown = new SpriteDrawable(sprite);
		imageTextButtonStyle.imageUp = new SpriteDrawable(sprite);
		return imageTextButtonStyle; 
	}

	/**
	 * Builds the same style as getImageTextButtonStyle, field for field.
	 */
	public ImageTextButtonStyle getImageTextButtonStyleDouble(Sprite sprite)
	{
		ImageTextButtonStyle imageTextButtonStyle = new ImageTextButtonStyle();
		imageTextButtonStyle.font = menufont;
		imageTextButtonStyle.up = mainskin.getDrawable("default-round");
		imageTextButtonStyle.checkedOver = mainskin.getDrawable("default-round");
		imageTextButtonStyle.down = mainskin.getDrawable("default-round-down");
		imageTextButtonStyle.disabledFontColor = Color.DARK_GRAY;
		imageTextButtonStyle.imageDown = new SpriteDrawable(sprite);
		imageTextButtonStyle.imageUp = new SpriteDrawable(sprite);
		return imageTextButtonStyle; 
	}
	
	/**
	 * Both height helpers return the font's cap height, the height of its capital letters.
	 */
	public float getFontNumHeight(BitmapFont font)
	{
		return font.getCapHeight();
	}
	
	public float getFontHeight(BitmapFont font)
	{
		return font.getCapHeight();
	}
	
	
	/**
	 * Returns a colour fixed by colorSeed alone: each channel is drawn after reseeding MdMath with
	 * its own offset plus the seed, so equal seeds give equal colours. MdMath's state afterwards
	 * follows the last seed set here, which changes the draws of any caller that continues its own
	 * stream.
	 */
	public Color getRandomColor(int colorSeed)
	{
		Color c = Color.WHITE;
		
		MdMath.set_random_seed(681721 + colorSeed);		
		float r = MdMath.get_random(256);
		MdMath.set_random_seed(680119 + colorSeed);		
		float g = MdMath.get_random(256);
		MdMath.set_random_seed(6804442 + colorSeed);		
		float b = MdMath.get_random(256);
		
		int i = 0;
		// Brightens dark results: while the channels sum below 256, one channel below 128 gains
		// 128, chosen by hu. Both channels of one pair cannot be 128 or more while the sum is
		// under 256, so each pass raises exactly one channel and at most two passes run. Example:
		// 10, 20, 30 with hu 0 becomes 138, 20, 30, then 138, 148, 30.
		while ( (r + g + b) < 256)
		{
			MdMath.set_random_seed(6833444 + colorSeed);		
			int hu = MdMath.get_random(3);
			
			if (hu == 0 && r < 128){
				r += 128;
			}
			else if(hu == 0 && g < 128){
				g += 128;
			}
			if (hu == 1 && g < 128){
				g += 128;
			}
			else if(hu == 1 && b < 128){
				b += 128;
			}
			if (hu == 2 && b < 128){
				b += 128;
			}
			else if(hu == 2 && r < 128){
				r += 128;
			}
			i++;
			if (i > 50) break;
		}

		// Dividing by 256 maps channel values to the 0 to 1 range Color expects, so 138 becomes
		// about 0.54; packing to RGBA8888 and back rounds each channel to eight bits with full
		// alpha.
		r= r / 256.0f;
		g= g / 256.0f;
		b= b / 256.0f;
		int color = Color.rgba8888(r, g, b, 1.0f);
		
		c = new Color(color);

		return c;		
	}
	
	/**
	 * Hero ids 0 to 8 map to heroes 1 to 9; only MOVE selects a move sprite, and any other id
	 * falls back to heroe_1_stand.
	 */
	public Sprite getHeroeSprite(THeroeGraphType glyphtype, int heroeID)
	{
		Sprite sprite = heroe_1_stand;
		switch(heroeID)
		{
		case 0:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_1_move : heroe_1_stand;
			break;
		case 1:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_2_move : heroe_2_stand;
			break;
		case 2:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_3_move : heroe_3_stand;
			break;
		case 3:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_4_move : heroe_4_stand;
			break;
		case 4:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_5_move : heroe_5_stand;
			break;
		case 5:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_6_move : heroe_6_stand;
			break;
		case 6:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_7_move : heroe_7_stand;
			break;
		case 7:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_8_move : heroe_8_stand;
			break;
		case 8:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_9_move : heroe_9_stand;
			break;
		}
		return sprite;
	}
	
	/**
	 * Makes a pixels by pixels sprite filled with c and outlined in white. The texture belongs to
	 * the caller, who must dispose it; the pixmap is disposed here once the texture holds its
	 * data. The glLineWidth call changes the global GL line width for later GL line drawing.
	 */
	public Sprite getColorSprite(int pixels, Color c)
	{
		Pixmap pixmap = new Pixmap(pixels, pixels, Pixmap.Format.RGBA8888);
		pixmap.setColor(c);
		pixmap.fillRectangle(0, 0, pixels, pixels);
    	
    	Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK * 2);
    	pixmap.setColor(Color.WHITE);
    	pixmap.drawRectangle(0, 0, pixels, pixels);
    	
		Texture pixmaptex = new Texture(pixmap);
		pixmap.dispose();
		return new Sprite( pixmaptex);					
	}
	
	/**
	 * Reseeds MdMath with walkspeed before dispatching, so every random choice in the shape
	 * generators below follows from that seed. STONE falls through to the null return like any
	 * other unhandled type.
	 */
	public AnimationArray getUnitSkeleton(UnitType utype, Color eyecolor, Color maincolor, Color mouthcolor, int walkspeed)
	{
		MdMath.set_random_seed(walkspeed);	
		switch (utype)
		{
		case CREATURE:
			return getCreatureArray(eyecolor, maincolor, mouthcolor, false);
		case KWARG:
			return getKwargArray(eyecolor, maincolor, mouthcolor);
		case SHIP:
			return getShipArray(eyecolor, maincolor, mouthcolor);
		case STONE:
			break;
		default:
			break;
		}	
		
		return null;
	}



    // Builds a random 16x16 ship sprite: two hull layers, engines and decorations
    private AnimationArray getShipArray(Color c1, Color c2, Color c3) {
        // The hull is drawn in c1 on the first frame; c3 is used only for the link between two
        // triangles and c2 for the cockpit window. Cells are addressed as first index and second
        // index through setKepValue and getKepValue, and shape tests measure 1-based distances
        // from centre 8, which is 0-based index 7.
        AnimationArray shipArray;
        shipArray = new AnimationArray(false);
        // SelectedKep 1 selects the first frame's grid for the calls below, until the engine loop
        // sets it to 1 and 2 in turn.
        shipArray.SelectedKep = 1;
        shipArray.clear();
        // ran picks each layer's shape: 0 to 3 circles, 4 to 7 triangles, 8 to 10 and 11 to 13
        // ellipses, 14 to 16 and 17 to 19 crescents. number and number2 pick the two layers, drawn
        // on top of each other.
        int circucle = 4;
        // number and number2 are read again when the engines are spaced, so they must keep the
        // values that chose the layers.
        int number = MdMath.get_random(20);

        int number2 = MdMath.get_random(20);
        for (int k = 1; k < 3; k++) {
            int ran;

            if(k == 1){
                ran = number;
            }else{
                ran = number2;
            }
            // gun picks the connectors between shapes of one layer: 0 a middle bar, 1 bars along
            // both outer edges, 2 both.
            int gun = MdMath.get_random(3);
            if (ran < circucle) {
                // row of circles
                int count = ran + 1;

                // Circles are sized so that count of them fit in 16 cells: the radius is drawn
                // from get_random(8 / count) and clamped to 1 to 5. Example: count 2 with r 3
                // gives diameter 7; 14 cells plus gap 1 is 15, so xOffset is 0, space is 8, and
                // the circles centre on 0-based 3 and 11 along the second index.
                int r = MdMath.get_random( (8/count) );
                if(r < 1) r = 1;
                if(r > 5) r = 5;
                int d = 2*r + 1;
                // While diameter times count passes 16 the radius shrinks, and the gap then drops
                // to 0 or below when one more cell would not fit.
                while(d*count > 16) {
                    r--;
                    d = 2*r + 1;
                }
                int gap = 1;
                while( d*count + gap*(count-1) > 16 ){
                    gap--;
                }
                // xOffset centres the row in 16 cells; four circles of diameter 3 with gap 1 make
                // a row 15 wide that starts at 0.
                int xOffset = (16 - (count*d + gap*(count-1))) / 2;
                int space = d + gap;

                for(int i = 0; i < count; i++) {
                    int yS = 8;
                    int xS = xOffset + r + 1 + space*i;

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            // A cell belongs to a circle when its 1-based distance from the
                            // centre, divided by r on both axes, lies on or inside the unit
                            // circle.
                            if (Math.pow((yS - (y + 1)) / (double)r, 2) + Math.pow((xS - (x + 1)) / (double)r, 2) <= 1) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }

                // The middle bar fills only the cells strictly between two neighbouring circles on
                // index 7; in the count 2, r 3 example it fills the single cell 7.
                if(gun == 0){
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;
                        for (int x = xS + r + space*j; x < xS + space*(j+1) - 2 - r + 1; x++) {
                            shipArray.setKepValue(7, x, c1);
                        }
                    }
                }else if(gun == 1 || gun == 2) {
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;

                        if(gun == 2){
                            for (int x = xS + r + space*j; x < xS + space*(j+1) - 2 - r + 1; x++) {
                                shipArray.setKepValue(7, x, c1);
                            }
                        }
                        // Edge bars run at 7 - r and 7 + r from one centre to just before the
                        // next, joining the circles along their outer rims.
                        for (int x = xS + space*j; x < xS + space*(j+1) - 2 + 1; x++) {
                            shipArray.setKepValue(7 - r, x, c1);
                            shipArray.setKepValue(7 + r, x, c1);
                        }
                    }
                }
            } else if (ran >= circucle && ran <= circucle + 3) {
                // one or two triangles
                int count = 1;
                // ran 5 and 7 draw two triangles, 4 and 6 draw one.
                if(ran == circucle + 1 || ran == circucle + 3){
                    count = 2;
                }

                // d is the base length and h the height, half of d: d 12 gives h 6 and a base from
                // 2 to 14 on the first index. pad is the step between two triangles and is lowered
                // until both fit in 17 cells.
                int d = 10 + MdMath.get_random(5);

                int h = Math.round(d/2);
                while( count*h > 16) h--;
                int pad = 1 + h - MdMath.get_random(5);
                while( h + (count-1)*pad > 17) pad--;
                // Centres the triangles on the second index: one triangle of height 6 starts at 8
                // - 3 = 5.
                int xOffset = 8 - (h + (count-1) * pad) / 2;

                for(int i = 0; i < count; i++) {
                    int xBase = xOffset + pad * i;
                    int yS = 8;
                    int y1 = yS - (Math.round(d) / 2);
                    int y2 = yS + (Math.round(d) / 2);

                    int x1;
                    int x2;
                    // ran 4 and 5 put the apex at xBase and the base h cells further on; 6 and 7
                    // point the other way.
                    if(ran <= circucle + 1) {
                        x1 = xBase + h;
                        x2 = xBase;
                    }else {
                        x1 = xBase;
                        x2 = xBase + h;
                    }

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            // pntInTriangle accepts only cells strictly inside the triangle, since
                            // a cell on an edge gives a zero orientation that differs from the
                            // other two.
                            if (pntInTriangle(y + 1, x + 1, yS, x2, y1, x1, y2, x1)) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }
                // Two triangles are joined by a c3 line on index 7, which is non-empty only when
                // pad exceeds h.
                if(count > 1){
                    for(int x = xOffset + h - 1; x < xOffset + pad - 1 + 1; x++){
                        shipArray.setKepValue(7, x, c3);
                    }
                }

            }else if(ran >= circucle + 4 && ran <= circucle + 6){
                // row of ellipses stretched along the second axis
                int count = 1;
                if(ran == circucle + 5){
                    count = 2;
                }else if(ran == circucle + 6){
                    count = 3;
                }
                // Here r is the radius across the row and d the radius along the second index; r 2
                // makes each ellipse 5 cells wide.
                int r = MdMath.get_random(3) + 1;
                int d = 7 - MdMath.get_random(5);
                int gap = 1;
                while( count*(2*r+1) + (count-1)*gap > 16 ){
                    gap--;
                }
                int xOffset  = (16 - (count*(r + r + 1) + (count-1)*gap)) / 2;
                if(k == 2){
                    xOffset  = (16 - (count*(r + r + 1) + (count-1)*gap)) / 2;
                }
                // When both even and gap are even the gap moves by one: a gap of 2 becomes 1, and
                // a gap of 0 becomes 1 but drops back to 0 if the ellipses would then pass 16
                // cells.
                int even =  ( (2*r)+1 )*gap + gap*(count-1);
                if(even%2 == 0 && gap%2 == 0){
                    if(gap > 1){
                        gap = gap - 1;
                    }else{
                        gap = gap + 1;
                        while( count*(2*r+1) + (count-1)*gap > 16 ){
                            gap--;
                        }

                    }
                }
                int space = (2*r + 1) + gap;
                for(int i = 0; i < count; i++) {
                    int xS = xOffset + r + 1 + space*i;
                    int yS = 8;

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            // The centre xS is compared with the first index and 8 with the
                            // second, so these ellipses line up along the first index.
                            if (Math.pow((xS - (y + 1)) / (double)r, 2) + Math.pow((yS - (x + 1)) / (double)d, 2) <= 1) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }

                // Connectors run on second index 7; the edge bars sit at 7 - d and 7 + d, brought
                // one cell inward when extraW is 1.
                if(gun == 0){
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;

                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            shipArray.setKepValue(x, 7, c1);
                        }
                    }
                }else {
                    // extraW is drawn once per layer, so every edge bar in this layer uses the
                    // same inset.
                    int extraW = MdMath.get_random(2);
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;

                        if(gun == 2){
                            for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                                shipArray.setKepValue(x, 7, c1);
                            }
                        }
                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            shipArray.setKepValue(x, 7 - d + extraW, c1);
                            shipArray.setKepValue(x, 7 + d - extraW, c1);
                        }
                    }
                }
            }else if(ran >= circucle + 7 && ran <= circucle + 9){
                // row of ellipses stretched along the first axis
                int count = 1;
                if(ran == circucle + 8){
                    count = 2;
                }else if(ran == circucle + 9){
                    count = 3;
                }

                // Same layout with the axes exchanged: d is the radius along the first index and r
                // across, so the ellipses line up along the second index.
                int d = 7 - MdMath.get_random(5);
                int r = MdMath.get_random(3) + 1;
                int gap = 1;
                while( count*(2*r+1) + (count-1)*gap > 16 ){
                    gap--;
                }
                int xOffset = (16 - (count*(2*r+1) + (count-1)*gap)) / 2;
                int space = (2*r + 1) + gap;

                for(int i = 0; i < count; i++) {
                    int yS = 8;
                    int xS = xOffset + r + 1 + space*i;
                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            if (Math.pow((yS - (y + 1)) / (double)d, 2) + Math.pow((xS - (x + 1)) / (double)r, 2) <= 1) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }

                if(gun == 0){
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;
                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            shipArray.setKepValue(7, x, c1);
                        }
                    }
                }else {
                    int extraW = MdMath.get_random(2);
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;
                        if(gun == 2){
                            for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                                shipArray.setKepValue(7, x, c1);
                            }
                        }
                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            shipArray.setKepValue(7 - d + extraW, x, c1);
                            shipArray.setKepValue(7 + d - extraW, x, c1);
                        }
                    }
                }
            }else if(ran >= circucle + 10 && ran <= circucle + 12){
                // row of crescents
                int count = 1;
                if(ran == circucle + 11){
                    count = 2;
                }else if(ran == circucle + 12){
                    count = 3;
                }

                // Crescents: a disc of radius d with a second disc, shifted h cells along the
                // second index, cut out of it. With d 5, h is 3, r stays 1, space is 4, and three
                // crescents centre at 6, 10 and 14.
                int d = 7 - MdMath.get_random(5);
                int r = 1;
                int h = 2;
                if(d > 3){
                    r = 1;
                    h = 3;
                }
                // r shrinks while the row of crescents would pass 16 cells, but is raised back to
                // at least 1 afterwards.
                while( (count-1)*(r + h + 1) + d > 16 ){
                    r--;
                }
                if(r < 1){
                    r = 1;
                }
                int space = r + h;
                for(int i = 0; i < count; i++) {
                    int x = d + 1 + space*i;
                    int y = 8;
                    for (int iy = 0; iy < 16; iy++) {
                        for (int ix = 0; ix < 16; ix++) {
                            // A cell is kept when it lies inside the disc around x but outside the
                            // disc around x + h, which leaves a sliver h cells wide on index 7
                            // that opens toward higher second indices.
                            if (Math.pow((y - (iy + 1)) / (double)d, 2) + Math.pow((x - (ix + 1)) / (double)d, 2) <= 1) {
                                if(Math.pow((y - (iy + 1)) / (double)d, 2) + Math.pow((x + h - (ix + 1)) / (double)d, 2) > 1) {
                                    shipArray.setKepValue(iy, ix, c1);
                                }
                            }
                        }
                    }
                }
                if(count > 1){
                    // bridge the gaps between the crescents; state 1 = inside a crescent, 2 = in a gap after one
                    if(gun != 1) {
                        // Walks index 7 with state 0 before the first crescent, 1 inside one and 2
                        // in a gap after one. Entering a gap raises countP, and gaps are filled
                        // only while countP is below count, so exactly the count - 1 gaps between
                        // crescents are bridged and the space after the last stays open.
                        int y = 0;
                        int state = 0;
                        int countP = 0;
                        while(y < 16){

                            Color pixelCheck = shipArray.getKepValue(7, y);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7, y, c1);
                                }
                            }else{
                                state = 1;
                            }
                            y++;
                        }
                    }
                    // The edge bridges use the same walk on row 7 - d + extraW, writing the
                    // mirrored row 7 + d - extraW at the same positions.
                    if(gun > 0) {
                        int extraW = MdMath.get_random(2);
                        int y = 0;
                        int state = 0;
                        int countP = 0;
                        while(y < 16) {
                            Color pixelCheck = shipArray.getKepValue(7 - d + extraW, y);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7 - d + extraW, y, c1);
                                    shipArray.setKepValue(7 + d - extraW, y, c1);
                                }
                            }else{
                                state = 1;
                            }
                            y++;
                        }
                    }
                }
            }else if(ran >= circucle + 13 && ran <= circucle + 15){
                // row of crescents facing the other way
                int count = 1;
                if(ran == circucle + 14){
                    count = 2;
                }else if(ran == circucle + 15){
                    count = 3;
                }

                // Mirror of the previous case: crescents start at 1 and the cut-out disc is
                // shifted to xS - h, so they open toward lower second indices.
                int d = 7 - MdMath.get_random(5);
                int r = 1;
                int h = 2;
                if(d > 3){
                    r = 1;
                    h = 3;
                }

                // This fit test allows one cell more than the one for the other crescent type.
                while( (count-1)*(r + h + 1) + d - 1 > 16 ){
                    r--;
                }
                if(r < 1){
                    r = 1;
                }

                int space = r + h;
                for(int i = 0; i < count; i++) {
                    int xS = 1 + space*i;

                    int yS = 8;

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            if (Math.pow((yS - (y + 1)) / (double)d, 2) + Math.pow((xS - (x + 1)) / (double)d, 2) <= 1) {
                                if(Math.pow((yS - (y + 1)) / (double)d, 2) + Math.pow((xS - h - (x + 1)) / (double)d, 2) > 1) {
                                    shipArray.setKepValue(y, x, c1);
                                }
                            }
                        }
                    }
                }
                // The bridging walks here work as for the other crescent type, on index 7 and on
                // the edge rows.
                if(count > 1){
                    if(gun != 1) {
                        int x = 0;
                        int state = 0;
                        int countP = 0;
                        while(x < 16){

                            Color pixelCheck = shipArray.getKepValue(7, x);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7, x, c1);
                                }
                            }else{
                                state = 1;
                            }
                            x++;
                        }
                    }
                    if(gun > 0) {
                        int extraW = MdMath.get_random(2);
                        int x = 0;
                        int state = 0;
                        int countP = 0;
                        while(x < 16) {
                            Color pixelCheck = shipArray.getKepValue(7 - d + extraW, x);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7 - d + extraW, x, c1);
                                    shipArray.setKepValue(7 + d - extraW, x, c1);
                                }
                            }else{
                                state = 1;
                            }
                            x++;
                        }
                    }
                }
            }
        }

        // bounding box of the drawn hull
        int minX = 0;
        // The bounding box covers every non-transparent cell: maxX and minY end as the largest and
        // smallest first index, minY2 and maxY as the smallest and largest second index. minX is
        // reused later as the second index of the connecting line.
        int maxX = -1;
        int minY = 32;
        int minY2 = 32;
        int maxY = -1;


        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                Color pixelCheck = shipArray.getKepValue(y, x);
                if (pixelCheck != Const.TRANSPARENT) {
                    if(y > maxX){
                        maxX = y;
                    }
                    if(y < minY){
                        minY = y;
                    }

                    if(x < minY2){
                        minY2 = x;
                    }
                    if(x > maxY){
                        maxY = x;
                    }
                }
            }
        }

        // origX is the hull's extent along the first index; path columns and engines are laid out
        // with the same parity so they sit centred on it.
        int origX = (maxX - minY + 1);
        // seed fixes the path pattern, and every column restarts from it.
        int seed = MdMath.get_random(1000000);
        // Path decoration: count is 1 to 4 columns, and gap, each column's width, is 1 or 3 cells.
        int count = MdMath.get_random(4) + 1;
        int gap = MdMath.get_random(2)*2 + 1;

        // getRandomColor reseeds MdMath, so the draws after this call follow from the seed set
        // inside it.
        Color pathColor = getRandomColor(453772 + MdMath.get_random(455));


        // shape chooses where the paths start, as described below, and whether a connecting line
        // is drawn at the end.
        int shape = MdMath.get_random(2);

        int xOffset;
        int xSize = origX+2;
        if(xSize > 16){
            xSize = 16;
        }
        // count, then shift, are lowered until the columns fit in origX + 2, at most 16. If the
        // total width's parity differs from origX, shift moves by one so centring leaves even
        // margins. Example: origX 11, gap 3, count 2, shift 4 gives width 10, which is even, so
        // shift becomes 3, width 9, xOffset 3, and columns span 3 to 5 and 9 to 11.
        while( count*gap + 1*(count-1) > xSize ){
            count--;
        }

        int shift = MdMath.get_random(6);
        while( count*gap + shift*(count-1) > xSize ){
            shift--;
        }

        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift--;
        }
        if(shift < 1){
            shift = 1;
        }
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift++;
        }
        // Columns start at xOffset and repeat every gap + shift cells.
        xOffset  = (16 - (count*gap + shift*(count-1))) / 2;
        int space = gap + shift;

        boolean lock = false;
        for(int i = 0; i < count; i++) {
            int y;

            // shape 0 starts every path in the middle of the hull's second-index extent; otherwise
            // each column starts at the highest second index where c1 lies under the column.
            if(shape != 0){
                // lowest row where the hull is under this path column
                y = 0;
                for (int yy = 15; yy >= 0; yy--) {
                    int xBase = xOffset + i*space;
                    // The scan covers three first-index cells around the column, shifted by one
                    // for three-wide columns.
                    for (int x = xBase - 1 + (gap==3 ? 1 : 0); x < xBase + 1 + (gap==3 ? 1 : 0) + 1; x++) {

                        if(shipArray.getKepValue(x, yy) == c1) {
                            y = yy;
                            break;
                        }

                    }
                    if(y != 0) {
                        break;
                    }

                }

                // Capped at 11 so the five path cells y to y + 4 stay within index 15.
                if(y > 11){
                    y = 11;
                }

            }else{
                y = minY2 + (maxY - minY2) / 2 + 1;
            }

            // Reseeding with the same seed for each column makes every column draw the same
            // pattern, so the paths match each other.
            MdMath.set_random_seed(seed);
            boolean lock1 = false;
            boolean lock2 = false;
            for(int j = 0; j < 5; j++) {
                int posShape;
                // posShape per step: 0 and 3 fill the middle cell, 2 all three, 1 and 4 the two
                // outer cells. The first step never uses an outer-only shape, lock1 rerolls a full
                // row right after a full row, and lock2 rerolls a full last row after an
                // outer-only row.
                if(gap == 3) {
                    MdMath.set_random_seed(seed + j);
                    posShape = MdMath.get_random(5);
                    if (j == 0) {
                        if(posShape == 1) posShape = 0;
                        if(posShape == 4) posShape = 3;
                    }
                    while (lock1 && posShape == 2) {
                        posShape = MdMath.get_random(5);
                    }
                    while (lock2 && posShape == 2 && j == 4) {
                        posShape = MdMath.get_random(5);
                    }

                    if(posShape == 0){
                        shipArray.setKepValue(xOffset + 1 + i*space, y + j , pathColor);
                        lock1 = false;
                        lock2 = false;
                    }else if(posShape == 1) {
                        shipArray.setKepValue(xOffset + 0 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 2 + i*space, y + j , pathColor);
                        lock1 = false;
                        lock2 = true;
                    }else if(posShape == 2) {
                        shipArray.setKepValue(xOffset + 0 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 1 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 2 + i*space, y + j , pathColor);
                        lock1 = true;
                        lock2 = false;
                    }else if(posShape == 3){
                        shipArray.setKepValue(xOffset + 1 + i*space, y + j, pathColor);
                        lock1 = false;
                        lock2 = false;
                    }else{
                        shipArray.setKepValue(xOffset + 0 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 2 + i*space, y + j , pathColor);
                        lock1 = false;
                        lock2 = true;
                    }

                    if(j == 0 && !lock) {
                        // the path start needs free space above it to get a connecting line later
                        int x0 = xOffset + i * space;
                        boolean free;
                        // When both outer cells of the first path row lie on the hull, the test
                        // needs the row above and the cells just outside to be free; otherwise the
                        // first row's ends and the three cells above them.
                        if(shipArray.getKepValue(x0, y + j) != Const.TRANSPARENT &&
                                shipArray.getKepValue(x0 + 2, y + j) != Const.TRANSPARENT){
                            free = shipArray.getKepValue(x0 - 1, y + j) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 - 1, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 1, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 2, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 3, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 3, y + j) == Const.TRANSPARENT;
                        }else{
                            free = shipArray.getKepValue(x0, y + j) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 1, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 2, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 2, y + j) == Const.TRANSPARENT;
                        }
                        if(free){
                            lock = true;
                            minX = y;
                        }

                    }
                }else {
                    // Narrow paths are one cell wide; the first step's neighbourhood is checked
                    // for a free start in the same spirit.
                    posShape = MdMath.get_random(2);
                    if (j == 0) {
                        posShape = 0;
                    }
                    if(j == 0){
                        if(!lock) {
                            if(shipArray.getKepValue(xOffset + i * space - 1, y + j) == Const.TRANSPARENT)   {
                                if(shipArray.getKepValue(xOffset + i * space - 1, y + j - 1) == Const.TRANSPARENT) {
                                    if(shipArray.getKepValue(xOffset + i * space, y + j - 1) == Const.TRANSPARENT) {
                                        if(shipArray.getKepValue(xOffset + i * space + 1, y + j - 1) == Const.TRANSPARENT) {
                                            if(shipArray.getKepValue(xOffset + i * space + 1, y + j) == Const.TRANSPARENT) {
                                                lock = true;
                                                minX = y;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    if (posShape == 0) {
                        shipArray.setKepValue(xOffset + i * space, y + j , pathColor);
                    } else {
                        shipArray.setKepValue(xOffset + 0 + i * space, y + j, pathColor);
                    }
                }
            }

        }

        // With shape 0 and a free start found, a c1 line is drawn across the first index at second
        // index minX, filling only empty cells and inset by xOffset + 1 - minY at both ends.
        // Example: minY 2 and xOffset 3 give inset 2, so the line runs from 4 to maxX - 2.
        if(lock && shape == 0){
            int inset = xOffset + 1 - minY;
            for(int i = minY + inset; i < maxX - inset + 1; i++) {
                if(shipArray.getKepValue(i, minX) == Const.TRANSPARENT){
                    shipArray.setKepValue(i, minX, c1);
                }
            }
        }

        MdMath.get_random(3);
        // The hull is copied into the second frame before the engines are drawn, so the frames
        // differ only in the engine colours added next.
        shipArray.copyKepToKep2();

        // engines: count, flame color, width, centered and gap between them
        count = MdMath.get_random(4) + 1;
        // Engines: shape picks a pair of flame colours, one per frame, gap their width, and mid
        // whether they sit at the middle of the hull's second-index extent or at its edge.
        shape = MdMath.get_random(5);
        gap = MdMath.get_random(3)+2;
        int mid = MdMath.get_random(2);

        // Four engines of width 4 already fill 16 cells with no room for spacing, so gap is
        // redrawn as 2 or 3.
        if(count >= 4 && gap == 4){
            gap = 2 + MdMath.get_random(2);
        }
        // An odd number of engines gets an odd width: three engines of width 2 become width 3,
        // while width 4 becomes 5 and, since (5 + 1) * 3 = 18 exceeds 16, drops to 3.
        if(count % 2 == 1 && gap % 2 == 0){
            gap = gap + 1;
            if( (gap + 1)*count > 16 ) {
                gap = gap - 2;
            }
        }

        // shift starts from 1 to 8. When number is 14 to 19 with mid 0, or number2 is 14 to 19,
        // two engines are forced with shift 9 so they sit far apart.
        shift = MdMath.get_random(8) + 1;
        if(mid == 0 && (number >= 14 && number <= 19) ||
                number2 >= 14 && number2 <= 19){
            gap = MdMath.get_random(3)+2;
            shift = 9;
            count = 2;
        }

        // shift is fitted to 16 cells and matched to the hull's parity exactly as for the path
        // columns.
        while( count*gap + shift*(count-1) > 16 ){
            shift--;
        }
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift--;
        }
        if(shift < 1){
            shift = 1;
        }
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift++;
        }

        // With mid 0 the engine row moves to the middle of the hull's second-index extent; the
        // floor of 1 keeps the flame row minY2 - 1 inside the grid.
        if(mid == 0) {
            minY2 += (maxY - minY2) / 2;
        }
        if(minY2 < 1){
            minY2 = 1;
        }

        // xOffset centres the engine block; space is the step from one engine's start to the next.
        xOffset  = (16 - count*gap - shift*(count-1)) / 2;
        space = shift + gap;

        boolean rem = false;
        // Both frames get the same engine cells: a RED row at minY2 and a flame row before it,
        // coloured from the first list in frame 1 and the second list in frame 2, so the flames
        // change between frames. shaped moves engines past the centre one cell back when the
        // parities differ.
        for (int pass  = 1; pass < 3; pass++) {
            shipArray.SelectedKep = pass;
            for (int i = 0; i < count; i++) {
                int xS = xOffset + i*space;

                int shaped;
                if(xS >= 8 && origX % 2 != (count*gap + shift*(count-1)) % 2) {
                    shaped = -1;
                }else{
                    shaped = 0;
                }

                boolean free = true;
                for (int dX = 0; dX < gap; dX++) {
                    if(shipArray.SelectedKep == 1){
                        if (shape == 0) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.CYAN);
                        } else if (shape == 1) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.TEAL);
                        } else if (shape == 2) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.PURPLE);
                        } else if (shape == 3) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.YELLOW);
                        } else {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.ORANGE);
                        }
                    }
                    else if (shape == 0) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.MAGENTA);
                    } else if (shape == 1) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.GREEN);
                    } else if (shape == 2) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.LIGHT_GRAY);
                    } else if (shape == 3) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.PINK);
                    } else {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.MAROON);
                    }

                    shipArray.setKepValue(xS + dX + shaped, minY2, Color.RED);

                    // free stays true when no cell just past the engine row is filled, meaning the
                    // engine hangs outside the hull; rem records whether any engine does.
                    if(shipArray.getKepValue(xS + dX + shaped, minY2 + 1) != Const.TRANSPARENT){
                        free = false;
                    }
                }
                rem = rem || free;

            }
        }

        // connect the engines with a line where they stick out of the hull
        if(rem){
            for (int pass  = 1; pass < 3; pass++) {
                shipArray.SelectedKep = pass;

                // A single loose engine is tied in by c1 cells extending from both of its sides
                // until they meet the hull or the grid edge.
                if(count == 1){
                    for(int xx = xOffset - 1; xx >= 0 && shipArray.getKepValue(xx, minY2) == Const.TRANSPARENT; xx--){
                        shipArray.setKepValue(xx, minY2, c1);
                    }

                    for(int xx = xOffset + gap; xx < 16 && shipArray.getKepValue(xx, minY2) == Const.TRANSPARENT; xx++){
                        shipArray.setKepValue(xx, minY2, c1);
                    }

                }else {
                    // With several engines the empty cells between neighbours are filled; extra
                    // shortens the span by one where it crosses the centre with mismatched parity.
                    for (int i = 0; i < count - 1; i++) {
                        int xS = i * space + xOffset;

                        int onlyMirror;
                        if (xS >= 8 && origX % 2 != (count*gap + shift*(count-1)) % 2) {
                            onlyMirror = -1;
                        }else{
                            onlyMirror = 0;
                        }

                        int xEnd = xS + gap;
                        int extra = 0;
                        if (xEnd <= 8 && xEnd + space - gap - 1 >= 8
                                && (i + 1) * space + xOffset >= 8
                                && origX % 2 != (count*gap + shift*(count-1)) % 2) {
                            extra = -1;
                        }

                        for (int dX = 0; dX < space - gap - 1 + extra + 1; dX++) {
                            int xx = xEnd + dX + onlyMirror;
                            if (shipArray.getKepValue(xx, minY2) == Const.TRANSPARENT) {
                                shipArray.setKepValue(xx, minY2, c1);
                            }
                        }
                    }
                }
            }
        }

        // Cockpit window in c2: type picks which corners of the window are left out.
        int type = MdMath.get_random(4);
        int type2 = 15;
        // centerX is the middle of the hull's first-index extent.
        int centerX = minY + origX / 2;

        int y;
        rem = false;
        // search upwards from the bottom for a 7x4 hull area
        for (y = 15; y >= 3; y--) {
            // The block tested spans first index centerX - 3 to centerX + 3 and second index y - 4
            // to y - 1, and every cell must be c1; the loop stops at the first fit counting down
            // from 15.
            rem = true;
            for (int xx = 1; xx < 8; xx++) {
                for (int yy = 1; yy < 5; yy++) {
                    if(shipArray.getKepValue(centerX - 4 + xx, y - 5 + yy) != c1){
                        rem = false;
                        break;
                    }
                }
                if(!rem){
                    break;
                }
            }
            if(rem){
                break;
            }
        }
        // Without a large area the window shrinks to 3 by 2 over centerX - 1 to centerX + 1; type2
        // ends 0 when even that does not fit, and nothing is painted.
        if(!rem){
            y = 0;
        }

        if(!rem) {
            // fall back to a 3x2 hull area
            for (type2 = 15; type2 >= 3; type2--) {
                rem = true;
                for (int xx = 1; xx < 4; xx++) {
                    for (int yy = 1; yy < 3; yy++) {
                        if (shipArray.getKepValue(centerX - 2 + xx, type2 - 3 + yy) != c1) {
                            rem = false;
                            break;
                        }
                    }
                    if (!rem) {
                        break;
                    }
                }
                if (rem) {
                    break;
                }
            }
            if(!rem){
                type2 = 0;
            }

            // The small window drops two corners for type 0 and type 1 and its second row for type
            // 3; type 2 fills all six cells.
            if(rem){
                for (int xx = 1; xx < 4; xx++) {
                    for (int yy = 1; yy < 3; yy++) {
                        boolean paint;
                        if (type == 0) {
                            paint = !(yy == 2 && xx == 1);
                            if(yy == 2 && xx == 3){
                                paint = false;
                            }
                        } else if (type == 1) {
                            paint = !(yy == 1 && xx == 1);
                            if(yy == 1 && xx == 3){
                                paint = false;
                            }
                        } else {
                            paint = !(type == 3 && yy == 2);
                        }
                        if(paint){
                            shipArray.SelectedKep = 1;
                            shipArray.setKepValue(centerX - 2 + xx, type2 - 3 + yy, c2);
                            shipArray.SelectedKep = 2;
                            shipArray.setKepValue(centerX - 2 + xx, type2 - 3 + yy, c2);
                        }
                    }
                }
            }

        }else{
            // The 5 by 3 window over centerX - 2 to centerX + 2 loses cells by type: 0 and 1 taper
            // one edge to a single cell, 2 rounds all four corners, 3 drops the last row. Window
            // cells are written to both frames.
            for (int xx = 1; xx < 6; xx++) {
                for (int yy = 1; yy < 4; yy++) {
                    boolean paint;
                    if (type == 0) {
                        paint = !(yy == 2 && xx == 1);
                        if(yy == 2 && xx == 5){ paint = false; }
                        if(yy == 3 && xx == 1){ paint = false; }
                        if(yy == 3 && xx == 2){ paint = false; }
                        if(yy == 3 && xx == 4){ paint = false; }
                        if(yy == 3 && xx == 5){ paint = false; }
                    } else if (type == 1) {
                        paint = !(yy == 2 && xx == 1);
                        if(yy == 2 && xx == 5){ paint = false; }
                        if(yy == 1 && xx == 1){ paint = false; }
                        if(yy == 1 && xx == 2){ paint = false; }
                        if(yy == 1 && xx == 4){ paint = false; }
                        if(yy == 1 && xx == 5){ paint = false; }
                    } else if (type == 2) {
                        paint = !(yy == 1 && xx == 1);
                        if(yy == 1 && xx == 5){ paint = false; }
                        if(yy == 3 && xx == 1){ paint = false; }
                        if(yy == 3 && xx == 5){ paint = false; }
                    } else {
                        paint = !(type == 3 && yy == 3);
                    }

                    if(paint){
                        shipArray.SelectedKep = 1;
                        shipArray.setKepValue(centerX - 3 + xx, y - 4 + yy, c2);
                        shipArray.SelectedKep = 2;
                        shipArray.setKepValue(centerX - 3 + xx, y - 4 + yy, c2);
                    }
                }
            }
            // type2 records the window's row; the decoration searches below overwrite it as they
            // find spots.
            type2 = y;
        }

        // random green decorations on larger hull areas
        int offset = 0;
        // Three rounds; in each, five kinds of green mark are tried with a chance of one in two,
        // and every spot found is rejected again with a chance of one in two, so the marks vary
        // between ships with the same outline.
        for(int round = 1; round < 4; round++) {

            // Centred mark: needs a 7 by 3 c1 area around centerX and paints a five-cell line on
            // its middle row.
            if(MdMath.get_random(2) == 0){
                for (int yy = 0; yy < 16; yy++) {
                    rem = true;
                    for (int xx = 1; xx < 8; xx++) {
                        for (int dY = 1; dY < 3+1; dY++) {
                            if(shipArray.getKepValue(centerX - 2 - 2 + xx, yy - 3 + dY) != c1){
                                rem = false;
                                break;
                            }
                        }
                        if(!rem){
                            break;
                        }
                    }

                    if(rem && MdMath.get_random(2) == 0){
                        rem = false;
                    }
                    if(rem){
                        type2 = yy;
                        break;
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 6; xx++) {
                        for (int dY = 1; dY < 2; dY++) {
                            shipArray.SelectedKep = 1;
                            shipArray.setKepValue(centerX - 2 - 1 + xx, type2 - 2 + dY, Color.GREEN);
                            shipArray.SelectedKep = 2;
                            shipArray.setKepValue(centerX - 2 - 1 + xx, type2 - 2 + dY, Color.GREEN);
                        }
                    }
                }

            }


            // Mirrored pair: offSet from -1 to 6 moves two 5 by 3 areas outward, from centerX -
            // offSet - 5 to centerX - offSet - 1 and from centerX + offSet + 1 to centerX + offSet
            // + 5, and each gets a three-cell line, so the marks are symmetric about centerX.
            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    for (int offSet  = -1; offSet < 7; offSet++) {
                        rem = true;
                        for (int xx = 1; xx < 6; xx++) {
                            for (int dY = 1; dY < 3 + 1; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 3 - 3 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 3 - 3 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 4; xx++) {
                        for (int dY = 1; dY < 2; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.SelectedKep = 2;
                            shipArray.setKepValue(centerX - offset - 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }

            // Mirrored vertical stripes: two 3 by 5 c1 areas, each marked by a three-cell stripe
            // down its middle column.
            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    for (int offSet  = -1; offSet < 7; offSet++) {
                        rem = true;
                        for (int xx = 1; xx < 4; xx++) {
                            for (int dY = 1; dY < 6; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 3 - 2 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 3 - 2 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 2; xx++) {
                        for (int dY = 1; dY < 4; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);

                            shipArray.SelectedKep = 2;

                            shipArray.setKepValue(centerX - offset - 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }

            // Mirrored 2 by 2 squares, each inside a 4 by 4 c1 area; offSet runs up to 8 here.
            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    for (int offSet  = -1; offSet < 9; offSet++) {
                        rem = true;
                        for (int xx = 1; xx < 5; xx++) {
                            for (int dY = 1; dY < 5; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 2 - 2 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 2 - 3 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 3; xx++) {
                        for (int dY = 1; dY < 3; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 2 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 2 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);

                            shipArray.SelectedKep = 2;

                            shipArray.setKepValue(centerX - offset - 2 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 2 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }


            // Mirrored single cells at centerX - offset and centerX + offset, each needing a 3 by
            // 3 c1 area; offSet runs up to 10.
            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    for (int offSet  = -1; offSet < 11; offSet++) {
                        rem = true;
                        for (int xx = 1; xx < 4; xx++) {
                            for (int dY = 1; dY < 4; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 1 - 1 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 1 - 3 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 2; xx++) {
                        for (int dY = 1; dY < 2; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 1 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);

                            shipArray.SelectedKep = 2;

                            shipArray.setKepValue(centerX - offset - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 1 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }

        }

        return shipArray;
    }

    /**
     * A kwarg is a creature built with the boss flag set, which runs the colour step at the end of
     * getCreatureArray.
     */
    private AnimationArray getKwargArray(Color c1, Color c2, Color c3) {
        return getCreatureArray(c1, c2, c3, true);
    }

    /**
     * True only when the point lies strictly inside the triangle: all three edge orientations must
     * agree, and a point on an edge gets 0 for that edge while the others are non-zero. Example:
     * point (2,2) with vertices (0,0), (6,0), (0,6) gives 1, 1 and 1.
     */
    private boolean pntInTriangle(int x, int y, int X1, int Y1, int X2, int Y2, int X3, int Y3) {
        int d1;
        int d2;
        int d3;
        d1 = Orientation(X1, Y1, X2, Y2, x, y);
        d2 = Orientation(X2, Y2, X3, Y3, x, y);
        d3 = Orientation(X3, Y3, X1, Y1, x, y);
        return (d1 == d2 && d2 == d3);

    }



    /**
     * Draws a random creature in color, with face and torso marks in color_bullet, white
     * highlights and optional colorHead leg tips, into two frames that differ in torso marks and
     * legs. Every choice is drawn from MdMath in a fixed order after the caller's seed.
     */
    private AnimationArray getCreatureArray(Color color, Color colorHead, Color color_bullet, boolean isBoss)
    {
        AnimationArray animArray = new AnimationArray(isBoss);
        Color color2 = Color.WHITE;

        animArray.SelectedKep=1;
        animArray.clear();

        // r picks the body, 0 to 2 an ellipse and 3 to 8 a triangle; it also decides the trim
        // below, along the first index for 1, 4 and 7, along the second for 2, 5 and 8, and none
        // for 0, 3 and 6.
        int r = MdMath.get_random(9);

        if(r<3) /// Круг или овал
        {
            // Each radius is 16 over 2 plus twice a random value, so a value of 0.5 gives 16 / 3,
            // about 5.3 cells. The centre is 8 in 1-based terms on both axes, since 16 / 2 is
            // already a whole number.
            double r1 = (16.0 / (2+ 2*MdMath.get_random()));
            double r2 = (16.0 / (2+ 2*MdMath.get_random()));
            int x0 = (int) java.lang.Math.ceil(16/2);
            int y0 = (int) java.lang.Math.ceil(16/2);

            for (int x=0;x<16;x++)
                for (int y=0;y<16;y++)
                {
                    double a = java.lang.Math.pow(((x0 - (x+1)) / r2), 2);
                    double b = java.lang.Math.pow(((y0 - (y+1)) / r1), 2);
                    if (a + b <= 1)
                    {
                        animArray.setKepValue(x, y, color);
                    }
                }

        }

        if(r>=3 && r<=8) /// треугольник
        {
            // tm is the base length, 10 plus a draw, and tm_2 its rounded half, the height: 13
            // gives 7 and 12 gives 6.
            int tm = 10 + MdMath.get_random(5);
            int tm_2 = (int) Math.round(tm*1.0/2.0);

            int x;

            // x places the apex at the start, in the middle, or near the end of the second index.
            switch (MdMath.get_random(3))
            {
                case 0: x=0; break;
                case 1: x=(16-tm_2)/2; break;
                default: x=16-tm_2+1; break;
            }

            int r_up;
            int r_down;
            int tops = (int) java.lang.Math.ceil(16/2);
            // The base runs on the first index from 8 - tm / 2 to 8 + tm / 2; tm 12 gives 2 to 14.
            int bottom_left = tops - Math.round((float) tm)/2;
            int bottom_right = Math.round((float) tm)/2 + tops;

            // r 3 to 5 puts the apex at x and the base tm_2 further on; r 6 to 8 swaps them,
            // pointing the triangle the other way.
            if(r<=5)
            {
                r_up=x;
                r_down=x+tm_2;
            }
            else
            {
                r_up=x+tm_2;
                r_down=x;
            }


            for (x=0;x<16;x++)
            {
                for (int y=0;y<16;y++)
                    if(pntInTriangle(x+1,y+1,  tops,r_up,  bottom_left,r_down, bottom_right,r_down ))
                    {
                        animArray.setKepValue(x, y, color);
                    }
            }

        }

        // Bounding box: max_cr_x and max_r_x end as the largest and smallest first index in use,
        // max_cr_y and max_r_y as the largest and smallest second index.
        int max_cr_x = -1;
        int max_r_x = 32;
        int max_cr_y = -1;
        int max_r_y = 32;


        for (int x=0;x<16;x++)
            for (int y=0;y<16;y++)
            {
                if(animArray.getKepValue(x, y) != Const.TRANSPARENT)
                {
                    if(x>max_cr_x) max_cr_x=x;
                    if(x<max_r_x) max_r_x=x;
                    if(y>max_cr_y) max_cr_y=y;
                    if(y<max_r_y) max_r_y=y;
                }
            }

        // Trims 1 + m_set layers off both ends of the first-index extent, lowering m_set until at
        // least 3 cells remain. Extent 12 with m_set 2 loses 3 on each side; extent 4 drives m_set
        // to -1, and both loops then clear nothing.
        if (r == 1 || r == 4 || r == 7)
        {
            int h = max_cr_x - max_r_x + 1;
            int m_set = MdMath.get_random(3);
            while ((h - (1+m_set) * 2) < 3)
            {
                m_set -= 1;
            }

            for (int y = 0;y<16;y++)
            {
                for(int i=0;i<1+m_set;i++)
                {
                    animArray.setKepValue(max_r_x + i, y, Const.TRANSPARENT) ;
                }

                for (int i = max_cr_x - m_set; i < max_cr_x + 1; i++)
                {
                    animArray.setKepValue(i, y, Const.TRANSPARENT) ;
                }
            }
        }

        // The same trim along the second index, where h is the extent minus one.
        if (r == 2 || r == 5 || r == 8)
        {
            int h = max_cr_y - max_r_y;
            int m_set = MdMath.get_random(3);
            while ((h - (1+m_set) * 2) < 3)
            {
                m_set -= 1;
            }

            for (int x = 0;x<16;x++)
            {
                for(int i=0;i<1+m_set;i++)
                {
                    animArray.setKepValue(x, max_r_y + i, Const.TRANSPARENT) ;
                }

                for (int i = max_cr_y - m_set; i < max_cr_y + 1; i++)
                {
                    animArray.setKepValue(x, i, Const.TRANSPARENT) ;
                }
            }
        }

        // The box is measured again because the trim may have shrunk it.
        max_cr_x = -1;
        max_r_x = 32;
        max_cr_y = -1 ;
        max_r_y = 32;

        for (int x=0;x<16;x++)
        {
            for (int y=0;y<16;y++)
                if(animArray.getKepValue(x, y) != Const.TRANSPARENT)
                {
                    if(x>max_cr_x) max_cr_x=x;
                    if(x<max_r_x) max_r_x=x;
                    if(y>max_cr_y) max_cr_y=y;
                    if(y<max_r_y) max_r_y=y;
                }
        }

        // for creatures
        int t=max_cr_x-max_r_x+1;
        // Spikes: an even ti draws parallel spikes, an odd one a fan from the centre; ti 2 and 3
        // add a tip in the body colour, 4 and 5 a coloured tip. con is the spike count, and with
        // at most one spike an odd ti becomes the even kind below it.
        int ti=MdMath.get_random(6);
        int con=MdMath.get_random(5);
        if(con<=1 && (ti==1||ti==3||ti==5)) {ti-=1;}
        int w = max_cr_y-max_r_y;
        int tt=w/2;
        // ee is the spike length, half the second-index extent plus 2 or 3.
        int ee=tt+2+MdMath.get_random(2);

        // aee and wee are the body centre on the second and first index; con2 is the free room
        // past the largest second index. yee is 1 when the room before the smallest second index
        // is the smaller one: spikes then grow toward lower indices and legs toward higher ones,
        // and the reverse when yee is 0.
        int aee=max_r_y+tt;
        int wee=max_r_x+(max_cr_x-max_r_x)/2;
        int con2=16-max_cr_y;
        int yee=(max_r_y<con2) ? 1 : 0;

        // set when the spikes already got a coloured tip, then no face is drawn
        boolean skipFace = false;

        if(ti==0||ti==2||ti==4)  ////// Вдоль
        {
            // The spike count drops while the body is too narrow, since con spikes need 2 * con -
            // 1 cells. spase is their spacing, at least 2; the check below tries spase + 1, then
            // spase - 1, for a layout with balanced margins.
            while (t<con*2-1) {con--;}
            if(con<0) {con=0;}
            int spase=t/(con+1);

            if (spase < 2) {spase = 2;}
            int po1=t-con*spase;
            int po2=(po1-(spase-1))/2;

            if (po1+po2 != (spase-1)-po2)
            {

                int spase_p1 =spase+1;
                int po3=(t-con*spase_p1-(spase_p1-1))/2;
                if (t-(spase_p1-1)*con+po3 == (spase_p1-1)+po3) {spase+=1;} else
                {
                    int spase_m1 =spase-1;
                    po3=(t-con*spase_m1-(spase_m1-1))/2;
                    if (t-(spase_m1-1)*con+po3 == (spase_m1-1)+po3) {spase-=1;}
                }
            }


            if (spase < 2) {spase = 2;}
            // Tips need a spacing of 3: below it, ti 2 loses its tip and ti 4 gets a one-cell tip
            // instead of a 2 by 2 block.
            if (spase < 3 && ti==2) {ti=0;}
            boolean proVQ = !(spase < 3 && ti==4);

            // sets is the leading margin; spike i sits at first index max_r_x + (i + 1) * spase +
            // sets - 1.
            int sets=(t-con*spase-(spase-1))/2;
            for (int i=0;i<con;i++)
            {
                int xs=(i+1)*spase;
                int x=max_r_x+xs+sets-1;
                for (int h=0;h<ee;h++)
                {
                    // Each spike runs ee cells from the body centre aee, toward lower second
                    // indices when yee is 1.
                    int hy = (yee==1) ? -h : h;
                    animArray.setKepValue(x, aee+hy, color);
                    if(h==ee-1 && (ti==2||ti==4))
                    {
                        if (proVQ)
                        {
                            // The 2 by 2 tip leans toward lower first indices for spikes in the
                            // first half, higher ones otherwise; dm adds a cell of distance when
                            // the spike end is not yet clear of the body. With ti 4 the tip is
                            // color_bullet with one white cell on its far row.
                            int smx = (xs+sets-1 <= t/2) ? -1 : 1;
                            int dm;
                            if (yee == 1) {dm = (aee-h+1 < max_r_y) ? 0 : 1;}
                            else {dm = (aee+h-1 > max_cr_y) ? 0 : 1;}

                            int psm = (yee == 1) ? -(h+dm) : h+dm;
                            int psm2 = (yee == 1) ? -(h+dm)-1 : h+dm+1;

                            // The tip is drawn only when isValidValue accepts all four cells, and
                            // a ti 4 tip then sets skipFace.
                            if (animArray.isValidValue(x, aee + psm)
                                    && animArray.isValidValue(x + smx, aee + psm)
                                    && animArray.isValidValue(x, aee + psm2)
                                    && animArray.isValidValue(x + smx, aee + psm2))
                            {
                                animArray.setKepValue(x, aee+psm, (ti==4)? color_bullet : color);
                                animArray.setKepValue(x + smx, aee+psm, (ti==4)? color_bullet : color);
                                animArray.setKepValue(x, aee+psm2, ((ti == 4 ) ? (smx == -1) ? color2 : color_bullet : color));
                                animArray.setKepValue(x + smx, aee+psm2, ((ti == 4 ) ? (smx == 1) ? color2 : color_bullet : color));

                                if (ti == 4)
                                {skipFace = true;}
                            }
                        }
                        else
                        {
                            if(animArray.isValidValue(x, aee+hy))
                            {
                                animArray.setKepValue(x, aee+hy, (ti==4)? color_bullet : color);
                                if (ti == 4)
                                {skipFace = true;}
                            }
                        }
                    }
                }
            }
        }

        else  /// ПОперек
        {
            // Fan angles in degrees: two spikes at 60 and 120, three at 50, 90 and 130, otherwise
            // 30 apart around 90, so one spike points at 90 and four at 45, 75, 105 and 135.
            int start;
            int step;
            if (con == 2)
            {
                step = 60;
                start = 60;
            }
            else if (con == 3)
            {
                step = 40;
                start = 50;
            }
            else
            {
                start = Math.round(90 - (con - 1) * 30 / 2);
                step = 30;
            }

            // singleTip, possible only with ti 5, replaces the 2 by 2 tip with one cell.
            boolean singleTip = ti == 5 && MdMath.get_random(2) == 0;
            int turn = (yee == 1) ? 270 : 90;

            for (int i = 0; i < con; i++)
            {
                int angle = start + step * i;
                for (int h = 1; h < ee + 1; h++)
                {
                    // Spike cells lie h steps from the centre along the angle turned by 90 or 270.
                    // Angle 90 with turn 90 gives sin 180 = 0 and cos 180 = -1, so that spike goes
                    // straight toward higher second indices.
                    int px = (int) Math.round(Math.sin(Math.toRadians(angle + turn)) * h + wee);
                    int py = (int) Math.round(aee - h * Math.cos(Math.toRadians(angle + turn)));
                    animArray.setKepValue(px, py, color);

                    if (h == ee && (ti == 3 || ti == 5))
                    {
                        if (singleTip)
                        {
                            if (animArray.isValidValue(px, py))
                            {
                                animArray.setKepValue(px, py, (ti == 5) ? color_bullet : color);
                                if (ti == 5) {skipFace = true;}
                            }
                        }
                        else
                        {
                            // The tip leans to lower first indices when the spike end lies in the
                            // body's first half.
                            int smx = (px <= t / 2 + max_r_x) ? -1 : 1;

                            // the tip touches the body, move it one step further out
                            if ((yee == 1 && py + 1 >= max_r_y) || (yee != 1 && py - 1 <= max_cr_y))
                            {
                                // If the tip would still touch the body's edge, it moves one more
                                // step out along the same angle.
                                px = (int) Math.round(wee + Math.sin(Math.toRadians(angle + turn)) * (h + 1));
                                py = (int) Math.round(aee - (h + 1) * Math.cos(Math.toRadians(angle + turn)));
                            }

                            int dy = (yee == 1) ? -1 : 1;
                            if (animArray.isValidValue(px, py)
                                    && animArray.isValidValue(px + smx, py)
                                    && animArray.isValidValue(px, py + dy)
                                    && animArray.isValidValue(px + smx, py + dy))
                            {
                                animArray.setKepValue(px, py, (ti == 5) ? color_bullet : color);
                                animArray.setKepValue(px + smx, py, (ti == 5) ? color_bullet : color);
                                animArray.setKepValue(px, py + dy, (ti == 5) ? (smx == -1) ? color2 : color_bullet : color);
                                animArray.setKepValue(px + smx, py + dy, (ti == 5) ? (smx == 1) ? color2 : color_bullet : color);
                                if (ti == 5) {skipFace = true;}
                            }
                        }
                    }
                }
            }
        }

        int body_x = 0;

        int max_cr_kx1 = 0;
        int max_r_kx1 = 0;

        if(!skipFace)  /// основное тело
        {
            // Face row: a third of the way into the second-index extent, with max_r_kx1 and
            // max_cr_kx1 its filled span on the first index. When skipFace is set these stay 0 and
            // no face is drawn.
            body_x = max_r_y + w/3;
            max_cr_kx1 = -1;
            max_r_kx1 = 32;
            for (int x=0;x<16;x++)
                if(animArray.getKepValue(x, body_x) != Const.TRANSPARENT)
                {
                    if(x>max_cr_kx1) max_cr_kx1=x;
                    if(x<max_r_kx1) max_r_kx1=x;
                }
        }

        // body2_x, two thirds of the way in, becomes the torso row for the torso marks.
        int body2_x = max_cr_y - w/3;


        if(!skipFace)
        {
            // centre is the eye count, lowered until the eyes with one cell between them fit the
            // face row's width h; eyes picks their shape. Shapes 1, 3 and 4 are two cells wide and
            // need 3 * centre + 1 cells, and shape 5 allows at most three eyes.
            int centre=1+MdMath.get_random(4);
            int h=max_cr_kx1-max_r_kx1+1;

            while (centre*2+1>h)
            {
                centre-=1;
            }


            if (centre < 0) {centre = 0;}
            int eyes = MdMath.get_random(6);
            if (eyes == 5) {centre = (centre > 3) ? 3 : centre;}
            if (eyes == 1||eyes==3||eyes==4)
            {
                while (centre*3+1>h)
                {
                    centre-=1;
                }
                if (centre < 0) {centre = 0;}
            }

            // With no room for eyes, a face at least 3 wide gets one single-cell eye of shape 2; a
            // narrower face gets none.
            if (centre == 0){if (eyes!=2){if (h<3) {eyes=2;}else {centre = 1; eyes = 2;}}}

            if (centre>0)
            {

                // pix is the distance between eyes and sets the margin before the first. Face
                // width 9 with two eyes gives pix 4 and sets 2, so the eyes sit at max_r_kx1 + 2
                // and + 6; shape 5 keeps them at least 3 apart.
                int pix;
                if (eyes == 5)
                {
                    int p1 = (int) java.lang.Math.ceil(h / centre);
                    pix = (p1 < 3) ? 3 : p1;
                }
                else
                {
                    pix = h / centre;
                }

                int sets = 0;

                if (centre == 1)
                {
                    sets = h / 2;
                }
                else
                {
                    sets = (h - (centre - 1) * pix) / 2;
                }


                for (int i=0;i<centre;i++)
                {
                    int x = max_r_kx1 + sets + (pix * i);
                    // With three or more eyes the inner ones sit one cell lower on the second
                    // index than the outer two.
                    int y = ((centre < 3) ? 0 : ((i == 0 || i == centre - 1) ? 0 : -1)) + body_x;

                    // Eye shapes: 0 adds a cell along the second index, 1 a cell before on the
                    // first index, 3 and 4 make three-cell L shapes facing different ways, and 5
                    // is a white pupil in a 2 by 2 of color_bullet ringed by body-colour cells.
                    animArray.setKepValue(x, y, (eyes == 5) ? color2 : color_bullet);

                    if (eyes == 1 || eyes == 3 || eyes == 4)
                    {
                        animArray.setKepValue(x - 1, y, color_bullet);
                    }

                    if (eyes == 0 || eyes == 4)
                    {
                        animArray.setKepValue(x, y + 1, color_bullet);
                    }

                    if (eyes == 3)
                    {
                        animArray.setKepValue(x - 1, y + 1, color_bullet);
                    }

                    if (eyes == 5)
                    {
                        int l1 = x - 1;
                        animArray.setKepValue(l1, y, color_bullet);
                        int l4 = y + 1;
                        animArray.setKepValue(x, l4, color_bullet);
                        animArray.setKepValue(l1, l4, color_bullet);
                        int l2 = y + 2;
                        animArray.setKepValue(l1, l2, color);
                        animArray.setKepValue(x, l2, color);
                        int l3 = y - 1;
                        animArray.setKepValue(l1, l3, color);
                        animArray.setKepValue(x, l3, color);
                        int l5 = x - 2;
                        animArray.setKepValue(l5, y, color);
                        animArray.setKepValue(l5, l4, color);
                        animArray.setKepValue(x + 1, y, color);
                        animArray.setKepValue(x + 1, l4, color);
                    }

                }
            }

        }

        // torso_y offsets body2_x by the value centersKep returns; the leg root below is shifted
        // by the same value.
        int centersKep = animArray.centersKep();
        int torso_y = body2_x + centersKep;

        // The finished body and face are copied as the second frame's starting point; torso marks
        // and legs are then drawn into each frame separately.
        animArray.copyKepToKep2();

        // for legs
        int t2 = MdMath.get_random(8);
        int t4;

        // Torso marks 6 and 7 are kept for both frames; otherwise the second frame draws its own
        // pattern.
        if(t2==6||t2==7) {t4=t2;}
        else
        {
            t4 = MdMath.get_random(6);
        }

        int torso_max = -1;
        int torso_min = 32;

        // The torso's filled span on the first index at torso_y gives the mark width t3.
        for (int x=0;x<16;x++)
        {
            if(animArray.getKepValue(x, torso_y) != Const.TRANSPARENT)
            {
                if(x>torso_max) torso_max=x;
                if(x<torso_min) torso_min=x;
            }
        }



        int t3=torso_max-torso_min+1;

        // x3 chooses where the legs are rooted, as worked through below.
        int w2=MdMath.get_random(4); // leg tips
        int leg_type=MdMath.get_random(2); // 0 - straight legs; 1 - legs fanned out by angle
        int x2 = MdMath.get_random(3) * 2 + 2; /// количество ног
        int x3=MdMath.get_random(2);


        int w_leg; int q;
        // ssd is the centre of the first-index extent, from which fanned legs spread; room is the
        // free space on the legs' side.
        int ssd= max_r_x+t/2;
        int room = (yee==1) ? con2 : max_r_y;

        // x3 0 roots the legs at the body's middle, with length half the body plus part of the
        // room; x3 1 roots them on the body edge facing the legs.
        if(x3==0)
        {
            int yt = (w+1)/2;
            w_leg=max_r_y+yt;
            q = yt+MdMath.get_random(room);
        }
        else
        {
            w_leg=(yee==1) ? max_cr_y : max_r_y;
            q = MdMath.get_random(room);
        }

        int xc_kep_leg_y=w_leg+centersKep;

        // Leg length is kept between 2 and 7, then shortened until the leg end stays inside the
        // 16-cell grid in its direction.
        q=(q<2) ? 2:q;
        q=(q>7) ? 7:q;

        // keep the legs inside the grid
        if(yee==1)
        {
            while(!(xc_kep_leg_y+q<=16)) {q-=1;}
        }
        else
        {
            while(!(xc_kep_leg_y-q+1>=0)) {q-=1;}
        }

        // y_leg_co is the distance between legs on the first index, lowered until the legs fit in
        // 16. With four legs 3 apart, legs_w is 12, y is 2, line is 1, and the legs stand at 3, 6,
        // 9 and 12. y4 is how far frame 2 bends a leg: 1 when wide tips would not fit, else 2.
        int y_leg_co = 2+MdMath.get_random(3);
        while (y_leg_co*x2 > 16)
        {
            y_leg_co -= 1;
        }
        int legs_w = y_leg_co*x2;
        int y = 16-legs_w-(y_leg_co-1);
        int y4 =(w2==1 || w2==2) ? ( (legs_w+6 > 16) ? 1 : 2) : 2;

        int line=0;
        if(y<0) {line=(int)Math.floor(y/2);}
        else {line=y/2; }

        for (int k=1; k<3;k++)
        {
            animArray.SelectedKep=k;

            // Frame 1 uses torso mark t2, frame 2 uses t4.
            int rrss = (k==1) ? t2 : t4;
            // Torso marks: 0 a bar, 1 a dot, 2 a bar with both ends turned down, 3 a 2 by 2 block,
            // 4 a 3 by 2 block, 5 that block with two extra cells below; 6 and 7 a zigzag.
            if(rrss==0)
            {
                int w3=t3-2;
                // The bar is inset from the torso edge by one cell plus d; torso width 12 gives d
                // 3 and a four-cell bar in the middle.
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d;x4<torso_max-1-d+1; x4++)
                {
                    animArray.setKepValue(x4, torso_y, color_bullet);
                }
            }
            else if(rrss==1)
            {
                animArray.setKepValue(t3/2+torso_min, torso_y, color_bullet);///   .
            }
            else if(rrss==2)
            {
                int w3=t3-2;
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d;x4<torso_max-1-d+1; x4++)
                {
                    animArray.setKepValue(x4, torso_y, color_bullet);
                }
                animArray.setKepValue(torso_min+1+d, torso_y+1, color_bullet);
                animArray.setKepValue(torso_max-1-d, torso_y+1, color_bullet);
            }
            else if(rrss==3)
            {
                int cx=t3/2+torso_min;
                animArray.setKepValue(cx,torso_y, color_bullet);
                animArray.setKepValue(cx,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y, color_bullet);
                animArray.setKepValue(cx+1,torso_y+1, color_bullet);
            }
            else if(rrss==4)
            {
                int cx=t3/2+torso_min;
                animArray.setKepValue(cx,torso_y, color_bullet);
                animArray.setKepValue(cx,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y, color_bullet);
                animArray.setKepValue(cx+1,torso_y+1, color_bullet);
                animArray.setKepValue(cx-1,torso_y, color_bullet);
                animArray.setKepValue(cx-1,torso_y+1, color_bullet);
            }
            else if(rrss==5)
            {
                int cx=t3/2+torso_min;
                animArray.setKepValue(cx,torso_y, color_bullet);
                animArray.setKepValue(cx,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y, color_bullet);
                animArray.setKepValue(cx+1,torso_y+1, color_bullet);
                animArray.setKepValue(cx-1,torso_y, color_bullet);
                animArray.setKepValue(cx-1,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y+2, color_bullet);
                animArray.setKepValue(cx-1,torso_y+2, color_bullet);
            }
            else if(rrss==6 && animArray.SelectedKep==1 || rrss==7)
            {
                // Pattern 6 in frame 1 and pattern 7 in either frame make the same zigzag: cells
                // alternate between torso_y and the next row by first-index parity.
                int w3=t3-2;
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d; x4<torso_max-1-d+1;x4++)
                {
                    animArray.setKepValue(x4,(x4%2)+torso_y, color_bullet);
                }
            }
            else if(rrss==6 && animArray.SelectedKep==2)
            {
                // In frame 2, pattern 6 moves the odd cells two rows down and fills the row
                // between, so the zigzag changes between frames.
                int w3=t3-2;
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d; x4<torso_max-1-d+1;x4++)
                {
                    animArray.setKepValue(x4,((x4%2)==1 ? 2 : 0)+torso_y, color_bullet);
                    animArray.setKepValue(x4,torso_y+1, color_bullet);
                }
            }

            // Straight legs hang from a hip bar on xc_kep_leg_y that is one cell longer in frame
            // 2; with the example spacing it spans 3 to 11 in frame 1 and 3 to 12 in frame 2.
            if(leg_type==0)
            {
                if(animArray.SelectedKep==2)
                {
                    for (int x1=y_leg_co+line-1; x1<(legs_w+line-1-1+1+1); x1++)
                    {
                        animArray.setKepValueLegs(x1, xc_kep_leg_y, color);
                    }
                }
                else
                {
                    for (int x1=y_leg_co+line-1; x1<(legs_w+line-1-1+1); x1++)
                    {
                        animArray.setKepValueLegs(x1, xc_kep_leg_y, color);
                    }
                }

                int xx1 = 0, yy1 = 0;
                // Each leg runs q cells from the hip row, toward higher second indices when yee is
                // 1.
                for (int x1=0; x1<x2; x1++)
                {
                    for (int i=0; i<q; i++)
                    {
                        int xc;
                        int qq;
                        if(animArray.SelectedKep==2)
                        {
                            // the second frame bends the legs outwards
                            int xw=(i<y4) ? i : y4;
                            // Cell i of a leg is pushed i cells outward, up to y4, toward the
                            // nearer grid side, and clamped to indices 0 to 15.
                            int base=(x1+1)*y_leg_co+line-1;
                            if(base<8) {xw=-xw;}
                            xc=base+xw;
                            if(xc<0) {xc=0;}
                            if(xc>=16) {xc=15;}
                            qq=((yee==1) ? i : -i)+xc_kep_leg_y;
                            animArray.setKepValueLegs(xc, qq, color);
                        }
                        else
                        {
                            xc=(x1+1)*y_leg_co+line-1;
                            qq=((yee==1) ? i : -i)+xc_kep_leg_y;
                            animArray.setKepValueLegs(xc, qq, color);
                        }

                        // At the last cell, leg tips: 1 a red cell outward, 2 three colorHead
                        // cells across plus the previous leg cell, 3 a body-colour cell inward.
                        if(i==q-1 && w2!=0)
                        {
                            int xtt =(xc<8) ? -1 : 1;

                            if(w2==1)
                            {
                                animArray.setKepValueLegs(xc+xtt, qq, Color.RED);
                            }
                            else if(w2==2)
                            {
                                animArray.setKepValueLegs(xc+xtt, qq,colorHead);
                                animArray.setKepValueLegs(xc-xtt, qq,colorHead);
                                animArray.setKepValueLegs(xc, qq,colorHead);
                                animArray.setKepValueLegs(xx1, yy1,colorHead);
                            }
                            else if(w2==3)
                            {
                                animArray.setKepValueLegs(xc-xtt, qq,color);
                            }
                        }
                        // xx1 and yy1 trail one cell behind, so tip shape 2 also colours the leg
                        // cell before the last.
                        xx1=xc; yy1=qq;
                    }
                }

            }
            else
            {
                // Fanned legs spread 20 degrees apart in frame 1 and 30 in frame 2, centred on 90,
                // so the fan opens between frames: four legs sit at 60, 80, 100 and 120 in frame 1
                // and start at 45 in frame 2.
                int QQ = (animArray.SelectedKep - 1) * 10 + 20;
                int b=Math.round(90-(x2-1)*QQ/2);
                // turn is opposite to the spikes' turn, so legs grow away from them.
                int turn = (yee==1) ? 90 : 270;
                int xx1 = 0, yy1 = 0;
                for (int x1 = 0; x1 < x2; x1++)
                {
                    int d = QQ * x1 + b;
                    for (int i = 1; i < q + 1; i++)
                    {
                        // Leg cell i lies i steps from the centre ssd along angle d turned by 90
                        // or 270.
                        int q1 = (int) Math.round(ssd + Math.sin(Math.toRadians(d + turn)) * i);
                        int q2 = (int) Math.round(xc_kep_leg_y - i * Math.cos(Math.toRadians(turn + d)));
                        animArray.setKepValueLegs(q1, q2, color);
                        if (i == q && w2!=0)
                        {
                            int xc=q1;
                            int xtt =(xc<8) ? -1 : 1;
                            if(w2==1)
                            {
                                animArray.setKepValueLegs(q1+xtt,q2,color);
                            }
                            else if(w2==2)
                            {
                                animArray.setKepValueLegs(xc+xtt, q2,colorHead);
                                animArray.setKepValueLegs(xc-xtt, q2,colorHead);
                                animArray.setKepValueLegs(xc, q2,colorHead);
                                animArray.setKepValueLegs(xx1, yy1,colorHead);
                            }
                            else if (w2==3)
                            {
                                animArray.setKepValueLegs(q1 - xtt, q2, color);
                            }
                        }
                        xx1 = q1;
                        yy1 = q2;
                    }
                }
            }

        }

        animArray.copyLegs();

        if(isBoss)
        {
            animArray.changeKepColor(color);
            animArray.copyKepToKep2();
            animArray.changeKepColor(Color.WHITE);
        }

        return animArray;
    }




    /**
     * Turns a unit grid into a two-frame animation at 30 per frame, or returns the shared icon16
     * animation for the last level of galaxy 1 when x16 is set. Each cell becomes a 2 by 2 block,
     * so a 16-cell grid gives 32 by 32 textures; the first index becomes the pixmap x and the
     * second the pixmap y. The textures are new on every call and belong to the caller; an empty
     * grid gives null.
     */
    public Animation<TextureRegion> getUnitAnimation(boolean x16,boolean menu, LevelNormalForm LNF, AnimationArray AA,boolean mirror){
        Animation<TextureRegion> result = null;
        // the very last level of the first galaxy uses the special 16px icon animation
        if(x16 && LNF.getGalaxy()==1
                && LNF.getSector()==LNF.getMaxSector()
                && LNF.getEpisode()==LNF.getMaxEpisode()
                && LNF.getLevel()==LNF.getMaxLevel()
                ){
            if(menu){
                result = icon16menuanim;
            }else {
                result = icon16anim;
            }
            return result;
        }else{
            if(AA.kep.length>0){
                int mutipl = 2;
                // Height is taken from the width, so the grid is treated as square.
                int newkepwidth = AA.kep[0].length*mutipl;
                int newkepheight = newkepwidth;
                TextureRegion[] temp = new TextureRegion[2];

                Pixmap pixmap = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);
                Pixmap pixmap2 = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);

                for(int x = 0; x < AA.kep.length; x++) {
                    for (int y = 0; y < AA.kep[0].length; y++) {
                        for(int kx = 0; kx < mutipl;kx++) {
                            for (int ky = 0; ky < mutipl; ky++) {
                                int x2;
                                if(mirror){
                                    // Mirroring reverses the second index: cell 0 lands on rows 30
                                    // and 31 of a 32-row pixmap.
                                    x2 = AA.kep[0].length -1-y;
                                }else{
                                    x2 = y;
                                }
                                // Transparent cells are skipped, leaving the pixmap's own contents
                                // there.
                                if (AA.kep[x][y].color != Const.TRANSPARENT) {
                                    pixmap.setColor(AA.kep[x][y].color);
                                    pixmap.drawPixel(x * mutipl + kx, x2 * mutipl + ky);
                                }
                                if (AA.kep2[x][y].color != Const.TRANSPARENT) {
                                    pixmap2.setColor(AA.kep2[x][y].color);
                                    pixmap2.drawPixel(x * mutipl + kx, x2 * mutipl + ky);
                                }
                            }
                        }
                    }
                }
                Texture text0 = new Texture(pixmap);
                Texture text1 = new Texture(pixmap2);
                temp[0] = new TextureRegion(text0, 0, 0, newkepwidth, newkepheight);
                temp[1] = new TextureRegion(text1, 0, 0, newkepwidth, newkepheight);
                // Texture copies the pixel data when it is created, so both pixmaps can be
                // disposed right away.
                pixmap.dispose();
                pixmap2.dispose();

                if (AA.isKwarg()){
                    result = new Animation<>(30f, temp);
                }else {
                    result = new Animation<>(30f, temp);
                }
                return result;
            }
            return null;
        }
    }



    /**
     * Maps an upgrade index to its help image; 5 and every unlisted value, negatives included,
     * fall to eu_towersprice.
     */
    public Sprite getUpgradeSprite(int SelectedObject){
        Sprite result;
        switch(SelectedObject){
            case 0:result = tu_to_c;break;
            case 1:result = tu_to_e;break;
            case 2:result = tu_to_s;break;
            case 3:result = eu_startingmoney;break;
            case 4:result = bu_drones_level;break;
            case 6:result = eu_morelives;break;
            case 7:result = bu_drones_num;break;
            case 8:result = eu_coingen;break;
            default:result = eu_towersprice;break;
        }
        return result;
    }




    /**
     * Turns the given grid grey in place, sprinkles ten coloured specks near its centre, and
     * returns it as two frames at 10 each with the same 2 by 2 scaling as getUnitAnimation but no
     * mirroring; the grid passed in is changed.
     */
    public Animation<TextureRegion> getStoneAnimation(AnimationArray animationArray){
        animationArray.SelectedKep = 1;
        animationArray.converttograyscale();

        // scatter 2x2 colored specks around the center of the grayscale stone
        for(int a = 0; a < 10;a++){
            // Each speck sits at angle fok and distance size from (8, 8), truncated toward zero:
            // fok 0 with size 5 gives (8, 3), and the speck covers (8, 3), (8, 2), (7, 2) and (7,
            // 3).
            int fok = MdMath.get_random(360);
            int size = MdMath.get_random(8);

            // getRandomColor reseeds MdMath, so the next speck's angle and distance follow from
            // the seed it set.
            Color temp = getRandomColor(MdMath.get_random(1223));

            int x = (int)(8.0 + (double)size*Math.sin(Math.toRadians(fok)));
            int y = (int)(8.0 - (double)size*Math.cos(Math.toRadians(fok)));
            animationArray.setKepValueGrayscale(x,y,temp);
            animationArray.setKepValueGrayscale(x,y-1,temp);
            animationArray.setKepValueGrayscale(x-1,y-1,temp);
            animationArray.setKepValueGrayscale(x-1,y,temp);
        }

        Animation<TextureRegion> result = null;
        if(animationArray.kep.length>0){
            int mutipl = 2;
            int newkepwidth = animationArray.kep[0].length*mutipl;
            int newkepheight = newkepwidth;
            TextureRegion[] temp = new TextureRegion[2];

            Pixmap pixmap = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);
            Pixmap pixmap2 = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);

            for(int x = 0; x < animationArray.kep.length; x++) {
                for (int y = 0; y < animationArray.kep[0].length; y++) {
                    for(int kx = 0; kx < mutipl;kx++) {
                        for (int ky = 0; ky < mutipl; ky++) {
                            if (animationArray.kep[x][y].color != Const.TRANSPARENT) {
                                pixmap.setColor(animationArray.kep[x][y].color);
                                pixmap.drawPixel(x * mutipl + kx, y * mutipl + ky);
                            }
                            if (animationArray.kep2[x][y].color != Const.TRANSPARENT) {
                                pixmap2.setColor(animationArray.kep2[x][y].color);
                                pixmap2.drawPixel(x * mutipl + kx, y * mutipl + ky);
                            }
                        }
                    }
                }
            }
            Texture text0 = new Texture(pixmap);
            Texture text1 = new Texture(pixmap2);
            temp[0] = new TextureRegion(text0, 0, 0, newkepwidth, newkepheight);
            temp[1] = new TextureRegion(text1, 0, 0, newkepwidth, newkepheight);
            pixmap.dispose();
            pixmap2.dispose();

            result = new Animation<>(10f, temp);
            return result;
        }else{
            return result;
        }
    }
    /**
     * Measures the laid-out width of the text in the given font, and 0 for a null font; the shared
     * glyphlayout is created again if missing and is overwritten on each call.
     */
    public float getWidth(BitmapFont font, String szoveg2){
        float result = 0f;
        if(font != null){
            if(glyphlayout==null){
                glyphlayout = new GlyphLayout();
            }
            glyphlayout.setText(font,szoveg2);
            result = glyphlayout.width;
        }
        return result;
    }

    /**
     * Widest of the strings; an empty list gives 0, as does a null font.
     */
    public float getMaxWidth(BitmapFont font, LinkedList<String> szoveg){

        float result = 0f;
        for(int a = 0;a < szoveg.size();a++){
            float temp = getWidth(font,szoveg.get(a));
            if(temp > result){
                result = temp;
            }
        }


        return result;
    }




    /**
     * Six-frame form of sprite2Animation, used for the start and end signs.
     */
    private TextureRegion[] sprite6Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
                new TextureRegion(s6.getTexture(),s6.getRegionX(),s6.getRegionY(),s6.getRegionWidth(),s6.getRegionHeight()),
        };
        return result;
    }

    /**
     * Eight-frame form, used for the stone cloud ring.
     */
    private TextureRegion[] sprite8Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6, Sprite s7, Sprite s8){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
                new TextureRegion(s6.getTexture(),s6.getRegionX(),s6.getRegionY(),s6.getRegionWidth(),s6.getRegionHeight()),
                new TextureRegion(s7.getTexture(),s7.getRegionX(),s7.getRegionY(),s7.getRegionWidth(),s7.getRegionHeight()),
                new TextureRegion(s8.getTexture(),s8.getRegionX(),s8.getRegionY(),s8.getRegionWidth(),s8.getRegionHeight())
        };
        return result;
    }

    /**
     * Ten-frame form, used for the stone cloud, whose sequence repeats frames to play forward and
     * back.
     */
    private TextureRegion[] sprite10Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6, Sprite s7, Sprite s8, Sprite s9, Sprite s10){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
                new TextureRegion(s6.getTexture(),s6.getRegionX(),s6.getRegionY(),s6.getRegionWidth(),s6.getRegionHeight()),
                new TextureRegion(s7.getTexture(),s7.getRegionX(),s7.getRegionY(),s7.getRegionWidth(),s7.getRegionHeight()),
                new TextureRegion(s8.getTexture(),s8.getRegionX(),s8.getRegionY(),s8.getRegionWidth(),s8.getRegionHeight()),
                new TextureRegion(s9.getTexture(),s9.getRegionX(),s9.getRegionY(),s9.getRegionWidth(),s9.getRegionHeight()),
                new TextureRegion(s10.getTexture(),s10.getRegionX(),s10.getRegionY(),s10.getRegionWidth(),s10.getRegionHeight())
        };
        return result;
    }

    /**
     * Five-frame form, used for the cloud animation.
     */
    private TextureRegion[] sprite5Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
        };
        return result;
    }

    /**
     * Each threshold lies halfway between the numbers in the neighbouring field names, e.g. 31
     * between 16 and 46 and 152 between 137 and 168, so a range maps to the sprite whose name
     * number is nearest: 100 gives range107, and anything above 242 gives range256.
     */
    public Sprite getRangeSprite(int range){
        if(range<=31){
            return range16;
        }else if(range<=61){
            return range46;
        }else if(range<=91){
            return range76;
        }else if(range<=122){
            return range107;
        }else if(range<=152){
            return range137;
        }else if(range<=198){
            return range168;
        }else if(range<=242){
            return range228;
        }else {
            return range256;
        }
    }


    public enum ScreenOrientation {Auto, Fixed};



    /**
     * Only heroes 0, 5 and 7 have attack animations; any other id yields null, which callers must
     * handle.
     */
    public Animation<TextureRegion> getHeroeAttack(int id)
    {
        switch (id)
        {
        case 0:
            return heroe_1_attack;
        case 5:
            return heroe_6_attack;
        case 7:
            return heroe_8_attack;
        default:
            return  null;
        }
    }

    /**
     * Maps a research type to its completion image; any type not listed falls through to
     * researchdone_doublecannon, and a null item or type throws.
     */
    public Sprite getResearchSprite(ResearchItem ri)
     {
     switch(ri.getResearchType())
     {
     case RESEARCH_DRONEWEAPON_NANO:
         return  researchdone_dronenano;
     case RESEARCH_TOWER_GATLINGGUN:
         return  researchdone_gatlinggun;
     case RESEARCH_TOWER_SHOTGUNTOWER:
         return  researchdone_shotgun;
     case RESEARCH_TOWER_BOMBER:
         return  researchdone_bomber;
     case RESEARCH_TOWER_EBOMBER:
         return  researchdone_ebomber;
     case RESEARCH_TOWER_OCTOGUN:
         return  researchdone_octogun;
     case RESEARCH_TOWER_TWINGATLINGGUN:
         return  researchdone_twingatling;
     case RESEARCH_TOWER_LASER:
         return  researchdone_laser;
     case RESEARCH_TOWER_NANO:
         return  researchdone_nano;
     case RESEARCH_TOWER_ACID:
         return  researchdone_acid;
     case RESEARCH_TOWER_GERICANNON:
         return  researchdone_gericannon;
     case RESEARCH_TOWER_BEAM:
         return  researchdone_beam;
     case RESEARCH_TOWER_ZAPPER:
         return  researchdone_zapper;
     case RESEARCH_TOWER_YZAPPER:
         return  researchdone_yzapper;
     case RESEARCH_TOWER_COINGENERATOR:
         return  researchdone_coingenerator;
     case RESEARCH_TOWER_XPGENERATOR:
         return  researchdone_xpgenerator;
     case RESEARCH_TOWER_FREEZER:
         return  researchdone_freezer;
     case RESEARCH_TOWER_SHIELD:
         return  researchdone_shield;
     case RESEARCH_TOWER_DEFLECTOR:
         return  researchdone_deflector;
     case RESEARCH_TOWER_DAMAGEMULTIPLIER:
         return researchdone_damagemultiplier;
     case RESEARCH_POWER_BLACKHOLE:
         return  researchdone_blackhole;
     case RESEARCH_POWER_GRAVITYBOMB:
         return  researchdone_gravitybomb;
     case RESEARCH_POWER_STONECLOUD:
         return  researchdone_stonecloud;
     case RESEARCH_POWER_TELEPORT:
         return  researchdone_teleport;
     case RESEARCH_DRONEWEAPON_SHOTGUN:
         return  researchdone_droneshotgun;
     case RESEARCH_DRONEWEAPON_LASER:
         return researchdone_dronelaser;
     case RESEARCH_DRONEWEAPON_EBOMB:
         return  researchdone_droneebomb;
     case RESEARCH_DRONEWEAPON_GATLINGGUN:
         return  researchdone_dronegatlinggun;
     case RESEARCH_DRONEWEAPON_YZAPPER:
         return  researchdone_dronezapper;
     case RESEARCH_DRONEWEAPON_BEAM:
         return  researchdone_dronebeam;
     }
     return  researchdone_doublecannon;
     }

    /**
     * Ids 2 to 22 select the briefperson of that number; 1 and every other id give briefperson1.
     */
    public Sprite getBriefPersonSprite(int id)
    {
        Sprite pt = briefperson1;
        switch (id) {
        case 2:
            pt = briefperson2;
            break;
        case 3:
            pt = briefperson3;
            break;
        case 4:
            pt = briefperson4;
            break;
        case 5:
            pt = briefperson5;
            break;
        case 6:
            pt = briefperson6;
            break;
        case 7:
            pt = briefperson7;
            break;
        case 8:
            pt = briefperson8;
            break;
        case 9:
            pt = briefperson9;
            break;
        case 10:
            pt = briefperson10;
            break;
        case 11:
            pt = briefperson11;
            break;
        case 12:
            pt = briefperson12;
            break;
        case 13:
            pt = briefperson13;
            break;
        case 14:
            pt = briefperson14;
            break;
        case 15:
            pt = briefperson15;
            break;
        case 16:
            pt = briefperson16;
            break;
        case 17:
            pt = briefperson17;
            break;
        case 18:
            pt = briefperson18;
            break;
        case 19:
            pt = briefperson19;
            break;
        case 20:
            pt = briefperson20;
            break;
        case 21:
            pt = briefperson21;
            break;
        case 22:
            pt = briefperson22;
            break;
        }
        return  pt;
    }

    /**
     * One-frame array, which makes an Animation show a still image.
     */
    private TextureRegion[] sprite1Animation(Sprite g)
    {
        return new TextureRegion[] { new TextureRegion(g.getTexture(),g.getRegionX(), g.getRegionY(), g.getRegionWidth(),g.getRegionHeight()) };
    }



      /**
       * For TOWER buttons returns the tower's icon, with a null or unlisted type giving
       * tower_cannon1_ui; for other button kinds returns the matching gameui icon, and any kind
       * not named, including null, gives gameui_upgrade.
       */
      public Sprite getTowerUISprite(TowerType.TTowerType tt,TowerImageButton.ImageButtonResource itype)
      {
             if (itype == TowerImageButton.ImageButtonResource.TOWER)
             {
              if (tt == null) return tower_cannon1_ui;
              switch (tt)
              {
                  case ACID:
                      return tower_acid_ui;
                  case OCTOGUN:
                      return tower_octo_ui;
                  case BEAM:
                      return tower_beam_ui;
                  case BOMBER:
                      return tower_bomber_ui;
                  case COINGENERATOR:
                      return tower_coingeneratorui;
                  case GERICANNON:
                      return tower_gericannon_ui;
                  case DOUBLECANNON:
                      return tower_cannon2_ui;
                  case EBOMBER:
                      return tower_ebomber_ui;
                  case FREEZER:
                      return tower_freezer_ui;
                  case YZAPPER:
                      return tower_gravityzapper_ui;
                  case LASER:
                      return tower_laser_ui;
                  case GATLINGGUN:
                      return tower_gatlinggun_ui;
                  case TWINGATLINGGUN:
                      return tower_twingatlinggun_ui;
                  case NANO:
                      return tower_nano_ui;
                  case SHIELD:
                      return tower_shield_ui;
                  case DEFLECTOR:
                      return tower_deflector_ui;
                  case SHOTGUNTOWER:
                      return tower_shotgun_ui;
                  case XPGENERATOR:
                      return tower_xpgenerator_ui;
                  case ZAPPER:
                      return tower_zapper_ui;
                  case DAMAGEMULTIPLIER:
                      return tower_damagemultiplier_ui;
                  default:
                      return tower_cannon1_ui;
              }
            }
             else
               {
                 if (itype == TowerImageButton.ImageButtonResource.BUILDALL) return gameui_buildall;
                 else if (itype == TowerImageButton.ImageButtonResource.CHANGEALLCOINGEN) return gameui_changeall_coingen;
                 else if (itype == TowerImageButton.ImageButtonResource.CHANGEALLXPGEN) return gameui_changeall_xpgen;
                 else if (itype == TowerImageButton.ImageButtonResource.SELL) return gameui_sell;
           else  return  gameui_upgrade;
          }
    }

    /**
     * Sign of the cross product of (x2 - x1, y2 - y1) and (px - x1, py - y1): 1 on one side of the
     * line, -1 on the other, 0 on it. For (0,0) to (1,0) with point (0,1) it is 1.
     */
    private int Orientation(int x1, int y1, int x2, int y2, int px, int py) {
        double orientation = ((x2 - x1) * (py - y1) - (px - x1) * (y2 - y1));
        if (orientation > 0)
            return 1;
        else if (orientation < 0)
            return -1;
        return 0;
    }
}
