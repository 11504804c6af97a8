/*
 * One comic entry on a publication page: book name, book id and thumbnail URL.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage;

import java.io.Serializable;

public class Comic implements Serializable {
    public String comicBookName;
    public String comicBookId;
    public String thumbnailUrl;
}
