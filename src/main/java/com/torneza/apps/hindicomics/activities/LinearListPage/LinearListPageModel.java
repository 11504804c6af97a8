/*
 * Chooses a loader and a parse route by page type, then turns the loaded response into a
 * MixedDataListSchema of typed holder rows for the mixed list adapter. For StoryListPage, an
 * APILoader result is read as a ListResponse and each element becomes one list row pointing at a
 * StoryViewPage. For StoryViewPage, a JSONLoader result is read as a StoryResponse and becomes a
 * single story row. The parsed list is held in mData until the fragment reads it with getData.
 */
package com.torneza.apps.hindicomics.activities.LinearListPage;

import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;

import com.torneza.apps.baselibrary.framework.loadermvp.Model;
import com.torneza.apps.baselibrary.framework.loadermvp.ModelBase;
import com.torneza.apps.baselibrary.framework.loadermvp.ModelQueryEnumBase;
import com.torneza.apps.baselibrary.framework.loadermvp.QueryEnum;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.baselibrary.loaders.APILoader;
import com.torneza.apps.baselibrary.loaders.JSONLoader;
import com.torneza.apps.baselibrary.schemas.response.LinearResponse.ListElement;
import com.torneza.apps.baselibrary.schemas.response.LinearResponse.ListResponse;
import com.torneza.apps.baselibrary.schemas.response.Story.StoryResponse;
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.viewholders.ListItemViewHolder;
import com.torneza.apps.hindicomics.viewholders.MessageBoxViewHolder;
import com.torneza.apps.hindicomics.viewholders.StoryItemViewHolder;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import java.util.ArrayList;

public class LinearListPageModel extends ModelBase {
	private static final String TAG = LogUtils.makeLogTag(LinearListPageModel.class);
	/**
	 * Null until the first successful parse; each load replaces it whole.
	 */
	private MixedDataListSchema mData;

	public LinearListPageModel(Context context) {
		super(context);
	}

	public MixedDataListSchema getData() { return mData; }

	@Override
	public void addListener(Model.ModelEventsListener modelEventsListener) {
		mListeners.add(modelEventsListener);
	}

	@Override
	public boolean readDataFromLoaderObject(Object loader_data, QueryEnum queryEnum, Uri loaderUri, String pageType) {
		boolean isSuccess = false;
		// A null load result reports failure and leaves mData unchanged.
		if(loader_data == null) {
			isSuccess = false;
		}
		else {
			// A page type other than these two leaves mData as it was, yet the method still
			// returns true.
			if(pageType.equals("StoryListPage")) {
				mData = getStoryListMixedDataFromLoaderData(loader_data);
			}
			else if(pageType.equals("StoryViewPage")) {
				mData = getStoryViewMixedDataFromLoaderData(loader_data);
			}

			isSuccess = true;
		}

		return isSuccess;
	}

	private MixedDataListSchema getMessageBoxView(String message) {
		MixedDataListSchema messageBox = new MixedDataListSchema();
		messageBox.dataList = new ArrayList<>();
		messageBox.dataList.add(getMessageBoxViewHolder(message));
		return messageBox;
	}
	private ViewHolderBaseSchema getMessageBoxViewHolder(String message) {
		MessageBoxViewHolder.HolderSchema holder = new MessageBoxViewHolder.HolderSchema();
		// Each holder's type is set to its view holder class's simple name, which tags the kind of
		// row the entry is.
		holder.type = MessageBoxViewHolder.class.getSimpleName();
		holder.message = message;
		return holder;
	}

	// Transform model's data to views' data
	private MixedDataListSchema getStoryListMixedDataFromLoaderData(Object loader_data) {
		// The cast expects the StoryListPage loader result to be a ListResponse; a response with
		// no elements gives an empty dataList.
		ListResponse data = (ListResponse) loader_data;
		MixedDataListSchema list = new MixedDataListSchema();

		list.dataList = new ArrayList<>();
		for(ListElement element: data.elements) {
			list.dataList.add(getListItemViewHolder(element));
		}

		return list;
	}

	private MixedDataListSchema getStoryViewMixedDataFromLoaderData(Object loader_data) {
		StoryResponse data = (StoryResponse) loader_data;
		MixedDataListSchema list = new MixedDataListSchema();

		list.dataList = new ArrayList<>();
		list.dataList.add(getStoryItemViewHolder(data));

		return list;
	}

	private ViewHolderBaseSchema getListItemViewHolder(ListElement element) {
		ListItemViewHolder.HolderSchema holder = new ListItemViewHolder.HolderSchema();
		holder.type = ListItemViewHolder.class.getSimpleName();
		holder.title = element.title;
		holder.subtitle = element.subtitle;
		// Every list row targets StoryViewPage with the element's targetJsonUri, which is the page
		// type and URI that this model's StoryViewPage branch loads and parses.
		holder.pageType = "StoryViewPage";
		holder.jsonUri = Uri.parse(element.targetJsonUri);
		return holder;
	}

	private ViewHolderBaseSchema getStoryItemViewHolder(StoryResponse element) {
		StoryItemViewHolder.HolderSchema holder = new StoryItemViewHolder.HolderSchema();
		holder.type = StoryItemViewHolder.class.getSimpleName();
		holder.title = element.title;
		// The story's culture field fills the subtitle slot.
		holder.subtitle = element.culture;
		holder.content = element.content;
		return holder;
	}

	@Override
	public boolean requestModelUpdate(UserActionEnum userActionEnum, Object o, Bundle bundle) {
		// No user action changes this model, so every request reports false.
		return false;
	}

	@Override
	public Loader<Object> createLoader(int id, Uri uri, String pageType, Bundle loader_args) {
		// Only the LOAD query with a known page type gets a loader; any other id or page type
		// returns null.
		if(id == ModelQueryEnumBase.LOAD.getId()) {
			if(pageType.equals("StoryListPage")) {
				return new APILoader(mContext, uri);
			}
			else if(pageType.equals("StoryViewPage")) {
				// StoryViewPage reads the URI as a JSON source parsed into StoryResponse, which
				// matches the cast in getStoryViewMixedDataFromLoaderData.
				return new JSONLoader(mContext, uri.toString(), StoryResponse.class);
			}
		}

		return null;
	}
}
