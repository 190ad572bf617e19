package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * Stand-in for the Google Play Billing purchase manager (gdx-pay-android-googlebilling), which no
 * registry serves. It is a billing service, not rebuilt here: installing succeeds, no item has
 * price information, and every purchase is refused through the observer, unpaid. Only a test's
 * own call to {@link #answerPaid(boolean)} makes it offer the items and report purchases as paid.
 */
public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private PurchaseObserver observer;
    private boolean paid = false;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    /** For tests only: the game never calls this. */
    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (!paid) {
            observer.handlePurchaseError(new GdxPayException("Billing is not available: " + identifier + " was not paid"));
            return;
        }
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setPurchaseTime(new java.util.Date());
        observer.handlePurchase(transaction);
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        return paid ? new Information(identifier, identifier, "paid") : Information.UNAVAILABLE;
    }
}
