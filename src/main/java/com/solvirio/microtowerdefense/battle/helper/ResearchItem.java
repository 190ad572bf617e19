/*
 * Holds one research entry: its type, a next-level number, a short and a long text, and a
 * from-level that starts at 0 and is the only value a setter can change after construction.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.solvirio.microtowerdefense.ResearchController;

public class ResearchItem {
    private final ResearchController.TResearchType researchType;
    private int nextLevel;
    private String researchDescriptionText;
    private String researchText;
    private int fromLevel=0;

    public ResearchItem(ResearchController.TResearchType researchType, String i18n_shortdescription, String i18n_longdescription, int NextLevel) {
        this.researchType=researchType;
        this.nextLevel=NextLevel;
        this.researchDescriptionText=i18n_longdescription;
        // The short description becomes the research text and the long one the description text,
        // and the getters return them under those names.
        this.researchText=i18n_shortdescription;
        setFromLevel(0);
    }

    public ResearchController.TResearchType getResearchType() {
        return researchType;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public String getResearchText() {
        return researchText;
    }

    public String getResearchDescriptionText() {
        return researchDescriptionText;
    }
}
