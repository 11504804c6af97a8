/*
 * Robolectric tests of how BaseActivity reacts to connectivity, run through HomePageActivity. They
 * swap the shadow ConnectivityManager's active network between a disconnected Wi-Fi entry and the
 * one captured when the test was built, then check that the NoInternetDialog shows, its retry
 * state, its dismissal and the screen's teardown. One test keeps the network connected and moves
 * only the ping url. Others cover a screen dismissing a dialog another screen still updates, and
 * menu clicks after recreation.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends ServedTestBase {
    private final ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    /**
     * Read before any test goes offline, so setting it back restores the original connected
     * network.
     */
    private final NetworkInfo connected = connectivity.getActiveNetworkInfo();

    private void goOffline() {
        // A DISCONNECTED state makes isConnectedOrConnecting false on the active network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void noInternetDialogComesAndGoesWithTheNetwork() throws Exception {
        goOffline();

        setup(Robolectric.buildActivity(HomePageActivity.class));
        // Runs the work posted to the main looper, so the dialog from the first check exists
        // before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoInternetDialog);
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.retry_button).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.spinner).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.retry_button).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The dialog closes asynchronously once the network returns, so the test polls instead of
        // idling once.
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void internetLostBehindAConnectedNetworkShowsTheDialog() throws Exception {
        // The network info stays connected and only the ping url moves to another path on the
        // served stub, so the dialog can only come from the ping result.
        System.setProperty("internet.ping.url", server.baseUrl() + "/gone");
        setup(Robolectric.buildActivity(HomePageActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoInternetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void destroyedScreenLetsGoOfItsDialogAndTimerThread() throws Exception {
        goOffline();
        ActivityController<HomePageActivity> first = setup(Robolectric.buildActivity(HomePageActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        assertTrue(firstDialog.isShowing());
        first.pause().stop().destroy();
        assertFalse(firstDialog.isShowing());
        // The executor is private, so it is read by reflection to prove destroy shut it down.
        Field worker = BaseActivity.class.getDeclaredField("worker");
        worker.setAccessible(true);
        assertTrue(((ExecutorService) worker.get(first.get())).isShutdown());

        setup(Robolectric.buildActivity(HomePageActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A new screen shows a fresh dialog rather than reusing the one dismissed by destroy.
        assertTrue(ShadowDialog.getLatestDialog() != firstDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogDismissedByAnotherScreenBeforeAnUpdateIsNoCrash() throws Exception {
        goOffline();
        setup(Robolectric.buildActivity(HomePageActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The next screen's first check posts the dismissal; another one, offline again, posts an update.
        Robolectric.buildActivity(HomePageActivity.class).create();
        goOffline();
        Robolectric.buildActivity(HomePageActivity.class).create();
        // Nothing is asserted: the test passes if both posted tasks run without throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recreatedScreenStillForwardsMenuClicks() {
        ActivityController<HomePageActivity> home = setup(Robolectric.buildActivity(HomePageActivity.class));
        home.recreate();
        // A default RoboMenuItem must still be handled by the activity instance that recreate
        // produced.
        assertTrue(home.get().onMenuItemClick(new RoboMenuItem()));
    }
}
