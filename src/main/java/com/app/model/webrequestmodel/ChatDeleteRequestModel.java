/*
 * Names one chat message by its Id and its SenderId, and is marked with RequestJSON.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ChatDeleteRequestModel extends AppBaseRequestModel {
    public String SenderId;
    public String Id;
}
