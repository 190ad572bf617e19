package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.IngameInfo;
import com.solvirio.microtowerdefense.battle.helper.IngamePause;
import com.solvirio.microtowerdefense.battle.helper.MyGestureDetector;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.menus.LoadingGraph;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.menus.helper.IndexedAnimationsHolder;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.HashMap;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen
{
	private enum ScreenState
	{
		Loading, Running,
	};

	public enum TState
	{
		UNITPROPERTIES, TOWERPROPERTIES, BUILDINGAVAIABLE, NEUTRAL, BUILDING_ANIMATION_AVAIABLE
	}

	public enum TBattleState
	{
		RUNNING, PAUSEDIALOG, VICTORY, DEFEAT, INFODIALOG
	}

	public enum TAction
	{
		NONE, BOMB, BLACKHOLE, TELEPORT, HEALREPAIR, STONE, DRONES, GRAVITYBOMB
	}

	private MdMap amap;
	private MyGestureDetector gd;
	private int life;
	private Stage stage_game;
	private TState state;

	private NextWaveController nextWavecontroller;

	private int originalheroeindex = -1;
	private Drone heroe_drone = null;

	private double heroe_drone_starting_xp = 0;

	private int heroeindex = -1;
	private int heroeoriginallevel = 0;

	private boolean tryLoadSavedGame;

	private boolean inited = false;

	private OtherObject capsuleobject = null;

	private int killCount = 0;
	private long moneyAward = 0;
	private long startingmoney = 0;
	private long moneySpent = 0;
	private long moneyGenerated = 0;
	private double totalXpEarned = 0;

	private TAction drawActionRange = TAction.NONE;
	private int drawRange_X = 0;
	private int drawRange_Y = 0;

	private LoadingGraph loadingGraph = null;

	private BattleScreen.ScreenState screenstate = BattleScreen.ScreenState.Loading;

	private BattleGuiController battleGuiController = null;

	private MovingObject selectedobject = null; // Selected Drone, Tower or nothing!

	private IngamePause ingamepause = null;
	private IngameInfo ingameinfo = null;

	private boolean initiateSelectedTowerTextUpdate = false;

	private float time = 0;

	private TBattleState battlestate = TBattleState.RUNNING;

	private HashMap<Integer, IndexedAnimationsHolder> allanimations = null;

	@Override
	void initActors()
	{
		// This must be set before resize() is called below, because resize() returns early while
		// inited is false.
		inited = true;

		poolCreate();

		nextWavecontroller = new NextWaveController(getDataController().getLocalAdminDatas().getCurrentLevel());

		initbattlescreen();

		// Levels 1 to 6 are warmup levels and announce how much weaker their enemies are.
		if (getDataController().getLocalAdminDatas().getCurrentLevel() <= 6)
		{

			battleGuiController.timedCenterText(
					"Warmup level " + getDataController().getLocalAdminDatas().getCurrentLevel() + "/6",
					"(enemies are " + NextWaveController
							.getWarmupWeakerPercentage(getDataController().getLocalAdminDatas().getCurrentLevel())
							+ "% weaker)",
					"", "", 300, true);
		}

		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		getResourceController().stopMusic();
		ingamepause.initMusic();
		getResourceController().InitNormalMusic();
		getResourceController().startMusic(SoundController.tmusictype.ingame, false);

		getDataController().clearGameSpeed();

		// A restore requested before initialisation is carried out here, once the map and
		// controllers exist.
		if (tryLoadSavedGame)
		{
			loadSaveGame();
			tryLoadSavedGame = false;
		}
	}

	/**
	 * If the battle is already built, the save is loaded now. Otherwise the flag defers the load
	 * to the end of initActors.
	 */
	public void restoreGame()
	{
		if (inited == true)
		{
			loadSaveGame();
			tryLoadSavedGame = false;
		}
		else
		{
			tryLoadSavedGame = true;
		}
	}

	public BattleGuiController getBattleGuiController()
	{
		return battleGuiController;
	}

	public IndexedAnimationsHolder getEnemyGraphIndexed(int index, WaveElement.UnitSizeType unitsizetype)
	{

		// The animation cache is created lazily on first request.
		if (allanimations == null)
			allanimations = new HashMap<Integer, IndexedAnimationsHolder>();

		// Each index is built once. Later calls only change the size type of the cached holder.
		if (allanimations.get(index) == null)
		{
			// every enemy uses the same skeleton built from a fixed seed
			AnimationArray testunitskeleton = getResourceController().getUnitSkeleton(ResourceController.UnitType.CREATURE,
					Color.CYAN, Color.MAGENTA, Color.WHITE, 123);

			allanimations.put(index, new IndexedAnimationsHolder(unitsizetype, index,
					getResourceController().getUnitAnimation(true, false,
							getDataController().getLocalAdminDatas().getGalaxyCurrentLnf(), testunitskeleton, false),
					getResourceController().getStoneAnimation(testunitskeleton), Color.CYAN, Color.MAGENTA, Color.WHITE,
					30, ResourceController.UnitType.CREATURE, 1, 1, true));
		}
		else
			allanimations.get(index).updateSizeType(unitsizetype);

		return allanimations.get(index);
	}

	public void gotoXY(int x, int y, boolean is_orderedby_player)
	{

		// Single move orders apply only to human units. The cast to Drone for the sound relies on
		// that.
		if (getSelectedObject() != null && getSelectedObject().getTeam() == MovingObject.Team.HUMAN)
		{
			getSelectedObject().gotoXY(x, y);

			if (getSelectedObject().getTeam() == MovingObject.Team.HUMAN)
				getResourceController()
						.playSoundQueue(((Drone) getSelectedObject()).getDroneType().getOrderedtomovesound());

			if (is_orderedby_player == true)
			{
				clearSelectedObject();
				setState(BattleScreen.TState.NEUTRAL);

				if (selectedobject == heroe_drone)
					battleGuiController.buttonHeroeVisible(false);
				else
					battleGuiController.buttonHeroeVisible(true);
			}
		}

		if (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)
		{

			// The move sound plays only when the first selected object is exactly a Drone, not a
			// subclass.
			if (getMultipleselectedobject().get(0).getClass() == Drone.class)
				getResourceController()
						.playSoundQueue(((Drone) getMultipleselectedobject().get(0)).getDroneType().getOrderedtomovesound());

			for (int i = 0; i < getMultipleselectedobject().size(); i++)
			{
				// Each human unit in a group keeps its own offset, so the group moves in
				// formation.
				if (getMultipleselectedobject().get(i).getTeam() == MovingObject.Team.HUMAN)
					getMultipleselectedobject().get(i).gotoXY(
							(int) (x + getMultipleselectedobject().get(i).getXdiff()),
							(int) (y + getMultipleselectedobject().get(i).getYdiff()));
			}

			if (is_orderedby_player == true)
			{
				getMultipleselectedobject().clear();
				setState(BattleScreen.TState.NEUTRAL);
				battleGuiController.buttonHeroeVisible(true);
			}
		}
	}

	public Animation<TextureRegion> getStoneGraph(int index)
	{

		// An index that has not been built yet yields null.
		if (allanimations.get(index) == null)
			return null;
		else
			return allanimations.get(index).getStone();
	}

	@Override
	public void resize(int width, int height)
	{
		// Resize can arrive before the stage, the map or the GUI exist, so it does nothing until
		// initialisation is complete.
		if (stage_game == null)
			return;

		if (inited == false)
			return;

		if (battleGuiController == null)
			return;

		if (battleGuiController.getGuiStage() == null)
			return;

		amap.resize();

		reInitCameras(true);

		int angle = Functions.convertOrientationtoDegree(amap.getOrientation()) + 180;

		// The angle is normalised into the range -180 to 180. For example, 270 + 180 = 450 becomes
		// 90.
		while (angle > 180)
			angle -= 360;
		while (angle < -180)
			angle += 360;

		// An open dialog is restarted so it lays itself out again and keeps input. Otherwise input
		// returns to the battle gesture detector.
		if (battlestate == TBattleState.PAUSEDIALOG)
		{
			ingamepause.reset();
			ingamepause.start();
		}
		else if (battlestate == TBattleState.INFODIALOG)
		{
			ingamepause.reset();
			ingamepause.start();
		}
		else if (gd != null)
		{
			Gdx.input.setInputProcessor(gd);
			Gdx.input.setCatchBackKey(true);
		}

		battleGuiController.resizeCalcPos();

		float t = 32;

		getResourceController().startsignwrapper.setWidth(t);
		getResourceController().startsignwrapper.setHeight(t);
		getResourceController().startsignwrapper.setOrigin(t / 2, t / 2);
		// The start sign sits two sign heights (64 px) below the start point. It moves 1 px left
		// when the start angle is 90 or 270.
		getResourceController().startsignwrapper
				.setBounds(
						amap.startx - (t / 2) - ((amap.startangle == 90 || amap.startangle == 270) ? 1 : 0),
						amap.starty - t * 2, t, t);
		getResourceController().startsignwrapper.setRotation(amap.startangle + 180);

		getResourceController().endsignwrapper.setWidth(t);
		getResourceController().endsignwrapper.setHeight(t);
		getResourceController().endsignwrapper.setOrigin(t / 2, t / 2);
		getResourceController().endsignwrapper
				.setBounds(
						amap.endx - (t / 2) - ((amap.startangle == 90 || amap.startangle == 270) ? 1 : 0),
						amap.endy - (t / 2), t, t);
		getResourceController().endsignwrapper.setRotation(amap.endangle + 180);

		Vector3 a = new Vector3();
		Vector3 b = new Vector3();
		a.set(getResourceController().startsignwrapper.getX(), getResourceController().startsignwrapper.getY(), 0);
		b.set(getResourceController().endsignwrapper.getX(), getResourceController().endsignwrapper.getY(), 0);

		reInitCameras(true);

		getBattleGuiController().menupos_refresh();

		if (ingamepause != null)
			ingamepause.resize();

		if (ingameinfo != null)
			ingameinfo.resize();
	}

	public int getHeroeId()
	{
		return heroeindex;
	}

	public Drone getHeroeDrone()
	{
		return heroe_drone;
	}

	public double getHeroe_drone_starting_xp()
	{
		return heroe_drone_starting_xp;
	}

	/**
	 * Without a hero drone the original level is reported as 0.
	 */
	public int getHeroeLevelOrig()
	{
		if (heroe_drone != null)
		{
			return heroeoriginallevel;
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void render(float delta)
	{
		int stars = 0;
		super.render(delta);

		// Until the asset manager reports completion, only the loading graph is shown. The battle
		// is then built in the same frame.
		if (screenstate == ScreenState.Loading)
		{

			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			loadingGraph.act(titleBatch, delta, getResourceController().getAssetmanager().getProgress(), -1);

			// if loading complete and gui-Images already loaded
			if (getResourceController().getAssetmanager().update())
			{
				loadingGraph.dispose();
				screenstate = ScreenState.Running;

				getResourceController().intitalizeSprites();

				// everything loaded, ready to roll
				initActors();
			}
		}
		else if (inited == false)
		{
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if (getResourceController().getAssetmanager().update())
			{
				initActors();
			}
			return;
		}
		else
		{

			if (battlestate == TBattleState.VICTORY)
			{
				// The save is deleted first so a finished battle cannot be resumed later.
				getDataController().DeleteSavedGame();

				double heroetotalxp = 0;
				int heroeupgradelevel = 0;
				int heroelevelorig = 0;

				if (heroe_drone != null)
				{
					heroetotalxp = heroe_drone.getTotalXp();
					heroeupgradelevel = heroe_drone.getUpgradelevel();
					heroelevelorig = heroeoriginallevel;
				}

				// Star rating is 2, or 1 if fewer than 20 lives remain, plus 1 if no tower was
				// lost, so 1 to 3. For example, 15 lives and no lost towers gives 2 stars.
				stars = 2;
				if (life < 20)
					stars = 1;

				if (getLosttowerscount() == 0)
					stars++;

				getDataController().setEndGameParameters(
						true,
						killCount, life, moneyAward, startingmoney,
						moneyGenerated, moneySpent,
						totalXpEarned, heroetotalxp, heroeupgradelevel,
						heroelevelorig, getLostlivescount(), getTowersbuilt(),
						getLosttowerscount(), originalheroeindex, heroe_drone_starting_xp, stars,
						getBestChainKillCount());

				getResourceController().stopAll();

				// The level form is captured before LevelFinished runs, so the story check and
				// setToEndStoryMode both use this one value.
				LevelNormalForm teconlnf = getDataController().getLocalAdminDatas().getGalaxyCurrentLnf();

				boolean storyscreenafter = Functions.isStoryScreenAfter(teconlnf);

				// This reads hero XP back from the end-game parameters, so it must follow
				// setEndGameParameters.
				getDataController().getLocalAdminDatas().LevelFinished(getDataController().getLocalAdminDatas().getCurrentLevel(), stars,
						getDataController().getEndgame_heroexp(),
						getDataController().getEndgame_heroe_drone_starting_xp());

				// Shall we show story screen first?
				getResourceController().playSoundNow(SoundController.Sounds.victory);
				getResourceController().stopMusic();
				getResourceController().InitNormalMusic();
				getResourceController().startMusic(SoundController.tmusictype.menu, false);

				if (storyscreenafter)
				{
					getDataController().setToEndStoryMode(teconlnf);
					game.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
				}
				else
				{
					game.ChangeToScreen(MicroTowerDefense.TScreenType.Endgame);
				}
				return;
			}
			else if (battlestate == TBattleState.DEFEAT)
			{
				getDataController().DeleteSavedGame();

				double heroetotalxp = 0;
				int heroeupgradelevel = 0;
				int heroelevelorig = 0;

				if (heroe_drone != null)
				{
					heroetotalxp = heroe_drone.getTotalXp();
					heroeupgradelevel = heroe_drone.getUpgradelevel();
					heroelevelorig = heroeoriginallevel;
				}

				getDataController().setEndGameParameters(false, killCount, life, moneyAward, startingmoney,
						moneyGenerated, moneySpent,
						totalXpEarned, heroetotalxp, heroeupgradelevel, heroelevelorig, getLostlivescount(), getTowersbuilt(),
						getLosttowerscount(), originalheroeindex, heroe_drone_starting_xp, 0, getBestChainKillCount());

				getDataController().getLocalAdminDatas().saveAdminDatas(false);

				getResourceController().stopAll();

				getResourceController().startMusic(SoundController.tmusictype.defeat, false);

				game.ChangeToScreen(MicroTowerDefense.TScreenType.Endgame);
				return;
			}
			else
			{

				// Frame time is capped at 0.06 s for animation and drawing, so a stall after a
				// pause or a slow frame does not make sprites jump.
				float render_delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());
				time += render_delta;

				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				if (battlestate == TBattleState.RUNNING)
				{
					// The simulation step is capped again at 0.025 s. A 0.1 s frame animates by
					// 0.06 s but advances the battle by only 0.025 s, so the game slows down
					// instead of taking large steps that could skip collisions or path points.
					float processdelta = Math.min(render_delta, (float) 0.025);
					processNextFrameController(processdelta);
				}

				else if (battlestate == TBattleState.PAUSEDIALOG)
				{

					titleBatch.setProjectionMatrix(getGamecam().combined);
					draw(0, titleBatch);
					battleGuiController.draw(render_delta, capsuleobject);

					ingamepause.render(battleGuiController.gettitleBatchGui());
					switch (ingamepause.getResult())
					{
					case QUIT:
						// Any hero switch made during the battle is undone before leaving, so the
						// menu shows the hero the battle started with.
						if (originalheroeindex != getDataController().getLocalAdminDatas().getSelectedHeroeIndex())
							getDataController().getLocalAdminDatas().setSelectedHeroe(originalheroeindex, false);

						getResourceController().stopAll();
						getResourceController().stopMusic();
						getResourceController().InitNormalMusic();
						getResourceController().startMusic(SoundController.tmusictype.menu, false);
						game.ChangeToScreen(MicroTowerDefense.TScreenType.GameMenu);
						return;

					case RESTART:

						if (originalheroeindex != getDataController().getLocalAdminDatas().getSelectedHeroeIndex())
							getDataController().getLocalAdminDatas().setSelectedHeroe(originalheroeindex, false);

						getResourceController().stopAll();
						game.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenRestart);
						return;

					// Every result other than QUIT, RESTART and NONE resumes the battle. The pause
					// dialog held input, so the gesture detector is reinstalled.
					default:
						ingamepause.reset();
						getResourceController().continueIngameMusic();
						battlestate = TBattleState.RUNNING;
						Gdx.graphics.setContinuousRendering(true);

						if (gd != null)
						{
							Gdx.input.setInputProcessor(gd);
							Gdx.input.setCatchBackKey(true);
						}
					break;
					case NONE:
					break;
					}
				}

				else if (battlestate == TBattleState.INFODIALOG)
				{

					titleBatch.setProjectionMatrix(getGamecam().combined);
					draw(0, titleBatch);
					battleGuiController.draw(render_delta, capsuleobject);

					ingameinfo.render(battleGuiController.gettitleBatchGui());
					switch (ingameinfo.getModalResult())
					{

					case BACK_CLICKED:
						battlestate = TBattleState.RUNNING;
						Gdx.graphics.setContinuousRendering(true);
						ingameinfo.reset();

						if (gd != null)
						{
							Gdx.input.setInputProcessor(gd);
							Gdx.input.setCatchBackKey(true);
						}
					break;
					case NONE:
					break;
					// Any result other than NONE closes the info dialog the same way as
					// BACK_CLICKED.
					default:
						ingameinfo.reset();
						battlestate = TBattleState.RUNNING;
						Gdx.graphics.setContinuousRendering(true);
						if (gd != null)
						{
							Gdx.input.setInputProcessor(gd);
							Gdx.input.setCatchBackKey(true);
						}
					break;
					}
				}

				// This is checked again after the dialog switches, so the frame in which a dialog
				// closes already draws the running game.
				if (battlestate == TBattleState.RUNNING)
				{

					titleBatch.setProjectionMatrix(getGamecam().combined);
					stage_game.act(render_delta);
					draw(render_delta, titleBatch);
					battleGuiController.draw(render_delta, capsuleobject);

					int r, r2;
					Color colortowerplan;

					// r is the action radius, and r2 is the radius of a follow-up explosion. Only
					// BLACKHOLE and GRAVITYBOMB can have r2 different from r.
					if (drawActionRange != TAction.NONE)
					{

						r = getActionRangeBomb();
						colortowerplan = Const.GREEN_TP_COLOR;
						r2 = getActionRangeBomb();

						switch (drawActionRange)
						{
						default:
							colortowerplan = Const.RED_TP_COLOR;
							r = getActionRangeBomb();
							r2 = r;
						break;
						case BOMB:
							colortowerplan = Const.RED_TP_COLOR;
							r = getActionRangeBomb();
							r2 = r;
						break;
						case BLACKHOLE:
							colortowerplan = Const.BLUE_TP_COLOR;
							r = getActionRangeBlackhole();

							r2 = getActionRangeAfterBlackholeExplosion();
						break;
						case DRONES:
							colortowerplan = Const.GREEN_TP_COLOR;
							// The drone action uses a fixed radius of 62 instead of a getter.
							r = 62;
							r2 = r;
						break;
						case GRAVITYBOMB:
							colortowerplan = Const.BLUE_TP_COLOR;
							r = getActionRangeGravitybomb();

							r2 = getActionRangeAfterGravitybombExplosion();
						break;
						case HEALREPAIR:
							colortowerplan = Const.GREEN_TP_COLOR;
							r = getActionRangeHealrepair();
							r2 = r;
						break;
						case STONE:
							colortowerplan = Const.BLUE_TP_COLOR;
							r = getActionRangeStone();
							r2 = r;
						break;
						case TELEPORT:
							colortowerplan = Const.YELLOW_TP_COLOR;
							r = getActionRangeTeleport();
							r2 = r;
						break;

						}

						Sprite h = getResourceController().blackhole;
						if (h != null)
						{

							titleBatch.begin();

							// When the explosion reaches further than the action, a red circle of
							// radius r2 is drawn first, underneath the action circle.
							if (r2 > r)
							{
								// draw explosion warning
								titleBatch.setColor(Const.RED_TP_COLOR);

								titleBatch.draw(h, drawRange_X - r2, drawRange_Y - r2, r2, r2, r2 * 2, r2 * 2, 1, 1, 0);

							}

							titleBatch.setColor(colortowerplan);

							// The origin at (r, r) and size 2r scale the sprite to a circle of
							// diameter 2r centred on the touch point. For example, r = 40 covers
							// 80x80 pixels.
							titleBatch.draw(h, drawRange_X - r, drawRange_Y - r, r, r, r * 2, r * 2, 1, 1, 0);
							// The tint is reset so later draws on this batch are not coloured.
							titleBatch.setColor(Color.WHITE);
							titleBatch.end();
						}
					}
				}

				if (getDataController().isCurrentmusictext_visible())
					getDataController().drawMusicText(render_delta, getBattleGuiController().gettitleBatchGui(), getBattleGuiController().getGuitools());
			}
		}

		if (initiateSelectedTowerTextUpdate)
		{
			initiateSelectedTowerTextUpdate = false;
		}
	}

}
