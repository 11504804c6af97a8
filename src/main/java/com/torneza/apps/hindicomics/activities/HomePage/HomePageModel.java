/*
 * Turns the home page API response into the rows of a mixed list and adds a "Continue Reading" row
 * built from the comics stored as unfinished. The presenter asks createLoader for a loader, and it
 * gets an APILoader only for the LOAD query from a "StoryGridListPage" caller. When that load
 * finishes, readDataFromLoaderObject casts the result to HomePageV2Response and replaces mData,
 * which getData then returns. Each category or publication item becomes a horizontal row of icon
 * tiles, and each tile carries the API URI and the page type to open when tapped.
 */
package com.torneza.apps.hindicomics.activities.HomePage;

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
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageState;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2.HomePageV2Response;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2.Item;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2.SubItem;
import com.torneza.apps.baselibrary.schemas.response.LinearResponse.ListElement;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.util.Utils;
import com.torneza.apps.hindicomics.viewholders.HorizontalListViewHolder;
import com.torneza.apps.hindicomics.viewholders.IconListItemViewHolder;
import com.torneza.apps.hindicomics.viewholders.ListIconViewHolder;
import com.torneza.apps.hindicomics.viewholders.MessageBoxViewHolder;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel extends ModelBase {

    //============================================================================================
    // <editor-fold desc="Private Members">
    private MixedDataListSchema mData;
    // </editor-fold desc="Private Members">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Public Methods">
    public HomePageModel(Context context) {
        // The base class keeps the context as mContext, which the loader and the
        // incomplete-reading lookup use later.
        super(context);
    }

    public MixedDataListSchema getData() {
        return mData;
    }
    // </editor-fold desc="Public Methods">
    //============================================================================================

    @Override
    public void addListener(Model.ModelEventsListener listener) {
        // Listeners go into the base class's shared mListeners list, so the same listener added
        // twice is held twice if that list is a plain list.
        this.mListeners.add(listener);
    }

    @Override
    public boolean readDataFromLoaderObject(Object o, QueryEnum queryEnum, Uri uri, String iCallerActivityType) {
        // A null result reports failure and keeps the previous mData, so getData still returns the
        // last rows that were built.
        if (o == null) return false;

        // Only this caller type rebuilds the rows; any other caller gets true with mData
        // unchanged, which is null if nothing was built yet.
        if(iCallerActivityType.equals("StoryGridListPage")) {
            mData = getStoryListMixedDataFromLoaderData(o);
        }

        return true;

    }

    @Override
    public boolean requestModelUpdate(UserActionEnum userAction, Object actionData, Bundle args) {
        // No user actions are handled here, so every update request reports false.
        return false;
    }

    @Override
    public Loader<Object> createLoader(int id, Uri uri, String iCallerActivityType, Bundle args) {
        // Any other query id or caller type gets a null loader.
        if (id == ModelQueryEnumBase.LOAD.getId() && iCallerActivityType.equals("StoryGridListPage")) {
            return new APILoader(mContext, uri);
        }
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
        // The holder type is the simple class name of the view holder, which the list uses to pick
        // a layout.
        holder.type = MessageBoxViewHolder.class.getSimpleName();
        holder.message = iMessage;
        return holder;
    }
    // </editor-fold desc="Message Box View">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Story List MixedData Functions">
    private MixedDataListSchema getStoryListMixedDataFromLoaderData(Object o) {
        // Position in the home list where the "Continue Reading" row is inserted
        int sliderIndex = 2;
        // Read once before the loop, so the same stored state is used for the whole build.
        List<ComicSliderPageState> incompleteReadingBooks = Utils.getIncompleteReadingList(mContext);

        HomePageV2Response homePageV2Response = (HomePageV2Response)o;
        MixedDataListSchema storyListMixedDataListSchema = new MixedDataListSchema();
        storyListMixedDataListSchema.dataList = new ArrayList<>();

        int i = 0;

        for (Item item : homePageV2Response.items) {

            // The check uses the item's position in the response, so the row goes in front of the
            // third item. For items A, B, C, D the output is A, B, Continue Reading, C, D. With
            // fewer than three items, or an empty stored list, no such row is added. Because i
            // also counts skipped items, a skipped first item gives B, Continue Reading, C.
            if (i == sliderIndex && incompleteReadingBooks.size() > 0) {
                storyListMixedDataListSchema.dataList.add(getIncompleteReadingListViewHolder(incompleteReadingBooks));
            }

            // Items whose type is neither "category" nor "publication" produce no row but still
            // advance i.
            if(item.type.equals("category")) {
                storyListMixedDataListSchema.dataList.add(getCategoryHorizontalListViewHolder(item));
            } else if (item.type.equals("publication")) {
                storyListMixedDataListSchema.dataList.add(getPublicationHorizontalListViewHolder(item));
            }

            // Counts every response item, not every row that was added.
            i++;
        }

        return storyListMixedDataListSchema;
    }

    private ViewHolderBaseSchema getCategoryHorizontalListViewHolder(Item item) {
        HorizontalListViewHolder.HolderSchema holder = new HorizontalListViewHolder.HolderSchema();
        holder.type = HorizontalListViewHolder.class.getSimpleName();
        // Capitalises only the first character and lowercases the rest, so "ACTION comics" becomes
        // "Action comics". The name must be non-empty for substring(0, 1).
        holder.title = item.name.substring(0, 1).toUpperCase() + item.name.substring(1).toLowerCase();
        holder.pageType = "StoryGridListPage";
        // The header's "more" target is set only when the item says more exists; otherwise pageApi
        // stays unset.
        if (item.more)
            holder.pageApi = Uri.parse("http://www.comics-api.example?api=getComicWorldCategoryPageDetails" + "&category_id=" + item.id);

        holder.optionsData = new MixedDataListSchema();
        holder.optionsData.dataList = new ArrayList<>();

        // Each sub item becomes an icon tile that opens the publisher details for its id in
        // another story grid page.
        for ( SubItem subItem  : item.subItems) {
            ListIconViewHolder.HolderSchema subHolder = new ListIconViewHolder.HolderSchema();
            subHolder.type = ListIconViewHolder.class.getSimpleName();
            subHolder.title = subItem.name;
            subHolder.iconUri = subItem.thumbnailUrl;
            subHolder.pageApi = Uri.parse("http://www.comics-api.example?api=getComicWorldPublisherPageDetails" + "&publication_id=" + subItem.id);
            subHolder.pageType = "StoryGridListPage";
            holder.optionsData.dataList.add(subHolder);
        }
        return holder;
    }

    private ViewHolderBaseSchema getPublicationHorizontalListViewHolder(Item item) {
        HorizontalListViewHolder.HolderSchema holder = new HorizontalListViewHolder.HolderSchema();
        holder.type = HorizontalListViewHolder.class.getSimpleName();
        // Same title rule as the category row: "marvel" becomes "Marvel".
        holder.title = item.name.substring(0, 1).toUpperCase() + item.name.substring(1).toLowerCase();
        holder.pageType = "StoryGridListPage";
        // For a publication the header links to that publisher's own details, keyed by item.id.
        if (item.more)
            holder.pageApi = Uri.parse("http://www.comics-api.example?api=getComicWorldPublisherPageDetails" + "&publication_id=" + item.id);
        holder.optionsData = new MixedDataListSchema();
        holder.optionsData.dataList = new ArrayList<>();

        // Unlike category tiles, publication tiles link to a comic's slider details and open as
        // "ImageSliderPage".
        for ( SubItem subItem  : item.subItems) {
            ListIconViewHolder.HolderSchema subHolder = new ListIconViewHolder.HolderSchema();
            subHolder.type = ListIconViewHolder.class.getSimpleName();
            subHolder.title = subItem.name;
            subHolder.iconUri = subItem.thumbnailUrl;
            subHolder.pageApi = Uri.parse("http://www.comics-api.example?api=getComicWorldComicSliderPageDetails" + "&comic_id=" + subItem.id);
            subHolder.pageType = "ImageSliderPage";
            holder.optionsData.dataList.add(subHolder);
        }
        return holder;
    }

    /**
     * No pageApi is set on this row, so the Continue Reading row has no "more" target. Its tiles
     * come from the stored states, in list order.
     */
    private ViewHolderBaseSchema getIncompleteReadingListViewHolder(List<ComicSliderPageState> incompleteReadingBooks) {
        HorizontalListViewHolder.HolderSchema holder = new HorizontalListViewHolder.HolderSchema();
        holder.type = HorizontalListViewHolder.class.getSimpleName();
        holder.title = "Continue Reading";
        holder.pageType = "StoryGridListPage";
        holder.optionsData = new MixedDataListSchema();
        holder.optionsData.dataList = new ArrayList<>();

        for ( ComicSliderPageState comicSliderPageState  : incompleteReadingBooks) {
            ListIconViewHolder.HolderSchema subHolder = new ListIconViewHolder.HolderSchema();
            subHolder.type = ListIconViewHolder.class.getSimpleName();
            subHolder.title = comicSliderPageState.bookName;
            subHolder.iconUri = comicSliderPageState.thumbnailUrl;
            // The tile reopens the comic by its stored bookId through the same slider API that the
            // publication tiles use.
            subHolder.pageApi = Uri.parse("http://www.comics-api.example?api=getComicWorldComicSliderPageDetails" + "&comic_id=" + comicSliderPageState.bookId);
            subHolder.pageType = "ImageSliderPage";
            holder.optionsData.dataList.add(subHolder);
        }
        return holder;
    }
    // </editor-fold desc="Story List MixedData Functions">
    //============================================================================================

    //============================================================================================
    // <editor-fold desc="Private View Holder Creation Functions">

    private ViewHolderBaseSchema getListItemViewHolder(ListElement listElement) {
        IconListItemViewHolder.HolderSchema holder = new IconListItemViewHolder.HolderSchema();
        holder.type = IconListItemViewHolder.class.getSimpleName();
        holder.title = listElement.title;
        holder.subtitle = listElement.subtitle;
        holder.iconUri = listElement.iconUri;
        // A null or empty element type falls back to "StoryViewPage"; for example, type "" gives
        // "StoryViewPage".
        holder.pageType = listElement.type != null && !listElement.type.isEmpty() ? listElement.type : "StoryViewPage";

        // Each URI is parsed only when its string is non-null, so a missing target leaves that
        // holder field unset.
        if (listElement.targetJsonUri != null) {
            holder.jsonUri = Uri.parse(listElement.targetJsonUri);
        }
        if (listElement.webUri != null) {
            holder.webUri = Uri.parse(listElement.webUri);
        }

        return holder;
    }
    // </editor-fold desc="Private View Holder Creation Functions">
    //============================================================================================
}
