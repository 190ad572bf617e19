package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen {

	private DrawController tower_DrawController = null;
	private LinkedList<Tower> towers = null;
	private LinkedList<Tower> zappertowers = null;
	private LinkedList<Tower> yzappertowers = null;
	private Tower selectedTower = null;
	private BattleGuiController battleGuiController = null;
	private float generatedXP;
	private BonusController bonuscontroller;
	private LinkedList<Blackhole> blackholes;
	private LinkedList<GravityBomb> gravitybombs;
	private LinkedList<Teleport> teleports;
	private LinkedList<HealRepair> healrepairs;
	private LinkedList<BlastWave> blastwaves;
	private LinkedList<StoneCloud> stoneclouds;

	private float coingen_counter=0;
	private float xpgen_counter=0;

	/**
	 * Pays 3 coins for every 3 seconds of frame time, but only after the first wave has started.
	 * Time before that is not banked.
	 */
	public void generateCoin(float delta) {
		if (isFirstwavestarted()) {
			// generate money
			coingen_counter += delta;
			// The strict ">" means a payout happens only after more than 3 seconds have built up.
			// The loop covers frames whose delta spans several periods: a counter of 7.5 pays 3
			// coins twice and keeps 1.5 for the next frame.
			while (coingen_counter > 3) {
				increaseMoney(3,true);
				coingen_counter -= 3;
			}
		}
	}

	/**
	 * Same timing as generateCoin, but the 3 points go into generatedXP instead of through
	 * increaseMoney.
	 */
	public void generateXP(float delta) {
		if (isFirstwavestarted()) {
			// generate xp
			xpgen_counter += delta;
			while (xpgen_counter > 3) {
				generatedXP += 3;
				xpgen_counter -= 3;
			}
		}
	}

	public void buildTower(TowerType type, int gridX, int gridY, boolean fromSaved) {
		// When fromSaved is true, the money, disabled-tower and selection checks are skipped and
		// no cost is taken, so a saved tower is placed whatever the current selection is.
		this.battleGuiController.clearHelpCache();
		// check money/or blocked limited towers
		if ((fromSaved || isBuildTowerAbleWithMoney(type,
				UpgradeType.UpgradeCostType.COIN, true,getDataController().getLocalAdminDatas().isDisabledTower(type.getID()))) &&
				(fromSaved || (getSelectedTower()==null && getSelection().isMapSelection()))) {
		
			getResourceController().playSoundQueue(SoundController.Sounds.tower_build);
			// Grid cells are 32 pixels. The pixel position is (grid - 0.5) * 32 truncated to int,
			// so gridX 3 gives 80 and gridX 0 gives -16.
			Tower a_tower = new Tower(this, type,
					(int) (0 + (gridX - .5d) * 32.0), (int) (0 + (gridY - .5d) * 32.0), gridX,gridY);
			// Gatling and twin-gatling towers go to the end of the towers list and all other
			// towers go to the front, so a loop over towers reaches gatling towers last.
			// restoreTower applies the same rule, so keep the two in step.
			if (type.getBulletType()==null || (type.getBulletType().gettBulletType() != BulletType.TTBulletType.GATLINGGUN &&
					type.getBulletType().gettBulletType() != BulletType.TTBulletType.TWINGATLINGGUN))
				towers.addFirst(a_tower);
			else
				towers.addLast(a_tower);
			this.setTowersbuilt(this.getTowersbuilt()+1);
			tower_DrawController.addObject(a_tower);
			// Zapper and y-zapper towers are kept in their own lists as well as in towers and the
			// draw controller.
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.ZAPPER)
				zappertowers.add(a_tower);
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.YZAPPER)
				yzappertowers.add(a_tower);

			selectedTower = a_tower;
			if (!fromSaved)
				decreaseMoney(type.getBaseCost());
			updateState(1, false, false);
			updateShieldAndDmgMulttowers();

		}
	}

	public void restoreBonuses(String blackholePowerCounter,String blackholeMaxPowerCounter,String bombPowerCounter,
							   String bombMaxPowerCounter,String gravitybombPowerCounter,String gravitybombMaxPowerCounter,
							   String dronePowerCounter,String droneMaxPowerCounter,String stonecloudPowerCounter,
							   String stonecloudMaxPowerCounter,String teleportPowerCounter,String teleportMaxPowerCounter,
							   String healrepairPowerCounter,String healrepairMaxPowerCounter) {

		// Each counter defaults to 0. Float.parseFloat throws on null or malformed text and the
		// exception is swallowed, so that bonus counter is restored as 0.
		float pblackholePowerCounter = 0;
		float pbombPowerCounter = 0;
		float pgravitybombPowerCounter = 0;
		float pdronePowerCounter = 0;
		float pstonecloudPowerCounter = 0;
		float pteleportPowerCounter = 0;
		float phealrepairPowerCounter = 0;

		float pblackholeMaxPowerCounter = 0;
		float pbombMaxPowerCounter = 0;
		float pgravitybombMaxPowerCounter = 0;
		float pdroneMaxPowerCounter = 0;
		float pstonecloudMaxPowerCounter = 0;
		float pteleportMaxPowerCounter = 0;
		float phealrepairMaxPowerCounter = 0;

		// try parsing
		try {
			pblackholePowerCounter = Float.parseFloat(blackholePowerCounter);
		} catch (Exception ex) {};
		try {
			pbombPowerCounter = Float.parseFloat(bombPowerCounter);
		} catch (Exception ex) {};
		try {
			pgravitybombPowerCounter = Float.parseFloat(gravitybombPowerCounter);
		} catch (Exception ex) {};
		try {
			pdronePowerCounter = Float.parseFloat(dronePowerCounter);
		} catch (Exception ex) {};
		try {
			pstonecloudPowerCounter = Float.parseFloat(stonecloudPowerCounter);
		} catch (Exception ex) {};
		try {
			pteleportPowerCounter = Float.parseFloat(teleportPowerCounter);
		} catch (Exception ex) {};
		try {
			phealrepairPowerCounter = Float.parseFloat(healrepairPowerCounter);
		} catch (Exception ex) {};

		try {
			pblackholeMaxPowerCounter = Float.parseFloat(blackholeMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pbombMaxPowerCounter = Float.parseFloat(bombMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pgravitybombMaxPowerCounter = Float.parseFloat(gravitybombMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pdroneMaxPowerCounter = Float.parseFloat(droneMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pstonecloudMaxPowerCounter = Float.parseFloat(stonecloudMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			pteleportMaxPowerCounter = Float.parseFloat(teleportMaxPowerCounter);
		} catch (Exception ex) {};
		try {
			phealrepairMaxPowerCounter = Float.parseFloat(healrepairMaxPowerCounter);
		} catch (Exception ex) {};

		// restore bonus counters
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.BLACKHOLE,pblackholePowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.BOMB, pbombPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.GRAVITYBOMB, pgravitybombPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.DRONES, pdronePowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.STONECLOUD, pstonecloudPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.TELEPORT, pteleportPowerCounter);
		bonuscontroller.setDownCounter(BonusControllerItem.PowerType.HEALREPAIR, phealrepairPowerCounter);

		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.BLACKHOLE,pblackholeMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.BOMB,pbombMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.GRAVITYBOMB,pgravitybombMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.DRONES, pdroneMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.STONECLOUD, pstonecloudMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.TELEPORT, pteleportMaxPowerCounter);
		bonuscontroller.setMaxDownCounter(BonusControllerItem.PowerType.HEALREPAIR, phealrepairMaxPowerCounter);
		

	}

	public void restoreBlackhole(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Positions are truncated to whole pixels before creation. The last entry of blackholes is
		// taken to be the object just created, then its range and state time are overwritten with
		// the saved ones.
		if (createBlackhole((int)pposx, (int)pposy, false) ) {
			Blackhole bh = this.blackholes.getLast();
		
			if (bh!=null) {
				bh.setStateTime(pdowncounterx);
				bh.setRange(prangex);
			}
		}
		
	}

	public void restoreGravitybomb(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last gravity bomb is taken to be the one just
		// created.
		if (createGravityBomb((int)pposx, (int)pposy, false) ) {
			GravityBomb el = this.gravitybombs.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreTeleport(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last teleport is taken to be the one just created.
		if (createTeleport((int)pposx, (int)pposy, false) ) {
			Teleport el = this.teleports.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreHealRepair(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last heal/repair is taken to be the one just
		// created.
		if (createHealRepair((int)pposx, (int)pposy, false) ) {
			HealRepair el = this.healrepairs.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreBlastwave(String posx,String posy,String prange,String pmaxranges,
								 String pwaverange,String pdelaytime,String pdowncounter,String ptiming,
								 String pspeed,String pnum,String pcolor,
								 String bombing,String pdamagetype,String pforce) {
		
		float fposx = 0;
		float fposy = 0;
		double fprange = 0;
		float floatfprange = 0;
		float fpmaxranges  = 0;
		float pdowncounterx = 0;
		float delaytime = 0;

		int itiming = 0;
		int iforce = 0;
		int ispeed = 0;
		int inum = 0;
		int ibombing = 0;
		int icolor = 0;
		int idamagetype = 0;

		// parsing
		try {
			fposx =  Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			fposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			// prange fills the float range and pwaverange fills the double range. They reach
			// addBlastWaves as separate arguments in that order.
			floatfprange = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			fprange = Double.parseDouble(pwaverange);
		} catch (Exception ex) {};
		try {
			fpmaxranges= Float.parseFloat(pmaxranges);
		} catch (Exception ex) {};

		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		try {
			delaytime = Float.parseFloat(pdelaytime);
		} catch (Exception ex) {};

		try {
			itiming = Integer.parseInt(ptiming);
		} catch (Exception ex) {};
		try {
			iforce = Integer.parseInt(pforce);
		} catch (Exception ex) {};
		try {
			ispeed = Integer.parseInt(pspeed);
		} catch (Exception ex) {};
		try {
			inum = Integer.parseInt(pnum);
		} catch (Exception ex) {};

		try {
			ibombing = Integer.parseInt(bombing);
		} catch (Exception ex) {};
		try {
			icolor = Integer.parseInt(pcolor);
		} catch (Exception ex) {};
		try {
			idamagetype = Integer.parseInt(pdamagetype);
		} catch (Exception ex) {};

		BlastWave.BlastTiming timing = null;
		BlastWave.BlastForce force = null;
		BlastWave.BlastSpeed speed = null;
		BlastWave.BlastNum num = null;
		// An index outside an enum's range leaves that value null, and null is passed on. A failed
		// parse gives index 0, which is the first constant.
		if (itiming>=0 && itiming<BlastWave.BlastTiming.values().length) {
			timing = BlastWave.BlastTiming.values()[itiming];
		}
		if (iforce>=0 && iforce<BlastWave.BlastForce.values().length) {
			force = BlastWave.BlastForce.values()[iforce];
		}
		if (ispeed>=0 && ispeed<BlastWave.BlastSpeed.values().length) {
			speed = BlastWave.BlastSpeed.values()[ispeed];
		}
		if (inum>=0 && inum<BlastWave.BlastNum.values().length) {
			num = BlastWave.BlastNum.values()[inum];
		}
		
		// icolor is read as a packed ARGB8888 int, so the colour must have been saved in that
		// layout. A failed parse gives 0, which is transparent black.
		Color clr = new Color();
		Color.argb8888ToColor(clr,icolor);

		BlastWave.BlastDamageType damagetype = null;
		if (idamagetype>=0 && idamagetype<BlastWave.BlastDamageType.values().length) {
			damagetype = BlastWave.BlastDamageType.values()[idamagetype];
		}

		// Only the exact value 1 turns bombing on. Anything else, including a failed parse, leaves
		// it off.
		boolean isbombing = (ibombing==1)?true:false;

		// Unlike the other restore methods, this one has no success check. The wave is always
		// added, and then the last entry of blastwaves gets the saved timers.
		addBlastWaves(fposx, fposy, floatfprange, fprange, fpmaxranges, timing, speed, num, clr, null, null, damagetype, force);
		BlastWave bw = this.blastwaves.getLast();
		if (bw!=null) {
			bw.setStateTime(pdowncounterx);
			bw.setDelayTime(delaytime);
			bw.setNow_bombing(isbombing);
		}
		
	}

	public void restoreStonecloud(String posx,String posy,String prange,String pdowncounter) {
		
		float pposx = 0;
		float pposy = 0;
		float prangex = 0;
		float pdowncounterx = 0;
		
				// try parsing
		try {
			pposx = Float.parseFloat(posx);
		} catch (Exception ex) {};
		try {
			pposy = Float.parseFloat(posy);
		} catch (Exception ex) {};
		try {
			prangex = Float.parseFloat(prange);
		} catch (Exception ex) {};
		try {
			pdowncounterx = Float.parseFloat(pdowncounter);
		} catch (Exception ex) {};
		
		// Same pattern as restoreBlackhole: the last stone cloud is taken to be the one just
		// created.
		if (createStoneCloud((int)pposx, (int)pposy, false) ) {
			StoneCloud el = this.stoneclouds.getLast();
		
			if (el!=null) {
				el.setStateTime(pdowncounterx);
				el.setRange(prangex);
			}
		}
		
	}

	public void restoreNWE(String pCurrentreleasednum,String pReleasednum,String pEnemynum,String pSeqTime,
						   String pUpgradeId,String pSubSeqTime,String pSizeupgrade,String pTypeUpgrade,
						   String pFormationUpgrade,String pMainenemy,String pUserSpeedUpgrade,String pDamageChangeWhenUpgraded,
						   String pMaxupgrade,String pBossname,String pCombinationValue,String pBossMaxHp,
						   String pBossflag) {
		
		// -1 marks a value that did not parse. The two sequence times and the index fields must
		// move off -1 for the element to be added. Speed upgrade, damage change and boss hp may
		// stay at -1 and are passed on unchanged.
		float fSubSeqTime = -1;
		float fSeqTime = -1;
		float fPUserSpeedUpgrade = -1;
		float fpBossMaxHp = -1;
		float fpDamageChangeWhenUpgraded = -1;

		int ipEnemynum = -1;
		int ipReleasednum = -1;
		int ipCurrentreleasednum = -1;
		int ipUpgradeId = -1;
		int ipSizeupgrade = -1;
		int ipTypeUpgrade = -1;
		int ipFormationUpgrade = -1;
		// Max upgrade and combination value default to 0 rather than -1, and neither is ever used
		// to reject the element.
		int imaxUpgrade = 0;
		int ipMainenemy = -1;
		int icombinationValue = 0;

		boolean bbossname = false;
		boolean bbossflag = false;

		// parsing
		try {
			fSubSeqTime = Float.parseFloat(pSubSeqTime);
		} catch (Exception ex) {};
		try {
			fSeqTime = Float.parseFloat(pSeqTime);
		} catch (Exception ex) {};
		try {
			fPUserSpeedUpgrade = Float.parseFloat(pUserSpeedUpgrade);
		} catch (Exception ex) {};
		try {
			fpBossMaxHp = Float.parseFloat(pBossMaxHp);
		} catch (Exception ex) {};
		try {
			fpDamageChangeWhenUpgraded = Float.parseFloat(pDamageChangeWhenUpgraded);
		} catch (Exception ex) {};

		try {
			// Boss name and boss flag are true only for the integer 1. Any other value, or a
			// failed parse, gives false.
			bbossname = (Integer.parseInt(pBossname)==1);
		} catch (Exception ex) {};
		try {
			bbossflag = (Integer.parseInt(pBossflag)==1);
		} catch (Exception ex) {};

		try {
			icombinationValue = Integer.parseInt(pCombinationValue);
		} catch (Exception ex) {};
		try {
			ipEnemynum = Integer.parseInt(pEnemynum);
		} catch (Exception ex) {};
		try {
			ipReleasednum = Integer.parseInt(pReleasednum);
		} catch (Exception ex) {};
		try {
			ipCurrentreleasednum = Integer.parseInt(pCurrentreleasednum);
		} catch (Exception ex) {};
		try {
			ipUpgradeId = Integer.parseInt(pUpgradeId);
		} catch (Exception ex) {};

		try {
			ipMainenemy = Integer.parseInt(pMainenemy);
		} catch (Exception ex) {};
		try {
			imaxUpgrade = Integer.parseInt(pMaxupgrade);
		} catch (Exception ex) {};
		try {
			ipSizeupgrade = Integer.parseInt(pSizeupgrade);
		} catch (Exception ex) {};
		try {
			ipTypeUpgrade = Integer.parseInt(pTypeUpgrade);
		} catch (Exception ex) {};
		try {
			ipFormationUpgrade = Integer.parseInt(pFormationUpgrade);
		} catch (Exception ex) {};

		WaveElement.UnitSizeType sizeupgrade = null;
		ResourceController.UnitType typeupgrade = null;
		WaveElement.Formation formation = null;
		if (ipSizeupgrade>=0 && ipSizeupgrade<WaveElement.UnitSizeType.values().length) {
			sizeupgrade = WaveElement.UnitSizeType.values()[ipSizeupgrade];
		}
		if (ipTypeUpgrade>=0 && ipTypeUpgrade< ResourceController.UnitType.values().length) {
			typeupgrade = ResourceController.UnitType.values()[ipTypeUpgrade];
		}
		if (ipFormationUpgrade>=0 && ipFormationUpgrade<WaveElement.Formation.values().length) {
			formation = WaveElement.Formation.values()[ipFormationUpgrade];
		}

		// The element is dropped silently unless every index is non-negative, the enemy count is
		// at least 1, all three enum lookups succeed and both sequence times parse. A saved time
		// of exactly -1 is also treated as missing.
		if (ipCurrentreleasednum>=0 && ipReleasednum>=0 && ipEnemynum>0 && ipUpgradeId>=0 &&
				ipSizeupgrade>=0 && ipTypeUpgrade>=0 && ipFormationUpgrade>=0 && ipMainenemy>=0 &&
				sizeupgrade!=null && typeupgrade!=null && formation!=null &&
				fSeqTime!=-1 && fSubSeqTime!=-1) {
			WaveElement waveel = new WaveElement();
			waveel.init(ipEnemynum, sizeupgrade, ipUpgradeId, getDataController().getEnemyType(typeupgrade), formation, fSubSeqTime, fSeqTime, fPUserSpeedUpgrade, fpDamageChangeWhenUpgraded, imaxUpgrade,bbossname, icombinationValue, fpBossMaxHp,bbossflag);
			// Main enemy is true only for the value 1. Zero or any other non-negative value gives
			// false.
			waveel.setMainEnemy(ipMainenemy==1);
			waveel.setCurrentReleasednum(ipCurrentreleasednum);
			waveel.setReleasednum(ipReleasednum);
			waveel.setMainEnemy(ipMainenemy==1);
			getNextWavecontroller().getNextwaveelements().add(waveel);
		}
		
	}

	/**
	 * Rebuilds one tower from saved strings. Unlike buildTower, it takes no money and does not add
	 * to towersbuilt.
	 */
	public void restoreTower(String pHp,String pMaxHp,String pUpgradeLevel,String pUpgradeValue,
							 String pXP,String pType,String pTiletypex,String pTiletypey,
							 String pKillnum,String pDowncounter, String pPrevType) {
		
		float fDowncounter = 0;

		long lMaxHp = -1;
		long lHp = -1;
		long lXP = -1;

		int iUpgradeLevel = -1;
		int iUpgradeValue = 0;
		int iTiletypex = -1;
		int iTiletypey = -1;
		int iType = -1;
		int iPrevType = -1;
		int iKillnum = -1;

		// parse values
		try {
			fDowncounter = Float.parseFloat(pDowncounter);
		} catch (Exception ex) {};

		try {
			iTiletypex = Integer.parseInt(pTiletypex);
		} catch (Exception ex) {};
		try {
			iTiletypey = Integer.parseInt(pTiletypey);
		} catch (Exception ex) {};
		try {
			// A negative or unparsable upgrade value falls back to 0 instead of rejecting the
			// tower.
			int parsedUpgradeValue = Integer.parseInt(pUpgradeValue);
			if (parsedUpgradeValue>=0)
				iUpgradeValue = parsedUpgradeValue;
		} catch (Exception ex) {};
		try {
			iUpgradeLevel = Integer.parseInt(pUpgradeLevel);
		} catch (Exception ex) {};
		try {
			iPrevType = Integer.parseInt(pPrevType);
		} catch (Exception ex) {};

		try {
			iType = Integer.parseInt(pType);
		} catch (Exception ex) {};
		try {
			iKillnum = Integer.parseInt(pKillnum);
		} catch (Exception ex) {};
		try {
			lHp = Long.parseLong(pHp);
		} catch (Exception ex) {};
		try {
			lMaxHp = Long.parseLong(pMaxHp);
		} catch (Exception ex) {};
		try {
			lXP = Long.parseLong(pXP);
		} catch (Exception ex) {};

		TowerType.TTowerType iprevtowertype = null;
		TowerType.TTowerType itowertype = null;

		// An out-of-range type index leaves the tower type null, and the check below then rejects
		// the tower. An invalid previous type is stored as null.
		if (iType>=0 && iType<TowerType.TTowerType.values().length) {
			itowertype = TowerType.TTowerType.values()[iType];
		}
		if (iPrevType>=0 && iPrevType<TowerType.TTowerType.values().length) {
			iprevtowertype = TowerType.TTowerType.values()[iPrevType];
		}

		// Max hp is not part of this check, so an unparsable max hp is stored as -1.
		if (iUpgradeLevel>=0 && iUpgradeValue>=0 && lHp>=0 && lXP>=0 && iTiletypex>=0 &&
				iTiletypey>=0 && iType>=0 && iKillnum>=0 && itowertype!=null) {

			TowerType tower = getTowerType(itowertype);
			// Uses the same 32-pixel cell placement as buildTower, e.g. tile 3 gives 80.
			Tower a_tower = new Tower(this, tower,
					(int) (0 + (iTiletypex - .5d) * 32.0), (int) (0 + (iTiletypey - .5d) * 32.0), iTiletypex, iTiletypey);
			a_tower.setUpgradelevel(iUpgradeLevel);
			a_tower.setUpgradeValue(iUpgradeValue);
			a_tower.setPrevTowerType(iprevtowertype);
			a_tower.setHp(lHp);
			a_tower.setChangedowncounter(fDowncounter);
			a_tower.setMaxHp(lMaxHp);
			a_tower.setXp(lXP);
			a_tower.setKillNum(iKillnum);
			if (tower.getBulletType()==null || (tower.getBulletType().gettBulletType() != BulletType.TTBulletType.GATLINGGUN &&
					tower.getBulletType().gettBulletType() != BulletType.TTBulletType.TWINGATLINGGUN))
				towers.addFirst(a_tower);
			else
				towers.addLast(a_tower);
			tower_DrawController.addObject(a_tower);
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.ZAPPER)
				zappertowers.add(a_tower);
			if (a_tower.getTowerType().getID()== TowerType.TTowerType.YZAPPER)
				yzappertowers.add(a_tower);
			}

		// The selection is cleared and the shield/damage multipliers are recomputed on every call,
		// even when the tower was rejected.
		selectedTower = null;
		updateShieldAndDmgMulttowers();
	}

}
