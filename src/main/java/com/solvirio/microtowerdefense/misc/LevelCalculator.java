/*
 * Converts between one running level number and a position of galaxy, sector, episode and level
 * within the episode. The size of each galaxy, sector and episode comes from reseeding MdMath's
 * generator with the position itself. getLevelFromNormalForm adds up episode sizes up to a
 * position, and getNormalFormFromLevel walks forward one episode at a time until the total reaches
 * a level. Both record checkpoints every 50 galaxies in the static savedGalaxyLevels list and
 * resume from the nearest one. Each size lookup reseeds the global generator, which changes what
 * other MdMath users draw next.
 */
package com.solvirio.microtowerdefense.misc;

import com.solvirio.microtowerdefense.math.MdMath;

import java.util.LinkedList;

public class LevelCalculator {

	/**
	 * Galaxy 1 always has 4 sectors; any other galaxy reseeds with 16983 plus the galaxy number
	 * and adds a draw to 3.
	 */
	public static int getMaxSector (int galaxy) {
		int result = 4; //4
		if (galaxy == 1)
			return result;
		MdMath.set_random_seed(16983+galaxy);
		result = 3+MdMath.get_random(3);
		return result;
	}
	
	/**
	 * Seeds with 16983 + galaxy*15 + sector and adds a get_random(2) draw to 3; the galaxy 1
	 * branch computes the same thing as the other path.
	 */
	public static int getMaxEpisode (int galaxy, int sector) {
		int result = 3; //3
		MdMath.set_random_seed(16983+galaxy*15+sector); //add galaxy to seed
		if (galaxy == 1) {
			result += MdMath.get_random(2); // same as the other galaxies
			return result;
		}		
		result += MdMath.get_random(2);
		return result;
	}
	
	/**
	 * Same sum as the public overload, but the sector count comes from the caller, which already
	 * holds it; sectors are numbered from 1.
	 */
	private static int getGalaxyEpisodeCount (int galaxy,int sectorCount) {
		int result = 0;
		for (int i=0;i<sectorCount;i++) {
			result += getMaxEpisode(galaxy,i+1);	
		}
		return result;
	}
	
	public static int getGalaxyEpisodeCount (int galaxy) {
		int result = 0;
		int max_sector = getMaxSector(galaxy);
		for (int i=0;i<max_sector;i++) {
			result += getMaxEpisode(galaxy,i+1);	
		}
		return result;
	}
	
	/**
	 * Seeds with 16983 + 225*galaxy + 15*sector + episode and returns (1 + draw) * 5, so episode
	 * sizes are multiples of 5; galaxy 1 draws from get_random(2), other galaxies from
	 * get_random(3).
	 */
	public static int getMaxLevel (int galaxy, int sector, int episode) {
		int result = 1;
		int facilityFactor = 5;
		MdMath.set_random_seed(16983+15*15*galaxy+15*sector+episode); //add galaxy, sector and episode to the seed
		if (galaxy == 1) {
			result += MdMath.get_random(2);
			return result*facilityFactor;
		}		
		result += MdMath.get_random(3);
		return result*facilityFactor;
	}
	
	/**
	 * Each checkpoint pairs a galaxy with the number of levels in all galaxies before it; the list
	 * is created lazily and only grows.
	 */
	public static LinkedList<SavedGalaxyLevel> savedGalaxyLevels = null;
	/**
	 * Scans from the newest entry, skips checkpoints above the galaxy and keeps the smallest gap,
	 * stopping once a gap is 50 or less. Example: with checkpoints 1, 51 and 101, galaxy 120 picks
	 * 101 at once, while galaxy 30 skips 101 and 51 and picks 1. If nothing fits it returns a new
	 * (-1, -1) entry.
	 */
	private static SavedGalaxyLevel getNearestSavedGalaxyFromGalaxy (int galaxy) {
		if (savedGalaxyLevels == null)
			savedGalaxyLevels = new LinkedList<SavedGalaxyLevel>();
		int distance = 10000;
		int theonechosen = -1;
		for (int i=savedGalaxyLevels.size()-1;i >= 0;i--) {
			if (savedGalaxyLevels.get(i).getGalaxy() > galaxy) continue;
			int temp_distance = galaxy-savedGalaxyLevels.get(i).getGalaxy();
			if (temp_distance < distance || theonechosen == -1) {
				theonechosen = i;
				distance = temp_distance;
			}
			if (distance <= 50)
				break;
		}
		SavedGalaxyLevel result;
		if (theonechosen == -1) {
			result = new SavedGalaxyLevel();
			result.setGalaxy(-1);
			result.setLevel(-1);
		} else
			result = savedGalaxyLevels.get(theonechosen);
		return result;
	}
	
	private static SavedGalaxyLevel getNearestSavedGalaxyFromLevel (int level) {
		if (savedGalaxyLevels == null)
			savedGalaxyLevels = new LinkedList<SavedGalaxyLevel>();
		int distance = 10000;
		int theonechosen = -1;
		for (int i=savedGalaxyLevels.size()-1;i >= 0;i--) {
			if (savedGalaxyLevels.get(i).getLevel() > level) continue;
			int temp_distance = level-savedGalaxyLevels.get(i).getGalaxy();
			if (temp_distance < distance || theonechosen == -1) {
				theonechosen = i;
				distance = temp_distance;
			}
			if (distance <= 50)
				break;
		}
		SavedGalaxyLevel result;
		if (theonechosen == -1) {
			result = new SavedGalaxyLevel();
			result.setGalaxy(-1);
			result.setLevel(-1);
		} else
			result = savedGalaxyLevels.get(theonechosen);
		return result;
	}
	
	/**
	 * A galaxy that already has a checkpoint keeps its first entry and nothing is added; the
	 * caller must have created the list.
	 */
	private static void SaveGalaxyLevel (int galaxy,int level) {
		int thepos = -1;
		for (int i=0;i<savedGalaxyLevels.size();i++) {
			if (savedGalaxyLevels.get(i).getGalaxy() == galaxy) {
				thepos = i;
			}
		}
		if (thepos == -1) {
			SavedGalaxyLevel temp = new SavedGalaxyLevel();
			temp.setLevel(level);
			temp.setGalaxy(galaxy);
			savedGalaxyLevels.add(temp);			
		}
	}
	
	/**
	 * Resumes from the checkpoint's level total and adds each episode's size in order until it
	 * reaches the wanted episode, then adds the level. Example: if episode (1,1,1) holds 10
	 * levels, position (1,1,2,3) gives 10 + 3 = 13. A sector or episode the galaxy lacks never
	 * matches, so the result is the total through the end of that galaxy, without the level.
	 */
	public static int getLevelFromNormalForm(int galaxy,int sector,int episode,int level) {	
		if (savedGalaxyLevels == null)
			savedGalaxyLevels = new LinkedList<SavedGalaxyLevel>();
		SavedGalaxyLevel savg = getNearestSavedGalaxyFromGalaxy(galaxy);
		int levelResult = savg.getLevel();
		// Checkpoint galaxies are 1-based while j is 0-based, so this restarts at the checkpoint
		// galaxy itself; the -1 sentinel clamps to galaxy 1 and a total of 0.
		int g = savg.getGalaxy()-1;
		if (g < 0) g = 0;
		if (levelResult < 0) levelResult = 0;
		for (int j=g;j<galaxy;j++) { //for each galaxy until the needed level
			// j = 0, 50, 100 record galaxies 1, 51, 101, each with the levels of all earlier
			// galaxies.
			if (j % 50 == 0) //save up every 50 galaxies
				SaveGalaxyLevel(j+1,levelResult);
			int c;
			int max_sector = getMaxSector(j+1);
			for (int i=0;i<max_sector;i++) { //for each sector
				c = i + 1;
				int max_episode = getMaxEpisode(j+1,c);
				for (int k=0;k<max_episode;k++) { //for each episode
					if ((j+1) == galaxy && c == sector && k+1 == episode) { //see if it's the looked for level
						return levelResult+level;						
					}
					int max_level = getMaxLevel(j+1,c,k+1); //no it isn't
					levelResult += max_level;
				}
			}
		}
		return levelResult;
	}
	
	/**
	 * Adds each episode's whole size to Level until it reaches or passes the wanted level, then
	 * removes the overshoot from the last episode. Example: with episodes of 10 and 5 levels,
	 * level 13 stops at Level 15, giving currentLevel = 5 - 15 + 13 = 3 in episode 2, which is the
	 * inverse of 13 above.
	 */
	public static LevelNormalForm getNormalFormFromLevel (int level) {
		int GalaxyMaxEpisode;
		int galaxyCurrentEpisodeCount;	
		if (level <= 0) level = 1;
		
		SavedGalaxyLevel savg = getNearestSavedGalaxyFromLevel(level-1);
		int nearestLevel = savg.getLevel();
		int nearestGalaxy = savg.getGalaxy()-1;
		if (nearestGalaxy < 0) nearestGalaxy = 0;
		if (nearestLevel < 0) nearestLevel = 0;
		
		// The -1 bounds make the first pass roll over episode, sector and galaxy at once, which
		// enters the checkpoint galaxy with fresh bounds.
		int MaxSector = -1;
		int MaxEpisode = -1;
		int MaxLevel = -1;
		
		int Galaxy = nearestGalaxy;
		int Sector = 0;
		int Episode = 0;
		int Level = nearestLevel;
		int currentLevel = 0;
		
		//the saved galaxy levels let the search start near the wanted level instead of at the first galaxy
		
		GalaxyMaxEpisode = 0;
		// 1-based index of the episode across all sectors of its galaxy; it is incremented on each
		// advance and reset to 1 when a galaxy starts.
		galaxyCurrentEpisodeCount = 1;
		
		while (Level < level) {
			if (currentLevel >= MaxLevel) {
				Episode += 1;
				galaxyCurrentEpisodeCount += 1;
				if (Episode > MaxEpisode) {
					Sector += 1;
					if (Sector > MaxSector) {
						Galaxy += 1;
						// Runs before any of the new galaxy's levels are added, so Level here is
						// the total of the earlier galaxies.
						if ((Galaxy-1) % 50 == 0)
							SaveGalaxyLevel(Galaxy,Level);
						MaxSector = getMaxSector(Galaxy);
						GalaxyMaxEpisode = getGalaxyEpisodeCount(Galaxy,MaxSector);
						galaxyCurrentEpisodeCount = 1;
						Sector = 1;
					}
					MaxEpisode = getMaxEpisode(Galaxy,Sector);
					Episode = 1;
				}
				MaxLevel = getMaxLevel(Galaxy,Sector,Episode);
				currentLevel = 0;
			}
			if (MaxLevel != -1) {
				currentLevel += MaxLevel;
				Level += MaxLevel;
			}
		}
		
		if (Level > level)
			currentLevel = currentLevel - Level + level;
		LevelNormalForm result = new LevelNormalForm(Galaxy,Sector,Episode,currentLevel,MaxLevel,MaxEpisode,MaxSector,GalaxyMaxEpisode,galaxyCurrentEpisodeCount);	
		return result;
	}
}
