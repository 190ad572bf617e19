/*
 * Picks the briefing character shown for a level and records its rank and sprite index. The
 * candidate list always holds four MARSHAL entries. Eighteen more entries of other ranks are added
 * when the story's minimum brief-person level is below 2, making 22 in all. The shared MdMath
 * generator is reseeded from the level's galaxy, sector and episode before one index is drawn from
 * the list.
 */
package com.solvirio.microtowerdefense.menus;

import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.PersonSelector;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;

import java.util.LinkedList;

public class BriefPerson {
    public enum RANKS {
        OFFICER, LIEUTENANT, CAPTAIN, MAJOR, COLONEL, BRIGADIER, GENERAL, MARSHAL
    }

    private int spriteIndex;
    private RANKS rank;

    public BriefPerson(StoryFullData datas, LevelNormalForm level) {

        LinkedList<PersonSelector> selector = new LinkedList<PersonSelector>();

        selector.add(new PersonSelector(RANKS.MARSHAL, 1));
        selector.add(new PersonSelector(RANKS.MARSHAL, 2));
        selector.add(new PersonSelector(RANKS.MARSHAL, 14));
        selector.add(new PersonSelector(RANKS.MARSHAL, 22));

        // When datas or its story base is null, the list keeps only the four MARSHAL entries, so
        // the rank is always MARSHAL.
        if (datas != null && datas.getStoryBase() != null && datas.getStoryBase().getBriefPersonMimimumLevel() < 2) {
            selector.add(new PersonSelector(RANKS.GENERAL, 3));
            selector.add(new PersonSelector(RANKS.GENERAL, 4));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 5));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 6));
            selector.add(new PersonSelector(RANKS.OFFICER, 7));
            selector.add(new PersonSelector(RANKS.OFFICER, 8));
            selector.add(new PersonSelector(RANKS.OFFICER, 9));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 10));
            selector.add(new PersonSelector(RANKS.GENERAL, 11));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 12));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 13));
            selector.add(new PersonSelector(RANKS.GENERAL, 15));
            selector.add(new PersonSelector(RANKS.GENERAL, 16));
            selector.add(new PersonSelector(RANKS.GENERAL, 17));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 18));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 19));
            selector.add(new PersonSelector(RANKS.LIEUTENANT, 20));
            selector.add(new PersonSelector(RANKS.OFFICER, 21));
        }

        // The seed packs the level coordinates: galaxy 2, sector 3, episode 4 gives 20000 + 3000 +
        // 4 + 97 = 23101. Because this reseeds the shared generator, later MdMath draws elsewhere
        // continue from this seed.
        MdMath.set_random_seed(level.getGalaxy() * 10000 + level.getSector() * 1000 + level.getEpisode() + 97);

        // The draw uses the list size as its bound, so the choice depends on which entries were
        // added above.
        PersonSelector ePerson = selector.get(MdMath.get_random(selector.size()));
        rank = ePerson.getRank();
        spriteIndex = ePerson.getSpriteIndex();
    }

    public RANKS getRank() {
        return rank;
    }

    public int getSpriteIndex() {
        return spriteIndex;
    }

}
