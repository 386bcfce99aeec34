/*
 * Serializable topic detail holding a section string and the list of NewsBean under it. Both
 * fields are public and also reachable through getters and setters.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class SpecialDetailBean implements Serializable {

    public String section;

    public List<NewsBean> topicNews;


    public List<NewsBean> getTopicNews() {
        return topicNews;
    }

    public void setTopicNews(List<NewsBean> topicNews) {
        this.topicNews = topicNews;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }


}
