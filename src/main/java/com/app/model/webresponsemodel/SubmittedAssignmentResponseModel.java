package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.SubmittedAssignmentModel;

/**
 * Response carrying a single SubmittedAssignmentModel in Data.
 */
public class SubmittedAssignmentResponseModel extends AppBaseResponseModel {

    private SubmittedAssignmentModel Data;

    /**
     * Returns the stored object, which may be null when nothing was set.
     */
    public SubmittedAssignmentModel getData() {
        return Data;
    }

    public void setData(SubmittedAssignmentModel data) {
        Data = data;
    }
}
