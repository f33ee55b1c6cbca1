/*
 * Part of the school web service stand-in (see SchoolServer): the teacher's live classes,
 * notifications and alerts. A scheduled class goes into "liveClasses" (what the parent's
 * live classes read) with a meeting made on the "meetingHost" of the data: the parents' Description
 * and Urllink carry its join link, the teacher's TeacherDescription its start link. Notifications go
 * into "notifications" and alerts into "alerts" (what the parent's P13 and P14 read): one item for a
 * class-section, or one per chosen student (StudentId); uploaded files are kept and linked.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Upload;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

final class TeacherNotifyRoutes {

    private static final DateTimeFormatter SCHEDULED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final SchoolServer s;
    private final HomeRoutes home;

    private TeacherNotifyRoutes(SchoolServer s) {
        this.s = s;
        this.home = new HomeRoutes(s);
    }

    static void register(SchoolServer s) {
        TeacherNotifyRoutes r = new TeacherNotifyRoutes(s);
        s.route("ScheduleClassDrop", "T", r::scheduleDrop);
        s.route("SaveScheduleClass", "T", r::saveSchedule);
        s.route("UpcomingScheduleClass", "T", r::upcoming);
        s.route("GetNotificationDropTeacher", "T", r::noticeDrop);
        s.route("GetStudentList", "T", r::students);
        s.route("SaveNotification", "T", c -> r.saveNotice(c, "notifications", "Please enter notice No."));
        s.route("SaveAlert", "T", c -> r.saveNotice(c, "alerts", "Please enter notice no."));
        s.route("NewSaveNotification", "T", r::saveToClasses);
    }

    // ---- live classes ----

    /** Teacher SyllabusDropResponseModel: the branch's classes, sections, subjects per section and chapters. */
    private Object scheduleDrop(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        JsonObject lists = noticeLists(branchId);
        JsonArray subjects = new JsonArray(), chapters = new JsonArray();
        for (JsonElement e : lists.getAsJsonArray("SectionList")) {
            JsonObject sec = e.getAsJsonObject();
            for (JsonObject sub : s.where("subjects", "ClassId", s(sec, "ClassId"))) {
                subjects.add(obj("Id", s(sub, "Id"), "Name", s(sub, "Name"), "ClassId", s(sec, "ClassId"), "SectionId", s(sec, "Id")));
            }
        }
        for (JsonObject ch : s.where("chapters", "BranchId", branchId)) {
            chapters.add(obj("Id", s(ch, "Id"), "SubjectId", s(ch, "SubjectId"), "SubSubjectId", s(ch, "SubSubjectId"), "Name", s(ch, "Name")));
        }
        lists.add("SubjectList", subjects);
        lists.add("ChepterList", chapters);
        return lists;
    }

    /** Schedules a class on a chapter of the subject and makes its meeting. */
    private Object saveSchedule(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(c.need("SchedulerDateTime", "Please select date time."), SCHEDULED);
        } catch (DateTimeParseException e) {
            throw new Fail("Please select date time.");
        }
        JsonObject cl = cls(c, branchId), sec = section(c, cl);
        JsonObject sub = s.get("Please select subject.", "subjects", "Id", c.need("SubjectId", "Please select subject."), "ClassId", s(cl, "Id"));
        JsonObject ch = s.get("Please select chapter.", "chapters", "Id", c.need("TopicId", "Please select chapter."),
                "BranchId", branchId, "SubjectId", s(sub, "Id"));
        String note = "<p>" + html(c.need("Description", "Please enter message.")) + "</p>";
        String meeting = UUID.randomUUID().toString().substring(0, 8);
        String join = s(s.db.getAsJsonObject("meetingHost"), "Join") + meeting;
        String start = s(s.db.getAsJsonObject("meetingHost"), "Start") + meeting;
        s.all("liveClasses").add(obj("Id", "lc-" + meeting, "BranchId", branchId, "SessionId", c.auth.sessionId,
                "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"), "SubjectId", s(sub, "Id"), "TopicId", s(ch, "Id"),
                "EmpId", s(c.user(), "Id"), "SchedulerDateTime", at.format(SCHEDULED),
                "Description", note + "<p><a href=\"" + join + "\">Join class</a></p>", "Urllink", join,
                "TeacherDescription", note + "<p><a href=\"" + start + "\">Start class</a></p>", "ReadBy", new JsonArray()));
        c.message = "Class scheduled successfully.";
        return null;
    }

    /** UpcomingScheduleClassModel list: the teacher's classes in the branch from today on, by time. */
    private Object upcoming(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject lc : s.where("liveClasses", "BranchId", branchId, "EmpId", s(c.user(), "Id"))) {
            boolean inSession = s(lc, "SessionId").isEmpty() || s(lc, "SessionId").equals(c.auth.sessionId);
            if (inSession && !LocalDateTime.parse(s(lc, "SchedulerDateTime"), SCHEDULED).toLocalDate().isBefore(LocalDate.now())) {
                list.add(lc);
            }
        }
        list.sort(Comparator.comparing(lc -> s(lc, "SchedulerDateTime")));
        JsonArray out = new JsonArray();
        for (JsonObject lc : list) {
            LocalDateTime at = LocalDateTime.parse(s(lc, "SchedulerDateTime"), SCHEDULED);
            JsonObject topic = s.one("topics", "Id", s(lc, "TopicId"));
            out.add(obj("SchedulerDate", at.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)),
                    "SchedulerTime", at.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)),
                    "Class", s(s.one("classes", "Id", s(lc, "ClassId")), "Name"), "Section", s(s.one("sections", "Id", s(lc, "SectionId")), "Name"),
                    "Subject", s(s.one("subjects", "Id", s(lc, "SubjectId")), "Name"),
                    "Topic", s(topic != null ? topic : s.one("chapters", "Id", s(lc, "TopicId")), "Name"),
                    "Description", s(lc, lc.has("TeacherDescription") ? "TeacherDescription" : "Description")));
        }
        return out;
    }

    // ---- notifications and alerts ----

    /** ClassTestResponseModel.DataModel: the branch's classes and their sections. */
    private Object noticeDrop(Call c) {
        return noticeLists(s(home.teacherBranch(c), "Id"));
    }

    private JsonObject noticeLists(String branchId) {
        JsonArray classes = new JsonArray(), sections = new JsonArray();
        for (JsonObject cl : s.where("classes", "BranchId", branchId)) {
            classes.add(pick(cl, "Id", "Name"));
            for (JsonObject sec : s.where("sections", "ClassId", s(cl, "Id"))) {
                sections.add(obj("Id", s(sec, "Id"), "ClassId", s(cl, "Id"), "Name", s(sec, "Name"), "NewNotificationCount", 0));
            }
        }
        return obj("ClassList", classes, "SectionList", sections, "SubjectList", new JsonArray(), "ExmList", new JsonArray());
    }

    /** StudentListModel list of a class-section, by roll number. */
    private Object students(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        JsonObject cl = cls(c, branchId), sec = section(c, cl);
        List<JsonObject> list = s.where("students", "BranchId", branchId, "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"));
        list.sort(Comparator.comparingInt(st -> Integer.parseInt("0" + s(st, "RollNo"))));
        JsonArray out = new JsonArray();
        for (JsonObject st : list) {
            out.add(obj("StudentId", s(st, "Id"), "Name", s(st, "Name"), "Rollno", s(st, "RollNo"), "SRNo", s(st, "ScholarNo"),
                    "MobileNo", s(st, "MobileNo"), "NewNotificationCount", 0));
        }
        return out;
    }

    /** Multipart notice to a class-section, or to the chosen students of it (Students[i]); keeps files[i]. */
    private Object saveNotice(Call c, String coll, String noNumber) {
        String branchId = s(home.teacherBranch(c), "Id");
        JsonObject cl = cls(c, branchId), sec = section(c, cl);
        JsonObject notice = notice(c, branchId, noNumber);
        List<String> students = new ArrayList<>();
        for (int i = 0; !c.p("Students[" + i + "]").isEmpty(); i++) {
            students.add(s(s.get("Student not found.", "students", "Id", c.p("Students[" + i + "]"), "ClassId", s(cl, "Id"),
                    "SectionId", s(sec, "Id")), "Id"));
        }
        JsonArray files = new JsonArray();
        for (int i = 0; c.files.containsKey("files[" + i + "]"); i++) {
            Upload u = c.files.get("files[" + i + "]");
            files.add(obj("Name", u.fileName, "Link", s.store(coll, u)));
        }
        notice.add("Attachment", files);
        if (students.isEmpty()) {
            students.add("");
        }
        for (String id : students) {
            add(coll, notice, s(cl, "Id"), s(sec, "Id"), id);
        }
        c.message = coll.equals("alerts") ? "Alert sent successfully." : "Notification sent successfully.";
        return null;
    }

    /** JSON notice to several class-sections (ClassList); its files arrive as serialised paths, not bytes, and are not kept. */
    private Object saveToClasses(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        JsonObject notice = notice(c, branchId, "Please enter notice No.");
        notice.add("Attachment", new JsonArray());
        JsonElement list = c.in.get("ClassList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            throw new Fail("Please select class.");
        }
        List<String[]> pairs = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject cl = s.get("Please select class.", "classes", "Id", s(e.getAsJsonObject(), "ClassId"), "BranchId", branchId);
            JsonObject sec = s.get("Section not found for class " + s(cl, "Name") + ".", "sections",
                    "Id", s(e.getAsJsonObject(), "SectionId"), "ClassId", s(cl, "Id"));
            pairs.add(new String[]{s(cl, "Id"), s(sec, "Id")});
        }
        pairs.forEach(p -> add("notifications", notice, p[0], p[1], ""));
        c.message = "Notification sent to " + pairs.size() + (pairs.size() == 1 ? " class." : " classes.");
        return null;
    }

    /** The checked date, number and text of a notice, with its author. */
    private JsonObject notice(Call c, String branchId, String noNumber) {
        LocalDate day;
        try {
            day = LocalDate.parse(c.need("ApplyDate", "Please select date."));
        } catch (DateTimeParseException e) {
            throw new Fail("Please select date.");
        }
        return obj("BranchId", branchId, "SessionId", c.auth.sessionId, "Date", day.toString(),
                "NoticeNo", c.need("NoticeNo", noNumber), "NoticeText", c.need("NoticeText", "Please enter message."),
                "AuthorizedBy", s(c.user(), "Name"), "EmpId", s(c.user(), "Id"));
    }

    private void add(String coll, JsonObject notice, String classId, String sectionId, String studentId) {
        JsonObject o = notice.deepCopy();
        o.addProperty("Id", coll.substring(0, 2) + "-" + UUID.randomUUID().toString().substring(0, 8));
        o.addProperty("ClassId", classId);
        o.addProperty("SectionId", sectionId);
        o.addProperty("StudentId", studentId);
        o.add("ReadBy", new JsonArray());
        s.all(coll).add(o);
    }

    private JsonObject cls(Call c, String branchId) {
        return s.get("Please select class.", "classes", "Id", c.need("ClassId", "Please select class."), "BranchId", branchId);
    }

    private JsonObject section(Call c, JsonObject cl) {
        return s.get("Please select section.", "sections", "Id", c.need("SectionId", "Please select section."), "ClassId", s(cl, "Id"));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }
}
