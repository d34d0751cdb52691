// Stand-in for the Play services API client builder.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * The API and scope setters below ignore their arguments.
 */
public final class l {
    private m callbacks;
    private n failures;

    public l(Context context) {
    }

    public l a(m callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public l a(n listener) {
        this.failures = listener;
        return this;
    }

    public l a(Api api) {
        return this;
    }

    public l a(Scope scope) {
        return this;
    }

    public k b() {
        return new k(callbacks, failures);
    }
}
