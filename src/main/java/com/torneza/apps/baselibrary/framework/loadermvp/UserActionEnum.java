package com.torneza.apps.baselibrary.framework.loadermvp;

/**
 * A user action a view can report to its presenter.
 */
public interface UserActionEnum {
    int getId();
}
