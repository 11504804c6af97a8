/*
 * Binds a MixedDataListSchema's items to a RecyclerView, picking each row's view holder through
 * ViewHolderFactory from the item's type string. The adapter registers itself as the click and
 * change listener on every holder it binds. On a click it updates any selection state first, then
 * forwards the event to the parent listeners the caller set. Selection is a SparseBooleanArray of
 * positions, which insertAt, delete and removed keep in step with list edits. Edits made through
 * this adapter change the shared dataList in place and send the matching RecyclerView notify call,
 * so the schema and the rows on screen stay consistent.
 */
package com.torneza.apps.hindicomics.framework;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.apps.baselibrary.framework.OnItemChangedListener;
import com.torneza.apps.hindicomics.viewholders.IViewHolder;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBase;
import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;
import com.torneza.apps.hindicomics.viewholders.ViewHolderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener, OnItemChangedListener {
    Context mContext;
    MixedDataListSchema mData;

    OnItemClickListener mParentClickListener;
    OnItemChangedListener mParentChangeListener;
    /**
     * Selection stays off until enableSelection is called. selectedItems is created only there, so
     * the selection methods need that call first.
     */
    private boolean mSelectionEnabled, mIsMultiSelectEnabled = false;
    private SparseBooleanArray selectedItems;
    /**
     * Maps each adapter position to the holder currently bound there, for getViewHolderAtPosition.
     */
    private HashMap<Integer, IViewHolder> viewHolderHashMap;
    private String adapterName;


    public MixedListAdapter(Context context, MixedDataListSchema data) {

        mContext = context;
        mData = data;
        mSelectionEnabled = false;
        viewHolderHashMap = new HashMap<>();
    }

    public MixedDataListSchema getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mParentClickListener = listener;
    }

    public void setOnItemChangeListener(OnItemChangedListener listener) {
        mParentChangeListener = listener;
    }

    public void setAdapterName(String name) {
        adapterName = name;
    }

    /**
     * Each call starts a fresh, empty selection set. disableSelection keeps the set, but clicks
     * and binding stop using it.
     */
    public void enableSelection(boolean isMultiSelectEnabled) {
        mSelectionEnabled = true;
        mIsMultiSelectEnabled = isMultiSelectEnabled;
        selectedItems = new SparseBooleanArray();
    }

    public void disableSelection() {
        mSelectionEnabled = false;
    }

    @Override
    public void onItemChanged(View view, int position, Object obj) {
        if (mParentChangeListener != null)
            mParentChangeListener.onItemChanged(view, position, obj);
    }

    @Override
    public void onItemClick(View view, int position, Object obj, ViewHolderBase.UserActions action) {

        if (mSelectionEnabled && mIsMultiSelectEnabled)
            toggleSelection(position);
        else if (mSelectionEnabled && !mIsMultiSelectEnabled) {
            clearSelections();
            markSelected(position);
        }
        if (mParentClickListener != null)
            mParentClickListener.onItemClick(view, position, obj, action);
    }

    @Override
    public int getItemCount() {
        if ((mData == null || mData.dataList == null))
            return 0;
        return mData.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewHolderFactory.getViewType(((ViewHolderBaseSchema) mData.dataList.get(position)).type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passes this adapter so the new holder can report its events back.
        return ViewHolderFactory.create(mContext, parent, viewType, this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IViewHolder baseViewHolder = (IViewHolder) holder;
        Object item = mData.dataList.get(position);

        baseViewHolder.setOnItemClickListener(this);
        baseViewHolder.setOnItemChangedListener(this);
        if (mSelectionEnabled) {
            baseViewHolder.setSelected(selectedItems.get(position, false));
        }
        baseViewHolder.onBind(mContext, position, item);
        // Stores the last holder bound to each position; onViewRecycled removes the entry, so a
        // stored holder still shows its position.
        viewHolderHashMap.put(position, baseViewHolder);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        IViewHolder baseViewHolder = (IViewHolder) holder;
        baseViewHolder.onViewRecycled(holder);
        // Removes the entry by value, because the holder's old position key is not known here.
        viewHolderHashMap.values().remove(baseViewHolder);
    }

    /**
     * Selection is keyed by adapter position; inserts and deletes shift the selected positions
     * after them.
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);

    }

    public void markSelected(int position) {
        markSelected(position, true);
    }

    /**
     * Deselecting removes the key so getSelectedItemCount counts only selected positions.
     */
    public void markSelected(int position, boolean selected) {
        if (!selected)
            selectedItems.delete(position);
        else
            selectedItems.put(position, selected);
        notifyItemChanged(position);
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keys come back in ascending order, so the returned positions are sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public List<Object> getSelectedItemObjects() {
        List<Object> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(getItemDataAtPos(selectedItems.keyAt(i)));
        }
        return items;
    }

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public Object getItemDataAtPos(int pos) {
        return mData.dataList.get(pos);
    }

    public Object getItemValueWithHolderId(String id) {
        for (ViewHolderBaseSchema t : (List<ViewHolderBaseSchema>) (List) mData.dataList) {
            if (t.id != null && t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public List<Object> getItemsFromHolderType(String type) {
        List<Object> list = new ArrayList<>();
        for (ViewHolderBaseSchema t : (List<ViewHolderBaseSchema>) (List) mData.dataList) {
            if (t.type != null && t.type.equals(type))
                list.add(t);
        }
        return list;
    }

    /**
     * Returns null when no bound holder is stored for that position, for example a row that was
     * recycled after scrolling off screen.
     */
    public IViewHolder getViewHolderAtPosition(int position) {
        if (viewHolderHashMap.containsKey(position))
            return viewHolderHashMap.get(position);
        return null;
    }

    /**
     * Example: with 2 and 5 selected, inserting at 3 leaves 2 and 6 selected.
     */
    public void insertAt(Object obj, int position) {
        mData.dataList.add(position, obj);
        shiftSelections(position, 1);
        notifyItemInserted(position);
    }

    /**
     * Appending comes after every existing position, so the selections need no shift.
     */
    public void insertAtEnd(Object obj) {
        mData.dataList.add(obj);
        notifyItemInserted(mData.dataList.size() - 1);
    }

    public void insertAtEnd(List<Object> list) {
        // Sends one insert notification per element, each at the current last index.
        for (Object obj : list) {
            mData.dataList.add(obj);
            notifyItemInserted(mData.dataList.size() - 1);
        }
    }

    /**
     * Example: with 2 and 5 selected, deleting position 2 unselects it and moves 5 to 4.
     */
    public void delete(int position) {
        mData.dataList.remove(position);
        shiftSelections(position, -1);
        notifyItemRemoved(position);
    }

    /**
     * Moves the selected positions from the given one on by delta; with a negative delta the
     * removed position itself is no longer selected.
     */
    private void shiftSelections(int position, int delta) {
        // Does nothing until enableSelection has created the set.
        if (selectedItems == null) return;
        // A new array is built because keys move. Editing in place could collide with keys that
        // have not moved yet.
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < selectedItems.size(); i++) {
            int key = selectedItems.keyAt(i);
            if (key < position)
                shifted.put(key, selectedItems.valueAt(i));
            else if (delta > 0 || key > position)
                shifted.put(key + delta, selectedItems.valueAt(i));
        }
        selectedItems = shifted;
    }

    public void disableItem(int position) {
        ((ViewHolderBaseSchema) mData.dataList.get(position)).isDisabled = true;
        notifyItemChanged(position);
    }

    /**
     * Marks each item disabled and refreshes its row through changed(Object), which finds the row
     * with indexOf.
     */
    public void disableList() {
        for (ViewHolderBaseSchema item : (List<ViewHolderBaseSchema>) (List) mData.dataList) {
            item.isDisabled = true;
            changed(item);
        }
    }

    /**
     * Runs the same checks as MixedDataListSchema.validateList, and also notifies each failing row
     * so it rebinds with its error shown.
     */
    public boolean validateList() {
        boolean isValid = true;
        for (Object item : mData.dataList) {
            ViewHolderBaseSchema base = ((ViewHolderBaseSchema) item);
            boolean valid = base.validate() && base.isValid;
            if (!valid) {
                base.showError = true;
                base.setError();
                isValid = false;
                changed(item);
            }
        }
        return isValid;
    }

    /**
     * The position comes from indexOf, so the row refreshed is the first element equal to obj.
     */
    public void changed(Object obj) {
        notifyItemChanged(mData.dataList.indexOf(obj));
    }

    /**
     * Finds the row with indexOf, removes it, then moves the selections after it down by one.
     */
    public void removed(Object obj) {
        int index = mData.dataList.indexOf(obj);
        mData.dataList.remove(index);
        shiftSelections(index, -1);
        notifyItemRemoved(index);
    }

    public int getItemPosition(Object obj) {
        return mData.dataList.indexOf(obj);
    }

    public void changed(int itemPosition) {
        notifyItemChanged(itemPosition);
    }
}
