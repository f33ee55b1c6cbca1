/*
 * Describes a branch by id, name, institute id and branch name, and bases identity on the id
 * alone.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class BranchModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String InstituteId;
    private String BranchName;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String instituteId) {
        InstituteId = instituteId;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    /**
     * Two branches with the same Id are equal even if their names differ; this comparison is
     * case-sensitive, unlike the equalsIgnoreCase id checks in ChatModel and CreateChapterModel.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BranchModel) {
            BranchModel obj1 = (BranchModel) obj;
            return obj1.getId().equals(getId());
        } else {
            return false;
        }
    }

    /**
     * Hashes the same Id that equals compares, so equal branches fall into the same bucket in hash
     * sets and maps.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
