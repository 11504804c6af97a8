/*
 * Serializable book header with slug, name and author, together with its list of Chapter
 * summaries.
 */
package com.torneza.apps.baselibrary.schemas.response.Books;

import java.io.Serializable;
import java.util.List;

public class ChapterList implements Serializable {
    public String slug;
    public String name;
    public String authorName;

    public List<Chapter> chapters;
}
