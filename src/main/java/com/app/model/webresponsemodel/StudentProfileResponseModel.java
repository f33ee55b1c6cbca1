/*
 * Response wrapper whose payload groups a StudentInfoModel with two ParentInfoModel values, one
 * for the father and one for the mother, inside a nested DataBean.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ParentInfoModel;
import com.app.model.StudentInfoModel;

public class StudentProfileResponseModel extends AppBaseResponseModel {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * Static nested class, so it can be built without an enclosing response object; it extends
     * AppBaseModel rather than the response base.
     */
    public static class DataBean extends AppBaseModel {
        private StudentInfoModel StudentInfo;
        /**
         * FatherInfo and MotherInfo share the ParentInfoModel type, so only the field chosen tells
         * them apart.
         */
        private ParentInfoModel FatherInfo;
        private ParentInfoModel MotherInfo;

        public StudentInfoModel getStudentInfo() {
            return StudentInfo;
        }

        public void setStudentInfo(StudentInfoModel studentInfo) {
            StudentInfo = studentInfo;
        }

        public ParentInfoModel getFatherInfo() {
            return FatherInfo;
        }

        public void setFatherInfo(ParentInfoModel fatherInfo) {
            FatherInfo = fatherInfo;
        }

        public ParentInfoModel getMotherInfo() {
            return MotherInfo;
        }

        public void setMotherInfo(ParentInfoModel motherInfo) {
            MotherInfo = motherInfo;
        }
    }
}
