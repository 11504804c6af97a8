/*
 * Plain serializable holder for a book's name, slug and author name.
 */
package com.torneza.apps.baselibrary.schemas.response.Books;

import java.io.Serializable;

public class Book implements Serializable {
    public String name;
    public String slug;
    public String authorName;
}
