/*
 * Holds a list of mixed row items plus header fields (id, title, type, click URI, backing data),
 * and offers lookups and batch error handling over those items. Every lookup and error method
 * treats each dataList element as a ViewHolderBaseSchema, so the list must hold only such items.
 * Lookups match on an item's id or type string. validateList, setError and clearError walk every
 * item, set its showError flag, then call the item's own error hook.
 */
package com.torneza.apps.hindicomics.framework;

import com.torneza.apps.hindicomics.viewholders.ViewHolderBaseSchema;

import java.util.ArrayList;
import java.util.List;

public class MixedDataListSchema {
    /**
     * Declared with Object elements, but every method here casts the list to ViewHolderBaseSchema
     * items.
     */
    public List<Object> dataList;
    public String id;
    public Object backingData;
    public String clickUri;
    public String title;
    public String type;

    public MixedDataListSchema() {

    }


    /**
     * Returns the first item whose id equals the given id. Items with a null id are skipped, and a
     * null list gives null.
     */
    public Object getItemValueWithHolderId(String id) {
        if (dataList == null)
            return null;
        // The double cast through the raw List lets the loop read the Object list as schema items
        // without copying it; an element of another type fails when it is read.
        for (ViewHolderBaseSchema t : (List<ViewHolderBaseSchema>) (List) dataList) {
            if (t.id != null && t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public int getCountOfType(String type) {
        if (dataList == null)
            return 0;
        int count = 0;
        for (ViewHolderBaseSchema t : (List<ViewHolderBaseSchema>) (List) dataList) {
            if (t.type.equals(type))
                count++;
        }
        return count;
    }

    /**
     * Always returns a fresh list, which is empty when dataList is null or nothing matches, so
     * callers may change it.
     */
    public List<ViewHolderBaseSchema> getItemsOfType(String type) {
        List<ViewHolderBaseSchema> list = new ArrayList<>();
        if (dataList == null)
            return list;
        for (ViewHolderBaseSchema t : (List<ViewHolderBaseSchema>) (List) dataList) {
            if (t.type.equals(type))
                list.add(t);
        }
        return list;
    }

    public ViewHolderBaseSchema getItemOfType(String type) {
        if (dataList == null)
            return null;
        for (ViewHolderBaseSchema t : (List<ViewHolderBaseSchema>) (List) dataList) {
            if (t.type.equals(type))
                return t;
        }
        return null;
    }

    /**
     * Checks every item rather than stopping at the first failure, so each invalid item gets
     * showError set and its error shown. An item fails if validate() returns false or its isValid
     * flag is false.
     */
    public boolean validateList() {
        boolean isValid = true;
        for (ViewHolderBaseSchema item : (List<ViewHolderBaseSchema>) (List) dataList) {
            boolean valid = item.validate() && item.isValid;
            if (!valid) {
                item.showError = true;
                item.setError();
                isValid = false;
            }
        }
        return isValid;
    }

    public void setError() {
        for (ViewHolderBaseSchema item : (List<ViewHolderBaseSchema>) (List) dataList) {
            // Only items not marked valid show their error.
            item.showError = !item.isValid;
            item.setError();
        }
    }

    /**
     * Resets showError on every item, then lets each item clear its own error state.
     */
    public void clearError() {
        for (ViewHolderBaseSchema item : (List<ViewHolderBaseSchema>) (List) dataList) {
            item.showError = false;
            item.clearError();
        }
    }
}
