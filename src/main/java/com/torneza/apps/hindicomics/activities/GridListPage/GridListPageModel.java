/*
 * Turns the result of an API load into a MixedDataListSchema of row schemas for the grid screen.
 * createLoader builds an APILoader only for the LOAD query with query type "StoryGridListPage".
 * readDataFromLoaderObject then reads the URI's "api" parameter to choose whether the result is
 * parsed as a category page of publications or a publication page of comics. Each item becomes an
 * IconListItemViewHolder schema whose page type and page API URI describe the page it points to.
 * The built list is held in mData until the fragment reads it through getData.
 */
package com.torneza.apps.hindicomics.activities.GridListPage;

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
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage.CategoryPageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage.Publication;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage.Comic;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage.PublicationPageResponse;
import com.torneza.apps.baselibrary.schemas.response.LinearResponse.ListElement;
import com.torneza.apps.baselibrary.schemas.response.LinearResponse.ListResponse;
import com.torneza.apps.baselibrary.util.LogUtils;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.viewholders.IconListItemViewHolder;
import com.torneza.apps.hindicomics.viewholders.MessageBoxViewHolder;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import java.util.ArrayList;

public class GridListPageModel extends ModelBase {
    private static final String TAG = LogUtils.makeLogTag(GridListPageModel.class);

    /**
     * Null until a result with a known api value has been parsed; each such result replaces it
     * with a new list.
     */
    private MixedDataListSchema mData;

    public GridListPageModel(Context context) {
        super(context);
    }

    public MixedDataListSchema getData() {
        return mData;
    }

    @Override
    public void addListener(Model.ModelEventsListener listener) {
        // Listeners are added to the inherited mListeners collection with no duplicate check.
        mListeners.add(listener);
    }

    @Override
    public Loader<Object> createLoader(int loaderId, Uri dataUri, String queryType, Bundle bundle) {
        // Stays null for any other loader id or query type, so no loader is made; queryType must
        // not be null, because equals is called on it.
        Loader<Object> loader = null;
        if (loaderId == ModelQueryEnumBase.LOAD.getId()
                && queryType.equals("StoryGridListPage")) {
            loader = new APILoader(mContext, dataUri);
        }
        return loader;
    }
    @Override
    public boolean readDataFromLoaderObject(Object loaderObject, QueryEnum queryEnum, Uri dataUri, String queryType) {
        // A null result reports failure and leaves mData as it was.
        if (loaderObject == null) {
            return false;
        }

        if (queryType.equals("StoryGridListPage")) {
            // The api parameter picks the parser; for example,
            // ...?api=getComicWorldCategoryPageDetails reads a CategoryPageResponse. The parameter
            // must be present, since equals is called on it. Any other api value or query type
            // leaves mData unchanged and still returns true.
            String api = dataUri.getQueryParameter("api");
            if(api.equals("getComicWorldCategoryPageDetails")) {
                mData = getCategoryListMixedDataFromLoaderData(loaderObject);
            } else if(api.equals("getComicWorldPublisherPageDetails")) {
                mData = getPublicationListMixedDataFromLoaderData(loaderObject);
            }
        }

        return true;
    }

    @Override
    public boolean requestModelUpdate(UserActionEnum userAction, Object object, Bundle bundle) {
        // No user action changes this model, so this always reports that no update was made.
        return false;
    }

    /**
     * Wraps a single message row in a list schema, so text can be shown in place of items.
     */
    private MixedDataListSchema getMessageBoxView(String message) {
        MixedDataListSchema messageBox = new MixedDataListSchema();

        messageBox.dataList = new ArrayList<>();

        messageBox.dataList.add(getMessageBoxViewHolder(message));

        return messageBox;
    }
    private ViewHolderBaseSchema getMessageBoxViewHolder(String message){
        MessageBoxViewHolder.HolderSchema holderSchema = new MessageBoxViewHolder.HolderSchema();

        // The holder class's simple name is stored as the row's type, identifying which kind of
        // row this schema describes.
        holderSchema.type = MessageBoxViewHolder.class.getSimpleName();

        holderSchema.message = message;

        return holderSchema;

    }
    private MixedDataListSchema getStoryListMixedDataFromLoaderData(Object loaderObject) {
        // The loader result must be a ListResponse, or the cast throws ClassCastException; a null
        // elements list throws on iteration.
        ListResponse response = (ListResponse) loaderObject;
        MixedDataListSchema list = new MixedDataListSchema();

        list.dataList = new ArrayList<>();
        for (ListElement element : response.elements) {
            list.dataList.add(getListItemViewHolder(element));
        }

        return list;
    }
    private ViewHolderBaseSchema getListItemViewHolder(ListElement element) {
        IconListItemViewHolder.HolderSchema holderSchema = new IconListItemViewHolder.HolderSchema();

        holderSchema.type = IconListItemViewHolder.class.getSimpleName();

        holderSchema.title = element.title;
        holderSchema.subtitle = element.subtitle;
        holderSchema.iconUri = element.iconUri;
        // Falls back to "StoryViewPage" when the element's type is null or empty; for example,
        // type "" becomes "StoryViewPage", while "X" stays "X".
        holderSchema.pageType = element.type != null && !element.type.isEmpty() ? element.type :
                "StoryViewPage" ;
        // Uri.parse throws on a null string, so every element needs a targetJsonUri.
        holderSchema.jsonUri = Uri.parse(element.targetJsonUri);

        return holderSchema;
    }

    private MixedDataListSchema getCategoryListMixedDataFromLoaderData(Object loaderObject) {
        // One row per publication, kept in response order; the loader result must be a
        // CategoryPageResponse.
        CategoryPageResponse response = (CategoryPageResponse) loaderObject;
        MixedDataListSchema list = new MixedDataListSchema();

        list.dataList = new ArrayList<>();
        for (Publication publication : response.publications) {
            list.dataList.add(getCategoryListItemViewHolder(publication));
        }

        return list;
    }
    private ViewHolderBaseSchema getCategoryListItemViewHolder(Publication publication) {
        IconListItemViewHolder.HolderSchema holderSchema = new IconListItemViewHolder.HolderSchema();

        holderSchema.type = IconListItemViewHolder.class.getSimpleName();

        holderSchema.title = publication.publicationName;
        holderSchema.iconUri = publication.thumbnailUrl;
        // Each publication row points to another StoryGridListPage whose API URI requests the
        // publisher page details, ending in that id; for example, id 7 ends in publication_id=7.
        holderSchema.pageType = "StoryGridListPage";
        holderSchema.pageApi = Uri.parse("http://www.app-backend.example?api=getComicWorldPublisherPageDetails&publication_id="+publication.publicationId);

        return holderSchema;
    }
    private MixedDataListSchema getPublicationListMixedDataFromLoaderData(Object loaderObject) {
        // One row per comic, kept in response order; the loader result must be a
        // PublicationPageResponse.
        PublicationPageResponse response = (PublicationPageResponse) loaderObject;
        MixedDataListSchema list = new MixedDataListSchema();

        list.dataList = new ArrayList<>();
        for (Comic comic : response.comicList) {
            list.dataList.add(getPublicationListItemViewHolder(comic));
        }

        return list;
    }
    private ViewHolderBaseSchema getPublicationListItemViewHolder(Comic comic) {
        IconListItemViewHolder.HolderSchema holderSchema = new IconListItemViewHolder.HolderSchema();

        holderSchema.type = IconListItemViewHolder.class.getSimpleName();

        holderSchema.title = comic.comicBookName;
        holderSchema.iconUri = comic.thumbnailUrl;
        // Comic rows point to an ImageSliderPage, and the comic's id is appended to the
        // slider-details API URI as comic_id.
        holderSchema.pageType = "ImageSliderPage";
        holderSchema.pageApi = Uri.parse("http://www.app-backend.example?api=getComicWorldComicSliderPageDetails&comic_id="+comic.comicBookId);

        return holderSchema;
    }
}
