/*
 * Serializable pair of a chapter's slug and title, without its content.
 */
package com.torneza.apps.baselibrary.schemas.response.Books;

import java.io.Serializable;

public class Chapter implements Serializable {
    public String slug;
    public String title;
}
