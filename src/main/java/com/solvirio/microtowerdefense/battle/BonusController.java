/*
 * Holds one cooldown timer for each of the seven special powers and forwards per-type queries and
 * updates to it, so callers address a power by its PowerType rather than by field. The constructor
 * creates every timer with the same reset type. It also reads once from the shared DataController
 * whether research has unlocked each power at the current level. Those flags then decide which
 * timers ProcessNextFrame advances and which powers getEnabledSuperWeaponNum counts. Each accessor
 * is a switch over the seven values that touches only the matching item, so changing one power
 * leaves the others as they were.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResearchController;

public class BonusController
{

	/**
	 * One cooldown item per PowerType value. Each is created in the constructor and never
	 * replaced, so reset reuses the same object.
	 */
	private final BonusControllerItem blackhole, gravitybomb, teleport, healrepair, drones, bomb, stonecloud;
	/**
	 * Research-unlock flags, fixed at construction for the level current at that moment. A later
	 * level change is only reflected by building a new BonusController.
	 */
	private final boolean isenabled_blackhole;
	private final boolean isenabled_gravitybomb;
	private final boolean isenabled_teleport;
	private final boolean isenabled_healrepair;
	private final boolean isenabled_drones;
	private final boolean isenabled_bomb;
	private final boolean isenabled_stonecloud;

	/**
	 * _resettype is passed unchanged to every item, which uses it to pick its starting counter: 1
	 * enables the first-time reinforcement check and the fixed BOMB length. The items are built
	 * before the flags are read, so every timer exists even for powers that are locked. Both steps
	 * reach the game through Gdx.app, so the application must already be running.
	 */
	public BonusController(final int _resettype)
	{

		this.blackhole = new BonusControllerItem(BonusControllerItem.PowerType.BLACKHOLE, _resettype);
		this.gravitybomb = new BonusControllerItem(BonusControllerItem.PowerType.GRAVITYBOMB, _resettype);
		this.teleport = new BonusControllerItem(BonusControllerItem.PowerType.TELEPORT, _resettype);
		this.healrepair = new BonusControllerItem(BonusControllerItem.PowerType.HEALREPAIR, _resettype);
		this.drones = new BonusControllerItem(BonusControllerItem.PowerType.DRONES, _resettype);
		this.bomb = new BonusControllerItem(BonusControllerItem.PowerType.BOMB, _resettype);
		this.stonecloud = new BonusControllerItem(BonusControllerItem.PowerType.STONECLOUD, _resettype);

		// Each flag is the research controller's answer for its tech at the current level, both
		// read from the local admin data.
		this.isenabled_blackhole = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_BLACKHOLE, getDataController().getLocalAdminDatas().getCurrentLevel());
		this.isenabled_gravitybomb = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_GRAVITYBOMB, getDataController().getLocalAdminDatas().getCurrentLevel());
		this.isenabled_teleport = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_TELEPORT, getDataController().getLocalAdminDatas().getCurrentLevel());
		this.isenabled_healrepair = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_HEALREPAIR, getDataController().getLocalAdminDatas().getCurrentLevel());
		this.isenabled_drones = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_DRONES, getDataController().getLocalAdminDatas().getCurrentLevel());
		this.isenabled_bomb = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_BOMB, getDataController().getLocalAdminDatas().getCurrentLevel());
		this.isenabled_stonecloud = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(ResearchController.TResearchType.RESEARCH_POWER_STONECLOUD, getDataController().getLocalAdminDatas().getCurrentLevel());

	}

	/**
	 * Counts the powers among BLACKHOLE, BOMB, STONECLOUD and GRAVITYBOMB that are both unlocked
	 * and ready; DRONES, TELEPORT and HEALREPAIR never add to the count. Example: blackhole
	 * unlocked at counter 0, bomb unlocked with 120 left, stonecloud locked and gravitybomb
	 * unlocked at 0 give 2. The result ranges from 0 to 4.
	 */
	public int getEnabledSuperWeaponNum()
	{
		int _swnum = 0;
		if (this.isenabled_blackhole && this.isReady(BonusControllerItem.PowerType.BLACKHOLE))
		{
			_swnum++;
		}
		if (this.isenabled_bomb && this.isReady(BonusControllerItem.PowerType.BOMB))
		{
			_swnum++;
		}
		if (this.isenabled_stonecloud && this.isReady(BonusControllerItem.PowerType.STONECLOUD))
		{
			_swnum++;
		}
		if (this.isenabled_gravitybomb && this.isReady(BonusControllerItem.PowerType.GRAVITYBOMB))
		{
			_swnum++;
		}
		return _swnum;
	}

	/**
	 * Restarts only the chosen power's timer with the given reset type; the other six keep their
	 * current counters. A null pt makes the switch throw NullPointerException.
	 */
	public void reset(BonusControllerItem.PowerType pt, final int _resettype)
	{
		switch (pt)
		{
			case BLACKHOLE:
			{
				this.blackhole.reset(_resettype);
			}
			break;
			case BOMB:
			{
				this.bomb.reset(_resettype);
			}
			break;
			case GRAVITYBOMB:
			{
				this.gravitybomb.reset(_resettype);
			}
			break;
			case DRONES:
			{
				this.drones.reset(_resettype);
			}
			break;
			case STONECLOUD:
			{
				this.stonecloud.reset(_resettype);
			}
			break;
			case TELEPORT:
			{
				this.teleport.reset(_resettype);
			}
			break;
			case HEALREPAIR:
			{
				this.healrepair.reset(_resettype);
			}
			break;
		}
	}

	/**
	 * Delegates to the item, which is ready once its counter is at or below zero. The false
	 * default is only kept if pt matches no case, and all seven values are covered.
	 */
	public boolean isReady(BonusControllerItem.PowerType pt)
	{
		boolean isr = false;
		switch (pt)
		{
			case BLACKHOLE:
			{
				isr = this.blackhole.isReady();
			}
			break;
			case BOMB:
			{
				isr = this.bomb.isReady();
			}
			break;
			case GRAVITYBOMB:
			{
				isr = this.gravitybomb.isReady();
			}
			break;
			case DRONES:
			{
				isr = this.drones.isReady();
			}
			break;
			case STONECLOUD:
			{
				isr = this.stonecloud.isReady();
			}
			break;
			case TELEPORT:
			{
				isr = this.teleport.isReady();
			}
			break;
			case HEALREPAIR:
			{
				isr = this.healrepair.isReady();
			}
			break;
		}
		return isr;
	}

	/**
	 * Returns the chosen item's remaining counter, which ProcessNextFrame lowers by ten times the
	 * frame delta.
	 */
	public float getDownCounter(BonusControllerItem.PowerType pt)
	{
		float dc = 0;
		switch (pt)
		{
			case BLACKHOLE:
			{
				dc = this.blackhole.getDownCounter();
			}
			break;
			case BOMB:
			{
				dc = this.bomb.getDownCounter();
			}
			break;
			case GRAVITYBOMB:
			{
				dc = this.gravitybomb.getDownCounter();
			}
			break;
			case DRONES:
			{
				dc = this.drones.getDownCounter();
			}
			break;
			case STONECLOUD:
			{
				dc = this.stonecloud.getDownCounter();
			}
			break;
			case TELEPORT:
			{
				dc = this.teleport.getDownCounter();
			}
			break;
			case HEALREPAIR:
			{
				dc = this.healrepair.getDownCounter();
			}
			break;
		}
		return dc;
	}

	/**
	 * Overwrites the remaining counter directly, bypassing reset. A value of 0 or below makes the
	 * power ready at once. A positive value is counted down from the next frame on, but only if
	 * the power is unlocked.
	 */
	public void setDownCounter(BonusControllerItem.PowerType pt, final float _dwc)
	{
		switch (pt)
		{
			case BLACKHOLE:
			{
				this.blackhole.setDownCounter(_dwc);
			}
			break;
			case BOMB:
			{
				this.bomb.setDownCounter(_dwc);
			}
			break;
			case GRAVITYBOMB:
			{
				this.gravitybomb.setDownCounter(_dwc);
			}
			break;
			case DRONES:
			{
				this.drones.setDownCounter(_dwc);
			}
			break;
			case STONECLOUD:
			{
				this.stonecloud.setDownCounter(_dwc);
			}
			break;
			case TELEPORT:
			{
				this.teleport.setDownCounter(_dwc);
			}
			break;
			case HEALREPAIR:
			{
				this.healrepair.setDownCounter(_dwc);
			}
			break;
		}
	}

	/**
	 * Changes only the reference value that getPercentReady divides by. The current counter is
	 * left alone, so the reported fraction jumps accordingly.
	 */
	public void setMaxDownCounter(BonusControllerItem.PowerType pt, final float _dmx)
	{
		switch (pt)
		{
			case BLACKHOLE:
			{
				this.blackhole.setMaxDownCounter(_dmx);
			}
			break;
			case BOMB:
			{
				this.bomb.setMaxDownCounter(_dmx);
			}
			break;
			case GRAVITYBOMB:
			{
				this.gravitybomb.setMaxDownCounter(_dmx);
			}
			break;
			case DRONES:
			{
				this.drones.setMaxDownCounter(_dmx);
			}
			break;
			case STONECLOUD:
			{
				this.stonecloud.setMaxDownCounter(_dmx);
			}
			break;
			case TELEPORT:
			{
				this.teleport.setMaxDownCounter(_dmx);
			}
			break;
			case HEALREPAIR:
			{
				this.healrepair.setMaxDownCounter(_dmx);
			}
			break;
		}
	}

	/**
	 * Returns counter divided by max counter for the chosen item, the fraction of cooldown still
	 * left: 1 right after a normal reset and 0 when ready.
	 */
	public float getPercentReady(BonusControllerItem.PowerType pt)
	{
		float dc = 0;
		switch (pt)
		{
			case BLACKHOLE:
			{
				dc = this.blackhole.getPercentReady();
			}
			break;
			case BOMB:
			{
				dc = this.bomb.getPercentReady();
			}
			break;
			case GRAVITYBOMB:
			{
				dc = this.gravitybomb.getPercentReady();
			}
			break;
			case DRONES:
			{
				dc = this.drones.getPercentReady();
			}
			break;
			case STONECLOUD:
			{
				dc = this.stonecloud.getPercentReady();
			}
			break;
			case TELEPORT:
			{
				dc = this.teleport.getPercentReady();
			}
			break;
			case HEALREPAIR:
			{
				dc = this.healrepair.getPercentReady();
			}
			break;
		}
		return dc;

	}

	/**
	 * Returns the chosen item's max counter, as set by its last reset or by setMaxDownCounter.
	 */
	public float getMaxDownCounter(BonusControllerItem.PowerType pt)
	{
		float dc = 0;
		switch (pt)
		{
			case BLACKHOLE:
			{
				dc = this.blackhole.getMaxDownCounter();
			}
			break;
			case BOMB:
			{
				dc = this.bomb.getMaxDownCounter();
			}
			break;
			case GRAVITYBOMB:
			{
				dc = this.gravitybomb.getMaxDownCounter();
			}
			break;
			case DRONES:
			{
				dc = this.drones.getMaxDownCounter();
			}
			break;
			case STONECLOUD:
			{
				dc = this.stonecloud.getMaxDownCounter();
			}
			break;
			case TELEPORT:
			{
				dc = this.teleport.getMaxDownCounter();
			}
			break;
			case HEALREPAIR:
			{
				dc = this.healrepair.getMaxDownCounter();
			}
			break;
		}
		return dc;
	}

	/**
	 * Advances only unlocked powers, so a locked power's counter stays at its value from
	 * construction. Call once per frame with the frame delta. Each call lowers an unlocked counter
	 * by Delta times 10; for example, 0.05 lowers 300 to 299.5.
	 */
	public void ProcessNextFrame(final float Delta)
	{

		if (this.isIsenabled_blackhole() == true)
		{
			this.blackhole.ProcessNextFrame(Delta);
		}

		if (this.isIsenabled_gravitybomb() == true)
		{
			this.gravitybomb.ProcessNextFrame(Delta);
		}
		if (this.isIsenabled_bomb() == true)
		{
			this.bomb.ProcessNextFrame(Delta);
		}
		if (this.isIsenabled_drones() == true)
		{
			this.drones.ProcessNextFrame(Delta);
		}
		if (this.isIsenabled_stonecloud() == true)
		{
			this.stonecloud.ProcessNextFrame(Delta);
		}
		if (this.isIsenabled_teleport() == true)
		{
			this.teleport.ProcessNextFrame(Delta);
		}
		if (this.isIsenabled_healrepair() == true)
		{
			this.healrepair.ProcessNextFrame(Delta);
		}

	}

	/**
	 * Reaches the shared game state by casting the running application listener to
	 * MicroTowerDefense; any other listener type throws ClassCastException.
	 */
	private DataController getDataController()
	{
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}

	/**
	 * @return the isenabled_blackhole
	 */
	public boolean isIsenabled_blackhole()
	{
		return isenabled_blackhole;
	}

	/**
	 * @return the isenabled_gravitybomb
	 */
	public boolean isIsenabled_gravitybomb()
	{
		return isenabled_gravitybomb;
	}

	/**
	 * @return the isenabled_teleport
	 */
	public boolean isIsenabled_teleport()
	{
		return isenabled_teleport;
	}

	/**
	 * @return the isenabled_healrepair
	 */
	public boolean isIsenabled_healrepair()
	{
		return isenabled_healrepair;
	}

	/**
	 * @return the isenabled_drones
	 */
	public boolean isIsenabled_drones()
	{
		return isenabled_drones;
	}

	/**
	 * @return the isenabled_bomb
	 */
	public boolean isIsenabled_bomb()
	{
		return isenabled_bomb;
	}

	/**
	 * @return the isenabled_stonecloud
	 */
	public boolean isIsenabled_stonecloud()
	{
		return isenabled_stonecloud;
	}

}
