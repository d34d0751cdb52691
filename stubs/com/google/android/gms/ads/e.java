// Stand-in for the Play services ad size (width and height in dp).
package com.google.android.gms.ads;

public final class e {
    public static final e a = new e(320, 50);
    final int b, c;

    e(int width, int height) {
        b = width;
        c = height;
    }
}
