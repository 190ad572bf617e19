/*
 * Holds one hero's fixed combat stats and its changing progress: level, xp, a bought flag and a
 * count of bought upgrades. Level and xp are always derived through XpCost, using this hero's
 * friedchickencost and the HEROE upgrade type. When the save flag is set, each mutator saves the
 * local admin data and then recalculates unused fried chicken, in that order. The static helpers
 * price upgrade steps from the table, one step at a time or as a running total.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.XpCost;
import com.solvirio.microtowerdefense.battle.BulletType;
import com.solvirio.microtowerdefense.misc.Functions;

public class Heroe {

	// cost of each upgrade step; indexes past the end use the last entry
	private static int ChikenLegCost[] = new int[]{ 1,2,4,8,10,20,30,40,50,60,70,80,90,100,115,130,145,160,175,190,205,220,235,250,265,280,295,310,325,340,355,370,385,400,
		415,430,445,467,489,511,533,555,577,599,621,643,665,687,709,731,753,775,797,819,845,871,897,923,949,975,1001,1027,1053,1079,1105,1131,1157,1183,1209,1235,1261,
	1287,1313,1339,1365,1391,1417,1443,1469,1495,1521,1547,1573,1599,1625,1651,1677,1703,1729,1755,1781,1807,1833,1859,1885,1911,1937,1963,1989,2015,2041,2067,
	2093,2119,2145,2171,2197,2223,2249,2275,2301,2327,2353,2379,2405,2431,2457,2483,2500};
	
	/**
	 * Cost basis that every XpCost call below receives, so it scales how xp maps to levels for
	 * this hero; it never changes after construction.
	 */
	private final int friedchickencost;
	
	public int getFriedchickencost() {
		return friedchickencost;
	}

	/**
	 * Not a constructor argument, so a new hero starts at 0; only addUpgBuyed changes it.
	 */
	private int upgbuyed = 0;
	
	public BulletType.TTBulletType getBulletType(){
		return bullettype;
	}
	
	public int getUpgBuyed() {
		return upgbuyed;
	}


	private final BulletType.TTBulletType bullettype;
	/**
	 * Kept as an int; isBuyed counts only the value 1 as bought.
	 */
	private int buyed;
	private int level;
	private double xp;
	
	private final String Name;
	private final String Description;
	private final int hp;
	private final int damage;
	private final float splashdamage;
	private final float healnearby;
	private final float study_tempo;
	private final float speed;
	private final boolean er_teleport;
	private final boolean er_timetravel; 
	private final float strengthennearby;
	private final float repairnearby;
	private final float rof;
	private final int graphindex;

	
	/**
	 * The rate of fire is not passed in but derived from bullettype. The xp argument is a long and
	 * is stored widened to double.
	 */
	public Heroe(String Name,String Description,BulletType.TTBulletType bullettype,int level,int buyed,long xp,int friedchickencost
			,int hp,int damage,float splashdamage,float healnearby,float study_tempo,float speed,boolean er_teleport,boolean er_timetravel,
			float strengthennearby,float repairnearby,int graphindex){
		this.Name = Name;
		this.level = level;
		this.bullettype = bullettype;
		this.buyed = buyed;
		this.Description = Description;
		this.xp = xp;
		this.friedchickencost = friedchickencost;
		this.hp = hp;
		this.damage = damage;
		this.splashdamage = splashdamage;
		this.healnearby = healnearby;
		this.study_tempo = study_tempo;
		this.speed = speed;
		this.er_teleport = er_teleport;
		this.er_timetravel = er_timetravel;
		this.strengthennearby = strengthennearby;
		this.repairnearby = repairnearby;
		this.rof = Functions.getWeaponRof(bullettype);
		this.graphindex = graphindex;
	}
	
	/**
	 * A negative index costs 0, and any index past the end repeats the last entry. For example,
	 * index 3 gives 8 and index 500 gives 2500.
	 */
	public static long getUpgBuyedCost(int index){
		if(index<0)return 0;
		int res;
		if(index<ChikenLegCost.length)res = ChikenLegCost[index];
		else if(ChikenLegCost.length<=0){
			return 2500;
		}else res = ChikenLegCost[ChikenLegCost.length-1];
		return res;
	}
	
	/**
	 * Sums the step costs for indexes 0 to level-1. For example, level 3 gives 1+2+4 = 7, and
	 * level 0 or a negative level gives 0.
	 */
	public static long getUpgBuyedCostTotalIncremental(int level){
		long res = 0;
		for(int i = 0;i<level;i++){
			res += Heroe.getUpgBuyedCost(i);
		}
		return res;
	}
	
	/**
	 * The given amount is not added to the stored xp. It is converted whole into a level and a
	 * remainder, and both replace the stored level and xp.
	 */
	public void addXp(double xp,boolean save){
		XpCost.retrunxpdata localxp = XpCost.getLevelFromXpUnits(xp, friedchickencost, XpCost.TUpgradeType.HEROE);
		this.xp = localxp.xp;
		this.level = localxp.level;
		if(save)
		{
			getDataController().getLocalAdminDatas().saveAdminDatas(false);
			getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		}
	}
	
	private DataController getDataController() {
		return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller;
	}
	
	private double getNextLevelMissingXp(double xp){
		return XpCost.getNextLevelMissingXp(xp, friedchickencost, XpCost.TUpgradeType.HEROE);
	}
	
	
	/**
	 * With buynow, the hero's total xp plus the amount XpCost reports as missing for the next
	 * level, plus one, is handed to addXp. Saving then happens inside addXp, so the save branch
	 * here only runs when buynow is false.
	 */
	public void addUpgBuyed(int upgbuyed,boolean buynow,boolean save) {
		this.upgbuyed = upgbuyed;
		if(buynow){
			double totalxp = getTotalXp();
			addXp(totalxp+getNextLevelMissingXp(totalxp)+1,save);
		}else if(save)
		{
			getDataController().getLocalAdminDatas().saveAdminDatas(false);
			getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		}
		
	}

	public double getTotalXp() {
		return XpCost.getTotalXp(level, xp,friedchickencost,XpCost.TUpgradeType.HEROE);
	}
	
	/**
	 * Sets the level directly with xp fixed at 1, and never saves.
	 */
	public void setDebugLevel(int level){
		this.level = level;
		xp = 1;
	}

	public void setBuyed(int buyed,boolean save) {
		this.buyed = buyed;
		if(save)
		{
			getDataController().getLocalAdminDatas().saveAdminDatas(false);
			getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		}
	}

	public String getName() {
		return Name;
	}

	public String getDescription() {
		return Description;
	}

	public double getXp() {
		return xp;
	}

	public int getLevel() {
		return level;
	}

	public boolean isBuyed() {
		return buyed == 1;
	}

	public int getHp() {
		return hp;
	}

	public int getDamage() {
		return damage;
	}

	public float getSpeed() {
		return speed;
	}

	public float getRof() {
		return rof;
	}

	public int getGraphindex() {
		return graphindex;
	}


	
	
}
