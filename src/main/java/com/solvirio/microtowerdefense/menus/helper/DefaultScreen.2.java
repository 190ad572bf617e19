package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.SquareParticleDrawController;
import com.solvirio.microtowerdefense.battle.helper.MyActorGestureListener;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.MenuAnimation;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.misc.Const;

/**
 * One class serves as both screen and input processor for every menu screen, and the keyboard and
 * gesture handling below branches on screentype.
 */
public class DefaultScreen implements InputProcessor, Screen {

	/**
	 * Static, so the flag is shared by every instance, and each createActors call sets it back to
	 * true.
	 */
	private static boolean global_update_sliders_debug = true;
	private boolean initedactors_local_debug;
	private float bonusre_fireworkdowncounter = 0;

	private boolean brief_showbossname = false;
	private float brief_boss_x, brief_boss_y, brief_boss_w, brief_boss_h;

	private boolean canclose = false;
	private boolean canquit = false;
	private boolean inited_createactors;

	//----------------->>>>main menu

	private float renderGameMenuDownCounter = 0f;
	private boolean initedactors = false;
	private int rateAppBlinkingRed = 0;
	boolean rateAppToRed = true;

	//------------------>>> heroe gui
	private TextureRegionDrawable heroe_backgroundColor;
	private TextureRegionDrawable heroe_selectedbackgroundColor;
	ImageButton.ImageButtonStyle defmorefriedchicken_style, defcancel_style;
	private TextureRegionDrawable upgrade_backgroundColor;
	private TextureRegionDrawable upgrade_selectedbackgroundColor;

	Image defimfriedchicken, defimsound, defimmusic, defimforbidden_sound, defimforbidden_music;
	Label deflaremainingfriedchicken;
	ImageButton defbuttonMoreFriedchicken, defimback_back, defimback_quit;
	private MicroTowerDefense.TScreenType screentype;
	private final MicroTowerDefense agame;
	private Stage stage_front, stage;
	Skin skin;
	HelpHand helphand;

	/**
	 * Only the three gtAllMoreFriedchicken values attach the click handler to the
	 * more-friedchicken button; with the others the button is added but does nothing on click.
	 */
	public enum GroupType {
		gtAllMoreFriedchickenCenter,
		gtAllMoreFriedchickenCenterRank,
		gtAllMoreFriedchickenLeft,
		gtNoMoreFriedchickenCloseNotTopFriedchicken,
		gtNoMoreFriedchickenBackTopFriedchicken,
		gtNoMoreFriedchickenBackNoTopFriedchicken,
		gtNoMoreFriedchickenBackTopFriedchickenNoBack;

	}

	private SquareParticleDrawController particle_DrawController_fg = null;
	private int secretindicator_index = 0;

	/**
	 * Builds the shared menu actors once per instance. The counters and debug flags at the top are
	 * reset on every call, even when the actors already exist and the method returns early.
	 */
	private void createActors() {
		secretindicator_index = 0;
		inited_createactors = false;
		initedactors_local_debug = false;
		global_update_sliders_debug = true;
		bonusre_fireworkdowncounter = 0;
		// Anything added below this guard runs only on the first call. Per-show state has to be
		// reset above it.
		if (initedactors) {
			return;
		}

		getDataController().getLatestControllerTime();
		TimeUtils.millis();
		TimeUtils.millis();

		helphand = new HelpHand(getResourceController(), stage_front);

		poolCreate();

		particle_DrawController_fg = new SquareParticleDrawController();

		// The background drawables are built only when missing, so they survive repeated calls.
		if ((heroe_backgroundColor == null) || (heroe_selectedbackgroundColor == null)) {
			createHeroeBackGround();
		}
		if ((upgrade_backgroundColor == null) || (upgrade_selectedbackgroundColor == null)) {
			createUpgradeBackGround();
		}

		final Sprite lcancel;
		Sprite ldbbutton;
		skin = getResourceController().mainskin;

		// The menu animation lives on the application listener and is shared by all screens, so it
		// is created only once.
		if (((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation == null) {
			((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();
		}

		defmorefriedchicken_style = new ImageButton.ImageButtonStyle();
		// Each state gets its own Sprite because setColor tints the sprite itself. One shared
		// sprite would give the up and down states the same color.
		ldbbutton = new Sprite(getResourceController().morefriedchicken);

		ldbbutton.setColor(Color.WHITE);
		defmorefriedchicken_style.up = new SpriteDrawable(ldbbutton);

		ldbbutton = new Sprite(getResourceController().morefriedchicken);

		ldbbutton.setColor(Color.GREEN);
		defmorefriedchicken_style.down = new SpriteDrawable(ldbbutton);

		defbuttonMoreFriedchicken = new ImageButton(defmorefriedchicken_style);
		getStage().addActor(defbuttonMoreFriedchicken);
		// ENTER on the BuyFriedChicken screen sets canclose, so both flags start false again
		// whenever the actors are rebuilt.
		canclose = false;
		canquit = false;

		//rank create ->>
		getDataController().getLocalAdminDatas().getRankcontroller()
				.createActors_create(getStage(), "Rank: ");

		//friedchicken create ->>
		defimfriedchicken = new Image(getResourceController().friedchicken);

		getStage().addActor(defimfriedchicken);

		deflaremainingfriedchicken = new Label("" + getDataController().getLocalAdminDatas().getUnusedfriedchickensnum(), skin, "bigfont", Color.WHITE);

		getStage().addActor(deflaremainingfriedchicken);

		//sound create ->>
		defimsound = new Image(getResourceController().sound);

		defimsound.setColor(Const.SOUND_COLOR);

		getStage().addActor(defimsound);

		defimmusic = new Image(getResourceController().music);

		defimmusic.setColor(Const.MUSIC_COLOR);

		getStage().addActor(defimmusic);

		defimforbidden_music = new Image(getResourceController().forbidden);

		getStage().addActor(defimforbidden_music);

		defimforbidden_sound = new Image(getResourceController().forbidden);

		getStage().addActor(defimforbidden_sound);

		//back button create ->>
		defcancel_style = new ImageButton.ImageButtonStyle();

		lcancel = getResourceController().backbutton;

		ldbbutton = new Sprite(lcancel);

		ldbbutton.setColor(Color.GREEN);
		defcancel_style.up = new SpriteDrawable(ldbbutton);

		ldbbutton = new Sprite(lcancel);

		ldbbutton.setColor(Color.WHITE);
		defcancel_style.down = new SpriteDrawable(ldbbutton);

		defimback_back = new ImageButton(defcancel_style);
		defimback_back.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				backClick();
			}
		});

		getStage().addActor(defimback_back);

		//exit button create ->>
		defcancel_style = new ImageButton.ImageButtonStyle();

		ldbbutton = new Sprite(getResourceController().cancel);

		ldbbutton.setColor(Color.RED);
		defcancel_style.up = new SpriteDrawable(ldbbutton);

		ldbbutton = new Sprite(getResourceController().cancel);

		ldbbutton.setColor(Color.WHITE);
		defcancel_style.down = new SpriteDrawable(ldbbutton);

		defimback_quit = new ImageButton(defcancel_style);
		defimback_quit.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
			}
		});

		getStage().addActor(defimback_quit);

		defimsound.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeSound();
				// Returning false leaves the touch unclaimed, so this listener never gets the
				// matching touchUp.
				return false;
			}


			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		defimforbidden_sound.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeSound();
				return false;
			}


			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		defimmusic.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeMusic();
				return false;
			}


			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		defimforbidden_music.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeMusic();
				return false;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		if ((getAgroupType() == GroupType.gtAllMoreFriedchickenCenter) || (getAgroupType() == GroupType.gtAllMoreFriedchickenCenterRank) || (getAgroupType() == GroupType.gtAllMoreFriedchickenLeft)) {
			defbuttonMoreFriedchicken.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					moreFriedchicken();
				}
			});
		}

		getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(stage);

		// The screen sizes are ints, so the division truncates before widening to float.
		float lSPACE_X = Gdx.graphics.getWidth() / 40;
		int lSPACE_Y = Gdx.graphics.getHeight() / 27;

		// In landscape the axes swap so the spacing comes out the same in both orientations. For
		// 1080x1920 and for 1920x1080, lSPACE_X = 27 and lSPACE_Y = 71.
		if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
			lSPACE_Y = Gdx.graphics.getWidth() / 27;
			lSPACE_X = Gdx.graphics.getHeight() / 40;
		}

		final int hhh;

		// Uses the larger of the icon height (truncated to int) and the vertical spacing. For a
		// 1920-high screen with a 64-high icon: hhh = 71, so icon_y = 1920 - 71 - 27 = 1822.
		hhh = (getImfriedchickengetHeight() > lSPACE_Y) ? (int) getImfriedchickengetHeight() : lSPACE_Y;
		// icon_y is set before the sub-screen builders below run.
		getDataController().icon_y = Gdx.graphics.getHeight() - hhh - lSPACE_X;

		createActors_create_buyfriedchicken();
		createActors_create_bonusreinforments();
		createActors_create_endgame();
		createActors_create_newresearch();

		createActors_create_Research();
		createActors_create_story();
		createActors_create_debug();
		createActors_create_brief();

		createActors_create_gamemenu();
		createActors_create_upgrade();
		createActors_create_credits();
		createActors_create_options();

		createActors_create_researchlab();
		createActors_create_gameinfo();
		createActors_create_ginfo_all();
		createActors_create_brutalroundstart();

		createActors_create_heroe();

		// The Brief boss area toggles the boss name on each tap inside it. The bounds are
		// inclusive on all four edges.
		getStage().addListener(new MyActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				if (defimback_back != null) {
					if ((x >= (defimback_back.getX() - defimback_back.getWidth())) &&
							(x <= (defimback_back.getX() + (2 * defimback_back.getWidth()))) &&
							(y >= (defimback_back.getY() - defimback_back.getHeight()))) {
						defimback_back.getY();
						defimback_back.getHeight();
					}
				}
				if (defimmusic != null) {
					if ((x >= (defimmusic.getX())) &&
							(x <= (defimmusic.getX() + (2 * defimmusic.getWidth()))) &&
							(y >= (defimmusic.getY() - defimmusic.getHeight()))) {
						defimmusic.getY();
						defimmusic.getHeight();
					}
				}
				if (defimsound != null) {
					if ((x >= (defimsound.getX() - defimsound.getWidth())) &&
							(x <= (defimsound.getX() + defimsound.getWidth())) &&
							(y >= (defimsound.getY() - defimsound.getHeight()))) {
						defimsound.getY();
						defimsound.getHeight();
					}
				}

				if (screentype == MicroTowerDefense.TScreenType.Brief) {
					if ((x >= brief_boss_x) && (x <= (brief_boss_x + brief_boss_w)) && (y >= brief_boss_y) && (y <= (brief_boss_y + brief_boss_h))) {
						brief_showbossname = !brief_showbossname;
					}
				}
			}

			@Override
			public boolean panStop(float x, float y, int pointer, int button) {
				// Ending a pan is treated as a tap at the release point. tap is called with a null
				// event here, so it must never read event.
				tap(null, x, y, pointer, button);
				return true;
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int pointer) {
				// Swiping only pages the story in demo mode. A negative velocityX moves to the
				// next page; anything else, zero included, moves to the previous one. The Story
				// screen is then entered again to show the new page.
				if ((screentype == MicroTowerDefense.TScreenType.Story) && getDataController().isDemoMode()) {
					if (velocityX < 0) {
						init_story(StoryController.STORYFORWARDDIRECTION.NEXT);
					} else {
						init_story(StoryController.STORYFORWARDDIRECTION.PREVIUS);
					}
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
				}
			}
		});

		getStage().addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Keys this switch does not mark as handled fall through to
				// stageEventListenerKeyListener.
				boolean handled = false;

				// some screens are matched by their enum ordinal
				switch (keycode) {
					case Input.Keys.H:
						if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
							heroesClick_researchlab();
							handled = true;
						}
						break;
					case Input.Keys.L:
					case Input.Keys.E:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							sellOne_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.U:
						// There is no default branch, so on any other screen this key stays
						// unhandled.
						switch (screentype) {
							case Brief:
								upgradeClick_brief();
								handled = true;
								break;
							case GameMenu:
								upgradesClick_researchlab();
								handled = true;
								break;
							case Heroe:
								UpgFriedchickenUpgrade_heroe();
								handled = true;
								break;
						}
						break;
					case Input.Keys.W:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							nextDroneWeapon_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.Y:
						switch (screentype) {
							case Heroe:
								SellBuy_heroe();
								handled = true;
								break;
							case Upgrades:
								buyOne_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.ENTER:
						switch (screentype) {
							case Brief:
								continueClick_brief();
								handled = true;
								break;
							case BrutalRoundStart:
								continueClick_BrutalRoundStart();
								handled = true;
								break;
							case Story:
								continueClick_story();
								handled = true;
								break;
							case BonusReinforments:
								continueClick_bonusreinforments();
								handled = true;
								break;
							case BuyFriedChicken:
								canclose = true;
								handled = true;
								break;
							case GameMenu:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									campaignContinueClick_gamemenu();
								} else {
									campaignClick_gamemenu();
								}
								handled = true;
								break;
							case Heroe:
								SellBuy_heroe();
								handled = true;
								break;
							case Endgame:
								continueClick_endgame();
								handled = true;
								break;
							case NewresearchCompleted:
								continueClick_newresearch();
								handled = true;
								break;
						}
						break;
					case Input.Keys.MINUS:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							sellAll_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.PLUS:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							buyAll_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.Q:
						// These cases match TScreenType ordinals, not names. Adding or reordering
						// constants in that enum changes which screen each number hits.
						switch (screentype.ordinal()) {
							case 19:
							case 5:
							case 18:
							case 2:
							case 8:
								if (helphand != null) {
									helphand.changePos(stage_front);
								}
								handled = true;
								break;
						}
						break;
					case Input.Keys.R:
						if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
							campaignClick_gamemenu();
							handled = true;
						}
						break;
					case Input.Keys.NUM_1:
						switch (screentype.ordinal()) {
							case 19:
								continueClick_brief();
								handled = true;
								break;
							case 5:
								upgradesClick_researchlab();
								handled = true;
								break;
							case 17:
								continueClick_BrutalRoundStart();
								handled = true;
								break;
							case 20:
								continueClick_story();
								break;
							case 1:
								buyfriedchickens(0);
								handled = true;
								break;
							case 18:
								// The numbered menu entries shift by one depending on whether the
								// current level has a save. With a save, 1 to 5 mean continue, new
								// campaign, research lab, options and game info. Without one, 1 to
								// 4 mean campaign, research lab, options and game info.
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									campaignContinueClick_gamemenu();
								} else {
									campaignClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(1);
								handled = true;
								break;
							case 8:
								sellAll_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_2:
						switch (screentype.ordinal()) {
							case 5:
								heroesClick_researchlab();
								handled = true;
								break;
							case 1:
								buyfriedchickens(1);
								handled = true;
								break;
							case 18:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									campaignClick_gamemenu();
								} else {
									researchlabClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(2);
								handled = true;
								break;
							case 8:
								sellOne_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_3:
						switch (screentype.ordinal()) {
							case 5:
								researchClick_researchlab();
								handled = true;
								break;
							case 1:
								buyfriedchickens(2);
								handled = true;
								break;
							case 18:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									researchlabClick_gamemenu();
								} else {
									optionsClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(3);
								handled = true;
								break;
							case 8:
								buyOne_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_4:
						switch (screentype.ordinal()) {
							case 1:
								buyfriedchickens(3);
								handled = true;
								break;
							case 18:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									optionsClick_gamemenu();
								} else {
									gameinfoClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(4);
								handled = true;
								break;
							case 8:
								buyAll_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_5:
						switch (screentype) {
							case BuyFriedChicken:
								buyfriedchickens(4);
								handled = true;
								break;
							case GameMenu:
								// The key counts as handled even without a save, so it never
								// reaches the fallback listener.
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									gameinfoClick_gamemenu();
								}
								handled = true;
								break;
							case Heroe:
								setItem_heroe(5);
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_6:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(6);
							handled = true;
						}
						break;
					case Input.Keys.NUM_7:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(7);
							handled = true;
						}
						break;
					case Input.Keys.NUM_8:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(8);
							handled = true;
						}
						break;
					case Input.Keys.NUM_9:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(9);
							handled = true;
						}
						break;
					case Input.Keys.UP:
						switch (screentype) {
							case Heroe:
								prevItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								prevUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.DOWN:
						switch (screentype) {
							case Heroe:
								nextItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								nextUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.LEFT:
						switch (screentype) {
							case Story:
								if (getDataController().isDemoMode()) {
									init_story(StoryController.STORYFORWARDDIRECTION.PREVIUS);
									agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
								}
								break;
							case Heroe:
								prevItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								prevUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.RIGHT:
						switch (screentype) {
							case Story:
								if (getDataController().isDemoMode()) {
									init_story(StoryController.STORYFORWARDDIRECTION.NEXT);
									agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
								}
								break;
							case Heroe:
								nextItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								nextUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.B:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							SellBuy_heroe();
							handled = true;
						}
						break;
					case Input.Keys.C:
						if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
							if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
								campaignContinueClick_gamemenu();
							} else {
								campaignClick_gamemenu();
							}
							handled = true;
						}
						break;
					case Input.Keys.D:
						switch (screentype) {
							case Heroe:
								SellBuy_heroe();
								handled = true;
								break;
							case Upgrades:
								done_Upgrade();
								handled = true;
								break;
						}
						break;
				}

				if (!handled) {
					stageEventListenerKeyListener(keycode);
				}

				// Every key event is cancelled after dispatch, handled or not, so no other
				// listener on the stage sees it. The fallback call above has already run.
				event.cancel();

				return super.keyDown(event, keycode);
			}
		});

		// The sub-screen builders add actors to stage_front as well, so the help hand is moved to
		// the front only after all of them exist, keeping it drawn on top.
		if (helphand.getActor1(stage_front) != null) {
			helphand.getActor1(stage_front).toFront();
		}
		if (helphand.getActor2(stage_front) != null) {
			helphand.getActor2(stage_front).toFront();
		}
		// Resets the game-menu timer and the rate-app blink state for a fresh first show.
		renderGameMenuDownCounter = 0;
		rateAppBlinkingRed = 0;
		rateAppToRed = true;

		// Positions everything once all actors exist and before the instance is marked as built.
		reinitPos();
		// This is set last, so an exception anywhere above leaves it false and the next call
		// builds again.
		initedactors = true;
	} //end create_actors


}
