/*
 * Binds a row that shows a caption, a horizontally scrolling nested list and a "more" view. The
 * constructor finds the views and gives the nested RecyclerView a horizontal LinearLayoutManager
 * once. Each onBind then runs the base binding, sets the caption and fills the nested list from
 * the schema's optionsData through a new MixedListAdapter.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.MixedDataListSchema;
import com.torneza.apps.hindicomics.framework.MixedListAdapter;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * HorizontalListViewHolder displays a almost full width list with a caption and more link.
 */

public class HorizontalListViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {
    public static final int ViewType = 1006;

    public static HorizontalListViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_viewholder, parent, false);
        HorizontalListViewHolder item = new HorizontalListViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    private TextView mTitle;
    private TextView mMore;
    private RecyclerView mList;
    private View mSubItemActionWrap;
    private LinearLayoutManager mListLayoutManager;
    private MixedListAdapter mListAdapter;

    public HorizontalListViewHolder(Context context, View mainView) {
        super(context, mainView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);


        mTitle  = itemView.findViewById(R.id.title);
        mMore = itemView.findViewById(R.id.more);
        mList = itemView.findViewById(R.id.horizontal_list);
        // The manager is set once per holder; a horizontal, non-reversed manager is what makes the
        // nested list scroll sideways.
        mList.setLayoutManager((mListLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)));
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        // The base binding tags the root view with the schema and sets up the edit button, so a
        // tap on the row can navigate through pageApi in ViewHolderBase.onClick.
        super.onBind(context, position, backingData);
        HolderSchema itemSchema = (HolderSchema) backingData;
        mTitle.setText(itemSchema.title);
        mListAdapter = new MixedListAdapter(context, itemSchema.optionsData);
        mListAdapter.enableSelection(false);
        // swapAdapter replaces the adapter left from the previous bound item. Passing false tells
        // RecyclerView not to remove and recycle the existing views first.
        mList.swapAdapter(mListAdapter, false);
        // The more view shows only for a non-empty pageApi. A null pageApi, or one whose string
        // form is empty, hides it with GONE so it takes no space.
        if(itemSchema.pageApi != null && !itemSchema.pageApi.toString().isEmpty()) {
            mMore.setVisibility(View.VISIBLE);
        } else {
            mMore.setVisibility(View.GONE);
        }
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public MixedDataListSchema optionsData;

    }
}
