/*
 * Part of the school web service stand-in (see SchoolServer): the teacher's exam marks, class-test
 * marks, exam attendance, exam roll numbers and non-scholastic grades. Saved marks also
 * update the "results" that the parent's exam and class-test pages read.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.d;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

final class TeacherExamRoutes {

    private final SchoolServer s;

    private TeacherExamRoutes(SchoolServer s) {
        this.s = s;
    }

    static void register(SchoolServer s) {
        TeacherExamRoutes r = new TeacherExamRoutes(s);
        s.route("ExamMarkDrop", "T", c -> r.drop(c, r.exams(c, "")));
        s.route("ClassTest", "T", c -> r.drop(c, r.tests(c)));
        s.route("GetClassExamList", "T", c -> r.idNames(r.exams(c, s(r.classOf(c, c.need("ClassMasterId", "Please select class.")), "Id")), false));
        s.route("SubSubjectGetAll", "T", c -> r.idNames(r.subSubjects(c, "subSubjects"), true));
        s.route("ExamMarkList", "T", c -> r.markList(c, "examMarks", r.exam(c, c.p("ExaminationId"))));
        s.route("ClassTestList", "T", c -> r.markList(c, "classTestMarks", r.test(c, c.p("ClassTestId"))));
        s.route("CheckMarksEntryisLocked", "T", r::locked);
        s.route("SaveExamMark", "T", c -> r.saveMarks(c, "examMarks", r.exam(c, c.p("ExaminationId")), "Exam"));
        s.route("SaveClassTest", "T", c -> r.saveMarks(c, "classTestMarks", r.test(c, c.p("ExaminationId")), "Test"));
        s.route("GetExamAttendanceList", "T", r::attendanceList);
        s.route("SaveExamAttendance", "T", r::saveAttendance);
        s.route("SaveExamRollNo", "T", r::saveRollNos);
        s.route("NonSubjectListAsyncs", "T", c -> r.idNames(r.nonSubjects(c), true));
        s.route("NonSubSubjectListAsyncs", "T", c -> r.idNames(r.subSubjects(c, "nonScholasticSubSubjects"), true));
        s.route("NonGradeListAsyncs", "T", c -> r.idNames(s.where("grades", "BranchId", r.branch(c)), true));
        s.route("NonScholasticAssessmentEntry", "T", r::gradeList);
        s.route("SaveNonScholasticMarksEntery", "T", r::saveGrades);
    }

    // ---- pickers ----

    /** ClassTestResponseModel data: the branch's classes, sections, subjects per section and the exams given. */
    private Object drop(Call c, List<JsonObject> exams) {
        String branchId = branch(c);
        JsonArray classes = new JsonArray(), sections = new JsonArray(), subjects = new JsonArray();
        for (JsonObject cls : s.where("classes", "BranchId", branchId)) {
            classes.add(pick(cls, "Id", "Name"));
            for (JsonObject sec : s.where("sections", "ClassId", s(cls, "Id"))) {
                sections.add(pick(sec, "Id", "ClassId", "Name"));
                for (JsonObject sub : s.where("subjects", "ClassId", s(cls, "Id"))) {
                    subjects.add(obj("Id", s(sub, "Id"), "Name", s(sub, "Name"), "ClassId", s(cls, "Id"), "SectionId", s(sec, "Id")));
                }
            }
        }
        return obj("ClassList", classes, "SectionList", sections, "SubjectList", subjects, "ExmList", idNames(exams, false));
    }

    /** The branch's exams of the caller's session, those of one class when classId is given. */
    private List<JsonObject> exams(Call c, String classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : s.where("exams", "BranchId", branch(c), "SessionId", c.auth.sessionId)) {
            if (classId.isEmpty() || SchoolServer.has(e.getAsJsonArray("Classes"), classId)) {
                list.add(e);
            }
        }
        return list;
    }

    private List<JsonObject> tests(Call c) {
        return s.where("classTests", "BranchId", branch(c), "SessionId", c.auth.sessionId);
    }

    /** {Id, Name} items (ExamListModel), with IsCheck false for SubSubjectListModel. */
    private JsonArray idNames(List<JsonObject> list, boolean isCheck) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            JsonObject item = pick(o, "Id", "Name");
            if (isCheck) {
                item.addProperty("IsCheck", false);
            }
            a.add(item);
        }
        return a;
    }

    /** Sub-subjects of the subject named by SubjectId (of the class named by ClassId) in a collection. */
    private List<JsonObject> subSubjects(Call c, String coll) {
        classOf(c, c.need("ClassId", "Please select class."));
        return s.where(coll, "SubjectId", c.need("SubjectId", "Please select subject."));
    }

    private List<JsonObject> nonSubjects(Call c) {
        String classId = s(classOf(c, c.need("ClassId", "Please select class.")), "Id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : s.where("nonScholasticSubjects", "BranchId", branch(c))) {
            if (SchoolServer.has(n.getAsJsonArray("Classes"), classId)) {
                list.add(n);
            }
        }
        return list;
    }

    // ---- marks (exams and class tests) ----

    /** ExamMarkListModel rows of the chosen class, section, subject and sub-subject in an exam or test. */
    private Object markList(Call c, String coll, JsonObject exam) {
        JsonObject subject = subject(c);
        String subSub = c.p("SubSubjectId");
        JsonArray rows = new JsonArray();
        for (JsonObject st : students(c)) {
            JsonObject m = s.one(coll, "ExaminationId", s(exam, "Id"), "StudentId", s(st, "Id"), "SubjectId", s(subject, "Id"), "SubSubjectId", subSub);
            rows.add(obj("Id", s(m, "Id"), "StudentId", s(st, "Id"), "Name", s(st, "Name"), "Rollno", rollNo(exam, st),
                    "MaxMarks", s(m, "MaxMarks"), "ObtMarks", s(m, "ObtMarks"), "Status", m == null ? "0" : s(m, "Status"),
                    "SRNo", s(st, "ScholarNo")));
        }
        return rows;
    }

    private Object locked(Call c) {
        subject(c);
        students(c);
        JsonObject exam = exam(c, c.p("ExaminationId"));
        return obj("Id", s(exam, "Id"), "Name", exam.get("Locked").getAsBoolean() ? "Locked" : "Unlocked");
    }

    /** Stores the MarkList rows (status 0 marks, 1 A, 2 M, 3 E, 4 S/D, 5 N) and updates the students' results. */
    private Object saveMarks(Call c, String coll, JsonObject exam, String resultType) {
        if (exam.has("Locked") && exam.get("Locked").getAsBoolean()) {
            throw new Fail("Marks entry of " + s(exam, "Name") + " is locked.");
        }
        JsonObject subject = subject(c);
        String subSub = c.p("SubSubjectId");
        if (subSub.isEmpty() ? !s.where("subSubjects", "SubjectId", s(subject, "Id")).isEmpty()
                : s.one("subSubjects", "Id", subSub, "SubjectId", s(subject, "Id")) == null) {
            throw new Fail("Please select sub-subject.");
        }
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject row : rows(c, "MarkList")) {
            JsonObject st = s.one("students", "Id", s(row, "StudentId"), "ClassId", c.p("ClassId"), "SectionId", c.p("SectionId"));
            String status = s(row, "Status").isEmpty() ? "0" : s(row, "Status");
            if (st == null || !status.matches("[0-5]")) {
                throw new Fail("Invalid row of " + s(row, "Name") + ".");
            }
            String max = number(s(row, "MaxMarks"), st), obt = status.equals("0") ? number(s(row, "ObtMarks"), st) : "0";
            if (status.equals("0") && obt.isEmpty()) {
                continue;
            }
            if (status.matches("[01]") && max.isEmpty()) {
                throw new Fail("Please enter max marks of " + s(st, "Name") + ".");
            }
            if (status.matches("[01]") && max.contains(".")) {
                throw new Fail("Max marks of " + s(st, "Name") + " must be a whole number.");
            }
            if (status.equals("0") && new BigDecimal(obt).compareTo(new BigDecimal(max)) > 0) {
                throw new Fail("Obtained marks of " + s(st, "Name") + " are more than max marks.");
            }
            rows.add(new JsonObject[]{st, obj("MaxMarks", status.matches("[01]") ? max : "0", "ObtMarks", obt, "Status", status)});
        }
        for (JsonObject[] r : rows) {
            JsonObject m = upsert(coll, "ExaminationId", s(exam, "Id"), "StudentId", s(r[0], "Id"), "SubjectId", s(subject, "Id"), "SubSubjectId", subSub);
            r[1].entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
            updateResult(coll, exam, resultType, r[0]);
        }
        c.message = "Marks saved successfully.";
        return null;
    }

    /** A mark as plain decimal text ("" when blank); anything else is refused. */
    private static String number(String v, JsonObject st) {
        if (v.isEmpty()) {
            return "";
        }
        if (!v.matches("\\d{1,3}(\\.\\d{1,2})?")) {
            throw new Fail("Invalid marks of " + s(st, "Name") + ".");
        }
        return new BigDecimal(v).stripTrailingZeros().toPlainString();
    }

    /**
     * The student's result of an exam or test (what the parent's pages list): percentage over all its
     * subjects, then the average and count of the class's students with a result.
     */
    private void updateResult(String coll, JsonObject exam, String type, JsonObject st) {
        double max = 0, obt = 0;
        for (JsonObject m : s.where(coll, "ExaminationId", s(exam, "Id"), "StudentId", s(st, "Id"))) {
            max += d(m, "MaxMarks");
            obt += d(m, "ObtMarks");
        }
        JsonObject result = upsert("results", "StudentId", s(st, "Id"), "SessionId", s(exam, "SessionId"), "Type", type, "Name", s(exam, "Name"));
        result.addProperty("Percentage", max == 0 ? 0 : Math.round(obt * 10000 / max) / 100.0);
        result.addProperty("ResultLink", "");
        List<JsonObject> classResults = new ArrayList<>();
        double sum = 0;
        for (JsonObject r : s.where("results", "SessionId", s(exam, "SessionId"), "Type", type, "Name", s(exam, "Name"))) {
            if (s(s.one("students", "Id", s(r, "StudentId")), "ClassId").equals(s(st, "ClassId"))) {
                classResults.add(r);
                sum += d(r, "Percentage");
            }
        }
        for (JsonObject r : classResults) {
            r.addProperty("AvgPercentage", Math.round(sum * 100 / classResults.size()) / 100.0);
            r.addProperty("TotalStudent", classResults.size());
        }
    }

    // ---- exam attendance and roll numbers ----

    /** ExamAttendanceListModel rows of the chosen class and section in an exam. */
    private Object attendanceList(Call c) {
        JsonObject exam = exam(c, c.p("ExaminationId"));
        JsonArray rows = new JsonArray();
        for (JsonObject st : students(c)) {
            JsonObject a = s.one("examAttendance", "ExaminationId", s(exam, "Id"), "StudentId", s(st, "Id"));
            rows.add(obj("Id", s(a, "Id"), "StudentId", s(st, "Id"), "Name", s(st, "Name"), "Rollno", rollNo(exam, st),
                    "PresentMeeting", s(a, "PresentMeeting"), "TotalMeeting", a == null ? "0" : s(a, "TotalMeeting"),
                    "Status", s(a, "Status"), "SRNo", s(st, "ScholarNo")));
        }
        return rows;
    }

    /** Stores the AttList rows: status 0 present meetings of the total, 1 absent, 2 medical (no meetings). */
    private Object saveAttendance(Call c) {
        JsonObject exam = exam(c, c.p("ExaminationId"));
        students(c);
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject row : rows(c, "AttList")) {
            JsonObject st = s.one("students", "Id", s(row, "StudentId"), "ClassId", c.p("ClassId"), "SectionId", c.p("SectionId"));
            String status = s(row, "Status").isEmpty() ? "0" : s(row, "Status");
            String present = s(row, "PresentMeeting"), total = s(row, "TotalMeeting");
            if (st == null || !status.matches("[012]") || !total.matches("\\d*") || !present.matches("\\d*")) {
                throw new Fail("Invalid row of " + s(row, "Name") + ".");
            }
            if (status.equals("0") && present.isEmpty()) {
                continue;
            }
            int t = total.isEmpty() ? 0 : Integer.parseInt(total), p = status.equals("0") ? Integer.parseInt(present) : 0;
            if (status.equals("0") && p > t) {
                throw new Fail("Present meetings of " + s(st, "Name") + " are more than total meetings.");
            }
            rows.add(new JsonObject[]{st, obj("PresentMeeting", String.valueOf(p), "TotalMeeting", status.equals("2") ? "0" : String.valueOf(t), "Status", status)});
        }
        for (JsonObject[] r : rows) {
            JsonObject a = upsert("examAttendance", "ExaminationId", s(exam, "Id"), "StudentId", s(r[0], "Id"));
            r[1].entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        }
        c.message = "Exam attendance saved successfully.";
        return null;
    }

    private Object saveRollNos(Call c) {
        JsonObject exam = exam(c, c.p("ExaminationId"));
        students(c);
        Set<String> given = new HashSet<>();
        List<JsonObject> rows = rows(c, "MarkList");
        for (JsonObject row : rows) {
            JsonObject st = s.one("students", "Id", s(row, "StudentId"), "ClassId", c.p("ClassId"), "SectionId", c.p("SectionId"));
            if (st == null || !s(row, "Rollno").matches("\\d{1,6}")) {
                throw new Fail("Please enter a valid roll no of " + s(row, "Name") + ".");
            }
            if (!given.add(String.valueOf(Long.parseLong(s(row, "Rollno"))))) {
                throw new Fail("Roll no " + s(row, "Rollno") + " is given to more than one student.");
            }
        }
        for (JsonObject row : rows) {
            upsert("examRollNos", "ExaminationId", s(exam, "Id"), "StudentId", s(row, "StudentId")).addProperty("Rollno", s(row, "Rollno"));
        }
        c.message = "Roll numbers saved successfully.";
        return null;
    }

    /** The student's roll number in an exam: the one given for it, else the class roll number. */
    private String rollNo(JsonObject exam, JsonObject st) {
        JsonObject r = s.one("examRollNos", "ExaminationId", s(exam, "Id"), "StudentId", s(st, "Id"));
        return r != null ? s(r, "Rollno") : s(st, "RollNo");
    }

    // ---- non-scholastic grades ----

    /** NonScholasticAssessmentEntryModel rows of the chosen class, section, exam, subject and sub-subject. */
    private Object gradeList(Call c) {
        JsonObject exam = exam(c, c.p("ExaminationId"));
        JsonObject subject = nonSubject(c);
        String subSub = c.p("SubSubjectId");
        JsonArray rows = new JsonArray();
        for (JsonObject st : students(c)) {
            JsonObject g = s.one("nonScholasticGrades", "ExaminationId", s(exam, "Id"), "StudentId", s(st, "Id"),
                    "SubjectId", s(subject, "Id"), "SubSubjectId", subSub);
            JsonObject parent = s.one("parents", "Id", s(st, "ParentId"));
            JsonObject o = obj("Id", s(g, "Id"), "InstituteId", s(s.db.getAsJsonObject("institute"), "Id"), "BranchId", s(st, "BranchId"),
                    "SessionId", s(exam, "SessionId"), "ClassMasterId", s(st, "ClassId"), "NonScholasticSubjectMasterId", s(subject, "Id"),
                    "NonScholasticSubSubjectMasterId", subSub.isEmpty() ? null : subSub, "StudentId", s(st, "Id"),
                    "NonScholasticGradeMasterId", s(g, "GradeId"), "RowVersion", g == null ? "0" : s(g, "RowVersion"),
                    "GradeList", s(s.one("grades", "Id", s(g, "GradeId")), "Name"), "StudentName", s(st, "Name"),
                    "FatherName", s(parent == null ? null : parent.getAsJsonObject("Father"), "Name"), "RollNumber", rollNo(exam, st),
                    "ScholarNo", s(st, "ScholarNo"));
            rows.add(o);
        }
        return rows;
    }

    private Object saveGrades(Call c) {
        JsonObject exam = exam(c, c.p("ExaminationId"));
        JsonObject subject = nonSubject(c);
        String subSub = c.p("SubSubjectId");
        if (subSub.isEmpty() ? !s.where("nonScholasticSubSubjects", "SubjectId", s(subject, "Id")).isEmpty()
                : s.one("nonScholasticSubSubjects", "Id", subSub, "SubjectId", s(subject, "Id")) == null) {
            throw new Fail("Please select sub-subject.");
        }
        students(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(c, "Data")) {
            JsonObject st = s.one("students", "Id", s(row, "StudentId"), "ClassId", c.p("ClassId"), "SectionId", c.p("SectionId"));
            String grade = s(row, "NonScholasticGradeMasterId");
            if (st == null || !grade.isEmpty() && s.one("grades", "Id", grade, "BranchId", s(st, "BranchId")) == null) {
                throw new Fail("Invalid grade of " + s(row, "StudentName") + ".");
            }
            if (!grade.isEmpty()) {
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            throw new Fail("Please select a grade.");
        }
        for (JsonObject row : rows) {
            JsonObject g = upsert("nonScholasticGrades", "ExaminationId", s(exam, "Id"), "StudentId", s(row, "StudentId"),
                    "SubjectId", s(subject, "Id"), "SubSubjectId", subSub);
            g.addProperty("GradeId", s(row, "NonScholasticGradeMasterId"));
            g.addProperty("RowVersion", String.valueOf(Integer.parseInt(s(g, "RowVersion").isEmpty() ? "0" : s(g, "RowVersion")) + 1));
        }
        c.message = "Grades saved successfully.";
        return null;
    }

    private JsonObject nonSubject(Call c) {
        String classId = s(classOf(c, c.need("ClassId", "Please select class.")), "Id");
        JsonObject n = s.get("Please select subject.", "nonScholasticSubjects", "Id", c.p("SubjectId"));
        if (!SchoolServer.has(n.getAsJsonArray("Classes"), classId)) {
            throw new Fail("Please select subject.");
        }
        return n;
    }

    // ---- shared pieces ----

    /** The BranchId of the request, one of the teacher's branches. */
    private String branch(Call c) {
        String id = c.need("BranchId", "BranchId is required.");
        if (!SchoolServer.has(c.user().getAsJsonArray("Branches"), id)) {
            throw new Fail("Branch not found.");
        }
        return id;
    }

    private JsonObject classOf(Call c, String classId) {
        return s.get("Please select class.", "classes", "Id", classId, "BranchId", branch(c));
    }

    /** Students of the chosen class and section, by roll number. */
    private List<JsonObject> students(Call c) {
        classOf(c, c.need("ClassId", "Please select class."));
        s.get("Please select section.", "sections", "Id", c.p("SectionId"), "ClassId", c.p("ClassId"));
        List<JsonObject> list = s.where("students", "ClassId", c.p("ClassId"), "SectionId", c.p("SectionId"));
        list.sort(Comparator.comparingLong((JsonObject st) -> s(st, "RollNo").matches("\\d{1,9}") ? Long.parseLong(s(st, "RollNo")) : Long.MAX_VALUE));
        return list;
    }

    private JsonObject subject(Call c) {
        classOf(c, c.need("ClassId", "Please select class."));
        return s.get("Please select subject.", "subjects", "Id", c.p("SubjectId"), "ClassId", c.p("ClassId"));
    }

    private JsonObject exam(Call c, String id) {
        JsonObject e = s.get("Please select exam.", "exams", "Id", id, "BranchId", branch(c));
        if (!c.p("ClassId").isEmpty() && !SchoolServer.has(e.getAsJsonArray("Classes"), c.p("ClassId"))) {
            throw new Fail(s(e, "Name") + " is not held for this class.");
        }
        return e;
    }

    private JsonObject test(Call c, String id) {
        return s.get("Please select exam.", "classTests", "Id", id, "BranchId", branch(c));
    }

    /** The request's list of rows (objects), or a Fail when there is none. */
    private static List<JsonObject> rows(Call c, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = c.in.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(r -> list.add(r.getAsJsonObject()));
        }
        if (list.isEmpty()) {
            throw new Fail("No student to save.");
        }
        return list;
    }

    /** The item of a collection with these key values, created (with a new Id) when there is none. */
    private JsonObject upsert(String coll, String... kv) {
        JsonObject o = s.one(coll, kv);
        if (o == null) {
            o = obj((Object[]) kv);
            o.addProperty("Id", coll + "-" + (s.all(coll).size() + 1));
            s.all(coll).add(o);
        }
        return o;
    }
}
