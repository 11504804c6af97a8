package com.torneza.apps.baselibrary.schemas.response.LinearResponse;

import java.io.Serializable;

/**
 * One row of a list; targetJsonUri points to the JSON of the page it opens.
 */
public class ListElement implements Serializable {
    /**
     * Gson fills these fields by name, and any field absent from the JSON stays null.
     */
    public String title;
    public String subtitle;
    public String iconUri;
    public String type;
    public String targetJsonUri;
    public String webUri;
}
