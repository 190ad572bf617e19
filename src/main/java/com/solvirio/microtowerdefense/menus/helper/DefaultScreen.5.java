package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class DefaultScreen implements InputProcessor, Screen {
	
	// ###                 ###
	// ### code of gamemenu##
	// ###                 ###

	Image gsimlogo;
	ImageButton gsbuttonRateApp, osbuttonPatreon, osbuttonInstagram;
	TextButton gsbuttonCampaign, gsbuttonCampaignContinue, gsbuttonGameInfo, gsbuttonResearchLab, gsbuttonOptions;
	Label gsallupg;
	Image gsbicon_play, gsbicon_playcontinue, gsbicon_gameinfo, gsbicon_Options, gsbicon_researchlab;
	
	HelpHand helphand;
	private Stage stage_front;
	
	private void createActors_create_gamemenu() {
		gsimlogo = new Image(getResourceController().logo);
		getStage().addActor(gsimlogo);
    	gsbuttonCampaignContinue = new TextButton("Continue", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonCampaignContinue);
    	gsbuttonCampaign = new TextButton("Restart level", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonCampaign);
    	gsbuttonResearchLab = new TextButton("Research Lab", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonResearchLab);
    	
    	//patreon
    		ImageButton.ImageButtonStyle patreonStyle = new ImageButton.ImageButtonStyle();
    		// The up and down states each get their own Sprite, because a Sprite carries its own
    		// color. Sharing one would give both states the same tint.
    		Sprite temppsd = new Sprite(getResourceController().patreon_mm);
        	temppsd.setColor(Color.WHITE);
    		patreonStyle.up = new SpriteDrawable(temppsd);
    		Sprite temppsd2 = new Sprite(getResourceController().patreon_mm);
        	temppsd2.setColor(Color.RED);
    		patreonStyle.down = new SpriteDrawable(temppsd2);
        	osbuttonPatreon = new ImageButton(patreonStyle);
        	osbuttonPatreon.setDisabled(true);
        	// A disabled button sends no ChangeEvent, so a tap reaches this handler only through
        	// the ClickListener.
        	osbuttonPatreon.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				getResourceController().playSoundNow(SoundController.Sounds.menu_button);
    				Gdx.net.openURI("https://www.patreon.com/examplecreator");
    			}
            });
        	getStage().addActor(osbuttonPatreon);
    	//patreon end
    	
    	//instagram
        	ImageButton.ImageButtonStyle instastyle = new ImageButton.ImageButtonStyle();
        	// The up and down states each get their own Sprite, because a Sprite carries its own
        	// color. Sharing one would give both states the same tint.
        	Sprite instasprite = new Sprite(getResourceController().instagram);
        	instasprite.setColor(Color.WHITE);
        	instastyle.up = new SpriteDrawable(instasprite);
		    Sprite instasprite2 = new Sprite(getResourceController().instagram);
		    instasprite2.setColor(Color.RED);
	        instastyle.down = new SpriteDrawable(instasprite2);
	        osbuttonInstagram = new ImageButton(instastyle);
	        osbuttonInstagram.setDisabled(true);
	        // A disabled button sends no ChangeEvent, so a tap reaches this handler only through
	        // the ClickListener.
	        osbuttonInstagram.addListener(new ClickListener() {
	        	@Override
	        	public void clicked(InputEvent event, float x, float y) {
	        		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
	        		Gdx.net.openURI("https://www.instagram.com/examplestudio/");
	        	}
	        });
        	getStage().addActor(osbuttonInstagram);
    	
    	//rateapp
    	ImageButton.ImageButtonStyle rateappstyle = new ImageButton.ImageButtonStyle();
    	// The up and down states each get their own Sprite, because a Sprite carries its own
    	// color. Sharing one would give both states the same tint.
    	Sprite temppsd3 = new Sprite(getResourceController().rateapp);
    	temppsd3.setColor(Color.WHITE);
    	rateappstyle.up = new SpriteDrawable(temppsd3);
		Sprite temppsd4 = new Sprite(getResourceController().rateapp);
		temppsd4.setColor(Color.RED);
	    rateappstyle.down = new SpriteDrawable(temppsd4);
	    
	    gsbuttonRateApp = new ImageButton(rateappstyle);
    	getStage().addActor(gsbuttonRateApp);
    	//rateapp end
    	
    	gsbuttonGameInfo = new TextButton("Game Info", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonGameInfo);
    	
    	gsbuttonOptions = new TextButton("Options", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonOptions);
    	
    	gsbuttonCampaign.pack();
    	if(gsbuttonCampaignContinue != null) {
    		gsbuttonCampaignContinue.pack();
    	}
    	
    	// The upgrade count is read once, when the menu is built.
    	gsallupg = new Label(""+getDataController().getLocalAdminDatas().getUpgradesNum(), getSkin(), "menufont", Color.BLACK);
    	getStage().addActor(gsallupg);
    	
        gsbicon_playcontinue = new Image(getResourceController().bicon_play);
        getStage().addActor(gsbicon_playcontinue);
        gsbicon_play = new Image(getResourceController().bicon_restart);
        getStage().addActor(gsbicon_play);
        gsbicon_Options = new Image(getResourceController().bicon_options);
        getStage().addActor(gsbicon_Options);
        gsbicon_researchlab = new Image(getResourceController().bicon_researchlab);
        getStage().addActor(gsbicon_researchlab);
        gsbicon_gameinfo = new Image(getResourceController().bicon_gameinfo);
        getStage().addActor(gsbicon_gameinfo);
        
        gsimlogo.addListener(new InputListener() {
		    @Override 
		    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		    	return false;
		    } 
		    
		    @Override
		    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		    	
		    } 
		});
    	
    	gsbuttonCampaign.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	campaignClick_gamemenu();
            }
        });
    	if(gsbuttonCampaignContinue!=null) {
	    	gsbuttonCampaignContinue.addListener(new ChangeListener() {
	    		@Override
	    		public void changed(ChangeEvent event, Actor actor) {
	    			campaignContinueClick_gamemenu();
	    		}
	    	});
    	}
    	gsbuttonGameInfo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	gameinfoClick_gamemenu();
            }
        });
    	gsbuttonRateApp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
        		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
            	// The flag is stored before the store page is opened.
            	getDataController().setRateAppClicked(true);
        		Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.towerdefense");
            }
        });
    	gsbuttonOptions.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	optionsClick_gamemenu();
            }
        });
    	gsbuttonResearchLab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	researchlabClick_gamemenu();
            }
        });
    	
    	// The x margin is the shorter screen side divided by 40, with integer division (a
    	// 1080x1920 screen gives 27). The y margin is the width divided by 40 in both
    	// orientations, so landscape 1920x1080 gives x 27 and y 48.
    	if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
    		helphand.setMargin_x(Gdx.graphics.getWidth()/40, stage_front);
    		helphand.setMargin_y(Gdx.graphics.getWidth()/40, stage_front);
    	}
    	else {
    		helphand.setMargin_x(Gdx.graphics.getHeight()/40, stage_front);
    		helphand.setMargin_y(Gdx.graphics.getWidth()/40, stage_front);
    	}
    	
    	// point the help hand at the recommended next action
    	if(gsbuttonCampaignContinue!=null) {
    		helphand.setDest(gsbuttonCampaignContinue, stage_front);
    	}
    	else if(getDataController().getLocalAdminDatas().isHeroBuyRecommended() || getDataController().getLocalAdminDatas().isUpgradeRecommended()) {
    		helphand.setDest(gsbuttonResearchLab, stage_front);
    	}
    	else {
    		helphand.setDest(gsbuttonCampaign, stage_front);
    	}
    	
	}
	
	// ###                 ###
	// ###    code of debug##
	// ###                 ###
	
	private boolean inited_createactors;
	private boolean canclose = false;
	Slider dbggalaxyNum, dbgsectorNum, dbgepisodeNum, dbglevelNum;
	Label dbglgalaxyNum, dbglsectorNum, dbglepisodeNum, dbgllevelNum, dbglcurrentlevelNum;
	Slider dbgearnedfriedchickenNum, dbgbuyedFriedchickenNum;
	Label dbglearnedfriedchickenNum, dbglbuyedFriedchickenNum;
	Slider dbgheroelevelNum;
	Label dbglheroelevelNum;

	
	/**
	 * These are static, so they are shared by every instance and survive rebuilding the screen.
	 * createActors_create_debug reloads them from the saved data each time.
	 */
	private static LevelNormalForm debug_lnf;
	private static int debug_level;
	private static int debug_friedchickenearned, debug_friedchickenbuyed;
	private static int debug_heroelevel;
	private static int debug_max_heroe_level = 1;
	private static boolean global_update_sliders_debug = true; 
	
	TextButton dbgSaveButton;
	TextButton dbgbgalaxyplus, dbgbgalaxyminus;
	
	
	/**
	 * This does nothing until the galaxy slider and every debug label exist. It reads the static
	 * debug values, so it must run after createActors_create_debug has loaded them.
	 */
	private void UpdateLabels() {
		if (dbglgalaxyNum != null && dbggalaxyNum != null && 
			dbglsectorNum != null && 
			dbglepisodeNum != null &&
			dbgllevelNum != null && 
			dbglearnedfriedchickenNum != null &&
			dbglbuyedFriedchickenNum != null &&
			dbglheroelevelNum != null &&
			dbglcurrentlevelNum != null) {
			dbglgalaxyNum.setText("Galaxy: "+dbggalaxyNum.getValue()+"/"+dbggalaxyNum.getMaxValue());
			dbglgalaxyNum.pack();
			dbglsectorNum.setText("Sector: "+debug_lnf.getSector()+"/"+debug_lnf.getMaxSector());
			dbglsectorNum.pack();
			dbglepisodeNum.setText("Episode: "+debug_lnf.getEpisode()+"/"+debug_lnf.getMaxEpisode());
			dbglepisodeNum.pack();
			dbgllevelNum.setText("Episodelevel: "+debug_lnf.getLevel()+"/"+debug_lnf.getMaxLevel());
			dbgllevelNum.pack();
			// The label also shows the most chicken that can be earned at the current debug level.
			dbglearnedfriedchickenNum.setText("Earned Fried Chicken: "+debug_friedchickenearned+" (max at this level: "+Functions.getMaxEarnedfriedchickens(debug_level)+")");
			dbglearnedfriedchickenNum.pack();
			dbglbuyedFriedchickenNum.setText("Buyed Fried Chicken: "+debug_friedchickenbuyed);
			dbglbuyedFriedchickenNum.pack();
			// The hero level is shown only while a hero is selected, even though debug_heroelevel
			// keeps a value of 0.
			if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
				dbglheroelevelNum.setText("Selected heroe level: "+debug_heroelevel);
			}
			else {
				dbglheroelevelNum.setText("no heroe selected");
			}
			dbglheroelevelNum.pack();
			dbglcurrentlevelNum.setText("Actual level: "+debug_level);
			dbglcurrentlevelNum.pack();
		}
	}
	
	private void createActors_create_debug() {
		// The level is turned into galaxy, sector, episode and level, which the sliders and labels
		// show.
		debug_level = getDataController().getLocalAdminDatas().getCurrentLevel();
		debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
		debug_friedchickenearned = getDataController().getLocalAdminDatas().getTotalFriedChickensEarned();
		debug_friedchickenbuyed = getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed();
		if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
			debug_heroelevel = getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel();
		}
		else {
			debug_heroelevel = 0;
		}
		// The upper bound is 5000 unless the current galaxy already reaches it, and then it is one
		// past that galaxy. Galaxy 7200 gives 7201 and galaxy 3 gives 5000. The sector, episode
		// and level sliders reuse the same bound.
		int newsliderbase = debug_lnf.getGalaxy() >= 5000?debug_lnf.getGalaxy()+1:5000;
		dbggalaxyNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbglgalaxyNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgbgalaxyplus = new TextButton("+", getResourceController().textButtonStyle);
		dbgbgalaxyminus = new TextButton("-", getResourceController().textButtonStyle);
		dbgsectorNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbglsectorNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgepisodeNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbglepisodeNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbglevelNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbgllevelNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgearnedfriedchickenNum = new Slider(0, 100000, 1, false, getSkin());
		dbglearnedfriedchickenNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgbuyedFriedchickenNum = new Slider(0, 1000000, 1, false, getSkin());
		dbglbuyedFriedchickenNum = new Label("", getSkin(), "menufont", Color.WHITE);
		// This is reset to 1 on every build, because the static would otherwise keep a value from
		// an earlier screen.
		debug_max_heroe_level = 1;
		dbgheroelevelNum = new Slider(1, debug_max_heroe_level, 1, false, getSkin());
		dbgheroelevelNum.setValue(1);
		dbglheroelevelNum = new Label("NO HEROE", getSkin(), "menufont", Color.WHITE);
		dbglcurrentlevelNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgSaveButton = new TextButton("Save", getResourceController().textButtonStyle);
		
		// Save writes back only if the level, a chicken total or the selected hero's level differs
		// from the saved data. canclose is set in either case.
		dbgSaveButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	boolean heroe_changed = false;
            	// With no hero selected, the hero level never counts as a change.
            	if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
            		if (getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel() != debug_heroelevel) {
            			heroe_changed = true;
            		}
            	}
            	// only write back when something was changed
            	if (getDataController().getLocalAdminDatas().getCurrentLevel() != debug_level ||
            		getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() != debug_friedchickenbuyed ||
            		getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() != debug_friedchickenearned || heroe_changed) {
            		getDataController().getLocalAdminDatas().debug_setlevelandfriedchicken(debug_level, debug_friedchickenbuyed, debug_friedchickenearned, debug_heroelevel);
            	}
            	canclose = true;
            }
       });
		
		dbggalaxyNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	galaxyChange_debug(global_update_sliders_debug);
            }
       });
		
		dbgsectorNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	sectorChange_debug();
            }
       });
		
		dbgepisodeNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	episodeChange_debug();
            }
       });
		
		dbglevelNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	levelChange_debug();
            }
       });
		
		dbgearnedfriedchickenNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	friedchickenChange_debug();
            }
       });
		dbgbuyedFriedchickenNum.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				friedchickenChange_debug();
			}
		});
		dbgheroelevelNum.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				heroelevelChange_debug();
			}
		});
		
		dbgbgalaxyplus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	if (dbggalaxyNum == null) { // unnecessary check
            		return;
            	}
            	// Stepping is done only while the result stays inside the slider range. The minus
            	// button below uses the same rule against the minimum.
            	if (dbggalaxyNum.getValue()+1 <= dbggalaxyNum.getMaxValue()) {
            		// setValue itself fires the slider's ChangeListener, so galaxyChange_debug
            		// runs once with global_update_sliders_debug and then again here with true.
            		dbggalaxyNum.setValue(dbggalaxyNum.getValue()+1);
            		galaxyChange_debug(true);
            	}
            }
       });
		dbgbgalaxyminus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	if (dbggalaxyNum == null) { // unnecessary check
            		return;
            	}
            	if (dbggalaxyNum.getValue()-1 >= dbggalaxyNum.getMinValue()) {
            		// setValue itself fires the slider's ChangeListener, so galaxyChange_debug
            		// runs once with global_update_sliders_debug and then again here with true.
            		dbggalaxyNum.setValue(dbggalaxyNum.getValue()-1);
            		galaxyChange_debug(true);
            	}
            }
       });
    	
		getStage().addActor(dbglgalaxyNum);
		getStage().addActor(dbggalaxyNum);
		getStage().addActor(dbgbgalaxyplus);
		getStage().addActor(dbgbgalaxyminus);
		getStage().addActor(dbglsectorNum);
		getStage().addActor(dbgsectorNum);
		getStage().addActor(dbglepisodeNum);
		getStage().addActor(dbgepisodeNum);
		getStage().addActor(dbgllevelNum);
		getStage().addActor(dbglevelNum);
		getStage().addActor(dbglearnedfriedchickenNum);
		getStage().addActor(dbgearnedfriedchickenNum);
		getStage().addActor(dbglbuyedFriedchickenNum);
		getStage().addActor(dbgbuyedFriedchickenNum);
		getStage().addActor(dbglheroelevelNum);
		getStage().addActor(dbgheroelevelNum);
		getStage().addActor(dbglcurrentlevelNum);
		getStage().addActor(dbgSaveButton);
		
		// Slider positions are filled in first, and the chicken and hero values are set after
		// them. UpdateLabels then reads the finished state.
		UpdateSliderValues_debug();
		
		// setValue clamps to the slider range, so a stored earned total above 100000, or a bought
		// total above 1000000, shows at that maximum.
		dbgearnedfriedchickenNum.setValue(debug_friedchickenearned);
		dbgbuyedFriedchickenNum.setValue(debug_friedchickenbuyed);
		// The hero slider range is 1..1 here, and setValue clamps to it, so a stored hero level of
		// 0 or 7 both show as 1.
		dbgheroelevelNum.setValue(debug_heroelevel);
		UpdateLabels();
		// The flag is set only after every debug actor exists and has its starting value, and
		// before the first levelChange_debug call.
		inited_createactors = true;
		levelChange_debug();
	}
}
