/*
 * Holds one fee instalment row from response data: a description, a due date, and the instalment,
 * received and due amounts as text, plus a fee head id, allowed days, a numeric discount and a
 * nested type list. String getters pass their field through the base class's getValidString, and
 * the amount-text getters also pass that result through getValidDecimalFormat. isEditable depends
 * only on the due date compared with the device clock at call time, so the same object can answer
 * differently on different days.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CurrentDueModel extends AppBaseModel {
    private String FeeDescription;
    private String DueDate;
    private String InstAmt;
    private String ReceAmt;
    private String DueAmt;
    /**
     * Annotated fields take the named JSON key; unannotated fields such as DueDate are matched by
     * their own field names under Gson's default naming.
     */
    @SerializedName("FeesHeadId")
    private String feesHeadId;
    @SerializedName("AllowedDays")
    private String allowedDays;
    @SerializedName("CurrentDiscount")
    private double currentDiscount;
    /**
     * Selection flag kept beside the parsed values; it starts false for every new row.
     */
    private boolean isSelected = false;
    private List<TypeListModel> TypeList;

    public String getFeeDescription() {
        // The description is passed through getValidString and then capitalizeFirstChar, so only
        // the first character's case is changed for display.
        return capitalizeFirstChar(getValidString(FeeDescription));
    }

    public void setFeeDescription(String feeDescription) {
        FeeDescription = feeDescription;
    }

    public String getDueDate() {
        return getValidString(DueDate);
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getInstAmt() {
        return getValidString(InstAmt);
    }

    public void setInstAmt(String instAmt) {
        InstAmt = instAmt;
    }

    public String getReceAmt() {
        return getValidString(ReceAmt);
    }

    public void setReceAmt(String receAmt) {
        ReceAmt = receAmt;
    }

    public String getDueAmt() {
        return getValidString(DueAmt);
    }

    public void setDueAmt(String dueAmt) {
        DueAmt = dueAmt;
    }

    public String getFeesHeadId() {
        return getValidString(feesHeadId);
    }

    public void setFeesHeadId(String feesHeadId) {
        this.feesHeadId = feesHeadId;
    }

    public String getAllowedDays() {
        return getValidString(allowedDays);
    }

    public void setAllowedDays(String allowedDays) {
        this.allowedDays = allowedDays;
    }

    public double getCurrentDiscount() {
        return currentDiscount;
    }

    public void setCurrentDiscount(double currentDiscount) {
        this.currentDiscount = currentDiscount;
    }

    public List<TypeListModel> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<TypeListModel> typeList) {
        TypeList = typeList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEditable() {
        boolean isEditable = false;

        // Locale.US makes the month abbreviation parse as an English name whatever the device
        // language; the pattern expects a day, short month and two-digit year joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy", Locale.US);
        Date currentDate = new Date();

        try {
            Date dueDate = sdf.parse(this.getDueDate());
            if (dueDate != null) {
                long diff = dueDate.getTime() - currentDate.getTime();
                // toDays truncates toward zero, so a due date whose midnight is 30 hours ahead
                // gives 1 day and the row is editable, while 20 hours ahead gives 0 and it is not;
                // past due dates give zero or negative days.
                long days = TimeUnit.MILLISECONDS.toDays(diff);
                if(days >= 1)
                    isEditable = true;
            }
        } catch (ParseException e) {
            // A due date that does not fit the pattern makes the row read as not editable instead
            // of letting the exception escape.
            isEditable = false;
        }

        return isEditable;
    }

    public String getInstAmtText() {
        // replaceAll removes every ".00" from the formatted text, so a value formatted as 1500.00
        // shows as 1500 while 1500.50 is left unchanged.
        return getValidDecimalFormat(getInstAmt()).replaceAll("\\.00","");
    }

    public String getReceAmtText() {
        return getValidDecimalFormat(getReceAmt()).replaceAll("\\.00", "");
    }

    public String getDueAmtText() {
        return getValidDecimalFormat(getDueAmt()).replaceAll("\\.00", "");
    }
}
