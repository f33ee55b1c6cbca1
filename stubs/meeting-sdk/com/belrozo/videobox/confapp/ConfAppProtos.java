// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.ConfAppProtos (not served by any registry here): the protobuf messages the bundled
// fragments use, with their builders; the values are not kept.
package com.belrozo.videobox.confapp;

import us.google.protobuf.InvalidProtocolBufferException;

public final class ConfAppProtos {
    private ConfAppProtos() {
    }

    public static final class CloudDocShareOption {
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Always an empty array here, whereas a generated protobuf message serializes every field
         * set through its builder; the same holds for each toByteArray in this file.
         */
        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setBMakePermanent(boolean value) {
                return this;
            }

            public Builder setRole(int value) {
                return this;
            }

            public Builder setTemplateId(String value) {
                return this;
            }

            public CloudDocShareOption build() {
                return new CloudDocShareOption();
            }
        }
    }

    public static final class SearchCloudWhiteboardParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setPageSize(int value) {
                return this;
            }

            public Builder setPageNumber(int value) {
                return this;
            }

            public Builder setSortBy(int value) {
                return this;
            }

            public Builder setSortAsc(boolean value) {
                return this;
            }

            public Builder setSearchKey(String value) {
                return this;
            }

            public SearchCloudWhiteboardParams build() {
                return new SearchCloudWhiteboardParams();
            }
        }
    }

    public static final class DisplayWndParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setHWnd(long value) {
                return this;
            }

            public Builder setHDisplayWnd(long value) {
                return this;
            }

            public Builder setLeft(int value) {
                return this;
            }

            public Builder setTop(int value) {
                return this;
            }

            public Builder setRight(int value) {
                return this;
            }

            public Builder setBottom(int value) {
                return this;
            }

            public DisplayWndParams build() {
                return new DisplayWndParams();
            }
        }
    }

    public static final class CreateWhiteboardViewParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setIsKeyRenderer(boolean value) {
                return this;
            }

            public Builder setGroupIndex(int value) {
                return this;
            }

            public Builder setViewWidth(int value) {
                return this;
            }

            public Builder setViewHeight(int value) {
                return this;
            }

            public Builder setUnitLeft(int value) {
                return this;
            }

            public Builder setUnitTop(int value) {
                return this;
            }

            public Builder setUnitWidth(int value) {
                return this;
            }

            public Builder setUnitHeight(int value) {
                return this;
            }

            public Builder setUnitIndex(int value) {
                return this;
            }

            public CreateWhiteboardViewParams build() {
                return new CreateWhiteboardViewParams();
            }
        }
    }

    public static final class AnnoJniParams {
        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setViewHandle(long value) {
                return this;
            }

            public Builder setWindowJni(long value) {
                return this;
            }

            public Builder setFeedbackRender(long value) {
                return this;
            }

            public Builder setContentRender(long value) {
                return this;
            }

            public Builder setUiSink(long value) {
                return this;
            }

            public Builder setStartbarHeight(long value) {
                return this;
            }

            public Builder setBShareScreen(boolean value) {
                return this;
            }

            public Builder setBHDpi(boolean value) {
                return this;
            }

            public AnnoJniParams build() {
                return new AnnoJniParams();
            }
        }
    }

    public static final class CloudDocumentSource {
        /**
         * Any non-null bytes, even malformed ones, give an empty message in this stub; a generated
         * protobuf parseFrom reads the fields from the bytes and throws
         * InvalidProtocolBufferException on malformed input. The other parseFrom methods here
         * behave the same way.
         */
        public static CloudDocumentSource parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new CloudDocumentSource();
        }
    }

    public static final class CloudDocumentItem {
        public static CloudDocumentItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new CloudDocumentItem();
        }
    }

    public static final class CloudWhiteboardTemplateItem {
        public static CloudWhiteboardTemplateItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new CloudWhiteboardTemplateItem();
        }
    }

    public static final class CloudDocViewPortInfo {
        public static CloudDocViewPortInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new CloudDocViewPortInfo();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }
    }

    public static final class CmmVideoStatus {
        public boolean getIsSending() {
            return false;
        }

        public boolean getIsSource() {
            return false;
        }

        public int getCamFecc() {
            return 0;
        }
    }

    public static final class SignInterpretationLanguageDetail {
        /**
         * Gives null in this stub, while a generated protobuf string getter never returns null and
         * gives "" for a field that is not set.
         */
        public String getIconContent() {
            return null;
        }
    }

    public static final class CustomInterpreteLanInfo {
        /**
         * Gives null here, where a generated protobuf string getter would give "" for an unset
         * field.
         */
        public String getIconContent() {
            return null;
        }
    }

    public static final class CCMessage {
        public static CCMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new CCMessage();
        }

        /**
         * Gives null in this stub, unlike a generated protobuf getter, which gives "" when the
         * field is not set.
         */
        public String getContent() {
            return null;
        }
    }
}
