/*
 * Hosts the cocos2d game in a full-screen GL view with a banner ad container layered on top, and
 * serves the game's calls for leaderboards, interstitial ads, shop coin labels, a progress dialog
 * and toasts. A leaderboard request is submitted and its board opened at once when apiClient.c()
 * is true; otherwise it is stored as pending, apiClient.a() is called, and the callback a(Bundle)
 * serves it later. Failures reach a(a_2), which may start a resolution whose result returns to
 * onActivityResult under RC_SIGN_IN. onCreate must run first, since it creates the client, views,
 * dialog and receiver the other methods use.
 */
package com.alralio.talking.battle.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.alralio.talking.battle.R;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.core.SoundManager;
import com.alralio.talking.battle.scenes.GameLayer;
import com.alralio.talking.battle.coinshop.CoinPurchaseLayer;
import com.alralio.talking.battle.coinshop.ShopLayer;
import com.alralio.talking.battle.coinshop.ShopMenuLayer;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Implements m and n because onCreate registers this activity with the client builder as both, so
 * a(Bundle), c(int) and a(a_2) receive the client's events.
 */
public class MainActivity extends Activity implements m, n {
    private CCGLSurfaceView glView;
    /**
     * Both rule sets center the ad container horizontally, pinned to the parent's top or bottom
     * edge; onCreate adds the container with bottomParams and AdReceiver switches between them.
     */
    LayoutParams topParams;
    BroadcastReceiver adReceiver;
    LayoutParams bottomParams;
    LinearLayout adContainer;
    ProgressDialog progressDialog;
    /**
     * Builds the non-cancelable spinner dialog used by showProgress and hideProgress; onCreate
     * calls it, so neither may be used before onCreate.
     */
    private void initProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("converting video");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Posts the show to the UI thread through ShowProgressTask, so callers on other threads can
     * use it.
     */
    public void showProgress() {
        runOnUiThread(new ShowProgressTask(this));
    }
    /**
     * Example: score 1200 while apiClient.c() is false stores the running leaderboard id and 1200
     * as pending, sets signInPending and calls apiClient.a(); a(Bundle) later submits 1200 and
     * opens the board. With noService set it only toasts.
     */
    public void showRunningHighScore(int score){
        String leaderBoardId = getString(R.string.leaderboard_running_high_score);
        if(noService){
            Toast.makeText(this, "No service so you can not view leaderboard!", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!apiClient.c()){
            signInPending = true;
            apiClient.a();
            pendingLeaderboard = leaderBoardId;
            pendingScore = score;
        }else{
            // Submits the score, then opens the board with request code 10; onActivityResult acts
            // only on RC_SIGN_IN, so this result is not handled.
            com.google.android.gms.games.c.h.a(apiClient, leaderBoardId, score);
            startActivityForResult(com.google
                    .android.gms.games.c.h.a(apiClient, leaderBoardId), 10);
        }
    }
    /**
     * These hold the empty id and 0 until a leaderboard request is deferred. a(Bundle) serves
     * such a request once and clears them.
     */
    private String pendingLeaderboard = "";
    private long pendingScore = 0L;
    /**
     * Set in a(a_2) when the failure code b() is 1; nothing here clears it, so from then on both
     * leaderboard methods only show a toast.
     */
    private boolean noService = false;

    // submit the pending score and open its leaderboard
    @Override
    public void a(Bundle bundle) {

        // A connect with nothing deferred, such as after a suspension, opens nothing.
        if (pendingLeaderboard.equals("")) return;
        com.google.android.gms.games.c.h.a(apiClient, pendingLeaderboard, pendingScore);
        startActivityForResult(com.google
                .android.gms.games.c.h.a(apiClient, pendingLeaderboard), 10);
        pendingLeaderboard = "";
        pendingScore = 0L;
    }
    /**
     * These flags gate a(a_2). shouldResolve lets the first failure start a resolution and is
     * cleared after it. signInPending lets the failure of a deferred leaderboard request start one.
     * resolvingError blocks overlapping resolutions.
     */
    private boolean signInPending = false;
    private boolean resolvingError = false;
    private boolean shouldResolve = true;

    @Override
    public void a(final com.google.android.gms.common.a_2 result) {
        if(result.b() == 1){
            noService = true;
        }

        // With a() false no resolution is tried and none of the three resolution flags change.
        if (!result.a()) {
            // show error dialog for "Service unavailable" etc
            com.google.android.gms.common.g.a(result.b(), this, 0).show();


        } else if (!resolvingError && (signInPending || shouldResolve)) {
            shouldResolve = false;
            // start resolution intent
            signInPending = false;

            // resolvingError takes the helper's return, so if no resolution was started it stays
            // false; a later failure can retry only when a show method sets signInPending again,
            // since shouldResolve is already false.
            resolvingError = com.google.example.games.basegameutils.a_2.a(this, apiClient, result, RC_SIGN_IN,
                    getString(R.string.signin_other_error));
        }
    }
    /**
     * Created in onCreate; the methods that read it assume onCreate has run.
     */
    private com.google.android.gms.common.api.k apiClient;
    public void hideProgress() {
        progressDialog.dismiss();
    }
    private String trackingId = "YOUR_TRACKING_ID";

    /**
     * Same flow as showRunningHighScore for the link board. There is one pending slot, so a second
     * deferred request before a(Bundle) runs replaces the first id and score.
     */
    public void showLinkHighScore(int score) {
        String leaderBoardId = getString(R.string.leaderboard_link_high_score);
        if(noService){
            Toast.makeText(this, "No service so you can not view leaderboard!", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!apiClient.c()){

            pendingLeaderboard = leaderBoardId;
            pendingScore = score;
            signInPending = true;
            apiClient.a();
        }else{
            com.google.android.gms.games.c.h.a(apiClient, leaderBoardId, score);
            startActivityForResult(com.google
                    .android.gms.games.c.h.a(apiClient, leaderBoardId), 10);
        }
    }

    /**
     * Posts ShowSaveToastTask to the UI thread so the toast can be requested from any thread.
     */
    public void showSaveToast() {
        runOnUiThread(new ShowSaveToastTask(this));
    }

    // try to connect again
    @Override
    public void c(int i) {
        apiClient.a();
    }

    /**
     * Each call builds a new request and passes it to the interstitial; InterstitialAdListener.a()
     * then calls interstitialAd.a() on it.
     */
    public void showInterstitial() {
        b_2 adRequest = new com.google.android.gms.ads.d()
                .a();
        interstitialAd.a(adRequest);
    }

    /**
     * Request code handed to the resolution helper in a(a_2) and matched in onActivityResult;
     * leaderboard screens use 10 instead.
     */
    static final int RC_SIGN_IN = 9001;
    com.google.android.gms.ads.f interstitialAd;
    /**
     * Refreshes coin labels on whichever shop layers are children of the cocos2d object's d()
     * under tags 99 and 100, and on a purchase layer with tag 50 inside either; absent tags are
     * skipped. The casts assume those tags hold these layer types.
     */
    public void refreshCoinLabels() {
        ShopMenuLayer shopMenuLayer = (ShopMenuLayer)org.cocos2d.f.c.e().d().getChildByTag(99);
        if(shopMenuLayer != null){
            shopMenuLayer.refreshCoinLabel();
           CoinPurchaseLayer coinPurchaseLayer = (CoinPurchaseLayer)shopMenuLayer.getChildByTag(50);
            if(coinPurchaseLayer != null){
                coinPurchaseLayer.refreshCoinLabel();
            }
        }
        ShopLayer shopLayer = (ShopLayer)org.cocos2d.f.c.e().d().getChildByTag(100);
        if(shopLayer != null){
            shopLayer.updateCoinLabel();
            CoinPurchaseLayer coinPurchaseLayer = (CoinPurchaseLayer)shopLayer.getChildByTag(50);
            if(coinPurchaseLayer != null){
                coinPurchaseLayer.refreshCoinLabel();
            }
        }
        // An empty channel is replaced by PLATFORM_PUBLIC and saved, which needs PreferenceStore
        // initialized in onCreate.
        if(GameConfig.channel.equals("")){
            GameConfig.channel = GameConfig.PLATFORM_PUBLIC;
            PreferenceStore.getInstance().putValue(GameConfig.TAG_CHANNEL,GameConfig.channel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both flags are cleared whatever the result, so a later deferred request's failure can
        // start a resolution again; RESULT_OK calls apiClient.a() again, any other result shows
        // the failure message.
        if(requestCode == RC_SIGN_IN){
            signInPending = false;
            resolvingError = false;
            if (resultCode == RESULT_OK) {
                apiClient.a();
            } else {
                // tell the user that sign-in failed
                com.google.example.games.basegameutils.a_2.a(this, requestCode, resultCode, R.string.signin_failure, R.string.signin_other_error);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers this activity as both callback types before b() builds the client.
        apiClient = new l(this).a((m)this).a((n)this).a(com.google.android.gms.plus.d.c).a(com.google.android.gms.plus.d.d)
                .a(com.google.android.gms.games.c.c).a(com.google.android.gms.games.c.b).b();
        glView = new CCGLSurfaceView(this);
        topParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The container is visible from the start at the bottom; AdReceiver later hides it, shows
        // it or moves it.
        adContainer = new LinearLayout(this);
        AdView adView = new AdView(this);
        adView.a("YOUR_BANNER_AD_UNIT_ID");
        adView.a(com.google.android.gms.ads.e.a);
        adView.setBackgroundColor(Color.TRANSPARENT);
        adContainer.addView(adView);
        b_2 adRequest = new com.google.android.gms.ads.d()
                .a();
        adView.a(adRequest);
        RelativeLayout relativeLayout= new RelativeLayout(this);
        // The GL view is added first so the ad container, added after it, draws above the game.
        relativeLayout.addView(glView);

        relativeLayout.addView(adContainer,bottomParams);

        setContentView(relativeLayout);
        // Order matters: the progress dialog and PreferenceStore are ready before the game scene
        // is started below and any shop or progress call can arrive.
        initProgressDialog();
        PreferenceStore.getInstance().init(this);
        org.cocos2d.f.c.e().a(glView);
        org.cocos2d.f.c.e().a(480.0f,800.0f);

        GameConfig.screenScaleX = 1.0f;
        GameConfig.screenScaleY = 1.0f;
        SoundManager.getInstance().loadSounds(this);
        org.cocos2d.f.c.e().a(false);
        org.cocos2d.f.c.e().a(1.0f / 60);
        // ExitConfirmListener unregisters this receiver before the process exits, onDestroy otherwise.
        adReceiver = new AdReceiver(this);
        IntentFilter adsFilter = new IntentFilter();
        adsFilter.addAction("com.alralio.talking.battle.ads");
        adsFilter.addAction("com.alralio.talking.battle.interstitial");
        registerReceiver(adReceiver,adsFilter);
        org.cocos2d.f.c.e().a(GameLayer.create());
        //intersititial ad
        interstitialAd = new com.google.android.gms.ads.f(this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a(new InterstitialAdListener(this));
        com.a.a.a_2.a("YOUR_APP_KEY");
        com.a.a.a_2.b("AnZhi");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(adReceiver);
        org.cocos2d.f.c.e().i();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and shows the exit dialog on the UI thread, so quitting
        // from Back happens only through its confirm button. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            runOnUiThread(new ExitDialogTask(this));

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.b.a(this);
        SoundManager.getInstance().stopAll();
        org.cocos2d.f.c.e().k();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.b.b(this);
        SoundManager.getInstance().pauseAll();
        org.cocos2d.f.c.e().l();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls b() only when c() is true; the client is not rebuilt, and a later leaderboard
        // request calls a() on it again.
        if(apiClient.c()){
            apiClient.b();
        }

    }
}
