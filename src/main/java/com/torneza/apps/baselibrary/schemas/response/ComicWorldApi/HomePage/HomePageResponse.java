/*
 * Body of the homepage endpoint: the list of Category sections it returns.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePage;

import java.io.Serializable;
import java.util.List;

public class HomePageResponse implements Serializable {
    public List<Category> categories;
}
