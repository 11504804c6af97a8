/*
 * Maps view holder classes to integer view-type codes and builds the matching holder for a given
 * code. getViewType turns a holder's simple class name into its code through a static map, and
 * create switches on that code and delegates to that holder class's own createViewHolder. The
 * constants are shared by the map and the switch, so a code returned by getViewType can be passed
 * back into create to build the same kind of holder.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.hindicomics.framework.OnItemClickListener;

import java.util.HashMap;

/**
 * ViewHolderFactory helps create view holder related stuffs
 */
public class ViewHolderFactory {

    /**
     * Codes run from 1001 to 1008 and are all distinct, so the -1 that getViewType returns for an
     * unknown name never clashes with a real type.
     */
    static final int LIST_ITEM_VIEW_HOLDER = 1001;
    static final int STORY_ITEM_VIEW_HOLDER = 1002;
    static final int ICON_LIST_ITEM_VIEW_HOLDER = 1003;
    static final int IMAGE_SLIDER_VIEW_HOLDER = 1004;
    static final int MESSAGE_BOX_VIEW_HOLDER = 1005;
    static final int HORIZONTAL_LIST_VIEW = 1006;
    static final int LIST_ICON_VIEW_HOLDER = 1007;
    static final int ADMOB_NATIVE_ADS_VIEW_HOLDER = 1008;

    /**
     * Keys come from getSimpleName(), so lookups must use the bare class name without its package,
     * e.g. "ListItemViewHolder" gives 1001.
     */
    private static HashMap<String, Integer> mViewTypeMap = new HashMap<String, Integer>() {{
        put(ListItemViewHolder.class.getSimpleName(), LIST_ITEM_VIEW_HOLDER);
        put(StoryItemViewHolder.class.getSimpleName(), STORY_ITEM_VIEW_HOLDER);
        put(IconListItemViewHolder.class.getSimpleName(), ICON_LIST_ITEM_VIEW_HOLDER);
        put(ImageSliderViewHolder.class.getSimpleName(), IMAGE_SLIDER_VIEW_HOLDER);
        put(MessageBoxViewHolder.class.getSimpleName(), MESSAGE_BOX_VIEW_HOLDER);
        put(HorizontalListViewHolder.class.getSimpleName(), HORIZONTAL_LIST_VIEW);
        put(ListIconViewHolder.class.getSimpleName(), LIST_ICON_VIEW_HOLDER);
        put(AdMobNativeAdsViewHolder.class.getSimpleName(), ADMOB_NATIVE_ADS_VIEW_HOLDER);
    }};

    /**
     * Each known code yields a new holder built from the same context, parent and click listener.
     */
    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent, int type, OnItemClickListener onItemClickListener) {
        ViewHolderBase viewHolder = null;
        switch (type) {
            case LIST_ITEM_VIEW_HOLDER:
                viewHolder = ListItemViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case STORY_ITEM_VIEW_HOLDER:
                viewHolder = StoryItemViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case ICON_LIST_ITEM_VIEW_HOLDER:
                viewHolder = IconListItemViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case IMAGE_SLIDER_VIEW_HOLDER:
                viewHolder = ImageSliderViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case MESSAGE_BOX_VIEW_HOLDER:
                viewHolder = MessageBoxViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case HORIZONTAL_LIST_VIEW:
                viewHolder = HorizontalListViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case LIST_ICON_VIEW_HOLDER:
                viewHolder = ListIconViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
            case ADMOB_NATIVE_ADS_VIEW_HOLDER:
                viewHolder = AdMobNativeAdsViewHolder.createViewHolder(context, parent, onItemClickListener);
                break;
        }
        // A code with no matching case, including -1 from getViewType, leaves viewHolder unset, so
        // null is returned.
        return viewHolder;
    }

    public static int getViewType(String viewHolderName) {
        // Checking containsKey first keeps get from returning null, which would throw
        // NullPointerException when unboxed to int.
        if (mViewTypeMap.containsKey(viewHolderName))
            return mViewTypeMap.get(viewHolderName);

        return -1;
    }
}
