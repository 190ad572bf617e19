/*
 * Describes a bullet kind's base stats and computes the damage one hit deals to a given unit type.
 * calcDamage starts from the base damage for the unit type and adds any bonus set through
 * setBonuses. It then applies growth by upgrade level (linear or 10% compound), the tower's damage
 * multiplier, an extra upgrade-level bonus and, for a hit on an actual object, per-kind scaling.
 * getMinMaxString and getMinMaxStringNextLevel call it to build the damage text for a tower's
 * current and next upgrade level.
 */
package com.solvirio.microtowerdefense.battle;

import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;

public class BulletType
{
	public enum TTBulletType
	{
		CANNON, CANNON2, SHOTGUN, BOMB, EBOMB, GATLINGGUN, TWINGATLINGGUN, ZAPPER, YZAPPER, LASER, OCTO, ACID, FREEZE, MELEE, NANO, BEAM, GERIBULLETS, GERIBULLETS_SUB, ENEMYBULLET, ENEMYBULLETBEAM, NONE
	};

	private final TTBulletType tBulletType;
	/**
	 * Base damage against creatures (C), KWARG units (E) and ships (S); damagemultiplier is fixed
	 * at 1.
	 */
	private final float baseSpeed, baseDamageC, baseDamageE, baseDamageS, baseDamageRange, damagemultiplier;
	/**
	 * Fractional extra damage against each unit type, 0 until setBonuses is called; 0.25 means 25%
	 * more.
	 */
	private float agCreatures = 0, agShips = 0, agEBL = 0;

	public BulletType(TTBulletType bt, float Speed, float damageC, float damageE, float damageS, float range_multiplier)
	{
		this.tBulletType = bt;
		this.baseSpeed = Speed;
		this.baseDamageC = damageC;
		this.baseDamageE = damageE;
		this.baseDamageS = damageS;
		// Range is stored as the multiplier times 32, so 2.5 becomes 80.
		this.baseDamageRange = range_multiplier * 32.0f;
		this.damagemultiplier = 1.0f;
	}

	public void setBonuses(float _agC, float _agS, float _agE)
	{
		this.agCreatures = _agC;
		this.agShips = _agS;
		this.agEBL = _agE;
	}

	public TTBulletType gettBulletType()
	{
		return tBulletType;
	}

	public float getBaseSpeed()
	{
		return baseSpeed;
	}

	public enum CalcDamageType
	{
		RANDOM, MINIMUM, MAXIMUM
	}

	/**
	 * A null tower is treated as level 1 with multiplier 1. Both ends are truncated to int and
	 * raised to at least 1. Equal ends give one number such as "12", otherwise the text is
	 * "12-15".
	 */
	public String getMinMaxString(final Tower atower, ResourceController.UnitType udt, boolean ISDESC_LINEAR)
	{
		final int rc_tu_level = atower != null ? atower.getUpgradelevel() : 1;
		final float rc_tu_multiplier = atower != null ? atower.getDamagemultiply() : 1.0f;
		int dmg_min = (int) calcDamage(rc_tu_level, rc_tu_multiplier, null, BulletType.CalcDamageType.MINIMUM, 0, udt, ISDESC_LINEAR);
		if (dmg_min<=0)
			dmg_min = 1;
		
		int dmg_max = (int) calcDamage(rc_tu_level, rc_tu_multiplier, null, BulletType.CalcDamageType.MAXIMUM, 0, udt, ISDESC_LINEAR);
		if (dmg_max<=0)
			dmg_max = 1;
		return dmg_min != dmg_max ? dmg_min + "-" + dmg_max : "" + dmg_min;
	}

	/**
	 * Same as getMinMaxString but one upgrade level higher; atower is dereferenced directly and
	 * must not be null.
	 */
	public String getMinMaxStringNextLevel(final Tower atower, ResourceController.UnitType udt, boolean ISDESC_LINEAR)
	{
		int dmg_min = (int) calcDamage(atower.getUpgradelevel()+1, atower.getDamagemultiply(), null, BulletType.CalcDamageType.MINIMUM, 0, udt, ISDESC_LINEAR);
		if (dmg_min<=0)
			dmg_min = 1;
		
		int dmg_max = (int) calcDamage(atower.getUpgradelevel()+1, atower.getDamagemultiply(), null, BulletType.CalcDamageType.MAXIMUM, 0, udt, ISDESC_LINEAR);
		if (dmg_max<=0)
			dmg_max = 1;
		return dmg_min != dmg_max ? dmg_min + "-" + dmg_max : "" + dmg_min;
	}

	/**
	 * agm starts at 1 and adds the bonus matching udt, so agCreatures 0.25 against a CREATURE
	 * gives 1.25. Any udt other than the three listed uses the creature base damage. The upgrade
	 * level comes from _obj when one is given, otherwise from _upgradelevel.
	 */
	public double calcDamage(final int _upgradelevel, final float _damagemultiply, final MovingObject _obj, final CalcDamageType _calctype, final int _UpgradeLevelBonus, ResourceController.UnitType udt, boolean ISDESC_LINEAR)
	{
		float agm = 1.0f;
		if (this.getAgCreatures() !=0 && udt == ResourceController.UnitType.CREATURE)
		{
			agm += this.getAgCreatures();
		}
		if (this.getAgEBL() !=0 && udt == ResourceController.UnitType.KWARG)
		{
			agm += this.getAgEBL();
		}
		if (this.getAgShips() !=0 && udt == ResourceController.UnitType.SHIP)
		{
			agm += this.getAgShips();
		}
		double loc_whole = baseDamageC * damagemultiplier *agm;
		if (udt == ResourceController.UnitType.CREATURE)
		{
			loc_whole =  baseDamageC * damagemultiplier *agm;
		}
		if (udt == ResourceController.UnitType.KWARG)
		{
			loc_whole =  baseDamageE * damagemultiplier *agm;
		}
		if (udt == ResourceController.UnitType.SHIP)
		{
			loc_whole =  baseDamageS * damagemultiplier *agm;
		}
		double locdmg;
		int temp_u_level;

		if (_obj != null)
		{
			temp_u_level = _obj.getUpgradelevel();
		}
		else
		{
			temp_u_level = _upgradelevel;
		}
		
		// linear growth per upgrade level, otherwise 10% compound growth
		if (ISDESC_LINEAR == true)
		{
			// Both branches truncate to a whole number. Base 10 at level 3 gives 10 + 3.3 = 13 in
			// the linear branch and 10 × 1.1² = 12.1 → 12 in the compound branch. At level 1 the
			// compound value is unchanged.
			locdmg = (long) (loc_whole + ((temp_u_level * 1.10f)));
		}
		else
			locdmg = (long) (loc_whole * Math.pow(1.10f, (temp_u_level-1)));
			
		double locfluk = 0.0f * locdmg;

		switch (_calctype)
		{
			case RANDOM:
				locfluk = (double) (locfluk * MdMath.get_random());
			case MINIMUM:
				locdmg -= locfluk;
				break;
		}

		locdmg = _damagemultiply * locdmg;

		// Each bonus level adds 3.5%, so a bonus of 2 multiplies by 1.07.
		if (_UpgradeLevelBonus > 0)
		{
			locdmg *= ((_UpgradeLevelBonus * 0.035f) + 1.0f);
		}

		// Kind scaling applies only for a real hit, not for the text built with a null object.
		// BEAM and GATLINGGUN deal 15 times the damage and YZAPPER one hundredth.
		if (_obj != null)
		{
			switch (this.gettBulletType())
			{
				case BEAM:
				case GATLINGGUN:
					locdmg *= 15;
					break;
				case YZAPPER:
					locdmg /= 100;
					break;
			}
		}

		return locdmg;
	}

	public float getBaseDamageRange()
	{
		return baseDamageRange;
	}

	/**
	 * @return the agCreatures
	 */
	public float getAgCreatures()
	{
		return agCreatures;
	}

	/**
	 * @return the agShips
	 */
	public float getAgShips()
	{
		return agShips;
	}

	/**
	 * @return the agEBL
	 */
	public float getAgEBL()
	{
		return agEBL;
	}
}
