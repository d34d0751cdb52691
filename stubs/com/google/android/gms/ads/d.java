// Stand-in for the Play services ad request builder.
package com.google.android.gms.ads;

public final class d {
    public b_2 a() {
        return new b_2();
    }
}
