/*
 * Binds a row that displays a single message string. createViewHolder inflates the layout and
 * attaches the click listener. onBind sets the text and stores the schema as the item view's tag,
 * so ViewHolderBase.onClick can still navigate or report a tap when the schema carries a target or
 * a listener.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * MessageBoxViewHolder shows a message.
 */

public class MessageBoxViewHolder extends ViewHolderBase implements View.OnClickListener, IViewHolder {

    public static final int ViewType = 1005;

    public TextView mMessageView;

    public static MessageBoxViewHolder createViewHolder(Context context, ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_box_viewholder, parent, false);
        MessageBoxViewHolder item = new MessageBoxViewHolder(context, view);
        item.setOnItemClickListener(listener);
        return item;
    }

    public MessageBoxViewHolder(Context context, View mainView) {
        super(context, mainView);
        mContext = context;
        mMessageView = itemView.findViewById(R.id.message);
        itemView.setOnClickListener(this);
        itemView.setClickable(true);
    }

    @Override
    public void onBind(Context context, int position, Object backingData) {
        HolderSchema itemSchema = (HolderSchema) backingData;
        mMessageView.setText(itemSchema.message);

        // The tag is replaced on each bind because a recycled holder still carries the previous
        // item's schema until this line runs.
        itemView.setTag(itemSchema);
        setOnItemClickListener(mItemClickListener);
    }

    public static class HolderSchema extends ViewHolderBaseSchema {
        public String message;
    }
}
