package com.obvavo.retrofitwrapper;

/**
 * A progress listener also receives the three request callbacks.
 */
public interface WebServiceProgressResponseListener extends WebServiceResponseListener {

    /**
     * Called while a multipart body is written; read getUploadedLength() and getTotalLength().
     */
    void onWebRequestProgressChange(WebRequest webRequest);
}
