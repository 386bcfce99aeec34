package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

/**
 * A vote player's article made of a video (as ArticleDetailBeanTwo) and pictures.
 */
public class ArticleDetailBeanThree extends ArticleDetailBeanTwo {
    private List<ImagePath> imagepath;

    public List<ImagePath> getImagepath() {
        return imagepath;
    }

    public static class ImagePath extends ArticleDetailBeanOne.ImagePath {
    }
}
