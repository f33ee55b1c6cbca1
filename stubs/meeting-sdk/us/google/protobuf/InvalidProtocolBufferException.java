// Stand-in for the relocated protobuf runtime's us.google.protobuf.InvalidProtocolBufferException that the meeting SDK
// bundles (not served by any registry here).
package us.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
