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
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.solvirio.microtowerdefense.battle.helper.MyActorGestureListener;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.misc.Const;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.battle.DroneWeaponTypeController;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.misc.LevelCalculator;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.InputMultiplexer;
import com.solvirio.microtowerdefense.battle.Levelbonus;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItemType;
import com.solvirio.microtowerdefense.UnitColors;
import com.solvirio.microtowerdefense.battle.EnemyType;
import com.solvirio.microtowerdefense.battle.EnemyUnitProperty;
import com.solvirio.microtowerdefense.battle.EnemyUnitPropertyController;
import com.solvirio.microtowerdefense.battle.NextWaveController;
import com.solvirio.microtowerdefense.menus.StoryBase;
import com.solvirio.microtowerdefense.menus.BriefPerson;
import com.solvirio.microtowerdefense.battle.RankController;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.solvirio.microtowerdefense.battle.DroneWeaponType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.solvirio.microtowerdefense.soundmanager.SoundController.Sounds;
import com.solvirio.microtowerdefense.battle.LevelBonusHolder;
import com.solvirio.microtowerdefense.XpCost;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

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


	/**
	 * Builds the shared menu actors once per instance. The counters and debug flags at the top are
	 * reset on every call, even when the actors already exist and the method returns early.
	 */
	private void createActors() {
		secretindicator_index = 0;
		inited_createactors = false;
		initedactors_local_debug = false;
		global_update_sliders_debug = true;
		bonusre_fireworkdowncounter = 0;
		// Anything added below this guard runs only on the first call. Per-show state has to be
		// reset above it.
		if (initedactors) {
			return;
		}

		getDataController().getLatestControllerTime();
		TimeUtils.millis();
		TimeUtils.millis();

		helphand = new HelpHand(getResourceController(), stage_front);

		poolCreate();

		particle_DrawController_fg = new SquareParticleDrawController();

		// The background drawables are built only when missing, so they survive repeated calls.
		if ((heroe_backgroundColor == null) || (heroe_selectedbackgroundColor == null)) {
			createHeroeBackGround();
		}
		if ((upgrade_backgroundColor == null) || (upgrade_selectedbackgroundColor == null)) {
			createUpgradeBackGround();
		}

		final Sprite lcancel;
		Sprite ldbbutton;
		skin = getResourceController().mainskin;

		// The menu animation lives on the application listener and is shared by all screens, so it
		// is created only once.
		if (((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation == null) {
			((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();
		}

		defmorefriedchicken_style = new ImageButton.ImageButtonStyle();
		// Each state gets its own Sprite because setColor tints the sprite itself. One shared
		// sprite would give the up and down states the same color.
		ldbbutton = new Sprite(getResourceController().morefriedchicken);

		ldbbutton.setColor(Color.WHITE);
		defmorefriedchicken_style.up = new SpriteDrawable(ldbbutton);

		ldbbutton = new Sprite(getResourceController().morefriedchicken);

		ldbbutton.setColor(Color.GREEN);
		defmorefriedchicken_style.down = new SpriteDrawable(ldbbutton);

		defbuttonMoreFriedchicken = new ImageButton(defmorefriedchicken_style);
		getStage().addActor(defbuttonMoreFriedchicken);
		// ENTER on the BuyFriedChicken screen sets canclose, so both flags start false again
		// whenever the actors are rebuilt.
		canclose = false;
		canquit = false;

		//rank create ->>
		getDataController().getLocalAdminDatas().getRankcontroller()
				.createActors_create(getStage(), "Rank: ");

		//friedchicken create ->>
		defimfriedchicken = new Image(getResourceController().friedchicken);

		getStage().addActor(defimfriedchicken);

		deflaremainingfriedchicken = new Label("" + getDataController().getLocalAdminDatas().getUnusedfriedchickensnum(), skin, "bigfont", Color.WHITE);

		getStage().addActor(deflaremainingfriedchicken);

		//sound create ->>
		defimsound = new Image(getResourceController().sound);

		defimsound.setColor(Const.SOUND_COLOR);

		getStage().addActor(defimsound);

		defimmusic = new Image(getResourceController().music);

		defimmusic.setColor(Const.MUSIC_COLOR);

		getStage().addActor(defimmusic);

		defimforbidden_music = new Image(getResourceController().forbidden);

		getStage().addActor(defimforbidden_music);

		defimforbidden_sound = new Image(getResourceController().forbidden);

		getStage().addActor(defimforbidden_sound);

		//back button create ->>
		defcancel_style = new ImageButton.ImageButtonStyle();

		lcancel = getResourceController().backbutton;

		ldbbutton = new Sprite(lcancel);

		ldbbutton.setColor(Color.GREEN);
		defcancel_style.up = new SpriteDrawable(ldbbutton);

		ldbbutton = new Sprite(lcancel);

		ldbbutton.setColor(Color.WHITE);
		defcancel_style.down = new SpriteDrawable(ldbbutton);

		defimback_back = new ImageButton(defcancel_style);
		defimback_back.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				backClick();
			}
		});

		getStage().addActor(defimback_back);

		//exit button create ->>
		defcancel_style = new ImageButton.ImageButtonStyle();

		ldbbutton = new Sprite(getResourceController().cancel);

		ldbbutton.setColor(Color.RED);
		defcancel_style.up = new SpriteDrawable(ldbbutton);

		ldbbutton = new Sprite(getResourceController().cancel);

		ldbbutton.setColor(Color.WHITE);
		defcancel_style.down = new SpriteDrawable(ldbbutton);

		defimback_quit = new ImageButton(defcancel_style);
		defimback_quit.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
			}
		});

		getStage().addActor(defimback_quit);

		defimsound.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeSound();
				// Returning false leaves the touch unclaimed, so this listener never gets the
				// matching touchUp.
				return false;
			}


			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		defimforbidden_sound.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeSound();
				return false;
			}


			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		defimmusic.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeMusic();
				return false;
			}


			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		defimforbidden_music.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				changeMusic();
				return false;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		if ((getAgroupType() == GroupType.gtAllMoreFriedchickenCenter) || (getAgroupType() == GroupType.gtAllMoreFriedchickenCenterRank) || (getAgroupType() == GroupType.gtAllMoreFriedchickenLeft)) {
			defbuttonMoreFriedchicken.addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor) {
					moreFriedchicken();
				}
			});
		}

		getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(stage);

		// The screen sizes are ints, so the division truncates before widening to float.
		float lSPACE_X = Gdx.graphics.getWidth() / 40;
		int lSPACE_Y = Gdx.graphics.getHeight() / 27;

		// In landscape the axes swap so the spacing comes out the same in both orientations. For
		// 1080x1920 and for 1920x1080, lSPACE_X = 27 and lSPACE_Y = 71.
		if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
			lSPACE_Y = Gdx.graphics.getWidth() / 27;
			lSPACE_X = Gdx.graphics.getHeight() / 40;
		}

		final int hhh;

		// Uses the larger of the icon height (truncated to int) and the vertical spacing. For a
		// 1920-high screen with a 64-high icon: hhh = 71, so icon_y = 1920 - 71 - 27 = 1822.
		hhh = (getImfriedchickengetHeight() > lSPACE_Y) ? (int) getImfriedchickengetHeight() : lSPACE_Y;
		// icon_y is set before the sub-screen builders below run.
		getDataController().icon_y = Gdx.graphics.getHeight() - hhh - lSPACE_X;

		createActors_create_buyfriedchicken();
		createActors_create_bonusreinforments();
		createActors_create_endgame();
		createActors_create_newresearch();

		createActors_create_Research();
		createActors_create_story();
		createActors_create_debug();
		createActors_create_brief();

		createActors_create_gamemenu();
		createActors_create_upgrade();
		createActors_create_credits();
		createActors_create_options();

		createActors_create_researchlab();
		createActors_create_gameinfo();
		createActors_create_ginfo_all();
		createActors_create_brutalroundstart();

		createActors_create_heroe();

		// The Brief boss area toggles the boss name on each tap inside it. The bounds are
		// inclusive on all four edges.
		getStage().addListener(new MyActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				if (defimback_back != null) {
					if ((x >= (defimback_back.getX() - defimback_back.getWidth())) &&
							(x <= (defimback_back.getX() + (2 * defimback_back.getWidth()))) &&
							(y >= (defimback_back.getY() - defimback_back.getHeight()))) {
						defimback_back.getY();
						defimback_back.getHeight();
					}
				}
				if (defimmusic != null) {
					if ((x >= (defimmusic.getX())) &&
							(x <= (defimmusic.getX() + (2 * defimmusic.getWidth()))) &&
							(y >= (defimmusic.getY() - defimmusic.getHeight()))) {
						defimmusic.getY();
						defimmusic.getHeight();
					}
				}
				if (defimsound != null) {
					if ((x >= (defimsound.getX() - defimsound.getWidth())) &&
							(x <= (defimsound.getX() + defimsound.getWidth())) &&
							(y >= (defimsound.getY() - defimsound.getHeight()))) {
						defimsound.getY();
						defimsound.getHeight();
					}
				}

				if (screentype == MicroTowerDefense.TScreenType.Brief) {
					if ((x >= brief_boss_x) && (x <= (brief_boss_x + brief_boss_w)) && (y >= brief_boss_y) && (y <= (brief_boss_y + brief_boss_h))) {
						brief_showbossname = !brief_showbossname;
					}
				}
			}

			@Override
			public boolean panStop(float x, float y, int pointer, int button) {
				// Ending a pan is treated as a tap at the release point. tap is called with a null
				// event here, so it must never read event.
				tap(null, x, y, pointer, button);
				return true;
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int pointer) {
				// Swiping only pages the story in demo mode. A negative velocityX moves to the
				// next page; anything else, zero included, moves to the previous one. The Story
				// screen is then entered again to show the new page.
				if ((screentype == MicroTowerDefense.TScreenType.Story) && getDataController().isDemoMode()) {
					if (velocityX < 0) {
						init_story(StoryController.STORYFORWARDDIRECTION.NEXT);
					} else {
						init_story(StoryController.STORYFORWARDDIRECTION.PREVIUS);
					}
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
				}
			}
		});

		getStage().addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Keys this switch does not mark as handled fall through to
				// stageEventListenerKeyListener.
				boolean handled = false;

				// some screens are matched by their enum ordinal
				switch (keycode) {
					case Input.Keys.H:
						if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
							heroesClick_researchlab();
							handled = true;
						}
						break;
					case Input.Keys.L:
					case Input.Keys.E:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							sellOne_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.U:
						// There is no default branch, so on any other screen this key stays
						// unhandled.
						switch (screentype) {
							case Brief:
								upgradeClick_brief();
								handled = true;
								break;
							case GameMenu:
								upgradesClick_researchlab();
								handled = true;
								break;
							case Heroe:
								UpgFriedchickenUpgrade_heroe();
								handled = true;
								break;
						}
						break;
					case Input.Keys.W:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							nextDroneWeapon_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.Y:
						switch (screentype) {
							case Heroe:
								SellBuy_heroe();
								handled = true;
								break;
							case Upgrades:
								buyOne_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.ENTER:
						switch (screentype) {
							case Brief:
								continueClick_brief();
								handled = true;
								break;
							case BrutalRoundStart:
								continueClick_BrutalRoundStart();
								handled = true;
								break;
							case Story:
								continueClick_story();
								handled = true;
								break;
							case BonusReinforments:
								continueClick_bonusreinforments();
								handled = true;
								break;
							case BuyFriedChicken:
								canclose = true;
								handled = true;
								break;
							case GameMenu:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									campaignContinueClick_gamemenu();
								} else {
									campaignClick_gamemenu();
								}
								handled = true;
								break;
							case Heroe:
								SellBuy_heroe();
								handled = true;
								break;
							case Endgame:
								continueClick_endgame();
								handled = true;
								break;
							case NewresearchCompleted:
								continueClick_newresearch();
								handled = true;
								break;
						}
						break;
					case Input.Keys.MINUS:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							sellAll_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.PLUS:
						if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
							buyAll_Upgrade();
							handled = true;
						}
						break;
					case Input.Keys.Q:
						// These cases match TScreenType ordinals, not names. Adding or reordering
						// constants in that enum changes which screen each number hits.
						switch (screentype.ordinal()) {
							case 19:
							case 5:
							case 18:
							case 2:
							case 8:
								if (helphand != null) {
									helphand.changePos(stage_front);
								}
								handled = true;
								break;
						}
						break;
					case Input.Keys.R:
						if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
							campaignClick_gamemenu();
							handled = true;
						}
						break;
					case Input.Keys.NUM_1:
						switch (screentype.ordinal()) {
							case 19:
								continueClick_brief();
								handled = true;
								break;
							case 5:
								upgradesClick_researchlab();
								handled = true;
								break;
							case 17:
								continueClick_BrutalRoundStart();
								handled = true;
								break;
							case 20:
								continueClick_story();
								break;
							case 1:
								buyfriedchickens(0);
								handled = true;
								break;
							case 18:
								// The numbered menu entries shift by one depending on whether the
								// current level has a save. With a save, 1 to 5 mean continue, new
								// campaign, research lab, options and game info. Without one, 1 to
								// 4 mean campaign, research lab, options and game info.
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									campaignContinueClick_gamemenu();
								} else {
									campaignClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(1);
								handled = true;
								break;
							case 8:
								sellAll_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_2:
						switch (screentype.ordinal()) {
							case 5:
								heroesClick_researchlab();
								handled = true;
								break;
							case 1:
								buyfriedchickens(1);
								handled = true;
								break;
							case 18:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									campaignClick_gamemenu();
								} else {
									researchlabClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(2);
								handled = true;
								break;
							case 8:
								sellOne_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_3:
						switch (screentype.ordinal()) {
							case 5:
								researchClick_researchlab();
								handled = true;
								break;
							case 1:
								buyfriedchickens(2);
								handled = true;
								break;
							case 18:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									researchlabClick_gamemenu();
								} else {
									optionsClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(3);
								handled = true;
								break;
							case 8:
								buyOne_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_4:
						switch (screentype.ordinal()) {
							case 1:
								buyfriedchickens(3);
								handled = true;
								break;
							case 18:
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									optionsClick_gamemenu();
								} else {
									gameinfoClick_gamemenu();
								}
								handled = true;
								break;
							case 2:
								setItem_heroe(4);
								handled = true;
								break;
							case 8:
								buyAll_Upgrade();
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_5:
						switch (screentype) {
							case BuyFriedChicken:
								buyfriedchickens(4);
								handled = true;
								break;
							case GameMenu:
								// The key counts as handled even without a save, so it never
								// reaches the fallback listener.
								if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
									gameinfoClick_gamemenu();
								}
								handled = true;
								break;
							case Heroe:
								setItem_heroe(5);
								handled = true;
								break;
						}
						break;
					case Input.Keys.NUM_6:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(6);
							handled = true;
						}
						break;
					case Input.Keys.NUM_7:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(7);
							handled = true;
						}
						break;
					case Input.Keys.NUM_8:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(8);
							handled = true;
						}
						break;
					case Input.Keys.NUM_9:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							setItem_heroe(9);
							handled = true;
						}
						break;
					case Input.Keys.UP:
						switch (screentype) {
							case Heroe:
								prevItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								prevUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.DOWN:
						switch (screentype) {
							case Heroe:
								nextItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								nextUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.LEFT:
						switch (screentype) {
							case Story:
								if (getDataController().isDemoMode()) {
									init_story(StoryController.STORYFORWARDDIRECTION.PREVIUS);
									agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
								}
								break;
							case Heroe:
								prevItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								prevUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.RIGHT:
						switch (screentype) {
							case Story:
								if (getDataController().isDemoMode()) {
									init_story(StoryController.STORYFORWARDDIRECTION.NEXT);
									agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
								}
								break;
							case Heroe:
								nextItem_heroe(1);
								handled = true;
								break;
							case Upgrades:
								nextUpgrade_Upgrade(1);
								handled = true;
								break;
						}
						break;
					case Input.Keys.B:
						if (screentype == MicroTowerDefense.TScreenType.Heroe) {
							SellBuy_heroe();
							handled = true;
						}
						break;
					case Input.Keys.C:
						if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
							if (getDataController().hasSaveGame(getDataController().getLocalAdminDatas().getCurrentLevel())) {
								campaignContinueClick_gamemenu();
							} else {
								campaignClick_gamemenu();
							}
							handled = true;
						}
						break;
					case Input.Keys.D:
						switch (screentype) {
							case Heroe:
								SellBuy_heroe();
								handled = true;
								break;
							case Upgrades:
								done_Upgrade();
								handled = true;
								break;
						}
						break;
				}

				if (!handled) {
					stageEventListenerKeyListener(keycode);
				}

				// Every key event is cancelled after dispatch, handled or not, so no other
				// listener on the stage sees it. The fallback call above has already run.
				event.cancel();

				return super.keyDown(event, keycode);
			}
		});

		// The sub-screen builders add actors to stage_front as well, so the help hand is moved to
		// the front only after all of them exist, keeping it drawn on top.
		if (helphand.getActor1(stage_front) != null) {
			helphand.getActor1(stage_front).toFront();
		}
		if (helphand.getActor2(stage_front) != null) {
			helphand.getActor2(stage_front).toFront();
		}
		// Resets the game-menu timer and the rate-app blink state for a fresh first show.
		renderGameMenuDownCounter = 0;
		rateAppBlinkingRed = 0;
		rateAppToRed = true;

		// Positions everything once all actors exist and before the instance is marked as built.
		reinitPos();
		// This is set last, so an exception anywhere above leaves it false and the next call
		// builds again.
		initedactors = true;
	} //end create_actors



	/**
	 * Highlights the card whose column equals selectedHeroeIndex_heroe and resets every other
	 * card. It relies on each card being a Container that wraps a Table, as built in
	 * createActors_create_heroe.
	 */
	private void setHeroeTableBackground(Table table) {
		if (table == null) {
			return;
		}
		if (heroe_backgroundColor == null || heroe_selectedbackgroundColor == null) {
			createHeroeBackGround();
		}
		for (int i = 0; i < table.getCells().size; i++) {
			if (table.getCells().get(i).getActor() instanceof Container) {
				Container cont = (Container) table.getCells().get(i).getActor();
				if (table.getCells().get(i).getColumn() == selectedHeroeIndex_heroe) {
					((Table) cont.getActor()).setBackground(heroe_selectedbackgroundColor);
				} else {
					((Table) cont.getActor()).setBackground(heroe_backgroundColor);
				}
			}
		}
	}

	private void setUpgradeTableBackground(Table table) {
		if (upgrade_backgroundColor == null || upgrade_selectedbackgroundColor == null) {
			createUpgradeBackGround();
		}
		for (int i = 0; i < table.getCells().size; i++) {
			if (table.getCells().get(i).getActor() instanceof Container) {
				Container cont = (Container) table.getCells().get(i).getActor();
				if (table.getCells().get(i).getColumn() == selectedUpgradeIndex_upgrade) {
					((Table) cont.getActor()).setBackground(upgrade_selectedbackgroundColor);
				} else {
					((Table) cont.getActor()).setBackground(upgrade_backgroundColor);
				}
			}
		}
	}

	private void createActors_create_heroe() {
		selectedAdminHeroeIndex_heroe = -1;
		help_notenoughmoney_buy_heroe = 0;
		help_notenoughmoney_upgrade_heroe = 0;
		// The highlight starts from the stored selection, so reopening the screen keeps the last
		// choice.
		selectedHeroeIndex_heroe = getDataController().getLocalAdminDatas().getSelectedHeroeIndex();
		hslabeltitle = new Label("SELECT YOUR HEROE", getSkin(), "menufont", Color.YELLOW);
		getStage().addActor(hslabeltitle);
		Sprite[] ss = new Sprite[getDataController().getLocalAdminDatas().getHeroesNum()];
		hc = new HeroeController();
		for (int i = 0; i < ss.length; i++) {
			ss[i] = getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.STAND,
					hc.getHeroe(i).getGraphindex());
		}

		int cols;
		int cellSpacing;
		int cellPadding;
		if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
			cols = (int) Math.ceil((float) Gdx.graphics.getHeight() / (float) 160);
			cellSpacing = (int) ((Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() - getImfriedchickengetY()))
					- cols * 4) / 3;
			cellPadding = (Gdx.graphics.getWidth() - cellSpacing * 3) / (4);
		} else {
			cols = (int) Math.ceil((float) Gdx.graphics.getWidth() / (float) 160);
			cellSpacing = (int) ((Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() - getImfriedchickengetY()))
					- cols * 4) / 3;
			cellPadding = (int) ((Gdx.graphics.getHeight() - cellSpacing * 3
					- (Gdx.graphics.getHeight() - getImfriedchickengetY())) / 4f) / 2;
		}

		hsBuyButton = new ImageTextButtonDouble(getResourceController().friedchicken, "Buy (X",
				getResourceController().friedchicken, ")",
				getResourceController().getImageTextButtonStyle(getResourceController().friedchicken));
		hsBuyButton.setVisible(true);
		hsLevelupgradeButton = new ImageTextButtonDouble(getResourceController().bicon_upgrade, "Upgrade (X",
				getResourceController().friedchicken, ")",
				getResourceController().getImageTextButtonStyle(getResourceController().bicon_upgrade));
		hsLevelupgradeButton.setVisible(true);
		// With a 1080 px wide screen this gives x 54, y 108, width 972 and height 108.
		hsBuyButton.setBounds(Gdx.graphics.getWidth() / 20f, Gdx.graphics.getWidth() / 10f,
				Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
		hsBuyButton.pack();
		hsLevelupgradeButton.setVisible(false);
		hsLevelupgradeButton.pack();
		getStage().addActor(hsBuyButton);
		getStage().addActor(hsLevelupgradeButton);
		hsBuyButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				SellBuy_heroe();
			}
		});
		hsLevelupgradeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				UpgFriedchickenUpgrade_heroe();
			}
		});

		hsscrollTable = new Table();
		hsscrollTable.setColor(Color.WHITE);
		hsscrollTable.setTouchable(Touchable.enabled);

		// Both drawables exist before the first card, so cards built here share the instances that
		// setHeroeTableBackground later swaps.
		if (heroe_backgroundColor == null || heroe_selectedbackgroundColor == null) {
			createHeroeBackGround();
		}

		// hsscrollTable never starts a new row, so each hero sits in its own column and the column
		// number equals the hero index i. The click and highlight code depend on this.
		for (int i = 0; i < getDataController().getLocalAdminDatas().getHeroesNum(); i++) {
			Table table = new Table();
			table.setBackground(heroe_backgroundColor);

			Heroe h = hc.getHeroe(i);

			Stack stHeroePicsel = new Stack();
			stHeroePicsel.add(new Image(getResourceController()
					.getHeroeSprite(ResourceController.THeroeGraphType.STAND, i)));

			Image picsel = new Image(getResourceController().tick);
			picsel.setColor(Color.GREEN);
			picsel.setVisible(false);
			stHeroePicsel.add(picsel);

			Label lname = new Label(h.getName(), getSkin(), "menufont", Color.YELLOW);
			lname.setAlignment(Align.left);
			lname.setWrap(false);
			Label lcost = new Label("Cost: ", getSkin(), "menufont", Color.WHITE);
			lcost.setAlignment(Align.left);
			lcost.setWrap(false);
			Label lcostv = new Label(h.getFriedchickencost() + "", getSkin(), "menufont", Color.WHITE);
			lcostv.setAlignment(Align.right);
			lcostv.setWrap(false);
			if (h.isBuyed()) {
				lcost.setText("Owned");
				lcostv.setText("");
			}
			Label lweapon = new Label("Weapon: " + h.getBulletType().name() + "\nLevel: " + h.getLevel(), getSkin(),
					"menufont", Color.WHITE);
			lweapon.setAlignment(Align.left);
			lweapon.setWrap(false);

			table.add(lname).colspan(3).expandX().pad(getHeroeSubtablePadSize()).center();
			table.row().pad(10f);
			table.add(stHeroePicsel).colspan(3).width(getHeroePicSize()).height(getHeroePicSize()).expandY().colspan(3)
					.expandX().pad(getHeroeSubtablePadSize()).center();
			table.row().minWidth(getHeroeSubTableWidth());
			table.add(lweapon).colspan(3).expandX().pad(getHeroeSubtablePadSize()).left();
			table.row().pad(getHeroeSubtablePadSize());
			// For an owned hero, a hidden 1x1 chicken image keeps three cells in the cost row, so
			// it lines up with unowned cards.
			if (h.isBuyed()) {
				table.add(lcost).colspan(1).expandX().pad(getHeroeSubtablePadSize()).left();
				table.add(lcostv).expandX().pad(getHeroeSubtablePadSize()).right();
				Image imfriedchicken = new Image(getResourceController().friedchicken);
				imfriedchicken.setVisible(false);
				table.add(imfriedchicken).width(1).height(1).spaceLeft(1).left().expandX().padLeft(1);
			} else {
				table.add(lcost).left().expandX();
				table.add(lcostv).spaceRight(1).right().padRight(1).expandX();
				Image imfriedchicken = new Image(getResourceController().friedchicken);
				imfriedchicken.setVisible(true);
				table.add(imfriedchicken).width(getHeroeSubtableFriedChickenSize())
						.height(getHeroeSubtableFriedChickenSize()).spaceLeft(1).left().expandX().padLeft(1);
			}
			Container cont = new Container<Table>(table);
			// The gap scales with screen height; 1920 px gives 24 px.
			hsscrollTable.add(cont).expandY().expandX().pad(Gdx.graphics.getHeight() / 80f);
		}

		hsscrollTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The pane is created after this listener is attached, so a click can arrive
				// before it exists.
				if (hsscrollPane == null) {
					return;
				}
				Table table = null;
				if (hsscrollPane.getActor() instanceof Table) {
					table = (Table) hsscrollPane.getActor();
				}
				if (table == null) {
					return;
				}

				selectedHeroeIndex_heroe = -1;
				// This starts far larger than any real horizontal distance, so the first candidate
				// always replaces it.
				float cellXY = Gdx.graphics.getHeight() * 10;
				int nearlyselectedindex = -1;
				for (int i = 0; i < table.getCells().size; i++) {
					// Cell bounds and x, y are in the table's own coordinates. Only cells whose
					// vertical band contains y count, so a click above or below all cards leaves
					// both indices at -1.
					if (table.getCells().get(i).getActorY() <= y
							&& table.getCells().get(i).getActorY() + table.getCells().get(i).getActorHeight() >= y) {
						if (table.getCells().get(i).getActorX() <= x
								&& table.getCells().get(i).getActorX() + table.getCells().get(i).getActorWidth() >= x) {
							selectedHeroeIndex_heroe = table.getCells().get(i).getColumn();
						} else { // otherwise remember the horizontally nearest cell
							float pxcellXY = 0;
							// The gap is measured to the nearer edge: the left edge when the click
							// is left of the cell, otherwise the right edge.
							if (table.getCells().get(i).getActorX() > x) {
								pxcellXY = table.getCells().get(i).getActorX() - x;
							} else {
								pxcellXY = Math.abs(
										x - table.getCells().get(i).getActorX() - table.getCells().get(i).getActorWidth());
							}
							if (pxcellXY < cellXY) {
								cellXY = pxcellXY;
								nearlyselectedindex = table.getCells().get(i).getColumn();
							}
						}
					}

				}
				// An exact hit always wins; the nearest card is used only when the click fell
				// between cards.
				if (selectedHeroeIndex_heroe == -1 && nearlyselectedindex != -1) {
					selectedHeroeIndex_heroe = nearlyselectedindex;
				}

				// The highlight changes only for a valid selection, but the two calls below run
				// even when the index is still -1.
				if (selectedHeroeIndex_heroe >= 0) {
					setHeroeTableBackground(table);
				}
				changeHeroeGroupChecked(hsscrollPane, selectedAdminHeroeIndex_heroe);
				RefreshDatas_heroe(selectedHeroeIndex_heroe);
			}
		});

		hsscrollPane = new ScrollPane(hsscrollTable);
		hsscrollPane.setColor(Color.WHITE);
		// Integer division comes first; 1080 px gives 1080 / 5 * 4 = 864, and 1920 px height gives
		// 1280.
		hsscrollPane.setWidth(Gdx.graphics.getWidth() / 5 * 4);
		hsscrollPane.setHeight(Gdx.graphics.getHeight() / 3 * 2);
		hsscrollPane.layout();
		// This centres the pane; on a 1080 x 1920 screen it sits at (108, 320).
		hsscrollPane.setPosition(Gdx.graphics.getWidth() / 2 - hsscrollPane.getWidth() / 2f,
				Gdx.graphics.getHeight() / 2 - hsscrollPane.getHeight() / 2f);
		getStage().addActor(hsscrollPane);

		helphandRefresh_heroe();
	}



    private void createActors_create_upgrade() {
        DroneWeaponTypeController t = new DroneWeaponTypeController();
        this.getDataController().setDroneWeaponTypeController(t);

        // -1 means no upgrade is selected.
        this.selectedUpgradeIndex_upgrade = -1;

        this.upgDoneButton = new TextButton("Done", this.getResourceController().textButtonStyle);

        // The upgrade arrays and the literal 9 in the loops below must agree on the count of
        // upgrades.
        this.UpgradeButtonStatuses_Upgrade = new DataController.TUpgradeStatus[9];
        this.droneWeaponHelpStatus_Upgrade = new int[t.getDroneWeaponTypes().size()];
        this.upgdroneWeaponButtons = new ImageButton[t.getDroneWeaponTypes().size()];
        this.upgdroneWeaponButtonGroup = new ButtonGroup<>();
        // Exactly one drone weapon can be checked at a time, and unchecking the last one is
        // refused.
        this.upgdroneWeaponButtonGroup.setMaxCheckCount(1);
        this.upgdroneWeaponButtonGroup.setMinCheckCount(1);
        // The group is handed to the data controller so the current weapon selection can be read
        // outside this screen.
        this.getDataController().setDroneWeaponButtonGroup(this.upgdroneWeaponButtonGroup);

        this.ButtonUpgradeCost_Upgrade = new String[9];
        this.ButtonUpgradeLevel_Upgrade = new String[9];

        this.updateUpgradeButtonStatuses_Upgrade();

        Sprite[] sp = new Sprite[9];
        for(int i = 0; i < sp.length; i++){
            sp[i] = this.getResourceController().getUpgradeSprite(this.getUpgrade_Upgrade(i).getUpgIndex());
        }

        Sprite[] dw = new Sprite[t.getDroneWeaponTypes().size()];
        for(int i = 0; i < dw.length; i++){
            dw[i] = t.getDroneWeaponTypes().get(i).getSprite();
        }

        this.getDataController().getLocalAdminDatas().calcUnusedFriedChicken();

        ButtonGroup b = new ButtonGroup<>();
        this.getDataController().setUpgradeButtonGroup(b);
        // The upgrade group also keeps exactly one button checked.
        b.setMaxCheckCount(1);
        b.setMinCheckCount(1);
        this.upgBuyButton = new TextButton("+Buy", this.getResourceController().textButtonStyleWhite);
        this.upgBuyButton.setColor(Color.GREEN);
        this.upgBuyAllButton = new TextButton("++Buy all", this.getResourceController().textButtonStyleWhite);
        this.upgBuyAllButton.setColor(Color.GREEN);
        this.upgSellButton = new TextButton("-Sell", this.getResourceController().textButtonStyleWhite);
        this.upgSellButton.setColor(Color.RED);
        this.upgSellAllButton = new TextButton("--Sell all", this.getResourceController().textButtonStyleWhite);
        this.upgSellAllButton.setColor(Color.RED);

        this.upglabeldroneweapon = new Label("Drones' weapon:", this.getSkin(), "menufont", Color.WHITE);
        this.upglabeldroneweapon.pack();

        this.getStage().addActor(this.upgDoneButton);
        this.getStage().addActor(this.upglabeldroneweapon);
        this.getStage().addActor(this.upgBuyButton);
        this.getStage().addActor(this.upgSellAllButton);
        this.getStage().addActor(this.upgBuyAllButton);
        this.getStage().addActor(this.upgSellButton);

        //upgscrollTable
        this.upgscrollTable = new Table();
        this.upgscrollTable.setColor(Color.WHITE);
        this.upgscrollTable.setTouchable(Touchable.enabled);

        // create background if none exists:
        if(this.upgrade_backgroundColor == null || this.upgrade_selectedbackgroundColor == null) this.createUpgradeBackGround();

        this.setUpgradeTableBackground(this.upgscrollTable);

        for(int i = 0; i < 9; i++){
            if(i != this.selectedUpgradeIndex_upgrade) this.RefreshDatas_upgrade(i);
        }
        // The selected index is refreshed after all others so its state is applied last. Here it
        // is still -1, so the loop covers all nine and the final call passes -1.
        this.RefreshDatas_upgrade(this.selectedUpgradeIndex_upgrade);

        for(int i = 0; i < 9; i++){
            Table helpTable = new Table();

            helpTable.setBackground(this.upgrade_backgroundColor);

            RCUpgrade u = this.getUpgrade_Upgrade(i);

            Stack helpStack = new Stack();
            Image upgradeImage = new Image(this.getResourceController().getUpgradeSprite(i));
            helpStack.add(upgradeImage);

            Label Name = new Label(u.getName(), this.getSkin(), "menufont", Color.YELLOW);
            Name.setAlignment(Align.left);
            Name.setWrap(false);

            Label NameDescription = new Label( "Cost: ", this.getSkin(), "menufont", Color.WHITE);
            NameDescription.setAlignment(Align.left);
            NameDescription.setWrap(false);

            Label Level = new Label("" + u.getLevelcost(), this.getSkin(), "menufont", Color.WHITE);
            Level.setAlignment(Align.right);
            Level.setWrap(false);

            Label Description = new Label(u.getDescription() + "\nLevel: " + u.getLevel() + "/" + u.getMax_level(), this.getSkin(), "menufont", Color.WHITE);
            Description.setAlignment(Align.left);
            Description.setWrap(false);

            helpTable.add(Name).colspan(3).expandX().pad(this.getUpgradeSubtablePadSize()).center();
            // The row padding uses integer division. 720 px gives 2, and screens under 300 px high
            // give 0.
            helpTable.row().pad(Gdx.graphics.getHeight() / 300);
            // The picture height keeps a 64:36 ratio to its width. A width of 128 gives a height
            // of 72.
            helpTable.add(helpStack).colspan(3).width(this.getUpgradePicSize()).height(this.getUpgradePicSize() / 64f * 36f).expandY().colspan(3).expandX()
                    .pad(this.getUpgradeSubtablePadSize()).center();

            helpTable.row().minWidth(this.getUpgradeSubTableWidth());

            helpTable.add(Description).colspan(3).expandX().pad(this.getUpgradeSubtablePadSize()).left();
            helpTable.row().pad(this.getUpgradeSubtablePadSize());
            helpTable.add(NameDescription).left().expandX();
            helpTable.add(Level).spaceRight(1f).right().padRight(1f).expandX();
            Image friedchickenx = new Image(this.getResourceController().friedchicken);
            friedchickenx.setVisible(true);
            helpTable.add(friedchickenx).width(this.getupgradeSubtableFriedChickenSize()).height(this.getupgradeSubtableFriedChickenSize())
                    .spaceLeft(1f).left().expandX().padLeft(1f);

            Container container = new Container<>(helpTable);

            this.upgscrollTable.add(container).expandY().expandX().pad(Gdx.graphics.getHeight() / 80f);
        }

        this.upgscrollTable.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if(DefaultScreen.this.upgscrollPane == null) return;

                // The table is re-read from the scroll pane on every click, so the handler follows
                // whatever Table the pane currently shows.
                if(DefaultScreen.this.upgscrollPane.getActor() instanceof Table) DefaultScreen.this.upgscrollTable = (Table) DefaultScreen.this.upgscrollPane.getActor();

                if(DefaultScreen.this.upgscrollTable == null) return;

                // If no cell's vertical range contains y, the selection stays -1, and -1 is what
                // gets passed to changeUpgradeGroupChecked and RefreshDatas_upgrade.
                DefaultScreen.this.selectedUpgradeIndex_upgrade = -1;
                // Ten screen heights serves as the "no candidate yet" starting distance. minIndex
                // stays -1 until a real gap is measured.
                float minDistance = Gdx.graphics.getHeight() * 10;
                int minIndex = -1;

                // pick the cell under the click, otherwise the horizontally nearest cell in the clicked row
                for(int i = 0; i < DefaultScreen.this.upgscrollTable.getCells().size; i++){
                    if(DefaultScreen.this.upgscrollTable.getCells().get(i).getActorY() <= y && DefaultScreen.this.upgscrollTable.getCells().get(i).getActorY() + DefaultScreen.this.upgscrollTable.getCells().get(i).getActorHeight() >= y){

                        if(DefaultScreen.this.upgscrollTable.getCells().get(i).getActorX() <= x && DefaultScreen.this.upgscrollTable.getCells().get(i).getActorX() + DefaultScreen.this.upgscrollTable.getCells().get(i).getActorWidth() >= x) {

                            // The nine upgrade containers are all added to one row of
                            // upgscrollTable, so a cell's column number equals the upgrade index 0
                            // to 8. Adding a row() there would break this mapping.
                            DefaultScreen.this.selectedUpgradeIndex_upgrade = DefaultScreen.this.upgscrollTable.getCells().get(i).getColumn();
                        } else {
                            float distance;
                            if (DefaultScreen.this.upgscrollTable.getCells().get(i).getActorX() > x) {
                                distance = DefaultScreen.this.upgscrollTable.getCells().get(i).getActorX() - x;
                            } else {
                                // This is the distance from the click to the cell's right edge.
                                // For a cell at x 100 with width 50, a click at 170 gives 170 -
                                // 100 - 50 = 20.
                                distance = Math.abs(x - DefaultScreen.this.upgscrollTable.getCells().get(i).getActorX() - DefaultScreen.this.upgscrollTable.getCells().get(i).getActorWidth());
                            }
                            if (distance < minDistance){
                                minDistance = distance;
                                minIndex = DefaultScreen.this.upgscrollTable.getCells().get(i).getColumn();
                            }
                        }
                    }
                }
                // A cell directly under the click wins. The horizontally nearest cell in that row
                // is used only when no cell was hit.
                if(DefaultScreen.this.selectedUpgradeIndex_upgrade == -1 && minIndex != -1) DefaultScreen.this.selectedUpgradeIndex_upgrade = minIndex;

                if(DefaultScreen.this.selectedUpgradeIndex_upgrade >= 0) DefaultScreen.this.setUpgradeTableBackground(DefaultScreen.this.upgscrollTable);

                DefaultScreen.this.changeUpgradeGroupChecked(DefaultScreen.this.upgscrollPane, DefaultScreen.this.selectedUpgradeIndex_upgrade);
                DefaultScreen.this.RefreshDatas_upgrade(DefaultScreen.this.selectedUpgradeIndex_upgrade);
            }
        });

        this.upgscrollPane = new ScrollPane(this.upgscrollTable);
        this.upgscrollPane.setColor(Color.WHITE);
        // Integer division runs before the multiplication. A width of 1001 gives 200 * 4 = 800,
        // and a height of 1000 gives 333 * 2 = 666.
        this.upgscrollPane.setWidth(Gdx.graphics.getWidth() / 5 * 4);
        this.upgscrollPane.setHeight(Gdx.graphics.getHeight() / 3 * 2);
        // The pane is laid out at its final size before being centred on screen from its width and
        // height.
        this.upgscrollPane.layout();
        // The screen centre uses integer division, so odd sizes round down by half a pixel.
        this.upgscrollPane.setPosition(Gdx.graphics.getWidth() / 2 - this.upgscrollPane.getWidth() / 2f, Gdx.graphics.getHeight() / 2 -  this.upgscrollPane.getHeight() / 2f);

        this.getStage().addActor(this.upgscrollPane);

        // This is integer division. A height of 720 gives a gap of 4 px, and heights under 160
        // give 0.
        int abstand = Gdx.graphics.getHeight() / 160;
        int imageButtonSize = this.getDroneButtonSize_Upgrade(this.upgdroneWeaponButtons.length);
        Sprite selectdw = this.getResourceController().selectdw;
        // selectdw is a single shared sprite. Its bounds are set once here and it backs
        // imageChecked on every weapon button.
        selectdw.setBounds(0, 0, imageButtonSize, imageButtonSize);
        for(int i = 0; i < this.upgdroneWeaponButtons.length; i++){
            ImageButton.ImageButtonStyle cur = new ImageButton.ImageButtonStyle();
            // The weapon sprite is copied so that tinting it white or yellow does not recolor the
            // sprite held by the weapon type.
            Sprite h = new Sprite(t.getDroneWeaponTypes().get(i).getSprite());
            h.setColor(Color.WHITE);
            cur.up = new SpriteDrawable(h);
            h = new Sprite(t.getDroneWeaponTypes().get(i).getSprite());
            h.setColor(Color.YELLOW);
            h.setBounds(0, 0, imageButtonSize, imageButtonSize);
            cur.imageChecked = new SpriteDrawable(selectdw);
            cur.down = new SpriteDrawable(h);

            // Each weapon's help status starts at 0. The touch handler only ever sets it to 0 or
            // 1.
            this.droneWeaponHelpStatus_Upgrade[i] = 0;
            this.upgdroneWeaponButtons[i] = new ImageButton(cur);
            this.upgdroneWeaponButtons[i].getImage().setWidth(imageButtonSize);
            this.upgdroneWeaponButtons[i].getImage().setHeight(imageButtonSize);
            this.upgdroneWeaponButtons[i].setWidth(imageButtonSize);
            // The disabled state comes from the admin data keyed by bullet type. Disabled buttons
            // are greyed so they look distinct.
            this.upgdroneWeaponButtons[i].setDisabled(this.getDataController().getLocalAdminDatas().isDroneWeaponDisabled(t.getDroneWeaponTypes().get(i).getBullettype()));
            if(this.upgdroneWeaponButtons[i].isDisabled()) this.upgdroneWeaponButtons[i].setColor(Color.GRAY);
            else this.upgdroneWeaponButtons[i].setColor(Color.WHITE);
            this.upgdroneWeaponButtons[i].setName("US_DRONEWEAPONBTN" + i);
            // Only the stored weapon index starts checked. The group's min and max of 1 keep
            // exactly one weapon checked once the buttons are added.
            this.upgdroneWeaponButtons[i].setChecked(i == this.getDataController().getLocalAdminDatas().getDroneWeaponIndex());
            this.upgdroneWeaponButtons[i].setHeight(imageButtonSize);
            // Buttons are laid left to right with a gap of abstand before each. With abstand 4 and
            // size 60, x is 4, 68, 132 and so on.
            this.upgdroneWeaponButtons[i].setX(abstand + i * imageButtonSize + abstand * i);
            this.upgdroneWeaponButtons[i].setY(this.upglabeldroneweapon.getY());

            this.upgdroneWeaponButtons[i].addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true from touchDown is what makes scene2d deliver touchUp to this
                    // listener. Stopping the event keeps it from reaching parent actors.
                    event.stop();
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(DefaultScreen.this.getDataController().getDroneWeaponTypeController() == null) return;

                    boolean reject = false;
                    // Nothing happens until every slot holds a button, because the loop below
                    // dereferences each one.
                    for(int i = 0; i < DefaultScreen.this.upgdroneWeaponButtons.length; i++){
                        if(DefaultScreen.this.upgdroneWeaponButtons[i] == null){
                            reject = true;
                            break;
                        }
                    }
                    if(reject) return;

                    int clickedPos = -1;

                    for(int i = 0; i < DefaultScreen.this.upgdroneWeaponButtons.length; i++){
                        // Buttons are hit-tested by stage X only, since they share one row, and
                        // the first match wins. With a gap of 0 (screen height under 160),
                        // adjacent edges touch and the lower index takes the shared edge.
                        if(event.getStageX() >= DefaultScreen.this.upgdroneWeaponButtons[i].getX() && event.getStageX() <= DefaultScreen.this.upgdroneWeaponButtons[i].getX() + DefaultScreen.this.upgdroneWeaponButtons[i].getWidth()){
                            clickedPos = i;
                            break;
                        }
                    }
                    // toggle the help status of a clicked disabled weapon, reset all others
                    if(clickedPos >= 0 && clickedPos < DefaultScreen.this.upgdroneWeaponButtons.length && DefaultScreen.this.upgdroneWeaponButtons[clickedPos].isDisabled() && clickedPos < DefaultScreen.this.droneWeaponHelpStatus_Upgrade.length){
                        // 1 - status flips between 0 and 1. Only disabled buttons toggle, so
                        // repeated clicks on the same disabled weapon alternate its help state.
                        DefaultScreen.this.droneWeaponHelpStatus_Upgrade[clickedPos] = 1 - DefaultScreen.this.droneWeaponHelpStatus_Upgrade[clickedPos];
                    }
                    // Every other entry is cleared. An enabled click keeps its own entry
                    // unchanged, and a miss (clickedPos -1) clears all entries.
                    for(int i = 0; i < DefaultScreen.this.droneWeaponHelpStatus_Upgrade.length; i++){
                        if(i != clickedPos){
                            DefaultScreen.this.droneWeaponHelpStatus_Upgrade[i] = 0;
                        }
                    }
                    DefaultScreen.this.droneWeaponButtonPressed_Upgrade();
                    DefaultScreen.this.labeldroneweaponPosRefresh_Upgrade();
                    event.stop();
                }
            });

            this.upgdroneWeaponButtonGroup.add(this.upgdroneWeaponButtons[i]);
            this.getStage().addActor(this.upgdroneWeaponButtons[i]);
        }

        this.upgDoneButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                done_Upgrade();
            }
        });

        this.upgBuyButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                buyOne_Upgrade();
            }
        });

        this.upgBuyAllButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                buyAll_Upgrade();
            }
        });

        this.upgSellButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sellOne_Upgrade();
            }
        });

        this.upgSellAllButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sellAll_Upgrade();
            }
        });

        // These run last because they need every weapon button and label to exist.
        this.helphandRefresh_Upgrade();
        this.droneweaponLabelUpdate_Upgrade();
    }


	
	private void createActors_create_gamemenu() {
		gsimlogo = new Image(getResourceController().logo);
		getStage().addActor(gsimlogo);
    	gsbuttonCampaignContinue = new TextButton("Continue", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonCampaignContinue);
    	gsbuttonCampaign = new TextButton("Restart level", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonCampaign);
    	gsbuttonResearchLab = new TextButton("Research Lab", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonResearchLab);
    	
    	//patreon
    		ImageButton.ImageButtonStyle patreonStyle = new ImageButton.ImageButtonStyle();
    		// The up and down states each get their own Sprite, because a Sprite carries its own
    		// color. Sharing one would give both states the same tint.
    		Sprite temppsd = new Sprite(getResourceController().patreon_mm);
        	temppsd.setColor(Color.WHITE);
    		patreonStyle.up = new SpriteDrawable(temppsd);
    		Sprite temppsd2 = new Sprite(getResourceController().patreon_mm);
        	temppsd2.setColor(Color.RED);
    		patreonStyle.down = new SpriteDrawable(temppsd2);
        	osbuttonPatreon = new ImageButton(patreonStyle);
        	osbuttonPatreon.setDisabled(true);
        	// A disabled button sends no ChangeEvent, so a tap reaches this handler only through
        	// the ClickListener.
        	osbuttonPatreon.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				getResourceController().playSoundNow(SoundController.Sounds.menu_button);
    				Gdx.net.openURI("https://www.patreon.com/examplecreator");
    			}
            });
        	getStage().addActor(osbuttonPatreon);
    	//patreon end
    	
    	//instagram
        	ImageButton.ImageButtonStyle instastyle = new ImageButton.ImageButtonStyle();
        	// The up and down states each get their own Sprite, because a Sprite carries its own
        	// color. Sharing one would give both states the same tint.
        	Sprite instasprite = new Sprite(getResourceController().instagram);
        	instasprite.setColor(Color.WHITE);
        	instastyle.up = new SpriteDrawable(instasprite);
		    Sprite instasprite2 = new Sprite(getResourceController().instagram);
		    instasprite2.setColor(Color.RED);
	        instastyle.down = new SpriteDrawable(instasprite2);
	        osbuttonInstagram = new ImageButton(instastyle);
	        osbuttonInstagram.setDisabled(true);
	        // A disabled button sends no ChangeEvent, so a tap reaches this handler only through
	        // the ClickListener.
	        osbuttonInstagram.addListener(new ClickListener() {
	        	@Override
	        	public void clicked(InputEvent event, float x, float y) {
	        		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
	        		Gdx.net.openURI("https://www.instagram.com/examplestudio/");
	        	}
	        });
        	getStage().addActor(osbuttonInstagram);
    	
    	//rateapp
    	ImageButton.ImageButtonStyle rateappstyle = new ImageButton.ImageButtonStyle();
    	// The up and down states each get their own Sprite, because a Sprite carries its own
    	// color. Sharing one would give both states the same tint.
    	Sprite temppsd3 = new Sprite(getResourceController().rateapp);
    	temppsd3.setColor(Color.WHITE);
    	rateappstyle.up = new SpriteDrawable(temppsd3);
		Sprite temppsd4 = new Sprite(getResourceController().rateapp);
		temppsd4.setColor(Color.RED);
	    rateappstyle.down = new SpriteDrawable(temppsd4);
	    
	    gsbuttonRateApp = new ImageButton(rateappstyle);
    	getStage().addActor(gsbuttonRateApp);
    	//rateapp end
    	
    	gsbuttonGameInfo = new TextButton("Game Info", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonGameInfo);
    	
    	gsbuttonOptions = new TextButton("Options", getResourceController().textButtonStyle);
    	getStage().addActor(gsbuttonOptions);
    	
    	gsbuttonCampaign.pack();
    	if(gsbuttonCampaignContinue != null) {
    		gsbuttonCampaignContinue.pack();
    	}
    	
    	// The upgrade count is read once, when the menu is built.
    	gsallupg = new Label(""+getDataController().getLocalAdminDatas().getUpgradesNum(), getSkin(), "menufont", Color.BLACK);
    	getStage().addActor(gsallupg);
    	
        gsbicon_playcontinue = new Image(getResourceController().bicon_play);
        getStage().addActor(gsbicon_playcontinue);
        gsbicon_play = new Image(getResourceController().bicon_restart);
        getStage().addActor(gsbicon_play);
        gsbicon_Options = new Image(getResourceController().bicon_options);
        getStage().addActor(gsbicon_Options);
        gsbicon_researchlab = new Image(getResourceController().bicon_researchlab);
        getStage().addActor(gsbicon_researchlab);
        gsbicon_gameinfo = new Image(getResourceController().bicon_gameinfo);
        getStage().addActor(gsbicon_gameinfo);
        
        gsimlogo.addListener(new InputListener() {
		    @Override 
		    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		    	return false;
		    } 
		    
		    @Override
		    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		    	
		    } 
		});
    	
    	gsbuttonCampaign.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	campaignClick_gamemenu();
            }
        });
    	if(gsbuttonCampaignContinue!=null) {
	    	gsbuttonCampaignContinue.addListener(new ChangeListener() {
	    		@Override
	    		public void changed(ChangeEvent event, Actor actor) {
	    			campaignContinueClick_gamemenu();
	    		}
	    	});
    	}
    	gsbuttonGameInfo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	gameinfoClick_gamemenu();
            }
        });
    	gsbuttonRateApp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
        		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
            	// The flag is stored before the store page is opened.
            	getDataController().setRateAppClicked(true);
        		Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.towerdefense");
            }
        });
    	gsbuttonOptions.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	optionsClick_gamemenu();
            }
        });
    	gsbuttonResearchLab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	researchlabClick_gamemenu();
            }
        });
    	
    	// The x margin is the shorter screen side divided by 40, with integer division (a
    	// 1080x1920 screen gives 27). The y margin is the width divided by 40 in both
    	// orientations, so landscape 1920x1080 gives x 27 and y 48.
    	if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
    		helphand.setMargin_x(Gdx.graphics.getWidth()/40, stage_front);
    		helphand.setMargin_y(Gdx.graphics.getWidth()/40, stage_front);
    	}
    	else {
    		helphand.setMargin_x(Gdx.graphics.getHeight()/40, stage_front);
    		helphand.setMargin_y(Gdx.graphics.getWidth()/40, stage_front);
    	}
    	
    	// point the help hand at the recommended next action
    	if(gsbuttonCampaignContinue!=null) {
    		helphand.setDest(gsbuttonCampaignContinue, stage_front);
    	}
    	else if(getDataController().getLocalAdminDatas().isHeroBuyRecommended() || getDataController().getLocalAdminDatas().isUpgradeRecommended()) {
    		helphand.setDest(gsbuttonResearchLab, stage_front);
    	}
    	else {
    		helphand.setDest(gsbuttonCampaign, stage_front);
    	}
    	
	}
	
	
	/**
	 * This does nothing until the galaxy slider and every debug label exist. It reads the static
	 * debug values, so it must run after createActors_create_debug has loaded them.
	 */
	private void UpdateLabels() {
		if (dbglgalaxyNum != null && dbggalaxyNum != null && 
			dbglsectorNum != null && 
			dbglepisodeNum != null &&
			dbgllevelNum != null && 
			dbglearnedfriedchickenNum != null &&
			dbglbuyedFriedchickenNum != null &&
			dbglheroelevelNum != null &&
			dbglcurrentlevelNum != null) {
			dbglgalaxyNum.setText("Galaxy: "+dbggalaxyNum.getValue()+"/"+dbggalaxyNum.getMaxValue());
			dbglgalaxyNum.pack();
			dbglsectorNum.setText("Sector: "+debug_lnf.getSector()+"/"+debug_lnf.getMaxSector());
			dbglsectorNum.pack();
			dbglepisodeNum.setText("Episode: "+debug_lnf.getEpisode()+"/"+debug_lnf.getMaxEpisode());
			dbglepisodeNum.pack();
			dbgllevelNum.setText("Episodelevel: "+debug_lnf.getLevel()+"/"+debug_lnf.getMaxLevel());
			dbgllevelNum.pack();
			// The label also shows the most chicken that can be earned at the current debug level.
			dbglearnedfriedchickenNum.setText("Earned Fried Chicken: "+debug_friedchickenearned+" (max at this level: "+Functions.getMaxEarnedfriedchickens(debug_level)+")");
			dbglearnedfriedchickenNum.pack();
			dbglbuyedFriedchickenNum.setText("Buyed Fried Chicken: "+debug_friedchickenbuyed);
			dbglbuyedFriedchickenNum.pack();
			// The hero level is shown only while a hero is selected, even though debug_heroelevel
			// keeps a value of 0.
			if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
				dbglheroelevelNum.setText("Selected heroe level: "+debug_heroelevel);
			}
			else {
				dbglheroelevelNum.setText("no heroe selected");
			}
			dbglheroelevelNum.pack();
			dbglcurrentlevelNum.setText("Actual level: "+debug_level);
			dbglcurrentlevelNum.pack();
		}
	}
	
	private void createActors_create_debug() {
		// The level is turned into galaxy, sector, episode and level, which the sliders and labels
		// show.
		debug_level = getDataController().getLocalAdminDatas().getCurrentLevel();
		debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
		debug_friedchickenearned = getDataController().getLocalAdminDatas().getTotalFriedChickensEarned();
		debug_friedchickenbuyed = getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed();
		if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
			debug_heroelevel = getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel();
		}
		else {
			debug_heroelevel = 0;
		}
		// The upper bound is 5000 unless the current galaxy already reaches it, and then it is one
		// past that galaxy. Galaxy 7200 gives 7201 and galaxy 3 gives 5000. The sector, episode
		// and level sliders reuse the same bound.
		int newsliderbase = debug_lnf.getGalaxy() >= 5000?debug_lnf.getGalaxy()+1:5000;
		dbggalaxyNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbglgalaxyNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgbgalaxyplus = new TextButton("+", getResourceController().textButtonStyle);
		dbgbgalaxyminus = new TextButton("-", getResourceController().textButtonStyle);
		dbgsectorNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbglsectorNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgepisodeNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbglepisodeNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbglevelNum = new Slider(1, newsliderbase, 1, false, getSkin());
		dbgllevelNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgearnedfriedchickenNum = new Slider(0, 100000, 1, false, getSkin());
		dbglearnedfriedchickenNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgbuyedFriedchickenNum = new Slider(0, 1000000, 1, false, getSkin());
		dbglbuyedFriedchickenNum = new Label("", getSkin(), "menufont", Color.WHITE);
		// This is reset to 1 on every build, because the static would otherwise keep a value from
		// an earlier screen.
		debug_max_heroe_level = 1;
		dbgheroelevelNum = new Slider(1, debug_max_heroe_level, 1, false, getSkin());
		dbgheroelevelNum.setValue(1);
		dbglheroelevelNum = new Label("NO HEROE", getSkin(), "menufont", Color.WHITE);
		dbglcurrentlevelNum = new Label("", getSkin(), "menufont", Color.WHITE);
		dbgSaveButton = new TextButton("Save", getResourceController().textButtonStyle);
		
		// Save writes back only if the level, a chicken total or the selected hero's level differs
		// from the saved data. canclose is set in either case.
		dbgSaveButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	boolean heroe_changed = false;
            	// With no hero selected, the hero level never counts as a change.
            	if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
            		if (getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel() != debug_heroelevel) {
            			heroe_changed = true;
            		}
            	}
            	// only write back when something was changed
            	if (getDataController().getLocalAdminDatas().getCurrentLevel() != debug_level ||
            		getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() != debug_friedchickenbuyed ||
            		getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() != debug_friedchickenearned || heroe_changed) {
            		getDataController().getLocalAdminDatas().debug_setlevelandfriedchicken(debug_level, debug_friedchickenbuyed, debug_friedchickenearned, debug_heroelevel);
            	}
            	canclose = true;
            }
       });
		
		dbggalaxyNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	galaxyChange_debug(global_update_sliders_debug);
            }
       });
		
		dbgsectorNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	sectorChange_debug();
            }
       });
		
		dbgepisodeNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	episodeChange_debug();
            }
       });
		
		dbglevelNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	levelChange_debug();
            }
       });
		
		dbgearnedfriedchickenNum.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	friedchickenChange_debug();
            }
       });
		dbgbuyedFriedchickenNum.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				friedchickenChange_debug();
			}
		});
		dbgheroelevelNum.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				heroelevelChange_debug();
			}
		});
		
		dbgbgalaxyplus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	if (dbggalaxyNum == null) { // unnecessary check
            		return;
            	}
            	// Stepping is done only while the result stays inside the slider range. The minus
            	// button below uses the same rule against the minimum.
            	if (dbggalaxyNum.getValue()+1 <= dbggalaxyNum.getMaxValue()) {
            		// setValue itself fires the slider's ChangeListener, so galaxyChange_debug
            		// runs once with global_update_sliders_debug and then again here with true.
            		dbggalaxyNum.setValue(dbggalaxyNum.getValue()+1);
            		galaxyChange_debug(true);
            	}
            }
       });
		dbgbgalaxyminus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            	if (dbggalaxyNum == null) { // unnecessary check
            		return;
            	}
            	if (dbggalaxyNum.getValue()-1 >= dbggalaxyNum.getMinValue()) {
            		// setValue itself fires the slider's ChangeListener, so galaxyChange_debug
            		// runs once with global_update_sliders_debug and then again here with true.
            		dbggalaxyNum.setValue(dbggalaxyNum.getValue()-1);
            		galaxyChange_debug(true);
            	}
            }
       });
    	
		getStage().addActor(dbglgalaxyNum);
		getStage().addActor(dbggalaxyNum);
		getStage().addActor(dbgbgalaxyplus);
		getStage().addActor(dbgbgalaxyminus);
		getStage().addActor(dbglsectorNum);
		getStage().addActor(dbgsectorNum);
		getStage().addActor(dbglepisodeNum);
		getStage().addActor(dbgepisodeNum);
		getStage().addActor(dbgllevelNum);
		getStage().addActor(dbglevelNum);
		getStage().addActor(dbglearnedfriedchickenNum);
		getStage().addActor(dbgearnedfriedchickenNum);
		getStage().addActor(dbglbuyedFriedchickenNum);
		getStage().addActor(dbgbuyedFriedchickenNum);
		getStage().addActor(dbglheroelevelNum);
		getStage().addActor(dbgheroelevelNum);
		getStage().addActor(dbglcurrentlevelNum);
		getStage().addActor(dbgSaveButton);
		
		// Slider positions are filled in first, and the chicken and hero values are set after
		// them. UpdateLabels then reads the finished state.
		UpdateSliderValues_debug();
		
		// setValue clamps to the slider range, so a stored earned total above 100000, or a bought
		// total above 1000000, shows at that maximum.
		dbgearnedfriedchickenNum.setValue(debug_friedchickenearned);
		dbgbuyedFriedchickenNum.setValue(debug_friedchickenbuyed);
		// The hero slider range is 1..1 here, and setValue clamps to it, so a stored hero level of
		// 0 or 7 both show as 1.
		dbgheroelevelNum.setValue(debug_heroelevel);
		UpdateLabels();
		// The flag is set only after every debug actor exists and has its starting value, and
		// before the first levelChange_debug call.
		inited_createactors = true;
		levelChange_debug();
	}



	/**
	 * The help image starts with the b5x5white drawable, and reInitPos_ginfo_all replaces it with
	 * the sprite for the current page.
	 */
	private void createActors_create_ginfo_all() {

		giahelpImage = new Image(getResourceController().b5x5white);

		gialabelPages = new Label("< X/X >", getSkin(),
				"menufont", Color.WHITE);
		gialabelPagesContanier = new Container<Label>(gialabelPages);

		gialabelDesc = new Label("description", getSkin(),
				"menufont", Color.WHITE);
		gialabelDescContanier = new Container<Label>(gialabelDesc);

		getStage().addActor(giahelpImage);
		getStage().addActor(gialabelPagesContanier);
		getStage().addActor(gialabelDescContanier);

		// Page navigation is driven only by gestures on the image, so the label containers do not
		// react to taps or flings.
		giahelpImage.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				helpImageFling(velocityX);
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				helpImageTap();
			}
		});
	}

	private void helpImageFling(float velocityX) {
		// A positive velocityX (swipe to the right) goes back one page, and any other fling goes
		// forward.
		if (velocityX > 0)
			reInitPos_ginfo_all(-1); // balra
		else
			reInitPos_ginfo_all(1); // jobbra
	}

	/**
	 * A tap always advances one page and wraps to the first page after the last one.
	 */
	private void helpImageTap() {
		reInitPos_ginfo_all(1);
	}

	private void reInitPos_ginfo_all(int addvalue) {
		// This returns without effect until createActors_create_ginfo_all has built the
		// containers.
		if (gialabelPagesContanier == null)
			return;
		if (gialabelDescContanier == null)
			return;
		// A zero step resets to the first page and sets the last page index for the current
		// screentype: 8 pages for Towers, 6 for TechTree, 1 for BrutalRounds and
		// FriedChickenSystem, and 3 otherwise.
		if (addvalue == 0) {
			ginfo_all_index = 0;
			ginfo_all_maxindex = 0;

			// screentype must be set before this runs, because switching on a null enum throws a
			// NullPointerException.
			switch (screentype) {
			case GameInfo_Towers:
				ginfo_all_maxindex = 7;
				break;
			case GameInfo_TechTree:
				ginfo_all_maxindex = 5;
				break;
			case GameInfo_BrutalRounds:
			case GameInfo_FriedChickenSystem:
				ginfo_all_maxindex = 0;
				break;
			default:
				ginfo_all_maxindex = 2;
			}
		} else {
			// page step with wrap-around
			ginfo_all_index += addvalue;
			// Stepping before page 0 wraps to the last page and stepping past the last wraps to
			// page 0. With maxindex 0, every step stays on page 0.
			if (ginfo_all_index < 0)
				ginfo_all_index = ginfo_all_maxindex;
			if (ginfo_all_index > ginfo_all_maxindex)
				ginfo_all_index = 0;
		}

		// Each case has its own break, so the default branch sitting among the cases does not fall
		// through. The default covers UI elements and every screentype not listed.
		Label labelDescription = gialabelDescContanier.getActor();
		switch (screentype) {
		case GameInfo_BuildingHelp:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().buildinghelp_2));
				labelDescription.setText("Now double click on any tower icon.");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().buildinghelp_3));
				labelDescription
						.setText("You are done, from now you can upgrade your tower further, with the upgrade button");
				break;
			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().buildinghelp_1));
				labelDescription
						.setText("First click on a free space to build your tower.");
			}
			break;
		default:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().ui_help2));
				labelDescription
						.setText("On the top right corner you can see the wave number, enemy number, lives left and the money you have.");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().ui_help3));
				labelDescription
						.setText("In-game bonuses bar, when it's full, it's turns to green, and it's ready for use. Pause button opens the game menu, where you can change the game settings and speed.");
				break;

			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().ui_help1));
				labelDescription
						.setText("Main menu top section, on the left you can turn the sounds and music on/off, on the middle, you can see your unused Fried Chicken quantity, on the right you can see the back button, this button is active almost everywhere!");
			}
			break;
		case GameInfo_FriedChickenSystem:
			giahelpImage
					.setDrawable(new SpriteDrawable(
							getResourceController().friedchickenhelp_friedchickensystem));
			labelDescription
					.setText("You can earn 3 Fried Chicken per level:\n"
							+ "\t\t - 1 Fried Chicken for winning the level\n"
							+ "\t\t - 1 Fried Chicken if you don't loose any tower\n"
							+ "\t\t - 1 Fried Chicken if your remaining life is greater than or equals with 20.\n"
							+ "\t\tIf you loose, you'll don't earn any Fried Chicken.\n"
							+ "\t\tYou can buy more Fried Chicken at any time by clicking the plus button next to the Fried Chicken number in the menu, where available:");
			break;
		case GameInfo_BrutalRounds:
			giahelpImage
					.setDrawable(new SpriteDrawable(
							getResourceController().brutalroundhelp));
			labelDescription
					.setText("From level 20, and over wave 10, if you gain advantage over your opponent (low enemy number, and you have quite a few towers) then in the next wave, you will get a Brutal Round, which means your opponent will have 3x as many hp in this wave as usual,the Brutal Rounds will add up over time, so in the second Brutal Round they will have 6x as many hp as usual, in the third BR wave 9x more than in their normal state, and so on...");
			break;
		case GameInfo_TechTree:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree2));
				labelDescription.setText("Towers' technology tree");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree3));
				labelDescription.setText("Towers' technology tree");
				break;
			case 3:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree4));
				labelDescription.setText("Towers' technology tree");
				break;
			case 4:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree5));
				labelDescription.setText("Towers' technology tree");
				break;
			case 5:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree6));
				labelDescription.setText("Towers' technology tree");
				break;
			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree1));
				labelDescription.setText("Towers' technology tree");
			}
			break;
		case GameInfo_Towers:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_xp));
				labelDescription
						.setText("XP it's a value to describe a tower progress. Under all the towers, there is a purple line, that shows the progression in percentage. The towers level is increased when they reach certain amounts of XP.");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_xpgenerator));
				labelDescription
						.setText("Special tower: Xp generator\nIt's automatically upgrades all your towers. It can be created by upgrading Coin generators.");
				break;
			case 3:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_freezer));
				labelDescription
						.setText("Special tower: Freezer tower\nSlows down enemies, also causes small damage, it's really important for win.");
				break;
			case 4:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_coingenerator));
				labelDescription
						.setText("Special tower: Coin generator\nIt's necessary to establish your economy, this is the main source of money.");
				break;
			case 5:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_deflector));
				labelDescription
						.setText("Special tower: Deflector tower\nDeflects enemy bullets, the effect of the towers is cumulative, so with multiple towers a stronger defense can be formed");
				break;
			case 6:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_shield));
				labelDescription
						.setText("Special tower: Shield\nIt's decreases the damage that your units and towers suffer. Only one can be built at a time.");
				break;
			case 7:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_damagemultiplier));
				labelDescription
						.setText("Special tower: Damage multiplier\nDoubles your units and towers attacking power, its not cumulative with other damage multipliers.");
				break;

			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_medals));
				labelDescription
						.setText("Towers awarded with gold, silver, bronze medals shows the three most successful towers on the level, i.e. the top 3 towers with most kill count.");
			}
			break;
		}
		// Must run after setDrawable, so the width and height used for the aspect ratio below
		// belong to the new sprite rather than the old one.
		giahelpImage.pack();

		// The page counter is 1-based, for example index 0 of maxindex 7 shows "1 / 8".
		gialabelPagesContanier.getActor().setText(
				(ginfo_all_index + 1) + " / " + (ginfo_all_maxindex + 1));
		gialabelPagesContanier.fill();
		gialabelPagesContanier.align(Align.top);
		gialabelPagesContanier.pack();

		gialabelDescContanier.getActor().setWrap(true);
		gialabelDescContanier.getActor().pack();
		gialabelDescContanier.getActor().setBounds(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gialabelDescContanier.fill();
		gialabelDescContanier.align(Align.top);
		gialabelDescContanier.pack();
		// The description is narrowed to 95% of the screen (1080 -> 1026) and laid out here,
		// before its preferred height is read for the space budget below.
		gialabelDescContanier.setWidth(Gdx.graphics.getWidth()
				- (Gdx.graphics.getWidth() / 20));
		gialabelDescContanier.layout();

		gialabelPagesContanier.layout();

		// calculate normal position/size
		float allaviabletop = getImfriedchickengetY()
				- gialabelPagesContanier.getPrefHeight()
				- gialabelDescContanier.getPrefHeight();
		// Integer division truncates before scaling: a width of 1080 gives 27 * 36 = 972 (exactly
		// 90%), but 1010 gives 25 * 36 = 900, slightly under 90%.
		float wimage = (Gdx.graphics.getWidth() / 40) * 36; // 90%

		// Keeps the sprite's aspect ratio, which relies on pack() above having sized the image to
		// the new drawable. A 400x300 sprite at wimage 972 gives himage 729.
		float himage = (giahelpImage.getHeight() / giahelpImage.getWidth())
				* wimage;

		float imagetoppadding = Gdx.graphics.getHeight() / 80.0F;
		float minallavilblespaceforimagetopandboxestobottom = imagetoppadding
				+ himage + (Gdx.graphics.getHeight() / 30 * 3);

		// If the image at 90% width does not fit under the fried chicken icon, its height shrinks
		// to the space left and its width follows from the same aspect ratio.
		if (allaviabletop < minallavilblespaceforimagetopandboxestobottom) {
			// recalc lesser image size
			himage = allaviabletop - imagetoppadding
					- (Gdx.graphics.getHeight() / 30 * 3);

			wimage = (giahelpImage.getWidth() / giahelpImage.getHeight())
					* himage;
		}

		// The remaining free space is split into three equal gaps, but the subtraction still uses
		// the old height / 80 padding. For example, allaviabletop 1500, himage 1000 and padding 24
		// give (1500 - 1024) / 3 ≈ 158.7.
		imagetoppadding = (allaviabletop - (himage + imagetoppadding)) / 3; // free space / 3
		Gdx.graphics.getHeight();
		gialabelPagesContanier.getPrefHeight();
		gialabelDescContanier.getPrefHeight();
		// The vertical stack is built from the bottom up: page label at height / 80, then the
		// image one gap above it, then the description one gap above the image.
		gialabelPagesContanier.setPosition(Gdx.graphics.getWidth() / 2.0F
				- (gialabelPagesContanier.getWidth() / 2.0F), Gdx.graphics.getHeight() / 80.0F);
		giahelpImage.setBounds(Gdx.graphics.getWidth() / 2.0F - (wimage / 2.0F),
				gialabelPagesContanier.getTop() + imagetoppadding, wimage,
				himage);
		// Adding prefHeight - height places the container's top edge prefHeight above the gap over
		// the image, whatever height the container actually has.
		gialabelDescContanier.setPosition(Gdx.graphics.getWidth() / 40.0F,
				giahelpImage.getTop() + imagetoppadding
						+ gialabelDescContanier.getPrefHeight()
						- gialabelDescContanier.getHeight());
	}

	/**
	 * This uses the same layout as the help pages, except that the Continue button takes the place
	 * of the page counter at the bottom. It returns without effect until all three actors exist.
	 */
	private void reInitPos_BrutalRoundStart() {
		if (brContinueButton == null)
			return;
		if (brhelpimage == null)
			return;
		if (brlabelDescContanier == null)
			return;
		Label labelDescription = brlabelDescContanier.getActor();

		brhelpimage
				.setDrawable(new SpriteDrawable(getResourceController().brutalroundhelp));
		labelDescription
				.setText("Brutal Round is enabled from this level! Over wave 10 if you gain advantage over your opponent (low enemy number, and you have quite a few towers) then in the next wave, you will get a Brutal Round, which means your opponent will have 3x as many hp in this wave as usual,the Brutal Rounds will add up over time, so in the second Brutal Round they will have 6x as many hp as usual, in the third BR wave 9x more than in their normal state, and so on...");

		// The button is three menufont lines tall. Its width is 4/5 of the screen using integer
		// division, for example 1080 / 5 * 4 = 864.
		float buttonheight = getResourceController().getFontHeight(getResourceController().menufont) * 3;
		float buttonwidth = (Gdx.graphics.getWidth() / 5) * 4;

		brContinueButton.setWidth(buttonwidth);
		brContinueButton.setHeight(buttonheight);

		brhelpimage.pack();

		brlabelDescContanier.getActor().setWrap(true);
		brlabelDescContanier.getActor().pack();
		brlabelDescContanier.getActor().setBounds(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		brlabelDescContanier.fill();
		brlabelDescContanier.align(Align.top);
		brlabelDescContanier.pack();
		brlabelDescContanier.setWidth(Gdx.graphics.getWidth()
				- (Gdx.graphics.getWidth() / 20));
		brlabelDescContanier.layout();

		// calculate normal position/size
		float allaviabletop = getImfriedchickengetY()
				- brContinueButton.getHeight()
				- brlabelDescContanier.getPrefHeight();
		float wimage = (Gdx.graphics.getWidth() / 40) * 36; // 90%

		float himage = (brhelpimage.getHeight() / brhelpimage.getWidth())
				* wimage;

		float imagetoppadding = Gdx.graphics.getHeight() / 80.0F;
		float minallavilblespaceforimagetopandboxestobottom = imagetoppadding
				+ himage + (Gdx.graphics.getHeight() / 30 * 3);

		// When space is short, the image height shrinks to fit and the width keeps the sprite's
		// aspect ratio, as in reInitPos_ginfo_all.
		if (allaviabletop < minallavilblespaceforimagetopandboxestobottom) {
			// recalc lesser image size
			himage = allaviabletop - imagetoppadding
					- (Gdx.graphics.getHeight() / 30 * 3);

			wimage = (brhelpimage.getWidth() / brhelpimage.getHeight())
					* himage;
		}

		imagetoppadding = (allaviabletop - (himage + imagetoppadding)) / 3; // free space / 3
		brContinueButton.setPosition(Gdx.graphics.getWidth() / 2.0F
				- (brContinueButton.getWidth() / 2.0F), Gdx.graphics.getHeight() / 80.0F);
		brhelpimage.setBounds(Gdx.graphics.getWidth() / 2.0F - (wimage / 2.0F),
				brContinueButton.getTop() + imagetoppadding, wimage, himage);
		brlabelDescContanier.setPosition(Gdx.graphics.getWidth() / 40.0F,
				brhelpimage.getTop() + imagetoppadding
						+ brlabelDescContanier.getPrefHeight()
						- brlabelDescContanier.getHeight());
	}

	private void createActors_create_brutalroundstart() {

		brhelpimage = new Image(getResourceController().b5x5white);

		brContinueButton = new TextButton("Continue",
				getResourceController().textButtonStyle);
		brContinueButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				continueClick_BrutalRoundStart();
			}
		});

		// The button is added before the image and the description, so those two are drawn over it
		// if they overlap.
		getStage().addActor(brContinueButton);

		Label labelDescription = new Label("description", getSkin(),
				"menufont", Color.WHITE);

		brlabelDescContanier = new Container<Label>(labelDescription);

		getStage().addActor(brhelpimage);
		getStage().addActor(brlabelDescContanier);
	}

	private void createActors_create_gameinfo() {

		gibuttonBuildingHelp = new TextButton("Building help", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonBuildingHelp);
		
		gibuttonSpecialTowers = new TextButton("Towers", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonSpecialTowers);
		
		// This button is labelled "Technology tree" and opens the tech tree page, whatever its
		// field name suggests.
		gibuttonTowersMedal = new TextButton("Technology tree", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonTowersMedal);
		
		gibuttonUiElements = new TextButton("UI elements", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonUiElements);
		
		gibuttonCredits = new TextButton("Credits", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonCredits);

		gibuttonBrutalRound = new TextButton("Brutal Rounds", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonBrutalRound);

		gibuttonFriedchickenSystem = new TextButton("Fried Chicken System", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonFriedchickenSystem);

		gibicon_SpecialTowers  = new Image(getResourceController().bicon_specialtowers);
		getStage().addActor(gibicon_SpecialTowers);
		
		// The icon shows bicon_techtree and belongs with the "Technology tree" button.
		gibicon_TowersMedal = new Image(getResourceController().bicon_techtree);
		getStage().addActor(gibicon_TowersMedal);
		
		gibicon_BrutalRound = new Image(getResourceController().bicon_brutalround);
		getStage().addActor(gibicon_BrutalRound);
		
		gibicon_FriedchickenSystem = new Image(getResourceController().bicon_friedchicken);
		getStage().addActor(gibicon_FriedchickenSystem);
		
		gibicon_UiElements = new Image(getResourceController().bicon_uielements);
		getStage().addActor(gibicon_UiElements);
		
		gibicon_Credits = new Image(getResourceController().bicon_credits);
		getStage().addActor(gibicon_Credits);
		
		gibicon_BuildingHelp = new Image(getResourceController().bicon_buildinghelp);
		getStage().addActor(gibicon_BuildingHelp);

		gibuttonSpecialTowers.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonTowersClick_gameinfo();
			}
		});
		
		gibuttonFriedchickenSystem.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonFriedchickenSystemClick_gameinfo();
			}
		});
		
		gibuttonTowersMedal.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonTechTreeClick_gameinfo();
			}
		});

		gibuttonBrutalRound.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonBrutalRoundClick_gameinfo();
			}
		});
		
		gibuttonUiElements.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonUiElementsClick_gameinfo();
			}
		});
		
		gibuttonCredits.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonCreditsClick_gameinfo();
			}
		});
		
		gibuttonBuildingHelp.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonBuildingHelpClick_gameinfo();
			}
		});
	}


    /**
     * Builds the bonus reinforcements page and replaces the global input processor with a
     * multiplexer over both stages.
     */
    private void createActors_create_bonusreinforments() {
        //-----bonusreinforments_desc------
        brbuttonContinue = new TextButton("Continue", getResourceController().textButtonStyle);
        brbuttonContinue.pack();

        brtitle_image = new Image(getResourceController().bonus_reinforments);
        getStage().addActor(brtitle_image);

        brimages_desc_l1 = new LinkedList<Image>();
        brimages_desc_l2 = new LinkedList<Image>();
        brLabelContainerDesc = new LinkedList<Container<Label>>();

        // Always exactly three description slots. Each slot gets two images, which start on the
        // invisible texture, plus one wrapping label container.
        for (int i = 0; i < 3; i += 1)
        {
            brimages_desc_l1.add(new Image(getResourceController().invisible));
            getStage().addActor(brimages_desc_l1.getLast());
            brimages_desc_l2.add(new Image(getResourceController().invisible));
            getStage().addActor(brimages_desc_l2.getLast());

            Label label = new Label("", getSkin(), "menufont", Color.WHITE);
            label.setWrap(true);

            label.pack();
            // The label is given full screen bounds so that wrapping has a width before the
            // container lays it out.
            label.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            Container<Label> labelContainer = new Container<Label>(label);
            labelContainer.fill();
            labelContainer.align(2);
            labelContainer.pack();
            brLabelContainerDesc.add(labelContainer);
            getStage().addActor(labelContainer);
        }

        brlabel_title = new Label("Reinforments have arrived", getSkin(), "smallfont", Color.WHITE);
        brlabel_title.setWrap(true);
        brlabel_title.pack();
        brlabel_title.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        brLabelContainerTitle = new Container<Label>(brlabel_title);
        brLabelContainerTitle.fill();
        brLabelContainerTitle.align(2);
        brLabelContainerTitle.pack();
        getStage().addActor(brLabelContainerTitle);

        brbuttonContinue.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                continueClick_bonusreinforments();
            }
        });
        getStage().addActor(brbuttonContinue);

        // setInputProcessor replaces whatever processor was active. Without this, neither stage
        // would receive touches on this page.
        InputMultiplexer multiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(multiplexer);
        // stage_front is added first, so it sees each event before the main stage and can consume
        // it.
        multiplexer.addProcessor(stage_front);
        multiplexer.addProcessor(getStage());
        // Keeps the Android back key from closing the app, so the screen can handle it itself.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Marks all pending reinforcements as shown before switching to the briefing. This stops the
     * same reinforcements from appearing on this page again.
     */
    public void continueClick_bonusreinforments() {
        if (initedactors == true)
            getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().getLocalAdminDatas().getBonusReinformentsController().setAllToShowed();
        agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
    }
    /**
     * Builds the research lab buttons, their icons and the upgrade counter, then points the help
     * hand at the recommended button.
     */
    private void createActors_create_researchlab(){

        rlbuttonUpgrades = new TextButton("Upgrades", getResourceController().textButtonStyle);
        getStage().addActor(rlbuttonUpgrades);

        rlbuttonResearch = new TextButton("Research", getResourceController().textButtonStyle);
        getStage().addActor(rlbuttonResearch);

        rlbuttonHeroes = new TextButton("Heroes", getResourceController().textButtonStyle);
        getStage().addActor(rlbuttonHeroes);

        rlallupg = new Label(getDataController().getLocalAdminDatas().getUpgradesNum() + "", getSkin(), "menufont", Color.BLACK);
        getStage().addActor(rlallupg);

        rlbicon_upgrade = new Image(getResourceController().bicon_upgrade);
        getStage().addActor(rlbicon_upgrade);

        rlbicon_heroes = new Image(getResourceController().bicon_star);
        getStage().addActor(rlbicon_heroes);

        rlbicon_research = new Image(getResourceController().bicon_research);
        getStage().addActor(rlbicon_research);


        rlbuttonUpgrades.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                upgradesClick_researchlab();
            }
        });
        rlbuttonResearch.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                researchClick_researchlab();
            }
        });
        rlbuttonHeroes.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                heroesClick_researchlab();
            }
        });

        // The x margin is a fortieth of the shorter side, e.g. 27 px for a 1080 x 1920 portrait
        // screen.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            helphand.setMargin_x(Gdx.graphics.getWidth() / 40, stage_front);
            helphand.setMargin_y(Gdx.graphics.getWidth() / 40, stage_front);
        } else {
            helphand.setMargin_x(Gdx.graphics.getHeight() / 40, stage_front);
            helphand.setMargin_y(Gdx.graphics.getWidth() / 40, stage_front);
        }
        // Help hand priority: upgrades first, then heroes, otherwise changePosFalse.
        if (getDataController().getLocalAdminDatas().isUpgradeRecommended()) {
            helphand.setDest(rlbuttonUpgrades, stage_front);
        } else if(getDataController().getLocalAdminDatas().isHeroBuyRecommended())
        {
            helphand.setDest(rlbuttonHeroes, stage_front);
        }
        else
        {
            helphand.changePosFalse(stage_front);
        }
    }

    /**
     * Builds the briefing page. The galaxy map is sized from whatever vertical space the text rows
     * leave.
     */
    private void createActors_create_brief(){
        // Resets any tint left on the shared title batch by a previous page.
        titleBatch.setColor(Color.WHITE);
        brief_showbossname = false;

        bsnegativeTexts = new LinkedList<Label>();
        bsraceTexts = new LinkedList<Label>();
        bsnegativeTextIcons = new LinkedList<Image>();
        bsraceTextIcons = new LinkedList<Image>();

        // The hero image stays null both when no hero is selected and when no sprite exists for
        // its graph index.
        bsheroeImage = null;
        if (getDataController().getLocalAdminDatas().getSelectedHeroe() != null) {
            Sprite aspr = getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.STAND, getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
            if (aspr != null) {
                bsheroeImage = new Image(aspr);
            }
        }
        bsheroeLabel = new Label("Your heroe:", getSkin(), "menufont", Color.WHITE);

        if (bsheroeImage == null) {

            bsheroeLabel.setText(bsheroeLabel.getText() + "\n<none>");
            bsheroeLabel.pack();
        }

        bsbriefText = new Label("BRIEFING", getSkin(), "menufont", Color.WHITE);

        bsgalaxyText = new Label("Galaxy: " + getDataController().getLocalAdminDatas().getGalaxyName(), getSkin(), "menufont", Color.WHITE);
        String tempstxt = "Sector: " + getDataController().getLocalAdminDatas().getSector() + "/" + getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector() +
                "\nEpisode: " + getDataController().getLocalAdminDatas().getEpisode() + "/" + getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode() + " " + getDataController().getLocalAdminDatas().getStoryData().getEpisodeName()
                + "\nLevel: " + getDataController().getLocalAdminDatas().getCountLevel() + "/" + getDataController().getLocalAdminDatas().getMaxLevel();
        bssectorText = new Label(tempstxt, getSkin(), "smallfont", Color.WHITE);
        Levelbonus grl = getDataController().getLocalAdminDatas().getLevelbonus();

        {
            // The header label has no icon. From here on, text i+1 pairs with icon i, so every row
            // added below must add exactly one text and one icon.
            bsnegativeTexts.add(new Label("Level features: ", getSkin(), "menufont", Color.WHITE));
            for (int i = 0; i < grl.list_negative_bonuses.size(); i += 1) {
                bsnegativeTexts.add(new Label(grl.list_negative_bonuses.get(i).getBonusText(), getSkin(), "smallfont", Color.RED));
                bsnegativeTextIcons.add(new Image(getLevelBonusTypeSprite_brief(grl.list_negative_bonuses.get(i).getaLevelBonusType(), getResourceController())));
            }

            // Positive bonuses share the same lists as the negative ones and differ only by
            // colour.
            for (int i = 0; i < grl.list_positive_bonuses.size(); i += 1) {
                bsnegativeTexts.add(new Label(grl.list_positive_bonuses.get(i).getBonusText(), getSkin(), "smallfont", Color.GREEN));
                bsnegativeTextIcons.add(new Image(getLevelBonusTypeSprite_brief(grl.list_positive_bonuses.get(i).getaLevelBonusType(), getResourceController())));
            }
            if (getDataController().getLocalAdminDatas().getDisbabledTowersTextOnlyResearched().equals("") == false) {
                bsnegativeTexts.add(new Label("DISABLED TOWERS: " + getDataController().getLocalAdminDatas().getDisbabledTowersTextOnlyResearched(), getSkin(), "smallfont", Color.MAGENTA));
                // An invisible icon keeps the text and icon lists paired for this text-only row.
                bsnegativeTextIcons.add(new Image(getResourceController().invisible));
            }
        }

        // Each active non-instant reinforcement adds a yellow row whose icon is the first logo
        // layer of its item type.
        for (int i = 0; i < getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().size(); i += 1)
        {
            bsnegativeTexts.add(new Label(((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().get(i)).getBonusText(), getSkin(), "smallfont", Color.YELLOW));
            BonusReinformentsItemType ir = getDataController().getLocalAdminDatas().getBonusReinformentsController().getBonusReinformentsItemType(((BonusReinformentsItem) getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().get(i)).getBonusType());
            bsnegativeTextIcons.add(new Image(ir.getLogoLayer1()));
        }

        {
            bsraceTexts.add(new Label("Enemy race: ", getSkin(), "menufont", Color.WHITE));
            bsraceTexts.add(new Label(getDataController().getLocalAdminDatas().getCurretnEnemyRace().getName(), getSkin(), "smallfont", Color.WHITE));
            // One colour swatch serves both race labels. Its size is the header height minus 1.
            bsraceTextIcons.add(new Image(getResourceController().getColorSprite((int) (bsraceTexts.get(0).getHeight() - 1), getDataController().getLocalAdminDatas().getCurretnEnemyRace().getColor())));
        }

        bsbuttonStart = new ImageTextButtonVertical("Start", getResourceController().getImageTextButtonStyle(getResourceController().bicon_play));
        bsbuttonStart.pack();
        bsbuttonUpgrades = new ImageTextButtonVertical("Upgrades", getResourceController().getImageTextButtonStyle(getResourceController().bicon_upgrade));
        bsbuttonHeroes = new ImageTextButtonVertical("Heroes", getResourceController().getImageTextButtonStyle(getResourceController().bicon_star));
        bsbuttonResearch = new ImageTextButtonVertical("Research", getResourceController().getImageTextButtonStyle(getResourceController().bicon_research));
        bsallupg = new Label(getDataController().getLocalAdminDatas().getUpgradesNum() + "", getSkin(), "menufont", Color.BLACK);

        bsallupg.getStyle().background = getSkin().newDrawable("white", Color.YELLOW);

        bsgalaxyText.setColor(Color.CYAN);
        bssectorText.setAlignment(Align.right, Align.right);
        bssectorText.setColor(Color.LIGHT_GRAY);

        // Scene2d draws actors in the order they are added, so later ones are drawn on top.
        getStage().addActor(bsbuttonStart);
        getStage().addActor(bssectorText);

        for (int i = 0; i < bsnegativeTexts.size(); i += 1) {
            getStage().addActor(bsnegativeTexts.get(i));
        }
        for (int i = 0; i < bsraceTexts.size(); i += 1) {
            getStage().addActor(bsraceTexts.get(i));
        }

        for (int i = 0; i < bsnegativeTextIcons.size(); i += 1) {
            getStage().addActor(bsnegativeTextIcons.get(i));
        }
        for (int i = 0; i < bsraceTextIcons.size(); i += 1) {
            getStage().addActor(bsraceTextIcons.get(i));
        }

        // tempy is the total height of the race rows, and lasty2 the total height of the feature
        // rows.
        float tempy = 0;
        float lasty = 0;
        float lasty2 = 0;

        for (int i = 0; i < bsraceTexts.size(); i += 1) {
            tempy += bsraceTexts.get(i).getHeight();
        }
        for (int i = 0; i < bsnegativeTexts.size(); i += 1) {
            lasty2 += bsnegativeTexts.get(i).getHeight();
        }

        // vertical space left for the galaxy map below the texts
        int smallestside = 0;
        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
            // In landscape the budget starts at width - height + icon_y. In portrait it starts at
            // icon_y.
            lasty = Gdx.graphics.getWidth() - Gdx.graphics.getHeight() + getDataController().icon_y;
            lasty -= bsgalaxyText.getHeight();
            lasty -= bsbriefText.getHeight();
            lasty -= tempy;
            lasty -= lasty2;
            // The two gaps and the final sixth all scale with the short side. On a 720-wide
            // portrait screen each gap is about 42.4 and the sixth is 120.
            lasty -= Gdx.graphics.getHeight() / 17.0f;
            lasty -= Gdx.graphics.getHeight() / 17.0f;
            smallestside = Gdx.graphics.getHeight();
        } else {
            lasty = getDataController().icon_y;
            lasty -= bsgalaxyText.getHeight();
            lasty -= bsbriefText.getHeight();
            lasty -= tempy;
            lasty -= lasty2;
            lasty -= Gdx.graphics.getWidth() / 17.0f;
            lasty -= Gdx.graphics.getWidth() / 17.0f;
            smallestside = Gdx.graphics.getWidth();
        }
        lasty -= smallestside / 6.0f;

        // The controller is created once and reused each time the briefing is rebuilt.
        if (gmc == null) {
            gmc = new GalaxyMapcontroller();
        }

        // galaxy map size: two thirds of the short side, capped at half of the long side and at the space left
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            galaxywidth = Gdx.graphics.getWidth() * 2 / 3;
            int ah = Gdx.graphics.getHeight() / 2;
            galaxywidth = ah >= galaxywidth ? galaxywidth : ah;
        } else {
            galaxywidth = Gdx.graphics.getHeight() * 2 / 3;
            int ah = Gdx.graphics.getWidth() / 2;
            galaxywidth = ah >= galaxywidth ? galaxywidth : ah;
        }

        // The final cap by the remaining text space is truncated by the cast.
        galaxywidth = (int) (galaxywidth > lasty ? lasty : galaxywidth);
        // The map must be generated before galaxyMap is wrapped in an Image. Otherwise the Image
        // would show the previous map.
        gmc.generateGalaxyMap(galaxywidth, getResourceController());
        bsimgalaxy = new Image(getResourceController().galaxyMap);

        getStage().addActor(bsgalaxyText);
        getStage().addActor(bsheroeLabel);
        if (bsheroeImage != null) {
            getStage().addActor(bsheroeImage);
        }
        getStage().addActor(bsbriefText);
        getStage().addActor(bsimgalaxy);

        getStage().addActor(bsbuttonResearch);
        getStage().addActor(bsbuttonUpgrades);
        getStage().addActor(bsbuttonHeroes);
        getStage().addActor(bsallupg);

        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            helphand.setMargin_x(Gdx.graphics.getWidth() / 40, stage_front);
            helphand.setMargin_y(Gdx.graphics.getWidth() / 40, stage_front);
        } else {
            helphand.setMargin_x(Gdx.graphics.getHeight() / 40, stage_front);
            helphand.setMargin_y(Gdx.graphics.getWidth() / 40, stage_front);
        }

        helphand.setDest(bsbuttonStart, stage_front);
        // Points to upgrades when an upgrade is recommended, otherwise to Start.
        if (getDataController().getLocalAdminDatas().isUpgradeRecommended()) {
            helphand.setDest(bsbuttonUpgrades, stage_front);
        } else
        {
            helphand.setDest(bsbuttonStart, stage_front);
        }

        bsbuttonStart.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                continueClick_brief();
            }
        });

        bsbuttonResearch.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // The briefing's Research button reuses the research lab handler.
                researchClick_researchlab();
            }
        });

        bsbuttonUpgrades.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                upgradeClick_brief();
            }
        });

        bsbuttonHeroes.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                heroeClick_brief();
            }
        });
    }




	
	// Lays out the briefing panel: galaxy and sector labels, bonus and race lists,
	// the hero image, the action buttons, the galaxy map and the boss animation.
	private void reinitPos_brief(){
		// Recalculates galaxy data before the current level form is read below.
		getDataController().getLocalAdminDatas().calcGalaxy();

			// New lists on every layout. The labels and icons for this pass are added to the stage
			// further down.
			bsnegativeTexts=new LinkedList<Label>();
			bsraceTexts=new LinkedList<Label>();
			bsnegativeTextIcons=new LinkedList<Image>();
			bsraceTextIcons=new LinkedList<Image>();
			
			// Removes the previous hero image from the stage so repeated layouts do not stack
			// images. The true argument makes the match by identity.
			if(bsheroeImage!=null){
				getStage().getActors().removeValue(bsheroeImage, true);
			}
			bsheroeImage=null;
			if(getDataController().getLocalAdminDatas().getSelectedHeroe()!=null){
				final Sprite hsp=getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.STAND, getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
				if(hsp!=null){
					bsheroeImage=new Image(hsp);
				}
			}
			if(bsheroeImage==null){
				bsheroeLabel.setText(
					"Your heroe:"+"\n"
					+"<none>"
				);
				bsheroeLabel.pack();
				
			}
			else{
				bsheroeLabel.setText(
						"Your heroe:"
						);
				bsheroeLabel.pack();
				getStage().addActor(bsheroeImage);
			}
			

			int episode=NextWaveController.getEpisodeLastLevel(
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode());
			int level=NextWaveController.getEpisodeLastLevelLastWave(
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode());
			// Both level fields take the max level, so the boss animation is built as it appears
			// at the last level of the episode.
			LevelNormalForm lnf_fakeboss=new LevelNormalForm(
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxLevel(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxLevel(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxyMaxEpisode(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxyCurrentEpisode()
					);
			final UnitColors unitcolor=getDataController().getUnitColors(level, 0, getDataController().getLocalAdminDatas().getCurretnEnemyRace().getRaceid());
			EnemyType et=NextWaveController.getEnemyType(true, 0, episode, level, 0,getDataController().getEnemyTypes(),getDataController().getLocalAdminDatas().getGalaxyCurrentLnf());
			final EnemyUnitPropertyController enemyprproperties=new EnemyUnitPropertyController(episode, getDataController().getLocalAdminDatas().getCurretnEnemyRace(), true);
			// The seed depends only on level and episode (level*150 + episode*500; level 3,
			// episode 2 gives 1450), so the same boss variant is picked every time this layout is
			// rebuilt.
			MdMath.set_random_seed(level*100+episode*500+level*50+0);
			EnemyUnitProperty ep=null;
			switch(et.getUnitType()){
				case SHIP:
					ep=enemyprproperties.getShips().get(MdMath.get_random(enemyprproperties.getShips().size()));
					break;
				case CREATURE:
					ep=enemyprproperties.getCreatures().get(MdMath.get_random(enemyprproperties.getCreatures().size()));
					break;
				case KWARG:
					ep=enemyprproperties.getKwargs().get(MdMath.get_random(enemyprproperties.getKwargs().size()));
					break;
				default:
					break;
			}
			// Reached when the unit type matches no case. The fixed modifiers and seed 0 still let
			// a skeleton and animation be built.
			if(ep==null){
				ep=new EnemyUnitProperty();
				ep.setDamagemodifier(1);
				ep.setHpmodifier(10);
				ep.setSpeedmodifier_obj(1);
				ep.setIsfirstappearance(false);
				if(getDataController().getLocalAdminDatas().getCurretnEnemyRace()!=null){
					ep.setRace(getDataController().getLocalAdminDatas().getCurretnEnemyRace().getRaceid());
				}
				ep.setSeed(0);
			}
			final AnimationArray aa=getResourceController().getUnitSkeleton(et.getUnitType(),unitcolor.getColor80(), unitcolor.getColor10_1(), unitcolor.getColor10_2(), ep.getSeed());
			
			this.EpisodeBossAnim=getResourceController().getUnitAnimation(true, true, lnf_fakeboss,aa, false);
			
			// The boss animation and hero image are updated even when the widgets do not exist
			// yet. On this early return the text lists are left empty and nothing else is laid
			// out.
			if(bsallupg==null||
					bsbuttonUpgrades==null||
					bsbuttonResearch==null||
					bsbuttonHeroes==null||
					bsbuttonStart==null||
					bsbriefText==null||
					bsgalaxyText==null||
					bssectorText==null||
					helphand==null){return;}
				bsgalaxyText.setText(
						"Galaxy: "+getDataController().getLocalAdminDatas().getGalaxyName()
						);
				bssectorText.setText(
						"Sector: "+getDataController().getLocalAdminDatas().getSector()+"/"+getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()
						+"\nEpisode: "+getDataController().getLocalAdminDatas().getEpisode()+"/"+getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()+
						" "+getDataController().getLocalAdminDatas().getStoryData().getEpisodeName()
						+"\nLevel: "+getDataController().getLocalAdminDatas().getCountLevel()+"/"+getDataController().getLocalAdminDatas().getMaxLevel()
				);
				final Levelbonus levelbonus=getDataController().getLocalAdminDatas().getLevelbonus();
				// text			
				bsnegativeTexts.add(new Label("Level features: ",getSkin(),"menufont",Color.WHITE));
				for(int i=0;i<levelbonus.list_negative_bonuses.size();i++){
					bsnegativeTexts.add(new Label(
							levelbonus.list_negative_bonuses.get(i).getBonusText()
									,getSkin(),"smallfont",Color.RED));
					bsnegativeTextIcons.add(new Image(getLevelBonusTypeSprite_brief(levelbonus.list_negative_bonuses.get(i).getaLevelBonusType(),getResourceController())));
				}
				
				for(int i=0;i<levelbonus.list_positive_bonuses.size();i++){
					bsnegativeTexts.add(new Label(
							levelbonus.list_positive_bonuses.get(i).getBonusText()
									,getSkin(),"smallfont",Color.GREEN));
					bsnegativeTextIcons.add(new Image(getLevelBonusTypeSprite_brief(levelbonus.list_positive_bonuses.get(i).getaLevelBonusType(),getResourceController())));
				}
				if(!getDataController().getLocalAdminDatas().getDisbabledTowersTextOnlyResearched().equals("")){
					bsnegativeTexts.add(new Label("DISABLED TOWERS: "+getDataController().getLocalAdminDatas().getDisbabledTowersTextOnlyResearched()
								,getSkin(),"smallfont",Color.MAGENTA));
					// The invisible image holds the disabled-towers line's slot in the icon list
					// so later icons stay paired with their texts.
					bsnegativeTextIcons.add(new Image(getResourceController().invisible));
				}
				
				// bonus reinforcements
				for(int ii=0;ii<getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().size();ii++){
					bsnegativeTexts.add(new Label(
							
							getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().get(ii).getBonusText()
							
							,getSkin(),"smallfont",Color.YELLOW));
					final BonusReinformentsItemType brit=getDataController().getLocalAdminDatas().getBonusReinformentsController().getBonusReinformentsItemType(getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().get(ii).getBonusType());
					bsnegativeTextIcons.add(new Image(brit.getLogoLayer1()));
				}
				
				bsraceTexts.add(new Label("Enemy race: "
						,getSkin(),"menufont",Color.WHITE));
				bsraceTexts.add(new Label(
						getDataController().getLocalAdminDatas().getCurretnEnemyRace().getName()
						,getSkin(),"smallfont",Color.WHITE));
				bsraceTextIcons.add(new Image(getResourceController().getColorSprite((int)(bsraceTexts.get(0).getHeight()-1),getDataController().getLocalAdminDatas().getCurretnEnemyRace().getColor())));

				bsallupg.setVisible(true);
				bsallupg.setText(""+getDataController().getLocalAdminDatas().getUpgradesNum());
				// The badge is hidden when there are no upgrades.
				if(getDataController().getLocalAdminDatas().getUpgradesNum()<=0)bsallupg.setVisible(false);
				bsallupg.getStyle().background=getSkin().newDrawable("white", Color.YELLOW);
				
				for(int i=0;i<bsnegativeTexts.size();i++){
					getStage().addActor(bsnegativeTexts.get(i));
				}
				for(int i=0;i<bsraceTexts.size();i++){
					getStage().addActor(bsraceTexts.get(i));
				}
				for(int i=0;i<bsnegativeTextIcons.size();i++){
					getStage().addActor(bsnegativeTextIcons.get(i));
				}
				for(int i=0;i<bsraceTextIcons.size();i++){
					getStage().addActor(bsraceTextIcons.get(i));
				}
				// Screen height serves as a loose upper bound unless portrait layout finds a
				// tighter one.
				float galaxysz=Gdx.graphics.getHeight();
				// Portrait uses min(2/3 width, height/2). At 720x1280 that is min(480, 640) = 480.
				// Landscape and square screens use height/2, e.g. 360 at 1280x720.
				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){// portrait mode, vertical layout
					galaxywidth=Gdx.graphics.getWidth()*2/3;
					galaxywidth=(Gdx.graphics.getHeight()/2)>=galaxywidth?galaxywidth:(Gdx.graphics.getHeight()/2);
				}else
				{// landscape mode, overlapped layout
					galaxywidth=Gdx.graphics.getHeight()*1/2;
					galaxywidth=(Gdx.graphics.getWidth()/2)>=galaxywidth?galaxywidth:(Gdx.graphics.getWidth()/2);
					
				}
				// upper limit for the galaxy size from the space left below the header texts
				final float galaxymaxsz=(Gdx.graphics.getHeight()<Gdx.graphics.getWidth())?
					(
								Gdx.graphics.getWidth()-
								Gdx.graphics.getHeight()+
								getDataController().icon_y-
								bsgalaxyText.getHeight()-
								bsbriefText.getHeight()-
								0-
								0-
								Gdx.graphics.getHeight()/17f-
								Gdx.graphics.getHeight()/17f-
								Gdx.graphics.getHeight()/6f):
				(
							getDataController().icon_y-
							bsgalaxyText.getHeight()-
							bsbriefText.getHeight()-
							0-
							0-
							Gdx.graphics.getWidth()/17f-
							Gdx.graphics.getWidth()/17f-
							Gdx.graphics.getWidth()/6f);	
				galaxywidth=(int)(galaxywidth>galaxymaxsz?galaxymaxsz:galaxywidth);
				if(Gdx.graphics.getHeight()<Gdx.graphics.getWidth()){// landscape
					if(((float)Gdx.graphics.getWidth())/Gdx.graphics.getHeight()<1.5f){
						// Near-square screens (aspect below 1.5) get a map two thirds as wide. The
						// integer division happens first, so 400 becomes 133*2 = 266.
						galaxywidth=galaxywidth/3*2;
					}
				}
				else{// portrait
					if(((float)Gdx.graphics.getHeight())/Gdx.graphics.getWidth()<1.5f){
						galaxywidth=galaxywidth/3*2;
					}
				}
				// top of the bonus list, the galaxy map is placed relative to it
				float bonuslist_top;
				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){//portrait mode
					final float gap=Gdx.graphics.getWidth()/40;
					// Four buttons share the width with equal gaps, each 4:5 wide to high, and the
					// height is capped at height/4.5. At 720x1280: gap 18, width 140.4, dx 40.8,
					// giving x at 18, 199.2, 380.4 and 561.6, so the last right edge is 702 =
					// width - gap.
					float buttonwidth=(Gdx.graphics.getWidth()-gap)/5;
					float buttonheight=buttonwidth/4*5;
					if(buttonheight>Gdx.graphics.getHeight()/4.5){
						buttonheight=Gdx.graphics.getHeight()/4.5f;
						buttonwidth=buttonheight*4/5;
					}
					bsbuttonStart.setWidth(buttonwidth);
					bsbuttonStart.setHeight(buttonheight);
					final float dx=(Gdx.graphics.getWidth()-2*gap-4*buttonwidth)/3;
					bsbuttonStart.setPosition(3*buttonwidth+gap+3*dx, Gdx.graphics.getWidth()/20f);
					bsbuttonUpgrades.setWidth(bsbuttonStart.getWidth());
					bsbuttonUpgrades.setHeight(bsbuttonStart.getHeight());
					
					bsbuttonResearch.setWidth(bsbuttonStart.getWidth());
					bsbuttonResearch.setHeight(bsbuttonStart.getHeight());
					
					bsbuttonResearch.getWidth();
					getResourceController().getWidth(getResourceController().menufont,"Research");
					bsbuttonUpgrades.getWidth();
					getResourceController().getWidth(getResourceController().menufont,"Upgrades");
					
					bsbuttonHeroes.setWidth(bsbuttonStart.getWidth());
					bsbuttonHeroes.setHeight(bsbuttonStart.getHeight());
					bsbuttonUpgrades.getHeight();
					
					bsbuttonUpgrades.setPosition(0*buttonwidth+gap+dx*0, Gdx.graphics.getWidth()/20f);
					bsbuttonHeroes.setPosition(1*buttonwidth+gap+dx*1, Gdx.graphics.getWidth()/20f);
					bsbuttonResearch.setPosition(gap+2*buttonwidth+dx*2, Gdx.graphics.getWidth()/20f);
					
					final float allupgw=bsallupg.getWidth();
					final float allupgh=bsallupg.getHeight();
					// Pins the upgrade count badge inside the lower right corner of the Upgrades
					// button.
					bsallupg.setBounds(bsbuttonUpgrades.getRight()-allupgw-Gdx.graphics.getWidth()/60f, bsbuttonUpgrades.getY(), allupgw, allupgh);
					
					bsbriefText.setPosition(Gdx.graphics.getWidth()/40f, getDataController().icon_y-bsbriefText.getHeight()-Gdx.graphics.getHeight()/120f);
					bsgalaxyText.setPosition(Gdx.graphics.getWidth()/40f, bsbriefText.getY()-bssectorText.getHeight()/2);
					bssectorText.setPosition(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/40, bsbriefText.getY(),Align.right);
					bssectorText.setAlignment(Align.right,Align.right);
					float raceh=0;
					for(int i=0;i<bsraceTexts.size();i++){
						raceh+=bsraceTexts.get(i).getHeight();
					}
					for(int i=0;i<bsraceTextIcons.size();i++){
						// Race icon i pairs with race text i+1 because index 0 is the "Enemy race"
						// header. This resizes the icon made from the header height to the height
						// of the name line.
						bsraceTextIcons.get(i).setWidth(bsraceTexts.get(i+1).getHeight()-1);
						bsraceTextIcons.get(i).setHeight(bsraceTexts.get(i+1).getHeight()-1);
					}
					float y=bsbuttonHeroes.getY()+bsbuttonHeroes.getHeight()+Gdx.graphics.getHeight()/60f+raceh;
					float gap_negative_bonus;
					// The spacing is taken from the first bonus line rather than the header, which
					// uses a larger font. With only the header it falls back to the header, and
					// with no lines it is 0. Text is indented by 1.3 times this value.
					if(bsnegativeTexts.size()>1){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(1).getHeight());
					}else if(bsnegativeTexts.size()>0){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(0).getHeight());
					}else gap_negative_bonus=0;
					for(int i=0;i<bsraceTexts.size();i++){
						bsraceTexts.get(i).setPosition(Gdx.graphics.getWidth()/40f+1.3f*(gap_negative_bonus), y-bsraceTexts.get(i).getHeight());
						if(i>0)bsraceTextIcons.get(i-1).setPosition(Gdx.graphics.getWidth()/40f, y-bsraceTextIcons.get(i-1).getHeight());
						y=bsraceTexts.get(i).getY();
					}
					float h=0;
					for(int i=0;i<bsnegativeTexts.size();i++){
						final float hh=bsnegativeTexts.get(i).getHeight();
						h+=hh;
					}
					for(int i=0;i<bsnegativeTextIcons.size();i++){
						bsnegativeTextIcons.get(i).setWidth(bsnegativeTexts.get(i+1).getHeight()-1);
						bsnegativeTextIcons.get(i).setHeight(bsnegativeTexts.get(i+1).getHeight()-1);
					}
					// The bonus block ends just above the race block. Each line is placed below
					// the previous one by taking that line's y.
					bonuslist_top=bsbuttonHeroes.getY()+bsbuttonHeroes.getHeight()+Gdx.graphics.getHeight()/60f+Gdx.graphics.getHeight()/40f+raceh+h;
					y=bonuslist_top;
					for(int i=0;i<bsnegativeTexts.size();i++){
						bsnegativeTexts.get(i).setPosition(Gdx.graphics.getWidth()/40f+1.3f*(gap_negative_bonus), y-bsnegativeTexts.get(i).getHeight());
						if(i>0&&i-1<bsnegativeTextIcons.size()){
							bsnegativeTextIcons.get(i-1).setPosition(Gdx.graphics.getWidth()/40f, y-bsnegativeTextIcons.get(i-1).getHeight());
						}
						y=bsnegativeTexts.get(i).getY();
					}
					
					if(bsraceTexts.size()>0){
						// Without an image the two-line label is moved down half its height so it
						// stays centred on the race header.
						if(bsheroeImage==null)bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY()-bsheroeLabel.getHeight()/2, bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
						else bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY(), bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
					}
					
					
					if(bsheroeImage!=null){
						// The hero image is square, with the smaller of 80% of the height between
						// the label and the button tops and 5/6 of the width right of the label.
						// It is centred under the label and its top touches the label's bottom.
						final int herosz_h=(int)(((bsheroeLabel.getY()-bsbuttonHeroes.getY()-bsbuttonHeroes.getHeight())*0.8f));
						final int herosz_w=(int)((Gdx.graphics.getWidth()-bsheroeLabel.getX())/6*5);
						final int herosz=herosz_h>=herosz_w?herosz_w:herosz_h;
						bsheroeImage.setBounds(bsheroeLabel.getX()+bsheroeLabel.getWidth()/2-(herosz)/2f,bsheroeLabel.getY()-herosz, herosz, herosz);
					}
					
					// Centres the hand horizontally, just below the last race line.
					helphand.setMargin_x(Gdx.graphics.getWidth()/2-helphand.getSquareDim()*0.5f, stage_front);
					helphand.setMargin_y(
									y
									-helphand.getSquareDim()-
									Gdx.graphics.getHeight()/40f
									
									, stage_front);
					
					// The header added above means the list is never empty here. The map is
					// limited to 90% of the vertical space between the galaxy text and the top of
					// the bonus list.
					if(bsnegativeTexts.getFirst()!=null){
						float dxx=bsgalaxyText.getY()-bsnegativeTexts.getFirst().getY()-bsnegativeTexts.getFirst().getHeight();
						if(dxx>0)galaxysz=9*(dxx/10);
					}
					galaxywidth=(int)(galaxysz<galaxywidth?galaxysz:galaxywidth);
					// Leaves a tenth of the screen height as margin. A negative result becomes 1,
					// but 0 stays 0.
					galaxywidth=galaxywidth-Gdx.graphics.getHeight()/10;
					
					galaxywidth=galaxywidth<0?1:galaxywidth;
				}else{// landscape +overlap
					bsbriefText.setPosition(Gdx.graphics.getWidth()/40f, getDataController().icon_y-bsbriefText.getHeight()-Gdx.graphics.getHeight()/120f);
					bsgalaxyText.setPosition(Gdx.graphics.getWidth()/40f, bsbriefText.getY()-bsgalaxyText.getHeight());
					bssectorText.setPosition(Gdx.graphics.getWidth()/40f,bsgalaxyText.getY()-bssectorText.getHeight(),Align.left);
					bssectorText.setAlignment(Align.left,Align.left);
					// galaxywidth*2*2/3 is integer arithmetic. With a map of 300 on a 1280-wide
					// screen: 32 + 400 + 32 = 464.
					float lefttop_bonus_x=
							Gdx.graphics.getWidth()/40f+
							galaxywidth*2*2/3+
							Gdx.graphics.getWidth()/40f;
					final float lefttop_bonus_y=
						Gdx.graphics.getHeight()/20;
					
					helphand.setMargin_x(
							lefttop_bonus_x
							, stage_front);
					helphand.setMargin_y(
							lefttop_bonus_y
							, stage_front);
					for(int i=0;i<bsraceTexts.size();i++){
						bsraceTexts.get(i).getHeight();
					}
					for(int i=0;i<bsnegativeTexts.size();i++){
						bsnegativeTexts.get(i).getHeight();
					}
					for(int i=0;i<bsraceTextIcons.size();i++){
						bsraceTextIcons.get(i).setWidth(bsraceTexts.get(i+1).getHeight()-1);
						bsraceTextIcons.get(i).setHeight(bsraceTexts.get(i+1).getHeight()-1);
					}
					// The header's bottom sits level with the brief text's bottom, and lines run
					// downward from there.
					bonuslist_top=bsbriefText.getY();
					if(bsnegativeTexts.size()>0)bonuslist_top+=bsnegativeTexts.get(0).getHeight();
					for(int i=0;i<bsnegativeTextIcons.size();i++){
						bsnegativeTextIcons.get(i).setWidth(bsnegativeTexts.get(i+1).getHeight()-1);
						bsnegativeTextIcons.get(i).setHeight(bsnegativeTexts.get(i+1).getHeight()-1);
					}
					float gap_negative_bonus;
					if(bsnegativeTexts.size()>1){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(1).getHeight());
					}else if(bsnegativeTexts.size()>0){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(0).getHeight());
					}else gap_negative_bonus=0;
					float y=bonuslist_top;
					for(int i=0;i<bsnegativeTexts.size();i++){
						bsnegativeTexts.get(i).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus)*2, y-bsnegativeTexts.get(i).getHeight());
						if(i>0&&i-1<bsnegativeTextIcons.size())bsnegativeTextIcons.get(i-1).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus), y-bsnegativeTextIcons.get(i-1).getHeight());
						y=bsnegativeTexts.get(i).getY();
					}
					
					for(int i=0;i<bsraceTexts.size();i++){
						bsraceTexts.get(i).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus)*2, y-bsraceTexts.get(i).getHeight());
						if(i>0)bsraceTextIcons.get(i-1).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus), y-bsraceTextIcons.get(i-1).getHeight());
						y=bsraceTexts.get(i).getY();
					}
					
					
					if(bsraceTexts.size()>0){
						if(bsheroeImage==null)bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getHeight()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY()-bsheroeLabel.getHeight()/2, bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
						else bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getHeight()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY(), bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
					}
					
					float allbuttonwidth=Gdx.graphics.getWidth()-lefttop_bonus_x-Gdx.graphics.getWidth()/20f-helphand.getSquareDim();
					allbuttonwidth/=4.5f;
					float allbuttonheight=allbuttonwidth/4*5;
					if(allbuttonheight>Gdx.graphics.getHeight()/4){
						allbuttonheight=Gdx.graphics.getHeight()/4;
						allbuttonwidth=allbuttonheight*4/5;
					}
					bsbuttonStart.setWidth(allbuttonwidth);
					bsbuttonStart.setHeight(allbuttonheight);
					// Only the y set here is kept. The buttons reuse it below, while x is
					// recomputed from left_distance.
					bsbuttonUpgrades.setPosition(lefttop_bonus_x+helphand.getSquareDim()+Gdx.graphics.getWidth()/40f, lefttop_bonus_y);
					bsbuttonUpgrades.setWidth(bsbuttonStart.getWidth());
					bsbuttonUpgrades.setHeight(bsbuttonStart.getHeight());
					
					// Shorter captions are used when the full word is wider than the button.
					if(bsbuttonUpgrades.getWidth()>getResourceController().getWidth(getResourceController().menufont,"Upgrades")){
						bsbuttonUpgrades.setText("Upgrades");
					}else{
						bsbuttonUpgrades.setText("Upg.");
					}
					bsbuttonHeroes.setWidth(bsbuttonStart.getWidth());
					bsbuttonHeroes.setHeight(bsbuttonStart.getHeight());
					bsbuttonResearch.setWidth(bsbuttonStart.getWidth());
					bsbuttonResearch.setHeight(bsbuttonStart.getHeight());
					if(bsbuttonResearch.getWidth()>getResourceController().getWidth(getResourceController().menufont,"Research")){
						bsbuttonResearch.setText("Research");
					}else{
						bsbuttonResearch.setText("Res.");
					}
					
					bsbuttonUpgrades.getHeight();
					float gap=bsbuttonStart.getWidth()/10;
					// The four buttons are right-aligned with gaps of a tenth of a button. With a
					// button width of 100 the last right edge is at width - 10.
					float left_distance=Gdx.graphics.getWidth()-gap*(5)-bsbuttonStart.getWidth()*4;
					
					bsbuttonUpgrades.setPosition(left_distance+gap+0*bsbuttonStart.getWidth(), bsbuttonUpgrades.getY());
					bsbuttonHeroes.setPosition(left_distance+gap*2+1*bsbuttonStart.getWidth(), bsbuttonUpgrades.getY());
					bsbuttonResearch.setPosition(left_distance+gap*3+2*bsbuttonUpgrades.getWidth(), bsbuttonUpgrades.getY());
					bsbuttonStart.setPosition(left_distance+gap*4+3*bsbuttonStart.getWidth(), bsbuttonUpgrades.getY());
					
					final float allupgw=bsallupg.getWidth();
					final float allupgh=bsallupg.getHeight();
					bsallupg.setBounds(bsbuttonUpgrades.getRight()-allupgw-Gdx.graphics.getWidth()/60f, bsbuttonUpgrades.getY(), allupgw, allupgh);
					
					

					if(bsheroeImage!=null){
						final int herosz_h=(int)(((bsheroeLabel.getY()-bsbuttonHeroes.getY()-bsbuttonHeroes.getHeight())*0.8f));
						final int herosz_w=(int)((Gdx.graphics.getWidth()-bsheroeLabel.getX())/6*5);
						final int herosz=herosz_h>=herosz_w?herosz_w:herosz_h;
						bsheroeImage.setBounds(bsheroeLabel.getX()+bsheroeLabel.getWidth()/2-herosz/2f,bsheroeLabel.getY()-herosz, herosz, herosz);
					}
					
					galaxywidth=galaxywidth-Gdx.graphics.getHeight()/10;
					galaxywidth=galaxywidth<0?1:galaxywidth;
				}
				// The map controller is created once and reused. The map itself is regenerated at
				// the new width on every layout.
				if(gmc==null){
					gmc=new GalaxyMapcontroller();
				}
				gmc.generateGalaxyMap(galaxywidth, getResourceController());
				// The galaxy image is created only on the first layout. Later calls only update
				// its bounds.
				if(bsimgalaxy==null)bsimgalaxy=new Image(getResourceController().galaxyMap);
				
				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){// portrait mode, vertical layout
					float galaxygap=Gdx.graphics.getWidth()/80f;
					
					if(bsnegativeTexts.getFirst()!=null){
						// Centres the map vertically in the space between the galaxy text and the
						// bonus list, with a tenth of the screen height held back.
						final float galaxygap_tmp=(bsgalaxyText.getY()-bsnegativeTexts.getFirst().getY()-bsnegativeTexts.getFirst().getHeight()-galaxywidth-Gdx.graphics.getHeight()/10f)/2;
						if(galaxygap_tmp>0)galaxygap=galaxygap_tmp;
					}
					
					float yg=bonuslist_top+galaxygap;
					// Keeps the map from overlapping the bonus header.
					if(bsnegativeTexts.size()>0&&yg<bsnegativeTexts.get(0).getY()+bsnegativeTexts.get(0).getHeight()){
						yg=bsnegativeTexts.get(0).getY()+bsnegativeTexts.get(0).getHeight()+Gdx.graphics.getWidth()/80f;
					}
					
					bsimgalaxy.setBounds((Gdx.graphics.getWidth()-galaxywidth)/2, yg, galaxywidth, galaxywidth);
				}
				else{//landscape mode, overlapped layout
					if(bsnegativeTexts.size()>0){
						// Centres the map horizontally in the space left of the hand square and
						// bonus icons. Vertically it sits halfway below the sector text, with a
						// tenth of the screen height held back.
						bsimgalaxy.setBounds((bsnegativeTexts.get(0).getX()-1.3f*(bsnegativeTexts.get(0).getHeight())*2-helphand.getSquareDim()-galaxywidth)/2
							,(	bssectorText
								.getY()-galaxywidth-Gdx.graphics.getHeight()/10)/2f
							,galaxywidth, galaxywidth);
					}else{
						bsimgalaxy.setBounds(
								
								Gdx.graphics.getWidth()/40+
								Gdx.graphics.getHeight()/20
						,(	bssectorText
							.getY()-galaxywidth-Gdx.graphics.getHeight()/10)/2f
						,galaxywidth, galaxywidth);
					}
				}
				
				// boss
				final TextureRegion bosstreg=EpisodeBossAnim.getKeyFrame(0, true);
				brief_boss_text="";
				// calc brief_boss_text
				if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode()==getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()){
					if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector()==getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()){
						brief_boss_text="Galaxy boss: ";
					}
					else{
						brief_boss_text="Sector boss: ";	
					}
				}else{
					brief_boss_text="Episode boss:";	
				}
				brief_boss_text+="\n\r"+getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName();
				if(getDataController().getLocalAdminDatas().getStoryData().getStoryBase().getTarget()==StoryBase.TARGETTYPE.TWO_ALIEN){
					// The second name is added only when it is non-empty.
					if(!getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName2().isEmpty()){
						brief_boss_text+=" and "+getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName2();
					}
				}
				// The boss is a tenth of the longer screen side high, with its width following the
				// first frame's aspect ratio.
				brief_boss_h=Gdx.graphics.getHeight()/10;
				if(Gdx.graphics.getHeight()<Gdx.graphics.getWidth())brief_boss_h=Gdx.graphics.getWidth()/10;
				brief_boss_w=(((float)bosstreg.getRegionWidth())/((float)bosstreg.getRegionHeight()))*brief_boss_h;

				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){// portrait mode / up right
					brief_boss_x=Gdx.graphics.getWidth()-1.1f*brief_boss_w;
					
					// The boss sits just above the map and overlaps it by a fifth of its own
					// height.
					brief_boss_y=bsimgalaxy.getY()+bsimgalaxy.getHeight()+Gdx.graphics.getHeight()/40f-brief_boss_h/5;
				}
				else{// landscape
					float x=Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/40f;
					// The two width/40 terms cancel, so the boss's right edge sits two indents
					// left of the bonus text.
					if(bsnegativeTexts.size()>0)x=bsnegativeTexts.get(0).getX()-1.3f*(bsnegativeTexts.get(0).getHeight())*2-Gdx.graphics.getWidth()/40f;
					x-=brief_boss_w;
					x+=Gdx.graphics.getWidth()/40f;
					brief_boss_x=x;
					brief_boss_y=bsimgalaxy.getY()+bsimgalaxy.getHeight()+Gdx.graphics.getHeight()/40f-brief_boss_h/5;
				}
				
				// Added after the labels, so it is drawn over them wherever they overlap.
				getStage().addActor(bsimgalaxy);
				
				
				// The help hand points at Upgrades when an upgrade is recommended and at Start
				// otherwise. Calling changeToPos with its own position reapplies it against the
				// new target and margins.
				if(getDataController().getLocalAdminDatas().isUpgradeRecommended()){
					helphand.setDest(this.bsbuttonUpgrades, stage_front);
				}
				else{
					helphand.setDest(this.bsbuttonStart, stage_front);
				}
				
				helphand.changeToPos(helphand.getPos(), stage_front);
				
	}



    /**
     * This only creates the research actors and adds them to the stage. No positions or sizes are
     * set here.
     */
    private void createActors_create_Research() {
        rsresearchImage = new Image(getResourceController().research_low);
        // Both progress images use the same white texture.
        rsprogress1 = new Image(getResourceController().b5x5white);
        rsprogress2 = new Image(getResourceController().b5x5white);
        rslabel_prev = new Label("Previous", getSkin(), "menufont", Color.WHITE);
        rslabel_curr = new Label("Current", getSkin(), "menufont", Color.WHITE);
        rslabel_next = new Label("Next", getSkin(), "menufont", Color.WHITE);

        getStage().addActor(rsresearchImage);
        getStage().addActor(rsprogress1);
        getStage().addActor(rsprogress2);
        getStage().addActor(rslabel_prev);
        getStage().addActor(rslabel_curr);
        getStage().addActor(rslabel_next);
    }

    /**
     * This builds the story actors with an initial story and brief person, adds them to the stage
     * and installs the input processors. init_story later fills in the pictures and text.
     */
    private void createActors_create_story() {
        ssbuttonContinue = new TextButton("Continue", getResourceController().textButtonStyle);
        ssbuttonContinue.pack();

        StoryController storyGenerator = new StoryController();
        // The first story shown always moves forward and uses the full story type. init_story
        // later replaces this data according to the mode.
        storyData = storyGenerator.genereteStoryData(StoryController.GenStoryType.storyAll, getDataController().getStoryLevelNormalForm(), StoryController.STORYFORWARDDIRECTION.NEXT);

        ssbriefimage = new Image(getResourceController().brief1_background);

        // The minimum brief-person level is fixed at "1" before the BriefPerson is built from this
        // story data.
        storyData.getStoryBase().setBriefPersonMimimumLevel("1");
        // This must come before the sprite image below, which reads its sprite index from this
        // brief person.
        getDataController().getLocalAdminDatas().setBriefperson(new BriefPerson(storyData, LevelCalculator.getNormalFormFromLevel(1)));

        ssbriefpersonsprite = new Image(getResourceController().getBriefPersonSprite(getDataController().getLocalAdminDatas().getBriefperson().getSpriteIndex()));


        MdMath.randomize();
        ssbriefimage_2 = new Image(getResourceController().brief1_base1);

        // Actors added later are drawn on top: background, then overlay picture, then person
        // sprite, then text and button.
        getStage().addActor(ssbriefimage);
        getStage().addActor(ssbriefimage_2);
        getStage().addActor(ssbriefpersonsprite);

        sslabel_desc = new Label("", getSkin(), "menufont", Color.WHITE);
        sslabel_title = new Label("", getSkin(), "smallfont", Color.WHITE);


        sslabel_desc.setFillParent(true);
        sslabel_desc.setWrap(true);
        sslabel_desc.pack();
        sslabel_title.setWrap(true);
        sslabel_title.pack();

        // The description is limited to 90% of the screen width so that wrapped text keeps a
        // margin.
        sslabel_desc.setBounds(0, 0, Gdx.graphics.getWidth() * 0.9f, Gdx.graphics.getHeight());
        sslabel_desc.setFillParent(true);

        sslabel_title.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        ssscrollPane = new ScrollPane(sslabel_desc);
        ssscrollPane.pack();

        ssLabelContainerTitle = new Container<Label>(sslabel_title);
        ssLabelContainerTitle.fill();
        // The story title is pinned to the top of its container. The new-research title is centred
        // instead.
        ssLabelContainerTitle.align(Align.top);
        ssLabelContainerTitle.pack();

        getStage().addActor(ssscrollPane);
        getStage().addActor(ssLabelContainerTitle);


        ssbuttonContinue.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                continueClick_story();
            }
        });
        getStage().addActor(ssbuttonContinue);

        // The multiplexer offers events to stage_front before the main stage. A handler on
        // stage_front that returns true stops the event from reaching the main stage.
        InputMultiplexer im = new InputMultiplexer();
        Gdx.input.setInputProcessor(im);
        im.addProcessor(stage_front);
        im.addProcessor(getStage());
        // This keeps the Android back key inside the app instead of letting it close the activity.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * This picks the story data and brief person for the current mode, then chooses the
     * background, monitor picture and text to show. The direction is used only in demo mode.
     */
    private void init_story(StoryController.STORYFORWARDDIRECTION direction) {
        // This silently does nothing until createActors_create_story has built every story actor.
        // Calling it earlier leaves the screen unchanged rather than throwing.
        if (ssbuttonContinue == null) return;
        if (ssbriefimage == null) return;
        if (ssbriefimage_2 == null) return;
        if (ssbriefpersonsprite == null) return;
        if (ssscrollPane == null) return;
        if (ssLabelContainerTitle == null) return;

        StoryController storyGenerator = new StoryController();
        // Only demo mode honours the requested direction. New-enemy mode always moves forward, and
        // normal play delegates generation to the local admin data, taking the result from there.
        if (getDataController().isDemoMode()) {
            storyData = storyGenerator.genereteStoryData(StoryController.GenStoryType.storyAll, getDataController().getStoryLevelNormalForm(), direction);
        } else if (getDataController().isNewEnemyMode()) {
            storyData = storyGenerator.genereteStoryData(StoryController.GenStoryType.storyNewEnemy, getDataController().getStoryLevelNormalForm(), StoryController.STORYFORWARDDIRECTION.NEXT);
        } else {

            getDataController().getLocalAdminDatas().generateStoryData(getDataController().isBeginStory(), getDataController().getStoryLevelNormalForm());
            storyData = getDataController().getLocalAdminDatas().getStoryData();
        }
        // Reseeding here separates the background and monitor picks from the draws made by story
        // generation.
        MdMath.randomize();

        if (getDataController().isDemoMode() || getDataController().isNewEnemyMode()) {
            int nase_reseed = (int) (Math.random() * 10000);
            if (getDataController().isNewEnemyMode()) {
                // The seed is the current level plus a fixed offset, so a given level always
                // yields the same brief person in new-enemy mode. The Math.random() value above is
                // used only in demo mode.
                MdMath.set_random_seed(getDataController().getLocalAdminDatas().getCurrentLevel() + 1212321213);
                nase_reseed = (int) (MdMath.get_random() * 10000);
            }
            storyData.getStoryBase().setBriefPersonMimimumLevel("1");
            // In both modes the person is built from a level in 0..9999, not from the player's
            // progress. For example, a draw of 0.4321 becomes level 4321 before conversion to
            // normal form.
            getDataController().getLocalAdminDatas().setBriefperson(new BriefPerson(storyData, LevelCalculator.getNormalFormFromLevel(nase_reseed)));
        }
        MdMath.randomize();
        // Eight equal slots, 0 to 6 plus the default. Slot 0 also depends on rank, so a marshal
        // sees the brief2 background there as well as in slot 1.
        switch (MdMath.get_random(8)) {
            case 0:
                if (getDataController().getLocalAdminDatas().getBriefperson().getRank() == BriefPerson.RANKS.MARSHAL)
                    ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief2_background)));
                else
                    ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_background)));

                break;
            case 1:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief2_background)));
                break;
            case 2:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief3_background)));
                break;
            case 3:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief4_background)));
                break;
            case 4:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief5_background)));
                break;
            case 5:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief6_background)));
                break;
            case 6:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief7_background)));
                break;
            default:
                ssbriefimage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief8_background)));
                break;
        }
        // The sprite is refreshed after any brief-person change above, so the shown face matches
        // the current person's sprite index.
        ssbriefpersonsprite.setDrawable(new SpriteDrawable(getResourceController().getBriefPersonSprite(getDataController().getLocalAdminDatas().getBriefperson().getSpriteIndex())));
        MdMath.randomize();
        switch (storyData.getStoryBase().getMonitorType()) {
            case DAMAGEDBASE:
                // Outside demo mode the generator is reseeded from the episode seed, so the same
                // episode always shows the same base picture. Each monitor type adds its own
                // offset (183, 1183, 118183) so that the choices for different types do not follow
                // each other.
                if (getDataController().isDemoMode()) MdMath.randomize();
                else
                    MdMath.set_random_seed(getDataController().getLocalAdminDatas().getStoryData().getEpisodeSeed() + 183);
                // The value is scaled by 5 and truncated. Cases 0 to 3 each take one picture and
                // the default takes everything else, so a value that lands on 4 or higher still
                // shows the fifth picture.
                switch ((int) (MdMath.get_random() * 5)) {
                    case 0:
                        // At the story end the intact base is shown. At every other point the
                        // damaged version with the same number is shown.
                        if (storyData.getStoryPart() == StoryFullData.TStoryPart.STORYEND)
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base1)));
                        else
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_damagedbase1)));
                        break;
                    case 1:
                        if (storyData.getStoryPart() == StoryFullData.TStoryPart.STORYEND)
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base2)));
                        else
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_damagedbase2)));
                        break;
                    case 2:
                        if (storyData.getStoryPart() == StoryFullData.TStoryPart.STORYEND)
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base3)));
                        else
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_damagedbase3)));
                        break;
                    case 3:
                        if (storyData.getStoryPart() == StoryFullData.TStoryPart.STORYEND)
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base4)));
                        else
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_damagedbase4)));
                        break;
                    default:
                        if (storyData.getStoryPart() == StoryFullData.TStoryPart.STORYEND)
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base5)));
                        else
                            ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_damagedbase5)));
                        break;
                }
                break;
            case ADMIRAL_MALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_admiral_male)));
                break;
            case ADMIRAL_FEMALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_admiral_female)));
                break;
            case CAPTAIN_MALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_captain_male)));
                break;
            case CAPTAIN_FEMALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_captain_female)));
                break;
            case COMMANDO_MALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_commando_male)));
                break;
            case COMMANDO_FEMALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_commando_female)));
                break;
            case SCIENTIST_FEMALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_scientist_female)));
                break;
            case SCIENTIST_MALE:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_scientist_male)));
                break;
            case ENEMIES:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_en1)));
                // The enemy picture is tinted only when a current enemy race exists. Otherwise its
                // colour is left as it was.
                if (getDataController().getLocalAdminDatas().getCurretnEnemyRace() != null)
                    ssbriefimage_2.setColor(getDataController().getLocalAdminDatas().getCurretnEnemyRace().getColor());
                break;
            case AREA:
                if (getDataController().isDemoMode()) MdMath.randomize();
                else
                    MdMath.set_random_seed(getDataController().getLocalAdminDatas().getStoryData().getEpisodeSeed() + 1183);
                switch ((int) (MdMath.get_random() * 5)) {
                    case 0:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_area1)));
                        break;
                    case 1:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_area2)));
                        break;
                    case 2:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_area3)));
                        break;
                    case 3:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_area4)));
                        break;
                    default:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_area5)));
                        break;
                }
                break;
            case BASE:
                if (getDataController().isDemoMode()) MdMath.randomize();
                else
                    MdMath.set_random_seed(getDataController().getLocalAdminDatas().getStoryData().getEpisodeSeed() + 118183);
                switch ((int) (MdMath.get_random() * 5)) {
                    case 0:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base1)));
                        break;
                    case 1:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base2)));
                        break;
                    case 2:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base3)));
                        break;
                    case 3:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base4)));
                        break;
                    default:
                        ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_base5)));
                        break;
                }
                break;
            case INFORMATION:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_information1)));
                break;
            default:
                ssbriefimage_2.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().brief1_spy1)));

                break;

        }
        String storytext = "";
        // If the story part is null, or is not one of the five cases below, the description is
        // left empty.
        if (storyData.getStoryPart() != null) {
            switch (storyData.getStoryPart()) {
                case STORYBEGIN:
                    storytext = storyData.getStoryBegin();
                    break;
                case STORYBEFOREEND:
                    storytext = storyData.getStoryBeforeEnd();
                    break;
                case STORYEND:
                    storytext = storyData.getStoryEnd();
                    break;
                case STORYBEGINCONTINUE:
                    storytext = storyData.getStoryBeginContinue();
                    break;
                case STORYENDCONTINUE:
                    storytext = storyData.getStoryEndContinue();
                    break;
            }
        }
        if (ssscrollPane.getActor() != null) {
            // This cast relies on the pane's content being the Label set in
            // createActors_create_story.
            Label laa = (Label) ssscrollPane.getActor();
            // The width is set before the text and wrap so that pack() wraps at 80% of the screen
            // width. On a 1280-pixel-wide screen that is 1024 pixels, narrower than the 1152 (90%)
            // set at creation.
            laa.setWidth(Gdx.graphics.getWidth() * 0.8f);
            laa.setText(storytext);
            laa.setWrap(true);
            laa.pack();
            laa.setBounds(0, 0, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight());

        }

        if (ssLabelContainerTitle.getActor() != null) {
            Label laa = ssLabelContainerTitle.getActor();
            // The title is always cleared, so any title text is dropped on every refresh.
            laa.setText("");
            laa.setWrap(true);
            laa.pack();
            laa.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        }
        // The pane and container are re-packed after their contents change, so that the new text
        // size is used.
        ssscrollPane.pack();
        ssLabelContainerTitle.fill();
        ssLabelContainerTitle.align(Align.top);
        ssLabelContainerTitle.pack();
    }

    /**
     * This builds the new-research actors. Their text, sizes and positions are filled in
     * elsewhere.
     */
    private void createActors_create_newresearch() {
        // This runs before any new-research actor exists.
        refreshImfriedchickenText(true);

        nrtitleLogo = new Image(getResourceController().research_completed);
        nrdescImage = new Image(getResourceController().towerhelp_xpgenerator);
        nrdescLabel = new Label("", getSkin(), "menufont", Color.WHITE);
        nrtitleDesc = new Label("recearh done", getSkin(), "menufont", Color.GREEN);


        nrdescLabel.setWrap(true);
        nrdescLabel.pack();
        nrtitleDesc.setWrap(true);
        nrtitleDesc.pack();

        nrdescLabel.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        nrtitleDesc.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        nrscrollPane = new ScrollPane(nrdescLabel);
        nrscrollPane.pack();

        nrLabelContainerTitle = new Container<Label>(nrtitleDesc);
        nrLabelContainerTitle.fill();
        nrLabelContainerTitle.align(Align.center);
        nrLabelContainerTitle.pack();

        getStage().addActor(nrscrollPane);
        getStage().addActor(nrLabelContainerTitle);
        getStage().addActor(nrtitleLogo);
        getStage().addActor(nrdescImage);

        // Unlike the story button, this one is not packed here.
        nrokButton = new TextButton("Continue", getResourceController().textButtonStyle);

        nrokButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                continueClick_newresearch();
            }
        });
        getStage().addActor(nrokButton);

    }



	/**
	 * Lays out the new-research screen for the current orientation. It returns early while the OK
	 * button has not been created yet, so it is a no-op before the actors exist.
	 */
	private void reinitPos_newresearch() {
		if (nrokButton == null)
			return;

		nrdescImage.setDrawable(new SpriteDrawable(getResourceController().getResearchSprite(getDataController().getLocalAdminDatas().getResearchController().getResearchItem())));
		if (nrdescImage == null)
			return;

		if (nrtitleLogo == null)
			return;

		if (nrscrollPane == null)
			return;

		// Wrap is enabled before pack, and the label is then sized to 90% of the screen width, so
		// the description wraps inside the scroll pane instead of growing sideways.
		if (nrscrollPane.getActor() != null) {
			Label alabel = (Label) nrscrollPane.getActor();
			alabel.setText(getDataController().getLocalAdminDatas().getResearchController().getResearchItem().getResearchDescriptionText());

			alabel.setWrap(true);

			alabel.pack();

			alabel.setBounds(0.0f,0.0f,Gdx.graphics.getWidth()*0.9f,Gdx.graphics.getHeight());
			nrscrollPane.pack();
		}

		if (nrLabelContainerTitle == null)
			return;

		nrLabelContainerTitle.getActor().setText(getDataController().getLocalAdminDatas().getResearchController().getResearchItem().getResearchText());
		nrLabelContainerTitle.getActor().pack();

		// The container width is set to the measured menufont width of the title, so the centering
		// below uses the real text width.
		nrLabelContainerTitle.setWidth(getResourceController().getWidth(getResourceController().menufont,nrLabelContainerTitle.getActor().getText().toString()));

		// The description pane is always five menufont lines tall, in both orientations.
		float lmaxheight = getResourceController().getFontHeight(getResourceController().menufont)*5.0f;

		// Only a strictly taller screen counts as portrait; a square screen takes the landscape
		// layout.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			//portrait

			float aratio = nrtitleLogo.getWidth() / (float) nrtitleLogo.getHeight();
			nrtitleLogo.setHeight(Gdx.graphics.getHeight() / 17); //size default
			nrtitleLogo.setWidth(nrtitleLogo.getHeight() * aratio);
			if (nrtitleLogo.getWidth() > Gdx.graphics.getWidth() * 0.8f) {
				nrtitleLogo.setWidth(Gdx.graphics.getWidth()*0.8f);
				nrtitleLogo.setHeight(nrtitleLogo.getWidth() / aratio);
			}
			nrtitleLogo.setPosition((Gdx.graphics.getWidth() / 2) - (nrtitleLogo.getWidth() / 2.0f), getImfriedchickengetY() - nrtitleLogo.getHeight() - (Gdx.graphics.getHeight() / 20));

			// Integer division happens first: 1080/5*3 gives 648.
			nrokButton.setWidth((Gdx.graphics.getWidth() / 5 * 3));
			nrokButton.setHeight(Gdx.graphics.getHeight() / 17);
			float laux = nrokButton.getWidth() / (float) 2;
			nrokButton.setPosition((Gdx.graphics.getWidth() / (float) 2) - laux, Gdx.graphics.getHeight() / 20);

			// 36/40 of the width plus the x of width/20 below leaves a 5% margin on each side.
			nrscrollPane.setWidth((Gdx.graphics.getWidth() * 36) / 40);
			int autoscrollwidth = (Gdx.graphics.getWidth()  * 36) / 40;
			float auxr1 = ((float)autoscrollwidth) / nrdescImage.getWidth();
			nrscrollPane.setHeight(lmaxheight);
			// This is the free height for the image: below the reference Y and above the OK
			// button, less width/10 and the description pane.
			int aheighttot = (int) (getImfriedchickengetY() - nrokButton.getHeight() - nrokButton.getY() - (Gdx.graphics.getWidth() / 10) - nrscrollPane.getHeight());
			// The image is fitted either to the free height or to the full pane width, whichever
			// is smaller, keeping its ratio. For example, with a width of 972 and a 400x200 image,
			// the full-width height is 486. If only 400 is free, the width becomes 800.
			int wideImgwidth = (int) ((float) (aheighttot) / nrdescImage.getHeight() * nrdescImage.getWidth());
			int heightImgheight = (int) (auxr1 * nrdescImage.getHeight());
			// keep the image ratio, limited by the free height or the available width
			if (aheighttot < (int)heightImgheight) {
				autoscrollwidth = wideImgwidth;
			} else {
				aheighttot = heightImgheight;
			}

			float aheightbottomToCalculateSpace = (nrtitleLogo.getY() - nrokButton.getHeight() - nrokButton.getY() - nrscrollPane.getHeight());
			int lnumSpacesInTotal = 4;
			// The vertical space left over is split into four equal gaps. A gap goes to zero or
			// below when the content does not fit.
			int justforspacebetweenimgAndTxt = (int) (((aheightbottomToCalculateSpace - aheighttot - nrLabelContainerTitle.getHeight())) / (float)(lnumSpacesInTotal));

			// The image is centred horizontally in whatever width the fit chose.
			nrdescImage.setBounds((Gdx.graphics.getWidth() - autoscrollwidth)/2, nrokButton.getY() + nrokButton.getHeight() + justforspacebetweenimgAndTxt, autoscrollwidth, aheighttot);

			nrscrollPane.setPosition((Gdx.graphics.getWidth() / 20), nrdescImage.getY() + justforspacebetweenimgAndTxt + nrdescImage.getHeight());

			nrLabelContainerTitle.setPosition((Gdx.graphics.getWidth()/2)-(nrLabelContainerTitle.getWidth() / 2.0f),nrtitleLogo.getY() - nrLabelContainerTitle.getHeight() - justforspacebetweenimgAndTxt);
			} else {

			//landscape
			float aratio = nrtitleLogo.getWidth() / (float) nrtitleLogo.getHeight();
			nrtitleLogo.setHeight(Gdx.graphics.getHeight() / 17); //size default
			nrtitleLogo.setWidth(nrtitleLogo.getHeight() * aratio);
			if (nrtitleLogo.getWidth() > Gdx.graphics.getWidth() * 0.8f) {
				nrtitleLogo.setWidth(Gdx.graphics.getWidth() * 0.8f);
				nrtitleLogo.setHeight(nrtitleLogo.getWidth() / aratio);
			}
			nrtitleLogo.setPosition((Gdx.graphics.getWidth() / 2) - (nrtitleLogo.getWidth() / 2.0f), getImfriedchickengetY() - nrtitleLogo.getHeight() - (Gdx.graphics.getHeight() / 20));

			// In landscape, the left third holds the image and the right two thirds hold the
			// title, the description and the button.
			int widthstandard = Gdx.graphics.getWidth()/3;
			int widthtowork = Gdx.graphics.getWidth()-widthstandard;

			nrokButton.setWidth(widthtowork/5*3);
			nrokButton.setHeight(Gdx.graphics.getHeight() / 17);
			float laux = nrokButton.getWidth() / (float) 2;
			nrokButton.setPosition(widthstandard+(widthtowork/(float)2) - laux, Gdx.graphics.getHeight() / 20);

			nrscrollPane.setWidth(widthtowork * 36 / 40);
			nrscrollPane.setHeight(lmaxheight);

			int imgspace = (widthtowork/20);
			int heightImg = (int)(getImfriedchickengetY()-(Gdx.graphics.getHeight()/10));
			int widthImg = (int) ((float)heightImg / nrdescImage.getHeight() * nrdescImage.getWidth());
			int autoscrollwidth = widthstandard-imgspace;

			// This is the same fit as in portrait, limited by the free height or by the left third
			// less its margin.
			if (heightImg < (int)((float)(autoscrollwidth) / nrdescImage.getWidth() * nrdescImage.getHeight())) {
				autoscrollwidth = widthImg;
			} else {
				heightImg = (int) ((float) (autoscrollwidth) / nrdescImage.getWidth() * nrdescImage.getHeight());
			}

			// Here the leftover height in the right column is split into three gaps.
			int justforspacebetweenimgAndTxt = (int) ((float)(nrtitleLogo.getY() - nrokButton.getHeight() - nrokButton.getY() - nrscrollPane.getHeight() - nrLabelContainerTitle.getHeight()) / (float) (3));


			// The image is centred vertically in the space below the logo.
			nrdescImage.setBounds(imgspace,(nrtitleLogo.getY()-heightImg)/2.0f,autoscrollwidth,heightImg);
			nrscrollPane.setPosition(widthstandard + imgspace, nrokButton.getY() + nrokButton.getHeight() + justforspacebetweenimgAndTxt);
			nrLabelContainerTitle.setPosition(widthstandard+(widthtowork / 2) - (nrLabelContainerTitle.getWidth() / 2.0f), nrtitleLogo.getY() - nrLabelContainerTitle.getHeight() - justforspacebetweenimgAndTxt);

		}

	}
	/**
	 * Builds the end-of-game summary. estext1 holds the captions, estext2 the right-aligned
	 * values, and estext3/estext4 the research status; all four share the same bounds.
	 */
	private void createActors_create_endgame() {

		refreshImfriedchickenText(true);


		esicon_research_done = new Image(getResourceController().research_done);
		esicon_research_high = new Image(getResourceController().research_high);
		esicon_research_med = new Image(getResourceController().research_med);
		esicon_research_low = new Image(getResourceController().research_low);

		 estitleText = new Label(getDataController().isEndgame_isvictory() ? "VICTORY" : "DEFEAT", getSkin(), "bigfont", getDataController().isEndgame_isvictory() ? Color.GREEN : Color.RED);
		estitleText.pack();
		estitleText.setWrap(false);
		 estitleDesc = new Label(getDataController().isEndgame_isvictory() ? "Excellent work commander!" : "Try again commander!", getSkin(), "menufont", Color.WHITE);
		estitleDesc.pack();
		estitleDesc.setWrap(false);

		// On defeat, this stands in for the fried-chicken value so estext2 keeps the same number
		// of lines as estext1 and the rows stay aligned.
		String astast = " " + '\n' + '\n';
		// Every line and blank line here must match one in estext2, or the captions and values
		// drift apart.
		estext1 = new Label("Kill count: " + '\n' +
				"Best chain kill:" + '\n' +
		 "Total money: "  + '\n' +
				 "Total spent: "  + '\n'+ '\n' +
		 "Total XP earned: "  + '\n' +
		 "Lives left: "  + '\n' +
		 "Towers built: "  + '\n' +
		 "Towers lost: "  + '\n'+ '\n' +

				"Heroe level increased: "  + '\n' +
				'\n' +

				(getDataController().isEndgame_isvictory() ? ( "Fried Chicken earned: "  + '\n' ) : (" \n" )) +
				 '\n',getSkin(),"menufont",Color.WHITE);

		if (getDataController().isEndgame_isvictory())
			estext3 = new Label("     Researh "  + '\n' + "     " + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusText(),getSkin(),"menufont",Color.WHITE);
		else
			estext3 = new Label("     "  + '\n' + "     ",getSkin(),"menufont",Color.WHITE);

		// Total money is the generated money plus the award plus the starting money.
		estext2 = new Label(getDataController().getEndgame_killCount() + "\n" +
				getDataController().getEndgame_BestChainKillCount() + "\n" +
				 (getDataController().getEndgame_moneyGenerated() + getDataController().getEndgame_moneyAward() + getDataController().getEndgame_startingmoney()) + "\n" +
				 getDataController().getEndgame_moneySpent()  + "\n\n" +
				Math.round(getDataController().getEndgame_totalXpEarned()) + "\n" +
				 getDataController().getEndgame_life() + "\n" +
				getDataController().getEndgame_towersbuilt()   + "\n" +
				 getDataController().getEndgame_losttowercount() + "\n\n" +
				(getDataController().getEndgame_heroelevelnew() - getDataController().getEndgame_heroelevelorig()) + " new level: " + getDataController().getEndgame_heroelevelnew() + "\n\n" +
				 (getDataController().isEndgame_isvictory() ? (getDataController().getEndgame_friedchickensEarned() + "\n\n" ) : (astast )), getSkin(), "menufont", Color.WHITE);
		// At 100% the research shows as UNLOCKED in green; otherwise it shows the percentage in
		// white.
		estext4 = new Label("  " + '\n' + (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100 ? "UNLOCKED" : (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() + "%")) ,getSkin(),"menufont",(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100 ? (Color.GREEN) : (Color.WHITE)));

		// Wrap is off and pack is called so each width is the longest line; xstart depends on
		// these widths.
		estext1.setWrap(false);
		estext1.pack();
		estext2.setWrap(false);
		estext2.pack();
		estext3.setWrap(false);
		estext3.pack();
		estext4.setWrap(false);
		estext4.pack();

		//rank
		LinkedList<RankController.RankType> beforeSalary = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned());
		LinkedList<RankController.RankType> AfterSalary = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned()-getDataController().getEndgame_friedchickensEarned());
		isRankShowed_endgame = false;
		if (beforeSalary.size() != AfterSalary.size()) {
			isRankShowed_endgame = true;
		} else {
			//compare every rank entry
			for (int i=0; i < beforeSalary.size(); i++) {
				if (beforeSalary.get(i).getRankColor()!=AfterSalary.get(i).getRankColor()
				|| beforeSalary.get(i).getRankShape()!=AfterSalary.get(i).getRankShape()) {
					isRankShowed_endgame = true;
					break;
				}
			}
		}
		// This local copy is what decides the rank panel further down.
		boolean isRankShowed_endgame = this.isRankShowed_endgame;

		esbuttonStart = new TextButton("Continue", getResourceController().textButtonStyle);

		esbuttonStart.setWidth((Gdx.graphics.getWidth() / 5*3));
		esbuttonStart.setHeight(Gdx.graphics.getHeight() / 17);
		// The research icon side is 60% of the button height.
		float lwidthButton = (esbuttonStart.getHeight()/10.0f)*6.0f;
		// This y is replaced below once the stats block has been placed.
		esbuttonStart.setPosition((Gdx.graphics.getWidth()/2.0f)-(esbuttonStart.getWidth()/2.0f),Gdx.graphics.getWidth()/20);

		estitleText.pack();
		estitleDesc.pack();
		estext2.setAlignment(Align.right,Align.right);
		// xstart is a third of the spare width beside the two columns, clamped between 0 and the
		// left edge of a centred 80% band. For example, at a width of 1080 with columns 300+200,
		// 193 clamps to 108.
		float xstart = (int) ((Gdx.graphics.getWidth() - estext2.getWidth() - estext1.getWidth()) / 3.0f);
		if (xstart < 0.0f) xstart = 0.0f;
		if (xstart > (Gdx.graphics.getWidth()/(float)2)-(((Gdx.graphics.getWidth()/5.0f)*4)/(float)2))
			xstart = (Gdx.graphics.getWidth()/2)-(((Gdx.graphics.getWidth()/5)*4)/2);
		estext1.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,estext1.getWidth(),estext1.getHeight());
		// Spanning width - 2*xstart makes the right-aligned values end xstart from the right edge.
		estext2.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,Gdx.graphics.getWidth() - (2*xstart),estext1.getHeight());
		estext3.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,estext1.getWidth(),estext1.getHeight());
		estext4.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,Gdx.graphics.getWidth() - (2*xstart),estext1.getHeight());
		// The title is centred in the space above the stats block.
		estitleText.setPosition((Gdx.graphics.getWidth()/2.0f) - (estitleText.getWidth()/2.0f),estext1.getY() + estext1.getHeight() + ((Gdx.graphics.getHeight()-estext1.getY() - estext1.getHeight())/(float)2) - (estitleText.getHeight()/(float)2));
		estitleDesc.setPosition((Gdx.graphics.getWidth()/2.0f) - (estitleText.getWidth()/2.0f),estext1.getY() + ((Gdx.graphics.getHeight()-estext1.getY() - estext1.getHeight())/(float)2) - (estitleText.getHeight()/(float)2));
		// The button sits around the middle of the space below the stats block.
		esbuttonStart.setPosition((Gdx.graphics.getWidth()/2.0f)-(esbuttonStart.getWidth()/2.0f),estext1.getY()/(float)2.0f - (esbuttonStart.getHeight()/4.0f));
		esicon_research_done.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);
		esicon_research_high.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);
		esicon_research_low.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);
		esicon_research_med.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);

		getStage().addActor(esbuttonStart);
		getStage().addActor(estext1);
		getStage().addActor(estext2);
		getStage().addActor(estext3);
		getStage().addActor(estext4);
		getStage().addActor(estitleText);
		getStage().addActor(estitleDesc);
		getStage().addActor(esicon_research_done);
		getStage().addActor(esicon_research_high);
		getStage().addActor(esicon_research_low);
		getStage().addActor(esicon_research_med);


		helphand.setDest(esbuttonStart,stage_front);
		esbuttonStart.addListener( new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				continueClick_endgame();
			}
		});

		//rank controller
		if (isRankShowed_endgame)
			getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(),(estext1.getY() + estext1.getHeight())+((estitleText.getY() - (estitleText.getHeight()/2.0f)-(estext1.getY() + estext1.getHeight()))/2.0f),getImfriedchickengetWidth(),0,defimmusic);
	}
	/**
	 * Check order matters, and each screen change returns. The research-completed screen comes
	 * first, then the new-enemy story, then the opening story, then the bonus or brief screen.
	 */
	private void continueClick_endgame() {

		// Sound and music change only once the actors have been set up.
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);

			if (!getDataController().isEndgame_isvictory()) {
				//lose...
				getResourceController().stopMusic();
				getResourceController().startMusic(SoundController.tmusictype.menu, false);
			}
		}

		// The research-completed screen needs a victory, 100% progress and a non-null research
		// item.
		if (getDataController().isEndgame_isvictory()
				&& (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)
				&& getDataController().getLocalAdminDatas().getResearchController().getResearchItem() != null) {
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.NewresearchCompleted);
			return;
		}

		if (new StoryController().isStoryScreenNewEnemy(getDataController().getLocalAdminDatas().getCurrentLevel())) {
			getDataController().setToNewEnemyMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
			return;
		}

		if (Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())) {
			getDataController().setToBeginStoryMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		} else {
			if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel())
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
			else
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
		}
	}


	public enum Credits {
		CREDITSTITLE("MICRO TD - DEVELOPMENT TEAM",""), 
		GAMEDEV("Programmer","Alex Doe"), 
		SOUND("Sounds","Sam Roe"),
		MUSIC("Music","Sam Roe"),
		GRAPHICS("Graphics","Pat Lane","Alex Doe"),
		TWODARITS("2D Artists","Kim Hale","Lee Moss","Jo Park","Alex Doe"),
		TESTINGLEAD("Lead Tester","Max Reed"),
		TESTING("Testers","Ray Cole","Dana Fox","Alex Doe")
		;
		/**
		 * The varargs are copied into the enum's own array. CREDITSTITLE passes a single empty
		 * name, so it still gets one blank row under its title.
		 */
		Credits(String _title, String... _persons) {
			this.title = _title;
			persons = new String[_persons.length];
			System.arraycopy(_persons, 0, persons, 0, _persons.length);
		}
		private final String title;
		private final String[] persons;
	}
	
	
	public enum FriedchickenSales {
		BIG("partypack", "Party pack", 60, 500),
		BIGGER("factorypack", "Factory pack", 500, 2000),
		BIGGEST("titanpack", "Titan pack", 2500, 5000);

		private final String idName;
		private final String DisplayName;
		private final int packoffriedchicken;
		private final int uscents;
		FriedchickenSales(String idname, String displayname, int packGold,int uscents) {
			idName = idname;
			DisplayName = displayname;
			packoffriedchicken = packGold;
			this.uscents=uscents;
		}
		int getPackoffriedchicken() {
			return packoffriedchicken;
		}
		int getUscents() {
			return uscents;
		}
		String getIdName() {
			return idName;
		}

		String getDisplayName() {
			return DisplayName;
		}
	}

	/**
	 * The order of the checks sets the priority: a new-enemy story first, then a story shown
	 * before the level, then the bonus reinforcement screen, and otherwise the briefing.
	 */
	private void continueClick_newresearch(){

		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		StoryController storyController = new StoryController();
		if (storyController.isStoryScreenNewEnemy(getDataController().getLocalAdminDatas().getCurrentLevel())){
			getDataController().setToNewEnemyMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		}
		else if(Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())){
			getDataController().setToBeginStoryMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		}
		else{
			if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel())
			{
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);	
			}
			else
			{
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);					
			}

		}
	}

	private void createActors_create_buyfriedchicken(){
		canclose=false;
		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		bfcimlogo = new Image(getResourceController().logo);
		// This is exactly one button per pack; the reclaim button is kept in a separate field.
		bfcbuttons = new IapButton[FriedchickenSales.values().length + 1 - 1];
		int c = 0;

		for (final FriedchickenSales curr : FriedchickenSales.values()) {

			bfcbuttons[c] = new IapButton(curr.idName,curr.getDisplayName() + " (" + curr.getPackoffriedchicken() + " Fried Chicken)",curr.getUscents());
			bfcbuttons[c].addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor){
					if (initedactors) {
						getResourceController().playSoundNow(SoundController.Sounds.menu_button);
					}

				}
			});
			getStage().addActor(bfcbuttons[c]);
			c++;
		}
		bfcbuttons_reclaim = new TextButton("Syncronize with server",getResourceController().textButtonStyle);
		bfcbuttons_reclaim.setDisabled(true);

		bfcbuttons_reclaim.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor){
				// Disabling the button here means repeated taps cannot start a second restore
				// while one is pending.
				restorePressed = true;
				if (bfcbuttons_reclaim!=null)
				{
					bfcbuttons_reclaim.setDisabled(true);
				}
				getPurchaseManager().purchaseRestore();
			}
		});




		getStage().addActor(bfcbuttons_reclaim);
		getStage().addActor(bfcimlogo);
		// The purchase manager is installed only after all purchase actors are on the stage.
		initPurchaseManager();
	}


	/**
	 * Every pack is registered as a consumable offer under its idName. The IAP buttons use the
	 * same id, so the two must match. If there is no purchase manager, nothing is installed, but
	 * the buttons stay on stage.
	 */
	private void initPurchaseManager() {
		System.out.println("-----------------------IAP------------------initPurchaseManager()");
		PurchaseManagerConfig pmc = new PurchaseManagerConfig();
		for (FriedchickenSales curr: FriedchickenSales.values())		{
			System.out.println("-----------------------IAP------------------addOffer()::curr.getIdName()");
			pmc.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(curr.getIdName()));
		}
	    System.out.println("-----------------------IAP-----------getPurchaseManager() "+ getPurchaseManager());
		if (getPurchaseManager()!= null) {
			System.out.println("-----------------------IAP------------------getPurchaseManager().install");
			// Passing true asks the manager to fetch offer information as part of installing.
			getPurchaseManager().install(new MdPurchaseObserver(), pmc, true);
			System.out.println("-----------------------IAP------------------getPurchaseManager().install-ok");
		}
	}

	private void createActors_create_credits (){

		canclose=false;

		// The label count is one per group title plus one per person. The current list gives 8
		// titles plus 14 persons, so 22 labels.
		int ccc=0;
		int dummy=Credits.values().length;
		for (int c=0;c<Credits.values().length;c++){
			dummy+=Credits.values()[c].persons.length;
		}
		crLabels=new Label[dummy];
		crscrollTable=new Table();

		
		ccc=0;
		for (int c1=0;c1<Credits.values().length;c1++){

			// Only the first title is magenta; the other titles are cyan, and names are white.
			crLabels[ccc] = new Label(Credits.values()[c1].title, getResourceController().mainskin, "menufont", c1 == 0 ? Color.MAGENTA : Color.CYAN);
			crscrollTable.add(crLabels[ccc]);
			crscrollTable.row();
			ccc++;
			for (int c2=0;c2<Credits.values()[c1].persons.length;c2++){
				crLabels[ccc] = new Label(Credits.values()[c1].persons[c2], getResourceController().mainskin, "menufont", Color.WHITE);
				crscrollTable.add(crLabels[ccc]);
				crscrollTable.row();
				ccc++;
				
			}
		}
		
		crscrollPane = new ScrollPane(crscrollTable);
		getStage().addActor(crscrollPane);

		crsureButton = new TextButton("Ok", getResourceController().textButtonStyle);
		crsureButton.addListener(new ChangeListener() {

		@Override
		public void changed(ChangeEvent event, Actor actor) {

			if (initedactors) {
				getResourceController().playSoundNow(SoundController.Sounds.menu_button);
			}
			backClick();
		}
		});
		getStage().addActor(crsureButton);
		
		
		
		
	}
	private void createActors_create_options (){
		canclose=false;
		resetStatus=RESETSTATUS.NORMAL;
		// Both sliders run from 0 to 100 in steps of 10.
		ossmusic = new Slider(0f, 100f, 10f, false, getSkin());
		oslmusic = new Label("Music", getSkin(), "menufont", Color.WHITE);
		osssound = new Slider(0f, 100f, 10f, false, getSkin());
		oslsound = new Label("Sound", getSkin(), "menufont", Color.WHITE);
		ossetingamehelpButton=new TextButton("in-game help",getResourceController().textButtonStyle);

		ossmusic.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {

				musicChange_options(true);

			}
		});
		osssound.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				soundChange_options(true);

			}
		});
		ossetingamehelpButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
				secretindicator(3);
				// The flag is toggled first, so the button text shows the new state.
				getDataController().getLocalAdminDatas().setInteractive_help_isenabled(!getDataController().getLocalAdminDatas().getInteractive_help_isenabled());
				if (ossetingamehelpButton!=null){
					if (getDataController().getLocalAdminDatas().getInteractive_help_isenabled()) {
						ossetingamehelpButton.setText("Disable in-game help");
					}
					else
					{
						ossetingamehelpButton.setText("Enable in-game help");
					}
				}
			}
		});

		osresetProgressButton_l1=new TextButton("Reset game progress",getResourceController().textButtonStyle);
		osresetProgressButton_l2=new TextButton("",getResourceController().textButtonStyle);
		osresetProgressButton_l1.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor){
				secretindicator(4);
				// With force false and the point at (0,0), the toggle still happens, because a
				// rectangle anchored at the origin contains its own corner.
				HandleButton(0,1,0,0,false);
			}
		});
		// With childrenOnly, only the tick and cancel buttons inside take touches; the surrounding
		// text button itself does not react.
		osresetProgressButton_l2.setTouchable(Touchable.childrenOnly);
		{
			oscancel_style = new ImageButton.ImageButtonStyle();

			Sprite sprup = new Sprite(getResourceController().cancel);
			sprup.setColor(Color.RED);
			oscancel_style.up = new SpriteDrawable(sprup);

			Sprite sprdown = new Sprite(getResourceController().cancel);
			sprdown.setColor(Color.WHITE);
			oscancel_style.down = new SpriteDrawable(sprdown);


		}
		{
			ostick_style = new ImageButton.ImageButtonStyle();

			Sprite sprup = new Sprite(getResourceController().tick);
			sprup.setColor(Color.GREEN);
			ostick_style.up = new SpriteDrawable(sprup);

			Sprite sprdown = new Sprite(getResourceController().tick);
			sprdown.setColor(Color.WHITE);
			ostick_style.down = new SpriteDrawable(sprdown);


		}
		
		final ImageButton resetProgressButton_l2_stick = new ImageButton(ostick_style);
		final ImageButton resetProgressButton_l2_cancel = new ImageButton(oscancel_style);
		// Confirming wipes progress, shows the emptied fried-chicken count and then returns the
		// question row to its normal state. Cancel only returns it.
		resetProgressButton_l2_stick.addListener(new CustomChangeListener() {

			@Override
			public void changedTagged() {
				getDataController().resetGameProgress(true);
				refreshImfriedchickenText(true);

				resetStatus=RESETSTATUS.NORMAL;
				reinitPos_Options();
			}
		});
		resetProgressButton_l2_cancel.addListener(new CustomChangeListener() {

			@Override
			public void changedTagged() {

				resetStatus=RESETSTATUS.NORMAL;
				reinitPos_Options();
			}
		});
		// The row height is three menufont line heights, and the tick and cancel buttons are
		// height / 2.7. A font height of 20 gives a 60 high row with buttons about 22.2 square.
		float width_localvariable=getStage().getWidth()/4*3;
		float height_localvariable=(float)getResourceController().getFontHeight(getResourceController().menufont)*3f;
		osresetProgressButton_l2.setSkin(getResourceController().mainskin);
		getPadding_load_delete();
		osresetProgressButton_l2.setWidth(width_localvariable);
		osresetProgressButton_l2.setHeight(height_localvariable);
		// The colspan of 6 lets the question text span the six cells of the row below.
		osresetProgressButton_l2.add("DELETE ALL PROGRESS?","smallfont",Color.WHITE).colspan(6);
		osresetProgressButton_l2.row().expandX().fillX();
		
		osresetProgressButton_l2.setTouchable(Touchable.childrenOnly);
		osresetProgressButton_l2.add("").expandX().fillX();
		osresetProgressButton_l2.add("").expandX().fillX();
		osresetProgressButton_l2.add(resetProgressButton_l2_stick).width(height_localvariable/2.7f).height(height_localvariable/2.7f);
		osresetProgressButton_l2.add("").expandX().fillX();
		osresetProgressButton_l2.add(resetProgressButton_l2_cancel).width(height_localvariable/2.7f).height(height_localvariable/2.7f);
		osresetProgressButton_l2.add("").expandX().fillX();
		// pack() resizes the table to fit its contents, so the fixed width and height are applied
		// again afterwards.
		osresetProgressButton_l2.pack();
		osresetProgressButton_l2.setWidth(width_localvariable);
		osresetProgressButton_l2.setHeight(height_localvariable);
		// small screens get the padding on top only
		if ((Gdx.graphics.getHeight()<Gdx.graphics.getWidth()?Gdx.graphics.getHeight():Gdx.graphics.getWidth())<300){
			osresetProgressButton_l2.padTop(height_localvariable/3);
			osresetProgressButton_l2.padBottom(0f);
		}
		else{
			osresetProgressButton_l2.padTop(height_localvariable/8);
			osresetProgressButton_l2.padBottom(height_localvariable/8);
		}
		
		getStage().addActor(ossmusic);
		getStage().addActor(oslmusic);
		getStage().addActor(osssound);
		getStage().addActor(oslsound);
		getStage().addActor(ossetingamehelpButton);
		getStage().addActor(osresetProgressButton_l1);
		getStage().addActor(osresetProgressButton_l2);
		
		osbicon_reset=new Image(getResourceController().bicon_resetgame);
		getStage().addActor(osbicon_reset);

		osbicon_ingamehelp=new Image(getResourceController().ingamehelp);
		getStage().addActor(osbicon_ingamehelp);

		
	}
	private void HandleButton(int modifier, int initType, float x, float y ,boolean force){
		TextButton resetProgressButtonGeneric=null;
		Rectangle rect=null;

		if (initType==0){
			resetProgressButtonGeneric=osresetProgressButton_l1;
			if (resetProgressButtonGeneric!=null && force==false){
				rect=new Rectangle(0,0,resetProgressButtonGeneric.getWidth(),resetProgressButtonGeneric.getHeight());
				rect.contains(x, y);
			}
		}

		if (initType==1){
			if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);

			if (resetStatus==RESETSTATUS.NORMAL)
				resetProgressButtonGeneric=osresetProgressButton_l1;
			else
				resetProgressButtonGeneric=osresetProgressButton_l2;

			
			if (resetProgressButtonGeneric!=null){
				// The rectangle is anchored at the origin, so x and y are in the button's local
				// coordinates, not stage coordinates.
				if (force==true || (rect=new Rectangle(0,0,resetProgressButtonGeneric.getWidth(),resetProgressButtonGeneric.getHeight())).contains(x, y)){
					//clicked.
					if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
					if (resetStatus==RESETSTATUS.NORMAL) {
						resetStatus=RESETSTATUS.DELETEQUESTION;
					}
					else {
						resetStatus=RESETSTATUS.NORMAL;				
					}
					reinitPos_Options();
				}
			}
		}

	}

	/**
	 * The named actor is cast without a check, so a non-ImageButton with this name throws a
	 * ClassCastException.
	 */
	private ImageButton getImageButtonByName(String name) {
		Actor a =getActorByName(name );
		if (a != null) {
			return ((ImageButton)a);
		}
		return null ;
	}

	/**
	 * Only top-level stage actors are searched, and only the first match is removed.
	 */
	private void removeActorByName(String name) {
		for (int c = 0; c < stage.getActors().size; c++) {
			Actor a = stage.getActors().get(c);
			if ( (a != null) && (a.getName() != null) && (a.getName().equals(name))) {
				stage.getActors().removeIndex(c);
				break;
			}
		}
	}

	/**
	 * Only top-level stage actors are searched; when names repeat, the first match is returned.
	 */
	private Actor getActorByName(String name) {
		int size = stage.getActors().size;
		for (int c = 0; c < size; c++) {
			Actor a = stage.getActors().get(c);
			if ( (a != null) && (a.getName() != null) && (a.getName().equals(name))) {
				return a;
			}
		}
		return null;
	}
	/**
	 * Layout is skipped until the credits actors have been created.
	 */
	private void reinitPos_credits(){
		if (crsureButton==null)return;
		if (crscrollPane==null)return;
		
		float usedpadbetweenelementsY_continueorloadbutton=(float)getResourceController().getFontHeight(getResourceController().menufont)*3;
		float crscrollPane_height=getImfriedchickengetY()-usedpadbetweenelementsY_continueorloadbutton*4;
		// The quit gap always works out to one unit: (Y - unit - (Y - 4 units)) / 3 = unit. With a
		// font height of 20 and Y of 600, the unit is 60, the pane is 360 high, the button sits at
		// y 60 and the pane spans y 180 to 540.
		float usedpadbetweenelementsY_quit=(getImfriedchickengetY()-usedpadbetweenelementsY_continueorloadbutton-crscrollPane_height)/3.0f;
		// Integer division happens before the float conversion, so the width is rounded down to a
		// multiple of 4: both 1080 and 1081 pixels give 864.
		float width_localvariable=Gdx.graphics.getWidth()/5*4;
		crsureButton.setBounds((float)Gdx.graphics.getWidth()/2 - width_localvariable / 2, usedpadbetweenelementsY_quit, width_localvariable, usedpadbetweenelementsY_continueorloadbutton);

		crscrollPane.setWidth(width_localvariable);
		crscrollPane.setHeight(crscrollPane_height);

		crscrollPane.setPosition((float)Gdx.graphics.getWidth()/2-width_localvariable/2, crsureButton.getY() + crsureButton.getHeight()+usedpadbetweenelementsY_quit);
		crscrollPane.setSmoothScrolling(true);
	}



    /**************************************************************************
     * Chamada para inicializar todos os objetos visiveis da tela de acordo com
     * o tipo de tela.
     *************************************************************************/
    private void reinitPos() {

        // Cleared for the whole rebuild and set again only at the very end, so any early return
        // below leaves it false.
        inited_reinitpos = false;

        if (getMenuanimation() == null) {
            // Caso seja null, reinicialize o menuanimation.
        	((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();
        } else {
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation.checkSize();
        }

        // The size, rotation and orientation are recorded before the null checks, so they are
        // stored even when the layout is skipped.
        isinitposcallable = true;
        saved_orientation = Gdx.input.getNativeOrientation();
        saved_width = Gdx.graphics.getWidth();
        saved_height = Gdx.graphics.getHeight();

        saved_rotation = Gdx.input.getRotation();
        // If any icon image is missing, everything below is skipped, including the per-screen
        // layout and raising the helpers.
        if (defimsound == null || defimmusic == null || defimforbidden_music == null || defimforbidden_sound == null) {
            return;
        }

        if (defimback_back == null) {
            return;
        }

        if (defimback_quit == null) {
            return;
        }

        {
            // Ajuste a projeção do batch de título à câmera.
            getTitleBatch().getProjectionMatrix().set(cam.combined);

            // Tamanho dos ícones e margem, conforme a orientação da tela
            int offs = Gdx.graphics.getWidth() / 40;
            // In both orientations the icon size comes from the longer side and the margin from
            // the shorter one, using integer division. For example, 1920x1080 gives iconsize 71
            // and offs 27.
            int iconsize = Gdx.graphics.getHeight() / 27;

            if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
                iconsize = Gdx.graphics.getWidth() / 27;
                offs = Gdx.graphics.getHeight() / 40;
            }

            // Icons are never smaller than the friedchicken image's height.
            if (getImfriedchickengetHeight() > iconsize) {
                iconsize = (int) getImfriedchickengetHeight();
            }

            // Posição y dos ícones no topo da tela
            getDataController().icon_y = Gdx.graphics.getHeight() - iconsize - offs;

            // Both flags are cleared on every relayout.
            canclose = false;
            canquit = false;

            if (defimfriedchicken != null) {

                // e is taken from the image's height before it is changed. With a font height of
                // 40 and an image height of 80, e is 0.5, so the width is halved whatever the new
                // height is.
                defimfriedchicken.setColor(Color.WHITE);

                // A largura do friedchicken é escalada pela altura da fonte grande
                float e = getResourceController().getFontNumHeight(getResourceController().bigfont)
                        / defimfriedchicken.getHeight();
                defimfriedchicken.setHeight(getImfriedchickengetHeight());
                defimfriedchicken.setWidth(defimfriedchicken.getWidth() * e);

            }
            
            // Defina o btn back para o lado superior direito
            if (getAgroupType() == GroupType.gtNoMoreFriedchickenBackTopFriedchickenNoBack) {
                // Tire os botões back e quit
               	defimback_back.setBounds(-500, -500, 10, 10);
               	// Buttons are hidden by moving them off screen to (-500, -500) at 10x10, not by
               	// turning off their visibility.
               	defimback_quit.setBounds(-500, -500, 10, 10);
            }else if (getAgroupType() == GroupType.gtNoMoreFriedchickenCloseNotTopFriedchicken) {

                // Oculte o botão back
                defimback_back.setBounds(-500, -500, 10, 10);

                // Coloque o botão quit no canto superior direito
                defimback_quit.setBounds(Gdx.graphics.getWidth() - (Gdx.graphics.getWidth() / 40f) - iconsize,
                        getDataController().icon_y, iconsize, iconsize);

            } else {

                defimback_quit.setBounds(-500, -500, 10, 10);

                // The gap here is width/40f rather than offs. For 1920 wide and a 71 icon, x =
                // 1920 - 48 - 71 = 1801.
                defimback_back.setBounds(Gdx.graphics.getWidth() - (Gdx.graphics.getWidth() / 40f) - iconsize,
                        getDataController().icon_y, iconsize, iconsize);
            }

            defimsound.setBounds(offs, getDataController().icon_y, iconsize, iconsize);

            // The forbidden overlay shares the sound icon's bounds and is tinted red. It shows
            // only while sound is off.
            defimforbidden_sound.setBounds(offs, getDataController().icon_y, iconsize, iconsize);

            // This relies on defimsound's bounds being set first, since music sits one width/40
            // gap to the right of it.
            defimmusic.setBounds(defimsound.getRight() + Gdx.graphics.getWidth() / 40f,
                    getDataController().icon_y, iconsize, iconsize);

            defimforbidden_music.setBounds(defimsound.getRight() + Gdx.graphics.getWidth() / 40f,
                    getDataController().icon_y, iconsize, iconsize);

            defimforbidden_music.setColor(Color.RED);

            defimforbidden_sound.setColor(Color.RED);

            defimforbidden_sound.setVisible(!getDataController().isSoundOn());
            defimforbidden_music.setVisible(!getDataController().isMusicOn());

            // Reinicie os ranks no stage
            getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(stage);

            // reset de todas as posições
            ResetAllPos();

            // Atualize a nuvem em algumas ocasiões, outras não
            if (getAgroupType() != GroupType.gtNoMoreFriedchickenCloseNotTopFriedchicken
                    && getAgroupType() != GroupType.gtNoMoreFriedchickenBackNoTopFriedchicken) {
                // The friedchicken text is not refreshed for the two group types without a top
                // friedchicken.
                refreshImfriedchickenText(true);
            }
        }

        // Conforme o tipo de tela, coloque nos lugares corretos todos os
        // objetos dessa tela
        switch (screentype) {
            case Endgame:
                reinitPos_endgame();
                break;

            case Brief:
                reinitPos_brief();
                break;

            case BuyFriedChicken:
                reinitPos_buyfriedchicken();
                break;

            case NewresearchCompleted:
                reinitPos_newresearch();
                break;

            // All GameInfo subpages share one layout routine.
            case GameInfo_TechTree:
            case GameInfo_FriedChickenSystem:
                
            case GameInfo_BuildingHelp:                
            case GameInfo_BrutalRounds:                
            case GameInfo_Towers:                
            case GameInfo_UIElements:
                
            	reInitPos_ginfo_all(0);
                break;
            case Research:
                reinitPos_Research();
            	break;
            case ResearchLab:
                reinitPos_ResearchLab();
                break;

            case BrutalRoundStart:
                reInitPos_BrutalRoundStart();
                break;

            case Story:
                // The story is initialised at the current step before it is laid out.
                init_story(StoryController.STORYFORWARDDIRECTION.CURRENT);
                reinitPos_story();
                break;

            case BonusReinforments:
                reinitPos_BonusReinforments();
                break;

            case GameMenu:
                reinitPos_gamemenu();
                break;

            case Debug:
                reinitPos_debug();
                break;

            case Upgrades:
                reinitPos_Upgrade();
                break;

            case Heroe:
                reinitPos_Heroe();
                break;

            case GameInfo:
                reinitPos_GameInfo();
                break;

            case GameInfo_Credits:
                reinitPos_credits();
                break;

            case Options:
                reinitPos_Options();
                break;

            // Other screen types get only the common icon layout.
            default:
                break;
        }

        // Ok, agora vamos colocar os dois helpers em cima de tudo, para exibição
        if (helphand.getActor1(stage_front) != null) {
            // This runs after every per-screen layout, so the helper actors end up above
            // everything placed there.
            helphand.getActor1(stage_front).toFront();
        }

        if (helphand.getActor2(stage_front) != null) {
            helphand.getActor2(stage_front).toFront();
        }

        // Reached only when the full layout completed.
        inited_reinitpos = true;
    }




	/** Moves every widget far off screen, once all of them have been created. */
	private void  ResetAllPos() {
		// Without a help hand nothing is reset at all. When it exists it is moved back first, even
		// if the widget checks below end the method early.
		if(helphand==null) return;
		helphand.ResetPos();
		// Any null widget here means the screens are not fully built yet, so the method returns
		// quietly and nothing else is moved. A field moved below without its own null guard
		// belongs in this check or the one after the array loop; otherwise a partly built screen
		// throws before the remaining widgets are moved.
		if(	defimsound == null ||
			defimback_back == null ||
			defimfriedchicken == null ||
			deflaremainingfriedchicken == null ||
			skin == null ||
			defbuttonMoreFriedchicken == null ||
			defcancel_style == null ||
			defmorefriedchicken_style == null ||
			defimmusic == null ||
			defimforbidden_music == null ||
			defimforbidden_sound == null ||

			hsBuyButton == null ||
			hsLevelupgradeButton == null ||
			hslabeltitle == null ||
			hsscrollTable == null ||
			hsscrollPane == null ||

			upgdroneWeaponButtons == null ||
			upgdroneWeaponButtonGroup == null ||
			upgDoneButton == null ||
			upgBuyButton == null ||
			upgBuyAllButton == null ||
			upgSellButton == null ||
			upgSellAllButton == null ||
			upglabeldroneweapon == null ||
			upgscrollPane == null ||
			upgscrollTable == null ||

			giahelpImage == null ||
			gialabelPages == null ||
			gialabelDesc == null ||
			gialabelPagesContanier == null ||
			gialabelDescContanier == null ||

			brhelpimage == null ||
			brlabelDescContanier == null ||
			brContinueButton == null ||

			gibuttonBuildingHelp == null ||
			gibuttonSpecialTowers == null ||
			gibuttonTowersMedal == null ||
			gibuttonCredits == null ||
			gibuttonBrutalRound == null ||
			gibuttonFriedchickenSystem == null ||
			gibuttonUiElements == null ||
			gibicon_BuildingHelp == null ||
			gibicon_SpecialTowers == null ||
			gibicon_TowersMedal == null ||
			gibicon_BrutalRound == null ||
			gibicon_FriedchickenSystem == null ||
			gibicon_UiElements == null ||
			gibicon_Credits == null ||

			rlbuttonUpgrades == null ||
			rlbuttonHeroes == null ||
			rlbuttonResearch == null ||
			rlbicon_upgrade == null ||
			rlbicon_heroes == null ||
			rlbicon_research == null ||
			rlallupg == null ||

			bsallupg == null ||
			bsbuttonUpgrades == null ||
			bsbuttonResearch == null ||
			bsbuttonHeroes == null ||
			bsbuttonStart == null ||
			bsimgalaxy == null ||
			bsbriefText == null ||
			bsgalaxyText == null ||
			bssectorText == null ||
			bsheroeLabel == null ||
			bsnegativeTexts == null ||
			bsnegativeTextIcons == null ||
			bsraceTexts == null ||
			bsraceTextIcons == null ||

			rsresearchImage == null ||
			rsprogress1 == null ||
			rsprogress2 == null ||
			rslabel_prev == null ||
			rslabel_curr == null ||
			rslabel_next == null ||

			ssbuttonContinue == null ||
			ssbriefimage == null ||
			ssbriefimage_2 == null ||
			ssbriefpersonsprite == null ||
			sslabel_desc == null ||
			sslabel_title == null ||
			ssscrollPane == null ||
			ssLabelContainerTitle == null ||

			nrscrollPane == null ||
			nrLabelContainerTitle == null ||
			nrtitleLogo == null ||
			nrdescImage == null ||
			nrtitleDesc == null ||
			nrdescLabel == null ||
			nrokButton == null ||

			bfcbuttons == null ||
			bfcimlogo == null ||
			bfcbuttons_reclaim == null){
				return;
		}
		else{

			// The array itself can be non-null while some of its slots are still empty. A single
			// empty slot stops the whole reset in the same way as a null field.
			boolean er=false;

			for(int i=0;i<bfcbuttons.length;i++)
				if(bfcbuttons[i] == null){er=true;break;}

			if(er) return;

			// This second group is checked only after the purchase buttons are known to be
			// complete, so the method still returns before any widget moves.
			if(		brbuttonContinue == null ||
					brtitle_image == null ||
					brlabel_title == null ||
					brLabelContainerTitle == null ||
					brimages_desc_l1 == null ||
					brimages_desc_l2 == null ||
					brLabelContainerDesc == null ||

					osbicon_ingamehelp == null ||
					osbicon_reset == null ||
					oslmusic == null ||
					ossmusic == null ||
					oslsound == null ||
					osssound == null ||
					ossetingamehelpButton == null ||
					ostick_style == null ||
					oscancel_style == null ||
					osresetProgressButton_l1 == null ||
					osresetProgressButton_l2 == null ||

					estitleText == null ||
					estitleDesc == null ||
					estext1 == null ||
					estext2 == null ||
					estext3 == null ||
					estext4 == null ||
					esbuttonStart == null ||
					esicon_research_low == null ||
					esicon_research_med == null ||
					esicon_research_high == null ||
					esicon_research_done == null ||

					gsbuttonCampaign == null ||
					gsbuttonGameInfo == null ||
					gsbuttonRateApp == null ||
					osbuttonPatreon == null ||
					osbuttonInstagram == null ||
					gsbuttonOptions == null ||
					gsbuttonResearchLab == null ||
					gsbicon_Options == null ||
					gsbicon_play == null ||
					gsbicon_researchlab == null ||
					gsallupg == null ||
					gsbicon_gameinfo == null ||
					gsimlogo == null ||

					crLabels == null ||
					crscrollTable == null ||
					crscrollPane == null ||
					crsureButton == null
			){
				return;
			}
		}
		if(helphand==null) return;


		getDataController().getLocalAdminDatas().getRankcontroller().getLrank();
		// Ranks are reset on the stage only once every widget exists, and before any of them is
		// moved.
		getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(stage);

		// Take the larger screen side and double it, so a 1920x1080 display gives pos = 3840 and
		// widgets land at (-3840, -3840). Any widget up to pos wide or high then still ends left
		// of and below the origin, whatever the orientation.
		float pos = Gdx.graphics.getWidth() > Gdx.graphics.getHeight() ? Gdx.graphics.getWidth() : Gdx.graphics.getHeight();
		pos *= 2;

		defimfriedchicken.setPosition(-pos,-pos);
		deflaremainingfriedchicken.setPosition(-pos,-pos);
		defbuttonMoreFriedchicken.setPosition(-pos,-pos);

		hsBuyButton.setPosition(-pos,-pos);
		hsLevelupgradeButton.setPosition(-pos,-pos);
		hslabeltitle.setPosition(-pos,-pos);
		hsscrollTable.setPosition(-pos,-pos);
		hsscrollPane.setPosition(-pos,-pos);

		// Empty slots in the weapon button array are skipped rather than treated as incomplete,
		// since the checks above test only the array reference.
		for(int i=0;i<upgdroneWeaponButtons.length;i++){if(upgdroneWeaponButtons[i]==null) continue;upgdroneWeaponButtons[i].setPosition(-pos,-pos);}
		// The button group can hold null entries as well; those are skipped and the rest are still
		// moved.
		for(int i=0;i<upgdroneWeaponButtonGroup.getButtons().size;i++){if(upgdroneWeaponButtonGroup.getButtons().get(i)==null) continue;upgdroneWeaponButtonGroup.getButtons().get(i).setPosition(-pos,-pos);}
		upgDoneButton.setPosition(-pos,-pos);
		upgBuyButton.setPosition(-pos,-pos);
		upgBuyAllButton.setPosition(-pos,-pos);
		upgSellButton.setPosition(-pos,-pos);
		upgSellAllButton.setPosition(-pos,-pos);
		upglabeldroneweapon.setPosition(-pos,-pos);
		upgscrollPane.setPosition(-pos,-pos);
		upgscrollTable.setPosition(-pos,-pos);

		dbgbgalaxyplus.setPosition(-pos,-pos);
		dbgbgalaxyminus.setPosition(-pos,-pos);
		dbglgalaxyNum.setPosition(-pos,-pos);
		dbggalaxyNum.setPosition(-pos,-pos);
		dbglsectorNum.setPosition(-pos,-pos);
		dbgsectorNum.setPosition(-pos,-pos);
		dbglepisodeNum.setPosition(-pos,-pos);
		dbgepisodeNum.setPosition(-pos,-pos);
		dbgllevelNum.setPosition(-pos,-pos);
		dbglevelNum.setPosition(-pos,-pos);
		dbglearnedfriedchickenNum.setPosition(-pos,-pos);
		dbgearnedfriedchickenNum.setPosition(-pos,-pos);
		dbglbuyedFriedchickenNum.setPosition(-pos,-pos);
		dbgbuyedFriedchickenNum.setPosition(-pos,-pos);
		dbglheroelevelNum.setPosition(-pos,-pos);
		dbgheroelevelNum.setPosition(-pos,-pos);
		dbglcurrentlevelNum.setPosition(-pos,-pos);
		dbgSaveButton.setPosition(-pos,-pos);

		giahelpImage.setPosition(-pos,-pos);
		gialabelPages.setPosition(-pos,-pos);
		gialabelDesc.setPosition(-pos,-pos);
		gialabelPagesContanier.setPosition(-pos,-pos);
		gialabelDescContanier.setPosition(-pos,-pos);

		brhelpimage.setPosition(-pos,-pos);
		brlabelDescContanier.setPosition(-pos,-pos);
		brContinueButton.setPosition(-pos,-pos);

		gibuttonBuildingHelp.setPosition(-pos,-pos);
		gibuttonSpecialTowers.setPosition(-pos,-pos);
		gibuttonTowersMedal.setPosition(-pos,-pos);
		gibuttonCredits.setPosition(-pos,-pos);
		gibuttonBrutalRound.setPosition(-pos,-pos);
		gibuttonFriedchickenSystem.setPosition(-pos,-pos);
		gibuttonUiElements.setPosition(-pos,-pos);
		gibicon_BuildingHelp.setPosition(-pos,-pos);
		gibicon_SpecialTowers.setPosition(-pos,-pos);
		gibicon_TowersMedal.setPosition(-pos,-pos);
		gibicon_BrutalRound.setPosition(-pos,-pos);
		gibicon_FriedchickenSystem.setPosition(-pos,-pos);
		gibicon_UiElements.setPosition(-pos,-pos);
		gibicon_Credits.setPosition(-pos,-pos);

		rlbuttonUpgrades.setPosition(-pos,-pos);
		rlbuttonHeroes.setPosition(-pos,-pos);
		rlbuttonResearch.setPosition(-pos,-pos);
		rlbicon_upgrade.setPosition(-pos,-pos);
		rlbicon_heroes.setPosition(-pos,-pos);
		rlbicon_research.setPosition(-pos,-pos);
		rlallupg.setPosition(-pos,-pos);

		bsallupg.setPosition(-pos,-pos);
		bsbuttonUpgrades.setPosition(-pos,-pos);
		bsbuttonResearch.setPosition(-pos,-pos);
		bsbuttonHeroes.setPosition(-pos,-pos);
		bsbuttonStart.setPosition(-pos,-pos);
		bsimgalaxy.setPosition(-pos,-pos);
		bsbriefText.setPosition(-pos,-pos);
		bsgalaxyText.setPosition(-pos,-pos);
		bssectorText.setPosition(-pos,-pos);
		// This image is optional: it is missing from the checks above and is moved only when it
		// exists.
		if(bsheroeImage!=null) bsheroeImage.setPosition(-pos,-pos);
		bsheroeLabel.setPosition(-pos,-pos);
		// These lists may be empty, which moves nothing. Every element they hold has to be
		// non-null, because each one is dereferenced without a check.
		for(int i=0;i<bsnegativeTexts.size();i++) bsnegativeTexts.get(i).setPosition(-pos,-pos);
		for(int i=0;i<bsnegativeTextIcons.size();i++) bsnegativeTextIcons.get(i).setPosition(-pos,-pos);
		for(int i=0;i<bsraceTexts.size();i++) bsraceTexts.get(i).setPosition(-pos,-pos);
		for(int i=0;i<bsraceTextIcons.size();i++) bsraceTextIcons.get(i).setPosition(-pos,-pos);

		rsresearchImage.setPosition(-pos,-pos);
		rsprogress1.setPosition(-pos,-pos);
		rsprogress2.setPosition(-pos,-pos);
		rslabel_prev.setPosition(-pos,-pos);
		rslabel_curr.setPosition(-pos,-pos);
		rslabel_next.setPosition(-pos,-pos);

		ssbuttonContinue.setPosition(-pos,-pos);
		ssbriefimage.setPosition(-pos,-pos);
		ssbriefimage_2.setPosition(-pos,-pos);
		ssbriefpersonsprite.setPosition(-pos,-pos);
		sslabel_desc.setPosition(-pos,-pos);
		sslabel_title.setPosition(-pos,-pos);
		ssscrollPane.setPosition(-pos,-pos);
		ssLabelContainerTitle.setPosition(-pos,-pos);

		nrscrollPane.setPosition(-pos,-pos);
		nrLabelContainerTitle.setPosition(-pos,-pos);
		nrtitleLogo.setPosition(-pos,-pos);
		nrdescImage.setPosition(-pos,-pos);
		nrtitleDesc.setPosition(-pos,-pos);
		nrdescLabel.setPosition(-pos,-pos);
		nrokButton.setPosition(-pos,-pos);

		if(bfcbuttons!=null) for(int i=0;i<bfcbuttons.length;i++) if (bfcbuttons[i] != null) bfcbuttons[i].setPosition(-pos, -pos);
		bfcimlogo.setPosition(-pos,-pos);
		bfcbuttons_reclaim.setPosition(-pos,-pos);

		brbuttonContinue.setPosition(-pos,-pos);
		brtitle_image.setPosition(-pos,-pos);
		brlabel_title.setPosition(-pos,-pos);
		brLabelContainerTitle.setPosition(-pos,-pos);

		// These lists follow the same rule: empty is fine, a null element is not.
		for(int i=0;i<brimages_desc_l1.size();i++) brimages_desc_l1.get(i).setPosition(-pos,-pos);
		for(int i=0;i<brimages_desc_l2.size();i++) brimages_desc_l2.get(i).setPosition(-pos,-pos);
		for(int i=0;i<brLabelContainerDesc.size();i++) brLabelContainerDesc.get(i).setPosition(-pos,-pos);

		osbicon_ingamehelp.setPosition(-pos,-pos);
		osbicon_reset.setPosition(-pos,-pos);
		oslmusic.setPosition(-pos,-pos);
		ossmusic.setPosition(-pos,-pos);
		oslsound.setPosition(-pos,-pos);
		osssound.setPosition(-pos,-pos);
		ossetingamehelpButton.setPosition(-pos,-pos);
		osresetProgressButton_l2.setPosition(-pos,-pos);
		osresetProgressButton_l1.setPosition(-pos,-pos);

		estitleText.setPosition(-pos,-pos);
		estitleDesc.setPosition(-pos,-pos);
		estext1.setPosition(-pos,-pos);
		estext2.setPosition(-pos,-pos);
		estext3.setPosition(-pos,-pos);
		estext4.setPosition(-pos,-pos);
		esbuttonStart.setPosition(-pos,-pos);
		esicon_research_low.setPosition(-pos,-pos);
		esicon_research_med.setPosition(-pos,-pos);
		esicon_research_high.setPosition(-pos,-pos);
		esicon_research_done.setPosition(-pos,-pos);

		gsbuttonCampaign.setPosition(-pos,-pos);
		// The continue button and its icon below are optional; the checks above leave them out, so
		// each is guarded here.
		if(gsbuttonCampaignContinue!=null) gsbuttonCampaignContinue.setPosition(-pos,-pos);
		gsbuttonGameInfo.setPosition(-pos,-pos);
		gsbuttonRateApp.setPosition(-pos,-pos);
		osbuttonPatreon.setPosition(-pos,-pos);
		osbuttonInstagram.setPosition(-pos,-pos);
		gsbuttonOptions.setPosition(-pos,-pos);
		gsbuttonResearchLab.setPosition(-pos,-pos);

		gsbicon_Options.setPosition(-pos,-pos);
		gsbicon_play.setPosition(-pos,-pos);
		if(gsbicon_playcontinue!=null) gsbicon_playcontinue.setPosition(-pos,-pos);
		gsbicon_researchlab.setPosition(-pos,-pos);
		gsallupg.setPosition(-pos,-pos);
		gsbicon_gameinfo.setPosition(-pos,-pos);
		gsimlogo.setPosition(-pos,-pos);

		// Every slot of the label array has to be filled, since the checks above cover only the
		// array reference.
		for(int i=0;i<crLabels.length;i++) crLabels[i].setPosition(-pos,-pos);
		crscrollTable.setPosition(-pos,-pos);
		crscrollPane.setPosition(-pos,-pos);
		crsureButton.setPosition(-pos,-pos);
	}



	private float getPadding_load_delete() {
		// Works out to 0.8 font heights, e.g. 16 for a 20 px font.
		return 8f * getResourceController().getFontHeight(getResourceController().menufont) * 0.6f / 6f;
	}

	private float getHeroeSubtableFriedChickenSize() {
		return (1.5f * getResourceController().getFontHeight(getResourceController().menufont));
	}

	private float getupgradeSubtableFriedChickenSize() {
		return 1.5f * getResourceController().getFontHeight(getResourceController().menufont);
	}

	private float getUpgradeSubtablePadSize() {
		// A 48th of the shorter screen side in integer division, e.g. 22 for a 1080x1920 screen.
		return Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getWidth() / 48 : Gdx.graphics.getHeight() / 48;
	}

	private float getHeroeSubtablePadSize() {
		return Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getWidth() / 48 : Gdx.graphics.getHeight() / 48;
	}

	private float getHeroePicSize() {
		return getImfriedchickengetY() / 15f;
	}

	private float getHeroeSubTableWidth() {
		// The wider of the longest sample line and the hero picture.
		float widest_word = getResourceController().getWidth(getResourceController().mainskin.getFont("menufont"), "Weapon: GATLINGGUN");

		if (getHeroePicSize() > widest_word) {
			widest_word = getHeroePicSize();
		}

		return widest_word;
	}

	private float getUpgradePicSize() {
		// Portrait uses 2/15 of the reference height, landscape 1/10.
		float size = Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? getImfriedchickengetY() / 15f * 2f
				: getImfriedchickengetY() / 15f * 1.5f;
		return size;
	}

	private float getUpgradeSubTableWidth() {
		float widest_word = getResourceController().getWidth(getResourceController().mainskin.getFont("menufont"),
				"Decrease towers price");

		if (getUpgradePicSize() > widest_word) {
			widest_word = getUpgradePicSize();
		}

		return widest_word;
	}

	private void reinitPos_Research() {
		// Layout may run before the research widgets exist; it does nothing until all six are set.
		if (rsresearchImage == null || rsprogress1 == null || rsprogress2 == null || rslabel_prev == null || rslabel_curr == null
				|| rslabel_next == null) {
			return;
		}
		// Below 35% low, below 70% medium, exactly 100 done, and 70 to 99 high.
		if (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 35) {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_low)));
		} else if (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 70) {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_med)));
		} else if (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100) {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_done)));
		} else {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_high)));
		}

		rsresearchImage.pack();
		final float imheightscale = 5f;
		float imscaledheight = imheightscale * getResourceController().getFontHeight(getResourceController().menufont); // Scale image:
																																// imheightscale
																																// lines
																																// in size
		float imscaledwidth = imscaledheight * (rsresearchImage.getWidth() / rsresearchImage.getHeight());

		// Bar length is 90% of the screen width minus the image, e.g. 1000 px wide with a 100 px
		// image gives 800.
		float maxtextwidth = (float) ((float) Gdx.graphics.getWidth() / 10f * 9f - imscaledwidth);

		rslabel_prev.setText(
				"Previous research: \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getPrevStatusText() + " (100%)");
		rslabel_prev.setWrap(true);
		rslabel_prev.pack();
		rslabel_prev.setPosition(imscaledwidth + Gdx.graphics.getWidth() / 40f,
				(float) ((float) (getImfriedchickengetY()) / 4) * 3);

		rslabel_next.setText("Next research: \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getNextStatusText()
				+ " (0%)");
		rslabel_prev.setWrap(true);
		rslabel_next.pack();
		rslabel_next.setPosition(imscaledwidth + Gdx.graphics.getWidth() / 40f, (float) ((float) (getImfriedchickengetY()) / 4));

		rslabel_curr.setText("Current research: \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusText()
				+ " (" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() + "%)");
		rslabel_prev.setWrap(true);
		rslabel_curr.pack();
		rslabel_curr.setPosition(imscaledwidth + Gdx.graphics.getWidth() / 40f, (float) ((float) (getImfriedchickengetY()) / 2));

		rsresearchImage.setBounds(Gdx.graphics.getWidth() / 80f, rslabel_curr.getY()
				- (float) (1.7f) * ((float) getResourceController().getFontHeight(getResourceController().menufont)), imscaledwidth, imscaledheight);

		rsprogress1.setColor(Color.GREEN);
		float progression_value = ((float) getDataController().getLocalAdminDatas().getResearchController().getResearchStatus()
				.getStatusPercent()) / 100f;
		// Green bar width is maxtextwidth times the progress fraction and the gray bar starts
		// where it ends, so together they always span maxtextwidth. For example at 40% over 800
		// px: 320 green, 480 gray.
		rsprogress1.setBounds(imscaledwidth + Gdx.graphics.getWidth() / 40f, rslabel_curr.getY() - ((float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont))),
				maxtextwidth * progression_value, (float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont)));

		rsprogress2.setColor(Color.GRAY);
		rsprogress2.setBounds(imscaledwidth + Gdx.graphics.getWidth() / 40f + maxtextwidth * progression_value,
				rslabel_curr.getY() - ((float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont))),
				maxtextwidth * (1f - progression_value), (float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont)));
	}

	private void reinitPos_Options() {
		// Cleared on each options layout pass.
		secretindicator_index = 0;

		// Icon size is 1.8 font heights.
		float imsize = 3f * ((float) getResourceController().getFontHeight(getResourceController().menufont)) / (float) 10 * 6f;
		// Returns without layout until every options widget exists; the slider sync below also
		// waits for them.
		if (ossetingamehelpButton == null || ossmusic == null || gsimlogo == null || oslmusic == null || oslsound == null || osssound == null
				|| osbuttonPatreon == null || osbuttonInstagram == null || osresetProgressButton_l1 == null || osresetProgressButton_l2 == null
				|| osbicon_ingamehelp == null || osbicon_reset == null) {
			return;
		}
		if (osssound.getValue() != getDataController().getSoundvolume()) {
			osssound.setValue(getDataController().getSoundvolume());
		}
		if (ossmusic.getValue() != getDataController().getMusicvolume()) {
			ossmusic.setValue(getDataController().getMusicvolume());
		}
		float maxdiff = (3f * ((float) getResourceController().getFontHeight(getResourceController().menufont)));
		// Portrait spaces rows by 0.75 of a row height, landscape by 0.25 to fit the shorter
		// screen.
		float diff = 0.75f * maxdiff;
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			diff = 0.25f * maxdiff;
		}

		// A 40th of the shorter side, truncated by integer division.
		float margin = Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getWidth() / 40 : Gdx.graphics.getHeight() / 40;

		float available_width = Gdx.graphics.getWidth() - 2 * margin;
		available_width = (int) available_width;
		// Buttons are sized from a 1944-unit-wide layout; for example a 1080x1920 screen gives
		// margin 27, available width 1026, scale about 0.528, a 298-wide Patreon button and a
		// height of 88 after truncation.
		float wscale = available_width / 1944f;

		float osbtn_h, osbtn_i_w, osbtn_p_w;

		osbtn_i_w = wscale * 168f;
		osbtn_p_w = wscale * 564f;
		// Button height keeps the 168:564 aspect ratio
		osbtn_h = osbtn_p_w * 0.29787233f;
		int osbtn_h2 = (int) osbtn_h;

		// Clamp the button height to the help hand square and rederive both widths so the 564:168
		// proportions hold.
		if (osbtn_h2 > helphand.getSquareDim()) {
			osbtn_h2 = (int) helphand.getSquareDim();
			osbtn_p_w = (int) (osbtn_h2 / 0.29787233f);
			osbtn_i_w = osbtn_p_w / 564f * 168f;
		}

		int osbtn_i_p_x = (int) (Gdx.graphics.getWidth() - margin - osbtn_i_w);

		osbuttonPatreon.setWidth(osbtn_p_w);
		osbuttonPatreon.setHeight(osbtn_h2);
		osbuttonInstagram.setWidth(osbtn_i_w);
		osbuttonInstagram.setHeight(osbtn_h2);
		osbuttonPatreon.setPosition((int) margin, (int) margin);
		osbuttonInstagram.setPosition(osbtn_i_p_x, (int) margin);

		float _logo_height = getLogo_height();
		float _logo_width = getLogo_width();

		// Half of the vertical slack between the logo and the stacked sliders, buttons and bottom
		// row, used above the sound slider.
		float gap = (getLogogetY() - (4 * maxdiff + 3 * diff - oslsound.getHeight() + (int) margin + osbtn_h2)) / 2f;
		gsimlogo.setBounds(Gdx.graphics.getWidth() / 2f - _logo_width / 2f, (float) (getLogogetY()), _logo_width, _logo_height);

		if (getDataController().getLocalAdminDatas().getInteractive_help_isenabled()) {
			ossetingamehelpButton.setText("Disable in-game help");
		} else {
			ossetingamehelpButton.setText("Enable in-game help");
		}

		float maxsliderwidth = 3 * (Gdx.graphics.getWidth() / 5);

		osssound.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
				gsimlogo.getY() - maxdiff - gap, maxsliderwidth, (float) maxdiff);

		oslsound.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2), (float) (gsimlogo.getY() - maxdiff - gap - (osssound.getHeight())),
				maxsliderwidth, (float) maxdiff);

		ossmusic.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2), osssound.getY() - maxdiff - diff,
				maxsliderwidth, (float) maxdiff);

		oslmusic.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2), osssound.getY() - maxdiff - diff - (ossmusic.getHeight()),
				maxsliderwidth, (float) maxdiff);

		updateSoundMusicLabels();

		ossetingamehelpButton.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
				(float) (osssound.getY() - maxdiff * 2 - diff * 2), maxsliderwidth, (float) (maxdiff));

		if (resetStatus == RESETSTATUS.NORMAL) {
			// The hidden button is moved beyond the largest screen extent in both axes, hidden,
			// disabled and made untouchable so it cannot catch taps meant for the button shown in
			// its place.
			osresetProgressButton_l2.setPosition(-500 - bigestdim, -500 - bigestdim);
			osresetProgressButton_l2.setVisible(false);
			osresetProgressButton_l2.setDisabled(true);
			osresetProgressButton_l2.setTouchable(Touchable.disabled);

			osresetProgressButton_l1.setDisabled(false);
			osresetProgressButton_l1.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
					(float) (osssound.getY() - maxdiff * 3 - diff * 3), maxsliderwidth, (float) (maxdiff));
			osresetProgressButton_l1.setVisible(true);

		} else {

			// In DELETEQUESTION the confirmation button takes the first button's slot, so
			// resetting progress always needs two taps.
			osresetProgressButton_l2.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
					(float) (osssound.getY() - maxdiff * 3 - diff * 3), maxsliderwidth, (float) (maxdiff));
			osresetProgressButton_l2.setVisible(true);
			osresetProgressButton_l2.setDisabled(false);
			osresetProgressButton_l2.setTouchable(Touchable.childrenOnly);

			osresetProgressButton_l1.setPosition(-500 - bigestdim, -500 - bigestdim);
			osresetProgressButton_l1.setVisible(false);
			osresetProgressButton_l1.setDisabled(true);
		}

		osbicon_ingamehelp.setColor(Color.WHITE);
		osbicon_ingamehelp.setBounds(
				Gdx.graphics.getWidth() / 60f + (ossetingamehelpButton.getX()), ossetingamehelpButton.getY()
						+ (ossetingamehelpButton.getHeight() - imsize) / 2, imsize, imsize);
		// This icon follows osresetProgressButton_l1, so in DELETEQUESTION it is placed off screen
		// with that button.
		osbicon_reset.setBounds(Gdx.graphics.getWidth() / 60f + (osresetProgressButton_l1.getX()), osresetProgressButton_l1.getY()
				+ (osresetProgressButton_l1.getHeight() - imsize) / 2, imsize, imsize);
	}

	private void reinitPos_Heroe() {
		if (hsBuyButton == null || this.helphand == null || hsscrollPane == null || hslabeltitle == null || hsLevelupgradeButton == null)
			return;

		Table heroescrollheroestable = null;

		if (hsscrollPane.getActor() instanceof Table) {
			heroescrollheroestable = (Table) hsscrollPane.getActor();
		}

		if (heroescrollheroestable == null)
			return;

		// Cleared on every layout pass before the per-hero refresh calls below.
		help_notenoughmoney_buy_heroe = 0;
		help_notenoughmoney_upgrade_heroe = 0;

		// Set title position
		hslabeltitle.setX(Gdx.graphics.getWidth() / 2 - hslabeltitle.getWidth() / 2);
		float help_textline_height = getResourceController().getFontHeight(getResourceController().menufont) * 3f;
		getHeroePicSize();

		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		selectedAdminHeroeIndex_heroe = getDataController().getLocalAdminDatas().getSelectedHeroeIndex();
		int nextselectedIndex = selectedHeroeIndex_heroe = selectedAdminHeroeIndex_heroe;

		changeHeroeGroupChecked(hsscrollPane, nextselectedIndex); // checkbox tables

		// Margins are set before they are read for the button widths and before the hand is
		// repositioned below.
		helphand.setMargin_x(Gdx.graphics.getWidth() / 40f, stage_front);
		helphand.setMargin_y(Gdx.graphics.getHeight() / 40f, stage_front);

		// Two equal buttons sit right of the help hand square; the width subtracts three gaps of a
		// fortieth of the width, the square and the hand margin.
		float hsbswidth = (Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 40f * 3 - helphand.getSquareDim() - helphand.getMargin_x()) / 2f;

		// Placed one button width plus a fortieth-width gap right of the upgrade button.
		hsBuyButton.setBounds(helphand.getMargin_x() + helphand.getSquareDim() + Gdx.graphics.getWidth() / 20 + hsbswidth, Gdx.graphics.getHeight() / 40,
				hsbswidth, (float) (help_textline_height));
		hsLevelupgradeButton.setBounds(helphand.getMargin_x() + helphand.getSquareDim() + Gdx.graphics.getWidth() / 40f,
				Gdx.graphics.getHeight() / 40, hsbswidth, (float) (help_textline_height));

		hsscrollPane.setWidth(Gdx.graphics.getWidth() / 5 * 4);
		hsscrollPane.setHeight(heroescrollheroestable.getPrefHeight());
		hsscrollPane.setX(Gdx.graphics.getWidth() / 2 - hsscrollPane.getWidth() / 2);

		// Height must be applied before play_height is read.
		hsscrollPane.layout(); // Lay out first, otherwise hsscrollPane.getHeight() may still be 0
		float play_height = hsscrollPane.getHeight();
		// Three equal gaps: below the pane, between pane and title, and above the title.
		float gap = ((getImfriedchickengetY() - (hsLevelupgradeButton.getTop()) - play_height) - hslabeltitle.getHeight()) / 3f;
		hsscrollPane.setY(hsLevelupgradeButton.getTop() + gap);
		hslabeltitle.setY((getImfriedchickengetY() - (hsscrollPane.getTop()) - hslabeltitle.getHeight()) / 2 + (hsscrollPane.getTop()));
		helphand.changeToPos(helphand.getPos(), stage_front);

		setHeroeTableBackground(heroescrollheroestable);

		// The selected index is skipped here so that hero is refreshed exactly once, after all
		// others.
		for (int curindex = 0; curindex < getDataController().getLocalAdminDatas().getHeroesNum(); ++curindex) {
			if (curindex != selectedHeroeIndex_heroe) {
				RefreshDatas_heroe(curindex);
			}
		}

		RefreshDatas_heroe(selectedHeroeIndex_heroe);
		// Set padding and cell size of the image of hsLevelupgradeButton dynamically
		float buttonwidth = hsLevelupgradeButton.getWidth();
		float contella2 = buttonwidth * 0.9f;

		hsLevelupgradeButton.getImage2Cell().width(getResourceController().menufont.getCapHeight());
		hsLevelupgradeButton.getImage2Cell().height(getResourceController().menufont.getCapHeight());
		// Space left in 90% of the button after both texts and two icons of cap-height width; half
		// of it pads the right of the image and half the right of the second label.
		float free_space = (float) (contella2 - (getResourceController().getWidth(getResourceController().menufont, hsLevelupgradeButton.getText())
				+ getResourceController().getWidth(getResourceController().menufont, hsLevelupgradeButton.getText2()) + (2 * getResourceController().menufont.getCapHeight())));

		float allpad = (free_space) / (float) 2;
		// The negated test also turns NaN into 0, and a negative free space means the texts and
		// icons already fill more than 90% of the button, so no padding is added.
		if (!(allpad > 0)) {
			allpad = 0;
		}

		hsLevelupgradeButton.getImageCell().width(getResourceController().menufont.getCapHeight());
		hsLevelupgradeButton.getImageCell().height(getResourceController().menufont.getCapHeight());
		hsLevelupgradeButton.getImageCell().padRight(allpad);
		hsLevelupgradeButton.getLabel2Cell().padRight(allpad);
	}



	/**
	 * Lays out the upgrade screen. It returns early if any upgrade widget or the drone weapon
	 * controller is missing. If a drone weapon button is missing, button states and the label are
	 * still updated, but positioning is skipped.
	 */
	private void reinitPos_Upgrade() {
		if(upgDoneButton == null || upglabeldroneweapon == null || upgSellAllButton == null ||
				upgSellButton == null || upgBuyAllButton == null || upgBuyButton == null ||
				upglabeldroneweapon == null)
			return;
		DroneWeaponTypeController dwtc = getDataController().getDroneWeaponTypeController();
		if(dwtc == null)
			return;
		// set when a drone weapon button is not created yet; the layout is skipped then
		boolean hasNullButton = false;
		updateUpgradeButtonStatuses_Upgrade();
		// The drone weapon type list must have at least as many entries as this array, because
		// index i reads both. The loop stops at the first missing button, so later entries keep
		// their old state.
		for(int i = 0 ; i < upgdroneWeaponButtons.length;i++) {
			if(upgdroneWeaponButtons[i] == null) {
				hasNullButton = true;
				break;
			}
			droneWeaponHelpStatus_Upgrade[i] = 0;
			upgdroneWeaponButtons[i].setDisabled (getDataController().
					getLocalAdminDatas().isDroneWeaponDisabled(((DroneWeaponType) dwtc.getDroneWeaponTypes().get(i)).getBullettype()));
			if(upgdroneWeaponButtons[i].isDisabled())
				upgdroneWeaponButtons[i].setColor(Color.GRAY);
			else
				upgdroneWeaponButtons[i].setColor(Color.WHITE);
			// Only the button matching the stored drone weapon index ends up checked.
			upgdroneWeaponButtons[i].setChecked(i == getDataController().
					getLocalAdminDatas().getDroneWeaponIndex());
		}
		droneweaponLabelUpdate_Upgrade();

		if(hasNullButton)
			return;
		// Every other index is refreshed first, so the selected index is always refreshed last.
		for(int i = 0; i < 9; i++){
			if(i != selectedUpgradeIndex_upgrade)
				RefreshDatas_upgrade(i);

		}
		RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
		float h = (int)(getResourceController().
				getFontHeight(getResourceController().menufont)*3);
		// The button width is h/0.29787233, about 3.36 times its height; h = 30 gives 100. It sits
		// width/20 from the right edge and height/40 from the bottom.
		upgDoneButton.setBounds(Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/20.0f-(int)(h/0.29787233f),
				Gdx.graphics.getHeight()/40.0f, (int)(h/0.29787233f),h);
		if(upgscrollPane == null)
			return;
		// Integer division comes first: width 1001 gives 200*4 = 800.
		upgscrollPane.setWidth(Gdx.graphics.getWidth()/5*4);

		upgscrollPane.setHeight(upgscrollTable.getPrefHeight());
		float margin = (int)(Gdx.graphics.getHeight()/160.0f);

		int buttonSize = getDroneButtonSize_Upgrade(upgdroneWeaponButtons.length);

		float buttonHeight = (int)(getResourceController().
				getFontHeight(getResourceController().menufont)*3);
		// This is the vertical space between the done button and getImfriedchickengetY(), minus
		// the fixed elements, split into four equal gaps.
		float buttonHMargin = (getImfriedchickengetY() - upgDoneButton.getTop() - margin*2 -
				buttonSize - upglabeldroneweapon.getHeight() -
				upgscrollPane.getHeight() - buttonHeight)/4.0f;

		// Four buttons fit across with width/20 outer margins and three width/40 gaps. Width 800
		// gives (800-80-60)/4 = 165.
		float buttonWidth = (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10.0f-
				Gdx.graphics.getWidth()/40.0f*3.0f)/4.0f;

		float headerSpacer = Gdx.graphics.getWidth()/20f;

		// In portrait, Sell All, Sell, Buy and Buy All form one row, in that order from the left.
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			upgSellAllButton.setBounds(Gdx.graphics.getWidth() / 20.0f,
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgSellButton.setBounds(Gdx.graphics.getWidth() / 20.0f +
							(Gdx.graphics.getWidth() / 40.0f + buttonWidth),
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgBuyButton.setBounds(Gdx.graphics.getWidth() / 20.0f +
							(Gdx.graphics.getWidth() / 40.0f + buttonWidth) * 2,
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgBuyAllButton.setBounds(Gdx.graphics.getWidth() / 20.0f +
							(Gdx.graphics.getWidth() / 40.0f + buttonWidth) * 3,
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
		}
		else {
			// In landscape they form a 2x2 grid between the help hand and the done button. The
			// bottom row shares the done button's y, and offS splits the horizontal slack.
			float leftOverFlow = headerSpacer + helphand.getDim();
			float offS = (upgDoneButton.getX() - leftOverFlow - buttonWidth * 2)/2f;
			upgSellButton.setBounds( leftOverFlow, upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgSellAllButton.setBounds(leftOverFlow,
					upgDoneButton.getY(),
					buttonWidth, buttonHeight);

			upgBuyButton.setBounds(leftOverFlow+(offS + buttonWidth),
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgBuyAllButton.setBounds(leftOverFlow+ (offS + buttonWidth),
					upgDoneButton.getY(),
					buttonWidth, buttonHeight);

		}

		
		upglabeldroneweapon.setPosition(upgSellAllButton.getX(), getImfriedchickengetY()-upglabeldroneweapon.getHeight()*1.2f -
				buttonHMargin);
		

		labeldroneweaponPosRefresh_Upgrade();
		// The labels get shorter while the Buy All text is wider than its button in menufont. The
		// Sell All label follows the Buy All measurement, and the last fallback is not measured.
		upgBuyAllButton.setText("++Buy All");
		upgSellAllButton.setText("--Sell All");
		if(upgBuyAllButton.getWidth() < getResourceController().getWidth(
				getResourceController().menufont, upgBuyAllButton.getText().toString() ))
		{
			upgBuyAllButton.setText("Buy All");
			upgSellAllButton.setText("Sell All");
		}
		if(upgBuyAllButton.getWidth() < getResourceController().getWidth(
				getResourceController().menufont, upgBuyAllButton.getText().toString() ))
		{
			upgBuyAllButton.setText("B All");
			upgSellAllButton.setText("S All");
		}
		

		// In landscape the label drops by one button size, and its position refresh runs again so
		// it sees the new y.
		if(Gdx.graphics.getWidth() >= Gdx.graphics.getHeight()) {
			upglabeldroneweapon.setPosition(upglabeldroneweapon.getX(),
					upglabeldroneweapon.getY() - buttonSize);
		}



		if(Gdx.graphics.getWidth() >= Gdx.graphics.getHeight()) {
			labeldroneweaponPosRefresh_Upgrade();
		}
		
		// ind counts only placed buttons, so they pack left to right at a pitch of buttonSize plus
		// margin, below the label.
		int ind = 0;
		for(int i = 0; i < upgdroneWeaponButtons.length; i++) {
			if(upgdroneWeaponButtons[i] == null)
				continue;
			upgdroneWeaponButtons[i].setWidth(buttonSize);
			upgdroneWeaponButtons[i].setHeight(buttonSize);
			upgdroneWeaponButtons[i].setX(upglabeldroneweapon.getX() + ind * margin + ind * buttonSize);
			upgdroneWeaponButtons[i].setY(upglabeldroneweapon.getY()-buttonSize-margin*2.0f);
			ind ++;

		}
		

		upgscrollPane.setX(Gdx.graphics.getWidth()/2 - upgscrollPane.getWidth()/2.0f);
		

		upgscrollPane.setY(Gdx.graphics.getWidth()/2 - upgscrollPane.getWidth()/2.0f);
		
		// The scroll pane sits one gap above the Buy button row.
		upgscrollPane.setY(upgBuyButton.getTop() + buttonHMargin);
		
		upgscrollPane.layout();
		upgscrollPane.getHeight();
		



		// The help hand's x margin is width/20 in portrait and width/40 in landscape. changeToPos
		// reapplies its current position with the new margins.
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			helphand.setMargin_x( Gdx.graphics.getWidth()/20, stage_front);
		}
		else {
			helphand.setMargin_x( Gdx.graphics.getWidth()/40, stage_front);

		}
		helphand.setMargin_y( Gdx.graphics.getHeight()/(float)(40.0f), stage_front);

		helphand.changeToPos (helphand.getPos(), stage_front);

	}


	/**
	 * Centres the logo and three equal-sized buttons in a column. It returns if any widget is
	 * missing.
	 */
	private void reinitPos_ResearchLab() {
		if (rlbuttonUpgrades == null ||
				rlallupg == null ||
				gsimlogo == null ||
				rlbuttonHeroes == null ||
				rlbuttonResearch == null||
				rlbicon_upgrade == null||
				helphand == null ||
				rlbicon_heroes == null ||
				rlbicon_research == null) {

			return;
		}

		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			helphand.setMargin_x(Gdx.graphics.getWidth()/(int)(40), stage_front);
			helphand.setMargin_y( Gdx.graphics.getHeight()/(float)(40.0f), stage_front);
		}
		else {
			helphand.setMargin_x(Gdx.graphics.getHeight() / (int)40.0f, stage_front);
			helphand.setMargin_y( Gdx.graphics.getHeight()/(float)(40.0f), stage_front);
		}
		rlbuttonUpgrades.pack();
		// The buttons take three fifths of the screen width, using integer division.
		rlbuttonUpgrades.setWidth( Gdx.graphics.getWidth()/5*3);
		float buttonHeight = getResourceController()
				.getFontHeight(getResourceController().menufont)
				*3;
		// The gap equals one button height in portrait and 0.75 of it in landscape.
		float buttonHMargin = buttonHeight*1.f;
		if(Gdx.graphics.getHeight() < Gdx.graphics.getWidth()){
			buttonHMargin  = buttonHeight*0.75f;

		}
		rlbuttonUpgrades.setHeight( buttonHeight);
		rlbuttonHeroes.setWidth(rlbuttonUpgrades.getWidth());
		rlbuttonResearch.setWidth(rlbuttonUpgrades.getWidth());
		rlbuttonHeroes.setHeight(rlbuttonUpgrades.getHeight());
		rlbuttonResearch.setHeight(rlbuttonUpgrades.getHeight());
		float BUTTONOFFSET = (rlbuttonUpgrades.getWidth()/(float)(2));
		float effIMHeight = getLogo_height();
		float effIMWidth = getLogo_width();
		// This is half the space left below the logo after three buttons and two gaps, so the
		// column is centred. With logo y 1000, height 100 and gap 100, it gives (1000-500)/2 =
		// 250.
		float effHMID = (getLogogetY() - (buttonHeight* 3 + buttonHMargin*2.0f))/2.0f;
		gsimlogo.setBounds(Gdx.graphics.getWidth()/(float)(2) - effIMWidth/2.0f,
				getLogogetY(),
				effIMWidth,
				effIMHeight);
		
		rlbuttonUpgrades.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY()-rlbuttonUpgrades.getHeight() - effHMID
				);
		rlbuttonHeroes.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				rlbuttonUpgrades.getY()- buttonHeight - buttonHMargin
				);
		rlbuttonResearch.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				rlbuttonUpgrades.getY() -
						buttonHeight*2-
						buttonHMargin*2);





		// The badge shows the upgrade count and is hidden when the count is zero or less.
		rlallupg.setVisible(true);
		rlallupg.setText(""+(getDataController()
				.getLocalAdminDatas().getUpgradesNum()));
		if( getDataController()
				.getLocalAdminDatas().getUpgradesNum() <= 0)
			rlallupg.setVisible(false);
		rlallupg.getStyle().background = getSkin().newDrawable("white", Color.YELLOW);

		// Icons are 60% of the button height. Offsetting them by a fifth centres them vertically,
		// since (1-0.6)/2 = 0.2.
		float weaponButtonSize = ((float)(rlbuttonUpgrades.getHeight()/10.f)*6);
		rlbicon_heroes.setBounds(Gdx.graphics.getWidth() / 60.0f + rlbuttonHeroes.getX(),
				rlbuttonHeroes.getY() + rlbuttonHeroes.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		rlbicon_research.setBounds(Gdx.graphics.getWidth() / 60.0f + rlbuttonResearch.getX(),
				rlbuttonResearch.getY() + rlbuttonResearch.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		rlbicon_upgrade.setBounds(Gdx.graphics.getWidth() / 60.0f + rlbuttonUpgrades.getX(),
				rlbuttonUpgrades.getY()
						+ rlbuttonUpgrades.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);

		// The badge is bottom-aligned inside the right end of the Upgrades button, inset by
		// width/60.
		rlallupg.setBounds(rlbuttonUpgrades.getRight() - rlallupg.getWidth() -
						Gdx.graphics.getWidth() / 60.0f,
						rlbuttonUpgrades.getY(),
				rlallupg.getWidth(), rlallupg.getHeight());







		// A hero recommendation takes priority over an upgrade recommendation.
		if(getDataController().getLocalAdminDatas().
				isHeroBuyRecommended()) {
			helphand.setDest (rlbuttonHeroes, stage_front);
		} else if(getDataController().getLocalAdminDatas().
				isUpgradeRecommended()) {
			helphand.setDest (rlbuttonUpgrades, stage_front);
		} else {
			helphand.changePosFalse ( stage_front);
		}
		helphand.changeToPos (helphand.getPos(), stage_front);
	}


	/**
	 * Stacks seven buttons under the logo. From the top they are UI elements, building help, fried
	 * chicken system, towers medal, special towers, brutal round and credits.
	 */
	private void reinitPos_GameInfo() {
		if(gsimlogo == null ||
				gibuttonFriedchickenSystem == null ||
				gibuttonBrutalRound == null ||
				gibuttonBuildingHelp == null ||
				gibuttonSpecialTowers == null ||
				gibuttonTowersMedal == null ||
				gibuttonUiElements == null ||
				gibuttonCredits == null ||
				gibicon_FriedchickenSystem == null ||
				gibicon_BrutalRound == null ||
				gibicon_BuildingHelp == null ||
				gibicon_SpecialTowers == null ||
				gibicon_TowersMedal == null ||
				gibicon_UiElements == null ||
				gibicon_Credits == null)
			return;

		float buttonHeight =  getResourceController()
				.getFontHeight(getResourceController().menufont)
				*3;

		// pack() runs first, then the size is overridden. All other buttons copy this width and
		// height.
		gibuttonFriedchickenSystem.pack();
		gibuttonFriedchickenSystem.setWidth( Gdx.graphics.getWidth()/5*3);
		gibuttonFriedchickenSystem.setHeight( buttonHeight);
		gibuttonCredits.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonCredits.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonBrutalRound.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonBrutalRound.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonBuildingHelp.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonBuildingHelp.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonSpecialTowers.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonSpecialTowers.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonTowersMedal.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonTowersMedal.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonUiElements.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonUiElements.setHeight(gibuttonFriedchickenSystem.getHeight());

		float BUTTONOFFSET = (gibuttonFriedchickenSystem.getWidth()/(float)(2));

		float effIMHeight = getLogo_height();
		float effIMWidth = getLogo_width();
		// gap between buttons as a fraction of the button height
		float buttonHMargin = 0.1f;
		float buttonCount = 7;
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			buttonHMargin = 0.4f;
		}
		// The gap is cut to a third when the stack would leave less than height/40 below it. With
		// height 60 and gap 0.4, the stack is 60*1.4*7 - 0.4*60 = 564.
		if(getLogogetY() -
				(buttonHeight*(1.f+buttonHMargin)*buttonCount -buttonHMargin*(buttonHeight))
				< Gdx.graphics.getHeight()/40.0f ) {
			buttonHMargin /= 3.0f;
		}
		float rowHeight = (1.f+buttonHMargin)*buttonHeight;
		// Subtracting one gap removes the trailing gap below the last button; the result is halved
		// to centre the stack.
		float effHMID = (getLogogetY() -
				(buttonCount*rowHeight -buttonHMargin*(buttonHeight))
				)/2.0f;
		gsimlogo.setBounds(Gdx.graphics.getWidth()/(float)(2) - effIMWidth/2.0f,
				getLogogetY(),
				effIMWidth,
				effIMHeight);
		
		gibuttonUiElements.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY()
						-	gibuttonFriedchickenSystem.getHeight() -effHMID );
		gibuttonBuildingHelp.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - 1.f*rowHeight
				);
		gibuttonFriedchickenSystem.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - rowHeight*2.f
				);
		gibuttonTowersMedal.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - 3.f*rowHeight
				);
		gibuttonSpecialTowers.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - 4.f*rowHeight
				);
		gibuttonBrutalRound.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - rowHeight*5.f
				);
		gibuttonCredits.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - rowHeight*6.f
				);

		float weaponButtonSize = ((float)(gibuttonFriedchickenSystem.getHeight()/10.f)*6);
		gibicon_Credits.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonCredits.getX(),
				gibuttonCredits.getY() + gibuttonCredits.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_FriedchickenSystem.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonFriedchickenSystem.getX(),
				gibuttonFriedchickenSystem.getY() + gibuttonFriedchickenSystem.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_BrutalRound.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonBrutalRound.getX(),
				gibuttonBrutalRound.getY() + gibuttonBrutalRound.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_BuildingHelp.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonBuildingHelp.getX(),
				gibuttonBuildingHelp.getY() + gibuttonBuildingHelp.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_SpecialTowers.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonSpecialTowers.getX(),
				gibuttonSpecialTowers.getY() + gibuttonSpecialTowers.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_TowersMedal.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonTowersMedal.getX(),
				gibuttonTowersMedal.getY() + gibuttonTowersMedal.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_UiElements.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonUiElements.getX(),
				gibuttonUiElements.getY() + gibuttonUiElements.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
	}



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



	/**
	 * Lays out the story screen. It does nothing until all six story actors exist, so it is safe
	 * to call before the screen is built.
	 */
	private void reinitPos_story()
	{
		if(ssbuttonContinue == null)
		{
			return;
		}
		if(ssbriefimage == null)
		{
			return;
		}
		if(ssbriefimage_2 == null)
		{
			return;
		}
		if(ssbriefpersonsprite == null)
		{
			return;
		}
		if(ssscrollPane == null)
		{
			return;
		}

		if(ssLabelContainerTitle == null)
		{
			return;
		}

		// The width is set before wrap and pack, so the wrapped text is measured against 80% of
		// the screen width. setBounds then fixes the label at 80% width and full screen height.
		if(ssscrollPane.getActor() != null)
		{
			((Label)ssscrollPane.getActor()).setWidth(Gdx.graphics.getWidth() * 0.8f);
			((Label)ssscrollPane.getActor()).setFillParent(true);

			((Label)ssscrollPane.getActor()).setText(((Label)ssscrollPane.getActor()).getText());

			((Label)ssscrollPane.getActor()).setWrap(true);

			((Label)ssscrollPane.getActor()).pack();

			((Label)ssscrollPane.getActor()).setBounds(0, 0, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight());


		}
		// Portrait only when width is less than height; a square screen takes the landscape
		// branch.
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight())//vertical
		{
			// Integer math gives three fifths of the width, e.g. 1080 / 5 * 3 = 648.
			ssbuttonContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
			ssbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			// The bottom margin comes from the screen width, e.g. 1080 / 20 = 54.
			ssbuttonContinue.setPosition(Gdx.graphics.getWidth()/2f - ssbuttonContinue.getWidth() / 2f, Gdx.graphics.getWidth()/ 20);

			ssscrollPane.setWidth(Gdx.graphics.getWidth() * 0.9f);

			int width_image = (int) (Gdx.graphics.getWidth() * 0.9f);
			// The brief image is scaled to 90% width with its aspect ratio kept, e.g. 400x200 at
			// 1080 wide gives 972x486.
			int height_image = (int) (((float)width_image / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight());
			// The scroll pane gets what is left below getImfriedchickengetY() after the image, the
			// button and a margin of width/10.
			ssscrollPane.setHeight(getImfriedchickengetY() - height_image - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - Gdx.graphics.getWidth()/10f);


			ssLabelContainerTitle.setWidth(Gdx.graphics.getWidth()*36/40);

			// This comes out at about height_image, give or take int truncation, because the
			// scroll pane took the rest. The check below fits the image to whichever of width or
			// height limits it.
			int height_new = (int) (getImfriedchickengetY() - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - Gdx.graphics.getWidth()/10 - ssscrollPane.getHeight());
			int width_new = width_image;

			if(height_new < (int) (((float)width_image / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight()))
			{
				width_new = (int) (((float)height_new / (float)ssbriefimage.getHeight()) * (float)ssbriefimage.getWidth());
			}
			else
			{
				height_new = (int) (((float)width_image / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight());
			}

			// Scale factor of the brief image, so the person sprite shrinks or grows with it.
			float radio = (float)width_new / (float)ssbriefimage.getWidth();


			// Half of the leftover vertical space, so the image is centred in its band.
			float temp_height_new_2 = (int) ((getImfriedchickengetY() - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - ssscrollPane.getHeight() - height_new) / 2f);
			// Both brief images share the same bounds so they draw as layers.
			ssbriefimage.setBounds((Gdx.graphics.getWidth() - width_new)/2, getImfriedchickengetY() - height_new - temp_height_new_2, width_new, height_new);
			ssbriefimage_2.setBounds((Gdx.graphics.getWidth() - width_new)/2, getImfriedchickengetY() - height_new - temp_height_new_2, width_new, height_new);
			// The sprite is inset by width_new/50*2 using int math, e.g. 972 / 50 * 2 = 38.
			ssbriefpersonsprite.setBounds((Gdx.graphics.getWidth() - width_new)/2 + (width_new)/50*2, getImfriedchickengetY() - height_new - temp_height_new_2, ssbriefpersonsprite.getWidth()*radio, ssbriefpersonsprite.getHeight()*radio);

			// The scroll pane sits directly under the image.
			ssscrollPane.setPosition(Gdx.graphics.getWidth()/20, ssbriefimage.getY() - ssscrollPane.getHeight());
			ssLabelContainerTitle.setPosition(Gdx.graphics.getWidth()/20, Gdx.graphics.getHeight()/10*9);

		}
		else
		{
			//image on the left third, text and button on the rest
			int width_image = Gdx.graphics.getWidth() / 3;
			// The image column takes one third, e.g. 1920 gives 640, leaving 1280 and x = 64.
			int width_rest = Gdx.graphics.getWidth() - width_image;

			int x = width_rest/20;
			int height_new = (int) (getImfriedchickengetY() - Gdx.graphics.getHeight()/10);
			int width_new = width_image - x;

			if(height_new < (int) (((float)width_new / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight()))
			{
				width_new = (int) (((float)height_new / (float)ssbriefimage.getHeight()) * (float)ssbriefimage.getWidth());
			}
			else
			{
				height_new = (int) (((float)width_new / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight());
			}

			float radio = (float)width_new / (float)ssbriefimage.getWidth();

			ssbuttonContinue.setWidth(width_rest / 5 * 3);
			ssbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			ssbuttonContinue.setPosition(width_image + width_rest / 2f - ssbuttonContinue.getWidth() / 2f, Gdx.graphics.getHeight() / 20);

			// 36/40 is 90% in int math, e.g. 1280 * 36 / 40 = 1152.
			ssscrollPane.setWidth(width_rest*36/40);

			ssscrollPane.setHeight(getImfriedchickengetY() - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - Gdx.graphics.getHeight()/20f);
			ssLabelContainerTitle.setWidth(width_rest*36/40);

			// One fifth of the unused vertical height, used as the gap above the scroll pane.
			float ytemp = (getImfriedchickengetY() - ssbuttonContinue.getY() - ssbuttonContinue.getHeight() - ssscrollPane.getHeight()) / 5f;

			// Centres the image vertically between 0 and getImfriedchickengetY().
			ssbriefimage.setBounds(x,getImfriedchickengetY() - height_new - ((int) ((getImfriedchickengetY() - height_new) / 2f)), width_new, height_new);
			ssbriefimage_2.setBounds(x,getImfriedchickengetY() - height_new - ((int) ((getImfriedchickengetY() - height_new) / 2f)), width_new, height_new);
			ssbriefpersonsprite.setBounds(x + (width_new/50*2),getImfriedchickengetY() - height_new - ((int) ((getImfriedchickengetY() - height_new) / 2f)), ssbriefpersonsprite.getWidth()*radio, ssbriefpersonsprite.getHeight()*radio);

			ssscrollPane.setPosition(width_image + x, getImfriedchickengetY() - ytemp - ssscrollPane.getHeight());
			ssLabelContainerTitle.setPosition(width_rest/40, getImfriedchickengetY() - Gdx.graphics.getHeight()/10f);
		}
	}

	/**
	 * Lays out the bonus reinforcements screen. It returns early if any actor list, actor or
	 * controller link is null.
	 */
	private void reinitPos_BonusReinforments()
	{
		if(brimages_desc_l1 == null)
		{
			return;
		}
		if(brimages_desc_l2 == null)
		{
			return;
		}
		if(brLabelContainerDesc == null)
		{
			return;
		}
		if(brbuttonContinue == null)
		{
			return;
		}
		if(brtitle_image == null)
		{
			return;
		}
		if(brLabelContainerTitle == null)
		{
			return;
		}

		// Packed first so getHeight() is current when the title is positioned below.
		brLabelContainerTitle.pack();
		((Label)brLabelContainerTitle.getActor()).setAlignment(Align.center);
		if(brLabelContainerTitle == null)
		{
			return;
		}

		if(getDataController() == null)
		{
			return;
		}
		if(getDataController().getLocalAdminDatas() == null)
		{
			return;
		}
		if(getDataController().getLocalAdminDatas().getBonusReinformentsController() == null)
		{
			return;
		}
		if(getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNotShowed() == null)
		{
			return;
		}

		// The list is fetched again on every call.
		bonuslist = getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNotShowed();

		// The image and description lists are indexed by bonus position, so each must hold at
		// least bonuslist.size() entries; otherwise get() throws IndexOutOfBoundsException.
		for(int i = 0; i < bonuslist.size(); i++)
		{
			//fetch item
			BonusReinformentsItemType item =
					getDataController().getLocalAdminDatas().getBonusReinformentsController().getBonusReinformentsItemType(bonuslist.get(i).getBonusType());

			if(brimages_desc_l1.get(i) != null)
			{
				brimages_desc_l1.get(i).setDrawable(new SpriteDrawable(item.getLogoLayer1()));
			}

			// With no second layer, layer 2 is set to the invisible sprite rather than left with
			// its previous drawable.
			if(item.getLogoLayer2() == null)
			{
				if(brimages_desc_l2.get(i) != null)
				{
					brimages_desc_l2.get(i).setDrawable(new SpriteDrawable(getResourceController().invisible));
				}
			}
			else
			{
				if(brimages_desc_l2.get(i) != null)
				{
					brimages_desc_l2.get(i).setDrawable(new SpriteDrawable(item.getLogoLayer2()));
				}
			}

			if(brLabelContainerDesc != null)
			{
				if(brLabelContainerDesc.get(i) != null)
				{
					brLabelContainerDesc.get(i).getActor().setText(bonuslist.get(i).getBonusText()
									+ "\n\r" + bonuslist.get(i).getLastlevelText(getDataController().getLocalAdminDatas().getCurrentLevel()));
					brLabelContainerDesc.get(i).getActor().pack();
				}
			}
		}

		// Sizes and positions are skipped on a count mismatch or an empty layer 2 list, but the
		// texts above are already updated.
		if(brLabelContainerDesc.size() != brimages_desc_l1.size() || brimages_desc_l2.size() == 0)
		{
			return;
		}

		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight())//vertical
		{
			// Aspect ratio of the title image, kept when it is resized.
			float brtitle_image_zwei_ccz = (float)brtitle_image.getWidth() / (float)brtitle_image.getHeight();

			int number = bonuslist.size();

			// The height is split into number + 3 slots: button on slot 1, items on slots 2 to
			// number + 1, title on number + 2. E.g. 1800 with 3 items gives 450 per slot.
			float ReinformentsYKoz = getImfriedchickengetY() / (number + 3) ;
			MAIN_BR_YKOZ = ReinformentsYKoz;
			brtitle_image.setHeight(Gdx.graphics.getHeight()/17);
			brtitle_image.setWidth(brtitle_image.getHeight()*brtitle_image_zwei_ccz);
			// Caps the title at 80% of the width and recomputes the height with the same ratio.
			if(brtitle_image.getWidth() > Gdx.graphics.getWidth() * 0.8f)
			{
				brtitle_image.setWidth(Gdx.graphics.getWidth() * 0.8f);
				brtitle_image.setHeight(brtitle_image.getWidth() / brtitle_image_zwei_ccz);
			}
			brtitle_image.setPosition(Gdx.graphics.getWidth() / 2 - (brtitle_image.getWidth() / 2f), (number + 2) * ReinformentsYKoz - (brtitle_image.getHeight() / 2f) + brLabelContainerTitle.getHeight());

			// The title label's bottom is placed two label heights below the title image's bottom.
			brLabelContainerTitle.setPosition(brtitle_image.getX() + (brtitle_image.getWidth() / 2f) - (brLabelContainerTitle.getWidth() / 2f), brtitle_image.getY() - 2*brLabelContainerTitle.getHeight());

			brbuttonContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
			brbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			brbuttonContinue.setPosition(Gdx.graphics.getWidth()/2f - brbuttonContinue.getWidth() / 2f, ReinformentsYKoz - (brbuttonContinue.getHeight() / 2f));

			//setzen von werten
			for(int i = 0; i < number; i++)
			{
				// Descriptions start at a sixth of the width, bottom edge on their slot line.
				brLabelContainerDesc.get(i).setPosition(Gdx.graphics.getWidth() / 6, (i + 2) * ReinformentsYKoz);
			}

			// Iterates over the full icon list, not just number, and centres each icon at width/12
			// on its slot line.
			for(int i = 0; i < brimages_desc_l1.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l1.get(i).getWidth() / (float)brimages_desc_l1.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l1.get(i).setWidth(size1);
				brimages_desc_l1.get(i).setHeight(size2);

				brimages_desc_l1.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
			for(int i = 0; i < brimages_desc_l2.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l2.get(i).getWidth() / (float)brimages_desc_l2.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l2.get(i).setWidth(size1);
				brimages_desc_l2.get(i).setHeight(size2);

				brimages_desc_l2.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
		}
		else//horizontal
		{
			float brtitle_image_zwei_ccz = (float)brtitle_image.getWidth() / (float)brtitle_image.getHeight();

			int number = bonuslist.size();

			float ReinformentsYKoz = getImfriedchickengetY() / (number + 3) ;
			MAIN_BR_YKOZ = ReinformentsYKoz;
			brtitle_image.setHeight(Gdx.graphics.getHeight()/17);
			brtitle_image.setWidth(brtitle_image.getHeight()*brtitle_image_zwei_ccz);

			if(brtitle_image.getWidth() > Gdx.graphics.getWidth() * 0.8f)
			{
				brtitle_image.setWidth(Gdx.graphics.getWidth() * 0.8f);
				brtitle_image.setHeight(brtitle_image.getWidth() / brtitle_image_zwei_ccz);
			}
			brtitle_image.setPosition(Gdx.graphics.getWidth() / 2 - (brtitle_image.getWidth() / 2f), (number + 2) * ReinformentsYKoz - (brtitle_image.getHeight() / 2f) + brLabelContainerTitle.getHeight());

			brLabelContainerTitle.setPosition(brtitle_image.getX() + (brtitle_image.getWidth() / 2f) - (brLabelContainerTitle.getWidth() / 2f), brtitle_image.getY() - 2*brLabelContainerTitle.getHeight());

			brbuttonContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
			brbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			brbuttonContinue.setPosition(Gdx.graphics.getWidth()/2f - brbuttonContinue.getWidth() / 2f, ReinformentsYKoz - (brbuttonContinue.getHeight() / 2f));

			//setzen von werten
			for(int i = 0; i < number; i++)
			{
				brLabelContainerDesc.get(i).setPosition(Gdx.graphics.getWidth() / 6, (i + 2) * ReinformentsYKoz);
			}

			for(int i = 0; i < brimages_desc_l1.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l1.get(i).getWidth() / (float)brimages_desc_l1.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l1.get(i).setWidth(size1);
				brimages_desc_l1.get(i).setHeight(size2);

				brimages_desc_l1.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
			for(int i = 0; i < brimages_desc_l2.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l2.get(i).getWidth() / (float)brimages_desc_l2.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l2.get(i).setWidth(size1);
				brimages_desc_l2.get(i).setHeight(size2);

				brimages_desc_l2.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
		}


	}


	
	/**
	 * Rebuilds the end-of-game screen: fireworks, texts, research icon, rank label and layout. It
	 * does nothing until every endgame widget exists, so it is safe to call before they are
	 * created.
	 */
	private void reinitPos_endgame(){
		if(estitleText==null)return;
		if(estitleDesc==null)return;
		if(estext1==null)return;
		if(estext2==null)return;
		if(estext3==null)return;
		if(estext4==null)return;
		if(esbuttonStart==null)return;		
		if(esicon_research_med==null)return;
		if(esicon_research_low==null)return;
		if(esicon_research_high==null)return;
		if(esicon_research_done==null)return;
		
		//set the number of fireworks to be shown
		if(getDataController().isEndgame_isvictory() == true){
			// Only a victory gives fireworks. The count doubles for each nested check that is 1
			// (level count, then episode, then sector), giving 1, 2, 4 or 8.
			firework_num = 1;
			if(1 == getDataController().getLocalAdminDatas().getCountLevel()){
				firework_num = 2;
				if(1 == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode()){
					firework_num = 4;
					if(1 == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector()){
						firework_num = 8;
					}
				}
			}
		}
		else firework_num = 0;
		
		
		//clean the particle and fireworks list
		while(squareparticles_fg.size() > 0){
			// Each particle is removed from the list and the draw controller, then returned to the
			// pool so it can be reused.
			SquareParticle sqp = squareparticles_fg.get(0);
			squareparticles_fg.remove(0);
			particle_DrawController_fg.deleteObject(sqp);
			SquareParticlePool.free(sqp);
		}
		fireworkItems.clear();
		squareparticles_fg.clear();
		particle_DrawController_fg.clear();
		
		//add firework list elements
		for(int i = 0; i< firework_num;i++){
			FireworkItem FireworkItem = FireworkItemPool.obtain();
			FireworkItem.init();
			fireworkItems.add(FireworkItem);
		}
		
		
		if(getDataController().isEndgame_isvictory())estitleText.getStyle().fontColor = Color.GREEN;
		else estitleText.getStyle().fontColor = Color.RED;
		estitleText.setText((getDataController().isEndgame_isvictory())?("VICTORY"):("DEFEAT"));
		estitleText.pack();
		estitleText.setWrap(false);
		estitleDesc.getStyle().fontColor = Color.WHITE;
		estitleDesc.setText((getDataController().isEndgame_isvictory())?("Excellent work commander!"):("Try again commander!"));
		estitleDesc.pack();
		estitleDesc.setWrap(false);
		
		// estext1 holds the captions and estext2 the values, one per line. Both must keep the same
		// number of lines, blank ones included. On defeat the fried chicken row is " \n" so the
		// line count stays the same.
		estext1.setText(
				"Kill count: \n" +
				"Best chain kill:\n" +
				"Total money: \n" +
				"Total spent: \n" +
				"\n" +
				"Total XP earned: \n" +
				"Lives left: \n" +
				"Towers built: \n" +
				"Towers lost: \n" +
				"\n" +
				"Heroe level increased: \n" +
				"\n" +
				((getDataController().isEndgame_isvictory() == true)?("Fried Chicken earned: \n"):(" \n")) +
				"\n"
				);
		
		estext4.getStyle().fontColor = (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)?(Color.GREEN):(Color.WHITE);
		if(getDataController().isEndgame_isvictory() == true)estext3.setText("Researh \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusText());
		else estext3.setText("");
		
		refreshImfriedchickenText(true);
		
		estext2.setText(
				getDataController().getEndgame_killCount() + "\n" +
				getDataController().getEndgame_BestChainKillCount() + "\n" +
				(getDataController().getEndgame_moneyGenerated() + getDataController().getEndgame_moneyAward() + getDataController().getEndgame_startingmoney()) + "\n" +
				getDataController().getEndgame_moneySpent() + "\n" +
				"\n" +
				(Math.round(getDataController().getEndgame_totalXpEarned()))+ "\n" +
				getDataController().getEndgame_life()+ "\n" +
				getDataController().getEndgame_towersbuilt() + "\n" +
				getDataController().getEndgame_losttowercount() + "\n" +
				"\n" +
				(getDataController().getEndgame_heroelevelnew() - getDataController().getEndgame_heroelevelorig())+ " new level: " + getDataController().getEndgame_heroelevelnew()  + "\n" +
				"\n" +
				((getDataController().isEndgame_isvictory() == true)?(getDataController().getEndgame_friedchickensEarned()  + "\n"):(" \n")) +
				"\n"
				);
		
		// Exactly 100 shows "UNLOCKED"; anything else shows the percent, e.g. "42%".
		if(getDataController().isEndgame_isvictory() == true)estext4.setText("  \n" + ((getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)?("UNLOCKED"):(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent()+"%")) );
		else estext4.setText("  \n" +"");
		
		estext4.getStyle().fontColor = (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)?(Color.GREEN):(Color.WHITE);
		
		// Packing after setText makes the sizes read by the layout below match the new text.
		estext1.setWrap(false);
		estext1.pack();
		estext2.setWrap(false);
		estext2.pack();
		estext3.setWrap(false);
		estext3.pack();
		estext4.setWrap(false);
		estext4.pack();
		
		//set back to the original heroe
		if(getDataController().getEndgame_originalheroeindex() != getDataController().getLocalAdminDatas().getSelectedHeroeIndex()){
			getDataController().getLocalAdminDatas().setSelectedHeroe(getDataController().getEndgame_originalheroeindex(), true);
		}
		
		//Show/hide done icon
		esicon_research_done.setVisible(false);
		
		//Show/hide high icon
		esicon_research_high.setVisible(false);
		
		//Show/hide med icon
		esicon_research_med.setVisible(false);
		
		//Show/hide low icon
		esicon_research_low.setVisible(false);
		
		// Only one icon is shown, and only on victory: under 35 low, under 70 med, exactly 100
		// done, otherwise high (70 to 99).
		if(getDataController().isEndgame_isvictory() == true){
			
			if(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 35){
				//Show/hide low icon
				esicon_research_low.setVisible(true);
			}
			else if(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 70){
				//Show/hide med icon
				esicon_research_med.setVisible(true);
			}
			else if(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100){
				//Show/hide done icon
				esicon_research_done.setVisible(true);
			}
			else {
				//Show/hide high icon
				esicon_research_high.setVisible(true);
			}
		}
		
		//check whether the rank changed with this game's fried chicken
		LinkedList<RankController.RankType>originalList = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned());
		// Works out the rank from the total before this game's fried chicken. For example, a total
		// of 120 with 20 earned compares the ranks at 120 and 100. A different list length, or any
		// entry with a different color or shape, counts as a promotion.
		LinkedList<RankController.RankType>copyOriginalList = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() - getDataController().getEndgame_friedchickensEarned());
		isRankShowed_endgame = false;
		if(originalList.size() == copyOriginalList.size()){
			for(int i = 0; i < originalList.size(); i++){
				if(originalList.get(i).getRankColor() != copyOriginalList.get(i).getRankColor() || originalList.get(i).getRankShape() != copyOriginalList.get(i).getRankShape()){
					isRankShowed_endgame = true;
					break;
				}
			}
		}else{isRankShowed_endgame = true;}
		
		if(isRankShowed_endgame)getDataController().getLocalAdminDatas().getRankcontroller().changeLabel("Promoted to rank:", getStage());
		else getDataController().getLocalAdminDatas().getRankcontroller().changeLabel("Rank:", getStage());

		getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(getStage());
		
		//set them sizes and positions

		
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()){
			// Integer division, e.g. 1080/5*3 = 648.
			esbuttonStart.setWidth(Gdx.graphics.getWidth()/5*3);
			esbuttonStart.setHeight(Gdx.graphics.getHeight()/17);
			esbuttonStart.setPosition(Gdx.graphics.getWidth()/2.0f - esbuttonStart.getWidth()/2,Gdx.graphics.getWidth()/20);
			
			estext2.setAlignment(Align.right, Align.right);
			estext4.setAlignment(Align.right, Align.right);
			// Side margin is a third of the space left beside both text columns, cut to a whole
			// number. It is clamped to between width/20 and width/10, e.g. 30 to 60 for a width of
			// 600.
			float wy = (int)((Gdx.graphics.getWidth() -  estext2.getWidth() - estext1.getWidth())/3.0f);
			if(wy < Gdx.graphics.getWidth()/20.0f)wy = Gdx.graphics.getWidth()/20.0f;
			if(wy > Gdx.graphics.getWidth()/2.0f -Gdx.graphics.getWidth()/5.0f*4.0f/2.0f )wy = Gdx.graphics.getWidth()/2.0f - Gdx.graphics.getWidth()/5.0f*4.0f/2.0f;
			
			estext1.setBounds(wy,(Gdx.graphics.getHeight() - estext1.getHeight())/2,estext1.getWidth(),estext1.getHeight());
			estext2.setBounds(wy,(Gdx.graphics.getHeight() - estext1.getHeight())/2,Gdx.graphics.getWidth() - wy*2,estext1.getHeight());
			
			// Shifted right by 1.2 times its own height to leave room for the square research icon
			// at wy, whose side equals this label's height.
			estext3.setBounds(wy + estext3.getHeight()*1.2f,(Gdx.graphics.getHeight() - estext1.getHeight() - estext3.getHeight())/2 ,estext3.getWidth(),estext3.getHeight());
			estext4.setBounds(wy,(Gdx.graphics.getHeight() - estext1.getHeight() - estext3.getHeight())/2 ,Gdx.graphics.getWidth() -wy*2,estext3.getHeight());
			
			estitleText.setPosition(Gdx.graphics.getWidth()/2.0f - estitleText.getWidth()/2 ,	estext1.getY() + estext1.getHeight() + (Gdx.graphics.getHeight() - estext1.getY() - estext1.getHeight())/2 - estitleText.getHeight()/2   ) ;
			estitleDesc.setPosition(Gdx.graphics.getWidth()/2.0f - estitleDesc.getWidth()/2 ,	-estitleText.getHeight()+estext1.getY() + estext1.getHeight() + (Gdx.graphics.getHeight() - estext1.getY() - estext1.getHeight())/2 - estitleText.getHeight()/2   ) ;
			// Overrides the position set above and centres the button between the screen bottom
			// and estext4.
			esbuttonStart.setPosition(Gdx.graphics.getWidth()/2.0f - esbuttonStart.getWidth()/2 ,estext4.getY()/2 - esbuttonStart.getHeight()/2  );
			
			
			
			esicon_research_done.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_low.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_med.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_high.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			
		}else{
			// In landscape, wx is where a right column twice the title's width begins. The title
			// and button sit in that column, and the texts span from wy to wx.
			float wx = Gdx.graphics.getWidth() - estitleText.getWidth()*2;
			esbuttonStart.setWidth(estitleText.getWidth()*1.6f);
			esbuttonStart.setHeight(Gdx.graphics.getHeight()/10);
			
			estext2.setAlignment(Align.right, Align.right);
			estext4.setAlignment(Align.right, Align.right);
			float wy = (int)((Gdx.graphics.getWidth() -  estext2.getWidth() - estext1.getWidth())/3.0f);
			if(wy < Gdx.graphics.getWidth()/20.0f)wy = Gdx.graphics.getWidth()/20.0f;
			// In landscape the upper clamp uses the height (height/10), while the lower one still
			// uses width/20.
			if(wy > Gdx.graphics.getHeight()/2.0f -Gdx.graphics.getHeight()/5.0f*4.0f/2.0f )wy = Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getHeight()/5.0f*4.0f/2.0f;
			
			estext1.setBounds(wy,(getImfriedchickengetY() - estext1.getHeight())/2,estext1.getWidth(),estext1.getHeight());
			estext2.setBounds(wy,(getImfriedchickengetY() - estext1.getHeight())/2,wx - wy,estext1.getHeight());
			
			estext3.setBounds(wy + estext3.getHeight()*1.2f,(getImfriedchickengetY() - estext1.getHeight() - estext3.getHeight())/2 ,estext3.getWidth(),estext3.getHeight());
			estext4.setBounds(wy,(getImfriedchickengetY() - estext1.getHeight() - estext3.getHeight())/2 ,wx -wy,estext3.getHeight());

			estitleText.setPosition((Gdx.graphics.getWidth() - wx)/2 +wx -estitleText.getWidth()/2 ,	estext1.getY() + estext1.getHeight() - estitleText.getHeight()   ) ;
			estitleDesc.setPosition((Gdx.graphics.getWidth() - wx)/2 +wx -estitleDesc.getWidth()/2 ,	-estitleText.getHeight()+estext1.getY() + estext1.getHeight() - estitleText.getHeight()   ) ;
			// The button is 1.6 title widths wide and starts 0.2 title widths into the column, so
			// it is centred in it.
			esbuttonStart.setPosition(wx + estitleText.getWidth()*0.2f ,estext1.getY()    );
			
			esicon_research_low.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_med.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_high.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_done.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
		}
		
		if(isRankShowed_endgame){
			// On promotion the description is moved fully off-screen and the rank display takes
			// its place.
			estitleDesc.setPosition(-500 - estitleDesc.getWidth(),-500 -  estitleDesc.getHeight());
			if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight())getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(),estext1.getY() + estext1.getHeight() + (estitleText.getY() - estitleText.getHeight()/2 - (estext1.getY() + estext1.getHeight()))/2,getImfriedchickengetWidth(),0,defimmusic);
			else getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(), estitleText.getY() - estitleText.getHeight(), getImfriedchickengetWidth() , esbuttonStart.getX(),  defimmusic);
		}
	}
	
	/**
	 * Lays out the fried chicken purchase screen. The unused fried chicken is recalculated even
	 * when the widgets do not exist yet.
	 */
	private void reinitPos_buyfriedchicken(){
		
		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		
		//return if null
		if(bfcimlogo == null)return;
		if(bfcbuttons_reclaim == null)return;
		
		boolean isNull = false;
		// One missing button cancels the whole layout.
		for(int i = 0; i < bfcbuttons.length; i++){
			if(bfcbuttons[i] == null){
				isNull = true;
				break;
			}
		}
		if(isNull == true)return;

		// Purchase buttons are 5 font heights tall; the reclaim button is 2.5.
		final float firstbuttonx = getResourceController().getFontHeight(getResourceController().menufont)*5;
		final float firstbuttony = getResourceController().getFontHeight(getResourceController().menufont)*2.5f;
		final float bfclogoheight = getLogo_height();
		final float bfclogowidth = getLogo_width();
		
		final float logoY = getLogogetY();
		final float usedbottomY = firstbuttony*1.0f;
		
		final float imlogoX = getLogogetY();
		final float bfcbuttonsX = Gdx.graphics.getWidth()/2.0f - bfclogowidth/2;
		
		//set the position of things
		//the logo
		bfcimlogo.setBounds(bfcbuttonsX, imlogoX, bfclogowidth, bfclogoheight);
		bfcimlogo.setVisible(true);
		
		//the buttons
		float bfcbuttonsY = imlogoX - (logoY - (FriedchickenSales.values().length*firstbuttonx*1.2f + usedbottomY))/2;
		bfcbuttonsY -= firstbuttonx*1;
		
		float lowestY = Gdx.graphics.getHeight();
		
		int i = 0;
		for(FriedchickenSales fcsale: FriedchickenSales.values()){
			// Sale values beyond the button count are skipped, but i still counts every value.
			if(i < bfcbuttons.length){
				bfcbuttons[i].setWidth(Gdx.graphics.getWidth()/5*4);
				bfcbuttons[i].setHeight(firstbuttonx);
				bfcbuttons[i].setPosition(Gdx.graphics.getWidth()/2.0f - bfcbuttons[i].getWidth()/2,bfcbuttonsY - bfcbuttons[i].getHeight()*1.2f*i);
				
				// Tracks the bottom of the lowest button so that the reclaim button goes 0.2
				// button heights below it.
				if(bfcbuttonsY - bfcbuttons[i].getHeight()*1.2f*i < lowestY) lowestY = bfcbuttonsY - bfcbuttons[i].getHeight()*1.2f*i;
			}
			i++;
		}
		
		//postion the reclaim button
		bfcbuttons_reclaim.setWidth(Gdx.graphics.getWidth()/5*4);
		bfcbuttons_reclaim.setHeight(usedbottomY);
		bfcbuttons_reclaim.setPosition(Gdx.graphics.getWidth()/2.0f - bfcbuttons_reclaim.getWidth()/2,lowestY-(firstbuttonx*0.2f+usedbottomY));
	}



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
    private void renderHeroeScreen() {
        TextureRegion imarmor = new TextureRegion(getResourceController().friedchicken);
         // After a back request, save and recount fried chicken before the screen closes.
         if (canclose) {
             getDataController().getLocalAdminDatas().saveAdminDatas(true);
             getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
         }

        drawHelp_Heroe();

    }
    private void drawHelp_Heroe() {
        if (hsBuyButton==null) return;
        if (hsLevelupgradeButton==null) return;
        // A flag equal to 1 shows the bubble above its button.
        if (help_notenoughmoney_buy_heroe==1)
            getGuitools().bubblemessage(1, 1, "NOT ENOUGH FRIED CHICKEN", new Vector3(hsBuyButton.getX()+hsBuyButton.getWidth()/2,hsBuyButton.getY()+hsBuyButton.getHeight(),0), true, getStage().getCamera(), 1);
        if (help_notenoughmoney_upgrade_heroe==1)
            getGuitools().bubblemessage(1, 1, "NOT ENOUGH FRIED CHICKEN", new Vector3(hsLevelupgradeButton.getX()+hsLevelupgradeButton.getWidth()/2,hsLevelupgradeButton.getY()+hsLevelupgradeButton.getHeight(),0), true, getStage().getCamera(), 1);
    }



    @Override
    public void render(float delta) {
        // Caps the frame step at 1/40 s, so after a long stall (for example a 0.5 s pause)
        // animations, timers and particles advance only 0.025 s.
        delta = Math.min(delta, 1/40f);

        stateTime += delta;
        // Wraps the clock every 1000 s to keep the float small; looping animations read from it
        // restart their phase at the wrap.
        if (stateTime > 1000f) {
            stateTime -= 1000f;
        }
        // When the screen is already in Asking but its actors are not built, the asset manager is
        // pumped each frame until it reports everything loaded.
        if ( (!initedactors) && (state == ScreenState.Asking) ) {
            AssetManager assetmanager = getResourceController().getAssetmanager();
            if (assetmanager.update()) {
                createActors();
            }
        }

        // Without this clear, the previous frame's pixels stay under the stage.
        if (clear_at_render) {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        if ( (state == ScreenState.Asking) && (getMenuanimation() != null) ) {
            getMenuanimation().act(titleBatch, delta);
        }

        // The stage is drawn first, so everything the title batch draws below lands on top of it;
        // stage_front is drawn last, above all of it.
        getStage().act(delta);
        getStage().draw();
        if (state == ScreenState.Loading) {
            loadingGraph.act(titleBatch, delta, getResourceController().getAssetmanager().getProgress(), -1);
            // Sprites must be initialised before createActors, which builds on them; the state
            // flips to Asking only after that, and the else below keeps the Asking branch from
            // running in the same frame.
            if (getResourceController().getAssetmanager().update()) { // Load some, will return true if done loading
                loadingGraph.dispose();

                getResourceController().intitalizeSprites();

                createActors();
                state = ScreenState.Asking;
            }
        } else
        if (state == ScreenState.Asking) {

            BitmapFont ingamefont = getResourceController().ingamefont;

            if ( (getAgroupType() == GroupType.gtNoMoreFriedchickenCloseNotTopFriedchicken) ||
                    (getAgroupType() == GroupType.gtNoMoreFriedchickenBackNoTopFriedchicken) ) {
                // nothing drawn for these group types
            } else if (getAgroupType() == GroupType.gtAllMoreFriedchickenCenterRank) {
                Image imfriedchicken = defimfriedchicken;
                float imfriedchickengetWidth = 0;
                if (imfriedchicken != null) {
                    imfriedchickengetWidth = imfriedchicken.getWidth();
                }
                getDataController().getLocalAdminDatas().getRankcontroller().drawRank(getTitleBatch(), imfriedchickengetWidth, stage);
            }
            if (screentype == MicroTowerDefense.TScreenType.Brief) {

                int fps = 60;
                // The time passed is stateTime times 60, so the animation's frame duration counts
                // in 1/60 s units. EpisodeBossAnim must be set for Brief screens, because it is
                // used before any null check.
                TextureRegion anim = EpisodeBossAnim.getKeyFrame(stateTime*fps, true);

                SpriteBatch titleBatch = this.titleBatch;
                if ( (bsimgalaxy != null) && (bssectorText != null) && (bsnegativeTexts != null) && (anim != null) ) {

                    float bh = brief_boss_h;
                    float bw = brief_boss_w;
                    // vertical centre between the galaxy image and the sector text
                    float affractorctr_y = bsimgalaxy.getY()+bsimgalaxy.getHeight()+(bssectorText.getY()-(bsimgalaxy.getY()+bsimgalaxy.getHeight())) / 2f;
                    float affractorctr_h = bh/8f;
                    // bh/8 is half the bh/4 bar height, so with bh=80 the bar spans py=390 to 410
                    // and is centred on 400.
                    float py = affractorctr_y-affractorctr_h;

                    titleBatch.begin();
                    titleBatch.setColor(Color.WHITE);
                    titleBatch.draw(anim, brief_boss_x, py - bh / 2f, 0, 0, bw, bh, 1, 1, 0);
                    titleBatch.end();

                    // In portrait the bar may use nearly the whole width. At width 720 and a boss
                    // width of 100, actmax = 720-36-100 = 584; with 3 of 10 levels done, pttw =
                    // 58.4*3 = 175.2.
                    if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
                        float actmax = Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/(float)20 - brief_boss_w;
                        float epcount = getDataController().getLocalAdminDatas().getCountLevel();
                        float epmax = getDataController().getLocalAdminDatas().getMaxLevel();
                        float pttw = (actmax / epmax) * epcount;

                        titleBatch.begin();
                        // The fill is drawn before the empty frame, so the frame and its end caps
                        // overlay it. The caps are bh/4 squares at both ends of actmax.
                        titleBatch.setColor(Color.CYAN);
                        titleBatch.draw(getResourceController().progress_bar, Gdx.graphics.getWidth() / (float) 40, py, 0, 0, pttw, bh / 4f, 1, 1, 0);
                        titleBatch.setColor(Color.MAGENTA);
                        titleBatch.draw(getResourceController().progress_bar_empty, Gdx.graphics.getWidth() / (float) 40, py, 0, 0, actmax, bh / 4f, 1, 1, 0);
                        titleBatch.draw(getResourceController().progress_bar_start, Gdx.graphics.getWidth() / (float) 40, py, 0, 0, bh / 4f, bh / 4f, 1, 1, 0);
                        titleBatch.draw(getResourceController().progress_bar_end, Gdx.graphics.getWidth() / (float) 40 + actmax - bh / 4f, py, 0, 0, bh / 4f, bh / 4f, 1, 1, 0);
                        titleBatch.setColor(Color.WHITE);
                        TextureRegion crcl_anim = getResourceController().progress_circle_anim.getKeyFrame(stateTime * fps, true);
                        // Shifting by affractorctr_h (half the circle's bh/4 width) centres the
                        // circle on the end of the fill.
                        titleBatch.draw(crcl_anim, Gdx.graphics.getWidth() / (float) 40 + pttw - affractorctr_h, py, 0, 0, bh / 4f, bh / 4f, 1, 1, 0);
                        titleBatch.setColor(Color.WHITE);
                        titleBatch.end();
                    } else {
                        // In landscape the bar is limited to the left half, or ends 2.6 label
                        // heights before the first negative text when there is one.
                        float actmax = Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/(float)40 - brief_boss_w;
                        if (bsnegativeTexts.size()>0) {
                            Actor atext = bsnegativeTexts.get(0);
                            actmax = atext.getX() - atext.getHeight()*1.3f*2-Gdx.graphics.getWidth()/(float)40 - brief_boss_w;
                        }
                        float epcount = getDataController().getLocalAdminDatas().getCountLevel();
                        float epmax = getDataController().getLocalAdminDatas().getMaxLevel();
                        float pttw = (actmax / epmax) * epcount;

                        titleBatch.begin();
                        titleBatch.setColor(Color.CYAN);
                        titleBatch.draw(getResourceController().progress_bar, Gdx.graphics.getWidth() / (float) 40, py, 0, 0, pttw, bh / 4f, 1, 1, 0);
                        titleBatch.setColor(Color.MAGENTA);
                        titleBatch.draw(getResourceController().progress_bar_empty, Gdx.graphics.getWidth() / (float) 40, py, 0, 0, actmax, bh / 4f, 1, 1, 0);
                        titleBatch.draw(getResourceController().progress_bar_start, Gdx.graphics.getWidth() / (float) 40, py, 0, 0, bh / 4f, bh / 4f, 1, 1, 0);
                        titleBatch.draw(getResourceController().progress_bar_end, Gdx.graphics.getWidth() / (float) 40 + actmax - bh / 4f, py, 0, 0, bh / 4f, bh / 4f, 1, 1, 0);
                        titleBatch.setColor(Color.WHITE);
                        TextureRegion crcl_anim = getResourceController().progress_circle_anim.getKeyFrame(stateTime * fps, true);
                        titleBatch.draw(crcl_anim, Gdx.graphics.getWidth() / (float) 40 + pttw - affractorctr_h, py, 0, 0, bh / 4f, bh / 4f, 1, 1, 0);
                        titleBatch.setColor(Color.WHITE);
                        titleBatch.end();
                    }
                }
                if (brief_showbossname == true) {
                    // In portrait the bubble is anchored at the boss's bottom edge; in landscape
                    // it is anchored at its top edge, with the direction flag flipped.
                    if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) {
                        getGuitools().bubblemessage(1, 1, brief_boss_text,
                                new Vector3(brief_boss_x + brief_boss_w / 2f, brief_boss_y, 0),
                                false, getStage().getCamera(), 2);
                    } else {
                        getGuitools().bubblemessage(1, 1, brief_boss_text,
                                new Vector3(brief_boss_x + brief_boss_w / 2f, brief_boss_y + brief_boss_h,
                                        0),
                                true, getStage().getCamera(), 2);
                    }
                }
            } else if (screentype == MicroTowerDefense.TScreenType.Endgame) {
                if (fireworkItems.size()>0) {
                    for (int i=0;i<fireworkItems.size();i++) {
                        int fccount = 0;
                        // An item that finishes its flight this frame bursts into 14 to 20
                        // particles with one of eight sounds: values 0 to 6 are named, and 7 falls
                        // to default. The item then waits for reinit and is not drawn until reinit
                        // ends.
                        if (fireworkItems.get(i).ProcessNextframe(delta)==true) {
                            fccount = ((int) (Math.random() * 7))+14;
                            int typ = (int) (Math.random() * 8);
                            switch (typ) {
                                case 0:
                                    getResourceController().playSoundNow(Sounds.robban_a);
                                    break;
                                case 1:
                                    getResourceController().playSoundNow(Sounds.robban_b);
                                    break;
                                case 2:
                                    getResourceController().playSoundNow(Sounds.robban_c);
                                    break;
                                case 3:
                                    getResourceController().playSoundNow(Sounds.robban_d);
                                    break;
                                case 4:
                                    getResourceController().playSoundNow(Sounds.robban_e);
                                    break;
                                case 5:
                                    getResourceController().playSoundNow(Sounds.robban_ea);
                                    break;
                                case 6:
                                    getResourceController().playSoundNow(Sounds.shower_a);
                                    break;
                                default:
                                    getResourceController().playSoundNow(Sounds.robban_f);
                            }
                            Color color = getResourceController().getRandomColor((int)(Math.random()*1000));
                            for (int j=0;j<fccount;j++) {
                                // screendec is the longer screen side, so particle speed scales
                                // with it: 0.1 to 3.1 at 800 px, 0.2 to 6.2 at 1600 px.
                                float screendec = Gdx.graphics.getHeight()>Gdx.graphics.getWidth() ? Gdx.graphics.getHeight() : Gdx.graphics.getWidth();
                                addExplodeParticleAngled(
                                            fireworkItems.get(i).getX(), fireworkItems.get(i).getY(), (int)(Math.random()*360),
                                            ((float) (Math.random() * 3) + 0.1f) * screendec / 800f, color, color, color,
                                            (int) (fireworkItems.get(i).getRadius() * 1.3f));
                            }
                            fireworkItems.get(i).waitforReinit();
                        } else {
                            if (!fireworkItems.get(i).isReinit()) {
                                fireworkItems.get(i).draw(titleBatch);
                            }
                        }
                    }
                }
                // i advances only past live particles, because remove(i) shifts the next one into
                // slot i. A dead particle leaves both the list and the draw controller before it
                // goes back to the pool, so a reused object is never drawn twice.
                for (int i=0;i<squareparticles_fg.size();) {
                    SquareParticle sqpart = squareparticles_fg.get(i);
                    if (sqpart.isAlive()) {
                        // Hit points drain at 800 per second whatever the particle's kind.
                        sqpart.setHp(sqpart.getHp() - 800f * delta);
                        sqpart.particleProcessNextFrame(delta);
                        i += 1;
                    } else {
                        squareparticles_fg.remove(i);
                        particle_DrawController_fg.deleteObject(sqpart);
                        SquareParticlePool.free(sqpart);
                    }
                }
                particle_DrawController_fg.draw(titleBatch, delta, null);
            } else if (screentype == MicroTowerDefense.TScreenType.BonusReinforments) {
                // The burst fires only on the frame the counter drops below zero. After that it
                // stays negative and never fires again until it is set positive.
                if (bonusre_fireworkdowncounter > 0) {
                    bonusre_fireworkdowncounter -= delta;
                    if (bonusre_fireworkdowncounter < 0) {
                        float screendec = Gdx.graphics.getHeight()>Gdx.graphics.getWidth() ? Gdx.graphics.getHeight() : Gdx.graphics.getWidth();
                        int fccount = ((int) (Math.random() * 10))+20;
                        Color color = getResourceController().getRandomColor((int)(Math.random()*1000));
                        for (int j=0;j<fccount;j++) {
                            addExplodeParticleAngled(
                                    Gdx.graphics.getWidth()/3, Gdx.graphics.getHeight()/5*4,
                                    (int)(Math.random()*360), ((float) (Math.random() * 3) + 0.1f) * screendec / 800f,
                                    color, getResourceController().getRandomColor((int)(Math.random()*1000)),
                                    getResourceController().getRandomColor((int)(Math.random()*1000)),
                                    (int)(screendec/100f));
                        }
                        fccount = ((int) (Math.random() * 10))+20;
                        color = getResourceController().getRandomColor((int)(Math.random()*1000));
                        for (int j=0;j<fccount;j++) {
                            addExplodeParticleAngled(
                                    Gdx.graphics.getWidth()/3*2, Gdx.graphics.getHeight()/5*4,
                                    (int)(Math.random()*360), ((float) (Math.random() * 3) + 0.1f) * screendec / 800f,
                                    color, getResourceController().getRandomColor((int)(Math.random()*1000)),
                                    getResourceController().getRandomColor((int)(Math.random()*1000)),
                                    (int)(screendec/100f));
                        }
                    }
                }
                for (int i=0;i<squareparticles_fg.size();) {
                    SquareParticle sqpart = squareparticles_fg.get(i);
                    if (sqpart.isAlive()) {
                        sqpart.setHp(sqpart.getHp() - 800f * delta);
                        sqpart.particleProcessNextFrame(delta);
                        i += 1;
                    } else {
                        squareparticles_fg.remove(i);
                        particle_DrawController_fg.deleteObject(sqpart);
                        SquareParticlePool.free(sqpart);
                    }
                }
                particle_DrawController_fg.draw(titleBatch, delta, null);
            }

            if (screentype == MicroTowerDefense.TScreenType.GameInfo_Credits) {
                // The credits scroll at 50 px/s and reverse at each end after a 1 s pause. The
                // exact 0 and 1 checks work because ScrollPane clamps scrollY to its range.
                if (ScrollDownCounter > 0) {
                    ScrollDownCounter -= delta;
                } else {
                    ScrollDownCounter = 0;
                }
                // scroll the credits up and down, pausing a second at each end
                if (ScrollDownCounter <= 0) {
                    float scrolldown = 50f;
                    if (ScrollDown == true) {
                        crscrollPane.setScrollY(crscrollPane.getScrollY() + scrolldown * delta);
                        if (((double) crscrollPane.getScrollPercentY()) == 1) {
                            ScrollDown = !ScrollDown;
                            ScrollDownCounter = 1;
                        }
                    } else {
                        crscrollPane.setScrollY(crscrollPane.getScrollY() - scrolldown * delta);
                        if (((double) crscrollPane.getScrollPercentY()) == 0) {
                            ScrollDown = !ScrollDown;
                            ScrollDownCounter = 1;
                        }
                    }
                }
            }
            if ( (screentype == MicroTowerDefense.TScreenType.Endgame) && (isRankShowed_endgame) ) {
                getDataController().getLocalAdminDatas().getRankcontroller().drawRank(getTitleBatch(), getImfriedchickengetWidth(), getStage());
            }
            if (screentype == MicroTowerDefense.TScreenType.Upgrades) {
                renderUpgrade();
            }
            if (screentype == MicroTowerDefense.TScreenType.GameMenu) {
                renderGameMenu(delta);
            }
            if (screentype == MicroTowerDefense.TScreenType.Heroe) {
                renderHeroeScreen();
            }
            {
                stage_front.act(delta);
                stage_front.draw();
            }
            // The sync message is consumed once and cleared. Only the exact success text shows the
            // OK icon for 4 s; any other text shows the failure icon for 4 s and the message
            // itself for 3 s.
            if ( (Gdx.app.getApplicationListener() != null) && (!MicroTowerDefense.cloud_sync_message.equals("")) ) {
                if (MicroTowerDefense.cloud_sync_message.equals("Cloud synced successfully!")) {
                    this.setTimedOKClouddowncounter(4.0f);
                    getGuitools().resetCloudOKDraw();
                    MicroTowerDefense.cloud_sync_message = "";
                } else {
                    this.setTimedNOTOKClouddowncounter(4.0f);
                    getGuitools().resetCloudOKDraw();
                    this.setTimedbubblemessage(MicroTowerDefense.cloud_sync_message);
                    this.setTimedbubbledowncounter(3f);
                    MicroTowerDefense.cloud_sync_message = "";
                }
            }
            // These countdowns clamp at 0 rather than going negative, and the bubble text is
            // cleared once its countdown ends.
            if (this.getTimedbubbledowncounter() > 0) {
                this.setTimedbubbledowncounter(this.getTimedbubbledowncounter()-delta);
                getGuitools().bubblemessage_nodest(this.getTimedbubblemessage());
            } else {
                this.setTimedbubblemessage("");
                this.setTimedbubbledowncounter(0);
            }
            if (this.getTimedOKClouddowncounter() > 0) {
                this.setTimedOKClouddowncounter(this.getTimedOKClouddowncounter()-delta);
                getGuitools().cloudOKDraw(delta);
            } else {
                this.setTimedOKClouddowncounter(0);
            }
            if (this.getTimedNOTOKClouddowncounter() > 0) {
                this.setTimedNOTOKClouddowncounter(this.getTimedNOTOKClouddowncounter()-delta);
                getGuitools().cloudNOTOKDraw();
            } else {
                this.setTimedNOTOKClouddowncounter(0);
            }
            if (getDataController().isCurrentmusictext_visible()) {
                getDataController().drawMusicText(delta, this.titleBatch, getGuitools());
            }
        }
        // Only one transition happens per frame, in order: a pending cloud question, then quit,
        // then close. canclose is reset before switching so it fires once, and quit disposes the
        // screen before the process exits.
        if ( (getDataController().isNeedAQuestion() == true) && (getDataController().getAnswer() == 0) ) {
            getDataController().resetNeedAQuestion();
            agame.ChangeToScreen( MicroTowerDefense.TScreenType.CloudLocalQuestion );
        } else if (canquit) {
            dispose();
            System.exit(0);
        } else if (canclose == true) {
            canclose = false;
            getDataController().setToLastScreen(agame, screentype);
        }
    }



	private void renderGameMenu(float delta) {
		if (gsbuttonRateApp == null)
			return;
		if (!gsbuttonRateApp.isVisible())
			return;

		// the rate-app button blinks red a few times, then stays white
		if (rateAppBlinkingRed > 4) {
			renderGameMenuDownCounter = 0;
			rateAppToRed = false;
			return;
		}
		// delta is in seconds, so delta * 60 counts 60 per second and a reload of 30 gives one
		// colour toggle every half second.
		renderGameMenuDownCounter -= delta * 60;
		if (renderGameMenuDownCounter < 0) {
			renderGameMenuDownCounter = 30;
			rateAppToRed = !rateAppToRed;
			rateAppBlinkingRed++;
		}
		if (rateAppToRed) {
			gsbuttonRateApp.setColor(Color.RED);
		} else {
			gsbuttonRateApp.setColor(Color.WHITE);
		}
	}

	private void renderUpgrade() {
		drawHelp_Upgrade();
		// While canclose is true this runs on every render call: it saves admin data first, then
		// recalculates unused fried chicken.
		if (canclose) {
			getDataController().getLocalAdminDatas().saveAdminDatas(true);
			getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		}
	}

	private DataController getDataController() {
		// This requires the application listener to be the MicroTowerDefense instance, or the cast
		// fails.
		final MicroTowerDefense agame = (MicroTowerDefense) Gdx.app.getApplicationListener();
		return agame.datacontroller;
	}

	@Override
	public void resize(int width, int height) {
		getStage().getViewport().update(width, height, true);
		stage_front.getViewport().update(width, height, true);
		cam.update();
		// reinitPos runs only when orientation, size or rotation differs from the saved_* values,
		// so a resize to the same screen keeps the current layout.
		if (this.isinitposcallable) {
			if (saved_orientation != Gdx.input.getNativeOrientation() || saved_width != Gdx.graphics.getWidth()
					|| saved_height != Gdx.graphics.getHeight() || saved_rotation !=Gdx.input.getRotation()) {
				reinitPos();
			}
		}
		// The projection is copied after cam.update(), so the title batch uses this resize's
		// matrix rather than the previous one.
		if (getTitleBatch() != null) {
			getTitleBatch().getProjectionMatrix().set(cam.combined);
		}
	}

	@Override
	public void show() {
		// Both flags are cleared on every show, so a close or quit request never carries over to a
		// later visit.
		canclose = false;
		canquit = false;
		// The multiplexer passes events in the order added: stage_front sees input first, and
		// getStage() gets only what stage_front does not handle.
		InputMultiplexer im = new InputMultiplexer();
		Gdx.input.setInputProcessor(im);
		im.addProcessor(stage_front);
		im.addProcessor(getStage());

		// The back key is caught so it reaches this screen's input processors instead of leaving
		// the app.
		Gdx.input.setCatchBackKey(true);
	}

	private Skin getSkin() {
		return getResourceController().mainskin;
	}

	@Override
	public void pause() {
		Gdx.graphics.setContinuousRendering(false);
	}

	@Override
	public void resume() {
		Gdx.graphics.setContinuousRendering(true);
	}

	@Override
	public void dispose() {
		// The disposed flag makes a second dispose() call a no-op, so the batch is never disposed
		// twice.
		if (!disposed) {
			disposed = true;
			particle_DrawController_fg.clear();

			getTitleBatch().dispose();
			getStage().dispose();
			stage_front.dispose();
		}
	}

	private void buyfriedchickens(int pack) {
		int length = FriedchickenSales.values().length;
		boolean bfcbuttons0isnull = false;
		// If any purchase button is still null, the purchase is ignored entirely.
		for (int b = 0; b < bfcbuttons.length; b++) {
			if (bfcbuttons[b] == null) {
				bfcbuttons0isnull = true;
				break;
			}
		}
		if (bfcbuttons0isnull) {
			return;
		}
		int i = 0; // enum order starting at index 0
		// pack is a zero-based index into values(): 0, 1 or 2 sets canclose, and any other value
		// leaves it unchanged.
		for (FriedchickenSales entry : FriedchickenSales.values()) {

			if (pack == i) {
				canclose = true;
			}
			i++;
		}
	}

	private void continueClick_story() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		// In demo mode the story always moves forward. Otherwise, new-enemy mode may chain into
		// another story screen, and the begin-story path goes to the level. Every other case ends
		// the game.
		if (getDataController().isDemoMode()) {
			init_story(StoryController.STORYFORWARDDIRECTION.NEXT);
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		} else {
			if (getDataController().isNewEnemyMode()) {
				if (Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())) {
					getDataController().setToBeginStoryMode();
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
				} else {
					if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel()) {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
					} else {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
					}

				}
			} else {
				if (getDataController().isBeginStory()) {
					if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel()) {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
					} else {
						agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
					}
				} else {
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Endgame);
				}
			}
		}
	}

	private Sprite getLevelBonusTypeSprite_brief(LevelBonusHolder.LevelBonusType lbt, ResourceController resources) {
		switch (lbt) {
		case SPLASH_DAMAGE_BONUS_AGAINST_CREATURES:
			return resources.lbt_splash_creature;
		case SPLASH_DAMAGE_BONUS_AGAINST_KWARGS:
			return resources.lbt_splash_kwarg;
		case SPLASH_DAMAGE_BONUS_AGAINST_SHIPS:
			return resources.lbt_splash_ship;
		case NORMAL_DAMAGE_BONUS_AGAINST_CREATURES:
			return resources.lbt_normal_creature;
		case NORMAL_DAMAGE_BONUS_AGAINST_KWARGS:
			return resources.lbt_normal_kwarg;
		case NORMAL_DAMAGE_BONUS_AGAINST_SHIPS:
			return resources.lbt_normal_ship;
		case ZAPPER_BEAM_BONUS_AGAINST_CREATURES:
			return resources.lbt_flash_creature;
		case ZAPPER_BEAM_BONUS_AGAINST_KWARGS:
			return resources.lbt_flash_kwarg;
		case ZAPPER_BEAM_BONUS_AGAINST_SHIPS:
			return resources.lbt_flash_ship;
		case BLACKHOLE_TIME:
			return resources.lbt_blackhole_time;
		case STONECLOUD_TIME:
			return resources.lbt_stonecloud_time;
		case TELEPORT_TIME:
			return resources.lbt_teleport_time;
		case GRAVITYBOMB_TIME:
			return resources.lbt_gravitybomb_time;
		case TACTICAL_BOMB_TIME:
			return resources.lbt_tacticalbomb_time;
		case ATTACKING_DRONES_TIME:
			return resources.lbt_attackdrone_time;
		case CANNONS_COST:
			return resources.lbt_cannons_cost;
		case ZAPPERS_COST:
			return resources.lbt_zapper_cost;
		case GATLINGGUN_COST:
			return resources.lbt_gatlinggun_cost;
		case BOMBERS_COST:
			return resources.lbt_bombers_cost;
		case OCTOGUN_COST:
			return resources.lbt_octogun_cost;
		case NANO_COST:
			return resources.lbt_nano_cost;
		case GERICANNON_COST:
			return resources.lbt_gericannon_cost;
		case BEAM_COST:
			return resources.lbt_beam_cost;
		case FREEZER_COST:
			return resources.lbt_freezer_cost;
		case SHIELD_COST:
			return resources.lbt_shield_cost;
		case DAMAGEMULTIPLIER_COST:
			return resources.lbt_damagemultiplier_cost;
		// Any level bonus type not listed above, including ones added later, gets the acid cost
		// sprite.
		default:
			return resources.lbt_acid_cost;

		}
	}

	private void upgradeClick_brief() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Upgrades);

	}

	private void heroeClick_brief() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Heroe);

	}

	private void continueClick_brief() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		// Level 20 first passes through the brutal round start screen; all other levels restart
		// the battle directly.
		if (getDataController().getLocalAdminDatas().getCurrentLevel() == 20) {
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.BrutalRoundStart);
		} else {
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenRestart);
		}

	}

	private void continueClick_BrutalRoundStart() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenRestart);

	}

	private void researchClick_researchlab() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Research);

	}

	private void heroesClick_researchlab() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Heroe);

	}

	private void gameinfoClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		// Leaving the game menu clears any pending delete question, so it does not reappear on
		// return.
		resetStatus = RESETSTATUS.NORMAL;
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo);

	}

	private void researchlabClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		resetStatus = RESETSTATUS.NORMAL;
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.ResearchLab);
	}

	private void optionsClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		resetStatus = RESETSTATUS.NORMAL;
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Options);

	}

	private void buttonTowersClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_Towers);

	}

	private void buttonFriedchickenSystemClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_FriedChickenSystem);

	}

	private void buttonCreditsClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_Credits);

	}

	private void buttonBrutalRoundClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_BrutalRounds);

	}

	private void buttonTechTreeClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_TechTree);

	}

	private void buttonUiElementsClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_UIElements);

	}

	private void buttonBuildingHelpClick_gameinfo() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameInfo_BuildingHelp);

	}

	private void upgradesClick_researchlab() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.Upgrades);

	}

	private void campaignClick_gamemenu() {
		getResourceController().loadAllSounds();

		if (LevelCalculator.savedGalaxyLevels != null) {
			for (int i = 0; i < LevelCalculator.savedGalaxyLevels.size(); i++) {
			}
		}
		for (int i = 0; i < 50; i++) {
		}

		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		StoryController sc = new StoryController();
		// The new-enemy story takes precedence over the pre-level story, which takes precedence
		// over the bonus reinforcements screen.
		if (sc.isStoryScreenNewEnemy(getDataController().getLocalAdminDatas().getCurrentLevel())) {
			getDataController().setToNewEnemyMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		} else {
			if (Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())) {
				getDataController().setToBeginStoryMode();
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
			} else {
				if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel()) {
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
				} else {
					agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
				}

			}
		}
	}

	private void campaignContinueClick_gamemenu() {
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		}
		getResourceController().loadAllSounds();
		agame.ChangeToScreen(MicroTowerDefense.TScreenType.BattleScreenContinue);

	}

	private void updateSoundMusicLabels() {
		if (ossmusic == null) {
			return;
		}
		if (oslmusic == null) {
			return;
		}
		if (osssound == null) {
			return;
		}
		if (oslsound == null) {
			return;
		}
		String smus = "";
		// The cast truncates, so 99.7 shows "99%". Only exactly 0 shows OFF and exactly 100 shows
		// MAX.
		if ((int) ossmusic.getValue() == 0) {
			smus += "Music volume: " + "OFF";
		} else if ((int) ossmusic.getValue() == 100) {
			smus += "Music volume: " + "MAX";
		} else {
			smus += "Music volume: " + (int) ossmusic.getValue() + "%";
		}
		oslmusic.setText(smus);
		oslmusic.pack();

		smus = "";
		if ((int) osssound.getValue() == 0) {
			smus += "Sound volume: " + "OFF";
		} else if ((int) osssound.getValue() == 100) {
			smus += "Sound volume: " + "MAX";
		} else {
			smus += "Sound volume: " + (int) osssound.getValue() + "%";
		}
		oslsound.setText(smus);
		oslsound.pack();
		// Each label is positioned after pack(), sitting directly on top of its slider.
		oslmusic.setPosition(ossmusic.getX(), ossmusic.getY() + ossmusic.getHeight());
		oslsound.setPosition(osssound.getX(), osssound.getY() + osssound.getHeight());
	}

	// secret input sequence 1-2-3-1-2-1-2-3-4, only startable with music at 20 and sound at 70
	private void secretindicator(int number) {
		// The slider condition is checked only before the first step, so the volumes may change
		// once the sequence has started. The comparison is exact, so 20.5 does not start it.
		if (secretindicator_index == 0) {
			if (ossmusic == null) {
				return;
			}
			if (osssound == null) {
				return;
			}
			if (ossmusic.getValue() == 20 && osssound.getValue() == 70) {

			} else {
				return;
			}
		}
		switch (secretindicator_index) {
		case 0:
			if (number == 1) {
				secretindicator_index = 1;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 1:
			if (number == 2) {
				secretindicator_index = 2;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 2:
			if (number == 3) {
				secretindicator_index = 3;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 3:
			if (number == 1) {
				secretindicator_index = 4;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 4:
			if (number == 2) {
				secretindicator_index = 5;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 5:
			if (number == 1) {
				secretindicator_index = 6;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 6:
			if (number == 2) {
				secretindicator_index = 7;
			} else {
				secretindicator_index = 0;
			}
			break;
		case 7:
			if (number == 3) {
				secretindicator_index = 8;
			} else {
				secretindicator_index = 0;
			}
			break;
		// After a 4, the index stays at 8, so every further 4 calls activateSecretBonus again; any
		// other number starts over.
		case 8:
			if (number == 4) {
				getDataController().activateSecretBonus();
				refreshImfriedchickenText(true);
			} else {
				secretindicator_index = 0;
			}
			break;
		default:
			secretindicator_index = 0;
		}
	}

	private void musicChange_options(boolean initchanges) {
		// Music changes are ignored until the actors exist and their positions are initialised.
		// Sound changes wait only for the actors.
		if (!inited_createactors) {
			return;
		}
		if (!inited_reinitpos) {
			return;
		}
		if (ossmusic == null) {
			return;
		}

		// The volume is stored on every call. changeMusic is called only when initchanges is true
		// and the slider disagrees with isMusicOn, i.e. 0 while on or nonzero while off.
		getDataController().setMusicvolume((int) ossmusic.getValue());

		if ((int) ossmusic.getValue() == 0) {
			// At volume 0 the menu music position is reset, so music starts again from the reset
			// position when turned back on.
			getResourceController().resetMenuMusicPos();
			if (getDataController().isMusicOn()) {
				if (initchanges == true) {
					changeMusic();
				}
			}
		} else {
			if (!getDataController().isMusicOn()) {
				if (initchanges == true) {
					changeMusic();
				}
			}
			getResourceController().setMusicVolume();
		}
		updateSoundMusicLabels();
	}

	private void soundChange_options(boolean initchanges) {
		if (!inited_createactors) {
			return;
		}
		if (osssound == null) {
			return;
		}
		getDataController().setSoundvolume((int) osssound.getValue());
		if ((int) osssound.getValue() == 0) {
			if (getDataController().isSoundOn()) {
				if (initchanges == true) {
					changeSound();
				}
			}
		} else {
			if (!getDataController().isSoundOn()) {
				if (initchanges == true) {
					changeSound();
				}
			}
		}
		updateSoundMusicLabels();
		// The button sound plays after the new volume is stored, so each slider change is heard at
		// the new level.
		getResourceController().playSoundNow(SoundController.Sounds.menu_button);
	}










    /**
     * Debug galaxy change
     * @param refresh_sliders
     */
    private void galaxyChange_debug(boolean refresh_sliders) {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null) return;
        // Picking a galaxy jumps to its sector 1, episode 1, level 1. Converting the level back to
        // normal form gives the max sector, episode and level used for the slider ranges.
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),1,1,1);
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);

        // Callers pass false to update only the level and normal form without touching the sliders
        // or labels.
        if (!refresh_sliders) return;
        UpdateLabels();
        UpdateSliderValues_debug();
    }

    /**
     * Debug sliders values and intervals
     */
    private void UpdateSliderValues_debug()
    {
        if (dbgbgalaxyplus==null || dbgbgalaxyminus==null || dbggalaxyNum==null || dbgsectorNum==null ||
                dbgepisodeNum==null ||dbglevelNum==null ||dbgearnedfriedchickenNum==null ||
                dbgbuyedFriedchickenNum==null ||dbgheroelevelNum==null ||  dbgSaveButton==null  )
            return;

        if (getDataController().getLocalAdminDatas().getSelectedHeroe()!=null) {
            int hval = getDataController().getLocalAdminDatas().getSelectedHeroe().getFriedchickencost();
            // The hero level cap is the level reachable with debug_level*1000 XP units (as a long)
            // at the hero's fried chicken cost, plus 100 levels of slider headroom.
            debug_max_heroe_level = XpCost.getLevelFromXpUnits((debug_level * 1000l), hval, XpCost.TUpgradeType.HEROE).level+100;
        } else debug_max_heroe_level = 2;

        if (debug_max_heroe_level<1) debug_max_heroe_level=1;

        global_update_sliders_debug = true;

        //heroe level
        dbgheroelevelNum.setRange(1,debug_max_heroe_level);

        if (getDataController().getLocalAdminDatas().getSelectedHeroe()!=null) {
            if (getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel()>0 &&
                    getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel()<=debug_max_heroe_level)
                    dbgheroelevelNum.setValue(getDataController().getLocalAdminDatas().getSelectedHeroe().getLevel());
            else
                dbgheroelevelNum.setValue(1);
        } else dbgheroelevelNum.setValue(1);


        //galaxy
        int rm = 5000;
        // The galaxy slider covers at least 1 to 5000 and widens so the current galaxy always
        // stays inside the range.
        if (debug_lnf.getGalaxy()>=rm) rm = debug_lnf.getGalaxy()+1;
        dbggalaxyNum.setRange(1,rm);
        dbggalaxyNum.setValue(debug_lnf.getGalaxy());

        //sector
        dbgsectorNum.setRange(1,debug_lnf.getMaxSector());
        dbgsectorNum.setValue(debug_lnf.getSector());

        //episode
        dbgepisodeNum.setRange(1,debug_lnf.getMaxEpisode());
        dbgepisodeNum.setValue(debug_lnf.getEpisode());

        //level
        dbglevelNum.setRange(1,debug_lnf.getMaxLevel());
        dbglevelNum.setValue(debug_lnf.getLevel());


        //fried chicken
        if (debug_level==1 && debug_friedchickenearned<=1) {
            dbgearnedfriedchickenNum.setRange(0,1);
            dbgearnedfriedchickenNum.setValue(1);
            dbgearnedfriedchickenNum.invalidate();
            dbgearnedfriedchickenNum.setValue(0);
        }
        else {
            // The earned range grows by 3 per level above the first. For example, level 11 gives 0
            // to 130, and an out-of-range stored value resets to (11-1)*3 = 30.
            dbgearnedfriedchickenNum.setRange(0, 100+(debug_level - 1) * 3);
            if (debug_friedchickenearned > (100+(debug_level - 1) * 3) | debug_friedchickenearned < 0)
                dbgearnedfriedchickenNum.setValue((debug_level - 1) * 3);
            else dbgearnedfriedchickenNum.setValue(debug_friedchickenearned);
        }

        global_update_sliders_debug = true;
    }

    private void sectorChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null || dbgsectorNum==null) return;
        // Changing the sector resets the episode and level to 1 within that sector.
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),(int)dbgsectorNum.getValue(),1,1);
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        UpdateSliderValues_debug();
        UpdateLabels();
    }

    private void episodeChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null || dbgsectorNum==null || dbgepisodeNum==null) return;
        // Changing the episode resets the level to 1 within that episode.
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),(int)dbgsectorNum.getValue(),(int)dbgepisodeNum.getValue(),1);
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        UpdateSliderValues_debug();
        UpdateLabels();
    }

    private void friedchickenChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbgearnedfriedchickenNum==null || dbgbuyedFriedchickenNum==null) return;
        // Stores both fried chicken slider values; slider ranges are left as they are.
        debug_friedchickenearned = (int)dbgearnedfriedchickenNum.getValue();
        debug_friedchickenbuyed = (int)dbgbuyedFriedchickenNum.getValue();
        UpdateLabels();
    }

    private void heroelevelChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbgheroelevelNum==null) return;
        debug_heroelevel = (int)dbgheroelevelNum.getValue();
        UpdateLabels();
    }

    private void levelChange_debug() {
        if (!inited_createactors) return;
        if (!initedactors_local_debug) return;
        if (dbggalaxyNum==null || dbgsectorNum==null || dbgepisodeNum==null)  return;
        if (dbglevelNum==null) return;
        debug_level = LevelCalculator.getLevelFromNormalForm((int)dbggalaxyNum.getValue(),(int)dbgsectorNum.getValue(),(int)dbgepisodeNum.getValue(),(int)dbglevelNum.getValue());
        debug_lnf = LevelCalculator.getNormalFormFromLevel(debug_level);
        UpdateSliderValues_debug();
        UpdateLabels();
    }



    /**
     * Sizes count equal buttons along the shorter screen side. A tenth of that side is kept as
     * margin, with gaps of height/160 between the buttons. For example, a 720x1280 portrait screen
     * with count 4 gives space 8 and (720-72-24)/4 = 156. count must be above zero.
     */
    private int getDroneButtonSize_Upgrade(int count) {
        int space = Gdx.graphics.getHeight()/160;
        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight())
        {
            int answ = (Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/10 - space*(count-1))/ count;
            // Falls back to a tenth of the side when the margin and gaps leave no room.
            if (answ<=0) answ=Gdx.graphics.getWidth()/10;
            return answ;
        } else
        {
            int answ = (Gdx.graphics.getHeight() - Gdx.graphics.getHeight()/10 - space*(count-1))/ count;
            if (answ<=0) answ=Gdx.graphics.getHeight()/10;
            return answ;
        }
    }



    private void labeldroneweaponPosRefresh_Upgrade() {
        // Repositioned only in landscape.
        if (Gdx.graphics.getWidth()<Gdx.graphics.getHeight()) return;

        float w = getResourceController().getWidth(getGuitools().getAfont(),upglabeldroneweapon.getText().toString());

        float posx = upgSellAllButton.getX();
        // The label starts at the sell-all button's X, but is shifted left when its measured text
        // width would run past the right screen edge.
        if (upgSellAllButton.getX()+w>Gdx.graphics.getWidth())
            posx = Gdx.graphics.getWidth()-w;
        // Placed 1.2 label heights below the fried chicken image's Y.
        upglabeldroneweapon.setPosition(posx,getImfriedchickengetY()-upglabeldroneweapon.getHeight()*1.2f);
    }



    private void drawHelp_Upgrade() {
        DroneWeaponTypeController droneWeaponTypeController = getDataController().getDroneWeaponTypeController();
        if (droneWeaponTypeController==null) return;
        if (upgdroneWeaponButtons==null) return;

        // Shows "Not researched" over each drone weapon button whose help status is 1. Indices
        // beyond the button array are skipped.
        for (int i=0;i<droneWeaponHelpStatus_Upgrade.length;i++) {
            if (upgdroneWeaponButtons.length>i)
                if (droneWeaponTypeController.getDroneWeaponTypes().get(i)!=null)
                    if (droneWeaponHelpStatus_Upgrade[i]==1)
                        if (upgdroneWeaponButtons[i]!=null)
                            getGuitools().bubblemessage(1,1, "Not researched", new Vector3(upgdroneWeaponButtons[i].getX()+upgdroneWeaponButtons[i].getWidth()/2f,upgdroneWeaponButtons[i].getY()+upgdroneWeaponButtons[i].getHeight()/2f,0),true, getStage().getCamera(),1);
        }
    }

    private void helphandRefresh_Upgrade() {
        if (helphand==null) return;
        if (getDataController().getDroneWeaponTypeController()==null) return;
        if (getDataController().getUpgradeButtonGroup()==null) return;
        if (upgBuyAllButton==null || upgDoneButton ==null) return;

        // A result of 0 to 8 names a recommended upgrade slot. The hand points at buy-all once
        // that slot is selected, otherwise at the scroll pane to pick it. Any other value points
        // at Done.
        int r = getDataController().getLocalAdminDatas().isUpgradeRecommendedIndex();
        if (r>=0 && r<9)
        {
            if (selectedUpgradeIndex_upgrade==r)
             helphand.setDest(upgBuyAllButton,stage_front);
            else helphand.setDest(upgscrollPane,stage_front);
        }  else
            helphand.setDest(upgDoneButton,stage_front);
    }






    private void done_Upgrade() {
        // The click sound plays only once the actors exist; the screen closes whether or not it
        // plays.
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        canclose = true;
    }


    private RCUpgrade getUpgrade_Upgrade(int selectedUpgradeIndex_upgrade) {
        RCUpgrade out;

        // Indices 0 to 7 map to fixed upgrade types. Every other index, including 8 and negative
        // values, falls through to the coin generation upgrade, which gives the 9 slots that the
        // "< 9" checks elsewhere expect.
        switch (selectedUpgradeIndex_upgrade) {
            case 0 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage); break;

            case 1 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toEdamage); break;

            case 2 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_TOWER_toSdamage); break;

            case 3 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_StartingMoney); break;

            case 4 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel); break;

            case 5 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_TowersIngamePrice); break;

            case 6 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_MoreLives); break;

            case 7 : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DroneNum); break;

            default : out = getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Economy_CoinGenNum); break;
        }

        return out;
    }



/**
 * ButtonUpgradeCost_Upgrade and ButtonUpgradeLevel_Upgrade must be at least as long as
 * UpgradeButtonStatuses_Upgrade.
 */
private void updateUpgradeButtonStatuses_Upgrade() {
    for (int i=0;i<UpgradeButtonStatuses_Upgrade.length;i++) {
        RCUpgrade up = getUpgrade_Upgrade(i);
        UpgradeButtonStatuses_Upgrade[i] = getDataController().getLocalAdminDatas().getUpgradeAvaiableStatus(up);
        ButtonUpgradeCost_Upgrade[i] = ""+up.getLevelcost();
        // Shown as "level/max", for example "3/10".
        ButtonUpgradeLevel_Upgrade[i] = up.getLevel()+"/"+up.getMax_level();
    }
}




    /**
     * Returns how many levels can be bought at once. It is capped by the levels left below max and
     * by how many level costs the unused fried chicken covers. It then steps down until
     * isUpgradeAvaiable accepts the amount. The loop stops at 1 even when 1 is not accepted, so
     * the result is not guaranteed to be buyable.
     */
    private int getMaxAvaiableValue(RCUpgrade up) {
        int out = up.getMax_level()-up.getLevel();
        int out2 = (int)Math.ceil(getDataController().getLocalAdminDatas().getUnusedfriedchickensnum()/up.getLevelcost());
        if (out2<=out) out = out2;

        while (!getDataController().getLocalAdminDatas().isUpgradeAvaiable(up,out))
        {
            out--;
            if (out<=1) break;
        }
        return  out;
    }


    private void buyAll_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        if (selectedUpgradeIndex_upgrade>=0 && selectedUpgradeIndex_upgrade<9) {

            int q = getMaxAvaiableValue(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade));
            if (q>0) {
                // The amount is checked again because getMaxAvaiableValue can return 1, or less,
                // without availability having been confirmed.
                if (getDataController().getLocalAdminDatas().isUpgradeAvaiable(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade),q)) {
                    // After a purchase, the fried chicken text, all button statuses and the
                    // selected slot's data are refreshed in that order.
                    getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()+q,true);
                    refreshImfriedchickenText(true);
                    updateUpgradeButtonStatuses_Upgrade();
                    RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
                } else
                {
                    // The message is chosen by whether the upgrade is already at max level; any
                    // other refusal is reported as a fried chicken shortage.
                    if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()==getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getMax_level())
                        setTimedbubblemessage("Max level reached.");
                    else
                        setTimedbubblemessage("Not enough Fried Chicken.");
                    setTimedbubbledowncounter(3);
                }
            } else
            {
                if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()==getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getMax_level())
                    setTimedbubblemessage("Max level reached.");
                else
                    setTimedbubblemessage("Not enough Fried Chicken.");
                setTimedbubbledowncounter(3);
            }
        }

        helphandRefresh_Upgrade();
    }

    private void sellAll_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        if (selectedUpgradeIndex_upgrade>=0 && selectedUpgradeIndex_upgrade<9) {

            // Negative of the current level, so level plus q is zero: selling all returns the
            // upgrade to level 0.
            int q = -getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel();
            if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()>0)
            {
                getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()+ q,true);
                refreshImfriedchickenText(true);
                updateUpgradeButtonStatuses_Upgrade();
                RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
            }  else
            {
                setTimedbubblemessage("Nothing to sell.");
                setTimedbubbledowncounter(3);
            }
        }

        helphandRefresh_Upgrade();
    }

    private void buyOne_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        // Out-of-range slots do nothing, and the help hand is not refreshed.
        if (selectedUpgradeIndex_upgrade<0 | selectedUpgradeIndex_upgrade>=9) return;

        if (getDataController().getLocalAdminDatas().isUpgradeAvaiable(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade),1))
        {
            getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()+1,true);
            refreshImfriedchickenText(true);
            updateUpgradeButtonStatuses_Upgrade();
            RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
        } else
        {
            if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()==getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getMax_level())
                setTimedbubblemessage("Max level reached.");
            else
                setTimedbubblemessage("Not enough Fried Chicken.");
            setTimedbubbledowncounter(3);
        }

        helphandRefresh_Upgrade();
    }

    private void sellOne_Upgrade() {
        if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        // Selling one is refused at level 0, so the level never goes below zero.
        if (getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()>0) {
            getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).setLevel(getUpgrade_Upgrade(selectedUpgradeIndex_upgrade).getLevel()-1,true);
            refreshImfriedchickenText(true);
            updateUpgradeButtonStatuses_Upgrade();
            RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
        } else
        {
            setTimedbubblemessage("Nothing to sell.");
            setTimedbubbledowncounter(3);
        }

        helphandRefresh_Upgrade();
    }



	private void nextDroneWeapon_Upgrade() {
		ButtonGroup<ImageButton> buttongroup = getDataController().getDroneWeaponButtonGroup();
		if (buttongroup == null) return;
		DroneWeaponTypeController dc = getDataController().getDroneWeaponTypeController();
		if (dc == null) return;

		boolean hascreatederrors = false;
		// Buttons are looked up by name on every call. If any one is missing, the method returns
		// before any checked state changes.
		for (int i=0; i<upgdroneWeaponButtons.length; i++) {
			upgdroneWeaponButtons[i] = getImageButtonByName("US_DRONEWEAPONBTN" + i);
			if (upgdroneWeaponButtons[i] == null) { hascreatederrors = true; break; }
		}
		if (hascreatederrors) return;

		// Assumes the group's checked index and the button array share one order. It steps
		// forward to the next enabled (researched) button and wraps past the last button, so with
		// 3 buttons index 2 goes to 0; with no other enabled button the choice stays.
		int selikimdronuhen = buttongroup.getCheckedIndex();
		int checkedindex = selikimdronuhen;
		do {
			selikimdronuhen++;
			if (selikimdronuhen >= upgdroneWeaponButtons.length) selikimdronuhen = 0;
		} while (selikimdronuhen != checkedindex && upgdroneWeaponButtons[selikimdronuhen].isDisabled());
		upgdroneWeaponButtons[checkedindex].setChecked(false);
		upgdroneWeaponButtons[selikimdronuhen].setChecked(true);

		droneweaponLabelUpdate_Upgrade();
	}

	private void nextUpgrade_Upgrade(int phantomlevel) {
        selectedUpgradeIndex_upgrade += phantomlevel;
        // Wraps over 9 upgrade slots with one subtraction, e.g. 7 + 3 = 10 becomes 1. Steps up to
        // 9 stay in range.
        if (selectedUpgradeIndex_upgrade >= 9) selectedUpgradeIndex_upgrade -= 9;
        RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
       	if (selectedUpgradeIndex_upgrade >= 0) setUpgradeTableBackground(upgscrollTable);
    }

    private void prevUpgrade_Upgrade(int phantomlevel) {
		selectedUpgradeIndex_upgrade -= phantomlevel;
        // Mirror of the forward wrap, e.g. 1 - 3 = -2 becomes 7.
        if (selectedUpgradeIndex_upgrade < 0) selectedUpgradeIndex_upgrade += 9;
        RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
       	if (selectedUpgradeIndex_upgrade >= 0) setUpgradeTableBackground(upgscrollTable);
    }

	private void droneWeaponButtonPressed_Upgrade() {
		// No sound plays while initedactors is false.
		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		droneweaponLabelUpdate_Upgrade();
	}

    private void droneweaponLabelUpdate_Upgrade() {
		DroneWeaponTypeController dc = getDataController().getDroneWeaponTypeController();
		if (dc == null) return;

		boolean hascreatederrors = false;
		for (int i=0; i<upgdroneWeaponButtons.length; i++) {
			upgdroneWeaponButtons[i] = getImageButtonByName("US_DRONEWEAPONBTN" + i);
			if (upgdroneWeaponButtons[i] == null) { hascreatederrors = true; break; }
		}
		if (hascreatederrors) return;

		ButtonGroup<ImageButton> buttongroup = getDataController().getDroneWeaponButtonGroup();
		if (buttongroup == null) return;

		if (upglabeldroneweapon == null) return;

		Button presbtn = buttongroup.getChecked();
		if (presbtn != null) {
			int dronenumber = 0;
			// The index is the number after the name prefix, so "US_DRONEWEAPONBTN2" gives 2. A
			// name that does not parse leaves 0.
			try { dronenumber = Integer.parseInt(presbtn.getName().replaceAll("US_DRONEWEAPONBTN", "")); } catch (Exception e) {}
			// An index outside the weapon list falls back to weapon 0, so the get below stays in
			// range.
			if (dronenumber < 0 || dronenumber >= dc.getDroneWeaponTypes().size()) dronenumber = 0; 

			getDataController().getLocalAdminDatas().setDroneWeaponIndex(dronenumber);
			upglabeldroneweapon.setText("Drones' weapon: " + ((DroneWeaponType) dc.getDroneWeaponTypes().get(dronenumber)).getName());
			upglabeldroneweapon.pack();

			// Rechecks every button from the stored index so that exactly the stored weapon shows
			// as checked.
			for (int i=0; i<upgdroneWeaponButtons.length; i++) upgdroneWeaponButtons[i].setChecked( i == getDataController().getLocalAdminDatas().getDroneWeaponIndex() );
		}
    }




	/*---------------------------------------------------Heroes---------------------------------------------------*/
	private void helphandRefresh_heroe() {
		if (hsBuyButton == null) return;
		if (hsscrollPane == null) return;

		Table td = hsscrollPane.getActor() instanceof Table ? (Table)(hsscrollPane.getActor()) : null;
		if (td == null) return;

		if (helphand == null) return;

		int ih = getDataController().getLocalAdminDatas().isHeroBuyRecommendedIndex();

		// Any recommendation outside 0..heroesNum-1 points the hand at the buy button.
		if (ih < 0 || ih >= getDataController().getLocalAdminDatas().getHeroesNum()) {
			helphand.setDest(hsBuyButton, stage_front);
		} else {
			// On the recommended hero the hand points at buy. Otherwise it points at the list to
			// steer the player there.
			if (selectedHeroeIndex_heroe == ih) helphand.setDest(hsBuyButton, stage_front); else helphand.setDest(hsscrollPane, stage_front);
		}
	}
	
	private void nextItem_heroe(int phantomlevel) {
		// Only wraps upward; a negative step result is not corrected here.
		selectedHeroeIndex_heroe += phantomlevel;
		
		// Without this guard a hero count of 0 would make the loop below subtract 0 forever.
		if (getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			while (getDataController().getLocalAdminDatas().getHeroesNum() <= selectedHeroeIndex_heroe) {
				selectedHeroeIndex_heroe -= getDataController().getLocalAdminDatas().getHeroesNum();
			}
		}
		
		if (selectedHeroeIndex_heroe >= 0) setHeroeTableBackground(hsscrollTable);
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
	}
	
	private void changeHeroeGroupChecked(ScrollPane sc, int selheroeindex) {
		if (selheroeindex != -1 && getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			int deccount = 0;
			int inccount = 0;
			// -1 skips the normalising, and then no cell column matches, so every marker is
			// hidden. Each loop stops after 10 passes, so an index more than 10 counts away stays
			// out of range and also hides all markers.
			while (selheroeindex < 0) {
				
				selheroeindex += getDataController().getLocalAdminDatas().getHeroesNum();
				
				deccount++; if (deccount > 10) break;
			}

			while (true) {
				if (getDataController().getLocalAdminDatas().getHeroesNum() <= selheroeindex) {
					
					selheroeindex -= getDataController().getLocalAdminDatas().getHeroesNum();

				} else {
					break;
				}

				inccount++; if (inccount > 10) break;
			}
		}
		
		Table table = null;
		// Expects each item to be a Container holding a Table whose Stack has the selection marker
		// as child 1. Only the item whose cell column equals the index shows it.
		if (sc.getActor() instanceof Table) {
			table = (Table)(sc.getActor());
			
			for (int i=0; i<table.getCells().size; i++) {	
				if (table.getCells().get(i).getActor() instanceof Container) {
					Container c = (Container)(table.getCells().get(i).getActor());
					
					for (int j=0; j<((Table)(c.getActor())).getCells().size; j++) {
						if ( ((Table)(c.getActor())).getCells().get(j).getActor() instanceof Stack ) {
							Stack st = (Stack)(((Table)(c.getActor())).getCells().get(j).getActor());
						
							if (st.getChildren().size > 1) {
								st.getChild(1).setVisible(table.getCells().get(i).getColumn() == selheroeindex);
								
								int column = table.getCells().get(i).getColumn();
							}
						}
					}
				}
			}
		}
	}

	private void changeUpgradeGroupChecked(ScrollPane sc, int selupgradeindex) {
		Table table = null;
		if (sc.getActor() instanceof Table) {
			table = (Table)(sc.getActor());
			
			// A negative index returns before any marker changes, so the previous marker stays
			// visible.
			if (selupgradeindex < 0) return;
			
			for (int i=0; i<table.getCells().size; i++) {	
				if (table.getCells().get(i).getActor() instanceof Container) {
					Container c = (Container)(table.getCells().get(i).getActor());
					
					for (int j=0; j<((Table)(c.getActor())).getCells().size; j++) {
						if ( ((Table)(c.getActor())).getCells().get(j).getActor() instanceof Stack ) {
							Stack st = (Stack)(((Table)(c.getActor())).getCells().get(j).getActor());
						
							if (st.getChildren().size > 1) {
								Actor child = st.getChild(1);
								child.setVisible(table.getCells().get(i).getColumn() == selupgradeindex);
							}
						}
					}
				}
			}
		}
	}

	
	private void setItem_heroe(int index) {
		selectedHeroeIndex_heroe = index;

		if (getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			while (selectedHeroeIndex_heroe < 0) {
				selectedHeroeIndex_heroe += getDataController().getLocalAdminDatas().getHeroesNum();
			}
			
			while (getDataController().getLocalAdminDatas().getHeroesNum() <= selectedHeroeIndex_heroe) {
				selectedHeroeIndex_heroe -= getDataController().getLocalAdminDatas().getHeroesNum();
			}
		}
		
		if (selectedHeroeIndex_heroe >= 0) setHeroeTableBackground(hsscrollTable);
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
	}	
	
	private void prevItem_heroe(int phantomlevel) {
		// Only wraps downward; indices at or past the count are not corrected here.
		selectedHeroeIndex_heroe -= phantomlevel;

		if (getDataController().getLocalAdminDatas().getHeroesNum() > 0) {
			while (selectedHeroeIndex_heroe < 0) {
				selectedHeroeIndex_heroe += getDataController().getLocalAdminDatas().getHeroesNum();
			}
		}
		
		if (selectedHeroeIndex_heroe >= 0) setHeroeTableBackground(hsscrollTable);
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
	}	
	
	private void selectHeroe_heroe(int heroeindex) {
		// A new selection clears both not-enough-money hints.
		help_notenoughmoney_buy_heroe = help_notenoughmoney_upgrade_heroe = 0;

		selectedHeroeIndex_heroe = heroeindex;
		selectedAdminHeroeIndex_heroe = selectedHeroeIndex_heroe;
		getDataController().getLocalAdminDatas().setSelectedHeroe(selectedAdminHeroeIndex_heroe, true);

		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		helphandRefresh_heroe();
	}
	
	private void UpgFriedchickenUpgrade_heroe() {
		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);

		if (selectedAdminHeroeIndex_heroe < 0) return;
		if (selectedAdminHeroeIndex_heroe >= getDataController().getLocalAdminDatas().getHeroesNum()) return;
		
		if (hc.getHeroe(selectedAdminHeroeIndex_heroe).isBuyed()) {
			// Upgrades apply only when the hero on screen is also the selected one.
			if (selectedHeroeIndex_heroe == selectedAdminHeroeIndex_heroe) {	
				Heroe heroe = hc.getHeroe(selectedAdminHeroeIndex_heroe);
				
				if (getDataController().getLocalAdminDatas().isHeroeUpgfriedchickenAvaiable( heroe )) {
					heroe.addUpgBuyed(heroe.getUpgBuyed() + 1, true, true);
					help_notenoughmoney_buy_heroe = help_notenoughmoney_upgrade_heroe = 0;
				} else {
					help_notenoughmoney_buy_heroe = 0;
					// Each failed press flips the hint between 0 and 1, and the buy hint is
					// cleared. The two hints are never on together.
					help_notenoughmoney_upgrade_heroe = 1 - help_notenoughmoney_upgrade_heroe;
				}
				
				refreshImfriedchickenText(true);
			}
		}
				
		RefreshDatas_heroe(selectedAdminHeroeIndex_heroe);
		updateHeroeButtonStatuses_heroe();
	}
	
	private void SellBuy_heroe() {
		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);

		if (hsscrollPane == null) return;
				
		// An index outside the hero list only marks the screen closable.
		if (selectedHeroeIndex_heroe < 0) { canclose = true; return; }
		if (selectedHeroeIndex_heroe >= getDataController().getLocalAdminDatas().getHeroesNum()) { canclose = true; return; }
		
		boolean becomesbought = false;
		
		if (hc.getHeroe(selectedHeroeIndex_heroe).isBuyed()) {
			// Pressing on the hero that is already bought and selected closes instead of
			// reselecting.
			if (selectedAdminHeroeIndex_heroe == selectedHeroeIndex_heroe) {
				canclose = true;
				return;
			} else {
				selectHeroe_heroe(selectedHeroeIndex_heroe);
				changeHeroeGroupChecked(hsscrollPane, selectedAdminHeroeIndex_heroe);
				help_notenoughmoney_buy_heroe = help_notenoughmoney_upgrade_heroe = 0;
			}
		} else {
			if (getDataController().getLocalAdminDatas().isHeroeAvaiable(hc.getHeroe(selectedHeroeIndex_heroe))) {
				
				hc.getHeroe(selectedHeroeIndex_heroe).setBuyed(1, true);
				help_notenoughmoney_buy_heroe =  help_notenoughmoney_upgrade_heroe = 0;
				refreshImfriedchickenText(true);
				
				becomesbought = true;
			} else {
				help_notenoughmoney_buy_heroe = 1 - help_notenoughmoney_buy_heroe;
				help_notenoughmoney_upgrade_heroe = 0;
			}
		}
		
		RefreshDatas_heroe(selectedHeroeIndex_heroe);
		int buyednums = updateHeroeButtonStatuses_heroe();
		if (becomesbought && buyednums == 1) { //if this is the first bought hero, select it
			selectHeroe_heroe(selectedHeroeIndex_heroe);
			changeHeroeGroupChecked(hsscrollPane, selectedAdminHeroeIndex_heroe);

			// Refreshed again because selecting changed selectedAdminHeroeIndex_heroe after the
			// first refresh.
			RefreshDatas_heroe(selectedHeroeIndex_heroe);
			updateHeroeButtonStatuses_heroe();
		}
	}	
	
	/**
	 * Returns the bought count, which SellBuy_heroe uses to spot the first purchase. It also
	 * re-aims the help hand.
	 */
	private int updateHeroeButtonStatuses_heroe() {
		int buyednums = 0;
		for (int i=0; i<getDataController().getLocalAdminDatas().getHeroesNum(); i++) {
			if (hc.getHeroe(i).isBuyed()) buyednums++;
		}
		
		helphandRefresh_heroe();

		return buyednums;
	}



    private class IapButton extends TextButton {
        private final String ButtonText;
        private final String sku;

        IapButton(String sku, final String ButtonText, int usdcent) {
            //costum button
            super(sku, getResourceController().textButtonStyle);
            this.ButtonText = ButtonText;
            this.sku = sku;


            System.out.println("-----------------------------IAP----------------iapbutton create sku: " + sku + " usdcent: " + usdcent);

            this.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    buyItem();
                }
            });
        }

        private void buyItem() {
            if (getPurchaseManager() != null) {
                getPurchaseManager().purchase(sku);
            }
        }

        void updateFromManager() {
            System.out.println("---------------------IAP--------updateFromManager --- sku: " + sku);
            Information skuInfo = getPurchaseManager().getInformation(sku);
            System.out.println("---------------------IAP--------updateFromManager --- sku: " + sku + " skuInfo: " + skuInfo);
            if (skuInfo != null && !skuInfo.equals(Information.UNAVAILABLE)) {
                this.setText(ButtonText + "\n" + skuInfo.getLocalPricing());
            } else {
                this.setDisabled(true);
                this.setText("Not available");
            }
        }

    }

    class MdPurchaseObserver implements PurchaseObserver {

        @Override
        public void handleInstall() {
            Gdx.app.log("IAP", "Installed");
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    System.out.println("---------------------IAP--------handleInstall postRunnable::success!");
                    buyfriedchicken_updateGuiWhenPurchaseManInstalled(null);
                }
            });
        }

        @Override
        public void handleInstallError(final Throwable e) {
            Gdx.app.error("IAP", "Error when trying to install PurchaseManager", e);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    System.out.println("---------------------IAP--------handleInstallError postRunnable::" + e.getMessage());
                    buyfriedchicken_updateGuiWhenPurchaseManInstalled(e.getMessage());
                }
            });
        }

        @Override
        public void handleRestore(final Transaction[] transactions) {
            if (transactions != null && transactions.length > 0) {
                int p = 0;
                for (Transaction transaction : transactions) {
                    p += handlePurchase(transaction, true);
                }
                if (getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() < p && p > 0)
                    getDataController().getLocalAdminDatas().setBuyedFriedChickens(p);
            } else {
                if (restorePressed) {
                    showErrorOnMainThread();
                }
            }
        }

        @Override
        public void handleRestoreError(Throwable e) {
            if (restorePressed) {
                showErrorOnMainThread();
            }
        }

        @Override
        public void handlePurchase(Transaction transaction) {
            handlePurchase(transaction, false);
        }

        int handlePurchase(final Transaction transaction, boolean restore) {
            if (transaction.isPurchased()) {
                int p = 0;
                for (int a = 0; a < FriedchickenSales.values().length; a++) {
                    if (transaction.getIdentifier().equals(FriedchickenSales.values()[a].idName)) {
                        p += FriedchickenSales.values()[a].packoffriedchicken;
                        break;
                    }
                }
                if (!restore)
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            for (int a = 0; a < FriedchickenSales.values().length; a++) {
                                if (transaction.getIdentifier().equals(FriedchickenSales.values()[a].idName)) {
                                    getDataController().getLocalAdminDatas().addBuyedFriedChicken(FriedchickenSales.values()[a].packoffriedchicken);
                                    refreshImfriedchickenText(true);
                                    break;
                                }
                            }
                        }
                    });
                return p;
            }
            return 0;
        }

        @Override
        public void handlePurchaseCanceled() {
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            showErrorOnMainThread();
        }

        private void showErrorOnMainThread() {
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                }
            });
        }

    }

    private void buyfriedchicken_updateGuiWhenPurchaseManInstalled(String errorMessage) {
        System.out.println("------------------IAP-------------------updateGuiWhenPurchaseManInstalled errorMessage: " + errorMessage);
        // stops at the first button slot that is not filled
        for (int a = 0; a < bfcbuttons.length && bfcbuttons[a] != null; a++) {
            System.out.println("-------------------IAP------------------button: " + a + " updateFromManager");
            bfcbuttons[a].updateFromManager();
        }
        if (getPurchaseManager().installed() && errorMessage == null) {
            System.out.println("-----------------------------IAP----------------getPurchaseManager().installed() && errorMessage == null");
            if (bfcbuttons_reclaim != null) bfcbuttons_reclaim.setDisabled(false);
        }
    }

    private void RefreshDatas_heroe(int selectedAdminHeroeIndex) {
        if (this.hsBuyButton == null) return;
        if (this.hsLevelupgradeButton == null) return;
        if (hsscrollPane == null)
            return;
        Table scrollButtonTable = null;
        if (hsscrollPane.getActor() instanceof Table)
            scrollButtonTable = (Table) hsscrollPane.getActor();
        if (scrollButtonTable == null)
            return;
        if (selectedAdminHeroeIndex >= 0 && selectedAdminHeroeIndex < getDataController().getLocalAdminDatas().getHeroesNum()) //ez a kivalasztott hero gombja
        {
            Heroe heroe = hc.getHeroe(selectedAdminHeroeIndex);


            //adatokat frissiteni
            if (scrollButtonTable.getCells().get(selectedAdminHeroeIndex) != null) {
                if (scrollButtonTable.getCells().get(selectedAdminHeroeIndex).getActor() instanceof Container) {
                    Table tmptabl = (Table) ((Container) ((Container) scrollButtonTable.getCells().get(selectedAdminHeroeIndex).getActor())).getActor();
                    if (tmptabl.getCells().size > 2 && tmptabl.getCells().get(2).getActor() instanceof Label) {
                        Label desc = ((Label) ((Cell) tmptabl.getCells().get(2)).getActor());
                        desc.setText("Weapon: " + heroe.getBulletType().name() + "\nLevel: " + heroe.getLevel());
                    }
                    if (tmptabl.getCells().size > 3 && tmptabl.getCells().get(3).getActor() instanceof Label) {
                        Label cost = ((Label) ((Cell) tmptabl.getCells().get(3)).getActor());
                        cost.setText("Cost: ");
                        if (heroe.isBuyed())
                            cost.setText("Owned");
                    }
                    if (tmptabl.getCells().size > 4 && tmptabl.getCells().get(4).getActor() instanceof Label) {
                        Label disbl = (Label) ((Cell) tmptabl.getCells().get(4)).getActor();
                        disbl.setText(heroe.getFriedchickencost() + "");
                        if (heroe.isBuyed())
                            disbl.setText("");
                    }
                    if (tmptabl.getCells().size > 5 && tmptabl.getCells().get(5).getActor() instanceof Image) {
                        Image fcimg = (Image) ((Cell) tmptabl.getCells().get(5)).getActor();
                        if (heroe.isBuyed()) {
                            fcimg.setVisible(false);
                            ((Cell) tmptabl.getCells().get(5)).width(1f).height(1f);
                        } else {
                            fcimg.setVisible(true);
                            ((Cell) tmptabl.getCells().get(5)).width(getHeroeSubtableFriedChickenSize()).height(getHeroeSubtableFriedChickenSize());
                        }
                    }
                }
            }
            //fejlesztes gombja
            {
                if (heroe.isBuyed() && selectedAdminHeroeIndex == selectedAdminHeroeIndex_heroe && selectedAdminHeroeIndex == selectedHeroeIndex_heroe) {
                    hsLevelupgradeButton.setVisible(true);
                    hsLevelupgradeButton.setText("Upgrade (" + Heroe.getUpgBuyedCost(heroe.getUpgBuyed()));
                } else {
                    hsLevelupgradeButton.setVisible(false);
                    hsLevelupgradeButton.setText("Buy first");
                }
                float btnW = hsLevelupgradeButton.getWidth() * 0.9f;
                hsLevelupgradeButton.getImage2Cell().width(getResourceController().menufont.getCapHeight()).height(getResourceController().menufont.getCapHeight());
                float extrapad = (btnW - getResourceController().getWidth(getResourceController().menufont, hsLevelupgradeButton.getText()) - getResourceController().getWidth(getResourceController().menufont, hsLevelupgradeButton.getText2()) - getResourceController().menufont.getCapHeight() * 2) / 2f;
                if (!(extrapad > 0))
                    extrapad = 0;
                hsLevelupgradeButton.getImageCell().width(getResourceController().menufont.getCapHeight()).height(getResourceController().menufont.getCapHeight()).padRight(extrapad);
                hsLevelupgradeButton.getLabel2Cell().padRight(extrapad);
            }
            hsBuyButton.getImage().setVisible(false);
            hsBuyButton.getImageCell().width(1f).height(1f);
            if (selectedAdminHeroeIndex_heroe == selectedAdminHeroeIndex) { //ami kivalasztva van
                if (hc.getHeroe(selectedAdminHeroeIndex).isBuyed()) {
                    hsBuyButton.setVisible(true);
                    hsBuyButton.setText("Done");
                    hsBuyButton.setText2("");
                    hsBuyButton.getImage2().setVisible(false);
                    hsBuyButton.getImage().setVisible(false);
                    hsBuyButton.getImageCell().width(1f).height(1f);
                    hsBuyButton.getImage2Cell().width(1f).height(1f);
                    hsBuyButton.getLabel2Cell().width(1f).height(1f);
                    hsBuyButton.getLabelCell().center();
                } else {
                    hsBuyButton.getImage().setVisible(false);
                    hsBuyButton.setText("Buy (" + heroe.getFriedchickencost());
                    hsBuyButton.setText2(")");
                    hsBuyButton.getImage2Cell().width(getResourceController().menufont.getCapHeight()).height(getResourceController().menufont.getCapHeight());
                    hsBuyButton.getImage2().setVisible(true);

                    hsBuyButton.getImage().setVisible(false);
                    hsBuyButton.getImageCell().width(1f).height(1f);
                }
            } else {
                if (hc.getHeroe(selectedAdminHeroeIndex).isBuyed()) {
                    hsBuyButton.setVisible(true);
                    hsBuyButton.setText("Select");
                    hsBuyButton.setText2("");
                    hsBuyButton.getImage2().setVisible(false);
                    hsBuyButton.getImage().setVisible(false);
                    hsBuyButton.getImageCell().width(1f).height(1f);
                    hsBuyButton.getImage2Cell().width(1f).height(1f);
                    hsBuyButton.getLabel2Cell().width(1f).height(1f);
                    hsBuyButton.getLabelCell().center();
                } else {
                    hsBuyButton.getImage().setVisible(false);
                    hsBuyButton.setText("Buy (" + heroe.getFriedchickencost());
                    hsBuyButton.setText2(")");
                    hsBuyButton.getImage2Cell().width(getResourceController().menufont.getCapHeight()).height(getResourceController().menufont.getCapHeight());
                    hsBuyButton.getImage2().setVisible(true);
                    hsBuyButton.getImage().setVisible(false);
                    hsBuyButton.getImageCell().width(1f).height(1f);
                }
            }
        } else {
            hsBuyButton.setText("Done");
            hsBuyButton.setText2("");
            hsBuyButton.getImage2().setVisible(false);
            hsBuyButton.getImage().setVisible(false);
            hsBuyButton.getImageCell().width(1f).height(1f);
            hsBuyButton.getImage2Cell().width(1f).height(1f);
            hsBuyButton.getLabel2Cell().width(1f).height(1f);
            hsBuyButton.getLabelCell().center();
        }
        helphandRefresh_heroe();
    }

    private void RefreshDatas_upgrade(int selectedUpgadminUpgrade) {
        if (upgBuyButton == null) return;
        if (upgBuyAllButton == null) return;
        if (upgSellButton == null) return;
        if (upgSellAllButton == null) return;
        if (upgscrollPane == null)
            return;
        if (upgscrollPane.getActor() instanceof Table)
            upgscrollTable = (Table) upgscrollPane.getActor();
        if (upgscrollTable == null)
            return;
        if (selectedUpgadminUpgrade >= 0 && selectedUpgadminUpgrade < 9) //ez a kivalasztott upgrade gombja
        {
            RCUpgrade upg = getUpgrade_Upgrade(selectedUpgadminUpgrade);


            if (upgscrollTable.getCells().get(selectedUpgadminUpgrade) != null) {
                if (upgscrollTable.getCells().get(selectedUpgadminUpgrade).getActor() instanceof Container) {
                    Table tmptabl = (Table) ((Container) ((Container) upgscrollTable.getCells().get(selectedUpgadminUpgrade).getActor())).getActor();
                    if (tmptabl.getCells().size > 2 && tmptabl.getCells().get(2).getActor() instanceof Label) {
                        Label desc = ((Label) ((Cell) tmptabl.getCells().get(2)).getActor());
                        desc.setText(upg.getDescription() + "\nLevel: " + upg.getLevel() + "/" + upg.getMax_level());
                    }
                    if (tmptabl.getCells().size > 1 && tmptabl.getCells().get(1).getActor() instanceof Stack) {
                        float w = getUpgradePicSize();
                        float h = getUpgradePicSize() / 64f * 36f;
                        ((Cell) tmptabl.getCells().get(1)).colspan(3).width(w).height(h).expandY().colspan(3).expandX().pad(getUpgradeSubtablePadSize()).center();
                        tmptabl.invalidate();
                    }
                    upgscrollTable.invalidate();
                    upgscrollTable.layout();
                    upgscrollPane.setHeight(upgscrollTable.getPrefHeight());
                    upgscrollPane.layout();
                }
            }
        }
        helphandRefresh_Upgrade();
    }

    private SpriteBatch getTitleBatch() {
        return titleBatch;
    }

    private GuiTools getGuitools() {
        return guitools;
    }

    private GroupType getAgroupType() {
        return agroupType;
    }

    private Stage getStage() {
        return stage;
    }

    private void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean keyDown(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        return false;
    }
}
