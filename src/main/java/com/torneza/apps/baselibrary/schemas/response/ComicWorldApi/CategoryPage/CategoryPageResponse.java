/*
 * Body of the category endpoint: a category's name, id and language, with the CategoryPage
 * Publication entries it lists.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage;

import java.io.Serializable;
import java.util.List;

public class CategoryPageResponse implements Serializable {
    public String categoryName;
    public String categoryId;
    public List<Publication> publications;
    public String language;
}
