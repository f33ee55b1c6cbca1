/*
 * Describes one video lesson entry by subject, chapter, topic, link and link type, plus an order
 * value kept as a string. isYouTube uses the link type to decide whether the link should be
 * treated as a YouTube video.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class TodayVideoModel extends AppBaseModel {

    private String SubjectName;
    private String ChapterName;
    private String TopicName;
    private String Link;
    private String LinkType;

    private String Order;

    public String getSubjectName() {
        return getValidString(SubjectName);
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getChapterName() {
        return getValidString(ChapterName);
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getTopicName() {
        return getValidString(TopicName);
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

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

    public String getOrder() {
        return getValidString(Order);
    }

    public void setOrder(String order) {
        Order = order;
    }

    /**
     * The match ignores case, so "YouTube", "youtube" and "YOUTUBE" all return true, and any other
     * link type returns false.
     */
    public boolean isYouTube() {
        return getLinkType().equalsIgnoreCase("YouTube");
    }
}
