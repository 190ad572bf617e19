/*
 * Runs the game as a libGDX Game that switches screens and keeps local save data in step with a
 * cloud game-state slot through a game service client. The int status field is a small state
 * machine: session callbacks call refreshStatus_beforeloading, which may start loadGameState,
 * whose asynchronous result is posted back to the render thread and handed to SyncGameState.
 * SyncGameState compares restart and current versions of the local preferences copy against the
 * downloaded copy, picks a winner (asking the player when progress conflicts), rewrites
 * preferences and queues an upload in static fields. saveDataToCloud then sends that queued
 * string. The main menu labels are refreshed at each status change when that menu is showing.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.utils.Array;
import com.solvirio.microtowerdefense.menus.MenuAnimation;

import de.golfgl.gdxgamesvcs.IGameServiceClient;
import de.golfgl.gdxgamesvcs.IGameServiceListener;
import de.golfgl.gdxgamesvcs.MockGameServiceClient;
import de.golfgl.gdxgamesvcs.achievement.IAchievement;
import de.golfgl.gdxgamesvcs.gamestate.ILoadGameStateResponseListener;
import de.golfgl.gdxgamesvcs.gamestate.ISaveGameStateResponseListener;
import de.golfgl.gdxgamesvcs.leaderboard.ILeaderBoardEntry;

/**
 * Serves as both the application listener and the game service listener; the private getters below
 * reach controllers through Gdx.app.getApplicationListener(), which is this instance when it is
 * the running application.
 */
public class MicroTowerDefense extends Game implements IGameServiceListener {
    /**
     * Prefix of the cloud slot name; every load and save uses it followed by the DataController's
     * player display name.
     */
    private static final String FILE_ID = "cloud";
    /**
     * Status codes held in status; a cloud load moves NOTLOADED (or LOADED_DONE) to LOADING, then
     * LOADED_SYNC, then LOADED_DONE or LOADED_FAIL, while the LOCAL codes mark play without a
     * cloud session.
     */
    public static final int STATUS_DISCONNECTED = 0;
    private static final int STATUS_CONNECTIONPENDING = 1;
    public static final int STATUS_CONNECTED_NOTLOADED = 2;
    private static final int STATUS_CONNECTED_LOADING = 3;
    private static final int STATUS_CONNECTED_LOADED_SYNC = 4;
    public static final int STATUS_CONNECTED_LOADED_DONE = 5;
    public static final int STATUS_CONNECTED_LOADED_FAIL = 6;
    public static final int STATUS_LOCAL_DISCONNECTED = 7;
    public static final int STATUS_LOCAL_CONNECTED = 8;
    /**
     * 0 when idle; resetCloud sets 1, and the first successful save after that resets progress
     * again, uploads once more and sets 2, so later successful saves skip that step.
     */
    private static int close_initiated = 0;
    private int status = STATUS_DISCONNECTED;
    /**
     * Last downloaded text, the word failed when the service returned no bytes, or the last string
     * handed to saveDataToCloud.
     */
    private String loadedData = "";
    /**
     * Appended to the FAILED session text; set only by saveDataToCloud and its callback.
     */
    private String lasterrormessage = "";
    /**
     * Result text of the latest upload, cleared at construction and when each upload starts.
     */
    public static String cloud_sync_message = "";

    public ResourceController assets = null;
    public DataController datacontroller = null;
    public MenuAnimation menuAnimation = null;
    public PurchaseManager purchaseManager;
    /**
     * Null until create1(true, ...) builds the mock client; gsSignIn creates it on demand.
     */
    public IGameServiceClient gsClient = null;
    public String versionText;



    private final OrientationManagerInterface omf;
    private final ConnectionManagerInterface cmf;
    /**
     * MainMenu, CloudLocalQuestion and the two BattleScreen values get their own screens in
     * ChangeToScreen; None is ignored there and all other values are loaded into the shared
     * allScreen.
     */
    public enum TScreenType
    {MainMenu, BuyFriedChicken, Heroe, Research, GameInfo, ResearchLab, Endgame,
        NewresearchCompleted,  Upgrades, Options, GameInfo_Credits, GameInfo_BrutalRounds,
        GameInfo_Towers, GameInfo_TechTree, GameInfo_BuildingHelp, GameInfo_UIElements,
        GameInfo_FriedChickenSystem, BrutalRoundStart, GameMenu, Brief, Story, BonusReinforments,
        CloudLocalQuestion, BattleScreenContinue,BattleScreenRestart, Debug,
        None}

    private DataController.Platform aPlatform;
    /**
     * Cached connectivity flag; refreshStatus always refreshes it, refreshStatus_beforeloading
     * only when asked to.
     */
    private boolean hasinternetconn;
    /**
     * Decides whether main menu labels are refreshed and which screen receives pause and resume.
     */
    private TScreenType currentscreen;
    /**
     * Upload queued by SyncGameState, with its progress (default 1) and restart progress (default
     * 0); consumed by callers when DataController's sync status is 1.
     */
    private static String sync_uploadstring = "";
    private static long sync_uploadstring_progress = 1;
    private static long sync_uploadstring_restartprogress = 0;
    /**
     * When true, refreshStatus reports LOCAL_CONNECTED without checking connectivity or the
     * session.
     */
    private boolean localstarted;

    private ConnectionManagerInterface getCmf() {
        return cmf;
    }
    boolean isLocalstarted() {
        return localstarted;
    }
    /**
     * Only stores collaborators and resets flags; controllers and the service client are built
     * later in create().
     */
    public MicroTowerDefense(OrientationManagerInterface omf,
                             ConnectionManagerInterface cmf,
                             DataController.Platform aPlatform,
                             String versionText) {
        this.versionText= versionText;
        this.omf = omf;
        this.cmf = cmf;
        this.aPlatform = aPlatform;
        cloud_sync_message = "";
        hasinternetconn= false;

        currentscreen= TScreenType.None;
        this.localstarted= false;
    }

    /**
     * Without a connection manager the game counts as offline.
     */
    public boolean hasinternetconnection()
    {
        if(getCmf()!=null)
            return getCmf().hasInternetConnection();
        else
            return false;

    }
    /**
     * Recomputes status from connectivity and the session, and starts a cloud load when a session
     * is active and no connection is pending; with false the cached flag is reused, which after
     * construction is false and gives LOCAL_DISCONNECTED.
     */
    private void refreshStatus_beforeloading(boolean checkhasinternetconn)
    {
        status= STATUS_DISCONNECTED;

        if(checkhasinternetconn)
            hasinternetconn= getCmf().hasInternetConnection();

        if(!hasinternetconn) {
            // Offline gives LOCAL_DISCONNECTED; no load is started from this branch.
            status = STATUS_LOCAL_DISCONNECTED;
        }
        else if(isSessionActive()) {
            if(isConnectionPending())
                status = STATUS_CONNECTIONPENDING;
            else {
                // NOTLOADED must be set first because it is the only connected status on which
                // loadGameState starts a cloud load.
                status = STATUS_CONNECTED_NOTLOADED;
                loadGameState(true);
            }
        }
        else {
            if(isConnectionPending())
                status = STATUS_CONNECTIONPENDING;
            else {
                status = STATUS_DISCONNECTED;
            }
        }

        // Only the main menu shows the session text, so other screens are not refreshed.
        if(currentscreen== TScreenType.MainMenu)
        {
            if (getResourceController().mainMenu != null)
            {

                getResourceController().mainMenu.refreshLabels();
            }
        }
    }
    /**
     * Unlike refreshStatus_beforeloading, this never starts a load: offline counts as
     * LOCAL_CONNECTED and an active, non-pending session counts as already LOADED_DONE, which lets
     * checkConnectionAndSync go straight to a resync.
     */
    private void refreshStatus()
    {
        if(isLocalstarted())
        {
            status= STATUS_LOCAL_CONNECTED;
            return;
        }
        hasinternetconn= getCmf().hasInternetConnection();
        status= STATUS_DISCONNECTED;

        if(!hasinternetconn) {
            status = STATUS_LOCAL_CONNECTED;
        }
        else if(isSessionActive()) {
            if(isConnectionPending())
                status = STATUS_CONNECTIONPENDING;
            else {
                status = STATUS_CONNECTED_LOADED_DONE;
            }
        }
        else {
            if(isConnectionPending())
                status = STATUS_CONNECTIONPENDING;
            else {
                status = STATUS_DISCONNECTED;
            }
        }
    }

    /**
     * A missing client counts as no session, so status falls back to DISCONNECTED or a local code.
     */
    private boolean isSessionActive() {
        if(gsClient !=null)
            return gsClient.isSessionActive();
        else
            return false;
    }

    /**
     * A missing client counts as not pending.
     */
    private boolean isConnectionPending() {
        if(gsClient !=null)
            return gsClient.isConnectionPending();
        else
            return false;
    }

    /**
     * Resets local progress, uploads the reset data with its own versions, then arms
     * close_initiated so the first successful save repeats the reset and upload once.
     */
    public void resetCloud()
    {
        getDataController().resetGameProgress(false);
        saveDataToCloud(getDataController().getLocalAdminDatas().getAdminStr(),
                getDataController().getLocalAdminDatas().getAdminStrCurrentVersion(),
                getDataController().getLocalAdminDatas().getAdminStrRestartedVersion());
        close_initiated= 1;
    }
    /**
     * Signs in when disconnected and resyncs when already loaded; any other status leaves things
     * as they are.
     */
    void checkConnectionAndSync()
    {
        refreshStatus();
        if(getStatus()==STATUS_DISCONNECTED) {
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).gsSignIn();
        }
        else if(getStatus()==STATUS_CONNECTED_LOADED_DONE) {
            saveGameStateSync(true);
        }
    }

    /**
     * Same download and sync sequence as the connected branch of loadGameState, but it starts from
     * LOADED_DONE and always lets SyncGameState ask the player.
     */
    private void saveGameStateSync(boolean canbequestion) {
        // Prevents a second load while one is downloading or syncing.
        if((status != STATUS_CONNECTED_LOADING)&&(status != STATUS_CONNECTED_LOADED_SYNC)){
            // Without game-state storage support nothing happens and status is unchanged.
            if (gsClient.isFeatureSupported(IGameServiceClient.GameServiceFeature.GameStateStorage)) {
                status= STATUS_CONNECTED_LOADING;
                loadedData = "";
                getDataController().syncPlayerDisplayName(getgsClientPlayerDisplayName());
                // The load completes asynchronously, so the result is posted to the render thread
                // before status or screens are touched.
                gsClient.loadGameState(FILE_ID + getDataController().getPlayerDisplayName()
                        , new ILoadGameStateResponseListener() {
                            @Override
                            public void gsGameStateLoaded(final byte[] gameState) {
                                // Attention, gameState may be null!
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A result arriving after another load already reached
                                        // SYNC or DONE is dropped and only the labels are
                                        // refreshed.
                                        if((status == STATUS_CONNECTED_LOADED_SYNC)||(status == STATUS_CONNECTED_LOADED_DONE)) {
                                            if(currentscreen== TScreenType.MainMenu) {
                                                if (getResourceController().mainMenu != null)
                                                    getResourceController().mainMenu.refreshLabels();
                                            }
                                            return;
                                        }
                                        // Setting SYNC before the work makes a duplicate callback
                                        // hit the check above.
                                        status = STATUS_CONNECTED_LOADED_SYNC;
                                        if(currentscreen== TScreenType.MainMenu)
                                        {
                                            if (getResourceController().mainMenu != null)
                                                getResourceController().mainMenu.refreshLabels();
                                        }
                                        try {
                                            // Missing bytes become the text failed, which
                                            // SyncGameState treats like any other downloaded
                                            // string.
                                            loadedData = (gameState != null) ? new String(gameState) : "failed";
                                            // Passing true lets SyncGameState stop and wait for
                                            // the player's answer when local and remote progress
                                            // conflict.
                                            SyncGameState(getDataController().getPlayerDisplayName(), loadedData, true);

                                            // Sync status 1 means SyncGameState queued a string in
                                            // the static upload fields.
                                            if(DataController.getSyncstatus() == 1) {
                                                saveDataToCloud(getSync_uploadstring(), getSync_uploadstring_progress(), getSync_uploadstring_restartprogress());
                                            }
                                            // DONE is set even when SyncGameState returned early
                                            // to ask a question, in which case nothing was queued.
                                            status= STATUS_CONNECTED_LOADED_DONE;
                                            if(currentscreen== TScreenType.MainMenu)
                                            {
                                                if (getResourceController().mainMenu != null)
                                                    getResourceController().mainMenu.refreshLabels();
                                            }
                                        } catch (Throwable ignored) {
                                            status = STATUS_CONNECTED_LOADED_FAIL;
                                            if(currentscreen== TScreenType.MainMenu)
                                            {
                                                if (getResourceController().mainMenu != null)
                                                    getResourceController().mainMenu.refreshLabels();
                                            }
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Acts on two statuses only: LOCAL_DISCONNECTED runs a synchronous local-only sync and ends in
     * LOCAL_CONNECTED, while CONNECTED_NOTLOADED starts the asynchronous cloud load; every other
     * status does nothing.
     */
    public void loadGameState(boolean canbequestion) {
        if(status == STATUS_LOCAL_DISCONNECTED)
        {
            getDataController().syncPlayerDisplayName(getgsClientPlayerDisplayName());
            // An empty remote string with questions disabled compares stored preferences against
            // empty data and never prompts.
            SyncGameState(getDataController().getPlayerDisplayName(), "", false);
            status = STATUS_LOCAL_CONNECTED;
        }

        else if(status == STATUS_CONNECTED_NOTLOADED) {
            if (gsClient.isFeatureSupported(IGameServiceClient.GameServiceFeature.GameStateStorage)) {
                status = STATUS_CONNECTED_LOADING;
                getDataController().syncPlayerDisplayName(getgsClientPlayerDisplayName());
                loadedData = "";
                gsClient.loadGameState(FILE_ID + getDataController().getPlayerDisplayName()
                        , new ILoadGameStateResponseListener() {
                            @Override
                            public void gsGameStateLoaded(final byte[] gameState) {
                                // Attention, gameState may be null!
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if((status == STATUS_CONNECTED_LOADED_SYNC)||(status == STATUS_CONNECTED_LOADED_DONE)) {
                                            if(currentscreen== TScreenType.MainMenu) {
                                                if (getResourceController().mainMenu != null)
                                                    getResourceController().mainMenu.refreshLabels();
                                            }
                                            return;
                                        }


                                        status = STATUS_CONNECTED_LOADED_SYNC;
                                        if(currentscreen== TScreenType.MainMenu)
                                        {
                                            if (getResourceController().mainMenu != null)
                                                getResourceController().mainMenu.refreshLabels();
                                        }
                                        try {
                                            loadedData = (gameState != null) ? new String(gameState) : "failed";
                                            // The caller decides whether a conflict may prompt;
                                            // refreshStatus_beforeloading passes true.
                                            SyncGameState(getDataController().getPlayerDisplayName(), loadedData, canbequestion);

                                            if(DataController.getSyncstatus() == 1) {
                                                saveDataToCloud(getSync_uploadstring(), getSync_uploadstring_progress(), getSync_uploadstring_restartprogress());
                                            }

                                            status= STATUS_CONNECTED_LOADED_DONE;
                                            if(currentscreen== TScreenType.MainMenu)
                                            {
                                                if (getResourceController().mainMenu != null)
                                                    getResourceController().mainMenu.refreshLabels();
                                            }
                                        } catch (Throwable ignored) {
                                            status = STATUS_CONNECTED_LOADED_FAIL;
                                            if(currentscreen== TScreenType.MainMenu)
                                            {
                                                if (getResourceController().mainMenu != null)
                                                    getResourceController().mainMenu.refreshLabels();
                                            }
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }


    /**
     * With an inactive client it resumes the session and logs in; with no client it builds one
     * first. A failed logIn only logs an error and leaves status at CONNECTIONPENDING.
     */
    public void gsSignIn() {
        if(gsClient!=null)
        {
            if(gsClient.isSessionActive()==false) {
                gsClient.resumeSession();
                status= STATUS_CONNECTIONPENDING;
                if(!gsClient.logIn()) {
                    Gdx.app.error("GS_ERROR", "Cannot sign in: No credentials or session id given.");
                }
            }
        }
        else
        {
            // gsClient is null in this branch, so create1 with setup true always builds the client
            // before it is used below.
            create1(true, true);

            if(gsClient.isSessionActive()==false) {
                status= STATUS_CONNECTIONPENDING;
                if(!gsClient.logIn()) {
                    Gdx.app.error("GS_ERROR", "Cannot sign in: No credentials or session id given.");
                }
            }
        }
    }

    private String getSync_uploadstring() { return sync_uploadstring; }
    private long getSync_uploadstring_progress() { return sync_uploadstring_progress; }
    private long getSync_uploadstring_restartprogress() { return sync_uploadstring_restartprogress; }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Replaces each character other than letters, digits, dot and hyphen with an underscore, e.g.
     * Ann Lee! becomes Ann_Lee_; with no client or no name it returns Playername, which the
     * replacement leaves unchanged.
     */
    private String getgsClientPlayerDisplayName() {
        if(gsClient!=null) {
            return (gsClient.getPlayerDisplayName()==null)?("Playername".replaceAll("[^a-zA-Z0-9.-]", "_")):(gsClient.getPlayerDisplayName().replaceAll("[^a-zA-Z0-9.-]", "_"));
        }
        else
            return ("Playername".replaceAll("[^a-zA-Z0-9.-]", "_"));
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps every status code to its label; LOCAL_DISCONNECTED shows the same text as DISCONNECTED,
     * and an unknown value gives an empty string.
     */
    public String getSessionText() {
        String tmpSession = "";
        switch (status) {
            case STATUS_DISCONNECTED:
                tmpSession = "DISCONNECTED";
                break;
            case STATUS_LOCAL_DISCONNECTED:
                tmpSession = "DISCONNECTED";
                break;
            case STATUS_CONNECTIONPENDING:
                tmpSession = "CONNECTING...";
                break;
            case STATUS_CONNECTED_NOTLOADED:
                tmpSession = "CONNECTED, LOADING...";
                break;
            case STATUS_CONNECTED_LOADING:
                tmpSession = "LOADING...";
                break;
            case STATUS_CONNECTED_LOADED_DONE:
                tmpSession ="LOGGED IN AS "+getDataController().getPlayerDisplayName();
                break;
            case STATUS_CONNECTED_LOADED_FAIL:
                tmpSession = "FAILED: " + lasterrormessage;
                break;
            case STATUS_CONNECTED_LOADED_SYNC:
                tmpSession = "SYNCRONIZING...";
                break;
            case STATUS_LOCAL_CONNECTED:
                tmpSession ="LOGGED IN(locally) AS "+getDataController().getPlayerDisplayName();
                break;
        }
        return tmpSession;
    }



    /**
     * Chooses between the local preferences copy and the downloaded copy: a higher restart version
     * wins first, then a higher current version, then the tie rules. When local wins it is
     * uploaded; when remote wins it becomes the new preferences string and is uploaded back only
     * if local had bought more. The bought count is kept at the larger of the two. For example,
     * local restart 2 current 10 against remote restart 1 current 50 takes the first branch and
     * uploads local despite the larger remote current version.
     */
    private void SyncGameState(String playerDisplayName, String loadedData, boolean canbequestion) {


        long remoterestartedVersion2 = 0;
        String uploadstring = "";
        // Clearing the queue and sync status first means an early return for a question leaves
        // nothing to upload.
        sync_uploadstring = "";
        sync_uploadstring_progress = 1;
        sync_uploadstring_restartprogress = 0;
        DataController.setSyncstatus(0);
        boolean questionask= false;
        String newPrefString = "";
        // An empty name maps to the default preferences key PREFCPlayername.
        if(playerDisplayName.equals(""))
            playerDisplayName= "Playername";
        PreferenceController prefcontroller = new PreferenceController("PREFC"+playerDisplayName);
        AdminDatas admindata2, admindata_localworking;
        String testString2 = prefcontroller.getAdminStr();
        // When the player's own key holds nothing, data stored under the default name is used as
        // the local copy, while writes still go to the player's key.
        if(testString2.equals("") && playerDisplayName.equals("Playername")==false)
        {
            PreferenceController firstprefcontroller = new PreferenceController("PREFCPlayername");
            testString2 = firstprefcontroller.getAdminStr();
            prefcontroller = new PreferenceController("PREFC"+playerDisplayName);
        }
        // Both copies are handed to DataController, and the branches below read local values back
        // through it.
        admindata2 = new AdminDatas(loadedData);
        getDataController().setTempRemoteAdminDatas(admindata2);
        admindata_localworking = new AdminDatas(testString2);
        getDataController().setLocalAdminDatas(admindata_localworking);

        // local restart version is newer: upload the local data
        if(getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() > admindata2.getAdminStrRestartedVersion())
        {

            // The local bought count is raised to the remote one when lower, so it is never
            // reduced.
            if(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() < admindata2.getTotalFriedChickensBuyed())
                getDataController().getLocalAdminDatas().setBuyedFriedChickens(admindata2.getTotalFriedChickensBuyed());
            questionask= true;
            // Asks only when the remote copy is ahead in level or earned count, e.g. local level 5
            // against remote level 7 asks.
            if((getDataController().getLocalAdminDatas().getCurrentLevel() >= admindata2.getCurrentLevel())
                    && (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() >= admindata2.getTotalFriedChickensEarned())) {
                questionask= false;
            }


            uploadstring = getDataController().getLocalAdminDatas().getAdminStr();
            sync_uploadstring_progress = getDataController().getLocalAdminDatas().getAdminStrCurrentVersion();
            sync_uploadstring_restartprogress = getDataController().getLocalAdminDatas().getAdminStrRestartedVersion();
            // Preferences are not rewritten here; the local copy is only queued for upload.
            newPrefString = "";
        }

        // remote restart version is newer: store the remote data locally
        else if(getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() < admindata2.getAdminStrRestartedVersion())
        {

            // Mirror of the local branch: asks when the local copy is ahead in level or earned
            // count.
            if((getDataController().getLocalAdminDatas().getCurrentLevel() <= admindata2.getCurrentLevel())
                    && (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() <= admindata2.getTotalFriedChickensEarned()))
                questionask= false;
            else
                questionask= true;


            // Local bought more, so the remote copy takes the local count and is uploaded back,
            // keeping the cloud count as high as the local one.
            if(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() > admindata2.getTotalFriedChickensBuyed())
            {
                admindata2.setBuyedFriedChickens(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed());
                uploadstring = admindata2.getAdminStr();
                sync_uploadstring_progress = admindata2.getAdminStrCurrentVersion();
                sync_uploadstring_restartprogress = admindata2.getAdminStrRestartedVersion();
            }
            // The remote copy, with any merged bought count, becomes the new preferences string.
            newPrefString = admindata2.getAdminStr();
        }

        // local current version is newer: upload the local data
        else if(getDataController().getLocalAdminDatas().getAdminStrCurrentVersion() > admindata2.getAdminStrCurrentVersion())
        {

            if(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() < admindata2.getTotalFriedChickensBuyed())
                getDataController().getLocalAdminDatas().setBuyedFriedChickens(admindata2.getTotalFriedChickensBuyed());
            questionask= true;
            if((getDataController().getLocalAdminDatas().getCurrentLevel() >= admindata2.getCurrentLevel())
                    && (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() >= admindata2.getTotalFriedChickensEarned())) {
                questionask= false;
            }

            uploadstring = getDataController().getLocalAdminDatas().getAdminStr();
            sync_uploadstring_progress = getDataController().getLocalAdminDatas().getAdminStrCurrentVersion();
            sync_uploadstring_restartprogress = getDataController().getLocalAdminDatas().getAdminStrRestartedVersion();
            newPrefString = "";
        }

        // remote current version is newer: store the remote data locally
        else if(getDataController().getLocalAdminDatas().getAdminStrCurrentVersion() < admindata2.getAdminStrCurrentVersion())
        {

            if((getDataController().getLocalAdminDatas().getCurrentLevel() <= admindata2.getCurrentLevel())
                    && (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() <= admindata2.getTotalFriedChickensEarned()))
                questionask= false;
            else
                questionask= true;


            if(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() > admindata2.getTotalFriedChickensBuyed())
            {
                admindata2.setBuyedFriedChickens(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed());
                uploadstring = admindata2.getAdminStr();
                sync_uploadstring_progress = admindata2.getAdminStrCurrentVersion();
                sync_uploadstring_restartprogress = admindata2.getAdminStrRestartedVersion();
            }
            newPrefString = admindata2.getAdminStr();
        }
        else{
            // Equal versions: asks when the remote copy is ahead in level or earned count.
            if((getDataController().getLocalAdminDatas().getCurrentLevel() >= admindata2.getCurrentLevel())
                    && (getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() >= admindata2.getTotalFriedChickensEarned()))
                questionask= false;
            else
                questionask= true;

            // The local string is uploaded with progress 1 and restart progress 0 instead of its
            // own versions.
            if(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed() <= admindata2.getTotalFriedChickensBuyed())
            {
                newPrefString = "";
                uploadstring = getDataController().getLocalAdminDatas().getAdminStr();
                sync_uploadstring_progress = 1;
                sync_uploadstring_restartprogress = 0;
            }
            else
            {
                // The remote copy takes the local bought count, which matters if the player later
                // chooses the remote copy.
                admindata2.setBuyedFriedChickens(getDataController().getLocalAdminDatas().getTotalFriedChickensBuyed());
                uploadstring = getDataController().getLocalAdminDatas().getAdminStr();
                sync_uploadstring_progress = getDataController().getLocalAdminDatas().getAdminStrCurrentVersion();
                sync_uploadstring_restartprogress = getDataController().getLocalAdminDatas().getAdminStrRestartedVersion();
                newPrefString = "";
            }
        }

        // A question is raised only when this call allows it.
        if(questionask && canbequestion)
        {
            getDataController().resetNeedAQuestion();
            // Answer -1 or any unknown value flags that a question is needed and returns before
            // preferences or the upload queue change; a later sync with an answer set resolves it.
            switch(getDataController().getAnswer())
            {
                default:
                case -1:
                    getDataController().needAQuestion();
                    return;
                case 1:
                    getDataController().resetAnswer();
                    // Answer 1 keeps local: its restart version becomes the larger of both plus
                    // one, e.g. local 3 and remote 5 give 6, so it wins the next comparison on
                    // either side.
                    remoterestartedVersion2= (getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() > admindata2.getAdminStrRestartedVersion())?
                            (getDataController().getLocalAdminDatas().getAdminStrRestartedVersion()):(admindata2.getAdminStrRestartedVersion());
                    remoterestartedVersion2++;

                    getDataController().getLocalAdminDatas().setAdminStrRestartedVersion(remoterestartedVersion2);
                    uploadstring = getDataController().getLocalAdminDatas().getAdminStr();
                    sync_uploadstring_progress = getDataController().getLocalAdminDatas().getAdminStrCurrentVersion();
                    sync_uploadstring_restartprogress = getDataController().getLocalAdminDatas().getAdminStrRestartedVersion();
                    // Local is written back to preferences too, so the stored restart version
                    // matches the uploaded one.
                    newPrefString= getDataController().getLocalAdminDatas().getAdminStr();
                    break;
                case 2:
                    getDataController().resetAnswer();
                    remoterestartedVersion2= (getDataController().getLocalAdminDatas().getAdminStrRestartedVersion() > admindata2.getAdminStrRestartedVersion())?
                            (getDataController().getLocalAdminDatas().getAdminStrRestartedVersion()):(admindata2.getAdminStrRestartedVersion());
                    remoterestartedVersion2++;

                    // Answer 2 keeps remote with the same max-plus-one restart version, then
                    // stores and uploads it.
                    admindata2.setAdminStrRestartedVersion(remoterestartedVersion2);
                    uploadstring = admindata2.getAdminStr();
                    sync_uploadstring_progress = admindata2.getAdminStrCurrentVersion();
                    sync_uploadstring_restartprogress = admindata2.getAdminStrRestartedVersion();
                    newPrefString = admindata2.getAdminStr();
                    break;

            }

        }
        // Writing preferences and reloading from them keeps DataController's local copy equal to
        // what is stored.
        if(!newPrefString.equals("")) {
            prefcontroller.setAdminStr(newPrefString);
            getDataController().setLocalAdminDatas(new AdminDatas(prefcontroller.getAdminStr()));
        }
        // A non-empty upload sets sync status 1, which the load callbacks check before calling
        // saveDataToCloud.
        if(!uploadstring.equals("")) {
            DataController.setSyncstatus(1);
            sync_uploadstring = uploadstring;
        }

        // Refreshes the shared screen's fried chicken text after counts may have changed.
        if(getResourceController() != null)
            if(getResourceController().allScreen != null)
            {
                getResourceController().allScreen.refreshImfriedchickenText(false);
            }
        return;

    }

    public void setLocalStarted(boolean localstarted) {
        this.localstarted = localstarted;
    }

    void changeOrientationType(OrientationManagerInterface.ORIENTATIONCHANGETYPE orientationType) {
        omf.changeOrientationType(orientationType);
    }

    /**
     * Controllers are built before create1 and the first screen because the getters read them
     * through the application listener; create1(false, false) only resets status and attaches the
     * listener to an already set client.
     */
    @Override
    public void create () {

        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        assets = new ResourceController();
        datacontroller = new DataController(aPlatform);
        create1(false, false);
        datacontroller.initAudio(this);

        // Fixed 480 by 800 portrait window.
        Gdx.graphics.setWindowedMode(480, 800);
        this.ChangeToScreen(TScreenType.MainMenu);
    }

    /**
     * Records the target as DataController's return screen and as current before building it; None
     * is ignored.
     */
    public void ChangeToScreen(TScreenType screenType)
    {
        if(screenType== TScreenType.None)
            return;
        Gdx.graphics.setContinuousRendering(true);
        datacontroller.setReturnScreen(screenType);
        currentscreen= screenType;

        Screen tmpscreen= null;
        if(screenType== TScreenType.CloudLocalQuestion) {
            getResourceController().initScreens_CloudLocalQuestion(this);
            tmpscreen= getResourceController().cloudLocalQuestion;
        }
        else if(screenType== TScreenType.MainMenu)  {
            getResourceController().initScreens_Mainmenu(this);
            tmpscreen= getResourceController().mainMenu;
        }
        else if(screenType== TScreenType.BattleScreenContinue || screenType==TScreenType.BattleScreenRestart)  {
            // The battle screen is built once and reused; each entry clears the game and only
            // Continue restores it, and a failed build returns without switching.
            if(getResourceController().battleScreen==null) {
                getResourceController().initScreens_BattleScreen(this);
                tmpscreen = getResourceController().battleScreen;
                if(tmpscreen== null)
                    return;
                getResourceController().battleScreen.clearGame();
                if(screenType== TScreenType.BattleScreenContinue)
                    getResourceController().battleScreen.restoreGame();
            }
            else {
                getResourceController().battleScreen.clearGame();
                if(screenType== TScreenType.BattleScreenContinue)
                    getResourceController().battleScreen.restoreGame();
            }
            tmpscreen= getResourceController().battleScreen;
        }
        else {
            // The shared screen is reused for every other type; when it is null the current screen
            // stays.
            tmpscreen = getResourceController().allScreen;
            if(getResourceController().allScreen!= null) {
                getResourceController().allScreen.LoadScreen(screenType);
            }
        }
        System.gc();
        // A null screen leaves the displayed screen as it is.
        if(tmpscreen ==null)
            return;
        this.setScreen(tmpscreen);
    }

    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    @Override
    public void dispose () {
        assets.dispose();
        if(purchaseManager!=null)
            purchaseManager.dispose();
    }

    /**
     * Session callbacks are posted to the render thread, and both active and inactive re-evaluate
     * status with a fresh connectivity check.
     */
    @Override
    public void gsOnSessionActive() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                refreshStatus_beforeloading(true);
            }
        });

    }

    @Override
    public void gsOnSessionInactive() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                refreshStatus_beforeloading(true);
            }
        });
    }

    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
    /**
     * Resets status to DISCONNECTED on every call; with setup true and no client it builds a
     * MockGameServiceClient whose overrides return null or an empty state, then attaches this
     * listener and optionally resumes the session.
     */
    private void create1(boolean setup, boolean resumeGs) {
        setStatus(STATUS_DISCONNECTED);
        if (setup && gsClient == null) {
            gsClient = new  MockGameServiceClient(1) {
                @Override
                protected Array<IAchievement> getAchievements() {
                    return null;
                }

                @Override
                protected byte[] getGameState() {
                    return new byte[0];
                }

                @Override
                protected Array<String> getGameStates() {
                    return null;
                }

                @Override
                protected Array<ILeaderBoardEntry> getLeaderboardEntries() {
                    return null;
                }

                @Override
                protected String getPlayerName() {
                    return null;
                }
            };

        }
        if (gsClient != null) {
            gsClient.setListener(this);

            if (resumeGs)
                gsClient.resumeSession();
        }

    }
    /**
     * Uploads the string with a combined progress value of restart times one hundred billion plus
     * progress, e.g. restart 2 and progress 37 give 200000000037; the product leaves the long
     * range once restart passes about 92 million.
     */
    private void saveDataToCloud(String uploadstring, long progress, long restartedProgress) {

        if(gsClient != null) {
            lasterrormessage = "";
        }
        cloud_sync_message = "";
        loadedData = uploadstring;
        getDataController().syncPlayerDisplayName(getgsClientPlayerDisplayName());
        gsClient.saveGameState(FILE_ID + getDataController().getPlayerDisplayName()
                , uploadstring.getBytes(), (restartedProgress*100000000000L)+progress, new ISaveGameStateResponseListener() {

                    @Override
                    public void onGameStateSaved(boolean success, String errorMessage) {
                        // Failure sets LOADED_FAIL with both messages; success sets LOADED_DONE.
                        if(!success) {
                            lasterrormessage = " upload to cloud failed";
                            status = STATUS_CONNECTED_LOADED_FAIL;
                            cloud_sync_message = "Cloud sync FAIL: " + errorMessage;
                        } else{
                            lasterrormessage = "";
                            status = STATUS_CONNECTED_LOADED_DONE;
                            cloud_sync_message = "Cloud synced successfully!";
                            // Second step of resetCloud: resets again and uploads once more, then
                            // marks it done.
                            if(close_initiated == 1) {
                                getDataController().resetGameProgress(false);
                                saveDataToCloud(getDataController().getLocalAdminDatas().getAdminStr(),
                                        getDataController().getLocalAdminDatas().getAdminStrCurrentVersion(),
                                        getDataController().getLocalAdminDatas().getAdminStrRestartedVersion());
                                close_initiated = 2;
                            }
                        }
                    }
                });


    }

    /**
     * Pauses the session, then forwards the pause only to a battle screen or the main menu.
     */
    @Override
    public void pause () {
        if(gsClient !=null)
            gsClient.pauseSession();
        if(currentscreen== TScreenType.BattleScreenContinue || currentscreen== TScreenType.BattleScreenRestart)
            getResourceController().battleScreen.pause();
        else if(currentscreen== TScreenType.MainMenu)
            getResourceController().mainMenu.pause();
    }

    /**
     * Forwards resume to the screen matching currentscreen, the shared screen for all other types;
     * the session is not resumed here.
     */
    @Override
    public void resume () {
        if(currentscreen== TScreenType.BattleScreenContinue || currentscreen== TScreenType.BattleScreenRestart)
            getResourceController().battleScreen.resume();
        else if(currentscreen== TScreenType.MainMenu)
            getResourceController().mainMenu.resume();
        else
            getResourceController().allScreen.resume();
    }

    /**
     * Errors reported by the game service are not shown to the player.
     */
    @Override
    public void gsShowErrorToUser(GsErrorType errorType, String msg, Throwable t) {

    }

    /**
     * Status becomes DISCONNECTED either way; logOff is called only for an active session.
     */
    public void gsSignOut() {
        if(gsClient!=null) {
            status = STATUS_DISCONNECTED;
            if(gsClient.isSessionActive())
                gsClient.logOff();
        }
        else
        {
            status = STATUS_DISCONNECTED;
        }
    }
}
