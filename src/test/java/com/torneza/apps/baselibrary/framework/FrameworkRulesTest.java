/*
 * Checks several rules of the shared framework classes: how the tab adapter looks up titles,
 * returns a missing tab view and reuses a page's fragment, that a restarted loader keeps its
 * cached result, and that a text watcher sees its own EditText. The helper pages() builds a
 * two-tab adapter over a HomePageActivity that is built but never set up, so only the adapter's
 * own state is tested. The swipe test instead sets up a DrawerPagesActivity through the base
 * class, which gives it a real pager container and has it closed after the test.
 */
package com.torneza.apps.baselibrary.framework;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;

import com.torneza.apps.hindicomics.ServedTestBase;
import com.torneza.apps.hindicomics.activities.HomePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest extends ServedTestBase {

    /**
     * The activity is only built, not created, so no lifecycle code runs. The tabs are "Home" at
     * index 0 and "Latest" at index 1, and both use Uri.EMPTY.
     */
    private static TabFragmentPageAdapter pages() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).get();
        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(activity, activity.getFragmentManager());
        adapter.addFragment(Uri.EMPTY, "Home");
        adapter.addFragment(Uri.EMPTY, "Latest");
        return adapter;
    }

    @Test
    public void fragmentIndexMatchesTitleIgnoringCase() {
        TabFragmentPageAdapter adapter = pages();
        // "LATEST" finds "Latest" at 1, so the title match ignores case. An unknown title and a
        // null title both give 0 rather than -1 or an exception.
        assertEquals(1, adapter.getFragmentIndex("LATEST"));
        assertEquals(0, adapter.getFragmentIndex("Nowhere"));
        assertEquals(0, adapter.getFragmentIndex(null));
        assertEquals("Latest", adapter.getPageTitle(1));
    }

    @Test
    public void tabWithoutItsOwnViewIsNullNotACrash() {
        // No custom view has been made for tab 1, so the lookup must return null instead of
        // throwing.
        assertNull(pages().getIconTabAtIndex(1));
    }

    @Test
    public void pageSwipedAwayAndBackIsAttachedAgainNotAddedTwice() {
        DrawerPagesActivity activity = setup(Robolectric.buildActivity(DrawerPagesActivity.class)).get();
        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(activity, activity.getFragmentManager());
        adapter.addFragment(Uri.EMPTY, "Home");
        // The calls instantiate, finishUpdate, destroyItem, finishUpdate and instantiate again
        // follow what a pager does when a page scrolls out of range and back. finishUpdate follows
        // each step, as a pager would call it.
        Object first = adapter.instantiateItem(activity.pages, 0);
        adapter.finishUpdate(activity.pages);
        adapter.destroyItem(activity.pages, 0, first);
        adapter.finishUpdate(activity.pages);
        Object again = adapter.instantiateItem(activity.pages, 0);
        adapter.finishUpdate(activity.pages);
        // Getting the same instance back, not detached, shows the adapter reattached the existing
        // fragment instead of adding a second one.
        assertSame(first, again);
        assertFalse(((Fragment) again).isDetached());
    }

    @Test
    public void restartedLoaderKeepsTheResultItRedelivers() {
        List<Object> released = new ArrayList<>();
        GenericAsyncTaskLoader loader = new GenericAsyncTaskLoader(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onReleaseResources(Object data) {
                released.add(data);
            }
        };
        // The field is set directly so that startLoading finds a result already held. An empty
        // released list means restarting did not release data that it is about to deliver again.
        loader.mDataObject = "cached";
        loader.startLoading();
        assertTrue(released.isEmpty());
    }

    @Test
    public void customTextWatcherHearsItsEditText() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        StringBuilder heard = new StringBuilder();
        CustomTextWatcher watcher = new CustomTextWatcher(field) {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                // The check is by identity, so "same:Hanuman" proves the watcher kept the EditText
                // given to its constructor and that afterTextChanged received the new text.
                heard.append(getEditText() == field ? "same:" : "other:").append(s);
            }
        };
        field.addTextChangedListener(watcher);
        field.setText("Hanuman");
        assertEquals("same:Hanuman", heard.toString());
    }
}
