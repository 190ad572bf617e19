/*
 * Keeps one player's campaign progress (level, bought and earned fried chickens, upgrade levels,
 * heroes, bonus reinforcements, streaks and tutorial-hint flags) and derives the state of the
 * current level from it. The constructor creates the upgrade, rank, hero and bonus controllers and
 * then parses an encrypted, semicolon-separated save string into them. getAdminStr writes that
 * same layout back, and saveAdminDatas stores it in preferences keyed by the player display name
 * and can also start a cloud sync. Whenever CurrentLevel changes, calcGalaxy has to run to rebuild
 * the level's normal form, story, enemy race, galaxy name, level bonus and disabled-tower list.
 * The spendable chicken count is not saved; calcUnusedFriedChicken recomputes it from the totals,
 * so it must run after any change to purchases, upgrades or heroes.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.ResourceController.UnitType;
import com.solvirio.microtowerdefense.battle.BulletType;
import com.solvirio.microtowerdefense.battle.Levelbonus;
import com.solvirio.microtowerdefense.battle.RankController;
import com.solvirio.microtowerdefense.battle.TowerType;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.BriefPerson;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.menus.HeroeController;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.menus.RCUpgradeController;
import com.solvirio.microtowerdefense.menus.Race;
import com.solvirio.microtowerdefense.menus.RaceController;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.menus.StoryFullData;
import com.solvirio.microtowerdefense.misc.Coder;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.misc.TxtConsts;
import com.solvirio.microtowerdefense.misc.WordGen;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AdminDatas
{
	/**
	 * Prefix of the preferences name; saveAdminDatas appends the player display name to it, so
	 * each player name gets its own store.
	 */
	public static final String PREFCONTROLLERNAME_LOCAL="PREFC";
	
	/**
	 * Spendable chickens as computed by calcUnusedFriedChicken. It stays -1 until that method
	 * first runs, and afterwards it is clamped to zero or more.
	 */
	private int unusedfriedchickensnum=-1;
	
	private int CurrentLevel=1;
	/**
	 * Restart counter, saved as field 0; resetGameProgress increments it.
	 */
	private long AdminStrRestartedVersion=0;
	/**
	 * Save counter, saved as field 1. saveAdminDatas increments it just before serializing, so
	 * every stored string carries a higher value than the one before it.
	 */
	private long AdminStrCurrentVersion=0;
	private int TotalFriedChickensBuyed=0;
	private int TotalFriedChickenEarned=0;
	private boolean isActivatedSecretBonus=false;
	private int WinningStreak=0;
	private int LoosingStreak=0;
	private Levelbonus levelbonus=null;
    /**
     * Towers blocked on the current level. It stays null until calcGalaxy runs, and
     * isDisabledTower may append research-locked towers to it.
     */
    private LinkedList<TowerType.TTowerType> DisbabledTowers=null;
	
	private LevelNormalForm CurrentLnf=null;
	private StoryFullData astorydata=null;
	private BriefPerson briefperson=null;
	private Race CurretnEnemyRace=null;
	private String GalaxyName="";
	private RCUpgradeController RCUPGRADEController=null;
	
	private RankController rankcontroller=null;
	
	private BonusReinformentsController bonusReinformentsController=null;
	
	private HeroeController heroeController=null;
	
	private ResearchController resc=null;
	
	//cben= Calculate base episode number
	private int cben_result=-1;
	private int cben_gal=-1;
	private int cben_sec=-1;
	private int cben_ep=-1;
	
	/**
	 * Index into the hero controller, or -1 when no hero is selected; getSelectedHeroe returns
	 * null for any value outside the controller's range.
	 */
	private int iselectedHeroe=-1;
	private int iDroneWeaponIndex=0;
	
	/**
	 * Tutorial hint flags, saved as a 15-character string of 0s and 1s through getHelpString.
	 */
	private boolean interactive_help_isenabled=false;
	
	private boolean interactive_help_wavenum=false;
	private boolean interactive_help_enemynum=false;
	private boolean interactive_help_lives=false;
	private boolean interactive_help_money=false;
	private boolean interactive_help_brutalenemynum=false;
	private boolean interactive_help_routesignal=false;
	private boolean interactive_help_startbuildhere=false;
	private boolean interactive_help_buildcannon=false;
	private boolean interactive_help_buildcoingenerator=false;
	private boolean interactive_help_upgradehere=false;
	private boolean interactive_help_tapstarttwice=false;
	private boolean interactive_help_startusebonuses=false;
	private boolean interactive_help_endingcrosshair=false;
	private boolean interactive_help_obstacles=false;
	
	public AdminDatas(String Leveldata)
	{
		// Delegates to initalize, which builds the controllers before parsing, because parsing
		// clears them and reads their sizes.
		initalize(Leveldata);
	}
	
	public void setBriefperson(BriefPerson briefperson)
	{
		this.briefperson = briefperson;
	}
	
	public void activateSecretBonus()
	{
		// The guard makes the bonus a one-time grant. The flag is set before addBuyedFriedChicken
		// saves, so the stored string already shows the bonus as used.
		if (!isActivatedSecretBonus)
		{
			isActivatedSecretBonus=true;
			addBuyedFriedChicken(1000);
		}
	}
	
	/**
	 * A win increments the winning streak and zeroes the losing streak, and a loss does the
	 * reverse. For example, after two losses and then a win the streaks are 1 and 0.
	 */
	public void setStreak(boolean win)
	{
		if (win)
		{
			WinningStreak=getWinningStreak()+1;
			LoosingStreak=0;
		}
		else
		{
			WinningStreak=0;
			LoosingStreak=getLoosingStreak()+1;
		}
	}
	
	/**
	 * Creates the research controller on first use. Unlike the other controllers, it is not built
	 * in initalize and is not reset by resetDatas.
	 */
	public ResearchController getResearchController()
	{
		if (resc==null)
		{			
			resc=new ResearchController();
		}
		
		return resc;
	}
	
	public boolean getInteractive_help_isenabled()
	{
		return interactive_help_isenabled;
	}
	
	public boolean getInteractive_help_wavenum()
	{
		return interactive_help_wavenum;
	}
	
	public boolean getInteractive_help_enemynum()
	{
		return interactive_help_enemynum;
	}
	
	public boolean getInteractive_help_brutalenemynum()
	{
		return interactive_help_brutalenemynum;
	}
	
	public boolean getInteractive_help_lives()
	{
		return interactive_help_lives;
	}	
	
	public boolean getInteractive_help_money()
	{
		return interactive_help_money;
	}
	
	public boolean getInteractive_help_tapstarttwice()
	{
		return interactive_help_tapstarttwice;
	}
	
	public boolean getInteractive_help_routesignal()
	{
		return interactive_help_routesignal;
	}
	
	public boolean getInteractive_help_startbuildhere()
	{
		return interactive_help_startbuildhere;
	}
	
	public boolean getInteractive_help_buildcannon()
	{
		return interactive_help_buildcannon;
	}
	
	public boolean getInteractive_help_buildcoingenerator()
	{
		return interactive_help_buildcoingenerator;
	}
	
	public boolean getInteractive_help_upgradehere()
	{
		return interactive_help_upgradehere;
	}
	
	public boolean getInteractive_help_startusebonuses()
	{
		return interactive_help_startusebonuses;
	}
	
	public boolean getInteractive_help_obstacles()
	{
		return interactive_help_obstacles;
	}
	
	public boolean getInteractive_help_endingcrosshair()
	{
		return interactive_help_endingcrosshair;
	}
	
	/**
	 * Builds one character per hint flag in a fixed order: enabled, wave number, enemy number,
	 * brutal enemy number, lives, money, tap start twice, route signal, start build here, build
	 * cannon, build coin generator, upgrade here, start use bonuses, ending crosshair, obstacles.
	 * decodeHelpstring reads the positions in the same order, so both methods must change
	 * together.
	 */
	public String getHelpString()
	{
		String result=""+(getInteractive_help_isenabled()?"1":"0")+
				""+(getInteractive_help_wavenum()?"1":"0")+
			""+(getInteractive_help_enemynum()?"1":"0")+
			""+(getInteractive_help_brutalenemynum()?"1":"0")+
			""+(getInteractive_help_lives()?"1":"0")+
			""+(getInteractive_help_money()?"1":"0")+
			""+(getInteractive_help_tapstarttwice()?"1":"0")+
			""+(getInteractive_help_routesignal()?"1":"0")+
			""+(getInteractive_help_startbuildhere()?"1":"0")+
			""+(getInteractive_help_buildcannon()?"1":"0")+
			""+(getInteractive_help_buildcoingenerator()?"1":"0")+
			""+(getInteractive_help_upgradehere()?"1":"0")+
			""+(getInteractive_help_startusebonuses()?"1":"0")+
			""+(getInteractive_help_endingcrosshair()?"1":"0")+
			""+(getInteractive_help_obstacles()?"1":"0");
		
		return result;
	}
	
	public void decodeHelpstring(String s)
	{
		// The enable switch is assigned directly, so decoding does not save. Position 0 counts as enabled for
		// any character other than "0". Every other flag needs exactly "1", and flags past the end
		// of a short string become false.
		interactive_help_isenabled=(
				s.length()>0 && !s.substring(0, 1).equals("0")?true:false
				);
		
		// Each remaining flag goes through its plain setter, and none of these setters saves.
		setInteractive_help_wavenum(
				s.length()>1 && s.substring(1,2).equals("1")?true:false
				);
		
		setInteractive_help_enemynum(
				s.length()>2 && s.substring(2,3).equals("1")?true:false
				);
		
		setInteractive_help_brutalenemynum(
				s.length()>3 && s.substring(3,4).equals("1")?true:false
				);
		
		setInteractive_help_lives(
				s.length()>4 && s.substring(4,5).equals("1")?true:false
				);
		
		setInteractive_help_money(
				s.length()>5 && s.substring(5,6).equals("1")?true:false
			);
		
		setInteractive_help_tapstarttwice(
				s.length()>6 && s.substring(6,7).equals("1")?true:false
				);
		
		setInteractive_help_routesignal(
				s.length()>7 && s.substring(7,8).equals("1")?true:false
				);
		
		setInteractive_help_startbuildhere(
				s.length()>8 && s.substring(8,9).equals("1")?true:false
				);
		
		setInteractive_help_buildcannon(				
				s.length()>9 && s.substring(9,10).equals("1")?true:false
				);
				
		setInteractive_help_buildcoingenerator(
				s.length()>10 && s.substring(10,11).equals("1")?true:false
				);
		
		setInteractive_help_upgradehere(
				s.length()>11 && s.substring(11,12).equals("1")?true:false
				);
		
		setInteractive_help_startusebonuses(
				s.length()>12 && s.substring(12,13).equals("1")?true:false
				);
		
		setInteractive_help_endingcrosshair(
				s.length()>13 && s.substring(13,14).equals("1")?true:false
			);
		
		setInteractive_help_obstacles(
				s.length()>14 && s.substring(14,15).equals("1")?true:false
			);
	}
	
	/**
	 * Maps a drone bullet type to its research entry and reports the weapon as disabled when that
	 * research is not available at CurrentLevel. Bullet types with no case here leave k null and
	 * always count as disabled. The check uses this instance's own research controller, not the
	 * local one that isDisabledTower uses.
	 */
	public boolean isDroneWeaponDisabled(BulletType.TTBulletType t)
	{
		ResearchController.TResearchType k=null;
		
		switch(t)
		{
			case MELEE:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_MELEE;
				break;
				
			case SHOTGUN:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_SHOTGUN;
				break;
				
			case LASER:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_LASER;
				break;
				
			case EBOMB:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_EBOMB;
				break;
				
			case GATLINGGUN:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_GATLINGGUN;
				break;
				
			case YZAPPER:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_YZAPPER;
				break;
				
			case BEAM:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_BEAM;
				break;
				
			case NANO:
				k=ResearchController.TResearchType.RESEARCH_DRONEWEAPON_NANO;
				break;
		}
		
		if (k==null)
		{
			return true;
		}

		return !getResearchController().getIsTechAvaiableFromLevel(k,CurrentLevel);
	}
	
	/**
	 * Decides whether the coming level grants bonus reinforcements, and when it does, calls
	 * calcNewBonuses as a side effect. calcNextLevelBonuses always runs first, so the item count
	 * read below reflects the next level.
	 */
	public boolean isBonusReinformentsLevel()
	{
		boolean result=false;
		
		getBonusReinformentsController().calcNextLevelBonuses();
		
		// While items are still held, a new grant needs a losing streak of at least 2 and fewer
		// than 3 items held.
		if (getBonusReinformentsController().getCurrentbonusereinformentsItems().size()>0)
		{
			result=getLoosingStreak()>1 && getBonusReinformentsController().getCurrentbonusereinformentsItems().size()<3;
		}
		else
		{
			// With no items held, the grant is automatic on level 22, once more than 6 levels have
			// passed since the last bonus level, or after any loss. For example, with last bonus
			// level 10 the automatic rule fires from level 17 onward.
			result=getCurrentLevel()==22 ||
					getBonusReinformentsController().getLastbonuslevel()+6<getCurrentLevel() ||
					getLoosingStreak()>0;
			
			if (!result)
			{
				// Otherwise, from 2 levels after the last bonus there is a chance draw. The seed
				// depends only on the level, so the same level always gives the same outcome, and
				// the shared MdMath generator is reseeded as a side effect.
				if (getBonusReinformentsController().getLastbonuslevel()+2<=getCurrentLevel())
				{
					MdMath.set_random_seed(getCurrentLevel()+6638);
					result=MdMath.get_random(3)==0;
				}
			}
		}
		
		if (result)
		{
			getBonusReinformentsController().calcNewBonuses();
		}		
		
		return result;
	}
	
	/**
	 * Finds the most expensive hero that costs more than the baseline and no more than the
	 * spendable chickens, and returns -1 if that hero is already bought. The baseline is the cost
	 * of the selected hero if it is bought, otherwise 0. For example, with baseline 50, 200
	 * chickens spendable and costs 30, 100, 150, 250, the result is the index of the 150 hero.
	 */
	public int isHeroBuyRecommendedIndex()
	{
		int cost=getSelectedHeroeIndex()>=0 && getSelectedHeroe().isBuyed()?getSelectedHeroe().getFriedchickencost():0;
		
		int index=-1;
		
		boolean buyed=false;	
			
		for (int i=0;i<HeroeController.THeroeType.values().length;i++)
		{
			Heroe h=heroeController.get(HeroeController.THeroeType.values()[i]);
			
			if (h.getFriedchickencost()>cost && h.getFriedchickencost()<=getUnusedfriedchickensnum())
			{
				buyed=h.isBuyed();
				cost=h.getFriedchickencost();
				index=i;
			}
		}
		
		if (index>=0 && buyed)
		{
			index=-1;
		}
		
		return index;
	}
	
	/**
	 * Wipes the progress while keeping the restart count. CurrentVersion is set to 0 here and
	 * saveAdminDatas raises it to 1 before writing. The galaxy and spendable count are then
	 * recomputed from the saved state.
	 */
	public void resetGameProgress(boolean writecloud)
	{
		resetDatas();
		AdminStrCurrentVersion=0;
		AdminStrRestartedVersion++;
		iDroneWeaponIndex=0;
		saveAdminDatas(writecloud);
		calcGalaxy();
		calcUnusedFriedChicken();
	}
	
	/**
	 * Restores the first-level defaults. The tutorial is switched back on here, whereas a fresh
	 * instance starts with it off until a save string turns it on.
	 */
	private void resetDatas()
	{
		CurrentLevel=1;
		calcGalaxy();
		TotalFriedChickenEarned=0;
		TotalFriedChickensBuyed=0;
		isActivatedSecretBonus=false;
		WinningStreak=0;
		LoosingStreak=0;
		iDroneWeaponIndex=0;
		
		// The controllers are reset only when they exist, so the method also works if it runs
		// before initalize has created them.
		if (getRankcontroller()!=null) getRankcontroller().initialize();
		if (RCUPGRADEController!=null)
		{
			RCUPGRADEController.clear();	
			RCUPGRADEController.initialize();
		}
		
		if (getBonusReinformentsController()!=null)
		{
			getBonusReinformentsController().clear();
		}
		
		
		if (heroeController!=null)
		{
			iselectedHeroe=-1;
			heroeController.clear();
			heroeController.initialize();
		}
		
		interactive_help_isenabled=true;
		interactive_help_wavenum=false;
		interactive_help_enemynum=false;
		interactive_help_lives=false;
		interactive_help_money=false;
		interactive_help_brutalenemynum=false;
		interactive_help_routesignal=false;
		interactive_help_startbuildhere=false;
		interactive_help_buildcannon=false;
		interactive_help_buildcoingenerator=false;
		interactive_help_upgradehere=false;
		interactive_help_tapstarttwice=false;
		interactive_help_startusebonuses=false;
		interactive_help_endingcrosshair=false;
		interactive_help_obstacles=false;
	}
	
	public int getUnusedfriedchickensnum()
	{
		return unusedfriedchickensnum;
	}
	
	/**
	 * Order matters: text constants and all controllers must exist before readAllDatas, because it
	 * clears them, uses their sizes to validate the string and writes parsed values into them.
	 */
	private void initalize(String Leveldata)
	{
		TxtConsts.initialize();
		
		RCUPGRADEController=new RCUpgradeController();
		
		this.setRankcontroller(new RankController());
		heroeController=new HeroeController();
		bonusReinformentsController=new BonusReinformentsController();
		
		readAllDatas(Leveldata);
	}
	
	/**
	 * Parses the decrypted save string. Every numeric field is parsed on its own; a bad or missing
	 * field falls back to a default and never aborts the load. Upgrades and heroes are reset
	 * first, so fields that are absent leave them in their initial state.
	 */
	private void readAllDatas(String datas)
	{
		RCUPGRADEController.clear();
		RCUPGRADEController.initialize();
		getBonusReinformentsController().clear();
		heroeController.clear();
		heroeController.initialize();
		// Blank input and the literal "failed" are treated as no save; anything else is decrypted
		// with the player display name as key.
		datas=(!datas.trim().equals("") && !datas.trim().equals("failed"))?Coder.decrypt(datas,getDataController().getPlayerDisplayName()):"";
		boolean newvers=isokAdminStr(datas);
		
		if (!newvers)
		{
			// No save at all: start from level 1 with zero chickens and streaks.
			if (datas.trim().equals(""))
			{
				CurrentLevel=1;
				AdminStrCurrentVersion=0;
				AdminStrRestartedVersion=0;
				calcGalaxy();
				TotalFriedChickenEarned=0;
				TotalFriedChickensBuyed=0;
				isActivatedSecretBonus=false;
				WinningStreak=0;
				LoosingStreak=0;
			}
			else
			{
				String[] splits=datas.split(";");
				
				if (splits.length>0)
				{
					try
					{
						AdminStrRestartedVersion=Long.valueOf(splits[0]);
						AdminStrRestartedVersion=AdminStrRestartedVersion<0?0:AdminStrRestartedVersion;
					}
					catch (Exception e)
					{
						AdminStrRestartedVersion=0;
					}	
				}
				else
				{
					AdminStrRestartedVersion=0;
				}
			
				if (splits.length>1)
				{
					try
					{
						AdminStrCurrentVersion=Long.valueOf(splits[1]);
						AdminStrCurrentVersion=AdminStrCurrentVersion<0?0:AdminStrCurrentVersion;
					}
					catch (Exception e)
					{
						AdminStrCurrentVersion=0;
					}	
				}
				else
				{
					AdminStrCurrentVersion=0;
				}
				
				
				if (splits.length>2)
				{
					try
					{
						CurrentLevel=Integer.valueOf(splits[2]);
						CurrentLevel=CurrentLevel<1?1:CurrentLevel;
					}
					catch (Exception e)
					{
						CurrentLevel=1;
					}
				}
				else
				{
					CurrentLevel=1;
				}
				
				// The galaxy is recomputed right after the level is known; the final calcGalaxy
				// below runs it again once all fields are read.
				calcGalaxy();
				
				if (splits.length>3)
				{
					try
					{
						TotalFriedChickenEarned=Integer.valueOf(splits[3]);
						TotalFriedChickenEarned=TotalFriedChickenEarned<0?0:TotalFriedChickenEarned;
					}
					catch (Exception e)
					{
						// When the earned count is missing, it is estimated as
						// ceil((CurrentLevel-1)*2.4). For example, level 4 gives ceil(7.2) = 8 and
						// level 11 gives 24.
						TotalFriedChickenEarned=(int)Math.ceil((CurrentLevel-1)*2.4f);
					}
				}
				else
				{
					TotalFriedChickenEarned=(int)Math.ceil((CurrentLevel-1)*2.4f);
				}
				
					
				if (splits.length>4)
				{
					try
					{
						TotalFriedChickensBuyed=Integer.valueOf(splits[4]);
						TotalFriedChickensBuyed=TotalFriedChickensBuyed<0?0:TotalFriedChickensBuyed;
					}
					catch (Exception e)
					{
						TotalFriedChickensBuyed=0;
					}		
				}
				else
				{
					TotalFriedChickensBuyed=0;
				}
			}
		}
		else
		{
			String[] splits=datas.split(";");
			
			if (splits.length>0)
			{
				try
				{
					AdminStrRestartedVersion=Long.valueOf(splits[0]);
					AdminStrRestartedVersion=AdminStrRestartedVersion<0?0:AdminStrRestartedVersion;
				}
				catch (Exception e)
				{
					AdminStrRestartedVersion=0;
				}	
			}
			else
			{
				AdminStrRestartedVersion=0;
			}
		
			if (splits.length>1)
			{
				try
				{
					AdminStrCurrentVersion=Long.valueOf(splits[1]);
					AdminStrCurrentVersion=AdminStrCurrentVersion<0?0:AdminStrCurrentVersion;
				}
				catch (Exception e)
				{
					AdminStrCurrentVersion=0;
				}	
			}
			else
			{
				AdminStrCurrentVersion=0;
			}
			
			if (splits.length>2)
			{
				try
				{
					CurrentLevel=Integer.valueOf(splits[2]);
					CurrentLevel=CurrentLevel<1?1:CurrentLevel;
				}
				catch (Exception e)
				{
					CurrentLevel=1;
				}
			}
			else
			{
				CurrentLevel=1;
			}
			
			calcGalaxy();	
			
			if (splits.length>3)
			{
				try
				{
					TotalFriedChickenEarned=Integer.valueOf(splits[3]);
					TotalFriedChickenEarned=TotalFriedChickenEarned<0?0:TotalFriedChickenEarned;
				}
				catch (Exception e)
				{
					TotalFriedChickenEarned=(int)Math.ceil((CurrentLevel-1)*2.4f);
				}
			}
			else
			{
				TotalFriedChickenEarned=(int)Math.ceil((CurrentLevel-1)*2.4f);
			}
			
				
			if (splits.length>4)
			{
				try
				{
					TotalFriedChickensBuyed=Integer.valueOf(splits[4]);
					TotalFriedChickensBuyed=TotalFriedChickensBuyed<0?0:TotalFriedChickensBuyed;
				}
				catch (Exception e)
				{
					TotalFriedChickensBuyed=0;
				}		
			}
			else
			{
				TotalFriedChickensBuyed=0;
			}		
						
			// Upgrade levels start at field 5, one per upgrade, in the controller map's iteration
			// order. getAdminStr writes them in the same order, which the layout depends on.
			int index=4;
			for (Map.Entry<RCUpgrade.TRCUpgradeType,RCUpgrade> ah : RCUPGRADEController.getHash().entrySet()) //upgradelevels
			{
				index++;
				if (splits.length>(index))
				{
					int udata;
					
					try
					{
						udata=Integer.valueOf(splits[index]);
						udata=udata<0?0:udata;
					}
					catch (Exception e)
					{
						udata=0;
					}
					
					ah.getValue().setLevel(udata,false);
				}
			}
			
			// The selected hero sits at field 5+U, where U is the number of upgrades; the drone
			// weapon index comes right after it.
			index=4+RCUPGRADEController.getHash().size()+1;
			
			int seleheroe=-1;
			
			// A missing or unparsable selection leaves seleheroe at -1, which means no hero; the
			// array bound error is caught the same way as a parse error.
			try
			{
				seleheroe=Integer.valueOf(splits[index]);
			}
			catch (Exception e)
			{
				
			}
			
			setSelectedHeroe(seleheroe,false);
			
			index++;
			
			int tdd=0;
			
			try
			{
				tdd=Integer.valueOf(splits[index]);
				tdd=tdd<0?0:tdd;
			}
			catch (Exception e)
			{
				tdd=0;
			}
			
			setDroneWeaponIndex(tdd);
			
			// Each hero takes three fields starting at 7+U: bought flag, total XP and upgrades
			// bought. The loop pre-increments index and also moves it between the three fields.
			index=5+RCUPGRADEController.getHash().size()+1;
			
			for (Map.Entry<HeroeController.THeroeType,Heroe> ah : heroeController.getHash().entrySet()) //heroes
			{
				index++;
				if (splits.length>(index))
				{
					int udata;
					
					try
					{
						udata=Integer.valueOf(splits[index]);
						udata=udata<0?0:udata;
					}
					catch (Exception e)
					{
						udata=0;
					}
					
					ah.getValue().setBuyed(udata,false);
					
					index++;
					
					double totalxp=0;
					
					if (splits.length>(index))
					{
						try
						{
							totalxp=Double.valueOf(splits[index]);
							totalxp=totalxp<0?0:totalxp;
						}
						catch (Exception e)
						{
							
						}
						
						// Passes the saved total XP, the same kind of value LevelFinished passes
						// as current total plus gain.
						ah.getValue().addXp(totalxp,false);
					}
					
					index++;
					
					int upg=0;
					
					if (splits.length>(index))
					{
						try
						{
							upg=Integer.valueOf(splits[index]);
							upg=upg<0?0:upg;
						}
						catch (Exception e)
						{
							
						}
						
						ah.getValue().addUpgBuyed(upg, false,false);
					}
				}
			}
			
			// Next field: the level of the last bonus grant.
			index++;
			
			if (splits.length>(index))
			{
				int llsl=0;
				
				try
				{
					llsl=Integer.valueOf(splits[index]);
					llsl=llsl<0?0:llsl;
				}
				catch (Exception e)
				{
					llsl=0;
				}			
				
				getBonusReinformentsController().setLastBonusLevel(llsl);
			}
				
			// Three bonus slots follow, each holding a type ordinal, an amount and a level. Empty
			// slots from getAdminStr are empty strings that parse to -1, and values below -1 are
			// raised to -1.
			for (int t=0;t<3;t++)
			{
				index++;
				
				int bontyp=-1;
				
				if (splits.length>(index))
				{
					try
					{
						bontyp=Integer.valueOf(splits[index]);
						bontyp=bontyp<-1?-1:bontyp;
					}
					catch (Exception e)
					{
						bontyp=-1;
					}
				}
				
				index++;
				
				int amount=-1;
				
				if (splits.length>(index))
				{
					try
					{
						amount=Integer.valueOf(splits[index]);
						amount=amount<-1?-1:amount;
					}
					catch (Exception e)
					{
						amount=-1;
					}					
				}
				
				index++;
				
				int llevel=-1;
				
				if (splits.length>(index))
				{
					try
					{
						llevel=Integer.valueOf(splits[index]);
						llevel=llevel<-1?-1:llevel;
					}
					catch (Exception e)
					{
						llevel=-1;
					}					
				}
				
				getBonusReinformentsController().addBonusReinforments(bontyp, amount, llevel, CurrentLevel,false,true);
			}
			
			index++;
			
			if (splits.length>(index))
			{
				int streakp=-1;
				
				try
				{
					streakp=Integer.valueOf(splits[index]);
					streakp=streakp<-1?-1:streakp;
				}
				catch (Exception e)
				{
					streakp=-1;
				}			
				
				// The streaks are clamped at -1, not at 0 as the other counters are.
				WinningStreak=streakp;
			}
			
			index++;
			
			if (splits.length>(index))
			{
				int streakp=-1;
				
				try
				{
					streakp=Integer.valueOf(splits[index]);
					streakp=streakp<-1?-1:streakp;
				}
				catch (Exception e)
				{
					streakp=-1;
				}	
				
				LoosingStreak=streakp;
			}
			
			index++;
			
			if (splits.length>(index))
			{
				int isotd=0;
				
				try
				{
					isotd=Integer.valueOf(splits[index]);
					isotd=isotd<0?0:isotd;
				}
				catch (Exception e)
				{
					isotd=0;
				}				
				
				// Only the exact value 1 activates the secret bonus.
				isActivatedSecretBonus=isotd==1?true:false;
			}
			
			// Skips the seven reserved empty fields that getAdminStr writes.
			for (int t=0;t<7;t++)
			{
				index++;
			}
			
			
			index++;
			
			if (splits.length>(index))
			{
				String helpstring=splits[index];
				
				decodeHelpstring(helpstring);
			}
			else
			{
				// When the help field is missing, an empty string turns the tutorial and every
				// hint off.
				decodeHelpstring("");
			}
		}
		
		// The spendable count can only be computed once upgrades and heroes are restored.
		calcUnusedFriedChicken();
		calcGalaxy();		
	}
	
	/**
	 * Reads CurrentLnf directly, so calcGalaxy must already have run. The method is true only on
	 * the last level of the last episode.
	 */
	public boolean isEpisodeEndAndSucceed()
	{
		return 
				CurrentLnf.getLevel()==CurrentLnf.getMaxLevel() &&
				getStoryData().getCurrentEpisode()==getStoryData().getMaxEpisode();
	}
	
	public void addBonusEarnedFriedChickens(int amount)
	{
		TotalFriedChickenEarned+=amount;
		
		calcUnusedFriedChicken();
	}
	
	/**
	 * Credits a finished level only when it pushes progress forward: with CurrentLevel 5, reaching
	 * level 5 moves to 6 and adds the chickens, while replaying level 3 adds nothing. The save and
	 * sync always happen.
	 */
	public void LevelFinished(int levelreached, int friedchickens, double totalxp,double slevelxp)
	{
		HashMap<HeroeController.THeroeType,Heroe> hero=heroeController.getHash();
		
		for (Map.Entry<HeroeController.THeroeType,Heroe> ahr : hero.entrySet())
		{
		}
		
		if (levelreached+1>CurrentLevel)
		{
			CurrentLevel=levelreached+1;
			TotalFriedChickenEarned+=friedchickens;
			
			calcUnusedFriedChicken();
			
			Heroe h=getSelectedHeroe();
			
			if (h!=null)
			{
				double cxp=h.getTotalXp();
				// Only XP above the level's starting XP counts; the hero receives its current
				// total plus that gain.
				double adxp=totalxp-slevelxp;
				
				
				if (adxp>0)
				{					
					h.addXp(cxp+adxp,false);
				}
			}
			
			calcGalaxy();
		}
		
		saveAdminDatas(false);
		
		((MicroTowerDefense) Gdx.app.getApplicationListener()).checkConnectionAndSync();
		
		for (Map.Entry<HeroeController.THeroeType,Heroe> ahr : hero.entrySet())
		{
		}
	}
	
	/**
	 * Overwrites the level, both chicken totals and optionally the hero level, then saves online.
	 * The spendable count is recomputed after the save; it is not part of the saved string.
	 */
	public void debug_setlevelandfriedchicken(int level,int fried,int friedexp,int explevel)
	{
		CurrentLevel=level;
		TotalFriedChickensBuyed=fried;
		TotalFriedChickenEarned=friedexp;
		
		if (getSelectedHeroe()!=null && getSelectedHeroe().getLevel()!=explevel)
		{
			getSelectedHeroe().setDebugLevel(explevel);
		}
		
		calcGalaxy();
		saveAdminDatas(true);
		calcUnusedFriedChicken();
	}
	
	public void setStoryData(StoryFullData ndsk)
	{
		astorydata=ndsk;
	}
	
	/**
	 * Accepts a decrypted string as the full format only when its separator count, as counted by
	 * Functions.Occurs, is U+3H+27 or U+3H+28 (U upgrades, H heroes). getAdminStr writes U+3H+28
	 * separators.
	 */
	private boolean isokAdminStr(String s)
	{
		boolean buycodeok=!s.equals("");
		
		if (buycodeok)
		{
			int num=Functions.Occurs(";",s);
			
			int normalnum=RCUPGRADEController.getHash().size()+20+5+1+1+heroeController.getHash().size()*3;
			int oldnum1=RCUPGRADEController.getHash().size()+20+5+1+1+1+heroeController.getHash().size()*3;
			
			buycodeok=num==normalnum || num==oldnum1;
		}
		
		if (buycodeok)
		{
			// The string must also pass a Functions.chrt check against separators, digits, minus,
			// dot and E; the help flags are digits, so they pass.
			buycodeok=Functions.chrt(s,";0123456789-.E","").equals("");
		}	
		return buycodeok;
	}
	
	/**
	 * Starts from 1 and multiplies in the level bonus for creatures, kwargs or ships; any other
	 * unit type gets 1. The two methods below follow the same pattern.
	 */
	public float getSplashDamageMultiplier(UnitType utype)
	{
		float result=1f;
		
		switch (utype)
		{
			case CREATURE:
				result*=getLevelbonus().getSPLASH_DAMAGE_BONUS_AGAINST_CREATURES();
			break;
			
			case KWARG:
				result*=getLevelbonus().getSPLASH_DAMAGE_BONUS_AGAINST_KWARGS();
			break;
			
			case SHIP:
				result*=getLevelbonus().getSPLASH_DAMAGE_BONUS_AGAINST_SHIPS();
			break;
		}
		
		return result;
	}
	
	public float getNormalDamageMultiplier(UnitType utype)
	{
		float result=1f;
		
		switch (utype)
		{
			case CREATURE:
				result*=getLevelbonus().getNORMAL_DAMAGE_BONUS_AGAINST_CREATURES();
			break;
			
			case KWARG:
				result*=getLevelbonus().getNORMAL_DAMAGE_BONUS_AGAINST_KWARGS();
			break;
			
			case SHIP:
				result*=getLevelbonus().getNORMAL_DAMAGE_BONUS_AGAINST_SHIPS();
			break;
		}
		
		return result;
	}
	
	public float getZapperBeamDamageMultiplier(UnitType utype)
	{
		float result=1f;
		
		switch (utype)
		{
			case CREATURE:
				result*=getLevelbonus().getZAPPER_BEAM_BONUS_AGAINST_CREATURES();
			break;
			
			case KWARG:
				result*=getLevelbonus().getZAPPER_BEAM_BONUS_AGAINST_KWARGS();
			break;
			
			case SHIP:
				result*=getLevelbonus().getZAPPER_BEAM_BONUS_AGAINST_SHIPS();
			break;
		}
		
		return result;
	}
	
	public Heroe getSelectedHeroe()
	{
		if (iselectedHeroe>=0 && iselectedHeroe<heroeController.getHash().size())
		{
			return heroeController.get(iselectedHeroe);
		}
		else
		{
			return null;
		}
	}
	
	public int getSelectedHeroeIndex()
	{
		return iselectedHeroe;
	}
	
	/**
	 * Lists the disabled towers as a comma-separated string, leaving out towers whose research is
	 * not available yet. When the local data is not ready, every tower counts as researched. The
	 * last comma is removed, and no towers gives an empty string.
	 */
	public String getDisbabledTowersTextOnlyResearched()
	{
		StringBuilder sb=new StringBuilder();
		
		for (int i=0;i<DisbabledTowers.size();i++)
		{
			boolean researched=true;
			
			if (getDataController()!=null && getDataController().isLocalAdminDatasInitialized())
			{
				if (getDataController().getLocalAdminDatas().getResearchController()!=null)
				{
					researched=getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getSelectedTowerTech(DisbabledTowers.get(i)),CurrentLevel);
				}
			}
			
			if (researched)
			{
				sb.append(Functions.getTTowerText(DisbabledTowers.get(i)));
				sb.append(",");
			}
		}
		
		if (sb.length()>0) sb.deleteCharAt(sb.length()-1);
		
		return sb.toString();
	}
	
	public BriefPerson getBriefperson()
	{
		return briefperson;
	}
	
	public Race getCurretnEnemyRace()
	{
		return CurretnEnemyRace;
	}
	
	/**
	 * Returns the next level's cost of an upgrade that can be bought now, otherwise 0, so
	 * isUpgradeRecommendedIndex ignores upgrades that cannot be bought.
	 */
	private int getUpgradeCostIfAvaiable(RCUpgrade rcu)
	{
		int res=0;
		
		if (isUpgradeAvaiable(rcu))
		{
			res=rcu.getLevelcost();
		}
		
		return res;
	}
	
	private boolean isUpgradeAvaiable(RCUpgrade rcu)
	{
		return isUpgradeAvaiable(rcu,1);
	}
	
	/**
	 * Because of the index<0 test, the result is the first upgrade in enum order that can be
	 * bought and has a positive cost, or -1; cost only matters for that first match.
	 */
	public int isUpgradeRecommendedIndex()
	{
		int index=-1;
		int cost=0;
		
		for (int i=0;i<RCUpgrade.TRCUpgradeType.values().length;i++)
		{
			int resc=getUpgradeCostIfAvaiable(RCUPGRADEController.get(RCUpgrade.TRCUpgradeType.values()[i]));
			
			if (resc>cost && resc<=getUnusedfriedchickensnum() && index<0)
			{
				index=i;
				cost=resc;
			}
		}
		
		return index;
	}
	
	public int getHeroesNum()
	{
		return heroeController.getHash().size();
	}
	
	/**
	 * Counts upgrades that can be bought now with the spendable chickens.
	 */
	public int getUpgradesNum()
	{
		int result=0;
		
		for (int i=0;i<RCUpgrade.TRCUpgradeType.values().length;i++)
		{
			result+=isUpgradeAvaiable(RCUPGRADEController.get(RCUpgrade.TRCUpgradeType.values()[i]))?1:0;
		}
		
		return result;
	}
	
	public boolean isHeroeUpgfriedchickenAvaiable(Heroe h)
	{
		return unusedfriedchickensnum>=Heroe.getUpgBuyedCost(h.getUpgBuyed());
	}
	
	public boolean isHeroeAvaiable(Heroe h)
	{
		return unusedfriedchickensnum>=h.getFriedchickencost();
	}
	
	public boolean isHeroBuyRecommended()
	{
		return isHeroBuyRecommendedIndex()>=0;
	}
	
	/**
	 * A maximum level of 0 means no cap. Otherwise the target level must stay within the cap and
	 * the spendable chickens must cover levelcost times addlevels. For example, level 3 with cap 5
	 * and cost 10 allows addlevels 2 with 20 chickens.
	 */
	public boolean isUpgradeAvaiable(RCUpgrade rcu,int addlevels)
	{
		return (rcu.getMax_level()==0 || rcu.getLevel()+addlevels<=rcu.getMax_level()) &&
		getUnusedfriedchickensnum()>=rcu.getLevelcost()*addlevels;
	}
	
	public boolean isUpgradeRecommended()
	{
		return isUpgradeRecommendedIndex()>=0;
	}
	
	/**
	 * FINISHED requires a positive cap that has been reached. A capped-out upgrade and one the
	 * player cannot afford both report NOT_AVAIABLE when that test fails.
	 */
	public DataController.TUpgradeStatus getUpgradeAvaiableStatus(RCUpgrade rcu)
	{
		DataController.TUpgradeStatus result=DataController.TUpgradeStatus.NOT_AVAIABLE;
		
		if (isUpgradeAvaiable(rcu))
		{
			result=DataController.TUpgradeStatus.AVAIABLE;
		}
		else
		{
			if (rcu.getLevel()==rcu.getMax_level() && rcu.getMax_level()>0)
			{
				result=DataController.TUpgradeStatus.FINISHED;
			}
		}
		
		return result;
	}
	
	/**
	 * Computes the galaxy state on demand when calcGalaxy has not run yet.
	 */
	public LevelNormalForm getGalaxyCurrentLnf()
	{
		if (CurrentLnf==null)
		{
			calcGalaxy();
		}
		
		return CurrentLnf;
	}
	
	/**
	 * These position getters return 1 while no normal form exists; they do not compute one.
	 */
	public int getGalaxyCurrentEpisode()
	{
		int retur=1;
		
		if (CurrentLnf!=null)
		{
			retur=CurrentLnf.getGalaxyCurrentEpisode();
		}
		
		return retur;
	}
	
	public int getEpisode()
	{
		int retur=1;
		
		if (CurrentLnf!=null)
		{
			retur=CurrentLnf.getEpisode();
		}
		
		return retur;
	}
	
	public int getSector()
	{
		int retur=1;
		
		if (CurrentLnf!=null)
		{
			retur=CurrentLnf.getSector();
		}
		
		return retur;
	}
	
	public int getTotalFriedChickensEarned()
	{
		return TotalFriedChickenEarned;
	}
	
	public int getTotalFriedChickensBuyed()
	{
		return TotalFriedChickensBuyed;
	}
	
	public String getGalaxyName()
	{
		return GalaxyName;
	}
	
	/**
	 * Saves locally before recomputing the spendable count and then requests a sync; the local
	 * save does not go online by itself.
	 */
	public void addBuyedFriedChicken(int num)
	{
		TotalFriedChickensBuyed+=num;
		
		saveAdminDatas(false);
		calcUnusedFriedChicken();
		
		((MicroTowerDefense) Gdx.app.getApplicationListener()).checkConnectionAndSync();
	}
	
	public void setBuyedFriedChickens(int num)
	{
		TotalFriedChickensBuyed=num;
		saveAdminDatas(true);
		calcUnusedFriedChicken();
	}
	
	public RCUpgradeController getRCUPGRADEController()
	{
		return RCUPGRADEController;
	}
	
	public HeroeController getHeroeController()
	{
		return heroeController;
	}
	
	public int getCurrentLevel()
	{
		return CurrentLevel;
	}
	
	public long getAdminStrCurrentVersion()
	{
		return AdminStrCurrentVersion;
	}
	
	public void setAdminStrRestartedVersion(long AdminStrRestartedVersion)
	{
		this.AdminStrRestartedVersion = AdminStrRestartedVersion;
	}
	
	public long getAdminStrRestartedVersion()
	{
		return AdminStrRestartedVersion;
	}
	
	public int getCountLevel()
	{
		int retur=1;
		
		if (CurrentLnf!=null)
		{
			retur=CurrentLnf.getLevel();
		}
		
		return retur;
	}
	
	public int getMaxLevel()
	{
		int retur=1;
		
		if (CurrentLnf!=null)
		{
			retur=CurrentLnf.getMaxLevel();
		}
		
		return retur;
	}
	
	/**
	 * Spendable = bought + earned - level*levelcost for each upgrade - (price + total upgrade
	 * spend) for each bought hero, floored at 0. For example, 100 bought and 50 earned, one
	 * upgrade at level 3 costing 10 and one 60-chicken hero without upgrades leave 60.
	 */
	public void calcUnusedFriedChicken()
	{
		int result=this.TotalFriedChickensBuyed+this.TotalFriedChickenEarned;		
		
		for (Map.Entry<RCUpgrade.TRCUpgradeType,RCUpgrade> ah : RCUPGRADEController.getHash().entrySet()) //upgradelevels
		{
			int nleve=ah.getValue().getLevel();			
			result-=ah.getValue().getLevel()*ah.getValue().getLevelcost();
		}
		
		for (Map.Entry<HeroeController.THeroeType,Heroe> ah : heroeController.getHash().entrySet()) //heroes
		{
			if (ah.getValue().isBuyed())
			{				
				result=(int) ((double)result-ah.getValue().getFriedchickencost()-Heroe.getUpgBuyedCostTotalIncremental(ah.getValue().getUpgBuyed()));
			}
		}
		
		unusedfriedchickensnum=result<0?0:result;
	}
	
	/**
	 * Rebuilds the galaxy, which generates the story data, if none exists yet.
	 */
	public StoryFullData getStoryData()
	{
		if (astorydata==null)
		{
			calcGalaxy();
		}
		
		return astorydata;
	}
	
	/**
	 * Stores the index without checking its range; getSelectedHeroe handles indexes outside the
	 * range by returning null.
	 */
	public void setSelectedHeroe(int num,boolean writeonline)
	{
		iselectedHeroe=num;

		if (writeonline)
		{
			saveAdminDatas(false);
		}
	}
	
	public void setDroneWeaponIndex(int num)
	{
		iDroneWeaponIndex=num;
	}
	
	public int getDroneWeaponIndex()
	{
		return iDroneWeaponIndex;
	}
	
	/**
	 * Serializes in the order readAllDatas expects: five header fields, upgrade levels, selected
	 * hero, drone weapon, three fields per hero, last bonus level, three bonus slots of three
	 * fields, two streaks, secret bonus, seven empty fields, help string. Each field ends with
	 * ';'. The result is encrypted with the player display name.
	 */
	public String getAdminStr()
	{
		String result=AdminStrRestartedVersion+";";	
		result+=AdminStrCurrentVersion+";";
		result+=CurrentLevel+";";
		result+=TotalFriedChickenEarned+";";
		result+=TotalFriedChickensBuyed+";";
		
		for (Map.Entry<RCUpgrade.TRCUpgradeType,RCUpgrade> ah : RCUPGRADEController.getHash().entrySet()) //upgradelevels
		{
			result+=ah.getValue().getLevel()+";";
		}
		
		result+=iselectedHeroe+";";
		result+=iDroneWeaponIndex+";";
		
		for (Map.Entry<HeroeController.THeroeType,Heroe> ah : heroeController.getHash().entrySet()) //heroes
		{
			result+=(ah.getValue().isBuyed()?1:0)+";";
			// Hero XP is rounded up to a whole number, so a save and reload can raise it by less
			// than one.
			result+=(long)Math.ceil(ah.getValue().getTotalXp())+";";
			result+=(ah.getValue().getUpgBuyed())+";";
		}
		
		result+=getBonusReinformentsController().getLastbonuslevel()+";";
		
		for (int g=0;g<3;g++)
		{
			if (getBonusReinformentsController().getCurrentbonusereinformentsItems().size()>g)
			{
				result+=getBonusReinformentsController().getCurrentbonusereinformentsItems().get(g).getBonusType().ordinal()+";";
				result+=getBonusReinformentsController().getCurrentbonusereinformentsItems().get(g).getAmount()+";";
				result+=getBonusReinformentsController().getCurrentbonusereinformentsItems().get(g).getLastlevel()+";";
			}
			else
			{
				// An empty slot is three empty fields, which keeps the field count fixed.
				result+=";;;";
			}
		}
		
		result+=getWinningStreak()+";";
		result+=getLoosingStreak()+";";
		result+=(isActivatedSecretBonus?"1":"0")+";";
		
		for (int t=0;t<7;t++)
		{
			result+=";";
		}
		
		result+=getHelpString()+";";
		
		return Coder.encrypt(result,getDataController().getPlayerDisplayName());
	}
	
	/**
	 * Increments the save counter, then serializes and stores the string locally. An online sync
	 * is started only when asked for, when the application listener exists and when the game was
	 * not started in local mode.
	 */
	public void saveAdminDatas(boolean writeonline)
	{
		PreferenceController prferences=new PreferenceController(PREFCONTROLLERNAME_LOCAL+getDataController().getPlayerDisplayName());
		AdminStrCurrentVersion++;
		prferences.setAdminStr(getAdminStr());
		
		if (writeonline && Gdx.app.getApplicationListener()!=null)
		{
			if (!((MicroTowerDefense) Gdx.app.getApplicationListener()).isLocalstarted())
			{
				((MicroTowerDefense) Gdx.app.getApplicationListener()).checkConnectionAndSync();				
			}
		}
	}
	
	private DataController getDataController()
	{
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}
	
	public void generateStoryData(boolean rebuild, LevelNormalForm lnf)
	{
		StoryController stc=new StoryController();
		astorydata=stc.genereteStoryData(lnf,rebuild);
		
		setBriefperson(new BriefPerson(astorydata,lnf));
	}
	
	/**
	 * Counts episodes up to the given one across the campaign: all episodes of earlier galaxies,
	 * plus those of earlier sectors in this galaxy, plus ep. For example, galaxy 2, sector 3,
	 * episode 4 gives galaxyEpisodeCount(1) + maxEpisode(2,1) + maxEpisode(2,2) + 4. The result is
	 * cached until the arguments change.
	 */
	private int getBaseEpisodeNum(int gal,int sec,int ep)
	{
		
		
		if (cben_result==-1 || cben_ep!=ep || cben_sec!=sec || cben_gal!=gal)
		{
			cben_ep=ep;
			cben_sec=sec;
			cben_gal=gal;
			
			cben_result=0;
			
			int i;
			
			for (i=0;i<cben_gal-1;i++)
			{
				cben_result+=LevelCalculator.getGalaxyEpisodeCount(i+1);
			}
			
			for (i=0;i<cben_sec-1;i++)
			{
				cben_result+=LevelCalculator.getMaxEpisode(cben_gal,i+1);
			}
			
			cben_result+=cben_ep;
		}		
		
		return cben_result;
	}
	
	public int getCurrentBaseEpisodeNum()
	{
		// calcGalaxy runs first if needed because CurrentLnf is dereferenced directly.
		if (CurrentLnf==null) calcGalaxy();
		
		return getBaseEpisodeNum(CurrentLnf.getGalaxy(),CurrentLnf.getSector(),CurrentLnf.getEpisode());
	}
	
	/**
	 * Rebuilds everything that depends on CurrentLevel. The galaxy name uses galaxy*123 as its
	 * seed. MdMath is reseeded from the level before the level bonus is built, and the bonus takes
	 * the current losing streak into account, so it should be recomputed after streaks change.
	 */
	public void calcGalaxy()
	{
		CurrentLnf=LevelCalculator.getNormalFormFromLevel(CurrentLevel);			
		generateStoryData(true,CurrentLnf);
		
		RaceController rc=new RaceController();			
		CurretnEnemyRace=rc.getRace(CurrentLnf.getGalaxy());
		
		WordGen wd=new WordGen();
		GalaxyName=wd.getName(CurrentLnf.getGalaxy(), WordGen.WordType.GALAXY, true, CurrentLnf.getGalaxy()*123);
		MdMath.set_random_seed(CurrentLevel+78963);
		
		levelbonus=new Levelbonus();
		levelbonus.calcLevelBonus(CurrentLevel, getLoosingStreak());
		levelbonus.listValues();
		
		calcDisbabledTowers();
	}
	
	/**
	 * Recomputes the list for any level without touching the stored one, but reseeds the shared
	 * MdMath generator.
	 */
	public boolean isDisbabledTowerAtLevel(int level,TTowerType t)
	{
		LinkedList<TTowerType> towers=calcDisbabledTowersLevel(level);
		return towers.contains(t);
	}
	
	/**
	 * Picks the disabled towers for a level deterministically from seeds based on the level. A
	 * first draw gives 2 towers when below 10, 1 when from 10 to 39 and none otherwise. The final
	 * level of the last episode always gets none.
	 */
	private LinkedList<TowerType.TTowerType> calcDisbabledTowersLevel(int level)
	{
		LinkedList<TTowerType> towers=new LinkedList<TTowerType>();
		MdMath.set_random_seed(7912363+level);
		LevelNormalForm lnf=LevelCalculator.getNormalFormFromLevel(level);
		
		int rndproc=MdMath.get_random(100);
		int numtow=rndproc<40?(rndproc<10?2:1):0;
		numtow=lnf.getLevel()==lnf.getMaxLevel() && lnf.getEpisode()==lnf.getMaxEpisode()?0:numtow;
		
		for (int i=0;i<numtow;i++)
		{
			TTowerType gtow=TTowerType.FREEZER;		
			boolean tfind=false;
			int timeout=0;
			
			// Up to 100 attempts per tower. Each attempt reseeds from the level and attempt number
			// only, so a second tower retraces the first one's sequence and the duplicate check
			// moves it past the first pick.
			while (!tfind && (++timeout)<=100)
			{
				tfind=true;
				MdMath.set_random_seed(71263+level+timeout);
				
				int getone=MdMath.get_random(TTowerType.values().length);
				
				gtow=getone>=0 && TTowerType.values().length>getone?TTowerType.values()[getone]:gtow;
				
				// These basic and support towers are never chosen; a draw landing on one is
				// retried.
				if (gtow==TTowerType.FREEZER || gtow==TTowerType.COINGENERATOR || gtow==TTowerType.XPGENERATOR || gtow==TTowerType.DAMAGEMULTIPLIER || gtow==TTowerType.SHIELD || gtow==TTowerType.DEFLECTOR || gtow==TTowerType.CANNON || gtow==TTowerType.DOUBLECANNON || gtow==TTowerType.ACID || gtow==TTowerType.LASER)
				{
					tfind=false;
				}
				
				if (tfind)
				{
					for (int t=0;t<towers.size();t++)
					{
						if (towers.get(t)==gtow)
						{
							tfind=false;
							break;
						}
					}
				}
			}
			
			
			// After the attempts, the tower is added only if it is not one of the basic or support
			// types.
			if (gtow!=TTowerType.FREEZER && gtow!=TTowerType.COINGENERATOR && gtow!=TTowerType.XPGENERATOR && gtow!=TTowerType.DAMAGEMULTIPLIER && gtow!=TTowerType.SHIELD && gtow!=TTowerType.DEFLECTOR && gtow!=TTowerType.CANNON && gtow!=TTowerType.LASER)
			{
				towers.add(gtow);
			}
		}
		
		return towers;
	}
	
	private void calcDisbabledTowers()
	{
		setDisbabledTowers(calcDisbabledTowersLevel(CurrentLevel));
	}
	
	/**
	 * Maps a tower type to its research entry; any type without a case, CANNON for example, falls
	 * back to the cannon research.
	 */
	public ResearchController.TResearchType getSelectedTowerTech(TTowerType et)
	{
		ResearchController.TResearchType stech=ResearchController.TResearchType.RESEARCH_TOWER_CANNON;
		
		switch (et)
		{
			case GATLINGGUN:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_GATLINGGUN;
				break;
				
			case DOUBLECANNON:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_DOUBLECANNON;
				break;
				
			case SHOTGUNTOWER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_SHOTGUNTOWER;
				break;
				
			case BOMBER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_BOMBER;
				break;
				
			case EBOMBER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_EBOMBER;
				break;
				
			case OCTOGUN:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_OCTOGUN;
				break;
				
			case TWINGATLINGGUN:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_TWINGATLINGGUN;
				break;
				
			case LASER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_LASER;
				break;
				
			case NANO:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_NANO;
				break;
				
			case ACID:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_ACID;
				break;
				
			case GERICANNON:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_GERICANNON;
				break;
				
			case BEAM:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_BEAM;
			break;
			
			case ZAPPER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_ZAPPER;
			break;
			
			case YZAPPER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_YZAPPER;
			break;
			
			case COINGENERATOR:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_COINGENERATOR;
			break;
			
			case XPGENERATOR:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_XPGENERATOR;
			break;
			
			case FREEZER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_FREEZER;
			break;
			
			case SHIELD:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_SHIELD;
			break;
			
			case DEFLECTOR:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_DEFLECTOR;
			break;
			
			case DAMAGEMULTIPLIER:
				stech=ResearchController.TResearchType.RESEARCH_TOWER_DAMAGEMULTIPLIER;
			break;
		}
		
		return stech;
	}
	
	private LinkedList<TowerType.TTowerType> getDisbabledTowers()
	{
		return DisbabledTowers;
	}
	
	void setRankcontroller(RankController rankcontroller)
	{
		this.rankcontroller = rankcontroller;
	}
	
	private void setDisbabledTowers(LinkedList<TowerType.TTowerType> disbabledTowers)
	{
		DisbabledTowers = disbabledTowers;
	}
	
	/**
	 * A tower is disabled when the current level blocks it or when the local player's research
	 * does not yet include it at CurrentLevel. A research lock found here is appended to
	 * DisbabledTowers, so later calls find it in the list directly.
	 */
	public boolean isDisabledTower(TTowerType tw)
	{
		boolean result=false;
		
		result=DisbabledTowers.contains(tw);
		
		if (!result)
		{
			if (getDataController()!=null && getDataController().isLocalAdminDatasInitialized())
			{
				if (getDataController().getLocalAdminDatas().getResearchController()!=null)
				{
					result=!getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getSelectedTowerTech(tw),CurrentLevel);
					
					if (result) DisbabledTowers.add(tw);
				}
			}
		}
		
		return result || DisbabledTowers.contains(tw);
	}
	
	public RankController getRankcontroller()
	{
		return rankcontroller;
	}
	
	public Levelbonus getLevelbonus()
	{
		return levelbonus;
	}
		
	/**
	 * Unlike the other hint setters, toggling the tutorial saves immediately, though only locally.
	 */
	public void setInteractive_help_isenabled(
			boolean interactive_help_isenabled)
	{
		this.interactive_help_isenabled = interactive_help_isenabled;
		saveAdminDatas(false);
	}

	public void setInteractive_help_wavenum(boolean interactive_help_wavenum)
	{
		this.interactive_help_wavenum = interactive_help_wavenum;
	}

	public void setInteractive_help_enemynum(boolean interactive_help_enemynum)
	{
		this.interactive_help_enemynum = interactive_help_enemynum;
	}
	
	public void setInteractive_help_brutalenemynum(
			boolean interactive_help_brutalenemynum)
	{
		this.interactive_help_brutalenemynum = interactive_help_brutalenemynum;
	}

	public void setInteractive_help_lives(boolean interactive_help_lives)
	{
		this.interactive_help_lives = interactive_help_lives;
	}

	public void setInteractive_help_money(boolean interactive_help_money)
	{
		this.interactive_help_money = interactive_help_money;
	}
	
	public void setInteractive_help_tapstarttwice(
			boolean interactive_help_tapstarttwice)
	{
		this.interactive_help_tapstarttwice = interactive_help_tapstarttwice;
	}

	public void setInteractive_help_routesignal(boolean interactive_help_routesignal)
	{
		this.interactive_help_routesignal = interactive_help_routesignal;
	}
	
	public void setInteractive_help_startbuildhere(
			boolean interactive_help_startbuildhere)
	{
		this.interactive_help_startbuildhere = interactive_help_startbuildhere;
	}
	
	public void setInteractive_help_buildcannon(
			boolean interactive_help_buildcannon)
	{
		this.interactive_help_buildcannon = interactive_help_buildcannon;
	}
	
	public void setInteractive_help_buildcoingenerator(
			boolean interactive_help_buildcoingenerator)
	{
		this.interactive_help_buildcoingenerator = interactive_help_buildcoingenerator;
	}
	
	public void setInteractive_help_upgradehere(
			boolean interactive_help_upgradehere)
	{
		this.interactive_help_upgradehere = interactive_help_upgradehere;
	}
	
	public void setInteractive_help_startusebonuses(
			boolean interactive_help_startusebonuses)
	{
		this.interactive_help_startusebonuses = interactive_help_startusebonuses;
	}
	
	public void setInteractive_help_endingcrosshair(
			boolean interactive_help_endingcrosshair)
	{
		this.interactive_help_endingcrosshair = interactive_help_endingcrosshair;
	}
	
	public void setInteractive_help_obstacles(boolean interactive_help_obstacles)
	{
		this.interactive_help_obstacles = interactive_help_obstacles;
	}
	
	public BonusReinformentsController getBonusReinformentsController()
	{
		return bonusReinformentsController;
	}

	public int getWinningStreak()
	{
		return WinningStreak;
	}
	
	public int getLoosingStreak()
	{
		return LoosingStreak;
	}

}
