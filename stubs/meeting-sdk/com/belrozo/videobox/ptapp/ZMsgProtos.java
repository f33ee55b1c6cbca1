// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZMsgProtos (not served by any registry here): the protobuf messages the bundled
// fragments use, with their builders; the values are not kept.
package com.belrozo.videobox.ptapp;

import us.google.protobuf.InvalidProtocolBufferException;

public final class ZMsgProtos {
    private ZMsgProtos() {
    }

    public static final class zImageSize {
        public int getCx() {
            return 0;
        }

        public int getCy() {
            return 0;
        }
    }

    public static final class ChatAppMessagePreviewV2 {
        public static ChatAppMessagePreviewV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new ChatAppMessagePreviewV2();
        }
    }

    public static final class FontStyle {
        public int getItemCount() {
            return 0;
        }

        public FontStyleItem getItem(int index) {
            throw new IndexOutOfBoundsException("no item " + index);
        }
    }

    public static final class FontStyleItem {
        /**
         * Null here; protobuf gives a default instance for an unset message.
         */
        public zImageSize getImageSize() {
            return null;
        }

        public long getType() {
            return 0;
        }

        public String getFileId() {
            return null;
        }
    }
}
