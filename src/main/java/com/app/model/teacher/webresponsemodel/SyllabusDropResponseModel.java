/*
 * Response envelope for syllabus selection whose Data bundles four lists, classes, sections,
 * subjects and chapters, delivered together in one reply.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChapterListModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;

import java.util.List;

public class SyllabusDropResponseModel extends AppBaseResponseModel {

    /**
     * Null until set; getData exposes that null to callers.
     */
    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Non-static inner class: each instance is bound to an enclosing response, so code creating
     * one directly needs outer.new DataModel().
     */
    public class DataModel {
        /**
         * Reuses the ClassListModel item type also held by the class test responses.
         */
        private List<ClassListModel> ClassList;
        private List<SectionListModel> SectionList;
        private List<SubjectListModel> SubjectList;
        /**
         * Chapter entries use ChapterListModel; the field and its accessors keep the spelling
         * ChepterList.
         */
        private List<ChapterListModel> ChepterList;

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

        public List<ChapterListModel> getChepterList() {
            return ChepterList;
        }

        public void setChepterList(List<ChapterListModel> chepterList) {
            ChepterList = chepterList;
        }

    }
}
