/*
 * Request model with the same fields as NewSaveNotificationRequestModel but without the
 * class-level RequestJSON annotation; ClassList holds class and section pairs.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.ParamJSON;

import java.io.File;
import java.util.List;

public class SaveNotificationRequestModel extends AppBaseRequestModel {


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
     * ParamJSON marks the ClassList field below it, across the blank line.
     */
    @ParamJSON

    public List<ClassListRequestModel> ClassList;

    public SaveNotificationRequestModel() {
    }
}
