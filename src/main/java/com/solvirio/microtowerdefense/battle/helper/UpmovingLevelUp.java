/*
 * Pooled level-up icon that drifts away from a game-space point and expires when its alpha value
 * runs out. A caller fills it with init, advances it each frame with ProcessNextFrame, draws it
 * while that returns true, and reset clears it for reuse; both draw and ProcessNextFrame use the
 * battle screen given to init.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.BattleScreen;

public class UpmovingLevelUp implements Pool.Poolable{

    public boolean alive = false;

    private float x;
    private float y;
    private BattleScreen battle;

    private float alpha;

    public void init(float x, float y, BattleScreen battle) {
        this.battle = battle;
        this.x = x;
        this.y = y;
        this.alpha = 255;
    }

    @Override
    public void reset() {
        alive = false;
        alpha=0.0f;
        x=y=0;
    }

    public void draw(SpriteBatch batch){
        Vector3 xy=new Vector3(x,y,0);
        // The position is kept in game coordinates and converted to GUI coordinates only when
        // drawn.
        xy=battle.getBattleGuiController().ConvertGameCoordToGuiCoord(xy);

        int dpi;
        if (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) {
            dpi= Gdx.graphics.getHeight();
        } else {
            dpi= Gdx.graphics.getWidth();
        }

        Sprite sprite = getResourceController().levelup;
        // The sprite is 16 * (dpi / 800) units square, shifted left by half its width so it is
        // centred horizontally with its bottom edge on the point; on a 1600-pixel side that is 32
        // units.
        batch.draw(sprite,xy.x-8.0f * (dpi / 800.0f),xy.y,0,0,16.0f * (dpi / 800.0f),16.0f * (dpi / 800.0f),1,1,0);
    }


    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    public boolean ProcessNextFrame(float delta) {
        // Alpha falls 150 per second, so from 255 the icon lasts 1.7 seconds.
        alpha-=150f*delta;
        // The drift is 100 game units per second in a direction set by map orientation: y up in
        // portrait, y down in inverse portrait, x down in landscape and x up in inverse landscape;
        // any other orientation leaves it in place.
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
