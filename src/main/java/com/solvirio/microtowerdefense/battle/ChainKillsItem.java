/*
 * Holds one chain-kill tier: the smallest kill count that reaches it, the label to show and the XP
 * it awards.
 */
package com.solvirio.microtowerdefense.battle;

public class ChainKillsItem {

	private int killnum;
	private String name;
	private int xp;

	public ChainKillsItem(int killnum, String name, int xp) {
		setKillnum(killnum);
		this.name = name;
		this.xp = xp;
	}
	
	
	public int getKillnum() {
		return killnum;
	}
	public String getName() {
		return name;
	}
	public int getXp() {
		return xp;
	}

	public void setKillnum(int killnum) {
		this.killnum = killnum;
	}

	
}
