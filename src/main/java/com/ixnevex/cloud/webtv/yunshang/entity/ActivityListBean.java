package com.ixnevex.cloud.webtv.yunshang.entity;

/**
 * One activity of the activity lists: the home page's activity entry (HomeBean.TopNews.ActivityJson,
 * same keys) with its poster url and end time. Type "1" is a vote, "2" an offline activity.
 */
public class ActivityListBean extends HomeBean.TopNews.ActivityJson {
    private String PosterUrl;
    private String EndTime;

    /**
     * ActivityJson is an inner class of an inner class, so it needs an enclosing TopNews.
     */
    public ActivityListBean() {
        new HomeBean().new TopNews().super();
    }

    public String getPosterUrl() {
        return PosterUrl;
    }

    public String getEndTime() {
        return EndTime;
    }
}
