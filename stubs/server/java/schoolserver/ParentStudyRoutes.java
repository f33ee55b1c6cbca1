/*
 * Part of the school web service stand-in (see SchoolServer): the parent's study screens. The diary
 * reads the teachers' homework ("diary") with the child's own
 * "submissions"; syllabus progress reads "chapters" (SubSubjectId names the paper, a "subSubjects"
 * item) and their "topics"; today's videos are the video links of the topics taught that day;
 * "liveClasses" hold SchedulerDateTime as yyyy-MM-dd HH:mm:ss. Seeded live classes and topics may be
 * dated relative to the day the server starts: "{today}", "{today-1}" (see SchoolServer). Seeded homework files
 * ("homeworkFiles") are served under {base}files/ like uploads.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Raw;
import static schoolserver.SchoolServer.Upload;
import static schoolserver.SchoolServer.d;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

final class ParentStudyRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter SCHEDULED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    private final SchoolServer s;
    private final HomeRoutes home;

    private ParentStudyRoutes(SchoolServer s) {
        this.s = s;
        this.home = new HomeRoutes(s);
    }

    static void register(SchoolServer s) {
        ParentStudyRoutes r = new ParentStudyRoutes(s);
        s.route("GetDiary", "P", r::diary);
        s.route("HomeWorkCount", "P", r::homeworkCount);
        s.route("HomeWorkDrop", "P", r::subjects);
        s.route("SaveHomeWorkStudent", "P", r::submit);
        s.route("GetSubmittedAssignmentDiary", "P", r::submitted);
        s.route("ScheduleClass", "P", r::liveClasses);
        s.route("SyllabusDrop", "P", r::syllabusDrop);
        s.route("Syllabus", "P", r::syllabus);
        s.route("ChapterCount", "P", r::chapterCount);
        s.route("TodayVideo", "P", r::todayVideo);
        s.route("GetNotification", "P", c -> r.notices(c, "notifications"));
        s.route("GetAlert", "P", c -> r.notices(c, "alerts"));
        s.route("GetFaculty", "P", r::faculty);
        s.route("GetTimetable", "P", r::timetable);
        s.route("GetExamination", "P", r::examination);
        s.route("ExamResult", "", r::resultPage);
        for (JsonElement e : s.all("homeworkFiles")) {
            JsonObject f = e.getAsJsonObject();
            String path = s(f, "Path");
            s.stored.putIfAbsent(path, new Upload(path.substring(path.lastIndexOf('/') + 1), s(f, "Type"),
                    s(f, "Content").getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---- diary and assignments ----

    /** DiaryModel list: the homework of a day for the child's class, with the child's submission state. */
    private Object diary(Call c) {
        JsonObject st = home.child(c);
        String day = date(c.need("WorkDate", "Please select date."), DAY).toString();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.all("diary")) {
            JsonObject hw = e.getAsJsonObject();
            if (s(hw, "Date").equals(day) && inSession(hw, c) && HomeRoutes.addressedTo(hw, st)) {
                items.add(hw);
            }
        }
        items.sort(Comparator.comparing(hw -> s(hw, "PostedAt")));
        JsonArray out = new JsonArray();
        for (JsonObject hw : items) {
            read(hw, st);
            JsonObject sub = submissionOf(st, s(hw, "SubjectId"), day);
            String posted = s(hw, "PostedAt");
            out.add(obj("Id", s(hw, "Id"), "Date", posted.isEmpty() ? LocalDate.parse(day).format(DAY) : LocalDateTime.parse(posted).format(STAMP),
                    "Subject", s(s.one("subjects", "Id", s(hw, "SubjectId")), "Name"), "SubjectID", s(hw, "SubjectId"),
                    "Hwtext", s(hw, "HwText"), "Remarks", s(sub, "Remarks"), "Status", status(sub), "Reason", s(sub, "Reason"),
                    "Attachment", hw.get("Attachment")));
        }
        return out;
    }

    /** A view of a homework's attachment by the child. */
    private Object homeworkCount(Call c) {
        JsonObject st = home.child(c);
        JsonObject hw = s.get("Homework not found.", "diary", "Id", c.need("Id", "Homework not found."));
        if (!HomeRoutes.addressedTo(hw, st)) {
            throw new Fail("Homework not found.");
        }
        hw.addProperty("ViewCount", (int) d(hw, "ViewCount") + 1);
        return null;
    }

    private Object subjects(Call c) {
        JsonArray out = new JsonArray();
        s.where("subjects", "ClassId", s(home.child(c), "ClassId")).forEach(sub -> out.add(pick(sub, "Id", "Name")));
        return out;
    }

    /** Stores the child's submission of a day's homework (the files too); a new one replaces one not yet approved. */
    private Object submit(Call c) {
        JsonObject st = home.child(c);
        String day = date(c.need("HWDate", "Please select from date."), DateTimeFormatter.ofPattern("dd-MM-yyyy")).toString();
        JsonObject subject = s.get("Please select subject.", "subjects", "Id", c.need("SubjectId", "Please select subject."),
                "ClassId", s(st, "ClassId"));
        String remarks = c.need("Remarks", "Please enter remark.");
        JsonObject old = submissionOf(st, s(subject, "Id"), day);
        if (old != null && s(old, "Status").equals("Approved")) {
            throw new Fail("This assignment is already approved.");
        }
        JsonArray files = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            Upload u = c.files.get("AttFile" + i);
            if (u != null) {
                files.add(obj("Name", u.fileName, "Link", s.store("submissions", u)));
            }
        }
        JsonObject hw = null;
        for (JsonObject h : s.where("diary", "Date", day, "SubjectId", s(subject, "Id"))) {
            hw = HomeRoutes.addressedTo(h, st) ? h : hw;
        }
        if (old != null) {
            s.all("submissions").remove(old);
        }
        s.all("submissions").add(obj("Id", "hs-" + UUID.randomUUID().toString().substring(0, 8), "DiaryId", s(hw, "Id"),
                "StudentId", s(st, "Id"), "BranchId", s(st, "BranchId"), "SessionId", session(c), "ClassId", s(st, "ClassId"),
                "SectionId", s(st, "SectionId"), "SubjectId", s(subject, "Id"), "HWDate", day, "Remarks", remarks,
                "SubmitDate", LocalDateTime.now().format(STAMP), "Status", "Pendding", "StatusDate", "", "Reason", "",
                "DownloadCount", 0, "Attachment", files));
        c.message = "Assignment submitted successfully.";
        return null;
    }

    /** SubmittedAssignmentModel: what the child submitted for a day and subject, and the teacher's answer. */
    private Object submitted(Call c) {
        JsonObject st = home.child(c);
        String day = date(c.need("WorkDate", "Please select date."), DateTimeFormatter.ISO_LOCAL_DATE).toString();
        JsonObject sub = submissionOf(st, c.need("SubjectId", "Please select subject."), day);
        if (sub == null) {
            throw new Fail("No assignment submitted for this date and subject.");
        }
        return obj("SubmitDate", s(sub, "SubmitDate"), "StatusDate", s(sub, "StatusDate"), "Remarks", s(sub, "Remarks"),
                "Reason", s(sub, "Reason"), "Status", status(sub), "Attachment", sub.get("Attachment"));
    }

    // ---- live classes ----

    /** LiveClassStudentModel list: the child's live classes of today, by time. */
    private Object liveClasses(Call c) {
        JsonObject st = home.child(c);
        List<JsonObject> today = new ArrayList<>();
        for (JsonElement e : s.all("liveClasses")) {
            JsonObject lc = e.getAsJsonObject();
            if (HomeRoutes.addressedTo(lc, st) && inSession(lc, c)
                    && LocalDateTime.parse(s(lc, "SchedulerDateTime"), SCHEDULED).toLocalDate().equals(LocalDate.now())) {
                today.add(lc);
            }
        }
        today.sort(Comparator.comparing(lc -> s(lc, "SchedulerDateTime")));
        JsonArray out = new JsonArray();
        for (JsonObject lc : today) {
            read(lc, st);
            LocalDateTime at = LocalDateTime.parse(s(lc, "SchedulerDateTime"), SCHEDULED);
            out.add(obj("TeacherName", s(s.one("teachers", "Id", s(lc, "EmpId")), "Name"), "SchedulerDate", at.format(DAY),
                    "SchedulerTime", at.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)),
                    "Class", s(s.one("classes", "Id", s(st, "ClassId")), "Name"), "Section", s(s.one("sections", "Id", s(st, "SectionId")), "Name"),
                    "Subject", s(s.one("subjects", "Id", s(lc, "SubjectId")), "Name"), "Topic", s(s.one("topics", "Id", s(lc, "TopicId")) != null ? s.one("topics", "Id", s(lc, "TopicId"))
                            : s.one("chapters", "Id", s(lc, "TopicId")), "Name"),
                    "Description", s(lc, "Description"), "Urllink", s(lc, "Urllink")));
        }
        return out;
    }

    // ---- syllabus progress and videos ----

    /** SyllabusDropResponseModel.DataModel: the class's subjects, their papers and the section's chapters. */
    private Object syllabusDrop(Call c) {
        JsonObject st = home.child(c);
        JsonArray subjects = new JsonArray(), papers = new JsonArray(), chapters = new JsonArray();
        for (JsonObject sub : s.where("subjects", "ClassId", s(st, "ClassId"))) {
            subjects.add(pick(sub, "Id", "Name"));
            for (JsonObject p : s.where("subSubjects", "SubjectId", s(sub, "Id"))) {
                papers.add(obj("Id", s(p, "Id"), "SubjectId", s(p, "SubjectId"), "SubSubjectId", "", "Name", s(p, "Name")));
            }
        }
        for (JsonObject ch : chaptersOf(st)) {
            chapters.add(obj("Id", s(ch, "Id"), "SubjectId", s(ch, "SubjectId"), "SubSubjectId", s(ch, "SubSubjectId"), "Name", s(ch, "Name")));
        }
        return obj("SubjectList", subjects, "PaperList", papers, "ChepterList", chapters);
    }

    /** SyllabusModel: the chapter's topics with their progress, its overall progress and videos. */
    private Object syllabus(Call c) {
        JsonObject st = home.child(c);
        String id = c.need("ChepterId", "Please select chapter.");
        JsonObject ch = null;
        for (JsonObject o : chaptersOf(st)) {
            ch = s(o, "Id").equals(id) ? o : ch;
        }
        if (ch == null || !s(ch, "SubjectId").equals(c.p("SubjectId"))
                || !c.p("PaperId").isEmpty() && !c.p("PaperId").equals(s(ch, "SubSubjectId"))) {
            throw new Fail("Chapter not found.");
        }
        JsonArray rows = new JsonArray();
        double sum = 0;
        List<JsonObject> topics = s.where("topics", "ChapterId", id);
        for (JsonObject t : topics) {
            JsonObject o = pick(t, "Id", "Name", "Description", "Per", "IsComplete", "DocumentURL", "VideoLinks");
            o.addProperty("SubmitDate", s(t, "SubmitDate").isEmpty() ? "" : LocalDate.parse(s(t, "SubmitDate")).format(DAY));
            rows.add(o);
            sum += d(t, "Per");
        }
        return obj("Id", id, "OverAllPer", String.format(Locale.US, "%.2f", topics.isEmpty() ? 0 : sum / topics.size()),
                "VideoLinks", ch.get("VideoLinks"), "Chepter", rows);
    }

    /** A play of a topic's video by the child. */
    private Object chapterCount(Call c) {
        JsonObject st = home.child(c);
        JsonObject t = s.get("Topic not found.", "topics", "Id", c.need("Id", "Topic not found."));
        if (chaptersOf(st).stream().noneMatch(ch -> s(ch, "Id").equals(s(t, "ChapterId")))) {
            throw new Fail("Topic not found.");
        }
        t.addProperty("ViewCount", (int) d(t, "ViewCount") + 1);
        return null;
    }

    /** TodayVideoModel list: the video links of the child's topics taught on the day. */
    private Object todayVideo(Call c) {
        JsonObject st = home.child(c);
        String day = date(c.need("WorkDate", "Please select date."), DAY).toString();
        JsonArray out = new JsonArray();
        for (JsonObject ch : chaptersOf(st)) {
            for (JsonObject t : s.where("topics", "ChapterId", s(ch, "Id"), "SubmitDate", day)) {
                for (JsonElement v : t.getAsJsonArray("VideoLinks")) {
                    out.add(obj("SubjectName", s(s.one("subjects", "Id", s(ch, "SubjectId")), "Name"), "ChapterName", s(ch, "Name"),
                            "TopicName", s(t, "Name"), "Link", s(v.getAsJsonObject(), "Link"),
                            "LinkType", s(v.getAsJsonObject(), "LinkType"), "Order", String.valueOf(out.size() + 1)));
                }
            }
        }
        return out;
    }

    // ---- notices, faculty, timetable, marks ----

    /** AlertModel list of notifications or alerts addressed to the child, newest first; they count as read. */
    private Object notices(Call c, String coll) {
        JsonObject st = home.child(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.all(coll)) {
            if (HomeRoutes.addressedTo(e.getAsJsonObject(), st)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> s(n, "Date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            read(n, st);
            JsonObject o = pick(n, "AuthorizedBy", "NoticeText", "NoticeNo", "Attachment");
            o.addProperty("Date", LocalDate.parse(s(n, "Date")).format(DAY));
            out.add(o);
        }
        return out;
    }

    /** FacultyModel list: the class teacher and the teachers of the child's periods, with their subjects. */
    private Object faculty(Call c) {
        JsonObject st = home.child(c);
        Map<String, List<String>> subjects = new LinkedHashMap<>();
        JsonObject classTeacher = s.one("teachers", "ClassId", s(st, "ClassId"), "SectionId", s(st, "SectionId"));
        if (classTeacher != null) {
            subjects.computeIfAbsent(s(classTeacher, "Id"), k -> new ArrayList<>()).add("Class Teacher");
        }
        for (JsonObject p : periods(st, c)) {
            String name = s(s.one("subjects", "Id", s(p, "SubjectId")), "Name");
            List<String> list = subjects.computeIfAbsent(s(p, "TeacherId"), k -> new ArrayList<>());
            if (!list.contains(name)) {
                list.add(name);
            }
        }
        JsonArray out = new JsonArray();
        subjects.forEach((id, names) -> {
            JsonObject t = s.one("teachers", "Id", id);
            out.add(obj("FacultyId", id, "Name", s(t, "Name"), "ContactNo", s(t, "MobileNo"), "email", s(t, "Email"),
                    "Subject", String.join(", ", names), "Photo", s(t, "Photo"), "NewNotificationCount", 0));
        });
        return out;
    }

    /** TimeTableResponseModel.DataBean: the child's periods by weekday, with the branch's assembly and interval times. */
    private Object timetable(Call c) {
        JsonObject st = home.child(c);
        List<JsonObject> periods = periods(st, c);
        periods.sort(Comparator.comparingInt(p -> Integer.parseInt("0" + s(p, "PeriodNo"))));
        JsonArray days = new JsonArray();
        for (String day : WEEK) {
            JsonArray list = new JsonArray();
            for (JsonObject p : periods) {
                if (s(p, "Day").equals(day)) {
                    list.add(obj("PeriodNo", s(p, "PeriodNo"), "TimeFrom", s(p, "TimeFrom"),
                            "PeriodName", s(s.one("subjects", "Id", s(p, "SubjectId")), "Name"),
                            "TeacherName", s(s.one("teachers", "Id", s(p, "TeacherId")), "Name")));
                }
            }
            if (!list.isEmpty()) {
                days.add(obj("DayName", day, "TimeListDays", list));
            }
        }
        JsonObject hours = s.one("schoolHours", "BranchId", s(st, "BranchId"));
        return obj("AsseblyTime", s(hours, "AsseblyTime"), "IntervalTime", s(hours, "IntervalTime"), "TimeTable", days);
    }

    /** ExaminationResponseModel.DataModel; a result without a link of its own links to its result page. */
    private Object examination(Call c) {
        JsonObject st = home.child(c);
        JsonObject out = new JsonObject();
        for (String type : new String[]{"Exam", "Test"}) {
            JsonObject exam = home.exam(st, session(c), type);
            for (JsonElement e : exam.getAsJsonArray("List")) {
                JsonObject r = e.getAsJsonObject();
                if (s(r, "ResultLink").isEmpty()) {
                    r.addProperty("ResultLink", "{base}ExamResult?StudentId=" + s(st, "Id") + "&SessionId=" + session(c)
                            + "&Type=" + type + "&Name=" + s(r, "Name").replace(" ", "%20"));
                }
            }
            out.add(type, exam);
        }
        return out;
    }

    /** The result page a result's link opens (in a WebView, so without a token). */
    private Object resultPage(Call c) {
        JsonObject r = s.get("Result not found.", "results", "StudentId", c.p("StudentId"), "SessionId", c.p("SessionId"),
                "Type", c.p("Type"), "Name", c.p("Name"));
        JsonObject st = s.one("students", "Id", s(r, "StudentId"));
        return new Raw("text/html; charset=utf-8", "<html><body><h3>" + s(r, "Name") + "</h3><p>" + s(st, "Name")
                + "</p><p>Percentage: " + s(r, "Percentage") + "%</p><p>Class average: " + s(r, "AvgPercentage")
                + "%</p><p>Students: " + s(r, "TotalStudent") + "</p></body></html>");
    }

    // ---- shared pieces ----

    private String session(Call c) {
        return c.p("SessionId").isEmpty() ? c.auth.sessionId : c.p("SessionId");
    }

    private boolean inSession(JsonObject item, Call c) {
        return s(item, "SessionId").isEmpty() || s(item, "SessionId").equals(session(c));
    }

    /** Chapters of the child's class and section. */
    private List<JsonObject> chaptersOf(JsonObject st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ch : s.where("chapters", "BranchId", s(st, "BranchId"), "ClassId", s(st, "ClassId"))) {
            if (s(ch, "SectionId").isEmpty() || s(ch, "SectionId").equals(s(st, "SectionId"))) {
                list.add(ch);
            }
        }
        return list;
    }

    /** Timetable periods of the child's class and section in the session. */
    private List<JsonObject> periods(JsonObject st, Call c) {
        return s.where("timetable", "BranchId", s(st, "BranchId"), "SessionId", session(c), "ClassId", s(st, "ClassId"),
                "SectionId", s(st, "SectionId"));
    }

    private JsonObject submissionOf(JsonObject st, String subjectId, String day) {
        return s.one("submissions", "StudentId", s(st, "Id"), "SubjectId", subjectId, "HWDate", day);
    }

    /** DiaryModel status words: no submission is pending; the teacher's open states read as submitted. */
    private static String status(JsonObject sub) {
        String st = s(sub, "Status");
        return sub == null ? "Pending" : st.equals("Approved") || st.equals("Rejected") ? st : "Submitted";
    }

    private static void read(JsonObject item, JsonObject st) {
        if (!item.has("ReadBy")) {
            item.add("ReadBy", new JsonArray());
        }
        if (!SchoolServer.has(item.getAsJsonArray("ReadBy"), s(st, "Id"))) {
            item.getAsJsonArray("ReadBy").add(s(st, "Id"));
        }
    }

    private static LocalDate date(String text, DateTimeFormatter format) {
        try {
            return LocalDate.parse(text, format);
        } catch (DateTimeParseException e) {
            throw new Fail("Invalid date.");
        }
    }
}
