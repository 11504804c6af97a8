/*
 * One publication entry on a category page: name, id and thumbnail URL string.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage;

import java.io.Serializable;

public class Publication implements Serializable {
    public String publicationName;
    public String publicationId;
    public String thumbnailUrl;
}
