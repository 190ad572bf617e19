/*
 * Describes one bonus reinforcement type: its display description and postfix, an amount range
 * with a step, and two logo sprite layers. Every field is set only in the constructor and read
 * through getters, with no setters. BonusReinformentsItem.getBonusText reads the description and
 * postfix. It treats an empty description as a cue for its fallback text and an empty postfix as a
 * cue to show no amount.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.solvirio.microtowerdefense.BonusReinformentsController;

public class BonusReinformentsItemType {
    private final BonusReinformentsController.TBonusReinformentsType bonusType;
    private String Description;
    private String postfix;
    private int minamount;
    private int maxamount;
    private int step;
    /**
     * The sprites are kept by reference, so the getters hand out the same Sprite objects and
     * changes made through one are seen by every user of this type.
     */
    private Sprite LogoLayer1;
    private Sprite LogoLayer2;

    /**
     * Values are stored as given, with no check that minamount is at most maxamount or that step
     * is positive.
     */
    public BonusReinformentsItemType(BonusReinformentsController.TBonusReinformentsType BonusType, String description,
                                     String postfix, int minamount, int maxamount, int step,
                                     Sprite logoLayer1, Sprite logoLayer2){
        bonusType=BonusType;
        Description=description;
        this.minamount=minamount;
        this.maxamount=maxamount;
        this.step=step;
        this.postfix = postfix;
        LogoLayer1=logoLayer1;
        LogoLayer2=logoLayer2;
    }

    public BonusReinformentsController.TBonusReinformentsType getBonusType() {
        return bonusType;
    }

    public int getMinamount() {
        return minamount;
    }

    public int getStep() {
        return step;
    }

    public int getMaxamount() {
        return maxamount;
    }

    public String getDescription() {
        return Description;
    }

    public String getPostfix() {
        return postfix;
    }

    public Sprite getLogoLayer1() {
        return LogoLayer1;
    }

    public Sprite getLogoLayer2() {
        return LogoLayer2;
    }
}
