/*
 * Pairs a BriefPerson rank with a sprite index; both are fixed in the constructor and only read
 * afterwards.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.solvirio.microtowerdefense.menus.BriefPerson;

public class PersonSelector {
    private final BriefPerson.RANKS rank;
    private final int spriteIndex;

    public PersonSelector(BriefPerson.RANKS rank, int spriteIndex) {
        this.rank = rank;
        this.spriteIndex = spriteIndex;
    }

    public BriefPerson.RANKS getRank() {
        return rank;
    }

    public int getSpriteIndex() {
        return spriteIndex;
    }
}
