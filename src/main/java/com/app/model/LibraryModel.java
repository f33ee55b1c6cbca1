/*
 * Holds a library summary: an integer total and two lists of BookIssueModel rows, one for current
 * issues and one for past issues.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class LibraryModel extends AppBaseModel {

    /**
     * These fields have no access modifier, so they are package-private and visible to other
     * classes in com.app.model; the int total reads 0 until set.
     */
    int Total;
    List<BookIssueModel> CurrentIssue;
    List<BookIssueModel> PastIssue;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public List<BookIssueModel> getCurrentIssue() {
        return CurrentIssue;
    }

    public void setCurrentIssue(List<BookIssueModel> currentIssue) {
        CurrentIssue = currentIssue;
    }

    public List<BookIssueModel> getPastIssue() {
        return PastIssue;
    }

    public void setPastIssue(List<BookIssueModel> pastIssue) {
        PastIssue = pastIssue;
    }
}
