package com.torneza.apps.baselibrary.schemas.response.Story;

import java.io.Serializable;

/**
 * A single story; culture is shown as its subtitle.
 */
public class StoryResponse implements Serializable {
    /**
     * Gson fills fields by name, and missing ones stay null.
     */
    public String title;
    public String culture;
    public String content;
}
