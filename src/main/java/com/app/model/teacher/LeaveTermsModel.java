/*
 * Holds the leave terms text for one institute and branch, bound from the InstituteId, BranchId
 * and Terms JSON keys, with each getter returning its field through getValidString from
 * AppBaseModel.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class LeaveTermsModel extends AppBaseModel {

    @SerializedName("InstituteId")
    private String instituteId;

    @SerializedName("BranchId")
    private String branchId;

    @SerializedName("Terms")
    private String terms;

    public String getInstituteId() {
        return getValidString(instituteId);
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public String getBranchId() {
        return getValidString(branchId);
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getTerms() {
        return getValidString(terms);
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
