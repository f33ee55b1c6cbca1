/*
 * Request model for a homework entry with id, date, class, section, subject, text and remarks as
 * strings, plus attachments held both as a File list and as five separate File fields; it carries
 * no RequestJSON annotation.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;

import java.io.File;
import java.util.List;

public class HomeWorkSaveRequestModel extends AppBaseRequestModel {
    public String Id;
    public String BranchId;
    public String HwDate;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String HwText;
    public String Remarks;

    public List<File> files;

    public File AttFile1;
    public File AttFile2;
    public File AttFile3;
    public File AttFile4;
    public File AttFile5;
}
