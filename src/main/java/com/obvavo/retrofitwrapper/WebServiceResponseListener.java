package com.obvavo.retrofitwrapper;

/**
 * For one request the callbacks arrive in the order declared: call, pre-response, response.
 */
public interface WebServiceResponseListener {

    /**
     * Called before the request is built, so headers and params can still be added.
     */
    void onWebRequestCall(WebRequest webRequest);

    /**
     * Called on the background thread once the response or failure is known.
     */
    void onWebRequestPreResponse(WebRequest webRequest);

    /**
     * Called on the main thread with the finished request.
     */
    void onWebRequestResponse(WebRequest webRequest);
}
