/*
 * Query parameters for fetching chat messages: sender and receiver, class and section scope, chat
 * type, and paging. Each field is public and also has a getter and setter pair. PageNo and page
 * are separate fields with separate accessors, so setting one leaves the other unchanged.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ChatRequestModel extends AppBaseRequestModel {
    public String SenderId;
    public String ReceiverId;
    public String ClassId;
    public String SectionId;
    public String ChatType;
    /**
     * As primitive ints, PageNo, PageSize and page stay 0 until they are set.
     */
    public int PageNo;
    public int PageSize;
    public int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(String receiverId) {
        ReceiverId = receiverId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    /**
     * Unlike the other getters, this one passes ChatType through the inherited getValidString
     * instead of returning the stored field directly; the public field itself is not modified.
     */
    public String getChatType() {
        return getValidString(ChatType);
    }

    public void setChatType(String chatType) {
        ChatType = chatType;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
