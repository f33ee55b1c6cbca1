/*
 * Part of the school web service stand-in (see SchoolServer): the teacher's homework (its class,
 * section and subject lists come from ClassTest in TeacherExamRoutes), the parents'
 * submissions, chapters and topics, syllabus progress and chapter videos. Homework is kept in
 * "diary" (what the parent's diary reads), submissions in "submissions" (what the parent's submit
 * screen writes), the syllabus in "chapters" and "topics" (what the parent's syllabus progress reads).
 * Dates are stored as yyyy-MM-dd; topic progress (Per, SubmitDate, Description, IsComplete,
 * DocumentURL, VideoLinks) sits on the topic itself.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Upload;
import static schoolserver.SchoolServer.d;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

final class TeacherHomeworkRoutes {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.US);

    private final SchoolServer s;

    private TeacherHomeworkRoutes(SchoolServer s) {
        this.s = s;
    }

    static void register(SchoolServer s) {
        TeacherHomeworkRoutes r = new TeacherHomeworkRoutes(s);
        s.route("HomeWorkDropTeacher", "T", c -> r.drop(c, false));
        s.route("SyllabusDropTeacher", "T", c -> r.drop(c, true));
        s.route("SaveHomeWork", "T", r::saveHomeWork);
        s.route("SubmittedHomeWorkTeacher", "T", r::submitted);
        s.route("SubmittedHomeWorkDetailTeacher", "T", r::submission);
        s.route("UpdateStatusTeacher", "T", r::updateStatus);
        s.route("homeworkapprove", "T", c -> r.decide(c, "Approved"));
        s.route("homeworkreject", "T", c -> r.decide(c, "Rejected"));
        s.route("SaveSubmittedHomeworkDetail", "T", r::saveCorrected);
        s.route("GetChapterTeacher", "T", r::chapters);
        s.route("SaveChapterTeacher", "T", r::saveChapter);
        s.route("GetTopicTeacher", "T", r::topics);
        s.route("SaveTopicTeacher", "T", r::saveTopic);
        s.route("SyllabusTeacher", "T", r::syllabus);
        s.route("UpdateTopicTeacherNew", "T", r::updateTopic);
        s.route("DeleteTopicTeacher", "T", r::deleteProgress);
        s.route("UpdateChapterTeacher", "T", r::addVideo);
        // The seeded submissions' images: real PNG bytes behind their links.
        for (JsonElement e : s.all("submissions")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("Attachment")) {
                String link = s(a.getAsJsonObject(), "Link");
                if (link.startsWith("{base}files/") && link.endsWith(".png")) {
                    s.stored.putIfAbsent(link.substring(12), new Upload(s(a.getAsJsonObject(), "Name"), "image/png", png()));
                }
            }
        }
    }

    // ---- class, section and subject lists ----

    /** Teacher SyllabusDropResponseModel; subjects per section for the syllabus screen (it filters by section). */
    private Object drop(Call c, boolean perSection) {
        String branchId = branch(c);
        JsonObject lists = lists(branchId, perSection);
        JsonArray chapters = new JsonArray();
        for (JsonObject ch : s.where("chapters", "BranchId", branchId)) {
            JsonObject o = pick(ch, "Id", "SubjectId", "Name");
            o.addProperty("SubSubjectId", "");
            chapters.add(o);
        }
        lists.add("ChepterList", chapters);
        return lists;
    }

    private JsonObject lists(String branchId, boolean perSection) {
        JsonArray classes = new JsonArray(), sections = new JsonArray(), subjects = new JsonArray();
        for (JsonObject cl : s.where("classes", "BranchId", branchId)) {
            classes.add(pick(cl, "Id", "Name"));
            List<JsonObject> secs = s.where("sections", "ClassId", s(cl, "Id"));
            for (JsonObject sec : secs) {
                sections.add(obj("Id", s(sec, "Id"), "ClassId", s(cl, "Id"), "Name", s(sec, "Name"), "NewNotificationCount", 0));
            }
            for (JsonObject sub : s.where("subjects", "ClassId", s(cl, "Id"))) {
                if (!perSection) {
                    subjects.add(obj("Id", s(sub, "Id"), "Name", s(sub, "Name"), "ClassId", s(cl, "Id"), "SectionId", ""));
                }
                for (int i = 0; perSection && i < secs.size(); i++) {
                    subjects.add(obj("Id", s(sub, "Id"), "Name", s(sub, "Name"), "ClassId", s(cl, "Id"), "SectionId", s(secs.get(i), "Id")));
                }
            }
        }
        return obj("ClassList", classes, "SectionList", sections, "SubjectList", subjects);
    }

    // ---- homework and submissions ----

    private Object saveHomeWork(Call c) {
        String branchId = branch(c);
        JsonObject cl = cls(c, branchId), sec = section(c, cl), sub = subject(c, cl);
        LocalDate day = date(c.need("HwDate", "Please select date."), DateTimeFormatter.ISO_LOCAL_DATE);
        String text = c.need("HwText", "Please enter message.");
        JsonArray files = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            Upload u = c.files.get("AttFile" + i);
            if (u != null) {
                files.add(obj("Name", u.fileName, "Link", s.store("homework", u)));
            }
        }
        s.all("diary").add(obj("Id", "hw-" + id(), "BranchId", branchId, "SessionId", c.auth.sessionId, "ClassId", s(cl, "Id"),
                "SectionId", s(sec, "Id"), "SubjectId", s(sub, "Id"), "EmpId", s(c.user(), "Id"), "Date", day.toString(),
                "PostedAt", LocalDateTime.now().withNano(0).toString(), "HwText", text, "Remarks", "", "Attachment", files,
                "ReadBy", new JsonArray()));
        c.message = "Homework saved successfully.";
        return null;
    }

    /** ViewAssignmentModel: the day's homework and every student of the section with the state of their submission. */
    private Object submitted(Call c) {
        String branchId = branch(c);
        JsonObject cl = cls(c, branchId), sec = section(c, cl), sub = subject(c, cl);
        String day = date(c.need("HWDate", "Please select date."), DateTimeFormatter.ofPattern("dd-MM-yyyy")).toString();
        List<JsonObject> homework = s.where("diary", "BranchId", branchId, "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"),
                "SubjectId", s(sub, "Id"), "Date", day);
        List<JsonObject> subs = s.where("submissions", "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"), "SubjectId", s(sub, "Id"), "HWDate", day);
        if (homework.isEmpty() && subs.isEmpty()) {
            throw new Fail("No homework found for this date.");
        }
        List<JsonObject> students = s.where("students", "BranchId", branchId, "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"));
        students.sort(Comparator.comparingInt(st -> Integer.parseInt("0" + s(st, "RollNo"))));
        JsonArray rows = new JsonArray();
        for (JsonObject st : students) {
            JsonObject done = subs.stream().filter(x -> s(x, "StudentId").equals(s(st, "Id"))).findFirst().orElse(null);
            rows.add(obj("Id", s(done, "Id"), "StudentId", s(st, "Id"), "Name", s(st, "Name"), "Rollno", s(st, "RollNo"),
                    "SRNo", s(st, "ScholarNo"), "Status", done == null ? "Not Submitted" : s(done, "Status")));
        }
        JsonObject hw = homework.isEmpty() ? null : homework.get(homework.size() - 1);
        JsonArray files = new JsonArray();
        if (hw != null) {
            hw.getAsJsonArray("Attachment").forEach(a -> files.add(obj("Remarks", s(a.getAsJsonObject(), "Name"), "UrlPath", s(a.getAsJsonObject(), "Link"))));
        }
        return obj("HomeWork", hw == null ? null : obj("HWText", s(hw, "HwText"), "Remarks", s(hw, "Remarks"),
                "HWDate", LocalDate.parse(day).format(SHOWN)), "Attachment", files, "StudentList", rows);
    }

    /** ViewAssignmentDetailModel of one submission. */
    private Object submission(Call c) {
        JsonObject sub = submissionOf(c, "id");
        JsonObject st = s.one("students", "Id", s(sub, "StudentId"));
        JsonObject hw = s.one("diary", "Id", s(sub, "DiaryId"));
        JsonArray urls = new JsonArray();
        sub.getAsJsonArray("Attachment").forEach(a -> urls.add(s(a.getAsJsonObject(), "Link")));
        return obj("Id", s(sub, "Id"), "StudentId", s(st, "Id"), "Name", s(st, "Name"), "Rollno", s(st, "RollNo"),
                "SRNo", s(st, "ScholarNo"), "Status", s(sub, "Status"), "Reason", s(sub, "Reason"), "HWText", s(hw, "HwText"),
                "Remarks", s(sub, "Remarks"), "HWDate", LocalDate.parse(s(sub, "HWDate")).format(SHOWN),
                "SubmitDate", s(sub, "SubmitDate"), "StatusDate", s(sub, "StatusDate"), "DownloadCount", d(sub, "DownloadCount"),
                "UrlPath", urls);
    }

    /** Status "6": the teacher has opened a pending submission, which then reads as "Read". */
    private Object updateStatus(Call c) {
        JsonObject sub = submissionOf(c, "Id");
        if (!c.p("Status").equals("6")) {
            throw new Fail("Invalid status.");
        }
        if (s(sub, "Status").equalsIgnoreCase("Pendding")) {
            sub.addProperty("Status", "Read");
            sub.addProperty("StatusDate", LocalDateTime.now().format(STAMP));
        }
        return null;
    }

    private Object decide(Call c, String status) {
        JsonObject sub = submissionOf(c, "id");
        sub.addProperty("Reason", c.need("reason", "Please enter reason"));
        sub.addProperty("Status", status);
        sub.addProperty("StatusDate", LocalDateTime.now().format(STAMP));
        c.message = "Assignment " + status.toLowerCase() + " successfully.";
        return null;
    }

    /** The teacher's corrected copy replaces the submitted image it was drawn on. */
    private Object saveCorrected(Call c) {
        JsonObject sub = submissionOf(c, "Id");
        if (!s(sub, "StudentId").equals(c.p("StudentId"))) {
            throw new Fail("Student not found.");
        }
        if (!s(sub, "SessionId").equals(c.p("SessionId")) || !s(s.db.getAsJsonObject("institute"), "Id").equals(c.p("InstituteId"))) {
            throw new Fail("Submission not found in this session.");
        }
        Upload u = c.files.get("AttFile1");
        if (u == null) {
            throw new Fail("Please attach the corrected image.");
        }
        String original = c.need("UrlPath", "Attachment not found.").replace(s.url(), "{base}");
        for (JsonElement e : sub.getAsJsonArray("Attachment")) {
            if (s(e.getAsJsonObject(), "Link").equals(original)) {
                e.getAsJsonObject().addProperty("Link", s.store("submissions", u));
                c.message = "Corrected copy sent.";
                return null;
            }
        }
        throw new Fail("Attachment not found.");
    }

    // ---- chapters and topics ----

    private Object chapters(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : chaptersOf(c)) {
            JsonObject o = pick(ch, "Id", "Name", "Description");
            o.addProperty("Status", 1);
            out.add(o);
        }
        return out;
    }

    private Object saveChapter(Call c) {
        List<JsonObject> existing = chaptersOf(c);
        JsonObject item = first(c, "Chapter", "Please enter chapter name.");
        String name = s(item, "Name").trim();
        int status = Integer.parseInt("0" + s(item, "Status"));
        JsonObject ch = status == 1 ? null : s.get("Chapter not found.", "chapters", "Id", s(item, "Id"), "BranchId", c.p("BranchId"),
                "ClassId", c.p("ClassId"), "SectionId", c.p("SectionId"), "SubjectId", c.p("SubjectId"));
        if (status == 3) {
            s.all("chapters").remove(ch);
            s.all("topics").asList().removeIf(t -> s(t.getAsJsonObject(), "ChapterId").equals(s(ch, "Id")));
            c.message = "Chapter deleted successfully.";
            return null;
        }
        unique(existing, name, ch, "Please enter chapter name.", "Chapter already exists.");
        if (status == 1) {
            s.all("chapters").add(obj("Id", "ch-" + id(), "BranchId", c.p("BranchId"), "ClassId", c.p("ClassId"),
                    "SectionId", c.p("SectionId"), "SubjectId", c.p("SubjectId"), "Name", name,
                    "Description", s(item, "Description"), "VideoLinks", new JsonArray()));
            c.message = "Chapter saved successfully.";
        } else if (status == 2) {
            ch.addProperty("Name", name);
            c.message = "Chapter updated successfully.";
        } else {
            throw new Fail("Invalid status.");
        }
        return null;
    }

    private Object topics(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s.where("topics", "ChapterId", s(chapter(c, "ChapterId"), "Id"))) {
            JsonObject o = pick(t, "Id", "Name", "Description", "Duration", "ScheduleDate");
            o.addProperty("Status", 1);
            out.add(o);
        }
        return out;
    }

    private Object saveTopic(Call c) {
        String chapterId = s(chapter(c, "ChapterId"), "Id");
        JsonObject item = first(c, "Topic", "Please enter topic name.");
        String name = s(item, "Name").trim();
        int status = Integer.parseInt("0" + s(item, "Status"));
        JsonObject t = status == 1 ? null : s.get("Topic not found.", "topics", "Id", s(item, "Id"), "ChapterId", chapterId);
        if (status == 3) {
            s.all("topics").remove(t);
            c.message = "Topic deleted successfully.";
            return null;
        }
        unique(s.where("topics", "ChapterId", chapterId), name, t, "Please enter topic name.", "Topic already exists.");
        if (status == 1) {
            s.all("topics").add(obj("Id", "tp-" + id(), "ChapterId", chapterId, "Name", name, "Description", "",
                    "Duration", s(item, "Duration"), "ScheduleDate", s(item, "ScheduleDate"), "Per", "0", "SubmitDate", "",
                    "IsComplete", false, "DocumentURL", "", "VideoLinks", new JsonArray()));
            c.message = "Topic saved successfully.";
        } else if (status == 2) {
            t.addProperty("Name", name);
            c.message = "Topic updated successfully.";
        } else {
            throw new Fail("Invalid status.");
        }
        return null;
    }

    // ---- syllabus progress ----

    /** SyllabusUpdateResponseTeacherModel.DataModel: the chapter's topics with their progress, and its videos. */
    private Object syllabus(Call c) {
        JsonObject ch = chapter(c, "ChepterId");
        JsonArray rows = new JsonArray();
        double sum = 0;
        List<JsonObject> topics = s.where("topics", "ChapterId", s(ch, "Id"));
        for (JsonObject t : topics) {
            JsonObject o = pick(t, "Id", "Name", "Description", "Per", "IsComplete", "DocumentURL", "VideoLinks");
            o.addProperty("SubmitDate", s(t, "SubmitDate").isEmpty() ? "" : LocalDate.parse(s(t, "SubmitDate")).format(SHOWN));
            rows.add(o);
            sum += d(t, "Per");
        }
        return obj("OverAllPer", String.format(Locale.US, "%.2f", topics.isEmpty() ? 0 : sum / topics.size()),
                "Chepter", rows, "VideoLinks", ch.get("VideoLinks"));
    }

    private Object updateTopic(Call c) {
        JsonObject t = topic(c);
        LocalDate day = date(c.need("SubmitDate", "Please select date."), DateTimeFormatter.ISO_LOCAL_DATE);
        String progress = c.need("Progress", "Please enter progress.");
        double per;
        try {
            per = Double.parseDouble(progress);
        } catch (NumberFormatException e) {
            per = -1;
        }
        if (per < 0 || per > 100) {
            throw new Fail("Progress must be a number from 0 to 100.");
        }
        t.addProperty("Description", c.need("Description", "Please enter message."));
        t.addProperty("Per", progress);
        t.addProperty("SubmitDate", day.toString());
        t.addProperty("IsComplete", Boolean.parseBoolean(c.p("IsComplete")));
        Upload doc = c.files.get("files");
        if (doc != null) {
            t.addProperty("DocumentURL", s.store("syllabus", doc));
        }
        if (!c.p("Link").isEmpty()) {
            JsonArray links = new JsonArray();
            links.add(obj("Link", c.p("Link"), "LinkType", c.p("LinkType")));
            t.add("VideoLinks", links);
        }
        c.message = "Syllabus updated successfully.";
        return null;
    }

    private Object deleteProgress(Call c) {
        JsonObject t = topic(c);
        t.addProperty("Per", "0");
        t.addProperty("SubmitDate", "");
        t.addProperty("Description", "");
        t.addProperty("IsComplete", false);
        t.addProperty("DocumentURL", "");
        t.add("VideoLinks", new JsonArray());
        c.message = "Syllabus progress deleted successfully.";
        return null;
    }

    private Object addVideo(Call c) {
        JsonObject ch = chapter(c, "ChepterId");
        JsonElement links = c.in.get("VideLinks");
        if (links == null || !links.isJsonArray() || links.getAsJsonArray().isEmpty()) {
            throw new Fail("Please enter video link.");
        }
        JsonArray saved = ch.getAsJsonArray("VideoLinks");
        for (JsonElement e : links.getAsJsonArray()) {
            String link = s(e.getAsJsonObject(), "Link").trim();
            if (!link.matches("(?i)https?://\\S+")) {
                throw new Fail("Please enter valid video link.");
            }
            JsonObject o = obj("Link", link, "LinkType", s(e.getAsJsonObject(), "LinkType"));
            if (!saved.contains(o)) {
                saved.add(o);
            }
        }
        c.message = "Video link added successfully.";
        return null;
    }

    // ---- shared pieces ----

    /** The teacher's branch named by BranchId/branchid. */
    private String branch(Call c) {
        String id = c.need("BranchId", "BranchId is required.");
        if (!SchoolServer.has(c.user().getAsJsonArray("Branches"), id)) {
            throw new Fail("Branch not found.");
        }
        return id;
    }

    private JsonObject cls(Call c, String branchId) {
        return s.get("Please select class.", "classes", "Id", c.need("ClassId", "Please select class."), "BranchId", branchId);
    }

    private JsonObject section(Call c, JsonObject cl) {
        return s.get("Please select section.", "sections", "Id", c.need("SectionId", "Please select section."), "ClassId", s(cl, "Id"));
    }

    private JsonObject subject(Call c, JsonObject cl) {
        return s.get("Please select subject.", "subjects", "Id", c.need("SubjectId", "Please select subject."), "ClassId", s(cl, "Id"));
    }

    private List<JsonObject> chaptersOf(Call c) {
        String branchId = branch(c);
        JsonObject cl = cls(c, branchId), sec = section(c, cl), sub = subject(c, cl);
        return s.where("chapters", "BranchId", branchId, "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"), "SubjectId", s(sub, "Id"));
    }

    /** The chapter named by the key, of the class and section (and subject, when sent) of the request. */
    private JsonObject chapter(Call c, String key) {
        String branchId = branch(c);
        JsonObject cl = cls(c, branchId), sec = section(c, cl);
        JsonObject ch = s.get("Please select chapter.", "chapters", "Id", c.need(key, "Please select chapter."), "BranchId", branchId,
                "ClassId", s(cl, "Id"), "SectionId", s(sec, "Id"));
        if (!c.p("SubjectId").isEmpty() && !c.p("SubjectId").equals(s(ch, "SubjectId"))) {
            throw new Fail("Please select chapter.");
        }
        return ch;
    }

    private JsonObject topic(Call c) {
        return s.get("Topic not found.", "topics", "Id", c.need("Id", "Topic not found."), "ChapterId", s(chapter(c, "ChepterId"), "Id"));
    }

    /** A submission of a student of one of the teacher's branches. */
    private JsonObject submissionOf(Call c, String key) {
        JsonObject sub = s.get("Submission not found.", "submissions", "Id", c.need(key, "Submission not found."));
        if (!SchoolServer.has(c.user().getAsJsonArray("Branches"), s(sub, "BranchId"))) {
            throw new Fail("Submission not found.");
        }
        return sub;
    }

    private static JsonObject first(Call c, String key, String message) {
        JsonElement list = c.in.get(key);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            throw new Fail(message);
        }
        return list.getAsJsonArray().get(0).getAsJsonObject();
    }

    /** Fails when the name is blank or another item (not self) already has it. */
    private static void unique(List<JsonObject> items, String name, JsonObject self, String blank, String taken) {
        if (name.isEmpty()) {
            throw new Fail(blank);
        }
        for (JsonObject o : items) {
            if (o != self && s(o, "Name").equalsIgnoreCase(name)) {
                throw new Fail(taken);
            }
        }
    }

    private static LocalDate date(String text, DateTimeFormatter format) {
        try {
            return LocalDate.parse(text, format);
        } catch (DateTimeParseException e) {
            throw new Fail("Invalid date.");
        }
    }

    private static String id() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** A small page of ruled lines, standing in for a photographed notebook page. */
    private static byte[] png() {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, y % 16 == 0 ? 0x90A4AE : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
