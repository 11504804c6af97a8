/*
 * Shows a full-screen, non-cancelable dialog telling the user whether the device has no network or
 * the server is unreachable. The constructor looks up the views, then fills the texts through
 * updateNetworkState, which callers can invoke again as the state changes. Tapping retry only
 * hides the button and shows the spinner, and the dialog stays open.
 */
package com.torneza.apps.baselibrary.ui.widget;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.apps.baselibrary.R;

/**
 * To show No Internet Dialog
 */
public class NoInternetDialog extends Dialog implements OnClickListener {
    Button mRetryButton;
    TextView mTitleView;
    TextView mSubTitleView1;
    TextView mSubTitleView2;
    ProgressBar mSpinner;
    public NoInternetDialog(Context context,
                            boolean isNetworkAvailable,
                            boolean isServerReachable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.no_internet_dialog);

        mRetryButton = findViewById(R.id.retry_button);
        mSpinner = findViewById(R.id.spinner);
        mTitleView = findViewById(R.id.title);
        mSubTitleView1 = findViewById(R.id.subtitle1);
        mSubTitleView2 = findViewById(R.id.subtitle2);

        // With cancel disabled, back presses and outside taps don't close the dialog, so it closes
        // only when code dismisses it.
        setCancelable(false);
        mRetryButton.setOnClickListener(this);

        // Widens the window to fill the screen in both directions.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        updateNetworkState(isNetworkAvailable, isServerReachable);
    }

    @Override
    public void onClick(View view) {
        mRetryButton.setVisibility(View.GONE);
        mSpinner.setVisibility(View.VISIBLE);
    }

    public void updateNetworkState(boolean isNetworkAvailable,
                                   boolean isServerReachable) {
        // A missing network takes priority over the server flag, and when both flags are true
        // neither branch runs and the earlier texts remain.
        if (!isNetworkAvailable) {
            mTitleView.setText("No Internet");
            mSubTitleView1.setText("App couldn't connect to internet");
            mSubTitleView2.setText("Please reconnect and check again");
        } else if (isNetworkAvailable && !isServerReachable) {
            mTitleView.setText("Server Not Reachable");
            mSubTitleView1.setText("App couldn't connect to server");
            mSubTitleView2.setText("Please report to +910000000000");
        }
    }
}
