/*
 * Holds one class's inning timing settings read from JSON through Gson, with each field bound to
 * the key named in its @SerializedName. The text getters pass their field through getValidString
 * from AppBaseModel. The int and boolean getters return their fields as stored, so they read 0 or
 * false when the key is absent. isInnings combines the two inning flags into a single answer.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class InningTimingModel extends AppBaseModel {
    @SerializedName("ID")
    private String id;
    @SerializedName("ClassName")
    private String className;
    /**
     * ApplicableFrom and the two FromTo fields are kept as raw strings, and nothing here parses or
     * checks a date or time range in them.
     */
    @SerializedName("ApplicableFrom")
    private String applicableFrom;
    @SerializedName("FirstInningFromTo")
    private String firstInningFromTo;
    @SerializedName("SecondInningFromTo")
    private String secondInningFromTo;
    @SerializedName("AbsentTimeFirst")
    private String absentTimeFirst;
    @SerializedName("AbsentTimeSecond")
    private String absentTimeSecond;
    /**
     * OrderNumber is a primitive int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("OrderNumber")
    private int orderNumber;
    /**
     * FirstInning and SecondInning are independent flags, and both may be true at once; isInnings
     * reads them together.
     */
    @SerializedName("FirstInning")
    private boolean firstInning;
    @SerializedName("SecondInning")
    private boolean secondInning;
    @SerializedName("SubjectWiseAttendance")
    private boolean subjectWiseAttendance;
    @SerializedName("ClassMasterId")
    private String classMasterId;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return getValidString(className);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getApplicableFrom() {
        return getValidString(applicableFrom);
    }

    public void setApplicableFrom(String applicableFrom) {
        this.applicableFrom = applicableFrom;
    }

    public String getFirstInningFromTo() {
        return getValidString(firstInningFromTo);
    }

    public void setFirstInningFromTo(String firstInningFromTo) {
        this.firstInningFromTo = firstInningFromTo;
    }

    public String getSecondInningFromTo() {
        return getValidString(secondInningFromTo);
    }

    public void setSecondInningFromTo(String secondInningFromTo) {
        this.secondInningFromTo = secondInningFromTo;
    }

    public String getAbsentTimeFirst() {
        return getValidString(absentTimeFirst);
    }

    public void setAbsentTimeFirst(String absentTimeFirst) {
        this.absentTimeFirst = absentTimeFirst;
    }

    public String getAbsentTimeSecond() {
        return getValidString(absentTimeSecond);
    }

    public void setAbsentTimeSecond(String absentTimeSecond) {
        this.absentTimeSecond = absentTimeSecond;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getClassMasterId() {
        return getValidString(classMasterId);
    }

    public void setClassMasterId(String classMasterId) {
        this.classMasterId = classMasterId;
    }
    public boolean isFirstInning() {
        return firstInning;
    }
    public void setFirstInning(boolean firstInning) {
        this.firstInning = firstInning;
    }
    public boolean isSecondInning() {
        return secondInning;
    }
    public void setSecondInning(boolean secondInning) {
        this.secondInning = secondInning;
    }

    public boolean isSubjectWiseAttendance() {
        return subjectWiseAttendance;
    }

    public void setSubjectWiseAttendance(boolean subjectWiseAttendance) {
        this.subjectWiseAttendance = subjectWiseAttendance;
    }

    /**
     * True when at least one inning flag is set: first false and second true gives true, and only
     * both false gives false. It reads through the getters, so overriding either getter also
     * changes this result.
     */
    public boolean isInnings() {
        return isFirstInning() || isSecondInning();
    }
}
