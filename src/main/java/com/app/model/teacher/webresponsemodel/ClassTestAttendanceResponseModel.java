/*
 * Response envelope for class test attendance whose Data groups three lists, classes, sections and
 * exam entries, that arrive together in one reply.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;

import java.util.List;

public class ClassTestAttendanceResponseModel extends AppBaseResponseModel {

    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response object; code
     * building one by hand needs outer.new DataModel().
     */
    public class DataModel {

        private List<ClassListModel> ClassList;
        private List<SectionListModel> SectionList;
        /**
         * Holds ExamListModel items even though it is named for innings.
         */
        private List<ExamListModel> InningList;

        public List<ClassListModel> getClassList() {
            return ClassList;
        }

        public void setClassList(List<ClassListModel> classList) {
            ClassList = classList;
        }

        public List<SectionListModel> getSectionList() {
            return SectionList;
        }

        public void setSectionList(List<SectionListModel> sectionList) {
            SectionList = sectionList;
        }

        public List<ExamListModel> getInningList() {
            return InningList;
        }

        public void setInningList(List<ExamListModel> inningList) {
            InningList = inningList;
        }

    }

}
