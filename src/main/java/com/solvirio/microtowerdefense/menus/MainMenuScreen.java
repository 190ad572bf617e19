/*
 * Runs the main menu: it first steps through a staged asset-loading sequence, then builds and lays
 * out the menu actors. Those actors are a logo, start and logout buttons, a cloud-login button
 * with an auto-login checkbox, sound, music and orientation icons, and status and version labels.
 * render advances ScreenState one step per frame behind a LoadingGraph until it reaches Asking.
 * From then on it draws the stage and timed cloud-sync feedback. Layout is derived from the
 * current window size in reinitPos, and resize calls it again once the first layout has run.
 * refreshLabels maps the application's numeric status to which buttons show, the start button text
 * and the status colour. Input callbacks only set flags (canchange, canclose, canquit), and render
 * acts on them at the end of a frame.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.MyActorGestureListener;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

/**
 * Acts as both the libGDX Screen and an InputProcessor, but input is routed to the stage rather
 * than to this object, so the processor methods at the bottom of the class do nothing.
 */
public class MainMenuScreen implements Screen, InputProcessor {

    /**
     * Two images stacked at the same spot, with exactly one visible at a time according to the
     * auto cloud login setting in DataController.
     */
    Image image_CB_AutoCloudLogin_Unchecked;
    Image image_CB_AutoCloudLogin_Checked;
    ImageButton buttonCloudLogin;
    Label label_CB_AutoCloudLogin;

    Label label_weblabel;
    /**
     * Window width, height, rotation and native orientation, recorded each time reinitPos runs.
     */
    private int saved_width=0, saved_height=0,saved_rotation=0;
    private Input.Orientation saved_orientation;
    /**
     * Guards dispose so the batch and stage are released at most once.
     */
    private boolean disposed;
    /**
     * Set by backClick together with canquit and read at the end of render; canquit is checked
     * first, so it wins when both are set.
     */
    private boolean canclose=false;
    private boolean canquit=false;
    private Stage stage;
    /**
     * Built in createActors from one texture: white in the up state and pink when pressed.
     */
    ImageButton.ImageButtonStyle morefriedchicken_style;
    /**
     * Set by startClick when the status allows starting; render turns it into a short countdown
     * before switching to the game menu.
     */
    private boolean canchange;
    private LoadingGraph loadingGraph;
    /**
     * Current loading stage; only render advances it, one transition per frame.
     */
    private ScreenState state;
    private final MicroTowerDefense agame;
    private final OrthographicCamera cam;
    private final SpriteBatch titleBatch;
    /**
     * Draws the bubble message and the cloud OK/not-OK indicators during the Asking state, using
     * the title batch.
     */
    private GuiTools guitools;
    Image imsound;
    Image imforbidden_sound;
    Image immusic;
    Label label_desc;
    Label label_desc_version;
    Image imlogo;
    Image imorientation,imforbidden_music;
    Container<Label> LabelContainer;
    Container<Label> LabelContainer_version;
    /**
     * Becomes true on the first reinitPos; before that, resize only updates the viewport and does
     * not relay out.
     */
    private boolean isinitposcallable;
    TextButton buttonStart;
    TextButton buttonLogout;
    /**
     * Makes firstLoad act only once per screen instance, even though the Loading_firstload state
     * is reached again only by a new instance.
     */
    private boolean fristimeloaded = false;


    /**
     * render walks these stages in an order different from the declaration: Loading_Resources_1,
     * Loading_Resources_2, Loading_intitalizeSprites, Loading_createActors, Loading_Defaultscreen,
     * Loading_Battlescreen, Loading_firstload, then Asking, where it stays.
     */
    public enum ScreenState {
        Loading_Resources_1,
        Loading_Resources_2,
        Loading_Battlescreen,
        Loading_Defaultscreen,
        Loading_firstload,
        Loading_intitalizeSprites,
        Loading_createActors,
        Asking
    }

    /**
     * Makes createActors idempotent, since the constructor, the resource-loading state and the
     * Asking state can each call it.
     */
    private boolean initedactors = false;

    /**
     * The two texts refreshLabels switches the start button between: "Start" when a session is
     * ready, "Connect" when not connected.
     */
    private static final String BUTTONSTART_TEXT_START = "Start";
    private static final String BUTTONSTART_TEXT_CONNECT = "Connect";

    /**
     * Starts in Loading_Resources_1 with a 512x512 camera behind a ScreenViewport stage. If the
     * asset manager reports all assets loaded at construction time, the actors are built
     * immediately. Otherwise render builds them when loading finishes.
     */
    public MainMenuScreen(final MicroTowerDefense agame) {

        // Resources are read through Gdx.app's application listener rather than the agame
        // parameter, so they are reachable before this.agame is assigned.
        BitmapFont ingamefont=getResourceController().ingamefont;

        disposed=false;
        canchange=false;
        isinitposcallable=false;

        loadingGraph=new LoadingGraph(LoadingGraph.LoadingGraphType.LoadingPicture);
        state = ScreenState.Loading_Resources_1;
        loadingGraph.updateState(state);

        this.agame = agame;

        // setToOrtho with yDown false puts the origin at the bottom-left and recentres the camera
        // at half its viewport, the same 256,256 set just before.
        cam = new OrthographicCamera(512f, 512f);
        cam.position.set(256f, 256f, 0);
        cam.setToOrtho(false, 512f, 512f);

        // With a ScreenViewport one world unit is one pixel, so the pixel sizes from Gdx.graphics
        // used by the layout code map directly onto stage coordinates.
        setStage(new Stage(new ScreenViewport(cam)));

        titleBatch = new SpriteBatch();
        // The same in-game font is passed for all three font slots of GuiTools.
        guitools=new GuiTools(titleBatch,ingamefont,ingamefont,ingamefont);

        // AssetManager.update returns true only once every queued asset is loaded; when loading is
        // still in progress, the actors are created later from render.
        if ( (getResourceController().getAssetmanager() != null) &&(getResourceController().getAssetmanager().update())){
            createActors();
        }
    }

    /**
     * Plays the click sound, asks the application to sign out, then refreshes so the buttons
     * reflect whatever status the sign-out leaves behind.
     */
    private void LogoutClick_mainmenu() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);

        ((MicroTowerDefense) Gdx.app.getApplicationListener()).gsSignOut();

        refreshLabels();

    }

    /**
     * Maps the application status onto the UI. For status 5 it shows Logout and "Start" with the
     * cloud button hidden and a green label. Status 8 is the same but shows the cloud button.
     * Statuses 0 and 7 hide Logout and show "Connect" with the cloud button and a red label. Any
     * other status, such as 2 or 6, hides start, checkbox and cloud button and uses yellow.
     */
    public void refreshLabels() {

        // Every following status read casts the application listener, so nothing is done until one
        // exists.
        if (Gdx.app.getApplicationListener() == null) return;

        // The checkbox row is shown by default here and hidden again only in the branch for
        // statuses other than 0, 5, 7 and 8.
        if (label_CB_AutoCloudLogin != null) label_CB_AutoCloudLogin.setVisible(true);
        // Shows whichever of the two checkbox images matches the stored auto-login flag and hides
        // the other.
        if ((image_CB_AutoCloudLogin_Checked != null) && (image_CB_AutoCloudLogin_Unchecked != null)) {
            image_CB_AutoCloudLogin_Checked.setVisible(getDataController().isAutoCloudLogin());
            image_CB_AutoCloudLogin_Unchecked.setVisible(!getDataController().isAutoCloudLogin());
        }

        // Decides the cloud login button's visibility: true for statuses 0, 7 and 8, false for
        // every other status.
        boolean addedCloudLoginButton = false;
        // status 5 and 8: ready to start, 8 starts locally
        if ((((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 5)
                || (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 8)
                ) {
            if (buttonLogout != null) buttonLogout.setVisible(true);
            if (buttonStart != null) {
                buttonStart.setText(BUTTONSTART_TEXT_START);
                buttonStart.setVisible(true);
            }
            if (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 8)
                addedCloudLoginButton = true;
        } else {
            if (buttonLogout != null) buttonLogout.setVisible(false);

            if (
                    (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 0)||
                            (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 7)
                    ) {
                if (buttonStart != null) {
                    buttonStart.setText(BUTTONSTART_TEXT_CONNECT);
                    buttonStart.setVisible(true);
                }
                addedCloudLoginButton = true;
            } else {
                if (buttonStart != null) {
                    buttonStart.setText("");
                    buttonStart.setVisible(false);
                }
                if (label_CB_AutoCloudLogin != null) label_CB_AutoCloudLogin.setVisible(false);
                if ((image_CB_AutoCloudLogin_Checked != null) && (image_CB_AutoCloudLogin_Unchecked != null)) {
                    image_CB_AutoCloudLogin_Checked.setVisible(false);
                    image_CB_AutoCloudLogin_Unchecked.setVisible(false);
                }
            }

        }

        // Yellow is kept for any status other than 0, 5, 7 and 8; red marks 0 and 7, and green
        // marks 5 and 8.
        Color tcol = Color.YELLOW;

        if (
                (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 0)
                        || (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 7)
                ) {
            tcol = Color.RED;
        } else if ((((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 5)
                || (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 8)
                ) {
            tcol = Color.GREEN;
        }

        // The status label gets the application's session text in the colour chosen above, and the
        // version label is refreshed alongside it.
        labelDesc_versionSetText();
        labelDescSetText(((MicroTowerDefense) Gdx.app.getApplicationListener()).getSessionText(), tcol);

        // The checkbox row's position depends on whether the cloud button is visible, so it is
        // placed again right after the visibility changes.
        if (buttonCloudLogin != null) buttonCloudLogin.setVisible(addedCloudLoginButton);
        reinitposCloudLogin();
    }

    /**
     * Asks the application to sign in and refreshes at once; that refresh reflects the status as
     * it stands at this moment.
     */
    private void cloudlogin_mainmenu() {
        ((MicroTowerDefense) Gdx.app.getApplicationListener()).gsSignIn();

        refreshLabels();

    }

    /**
     * Flips the stored auto-login flag; refreshLabels then swaps which checkbox image is visible.
     */
    private void cbcloudautologin_mainmenu() {
        getDataController().setAutoCloudLogin(!getDataController().isAutoCloudLogin());
        refreshLabels();
    }

    /**
     * For status 5 or 8, marks whether play is local (true only for 8) and requests the game menu.
     * For statuses 0, 2, 6 or 7, it sets status 7 and loads the game state with false. For any
     * other status only the click sound plays.
     */
    private void startClick_mainmenu() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);

        if (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 5
                ||(((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 8)
                ) {
            if (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 8)
                (((MicroTowerDefense) Gdx.app.getApplicationListener())).setLocalStarted(true);
            else
                (((MicroTowerDefense) Gdx.app.getApplicationListener())).setLocalStarted(false);
            // The screen switch is left to render, which delays it with a short countdown.
            canchange = true;

        } else if ((((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 0)
                || (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus() == 6)
                ||(((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus()==2)
                || (((MicroTowerDefense) Gdx.app.getApplicationListener()).getStatus()==7)
                ) {

            ((MicroTowerDefense) Gdx.app.getApplicationListener()).setStatus(7);
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).loadGameState(false);

            // Relabels immediately after forcing status 7, so the button shows "Connect" with the
            // red label.
            refreshLabels();
        }
    }

    /**
     * The shared ResourceController held by the running application.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    private MenuAnimation getMenuanimation() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation;
    }

    /**
     * Builds the icons, their listeners, the menu actors and the stage key and gesture listeners,
     * then lays everything out. It must run after assets are loaded, because every image comes
     * from ResourceController fields.
     */
    private void createActors() {
        if (initedactors) return;

        // The menu animation lives on the application object, so it is created here only if no
        // earlier screen made it.
        if (((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation == null)
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();

        morefriedchicken_style = new ImageButton.ImageButtonStyle();

        Sprite imfriedchicken_sprite_n = new Sprite(getResourceController().morefriedchicken);
        imfriedchicken_sprite_n.setColor(Color.WHITE);
        morefriedchicken_style.up = new SpriteDrawable(imfriedchicken_sprite_n);

        Sprite imfriedchicken_sprite_p = new Sprite(getResourceController().morefriedchicken);
        imfriedchicken_sprite_p.setColor(Color.PINK);
        morefriedchicken_style.down = new SpriteDrawable(imfriedchicken_sprite_p);

        canclose = false;
        canquit = false;

        imsound = new Image(getResourceController().sound);
        imsound.setColor(Const.SOUND_COLOR);
        getStage().addActor(imsound);

        immusic = new Image(getResourceController().music);
        immusic.setColor(Const.MUSIC_COLOR);
        getStage().addActor(immusic);

        imorientation = new Image();
        getStage().addActor(imorientation);

        imforbidden_music = new Image(getResourceController().forbidden);
        getStage().addActor(imforbidden_music);

        imforbidden_sound = new Image(getResourceController().forbidden);
        getStage().addActor(imforbidden_sound);

        // Each icon toggles on touch down. Returning false tells scene2d this listener does not
        // take the touch, so it gets no touchUp for that press.
        imsound.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeSound();
                return false;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

        });

        // The red forbidden overlay sits exactly on top of the sound icon when sound is off, so it
        // needs the same toggle to remain clickable.
        imforbidden_sound.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeSound();
                return false;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

        });

        immusic.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeMusic();
                return false;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

        });

        imorientation.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeOrientation();
                return false;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

        });

        imforbidden_music.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeMusic();
                return false;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

        });

        // The icon size uses the longer side divided by 27 and the margin the shorter side divided
        // by 40, using integer division. For 1080x1920 portrait, width = 1920/27 = 71 and c =
        // 1080/40 = 27; landscape 1920x1080 gives the same values.
        float c = Gdx.graphics.getWidth() / 40;
        int width = Gdx.graphics.getHeight() / 27;
        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
            width = Gdx.graphics.getWidth() / 27;
            c = Gdx.graphics.getHeight() / 40;
        }

        // Icons are never smaller than the height of the big font's numerals.
        if (getImfriedchickengetHeight() > width)
            width = (int) getImfriedchickengetHeight();

        // Y of the top icon row, stored in DataController so later layout reads it via
        // getImfriedchickengetY. For a 1920 pixel high screen it is 1920 - 71 - 27 = 1822.
        getDataController().icon_y = Gdx.graphics.getHeight() - width - c;


        createActors_create_mainmenu();
        // Keyboard shortcuts: 2, L and O log out; 1, A, Enter and P press start; any other key
        // goes to stageEventListenerKeyListener. Because O is matched here, keyboard orientation
        // changes come only through R.
        getStage().addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {

                boolean useStageEventListener = true;
                switch (keycode) {
                    case Input.Keys.NUM_2:
                    case Input.Keys.L:
                    case Input.Keys.O: {
                        LogoutClick_mainmenu();
                        useStageEventListener = false;
                        break;
                    }
                    case Input.Keys.NUM_1:
                    case Input.Keys.A:
                    case Input.Keys.ENTER:
                    case Input.Keys.P: {
                        startClick_mainmenu();
                        useStageEventListener = false;
                        break;
                    }
                }
                if (useStageEventListener)
                    stageEventListenerKeyListener(keycode);

                // Cancelling stops the key event from propagating to other listeners, and
                // super.keyDown then returns false.
                event.cancel();

                return super.keyDown(event, keycode);
            }
        });

        // Gesture listener on the whole stage; the end of a pan is forwarded to tap with a null
        // event and the pointer in the count argument, and the pan is reported as handled.
        getStage().addListener(new MyActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {

                if ((immusic != null)
                        && (x >= immusic.getX()) && (x <= (immusic.getX() + (2 * immusic.getWidth()))) &&
                        ((y >= (immusic.getY() - immusic.getHeight())))
                        ) {

                }

                if ((imsound != null)
                        && (x >= (imsound.getX() - imsound.getWidth())) && (x <= (imsound.getX() + imsound.getWidth())) &&
                        ((y >= (imsound.getY() - imsound.getHeight())))
                        ) {

                }

            }
            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                this.tap(null, x, y, pointer, button);
                return true;
            }
        });

        // Set before reinitPos so any further createActors call returns immediately.
        initedactors = true;

        reinitPos();
    }


    /**
     * Creates the logo, start, logout and cloud buttons, the checkbox row, the web label and the
     * two description labels wrapped in containers. It then attaches each click listener, guarded
     * so each is added at most once.
     */
    private void createActors_create_mainmenu() {

        // Both description labels wrap, so they are given the full screen as bounds before being
        // packed into their containers; the containers are what get positioned.
        label_desc = new Label(" ", getSkin(), "menufont", Color.GREEN);

        label_desc.setWrap(true);
        label_desc.pack();
        label_desc.setAlignment(Align.center);
        label_desc.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        label_desc_version = new Label(" ", getSkin(), "menufont", Color.GREEN);

        label_desc_version.setWrap(true);
        label_desc_version.pack();
        label_desc_version.setAlignment(Align.left);
        label_desc_version.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        imlogo = new Image(getResourceController().logo);
        getStage().addActor(imlogo);

        // Starts as "Start"; refreshLabels later switches the text or hides the button according
        // to status.
        buttonStart = new TextButton(BUTTONSTART_TEXT_START, getResourceController().textButtonStyle);
        getStage().addActor(buttonStart);

        ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();

        // The cloud button uses the same texture for both states, white when up and cyan while
        // pressed.
        Sprite somesprite = new Sprite(getResourceController().cloud);
        somesprite.setColor(Color.WHITE);
        imageButtonStyle.up = new SpriteDrawable(somesprite);

        Sprite somesprite2 = new Sprite(getResourceController().cloud);
        somesprite2.setColor(Color.CYAN);
        imageButtonStyle.down = new SpriteDrawable(somesprite2);

        buttonCloudLogin = new ImageButton(imageButtonStyle);
        getStage().addActor(buttonCloudLogin);

        label_CB_AutoCloudLogin = new Label("Auto Cloud Login", getSkin(), "menufont", Color.WHITE);
        getStage().addActor(label_CB_AutoCloudLogin);

        // Clicking this label plays the click sound and opens the studio's web page in the system
        // browser.
        label_weblabel = new Label("by studio.example", getSkin(), "menufont", Color.WHITE);
        getStage().addActor(label_weblabel);


        image_CB_AutoCloudLogin_Checked = new Image(getResourceController().checkbox_checked);
        getStage().addActor(image_CB_AutoCloudLogin_Checked);

        image_CB_AutoCloudLogin_Unchecked = new Image(getResourceController().checkbox_unchecked);
        getStage().addActor(image_CB_AutoCloudLogin_Unchecked);

        buttonLogout = new TextButton("Logout", getResourceController().textButtonStyle);
        getStage().addActor(buttonLogout);

        // Version text is left-aligned within its container and drawn near the bottom-left corner
        // by reinitPos_mainmenu.
        LabelContainer_version = new Container<>(label_desc_version);
        LabelContainer_version.fill();
        LabelContainer_version.align(Align.left);
        LabelContainer_version.pack();

        LabelContainer = new Container<>(label_desc);
        LabelContainer.fill();
        LabelContainer.align(Align.center);
        LabelContainer.pack();


        getStage().addActor(LabelContainer);
        getStage().addActor(LabelContainer_version);

        // The flags below make sure each listener is attached only once per instance, so a
        // repeated call cannot make a single click fire twice.
        if (!addedbuttonCbCloudCheckListener) {
            addedbuttonCbCloudCheckListener = true;
            label_weblabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    getResourceController().playSoundNow(SoundController.Sounds.menu_button);
                    Gdx.net.openURI("https://studio.example");
                }
            });
            // The label and both checkbox images carry the same listener, so hovering any of the
            // three tints all three cyan, leaving restores white, and a click on any one toggles
            // auto-login.
            label_CB_AutoCloudLogin.addListener(new ClickListener() {

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    super.exit(event, x, y, pointer, toActor);
                    image_CB_AutoCloudLogin_Unchecked.setColor(Color.WHITE);
                    image_CB_AutoCloudLogin_Checked.setColor(Color.WHITE);
                    label_CB_AutoCloudLogin.setColor(Color.WHITE);
                }

                @Override
                public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                    super.enter(event, x, y, pointer, fromActor);
                    image_CB_AutoCloudLogin_Unchecked.setColor(Color.CYAN);
                    image_CB_AutoCloudLogin_Checked.setColor(Color.CYAN);
                    label_CB_AutoCloudLogin.setColor(Color.CYAN);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    cbcloudautologin_mainmenu();
                }
            });

            image_CB_AutoCloudLogin_Checked.addListener(new ClickListener() {

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    super.exit(event, x, y, pointer, toActor);
                    image_CB_AutoCloudLogin_Unchecked.setColor(Color.WHITE);
                    image_CB_AutoCloudLogin_Checked.setColor(Color.WHITE);
                    label_CB_AutoCloudLogin.setColor(Color.WHITE);
                }

                @Override
                public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                    super.enter(event, x, y, pointer, fromActor);
                    image_CB_AutoCloudLogin_Unchecked.setColor(Color.CYAN);
                    image_CB_AutoCloudLogin_Checked.setColor(Color.CYAN);
                    label_CB_AutoCloudLogin.setColor(Color.CYAN);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    cbcloudautologin_mainmenu();
                }
            });

            image_CB_AutoCloudLogin_Unchecked.addListener(new ClickListener() {

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    super.exit(event, x, y, pointer, toActor);
                    image_CB_AutoCloudLogin_Unchecked.setColor(Color.WHITE);
                    image_CB_AutoCloudLogin_Checked.setColor(Color.WHITE);
                    label_CB_AutoCloudLogin.setColor(Color.WHITE);
                }

                @Override
                public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                    super.enter(event, x, y, pointer, fromActor);
                    image_CB_AutoCloudLogin_Unchecked.setColor(Color.CYAN);
                    image_CB_AutoCloudLogin_Checked.setColor(Color.CYAN);
                    label_CB_AutoCloudLogin.setColor(Color.CYAN);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    cbcloudautologin_mainmenu();
                }
            });
        }
        // ChangeListener fires when the button is clicked, after the button's own click handling.
        if (!addedbuttonCloudListener) {
            addedbuttonCloudListener = true;
            buttonCloudLogin.addListener(
                    new ChangeListener() {
                        public void changed(ChangeEvent event, Actor actor) {
                            cloudlogin_mainmenu();
                        }
                    }
            );
        }

        if (!addedbuttonStartListener) {
            addedbuttonStartListener = true;
            buttonStart.addListener(
                    new ChangeListener() {
                        public void changed(ChangeEvent event, Actor actor) {
                            startClick_mainmenu();
                        }
                    }
            );
        }

        if (!addedbuttonLogoutListener) {
            addedbuttonLogoutListener = true;
            buttonLogout.addListener(
                    new ChangeListener() {
                        public void changed(ChangeEvent event, Actor actor) {
                            LogoutClick_mainmenu();
                        }
                    }
            );
        }

    }

    /**
     * One flag per listener group attached in createActors_create_mainmenu.
     */
    private boolean addedbuttonStartListener = false;
    private boolean addedbuttonCbCloudCheckListener=false;
    private boolean addedbuttonCloudListener = false;
    private boolean addedbuttonLogoutListener = false;


    /**
     * Recomputes the entire layout for the current window size. It runs at the end of createActors
     * and from resize once isinitposcallable is set. It also clears any pending start request and
     * keeps the shared menu animation sized to the window.
     */
    private void reinitPos() {
        float c;
        int width;
        canchange = false;

        if (getMenuanimation() == null)
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();
        else
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation.checkSize();

        // These are set before the null checks, so even a call made before the actors exist marks
        // later resizes as relayout-capable and records the window size.
        isinitposcallable = true;
        saved_orientation = Gdx.input.getNativeOrientation();
        saved_width = Gdx.graphics.getWidth();
        saved_height = Gdx.graphics.getHeight();
        saved_rotation = Gdx.input.getRotation();

        // Until createActors has run the icons are null, and only the bookkeeping above happens.
        if ((imsound == null)||(immusic == null) ||(imorientation == null)
                ||(imforbidden_music==null)||(imforbidden_sound==null)
                ) return;

        // Keeps the title batch, used for the animation, loading graph and overlays, in the same
        // coordinates as the stage camera.
        getTitleBatch().getProjectionMatrix().set(cam.combined);

        // Same sizing rule as in createActors, recomputed because the window may have changed size
        // or orientation.
        c = Gdx.graphics.getWidth() / 40;
        width = Gdx.graphics.getHeight() / 27;
        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
            width = Gdx.graphics.getWidth() / 27;
            c = Gdx.graphics.getHeight() / 40;
        }
        if (getImfriedchickengetHeight() > width)
            width = (int) getImfriedchickengetHeight();

        getDataController().icon_y = Gdx.graphics.getHeight() - width - c;

        canclose = false;
        canquit = false;
        // Icons sit left to right in one row. On 1080x1920, sound spans x 27 to 98; music starts
        // after a 1080/40 = 27 gap at x 125 and ends at 196; orientation starts at 223, all at y
        // 1822 with size 71.
        imsound.setBounds(c, getDataController().icon_y, width, width);
        imforbidden_sound.setBounds(c, getDataController().icon_y, width, width);
        immusic.setBounds(imsound.getRight() + Gdx.graphics.getWidth() / 40.0f, getDataController().icon_y, width, width);
        imforbidden_music.setBounds(imsound.getRight() + Gdx.graphics.getWidth() / 40.0f, getDataController().icon_y, width, width);
        imorientation.setBounds(immusic.getRight() + Gdx.graphics.getWidth() / 40.0f, getDataController().icon_y, width, width);

        // Overlays are tinted red and visible only while the matching setting is off.
        imforbidden_music.setColor(Color.RED);
        imforbidden_sound.setColor(Color.RED);


        // Shows each red overlay only while its setting is off, and colours the orientation icon
        // from the current orientation.
        imforbidden_sound.setVisible(!getDataController().isSoundOn());
        imforbidden_music.setVisible(!getDataController().isMusicOn());
        imorientation.setColor(Functions.getOrientationColor());

        // Parks the menu actors off screen first, so any that reinitPos_mainmenu does not place
        // stay out of view.
        ResetAllPos();

        reinitPos_mainmenu();
    }

    /**
     * Sets the version label to white and to the application's versionText, or to an empty string
     * when no application listener exists.
     */
    private void labelDesc_versionSetText() {
        if ((LabelContainer_version != null) &&
                (LabelContainer_version.getActor() != null)
                && (LabelContainer_version.getActor() instanceof Label)) {
            // The colour is written into the label's own style before the text, and pack then
            // resizes the label to fit the new text.
            LabelContainer_version.getActor().getStyle().fontColor = Color.WHITE;
            String versionname=Gdx.app.getApplicationListener()!=null?((MicroTowerDefense) Gdx.app.getApplicationListener()).versionText:"";
            LabelContainer_version.getActor().setText(versionname);
            LabelContainer_version.getActor().pack();
        }
    }

    /**
     * Same pattern for the central status label: style colour first, then text, then pack.
     */
    private void labelDescSetText(String message, Color aColor) {
        if ((LabelContainer != null) &&
                (LabelContainer.getActor() != null)
                && (LabelContainer.getActor() instanceof Label)) {
            LabelContainer.getActor().getStyle().fontColor = aColor;
            LabelContainer.getActor().setText(message);
            LabelContainer.getActor().pack();
        }

    }

    /**
     * Moves the logout and start buttons, logo and both label containers to a point past the
     * screen's lower-left corner. The offset is the largest actor dimension plus width plus
     * height. With a largest dimension of 864 on 1080x1920, each actor goes to (-3864, -3864), so
     * even its far edge stays at -3000.
     */
    private void ResetAllPos() {
        if ((LabelContainer_version == null) || (LabelContainer == null) || (buttonStart==null) || (imlogo==null)) return;

        // moves the menu actors far outside the visible area
        float maxwidth = 0;
        if (maxwidth < buttonStart.getWidth()) maxwidth = buttonStart.getWidth();
        if (maxwidth < buttonStart.getHeight()) maxwidth = buttonStart.getHeight();

        if (maxwidth < imlogo.getWidth()) maxwidth = imlogo.getWidth();
        if (maxwidth < imlogo.getHeight()) maxwidth = imlogo.getHeight();

        if (maxwidth < LabelContainer.getWidth()) maxwidth = LabelContainer.getWidth();
        if (maxwidth < LabelContainer.getHeight()) maxwidth = LabelContainer.getHeight();

        if (maxwidth < LabelContainer_version.getWidth()) maxwidth = LabelContainer_version.getWidth();
        if (maxwidth < LabelContainer_version.getHeight()) maxwidth = LabelContainer_version.getHeight();

        if (maxwidth < buttonStart.getWidth()) maxwidth = buttonStart.getWidth();
        if (maxwidth < buttonStart.getHeight()) maxwidth = buttonStart.getHeight();

        if (maxwidth < imlogo.getWidth()) maxwidth = imlogo.getWidth();
        if (maxwidth < imlogo.getHeight()) maxwidth = imlogo.getHeight();

        if (maxwidth < 0) maxwidth = 0;

        float maxwidth_plus = maxwidth + (Gdx.graphics.getWidth() + Gdx.graphics.getHeight());

        buttonLogout.setPosition(-maxwidth_plus, -maxwidth_plus);
        buttonStart.setPosition(-maxwidth_plus, -maxwidth_plus);
        imlogo.setPosition(-maxwidth_plus, -maxwidth_plus);
        LabelContainer.setPosition(-maxwidth_plus, -maxwidth_plus);
        LabelContainer_version.setPosition(-maxwidth_plus, -maxwidth_plus);
    }

    /**
     * Sizes the buttons and logo from the window and stacks them bottom to top with equal gaps. On
     * 1080x1920, start becomes 864x192 and logout 432x128. The logo height starts at 1920/20 = 96,
     * which makes its 11.72:1 width of 1125 exceed 0.8 x 1080. So it is clamped to 864x73.7.
     */
    private void reinitPos_mainmenu() {
        if ((buttonStart == null) || (imlogo == null)||(LabelContainer==null)||(LabelContainer_version==null))
            return;

        buttonStart.setWidth((Gdx.graphics.getWidth() / 5) * 4);
        buttonStart.setHeight(Gdx.graphics.getHeight() / 10);

        buttonLogout.setWidth((Gdx.graphics.getWidth() / 5) * 2);
        buttonLogout.setHeight(Gdx.graphics.getHeight() / 15);

        float halfstartbutton = buttonStart.getWidth() / 2;

        float h = Gdx.graphics.getHeight() / 20;

        // The logo height is first raised to what would make its 11.72:1 width fill 80% of the
        // screen, then capped at one twentieth of the height; the width clamp below has the final
        // say.
        if (Gdx.graphics.getWidth() * 0.80f / 11.72f > h) h = Gdx.graphics.getWidth() * 0.80f / 11.72f;
        if (h > Gdx.graphics.getHeight() / 20.0f) h = Gdx.graphics.getHeight() / 20;
        float w = 11.72f * h;
        if (w > (Gdx.graphics.getWidth() * 0.80f)) {
            w = (Gdx.graphics.getWidth() * 0.80f);
            h = w / 11.72f;
        }
        // Free height below the icon row, after subtracting the two buttons, logo and status
        // label, is split into five equal gaps. Ignoring the label's height, the example gives
        // (1822 - 192 - 128 - 73.7) / 5, about 285.7.
        float dy = getImfriedchickengetY() - buttonStart.getHeight() - (buttonLogout.getHeight()) - (h) - (LabelContainer.getHeight());

        dy = dy / 5;

        // Clears the status text before positioning; refreshLabels at the end puts the real
        // session text back.
        labelDescSetText(" ", Color.YELLOW);

        // The version label's margin is the shorter side divided by 60, for example 1080/60 = 18.
        float xdist = Gdx.graphics.getWidth()/60;
        if (Gdx.graphics.getWidth()>Gdx.graphics.getHeight())
            xdist = Gdx.graphics.getHeight()/60;

        LabelContainer_version.setPosition(xdist, xdist);
        // Bottom to top: logout at one gap, the status label above logout plus two gaps, start
        // above both plus three gaps. The logo sits above all three plus four gaps; every element
        // except logout is centred horizontally, and logout's left edge is at the centre.
        LabelContainer.setPosition(Gdx.graphics.getWidth() / 2.0f - (LabelContainer.getWidth() / 2), dy*2+buttonLogout.getHeight());
        buttonStart.setPosition(Gdx.graphics.getWidth() / 2.0f - halfstartbutton, (dy * 3) +LabelContainer.getHeight()+buttonLogout.getHeight());
        buttonLogout.setPosition(Gdx.graphics.getWidth() / 2.0f, (dy));

        imlogo.setBounds((Gdx.graphics.getWidth() / 2.0f) - (w) / 2, (dy * 4) + buttonStart.getHeight()+buttonLogout.getHeight()+LabelContainer.getHeight(), w, h);

        reinitposCloudLogin();

        refreshLabels();
    }

    /**
     * Places the cloud button, the auto-login checkbox row and the web label relative to the start
     * button and logo. It runs after every layout and every refreshLabels, because the checkbox
     * row moves when the cloud button is hidden.
     */
    private void reinitposCloudLogin() {
        if ((buttonStart == null) || (imlogo == null)||(LabelContainer==null)
                ||(buttonCloudLogin == null) ||(label_CB_AutoCloudLogin == null)
                ||(label_weblabel == null)||(image_CB_AutoCloudLogin_Unchecked == null)|| (image_CB_AutoCloudLogin_Checked == null)
                )
            return;

        float halfstartbutton = buttonStart.getWidth() / 2;

        float w = Gdx.graphics.getWidth() * 0.80f;

        float w2 = imlogo.getWidth();

        // Logo height scaled to a logo width of 80% of the screen; when the logo is already 0.8
        // times the width, as in the example, the ratio is 1 and h is unchanged.
        float h = imlogo.getHeight() * (w / w2);


        float dy = getImfriedchickengetY() - buttonStart.getHeight() - (buttonLogout.getHeight()) - (h) - (LabelContainer.getHeight());

        dy = dy / 5;

        // The aspect is read from the button's current size, so repeated calls keep the same
        // proportions while the height is reset to the longer side divided by 15.
        float aspectcloud = buttonCloudLogin.getWidth() / buttonCloudLogin.getHeight();
        if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
            buttonCloudLogin.setHeight(Gdx.graphics.getHeight() / 15);
            buttonCloudLogin.setWidth(buttonCloudLogin.getHeight() * aspectcloud);
        } else {
            buttonCloudLogin.setHeight(Gdx.graphics.getWidth() / 15);
            buttonCloudLogin.setWidth(buttonCloudLogin.getHeight() * aspectcloud);
        }

        image_CB_AutoCloudLogin_Checked.setWidth(label_CB_AutoCloudLogin.getHeight());
        image_CB_AutoCloudLogin_Checked.setHeight(label_CB_AutoCloudLogin.getHeight());
        image_CB_AutoCloudLogin_Unchecked.setWidth(label_CB_AutoCloudLogin.getHeight());
        image_CB_AutoCloudLogin_Unchecked.setHeight(label_CB_AutoCloudLogin.getHeight());

        // The checkbox image is a square the label's height wide, and a slot 1.2 times that width
        // is reserved to its left of the label text.
        float cbbox_start = image_CB_AutoCloudLogin_Checked.getWidth() * 1.2f;

        float total_w = label_CB_AutoCloudLogin.getWidth() + cbbox_start;
        total_w = total_w / 2;

        // The cloud button is centred over the checkbox row: from the start button's left edge,
        // half of the label width plus slot. Its bottom sits half a label height above one gap.
        buttonCloudLogin.setPosition((Gdx.graphics.getWidth() / 2.0f - halfstartbutton) + total_w - buttonCloudLogin.getWidth() / 2, (label_CB_AutoCloudLogin.getHeight() / 2) + dy);
        // The web label is centred horizontally, just below the logo by 1.3 times its own height.
        label_weblabel.setPosition(Gdx.graphics.getWidth()/2.0f-label_weblabel.getWidth()/2,imlogo.getY()- (1.3f*label_weblabel.getHeight()));
        label_CB_AutoCloudLogin.setPosition((Gdx.graphics.getWidth() / 2.0f - halfstartbutton) + cbbox_start, buttonCloudLogin.getY() - label_CB_AutoCloudLogin.getHeight());
        image_CB_AutoCloudLogin_Checked.setPosition(label_CB_AutoCloudLogin.getX()-cbbox_start,label_CB_AutoCloudLogin.getY());
        image_CB_AutoCloudLogin_Unchecked.setPosition(label_CB_AutoCloudLogin.getX()-cbbox_start,label_CB_AutoCloudLogin.getY());
        // Without the cloud button, the checkbox row moves up into that spot: its label bottom is
        // one gap plus half a label height.
        if (!buttonCloudLogin.isVisible()) {
            label_CB_AutoCloudLogin.setPosition((Gdx.graphics.getWidth() / 2.0f - halfstartbutton) + cbbox_start, dy + (label_CB_AutoCloudLogin.getHeight() / 2));
            image_CB_AutoCloudLogin_Checked.setPosition(label_CB_AutoCloudLogin.getX()-cbbox_start,label_CB_AutoCloudLogin.getY());
            image_CB_AutoCloudLogin_Unchecked.setPosition(label_CB_AutoCloudLogin.getX()-cbbox_start,label_CB_AutoCloudLogin.getY());
        }

    }

    /**
     * Handles keys not taken by the stage listener. M toggles music, S sound, and Back, Escape or
     * Backspace quit. On desktop only, R changes orientation and D or F swap the window's width
     * and height.
     */
    private void stageEventListenerKeyListener(int keycode) {
        switch (keycode) {
            case Input.Keys.M:
                changeMusic();
                break;
            case Input.Keys.S:
                changeSound();
                break;
            case Input.Keys.O:
            case Input.Keys.R:
                if (getDataController().getPlatform() == DataController.Platform.Desktop)
                    changeOrientation();
                break;
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
            case Input.Keys.BACKSPACE:
                backClick();
                break;
            case Input.Keys.D:
            case Input.Keys.F:
                if (getDataController().getPlatform() == DataController.Platform.Desktop)
                    Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                break;
        }
    }


    /**
     * Toggles sound in DataController and applies either the saved volume or 0 according to the
     * new state, then shows or hides the red overlay.
     */
    private void changeSound() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);

        getDataController().changeSound();

        if (getDataController().isSoundOn()) {
            getDataController().setSoundvolume(getDataController().getSoundVolumeSaved());
        } else {
            getDataController().setSoundvolume(0);
        }
        if (imforbidden_sound != null) imforbidden_sound.setVisible(!getDataController().isSoundOn());

    }


    /**
     * Sets both flags, so the next render disposes this screen and ends the process.
     */
    private void backClick() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        canclose = true;
        canquit = true;
    }


    /**
     * Toggles music, restoring the saved volume and restarting menu music when turned on, or
     * muting and pausing it when turned off, then updates the overlay.
     */
    private void changeMusic() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);

        getDataController().changeMusic();

        if (getDataController().isMusicOn()) {
            getDataController().setMusicvolume(getDataController().getMusicVolumeSaved());
            getResourceController().startMusic(SoundController.tmusictype.menu, true);
        } else {
            getDataController().setMusicvolume(0);
            getResourceController().pauseMusic();
        }
        if (imforbidden_music != null) imforbidden_music.setVisible(!getDataController().isMusicOn());

    }

    /**
     * Orientation handling is delegated to DataController together with the game object.
     */
    private void changeOrientation() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().changeOrientation(agame);
    }

    /**
     * The y of the top icon row, used as the ceiling for the vertical stacking in both layout
     * methods.
     */
    private float getImfriedchickengetY() {
        return getDataController().icon_y;
    }

    /**
     * Height of numerals in the big font, used as the minimum icon size.
     */
    private float getImfriedchickengetHeight() {
        return getResourceController().getFontNumHeight(getResourceController().bigfont);
    }


    /**
     * Advances the loading state machine or, once in Asking, draws the menu and timed cloud
     * feedback, then handles pending screen changes. Each loading state moves on after one frame,
     * except the first two, which wait on the asset manager.
     */
    @Override
    public void render(float delta) {

        // If actors could not be built earlier, the Asking state keeps retrying each frame until
        // the asset manager reports loading complete.
        if ((!initedactors) && (state == ScreenState.Asking) && (getResourceController().getAssetmanager().update()))
            createActors();

        // Caps the frame time at 0.06 s, so a 0.5 s hitch advances animations and countdowns by
        // only 0.06 s.
        float d = Math.min(0.06f, Gdx.graphics.getDeltaTime());

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        switch (state) {
            case Loading_Resources_1:
            case Loading_Resources_2:
                loadingGraph.act(titleBatch,d,getResourceController().getAssetmanager().getProgress(), 0);
                // Passing half the load progress switches the loading graph to its second stage
                // picture.
                if ((state == ScreenState.Loading_Resources_1) && (getResourceController().getAssetmanager().getProgress() >= 0.5f)) {
                    state = ScreenState.Loading_Resources_2;
                    loadingGraph.updateState(state);
                }
                // Once every asset is loaded, sprites are initialised and actors built in the same
                // frame, before moving to the next stage.
                if (getResourceController().getAssetmanager().update()) {

                    getResourceController().intitalizeSprites();
                    createActors();

                    state = ScreenState.Loading_intitalizeSprites;
                    loadingGraph.updateState(state);

                }
                break;
            // This and the next state advance one step per frame, so the loading graph can show
            // each stage for at least one frame.
            case Loading_intitalizeSprites: {
                loadingGraph.act(titleBatch,d,getResourceController().getAssetmanager().getProgress(), 1);
                state = ScreenState.Loading_createActors;
                loadingGraph.updateState(state);
            }
            break;
            case Loading_createActors: {
                loadingGraph.act(titleBatch,d,getResourceController().getAssetmanager().getProgress(), 2);
                state = ScreenState.Loading_Defaultscreen;
                loadingGraph.updateState(state);
            }
            break;

            case Loading_Defaultscreen:
                loadingGraph.act(titleBatch,d,getResourceController().getAssetmanager().getProgress(), 3);
                // Creates the default screen while the loading graph shows stage 3; the battle
                // screen follows in the next state.
                getResourceController().initScreens_DefaultScreen(agame);
                state = ScreenState.Loading_Battlescreen;
                loadingGraph.updateState(state);
                break;
            case Loading_Battlescreen:
                loadingGraph.act(titleBatch,d,getResourceController().getAssetmanager().getProgress(), 4);
                state = ScreenState.Loading_firstload;
                loadingGraph.updateState(state);
                getResourceController().initScreens_BattleScreen(agame);
                break;
            case Loading_firstload: {

                loadingGraph.act(titleBatch,d,getResourceController().getAssetmanager().getProgress(), 5);
                // Leaves loading: runs the first-load login decision, starts menu music, and from
                // here the stage receives input and the back key is caught.
                state = ScreenState.Asking;
                loadingGraph.updateState(state);

                firstLoad();

                getResourceController().startMusic(SoundController.tmusictype.menu,false);

                Gdx.input.setInputProcessor(getStage());
                Gdx.input.setCatchBackKey(true);
            }
            break;
            case Asking: {
                loadingGraph.dispose();

                if (getMenuanimation() != null)
                    getMenuanimation().act(titleBatch, d);
                getStage().act(d);
                getStage().draw();

                BitmapFont ingamefont=getResourceController().ingamefont;


                // cloud_sync_message is static and shared; the exact success text shows the OK
                // icon for 4 seconds. Any other non-empty text shows the not-OK icon for 4 seconds
                // and the message bubble for 3. Clearing it afterwards means each message is
                // handled once.
                if ((Gdx.app.getApplicationListener() != null)  &&(getResourceController().allScreen!=null)&& (!MicroTowerDefense.cloud_sync_message.equals(""))) {
                    if (MicroTowerDefense.cloud_sync_message.equals("Cloud synced successfully!")) {
                        getResourceController().allScreen.setTimedOKClouddowncounter(4);
                        getGuitools().resetCloudOKDraw();
                        MicroTowerDefense.cloud_sync_message = "";
                    } else {
                        getResourceController().allScreen.setTimedNOTOKClouddowncounter(4);
                        getGuitools().resetCloudOKDraw();
                        getResourceController().allScreen.setTimedbubblemessage(MicroTowerDefense.cloud_sync_message);
                        getResourceController().allScreen.setTimedbubbledowncounter(3);
                        MicroTowerDefense.cloud_sync_message = "";
                    }
                }

                if (getResourceController().allScreen != null) {
                    // Each indicator counts down by the capped delta while it draws and is pinned
                    // at 0 once expired; 4 seconds at the 0.06 cap lasts about 67 frames.
                    if (getResourceController().allScreen.getTimedbubbledowncounter() > 0) {
                        getResourceController().allScreen.setTimedbubbledowncounter(getResourceController().allScreen.getTimedbubbledowncounter() - d);
                        getGuitools().bubblemessage_nodest(getResourceController().allScreen.getTimedbubblemessage());
                    } else {
                        getResourceController().allScreen.setTimedbubblemessage("");
                        getResourceController().allScreen.setTimedbubbledowncounter(0);
                    }

                    if (getResourceController().allScreen.getTimedOKClouddowncounter() > 0) {
                        getResourceController().allScreen.setTimedOKClouddowncounter(getResourceController().allScreen.getTimedOKClouddowncounter() - d);
                        getGuitools().cloudOKDraw(d);
                    } else {
                        getResourceController().allScreen.setTimedOKClouddowncounter(0);
                    }

                    if (getResourceController().allScreen.getTimedNOTOKClouddowncounter() > 0) {
                        getResourceController().allScreen.setTimedNOTOKClouddowncounter(getResourceController().allScreen.getTimedNOTOKClouddowncounter() - d);
                        getGuitools().cloudNOTOKDraw();
                    } else {
                        getResourceController().allScreen.setTimedNOTOKClouddowncounter(0);
                    }
                }

                if (getDataController().isCurrentmusictext_visible())
                    getDataController().drawMusicText(d,titleBatch,getGuitools());
            }
            break;
        }

        // The question is reset before switching, so the switch to the cloud/local question screen
        // is requested only once.
        if (getDataController().isNeedAQuestion() && (getDataController().getAnswer() == 0)) {
            getDataController().resetNeedAQuestion();
            agame.ChangeToScreen(MicroTowerDefense.TScreenType.CloudLocalQuestion);
        }

        // canquit takes priority, so a back action disposes the screen and exits rather than
        // returning to a previous screen.
        if (canquit) {
            dispose();
            System.exit(0);
        } else if (canclose) {
            getDataController().setToLastScreen(agame, MicroTowerDefense.TScreenType.MainMenu);
        } else if (canchange) {
            // A start request becomes a 0.05 second delay before switching to the game menu; at 60
            // frames per second that is about three frames.
            canchange = false;
            canchangedowncounter = 0.05f;
        }

        if (canchangedowncounter > 0) {
            canchangedowncounter -= d;
            if (canchangedowncounter <= 0) {
                canchangedowncounter = 0;
                agame.ChangeToScreen(MicroTowerDefense.TScreenType.GameMenu);
            }
        }

    }

    /**
     * Remaining delay before switching to the game menu; 0 means no switch is pending.
     */
    private float canchangedowncounter = 0;

    /**
     * On the first pass, signs in to the cloud when auto-login is enabled. Otherwise it sets
     * status 7, loads the game state with false and refreshes the labels.
     */
    private void firstLoad() {
        if (!fristimeloaded) {
            fristimeloaded = true;

            if (getDataController().isAutoCloudLogin()) {
                cloudlogin_mainmenu();
            } else {
                ((MicroTowerDefense) Gdx.app.getApplicationListener()).setStatus(7);
                ((MicroTowerDefense) Gdx.app.getApplicationListener()).loadGameState(false);

                refreshLabels();
            }
        }

    }

    /**
     * Updates the viewport with camera centring, then relays out only after the first layout. It
     * reapplies the camera to the title batch so overlays follow the new size.
     */
    @Override
    public void resize(int width, int height) {
        getStage().getViewport().update(width, height, true);
        cam.update();
        if (isinitposcallable) reinitPos();

        if (getTitleBatch() != null) {
            getTitleBatch().getProjectionMatrix().set(cam.combined);
        }

    }

    /**
     * Clears stale quit flags from a previous visit and hands input back to the stage each time
     * this screen becomes current.
     */
    @Override
    public void show() {
        canclose = false;
        canquit = false;

        Gdx.input.setInputProcessor(getStage());
        Gdx.input.setCatchBackKey(true);

    }

    private Skin getSkin() {
        return getResourceController().mainskin;
    }

    @Override
    public void hide() {
    }

    /**
     * Stops continuous rendering while paused; resume turns it back on.
     */
    @Override
    public void pause() {
        Gdx.graphics.setContinuousRendering(false);
    }

    @Override
    public void resume() {
        Gdx.graphics.setContinuousRendering(true);
    }

    /**
     * The disposed flag lets render's quit path and the game's own dispose call both run safely,
     * releasing batch and stage once.
     */
    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            getTitleBatch().dispose();
            getStage().dispose();
        }
    }

    private SpriteBatch getTitleBatch() {
        return titleBatch;
    }

    private GuiTools getGuitools() {
        return guitools;
    }

    private Stage getStage() {
        return stage;
    }

    private void setStage(Stage stage) {
        this.stage = stage;
    }

    /**
     * All InputProcessor callbacks report input as unhandled, because show and the first-load
     * state register the stage, not this object, as the processor.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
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

    /**
     * DataController instance held by the running application, holding settings, status flags and
     * the shared icon row position.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }

}
