// Stand-in for the Play services interstitial ad: no network, a load succeeds and is told to the
// listener on the main Looper; show only marks a loaded ad as showing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class f {
    private a_2 listener;
    private boolean loaded;
    public boolean showing;

    public f(Context context) {
    }

    public void a(String unitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.a();
        });
    }

    public void a() {
        showing = loaded;
    }
}
