// Stand-in for a Play services API handle (games.c.c, plus.d.c).
package com.google.android.gms.common.api;

public final class Api {
}
