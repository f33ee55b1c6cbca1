package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A teacher of a subject that the parent can review; EmpImg is the photo's file name.
 */
public class ReviewTeacherModel extends AppBaseModel {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("EmpImg")
    private String empImg;

    /**
     * Getters pass raw values through getValidString; setters store them unchanged.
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

    public String getEmpImg() {
        return getValidString(empImg);
    }

    public void setEmpImg(String empImg) {
        this.empImg = empImg;
    }
}
