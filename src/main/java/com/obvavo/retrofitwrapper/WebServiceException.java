package com.obvavo.retrofitwrapper;

/**
 * A request that failed before reaching the server. Callers pass 121 for a local exception and 122 for
 * no connection; only the message is kept.
 */
public class WebServiceException extends Exception {

    /**
     * code is not stored, so the message is the only detail callers get.
     */
    public WebServiceException(String message, int code) {
        super(message);
    }
}
