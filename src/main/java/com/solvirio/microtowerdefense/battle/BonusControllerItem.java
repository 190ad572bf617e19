/*
 * Tracks the cooldown of one special power. reset takes a per-type constant scaled by the level's
 * bonus time, then shortens it by a random amount, or by a fixed 40% for BOMB when _resettype is
 * 1. ProcessNextFrame counts the result down until isReady turns true. On the first reset only,
 * with _resettype 1, the player's active reinforcement bonuses can zero the starting counter so
 * the power begins ready. The max counter is kept alongside so callers can show progress.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.TxtConsts;

public class BonusControllerItem
{

	public enum PowerType
	{
		BLACKHOLE, GRAVITYBOMB, DRONES, STONECLOUD, TELEPORT, HEALREPAIR, BOMB
	};

	private final PowerType powertype;
	/**
	 * True only until the first reset finishes; the constructor sets it so the reinforcement check
	 * runs at most once per item.
	 */
	private boolean firsttime = false;
	private float downcounter = 0;
	/**
	 * Length this cooldown started from; getPercentReady divides by it.
	 */
	private float locmaxdowncounter = 0;

	public BonusControllerItem(final PowerType _powertype, final int _resettype)
	{
		this.powertype = _powertype;
		this.firsttime = true;
		reset(_resettype);
	}

	public void reset(final int _resettype)
	{
		float dwcountr = 0;
		switch (this.powertype)
		{
			case BLACKHOLE:
			{
				// Base length is the type's constant times the level's time factor. HEALREPAIR
				// uses its constant alone, and the default case is not reached because all seven
				// values are listed.
				dwcountr = TxtConsts.BLACKHOLE_DOWNCOUNTER * getDataController().getLocalAdminDatas().getLevelbonus().getBLACKHOLE_TIME();
			}
			break;
			case BOMB:
			{
				dwcountr = TxtConsts.BOMB_DOWNCOUNTER * getDataController().getLocalAdminDatas().getLevelbonus().getTACTICAL_BOMB_TIME();
			}
			break;
			case GRAVITYBOMB:
			{
				dwcountr = TxtConsts.GRAVITYBOMB_DOWNCOUNTER * getDataController().getLocalAdminDatas().getLevelbonus().getGRAVITYBOMB_TIME();
			}
			break;
			case DRONES:
			{
				dwcountr = TxtConsts.DRONES_DOWNCOUNTER * getDataController().getLocalAdminDatas().getLevelbonus().getATTACKING_DRONES_TIME();
			}
			break;
			case STONECLOUD:
			{
				dwcountr = TxtConsts.STONECLOUD_DOWNCOUNTER * getDataController().getLocalAdminDatas().getLevelbonus().getSTONECLOUD_TIME();
			}
			break;
			case TELEPORT:
			{
				dwcountr = TxtConsts.TELEPORT_DOWNCOUNTER * getDataController().getLocalAdminDatas().getLevelbonus().getTELEPORT_TIME();
			}
			break;
			case HEALREPAIR:
			{
				dwcountr = TxtConsts.HEALREPAIR_DOWNCOUNTER;
			}
			break;
			default:
			{
				dwcountr = 2000;
			}
		}

		MdMath.randomize();

		// multiplier for the starting down counter; 0 makes the power instantly ready
		float sparedowntime_percent = 1.0f;
		if (_resettype == 1 && this.firsttime == true)
		{
			sparedowntime_percent = 1.0f; // default

			// Scans every active reinforcement. A match for this power's INSTANT_POWER_ type sets
			// the multiplier to 0, and entries for other powers are ignored.
			for (int e = 0; e < getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().size(); e++)
			{
				switch (((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItems().get(e)).getBonusType())
				{
					case INSTANT_POWER_BLACKHOLE:
					{
						if (this.powertype == PowerType.BLACKHOLE)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
					case INSTANT_POWER_BOMB:
					{
						if (this.powertype == PowerType.BOMB)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
					case INSTANT_POWER_DRONES:
					{
						if (this.powertype == PowerType.DRONES)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
					case INSTANT_POWER_GRAVITYBOMB:
					{
						if (this.powertype == PowerType.GRAVITYBOMB)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
					case INSTANT_POWER_HEALREPAIR:
					{
						if (this.powertype == PowerType.HEALREPAIR)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
					case INSTANT_POWER_STONECLOUD:
					{
						if (this.powertype == PowerType.STONECLOUD)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
					case INSTANT_POWER_TELEPORT:
					{
						if (this.powertype == PowerType.TELEPORT)
						{
							sparedowntime_percent = 0;
						}
					}
					break;
				}
			}
		}
		// BOMB with reset type 1 gets a fixed 60% of the base length, so 1000 becomes 600. Every
		// other case subtracts MdMath.get_random called with half the base length truncated to
		// int.
		if (_resettype == 1 && this.powertype == PowerType.BOMB)
		{

			this.locmaxdowncounter = dwcountr - (dwcountr * 0.4f);
		}
		else
		{
			this.locmaxdowncounter = dwcountr - (MdMath.get_random((int) ((dwcountr * 0.5))));
		}
		// The max keeps the full randomized length even when the multiplier zeroes the counter, so
		// an instant power reports a fraction of 0 from the start.
		this.downcounter = this.locmaxdowncounter;

		this.downcounter = this.downcounter * sparedowntime_percent;

		// Cleared after the first pass so later resets during the battle use the normal cooldown.
		this.firsttime = false;
	}

	private DataController getDataController()
	{
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}

	public boolean isReady()
	{
		return this.downcounter <= 0;
	}

	public float getDownCounter()
	{
		return this.downcounter;
	}

	public float getMaxDownCounter()
	{
		return this.locmaxdowncounter;
	}

	public void setDownCounter(final float _dcnt)
	{
		this.downcounter = _dcnt;
	}

	public void setMaxDownCounter(final float _mdcnt)
	{
		this.locmaxdowncounter = _mdcnt;
	}

	public float getPercentReady()
	{
		return (float) (this.downcounter / this.locmaxdowncounter);
	}

	/**
	 * Lowers the counter by delta times 10 while it is positive; the call after it reaches zero or
	 * below clamps it to exactly 0. Example: 0.3 left with delta 0.05 gives -0.2, which already
	 * counts as ready, and the next call sets it to 0.
	 */
	public void ProcessNextFrame(final float delta)
	{
		if (this.downcounter > 0)
		{
			this.downcounter -= (delta * 10.0f);
		}
		else
		{
			this.downcounter = 0;
		}
	}

}
