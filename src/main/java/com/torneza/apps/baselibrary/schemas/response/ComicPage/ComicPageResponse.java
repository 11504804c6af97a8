/*
 * Serializable comic record with its id, name and series, plus a list of image strings.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicPage;

import java.io.Serializable;
import java.util.List;

public class ComicPageResponse implements Serializable {
    public List<String> imageList;
    public String series;
    public String name;
    public String id;
}
