/*
 * Holds one granted bonus reinforcement (its type, amount and last active level) and turns it into
 * display text. getBonusText looks up the type's description and postfix through the running
 * application's data controller. getLastlevelText turns the remaining level count into a phrase.
 * The showed flag is only stored and read back.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.BonusReinformentsController;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;

public class BonusReinformentsItem {

    private final BonusReinformentsController.TBonusReinformentsType bonusType;
    private int amount;
    private int lastlevel;
    private boolean prototype;
    private boolean showed;

    public BonusReinformentsItem(BonusReinformentsController.TBonusReinformentsType bonusType, int amount, int lastlevel,
                                 boolean prototype, boolean showed){
        this.bonusType=bonusType;
        this.prototype=prototype;
        this.amount=amount;
        this.lastlevel=lastlevel;
        setShowed(showed);
    }
    public String getBonusText(){
        BonusReinformentsItemType bonusReinformentsItemType=getDataController().
                getLocalAdminDatas().getBonusReinformentsController().
                getBonusReinformentsItemType(getBonusType());
        String result="";
        String postfix="";
        // With an empty postfix no amount appears at all; otherwise it reads like ": +3 coins" for
        // amount 3 and postfix "coins".
        if (!bonusReinformentsItemType.getPostfix().isEmpty())
            postfix=": +"+getAmount()+" "+bonusReinformentsItemType.getPostfix();
        // An empty description falls back to the fixed text, and the postfix is appended either
        // way.
        result=(bonusReinformentsItemType.getDescription().isEmpty()?"Extra friedchicken(s)":
                bonusReinformentsItemType.getDescription())+postfix;
        return result;
    }

    public BonusReinformentsController.TBonusReinformentsType getBonusType() {
        return bonusType;
    }

    public int getAmount() {
        return amount;
    }

    public String getLastlevelText(int currentlevel) {
        // lastlevel counts as active, hence the +1: lastlevel 7 at currentlevel 5 gives 3 levels
        // left.
        int leftlevels=lastlevel-currentlevel+1;
        String text="in the next "+leftlevels+" levels";
        // At one level left, most types return "in the next level" early and skip the prototype
        // suffix. Hero XP and fried chicken fall through to "instant effect" and can still get the
        // suffix.
        if (leftlevels == 1){
            if (bonusType!= BonusReinformentsController.TBonusReinformentsType.BONUS_HEROE_XP &&
                    bonusType!= BonusReinformentsController.TBonusReinformentsType.BONUS_FRIEDCHICKEN){
                    return "in the next level";
            }
            text="instant effect";
        }
        if (prototype){
            text+=" (prototype testing)";
        }
        return text;
    }

    public int getLastlevel() {
        return lastlevel;
    }
    private DataController getDataController(){
        // The cast only works while the application listener is a MicroTowerDefense.
        return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
