// Stand-in for the Play services util: the dialog telling a connection error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class g {
    public static Dialog a(int error, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + error).create();
    }
}
