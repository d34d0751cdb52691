// Stand-in for the Play services connection result: an error code and whether it has a resolution.
package com.google.android.gms.common;

public final class a_2 {
    private final int errorCode;
    private final boolean resolution;

    public a_2(int errorCode, boolean resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean a() {
        return resolution;
    }

    public int b() {
        return errorCode;
    }
}
