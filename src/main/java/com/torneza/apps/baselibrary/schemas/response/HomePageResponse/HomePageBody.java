/*
 * Serializable home-page body holding an id, an app_id, a jsonUri string and the list of
 * HomePageElements sections.
 */
package com.torneza.apps.baselibrary.schemas.response.HomePageResponse;

import java.io.Serializable;
import java.util.List;

public class HomePageBody implements Serializable {
    public String jsonUri;
    public List<HomePageElements> elements;
    public String id;
    public String app_id;
}
