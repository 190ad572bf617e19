package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.SquareParticle;
import com.solvirio.microtowerdefense.battle.SquareParticleDrawController;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.battle.helper.FireworkItem;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.HeroeController;
import com.solvirio.microtowerdefense.menus.LoadingGraph;
import com.solvirio.microtowerdefense.menus.MenuAnimation;
import com.solvirio.microtowerdefense.menus.StoryFullData;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

/**
 * Serves as both the libGDX Screen and its input processor, and holds the widgets of every menu
 * page; screentype selects which page LoadScreen lays out.
 */
public class DefaultScreen implements InputProcessor,Screen {

    /**
     * LoadScreen picks one of these for each screen type, and any type it does not list falls back
     * to the last constant.
     */
    public enum GroupType{
        gtAllMoreFriedchickenCenter,
        gtAllMoreFriedchickenCenterRank,
        gtAllMoreFriedchickenLeft,
        gtNoMoreFriedchickenCloseNotTopFriedchicken,
        gtNoMoreFriedchickenBackTopFriedchicken,
        gtNoMoreFriedchickenBackNoTopFriedchicken,
        gtNoMoreFriedchickenBackTopFriedchickenNoBack
    }


    protected enum ScreenState{Loading,Asking}

    public enum RESETSTATUS{
        NORMAL,DELETEQUESTION
    }

    private static final int LAYER_TOP_1_HEROE=1;
    private static final int LAYER_TOP_UPGRADE=1;

    private static int galaxywidth;

    private static final int MAXACTOR=1000;

    private static final int CELL_UPGRADE_LEVEL=2;
    private static final int CELL_UPGRADE_STACK=1;

    private static final int CELL_HEROE_LEVEL=2;
    private static final int CELL_HEROE_COST1=3;
    private static final int CELL_HEROE_COST2=4;
    private static final int CELL_HEROE_FRIMAGE=5;


    private static final String RESEARCHBUTTON_SHORT_TEXT="Res.";
    private static final String RESEARCHBUTTON_TEXT="Research";
    private static final String UPGRADEBUTTON_SHORT_TEXT="Upg.";
    private static final String UPGRADEBUTTON_TEXT="Upgrades";


    private static final int UPGBTNNUM_UPGRADE=9;

    public static final String TEXT_US_DRONEWEAPONBTN ="US_DRONEWEAPONBTN";

    //////////////////////
    ///*****  CORE *****/
    //////////////////////
    private final SpriteBatch titleBatch;
    Skin skin;

    ImageButton gsbuttonRateApp;
    private int rateAppBlinkingRed=0;
    boolean rateAppToRed=true;


    //////////////////////
    ///**** HELPER FILES */
    //////////////////////
    private LoadingGraph loadingGraph;

    private boolean initedactors=false;
    private boolean initedactors_local_debug;
    private boolean disposed=false;
    private ScreenState state;
    private boolean clear_at_render;
    private final MicroTowerDefense agame;
    private MicroTowerDefense.TScreenType screentype;
    private final OrthographicCamera cam;
    HelpHand helphand;

    private Stage stage;



    private Stage stage_front;



    private GroupType agroupType=GroupType.gtAllMoreFriedchickenCenter;




    private GuiTools guitools;
    private HeroeController hc;

    private boolean ScrollDown = true,isRankShowed_endgame;
    private Animation<TextureRegion> EpisodeBossAnim;

    private float ScrollDownCounter = 0;

    private RESETSTATUS resetStatus;
    private boolean restorePressed;

    private DataController.TUpgradeStatus[] UpgradeButtonStatuses_Upgrade;
    private String[] ButtonUpgradeCost_Upgrade;
    private String[] ButtonUpgradeLevel_Upgrade;
    private int selectedUpgradeIndex_upgrade =0;
    private TextureRegionDrawable upgrade_backgroundColor;
    private TextureRegionDrawable upgrade_selectedbackgroundColor;

    private int selectedHeroeIndex_heroe;
    private int selectedAdminHeroeIndex_heroe =0;
    private TextureRegionDrawable heroe_backgroundColor;
    private TextureRegionDrawable heroe_selectedbackgroundColor;

    private boolean inited_reinitpos=false;
    private boolean inited_createactors=false;

    //Dynamic sized objects
    ScrollPane upgscrollPane;
    Table upgscrollTable;
    ScrollPane hsscrollPane;
    Table hsscrollTable;

    private boolean isinitposcallable=false;

    private GalaxyMapcontroller gmc=null;


    private String timedbubblemessage="";
    private float timedbubbledowncounter = 0;
    private float timedOKclouddowncounter = 0;
    private float timedNOTOKclouddowncounter = 0;

    //Particles
    private Pool<SquareParticle> SquareParticlePool = null;
    private Pool<FireworkItem> FireworkItemPool = null;
    private SquareParticleDrawController particle_DrawController_fg=null;
    private LinkedList<SquareParticle> squareparticles_fg;
    private LinkedList<FireworkItem> fireworkItems;

    /////////////////////
    ///// BONUSREINFORMENTS GROUP
    LinkedList<Image> brimages_desc_l1 = null;
    LinkedList<Image> brimages_desc_l2 = null;
    LinkedList<BonusReinformentsItem> bonuslist=null;
    LinkedList<Container<Label>> brLabelContainerDesc=null;

    private float MAIN_BR_YKOZ=0;
    Container<Label> brLabelContainerTitle;
    Image brhelpimage,brtitle_image;
    Container<Label> brlabelDescContanier;
    Label brlabel_title;
    TextButton brContinueButton;
    /////////////////////


    private int bigestdim=0;


    private int secretindicator_index=0;

    private float renderGameMenuDownCounter=0;


    //////////////////////
    ///* TABLES */
    //////////////////////

    //Gamemenu
    Image gsimlogo,gsbicon_play,gsbicon_Options,gsbicon_gameinfo,gsbicon_playcontinue,
            gsbicon_researchlab;
    Label gsallupg;

    TextButton gsbuttonGameInfo,gsbuttonOptions,gsbuttonCampaign;
    TextButton gsbuttonCampaignContinue,gsbuttonResearchLab,gsbuttonDEBUG;
    TextButton gsbuttonSTORY;
    TextButton gsbuttonRESETCLOUD;
    // /Gamemenu

    //Research lab
    Image rlbicon_heroes,rlbicon_research,rlbicon_upgrade;
    TextButton rlbuttonHeroes,rlbuttonResearch,rlbuttonUpgrades;
    Label rlallupg;
    // /Research lab

    //Options
    Image osbicon_ingamehelp,osbicon_reset;
    ImageButton.ImageButtonStyle oscancel_style;
    ImageButton.ImageButtonStyle ostick_style;

    Label oslsound,oslmusic;
    Slider osssound,ossmusic;
    TextButton ossetingamehelpButton,osresetProgressButton_l1,osresetProgressButton_l2;
    ImageButton osbuttonInstagram,osbuttonPatreon;
    // /Options

    //GameInfo
    Image gibicon_BrutalRound,gibicon_BuildingHelp,gibicon_Credits,gibicon_FriedchickenSystem,
            gibicon_SpecialTowers,gibicon_TowersMedal,gibicon_UiElements;
    TextButton gibuttonBrutalRound,gibuttonBuildingHelp,gibuttonCredits,gibuttonFriedchickenSystem,
            gibuttonSpecialTowers,gibuttonTowersMedal,gibuttonUiElements;
    // /GameInfo

    //GI All
    Image giahelpImage;
    Container<Label> gialabelDescContanier,gialabelPagesContanier;
    Label gialabelPages,gialabelDesc;
    ScrollPane ssscrollPane;
    TextButton ssbuttonContinue;
    Container<Label> ssLabelContainerTitle;
    Label sslabel_title,sslabel_desc;
    //Pics
    Image ssbriefimage,ssbriefimage_2,ssbriefpersonsprite;
    ScrollPane nrscrollPane;
    Image nrtitleLogo;
    Container<Label> nrLabelContainerTitle;
    Image nrdescImage;
    Label nrdescLabel,nrtitleDesc;
    TextButton nrokButton;


    Label [] crLabels;
    TextButton crsureButton;
    Table crscrollTable;
    ScrollPane crscrollPane;


    //HeroeScreen stuff
    ImageTextButtonDouble hsBuyButton,hsLevelupgradeButton ;
    Label hslabeltitle;


    //Upgrade screen
    TextButton upgBuyButton,upgSellButton,upgBuyAllButton,upgSellAllButton,upgDoneButton;
    ButtonGroup<ImageButton> upgdroneWeaponButtonGroup;
    ImageButton[] upgdroneWeaponButtons;
    Label upglabeldroneweapon;

    private int droneWeaponHelpStatus_Upgrade[];


    //General
    TextButton esbuttonStart;
    //Research Finished
    Label estext1,estext3,estitleText,estitleDesc,estext2,estext4;
    Image esicon_research_high, esicon_research_med, esicon_research_low, esicon_research_done;

    //Research
    Label rslabel_prev,rslabel_curr,rslabel_next;
    Image rsprogress1,rsprogress2;
    Image rsresearchImage;


    private StoryFullData storyData;


    private int saved_width=0,saved_height=0;
    private int saved_rotation=0;

    private int help_notenoughmoney_buy_heroe=0;
    private int help_notenoughmoney_upgrade_heroe=0;


    private static int debug_level,debug_heroelevel,debug_friedchickenbuyed;
    private static int debug_max_heroe_level=1,debug_friedchickenearned;

    private static boolean global_update_sliders_debug=true;

    DefaultScreen.IapButton[] bfcbuttons;
    TextButton bfcbuttons_reclaim;
    Image bfcimlogo;
    private static LevelNormalForm debug_lnf=null;


    private boolean canclose=false,canquit=false;
    ImageButton defimback_back;
    ImageButton defimback_quit;

    ImageButton defbuttonMoreFriedchicken;
    ImageButton.ImageButtonStyle defmorefriedchicken_style;
    ImageButton.ImageButtonStyle defcancel_style;

    Image defimfriedchicken;
    Label deflaremainingfriedchicken;


    Image defimmusic,defimsound,defimforbidden_music,defimforbidden_sound;

    private int ginfo_all_index=0;
    private int ginfo_all_maxindex=0;


    //Brief boss name
    private float brief_boss_w;
    private float brief_boss_h;
    private float brief_boss_x;
    private float brief_boss_y;
    private String brief_boss_text="";
    private boolean brief_showbossname=false;


    private float bonusre_fireworkdowncounter=0;

    private int firework_num=0;


    ///////

    LinkedList<Image> bsraceTextIcons;
    LinkedList<Label> bsraceTexts;

    LinkedList<Image> bsnegativeTextIcons;
    LinkedList<Label> bsnegativeTexts;

    ImageTextButtonVertical bsbuttonStart;
    ImageTextButtonVertical bsbuttonHeroes;
    ImageTextButtonVertical bsbuttonUpgrades;
    ImageTextButtonVertical bsbuttonResearch;

    Image bsimgalaxy,bsheroeImage;
    Label bsbriefText,bssectorText,bsgalaxyText,bsheroeLabel;


    Label bsallupg;


    //Debugger
    Slider dbgepisodeNum,dbgsectorNum,dbglevelNum,dbgheroelevelNum;
    Slider dbgbuyedFriedchickenNum,dbgearnedfriedchickenNum;
    Label dbglepisodeNum,dbglsectorNum,dbgllevelNum,dbglcurrentlevelNum,dbglheroelevelNum;
    Label dbglbuyedFriedchickenNum,dbglearnedfriedchickenNum;
    TextButton dbgSaveButton;

    //Debugger galaxy system
    Slider dbggalaxyNum;
    TextButton dbgbgalaxyplus;
    TextButton dbgbgalaxyminus;
    Label dbglgalaxyNum;


    TextButton brbuttonContinue;


    public String getTimedbubblemessage() {
        return timedbubblemessage;
    }

    public void setTimedbubblemessage(String timedbubblemessage) {
        this.timedbubblemessage = timedbubblemessage;
    }

    public float getTimedOKClouddowncounter() {
        return timedOKclouddowncounter;
    }

    public void setTimedOKClouddowncounter(float timedOKclouddowncounter) {
        this.timedOKclouddowncounter = timedOKclouddowncounter;
    }

    public float getTimedNOTOKClouddowncounter() {
        return timedNOTOKclouddowncounter;
    }

    public void setTimedNOTOKClouddowncounter(float timedNOTOKclouddowncounter) {
        this.timedNOTOKclouddowncounter = timedNOTOKclouddowncounter;
    }

    public float getTimedbubbledowncounter() {
        return timedbubbledowncounter;
    }

    public void setTimedbubbledowncounter(float timedbubbledowncounter) {
        this.timedbubbledowncounter = timedbubbledowncounter;
    }


    /**
     * The pools build a fresh SquareParticle or FireworkItem whenever obtain() is called while
     * they are empty.
     */
    private void poolCreate() {
        SquareParticlePool = new Pool<SquareParticle>() {
            @Override
            protected SquareParticle newObject() {
                return new SquareParticle();
            }
        };

        FireworkItemPool = new Pool<FireworkItem>() {
            @Override
            protected FireworkItem newObject() {
                return new FireworkItem();
            }
        };
    }

    /**
     * Requires squareparticles_fg and particle_DrawController_fg to exist before the first call.
     * The particle is drawn with ifr_limit and pushed outward with a strength-scaled force.
     */
    private void addExplodeParticleAngled(float x, float y,float angle,float str, Color bulletcolor,Color towerupcolor,Color accentcolor,int ifr_limit){

        float ANGLESPREAD=60;
        // The spread narrows as str grows and is clamped to 20..60 degrees: str=0 gives 80 and
        // clamps to 60, str=1 gives 55, str=3 gives 5 and clamps to 20.
        float amount=(3.2f-str)*25;
        if (amount>ANGLESPREAD){
            amount=ANGLESPREAD;
        }else if (amount<ANGLESPREAD/3){
            amount=ANGLESPREAD/3;
        }

        float deg=0;
        //Stronger explosions keep closer to the given angle
        if (Math.random()*20<10+str*2 && str>0.2){

            deg = angle-amount/2+(float)Math.random()*amount;
        }else{
            deg = MdMath.get_random(360);
        }

        //Calculate
        x+=(float)Math.sin(Math.toRadians(deg))*16;
        y-=(float)Math.cos(Math.toRadians(deg))*16;

        SquareParticle particle = null;
        particle=new SquareParticle();
        Color randomCol=null;
        // The value is uniform over 0..9, so the accent and tower-up colours each get 10% and the
        // bullet colour 80%.
        int i_randomCol=(int)(Math.random()*10);
        if (i_randomCol==1){
            randomCol=accentcolor;
        }else if (i_randomCol==0){
            randomCol=towerupcolor;
        }else{
            randomCol=bulletcolor;
        }

        //Init
        particle.init(x,y,false,false,randomCol,
                (int)(
                        ifr_limit
                ),
                null,false);

        //Force
        particle.addForce(deg,32*str+(float)Math.random()*16);

        //On low frame rates replace the oldest particle instead of growing the list
        SquareParticle removeparticle = null;
        // This only triggers at 20 fps or less with at least 80 particles. From then on each call
        // removes one particle and adds one, so the count stays where it is.
        if (Gdx.graphics.getFramesPerSecond() <= 20 &&
                50 <= squareparticles_fg.size() && 80 <= squareparticles_fg.size()
        )
            removeparticle = squareparticles_fg.removeFirst();

        // The list and the draw controller both drop their first entry. This keeps them in step
        // only while both hold the same particles in the same order.
        if (removeparticle != null) {
            squareparticles_fg.add(particle);
            particle_DrawController_fg.removeFirst();
            particle_DrawController_fg.addObject(particle);
        } else {

            squareparticles_fg.add(particle);
            particle_DrawController_fg.addObject(particle);
        }

    }

    /**
     * Goes through the global application listener rather than agame, so it works even before the
     * constructor has assigned agame. It fails with a cast error if the listener is not a
     * MicroTowerDefense.
     */
    private ResourceController getResourceController(){
        return  ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
    }


    private PurchaseManager getPurchaseManager(){
        return  ((MicroTowerDefense)Gdx.app.getApplicationListener()).purchaseManager;
    }


    private MenuAnimation getMenuanimation(){
        return  ((MicroTowerDefense)Gdx.app.getApplicationListener()).menuAnimation;
    }


    /**
     * Uses the sound icon's x as the left margin, and returns 0 until that icon has been created.
     */
    private float getMarginX(){
        Image defimsound=this.defimsound;
        if (defimsound==null){
            return 0;
        }
        return defimsound.getX();
    }


    private void createHeroeBackGround(){
        heroe_backgroundColor=new TextureRegionDrawable(getResourceController().heroebackground);
        heroe_selectedbackgroundColor=new TextureRegionDrawable(getResourceController().heroebackgroundselected);
    }


    private void createUpgradeBackGround(){
        upgrade_backgroundColor=new TextureRegionDrawable(getResourceController().upgradebackground);
        upgrade_selectedbackgroundColor=new TextureRegionDrawable(getResourceController().upgradebackgroundselected);
    }


    /**
     * The screen type has to be stored and agroupType set before reinitPos runs, because
     * repositioning depends on the current layout.
     */
    public void LoadScreen(MicroTowerDefense.TScreenType screentype){
        this.screentype=screentype;


        switch (this.screentype){
            case Brief:
            case GameInfo_UIElements:
            case GameInfo_TechTree:

            case GameInfo_Towers:
            case ResearchLab:

            case GameInfo:
            case GameInfo_BuildingHelp:
            case GameInfo_BrutalRounds:
            case BrutalRoundStart:
            case GameInfo_FriedChickenSystem:
            case Story:
            case BonusReinforments:
            case Research:
            case BuyFriedChicken:
                agroupType=GroupType.gtNoMoreFriedchickenBackTopFriedchicken;
                break;
            case BattleScreenContinue:
            case BattleScreenRestart:
                // The continue and restart screens get the same group as the info screens above;
                // they are only kept as a separate case.
                agroupType=GroupType.gtNoMoreFriedchickenBackTopFriedchicken;
                break;
            case GameMenu:
                agroupType = GroupType.gtAllMoreFriedchickenCenterRank;
                break;
            case Heroe:
            case Upgrades:
            case Debug:
            case GameInfo_Credits:
            case Options:
                agroupType = GroupType.gtAllMoreFriedchickenCenter;
                break;
            default:
                agroupType = GroupType.gtNoMoreFriedchickenBackTopFriedchickenNoBack;
                break;
        }

        // Each newly loaded screen starts in the not-closable state.
        canclose=false;


        //Play sound and start fireworks on the bonus reinforcements screen
        if (this.screentype == MicroTowerDefense.TScreenType.BonusReinforments) {
            getResourceController().playSoundNow(SoundController.Sounds.cracking_a);
            // Starts a short delay of 0.3 before the first firework on this screen.
            bonusre_fireworkdowncounter=0.3f;
        }


        // Must stay last so the layout reflects the group type and screen type chosen above.
        reinitPos();

    }

    private Input.Orientation saved_orientation;
    private float stateTime;

    public DefaultScreen(final MicroTowerDefense agame, MicroTowerDefense.TScreenType screentype){


        // This runs before this.agame is assigned, which is possible only because
        // getResourceController reads the application listener.
        BitmapFont ingamefont=getResourceController().ingamefont;

        //ScreenInit stuff
        ScrollDown = true;
        EpisodeBossAnim = null;
        ScrollDownCounter = 0;
        resetStatus = RESETSTATUS.NORMAL;
        restorePressed=false;
        isinitposcallable=false;

        loadingGraph=new LoadingGraph(LoadingGraph.LoadingGraphType.LoadingPicture);



        //Defaultscreen
        agroupType = GroupType.gtAllMoreFriedchickenCenter;


        // Each update() call advances asset loading and returns true once everything is loaded.
        // The screen starts in Asking only when loading has already finished.
        if (getResourceController().getAssetmanager()!=null ){
            if (getResourceController().getAssetmanager().update()){
                state= ScreenState.Asking;
            }else{
                state =ScreenState.Loading;
            }
        }else{
            state =ScreenState.Loading;
        }


        clear_at_render=true;

        //Get game and screentype
        this.agame =agame;
        this.screentype =screentype;

        //-- - - -- - - Init 2d game camera and stage
        // create camera
        cam = new OrthographicCamera(
                512f,
                512f);
        cam.position.set(256f, 256f, 0);
        cam.setToOrtho(false, 512f,
                512f);


        setStage(new Stage(new ScreenViewport(cam)));

        // The front stage shares the same camera through its own viewport, so both stages draw
        // with the same projection.
        stage_front=new Stage(new ScreenViewport(cam));

        titleBatch = new SpriteBatch();


        guitools=new GuiTools(titleBatch,ingamefont,ingamefont,ingamefont);


        // This is a second update() call that can itself finish loading. Actors are built here
        // only when assets are ready; otherwise they have to be created later.
        if (getResourceController().getAssetmanager()!=null && getResourceController().getAssetmanager().update()){
            createActors();
        }


        // These lists are created after createActors, so nothing called from createActors may add
        // particles or fireworks to them.
        squareparticles_fg = new LinkedList<>();
        fireworkItems = new LinkedList<>();

    }

}
