/*
 * Part of the school web service stand-in (see SchoolServer): chat between a parent (writing as the
 * child) and the child's teachers, one-to-one or in the class-section group.
 * Messages live in "chats": one-to-one ones carry TeacherId and StudentId, group ones only the class
 * and section; ReadBy lists who has read one (the parent home's Chat badge and the lists' NewNotificationCount
 * count the rest), and a page read by someone adds them. Pages go newest first, each page oldest to newest.
 * Also the storage server of the chat files ("s3/"): a path-style PUT of <bucket>/<key> under the AwsUser
 * BaseURL (the app uses BaseURL as the storage endpoint) keeps the bytes, signed with the AwsUser key, and
 * BaseURL + <key> serves them back.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Upload;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

/**
 * Answers the chat routes and stores chat files, all over the SchoolServer's in-memory
 * collections: register binds each route name, with a role string, to a handler here and adds an
 * /s3/ context on the HTTP server. The page, save and push handlers first build a Conversation
 * from the request, which checks that SenderId is the parent's child or the teacher and whose
 * has() test then picks out the one-to-one or the group messages. Each stored message carries a
 * ReadBy array shared by two paths: page() appends the reader to every message it returns, and
 * unread() counts the matching messages that still lack a given reader, which the faculty,
 * class-section and student lists show. A new MessageId is numbered one past the largest digits
 * found in any stored MessageId, and files sent by PUT are kept in a map by their key below the
 * bucket and served back by GET.
 */
final class ChatRoutes {

    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US);

    private final SchoolServer s;
    private final HomeRoutes home;
    /** Stored chat files by key (folder/name). */
    private final Map<String, Upload> objects = new ConcurrentHashMap<>();

    private ChatRoutes(SchoolServer s) {
        this.s = s;
        this.home = new HomeRoutes(s);
    }

    static void register(SchoolServer s, HttpServer http) {
        ChatRoutes r = new ChatRoutes(s);
        s.route("GetChatFaculty", "P", r::faculty);
        s.route("GetChatClassSection", "T", r::classSections);
        s.route("GetChatStudentList", "T", r::students);
        s.route("ChatIndividual", "PT", c -> r.page(c, true));
        s.route("ChatGroup", "PT", c -> r.page(c, false));
        s.route("ChatSave", "PT", r::save);
        s.route("SendNotification", "PT", r::push);
        s.route("ChatDelete", "PT", r::delete);
        http.createContext("/s3/", r::storage);
    }

    // ---- lists ----

    /** FacultyModel list: the child's class teacher and subject teachers, with their unread messages to the child. */
    private Object faculty(Call c) {
        JsonObject st = home.child(c);
        Map<String, List<String>> subjects = new LinkedHashMap<>();
        JsonObject classTeacher = s.one("teachers", "ClassId", s(st, "ClassId"), "SectionId", s(st, "SectionId"));
        if (classTeacher != null) {
            subjects.computeIfAbsent(s(classTeacher, "Id"), k -> new ArrayList<>()).add("Class Teacher");
        }
        String session = c.p("SessionId").isEmpty() ? c.auth.sessionId : c.p("SessionId");
        for (JsonObject p : s.where("timetable", "BranchId", s(st, "BranchId"), "SessionId", session,
                "ClassId", s(st, "ClassId"), "SectionId", s(st, "SectionId"))) {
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
                    "Subject", String.join(", ", names), "Photo", s(t, "Photo"),
                    "NewNotificationCount", unread(s(st, "Id"), m -> isIndividual(m) && s(m, "TeacherId").equals(id)
                            && s(m, "StudentId").equals(s(st, "Id")))));
        });
        return out;
    }

    /** ClassTestResponseModel data: the class-sections the teacher teaches in the branch, with unread messages from their students. */
    private Object classSections(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        String me = s(c.user(), "Id");
        List<String> taught = new ArrayList<>();
        taught.add(s(c.user(), "SectionId"));
        for (JsonObject p : s.where("timetable", "TeacherId", me, "BranchId", branchId, "SessionId", c.auth.sessionId)) {
            taught.add(s(p, "SectionId"));
        }
        JsonArray classes = new JsonArray(), sections = new JsonArray();
        for (JsonObject cl : s.where("classes", "BranchId", branchId)) {
            boolean any = false;
            for (JsonObject sec : s.where("sections", "ClassId", s(cl, "Id"))) {
                if (taught.contains(s(sec, "Id"))) {
                    any = true;
                    sections.add(obj("Id", s(sec, "Id"), "ClassId", s(cl, "Id"), "Name", s(sec, "Name"),
                            "NewNotificationCount", unread(me, m -> fromStudentTo(m, me) && s(m, "SectionId").equals(s(sec, "Id")))));
                }
            }
            if (any) {
                classes.add(pick(cl, "Id", "Name"));
            }
        }
        return obj("ClassList", classes, "SectionList", sections, "SubjectList", new JsonArray(), "ExmList", new JsonArray());
    }

    /** StudentListModel list of a class-section, with each student's unread messages to the teacher. */
    private Object students(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        JsonObject sec = section(c, branchId);
        String me = s(c.user(), "Id");
        List<JsonObject> list = s.where("students", "BranchId", branchId, "ClassId", s(sec, "ClassId"), "SectionId", s(sec, "Id"));
        list.sort(Comparator.comparingInt(st -> Integer.parseInt("0" + s(st, "RollNo"))));
        JsonArray out = new JsonArray();
        for (JsonObject st : list) {
            out.add(obj("StudentId", s(st, "Id"), "Name", s(st, "Name"), "Rollno", s(st, "RollNo"), "SRNo", s(st, "ScholarNo"),
                    "MobileNo", s(st, "MobileNo"), "NewNotificationCount",
                    unread(me, m -> fromStudentTo(m, me) && s(m, "StudentId").equals(s(st, "Id")))));
        }
        return out;
    }

    // ---- messages ----

    /** One page (PageNo from 1, PageSize) of a one-to-one or group conversation; marks it read by the caller. */
    private Object page(Call c, boolean individual) {
        Conversation v = conversation(c, individual);
        List<JsonObject> all = s.where("chats");
        all.removeIf(m -> !v.has(m));
        all.sort(Comparator.comparing(m -> s(m, "SentDate")));
        int size = number(c, "PageSize", 20);
        int page = number(c, "PageNo", 1);
        int end = Math.max(0, all.size() - (page - 1) * size);
        JsonArray out = new JsonArray();
        for (JsonObject m : all.subList(Math.max(0, end - size), end)) {
            if (!SchoolServer.has(m.getAsJsonArray("ReadBy"), v.reader)) {
                m.getAsJsonArray("ReadBy").add(v.reader);
            }
            out.add(obj("MessageId", s(m, "MessageId"), "SenderId", s(m, "SenderId"), "ReceiverId", s(m, "ReceiverId"),
                    "ReceiverName", s(m, "SenderName"), "Message", s(m, "Message"), "MessageType", s(m, "MessageType"),
                    "SentDate", s(m, "SentDate"), "SentTime", s(m, "SentTime")));
        }
        return out;
    }

    private Object save(Call c) {
        JsonObject m = message(c);
        JsonArray all = s.all("chats");
        int n = 0;
        for (JsonElement e : all) {
            n = Math.max(n, Integer.parseInt(s(e.getAsJsonObject(), "MessageId").replaceAll("\\D", "")));
        }
        m.addProperty("MessageId", "msg-" + (n + 1));
        all.add(m);
        c.message = "Message sent.";
        return null;
    }

    /** The push of a message to the receivers' devices (FCM is not rebuilt: each push is printed). */
    private Object push(Call c) {
        JsonObject m = message(c);
        List<JsonObject> to = new ArrayList<>();
        if (isIndividual(m) && s(m, "SenderId").equals(s(m, "StudentId"))) {
            to.add(s.one("teachers", "Id", s(m, "TeacherId")));
        } else {
            for (JsonObject st : isIndividual(m) ? s.where("students", "Id", s(m, "StudentId"))
                    : s.where("students", "ClassId", s(m, "ClassId"), "SectionId", s(m, "SectionId"))) {
                if (!s(st, "Id").equals(s(m, "SenderId"))) {
                    to.add(s.one("parents", "Id", s(st, "ParentId")));
                }
            }
        }
        int n = 0;
        for (JsonObject user : to) {
            for (JsonElement d : user.getAsJsonArray("Devices")) {
                System.out.println("[push to " + s(d.getAsJsonObject(), "MobileToken") + "] " + s(m, "SenderName") + ": " + s(m, "Message"));
                n++;
            }
        }
        c.message = "Notification sent to " + n + " device(s).";
        return null;
    }

    private Object delete(Call c) {
        JsonObject m = s.get("Message not found.", "chats", "MessageId", c.need("Id", "Id is required."));
        String sender = s(m, "SenderId");
        boolean mine = c.auth.role.equals("T") ? sender.equals(s(c.user(), "Id"))
                : s.one("students", "Id", sender, "ParentId", s(c.user(), "Id")) != null;
        if (!mine || !sender.equals(c.p("SenderId"))) {
            throw new Fail("You can delete only your own messages.");
        }
        s.all("chats").remove(m);
        c.message = "Message deleted.";
        return null;
    }

    /** A ChatSaveRequestModel checked against the caller and the data, as the message to keep. */
    private JsonObject message(Call c) {
        String text = c.need("Message", "Please enter message.");
        LocalDateTime at;
        try {
            at = c.p("SendDateTime").isEmpty() ? LocalDateTime.now() : LocalDateTime.parse(c.p("SendDateTime"), SENT);
        } catch (DateTimeParseException e) {
            throw new Fail("Invalid SendDateTime.");
        }
        boolean individual = c.p("IsIndividual").equalsIgnoreCase("true");
        Conversation v = conversation(c, individual);
        JsonArray readBy = new JsonArray();
        readBy.add(v.reader);
        return obj("SenderId", v.reader, "SenderName", v.readerName, "IsIndividual", individual,
                "TeacherId", individual ? v.teacherId : "", "StudentId", individual ? s(v.student, "Id") : "",
                "BranchId", s(v.section, "BranchId"), "ClassId", s(v.section, "ClassId"), "SectionId", s(v.section, "Id"),
                "ReceiverId", individual ? v.other : c.p("ReceiverId"), "Message", text,
                "MessageType", c.p("MessageType").isEmpty() ? "text" : c.p("MessageType"),
                "SentDate", at.format(SENT) + ".000", "SentTime", at.format(TIME), "ReadBy", readBy);
    }

    /** Who asks (SenderId, the caller's child or the teacher) and which conversation of the request. */
    private Conversation conversation(Call c, boolean individual) {
        Conversation v = new Conversation();
        String sender = c.need("SenderId", "SenderId is required.");
        boolean parent = c.auth.role.equals("P");
        if (parent) {
            v.student = s.get("Student not found.", "students", "Id", sender, "ParentId", s(c.user(), "Id"));
            v.reader = sender;
            v.readerName = s(v.student, "Name");
        } else {
            if (!sender.equals(s(c.user(), "Id"))) {
                throw new Fail("Invalid sender.");
            }
            v.reader = sender;
            v.readerName = s(c.user(), "Name");
        }
        if (individual) {
            String other = c.need("ReceiverId", "ReceiverId is required.");
            if (parent) {
                v.teacherId = s(s.get("Teacher not found.", "teachers", "Id", other), "Id");
            } else {
                v.teacherId = sender;
                v.student = s.get("Student not found.", "students", "Id", other);
                if (!SchoolServer.has(c.user().getAsJsonArray("Branches"), s(v.student, "BranchId"))) {
                    throw new Fail("Student not found.");
                }
            }
            v.other = parent ? v.teacherId : s(v.student, "Id");
            v.section = sectionOf(s(v.student, "ClassId"), s(v.student, "SectionId"));
        } else if (parent) {
            v.section = sectionOf(s(v.student, "ClassId"), s(v.student, "SectionId"));
            if (!c.p("ClassId").equals(s(v.section, "ClassId")) || !c.p("SectionId").equals(s(v.section, "Id"))) {
                throw new Fail("Class or section not found.");
            }
        } else {
            v.section = null;
            for (JsonElement b : c.user().getAsJsonArray("Branches")) {
                JsonObject cl = s.one("classes", "Id", c.p("ClassId"), "BranchId", b.getAsString());
                v.section = cl == null ? v.section : sectionOf(s(cl, "Id"), c.p("SectionId"));
            }
            if (v.section == null) {
                throw new Fail("Class or section not found.");
            }
        }
        return v;
    }

    /** A section with its ClassId and BranchId. */
    private JsonObject sectionOf(String classId, String sectionId) {
        JsonObject sec = s.get("Class or section not found.", "sections", "Id", sectionId, "ClassId", classId).deepCopy();
        sec.addProperty("BranchId", s(s.one("classes", "Id", classId), "BranchId"));
        return sec;
    }

    private JsonObject section(Call c, String branchId) {
        s.get("Class not found.", "classes", "Id", c.p("ClassId"), "BranchId", branchId);
        return sectionOf(c.p("ClassId"), c.p("SectionId"));
    }

    /** A whole number parameter; below 1 (or absent) gives the default. */
    private static int number(Call c, String key, int otherwise) {
        try {
            int n = Integer.parseInt(c.p(key));
            return n < 1 ? otherwise : n;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private int unread(String reader, Predicate<JsonObject> which) {
        int n = 0;
        for (JsonObject m : s.where("chats")) {
            n += which.test(m) && !SchoolServer.has(m.getAsJsonArray("ReadBy"), reader) ? 1 : 0;
        }
        return n;
    }

    private static boolean isIndividual(JsonObject m) {
        return m.get("IsIndividual").getAsBoolean();
    }

    private static boolean fromStudentTo(JsonObject m, String teacherId) {
        return isIndividual(m) && s(m, "TeacherId").equals(teacherId) && s(m, "SenderId").equals(s(m, "StudentId"));
    }

    /** The caller's side of a conversation: the reader/sender, the student, the teacher and the class-section. */
    private static final class Conversation {
        String reader, readerName, other, teacherId = "";
        JsonObject student, section;

        boolean has(JsonObject m) {
            if (!teacherId.isEmpty()) {
                return isIndividual(m) && s(m, "TeacherId").equals(teacherId) && s(m, "StudentId").equals(s(student, "Id"));
            }
            return !isIndividual(m) && s(m, "ClassId").equals(s(section, "ClassId")) && s(m, "SectionId").equals(s(section, "Id"));
        }
    }

    // ---- storage of the chat files ----

    private void storage(HttpExchange ex) throws IOException {
        JsonObject aws = s.db.getAsJsonObject("aws");
        String base = URI.create(s(aws, "BaseURL").replace("{base}", s.url())).getPath();
        String path = ex.getRequestURI().getPath();
        String rest = path.startsWith(base) ? path.substring(base.length()) : null;
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        byte[] body = ex.getRequestBody().readAllBytes();
        Upload file = rest == null ? null : objects.get(rest);
        if ("PUT".equals(ex.getRequestMethod()) && rest != null && rest.startsWith(s(aws, "Bucket") + "/")) {
            // Only looks for the AwsUser key in the Authorization header, in the SigV4
            // "Credential=key/" form or the older "AWS key:" form; unlike S3, the signature itself
            // is never verified.
            if (!auth.contains("Credential=" + s(aws, "Key") + "/") && !auth.startsWith("AWS " + s(aws, "Key") + ":")) {
                ex.sendResponseHeaders(403, -1);
            } else {
                String key = rest.substring(s(aws, "Bucket").length() + 1);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] bytes = unchunk(body, ex);
                objects.put(key, new Upload(key.substring(key.lastIndexOf('/') + 1), type == null ? "application/octet-stream" : type, bytes));
                try {
                    ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes)) + "\"");
                } catch (Exception e) {
                    throw new IOException(e);
                }
                ex.sendResponseHeaders(200, -1);
            }
        } else if ("GET".equals(ex.getRequestMethod()) && file != null) {
            ex.getResponseHeaders().set("Content-Type", file.type);
            ex.sendResponseHeaders(200, file.bytes.length);
            ex.getResponseBody().write(file.bytes);
        } else {
            // Any other method, path or unknown key gets a bare 404 with no body, where S3 also
            // handles methods such as DELETE and answers its errors with an XML error document.
            ex.sendResponseHeaders(404, -1);
        }
        ex.close();
    }

    /** The bytes of an aws-chunked body ("<hex size>;chunk-signature=...\r\n<bytes>\r\n" ... size 0). */
    private static byte[] unchunk(byte[] body, HttpExchange ex) {
        // Unlike S3, neither the payload hash in x-amz-content-sha256 nor the per-chunk signatures
        // are checked: a non-streaming body is kept as sent, and a streaming one is only cut into
        // chunks by the hex size before each semicolon.
        String sha = String.valueOf(ex.getRequestHeaders().getFirst("x-amz-content-sha256"));
        if (!sha.startsWith("STREAMING-")) {
            return body;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int eol = pos;
            while (eol < body.length - 1 && body[eol] != '\r') {
                eol++;
            }
            String head = new String(body, pos, eol - pos, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }
}
