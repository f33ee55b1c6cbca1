/*
 * Response wrapper holding one ReviewModel payload, while ReviewTeacherResponseModel carries a
 * list of ReviewTeacherModel entries instead.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ReviewModel;

public class ReviewResponseModel extends AppBaseResponseModel {
    private ReviewModel Data;

    public ReviewModel getData() {
        return Data;
    }

    public void setData(ReviewModel data) {
        Data = data;
    }
}
