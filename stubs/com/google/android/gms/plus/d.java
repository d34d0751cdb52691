// Stand-in for the Play services plus entry point: its API and scope.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class d {
    public static final Api c = new Api();
    public static final Scope d = new Scope();
}
