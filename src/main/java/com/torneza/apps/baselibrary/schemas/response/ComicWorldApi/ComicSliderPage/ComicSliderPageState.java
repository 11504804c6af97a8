/*
 * Serializable snapshot of a ComicSliderPageResponse's identifying fields plus a position, leaving
 * out the page list and language.
 */
package com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage;

import java.io.Serializable;

public class ComicSliderPageState implements Serializable {

    public String categoryName;
    public String categoryId;
    public String publicationName;
    public String publicationId;
    public String bookName;
    public String bookId;
    public String thumbnailUrl;
    /**
     * The constructor does not set this, so it starts at 0 until a caller assigns it.
     */
    public int position;

    /**
     * Copies the seven name, id and thumbnail fields from the response; a null argument throws
     * NullPointerException on the first read.
     */
    public ComicSliderPageState(ComicSliderPageResponse comicSliderPageResponse) {
        this.bookId = comicSliderPageResponse.bookId;
        this.bookName = comicSliderPageResponse.bookName;
        this.categoryId = comicSliderPageResponse.categoryId;
        this.categoryName = comicSliderPageResponse.categoryName;
        this.publicationId = comicSliderPageResponse.publicationId;
        this.publicationName = comicSliderPageResponse.publicationName;
        this.thumbnailUrl = comicSliderPageResponse.thumbnailUrl;
    }
}
