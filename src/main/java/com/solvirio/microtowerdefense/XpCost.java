/*
 * Static formulas for per-level XP upgrade cost and max HP across heroes, units, shielded towers
 * and towers, plus helpers that convert accumulated XP into a level. getLevelFromXpUnits and
 * getNextLevelMissingXp start at level 1 and keep subtracting getUpgradeCost for successive levels
 * until the remaining XP cannot pay the next cost.
 */
package com.solvirio.microtowerdefense;

public class XpCost {
    public static enum TUpgradeType {
        HEROE,
        UNITS,
        TOWERS_SHIELD,
        TOWERS
    }
    public static long getUpgradeCost(int vlevel, int vcost, TUpgradeType upgradetype) {
        switch(upgradetype) {
            case UNITS:
                // Level 1 with vcost 10 costs 1*200*10=2000 XP.
                long unitsreturnxp = (long)(Math.pow(vlevel, 1.01)*200*(vcost));
                return unitsreturnxp;
            case TOWERS_SHIELD:
                long towersshieldreturnxp = (long)(Math.pow(vlevel, 1.4)*1.1F*vcost);
                return towersshieldreturnxp;
            case HEROE:
                // The hero cost ignores vcost and grows linearly, so level 2 costs 3236.
                long heroereturnxp = (long)(vlevel * 1618.0F);
                return heroereturnxp;
            // TOWERS falls through to here, costing twice the TOWERS_SHIELD formula. For example,
            // level 1 with vcost 10 costs (long)(2.2*10)=22.
            default:
                long returnxp = (long)(Math.pow(vlevel, 1.4)*2.2F*vcost);
                return returnxp;
        }
    }

    public static long calcMaxHP(int vlevel, long vmaxhp, TUpgradeType upgradetype) {
		double multi = 0;
        switch(upgradetype) {
            case UNITS:
                multi = 2.5 * Math.pow(vlevel, 1.01);
                break;
            case TOWERS_SHIELD:
                multi = 1.05F * Math.pow(vlevel, 1.4);
                break;
            case HEROE:
                multi = 1.5 * Math.pow(vlevel, 1.9);
                break;
            case TOWERS:
                multi = 1.5 * Math.pow(vlevel, 1.4);
                break;
        }
        // The result is base HP plus base times the multiplier, plus 1. TOWERS at level 1 with
        // vmaxhp 100 gives 100+150+1=251.
        return (long)(vmaxhp + (vmaxhp * multi) + 1);
	}	
	
    public static double getTotalXp(int vlevel, double vxp, int vcost, TUpgradeType upgradetype) {
        // Adds the costs of levels 1 through vlevel-1 to the starting XP; a vlevel of 1 or below
        // adds nothing.
        for (int a = 1; a < vlevel; a++) {
            vxp += getUpgradeCost(a, vcost, upgradetype);
        }
        return vxp;
    }


	public static class retrunxpdata {
		public double xp;
		public int level;
	}
	public static retrunxpdata getLevelFromXpUnits(double vxp, int vcost, TUpgradeType upgradetype) {
		retrunxpdata returndata = new retrunxpdata();
		int maxlevel = 1;
		
 
		long vcosttemp = getUpgradeCost(maxlevel, vcost, upgradetype);
		// For TOWERS with vcost 10 and 30 XP: level 1 costs 22, leaving 8, and level 2 costs
		// (long)(2^1.4*2.2*10)=58. The result is level 2 with 8 XP. For non-hero types vcost must
		// be positive, since a zero cost never stops the loop for non-negative XP.
		while (vxp >= vcosttemp) {
			vxp -= vcosttemp;
			maxlevel++;
			vcosttemp = getUpgradeCost(maxlevel, vcost, upgradetype);
		}
		
		returndata.level = maxlevel;
		returndata.xp = vxp;
		return returndata;
	}
	
	public static double getNextLevelMissingXp(double vxp, int vcost, TUpgradeType upgradetype) {
		int maxlevel = 1;
		
		long vcosttemp = getUpgradeCost(maxlevel, vcost, upgradetype);
		while (vxp >= vcosttemp) {
			vxp -= vcosttemp;
			maxlevel++;
			vcosttemp = getUpgradeCost(maxlevel, vcost, upgradetype);
		}
		// Repeats the same walk but returns the XP still missing for the next level, which is
		// 58-8=50 in the example above.
		return vcosttemp - vxp;
    }
}
