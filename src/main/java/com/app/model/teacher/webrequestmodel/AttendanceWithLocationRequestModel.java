/*
 * Request model pairing a user id with an image File and primitive latitude and longitude, which
 * default to 0.0 when unset.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;

import java.io.File;

public class AttendanceWithLocationRequestModel extends AppBaseRequestModel {
    public String UserId;
    public File ImageUrl;
    public double latitude;
    public double longitude;
}
