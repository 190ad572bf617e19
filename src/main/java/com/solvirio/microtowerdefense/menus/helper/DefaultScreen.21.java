package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.LevelBonusHolder;
import com.solvirio.microtowerdefense.battle.SquareParticleDrawController;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class DefaultScreen implements InputProcessor, Screen {
	private int secretindicator_index = 0;

	private SquareParticleDrawController particle_DrawController_fg = null;

	/**
	 * Constant order matters because buyfriedchickens matches pack against the zero-based
	 * position. uscents is a price in US cents, e.g. 500 = 5.00 USD for 60 chicken.
	 */
	public static enum FriedchickenSales {
		BIG("partypack", "Party pack", 60, 500), BIGGER("factorypack", "Factory pack", 500, 2000), BIGGEST(
				"titanpack", "Titan pack", 2500, 5000);
		final private String idName, DisplayName;
		final private int packoffriedchicken, uscents;

		FriedchickenSales(String idName, String DisplayName, int packoffriedchicken, int uscents) {
			this.idName = idName;
			this.DisplayName = DisplayName;
			this.packoffriedchicken = packoffriedchicken;
			this.uscents = uscents;
		}

		int getPackoffriedchicken() {
			return this.packoffriedchicken;
		}

		int getUscents() {
			return this.uscents;
		}

		String getIdName() {
			return this.idName;
		}

		String getDisplayName() {
			return this.DisplayName;
		}
	};

	private int saved_width = 0, saved_height = 0, saved_rotation = 0;
	private Input.Orientation saved_orientation;
	IapButton[] bfcbuttons;

	private boolean canclose = false;
	private boolean canquit = false;

	private float renderGameMenuDownCounter = 0;
	private int rateAppBlinkingRed = 0;
	boolean rateAppToRed = true;
	Label oslmusic;
	Label oslsound;
	ImageButton gsbuttonRateApp;
	Slider ossmusic;
	Slider osssound;

	private boolean initedactors = false;
	private boolean inited_createactors;
	private boolean inited_reinitpos;
	private boolean isinitposcallable;
	private Stage stage_front;

	private void renderGameMenu(float delta) {
		if (gsbuttonRateApp == null)
			return;
		if (!gsbuttonRateApp.isVisible())
			return;

		// the rate-app button blinks red a few times, then stays white
		if (rateAppBlinkingRed > 4) {
			renderGameMenuDownCounter = 0;
			rateAppToRed = false;
			return;
		}
		// delta is in seconds, so delta * 60 counts 60 per second and a reload of 30 gives one
		// colour toggle every half second.
		renderGameMenuDownCounter -= delta * 60;
		if (renderGameMenuDownCounter < 0) {
			renderGameMenuDownCounter = 30;
			rateAppToRed = !rateAppToRed;
			rateAppBlinkingRed++;
		}
		if (rateAppToRed) {
			gsbuttonRateApp.setColor(Color.RED);
		} else {
			gsbuttonRateApp.setColor(Color.WHITE);
		}
	}

	private void renderUpgrade() {
		drawHelp_Upgrade();
		// While canclose is true this runs on every render call: it saves admin data first, then
		// recalculates unused fried chicken.
		if (canclose) {
			getDataController().getLocalAdminDatas().saveAdminDatas(true);
			getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		}
	}

	private DataController getDataController() {
		// This requires the application listener to be the MicroTowerDefense instance, or the cast
		// fails.
		final MicroTowerDefense agame = (MicroTowerDefense) Gdx.app.getApplicationListener();
		return agame.datacontroller;
	}

	@Override
	public void resize(int width, int height) {
		getStage().getViewport().update(width, height, true);
		stage_front.getViewport().update(width, height, true);
		cam.update();
		// reinitPos runs only when orientation, size or rotation differs from the saved_* values,
		// so a resize to the same screen keeps the current layout.
		if (this.isinitposcallable) {
			if (saved_orientation != Gdx.input.getNativeOrientation() || saved_width != Gdx.graphics.getWidth()
					|| saved_height != Gdx.graphics.getHeight() || saved_rotation !=Gdx.input.getRotation()) {
				reinitPos();
			}
		}
		// The projection is copied after cam.update(), so the title batch uses this resize's
		// matrix rather than the previous one.
		if (getTitleBatch() != null) {
			getTitleBatch().getProjectionMatrix().set(cam.combined);
		}
	}

	private final OrthographicCamera cam;
	private RESETSTATUS resetStatus;

	@Override
	public void show() {
		// Both flags are cleared on every show, so a close or quit request never carries over to a
		// later visit.
		canclose = false;
		canquit = false;
		// The multiplexer passes events in the order added: stage_front sees input first, and
		// getStage() gets only what stage_front does not handle.
		InputMultiplexer im = new InputMultiplexer();
		Gdx.input.setInputProcessor(im);
		im.addProcessor(stage_front);
		im.addProcessor(getStage());

		// The back key is caught so it reaches this screen's input processors instead of leaving
		// the app.
		Gdx.input.setCatchBackKey(true);
	}

	private Skin getSkin() {
		return getResourceController().mainskin;
	}

	private final MicroTowerDefense agame;

	public static enum RESETSTATUS {
		NORMAL, DELETEQUESTION
	};

	private boolean disposed;

	@Override
	public void pause() {
		Gdx.graphics.setContinuousRendering(false);
	}

	@Override
	public void resume() {
		Gdx.graphics.setContinuousRendering(true);
	}

	@Override
	public void dispose() {
		// The disposed flag makes a second dispose() call a no-op, so the batch is never disposed
		// twice.
		if (!disposed) {
			disposed = true;
			particle_DrawController_fg.clear();

			getTitleBatch().dispose();

		}
	}

	private void buyfriedchickens(int pack) {
		int length = FriedchickenSales.values().length;
		boolean bfcbuttons0isnull = false;
		// If any purchase button is still null, the purchase is ignored entirely.
		for (int b = 0; b < bfcbuttons.length; b++) {
			if (bfcbuttons[b] == null) {
				bfcbuttons0isnull = true;
				break;
			}
		}
		if (bfcbuttons0isnull) {
			return;
		}
		int i = 0; // enum order starting at index 0
		// pack is a zero-based index into values(): 0, 1 or 2 sets canclose, and any other value
		// leaves it unchanged.
		for (FriedchickenSales entry : FriedchickenSales.values()) {

			if (pack == i) {
				canclose = true;
			}
			i++;
		}
	}

	private void continueClick_story() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		// In demo mode the story always moves forward. Otherwise, new-enemy mode may chain into
		// another story screen, and the begin-story path goes to the level. Every other case ends
		// the game.
		if (getDataController().isDemoMode()) {
			init_story(StoryController.STORYFORWARDDIRECTION.NEXT);
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		} else {
			if (getDataController().isNewEnemyMode()) {
				if (Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())) {
					getDataController().setToBeginStoryMode();
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
				} else {
					if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel()) {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
					} else {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
					}

				}
			} else {
				if (getDataController().isBeginStory()) {
					if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel()) {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
					} else {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
					}
				} else {
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Endgame);
				}
			}
		}
	}

	private Sprite getLevelBonusTypeSprite_brief(LevelBonusHolder.LevelBonusType lbt, ResourceController resources) {
		switch (lbt) {
		case SPLASH_DAMAGE_BONUS_AGAINST_CREATURES:
			return resources.lbt_splash_creature;
		case SPLASH_DAMAGE_BONUS_AGAINST_KWARGS:
			return resources.lbt_splash_kwarg;
		case SPLASH_DAMAGE_BONUS_AGAINST_SHIPS:
			return resources.lbt_splash_ship;
		case NORMAL_DAMAGE_BONUS_AGAINST_CREATURES:
			return resources.lbt_normal_creature;
		case NORMAL_DAMAGE_BONUS_AGAINST_KWARGS:
			return resources.lbt_normal_kwarg;
		case NORMAL_DAMAGE_BONUS_AGAINST_SHIPS:
			return resources.lbt_normal_ship;
		case ZAPPER_BEAM_BONUS_AGAINST_CREATURES:
			return resources.lbt_flash_creature;
		case ZAPPER_BEAM_BONUS_AGAINST_KWARGS:
			return resources.lbt_flash_kwarg;
		case ZAPPER_BEAM_BONUS_AGAINST_SHIPS:
			return resources.lbt_flash_ship;
		case BLACKHOLE_TIME:
			return resources.lbt_blackhole_time;
		case STONECLOUD_TIME:
			return resources.lbt_stonecloud_time;
		case TELEPORT_TIME:
			return resources.lbt_teleport_time;
		case GRAVITYBOMB_TIME:
			return resources.lbt_gravitybomb_time;
		case TACTICAL_BOMB_TIME:
			return resources.lbt_tacticalbomb_time;
		case ATTACKING_DRONES_TIME:
			return resources.lbt_attackdrone_time;
		case CANNONS_COST:
			return resources.lbt_cannons_cost;
		case ZAPPERS_COST:
			return resources.lbt_zapper_cost;
		case GATLINGGUN_COST:
			return resources.lbt_gatlinggun_cost;
		case BOMBERS_COST:
			return resources.lbt_bombers_cost;
		case OCTOGUN_COST:
			return resources.lbt_octogun_cost;
		case NANO_COST:
			return resources.lbt_nano_cost;
		case GERICANNON_COST:
			return resources.lbt_gericannon_cost;
		case BEAM_COST:
			return resources.lbt_beam_cost;
		case FREEZER_COST:
			return resources.lbt_freezer_cost;
		case SHIELD_COST:
			return resources.lbt_shield_cost;
		case DAMAGEMULTIPLIER_COST:
			return resources.lbt_damagemultiplier_cost;
		// Any level bonus type not listed above, including ones added later, gets the acid cost
		// sprite.
		default:
			return resources.lbt_acid_cost;

		}
	}

	private void upgradeClick_brief() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Upgrades);

	}

	private void heroeClick_brief() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Heroe);

	}

	private void continueClick_brief() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		// Level 20 first passes through the brutal round start screen; all other levels restart
		// the battle directly.
		if (getDataController().getLocalAdminDatas().getCurrentLevel() == 20) {
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.BrutalRoundStart);
		} else {
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenRestart);
		}

	}

	private void continueClick_BrutalRoundStart() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenRestart);

	}

	private void researchClick_researchlab() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Research);

	}

	private void heroesClick_researchlab() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Heroe);

	}

	private void gameinfoClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		// Leaving the game menu clears any pending delete question, so it does not reappear on
		// return.
		resetStatus = RESETSTATUS.NORMAL;
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo);

	}

	private void researchlabClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		resetStatus = RESETSTATUS.NORMAL;
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.ResearchLab);
	}

	private void optionsClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		resetStatus = RESETSTATUS.NORMAL;
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Options);

	}

	private void buttonTowersClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_Towers);

	}

	private void buttonFriedchickenSystemClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_FriedChickenSystem);

	}

	private void buttonCreditsClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_Credits);

	}

	private void buttonBrutalRoundClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_BrutalRounds);

	}

	private void buttonTechTreeClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_TechTree);

	}

	private void buttonUiElementsClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_UIElements);

	}

	private void buttonBuildingHelpClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_BuildingHelp);

	}

	private void upgradesClick_researchlab() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Upgrades);

	}

	private void campaignClick_gamemenu() {
		getResourceController().loadAllSounds();

		if (LevelCalculator.savedGalaxyLevels != null) {
			for (int i = 0; i < LevelCalculator.savedGalaxyLevels.size(); i++) {
			}
		}
		for (int i = 0; i < 50; i++) {
		}

		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		StoryController sc = new StoryController();
		// The new-enemy story takes precedence over the pre-level story, which takes precedence
		// over the bonus reinforcements screen.
		if (sc.isStoryScreenNewEnemy(getDataController().getLocalAdminDatas().getCurrentLevel())) {
			getDataController().setToNewEnemyMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		} else {
			if (Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())) {
				getDataController().setToBeginStoryMode();
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
			} else {
				if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel()) {
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
				} else {
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
				}

			}
		}
	}

	private void campaignContinueClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		getResourceController().loadAllSounds();
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenContinue);

	}

	private void updateSoundMusicLabels() {
		if (ossmusic == null) {
			return;
		}
		if (oslmusic == null) {
			return;
		}
		if (osssound == null) {
			return;
		}
		if (oslsound == null) {
			return;
		}
		String smus = "";
		// The cast truncates, so 99.7 shows "99%". Only exactly 0 shows OFF and exactly 100 shows
		// MAX.
		if ((int) ossmusic.getValue() == 0) {
			smus += "Music volume: " + "OFF";
		} else if ((int) ossmusic.getValue() == 100) {
			smus += "Music volume: " + "MAX";
		} else {
			smus += "Music volume: " + (int) ossmusic.getValue() + "%";
		}
		oslmusic.setText(smus);
		oslmusic.pack();

		smus = "";
		if ((int) osssound.getValue() == 0) {
			smus += "Sound volume: " + "OFF";
		} else if ((int) osssound.getValue() == 100) {
			smus += "Sound volume: " + "MAX";
		} else {
			smus += "Sound volume: " + (int) osssound.getValue() + "%";
		}
		oslsound.setText(smus);
		oslsound.pack();
		// Each label is positioned after pack(), sitting directly on top of its slider.
		oslmusic.setPosition(ossmusic.getX(), ossmusic.getY() + ossmusic.getHeight());
		oslsound.setPosition(osssound.getX(), osssound.getY() + osssound.getHeight());
	}

	// secret input sequence 1-2-3-1-2-1-2-3-4, only startable with music at 20 and sound at 70
	private void secretindicator(int number) {
		// The slider condition is checked only before the first step, so the volumes may change
		// once the sequence has started. The comparison is exact, so 20.5 does not start it.
		if (secretindicator_index == 0) {
			if (ossmusic == null) {
				return;
			}
			if (osssound == null) {
				return;
			}
			if (ossmusic.getValue() == 20 && osssound.getValue() == 70) {

			} else {
				return;
			}
		}
		switch (secretindicator_index) {
		case 0:
			if (number == 1) {
				secretindicator_index = 1;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 1:
			if (number == 2) {
				secretindicator_index = 2;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 2:
			if (number == 3) {
				secretindicator_index = 3;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 3:
			if (number == 1) {
				secretindicator_index = 4;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 4:
			if (number == 2) {
				secretindicator_index = 5;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 5:
			if (number == 1) {
				secretindicator_index = 6;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 6:
			if (number == 2) {
				secretindicator_index = 7;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 7:
			if (number == 3) {
				secretindicator_index = 8;
			} else {
				secretindicator_index = 0;
			}
			break;
		// After a 4, the index stays at 8, so every further 4 calls activateSecretBonus again; any
		// other number starts over.
		case 8:
			if (number == 4) {
				getDataController().activateSecretBonus();
			} else {
				secretindicator_index = 0;
			}
			break;
		default:
			secretindicator_index = 0;
		}
	}

	private void musicChange_options(boolean initchanges) {
		// Music changes are ignored until the actors exist and their positions are initialised.
		// Sound changes wait only for the actors.
		if (!inited_createactors) {
			return;
		}
		if (!inited_reinitpos) {
			return;
		}
		if (ossmusic == null) {
			return;
		}

		// The volume is stored on every call. changeMusic is called only when initchanges is true
		// and the slider disagrees with isMusicOn, i.e. 0 while on or nonzero while off.
		getDataController().setMusicvolume((int) ossmusic.getValue());

		if ((int) ossmusic.getValue() == 0) {
			// At volume 0 the menu music position is reset, so music starts again from the reset
			// position when turned back on.
			getResourceController().resetMenuMusicPos();
			if (getDataController().isMusicOn()) {
				if (initchanges == true) {
					changeMusic();
				}
			}
		} else {
			if (!getDataController().isMusicOn()) {
				if (initchanges == true) {
					changeMusic();
				}
			}
			getResourceController().setMusicVolume();
		}
		updateSoundMusicLabels();
	}

	private void soundChange_options(boolean initchanges) {
		if (!inited_createactors) {
			return;
		}
		if (osssound == null) {
			return;
		}
		getDataController().setSoundvolume((int) osssound.getValue());
		if ((int) osssound.getValue() == 0) {
			if (getDataController().isSoundOn()) {
				if (initchanges == true) {
					changeSound();
				}
			}
		} else {
			if (!getDataController().isSoundOn()) {
				if (initchanges == true) {
					changeSound();
				}
			}
		}
		updateSoundMusicLabels();
		// The button sound plays after the new volume is stored, so each slider change is heard at
		// the new level.
		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
	}
}
