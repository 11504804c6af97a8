package com.torneza.apps.baselibrary.framework.loadermvp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the screens' models: keeps the context and listeners, and loads LOAD first.
 */
public abstract class ModelBase implements Model<Object> {
    protected Context mContext;
    protected List<ModelEventsListener> mListeners = new ArrayList<>();

    public ModelBase(Context context) {
        mContext = context;
    }

    @Override
    public QueryEnum[] getQueries() {
        // Subclasses that load more queries override this. LOAD's id 1 is also its loader id.
        return new QueryEnum[]{ModelQueryEnumBase.LOAD};
    }
}
