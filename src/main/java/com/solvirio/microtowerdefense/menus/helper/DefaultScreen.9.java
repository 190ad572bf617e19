package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.BriefPerson;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.menus.StoryFullData;
import com.solvirio.microtowerdefense.misc.LevelCalculator;

/**
 * This screen keeps the actors for the story, research and new-research views. Each group is
 * created by its own method and added to the same stage from getStage().
 */
public class DefaultScreen implements InputProcessor, Screen {

    /**
     * New research screen actors
     */
    Image nrtitleLogo;
    Image nrdescImage;
    Label nrdescLabel;
    Label nrtitleDesc;
    Container<Label> nrLabelContainerTitle;
    ScrollPane nrscrollPane;
    TextButton nrokButton;

    /**
     * Research screen actors
     */
    Image rsresearchImage;
    Image rsprogress1, rsprogress2;
    Label rslabel_prev, rslabel_next, rslabel_curr;

    /**
     * Story screen actors
     */
    Label sslabel_desc;
    Label sslabel_title;
    Image ssbriefimage;
    Image ssbriefimage_2;
    Image ssbriefpersonsprite;
    ScrollPane ssscrollPane;
    Container<Label> ssLabelContainerTitle;
    TextButton ssbuttonContinue;

    /**
     * This is set on first creation and replaced each time init_story runs. Background and monitor
     * choices read from it.
     */
    private StoryFullData storyData;

    private Stage stage_front;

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
}
