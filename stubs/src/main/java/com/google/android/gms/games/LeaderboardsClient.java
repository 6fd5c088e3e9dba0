// Stand-in for Google Play Games: the player's best leaderboard scores, kept for the process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {
    /** player id + "/" + leaderboard id -> best score */
    private static final Map<String, Long> best = new ConcurrentHashMap<>();

    private final String playerId;

    LeaderboardsClient(String playerId) {
        this.playerId = playerId;
    }

    public void submitScore(String leaderboardId, long score) {
        // Always keeps the higher score, even on a leaderboard where Play Games ranks lower scores
        // as better.
        best.merge(playerId + "/" + leaderboardId, score, Math::max);
    }

    /** The leaderboard screen, showing the player's best score on it. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Long score = best.get(playerId + "/" + leaderboardId);
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId).putExtra("score", score), null);
    }
}
