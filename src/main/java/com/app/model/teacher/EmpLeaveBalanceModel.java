/*
 * One employee's leave summary as read from JSON: an id, a name, a designation, a staff code and a
 * list of per-type balances filled from the HREmpLeaveStatusList key. String getters go through
 * getValidString. The list getter returns the stored list itself, which stays null if the key was
 * absent and the setter was never called.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmpLeaveBalanceModel extends AppBaseModel {

    @SerializedName("EmpId")
    private String empId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Designation")
    private String designation;
    @SerializedName("StaffCode")
    private String staffCode;
    /**
     * Each element's equality rests on its leave type id alone, so contains or indexOf on this
     * list match entries by type, not by amounts.
     */
    @SerializedName("HREmpLeaveStatusList")
    private List<EmpLeaveBalanceListModel> leaveList;

    public String getEmpId() {
        return getValidString(empId);
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return getValidString(designation);
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getStaffCode() {
        return getValidString(staffCode);
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public List<EmpLeaveBalanceListModel> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<EmpLeaveBalanceListModel> leaveList) {
        this.leaveList = leaveList;
    }
}
