/*
 * Starts GridListPageActivity with an intent whose data is an API URI and whose type is the page
 * type. It then waits for the grid to fill from the local server and checks three columns, tile
 * titles, and which activity a tap starts. Tiles on a category page open another grid for a
 * publication. Tiles on a publication page open ImageSliderViewActivity for a comic.
 */
package com.torneza.apps.hindicomics.activities.GridListPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.ServedTestBase;
import com.torneza.apps.hindicomics.activities.ImageSliderView.ImageSliderViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridListPageActivityTest extends ServedTestBase {

    private RecyclerView launch(String query) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridListPageActivity.class);
        // The query selects the API call and its id, and the type "StoryGridListPage" selects the
        // kind of page.
        intent.setDataAndType(Uri.parse("http://www.comics-api.example?" + query), "StoryGridListPage");
        GridListPageActivity activity = setup(Robolectric.buildActivity(GridListPageActivity.class, intent)).get();
        RecyclerView grid = activity.findViewById(R.id.list);
        // Both conditions are needed: the adapter is set once the loader answers from its thread,
        // and the children appear only after layout.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        return grid;
    }

    private String tileTitle(RecyclerView grid, int position) {
        // getChildAt indexes laid-out children, not adapter positions.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    private Intent click(RecyclerView grid, int position) {
        grid.getChildAt(position).performClick();
        // Returns the intent Robolectric recorded for the tap, or null if the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void categoryPageShowsItsPublications() throws Exception {
        RecyclerView grid = launch("api=getComicWorldCategoryPageDetails&category_id=c1");

        // Category "c1" has four publications, and the fourth tile leads to publication "p4".
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Moti comics", tileTitle(grid, 3));
        Intent next = click(grid, 3);
        assertEquals(GridListPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p4", next.getData().getQueryParameter("publication_id"));
    }

    @Test
    public void publicationPageShowsItsComics() throws Exception {
        RecyclerView grid = launch("api=getComicWorldPublisherPageDetails&publication_id=p1");

        // Publication "p1" lists four comics, and the second tile opens comic "b2" in the slider.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Udta Sipahi", tileTitle(grid, 1));
        Intent next = click(grid, 1);
        assertEquals(ImageSliderViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b2", next.getData().getQueryParameter("comic_id"));
    }
}
