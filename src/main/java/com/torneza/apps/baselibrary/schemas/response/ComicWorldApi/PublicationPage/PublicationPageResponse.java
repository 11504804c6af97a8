/*
 * Body of the publication endpoint: a publication's name, id, thumbnail and language, with the
 * Comic entries it lists.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage;

import java.io.Serializable;
import java.util.List;

public class PublicationPageResponse implements Serializable {
    public String publicationName;
    public String publicationId;
    public String thumbnailUrl;
    public List<Comic> comicList;
    public String language;
}
