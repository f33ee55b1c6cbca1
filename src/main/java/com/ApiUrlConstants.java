/*
 * Base addresses for the web API; getTeacherBaseUrl is built from getDomain, while getPaymentUrl
 * is independent of it.
 */
package com;

public class ApiUrlConstants {

    public static final String getDomain = "https://app.school-portal.example/";
    public static final String getStudentBaseUrl = "https://app.school-portal.example/api/student/";
    public static final String getPaymentUrl = "https://school-portal.example/";
    public static final String getTeacherBaseUrl = getDomain + "api/Employee/";
}
