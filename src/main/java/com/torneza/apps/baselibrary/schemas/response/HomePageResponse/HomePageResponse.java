/*
 * Top-level response with a status string, a HomePageBody, and its own list of HomePageElements
 * alongside the body's list.
 */
package com.torneza.apps.baselibrary.schemas.response.HomePageResponse;

import java.io.Serializable;
import java.util.List;

public class HomePageResponse implements Serializable {
    public HomePageBody         body;
    public String               status;
    public List<HomePageElements> elements;
}
