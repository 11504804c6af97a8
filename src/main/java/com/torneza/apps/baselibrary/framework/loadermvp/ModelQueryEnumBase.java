package com.torneza.apps.baselibrary.framework.loadermvp;

/**
 * The query every model loads first.
 */
public enum ModelQueryEnumBase implements QueryEnum {
    /**
     * Id 1 is also the loader id, so other queries of the same model need different ids.
     */
    LOAD(1);

    private final int mId;

    ModelQueryEnumBase(int id) {
        mId = id;
    }

    @Override
    public int getId() {
        return mId;
    }
}
