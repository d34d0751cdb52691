package com.alralio.talking.battle.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Handles the two actions registered in onCreate. The action match ignores case.
 */
class AdReceiver extends BroadcastReceiver {
    final MainActivity activity;

    AdReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equalsIgnoreCase("com.alralio.talking.battle.ads")) {
            // The banner shows only when isShow is "1"; any other value hides it. When showing,
            // extras must be present; a gravity of "1" applies bottomParams, any other topParams.
            if ("1".equals(intent.getExtras().getString("isShow"))) {
                if("1".equals(intent.getExtras().getString("gravity"))){
                    activity.adContainer.setLayoutParams(activity.bottomParams);
                } else {
                    activity.adContainer.setLayoutParams(activity.topParams);
                }
                activity.adContainer.setVisibility(View.VISIBLE);

            } else {
                activity.adContainer.setVisibility(View.GONE);
            }
        }else if(action.equalsIgnoreCase("com.alralio.talking.battle.interstitial")){
            activity.showInterstitial();
        }
    }
}
