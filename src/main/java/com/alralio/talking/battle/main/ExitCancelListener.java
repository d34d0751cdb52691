/*
 * Negative-button handler for the exit confirmation dialog; it only dismisses the dialog, so the
 * activity and game keep running.
 */
package com.alralio.talking.battle.main;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener{
    final ExitDialogTask host;

    ExitCancelListener(ExitDialogTask host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
