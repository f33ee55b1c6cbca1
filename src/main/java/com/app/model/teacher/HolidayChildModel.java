/*
 * One holiday or exception entry of a calendar, with record and audit fields, a date range as
 * text, a remark, an exception value and a selectedDate set by the caller. Its equals does not
 * compare records. It asks whether this object's selectedDate, read as dd/MM/yyyy, falls inside
 * the other object's DateFrom to DateTo range, read as yyyy-MM-dd with any T00:00:00 suffix
 * removed. An entry holding only a selected date can therefore be passed to List.contains or
 * indexOf to find the entry whose range covers that date.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class HolidayChildModel extends AppBaseModel {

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

    private String HolidayCalenderId;
    private String HolidayListId;
    private String DateFrom;
    private String DateTo;
    private String Remark;
    private String Exception;

    /**
     * The one field filled for lookups rather than from a record; it must be in dd/MM/yyyy form
     * for equals to parse it.
     */
    private String selectedDate;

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

    public String getHolidayCalenderId() {
        return getValidString(HolidayCalenderId);
    }

    public void setHolidayCalenderId(String holidayCalenderId) {
        HolidayCalenderId = holidayCalenderId;
    }

    public String getHolidayListId() {
        return getValidString(HolidayListId);
    }

    public void setHolidayListId(String holidayListId) {
        HolidayListId = holidayListId;
    }

    public String getDateFrom() {
        return getValidString(DateFrom);
    }

    public void setDateFrom(String dateFrom) {
        DateFrom = dateFrom;
    }

    public String getDateTo() {
        return getValidString(DateTo);
    }

    public void setDateTo(String dateTo) {
        DateTo = dateTo;
    }

    public String getRemark() {
        return getValidString(Remark);
    }

    public void setRemark(String remark) {
        Remark = remark;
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

    public String getException() {
        return getValidString(Exception);
    }

    public void setException(String exception) {
        Exception = exception;
    }

    public String getSelectedDate() {
        return getValidString(selectedDate);
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once, before any date parsing, even when no selected
        // date is set.
        if (this == obj) return true;
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (obj == null || getClass() != obj.getClass()) return false;
        HolidayChildModel model = (HolidayChildModel) obj;

        // The argument must carry the range and this object the selected date; swapping the two
        // sides compares different fields and can give a different answer.
        String strDateFrom = model.DateFrom;
        String strDateTo = model.DateTo;
        String strSelectDate = getSelectedDate();

        // If any of the three values fails isValidString, the check ends with false before any
        // parsing.
        if (!isValidString(strDateFrom) || !isValidString(strDateTo) || !isValidString(strSelectDate)) {
            return false;
        }

        // Server dates and the selected date use different patterns, so each is parsed with its
        // own formatter.
        DateFormat formatServer = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatDisplay = new SimpleDateFormat("dd/MM/yyyy");

        Date dateFrom;
        Date dateTo;
        Date selectedDate;
        try {
            // A T00:00:00 time part is stripped so the date pattern can read the value.
            // parse(String) reads only the leading date and ignores trailing text, so other time
            // parts do not raise an error.
            dateFrom = formatServer.parse(strDateFrom.replace("T00:00:00", ""));
            dateTo = formatServer.parse(strDateTo.replace("T00:00:00", ""));
            // Any unreadable value prints the stack trace and returns false, so a malformed date
            // never matches.
            selectedDate = formatDisplay.parse(strSelectDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (selectedDate == null || dateFrom == null || dateTo == null) {
            return false;
        }
        // Matches when the selected date lies within the range, both ends included.
        return !selectedDate.before(dateFrom) && !selectedDate.after(dateTo);
    }

    @Override
    public int hashCode() {
        // The hash is built from DateFrom and DateTo only; selectedDate plays no part in it.
        return Objects.hash(DateFrom, DateTo);
    }
}
