/*
 * Response envelope for class test setup whose Data bundles four lists, classes, sections,
 * subjects and exams, so one reply supplies all four together.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;

import java.util.List;

public class ClassTestResponseModel extends AppBaseResponseModel {

    /**
     * Null until set; callers reading getData() must handle a reply with no data.
     */
    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Inner non-static class: an instance exists only with an enclosing ClassTestResponseModel, so
     * hand construction needs outer.new DataModel().
     */
    public class DataModel {
        private List<ClassListModel> ClassList;
        private List<SectionListModel> SectionList;
        private List<SubjectListModel> SubjectList;
        /**
         * Exam entries reuse ExamListModel, the same item type the attendance response keeps under
         * InningList.
         */
        private List<ExamListModel> ExmList;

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

        public List<SubjectListModel> getSubjectList() {
            return SubjectList;
        }

        public void setSubjectList(List<SubjectListModel> subjectList) {
            SubjectList = subjectList;
        }

        public List<ExamListModel> getExmList() {
            return ExmList;
        }

        public void setExmList(List<ExamListModel> exmList) {
            ExmList = exmList;
        }
    }

}
