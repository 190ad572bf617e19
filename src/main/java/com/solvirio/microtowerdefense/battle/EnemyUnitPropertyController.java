/*
 * Builds three lists of enemy variants (kwargs, creatures and ships) for one level and race, using
 * MdMath's seeded random numbers so that the same level and race always give the same variants.
 * Each of the eleven levels from Level-10 to Level may add one variant to each list when a seeded
 * roll passes, and any list left empty gets one neutral fallback. When isFirstController is true,
 * it also builds controllers for the eleven previous levels and flags as first appearance each
 * variant whose seed none of them contains. Construction reseeds MdMath many times, so any random
 * sequence a caller was drawing from MdMath is replaced.
 */
package com.solvirio.microtowerdefense.battle;

import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.Race;

import java.util.LinkedList;

public class EnemyUnitPropertyController {
    private LinkedList<EnemyUnitProperty> kwargs = null;
    private LinkedList<EnemyUnitProperty> creatures = null;
    private LinkedList<EnemyUnitProperty> ships = null;
    /**
     * Read through getLevel on history controllers to skip levels below 1.
     */
    private int Level;


    public EnemyUnitPropertyController(final int Level, final Race race, final boolean isFirstController) {
        this.Level = Level;
        int hpseed;
        int speedseed;
        setKwargs(new LinkedList<EnemyUnitProperty>());
        setCreatures(new LinkedList<EnemyUnitProperty>());
        setShips(new LinkedList<EnemyUnitProperty>());
        //kwargs
        for (int level_mod = Level - 10; level_mod <= Level; level_mod++) {
            // The seed depends only on level_mod and this list's offset of 354, so the variant
            // introduced at one level comes back with identical modifiers at each later level
            // whose window still holds it.
            hpseed = level_mod + 354;
            MdMath.set_random_seed(hpseed);
            speedseed = MdMath.get_random(300);
            // Reseeding with the same value lets the inclusion roll start from the state the
            // speedseed draw started from, so it does not depend on that draw.
            MdMath.set_random_seed(level_mod + 354);
            // The roll must reach Level - level_mod: with Level 20, the variant of level 17 stays
            // only when the roll is at least 3, while the current level's variant needs at least
            // 0, so older variants drop out more often.
            if (MdMath.get_random(10) + level_mod >= Level) {
                EnemyUnitProperty mod = new EnemyUnitProperty();
                mod.setSeed(hpseed);
                // Each multiplier is drawn right after its own reseed with hpseed plus speedseed
                // times 1, 2 or 3, making the three values fixed for this seed; a draw is shifted
                // by 0.5, so 0.3 gives 0.8.
                MdMath.set_random_seed(hpseed + speedseed);
                mod.setDamagemodifier((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 2);
                mod.setHpmodifier((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 3);
                mod.setSpeedmodifier_obj((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 4);
                // Every variant in all three lists gets the same race id from the race argument.
                mod.setRace(race.getRaceid());
                mod.setIsfirstappearance(false);
                getKwargs().add(mod);
            }
        }
        //creatures
        for (int level_mod = Level - 10; level_mod <= Level; level_mod++) {
            // Creatures use the same scheme with offset 1233, keeping their seeds apart from
            // kwargs seeds for the same level.
            hpseed = level_mod + 1233;
            MdMath.set_random_seed(hpseed);
            speedseed = MdMath.get_random(300);
            MdMath.set_random_seed(level_mod + 1233);
            if (MdMath.get_random(10) + level_mod >= Level) {
                EnemyUnitProperty mod = new EnemyUnitProperty();
                mod.setSeed(hpseed);
                MdMath.set_random_seed(hpseed + speedseed);
                mod.setDamagemodifier((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 2);
                mod.setHpmodifier((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 3);
                mod.setSpeedmodifier_obj((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 4);
                mod.setRace(race.getRaceid());
                mod.setIsfirstappearance(false);
                getCreatures().add(mod);
            }
        }
        //ships
        for (int level_mod = Level - 10; level_mod <= Level; level_mod++) {
            // Ships use offset 23882.
            hpseed = level_mod + 23882;
            MdMath.set_random_seed(hpseed);
            speedseed = MdMath.get_random(300);
            MdMath.set_random_seed(level_mod + 23882);
            // The ship roll gets a bonus of 2, so it must reach Level - level_mod - 2: the ship
            // variants of Level-2, Level-1 and Level pass on any roll of at least 0, and the one
            // of Level-10 needs at least 8.
            if (MdMath.get_random(8) + 2 + level_mod >= Level) {
                EnemyUnitProperty mod = new EnemyUnitProperty();
                mod.setSeed(hpseed);
                MdMath.set_random_seed(hpseed + speedseed);
                mod.setDamagemodifier((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 2);
                mod.setHpmodifier((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 3);
                mod.setSpeedmodifier_obj((float) MdMath.get_random() * 1.f + 0.5f);
                MdMath.set_random_seed(hpseed + speedseed * 4);
                mod.setRace(race.getRaceid());
                mod.setIsfirstappearance(false);
                getShips().add(mod);
            }
        }
        //fixing to be always full
        if (getKwargs().size() == 0) {
            EnemyUnitProperty m = new EnemyUnitProperty();
            m.setSeed(Level + 31234);
            m.setDamagemodifier(1);
            m.setHpmodifier(1);
            m.setSpeedmodifier_obj(1);
            getKwargs().add(m);
        }
        if (getShips().size() == 0) {
            EnemyUnitProperty m = new EnemyUnitProperty();
            m.setSeed(Level + 2321);
            m.setDamagemodifier(1);
            m.setHpmodifier(1);
            m.setSpeedmodifier_obj(1);
            getShips().add(m);
        }
        if (getCreatures().size() == 0) {
            EnemyUnitProperty m = new EnemyUnitProperty();
            m.setSeed(Level + 7865);
            m.setDamagemodifier(1);
            m.setHpmodifier(1);
            m.setSpeedmodifier_obj(1);
            getCreatures().add(m);
        }
        //first appearance
        if (isFirstController) {
            LinkedList<EnemyUnitPropertyController> localMonsterhistory = new LinkedList<EnemyUnitPropertyController>();
            // Builds controllers for levels Level-11 up to Level-1, eleven in all.
            for (int his = Level - 11; his < Level; his++) {
                localMonsterhistory.add(new EnemyUnitPropertyController(his, race, false));
            }
            boolean has_it = false;
            {
                // Each kwargs variant starts as unseen and is searched for in the creatures,
                // kwargs and ships lists of each history controller.
                for (int m = 0; m < getKwargs().size(); m++) {
                    has_it = true;
                    for (int his = 0; his < localMonsterhistory.size(); his++) {
                        // History levels below 1 are skipped, so at Level 5 only levels 1 to 4 are
                        // searched and more variants end up flagged as new.
                        if (localMonsterhistory.get(his).getLevel() >= 1) {
                            for (int a = 0; a < localMonsterhistory.get(his).getCreatures().size(); a++) {
                                // Matching is by seed alone and across all three lists, so an
                                // equal seed in any earlier list counts as seen.
                                if (localMonsterhistory.get(his).getCreatures().get(a).getSeed() == getKwargs().get(m).getSeed()) {
                                    has_it = false;
                                    break;
                                }
                            }
                            // The later lists are searched only while no match has been found yet.
                            if (has_it) {
                                for (int b = 0; b < localMonsterhistory.get(his).getKwargs().size(); b++) {
                                    if (localMonsterhistory.get(his).getKwargs().get(b).getSeed() == getKwargs().get(m).getSeed()) {
                                        has_it = false;
                                        break;
                                    }
                                }
                            }
                            if (has_it) {
                                for (int b = 0; b < localMonsterhistory.get(his).getShips().size(); b++) {
                                    if (localMonsterhistory.get(his).getShips().get(b).getSeed() == getKwargs().get(m).getSeed()) {
                                        has_it = false;
                                        break;
                                    }
                                }
                            }
                            // A match ends the search through the remaining history levels.
                            if (!has_it) break;
                        }
                    }
                    // Only variants found in no searched history level are flagged.
                    if (has_it) getKwargs().get(m).setIsfirstappearance(true);
                }
                // Ships run the same search as kwargs.
                for (int m = 0; m < getShips().size(); m++) {
                    has_it = true;
                    for (int his = 0; his < localMonsterhistory.size(); his++) {
                        if (localMonsterhistory.get(his).getLevel() >= 1) {
                            for (int a = 0; a < localMonsterhistory.get(his).getCreatures().size(); a++) {
                                if (localMonsterhistory.get(his).getCreatures().get(a).getSeed() == getShips().get(m).getSeed()) {
                                    has_it = false;
                                    break;
                                }
                            }
                            if (has_it) {
                                for (int b = 0; b < localMonsterhistory.get(his).getKwargs().size(); b++) {
                                    if (localMonsterhistory.get(his).getKwargs().get(b).getSeed() == getShips().get(m).getSeed()) {
                                        has_it = false;
                                        break;
                                    }
                                }
                            }
                            if (has_it) {
                                for (int b = 0; b < localMonsterhistory.get(his).getShips().size(); b++) {
                                    if (localMonsterhistory.get(his).getShips().get(b).getSeed() == getShips().get(m).getSeed()) {
                                        has_it = false;
                                        break;
                                    }
                                }
                            }
                            if (!has_it) break;
                        }
                    }
                    if (has_it) getShips().get(m).setIsfirstappearance(true);
                }
                // Creatures run the same search as kwargs.
                for (int m = 0; m < getCreatures().size(); m++) {
                    has_it = true;
                    for (int his = 0; his < localMonsterhistory.size(); his++) {
                        if (localMonsterhistory.get(his).getLevel() >= 1) {
                            for (int a = 0; a < localMonsterhistory.get(his).getCreatures().size(); a++) {
                                if (localMonsterhistory.get(his).getCreatures().get(a).getSeed() == getCreatures().get(m).getSeed()) {
                                    has_it = false;
                                    break;
                                }
                            }
                            if (has_it) {
                                for (int b = 0; b < localMonsterhistory.get(his).getKwargs().size(); b++) {
                                    if (localMonsterhistory.get(his).getKwargs().get(b).getSeed() == getCreatures().get(m).getSeed()) {
                                        has_it = false;
                                        break;
                                    }
                                }
                            }
                            if (has_it) {
                                for (int b = 0; b < localMonsterhistory.get(his).getShips().size(); b++) {
                                    if (localMonsterhistory.get(his).getShips().get(b).getSeed() == getCreatures().get(m).getSeed()) {
                                        has_it = false;
                                        break;
                                    }
                                }
                            }
                            if (!has_it) break;
                        }
                    }
                    if (has_it) getCreatures().get(m).setIsfirstappearance(true);
                }
            }
        }
    }

    /**
     * Returns the list held in the field, so changes a caller makes show up in this controller.
     */
    public LinkedList<EnemyUnitProperty> getKwargs() {
        return kwargs;
    }

    private void setKwargs(LinkedList<EnemyUnitProperty> kwargs) {
        this.kwargs = kwargs;
    }

    public LinkedList<EnemyUnitProperty> getCreatures() {
        return creatures;
    }

    private void setCreatures(LinkedList<EnemyUnitProperty> creatures) {
        this.creatures = creatures;
    }

    public LinkedList<EnemyUnitProperty> getShips() {
        return ships;
    }

    private void setShips(LinkedList<EnemyUnitProperty> ships) {
        this.ships = ships;
    }

    /**
     * Private, but still callable on the other history instances inside the constructor.
     */
    private int getLevel() {
        return Level;
    }
}
