/*
 * Response wrapper whose payload is an inner DataModel bundling three lists: SubjectModel entries
 * plus two separate lists of ChapterListModel entries.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChapterListModel;
import com.app.model.SubjectModel;

import java.util.List;

public class SyllabusDropResponseModel extends AppBaseResponseModel {

    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Non-static inner class, so creating one from outside needs an enclosing
     * SyllabusDropResponseModel instance.
     */
    public class DataModel {
        private List<SubjectModel> SubjectList;
        /**
         * PaperList and ChepterList share the ChapterListModel element type; only the field they
         * arrive in separates them, so keep their setters distinct.
         */
        private List<ChapterListModel> PaperList;
        private List<ChapterListModel> ChepterList;

        public List<SubjectModel> getSubjectList() {
            return SubjectList;
        }

        public void setSubjectList(List<SubjectModel> subjectList) {
            SubjectList = subjectList;
        }

        public List<ChapterListModel> getPaperList() {
            return PaperList;
        }

        public void setPaperList(List<ChapterListModel> paperList) {
            PaperList = paperList;
        }

        public List<ChapterListModel> getChepterList() {
            return ChepterList;
        }

        public void setChepterList(List<ChapterListModel> chepterList) {
            ChepterList = chepterList;
        }
    }
}
