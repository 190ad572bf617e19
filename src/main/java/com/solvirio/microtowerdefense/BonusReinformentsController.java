/*
 * Keeps the list of bonus reinforcements active for the current and upcoming levels, together with
 * a fixed catalog that gives each bonus kind its label, amount range and icons. calcNewBonuses
 * draws random kinds, checks each against research, tower availability and the current list, then
 * passes it through addBonusReinforments; fried chicken and heroe xp are credited at once.
 * calcNextLevelBonuses drops items whose last level has passed. After every change to the current
 * list, calcNoInstantNotShowed rebuilds the two derived lists. Game state and assets come from the
 * running application listener, so construction needs the assets already loaded.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.ResearchController.TResearchType;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItemType;
import com.solvirio.microtowerdefense.misc.Functions;

import java.util.LinkedList;

public class BonusReinformentsController {
	/**
	 * Upper limit on how many items calcNewBonuses lets the current list hold; the count it rolls
	 * is trimmed so the list stays at or below this.
	 */
	public static final int MAX_BONUS_NUM = 3;
	/**
	 * addBonusReinforments accepts a last level no further than this many levels past the current
	 * one; calcNewBonuses itself only reaches current + 2.
	 */
	public static final int MAX_LEVEL_NUM = 3;
	
	/**
	 * Highest last level passed to setLastBonusLevel since the last clear; it only ever rises.
	 */
	private int lastbonuslevel = 0;
	
	/**
	 * addBonusReinforments turns an int into a constant by index into values(), so reordering
	 * these constants changes which kind a given int selects.
	 */
	public enum TBonusReinformentsType {
		BONUSDAMAGE_TOWER_CANNON,
		BONUSDAMAGE_TOWER_GATLINGGUN,
		BONUSDAMAGE_TOWER_DOUBLECANNON,
		BONUSDAMAGE_TOWER_SHOTGUNTOWER,
		BONUSDAMAGE_TOWER_BOMBER,
		BONUSDAMAGE_TOWER_EBOMBER,
		BONUSDAMAGE_TOWER_OCTOGUN,
		BONUSDAMAGE_TOWER_TWINGATLINGGUN,
		BONUSDAMAGE_TOWER_LASER,
		BONUSDAMAGE_TOWER_NANO,
		BONUSDAMAGE_TOWER_ACID,
		BONUSDAMAGE_TOWER_GERICANNON,
		BONUSDAMAGE_TOWER_BEAM,
		BONUSDAMAGE_TOWER_ZAPPER,
		BONUSDAMAGE_TOWER_YZAPPER,
		BONUSDAMAGE_TOWER_FREEZER,
		
		INSTANT_POWER_BLACKHOLE,
		INSTANT_POWER_GRAVITYBOMB,
		INSTANT_POWER_DRONES,
		INSTANT_POWER_STONECLOUD,
		INSTANT_POWER_TELEPORT,
		INSTANT_POWER_HEALREPAIR,
		INSTANT_POWER_BOMB,
		
		BONUSDAMAGE_POWER_BOMB,
		BONUSDAMAGE_POWER_BLACKHOLE,
		BONUSDAMAGE_POWER_GRAVITYBOMB,
		
		BONUSSOLIDERS_TEXO_PIRATE_CLAN,
		BONUSSOLIDERS_TRADERS_ALLIANCE,
		BONUSSOLIDERS_FREELANCERS_ALLIENCE,
		BONUSSOLIDERS_AW42_MINING_INC,
		BONUSSOLIDERS_MARUBXAN,
		
		BONUS_STARTING_MONEY,
		BONUS_HEROE_XP,
		BONUS_FRIEDCHICKEN
	}
	
	/**
	 * Catalog with one entry per constant, searched linearly by getBonusReinformentsItemType.
	 */
	LinkedList<BonusReinformentsItemType> bonusereinformentsItemTypes = null;
	
	/**
	 * Active items, each kept until the current level passes its last level; clear and
	 * calcNextLevelBonuses change it in place, so the list the getter returns stays the same
	 * instance.
	 */
	private LinkedList<BonusReinformentsItem> currentbonusereinformentsItems = null;
	/**
	 * Derived from the current list: items not yet marked as showed. Rebuilt only by
	 * calcNoInstantNotShowed.
	 */
	private LinkedList<BonusReinformentsItem> currentbonusereinformentsItemsNotShowed = null;
	/**
	 * Derived from the current list: every item except heroe xp and fried chicken, the two kinds
	 * calcNewBonuses credits right away.
	 */
	private LinkedList<BonusReinformentsItem> currentbonusereinformentsItemsNoInstant = null;
	
	public int getLastbonuslevel() {
		return lastbonuslevel;
	}

	public LinkedList<BonusReinformentsItem> getCurrentbonusereinformentsItems() {
		return currentbonusereinformentsItems;
	}
	
	public LinkedList<BonusReinformentsItem> getCurrentbonusereinformentsItemsNotShowed() {
		return currentbonusereinformentsItemsNotShowed;
	}
	
	public LinkedList<BonusReinformentsItem> getCurrentbonusereinformentsItemsNoInstant() {
		return currentbonusereinformentsItemsNoInstant;
	}
	
	/**
	 * The resource lookups need the application listener to be MicroTowerDefense with its assets
	 * set, so this can only be built once that exists.
	 */
	public BonusReinformentsController() {
		bonusereinformentsItemTypes = new LinkedList<BonusReinformentsItemType>();
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUS_FRIEDCHICKEN, "Extra friedchicken(s)", "friedchicken", 1, 2, 1,
				getResourceController().friedchicken, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUS_HEROE_XP, "Extra heroe xp", "xp", 5000, 100000, 5000, 
				getResourceController().bonusre_xp, null));
		
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUS_STARTING_MONEY, "Extra Starting money", "coins", 5000, 10000, 1000, 
				getResourceController().bonusre_coin, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_POWER_BLACKHOLE, "Extra Blackhole damage", "%", 10, 30, 10, 
				getResourceController().ingame_blackhole, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_POWER_BOMB, "Extra Bomb damage", "%", 10, 30, 10, 
				getResourceController().ingame_bomb, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_POWER_GRAVITYBOMB, "Extra Gravity bomb damage", "%", 10, 30, 10, 
				getResourceController().ingame_gravitybomb, getResourceController().bonusre_damage));
		
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_ACID, "Extra Acid tower damage", "%", 10, 30, 10, 
				getResourceController().tower_acid_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_BEAM, "Extra Beam tower damage", "%", 10, 30, 10, 
				getResourceController().tower_beam_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_BOMBER, "Extra Bomber tower damage", "%", 10, 30, 10, 
				getResourceController().tower_bomber_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_CANNON, "Extra Cannon damage", "%", 10, 30, 10, 
				getResourceController().tower_cannon1_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_DOUBLECANNON, "Double-cannon tower damage", "%", 10, 30, 10, 
				getResourceController().tower_cannon2_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_EBOMBER, "Extra E-bomber tower damage", "%", 10, 30, 10, 
				getResourceController().tower_ebomber_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_FREEZER, "Extra Freezer tower damage", "%", 10, 30, 10, 
				getResourceController().tower_freezer_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_GATLINGGUN, "Extra Gatlinggun tower damage", "%", 10, 30, 10,  
				getResourceController().tower_gatlinggun_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_GERICANNON, "Extra Gericannon tower damage", "%", 10, 30, 10, 
				getResourceController().tower_gericannon_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_LASER, "Extra Laser tower damage", "%", 10, 30, 10, 
				getResourceController().tower_laser_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_NANO, "Extra Nano tower damage", "%", 10, 30, 10, 
				getResourceController().tower_nano_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_OCTOGUN, "Extra Octogun tower damage", "%", 10, 30, 10, 
				getResourceController().tower_octo_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_SHOTGUNTOWER, "Extra Shotgun tower damage", "%", 10, 30, 10, 
				getResourceController().tower_shotgun_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_TWINGATLINGGUN, "Twin-gatlinggun tower damage", "%", 10, 30, 10, 
				getResourceController().tower_twingatlinggun_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_YZAPPER, "Extra Y-zapper tower damage", "%", 10, 30, 10, 
				getResourceController().tower_gravityzapper_ui, getResourceController().bonusre_damage));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSDAMAGE_TOWER_ZAPPER, "Extra Zapper tower damage", "%", 10, 30, 10, 
				getResourceController().tower_zapper_ui, getResourceController().bonusre_damage));
		
		
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSSOLIDERS_AW42_MINING_INC, "Extra drones(from AW42 Mining Inc.)", "", 2, 2, 1, 
				getResourceController().bonusre_aw42, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSSOLIDERS_FREELANCERS_ALLIENCE, "Extra drones(from Freelancer's Alliance)", "", 2, 2, 1,  
				getResourceController().bonusre_freelancer, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSSOLIDERS_MARUBXAN, "Extra drones(from Marubxan)", "", 2, 2, 1, 
				getResourceController().bonusre_marubxan, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSSOLIDERS_TEXO_PIRATE_CLAN, "Extra drones(from Texo Pirate Clan)", "", 2, 2, 1,  
				getResourceController().bonusre_texo, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.BONUSSOLIDERS_TRADERS_ALLIANCE, "Extra drones(from Trader's Alliance)", "", 2, 2, 1,  
				getResourceController().bonusre_tradersalliance, null));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_BLACKHOLE, "Instant Blackhole at start", "", 1, 1, 1,  
				getResourceController().ingame_blackhole, getResourceController().bonusre_instant));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_BOMB, "Instant Bomb at start", "", 1, 1, 1,  
				getResourceController().ingame_bomb, getResourceController().bonusre_instant));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_DRONES, "Instant Drones at start", "", 1, 1, 1,  
				getResourceController().ingame_drones, getResourceController().bonusre_instant));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_GRAVITYBOMB, "Instant Gravity bomb at start", "", 1, 1, 1, 
				getResourceController().ingame_gravitybomb, getResourceController().bonusre_instant));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_HEALREPAIR, "Instant Heal and repair at start", "", 1, 1, 1, 
				getResourceController().ingame_healrepair, getResourceController().bonusre_instant));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_STONECLOUD, "Instant Stone cloud at start", "", 1, 1, 1, 
				getResourceController().ingame_stonecloud, getResourceController().bonusre_instant));
		bonusereinformentsItemTypes.add(new BonusReinformentsItemType(TBonusReinformentsType.INSTANT_POWER_TELEPORT, "Instant Teleport at start", "", 1, 1, 1, 
				getResourceController().ingame_teleport, getResourceController().bonusre_instant));
		

		
		// Creates the current list and both derived lists, since all three start as null.
		clear();
	}	
	
	/**
	 * The cast throws if the application listener is of any other type.
	 */
	private ResourceController getResourceController() {
		return ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
	}	
	
	/**
	 * Removes every item whose last level is below the current level, whether it was shown or not.
	 * For example, at level 5 an item with last level 4 is removed and one with last level 5
	 * stays.
	 */
	public void calcNextLevelBonuses() {
		//included not drawed bonus		
		for (int i=0;i<getCurrentbonusereinformentsItems().size();i++) {
			boolean remove = getDataController().getLocalAdminDatas().getCurrentLevel()>getCurrentbonusereinformentsItems().get(i).getLastlevel();
			if (remove) {
				getCurrentbonusereinformentsItems().remove(i);
				// Stepping back after a removal keeps the next item, which has just moved into
				// slot i, from being skipped.
				i--;
			}
		}
		calcNoInstantNotShowed();
	}
	
	/**
	 * Input that fails the checks is dropped silently, but the derived lists are still rebuilt.
	 * The type cap and duplicate checks live in calcNewBonuses, not here.
	 */
	public void addBonusReinforments(int bonusType, int amount, int lastlevel, int currentlevel, boolean disabled, boolean custom) {
		// The type index must be inside values(), the amount and last level must be positive, and
		// the last level must lie between currentlevel and currentlevel + MAX_LEVEL_NUM. At level
		// 4, last levels 4 to 7 pass, while 3 and 8 fail.
		if ((bonusType>-1) && (amount>0) && (lastlevel>0) && ((currentlevel + MAX_LEVEL_NUM)>=lastlevel) && (currentlevel<=lastlevel) && ((TBonusReinformentsType.values().length>bonusType))) {
			BonusReinformentsItem item = new BonusReinformentsItem(TBonusReinformentsType.values()[bonusType], amount, lastlevel, disabled, custom);
			setLastBonusLevel(lastlevel);
			getCurrentbonusereinformentsItems().add(item);
		}
		calcNoInstantNotShowed();
	}
	
	/**
	 * True for the sixteen tower damage kinds, the ones getTowerTypeFromBonusReinforments maps to
	 * a tower.
	 */
	private boolean isTowerBonus(TBonusReinformentsType type) {
		return (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_ACID) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_BEAM) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_BOMBER) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_CANNON) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_DOUBLECANNON) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_EBOMBER) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_FREEZER) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_GATLINGGUN) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_GERICANNON) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_LASER) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_NANO) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_OCTOGUN) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_SHOTGUNTOWER) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_TWINGATLINGGUN) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_YZAPPER) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_TOWER_ZAPPER);
	}
	
	/**
	 * The three power damage kinds. They are a subset of isPowerBonus, so calcNewBonuses checks
	 * this one inside that branch to separate them from the instant kinds.
	 */
	private boolean isPowerDamageBonus(TBonusReinformentsType type) {
		return (type==TBonusReinformentsType.BONUSDAMAGE_POWER_BLACKHOLE) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_POWER_BOMB) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_POWER_GRAVITYBOMB);
		
	}
	
	/**
	 * The three power damage kinds plus the seven instant power kinds.
	 */
	private boolean isPowerBonus(TBonusReinformentsType type) {
		return (type==TBonusReinformentsType.BONUSDAMAGE_POWER_BLACKHOLE) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_POWER_BOMB) ||
		(type==TBonusReinformentsType.BONUSDAMAGE_POWER_GRAVITYBOMB) ||
		(type==TBonusReinformentsType.INSTANT_POWER_BLACKHOLE) ||
		(type==TBonusReinformentsType.INSTANT_POWER_BOMB) ||
		(type==TBonusReinformentsType.INSTANT_POWER_DRONES) ||
		(type==TBonusReinformentsType.INSTANT_POWER_GRAVITYBOMB) ||
		(type==TBonusReinformentsType.INSTANT_POWER_HEALREPAIR) ||
		(type==TBonusReinformentsType.INSTANT_POWER_STONECLOUD) ||
		(type==TBonusReinformentsType.INSTANT_POWER_TELEPORT);
	}
	
	
	/**
	 * Maps a power kind to the research that unlocks it. Both the blackhole pair and the gravity
	 * bomb pair share one research each.
	 */
	private TResearchType getSelectedPowerTech(TBonusReinformentsType type) {
		switch (type) {
			case INSTANT_POWER_DRONES:
				return TResearchType.RESEARCH_POWER_DRONES;
			case INSTANT_POWER_HEALREPAIR:
				return TResearchType.RESEARCH_POWER_HEALREPAIR;
			case INSTANT_POWER_STONECLOUD:
				return TResearchType.RESEARCH_POWER_STONECLOUD;
			case INSTANT_POWER_TELEPORT:
				return TResearchType.RESEARCH_POWER_TELEPORT;
			case INSTANT_POWER_BLACKHOLE:
			case BONUSDAMAGE_POWER_BLACKHOLE:
				return TResearchType.RESEARCH_POWER_BLACKHOLE;
			case INSTANT_POWER_GRAVITYBOMB:
			case BONUSDAMAGE_POWER_GRAVITYBOMB:
				return TResearchType.RESEARCH_POWER_GRAVITYBOMB;
			// Handles both bomb kinds, and any other kind too, so callers should pass only power
			// kinds.
			default:
				return TResearchType.RESEARCH_POWER_BOMB;
		}
	}
	
	private TTowerType getTowerTypeFromBonusReinforments(TBonusReinformentsType type) {
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_ACID) return TTowerType.ACID;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_BEAM) return TTowerType.BEAM;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_BOMBER) return TTowerType.BOMBER;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_CANNON) return TTowerType.CANNON;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_DOUBLECANNON) return TTowerType.DOUBLECANNON;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_EBOMBER) return TTowerType.EBOMBER;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_FREEZER) return TTowerType.FREEZER;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_GATLINGGUN) return TTowerType.GATLINGGUN;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_GERICANNON) return TTowerType.GERICANNON;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_LASER) return TTowerType.LASER;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_NANO) return TTowerType.NANO;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_OCTOGUN) return TTowerType.OCTOGUN;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_SHOTGUNTOWER) return TTowerType.SHOTGUNTOWER;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_TWINGATLINGGUN) return TTowerType.TWINGATLINGGUN;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_YZAPPER) return TTowerType.YZAPPER;
		if (type==TBonusReinformentsType.BONUSDAMAGE_TOWER_ZAPPER) return TTowerType.ZAPPER;
		// Every kind that is not a tower kind also ends up here, so callers check isTowerBonus
		// first.
		return TTowerType.CANNON;
	}
	
	
	/**
	 * Only sets the flag on each item. The not-showed list keeps its entries until
	 * calcNoInstantNotShowed runs again.
	 */
	public void setAllToShowed() {
		for (int i=0;i<getCurrentbonusereinformentsItems().size();i++) {
			getCurrentbonusereinformentsItems().get(i).setShowed(true);
		}
	}
	
	/**
	 * Runs one slot at a time. For each slot it redraws a random kind until it is allowed or the
	 * attempts run out, then picks a random amount and duration and adds the item. It saves the
	 * admin data even when nothing was added.
	 */
	public void calcNewBonuses() {
		// Math.random() * 2 truncates to 0 or 1, so 2 or 3 bonuses are rolled.
		int bonusnum = (int)(Math.random() * 2) + 2;
		// Trims the roll to the space left under MAX_BONUS_NUM. With 2 items held and 3 rolled,
		// only 1 is drawn; with 3 or more held, the loop does not run.
		if (((getCurrentbonusereinformentsItems().size() + bonusnum)>MAX_BONUS_NUM)) bonusnum = MAX_BONUS_NUM - getCurrentbonusereinformentsItems().size();
		for (int i=0;i<bonusnum;i++) {
			// Duration from 1 to 3 levels, which becomes a last level of current + level - 1
			// further down.
			int level = (int)(Math.random() * 3) + 1;
			TBonusReinformentsType type = null;
			boolean done = false;
			int contr = 0;
			boolean disabled = false;
			
			// Each pass draws one kind uniformly from all constants and decides whether to accept
			// it; done marks an accepted kind.
			while (!done) {
				contr++;
				
				type = TBonusReinformentsType.values()[(int)(Math.random() * TBonusReinformentsType.values().length)];
				
				// Accepts a tower kind only if that tower's selected tech is available at the
				// current level. Then, in the loop below, rejects it if the tower is disabled at
				// any of the levels the bonus would cover.
				if (isTowerBonus(type)) {
					TTowerType towerType = getTowerTypeFromBonusReinforments(type);
					done = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getDataController().getLocalAdminDatas().getSelectedTowerTech(towerType), getDataController().getLocalAdminDatas().getCurrentLevel());
					for (int y=0;y<level;y++) {
						if (getDataController().getLocalAdminDatas().isDisbabledTowerAtLevel(getDataController().getLocalAdminDatas().getCurrentLevel() + y, towerType)) done=false;
					}
					disabled = false;
				} else if (isPowerBonus(type)) {
					// Power damage kinds are rejected until their research is available.
					if (isPowerDamageBonus(type)) {
						if (!getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getSelectedPowerTech(type), getDataController().getLocalAdminDatas().getCurrentLevel())) {
							done = false;
						} else done = true;
						disabled = false;
					} else {
						// Instant power kinds are always accepted; when the research is missing
						// they are added with disabled set instead of being redrawn.
						if (!getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getSelectedPowerTech(type), getDataController().getLocalAdminDatas().getCurrentLevel())) {
							disabled = true;
							done = true;
						} else {
							disabled = false;
							done = true;
						}
					}
				} else {
					// Heroe xp needs a selected heroe. Soldier kinds and starting money are always
					// accepted here.
					if ((type == TBonusReinformentsType.BONUS_HEROE_XP) && (getDataController().getLocalAdminDatas().getSelectedHeroe()==null)) {
						done = false;
					} else done = true;
					
					// Fried chicken is rejected once the total earned has reached the level's
					// maximum from Functions plus 100.
					if ((type == TBonusReinformentsType.BONUS_FRIEDCHICKEN) && ((Functions.getMaxEarnedfriedchickens(getDataController().getLocalAdminDatas().getCurrentLevel()) + 100)<=getDataController().getLocalAdminDatas().getTotalFriedChickensEarned())) {
						done = false;
					}
					
					disabled = false;
				}
				
				// A kind already in the current list is redrawn. Items added earlier in this same
				// call are already in that list, so one call never yields the same kind twice.
				if (done) {
					for (int y=0;y<getCurrentbonusereinformentsItems().size();y++) {
						if (getCurrentbonusereinformentsItems().get(y).getBonusType()==type) {
							done = false;
							break;
						}
					}
				}

				// After 101 failed draws this slot is given up with done false, so nothing is
				// added for it.
				if ((!done) && (contr>100)) {
					break;
				}
			}
			
			if (done && (type!=null)) {
				// These two kinds are credited immediately, so they only last for the current
				// level.
				if ((type == TBonusReinformentsType.BONUS_HEROE_XP) || (type == TBonusReinformentsType.BONUS_FRIEDCHICKEN)) level = 1;
				BonusReinformentsItemType itemtype = getBonusReinformentsItemType(type);
				
				// Counts the possible amounts. For example, with minimum 10, maximum 30 and step
				// 10: 30/10 - 10/10 + 1 = 3.
				int amount = itemtype.getMaxamount()/itemtype.getStep() - itemtype.getMinamount()/itemtype.getStep() + 1;
				// Picks one of those choices. Index 0, 1 or 2 gives 10, 20 or 30 in the example
				// above.
				amount = itemtype.getMinamount() + (int)(Math.random() * amount)*itemtype.getStep();
				
				// Level 3 drawn at current level 5 gives last level 7, which meets the limit of 5
				// + MAX_LEVEL_NUM in addBonusReinforments.
				addBonusReinforments(type.ordinal(), amount, getDataController().getLocalAdminDatas().getCurrentLevel() + level - 1, getDataController().getLocalAdminDatas().getCurrentLevel(), disabled, false);
				// Fried chicken is recorded as earned at once rather than when the item is used.
				if (type == TBonusReinformentsType.BONUS_FRIEDCHICKEN) {
					getDataController().getLocalAdminDatas().addBonusEarnedFriedChickens(amount);
				}
				// Passes the heroe's current total xp plus the bonus amount to addXp.
				if ((type == TBonusReinformentsType.BONUS_HEROE_XP) && (getDataController().getLocalAdminDatas().getSelectedHeroe()!=null)) {
					getDataController().getLocalAdminDatas().getSelectedHeroe().addXp(getDataController().getLocalAdminDatas().getSelectedHeroe().getTotalXp() + amount, false);
					
					
				}
			}
		}
		// Runs once after every slot has been handled; calcUnusedFriedChicken comes after the
		// save.
		getDataController().getLocalAdminDatas().saveAdminDatas(true);
		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		getDataController().getLocalAdminDatas().getSelectedHeroe();
	}
	
	/**
	 * Scans the whole catalog, so if a kind appeared twice the last entry would win.
	 */
	public BonusReinformentsItemType getBonusReinformentsItemType(TBonusReinformentsType type) {
		BonusReinformentsItemType typeret = null;
		for (int i=0;i<bonusereinformentsItemTypes.size();i++) {
			if (bonusereinformentsItemTypes.get(i).getBonusType() == type) {
				typeret = bonusereinformentsItemTypes.get(i);
			}
		}
		// A kind with no catalog entry falls back to the first entry; the result is null only when
		// the catalog is empty.
		if ((typeret==null) && (bonusereinformentsItemTypes.size()>0)) typeret = bonusereinformentsItemTypes.get(0);
		return typeret;
	}
	
	/**
	 * Ignores any level at or below the stored one, so calls in any order leave the maximum.
	 */
	public void setLastBonusLevel(int level) {
		if ((level>lastbonuslevel)) {
			lastbonuslevel = level;
		}
	}
	
	/**
	 * Empties the existing list rather than replacing it, so references taken from the getter see
	 * the reset.
	 */
	public void clear() {
		lastbonuslevel = 0;
		if (getCurrentbonusereinformentsItems()==null) {
			this.currentbonusereinformentsItems = new LinkedList<BonusReinformentsItem>();
		} else getCurrentbonusereinformentsItems().clear();
		calcNoInstantNotShowed();
	}
	
	/**
	 * Reuses both list objects and refills them from scratch in current-list order, so an item can
	 * appear in both.
	 */
	private void calcNoInstantNotShowed() {
		if (getCurrentbonusereinformentsItemsNoInstant()==null) {
			this.currentbonusereinformentsItemsNoInstant = new LinkedList<BonusReinformentsItem>();
		} else this.currentbonusereinformentsItemsNoInstant.clear();
		if (getCurrentbonusereinformentsItemsNotShowed()==null) {
			this.currentbonusereinformentsItemsNotShowed = new LinkedList<BonusReinformentsItem>();
		} else this.currentbonusereinformentsItemsNotShowed.clear();
		for (int i=0;i<getCurrentbonusereinformentsItems().size();i++) {
			if (!getCurrentbonusereinformentsItems().get(i).isShowed()) currentbonusereinformentsItemsNotShowed.add(getCurrentbonusereinformentsItems().get(i));
			// Heroe xp and fried chicken are left out of this list; every other kind, including
			// the instant powers, goes in.
			if ((getCurrentbonusereinformentsItems().get(i).getBonusType()!=TBonusReinformentsType.BONUS_HEROE_XP)
					&& (getCurrentbonusereinformentsItems().get(i).getBonusType()!=TBonusReinformentsType.BONUS_FRIEDCHICKEN)) {
				currentbonusereinformentsItemsNoInstant.add(getCurrentbonusereinformentsItems().get(i));
			}
		}
	}
	
	
	/**
	 * Same lookup as getResourceController, for the shared game data.
	 */
	private DataController getDataController() {
		return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller;
	}
	
}
