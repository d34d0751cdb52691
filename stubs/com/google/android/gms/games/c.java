// Stand-in for the Play games entry point: its API, scope and leaderboards (scores kept in memory).
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.k;
import java.util.HashMap;
import java.util.Map;

public final class c {
    public static final Api c = new Api();
    public static final Scope b = new Scope();
    public static final Leaderboards h = new Leaderboards();

    public static final class Leaderboards {
        public static final String SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD", ID = "leaderboardId";
        public final Map<String, Long> best = new HashMap<>();

        /**
         * Keeps the highest score in memory; Play games submits scores to its servers.
         */
        public void a(k client, String id, long score) {
            best.merge(id, score, Math::max);
        }

        public Intent a(k client, String id) {
            return new Intent(SHOW).putExtra(ID, id);
        }
    }
}
