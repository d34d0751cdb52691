// Stand-in for the Play services API client: connecting always succeeds, and the connected
// callback is posted to the main Looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class k {
    private final m callbacks;
    private boolean connecting, connected;

    k(m callbacks) {
        this.callbacks = callbacks;
    }

    public void a() {
        if (connecting || connected) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) return;
            connecting = false;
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
