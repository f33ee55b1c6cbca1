/*
 * Payload for sending a chat message: sender and receiver, the message text with its type and send
 * time, and class and section ids.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ChatSaveRequestModel extends AppBaseRequestModel {
    public String SenderId;
    public String ReceiverId;
    public String Message;
    public String SendDateTime;
    public String MessageType;
    /**
     * As a primitive boolean, this is false unless it is set.
     */
    public boolean IsIndividual;
    public String SectionId;
    public String ClassId;
}
