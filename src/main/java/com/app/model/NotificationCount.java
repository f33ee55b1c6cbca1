/*
 * Keeps seventeen int counters, each zero until set, named after app areas such as Alert, Diary,
 * Fee and Library. Plain getters and setters expose each counter. The update method overwrites an
 * existing instance in place from another, so every holder of that same object sees the new
 * numbers without swapping references.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class NotificationCount extends AppBaseModel {


    private int Alert;
    private int Notification;
    private int Diary;
    private int LiveClass;
    private int LMS;
    private int Chat;
    private int Gallery;
    private int Faculty;
    private int Description;

    private int TimeTable;
    private int Fee;
    private int Exam;
    private int Test;
    private int Transport;
    private int Hostel;
    private int Library;
    private int Attendance;

    public int getAlert() {
        return Alert;
    }

    public void setAlert(int alert) {
        Alert = alert;
    }

    public int getNotification() {
        return Notification;
    }

    public void setNotification(int notification) {
        Notification = notification;
    }

    public int getDiary() {
        return Diary;
    }

    public void setDiary(int diary) {
        Diary = diary;
    }

    public int getLiveClass() {
        return LiveClass;
    }

    public void setLiveClass(int liveClass) {
        LiveClass = liveClass;
    }

    public int getLMS() {
        return LMS;
    }

    public void setLMS(int LMS) {
        this.LMS = LMS;
    }

    public int getChat() {
        return Chat;
    }

    public void setChat(int chat) {
        Chat = chat;
    }

    public int getGallery() {
        return Gallery;
    }

    public void setGallery(int gallery) {
        Gallery = gallery;
    }

    public int getFaculty() {
        return Faculty;
    }

    public void setFaculty(int faculty) {
        Faculty = faculty;
    }

    public int getDescription() {
        return Description;
    }

    public void setDescription(int description) {
        Description = description;
    }

    public int getTimeTable() {
        return TimeTable;
    }

    public void setTimeTable(int timeTable) {
        TimeTable = timeTable;
    }

    public int getFee() {
        return Fee;
    }

    public void setFee(int fee) {
        Fee = fee;
    }

    public int getExam() {
        return Exam;
    }

    public void setExam(int exam) {
        Exam = exam;
    }

    public int getTest() {
        return Test;
    }

    public void setTest(int test) {
        Test = test;
    }

    public int getTransport() {
        return Transport;
    }

    public void setTransport(int transport) {
        Transport = transport;
    }

    public int getHostel() {
        return Hostel;
    }

    public void setHostel(int hostel) {
        Hostel = hostel;
    }

    public int getLibrary() {
        return Library;
    }

    public void setLibrary(int library) {
        Library = library;
    }

    public int getAttendance() {
        return Attendance;
    }

    public void setAttendance(int attendance) {
        Attendance = attendance;
    }

    /**
     * Copies sixteen counters from n into this object through the setters; Description is not
     * among them and keeps its current value, so a source with Description 5 and a target with
     * Description 2 leaves the target at 2. A null n throws NullPointerException on the first
     * getter call, before any field changes.
     */
    public void update(NotificationCount n){
        // Each setter writes a single field, so the order of these calls does not matter, and
        // passing this object as n leaves every value as it was.
        setAlert(n.getAlert());
        setNotification(n.getNotification());
        setDiary(n.getDiary());
        setLiveClass(n.getLiveClass());
        setLMS(n.getLMS());
        setChat(n.getChat());
        setGallery(n.getGallery());
        setFaculty(n.getFaculty());
        setTimeTable(n.getTimeTable());
        setFee(n.getFee());
        setExam(n.getExam());
        setTest(n.getTest());
        setTransport(n.getTransport());
        setHostel(n.getHostel());
        setLibrary(n.getLibrary());
        setAttendance(n.getAttendance());
    }
}
