/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector 2.1-2.2): the kinds of media
 * the picker opens.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
