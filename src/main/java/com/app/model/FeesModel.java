/*
 * Groups a fees response into three lists: current dues and total dues, both made of
 * CurrentDueModel rows, and receipts made of ReceiptModel rows. Each getter returns its list as
 * stored, so it is null until set.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class FeesModel extends AppBaseModel {
    private List<CurrentDueModel> CurrentDue;
    private List<CurrentDueModel> TotalDue;
    private List<ReceiptModel> Receipt;

    public List<CurrentDueModel> getCurrentDue() {
        return CurrentDue;
    }

    public void setCurrentDue(List<CurrentDueModel> currentDue) {
        CurrentDue = currentDue;
    }

    public List<CurrentDueModel> getTotalDue() {
        return TotalDue;
    }

    public void setTotalDue(List<CurrentDueModel> totalDue) {
        TotalDue = totalDue;
    }

    public List<ReceiptModel> getReceipt() {
        return Receipt;
    }

    public void setReceipt(List<ReceiptModel> receipt) {
        Receipt = receipt;
    }
}
