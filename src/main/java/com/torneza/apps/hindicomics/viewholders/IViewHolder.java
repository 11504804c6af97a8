/*
 * Declares the operations each mixed-list row holder offers: binding data to a position, wiring
 * click and change listeners, marking selection and handling recycling.
 */
package com.torneza.apps.hindicomics.viewholders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.baselibrary.framework.OnItemChangedListener;
import com.torneza.apps.hindicomics.framework.OnItemClickListener;

/**
 * This interface is implemented by the view holders of the mixed lists.
 */

public interface IViewHolder {
    /**
     * In the implementations shown, backingData is the holder's own schema object and is cast
     * inside onBind.
     */
    public void onBind(Context context, int position, Object backingData);
    public void setOnItemClickListener(OnItemClickListener listener);
    public void setOnItemChangedListener(OnItemChangedListener listener);
    public void setSelected(boolean selected);
    public void onViewRecycled(RecyclerView.ViewHolder holder);
}
