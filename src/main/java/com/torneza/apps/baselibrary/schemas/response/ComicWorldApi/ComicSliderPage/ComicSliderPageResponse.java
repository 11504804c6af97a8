/*
 * Body of the comic endpoint: the comic's book, publication and category names and ids, a
 * thumbnail URL, the language, and its list of page strings.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage;

import java.io.Serializable;
import java.util.List;

public class ComicSliderPageResponse implements Serializable {
    public String categoryName;
    public String categoryId;
    public String publicationName;
    public String publicationId;
    public String bookName;
    public String bookId;
    public String thumbnailUrl;
    public List<String> pages;
    public String language;
}
