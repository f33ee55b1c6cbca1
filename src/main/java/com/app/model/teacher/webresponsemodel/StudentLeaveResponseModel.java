/*
 * Response envelope for student leave whose Data splits LeaveModel entries into three lists by
 * state: pending, approved and rejected.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveModel;

import java.util.List;

public class StudentLeaveResponseModel extends AppBaseResponseModel {

    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        this.Data = data;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing response; hand construction uses
     * outer.new DataModel().
     */
    public class DataModel {
        /**
         * Pending entries; the field and its accessors keep the spelling Pendding.
         */
        private List<LeaveModel> Pendding;

        private List<LeaveModel> Approved;

        private List<LeaveModel> Rejected;

        public List<LeaveModel> getPendding() {
            return Pendding;
        }

        public void setPendding(List<LeaveModel> pendding) {
            Pendding = pendding;
        }

        public List<LeaveModel> getApproved() {
            return Approved;
        }

        public void setApproved(List<LeaveModel> approved) {
            Approved = approved;
        }

        public List<LeaveModel> getRejected() {
            return Rejected;
        }

        public void setRejected(List<LeaveModel> rejected) {
            Rejected = rejected;
        }
    }
}
