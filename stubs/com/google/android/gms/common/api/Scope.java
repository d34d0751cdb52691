// Stand-in for a Play services OAuth scope (games.c.b, plus.d.d).
package com.google.android.gms.common.api;

public final class Scope {
}
