/*
 * Response envelope carrying one HolidayCalendarModel as Data, unlike HolidayListResponse, which
 * carries a list.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.HolidayCalendarModel;

public class HolidayCalendarResponse extends AppBaseResponseModel {

    private HolidayCalendarModel Data;

    public HolidayCalendarModel getData() {
        return Data;
    }

    public void setData(HolidayCalendarModel data) {
        Data = data;
    }
}
