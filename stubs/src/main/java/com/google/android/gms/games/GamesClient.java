// Stand-in for Google Play Games: where the player's games popups go.
package com.google.android.gms.games;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GamesClient {
    /** player id -> popup gravity, and player id -> view the popups are shown over */
    static final Map<String, Integer> popupGravity = new ConcurrentHashMap<>();
    static final Map<String, View> popupView = new ConcurrentHashMap<>();

    private final String playerId;

    GamesClient(String playerId) {
        this.playerId = playerId;
    }

    public void setGravityForPopups(int gravity) {
        popupGravity.put(playerId, gravity);
    }

    public void setViewForPopups(View view) {
        popupView.put(playerId, view);
    }
}
