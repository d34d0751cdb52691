/*
 * Rating dialog that inflates the rate layout, builds a share message with the app name and store
 * link, and wires its rate, share and close buttons to listeners that hold this dialog to reach
 * its activity and text.
 */
package com.alralio.talking.battle.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alralio.talking.battle.R;

public class RateDialog extends AlertDialog {

    String shareText;
    Button rateButton;
    Button shareButton;
    Button closeButton;
    View view;
    TextView messageView;
    MainActivity activity;
    public RateDialog(Context context) {
        super(context);
        // The context must be a MainActivity; any other Context throws ClassCastException here,
        // and the button listeners rely on this field.
        activity = (MainActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.rate, null);
        setContentView(view);
        shareText = "The app of " + activity.getString(R.string.app_name) + " is an application that repeats everything you say with a funny voice. " +
                "You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName()+ " " ;
        messageView = new TextView(activity);
        messageView.setText(shareText);
        // findViewById searches the content view, so these lookups must follow setContentView
        // above or they find nothing.
        rateButton = (Button)findViewById(R.id.rateBtn);
        rateButton.setOnClickListener(new RateButtonListener(this));
        shareButton = (Button)findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(new ShareButtonListener(this));
        closeButton = (Button)findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(new CloseButtonListener(this));
    }
}
