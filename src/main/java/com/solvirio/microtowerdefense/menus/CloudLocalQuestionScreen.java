/*
 * Shows a choice between the local profile data and the remote copy held in the data controller.
 * Each side shows its version state, level, and bought and earned chicken-leg totals, with the
 * larger value marked green and the smaller red. Actors are built once, once assets are loaded,
 * and are later found by name among the stage's top-level actors. ResetAllPos parks them
 * off-screen, and reinitPos places them for the current window on every resize. Picking a side,
 * like the back action, only sets canclose; the next render saves the local data and returns to
 * the previous screen.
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
import com.solvirio.microtowerdefense.soundmanager.SoundController;

/**
 * The InputProcessor methods below all return false, and the code here never installs this object
 * as the input processor: show and reinitPos hand Gdx input to the stage, whose listeners do all
 * the handling.
 */
public class CloudLocalQuestionScreen implements Screen, InputProcessor {

    /**
     * Owns every actor on this screen; name lookups search only its direct children, so all named
     * actors are added straight to it.
     */
    private Stage stage;

    /**
     * These constants double as actor names, so each value must be unique among the stage's
     * actors, or getActorByName returns whichever match comes first.
     */
    private final static String TEXT_CLQ_TITLE = "TEXT_CLQ_TITLE";

    private final static String TEXT_CLQ_LOCAL_PROGRESS = "TEXT_CLQ_LOCAL_PROGRESS";
    private final static String TEXT_CLQ_LOCAL_NAME = "TEXT_CLQ_LOCAL_NAME";
    private final static String TEXT_CLQ_LOCAL_LEVEL = "TEXT_CLQ_LOCAL_LEVEL";
    private final static String TEXT_CLQ_LOCAL_EARNEDCHICKENLEGS = "TEXT_CLQ_LOCAL_EARNEDCHICKENLEGS";
    private final static String TEXT_CLQ_LOCAL_BUYEDCHICKENLEGS = "TEXT_CLQ_LOCAL_BUYEDCHICKENLEGS";

    private final static String TEXT_CLQ_CLOUD_PROGRESS = "TEXT_CLQ_CLOUD_PROGRESS";
    private final static String TEXT_CLQ_CLOUD_NAME = "TEXT_CLQ_CLOUD_NAME";
    private final static String TEXT_CLQ_CLOUD_LEVEL = "TEXT_CLQ_CLOUD_LEVEL";
    private final static String TEXT_CLQ_CLOUD_EARNEDCHICKENLEGS = "TEXT_CLQ_CLOUD_EARNEDCHICKENLEGS";
    private final static String TEXT_CLQ_CLOUD_BUYEDCHICKENLEGS = "TEXT_CLQ_CLOUD_BUYEDCHICKENLEGS";

    private final static String TEXT_CLQ_TITLE_DESC = "TEXT_CLQ_TITLE_DESC";

    private final static String TEXT_CLQ_BUTTONUSETHISCLOUD = "TEXT_CLQ_BUTTONUSETHISCLOUD";
    private final static String TEXT_CLQ_BUTTONUSETHISLOCAL = "TEXT_CLQ_BUTTONUSETHISLOCAL";

    private static final String TEXT_DEF_IMSOUND = "def_imsound";
    private static final String TEXT_DEF_IMMUSIC = "def_immusic";
    private static final String TEXT_DEF_IMFORBIDDEN_MUSIC = "def_imforbidden_music";
    private static final String TEXT_DEF_IMFORBIDDEN_SOUND = "def_imforbidden_sound";
    private static final String TEXT_DEF_IMBACK_BACK = "def_imback_back";

    /**
     * Set by the local, cloud and back actions and read by render each frame; when true, render
     * saves the local data and leaves the screen. createActors, reinitPos and show reset it to
     * false.
     */
    private boolean canclose = false;
    /**
     * Becomes true on the first reinitPos run; resize only re-runs the layout after that point.
     */
    private boolean isinitposcallable = false;
    /**
     * Guards createActors against a second run and stops render from drawing before any actors
     * exist.
     */
    private boolean initedactors = false;

    /**
     * Keeps the two "Use this" click listeners from being attached more than once.
     */
    private boolean addedbuttonCloudListener = false;

    /**
     * Read and set only by dispose.
     */
    private boolean disposed;

    /**
     * Passed on to setToLastScreen when closing and to changeOrientation.
     */
    private final MicroTowerDefense agame;
    private final OrthographicCamera cam;
    private final SpriteBatch titleBatch;

    private GuiTools guitools;

    /**
     * Builds the camera, stage and batch, then creates the actors only if the asset manager exists
     * and has finished loading. createActors is called from no other place in this class.
     */
    public CloudLocalQuestionScreen(MicroTowerDefense agame) {
        final BitmapFont font = getResourceController().ingamefont;

        disposed = false;
        this.agame = agame;
        // setToOrtho puts the camera at half the 512 size, the same point set on the line before.
        // Once the ScreenViewport is updated, it resizes the camera to the window in pixels, so
        // every position in this class is in screen pixels.
        this.cam = new OrthographicCamera(512.0f, 512.0f);
        this.cam.position.set(256.0f, 256.0f, 0);
        this.cam.setToOrtho(false, 512.0f, 512.0f);
        setStage(new Stage(new ScreenViewport(this.cam)));
        this.titleBatch = new SpriteBatch();
        // The same in-game font fills all three font slots of the GuiTools helper, which render
        // later passes to drawMusicText.
        this.guitools = new GuiTools(titleBatch, font, font, font);

        // AssetManager.update returns true only when every queued asset has loaded, so the actors
        // are only built once the textures and fonts they read are available.
        if (getResourceController().getAssetmanager() != null && getResourceController().getAssetmanager().update()) {
            createActors();
        }
    }

    /**
     * Answer 1 leaves the local admin data as it is; the save happens in render once canclose is
     * seen.
     */
    private void selectLocal_cloudlocalquestionscreen() {
        getDataController().setAnswer(1);
        canclose = true;
    }

    /**
     * The remote admin data is handed to setLocalAdminDatas before answer 2 is recorded, so the
     * save and recount that render does on close apply to the cloud profile.
     */
    private void selectCloud_cloudlocalquestionscreen() {
        getDataController().setLocalAdminDatas(getDataController().getTempRemoteAdminDatas());
        getDataController().setAnswer(2);
        canclose = true;
    }

    /**
     * Looked up from the running application listener on every call instead of being stored in a
     * field.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    private MenuAnimation getMenuanimation() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation;
    }

    /**
     * Adds the icon row and the back button first, then the comparison widgets, then the
     * stage-wide gesture and key listeners. It finishes with reinitPos, which sizes and places
     * everything. Stage children draw in the order they were added, so later actors draw above
     * earlier ones.
     */
    private void createActors() {
        if (initedactors) return;
        canclose = false;

        // The sound and music icons are tinted with the constant colours from Const; their
        // positions are set later in reinitPos.
        final Image soundimage = new Image(getResourceController().sound);
        soundimage.setName(TEXT_DEF_IMSOUND);
        soundimage.setColor(Const.SOUND_COLOR);
        getStage().addActor(soundimage);

        final Image musicimage = new Image(getResourceController().music);
        musicimage.setColor(Const.MUSIC_COLOR);
        musicimage.setName(TEXT_DEF_IMMUSIC);
        getStage().addActor(musicimage);

        // Both forbidden overlays use the same texture. reinitPos lays each one exactly over its
        // icon and shows it only while that channel is off.
        final Image forbidden_music = new Image(getResourceController().forbidden);
        forbidden_music.setName(TEXT_DEF_IMFORBIDDEN_MUSIC);
        getStage().addActor(forbidden_music);

        final Image forbidden_sound = new Image(getResourceController().forbidden);
        forbidden_sound.setName(TEXT_DEF_IMFORBIDDEN_SOUND);
        getStage().addActor(forbidden_sound);

        Sprite tempbacksprite = getResourceController().backbutton;

        // Copying the shared back sprite through the Sprite copy constructor means the green up
        // state and white down state do not recolour the resource controller's own sprite.
        Sprite tempbacksprite2 = new Sprite(tempbacksprite);
        tempbacksprite2.setColor(Color.GREEN);

        ImageButton.ImageButtonStyle tbs = new ImageButton.ImageButtonStyle();
        tbs.up = new SpriteDrawable(tempbacksprite2);
        tempbacksprite2 = new Sprite(tempbacksprite);
        tempbacksprite2.setColor(Color.WHITE);
        tbs.down = new SpriteDrawable(tempbacksprite2);

        final ImageButton buttonToBack = new ImageButton(tbs);
        buttonToBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

            }
        });
        buttonToBack.setName(TEXT_DEF_IMBACK_BACK);
        // Back presses are detected by the stage gesture listener's hit test further down, which
        // uses this button's bounds.
        getStage().addActor(buttonToBack);

        // Each touchDown returns false, so these listeners never claim a touch. The event still
        // reaches the stage root, where the gesture listener decides which toggle fires.
        soundimage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        forbidden_sound.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        musicimage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        forbidden_music.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        // getWidth and getHeight are ints, so these are integer divisions. imsize always comes
        // from the longer side and padding from the shorter: at 1920x1080, imsize = 1920/27 = 71
        // and paddingh = 1080/40 = 27; a 1080x1920 portrait window gives the same values.
        float paddingh = Gdx.graphics.getWidth() / 40;
        int imsize = Gdx.graphics.getHeight() / 27;
        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
            imsize = Gdx.graphics.getWidth() / 27;
            paddingh = Gdx.graphics.getHeight() / 40;
        }

        // The icon is never smaller than the big font's digit height, so the row stays at least as
        // tall as one line of that font.
        if (getImfriedchickengetHeight() > imsize) {
            imsize = (int) getImfriedchickengetHeight();
        }
        // The top-row y is stored in the shared data controller, and getImfriedchickengetY reads
        // it back as the anchor for every label row. At 1080 high with imsize 71 and padding 27,
        // this gives 1080 - 71 - 27 = 982.
        getDataController().icon_y = Gdx.graphics.getHeight() - imsize - paddingh;

        // The comparison labels and buttons are added after the icons and back button, so they
        // draw above them.
        createActors_create_cloudlocalquestionscreen();

        // Hit tests run on stage coordinates against enlarged boxes around each icon, so small
        // icons are easy to hit on touch screens.
        this.stage.addListener(new MyActorGestureListener() {
            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                // The end of a pan is treated as a tap at the release point, so a drag that ends
                // on an icon still triggers it. pointer is passed in the tapCount slot, which tap
                // does not read.
                tap(null, x, y, pointer, button);
                return true;
            }

            @Override
            public void tap(InputEvent event, float x, float y, int tapCount, int button) {
                // The back box spans from one button width to the left to two widths past the
                // button's x, and likewise vertically. With imsize 71 and x = 1920 - 48 - 71 =
                // 1801, it covers x 1730 to 1943.
                final ImageButton baback = getImageButtonByName(TEXT_DEF_IMBACK_BACK);
                if (baback != null) {
                    if (x >= baback.getX() - baback.getWidth() && x <= baback.getX() + baback.getWidth() * 2 && y >= baback.getY() - baback.getHeight() && y <= baback.getY() + baback.getHeight() * 2) {
                        backClick();
                    }
                }
                // The music box starts at the icon's own x and reaches two widths right, so it
                // does not extend left toward the sound icon.
                final Image musicimage = getImageByName(TEXT_DEF_IMMUSIC);
                if (musicimage != null) {
                    if (x >= musicimage.getX() && x <= musicimage.getX() + musicimage.getWidth() * 2 && y >= musicimage.getY() - musicimage.getHeight() && y <= musicimage.getY() + musicimage.getHeight() * 2) {
                        changeMusic();
                    }
                }
                // The sound box reaches one width left of the icon and ends at its right edge. It
                // ends before the music icon begins, because the music icon sits width/40 further
                // right. The three checks have no else between them, so a point inside several
                // boxes fires each of those actions.
                final Image soundimage = getImageByName(TEXT_DEF_IMSOUND);
                if (soundimage != null) {
                    if (x >= soundimage.getX() - soundimage.getWidth() && x <= soundimage.getX() + soundimage.getWidth() && y >= soundimage.getY() - soundimage.getHeight() && y <= soundimage.getY() + soundimage.getHeight() * 2) {
                        changeSound();
                    }
                }
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {

            }
        });
        // Keys 1, A, ENTER and P pick local; 2, L and O pick cloud. Any other key goes to
        // stageEventListenerKeyListener, so O is taken here and never reaches the orientation case
        // there.
        getStage().addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                boolean keydowned = true;
                switch (keycode) {
                    case Input.Keys.NUM_1:
                        selectLocal_cloudlocalquestionscreen();
                        break;
                    case Input.Keys.NUM_2:
                        selectCloud_cloudlocalquestionscreen();
                        break;
                    case Input.Keys.A:
                        selectLocal_cloudlocalquestionscreen();
                        break;
                    case Input.Keys.L:
                        selectCloud_cloudlocalquestionscreen();
                        break;
                    case Input.Keys.ENTER:
                        selectLocal_cloudlocalquestionscreen();
                        break;
                    case Input.Keys.O:
                        selectCloud_cloudlocalquestionscreen();
                        break;
                    case Input.Keys.P:
                        selectLocal_cloudlocalquestionscreen();
                        break;
                    default:
                        keydowned = false;
                        break;
                }
                if (!keydowned) {
                    stageEventListenerKeyListener(keycode);
                }
                // cancel marks the event as stopped and handled, so no further listeners see this
                // key, whatever value the base class returns.
                event.cancel();
                return super.keyDown(event, keycode);
            }
        });

        // Set before reinitPos so that a later call sees the actors as built; reinitPos also turns
        // on the resize re-layout.
        initedactors = true;

        reinitPos();
    }

    /**
     * Builds the title, the two-line description, five label pairs (cloud right-aligned, local
     * left-aligned) and two "Use this" buttons. The pairs start as a single space and get their
     * real text and colour in reinitPos_cloudlocalquestionscreen. The labels use the skin's
     * "menufont" and "smallfont" fonts.
     */
    private void createActors_create_cloudlocalquestionscreen() {

        final Label cloudlocalact_titlelbl_l = new Label("CLOUD SYNC", getSkin(), "menufont", Color.RED);
        cloudlocalact_titlelbl_l.setWrap(false);
        cloudlocalact_titlelbl_l.pack();
        cloudlocalact_titlelbl_l.setAlignment(Align.center);
        cloudlocalact_titlelbl_l.setName(TEXT_CLQ_TITLE);

        // The \r\n splits the description into two lines, and pack sizes the label to both lines;
        // reinitPos later swaps in a shorter text if this one is wider than the window.
        final Label cloudlocalact_desc_lbl_l = new Label("Are you sure that you want to reset your profile in the cloud?\r\nChoosen profile will be your active cloud and local profile!", getSkin(), "smallfont", Const.LIGHT_RED_COLOR);
        cloudlocalact_desc_lbl_l.setWrap(false);
        cloudlocalact_desc_lbl_l.pack();
        cloudlocalact_desc_lbl_l.setAlignment(Align.center);
        cloudlocalact_desc_lbl_l.setName(TEXT_CLQ_TITLE_DESC);

        getStage().addActor(cloudlocalact_titlelbl_l);
        getStage().addActor(cloudlocalact_desc_lbl_l);

        final Label cloudlocalact_cloudname_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_cloudname_l.setWrap(false);
        cloudlocalact_cloudname_l.pack();
        cloudlocalact_cloudname_l.setAlignment(Align.right);
        cloudlocalact_cloudname_l.setName(TEXT_CLQ_CLOUD_NAME);

        getStage().addActor(cloudlocalact_cloudname_l);

        final Label cloudlocalact_localname_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_localname_l.setWrap(false);
        cloudlocalact_localname_l.pack();
        cloudlocalact_localname_l.setAlignment(Align.left);
        cloudlocalact_localname_l.setName(TEXT_CLQ_LOCAL_NAME);

        getStage().addActor(cloudlocalact_localname_l);

        final Label cloudlocalact_cloudprogress_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_cloudprogress_l.setWrap(false);
        cloudlocalact_cloudprogress_l.pack();
        cloudlocalact_cloudprogress_l.setAlignment(Align.right);
        cloudlocalact_cloudprogress_l.setName(TEXT_CLQ_CLOUD_PROGRESS);

        getStage().addActor(cloudlocalact_cloudprogress_l);

        final Label cloudlocalact_localprogress_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_localprogress_l.setWrap(false);
        cloudlocalact_localprogress_l.pack();
        cloudlocalact_localprogress_l.setAlignment(Align.left);
        cloudlocalact_localprogress_l.setName(TEXT_CLQ_LOCAL_PROGRESS);

        getStage().addActor(cloudlocalact_localprogress_l);

        final Label cloudlocalact_cloudlevel_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_cloudlevel_l.setWrap(false);
        cloudlocalact_cloudlevel_l.pack();
        cloudlocalact_cloudlevel_l.setAlignment(Align.right);
        cloudlocalact_cloudlevel_l.setName(TEXT_CLQ_CLOUD_LEVEL);

        getStage().addActor(cloudlocalact_cloudlevel_l);

        final Label cloudlocalact_localcloudlevel_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_localcloudlevel_l.setWrap(false);
        cloudlocalact_localcloudlevel_l.pack();
        cloudlocalact_localcloudlevel_l.setAlignment(Align.left);
        cloudlocalact_localcloudlevel_l.setName(TEXT_CLQ_LOCAL_LEVEL);

        getStage().addActor(cloudlocalact_localcloudlevel_l);

        final Label cloudlocalact_cloudearnedchicken_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_cloudearnedchicken_l.setWrap(false);
        cloudlocalact_cloudearnedchicken_l.pack();
        cloudlocalact_cloudearnedchicken_l.setAlignment(Align.right);
        cloudlocalact_cloudearnedchicken_l.setName(TEXT_CLQ_CLOUD_EARNEDCHICKENLEGS);

        getStage().addActor(cloudlocalact_cloudearnedchicken_l);

        final Label cloudlocalact_localcloudearnedchicken_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_localcloudearnedchicken_l.setWrap(false);
        cloudlocalact_localcloudearnedchicken_l.pack();
        cloudlocalact_localcloudearnedchicken_l.setAlignment(Align.left);
        cloudlocalact_localcloudearnedchicken_l.setName(TEXT_CLQ_LOCAL_EARNEDCHICKENLEGS);

        getStage().addActor(cloudlocalact_localcloudearnedchicken_l);

        final Label cloudlocalact_cloudbuyedchicken_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_cloudbuyedchicken_l.setWrap(false);
        cloudlocalact_cloudbuyedchicken_l.pack();
        cloudlocalact_cloudbuyedchicken_l.setAlignment(Align.right);
        cloudlocalact_cloudbuyedchicken_l.setName(TEXT_CLQ_CLOUD_BUYEDCHICKENLEGS);

        getStage().addActor(cloudlocalact_cloudbuyedchicken_l);

        final Label cloudlocalact_localbuyedchicken_l = new Label(" ", getSkin(), "menufont", Color.WHITE);
        cloudlocalact_localbuyedchicken_l.setWrap(false);
        cloudlocalact_localbuyedchicken_l.pack();
        cloudlocalact_localbuyedchicken_l.setAlignment(Align.left);
        cloudlocalact_localbuyedchicken_l.setName(TEXT_CLQ_LOCAL_BUYEDCHICKENLEGS);

        getStage().addActor(cloudlocalact_localbuyedchicken_l);

        final TextButton usethiscloudbtn = new TextButton("Use this", getResourceController().textButtonStyle);
        usethiscloudbtn.setName(TEXT_CLQ_BUTTONUSETHISCLOUD);
        getStage().addActor(usethiscloudbtn);

        final TextButton usethisbuttonbtn = new TextButton("Use this", getResourceController().textButtonStyle);
        usethisbuttonbtn.setName(TEXT_CLQ_BUTTONUSETHISLOCAL);
        getStage().addActor(usethisbuttonbtn);

        // The flag keeps a second call from stacking another pair of click listeners, which would
        // run the selection twice for each click.
        if (!addedbuttonCloudListener) {
            addedbuttonCloudListener = true;
            usethiscloudbtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    selectCloud_cloudlocalquestionscreen();
                }
            });
            usethisbuttonbtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    selectLocal_cloudlocalquestionscreen();
                }
            });
        }
    }

    /**
     * Scans only the stage's direct children, in insertion order, and returns the first one whose
     * name equals the argument. It returns null when nothing matches, and unnamed actors are
     * skipped.
     */
    private Actor getActorByName(final String name) {
        Actor retval = null;
        final int size = this.stage.getActors().size;
        for (int i = 0; i < size; i++) {
            final Actor a = (Actor) this.stage.getActors().get(i);
            if (a != null && a.getName() != null && a.getName().equals(name)) {
                retval = a;
                break;
            }
        }
        return retval;
    }

    /**
     * Like the other typed lookups below, this casts without a type check, so a name must only
     * ever be used on an actor of the matching type or the cast throws ClassCastException.
     */
    private ImageButton getImageButtonByName(final String name) {
        ImageButton retval = null;
        final Actor actbyname = getActorByName(name);
        if (actbyname != null) {
            retval = (ImageButton) actbyname;
        }
        return retval;
    }

    private TextButton getTextButtonByName(final String name) {
        TextButton retval = null;
        final Actor actbyname = getActorByName(name);
        if (actbyname != null) {
            retval = (TextButton) actbyname;
        }
        return retval;
    }

    /**
     * Uses an unchecked generic cast, so the element type of the Container is not verified here.
     */
    private Container<Label> getLabelContainerByName(final String name) {
        Container<Label> retval = null;
        final Actor actbyname = getActorByName(name);
        if (actbyname != null) {
            retval = (Container<Label>) actbyname;
        }
        return retval;
    }

    private Image getImageByName(final String name) {
        Image retval = null;
        final Actor actbyname = getActorByName(name);
        if (actbyname != null) {
            retval = (Image) actbyname;
        }
        return retval;
    }

    private Label getLabelByName(final String name) {
        Label retval = null;
        final Actor actbyname = getActorByName(name);
        if (actbyname != null) {
            retval = (Label) actbyname;
        }
        return retval;
    }

    /**
     * Parks the comparison widgets off-screen, makes sure the shared menu animation exists, then
     * places the icon row. After that it lays out the comparison and hands input to the stage. If
     * any icon or the back button is missing, the method stops after ResetAllPos, leaving the
     * comparison widgets off-screen.
     */
    private void reinitPos() {
        ResetAllPos();
        if (getMenuanimation() == null) {
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();
        } else {
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation.checkSize();
        }
        // Set before the missing-actor checks, so resize keeps retrying the layout even if this
        // run stops early.
        isinitposcallable = true;
        final ImageButton buttonToBack = getImageButtonByName(TEXT_DEF_IMBACK_BACK);
        final Image soundimage = getImageByName(TEXT_DEF_IMSOUND);
        final Image musicimage = getImageByName(TEXT_DEF_IMMUSIC);
        final Image forbidden_music = getImageByName(TEXT_DEF_IMFORBIDDEN_MUSIC);
        final Image forbidden_sound = getImageByName(TEXT_DEF_IMFORBIDDEN_SOUND);

        if (soundimage == null || musicimage == null || forbidden_music == null || forbidden_sound == null) return;
        if (buttonToBack == null) return;

        // The batch used for the music text gets the same pixel projection as the stage camera.
        getTitleBatch().getProjectionMatrix().set(this.cam.combined);

        // Recomputed on every call so the icon size, padding and icon_y follow the window size
        // after each resize.
        float paddingh = Gdx.graphics.getWidth() / 40;
        int imsize = Gdx.graphics.getHeight() / 27;
        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
            imsize = Gdx.graphics.getWidth() / 27;
            paddingh = Gdx.graphics.getHeight() / 40;
        }

        if (getImfriedchickengetHeight() > imsize) {
            imsize = (int) getImfriedchickengetHeight();
        }
        getDataController().icon_y = Gdx.graphics.getHeight() - imsize - paddingh;

        canclose = false;
        // At 1920x1080, with padding 27 and imsize 71, the sound icon spans x 27 to 98. The music
        // icon starts 48 (width/40) to its right, at 146. The back button sits 48 in from the
        // right edge, at 1801.
        soundimage.setBounds(paddingh, getDataController().icon_y, imsize, imsize);
        buttonToBack.setBounds(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 40 - imsize, getDataController().icon_y, imsize, imsize);
        // Each forbidden overlay gets the same bounds as its icon, so it covers the icon exactly.
        forbidden_sound.setBounds(paddingh, getDataController().icon_y, imsize, imsize);
        musicimage.setBounds(soundimage.getRight() + (float) Gdx.graphics.getWidth() / 40, getDataController().icon_y, imsize, imsize);
        forbidden_music.setBounds(soundimage.getRight() + (float) Gdx.graphics.getWidth() / 40, getDataController().icon_y, imsize, imsize);
        forbidden_music.setColor(Color.RED);
        forbidden_sound.setColor(Color.RED);

        // An overlay is shown only while its channel is off, matching the state the toggles change
        // later.
        forbidden_sound.setVisible(!getDataController().isSoundOn());
        forbidden_music.setVisible(!getDataController().isMusicOn());

        reinitPos_cloudlocalquestionscreen();

        // The stage takes input again here, not only in show, so a re-layout also keeps the
        // screen's listeners active.
        Gdx.input.setInputProcessor(getStage());
    }

    /**
     * Finds the largest width or height among the 14 comparison actors and moves them all to the
     * same point, minus (window width + window height + that largest size), on both axes. At
     * 1920x1080 with a 768-wide button, that point is -3768, so every actor lies fully below and
     * left of the window. It does nothing unless all 14 actors are found.
     */
    private void ResetAllPos() {
        final TextButton cloudlocalact_buttonusethis_cloud = getTextButtonByName(TEXT_CLQ_BUTTONUSETHISCLOUD);
        final TextButton cloudlocalact_buttonusethis_button = getTextButtonByName(TEXT_CLQ_BUTTONUSETHISLOCAL);
        final Label cloudlocalact_cloudbuyed = getLabelByName(TEXT_CLQ_CLOUD_BUYEDCHICKENLEGS);
        final Label cloudlocalact_cloudearned = getLabelByName(TEXT_CLQ_CLOUD_EARNEDCHICKENLEGS);
        final Label cloudlocalact_cloudlevel = getLabelByName(TEXT_CLQ_CLOUD_LEVEL);
        final Label cloudlocalact_cloudname = getLabelByName(TEXT_CLQ_CLOUD_NAME);
        final Label cloudlocalact_cloudprogressleft = getLabelByName(TEXT_CLQ_CLOUD_PROGRESS);

        final Label cloudlocalact_localbuyed = getLabelByName(TEXT_CLQ_LOCAL_BUYEDCHICKENLEGS);
        final Label cloudlocalact_localearned = getLabelByName(TEXT_CLQ_LOCAL_EARNEDCHICKENLEGS);
        final Label cloudlocalact_locallevel = getLabelByName(TEXT_CLQ_LOCAL_LEVEL);
        final Label cloudlocalact_localname = getLabelByName(TEXT_CLQ_LOCAL_NAME);
        final Label cloudlocalact_localprogressleft = getLabelByName(TEXT_CLQ_LOCAL_PROGRESS);

        final Label cloudlocalact_titlelbl = getLabelByName(TEXT_CLQ_TITLE);
        final Label cloudlocalact_desc_lbl = getLabelByName(TEXT_CLQ_TITLE_DESC);
        if (cloudlocalact_buttonusethis_cloud != null
                && cloudlocalact_buttonusethis_button != null
                && cloudlocalact_cloudbuyed != null
                && cloudlocalact_cloudearned != null
                && cloudlocalact_cloudlevel != null
                && cloudlocalact_cloudname != null
                && cloudlocalact_cloudprogressleft != null
                && cloudlocalact_localbuyed != null
                && cloudlocalact_localearned != null
                && cloudlocalact_locallevel != null
                && cloudlocalact_localname != null
                && cloudlocalact_localprogressleft != null
                && cloudlocalact_titlelbl != null
                && cloudlocalact_desc_lbl != null) {

            // tosetpos ends up as the largest single dimension of the 14 actors; each comparison
            // below only raises it.
            float tosetpos = 0;
            if (tosetpos < cloudlocalact_buttonusethis_cloud.getWidth()) {
                tosetpos = cloudlocalact_buttonusethis_cloud.getWidth();
            }
            if (tosetpos < cloudlocalact_buttonusethis_cloud.getHeight()) {
                tosetpos = cloudlocalact_buttonusethis_cloud.getHeight();
            }
            if (tosetpos < cloudlocalact_buttonusethis_button.getWidth()) {
                tosetpos = cloudlocalact_buttonusethis_button.getWidth();
            }
            if (tosetpos < cloudlocalact_buttonusethis_button.getHeight()) {
                tosetpos = cloudlocalact_buttonusethis_button.getHeight();
            }
            if (tosetpos < cloudlocalact_cloudbuyed.getWidth()) {
                tosetpos = cloudlocalact_cloudbuyed.getWidth();
            }
            if (tosetpos < cloudlocalact_cloudbuyed.getHeight()) {
                tosetpos = cloudlocalact_cloudbuyed.getHeight();
            }
            if (tosetpos < cloudlocalact_cloudearned.getWidth()) {
                tosetpos = cloudlocalact_cloudearned.getWidth();
            }
            if (tosetpos < cloudlocalact_cloudearned.getHeight()) {
                tosetpos = cloudlocalact_cloudearned.getHeight();
            }
            if (tosetpos < cloudlocalact_cloudlevel.getWidth()) {
                tosetpos = cloudlocalact_cloudlevel.getWidth();
            }
            if (tosetpos < cloudlocalact_cloudlevel.getHeight()) {
                tosetpos = cloudlocalact_cloudlevel.getHeight();
            }
            if (tosetpos < cloudlocalact_cloudname.getWidth()) {
                tosetpos = cloudlocalact_cloudname.getWidth();
            }
            if (tosetpos < cloudlocalact_cloudname.getHeight()) {
                tosetpos = cloudlocalact_cloudname.getHeight();
            }
            if (tosetpos < cloudlocalact_cloudprogressleft.getWidth()) {
                tosetpos = cloudlocalact_cloudprogressleft.getWidth();
            }
            if (tosetpos < cloudlocalact_cloudprogressleft.getHeight()) {
                tosetpos = cloudlocalact_cloudprogressleft.getHeight();
            }
            if (tosetpos < cloudlocalact_localbuyed.getWidth()) {
                tosetpos = cloudlocalact_localbuyed.getWidth();
            }
            if (tosetpos < cloudlocalact_localbuyed.getHeight()) {
                tosetpos = cloudlocalact_localbuyed.getHeight();
            }
            if (tosetpos < cloudlocalact_localearned.getWidth()) {
                tosetpos = cloudlocalact_localearned.getWidth();
            }
            if (tosetpos < cloudlocalact_localearned.getHeight()) {
                tosetpos = cloudlocalact_localearned.getHeight();
            }
            if (tosetpos < cloudlocalact_locallevel.getWidth()) {
                tosetpos = cloudlocalact_locallevel.getWidth();
            }
            if (tosetpos < cloudlocalact_locallevel.getHeight()) {
                tosetpos = cloudlocalact_locallevel.getHeight();
            }
            if (tosetpos < cloudlocalact_localname.getWidth()) {
                tosetpos = cloudlocalact_localname.getWidth();
            }
            if (tosetpos < cloudlocalact_localname.getHeight()) {
                tosetpos = cloudlocalact_localname.getHeight();
            }
            if (tosetpos < cloudlocalact_localprogressleft.getWidth()) {
                tosetpos = cloudlocalact_localprogressleft.getWidth();
            }
            if (tosetpos < cloudlocalact_localprogressleft.getHeight()) {
                tosetpos = cloudlocalact_localprogressleft.getHeight();
            }
            if (tosetpos < cloudlocalact_titlelbl.getWidth()) {
                tosetpos = cloudlocalact_titlelbl.getWidth();
            }
            if (tosetpos < cloudlocalact_titlelbl.getHeight()) {
                tosetpos = cloudlocalact_titlelbl.getHeight();
            }
            if (tosetpos < cloudlocalact_desc_lbl.getWidth()) {
                tosetpos = cloudlocalact_desc_lbl.getWidth();
            }
            if (tosetpos < cloudlocalact_desc_lbl.getHeight()) {
                tosetpos = cloudlocalact_desc_lbl.getHeight();
            }

            if (tosetpos < 0) {
                tosetpos = 0;
            }

            // No actor extends past the largest dimension, so each actor's right and top edges
            // stay below -(width + height), well outside the visible area.
            final float constpos = -((float) (Gdx.graphics.getWidth() + Gdx.graphics.getHeight()) + tosetpos);

            cloudlocalact_buttonusethis_cloud.setPosition(constpos, constpos);
            cloudlocalact_buttonusethis_button.setPosition(constpos, constpos);
            cloudlocalact_cloudbuyed.setPosition(constpos, constpos);
            cloudlocalact_cloudearned.setPosition(constpos, constpos);
            cloudlocalact_cloudlevel.setPosition(constpos, constpos);
            cloudlocalact_cloudname.setPosition(constpos, constpos);
            cloudlocalact_cloudprogressleft.setPosition(constpos, constpos);
            cloudlocalact_localbuyed.setPosition(constpos, constpos);
            cloudlocalact_localearned.setPosition(constpos, constpos);
            cloudlocalact_locallevel.setPosition(constpos, constpos);
            cloudlocalact_localname.setPosition(constpos, constpos);
            cloudlocalact_localprogressleft.setPosition(constpos, constpos);
            cloudlocalact_titlelbl.setPosition(constpos, constpos);
            cloudlocalact_desc_lbl.setPosition(constpos, constpos);
        }
    }

    /**
     * Fills the comparison with text and colours from the local and temporary remote admin data,
     * then places each row below icon_y. It stops without changing anything if any of the 14
     * widgets is missing.
     */
    private void reinitPos_cloudlocalquestionscreen() {
        final TextButton cloudlocalact_buttonusethis_button = getTextButtonByName(TEXT_CLQ_BUTTONUSETHISLOCAL);
        final TextButton cloudlocalact_buttonusethis_cloud = getTextButtonByName(TEXT_CLQ_BUTTONUSETHISCLOUD);
        final Label cloudlocalact_titlelbl = getLabelByName(TEXT_CLQ_TITLE);
        final Label cloudlocalact_desc_lbl = getLabelByName(TEXT_CLQ_TITLE_DESC);
        final Label cloudlocalact_localprogressleft = getLabelByName(TEXT_CLQ_LOCAL_PROGRESS);
        final Label cloudlocalact_localname = getLabelByName(TEXT_CLQ_LOCAL_NAME);
        final Label cloudlocalact_locallevel = getLabelByName(TEXT_CLQ_LOCAL_LEVEL);
        final Label cloudlocalact_localearned = getLabelByName(TEXT_CLQ_LOCAL_EARNEDCHICKENLEGS);
        final Label cloudlocalact_localbuyed = getLabelByName(TEXT_CLQ_LOCAL_BUYEDCHICKENLEGS);
        final Label cloudlocalact_cloudprogressleft = getLabelByName(TEXT_CLQ_CLOUD_PROGRESS);
        final Label cloudlocalact_cloudname = getLabelByName(TEXT_CLQ_CLOUD_NAME);
        final Label cloudlocalact_cloudlevel = getLabelByName(TEXT_CLQ_CLOUD_LEVEL);
        final Label cloudlocalact_cloudearned = getLabelByName(TEXT_CLQ_CLOUD_EARNEDCHICKENLEGS);
        final Label cloudlocalact_cloudbuyed = getLabelByName(TEXT_CLQ_CLOUD_BUYEDCHICKENLEGS);
        if (cloudlocalact_buttonusethis_button == null
                || cloudlocalact_buttonusethis_cloud == null
                || cloudlocalact_titlelbl == null
                || cloudlocalact_desc_lbl == null
                || cloudlocalact_localprogressleft == null
                || cloudlocalact_localname == null
                || cloudlocalact_locallevel == null
                || cloudlocalact_localearned == null
                || cloudlocalact_localbuyed == null
                || cloudlocalact_cloudprogressleft == null
                || cloudlocalact_cloudname == null
                || cloudlocalact_cloudlevel == null
                || cloudlocalact_cloudearned == null
                || cloudlocalact_cloudbuyed == null) return;
        cloudlocalact_buttonusethis_button.setText("Use this");
        // Integer division here: 1920/5*2 gives a 768-wide button and 1080/15 a 72-high one. Both
        // buttons get the same size, so the cloud button's y can reuse the local button's height.
        cloudlocalact_buttonusethis_button.setWidth(Gdx.graphics.getWidth() / 5 * 2);
        cloudlocalact_buttonusethis_button.setHeight(Gdx.graphics.getHeight() / 15);

        cloudlocalact_buttonusethis_cloud.setText("Use this");
        cloudlocalact_buttonusethis_cloud.setWidth(Gdx.graphics.getWidth() / 5 * 2);
        cloudlocalact_buttonusethis_cloud.setHeight(Gdx.graphics.getHeight() / 15);

        cloudlocalact_titlelbl.setAlignment(Align.center);
        cloudlocalact_desc_lbl.setAlignment(Align.center);

        cloudlocalact_localprogressleft.setAlignment(Align.left);
        cloudlocalact_localname.setAlignment(Align.left);
        cloudlocalact_locallevel.setAlignment(Align.left);
        cloudlocalact_localearned.setAlignment(Align.left);
        cloudlocalact_localbuyed.setAlignment(Align.left);

        cloudlocalact_cloudprogressleft.setAlignment(Align.right);
        cloudlocalact_cloudname.setAlignment(Align.right);
        cloudlocalact_cloudlevel.setAlignment(Align.right);
        cloudlocalact_cloudearned.setAlignment(Align.right);
        cloudlocalact_cloudbuyed.setAlignment(Align.right);

        // local is newer if it was restarted later, or on the same restart has a higher current version
        final boolean localismoreactual = ((getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() <= getDataController().getTempRemoteAdminDatas().getAdminStrRestartedVersion()
                && getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() >= getDataController().getTempRemoteAdminDatas().getAdminStrRestartedVersion()
                && getDataController().getLocalAdminDatas().getAdminStrCurrentVersion() > getDataController().getTempRemoteAdminDatas().getAdminStrCurrentVersion()) || (getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() > getDataController().getTempRemoteAdminDatas().getAdminStrRestartedVersion()));

        // The title and description are reset on every layout pass; the shorter description is
        // only used if the window is too narrow for the long one.
        cloudlocalact_titlelbl.setColor(Color.RED);
        cloudlocalact_titlelbl.setText("CLOUD SYNC");

        cloudlocalact_desc_lbl.setColor(Const.LIGHT_RED_COLOR);
        cloudlocalact_desc_lbl.setText("Are you sure that you want to reset your profile in the cloud?\r\nChoosen profile will be your active cloud and local profile!");
        cloudlocalact_desc_lbl.pack();
        // There is only one fallback: if the short text is still wider than the window, it is kept
        // anyway.
        if (cloudlocalact_desc_lbl.getWidth() > Gdx.graphics.getWidth()) {
            cloudlocalact_desc_lbl.setText("Reset your profile in the cloud?\r\nChoosen will be your cloud and local profile!");
            cloudlocalact_desc_lbl.pack();
        }

        cloudlocalact_localname.setColor(Color.WHITE);
        cloudlocalact_localname.setText("Local");

        cloudlocalact_cloudname.setColor(Color.WHITE);
        cloudlocalact_cloudname.setText("Cloud");

        // Ties go to the cloud. With local restart 3, current 10 and remote restart 3, current 12,
        // localismoreactual is false, so the cloud shows Recent; equal restart and equal current
        // values give the same result.
        if (localismoreactual) {
            cloudlocalact_localprogressleft.setColor(Color.GREEN);
            cloudlocalact_localprogressleft.setText("Recent");

            cloudlocalact_cloudprogressleft.setColor(Color.RED);
            cloudlocalact_cloudprogressleft.setText("Old");
        } else {
            cloudlocalact_localprogressleft.setColor(Color.RED);
            cloudlocalact_localprogressleft.setText("Old");

            cloudlocalact_cloudprogressleft.setColor(Color.GREEN);
            cloudlocalact_cloudprogressleft.setText("Recent");
        }

        // The level pair is green on the larger side and red on the smaller, and both are white
        // when the levels are equal; the bought and earned pairs below follow the same rule.
        cloudlocalact_locallevel.setText("Lvl " + getDataController().getLocalAdminDatas().getCurrentLevel());

        cloudlocalact_cloudlevel.setText("Lvl " + getDataController().getTempRemoteAdminDatas().getCurrentLevel());

        if (getDataController().getLocalAdminDatas().getCurrentLevel() > getDataController().getTempRemoteAdminDatas().getCurrentLevel()) {
            cloudlocalact_locallevel.setColor(Color.GREEN);
            cloudlocalact_cloudlevel.setColor(Color.RED);
        } else if (getDataController().getLocalAdminDatas().getCurrentLevel() < getDataController().getTempRemoteAdminDatas().getCurrentLevel()) {
            cloudlocalact_locallevel.setColor(Color.RED);
            cloudlocalact_cloudlevel.setColor(Color.GREEN);
        } else {
            cloudlocalact_locallevel.setColor(Color.WHITE);
            cloudlocalact_cloudlevel.setColor(Color.WHITE);
        }

        cloudlocalact_localbuyed.setText("Buyed C.Legs " + getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed());

        cloudlocalact_cloudbuyed.setText("Buyed C.Legs " + getDataController().getTempRemoteAdminDatas().getTotalFriedChickensBuyed());

        if (getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() > getDataController().getTempRemoteAdminDatas().getTotalFriedChickensBuyed()) {
            cloudlocalact_localbuyed.setColor(Color.GREEN);
            cloudlocalact_cloudbuyed.setColor(Color.RED);
        } else if (getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() < getDataController().getTempRemoteAdminDatas().getTotalFriedChickensBuyed()) {
            cloudlocalact_localbuyed.setColor(Color.RED);
            cloudlocalact_cloudbuyed.setColor(Color.GREEN);
        } else {
            cloudlocalact_localbuyed.setColor(Color.WHITE);
            cloudlocalact_cloudbuyed.setColor(Color.WHITE);
        }

        cloudlocalact_localearned.setText("Earned C.Legs " + getDataController().getLocalAdminDatas().getTotalFriedChickensEarned());

        cloudlocalact_cloudearned.setText("Earned C.Legs " + getDataController().getTempRemoteAdminDatas().getTotalFriedChickensEarned());

        if (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() > getDataController().getTempRemoteAdminDatas().getTotalFriedChickensEarned()) {
            cloudlocalact_localearned.setColor(Color.GREEN);
            cloudlocalact_cloudearned.setColor(Color.RED);
        } else if (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() < getDataController().getTempRemoteAdminDatas().getTotalFriedChickensEarned()) {
            cloudlocalact_localearned.setColor(Color.RED);
            cloudlocalact_cloudearned.setColor(Color.GREEN);
        } else {
            cloudlocalact_localearned.setColor(Color.WHITE);
            cloudlocalact_cloudearned.setColor(Color.WHITE);
        }

        // Rows step down from icon_y by one eighth of it. With icon_y 982, texth is 122.75. The
        // name row sits at 736.5, progress at 613.75, level at 491, bought at 368.25 and earned at
        // 245.5. The buttons are centred on 122.75, so a 72-high button starts at 86.75.
        final float texth = getImfriedchickengetY() / 8;

        // The title is centred horizontally and raised by half the description's preferred height;
        // the description then goes directly below it, offset by its own preferred height.
        cloudlocalact_titlelbl.setPosition(Gdx.graphics.getWidth() / 2 - cloudlocalact_titlelbl.getWidth() / 2, getImfriedchickengetY() - texth + cloudlocalact_desc_lbl.getPrefHeight() / 2);
        cloudlocalact_desc_lbl.setPosition(Gdx.graphics.getWidth() / 2 - cloudlocalact_desc_lbl.getWidth() / 2, cloudlocalact_titlelbl.getY() - cloudlocalact_desc_lbl.getPrefHeight());
        // Every cloud-column row takes its x from the cloud name label's width, so all of them
        // share one left edge measured from the right margin of width/20. The local column starts
        // at width/20 from the left.
        cloudlocalact_cloudname.setPosition(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 20 - cloudlocalact_cloudname.getWidth(), getImfriedchickengetY() - texth * 2);
        cloudlocalact_localname.setPosition((float) Gdx.graphics.getWidth() / 20, getImfriedchickengetY() - texth * 2);
        cloudlocalact_cloudprogressleft.setPosition(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 20 - cloudlocalact_cloudname.getWidth(), getImfriedchickengetY() - texth * 3);
        cloudlocalact_localprogressleft.setPosition((float) Gdx.graphics.getWidth() / 20, getImfriedchickengetY() - texth * 3);
        cloudlocalact_cloudlevel.setPosition(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 20 - cloudlocalact_cloudname.getWidth(), getImfriedchickengetY() - texth * 4);
        cloudlocalact_locallevel.setPosition((float) Gdx.graphics.getWidth() / 20, getImfriedchickengetY() - texth * 4);
        cloudlocalact_cloudbuyed.setPosition(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 20 - cloudlocalact_cloudname.getWidth(), getImfriedchickengetY() - texth * 5);
        cloudlocalact_localbuyed.setPosition((float) Gdx.graphics.getWidth() / 20, getImfriedchickengetY() - texth * 5);
        cloudlocalact_cloudearned.setPosition(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 20 - cloudlocalact_cloudname.getWidth(), getImfriedchickengetY() - texth * 6);
        cloudlocalact_localearned.setPosition((float) Gdx.graphics.getWidth() / 20, getImfriedchickengetY() - texth * 6);
        // The local button aligns with the left margin and the cloud button with the right margin;
        // both are vertically centred on the seventh row step.
        cloudlocalact_buttonusethis_button.setPosition((float) Gdx.graphics.getWidth() / 20, getImfriedchickengetY() - texth * 7 - cloudlocalact_buttonusethis_button.getHeight() / 2);
        cloudlocalact_buttonusethis_cloud.setPosition(Gdx.graphics.getWidth() - (float) Gdx.graphics.getWidth() / 20 - cloudlocalact_buttonusethis_cloud.getWidth(), getImfriedchickengetY() - texth * 7 - cloudlocalact_buttonusethis_button.getHeight() / 2);
    }

    /**
     * Handles only keys the selection listener did not take: back, delete and escape close the
     * screen, M and S toggle music and sound. R and O change orientation, and D and F swap the
     * window's width and height, on the desktop platform only.
     */
    private void stageEventListenerKeyListener(final int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
                backClick();
                break;
            case Input.Keys.DEL:
                backClick();
                break;
            case Input.Keys.ESCAPE:
                backClick();
                break;
            case Input.Keys.M:
                changeMusic();
                break;
            case Input.Keys.S:
                changeSound();
                break;
            case Input.Keys.R:
                if (getDataController().getPlatform() == DataController.Platform.Desktop) {
                    changeOrientation();
                }
                break;
            case Input.Keys.O:
                if (getDataController().getPlatform() == DataController.Platform.Desktop) {
                    changeOrientation();
                }
                break;
            case Input.Keys.D:
                if (getDataController().getPlatform() == DataController.Platform.Desktop) {
                    // Passing height as width and width as height swaps the window's shape, for
                    // example 1280x720 to 720x1280; the resulting resize call re-runs the layout.
                    Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                }
                break;
            case Input.Keys.F:
                if (getDataController().getPlatform() == DataController.Platform.Desktop) {
                    Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays the menu click, then flips the sound setting. The volume is restored from the saved
     * value when sound is now on and set to 0 when off, and the overlay is synced to the new
     * state.
     */
    private void changeSound() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().changeSound();
        if (getDataController().isSoundOn()) {
            getDataController().setSoundvolume(getDataController().getSoundVolumeSaved());
        } else {
            getDataController().setSoundvolume(0);
        }
        final Actor forbidden_sound = getActorByName(TEXT_DEF_IMFORBIDDEN_SOUND);
        if (forbidden_sound != null) {
            forbidden_sound.setVisible(!getDataController().isSoundOn());
        }
    }

    /**
     * Only raises canclose; the next render saves the local data and leaves, without any answer
     * having been set here.
     */
    private void backClick() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        canclose = true;
    }

    /**
     * Same pattern as changeSound, but turning music on also restarts the looping menu track, and
     * turning it off pauses the music.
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
        final Actor forbidden_music = getActorByName(TEXT_DEF_IMFORBIDDEN_MUSIC);
        if (forbidden_music != null) {
            forbidden_music.setVisible(!getDataController().isMusicOn());
        }
    }

    /**
     * The orientation change is delegated to the data controller, which receives the game
     * instance.
     */
    private void changeOrientation() {
        getResourceController().playSoundNow(SoundController.Sounds.menu_button);
        getDataController().changeOrientation(agame);
    }

    /**
     * Returns the shared top-row y that reinitPos stored, which serves as the anchor for all
     * comparison rows.
     */
    private float getImfriedchickengetY() {
        return getDataController().icon_y;
    }

    /**
     * The big font's digit height, used as the minimum icon size in both size calculations.
     */
    private float getImfriedchickengetHeight() {
        return getResourceController().getFontNumHeight(getResourceController().bigfont);
    }

    /**
     * Returning false marks the input as unhandled; the same holds for every InputProcessor method
     * below.
     */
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

    /**
     * Does nothing until the actors exist. After the stage, it may draw the current music text on
     * top with the title batch. When canclose is set, it saves the local admin data, recounts with
     * calcUnusedFriedChicken and returns to the previous screen.
     */
    @Override
    public void render(float delta) {
        if (!initedactors) return;

        // The passed delta is replaced by the raw frame time capped at 0.06 s, so after a 0.25 s
        // stall the stage advances only 0.06 s.
        delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());

        // Only the colour buffer is cleared, to the current GL clear colour.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        getStage().act(delta);
        getStage().draw();

        final BitmapFont ingamefont = getResourceController().ingamefont;

        if (getDataController().isCurrentmusictext_visible()) {
            getDataController().drawMusicText(delta, titleBatch, getGuitools());
        }

        if (canclose) {
            // This runs only after the stage has drawn this frame, so the frame in which a choice
            // is made is still shown before the screen switches.
            getDataController().getLocalAdminDatas().saveAdminDatas(true);
            getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
            getDataController().setToLastScreen(agame, MicroTowerDefense.TScreenType.CloudLocalQuestion);
        }
    }

    /**
     * Updating the viewport with centerCamera true resizes the camera to the new window and
     * recentres it. The full layout only re-runs after the first reinitPos, and the batch
     * projection is refreshed either way.
     */
    @Override
    public void resize(int width, int height) {
        getStage().getViewport().update(width, height, true);
        this.cam.update();
        if (isinitposcallable) reinitPos();
        if (getTitleBatch() != null) {
            getTitleBatch().getProjectionMatrix().set(this.cam.combined);
        }
    }

    /**
     * Clears any pending close, routes input to the stage, and catches the Android back key so it
     * arrives as a BACK key event and closes the screen.
     */
    @Override
    public void show() {
        canclose = false;
        Gdx.input.setInputProcessor(getStage());
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
    }

    private Skin getSkin() {
        return getResourceController().mainskin;
    }

    /**
     * While paused, frames are drawn only when requested; resume turns continuous rendering back
     * on.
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
     * Frees only the batch and stage created here; fonts, skins and sprites read from the resource
     * controller are not disposed by this screen.
     */
    @Override
    public void dispose() {
        // The flag makes repeated dispose calls harmless. The batch and the stage are released here.
        if (!disposed) {
            disposed = true;
            getTitleBatch().dispose();
            getStage().dispose();
        }
    }

    private SpriteBatch getTitleBatch() {
        return this.titleBatch;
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
     * Looked up from the running application listener on each call, like the resource controller,
     * so every method sees the same shared data controller.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
