/*
 * Describes one form field on two levels. The outer bean gives the field's type name and its
 * options. The nested ActivityView gives its label, description, required flag, visibility and
 * sort position.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One field of an activity sign-up form (payload of JsonActivityView): its definition, its
 * type name (radio, checkbox, input, textarea, image, datetime) and its options.
 */
public class ActivityViewBean implements Serializable {
    private ActivityView activityView;
    private String typeName;
    private List<ActivityViewOptionBean> viewOptions;

    public ActivityView getActivityView() {
        return activityView;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Null when the reply has no options key, so callers check before iterating.
     */
    public List<ActivityViewOptionBean> getViewOptions() {
        return viewOptions;
    }

    public static class ActivityView implements Serializable {
        private int id;
        private String viewText;
        private String description;
        /**
         * isRequired and sort are boxed and become null when absent, while isShow is a plain int
         * that becomes 0. Check the boxed ones before unboxing them.
         */
        private Integer isRequired;
        private int isShow;
        private Integer sort;

        public int getId() {
            return id;
        }

        public String getViewText() {
            return viewText;
        }

        public String getDescription() {
            return description;
        }

        public Integer getIsRequired() {
            return isRequired;
        }

        public int getIsShow() {
            return isShow;
        }

        public Integer getSort() {
            return sort;
        }
    }
}
