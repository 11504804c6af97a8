/*
 * Passes hand-built response objects to GridListPageModel.readDataFromLoaderObject and checks the
 * single tile built from each. A category response gives a tile that opens a publisher grid, and a
 * publication response gives a tile that opens the slider. It also checks that createLoader
 * returns an APILoader only for the "StoryGridListPage" page type. No server is used; only the
 * model is tested.
 */
package com.torneza.apps.hindicomics.activities.GridListPage;

import static org.junit.Assert.*;

import android.net.Uri;

import com.torneza.apps.baselibrary.framework.loadermvp.ModelQueryEnumBase;
import com.torneza.apps.baselibrary.loaders.APILoader;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage.*;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage.*;
import com.torneza.apps.hindicomics.viewholders.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GridListPageModelRulesTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty model.
     */
    private final GridListPageModel model = new GridListPageModel(RuntimeEnvironment.getApplication());

    /**
     * Asserts that the read succeeded and that one input item gave exactly one tile of type
     * "IconListItemViewHolder", then returns that tile.
     */
    private ViewHolderBaseSchema onlyTile(Object response, String query) {
        assertTrue(model.readDataFromLoaderObject(response, ModelQueryEnumBase.LOAD,
                Uri.parse("http://x?" + query), "StoryGridListPage"));
        List<Object> list = model.getData().dataList;
        assertEquals(1, list.size());
        ViewHolderBaseSchema tile = (ViewHolderBaseSchema) list.get(0);
        assertEquals("IconListItemViewHolder", tile.type);
        return tile;
    }

    @Test
    public void categoryPageTilesOpenPublisherPages() {
        Publication p = new Publication();
        p.publicationId = "p2";
        CategoryPageResponse r = new CategoryPageResponse();
        r.publications = Arrays.asList(p);
        // The publication id "p2" becomes the publication_id of the next page's URI, with the page
        // type StoryGridListPage.
        ViewHolderBaseSchema tile = onlyTile(r, "api=getComicWorldCategoryPageDetails&category_id=c1");
        assertEquals("StoryGridListPage", tile.pageType);
        assertEquals("getComicWorldPublisherPageDetails", tile.pageApi.getQueryParameter("api"));
        assertEquals("p2", tile.pageApi.getQueryParameter("publication_id"));
    }

    @Test
    public void publisherPageTilesOpenTheSlider() {
        Comic c = new Comic();
        c.comicBookId = "b5";
        PublicationPageResponse r = new PublicationPageResponse();
        r.comicList = Arrays.asList(c);
        // The comic id "b5" becomes the comic_id of the slider URI.
        ViewHolderBaseSchema tile = onlyTile(r, "api=getComicWorldPublisherPageDetails&publication_id=p2");
        assertEquals("ImageSliderPage", tile.pageType);
        assertEquals("getComicWorldComicSliderPageDetails", tile.pageApi.getQueryParameter("api"));
        assertEquals("b5", tile.pageApi.getQueryParameter("comic_id"));
    }

    @Test
    public void loaderOnlyForStoryGridListPage() {
        Uri uri = Uri.parse("http://x?api=getComicWorldCategoryPageDetails&category_id=c1");
        int load = ModelQueryEnumBase.LOAD.getId();
        assertTrue(model.createLoader(load, uri, "StoryGridListPage", null) instanceof APILoader);
        // The URI is the same for both calls, so the page type alone decides whether a loader is
        // made; "ImageSliderPage" gives null.
        assertNull(model.createLoader(load, uri, "ImageSliderPage", null));
    }
}
