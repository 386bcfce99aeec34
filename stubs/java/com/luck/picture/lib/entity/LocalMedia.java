/*
 * Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector 2.1-2.2): one chosen item. The
 * stand-in crops nothing, so no item is cut.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String cutPath;
    private boolean cut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * No setter assigns these fields, so getCutPath() always returns null and isCut() false.
     */
    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return cut;
    }
}
