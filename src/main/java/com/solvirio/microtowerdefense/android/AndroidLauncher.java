/*
 * Android flavour of the launcher: it runs the generic launcher setup, then gives the game a
 * Google Play Billing purchase manager.
 */
package com.solvirio.microtowerdefense.android;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.solvirio.microtowerdefense.MicroTowerDefense;

public class AndroidLauncher extends GenericAndroidLauncher {

    @Override
    protected void initFlavor(MicroTowerDefense mtd) {
        super.initFlavor(mtd);
        mtd.purchaseManager = new PurchaseManagerGoogleBilling(this) {};
    }
}
