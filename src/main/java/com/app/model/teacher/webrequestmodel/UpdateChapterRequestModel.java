/*
 * Request model for a chapter update: ids, progress, description, submit date and document URL as
 * strings, a single File in the field named files, an IsComplete flag that defaults to false, and
 * a list of video links.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.io.File;
import java.util.List;

@RequestJSON
public class UpdateChapterRequestModel extends AppBaseRequestModel {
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
    public List<VideoLinkModel> VideLinks;

    public UpdateChapterRequestModel() {
    }
}
