/*
 * Describes one side-menu entry with id, title, icon and visibility flag. Equality and hashing
 * both use only the raw ID field, so entries behave consistently as keys in hash-based sets and
 * maps.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.Objects;

public class SideMenuModel extends AppBaseModel {
    private String ID;
    private String Title;
    private String ICon;
    private boolean Visiable;

    public String getID() {
        return getValidString(ID);
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return getValidString(Title);
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getICon() {
        return getValidString(ICon);
    }

    public void setICon(String ICon) {
        this.ICon = ICon;
    }

    public boolean isVisiable() {
        return Visiable;
    }

    public void setVisiable(boolean visiable) {
        Visiable = visiable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means a subclass instance never equals a plain
        // SideMenuModel, even with the same ID.
        if (o == null || getClass() != o.getClass()) return false;
        SideMenuModel that = (SideMenuModel) o;
        // Reads the raw field, not getID(); a null ID is compared like any other value.
        return Objects.equals(ID, that.ID);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal entries share a hash, and changing
        // title, icon or Visiable does not alter it.
        return Objects.hash(ID);
    }
}
