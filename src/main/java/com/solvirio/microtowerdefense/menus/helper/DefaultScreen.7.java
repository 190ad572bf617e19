package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.Levelbonus;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItemType;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

/**
 * One screen class that builds the actor sets for several menu pages (bonus reinforcements,
 * research lab, briefing). It is both the Screen and an InputProcessor.
 */
public class DefaultScreen implements InputProcessor, Screen {
    /**
     * This is static, so every instance shares it. It holds the galaxy map size last computed by
     * the briefing layout.
     */
    private static int galaxywidth;
    private GalaxyMapcontroller gmc = null;
    /**
     * Gates the button click sound in continueClick_bonusreinforments. When false, the transition
     * still happens, just silently.
     */
    private boolean initedactors = false;
    private final MicroTowerDefense agame;
    private Stage stage_front;
    private final SpriteBatch titleBatch;

    //BONUS REINFORMENTS-------------------------------------&&&&&&&&&&&&&&&&&&&&&&&&****************************
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    TextButton brbuttonContinue;
    Image brtitle_image;

    LinkedList<Image> brimages_desc_l1 = null;
    LinkedList<Image> brimages_desc_l2 = null;
    LinkedList<Container<Label>> brLabelContainerDesc = null;
    Label brlabel_title;
    Container<Label> brLabelContainerTitle;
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

    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    //RESEARCH LAB-------------------------------------------------
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    TextButton rlbuttonUpgrades;
    TextButton rlbuttonHeroes;
    TextButton rlbuttonResearch;
    Image rlbicon_upgrade;
    Image rlbicon_heroes;
    Image rlbicon_research;

    Label rlallupg;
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
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    //BRIEF -------------------------------------------------
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    private boolean brief_showbossname = false;
    Image bsheroeImage;
    Label bsheroeLabel;
    Label bsbriefText;
    Image bsimgalaxy;
    Label bsgalaxyText;
    Label bssectorText;

    ImageTextButtonVertical bsbuttonStart;
    ImageTextButtonVertical bsbuttonUpgrades;
    ImageTextButtonVertical bsbuttonHeroes;
    ImageTextButtonVertical bsbuttonResearch;

    Label bsallupg;

    LinkedList<Image> bsnegativeTextIcons;
    LinkedList<Label> bsnegativeTexts;
    LinkedList<Label> bsraceTexts;
    LinkedList<Image> bsraceTextIcons;

    HelpHand helphand;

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
}
