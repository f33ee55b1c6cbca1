/*
 * Part of the school web service stand-in (see SchoolServer): a teacher's own issued library books,
 * the catalogue search, the teacher's book cart and the branch gallery, with the bytes of the
 * gallery's photos. Books, issues and cart entries are those of the parent library, kept per
 * person (PersonId = the teacher's id) and per branch (the book's BranchId).
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import static schoolserver.SchoolServer.Call;
import static schoolserver.SchoolServer.Fail;
import static schoolserver.SchoolServer.Upload;
import static schoolserver.SchoolServer.array;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.pick;
import static schoolserver.SchoolServer.s;

final class TeacherLibraryRoutes {

    private static final int MAX_CART = 3;

    private final SchoolServer s;
    private final HomeRoutes home;

    private TeacherLibraryRoutes(SchoolServer s) {
        this.s = s;
        this.home = new HomeRoutes(s);
    }

    static void register(SchoolServer s) {
        TeacherLibraryRoutes r = new TeacherLibraryRoutes(s);
        s.route("GetLibraryTeacher", "T", r::library);
        s.route("GetLibraryBookSearchTeacher", "T", r::search);
        s.route("AddToCartTeacher", "T", r::addToCart);
        s.route("GetCartListTeacher", "T", r::cart);
        s.route("RemoveToCartTeacher", "T", r::removeFromCart);
        s.route("GetGalleryTeacher", "T", r::gallery);
        // The seeded albums' photos kept on this server: real JPEG bytes behind their links.
        for (JsonElement e : s.all("gallery")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("Photo")) {
                String link = p.getAsString();
                if (link.startsWith("{base}files/")) {
                    String path = link.substring(12);
                    s.stored.putIfAbsent(path, new Upload(path.substring(path.lastIndexOf('/') + 1), "image/jpeg", jpeg(path.hashCode())));
                }
            }
        }
    }

    /** LibraryModel: the teacher's issues of books of the branch, current (not returned) and past; Total = cart size. */
    private Object library(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        JsonArray current = new JsonArray(), past = new JsonArray();
        for (JsonObject i : s.where("bookIssues", "PersonId", s(c.user(), "Id"))) {
            JsonObject book = s.one("books", "Id", s(i, "BookId"), "BranchId", branchId);
            if (book == null) {
                continue;
            }
            JsonObject o = pick(book, "BookName", "Auther", "BookNo");
            o.addProperty("IssueDate", s(i, "IssueDate"));
            boolean returned = !s(i, "ReturnedOn").isEmpty();
            o.addProperty("ReturnDate", returned ? s(i, "ReturnedOn") : s(i, "DueDate"));
            (returned ? past : current).add(o);
        }
        return obj("Total", cartOf(c, branchId).size(), "CurrentIssue", current, "PastIssue", past);
    }

    /** Books of the branch whose title and author contain the given texts, all at once (no paging). */
    private Object search(Call c) {
        String branchId = s(home.teacherBranch(c), "Id");
        String title = c.p("booktitle").toLowerCase(), author = c.p("Auther").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : s.where("books", "BranchId", branchId)) {
            if (s(b, "BookName").toLowerCase().contains(title) && s(b, "Auther").toLowerCase().contains(author)) {
                found.add(pick(b, "Id", "BookNo", "BookName", "Auther"));
            }
        }
        found.sort(Comparator.comparing(b -> s(b, "BookName")));
        return obj("Books", array(found), "TotalCart", cartOf(c, branchId).size());
    }

    private Object addToCart(Call c) {
        String branchId = s(home.teacherBranch(c), "Id"), tid = s(c.user(), "Id");
        JsonObject book = s.get("Book not found.", "books", "Id", c.need("BookId", "Please select a book."), "BranchId", branchId);
        if (s.one("libraryCart", "PersonId", tid, "BookId", s(book, "Id")) != null) {
            throw new Fail("This book is already in your cart.");
        }
        if (s.one("bookIssues", "PersonId", tid, "BookId", s(book, "Id"), "ReturnedOn", "") != null) {
            throw new Fail("This book is already issued to you.");
        }
        if (cartOf(c, branchId).size() >= MAX_CART) {
            throw new Fail("You can keep at most " + MAX_CART + " books in the cart.");
        }
        s.all("libraryCart").add(obj("Id", "cart-" + UUID.randomUUID().toString().substring(0, 8), "PersonId", tid,
                "BookId", s(book, "Id"), "Remarks", ""));
        c.message = s(book, "BookName") + " added to cart.";
        return null;
    }

    /** LibraryCartModel list of the teacher's cart in the branch. */
    private Object cart(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject e : cartOf(c, s(home.teacherBranch(c), "Id"))) {
            JsonObject o = pick(e, "Id", "BookId", "Remarks");
            JsonObject book = s.one("books", "Id", s(e, "BookId"));
            o.add("BookNo", book.get("BookNo"));
            o.add("BookName", book.get("BookName"));
            o.add("Auther", book.get("Auther"));
            out.add(o);
        }
        return out;
    }

    private Object removeFromCart(Call c) {
        home.teacherBranch(c);
        JsonObject e = s.get("This book is not in your cart.", "libraryCart", "Id", c.p("Id"), "BookId", c.p("BookId"),
                "PersonId", s(c.user(), "Id"));
        s.all("libraryCart").remove(e);
        c.message = "Book removed from cart.";
        return null;
    }

    /** The teacher's cart entries whose books belong to the branch. */
    private List<JsonObject> cartOf(Call c, String branchId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : s.where("libraryCart", "PersonId", s(c.user(), "Id"))) {
            if (s.one("books", "Id", s(e, "BookId"), "BranchId", branchId) != null) {
                list.add(e);
            }
        }
        return list;
    }

    /** GalleryModel list: every album of the branch (any class), newest first. */
    private Object gallery(Call c) {
        List<JsonObject> albums = s.where("gallery", "BranchId", s(home.teacherBranch(c), "Id"));
        albums.sort(Comparator.comparing((JsonObject g) -> s(g, "Date")).reversed());
        JsonArray out = new JsonArray();
        albums.forEach(g -> out.add(pick(g, "Name", "Photo", "Video")));
        return out;
    }

    /** A small photo in one colour (taken from the seed) with a lighter band, standing in for a picture. */
    private static byte[] jpeg(int seed) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, y > 80 && y < 100 ? 0xF5F5F5 : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
