/*
 * Describes one leave type's configuration: ids, name and code, colour, approval and allowance
 * settings, day limits, role-group ids for visibility and email, and a list of NoOfDaysModel
 * entries. Nearly every value is held as a String and returned through getValidString from
 * AppBaseModel. The negative-balance flag and the day list are returned as stored. toString yields
 * the name, so the object can be shown directly wherever its string form is used.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class LeaveDropModel extends AppBaseModel {
    private String Id;
    private String InstituteId;
    private String BranchId;
    private String Name;
    private String Code;
    private String ColourCode;
    /**
     * RequiredApproval, AllowanceTime and the day-count fields below are strings even where they
     * hold numbers or flags. Callers that compute with them must parse the text themselves and
     * handle values that do not parse.
     */
    private String RequiredApproval;
    private String AllowanceTime;
    private String ConsecutiveDays;
    private String MinimumDaysForApply;
    private String MaximumDaysForCanx;
    private String Leavelimits;
    /**
     * Each of these six role-group id fields is a single string that this class neither splits nor
     * checks.
     */
    private String NotesVisibleToUserRoleGroupId;
    private String AvailableToUserRoleGroupId;
    private String SeenByUserRoleGroupId;
    private String EmailOnLeaveRequestUserRoleGroupId;
    private String EmailOnApprovalDeclineUserRoleGroupId;
    private String EmailOnCancellationUserRoleGroupId;
    private String EmployeeMembersMessage;
    private String PeriodiCity;
    private String AssignDay;
    /**
     * A primitive boolean, so it is false when the key is absent or when the object is built with
     * new.
     */
    private boolean AllowNegetiveBalance;

    /**
     * Stays null until it is set or filled from a NoOffDays array in JSON. The getter does not
     * replace null with an empty list.
     */
    private List<NoOfDaysModel> NoOffDays;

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

    public String getBranchId() {
        return getValidString(BranchId);
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return getValidString(Code);
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getColourCode() {
        return getValidString(ColourCode);
    }

    public void setColourCode(String colourCode) {
        ColourCode = colourCode;
    }

    public String getRequiredApproval() {
        return getValidString(RequiredApproval);
    }

    public void setRequiredApproval(String requiredApproval) {
        RequiredApproval = requiredApproval;
    }

    public String getAllowanceTime() {
        return getValidString(AllowanceTime);
    }

    public void setAllowanceTime(String allowanceTime) {
        AllowanceTime = allowanceTime;
    }

    public String getConsecutiveDays() {
        return getValidString(ConsecutiveDays);
    }

    public void setConsecutiveDays(String consecutiveDays) {
        ConsecutiveDays = consecutiveDays;
    }

    public String getMinimumDaysForApply() {
        return getValidString(MinimumDaysForApply);
    }

    public void setMinimumDaysForApply(String minimumDaysForApply) {
        MinimumDaysForApply = minimumDaysForApply;
    }

    public String getMaximumDaysForCanx() {
        return getValidString(MaximumDaysForCanx);
    }

    public void setMaximumDaysForCanx(String maximumDaysForCanx) {
        MaximumDaysForCanx = maximumDaysForCanx;
    }

    public String getLeavelimits() {
        return getValidString(Leavelimits);
    }

    public void setLeavelimits(String leavelimits) {
        Leavelimits = leavelimits;
    }

    public String getNotesVisibleToUserRoleGroupId() {
        return getValidString(NotesVisibleToUserRoleGroupId);
    }

    public void setNotesVisibleToUserRoleGroupId(String notesVisibleToUserRoleGroupId) {
        NotesVisibleToUserRoleGroupId = notesVisibleToUserRoleGroupId;
    }

    public String getAvailableToUserRoleGroupId() {
        return getValidString(AvailableToUserRoleGroupId);
    }

    public void setAvailableToUserRoleGroupId(String availableToUserRoleGroupId) {
        AvailableToUserRoleGroupId = availableToUserRoleGroupId;
    }

    public String getSeenByUserRoleGroupId() {
        return getValidString(SeenByUserRoleGroupId);
    }

    public void setSeenByUserRoleGroupId(String seenByUserRoleGroupId) {
        SeenByUserRoleGroupId = seenByUserRoleGroupId;
    }

    public String getEmailOnLeaveRequestUserRoleGroupId() {
        return getValidString(EmailOnLeaveRequestUserRoleGroupId);
    }

    public void setEmailOnLeaveRequestUserRoleGroupId(String emailOnLeaveRequestUserRoleGroupId) {
        EmailOnLeaveRequestUserRoleGroupId = emailOnLeaveRequestUserRoleGroupId;
    }

    public String getEmailOnApprovalDeclineUserRoleGroupId() {
        return getValidString(EmailOnApprovalDeclineUserRoleGroupId);
    }

    public void setEmailOnApprovalDeclineUserRoleGroupId(String emailOnApprovalDeclineUserRoleGroupId) {
        EmailOnApprovalDeclineUserRoleGroupId = emailOnApprovalDeclineUserRoleGroupId;
    }

    public String getEmailOnCancellationUserRoleGroupId() {
        return getValidString(EmailOnCancellationUserRoleGroupId);
    }

    public void setEmailOnCancellationUserRoleGroupId(String emailOnCancellationUserRoleGroupId) {
        EmailOnCancellationUserRoleGroupId = emailOnCancellationUserRoleGroupId;
    }

    public String getEmployeeMembersMessage() {
        return getValidString(EmployeeMembersMessage);
    }

    public void setEmployeeMembersMessage(String employeeMembersMessage) {
        EmployeeMembersMessage = employeeMembersMessage;
    }

    public String getPeriodiCity() {
        return getValidString(PeriodiCity);
    }

    public void setPeriodiCity(String periodiCity) {
        PeriodiCity = periodiCity;
    }

    public String getAssignDay() {
        return getValidString(AssignDay);
    }

    public void setAssignDay(String assignDay) {
        AssignDay = assignDay;
    }

    public boolean isAllowNegetiveBalance() {
        return AllowNegetiveBalance;
    }

    public void setAllowNegetiveBalance(boolean allowNegetiveBalance) {
        AllowNegetiveBalance = allowNegetiveBalance;
    }


    /**
     * Returns the list object held in the field itself, so adding or removing entries through the
     * result changes this model.
     */
    public List<NoOfDaysModel> getNoOffDays() {
        return NoOffDays;
    }

    public void setNoOffDays(List<NoOfDaysModel> noOffDays) {
        NoOffDays = noOffDays;
    }

    /**
     * Gives the name through getName, so anything that renders this object by its string form
     * shows the leave type name instead of an object reference.
     */
    @Override
    public String toString() {
        return  getName();
    }
}
