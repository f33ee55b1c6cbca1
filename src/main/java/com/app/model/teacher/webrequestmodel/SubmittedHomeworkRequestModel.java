/*
 * Request model with branch, class, section and subject ids plus a homework date, all strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SubmittedHomeworkRequestModel extends AppBaseRequestModel {
  public String BranchId;
  public String ClassId;
  public String SectionId;
  public String SubjectId;
  public String HWDate;
}
