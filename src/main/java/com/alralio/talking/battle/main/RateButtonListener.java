package com.alralio.talking.battle.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateButtonListener implements View.OnClickListener{
    final RateDialog dialog;

    RateButtonListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // Uses the dialog context's package name, which matches the activity that opened it.
            Uri uri = Uri.parse("market://details?id=" + dialog.getContext().getPackageName());
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            // ignore failures to open the store page
        }
        // The dialog closes whether or not the store page opened.
        dialog.dismiss();
    }
}
