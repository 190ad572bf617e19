/*
 * Builds a pointing hand button that sits beside a target point and bobs toward it forever. The
 * constructor styles the hand white when up and orange when pressed. setDest stores the target and
 * direction and calls changeToPos, which resizes the hand, clears old actions, rotates it about
 * its centre and starts the looping move. The HelpHandXY actor itself draws nothing; what shows is
 * the button returned by getActor.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.ResourceController;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class HelpHandXY extends Actor {

    final private ImageButton buttonHand;
    private float dest_x;
    private float dest_y;
    private FROMDIRECTION fromdirection;
    /**
     * The side of the target the hand is placed on: TOP puts the hand's bottom edge at the target,
     * BOTTOM a full height below, LEFT its right edge and RIGHT its left edge.
     */
    public enum FROMDIRECTION {TOP,BOTTOM,LEFT,RIGHT}

    public Actor getActor() {
        return buttonHand;
    }
    /**
     * Two separate Sprite copies are made so tinting the pressed one orange does not tint the up
     * one.
     */
    HelpHandXY(ResourceController controller){
        dest_x=0f;
        dest_y=0f;
        ImageButton.ImageButtonStyle style=new ImageButton.ImageButtonStyle();
        Sprite sprite=new Sprite(controller.hand);
        sprite.setColor(Color.WHITE);
        style.up=new SpriteDrawable(sprite);
        sprite=new Sprite(controller.hand);
        sprite.setColor(Color.ORANGE);
        style.down=new SpriteDrawable(sprite);
        buttonHand=new ImageButton(style);
        // The size is a fifth of the shorter screen side in integer division, so a 1083-pixel side
        // gives 216.
        float size=Gdx.graphics.getWidth()<Gdx.graphics.getHeight()?
                Gdx.graphics.getWidth()/5:Gdx.graphics.getHeight()/5;
        buttonHand.setHeight(size);
        buttonHand.setWidth(size);
    }
    private void changeToPos(){
        buttonHand.setVisible(true);
        // The size is recomputed here so a screen resize since construction is picked up.
        float size=Gdx.graphics.getWidth()<Gdx.graphics.getHeight()?
                Gdx.graphics.getWidth()/5:Gdx.graphics.getHeight()/5;
        buttonHand.setHeight(size);
        buttonHand.setWidth(size);
        // Without clearing, each call would stack another forever loop on the button.
        buttonHand.clearActions();
        // The button is a Group, so transform must be on for the rotation to apply. The centred
        // origin keeps the rotated hand in the same box.
        buttonHand.setTransform(true);
        buttonHand.setOrigin(buttonHand.getWidth()/2f,buttonHand.getHeight()/2f);
        // fromdirection must be set, as setDest does, before this runs; switching on a null enum
        // throws NullPointerException.
        switch (fromdirection){
            case TOP:
                buttonHand.setRotation(0f);
                buttonHand.setX(dest_x-buttonHand.getWidth()/2f);
                buttonHand.setY(dest_y);
                // Each cycle moves height/40 (integer division) away and back over 0.3 seconds
                // each, so the net offset is zero and the hand does not drift.
                buttonHand.addAction(forever(sequence(
                        Actions.moveBy(0,Gdx.graphics.getHeight()/40,0.3f),
                        Actions.moveBy(0,-Gdx.graphics.getHeight()/40,0.3f))));
                break;
            case LEFT:
                buttonHand.setRotation(90f);
                buttonHand.setX(dest_x-buttonHand.getWidth());
                buttonHand.setY(dest_y-buttonHand.getHeight()/2f);
                // The horizontal bob for LEFT and RIGHT also uses the screen height, not the
                // width.
                buttonHand.addAction(forever(sequence(
                        Actions.moveBy(Gdx.graphics.getHeight()/40,0,0.3f),
                        Actions.moveBy(-Gdx.graphics.getHeight()/40,0,0.3f))));
                break;
            case BOTTOM:
                buttonHand.setRotation(180f);
                // Horizontally centred and placed a full height below the target. The
                // rotation happens about the centre.
                buttonHand.setX(dest_x-buttonHand.getWidth()/2f);
                buttonHand.setY(dest_y-buttonHand.getHeight());
                buttonHand.addAction(forever(sequence(
                        Actions.moveBy(0,-Gdx.graphics.getHeight()/40,0.3f),
                        Actions.moveBy(0,Gdx.graphics.getHeight()/40,0.3f))));
                break;
            case RIGHT:
                // The left edge sits on the target, and the hand bobs toward it.
                buttonHand.setX(dest_x);
                buttonHand.setY(dest_y-buttonHand.getHeight()/2f);
                buttonHand.setRotation(270f);
                buttonHand.addAction(forever(sequence(
                        Actions.moveBy(-Gdx.graphics.getHeight()/40,0,0.3f),
                        Actions.moveBy(Gdx.graphics.getHeight()/40,0,0.3f))));
                break;
        }
    }

    /**
     * Each call restarts the animation from the new base position.
     */
    public void setDest(float x, float y,FROMDIRECTION fromdirection) {
        dest_x = x;
        dest_y = y;
        this.fromdirection = fromdirection;
        changeToPos();
    }
}
