/*
 * Holds the fixed stats of one tower kind and derives its in-battle numbers. The constructor reads
 * the global DataController, taking 5% off the base cost per level of the tower price research
 * upgrade and scaling HP by the current level. It also pushes the per-target damage bonuses into
 * the given bullet types and pre-builds the description lists. Upgrade costs, max HP, the
 * build-button label and description text are then computed from these stored values, with the
 * description lists cached per upgrade level.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.XpCost;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.misc.Functions;

import java.util.Collections;
import java.util.LinkedList;

public class TowerType
{
	public enum TTowerType
	{
		CANNON, //0
		GATLINGGUN, //1
		DOUBLECANNON, //2
		SHOTGUNTOWER, //3
		BOMBER, //4
		EBOMBER, //5
		OCTOGUN, //6
		TWINGATLINGGUN,//7
		LASER,//8
		NANO,//9
		ACID,//10
		GERICANNON,//11
		BEAM,//12
		ZAPPER,//13
		YZAPPER,//14
		COINGENERATOR,//15
		XPGENERATOR,//16
		FREEZER,//17
		SHIELD,//18
		DEFLECTOR,//19
		DAMAGEMULTIPLIER//20
	}
	/**
	 * Cached description lists, one per cost kind; the _level fields record the upgrade level each
	 * list was built for.
	 */
	private LinkedList<String> towerTypeTextCOIN=null;

	private LinkedList<String> towerTypeTextTIME=null;
	
	private int towerTypeTextCOIN_level=-1;
	
	private int towerTypeTextTIME_level=-1;

	private final TTowerType ID;
	public enum Rotable
	{ ROTABLE, NOT_ROTABLE };
	private final String name;
	private final Rotable rotable;
	
	private final int baseCost;
	private final int baseTimeCost;
	
	private final float basedeflection_percent;
	
	private final float baseshield_percent;
	
	private final float basexpgen;
	private final float basecoingen;
	
	private final BulletType bulletType;
	private final int baseROF;
	private final float baseRange;
	private final long baseHP;
	private final BulletType bulletTypeSecondary;
	private final UpgradeType[] UpgradeTowers;
	
	private final String shortdesc;
	
	private final LinkedList<Color> colorScheme;
	
	
	
	public TowerType(TTowerType ID, UpgradeType[] UpgradeTowers, String name,
			Rotable rotable, float baseRange, int baseCost, int baseTimeCost, BulletType bulletType,
			BulletType bulletTypeSecondary, String shortdesc, long baseHP, float damageBonusForCreatures,
			float damageBonusForEBL, float damageBonusForShips,
			float basedeflection_percent,float baseshield_percent,
			float basexpgen,float basecoingen,
			 Color[] colorScheme, BattleScreen gameScreen)
	{
		
		this.ID=ID;
		
		this.name = name;
		this.rotable=rotable;
		// Truncated to int: a cost of 200 at upgrade level 3 becomes (int)(200 * 0.85) = 170.
		this.baseCost = (int) (baseCost * (1.0F-getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_TowersIngamePrice).getLevel() * 0.05F));
		this.baseTimeCost = baseTimeCost;
		this.basedeflection_percent = basedeflection_percent;
		
		this.baseshield_percent=baseshield_percent;
		
		this.basexpgen=basexpgen;
		this.basecoingen=basecoingen;
		
		this.bulletType = bulletType;
		
		if(bulletType!=null)
		{
			this.baseROF = Functions.getWeaponRof(bulletType.gettBulletType());
		}
		else
		{
			this.baseROF=0;
		}
		
		
		this.baseRange = baseRange;
		// Truncated to int before widening: baseHP 400 at current level 10 gives 400 * 10 * 0.025
		// = 100.
		this.baseHP = (int)(getDataController().getLocalAdminDatas().getCurrentLevel() * baseHP * 0.025F);
		
		this.bulletTypeSecondary=bulletTypeSecondary;
		
		this.UpgradeTowers = UpgradeTowers;
		
		this.shortdesc=shortdesc;
		this.colorScheme = new LinkedList<Color>();
		Collections.addAll(this.colorScheme, colorScheme);
		
		if(this.bulletType!=null)
		{
			// This changes the passed BulletType objects themselves, not copies made here.
			this.bulletType.setBonuses(damageBonusForCreatures, damageBonusForEBL, damageBonusForShips);
		}
		if(this.bulletTypeSecondary!=null)
		{
			this.bulletTypeSecondary.setBonuses(damageBonusForCreatures, damageBonusForEBL, damageBonusForShips);
		}		

		// XPGENERATOR gets only a time-cost list, COINGENERATOR gets both lists, and every other
		// type gets only a coin list. These first lists are built for level 1, but the _level
		// fields stay -1, so the first getTowerTypeText call rebuilds them anyway.
		if(getID()!=TTowerType.XPGENERATOR)
		{
			towerTypeTextCOIN=initTowerTypeText(UpgradeType.UpgradeCostType.COIN, null, gameScreen);
			
		
		
			if(getID()==TTowerType.COINGENERATOR)
			{
				towerTypeTextTIME=initTowerTypeText(UpgradeType.UpgradeCostType.TIME, null, gameScreen);
			}
		}
		else
		{
			towerTypeTextTIME=initTowerTypeText(UpgradeType.UpgradeCostType.TIME, null, gameScreen);
		}

	}

	LinkedList<Color> getColorScheme()
	{
		return colorScheme;
	}
	
	/**
	 * The per-level factor is 2.2 × cost, or 1.1 × cost for SHIELD and DEFLECTOR; generators cost
	 * 0 from level 3 on. A damaged tower pays only the missing-health share, rounded up. For
	 * example, level 2 with cost 50 gives 220; at 75 of 100 HP that becomes ceil(220 × 0.25) = 55.
	 * At 0 HP the full amount applies.
	 */
	public int getUpgradeCost(int upgradelevel, int cost, float currenthp, float maxhp)
	{
		int upgradecost;
		if(getID()==TTowerType.COINGENERATOR || getID()==TTowerType.XPGENERATOR)
		{
			if(upgradelevel>=3)
			{
				upgradecost = 0; //ezek nem upgrade-olhatók...
			}
			else
			{
				upgradecost = (int)(((float)(upgradelevel))*2.2F*cost);
			}
		}
		else
		{
			if(getID()==TTowerType.SHIELD || getID()==TTowerType.DEFLECTOR)
			{
				upgradecost = (int)(((float)(upgradelevel))*1.1F*cost);
			}
			else
			{
				upgradecost = (int)(((float)(upgradelevel))*2.2F*cost);	
			}
		}
		if(currenthp<maxhp)
		{
			upgradecost = (int)(Math.ceil(upgradecost * (1.0F - (currenthp / maxhp ))));
		}

		return upgradecost;
		
	}
	
	int getXpCost(int upgradelevel)
	{
		return getXpCost(upgradelevel, getBaseCost());
	}
	
	private int getXpCost(int upgradelevel, int cost)
	{
		
		int upgradecost = (int)(((float)(upgradelevel)) * 2.2F * cost);
		

		
		return upgradecost;
		
	}
	
	/**
	 * Sums the full-price upgrade costs for levels 1 to upgradelevel-1, both at this type's base
	 * cost and at basePrice, and returns the base cost plus the difference. Passing HP 0 of 100
	 * keeps each cost unscaled. With baseCost 100, basePrice 80 and upgradelevel 3, the sums are
	 * 220+440 and 176+352, giving 660 + 100 - 528 = 232. A negative result falls back to the base
	 * cost.
	 */
	int getUpgradeCostDiff(int upgradelevel, int basePrice)
	{
		int cost1 = 0, cost2 = 0, i=0;
		
		while(i<upgradelevel-1)
		{
			i++;

			cost1 += getUpgradeCost(i, getBaseCost(), 0.0F, 100.0F);
			cost2 += getUpgradeCost(i, basePrice, 0.0F, 100.0F);
		}
		cost1 = cost1 + getBaseCost() - cost2;
		if(cost1 < 0)
		{
			cost1 = getBaseCost();
		}
		return cost1;
	}
	
	
	long calcMaxHP(TTowerType towerid, long baseHP, int upgradelevel)
	{
		XpCost.TUpgradeType upgradeType;
		// Shield-type towers grow HP on their own XpCost curve.
		if(towerid==TTowerType.SHIELD||towerid==TTowerType.DEFLECTOR)
		{
			upgradeType=XpCost.TUpgradeType.TOWERS_SHIELD;
		}
		else
		{
			upgradeType=XpCost.TUpgradeType.TOWERS;
		}
		
		long newMaxHP=(long)(XpCost.calcMaxHP(upgradelevel, baseHP, upgradeType)); 

		return newMaxHP;
		
	}
	
	/**
	 * Builds the description lines in this order: name, short description, signed damage bonuses,
	 * cost, maximum count, HP, ROF, then the damage, shield or deflection line and the area effect
	 * line. With a null tempTower, HP is shown for level 1. gameScreen is used only for the two
	 * generator types, and shortdesc must be non-null.
	 */
	private LinkedList<String> initTowerTypeText(UpgradeType.UpgradeCostType upgradecosttype, Tower tempTower, BattleScreen gameScreen)
	{
		//ide írd a dokumentációhoz szükséges szöveges leírásokat.
		
		LinkedList<String> operationslist = new LinkedList<String>();

		operationslist.add(getName());
		if(!getShortdesc().equals(""))
		{
			operationslist.add(getShortdesc());
		}
		
		if(getBulletType()!=null)
		{
			if(getBulletType().getAgCreatures()!=0)
			{
				// Only positive values get a "+" prefix, because negatives already print their own
				// minus sign: 0.25 shows as "+25.0%".
				operationslist.add( ((getBulletType().getAgCreatures()>0)?"" + "+" : "" ) + 
						getBulletType().getAgCreatures()*100F
						+ "% damage to creatures");
			}
			if(getBulletType().getAgEBL()!=0)
			{
				operationslist.add(((getBulletType().getAgEBL()>0)?"" + "+" : "" ) +
						getBulletType().getAgEBL()*100F
						+ "% damage to kwargs");
			}
			if(getBulletType().getAgShips()!=0)
			{
				operationslist.add(((getBulletType().getAgShips()>0)?"" + "+" : "" ) +
						getBulletType().getAgShips()*100F
						+ "% damage to ships");
			}
			
		}
		
		String x="Cost: ";
		if(upgradecosttype==UpgradeType.UpgradeCostType.COIN)
		{
			x=x + getBaseCost() + " coins";
		}
		else
		{
			x=x + getBaseTimeCost() + " seconds";
		}
		operationslist.add(x);
		
		if(getID()==TTowerType.COINGENERATOR || getID()==TTowerType.XPGENERATOR)
		{
			operationslist.add("Maximum number: " + gameScreen.getmax_coingennum());
		}
		else
		{
			if(getID()==TTowerType.SHIELD)
			{
				operationslist.add("Maximum number: 1");
			}
			else
			{
				operationslist.add("Maximum number: 3");
			}
		}
		if(tempTower!=null)
		{
			operationslist.add("HP: " + calcMaxHP(getID(), getBaseHP(), tempTower.getUpgradelevel()));
		}
		else{
			operationslist.add("HP: " + calcMaxHP(getID(), getBaseHP(), 1));
		}
		
		// The five non-firing types (SHIELD, DEFLECTOR, the two generators and DAMAGEMULTIPLIER)
		// show no ROF line.
		if(getID()!=TTowerType.DEFLECTOR && getID()!=TTowerType.SHIELD
				&& getID()!=TTowerType.COINGENERATOR && getID()!=TTowerType.XPGENERATOR && getID()!=TTowerType.DAMAGEMULTIPLIER)
		{
			operationslist.add("ROF: " + getBaseROF());
		}
		
		if(getID()!=TTowerType.COINGENERATOR && getID()!=TTowerType.XPGENERATOR  && getID()!=TTowerType.DAMAGEMULTIPLIER)
		{
			if(getID()==TTowerType.DEFLECTOR)
			{
				operationslist.add("Deflection: " + basedeflection_percent + "%");
			}
			else
			{
				if(getID()==TTowerType.SHIELD)
				{
					operationslist.add("Shield: " + baseshield_percent + "%");
				}
				else
				{
					if(getBulletType()==null)
					{
						operationslist.add("Damage: " + 0);
					}
					else
					{
						if (getID()== TTowerType.FREEZER)
						{
							operationslist.add("Freezetime: " +  getBulletType().getMinMaxString(tempTower, ResourceController.UnitType.CREATURE,false));
						}
						else
						{
							operationslist.add("Damage: " +  getBulletType().getMinMaxString(tempTower, ResourceController.UnitType.CREATURE,false));
						}
					}
					
				}
			}
			
			// Area effect is left out for SHIELD and DEFLECTOR; generators and DAMAGEMULTIPLIER
			// never reach this point.
			if(getID()!=TTowerType.SHIELD && getID()!=TTowerType.DEFLECTOR)
			{
				if(getBulletType()==null)
				{
					operationslist.add("Area effect: " + 0);					
				}
				else
				{
					operationslist.add("Area effect: " + (int)(getBulletType().getBaseDamageRange()));
				}
			}
		}
		return operationslist;
	}
	
	int getBaseROF()
	{
		return baseROF;
	}
	
	long getBaseHP()
	{
		return baseHP;
	}
	
	float getBaseRange()
	{
		return baseRange;
	}

	public int getBaseCost()
	{
		return baseCost;
	}
	
	/**
	 * Because && binds tighter than ||, non-generator types always take the first branch, while
	 * generators take it only below the generator cap. At or over the cap, generators show "MAX
	 * n". In the first branch, a disabled tower shows "DIS", a maxed one shows its cap, and
	 * otherwise the discounted cost is shown.
	 */
	String getBaseCostText(BattleScreen gameScreen)
	{
		if(getID()!=TTowerType.COINGENERATOR && getID()!=TTowerType.XPGENERATOR
				|| 	gameScreen.getCoinGeneratorNum()<gameScreen.getmax_coingennum())
		{
			if(getDataController().getLocalAdminDatas().isDisabledTower(getID()))
			{
				return "DIS";
			}
			else
			{
				if(gameScreen.isMaxed(this, false))
				{
					if(getID()==TTowerType.SHIELD)
					{
						return "MAX 1";
					}
					else
					{
						return "MAX 3";
					}
				}
				else
				{
					return baseCost + "";			
				}
			}
		}
		else
		{
			return "MAX " + gameScreen.getmax_coingennum();
		}
		
	}
	
	int getBaseTimeCost()
	{
		return baseTimeCost;
	}
	
	public BulletType getBulletType()
	{
		return bulletType;
	}
	
	BulletType getBulletTypeSecondary()
	{
		return bulletTypeSecondary;
	}
	

	public String getName()
	{
		return name;
	}
	
	public Rotable getRotable()
	{
		return rotable;
	}
	
	public TTowerType getID()
	{
		return ID;
	}

	public UpgradeType[] getUpgradeTowers()
	{
		return UpgradeTowers;
	}
	
	private String getShortdesc()
	{
		return shortdesc;
	}
	
	float getBaseShield_percent()
	{
		return baseshield_percent;
	}
	
	float getBaseXpGen()
	{
		return basexpgen;
	}
	
	float getBaseCoingen()
	{
		return basecoingen;
	}
	
	float getBasedeflection_percent()
	{
		return basedeflection_percent;
	}
	
	/**
	 * Rebuilds a cached list only when the requested level differs from the level it was built
	 * for. Another tower at the same level therefore receives the same list object.
	 */
	LinkedList<String> getTowerTypeText(UpgradeType.UpgradeCostType upgradecosttype, Tower tempTower, BattleScreen gameScreen)
	{
		int level;
		if(tempTower!=null)
		{
			level=tempTower.getUpgradelevel();
		}
		else
		{
			level=1;
		}
		if(upgradecosttype==UpgradeType.UpgradeCostType.COIN)
		{
			if(towerTypeTextCOIN==null||(level)!=towerTypeTextCOIN_level)
			{
				towerTypeTextCOIN=initTowerTypeText(UpgradeType.UpgradeCostType.COIN, tempTower, gameScreen);
				if(tempTower!=null)
				{
					towerTypeTextCOIN_level=tempTower.getUpgradelevel();
				}
				else
				{
					towerTypeTextCOIN_level=1;
				}
			}
			return towerTypeTextCOIN;
		}
		else
		{
			if(towerTypeTextTIME==null||(level)!=towerTypeTextTIME_level)
			{
				towerTypeTextTIME=initTowerTypeText(UpgradeType.UpgradeCostType.TIME, tempTower, gameScreen);
				if(tempTower!=null)
				{
					towerTypeTextTIME_level=tempTower.getUpgradelevel();
				}
				else
				{
					towerTypeTextTIME_level=1;
				}
			}
			return towerTypeTextTIME;
		}
		
	}
	
	
	private DataController getDataController()
	{
		// Reads the global instance through the application listener, so it must be a
		// MicroTowerDefense.
		return ((MicroTowerDefense)(Gdx.app.getApplicationListener())).datacontroller;
	}
}
