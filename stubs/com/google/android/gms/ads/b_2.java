// Stand-in for the Play services ad request (built by ads.d).
package com.google.android.gms.ads;

public final class b_2 {
    b_2() {
    }
}
