/*
 * Pairs an attachment's display name with its link, returning each through the inherited
 * getValidString.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class AttachmentModel extends AppBaseModel {
    private String Name;
    private String Link;

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLink() {
        return getValidString(Link);
    }

    public void setLink(String link) {
        Link = link;
    }
}
