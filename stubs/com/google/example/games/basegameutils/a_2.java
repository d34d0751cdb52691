// Stand-in for the games sample's sign-in helper: starts a failure's resolution or tells the error.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import com.google.android.gms.common.api.k;

public final class a_2 {
    public static final String RESOLVE = "com.google.android.gms.SIGN_IN";

    public static boolean a(Activity activity, k client, com.google.android.gms.common.a_2 result,
            int requestCode, String message) {
        if (result.a()) {
            activity.startActivityForResult(new Intent(RESOLVE).putExtra("errorCode", result.b()), requestCode);
            return true;
        }
        show(activity, message);
        return false;
    }

    /**
     * Always shows errorRes, ignoring the codes; the games sample picks its message from
     * resultCode.
     */
    public static void a(Activity activity, int requestCode, int resultCode, int errorRes, int fallbackRes) {
        show(activity, activity.getString(errorRes));
    }

    private static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).show();
    }
}
