/*
 * Shows a modal help hint during a battle: a black box with a cyan frame and wrapped text, an
 * optional Ok button and a "Show tips" checkbox, plus a pointing hand aimed at a HUD element, a
 * scene2d actor or a moving game object. A caller fills it through one of the setDatas overloads,
 * which store the message, target and type and call reCalcpos to aim the hand and lay out the box.
 * start then clears the result and, for button dialogs, sends input to the private stage. render
 * draws the frame with the caller's batch and then acts and draws the stage, and the caller reads
 * getModalResult, which listeners set to BACK or BACK_CLICKED.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.battle.MdMap;
import com.solvirio.microtowerdefense.battle.MovingObject;

/**
 * Holds one hint at a time: each setDatas call overwrites the message, type and target, so reusing
 * an instance replaces the previous hint.
 */
public class IngameInfo {
    /**
     * Null until reCalcpos first runs, so render needs a setDatas or resize call before it; each
     * layout replaces it with a new Rectangle.
     */
    private Rectangle dialogbox = null;
    private String message = "";
    /**
     * Side the hand approaches from. When it is null, reCalcpos skips aiming the hand but still
     * does the layout. For actor targets reCalcpos may swap TOP and BOTTOM here, so the stored
     * value can differ from the one passed in.
     */
    private HelpHandXY.FROMDIRECTION aFromDirection = null;
    private final Stage stage;
    private Actor aActor;
    private MovingObject aMovingObject;

    private Actor getaActor() {
        return aActor;
    }
    private final Label label_desc;

    /**
     * NONE until a listener sets BACK (Ok button or one of the back keys) or BACK_CLICKED (any
     * touch while the type is NO_BUTTONS); reset and start set it back to NONE.
     */
    private INGAMEINFORESULT modalResult;

    public INGAMEINFORESULT getModalResult() {
        return modalResult;
    }

    private final BattleScreen battle;

    /**
     * OK_BUTTON shows the Ok button and the checkbox and takes over input in start; NO_BUTTONS
     * hides both, shrinks the box and leaves the input processor unchanged.
     */
    public enum INGAMEINFOTYPE {
        OK_BUTTON, NO_BUTTONS
    }

    public enum INGAMEINFORESULT {
        BACK_CLICKED, BACK, NONE
    }

    private INGAMEINFOTYPE ingameinfotype;
    private final TextButton buttonOk;

    private final HelpHandXY helphand;

    /**
     * Holds the description label, filled and top-aligned; reCalcpos sets its width and position
     * on every layout.
     */
    private final Container<Label> LabelContainer;
    private final Label label_CB_ShowTips;
    private final Image image_CB_ShowTips_Checked;
    private final Image image_CB_ShowTips_Unchecked;

    private Skin getSkin() {
        return getResourceController().mainskin;
    }

    /**
     * Flips the interactive-help flag kept by the data controller, then swaps which checkbox image
     * is visible so the box matches the new value.
     */
    private void cbshowtips() {
        getDataController().getLocalAdminDatas().setInteractive_help_isenabled(!getDataController().getLocalAdminDatas().getInteractive_help_isenabled());
        refreslabel_CB_ShowTips();
    }

    /**
     * Targets a HUD element by one of the UIID_ constants. The actor and moving-object targets are
     * cleared because reCalcpos checks those first and would otherwise ignore the id.
     */
    public void setDatas(String desc, int id, HelpHandXY.FROMDIRECTION from, INGAMEINFOTYPE type) {
        ingameinfotype = type;
        message = desc;
        aActor = null;
        aMovingObject = null;
        aFromDirection = from;
        uiID = id;
        reCalcpos();
    }

    /**
     * Targets a scene2d actor; the hand aims at the middle of its top edge, or its bottom edge
     * after a flip in reCalcpos.
     */
    public void setDatas(String desc, Actor a, HelpHandXY.FROMDIRECTION from, INGAMEINFOTYPE type) {
        ingameinfotype = type;
        message = desc;
        aActor = a;
        aMovingObject = null;
        aFromDirection = from;
        uiID = -1;
        reCalcpos();
    }

    /**
     * Targets a game object. Its position is converted to GUI coordinates only while reCalcpos
     * runs, so the hand stays where it is until the next setDatas or resize.
     */
    public void setDatas(String desc, MovingObject a, HelpHandXY.FROMDIRECTION from, INGAMEINFOTYPE type) {
        ingameinfotype = type;
        message = desc;
        aActor = null;
        aMovingObject = a;
        aFromDirection = from;
        uiID = -1;
        reCalcpos();
    }

    /**
     * -1 means no HUD target; the constants below are the ids that reCalcpos matches.
     */
    private int uiID = -1;
    public static final int UIID_WAVE_POS = 0;
    public static final int UIID_ENEMYNUM_POS = 1;
    public static final int UIID_LIVES_POS = 2;
    public static final int UIID_MONEY_POS = 3;
    public static final int UIID_CENTEREMPTY_POS= 4;
    public static final int UIID_BRUTALENEMYNUM_POS= 5;
    public static final int UIID_OBSTACLES= 6;

    /**
     * Builds every widget once and wires the listeners; nothing is placed until the first
     * reCalcpos, which the constructor doesn't call.
     */
    public IngameInfo(OrthographicCamera gameCamera, BattleScreen battle) {
        this.battle = battle;
        ingameinfotype = INGAMEINFOTYPE.OK_BUTTON;
        modalResult = INGAMEINFORESULT.NONE;
        // The viewport wraps the camera passed in, so resize updates that shared camera as well.
        stage = new Stage(new ScreenViewport(gameCamera));
        aActor = null;
        aMovingObject = null;
        helphand = new HelpHandXY(getResourceController());
        //Add checkbox
        label_CB_ShowTips = new Label("Show tips", getSkin(), "menufont", Color.WHITE);
        // Actors draw in the order they are added: checkbox parts, text, hand, and last the Ok
        // button, which is added after the listeners are set up.
        getStage().addActor(label_CB_ShowTips);
        image_CB_ShowTips_Checked = new Image(getResourceController().checkbox_checked);
        getStage().addActor(image_CB_ShowTips_Checked);
        image_CB_ShowTips_Unchecked = new Image(getResourceController().checkbox_unchecked);
        getStage().addActor(image_CB_ShowTips_Unchecked);
        // Sets checkbox visibility from the starting type OK_BUTTON and the stored flag before any
        // layout happens.
        refreslabel_CB_ShowTips();
        label_desc = new Label("", getSkin(), "menufont", Color.WHITE);
        label_desc.setWrap(true);
        label_desc.pack();
        LabelContainer = new Container<>(label_desc);
        LabelContainer.fill();
        LabelContainer.align(Align.top);
        LabelContainer.pack();
        getStage().addActor(LabelContainer);
        stage.addActor(helphand.getActor());
        buttonOk = new TextButton("Ok", getResourceController().textButtonStyle);
        // Hovering turns the label and both images cyan and leaving turns them white again, so the
        // three parts highlight together; a click toggles the tips flag.
        label_CB_ShowTips.addListener(new ClickListener() {
            @Override
            public void exit (InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                image_CB_ShowTips_Unchecked.setColor(Color.WHITE);
                image_CB_ShowTips_Checked.setColor(Color.WHITE);
                label_CB_ShowTips.setColor(Color.WHITE);
            }

            @Override
            public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                image_CB_ShowTips_Unchecked.setColor(Color.CYAN);
                image_CB_ShowTips_Checked.setColor(Color.CYAN);
                label_CB_ShowTips.setColor(Color.CYAN);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                cbshowtips();
            }
        });
        // Same hover and click behaviour as the label, so the checked image acts as part of one
        // checkbox.
        image_CB_ShowTips_Checked.addListener(new ClickListener() {
            @Override
            public void exit (InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                image_CB_ShowTips_Unchecked.setColor(Color.WHITE);
                image_CB_ShowTips_Checked.setColor(Color.WHITE);
                label_CB_ShowTips.setColor(Color.WHITE);
            }

            @Override
            public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                image_CB_ShowTips_Unchecked.setColor(Color.CYAN);
                image_CB_ShowTips_Checked.setColor(Color.CYAN);
                label_CB_ShowTips.setColor(Color.CYAN);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                cbshowtips();
            }
        });
        // The unchecked image gets the same listener; refreslabel_CB_ShowTips keeps only one of
        // the two images visible.
        image_CB_ShowTips_Unchecked.addListener(new ClickListener() {
            @Override
            public void exit (InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                image_CB_ShowTips_Unchecked.setColor(Color.WHITE);
                image_CB_ShowTips_Checked.setColor(Color.WHITE);
                label_CB_ShowTips.setColor(Color.WHITE);
            }

            @Override
            public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                image_CB_ShowTips_Unchecked.setColor(Color.CYAN);
                image_CB_ShowTips_Checked.setColor(Color.CYAN);
                label_CB_ShowTips.setColor(Color.CYAN);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                cbshowtips();
            }
        });
        stage.addActor(buttonOk);
        // Listener on the stage root, so it sees touches and keys that reach this stage.
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // In NO_BUTTONS mode any touch, inside the box or outside it, ends the hint.
                // Returning false leaves the event unhandled.
                if(ingameinfotype == INGAMEINFOTYPE.NO_BUTTONS) {
                    modalResult = INGAMEINFORESULT.BACK_CLICKED;
                }
                return false;
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // The Android back key and several desktop keys all close the hint with the same
                // BACK result as Ok.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.NUM_1 || keycode == Input.Keys.B || keycode == Input.Keys.Q || keycode == Input.Keys.ENTER || keycode == Input.Keys.ESCAPE) {
                    modalResult = INGAMEINFORESULT.BACK;
                    return false;
                } else {
                    //Simulated screen rotation to the left
                    if (keycode == Input.Keys.D) {
                        // Acts only when a battle is present. The first press starts simulation at
                        // the device's current rotation minus 90; later presses subtract another
                        // 90. Values below 0 wrap by adding 360, e.g. 0 → -90 → 270.
                        if (battle != null) {
                            if(!battle.getMap().isSimulatedrotation()) {
                                battle.getMap().setSimulatedrotation(true);
                                battle.getMap().setSimulatedangle(Gdx.input.getRotation() - 90);
                            }
                            else {
                                battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle() - 90);
                            }
                            if(battle.getMap().getSimulatedangle() < 0) {
                                battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle() + 360);
                            }
                            // Swaps the window's width and height to imitate a rotated display.
                            Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                            battle.pan(0, 0, 0, 0);
                        }
                        return false;
                    }
                    //Simulated screen rotation to the right
                    if (keycode == Input.Keys.F) {
                        if (battle != null) {
                            if(!battle.getMap().isSimulatedrotation()) {
                                battle.getMap().setSimulatedrotation(true);
                                battle.getMap().setSimulatedangle(Gdx.input.getRotation() + 90);
                            }
                            else {
                                battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle() + 90);
                            }
                            if(battle.getMap().getSimulatedangle() > 360) {
                                battle.getMap().setSimulatedangle(battle.getMap().getSimulatedangle() - 360);
                            }
                            Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                            battle.pan(0, 0, 0, 0);
                        }
                        return false;
                    }
                }
                return false;
            }
        });
        // ChangeListener fires when the button is clicked; it sets the same BACK result the back
        // keys set.
        buttonOk.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                modalResult = INGAMEINFORESULT.BACK;
            }
        });

    }

    /**
     * Reads assets from the running application listener; the cast requires it to be
     * MicroTowerDefense.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    /**
     * Clears the result without touching input routing, e.g. to keep showing the same hint after
     * the caller has read a result.
     */
    public void reset() {
        modalResult = INGAMEINFORESULT.NONE;
    }
    /**
     * Call after setDatas so the type is known. The stage only becomes the input processor for
     * OK_BUTTON hints; NO_BUTTONS leaves the current processor in place.
     */
    public void start() {
        modalResult = INGAMEINFORESULT.NONE;
        if(ingameinfotype != INGAMEINFOTYPE.NO_BUTTONS) {
            Gdx.input.setInputProcessor(stage);
        }
    }

    /**
     * Refreshes the camera and viewport for the current backbuffer size, then repeats the layout
     * because every size below is derived from the screen dimensions.
     */
    public void resize() {
        stage.getCamera().update();
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        reCalcpos();
    }

    /**
     * Two phases: first aim the help hand, then size and place the box and its widgets. Target
     * precedence is actor, then moving object, then uiID.
     */
    private void reCalcpos()
    {
        if(aFromDirection != null) {
            if(getaActor() == null) {
                if(aMovingObject == null) {
                    if(uiID > -1) {
                        // Starting values; an id with no matching case keeps them, and they are
                        // passed to setDest unchanged.
                        float x = -500;
                        float y = -500;
                        switch (uiID) {
                            case (UIID_WAVE_POS):
                                // HUD text anchors: y is moved down from the stored position by
                                // the font's cap height plus the size of its descent. Math.abs
                                // keeps the descent a downward shift whatever its sign. The same
                                // rule repeats for each HUD case.
                                x = battle.getBattleGuiController().wave_pos.x;
                                y = battle.getBattleGuiController().wave_pos.y;
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getCapHeight());
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getDescent());
                                break;
                            case (UIID_ENEMYNUM_POS):
                                x = battle.getBattleGuiController().enemynumpic_pos.x;
                                y = battle.getBattleGuiController().enemynumpic_pos.y;
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getCapHeight());
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getDescent());
                                break;
                            case (UIID_BRUTALENEMYNUM_POS):
                                x = battle.getBattleGuiController().enemynumbrutalpic_pos.x;
                                y = battle.getBattleGuiController().enemynumbrutalpic_pos.y;
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getCapHeight());
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getDescent());
                                break;
                            case (UIID_LIVES_POS):
                                x = battle.getBattleGuiController().livespic_pos.x;
                                y = battle.getBattleGuiController().livespic_pos.y;
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getCapHeight());
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getDescent());
                                break;
                            case (UIID_MONEY_POS):
                                x = battle.getBattleGuiController().moneypic_pos.x;
                                y = battle.getBattleGuiController().moneypic_pos.y;
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getCapHeight());
                                y -= Math.abs(battle.getBattleGuiController().getGuitools().getAfont().getDescent());
                                break;
                            case (UIID_CENTEREMPTY_POS):
                                //Do GameCoord calculation
                                Vector3 kvec = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(battle.getMap().centeremptyx, battle.getMap().centeremptyy, 0));
                                x = kvec.x;
                                y = kvec.y;
                                break;
                            case (UIID_OBSTACLES):
                                //Do GameCoord calculation
                                battle.getMap().calcNearestObstacle(battle);
                                Vector3 kvec2 = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(battle.getMap().getnearestobstacle_x, battle.getMap().getnearestobstacle_y, 0));
                                x = kvec2.x;
                                y = kvec2.y;
                                break;
                            default:
                        }
                        helphand.setDest(x, y, aFromDirection);
                    }
                    else {
                        // Reached only when uiID is -1 or less, i.e. no target at all; the hand
                        // gets the same -500,-500 as an unknown id.
                        helphand.setDest(-500, -500, aFromDirection);
                    }
                }
                else {
                    Vector3 vec = battle.getBattleGuiController().ConvertGameCoordToGuiCoord(new Vector3(aMovingObject.getX(), aMovingObject.getY(), 0));
                    helphand.setDest(vec.x, vec.y, aFromDirection);
                }
            }
            else {
                // Default aim is the actor's top edge. Example with a screen height of 800: the
                // limit is 600, so an actor at y 550 with height 100 has its top at 650. A TOP
                // approach then becomes BOTTOM, aimed at y 550.
                float y = getaActor().getY() +  getaActor().getHeight();
                if(getaActor().getY() +  getaActor().getHeight() > Gdx.graphics.getHeight() / 4f * 3)
                {
                    if(aFromDirection == HelpHandXY.FROMDIRECTION.TOP) {aFromDirection = HelpHandXY.FROMDIRECTION.BOTTOM;
                        y = getaActor().getY();
                    }
                }
                // Near the bottom quarter (top below 200 on an 800 screen) a BOTTOM approach
                // becomes TOP, and y stays at the top edge.
                if(getaActor().getY() +  getaActor().getHeight() < Gdx.graphics.getHeight() / 4f )
                {
                    if(aFromDirection == HelpHandXY.FROMDIRECTION.BOTTOM) {aFromDirection = HelpHandXY.FROMDIRECTION.TOP;
                    }
                }
                // Aims at the actor's horizontal centre.
                helphand.setDest(getaActor().getX() + (getaActor().getWidth()) / 2, y, aFromDirection);
            }
        }

        // Vertical spacing unit: twice the menu font height, cut to int.
        final int TEXTBORDERX = (int) getResourceController().getFontHeight(getResourceController().menufont) * 2;
        label_desc.setText(message);
        label_desc.setWrap(true);
        label_desc.pack();
        // Example with TEXTBORDERX 40, text 60 high and checkbox label 20: 160 + 60 + 20 = 240. A
        // NO_BUTTONS hint needs only 80 + 60 = 140, since it has no button or checkbox row.
        int height = TEXTBORDERX * 4 + (int) label_desc.getHeight() + (int) label_CB_ShowTips.getHeight();
        if(ingameinfotype == INGAMEINFOTYPE.NO_BUTTONS) {
            height = TEXTBORDERX * 2 + (int) label_desc.getHeight();
        }
        // Horizontal unit used in portrait. The landscape branch uses 1/18 of the height instead,
        // so the box width follows the shorter side.
        final int TEXTBORDERY = (int)Gdx.graphics.getWidth() / 18;
        // Landscape example, 1920x1080: unit 60, box 16 units = 960 wide, x = 960 - 480 = 480,
        // text container 14 units = 840.
        if(Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
            final int TEXTBORDERY2 = (int)Gdx.graphics.getHeight() / 18;
            dialogbox = new Rectangle();
            LabelContainer.setWidth(TEXTBORDERY2 * 14);
            LabelContainer.fill();
            LabelContainer.align(Align.top);
            LabelContainer.pack();

            dialogbox.width = TEXTBORDERY2 * 16;
            dialogbox.height = height;
            dialogbox.x = Gdx.graphics.getWidth() / 2f - dialogbox.width / 2;
            // Both halves are integer divisions, so odd values round down before they are
            // subtracted.
            dialogbox.y = Gdx.graphics.getHeight() / 2 - height / 2;
            // The button is two spacing units high and four horizontal units wide.
            int BUTTONHEIGHT = TEXTBORDERX * 2;
            int BUTTONWIDTH = TEXTBORDERY2 * 4;
            float mywidth = TEXTBORDERY2;
            // Replaces a null message with "" before its width is measured.
            if(message == null) {
                message = "";
            }
            // Width of the whole message as one unwrapped line; the text container is centred with
            // it.
            float mlwidth = getResourceController().getWidth(getResourceController().mainskin.getFont("menufont"), message);
            refreslabel_CB_ShowTips();
            if (ingameinfotype == INGAMEINFOTYPE.OK_BUTTON) {
                buttonOk.setVisible(true);
                buttonOk.setWidth(BUTTONWIDTH);
                buttonOk.setHeight(BUTTONHEIGHT);
                float y = TEXTBORDERX;
                // x = box x + 2 units + 4 units, so the 4-unit button spans units 6 to 10 of the
                // 16 and is centred. It is lifted by one spacing unit plus 0.6 of the checkbox
                // label height to leave room for the checkbox below.
                buttonOk.setPosition(dialogbox.x + mywidth * 2 + BUTTONWIDTH, dialogbox.y + y + label_CB_ShowTips.getHeight() * 0.6f);
                // The text sits above the button, at 1.5 spacing units plus the button height plus
                // the same 0.6 offset from the box bottom.
                LabelContainer.setPosition(dialogbox.x + dialogbox.width / 2 - mlwidth / 2, dialogbox.y + TEXTBORDERX * 1.5f + BUTTONHEIGHT + label_CB_ShowTips.getHeight() * 0.6f);
                // Checkbox images are squares with a side equal to the label height.
                image_CB_ShowTips_Checked.setWidth(label_CB_ShowTips.getHeight());
                image_CB_ShowTips_Checked.setHeight(label_CB_ShowTips.getHeight());
                image_CB_ShowTips_Unchecked.setWidth(label_CB_ShowTips.getHeight());
                image_CB_ShowTips_Unchecked.setHeight(label_CB_ShowTips.getHeight());
                float dx = image_CB_ShowTips_Checked.getWidth() * 1.2f;
                // The label sits 1.3 label heights below the button. It is shifted right by 1.2
                // image widths, leaving room for the image and a small gap.
                label_CB_ShowTips.setPosition(dialogbox.x + mywidth + dx, buttonOk.getY() - (label_CB_ShowTips.getHeight() * 1.3f));
                // Both images share one position; only the one matching the flag is visible.
                image_CB_ShowTips_Checked.setPosition(label_CB_ShowTips.getX() - dx, label_CB_ShowTips.getY());
                image_CB_ShowTips_Unchecked.setPosition(label_CB_ShowTips.getX() - dx, label_CB_ShowTips.getY());
            } else {
                buttonOk.setVisible(false);
                // Without the button and checkbox, the text starts one spacing unit above the box
                // bottom.
                LabelContainer.setPosition(dialogbox.x + dialogbox.width / 2 - mlwidth / 2, dialogbox.y + TEXTBORDERX * 1);
            }

        }
        else
        {
            // Same layout as the landscape branch but with the width-based unit; a change to one
            // branch has to be repeated in the other to keep both orientations alike.
            dialogbox = new Rectangle();
            LabelContainer.setWidth(TEXTBORDERY * 14);
            LabelContainer.fill();
            LabelContainer.align(Align.top);
            LabelContainer.pack();

            dialogbox.width = TEXTBORDERY * 16;
            dialogbox.height = height;
            dialogbox.x = Gdx.graphics.getWidth() / 2f - dialogbox.width / 2;
            dialogbox.y = Gdx.graphics.getHeight() / 2 - height / 2;
            int BUTTONHEIGHT = TEXTBORDERX * 2;
            int BUTTONWIDTH = TEXTBORDERY * 4;
            float mywidth = TEXTBORDERY;
            if(message == null) {
                message = "";
            }
            float mlwidth = getResourceController().getWidth(getResourceController().mainskin.getFont("menufont"), message);
            refreslabel_CB_ShowTips();
            if (ingameinfotype == INGAMEINFOTYPE.OK_BUTTON) {
                buttonOk.setVisible(true);
                buttonOk.setWidth(BUTTONWIDTH);
                buttonOk.setHeight(BUTTONHEIGHT);
                float y = TEXTBORDERX;
                buttonOk.setPosition(dialogbox.x + mywidth * 2 + BUTTONWIDTH, dialogbox.y + y + label_CB_ShowTips.getHeight() * 0.6f);
                LabelContainer.setPosition(dialogbox.x + dialogbox.width / 2 - mlwidth / 2, dialogbox.y + TEXTBORDERX * 1.5f + BUTTONHEIGHT + label_CB_ShowTips.getHeight() * 0.6f);
                image_CB_ShowTips_Checked.setWidth(label_CB_ShowTips.getHeight());
                image_CB_ShowTips_Checked.setHeight(label_CB_ShowTips.getHeight());
                image_CB_ShowTips_Unchecked.setWidth(label_CB_ShowTips.getHeight());
                image_CB_ShowTips_Unchecked.setHeight(label_CB_ShowTips.getHeight());
                float dx = image_CB_ShowTips_Checked.getWidth() * 1.2f;
                label_CB_ShowTips.setPosition(dialogbox.x + mywidth + dx, buttonOk.getY() - (label_CB_ShowTips.getHeight() * 1.3f));
                image_CB_ShowTips_Checked.setPosition(label_CB_ShowTips.getX() - dx, label_CB_ShowTips.getY());
                image_CB_ShowTips_Unchecked.setPosition(label_CB_ShowTips.getX() - dx, label_CB_ShowTips.getY());
            } else {
                buttonOk.setVisible(false);
                LabelContainer.setPosition(dialogbox.x + dialogbox.width / 2 - mlwidth / 2, dialogbox.y + TEXTBORDERX * 1);
            }
        }


    }

    /**
     * The checkbox appears only for OK_BUTTON hints, and exactly one image then matches the stored
     * flag; NO_BUTTONS hides the label and both images.
     */
    private void refreslabel_CB_ShowTips() {
        if(ingameinfotype == INGAMEINFOTYPE.OK_BUTTON) {
            label_CB_ShowTips.setVisible(true);
            image_CB_ShowTips_Checked.setVisible(getDataController().getLocalAdminDatas().getInteractive_help_isenabled());
            image_CB_ShowTips_Unchecked.setVisible(!getDataController().getLocalAdminDatas().getInteractive_help_isenabled());
        }
        else {
            image_CB_ShowTips_Checked.setVisible(false);
            image_CB_ShowTips_Unchecked.setVisible(false);
            label_CB_ShowTips.setVisible(false);
        }
    }

    /**
     * Needs a layout already done so dialogbox is set, and a batch that hasn't been begun.
     */
    public void render(SpriteBatch batch) {
        // Caps the step, so after a 0.5 s frame the stage actions advance by only 0.06 s.
        final float delta = Math.min(0.06f, Gdx.graphics.getDeltaTime());

        batch.begin();
        // The white 5x5 texture is tinted black and stretched to fill the box, then tinted cyan
        // for four thin strips along the edges that form the frame.
        batch.setColor(Color.BLACK);
        batch.draw(getResourceController().b5x5white, dialogbox.x, dialogbox.y, dialogbox.width, dialogbox.height);
        batch.setColor(Color.WHITE);
        batch.setColor(Color.CYAN);
        batch.draw(getResourceController().b5x5white, dialogbox.x, dialogbox.y, MdMap.LINEWIDTH_THIN, dialogbox.height);
        batch.draw(getResourceController().b5x5white, dialogbox.x + dialogbox.width - MdMap.LINEWIDTH_THIN, dialogbox.y, MdMap.LINEWIDTH_THIN, dialogbox.height);
        batch.draw(getResourceController().b5x5white, dialogbox.x, dialogbox.y, dialogbox.width, MdMap.LINEWIDTH_THIN);
        batch.draw(getResourceController().b5x5white, dialogbox.x, dialogbox.y + dialogbox.height - MdMap.LINEWIDTH_THIN, dialogbox.width, MdMap.LINEWIDTH_THIN);
        // The batch is ended before stage.draw, which draws through the stage's own batch.
        batch.end();
        stage.act(delta);
        stage.draw();

    }

    private Stage getStage() {
        return stage;
    }

    /**
     * Removes all actors, then frees the stage's resources; the hint can't be drawn afterwards.
     */
    public void dispose() {
        stage.clear();
        stage.dispose();
    }

    /**
     * Same application-listener cast as getResourceController, here for the data that holds the
     * tips flag.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
