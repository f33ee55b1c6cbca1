/*
 * Groups one assignment view: a single homework record, its attachment list and the list of
 * students with their status. Each getter returns the stored reference itself, so changes made to
 * a returned list show up in this object, and any of the three can be null until set.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class ViewAssignmentModel extends AppBaseModel {
    private ViewAssignmentHomeWorkModel HomeWork;
    private List<ViewAssignmentAttachmentModel> Attachment;
    private List<ViewAssignmentAStudentListModel> StudentList;

    public ViewAssignmentHomeWorkModel getHomeWork() {
        return HomeWork;
    }

    public void setHomeWork(ViewAssignmentHomeWorkModel homeWork) {
        HomeWork = homeWork;
    }

    public List<ViewAssignmentAttachmentModel> getAttachment() {
        return Attachment;
    }

    public void setAttachment(List<ViewAssignmentAttachmentModel> attachment) {
        Attachment = attachment;
    }

    public List<ViewAssignmentAStudentListModel> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<ViewAssignmentAStudentListModel> studentList) {
        StudentList = studentList;
    }
}
