/*
 * Opens the fried chicken shop from the game menu and checks what a purchase adds to the bought
 * count in memory, in the saved profile and on a label. shop starts the game with or without a
 * PurchaseManagerGoogleBilling set to answer paid or unpaid, enters the game menu and taps the
 * more-fried-chicken button. pack finds a shown TextButton by the start of its text; profile,
 * saved and screen come from ResearchLabTest.
 */
package com.solvirio.microtowerdefense.menus;

import static com.solvirio.microtowerdefense.menus.ResearchLabTest.profile;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.saved;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class BuyFriedChickenTest {

    private static GameHarness shop(boolean billing, boolean paid) throws Exception {
        GameHarness h = GameHarness.start(game -> {
            // With billing false no purchase manager is set here; desktopShopOpensAndBuysNothing
            // uses that case.
            if (billing) {
                PurchaseManagerGoogleBilling manager = new PurchaseManagerGoogleBilling(null);
                // answerPaid receives the paid flag: with true the tests expect the purchase to
                // count, with false nothing to change.
                manager.answerPaid(paid);
                game.purchaseManager = manager;
            }
        });
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
        h.tap((ImageButton) GameHarness.field(h.game.getScreen(), "defbuttonMoreFriedchicken"));
        h.until(() -> screen(h) == TScreenType.BuyFriedChicken, 10);
        return h;
    }

    private static TextButton pack(GameHarness h, String text) {
        // Only shown buttons count, and a prefix match is enough.
        return h.find(TextButton.class, b -> GameHarness.shown(b) && b.getText().toString().startsWith(text));
    }

    @Test
    public void billingStandInShowsThePacksAndPurchasesEndUnpaid() throws Exception {
        GameHarness h = shop(true, false);
        // With unpaid answers a "Not available" pack is shown disabled, and tapping it changes
        // neither the count nor the label.
        TextButton party = pack(h, "Not available");
        assertNotNull(party);
        assertTrue(party.isDisabled());
        h.tap(party);
        assertEquals(0, profile(h).getTotalFriedChickensBuyed());
        assertNotNull(h.label("0"));
    }

    @Test
    public void aPaidPurchaseAddsThePackAndSavesIt() throws Exception {
        GameHarness h = shop(true, true);
        h.tap(pack(h, "Party pack"));
        h.frames(2);
        // The party pack adds 60 both in memory and in the saved profile, and the label shows 60.
        assertEquals(60, profile(h).getTotalFriedChickensBuyed());
        assertEquals(60, saved().getTotalFriedChickensBuyed());
        assertNotNull(h.label("60"));
    }

    @Test
    public void desktopShopOpensAndBuysNothing() throws Exception {
        GameHarness h = shop(false, false);
        h.key(Keys.ESCAPE);
        h.until(() -> screen(h) == TScreenType.GameMenu, 10);
        // Key B reopens the shop from the game menu; there the pack text starts with "partypack".
        h.key(Keys.B);
        h.until(() -> screen(h) == TScreenType.BuyFriedChicken, 10);
        h.tap(pack(h, "partypack"));
        assertEquals(0, profile(h).getTotalFriedChickensBuyed());
    }
}
