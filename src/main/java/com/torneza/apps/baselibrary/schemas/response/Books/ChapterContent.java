/*
 * Serializable chapter record that adds the chapter's HTML content to slug and title.
 */
package com.torneza.apps.baselibrary.schemas.response.Books;

import java.io.Serializable;

public class ChapterContent implements Serializable {
    public String slug;
    public String title;
    public String htmlContent;
}
