/*
 * One tile inside an Item: its id, type, name and thumbnail URL string.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2;

import java.io.Serializable;

public class SubItem implements Serializable {
    public String thumbnailUrl;
    public String id;
    public String type;
    public String name;
}
