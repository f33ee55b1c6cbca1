/*
 * Holds one gallery album: a name plus separate lists of video and photo strings. The name is
 * passed through getValidString, while both lists are returned as stored and stay null until set.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class GalleryModel extends AppBaseModel {
    private String Name;
    private List<String> Video;
    private List<String> Photo;

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public List<String> getVideo() {
        return Video;
    }

    public void setVideo(List<String> video) {
        Video = video;
    }

    public List<String> getPhoto() {
        return Photo;
    }

    public void setPhoto(List<String> photo) {
        Photo = photo;
    }
}
