/*
 * Holds one scheduled live class as listed for a student: teacher name, date and time as text,
 * class, section, subject, topic, description and a link. Every getter passes its field through
 * getValidString; no date, time or link parsing happens here.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class LiveClassStudentModel extends AppBaseModel {
    private String TeacherName;
    private String SchedulerDate;
    private String SchedulerTime;
    /**
     * Class is a legal field name because only lowercase class is a keyword; its accessors are
     * named getClassX and setClassX, so anything that maps by field name sees Class.
     */
    private String Class;
    private String Section;
    private String Subject;
    private String Topic;
    /**
     * Free text kept as received.
     */
    private String Description;
    /**
     * The link is stored as a plain string and never checked here.
     */
    private String Urllink;

    public String getTeacherName() {
        return getValidString(TeacherName);
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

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

    public String getUrllink() {
        return getValidString(Urllink);
    }

    public void setUrllink(String urllink) {
        Urllink = urllink;
    }
}
