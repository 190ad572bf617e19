package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.SquareParticle;
import com.solvirio.microtowerdefense.battle.SquareParticleDrawController;
import com.solvirio.microtowerdefense.battle.helper.FireworkItem;
import com.solvirio.microtowerdefense.menus.LoadingGraph;
import com.solvirio.microtowerdefense.soundmanager.SoundController.Sounds;

import java.util.LinkedList;

/**
 * Shared screen for many menu types; screentype picks which extra drawing render() does, and the
 * screen also takes the input events.
 */
public class DefaultScreen implements InputProcessor, Screen {

    /**
     * A screen starts in Loading while assets stream in, then moves to Asking once they are ready
     * and the actors exist.
     */
    protected enum ScreenState { Loading, Asking; }

    private final MicroTowerDefense agame;
    private MicroTowerDefense.TScreenType screentype;

    public enum GroupType { gtAllMoreFriedchickenCenter, gtAllMoreFriedchickenCenterRank, gtAllMoreFriedchickenLeft,
        gtNoMoreFriedchickenCloseNotTopFriedchicken, gtNoMoreFriedchickenBackTopFriedchicken,
        gtNoMoreFriedchickenBackNoTopFriedchicken, gtNoMoreFriedchickenBackTopFriedchickenNoBack }

    private Animation<TextureRegion> EpisodeBossAnim;

    private boolean canclose = false;
    private boolean canquit = false;

    private final SpriteBatch titleBatch;

    private LoadingGraph loadingGraph = null;
    private boolean ScrollDown;
    private float ScrollDownCounter;
    ScrollPane crscrollPane;
    private boolean isRankShowed_endgame = false;

    private Pool<SquareParticle> SquareParticlePool = null;
    private SquareParticleDrawController particle_DrawController_fg = null;
    private LinkedList<SquareParticle> squareparticles_fg;

    private LinkedList<FireworkItem> fireworkItems;
    private float bonusre_fireworkdowncounter = 0;

    private float brief_boss_x, brief_boss_y, brief_boss_w, brief_boss_h;
    private boolean brief_showbossname = false;
    private String brief_boss_text = "";

    Image defimfriedchicken;
    Image bsimgalaxy;
    Label bssectorText;
    LinkedList<Label> bsnegativeTexts;

    private boolean initedactors = false;

    private ScreenState state;

    private boolean clear_at_render;
    private float stateTime;
    private Stage stage;
    private Stage stage_front;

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
}
