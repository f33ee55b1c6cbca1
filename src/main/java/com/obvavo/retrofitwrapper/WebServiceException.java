package com.obvavo.retrofitwrapper;

/**
 * A request that failed before reaching the server: 121 for a local exception, 122 for no connection.
 */
public class WebServiceException extends Exception {
    private final int code;

    public WebServiceException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
