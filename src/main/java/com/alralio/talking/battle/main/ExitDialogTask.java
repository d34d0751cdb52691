/*
 * Runnable that MainActivity posts to the UI thread when Back is pressed; it builds the exit
 * confirmation dialog from string and drawable resources and wires its buttons to the confirm and
 * cancel listeners, each of which holds this object to reach the activity.
 */
package com.alralio.talking.battle.main;

import android.app.AlertDialog;

import com.alralio.talking.battle.R;

class ExitDialogTask implements Runnable{
    final MainActivity activity;

    ExitDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).
                setTitle(activity.getResources().getText(R.string.dialog_title)).setIcon(R.drawable.info)
                .setMessage(activity.getResources().getText(R.string.dialog_message))
                .setPositiveButton(activity.getResources().getText(R.string.dialog_positive), new ExitConfirmListener(this))
                .setNegativeButton(activity.getResources().getText(R.string.dialog_negative), new ExitCancelListener(this))
                .create();
        alertDialog.show();
    }
}
