/*
 * Answers every game-service call at once, with no network and no session, so the game's cloud and
 * sign-in paths always meet a signed-out client.
 */
package de.golfgl.gdxgamesvcs;

import android.app.Activity;
import android.content.Intent;

import de.golfgl.gdxgamesvcs.achievement.IFetchAchievementsResponseListener;
import de.golfgl.gdxgamesvcs.gamestate.IFetchGameStatesListResponseListener;
import de.golfgl.gdxgamesvcs.gamestate.ILoadGameStateResponseListener;
import de.golfgl.gdxgamesvcs.gamestate.ISaveGameStateResponseListener;
import de.golfgl.gdxgamesvcs.leaderboard.IFetchLeaderBoardEntriesResponseListener;

/**
 * Stand-in for the Google Play Games client (gdx-gamesvcs-android-gpgs), which no registry serves.
 * It is a sign-in service, not rebuilt here: it never signs in. Asked to log in or to resume, it
 * tells its listener that the session is inactive; with no session every cloud call fails.
 */
public class GpgsClient implements IGameServiceClient {
    private IGameServiceListener listener;

    /**
     * Ignores the activity and the Drive flag and just returns itself, unlike the library client,
     * which sets up its Google sign-in connection here.
     */
    public GpgsClient initialize(Activity context, boolean enableDriveAPI) {
        return this;
    }

    public GpgsClient setGpgsAchievementIdMapper(IGameServiceIdMapper<String> gpgsAchievementIdMapper) {
        return this;
    }

    public GpgsClient setGpgsLeaderboardIdMapper(IGameServiceIdMapper<String> gpgsLeaderboardIdMapper) {
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getGameServiceId() {
        return GS_GOOGLEPLAYGAMES_ID;
    }

    @Override
    public void setListener(IGameServiceListener gameServiceListener) {
        this.listener = gameServiceListener;
    }

    @Override
    public boolean resumeSession() {
        return logIn();
    }

    @Override
    public boolean logIn() {
        if (listener != null) listener.gsOnSessionInactive();
        return false;
    }

    @Override
    public void pauseSession() {
    }

    @Override
    public void logOff() {
        if (listener != null) listener.gsOnSessionInactive();
    }

    @Override
    public String getPlayerDisplayName() {
        return null;
    }

    @Override
    public boolean isSessionActive() {
        return false;
    }

    @Override
    public boolean isConnectionPending() {
        return false;
    }

    @Override
    public void showLeaderboards(String leaderBoardId) throws GameServiceException {
        throw new GameServiceException.NoSessionException();
    }

    @Override
    public void showAchievements() throws GameServiceException {
        throw new GameServiceException.NoSessionException();
    }

    @Override
    public boolean fetchAchievements(IFetchAchievementsResponseListener callback) {
        return false;
    }

    @Override
    public boolean submitToLeaderboard(String leaderboardId, long score, String tag) {
        return false;
    }

    @Override
    public boolean fetchLeaderboardEntries(String leaderBoardId, int limit, boolean relatedToPlayer,
                                           IFetchLeaderBoardEntriesResponseListener callback) {
        return false;
    }

    @Override
    public boolean submitEvent(String eventId, int increment) {
        return false;
    }

    @Override
    public boolean unlockAchievement(String achievementId) {
        return false;
    }

    @Override
    public boolean incrementAchievement(String achievementId, int incNum, float completionPercentage) {
        return false;
    }

    @Override
    public void saveGameState(String fileId, byte[] gameState, long progressValue, ISaveGameStateResponseListener success) {
        if (success != null) success.onGameStateSaved(false, "NO_SESSION");
    }

    @Override
    public void loadGameState(String fileId, ILoadGameStateResponseListener responseListener) {
        responseListener.gsGameStateLoaded(null);
    }

    @Override
    public boolean deleteGameState(String fileId, ISaveGameStateResponseListener success) {
        return false;
    }

    @Override
    public boolean fetchGameStates(IFetchGameStatesListResponseListener callback) {
        return false;
    }

    @Override
    public boolean isFeatureSupported(GameServiceFeature feature) {
        return false;
    }
}
