/*
 * Builds a HomePageV2Response from Item objects, each with one SubItem, runs
 * HomePageModel.readDataFromLoaderObject, and checks the rows it makes. It checks that titles are
 * capitalised, that the "more" link follows item.more, that tile targets depend on item type, and
 * that a "Continue Reading" row is added. saveReading stores an entry through
 * Utils.addToIncompleteReadingList, and the first test reads rows before and after saving to show
 * the row depends on that stored list.
 */
package com.torneza.apps.hindicomics.activities.HomePage;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.torneza.apps.baselibrary.framework.loadermvp.ModelQueryEnumBase;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.*;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2.*;
import com.torneza.apps.hindicomics.util.Utils;
import com.torneza.apps.hindicomics.viewholders.HorizontalListViewHolder.HolderSchema;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomePageModelRulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Uri uri = Uri.parse("http://x?api=getComicWorldHomePageDetailsV3");

    /**
     * The sub-item id is the item id plus "-s", so a tile's URI can be traced back to its item;
     * "c1" gives "c1-s".
     */
    private static Item item(String type, String id, String name, boolean more) {
        Item i = new Item();
        i.type = type; i.id = id; i.name = name; i.more = more;
        SubItem s = new SubItem();
        s.id = id + "-s";
        i.subItems = Arrays.asList(s);
        return i;
    }

    private List<Object> rows(Item... items) {
        HomePageV2Response r = new HomePageV2Response();
        // The items are copied into an ArrayList, which can be resized, unlike the fixed-size view
        // from Arrays.asList.
        r.items = new ArrayList<>(Arrays.asList(items));
        HomePageModel model = new HomePageModel(ctx);
        // Each call makes a new model and asserts that the read reported success.
        assertTrue(model.readDataFromLoaderObject(r, ModelQueryEnumBase.LOAD, uri, "StoryGridListPage"));
        return model.getData().dataList;
    }

    private void saveReading(String bookId) {
        ComicSliderPageResponse c = new ComicSliderPageResponse();
        c.bookId = bookId;
        // Wraps a response holding only bookId in a ComicSliderPageState and adds it to the
        // incomplete-reading list for this context.
        Utils.addToIncompleteReadingList(new ComicSliderPageState(c), true, ctx);
    }

    private static List<String> titles(List<Object> rows) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows) titles.add(((ViewHolderBaseSchema) row).title);
        return titles;
    }

    private static ViewHolderBaseSchema tile(Object row) {
        // Returns the first tile of a row, which is the tile built from the item's single
        // sub-item.
        return (ViewHolderBaseSchema) ((HolderSchema) row).optionsData.dataList.get(0);
    }

    @Test
    public void continueReadingGoesBeforeThirdItemOnlyWhenListNonEmpty() {
        Item[] items = {item("category", "c1", "a", false), item("category", "c2", "b", false),
                item("publication", "p1", "c", false)};
        // Before anything is saved, three items give exactly three rows.
        assertEquals(3, rows(items).size());
        saveReading("b7");
        List<Object> rows = rows(items);
        // After b7 is saved, the "Continue Reading" row is inserted at index 2, ahead of the third
        // item, and the item titles come out capitalised.
        assertEquals(Arrays.asList("A", "B", "Continue Reading", "C"), titles(rows));
        // The inserted row's tile opens the saved comic, "b7", in the slider.
        assertEquals("b7", tile(rows.get(2)).pageApi.getQueryParameter("comic_id"));
    }

    @Test
    public void continueReadingNeverAddedWithTwoItems() {
        saveReading("b7");
        // With only two items, no "Continue Reading" row is inserted, even though an entry is
        // saved.
        List<Object> rows = rows(item("category", "c1", "a", false), item("publication", "p1", "b", false));
        assertEquals(Arrays.asList("A", "B"), titles(rows));
    }

    @Test
    public void rowTitlesAreCapitalisedAndMoreFollowsItemMore() {
        List<Object> rows = rows(item("category", "c1", "ACTION comics", true),
                item("publication", "p1", "STAR KIDS press", false), item("category", "c2", "x", false));
        // Only the first letter is upper case and the rest are lower case: "ACTION comics" gives
        // "Action comics" and "x" gives "X".
        assertEquals(Arrays.asList("Action comics", "Star kids press", "X"), titles(rows));
        // more = true gives a category page URI carrying category_id "c1"; items with more = false
        // get a null pageApi.
        Uri more = ((ViewHolderBaseSchema) rows.get(0)).pageApi;
        assertEquals("getComicWorldCategoryPageDetails", more.getQueryParameter("api"));
        assertEquals("c1", more.getQueryParameter("category_id"));
        assertNull(((ViewHolderBaseSchema) rows.get(1)).pageApi);
        assertNull(((ViewHolderBaseSchema) rows.get(2)).pageApi);
    }

    @Test
    public void categoryTilesOpenPublisherPagePublicationTilesOpenSlider() {
        List<Object> rows = rows(item("category", "c1", "a", false), item("publication", "p1", "b", false));
        ViewHolderBaseSchema cat = tile(rows.get(0)), pub = tile(rows.get(1));
        assertEquals("StoryGridListPage", cat.pageType);
        assertEquals("getComicWorldPublisherPageDetails", cat.pageApi.getQueryParameter("api"));
        // A category tile opens the publisher grid using the sub-item id "c1-s" as publication_id,
        // and a publication tile opens the slider with "p1-s" as comic_id.
        assertEquals("c1-s", cat.pageApi.getQueryParameter("publication_id"));
        assertEquals("ImageSliderPage", pub.pageType);
        assertEquals("getComicWorldComicSliderPageDetails", pub.pageApi.getQueryParameter("api"));
        assertEquals("p1-s", pub.pageApi.getQueryParameter("comic_id"));
    }

    @Test
    public void nullLoaderObjectIsAFailedRead() {
        // A null loader object makes the read return false.
        assertFalse(new HomePageModel(ctx).readDataFromLoaderObject(null, ModelQueryEnumBase.LOAD, uri, "StoryGridListPage"));
    }
}
