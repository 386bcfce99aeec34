/*
 * Serializable description of a channel or topic menu entry: a section id, a menu id and a menu
 * section id, plus a cover image, a name and a menu type. The fields are public and also exposed
 * through getters and setters, so both paths reach the same state.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

public class SectionBean implements Serializable {

    /**
     * sectionId is a long while the other ids are int. Changing any field's type changes the
     * serialized form, so data saved earlier would no longer deserialize.
     */
    public long sectionId; // 频道Id
    public int menuidId; // 菜单id
    public String sectionCover; // 专题封面
    public String sectionName; // 频道或专题名称
    public int menuSectionId; // 频道或专题标识
    public int menuType; // 菜单类型

    public String getSectionCover() {
        return sectionCover;
    }

    public void setSectionCover(String sectionCover) {
        this.sectionCover = sectionCover;
    }

    public int getMenuidId() {
        return menuidId;
    }

    public void setMenuidId(int menuidId) {
        this.menuidId = menuidId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getMenuSectionId() {
        return menuSectionId;
    }

    public void setMenuSectionId(int menuSectionId) {
        this.menuSectionId = menuSectionId;
    }

}
