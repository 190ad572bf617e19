/*
 * Mutable pair of a galaxy and a level that LevelCalculator keeps as a checkpoint; both fields are
 * 0 until set.
 */
package com.solvirio.microtowerdefense.misc;

public class SavedGalaxyLevel {
	private int galaxy;
	private int level;
	
	public SavedGalaxyLevel() {
		
	}
	
	public int getGalaxy() {
		return galaxy;
	}
	public void setGalaxy(int galaxy) {
		this.galaxy = galaxy;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
