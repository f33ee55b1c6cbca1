/*
 * Describes one holiday calendar: record ids and audit fields, a calendar name, seven flags for
 * which weekdays are working days, and two lists of HolidayChildModel entries, one for exceptions
 * and one for holidays. String getters pass values through getValidString, while the boolean flags
 * and the lists are returned as stored. The class only stores these values and runs no checks
 * between them.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class HolidayCalendarModel extends AppBaseModel {

    /**
     * These ten record and audit fields are the same set kept by HolidayChildModel and
     * HolidayListModel; here every one is a string read through getValidString.
     */
    private String Id;
    private String InstituteId;
    private String BranchId;
    private String SessionId;
    private String CreateId;
    private String CreateDate;
    private String ModifyBy;
    private String ModifyDate;
    private String OrderNo;
    private String RowVersion;

    private String CalanderName;
    /**
     * Each Working flag defaults to false, so a weekday that is never set reads as false.
     */
    private boolean WorkingMon;
    private boolean WorkingTue;
    private boolean WorkingWed;
    private boolean WorkingThu;
    private boolean WorkingFri;
    private boolean WorkingSat;
    private boolean WorkingSun;

    /**
     * Both lists hold HolidayChildModel, whose equals tests whether its own selected date lies in
     * the other entry's date range. Per the List contract, contains and indexOf call equals on the
     * argument. So passing a model that carries only a selected date finds the entry whose range
     * covers that date.
     */
    private List<HolidayChildModel> ExceptionList;
    private List<HolidayChildModel> HolidayChild;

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

    public String getSessionId() {
        return getValidString(SessionId);
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getCreateId() {
        return getValidString(CreateId);
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getCreateDate() {
        return getValidString(CreateDate);
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getModifyBy() {
        return getValidString(ModifyBy);
    }

    public void setModifyBy(String modifyBy) {
        ModifyBy = modifyBy;
    }

    public String getModifyDate() {
        return getValidString(ModifyDate);
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public String getOrderNo() {
        return getValidString(OrderNo);
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getRowVersion() {
        return getValidString(RowVersion);
    }

    public void setRowVersion(String rowVersion) {
        RowVersion = rowVersion;
    }

    public String getCalanderName() {
        return getValidString(CalanderName);
    }

    public void setCalanderName(String calanderName) {
        CalanderName = calanderName;
    }

    public boolean isWorkingMon() {
        return WorkingMon;
    }

    public void setWorkingMon(boolean workingMon) {
        WorkingMon = workingMon;
    }

    public boolean isWorkingTue() {
        return WorkingTue;
    }

    public void setWorkingTue(boolean workingTue) {
        WorkingTue = workingTue;
    }

    public boolean isWorkingWed() {
        return WorkingWed;
    }

    public void setWorkingWed(boolean workingWed) {
        WorkingWed = workingWed;
    }

    public boolean isWorkingThu() {
        return WorkingThu;
    }

    public void setWorkingThu(boolean workingThu) {
        WorkingThu = workingThu;
    }

    public boolean isWorkingFri() {
        return WorkingFri;
    }

    public void setWorkingFri(boolean workingFri) {
        WorkingFri = workingFri;
    }

    public boolean isWorkingSat() {
        return WorkingSat;
    }

    public void setWorkingSat(boolean workingSat) {
        WorkingSat = workingSat;
    }

    public boolean isWorkingSun() {
        return WorkingSun;
    }

    public void setWorkingSun(boolean workingSun) {
        WorkingSun = workingSun;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changes made through the
     * returned list change this calendar.
     */
    public List<HolidayChildModel> getExceptionList() {
        return ExceptionList;
    }

    public void setExceptionList(List<HolidayChildModel> exceptionList) {
        ExceptionList = exceptionList;
    }

    public List<HolidayChildModel> getHolidayChild() {
        return HolidayChild;
    }

    public void setHolidayChild(List<HolidayChildModel> holidayChild) {
        HolidayChild = holidayChild;
    }
}
