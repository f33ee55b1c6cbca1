/*
 * Forwards cloud whiteboard and cloud document operations to native code. Each public method logs
 * its inputs, calls a matching private native method, logs the result and returns it. Structured
 * arguments are packed into protocol buffer messages and sent as byte arrays. Structured results
 * come back as byte arrays and are parsed into messages, with null standing for both "no result"
 * and "unparseable result". Methods that work on a whiteboard view first read a handle from
 * pb1.m().b().f(); createWhiteboardView passes its new handle to pb1.m().b().b, and
 * destroyWhiteboardView passes 0 there.
 */
package com.belrozo.videobox.confapp;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.a1;
import us.zoom.proguard.dv2;
import us.zoom.proguard.pb1;
import us.zoom.proguard.py0;
import us.zoom.proguard.t91;
import us.zoom.proguard.x0;
import us.zoom.proguard.y0;

/**
 * Keeps no state of its own beyond the log tag, so an instance carries nothing between calls on
 * the Java side.
 */
public class CmmCloudDocumentMgr {
    /**
     * Tag used for every log line here; it does not match the class name, so log filters must use
     * this string.
     */
    private static final String TAG = "ZmCloudDocumentMgr";

    /**
     * Returns the native code unchanged and only logs it; no mapping or interpretation happens on
     * the Java side.
     */
    public int getLastError() {
        int result = getLastErrorImpl();
        ZMLog.i(TAG, x0.a("getLastError, result=", result), new Object[0]);
        return result;
    }

    private native int getLastErrorImpl();

    /**
     * Unlike most flag getters here, this one logs before the native call as well as after it.
     */
    public boolean isCloudWhiteboardEnabled() {
        ZMLog.i(TAG, "isCloudWhiteboardEnabled", new Object[0]);
        boolean result = isCloudWhiteboardEnabledImpl();
        ZMLog.i(TAG, t91.a("isCloudWhiteboardEnabled, result=", result), new Object[0]);
        return result;
    }

    private native boolean isCloudWhiteboardEnabledImpl();

    public boolean isDisableInMeetingWhiteboard() {
        boolean result = isDisableInMeetingWhiteboardImpl();
        ZMLog.i(TAG, t91.a("isDisableInMeetingWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean isDisableInMeetingWhiteboardImpl();

    /**
     * Plain pass-through of a native flag, logged after the call like the neighbouring
     * isDisableInMeetingWhiteboard and isLockShare.
     */
    public boolean isAllCanGrabShare() {
        boolean result = isAllCanGrabShareImpl();
        ZMLog.i(TAG, t91.a("isAllCanGrabShare, result=", result), new Object[0]);
        return result;
    }

    private native boolean isAllCanGrabShareImpl();

    public boolean isLockShare() {
        boolean result = isLockShareImpl();
        ZMLog.i(TAG, t91.a("isLockShare, result=", result), new Object[0]);
        return result;
    }

    private native boolean isLockShareImpl();

    /**
     * The document id goes to native through dv2.p, while role, lockShare and templateId are
     * packed into one CloudDocShareOption message. lockShare fills the bMakePermanent field, which
     * is why the log names it that way.
     */
    public boolean startShareCloudWhiteboard(String docID, int role, boolean lockShare, String templateId) {
        ZMLog.i(TAG, "startShareCloudWhiteboard, docId=%s, privilege=%d bMakePermanent=%s templateId=%s", docID, role,
                Boolean.valueOf(lockShare), templateId);
        boolean result = startShareCloudWhiteboardImpl(dv2.p(docID),
                ConfAppProtos.CloudDocShareOption.newBuilder()
                        .setBMakePermanent(lockShare)
                        .setRole(role)
                        .setTemplateId(templateId)
                        .build().toByteArray());
        ZMLog.i(TAG, t91.a("startShareCloudWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean startShareCloudWhiteboardImpl(String encodeDocID, byte[] pbOptionBuf);

    /**
     * Builds the same CloudDocShareOption as startShareCloudWhiteboard, but the first argument is
     * the new board's name rather than an existing id, also passed through dv2.p.
     */
    public boolean newCloudWhiteboard(String name, int role, boolean lockShare, String templateId) {
        ZMLog.i(TAG, "newCloudWhiteboard, docName=%s, privilege=%d bMakePermanent=%s templateId=%s", name, role,
                Boolean.valueOf(lockShare), templateId);
        boolean result = newCloudWhiteboardImpl(dv2.p(name),
                ConfAppProtos.CloudDocShareOption.newBuilder()
                        .setBMakePermanent(lockShare)
                        .setRole(role)
                        .setTemplateId(templateId)
                        .build().toByteArray());
        ZMLog.i(TAG, t91.a("newCloudWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean newCloudWhiteboardImpl(String name, byte[] pbOptionBuf);

    /**
     * Stops one board by id, passed through dv2.p; stopAllCloudWhiteboard takes no id at all.
     */
    public boolean stopShareCloudWhiteboard(String docID) {
        ZMLog.i(TAG, a1.a("stopShareCloudWhiteboard, docId=", docID), new Object[0]);
        boolean result = stopShareCloudWhiteboardImpl(dv2.p(docID));
        ZMLog.i(TAG, t91.a("stopShareCloudWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean stopShareCloudWhiteboardImpl(String encodeDocID);

    public boolean stopAllCloudWhiteboard() {
        boolean result = stopAllCloudWhiteboardImpl();
        ZMLog.i(TAG, t91.a("stopAllCloudWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean stopAllCloudWhiteboardImpl();

    public boolean isPresentingWhiteboard() {
        ZMLog.i(TAG, "isPresentingWhiteboard", new Object[0]);
        boolean result = isPresentingWhiteboardImpl();
        ZMLog.i(TAG, t91.a("isPresentingWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean isPresentingWhiteboardImpl();

    /**
     * Whiteboards and templates share one native entry point and one params message. The leading
     * false selects whiteboards, and searchTemplates passes true with identical fields.
     */
    public boolean searchCloudWhiteboard(int pageSize, int pageNumber, int sortBy, boolean sortAsc, String key) {
        ZMLog.i(TAG, "searchCloudWhiteboard, pageSize=%d,pageNumber=%d,sortBy=%d,sortAsc=%b,searchKey=%s", Integer.valueOf(pageSize), Integer.valueOf(pageNumber), Integer.valueOf(sortBy), Boolean.valueOf(sortAsc), key);
        boolean result = searchCloudWhiteboardOrTemplateImpl(false, ConfAppProtos.SearchCloudWhiteboardParams.newBuilder().setPageSize(pageSize).setPageNumber(pageNumber).setSortBy(sortBy).setSortAsc(sortAsc).setSearchKey(key).build().toByteArray());
        ZMLog.i(TAG, t91.a("searchCloudWhiteboard, result=", result), new Object[0]);
        return result;
    }

    private native boolean searchCloudWhiteboardOrTemplateImpl(boolean isTemplate, byte[] pbParam);

    /**
     * Mirror of searchCloudWhiteboard; only the log text and the true flag differ.
     */
    public boolean searchTemplates(int pageSize, int pageNumber, int sortBy, boolean sortAsc, String key) {
        ZMLog.i(TAG, "searchTemplates, pageSize=%d,pageNumber=%d,sortBy=%d,sortAsc=%b,searchKey=%s", Integer.valueOf(pageSize), Integer.valueOf(pageNumber), Integer.valueOf(sortBy), Boolean.valueOf(sortAsc), key);
        boolean result = searchCloudWhiteboardOrTemplateImpl(true, ConfAppProtos.SearchCloudWhiteboardParams.newBuilder().setPageSize(pageSize).setPageNumber(pageNumber).setSortBy(sortBy).setSortAsc(sortAsc).setSearchKey(key).build().toByteArray());
        ZMLog.i(TAG, t91.a("searchTemplates, result=", result), new Object[0]);
        return result;
    }

    /**
     * Returns false without calling native when dv2.j(documentId) holds or the handle is 0, and in
     * that case no result line is logged. The id is passed to native as given, whereas
     * unSubCloudWhiteboardContent passes it through dv2.p.
     */
    public boolean subCloudWhiteboardContent(String documentId) {
        long pWnd = pb1.m().b().f();
        ZMLog.i(TAG, "subCloudWhiteboardContent, mRenderHandle=%d, docId=%s", Long.valueOf(pWnd), documentId);
        if (dv2.j(documentId) || pWnd == 0) {
            return false;
        }
        boolean result = subCloudWhiteboardContentImpl(pWnd, documentId);
        ZMLog.i(TAG, t91.a("subCloudWhiteboardContent, result=", result), new Object[0]);
        return result;
    }

    private native boolean subCloudWhiteboardContentImpl(long jJavaWnd, String documentId);

    /**
     * Only the handle is checked here; the id is not tested with dv2.j before it goes through
     * dv2.p.
     */
    public boolean unSubCloudWhiteboardContent(String dosID) {
        long pWnd = pb1.m().b().f();
        ZMLog.i(TAG, "unSubCloudWhiteboardContent, mRenderHandle=%d, docId=%s", Long.valueOf(pWnd), dosID);
        if (pWnd == 0) {
            return false;
        }
        boolean result = unSubCloudWhiteboardContentImpl(pWnd, dv2.p(dosID));
        ZMLog.i(TAG, t91.a("unSubCloudWhiteboardContent, result=", result), new Object[0]);
        return result;
    }

    private native boolean unSubCloudWhiteboardContentImpl(long jJavaWnd, String encodeDocID);

    /**
     * No zero check guards this call, so whatever handle is read, including 0, reaches
     * resetCloudWhiteboardContentImpl. py0.a receives the method name first.
     */
    public boolean resetCloudWhiteboardContent() {
        long pWnd = pb1.m().b().f();
        ZMLog.i(TAG, y0.a("resetCloudWhiteboardContent, mRenderHandle=", pWnd), new Object[0]);
        py0.a("resetCloudWhiteboardContent");
        boolean result = resetCloudWhiteboardContentImpl(pWnd);
        ZMLog.i(TAG, t91.a("resetCloudWhiteboardContent, result=", result), new Object[0]);
        return result;
    }

    private native boolean resetCloudWhiteboardContentImpl(long jJavaWnd);

    /**
     * i, i2, i3 and i4 fill left, top, right and bottom in that order. The same handle fills both
     * HWnd and HDisplayWnd of DisplayWndParams, and a 0 handle returns false before any message is
     * built.
     */
    public boolean setDisplayWnd(int i, int i2, int i3, int i4) {
        long pWnd = pb1.m().b().f();
        ZMLog.i(TAG, "setDisplayWnd, mRenderHandle=%d, left=%d, top=%d, right=%d, bottom=%d", Long.valueOf(pWnd), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4));
        if (pWnd == 0) {
            return false;
        }
        boolean result = setDisplayWndImpl(ConfAppProtos.DisplayWndParams.newBuilder().setHWnd(pWnd).setHDisplayWnd(pWnd).setLeft(i).setTop(i2).setRight(i3).setBottom(i4).build().toByteArray());
        ZMLog.i(TAG, t91.a("setDisplayWnd, result=", result), new Object[0]);
        return result;
    }

    private native boolean setDisplayWndImpl(byte[] pbParam);

    /**
     * Returns the native long unchanged; nothing here interprets its value.
     */
    public long getActivePresenter() {
        long ret = getActivePresenterImpl();
        ZMLog.i(TAG, y0.a("getActivePresenter, result=", ret), new Object[0]);
        return ret;
    }

    private native long getActivePresenterImpl();

    public String getActiveDocID() {
        String result = getActiveDocIDImpl();
        ZMLog.i(TAG, a1.a("getActiveDocID, result=", result), new Object[0]);
        return result;
    }

    private native String getActiveDocIDImpl();

    /**
     * Returns null both when native gives no buffer and when parseFrom throws, so callers cannot
     * tell the two cases apart. Only a successful parse is logged.
     */
    public ConfAppProtos.CloudDocumentSource getActiveSource() {
        ZMLog.i(TAG, "getActiveSource", new Object[0]);
        byte[] buffer = getActiveSourceImpl();
        if (buffer == null) {
            return null;
        }
        ConfAppProtos.CloudDocumentSource result = null;
        try {
            result = ConfAppProtos.CloudDocumentSource.parseFrom(buffer);
            ZMLog.i(TAG, "getActiveSource, result = " + result.toString(), new Object[0]);
        } catch (InvalidProtocolBufferException e) {
        }
        return result;
    }

    private native byte[] getActiveSourceImpl();

    /**
     * Same null handling as getActiveSource, but the parsed item is not logged; the id goes
     * through dv2.p before the native lookup.
     */
    public ConfAppProtos.CloudDocumentItem findCloudDocument(String documentID) {
        ZMLog.i(TAG, a1.a("findCloudDocument, docId=", documentID), new Object[0]);
        byte[] buffer = findCloudDocumentImpl(dv2.p(documentID));
        ConfAppProtos.CloudDocumentItem result = null;
        if (buffer == null) {
            return null;
        }
        try {
            result = ConfAppProtos.CloudDocumentItem.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
        }
        return result;
    }

    private native byte[] findCloudDocumentImpl(String encodeDocID);

    /**
     * Follows findCloudDocument but parses a CloudWhiteboardTemplateItem; the log text labels the
     * template id as docId.
     */
    public ConfAppProtos.CloudWhiteboardTemplateItem findWhiteboardTemplate(String templateId) {
        ZMLog.i(TAG, a1.a("findWhiteboardTemplate, docId=", templateId), new Object[0]);
        byte[] buffer = findWhiteboardTemplateImpl(dv2.p(templateId));
        ConfAppProtos.CloudWhiteboardTemplateItem result = null;
        if (buffer == null) {
            return null;
        }
        try {
            result = ConfAppProtos.CloudWhiteboardTemplateItem.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
        }
        return result;
    }

    private native byte[] findWhiteboardTemplateImpl(String encodeDocID);

    /**
     * The arguments are left, top, right and bottom. Width is i3 - i and height is i4 - i2, so
     * (10, 20, 110, 220) yields a 100 by 200 view. That size fills both the view and a single unit
     * at offset 0,0 with unit index 0 and group 0, marked as not a key renderer.
     */
    public long createWhiteboardView(int i, int i2, int i3, int i4) {
        ZMLog.i(TAG, "createWhiteboardView[%d,%d,%d,%d]", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4));
        int width = i3 - i;
        int height = i4 - i2;
        ConfAppProtos.CreateWhiteboardViewParams params = ConfAppProtos.CreateWhiteboardViewParams.newBuilder().setIsKeyRenderer(false).setGroupIndex(0).setViewWidth(width).setViewHeight(height).setUnitLeft(0).setUnitTop(0).setUnitWidth(width).setUnitHeight(height).setUnitIndex(0).build();
        long lNewWhiteboardWnd = createWhiteboardViewImpl(params.toByteArray());
        ZMLog.i(TAG, y0.a("createWhiteboardView, renderHandle=", lNewWhiteboardWnd), new Object[0]);
        // Runs whatever native returned, including 0, before the handle is returned to the caller.
        pb1.m().b().b(lNewWhiteboardWnd);
        return lNewWhiteboardWnd;
    }

    private native long createWhiteboardViewImpl(byte[] pbParam);

    /**
     * The native destroy runs only for a nonzero handle, but pb1.m().b().b(0L) runs in every case.
     * The boolean from destroyWhiteboardViewImpl is not used.
     */
    public void destroyWhiteboardView() {
        long pWnd = pb1.m().b().f();
        ZMLog.i(TAG, y0.a("destroyWhiteboardView, renderHandle=", pWnd), new Object[0]);
        py0.a("destroyWhiteboardView");
        if (pWnd != 0) {
            destroyWhiteboardViewImpl(pWnd);
        }
        pb1.m().b().b(0L);
    }

    private native boolean destroyWhiteboardViewImpl(long jWhiteBoard);

    private native boolean setAndroidJniImpl(byte[] androidJni);

    private native int setWhiteboardViewPortImpl(long jWhiteBoard, byte[] bufCloudDocViewPortInfo);

    private native byte[] getWhiteboardViewPortImpl(long jWhiteBoard);

    /**
     * Packs the eight values into one AnnoJniParams message for a single native call. offsetTop
     * becomes startbarHeight and jShareRender becomes contentRender. The native boolean result is
     * dropped, so the caller gets no success signal.
     */
    public void setAndroidJni(long jViewHandle, long jMainWindow,
                              long jFeedbackRender, long jShareRender,
                              long jUiSink, long offsetTop,
                              boolean bShareScreen, boolean isLargeDPI) {
        ZMLog.i(TAG, "setAndroidJni", new Object[0]);
        ConfAppProtos.AnnoJniParams params = ConfAppProtos.AnnoJniParams.newBuilder()
                .setViewHandle(jViewHandle)
                .setWindowJni(jMainWindow)
                .setFeedbackRender(jFeedbackRender)
                .setContentRender(jShareRender)
                .setUiSink(jUiSink)
                .setStartbarHeight(offsetTop)
                .setBShareScreen(bShareScreen)
                .setBHDpi(isLargeDPI)
                .build();
        setAndroidJniImpl(params.toByteArray());
    }


    /**
     * Skips the native call without any failure signal when the handle is 0. The int returned by
     * setWhiteboardViewPortImpl is not examined, and info is serialised as is.
     */
    public void setWhiteboardViewPort( ConfAppProtos.CloudDocViewPortInfo info) {

        long renderHandle = pb1.m().b().f();
        ZMLog.i(TAG, "setWhiteboardViewPort, renderHandle=%s, info=%s", renderHandle, info);
        if (renderHandle != 0) {
            setWhiteboardViewPortImpl(renderHandle, info.toByteArray());
        }
    }

    /**
     * Null comes back on three routes: a 0 handle, a null or empty buffer, and a parse failure,
     * which is also logged as an error.
     */
    public ConfAppProtos.CloudDocViewPortInfo getWhiteboardViewPort() {
        long renderHandle = pb1.m().b().f();
        ZMLog.i(TAG, y0.a("getWhiteboardViewPort, renderHandle=", renderHandle), new Object[0]);
        if (renderHandle != 0) {
            byte[] buffer = getWhiteboardViewPortImpl(renderHandle);
            if (buffer != null && buffer.length != 0) {
                try {
                    ConfAppProtos.CloudDocViewPortInfo cloudDocViewPortInfo = ConfAppProtos.CloudDocViewPortInfo.parseFrom(buffer);
                    ZMLog.i(TAG, "getWhiteboardViewPort, parse CloudDocViewPortInfo =%s", cloudDocViewPortInfo);
                    return cloudDocViewPortInfo;
                } catch (InvalidProtocolBufferException e) {
                    ZMLog.e(TAG, "getWhiteboardViewPort, parse CloudDocViewPortInfo failed!", new Object[0]);
                    return null;
                }
            }
        }
        return null;
    }


}
