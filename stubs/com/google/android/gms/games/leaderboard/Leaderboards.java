// Stand-in for the leaderboard server: each id's best score, in the client's SharedPreferences STORE.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {

    public static final String STORE = "leaderboards";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /**
     * Kept in local SharedPreferences, not sent to the Play Games servers as in the library.
     */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        SharedPreferences scores = client.getContext().getSharedPreferences(STORE, 0);
        if (score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
            scores.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
