/*
 * Response envelope carrying a single TeacherDashboardModel as its Data rather than a list;
 * getData returns null until it is set.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.TeacherDashboardModel;

public class DashboardResponseModel extends AppBaseResponseModel {

    private TeacherDashboardModel Data;

    public TeacherDashboardModel getData() {
        return Data;
    }

    public void setData(TeacherDashboardModel data) {
        this.Data = data;
    }
}
