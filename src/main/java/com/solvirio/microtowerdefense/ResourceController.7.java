package com.solvirio.microtowerdefense;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;

import java.util.LinkedList;

public class ResourceController {

    private Sprite eu_coingen = null;
    private Sprite tu_to_s = null;
    private Sprite tu_to_e = null;
    private Sprite tu_to_c = null;
    private Sprite eu_towersprice = null;
    private Sprite eu_startingmoney = null;
    private Sprite eu_morelives = null;
    private Sprite bu_drones_num = null;
    private Sprite bu_drones_level = null;

    private Sprite range228 = null;
    private Sprite range168 = null;
    private Sprite range137 = null;
    private Sprite range107 = null;
    private Sprite range76 = null;
    private Sprite range46 = null;
    private Sprite range16 = null;
    private Sprite range256 = null;
    public Animation<TextureRegion> icon16anim = null;
    public Animation<TextureRegion> icon16menuanim = null;


    /**
     * Builds a two-frame animation from AA.kep and AA.kep2, scaled up 2x. The last level of galaxy
     * 1 is the exception and gets the stored 16px icon animation. The caller owns the two new
     * Textures; they are not disposed here.
     */
    public Animation<TextureRegion> getUnitAnimation(boolean x16,boolean menu, LevelNormalForm LNF, AnimationArray AA,boolean mirror){
        Animation<TextureRegion> result = null;
        // the very last level of the first galaxy uses the special 16px icon animation
        if(x16 && LNF.getGalaxy()==1
                && LNF.getSector()==LNF.getMaxSector()
                && LNF.getEpisode()==LNF.getMaxEpisode()
                && LNF.getLevel()==LNF.getMaxLevel()
                ){
            if(menu){
                result = icon16menuanim;
            }else {
                result = icon16anim;
            }
            // Returns the stored field as is, so it is null if that animation was never assigned.
            return result;
        }else{
            // An empty kep yields null instead of an animation.
            if(AA.kep.length>0){
                int mutipl = 2;
                int newkepwidth = AA.kep[0].length*mutipl;
                // The output is square and sized from kep[0].length, so kep and kep2 are expected
                // to be square and the same size. For example, a 16x16 grid becomes a 32x32
                // pixmap.
                int newkepheight = newkepwidth;
                TextureRegion[] temp = new TextureRegion[2];

                Pixmap pixmap = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);
                Pixmap pixmap2 = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);

                // The first index becomes the pixmap column and the second the pixmap row. Each
                // cell fills a mutipl x mutipl block.
                for(int x = 0; x < AA.kep.length; x++) {
                    for (int y = 0; y < AA.kep[0].length; y++) {
                        for(int kx = 0; kx < mutipl;kx++) {
                            for (int ky = 0; ky < mutipl; ky++) {
                                int x2;
                                // Mirroring reverses the row index, so the image flips vertically.
                                // With 16 rows, y=0 lands on x2=15, which is pixmap rows 30 and
                                // 31.
                                if(mirror){
                                    x2 = AA.kep[0].length -1-y;
                                }else{
                                    x2 = y;
                                }
                                // Transparent cells are left undrawn rather than painted.
                                if (AA.kep[x][y].color != Const.TRANSPARENT) {
                                    pixmap.setColor(AA.kep[x][y].color);
                                    pixmap.drawPixel(x * mutipl + kx, x2 * mutipl + ky);
                                }
                                if (AA.kep2[x][y].color != Const.TRANSPARENT) {
                                    pixmap2.setColor(AA.kep2[x][y].color);
                                    pixmap2.drawPixel(x * mutipl + kx, x2 * mutipl + ky);
                                }
                            }
                        }
                    }
                }
                Texture text0 = new Texture(pixmap);
                Texture text1 = new Texture(pixmap2);
                temp[0] = new TextureRegion(text0, 0, 0, newkepwidth, newkepheight);
                temp[1] = new TextureRegion(text1, 0, 0, newkepwidth, newkepheight);
                // The Texture already holds the pixel data, so the pixmaps can be released here.
                pixmap.dispose();
                pixmap2.dispose();

                if (AA.isKwarg()){
                    result = new Animation<>(30f, temp);
                }else {
                    result = new Animation<>(30f, temp);
                }
                return result;
            }
            return null;
        }
    }



    /**
     * Indexes 5 and any unlisted value fall through to eu_towersprice. Any field that is still
     * unassigned is returned as null.
     */
    public Sprite getUpgradeSprite(int SelectedObject){
        Sprite result;
        switch(SelectedObject){
            case 0:result = tu_to_c;break;
            case 1:result = tu_to_e;break;
            case 2:result = tu_to_s;break;
            case 3:result = eu_startingmoney;break;
            case 4:result = bu_drones_level;break;
            case 6:result = eu_morelives;break;
            case 7:result = bu_drones_num;break;
            case 8:result = eu_coingen;break;
            default:result = eu_towersprice;break;
        }
        return result;
    }




    /**
     * Mutates the passed array: it selects kep 1, turns it grayscale and paints colored specks on
     * it before building a two-frame animation with 10s frames.
     */
    public Animation<TextureRegion> getStoneAnimation(AnimationArray animationArray){
        animationArray.SelectedKep = 1;
        animationArray.converttograyscale();

        // scatter 2x2 colored specks around the center of the grayscale stone
        for(int a = 0; a < 10;a++){
            int fok = MdMath.get_random(360);
            int size = MdMath.get_random(8);

            Color temp = getRandomColor(MdMath.get_random(1223));

            int x = (int)(8.0 + (double)size*Math.sin(Math.toRadians(fok)));
            int y = (int)(8.0 - (double)size*Math.cos(Math.toRadians(fok)));
            animationArray.setKepValueGrayscale(x,y,temp);
            animationArray.setKepValueGrayscale(x,y-1,temp);
            animationArray.setKepValueGrayscale(x-1,y-1,temp);
            animationArray.setKepValueGrayscale(x-1,y,temp);
        }

        Animation<TextureRegion> result = null;
        // An empty kep returns null.
        if(animationArray.kep.length>0){
            int mutipl = 2;
            int newkepwidth = animationArray.kep[0].length*mutipl;
            int newkepheight = newkepwidth;
            TextureRegion[] temp = new TextureRegion[2];

            Pixmap pixmap = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);
            Pixmap pixmap2 = new Pixmap(newkepwidth,newkepheight, Pixmap.Format.RGBA8888);

            // Unlike getUnitAnimation, this has no mirroring; the second index maps straight to
            // the pixmap row.
            for(int x = 0; x < animationArray.kep.length; x++) {
                for (int y = 0; y < animationArray.kep[0].length; y++) {
                    for(int kx = 0; kx < mutipl;kx++) {
                        for (int ky = 0; ky < mutipl; ky++) {
                            if (animationArray.kep[x][y].color != Const.TRANSPARENT) {
                                pixmap.setColor(animationArray.kep[x][y].color);
                                pixmap.drawPixel(x * mutipl + kx, y * mutipl + ky);
                            }
                            if (animationArray.kep2[x][y].color != Const.TRANSPARENT) {
                                pixmap2.setColor(animationArray.kep2[x][y].color);
                                pixmap2.drawPixel(x * mutipl + kx, y * mutipl + ky);
                            }
                        }
                    }
                }
            }
            Texture text0 = new Texture(pixmap);
            Texture text1 = new Texture(pixmap2);
            temp[0] = new TextureRegion(text0, 0, 0, newkepwidth, newkepheight);
            temp[1] = new TextureRegion(text1, 0, 0, newkepwidth, newkepheight);
            pixmap.dispose();
            pixmap2.dispose();

            result = new Animation<>(10f, temp);
            return result;
        }else{
            return result;
        }
    }




    /**
     * One GlyphLayout is shared across calls, so each width is read right after its own setText.
     */
    private GlyphLayout glyphlayout = null;
    /**
     * Returns 0 when font is null.
     */
    public float getWidth(BitmapFont font, String szoveg2){
        float result = 0f;
        if(font != null){
            if(glyphlayout==null){
                glyphlayout = new GlyphLayout();
            }
            glyphlayout.setText(font,szoveg2);
            result = glyphlayout.width;
        }
        return result;
    }

    /**
     * Returns the widest line, or 0 for an empty list or a null font.
     */
    public float getMaxWidth(BitmapFont font, LinkedList<String> szoveg){

        float result = 0f;
        for(int a = 0;a < szoveg.size();a++){
            float temp = getWidth(font,szoveg.get(a));
            if(temp > result){
                result = temp;
            }
        }


        return result;
    }




    /**
     * Copies each sprite's region into a new TextureRegion on the same Texture. Frames keep
     * argument order, and a null sprite throws. The 5, 8 and 10 variants below follow the same
     * rule.
     */
    private TextureRegion[] sprite6Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
                new TextureRegion(s6.getTexture(),s6.getRegionX(),s6.getRegionY(),s6.getRegionWidth(),s6.getRegionHeight()),
        };
        return result;
    }

    private TextureRegion[] sprite8Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6, Sprite s7, Sprite s8){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
                new TextureRegion(s6.getTexture(),s6.getRegionX(),s6.getRegionY(),s6.getRegionWidth(),s6.getRegionHeight()),
                new TextureRegion(s7.getTexture(),s7.getRegionX(),s7.getRegionY(),s7.getRegionWidth(),s7.getRegionHeight()),
                new TextureRegion(s8.getTexture(),s8.getRegionX(),s8.getRegionY(),s8.getRegionWidth(),s8.getRegionHeight())
        };
        return result;
    }

    private TextureRegion[] sprite10Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6, Sprite s7, Sprite s8, Sprite s9, Sprite s10){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
                new TextureRegion(s6.getTexture(),s6.getRegionX(),s6.getRegionY(),s6.getRegionWidth(),s6.getRegionHeight()),
                new TextureRegion(s7.getTexture(),s7.getRegionX(),s7.getRegionY(),s7.getRegionWidth(),s7.getRegionHeight()),
                new TextureRegion(s8.getTexture(),s8.getRegionX(),s8.getRegionY(),s8.getRegionWidth(),s8.getRegionHeight()),
                new TextureRegion(s9.getTexture(),s9.getRegionX(),s9.getRegionY(),s9.getRegionWidth(),s9.getRegionHeight()),
                new TextureRegion(s10.getTexture(),s10.getRegionX(),s10.getRegionY(),s10.getRegionWidth(),s10.getRegionHeight())
        };
        return result;
    }

    private TextureRegion[] sprite5Animation(Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5){
        TextureRegion[] result = new TextureRegion[]{
                new TextureRegion(s1.getTexture(),s1.getRegionX(),s1.getRegionY(),s1.getRegionWidth(),s1.getRegionHeight()),
                new TextureRegion(s2.getTexture(),s2.getRegionX(),s2.getRegionY(),s2.getRegionWidth(),s2.getRegionHeight()),
                new TextureRegion(s3.getTexture(),s3.getRegionX(),s3.getRegionY(),s3.getRegionWidth(),s3.getRegionHeight()),
                new TextureRegion(s4.getTexture(),s4.getRegionX(),s4.getRegionY(),s4.getRegionWidth(),s4.getRegionHeight()),
                new TextureRegion(s5.getTexture(),s5.getRegionX(),s5.getRegionY(),s5.getRegionWidth(),s5.getRegionHeight()),
        };
        return result;
    }

    /**
     * Maps a range to the nearest fixed circle sprite by bucket. For example, 100 falls in 92..122
     * and gets range107. Anything at or below 31, including negative values, gets range16, and
     * anything above 242 gets range256.
     */
    public Sprite getRangeSprite(int range){
        if(range<=31){
            return range16;
        }else if(range<=61){
            return range46;
        }else if(range<=91){
            return range76;
        }else if(range<=122){
            return range107;
        }else if(range<=152){
            return range137;
        }else if(range<=198){
            return range168;
        }else if(range<=242){
            return range228;
        }else {
            return range256;
        }
    }
}
