/*
 * Holds the details of one offline activity as public fields with plain getters and setters, plus
 * two nested lists: winners and sign-up form properties. ActivityID is the only int; every count,
 * status and limit is kept as a String, and no method here parses or compares them. Winner and
 * SignUpProps are non-static inner classes, so each instance is bound to an enclosing bean and is
 * serialized with it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class OffLineCampaignDetailBean implements Serializable {

    /**
     * Only primitive field, left at 0 until set; public fields and setters write the same storage,
     * so either path has the same effect.
     */
    public int ActivityID;
    public String HeaderImgUrl;
    public String Title;
    public String Time;
    public String Address;
    public String DetailsSum;
    public String ActivityDetailsHtml;
    public String Status;
    public String SignUpStatus;
    /**
     * The sign-up limit and the current count are both Strings. Compared as text, "10" sorts
     * before "9", so both must be parsed before any numeric check.
     */
    public String MaxSignUpNum;
    public String SignUpNum;
    public String SignUpPageUrl;
    public List<Winner> Winners;
    /**
     * Despite the Json suffix, this is already a typed list of SignUpProps objects, not a raw
     * String.
     */
    public List<SignUpProps> SignUpPropsJson;

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    public void setHeaderImgUrl(String HeaderImgUrl) {
        this.HeaderImgUrl = HeaderImgUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getDetailsSum() {
        return DetailsSum;
    }

    public void setDetailsSum(String DetailsSum) {
        this.DetailsSum = DetailsSum;
    }

    public String getActivityDetailsHtml() {
        return ActivityDetailsHtml;
    }

    public void setActivityDetailsHtml(String ActivityDetailsHtml) {
        this.ActivityDetailsHtml = ActivityDetailsHtml;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getSignUpStatus() {
        return SignUpStatus;
    }

    public void setSignUpStatus(String SignUpStatus) {
        this.SignUpStatus = SignUpStatus;
    }

    public String getMaxSignUpNum() {
        return MaxSignUpNum;
    }

    public void setMaxSignUpNum(String MaxSignUpNum) {
        this.MaxSignUpNum = MaxSignUpNum;
    }

    public String getSignUpPageUrl() {
        return SignUpPageUrl;
    }

    public void setSignUpPageUrl(String SignUpPageUrl) {
        this.SignUpPageUrl = SignUpPageUrl;
    }

    public List<Winner> getWinners() {
        return Winners;
    }

    public void setWinners(List<Winner> Winners) {
        this.Winners = Winners;
    }

    public List<SignUpProps> getSignUpPropsJson() {
        return SignUpPropsJson;
    }

    public void setSignUpPropsJson(List<SignUpProps> SignUpPropsJson) {
        this.SignUpPropsJson = SignUpPropsJson;
    }

    public String getSignUpNum() {
        return SignUpNum;
    }

    public void setSignUpNum(String SignUpNum) {
        this.SignUpNum = SignUpNum;
    }

    /**
     * Prints every field of the outer bean. Winners elements print with the default
     * Object.toString because Winner defines none, while SignUpProps elements use their own
     * toString.
     */
    @Override
    public String toString() {
        return "OffLineCampaignDetailBean{" +
                "ActivityID=" + ActivityID +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                ", Title='" + Title + '\'' +
                ", Time='" + Time + '\'' +
                ", Address='" + Address + '\'' +
                ", DetailsSum='" + DetailsSum + '\'' +
                ", ActivityDetailsHtml='" + ActivityDetailsHtml + '\'' +
                ", Status='" + Status + '\'' +
                ", SignUpStatus='" + SignUpStatus + '\'' +
                ", MaxSignUpNum='" + MaxSignUpNum + '\'' +
                ", SignUpNum='" + SignUpNum + '\'' +
                ", SignUpPageUrl='" + SignUpPageUrl + '\'' +
                ", Winners=" + Winners +
                ", SignUpPropsJson=" + SignUpPropsJson +
                '}';
    }

    public class Winner implements Serializable {

    }

    /**
     * Describes one sign-up form property. Every attribute, including Length and MaxSelected, is
     * an unparsed String, and PropOptionNames is held as a single String rather than a list.
     */
    public class SignUpProps implements Serializable {

        public String Name;
        public String Type;
        public String Length;
        public String Description;
        public String PropOptionNames;
        public String MaxSelected;


        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getLength() {
            return Length;
        }

        public void setLength(String Length) {
            this.Length = Length;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getPropOptionNames() {
            return PropOptionNames;
        }

        public void setPropOptionNames(String PropOptionNames) {
            this.PropOptionNames = PropOptionNames;
        }

        public String getMaxSelected() {
            return MaxSelected;
        }

        public void setMaxSelected(String MaxSelected) {
            this.MaxSelected = MaxSelected;
        }

        /**
         * Used when the outer toString prints SignUpPropsJson, and lists all six fields in
         * declaration order.
         */
        @Override
        public String toString() {
            return "SignUpProps{" +
                    "Name='" + Name + '\'' +
                    ", Type='" + Type + '\'' +
                    ", Length='" + Length + '\'' +
                    ", Description='" + Description + '\'' +
                    ", PropOptionNames='" + PropOptionNames + '\'' +
                    ", MaxSelected='" + MaxSelected + '\'' +
                    '}';
        }
    }


}
