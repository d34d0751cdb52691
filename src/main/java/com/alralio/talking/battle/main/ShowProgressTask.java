/*
 * Runnable posted by showProgress so the activity's progress dialog is shown on the UI thread.
 */
package com.alralio.talking.battle.main;

class ShowProgressTask implements Runnable{
    final MainActivity activity;

    ShowProgressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
