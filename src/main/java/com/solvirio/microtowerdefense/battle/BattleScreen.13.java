package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastDamageType;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastForce;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastNum;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastSpeed;
import com.solvirio.microtowerdefense.battle.BlastWave.BlastTiming;
import com.solvirio.microtowerdefense.battle.BonusControllerItem.PowerType;
import com.solvirio.microtowerdefense.battle.BulletType.CalcDamageType;
import com.solvirio.microtowerdefense.battle.BulletType.TTBulletType;
import com.solvirio.microtowerdefense.battle.MovingObject.DeathReason;
import com.solvirio.microtowerdefense.battle.MovingObject.Team;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.battle.helper.HelpHandXY;
import com.solvirio.microtowerdefense.battle.helper.UpmovingChainKills;
import com.solvirio.microtowerdefense.battle.helper.UpmovingLevelUp;
import com.solvirio.microtowerdefense.battle.helper.UpmovingMoney;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.battle.helper.WaveElement.UnitSizeType;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.IndexedAnimationsHolder;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;
import java.util.Map;

/**
 * This is the battle screen, which steps the whole battle simulation each frame and handles
 * gesture input.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen
{
	private MdMap amap;
	private LinkedList<Blackhole> blackholes;
	private LinkedList<BlastWave> blastwaves;
	private BonusController bonuscontroller;
	private LinkedList<Bullet> bullets;
	private LinkedList<Enemy> deadkwarg_big;
	private LinkedList<Enemy> deadkwarg_colossal;
	private LinkedList<Enemy> deadkwarg_gargantuan;
	private LinkedList<Enemy> deadkwarg_gigantic;
	private LinkedList<Enemy> deadkwarg_small;
	private LinkedList<Drone> drones;
	private LinkedList<Enemy> enemies;
	private LinkedList<Enemy> enemies_big;
	private LinkedList<Enemy> enemies_colossal;
	private LinkedList<Enemy> enemies_gargantuan;
	private LinkedList<Enemy> enemies_gigantic;
	private LinkedList<Enemy> enemies_small;
	private LinkedList<EnemyBullet> enemybullets;
	private float generatedXP;
	private LinkedList<GravityBomb> gravitybombs;
	private GridCache gridCache;
	private LinkedList<HealRepair> healrepairs;
	private long money;
	private LinkedList<OtherObject> otherobjects;
	private LinkedList<RouteSignal> routesignals;
	private LinkedList<SquareParticle> squareparticles_bg;
	private LinkedList<SquareParticle> squareparticles_fg;
	private LinkedList<TeleportLine> teleportlines;
	private LinkedList<Teleport> teleports;
	private GridCache towergridCache;
	private int brutalenemycount = 0;
	private int framecounter = 0;
	private double maxship_destroydamage = 0.0;
	private int refreshtowerstate = 1;
	private Drone heroe_drone = null;
	private float victorydowncounter = 0.0f;
	private float checkinteractivehelpcounter = 0.0f;
	private boolean interactivehelp_finished = false;
	private boolean interactivehelp_finished2 = false;
	private boolean infoGameDialog_currentwavenum = false;
	private boolean infoGameDialog_enemyroute = false;
	private boolean infoGameDialog_startbuilding = false;
	private boolean infoGameDialog_startbattle = false;
	private boolean infoGameDialog_upgradetower = false;
	private boolean infoGameDialog_brutalenemy = false;
	private boolean infoGameDialog_buildhere = false;
	private boolean infoGameDialog_buildcoingenerator = false;
	private boolean infoGameDialog_usebonuses = false;
	private boolean infoGameDialog_endcrosshair = false;
	private boolean infoGameDialog_obstacles = false;
	private float mainenemydeathdowncounter = 0.0f;
	private float afterboss_escape_text_downcounter = 0.0f;
	private OtherObject capsuleobject = null;
	private boolean afterboss_escape_text = false;
	private int framedestcounter = 0;
	private int enemygraphcleanupcounter = 0;
	private int killCount = 0;
	private long moneyAward = 0L;
	private float multiplier_BONUSDAMAGE_POWER_BLACKHOLE = 1.0f;
	private float multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB = 1.0f;
	private DrawController bullet_DrawController = null;
	private DrawController tower_DrawController = null;
	private DrawController enemy_small_DrawController = null;
	private DrawController enemy_big_DrawController = null;
	private DrawController enemy_colossal_DrawController = null;
	private DrawController enemy_gigantic_DrawController = null;
	private DrawController enemy_gargantuan_DrawController = null;
	private DrawController deadkwarg_small_DrawController = null;
	private DrawController deadkwarg_big_DrawController = null;
	private DrawController deadkwarg_colossal_DrawController = null;
	private DrawController deadkwarg_gigantic_DrawController = null;
	private DrawController deadkwarg_gargantuan_DrawController = null;
	private SquareParticleDrawController particle_DrawController_bg = null;
	private SquareParticleDrawController particle_DrawController_fg = null;
	private Pool<Enemy> EnemyPool = null;
	private Pool<SquareParticle> SquareParticlePool = null;
	private Pool<Blackhole> BlackholePool = null;
	private Pool<GravityBomb> GravitybombPool = null;
	private Pool<Stone> StoneObjectsPool = null;
	private Pool<OtherObject> OtherObjectObjectsPool = null;
	private Pool<StoneCloud> StoneCloudPool = null;
	private Pool<Teleport> TeleportPool = null;
	private Pool<TeleportLine> TeleportLinePool = null;
	private Pool<HealRepair> HealRepairPool = null;
	private Pool<UpmovingMoney> upmovingMoneyPool = null;
	private Pool<UpmovingLevelUp> upmovingLevelUpPool = null;
	private LinkedList<Tower> towers = null;
	private LinkedList<Tower> zappertowers = null;
	private LinkedList<Tower> yzappertowers = null;
	private Pool<Bullet> bulletPool = null;
	private Pool<EnemyBullet> enemybulletPool = null;
	private Pool<BlastWave> blastwavePool = null;
	private Tower selectedTower = null;
	private int procframeskipcounter = -1;

	// Per-frame update of towers, enemies, drones, bonus effects, particles and the interactive help.
	private void processNextFrame_Other(float delta)
	{
		particlecorrection();
		framecounter++;
		// framecounter wraps so it stays within 1 to 1000.
		if (framecounter>1000) framecounter-=1000;

		refreshtowerstate--;
		if (refreshtowerstate<=0)
		{
			int refszan = (int)(Math.random()*4);
			if (refszan==0)
			{
				double minhp = 0;
				for (int i=0;i<getTowers().size();i++)
				{
					if (minhp==0||getTowers().get(i).getMax_hp()<minhp)
					{
						minhp = getTowers().get(i).getMax_hp();
					}
				}
				// This sets the cap for ship death blasts: 1.9 times the smallest tower max hp.
				// With no towers, minhp stays 0, the cap becomes 0 and no cap is applied. It is
				// recomputed only on about one refresh in four.
				maxship_destroydamage = minhp*1.9f;
			}
			battleGuiController.updatePos();
			// The next refresh comes after a random 60 to 119 frames.
			refreshtowerstate = (int)(Math.random()*60)+60;
		}

		if (getNewUnitInfo()!=null)
		{
			int i=0;
			while (i<getNewUnitInfo().size())
			{
				// Info entries count down in delta*100 units and are removed at zero. i is not
				// advanced after a removal.
				getNewUnitInfo().get(i).decreaseFrameleft(delta*100);
				if (getNewUnitInfo().get(i).getFrameleft()<=0)
				{
					getNewUnitInfo().remove(i);
				}
				else i++;
			}
		}

		if (mainenemydeathdowncounter>0)
		{
			mainenemydeathdowncounter-=delta*100;
			if (mainenemydeathdowncounter<=0) mainenemydeathdowncounter = 0;
		}

		if (afterboss_escape_text_downcounter>0)
		{
			afterboss_escape_text_downcounter-=delta*100;
			if (afterboss_escape_text_downcounter<=0)
			{
				afterboss_escape_text=false;
				afterboss_escape_text_downcounter = 0;
			}
		}

		if (this.victorydowncounter>0)
		{
			victorydowncounter-=delta*100;
			if (victorydowncounter<=0)
			{
				victorydowncounter = 0;
				// The VICTORY state is set only when this countdown reaches zero, never directly.
				battlestate = TBattleState.VICTORY;
			}
		}

		if (isroutesignal)
		{
			if (!isroutesignal_released)
			{
				// Up to five route signals are spawned, one every 20 units of delta*100 (about 0.2
				// s). When five exist the batch counts as released, and a new batch starts only
				// after the list empties.
				if (routesignals.size()<5)
				{
					routesignalcounter+=delta*100;
					if (routesignalcounter>20)
					{
						routesignalcounter-=20;
						RouteSignal rsignal = new RouteSignal(amap);
						rsignal.init(10, this, amap);
						routesignals.add(rsignal);
					}
				}
				else
				{
					this.isroutesignal_released = true;
				}
			}
			int i=0;
			while (i<routesignals.size())
			{
				if (!this.routesignals.get(i).ProcessNextFrameRS(delta))
				{
					this.routesignals.remove(i);
					// Stepping back cancels the i++ below, so the element shifted into index i is
					// not skipped.
					i--;
					if (routesignals.size()==0) this.isroutesignal_released = false;
				}
				i++;
			}
		}

		// XP generated this frame accumulates here and is handed out at the end of the method.
		generatedXP = 0;

		// A selected tower that has died is deselected, and the GUI state and shield and damage
		// multipliers are refreshed.
		if (selectedTower!=null&&(!selectedTower.isAlive()))
		{
			selectedTower = null;
			battleGuiController.upgradeButtonsChecked(selectedTower,true,false);
			updateState(1,false,false);
			updateShieldAndDmgMulttowers();
		}

		// Bonus cooldowns tick only once the wave has started.
		if (this.getNextWavecontroller().isStarted())
		{
			bonuscontroller.ProcessNextFrame(delta);
		}

		this.getChainKillsController().ProcessNextFrame(delta, this);

		this.procframeskipcounter++;
		// procframeskipcounter cycles through 0 to 9.
		if (procframeskipcounter>=10) procframeskipcounter = 0;

		/**
		 * A kerettakaritast 1 secuhz ellenorzom.
		 */
		framedestcounter++;
		if (framedestcounter>=60)
		{
			framedestcounter = 0;
		}

		// The grid is rebuilt from scratch every frame, in this order: drones, enemies, stones,
		// other objects. Every range query below depends on that registration having happened
		// first in the frame.
		gridCache.clear();

		/*
		 * Droneok kezelese
		 */
		for (int i=0;i<drones.size();i++)
		{
			if (drones.get(i).isAlive()||drones.get(i).isHeroe())
			{
				drones.get(i).clearCollisionFlag();
				gridCache.registerMovingObjects(drones.get(i));
			}
		}

		// The tower grid is rebuilt in the medal loop below, and only alive towers are registered.
		towergridCache.clear();

		// Ranks the towers by kill count for medal positions 1-3
		int mostkilledtower_id = -1;
		int mostkilledtower_id_2 = -1;
		int mostkilledtower_id_3 = -1;

		for (int i=0;i<towers.size();i++)
		{
			// Every tower is reset to no medal first, so dead towers and towers without kills
			// always end with medal 0.
			towers.get(i).setMedalPosition(0);
			if (towers.get(i).isAlive())
			{
				if (towers.get(i).getKillnum()>0)
				{
					if (mostkilledtower_id>=0&&mostkilledtower_id<towers.size())
					{
						if (towers.get(i).getKillnum()<=towers.get(mostkilledtower_id).getKillnum())
						{
							if (mostkilledtower_id_2>=0&&mostkilledtower_id_2<towers.size())
							{
								if (towers.get(i).getKillnum()<towers.get(mostkilledtower_id_2).getKillnum())
								{
									if (!(mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()
											&&towers.get(i).getKillnum()<towers.get(mostkilledtower_id_3).getKillnum()))
									{
										mostkilledtower_id_3 = i;
									}
								}
								else
								{
									if (mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()
											&&towers.get(mostkilledtower_id_2).getKillnum()<towers.get(mostkilledtower_id_3).getKillnum())
									{
										mostkilledtower_id_2 = mostkilledtower_id_3;
									}
									mostkilledtower_id_3 = mostkilledtower_id_2;
									mostkilledtower_id_2 = i;
								}
							}
							else mostkilledtower_id_2 = i;
						}
						else
						{
							if (mostkilledtower_id_2>=0&&mostkilledtower_id_2<towers.size())
							{
								if (towers.get(mostkilledtower_id).getKillnum()>=towers.get(mostkilledtower_id_2).getKillnum())
								{
									if (mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()
											&&towers.get(mostkilledtower_id_2).getKillnum()<towers.get(mostkilledtower_id_3).getKillnum())
									{
										mostkilledtower_id_2 = mostkilledtower_id_3;
									}
									mostkilledtower_id_3 = mostkilledtower_id_2;
								}
								else
								{
									if (mostkilledtower_id_3<0||mostkilledtower_id_3>=towers.size()
											||towers.get(mostkilledtower_id).getKillnum()>=towers.get(mostkilledtower_id_3).getKillnum())
									{
										mostkilledtower_id_3 = mostkilledtower_id;
									}
									mostkilledtower_id = mostkilledtower_id_2;
								}
							}
							mostkilledtower_id_2 = mostkilledtower_id;
							mostkilledtower_id = i;
						}
					}
					else mostkilledtower_id = i;
				}
				towergridCache.registerTowerGrid(this.towers.get(i));
			}
		}
		if (mostkilledtower_id>=0&&mostkilledtower_id<towers.size()) this.towers.get(mostkilledtower_id).setMedalPosition(1);
		if (mostkilledtower_id_2>=0&&mostkilledtower_id_2<towers.size()) this.towers.get(mostkilledtower_id_2).setMedalPosition(2);
		if (mostkilledtower_id_3>=0&&mostkilledtower_id_3<towers.size()) this.towers.get(mostkilledtower_id_3).setMedalPosition(3);

		brutalenemycount = 0;

		Enemy showCrosshairForEnemy = null;
		boolean helpObstacle = this.amap.isObstacle(getSelection().getSelectedfield_x(),getSelection().getSelectedfield_y());

		for (int i=0;i<enemies.size();i++)
		{
			if (enemies.get(i).isAlive())
			{
				if (enemies.get(i).isRouteWarning()&&showCrosshairForEnemy==null)
				{
					// Only enemies between x 224 and 288 can serve as the crosshair help example.
					if (enemies.get(i).getX()<=288f&&enemies.get(i).getX()>=224f)
					{
						showCrosshairForEnemy = enemies.get(i);
					}
				}

				enemies.get(i).clearCollisionFlag();

				if (enemies.get(i).isInBrutalWave())
				{
					brutalenemycount++;
				}

				gridCache.registerMovingObjects(enemies.get(i));
			}
		}

		if (checkinteractivehelpcounter>0)
		{
			if (getDataController().getLocalAdminDatas().getInteractive_help_isenabled())
			{
				checkinteractivehelpcounter-=delta*100;
				if (checkinteractivehelpcounter<=0)
				{
					// Help steps are checked every 30 units (about 0.3 s). The whole help runs
					// only while this counter is above 0.
					checkinteractivehelpcounter = 30;
					if (!interactivehelp_finished)
					{
						if (!getDataController().getLocalAdminDatas().getInteractive_help_wavenum())
						{
							// Each step sets its saved flag first. The per-screen flag only stops
							// the same dialog from opening twice in one battle.
							getDataController().getLocalAdminDatas().setInteractive_help_wavenum(true);
							if (!this.infoGameDialog_currentwavenum)
							{
								infoGameDialog_currentwavenum = true;
								infoGameDialog("Wave, enemies num, lives left, money", 2, HelpHandXY.FROMDIRECTION.BOTTOM);
							}
							// After the wave-number step, the next step is checked on the very
							// next frame.
							checkinteractivehelpcounter = 0.01f;
						}
						else
						{
							if (!getDataController().getLocalAdminDatas().getInteractive_help_routesignal()&&routesignals.size()>0)
							{
								if (routesignals.get(0).getX()<=320f &&
									routesignals.get(0).getX()>=192f)
								{
									getDataController().getLocalAdminDatas().setInteractive_help_routesignal(true);
									if (!this.infoGameDialog_enemyroute)
									{
										this.infoGameDialog_enemyroute = true;
										infoGameDialog("Enemy route signal", routesignals.get(0), HelpHandXY.FROMDIRECTION.TOP);
									}
								}
							}
							else
							{
								if (!getDataController().getLocalAdminDatas().getInteractive_help_startbuildhere())
								{
									getDataController().getLocalAdminDatas().setInteractive_help_startbuildhere(true);
									if (!this.infoGameDialog_startbuilding)
									{
										infoGameDialog_startbuilding = true;
										infoGameDialogNoButtons("Start building, by clicking here", 4, HelpHandXY.FROMDIRECTION.LEFT);
									}
								}
								else
								{
									interactivehelp_finished = true;
								}
							}
						}
					}
					else
					{
						if (!interactivehelp_finished2)
						{
							if (!getDataController().getLocalAdminDatas().getInteractive_help_tapstarttwice()&&
								getTowers().size()>1)
							{
								getDataController().getLocalAdminDatas().setInteractive_help_tapstarttwice(true);
								if (!this.infoGameDialog_startbattle)
								{
									infoGameDialog_startbattle = true;
									infoGameDialogNoButtons("Tap twice to start battle", getBattleGuiController().getButtonNextwavewrapper(), HelpHandXY.FROMDIRECTION.TOP);
								}
							}
							else
							{
								if (!getDataController().getLocalAdminDatas().getInteractive_help_upgradehere()&&this.getState()==TState.TOWERPROPERTIES)
								{
									getDataController().getLocalAdminDatas().setInteractive_help_upgradehere(true);
									if (!this.infoGameDialog_upgradetower)
									{
										infoGameDialog_upgradetower = true;
										infoGameDialogNoButtons("Upgrade your tower", getBattleGuiController().getButtonUpgradetower_level(), HelpHandXY.FROMDIRECTION.TOP);
									}
								}
								else
								{
									if (!getDataController().getLocalAdminDatas().getInteractive_help_brutalenemynum()&&brutalenemycount>3)
									{
										getDataController().getLocalAdminDatas().setInteractive_help_brutalenemynum(true);
										if (!this.infoGameDialog_brutalenemy)
										{
											infoGameDialog_brutalenemy = true;
											infoGameDialog("Brutal enemy num", 5, HelpHandXY.FROMDIRECTION.BOTTOM);
										}
									}
									else
									{
										if (!getDataController().getLocalAdminDatas().getInteractive_help_buildcannon()&&this.getState()==TState.BUILDINGAVAIABLE)
										{
											getDataController().getLocalAdminDatas().setInteractive_help_buildcannon(true);
											if (!this.infoGameDialog_buildhere)
											{
												infoGameDialog_buildhere = true;
												infoGameDialogNoButtons("Build cannon here", getBattleGuiController().getButtonBuildtower_tl(), HelpHandXY.FROMDIRECTION.TOP);
											}
										}
										else
										{
											if (!getDataController().getLocalAdminDatas().getInteractive_help_buildcoingenerator()&&this.getState()==TState.BUILDINGAVAIABLE&&getTowers().size()>0)
											{
												getDataController().getLocalAdminDatas().setInteractive_help_buildcoingenerator(true);
												if (!this.infoGameDialog_buildcoingenerator)
												{
													infoGameDialog_buildcoingenerator = true;
													infoGameDialogNoButtons("Build coingenerator to \ndevelop your economy", getBattleGuiController().getButtonBuildtower_br(), HelpHandXY.FROMDIRECTION.TOP);
												}
											}
											else
											{
												if (!getDataController().getLocalAdminDatas().getInteractive_help_startusebonuses()&&(this.getBonuscontroller().isReady(PowerType.BOMB)||this.getBonuscontroller().isReady(PowerType.DRONES)))
												{
													getDataController().getLocalAdminDatas().setInteractive_help_startusebonuses(true);
													if (this.getBonuscontroller().isReady(PowerType.BOMB))
													{
														if (!this.infoGameDialog_usebonuses)
														{
															infoGameDialog_usebonuses = true;
															infoGameDialogNoButtons("You can use bonuses, when it's ready.\nWARNING! Some bonuses can hurt your\ntowers and units!", getBattleGuiController().getImigBombwrapper(), HelpHandXY.FROMDIRECTION.TOP);
														}
													}
													else if (this.getBonuscontroller().isReady(PowerType.DRONES))
													{
														if (!this.infoGameDialog_usebonuses)
														{
															infoGameDialog_usebonuses = true;
															infoGameDialogNoButtons("You can use bonuses, when it's ready.\nWARNING! Some bonuses can hurt your\ntowers and units!", getBattleGuiController().getImigDroneswrapper(), HelpHandXY.FROMDIRECTION.TOP);
														}
													}
												}
												else
												{
													if (!getDataController().getLocalAdminDatas().getInteractive_help_endingcrosshair()&&showCrosshairForEnemy!=null)
													{
														getDataController().getLocalAdminDatas().setInteractive_help_endingcrosshair(true);
														if (!this.infoGameDialog_endcrosshair)
														{
															infoGameDialog_endcrosshair = true;
															infoGameDialog("Enemies with crosshairs shows they\nare soon reaches their destination", showCrosshairForEnemy, HelpHandXY.FROMDIRECTION.TOP);
														}
													}
													else
													{
														if (!getDataController().getLocalAdminDatas().getInteractive_help_obstacles()&&helpObstacle)
														{
															getDataController().getLocalAdminDatas().setInteractive_help_obstacles(true);
															if (!this.infoGameDialog_obstacles)
															{
																infoGameDialog_obstacles = true;
																infoGameDialog("Map obstacles, you can't build there.", 6, HelpHandXY.FROMDIRECTION.TOP);
															}
														}
													}
												}
											}
										}
									}
								}
							}

							// The second help phase ends only when all eight of these saved flags
							// are set. The first-phase flags are not part of it.
							if (getDataController().getLocalAdminDatas().getInteractive_help_brutalenemynum()&&
								getDataController().getLocalAdminDatas().getInteractive_help_tapstarttwice()&&
								getDataController().getLocalAdminDatas().getInteractive_help_upgradehere()&&
								getDataController().getLocalAdminDatas().getInteractive_help_startusebonuses()&&
								getDataController().getLocalAdminDatas().getInteractive_help_buildcannon()&&
								getDataController().getLocalAdminDatas().getInteractive_help_endingcrosshair()&&
								getDataController().getLocalAdminDatas().getInteractive_help_obstacles()&&
								getDataController().getLocalAdminDatas().getInteractive_help_buildcoingenerator())
								this.interactivehelp_finished2 = true;
						}
					}
				}
			}
		}

		/**
		 * Stonok frissitese
		 */
		for (int i=0;i<getStoneobjects().size();i++)
		{
			if (getStoneobjects().get(i).isAlive())
			{
				getStoneobjects().get(i).clearCollisionFlag();
				gridCache.registerMovingObjects(getStoneobjects().get(i));
			}
		}

		for (int i=0;i<otherobjects.size();i++)
		{
			if (otherobjects.get(i).isAlive())
			{
				otherobjects.get(i).clearCollisionFlag();
				gridCache.registerMovingObjects(otherobjects.get(i));
			}
		}

		/**
		 * Robbanasok frissitese
		 */
		int i=0;
		while (i<blastwaves.size())
		{
			blastwaves.get(i).ProcessnextFrame(delta);
			if (blastwaves.get(i).getNowBombing())
			{
				float arange = blastwaves.get(i).getRange();
				float despower = blastwaves.get(i).getPower();
				double dmg = blastwaves.get(i).getDamage();
				float px = blastwaves.get(i).getX();
				float py = blastwaves.get(i).getY();

				// Waves with zero range or zero damage still animate and are pooled when finished,
				// but they touch nothing. The shield-deflection wave below relies on this, because
				// it passes 0 damage.
				if (arange>0&&dmg>0)
				{
					if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ENEMIES||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALL||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALLHUMANS)
					{
						LinkedList<MovingObject> mlist;
						if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALLHUMANS)
							mlist = getGridCache().getMovingObjects(px, py, arange, null, Team.HUMANANDSTONES);
						else mlist = getGridCache().getMovingObjects(px, py, arange, null, Team.EVERYTHING);

						for (int j=0;j<mlist.size();j++)
						{
							// Falloff is (1 - distance/range) * 1.5, capped at 1, so anything
							// within a third of the range counts as full. Example: range 90 at
							// distance 45 gives 0.75. For moving objects the hp loss uses the
							// unscaled dmg, and dm only scales the totaldamage statistic.
							float dm = 1f-mlist.get(j).getTmpRange()/arange;
							dm*=1.5f;
							if (dm>1) dm = 1;
							if (mlist.get(j).getTeam()==Team.STONE)
							{
								// Stones take 1/30 of the wave damage, and INVULNERABLE objects
								// take none.
								mlist.get(j).decreaseHp(false, dmg/30, DeathReason.OTHER, blastwaves.get(i).getParentTower(), blastwaves.get(i).getParentObject(),false);
							}
							else if (mlist.get(j).getTeam()==Team.INVULNERABLE) {}
							else
							{
								double splashmultiplier = 1;
								if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ENEMIES&&mlist.get(j).getTeam()==Team.ENEMY)
								{
									splashmultiplier = getDataController().getLocalAdminDatas().getSplashDamageMultiplier(mlist.get(j).getUnittype());
								}
								// Waves of type ENEMIES never hurt HUMAN team objects. Only ENEMY
								// targets of such waves get the splash multiplier from the admin
								// data.
								if (blastwaves.get(i).getBlastdamagetype()!=BlastDamageType.ENEMIES||mlist.get(j).getTeam()!=Team.HUMAN)
									mlist.get(j).decreaseHp(false, dmg*splashmultiplier, DeathReason.OTHER, blastwaves.get(i).getParentTower(), blastwaves.get(i).getParentObject(),false);
							}
							if (blastwaves.get(i).getBlastForce()==BlastForce.ForceEffective) mlist.get(j).addForce(MdMath.angle2p(mlist.get(j).getX(), mlist.get(j).getY(),px,py), despower);
							setTotaldamage(getTotaldamage()+dmg*dm);
						}
					}
					if (blastwaves.get(i).getBlastdamagetype()==BlastDamageType.TOWERS||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALL||
						blastwaves.get(i).getBlastdamagetype()==BlastDamageType.ALLHUMANS)
					{
						LinkedList<Tower> towerlist = towergridCache.getTowers(px, py, arange);
						for (int j=0;j<towerlist.size();j++)
						{
							float dm = 1f-towerlist.get(j).getTmpRange()/arange;
							dm*=1.5f;
							if (dm>1) dm = 1;
							// On maps up to level 50, damage to towers is scaled by (5 +
							// 95*level/50)/100. Level 0 gives 0.05, level 10 gives 0.24 and level
							// 50 gives 1.0. Higher levels take the plain falloff.
							if (getMapLevel()<=50) dm *= (5f+95f*((float)getMapLevel()/50))/100f;
							towerlist.get(j).decreaseHp(dm*dmg, false);
							setTotaldamage_enemy(getTotaldamage_enemy()+dmg*dm);
						}
					}
				}
			}
			if (blastwaves.get(i).isFinished())
			{
				BlastWave mblastwave = blastwaves.get(i);
				blastwaves.remove(i);
				blastwavePool.free(mblastwave);
			}
			else i++;
		}

		/**
		 * Blackhole frissitese
		 */
		for (i=0;i<blackholes.size();i++)
		{
			float arange = blackholes.get(i).getRange();
			float px = blackholes.get(i).getX();
			float py = blackholes.get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHING);
			for (int j=0;j<mobjlist.size();j++)
			{
				Blackhole.TBlackholeResult hresult = blackholes.get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY(),mobjlist.get(j).getUnitSizeType());
				if (hresult.isatRange())
				{
					boolean pushable = true;
					// COLOSSAL, GARGANTUAN and GIGANTIC objects are never pushed and never killed
					// outright by the deadly core, but they still take the hp drain.
					if (mobjlist.get(j).getUnitSizeType()==UnitSizeType.COLOSSAL||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GARGANTUAN||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GIGANTIC) pushable = false;

					if (pushable)
					{
						mobjlist.get(j).addForce(hresult.getForceangle(), 1f*hresult.getForcepower());
						mobjlist.get(j).setBlackHoled();
					}
					if (hresult.getHpdecrease()>0)
					{
						mobjlist.get(j).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_BLACKHOLE, DeathReason.BLACKHOLE,null, null,false);
					}
					if (hresult.isDeadly()&&pushable) mobjlist.get(j).decreaseHp(false, mobjlist.get(j).getHp(), DeathReason.BLACKHOLE,null, null,true);
				}
			}
			if (blackholes.get(i).getDeadparticles()>0)
			{
				if (MdMath.get_random(20)==0)
				{
					float angle = MdMath.get_random(360);
					// The spawn radius is 144 plus get_random() scaled by 14.4 (32*5*0.09), so
					// particles appear on a ring around the hole.
					double mradius = MdMath.get_random()*32.0*5*0.09+144;
					float nx = blackholes.get(i).getX()+(float)Math.sin(Math.toRadians(angle)) * (float)mradius;
					float ny = blackholes.get(i).getY()-(float)Math.cos(Math.toRadians(angle)) * (float)mradius;
					SquareParticle mparticle = SquareParticlePool.obtain();
					mparticle.init(nx,ny, false, true, 6, blackholes.get(i), true);
					squareparticles_bgadd(mparticle);
				}
			}
		}

		/**
		 * Gravitybomb frissitese
		 */
		for (i=0;i<gravitybombs.size();i++)
		{
			float arange = gravitybombs.get(i).getRange();
			float px = gravitybombs.get(i).getX();
			float py = gravitybombs.get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHING);
			for (int j=0;j<mobjlist.size();j++)
			{
				GravityBomb.TGravityBombResult hresult = gravitybombs.get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY(),false,mobjlist.get(j).getUnitSizeType());
				if (hresult.isatRange())
				{
					boolean pushable = true;
					if (mobjlist.get(j).getUnitSizeType()==UnitSizeType.COLOSSAL||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GARGANTUAN||mobjlist.get(j).getUnitSizeType()==UnitSizeType.GIGANTIC) pushable = false;

					if (pushable)
					{
						mobjlist.get(j).addForce(hresult.getForceangle(), 1f*hresult.getForcepower());
					}
					if (hresult.getHpdecrease()>0)
					{
						mobjlist.get(j).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB, DeathReason.OTHER,null, null,false);
					}
					if (hresult.isDeadly()&&pushable) mobjlist.get(j).decreaseHp(false, mobjlist.get(j).getHp(), DeathReason.OTHER,null, null,true);
				}
			}
			if (gravitybombs.get(i).getDeadparticles()>0&&MdMath.get_random(3)==0||MdMath.get_random(5)==0)
			{
				float angle = MdMath.get_random(360);
				double mradius = MdMath.get_random()*32.0*5*0.09+144;
				float nx = gravitybombs.get(i).getX()+(float)Math.sin(Math.toRadians(angle)) * (float)mradius;
				float ny = gravitybombs.get(i).getY()-(float)Math.cos(Math.toRadians(angle)) * (float)mradius;
				SquareParticle mparticle = SquareParticlePool.obtain();
				mparticle.init(nx,ny, false, false, 6, null, true);
				squareparticles_bgadd(mparticle);
			}
		}

		/**
		 * StoneCloud frissitese
		 */
		for (i=0;i<getStoneclouds().size();i++)
		{
			float arange = getStoneclouds().get(i).getRange();
			float px = getStoneclouds().get(i).getX();
			float py = getStoneclouds().get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHINGEXCEPTSTONES_NOBIGOBJECTS);
			for (int j=0;j<mobjlist.size();j++)
			{
				if (getStoneclouds().get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY()))
				{
					mobjlist.get(j).initiateStoneDecay();
				}
			}
		}

		/**
		 * TELEPORT frissitese
		 */
		for (i=0;i<teleports.size();i++)
		{
			float arange = teleports.get(i).getRange();
			float px = teleports.get(i).getX();
			float py = teleports.get(i).getY();
			LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(px, py, arange, null, MovingObject.Team.EVERYTHING_NOBIGOBJECTS);
			for (int j=0;j<mobjlist.size();j++)
			{
				if (teleports.get(i).isAtRange(mobjlist.get(j).getX(), mobjlist.get(j).getY()))
				{
					mobjlist.get(j).resetrouterandomplace();
					TeleportLine mteleport=TeleportLinePool.obtain();
					mteleport.init(px,py,mobjlist.get(j).getSvenewx(),mobjlist.get(j).getSvenewy(), teleports.get(i).getRange()/5);
					getResourceController().playSoundQueue(SoundController.Sounds.bonus_teleport_use);
					teleportlines.add(mteleport);
				}
			}
		}

		/**
		 * ENEMYK GRAFIKAJANAK KITAKAKRITASA
		 */
		enemygraphcleanupcounter++;
		// Unused animations are purged once every 120 frames.
		if (enemygraphcleanupcounter==120)
		{
			enemygraphcleanupcounter = 0;

			if (allanimations!=null)
			{
				LinkedList<Integer> keepindex=new LinkedList<>();
				LinkedList<Integer> dellist=new LinkedList<>();
				keepindex.add(allanimationsindex);
				getNextWavecontroller().putUsedResourceIndexes(keepindex);
				for (i=0;i<enemies.size();i++)
				{
					if (enemies.get(i).isAlive())
					{
						int id = enemies.get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}
				for (i=0;i<getDeadkwarg().size();i++)
				{
					if (getDeadkwarg().get(i).isAlive())
					{
						int id = getDeadkwarg().get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}
				for (i=0;i<getStoneobjects().size();i++)
				{
					if (getStoneobjects().get(i).isAlive())
					{
						int id = getStoneobjects().get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}

				for (i=0;i<otherobjects.size();i++)
				{
					if (otherobjects.get(i).isAlive())
					{
						int id = otherobjects.get(i).getAnimationindex();
						if (!keepindex.contains(id)) keepindex.add(id);
					}
				}

				for (Map.Entry<Integer,IndexedAnimationsHolder> entry : allanimations.entrySet())
				{
					// Animations in use by the wave controller, by alive units or by the current
					// index are kept. Main boss, GARGANTUAN and GIGANTIC animations are never
					// dropped. Keys are gathered into dellist first because removing from the map
					// while iterating its entry set would fail.
					if (!keepindex.contains(entry.getKey())&&!entry.getValue().IsMainboss()&&entry.getValue().getSizeType()!=UnitSizeType.GARGANTUAN&&entry.getValue().getSizeType()!=UnitSizeType.GIGANTIC)
						dellist.add(entry.getKey());
				}
				for(Integer keyid : dellist)
					allanimations.remove(keyid);
			}
		}

		i=0;
		while (i<drones.size())
		{
			Drone mdrone = drones.get(i);
			if (mdrone.isAlive())
			{
				if (mdrone.getDestenemiesCount()>0)
				{
					if (mdrone.getBullettype()==BulletType.TTBulletType.GATLINGGUN)
					{
						mdrone.setSounddowncounter(mdrone.getSounddowncounter()-delta);
						if (mdrone.getSounddowncounter()<=0)
						{
							mdrone.setSounddowncounter(0.4f);
							getResourceController().playSoundQueue(SoundController.Sounds.tower_gatling_hit);
						}
					}
					if (mdrone.getBullettype()==BulletType.TTBulletType.BEAM)
					{
						mdrone.setSounddowncounter(mdrone.getSounddowncounter()-delta);
						if (mdrone.getSounddowncounter()<=0)
						{
							mdrone.setSounddowncounter(1.5f);
							getResourceController().playSoundQueue(SoundController.Sounds.tower_beam_hit);
						}
					}
					if (mdrone.getBullettype()==BulletType.TTBulletType.TWINGATLINGGUN)
					{
						mdrone.setSounddowncounter(mdrone.getSounddowncounter()-delta);
						if (mdrone.getSounddowncounter()<=0)
						{
							mdrone.setSounddowncounter(0.4f);
							getResourceController().playSoundQueue(SoundController.Sounds.tower_twingatling_hit);
						}
					}
				}
				if (mdrone.getZapperEnemies().size()>0&&(mdrone.getBullettype()==BulletType.TTBulletType.ZAPPER||mdrone.getBullettype()==BulletType.TTBulletType.YZAPPER))
				{
					// Zappers earn 8 XP per second for each enemy they hold.
					mdrone.increaseXP(mdrone.getZapperEnemies().size()*8*delta);
				}

				// A drone rescans only on the frame when framedestcounter equals its own scan
				// slot, so each drone scans once per 60 frames and the scans are spread across
				// frames. Melee drones already in a fight skip the rescan.
				if (framedestcounter==mdrone.getFramescanforenemies()&&!(mdrone.isFighting()&&mdrone.getBullettype()==BulletType.TTBulletType.MELEE))
				{
					if (mdrone.getBullettype()==BulletType.TTBulletType.MELEE)
					{
						// A melee drone drops its current target on both sides before picking a
						// new one.
						if (mdrone.getDestenemiesCount()>0)
						{
							mdrone.getDestenemy(0).removeDestenemy(mdrone);
							mdrone.removeDestenemy(mdrone.getDestenemy(0));
						}
						LinkedList<MovingObject> mlist = getGridCache().getMovingObjectswdep(mdrone.getX(), mdrone.getY(), 64f, null, Team.ENEMY, true);
						int minid = -1;
						// The start value is above the 64 search radius, so any enemy returned can
						// become the nearest.
						float mindist = 128f;
						for (int j=0;j<mlist.size();j++)
						{
							if (mindist>mlist.get(j).getTmpRange())
							{
								mindist = mlist.get(j).getTmpRange();
								minid = j;
							}
						}
						// The link is made on both sides, and only if the enemy accepts another
						// attacker.
						if (minid>=0&&mlist.get(minid).acceptMoreEnemies())
						{
							mdrone.addDestenemy(mlist.get(minid), true, true);
							mlist.get(minid).addDestenemy(mdrone, true, false);
						}
					}
					else
					{
						boolean cango = true;
						if (mdrone.getDestenemiesCount()>0)
						{
							if (mdrone.getDestenemy(0).isAlive())
							{
								// The current target is kept while the drone is fighting and the
								// target is alive and within range. A dead target is unlinked and
								// a new one is searched for.
								if (mdrone.isFighting()&&mdrone.getRange()>=MdMath.distance(mdrone.getX(), mdrone.getY(), mdrone.getDestenemy(0).getX(), mdrone.getDestenemy(0).getY()))
								{
									cango = false;
								}
							}
							else mdrone.removeDestenemy(mdrone.getDestenemy(0));
						}
						MovingObject mo = null;
						if (cango)
						{
							mdrone.setSounddowncounter(0);
							mo = getGridCache().getMinRangeMovingobjects3(mdrone.getX(), mdrone.getY(), mdrone.getRange(), mdrone.getZapperEnemies(), Team.ENEMY);
						}
						else
						{
							mo = mdrone.getDestenemy(0);
						}
						// The drone fires only when its rate-of-fire counter has run out. Finding
						// a target alone does not fire.
						if (mo!=null&&mdrone.getRofcounter()<=0)
						{
							mdrone.setFiring(true);
							mdrone.resetRofCounter();
							mdrone.addDestenemy(mo, true, true);
							mo.registerObject(mdrone);
							// ZAPPER, YZAPPER, NONE, GATLINGGUN, TWINGATLINGGUN and BEAM spawn no
							// projectile here. Zappers get beam bullets in the else branch, and
							// the continuous weapons deal per-frame damage below.
							if (mdrone.getBullettype()!=BulletType.TTBulletType.ZAPPER&&
								mdrone.getBullettype()!=BulletType.TTBulletType.YZAPPER&&
								mdrone.getBullettype()!=BulletType.TTBulletType.NONE&&
								mdrone.getBullettype()!=BulletType.TTBulletType.GATLINGGUN&&
								mdrone.getBullettype()!=BulletType.TTBulletType.TWINGATLINGGUN&&
								mdrone.getBullettype()!=BulletType.TTBulletType.BEAM)
							{
								// OCTO, EBOMB and SHOTGUN fire only their spread volleys below.
								// Every other type fires one aimed bullet here. GERIBULLETS also
								// gets the four sub-bullets below, on top of that bullet.
								if (mdrone.getBullettype()!=BulletType.TTBulletType.OCTO&&
									mdrone.getBullettype()!=BulletType.TTBulletType.EBOMB&&
									mdrone.getBullettype()!=BulletType.TTBulletType.NONE&&
									mdrone.getBullettype()!=BulletType.TTBulletType.SHOTGUN)
								{
									Bullet mbullet=bulletPool.obtain();
									mbullet.init(getBulletType(mdrone.getBullettype()),null, mdrone, mo, this,0,mdrone.getRadius()/3*2);
									bullets.add(mbullet);
									bullet_DrawController.addObject(mbullet);

									if (mdrone.getBullettype()==BulletType.TTBulletType.FREEZE)
										mdrone.increaseXP(2.89854f);
									else if (mdrone.getBullettype()==BulletType.TTBulletType.LASER)
										mdrone.increaseXP(1.1547344f);
									else if (mdrone.getBullettype()==BulletType.TTBulletType.NANO)
										mdrone.increaseXP(2.91545f);
									else
										mdrone.increaseXP(2.0f);
								}
								if (mdrone.getBullettype()==BulletType.TTBulletType.GERIBULLETS)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_gericannon_start);
									BulletType mbulettype = getBulletType(TTBulletType.GERIBULLETS_SUB);
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,90,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,180,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,270,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(2.0f);
								}
								else if (mdrone.getBullettype()==BulletType.TTBulletType.OCTO)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_octo_start);
									BulletType mbulettype = getBulletType(mdrone.getBullettype());
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									// The octo volley is eight bullets, 45 degrees apart.
									mbullet.init(mbulettype,null, mdrone, mo, this,45,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,90,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,135,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,180,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,225,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,270,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,315,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(2.0f);
								}
								else if (mdrone.getBullettype()==BulletType.TTBulletType.SHOTGUN)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_tcannon_start);
									BulletType mbulettype = getBulletType(mdrone.getBullettype());
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									// The shotgun fires six pellets: angles 0, 15 and 345, each at
									// offsets 5 and -5.
									mbullet.init(mbulettype,null, mdrone, mo, this,0,5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,15,5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,345,5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,-5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,15,-5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,345,-5);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(1.680672f);
								}
								else if (mdrone.getBullettype()==BulletType.TTBulletType.EBOMB)
								{
									getResourceController().playSoundQueue(SoundController.Sounds.tower_bomber_start);
									BulletType mbulettype = getBulletType(mdrone.getBullettype());
									Bullet mbullet=null;
									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,0,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									// The EBOMB volley is five bullets, at 0, ±20 and ±40 degrees.
									mbullet.init(mbulettype,null, mdrone, mo, this,20,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,40,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,340,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mbullet=bulletPool.obtain();
									mbullet.init(mbulettype,null, mdrone, mo, this,320,0);
									this.bullet_DrawController.addObject(mbullet);
									this.bullets.add(mbullet);

									mdrone.increaseXP(11.764706f);
								}
							}
							else
							{
								// This is the number of free zapper slots for the drone's upgrade
								// level. Zero or less fires nothing. From the second slot on, a
								// new target is looked up with the growing zapper list passed in,
								// and the chosen enemy is added to that list right after.
								int znum = getZapperMaxEnemiesForDrones(mdrone.getUpgradelevel(), mdrone.getBullettype()) - mdrone.getZapperEnemies().size();
								for (int f=0;f<znum;f++)
								{
									if (mdrone.getBullettype()==BulletType.TTBulletType.ZAPPER||mdrone.getBullettype()==BulletType.TTBulletType.YZAPPER)
									{
										if (f>0) mo = getGridCache().getMinRangeMovingobjects3(mdrone.getX(), mdrone.getY(), mdrone.getRange(), mdrone.getZapperEnemies(), Team.ENEMY);
										if (mo!=null)
										{
											Bullet mbullet=bulletPool.obtain();
											mdrone.setDrawY_Zapper(true);
											mbullet.init(getBulletType(mdrone.getBullettype()),null, mdrone, mo, this);
											bullets.add(mbullet);
											mo.registerObject(mdrone);
											mdrone.setSounddowncounter(0);
											mdrone.getZapperEnemies().add(mo);
											mdrone.getZapperBullets().add(mbullet);
										}
									}
								}
							}
							// Beam and gatling damage is applied only on a frame where the drone
							// scanned and fired, and only while the first target is alive and
							// within range. The damage is scaled by delta and by the per-unit-type
							// multiplier from the admin data.
							if (mdrone.getBullettype()==BulletType.TTBulletType.BEAM&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive()&&MdMath.distance(mdrone.getX(),mdrone.getY(),mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY())<=mdrone.getRange())
							{
								double baseDefaultDamage = getBulletType(mdrone.getBullettype()).calcDamage(mdrone.getUpgradelevel(), 1f, mdrone, CalcDamageType.RANDOM,0,mdrone.getDestenemy(0).getUnittype(),true);
								mdrone.setDrawbeam(true,mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY());
								float beamBonusMultiplier;
								beamBonusMultiplier = getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(mdrone.getDestenemy(0).getUnittype());
								mdrone.getDestenemy(0).decreaseHp(false, baseDefaultDamage*delta*beamBonusMultiplier, DeathReason.OTHER,null, mdrone,false);

								mdrone.increaseXP(1.40056f);
							}
							else if (mdrone.getBullettype()==BulletType.TTBulletType.GATLINGGUN&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive()&&MdMath.distance(mdrone.getX(),mdrone.getY(),mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY())<=mdrone.getRange())
							{
								double baseDefaultDamage = getBulletType(mdrone.getBullettype()).calcDamage(mdrone.getUpgradelevel(), 1f, mdrone, CalcDamageType.RANDOM,0,mdrone.getDestenemy(0).getUnittype(),true);
								float normalBonusMultiplier;
								normalBonusMultiplier = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(mdrone.getDestenemy(0).getUnittype());
								mdrone.getDestenemy(0).decreaseHp(false, baseDefaultDamage*delta*normalBonusMultiplier, DeathReason.OTHER,null, mdrone,false);

								mdrone.setDrawgatling(true,mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY());

								mdrone.increaseXP(1.63666f);
							}
							else if (mdrone.getBullettype()==BulletType.TTBulletType.TWINGATLINGGUN&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive()&&MdMath.distance(mdrone.getX(),mdrone.getY(),mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY())<=mdrone.getRange())
							{
								double baseDefaultDamage = getBulletType(mdrone.getBullettype()).calcDamage(mdrone.getUpgradelevel(), 1f, mdrone, CalcDamageType.RANDOM,0,mdrone.getDestenemy(0).getUnittype(),true);
								float normalBonusMultiplier;
								normalBonusMultiplier = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(mdrone.getDestenemy(0).getUnittype());
								mdrone.getDestenemy(0).decreaseHp(false, baseDefaultDamage*delta*normalBonusMultiplier, DeathReason.OTHER,null, mdrone,false);

								mdrone.setDrawbeam(true,mdrone.getDestenemy(0).getX(),mdrone.getDestenemy(0).getY());

								mdrone.increaseXP(1.63666f);
							}
						}
						else
						{
							mdrone.setFiring(false);
						}
					}
				}

				boolean melee_hit = false;

				if (mdrone.isFighting()&&mdrone.getDestenemiesCount()>0&&mdrone.getDestenemy(0)!=null&&mdrone.getDestenemy(0).isAlive())
				{
					if (mdrone.getBullettype() == BulletType.TTBulletType.MELEE)
					{
						melee_hit = true;
						float normalBonusMultiplier;
						normalBonusMultiplier = getDataController().getLocalAdminDatas().getNormalDamageMultiplier(mdrone.getDestenemy(0).getUnittype());

						double factor1 = mdrone.getMeleedamage()*normalBonusMultiplier;
						double factor2 = mdrone.getDestenemy(0).getMeleedamage();

						// When both sides would deal less than 1/50 of the other's max hp per
						// frame, both damages are multiplied by the smaller of the two ratios. The
						// ratio between them stays the same, and the side that reaches 1/50 first
						// does so exactly. Example: drone melee 2 against enemy max_hp 1000 gives
						// factor3 = 20/2 = 10. Enemy melee 1 against drone max_hp 100 gives
						// factor4 = 2/1 = 2. Both are multiplied by 2, giving 4 and 2, and the
						// drone loses 2 = 1/50 of its hp.
						if (factor1<mdrone.getDestenemy(0).getMax_hp()/50.0&&factor2<mdrone.getMax_hp()/50.0)
						{
							double factor3 = mdrone.getDestenemy(0).getMax_hp()/50.0/factor1;
							double factor4 = mdrone.getMax_hp()/50.0/factor2;
							if (factor3>factor4)
							{
								factor1*=factor4;
								factor2*=factor4;
							}
							else
							{
								factor1*=factor3;
								factor2*=factor3;
							}
						}

						mdrone.getDestenemy(0).decreaseHp(true,factor1, DeathReason.OTHER,null, mdrone,false);
						mdrone.decreaseHp(true,factor2, DeathReason.OTHER,null, mdrone,false);
					}
					if (!mdrone.isAlive()) mdrone.setKillerObject(mdrone.getDestenemy(0));
					if (melee_hit&&(framedestcounter==mdrone.getFramemeleesound()))
					{
						getResourceController().playSoundNow(SoundController.Sounds.melee_fight2);
					}
				}
				mdrone.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				// The killer is credited once, then cleared so the kill is not counted again.
				if (mdrone.getKillerObject()!=null)
				{
					mdrone.getKillerObject().incKillNum();
					mdrone.setKillerObject(null);
				}

				if (mdrone.isHeroe())
				{
					// Only mdrone is shown to be a hero here. The hero stays in the drone list
					// after death and still gets its frame update and its death sound once. It
					// never goes through removeDrone, and any enemy it was locked onto drops its
					// link back to it.
					heroe_drone.ProcessNextFrame(delta);
					if (heroe_drone.isDeathsoundavaiable())
					{
						getResourceController().playSoundQueue(SoundController.Sounds.heroe_death);
						heroe_drone.setDeathsoundavaiable(false);
					}
					if (heroe_drone.getDestenemiesCount()>0&&heroe_drone.getDestenemy(0)!=null)
					{
						heroe_drone.getDestenemy(0).removeDestenemy(heroe_drone);
					}
					i++;
				}
				else removeDrone(i);
			}
		}

		/**
		 * Stonoknal harcolas, meghaltak, kitordulnak stb.
		 */
		i=0;
		while (i<getStoneobjects().size())
		{
			Stone mstone = getStoneobjects().get(i);
			if (mstone.isAlive())
			{
				mstone.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				if (mstone.getDeathreason()!=DeathReason.BLACKHOLE)
				{
					// Debris is eight particles per size multiplier, at least 8. Blackhole deaths
					// leave no debris.
					int numpart = mstone.getSizeMultiplier()*8;
					if (numpart<8) numpart = 8;
					for (int n=0;n<numpart;n++)
					{
						this.addExplodeParticle(mstone.getX(), mstone.getY(), (int)(Math.random()*2)==0?Const.GRAY_COLOR_1:Const.GRAY_COLOR_2, (int)Math.ceil(mstone.getRadiusGraph()/3));
					}
				}
				// The stone's fields are read for the body and selection before reset and pool
				// free. Once pooled, the object may be reused.
				freebody(mstone.getX(), mstone.getY(), mstone.getDeathreason(), mstone.getUnitSizeType() ,mstone.getRotation(), mstone.getAnimationindex(), true, 0L, 0, 0f,0f);
				if (getSelectedObject()==mstone)
					clearSelectedTowerAndObject(true);
				getStoneobjects().remove(i);
				mstone.reset();
				StoneObjectsPool.free(mstone);
			}
		}

		//kwarg teteme
		i=0;
		while (i<getDeadkwarg().size())
		{
			Enemy mdeadkwarg = getDeadkwarg().get(i);
			if (mdeadkwarg.getDeadkwargdowncounter()>0)
			{
				mdeadkwarg.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.BIG)
				{
					deadkwarg_big.remove(mdeadkwarg);
					deadkwarg_big_DrawController.deleteObject(mdeadkwarg);
				}
				else if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL)
				{
					deadkwarg_colossal.remove(mdeadkwarg);
					deadkwarg_colossal_DrawController.deleteObject(mdeadkwarg);
				}
				else if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC)
				{
					deadkwarg_gigantic.remove(mdeadkwarg);
					deadkwarg_gigantic_DrawController.deleteObject(mdeadkwarg);
				}
				else if (mdeadkwarg.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN)
				{
					deadkwarg_gargantuan.remove(mdeadkwarg);
					deadkwarg_gargantuan_DrawController.deleteObject(mdeadkwarg);
				}
				else
				{
					deadkwarg_small.remove(mdeadkwarg);
					deadkwarg_small_DrawController.deleteObject(mdeadkwarg);
				}
				getDeadkwarg().remove(i);
				mdeadkwarg.reset();
				EnemyPool.free(mdeadkwarg);
			}
		}

		// a dead object gets its hp back and is processed again at the same index
		i=0;
		while (i<otherobjects.size())
		{
			OtherObject mobj = otherobjects.get(i);
			if (mobj.isAlive())
			{
				mobj.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				mobj.setHPtoMax();
			}
		}

		i=0;
		while (i<getStoneclouds().size())
		{
			StoneCloud mstcloud = getStoneclouds().get(i);
			if (mstcloud.getstateTime()>0)
			{
				mstcloud.ProcessNextFrame(delta, this);
				i++;
			}
			else
			{
				getStoneclouds().remove(i);
				mstcloud.reset();
				StoneCloudPool.free(mstcloud);
			}
		}

		boolean onlyescapingenemieslives_firsttower = true;

		/**
		 * Enemyk frissitese, meghaltak, kitordulnak stb.
		 */
		i=0;
		while (i<enemies.size())
		{
			Enemy mobj = enemies.get(i);
			if (mobj!=null)
			{
				if (mobj.isAlive())
				{
					// This stays true only while every alive enemy is escaping, or none are alive.
					// Victory depends on it below.
					if (!mobj.isEscapeseq()) onlyescapingenemieslives_firsttower = false;
				}
				if (mobj.isAlive())
				{
					if (mobj.getBullettype() == BulletType.TTBulletType.MELEE)
					{
						int j=0;
						while (j<mobj.getDestenemiesCount())
						{
							// Melee links that are no longer mutual, or that point at a dead
							// enemy, are dropped so the melee pairing stays two-way.
							if (!mobj.getDestenemy(j).isAlive()||!mobj.getDestenemy(j).isDestenemy(mobj))
							{
								mobj.removeDestenemy(mobj.getDestenemy(j));
							}
							else j++;
						}
					}
					mobj.ProcessNextFrame(delta,this.enemybullets, this.bullet_DrawController);

					i++;
				}
				else
				{
					// A kill credits 20 XP to the killing tower and/or object, and another 20 to
					// the player for each one present.
					if (mobj.getKillerTower()!=null)
					{
						mobj.getKillerTower().increaseXP(20f);
						this.increaseXp(20f);
						mobj.getKillerTower().incKillNum();
					}
					if (mobj.getKillerObject()!=null)
					{
						mobj.getKillerObject().increaseXP(20f);
						this.increaseXp(20f);
						mobj.getKillerObject().incKillNum();
					}

					// Money is paid only for enemies that are not escaping and did not end with
					// FINISHED.
					if (!mobj.isEscapeseq()&&mobj.getDeathreason()!=DeathReason.FINISHED)
					{
						int moneyAward = mobj.getMoneyAward();
						this.increaseMoney(moneyAward, false);

						UpmovingMoney mupmovingmoney = upmovingMoneyPool.obtain();
						mupmovingmoney.init(mobj.getX(),mobj.getY(),moneyAward,this);
						getUpmovingMoney().add(mupmovingmoney);
					}

					mobj.resetHP();
					for (int j=0;j<mobj.getDestenemiesCount();j++)
					{
						if (mobj.getDestenemy(j)!=null) mobj.getDestenemy(j).removeDestenemy(mobj);
					}
					mobj.clearAllDestenemies();
					// The block below runs only if the enemy is still not alive after resetHP.
					if (!mobj.isAlive())
					{
						boolean bossescapes = false;
						// Runs only when the main enemy dies by something other than FINISHED on a
						// successful episode end. ESCAPE keeps the boss in the enemy list as an
						// escaping enemy and starts the texts. 600 and 360 are delta*100 units,
						// about 6 and 3.6 seconds. INFOCAPSULA and HUMANCAPSULA drop a capsule
						// object instead.
						if (mobj.isMainEnemy()&&this.getDataController().getLocalAdminDatas().isEpisodeEndAndSucceed()&&mobj.getDeathreason()!=DeathReason.FINISHED)
						{
							OtherObject.OTHEROBJECTTYPE capsuletype = OtherObject.OTHEROBJECTTYPE.ooHumanCapsula;
							boolean addcapsule= false;
							switch(this.getDataController().getLocalAdminDatas().getStoryData().getStoryBase().getAfterFinalBoss())
							{
								case ESCAPE:
									mobj.setEscapeSeq(true);
									if (!afterboss_escape_text)
									{
										afterboss_escape_text = true;
										this.setAfterboss_escape_x(mobj.getX());
										this.setAfterboss_escape_y(mobj.getY());
										mainenemydeathdowncounter = 600f;
										afterboss_escape_text_downcounter = 360f;
									}
									bossescapes = true;
									break;
								case INFOCAPSULA:
									mainenemydeathdowncounter = 600f;
									addcapsule=true;
									capsuletype = OtherObject.OTHEROBJECTTYPE.ooInfoCapsula;
									break;
								case HUMANCAPSULA:
									capsuletype = OtherObject.OTHEROBJECTTYPE.ooHumanCapsula;
									mainenemydeathdowncounter = 600f;
									addcapsule=true;
									break;
								default:
									break;
							}
							if (addcapsule)
							{
								OtherObject mobject = OtherObjectObjectsPool.obtain();
								mobject.init(this, mobj.getX(), mobj.getY(),capsuletype , MdMath.angle2p(mobj.getX(), mobj.getY(), 256f, 256f));
								mobject.setNoforcedecrease(true);
								// The capsule drifts slowly in a random direction and faces toward
								// the point (256, 256).
								float o = (float)Math.random()*360;
								mobject.addForce(o, 0.05f);
								capsuleobject = mobject;
								this.setAfterboss_capsula_text(true);
								otherobjects.add(mobject);
							}
						}

						if (!mobj.isEscapeseq()&&mobj.getDeathreason()!=DeathReason.STONED&&mobj.getDeathreason()!=DeathReason.FINISHED)
						{
							IndexedAnimationsHolder aholder = null;
							if (mobj.getAnimationindex()>=0) aholder = allanimations.get(mobj.getAnimationindex());
							if (mobj.getEnemyType().getUnitType()==ResourceController.UnitType.CREATURE)
							{
								LinkedList<MovingObject> unitdmglist = getGridCache().getMovingObjects(mobj.getX(), mobj.getY(), mobj.getRadiusGraph()*2, null, MovingObject.Team.HUMAN);

								for (int k=0;k<unitdmglist.size();k++)
								{
									// A dying creature splashes acid on humans and towers within
									// twice its drawn radius.
									unitdmglist.get(k).addAcidDamage(300f, unitdmglist.get(k).getMax_hp()/2,null);
								}
								LinkedList<Tower> towerdmglist = getTowerGridCache().getTowers(mobj.getX(), mobj.getY(), mobj.getRadiusGraph()*2);
								for (int k=0;k<towerdmglist.size();k++)
								{
									towerdmglist.get(k).addAcidDamage(700f, towerdmglist.get(k).getMax_hp()/2);
								}
							}
							else if (mobj.getEnemyType().getUnitType()==ResourceController.UnitType.SHIP)
							{
								// A ship's death blast is 60% of its max hp, or 6% for GARGANTUAN.
								// It is capped at maxship_destroydamage when that is set. Example:
								// max_hp 1000 gives 600. If the weakest tower has 200 max hp, the
								// cap is 380.
								double maxdamage=mobj.getMax_hp()*0.6f;
								if (mobj.getUnitSizeType()==UnitSizeType.GARGANTUAN) maxdamage=mobj.getMax_hp()*0.06f;
								if (maxship_destroydamage>0&&maxdamage>maxship_destroydamage) maxdamage = maxship_destroydamage;
								addBlastWaves(mobj.getX(), mobj.getY(), mobj.getRadiusGraph()*3, maxdamage, 0.3f, BlastTiming.INSTANTBOMB, BlastSpeed.MEDIUM, BlastNum.ONE, Const.DEADENEMYBLASCOLOR,null,null,BlastDamageType.ALLHUMANS,BlastForce.ForceIneffective);
							}
							if ((aholder!=null)&&((mobj.getEnemyType().getUnitType()==ResourceController.UnitType.SHIP)||(mobj.getEnemyType().getUnitType()==ResourceController.UnitType.CREATURE)))
							{
								int numpart = MdMath.get_random(6) + 8;
								for (int j=0;j<numpart;j++)
								{
									this.addExplodeParticleAngled(mobj.getX(),mobj.getY(), -mobj.getRotation(),mobj.getVelocity(),
											aholder.getColor80(), aholder.getColor10_1(), aholder.getColor10_2(),
											mobj.getFreezeCounter(),
											mobj.getAcid_frame(),
											(int)Math.ceil(mobj.getRadiusGraph()/6),
											mobj.getEnemyType().getUnitType()==ResourceController.UnitType.CREATURE);
								}
							}
						}

						if (!bossescapes&&!mobj.isEscapeseq()&&mobj.getDeathreason()!=DeathReason.FINISHED&&mobj.getEnemyType().getUnitType()==ResourceController.UnitType.KWARG)
						{
							mobj.startDeadkwargsession();
							deadkwargAdd(mobj);
						}

						if (getSelectedObject()==mobj) clearSelectedTowerAndObject(true);

						mobj.sendDeathReportAll();
						getResourceController().playSoundQueue(mobj.getEnemyType().getDeathsound());

						// An escaping boss is not removed. It is only flagged with setEscapeSeq,
						// and i is not advanced, so the same entry is looked at again on the next
						// pass.
						if (!bossescapes)
						{
							if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.BIG)
							{
								this.enemies_big.remove(mobj);
								this.enemy_big_DrawController.deleteObject(mobj);
							}
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL)
							{
								this.enemies_colossal.remove(mobj);
								this.enemy_colossal_DrawController.deleteObject(mobj);
							}
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC)
							{
								this.enemies_gigantic.remove(mobj);
								this.enemy_gigantic_DrawController.deleteObject(mobj);
							}
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN)
							{
								this.enemies_gargantuan.remove(mobj);
								this.enemy_gargantuan_DrawController.deleteObject(mobj);
							}
							else
							{
								this.enemies_small.remove(mobj);
								this.enemy_small_DrawController.deleteObject(mobj);
							}
							int numofchilds = 0;
							// GIGANTIC bosses split into 40 children and GARGANTUAN into 80, about
							// one third of them BIG. Each child is given max_hp/(numofchilds*100)
							// as its hp value. For example, a 400000 hp GIGANTIC gives 100 per
							// child. Staggered idle frames and random pushes spread the children
							// out.
							if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC) numofchilds = 40;
							else if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) numofchilds = 80;
							for (int j=0;j<numofchilds;j++)
							{
								Enemy newenemy = EnemyPool.obtain();
								WaveElement.UnitSizeType enemysizetype = WaveElement.UnitSizeType.SMALL;
								if (mobj.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN&&(int)(Math.random()*3)==0)
								{
									enemysizetype = WaveElement.UnitSizeType.BIG;
								}
								newenemy.init(mobj.getAnimationindex(), this, mobj.getEnemyType(), this.amap,enemysizetype, 0, (float)(mobj.getMax_hp()/(float)(numofchilds*100)),
										mobj.getDamagemodifier(),mobj.getSpeedmodifier_obj(),false,mobj.getSeed(),false);
								newenemy.setMainEnemy(false);
								newenemy.setX(mobj.getX());
								newenemy.setY(mobj.getY());
								newenemy.setIdleFrame(j*5);
								newenemy.addForce((float)(Math.random()*360), Math.random()*0.8+0.8);
								this.enemyAdd(newenemy);
							}
							this.freebody(mobj.getX(), mobj.getY(), mobj.getDeathreason(), mobj.getUnitSizeType() ,mobj.getRotation(), mobj.getAnimationindex(), false, (long)mobj.getMax_hp(), 0, mobj.getMovingDirection(), mobj.getMovingSpeed());
							// i is not advanced after a removal, because the next enemy has
							// shifted into index i.
							enemies.remove(i);
							// KWARG enemies are not returned to the pool here, because the same
							// object lives on in the dead-kwarg lists until its downcounter ends
							// (see the corpse loop above). Freeing it now would hand a live corpse
							// to EnemyPool.
							if (mobj.getEnemyType().getUnitType()!=ResourceController.UnitType.KWARG)
							{
								mobj.reset();
								EnemyPool.free(mobj);
							}
						}
						else
						{
							mobj.setEscapeSeq(true);
						}

						killCount++;
						getChainKillsController().registerKill();
					}
				}
			}
		}

		/**
		 * Blackholes
		 */
		i=0;
		while (i<blackholes.size())
		{
			Blackhole blackhole = blackholes.get(i);
			if (blackhole.getstateTime()>0)
			{
				blackhole.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
				float px = blackhole.getX();
				float py = blackhole.getY();
				float mexp = this.getActionRangeAfterBlackholeExplosion();
				// The blackhole explosion deals (current level * 150 + 1000) times the bonus
				// multiplier. Level 10 gives 2500.
				double includedDamage = (getDataController().getLocalAdminDatas().getCurrentLevel()*150+1000)*multiplier_BONUSDAMAGE_POWER_BLACKHOLE;
				addBlastWaves(px, py, mexp, includedDamage, 1.5f,
						BlastTiming.INSTANTBOMB,BlastSpeed.SLOW,BlastNum.THREE,Color.YELLOW,null,null,BlastDamageType.ALL,BlastForce.ForceEffective);

				for (int k=0;k<this.squareparticles_bg.size();k++)
				{
					if (squareparticles_bg.get(k).isAlive())
					{
						float ppx = squareparticles_bg.get(k).getX();
						float ppy = squareparticles_bg.get(k).getY();

						Blackhole.TBlackholeResult hresult = blackhole.isAtRange(ppx, ppy,UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							// On collapse, particles in range are flung with 1000 times the pull
							// force. Objects get 10 times the force and 10 times the hp loss, but
							// COLOSSAL, GARGANTUAN and GIGANTIC are never pushed.
							squareparticles_bg.get(k).addForce(hresult.getForceangle(), hresult.getForcepower()*100f*10f);
						}
					}
				}
				for (int k=0;k<this.squareparticles_fg.size();k++)
				{
					if (squareparticles_fg.get(k).isAlive())
					{
						Blackhole.TBlackholeResult hresult = blackhole.isAtRange(squareparticles_fg.get(k).getX(), squareparticles_fg.get(k).getY(),UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							squareparticles_fg.get(k).addForce(hresult.getForceangle(), hresult.getForcepower()*100f*10f);
						}
					}
				}
				float arange = blackhole.getRange();
				float bpx = blackhole.getX();
				float bpy = blackhole.getY();
				LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(bpx, bpy, arange, null, MovingObject.Team.EVERYTHING);
				for (int k=0;k<mobjlist.size();k++)
				{
					Blackhole.TBlackholeResult hresult = blackhole.isAtRange(mobjlist.get(k).getX(), mobjlist.get(k).getY(), mobjlist.get(k).getUnitSizeType());
					if (hresult.isatRange())
					{
						if (mobjlist.get(k).getUnitSizeType()!=UnitSizeType.COLOSSAL&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GARGANTUAN&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GIGANTIC)
						{
							mobjlist.get(k).addForce(hresult.getForceangle(), hresult.getForcepower()*10f);
						}
						if (hresult.getHpdecrease()>0)
						{
							mobjlist.get(k).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_BLACKHOLE*10f, DeathReason.BLACKHOLE, null, null, false);
						}
					}
				}
				blackholes.remove(i);
				BlackholePool.free(blackhole);
			}
		}

		/**
		 * Gravitybombs
		 */
		i=0;
		while (i<this.gravitybombs.size())
		{
			GravityBomb gravitybomb = gravitybombs.get(i);
			if (gravitybomb.getstateTime()>0)
			{
				gravitybomb.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
				float px = gravitybomb.getX();
				float py = gravitybomb.getY();
				float mexp = this.getActionRangeAfterGravitybombExplosion();
				// The gravity bomb explosion deals (current level * 180 + 1000) times the bonus
				// multiplier. Level 10 gives 2800.
				double includedDamage = (getDataController().getLocalAdminDatas().getCurrentLevel()*180+1000)*multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB;
				addBlastWaves(px, py, mexp, includedDamage, 1.5f,
						BlastTiming.INSTANTBOMB,BlastSpeed.SLOW,BlastNum.ONE, Color.YELLOW,null,null,BlastDamageType.ALL,BlastForce.ForceEffective);

				for (int k=0;k<this.squareparticles_bg.size();k++)
				{
					if (squareparticles_bg.get(k).isAlive())
					{
						float ppx = squareparticles_bg.get(k).getX();
						float ppy = squareparticles_bg.get(k).getY();

						GravityBomb.TGravityBombResult hresult = gravitybomb.isAtRange(ppx, ppy,true,UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							// Particles are thrown along 270 minus the force angle, which differs
							// from the pull direction used while the bomb is active.
							squareparticles_bg.get(k).addForce(270-hresult.getForceangle(), hresult.getForcepower()*10);
						}
					}
				}
				for (int k=0;k<this.squareparticles_fg.size();k++)
				{
					if (squareparticles_fg.get(k).isAlive())
					{
						GravityBomb.TGravityBombResult hresult = gravitybomb.isAtRange(squareparticles_fg.get(k).getX(), squareparticles_fg.get(k).getY(),true,UnitSizeType.SMALL);
						if (hresult.isatRange())
						{
							squareparticles_fg.get(k).addForce(270-hresult.getForceangle(), hresult.getForcepower()*10);
						}
					}
				}
				float arange = gravitybomb.getRange();
				float bpx = gravitybomb.getX();
				float bpy = gravitybomb.getY();
				LinkedList<MovingObject> mobjlist = getGridCache().getMovingObjects(bpx, bpy, arange, null, MovingObject.Team.EVERYTHING_NOBIGOBJECTS);
				for (int k=0;k<mobjlist.size();k++)
				{
					GravityBomb.TGravityBombResult hresult = gravitybomb.isAtRange(mobjlist.get(k).getX(), mobjlist.get(k).getY(), false, mobjlist.get(k).getUnitSizeType());
					if (hresult.isatRange())
					{
						if (mobjlist.get(k).getUnitSizeType()!=UnitSizeType.COLOSSAL&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GARGANTUAN&&mobjlist.get(k).getUnitSizeType()!=UnitSizeType.GIGANTIC)
						{
							mobjlist.get(k).addForce(hresult.getForceangle(), hresult.getForcepower());
						}
						if (hresult.getHpdecrease()>0)
						{
							mobjlist.get(k).decreaseHp(false, hresult.getHpdecrease()*multiplier_BONUSDAMAGE_POWER_GRAVITYBOMB*10f, DeathReason.OTHER, null, null, false);
						}
					}
				}
				gravitybombs.remove(i);
				GravitybombPool.free(gravitybomb);
			}
		}

		// bg particles pass through this loop and then the next one (blackholes here, gravity
		// bombs there). Each alive bg particle can therefore lose 400*delta hp and call
		// particleProcessNextFrame twice per frame, where fg particles do so once per loop pair.
		// Only this first bg pass credits isBlackholepart particles back to their blackhole when
		// they die.
		SquareParticle mparticle = null;
		int o=0;
		while (o<this.squareparticles_bg.size())
		{
			mparticle=squareparticles_bg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<blackholes.size();j++)
				{
					Blackhole.TBlackholeResult hresult = blackholes.get(j).isAtRange(squareparticles_bg.get(o).getX(), squareparticles_bg.get(o).getY(), UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_bg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*100f);
						if (hresult.isDeadly())
						{
							squareparticles_bg.get(o).setHp(0f);
							blackholes.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_bg.get(o).setHp(squareparticles_bg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				if (mparticle.isBlackholepart()) mparticle.incBlackholeDeadParticle();
				squareparticles_bg.remove(o);
				particle_DrawController_bg.deleteObject(mparticle);
				// A particle must leave the list and its draw controller before it goes back to
				// the pool, or a reused particle could be drawn or updated twice. continue skips
				// o++ because the next particle now sits at index o.
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}
		o=0;
		while (o<this.squareparticles_bg.size())
		{
			mparticle=squareparticles_bg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<gravitybombs.size();j++)
				{
					GravityBomb.TGravityBombResult hresult = gravitybombs.get(j).isAtRange(squareparticles_bg.get(o).getX(), squareparticles_bg.get(o).getY(), true, UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_bg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*300f);
						if (hresult.isDeadly())
						{
							squareparticles_bg.get(o).setHp(0f);
							gravitybombs.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_bg.get(o).setHp(squareparticles_bg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				squareparticles_bg.remove(o);
				particle_DrawController_bg.deleteObject(mparticle);
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}

		o=0;
		while (o<this.squareparticles_fg.size())
		{
			mparticle=squareparticles_fg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<blackholes.size();j++)
				{
					Blackhole.TBlackholeResult hresult = blackholes.get(j).isAtRange(squareparticles_fg.get(o).getX(), squareparticles_fg.get(o).getY(), UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_fg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*100f);
						if (hresult.isDeadly())
						{
							squareparticles_fg.get(o).setHp(0f);
							blackholes.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_fg.get(o).setHp(squareparticles_fg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				squareparticles_fg.remove(o);
				particle_DrawController_fg.deleteObject(mparticle);
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}
		o=0;
		while (o<this.squareparticles_fg.size())
		{
			mparticle=squareparticles_fg.get(o);
			if (mparticle.isAlive())
			{
				boolean processed_by_blackhole = false;
				for (int j=0;j<gravitybombs.size();j++)
				{
					GravityBomb.TGravityBombResult hresult = gravitybombs.get(j).isAtRange(squareparticles_fg.get(o).getX(), squareparticles_fg.get(o).getY(), true, UnitSizeType.SMALL);
					if (hresult.isatRange())
					{
						squareparticles_fg.get(o).addForce(hresult.getForceangle(), hresult.getForcepower()*100f);
						if (hresult.isDeadly())
						{
							squareparticles_fg.get(o).setHp(0f);
							gravitybombs.get(j).incDeadparticles();
						}
						processed_by_blackhole = true;
					}
				}
				if (!processed_by_blackhole) squareparticles_fg.get(o).setHp(squareparticles_fg.get(o).getHp()-400f*delta);

				mparticle.particleProcessNextFrame(delta);
			}
			else
			{
				squareparticles_fg.remove(o);
				particle_DrawController_fg.deleteObject(mparticle);
				SquareParticlePool.free(mparticle);
				continue;
			}
			o++;
		}

		/**
		 * Teleporters
		 */
		i=0;
		while (i<this.teleports.size())
		{
			Teleport mteleport = teleports.get(i);
			if (mteleport.getstateTime()>0)
			{
				mteleport.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				mteleport.finish();
				teleports.remove(i);
				TeleportPool.free(mteleport);
			}
		}

		/**
		 * TeleportLines
		 */
		i=0;
		while (i<this.teleportlines.size())
		{
			TeleportLine mteleportline = teleportlines.get(i);
			if (mteleportline.getstateTime()>0)
			{
				mteleportline.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				mteleportline.finish();
				teleportlines.remove(i);
				TeleportLinePool.free(mteleportline);
			}
		}

		/**
		 * Healrepairs
		 */
		i=0;
		while (i<healrepairs.size())
		{
			HealRepair healrepair = healrepairs.get(i);
			if (healrepair.getstateTime()>0)
			{
				healrepair.ProcessNextFrame(delta);
				i++;
			}
			else
			{
				healrepair.finish();
				healrepairs.remove(i);
				HealRepairPool.free(healrepair);
			}
		}

		i = 0;
		while (i<getUpmovingMoney().size())
		{
			if (getUpmovingMoney().get(i).ProcessNextFrame(delta))
				i++;
			else
			{
				getUpmovingMoney().get(i).alive = false;
				UpmovingMoney mupmovingmoney = getUpmovingMoney().get(i);
				if (!mupmovingmoney.alive)
				{
					getUpmovingMoney().remove(i);
					upmovingMoneyPool.free(mupmovingmoney);
				}
			}
		}

		i = 0;
		while (i<getUpmovingChainKills().size())
		{
			if (getUpmovingChainKills().get(i).ProcessNextFrame(delta))
				i++;
			else
			{
				getUpmovingChainKills().get(i).alive = false;
				UpmovingChainKills mupmovingchainkills = getUpmovingChainKills().get(i);
				if (!mupmovingchainkills.alive)
				{
					getUpmovingChainKills().remove(i);
					getUpmovingChainKillsPool().free(mupmovingchainkills);
				}
			}
		}

		i = 0;
		while (i<getUpmovingLevelUp().size())
		{
			if (getUpmovingLevelUp().get(i).ProcessNextFrame(delta))
				i++;
			else
			{
				getUpmovingLevelUp().get(i).alive = false;
				UpmovingLevelUp mupmovingLevelUp = getUpmovingLevelUp().get(i);
				if (!mupmovingLevelUp.alive)
				{
					getUpmovingLevelUp().remove(i);
					upmovingLevelUpPool.free(mupmovingLevelUp);
				}
			}
		}

		Bullet mbullet=null;
		i = 0;
		while (i<getBullets().size())
		{
			if (getBullets().get(i).ProcessNextFrame_Other())
				i++;
			else
			{
				if (getBullets().get(i).getBulletType().gettBulletType()==TTBulletType.ZAPPER||getBullets().get(i).getBulletType().gettBulletType()==TTBulletType.YZAPPER)
				{
					if (getBullets().get(i).getParentTower()!=null)
					{
						getBullets().get(i).getParentTower().clearDestenemy(getBullets().get(i).getTowerDestEnemy());
						getBullets().get(i).getParentTower().getZapperBullets().remove(getBullets().get(i));
					}
					if (getBullets().get(i).getParentObject()!=null)
					{
						getBullets().get(i).getParentObject().removeDestenemy(getBullets().get(i).getTowerDestEnemy());
						getBullets().get(i).getParentObject().getZapperBullets().remove(getBullets().get(i));
					}
				}
				getBullets().get(i).alive = false;
				mbullet=getBullets().get(i);
				if (!mbullet.alive)
				{
					bullet_DrawController.deleteObject(mbullet);
					bullets.remove(i);
					bulletPool.free(mbullet);
				}
			}
		}

		EnemyBullet menemybullet=null;
		i = 0;
		while (i<getEnemyBullets().size())
		{
			if (getEnemyBullets().get(i).ProcessNextFrame(delta,this))
				i++;
			else
			{
				getEnemyBullets().get(i).alive = false;
				menemybullet=getEnemyBullets().get(i);
				if (!menemybullet.alive)
				{
					if (getEnemyBullets().get(i).getDeflected())
					{
						getResourceController().playSoundQueue(SoundController.Sounds.shield_deflection);
						float px = getEnemyBullets().get(i).getX();
						float py = getEnemyBullets().get(i).getY();
						// The deflection blast has 0 damage, so it is only a visual shield flash.
						addBlastWaves(px, py, 32f, 0,0, BlastTiming.INSTANTBOMB,BlastSpeed.FAST,BlastNum.ONE, Const.SHIELDCOLOR,null,null,BlastDamageType.ALLHUMANS,BlastForce.ForceIneffective);
					}
					else this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
					bullet_DrawController.deleteObject(menemybullet);
					enemybullets.remove(i);
					enemybulletPool.free(menemybullet);
				}
			}
		}

		i=0;
		while (i<this.towers.size())
		{
			Tower dtower = towers.get(i);
			if (dtower.isAlive())
			{
				// Alive towers act only after the wave has started.
				if (this.getNextWavecontroller().isStarted()) dtower.ProcessNextFrame(delta,bullets, bullet_DrawController);
				i++;
			}
			else if (dtower.isDeathSequenceFinished())
			{
				this.getResourceController().playSoundQueue(SoundController.Sounds.tower_ebomber_hit);
				for (int j=0;j<8;j++)
					this.addExplodeParticle(dtower.getX(), dtower.getY(), (int)Math.ceil(8), dtower.getTowerType().getColorScheme());

				// A destroyed tower blasts with 1/20 of its max hp. For example, 2000 max hp gives
				// 100 damage within 128 units.
				addBlastWaves(dtower.getX(), dtower.getY(), 128f, dtower.getMax_hp()/20,0.8f, BlastTiming.INSTANTBOMB,BlastSpeed.SLOW,BlastNum.ONE, Color.GREEN,null,null,BlastDamageType.ALL,BlastForce.ForceEffective);

				// Zapper bullets of a destroyed tower are detached so that the bullet cleanup
				// above no longer reaches into a removed tower.
				for(int r=0;r<dtower.getZapperBullets().size();r++)
				{
					dtower.getZapperBullets().get(r).setParentTower(null);
				}
				dtower.getZapperBullets().clear();

				towers.remove(i);
				setLosttowerscount(getLosttowerscount()+1);
				if (dtower.getTowerType().getID()==TTowerType.ZAPPER)
				{
					zappertowers.remove(dtower);
				}
				if (dtower.getTowerType().getID()==TTowerType.YZAPPER)
				{
					yzappertowers.remove(dtower);
				}

				tower_DrawController.deleteObject(dtower);

				if (dtower==selectedTower)
				{
					updateShieldAndDmgMulttowers();
					battleGuiController.upgradeButtonsChecked(null,true,false);
					updateState(1,false,false);
				}
			}
			else
			{
				// A tower in its death sequence still updates, and its zapper bullets are detached
				// every frame.
				dtower.ProcessNextFrame(delta,bullets, bullet_DrawController);
				if (dtower.getZapperBullets().size()>0)
				{
					for(int r=0;r<dtower.getZapperBullets().size();r++)
					{
						dtower.getZapperBullets().get(r).setParentTower(null);
					}
				}
				i++;
			}
		}

		// Victory waits for the last wave to finish releasing and for no non-escaping enemy to be
		// left alive. It then counts down 240 units (about 2.4 s), or longer if the boss death
		// counter is still running. The counter is armed only while it is 0.
		if (this.victorydowncounter==0&&onlyescapingenemieslives_firsttower&&this.getNextWavecontroller().getWave()>=this.getNextWavecontroller().getMaxWave()&&this.getNextWavecontroller().isReleaseFinished())
		{
			this.victorydowncounter = 240f;
			if (this.victorydowncounter<this.mainenemydeathdowncounter)
			{
				this.victorydowncounter = mainenemydeathdowncounter;
			}
		}

		/**
		 * Sending objects
		 */
		this.getNextWavecontroller().processNextFrame(this, delta);
		WaveElement waveelemt = this.getNextWavecontroller().getWaveelemt();
		if (waveelemt!=null)
		{
			for (i=0;i<waveelemt.getCurrentReleasednum();i++)
			{
				Enemy enemy= EnemyPool.obtain();
				float releasedtime = 0;
				// Release offsets are centred on the element. Two enemies get -0.5 and 0.5. Three
				// get -1, 0 and 1. Four get -1, 0, 1 and 2.
				if (waveelemt.getCurrentReleasednum()==2) releasedtime = i-0.5f;
				if (waveelemt.getCurrentReleasednum()>2) releasedtime = i-1;
				enemy.init(waveelemt.getResourceindex(), this, waveelemt.getEnemytype(), this.amap,waveelemt.getEnemysizetype(),releasedtime,waveelemt.getTotalhp(),
						waveelemt.getDamagemodifier(),waveelemt.getSpeedmodifier_obj(),waveelemt.isFirstappearance(),waveelemt.getSeed(),waveelemt.isIsinbrutalwave());
				enemy.setMainEnemy(waveelemt.getMainEnemy());
				if (waveelemt.getMainEnemy())
				{
					enemy.setBossIndex(0);
					// With a main-enemy element, the second enemy released in the same frame gets
					// boss index 1 and the others get 0.
					if (waveelemt.getEnemynum()>0&&i==1) enemy.setBossIndex(1);
				}
				this.enemyAdd(enemy);
				if (enemy.isFirstappearance())
				{
					if (!getNew_seeds().contains(enemy.getSeed()))
					{
						getNew_seeds().add(enemy.getSeed());
						this.AddNewUnitInfo(enemy.getSeed(), waveelemt.getRace(), waveelemt.getDamagemodifier(), waveelemt.getSpeedmodifier_obj(), waveelemt.getHpmodifier(), waveelemt.getEnemytype().getUnitType(), waveelemt.getResourceindex());
					}
				}
			}
			if (waveelemt.iscandispose())
			{
				this.getNextWavecontroller().setfree(waveelemt);
			}
		}

		// Stones colliding with other moving objects push each other apart and take damage
		for (i=0;i<this.getStoneobjects().size();i++)
		{
			MovingObject mobject1 = getStoneobjects().get(i);
			if (mobject1.isCollisionEnabled())
			{
				// These lookups use the grid as filled earlier in this frame, before the objects
				// moved, so the positions may be one update old.
				LinkedList<MovingObject> mlist = getGridCache().getMovingObjects(mobject1.getX(), mobject1.getY(), mobject1.getRadiusColl(), mobject1, Team.EVERYTHING_NOBIGOBJECTS);
				for (int j=0;j<mlist.size();j++)
				{
					if (mlist.get(j).isCollisionEnabled()&&Intersector.overlaps(mlist.get(j).getCollisionCircle(), mobject1.getCollisionCircle()))
					{
						float mobject1Angle = MdMath.angle2p(mlist.get(j).getX(), mlist.get(j).getY(), mobject1.getX(), mobject1.getY());
						// A colliding stone loses 0.168% of its own max hp per contact, or ten
						// times that against another stone. A non-stone it hits loses 40.568% of
						// the stone's max hp. Example: a 1000 hp stone loses 1.68 (16.8 against a
						// stone) and deals 405.68 to a unit. The two are then nudged 0.5 and 1
						// unit apart.
						double mdamage = mobject1.getMax_hp()*0.168f/100;
						float f;
						if (mlist.get(j).getTeam()==Team.STONE)
						{
							f = (float)mlist.get(j).getForcePower();
							mobject1.addRotationForce(mlist.get(j).getForceAngle(), mlist.get(j).getForcePower()/10.0, mobject1Angle);
						}
						else
						{
							f = mlist.get(j).getMovingSpeed();
							mobject1.addRotationForce(mlist.get(j).getMovingDirection(), mlist.get(j).getMovingSpeed()/10f, mobject1Angle);
						}
						mobject1.addForce(mobject1Angle-180, f/25f);
						if (mlist.get(j).getTeam()==Team.STONE) mdamage*=10;
						mobject1.decreaseHp(false, mdamage, DeathReason.OTHER, null, null,false);
						mobject1.setX(mobject1.getX()+(float)Math.sin(Math.toRadians(mobject1Angle+180)) * 0.5f);
						mobject1.setY(mobject1.getY()-(float)Math.cos(Math.toRadians(mobject1Angle+180)) * 0.5f);
						if (mlist.get(j).getTeam()==Team.STONE)
							mlist.get(j).decreaseHp(false, mdamage, DeathReason.OTHER, null, null,false);
						else
							mlist.get(j).decreaseHp(false, mobject1.getMax_hp()*40.568f/100, DeathReason.OTHER, null, null,false);
						mlist.get(j).setX(mlist.get(j).getX()+(float)Math.sin(Math.toRadians(mobject1Angle)) * 1f);
						mlist.get(j).setY(mlist.get(j).getY()-(float)Math.cos(Math.toRadians(mobject1Angle)) * 1f);
						mlist.get(j).setCollisionToDiabled();
						mobject1.setCollisionToDiabled();
						// Collision is disabled on both objects after the first contact, so a
						// stone resolves at most one hit per frame.
						if (!mobject1.isCollisionEnabled()) break;
					}
				}
			}
		}

		// Every tower and drone receives the frame's generated XP, and the player gains it once
		// per recipient.
		if (this.generatedXP>0)
		{
			for (i=0;i<this.getTowers().size();i++)
			{
				this.getTowers().get(i).increaseXP(generatedXP);
				this.increaseXp(generatedXP);
			}
			for (i=0;i<this.getDrones().size();i++)
			{
				this.getDrones().get(i).increaseXP(generatedXP);
				this.increaseXp(generatedXP);
			}
		}
	}

}
