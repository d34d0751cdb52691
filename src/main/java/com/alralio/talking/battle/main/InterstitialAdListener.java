/*
 * Interstitial ad callbacks: a() calls a() on the activity's interstitial ad, and a(int) ignores
 * its code.
 */
package com.alralio.talking.battle.main;

class InterstitialAdListener extends com.google.android.gms.ads.a_2{
    final MainActivity activity;
    InterstitialAdListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.interstitialAd.a();
    }

    @Override
    public void a(int i) {
    }
}
