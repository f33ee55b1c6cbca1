/*
 * Carries one notification record, where each @SerializedName ties a field to the JSON key of the
 * same spelling, including AttechmentFile and SubmitedDate exactly as written. Getters hand back
 * their fields through getValidString, and getDate rewrites the submitted timestamp into a display
 * form.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyNotificationModel extends AppBaseModel {

    @SerializedName("Id")
    private String Id;
    @SerializedName("EmpMasterId")
    private String EmpMasterId;
    @SerializedName("Notification")
    private String Notification;
    @SerializedName("AttechmentFile")
    private String AttechmentFile;
    @SerializedName("EmpNo")
    private String EmpNo;
    @SerializedName("EmpName")
    private String EmpName;
    @SerializedName("MobileNo")
    private String MobileNo;
    @SerializedName("SubmitedDate")
    private String SubmitedDate;


    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEmpMasterId() {
        return getValidString(EmpMasterId);
    }

    public void setEmpMasterId(String empMasterId) {
        EmpMasterId = empMasterId;
    }

    public String getNotification() {
        return getValidString(Notification);
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public String getAttechmentFile() {
        return getValidString(AttechmentFile);
    }

    public void setAttechmentFile(String attechmentFile) {
        AttechmentFile = attechmentFile;
    }

    public String getEmpNo() {
        return getValidString(EmpNo);
    }

    public void setEmpNo(String empNo) {
        EmpNo = empNo;
    }

    public String getEmpName() {
        return getValidString(EmpName);
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getMobileNo() {
        return getValidString(MobileNo);
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getSubmitedDate() {
        return getValidString(SubmitedDate);
    }

    public void setSubmitedDate(String submitedDate) {
        SubmitedDate = submitedDate;
    }

    /**
     * Keeps only the text before the first "T", parses it as year-month-day and rewrites it as
     * two-digit day, short month name and four-digit year, with the month name taken from the
     * default locale.
     */
    public String getDate(){
        String tempDate="";
        // A value with no "T" is used whole, so a plain year-month-day string still parses.
        String date=getSubmitedDate().split("T")[0];
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date pDate =inFormat.parse(date);
            if(pDate!=null){
                tempDate =  outFormat.format(pDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempDate;
    }
}
