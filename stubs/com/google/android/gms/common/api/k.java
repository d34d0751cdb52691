// Stand-in for the Play services API client: connecting succeeds unless a test has set nextResult, the
// failure that each later connect gives; either callback is posted to the main Looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.a_2;

public final class k {
    /** Set only by a test: the failure a connect gives, or null to connect. */
    public static a_2 nextResult;
    private final m callbacks;
    private final n failures;
    private boolean connecting, connected;

    k(m callbacks, n failures) {
        this.callbacks = callbacks;
        this.failures = failures;
    }

    public void a() {
        if (connecting || connected) return;
        connecting = true;
        a_2 result = nextResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) return;
            connecting = false;
            if (result != null) {
                if (failures != null) failures.a(result);
                return;
            }
            connected = true;
            if (callbacks != null) callbacks.a(null);
        });
    }

    public void b() {
        connecting = connected = false;
    }

    public boolean c() {
        return connected;
    }
}
