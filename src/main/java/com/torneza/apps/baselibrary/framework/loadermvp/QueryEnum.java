package com.torneza.apps.baselibrary.framework.loadermvp;

/**
 * A query a model can load; the id is also the id of the loader that runs it.
 */
public interface QueryEnum {
    int getId();
}
