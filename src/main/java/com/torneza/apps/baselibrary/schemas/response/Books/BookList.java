/*
 * Serializable wrapper that carries a list of Book entries as one object.
 */
package com.torneza.apps.baselibrary.schemas.response.Books;

import java.io.Serializable;
import java.util.List;

public class BookList implements Serializable {
    public List<Book> books;
}
