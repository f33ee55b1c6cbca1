/*
 * Response envelope whose Data is a list of NonScholasticAssessmentEntryModel rows, held in a
 * package-private field and exchanged by reference without copying.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.NonScholasticAssessmentEntryModel;

import java.util.List;

public class NonScholasticAssessmentEntryResponseModel extends AppBaseResponseModel {

    List<NonScholasticAssessmentEntryModel> Data;

    public List<NonScholasticAssessmentEntryModel> getData() {
        return Data;
    }

    public void setData(List<NonScholasticAssessmentEntryModel> data) {
        Data = data;
    }
}
