/*
 * Holds one upcoming scheduled class: its date, time, class, section, subject, topic and
 * description, each stored as text and returned through getValidString.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class UpcomingScheduleClassModel extends AppBaseModel {
    /**
     * Date and time are kept as separate strings, so this class does no parsing or ordering.
     */
    private String SchedulerDate;
    private String SchedulerTime;
    /**
     * The field is named Class, which is legal for a field, but its accessors must be getClassX
     * and setClassX because Object.getClass is final and cannot be redeclared with a String return
     * type.
     */
    private String Class;
    private String Section;
    private String Subject;
    private String Topic;
    private String Description;

    public String getSchedulerDate() {
        return getValidString(SchedulerDate);
    }

    public void setSchedulerDate(String schedulerDate) {
        SchedulerDate = schedulerDate;
    }

    public String getSchedulerTime() {
        return getValidString(SchedulerTime);
    }

    public void setSchedulerTime(String schedulerTime) {
        SchedulerTime = schedulerTime;
    }

    public String getClassX() {
        return getValidString(Class);
    }

    public void setClassX(String classX) {
        Class = classX;
    }

    public String getSection() {
        return getValidString(Section);
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getSubject() {
        return getValidString(Subject);
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTopic() {
        return getValidString(Topic);
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getDescription() {
        return getValidString(Description);
    }

    public void setDescription(String description) {
        Description = description;
    }
}
