/*
 * Shows a comic's pages full screen in a ViewPager and remembers where the reader stopped. The
 * presenter loads from the URI that getDataUri gives for LOAD. displayData then takes the page
 * images and the response from the model, builds the adapter and jumps to the saved page. On
 * onStop, the saved response and the pager position become a saved page index and an entry in the
 * incomplete-reading list, which is keyed by the intent URI string.
 */
package com.torneza.apps.hindicomics.activities.ImageSliderView;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torneza.apps.baselibrary.adapter.FullScreenImageAdapter;
import com.torneza.apps.baselibrary.framework.FragmentBase;
import com.torneza.apps.baselibrary.framework.loadermvp.ModelQueryEnumBase;
import com.torneza.apps.baselibrary.framework.loadermvp.QueryEnum;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageState;
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.util.Utils;

import java.util.ArrayList;

public class ImageSliderViewFragment extends FragmentBase<ImageSliderViewModel> {
    @SuppressWarnings("unused")
    private static final String TAG = LogUtils.makeLogTag(ImageSliderViewFragment.class);

    //============================================================================================
    // <editor-fold desc="Private Members">
    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;

    private ComicSliderPageResponse comicSliderPageResponse;
    // </editor-fold desc="Private Members">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Base Overrides">
    @Override
    public int getMainContentId() {
        // Identifies the view the base class treats as the main content.
        return R.id.main_content;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The root is stored in the base class's mRoot; the pager is found inside it for later use
        // by displayData and onStop.
        mRoot = inflater.inflate(getFragmentLayoutId(), container, false);

        viewPager = mRoot.findViewById(R.id.pager);

        this.hasAppBarAndFragmentOverlap = false;

        return mRoot;
    }

    @Override
    public Uri getDataUri(QueryEnum query) {
        // Queries other than LOAD get Uri.EMPTY instead of the intent URI.
        Uri ret = Uri.EMPTY;

        if(query == ModelQueryEnumBase.LOAD) {
            ret = mIntentUri;
        }

        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        setActivityTitle();
    }

    @Override
    public void onStop() {
        // Remember the reading position and keep unfinished comics in the "Continue Reading" list
        if(viewPager != null && mIntentUri != null && comicSliderPageResponse != null) {
            int currentPagePosition = viewPager.getCurrentItem();
            // The position is zero-based, so with 10 pages the last index is 9.
            int lastPagePosition = comicSliderPageResponse.pages.size() - 1;
            // The saved position is keyed by the full intent URI string, the same key displayData
            // reads back.
            Utils.savePagePosition(mIntentUri.toString(), currentPagePosition, getContext());

            // The state is copied from the loaded response, and then its position is overwritten
            // with the current page.
            ComicSliderPageState state = new ComicSliderPageState(comicSliderPageResponse);
            state.position = currentPagePosition;
            // The flag is true while pages remain: at index 4 of 10 it is true, and at index 9 it
            // is false.
            Utils.addToIncompleteReadingList(state, currentPagePosition < lastPagePosition, getContext());
        }

        // The state is saved before the base class stops.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int getFragmentLayoutId() {
        return R.layout.image_slider_view_fragment;
    }

    @Override
    public void onUserActionComplete(UserActionEnum userAction, @Nullable Bundle results) {
        super.onUserActionComplete(userAction, results);
        results.getBoolean("isSuccess");
        reload();
    }
    // </editor-fold desc="Base Overrides">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Private Methods">
    private void setActivityTitle() {
        // The title is the fixed text "Website", set on every resume.
        setActivityTitle("Website");
    }
    // </editor-fold desc="Private Methods">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Model Operations">

    @Override
    public void displayData(ImageSliderViewModel model, QueryEnum query) {
        // A null model leaves the pager and the stored response as they were.
        if(model == null) return;
        // The response is stored before the image check, so onStop can use it even when no pages
        // are shown.
        comicSliderPageResponse = model.getComicSliderPageResponse();
        ArrayList<String> stringArrayList = model.getImageList();

        // A null or empty image list leaves the pager without a new adapter.
        if(stringArrayList == null || stringArrayList.size() <= 0) return;

        adapter = new FullScreenImageAdapter(getActivity(), stringArrayList);

        // Reads the page index that onStop saved under the same URI key.
        int currentPagePosition = Utils.getPagePosition(mIntentUri.toString(), getContext());

        viewPager.setAdapter(adapter);
        // The adapter is set before the current item, so the saved index applies to the new pages.
        viewPager.setCurrentItem(currentPagePosition);
    }

    // </editor-fold desc="Model Operations">
    //============================================================================================

}
