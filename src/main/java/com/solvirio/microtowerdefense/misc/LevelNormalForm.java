/*
 * Immutable result of LevelCalculator.getNormalFormFromLevel: the galaxy, sector and episode that
 * a level falls in, the level's 1-based offset within that episode, and the sizes that bound each
 * of them. The constructor sets every value and only getters expose them.
 */
package com.solvirio.microtowerdefense.misc;

public class LevelNormalForm {

		private final int Galaxy;
		private final int Sector;
		private final int Episode;
		private final int Level;
		private final int MaxLevel;
		private final int MaxEpisode;
		private final int MaxSector;
		private final int GalaxyMaxEpisode;
		/**
		 * Position of the episode across all sectors of its galaxy, out of GalaxyMaxEpisode.
		 */
		private final int GalaxyCurrentEpisode;

		public int getGalaxy() {
			return Galaxy;
		}

		public int getSector() {
			return Sector;
		}

		public int getEpisode() {
			return Episode;
		}

		public int getLevel() {
			return Level;
		}

		public int getMaxLevel() {
			return MaxLevel;
		}

		public int getMaxEpisode() {
			return MaxEpisode;
		}

		public int getGalaxyMaxEpisode() {
			return GalaxyMaxEpisode;
		}

		public int getGalaxyCurrentEpisode() {
			return GalaxyCurrentEpisode;
		}

		public int getMaxSector() {
			return MaxSector;
		}
		
		public LevelNormalForm(int galaxy,int sector,int episode,int level,int maxLevel,int maxEpisode, int maxSector,int galaxyMaxEpisode,int galaxyCurrentEpisode) {
		Galaxy = galaxy;
		Sector = sector;
		Episode = episode;
		Level = level;
		MaxLevel = maxLevel;
		MaxEpisode = maxEpisode;
		MaxSector = maxSector;
		GalaxyMaxEpisode = galaxyMaxEpisode;
		GalaxyCurrentEpisode = galaxyCurrentEpisode;
	}
}
