/*
 * Shows the model's data as a vertical RecyclerView of mixed item kinds. The presenter asks
 * getDataUri for the loader URI and the model loads and parses that URI. displayData then builds a
 * fresh MixedListAdapter from the model's list. A progress dialog is shown on each resume and
 * hidden once data arrives or a user action completes.
 */
package com.torneza.apps.hindicomics.activities.LinearListPage;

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
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.framework.MixedListAdapter;

public class LinearListPageFragment extends FragmentBase<LinearListPageModel> {
	private static final String TAG = LogUtils.makeLogTag(LinearListPageFragment.class);

	private RecyclerView mList;
	private LinearLayoutManager mListLayoutManager;
	private MixedListAdapter mListAdapter;
	private MixedDataListSchema mListData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// mRoot is the base class field; the list view is looked up inside it.
		mRoot = inflater.inflate(getFragmentLayoutId(), container, false);
		mList = mRoot.findViewById(R.id.list);
		mListLayoutManager = new LinearLayoutManager(getContext());
		mList.setLayoutManager(mListLayoutManager);
		return mRoot;
	}

	@Override
	public Uri getDataUri(QueryEnum queryId) {

		// Queries other than LOAD get Uri.EMPTY, so only LOAD uses the URI the activity passed in.
		Uri loaderUri = Uri.EMPTY;

		// use mIntentUri as loaderUri for the load query
		if (queryId == ModelQueryEnumBase.LOAD) {
			loaderUri = mIntentUri;
		}

		return loaderUri;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shown on every resume and hidden again only by displayData or onUserActionComplete.
		showProgressDialog("Loading...");
		setActivityTitle();
	}

	private void setActivityTitle() {
		// The title is this fixed string whatever the page type.
		setActivityTitle("Website");
	}

	@Override
	public void displayData(LinearListPageModel model, QueryEnum queryId) {
		// use model object to set up view with data
		mListData = model.getData();
		// A new adapter is built on every delivery instead of updating the old one. swapAdapter
		// with false keeps the current item views rather than recycling them all first.
		mListAdapter = new MixedListAdapter(getContext(), mListData);
		mList.swapAdapter(mListAdapter, false);
		hideProgressDialog();
	}

	@Override
	public void onUserActionComplete(UserActionEnum id, Bundle extraParams) {
		super.onUserActionComplete(id, extraParams);

		boolean actionStatus = extraParams.getBoolean("isSuccess");
		hideProgressDialog();

		// call reload() to refresh data from loader
		reload();
	}

	@Override
	public int getMainContentId() {
		return R.id.main_content;
	}

	public int getFragmentLayoutId() {
		return R.layout.linear_list_page_fragment;
	}
}
