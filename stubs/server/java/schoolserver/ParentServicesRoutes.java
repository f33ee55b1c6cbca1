/*
 * Part of the school web service stand-in (see SchoolServer): a parent's fees and the fee payment page,
 * transport, hostel, library and book cart, attendance, leave, teacher reviews, downloads and gallery,
 * with the portal pages these open (receipt, bus location, files).
 * The payment page stands in for a billing host: it checks the order the app sends and always answers
 * that the fee was not paid.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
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
import static schoolserver.SchoolServer.array;
import static schoolserver.SchoolServer.d;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

/**
 * Answers a parent's calls from the server's in-memory JSON collections: register binds each route
 * name to a handler on one shared instance, and many handlers first resolve the child through
 * HomeRoutes.child, then query with where, one or get, reject bad input by throwing Fail, and
 * return JSON or a Raw HTML or text body. Carts, leaves, reviews, gallery ReadBy lists and fee
 * payments are changed in place. paymentPage must run before paymentResult, because it stores the
 * order under a new mer_txn that its self-submitting form passes on. An empty SessionId falls back
 * to the token's session.
 */
final class ParentServicesRoutes {

    private static final DateTimeFormatter FEE_DATE = DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.US);
    private static final int PAGE_SIZE = 10, MAX_CART = 3;

    private final SchoolServer s;
    private final HomeRoutes home;

    private ParentServicesRoutes(SchoolServer s) {
        this.s = s;
        this.home = new HomeRoutes(s);
    }

    static void register(SchoolServer s) {
        ParentServicesRoutes r = new ParentServicesRoutes(s);
        s.route("GetFee", "P", r::fee);
        s.route("payment", "", r::paymentPage);
        s.route("Success", "", r::paymentResult);
        s.route("FeeReceipt", "", r::receiptPage);
        s.route("GetTransport", "P", r::transport);
        s.route("BusLocation", "", r::busLocation);
        s.route("GetHostel", "P", r::hostel);
        s.route("GetLibrary", "P", r::library);
        s.route("GetLibraryBookSearch", "P", r::bookSearch);
        s.route("AddToCart", "P", r::addToCart);
        s.route("GetCartList", "P", r::cart);
        s.route("RemoveToCart", "P", r::removeFromCart);
        s.route("GetAttendance", "P", r::attendance);
        s.route("GetApplyLeave", "P", r::applyLeave);
        s.route("GetSubjectList", "P", r::subjects);
        s.route("GetTeacherList", "P", r::teachers);
        s.route("GetReviewData", "P", r::review);
        s.route("SaveReview", "P", r::saveReview);
        s.route("DownloadlinkMaster", "P", r::downloadMasters);
        s.route("GetDownloadlinkList", "P", r::downloadLinks);
        s.route("Download", "", r::file);
        s.route("ViewFile", "", r::file);
        s.route("GetGallery", "PT", r::gallery);
    }

    // ---- fees and payment ----

    private Object fee(Call c) {
        JsonObject st = home.child(c);
        List<JsonObject> fees = s.where("fees", "StudentId", s(st, "Id"), "SessionId", session(c));
        fees.sort(Comparator.comparing(f -> LocalDate.parse(s(f, "DueDate"), FEE_DATE)));
        Map<String, List<JsonObject>> current = new LinkedHashMap<>(), total = new LinkedHashMap<>();
        for (JsonObject f : fees) {
            if (d(f, "ReceAmt") < d(f, "InstAmt")) {
                total.computeIfAbsent(s(f, "FeesHeadId"), k -> new ArrayList<>()).add(f);
                if (!LocalDate.parse(s(f, "DueDate"), FEE_DATE).isAfter(LocalDate.now())) {
                    current.computeIfAbsent(s(f, "FeesHeadId"), k -> new ArrayList<>()).add(f);
                }
            }
        }
        JsonArray receipts = new JsonArray();
        for (JsonObject r : s.where("feeReceipts", "StudentId", s(st, "Id"), "SessionId", session(c))) {
            JsonObject o = pick(r, "Id", "No", "Date", "Amount");
            o.addProperty("Link", "{base}GetPaymentUrl/account/FeeReceipt?Id=" + s(r, "Id"));
            receipts.add(o);
        }
        return obj("CurrentDue", dueGroups(current), "TotalDue", dueGroups(total), "Receipt", receipts);
    }

    /** CurrentDueModel rows, one per fee head, each with its unpaid instalments as TypeList. */
    private JsonArray dueGroups(Map<String, List<JsonObject>> groups) {
        JsonArray out = new JsonArray();
        groups.forEach((head, items) -> {
            JsonArray types = new JsonArray();
            double inst = 0, rece = 0;
            for (JsonObject f : items) {
                inst += d(f, "InstAmt");
                rece += d(f, "ReceAmt");
                types.add(obj("FeeDescription", s(f, "FeeDescription"), "DueDate", s(f, "DueDate"), "InstAmt", d(f, "InstAmt"),
                        "ReceAmt", d(f, "ReceAmt"), "DueAmt", d(f, "InstAmt") - d(f, "ReceAmt"), "FeesHeadId", head,
                        "AllowedDays", "0", "CurrentDiscount", 0, "DiscountAmount", 0));
            }
            out.add(obj("FeeDescription", s(s.one("feeHeads", "Id", head), "Name"), "DueDate", s(items.get(0), "DueDate"),
                    "InstAmt", String.valueOf(inst), "ReceAmt", String.valueOf(rece), "DueAmt", String.valueOf(inst - rece),
                    "FeesHeadId", head, "AllowedDays", "0", "CurrentDiscount", 0, "TypeList", types));
        });
        return out;
    }

    /** The payment page the app opens with the order in request headers; it posts on to Payment/Success. */
    private Object paymentPage(Call c) throws Exception {
        SchoolServer.Auth auth = s.tokens.get(header(c, "AuthToken"));
        JsonObject st = s.one("students", "Id", header(c, "StudentId"));
        if (auth == null || !auth.role.equals("P") || st == null || !s(st, "ParentId").equals(s(auth.user, "Id"))) {
            return page("Payment", "<p>Your session has expired. Please log in again.</p>");
        }
        String amount = header(c, "amount");
        MessageDigest sha = MessageDigest.getInstance("SHA-512");
        StringBuilder hash = new StringBuilder();
        for (byte b : sha.digest((s(st, "Id") + header(c, "BranchId") + amount).getBytes(StandardCharsets.UTF_8))) {
            hash.append(String.format("%02x", b));
        }
        if (!hash.toString().equals(header(c, "token")) || !header(c, "module").equals("FeesModule")) {
            return page("Payment", "<p>Invalid payment request.</p>");
        }
        String txn = "TXN" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        s.all("feePayments").add(obj("mer_txn", txn, "StudentId", s(st, "Id"), "SessionId", header(c, "SessionId"),
                "amt", amount, "detail", header(c, "detail"), "date", LocalDateTime.now().withNano(0).toString(), "f_code", "f"));
        return page("Payment", "<p>Fees of Rs " + amount + " for " + s(st, "Name") + "</p>"
                + "<form id='f' method='post' action='Payment/Success'><input type='hidden' name='mer_txn' value='" + txn + "'/>"
                + "<input type='submit' value='Continue'/></form><script>document.getElementById('f').submit();</script>");
    }

    /** The gateway's reply for an order: this stand-in never takes money, so every order is unpaid ("f"). */
    private Object paymentResult(Call c) {
        JsonObject p = s.get("Unknown transaction.", "feePayments", "mer_txn", c.need("mer_txn", "Unknown transaction."));
        JsonObject o = pick(p, "date", "amt", "mer_txn", "f_code");
        for (String k : new String[]{"surcharge", "CardNumber", "prod", "clientcode", "mmp_txn", "signature", "merchant_id",
                "discriminator", "bank_txn", "bank_name", "udf1", "udf2", "udf3", "udf4", "udf5", "udf6", "udf9"}) {
            o.addProperty(k, "");
        }
        return new Raw("text/plain; charset=utf-8", SchoolServer.GSON.toJson(o));
    }

    private Object receiptPage(Call c) {
        JsonObject r = s.get("Receipt not found.", "feeReceipts", "Id", c.p("Id"));
        JsonObject st = s.one("students", "Id", s(r, "StudentId"));
        return page("Fee Receipt " + s(r, "No"), "<p>" + s(s.db.getAsJsonObject("institute"), "Name") + "</p><p>Student: "
                + s(st, "Name") + " (" + s(st, "ScholarNo") + ")</p><p>Date: " + s(r, "Date") + "</p><p>" + s(r, "Fees")
                + ": Rs " + s(r, "Amount") + "</p>");
    }

    // ---- transport and hostel ----

    private Object transport(Call c) {
        JsonObject a = s.one("transportAllotments", "StudentId", s(home.child(c), "Id"), "SessionId", session(c));
        if (a == null) {
            return null;
        }
        JsonObject bus = s.get("Bus not found.", "buses", "Id", s(a, "BusId"));
        String today = LocalDate.now() + "T";
        return obj("Driver", bus.get("Driver"),
                "Vehical", obj("Vehical", s(bus, "Vehical"), "RegNo", s(bus, "RegNo"), "VehicalNo", s(bus, "VehicalNo"),
                        "Stop", s(a, "Stop"), "Route", s(bus, "Route")),
                "Route", obj("BusPickupFromTime", today + s(bus, "PickupFrom"), "BusPickupToTime", today + s(bus, "PickupTo"),
                        "BusDropFromTime", today + s(bus, "DropFrom"), "BusDropToTime", today + s(bus, "DropTo"),
                        "LocationURL", s(bus, "LocationURL")));
    }

    /** The live-tracking page of a bus (opened in a WebView). */
    private Object busLocation(Call c) {
        JsonObject bus = s.get("Bus not found.", "buses", "VehicalNo", c.p("VehicalNo"));
        StringBuilder stops = new StringBuilder("<ol>");
        bus.getAsJsonArray("Stops").forEach(e -> stops.append("<li>").append(e.getAsString()).append("</li>"));
        return page(s(bus, "Route"), "<p>Bus " + s(bus, "RegNo") + ", driver " + s(bus.getAsJsonObject("Driver"), "Name")
                + " (" + s(bus.getAsJsonObject("Driver"), "MobileNo") + ")</p>" + stops + "</ol>");
    }

    private Object hostel(Call c) {
        JsonObject a = s.one("hostelAllotments", "StudentId", s(home.child(c), "Id"), "SessionId", session(c));
        if (a == null) {
            return null;
        }
        JsonObject h = s.get("Hostel not found.", "hostels", "Id", s(a, "HostelId"));
        String day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        return obj("Warden", h.get("Warden"), "Detail", pick(a, "RoomNo", "Wing", "Floor", "Category"),
                "Menu", h.getAsJsonArray("DaywiseMenu").asList().stream()
                        .filter(m -> s(m.getAsJsonObject(), "Day").equals(day)).findFirst().orElse(null),
                "DaywiseMenu", h.get("DaywiseMenu"));
    }

    // ---- library and cart ----

    private Object library(Call c) {
        JsonObject st = home.child(c);
        JsonArray current = new JsonArray(), past = new JsonArray();
        for (JsonObject i : s.where("bookIssues", "PersonId", s(st, "Id"))) {
            JsonObject o = pick(s.one("books", "Id", s(i, "BookId")), "BookName", "Auther", "BookNo");
            o.addProperty("IssueDate", s(i, "IssueDate"));
            boolean returned = !s(i, "ReturnedOn").isEmpty();
            o.addProperty("ReturnDate", returned ? s(i, "ReturnedOn") : s(i, "DueDate"));
            (returned ? past : current).add(o);
        }
        return obj("Total", s.where("libraryCart", "PersonId", s(st, "Id")).size(), "CurrentIssue", current, "PastIssue", past);
    }

    /** Books of the child's branch whose title and author contain the given texts, a page of PAGE_SIZE. */
    private Object bookSearch(Call c) {
        JsonObject st = home.child(c);
        String title = c.p("booktitle").toLowerCase(), author = c.p("Auther").toLowerCase();
        int page = c.p("PageNo").isEmpty() ? 1 : Math.max(1, Integer.parseInt(c.p("PageNo")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : s.where("books", "BranchId", s(st, "BranchId"))) {
            if (s(b, "BookName").toLowerCase().contains(title) && s(b, "Auther").toLowerCase().contains(author)) {
                found.add(pick(b, "Id", "BookNo", "BookName", "Auther"));
            }
        }
        found.sort(Comparator.comparing(b -> s(b, "BookName")));
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        return obj("Books", array(found.subList(from, Math.min(from + PAGE_SIZE, found.size()))),
                "TotalCart", s.where("libraryCart", "PersonId", s(st, "Id")).size());
    }

    private Object addToCart(Call c) {
        JsonObject st = home.child(c);
        String sid = s(st, "Id");
        JsonObject book = s.get("Book not found.", "books", "Id", c.need("BookId", "Please select a book."), "BranchId", s(st, "BranchId"));
        if (s.one("libraryCart", "PersonId", sid, "BookId", s(book, "Id")) != null) {
            throw new Fail("This book is already in your cart.");
        }
        if (s.one("bookIssues", "PersonId", sid, "BookId", s(book, "Id"), "ReturnedOn", "") != null) {
            throw new Fail("This book is already issued to you.");
        }
        if (s.where("libraryCart", "PersonId", sid).size() >= MAX_CART) {
            throw new Fail("You can keep at most " + MAX_CART + " books in the cart.");
        }
        s.all("libraryCart").add(obj("Id", "cart-" + UUID.randomUUID().toString().substring(0, 8), "PersonId", sid,
                "BookId", s(book, "Id"), "Remarks", ""));
        c.message = s(book, "BookName") + " added to cart.";
        return null;
    }

    private Object cart(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject e : s.where("libraryCart", "PersonId", s(home.child(c), "Id"))) {
            JsonObject o = pick(e, "Id", "BookId", "Remarks");
            JsonObject book = s.one("books", "Id", s(e, "BookId"));
            o.addProperty("BookNo", s(book, "BookNo"));
            o.addProperty("BookName", s(book, "BookName"));
            o.addProperty("Auther", s(book, "Auther"));
            out.add(o);
        }
        return out;
    }

    private Object removeFromCart(Call c) {
        JsonObject e = s.get("This book is not in your cart.", "libraryCart", "Id", c.p("Id"), "BookId", c.p("BookId"),
                "PersonId", s(home.child(c), "Id"));
        s.all("libraryCart").remove(e);
        c.message = "Book removed from cart.";
        return null;
    }

    // ---- attendance and leave ----

    private Object attendance(Call c) {
        YearMonth month = YearMonth.of(Integer.parseInt(c.need("Year", "Please select year.")),
                Integer.parseInt(c.need("Month", "Please select month.")));
        return home.monthAttendance(s(home.child(c), "Id"), month);
    }

    /** Stores a leave request in the shape the class teacher's leave screens read (studentLeaves). */
    private Object applyLeave(Call c) {
        JsonObject st = home.child(c);
        LocalDate from = LocalDate.parse(c.need("FromDate", "Please select from date."));
        LocalDate to = LocalDate.parse(c.need("ToDate", "Please select to date."));
        String reason = c.need("Reason", "Please enter leave reason.");
        if (to.isBefore(from)) {
            throw new Fail("To date cannot be before from date.");
        }
        int last = 0;
        for (JsonElement e : s.all("studentLeaves")) {
            JsonObject l = e.getAsJsonObject();
            last = Math.max(last, Integer.parseInt(s(l, "Id").replaceAll("\\D", "0")));
            if (s(l, "StudentId").equals(s(st, "Id")) && !s(l, "LeaveStatus").equals("Rejected")
                    && !LocalDate.parse(s(l, "FromDate")).isAfter(to) && !LocalDate.parse(s(l, "ToDate")).isBefore(from)) {
                throw new Fail("A leave is already applied for these dates.");
            }
        }
        SchoolServer.Upload file = c.files.get("AttFile1");
        s.all("studentLeaves").add(obj("Id", "sl-" + (last + 1), "StudentId", s(st, "Id"), "BranchId", s(st, "BranchId"),
                "SessionId", session(c), "FromDate", from.toString(), "ToDate", to.toString(), "Reason", reason,
                "Att1", file == null ? "" : s.store("leaves", file), "LeaveStatus", "Pending", "Remark", ""));
        c.message = "Leave applied successfully.";
        return null;
    }

    // ---- teacher reviews ----

    private Object subjects(Call c) {
        String classId = ownClass(c);
        JsonArray out = new JsonArray();
        s.where("subjects", "ClassId", classId).forEach(x -> out.add(pick(x, "Id", "Name")));
        return out;
    }

    /** Teachers who teach the subject to the class (from the timetable). */
    private Object teachers(Call c) {
        String classId = ownClass(c);
        JsonArray out = new JsonArray();
        for (JsonObject p : s.where("timetable", "ClassId", classId, "SubjectId", c.p("SubjectId"))) {
            JsonObject t = s.one("teachers", "Id", s(p, "TeacherId"));
            String photo = s(t, "Photo");
            JsonObject o = obj("Id", s(t, "Id"), "Name", s(t, "Name"), "EmpImg", photo.substring(photo.lastIndexOf('/') + 1));
            if (!out.contains(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private Object review(Call c) {
        JsonObject r = ownReview(c, c.p("ClassId"), c.p("TeacherId"));
        return r == null ? null : pick(r, "Id", "ReviewStar", "CreateId", "ModifyBy");
    }

    private Object saveReview(Call c) {
        String classId = c.p("ClassmasterId"), teacherId = c.p("EmpMasterId"), parentId = s(c.user(), "Id");
        home.child(c);
        if (!parentId.equals(c.p("CreateId")) || !parentId.equals(c.p("ModifyBy"))) {
            throw new Fail("A review is made and changed by the signed-in parent only.");
        }
        if (s.one("timetable", "ClassId", classId, "SubjectId", c.p("SubjectId"), "TeacherId", teacherId) == null) {
            throw new Fail("This teacher does not teach the subject to the class.");
        }
        int star = (int) Double.parseDouble(c.need("ReviewStar", "Please rate the teacher."));
        if (star < 0 || star > 5) {
            throw new Fail("Rating must be from 0 to 5 stars.");
        }
        JsonObject r = ownReview(c, classId, teacherId);
        if (r == null) {
            r = obj("Id", "rv-" + UUID.randomUUID().toString().substring(0, 8), "ParentId", parentId, "StudentId", c.p("StudentId"),
                    "SessionId", c.p("SessionId"), "ClassId", classId, "SubjectId", c.p("SubjectId"), "EmpMasterId", teacherId,
                    "CreateId", parentId);
            s.all("reviews").add(r);
        }
        r.addProperty("ReviewStar", star);
        r.addProperty("ModifyBy", parentId);
        c.message = "Thank you for your review.";
        return null;
    }

    private JsonObject ownReview(Call c, String classId, String teacherId) {
        return s.one("reviews", "ParentId", s(c.user(), "Id"), "SessionId", session(c), "ClassId", classId,
                "SubjectId", c.p("SubjectId"), "EmpMasterId", teacherId);
    }

    /** The ClassId asked for, which must be the class of one of the parent's children. */
    private String ownClass(Call c) {
        return s(s.get("Class not found.", "students", "ParentId", s(c.user(), "Id"), "ClassId", c.p("ClassId")), "ClassId");
    }

    // ---- downloads ----

    private Object downloadMasters(Call c) {
        JsonArray out = new JsonArray();
        s.where("downloadMasters", "BranchId", s(home.child(c), "BranchId")).forEach(m -> out.add(pick(m, "Id", "Name")));
        return out;
    }

    private Object downloadLinks(Call c) {
        JsonObject st = home.child(c);
        JsonObject master = s.get("Not found.", "downloadMasters", "Id", c.p("DownloadLinkMasterId"), "BranchId", s(st, "BranchId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : s.where("downloadLinks", "DownloadLinkMasterId", s(master, "Id"), "SessionId", session(c))) {
            if (s(l, "ClassMasterId").isEmpty() || s(l, "ClassMasterId").equals(s(st, "ClassId"))) {
                JsonObject o = pick(l, "Id", "DownloadLinkMasterId", "ClassMasterId", "SubTitlte", "AddFile", "OrderNo", "SessionId");
                o.addProperty("InstituteId", s(s.db.getAsJsonObject("institute"), "Id"));
                o.addProperty("BranchId", s(st, "BranchId"));
                o.addProperty("IsDownload", true);
                list.add(o);
            }
        }
        list.sort(Comparator.comparing(o -> d(o, "OrderNo")));
        return array(list);
    }

    /** A portal file (account/Download and account/ViewFile?filename=<path>). */
    private Object file(Call c) {
        JsonObject f = s.one("portalFiles", "Path", c.p("filename"));
        if (f == null) {
            throw new Fail(404, "File not found.");
        }
        return new Raw(s(f, "Type"), s(f, "Content"));
    }

    // ---- gallery ----

    /** Albums addressed to the child (newest first), which then count as seen; a teacher gets the branch's. */
    private Object gallery(Call c) {
        JsonObject st = c.auth.role.equals("P") ? home.child(c) : null;
        String branchId = st == null ? home.teacherBranch(c).get("Id").getAsString() : null;
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement e : s.all("gallery")) {
            JsonObject g = e.getAsJsonObject();
            if (st != null ? HomeRoutes.addressedTo(g, st) : s(g, "BranchId").equals(branchId)) {
                albums.add(g);
                if (st != null && !SchoolServer.has(g.getAsJsonArray("ReadBy"), s(st, "Id"))) {
                    g.getAsJsonArray("ReadBy").add(s(st, "Id"));
                }
            }
        }
        albums.sort(Comparator.comparing((JsonObject g) -> s(g, "Date")).reversed());
        JsonArray out = new JsonArray();
        albums.forEach(g -> out.add(pick(g, "Name", "Photo", "Video")));
        return out;
    }

    // ---- shared pieces ----

    private static String session(Call c) {
        return c.p("SessionId").isEmpty() ? c.auth.sessionId : c.p("SessionId");
    }

    private static String header(Call c, String name) {
        for (Map.Entry<String, List<String>> e : c.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return "";
    }

    private static Raw page(String title, String body) {
        return new Raw("text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>");
    }
}
