/*
 * Publication entry inside a home-page Category: name, id and thumbnail URL string.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePage;

import java.io.Serializable;

public class Publication implements Serializable {
    public String publicationName;
    public String publicationId;
    public String thumbnailUrl;
}
