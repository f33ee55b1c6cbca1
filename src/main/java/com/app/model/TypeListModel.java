/*
 * Models one fee installment row: a description, a due date string, installment, received and due
 * amounts, discount values and a selection flag. Display helpers turn the amounts into text ending
 * in "/-". isEditable decides from the due date whether the row is still at least one full day
 * away from falling due.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TypeListModel extends AppBaseModel {


    private String FeeDescription;
    private String DueDate;
    private double InstAmt;
    private double ReceAmt;
    private double DueAmt;
    /**
     * These annotations map capitalized JSON keys onto lower-case fields; the unannotated fields
     * bind by their own names.
     */
    @SerializedName("FeesHeadId")
    private String feesHeadId;
    @SerializedName("AllowedDays")
    private String allowedDays;
    @SerializedName("CurrentDiscount")
    private double currentDiscount;
    private double DiscountAmount;
    /**
     * Starts false for each new instance.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFeeDescription() {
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

    public double getInstAmt() {
        return InstAmt;
    }

    public void setInstAmt(double instAmt) {
        InstAmt = instAmt;
    }

    public double getReceAmt() {
        return ReceAmt;
    }

    public void setReceAmt(double receAmt) {
        ReceAmt = receAmt;
    }

    public double getDueAmt() {
        return DueAmt;
    }

    public void setDueAmt(double dueAmt) {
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

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    /**
     * The due date is read as a day, a three-letter English month abbreviation and a two-digit
     * year, giving local midnight of that day, and the gap from now is truncated to whole days. At
     * 10:00 the day before the due date the gap is 14 hours, which truncates to 0 and returns
     * false; at 10:00 two days before it is 38 hours, which gives 1 and returns true. Past or
     * unparseable dates return false.
     */
    public boolean isEditable() {
        boolean isShow = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy", Locale.US);
        Date now = new Date();
        try {
            Date date = sdf.parse(getDueDate());
            if (date != null) {
                long diff = date.getTime() - now.getTime();
                if (TimeUnit.MILLISECONDS.toDays(diff) >= 1) {
                    isShow = true;
                }
            }
        } catch (ParseException e) {
        }
        return isShow;
    }

    /**
     * Every literal ".00" is removed before "/-" is appended, so a formatted 1500.00 becomes
     * 1500/- while 1500.50 stays 1500.50/-; the received and due variants below follow the same
     * rule.
     */
    public String getInstAmtText() {
        return getValidDecimalFormat(getInstAmt()).replaceAll("\\.00", "") + "/-";
    }

    public String getReceAmtText() {
        return getValidDecimalFormat(getReceAmt()).replaceAll("\\.00", "") + "/-";
    }

    public String getDueAmtText() {
        return getValidDecimalFormat(getDueAmt()).replaceAll("\\.00", "") + "/-";
    }
}
