package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.solvirio.microtowerdefense.menus.helper.AnimatedActor;
import com.solvirio.microtowerdefense.menus.helper.AnimationDrawable;

import java.util.LinkedList;

/**
 * This holds the sprites, animations and sign containers drawn by the game, taken from two texture
 * atlases and a few standalone textures. The fields are public and mutable. A field is null until
 * intitalizeSprites runs past both atlas checks. It stays null afterwards if its region name is
 * missing from the atlas, because createSprite returns null in that case.
 */
public class ResourceController {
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
  public Sprite checkbox_checked = null;
  public Sprite checkbox_unchecked = null;
  public Sprite tick = null;
  public Sprite teleportitem = null;
  public Sprite teleportline = null;
  /**
   * Each of these wraps an animated actor and is rebuilt, not reused, on every successful call to
   * intitalizeSprites.
   */
  public Container<AnimatedActor> startsignwrapper = null;
  public Container<AnimatedActor> endsignwrapper = null;
  /**
   * After loading this holds 33 entries, where index i is region obstacle(i + 1). It is null
   * before the first successful load.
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
  public Sprite brief1_area4 = null;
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
  public Sprite logo = null;

  /**
   * Loads every sprite and animation from the two atlases once both are ready. If either atlas is
   * not loaded yet, the method returns and leaves the fields as they were. Otherwise it resets the
   * fields to null and then assigns each one again, so a field whose region is missing ends up
   * null instead of holding a stale sprite. The method is safe to repeat; each call creates new
   * Sprite, Texture, Animation and Container objects.
   */
  public void intitalizeSprites()
  {
	  // This call comes before the atlas checks, so it runs on every call, including calls that
	  // return early.
	  soundController.InitSoundsMenu(assetmanager);
	  
	  // This check runs before anything is reset, so a call made while either atlas is still
	  // loading returns with every field unchanged. The method has to be called again once both
	  // atlases are loaded.
	  if(!assetmanager.isLoaded("data/spritepack/spritepack_all.atlas"))
		  return;
	  
	  if(!assetmanager.isLoaded("data/spritepack/spritepack_help.atlas"))
		  return;
	  
  	// Both atlases are fetched only after both isLoaded checks pass, because AssetManager.get
  	// throws for an asset that is not loaded.
  	TextureAtlas atlas = assetmanager.get("data/spritepack/spritepack_all.atlas", TextureAtlas.class);
  	TextureAtlas atlas_help = assetmanager.get("data/spritepack/spritepack_help.atlas", TextureAtlas.class);
  	
  	// This runs only when both atlases are loaded, and before any field is reset.
  	initSkin();

    // release the previous references before loading again
    this.c_background = null;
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

    // A fresh 33-slot array replaces the old one on every call. Code that kept a reference to the
    // previous array still sees the previous sprites.
    this.obstacle = new Sprite[33];
    for (int i = 0; i < obstacle.length; ++i) {
      // .trim() binds to the padding literal before the concatenation runs, so only the padding is
      // trimmed and it vanishes entirely. The lookups are therefore "obstacle1" through
      // "obstacle33", and index i holds region obstacle(i + 1): index 0 is obstacle1 and index 32
      // is obstacle33.
      obstacle[i] = atlas.createSprite("obstacle" + (i + 1) + " \t\t\t\t\t\t\t\t   ".trim());
    }
    // String.trim strips leading and trailing characters up to U+0020, tabs included, so none of
    // the padding in these literals reaches the lookup. The remaining name must match the region
    // name in the atlas exactly. TextureAtlas.createSprite returns null for an unknown name rather
    // than throwing, so a misspelt name shows up later as a null field.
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

    progress_bar = atlas.createSprite("progress_bar \t\t\t\t\t\t\t\t   ".trim());
    progress_bar_empty = atlas.createSprite("progress_bar_empty \t\t\t\t\t\t\t\t   ".trim());
    progress_bar_end = atlas.createSprite("progress_bar_end \t\t\t\t\t\t\t\t   ".trim());
    progress_bar_start = atlas.createSprite("progress_bar_start \t\t\t\t\t\t\t\t   ".trim());
    progress_circle = atlas.createSprite("progress_circle \t\t\t\t\t\t\t\t   ".trim());
    // This is built from progress_circle and the invisible region at 30.0F per frame.
    // progress_circle_anim uses its own Sprite instances, separate from the progress_circle field
    // above.
    progress_circle_anim = new Animation<>(30.0F, sprite2Animation(
    	atlas.createSprite("progress_circle                               ".trim())
	             , atlas.createSprite("invisible                                     ".trim())
	  ));
    
    
    range228 = atlas.createSprite("range228 \t\t\t\t\t\t\t\t   ".trim());
    range168 = atlas.createSprite("range168                                    ".trim());
    range137 = atlas.createSprite("range137                                    ".trim());
    range107 = atlas.createSprite("range107                                    ".trim());
    range76 = atlas.createSprite("range76                                     ".trim());
    range46 = atlas.createSprite("range46                                     ".trim());
    range16 = atlas.createSprite("range16                                     ".trim());
    range256 = atlas.createSprite("range256                                    ".trim());

    // These textures are created straight from files, not through assetmanager. Unloading the
    // atlases does not touch them, and every call creates new Texture objects. A missing file
    // makes the Texture constructor throw here, which leaves every field assigned after this point
    // null from the reset above.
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
    tower_gericannon_bullets_main = atlas.createSprite(("tower_gericannon_bullets_main              ").trim());
    tower_laser_bullet = atlas.createSprite(("tower_laser_bullet                         ").trim());
    bullet_cannon2 = atlas.createSprite(("bullet_cannon2                              ").trim());
    bullet_cannon1 = atlas.createSprite(("bullet_cannon1                              ").trim());
    selector_attack = atlas.createSprite(("selector_attack                             ").trim());
    selector1 = atlas.createSprite(("selector1                                  ").trim());
    selectdw = atlas.createSprite(("selectdw                                  ").trim());
    money = atlas.createSprite(("money                                       ").trim());
    // Sprite.flip toggles the flip state. It is applied exactly once to a sprite that createSprite
    // has just made, so repeated calls do not cancel each other out. The flip is vertical only.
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
    // This flips on both axes, once, on a freshly created sprite.
    tower_xpgenerator.flip(true, true);

    ingame_stonecloud = atlas.createSprite(("ingame_stonecloud                                  ").trim());
    ingame_gravitybomb = atlas.createSprite(("ingame_gravitybomb                          ").trim());
    ingame_bomb = atlas.createSprite(("ingame_bomb                                 ").trim());
    ingame_teleport = atlas.createSprite(("ingame_teleport                             ").trim());
    ingame_healrepair = atlas.createSprite(("ingame_healrepair                           ").trim());
    ingame_blackhole = atlas.createSprite(("ingame_blackhole                            ").trim());
    ingame_drones = atlas.createSprite(("ingame_drones                             ").trim());
    // Two frames at 30.0F each give a 60-unit cycle.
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
    // Fresh lists replace the old ones on every call. References held elsewhere to the previous
    // lists are not updated.
    drone_all_stoned = new LinkedList<>();
    drone_all_attack = new LinkedList<>();
    drone_all_move = new LinkedList<>();
    drone_all_stand = new LinkedList<>();
    // The bound of 13 fixes the size of all four lists. Each pass adds one entry to every list, so
    // index i refers to drone i in stoned, move, attack and stand alike. Changing the bound or
    // skipping an add breaks that alignment.
    for(int i = 0;i < 13;++i)
    {
      // The same precedence applies here: .trim() acts only on the suffix literal. For i = 0 the
      // name is "drone_0_stoned", and for i = 12 it is "drone_12_stoned". A list's position equals
      // the number in the region name, counting from 0, unlike obstacle, which counts from 1.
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
    // Three frames at 5.0F each give a 15-unit cycle.
    teleportanim = new Animation<>(5.0F, sprite3Animation(
    		atlas.createSprite(("teleport1                                  ").trim())
             ,atlas.createSprite(("teleport2                                  ").trim())
             ,atlas.createSprite(("teleport3                                  ").trim())
  		  ));
    // The frames are listed as 1 to 6 and then back down through 5 to 2: ten frames at 10.0F each,
    // 100 units per cycle. When the cycle wraps from 2 to 1 it continues the descent, so neither
    // end frame is listed twice in a row.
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
    icon16anim = new Animation<>(30.0F, sprite2Animation(
    		atlas.createSprite("icon16".trim())
             ,atlas.createSprite("icon162".trim())
  		  ));
    // This is a single frame of icon16, so the menu version stays still. icon16anim above pairs
    // icon16 with icon162 at 30.0F per frame.
    icon16menuanim = new Animation<>(30.0F, sprite1Animation(
    		atlas.createSprite("icon16".trim())
  		  ));
    // Eight frames at 10.0F each, listed in one direction only, give an 80-unit cycle.
    stonecloudringanim = new Animation<>(10.0F, sprite8Animation(atlas.createSprite("stonecloudring1_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring2_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring3_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring4_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring5_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring6_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring7_tp                             ".trim()),
  	        atlas.createSprite("stonecloudring8_tp                             ".trim())));
    // cloud6 is listed three times so it holds longer. At 10.0F per frame, cloud4 and cloud5 show
    // for 10 units each and cloud6 for 30, a 50-unit cycle.
    cloudanim = new Animation<>(10.0F, sprite5Animation(atlas.createSprite("cloud4                                     ".trim())
             , atlas.createSprite("cloud5                                     ".trim())
  	         , atlas.createSprite("cloud6                                     ".trim())
    , atlas.createSprite("cloud6                                     ".trim())
   , atlas.createSprite("cloud6                                     ".trim())
  		  ));

    oo_infocapsula = atlas.createSprite(("oo_infocapsula                            ").trim());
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
    // This is a single frame, so the animation shows heroe_1_attack for as long as it plays.
    heroe_1_attack = new Animation<>(10.0F, sprite1Animation(
    		atlas.createSprite(("heroe_1_attack                                     ").trim())
  		  ));
    // The second frame is heroe_6_stand, so the attack pairs the attack image with the standing
    // pose. The heroe_1 and heroe_8 attacks are single frames.
    heroe_6_attack = new Animation<>(10.0F, sprite2Animation(
    		atlas.createSprite(("heroe_6_attack                                     ").trim())
  	        ,atlas.createSprite(("heroe_6_stand                                      ").trim())
  		  ));
    heroe_8_attack = new Animation<>(10.0F, sprite1Animation(
    		atlas.createSprite(("heroe_8_attack                                     ").trim())
  		  ));
    // This is built from the regeneration region and the invisible region at 40.0F per frame.
    // reanimation and repair below follow the same pattern and duration.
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
    // Four frames at 20.0F each give an 80-unit cycle.
    tower_coingenerator = new Animation<>(20.0F, sprite4Animation(atlas.createSprite(("tower_coingenerator1                                     ").trim())
             ,atlas.createSprite(("tower_coingenerator2                                     ").trim()),
             atlas.createSprite(("tower_coingenerator3                                     ").trim()),
             atlas.createSprite(("tower_coingenerator4                                     ").trim())));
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
    // Four frames at 5.0F each give a 20-unit cycle.
    tower_beam_bullet = new Animation<>(5.0F, sprite4Animation(atlas.createSprite(("tower_beam_bullet1                        ").trim())
             , atlas.createSprite(("tower_beam_bullet2                        ").trim())
  	        , atlas.createSprite(("tower_beam_bullet3                        ").trim())
  	        , atlas.createSprite(("tower_beam_bullet4                        ").trim())));
    // createSprite returns a new Sprite on every call. This static first beam frame is therefore a
    // separate object from the frame inside tower_beam_bullet, and changing one leaves the other
    // unchanged.
    tower_beam_bullet1 = atlas.createSprite(("tower_beam_bullet1                        ").trim());
    atlas.createSprite(("tower_gatlinggun_r_bullet1                        ").trim());
    // These names carry no padding, so no trim is needed. The four frames at 5.0F give a 20-unit
    // cycle.
    tower_gatlinggun_r_bullet = new Animation<>(5.0F, sprite4Animation(atlas.createSprite("tower_gatlinggun_r_bullet1")
             , atlas.createSprite("tower_gatlinggun_r_bullet2")
             , atlas.createSprite("tower_gatlinggun_r_bullet3")
             , atlas.createSprite("tower_gatlinggun_r_bullet4")));
    atlas.createSprite("tower_twingatlinggun_r_bullet1");
    tower_twingatlinggun_r_bullet = new Animation<>(5.0F, sprite4Animation(atlas.createSprite("tower_twingatlinggun_r_bullet1")
             , atlas.createSprite("tower_twingatlinggun_r_bullet2")
             , atlas.createSprite("tower_twingatlinggun_r_bullet3")
             , atlas.createSprite("tower_twingatlinggun_r_bullet4")));
    // The hit animations read regions tower_gatlinggun_bullet1 to 3, not names starting with
    // bullethit. At 2.5F per frame, the shortest duration here, three frames last 7.5 units in
    // total.
    bullethit_gatlinggun = new Animation<>(2.5F, sprite3Animation(atlas.createSprite("tower_gatlinggun_bullet1")
             , atlas.createSprite("tower_gatlinggun_bullet2")
             , atlas.createSprite("tower_gatlinggun_bullet3")));
    // This reads regions tower_twingatlinggun_bullet1 to 3, with the same 2.5F per frame as the
    // single gatling hit.
    bullethit_twingatlinggun = new Animation<>(2.5F, sprite3Animation(atlas.createSprite("tower_twingatlinggun_bullet1")
             , atlas.createSprite("tower_twingatlinggun_bullet2")
             , atlas.createSprite("tower_twingatlinggun_bullet3")));
    // Three frames at 20.0F each give a 60-unit cycle.
    bulletcloud_nano = new Animation<>(20.0F, sprite3Animation(atlas.createSprite(("tower_nano_bullet1                              ").trim())
             , atlas.createSprite(("tower_nano_bullet2                              ").trim())
             , atlas.createSprite(("tower_nano_bullet3                              ").trim())));
    // setTransform(true) lets scale and rotation set on the container apply to the animated child
    // when it is drawn. Without it, a scene2d Group ignores its own rotation and scale. A new
    // Container is built on every call, so any earlier container still held elsewhere is no longer
    // the one this field refers to.
    startsignwrapper = new Container<AnimatedActor>(new AnimatedActor(new AnimationDrawable(new Animation<>(10.0F, sprite6Animation(atlas.createSprite(("startsign1                                   ").trim())
             , atlas.createSprite(("startsign2                                   ").trim())
             , atlas.createSprite(("startsign3                                   ").trim())
              , atlas.createSprite(("startsign4                                   ").trim())
              , atlas.createSprite(("startsign5                                   ").trim())
              , atlas.createSprite(("startsign6                                   ").trim())
  			  )))
      ));
    startsignwrapper.setTransform(true);
    endsignwrapper = new Container<AnimatedActor>(new AnimatedActor(new AnimationDrawable(new Animation<>(10.0F, sprite6Animation(atlas.createSprite(("endsign1                                   ").trim())
             , atlas.createSprite(("endsign2                                   ").trim())
              , atlas.createSprite(("endsign3                                   ").trim())
              , atlas.createSprite(("endsign4                                   ").trim())
              , atlas.createSprite(("endsign5                                   ").trim())
              , atlas.createSprite(("endsign6                                   ").trim())
  		  )))
      ));
    // This needs the same transform flag as startsignwrapper, for the same reason.
    endsignwrapper.setTransform(true);

    // bulletcloud_acid takes region tower_acid_bullet2. The tower_acid_bullet field below reads
    // the differently named region tower_acid_bullet.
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
    // This is a vertical flip, applied once to a freshly created sprite, the same as money.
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
    // invisible is its own Sprite, separate from the invisible frames built into the animations
    // above.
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

    // The field names carry an underscore and the region names do not: rank_1 reads "rank1" and
    // rank_10 reads "rank10".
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
    // This name is looked up in atlas_help, not atlas. Lookup in the wrong atlas returns null. The
    // lines around it mix the two atlases, so moving a line between them needs the atlas checked.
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

    // Everything from here to the end of the method comes from atlas_help.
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
    // The field names carry an underscore and the region names do not: buildinghelp_3 reads
    // "buildinghelp3".
    buildinghelp_3 = atlas_help.createSprite("buildinghelp3         ".trim());
    buildinghelp_2 = atlas_help.createSprite("buildinghelp2         ".trim());
    buildinghelp_1 = atlas_help.createSprite("buildinghelp1         ".trim());
	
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
}
