/*
 * Runs the Android launcher under Robolectric, with ShadowAndroidGraphics answering libGDX's GL ES
 * 2.0 probe. The tests check which services the launcher hands the game, the connection check
 * against the shadowed ConnectivityManager, and the orientation request. Each test builds a fresh
 * activity through start().
 */
package com.solvirio.microtowerdefense.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.OrientationManagerInterface;

import de.golfgl.gdxgamesvcs.GpgsClient;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /**
     * Only onCreate runs, and that is enough for the launcher to build the game and make the
     * activity Gdx.app, as the first test asserts.
     */
    private AndroidLauncher start() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        return controller.get();
    }

    @Test
    public void launcherBuildsTheGameWithTheAndroidServices() {
        AndroidLauncher activity = start();

        assertSame(activity, Gdx.app);
        MicroTowerDefense game = (MicroTowerDefense) activity.getApplicationListener();
        // aPlatform is private, so it is read through GameHarness.field, which also searches
        // superclasses.
        assertEquals(DataController.Platform.Android, GameHarness.field(game, "aPlatform"));
        assertEquals("v1.0", game.versionText);
        assertTrue(game.gsClient instanceof GpgsClient);
        assertTrue(game.purchaseManager instanceof PurchaseManagerGoogleBilling);
        // Robolectric's default network state counts as a connection here.
        assertTrue(game.hasinternetconnection());
    }

    @Test
    public void connectionCheckFollowsTheActiveNetwork() {
        AndroidLauncher activity = start();
        ConnectionManagerAndroid connection = new ConnectionManagerAndroid(activity);
        assertTrue(connection.hasInternetConnection());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the check turns false, so on Android it follows the active
        // network only, unlike the desktop check, which looks at interfaces.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(connection.hasInternetConnection());
    }

    @Test
    public void orientationChangeRequestsTheUsersOrientation() {
        AndroidLauncher activity = start();
        // Portrait is requested first, so the later assertion shows that FIXED replaced it with
        // USER rather than leaving it as it was.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        new OrientationManagerAndroid(activity).changeOrientationType(OrientationManagerInterface.ORIENTATIONCHANGETYPE.FIXED);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
    }
}
