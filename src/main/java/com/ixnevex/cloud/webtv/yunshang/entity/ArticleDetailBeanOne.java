/*
 * Holds a list of picture paths, each wrapped in the nested ImagePath; ArticleDetailBeanThree
 * reuses that wrapper by subclassing it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A vote player's article made of pictures only.
 */
public class ArticleDetailBeanOne implements Serializable {
    private List<ImagePath> imagepath;

    public List<ImagePath> getImagepath() {
        return imagepath;
    }

    public static class ImagePath implements Serializable {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }
}
