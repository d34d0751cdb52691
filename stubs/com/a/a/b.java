// Stand-in for the analytics library's session agent: a(context) on pause, b(context) on resume.
package com.a.a;

import android.content.Context;

public final class b {
    public static int resumes, pauses;

    public static void a(Context context) {
        pauses++;
    }

    public static void b(Context context) {
        resumes++;
    }
}
