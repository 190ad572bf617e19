package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.menus.HeroeController;
import com.solvirio.microtowerdefense.menus.RCUpgrade;

public class DefaultScreen implements Screen, InputProcessor {

    protected enum ScreenState {
        Loading, Asking

    }

    private GuiTools guitools;


    private HeroeController hc;
    private int selectedAdminHeroeIndex_heroe;
    private int selectedHeroeIndex_heroe;
    TextButton bfcbuttons_reclaim;
    IapButton[] bfcbuttons;//in game purchases

    private Stage stage;

    private boolean restorePressed;

    ImageTextButtonDouble hsLevelupgradeButton;
    ImageTextButtonDouble hsBuyButton;
    private GroupType agroupType;
    private final SpriteBatch titleBatch;

    public enum GroupType {
        gtAllMoreFriedchickenCenter,
        gtAllMoreFriedchickenCenterRank,
        gtAllMoreFriedchickenLeft,

        gtNoMoreFriedchickenCloseNotTopFriedchicken,
        gtNoMoreFriedchickenBackTopFriedchicken,
        gtNoMoreFriedchickenBackNoTopFriedchicken,
        gtNoMoreFriedchickenBackTopFriedchickenNoBack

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

    public enum FriedchickenSales {
        BIG("partypack", "Party pack", 60, 500),
        BIGGER("factorypack", "Factory pack", 500, 2000),
        BIGGEST("titanpack", "Titan pack", 2500, 5000);
        private final String idName;
        private final String DisplayName;
        private final int uscents;
        private final int packoffriedchicken;

        FriedchickenSales(String iName, String dName, int packoffriedchicken, int usdcent) {
            idName = iName;
            DisplayName = dName;
            this.packoffriedchicken = packoffriedchicken;
            uscents = usdcent;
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

    public enum RESETSTATUS {
        NORMAL, DELETEQUESTION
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

    Table upgscrollTable;
    ScrollPane upgscrollPane;

    TextButton upgBuyAllButton;
    TextButton upgSellButton;
    TextButton upgSellAllButton;

    TextButton upgBuyButton;

    ScrollPane hsscrollPane;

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

    public enum Credits {
        CREDITSTITLE("MICRO TD - DEVELOPMENT TEAM", ""),
        GAMEDEV("Programmer", "Alex Sample"),
        SOUND("Sounds", "Sam Tone"),
        MUSIC("Music", "Sam Tone"),
        GRAPHICS("Graphics", "Dana Pixel", "Alex Sample"),
        TWODARITS("2D Artists", "Kim Art", "Lee Draw", "Robin Sketch", "Alex Sample"),
        TESTINGLEAD("Lead Tester", "Tess Check"),
        TESTING("Testers", "Quinn Probe", "Pat Trial", "Alex Sample");
        private final String title;
        private final String[] persons;

        Credits(String title, String... persons) {
            this.title = title;
            this.persons = new String[persons.length];
            System.arraycopy(persons, 0, this.persons, 0, persons.length);
        }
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
