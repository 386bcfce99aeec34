/*
 * Bundles a user name, an activity id and a list of OffLineCampaignDetailBean.SignUpProps into one
 * Serializable sign-up record, which the constructor fills in all at once. toString prints every
 * field and renders the list through the list's own toString.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class SignUpDetailBean implements Serializable {

    public String userName;
    public String ActivityId;
    public List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList;

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here.
     */
    public SignUpDetailBean(String userName, String activityId,
                            List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList) {
        this.userName = userName;
        ActivityId = activityId;
        this.signUpPropsList = signUpPropsList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public List<OffLineCampaignDetailBean.SignUpProps> getSignUpPropsList() {
        return signUpPropsList;
    }

    public void setSignUpPropsList(List<OffLineCampaignDetailBean.SignUpProps> signUpPropsList) {
        this.signUpPropsList = signUpPropsList;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes. A null field prints as null inside them, for
        // example userName='null'.
        return "SignUpDetailBean{" +
                "userName='" + userName + '\'' +
                ", ActivityId='" + ActivityId + '\'' +
                ", signUpPropsList=" + signUpPropsList +
                '}';
    }
}
