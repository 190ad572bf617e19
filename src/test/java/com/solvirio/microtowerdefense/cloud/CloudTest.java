/*
 * Drives sessions through the cloud login button and checks status codes, the session text and the
 * labels and buttons shown. Harnesses start with GameHarness.start(true, ...) except in the test
 * named for no network, which passes false; one test installs a GpgsClient, the others none of
 * their own. Logout, the saved auto-login setting across startAgain, and reaching the game menu
 * after a local session are each checked.
 */
package com.solvirio.microtowerdefense.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

import de.golfgl.gdxgamesvcs.GpgsClient;

public class CloudTest {

    static Object screen(GameHarness h) {
        return GameHarness.field(h.game, "currentscreen");
    }

    static void signIn(GameHarness h) throws Exception {
        h.tap((ImageButton) GameHarness.field(h.game.getScreen(), "buttonCloudLogin"));
    }

    @Test
    public void signInSyncsAndLogOutDisconnects() throws Exception {
        GameHarness h = GameHarness.start(true, game -> { });
        signIn(h);
        // Read right after the tap, before any frames run.
        assertEquals("CONNECTING...", h.game.getSessionText());
        h.waitFor(() -> h.game.getStatus() == MicroTowerDefense.STATUS_CONNECTED_LOADED_DONE, 10000);
        assertNotNull(h.label("LOGGED IN AS Playername"));
        // loadedData is compared only once the OK cloud counter has started.
        h.waitFor(() -> h.game.assets.allScreen.getTimedOKClouddowncounter() > 0, 10000);
        assertEquals(h.game.datacontroller.getLocalAdminDatas().getAdminStr(), GameHarness.field(h.game, "loadedData"));

        // After logout both the DISCONNECTED label and a Connect button must appear.
        h.tap(h.button("Logout"));
        assertNotNull(h.label("DISCONNECTED"));
        assertNotNull(h.button("Connect"));
    }

    @Test
    public void autoCloudLoginIsSavedAndSignsInAtTheNextStart() throws Exception {
        GameHarness h = GameHarness.start(true, game -> { });
        // Tapping the unchecked box must store AUTOCLOUDSIGNIN in the ADMIN preferences at once.
        h.tap((Image) GameHarness.field(h.game.getScreen(), "image_CB_AutoCloudLogin_Unchecked"));
        assertTrue(Gdx.app.getPreferences("com.solvirio.microtowerdefense.ADMIN").getBoolean("AUTOCLOUDSIGNIN", false));

        // The second harness gets no login tap, so its connection can only come from the saved
        // setting.
        GameHarness again = h.startAgain();
        again.waitFor(() -> again.game.getStatus() == MicroTowerDefense.STATUS_CONNECTED_LOADED_DONE, 10000);
        assertNotNull(again.label("LOGGED IN AS Playername"));
    }

    @Test
    public void withoutANetworkTheGameStartsLocally() throws Exception {
        GameHarness h = GameHarness.start(false, game -> { });
        signIn(h);
        // Either status 7 or 8 ends the wait.
        h.waitFor(() -> h.game.getStatus() == 7 || h.game.getStatus() == 8, 5000);
        // The button depends on the status reached: Start at 8, Connect otherwise; both paths must
        // end at 8.
        h.tap(h.button(h.game.getStatus() == 8 ? "Start" : "Connect"));
        h.waitFor(() -> h.game.getStatus() == 8, 5000);
        assertEquals("LOGGED IN(locally) AS Playername", h.game.getSessionText());
        h.key(Keys.ENTER);
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
    }

    @Test
    public void playGamesStandInLeavesTheSessionInactive() throws Exception {
        GameHarness h = GameHarness.start(true, game -> game.gsClient = new GpgsClient());
        signIn(h);
        // With GpgsClient the sign-in ends DISCONNECTED; two frames run before the label is
        // checked.
        h.waitFor(() -> h.game.getStatus() == MicroTowerDefense.STATUS_DISCONNECTED, 5000);
        h.frames(2);
        assertNotNull(h.label("DISCONNECTED"));
        // Connect then brings status 8, and Start leads on to the game menu.
        h.tap(h.button("Connect"));
        h.waitFor(() -> h.game.getStatus() == 8, 5000);
        h.tap(h.button("Start"));
        h.until(() -> screen(h) == TScreenType.GameMenu, 20);
    }
}
