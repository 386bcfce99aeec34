/*
 * Holds one popup entry: a title, an image, or both, plus an id. Whichever of title or image a
 * constructor does not take is left null.
 */
package com.library;

import android.graphics.drawable.Drawable;

public class PoputItem {
    private String title;
    private Drawable image;
    private int id;

    public PoputItem(String title, Drawable image) {
        this.title = title;
        this.image = image;
        // Every constructor sets the id to -1 and there is no setter, so getId always returns -1.
        this.id = -1;
    }

    public PoputItem(Drawable image) {
        this.title = null;
        this.image = image;
        this.id = -1;
    }

    public PoputItem(String title) {
        this.title = title;
        this.image = null;
        this.id = -1;

    }

    public String getTitle() {
        return title;
    }

    public Drawable getImage() {
        return image;
    }

    public int getId() {
        return id;
    }

}
