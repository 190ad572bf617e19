/*
 * Builds a set of random bonus and malus entries for one level number and turns them into
 * multipliers that other code reads through the getters. calcLevelBonus first resets every
 * multiplier to 1 and picks difficulty flags. It reseeds MdMath from the level number before each
 * draw, so a level with the same additionalLevel and research state gets the same picks each time.
 * It then fills the positive list and afterwards the negative list with distinct bonus types, and
 * setValues writes each entry's effect into its multiplier field. When research data is loaded, a
 * type is accepted only if the research tech that getSelectedBonusTech maps it to is available at
 * that level.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResearchController;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;

import java.util.LinkedList;

public class Levelbonus {
    /**
     * Filled by the last calcLevelBonus call. Null until the first call, and replaced by new list
     * objects on every call, so a reference kept from an earlier call no longer reflects the
     * current picks.
     */
    public LinkedList<LevelBonusHolder> list_positive_bonuses = null;
    public LinkedList<LevelBonusHolder> list_negative_bonuses = null;
    //BonusesAndMalus
    private float SPLASH_DAMAGE_BONUS_AGAINST_CREATURESMultiplier;
    private float SPLASH_DAMAGE_BONUS_AGAINST_KWARGSMultiplier;       //bonusmalus
    private float SPLASH_DAMAGE_BONUS_AGAINST_SHIPSMultiplier;
    private float NORMAL_DAMAGE_BONUS_AGAINST_CREATURESMultiplier;
    private float NORMAL_DAMAGE_BONUS_AGAINST_KWARGSMultiplier;       //bonusmalus
    private float NORMAL_DAMAGE_BONUS_AGAINST_SHIPSMultiplier;
    private float ZAPPER_BEAM_BONUS_AGAINST_CREATURESMultiplier;
    private float ZAPPER_BEAM_BONUS_AGAINST_KWARGSMultiplier;         //bonusmalus
    private float ZAPPER_BEAM_BONUS_AGAINST_SHIPSMultiplier;
    private float CANNONS_COSTMultiplier;
    private float ZAPPERS_COSTMultiplier;
    private float GATLINGGUN_COSTMultiplier;
    private float BOMBERS_COSTMultiplier;
    private float ACID_COSTMultiplier;
    private float OCTOGUN_COSTMultiplier;
    private float NANO_COSTMultiplier;
    private float GERICANNON_COSTMultiplier;
    private float BEAM_COSTMultiplier;
    private float FREEZER_COSTMultiplier;
    private float SHIELD_COSTMultiplier;
    private float DAMAGEMULTIPLIER_COSTMultiplier;
    private float BLACKHOLE_TIMEMultiplier;
    private float STONECLOUD_TIMEMultiplier;
    private float TELEPORT_TIMEMultiplier;
    private float GRAVITYBOMB_TIMEMultiplier;
    private float TACTICAL_BOMB_TIMEMultiplier;
    private float ATTACKING_DRONES_TIMEMultiplier;

    /**
     * Recomputes both lists and all multipliers for levelToPrint, overwriting the results of any
     * earlier call. additionalLevel matters only when it is above 1, where it forces the
     * both-flags roll. Nothing is returned, so callers read the lists or getters afterwards.
     */
    public void calcLevelBonus(int levelToPrint, int additionalLevel) {

        //clear current entries
        SPLASH_DAMAGE_BONUS_AGAINST_CREATURESMultiplier = 1;
        // Every multiplier must be reset here because setValues writes only the types drawn below,
        // so a value from an earlier level would otherwise carry over into this one.
        SPLASH_DAMAGE_BONUS_AGAINST_KWARGSMultiplier = 1;       //bonusmalus
        SPLASH_DAMAGE_BONUS_AGAINST_SHIPSMultiplier = 1;
        NORMAL_DAMAGE_BONUS_AGAINST_CREATURESMultiplier = 1;
        NORMAL_DAMAGE_BONUS_AGAINST_KWARGSMultiplier = 1;       //bonusmalus
        NORMAL_DAMAGE_BONUS_AGAINST_SHIPSMultiplier = 1;
        ZAPPER_BEAM_BONUS_AGAINST_CREATURESMultiplier = 1;
        ZAPPER_BEAM_BONUS_AGAINST_KWARGSMultiplier = 1;         //bonusmalus
        ZAPPER_BEAM_BONUS_AGAINST_SHIPSMultiplier = 1;
        CANNONS_COSTMultiplier = 1;
        ZAPPERS_COSTMultiplier = 1;
        GATLINGGUN_COSTMultiplier = 1;
        BOMBERS_COSTMultiplier = 1;
        ACID_COSTMultiplier = 1;
        OCTOGUN_COSTMultiplier = 1;
        NANO_COSTMultiplier = 1;
        GERICANNON_COSTMultiplier = 1;
        BEAM_COSTMultiplier = 1;
        FREEZER_COSTMultiplier = 1;
        SHIELD_COSTMultiplier = 1;
        DAMAGEMULTIPLIER_COSTMultiplier = 1;
        BLACKHOLE_TIMEMultiplier = 1;
        STONECLOUD_TIMEMultiplier = 1;
        TELEPORT_TIMEMultiplier = 1;
        GRAVITYBOMB_TIMEMultiplier = 1;
        TACTICAL_BOMB_TIMEMultiplier = 1;
        ATTACKING_DRONES_TIMEMultiplier = 1;

        // The old lists are emptied in place before being dropped, so code still holding them from
        // a previous call sees them become empty.
        if (list_positive_bonuses != null) {
            list_positive_bonuses.clear();
            list_positive_bonuses = null;
        }

        if (list_negative_bonuses != null) {
            list_negative_bonuses.clear();
            list_negative_bonuses = null;
        }

        list_positive_bonuses = new LinkedList<>();
        list_negative_bonuses = new LinkedList<>();
        LevelNormalForm levelNormalForm = LevelCalculator.getNormalFormFromLevel(levelToPrint);

        // bHard is never true without bEasy, because each rule below that sets bHard also sets
        // bEasy. That leaves three outcomes: neither flag, easy only, or both.
        boolean bEasy = false;
        boolean bHard = false;

        if (levelToPrint <= 40) {  //if levels =< to 40 - easy
            bEasy = true;
        }

        // The last level of the last episode, any additionalLevel above 1 (a value of exactly 1
        // does not count), and level 22 all get both flags. This makes even levels above 40 land
        // in the both-flags case.
        if (levelNormalForm.getLevel() == levelNormalForm.getMaxLevel() && levelNormalForm.getEpisode() == levelNormalForm.getMaxEpisode()) {
            bEasy = true;
            bHard = true;
        }

        if (additionalLevel > 1) { //if adlib +1someitng - hard
            bEasy = true;
            bHard = true;
        }

        if (levelToPrint == 22) {
            bEasy = true;
            bHard = true;
        }

        int positiveentries = 0;

        // The positive count depends on the case. Both flags give 4 plus get_random(2), easy only
        // gives 2 plus get_random(2), and neither gives get_random(4). Each case seeds with its
        // own offset; for example, level 22 takes the first case and seeds with 123454.
        if (bEasy) {
            if (bHard) {
                MdMath.set_random_seed(123432 + levelToPrint);
                positiveentries = 4 + MdMath.get_random(2);
            } else {
                MdMath.set_random_seed(334 + levelToPrint);
                positiveentries = 2 + MdMath.get_random(2);
            }
        } else {
            MdMath.set_random_seed(98978 + levelToPrint);
            positiveentries = 0 + MdMath.get_random(4);
        }

        //get negative entries
        int negativeentries = 0;
        // bEasy is also true for hard levels, so those draw from get_random(2) here, and only
        // levels with neither flag use get_random(4). Both branches use the same seed.
        if (bEasy) {
            MdMath.set_random_seed(98931 + levelToPrint);
            negativeentries = MdMath.get_random(2);
        } else {
            MdMath.set_random_seed(98931 + levelToPrint);
            negativeentries = MdMath.get_random(4);
        }

        LevelBonusHolder.LevelBonusType aLevelBonusType;
        boolean bTakeIt = false;
        // Reseeding with the same seed as the negative count makes nFuzzyI depend on the level
        // alone. It then offsets every seed in the positive loop.
        MdMath.set_random_seed(98931 + levelToPrint);
        int nFuzzyI = MdMath.get_random(1000);  //random for getting unique numbers and so on.


        // Level 7 overrides the base with seed 675 instead of 98938, giving it a different set of
        // positive picks.
        if (levelToPrint == 7) {
            MdMath.set_random_seed(668 + levelToPrint);
            nFuzzyI = MdMath.get_random(1000);  //random for getting unique numbers and so on.
        }

        // Each round keeps drawing until it accepts a type. Every attempt reseeds with nFuzzyI +
        // level + gg*1000 + attempt number, so a retry gets a fresh draw that still repeats from
        // call to call. For example, round gg=1 on its second attempt seeds with nFuzzyI + level +
        // 1002.
        for (int gg = 0; gg < positiveentries; gg++) {
            bTakeIt = false;
            int nfuzzymax = 0;
            while (bTakeIt == false) {
                nfuzzymax++;
                MdMath.set_random_seed(nFuzzyI + levelToPrint + gg * 1000 + nfuzzymax);
                // Indexing values() with get_random(length) depends on get_random(n) returning a
                // value below n.
                aLevelBonusType = LevelBonusHolder.LevelBonusType.values()[MdMath.get_random(LevelBonusHolder.LevelBonusType.values().length)];
                bTakeIt = true;
                // A type already in the positive list is rejected, so the list holds distinct
                // types.
                for (int i = 0; i < list_positive_bonuses.size(); i++) {
                    if (list_positive_bonuses.get(i).getaLevelBonusType() == aLevelBonusType) {
                        bTakeIt = false;
                        break;
                    }
                }
                if (bTakeIt) {
                    // check here if its currently available in skilltree
                    boolean bIsPossible = true;
                    // If the data controller is missing, its local admin data is not initialized,
                    // or its research controller is null, the type is accepted with no research
                    // check.
                    if (getDataController() != null && getDataController().isLocalAdminDatasInitialized() && getDataController().getLocalAdminDatas().getResearchController() != null) {
                        bIsPossible = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getSelectedBonusTech(aLevelBonusType), levelToPrint);
                    }
                    if (bIsPossible) {
                        // Drawn right after the type from the same seeded sequence. If
                        // get_random(10) yields 0 to 9, the amount runs 5, 10, up to 50; a draw of
                        // 3 gives 20.
                        int fAmount = (MdMath.get_random(10) + 1) * 5;
                        list_positive_bonuses.add(new LevelBonusHolder(aLevelBonusType, LevelBonusHolder.PosNegBonusType.POSITIVE, fAmount));
                    } else {
                        // Rejecting here sends the loop on to the next attempt number with a new
                        // seed.
                        bTakeIt = false;
                    }
                }

                // After more than 1000 attempts the round gives up without adding anything. The
                // list can therefore end up shorter than positiveentries, for instance when fewer
                // types pass the research check than were requested.
                if (nfuzzymax > 1000) {//iterationlock in case im missing take it here
                    break;
                }
            }
        }
        // This new base is drawn from wherever the generator stands after the positive loop, which
        // is normally the seed of its last accepted attempt. The negative picks therefore depend
        // on how the positive loop went.
        nFuzzyI = MdMath.get_random(10000);  //random for getting unique numbers and so on.

        for (int gg = 0; gg < negativeentries; gg++) {
            bTakeIt = false;

            int nfuzzymax = 0;
            while (bTakeIt == false) {
                nfuzzymax++;
                MdMath.set_random_seed(nFuzzyI + levelToPrint + gg * 1000 + nfuzzymax);
                aLevelBonusType = LevelBonusHolder.LevelBonusType.values()[MdMath.get_random(LevelBonusHolder.LevelBonusType.values().length)];
                bTakeIt = true;
                // Checking both lists keeps a type from being both a bonus and a malus. This is
                // also why the order of the two setValues calls below does not change the result.
                for (int i = 0; i < list_positive_bonuses.size(); i++) {
                    if (list_positive_bonuses.get(i).getaLevelBonusType() == aLevelBonusType) {
                        bTakeIt = false;
                        break;
                    }
                }
                for (int i = 0; i < list_negative_bonuses.size(); i++) {
                    if (list_negative_bonuses.get(i).getaLevelBonusType() == aLevelBonusType) {
                        bTakeIt = false;
                        break;
                    }
                }
                if (bTakeIt) {

                    // check here if its currently available in skilltree
                    boolean bIsPossible = true;
                    if (getDataController() != null && getDataController().isLocalAdminDatasInitialized() && getDataController().getLocalAdminDatas().getResearchController() != null) {
                        bIsPossible = getDataController().getLocalAdminDatas().getResearchController().getIsTechAvaiableFromLevel(getSelectedBonusTech(aLevelBonusType), levelToPrint);
                    }
                    if (bIsPossible) {
                        // Easy and hard levels take a smaller malus range, 5 * (get_random(4) +
                        // 1), than levels with neither flag, (get_random(10) + 1) * 5. A draw of 3
                        // gives 20 in the first form, and a draw of 9 gives 50 in the second.
                        if (bEasy) {
                            list_negative_bonuses.add(new LevelBonusHolder(aLevelBonusType, LevelBonusHolder.PosNegBonusType.NEGATIVE, (5 * (MdMath.get_random(4) + 1))));
                        } else {
                            list_negative_bonuses.add(new LevelBonusHolder(aLevelBonusType, LevelBonusHolder.PosNegBonusType.NEGATIVE, (MdMath.get_random(10) + 1) * 5));
                        }
                    } else {
                        bTakeIt = false;
                    }
                }
                // As in the positive loop, giving up here leaves negativeentries unmet rather than
                // adding a duplicate or an unavailable type.
                if (nfuzzymax > 1000) {//iterationlock in case im missing take it here
                    break;
                }
            }
        }

        listValues();
        // Applied only after both lists are complete, so the multipliers reflect the final picks.
        setValues(list_negative_bonuses);
        setValues(list_positive_bonuses);
        listValues();
    }

    /**
     * Maps a bonus type to the research tech that gates it. Types with no case, such as
     * TACTICAL_BOMB_TIME and the SPLASH_ and NORMAL_DAMAGE types, keep the RESEARCH_POWER_BOMB
     * default. The ZAPPER_BEAM bonuses map to the beam tower, while BEAM_COST maps to the drone
     * beam weapon.
     */
    private ResearchController.TResearchType getSelectedBonusTech(LevelBonusHolder.LevelBonusType aLevelBonusType) {
        ResearchController.TResearchType aType = ResearchController.TResearchType.RESEARCH_POWER_BOMB;
        switch (aLevelBonusType) {
            case ACID_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_ACID;
                break;
            case ZAPPER_BEAM_BONUS_AGAINST_CREATURES:
            case ZAPPER_BEAM_BONUS_AGAINST_KWARGS:
            case ZAPPER_BEAM_BONUS_AGAINST_SHIPS:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_BEAM;
                break;
            case CANNONS_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_CANNON;
                break;
            case ZAPPERS_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_ZAPPER;
                break;
            case GATLINGGUN_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_GATLINGGUN;
                break;
            case BOMBERS_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_BOMBER;
                break;
            case OCTOGUN_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_OCTOGUN;
                break;
            case NANO_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_NANO;
                break;
            case GERICANNON_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_GERICANNON;
                break;
            case BEAM_COST:
                aType = ResearchController.TResearchType.RESEARCH_DRONEWEAPON_BEAM;
                break;
            case FREEZER_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_FREEZER;
                break;
            case SHIELD_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_SHIELD;
                break;
            case DAMAGEMULTIPLIER_COST:
                aType = ResearchController.TResearchType.RESEARCH_TOWER_DAMAGEMULTIPLIER;
                break;
            case BLACKHOLE_TIME:
                aType = ResearchController.TResearchType.RESEARCH_POWER_BLACKHOLE;
                break;
            case STONECLOUD_TIME:
                aType = ResearchController.TResearchType.RESEARCH_POWER_STONECLOUD;
                break;
            case TELEPORT_TIME:
                aType = ResearchController.TResearchType.RESEARCH_POWER_TELEPORT;
                break;
            case GRAVITYBOMB_TIME:
                aType = ResearchController.TResearchType.RESEARCH_POWER_GRAVITYBOMB;
                break;
            case ATTACKING_DRONES_TIME:
                aType = ResearchController.TResearchType.RESEARCH_POWER_DRONES;
                break;
        }
        return aType;
    }

    /**
     * Despite the parameter name, this is called for both lists. Each entry sets its type's
     * multiplier to 1 + getAmountRealEffect()/100, so an effect of 25 gives 1.25. The 100f divisor
     * makes the division floating-point whatever numeric type the effect has. A second entry of
     * the same type would overwrite the first, but calcLevelBonus never produces one.
     */
    private void setValues(LinkedList<LevelBonusHolder> list_negative_bonuses) {
        for (int i = 0; i < list_negative_bonuses.size(); i++) {
            switch (list_negative_bonuses.get(i).getaLevelBonusType()) {
                case ACID_COST:
                    ACID_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case ZAPPER_BEAM_BONUS_AGAINST_CREATURES:
                    ZAPPER_BEAM_BONUS_AGAINST_CREATURESMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case ZAPPER_BEAM_BONUS_AGAINST_KWARGS:
                    ZAPPER_BEAM_BONUS_AGAINST_KWARGSMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case ZAPPER_BEAM_BONUS_AGAINST_SHIPS:
                    ZAPPER_BEAM_BONUS_AGAINST_SHIPSMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case CANNONS_COST:
                    CANNONS_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case ZAPPERS_COST:
                    ZAPPERS_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case GATLINGGUN_COST:
                    GATLINGGUN_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case BOMBERS_COST:
                    BOMBERS_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case OCTOGUN_COST:
                    OCTOGUN_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case NANO_COST:
                    NANO_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case GERICANNON_COST:
                    GERICANNON_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case BEAM_COST:
                    BEAM_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case FREEZER_COST:
                    FREEZER_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case SHIELD_COST:
                    SHIELD_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case DAMAGEMULTIPLIER_COST:
                    DAMAGEMULTIPLIER_COSTMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case BLACKHOLE_TIME:
                    BLACKHOLE_TIMEMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case STONECLOUD_TIME:
                    STONECLOUD_TIMEMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case TELEPORT_TIME:
                    TELEPORT_TIMEMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case GRAVITYBOMB_TIME:
                    GRAVITYBOMB_TIMEMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case ATTACKING_DRONES_TIME:
                    ATTACKING_DRONES_TIMEMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case TACTICAL_BOMB_TIME:
                    TACTICAL_BOMB_TIMEMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case SPLASH_DAMAGE_BONUS_AGAINST_CREATURES:
                    SPLASH_DAMAGE_BONUS_AGAINST_CREATURESMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case SPLASH_DAMAGE_BONUS_AGAINST_KWARGS:
                    SPLASH_DAMAGE_BONUS_AGAINST_KWARGSMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case SPLASH_DAMAGE_BONUS_AGAINST_SHIPS:
                    SPLASH_DAMAGE_BONUS_AGAINST_SHIPSMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case NORMAL_DAMAGE_BONUS_AGAINST_CREATURES:
                    NORMAL_DAMAGE_BONUS_AGAINST_CREATURESMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case NORMAL_DAMAGE_BONUS_AGAINST_KWARGS:
                    NORMAL_DAMAGE_BONUS_AGAINST_KWARGSMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
                case NORMAL_DAMAGE_BONUS_AGAINST_SHIPS:
                    NORMAL_DAMAGE_BONUS_AGAINST_SHIPSMultiplier = 1 + list_negative_bonuses.get(i).getAmountRealEffect() / 100f;
                    break;
            }
        }

    }

    /**
     * Returns the value from the last calcLevelBonus call: 1 when no entry of this type was drawn,
     * or 1 + effect/100 when one was.
     */
    public float getSPLASH_DAMAGE_BONUS_AGAINST_CREATURES() {
        return SPLASH_DAMAGE_BONUS_AGAINST_CREATURESMultiplier;
    }

    public float getSPLASH_DAMAGE_BONUS_AGAINST_KWARGS() {
        return SPLASH_DAMAGE_BONUS_AGAINST_KWARGSMultiplier;
    }

    public float getSPLASH_DAMAGE_BONUS_AGAINST_SHIPS() {
        return SPLASH_DAMAGE_BONUS_AGAINST_SHIPSMultiplier;
    }

    public float getNORMAL_DAMAGE_BONUS_AGAINST_CREATURES() {
        return NORMAL_DAMAGE_BONUS_AGAINST_CREATURESMultiplier;
    }

    public float getNORMAL_DAMAGE_BONUS_AGAINST_KWARGS() {
        return NORMAL_DAMAGE_BONUS_AGAINST_KWARGSMultiplier;
    }

    public float getNORMAL_DAMAGE_BONUS_AGAINST_SHIPS() {
        return NORMAL_DAMAGE_BONUS_AGAINST_SHIPSMultiplier;
    }

    public float getZAPPER_BEAM_BONUS_AGAINST_CREATURES() {
        return ZAPPER_BEAM_BONUS_AGAINST_CREATURESMultiplier;
    }

    public float getZAPPER_BEAM_BONUS_AGAINST_KWARGS() {
        return ZAPPER_BEAM_BONUS_AGAINST_KWARGSMultiplier;
    }

    public float getZAPPER_BEAM_BONUS_AGAINST_SHIPS() {
        return ZAPPER_BEAM_BONUS_AGAINST_SHIPSMultiplier;
    }

    /**
     * Cost multipliers follow the same rule as the damage ones, so an effect of 10 yields 1.1.
     */
    public float getCANNONS_COST() {
        return CANNONS_COSTMultiplier;
    }

    public float getZAPPERS_COST() {
        return ZAPPERS_COSTMultiplier;
    }

    public float getGATLINGGUN_COST() {
        return GATLINGGUN_COSTMultiplier;
    }

    public float getBOMBERS_COST() {
        return BOMBERS_COSTMultiplier;
    }

    public float getACID_COST() {
        return ACID_COSTMultiplier;
    }

    public float getOCTOGUN_COST() {
        return OCTOGUN_COSTMultiplier;
    }

    public float getNANO_COST() {
        return NANO_COSTMultiplier;
    }

    public float getGERICANNON_COST() {
        return GERICANNON_COSTMultiplier;
    }

    public float getBEAM_COST() {
        return BEAM_COSTMultiplier;
    }

    public float getFREEZER_COST() {
        return FREEZER_COSTMultiplier;
    }

    public float getSHIELD_COST() {
        return SHIELD_COSTMultiplier;
    }

    public float getDAMAGEMULTIPLIER_COST() {
        return DAMAGEMULTIPLIER_COSTMultiplier;
    }

    /**
     * Time multipliers also start at 1 and change only if their type was drawn for the level.
     */
    public float getBLACKHOLE_TIME() {
        return BLACKHOLE_TIMEMultiplier;
    }

    public float getSTONECLOUD_TIME() {
        return STONECLOUD_TIMEMultiplier;
    }

    public float getTELEPORT_TIME() {
        return TELEPORT_TIMEMultiplier;
    }

    public float getGRAVITYBOMB_TIME() {
        return GRAVITYBOMB_TIMEMultiplier;
    }

    public float getTACTICAL_BOMB_TIME() {
        return TACTICAL_BOMB_TIMEMultiplier;
    }

    public float getATTACKING_DRONES_TIME() {
        return ATTACKING_DRONES_TIMEMultiplier;
    }

    public void listValues() {
    }

    /**
     * Reaches the game's data controller through the libGDX application listener. The cast throws
     * ClassCastException if the listener is not a MicroTowerDefense, and Gdx.app must already be
     * set.
     */
    private DataController getDataController() {
        MicroTowerDefense mGame = (MicroTowerDefense) Gdx.app.getApplicationListener();
        return mGame.datacontroller;
    }
}
