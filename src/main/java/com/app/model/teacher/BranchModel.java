/*
 * Holds one branch record with an id, an institute id and two name strings, each read back through
 * the inherited getValidString helper. Two instances are equal when their getId results are equal,
 * and the hash comes from the same id, so sets and maps treat records that share an id as one
 * entry.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class BranchModel extends AppBaseModel {

    private String Id;
    private String InstituteId;
    private String Name;
    private String BranchName;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String instituteId) {
        InstituteId = instituteId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BranchModel) {
            return (((BranchModel) obj).getId().equals(getId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        // Returns the Name field rather than BranchName, so anything that shows this object as
        // text displays getName.
        return getName();
    }
}
