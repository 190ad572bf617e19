package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.battle.DroneWeaponTypeController;
import com.solvirio.microtowerdefense.menus.RCUpgrade;

public class DefaultScreen implements InputProcessor, Screen {
    // ===========================================================
    // Fields
    // ===========================================================

    // other variables:
    private String[] ButtonUpgradeCost_Upgrade;
    private String[] ButtonUpgradeLevel_Upgrade;
    private int selectedUpgradeIndex_upgrade;
    private int[] droneWeaponHelpStatus_Upgrade;

    // upgrade button statuses:
    private DataController.TUpgradeStatus[] UpgradeButtonStatuses_Upgrade; // the current status of each upgrade button

    // actors:
    TextButton upgSellAllButton;
    TextButton upgBuyButton;
    TextButton upgBuyAllButton;
    TextButton upgSellButton;
    TextButton upgDoneButton;
    Label upglabeldroneweapon;
    ImageButton[] upgdroneWeaponButtons;
    ButtonGroup<ImageButton> upgdroneWeaponButtonGroup;
    Table upgscrollTable;
    ScrollPane upgscrollPane;

    // backgrounds:
    private TextureRegionDrawable upgrade_backgroundColor;
    private TextureRegionDrawable upgrade_selectedbackgroundColor;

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


}
