package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The city square page (payload of JsonCity): its top menus and its groups of menu items.
 */
public class CityBean implements Serializable {
    private List<TopMenus> topMenus;
    private List<MenuItems> menuItems;

    public List<TopMenus> getTopMenus() {
        return topMenus;
    }

    public List<MenuItems> getMenuItems() {
        return menuItems;
    }

    /**
     * A top menu entry: the same fields as the home page's menus.
     */
    public static class TopMenus extends HomeBean.SecMenus {
    }

    public static class MenuItems implements Serializable {
        private String groupName;
        private List<MenuItem> menuItems;

        public String getGroupName() {
            return groupName;
        }

        public List<MenuItem> getMenuItems() {
            return menuItems;
        }

        public static class MenuItem implements Serializable {
            private String itemName;
            private String itemImg;
            private String itemOuturl;

            public String getItemName() {
                return itemName;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getItemOuturl() {
                return itemOuturl;
            }
        }
    }
}
