/*
 * One home-page section with a type, a title, a subtitle and a more value held as a string rather
 * than a flag, holding a list of ListElement entries.
 */
package com.torneza.apps.baselibrary.schemas.response.HomePageResponse;

import com.torneza.apps.baselibrary.schemas.response.LinearResponse.ListElement;

import java.io.Serializable;
import java.util.List;

public class HomePageElements implements Serializable {
    public String type;
    public String more;
    public String title;
    public String subtitle;
    public List<ListElement> list;
}
