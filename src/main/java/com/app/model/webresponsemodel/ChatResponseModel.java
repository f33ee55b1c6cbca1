/*
 * Response wrapper whose payload is a list of ChatModel entries; getData hands back the same list
 * reference setData stored.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChatModel;

import java.util.List;

public class ChatResponseModel extends AppBaseResponseModel {

    private List<ChatModel> Data;

    public List<ChatModel> getData() {
        return Data;
    }

    public void setData(List<ChatModel> data) {
        Data = data;
    }
}
