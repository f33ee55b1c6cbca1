// Stand-in for the meeting SDK's com.belrozo.msgapp.jni.RequestType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.msgapp.jni;

public class RequestType {
    public static Object fromNumber(long appSource) {
        return null;
    }
}
