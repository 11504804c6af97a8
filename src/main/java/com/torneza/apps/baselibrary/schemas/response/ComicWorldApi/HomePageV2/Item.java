/*
 * One home-page row: id, type and name, a more flag, and the SubItem entries it shows.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {
    public String id;
    public String type;
    public String name;
    public boolean more;
    public List<SubItem> subItems;
}
