/*
 * Pooled floating number that shows a money value at a game-space point, drifts in a direction set
 * by map orientation and expires when its alpha value runs out, following the same init,
 * ProcessNextFrame, draw and reset cycle as the other floating effects.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.BattleScreen;

public class UpmovingMoney implements Pool.Poolable{
    public boolean alive = false;
    private float x;
    private float y;
    private int value;
    private BattleScreen battle = null;

    private float alpha;

    public void init(float x, float y, int value, BattleScreen battle) {
        this.x = x;
        this.y = y;
        this.value=value;
        this.battle = battle;
        this.alpha = 255;
    }

    @Override
    public void reset() {
        alive = false;
        alpha=0.0f;
        x=y=0;
        value=0;
    }

    /**
     * setColor changes the shared font itself, so later text drawn with it stays yellow until
     * someone sets another colour.
     */
    public void draw(SpriteBatch batch, BitmapFont font){
        font.setColor(Color.YELLOW);
        Vector3 xy=new Vector3(x,y,0);
        // Conversion from game to GUI coordinates happens at draw time, so the stored x and y stay
        // in game space.
        Vector3 xy_new=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(xy);
        battle.getBattleGuiController().getGuitools().CenterText(xy_new.x,xy_new.y,""+value,font,batch,null);

    }

    public boolean ProcessNextFrame(float delta) {
        // Alpha drops 150 per second, so a number lasts 255 / 150 = 1.7 seconds while moving 100
        // units per second.
        alpha-=150f*delta;
        switch (battle.getMap().getOrientation()){
            case PORTRAIT:
                y+=100* delta;
                break;
            case PORTRAIT_INVERSE:
                y-=100* delta;
                break;
            case LANDSCAPE:
                x-=100* delta;
                break;
            case LANDSCAPE_INVERSE:
                x+=100* delta;
                break;
        }
        return (alpha>0.0f);
    }
}
