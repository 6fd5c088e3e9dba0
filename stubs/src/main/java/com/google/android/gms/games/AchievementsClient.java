// Stand-in for Google Play Games: the player's achievements, kept for the process.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
    /** player id -> achievement id -> true (unlocked) or the steps reached */
    private static final Map<String, Bundle> progress = new HashMap<>();

    private final String playerId;

    AchievementsClient(String playerId) {
        this.playerId = playerId;
    }

    private Bundle progress() {
        Bundle player = progress.get(playerId);
        if (player == null) {
            player = new Bundle();
            progress.put(playerId, player);
        }
        return player;
    }

    public void unlock(String id) {
        synchronized (progress) {
            progress().putBoolean(id, true);
        }
    }

    public void increment(String id, int numSteps) {
        synchronized (progress) {
            // Steps add up without bound and never unlock the achievement, unlike Play Games,
            // which caps at the total steps and unlocks there.
            progress().putInt(id, progress().getInt(id) + numSteps);
        }
    }

    /** The achievements screen, showing the player's progress. */
    public Task<Intent> getAchievementsIntent() {
        synchronized (progress) {
            return new Task<>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                    .putExtras(progress()), null);
        }
    }
}
