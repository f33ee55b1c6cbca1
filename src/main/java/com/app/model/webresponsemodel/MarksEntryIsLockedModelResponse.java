/*
 * Response wrapper holding one MarksEntryIsLockedModel payload; its class name ends in
 * ModelResponse, unlike the sibling wrappers named with ResponseModel.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.MarksEntryIsLockedModel;

public class MarksEntryIsLockedModelResponse extends AppBaseResponseModel {

    private MarksEntryIsLockedModel Data;

    public MarksEntryIsLockedModel getData() {
        return Data;
    }

    public void setData(MarksEntryIsLockedModel data) {
        Data = data;
    }
}
