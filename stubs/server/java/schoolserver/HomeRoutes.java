/*
 * Part of the school web service stand-in (see SchoolServer): log-ins and the routes
 * of the parent and teacher homes and their web pages.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Raw;
import static schoolserver.SchoolServer.array;
import static schoolserver.SchoolServer.d;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

/**
 * Implements the log-in routes and the parent and teacher home routes over the shared SchoolServer
 * collections, answering with JSON built by obj and pick. Parents are looked up by user name and
 * then by mobile number and pass with either their password or the OTP that getOtp put in the
 * server's otps map, which a successful OTP log-in removes; teachers must also give the institute
 * code, compared without regard to case. Each log-in replaces the device entry with the same
 * DeviceId and returns a token from issueToken with the current session, the one flagged Current
 * or else the first. Attendance figures come from per-month Days strings holding one mark per day,
 * which days() turns into a date-ordered map limited to a range and without '-' days, while fee
 * and exam figures are summed and ranked from the fees and results collections.
 */
final class HomeRoutes {

    private static final DateTimeFormatter FEE_DATE = DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.US);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    /** NotificationCount badge -> collection of items addressed to a student (unread until ReadBy has the student). */
    private static final String[][] BADGES = {{"Alert", "alerts"}, {"Notification", "notifications"},
            {"Diary", "diary"}, {"LiveClass", "liveClasses"}, {"LMS", "lms"}, {"Chat", "chats"}, {"Gallery", "gallery"},
            {"Faculty", ""}, {"Description", ""}, {"TimeTable", ""}, {"Fee", ""}, {"Exam", ""}, {"Test", ""},
            {"Transport", ""}, {"Hostel", ""}, {"Library", ""}, {"Attendance", ""}};

    private final SchoolServer s;
    private final Random random = new Random();

    HomeRoutes(SchoolServer s) {
        this.s = s;
    }

    static void register(SchoolServer s) {
        HomeRoutes r = new HomeRoutes(s);
        s.route("AppWebLink", "", r::appWebLink);
        s.route("GetOtp", "", r::getOtp);
        s.route("StudentLogin", "", r::studentLogin);
        s.route("TeacherLogin", "", r::teacherLogin);
        s.route("AwsUser", "PT", r::awsUser);
        s.route("Logout", "PT", r::logout);
        s.route("GetDashBoard", "P", r::dashboard);
        s.route("SideMenu", "P", r::sideMenu);
        s.route("GetActivity", "P", r::activity);
        s.route("DashboardNotificationCount", "P", r::notificationCount);
        s.route("GetStudentProfile", "P", r::studentProfile);
        s.route("ChangePassword", "P", r::changePassword);
        s.route("GetTeacherDashBoard", "T", r::teacherDashboard);
        s.route("GetTeacherProfile", "T", r::teacherProfile);
        s.route("ChangeSession", "T", r::changeSession);
        s.route("GetAttendanceTeacher", "T", r::teacherAttendance);
        s.route("GetEmpNotificationList", "T", r::empNotifications);
        s.route("ChangePasswordTeacher", "T", r::changePassword);
        s.route("TimeTableLink", "", r::timeTableLink);
        // The school's web pages ({base}pages/<name>) that the log-in and the menu links open.
        for (String page : s.db.getAsJsonObject("pages").keySet()) {
            s.route(page, "", c -> new Raw("text/html; charset=utf-8", s(s.db.getAsJsonObject("pages"), page)));
        }
        s.route("AttendanceWithLocation", "T", r::attendanceWithLocation);
    }

    // ---- common / log-in ----

    private Object appWebLink(Call c) {
        c.need("AppId", "AppId is required.");
        return s.db.getAsJsonObject("institute").get("Links");
    }

    private Object getOtp(Call c) {
        String userName = c.need("UserName", "Please Enter user name");
        JsonObject parent = parent(userName);
        String otp = String.format("%06d", random.nextInt(1000000));
        s.otps.put(userName, otp);
        // The code only goes to standard output, tagged with the parent's mobile number; no
        // message is sent anywhere.
        System.out.println("[sms to " + s(parent, "MobileNo") + "] OTP " + otp);
        String mobile = s(parent, "MobileNo");
        c.message = "OTP sent.";
        return "OTP sent to your registered mobile number ******" + mobile.substring(Math.max(0, mobile.length() - 4));
    }

    private Object studentLogin(Call c) {
        String userName = c.need("UserName", "Please Enter user name");
        JsonObject parent = s.one("parents", "UserName", userName);
        parent = parent != null ? parent : s.one("parents", "MobileNo", userName);
        if (!c.p("OTP").isEmpty()) {
            if (parent == null || !c.p("OTP").equals(s.otps.get(userName))) {
                throw new Fail("Invalid OTP.");
            }
            s.otps.remove(userName);
        } else if (parent == null || !s(parent, "Password").equals(c.p("Password"))) {
            throw new Fail("Invalid user name or password.");
        }
        List<JsonObject> children = s.where("students", "ParentId", s(parent, "Id"));
        if (children.isEmpty()) {
            throw new Fail("No student is linked to this account.");
        }
        addDevice(parent, c);
        String sessionId = s(currentSession(), "Id");
        c.message = "Login successful.";
        return userModel(parent, children.get(0), sessionId, s.issueToken("P", parent, sessionId));
    }

    private Object teacherLogin(Call c) {
        JsonObject institute = s.db.getAsJsonObject("institute");
        if (!s(institute, "Code").equalsIgnoreCase(c.need("Code", "Please Enter institute name"))) {
            throw new Fail("Invalid institute code.");
        }
        String userName = c.need("UserName", "Please Enter user name");
        JsonObject t = s.one("teachers", "UserName", userName);
        t = t != null ? t : s.one("teachers", "MobileNo", userName);
        if (t == null || !s(t, "Password").equals(c.p("Password"))) {
            throw new Fail("Invalid user name or password.");
        }
        addDevice(t, c);
        JsonObject session = currentSession();
        String branchId = t.getAsJsonArray("Branches").get(0).getAsString();
        JsonObject branch = branch(branchId);
        String token = s.issueToken("T", t, s(session, "Id"));
        c.message = "Login successful.";
        return obj("id", s(t, "Id"), "token", token, "name", s(t, "Name"), "mobileNo", s(t, "MobileNo"),
                "email", s(t, "Email"), "photo", s(t, "Photo"), "defaultBranchId", branchId,
                "defaultInstituteId", s(institute, "Id"), "defaultSessionId", s(session, "Id"),
                "sessionName", s(session, "Name"), "InstituteName", s(institute, "Name"), "BranchName", s(branch, "Name"),
                "ClassId", s(t, "ClassId"), "SectionId", s(t, "SectionId"), "Branch", teacherBranches(t),
                "Session", sessions(), "MemuImage", s(institute, "MemuImage"),
                "BackGroundImage", s(institute, "BackGroundImage"), "Youtube_key", s(institute, "Youtube_key"),
                "Chat_key", s(institute, "Chat_key"), "ShowYoutube", branch.get("ShowYoutube"),
                "AllowScreenRecord", branch.get("AllowScreenRecord"), "BannerPathList", branch.get("BannerPathList"),
                "WebLink", branch.get("TeacherWebLink"));
    }

    private Object awsUser(Call c) {
        branch(c.need("BranchId", "BranchId is required."));
        return s.db.get("aws");
    }

    private Object logout(Call c) {
        if (!c.p("UserId").equals(s(c.user(), "Id"))) {
            throw new Fail("Invalid user.");
        }
        s.tokens.remove(c.token);
        c.user().getAsJsonArray("Devices").asList().removeIf(e -> s(e.getAsJsonObject(), "DeviceId").equals(c.p("DeviceId")));
        c.message = "Logged out successfully.";
        return null;
    }

    private Object changePassword(Call c) {
        String current = c.need("CurrentPassword", "Please enter current password.");
        String next = c.need("NewPassword", "Please enter new password.");
        if (!current.equals(s(c.user(), "Password"))) {
            throw new Fail("Current password is incorrect.");
        }
        c.user().addProperty("Password", next);
        c.message = "Password changed successfully.";
        return null;
    }

    // ---- parent home ----

    private Object dashboard(Call c) {
        JsonObject st = child(c);
        String sessionId = c.p("SessionId").isEmpty() ? c.auth.sessionId : c.p("SessionId");
        JsonObject session = s.get("Session not found.", "sessions", "Id", sessionId);
        JsonObject u = userModel(c.user(), st, sessionId, c.token);
        double annual = 0, deposited = 0, due = 0;
        for (JsonObject f : s.where("fees", "StudentId", s(st, "Id"), "SessionId", sessionId)) {
            annual += d(f, "InstAmt");
            deposited += d(f, "ReceAmt");
            if (!LocalDate.parse(s(f, "DueDate"), FEE_DATE).isAfter(LocalDate.now())) {
                due += d(f, "InstAmt") - d(f, "ReceAmt");
            }
        }
        u.add("Fee", obj("Annual", annual, "Deposited", deposited, "CurrentDue", due));
        int present = 0, absent = 0, total = 0;
        for (char m : days(s(st, "Id"), LocalDate.parse(s(session, "From")), LocalDate.parse(s(session, "To"))).values()) {
            total += m == 'H' ? 0 : 1;
            present += m == 'P' ? 1 : 0;
            absent += m == 'A' ? 1 : 0;
        }
        u.add("Attendance", obj("TotalDays", total, "Present", present, "Absent", absent));
        u.add("Exam", exam(st, sessionId, "Exam"));
        u.add("Test", exam(st, sessionId, "Test"));
        return u;
    }

    private Object sideMenu(Call c) {
        return branch(c.need("BranchId", "BranchId is required.")).get("SideMenu");
    }

    private Object activity(Call c) {
        List<JsonObject> list = s.where("activities", "StudentId", s(child(c), "Id"));
        list.sort(Comparator.comparing((JsonObject a) -> LocalDate.parse(s(a, "ActivityDate"), DAY)).reversed());
        JsonArray out = new JsonArray();
        list.forEach(a -> out.add(pick(a, "ActivityName", "ActivityDate")));
        return out;
    }

    private Object notificationCount(Call c) {
        JsonObject st = child(c);
        JsonObject counts = new JsonObject();
        for (String[] badge : BADGES) {
            int n = 0;
            if (badge[0].equals("Fee")) {
                for (JsonObject f : s.where("fees", "StudentId", s(st, "Id"), "SessionId", c.p("SessionId"))) {
                    n += d(f, "ReceAmt") < d(f, "InstAmt") && !LocalDate.parse(s(f, "DueDate"), FEE_DATE).isAfter(LocalDate.now()) ? 1 : 0;
                }
            } else if (!badge[1].isEmpty()) {
                for (JsonElement e : s.all(badge[1])) {
                    JsonObject item = e.getAsJsonObject();
                    boolean read = item.has("ReadBy") && SchoolServer.has(item.getAsJsonArray("ReadBy"), s(st, "Id"));
                    n += addressedTo(item, st) && !read ? 1 : 0;
                }
            }
            counts.addProperty(badge[0], n);
        }
        return counts;
    }

    private Object studentProfile(Call c) {
        JsonObject st = child(c);
        JsonObject info = pick(st, "ScholarNo", "EnrollmentNo", "RollNo", "Name", "Gender", "DOB", "DOA", "MobileNo",
                "bloodGroup", "AadharNo", "Address", "HouseName");
        info.addProperty("Class", s(s.one("classes", "Id", s(st, "ClassId")), "Name"));
        info.addProperty("Section", s(s.one("sections", "Id", s(st, "SectionId")), "Name"));
        return obj("StudentInfo", info, "FatherInfo", c.user().get("Father"), "MotherInfo", c.user().get("Mother"));
    }

    // ---- teacher home ----

    private Object teacherDashboard(Call c) {
        JsonObject branch = teacherBranch(c);
        JsonObject session = s.get("Session not found.", "sessions", "Id", c.auth.sessionId);
        int working = 0, present = 0, absent = 0;
        for (char m : days(s(c.user(), "Id"), LocalDate.parse(s(session, "From")), LocalDate.parse(s(session, "To"))).values()) {
            working += m == 'H' ? 0 : 1;
            present += m == 'P' ? 1 : 0;
            absent += m == 'A' ? 1 : 0;
        }
        return obj("WorkingDay", String.valueOf(working), "PresentDay", String.valueOf(present), "Absent", String.valueOf(absent),
                "WebLink", branch.get("TeacherWebLink"), "Session", sessions(), "Branch", teacherBranches(c.user()),
                "AllowScreenRecord", branch.get("AllowScreenRecord"), "ShowYoutube", branch.get("ShowYoutube"),
                "BannerPathList", branch.get("BannerPathList"));
    }

    private Object teacherProfile(Call c) {
        teacherBranch(c);
        return pick(c.user(), "PAN", "DOB", "Address", "Designation", "Department", "AadharNo");
    }

    private Object changeSession(Call c) {
        if (!c.p("UserId").equals(s(c.user(), "Id"))) {
            throw new Fail("Invalid user.");
        }
        JsonObject session = s.get("Session not found.", "sessions", "Id", c.need("SessionId", "Please select session."));
        c.message = "Session changed to " + s(session, "Name") + ".";
        return obj("token", s.issueToken("T", c.user(), s(session, "Id")));
    }

    private Object teacherAttendance(Call c) {
        teacherBranch(c);
        YearMonth month = YearMonth.of(Integer.parseInt(c.need("Year", "Please select year.")),
                Integer.parseInt(c.need("Month", "Please select month.")));
        return monthAttendance(s(c.user(), "Id"), month);
    }

    /** Marks the teacher present today with a selfie and position; the photo is kept under files/. */
    private Object attendanceWithLocation(Call c) {
        if (!c.p("UserId").equals(s(c.user(), "Id"))) {
            throw new Fail("Invalid user.");
        }
        SchoolServer.Upload photo = c.files.get("ImageUrl");
        if (photo == null || photo.bytes.length == 0 || !photo.type.startsWith("image/")) {
            throw new Fail("Please capture valid file");
        }
        double latitude = d(c.in, "latitude"), longitude = d(c.in, "longitude");
        if (latitude == 0 && longitude == 0) {
            throw new Fail("Your location is not known yet. Please try again.");
        }
        LocalDate today = LocalDate.now();
        String month = YearMonth.from(today).toString();
        JsonObject marks = s.one("attendance", "PersonId", s(c.user(), "Id"), "Month", month);
        if (marks == null) {
            marks = obj("PersonId", s(c.user(), "Id"), "Month", month, "Days", "");
            s.all("attendance").add(marks);
        }
        StringBuilder days = new StringBuilder(String.format("%-" + today.getDayOfMonth() + "s", s(marks, "Days")).replace(' ', '-'));
        days.setCharAt(today.getDayOfMonth() - 1, 'P');
        marks.addProperty("Days", days.toString());
        s.all("geoAttendance").add(obj("PersonId", s(c.user(), "Id"), "Date", today.toString(), "Latitude", latitude,
                "Longitude", longitude, "Photo", s.store(s(s.db.getAsJsonObject("institute"), "Id") + "/EmpAttendance", photo)));
        c.message = "Attendance marked for " + today.format(DAY) + ".";
        return null;
    }

    private Object empNotifications(Call c) {
        JsonObject t = c.user();
        String sessionId = c.p("SessionId").isEmpty() ? c.auth.sessionId : c.p("SessionId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : s.where("empNotifications", "BranchId", c.p("BranchId"), "SessionId", sessionId)) {
            if (s(n, "EmpMasterId").isEmpty() || s(n, "EmpMasterId").equals(s(t, "Id"))) {
                JsonObject o = pick(n, "Id", "Notification", "AttechmentFile", "SubmitedDate");
                o.addProperty("EmpMasterId", s(t, "Id"));
                o.addProperty("EmpNo", s(t, "EmpNo"));
                o.addProperty("EmpName", s(t, "Name"));
                o.addProperty("MobileNo", s(t, "MobileNo"));
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "SubmitedDate")).reversed());
        return array(list);
    }

    /** The web page behind WebServices.TimeTableLink (opened in a WebView, so no token). */
    private Object timeTableLink(Call c) {
        JsonObject t = s.get("Teacher not found.", "teachers", "Id", c.p("TeacherId"));
        StringBuilder html = new StringBuilder("<html><body><h3>Time Table - " + s(t, "Name") + "</h3><table border=1>"
                + "<tr><th>Day</th><th>Period</th><th>Time</th><th>Class</th><th>Subject</th></tr>");
        for (JsonObject p : s.where("timetable", "TeacherId", s(t, "Id"), "BranchId", c.p("BranchId"), "SessionId", c.p("SessionId"))) {
            html.append("<tr><td>").append(s(p, "Day")).append("</td><td>").append(s(p, "PeriodNo")).append("</td><td>")
                    .append(s(p, "TimeFrom")).append("</td><td>").append(s(s.one("classes", "Id", s(p, "ClassId")), "Name"))
                    .append(" (").append(s(s.one("sections", "Id", s(p, "SectionId")), "Name")).append(")</td><td>")
                    .append(s(s.one("subjects", "Id", s(p, "SubjectId")), "Name")).append("</td></tr>");
        }
        return new Raw("text/html; charset=utf-8", html.append("</table></body></html>").toString());
    }

    // ---- shared pieces ----

    private JsonObject parent(String userName) {
        JsonObject p = s.one("parents", "UserName", userName);
        p = p != null ? p : s.one("parents", "MobileNo", userName);
        if (p == null) {
            throw new Fail("User not found.");
        }
        return p;
    }

    /** The logged-in parent's child named by StudentId. */
    JsonObject child(Call c) {
        return s.get("Student not found.", "students", "Id", c.p("StudentId"), "ParentId", s(c.user(), "Id"));
    }

    /** The teacher's branch named by BranchId/branchid. */
    JsonObject teacherBranch(Call c) {
        String id = c.need("BranchId", "BranchId is required.");
        if (!SchoolServer.has(c.user().getAsJsonArray("Branches"), id)) {
            throw new Fail("Branch not found.");
        }
        return branch(id);
    }

    JsonObject branch(String id) {
        return s.get("Branch not found.", "branches", "Id", id);
    }

    JsonObject currentSession() {
        for (JsonElement e : s.all("sessions")) {
            if (e.getAsJsonObject().has("Current")) {
                return e.getAsJsonObject();
            }
        }
        return s.all("sessions").get(0).getAsJsonObject();
    }

    private JsonArray sessions() {
        JsonArray a = new JsonArray();
        s.all("sessions").forEach(e -> a.add(pick(e.getAsJsonObject(), "Id", "Name")));
        return a;
    }

    private JsonArray teacherBranches(JsonObject t) {
        JsonArray a = new JsonArray();
        t.getAsJsonArray("Branches").forEach(id -> a.add(pick(branch(id.getAsString()), "Id", "InstituteId", "Name", "BranchName")));
        return a;
    }

    private void addDevice(JsonObject user, Call c) {
        JsonArray devices = user.getAsJsonArray("Devices");
        devices.asList().removeIf(e -> s(e.getAsJsonObject(), "DeviceId").equals(c.p("DeviceId")));
        devices.add(obj("DeviceId", c.p("DeviceId"), "MobileToken", c.p("MobileToken")));
    }

    /** True when an item's BranchId/ClassId/SectionId/StudentId are blank or the student's. */
    static boolean addressedTo(JsonObject item, JsonObject st) {
        for (String k : new String[]{"BranchId", "ClassId", "SectionId"}) {
            if (!s(item, k).isEmpty() && !s(item, k).equals(s(st, k))) {
                return false;
            }
        }
        return s(item, "StudentId").isEmpty() || s(item, "StudentId").equals(s(st, "Id"));
    }

    /** StudentModel of a student. */
    JsonObject studentModel(JsonObject st) {
        JsonObject branch = branch(s(st, "BranchId"));
        JsonObject parent = s.one("parents", "Id", s(st, "ParentId"));
        JsonObject o = pick(st, "Id", "Name", "Photo", "SectionId", "ClassId", "BranchId", "ScholarNo");
        o.addProperty("FatherName", s(parent == null ? null : parent.getAsJsonObject("Father"), "Name"));
        o.addProperty("Class", s(s.one("classes", "Id", s(st, "ClassId")), "Name"));
        o.addProperty("Section", s(s.one("sections", "Id", s(st, "SectionId")), "Name"));
        o.addProperty("BranchName", s(branch, "BranchName"));
        o.addProperty("InstituteId", s(branch, "InstituteId"));
        o.addProperty("Session", s(currentSession(), "Name"));
        o.add("ShowYoutube", branch.get("ShowYoutube"));
        o.add("AllowScreenRecord", branch.get("AllowScreenRecord"));
        o.addProperty("BannerPath", "");
        o.add("BannerPathList", branch.get("BannerPathList"));
        return o;
    }

    /** UserModel of a parent with one child selected. */
    private JsonObject userModel(JsonObject parent, JsonObject st, String sessionId, String token) {
        JsonObject institute = s.db.getAsJsonObject("institute");
        JsonObject branch = branch(s(st, "BranchId"));
        JsonArray students = new JsonArray();
        JsonArray branches = new JsonArray();
        for (JsonObject child : s.where("students", "ParentId", s(parent, "Id"))) {
            students.add(studentModel(child));
            JsonObject b = pick(branch(s(child, "BranchId")), "Id", "Name", "InstituteId", "BranchName");
            if (!branches.contains(b)) {
                branches.add(b);
            }
        }
        JsonObject classTeacher = s.one("teachers", "ClassId", s(st, "ClassId"), "SectionId", s(st, "SectionId"));
        return obj("id", s(parent, "Id"), "token", token, "defaultBranchId", s(st, "BranchId"),
                "defaultSessionId", sessionId, "defaultStudentId", s(st, "Id"), "defaultInstituteId", s(institute, "Id"),
                "ClassTeacherName", s(classTeacher, "Name"),
                "ClassSection", s(s.one("classes", "Id", s(st, "ClassId")), "Name") + "-" + s(s.one("sections", "Id", s(st, "SectionId")), "Name"),
                "InstituteName", s(institute, "Name"), "BranchName", s(branch, "BranchName"),
                "MemuImage", s(institute, "MemuImage"), "BackGroundImage", s(institute, "BackGroundImage"),
                "Youtube_key", s(institute, "Youtube_key"), "Chat_key", s(institute, "Chat_key"),
                "studentModel", studentModel(st), "Session", sessions(),
                "Institute", array(List.of(pick(institute, "Id", "Name"))), "Branch", branches, "Student", students,
                "WebLink", branch.get("WebLink"), "AllowScreenRecord", branch.get("AllowScreenRecord"),
                "ShowYoutube", branch.get("ShowYoutube"));
    }

    /** ExaminationModel of a student: results of a type in a session, ranks among classmates. */
    JsonObject exam(JsonObject st, String sessionId, String type) {
        List<JsonObject> mine = s.where("results", "StudentId", s(st, "Id"), "SessionId", sessionId, "Type", type);
        JsonArray list = new JsonArray();
        for (JsonObject r : mine) {
            JsonObject o = pick(r, "Name", "Percentage", "AvgPercentage", "TotalStudent", "ResultLink");
            long rank = 1;
            for (JsonObject other : s.where("results", "SessionId", sessionId, "Type", type, "Name", s(r, "Name"))) {
                rank += classmate(other, st) && d(other, "Percentage") > d(r, "Percentage") ? 1 : 0;
            }
            o.addProperty("Rank", rank);
            list.add(o);
        }
        Map<String, double[]> averages = new TreeMap<>();
        for (JsonObject r : s.where("results", "SessionId", sessionId, "Type", type)) {
            if (classmate(r, st)) {
                double[] sum = averages.computeIfAbsent(s(r, "StudentId"), k -> new double[2]);
                sum[0] += d(r, "Percentage");
                sum[1]++;
            }
        }
        double[] own = averages.get(s(st, "Id"));
        double overall = own == null ? 0 : own[0] / own[1];
        long rank = own == null ? 0 : 1 + averages.values().stream().filter(a -> a[0] / a[1] > overall).count();
        return obj("OverAll", Math.round(overall * 100) / 100.0, "Rank", rank, "List", list);
    }

    private boolean classmate(JsonObject result, JsonObject st) {
        return s(s.one("students", "Id", s(result, "StudentId")), "ClassId").equals(s(st, "ClassId"));
    }

    /** Attendance marks of a person by date within [from, to]; '-' (no record) is skipped. */
    TreeMap<LocalDate, Character> days(String personId, LocalDate from, LocalDate to) {
        TreeMap<LocalDate, Character> marks = new TreeMap<>();
        for (JsonObject a : s.where("attendance", "PersonId", personId)) {
            LocalDate first = YearMonth.parse(s(a, "Month")).atDay(1);
            String days = s(a, "Days");
            for (int i = 0; i < days.length(); i++) {
                LocalDate day = first.plusDays(i);
                if (days.charAt(i) != '-' && !day.isBefore(from) && !day.isAfter(to)) {
                    marks.put(day, days.charAt(i));
                }
            }
        }
        return marks;
    }

    /** AttendanceModel (com.app.model) of a person for a month. */
    JsonObject monthAttendance(String personId, YearMonth month) {
        int p = 0, a = 0, l = 0, h = 0;
        JsonArray dates = new JsonArray();
        for (Map.Entry<LocalDate, Character> e : days(personId, month.atDay(1), month.atEndOfMonth()).entrySet()) {
            char m = e.getValue();
            p += m == 'P' || m == 'M' ? 1 : 0;
            a += m == 'A' ? 1 : 0;
            l += m == 'L' ? 1 : 0;
            h += m == 'H' ? 1 : 0;
            dates.add(obj("Date", e.getKey() + "T00:00:00", "Status", String.valueOf(m)));
        }
        int working = p + a + l;
        float presentPer = working == 0 ? 0 : Math.round(p * 10000f / working) / 100f;
        float absentPer = working == 0 ? 0 : Math.round(a * 10000f / working) / 100f;
        return obj("Present", String.valueOf(p), "Absent", String.valueOf(a), "Leave", String.valueOf(l),
                "Holiday", String.valueOf(h), "Meeting", String.valueOf(working), "TotalMeeting", String.valueOf(working),
                "TotalPresentMeeting", String.valueOf(p), "TotalAbsentMeeting", String.valueOf(a),
                "PresentMeetingPer", presentPer, "TotalHoliday", String.valueOf(h), "AbsentMeetingPer", absentPer,
                "AbsentHoliday", String.valueOf(a), "PresentDates", dates);
    }
}
