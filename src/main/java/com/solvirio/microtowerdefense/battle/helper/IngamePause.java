/*
 * Runs the in-battle pause dialog on its own scene2d Stage. The constructor builds the sliders,
 * labels and buttons, attaches their listeners, and adds one stage-wide listener for keyboard
 * shortcuts and raw taps. Most buttons and keys do not act on the battle directly; they set
 * modalResult, which the owner polls through getResult and clears with reset. Volume edits go
 * through DataController, and changeMusic/changeSound keep each slider in step with its on/off
 * flag. Call start to route input here, and call resize before render or any tap, because both
 * read dialogbox, which stays null until resize builds it.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.battle.MdMap;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class IngamePause {
	
	/**
	 * NONE means the player has not chosen anything yet.
	 */
	public enum IngamePauseResult {
		BACK,
		QUIT,
		RESTART,
		NONE;
	}
	
	private Rectangle dialogbox = null;
	/**
	 * Written by listeners and key handlers and read by getResult. It keeps its value until reset
	 * is called, so a choice stays pending across frames.
	 */
	private IngamePauseResult modalResult = IngamePauseResult.NONE;
	
	/**
	 * May be null; the D/F keys and the pause-button tap both check for null before use.
	 */
	private BattleScreen battle;
	
	private final Stage stage;
	private final MicroTowerDefense agame;
	
	private final ImageButton buttonExit;
	
	private final Slider smusic;
	private final Label lmusic;
	
	private final Slider ssound;
	private final Label lsound;

    private Label speedLabel;
    private Container<Label> speedLabelContainer;
    
    private final TextButton buttonQuit;
    private final TextButton buttonRestart;
    private final TextButton buttonNextMusic;
    private final TextButton buttonPreviousMusic;
    private final TextButton buttonBack;
    
    public IngamePause(OrthographicCamera camera, MicroTowerDefense agame, BattleScreen battle) {
    	this.battle  =  battle;
		stage = new Stage(new ScreenViewport(camera));
        
		this.agame = agame;
		
		buttonExit  =  new ImageButton(new ImageButton.ImageButtonStyle());
		// Both reads return the same Sprite object, so the up and down drawables share one
		// red-tinted sprite and look identical.
		Sprite cancel = getResourceController().cancel;
		cancel.setColor(Color.RED);
		buttonExit.getStyle().up = new SpriteDrawable(cancel);
		Sprite cancelDown = getResourceController().cancel;
		cancelDown.setColor(Color.RED);
		buttonExit.getStyle().down  =  new SpriteDrawable(cancelDown);
		
		// Range 0 to 100 in steps of 10, matching the percent text built in
		// updateSoundMusicLabels.
		smusic  =  new Slider(0, 100, 10, false, getResourceController().mainskin);
        lmusic  =  new Label("Music", getResourceController().mainskin, "menufont", Color.WHITE);
        ssound  =  new Slider(0, 100, 10, false, getResourceController().mainskin);
        lsound  =  new Label("Sound", getResourceController().mainskin, "menufont", Color.WHITE);
        
        smusic.addListener(new ChangeListener() {
      	  @Override
      	  public void changed(ChangeEvent event, Actor actor) {
      		  // Passing true lets dragging the slider across zero also switch the music flag on or
      		  // off.
      		  musicChange_ingame(true);
      	  }
        });
        
        ssound.addListener(new ChangeListener() {
      	  @Override
      	  public void changed(ChangeEvent event, Actor actor) {
      		  soundChange_ingame();
      	  }
        });
        
        // setValue fires the ChangeListeners above, which store the volume and, for sound, play a
        // click. The inequality checks skip that when the slider already matches the saved volume.
        if(ssound.getValue() != getDataController().getSoundvolume())
	    	  ssound.setValue(getDataController().getSoundvolume());
	      if(smusic.getValue() != getDataController().getMusicvolume())
	    	  smusic.setValue(getDataController().getMusicvolume());
	    
        speedLabel = new Label("Speed:", getResourceController().mainskin, "menufont", Color.WHITE);
        speedLabel.setAlignment(Align.topLeft);
        speedLabel.pack();
        speedLabel.setWrap(false);
        // This overrides the topLeft alignment set above, so the text ends up right-aligned at the
        // top.
        speedLabel.setAlignment(Align.topRight);
        
        // resize positions this container to anchor the speed row. render draws the speed icons
        // just to its right, and touchDownX hit-tests around it.
        speedLabelContainer = new Container<>(speedLabel);
        speedLabelContainer.fill();
        speedLabelContainer.padTop(0);
        speedLabelContainer.align(Align.topRight);
        speedLabelContainer.pack();
        speedLabelContainer.fill();
        
        buttonQuit  =  new TextButton("Quit", getResourceController().textButtonStyle);
        buttonRestart  =  new TextButton("Restart", getResourceController().textButtonStyle);
        buttonNextMusic  =  new TextButton(">|", getResourceController().textButtonStyle);
        buttonPreviousMusic  =  new TextButton("|<", getResourceController().textButtonStyle);
        buttonBack  =  new  TextButton("Back", getResourceController().textButtonStyle);

        
        stage.addActor(speedLabelContainer);
        
        stage.addActor(buttonBack);
        stage.addActor(buttonNextMusic);
        stage.addActor(buttonPreviousMusic);
        
        stage.addActor(buttonQuit);
        stage.addActor(buttonRestart);
        
        stage.addActor(smusic);
        stage.addActor(lmusic);
        stage.addActor(ssound);
        stage.addActor(lsound);
        // Actors added later draw on top, so the close icon, added last, sits above everything
        // else.
        stage.addActor(buttonExit);
        
        stage.addListener(new InputListener() {
    		// Coordinates arrive in stage space. Returning false asks for no touchUp or drag
    		// events, so the listener only samples the press position.
    		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    			touchDownX(x, y, 1, false);
    			return false;
    		}
    		
    		public boolean keyDown(InputEvent event, int keycode) {
    			// Several keys share an outcome: NUM_2 and R restart, NUM_1 and Q quit, and BACK,
    			// B, ESCAPE and NUM_3 go back. Each case returns false, so the event is never
    			// marked handled.
    			switch (keycode) {
				case Keys.NUM_2:
	                    modalResult = IngamePauseResult.RESTART;
					return false;
				case Keys.E:
					getDataController().nextGameSpeed();;
					return false;
				case Keys.M:
					changeMusic();
					return false;
				case Keys.O:
					getDataController().changeOrientation(agame);
					return false;
				case Keys.NUM_1:
				case Keys.Q:
					modalResult = IngamePauseResult.QUIT;
					return false;
				case Keys.S:
					changeSound();
					return false;
				case Keys.R:
					modalResult = IngamePauseResult.RESTART;
					return false;
				case Keys.BACK:
				case Keys.B:
                case Keys.ESCAPE:
                case Keys.NUM_3:
					modalResult = IngamePauseResult.BACK;
					return false;
				case Keys.D:
					// simulate rotating the device counter-clockwise
					if(battle !=  null) {

						// The first press starts from the real device rotation minus 90; later
						// presses subtract 90 from the stored angle. Example: rotation 0 gives
						// -90, which wraps to 270, and the next press gives 180.
						if(battle.getMap().isSimulatedrotation() == false) {
							battle.getMap().setSimulatedrotation(true);
							battle.getMap().setSimulatedangle(Gdx.input.getRotation()-90);
						}
						else {
							battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle()-90);
						}
						if(battle.getMap().getSimulatedangle() < 0)
							battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle()+360);

						// Swapping window width and height mimics the screen turning a quarter
						// turn. A zero-offset pan of the battle view follows the resize.
						Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
						battle.pan(0, 0, 0, 0);
					} 
					return false; 
				case Keys.F:
					// simulate rotating the device clockwise
				    if(battle !=  null) {
				    	// This mirrors the D case, adding 90 each press. The wrap here only fires
				    	// above 360, so from rotation 270 the angle becomes 360 and stays there;
				    	// the next press gives 450, which wraps to 90.
				    	if(battle.getMap().isSimulatedrotation() == false) {
							battle.getMap().setSimulatedrotation(true);
							battle.getMap().setSimulatedangle(Gdx.input.getRotation()+90);
						}
						else {
							battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle()+90);
						}
						if(battle.getMap().getSimulatedangle() > 360)
							battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle()-360);
						
						Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
						battle.pan(0, 0, 0, 0);
				    } 
					return false; 
				}
    			
    			
				return false;
    		}
        });
        
        // The close icon and the Back button both produce BACK.
        buttonExit.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			modalResult = IngamePauseResult.BACK;
    		}
    	});
        
        buttonQuit.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			modalResult = IngamePauseResult.QUIT;
    		}
    	});
        
        buttonRestart.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
                modalResult = IngamePauseResult.RESTART;
    		}
    	});
        
        // Track skipping acts at once through ResourceController and leaves modalResult untouched.
        buttonPreviousMusic.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			getResourceController().prevIngameMusic();
    		}
    	});
        
        buttonNextMusic.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			getResourceController().nextIngameMusic();
    		}
    	});
    
        
        buttonBack.addListener(new ChangeListener() {
    		@Override
    		public void changed(ChangeEvent event, Actor actor) {
    			modalResult = IngamePauseResult.BACK;
    		}
    	});
    }
    
    /**
     * Stores the slider value as the music volume. At zero it rewinds the in-game music position
     * and switches music off if it was on. Above zero it switches music on if it was off, then
     * applies the volume. In the shown code the only caller passes true.
     */
    private void musicChange_ingame(boolean toggle) {
    	
    	if(smusic  ==  null)
    		return;
    	
    	getDataController().setMusicvolume((int)smusic.getValue());
		if((int)smusic.getValue()  ==  0) {
			getResourceController().resetIngameMusicPos();
			if(getDataController().isMusicOn() && toggle)
				changeMusic();
		}
		else {
			if(!getDataController().isMusicOn() && toggle)
				changeMusic();
			getResourceController().setMusicVolume();
		}
		updateSoundMusicLabels();

	}
	
	/**
	 * Same pattern as the music handler, but it always plays the menu button sound afterwards as
	 * audible feedback for the new level.
	 */
	private void soundChange_ingame() {
		
		if(ssound  ==  null)
			return;
		
		getDataController().setSoundvolume((int)ssound.getValue());
		if((int)ssound.getValue()  ==  0) {
			if(getDataController().isSoundOn())
				changeSound();
		}
		else {
			if(!getDataController().isSoundOn())
				changeSound();
		}
		updateSoundMusicLabels();
		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
	}
	
	/**
	 * Flips the sound flag, then moves the slider to agree. Turning on at volume 0 restores the
	 * saved volume; turning off at a nonzero volume drops the slider to 0. Example: pressing S
	 * with sound on at 40 turns the flag off and sets the slider to 0. Its listener stores 0 and,
	 * finding sound already off, does not call back here.
	 */
	private void changeSound() {
		getDataController().changeSound();
		if(getDataController().isSoundOn()) {
			if(getDataController().getSoundvolume()  ==  0) {
				if(ssound  ==  null)
					return;

				ssound.setValue(getDataController().getSoundVolumeSaved());
			}
		}
		else {
			if(getDataController().getSoundvolume() != 0) {
				if(ssound  ==  null)
					return;
				ssound.setValue(0);
			}
		}
	}
	
	/**
	 * Music counterpart of changeSound, reached from the M key and the music slider. Moving the
	 * slider fires musicChange_ingame, which stores the new volume.
	 */
	private void changeMusic() {
		getDataController().changeMusic();
		if(getDataController().isMusicOn()) {
			if(getDataController().getMusicvolume()  ==  0) {
				if(smusic  ==  null)
					return;

				smusic.setValue(getDataController().getMusicVolumeSaved());
			}
		}
		else {
			if(getDataController().getMusicvolume() != 0) {
				if(smusic  ==  null)
					return;
				smusic.setValue(0);
			}
		}
	}
	
    /**
     * Builds each label from its slider: 0 reads OFF, 100 reads MAX, and any other value shows a
     * percent, e.g. 70 gives "Music volume: 70%". Each label is then re-packed and placed just
     * above its slider; the music label is aligned with the previous-track button's x.
     */
    private void updateSoundMusicLabels() {

    	if(smusic  ==  null)
    		return;
    	if(buttonPreviousMusic  ==  null)
    		return;
    	if(lmusic  ==  null)
    		return;
    	if(ssound  ==  null)
    		return;
    	if(lsound  ==  null)
    		return;
    	
    	String stext;
		
		if((int)smusic.getValue() == 0) {
			stext  =  ""+"Music volume: "+""+"OFF";
		}
		else if((int)smusic.getValue() == 100) {
			stext  =  ""+"Music volume: "+""+"MAX";
		}
		else {
			stext  =  ""+"Music volume: "+""+"" + (int)smusic.getValue() + "%";
		}
		
		lmusic.setText(stext);
		lmusic.pack();
		
		
		if((int)ssound.getValue() == 0) {
			stext  =  ""+"Sound volume: "+""+"OFF";
		}
		else if((int)ssound.getValue() == 100) {
			stext  =  ""+"Sound volume: "+""+"MAX";
		}
		else {
			stext  =  ""+"Sound volume: "+""+"" + (int)ssound.getValue() + "%";
		}
		
		lsound.setText(stext);
		lsound.pack();
		
        lmusic.setPosition(buttonPreviousMusic.getX(), smusic.getY() + smusic.getHeight() );
        lsound.setPosition(ssound.getX(), ssound.getY() + ssound.getHeight() );

    }
    
    /**
     * Reaches the shared resources through the running application listener, so it requires that
     * listener to be a MicroTowerDefense; otherwise the cast throws.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }
    
    /**
     * The owner should call this after acting on a result; otherwise getResult keeps returning the
     * old choice.
     */
    public void reset() {
    	modalResult  =  IngamePauseResult.NONE;
    }
    
    public IngamePauseResult getResult() {
    	return modalResult;
    }
    
    /**
     * Repeats the constructor's sync so the sliders pick up volumes changed elsewhere since
     * construction.
     */
    public void initMusic() {
    	if(ssound.getValue() != getDataController().getSoundvolume())
	    	  ssound.setValue(getDataController().getSoundvolume());
	      if(smusic.getValue() != getDataController().getMusicvolume())
	    	  smusic.setValue(getDataController().getMusicvolume());
    }
    
	/**
	 * Replaces whatever input processor was active, so while paused only this stage receives
	 * input.
	 */
	public void start() {
		Gdx.input.setInputProcessor(stage);
		updateSoundMusicLabels();
	}
	
	/**
	 * Lays everything out from the menu font height and the screen size. itemWidth is twice the
	 * truncated font height, and px is one eighteenth of the screen width. The dialog starts at px
	 * and spans 16px, centred vertically. Example: a 1080-wide screen with font height 30 gives px
	 * 60, a dialog from 60 to 1020, and itemWidth 60.
	 */
	public void resize() {
		stage.getCamera().update();
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        int itemWidth = (int) getResourceController().getFontHeight(getResourceController().menufont)*2;
        int buttonPadding = (int) (getResourceController().getFontHeight(getResourceController().menufont) * 2.0f) / 7;
        int pxW =  (int) (  itemWidth*5 + smusic.getHeight() + lmusic.getHeight() + ssound.getHeight() + lsound.getHeight() );
        int px =  Gdx.graphics.getWidth() / 18;
        
        dialogbox  =  new Rectangle(px, Gdx.graphics.getHeight() / 2 - pxW / 2, px * 16, pxW);
        
        float speedlabelspacer = speedLabel.getWidth();
        
        // Sizes are set here at the origin; the real positions follow below and depend on
        // buttonQuit's height.
        buttonRestart.setPosition(0, 0);
        buttonRestart.setWidth(px*4);
        buttonRestart.setHeight(itemWidth*2);
        buttonNextMusic.setPosition(0, 0);
        buttonNextMusic.setWidth(px);
        buttonNextMusic.setHeight(smusic.getHeight());
        buttonPreviousMusic.setPosition(0, 0);
        buttonPreviousMusic.setWidth(px);
        buttonPreviousMusic.setHeight(smusic.getHeight());
        buttonQuit.setPosition(0, 0);
        buttonQuit.setWidth(px*4);
        buttonQuit.setHeight(itemWidth*2);
    	buttonBack.setPosition(0, 0);
        buttonBack.setWidth(px*4);
        buttonBack.setHeight(itemWidth*2);
        
        speedLabelContainer.setPosition(dialogbox.x + (float)px, dialogbox.y + dialogbox.height - (float)itemWidth - MdMap.LINEWIDTH_THIN );
        // The bottom row places Quit, Restart and Back at offsets px, 6px and 11px. Each is 4px
        // wide with a px gap between them, so Back ends at 15px, leaving a px margin inside the
        // 16px box.
        buttonQuit.setPosition(dialogbox.x + (float)px, dialogbox.y + (float)itemWidth );
        buttonRestart.setPosition(dialogbox.x + (float)px*2+(float)px*4, dialogbox.y + (float)itemWidth );
        buttonPreviousMusic.setPosition(dialogbox.x + (float)px, dialogbox.y + (float)itemWidth + (float)buttonQuit.getHeight() + (float)(itemWidth/2) );
        buttonNextMusic.setPosition(dialogbox.x + (float)dialogbox.width - (float)px*2, dialogbox.y + (float)itemWidth + (float)buttonQuit.getHeight() + (float)(itemWidth/2));
        buttonBack.setPosition(dialogbox.x + (float)px*3+(float)px*4*2, dialogbox.y + (float)itemWidth );
        
        // The music slider is inset 2.2px on each side, leaving room for the track buttons placed
        // at px and at width minus 2px on the same row.
        smusic.setBounds(dialogbox.x + (float)px*2.2f, dialogbox.y + (float)itemWidth + (float)buttonQuit.getHeight() + (float)(itemWidth/2), 
        		dialogbox.width - (float)px*4.4f, smusic.getHeight());
        lmusic.setPosition(dialogbox.x + (float)px, dialogbox.y + (float)itemWidth + (float)buttonQuit.getHeight() + (float)(itemWidth/2) + (float)smusic.getHeight() );
        // The sound slider stacks above the music slider and its label, and the sound label sits
        // above it.
        ssound.setBounds(dialogbox.x + (float)px, smusic.getY() + smusic.getHeight() + lmusic.getHeight(), 
        		dialogbox.width - (float)px*2, ssound.getHeight());
        lsound.setPosition(dialogbox.x + (float)px, smusic.getY() + smusic.getHeight() + lmusic.getHeight() + ssound.getHeight() );
        
        // The close icon is an itemWidth square in the top-right corner, inset by the border width
        // plus a tenth of its size.
        buttonExit.setBounds(dialogbox.x + dialogbox.width - (float)itemWidth*2/2 - ((float)itemWidth*2/2*0.1f) - MdMap.LINEWIDTH_THIN,
        		dialogbox.y + dialogbox.height - (float)itemWidth*2/2 - MdMap.LINEWIDTH_THIN, itemWidth*2/2, itemWidth*2/2 );
	}
	
	private void touchDownX(float x, float y, int pointer, boolean flag) {

		// This is a different measure from resize's itemWidth: twice the font height, truncated,
		// divided by 7 in integer arithmetic, then times 6. Example: font height 30 gives 60/7 =
		// 8, then 48.
		int itemWidth = (int) (getResourceController().getFontHeight(getResourceController().menufont) * 2.0f) / 7 * 6;
		
		// The hit area for the speed row reaches down half the gap toward the sound label. It is
		// clamped at zero so an overlapping layout never inverts the range.
		float sgapy = (speedLabelContainer.getY()-lsound.getY())/2;
		float dgapy;
		if(sgapy < 0)
			dgapy = 0;
		else
			dgapy = sgapy;
		
		// tapping the speed row cycles the game speed
		if(x >= dialogbox.x+itemWidth && x <= buttonExit.getX()-itemWidth &&
				y >= speedLabelContainer.getY()-dgapy && y <= speedLabelContainer.getY()+itemWidth) {
			getDataController().nextGameSpeed();
		}

		// tapping the pause button again resumes the game
		if(battle !=  null) {
			// The battle's pause-button rectangle is tested in this stage's coordinates. This
			// check runs independently of the speed-row test above.
			if(x >= battle.getBattleGuiController().getButtonPausewrapper().getX() && x <= 
					battle.getBattleGuiController().getButtonPausewrapper().getWidth()+battle.getBattleGuiController().getButtonPausewrapper().getX() && 
					y >= battle.getBattleGuiController().getButtonPausewrapper().getY() && y <= battle.getBattleGuiController().getButtonPausewrapper().getHeight()
					+ battle.getBattleGuiController().getButtonPausewrapper().getY()) {
				modalResult = IngamePauseResult.BACK;
			}
		}
		
		
	}
	
	public void render(SpriteBatch batch) {
        
        
        // The frame delta is capped at 0.06 s, so a long stall does not make the stage's actions
        // jump.
        float framespeedExtra = Math.min(0.06f, Gdx.graphics.getDeltaTime());
        
        batch.begin();
        batch.setColor(Color.BLACK);
        batch.draw(getResourceController().b5x5white, dialogbox.x, dialogbox.y, dialogbox.width, dialogbox.height);
        batch.setColor(Color.WHITE);
        
        batch.setColor(Color.CYAN);
        
        // These four strips, each LINEWIDTH_THIN thick, draw the cyan border over the black fill
        // on the left, right, bottom and top edges.
        batch.draw(getResourceController().b5x5white, dialogbox.x,  dialogbox.y, MdMap.LINEWIDTH_THIN, dialogbox.height);
        batch.draw(getResourceController().b5x5white, dialogbox.x + dialogbox.width - MdMap.LINEWIDTH_THIN, dialogbox.y, MdMap.LINEWIDTH_THIN, dialogbox.height);
        batch.draw(getResourceController().b5x5white, dialogbox.x,  dialogbox.y, dialogbox.width, MdMap.LINEWIDTH_THIN);
        batch.draw(getResourceController().b5x5white, dialogbox.x,  dialogbox.y + dialogbox.height - MdMap.LINEWIDTH_THIN, dialogbox.width, MdMap.LINEWIDTH_THIN);
        batch.end();
        
        // The stage draws with its own batch, so the passed batch must be ended before this call
        // and begun again afterwards.
        stage.act(framespeedExtra);
        stage.draw();
        
        // This uses the same formula as touchDownX, so the icon size matches the height of the
        // speed row's hit area.
        int itemWidth = (int) (getResourceController().getFontHeight(getResourceController().menufont) * 2.0f) / 7 * 6;
        
        batch.begin();
        
        batch.setColor(Color.WHITE);
    	
    	
    	int gp =  0;
    	// Draws getGameSpeed()+1 filled icons to the right of the speed label, then the second
    	// loop fills the rest of three slots with empty icons. Example: speed 1 gives filled icons
    	// at offsets 0 and itemWidth and an empty one at 2×itemWidth.
    	for(int i  =  0; i < getDataController().getGameSpeed()+1; ++i) {
    		gp++;
    		batch.draw(getResourceController().bicon_play, 
    				speedLabelContainer.getX() + speedLabelContainer.getWidth() +(gp-1)*itemWidth*1.f,
    				speedLabelContainer.getY(), 
    				itemWidth, itemWidth);
    	}

    	for(int i  =  getDataController().getGameSpeed()+1; i < 3; ++i) {
    		
    		batch.draw(getResourceController().bicon_play_empty, 
    				speedLabelContainer.getX() + speedLabelContainer.getWidth() +gp*itemWidth*1.f,
    				speedLabelContainer.getY(), 
    				itemWidth, itemWidth);
    		
    		gp++;
    	}
        
        batch.end();
    }
	
	/**
	 * The stage is cleared and released here, so this object must not be started or rendered
	 * again.
	 */
	public void dispose() {
		stage.clear();
		stage.dispose();
	}
	
    /**
     * Uses the same application-listener cast as getResourceController.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
