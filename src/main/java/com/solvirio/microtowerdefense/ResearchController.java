/*
 * Keeps an ordered list of research unlocks (towers, powers and drone weapons) and answers three
 * questions from the player's level: whether a tech is unlocked, which unlock comes next, and how
 * far progress toward it has gone. The constructor adds items in unlock order with per-item level
 * steps, then turns those steps into absolute unlock levels. getResearchStatus and getResearchItem
 * read the current level through the running MicroTowerDefense application's DataController. Once
 * every item is passed, progress switches to open-ended power-up levels of 20 levels each.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.battle.helper.ResearchItem;
import com.solvirio.microtowerdefense.battle.helper.ResearchStatus;

import java.util.LinkedList;

public class ResearchController {
	/**
	 * All 36 constants are added exactly once to researchItems in the constructor, so every type
	 * has a list entry.
	 */
	public enum TResearchType {
			RESEARCH_TOWER_CANNON,
			RESEARCH_TOWER_GATLINGGUN,
			RESEARCH_TOWER_DOUBLECANNON,
			RESEARCH_TOWER_SHOTGUNTOWER,
			RESEARCH_TOWER_BOMBER,
			RESEARCH_TOWER_EBOMBER,
			RESEARCH_TOWER_OCTOGUN,
			RESEARCH_TOWER_TWINGATLINGGUN,
			RESEARCH_TOWER_LASER,
			RESEARCH_TOWER_NANO,
			RESEARCH_TOWER_ACID,
			RESEARCH_TOWER_GERICANNON,
			RESEARCH_TOWER_BEAM,
			RESEARCH_TOWER_ZAPPER,
			RESEARCH_TOWER_YZAPPER,
			RESEARCH_TOWER_COINGENERATOR,
			RESEARCH_TOWER_XPGENERATOR,
			RESEARCH_TOWER_FREEZER,
			RESEARCH_TOWER_SHIELD,
			RESEARCH_TOWER_DEFLECTOR,
			RESEARCH_TOWER_DAMAGEMULTIPLIER,
			RESEARCH_POWER_BLACKHOLE,
			RESEARCH_POWER_GRAVITYBOMB,
			RESEARCH_POWER_DRONES,
			RESEARCH_POWER_STONECLOUD,
			RESEARCH_POWER_TELEPORT,
			RESEARCH_POWER_HEALREPAIR,
			RESEARCH_POWER_BOMB,
			RESEARCH_DRONEWEAPON_MELEE,
			RESEARCH_DRONEWEAPON_SHOTGUN,
			RESEARCH_DRONEWEAPON_LASER,
			RESEARCH_DRONEWEAPON_EBOMB,
			RESEARCH_DRONEWEAPON_GATLINGGUN,
			RESEARCH_DRONEWEAPON_YZAPPER,
			RESEARCH_DRONEWEAPON_BEAM,
			RESEARCH_DRONEWEAPON_NANO,
	}
	
	/**
	 * List order is significant: both the cumulative from-level sums and the search for the next
	 * unlock walk it by index.
	 */
	private LinkedList<ResearchItem> researchItems = new LinkedList<ResearchItem>();
	
	/**
	 * Items must be added in the order they unlock, because the loop at the end derives each
	 * item's from-level from the running total of steps before it. If getNextLevel() returns the
	 * fourth constructor argument, the seven zero-step items all unlock at level 1.
	 */
	public ResearchController() {		
		//Basic features:
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_DRONES,
                "Bonus Drones",
                "-",
                0));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_BOMB,
                "Bonus Bomb",
                "-",
                0));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_FREEZER,
                "Freezer tower",
                "Slows down enemies, also causes small damage, it's really important for win.",
                0));		
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_CANNON,
                "Cannon tower",
                "-",
                0));		
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_COINGENERATOR,
                "Coin generator",
                "It's necessary to establish your economy, this is the main source of money.",
                0));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_MELEE,
                "Drone weapon melee",
                "-",
                0));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_HEALREPAIR,
                "Bonus heal and repair",
                "-",
                0));
        
        // From here every step is positive, which is what lets getResearchStatus and
        // getResearchItem pick an item as the next unlock; zero-step items are never chosen there.
        this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_DEFLECTOR,
                "Deflector tower",
                "Deflects enemy bullets, the effect of the towers is cumulative, so with multiple towers a stronger defense can be formed.",
                1));
        this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_BOMBER,
                "Bomber tower",
                "Powerful tower with splash or area damage. It can be created by upgrading Cannon towers.",
                1));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_TELEPORT,
                "Bonus teleport",
                "Teleport enemies to random places, it can disturb enemy units, they loose their last checkpoints.  Not effective against large units.",
                2));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_DOUBLECANNON,
                "Double cannon tower",
                "More powerful than cannon tower, fires two bullets simultaneously.",
                2));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_SHOTGUN,
                "Drone weapon shotgun",
                "Your drones now can use shotguns. You can change this at Upgrades menu.",
                3));			
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_STONECLOUD,
                "Bonus stone cloud",
                "Turns all enemies to massive stones that can cause damage to other enemies, deadly power. Not effective against large units.",
                3));		
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_XPGENERATOR,
                "XP generator tower",
                "Generate XP to all towers, It's automatically upgrades all your towers. It can be created by upgrading Coin generators.",
                3));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_SHIELD,
                "Shield tower",
                "It's decreases the damage that your units and towers suffer. Only one can be built at a time.",
                4));
        this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_LASER,
                "Drone weapon laser",
                "Your drones now can use the high accurancy lasers. You can change this at Upgrades menu.",
                4));       
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_GRAVITYBOMB,
                "Bonus gravity bomb",
                "Smashes everything within a range, one the most effective power. You can combine it with other powers to increase efficiency.",
                4));		
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_LASER,
                "Laser tower",
                "This is the \"advanced\" tower, high precision, deadly power, countless upgrades.",
                5));		       
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_DAMAGEMULTIPLIER,
                "Damage multiplier tower",
                "Doubles your units and towers attacking power, its not cumulative with other damage multipliers.",
                5));	
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_POWER_BLACKHOLE,
                "Bonus black hole",
                "Creates a black hole that destroys everything in it's range. Not effective against large units.",
                5));	
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_SHOTGUNTOWER,
                "Shotgun tower",
                "Fires six bullets simultaneously. Most powerful cannon tower.",
                6));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_EBOMB,
                "Drone weapon e-bomb",
                "Now you can equip your drones with ebombs to cause mass damage to the enemy.",
                6));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_GATLINGGUN,
                "Gatlinggun tower",
                "Gatling tower destroys enemies with high-caliber rounds. Due to its high rate of fire, it is one of the deadliest towers.",
                6));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_GATLINGGUN,
                "Drone weapon gatling cannon",
                "Your drones now can use the \"deadly\" gatling gun.",
                7));		
        this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_EBOMBER,
                "E-bomber tower",
                "Fires multiple bombs, all with splash damage. Slow rate of fire, but it is a very potent tower, especially against kwarg units.",
                7));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_ACID,
                "Acid tower",
                "Acid shooting tower, splash effect, very effective against kwargs and creatures.",
                7));		

		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_BEAM,
                "Beam tower",
                "Shots deadly ray to it's target, deadly rate of fire and accuracy.",
                8));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_ZAPPER,
                "Zapper tower",
                "Uses deadly electric rays, it can damages multiple enemies simultaneously.",
                8));
        this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_YZAPPER,
                "Drone weapon y-zapper",
                "Equip your drones with deadly Y-Zapper weapons to damage more enemies simultaneously.",
                9));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_OCTOGUN,
                "Octogun tower",
                "Fires eight bullets with normal damage in all directions. Use it wisely, this can be a very powerful tower.",
                9));	
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_BEAM,
                "Drone weapon beam",
                "Your drones now can use the vaporizing beam gun.",
                9));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_TWINGATLINGGUN,
                "Twin gatlinggun tower",
                "Double guns, double fun! Very useful against high speed enemies.",
                10));			
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_GERICANNON,
                "Geri cannon tower",
                "Fires four bombs into all directions, and a massive goo that damages everything. Very effective against ships.",
                10));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_DRONEWEAPON_NANO,
                "Drone weapon nano",
                "Your drones now can use the nano gun.",
                10));
		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_YZAPPER,
                "Y-Zapper tower",
                "Upgraded zapper tower, it can damages more enemies simultaneously, more useful against kwargs.",
                10));

		this.researchItems.add(new ResearchItem(TResearchType.RESEARCH_TOWER_NANO,
                "Nano tower",
                "This tower uses nano robots to destroy aliens, very effective against all type of units.",
                10));
		
		
		// Each item unlocks at the cumulative sum of the preceding level steps
		int vtemplevel = 1;
		// The running sum includes the item's own step before it is stored, so from-level is 1
		// plus the steps up to and including that item. Assuming steps of 0,0,0,0,0,0,0,1,1,2 for
		// the first ten items, the seven basics get level 1, deflector 2, bomber 3 and teleport 5.
		for (int a=0; a < this.researchItems.size(); a++) {
			vtemplevel += this.researchItems.get(a).getNextLevel();
			this.researchItems.get(a).setFromLevel(vtemplevel);
		}
		
	}
	
	/**
	 * Scans for the first entry of the given type and compares its from-level with vfromlevel.
	 * Equality counts as available: with teleport at level 5, a vfromlevel of 5 returns true and 4
	 * returns false.
	 */
	public boolean getIsTechAvaiableFromLevel(TResearchType vtechtype, int vfromlevel) {
		for (int a=0; a < researchItems.size(); a++) {
			if (researchItems.get(a).getResearchType() == vtechtype) {
				if (researchItems.get(a).getFromLevel() <= vfromlevel) {
					return true;
				} else {
					return false;
				}
			}
		}
		// Reached only when no entry matches. Since every enum constant is listed, that happens
		// only for a null type, which is treated as available.
		return true;
	}
	
	/**
	 * Builds progress text and a percentage for the UI. It finds the first item with a positive
	 * step whose from-level is at least the current level. vfromlevel keeps the from-level of the
	 * last item skipped over, and progress is measured from that value.
	 */
	public ResearchStatus getResearchStatus() {
		ResearchStatus vresearchstatus = new ResearchStatus();
		int vcurlevel = this.getDataController().getLocalAdminDatas().getCurrentLevel();
		int vnextpos = -1;
		int vfromlevel = 0;
		for (int a=0; a < this.researchItems.size(); a++) {
			// The >= keeps an item as "next" on the very level it unlocks. With the step values
			// above and current level 4, the scan skips through bomber (from-level 3) and stops at
			// teleport (from-level 5, step 2), leaving vfromlevel at 3.
			if ((this.researchItems.get(a).getFromLevel() >= vcurlevel) && (this.researchItems.get(a).getNextLevel() > 0)) {
				vnextpos = a;
				break;
			} else {
				vfromlevel = this.researchItems.get(a).getFromLevel();
			}
		}
		
		// No next item means the current level is beyond the last item's from-level, because the
		// last item has a positive step. The difference L from that from-level is therefore at
		// least 1.
		if (vnextpos < 0) {
			vresearchstatus.setStatusPercent(100);
			
			// Each power-up level spans 20 levels. L=1..20 gives power-up 1, and L=25 gives
			// ceil(25/20)=2.
			int powerlevel = (int)Math.ceil((float)(vcurlevel - this.researchItems.getLast().getFromLevel()) / (float)20);
			vresearchstatus.setStatusText("Power-up level " + powerlevel + ": ");
			
			// A remainder of 0 marks the final level of a block and is shown as full. L=20 gives
			// 20*5=100 percent, and L=25 gives 5*5=25 percent.
			int percent = (vcurlevel - this.researchItems.getLast().getFromLevel()) % 20;
			vresearchstatus.setStatusPercent((int)((percent != 0 ? percent : 20) * 5));
			
			// The first power-up level points back to the last research item's text; later levels
			// point to the previous power-up level.
			if (powerlevel == 1) {
				if (this.researchItems.size() > 0) {
					vresearchstatus.setPrevStatusText(this.researchItems.get(this.researchItems.size() - 1).getResearchText());
				} else {
					vresearchstatus.setPrevStatusText("-");
				}
			} else {
				vresearchstatus.setPrevStatusText("Power-up level " + (powerlevel - 1));
			}
			vresearchstatus.setNextStatusText("Power-up level " + (powerlevel + 1));
			
		} else {
			// Progress is measured against the next item's step. In the level-4 example,
			// vcurrent=4-3=1 and the step is 2, giving (int)(0.5*100)=50. At level 5 it gives 100.
			int vcurrent = vcurlevel - vfromlevel;
			// The float division is truncated by the int cast, so a fraction like 1/3 shows as 33.
			// The zero case skips the division entirely.
			vresearchstatus.setStatusPercent((vcurrent != 0 ? (int)((float)vcurrent / this.researchItems.get(vnextpos).getNextLevel()*100) : 0));
			vresearchstatus.setStatusText(researchItems.get(vnextpos).getResearchText() + ":");
			
			// The first candidate item has no predecessor in the list, so a dash is shown instead.
			if ((vnextpos-1) >= 0) {
				vresearchstatus.setPrevStatusText(researchItems.get(vnextpos-1).getResearchText());
			} else {
				vresearchstatus.setPrevStatusText("-");
			}
			
			// When the next item is the last one in the list, the following label names the first
			// power-up level, which the other branch takes over with.
			if ((vnextpos+1) < this.researchItems.size()) {
				vresearchstatus.setNextStatusText(researchItems.get(vnextpos+1).getResearchText());
			} else {
				vresearchstatus.setNextStatusText("Power-up level 1");
			}	
		}

		return vresearchstatus;
	}
	
	/**
	 * Uses the same search as getResearchStatus to return the upcoming unlock. It returns null
	 * once the current level has passed the last item's from-level.
	 */
	public ResearchItem getResearchItem() {
		ResearchItem vresearchitem = null;
		int vcurlevel = this.getDataController().getLocalAdminDatas().getCurrentLevel();
		int vnextpos = -1;
		for (int a=0; a < this.researchItems.size(); a++) {
			if ((this.researchItems.get(a).getFromLevel() >= vcurlevel) && (this.researchItems.get(a).getNextLevel() > 0)) {
				vnextpos = a;
				break;
			}
		}
		if (vnextpos < 0) {
			vresearchitem = null;
		} else {
			vresearchitem = this.researchItems.get(vnextpos);
		}
		
		return(vresearchitem);
	}

    /**
     * Casts libGDX's global application listener to MicroTowerDefense to reach its datacontroller
     * field. A listener of any other class throws ClassCastException.
     */
    private DataController getDataController() {
        Application app = Gdx.app;
        return ((MicroTowerDefense)app.getApplicationListener()).datacontroller;
    }
}
