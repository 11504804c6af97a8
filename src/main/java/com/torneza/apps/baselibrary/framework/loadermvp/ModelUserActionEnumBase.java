package com.torneza.apps.baselibrary.framework.loadermvp;

/**
 * The user action every view can fire; FragmentBase.reload() sends it.
 */
public enum ModelUserActionEnumBase implements UserActionEnum {
    /**
     * The presenter matches actions by identity, not by id.
     */
    RELOAD(1);

    private final int mId;

    ModelUserActionEnumBase(int id) {
        mId = id;
    }

    @Override
    public int getId() {
        return mId;
    }
}
