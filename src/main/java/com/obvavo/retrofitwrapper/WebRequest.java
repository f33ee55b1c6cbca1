/*
 * Builds one HTTP request, sends it through Retrofit and OkHttp on Android, and reads back the
 * outcome. Callers fill ordered maps of query values, headers, form parameters and files, either
 * directly or from an annotated request model. Then send or generateCall runs generateRequest,
 * which picks a WebRequestInterface method by the HTTP verb and builds either a JSON body or a
 * multipart body. The outcome is stored by onRequestCompleted and later parsed on demand with
 * Gson. Two static executors are shared by all instances: Retrofit callbacks run on one background
 * HandlerThread, and the final listener callback is posted to the main looper.
 */
package com.obvavo.retrofitwrapper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Sink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance describes a single request and later holds its result. Configure it with the add
 * and set methods before calling send or generateCall, because the request is built from the maps
 * at that moment and later changes are not picked up.
 */
public class WebRequest extends BaseModel {
    /**
     * Default timeout, which getOkHttpClient applies in milliseconds to each of connect, read and
     * write; the three-argument constructor passes the same value as a literal.
     */
    public static final long DEFAULT_TIME_OUT = 7199;
    public static final String POST_REQ = "POST";
    public static final String LINE_SEPARATOR = "\n";
    public static final String GET_REQ = "GET";
    public static final String PATCH_REQ = "PATCH";
    public static final String DELETE_REQ = "DELETE";
    /**
     * Shared by every instance and created by the first constructor that finds it null; Retrofit
     * delivers call callbacks on it.
     */
    static BackGroundThreadExecutor backGroundThreadExecutor;
    /**
     * Shared main-looper executor; send posts the final onWebRequestResponse through its handler,
     * so that callback always runs on the UI thread.
     */
    static MainThreadExecutor mainThreadExecutor;
    /**
     * Declared as HashMap but built as LinkedHashMap, so parameters keep insertion order in the
     * multipart body and in the logs; a repeated key overwrites the earlier value.
     */
    final HashMap<String, String> webRequestParams = new LinkedHashMap<>();
    /**
     * Holds headers in insertion order; generateRequest also writes Authorization, Cookie and
     * Content-Type here, so a key the caller added is replaced rather than sent twice.
     */
    final HashMap<String, String> webRequestHeaders = new LinkedHashMap<>();
    /**
     * Starts with the query pairs parsed from the constructor URL; addQuery and clearQuery change
     * it before the call is built.
     */
    final HashMap<String, String> webRequestQuery = new LinkedHashMap<>();
    /**
     * Files for the multipart body, keyed by part name; a file is skipped when no MIME type is
     * found for its extension.
     */
    final HashMap<String, File> webRequestFiles = new LinkedHashMap<>();
    /**
     * Caller data carried with the request for use when handling the response; it is never sent.
     */
    final HashMap<String, Object> extraDataMap = new LinkedHashMap<>();
    final int webRequestId;
    final String webRequestUrl;
    final String webRequestMethod;
    /**
     * Timeout in milliseconds, used only when the OkHttp client is first built.
     */
    final long timeout;
    public boolean isDebug = false;
    Object responsePojo;
    /**
     * Stays -1 until a response arrives; failures and offline results also store -1.
     */
    int responseCode = -1;
    /**
     * totalLength is the whole multipart length, including text parts and boundaries;
     * uploadedLength counts only file bytes written by the file bodies. For this reason the logged
     * percent can end below 100.
     */
    long totalLength, uploadedLength;

    /**
     * When non-null, POST and PATCH send this JSON object instead of a multipart body; only
     * setRequestModel sets it, and clearing the model does not reset it.
     */
    JsonObject webServiceRequestBody;
    private ConnectionDetector cd;


    String username;
    String password;
    /**
     * Cookies to send, joined into one Cookie header; contrast with cookies, which holds the
     * Set-Cookie values received.
     */
    HashSet<String> requestCookies;
    WebRequestInterface webRequestInterface;
    /**
     * The last call built, which cancel acts on.
     */
    Call<ResponseBody> call;
    Context context;
    /**
     * Copied from the call after it is built and again in each callback, so it reflects
     * cancellation only at those points.
     */
    boolean isCancelled;
    String progressMessage = "";
    /**
     * Non-null when the request failed before a usable response: network failure, no connection,
     * or an exception while sending.
     */
    Exception webRequestException;
    /**
     * Raw trimmed body of the success or error response; null when nothing was read.
     */
    String webRequestResponse;
    ProgressDialog progressDialog;
    /**
     * Kept so showInvalidResponse can dismiss a dialog that is still showing before it opens a new
     * one.
     */
    WebRequestErrorDialog webRequestErrorDialog;
    /**
     * Read only when the client is first built, to trust just this certificate.
     */
    Certificate certificate;
    HashSet<String> cookies;
    Handler progressHandler = new Handler(Looper.getMainLooper());


    /**
     * @param webRequestId,
     *            - pass any unique value such as webRequestId = 102; using switch case to handle response.
     * @param webRequestUrl , - Web service url to hit. (eg.http://google.com/login)
     */
    public WebRequest(int webRequestId, String webRequestUrl) {
        // Defaults to GET; the URL is split into base and query by the full constructor.
        this(webRequestId, webRequestUrl, GET_REQ);
    }

    public WebRequest(int webRequestId, String webRequestUrl, String webRequestMethod) {
        // Uses the same value as DEFAULT_TIME_OUT, in milliseconds.
        this(webRequestId, webRequestUrl, webRequestMethod, 7199);
    }

    /**
     * Splits the URL into webRequestQuery and a base of scheme, host, optional port and path. User
     * info and fragment are dropped. For host h, port 8080, path /list and query page=2&all, the
     * base keeps ":8080" and "/list", and the query map gets page→"2" and all→"".
     */
    public WebRequest(int webRequestId, String webRequestUrl, String webRequestMethod, long timeout) {
        this.webRequestId = webRequestId;
        this.webRequestMethod = webRequestMethod;
        this.timeout = timeout;
        Uri uri = Uri.parse(webRequestUrl);
        parseQueryParams(uri);
        // getPort returns -1 when the URL has no explicit port, so no colon is appended then.
        String port = uri.getPort() != -1 ? (":" + uri.getPort()) : "";

        this.webRequestUrl = uri.getScheme() + "://" + uri.getHost() + port + uri.getPath();

        // The first instance creates the background executor; its constructor starts the
        // HandlerThread, and later instances reuse it.
        if (backGroundThreadExecutor == null) {
            backGroundThreadExecutor = new BackGroundThreadExecutor();
            backGroundThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // Lazily creates the shared main-looper executor in the same way.
        if (mainThreadExecutor == null) {
            mainThreadExecutor = new MainThreadExecutor();
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public static BackGroundThreadExecutor getBackGroundThreadExecutor() {
        return backGroundThreadExecutor;
    }

    public static MainThreadExecutor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    /**
     * Splits the raw encoded query on '&' and then on the first '=' of each pair, decoding name
     * and value separately. An opaque URI or one with no query leaves the map empty. For
     * "a=1&b&c=x%20y" the map gets a→"1", b→"" and c→"x y". A repeated name keeps only its last
     * value.
     */
    private void parseQueryParams(Uri uri) {
        int start = 0;
        webRequestQuery.clear();

        String encodedQuery = null;
        // The assignment inside the condition runs only for hierarchical URIs, and opaque ones
        // return at once.
        if (uri.isOpaque() || (encodedQuery = uri.getEncodedQuery()) == null) {
            return;
        }
        do {
            // end marks where this pair stops, either the next '&' or the end of the string.
            int next = encodedQuery.indexOf('&', start);
            int end = (next == -1) ? encodedQuery.length() : next;

            int separator = encodedQuery.indexOf('=', start);
            // An '=' found past end belongs to a later pair, so this pair has a name only and its
            // value is "".
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = encodedQuery.substring(start, separator);

            String value = separator < end ?
                    encodedQuery.substring(separator + 1, end) : "";

            // Names and values are decoded only after splitting, so an encoded "%26" or "%3D"
            // stays inside its value.
            webRequestQuery.put(Uri.decode(name), Uri.decode(value));

            // Move start past the current pair.
            start = end + 1;
        } while (start < encodedQuery.length());

    }

    /**
     * Returns the live map, so changes made through it alter the request.
     */
    public HashMap<String, String> getWebRequestHeaders() {
        return webRequestHeaders;
    }

    public HashMap<String, String> getWebRequestParams() {
        return webRequestParams;
    }

    public HashMap<String, String> getWebRequestQuery() {
        return webRequestQuery;
    }

    public Object getResponsePojo() {
        return responsePojo;
    }

    public void setResponsePojo(Object responsePojo) {
        this.responsePojo = responsePojo;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    /**
     * Pass request pojo object which extends WebServiceBaseRequestModel class, this method will convert object into HashMap object.
     *
     * @param request - extends WebServiceBaseRequestModel
     */
    public void setRequestModel(WebServiceBaseRequestModel request) {
        webRequestHeaders.clear();
        webRequestParams.clear();
        webRequestFiles.clear();
        if (request != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // serializeNulls makes null fields appear as JSON null in the RequestJSON body and in
            // ParamJSON values.
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();
            if (request.getClass().isAnnotationPresent(RequestJSON.class)) {
                String jsonRequest = gson.toJson(request);
                webServiceRequestBody = new JsonParser().parse(jsonRequest).getAsJsonObject();
            } else {
                // getFields returns only public fields, inherited ones included; non-public fields
                // are never sent.
                for (Field field : request.getClass().getFields()) {
                    field.setAccessible(true);
                    try {
                        String fieldName = field.getName();
                        // serialVersionUID is a serialization constant, not request data, so it is
                        // skipped.
                        if (!fieldName.equals("serialVersionUID")) {
                            Object value = field.get(request);
                            // Header fields are cast to String, so a non-String header value
                            // throws ClassCastException, which the IllegalAccessException catch
                            // does not handle.
                            boolean isWebServiceHeader = field.isAnnotationPresent(WebServiceHeader.class);
                            // A null field is left out entirely rather than sent as an empty
                            // value.
                            if (value != null) {
                                if (isWebServiceHeader) {
                                    addHeader(fieldName, (String) value);
                                } else {
                                    boolean isParamJSON = field.isAnnotationPresent(ParamJSON.class);
                                    // Matches only fields declared exactly as List. Each element
                                    // becomes its own key with an index: tags = [a, b] gives
                                    // params tags[0]=a and tags[1]=b, and File elements go to the
                                    // file map under the same indexed key.
                                    if (field.getType() == List.class) {
                                        List list = (List) value;
                                        // With ParamJSON the whole list is sent as one JSON string
                                        // parameter under the bare field name.
                                        if (isParamJSON) {
                                            addParam(fieldName, gson.toJson(list));
                                        } else {
                                            Iterator iterator = list.iterator();
                                            int i = 0;
                                            while (iterator.hasNext()) {
                                                Object v = iterator.next();
                                                String key = fieldName + "[" + i + "]";
                                                if (v instanceof File) {
                                                    addFile(key, (File) v);
                                                } else {
                                                    addParam(key, String.valueOf(v));
                                                }
                                                i = i + 1;
                                            }
                                        }

                                    } else if (field.getType() == Object.class) {
                                        if (value instanceof File) {
                                            addFile(fieldName, (File) value);
                                        } else {
                                            addParam(fieldName, String.valueOf(value));
                                        }
                                    } else if (field.getType() == File.class) {
                                        addFile(fieldName, (File) value);
                                    } else {
                                        // Other types are sent as JSON when marked ParamJSON, or
                                        // else through String.valueOf; an int 5 becomes "5".
                                        if (isParamJSON) {
                                            addParam(fieldName, gson.toJson(value));
                                        } else {
                                            addParam(fieldName, String.valueOf(value));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Logs only when isDebug is set, at error level, under a tag made of the class name plus the
     * id, for example "WebRequest102".
     */
    private void printLog(String log) {
        if (isDebug) {
            Log.e(getClass().getSimpleName() + webRequestId, log);
        }
    }

    /*check debug or release build*/
    private boolean isDebugBuild(Context mContext) {
        try {
            String packageName = mContext.getPackageName();
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The metadata Bundle is null when the application declares none, and then the package
            // name is used as is.
            String manifestPackage = metaData != null ? metaData.getString("manifest_pkg", null) : null;
            if (manifestPackage != null) {
                packageName = manifestPackage;
            }
            Class<?> buildConfigClass = Class.forName(packageName + ".BuildConfig");
            Field debugField = buildConfigClass.getField("DEBUG");
            debugField.setAccessible(true);
            return debugField.getBoolean(null);
        } catch (Throwable t) {
            String message = t.getMessage();
            if (message != null && message.contains("BuildConfig")) {

            }
        }
        return false;
    }

    /**
     * @return the webRequestId
     */
    public int getWebRequestId() {
        return webRequestId;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * Cancel web request call.
     */
    public void cancel() {
        // Only a call that has been built can be cancelled; before send or generateCall this does
        // nothing.
        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * Turns a Retrofit response into the stored fields: status code, every Set-Cookie value, and
     * the trimmed success or error body. With no response the code stays -1 and the result stays
     * null. The set of cookies stays null when no Set-Cookie header came back.
     */
    private void onRequestCompleted(Exception error, Response<ResponseBody> responses) {
        String result = null;
        int responseCode = -1;
        HashSet<String> cookies = null;
        if (responses != null) {
            responseCode = responses.code();
            okhttp3.Response resp = responses.raw();
            if (!resp.headers("Set-Cookie").isEmpty()) {
                cookies = new HashSet<String>();
                for (String header : resp.headers("Set-Cookie")) {
                    cookies.add(header);
                }
            }
            try {
                // Reading the error body on failure statuses means server error text still reaches
                // getResponseString and the parsing methods.
                if (responses.isSuccessful() && responses.body() != null) {
                    // string() consumes the body, so it is read once here and kept in
                    // webRequestResponse.
                    result = responses.body().string().trim();
                } else if (responses.errorBody() != null) {
                    result = responses.errorBody().string().trim();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        onRequestCompleted(error, responseCode, result, cookies);
    }

    /**
     * Set web service response.
     *
     * @param error  - error during web service call
     * @param result = web service response string
     */
    public void onRequestCompleted(Exception error, int responseCode, String result, HashSet<String> cookies) {
        this.webRequestException = error;
        this.responseCode = responseCode;
        this.cookies = cookies;
        this.webRequestResponse = result;
    }

    /**
     * Both values must be non-null, or no Authorization header is added when the request is built.
     */
    public void setBasicAuth(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Add parameter to web service request.
     *
     * @param paramKey   - key of parameter
     * @param paramValue - value of parameter
     */
    public void addParam(String paramKey, String paramValue) {
        webRequestParams.put(paramKey, paramValue);
    }

    /**
     * Append headers in request.
     *
     * @param headerKey   - name of header
     * @param headerValue - value of header
     */
    public void addHeader(String headerKey, String headerValue) {
        webRequestHeaders.put(headerKey, headerValue);
    }

    /**
     * Add query in url params in request.
     *
     * @param headerKey   - name of query parameter
     * @param headerValue - value of query parameter
     */
    public void addQuery(String headerKey, String headerValue) {
        webRequestQuery.put(headerKey, headerValue);
    }

    /**
     * Remove all query params.
     */
    public void clearQuery() {
        webRequestQuery.clear();
    }

    /**
     * Add file to web service request.
     *
     * @param filekey  - name of file
     * @param fileFile - file object
     */
    public void addFile(String filekey, File fileFile) {
        webRequestFiles.put(filekey, fileFile);
    }

    /**
     * Add any additional data to web service request which can be used in web service response.
     */
    public void addExtra(String key, Object data) {
        extraDataMap.put(key, data);
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result; a missing key returns null.
     */
    public <T> T getExtraData(String key) {
        return (T) extraDataMap.get(key);
    }

    /**
     * Create multipart files for web service file upload.
     */
    public static MultipartBody.Part createFilePart(String partName, String fileUri, MediaType mediaType) {
        File file = new File(fileUri);
        RequestBody requestFile =
                RequestBody.create(mediaType, file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    private Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * Adds auth and cookie headers, then chooses the interface method by exact, case-sensitive
     * verb. DELETE and GET send only query and headers. POST and PATCH send the JSON body if there
     * is one, or else a multipart body of params and files. Any other verb returns a null call.
     */
    private Call<ResponseBody> generateRequest(Context context, final WebServiceResponseListener webServiceResponseListener) {
        Call<ResponseBody> call = null;
        String auth = getBasicAuth();
        if (auth != null) {
            addHeader("Authorization", auth);
        }
        // Each cookie string is appended as given, so for a, b the header is "a; b"; the order
        // follows the HashSet's iteration order.
        if (requestCookies != null) {
            // Headers are a map keyed by name, so all cookies are joined into one "Cookie"
            // header, separated by "; ".
            StringBuilder cookieHeader = new StringBuilder();
            for (String cookie : requestCookies) {
                if (cookieHeader.length() > 0) {
                    cookieHeader.append("; ");
                }
                cookieHeader.append(cookie);
            }
            if (cookieHeader.length() > 0) {
                addHeader("Cookie", cookieHeader.toString());
            }
        }
        // The interface and client are built once per instance, so setting the certificate has to
        // happen before the first call.
        WebRequestInterface webRequestInterface = getWebServiceInterface(getCertificate());
        if (webRequestMethod.equals(DELETE_REQ)) {

            call = webRequestInterface.callDeleteRequest(webRequestUrl, webRequestQuery, webRequestHeaders);

        } else if (webRequestMethod.equals(GET_REQ)) {

            call = webRequestInterface.callGetRequest(webRequestUrl, webRequestQuery, webRequestHeaders);

        } else if (webRequestMethod.equals(POST_REQ) || webRequestMethod.equals(PATCH_REQ)) {

            // A JSON body takes precedence over webRequestParams and webRequestFiles, which are
            // then not sent.
            if (webServiceRequestBody != null) {
                addHeader("Content-Type", "application/json");

                if (webRequestMethod.equals(POST_REQ)) {
                    call = webRequestInterface.callPostRequest(webRequestUrl, webRequestQuery, webRequestHeaders, webServiceRequestBody);

                } else if (webRequestMethod.equals(PATCH_REQ)) {
                    call = webRequestInterface.callPatchRequest(webRequestUrl, webRequestQuery, webRequestHeaders, webServiceRequestBody);

                }
            } else {

                // Params and files are combined into one multipart body; null keys and null values
                // are skipped.
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                if (!webRequestParams.isEmpty()) {
                    for (String partName : webRequestParams.keySet()) {
                        if (partName == null) {
                            continue;
                        }
                        String partValue = webRequestParams.get(partName);
                        if (partValue == null) {
                            continue;
                        }
                        multipartBodyBuilder.addFormDataPart(partName, partValue);
                    }
                }
                if (!webRequestFiles.isEmpty()) {
                    for (String partName : webRequestFiles.keySet()) {
                        if (partName == null) {
                            continue;
                        }
                        final File file = webRequestFiles.get(partName);
                        if (file == null) {
                            continue;
                        }
                        // The variable holds a MIME type, not an extension; a file whose type
                        // cannot be found is left out without any error.
                        final String extension = getMimeType(file.getAbsolutePath());
                        if (extension == null) {
                            continue;
                        }
                        // Streams the file in 2048-byte chunks so upload progress can be reported.
                        // The listener is told after each chunk, on the thread OkHttp uses to
                        // write the body. Progress is reported only when the listener is a
                        // WebServiceProgressResponseListener; generateCall passes null, so it gets
                        // none.
                        RequestBody requestBody = new RequestBody() {

                            @Override
                            public MediaType contentType() {
                                return MediaType.parse(extension);
                            }

                            @Override
                            public long contentLength() {
                                // Giving the file length lets the multipart body report a total
                                // length, which becomes totalLength.
                                return file.length();
                            }

                            @Override
                            public void writeTo(BufferedSink sink) throws IOException {
                                byte[] buffer = new byte[2048];
                                FileInputStream in = new FileInputStream(file);
                                try {
                                    int read;
                                    while ((read = in.read(buffer)) != -1) {
                                        sink.write(buffer, 0, read);
                                        // uploadedLength keeps growing across chunks and files,
                                        // and nothing here resets it.
                                        uploadedLength += read;
                                        if (webServiceResponseListener != null && webServiceResponseListener instanceof WebServiceProgressResponseListener) {
                                            ((WebServiceProgressResponseListener) webServiceResponseListener).onWebRequestProgressChange(WebRequest.this);
                                            printProgressResponseLog();
                                        }
                                    }
                                } finally {
                                    // The stream is closed in finally so a failed write does not
                                    // leave the file open.
                                    in.close();
                                }
                            }
                        };
                        // MultipartBody.Part is used to send also the actual file name
                        multipartBodyBuilder.addFormDataPart(partName, file.getName(), requestBody);
                    }
                }
                MultipartBody requestBody = multipartBodyBuilder.build();
                try {
                    // contentLength is the total of all parts and boundaries; an IOException here
                    // leaves the call null.
                    totalLength = requestBody.contentLength();
                    // The Content-Type header carries the built body's boundary, so the server can
                    // split the parts with the same boundary the body uses.
                    addHeader("Content-Type", "multipart/form-data; boundary=" + requestBody.boundary());
                    if (webRequestMethod.equals(POST_REQ)) {
                        call = webRequestInterface.callPostRequest(webRequestUrl, webRequestQuery, webRequestHeaders, requestBody);
                    } else if (webRequestMethod.equals(PATCH_REQ)) {
                        call = webRequestInterface.callPatchRequest(webRequestUrl, webRequestQuery, webRequestHeaders, requestBody);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return call;
    }


    /**
     * Joins username and password with a colon and Base64-encodes the bytes with NO_WRAP, so no
     * line break ends up inside the header value. For user u and password p the encoded text is
     * "u:p", prefixed with "Basic ". Returns null unless both are set.
     */
    private String getBasicAuth() {
        String auth = null;
        if (username != null && password != null) {
            String authString = String.format("%s:%s", username, password);
            auth = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
        }
        return auth;
    }

    /**
     * Finds a MIME type from the file's extension. The extension is lowercased, so "photo.JPG"
     * maps like "jpg", to "image/jpeg". A missing extension gives null, and so does an extension
     * MimeTypeMap does not know; callers treat null as no type.
     */
    private String getMimeType(String filePath) {
        String mimeType = "";
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //If scheme is a content
            mimeType = context.getContentResolver().getType(uri);
        } else {
            //If scheme is a File
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

            if (fileExtension != null && !fileExtension.trim().isEmpty()) {

                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());

            } else {

                mimeType = null;

            }

        }

        return mimeType;
    }

    /**
     * Rebuilds a URL for the logs only; names and values are appended without encoding. Query
     * page=2 and all="" give "base?page=2&all=".
     */
    private String getWebRequestFullUrl() {
        StringBuilder url = new StringBuilder(webRequestUrl);
        if (!webRequestQuery.isEmpty()) {
            url.append("?");
            int i = 0;
            for (Map.Entry<String, String> entry : webRequestQuery.entrySet()) {
                if (i > 0) {
                    url.append("&");
                }
                url.append(entry.getKey()).append("=").append(entry.getValue());
                i = i + 1;
            }
        }
        return url.toString();
    }

    /**
     * Logs the request in debug builds and returns the logged text.
     */
    public String printRequestLog() {
        if (!isDebug) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        str.append("webRequestId:").append(webRequestId).append(LINE_SEPARATOR);
        str.append("webRequestUrl:").append(getWebRequestFullUrl()).append(LINE_SEPARATOR);
        str.append("webRequestMethod:").append(webRequestMethod).append(LINE_SEPARATOR);
        if (username != null && password != null) {
            str.append("username:").append(username).append(LINE_SEPARATOR);
            str.append("password:").append("***").append(LINE_SEPARATOR);
        }

        if (!webRequestHeaders.isEmpty()) {
            str.append("Headers=>").append(LINE_SEPARATOR);
            for (Map.Entry<String, String> header : webRequestHeaders.entrySet()) {
                String headerValue = "Authorization".equals(header.getKey()) ? "***" : header.getValue();
                str.append(header.getKey() + ":" + headerValue).append(LINE_SEPARATOR);
            }
        }
        if (!webRequestParams.isEmpty()) {
            str.append("Parameters=>").append(LINE_SEPARATOR);
            for (Map.Entry<String, String> param : webRequestParams.entrySet()) {
                str.append(param.getKey() + ":" + param.getValue()).append(LINE_SEPARATOR);
            }
        }
        if (!webRequestFiles.isEmpty()) {
            str.append("FileParameters=>").append(LINE_SEPARATOR);
            for (Map.Entry<String, File> param : webRequestFiles.entrySet()) {
                // Shows each file's MIME type; a null here marks a file that the multipart body
                // left out.
                str.append(param.getKey() + ":" + param.getValue().getAbsolutePath() + ", MIME:" + getMimeType(param.getValue().getAbsolutePath())).append(LINE_SEPARATOR);
            }

        }

        if (webServiceRequestBody != null) {
            str.append("webServiceRequestBody=>").append(LINE_SEPARATOR);
            str.append(webServiceRequestBody).append(LINE_SEPARATOR);
        }
        if (requestCookies != null) {
            str.append("requestCookies=>").append(LINE_SEPARATOR);
            str.append(requestCookies).append(LINE_SEPARATOR);
        }

        printLog(str.toString());
        return str.toString();
    }

    /**
     * Code, result and received cookies are logged only when a response body was stored, so
     * failures show just the exception.
     */
    public String printResponseLog() {
        if (!isDebug) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        str.append("webRequestId:").append(webRequestId).append(LINE_SEPARATOR);
        str.append("webRequestUrl:").append(getWebRequestFullUrl()).append(LINE_SEPARATOR);
        str.append("webRequestMethod:").append(webRequestMethod).append(LINE_SEPARATOR);
        if (username != null && password != null) {
            str.append("username:").append(username).append(LINE_SEPARATOR);
            str.append("password:").append("***").append(LINE_SEPARATOR);
        }

        if (webRequestException != null) {
            str.append("webRequestException:").append(webRequestException.toString()).append(LINE_SEPARATOR);
        }

        if (webRequestResponse != null) {
            String webRequestResponse = getResponseString();
            str.append("responseCode:").append(responseCode).append(LINE_SEPARATOR);
            str.append("result:").append(webRequestResponse).append(LINE_SEPARATOR);
            if (cookies != null) {
                str.append("receivedCookies:").append(cookies).append(LINE_SEPARATOR);
            }
        }

        printLog(str.toString());
        return str.toString();
    }

    /**
     * Called once per uploaded chunk. The percent is uploadedLength over totalLength as floats:
     * 512 of 2048 gives 25.0. When totalLength is 0 the float division yields NaN or Infinity
     * rather than throwing.
     */
    public void printProgressResponseLog() {
        if (!isDebug) {
            return;
        }
        StringBuilder str = new StringBuilder();
        str.append("webRequestId:").append(webRequestId).append(LINE_SEPARATOR);
        str.append("webRequestUrl:").append(getWebRequestFullUrl()).append(LINE_SEPARATOR);
        str.append("---------progress -----------").append(LINE_SEPARATOR);
        str.append("uploadedLength:" + uploadedLength).append(LINE_SEPARATOR);
        str.append("totalLength:" + totalLength).append(LINE_SEPARATOR);
        str.append("percent:" + (((float) uploadedLength / (float) totalLength) * 100f)).append(LINE_SEPARATOR);
        str.append("-----------------------------");
        str.append(LINE_SEPARATOR);
        printLog(str.toString());
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    /**
     * The message starts as "", so no dialog appears unless setProgressMessage gave a non-blank
     * one. Because send shows the dialog, send has to run on the UI thread.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressMessage != null && !progressMessage.trim().isEmpty()) {
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Never returns null, which lets the parsing methods check only for blank text.
     */
    public String getResponseString() {
        return webRequestResponse != null ? webRequestResponse : "";
    }

    public Exception getWebRequestException() {
        return webRequestException;
    }

    /**
     * Blank text returns null; malformed JSON throws JsonSyntaxException to the caller.
     */
    public WebServiceBaseResponseModel getBaseResponsePojo() throws JsonSyntaxException {
        String webRequestResponse = getResponseString();
        if (webRequestResponse == null || webRequestResponse.trim().isEmpty()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(webRequestResponse, WebServiceBaseResponseModel.class);
    }

    /**
     * True only when there is no stored exception and the body parses with isError false; the HTTP
     * status is not checked. It also opens an error dialog, with the raw body when parsing fails
     * or with the exception message when the request failed.
     */
    public boolean isSuccess() {
        boolean isSuccessRequest = false;
        if (webRequestException == null) {
            try {
                WebServiceBaseResponseModel baseResponsePojo = getBaseResponsePojo();
                if (baseResponsePojo != null && !baseResponsePojo.isError()) {
                    isSuccessRequest = true;
                }
            } catch (JsonSyntaxException e) {
                showInvalidResponse(getResponseString());
            }
        } else if (webRequestException.getMessage() != null) {
            showInvalidResponse(webRequestException.getMessage());
        }

        return isSuccessRequest;
    }

    /**
     * Same test as isSuccess with no dialog, so it can be called off the UI thread.
     */
    public boolean checkSuccess() {
        boolean isSuccessRequest = false;
        if (webRequestException == null) {
            try {
                WebServiceBaseResponseModel baseResponsePojo = getBaseResponsePojo();
                if (baseResponsePojo != null && !baseResponsePojo.isError()) {
                    isSuccessRequest = true;
                }
            } catch (JsonSyntaxException e) {
            }
        }

        return isSuccessRequest;
    }

    /**
     * Prefers the server's message from a body flagged as an error, then the exception message,
     * and returns "" when neither is there.
     */
    public String getErrorMessageFromResponse() {
        try {
            WebServiceBaseResponseModel serviceBaseResponsePojo = getBaseResponsePojo();
            if (serviceBaseResponsePojo != null && serviceBaseResponsePojo.isError()) {
                return serviceBaseResponsePojo.getMessage();
            }
        } catch (JsonSyntaxException e) {
        }
        if (webRequestException != null && webRequestException.getMessage() != null) {
            return webRequestException.getMessage();
        }
        return "";
    }

    /**
     * Blank responses return null; bad JSON shows the error dialog and returns null.
     */
    public <T> T getResponsePojo(Class<T> classOfT) {
        String response = getResponseString();
        T responsePojo = null;
        if (response == null || response.trim().isEmpty()) {
            return responsePojo;
        }
        try {
            responsePojo = new Gson().fromJson(response, classOfT);
        } catch (JsonSyntaxException e) {
            showInvalidResponse(response);
            responsePojo = null;
        }
        return responsePojo;
    }

    /**
     * The TypeToken supplies the full generic list type that Gson needs.
     */
    public <T> List<T> getResponsePojoList(TypeToken TypeToken) {
        String response = getResponseString();
        List<T> responsePojo = null;
        if (response == null || response.trim().isEmpty()) {
            return responsePojo;
        }
        try {
            responsePojo = new Gson().fromJson(response, TypeToken.getType());
        } catch (JsonSyntaxException e) {
            showInvalidResponse(response);
            responsePojo = null;
        }
        return responsePojo;
    }

    /**
     * Same parsing as getResponsePojo, but with no dialog on bad JSON.
     */
    public <T> T getResponsePojoSimple(Class<T> classOfT) {
        String response = getResponseString();
        T responsePojo = null;
        if (response == null || response.trim().isEmpty()) {
            return responsePojo;
        }
        try {
            responsePojo = new Gson().fromJson(response, classOfT);
        } catch (JsonSyntaxException e) {
            responsePojo = null;
        }
        return responsePojo;
    }

    public <T> List<T> getResponsePojoSimpleList(TypeToken TypeToken) {
        String response = getResponseString();
        List<T> responsePojo = null;
        if (response == null || response.trim().isEmpty()) {
            return responsePojo;
        }
        try {
            responsePojo = new Gson().fromJson(response, TypeToken.getType());
        } catch (JsonSyntaxException e) {
            responsePojo = null;
        }
        return responsePojo;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Null when the response had no Set-Cookie header or there was no response.
     */
    public HashSet<String> getCookies() {
        return cookies;
    }

    /**
     * Takes effect when the call is built, as one joined Cookie header.
     */
    public void setRequestCookies(HashSet<String> requestCookies) {
        this.requestCookies = requestCookies;
    }

    /**
     * Needs an Activity context to show the dialog; with any other context nothing appears. A
     * dialog that is still showing is dismissed first, so only one is open.
     */
    public void showInvalidResponse(String message) {
        if (context == null) {
            return;
        }
        if (webRequestErrorDialog != null && webRequestErrorDialog.isShowing()) {
            webRequestErrorDialog.dismiss();
        }
        if (context instanceof Activity) {
            webRequestErrorDialog = new WebRequestErrorDialog(context, message);
            webRequestErrorDialog.show();
        }
    }

    /**
     * A null or blank message shows no toast.
     */
    public void showToast(String message) {
        if (context == null) {
            return;
        }
        if (message != null && !message.trim().isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the call without sending it; the caller executes it.
     * Throws a WebServiceException when there is no internet connection.
     */
    public Call<ResponseBody> generateCall(Context context) throws WebServiceException {
        this.isDebug = isDebugBuild(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        this.context = context;
        if (cd == null) {
            cd = new ConnectionDetector(context);
        }
        // No listener is passed, so file uploads from this call report no progress.
        call = generateRequest(context, null);
        isCancelled = call.isCanceled();
        printRequestLog();
        if (cd.isConnectingToInternet()) {
            return call;
        } else {
            WebServiceException e = new WebServiceException("Please check your internet connection.", 122);
            onRequestCompleted(e, null);
            printResponseLog();
            throw e;
        }

    }

    /**
     * Async web service call.
     */
    public void send(Context context) {
        if (context instanceof WebServiceResponseListener) {
            send(context, (WebServiceResponseListener) context);
        } else {
            throw new IllegalArgumentException("context should be implement WebServiceResponseListener");
        }
    }

    /**
     * Calls onWebRequestCall first, so the listener can still add parameters before the request is
     * built. Then it builds, logs, checks connectivity, shows the progress dialog and enqueues.
     * Each outcome ends with onWebRequestResponse posted to the main thread. Network results pass
     * through onWebRequestPreResponse first, on the background thread, while offline and exception
     * results skip that step.
     */
    public void send(Context context, final WebServiceResponseListener webServiceResponseListener) {
        this.isDebug = isDebugBuild(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        this.context = context;
        if (cd == null) {
            cd = new ConnectionDetector(context);
        }
        try {
            webServiceResponseListener.onWebRequestCall(this);

            call = generateRequest(context, webServiceResponseListener);
            isCancelled = call.isCanceled();
            printRequestLog();
            if (cd.isConnectingToInternet()) {
                showProgressDialog();


                try {

                    // Retrofit runs these callbacks on the shared background executor, so storing
                    // the result and reading the body stay off the main thread.
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responses) {
                            isCancelled = call.isCanceled();

                            onRequestCompleted(null, responses);
                            printResponseLog();
                            webServiceResponseListener.onWebRequestPreResponse(WebRequest.this);
                            // The dialog is hidden and the listener called on the main looper,
                            // since both touch UI.
                            mainThreadExecutor.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    webServiceResponseListener.onWebRequestResponse(WebRequest.this);

                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            isCancelled = call.isCanceled();

                            // Only the failure message survives, wrapped in an
                            // IllegalStateException; the original exception type is lost, and a
                            // null message stays null.
                            String message = t != null ? t.getMessage() : "";
                            onRequestCompleted(new IllegalStateException(message), null);
                            printResponseLog();
                            webServiceResponseListener.onWebRequestPreResponse(WebRequest.this);
                            mainThreadExecutor.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    webServiceResponseListener.onWebRequestResponse(WebRequest.this);
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    // A failure to enqueue is stored with code 121 and still reported to the
                    // listener.
                    String message = e.getMessage() == null ? "Exception in call webRequest" : e.getMessage();
                    onRequestCompleted(new WebServiceException(message, 121), null);
                    printResponseLog();
                    mainThreadExecutor.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            webServiceResponseListener.onWebRequestResponse(WebRequest.this);
                        }
                    });
                }
            } else {
                // Offline requests show no dialog, so this path does not hide one; the result
                // carries code 122.
                onRequestCompleted(new WebServiceException("Please check your internet connection.", 122), null);
                printResponseLog();
                mainThreadExecutor.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webServiceResponseListener.onWebRequestResponse(WebRequest.this);
                    }
                });
            }
        } catch (Exception e1) {
            // Catches failures from onWebRequestCall and from building the call, a null call
            // included, and reports them with code 121 like a failed enqueue.
            String message = e1.getMessage() != null ? e1.getMessage() : "Exception in call webRequest";
            onRequestCompleted(new WebServiceException(message, 121), null);
            printResponseLog();
            mainThreadExecutor.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog may never have been shown here; hideProgressDialog checks
                    // isShowing first.
                    hideProgressDialog();
                    webServiceResponseListener.onWebRequestResponse(WebRequest.this);
                }
            });
        }

    }

    /**
     * Creates and caches the Retrofit interface on first use. An interface set through
     * setWebRequestInterface is used as is, with no new client, timeout or certificate. Callbacks
     * go to the shared background executor.
     */
    private WebRequestInterface getWebServiceInterface(Certificate certificate) {
        if (webRequestInterface == null) {
            OkHttpClient okHttpClient = getOkHttpClient(certificate);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.test.com/")
                    .client(okHttpClient)
                    .callbackExecutor(backGroundThreadExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webRequestInterface = retrofit.create(WebRequestInterface.class);
        }
        return webRequestInterface;
    }

    public void setWebRequestInterface(WebRequestInterface webRequestInterface) {
        this.webRequestInterface = webRequestInterface;
    }


    /**
     * A certificate replaces the default TLS trust with trust in that certificate alone. If the
     * setup throws, the error is printed and the client keeps default trust. The timeout is
     * applied in milliseconds to each phase.
     */
    public OkHttpClient getOkHttpClient(Certificate certificate) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (certificate != null) {
            try {
                SSLContext sslContext = getSSLConfig(certificate);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                if (sslSocketFactory != null) {
                    builder.sslSocketFactory(sslSocketFactory);
                }
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);

        return builder.build();
    }


    /**
     * Puts the single certificate, under the alias "ca", into an empty keystore of the platform
     * default type. A trust manager built from that keystore accepts only server chains that lead
     * to this certificate. Returns null for a null certificate, but getOkHttpClient calls it only
     * with a non-null one.
     */
    private SSLContext getSSLConfig(Certificate certificate) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        if (certificate == null) {
            return null;
        }
        SSLContext sslContext = null;

        // Create a KeyStore containing our trusted CAs

        CertificateFactory.getInstance("X.509");

        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);

        // Loading with null input creates an empty keystore, which must happen before any entry
        // can be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);


        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);


        // Configure the SSLContext with the TrustManager
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
        return sslContext;
    }

    /**
     * Runs every posted task in order on one started HandlerThread, so callbacks of all requests
     * run one at a time on that thread.
     */
    static class BackGroundThreadExecutor implements Executor {
        private Handler mHandler = null;
        private HandlerThread mHandlerThread = null;

        public BackGroundThreadExecutor() {
            HandlerThread handlerThread = new HandlerThread("BackGroundThreadExecutor");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }


        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    }

    /**
     * Posts tasks to the main looper; send uses its handler field directly.
     */
    static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());


        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Passes every write on to the wrapped sink and adds byteCount to a running total, which can
     * be read beside the expected length given at construction.
     */
    final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long contentLength;


        CountingSink(Sink delegate, long contentLength) {
            super(delegate);
            this.contentLength = contentLength;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;

        }

        public long getContentLength() {
            return contentLength;
        }

        public long getBytesWritten() {
            return bytesWritten;
        }
    }

}
