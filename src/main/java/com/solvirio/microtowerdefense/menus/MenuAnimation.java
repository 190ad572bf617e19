/*
 * Draws an animated menu backdrop: a background texture that drifts back and forth, a field of
 * coloured dots falling down the screen, and at most two rotating unit pictures sinking from the
 * top edge. reInit sizes everything for the current screen and creates 100 stars. act is called
 * once per frame with a SpriteBatch that is not already begun; it advances every object by the
 * clamped frame time, then draws in three begin/end passes: background, stars, wreckages. Star and
 * Wreckage hold per-object position and speed, textures come from the application's
 * ResourceController, and all randomness comes from the shared MdMath generator.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;

import java.util.LinkedList;

public class MenuAnimation {

    /**
     * Screen size captured by reInit; act uses it to place new stars and wreckages, and checkSize
     * compares it with the live size.
     */
    private int width = 0;

    private int getWidth() {
        return width;
    }

    private void setWidth(int width) {
        this.width = width;
    }

    private int height = 0;

    private int getHeight() {
        return height;
    }

    private void setHeight(int height) {
        this.height = height;
    }

    public MenuAnimation() {
        reInit();
    }

    /**
     * Seconds left until the next wreckage may spawn; it only ticks while fewer than two wreckages
     * exist.
     */
    private float   unitcreatecountdown;
    private LinkedList<Star> stars = null;

    /**
     * Background state: bg_x/bg_y is the drawing offset, which is always 0 or negative;
     * bg_xi/bg_yi give the drift direction on each axis (0 means increasing, 1 means decreasing).
     * bg_w/bg_h is the smallest size that covers the screen and bg_wmax/bg_hmax is the size
     * actually drawn, so the offset can range over the difference between them.
     */
    TextureRegion c_bg = null;
    private float   bg_x;
    private float   bg_y;
    private float   bg_xi;
    private float   bg_yi;
    private float   bg_w;
    private float   bg_h;
    private float   bg_wmax;
    private float   bg_hmax;
    private float   bg_delta;
    private float   bg_rotation; //in degrees
    private LinkedList<Wreckage> wreckages = null;

    /**
     * Rebuilds all state for the current screen size, and also creates an empty wreckage list. It
     * must run before act, because act dereferences c_bg, stars and wreckages.
     */
    public void reInit() {
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());

        stars = new LinkedList<Star>();

        //BG preparing
        c_bg = getResourceController().c_background;

        bg_x = 0;
        bg_y =0;
        bg_xi = 0;
        bg_yi = 0;
        // The drift speed in pixels per second is 1% of the longer screen side, so the initial 20
        // is always overwritten; for example, a 1920x1080 screen gives 19.2.
        float xybg_delta = 20;
        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
            xybg_delta = ((float)Gdx.graphics.getHeight()) / 100f;
        }
        else {
            xybg_delta = ((float)Gdx.graphics.getWidth()) / 100f;
        }
        bg_delta =  1*xybg_delta;
        bg_w = c_bg.getRegionWidth();
        bg_h = c_bg.getRegionHeight();
        bg_rotation = 0;
        float whRatio;
        whRatio = (float)c_bg.getRegionHeight()/(float)c_bg.getRegionWidth();

        //if background is wider than it's height and we have portait mode, or background is higher
        //than it's width and we have landscape mode - rotate it
        if (c_bg.getRegionWidth()>c_bg.getRegionHeight()) {
            if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
                bg_rotation = 90;
            }
        } else {
            if (Gdx.graphics.getWidth()>Gdx.graphics.getHeight()) {
                bg_rotation = 90;
            }
        }

        // When the picture is rotated, the cover and oversize sizes are computed with the screen
        // axes swapped, so bg_w runs along the screen height and bg_h along the screen width.
        if (bg_rotation!=0) {
            whRatio = (float)c_bg.getRegionWidth()/(float)c_bg.getRegionHeight();
            bg_h = Gdx.graphics.getWidth() * 1f;
            bg_w = bg_h * whRatio;
            if (bg_w<Gdx.graphics.getHeight()) {
                bg_w = Gdx.graphics.getHeight();
                bg_h = bg_w / whRatio;
            }

            bg_hmax = Gdx.graphics.getWidth() * 1.4f;
            bg_wmax = bg_hmax * whRatio;
            if (bg_wmax<Gdx.graphics.getHeight()*1.40f) {
                bg_wmax = Gdx.graphics.getHeight()*1.40f;
                bg_hmax = bg_wmax / whRatio;
            }
        } else {
            // Scales the picture to fill the width and grows it if it is still short of the
            // height. The drawn size is then 1.4 times the screen in both directions, keeping the
            // aspect ratio. Example: a 1000x500 region on a 1920x1080 screen gives a cover size of
            // 2160x1080 and a drawn size of 3024x1512, so bg_x can range from -864 to 0.
            bg_w = Gdx.graphics.getWidth() * 1f;
            bg_h = bg_w * whRatio;
            if (bg_h<Gdx.graphics.getHeight()) {
                bg_h = Gdx.graphics.getHeight();
                bg_w = bg_h / whRatio;
            }

            bg_wmax = Gdx.graphics.getWidth() * 1.4f;
            bg_hmax = bg_wmax * whRatio;
            if (bg_hmax<Gdx.graphics.getHeight()*1.40f) {
                bg_hmax = Gdx.graphics.getHeight()*1.40f;
                bg_wmax = bg_hmax / whRatio;
            }
        }



        wreckages = new LinkedList<Wreckage>();
        // Creates 100 stars at random positions. Speed is 0.2 to 1.0 times the longer side divided
        // by 800, so on a 1600-pixel side it ranges from 0.4 to 2.0, which is 16 to 80 px/s after
        // the factor of 40 in Star.processnextframe.
        for (int c = 0; c<100; c++) {
            MdMath.randomize();
            float sz = (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) ? Gdx.graphics.getHeight() : Gdx.graphics.getWidth();

            Star star = new Star( MdMath.get_random(getWidth()),MdMath.get_random(getHeight()),
                    (0.2f + (float) MdMath.get_random() * 0.8f)*(sz/800.0f),
                    getResourceController().getRandomColor(MdMath.get_random(1000))
            );
            stars.add(star);
        }

        // A countdown of zero lets the first wreckage appear on the first frame of act.
        unitcreatecountdown = 0f;
    }

    /**
     * Calls reInit only when both the width and the height differ from the stored values; a change
     * to one dimension alone leaves the state unchanged.
     */
    public void checkSize() {
        if ((getHeight()!=Gdx.graphics.getHeight())&&(getWidth()!=Gdx.graphics.getWidth())) {
            reInit();

            float wcorr = (float) Gdx.graphics.getWidth() / (float)getWidth();
            float hcorr = (float) Gdx.graphics.getHeight() / (float)getHeight();

            setWidth(Gdx.graphics.getWidth());
            setHeight(Gdx.graphics.getHeight());

            for (int c = 0; c<stars.size(); c++) {
                Star star = stars.get(c);
                star.setX(star.getX() * wcorr);
                star.setY(star.getY() * hcorr);
            }

            for (int c = 0; c<wreckages.size(); c++) {
                Wreckage wreckage = wreckages.get(c);
                wreckage.setX(wreckage.getX() * wcorr);
                wreckage.setY(wreckage.getY() * hcorr);
            }

        }
    }

    /**
     * Casts the running application listener to MicroTowerDefense to reach its assets, so this
     * only works while that listener is active.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    public void act(SpriteBatch batch, float delta) {
        // Clamps a long frame, such as one after a pause, to 25 ms so that nothing jumps across
        // the screen.
        delta = Math.min(delta,0.025f);
        //Background
        if (bg_xi==0) {
            bg_x+=bg_delta*delta;
        } else {
            bg_x-=bg_delta*delta;
        }

        if (bg_yi==0) {
            bg_y+=bg_delta*delta;
        } else {
            bg_y-=bg_delta*delta;
        }

        // Bounces the offset between 0 and (cover size minus drawn size), which keeps the
        // oversized picture covering the screen at all times; the direction flag flips at each
        // bound.
        if (bg_x>0) {
            bg_x = 0;
            bg_xi = 1;
        }
        if (bg_x+bg_wmax<bg_w) {
            bg_x = bg_w - bg_wmax;
            bg_xi = 0;
        }

        if (bg_y>0) {
            bg_y = 0;
            bg_yi = 1;
        }
        if (bg_y+bg_hmax<bg_h) {
            bg_y = bg_h - bg_hmax;
            bg_yi = 0;
        }

        batch.begin();
        batch.setColor(Color.WHITE);
        if (bg_rotation==0) {
            batch.draw(c_bg,bg_x, bg_y, 0, 0, bg_wmax, bg_hmax, 1, 1, bg_rotation);
        } else {
            // A 90-degree rotation is counterclockwise about the bottom-left origin, which puts
            // the picture to the left of its x position. Adding bg_hmax shifts it back on screen,
            // and the swapped arguments make bg_x drift vertically and bg_y drift horizontally.
            batch.draw(c_bg,bg_y + bg_hmax, bg_x, 0, 0, bg_wmax, bg_hmax, 1, 1, bg_rotation);
        }
        batch.end();

        // Spawns a SMALL or BIG wreckage at the top edge at a random x. If that x is within 128 px
        // of the first wreckage, it is moved 128 to 256 px away from it, toward the middle of the
        // screen. After each spawn the next one waits 20 to 40 s.
        if (wreckages.size()<2) {
            unitcreatecountdown-=delta;
            if (unitcreatecountdown<=0) {
                MdMath.randomize();
                WaveElement.UnitSizeType ust = (MdMath.get_random(2)==0) ? WaveElement.UnitSizeType.SMALL : WaveElement.UnitSizeType.BIG;
                MdMath.randomize();
                float xx = ((float) MdMath.get_random()) * getWidth();
                if (wreckages.size()>0) {
                    if (MdMath.distance(wreckages.get(0).getX(), 0, xx, 0)<128) {
                        if (wreckages.get(0).getX()>getWidth()/2f) {
                            xx = wreckages.get(0).getX() - 128.0f - ((float) MdMath.get_random()) * 512f / 4f;
                        } else {
                            xx = wreckages.get(0).getX() + 128.0f + ((float) MdMath.get_random()) * 512f / 4f;
                        }
                    }
                }

                float sz = (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) ? Gdx.graphics.getHeight() : Gdx.graphics.getWidth();
                Wreckage wreckage = new Wreckage(xx, getHeight(),
                        (0.075f + (float) MdMath.get_random() * 0.3f)*(sz/800.0f),
                        (float) MdMath.get_random() * 0.3f - 0.15f,
                        ust
                );
                wreckages.add(wreckage);
                unitcreatecountdown = (float)(20.0 + 20.0 * MdMath.get_random());
            }
        }

        // A star that reaches the bottom edge is reused: it is placed back on the top edge at a
        // new x with a new speed and colour, so the star count stays constant.
        for (int c = 0; c<stars.size(); c++) {
            Star star = stars.get(c);
            star.processnextframe(delta);
            if (star.isFinished()) {
                MdMath.randomize();
                int nx = MdMath.get_random(getWidth());



                float sz = (Gdx.graphics.getHeight()>Gdx.graphics.getWidth()) ? Gdx.graphics.getHeight() : Gdx.graphics.getWidth();
                star.reinit(nx,getHeight(),
                        (0.2f + (float) MdMath.get_random() * 0.8f)*(sz/800.0f),
                        getResourceController().getRandomColor(MdMath.get_random(1000))
                );
            }
        }

        // The index advances only when nothing is removed, because remove shifts the next element
        // into slot c. Removing a wreckage shortens the wait for its replacement to 0 to 20 s.
        int c = 0;
        while (c<wreckages.size()) {
            Wreckage wreckage = wreckages.get(c);
            wreckage.processnextframe(delta);
            if (wreckage.isFinished()) {
                wreckages.remove(c);
                unitcreatecountdown = (float)(20f * MdMath.get_random());
            } else {
                c++;
            }
        }

        batch.begin();
        Sprite b5x5white = getResourceController().b5x5white;
        // Stars are drawn as squares whose side is the shorter screen side divided by 240, with a
        // minimum of 1 px; for example, 1080 gives 4.5 px.
        float mpls =  (((float)Gdx.graphics.getWidth() < ((float)Gdx.graphics.getHeight()))?(float)Gdx.graphics.getWidth():(float)Gdx.graphics.getHeight()) / 240f;
        if (mpls<1.0f) {
            mpls = 1.0f;
        }
        for (c = 0; c<stars.size(); c++) {
            batch.setColor(stars.get(c).getColor());
            batch.draw(b5x5white, stars.get(c).getX(), stars.get(c).getY(), mpls, mpls);
        }
        batch.end();

        batch.begin();
        for (c = 0; c<wreckages.size(); c++) {
            // Only the first key frame of the animation is drawn, as a square of side radius
            // rotated about its centre by the wreckage's angle.
            TextureRegion f = wreckages.get(c).getAnim().getKeyFrame(0, false);
            batch.setColor(Color.WHITE);
            if (f!=null) {
                batch.draw(f,
                        wreckages.get(c).getX(),
                        wreckages.get(c).getY(),
                        wreckages.get(c).getRadius()/2f,
                        wreckages.get(c).getRadius()/2f,
                        wreckages.get(c).getRadius(),
                        wreckages.get(c).getRadius(),
                        1,1,wreckages.get(c).getAngle());
            }
        }
        batch.end();
    }

    /**
     * A falling dot; speed is in units that processnextframe multiplies by 40 to get pixels per
     * second.
     */
    class Star{
        private float x;    float getX() {return x;}
        private float y;    float getY() {return y;}
        Color color; Color getColor() {return color;}
        float   speed;

        Star(float x, float y, float speed,  Color color) {
            reinit(x,y,speed,color);
        }

        void reinit(float x, float y, float speed,  Color color) {
            setX(x);
            setY(y);
            this.speed = speed;
            this.color = color;
        }

        /**
         * Finished once the dot reaches or passes y = 0, the bottom edge.
         */
        boolean isFinished() {
            return getY()<=0;
        }
        void processnextframe(float delta) {
            setY(getY()-delta*speed*40);
        }

        void setX(float x) {
            this.x = x;
        }

        void setY(float y) {
            this.y = y;
        }
    }

    /**
     * A unit picture that sinks down the screen while spinning; radius is used as the full side of
     * the drawn square.
     */
    class Wreckage{
        private float x;    float getX() {return x;}
        private float y;    float getY() {return y;}
        private float angle; float getAngle() {return angle;}
        final float speed;
        final float rotationspeed;
        final float radius;
        final Animation<TextureRegion>   Anim;

        Animation<TextureRegion> getAnim() {
            return Anim;
        }

        /**
         * Finished only when the whole square, of height radius, has moved below the bottom edge.
         */
        boolean isFinished() {
            return getY() + radius <= 0;
        }

        /**
         * Angle changes by rotationspeed*40 degrees per second; since rotationspeed lies in
         * [-0.15, 0.15), that is at most 6 degrees per second in either direction.
         */
        void processnextframe(float delta) {
            setY(getY() - delta * speed * 40);
            setAngle(getAngle()+ delta * rotationspeed * 40);
        }

        void setAngle(float angle) {
            this.angle = angle;
        }

        float getRadius() {
            return radius;
        }

        void setX(float x) {
            this.x = x;
        }

        void setY(float y) {
            this.y = y;
        }

        Wreckage(float x, float y, float speed, float rotationspeed, WaveElement.UnitSizeType ust) {
            setX(x);
            setY(y);
            this.speed = speed;
            this.rotationspeed = rotationspeed;
            // Size comes from the longer screen side, capped at 1.7 times the shorter side. For
            // 2400x1080 the cap gives 1836, so a SMALL wreckage gets 367.2 and a BIG one 612.
            float adj = Gdx.graphics.getHeight();
            float opp = Gdx.graphics.getWidth();
            if (Gdx.graphics.getHeight()<Gdx.graphics.getWidth()) {
                adj = Gdx.graphics.getWidth();
                opp = Gdx.graphics.getHeight();
            }
            if (adj/opp>1.7) {
                adj = 1.7f*opp;
            }
            if (ust==WaveElement.UnitSizeType.SMALL) {
                this.radius = adj / 5f;
            } else {
                this.radius = adj / 3f;
            }

            MdMath.randomize();
            setAngle((float)MdMath.get_random(360));

            // Race id from 1 up to get_random(200)+1; it is drawn before reseeding and only
            // supplies the primary colour.
            int ia = MdMath.get_random(200)+1;
            MdMath.randomize();
            // A one-in-1000 draw selects the fixed cyan/magenta/white creature with seed 0.
            // Otherwise a coin flip chooses a creature or a ship with the race colour and a random
            // seed.
            if (MdMath.get_random(1000)==0) {
                Anim = getResourceController().getUnitAnimation(
                        true, false,
                        new LevelNormalForm(1, 1, 1, 1, 1, 1, 1, 1, 1),
                        getResourceController().getUnitSkeleton(ResourceController.UnitType.CREATURE,
                                Color.CYAN,
                                Color.MAGENTA,
                                Color.WHITE,
                                0),
                        true
                );
            } else {
                if (MdMath.get_random(2)==0) {
                    Anim = getResourceController().getUnitAnimation(
                            false, false,
                            new LevelNormalForm(1, 1, 1, 1, 2, 2, 2, 2, 1),
                            getResourceController().getUnitSkeleton(ResourceController.UnitType.CREATURE,
                                    new Race(ia).getColor(),
                                    Color.WHITE,
                                    Color.GREEN,
                                    (int)(Math.random()*1000000)),
                            true
                    );
                } else {
                    Anim = getResourceController().getUnitAnimation(
                            false, false,
                            new LevelNormalForm(1, 1, 1, 1, 2, 2, 2, 2, 1),
                            getResourceController().getUnitSkeleton(ResourceController.UnitType.SHIP,
                                    new Race(ia).getColor(),
                                    Color.WHITE,
                                    Color.GREEN,
                                    (int)(Math.random()*1000000)),
                            true
                    );
                }
            }


        }
    }
}
