/*
 * Pins the rules of MixedListAdapter, built straight from schema rows inside a bare activity. It
 * checks how view types are derived from a row's type name, which holder is created and bound,
 * which page a row click starts, and how single and multiple selection track rows as rows are
 * deleted and inserted. The helpers do by hand what RecyclerView does, creating and binding one
 * holder for one position, so most tests need no layout pass. Only the last test attaches the
 * adapter and scrolls.
 */
package com.torneza.apps.hindicomics.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.hindicomics.activities.GridListPage.GridListPageActivity;
import com.torneza.apps.hindicomics.activities.LinearListPage.LinearListPageActivity;
import com.torneza.apps.hindicomics.viewholders.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MixedListAdapterRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Parent for every created holder; the layout manager set just after it is needed for the
     * measure, layout and scrolling in the last test.
     */
    private final RecyclerView parent = new RecyclerView(activity);
    { parent.setLayoutManager(new LinearLayoutManager(activity)); }

    /**
     * The subtitle is the title plus " sub", so the bind check can tell the two fields apart.
     */
    private static ListItemViewHolder.HolderSchema row(String title, String pageType) {
        ListItemViewHolder.HolderSchema s = new ListItemViewHolder.HolderSchema();
        s.type = "ListItemViewHolder"; s.title = title; s.subtitle = title + " sub"; s.pageType = pageType;
        return s;
    }

    /**
     * The rows are copied into an ArrayList because the fixed-size list from Arrays.asList would
     * reject the delete and insertAt calls made by the selection test.
     */
    private MixedListAdapter adapter(ViewHolderBaseSchema... rows) {
        MixedDataListSchema data = new MixedDataListSchema();
        data.dataList = new ArrayList<Object>(Arrays.asList(rows));
        return new MixedListAdapter(activity, data);
    }

    /**
     * Creates a holder for the view type of that position, then binds it at that position so its
     * text and click handling are set.
     */
    private RecyclerView.ViewHolder bound(MixedListAdapter a, int position) {
        RecyclerView.ViewHolder h = a.createViewHolder(parent, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h;
    }

    /**
     * Clicks the only row, then checks the next activity the application started: its class, its
     * data URI, and its MIME type, which must equal the row's pageType.
     */
    private void assertClickStarts(ViewHolderBaseSchema schema, Class<?> page, Uri data) {
        bound(adapter(schema), 0).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        assertEquals(data, started.getData());
        assertEquals(schema.pageType, started.getType());
    }

    @Test
    public void viewTypeComesFromHolderSimpleName() {
        ViewHolderBaseSchema unknown = row("x", null);
        unknown.type = "NoSuchViewHolder";
        MixedListAdapter a = adapter(row("x", null), unknown);
        // The known name ListItemViewHolder must map to 1001, an unknown name must give -1, and
        // the factory must return null for -1 instead of a holder.
        assertEquals(1001, a.getItemViewType(0));
        assertEquals(-1, a.getItemViewType(1));
        assertNull(ViewHolderFactory.create(activity, parent, -1, a));
    }

    @Test
    public void createAndBindGiveTheNamedHolderWithItsText() {
        MessageBoxViewHolder.HolderSchema msg = new MessageBoxViewHolder.HolderSchema();
        msg.type = "MessageBoxViewHolder"; msg.message = "Nothing here";
        MixedListAdapter a = adapter(row("Hanuman", null), msg);
        ListItemViewHolder item = (ListItemViewHolder) bound(a, 0);
        assertEquals("Hanuman", item.mTitleView.getText().toString());
        assertEquals("Hanuman sub", item.mSubtitleView.getText().toString());
        MessageBoxViewHolder box = (MessageBoxViewHolder) bound(a, 1);
        assertEquals("Nothing here", box.mMessageView.getText().toString());
    }

    @Test
    public void clickOnStoryRowOpensLinearListPage() {
        ViewHolderBaseSchema story = row("Story", "StoryViewPage");
        story.jsonUri = Uri.parse("http://x/story.json");
        // For a StoryViewPage row the intent data is jsonUri, and the page is
        // LinearListPageActivity.
        assertClickStarts(story, LinearListPageActivity.class, story.jsonUri);
    }

    @Test
    public void clickOnGridRowOpensGridListPage() {
        ViewHolderBaseSchema grid = row("Lalten Press", "StoryGridListPage");
        grid.pageApi = Uri.parse("http://x?api=getComicWorldPublisherPageDetails&publication_id=p2");
        // For StoryGridListPage the intent data is pageApi rather than jsonUri.
        assertClickStarts(grid, GridListPageActivity.class, grid.pageApi);
    }

    @Test
    public void singleSelectKeepsOnePosition() {
        MixedListAdapter a = adapter(row("a", null), row("b", null), row("c", null));
        // Per this test, enableSelection(false) keeps one row at a time: clicking 0 and then 2
        // leaves only [2].
        a.enableSelection(false);
        RecyclerView.ViewHolder first = bound(a, 0), third = bound(a, 2);
        first.itemView.performClick();
        third.itemView.performClick();
        assertEquals(Arrays.asList(2), a.getSelectedItems());
    }

    @Test
    public void rowWithItsOwnClickListenerHearsTheClick() {
        ViewHolderBaseSchema own = row("Hanuman", null);
        List<Object> heard = new ArrayList<>();
        // A row with its own clickListener must receive the row schema itself as the data
        // argument.
        own.clickListener = (view, position, data, action) -> heard.add(data);
        bound(adapter(own), 0).itemView.performClick();
        assertEquals(Arrays.asList(own), heard);
    }

    @Test
    public void selectionFollowsItsRowsWhenRowsComeAndGo() {
        MixedListAdapter a = adapter(row("a", null), row("b", null), row("c", null), row("d", null));
        a.enableSelection(true);
        a.markSelected(1);
        a.markSelected(3);
        // Deleting unselected row 0 shifts the selections 1 and 3 down to 0 and 2.
        a.delete(0);
        assertEquals(Arrays.asList(0, 2), a.getSelectedItems());
        // Deleting row 0 again removes a selected row (b), so only d is left, now at 1.
        a.delete(0);
        assertEquals(Arrays.asList(1), a.getSelectedItems());
        // Inserting at 0 moves d to position 2; the selected object must still be d, so the
        // selection follows rows, not positions.
        a.insertAt(row("e", null), 0);
        assertEquals("d", ((ViewHolderBaseSchema) a.getSelectedItemObjects().get(0)).title);
    }

    @Test
    public void holderOfAScrolledAwayRowIsNoOtherRows() {
        ViewHolderBaseSchema[] rows = new ViewHolderBaseSchema[40];
        for (int i = 0; i < rows.length; i++) rows[i] = row("r" + i, null);
        MixedListAdapter a = adapter(rows);
        parent.setAdapter(a);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // An exact 400 by 400 measure and layout give the list a size; without one it would lay
        // out and scroll no rows.
        parent.measure(size, size);
        parent.layout(0, 0, 400, 400);
        // Forty scrolls of 100 pixels each move row 0 far off screen, so its holder can be reused
        // for other rows.
        for (int i = 0; i < 40; i++) parent.scrollBy(0, 100);
        IViewHolder first = a.getViewHolderAtPosition(0);
        // The lookup may then give null, but must never give a holder now bound to another
        // position.
        assertTrue(first == null || ((RecyclerView.ViewHolder) first).getAdapterPosition() == 0);
    }
}
