/*
 * Pooled floating text showing a chain name, its kill count and the XP gained, which rises up the
 * screen until its alpha value runs out. A caller fills it with init, calls ProcessNextFrame each
 * frame and draw while that returns true, and reset clears it when it goes back to the pool.
 * Within this class its alive flag is only cleared, by reset.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.BattleScreen;

public class UpmovingChainKills implements Pool.Poolable {
    private static final int SPEED = 30;
    public boolean alive = false;
    private float x;
    private float y;
    private String name;
    private int killnum;
    private int xp;
    private BattleScreen battle = null;
    private float alpha;

    /**
     * init sets alpha to 255 but does not touch alive; the battle screen reference survives reset,
     * and draw needs it non-null.
     */
    public void init(float x, float y, String name, int killnum, int xp, BattleScreen battle) {
        this.x = x;
        this.y = y;
        this.name = name;
        this.killnum = killnum;
        this.xp = xp;
        this.battle = battle;
        this.alpha = 255;
    }

    @Override
    public void reset() {
        alive = false;
        alpha = 0.0f;
        x = y = 0;
        name = "";
        killnum = 0;
        xp = 0;
    }

    public void draw(SpriteBatch batch, BitmapFont font, BitmapFont font_small) {
        font.setColor(Color.YELLOW);
        font_small.setColor(Color.WHITE);
        // The position is used as stored, with no game-to-GUI conversion; the three lines stack
        // downwards, each 1.5 font heights below the one above.
        Vector3 xy = new Vector3(x, y, 0);
        Vector3 xy_new = xy;
        battle.getBattleGuiController().getGuitools().CenterText(xy_new.x, xy_new.y, name + "!", font, batch,null);
        battle.getBattleGuiController().getGuitools().CenterText(xy_new.x, xy_new.y - 1.5f * getResourceController().getFontHeight(font), killnum + " kills", font_small, batch, null);
        battle.getBattleGuiController().getGuitools().CenterText(xy_new.x, xy_new.y - 1.5f * getResourceController().getFontHeight(font) - 1.5f * getResourceController().getFontHeight(font_small), "+" + xp + " XP", font_small, batch, null);

    }

    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    public boolean ProcessNextFrame(float delta) {
        int dpi;
        // dpi is the larger screen dimension, so the rise scales with screen size: at 1600 pixels
        // y grows by 30 * 2 = 60 per second.
        if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
            dpi = Gdx.graphics.getHeight();
        } else {
            dpi = Gdx.graphics.getWidth();
        }
        // Alpha drops by 30 * 0.85 = 25.5 per second, so from 255 the text lasts 10 seconds
        // regardless of frame rate.
        alpha-=delta*SPEED*0.85f;
        y += delta * SPEED * (dpi / 800.0f);
        if (alpha>0.0f) return true;
        return false;
    }
}
