/*
 * Holds a game-services client's cloud as a byte array: getGameState returns it and saveGameState
 * replaces it. Each save also records the state decoded as a String and its progress value before
 * handing on to MockGameServiceClient. The upload list is only touched under its own lock and the
 * other two fields are volatile, so a polling test can read them while saves come in.
 */
package com.solvirio.microtowerdefense.cloud;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.utils.Array;

import de.golfgl.gdxgamesvcs.MockGameServiceClient;
import de.golfgl.gdxgamesvcs.achievement.IAchievement;
import de.golfgl.gdxgamesvcs.gamestate.ISaveGameStateResponseListener;
import de.golfgl.gdxgamesvcs.leaderboard.ILeaderBoardEntry;

/** A game-services client for tests: its cloud holds a prepared profile and it keeps what is uploaded. */
class CloudClient extends MockGameServiceClient {
    /**
     * Starts empty and is replaced by the constructor and by every save.
     */
    volatile byte[] cloud = new byte[0];
    final List<String> uploads = new ArrayList<>();
    volatile long progress;

    CloudClient(String profile) {
        super(0.01f);
        // Encoded with the default charset, the same one saveGameState uses to decode uploads, so
        // a profile string round-trips.
        cloud = profile.getBytes();
    }

    @Override
    public void saveGameState(String fileId, byte[] gameState, long progressValue, ISaveGameStateResponseListener success) {
        synchronized (uploads) {
            uploads.add(new String(gameState));
        }
        // CloudSyncTest compares the last progress value with the uploaded profile's versions.
        progress = progressValue;
        cloud = gameState;
        // The upload and the new cloud bytes are recorded before the mock's own handling runs.
        super.saveGameState(fileId, gameState, progressValue, success);
    }

    String lastUpload() {
        synchronized (uploads) {
            // null until the first save, which is what callers poll for.
            return uploads.isEmpty() ? null : uploads.get(uploads.size() - 1);
        }
    }

    int uploadCount() {
        synchronized (uploads) {
            return uploads.size();
        }
    }

    @Override
    protected Array<ILeaderBoardEntry> getLeaderboardEntries() {
        return null;
    }

    @Override
    protected Array<String> getGameStates() {
        return null;
    }

    @Override
    protected byte[] getGameState() {
        return cloud;
    }

    @Override
    protected Array<IAchievement> getAchievements() {
        return null;
    }

    @Override
    protected String getPlayerName() {
        return null;
    }
}
