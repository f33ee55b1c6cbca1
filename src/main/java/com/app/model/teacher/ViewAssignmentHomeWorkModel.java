/*
 * Carries an assignment's homework text, remarks and date, all as strings returned through
 * getValidString; nothing here parses the date.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ViewAssignmentHomeWorkModel extends AppBaseModel {
    private String HWText;
    private String Remarks;
    private String HWDate;

    public String getHWText() {
        return getValidString(HWText);
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field instead
     * of assigning the parameter to itself.
     */
    public void setHWText(String HWText) {
        this.HWText = HWText;
    }

    public String getRemarks() {
        return getValidString(Remarks);
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getHWDate() {
        return getValidString(HWDate);
    }

    public void setHWDate(String HWDate) {
        this.HWDate = HWDate;
    }
}
