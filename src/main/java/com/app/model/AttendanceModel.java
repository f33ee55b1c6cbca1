/*
 * Holds the attendance counts for one record as strings, two meeting percentages as floats and a
 * list of present dates. The String getters pass through the inherited getValidString, while the
 * float and list getters return the raw field. getPresent_per and getAbsent_per each join a
 * meeting total with its percentage into one display label, so each depends on both of its fields
 * being set.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class AttendanceModel extends AppBaseModel {
    private String Present;
    private String Absent;
    private String Leave;
    private String Holiday;
    private String Meeting;
    private String TotalMeeting;
    private String TotalPresentMeeting;
    private String TotalAbsentMeeting;
    /**
     * Kept as a float, so an unset value reads 0.0 and the labels built below then show "0.0%".
     */
    private float PresentMeetingPer;
    private String TotalHoliday;
    private float AbsentMeetingPer;
    private String AbsentHoliday;
    /**
     * Returned as stored; null until setPresentDates is called.
     */
    private List<PresentDatesModel> PresentDates;

    public String getPresent() {
        return getValidString(Present);
    }

    public void setPresent(String present) {
        Present = present;
    }

    public String getAbsent() {
        return getValidString(Absent);
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public String getLeave() {
        return getValidString(Leave);
    }

    public void setLeave(String leave) {
        Leave = leave;
    }

    public String getHoliday() {
        return getValidString(Holiday);
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public String getMeeting() {
        return getValidString(Meeting);
    }

    public void setMeeting(String meeting) {
        Meeting = meeting;
    }

    public String getTotalMeeting() {
        return getValidString(TotalMeeting);
    }

    public void setTotalMeeting(String totalMeeting) {
        TotalMeeting = totalMeeting;
    }

    public String getTotalPresentMeeting() {
        return getValidString(TotalPresentMeeting);
    }

    public void setTotalPresentMeeting(String totalPresentMeeting) {
        TotalPresentMeeting = totalPresentMeeting;
    }

    public String getTotalAbsentMeeting() {
        return getValidString(TotalAbsentMeeting);
    }

    public void setTotalAbsentMeeting(String totalAbsentMeeting) {
        TotalAbsentMeeting = totalAbsentMeeting;
    }

    public float getPresentMeetingPer() {
        return PresentMeetingPer;
    }

    public void setPresentMeetingPer(float presentMeetingPer) {
        PresentMeetingPer = presentMeetingPer;
    }

    public String getTotalHoliday() {
        return getValidString(TotalHoliday);
    }

    public void setTotalHoliday(String totalHoliday) {
        TotalHoliday = totalHoliday;
    }

    public String getAbsentHoliday() {
        return getValidString(AbsentHoliday);
    }

    public void setAbsentHoliday(String absentHoliday) {
        AbsentHoliday = absentHoliday;
    }

    public float getAbsentMeetingPer() {
        return AbsentMeetingPer;
    }

    public void setAbsentMeetingPer(float absentMeetingPer) {
        AbsentMeetingPer = absentMeetingPer;
    }

    public List<PresentDatesModel> getPresentDates() {
        return PresentDates;
    }

    public void setPresentDates(List<PresentDatesModel> presentDates) {
        PresentDates = presentDates;
    }

    /**
     * Builds "20 Days[80.5%]" from TotalPresentMeeting "20" and PresentMeetingPer 80.5f; Java
     * float-to-string conversion keeps ".0" on whole numbers, so 80f gives "80.0%".
     */
    public String getPresent_per() {
        return getTotalPresentMeeting() + " Days[" + getPresentMeetingPer() + "%]";
    }

    /**
     * Same format for absences: TotalAbsentMeeting "3" with AbsentMeetingPer 12.5f gives "3
     * Days[12.5%]".
     */
    public String getAbsent_per() {
        return getTotalAbsentMeeting() + " Days[" + getAbsentMeetingPer() + "%]";
    }
}
