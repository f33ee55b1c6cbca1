/*
 * One named holiday type with a code, an order number, record and audit fields, and a child list
 * typed List<?> that can take a list of any element type. Every string getter except getId passes
 * its field through getValidString. Equality and hash ignore name and code, so two instances that
 * differ only in those count as one key in a HashSet or HashMap.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;
import java.util.Objects;

public class HolidayListModel extends AppBaseModel {

    private String Id;
    private String InstituteId;
    private String BranchId;
    private String SessionId;
    private String CreateId;
    private String CreateDate;
    private String ModifyBy;
    private String ModifyDate;
    private String Code;
    private String Name;
    /**
     * An int here, while HolidayChildModel and HolidayCalendarModel keep OrderNo as a string; it
     * is 0 when never set.
     */
    private int OrderNo;
    private String RowVersion;
    /**
     * With List<?>, readers get elements only as Object and cannot add to the list except null.
     */
    private List<?> HolidayChild;

    public String getId() {
        // Unlike the other getters, returns the field as stored, so the result can be null; equals
        // and hashCode read the same raw field.
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String InstituteId) {
        this.InstituteId = InstituteId;
    }

    public String getBranchId() {
        return getValidString(BranchId);
    }

    public void setBranchId(String BranchId) {
        this.BranchId = BranchId;
    }

    public String getSessionId() {
        return getValidString(SessionId);
    }

    public void setSessionId(String SessionId) {
        this.SessionId = SessionId;
    }

    public String getCreateId() {
        return getValidString(CreateId);
    }

    public void setCreateId(String CreateId) {
        this.CreateId = CreateId;
    }

    public String getCreateDate() {
        return getValidString(CreateDate);
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getModifyBy() {
        return getValidString(ModifyBy);
    }

    public void setModifyBy(String ModifyBy) {
        this.ModifyBy = ModifyBy;
    }

    public String getModifyDate() {
        return getValidString(ModifyDate);
    }

    public void setModifyDate(String ModifyDate) {
        this.ModifyDate = ModifyDate;
    }

    public String getCode() {
        return getValidString(Code);
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getRowVersion() {
        return getValidString(RowVersion);
    }

    public void setRowVersion(String RowVersion) {
        this.RowVersion = RowVersion;
    }

    public List<?> getHolidayChild() {
        return HolidayChild;
    }

    public void setHolidayChild(List<?> HolidayChild) {
        this.HolidayChild = HolidayChild;
    }

    /**
     * Equality compares the raw id field only, with hashCode using the same field; a null id is
     * compared like any other value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass means a subclass instance never equals a plain HolidayListModel, even
        // with the same id.
        if (obj == null || getClass() != obj.getClass()) return false;
        HolidayListModel model = (HolidayListModel) obj;
        return Objects.equals(Id, model.Id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Id);
    }
}
