/*
 * Response envelope for a session change whose Data holds one nested model carrying a token
 * string.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;

public class ChangeSessionResponseModel extends AppBaseResponseModel {

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    DataModel Data;

    public static class DataModel extends AppBaseModel {

        private String token;

        public String getToken() {
            // Routed through the inherited getValidString instead of returning the raw field.
            return getValidString(token);
        }

        public void setToken(String token) {
            this.token = token;
        }

    }
}
