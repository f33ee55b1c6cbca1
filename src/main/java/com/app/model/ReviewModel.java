/*
 * Gson model of one existing review, keyed to the server's JSON names through SerializedName; the
 * string getters pass values through getValidString from BaseModel.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A review the parent has already given to a teacher; saving again updates it.
 */
public class ReviewModel extends AppBaseModel {

    @SerializedName("Id")
    private String id;
    /**
     * A primitive float, so a response without ReviewStar leaves it at 0 instead of null.
     */
    @SerializedName("ReviewStar")
    private float reviewStar;
    @SerializedName("CreateId")
    private String createId;
    @SerializedName("ModifyBy")
    private String modifyBy;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getReviewStar() {
        return reviewStar;
    }

    public void setReviewStar(float reviewStar) {
        this.reviewStar = reviewStar;
    }

    public String getCreateId() {
        return getValidString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getModifyBy() {
        return getValidString(modifyBy);
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }
}
