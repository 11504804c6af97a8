/*
 * Runs the comic reader activity under Robolectric with the URI of comic b1. One test checks that
 * the open page and the unfinished book are kept across a relaunch, and dropped once the last page
 * is reached. The other advances the main looper's clock and counts the interstitial log lines
 * written while the activity is resumed and while it is paused. launch must run before any
 * lifecycle call, because it fills controller.
 */
package com.torneza.apps.hindicomics.activities.ImageSliderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.ServedTestBase;
import com.torneza.apps.hindicomics.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderViewActivityTest extends ServedTestBase {
    private static final Uri COMIC = Uri.parse("http://www.comics-api.example?api=getComicWorldComicSliderPageDetails&comic_id=b1");

    private ActivityController<ImageSliderViewActivity> controller;

    /**
     * Builds, creates, starts and resumes the activity for COMIC with type ImageSliderPage, then
     * waits until the pager has an adapter, since the adapter may still be null when setup
     * returns. The controller is kept so the test can pause and destroy this instance; a later
     * launch replaces it.
     */
    private ViewPager launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSliderViewActivity.class);
        intent.setDataAndType(COMIC, "ImageSliderPage");
        controller = Robolectric.buildActivity(ImageSliderViewActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    private int readingListSize() {
        return Utils.getIncompleteReadingList(RuntimeEnvironment.getApplication()).size();
    }

    @Test
    public void readerSavesThePageAndTheUnfinishedBook() throws Exception {
        ViewPager pager = launch();
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        controller.pause().stop().destroy();
        // Leaving on page 2 of 5 must leave the book at the head of the unfinished list.
        assertEquals("Toofan Ka Raaz", Utils.getIncompleteReadingList(RuntimeEnvironment.getApplication()).get(0).bookName);

        pager = launch();
        // A second launch of the same comic must reopen on the page saved when the first instance
        // closed.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        controller.pause().stop().destroy();
        // Index 4 is the last of the five pages, and closing there must take the book off the
        // list.
        assertEquals(0, readingListSize());
    }

    @Test
    public void interstitialTimerShowsAdsOnlyWhileReading() throws Exception {
        launch();
        // Drops lines logged during startup so the counts start at zero; each InterstitialAd.show
        // that runs logs one line under this tag.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // While the activity is paused, 400 idle seconds must add no show, so the timer must not
        // run in the background.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // After resume, a further 301 seconds must give exactly one more show.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());

        controller.pause().stop().destroy();
        // Destroying must log a third show; its message ends with the ad unit id, which must end
        // with these digits.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(2).msg.endsWith("0000000002"));
    }
}
