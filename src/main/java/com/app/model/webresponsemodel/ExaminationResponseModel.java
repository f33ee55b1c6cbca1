/*
 * Response wrapper whose payload is a DataModel pairing two ExaminationModel values, one under
 * Exam and one under Test.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ExaminationModel;

public class ExaminationResponseModel extends AppBaseResponseModel {

    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ExaminationResponseModel; code
     * outside must write outer.new DataModel() to build one.
     */
    public class DataModel {
        private ExaminationModel Exam;
        private ExaminationModel Test;

        public ExaminationModel getExam() {
            return Exam;
        }

        public void setExam(ExaminationModel exam) {
            Exam = exam;
        }

        public ExaminationModel getTest() {
            return Test;
        }

        public void setTest(ExaminationModel test) {
            Test = test;
        }
    }
}
