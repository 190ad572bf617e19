/*
 * Presents a StoryBase's text sections with their placeholders replaced by live game names. The
 * caller must set a StoryBase and a part before any text getter is called. The replacement values
 * are not this object's fields: they are read from the StoryFullData and other objects held by the
 * application's DataController, which is reached through the running libGDX application listener.
 * The remaining fields are plain settable state for the current episode.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.misc.Functions;

public class StoryFullData {
	/**
	 * Each constant names one StoryBase text field that has a matching getter here.
	 */
	public static enum TStoryPart {
		STORYBEGIN,
		STORYEND,
		STORYBEFOREEND,
		STORYENDCONTINUE,
		STORYBEGINCONTINUE,
	}

	/**
	 * Only stored and returned in this class.
	 */
	private int episodeseed;
	private StoryBase storyBase;
	private TStoryPart storyPart;
	private String GalaxyName = "";
	private String GalaxyBossName = "";
	private String PreviousGalaxyBossName = "";
	private String NextGalaxyBossName = "";
	private String TargetName = "";
	
	private String TargetalienName = "";
	private String TargetalienName2 = "";
	private String EpisodeName = "";
	
	private int MaxEpisode = 1;
	private int CurrentEpisode = 1;
	
	
	public String getGalaxyBossName() {
		return GalaxyBossName;
	}

	public String getPreviousGalaxyBossName() {
		return PreviousGalaxyBossName;
	}

	public String getNextGalaxyBossName() {
		return NextGalaxyBossName;
	}

	public void setGalaxyBossName(String galaxyBossName) {
		GalaxyBossName = galaxyBossName;
	}

	public void setPreviousGalaxyBossName(String previousGalaxyBossName) {
		PreviousGalaxyBossName = previousGalaxyBossName;
	}

	public void setNextGalaxyBossName(String nextGalaxyBossName) {
		NextGalaxyBossName = nextGalaxyBossName;
	}

	/**
	 * Each placeholder is replaced across the whole text by a value fetched when the call is made.
	 * The <br> forms are handled longest first, so "A<br>  B" becomes "A\n\rB". If "<br>" were
	 * replaced first, the two spaces after it would remain.
	 */
	private String replaceNames(String text) {
		return text.
				replace("<galaxy name>",getDataController().getLocalAdminDatas().getStoryData().getGalaxyName()).
				replace("<galaxy enemy boss name>",getDataController().getLocalAdminDatas().getStoryData().getGalaxyBossName()).
				replace("<previous galaxy enemy boss name>",getDataController().getLocalAdminDatas().getStoryData().getPreviousGalaxyBossName()).
				replace("<next galaxy enemy boss name>",getDataController().getLocalAdminDatas().getStoryData().getNextGalaxyBossName()).
				replace("<enemy race name>",getDataController().getLocalAdminDatas().getCurretnEnemyRace().getName()).
				replace("<br>  ","\n\r").
				replace("<br> ","\n\r").
				replace("<br>","\n\r").
				replace("<briefperson title>",Functions.getRankName(getDataController().getLocalAdminDatas().getBriefperson().getRank())).
				replace("<target name>",getDataController().getLocalAdminDatas().getStoryData().getTargetName()
				).replace("<episode title>",getDataController().getLocalAdminDatas().getStoryData().getEpisodeName())
				;
				
	}
	
	/**
	 * For a file "s1.txt" and part STORYBEGIN, this gives "s1.txt:\n\rSTORYBEGIN index: " followed
	 * by the DataController's demo story index. It throws NullPointerException if no StoryBase is
	 * set.
	 */
	public String getFileNameAndPartText() {
		return storyBase.getFileName() + ":\n\r"+ this.storyPart + " index: "  + getDataController().getDemoStoryIndex(); 
	}
	
	
	/**
	 * storyBase is null until setStoryBase is called, so each text getter needs it to be set
	 * first.
	 */
	public String getStoryBegin() {
		return replaceNames(storyBase.getStoryBegin());
	}

	public String getStoryBeginContinue() {
		return replaceNames(storyBase.getStoryBeginContinue());
	}

	public String getStoryEnd() {
		return replaceNames(storyBase.getStoryEnd());
	}


	public String getStoryEndContinue() {
		return replaceNames(storyBase.getStoryEndContinue());
	}


	public String getStoryBeforeEnd() {
		return replaceNames(storyBase.getStoryBeforeEnd());
	}

	public int getMaxEpisode() {
		return MaxEpisode;
	}

	public void setMaxEpisode(int maxEpisode) {
		MaxEpisode = maxEpisode;
	}

	public int getCurrentEpisode() {
		return CurrentEpisode;
	}

	public void setCurrentEpisode(int currentEpisode) {
		CurrentEpisode = currentEpisode;
	}

	/**
	 * This getter is private, but replaceNames can still call it on the StoryFullData returned by
	 * the DataController, because that object is of this same class.
	 */
	private String getGalaxyName() {
		return GalaxyName;
	}

	public void setGalaxyName(String galaxyName) {
		this.GalaxyName = galaxyName;
	}

	public void setEpisodeSeed(int episodeseed) {
		this.episodeseed = episodeseed;
	}
	
	public int getEpisodeSeed() {
		return episodeseed;
	}
	
	public String getTargetName() {
		return TargetName;
	}

	public String getTargetAlienName() {
		return TargetalienName;
	}

	public void setTargetAlienName(String targetAlienName) {
		this.TargetalienName = targetAlienName;
	}

	public String getTargetAlienName2() {
		return TargetalienName2;
	}

	public void setTargetAlienName2(String targetAlienName2) {
		this.TargetalienName2 = targetAlienName2;
	}

	public void setTargetName(String targetName) {
		this.TargetName = targetName;
	}

	public String getEpisodeName() {
		return EpisodeName;
	}

	public void setEpisodeName(String episodeName) {
		this.EpisodeName = episodeName;
	}

	public StoryBase getStoryBase() {
		return storyBase;
	}

	public void setStoryBase(StoryBase storyBase) {
		this.storyBase = storyBase;
	}

	public TStoryPart getStoryPart() {
		return storyPart;
	}

	public void setStoryPart(TStoryPart storyPart) {
		this.storyPart = storyPart;
	}
	
	/**
	 * This assumes that Gdx.app is set and that its listener is a MicroTowerDefense; any other
	 * listener type causes a ClassCastException.
	 */
	private DataController getDataController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}

}
