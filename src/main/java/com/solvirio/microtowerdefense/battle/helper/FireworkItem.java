/*
 * A single pooled firework spark that launches from the bottom edge at a random x, flies upward at
 * a slant and is drawn as a small tinted square. init picks colour, position, size, speed, travel
 * limit and angle, and plays one of four sounds. ProcessNextframe moves the spark and reports when
 * it is done; waitforReinit then starts a countdown after which ProcessNextframe calls init again.
 * reset serves libGDX's Pool but leaves radius alone.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class FireworkItem implements Pool.Poolable{
    private Color color;
    private float x;
    private float y;
    private float speed;
    private float angle;
    private float max_dist;
    private float radius;
    private boolean reinit;
    private float reinitdowncounter;

    /**
     * Through reset a new item starts with zero speed and angle 90; radius stays 0 until init
     * runs.
     */
    public FireworkItem(){
        reset();
    }

    public void init(){
        reinit=false;
        reinitdowncounter=0f;
        color = getResourceController().getRandomColor((int) (Math.random()*1000));
        x=(float) (Math.random()*Gdx.graphics.getWidth());
        y=0f;
        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight())
            radius= Gdx.graphics.getWidth()/100f;
        else
            radius= Gdx.graphics.getHeight()/100f;
        float maxside=Gdx.graphics.getHeight()>Gdx.graphics.getWidth()?Gdx.graphics.getHeight():Gdx.graphics.getWidth();
        // Speed is 5 to 10 units per hundredth of a second (see delta*100 below), scaled by the
        // longer side over 800; a 1600-pixel side gives 10 to 20.
        speed=((float)Math.random()*5f+5f)*maxside/800f;
        // The travel limit is 50 to 90 percent of the screen height, and only vertical movement is
        // subtracted from it.
        max_dist=(float)(0.5+Math.random()*0.4f)*(float)Gdx.graphics.getHeight();
        // In the right half the angle is 180 to 200 degrees, so sin is negative and the spark
        // drifts left. In the left half it is 160 to 180 and the spark drifts right. Either way
        // cos is near -1, so y grows and the spark rises.
        if (getX()>(float)Gdx.graphics.getWidth()/2)
            angle=(float)(90f+(Math.random()*20.0)+90f);
        else
            angle=(float)(90f-Math.random()*20.0+90f);
        switch ((int)(Math.random()*4)){
            case 0:
                getResourceController().playSoundNow(SoundController.Sounds.kiloves_1);
                break;
            case 1:
                getResourceController().playSoundNow(SoundController.Sounds.kiloves_2);
                break;
            case 2:
                getResourceController().playSoundNow(SoundController.Sounds.kiloves_3);
                break;
            default:
                getResourceController().playSoundNow(SoundController.Sounds.kiloves_4);
                break;
        }
    }
    public void waitforReinit(){
        reinit=true;
        // The counter drops by delta*100, so 10 units is about 0.1 seconds before relaunch.
        reinitdowncounter=10f;
    }

    public void draw(SpriteBatch spriteBatch) {
        Sprite tmp = getResourceController().b5x5white;
        // The method begins and ends the batch itself, so it must not be called while the caller's
        // batch is already drawing; SpriteBatch.begin throws in that case.
        spriteBatch.begin();
        spriteBatch.setColor(color);
        spriteBatch.draw(tmp,getX()-getRadius(),
                getY()-getRadius(),
                getRadius(),getRadius(),
                getRadius()*2,getRadius()*2,
                1,1,0f);
        // Restoring white keeps the tint from leaking into later draws on the same batch.
        spriteBatch.setColor(Color.WHITE);
        spriteBatch.end();
    }
    public boolean ProcessNextframe(float delta){
        boolean result=false;
        if (isReinit()){
            reinitdowncounter=reinitdowncounter-delta*100f;
            if (reinitdowncounter<=0)
                init();
        }
        else {
            x = (float) (getX() + speed * delta * 100f * Math.sin(Math.toRadians(angle)));
            float yadd=(float) (speed * delta * 100f * Math.cos(Math.toRadians(angle)));
            y = getY() - yadd;
            max_dist=max_dist-Math.abs(yadd);
            // Once done it keeps returning true on every later frame until waitforReinit is
            // called.
            if (max_dist<=0||getX()<0f||getY()<0f||getX()>Gdx.graphics.getWidth()||getY()>Gdx.graphics.getHeight()) {
                max_dist = 0f;
                result=true;
            }
        }

        return result;
    }
    private ResourceController getResourceController(){
        return ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
    }


    @Override
    public void reset() {
        reinit=false;
        reinitdowncounter=0f;
        color=Color.ORANGE;
        x=0f;
        y=0f;
        speed=0f;
        max_dist=0f;
        angle=90f;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isReinit() {
        return reinit;
    }
}
