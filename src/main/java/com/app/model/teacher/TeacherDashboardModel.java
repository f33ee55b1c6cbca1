/*
 * Holds the data behind a teacher's dashboard: the WorkingDay, PresentDay and Absent counts as
 * text, lists of web links, sessions, branches and banner paths, and the two flags
 * AllowScreenRecord and ShowYoutube. Each of the three counts has a matching Text getter that
 * formats it through getValidDecimalFormat and strips ".00" for display. List getters return the
 * stored references unwrapped.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.app.model.SessionModel;
import com.app.model.WebLinkModel;

import java.util.List;

public class TeacherDashboardModel extends AppBaseModel {
    private String WorkingDay;
    private String PresentDay;
    private String Absent;
    /**
     * These lists keep whatever reference was set, or null if none was, so callers must check them
     * before iterating.
     */
    private List<WebLinkModel> WebLink;
    private List<SessionModel> Session;
    /**
     * BranchModel has no import, so the name resolves within com.app.model.teacher.
     */
    private List<BranchModel> Branch;
    private boolean AllowScreenRecord;
    private boolean ShowYoutube;
    private List<String> BannerPathList;

    public String getWorkingDay() {
        return getValidString(WorkingDay);
    }

    public void setWorkingDay(String workingDay) {
        WorkingDay = workingDay;
    }

    public String getPresentDay() {
        return getValidString(PresentDay);
    }

    public void setPresentDay(String presentDay) {
        PresentDay = presentDay;
    }

    public String getAbsent() {
        return getValidString(Absent);
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public List<WebLinkModel> getWebLink() {
        return WebLink;
    }

    public void setWebLink(List<WebLinkModel> webLink) {
        WebLink = webLink;
    }

    public List<SessionModel> getSession() {
        return Session;
    }

    public void setSession(List<SessionModel> session) {
        Session = session;
    }

    public List<BranchModel> getBranch() {
        return Branch;
    }

    public void setBranch(List<BranchModel> branch) {
        Branch = branch;
    }

    public boolean isAllowScreenRecord() {
        return AllowScreenRecord;
    }

    public void setAllowScreenRecord(boolean allowScreenRecord) {
        AllowScreenRecord = allowScreenRecord;
    }

    public boolean isShowYoutube() {
        return ShowYoutube;
    }

    public void setShowYoutube(boolean showYoutube) {
        ShowYoutube = showYoutube;
    }

    public List<String> getBannerPathList() {
        return BannerPathList;
    }

    public void setBannerPathList(List<String> bannerPathList) {
        BannerPathList = bannerPathList;
    }

    /**
     * Follows the same formatting path as the other two Text getters: a formatted "22.00" becomes
     * "22", and any ".00" anywhere in the string is removed.
     */
    public String getWorkingDayText() {
        return getValidDecimalFormat(getWorkingDay()).replaceAll("\\.00", "");
    }

    public String getPresentDayText() {
        return getValidDecimalFormat(getPresentDay()).replaceAll("\\.00", "");
    }

    public String getAbsentText() {
        return getValidDecimalFormat(getAbsent()).replaceAll("\\.00", "");
    }
}
