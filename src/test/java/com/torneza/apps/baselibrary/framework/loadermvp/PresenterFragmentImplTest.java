/*
 * Drives a presenter with a real GridListPageModel and a recording view fragment against the local
 * server started by the base class. present() adds the view to a set-up HomePageActivity, gives it
 * a category URI and page type, and registers the presenter with the LOAD query and the RELOAD
 * action. It then pumps the main looper until the view's first callback arrives. Each callback
 * becomes a short string, so the tests check the order and content of what the presenter
 * delivered.
 */
package com.torneza.apps.baselibrary.framework.loadermvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Bundle;

import com.torneza.apps.baselibrary.framework.FragmentBase;
import com.torneza.apps.hindicomics.ServedTestBase;
import com.torneza.apps.hindicomics.activities.GridListPage.GridListPageModel;
import com.torneza.apps.hindicomics.activities.HomePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterFragmentImplTest extends ServedTestBase {

    /**
     * Records what the presenter tells it.
     */
    public static class RecordingView extends FragmentBase<GridListPageModel> {
        /**
         * Entries are kept in arrival order. A displayData call adds "data N", where N is the size
         * of the model's list.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Uri getDataUri(QueryEnum query) {
            // Every query is answered with the URI set in present().
            return mIntentUri;
        }

        @Override
        public void displayData(GridListPageModel model, QueryEnum query) {
            calls.add("data " + model.getData().dataList.size());
        }

        @Override
        public void displayErrorMessage(QueryEnum query) {
            calls.add("error");
        }

        @Override
        public void onUserActionComplete(UserActionEnum action, Bundle results) {
            // Only the "isSuccess" flag from the results bundle is recorded.
            calls.add("complete " + results.getBoolean("isSuccess"));
        }

        void act(UserActionEnum action) {
            // Sends the action with a null second argument and an empty Bundle.
            fireUserActionEvent(action, null, new Bundle());
        }
    }

    private RecordingView present(String categoryId) throws Exception {
        HomePageActivity activity = setup(Robolectric.buildActivity(HomePageActivity.class)).get();
        RecordingView view = new RecordingView();
        // commitNow attaches the fragment at once, so it is already in the activity when
        // addPresenterFragment runs below.
        activity.getFragmentManager().beginTransaction().add(view, "view").commitNow();
        view.setIntentUri(Uri.parse("http://www.comics-api.example?api=getComicWorldCategoryPageDetails&category_id=" + categoryId));
        view.setPageType("StoryGridListPage");
        activity.addPresenterFragment("Presenter.test", view, new GridListPageModel(activity),
                new QueryEnum[]{ModelQueryEnumBase.LOAD}, new UserActionEnum[]{ModelUserActionEnumBase.RELOAD});
        // The loader answers from another thread, so the looper must be pumped until the first
        // callback lands.
        waitFor(() -> !view.calls.isEmpty());
        return view;
    }

    @Test
    public void loadsReloadsAndPassesValidActionsToTheModel() throws Exception {
        RecordingView view = present("c2");
        // Category "c2" yields one list item on the first load and again on reload.
        assertEquals("data 1", view.calls.get(0));

        view.reload();
        waitFor(() -> view.calls.size() > 1);
        assertEquals("data 1", view.calls.get(1));

        view.act(ModelUserActionEnumBase.RELOAD);
        // The RELOAD action is completed and recorded right away, with no waiting, and reports
        // isSuccess false.
        assertEquals("complete false", view.calls.get(2));
        // An action with id 7 is not among the registered ones, so the size stays 3: the action
        // never reaches the model or the view.
        view.act(() -> 7);
        assertEquals(3, view.calls.size());
    }

    @Test
    public void aFailedLoadShowsTheErrorMessage() throws Exception {
        // "zz" matches no category, so the load fails and only the error callback is recorded.
        RecordingView view = present("zz");
        assertEquals("error", view.calls.get(0));
        assertFalse(view.calls.contains("data 1"));
    }
}
