/*
 * Loads, caches and plays the game's sound effects and its three kinds of background music through
 * a libGDX AssetManager. The constructor only queues the menu effects, plus either the menu track
 * or every in-game and defeat track. loadAllSounds queues the rest, and InitSoundsAll waits for
 * loading and then maps each Sounds value to its SoundItem settings; the play methods call it
 * again whenever a key is missing. Delayed effects go into a queue that ProcessNextFrame counts
 * down, playing at most one due effect per call. Music state lives in three Music fields plus an
 * index into a shuffled track list, and play paths check the music and sound switches held by the
 * application's DataController.
 */
package com.solvirio.microtowerdefense.soundmanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.math.MdMath;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public class SoundController {
	// Change this variable below to enable or disable menu music.
	public static boolean MENUMUSICENABLED = false;

	/**
	 * Each constant's name doubles as its file name, since loading and lookup build
	 * "data/sound/sfx/<name>.ogg". Renaming a constant without renaming its file makes the
	 * AssetManager fetch fail.
	 */
	public enum Sounds {
		shower_a, kiloves_1, kiloves_2, kiloves_3, kiloves_4, cracking_a, robban_a, robban_b, robban_c, robban_d, robban_e, robban_ea, robban_f, decreaselife, nextwave, nextwavefinal, 
		melee_fight2, enemy_creature_death1, enemy_creature_death2, enemy_creature_death3, enemy_kwarg_death, enemy_ship_death, enemy_shoot,
		tower_cannon_start, tower_dcannon_start, tower_tcannon_start, tower_cannon_hit, tower_bomber_start, tower_bomber_hit, tower_ebomber_hit, tower_acid_start, tower_acid_hit,
		tower_laser_start, tower_laser_hit, tower_beam_hit, tower_gericannon_start, tower_gatling_hit, tower_twingatling_hit, tower_nano_hit,
		tower_octo_start, tower_freezer_start, tower_freezer_hit,
		
		tower_zapper_hit, tower_yzapper_hit,
		
		shield_deflection, tower_select, tower_build, tower_sell, tower_upgrade,
		bonus_blackhole2, bonus_bomb_start, bonus_bomb_hit, bonus_gravitybomb, bonus_drones, bonus_heal, bonus_stoned, bonus_teleport, bonus_teleport_use,
		menu_back, menu_button, drone_death, drone_selected, drone_orderedtomove, heroe_death, heroe_selected, heroe_orderedtomove, victory};  
	public enum tmusictype{ingame, menu, defeat};
	
	private Music menu_music = null;
	private Music ingame_music = null;
	private Music defeat_music = null;
	
	/**
	 * Set only when SoundItems is empty and an effect needs a fallback entry; once true,
	 * InitSoundsMenu and InitSoundsAll build nothing.
	 */
	private boolean error_initialze = false;
	/**
	 * Position in the shuffled MusicItems list, not in MusicItemsSource; next, prev and the
	 * completion listener keep it within 0..size-1 by wrapping.
	 */
	private int ingame_normal_music_index = 0;
	/**
	 * Completion listener created by InitIngameMusic, attached to each in-game track.
	 */
	private Music.OnCompletionListener ingameCompletionListener = null;
		
	/**
	 * Pending delayed effects, each with a key and a countdown; filled by addToQueueList, drained
	 * by ProcessNextFrame, emptied by StopSounds.
	 */
	private LinkedList<SoundQueueItem> soundQueue = null;
	/**
	 * Scratch list of the distinct keys that came due in the current ProcessNextFrame call;
	 * cleared at that call's start and end.
	 */
	private LinkedList<Sounds> usedSounds = null;
	
	/**
	 * The only effects queued by the constructor and mapped by InitSoundsMenu, so menus can play
	 * them before the full set is loaded.
	 */
	private final Sounds[] MenuSounds = {Sounds.menu_button, Sounds.menu_back};
	/**
	 * Per-effect settings, found by matching soundidx to a Sounds value. getVolume scales each
	 * playback, while getMin_frame, getDuration, getMin_delay and getMax_count drive the queue
	 * timing in addToQueueList.
	 */
	private final SoundItem[] SoundItems = {
		   new SoundItem(Sounds.shower_a, 1.3f, 5, 0, 6, 3),  
		   new SoundItem(Sounds.kiloves_1, 0.7f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.kiloves_2, 0.7f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.kiloves_3, 0.7f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.kiloves_4, 0.7f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.cracking_a,1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_a,  1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_b,  1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_c,  1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_d,  1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_e,  1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_ea, 1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.robban_f,  1.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_build, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_select, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_sell, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_upgrade, 1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.decreaselife,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.victory,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.nextwave,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.nextwavefinal,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.heroe_death,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.heroe_orderedtomove,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.heroe_selected,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.drone_death,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.drone_orderedtomove,  1.0f, 5, 0, 6, 3),
    	   new SoundItem(Sounds.drone_selected,  1.0f, 5, 0, 6, 3),
   	
   	       new SoundItem(Sounds.melee_fight2, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.enemy_creature_death1, 0.4f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.enemy_creature_death2, 0.2f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.enemy_creature_death3, 0.2f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.enemy_kwarg_death, 0.4f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.enemy_shoot, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.enemy_ship_death, 0.4f, 5, 0, 6, 3),
  	       
  	       
  	       new SoundItem(Sounds.tower_cannon_start, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_dcannon_start, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_tcannon_start, 1.0f, 5, 0, 6, 3),
  	       
  	       new SoundItem(Sounds.tower_cannon_hit, 1.0f, 5, 0, 6, 3),
  	       
  	       new SoundItem(Sounds.tower_bomber_start, 1.0f, 5, 0, 6, 3),
  	       
  	       new SoundItem(Sounds.tower_bomber_hit, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_ebomber_hit, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_acid_start, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_acid_hit, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_laser_start, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_laser_hit, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_beam_hit, 0.3f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_gericannon_start, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_gatling_hit, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_twingatling_hit, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_nano_hit, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_octo_start, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_freezer_start, 1.0f, 5, 0, 6, 3),
  	       new SoundItem(Sounds.tower_freezer_hit, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_zapper_hit, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.tower_yzapper_hit, 1.0f, 5, 0, 6, 3),
   	       new SoundItem(Sounds.shield_deflection, 1.0f, 5, 0, 6, 3),
   	        
   	    	   
   	    	   
   	           new SoundItem(Sounds.bonus_blackhole2, 0.5f, 5, 0, 6, 3),
   	  	       new SoundItem(Sounds.bonus_bomb_start, 1.0f, 5, 0, 6, 3),
   	  	       new SoundItem(Sounds.bonus_bomb_hit, 1.0f, 5, 0, 6, 3),
   	  	       new SoundItem(Sounds.bonus_gravitybomb, 1.0f, 5, 0, 6, 3),
   	  	       new SoundItem(Sounds.bonus_heal, 1.0f, 5, 0, 6, 3),
   	  	       new SoundItem(Sounds.bonus_drones, 1.0f, 5, 0, 6, 3),
   	    		new SoundItem(Sounds.bonus_stoned, 1.0f, 5, 0, 6, 3),
   	    		new SoundItem(Sounds.bonus_teleport, 1.0f, 5, 0, 6, 3),
   	    		new SoundItem(Sounds.bonus_teleport_use, 1.0f, 5, 0, 6, 3),
   	    	   
   	    		new SoundItem(Sounds.menu_button,  1.0f, 5, 0, 6, 3),  
   	    		new SoundItem(Sounds.menu_back,  1.0f, 5, 0, 6, 3)};
   	  

		/**
		 * Fixed track list. initMusicItems copies it into MusicItems and shuffles the copy, so the
		 * in-game order differs between runs.
		 */
		private final MusicItem[] MusicItemsSource = { 
		 new MusicItem("data/sound/SSS - War, The Happiest Thing I Can Make (Short Mix).ogg",
				"War, The Happiest Thing I Can Make (Short Mix)","SSS",1.0f),

	     new MusicItem("data/sound/SSS - Slaughtering Innocent Aliens.ogg",
				"Slaughtering Innocent Aliens","SSS",1.0f),

	     new MusicItem("data/sound/SSS - War, The Happiest Thing I Can Make (Full Mix).ogg",
				"War, The Happiest Thing I Can Make (Full Mix)","SSS",1.0f),
		
	     new MusicItem("data/sound/SSS - Old Feelings (Pattern Love).ogg",
				"Old Feelings (Pattern Love)","SSS",1.0f),

		 new MusicItem("data/sound/SSS - Seashells From Space.ogg",
				"Seashells From Space","SSS",1.0f),

		 new MusicItem("data/sound/SSS - In The Robotic Beginning.ogg",
				"In The Robotic Beginning","SSS",1.0f),

		 new MusicItem("data/sound/SSS - Meditative Sonic OverLOAD.ogg",
				"Meditative Sonic OverLOAD","SSS",1.0f),
		 new MusicItem("data/sound/SSS - Brrrr... Let's Play!.ogg",
				"Brrrr... Let's Play!","SSS",1.0f),
		 new MusicItem("data/sound/SSS - Grinding Aliens.ogg",
				"Grinding Aliens","SSS",1.0f),
		 new MusicItem("data/sound/SSS - I'm Tired Of This.ogg",
				"I'm Tired Of This","SSS",1.0f)			
	};		 
	/**
	 * Shuffled working copy, built on first need by any method that finds it null or empty.
	 */
	private LinkedList<MusicItem> MusicItems = null;
	
		/**
		 * startMusic picks one of these with (int)(Math.random()*2), which yields only 0 or 1, so
		 * this list must keep at least two entries.
		 */
		private final MusicItem[] DefeatMusicItems = { 
				new MusicItem("data/sound/SSS - defeat1.ogg",
						"defeat1","SSS",1.0f),

			     new MusicItem("data/sound/SSS - defeat2.ogg",
						"defeat2","SSS",1.0f)
		};				 
	
		// extra music		
	private final MusicItem[] MenuMusicItems = { 
			    new MusicItem("data/sound/SSS - Meditative Sonic OverLOAD.ogg",
						"Meditative Sonic OverLOAD","SSS",1.0f)
					        
	};				
    /**
     * Null until InitSoundsMenu or InitSoundsAll runs; the play methods treat a null map or a
     * missing key as the signal to call InitSoundsAll.
     */
    private HashMap<Sounds, SoundItem> sounds = null;
    
  	
	
    
	/**
	 * Only queues loads. The AssetManager must finish loading before InitSoundsMenu or startMusic
	 * fetches these assets.
	 */
	public SoundController(AssetManager assetmanager) {
		LoadMusicMenu(assetmanager);
		LoadSoundsMenu(assetmanager);
	}

	/**
	 * Collections.shuffle gives a random order. Callers rebuild only when the list is null or
	 * empty, so the order stays fixed afterwards and indices keep pointing at the same tracks.
	 */
	private void initMusicItems(){
	    MusicItems = new LinkedList<MusicItem>();
	    for (int i=0; i < MusicItemsSource.length; i++){
	    	MusicItems.add(MusicItemsSource[i]);	
	    }

	    Collections.shuffle(MusicItems);
	    for (int i=0; i < MusicItems.size(); i++){
	    }
	}
		
	/**
	 * With menu music disabled, the in-game and defeat tracks are queued instead, because
	 * startMusic plays in-game music for menu requests.
	 */
	private void LoadMusicMenu(AssetManager assetmanager ){
		if (MusicItems == null || MusicItems.size() == 0){
			initMusicItems();
		}
		
		if (MENUMUSICENABLED){
			for(int i=0; i<MenuMusicItems.length; i++ ){
	    	assetmanager.load(MenuMusicItems[i].getFilename(), Music.class);

	    }
	    	
		} else LoadMusicAll(assetmanager);
	}

	private void LoadMusicAll(AssetManager assetmanager ){
		if (MusicItems == null || MusicItems.size() == 0){
			initMusicItems();
		}
		for(int i=0; i<MusicItems.size(); i++ ){
	           assetmanager.load(MusicItems.get(i).getFilename(), Music.class);

		 }
		for(int i=0; i<DefeatMusicItems.length; i++ ){
	    	assetmanager.load(DefeatMusicItems[i].getFilename(), Music.class);

	    }
	}
	
	private void LoadSoundsMenu(AssetManager assetmanager){
		Sounds[] sndarray = MenuSounds;   
		for (int i=0; i< sndarray.length; i++){
       	 assetmanager.load("data/sound/sfx/" + (sndarray[i]) + ".ogg", Sound.class);
	}
		
	}
	
	/**
	 * Queues one file per Sounds constant, so every constant needs a matching .ogg under
	 * data/sound/sfx.
	 */
	private void LoadSoundsAll(AssetManager assetmanager){
		Sounds[] sndarray = Sounds.values();   
        for (int i=0; i<sndarray.length; i++){
        	 assetmanager.load("data/sound/sfx/" + (sndarray[i].name()) + ".ogg", Sound.class);
		}
  }

	/**
	 * Start the internal music.
	 * @param musicType	The selected music type
	 * @param assetmanager The assetmanager
	 * @param keepmusicposition WHen true keeps the current music position.
	 */
	public void startMusic(tmusictype musicType, AssetManager assetmanager, boolean keepmusicposition){
		// Remapping first means every later check sees ingame rather than menu while menu music is
		// off.
		if (MENUMUSICENABLED == false && musicType == tmusictype.menu) musicType = tmusictype.ingame;

		// Nothing happens while music is switched off, including the defeat-track setup below.
		if (getDataController().isMusicOn()){
			if(musicType != tmusictype.menu){
				// The in-game track is fetched only once here; later track changes go through
				// nextIngameMusic, prevIngameMusic or the completion listener.
				if (ingame_music == null) {
					InitIngameMusic(assetmanager);
				}
			}
			if (MENUMUSICENABLED){
		    	if (menu_music == null && MenuMusicItems.length > 0 ){
		    		// Fetched once, set to loop and left stopped, so the menu branch below can
		    		// start it.
		    		menu_music = assetmanager.get( MenuMusicItems[0].getFilename(), Music.class );
		    		menu_music.setVolume( MenuMusicItems[0].getVolume());
				    menu_music.setLooping(true);
		    	    menu_music.stop();
		    	 }	
			}
    	    // Math.random() lies in [0,1), so doubling and truncating gives 0 or 1; e.g. 0.73
    	    // becomes 1.46 and then 1.
    	    int dmusicidx = (int)(Math.random()* 2);
      	    if (musicType != tmusictype.menu){
      	    	// A fresh defeat track is chosen on each non-menu call. Stopping the old one first
      	    	// keeps it from running on after its reference is replaced.
      	    	if (defeat_music != null) defeat_music.stop();
      	    	defeat_music = assetmanager.get( DefeatMusicItems[dmusicidx].getFilename(), Music.class );
	    	    defeat_music.setVolume( DefeatMusicItems[dmusicidx].getVolume());
			    defeat_music.setLooping(true);
			    defeat_music.stop();
  	     	}
      	
		// Silences the defeat and menu music, then starts the in-game track only if it is not
		// already playing, so repeated calls do not restart it.
		if(musicType == tmusictype.ingame){
            // Play in game Music
        	if(defeat_music.isPlaying()){
        		defeat_music.setPosition(0);
        		defeat_music.stop();
        	}
			if (MENUMUSICENABLED ){
				if (menu_music != null) {
		      	if(menu_music.isPlaying()){
				   menu_music.setPosition(0);
				   menu_music.stop();
			   	  }
				}
			}

          	if(!ingame_music.isPlaying()){
      			// Looping stays off so the completion listener set in InitIngameMusic fires and
      			// moves on to the next track.
      			ingame_music.setLooping(false);
          		if(getDataController().isMusicOn()){
		            try {
		            	getDataController().setCurrentMusic(getCreditText(ingame_normal_music_index));
		            	
		            	if(!keepmusicposition){
		        			ingame_music.setPosition(0);
		            	}
	            		ingame_music.play();  		
	            		// setMusicVolume adjusts only tracks that are playing, so it must follow
	            		// play(); it replaces the MusicItem volume with the user's setting.
	            		setMusicVolume();
	    		    	getDataController().startmusicDisplay();  		

		             } catch (Exception e) {}
	               }	
          	}
          	
      	}
	
 
       // Stops the other tracks and resets their positions to 0, then loops the chosen defeat
       // track.
       if(musicType == tmusictype.defeat){
		if (MENUMUSICENABLED ){
			if (menu_music != null) {
		      	if(menu_music.isPlaying()){
				  menu_music.setPosition(0);
				  menu_music.stop();
			   	  }
				}
			}
		  if(ingame_music.isPlaying()){
			  ingame_music.setPosition(0);
			  ingame_music.stop();
			  
		  }
           // Play defeat music
         if(!defeat_music.isPlaying()){
      		defeat_music.setLooping(true);
         	if(getDataController().isMusicOn()){
                try {
		            if(!keepmusicposition){
	        			defeat_music.setPosition(0);
		            }
       		       defeat_music.play();  		
                   setMusicVolume();
               } catch (Exception e) {}
            } 
         }
       }

       // Reached only when MENUMUSICENABLED is true, since otherwise menu was remapped to ingame
       // above.
       if(musicType == tmusictype.menu){
            // Play menu music
      	  if(ingame_music != null && ingame_music.isPlaying()){
        	  ingame_music.setPosition(0);
        	  ingame_music.stop();
        	  }

      	  if(defeat_music != null && defeat_music.isPlaying()){
          	  defeat_music.setPosition(0);
          	  defeat_music.stop();
        	  }
      	if (MENUMUSICENABLED ){
      	  if(menu_music != null && !menu_music.isPlaying()){
      		 menu_music.setLooping(true);
            if(getDataController().isMusicOn()){
	            try {
	            	getDataController().setCurrentMusic(getCreditTextMenu());
	            	if(!keepmusicposition){
	            		menu_music.setPosition(0);
	            	}
            		menu_music.play();
            		setMusicVolume();
    		    	getDataController().startmusicDisplay();  		
		  

           } catch (Exception e) {}
            } 
         }
      	 }
     }
		 }
	}
	
	/**
	 * The volume is a percentage from DataController: 75 gives 0.75. Stopped tracks keep their
	 * MusicItem volume until they are started and this runs again.
	 */
	public void setMusicVolume(){
       if (getDataController().isMusicOn()){
              if (ingame_music != null && ingame_music.isPlaying()){
		   	     float vol = getDataController().getMusicvolume()/100.0f;

            	 ingame_music.setVolume( vol );
            }

          if (defeat_music != null && defeat_music.isPlaying()){
		   	     float vol = getDataController().getMusicvolume()/100.0f;

		   	     defeat_music.setVolume(vol);
            }

         
          if(MENUMUSICENABLED && menu_music != null && menu_music.isPlaying()){
		   	    float vol = getDataController().getMusicvolume()/100.0f;

		   	    menu_music.setVolume( vol);
              }
       }
	
	}
	
	/**
	 * Quit playing the active music
	 */
	public void stopMusic(){
        // Uses stop rather than pause, so per libGDX Music a later play() starts from the
        // beginning.
        if ((ingame_music != null)&&(ingame_music.isPlaying())){
      	   ingame_music.stop();

        }
    	if ((defeat_music != null)&&(defeat_music.isPlaying())){
       	   defeat_music.stop();
         }
        if (MENUMUSICENABLED && (menu_music != null)&&(menu_music.isPlaying())){
    		menu_music.stop();
    	}
	}

	/**
	 * Pause the active music
	 */
	public void pauseMusic(){
        // Pauses every existing track whether or not it is playing, so continueIngameMusic can
        // resume from the same point.
        if (ingame_music != null){
      	   ingame_music.pause();
        }
    	if (defeat_music != null){
       	   defeat_music.pause();
         }
        if (MENUMUSICENABLED && (menu_music != null)){
    		menu_music.pause();
    	}
	}
	
	
	/**
	 * Only queues loads; InitSoundsAll calls finishLoading before fetching, so the full map can be
	 * built right after this call.
	 */
	public void loadAllSounds(AssetManager assetmanager){
		this.LoadSoundsAll(assetmanager);
		this.LoadMusicAll(assetmanager);
	}
	
	public void InitSoundsMenu(AssetManager assetmanager){
		// Builds a map of the two menu effects only, and only when no map exists yet, so after
		// InitSoundsAll it does nothing. A later play request for a non-menu key makes
		// InitSoundsAll replace this partial map.
		if (error_initialze == false){
			if (sounds == null){
				sounds = new HashMap<Sounds, SoundItem>();
				SoundItem tmpsoundItem = null;
				for (int i=0; i< MenuSounds.length; i++){
					Sound sound = assetmanager.get("data/sound/sfx/" + (MenuSounds[i].name()) + ".ogg", Sound.class);
					tmpsoundItem = null;
					for (int j=0; j < SoundItems.length; j++){
						if (SoundItems[j].soundidx == MenuSounds[i]){
							tmpsoundItem = SoundItems[j];
							break;
						}
					}
					if (tmpsoundItem == null ){
						// Fallback: a Sounds value without its own SoundItem uses the first table
						// entry and that entry's settings.
						if (SoundItems.length > 0 )	tmpsoundItem = SoundItems[0];
						else error_initialze = true;
					}
					if (tmpsoundItem != null){
						tmpsoundItem.setSound(sound);
		        		sounds.put(MenuSounds[i], tmpsoundItem);
		        		
					}
	        		tmpsoundItem = null;
			
				}				
			}
		}
	}
	

	
	public void InitSoundsAll(AssetManager assetmanager){
		SoundItem tmpsoundItem = null;
		// The effects may still be queued (loadAllSounds only queues them): wait for them here.
		assetmanager.finishLoading();

        // Rebuilds unless error_initialze is set: every mapped sound is stopped and the map
        // dropped, then each constant is fetched again and bound to its SoundItem.
        if (error_initialze == false){
			if (sounds != null){
				Sounds[] sndarray = Sounds.values();   

				for (int i=0; i< sndarray.length; i++){
	        	     // Stopping before the map is dropped ends any instance still sounding from
	        	     // the old Sound objects.
	        	     if (sounds.get(sndarray[i]) != null){
	        	    	 // Stop the sound before removing it
		       	         sounds.get(sndarray[i]).getSound().stop();
	        	     }
				}
				sounds.clear();
				sounds = null;
			}	
			if (sounds == null){
				sounds = new HashMap<Sounds, SoundItem>();
				Sounds[] sndarray = Sounds.values();   
		        for (int i=0; i<sndarray.length; i++){
		      		  Sound sound = assetmanager.get("data/sound/sfx/" + (sndarray[i].name()) + ".ogg", Sound.class);
						tmpsoundItem = null;
						for (int j=0; j < SoundItems.length; j++){
							if (SoundItems[j].soundidx == sndarray[i]){
								tmpsoundItem = SoundItems[j];
								break;
							}
						}
						if (tmpsoundItem == null ){
							if (SoundItems.length > 0 ) tmpsoundItem = SoundItems[0];
							else error_initialze = true;
						}
						if (tmpsoundItem != null){
							tmpsoundItem.setSound(sound);
			        		sounds.put(sndarray[i], tmpsoundItem);
			        		
						}
		        		tmpsoundItem = null;
	    		}
			}
        }
	}
	
    public String getCreditText( int index){
    	// Returns "" for an index outside the list, e.g. 10 with ten tracks; otherwise "Currently
    	// playing: <title> by <author>".
    	String res="";
	    if (MusicItems == null || MusicItems.size() == 0){
		    initMusicItems();
	    }

    	if(index >= 0 && index < MusicItems.size()){
            res="Currently playing: " + MusicItems.get(index).getTitle() + " by " + MusicItems.get(index).getAuthor(); 	
    	}
    	
    	return res;
    }   
    
        public String getCreditTextMenu(){
        	// Empty unless menu music is enabled and at least one menu item exists.
        	String res="";
        	if (MENUMUSICENABLED){
        		if( MenuMusicItems.length> 0){
	      	    res="Currently playing: " + MenuMusicItems[0].getTitle() + " by " + MenuMusicItems[0].getAuthor(); 
        		}
        	}
        	return res;
        }   

	/**
	 * Inits the in game music
	 * @param assetmanager The assetmanager
	 */
	public void InitIngameMusic(AssetManager assetmanager){
		// Picks a random start track: with ten tracks, Math.random()*10 truncates to 0..9.
		// Precondition for resetIngameMusicPos, nextIngameMusic and prevIngameMusic, which use
		// ingame_music directly.
		if (MusicItems == null || MusicItems.size() == 0){
			initMusicItems();
		}
            //start with a random song.
	        ingame_normal_music_index = (int)(Math.random() * MusicItems.size());

	        if (ingame_normal_music_index >= 0 && ingame_normal_music_index < MusicItems.size()){
		     ingame_music = assetmanager.get( MusicItems.get(ingame_normal_music_index).getFilename(), Music.class );
		     ingame_music.setVolume( MusicItems.get(ingame_normal_music_index).getVolume());
		     getDataController().setCurrentMusic(getCreditText(ingame_normal_music_index));
		     // Storing the listener while creating it lets nextIngameMusic and prevIngameMusic
		     // attach the same listener to the tracks they fetch; otherwise those tracks would not
		     // advance when they end.
		     ingame_music.setOnCompletionListener(ingameCompletionListener = new Music.OnCompletionListener() {
                @Override
                public void onCompletion (Music music){
                	if(music.isPlaying()){
                		music.stop();
                	}
                	// Advances with wrap: with ten tracks, index 9 becomes 10 and then 0.
                	ingame_normal_music_index++;
        		    if (MusicItems == null || MusicItems.size() == 0){
        			    initMusicItems();
        		    }
               	    if ( ingame_normal_music_index >= MusicItems.size()){
               	    	 ingame_normal_music_index = 0;
               	    }
					if (ingame_music.isPlaying()){
          			   ingame_music.setPosition(0);
          			   ingame_music.stop();
					}
       	   	        if (ingame_normal_music_index >= 0 && ingame_normal_music_index < MusicItems.size()){
	      			    ingame_music =assetmanager.get( MusicItems.get(ingame_normal_music_index).getFilename(), Music.class );
   				        ingame_music.setVolume(  MusicItems.get(ingame_normal_music_index).getVolume());
				        getDataController().setCurrentMusic(getCreditText(ingame_normal_music_index));
	      			   // Attaches itself to the newly fetched track, so the chain continues from
	      			   // track to track.
	      			   ingame_music.setOnCompletionListener(this);
	  		         if(!ingame_music.isPlaying()){
           	 		     ingame_music.setLooping(false);
	            		 // When music has been switched off meanwhile, the next track is selected
	            		 // and credited but stays silent.
	            		 if(getDataController().isMusicOn()){
	            		        try {
	            			       ingame_music.play();
	            			       setMusicVolume();
	    		    		       getDataController().startmusicDisplay();  		
	     			              } catch (Exception e) {}
	            		 }
	            	            	
	            	            }
	            	}
	               }	
	    	   });

		
	        }
		
	}
	
	
	
	
	public void stopAll(){
		// Music is stopped only when the music switch is on, and effects only when the sound
		// switch is on.
		if(getDataController().isMusicOn()){
			if (ingame_music != null && ingame_music.isPlaying()){
		       	  ingame_music.stop();
		    }
		   	if (MENUMUSICENABLED ){
		   	 if (menu_music != null && menu_music.isPlaying()){
		       	  menu_music.stop();
		    	 }
		   	}
			if (defeat_music != null && defeat_music.isPlaying()){
		       	  defeat_music.stop();
		    }
			
		}
		if (getDataController().isSoundOn()){
		       StopSounds();	
		}
	}
	


	public void resetMenuMusicPos(AssetManager assetmanager){
		// With menu music disabled this resets the in-game track instead. Either way the track is
		// left stopped at position 0 and its credit is shown through temporarymusicDisplay.
		if (MENUMUSICENABLED ){
			if (menu_music == null && MenuMusicItems.length > 0 ){
				menu_music = assetmanager.get( MenuMusicItems[0].getFilename(), Music.class );
				menu_music.setVolume( MenuMusicItems[0].getVolume());			    
			}
			
			menu_music.setLooping(true);
			menu_music.setPosition(0);
			menu_music.stop();
			getDataController().setCurrentMusic(getCreditTextMenu());
			getDataController().temporarymusicDisplay();
	    	  	
		} else {
	   	    resetIngameMusicPos(assetmanager);
	   	     }
	}
	
	public void resetIngameMusicPos(AssetManager assetmanager){
		 if (MusicItems == null || MusicItems.size() == 0){
			    initMusicItems();
		   }
		   
		// Precondition: ingame_music must already be set by InitIngameMusic, normally through
		// startMusic.
		ingame_music.setPosition(0);
        ingame_music.stop();
        getDataController().setCurrentMusic(getCreditText(ingame_normal_music_index));
		getDataController().temporarymusicDisplay();
			  
	}
	
	public void nextIngameMusic(AssetManager assetmanager){
		    // Selects the next shuffled track but leaves it stopped at position 0; it sounds only
		    // once something calls play, such as continueIngameMusic or startMusic.
		    ingame_normal_music_index++;
		    if (MusicItems == null || MusicItems.size() == 0){
			    initMusicItems();
		    }
           if ( ingame_normal_music_index >= MusicItems.size()){
        	    ingame_normal_music_index = 0;
           }
			if (ingame_music.isPlaying()){
    			   ingame_music.setPosition(0);
         			ingame_music.stop();

			}
    	     if (ingame_normal_music_index >= 0 && ingame_normal_music_index < MusicItems.size()){
    		    
    			  ingame_music = assetmanager.get( MusicItems.get(ingame_normal_music_index).getFilename(), Music.class );
        		  ingame_music.setVolume( MusicItems.get(ingame_normal_music_index).getVolume());
        		  // Attaching the stored listener lets the newly chosen track also advance to the
        		  // next one when it ends.
        		  ingame_music.setOnCompletionListener(ingameCompletionListener);
    		      ingame_music.setPosition(0);
    		      ingame_music.stop();
	              getDataController().setCurrentMusic(getCreditText(ingame_normal_music_index));
    		      getDataController().temporarymusicDisplay();
    		}
	}

	public void prevIngameMusic(AssetManager assetmanager){
		 ingame_normal_music_index--;
		 if (MusicItems == null || MusicItems.size() == 0){
			    initMusicItems();
		 }
         // Wraps backwards: with ten tracks, index 0 becomes -1 and then 9.
         if ( ingame_normal_music_index < 0 ){
      	    ingame_normal_music_index = MusicItems.size() - 1;
         }
			if (ingame_music.isPlaying()){
  			   ingame_music.setPosition(0);
			   ingame_music.stop();
			}
    	   if (ingame_normal_music_index >= 0 && ingame_normal_music_index < MusicItems.size()){
  		
  			   ingame_music =assetmanager.get( MusicItems.get(ingame_normal_music_index).getFilename(), Music.class );
       		   ingame_music.setVolume(MusicItems.get(ingame_normal_music_index).getVolume());
       		   ingame_music.setOnCompletionListener(ingameCompletionListener);
      		   ingame_music.setPosition(0);
    		   ingame_music.stop();
 	           getDataController().setCurrentMusic(getCreditText(ingame_normal_music_index));
		       getDataController().temporarymusicDisplay();
		   }
	}
	
    public void continueIngameMusic(AssetManager assetmanager){
    	// Resumes the current in-game track from its paused or reset position, only while music is
    	// on and a track has been fetched.
    	if(getDataController().isMusicOn() &&  ingame_music != null && getDataController().isMusicOn()){
           try {
        	   if(!ingame_music.isPlaying()){
        		   ingame_music.setLooping(false);
        		   
        		   	if(getDataController().isMusicOn()){
                	         try {
                          	  ingame_music.play();
                        	  
                              setMusicVolume();
                          	  getDataController().startmusicDisplay();
           		
                        	  } catch (Exception e) {}
                	    }            		   
        		   
        	   }
                    ingame_music.play(); 
                    setMusicVolume();
       
              } catch (Exception e) {}
    	}
    }
	
	private void StopSounds(){
	  // Stops every loaded effect and drops all pending queue entries, so nothing queued earlier
	  // plays after the stop.
	  if (sounds != null){
	    	 Sounds[] sndarray = Sounds.values();   
	
	     for (int i=0; i<sndarray.length; i++){
	    	if (sounds.get(sndarray[i]) != null){
	       	   sounds.get(sndarray[i]).getSound().stop();
	    	}
	     }
      }   
	  
	   if (soundQueue != null) soundQueue.clear();
		
	}
	
	public void stopAllPauseMusic(){
		// Like stopAll, but pauses the music so it can resume from the same point.
		if(getDataController().isMusicOn()){
			if (ingame_music != null){
		       	  ingame_music.pause();
		    }
		   	if (MENUMUSICENABLED ){
		     if (menu_music != null){
		       	  menu_music.pause();
			    }
			 }
			if (defeat_music != null){
		       	  defeat_music.pause();
		    }
			
		}
		if (getDataController().isSoundOn()){
		       StopSounds();	
		}
		
	}
	

	public void playSoundQueue(Sounds key, AssetManager assetmanager){
		// Makes sure the key is mapped, rebuilding through InitSoundsAll if needed, then leaves it
		// to addToQueueList whether to queue, drop or play the effect at once.
		if (getDataController().isSoundOn()){
			if (sounds == null){
        	   this.InitSoundsAll(assetmanager);
			} else {
				if (sounds.get(key) == null) this.InitSoundsAll(assetmanager);
			}
			if (sounds != null ){
		// important to check duration count just before adding.
		        if (sounds.get(key) != null){
       	           addToQueueList(key, assetmanager);
		        }	               	   
		   }
		}
	}
   public void playSoundNowVolume(Sounds key, AssetManager assetmanager, float vol){
	   if (getDataController().isSoundOn()){
			if (sounds == null){
	     	   this.InitSoundsAll(assetmanager);
			} else {
				if (sounds.get(key) == null) this.InitSoundsAll(assetmanager);
			}
				  if (sounds != null && getDataController().isSoundOn()){
					  // Effective volume is item volume × vol × user sound volume × 0.4; e.g. 1.0
					  // × 0.5 × 0.8 × 0.4 = 0.16. The arguments 1 and 0 are libGDX's normal pitch
					  // and centre pan.
					  sounds.get(key).getSound().play(sounds.get(key).getVolume()*vol*getDataController().getSoundvolumeFloat()*0.4f, 1, 0);
				  }
	   }	
	    
}
   
   public void playSoundNow(Sounds key, AssetManager assetmanager){
	   if (getDataController().isSoundOn()){
		   
			if (sounds == null){
	     	   this.InitSoundsAll(assetmanager);
			} else {
				if (sounds.get(key) == null) this.InitSoundsAll(assetmanager);
			}
			
			  if (sounds != null && getDataController().isSoundOn() ){
				  // Effective volume is item volume × user sound volume; e.g. an item volume of
				  // 0.2 with a user setting of 0.8 plays at 0.16.
				  sounds.get(key).getSound().play(sounds.get(key).getVolume()* getDataController().getSoundvolumeFloat(), 1, 0);
			  }
		   }
				    
   }
   
  
 
	private void addToQueueList(Sounds key,  AssetManager assetmanager) {
		
		// The delay is min_frame + 1 + a random part drawn from getDuration, later scaled by 1/60
		// (0.01666667). Without a positive delay and a positive min_delay the effect plays
		// immediately.
		float duration = (float)(sounds.get(key).getMin_frame()+1+MdMath.get_random(sounds.get(key).getDuration()));
	       if (duration > 0 && sounds.get(key).getMin_delay() > 0){
	              if(soundQueue == null){
	                  soundQueue = new LinkedList<SoundQueueItem> ();  
	               }
		           int soundcounter = 0;
		           float tmpwait = 0;
		           // After the loop, tmpwait holds the largest countdown among same-key entries
		           // and soundcounter their count.
		           for (int i=0; i<soundQueue.size();i++){
		                  if (soundQueue.get(i).getKey() == key){
		        			if (tmpwait > soundQueue.get(i).getPlaylater()){
		        			
		        			} else tmpwait = soundQueue.get(i).getPlaylater();
		        			  soundcounter++;
		                  }
		           }
		           // Example: one queued entry at 0.5, min_delay 6 and a delay of 12 give 0.5 +
		           // 0.1 + 0.2 = 0.8. Once max_count entries are queued for a key, further
		           // requests are dropped.
		           if (soundcounter < sounds.get(key).getMax_count()){
				          if (tmpwait > 0f){
				              tmpwait += sounds.get(key).getMin_delay()*0.01666667f;
              		       }
				          //duration = time between playing sound.
                  	      soundQueue.add(new SoundQueueItem(key,  tmpwait + duration * 0.01666667f));
  		          
		               }
	      } else {
	    	  playSoundNow(key, assetmanager);
	      }
		
	}	
	
	
	private DataController getDataController(){
	 // Reaches DataController through the running application listener, so this works only while
	 // Gdx.app's listener is a MicroTowerDefense.
	 return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller;
		 
	}
	
	public void ProcessNextFrame(float wait,  AssetManager assetmanager){
		if (usedSounds != null) usedSounds.clear();
		
		if(getDataController().isSoundOn()){
	       if (soundQueue == null){	
	    	 soundQueue = new LinkedList<SoundQueueItem>();
	       }
	       for (int i=0; i< soundQueue.size(); i++){
		    	 // Every entry counts down by wait. A due entry is removed only if its key is not
		    	 // yet taken in this call; further due entries for that key stay negative and come
		    	 // due again next call.
		    	 soundQueue.get(i).setPlaylater(soundQueue.get(i).getPlaylater() - wait);
		    	 // mark for removal due to time
			    if (soundQueue.get(i).getPlaylater() <= 0.0f){
			    	if (usedSounds == null) usedSounds = new LinkedList<Sounds>();
			    	if (usedSounds.contains(soundQueue.get(i).getKey()) == false) {
		               	   usedSounds.add(soundQueue.get(i).getKey());
		               	   // Decrementing i after the removal keeps the entry that shifted into
		               	   // slot i from being skipped.
		               	   soundQueue.remove(i);
		               	   i--;
		               	  
		               	}
		       }
	     }

		if (usedSounds != null){	
			  // When several keys are due, one random key plays at 1/n volume; e.g. with three due
			  // keys one plays at a third, and the other two are gone since their entries were
			  // removed.
			  if (usedSounds.size() > 1){
		         MdMath.randomize();
			     this.playSoundNowVolume(usedSounds.get(MdMath.get_random(usedSounds.size())), assetmanager, 1.0f / usedSounds.size());
			  }
			  else { 
				  if (usedSounds.size() == 1){
	                    this.playSoundNow(usedSounds.get(0), assetmanager);
				  }
				}
		   }
        } else {
        	// With sound off the queue is emptied, so old entries do not all play at once when
        	// sound returns.
        	if (soundQueue != null && soundQueue.size() > 0)     	soundQueue.clear();
        }
	 if (usedSounds != null) usedSounds.clear();
		
	}	
	

	public void dispose(){
		// Disposes the three current Music objects and every mapped Sound; the map is cleared but
		// stays non-null.
		if (ingame_music != null){
			ingame_music.dispose();
		}
		if (defeat_music != null){
			defeat_music.dispose();
		}
		if (MENUMUSICENABLED ){
			if (menu_music != null){
				menu_music.dispose();
			}
		}

		   if (sounds != null){
		    	 Sounds[] sndarray = Sounds.values();   
		
		     for (int i=0; i<sndarray.length; i++){
		    	if (sounds.get(sndarray[i]) != null){
		       	   sounds.get(sndarray[i]).getSound().dispose();
		    	}
		     }
		     sounds.clear();
	      }   


	}
	
}
