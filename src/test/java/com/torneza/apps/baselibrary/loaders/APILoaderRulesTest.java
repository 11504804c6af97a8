/*
 * Calls APILoader.executePost directly and checks its result for an unknown api name, an unknown
 * comic id and a known comic. Only the query string changes between cases; before each test the
 * base class points the API setting at the local server. The first two cases give null, and the
 * third gives a parsed response object.
 */
package com.torneza.apps.baselibrary.loaders;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageResponse;
import com.torneza.apps.hindicomics.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APILoaderRulesTest extends ServedTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds the request URI from the given query string and posts it with the application
     * context.
     */
    private Object post(String query) {
        return APILoader.executePost(Uri.parse("http://x?" + query), ctx);
    }

    @Test
    public void unknownApiGivesNull() {
        assertNull(post("api=getSomethingElse&comic_id=b1"));
    }

    @Test
    public void notFoundGivesNull() {
        assertNull(post("api=getComicWorldComicSliderPageDetails&comic_id=b999"));
    }

    @Test
    public void knownComicIsParsed() {
        // The cast shows that the api parameter picks ComicSliderPageResponse as the result type.
        // Comic "b1" comes back with its name, publication "p1" and five pages.
        ComicSliderPageResponse comic = (ComicSliderPageResponse) post("api=getComicWorldComicSliderPageDetails&comic_id=b1");
        assertEquals("Toofan Ka Raaz", comic.bookName);
        assertEquals("p1", comic.publicationId);
        assertEquals(5, comic.pages.size());
    }
}
