/*
 * Holds data for one entry of either kind named by NewUnitInfoType: a resource index, a unit type
 * label, health, speed and damage modifiers, up to two sprites, and a frame countdown. Only
 * decreaseFrameleft keeps the countdown from going below 0; every other member is a plain get or
 * set.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.solvirio.microtowerdefense.ResourceController;

class NewUnitInfo {
    private NewUnitInfoType newUnitInfoType;
    private int residx;
    private String typename = "";
    /**
     * Remaining frames. Stays at 0 or above only through decreaseFrameleft, since setFrameleft
     * stores any value it is given.
     */
    private float frameleft;
    private float hpmodifier;
    private float speedmodifier_obj;
    private float damagemodifier;
    private Sprite emoticon1 = null;
    private Sprite emoticon2 = null;

    public NewUnitInfoType getNewUnitInfoType() {
        return newUnitInfoType;
    }

    public Sprite getEmoticon1() {
        return emoticon1;
    }

    public Sprite getEmoticon2() {
        return emoticon2;
    }

    public NewUnitInfo(NewUnitInfoType aunewUnitInfoType) {
        newUnitInfoType = aunewUnitInfoType;
        emoticon1 = null;
        emoticon2 = null;
    }

    public String getTypeName() {
        return typename;
    }

    public float getDamagemodifier() {
        return damagemodifier;
    }

    public void setDamagemodifier(float damagemodifier) {
        this.damagemodifier = damagemodifier;
    }

    public float getSpeedmodifier_obj() {
        return speedmodifier_obj;
    }

    public void setSpeedmodifier_obj(float speedmodifier_obj) {
        this.speedmodifier_obj = speedmodifier_obj;
    }

    public float getHpmodifier() {
        return hpmodifier;
    }

    public void setHpmodifier(float hpmodifier) {
        this.hpmodifier = hpmodifier;
    }

    public float getFrameleft() {
        return frameleft;
    }

    /**
     * Subtracts and clamps at zero; for example, 3 frames left minus 5 gives 0. A check for 0
     * therefore catches the end even when the step overshoots.
     */
    public void decreaseFrameleft(float afFrameleft) {
        setFrameleft(getFrameleft() - afFrameleft);
        if (getFrameleft() < 0) {
            setFrameleft(0f);
        }
    }

    public void setEmoticon1(Sprite emoticon1) {
        this.emoticon1 = emoticon1;
    }

    public void setEmoticon2(Sprite emoticon2) {
        this.emoticon2 = emoticon2;
    }

    public void setFrameleft(float frameleft) {
        this.frameleft = frameleft;
    }

    /**
     * Only CREATURE, KWARG and SHIP change the label. Any other value leaves the previous label,
     * which starts as the empty string, and a null argument throws NullPointerException from the
     * switch.
     */
    public void setUnittype(ResourceController.UnitType unittype) {
        switch (unittype) {
            case CREATURE:
                typename = "CREATURE";
                break;
            case KWARG:
                typename = "KWARG";
                break;
            case SHIP:
                typename = "SHIP";
                break;
        }
    }

    public int getResidx() {
        return residx;
    }

    public void setResidx(int residx) {
        this.residx = residx;
    }

    public enum NewUnitInfoType {
        NewUnit, Emoticon
    }
}
