// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.MMSearchFilterParams (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/** The filters of a content search: where, from whom, what kind of file and when. */
public class MMSearchFilterParams implements Serializable {
    private int filtersType;
    private int fileType;
    private String searchInSelectedSessionId;
    private String sentBySelectedJid;
    private boolean pbxOnly;
    private boolean ignoreSelectedSession;
    private long startTime;
    private long endTime;

    public int getFiltersType() {
        return filtersType;
    }

    public void setFiltersType(int filtersType) {
        this.filtersType = filtersType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public boolean isPbxOnly() {
        return pbxOnly;
    }

    public boolean isIgnoreSelectedSession() {
        return ignoreSelectedSession;
    }

    public void setIgnoreSelectedSession(boolean ignoreSelectedSession) {
        this.ignoreSelectedSession = ignoreSelectedSession;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** How many filters narrow the search: a session (unless ignored), a sender and a time range. */
    public int getFiltersCount() {
        int count = 0;
        if (!ignoreSelectedSession && searchInSelectedSessionId != null && !searchInSelectedSessionId.isEmpty()) {
            count++;
        }
        if (sentBySelectedJid != null && !sentBySelectedJid.isEmpty()) {
            count++;
        }
        if (startTime > 0 || endTime > 0) {
            count++;
        }
        return count;
    }
}
