/*
 * Serializable home-screen payload holding four lists: second- and third-level menus, top news and
 * carousel ads, each with its own element type declared here. Any list is null until set, and
 * getters return the stored list itself rather than a copy, so changes made through a returned
 * list show in the bean. SecMenus and ThreeMenus are static nested classes with identical fields.
 * TopNews, its ActivityJson and Advs are inner classes, so each instance is tied to an enclosing
 * instance.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    public List<ThreeMenus> threeMenus;//首页三级菜单
    public List<SecMenus> secMenus;//首页二级菜单
    public List<TopNews> topNews;//头条新闻
    public List<Advs> advs;//轮播图

    public List<ThreeMenus> getThreeMenus() {
        return threeMenus;
    }

    public void setThreeMenus(List<ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    public List<SecMenus> getSecMenus() {
        return secMenus;
    }

    public void setSecMenus(List<SecMenus> secMenus) {
        this.secMenus = secMenus;
    }

    public List<TopNews> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<TopNews> topNews) {
        this.topNews = topNews;
    }

    public List<Advs> getAdvs() {
        return advs;
    }

    public void setAdvs(List<Advs> advs) {
        this.advs = advs;
    }

    /**
     * Static, so it can be created without a HomeBean and serializes on its own. Its fields match
     * ThreeMenus exactly, but the two are separate types and neither can be assigned to the other.
     */
    public static class SecMenus implements Serializable {

        public int styleId;
        public int secondId;
        public int siteId;
        public String menuImg;
        public int typeId;
        public String url;
        public String menuName;

        public int getStyleId() {
            return styleId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        /**
         * Its output starts with "SecMenus", distinct from the label ThreeMenus uses below.
         */
        @Override
        public String toString() {
            return "SecMenus{" +
                    "styleId=" + styleId +
                    ", secondId=" + secondId +
                    ", siteId=" + siteId +
                    ", menuImg='" + menuImg + '\'' +
                    ", typeId=" + typeId +
                    ", url='" + url + '\'' +
                    ", menuName='" + menuName + '\'' +
                    '}';
        }
    }
    /**
     * Has the same seven fields and accessors as SecMenus. No shared superclass links them, so a
     * field added to one is not present in the other.
     */
    public static class ThreeMenus implements Serializable {

        public int styleId;
        public int secondId;
        public int siteId;
        public String menuImg;
        public int typeId;
        public String url;
        public String menuName;

        public int getStyleId() {
            return styleId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        /**
         * Prints the label "ThreeMenus".
         */
        @Override
        public String toString() {
            return "ThreeMenus{" +
                    "styleId=" + styleId +
                    ", secondId=" + secondId +
                    ", siteId=" + siteId +
                    ", menuImg='" + menuImg + '\'' +
                    ", typeId=" + typeId +
                    ", url='" + url + '\'' +
                    ", menuName='" + menuName + '\'' +
                    '}';
        }
    }

    /**
     * Non-static inner class, so creating one outside HomeBean needs an existing HomeBean, as in
     * home.new TopNews(). Each instance keeps a reference to that HomeBean, and Java serialization
     * writes it out together with the TopNews.
     */
    public class TopNews implements Serializable {

        /**
         * Explicit 0 initializers equal the int default, so they change nothing at runtime.
         */
        public int commonStyle = 0;
        public int videoStyle = 0;
        public String livetype;
        public ActivityJson activityJson;
        /**
         * The fields from here on use capitalized names while their accessors use camel case, e.g.
         * getType and setType read and write Type, and getCatalogID reads CatalogID.
         */
        public String Type;
        public String CatalogID;
        public String ArticleURL;
        public String ArticleID;
        public String ArticleTitle;
        public String ArticleImg;
        public String RoomId;//针对直播条目需要加上直播Id值

        public int getCommonStyle() {
            return commonStyle;
        }

        public void setCommonStyle(int commonStyle) {
            this.commonStyle = commonStyle;
        }

        public int getVideoStyle() {
            return videoStyle;
        }

        public void setVideoStyle(int videoStyle) {
            this.videoStyle = videoStyle;
        }

        public String getLivetype() {
            return livetype;
        }

        public void setLivetype(String livetype) {
            this.livetype = livetype;
        }

        public ActivityJson getActivityJson() {
            return activityJson;
        }

        public void setActivityJson(ActivityJson activityJson) {
            this.activityJson = activityJson;
        }

        public String getType() {
            return Type;
        }

        /**
         * Field Type and parameter type differ in case, and Java names are case-sensitive. The
         * bare assignment therefore writes the field without needing this.
         */
        public void setType(String type) {
            Type = type;
        }

        public String getCatalogID() {
            return CatalogID;
        }

        public void setCatalogID(String catalogID) {
            CatalogID = catalogID;
        }

        public String getArticleURL() {
            return ArticleURL;
        }

        public void setArticleURL(String articleURL) {
            ArticleURL = articleURL;
        }

        public String getArticleID() {
            return ArticleID;
        }

        public void setArticleID(String articleID) {
            ArticleID = articleID;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            ArticleTitle = articleTitle;
        }

        public String getArticleImg() {
            return ArticleImg;
        }

        public void setArticleImg(String articleImg) {
            ArticleImg = articleImg;
        }

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String roomId) {
            RoomId = roomId;
        }

        /**
         * Inner class of TopNews, which is itself inner to HomeBean, so an instance needs a
         * TopNews and, through it, a HomeBean, e.g. topNews.new ActivityJson().
         */
        public class ActivityJson implements Serializable {

            public String ID;
            public String Poster;
            public String Name;
            /**
             * JoinNumber and SignUpEndTime are strings, so counting or date comparison needs
             * parsing first.
             */
            public String JoinNumber;
            public String SignUpEndTime;
            public String status;
            public String OpenSignUp;
            /**
             * Inside ActivityJson the simple name Type means this field, which hides TopNews.Type.
             * The outer value is reached as TopNews.this.Type.
             */
            public String Type;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPoster() {
                return Poster;
            }

            public void setPoster(String poster) {
                Poster = poster;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getJoinNumber() {
                return JoinNumber;
            }

            /**
             * The parameter is named dtJoinNumber, but the value is stored in JoinNumber.
             */
            public void setJoinNumber(String dtJoinNumber) {
                this.JoinNumber = dtJoinNumber;
            }

            public String getSignUpEndTime() {
                return SignUpEndTime;
            }

            public void setSignUpEndTime(String signUpEndTime) {
                SignUpEndTime = signUpEndTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getOpenSignUp() {
                return OpenSignUp;
            }

            public void setOpenSignUp(String openSignUp) {
                OpenSignUp = openSignUp;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }
        }
    }

    /**
     * Inner class like TopNews: it needs a HomeBean to be created, e.g. home.new Advs(), and it
     * keeps a reference to that HomeBean.
     */
    public class Advs implements Serializable {

        public String UploadFilePath1;
        public String UploadFilePath2;
        /**
         * Unlike TopNews.Type this is an int, so an unset value reads 0 rather than null.
         */
        public int type;
        public String outurl;
        public String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUploadFilePath1() {
            return UploadFilePath1;
        }

        public void setUploadFilePath1(String uploadFilePath1) {
            UploadFilePath1 = uploadFilePath1;
        }

        public String getUploadFilePath2() {
            return UploadFilePath2;
        }

        public void setUploadFilePath2(String uploadFilePath2) {
            UploadFilePath2 = uploadFilePath2;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOuturl() {
            return outurl;
        }

        public void setOuturl(String outurl) {
            this.outurl = outurl;
        }

        @Override
        public String toString() {
            // Prints all five fields in declaration order, quoting the four strings so that a null
            // shows as 'null'.
            return "Advs{" +
                    "UploadFilePath1='" + UploadFilePath1 + '\'' +
                    ", UploadFilePath2='" + UploadFilePath2 + '\'' +
                    ", type=" + type +
                    ", outurl='" + outurl + '\'' +
                    ", ID='" + ID + '\'' +
                    '}';
        }
    }
}
