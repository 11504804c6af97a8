package com.torneza.apps.baselibrary.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torneza.apps.baselibrary.R;
import com.torneza.apps.baselibrary.ui.widget.NoInternetDialog;
import com.torneza.apps.hindicomics.ServedTestBase;
import com.torneza.apps.hindicomics.activities.HomePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends ServedTestBase {

    @Test
    public void noInternetDialogComesAndGoesWithTheNetwork() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoInternetDialog);
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.retry_button).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.spinner).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.retry_button).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}
