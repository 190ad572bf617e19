/*
 * Pairs a tower type ID with how an upgrade to it is paid, in coins or time; the same cost kinds
 * select TowerType's description text.
 */
package com.solvirio.microtowerdefense.battle;

public class UpgradeType
{
	private final TowerType.TTowerType towerId;
	private final UpgradeCostType costtype;
	
	
	public UpgradeType(TowerType.TTowerType towerId, UpgradeCostType costtype)
	{
		this.towerId = towerId;
		this.costtype = costtype;
	}
	
	
	public enum UpgradeCostType
	{
		COIN, TIME
	}


	public TowerType.TTowerType getTowerId()
	{
		return towerId;
	}


	public UpgradeCostType getCosttype()
	{
		return costtype;
	}
	
}
