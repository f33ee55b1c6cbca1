/*
 * Holds a video link and its link type, and isYouTube reports, ignoring case, whether that type is
 * "YouTube".
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class VideoLinkModel extends AppBaseModel {

    private String Link;
    private String LinkType;


    public String getLink() {
        return getValidString(Link);
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getLinkType() {
        return getValidString(LinkType);
    }

    public void setLinkType(String linkType) {
        LinkType = linkType;
    }

    /**
     * Any casing of "YouTube" matches; every other type returns false.
     */
    public boolean isYouTube() {
        return getLinkType().equalsIgnoreCase("YouTube");
    }
}
