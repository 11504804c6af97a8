/*
 * Holds one loaded comic for the slider screen. It gets an APILoader for the LOAD query whatever
 * the caller type. When the load finishes, readDataFromLoaderObject casts the result to
 * ComicSliderPageResponse and sets three fields together: the response itself, a copied list of
 * page image strings, and a one-row mixed list. That one row wraps the pages in an
 * ImageSliderViewHolder. The fragment reads the image list to fill its pager, and it reads the
 * response to save reading state.
 */
package com.torneza.apps.hindicomics.activities.ImageSliderView;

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
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageResponse;
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.viewholders.ImageSliderViewHolder;
import com.torneza.apps.hindicomics.viewholders.MessageBoxViewHolder;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import java.util.ArrayList;

public class ImageSliderViewModel extends ModelBase {
    private static final String TAG = LogUtils.makeLogTag(ImageSliderViewModel.class);

    //============================================================================================
    // <editor-fold desc="Private Members">
    private MixedDataListSchema mData;
    private ArrayList<String> mImageList;
    private ComicSliderPageResponse comicSliderPageResponse;
    // </editor-fold desc="Private Members">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Public Methods">
    public ImageSliderViewModel(Context context) {
        // The base class keeps the context as mContext for createLoader.
        super(context);
    }

    public MixedDataListSchema getData() {
        return mData;
    }
    public ArrayList<String> getImageList() {
        return mImageList;
    }
    public ComicSliderPageResponse getComicSliderPageResponse() {
        return comicSliderPageResponse;
    }
    // </editor-fold desc="Public Methods">
    //============================================================================================

    @Override
    public void addListener(Model.ModelEventsListener listener) {
        // Listeners are kept in the base class's shared mListeners list.
        this.mListeners.add(listener);
    }

    @Override
    public boolean readDataFromLoaderObject(Object o, QueryEnum queryEnum, Uri uri, String iCallerActivityType) {
        // A null result reports failure and keeps all three fields from the previous load.
        if (o == null) return false;

        // The raw response is kept so the fragment can build a reading-state entry from it.
        comicSliderPageResponse = (ComicSliderPageResponse)o;

        mData = getComicPageMixedDataFromLoaderData(o);
        // Each successful load replaces the image list with a new copy.
        mImageList = getImageListFromLoaderData(o);

        return true;

    }

    @Override
    public boolean requestModelUpdate(UserActionEnum userAction, Object actionData, Bundle args) {
        // No user actions change this model, so update requests report false.
        return false;
    }

    @Override
    public Loader<Object> createLoader(int id, Uri uri, String iCallerActivityType, Bundle args) {
        // Unlike the home model, the caller type is not checked; any LOAD request gets an API
        // loader for the given URI.
        if (id == ModelQueryEnumBase.LOAD.getId()) {
            return new APILoader(mContext, uri);
        }
        // Other query ids get no loader.
        return null;
    }

    //============================================================================================
    // <editor-fold desc="Message Box View">
    private MixedDataListSchema getMessageBoxView(String iMessage) {
        MixedDataListSchema messageBoxMixedDataListSchema = new MixedDataListSchema();
        messageBoxMixedDataListSchema.dataList = new ArrayList<>();

        // Wraps one message holder as the only row of a new list.
        messageBoxMixedDataListSchema.dataList.add(getMessageBoxViewHolder((iMessage)));

        return messageBoxMixedDataListSchema;
    }

    private ViewHolderBaseSchema getMessageBoxViewHolder(String iMessage) {
        MessageBoxViewHolder.HolderSchema holder = new MessageBoxViewHolder.HolderSchema();
        // The holder type is the view holder's simple class name, which the list uses to pick a
        // layout.
        holder.type = MessageBoxViewHolder.class.getSimpleName();
        holder.message = iMessage;
        return holder;
    }
    // </editor-fold desc="Message Box View">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Comic Page MixedData Functions">
    private MixedDataListSchema getComicPageMixedDataFromLoaderData(Object o) {
        ComicSliderPageResponse comicSliderPageResponse = (ComicSliderPageResponse)o;
        MixedDataListSchema comicSliderPageMixedDataListSchema = new MixedDataListSchema();
        comicSliderPageMixedDataListSchema.dataList = new ArrayList<>();

        // The whole comic is one row: a single image slider holder.
        comicSliderPageMixedDataListSchema.dataList.add(getImageSliderViewHolder(comicSliderPageResponse));

        return comicSliderPageMixedDataListSchema;
    }

    private ArrayList<String> getImageListFromLoaderData(Object o) {
        ComicSliderPageResponse comicSliderPageResponse = (ComicSliderPageResponse)o;
        // Copies the page list, so the pager's list and response.pages are separate lists with the
        // same strings.
        return new ArrayList<>(comicSliderPageResponse.pages);
    }

    private ViewHolderBaseSchema getImageSliderViewHolder(ComicSliderPageResponse comicSliderPageResponse) {
        ImageSliderViewHolder.HolderSchema holder = new ImageSliderViewHolder.HolderSchema();
        holder.type = ImageSliderViewHolder.class.getSimpleName();
        // This holder shares the response's own pages list rather than a copy.
        holder.imageList = comicSliderPageResponse.pages;
        return holder;
    }
    // </editor-fold desc="Comic Page MixedData Functions">
    //============================================================================================
}
