/*
 * Describes a topic by id, name, description, duration, schedule date and an int Status code, with
 * every text field read through getValidString. equals identifies topics by id alone, ignoring
 * case, so list operations such as contains, indexOf or remove match a topic by its id.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class TopicModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String Description;
    private String Duration;
    private String ScheduleDate;
    /**
     * A primitive int, so an unset status reads 0.
     */
    private int Status;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return getValidString(Description);
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDuration() {
        return getValidString(Duration);
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getScheduleDate() {
        return getValidString(ScheduleDate);
    }

    public void setScheduleDate(String scheduleDate) {
        ScheduleDate = scheduleDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * "T1" equals "t1" regardless of the other fields; null or an object of another type returns
     * false.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof TopicModel) {
            return ((TopicModel) o).getId().equalsIgnoreCase(getId());
        }
        return false;
    }
}
