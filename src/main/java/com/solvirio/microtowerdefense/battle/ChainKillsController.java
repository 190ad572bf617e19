/*
 * Turns bursts of kills into chain-kill bonuses. registerKill starts a spree or adds to it.
 * ProcessNextFrame advances a clock, and once more than one second has passed since the last kill
 * it ends the spree and finds the highest tier the spree reached. It then shows a floating label
 * taken from the battle screen's pool, adds that tier's XP and updates the best chain count.
 * registerKill resets the clock whenever a new spree starts, so statetime and lastkill are
 * measured from that spree's first kill.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.battle.helper.UpmovingChainKills;

import java.util.LinkedList;

public class ChainKillsController {

	private final float MAX_DRAW_DOWNCOUNTER = 2;
	
	float statetime = 0f;
	float lastkill = 0f;
	boolean inkillingspree = false;
	int killingspree_count = 0;
	/**
	 * Tier table ordered by ascending kill count. The lookup keeps the last tier whose count is
	 * reached, so new rows must keep this order.
	 */
	LinkedList<ChainKillsItem> items = null;
	
	public ChainKillsController() {
		
		statetime = 0f;
		lastkill = 0f;
		inkillingspree = false;
		killingspree_count = 0;
		items = new LinkedList();
		
		items.add(new ChainKillsItem(10, "GOOD", 300));
		items.add(new ChainKillsItem(13, "VERY GOOD", 400));
		items.add(new ChainKillsItem(16, "ULTRA KILL", 500));
		items.add(new ChainKillsItem(19, "FANTASTIC", 1050));
		items.add(new ChainKillsItem(22, "AWESOME", 1500));
		items.add(new ChainKillsItem(25, "SHOCKING", 2000));
		items.add(new ChainKillsItem(30, "TREMENDOUS", 2550));
		items.add(new ChainKillsItem(35, "IMPRESSIVE", 3150));
		items.add(new ChainKillsItem(40, "EXCELLENT", 4000));
		items.add(new ChainKillsItem(45, "COLOSSAL", 5000));
		items.add(new ChainKillsItem(50, "UNBELIEVABLE", 6000));
		items.add(new ChainKillsItem(55, "INCREDIBLE", 7000));
		items.add(new ChainKillsItem(60, "TREMENDOUS", 8000));
		items.add(new ChainKillsItem(65, "FABULOUS", 9000));
		items.add(new ChainKillsItem(70, "BRILLIANT", 10000));
		items.add(new ChainKillsItem(75, "SUPERB", 11000));
		items.add(new ChainKillsItem(80, "OUTSTANDING", 12000));
		items.add(new ChainKillsItem(85, "MAGNIFICENT", 14000));
		items.add(new ChainKillsItem(90, "OVERWHELMING", 16000));
		items.add(new ChainKillsItem(95, "BREATHTAKING", 18000));
		items.add(new ChainKillsItem(100, "BRUTAL", 20000));
		items.add(new ChainKillsItem(105, "IT'S UNREAL", 30000));
		items.add(new ChainKillsItem(110, "MIND BLOWN", 40000));
		items.add(new ChainKillsItem(115, "IMPOSSIBLE", 50000));
		items.add(new ChainKillsItem(120, "GODLIKE", 100000));
		items.add(new ChainKillsItem(125, "THATS NOT CORRECT:D", 150000));
		items.add(new ChainKillsItem(130, "HOW DID YOU DO THAT?", 200000));
		items.add(new ChainKillsItem(135, "BUT WHY?", 250000));
		items.add(new ChainKillsItem(140, "THIS MUST BE A BUG", 300000));
				
	}
	
	public void ProcessNextFrame(float deltaTime, BattleScreen battleScreen) {
		statetime += deltaTime;

		if (inkillingspree) {
			// A spree ends on the first frame after one second passes with no kill. Example: last
			// kill at 2.3 s means the spree closes once statetime passes 3.3 s.
			if (statetime > lastkill + 1f) { 
				inkillingspree = false;

				// A lone kill is never rewarded. Counts of 2 to 9 reach no tier, so they also show
				// nothing.
				if (killingspree_count > 1) {

					ChainKillsItem current = null;
					// Example: 17 kills match the 10, 13 and 16 rows, and the loop ends holding
					// ULTRA KILL with 500 XP.
					for (int i=0; i<items.size(); i++) {
						if (items.get(i).getKillnum() <= killingspree_count) {
							current = items.get(i);
						}
					}
					
					if (current != null) {							
						UpmovingChainKills mov = (UpmovingChainKills) battleScreen.getUpmovingChainKillsPool().obtain(); 
						
						mov.init(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, current.getName(), killingspree_count, current.getXp(), battleScreen);

						battleScreen.addGeneratedXp(current.getXp());
						// Chains of 30 or more kills also add an emoticon on top of the XP.
						if (killingspree_count >= 30) {
							battleScreen.AddEmoticon();
						}

						if (battleScreen.getBestChainKillCount() < killingspree_count) {
							battleScreen.setBestChainKillCount(killingspree_count);
						}

						battleScreen.getUpmovingChainKills().add(mov);	
																													
					}
				}				
			}
		}
		else {
			// Outside a spree the clock only matters again after registerKill resets it, so it is
			// wrapped here to keep it bounded.
			if (statetime > 1000f) {
				statetime = 0f;
			}
		}
	}

	public void registerKill() {

        // On the first kill the clock and lastkill are both zeroed, so later kills store their
        // time relative to the spree's start.
        if (inkillingspree)
        {
            // chainkill found
            lastkill = statetime;
            killingspree_count++;
        }
        else 
        {
            // new inkillingspree
            inkillingspree = true;
            statetime = 0f;
            lastkill = 0f;
            killingspree_count = 1;
        }
	}
}
