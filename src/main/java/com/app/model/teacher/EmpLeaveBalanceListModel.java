/*
 * Holds one leave type's balance for an employee. Gson fills the fields from the JSON keys in the
 * SerializedName annotations, including the key spelled ApplyNagative, which goes into
 * applyNegative. Three text getters format remaining, applied and their sum for display. Equality
 * and hash use only the leave type id, so two entries for the same type count as one in a set or
 * map whatever their amounts.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class EmpLeaveBalanceListModel extends AppBaseModel {

    @SerializedName("HRLeaveTypeId")
    private int hRLeaveTypeId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Allowed")
    private double allowed;
    @SerializedName("Used")
    private double used;
    @SerializedName("Remaining")
    private double remaining;
    @SerializedName("ApplyNagative")
    private boolean applyNegative;
    @SerializedName("Applied")
    private double applied;
    @SerializedName("Taken")
    private double taken;

    public int getHRLeaveTypeId() {
        return hRLeaveTypeId;
    }

    public void setHRLeaveTypeId(int hRLeaveTypeId) {
        this.hRLeaveTypeId = hRLeaveTypeId;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAllowed() {
        return allowed;
    }

    public void setAllowed(double allowed) {
        this.allowed = allowed;
    }

    public double getUsed() {
        return used;
    }

    public void setUsed(double used) {
        this.used = used;
    }

    public double getRemaining() {
        return remaining;
    }

    public void setRemaining(double remaining) {
        this.remaining = remaining;
    }

    public boolean isApplyNegative() {
        return applyNegative;
    }

    public void setApplyNegative(boolean applyNegative) {
        this.applyNegative = applyNegative;
    }

    public double getApplied() {
        return applied;
    }

    public void setApplied(double applied) {
        this.applied = applied;
    }

    public double getTaken() {
        return taken;
    }

    public void setTaken(double taken) {
        this.taken = taken;
    }

    /**
     * Formats the remaining balance with getValidDecimalFormat and then removes every ".00"
     * substring: if the formatter gives "3.00", the text becomes "3", while "2.50" keeps its
     * decimals.
     */
    public String getRemainingText() {
        return getValidDecimalFormat(getRemaining()).replaceAll("\\.00", "");
    }

    public String getAppliedText() {
        return getValidDecimalFormat(getApplied()).replaceAll("\\.00", "");
    }

    /**
     * The total is remaining plus applied, added as doubles before formatting. For example,
     * remaining 4.5 and applied 1.5 sum to 6.0, which shows as "6" if the formatter writes "6.00".
     */
    public String getTotalLeaveText() {
        return getValidDecimalFormat(getRemaining() + getApplied()).replaceAll("\\.00", "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // test.
        if (!(o instanceof EmpLeaveBalanceListModel)) return false;
        EmpLeaveBalanceListModel model = (EmpLeaveBalanceListModel) o;
        return hRLeaveTypeId == model.hRLeaveTypeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hRLeaveTypeId);
    }
}
