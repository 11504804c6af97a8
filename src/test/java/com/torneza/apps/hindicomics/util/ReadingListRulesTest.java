/*
 * Checks the unfinished-reading list and the page-position store in Utils through the Robolectric
 * application context. Entries are matched by bookId, adding again replaces an entry, adding with
 * keep false removes it, and a book with no saved position reads as page 0.
 */
package com.torneza.apps.hindicomics.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingListRulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a reader state from a response with only bookId set, gives it the page position, and
     * adds it with the keep flag; every add must report success.
     */
    private void add(String bookId, int position, boolean keep) {
        ComicSliderPageResponse c = new ComicSliderPageResponse();
        c.bookId = bookId;
        ComicSliderPageState s = new ComicSliderPageState(c);
        s.position = position;
        assertTrue(Utils.addToIncompleteReadingList(s, keep, ctx));
    }

    private ComicSliderPageState find(String bookId) {
        for (ComicSliderPageState s : Utils.getIncompleteReadingList(ctx)) {
            if (s.bookId.equals(bookId)) return s;
        }
        return null;
    }

    @Test
    public void sameBookTwiceKeepsOneEntryWithNewPosition() {
        add("b1", 3, true);
        add("b2", 1, true);
        // Re-adding b1 replaces its entry: the size stays 2 and the position becomes 7.
        add("b1", 7, true);
        assertEquals(2, Utils.getIncompleteReadingList(ctx).size());
        assertEquals(7, find("b1").position);
    }

    @Test
    public void keepInListFalseRemovesTheBook() {
        add("b1", 3, true);
        add("b2", 1, true);
        // Adding with keep false removes b1 instead of updating it, leaving only b2.
        add("b1", 4, false);
        List<ComicSliderPageState> list = Utils.getIncompleteReadingList(ctx);
        assertEquals(1, list.size());
        assertEquals("b2", list.get(0).bookId);
    }

    @Test
    public void pagePositionRoundTripsAndDefaultsToZero() {
        assertTrue(Utils.savePagePosition("b3", 4, ctx));
        assertEquals(4, Utils.getPagePosition("b3", ctx));
        // A book with no saved position reads as 0.
        assertEquals(0, Utils.getPagePosition("b4", ctx));
    }
}
