/*
 * Confirm handler of the exit dialog: it dismisses the dialog, unregisters the ad receiver, calls
 * i() on the cocos2d object from e(), finishes the activity, then ends the process.
 */
package com.alralio.talking.battle.main;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener{
    final ExitDialogTask host;

    ExitConfirmListener(ExitDialogTask host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        host.activity.unregisterReceiver(host.activity.adReceiver);
        org.cocos2d.f.c.e().i();
        host.activity.finish();
        System.exit(0);
    }
}
