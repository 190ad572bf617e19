/*
 * Draws an animated libGDX loading indicator in one of two styles. The classic style is a tinted
 * frame with circling markers and a row of coins that tracks a progress ratio; the picture style
 * is a screen-covering background, a logo and a coin strip. The constructor loads its textures and
 * font synchronously through its own AssetManager, then reInit derives every size and position
 * from the current screen size and seeds the runners. Each act call advances the runners and
 * redraws the chosen style, while updateState only swaps the caption, and dispose must come last.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.solvirio.microtowerdefense.math.MdMath;

import java.util.LinkedList;

public class LoadingGraph {

    /**
     * LoadingClassic builds its frame from one white texture tinted per layer; LoadingPicture
     * draws a background image, a logo and coins.
     */
    public enum LoadingGraphType {
        LoadingClassic,
        LoadingPicture,
    }

    /**
     * Background rectangle in pixels; stays all zero unless the picture style has both its
     * textures loaded.
     */
    private float pic_width;
    private float pic_height;
    private float pic_left;
    private float pic_top;

    private float pic_width_logo;
    private float pic_height_logo;
    private float pic_left_logo;
    private float pic_top_logo;

    private LoadingGraphType aType = LoadingGraphType.LoadingClassic;

    /**
     * Set once in the constructor when the screen is wider than tall; it selects the landscape
     * background and a vertical coin column instead of a horizontal row.
     */
    private boolean landscape = false;

    private Texture tex;

    private Texture texcoin;

    /**
     * Edge of one grid cell in pixels; it is 32 only until reInit runs, and that initial value is
     * what the font size is taken from.
     */
    private float rect_size = 32;
    private float top = 0;
    private float left = 0;
    /**
     * Holds the screen width after reInit, which the caption centering uses.
     */
    private float width = rect_size;


    private BitmapFont font;
    private GlyphLayout glyphLayout;


    private AssetManager am;

    /**
     * Markers circling the classic frame, rebuilt on every reInit.
     */
    private LinkedList<Runner> runners = null;


    private Texture texlogo;

    String LoadingText = "Loading...";


    public LoadingGraph(LoadingGraphType aType){
        this.aType = aType;
        this.LoadingText= "Loading...";

        am=new AssetManager();

        landscape=false;
        // Only the textures the chosen style draws are queued; the coin texture and the font are
        // queued for both styles.
        if(this.aType==LoadingGraphType.LoadingClassic)
            am.load("data/spritepack/b5x5white.png", Texture.class);
        if(this.aType==LoadingGraphType.LoadingPicture) {
            am.load("data/spritepack/bglogo.png", Texture.class);
            // Orientation is decided only here, so a later resize does not change which background
            // was loaded.
            if(Gdx.graphics.getWidth()>Gdx.graphics.getHeight()){
                landscape=true;
                am.load("data/spritepack/bglandscape.png", Texture.class);
            }
            else
                am.load("data/spritepack/bgportrait.png", Texture.class);
        }
        
        am.load("data/spritepack/b5x5white_coin.png", Texture.class);


        {
            // Registers FreeType loaders so the .ttf file is loaded as a BitmapFont generated at
            // load time.
            InternalFileHandleResolver rs = new InternalFileHandleResolver();
            am.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(rs));
            am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(rs));
            FreetypeFontLoader.FreeTypeFontLoaderParameter ftfLoader = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
            ftfLoader.fontFileName = "data/spritepack/munro.ttf";
            // rect_size is still its initial 32 here because reInit runs afterwards, so the font
            // size does not follow the screen size.
            ftfLoader.fontParameters.size = (int)rect_size;
            am.load("data/spritepack/munro.ttf", BitmapFont.class, ftfLoader);
        }


        // Blocks until everything queued is loaded, so the get calls below find each asset ready.
        am.finishLoading();

        if(this.aType==LoadingGraphType.LoadingPicture)
            texlogo = am.get("data/spritepack/bglogo.png", Texture.class);
        if(this.aType==LoadingGraphType.LoadingClassic)
            tex = am.get("data/spritepack/b5x5white.png", Texture.class);
        else {
            if(landscape)
                tex = am.get("data/spritepack/bglandscape.png", Texture.class);
            else
                tex = am.get("data/spritepack/bgportrait.png", Texture.class);
        }

        texcoin = am.get("data/spritepack/b5x5white_coin.png", Texture.class);


        font=am.get("data/spritepack/munro.ttf",BitmapFont.class);
        
        glyphLayout=new GlyphLayout();

        reInit();
    }

    /**
     * Only the caption changes; any state not listed falls back to "Loading...".
     */
    public void updateState(MainMenuScreen.ScreenState st){
       this.LoadingText="Loading...";
       switch (st){
           case Loading_Resources_1:
               this.LoadingText="Building Galaxies...";
               break;
           case Loading_Resources_2:
               this.LoadingText="Baking Fried Chicken...";
               break;
           case Loading_Battlescreen:
               this.LoadingText="Researching cannon tower...";
               break;
           case Loading_Defaultscreen:
               this.LoadingText="Researching freezer...";
               break;
           case Loading_firstload:
               this.LoadingText="Spreading lifeforms...";
               break;
           case Loading_intitalizeSprites:
               this.LoadingText="Deleting anomalies...";
               break;
           case Loading_createActors:
               this.LoadingText="Creating lifeforms...";
               break;
           case Asking:
               this.LoadingText="Test created lifeforms...";
               break;
           default:
               this.LoadingText="Loading...";
               break;
       }
    }

    private void reInit(){

        width=Gdx.graphics.getWidth();
        float height=Gdx.graphics.getHeight();

        // The classic cell is the smaller of width/23 and height/9, so the 19x5 frame leaves
        // margins on both axes; on 1920x1080 that is min(83.5, 120), about 83.5 px.
        rect_size=width/23>height/9?height/9:width/23;
        // Centers the 19-cell by 5-cell frame; with 83.5 px cells on 1920x1080, left is about 167
        // and top about 331.
        left=width/2-rect_size*19/2;
        top=height/2-rect_size*5/2;


        pic_width=0;
        pic_height=0;

        pic_width_logo=0;
        pic_height_logo=0;

        pic_top=0;
        pic_left=0;

        pic_top_logo=0;
        pic_left_logo=0;



        if(this.aType==LoadingGraphType.LoadingPicture){

            if(tex!=null) {
                if (texlogo!=null){
                    // Aspect ratios as height over width, so each image is scaled without
                    // distortion.
                    float sizeRatio = tex.getHeight()/(float)tex.getWidth();
                    float sizeRatio_logo = texlogo.getHeight()/(float)texlogo.getWidth();
                    // The background first fills the width; if that leaves it shorter than the
                    // screen, the check below makes it fill the height instead, so it always
                    // covers the screen and overflows on one axis. A 2:1 image on 1000x800 becomes
                    // 1600x800 with left at -300.
                    pic_width = Gdx.graphics.getWidth(); pic_height = pic_width*sizeRatio;
                    if(Gdx.graphics.getWidth()>Gdx.graphics.getHeight()){
                        // In landscape the logo takes 80% of half the width, starting 5% from the
                        // left; in portrait it takes 80% of the full width with 10% on each side.
                        pic_width_logo =  (Gdx.graphics.getWidth() / 2)*0.8F;
                        pic_left_logo =  Gdx.graphics.getWidth()* 0.05F;
                    }else{
                        pic_width_logo =  Gdx.graphics.getWidth()* 0.8F;
                        pic_left_logo =  Gdx.graphics.getWidth()* 0.1F;
                    }
                    pic_height_logo =  pic_width_logo *sizeRatio_logo;
                    // Leaves a gap of 5% of the screen height between the logo's far edge and the
                    // screen height.
                    pic_top_logo =  Gdx.graphics.getHeight()-( Gdx.graphics.getHeight()*0.05F)-pic_height_logo;

                    if(pic_height<Gdx.graphics.getHeight()){
                        pic_height = Gdx.graphics.getHeight();
                        pic_width = pic_height/sizeRatio;
                    }

                    // This equality holds when the height was assigned above; otherwise the width
                    // fits and the vertical overflow is centered through pic_top.
                    if(pic_height==Gdx.graphics.getHeight()){
                        pic_top = 0;
                        pic_left = (Gdx.graphics.getWidth()-pic_width)/2.f;
                    }
                    else{
                        pic_left = 0;
                        pic_top = (Gdx.graphics.getHeight()-pic_height)/2.f;
                    }

                    if(landscape){
                        // Landscape strip: 23 cells span the full height, so top works out to 0,
                        // and the strip sits 1.5 cells inside the picture's right edge.
                        rect_size=height/23;
                        top=height/2-rect_size*23/2;
                        left=(pic_left+pic_width)-(rect_size * 1.5f);
                    }
                    else {
                        // Portrait strip: 23 cells span the full width, so left is 0, and the
                        // strip sits half a cell past pic_top.
                        rect_size = width / 23;
                        left = width / 2 - rect_size * 23 / 2;
                        top = pic_top + rect_size / 2;
                    }

                }
            }
        }

        // Nine runners, each offset by another 5 cells, are spread over the 44-cell loop (2 × (18
        // + 4)) at 0, 5, … 40 cells.
        runners=new LinkedList<>();
        for(int i=0;i<9;i++){
            Runner r=new Runner();
            r.processnextframe(rect_size*5*i);
            runners.add(r);
        }

    }

    /**
     * Disposing the manager unloads the textures and font it loaded, so act must not be called
     * afterwards.
     */
    public void dispose(){
        am.dispose();
    }

    private float getFontHeight(BitmapFont font){
        return font.getCapHeight();
    }


    /**
     * Returns 0 for a null font; the layout is created on demand if the field is still unset.
     */
    private float Getwidth(BitmapFont font,String text){

        if(font!=null){
            if(glyphLayout==null)
                glyphLayout=new GlyphLayout();
            glyphLayout.setText(font,text);
            return glyphLayout.width;
        }else
            return 0;
    }


    /**
     * Centers horizontally only; y is passed to BitmapFont.draw unchanged.
     */
    private void CenterText(float x,float y,String text,BitmapFont font,SpriteBatch spriteBatch){
        float fontheight= getFontHeight(font);
        font.draw(spriteBatch,text,x-Getwidth(font,text)/2,y);
    }

    /**
     * ratio is progress from 0 to 1; ratiochanged overrides it, where 0 halves it, 1 to 5 fix it
     * at 0.6 to 1.0, and any other value keeps it.
     */
    public void act(SpriteBatch spritebatch, float delta, float ratio, int ratiochanged){
        // Caps the step at 1/40 s so one long frame cannot throw the runners far around the loop.
        delta=Math.min(delta,1.0F/40);

        switch (ratiochanged){
            case 0:
                ratio=ratio/2;
                break;
            case 1:
                ratio=0.6f;
                break;
            case 2:
                ratio=0.7f;
                break;
            case 3:
                ratio=0.8f;
                break;
            case 4:
                ratio=0.9f;
                break;
            case 5:
                ratio=1f;
                break;
            default:
                break;
        }

        for(int i=0;i<runners.size();i++) {
            // Runner speed is an eighth of the longer screen side per second; at 1920 px and the
            // capped delta that is 240 × 0.025 = 6 px per frame.
            runners.get(i).processnextframe(100*delta/800*((Gdx.graphics.getHeight()>Gdx.graphics.getWidth()?Gdx.graphics.getHeight():Gdx.graphics.getWidth())));
        }
        
        if(this.aType==LoadingGraphType.LoadingClassic){
            spritebatch.begin();

            spritebatch.setColor(Color.BLUE);
            // Layers are drawn back to front: a blue 19x5 frame, an orange 17x3 interior, then
            // yellow bars and a middle rail.
            spritebatch.draw(tex,left,top,rect_size*19,rect_size*5);

            spritebatch.end();

            spritebatch.begin();

            spritebatch.setColor(Color.ORANGE);
            spritebatch.draw(tex,left+rect_size,top+rect_size,rect_size*17,rect_size*3);

            spritebatch.end();

            spritebatch.begin();

            spritebatch.setColor(Color.YELLOW);

            // Eight one-cell-wide yellow bars at cell columns 2, 4, … 16 of the frame.
            for(int i=0;i<8;i++){
                spritebatch.draw(tex,left+rect_size*2+i*2*rect_size,top+rect_size,rect_size,rect_size*3);
            }
            spritebatch.draw(tex,left+rect_size,top+rect_size*2,rect_size*17,rect_size);

            spritebatch.end();

            spritebatch.begin();
            spritebatch.setColor(Color.BLUE);
            // A blue lane of 15 cells on the middle row, drawn under the coins and the marker.
            spritebatch.draw(tex,left+rect_size*2,top+rect_size*2,rect_size*15,rect_size);
            spritebatch.end();

            spritebatch.begin();

            spritebatch.setColor(Color.GRAY);

            // Runner positions are relative to the frame corner, and their 18x4-cell loop keeps
            // them on the frame's border cells.
            for(int i=0;i<runners.size();i++) {
                Runner r=runners.get(i);
                spritebatch.draw(tex,left+r.getX(),top+r.getY(),rect_size,rect_size);
            }

            spritebatch.end();

            spritebatch.begin();

            spritebatch.setColor(Color.YELLOW);

            // The coin count falls as ratio rises: ceil(14 × (1 − ratio)) gives 14 at ratio 0, 6
            // at 0.6 and 0 at 1.
            for(int i=0;i<(int)Math.ceil(14.0f*(1.0f-ratio));i++) {
                spritebatch.draw(texcoin, left + rect_size * 2 + i * rect_size, top+rect_size*2, rect_size, rect_size);
            }

            spritebatch.end();

            spritebatch.begin();

            spritebatch.setColor(Color.RED);

            // The red and white half-cell marker sits at 2 + 14 × (1 − ratio) cells, the end of
            // the coin run; at ratio 0.6 that is column 7.6.
            spritebatch.draw(tex, left + rect_size * 2+(14.0f*rect_size)*(1.0f-ratio), top+rect_size*2, rect_size, rect_size/2);

            spritebatch.end();

            spritebatch.begin();

            spritebatch.setColor(Color.WHITE);

            spritebatch.draw(tex,left+rect_size*2+(14.0f*rect_size)*(1.0f-ratio),top+rect_size*2.5f,rect_size,rect_size/2);

            spritebatch.end();

            spritebatch.begin();

            // The caption is centered on the screen width and placed past the frame by 1.4 cap
            // heights.
            CenterText(width/2,top+rect_size*5+getFontHeight(font)*1.4f,LoadingText, font, spritebatch);

            spritebatch.end();
        }

        if(this.aType==LoadingGraphType.LoadingPicture){




            spritebatch.begin();

            spritebatch.setColor(Color.WHITE);

            // A white tint draws both images in their own colors.
            spritebatch.draw(tex,pic_left,pic_top,pic_width,pic_height);
            spritebatch.draw(texlogo,pic_left_logo,pic_top_logo,pic_width_logo,pic_height_logo);

            spritebatch.end();

            spritebatch.setColor(Color.YELLOW);

            spritebatch.begin();

            if(landscape){
                // ceil(23 × ratio) coins fill the strip, so ratio 0.5 gives 12 of 23.
                for(int i=0;i<(int)Math.ceil(23*ratio);i++) {
                    spritebatch.draw(texcoin, left, top+i * rect_size, rect_size, rect_size);
                }
            }
            else {
                for(int i=0;i<(int)Math.ceil(23*ratio);i++) {
                    spritebatch.draw(texcoin, left+i * rect_size, top, rect_size, rect_size);
                }
            }

            spritebatch.end();

            
            
        }

    }


    class Runner{

        float x=0;
        float y=0;
        /**
         * Side being walked: 0 moves +x, 1 moves +y, 2 moves −x, 3 moves −y, around an 18x4-cell
         * rectangle.
         */
        int state=0;

        Runner(){
        }

        float getX(){
            return x;
        }

        float getY(){
            return y;
        }

        /**
         * Moves by a distance in pixels and carries any overshoot past a corner into the next
         * side, so one large step can turn several corners; a zero or negative distance leaves the
         * runner in place.
         */
        void processnextframe(float delta){
            float mydelta=delta;
           while (mydelta>0) {
               if (state == 0) {
                   x = x + mydelta;
                   if (x > rect_size * 18) {
                       state=1;
                       // With 32 px cells the limit is 576, so x at 570 with a step of 10 stops at
                       // 576 and carries 4 into the next side.
                       mydelta = x - rect_size * 18;
                       x = rect_size * 18;
                   } else
                       mydelta = 0;
               } else if (state == 1) {
                   y = y + mydelta;
                   if (y > rect_size * 4) {
                       state=2;
                       mydelta = y - rect_size * 4;
                       y = rect_size * 4;
                   } else
                       mydelta = 0;
               }else if (state == 2){
                   x = x - mydelta;
                   if(x<=0){
                       state=3;
                       // Going left, x is below zero by exactly the overshoot; reaching 0 exactly
                       // also turns, with nothing carried.
                       mydelta=-x;
                       x=0;
                   }else
                       mydelta=0;
               }else if (state == 3){
                   y = y - mydelta;
                   if(y<=0){
                       state=0;
                       mydelta=-y;
                       y=0;
                   }else
                       mydelta=0;
               }
           }

        }

    }



    /**
     * A point that moves sideways around the screen center while being pulled toward it, and
     * restarts at a random spot once close.
     */
    class CircuralItem{

        float x;
        float y;
        float speed;
        float centerspeed;

        CircuralItem(){

            reset();

        }

        void reset(){
            // Starts anywhere on screen with a sideways speed of 10 to 15 px per step and no
            // inward pull.
            x=(float)Math.random()*Gdx.graphics.getWidth();
            y=(float)Math.random()*Gdx.graphics.getHeight();

            speed=(float)Math.random()*5+10;
            centerspeed=0;
        }


        float getX(){
            return x;
        }

        float getY(){
            return y;
        }

        float getSpeed(){
            return speed;
        }

        float getCenterspeed(){
            return centerspeed;
        }


        void processnextframe(float delta){

            // The inward speed grows by delta on each call, up to one cell; the sideways step uses
            // speed without scaling by delta.
            centerspeed+=delta;
            if(centerspeed>rect_size){
                centerspeed=rect_size;
            }

            if(delta>0){
                // Both directions come from the same MdMath.angle2p result, offset by −90 and +180
                // degrees, and turn into x and y steps through sin and −cos.
                float angle=MdMath.angle2p(x,y, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2)-90;
                float anglecenter=MdMath.angle2p(x,y, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2)+180;
                float centdist=MdMath.distance(x,y, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
                x=x+speed*(float)Math.sin(Math.toRadians(angle));
                y=y-speed*(float)Math.cos(Math.toRadians(angle));

                x=x+centerspeed*(float)Math.sin(Math.toRadians(anglecenter));
                y=y-centerspeed*(float)Math.cos(Math.toRadians(anglecenter));

                // Resets when the distance measured before this move is under a tenth of the
                // smaller screen side, which is 108 px on 1920x1080.
                if(centdist<(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()?Gdx.graphics.getWidth()/10:Gdx.graphics.getHeight()/10))
                    reset();
            }
        }

    }


}
