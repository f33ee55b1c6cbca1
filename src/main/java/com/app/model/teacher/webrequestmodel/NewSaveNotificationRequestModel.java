/*
 * Request model for a notice: date, number, text, branch, section and class strings, a list of
 * student ids, one File and a File list, video links, and a ClassList of class and section pairs.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.ParamJSON;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.io.File;
import java.util.List;

@RequestJSON
public class NewSaveNotificationRequestModel extends AppBaseRequestModel {


    public String ApplyDate;
    public String NoticeNo;

    public String NoticeText;
    public String BranchId;
    public String SectionId;
    public String ClassId;
    public List<String> Students;
    public File file;
    public List<File> files;
    public List<VideoLinkModel> VideLinks;

    /**
     * The ParamJSON annotation applies to the ClassList field below it, even though a blank line
     * separates them.
     */
    @ParamJSON

    public List<ClassListRequestModel> ClassList;

    public NewSaveNotificationRequestModel() {
    }
}
