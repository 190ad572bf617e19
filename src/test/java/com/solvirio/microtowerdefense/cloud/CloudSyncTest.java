/*
 * Each test builds a cloud and a local profile with profile(), places the first in a fresh
 * CloudClient and signs in by tapping the cloud login button. signIn returns once loading is done
 * or the CloudLocalQuestion screen is up. The int arrays give level, bought and earned fried
 * chicken, restart version and number of saves, in that order. Results are read from the in-memory
 * local profile and from the last upload parsed back into AdminDatas; where the question is asked,
 * key 1 or 2 answers it before waiting again.
 */
package com.solvirio.microtowerdefense.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.AdminDatas;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

/** The merge of the local and the cloud profile on sign-in, the question it may ask, and syncing after progress. */
public class CloudSyncTest {

    /**
     * Replaced in every signIn, so after a second sign-in in one test it refers to the newest
     * harness's client.
     */
    private CloudClient client;

    /** A profile as saved: level, bought and earned fried chicken, restart version, number of saves. */
    static String profile(GameHarness h, int level, int bought, int earned, long restarts, int saves) {
        h.game.setLocalStarted(true);
        AdminDatas a = new AdminDatas("");
        a.setAdminStrRestartedVersion(restarts);
        a.debug_setlevelandfriedchicken(level, bought, earned, 1);
        // The first save is counted without a call, so saves 1 adds none and saves 4 adds three.
        for (int i = 1; i < saves; i++) a.saveAdminDatas(false);
        h.game.setLocalStarted(false);
        return a.getAdminStr();
    }

    /** Starts with the given cloud and local profiles (local saved last) and signs in. */
    private GameHarness signIn(int[] cloud, int[] local) throws Exception {
        GameHarness h = GameHarness.start(true, game -> game.gsClient = client = new CloudClient(""));
        // The cloud bytes are set after start and the local profile is built second, both before
        // the login tap.
        client.cloud = profile(h, cloud[0], cloud[1], cloud[2], cloud[3], cloud[4]).getBytes();
        profile(h, local[0], local[1], local[2], local[3], local[4]);
        h.tap((ImageButton) GameHarness.field(h.game.getScreen(), "buttonCloudLogin"));
        // Waits up to 10000 for either end state; tests expecting the question check the screen
        // themselves.
        h.waitFor(() -> h.game.getStatus() == MicroTowerDefense.STATUS_CONNECTED_LOADED_DONE
                || GameHarness.field(h.game, "currentscreen") == TScreenType.CloudLocalQuestion, 10000);
        return h;
    }

    private AdminDatas uploaded(GameHarness h) throws Exception {
        h.waitFor(() -> client.lastUpload() != null, 5000);
        return new AdminDatas(client.lastUpload());
    }

    private static String named(GameHarness h, String name) {
        return h.find(com.badlogic.gdx.scenes.scene2d.ui.Label.class, l -> name.equals(l.getName())).getText().toString();
    }

    private static AdminDatas local(GameHarness h) {
        return h.game.datacontroller.getLocalAdminDatas();
    }

    @Test
    public void aNewerLocalRestartIsUploadedWithTheLargerBoughtCount() throws Exception {
        // Cloud: level 3, 30 bought, restart 1; local: level 5, 10 bought, restart 2. Local level
        // 5 is kept and uploaded with the larger bought count, 30.
        GameHarness h = signIn(new int[]{3, 30, 0, 1, 1}, new int[]{5, 10, 0, 2, 1});
        assertEquals(5, local(h).getCurrentLevel());
        AdminDatas up = uploaded(h);
        assertEquals(5, up.getCurrentLevel());
        assertEquals(30, up.getTotalFriedChickensBuyed());
    }

    @Test
    public void aNewerCloudRestartReplacesTheLocalProfileButNotItsBoughtCount() throws Exception {
        // Cloud restart 1 beats local restart 0, so level 6 comes from the cloud while the local
        // 40 bought stays and is uploaded.
        GameHarness h = signIn(new int[]{6, 10, 0, 1, 1}, new int[]{2, 40, 0, 0, 1});
        assertEquals(6, local(h).getCurrentLevel());
        assertEquals(40, local(h).getTotalFriedChickensBuyed());
        assertEquals(40, uploaded(h).getTotalFriedChickensBuyed());
    }

    @Test
    public void onTheSameRestartTheNewerSaveWins() throws Exception {
        // Same restart 0: the local profile with 4 saves beats the cloud with 1, and in the second
        // sign-in the cloud with 4 beats the local with 1.
        GameHarness h = signIn(new int[]{3, 0, 0, 0, 1}, new int[]{5, 0, 0, 0, 4});
        assertEquals(5, uploaded(h).getCurrentLevel());

        GameHarness g = signIn(new int[]{7, 0, 0, 0, 4}, new int[]{3, 0, 0, 0, 1});
        assertEquals(7, local(g).getCurrentLevel());
    }

    @Test
    public void aWinnerBehindInLevelAsksAndTheCloudAnswerIsKept() throws Exception {
        // Restart and save counts are equal here while the levels are 8 and 4, and the question
        // comes up.
        GameHarness h = signIn(new int[]{8, 0, 0, 0, 2}, new int[]{4, 0, 0, 0, 2});
        assertEquals(TScreenType.CloudLocalQuestion, GameHarness.field(h.game, "currentscreen"));
        h.frames(5);
        assertTrue(named(h, "TEXT_CLQ_CLOUD_LEVEL").contains("8"));
        assertTrue(named(h, "TEXT_CLQ_LOCAL_LEVEL").contains("4"));
        // A drag that ends on the sound icon counts as a tap there.
        h.drag(h.find(com.badlogic.gdx.scenes.scene2d.ui.Image.class, i -> "def_imsound".equals(i.getName())));
        // The question screen still handles other input: the drag turned sound off.
        assertTrue(!h.game.datacontroller.isSoundOn());
        // Key 2 takes the cloud profile: level 8 becomes local and is uploaded.
        h.key(Keys.NUM_2);
        h.waitFor(() -> client.uploadCount() > 0 && h.game.getStatus() == MicroTowerDefense.STATUS_CONNECTED_LOADED_DONE, 10000);
        assertEquals(8, local(h).getCurrentLevel());
        assertEquals(8, uploaded(h).getCurrentLevel());
    }

    @Test
    public void theLocalAnswerKeepsTheLocalProfile() throws Exception {
        GameHarness h = signIn(new int[]{8, 0, 0, 0, 2}, new int[]{4, 0, 0, 0, 2});
        // Key 1 keeps the local level 4 and uploads it.
        h.key(Keys.NUM_1);
        h.waitFor(() -> client.uploadCount() > 0 && h.game.getStatus() == MicroTowerDefense.STATUS_CONNECTED_LOADED_DONE, 10000);
        assertEquals(4, local(h).getCurrentLevel());
        AdminDatas up = uploaded(h);
        assertEquals(4, up.getCurrentLevel());
        // Both profiles were built with restart version 0, yet the upload carries at least 1.
        assertTrue(up.getAdminStrRestartedVersion() >= 1);
        // For example restart version 1 and current version 3 give 1 * 100000000000 + 3 =
        // 100000000003.
        assertEquals(up.getAdminStrRestartedVersion() * 100000000000L + up.getAdminStrCurrentVersion(), client.progress);
    }

    @Test
    public void progressSyncsAgainWhenNotStartedLocally() throws Exception {
        GameHarness h = signIn(new int[]{1, 0, 0, 0, 1}, new int[]{3, 50, 0, 0, 3});
        // The upload count after sign-in is taken as a baseline, so only the research below can
        // satisfy the later wait.
        h.waitFor(() -> client.uploadCount() > 0, 5000);
        int uploads = client.uploadCount();
        h.key(Keys.ENTER);
        h.until(() -> GameHarness.field(h.game, "currentscreen") == TScreenType.GameMenu, 20);
        h.tap(h.button("Research Lab"));
        // Key 1 in the Research Lab opens Upgrades; Down and Y there, then Done, must leave
        // rcut_TOWER_toCdamage at level 1 in the next upload.
        h.key(Keys.NUM_1);
        h.until(() -> GameHarness.field(h.game, "currentscreen") == TScreenType.Upgrades, 20);
        h.key(Keys.DOWN);
        h.key(Keys.Y);
        h.tap(h.button("Done"));
        h.waitFor(() -> client.uploadCount() > uploads, 10000);
        assertEquals(1, new AdminDatas(client.lastUpload()).getRCUPGRADEController()
                .get(com.solvirio.microtowerdefense.menus.RCUpgrade.TRCUpgradeType.rcut_TOWER_toCdamage).getLevel());
    }
}
