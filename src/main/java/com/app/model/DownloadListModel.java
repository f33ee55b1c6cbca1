/*
 * Holds one downloadable item from response data, with every field tied to an explicit JSON key
 * through @SerializedName. It carries ids for the item, institute, branch, session, download link
 * master and class, plus an icon id, a subtitle, a file value, a download flag, audit fields and
 * an order number. String getters pass their field through getValidString; the boolean flag and
 * the int order number are returned exactly as stored.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class DownloadListModel extends AppBaseModel {

    /**
     * The annotation strings must match the incoming keys exactly, including spellings such as
     * SubTitlte and IconeId; a field can be renamed freely, but changing a key string leaves that
     * field unfilled.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("InstituteId")
    private String instituteId;
    @SerializedName("BranchId")
    private String branchId;
    @SerializedName("SessionId")
    private String sessionId;
    @SerializedName("DownloadLinkMasterId")
    private String downloadLinkMasterId;
    @SerializedName("ClassMasterId")
    private String classMasterId;
    @SerializedName("IconeId")
    private String iconeId;
    /**
     * Getter and setter keep the field's SubTitlte spelling, so callers use getSubTitlte.
     */
    @SerializedName("SubTitlte")
    private String subTitlte;
    @SerializedName("AddFile")
    private String addFile;
    /**
     * Primitive boolean, so when the key is absent the flag stays false instead of being null.
     */
    @SerializedName("IsDownload")
    private boolean isDownload;
    @SerializedName("CreateId")
    private String createId;
    /**
     * Creation and modification dates are kept as plain strings; nothing in this class parses or
     * compares them.
     */
    @SerializedName("CreateDate")
    private String createDate;
    @SerializedName("ModifyBy")
    private String modifyBy;
    @SerializedName("ModifyDate")
    private String modifyDate;
    /**
     * Row version is held as text and only passed back out through getValidString.
     */
    @SerializedName("RowVersion")
    private String rowVersion;

    /**
     * Primitive int, so an item whose data lacks OrderNo reads as 0.
     */
    @SerializedName("OrderNo")
    private int orderNo;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstituteId() {
        return getValidString(instituteId);
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public String getBranchId() {
        return getValidString(branchId);
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getSessionId() {
        return getValidString(sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDownloadLinkMasterId() {
        return getValidString(downloadLinkMasterId);
    }

    public void setDownloadLinkMasterId(String downloadLinkMasterId) {
        this.downloadLinkMasterId = downloadLinkMasterId;
    }

    public String getClassMasterId() {
        return getValidString(classMasterId);
    }

    public void setClassMasterId(String classMasterId) {
        this.classMasterId = classMasterId;
    }

    public String getIconeId() {
        return getValidString(iconeId);
    }

    public void setIconeId(String iconeId) {
        this.iconeId = iconeId;
    }

    public String getSubTitlte() {
        return getValidString(subTitlte);
    }

    public void setSubTitlte(String subTitlte) {
        this.subTitlte = subTitlte;
    }

    public String getAddFile() {
        return getValidString(addFile);
    }

    public void setAddFile(String addFile) {
        this.addFile = addFile;
    }

    /**
     * Returns the primitive directly; unlike the string getters, no getValidString step applies.
     */
    public boolean isIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getCreateId() {
        return getValidString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateDate() {
        return getValidString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyBy() {
        return getValidString(modifyBy);
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public String getModifyDate() {
        return getValidString(modifyDate);
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getRowVersion() {
        return getValidString(rowVersion);
    }

    public void setRowVersion(String rowVersion) {
        this.rowVersion = rowVersion;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
}
