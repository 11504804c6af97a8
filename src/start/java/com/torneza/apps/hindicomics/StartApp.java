package com.torneza.apps.hindicomics;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.hindicomics.activities.HomePage.HomePageActivity;
import com.torneza.apps.hindicomics.framework.MixedListAdapter;
import com.torneza.apps.hindicomics.viewholders.HorizontalListViewHolder;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import comicworld.ComicWorldServer;

/**
 * The start command's host part (Robolectric is the app's host here): serves the ComicWorld
 * stand-in on a loopback port, points APILoader and the internet ping at it, launches
 * HomePageActivity and prints what the home page shows. Not a test: it asserts nothing and runs
 * only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl reports.
        ComicWorldServer server = ComicWorldServer.start(0, Paths.get("stubs/comicworld/catalog.json"));
        // Set before the activity is launched so that its first loads already use the local
        // server.
        System.setProperty("comicworld.api.url", server.baseUrl());
        System.setProperty("internet.ping.url", server.baseUrl() + "/");
        try {
            HomePageActivity activity = Robolectric.setupActivity(HomePageActivity.class);
            RecyclerView list = activity.findViewById(R.id.list);
            // Waits up to 200 × 50 ms = 10 s for the background load. Idling the main looper runs
            // the delivery that was posted to it.
            for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getSupportActionBar().getTitle());
            MixedListAdapter rows = (MixedListAdapter) list.getAdapter();
            if (rows == null) {
                System.out.println("(the home page did not load)");
                return;
            }
            // Every home row is taken to be a horizontal list; any other row type would throw
            // ClassCastException.
            for (Object row : rows.getData().dataList) {
                HorizontalListViewHolder.HolderSchema schema = (HorizontalListViewHolder.HolderSchema) row;
                System.out.println(schema.title + (schema.pageApi != null ? "  [more]" : ""));
                for (Object tile : schema.optionsData.dataList) {
                    System.out.println("    " + ((ViewHolderBaseSchema) tile).title);
                }
            }
        } finally {
            // Runs on every path, including the early return, so the port is freed.
            server.stop();
        }
    }
}
