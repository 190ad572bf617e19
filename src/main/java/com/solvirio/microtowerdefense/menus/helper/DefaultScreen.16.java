package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;

public class DefaultScreen implements InputProcessor,Screen{

    private Stage stage_front;
    private boolean inited_createactors;

    Label gsallupg;
    Image gsbicon_play, gsbicon_playcontinue, gsbicon_Options,gsbicon_researchlab,gsbicon_gameinfo;
    TextButton gsbuttonCampaign,gsbuttonCampaignContinue,gsbuttonResearchLab,gsbuttonGameInfo,gsbuttonOptions;
    ImageButton gsbuttonRateApp;
    Image gsimlogo;

    private void reinitPos_gamemenu(){
        // Layout waits until every required actor exists; the continue button and its icon are
        // optional and get their own null checks below.
        if(gsimlogo == null||gsallupg==null||gsbicon_gameinfo==null||gsbicon_researchlab==null||gsbicon_play == null||gsbicon_Options==null||helphand==null||gsbuttonResearchLab==null||gsbuttonGameInfo==null||gsbuttonOptions==null||gsbuttonRateApp==null||gsbuttonCampaign==null) {
            return;
        }

        getDataController().getLocalAdminDatas().getRankcontroller().changeLabel("Rank:",getStage());

        if(gsimlogo == null||gsallupg==null||gsbicon_gameinfo==null||gsbicon_researchlab==null||gsbicon_play == null||gsbicon_Options==null||helphand==null||gsbuttonResearchLab==null||gsbuttonGameInfo==null||gsbuttonOptions==null||gsbuttonRateApp==null||gsbuttonCampaign==null) {
            return;
        }

        if(getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())){
            if(gsbuttonCampaignContinue!=null) {
                gsbuttonCampaignContinue.setText("Continue");
                gsbuttonCampaignContinue.setVisible(true);
                gsbicon_playcontinue.setVisible(true);
            }
            gsbuttonCampaign.setText("Restart level");
            gsbicon_play.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().bicon_restart)));
        }else{
            if(gsbuttonCampaignContinue!=null) {
                gsbuttonCampaignContinue.setVisible(false);
                gsbicon_playcontinue.setVisible(false);
            }
            gsbuttonCampaign.setText("Campaign");
            gsbicon_play.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().bicon_play)));
        }

        // Margins are 1/40 of the shorter screen side. For example, 1080x1920 gives 27. The x
        // margin uses integer division.
        if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
            helphand.setMargin_x(Gdx.graphics.getWidth()/40,stage_front);
            helphand.setMargin_y(Gdx.graphics.getWidth()/40f,stage_front);
        }
        else{
            helphand.setMargin_x(Gdx.graphics.getHeight()/40,stage_front);
            helphand.setMargin_y(Gdx.graphics.getHeight()/40f,stage_front);
        }

        helphand.getActor2(stage_front);
        helphand.getActor1(stage_front);

        // The continue button adds a fifth row to the stack height used for bet.
        int countbuttons = 4;

        if(getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())&&gsbuttonCampaignContinue!=null&&gsbicon_playcontinue!=null){
            countbuttons=5;
        }

        gsbuttonCampaign.pack();
        // Integer division runs before the multiply. For example, 1083/5*3 = 216*3 = 648.
        gsbuttonCampaign.setWidth(Gdx.graphics.getWidth()/5*3);
        gsbuttonCampaign.setHeight(Gdx.graphics.getHeight()/10f);

        if(gsbuttonCampaignContinue!=null) {
            gsbuttonCampaignContinue.pack();
            gsbuttonCampaignContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
            gsbuttonCampaignContinue.setHeight(Gdx.graphics.getHeight() / 10f);
        }
        // rate button keeps the 1944x564 image ratio and is capped at the help hand's square size
        float ratew = (int)(Gdx.graphics.getWidth()-helphand.getMargin_x()*2-helphand.getSquareDim())/1944f*564f;
        // Height is 0.6785714 of the width; it is capped at the help hand's square size, and the
        // width is then recomputed from the capped height. For example, W=1080, margin 27 and
        // square 100 give (1080-54-100)/1944*564≈268.7 wide and 182 high, which is capped to 100
        // high and 147 wide.
        int rankh=(int)(ratew*0.6785714f);
        if(rankh>helphand.getSquareDim()){
            rankh= (int) helphand.getSquareDim();
            ratew=(int)(rankh/0.6785714f);
        }

        // Vertically centres the rate button within the help hand's square; rankh never exceeds
        // the square, so ranky is never below margin_y.
        int ranky = (int)((helphand.getMargin_y()+(helphand.getSquareDim()-rankh)/2));
        int rankx = (int)(Gdx.graphics.getWidth()-(helphand.getMargin_x())-ratew);


        float space = getResourceController().getFontHeight(getResourceController().menufont)*5;
        float lessspace=getResourceController().getFontHeight(getResourceController().menufont)*2;

        // Landscape has less height, so rows sit closer together and lessspace is dropped.
        if(Gdx.graphics.getWidth()>Gdx.graphics.getHeight()) {
            space = getResourceController().getFontHeight(getResourceController().menufont)*3;
            lessspace=0;
        }
        // Replaces the screen-based height set above, so button height follows the menu font.
        gsbuttonCampaign.setHeight(getResourceController().getFontHeight(getResourceController().menufont)*3);
        if(gsbuttonCampaignContinue!=null) {
            gsbuttonCampaignContinue.setHeight(gsbuttonCampaign.getHeight());
        }

        gsbuttonRateApp.setWidth(ratew);
        gsbuttonRateApp.setHeight(rankh);

        // Shown by default, then hidden at level 1 or below, or once rating was clicked.
        gsbuttonRateApp.setVisible(true);
        if(getDataController().getLocalAdminDatas().getCurrentLevel()<=1){
            gsbuttonRateApp.setVisible(false);
        }
        if(getDataController().getRateAppClicked()){
            gsbuttonRateApp.setVisible(false);
        }

        gsbuttonGameInfo.setWidth(gsbuttonCampaign.getWidth());;
        gsbuttonOptions.setWidth(gsbuttonCampaign.getWidth());;
        gsbuttonResearchLab.setWidth(gsbuttonCampaign.getWidth());;
        gsbuttonCampaign.setHeight(gsbuttonCampaign.getHeight());
        gsbuttonGameInfo.setHeight(gsbuttonCampaign.getHeight());
        gsbuttonOptions.setHeight(gsbuttonCampaign.getHeight());
        gsbuttonResearchLab.setHeight(gsbuttonCampaign.getHeight());


        float width_to_top = gsbuttonCampaign.getWidth()/2;

        float h = getLogo_height();
        float w = getLogo_width();
        float y = getLogogetY();

        // Half the vertical room left between the logo's Y and the button stack plus the rate
        // button. For example, with y=1500, space=150, 4 buttons, lessspace=60, rankh=182 and
        // ranky=36, the stack is 600+90-60+182+36=848, so bet=(1500-848)/2=326.
        float bet = (y - (space*countbuttons+space*0.2f*(countbuttons-1) - lessspace+rankh+ranky))/2;


        gsimlogo.setBounds(Gdx.graphics.getWidth()/2f-w/2,getLogogetY(),w,h);
        // Continue sits on top and Campaign one row (1.2 space) under it. The other buttons step
        // 1.2 space further down: research lab, then options, then game info.
        if(gsbuttonCampaignContinue!=null&&gsbuttonCampaignContinue.isVisible()) {
            gsbuttonCampaignContinue.setPosition(Gdx.graphics.getWidth() / 2f - width_to_top, (gsimlogo.getY()) - gsbuttonCampaign.getHeight() - bet);
            gsbuttonCampaign.setPosition(Gdx.graphics.getWidth() / 2f - width_to_top, gsbuttonCampaignContinue.getY() - space * 1.2f);
        }else{
            gsbuttonCampaign.setPosition(Gdx.graphics.getWidth()/2f-width_to_top,(gsimlogo.getY())-gsbuttonCampaign.getHeight()-bet);
        }
        gsbuttonRateApp.setPosition(rankx,ranky);
        gsbuttonGameInfo.setPosition(Gdx.graphics.getWidth()/2f-width_to_top,gsbuttonCampaign.getY()-space*3.6f);
        gsbuttonResearchLab.setPosition(Gdx.graphics.getWidth()/2f-width_to_top,gsbuttonCampaign.getY()-space*1.2f);
        gsbuttonOptions.setPosition(Gdx.graphics.getWidth()/2f-width_to_top,gsbuttonCampaign.getY()-space*2.4f);

        gsallupg.setVisible(true);
        gsallupg.setText(""+getDataController().getLocalAdminDatas().getUpgradesNum());
        if(getDataController().getLocalAdminDatas().getUpgradesNum()<=0){
            gsallupg.setVisible(false);
        }

        gsallupg.getStyle().background = getSkin().newDrawable("white",Color.YELLOW);
        // All buttons share x and width, so game info's right edge equals the research lab's; the
        // badge sits inside that button's right end.
        gsallupg.setBounds(gsbuttonGameInfo.getRight()-gsallupg.getWidth()-Gdx.graphics.getWidth()/60f,gsbuttonResearchLab.getY(),gsallupg.getWidth(),gsallupg.getHeight());

        // Icons are 60% of button height; the height/5 offset leaves 20% above and below, centring
        // them.
        float s = gsbuttonCampaign.getHeight()/10*6;
        gsbicon_play.setBounds(Gdx.graphics.getWidth()/60f+gsbuttonCampaign.getX(),gsbuttonCampaign.getY()+gsbuttonCampaign.getHeight()/5,s,s);
        gsbicon_Options.setBounds(Gdx.graphics.getWidth()/60f+gsbuttonOptions.getX(),gsbuttonOptions.getY()+gsbuttonOptions.getHeight()/5,s,s);
        if(gsbuttonCampaignContinue!=null&&gsbicon_playcontinue!=null)gsbicon_playcontinue.setBounds(Gdx.graphics.getWidth()/60f+gsbuttonCampaignContinue.getX(),gsbuttonCampaignContinue.getY()+gsbuttonCampaignContinue.getHeight()/5,s,s);
        gsbicon_researchlab.setBounds(Gdx.graphics.getWidth()/60f+gsbuttonResearchLab.getX(),gsbuttonResearchLab.getY()+gsbuttonResearchLab.getHeight()/5,s,s);
        gsbicon_gameinfo.setBounds(Gdx.graphics.getWidth()/60f+gsbuttonGameInfo.getX(),gsbuttonGameInfo.getY()+gsbuttonGameInfo.getHeight()/5,s,s);

        refreshImfriedchickenText(true);

        // Hides the logo when the rank label's Y falls inside the logo's vertical span, so the two
        // never overlap.
        if(gsimlogo.getY()<=getDataController().getLocalAdminDatas().getRankcontroller().rankgetY(getStage())&&gsimlogo.getY()+gsimlogo.getHeight()>=getDataController().getLocalAdminDatas().getRankcontroller().rankgetY(getStage())) gsimlogo.setVisible(false);
        else{
            gsimlogo.setVisible(true);
        }
        // Runs again after the logo's visibility is settled, so the rank label reflects the final
        // layout.
        getDataController().getLocalAdminDatas().getRankcontroller().changeLabel("Rank:", getStage());

        // Help hand points at Continue first, then Campaign when nothing is recommended, otherwise
        // the research lab.
        if(gsbuttonCampaignContinue!=null && gsbuttonCampaignContinue.isVisible()){
            helphand.setDest(gsbuttonCampaignContinue, stage_front);
        }else {
            if (getDataController().getLocalAdminDatas().isHeroBuyRecommended() == false && getDataController().getLocalAdminDatas().isUpgradeRecommended() == false) {
                helphand.setDest(gsbuttonCampaign, stage_front);
            } else {
                helphand.setDest(gsbuttonResearchLab, stage_front);
            }
        }
        // Reapplies the current position so the new destination takes effect immediately.
        helphand.changeToPos(helphand.getPos(), stage_front);
    }

    Slider dbgepisodeNum;
    Slider dbgsectorNum;
    Slider dbglevelNum;
    Slider dbgearnedfriedchickenNum;
    Slider dbgbuyedFriedchickenNum;
    Slider dbgheroelevelNum;
    TextButton dbgSaveButton;
    private static LevelNormalForm debug_lnf;
    private static int debug_friedchickenearned=0;

    private static int debug_friedchickenbuyed=0;

    private static int debug_heroelevel=0;
    private static int debug_level;


    //Gamemenu Properties
    HelpHand helphand;



    Label dbglgalaxyNum;
    Label dbglsectorNum;
    Label dbglepisodeNum;
    Label dbgllevelNum;
    Label dbglearnedfriedchickenNum;
    Label dbglbuyedFriedchickenNum;
    Label dbglheroelevelNum;
    Label dbglcurrentlevelNum;

    private boolean initedactors_local_debug;

    private static int debug_max_heroe_level=1;
    Slider dbggalaxyNum;

    TextButton dbgbgalaxyplus;
    TextButton dbgbgalaxyminus;

    private void reinitPos_debug(){

        if(dbgbgalaxyplus == null||dbgbgalaxyminus==null||dbglgalaxyNum==null||dbggalaxyNum==null||dbglsectorNum==null||dbgsectorNum==null||dbglepisodeNum==null||dbgepisodeNum==null||dbgllevelNum==null||dbglevelNum==null||dbglearnedfriedchickenNum==null||dbgearnedfriedchickenNum==null||dbglbuyedFriedchickenNum==null||dbgbuyedFriedchickenNum==null||dbglheroelevelNum==null||dbgheroelevelNum==null||dbglcurrentlevelNum==null||dbgSaveButton==null){
            return;
        }
        // Held false while sliders are filled from saved data, and set true just before
        // levelChange_debug runs.
        inited_createactors=false;
        debug_level = getDataController().getLocalAdminDatas().getCurrentLevel();
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        debug_friedchickenearned = getDataController().getLocalAdminDatas().getTotalFriedChickensEarned();
        debug_friedchickenbuyed = getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed();

        // Without a selected hero, the slider uses level 1 and range 1..2. debug_max_heroe_level
        // is static, so 2 persists for later calls.
        if(getDataController().getLocalAdminDatas().getSelectedHeroe()!=null) {
            debug_heroelevel = getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel();
        }else{
            debug_heroelevel = 1;
            debug_max_heroe_level = 2;
        }

        dbgheroelevelNum.setRange(1,debug_max_heroe_level);
        dbgheroelevelNum.setValue(debug_heroelevel);

        UpdateSliderValues_debug();

        // Set after UpdateSliderValues_debug, so these saved values are what the sliders show.
        dbgearnedfriedchickenNum.setValue(debug_friedchickenearned);
        dbgbuyedFriedchickenNum.setValue(debug_friedchickenbuyed);
        dbgheroelevelNum.setValue(debug_heroelevel);

        UpdateLabels();
        inited_createactors=true;
        levelChange_debug();

        // Screen height splits into 9 rows. Row n's slider sits at square*n - square/2, and its
        // label sits square/3 higher. For example, height 1800 gives square=200, the galaxy slider
        // at 1500 and its label at 1566.
        int square = Gdx.graphics.getHeight()/9;
        int dist = Gdx.graphics.getWidth()/5*4;
        int margin_left = Gdx.graphics.getWidth()/10;

        dbggalaxyNum.setBounds(margin_left,(int)(square*(float)8f-square*0.5f),dist,square / 2);

        dbglgalaxyNum.setBounds(margin_left,(int)(square*(float)8f-square*0.5f)+square/3,dist,square / 2);

        // In portrait the +/- buttons are width/10 squares on the galaxy row. In landscape they
        // sit at height/9*6.5 instead.
        if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
            dbgbgalaxyplus.setBounds(Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 10, (int) (square * (float) 8f - square * 0.5f), Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
            dbgbgalaxyminus.setBounds(0, (int) (square * (float) 8f - square * 0.5f), Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        }
        else{
            dbgbgalaxyplus.setBounds(Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 10f, (Gdx.graphics.getHeight() / 9f * 6.5f), Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10f);
            dbgbgalaxyminus.setBounds(0, (Gdx.graphics.getHeight() / 9f * 6.5f), Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        }

        dbgsectorNum.setBounds(margin_left,(int)(square*(float)8f-square*0.5f),dist,square / 2);
        dbglsectorNum.setBounds(margin_left,(int)(square*(float)8f-square*0.5f)+square/3,dist,square / 2);

        // These bounds override the galaxy-row bounds just set, leaving sector on row 7.
        dbgsectorNum.setBounds(margin_left,(int)(square*(float)7f-square*0.5f),dist,square / 2);
        dbglsectorNum.setBounds(margin_left,(int)(square*(float)7f-square*0.5f)+square/3,dist,square / 2);

        dbgepisodeNum.setBounds(margin_left,(int)(square*(float)6f-square*0.5f),dist,square / 2);
        dbglepisodeNum.setBounds(margin_left,(int)(square*(float)6f-square*0.5f)+square/3,dist,square / 2);

        dbglevelNum.setBounds(margin_left,(int)(square*(float)5f-square*0.5f),dist,square / 2);
        dbgllevelNum.setBounds(margin_left,(int)(square*(float)5f-square*0.5f)+square/3,dist,square / 2);

        dbglearnedfriedchickenNum.setBounds(margin_left,(int)(square*(float)4f-square*0.5f)+square/3,dist,square / 2);
        dbgearnedfriedchickenNum.setBounds(margin_left,(int)(square*(float)4f-square*0.5f),dist,square / 2);

        dbgbuyedFriedchickenNum.setBounds(margin_left,(int)(square*(float)3f-square*0.5f),dist,square / 2);
        dbglbuyedFriedchickenNum.setBounds(margin_left,(int)(square*(float)3f-square*0.5f)+square/3,dist,square / 2);

        dbgheroelevelNum.setBounds(margin_left,(int)(square*(float)2f-square*0.5f),dist,square / 2);
        dbglheroelevelNum.setBounds(margin_left,(int)(square*(float)2f-square*0.5f)+square/3,dist,square / 2);

        // The current-level label sits square/2 above the save button on row 1.
        dbglcurrentlevelNum.setBounds(margin_left,(int)(square*(float)1f-square*0.5f)+square/2,dist,square / 2);

        dbgSaveButton.setBounds(margin_left,(int)(square*(float)1f-square*0.5f),dist,square/2);
        // Set only after every debug actor has bounds.
        initedactors_local_debug=true;
    }

}
