/*
 * Describes one link entry with an id, icon, int drawable value, name, URL and type, plus a
 * visibility flag that starts true. The isSelf, isLocal and isManual checks compare the type
 * case-insensitively. equals treats two entries as the same when either their types or their ids
 * match.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.Objects;

public class WebLinkModel extends AppBaseModel {

    private String id;
    private String Icon;
    private int drawable;

    private String Name;
    private String Url;
    private String Type;
    /**
     * Package-private and initialised to true, so an entry counts as visible until
     * setVisible(false) is called.
     */
    boolean visible = true;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return getValidString(Icon);
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return getValidString(Url);
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getType() {
        return getValidString(Type);
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelf() {
        return getType().equalsIgnoreCase("_Self");
    }

    public boolean isLocal() {
        return getType().equalsIgnoreCase("LOCAL");
    }

    public boolean isManual() {
        return getType().equalsIgnoreCase("Manual");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebLinkModel)) {
            return false;
        }
        WebLinkModel compare = (WebLinkModel) o;
        // Either field matching is enough. Two entries of type "LOCAL" with different ids compare
        // equal, and so do two entries with the same id but different types. This type comparison
        // is case-sensitive, unlike isLocal and the other type checks.
        return getType().equals(compare.getType()) || getId().equals(compare.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType(), getId());
    }
}
