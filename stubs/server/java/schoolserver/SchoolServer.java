/*
 * Stand-in for the school web service the app talks to: a small HTTP
 * server on the JDK's com.sun.net.httpserver with Gson. Its data lives in memory, seeded from
 * data.json beside this package; every route answers from that data and the request, in the envelope
 * the app's response models read ({Code, Error, Message, Data}). A route is found by the last path
 * segment, which the librest stand-in makes the name of the WebServices method. Log-ins issue a
 * token; later requests send it as HEADER_KEY_TOKEN and "Authorization: Bearer <token>". A route that
 * needs one answers HTTP 401 with Code 401 when it is missing, unknown or of the other role.
 * The string "{base}" in the data stands for this server's url().
 * Seeded dates may be relative to the day the server starts: when the data is loaded, every
 * "{today}", "{today+n}" or "{today-n}" in its strings becomes that date, as yyyy-MM-dd or, with a
 * pattern after a colon ("{today-65:dd-MMM-yy}"), in that pattern (java.time, Locale.US).
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A route body: returns the envelope's Data (or a {@link Raw} reply) or throws {@link Fail}. */
    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** An answered error: Error true, Code and Message as given (Code 401 also sets HTTP 401). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(400, message);
        }
    }

    /** A reply outside the envelope (web pages, flat JSON). */
    static final class Raw {
        final String type;
        final String body;

        Raw(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Who a token belongs to: role "P" (parent) or "T" (teacher), the account and its session. */
    static final class Auth {
        final String role;
        final JsonObject user;
        final String sessionId;

        Auth(String role, JsonObject user, String sessionId) {
            this.role = role;
            this.user = user;
            this.sessionId = sessionId;
        }
    }

    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?(?::([^}]+))?}");

    /** Replaces "{today}" / "{today+n}" / "{today-n}" (optionally ":pattern") in every string under the element. */
    private static JsonElement resolveToday(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveToday(entry.getValue(), today));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveToday(a.get(i), today));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                LocalDate day = today.plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(2) == null ? day.toString()
                        : day.format(DateTimeFormatter.ofPattern(m.group(2), Locale.US))));
            }
            return new com.google.gson.JsonPrimitive(m.appendTail(sb).toString());
        }
        return e;
    }

    /** An uploaded file part. */
    static final class Upload {
        final String fileName;
        final String type;
        final byte[] bytes;

        Upload(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query and body parameters (JSON, form or multipart), uploads and the caller. */
    static final class Call {
        final String route;
        final JsonObject in = new JsonObject();
        final Map<String, Upload> files = new HashMap<>();
        String token;
        Auth auth;
        String message = "Success";
        /** The request headers (the payment page reads its order from them). */
        Map<String, List<String>> headers = Map.of();

        Call(String route) {
            this.route = route;
        }

        /** Parameter by name, ignoring case (the models mix "branchid" and "BranchId"); "" if absent. */
        String p(String key) {
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) {
                    return e.getValue().getAsString().trim();
                }
            }
            return "";
        }

        String need(String key, String message) {
            String v = p(key);
            if (v.isEmpty()) {
                throw new Fail(message);
            }
            return v;
        }

        JsonObject user() {
            return auth.user;
        }
    }

    private static final class Route {
        final String roles;
        final Handler handler;

        Route(String roles, Handler handler) {
            this.roles = roles;
            this.handler = handler;
        }
    }

    final JsonObject db;
    final Map<String, Auth> tokens = new ConcurrentHashMap<>();
    /** Last OTP "sent by SMS" per parent user name (the SMS gateway is not rebuilt). */
    final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Files the server keeps (uploads), by path under files/; GET {base}files/<path> serves their bytes. */
    final Map<String, Upload> stored = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private SchoolServer(int port) throws IOException {
        db = JsonParser.parseReader(new InputStreamReader(
                SchoolServer.class.getResourceAsStream("/schoolserver/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveToday(db, LocalDate.now());
        HomeRoutes.register(this);
        TeacherLibraryRoutes.register(this);
        TeacherNotifyRoutes.register(this);
        ParentStudyRoutes.register(this);
        TeacherHomeworkRoutes.register(this);
        ParentServicesRoutes.register(this);
        TeacherLeaveRoutes.register(this);
        TeacherExamRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        ChatRoutes.register(this, http);
    }

    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last sent to this parent user name, or null. */
    public String sentOtp(String userName) {
        return otps.get(userName);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("school.server.port", "8080"));
        SchoolServer server = start(port);
        System.out.println("School server stand-in at " + server.url());
        Thread.currentThread().join();
    }

    /** Registers a route; roles: "" open, "P" parent, "T" teacher, "PT" either. */
    void route(String name, String roles, Handler handler) {
        routes.put(name.toLowerCase(), new Route(roles, handler));
    }

    /** Keeps an upload under files/<folder>/ and returns its url ("{base}files/..."). */
    String store(String folder, Upload u) {
        String path = folder + "/" + UUID.randomUUID().toString().substring(0, 8) + "-" + u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        stored.put(path, u);
        return "{base}files/" + path;
    }

    /** Issues a token for an account of a role, working in a session. */
    String issueToken(String role, JsonObject user, String sessionId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Auth(role, user, sessionId));
        return token;
    }

    private void serve(HttpExchange ex) throws IOException {
        Upload file = stored.get(ex.getRequestURI().getPath().replaceFirst("^/files/", ""));
        if (file != null) {
            ex.getResponseHeaders().set("Content-Type", file.type);
            ex.sendResponseHeaders(200, file.bytes.length);
            ex.getResponseBody().write(file.bytes);
            ex.close();
            return;
        }
        String[] segs = ex.getRequestURI().getPath().split("/");
        Call c = new Call(segs.length == 0 ? "" : segs[segs.length - 1]);
        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        try {
            Route r = routes.get(c.route.toLowerCase());
            if (r == null) {
                throw new Fail(404, "No such route: " + c.route);
            }
            readParams(ex, c);
            c.headers = ex.getRequestHeaders();
            String h = ex.getRequestHeaders().getFirst("HEADER_KEY_TOKEN");
            String bearer = ex.getRequestHeaders().getFirst("Authorization");
            c.token = h != null && !h.isEmpty() ? h : bearer != null && bearer.startsWith("Bearer ") ? bearer.substring(7).trim() : null;
            c.auth = c.token == null ? null : tokens.get(c.token);
            if (!r.roles.isEmpty() && (c.auth == null || !r.roles.contains(c.auth.role))) {
                throw new Fail(401, "Unauthorized. Please login again.");
            }
            Object data;
            synchronized (this) {
                data = r.handler.handle(c);
            }
            if (data instanceof Raw) {
                type = ((Raw) data).type;
                out = ((Raw) data).body;
            } else {
                out = envelope(200, false, c.message, data);
            }
        } catch (Fail f) {
            status = f.code == 401 || f.code == 404 ? f.code : 200;
            out = envelope(f.code, true, f.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            out = envelope(500, true, String.valueOf(e), null);
        }
        byte[] bytes = out.replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String envelope(int code, boolean error, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Error", error);
        o.addProperty("Message", message);
        o.add("Data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static void readParams(HttpExchange ex, Call c) throws IOException {
        form(ex.getRequestURI().getRawQuery(), c.in);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> c.in.add(e.getKey(), e.getValue()));
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), c);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), c.in);
        }
    }

    private static void form(String query, JsonObject into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private static void multipart(byte[] b, String boundary, Call c) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < b.length && b[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher file = FILE.matcher(head);
            Matcher type = TYPE.matcher(head);
            String key = name.find() ? name.group(1) : "";
            if (file.find()) {
                c.files.put(key, new Upload(file.group(1), type.find() ? type.group(1) : "application/octet-stream", content));
            } else {
                c.in.addProperty(key, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- data helpers ----

    /** The collection of this name (created empty if the data has none). */
    JsonArray all(String coll) {
        if (!db.has(coll)) {
            db.add(coll, new JsonArray());
        }
        return db.getAsJsonArray(coll);
    }

    /** Items of a collection whose string fields equal the given key/value pairs. */
    List<JsonObject> where(String coll, String... kv) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all(coll)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) {
                match &= kv[i + 1].equals(s(o, kv[i]));
            }
            if (match) {
                list.add(o);
            }
        }
        return list;
    }

    /** First item matching, or null. */
    JsonObject one(String coll, String... kv) {
        List<JsonObject> list = where(coll, kv);
        return list.isEmpty() ? null : list.get(0);
    }

    /** First item matching, or a Fail with the message. */
    JsonObject get(String message, String coll, String... kv) {
        JsonObject o = one(coll, kv);
        if (o == null) {
            throw new Fail(message);
        }
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A copy of the given keys of an object (those it has). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
