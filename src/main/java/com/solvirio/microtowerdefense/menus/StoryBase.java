/*
 * Holds one story's text sections and the settings read for it, turning loose text values into
 * enum constants or numbers. Each enum setter trims and lower-cases its argument, compares it with
 * fixed keywords and keeps a default when nothing matches. Each numeric setter parses an integer
 * and falls back to a default on any failure. The constructor runs every enum setter with an empty
 * string so that each enum field holds its default instead of null from the start.
 */
package com.solvirio.microtowerdefense.menus;

public class StoryBase {

	/**
	 * Set by setTarget; AREA is both a keyword and the fallback for unmatched text.
	 */
	public enum TARGETTYPE{
		AREA,
		HUMANBASE,
		HUMAN_FEMALE,
		HUMAN_MALE,
		ALIEN,
		TWO_ALIEN,
		EPISODEENEMY
	}
	
	/**
	 * Set by setEndingtype; BASIC is the fallback.
	 */
	public enum EPISODEENDINGTYPE {
		BASIC,
		AREA
	}

	/**
	 * Set by setStoryType; NORMAL is the fallback.
	 */
	public enum STORYTYPE {
		NORMAL,
		SECTOREND,
		GALAXYEND,
		NEWENEMY
	}
	
	/**
	 * Set by setAfterFinalBoss; NONE is the fallback.
	 */
	public enum AFTERFINALBOSS {
		ESCAPE,
		INFOCAPSULA,
		HUMANCAPSULA,
		NONE
	}
	
        /**
         * Set by setMonitorType; ENEMIES is the fallback, and each constant has its own lower-case
         * keyword.
         */
        public static enum MONITORIMAGETYPE {
                ENEMIES,
                INFORMATION,
                SPY,
                BASE,
                DAMAGEDBASE,
                AREA,
                SCIENTIST_MALE,
                SCIENTIST_FEMALE,
                ADMIRAL_MALE,
                ADMIRAL_FEMALE,
                CAPTAIN_MALE,
                CAPTAIN_FEMALE,
                COMMANDO_MALE,
                COMMANDO_FEMALE
        };
        
	/**
	 * The constructor does not set this, so it reads 0 until setBriefPersonMimimumLevel runs; that
	 * setter falls back to 1.
	 */
	private int BriefPersonMimimumLevel;
	/**
	 * These five enum fields are null only until the constructor's setter calls replace them with
	 * defaults.
	 */
	private MONITORIMAGETYPE MonitorType = null;
	private AFTERFINALBOSS AfterFinalBoss = null;
	private TARGETTYPE Target = null;
	private STORYTYPE StoryType = null;
	private EPISODEENDINGTYPE Endingtype = null;
	private String FileName="";
	private String StoryBegin = "";
	private String StoryBeginContinue = "";
	private String StoryBeforeEnd = "";
	private String StoryEnd = "";	
	private String StoryEndContinue = "";
	/**
	 * Falls back to 1 both here and in setReadedMaxEpisode when parsing fails.
	 */
	private int ReadedMaxEpisode = 1;
	/**
	 * Falls back to 0 both here and in setFixedGalaxy when parsing fails.
	 */
	private int fixedgalaxy = 0;
	
	/**
	 * An empty string matches no keyword, so the enum fields end up as NORMAL, AREA, BASIC,
	 * ENEMIES and NONE. The text parts other than storyBegin become empty strings. storyBegin is
	 * stored exactly as passed, and the file name can only be set here.
	 */
	public StoryBase(String storyBegin,String _FileName) {
		setFileName(_FileName);
		setStoryType("");
		setTarget("");
		setEndingtype("");
		setMonitorType("");
		setAfterFinalBoss("");
		
		setStoryBegin(storyBegin);
		setStoryBeginContinue("");
		setStoryBeforeEnd("");
		setStoryEnd("");
		setStoryEndContinue("");

		}

	public String getStoryEnd() {
		return StoryEnd;
	}

	public void setStoryEnd(String storyEnd) {
		StoryEnd = storyEnd;
	}

	public String getStoryEndContinue() {
		return StoryEndContinue;
	}

	public void setStoryEndContinue(String storyEndContinue) {
		this.StoryEndContinue = storyEndContinue;
	}

	public String getStoryBeforeEnd() {
		return StoryBeforeEnd;
	}

	public void setStoryBeforeEnd(String storyBeforeEnd) {
		this.StoryBeforeEnd = storyBeforeEnd;
	}

	public String getStoryBegin() {
		return StoryBegin;
	}

	public void setStoryBegin(String storyBegin) {
		this.StoryBegin = storyBegin;
	}

	public String getStoryBeginContinue() {
		return StoryBeginContinue;
	}

	public void setStoryBeginContinue(String storyBeginContinue) {
		this.StoryBeginContinue = storyBeginContinue;
	}
	
	/**
	 * Each comparison uses trimmed, lower-cased text, so " GalaxyEnd " gives GALAXYEND and
	 * "finale" stays NORMAL. A null argument throws NullPointerException from trim.
	 */
	public void setStoryType(String type) {
		StoryType = STORYTYPE.NORMAL;
		if (type.trim().toLowerCase().equals("newenemy")) {
			StoryType = STORYTYPE.NEWENEMY;
		} else
		if (type.trim().toLowerCase().equals("normal")) {
			StoryType = STORYTYPE.NORMAL;
		} else
		if (type.trim().toLowerCase().equals("galaxyend")) {
			StoryType = STORYTYPE.GALAXYEND;
		} else
		if (type.trim().toLowerCase().equals("sectorend")) {
			StoryType = STORYTYPE.SECTOREND;
		}
	}

	public EPISODEENDINGTYPE getEndingtype() {
		return Endingtype;
	}

	/**
	 * Only "area" changes the result. Any other text, such as "Basic" or "", leaves BASIC.
	 */
	public void setEndingtype(String type) {
		Endingtype = EPISODEENDINGTYPE.BASIC;
		if (type.trim().toLowerCase().equals("basic")) {
			Endingtype = EPISODEENDINGTYPE.BASIC;
		} else 
		if (type.trim().toLowerCase().equals("area")) {
			Endingtype = EPISODEENDINGTYPE.AREA;
		}
	}

	public TARGETTYPE getTarget() {
		return Target;
	}

	/**
	 * Keywords keep their underscores: "Two_Alien" gives TWO_ALIEN, but "two alien" matches
	 * nothing and stays AREA.
	 */
	public void setTarget(String target) {
		Target = TARGETTYPE.AREA;
		if (target.trim().toLowerCase().equals("area")) {
			Target = TARGETTYPE.AREA;
		} else
		if (target.trim().toLowerCase().equals("humanbase")) {
			Target = TARGETTYPE.HUMANBASE;
		} else
		if (target.trim().toLowerCase().equals("human_female")) {
			Target = TARGETTYPE.HUMAN_FEMALE;
		} else
		if (target.trim().toLowerCase().equals("human_male")) {
			Target = TARGETTYPE.HUMAN_MALE;
		} else 
		if (target.trim().toLowerCase().equals("alien")) {
			Target = TARGETTYPE.ALIEN;
		} else
		if (target.trim().toLowerCase().equals("two_alien")) {
			Target = TARGETTYPE.TWO_ALIEN;
		} else
		if (target.trim().toLowerCase().equals("episodeenemy")) {
			Target = TARGETTYPE.EPISODEENEMY;
		} 
	}

	public MONITORIMAGETYPE getMonitorType() {
		return MonitorType;
	}

	public AFTERFINALBOSS getAfterFinalBoss() {
		return AfterFinalBoss;
	}

        /**
         * Each constant is reached by its own name in lower case; for example "Scientist_Female "
         * gives SCIENTIST_FEMALE. Anything else leaves ENEMIES.
         */
        public void setMonitorType(String type) {
                MonitorType = MONITORIMAGETYPE.ENEMIES;
                if (type.trim().toLowerCase().equals("enemies")) {
                        MonitorType = MONITORIMAGETYPE.ENEMIES;
                } else 
                if (type.trim().toLowerCase().equals("information")) {
                        MonitorType = MONITORIMAGETYPE.INFORMATION;
                } else 
                if (type.trim().toLowerCase().equals("base")) {
                        MonitorType = MONITORIMAGETYPE.BASE;
                } else
                if (type.trim().toLowerCase().equals("damagedbase") ) {
                        MonitorType = MONITORIMAGETYPE.DAMAGEDBASE;
                } else
                if (type.trim().toLowerCase().equals("spy")) {
                        MonitorType = MONITORIMAGETYPE.SPY;
                } else
                if (type.trim().toLowerCase().equals("area")) {
                        MonitorType = MONITORIMAGETYPE.AREA;
                } else
                if (type.trim().toLowerCase().equals("scientist_female") ) {
                        MonitorType = MONITORIMAGETYPE.SCIENTIST_FEMALE;
                } else
                if (type.trim().toLowerCase().equals("scientist_male") ) {
                        MonitorType = MONITORIMAGETYPE.SCIENTIST_MALE;
                } else
                if (type.trim().toLowerCase().equals("commando_female") ) {
                        MonitorType = MONITORIMAGETYPE.COMMANDO_FEMALE;
                } else
                if  (type.trim().toLowerCase().equals("commando_male") ) {
                        MonitorType = MONITORIMAGETYPE.COMMANDO_MALE;
                } else
                if (type.trim().toLowerCase().equals("captain_female") ) {
                        MonitorType = MONITORIMAGETYPE.CAPTAIN_FEMALE;
                } else
                if (type.trim().toLowerCase().equals("captain_male") ) {
                        MonitorType = MONITORIMAGETYPE.CAPTAIN_MALE;
                } else
                if (type.trim().toLowerCase().equals("admiral_female") ) {
                        MonitorType = MONITORIMAGETYPE.ADMIRAL_FEMALE;
                } else
                if (type.trim().toLowerCase().equals("admiral_male") ) {
                        MonitorType = MONITORIMAGETYPE.ADMIRAL_MALE;                      
                        
                }
        }
	
	/**
	 * "12" gives 12, and a negative number is kept as it is. Text that does not parse gives 0. A
	 * null argument also gives 0, because the NullPointerException from trim is raised inside the
	 * try and caught.
	 */
	public void setFixedGalaxy(String value) {
		fixedgalaxy = 0;
		try {
			fixedgalaxy = Integer.parseInt(value.trim());
		} catch (Exception e) {
			fixedgalaxy = 0;
		}
	}
	
	/**
	 * "InfoCapsula" gives INFOCAPSULA. Unknown text or "" leaves NONE.
	 */
	public void setAfterFinalBoss(String type) {
		AfterFinalBoss = AFTERFINALBOSS.NONE;
		if (type.trim().toLowerCase().equals("none")) {
			AfterFinalBoss = AFTERFINALBOSS.NONE;
		} else
		if (type.trim().toLowerCase().equals("escape")){
			AfterFinalBoss = AFTERFINALBOSS.ESCAPE;
		} else
		if (type.trim().toLowerCase().equals("humancapsula")){
			AfterFinalBoss = AFTERFINALBOSS.HUMANCAPSULA;
		} else
		if (type.trim().toLowerCase().equals("infocapsula")){
			AfterFinalBoss = AFTERFINALBOSS.INFOCAPSULA;
		} 
	}
	
	public int getBriefPersonMimimumLevel() {
		return BriefPersonMimimumLevel;
	}
	
	/**
	 * "3" gives 3. Empty, non-numeric or null input gives 1, since any exception from trim or
	 * parseInt is caught.
	 */
	public void setBriefPersonMimimumLevel(String value) {
		BriefPersonMimimumLevel = 1;
		try {
			BriefPersonMimimumLevel = Integer.parseInt(value.trim());
		} catch (Exception e) {
			BriefPersonMimimumLevel = 1;
		}
	}
	
	public STORYTYPE getStoryType() {
		return StoryType;
	}

	public int getReadedMaxEpisode() {
		return ReadedMaxEpisode;
	}

	public int getFixedGalaxy() {
		return fixedgalaxy;
	}
	
	/**
	 * Uses the same parsing and the same fallback of 1 as setBriefPersonMimimumLevel.
	 */
	public void setReadedMaxEpisode(String value) {
		ReadedMaxEpisode = 1;
		try {
			ReadedMaxEpisode = Integer.parseInt(value.trim());
		} catch (Exception e) {
			ReadedMaxEpisode = 1;
		}
	}

	public String getFileName() {
		return FileName;
	}

	/**
	 * Private, so the file name is fixed once the constructor has run.
	 */
	private void setFileName(String fileName) {
		FileName = fileName;
	}
	
}
