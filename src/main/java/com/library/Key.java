/*
 * Three string constants naming the id, image and title keys.
 */
package com.library;

public interface Key {
    String ID = "id";
    String IMG = "img";
    String TITLE = "title";
}
