/*
 * Body of the homepage_v2 and homepage_v3 endpoints: a list of Item rows.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2;

import java.io.Serializable;
import java.util.List;

public class HomePageV2Response implements Serializable {
    public List<Item> items;
}
