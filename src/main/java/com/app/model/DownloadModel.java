package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A download section (folder) of the school; its files are listed by DownloadListModel.
 */
public class DownloadModel extends AppBaseModel {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    /**
     * Getters pass the raw JSON values through BaseModel's getValidString; setters store them
     * unchanged.
     */
    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
