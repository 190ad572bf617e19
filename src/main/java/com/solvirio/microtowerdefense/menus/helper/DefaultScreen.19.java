package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class DefaultScreen implements InputProcessor,Screen {
    private final MicroTowerDefense agame;
    private MicroTowerDefense.TScreenType screentype;
    private boolean canclose =false;

    // keyboard shortcuts of the menu screens
    private void stageEventListenerKeyListener(int keycode){
        switch (keycode){

            // B works only on groups that show the more-fried-chicken button.
            case Input.Keys.B:
                if (getAgroupType()==GroupType.gtAllMoreFriedchickenCenter
                        ||getAgroupType()==GroupType.gtAllMoreFriedchickenCenterRank
                        ||getAgroupType()==GroupType.gtAllMoreFriedchickenLeft) moreFriedchicken();
                break;
            default:
                break;
            case Input.Keys.M:
                changeMusic();
                break;
            case Input.Keys.S:
                changeSound();
                break;
            case Input.Keys.D:
            case Input.Keys.F:
                // Swaps the current width and height, turning the desktop window between portrait
                // and landscape.
                if (getDataController().getPlatform() == DataController.Platform.Desktop) Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(),Gdx.graphics.getWidth());
                break;
            case Input.Keys.O:
            case Input.Keys.R:
                if (getDataController().getPlatform() == DataController.Platform.Desktop) changeOrientation();

                break;
            case Input.Keys.ESCAPE:
            case Input.Keys.BACK:
            case Input.Keys.DEL:
                backClick();
                break;

        }

    }

    private boolean canquit = false;

    public enum GroupType {gtAllMoreFriedchickenCenter,gtAllMoreFriedchickenCenterRank,gtAllMoreFriedchickenLeft,gtNoMoreFriedchickenCloseNotTopFriedchicken,gtNoMoreFriedchickenBackTopFriedchicken,gtNoMoreFriedchickenBackNoTopFriedchicken,gtNoMoreFriedchickenBackTopFriedchickenNoBack}

    private boolean initedactors =false;

    private void changeSound(){

        // On the options screen, S and M also pass 2 and 1 to secretindicator.
        if (screentype==MicroTowerDefense.TScreenType.Options) secretindicator(2);
        // The click sound plays only once actors are set up.
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().changeSound();
        if (getDataController().isSoundOn()){
            // Switched on while the slider sits at 0: restore the saved volume so the change is
            // audible.
            if (getDataController().getSoundvolume()==0)
            {
                // Without the slider the method ends here.
                if (osssound==null) return;
                osssound.setValue(getDataController().getSoundVolumeSaved());
                soundChange_options(false);
            }
        }else{
            // Switched off with a non-zero volume: drop the slider to 0 so it matches the state.
            if (getDataController().getSoundvolume()!=0)
            {
                if (osssound==null) return;
                osssound.setValue(0);
                soundChange_options(false);
            }
        }

        if (defimforbidden_sound!=null) defimforbidden_sound.setVisible(!getDataController().isSoundOn());
    }
    private void changeMusic(){

        if (screentype==MicroTowerDefense.TScreenType.Options) secretindicator(1);
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().changeMusic();

        if (getDataController().isMusicOn()){
            if (getDataController().getMusicvolume()==0)
            {
                if (ossmusic==null) return;
                ossmusic.setValue(getDataController().getMusicVolumeSaved());
                musicChange_options(false);
            }
            getResourceController().startMusic(SoundController.tmusictype.menu,true);
        }else{
            if (getDataController().getMusicvolume()!=0)
            {
                if (ossmusic==null) return;
                ossmusic.setValue(0);
                musicChange_options(false);
            }

            getResourceController().pauseMusic();
        }

        if (defimforbidden_music!=null) defimforbidden_music.setVisible(!getDataController().isMusicOn());
    }

    private void backClick(){
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_back);
        getDataController().getLocalAdminDatas().getBonusReinformentsController().setAllToShowed();
        // Only sets flags; the render path acts on canclose, and canquit is set only for
        // gtNoMoreFriedchickenCloseNotTopFriedchicken.
        canclose=true;
        if (getAgroupType()==GroupType.gtNoMoreFriedchickenCloseNotTopFriedchicken) canquit=true;
    }
    private void changeOrientation(){
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().changeOrientation(agame);
    }

    Image defimfriedchicken;
    Image defimmusic;
    Image defimforbidden_music;
    Image defimforbidden_sound;

    Slider ossmusic,osssound;
    Label deflaremainingfriedchicken;
    ImageButton defbuttonMoreFriedchicken;
    public void refreshImfriedchickenText(boolean showrank){
        if (defimfriedchicken==null) return;
        if(deflaremainingfriedchicken==null) return;
        // Recount before showing so the label matches the stored data.
        getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
        deflaremainingfriedchicken.setText(""+getDataController().getLocalAdminDatas().getUnusedfriedchickensnum());
        deflaremainingfriedchicken.pack();

        //set the positions
        if (!showrank) return;
        // Half the screen width, the midline the pair is centred on; a 1080 wide screen gives 540.
        float wholesize=Gdx.graphics.getWidth()-(Gdx.graphics.getWidth()/2f);
        // Centres image plus label on the midline, then shifts left by half the gap of width/10
        // set below. Image 100, label 60: 540-30-50-5=455, label at 565, pair spans 455..625
        // around 540.
        float starting_x = wholesize - deflaremainingfriedchicken.getWidth()/2 - defimfriedchicken.getWidth()/2;
        starting_x -= defimfriedchicken.getWidth()/10/2;
        {
            defimfriedchicken.setX(starting_x);
            defimfriedchicken.setY(getImfriedchickengetY());
            deflaremainingfriedchicken.setX(defimfriedchicken.getRight()+ defimfriedchicken.getWidth()/10);
            deflaremainingfriedchicken.setY(defimfriedchicken.getY()-deflaremainingfriedchicken.getHeight()/5.5f);
            if (defbuttonMoreFriedchicken!=null){
                // Square button, its side the digit height of the big font.
                defbuttonMoreFriedchicken.setHeight(getImfriedchickengetHeight());
                defbuttonMoreFriedchicken.setWidth(getImfriedchickengetHeight());
                defbuttonMoreFriedchicken.setPosition(deflaremainingfriedchicken.getRight()+defimfriedchicken.getWidth()/3f,defimfriedchicken.getY());
                // Hidden on the buy screen, since it leads there.
                defbuttonMoreFriedchicken.setVisible(screentype!= MicroTowerDefense.TScreenType.BuyFriedChicken);
            }
            if (getAgroupType()==GroupType.gtAllMoreFriedchickenCenterRank) {

                // Portrait screens put the rank below the count instead of beside it.
                if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){
                    getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(),deflaremainingfriedchicken.getY()-defimfriedchicken.getHeight()*1.2f,defimfriedchicken.getWidth(),0,defimmusic);
                }else {
                    float newposition = getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(), deflaremainingfriedchicken.getY()+defimfriedchicken.getHeight()/2, defimfriedchicken.getWidth(), 0,defimmusic);
                    // In landscape the rank sits on the same row; if its returned position
                    // overlaps the pair, the image and label move right of it, keeping the same
                    // gap.
                    if (newposition>starting_x){// move the friedchicken and text if neeed to avoid the the rank controller position
                        defimfriedchicken.setX(newposition+defimfriedchicken.getWidth()/10);
                        deflaremainingfriedchicken.setX(defimfriedchicken.getRight()+ defimfriedchicken.getWidth()/10);
                    }
                }


            }
        }

    }

    private float getLogo_height(){
        // Height is the longer side /25, capped so the logo width stays within 80% of screen
        // width. 1080x1920: 1920/25=76.8, width 900 > 864, so 864/11.72 ≈ 73.7.
        float height=(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()?Gdx.graphics.getHeight():Gdx.graphics.getWidth())/25f;
        // keep the logo within 80% of the screen width
        if (height*11.72f>Gdx.graphics.getWidth()*0.8f) return Gdx.graphics.getWidth()*0.8f/11.72f;
        return height;
    }
    private float getLogo_width(){
        // Width is tied to height by the fixed ratio 11.72.
        return getLogo_height()*11.72f;
    }
    private float getLogogetY(){
        // very wide landscape screens get a smaller gap
        float factor=(Gdx.graphics.getWidth()>Gdx.graphics.getHeight()&&(float)Gdx.graphics.getWidth()/Gdx.graphics.getHeight()>2f)?1.2f:2f;
        return getImfriedchickengetY()-getLogo_height()*factor;
    }
    private float getImfriedchickengetY(){
        return getDataController().icon_y;
    }
    private float getImfriedchickengetHeight(){
        return getResourceController().getFontNumHeight(getResourceController().bigfont);
    }
    private float getImfriedchickengetWidth(){
        // Returns 0 when there is no image.
        if (defimfriedchicken!=null&&defimfriedchicken.getWidth()>=0) return defimfriedchicken.getWidth();
        return 0;
    }
    private void moreFriedchicken(){
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        agame.ChangeToScreen(MicroTowerDefense.TScreenType.BuyFriedChicken);
    }

    ImageTextButtonDouble hsBuyButton;
    private void renderHeroeScreen() {
        TextureRegion imarmor = new TextureRegion(getResourceController().friedchicken);
         // After a back request, save and recount fried chicken before the screen closes.
         if (canclose) {
             getDataController().getLocalAdminDatas().saveAdminDatas(true);
             getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
         }

        drawHelp_Heroe();

    }
    private int help_notenoughmoney_buy_heroe=0;
    ImageTextButtonDouble hsLevelupgradeButton;
    private int help_notenoughmoney_upgrade_heroe=0;
    private void drawHelp_Heroe() {
        if (hsBuyButton==null) return;
        if (hsLevelupgradeButton==null) return;
        // A flag equal to 1 shows the bubble above its button.
        if (help_notenoughmoney_buy_heroe==1)
            getGuitools().bubblemessage(1, 1, "NOT ENOUGH FRIED CHICKEN", new Vector3(hsBuyButton.getX()+hsBuyButton.getWidth()/2,hsBuyButton.getY()+hsBuyButton.getHeight(),0), true, getStage().getCamera(), 1);
        if (help_notenoughmoney_upgrade_heroe==1)
            getGuitools().bubblemessage(1, 1, "NOT ENOUGH FRIED CHICKEN", new Vector3(hsLevelupgradeButton.getX()+hsLevelupgradeButton.getWidth()/2,hsLevelupgradeButton.getY()+hsLevelupgradeButton.getHeight(),0), true, getStage().getCamera(), 1);
    }
    private Stage stage;

}
