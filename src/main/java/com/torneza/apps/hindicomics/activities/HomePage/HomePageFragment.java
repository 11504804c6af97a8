/*
 * Shows the home page data as a single-column vertical RecyclerView. The hosting activity supplies
 * the URI, page type and action bar. getDataUri hands back that URI for the LOAD query and
 * Uri.EMPTY for any other query. displayData builds a MixedListAdapter over the model's
 * MixedDataListSchema and swaps it into the list. The progress dialog shown in onStart is hidden
 * on resume, when data arrives and after user actions.
 */
package com.torneza.apps.hindicomics.activities.HomePage;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.baselibrary.framework.FragmentBase;
import com.torneza.apps.baselibrary.framework.loadermvp.ModelQueryEnumBase;
import com.torneza.apps.baselibrary.framework.loadermvp.QueryEnum;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.framework.MixedListAdapter;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBase;

public class HomePageFragment extends FragmentBase<HomePageModel> {

/**
 * NOTE: refer View component before callback tha is
 * before onViewCreated() function call
 */
    private RecyclerView mList;
    private LinearLayoutManager mListLayoutManager;

    private MixedDataListSchema mListData;
    private MixedListAdapter mListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialize Basic object
        mRoot = inflater.inflate(getFragmentLayoutId(), container, false);
        // R.id.list must exist in home_page_fragment; mList is kept so that displayData can swap
        // adapters into it.
        mList = mRoot.findViewById(R.id.list);

        // With only a context given, the layout manager scrolls vertically, is not reversed and
        // shows one item per row.
        mListLayoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(mListLayoutManager);

        return mRoot;
    }

    @Override
    public Uri getDataUri(QueryEnum queryEnum) {
        // Only LOAD receives the intent URI; other queries get Uri.EMPTY rather than null.
        Uri dataUri = Uri.EMPTY;

        if (queryEnum == ModelQueryEnumBase.LOAD) {
            dataUri = mIntentUri;
        }

        return dataUri;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onResume runs after onStart, so this dialog is hidden once the fragment resumes, even
        // before data arrives.
        showProgressDialog("Loading...");

    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityTitle();
        hideProgressDialog();
    }

    private void setActivityTitle() {
        /* set activity title */
        setActivityTitle("Comics World");
    }

    @Override
    public void displayData(HomePageModel modelBase, QueryEnum queryEnum) {
        // update the local button list using data and reset the adapter

        mListData = modelBase.getData();
        // A fresh adapter is made for each result instead of updating the previous one.
        mListAdapter = new MixedListAdapter(
                this.getContext(),
                mListData
        );
        // Passing false means the current item views are not force-recycled during the swap.
        mList.swapAdapter(mListAdapter, false);

        // The listener is set on the new adapter after the swap; its callback does nothing.
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, ViewHolderBase.UserActions userAction) {

            }
        });
        hideProgressDialog();
    }

    /**
     * Runs when a user action completes: the dialog is hidden and reload() from FragmentBase is
     * called; the bundle must be non-null for getBoolean.
     */
    @Override
    public void onUserActionComplete(UserActionEnum userAction, Bundle bundle) {
        super.onUserActionComplete(userAction, bundle);

        boolean isSuccess = bundle.getBoolean("isSuccess");

        hideProgressDialog();

        reload();
    }

    /**
     * Inflated by onCreateView; this layout must provide R.id.list.
     */
    public int getFragmentLayoutId() {
        return R.layout.home_page_fragment;
    }

    @Override
    public int getMainContentId() {
        return R.id.main_content;
    }
}
