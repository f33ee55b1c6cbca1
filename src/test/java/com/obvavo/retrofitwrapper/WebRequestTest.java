/*
 * Checks how the app's web request helper encodes requests and handles an unauthorised reply, over
 * real HTTP to local servers. Two tests point the app at a JDK HttpServer through the
 * school.server.url property. That server records the Content-Type and body of the request it gets
 * and answers with a fixed success JSON. The third test restarts the school server so the token
 * from an earlier parent log-in is unknown, then expects the user to be cleared and the log-in
 * screen started.
 */
package com.obvavo.retrofitwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.ServerTestCase;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webrequestmodel.SubmitAssignmentStudentRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.login.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import schoolserver.SchoolServer;

public class WebRequestTest extends ServerTestCase {

    /**
     * Written on the server's thread and polled by the test, which waits on the body slot.
     */
    private final String[] seen = new String[2]; // content type, body

    /** Points the app at a server that only records the request it gets. */
    private HttpServer recordingServer() throws Exception {
        // Port 0 takes any free port, which is read back for the property below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to one char, so a multipart body with file bytes can still
            // be searched as text.
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            seen[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply = "{\"Code\":200,\"Error\":false,\"Message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        // Requests are expected to go to this address from here on.
        System.setProperty("school.server.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }

    @Test
    public void sendsARequestJsonModelAsOneJsonBody() throws Exception {
        HttpServer http = recordingServer();
        StudentLoginRequestModel model = new StudentLoginRequestModel();
        model.UserName = "9876543210";
        model.Password = "secret";
        MyApplication app = MyApplication.getInstance();
        app.getWebRequestHelper().studentLogin(model, app);
        waitUntil(() -> seen[1] != null);
        // The server is stopped as soon as the one request has been recorded.
        http.stop(0);
        assertTrue(seen[0].startsWith("application/json"));
        assertTrue(seen[1].contains("\"UserName\":\"9876543210\"") && seen[1].contains("\"Password\":\"secret\""));
    }

    @Test
    public void sendsAnyOtherModelAsMultipartWithItsFilesAndListParts() throws Exception {
        HttpServer http = recordingServer();
        File dir = Files.createTempDirectory("upload").toFile();
        // The photo is used both as AttFile1 and as the first list entry, so it must appear under
        // two part names.
        File photo = new File(dir, "page.jpg"), sheet = new File(dir, "sheet.pdf");
        Files.write(photo.toPath(), "JPEGBYTES".getBytes());
        Files.write(sheet.toPath(), "PDFBYTES".getBytes());
        SubmitAssignmentStudentRequestModel model = new SubmitAssignmentStudentRequestModel();
        model.Remarks = "done";
        model.AttFile1 = photo;
        model.files = Arrays.asList(photo, sheet);
        MyApplication app = MyApplication.getInstance();
        app.getWebRequestHelper().submitAssignment(model, app);
        waitUntil(() -> seen[1] != null);
        http.stop(0);
        assertTrue(seen[0].startsWith("multipart/form-data; boundary="));
        String body = seen[1];
        assertTrue(body.contains("name=\"Remarks\"") && body.contains("done"));
        assertTrue(body.contains("name=\"AttFile1\"; filename=\"page.jpg\""));
        // List entries are sent as separate parts named with their index in brackets.
        assertTrue(body.contains("name=\"files[0]\"; filename=\"page.jpg\""));
        assertTrue(body.contains("name=\"files[1]\"; filename=\"sheet.pdf\"") && body.contains("PDFBYTES"));
        assertFalse(body.contains("name=\"SessionId\"")); // null fields send nothing
    }

    @Test
    public void anUnauthorisedReplyToASignedInRequestSignsOutAndOpensLogIn() throws Exception {
        // Signs the parent in and consumes the activity that log-in started, so the log-in screen
        // checked below is the next one.
        nextStarted(parentLogIn(PARENT, PARENT_PASSWORD));
        server.stop(); // a new server knows no token of the old one
        // Port 0 again takes any free port; the property is updated so the app reaches the new
        // server.
        server = SchoolServer.start(0);
        System.setProperty("school.server.url", server.url());
        MyApplication app = MyApplication.getInstance();
        boolean[] handled = new boolean[1];
        WebRequest[] reply = new WebRequest[1];
        app.getWebRequestHelper().getStudentProfile(new StudentDashBoardRequestModel(), new WebServiceResponseListener() {
            @Override
            public void onWebRequestCall(WebRequest webRequest) {
                // Passes the call on to the app's own handling.
                app.onWebRequestCall(webRequest);
            }

            @Override
            public void onWebRequestPreResponse(WebRequest webRequest) {
            }

            @Override
            public void onWebRequestResponse(WebRequest webRequest) {
                // Records whether the app treated the reply as unauthorised, then stores the reply
                // to end the wait.
                handled[0] = app.checkUnAuthCode(webRequest);
                reply[0] = webRequest;
            }
        });
        waitUntil(() -> reply[0] != null);
        assertTrue(handled[0]);
        assertNull(app.getUserModel());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
