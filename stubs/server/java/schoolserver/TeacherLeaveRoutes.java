/*
 * Part of the school web service stand-in (see SchoolServer): class attendance with its holiday
 * calendar and innings, students' leave applications, the teacher's own leave, its
 * history and balance page. A saved class attendance also sets the student's day in
 * "attendance" (the latest save of a day decides it; Sports counts as P, Emergency as L), which the
 * parent's month attendance reads.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Raw;
import static schoolserver.SchoolServer.array;
import static schoolserver.SchoolServer.d;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

final class TeacherLeaveRoutes {

    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final String STATUSES = "PALMSE";

    private final SchoolServer s;

    private TeacherLeaveRoutes(SchoolServer s) {
        this.s = s;
    }

    static void register(SchoolServer s) {
        TeacherLeaveRoutes r = new TeacherLeaveRoutes(s);
        s.route("ClassTestAttendanceDrop", "T", r::attendanceDrop);
        s.route("GetHolidayList", "T", r::holidayList);
        s.route("GetHolidayCalendar", "T", r::holidayCalendar);
        s.route("CheckInningTiming", "T", r::inningTiming);
        s.route("SubjectListClassWise", "T", r::subjectsClassWise);
        s.route("ClassTestAttendance", "T", r::classAttendance);
        s.route("SaveClassTestAttendance", "T", r::saveClassAttendance);
        s.route("GetStudentLeave", "T", r::studentLeaves);
        s.route("GetStudentLeaveDetail", "T", r::studentLeaveDetail);
        s.route("GetStudentLeaveUpdate", "T", r::updateStudentLeave);
        s.route("GetLeaveTerms", "T", r::leaveTerms);
        s.route("LeaveTerms", "", r::leaveTermsPage);
        s.route("GetApplyLeaveDropTeacher", "T", r::leaveTypes);
        s.route("MyLeaveBalance", "", r::leaveBalance);
        s.route("ValidateLeaveRequest", "T", r::validateLeave);
        s.route("GetApplyLeaveTeacher", "T", r::applyLeave);
        s.route("Leaves", "T", r::leaves);
    }

    // ---- class attendance ----

    private Object attendanceDrop(Call c) {
        String branchId = branch(c);
        JsonArray classes = new JsonArray();
        JsonArray sections = new JsonArray();
        for (JsonObject cl : s.where("classes", "BranchId", branchId)) {
            classes.add(pick(cl, "Id", "Name"));
            s.where("sections", "ClassId", s(cl, "Id")).forEach(sec -> sections.add(pick(sec, "Id", "ClassId", "Name")));
        }
        return obj("ClassList", classes, "SectionList", sections, "InningList", s.all("innings"));
    }

    private Object holidayList(Call c) {
        JsonArray out = new JsonArray();
        s.where("holidays", "InstituteId", c.p("InstituteId"), "BranchId", branch(c))
                .forEach(h -> out.add(pick(h, "Id", "InstituteId", "BranchId", "Code", "Name", "OrderNo")));
        return out;
    }

    private Object holidayCalendar(Call c) {
        JsonObject cal = calendar(branch(c), c.p("SessionId"), c.need("ClassId", "Please select class."));
        if (cal == null) {
            c.message = "No holiday calendar for this class.";
            return null;
        }
        JsonObject o = pick(cal, "Id", "BranchId", "SessionId", "CalanderName", "WorkingMon", "WorkingTue", "WorkingWed",
                "WorkingThu", "WorkingFri", "WorkingSat", "WorkingSun");
        o.addProperty("InstituteId", c.p("InstituteId"));
        for (String list : new String[]{"HolidayChild", "ExceptionList"}) {
            JsonArray items = new JsonArray();
            for (JsonElement e : cal.getAsJsonArray(list)) {
                JsonObject h = pick(e.getAsJsonObject(), "Id", "HolidayListId", "Remark");
                h.addProperty("HolidayCalenderId", s(cal, "Id"));
                h.addProperty("DateFrom", s(e.getAsJsonObject(), "DateFrom") + "T00:00:00");
                h.addProperty("DateTo", s(e.getAsJsonObject(), "DateTo") + "T00:00:00");
                items.add(h);
            }
            o.add(list, items);
        }
        return o;
    }

    private Object inningTiming(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("inningTimings", "BranchId", branch(c), "SessionId", c.p("SessionId"),
                "ClassMasterId", c.need("ClassMasterId", "Please select class."))) {
            JsonObject o = t.deepCopy();
            o.remove("BranchId");
            o.remove("SessionId");
            o.addProperty("ClassName", s(s.one("classes", "Id", s(t, "ClassMasterId")), "Name"));
            out.add(o);
        }
        return out;
    }

    /** Subjects the employee teaches in the class (timetable); a class teacher gets all of them. */
    private Object subjectsClassWise(Call c) {
        JsonObject cl = schoolClass(branch(c), c.p("ClassMasterId"));
        if (!c.p("EmployeeId").equals(s(c.user(), "Id"))) {
            throw new Fail("Invalid employee.");
        }
        boolean classTeacher = s(c.user(), "ClassId").equals(s(cl, "Id"));
        JsonArray out = new JsonArray();
        for (JsonObject sub : s.where("subjects", "ClassId", s(cl, "Id"))) {
            if (classTeacher || s.one("timetable", "TeacherId", s(c.user(), "Id"), "SubjectId", s(sub, "Id")) != null) {
                out.add(pick(sub, "Id", "Name"));
            }
        }
        return out;
    }

    private Object classAttendance(Call c) {
        Marking m = marking(c);
        JsonArray out = new JsonArray();
        for (JsonObject st : m.students) {
            JsonObject rec = s.one("classAttendance", m.key(s(st, "Id")));
            JsonObject o = obj("Id", s(rec, "Id"), "StudentId", s(st, "Id"), "Name", s(st, "Name"), "Date", c.p("AttDate"),
                    "Rollno", s(st, "RollNo"), "SRNo", s(st, "ScholarNo"), "AttendanceStatus", s(rec, "Status"));
            out.add(o);
        }
        return out;
    }

    private Object saveClassAttendance(Call c) {
        Marking m = marking(c);
        JsonObject holiday = holidayOn(calendar(m.branchId, c.auth.sessionId, m.classId), m.date);
        if (holiday != null) {
            throw new Fail(m.date.format(SHOWN) + " is a holiday (" + s(s.one("holidays", "Id", s(holiday, "HolidayListId")), "Name") + ").");
        }
        JsonArray rows = c.in.has("Students") ? c.in.getAsJsonArray("Students") : new JsonArray();
        if (rows.size() == 0) {
            throw new Fail("No student found.");
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String studentId = s(row, "StudentId");
            String status = s(row, "AttendanceStatus").toUpperCase(Locale.US);
            if (m.students.stream().noneMatch(st -> s(st, "Id").equals(studentId))) {
                throw new Fail("Student not found in this class.");
            }
            if (status.length() > 1 || !STATUSES.contains(status)) {
                throw new Fail("Invalid attendance status " + status + ".");
            }
            JsonObject rec = s.one("classAttendance", m.key(studentId));
            if (status.isEmpty()) {
                s.all("classAttendance").remove(rec);
                continue;
            }
            if (rec == null) {
                rec = obj("Id", "ca-" + (s.all("classAttendance").size() + 1) + "-" + studentId);
                String[] key = m.key(studentId);
                for (int i = 0; i < key.length; i += 2) {
                    rec.addProperty(key[i], key[i + 1]);
                }
                s.all("classAttendance").add(rec);
            }
            rec.addProperty("Status", status);
            rec.addProperty("MarkedBy", s(c.user(), "Id"));
            markDay(studentId, m.date, status.equals("S") ? 'P' : status.equals("E") ? 'L' : status.charAt(0));
        }
        c.message = "Attendance saved successfully.";
        return null;
    }

    /** The class, section, date and inning or subject of an attendance request, and its students. */
    private final class Marking {
        String branchId, classId, sectionId, inningId, subjectId;
        LocalDate date;
        List<JsonObject> students;

        String[] key(String studentId) {
            return new String[]{"ClassId", classId, "SectionId", sectionId, "Date", date.toString(), "InningId", inningId,
                    "SubjectId", subjectId, "StudentId", studentId};
        }
    }

    private Marking marking(Call c) {
        Marking m = new Marking();
        m.branchId = branch(c);
        m.classId = s(schoolClass(m.branchId, c.need("ClassId", "Please select class.")), "Id");
        m.sectionId = s(s.get("Section not found.", "sections", "Id", c.need("SectionId", "Please select section."), "ClassId", m.classId), "Id");
        m.date = parse(c.need("AttDate", "Please select date."), SLASHED);
        m.inningId = c.p("InningId");
        m.subjectId = c.p("SubjectId");
        if (m.inningId.isEmpty() && m.subjectId.isEmpty()) {
            throw new Fail("Please select inning.");
        }
        if (!m.inningId.isEmpty()) {
            s.get("Inning not found.", "innings", "Id", m.inningId);
        }
        if (!m.subjectId.isEmpty()) {
            s.get("Subject not found.", "subjects", "Id", m.subjectId, "ClassId", m.classId);
        }
        m.students = s.where("students", "BranchId", m.branchId, "ClassId", m.classId, "SectionId", m.sectionId);
        m.students.sort(Comparator.comparingInt((JsonObject st) -> (int) d(st, "RollNo")));
        return m;
    }

    private void markDay(String personId, LocalDate day, char mark) {
        String month = YearMonth.from(day).toString();
        JsonObject rec = s.one("attendance", "PersonId", personId, "Month", month);
        if (rec == null) {
            rec = obj("PersonId", personId, "Month", month, "Days", "");
            s.all("attendance").add(rec);
        }
        StringBuilder days = new StringBuilder(s(rec, "Days"));
        while (days.length() < day.getDayOfMonth()) {
            days.append('-');
        }
        days.setCharAt(day.getDayOfMonth() - 1, mark);
        rec.addProperty("Days", days.toString());
    }

    /** The holiday calendar of a branch and session that covers the class, or null. */
    private JsonObject calendar(String branchId, String sessionId, String classId) {
        for (JsonObject cal : s.where("holidayCalendars", "BranchId", branchId, "SessionId", sessionId)) {
            if (classId == null || SchoolServer.has(cal.getAsJsonArray("ClassIds"), classId)) {
                return cal;
            }
        }
        return null;
    }

    /** The calendar's holiday or exception covering the day (first to last day inclusive), or null. */
    private static JsonObject holidayOn(JsonObject cal, LocalDate day) {
        if (cal == null) {
            return null;
        }
        for (String list : new String[]{"HolidayChild", "ExceptionList"}) {
            for (JsonElement e : cal.getAsJsonArray(list)) {
                JsonObject h = e.getAsJsonObject();
                if (!day.isBefore(LocalDate.parse(s(h, "DateFrom"))) && !day.isAfter(LocalDate.parse(s(h, "DateTo")))) {
                    return h;
                }
            }
        }
        return null;
    }

    // ---- students' leaves ----

    private Object studentLeaves(Call c) {
        if (!c.p("Id").equals(s(c.user(), "Id"))) {
            throw new Fail("Invalid employee.");
        }
        JsonArray pending = new JsonArray(), approved = new JsonArray(), rejected = new JsonArray();
        for (JsonObject l : classLeaves(c)) {
            JsonObject st = s.one("students", "Id", s(l, "StudentId"));
            JsonObject o = obj("Id", s(l, "Id"), "Name", s(st, "Name"), "ScholarNo", s(st, "ScholarNo"), "RollNo", s(st, "RollNo"),
                    "FromDate", shown(s(l, "FromDate")), "ToDate", shown(s(l, "ToDate")));
            String status = s(l, "LeaveStatus");
            (status.equals("Approved") ? approved : status.equals("Rejected") ? rejected : pending).add(o);
        }
        return obj("Pendding", pending, "Approved", approved, "Rejected", rejected);
    }

    private Object studentLeaveDetail(Call c) {
        JsonObject l = classLeave(c, c.need("Id", "Leave not found."));
        JsonObject st = s.one("students", "Id", s(l, "StudentId"));
        return obj("Id", s(l, "Id"), "Name", s(st, "Name"), "ScholarNo", s(st, "ScholarNo"), "RollNo", s(st, "RollNo"),
                "FromDate", shown(s(l, "FromDate")), "ToDate", shown(s(l, "ToDate")),
                "Class", s(s.one("classes", "Id", s(st, "ClassId")), "Name"), "Section", s(s.one("sections", "Id", s(st, "SectionId")), "Name"),
                "Reason", s(l, "Reason"), "LeaveStatus", s(l, "LeaveStatus").isEmpty() ? "Pending" : s(l, "LeaveStatus"),
                "StudentId", s(l, "StudentId"), "Att1", s(l, "Att1"), "Att2", s(l, "Att2"));
    }

    private Object updateStudentLeave(Call c) {
        JsonObject l = classLeave(c, c.need("Id", "Leave not found."));
        if (!s(l, "StudentId").equals(c.p("StudentId"))) {
            throw new Fail("Leave not found.");
        }
        String status = c.p("LeaveStatus");
        if (!status.equals("Approved") && !status.equals("Rejected")) {
            throw new Fail("Invalid leave status.");
        }
        l.addProperty("LeaveStatus", status);
        l.addProperty("Remark", c.need("Reason", "Please enter reason."));
        l.addProperty("ActionBy", s(c.user(), "Id"));
        c.message = status.equals("Approved") ? "Leave approved." : "Leave rejected.";
        return null;
    }

    /** Leaves in this session of the students of the teacher's class and section, newest first. */
    private List<JsonObject> classLeaves(Call c) {
        String branchId = c.p("BranchId").isEmpty() ? null : branch(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.all("studentLeaves")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject st = s.one("students", "Id", s(l, "StudentId"));
            if (st != null && s(st, "ClassId").equals(s(c.user(), "ClassId")) && s(st, "SectionId").equals(s(c.user(), "SectionId"))
                    && (branchId == null || branchId.equals(s(st, "BranchId")))
                    && (s(l, "SessionId").isEmpty() || s(l, "SessionId").equals(c.auth.sessionId))) {
                list.add(l);
            }
        }
        list.sort(Comparator.comparing((JsonObject l) -> s(l, "FromDate")).reversed());
        return list;
    }

    private JsonObject classLeave(Call c, String id) {
        return classLeaves(c).stream().filter(l -> s(l, "Id").equals(id)).findFirst().orElseThrow(() -> new Fail("Leave not found."));
    }

    // ---- own leave ----

    private Object leaveTerms(Call c) {
        String branchId = branch(c);
        boolean has = s.one("leaveTerms", "BranchId", branchId) != null;
        c.message = has ? "Success" : "No leave terms.";
        return obj("InstituteId", c.p("InstituteId"), "BranchId", branchId, "Terms", has ? "{base}LeaveTerms?BranchId=" + branchId : "");
    }

    /** The leave terms page opened in a WebView (no token). */
    private Object leaveTermsPage(Call c) {
        JsonObject terms = s.get("No leave terms.", "leaveTerms", "BranchId", c.p("BranchId"));
        StringBuilder html = new StringBuilder("<html><body><h3>Leave Terms</h3><ol>");
        terms.getAsJsonArray("Rules").forEach(r -> html.append("<li>").append(r.getAsString()).append("</li>"));
        return new Raw("text/html; charset=utf-8", html.append("</ol></body></html>").toString());
    }

    private Object leaveTypes(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("leaveTypes", "BranchId", branch(c))) {
            JsonObject o = pick(t, "Id", "InstituteId", "BranchId", "Name", "Code", "ColourCode", "RequiredApproval",
                    "AllowNegetiveBalance", "NoOffDays");
            o.addProperty("Leavelimits", s(t, "Allowed"));
            out.add(o);
        }
        return out;
    }

    /** The app's balance call (JSON, token), or the leave-balance web page (Empid..Key in the query, no token). */
    private Object leaveBalance(Call c) {
        if (!c.p("Key").isEmpty()) {
            JsonObject t = s.get("Employee not found.", "teachers", "Id", c.p("Empid"));
            StringBuilder html = new StringBuilder("<html><body><h3>Leave Balance - " + s(t, "Name") + "</h3><table border=1>"
                    + "<tr><th>Leave Type</th><th>Allowed</th><th>Taken</th><th>Applied</th><th>Remaining</th></tr>");
            for (JsonElement e : balances(t, c.p("BranchId"), c.p("sessionId"))) {
                JsonObject b = e.getAsJsonObject();
                html.append("<tr><td>").append(s(b, "Name"));
                for (String k : new String[]{"Allowed", "Taken", "Applied", "Remaining"}) {
                    html.append("</td><td>").append(num(d(b, k)));
                }
                html.append("</td></tr>");
            }
            return new Raw("text/html; charset=utf-8", html.append("</table></body></html>").toString());
        }
        if (c.auth == null || !c.auth.role.equals("T")) {
            throw new Fail(401, "Unauthorized. Please login again.");
        }
        JsonObject t = c.user();
        if (!c.p("EmpId").equals(s(t, "Id"))) {
            throw new Fail("Invalid employee.");
        }
        return obj("EmpId", s(t, "Id"), "Name", s(t, "Name"), "Designation", s(t, "Designation"), "StaffCode", s(t, "EmpNo"),
                "HREmpLeaveStatusList", balances(t, branch(c), c.p("SessionId")));
    }

    /** EmpLeaveBalanceListModel of each leave type of the branch: taken (sanctioned) and applied (pending) days. */
    private JsonArray balances(JsonObject t, String branchId, String sessionId) {
        if (!SchoolServer.has(t.getAsJsonArray("Branches"), branchId)) {
            throw new Fail("Branch not found.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject type : s.where("leaveTypes", "BranchId", branchId)) {
            double taken = 0, applied = 0;
            for (JsonObject l : s.where("staffLeaves", "EmpId", s(t, "Id"), "SessionId", sessionId, "LeaveTypeId", s(type, "Id"))) {
                taken += s(l, "LeaveStatus").equals("Sanctioned") ? d(l, "NoOfDays") : 0;
                applied += s(l, "LeaveStatus").equals("Pending") ? d(l, "NoOfDays") : 0;
            }
            out.add(obj("HRLeaveTypeId", Integer.parseInt(s(type, "Id")), "Name", s(type, "Name"), "Allowed", d(type, "Allowed"),
                    "Used", taken, "Remaining", d(type, "Allowed") - taken - applied, "ApplyNagative", type.get("AllowNegetiveBalance"),
                    "Applied", applied, "Taken", taken));
        }
        return out;
    }

    /** The flat LeaveValidateResponseModel: a blank Message accepts the dates. */
    private Object validateLeave(Call c) {
        if (!c.p("employeeId").equals(s(c.user(), "Id"))) {
            throw new Fail("Invalid employee.");
        }
        JsonObject type = s.get("Leave type not found.", "leaveTypes", "Id", c.p("leaveType"));
        LocalDate from = parse(c.p("startDate").replace("T00:00:00", ""), DateTimeFormatter.ISO_LOCAL_DATE);
        LocalDate to = parse(c.p("endDate").replace("T00:00:00", ""), DateTimeFormatter.ISO_LOCAL_DATE);
        String message = "";
        double days = 0;
        try {
            days = check(c.user(), type, c.p("sessionId"), from, to);
        } catch (Fail f) {
            message = f.getMessage();
        }
        JsonObject o = obj("IsSuccess", message.isEmpty() ? 1 : 0, "WorkingDays", days, "NoOfDays", days, "Name", s(type, "Name"),
                "AllowanceTimeInDays", days, "Message", message, "StartDt", from + "T00:00:00", "EndDt", to + "T00:00:00");
        return new Raw("application/json; charset=utf-8", SchoolServer.GSON.toJson(o));
    }

    private Object applyLeave(Call c) {
        JsonObject t = c.user();
        String branchId = branch(c);
        JsonObject type = s.get("Please select leave type.", "leaveTypes", "Id", c.need("LeaveType", "Please select leave type."), "BranchId", branchId);
        LocalDate from = parse(c.need("StartDate", "Please select from date."), SLASHED);
        LocalDate to = parse(c.need("EndDate", "Please select to date."), SLASHED);
        String reason = c.need("RequestDescription", "Please enter leave reason.");
        double asked = Double.parseDouble(c.need("NoOfDays", "Please select no of days."));
        double working = check(t, type, c.auth.sessionId, from, to);
        boolean half = Math.abs(asked) == 0.5 && from.equals(to);
        double days = half ? 0.5 : working;
        int id = 100;
        for (JsonElement e : s.all("staffLeaves")) {
            id = Math.max(id, (int) d(e.getAsJsonObject(), "Id"));
        }
        s.all("staffLeaves").add(obj("Id", id + 1, "EmpId", s(t, "Id"), "BranchId", branchId, "SessionId", c.auth.sessionId,
                "LeaveTypeId", s(type, "Id"), "StartDate", from.toString(), "EndDate", to.toString(), "NoOfDays", days,
                "WorkingDays", working, "HalfDay", half ? (asked < 0 ? "First Half" : "Second Half") : "",
                "RequestDescription", reason, "LeaveStatus", "Pending", "ApproverDescription", ""));
        c.message = "Leave request submitted for " + num(days) + " day(s).";
        return null;
    }

    /** Checks a leave request of a teacher and returns its working days, or fails with the reason. */
    private double check(JsonObject t, JsonObject type, String sessionId, LocalDate from, LocalDate to) {
        JsonObject session = s.get("Session not found.", "sessions", "Id", sessionId);
        if (to.isBefore(from)) {
            throw new Fail("To date must not be before from date.");
        }
        if (from.isBefore(LocalDate.parse(s(session, "From"))) || to.isAfter(LocalDate.parse(s(session, "To")))) {
            throw new Fail("Leave dates must fall within session " + s(session, "Name") + ".");
        }
        for (JsonObject l : s.where("staffLeaves", "EmpId", s(t, "Id"))) {
            if (!s(l, "LeaveStatus").equals("Not Sanctioned") && !from.isAfter(LocalDate.parse(s(l, "EndDate")))
                    && !to.isBefore(LocalDate.parse(s(l, "StartDate")))) {
                throw new Fail("Leave already applied from " + shown(s(l, "StartDate")) + " to " + shown(s(l, "EndDate")) + ".");
            }
        }
        double days = workingDays(type, sessionId, from, to);
        if (days == 0) {
            throw new Fail("No working day in the selected dates.");
        }
        double remaining = 0;
        for (JsonElement e : balances(t, s(type, "BranchId"), sessionId)) {
            remaining += s(e.getAsJsonObject(), "HRLeaveTypeId").equals(s(type, "Id")) ? d(e.getAsJsonObject(), "Remaining") : 0;
        }
        if (days > remaining && !type.get("AllowNegetiveBalance").getAsBoolean()) {
            throw new Fail("Only " + num(remaining) + " day(s) of " + s(type, "Name") + " left.");
        }
        return days;
    }

    /** Days of the range that the branch calendar marks working and that are no holiday. */
    private double workingDays(JsonObject type, String sessionId, LocalDate from, LocalDate to) {
        JsonObject cal = calendar(s(type, "BranchId"), sessionId, null);
        int n = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            String flag = "Working" + day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US);
            n += cal == null ? (day.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : 1)
                    : cal.get(flag).getAsBoolean() && holidayOn(cal, day) == null ? 1 : 0;
        }
        return n;
    }

    private Object leaves(Call c) {
        String branchId = branch(c);
        List<JsonObject> list = s.where("staffLeaves", "EmpId", s(c.user(), "Id"), "BranchId", branchId, "SessionId", c.auth.sessionId);
        list.sort(Comparator.comparing((JsonObject l) -> s(l, "StartDate")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject l : list) {
            out.add(obj("StartDate", shown(s(l, "StartDate")), "EpmName", s(c.user(), "Name"), "EndDate", shown(s(l, "EndDate")),
                    "LeaveType", s(s.one("leaveTypes", "Id", s(l, "LeaveTypeId")), "Name"), "Id", (int) d(l, "Id"),
                    "NoOfDays", d(l, "NoOfDays"), "AllowanceAdjustedDays", d(l, "NoOfDays"), "WorkingDays", d(l, "WorkingDays"),
                    "ApproverDescription", s(l, "ApproverDescription"), "LeaveStatus", s(l, "LeaveStatus")));
        }
        return out;
    }

    // ---- shared pieces ----

    /** The request's BranchId, one of the signed-in teacher's branches. */
    private String branch(Call c) {
        String id = c.need("BranchId", "BranchId is required.");
        if (!SchoolServer.has(c.user().getAsJsonArray("Branches"), id)) {
            throw new Fail("Branch not found.");
        }
        return id;
    }

    private JsonObject schoolClass(String branchId, String classId) {
        return s.get("Class not found.", "classes", "Id", classId, "BranchId", branchId);
    }

    private static LocalDate parse(String date, DateTimeFormatter format) {
        try {
            return LocalDate.parse(date, format);
        } catch (DateTimeParseException e) {
            throw new Fail("Invalid date " + date + ".");
        }
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A stored yyyy-MM-dd date as the app shows it (dd-MMM-yyyy); other text as it is. */
    private static String shown(String date) {
        try {
            return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).format(SHOWN);
        } catch (DateTimeParseException e) {
            return date;
        }
    }
}
