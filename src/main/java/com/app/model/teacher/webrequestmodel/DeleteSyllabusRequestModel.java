/*
 * Request model naming a syllabus entry by its Id together with branch, section, class and
 * ChepterId strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class DeleteSyllabusRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String SectionId;
    public String ClassId;
    public String ChepterId;
    public String Id;
}
