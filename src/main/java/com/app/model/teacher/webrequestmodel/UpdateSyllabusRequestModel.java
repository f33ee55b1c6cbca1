/*
 * Request model for a syllabus update with the same fields as UpdateChapterRequestModel, except
 * that LinkType and Link strings take the place of the video link list; it carries no RequestJSON
 * annotation.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;

import java.io.File;

public class UpdateSyllabusRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String SectionId;
    public String ClassId;
    public String ChepterId;
    public File files;
    public String Id;
    public String Progress;
    public String Description;
    public String SubmitDate;
    public boolean IsComplete;
    public String DocumentURL;
    public String LinkType;
    public String Link;
}
