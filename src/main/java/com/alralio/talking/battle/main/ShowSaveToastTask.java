/*
 * Runnable posted by showSaveToast that shows a long toast with the GameConfig video directory
 * appended to its text, on the UI thread.
 */
package com.alralio.talking.battle.main;

import android.widget.Toast;

import com.alralio.talking.battle.common.GameConfig;

class ShowSaveToastTask implements Runnable {
    final MainActivity activity;

    ShowSaveToastTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity,"video save:" + GameConfig.videoDirectory,Toast.LENGTH_LONG).show();
    }
}
