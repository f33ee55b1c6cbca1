package com.app.uitilites.chat.document;

/**
 * A document found on the device. Id -1 marks the "browse other docs" row. Equality is identity.
 */
public class DocModal {

    public enum DocType {
        pdf, ppt, xls, txt
    }

    private int id;
    private String filePath;
    private String title;
    private long size;
    private long created;
    private String mimeType;
    private DocType docType;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public DocType getDocType() {
        return docType;
    }

    public void setDocType(DocType docType) {
        this.docType = docType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "DocModal{title=" + title + ", filePath=" + filePath + ", size=" + size + ", docType=" + docType + "}";
    }
}
