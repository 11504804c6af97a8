/*
 * One category on the first home-page format: id, name, language and the HomePage Publication
 * entries under it.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePage;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    public String categoryId;
    public String categoryName;
    public List<Publication> publications;
    public String language;
}
