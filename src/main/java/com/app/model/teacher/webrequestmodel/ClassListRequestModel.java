/*
 * Holds a class id and a section id behind accessors named Class_id and Section_id, which differ
 * from the private field names; setters store values as given, while getters pass them through the
 * inherited getValidString.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.appbase.AppBaseModel;

public class ClassListRequestModel extends AppBaseModel {

    private String ClassId;
    private String SectionId;

    public String getClass_id() {
        return getValidString(ClassId);
    }

    public void setClass_id(String class_id) {
        this.ClassId = class_id;
    }

    public String getSection_id() {
        return getValidString(SectionId);
    }

    public void setSection_id(String section_id) {
        this.SectionId = section_id;
    }
}
