// Stand-in for the meeting SDK's com.belrozo.msgapp.model.ChatProtEventType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.msgapp.model;

public class ChatProtEventType {
    public static ChatProtEventType fromNumber(long event) {
        return null;
    }
}
