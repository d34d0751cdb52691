/*
 * Click handler for the rate dialog's close button; it only dismisses the dialog it was built
 * with.
 */
package com.alralio.talking.battle.main;

import android.view.View;

class CloseButtonListener implements View.OnClickListener{
    final RateDialog dialog;

    CloseButtonListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
