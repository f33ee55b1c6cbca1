/*
 * Holds a receipt's id, number, date, amount and link as strings, all read back through
 * getValidString.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ReceiptModel  extends AppBaseModel {
    private String Id;
    private String No;
    private String Date;
    private String Amount;
    private String Link;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNo() {
        return getValidString(No);
    }

    public void setNo(String no) {
        No = no;
    }

    public String getDate() {
        return getValidString(Date);
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAmount() {
        return getValidString(Amount);
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getLink() {
        return getValidString(Link);
    }

    public void setLink(String link) {
        Link = link;
    }

    /**
     * Formats the amount with getValidDecimalFormat, then deletes every literal ".00", so a
     * formatted "1500.00" becomes "1500" while "12.50" stays as it is. The dot is escaped because
     * replaceAll takes a regular expression, where a bare "." would match any character.
     */
    public String getAmountText(){
        return getValidDecimalFormat(getAmount()).replaceAll("\\.00","");
    }
}
