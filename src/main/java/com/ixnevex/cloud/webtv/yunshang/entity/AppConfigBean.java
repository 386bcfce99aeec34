/*
 * Mirrors the configuration reply field by field. Top-level strings and ints hold addresses,
 * styles and thresholds. Three nested shapes hold the tab bar, the home menus and the start-up
 * advertisement. Everything is read through getters; the one setter, tabMenus.setCheck, lets the
 * app mark a tab after loading. Missing ints read as 0, and missing strings, lists and the
 * advertisement object as null, so callers must check the references before use.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The app's configuration (payload of JsonAppConFig): the server addresses, the styles and
 * numbers that MainPresenter copies into MyConfig, the tab bar, the home menus and the start-up
 * advertisement.
 */
public class AppConfigBean implements Serializable {
    private String appName;
    private String tagName;
    private int appColor;
    private String appLogo;
    private String appTitleLogo;
    private String homeStyle;
    private String newsStyle;
    private String advStyle;
    private String advUrl;
    /**
     * These addresses arrive as plain strings with no checks on their form.
     */
    private String cmsUrl;
    private String userUrl;
    private String circelUrl;
    private String actShareUrl;
    private String ruralSection;
    private String sections;
    private String sectionId;
    private String sectionName;
    /**
     * bannerNum and sectionBannerNum become 0 when the reply omits them.
     */
    private int sectionBannerNum;
    private int bannerNum;
    /**
     * Like the two counts below, a plain int, so a reply without the key gives 0, not absent.
     */
    private int minComment;
    private int minLike;
    private int minPlay;
    /**
     * The field and its element type are both called tabMenus. Java keeps field and type names
     * apart, so List<tabMenus> resolves to the nested class.
     */
    private List<tabMenus> tabMenus;
    private List<ThreeMenus> threeMenus;
    /**
     * The field again shares its name with its nested type; getStartAdvNew returns null when the
     * reply has no advertisement object.
     */
    private startAdvNew startAdvNew;

    public String getAppName() {
        return appName;
    }

    public String getTagName() {
        return tagName;
    }

    public int getAppColor() {
        return appColor;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppTitleLogo() {
        return appTitleLogo;
    }

    public String getHomeStyle() {
        return homeStyle;
    }

    public String getNewsStyle() {
        return newsStyle;
    }

    public String getAdvStyle() {
        return advStyle;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getCircelUrl() {
        return circelUrl;
    }

    public String getActShareUrl() {
        return actShareUrl;
    }

    public String getRuralSection() {
        return ruralSection;
    }

    public String getSections() {
        return sections;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getSectionBannerNum() {
        return sectionBannerNum;
    }

    public int getBannerNum() {
        return bannerNum;
    }

    public int getMinComment() {
        return minComment;
    }

    public int getMinLike() {
        return minLike;
    }

    public int getMinPlay() {
        return minPlay;
    }

    /**
     * Returns the stored list itself, so calling setCheck on its tabs changes this bean's state.
     */
    public List<tabMenus> getTabMenus() {
        return tabMenus;
    }

    public List<ThreeMenus> getThreeMenus() {
        return threeMenus;
    }

    public startAdvNew getStartAdvNew() {
        return startAdvNew;
    }

    /**
     * One tab of the bottom bar; typeId picks the page, check marks the selected tab.
     */
    public static class tabMenus implements Serializable {
        private int typeId;
        private String menuName;
        private String menuIcon;
        private String menuIconPre;
        private String url;
        private boolean check;

        public int getTypeId() {
            return typeId;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getMenuIconPre() {
            return menuIconPre;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The check state can be set by the app after loading, so a reply without a check key
         * leaves every tab false until one is marked.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * A home menu entry: the same fields as the home page's menus.
     */
    public static class ThreeMenus extends HomeBean.ThreeMenus {
    }

    /**
     * The start-up advertisement: shown for duration seconds, skippable when jumpover is "1".
     */
    public static class startAdvNew implements Serializable {
        private int id;
        private String name;
        private int duration;
        private String jumpover;
        /**
         * The advertisements to show during start-up; null when the reply omits them.
         */
        private List<AdvertiseBean> advertise;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }

        public String getJumpover() {
            return jumpover;
        }

        public List<AdvertiseBean> getAdvertise() {
            return advertise;
        }
    }
}
