/*
 * On a click, sends the RateDialog's shareText as plain text through a system chooser titled with
 * the app name, started from the dialog's activity, and then dismisses the dialog.
 */
package com.alralio.talking.battle.main;

import android.content.Intent;
import android.view.View;

import com.alralio.talking.battle.R;

/**
 * Shares the dialog's text through a chooser, then closes the dialog.
 */
class ShareButtonListener implements View.OnClickListener{
    final RateDialog dialog;

    ShareButtonListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, dialog.shareText);
        dialog.activity.startActivity(Intent.createChooser(intent, dialog.activity.getString(R.string.app_name)));
        dialog.dismiss();
    }
}
