package com.torneza.apps.baselibrary.schemas.response.LinearResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding a plain list of elements.
 */
public class ListResponse implements Serializable {
    /**
     * Null rather than empty when the JSON has no elements field.
     */
    public List<ListElement> elements;
}
