/*
 * An immutable value describing one level bonus: the stat it affects, a percentage amount and a
 * POSITIVE or NEGATIVE flag. getAmountRealEffect combines these into a signed percentage and
 * inverts the sign for tower costs and recharge times. getBonusText formats that signed number
 * into a display line chosen by the bonus type.
 */
package com.solvirio.microtowerdefense.battle;

/**
 * Holds a level bonus: its type, whether it is positive or negative, and its amount in percent.
 *
 */
public class LevelBonusHolder {
	/**
	 * our enum for levelbonus
	 */
	public enum LevelBonusType{

		/***THE BONUS DAMAGE***/
		SPLASH_DAMAGE_BONUS_AGAINST_CREATURES,
		SPLASH_DAMAGE_BONUS_AGAINST_KWARGS,
		SPLASH_DAMAGE_BONUS_AGAINST_SHIPS,
		
		NORMAL_DAMAGE_BONUS_AGAINST_CREATURES,
		NORMAL_DAMAGE_BONUS_AGAINST_KWARGS,
		NORMAL_DAMAGE_BONUS_AGAINST_SHIPS,
		
		ZAPPER_BEAM_BONUS_AGAINST_CREATURES,
		ZAPPER_BEAM_BONUS_AGAINST_KWARGS,
		ZAPPER_BEAM_BONUS_AGAINST_SHIPS,
		
		/**THE TOWER COST**/
		CANNONS_COST,
		ZAPPERS_COST,
		GATLINGGUN_COST,
		BOMBERS_COST,
		ACID_COST,
		
		OCTOGUN_COST,
		NANO_COST,
		GERICANNON_COST,
		BEAM_COST,
		FREEZER_COST,
		
		SHIELD_COST,
		DAMAGEMULTIPLIER_COST,
		
		/**THE CHARGE TIME**/
		BLACKHOLE_TIME,
		STONECLOUD_TIME,
		TELEPORT_TIME,
		GRAVITYBOMB_TIME,
		TACTICAL_BOMB_TIME,
		ATTACKING_DRONES_TIME
		
		
	}
	
	public enum PosNegBonusType
	{
		POSITIVE,
		NEGATIVE
	}
	
	private final LevelBonusType aLevelBonusType;
	/**
	 * The amount is not checked for sign; a negative amount simply flips the result of
	 * getAmountRealEffect once more.
	 */
	private final int amount; //in percent, the sign comes from aPosNegBonusType
	private final PosNegBonusType aPosNegBonusType;
	
	
	/**
	 * The signed effect of the bonus: for costs and recharge times the sign is inverted
	 */
	public int getAmountRealEffect()
	{
		
		
		boolean isPositiveEffect = true;
		
		// Damage-bonus types have no case here, so they keep isPositiveEffect true; only cost and
		// time types turn it off.
		switch (aLevelBonusType)
		{
		    //CASES BONUS COST, IS NEGATIVE INSTEAD IF AMOUNT IS POSITIVE
		    case SHIELD_COST:
			case BEAM_COST:
			case OCTOGUN_COST:
			case GERICANNON_COST:
			case NANO_COST:
			case ACID_COST:
			case BOMBERS_COST:
			case GATLINGGUN_COST:
			case ZAPPERS_COST:
			case CANNONS_COST:
			case DAMAGEMULTIPLIER_COST:
			case FREEZER_COST:
			{
				isPositiveEffect = false;
				break;
			}
			//CASES BONUS TIMES, IS NEGATIVE INSTEAD IF AMOUNT IS POSITIVE
			case ATTACKING_DRONES_TIME:
			case TACTICAL_BOMB_TIME:
			case GRAVITYBOMB_TIME:
			case TELEPORT_TIME:
			case STONECLOUD_TIME:
			case BLACKHOLE_TIME:
			{
				isPositiveEffect = false;
				break;
			}
		
		}
		
		int multi;
	
		
		// Results: damage POSITIVE gives +amount, damage NEGATIVE gives -amount, cost or time
		// POSITIVE gives -amount, and cost or time NEGATIVE gives +amount. Example: CANNONS_COST,
		// POSITIVE, 10 returns -10.
		if (isPositiveEffect)
		{
			if (aPosNegBonusType == PosNegBonusType.NEGATIVE)
				multi = -1;
			else
				multi = 1;
		}
		else
		{
			if (aPosNegBonusType == PosNegBonusType.NEGATIVE)
				multi = 1;
			else
				multi = -1;
		}
			
		
		return amount*multi;
		
		
	}
	

	private String getLevelBonusTypeText()
	{
		int amountvalue = getAmountRealEffect();
		
		String amountText;
		
		// Only positive values get an explicit plus; negatives already print their minus, and zero
		// prints as 0. Example: -10 on CANNONS_COST gives "Cannon cost -10%", and 15 on
		// NORMAL_DAMAGE_BONUS_AGAINST_SHIPS gives "+15% normal damage against ships".
		if (amountvalue > 0)
			amountText = "+"+amountvalue;
		else
			amountText = "" + amountvalue;
		
		// The text stays empty for any type that has no case below.
		String text = "";
		
		switch (aLevelBonusType)
		{
			case SPLASH_DAMAGE_BONUS_AGAINST_CREATURES:
				text = amountText + "% splash damage against creatures";
				break;
			case SPLASH_DAMAGE_BONUS_AGAINST_KWARGS:
				text = amountText + "% splash damage against kwargs";
				break;
			case SPLASH_DAMAGE_BONUS_AGAINST_SHIPS:
				text = amountText + "% splash damage against ships";
				break;
			case NORMAL_DAMAGE_BONUS_AGAINST_CREATURES:
				text = amountText + "% normal damage against creatures";
				break;
			case NORMAL_DAMAGE_BONUS_AGAINST_KWARGS:
				text = amountText + "% normal damage against kwargs";
				break;
			case NORMAL_DAMAGE_BONUS_AGAINST_SHIPS:
				text = amountText + "% normal damage against ships";
				break;
			case ZAPPER_BEAM_BONUS_AGAINST_CREATURES:
				text = amountText + "% zapper, beam damage bonus against creatures";
				break;
			case ZAPPER_BEAM_BONUS_AGAINST_KWARGS:
				text = amountText + "% zapper, beam damage bonus against kwargs";
				break;
			case ZAPPER_BEAM_BONUS_AGAINST_SHIPS:
				text = amountText + "% zapper, beam damage bonus against ships";
				break;
				
			case CANNONS_COST:
				text = "Cannon cost " + amountText + "%";
				break;
			case ZAPPERS_COST:
				text = "Zappers cost " + amountText + "%";
				break;
			case GATLINGGUN_COST:
				text = "Machingun cost " + amountText + "%";
				break;
			case BOMBERS_COST:
				text = "Bombers cost " + amountText + "%";
				break;
			case ACID_COST:
				text = "Acid gun cost " + amountText + "%";
				break;
			case OCTOGUN_COST:
				text = "Octogun cost " + amountText + "%";
				break;
			case NANO_COST:
				text = "Nano gun cost " + amountText + "%";
				break;
			case GERICANNON_COST:
				text = "Gericannonc cost " + amountText + "%";
				break;
			case BEAM_COST:
				text = "Beam gun cost " + amountText + "%";
				break;
			case FREEZER_COST:
				text = "Freezers cost " + amountText + "%";
				break;
			case SHIELD_COST:
				text = "Shield cost " + amountText + "%";
				break;
			case DAMAGEMULTIPLIER_COST:
				text = "Damage multiplier cost " + amountText + "%";
				break;
			case BLACKHOLE_TIME:
				text = "Blackhole recharge time " + amountText + "%";
				break;
			case STONECLOUD_TIME:
				text = "Stonecloud recharge time " + amountText + "%";
				break;
			case TELEPORT_TIME:
				text = "Teleport recharge time " + amountText + "%";
				break;
			case GRAVITYBOMB_TIME:
				text = "Gravitybomb recharge time " + amountText + "%";
				break;
			case TACTICAL_BOMB_TIME:
				text = "Tactical bomb recharge time " + amountText + "%";
				break;
			case ATTACKING_DRONES_TIME:
				text = "Attacking drones recharge time " + amountText + "%";
				break;
		}
	
		
		return text;
	}

	/**
	 * No argument is checked. A null type makes getAmountRealEffect and getBonusText throw
	 * NullPointerException at their switch, while a null sign type behaves like POSITIVE because
	 * only NEGATIVE is tested.
	 */
	public LevelBonusHolder(LevelBonusType aLevelBonusType, PosNegBonusType aPosNegBonusType, int amount) {
		super();
		this.aLevelBonusType = aLevelBonusType;
		this.amount = amount;
		this.aPosNegBonusType = aPosNegBonusType;
	}


	/**
	 * @return the aLevelBonusType
	 */
	public LevelBonusType getaLevelBonusType() {
		return aLevelBonusType;
	}
	


	/**
	 * Recomputes the signed amount on every call, since nothing is cached.
	 */
	public String getBonusText() {
		return getLevelBonusTypeText();
	}
	
	
	
	
	
	
	
}
