/*
 * Loads story templates from the text files named in a resource list, sorts them into four pools
 * by story type, and builds StoryFullData for the story screens. The pools stay unloaded until the
 * first call to either genereteStoryData overload, which runs initialize. That step also totals
 * the non-blank text parts into two index limits used for browsing. The campaign overload walks
 * the episodes of a sector as story arcs and reseeds the shared MdMath generator from galaxy,
 * sector and episode numbers before its draws. The browsing overload steps DataController's demo
 * story index, maps it to a story part through getStoryBaseAndPart, and saves the result in local
 * admin data.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.StoryFullData.TStoryPart;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.misc.WordGen;

import java.util.LinkedList;
import java.util.List;

public class StoryController {
	
	/**
	 * Total count of non-blank text parts over all new-enemy stories, set in initialize. It is the
	 * wrap limit for the demo index when browsing with storyNewEnemy.
	 */
	private int max_story_index_new_enemy = 0;
	/**
	 * Total count of non-blank text parts over all four pools, with new-enemy stories included. It
	 * is the wrap limit for the demo index when browsing with storyAll.
	 */
	private int max_story_index_story_all = 0;

// STATIC   
    public enum STORYFORWARDDIRECTION { NEXT, PREVIUS, CURRENT }
    /**
     * storyAll browses the galaxy-end, sector-end, normal and new-enemy pools as one flat sequence
     * in that order. storyNewEnemy browses only the new-enemy pool.
     */
    public enum GenStoryType { storyNewEnemy, storyAll }
    
// A CLASSE EM SI
    
    
    private LinkedList<StoryBase> StoryBasesSectorEnd = null;
    /**
     * All four pools are null until initialize fills them. Both genereteStoryData overloads reload
     * every pool if any one of them is still null.
     */
    private LinkedList<StoryBase> StoryBasesNormal = null;
    private LinkedList<StoryBase> StoryBasesNewenemy = null;
    private LinkedList<StoryBase> StoryBasesGalaxyEnd = null;
    
    /**
     * Returns true only on level 1 of episode 1, sector 1 of a galaxy, and only when no earlier
     * galaxy checked by the loop has the same race id. Every other level returns false.
     */
    public boolean isStoryScreenNewEnemy (int level) {
    	
    	boolean result;
    	
    	result = false;
    	
    	LevelNormalForm level_data = LevelCalculator.getNormalFormFromLevel(level);
    	
    	if (level_data.getEpisode() == 1 && level_data.getSector() == 1 && level_data.getLevel()==1) {

    		Race race1 = (new RaceController().getRace (level_data.getGalaxy()));
    		// Checks galaxies 1 up to the current galaxy minus 2. For galaxy 4 it compares
    		// galaxies 1 and 2. For galaxy 1 or 2 the loop does not run, so the method returns
    		// true.
    		for (int g = 1; g < level_data.getGalaxy() - 1; g++) {
        		Race race2 = (new RaceController().getRace (g));
        		if (race2.getRaceid()==race1.getRaceid()) {
    	    		return result;
    	    	}
    			
    		}
    		
    		return true;
    	}
    	
    	return result;

    }    
    
    /**
     * Counts the parts of a story whose text is not blank after trimming, giving 0 to 5. A part
     * that holds only whitespace is not counted.
     */
    private int getStoryBaseCount (StoryBase sb) {
    	
    	int result = 0;
    	
    	if (!sb.getStoryBegin().trim().equals("") ) {
    		result = result + 1;
    	}
    	
    	if (!sb.getStoryBeginContinue().trim().equals("") ) {
    		result = result + 1;
    	}
    	
    	if (!sb.getStoryEnd().trim().equals("") ) {
    		result = result + 1;
    	}
    	
    	if (!sb.getStoryEndContinue().trim().equals("") ) {
    		result = result + 1;
    	}
    	
    	if (!sb.getStoryBeforeEnd().trim().equals("") ) {
    		result = result + 1;
    	}    	
    	
    	return result;
    	
    }
    
    /**
     * Turns a part index within one story into a part, skipping blank parts in the order begin,
     * begin-continue, end, end-continue, before-end. Each non-blank part uses up one index. Once
     * the index reaches -1, the later blocks are skipped, so the first match is kept. Example: a
     * story with only begin and end text maps 0 to STORYBEGIN and 1 to STORYEND. Index 2 or any
     * negative index returns null.
     */
    private StoryBaseAndPart getStoryBaseAndPartFromIndex (int index, StoryBase sb) {
    	
    	StoryBaseAndPart result = null;
    	
    	if (!sb.getStoryBegin().trim().equals("") && index >= 0) {
    		if (index == 0) {
    			result = new StoryBaseAndPart(sb,TStoryPart.STORYBEGIN);
    		}
    		index = index - 1;
    	}
    	
    	if (!sb.getStoryBeginContinue().trim().equals("") && index >= 0) {
    		if (index == 0) {
    			result = new StoryBaseAndPart(sb,TStoryPart.STORYBEGINCONTINUE);
    		}
    		index = index - 1;
    	}

    	if (!sb.getStoryEnd().trim().equals("") && index >= 0) {
    		if (index == 0) {
    			result = new StoryBaseAndPart(sb,TStoryPart.STORYEND);
    		}
    		index = index - 1;
    	}

    	if (!sb.getStoryEndContinue().trim().equals("") && index >= 0) {
    		if (index == 0) {
    			result = new StoryBaseAndPart(sb,TStoryPart.STORYENDCONTINUE);
    		}
    		index = index - 1;
    	}    	

    	if (!sb.getStoryBeforeEnd().trim().equals("") && index >= 0) {
    		if (index == 0) {
    			result = new StoryBaseAndPart(sb,TStoryPart.STORYBEFOREEND);
    		}
    		index = index - 1;
    	}    	
    	
    	return result;
    	
    }
    
    /**
     * Looks up the race of the level's galaxy through RaceController and returns its name.
     */
    public String getEnemyNames (int level) {

    	LevelNormalForm level_data = LevelCalculator.getNormalFormFromLevel(level);
    	
    	return (new RaceController().getRace (level_data.getGalaxy())).getName();
    
    }
    
    /**
     * Rebuilds all four pools from scratch and recomputes both index limits. Calling it again
     * replaces the pools, which drops any placeholder stories added during generation.
     */
    private void initialize () {
    	
    	StoryBasesNormal = new LinkedList<StoryBase>();
      	StoryBasesNewenemy = new LinkedList<StoryBase>();
      	StoryBasesGalaxyEnd = new LinkedList<StoryBase>();
      	StoryBasesSectorEnd = new LinkedList<StoryBase>();    	
    	
 		FileHandle fh_list =  Gdx.files.internal("data/txt/list.txt");
 		String linename = fh_list.readString();
 		// list.txt holds one story file name per line, with either LF or CRLF line endings.
 		for (String filename :  linename.split("\\r?\\n")) {
				
			FileHandle fh =  Gdx.files.internal("data/txt/" + filename);
			// Lines in a story file are split only on CRLF pairs.
			String lines[] = fh.readString().split("\r\n");
	        // temp1 to temp7 and temp13 hold the key values: target, ending type, brief person
	        // minimum level, monitor image, story type, max episode, after final boss and fixed
	        // galaxy. temp8 to temp12 hold the text of begin, before-end, end, end-continue and
	        // begin-continue.
	        String temp1 = "";
	        String temp2 = "";
	        String temp3 = "";
	        String temp4 = "";
	        String temp5 = "";
	        String temp6 = "";
	        String temp7 = "";
	        String temp8 = "";
	        String temp9 = "";
	        String temp10 = "";
	        String temp11 = "";
	        String temp12 = "";
	        // Fixed galaxy defaults to "0" when the file has no #fixedgalaxy key. The pickers
	        // treat 0 as a story that may be used in any galaxy.
	        String temp13 = "0";
	        // Only one of these flags is 1 at a time. It marks which text section gets the
	        // following lines, and all are 0 until the first section header.
	        int flag1 = 0;
	        int flag2 = 0;
	        int flag3 = 0;
	        int flag4 = 0;
	        int flag5 = 0;
	        // "#key=value" lines set story properties; "#section" lines choose which text block the following lines are appended to
	        for(String line: lines){
	        	// Empty lines are skipped. A line holding only spaces passes this test but adds
	        	// nothing after trimming.
	        	if (!line.equals("")) {
	        		if (line.startsWith("#") && line.contains("=")) {
	        			// Keys are trimmed and compared without regard to case, but values are
	        			// kept untrimmed. A value that contains "=" gives more than two pieces, so
	        			// the whole line is ignored. Unknown keys are ignored too.
	        			String stemp5[] = line.trim().split("=");
	        			if (stemp5.length==2) {
	        				if (stemp5[0].trim().toLowerCase().equals("#targettype")) {
	        					temp1 = stemp5[1];
	        				} else if (stemp5[0].trim().toLowerCase().equals("#episodenameending")) {
		    					temp2 = stemp5[1];     
	        				} else if (stemp5[0].trim().toLowerCase().equals("#briefpersonminimumlevel")) {
		    					temp3 = stemp5[1];  
	        				} else if (stemp5[0].trim().toLowerCase().equals("#monitorimage")) {
	        					temp4 = stemp5[1];
	        				} else if (stemp5[0].trim().toLowerCase().equals("#storytype")) {
	        					temp5 = stemp5[1];
	        				} else if (stemp5[0].trim().toLowerCase().equals("#maxepisodenum")) {
	        					temp6 = stemp5[1];    
	        				} else if (stemp5[0].trim().toLowerCase().equals("#afterfinalboss")) {
	        					temp7 = stemp5[1];
	        				} else if (stemp5[0].trim().toLowerCase().equals("#fixedgalaxy")) {
	        					temp13 = stemp5[1];
	        				}
	        			}
	                	continue;
	        		}
	        		// Section headers must match exactly, with case and no surrounding spaces. Any
	        		// other line starting with "#" is skipped and leaves the current section
	        		// active.
	        		if (line.startsWith("#")) {
	                	if (line.equals("#storybegin")) {
	                		flag1 = 1; flag2 = 0; flag3 = 0; flag4 = 0; flag5 = 0;
	                	} else if (line.equals("#storybeforeend")) {
	                		flag1 = 0; flag2 = 1; flag3 = 0; flag4 = 0; flag5 = 0;
	                	} else if (line.equals("#storyend")) {
	                		flag1 = 0; flag2 = 0; flag3 = 1; flag4 = 0; flag5 = 0;            		
	                	} else if (line.equals("#storyendcontinue")) {
	                		flag1 = 0; flag2 = 0; flag3 = 0; flag4 = 1; flag5 = 0;                		
	                	} else if (line.equals("#storybegincontinue")) {
	                		flag1 = 0; flag2 = 0; flag3 = 0; flag4 = 0; flag5 = 1;                		
	                	}
	                	continue;
	        		}
	        		// Text lines are trimmed and joined with single spaces into the active
	        		// section. Lines before any header are dropped. Example: "Hello " then "
	        		// world" gives "Hello world".
	        		if (flag1==1) {
	        			temp8 = (temp8.trim() + " " + line.trim()).trim();	
	        		} 
	        		if (flag2==1) {
	        			temp9 = (temp9.trim() + " " + line.trim()).trim();	
	        		} 
	        		if (flag3==1) {
	        			temp10 = (temp10.trim() + " " + line.trim()).trim() ;	
	        		} 
	        		if (flag4==1) {
	        			temp11 = (temp11.trim() + " " + line.trim()).trim();	
	        		}                 		
	        		if (flag5==1) {
	        			temp12 = (temp12.trim() + " " + line.trim()).trim();	
	        		}             		
	        	}
	        } 		
	        // A file becomes a story only if its begin section has text. Files without it are left
	        // out of every pool.
	        if (!temp8.trim().equals("")) {
	        	// The setters take the raw strings. The getters used later give typed values: a
	        	// story type switched over enum constants, a fixed galaxy compared with ints, and
	        	// a max episode used as a random bound.
	        	StoryBase storybase = new StoryBase ("",fh.name());       		
	        	
	        	storybase.setStoryBegin(temp8);
	        	storybase.setStoryType (temp5);
	        	storybase.setStoryBeforeEnd(temp9);
	        	storybase.setStoryEnd(temp10);
	        	storybase.setStoryEndContinue(temp11);
	        	storybase.setStoryBeginContinue (temp12);
	        	storybase.setTarget(temp1);
	        	storybase.setMonitorType(temp4);
	        	storybase.setAfterFinalBoss(temp7);
	        	storybase.setFixedGalaxy (temp13);
	        	storybase.setEndingtype (temp2);
	        	storybase.setBriefPersonMimimumLevel (temp3);
	        	storybase.setReadedMaxEpisode (temp6);

	        	// Any story type other than GALAXYEND, SECTOREND or NEWENEMY goes into the normal
	        	// pool.
	        	switch (storybase.getStoryType()) {
				case GALAXYEND:
					this.StoryBasesGalaxyEnd.add(storybase);
					break;
				case SECTOREND:
					this.StoryBasesSectorEnd.add(storybase);
					break;	
				case NEWENEMY:
					this.StoryBasesNewenemy.add(storybase);
					break;					
				default:
					this.StoryBasesNormal.add(storybase);
					break;
				}
				
	        }     		
 		}  
 		
	    // New-enemy parts count toward both limits. Example: galaxy-end stories with 3 and 2
	    // parts, plus a new-enemy story with 4, give 9 for the all limit and 4 for the new-enemy
	    // limit.
	    max_story_index_new_enemy = 0;
	    max_story_index_story_all = 0;
			
	    for (int i = 0; i < this.StoryBasesGalaxyEnd.size(); i++) {
			max_story_index_story_all += getStoryBaseCount (this.StoryBasesGalaxyEnd.get(i));
		}	
	    
	    for (int i = 0; i < this.StoryBasesSectorEnd.size(); i++) {
			max_story_index_story_all += getStoryBaseCount (this.StoryBasesSectorEnd.get(i));
		}	
	    
	    for (int i = 0; i < this.StoryBasesNormal.size(); i++) {
			max_story_index_story_all += getStoryBaseCount (this.StoryBasesNormal.get(i));
		}	
	    
	    for (int i = 0; i < this.StoryBasesNewenemy.size(); i++) {
	    	max_story_index_new_enemy += getStoryBaseCount (this.StoryBasesNewenemy.get(i));
	    	max_story_index_story_all +=  getStoryBaseCount (this.StoryBasesNewenemy.get(i));
	    }
		
        // Leaves the shared MdMath generator seeded with 0 once loading is done.
        MdMath.set_random_seed(0);   	
    	
    }
    
    /**
     * Treats the pools as one flat run of parts and subtracts each story's part count until the
     * index falls inside a story. Example: galaxy-end stories with 3 and 2 parts and index 4 give
     * 4-3=1, which is part 1 of the second story. With storyNewEnemy the first three pools are
     * skipped, so the index starts at the new-enemy pool.
     */
    private StoryBaseAndPart getStoryBaseAndPart (int index, GenStoryType genstorytype) {
    	
    	StoryBaseAndPart result = null;
    	
    	if (genstorytype==GenStoryType.storyAll) {
        	int i,j;
        	i = 0; 
        	while (i < this.StoryBasesGalaxyEnd.size()) {
        		j = getStoryBaseCount (this.StoryBasesGalaxyEnd.get(i));
        		if (index < j) {
        			result = getStoryBaseAndPartFromIndex (index,this.StoryBasesGalaxyEnd.get(i));
        			break;
        		}
        		index = index - j;
        		i++;
        	}	
        	
        	if (result==null) {
            	i = 0; 
            	while (i < this.StoryBasesSectorEnd.size()) {
            		j = getStoryBaseCount (this.StoryBasesSectorEnd.get(i));
            		if (index < j) {
            			result = getStoryBaseAndPartFromIndex (index,this.StoryBasesSectorEnd.get(i));
            			break;
            		}
            		index = index - j;
            		i++;
            	}	
        	}
        	
        	if (result==null) {
            	i = 0; 
            	while (i < this.StoryBasesNormal.size()) {
            		j = getStoryBaseCount (this.StoryBasesNormal.get(i));
            		if (index < j) {
            			result = getStoryBaseAndPartFromIndex (index,this.StoryBasesNormal.get(i));
            			break;
            		}
            		index = index - j;
            		i++;
            	}	
        	}    		
    	}
    	
    	if (genstorytype==GenStoryType.storyAll || genstorytype==GenStoryType.storyNewEnemy) {
        	if (result==null) {
            	int i,j;
            	// In demo mode the new-enemy pool is walked like the other pools. Otherwise a
            	// single new-enemy story is chosen, and the remaining index counts parts inside
            	// that story only.
            	if (this.getDataController().isDemoMode()) {     
                	i = 0; 
                	while (i < this.StoryBasesNewenemy.size()) {
                		j = getStoryBaseCount (this.StoryBasesNewenemy.get(i));
                		if (index < j) {
                			result = getStoryBaseAndPartFromIndex (index,this.StoryBasesNewenemy.get(i));
                			break;
                		}
                		index = index - j;
                		i++;
                	}		
            	} else {
            		// With an empty new-enemy pool the result stays null, and the default story
            		// further down is used.
            		if (this.StoryBasesNewenemy.size()>0) {
            			int indexselected = -1;
            			i = 0; 
            			while (i < this.StoryBasesNewenemy.size()) {
            				// A story fixed to the galaxy currently stored in local admin data
            				// takes priority over random choice.
            				if (this.StoryBasesNewenemy.get(i).getFixedGalaxy()==this.getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy()){
            					indexselected = i;
	                			break;
	                		}
	                		i++;
                		}  
            			if (indexselected < 0) {
                			List<Integer> list = new LinkedList<Integer>();
                			i = 0; 
	                		while (i < this.StoryBasesNewenemy.size()) {
	                			if (this.StoryBasesNewenemy.get(i).getFixedGalaxy()==0){
	                				list.add(i);
		                		}
		                		i++;
	                		}        
	                		// The seed comes from the current level in local admin data, so the
	                		// random pick among galaxy-free stories depends on that level.
	                		MdMath.set_random_seed(this.getDataController().getLocalAdminDatas().getCurrentLevel() + 14243);                		
	                		indexselected = list.isEmpty() ? -1 : (list.get(MdMath.get_random(list.size())));
	                		
	                	}
            			
            			// Falls back to the first story when no story is fixed to this galaxy and
            			// none is galaxy-free. If the index is past that story's part count, the
            			// result is null and the default story is used.
            			if (indexselected < 0 || indexselected >= StoryBasesNewenemy.size()) {
            				indexselected = 0;
            			}
            			result = getStoryBaseAndPartFromIndex (index,this.StoryBasesNewenemy.get(indexselected));
            		}
            	}	
    		}
    	}    
    	
    	// Callers never receive null. Anything not found becomes a STORYBEGIN part of a story with
    	// a fixed default line.
    	if (result==null) {
    		result = new StoryBaseAndPart(new StoryBase("Your mission is to clear the target area.", "temporary unit"), TStoryPart.STORYBEGIN);
    	}
    	
    	return result;
    }
    
    /**
     * Numbers below 1 are raised to 1, so galaxy 0 gets the same boss name as galaxy 1. The seed
     * is galaxy times 10000, plus max sector times 1000, plus the max episode of the last sector.
     * Example: galaxy 3 with 4 sectors and 5 episodes in the last one gives 34005, and 87152 as
     * the second seed.
     */
    private String generateGalaxyBossName (int galaxy_number) {
    	if (galaxy_number<1) {
    		galaxy_number = 1;
    	}
    	int episodes = LevelCalculator.getMaxSector(galaxy_number);
    	int random_seed =   (galaxy_number) * 10000 + episodes * 1000 + LevelCalculator.getMaxEpisode(galaxy_number, episodes);

    	return new WordGen().getName(random_seed, WordGen.WordType.ALIENNAME, true, StoryBase.EPISODEENDINGTYPE.BASIC,"",random_seed+53147);

    }
    
    /**
     * Builds the campaign story for one level by replaying the episodes of its sector as arcs.
     * Each arc starts with a story pick and a length draw, and episode names are made only for the
     * arc that holds the requested episode. If the episode is 0, the loop does not run: the story
     * base stays null and both episode counters stay 0.
     */
    public StoryFullData genereteStoryData (LevelNormalForm level_data, boolean storyBegin) {
    	
    	
    	if ( StoryBasesNormal==null || StoryBasesSectorEnd==null ||  StoryBasesNewenemy==null || StoryBasesGalaxyEnd==null){
    		this.initialize();
    	}
    	
    	StoryBase storybase = null;
    	
    	int random_seed; 
    	String galaxyname = new WordGen().getName(level_data.getGalaxy(), WordGen.WordType.GALAXY, true, level_data.getGalaxy() * 123);

    	String galaxyendalienname = generateGalaxyBossName(level_data.getGalaxy());
    	String previusgalaxyendalienname = generateGalaxyBossName(level_data.getGalaxy()-1);
    	String nextgalaxyendalienname = generateGalaxyBossName(level_data.getGalaxy()+1);
    	
    	String targetname = "";
    	String targetname_alienname = "";
    	String targetname2_alienname = "";
    	String episodename = "";
    	int currentepisode = 0; 
    	int maxepisode = 0;
    	
    	int random_seed_backup = 0;
    	
    	// Walks episodes 1 up to the requested one. currentepisode is the position inside the
    	// current arc and maxepisode is that arc's length. Example: for episode 4 with a first arc
    	// of length 3, episodes 1 to 3 form that arc and episode 4 starts a new arc at position 1.
    	for (int i = 0; i < level_data.getEpisode(); i++) {
    		// On the first pass both counters are 0, so an arc always starts at episode 1.
    		if (currentepisode >= maxepisode) {
    			currentepisode = 0;
    		}  	
    		currentepisode = currentepisode + 1;
    		if (currentepisode==1){
    			
            	// Galaxy 2, sector 3, first episode gives 20000+3000+1=23001. The backup keeps
            	// this seed for the names and for the episode seed stored in the result.
            	random_seed =   (level_data.getGalaxy()) * 10000 + level_data.getSector() * 1000 + i + 1;
            	random_seed_backup=random_seed;
            	MdMath.set_random_seed(random_seed);  
            	
				// Last episode of the sector: galaxy-end or sector-end story, otherwise a normal one
				if (i + 1 == level_data.getMaxEpisode()) {
	    			if (level_data.getSector()== level_data.getMaxSector()) {
	    				// A placeholder story is added when the pool is empty. It stays in the
	    				// pool for later calls and is not part of the index limits worked out in
	    				// initialize.
	    				if (StoryBasesGalaxyEnd.size()==0) {
	    					StoryBasesGalaxyEnd.add(new StoryBase ("Your mission is to clear the target area.", "<filename> StoryBasesGalaxyEnd.size() == 0"));    					
	    				}
	    				// A galaxy-end story fixed to this galaxy wins. Otherwise one is drawn
	    				// from stories with fixed galaxy 0, using a seed from the admin data's
	    				// current level plus 1422, and the first story is used if none qualify.
	    				int indexfound = -1;
	    				for (int j = 0; j < StoryBasesGalaxyEnd.size(); j++) {
							if (StoryBasesGalaxyEnd.get(j).getFixedGalaxy()==level_data.getGalaxy()){
								indexfound=j;
								break;
							}
						}
	    				if (indexfound==-1) {
		    				List<Integer> list = new LinkedList<Integer>();
		    				for (int j = 0; j < StoryBasesGalaxyEnd.size(); j++) {
								if (StoryBasesGalaxyEnd.get(j).getFixedGalaxy()==0){
									list.add(j);
								}
							}        
	    					MdMath.set_random_seed(this.getDataController().getLocalAdminDatas().getCurrentLevel() + 1422);
	    					indexfound = list.isEmpty() ? -1 : (list.get(MdMath.get_random(list.size())));
		    				if (indexfound < 0 || indexfound >= StoryBasesGalaxyEnd.size()) {
		    					indexfound = 0;
		    				}     
		    				storybase = StoryBasesGalaxyEnd.get(indexfound);	
	    				} else {
	        				storybase = StoryBasesGalaxyEnd.get(indexfound);	    					
	    				}
	    			} else {
	    				if (StoryBasesSectorEnd.size()==0) {
	    					StoryBasesSectorEnd.add(new StoryBase ("Your mission is to clear the target area.", "<filename> StoryBasesSectorEnd.size() == 0"));    					
	    				}
	    				// Sector-end and normal picks draw from the generator seeded just above,
	    				// so they depend only on galaxy, sector and episode.
	    				storybase = StoryBasesSectorEnd.get(MdMath.get_random(StoryBasesSectorEnd.size()));	    					    				
	    			}
				} else {
    				if (StoryBasesNormal.size()==0) {
    					StoryBasesNormal.add(new StoryBase ("Your mission is to clear the target area.", "<filename> StoryBasesNormal.size() == 0"));    					
    				}
    				storybase = StoryBasesNormal.get(MdMath.get_random(StoryBasesNormal.size()));	
				}
				// currentepisode is always 1 here, so this seed depends only on galaxy and sector.
				// Galaxy 2, sector 3 gives 23079.
				random_seed = level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + currentepisode + 78;
				MdMath.set_random_seed(random_seed);
				// The arc length is a draw bounded by the story's max episode value, plus one. It
				// is then cut so the arc ends by the sector's last episode. Example: sector max 6,
				// i=4 and a length of 3 give 7>6, so the length becomes 2.
				maxepisode = MdMath.get_random(storybase.getReadedMaxEpisode()) + 1;
				if (i + maxepisode > level_data.getMaxEpisode()) {
					maxepisode = level_data.getMaxEpisode() - i;
				}	
				
				
				// Names are built only when the current arc reaches the requested episode. Earlier
				// arcs leave the name fields as they were.
				if (level_data.getEpisode() <= (i + maxepisode)) {
					targetname_alienname = new WordGen().getName(random_seed_backup, WordGen.WordType.ALIENNAME, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);    
					targetname2_alienname = new WordGen().getName(random_seed_backup, WordGen.WordType.ALIENNAME, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 78812147);    		
					// ALIEN falls through to EPISODEENEMY, except on the last episode of the last
					// sector, where the galaxy boss name is used. TWO_ALIEN joins the two alien
					// names with " and ".
					switch (storybase.getTarget()) {
						case ALIEN:
							if (i + 1 == level_data.getMaxEpisode() && level_data.getMaxSector() == level_data.getSector()) {
								targetname = galaxyendalienname;
								break;
							}
						case EPISODEENEMY:
							targetname = targetname_alienname;
							break;	
						case TWO_ALIEN:				
							targetname = new WordGen().getName(random_seed_backup, WordGen.WordType.ALIENNAME, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147) + " and " +
							new WordGen().getName(random_seed_backup, WordGen.WordType.ALIENNAME, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 78812147);
								break;
						case HUMANBASE:
							targetname = new WordGen().getName(random_seed_backup, WordGen.WordType.HUMANBASE, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);
							break;												
						case HUMAN_MALE:
							targetname = new WordGen().getName(random_seed_backup, WordGen.WordType.HUMANNAME_MALE, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);
							break;	
						case HUMAN_FEMALE:
							targetname = new WordGen().getName(random_seed_backup, WordGen.WordType.HUMANNAME_FEMALE, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);
							break;	
						case AREA:
							targetname = new WordGen().getName(random_seed_backup, WordGen.WordType.AREA, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);	
							break;										
						default:	
							targetname = new WordGen().getName(random_seed_backup, WordGen.WordType.EPISODE, true, storybase.getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);
							break;
					}
					// The episode name is built from the target name just chosen, using the same
					// seeds.
					episodename = new WordGen().getName(random_seed_backup, WordGen.WordType.EPISODE, true, storybase.getEndingtype() ,targetname,level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + i + 1 + 53147);
				}
    		}	
    	}  
    
    	StoryFullData storydatafull = new StoryFullData();
    	storydatafull.setStoryBase(storybase);
    	storydatafull.setCurrentEpisode(currentepisode);
    	storydatafull.setMaxEpisode(maxepisode);
    	// On a story-begin screen, the level's last level gets the before-end text. Otherwise the
    	// first episode of an arc gets begin text and later ones get begin-continue. After a
    	// level, the arc's last episode gets end text and the others get end-continue.
    	if (storyBegin) {
    		if (level_data.getMaxLevel()==level_data.getLevel()) {
    			storydatafull.setStoryPart(TStoryPart.STORYBEFOREEND);
    		} else {
    			if (storydatafull.getCurrentEpisode()==1) {
        			storydatafull.setStoryPart(TStoryPart.STORYBEGIN);    			
        		} else {
        			storydatafull.setStoryPart(TStoryPart.STORYBEGINCONTINUE);    		
        		}     			
    		}
    	} else {
    		if (storydatafull.getMaxEpisode()==storydatafull.getCurrentEpisode()) {
    			storydatafull.setStoryPart(TStoryPart.STORYEND);    			
    		} else {
    			storydatafull.setStoryPart(TStoryPart.STORYENDCONTINUE);    		
    		}    		
    	}

    	storydatafull.setGalaxyName(galaxyname);
    	
    	storydatafull.setEpisodeSeed(random_seed_backup);
    	storydatafull.setTargetName(targetname);
    	storydatafull.setTargetAlienName(targetname_alienname);
    	storydatafull.setTargetAlienName2(targetname2_alienname);
    	storydatafull.setGalaxyBossName(galaxyendalienname);
    	storydatafull.setNextGalaxyBossName(nextgalaxyendalienname);
    	storydatafull.setPreviousGalaxyBossName(previusgalaxyendalienname);
    	storydatafull.setEpisodeName(episodename);
    	
    	return storydatafull;
    	
    }
    
    /**
     * Builds a story for browsing by flat index instead of by level. The index lives in
     * DataController, so it persists between calls and controller instances. CURRENT leaves it
     * unchanged.
     */
    public StoryFullData genereteStoryData (GenStoryType genstorytype, LevelNormalForm level_data, STORYFORWARDDIRECTION storyforwarddirection) {
    	
    	if ( StoryBasesNormal==null || StoryBasesSectorEnd==null ||  StoryBasesNewenemy==null || StoryBasesGalaxyEnd==null){
    		this.initialize();
    	}  	

    	String galaxyname = new WordGen().getName(level_data.getGalaxy(), WordGen.WordType.GALAXY, true, level_data.getGalaxy() * 123);
    	
		// NEXT wraps to 0 at the limit for the chosen type. Example: with an all limit of 7, index
		// 6 becomes 7 and then 0. PREVIUS wraps from -1 to limit minus 1.
		if (storyforwarddirection==STORYFORWARDDIRECTION.NEXT) {
			getDataController().setDemoStoryIndex(getDataController().getDemoStoryIndex()+1);
			if (genstorytype==GenStoryType.storyAll) {
				if (getDataController().getDemoStoryIndex()>=max_story_index_story_all) {
					getDataController().setDemoStoryIndex(0);
				}
			} else {
				if (getDataController().getDemoStoryIndex()>=max_story_index_new_enemy) {
    				getDataController().setDemoStoryIndex(0);
    			}				
			}
		} else if (storyforwarddirection==STORYFORWARDDIRECTION.PREVIUS) {
			getDataController().setDemoStoryIndex(getDataController().getDemoStoryIndex()-1);
			if (genstorytype==GenStoryType.storyAll) {
				if (getDataController().getDemoStoryIndex()<0) {
					getDataController().setDemoStoryIndex(max_story_index_story_all-1);
				}
			} else {
				if (getDataController().getDemoStoryIndex()<0) {
    				getDataController().setDemoStoryIndex(max_story_index_new_enemy-1);
    			}				
			}
		}
		
		// Covers a limit of 0, where PREVIUS would leave -1. The index is then 0 and the lookup
		// falls back to the default story.
		if (getDataController().getDemoStoryIndex()<0) {
			getDataController().setDemoStoryIndex(0);
		}
		
    	StoryBaseAndPart storybasePart = getStoryBaseAndPart(getDataController().getDemoStoryIndex(),genstorytype);    
    	
    	StoryFullData storydatafull = new StoryFullData();
    	
    	
    	
    	storydatafull.setGalaxyName(galaxyname);

    	String galaxyendalienname2 = generateGalaxyBossName(level_data.getGalaxy());
    	String previusgalaxyendalienname2 = generateGalaxyBossName(level_data.getGalaxy()-1);
    	String nextgalaxyendalienname2 = generateGalaxyBossName(level_data.getGalaxy()+1);

    	storydatafull.setGalaxyBossName(galaxyendalienname2);
    	storydatafull.setNextGalaxyBossName(nextgalaxyendalienname2);
    	storydatafull.setPreviousGalaxyBossName(previusgalaxyendalienname2);
    	
    	storydatafull.setStoryBase(storybasePart.getSb());
    	storydatafull.setStoryPart(storybasePart.getStorypart());
    	// Browsed stories always show episode 3 of 5, whatever the level.
    	storydatafull.setMaxEpisode(5);
    	storydatafull.setCurrentEpisode(3);
    	
    	// The names here are seeded from the level's galaxy, sector and episode. The story's place
    	// in the arc does not affect them.
    	storydatafull.setTargetAlienName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.ALIENNAME, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));    
    	storydatafull.setTargetAlienName2(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.ALIENNAME, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 78812147));    		

    	// ALIEN is treated like EPISODEENEMY here and never takes the galaxy boss name.
    	switch (storydatafull.getStoryBase().getTarget()) {
		case ALIEN:	
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.ALIENNAME, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));    
			break;
		case TWO_ALIEN:										
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.ALIENNAME, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147) + " and " + 
										new WordGen().getName(level_data.getEpisode(), WordGen.WordType.ALIENNAME, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 78812147)
									);
			break;		
		case HUMANBASE:	
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.HUMANBASE, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));    
			break;
		case HUMAN_MALE:	
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.HUMANNAME_MALE, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));    
			break;
		case EPISODEENEMY:					
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.ALIENNAME, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));
			break;
		case HUMAN_FEMALE:	
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.HUMANNAME_FEMALE, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));    
			break;	
		case AREA:	
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.AREA, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));
			break;			
		default:	
			storydatafull.setTargetName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.EPISODE, true, storydatafull.getStoryBase().getEndingtype(),"",level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));
			break;
    	}
    	storydatafull.setEpisodeName(new WordGen().getName(level_data.getEpisode(), WordGen.WordType.EPISODE, true, storydatafull.getStoryBase().getEndingtype() ,storydatafull.getTargetName(),level_data.getGalaxy() * 10000 + level_data.getSector() * 1000 + level_data.getEpisode() + 53147));
    	
    	// The built story replaces the story data in local admin data as well as being returned.
    	getDataController().getLocalAdminDatas().setStoryData(storydatafull);
    	
    	return storydatafull;
    	
    }

    /**
     * Takes DataController from the running application listener. The cast fails with
     * ClassCastException if that listener is not a MicroTowerDefense.
     */
    private DataController getDataController () {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }    
	
}
