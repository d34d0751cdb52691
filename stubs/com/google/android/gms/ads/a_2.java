// Stand-in for the Play services ad listener: a() loaded, a(int) failed with an error code.
package com.google.android.gms.ads;

public abstract class a_2 {
    public abstract void a();

    public abstract void a(int errorCode);
}
