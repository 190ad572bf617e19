/*
 * Simulates one placed tower in a battle: its hit points, shielding, repair, acid damage,
 * experience and upgrades, its targeting and firing, and the drawing of its sprites, bars and
 * overlays. BattleScreen drives it through ProcessNextFrame. Each pass advances the timers,
 * refreshes neighbour effects from the battle's damage-multiplier, heal and shield tower lists,
 * and picks a target through the grid cache. It then spawns pooled bullets or applies beam and
 * gatling damage directly. Type changes go through upgradeToTower and level changes through
 * setUpgradelevel; both recompute range, max HP and the xp target while keeping the HP already
 * lost. Most draw methods only read this state, but drawRepair also counts down the repair
 * indicator and the two shape drawers clear their one-shot flags.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController.UnitType;
import com.solvirio.microtowerdefense.battle.BulletType.CalcDamageType;
import com.solvirio.microtowerdefense.battle.BulletType.TTBulletType;
import com.solvirio.microtowerdefense.battle.TowerType.TTowerType;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

/**
 * Rotation, range, animation and target state live in GraphObject and are set through its setters;
 * hp, xp, level and the support effects are kept here.
 */
public class Tower extends GraphObject {
	/**
	 * Type held before the last upgradeToTower, a one-step history used to tell when a timed
	 * change goes back to it.
	 */
	private TowerType prevtowerType;
	private int upgradelevel;
	private final BattleScreen battle;
	private boolean isRepairing = false;
	/**
	 * Set by updateStatus so that the next ProcessNextFrame pass refreshes neighbour effects at
	 * once instead of waiting for update_downcounter.
	 */
	private boolean forceupdatestatus = false;

	/**
	 * Sets up a level-1 tower centred at posx,posy in game units, with mapX,mapY as its grid cell;
	 * max HP is computed after the level is set and hp starts full.
	 */
	public Tower(BattleScreen battle, TowerType towerType, int posx, int posy, int mapX, int mapY) {
		this.battle = battle;
		damagemultiply = 1;
		ishealrepair_boost = false;
		setSpeed(0.5f);
		repairing_minttime = 0;
		medalposition = 0;
		setSounddowncounter(0);
		setSpeedmodifier_obj();
		shielddivide = 1;
		update_downcounter = 0;
		damage_mod = 0;
		acid_frame = 0;
		acid_damage = 0;
		// Each smoke angle adds up to 179 degrees to a different offset (0, 180, 90, 270), so one
		// tower's puffs spread in different directions and vary between towers.
		smokeangle1 = (int) (Math.random() * 180);
		smokeangle2 = (int) (Math.random() * 180) + 180;
		smokeangle3 = (int) (Math.random() * 180) + 90;
		smokeangle4 = (int) (Math.random() * 180) + 270;
		// Types that never turn; ProcessNextFrame lets these fire without aiming first.
		setFixedrotation(towerType.getID() == TowerType.TTowerType.OCTOGUN
				|| towerType.getID() == TowerType.TTowerType.SHIELD
				|| towerType.getID() == TowerType.TTowerType.DAMAGEMULTIPLIER
				|| towerType.getID() == TowerType.TTowerType.ZAPPER
				|| towerType.getID() == TowerType.TTowerType.YZAPPER
				|| towerType.getID() == TowerType.TTowerType.FREEZER
				|| towerType.getID() == TowerType.TTowerType.DEFLECTOR
				|| towerType.getID() == TowerType.TTowerType.XPGENERATOR
				|| towerType.getID() == TowerType.TTowerType.COINGENERATOR);
		this.towerType = towerType;
		setChangedowncounter(0);
		xp = 0;
		showhp = 0;
		showrangedowncounter = 0;
		showshielddowncounter = 0;
		// Must come after the towerType assignment, since setUpgradelevel reads the type for
		// range, xp target, upgrade text and HP.
		setUpgradelevel(1);
		xpnextlevel = getTowerType().getXpCost(getUpgradelevel());
		afterFireCooldown = 0;
		// A random start between 0 and 29 staggers the first target search of towers built at the
		// same time.
		procframe = (int) (Math.random() * 30);
		stateTime = 0;
		max_hp = getTowerType().calcMaxHP(getTowerType().getID(), getTowerType().getBaseHP(), getUpgradelevel());
		max_hpnextlevel = getTowerType().calcMaxHP(getTowerType().getID(), getTowerType().getBaseHP(), getUpgradelevel() + 1);
		hp = max_hp;
		// 32 game units per range step, so a base range of 3 gives 96.
		setRange((int) (32.0f * towerType.getBaseRange()));
		rof = towerType.getBaseROF();
		rofcounter = 0;
		setRotationForcedAll(0);
		upgradeValue = 0;
		this.mapX = mapX;
		this.mapY = mapY;
		setX(posx);
		setY(posy);
		// A 32 by 32 box centred on the tower, used to place the base sprite and the change clock.
		xl = posx - 16;
		xr = posx + 16;
		yt = posy - 16;
		yb = posy + 16;
		zapperEnemies = new LinkedList<>();
		zapperBullets = new LinkedList<>();
		setRadius(32.0f, false, true);
		UpgradeText = initUpgradeText();
		updateStatus();
		initTowerGraph();
	}

	/**
	 * Returns is tower boosted by a heal pad, usually repair rate
	 * @return
	 */
	public boolean isHealrepair_boost() {
		return ishealrepair_boost;
	}

	private float damagemultiply;

	/**
	 * Stacks an acid effect. The duration is jittered to 90–110 percent of frames and only
	 * lengthens the current one. Each hit adds its damage to the acid strength, capped at five
	 * times that hit's damage. Example: hits of 10 give 10, 20, 30, 40, 50 and then stay at 50; a
	 * later hit of 4 adds nothing because 50 already exceeds 20.
	 */
	public void addAcidDamage(float frames,double damage)
	{	frames=(float)(0.9f*frames+frames*0.2f*Math.random());
		acid_frame=acid_frame>frames?acid_frame:frames;
		if (acid_damage<damage*5) {acid_damage+=damage;
		if (acid_damage>damage*5) acid_damage=damage*5;}

	}
	private boolean ishealrepair_boost;
	/**
	 * Keeps the repair indicator showing after repair ends; set to 60 when a repair starts and
	 * counted down by drawRepair.
	 */
	private float repairing_minttime;
	private int killnum=0;
	/**
	 * Remaining death delay of a destroyed tower; stays 0 until hp reaches 0 and is then counted
	 * down by 100 per unit of frametime.
	 */
	private float delayeddeath=0;
	private int medalposition;
	/**
	 * Countdown that limits smoke to one emission per unit of frametime.
	 */
	private float smokeeffect=0;
	public int getMedalPosition() {
		return medalposition;
	}

	public void setMedalPosition(int medalposition) {
		this.medalposition = medalposition;
	}

	/**
	 * Multiplier applied to ALL damage - the more shielddivide approaches 0 the more shield
	 */
	private float shielddivide;
	/**
	 * One-shot flag: drawRedShapes draws the range circle once and clears it, so a caller sets it
	 * on every frame it wants the circle.
	 */
	private boolean drawrange=false;
	private boolean drawshield=false;


	private float TmpRange=0;
/**
 * Time since the current shot began, compared with the firing animation's frame duration to end
 * the firing state.
 */
private float firing_frame=0;
	private TextureRegion towerSprite=null;
	private Animation<TextureRegion> towerAnimation=null;
	private Animation<TextureRegion> firingAnimation=null;
	private Animation<TextureRegion> coolingAnimation=null;
	/**
	 * Optional base sprite under the turret; only the acid and cannon-style types get one.
	 */
	private Sprite towerbase=null;
	/**
	 * Countdown to the next neighbour refresh, lowered by 100 per unit of frametime.
	 */
	private float update_downcounter;

	public void setDrawRange(boolean draw)
	{drawrange=draw;
	}

/**
 * Fractional damage carried between hits, so shielded damage below one point still adds up.
 */
private double damage_mod;
/**
 * Remaining acid ticks, lowered by one per ProcessNextFrame pass rather than by elapsed time.
 */
private float acid_frame;
/**
 * Acid strength; each pass removes acid_damage times frametime over 100 from hp.
 */
private double acid_damage;
private final int smokeangle1;
private final int smokeangle2;
private final int smokeangle3;
private final int smokeangle4;

	public void incKillNum()
	{killnum++;}

/**
 * Drops the enemy as target when it is the current one; the zapper list is then emptied entirely,
 * so every zapper link of this tower ends, not only the one to this enemy.
 */
public void clearDestenemy(GraphObject enemy)
{if (getTowerDestEnemy()==enemy) this.setTowerDestEnemy(null,this);
 this.zapperEnemies.remove(enemy);
 this.zapperEnemies.clear();
}
	/**
	 * Turns the tower into newtype. A TIME cost needs no money and starts a wait of upcost times
	 * 100 counter units, during which ProcessNextFrame skips generation, status refresh and
	 * firing. A COIN cost is checked against battle money, taken from it and added to the sell
	 * basis. Each successful change gives the battle 50 xp. The level is kept, so range keeps its
	 * level factor, while max HP and the xp target are recomputed for the new type.
	 */
	public void upgradeToTower(TowerType newtype, int upcost, UpgradeType.UpgradeCostType costtype) {
	   if (costtype== UpgradeType.UpgradeCostType.TIME || battle.getMoney() >= upcost) {
			battle.increaseXp(50);
		   if (costtype== UpgradeType.UpgradeCostType.COIN) {
			   upgradeValue +=upcost;
			   battle.decreaseMoney(upcost);
		   }
		   // Saved so that the timed-change test below can see whether this change returns to the
		   // type held before the previous change.
		   TowerType oldprevtype = prevtowerType;
		   prevtowerType =towerType;
			towerType =newtype;
			isoctogun = towerType.getID() == TowerType.TTowerType.OCTOGUN;
		   setRange((int)(32.0f*towerType.getBaseRange()*(1+(getUpgradelevel()-1)*0.4f)));
			// The continuous-fire types start without a target carried over from the old type.
			if ((towerType.getID() == TowerType.TTowerType.TWINGATLINGGUN
					|| towerType.getID() == TowerType.TTowerType.GATLINGGUN
					|| towerType.getID() == TowerType.TTowerType.BEAM
			) && getTowerDestEnemy()!=null
			)   clearDestenemy(getTowerDestEnemy());
		   rof = towerType.getBaseROF();
			// switching back to the previous type while a timed change is running cancels the wait
			if (costtype==UpgradeType.UpgradeCostType.TIME) if (getChangedowncounter()>0 && oldprevtype.getID() == towerType.getID()) setChangedowncounter(0); else setChangedowncounter(upcost*100);
		   setFixedrotation(towerType.getID() == TowerType.TTowerType.OCTOGUN
				   || towerType.getID() == TowerType.TTowerType.SHIELD
				   || towerType.getID() == TowerType.TTowerType.DAMAGEMULTIPLIER
				   || towerType.getID() == TowerType.TTowerType.ZAPPER
				   || towerType.getID() == TowerType.TTowerType.YZAPPER
				   || towerType.getID() == TowerType.TTowerType.FREEZER
				   || towerType.getID() == TowerType.TTowerType.DEFLECTOR
				   || towerType.getID() == TowerType.TTowerType.XPGENERATOR
				   || towerType.getID() == TowerType.TTowerType.COINGENERATOR);
		   // Non-turning types are reset to rotation 0 so the old type's heading does not stay on
		   // the new sprite.
		   if (isFixedrotation())
			   setRotationForcedAll(0);
		   UpgradeText = initUpgradeText();
		   // HP lost is carried over rather than the HP fraction: 40 lost from a max of 100, with
		   // a new max of 150, leaves 110.
		   double hplost = max_hp - hp;
		   max_hp = getTowerType().calcMaxHP(getTowerType().getID(), getTowerType().getBaseHP(), getUpgradelevel());
		   max_hpnextlevel = getTowerType().calcMaxHP(getTowerType().getID(), getTowerType().getBaseHP(), getUpgradelevel() + 1);
		   int oldxpnextlevel = xpnextlevel;
		   xpnextlevel = getTowerType().getXpCost(getUpgradelevel());
		   // xp keeps its share of the target, so 30 of 60 becomes 50 of 100.
		   xp *= (float) xpnextlevel / oldxpnextlevel;
		   hp = max_hp - hplost;
		   showshielddowncounter = 0;
		   // Sprites are chosen after towerType changes; updateStatus then forces a neighbour
		   // refresh on the next pass.
		   initTowerGraph();
		   updateStatus();
		   battle.getBattleGuiController().updatePos();
		   battle.refeshText();
	   }
	}
/**
 * Looks the type up by id in the battle's type table; without a battle nothing is set.
 */
public void setPrevTowerType(TTowerType towertype) {if (battle!=null) prevtowerType =battle.getTowerType(towertype);}
/**
 * Falls back to, and stores, the current type when no change has happened yet.
 */
public TowerType getPrevTowerType() {if (prevtowerType==null)  prevtowerType =towerType; return prevtowerType;}
	private TowerType towerType;
	public TowerType getTowerType() {
		return towerType;
	}
	private double xp;
	public long getXp() { return (long)xp;}
public int getFlashSeed() {
	return flashseed;
}

private int getXpnextlevel() {
	return xpnextlevel;
}

private int xpnextlevel;
	private LinkedList<String> UpgradeText;
	
	private float showhp;
	private float showshielddowncounter;
	private float showrangedowncounter;
	/**
	 * Builds the upgrade tooltip for the next level. When the type has a bullet type, freezers
	 * list freeze time and damage, damage multipliers list nothing extra and others list damage.
	 * Only types without a bullet type list deflector or shield values, and only when they would
	 * change. Range is listed only when it grows, HP always. The list is rebuilt by
	 * setUpgradelevel and upgradeToTower, not on each read.
	 */
	private LinkedList<String> initUpgradeText()
	{LinkedList<String> result=new LinkedList<>();
		result.add("Upgrade to level "+(getUpgradelevel()+1));
		if (getTowerType().getID()== TTowerType.COINGENERATOR) result.add("Generates coin faster");
 		if (getTowerType().getID()== TTowerType.XPGENERATOR) result.add("Generates xp faster");
		result.add("Cost: "+getUpgradeCost()+" coins.");
		if (getTowerType().getBulletType()!=null)
		 	if (getTowerType().getID()== TTowerType.FREEZER) {result.add("New freezetime: "+getTowerType().getBulletType().getMinMaxStringNextLevel(this, UnitType.CREATURE, false));
				result.add("New damage: " + getTowerType().getBulletType().getMinMaxStringNextLevel(this, UnitType.CREATURE,false));}
			else if (getTowerType().getID() == TTowerType.DAMAGEMULTIPLIER) {} else result.add("New damage: " + getTowerType().getBulletType().getMinMaxStringNextLevel(this, UnitType.CREATURE,false));
			else if (getTowerType().getID()== TTowerType.DEFLECTOR )
			{if (getDeflectionNextLevel()!=getDeflection2()) result.add("New deflection: "+getDeflectionNextLevel());
			} else
			if (getTowerType().getID()== TTowerType.SHIELD )
			{if (getShieldNextLevel()!=getShield()) result.add("New deflection: "+getShieldNextLevel());
			}
		if (getRangeNextLevel()!=getRange()) result.add("New range: "+getRangeNextLevel());
		result.add("New HP: "+getMax_hpNextLevel());
		
		return result;}
/**
 * Always credits the battle's xp. Coin and xp generators at level 3 or more gain no tower xp, and
 * their xp and target are set to 0. Other towers add the xp and then level up as often as it
 * allows.
 */
public void increaseXP(float xpamount)
{battle.increaseXp(xpamount);
 if (!((towerType.getID() == TowerType.TTowerType.COINGENERATOR || towerType.getID() == TowerType.TTowerType.XPGENERATOR) && getUpgradelevel()>=3)) {xp+=xpamount;
// A large gain can cover several targets; the loop stops at the first target not met, or after 41
// level-ups.
for (int i=0;i<=40;i++) {if (isLevelUpgradeAbleWithXP()==false) break; levelUpgradeWithXP();}};
 if ((towerType.getID() == TowerType.TTowerType.COINGENERATOR || towerType.getID() == TowerType.TTowerType.XPGENERATOR) && getUpgradelevel()>=3)
 {xp=0;
  xpnextlevel=0;
 }
}
	@Override
	public float getX() {
		return x;
	}
	@Override
	public float getY() {
		return y;
	}
	public int getUpgradeValue() {
		return upgradeValue;
	}
public void setUpgradeValue(int upval) {
	upgradeValue =upval;
	}
	private int upgradeValue;

	/**
	 * Sets the upgradelevel and adjusts other attributes
	 * @param level
	 */
	public void setUpgradelevel(int level)
	{upgradelevel=level;
	 // Range grows by 40 percent of base per level above 1: a base of 3 gives 96 at level 1, 134
	 // at level 2 and 172 at level 3.
	 setRange((int)(32.0f*towerType.getBaseRange()*(1+(level-1)*0.4f)));
	 xpnextlevel=getTowerType().getXpCost(getUpgradelevel());
	 UpgradeText = initUpgradeText();
	   // Keeps the absolute HP lost across the new max, so a level-up raises current HP by the max
	   // HP gain.
	   double hplost = max_hp - hp;
	   max_hp = getTowerType().calcMaxHP(getTowerType().getID(), getTowerType().getBaseHP(), getUpgradelevel());
	   max_hpnextlevel = getTowerType().calcMaxHP(getTowerType().getID(), getTowerType().getBaseHP(), getUpgradelevel() + 1);
	   hp=max_hp-hplost;}
public void setHp(long hp1) {
	hp=hp1;
	}
public void setMaxHp(long maxhp1) {
	max_hp=maxhp1;
	}
public void setXp(long xp1) {
	xp=xp1;
	}
public void setKillNum(int killnum1) {
	killnum=killnum1;
	}
/**
 * Fraction of HP left, from 0 to 1; it chooses the HP bar colour and sets its width.
 */
private float getHppercent() {
	return (float) ((float) hp / max_hp);
}
public double getMax_hp()
{return max_hp;}
 private double max_hp;
private double getMax_hpNextLevel()
{return max_hpnextlevel;}

private double max_hpnextlevel;
	public int getUpgradelevel()
	{return upgradelevel;}
	
	/**
	 * Price of the next level, computed by the tower type from level, base cost, current xp and xp
	 * target.
	 */
	public int getUpgradeCost()
{return getTowerType().getUpgradeCost(getUpgradelevel(), getTowerType().getBaseCost(), getXp(), getXpnextlevel());
}
	/**
	 * A deflected hit gives 50 xp through increaseXP and shows the shield circle for 3 units of
	 * frametime, at 100 counter units per unit.
	 */
	public void deflectionSuccessful()
	{increaseXP(50);
	 showshielddowncounter=300;
	}

	/**
	 * Base rate-of-fire value from the type; resetRofCounter jitters the reload around it.
	 */
	private int rof;
	/**
	 * Reload countdown, lowered by 100 per unit of frametime; firing waits until it reaches 0.
	 */
	private double rofcounter;    //rate of fire
	
	/**
	 * Generators at level 3 or more never level up with xp.
	 */
	private boolean isLevelUpgradeAbleWithXP()
	{if ((towerType.getID() == TowerType.TTowerType.COINGENERATOR
		|| towerType.getID() == TowerType.TTowerType.XPGENERATOR) && getUpgradelevel()>=3) return false;
	 return xp>=xpnextlevel;}
	/**
	 * The same level-3 limit for generators applies when paying with money.
	 */
	public boolean isLevelUpgradeAbleWithMoney()
	{if ((towerType.getID() == TowerType.TTowerType.COINGENERATOR
			|| towerType.getID() == TowerType.TTowerType.XPGENERATOR) && getUpgradelevel()>=3) return false;
return battle.getMoney()>=getUpgradeCost();}

	public LinkedList<GraphObject> getZapperEnemies() {
		return zapperEnemies;
	}

	/**
	 * Enemies a zapper is linked to; its size is capped by getZapperMaxEnemies, and the list is
	 * passed to the grid search.
	 */
	private final LinkedList<GraphObject> zapperEnemies;
	/**
	 * Bullets created for those links, added in the same order as zapperEnemies.
	 */
	private final LinkedList<Bullet> zapperBullets;
	private final int mapX;
	private final int mapY;
	private final int xl;
	private final int xr;
	private final int yt;
	private final int yb;

	/**
	 * Buys the next level for a living tower and gives the battle 50 xp. The cost is read twice
	 * before setUpgradelevel changes the level, so the amount added to the sell basis equals the
	 * amount paid. Tower xp then restarts at 0.
	 */
	public void levelUpgradeWithMoney()
	{if (isAlive())
		if (isLevelUpgradeAbleWithMoney())
	{battle.increaseXp(50);
		battle.addUpMovingLevelUp(this.getX(), this.getY());
		upgradeValue +=getUpgradeCost();
	 battle.decreaseMoney(getUpgradeCost());
	 setUpgradelevel(getUpgradelevel()+1);
	 xp=0;
	 battle.refeshText();
    } else return;
	}
	/**
	 * Spends xp on one level. The target met is subtracted so any surplus carries over, and the
	 * current upgrade price is added to the sell basis without taking money.
	 */
	private void levelUpgradeWithXP()
	{if (isAlive())
	  if (isLevelUpgradeAbleWithXP()) {
		 battle.addUpMovingLevelUp(this.getX(), this.getY());
		 xp -= xpnextlevel;
		 upgradeValue+=getUpgradeCost();
		 setUpgradelevel(getUpgradelevel() + 1);
		 battle.refeshText();

	 }
	}

	/**
	 * Refund is 70 percent of base cost plus recorded upgrade spending, truncated: a base of 100
	 * with 150 in upgrades gives 175.
	 */
	public int getSellValue()
	{return (int) ((getUpgradeValue()+getTowerType().getBaseCost())*0.7);
	}
	/**
	 * shieldvisible is set to 60 by decreaseHp whenever a shield reduces a hit.
	 */
	public boolean isDrawYellowShape() {
		return shieldvisible >0;
	}
	/**
	 * Only towers with a range show this circle, and only when flagged for this frame or while
	 * showrangedowncounter runs.
	 */
	public boolean isDrawRedShape() {
		return getRange()>0 && (drawrange || showrangedowncounter >0);
	}

	/**
	 * Uses the range radius; it shows after a deflection or when drawshield is set.
	 */
	public boolean isDrawCyanShape() {
		return getRange()>0 && (drawshield|| showshielddowncounter >0);
	}
	
	/**
	 * Draws the range sprite stretched to a square of twice the range around the tower, then
	 * clears the one-shot flag.
	 */
	public void drawRedShapes(SpriteBatch spriteBatch)
	{if (isDrawRedShape())
		{
			drawrange=false;
			spriteBatch.draw(getRangeSprite(),this.getX()-getRange(),this.getY()-getRange(),2*getRange(),2*getRange());
		}
	}

	/**
	 * Draws the same square as drawRedShapes, then clears drawshield.
	 */
	public void drawCyanShapes(SpriteBatch spriteBatch)
	{if (isDrawCyanShape())
		{
			drawshield=false;
			spriteBatch.draw(getRangeSprite(),this.getX()-getRange(),this.getY()-getRange(),2*getRange(),2*getRange());
		}
	}

	/**
	 * Fits the base sprite to the 32 by 32 box, rotated by drawTowerRot; towers without a base
	 * draw nothing.
	 */
	public void drawBackground(SpriteBatch spriteBatch, int drawTowerRot)
	{if (towerbase!=null)
		{towerbase.setBounds(xl,yt,xr-xl,yb-yt);
		 towerbase.setRotation(drawTowerRot);
		 towerbase.draw(spriteBatch);}

	}

	/**
	 * showhp is set to 100 on damage or repair and falls by 10 per unit of frametime, so the bar
	 * stays about 10 units after the last hit.
	 */
	public boolean isDrawHpBar()
	{return getMax_hp()>0 && showhp>0;
	}
	/**
	 * Colour bands: above half is green, above a quarter up to half is yellow, a quarter or less
	 * is red; exactly one holds while the bar shows.
	 */
	private boolean isDrawHPGreen()
	{return isDrawHpBar() && getHppercent()>0.5;
	}
	public boolean isDrawHPYellow()
	{return isDrawHpBar() && getHppercent()>0.25 && getHppercent()<=0.5;
	}
	public boolean isDrawHPRed()
	{return isDrawHpBar() && getHppercent()<=0.25;
	}

	/**
	 * Converts a game distance to GUI units for the bar drawers.
	 */
	private float convdist(float in)
	{return battle.getBattleGuiController().ConvertGameDistToGuiDist(in);}
	/**
	 * The bar starts one graphic radius left of and above the centre in GUI space. At full HP it
	 * is two radii long, and it shrinks with the HP fraction; its height is the radius over 3.5.
	 * Example: radius 16 at 30 percent HP gives 9.6 game units.
	 */
	public void drawFilledBoxes_GREEN(SpriteBatch spriteBatch)
	{if (spriteBatch==null) return;
     if (isDrawHPGreen())
	{Vector3 vgui=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(getX(),getY(),0));
	 spriteBatch.draw(getResourceController().b5x5white,vgui.x-convdist(getRadiusGraph()),vgui.y+convdist(getRadiusGraph()),convdist(getRadiusGraph()*2*getHppercent()),convdist(getRadiusGraph()/3.5f));
	}
	}
	/**
	 * Same geometry as the green bar, used at a quarter of HP or less.
	 */
	public void drawFilledBoxes_RED(SpriteBatch spriteBatch)
	{if (spriteBatch==null) return;
	if (isDrawHPRed())
	{Vector3 vgui=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(getX(),getY(),0));
	spriteBatch.draw(getResourceController().b5x5white,vgui.x-convdist(getRadiusGraph()),vgui.y+convdist(getRadiusGraph()),convdist(getRadiusGraph()*2*getHppercent()),convdist(getRadiusGraph()/3.5f));
	}
	}
	/**
	 * Same geometry, used between a quarter and half HP.
	 */
	public void drawFilledBoxes_YELLOW(SpriteBatch spriteBatch)
	{if (spriteBatch==null) return;
     if (isDrawHPYellow())
	{Vector3 vgui=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(getX(),(int)getY(),0));
	 spriteBatch.draw(getResourceController().b5x5white,vgui.x-convdist(getRadiusGraph()),vgui.y+convdist(getRadiusGraph()),convdist(getRadiusGraph()*2*getHppercent()),convdist(getRadiusGraph()/3.5f));
	}
	}
	/**
	 * Draws the xp progress bar with no visibility check, offset -16 and -14 from the centre. Its
	 * full width is 32 game units at the target, so 15 of 60 xp gives 8.
	 */
	public void drawFilledBoxes_MAGENTA(SpriteBatch spriteBatch)
	{if (spriteBatch==null) return;
		Vector3 vgui=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(getX(),(int)getY(),0));
 	spriteBatch.draw(getResourceController().b5x5white,vgui.x-convdist(16),vgui.y-convdist(14),convdist(32/(float)xpnextlevel*(float)xp),convdist(2));
	}
	
	/**
	 * Picks the sprites for the current type: an optional base, firing and cooling animations for
	 * the two gatling types, and a body. The body is a texture region for most types or an
	 * animation otherwise. The old region and animation are cleared first so the previous body is
	 * not left showing.
	 */
	private void initTowerGraph() {
		towerbase =null;
		towerSprite=null;
		towerAnimation=null;
		switch (getTowerType().getID())
		{case ACID :towerbase = getResourceController().tower_acid_b; break;
		case CANNON:
		case DOUBLECANNON:
  	   case SHOTGUNTOWER:towerbase=getResourceController().tower_cannon_base;break;
		}

		firingAnimation=null;
		if (getTowerType().getID()!=TowerType.TTowerType.LASER)
		{
         if (getTowerType().getID()==TowerType.TTowerType.GATLINGGUN)
		 {
		  firingAnimation=getResourceController().tower_gatlinggun_f;
		 }
      else
      if (getTowerType().getID()==TowerType.TTowerType.TWINGATLINGGUN)
		  {
			  firingAnimation=getResourceController().tower_twingatlinggun_f;
		  }
		}
		coolingAnimation=null;
		 if (getTowerType().getID()==TowerType.TTowerType.GATLINGGUN) coolingAnimation=getResourceController().tower_gatlinggun_f_aft;
		 if (getTowerType().getID()==TowerType.TTowerType.TWINGATLINGGUN) coolingAnimation=getResourceController().tower_twingatlinggun_f_aft;
		setTextureRegion(null);
		setAnimation(null,WaveElement.UnitSizeType.SMALL,false,true);
		switch (getTowerType().getID()) {
			case ACID:
				towerSprite=getResourceController().tower_acid_cannon;
				break;
			case NANO:
				towerSprite=getResourceController().tower_nano_b;
				break;
			case GERICANNON:
				towerSprite=getResourceController().tower_gericannon_b;
				break;
			case BOMBER:
				towerSprite=getResourceController().tower_bomber_b;
				break;
			case EBOMBER:
				towerSprite=getResourceController().tower_ebomber_b;
				break;
			case DOUBLECANNON:
				towerSprite=getResourceController().tower_cannon2_b;
				break;
			case SHOTGUNTOWER:
				towerSprite=getResourceController().tower_shotgun_b;
				break;
			case COINGENERATOR:
				towerAnimation=getResourceController().tower_coingenerator;
				break;
			case SHIELD:
				towerSprite=getResourceController().tower_shield;
				break;
			case DEFLECTOR:
				towerSprite=getResourceController().tower_deflector;
				break;
			case DAMAGEMULTIPLIER:
				towerSprite=getResourceController().tower_damagemultiplier;
				break;
			case FREEZER:
				towerSprite=getResourceController().tower_freezer_b;
				break;
			case ZAPPER:
				towerSprite=getResourceController().tower_zapper_b;
				break;
			case XPGENERATOR:
				towerSprite=getResourceController().tower_xpgenerator;
				break;
			case LASER:
				towerSprite=getResourceController().tower_laser_b;
				break;
			case BEAM:
				towerSprite=getResourceController().tower_beam;
				break;
			case GATLINGGUN:
				towerSprite=getResourceController().tower_gatlinggunfaft1;
				break;
			case TWINGATLINGGUN:
				towerSprite=getResourceController().tower_twingatlinggunfaft1;
				break;
			case YZAPPER:
				towerSprite=getResourceController().tower_gravityzapper_b;
				break;
			case OCTOGUN:
				towerSprite=getResourceController().tower_octo_b;
				break;
			default:
				towerSprite=getResourceController().tower_cannon1_b;
				break;
		}

		// Types with no texture region, such as the coin generator, get the animation instead.
		if (towerSprite==null)
 	   {setAnimation(towerAnimation,WaveElement.UnitSizeType.SMALL,false,true);
       } else setTextureRegion(towerSprite);

	}
	
	/**
	 * While a timed type change runs, draws a translucent clock over the tower box and the
	 * remaining counter divided by 100, rounded up. It calls begin and end on both batches itself,
	 * so neither batch may already be begun. The colour is reset to white so later draws are not
	 * tinted.
	 */
	public void drawClock(SpriteBatch spriteBatch, BitmapFont myClockfont)
	{if (getChangedowncounter()>0)
		{Sprite clock=getResourceController().clock;
		 spriteBatch.begin();
		 spriteBatch.setColor(new Color(1,1,1,0.7f));
		 spriteBatch.draw(clock, xl, yt,(xr-xl)/2,(yb-yt)/2,xr-xl,yb-yt,1,1,0);
		 spriteBatch.setColor(Color.WHITE);
	 	 spriteBatch.end();
	 	 Vector3 vgui=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(getX(),(int)getY(),0));
		 myClockfont.setColor(Color.GREEN);
	 	 battle.getBattleGuiController().gettitleBatchGui().begin();
	 	 battle.getBattleGuiController().getGuitools().CenterText(vgui.x,vgui.y+getResourceController().getFontHeight(myClockfont)/2,""+(int)(Math.ceil(getChangedowncounter()/100)),myClockfont,battle.getBattleGuiController().gettitleBatchGui(),null);
		 battle.getBattleGuiController().gettitleBatchGui().end();
		}
	}
	
	/**
	 * Runs at most once per unit of frametime. Half HP or less emits one puff and a tenth or less
	 * a second; active acid adds two more, each at the tower's fixed angles.
	 */
	private void doSmoke(float deltaTime) {
		smokeeffect -=deltaTime;
		if (smokeeffect>0) return; else smokeeffect =1;
		if (hp<=max_hp/2.0) {
		battle.addSmokeParticle(getX(),getY(),smokeangle1);
		if(hp<=max_hp*0.1) battle.addSmokeParticle(getX(),getY(),smokeangle2);}
		if (acid_frame>0) {battle.addSmokeParticle(getX(),getY(),smokeangle3);
			               battle.addSmokeParticle(getX(),getY(),smokeangle4);};
	}

	/**
	 * True while a repair runs and during the linger period held in repairing_minttime.
	 */
	public boolean isRegenDraw()
	{return isAlive() && (isRepairing || repairing_minttime>0);}
	/**
	 * Draws the acid cloud as a 28.8-unit square centred on the tower while acid ticks remain.
	 */
	public void drawAcid(SpriteBatch spriteBatch)
	{if (!isAlive()) return;
	 if (acid_frame>0)
	 {Sprite test=getResourceController().bulletcloud_acid;
		 spriteBatch.setColor(Color.WHITE);
		 if (test!=null) {
			 spriteBatch.draw(test,this.getX()-14.4f,this.getY()-14.4f,0f,0f,28.8f,28.8f,1,1,0);
		 }
	 }
	}
		/**
		 * Draws the looping repair animation over the tower in GUI space. It also counts
		 * repairing_minttime down by 60 per unit of deltaTime, so the 60-unit linger lasts about
		 * one unit only while this is called every frame.
		 */
		public void drawRepair(SpriteBatch spriteBatch,float deltaTime)
	{				if (!(this.isRepairing || this.repairing_minttime>0)) return;
         if (!isAlive()) return;
		 if (repairing_minttime>0) { repairing_minttime -= deltaTime*60; }
	Animation<TextureRegion> thisani=getResourceController().repair;
	TextureRegion frame;
	// The frame comes from stateTime times 60, so the animation follows the tower's own clock.
	frame = thisani.getKeyFrame(stateTime*60,true);
	float shiftx=0-battle.getBattleGuiController().ConvertGameDistToGuiDist(16);	
	float shifty=0-battle.getBattleGuiController().ConvertGameDistToGuiDist(16);
	if(frame!=null) 
		 {Vector3 vgui=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(getX(),(int)getY(),0));
				 spriteBatch.draw(frame,vgui.x+shiftx, vgui.y+shifty,convdist(16),convdist(16),convdist(16)*2,convdist(16)*2,1,1,0);}
		 }

	public int getKillnum() {
		return killnum;	}
	
	/**
	 * Deflection percent grows by one per level above 1, capped at 99: a base of 20 at level 4
	 * gives 23.
	 */
	public float getDeflection2() {
		float value=getTowerType().getBasedeflection_percent()+getUpgradelevel()-1;
		if (value>99) value=99;
		return value;
}

/**
 * Shield percent grows by one per level above 1, capped at 80, so a neighbour's shielddivide
 * cannot fall below 0.2.
 */
public float getShield() {
	float value=getTowerType().getBaseShield_percent()+getUpgradelevel()-1;
	if (value>80) value=80;
	return value;
}

/**
 * Grows by one per level above 1, with no cap.
 */
public float getXpGen() {
	return getTowerType().getBaseXpGen()+getUpgradelevel()-1;
}

/**
 * Grows with the level, capped at 99: a base of 5 at level 2 gives 7.
 */
public float getCoinGen() {
	float value=getTowerType().getBaseCoingen()+getUpgradelevel()+1-1;
	if (value>99) value=99;
	return value;
}

	/**
	 * Shield value one level up, with the same cap, for the upgrade text.
	 */
	private float getShieldNextLevel() {
		float value=getTowerType().getBaseShield_percent()+getUpgradelevel()+1-1;
		if (value>80) value=80;
		return value;
	}

	/**
	 * Deflection one level up, with the same cap of 99, for the upgrade text.
	 */
	private float getDeflectionNextLevel() {
		float value=getTowerType().getBasedeflection_percent()+getUpgradelevel()+1-1;
		if (value>99) value=99;
		return value;
	}

	/**
	 * Requests a neighbour refresh on the next ProcessNextFrame pass.
	 */
	public void updateStatus() {
forceupdatestatus=true;
	}

	/**
	 * Heals 1 percent of max HP per unit of deltaTime, or 60 percent with a heal pad boost, never
	 * past max. Starting a repair sets the 60-unit linger so the indicator outlasts it. Example: a
	 * max of 200 with the boost heals 120 per unit.
	 */
	private void repairing(float deltaTime) {
if (!isRepairing && hp<max_hp) repairing_minttime=60;
		isRepairing=hp<max_hp;
		if (isRepairing)
		{hp+=0.01f*max_hp*deltaTime*(!ishealrepair_boost?1:60);
		if (hp>max_hp) hp=max_hp;
		 }
	}
	
/**
 * Zappers link up to 2 enemies and Y-zappers up to 3, one more each above level 3; other bullet
 * types get 0.
 */
private int getZapperMaxEnemies(int level, TTBulletType bullettype) {
	int result=0;
	if (bullettype==TTBulletType.ZAPPER) result=(level>3?1:0)+2;
	else if (bullettype==TTBulletType.YZAPPER) result=(level>3?1:0)+3;
	return result;
}

	/**
	 * Reload is jittered to 90–110 percent of rof: rof 50 gives 45 to 55 counter units, that is
	 * 0.45 to 0.55 units of frametime.
	 */
	private void resetRofCounter()
	{rofcounter =(float)(0.9f*rof+Math.random()*rof*0.2f);
	}


/**
 * Passes left until the next grid search; between searches the current target is reused.
 */
private int procframe;
private float stateTime;
	/**
	 * How long the gatling types show their cooling animation after a shot, set to 0.9 units of
	 * frametime.
	 */
	private float afterFireCooldown;

	/**
	 * Advances the tower by frametime. Timers, smoke, HP bar and repair run on every pass, and a
	 * destroyed tower only counts down its death delay. A living tower plays loop sounds, takes
	 * acid damage and stops early while a timed change runs. Then come generation and the periodic
	 * neighbour refresh, after which support towers return. Shooters wait for reload and for the
	 * turret, keep or drop their target, search again, and finally fire bullets or deal direct
	 * damage.
	 */
	public void ProcessNextFrame(float frametime, LinkedList<Bullet> bullets, DrawController drawController) {
		super.ProcessNextFrame(frametime);
		stateTime+=frametime;
		if (showshielddowncounter >0) {showshielddowncounter -=frametime*100;
		if (showshielddowncounter <0) showshielddowncounter =0;
		}
		doSmoke(frametime);
		if (showhp >0) showhp -=frametime*10;
		// Any missing HP starts a repair and shows the HP bar again once it has faded.
		if (hp<max_hp && isAlive())
		{repairing(frametime);
		 if (showhp<=0) showhp=100;
		} else isRepairing=false;
		if (isAlive())
		{if (zapperEnemies.size()>0 && (getTowerType().getID() == TowerType.TTowerType.ZAPPER || getTowerType().getID() == TowerType.TTowerType.YZAPPER ) )
		 {setSounddowncounter(getSounddowncounter()-frametime);
		  if (getSounddowncounter() <=0)
		  {setSounddowncounter(2);
		   if (getTowerType().getID() == TowerType.TTowerType.ZAPPER) getResourceController().playSoundQueue(SoundController.Sounds.tower_zapper_hit);
		   else getResourceController().playSoundQueue(SoundController.Sounds.tower_yzapper_hit);
		  } 
		 }
			if(getTowerDestEnemy() != null && getTowerDestEnemy().isAlive() && getTowerType().getID()== TowerType.TTowerType.BEAM){
				setSounddowncounter(getSounddowncounter()-frametime);
				if (getSounddowncounter() <=0)
				{setSounddowncounter(1.5f);
					getResourceController().playSoundQueue(SoundController.Sounds.tower_beam_hit);
				}
			}
			if(getTowerDestEnemy() != null && getTowerDestEnemy().isAlive() && getTowerType().getID()== TowerType.TTowerType.TWINGATLINGGUN){
				setSounddowncounter(getSounddowncounter()-frametime);
				if (getSounddowncounter() <=0)
				{setSounddowncounter(0.4f);
					getResourceController().playSoundQueue(SoundController.Sounds.tower_twingatling_hit);
				}
			}
			if(getTowerDestEnemy() != null && getTowerDestEnemy().isAlive() && getTowerType().getID()== TowerType.TTowerType.GATLINGGUN){
				setSounddowncounter(getSounddowncounter()-frametime);
				if (getSounddowncounter() <=0)
				{setSounddowncounter(0.4f);
					getResourceController().playSoundQueue(SoundController.Sounds.tower_gatling_hit);
				}
			}
		 // Each pass applies one acid tick; the damage also counts toward the battle's total, and
		 // a destroyed tower drops the effect.
		 if (acid_frame>0) {
			 acid_frame--;
			 battle.setTotaldamage(battle.getTotaldamage()+(float)(acid_damage*frametime/100.0));
			 decreaseHp(acid_damage*frametime/100.0,false);
			 if (hp<=0) {acid_damage=0; acid_frame=0;}
		 }

		 // The change wait blocks generation, status refresh and firing until it reaches 0;
		 // clamping keeps it from going negative.
		 if (getChangedowncounter()>0)
		 {setChangedowncounter(getChangedowncounter()-100*frametime);
		  if (getChangedowncounter()<0) setChangedowncounter(0);
		  return;
		 }
		 // Coins come at level times 5.7 per unit of frametime, 11.4 at level 2; the xp generator
		 // gives level times 7.6.
		 if (getTowerType().getID() == TowerType.TTowerType.COINGENERATOR)  battle.generateCoin((float)(getUpgradelevel()*1.9)*3*frametime);

		if (getTowerType().getID() == TowerType.TTowerType.XPGENERATOR)
		{battle.generateXP((float)(getUpgradelevel()*1.9*4)*frametime);
		}
			// Neighbour effects are refreshed every 2.5 to 3.5 units of frametime, or at once
			// after updateStatus. They are reset first, so an effect whose source no longer covers
			// the tower lapses.
			if (update_downcounter >0) update_downcounter -=frametime*100;
		  if (update_downcounter <=0 || forceupdatestatus )
		  {forceupdatestatus=false;
		   update_downcounter =250+(int)(Math.random()*100);
		   ishealrepair_boost=false;
		   damagemultiply=1;
		   shielddivide =1;
		  if (battle.getdmgmulttowers().size()>0)
		  {int chosen=-1;
    	   // A damage multiplier counts only if the tower's 16-unit half-width also fits in its
    	   // range; the first such tower doubles damage, and several do not stack.
    	   for (int i=0;i< battle.getdmgmulttowers().size();i++) if (16+MdMath.distance(battle.getdmgmulttowers().get(i).getX(), battle.getdmgmulttowers().get(i).getY(), getX(), getY())<= battle.getdmgmulttowers().get(i).getRange())
	 	   {chosen=i; break;};
	 	   if (chosen> -1) damagemultiply=2.0f;
		  }
		  if (battle.getHealRepairs().size()>0)
		  {int chosen=-1;
		   // Heal pads use a looser test: the tower counts if its centre is within the pad's range
		   // plus 16.
		   for (int i=0;i< battle.getHealRepairs().size();i++)
		    if (MdMath.distance(battle.getHealRepairs().get(i).getX(), battle.getHealRepairs().get(i).getY(), getX(), getY())<=16+ battle.getHealRepairs().get(i).getRange())
		    {chosen=i;
 		     break;
		    }
 	 	   if (chosen> -1) ishealrepair_boost=true;
		  }
		  if (battle.getShieldTowers().size()>0)
		  {float biggest=0;
		   // Only the strongest covering shield applies: 30 percent gives a shielddivide of 0.7,
		   // so a 10-point hit does 7.
		   for (int i=0;i< battle.getShieldTowers().size();i++)
	 	   {if (16+MdMath.distance(battle.getShieldTowers().get(i).getX(), battle.getShieldTowers().get(i).getY(), getX(), getY())<= battle.getShieldTowers().get(i).getRange())
	 	    {if (biggest<battle.getShieldTowers().get(i).getShield()) biggest= battle.getShieldTowers().get(i).getShield(); 
	 	    };
	 	   }
	 	   shielddivide =1-biggest/100;
		  }
		 }	

		  // Support towers do no targeting or firing.
		  if (getTowerType().getID() == TowerType.TTowerType.DAMAGEMULTIPLIER) return;
		  if (getTowerType().getID() == TowerType.TTowerType.COINGENERATOR) return;
		  if (getTowerType().getID() == TowerType.TTowerType.XPGENERATOR) return;
		  
		  // Reload countdown; nothing below runs until it reaches 0.
		  if (rofcounter >0) {rofcounter -=frametime*100; return;} else rofcounter=0;


		  // Waits until the turret is within 10 degrees of its destination rotation.
		  if (Math.abs(getRotationDiff())>10) return;
		  // A zapper already linked to its maximum looks for no more targets.
		  if (getTowerType().getBulletType()!=null && (getTowerType().getBulletType().gettBulletType()== TTBulletType.YZAPPER || getTowerType().getBulletType().gettBulletType()== TTBulletType.ZAPPER )) if (zapperEnemies.size()>=getZapperMaxEnemies(upgradelevel, getTowerType().getBulletType().gettBulletType())) return;
		  // Tracks a living target: gatling and beam types use setRotationForced, the others
		  // setRotationDest. The target is dropped when it leaves range or dies.
		  if (getTowerDestEnemy()!=null) if (getTowerDestEnemy().isAlive())
		  {
			  if (getTowerType().getBulletType().gettBulletType() == TTBulletType.GATLINGGUN
							 || getTowerType().getBulletType().gettBulletType() == TTBulletType.TWINGATLINGGUN
							 || getTowerType().getBulletType().gettBulletType() == TTBulletType.BEAM)
			   setRotationForced(180-MdMath.angle2p(getTowerDestEnemy().getX(), getTowerDestEnemy().getY(), getX(), getY()));  else
				   setRotationDest(180-MdMath.angle2p(getTowerDestEnemy().getX(), getTowerDestEnemy().getY(), getX(), getY()));
	   if (getRange()< MdMath.distance(getTowerDestEnemy().getX(),getTowerDestEnemy().getY(),getX(),getY())) setTowerDestEnemy(null,this);
		  } else setTowerDestEnemy(null,this);

			  
		  
		// Searches every 4 to 7 passes, giving the grid cache the position, range, zapperEnemies
		// and the enemy team.
		if (procframe >0) procframe--;
		MovingObject target=null;
		 if (procframe ==0)
		 {procframe =4+(int)(Math.random()*4);
		  target=battle.getGridCache().getMinRangeMovingobjects2(getX(), getY(), getRange(), zapperEnemies, MovingObject.Team.ENEMY);
		 } else target=getTowerDestEnemy();
		// Firing lasts one firing-animation frame duration divided by 100, or a single pass for
		// types without one. The gatling types then get the 0.9 cooldown, which setFiring(false)
		// shows as the cooling animation.
		if(isfiring())
		{firing_frame +=frametime;
		 if(firingAnimation==null)
		 { if (isfiring()) 
			 {if (getTowerType().getID() == TowerType.TTowerType.GATLINGGUN) afterFireCooldown =0.9f;
			  if (getTowerType().getID() == TowerType.TTowerType.TWINGATLINGGUN) afterFireCooldown =0.9f;
			 }
		   setFiring(false);
		 } else
		 if (firing_frame >=firingAnimation.getFrameDuration()/100f)
		 { if (isfiring()) 
		   {if (getTowerType().getID() == TowerType.TTowerType.GATLINGGUN) afterFireCooldown =0.9f;
		    if (getTowerType().getID() == TowerType.TTowerType.TWINGATLINGGUN) afterFireCooldown =0.9f;
	       } 
		  setFiring(false);
		 }
		}
		if (afterFireCooldown>0)
		 {afterFireCooldown-=frametime;
		  // Calling setFiring with the unchanged state makes it choose the body graphic again,
		  // which replaces the cooling animation now that the cooldown is over.
		  if (afterFireCooldown<=0) setFiring(false||isfiring());
		 } else afterFireCooldown=0;

		boolean canfire= isFixedrotation(); // towers without rotation may fire at once
		// Turning towers fire only when within 10 degrees of the target's bearing. Otherwise they
		// take it as target so the tracking step turns toward it on a later pass; gatling and beam
		// types are set with setRotationForced at once.
		if (!canfire && target!=null)
		 if (!isfiring())
		 { if (getTowerType().getBulletType()!=null)
		   {float angles=180-MdMath.angle2p(target.getX(), target.getY(), getX(), getY());
		    if (Math.abs(MdMath.anglesDiff(angles, getRotation()))<=10)
		    {canfire=true;
			 } else
		       {if (getTowerType().getBulletType()!=null)
			    {setTowerDestEnemy(target,this);
			     if (getTowerType().getBulletType().gettBulletType()== TTBulletType.GATLINGGUN
			    		 || getTowerType().getBulletType().gettBulletType()== TTBulletType.TWINGATLINGGUN
			    		 || getTowerType().getBulletType().gettBulletType()== TTBulletType.BEAM)
			      setRotationForced(angles);
 		        } 
			   } 
		    }
		 }
		// A shot resets the reload countdown and records the target.
		if (canfire)
 		 if (target!=null && !isfiring()) {
			 if (getTowerType().getBulletType()!=null) {
		    setFiring(true);
		    firing_frame = 0;
			afterFireCooldown =0;
			if (getTowerType().getBulletType().gettBulletType()==TTBulletType.ACID) resetRofCounter();
			else if (getTowerType().getBulletType().gettBulletType()==TTBulletType.BOMB) resetRofCounter();
			else resetRofCounter();
		    if (getTowerType().getBulletType()!=null)
		     {setTowerDestEnemy(target,this);
				 // Zapper, gatling and beam types create no ordinary bullets here: zappers link
				 // below, and gatlings and beam deal damage directly further down.
				 if (!(getTowerType().getBulletType().gettBulletType() == TTBulletType.ZAPPER
						 || getTowerType().getBulletType().gettBulletType() == TTBulletType.YZAPPER
						 || getTowerType().getBulletType().gettBulletType() == TTBulletType.NONE
						 || getTowerType().getBulletType().gettBulletType() == TTBulletType.GATLINGGUN
						 || getTowerType().getBulletType().gettBulletType() == TTBulletType.TWINGATLINGGUN
						 || getTowerType().getBulletType().gettBulletType() == TTBulletType.BEAM

				 )) {
                 // Multi-bullet types skip the single bullet. All others, GERIBULLETS included,
                 // spawn one pooled bullet at the target, registered with both the draw controller
                 // and the bullet list.
                 if (getTowerType().getBulletType().gettBulletType()==TTBulletType.OCTO || getTowerType().getBulletType().gettBulletType()==TTBulletType.NONE || getTowerType().getBulletType().gettBulletType()==TTBulletType.EBOMB || getTowerType().getBulletType().gettBulletType()==TTBulletType.SHOTGUN)
		    {
		    } else
			    {Bullet temp = battle.getbulletPool().obtain();
			    temp.init(getTowerType().getBulletType(), this, null, target, battle);
				    if (getTowerType().getBulletType().gettBulletType()==TTBulletType.CANNON2) getResourceController().playSoundQueue(SoundController.Sounds.tower_dcannon_start);
				    drawController.addObject(temp);
				    bullets.add(temp);
			    // Freezer shots give 2.89854 xp, other single shots 2.
			    if (getTowerType().getBulletType().gettBulletType()==TTBulletType.FREEZE) increaseXP(2.89854f);else increaseXP(2);}

				    // GERIBULLETS adds four secondary bullets at 0, 90, 180 and 270 to its main
				    // bullet, five in all.
				    if (getTowerType().getBulletType().gettBulletType()==TTBulletType.GERIBULLETS)
					{getResourceController().playSoundQueue(SoundController.Sounds.tower_gericannon_start);
					 BulletType btype2=getTowerType().getBulletTypeSecondary();
					 Bullet temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target, battle,0,0);
				     drawController.addObject(temp);  bullets.add(temp);
					 temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle, 90,0);
					 drawController.addObject(temp);  bullets.add(temp);
					 temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,180,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,270,0);
					 drawController.addObject(temp);  bullets.add(temp);
					 increaseXP(2);
					}  else
				    if (getTowerType().getBulletType().gettBulletType()==TTBulletType.OCTO)
				    {getResourceController().playSoundQueue(SoundController.Sounds.tower_octo_start);
				     BulletType btype2=getTowerType().getBulletType();
				     Bullet temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,0,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,45,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,90,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,135,0);
				     drawController.addObject(temp);  bullets.add(temp);
  				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,180,0);
				     drawController.addObject(temp);  bullets.add(temp);
   				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,225,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,270,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,315,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     increaseXP(2);
				    } else
				    if (getTowerType().getBulletType().gettBulletType()==TTBulletType.SHOTGUN)
				    {getResourceController().playSoundQueue(SoundController.Sounds.tower_tcannon_start);
				     BulletType btype2=getTowerType().getBulletType();
				     Bullet temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle, 0,5);
				     drawController.addObject(temp);  bullets.add(temp);
			    	 temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,15,5);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,345,5);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,0,-5);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,15,-5);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,345,-5);
				     drawController.addObject(temp);  bullets.add(temp);
				     increaseXP(2);
				    } else
				    if (getTowerType().getBulletType().gettBulletType()==TTBulletType.EBOMB)
				    {getResourceController().playSoundQueue(SoundController.Sounds.tower_bomber_start);
				     BulletType btype2=getTowerType().getBulletType();
				     Bullet temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,0,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,20,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,40,0);
				     drawController.addObject(temp);  bullets.add(temp);
				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,340,0);
				     drawController.addObject(temp);  bullets.add(temp);
  				     temp = battle.getbulletPool().obtain(); temp.init(btype2,this,null,target,battle,320,0);
				     drawController.addObject(temp);  bullets.add(temp);
 				     increaseXP(2);                                 
				    }
		       // Every type except OCTO turns toward the target after firing.
		       if (getTowerType().getBulletType().gettBulletType()!=TTBulletType.OCTO) {
			       setTowerDestEnemy(target, this);
			       float angles = 180 - MdMath.angle2p(getTowerDestEnemy().getX(), getTowerDestEnemy().getY(), getX(), getY());
			       setRotationDest(angles);
		       }
		    } else
				 if ( getTowerType().getBulletType().gettBulletType()== TTBulletType.ZAPPER || getTowerType().getBulletType().gettBulletType()== TTBulletType.YZAPPER   )
            { if (!zapperEnemies.contains(target) && zapperEnemies.size()<getZapperMaxEnemies(getUpgradelevel(), getTowerType().getBulletType().gettBulletType()))
                {

					Bullet temp = battle.getbulletPool().obtain();
                   temp.init(getTowerType().getBulletType(), this, null, target, battle);
		    	    setSounddowncounter(0);
					bullets.add(temp);
					increaseXP(8);
					target.registerTower(this);
					zapperEnemies.add(target);
					zapperBullets.add(temp);
                }
            }
		     }
			  // Beam damage is applied on the pass that fires. It is scaled by frametime and by
			  // the admin beam multiplier for the target's unit type, and this tower's damage
			  // multiplier goes into calcDamage; each application gives 1.40056 xp.
			  if (getTowerType().getID() == TowerType.TTowerType.BEAM && getTowerDestEnemy()!=null && getTowerDestEnemy().isAlive()
					  && MdMath.distance(getX(),getY(),getTowerDestEnemy().getX(),getTowerDestEnemy().getY())<=getRange())
			   {double damage=getTowerType().getBulletType().calcDamage(getUpgradelevel(),this.damagemultiply,null,CalcDamageType.RANDOM,0,getTowerDestEnemy().getUnittype(), false);
                   float beammult = getDataController().getLocalAdminDatas().getZapperBeamDamageMultiplier(getTowerDestEnemy().getUnittype());
                   getTowerDestEnemy().registerTower(this);
                   getTowerDestEnemy().decreaseHp(false, beammult*(damage * frametime), MovingObject.DeathReason.OTHER,this,null,false);
				   increaseXP(1.40056f);
			   }
			  // Gatling types deal the same frametime-scaled damage, using the normal damage
			  // multiplier for the target's unit type.
			  if (getTowerType().getID() == TowerType.TTowerType.GATLINGGUN && getTowerDestEnemy()!=null && getTowerDestEnemy().isAlive()
					  && MdMath.distance(getX(),getY(),getTowerDestEnemy().getX(),getTowerDestEnemy().getY())<=getRange())
			   {double damage=getTowerType().getBulletType().calcDamage(getUpgradelevel(),this.damagemultiply,null,CalcDamageType.RANDOM,0,getTowerDestEnemy().getUnittype(), false);
				   float normm= getDataController().getLocalAdminDatas().getNormalDamageMultiplier(getTowerDestEnemy().getUnittype());
				   getTowerDestEnemy().registerTower(this);
				   getTowerDestEnemy().decreaseHp(false, normm*(damage * frametime), MovingObject.DeathReason.OTHER,this,null,false);
				   increaseXP(1.63666f);
	     		   xp+=1.63666f;
			   }
			  if (getTowerType().getID() == TowerType.TTowerType.TWINGATLINGGUN && getTowerDestEnemy()!=null && getTowerDestEnemy().isAlive()
					  && MdMath.distance(getX(),getY(),getTowerDestEnemy().getX(),getTowerDestEnemy().getY())<=getRange())
			   {double damage=getTowerType().getBulletType().calcDamage(getUpgradelevel(),this.damagemultiply,null,CalcDamageType.RANDOM,0,getTowerDestEnemy().getUnittype(), false);
				   float normm= getDataController().getLocalAdminDatas().getNormalDamageMultiplier(getTowerDestEnemy().getUnittype());
				   getTowerDestEnemy().registerTower(this);
				   getTowerDestEnemy().decreaseHp(false, normm*(damage * frametime), MovingObject.DeathReason.OTHER,this,null,false);
				   increaseXP(1.63666f);
	     		   xp+=1.63666f;
			   }
			 }
		 }
		} else {if (delayeddeath >0)  delayeddeath -=frametime*100; else delayeddeath =0;}
} //processnextframe

	/**
	 * Keeps the body graphic in step with the firing state. While firing it shows the firing
	 * animation. Otherwise it shows the cooling animation during afterFireCooldown when the type
	 * has one, then the texture region, then the idle animation. Each is set only when it differs
	 * from the current one, so repeated calls leave it in place.
	 */
	@Override
	void setFiring(boolean fire) {
		super.setFiring(fire);
		if (isfiring()) {
			if (getAnimation()!=firingAnimation) setAnimation(firingAnimation,WaveElement.UnitSizeType.SMALL,false,true);
		} else
		{if (afterFireCooldown>0 && coolingAnimation!=null) {if (getAnimation()!=coolingAnimation) setAnimation(coolingAnimation, WaveElement.UnitSizeType.SMALL, false, true);}
			else if (towerSprite!=null) {if (getTextureRegion()!=towerSprite) setTextureRegion(towerSprite);}
		  	else
				if (getAnimation()!=towerAnimation) setAnimation(towerAnimation, WaveElement.UnitSizeType.SMALL, false, true); //standard
			
		}
	}

	public void drawYellowShapes() {
	}
	/**
	 * Starts a death delay of 240 to 360 counter units; a delay already running is not restarted.
	 */
	private void startDeathSequence() {
	 	if (this.delayeddeath <=0) this.delayeddeath =(int)(240+120*Math.random());
	 }
	public boolean isDeathSequenceFinished() {return delayeddeath <=0;}
	 public boolean isInDeathSequence() {return delayeddeath >0;}

	/**
	 * Applies damage to a living tower; a destroyed one ignores it. The shield factor scales the
	 * amount, and only whole points come off hp while the remainder collects in damage_mod.
	 * Example: with shielddivide 0.75 and hits of 10, 7 and 7 come off while damage_mod reaches
	 * 1.0, then the third hit takes 8. Reaching 0 clamps hp, starts the death sequence and adds a
	 * green blast wave.
	 */
	public void decreaseHp(double amount, boolean instantdeath)
	{if (hp>0) {
		if (instantdeath) hp=0; else {
		 long out=(long)(shielddivide *amount);
		 double delta=shielddivide *amount-(long)(shielddivide *amount);
		 if (out<=0) out=0;
		 // fractional damage is collected and applied once it adds up to whole points
		 damage_mod+=delta;
		 if (damage_mod>1) {out+=(long)damage_mod; damage_mod-=(long)damage_mod;}
		 hp-=out;
		 // Marks the shield as visible whenever it reduced this hit, which makes isDrawYellowShape
		 // true.
		 if (shielddivide !=1) shieldvisible=60;
		}
	  showhp = 100;
	  if (hp <= 0) {
		  hp = 0;
		  startDeathSequence();
		  battle.addBlastWaves(this.getX(), this.getY(), 32f, 0.0, 0f, BlastWave.BlastTiming.DELAYEDSINGLEBOMB, BlastWave.BlastSpeed.FAST, BlastWave.BlastNum.ONE, Color.GREEN, null, null, BlastWave.BlastDamageType.NONE, BlastWave.BlastForce.ForceIneffective);
	  }
	}}

	 
	 
	  public void setTmpRange(float value) {
		TmpRange=value;
	}
	 
	 public float getTmpRange() {
		return TmpRange;
	}
	 
	public boolean isAlive()
	{return hp>0;}
 /**
  * Generators report range 0, which keeps their range and shield circles hidden.
  */
 @Override
 public int getRange() {
	if (this.towerType.getID() == TowerType.TTowerType.COINGENERATOR
			|| this.towerType.getID() == TowerType.TTowerType.XPGENERATOR) {return 0;}
 	 return super.getRange();
 }

 /**
  * Next-level range uses level times 0.4, one step beyond the (level-1) factor in setUpgradelevel.
  */
 private int getRangeNextLevel() {
 	if (towerType.getID() == TowerType.TTowerType.COINGENERATOR
			|| this.towerType.getID() == TowerType.TTowerType.XPGENERATOR) {return 0;}

	 return (int) (32.0f*towerType.getBaseRange()*(1+(upgradelevel*0.4f)));
	}
	 
	/**
	 * Damage figure for display only: 0 without a bullet type, otherwise at least 1.
	 */
	public long getDamageforTextOnly(CalcDamageType attacktype, UnitType unittype)
	{if (this.towerType.getBulletType()==null) return 0;
		long dmg= (long) this.towerType.getBulletType().calcDamage(getUpgradelevel(), getDamagemultiply(), null, attacktype, 0, unittype, false);
	 if (dmg<=0) dmg=1;
     return dmg;
	}
	
	public int getMapY() { return mapY;}  //position of tower on map
	public int getMapX() { return mapX; }
	public LinkedList<Bullet> getZapperBullets() {
		return zapperBullets;
	}
	public double getHP() {

		return hp;
	}

	 private double hp;

	public LinkedList<String> getUpgradeText() {
		return UpgradeText;
	}

	public float getDamagemultiply() {
		return damagemultiply;
	}

	private int shieldvisible=0;

	public Sprite getTowerbase() {
		return towerbase;
	}
	/**
	 * Reaches the shared DataController through the running application listener.
	 */
	private DataController getDataController() {
		return((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller;
	}
}
