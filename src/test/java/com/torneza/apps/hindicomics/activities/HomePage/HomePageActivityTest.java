/*
 * Opens HomePageActivity against the local server and checks what the home list shows and where
 * taps lead. launch() waits until the list has an adapter and laid-out rows. row() reads the
 * schema behind a row from the MixedListAdapter's data, so fields such as pageApi can be checked
 * without views. clickAndGetStarted taps a row of any RecyclerView and returns the intent
 * Robolectric recorded. The last test checks that leaving needs two Back presses within three
 * seconds, using looper time.
 */
package com.torneza.apps.hindicomics.activities.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.ServedTestBase;
import com.torneza.apps.hindicomics.activities.GridListPage.GridListPageActivity;
import com.torneza.apps.hindicomics.activities.ImageSliderView.ImageSliderViewActivity;
import com.torneza.apps.hindicomics.framework.MixedListAdapter;
import com.torneza.apps.hindicomics.viewholders.HorizontalListViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends ServedTestBase {
    /**
     * Both fields are set by launch(), so each test calls it first.
     */
    private HomePageActivity activity;
    private RecyclerView list;

    private void launch() throws Exception {
        activity = setup(Robolectric.buildActivity(HomePageActivity.class)).get();
        list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    private HorizontalListViewHolder.HolderSchema row(int position) {
        // The cast expects the row at that position to be a HorizontalListViewHolder.HolderSchema.
        return (HorizontalListViewHolder.HolderSchema) ((MixedListAdapter) list.getAdapter()).getData().dataList.get(position);
    }

    private Intent clickAndGetStarted(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so callers wait
        // for children before tapping.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheCatalogRowsAndTiles() throws Exception {
        launch();

        assertEquals("Comics World", activity.getSupportActionBar().getTitle());
        // c1, its publications p1..p4, c2, its publication p5
        assertEquals(7, list.getAdapter().getItemCount());
        // The first row is category c1, shown as "Action comics".
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("Action comics", firstTitle.getText().toString());
        // Row 0 has a link to a "more" page and three tiles in its options data.
        assertNotNull(row(0).pageApi);
        assertEquals(3, row(0).optionsData.dataList.size());
        RecyclerView tiles = list.getChildAt(0).findViewById(R.id.horizontal_list);
        // The inner horizontal list fills only after its outer row is bound, so it needs its own
        // wait.
        waitFor(() -> tiles.getChildCount() > 0);
        assertEquals("STAR KIDS press", ((TextView) tiles.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Lalten press", row(2).title);
        // Row 2 has no pageApi, so that row offers no page to open from its header.
        assertEquals(null, row(2).pageApi);
    }

    @Test
    public void rowsAndTilesOpenTheirPages() throws Exception {
        launch();

        // Tapping row 0 opens the category grid for c1 with the type StoryGridListPage.
        Intent more = clickAndGetStarted(list, 0);
        assertEquals(GridListPageActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("getComicWorldCategoryPageDetails", more.getData().getQueryParameter("api"));
        assertEquals("c1", more.getData().getQueryParameter("category_id"));
        assertEquals("StoryGridListPage", more.getType());

        RecyclerView publications = list.getChildAt(0).findViewById(R.id.horizontal_list);
        waitFor(() -> publications.getChildCount() > 0);
        // The first tile of the category row opens the publisher grid for p1.
        Intent publication = clickAndGetStarted(publications, 0);
        assertEquals(GridListPageActivity.class.getName(), publication.getComponent().getClassName());
        assertEquals("p1", publication.getData().getQueryParameter("publication_id"));

        // Row 1 is the row for publication p1; its first tile opens comic b1 in the slider.
        RecyclerView comics = list.getChildAt(1).findViewById(R.id.horizontal_list);
        waitFor(() -> comics.getChildCount() > 0);
        Intent comic = clickAndGetStarted(comics, 0);
        assertEquals(ImageSliderViewActivity.class.getName(), comic.getComponent().getClassName());
        assertEquals("b1", comic.getData().getQueryParameter("comic_id"));
        assertEquals("ImageSliderPage", comic.getType());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        launch();

        // The first press only shows a toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 3100 ms is past the three-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This second press comes right after the previous one, within the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
